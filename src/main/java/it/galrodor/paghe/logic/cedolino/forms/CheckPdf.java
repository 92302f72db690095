/*
 * Prints, for each page of one PDF file, every font in the page resources and whether it is
 * embedded. The constructor does all the work and main only creates an instance.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.font.PDFont;

public class CheckPdf {

	// Stampa, pagina per pagina, i font del PDF indicando se sono incorporati o no.
	public static void main(String[] args) throws IOException {
		new CheckPdf();
	}

	public CheckPdf() throws IOException {
		String fileName = "test009.pdf";
		// The path is built from the home directory with backslash separators, so it resolves only
		// where those are path separators.
		final String file = ""+System.getProperty("user.home")+"\\workspace_java\\iubar-paghe-test\\src\\test\\resources\\cedolini\\pdf\\actual\\"+fileName;
		// Try-with-resources closes the document even if reading a font fails.
		try (PDDocument doc = Loader.loadPDF(new File(file))) {
		    final PDPageTree pages = doc.getDocumentCatalog().getPages();
		    // Counter that gives 1-based page numbers in the headers.
		    int i = 0;
		    for (PDPage page : pages) {
		        i++;
		        System.out.println("******************** PAGE "+ i);
		        final PDResources resources = page.getResources();
		        // Only fonts named in the page's resource dictionary are listed; fonts used inside
		        // form XObjects are not visited.
		        final Iterator<COSName> ite = resources.getFontNames().iterator();
		        while (ite.hasNext()) {
		            final COSName name = ite.next();
		            final PDFont font = resources.getFont(name);
		            final boolean isEmbedded = font.isEmbedded();
		            if (isEmbedded) {
		            	System.out.println("Embedded font : "+font);
		            } else {
		            	System.out.println("Not embedded font : "+font);
		            }
		        }
		        System.out.println("********************");
		    }
		}		
	}
	
}
