package it.galrodor.util.pdf.pdfbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class ImageRemover {

    /**
     * Rimuove tutte le occorrenze di un oggetto immagine specifico in tutto il documento.
     *
     * @param document Il documento PDF.
     * @param imageName Il nome dell'immagine da rimuovere (es. "Im0").
     * @throws IOException Se si verifica un errore di I/O.
     */
    public static void removeImageByName(final PDDocument document, final String imageName) throws IOException {
        for (final PDPage page : document.getPages()) {
            removeImageFromPage(document, page, imageName);
        }
    }

    /**
     * Rimuove ogni oggetto immagine trovato in ogni pagina del documento.
     *
     * @param document Il documento PDF.
     * @throws IOException Se si verifica un errore di I/O.
     */
    public static void removeAllImages(final PDDocument document) throws IOException {
        for (final PDPage page : document.getPages()) {
            removeAllImagesFromPage(document, page);
        }
    }

    /**
     * Rimuove un'immagine specifica da una pagina.
     * Questo include la rimozione del riferimento nelle risorse e dall'operatore di disegno.
     *
     * @param document Il documento PDF.
     * @param page La pagina da cui rimuovere l'immagine.
     * @param imageName Il nome dell'immagine da rimuovere.
     * @throws IOException Se si verifica un errore di I/O.
     */
    public static void removeImageFromPage(final PDDocument document, final PDPage page, final String imageName) throws IOException {
        final PDResources resources = page.getResources();
        if (resources == null) {
            return; // Nessuna risorsa da modificare
        }

        final COSDictionary xObjects = resources.getCOSObject().getCOSDictionary(COSName.XOBJECT);
        // Only the page's own XObject dictionary is changed; resources inherited from a parent
        // node are not reached because getCOSDictionary looks only at this dictionary.
        if (xObjects != null && xObjects.containsKey(COSName.getPDFName(imageName))) {
            xObjects.removeItem(COSName.getPDFName(imageName));
        }

        // Ora rimuoviamo l'operatore di disegno dal flusso di contenuto della pagina.
        removeImageFromPageContent(document, page, imageName);
    }
    
    /**
     * Rimuove tutte le immagini da una singola pagina.
     * Questo include la rimozione dei riferimenti nelle risorse e dagli operatori di disegno.
     *
     * @param document Il documento PDF.
     * @param page La pagina da cui rimuovere le immagini.
     * @throws IOException Se si verifica un errore di I/O.
     */
    public static void removeAllImagesFromPage(final PDDocument document, final PDPage page) throws IOException {
        final PDResources resources = page.getResources();
        if (resources == null) {
            return; // Nessuna risorsa da modificare
        }

        // Raccogli i nomi di tutte le immagini.
        // Creiamo un insieme di nomi per evitare ConcurrentModificationException
        // quando rimuoviamo gli elementi mentre iteriamo.
        final Set<String> imageNames = new HashSet<>();
        // Form XObjects are not collected, so images drawn from inside a form stay.
        for (final COSName name : resources.getXObjectNames()) {
            final PDXObject xObject = resources.getXObject(name);
            if (xObject instanceof PDImageXObject) {
                imageNames.add(name.getName());
            }
        }

        // Rimuovi ogni immagine.
        for (final String imageName : imageNames) {
            // Each name causes a full read and rewrite of the page content, so a page with N
            // images is rewritten N times.
            removeImageFromPage(document, page, imageName);
        }
    }

    /**
     * Processa il flusso di contenuto per rimuovere l'operatore di disegno di un'immagine specifica.
     *
     * @param document Il documento PDF.
     * @param page La pagina di cui modificare il contenuto.
     * @param imageName Il nome dell'immagine da rimuovere.
     * @throws IOException Se si verifica un errore di I/O.
     */
    private static void removeImageFromPageContent(final PDDocument document, final PDPage page, final String imageName) throws IOException {
        final InputStream contentStream = page.getContents();
        if (contentStream == null) {
            return;
        }

        final ImageContentProcessor processor = new ImageContentProcessor(imageName);
        // getContents joins every content stream of the page; the result is written back below as
        // one stream that replaces all of them.
        final String newContent = processor.processPageContent(contentStream);
        replacePageContent(document, page, newContent);
    }

    /**
     * Sostituisce il flusso di contenuto di una pagina con nuovo contenuto.
     *
     * @param document Il documento PDF.
     * @param page La pagina di cui modificare il contenuto.
     * @param newContent Il nuovo contenuto del flusso.
     * @throws IOException Se si verifica un errore di I/O.
     */
    private static void replacePageContent(final PDDocument document, final PDPage page, final String newContent) throws IOException {
        // OVERWRITE mode replaces the page content; compression is off, so the rewritten stream is
        // stored uncompressed.
        final PDPageContentStream contentStream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.OVERWRITE, false);
        contentStream.appendRawCommands(newContent.getBytes(StandardCharsets.ISO_8859_1));
        contentStream.close();
    }

    /**
     * Classe helper per processare il flusso di contenuto.
     */
    private static class ImageContentProcessor {
        private final String imageNameToRemove;
        private final StringBuilder newContent = new StringBuilder();

        public ImageContentProcessor(final String imageNameToRemove) {
            this.imageNameToRemove = imageNameToRemove;
        }

        /**
         * Processa il flusso di contenuto e restituisce una nuova stringa senza i comandi di disegno dell'immagine.
         *
         * @param contentStream Il flusso di contenuto originale.
         * @return Il nuovo flusso di contenuto come stringa.
         * @throws IOException Se si verifica un errore di I/O.
         */
        public String processPageContent(final InputStream contentStream) throws IOException {
            final String content = getContent(contentStream);
            // Splitting on line breaks drops an ending of "\r\n" and all lines are rejoined with
            // "\n".
            final String[] lines = content.split("\\r?\\n");

            for (int i = 0; i < lines.length; i++) {
                // Si assume che il comando di disegno stia su una singola riga.
                final String line = lines[i].replaceAll("/" + Pattern.quote(this.imageNameToRemove) + "\\s+Do(?=[\\s/\\[(<%]|$)", " ");
                // Only the draw command is removed; the rest of the line is kept.
                newContent.append(line).append("\n");
            }
            return newContent.toString();
        }

        /**
         * Legge l'intero contenuto di un InputStream in una stringa.
         *
         * @param contentStream L'InputStream da leggere.
         * @return Il contenuto come stringa.
         * @throws IOException Se si verifica un errore di I/O.
         */
        private String getContent(final InputStream contentStream) throws IOException {
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            final byte[] data = new byte[1024];
            int nRead;
            while ((nRead = contentStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            // Content streams are bytes; ISO-8859-1 maps each byte to one char, so writing back
            // with the same charset keeps every byte, including binary inline image data.
            final String content = new String(buffer.toByteArray(), StandardCharsets.ISO_8859_1);
            return content;
        }
    }
    
    /**
     * Duplicates are kept: a name used on several pages appears once per page.
     */
    public static List<String> findAllImageNames(final PDDocument document) throws IOException {
    		final List<String> imageNames = new ArrayList<>();
        for (final PDPage page : document.getPages()) {
            final PDResources resources = page.getResources();
            if (resources == null) {
                continue;
            }
            for (final COSName name : resources.getXObjectNames()) {
                final PDXObject xObject = resources.getXObject(name);
                if (xObject instanceof PDImageXObject) {
                    imageNames.add(name.getName());
                }
            }
        }
        return imageNames;
    }
}
