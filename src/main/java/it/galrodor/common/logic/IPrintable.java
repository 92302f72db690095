/*
 * Contract for objects that fill a PDF and keep the name of that PDF file.
 */
package it.galrodor.common.logic;

public interface IPrintable {

	void fillPdf();

	void setPdfFileName(String string);

	String getPdfFileName();
}
