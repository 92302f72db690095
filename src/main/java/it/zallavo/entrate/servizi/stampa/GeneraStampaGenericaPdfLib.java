/*
 * Gives the generic print flow a PdfPdfLib print manager, with template files read from
 * src/main/resources under the working directory.
 */
package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfLibInterface;
import it.sogei.pdf.managers.PdfPdfLib;

import java.io.File;

public class GeneraStampaGenericaPdfLib extends GeneraStampaGenerica {

	@Override
	protected PdfLibInterface instanziaPrintManager() {
		try {
			// If construction throws, the trace is printed and the field's earlier value is
			// returned.
			printManager = new PdfPdfLib();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return printManager;
	}
	
	@Override
	protected String pathAbs() {
		return new File(System.getProperty("user.dir")).getAbsolutePath()+"/src/main/resources";
	}
}
