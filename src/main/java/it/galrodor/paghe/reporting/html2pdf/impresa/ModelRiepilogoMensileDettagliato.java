/*
 * Monthly company report model that switches the inherited monthly summary to detailed mode and
 * gives it its own title. The output file name is year_month_company, plus the cost-centre id or,
 * failing that, the pat value, then a fixed suffix.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.util.string.StringUtils;

public class ModelRiepilogoMensileDettagliato extends ModelRiepilogoMensile {
	
	public ModelRiepilogoMensileDettagliato(final Impresa impresa, final int anno, final int mese) {
		super(impresa, anno, mese);
		setDettagliato(true);
	}
	
	@Override
	public String getOutFileName() {
		String str = anno + "_" + mese + "_" + impresa.getDenominazione();
		if(centroCosto != null) {
			str += "_centro_di_costo_" + centroCosto.getIdcentrodicosto();
		}
		else if(StringUtils.isNotEmpty(pat)) {
			str += "_pat_" + pat;		
		}
		str += "_report_mensile_impresa_dettagliato";
		return str;
	}
	
	@Override
	public String getTitle() {
		return "RIEPILOGO MENSILE DETTAGLIATO";
	}
	
}
