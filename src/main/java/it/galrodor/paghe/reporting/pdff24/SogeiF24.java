/*
 * Turns a T24 file into an F24 PDF through the zallavo.BQJCB102 printer classes, with three
 * variants: the library's FactoryF24, an output stream, or FileF24 with the isControllato flag.
 * main runs creaPdf3 on fixed paths and then opens the output itself. The numCopie and
 * openFileAtEnd fields are shared settings passed to the printer by each variant.
 */
package it.galrodor.paghe.reporting.pdff24;

import zallavo.BQJCB102.strutture.FileF24;
import zallavo.BQJCB102.utility.F24Printer;
import zallavo.BQJCB102.utility.FactoryF24;

import it.galrodor.swing.integration.MyDesktopIntegration;

import java.io.FileOutputStream;

public class SogeiF24 {

	public static void main(final String args[]) {

		final SogeiF24 hello = new SogeiF24();

		final String t24File = "C:\\PortableApps\\MyApps\\agenziaentrate-scripts\\soluzione-openwebstart\\esempi\\00000000000-2025-10.T24";
		final String outPdfFile = "C:\\PortableApps\\MyApps\\agenziaentrate-scripts\\soluzione-openwebstart\\esempi\\ok.pdf";
		final String outPdfFile2 = "C:\\PortableApps\\MyApps\\agenziaentrate-scripts\\soluzione-openwebstart\\esempi\\ok2.pdf";

		
		try {
			hello.creaPdf3(t24File, outPdfFile, true);
			
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// This runs even if creaPdf3 threw, because the exception is only printed.
		MyDesktopIntegration.openWithDefaultApp(outPdfFile);

	}

	/**
	 * Number of copies passed to the printer by all three variants.
	 */
	int numCopie = 1;
	/**
	 * Stays false, so the printer is not asked to open the file; main opens it afterwards instead.
	 */
	boolean openFileAtEnd = false;

	public void creaPdf1(final String t24File, final String outPdfFile) throws Exception {

		FactoryF24 fact = null;
		fact = new FactoryF24(t24File);

		final F24Printer printer = new F24Printer(fact);
		printer.creaFilePdf(outPdfFile, this.numCopie, this.openFileAtEnd);

	}

	public void creaPdf2(final String t24File, final String outPdfFile) throws Exception {
		FactoryF24 fact = null;
		fact = new FactoryF24(t24File);

		final F24Printer printer = new F24Printer(fact);

		// out is reset to null after a successful close, so finally closes it only when makePdf or
		// the close itself failed.
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(outPdfFile);
			printer.makePdf(out, this.numCopie);
			out.close();
			out = null;
			if(this.openFileAtEnd) {
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	public void creaPdf3(final String t24File, final String outPdfFile, final boolean isControllato) throws Exception {
		final FileF24 f24 = new FileF24(t24File);
		// Unlike the other variants, this one builds FileF24 directly and passes isControllato
		// through to the printer.
		final F24Printer printer = new F24Printer(f24, isControllato);
		printer.creaFilePdf(outPdfFile, this.numCopie, this.openFileAtEnd);

	}

}
