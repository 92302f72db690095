/*
 * Gives the generic print flow a PdfBox print manager and reads template files from under
 * src/main/resources in the working directory.
 */
package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfBox;
import it.sogei.pdf.managers.PdfLibInterface;

import java.io.File;

public class GeneraStampaGenericaPdfBox extends GeneraStampaGenerica {

	@Override
	protected PdfLibInterface instanziaPrintManager() {
		try {
			printManager = new PdfBox(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return printManager;
	}

	@Override
	protected String pathAbs() {
		// The folder from app.pdf.folder is appended directly, so it needs a leading separator.
		return new File(System.getProperty("user.dir")).getAbsolutePath()+"/src/main/resources";
	}

}
