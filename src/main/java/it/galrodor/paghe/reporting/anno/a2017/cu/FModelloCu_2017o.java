/*
 * Fills the 2017 CU in its ordinary form, reusing the synthetic 2017 filler but pointing it at the
 * ordinary template and writing the first worker's annotation codes onto the form.
 */
package it.galrodor.paghe.reporting.anno.a2017.cu;

import it.galrodor.paghe.reporting.anno.a2017.A2017;
import it.galrodor.paghe.logic.paghe.Culavannotaz;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class FModelloCu_2017o extends FModelloCu_2017s {

	private final String nameReport = "Cu 2017 Ordinario";

	/**
	 * This hides the parent field of the same name, so it only takes effect through the
	 * getFormFileName override below.
	 */
	protected final String formFileName = A2017.basePath + "CU" + A2017.anno  + "o.pdf"; // e' il modello 2017 ordinario

	
	
	protected void fillPaginaLavAutonomo(String strfieldPrefix, Map<List<Short>, String> map) throws IOException {
	}
	
	/**
	 * Parent code that asks for the template through this method gets the ordinary PDF path
	 * instead of the synthetic one.
	 */
	@Override
	public String getFormFileName() {
		return formFileName;
	}

	protected void fillAnnotazioni(PDAcroForm af, int page) throws IOException {
	    // Pagina 1 - Annotazioni
	    List<Culavannotaz> annotazioni = Culavannotaz.getList(getFirstCuLavoratore());
	    if (annotazioni != null) {
	        // Annotations go into fields C1[0], C2[0] and so on in list order, so the third
	        // annotation lands in C3[0].
	        int n = 1;
	        for (Culavannotaz annotaz: annotazioni) {
	            setField(af, page, "C" + n + "[0]", annotaz.getIdcuannotaz());
	            n++;
	        }
	    }
	}

}
