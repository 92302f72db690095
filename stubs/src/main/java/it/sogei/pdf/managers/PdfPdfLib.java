/*
 * Stand-in for it.sogei.pdf.managers.PdfPdfLib of the Italian tax agency's PDF form filling library
 * (not served by any registry): the same work as the PdfBox stand-in, with Apache PDFBox 3.
 */
package it.sogei.pdf.managers;

public class PdfPdfLib extends PdfBox {
}
