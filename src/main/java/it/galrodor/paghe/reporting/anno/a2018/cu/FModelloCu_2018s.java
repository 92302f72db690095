/*
 * Fills the 2018 certification form by reusing the 2017 filler, replacing only the form file name
 * and the spouse section.
 */
package it.galrodor.paghe.reporting.anno.a2018.cu;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.reporting.anno.a2017.cu.FModelloCu_2017s;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class FModelloCu_2018s extends FModelloCu_2017s {
	
	protected String formFileName = "NON SUPPORTATO";

	@Override
	public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
		byte[] pdfBytes = go_real();
		return pdfBytes;
	}
	
	@Override
	public String getFormFileName(){
		return this.formFileName;
	}

	@Override
	protected void fillConiuge0(PDAcroForm af, int page, int j, Personafisica pf, int annoDenuncia){
		Lavoratore lavoratore = this.getFirstLavoratore();
		Parentela coniuge = Parentela.getPrimoConiuge(pf);
		if (coniuge != null){
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(lavoratore, coniuge, getAnnoDenuncia());
			for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
				Personafisica coniugeAsPf = entry.getKey();
				Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
				// The count starts again for each person, so every fillConiuge call gets only that
				// person's months.
				int mesiConiuge = 0;
				// Conta tutti i mesi presenti nella mappa, per ogni percentuale di detrazione
				for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
				    BigDecimal percDetraz = entry2.getKey();
				    Map<Integer, Boolean> map3 = entry2.getValue();
				    for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
				        Integer mese = entry3.getKey();
				        // Each month key adds one whatever its Boolean value; for example, months
				        // 1-4 under one percentage and 5-12 under another give 12.
				        mesiConiuge++;
				    }
				}
				this.fillConiuge(af, page, j, coniugeAsPf, mesiConiuge);
			}
		}
	}
	
}
