/*
 * Yearly detailed variant of the monthly summary: it passes month 0 to the parent, turns on
 * detailed mode, and changes only the title and the output file name.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.util.string.StringUtils;

public class ModelRiepilogoAnnualeDettagliato extends ModelRiepilogoMensile {
	
	public ModelRiepilogoAnnualeDettagliato(Impresa impresa, int anno) {
		super(impresa, anno, 0);
		super.setDettagliato(true);
	}
	
	@Override
	public String getTitle(){
		return "RIEPILOGO ANNUALE DETTAGLIATO";
	}

	@Override
	public String getOutFileName() {
		// The name carries either the cost centre id or the cleaned pat, never both, and the cost
		// centre wins when both are set.
		String str = this.anno + "_" + super.impresa.getDenominazione();
		if(centroCosto != null){
			str += "_centro_di_costo_" + centroCosto.getIdcentrodicosto();
		}else if(StringUtils.isNotEmpty(pat)){
			str += "_pat_" + cleanFileName(pat);
		}
		str += "_report_annuo_dettagliato";
		return str;
	}

}
