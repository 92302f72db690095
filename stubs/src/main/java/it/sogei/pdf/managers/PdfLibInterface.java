/*
 * Stand-in for the PDF form filling library it.sogei.pdf.managers of the Italian tax agency (not
 * served by any registry), as used by it.zallavo.entrate.servizi.stampa: templates are stacked into one document, text is
 * written at given positions, an optional "BOZZA" watermark is added and the result is saved.
 */
package it.sogei.pdf.managers;

import java.io.OutputStream;
import java.util.List;

public interface PdfLibInterface {

	/**
	 * One page per template path (a file, or else a classpath resource), in the given order.
	 */
	void init(List<String> templates, OutputStream out) throws Exception;

	/**
	 * Marks every page with "BOZZA" (draft) when the document is closed.
	 */
	void addBozza(boolean bozza);

	/**
	 * Page is 1-based; x and y in points from the lower left corner.
	 */
	void printText(int page, float x, float y, String text, int fontSize) throws Exception;

	/**
	 * Writes the document to the stream given to init.
	 */
	void close() throws Exception;
}
