/*
 * Gives the generic print flow a PdfItext print manager and no prefix for template paths.
 */
package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfItext;
import it.sogei.pdf.managers.PdfLibInterface;

public class GeneraStampaGenericaOpenPdf extends GeneraStampaGenerica {

	@Override
	protected PdfLibInterface instanziaPrintManager() {
		try {
			printManager = new PdfItext();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return printManager;
	}

	@Override
	protected String pathAbs() {
		// Template paths become app.pdf.folder, then the name, then .pdf.
		return "";
	}

}
