package it.galrodor.util.pdf.pdfbox;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDStream;

/**
 * Utility per gestire operazioni sui content streams delle pagine PDF
 */
public class PDPageStreamUtils {

    /**
     * Ottiene il content stream di una pagina PDF
     * @param page La pagina PDF
     * @return Il PDStream del content stream della pagina
     */
    public static PDStream getContentStream(PDPage page) {
        COSDictionary pageDict = page.getCOSObject();
        COSBase contents = pageDict.getDictionaryObject(COSName.CONTENTS);
        
        // Contents can be a single stream, an array of streams, or missing; anything else yields
        // null.
        if (contents instanceof COSStream) {
            return new PDStream((COSStream) contents);
        } else if (contents instanceof COSArray) {
            COSArray contentsArray = (COSArray) contents;
            // With an array, only the first stream is returned, and the page's drawing is usually
            // split across the rest.
            if (contentsArray.size() > 0) {
                // Prendi il primo stream come riferimento
                COSBase firstStream = contentsArray.getObject(0);
                if (firstStream instanceof COSStream) {
                    return new PDStream((COSStream) firstStream);
                }
            }
        }
        
        return null;
    }

    /**
     * Ottiene tutti i content streams di una pagina
     * @param page La pagina PDF
     * @return Lista di tutti i PDStream della pagina
     */
    public static List<PDStream> getAllContentStreams(PDPage page) {
        List<PDStream> streams = new ArrayList<>();
        
        COSDictionary pageDict = page.getCOSObject();
        COSBase contents = pageDict.getDictionaryObject(COSName.CONTENTS);
        
        if (contents instanceof COSStream) {
            streams.add(new PDStream((COSStream) contents));
        } else if (contents instanceof COSArray) {
            COSArray contentsArray = (COSArray) contents;
            for (int i = 0; i < contentsArray.size(); i++) {
                // Array items that are not streams are skipped, so the list can be shorter than
                // getContentStreamCount.
                COSBase streamObj = contentsArray.getObject(i);
                if (streamObj instanceof COSStream) {
                    streams.add(new PDStream((COSStream) streamObj));
                }
            }
        }
        
        return streams;
    }

    /**
     * Crea un PDStream dal content stream di una pagina
     * @param doc Il documento PDF
     * @param page La pagina PDF
     * @return Il nuovo PDStream
     * @throws IOException Se si verifica un errore di I/O
     */
    public static PDStream createPDStreamFromPageContent(PDDocument doc, PDPage page) throws IOException {
        // getContents gives the concatenation of all streams; the new PDStream holds a copy of it,
        // and the input is closed on return.
        try (InputStream contentStream = page.getContents()) {
            if (contentStream == null) {
                return null;
            }
            return new PDStream(doc, contentStream);
        }
    }

    /**
     * Controlla se una pagina ha un content stream
     * @param page La pagina PDF
     * @return true se la pagina ha un content stream, false altrimenti
     */
    public static boolean hasContent(PDPage page) {
        COSDictionary pageDict = page.getCOSObject();
        COSBase contents = pageDict.getDictionaryObject(COSName.CONTENTS);
        // A present but empty array or stream still counts as content.
        return contents != null;
    }

    /**
     * Ottiene il numero di content streams di una pagina
     * @param page La pagina PDF
     * @return Il numero di content streams
     */
    public static int getContentStreamCount(PDPage page) {
        COSDictionary pageDict = page.getCOSObject();
        COSBase contents = pageDict.getDictionaryObject(COSName.CONTENTS);
        
        if (contents instanceof COSStream) {
            return 1;
        } else if (contents instanceof COSArray) {
            // Counts every array item, including items that are not streams.
            return ((COSArray) contents).size();
        }
        
        return 0;
    }

    /**
     * Imposta il content stream di una pagina
     * @param page La pagina PDF
     * @param newContentStream Il nuovo PDStream da impostare
     */
    public static void setContentStream(PDPage page, PDStream newContentStream) {
        COSDictionary pageDict = page.getCOSObject();
        // Replaces an array of streams entirely, dropping all but the given stream.
        pageDict.setItem(COSName.CONTENTS, newContentStream.getCOSObject());
    }

    /**
     * Aggiunge un nuovo content stream a una pagina (creando un array se necessario)
     * @param page La pagina PDF
     * @param additionalStream Il PDStream da aggiungere
     */
    public static void addContentStream(PDPage page, PDStream additionalStream) {
        COSDictionary pageDict = page.getCOSObject();
        COSBase contents = pageDict.getDictionaryObject(COSName.CONTENTS);
        
        // Keeps the drawing order: the new stream goes after the existing content. A Contents
        // value of another type is left unchanged.
        if (contents == null) {
            // Singolo stream
            pageDict.setItem(COSName.CONTENTS, additionalStream.getCOSObject());
        } else if (contents instanceof COSStream) {
            // Converti a array
            COSArray contentsArray = new COSArray();
            contentsArray.add(contents);
            contentsArray.add(additionalStream.getCOSObject());
            pageDict.setItem(COSName.CONTENTS, contentsArray);
        } else if (contents instanceof COSArray) {
            // Aggiungi all'array esistente
            COSArray contentsArray = (COSArray) contents;
            // The array is changed in place, so every page sharing this array gets the stream too.
            contentsArray.add(additionalStream.getCOSObject());
        }
    }

}
