/*
 * Period report model that switches the inherited period summary to detailed mode and gives it its
 * own title. The output file name joins the interval's start and end dates in ISO 8601 form, the
 * company name, an optional cost-centre id and a fixed suffix.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;

public class ModelRiepilogoPeriodoDettagliato extends ModelRiepilogoPeriodo {

	public ModelRiepilogoPeriodoDettagliato(final Impresa impresa, final TimeInterval ti) {
		super(impresa, ti);
		setDettagliato(true);
	}

	@Override
	public String getOutFileName() {
		String str = DateUtils.formatIso8601(timeInterval.getDateStart()) + "_" + 
				DateUtils.formatIso8601(timeInterval.getDateEnd()) + "_" + impresa.getDenominazione();
		if(centroCosto != null) {
			str += "_centro_di_costo_" + centroCosto.getIdcentrodicosto();
		}
		str += "_report_mensile_impresa_dettagliato";
		return str;
	}
	
	@Override
	public String getTitle() {
		return "RIEPILOGO PERIODO DETTAGLIATO";
	}
}
