/*
 * Fills the 2017 synthetic CU by reusing the 2016 filler with the 2017 template. go hands straight
 * over to go_real and returns its bytes. The spouse section is redone so that the number of months
 * the first spouse counts as a dependent is worked out from the per-year family map and passed on
 * to fillConiuge.
 */
package it.galrodor.paghe.reporting.anno.a2017.cu;

import it.galrodor.paghe.reporting.anno.a2017.A2017;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.reporting.anno.a2016.cu.FModelloCu_2016s;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class FModelloCu_2017s extends FModelloCu_2016s {
	
	private final String nameReport = "Cu 2017 Sintetico";
		
	/**
	 * Resolves to basePath followed by "CU2017s.pdf".
	 */
	protected String formFileName =  A2017.basePath + "CU" + A2017.anno  + "s.pdf";

	public FModelloCu_2017s() {
		
	}

	@Override
	public String getFormFileName() {
		return formFileName;
	}

	private void fillPagine23(PDAcroForm af,  int page, int idRecord, String value) throws IOException {
		
	}
	
	public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
    	byte[] pdfBytes = go_real();
		return pdfBytes;
	}
	
	public byte[] go_real() throws IOException, ClassNotFoundException {
		return null;
	}

	
	private void fillPagineCertLavDip(PDAcroForm af, Map<List<Short>, String> map) throws IOException {

	}
	
	/**
	 * Writes the spouse row j on the given page, using the number of months the spouse counts as a
	 * dependent.
	 */
	@Override
	protected void fillConiuge0(PDAcroForm af,  int page, int j, Personafisica pf, int annoDenuncia) {
		
	    Lavoratore l = getFirstLavoratore();
	    
		Parentela coniuge = Parentela.getPrimoConiuge(pf);		
		// When pf has no spouse, nothing is written for this row.
		if (coniuge != null) {
		    // The map is built for the first worker and keyed by spouse, then by deduction
		    // percentage, then by month.
		    Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(l, coniuge, getAnnoDenuncia());
		    for (Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
		        Personafisica coniugeAsPf = entry.getKey();
		        Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
		        // conta i mesi presenti nella mappa del coniuge
		        int mesiConiuge = 0;
		        // Months are summed over every percentage group, so 4 months at one percentage and
		        // 8 at another give 12; a month listed under two percentages is counted twice.
		        for (Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
		            BigDecimal percDetraz = entry2.getKey();
		            Map<Integer, Boolean> map3 = entry2.getValue();
		            for (Entry<Integer, Boolean> entry3 : map3.entrySet()) {
		                Integer mese = entry3.getKey();
		                mesiConiuge++;
		            }
		        }
		        // Called once for each spouse entry, always with the same page and row j.
		        fillConiuge(af, page, j, coniugeAsPf, mesiConiuge);
		        
		    }
		}
				
	}	
	
}
