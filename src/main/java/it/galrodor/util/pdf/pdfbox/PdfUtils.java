/*
 * Thin facade over two PDFBox helpers: it hands image removal to ImageRemover and field removal to
 * PdfBox, and their IOExceptions reach the caller.
 */
package it.galrodor.util.pdf.pdfbox;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

public class PdfUtils {

	/** Toglie dalla pagina l'immagine di nome imageName (risorsa e disegno). */
	public static void removeImage(final PDDocument document, final PDPage page, final String imageName) throws IOException {
		ImageRemover.removeImageFromPage(document, page, imageName);
	}

	public static void removeField(final PDDocument document, final String fullFieldName) throws IOException {
		PdfBox.removeField(document, fullFieldName);
	}
}
