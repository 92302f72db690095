package it.galrodor.util.pdf.pdfbox;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * Classe che contiene il metodo per stampare le informazioni di un documento PDF già caricato,
 * utilizzando il metodo di caricamento statico di PDFBox.
 */
public class PDFInfoPrinter {

    /**
     * Stampa le informazioni principali di un documento PDF.
     * @param doc Il documento PDF (PDDocument) già caricato.
     */
    public static void stampaInfoDocumento(PDDocument doc) {
        // A null document only prints a message; no exception is thrown.
        if (doc == null) {
            System.out.println("Documento nullo!");
            return;
        }

        // Stampa il numero di pagine
        int numPagine = doc.getNumberOfPages();
        System.out.println("Numero di pagine: " + numPagine);

        // Stampa i metadati del documento
        PDDocumentInformation info = doc.getDocumentInformation();
        System.out.println("Titolo: " + info.getTitle());
        System.out.println("Autore: " + info.getAuthor());
        System.out.println("Soggetto: " + info.getSubject());
        System.out.println("Parole chiave: " + info.getKeywords());
        System.out.println("Creato da: " + info.getCreator());
        System.out.println("Prodotto da: " + info.getProducer());
        System.out.println("Data di creazione: " + info.getCreationDate());
        System.out.println("Data di modifica: " + info.getModificationDate());

        // Ottiene e stampa le dimensioni della prima pagina
        if (numPagine > 0) {
            PDPage primaPagina = doc.getPage(0);
            PDRectangle mediaBox = primaPagina.getMediaBox();
            // Width and height are in PDF points; for example, an A4 page is about 595 x 842.
            System.out.println("Dimensioni prima pagina (in punti): " + mediaBox.getWidth() + " x " + mediaBox.getHeight());
        }

        // Verifica se il documento è criptato
        System.out.println("Documento criptato: " + doc.isEncrypted());
    }

    /**
     * Metodo di esempio che carica e stampa le informazioni di un file.
     */
    public static void main(String[] args) {
        File filePDF = new File("esempio.pdf");
        // Uso del metodo di caricamento statico e try-with-resources
        // per gestire automaticamente la chiusura del documento.
        try (PDDocument document = Loader.loadPDF(filePDF)) {
            stampaInfoDocumento(document);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
