/*
 * Supplies the data for one worker's declaration PDF: the constructor stores employer, worker and
 * year, getContext adds the employer name and the worker's personal details to the inherited
 * default context, and the template and output names are fixed strings.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;

import java.util.Map;

public class ModelDichResp1 extends ReportModelMese  {
	
	private Lavoratore lavoratore;
	
	public ModelDichResp1(Impresa impresa, Lavoratore lavoratore, int anno) {
		this.impresa = impresa;
		this.lavoratore = lavoratore;
		this.anno = anno;
	}

	@Override
	public Map<String, Object> getContext() {
		Map<String, Object> context = getDefaultContext();
		// Birth and residence towns must both be set, since getDenominazione is called on them
		// with no null check.
		Personafisica pf = lavoratore.getToPersonafisica();
		context.put("datore", impresa.getDenominazione());	
		context.put("nome_cognome", lavoratore.getNomeCognome());
		context.put("comune_nascita", pf.getToComuneNascita().getDenominazione());
		context.put("data_nascita", pf.getNascitaDataAsString());	
		context.put("comune_residenza", pf.getToComuneResidenza().getDenominazione());
		context.put("cf", pf.getCf());
		return context;
	}

	@Override
	public String getTemplateName() {
		return "dic-resp-detrazoni-di-imposta.twig";
	}

	@Override
	public String getOutFileName() {
		return "Dic_resp_detrazioni_di_imposta_"+lavoratore.getNome()+"_"+lavoratore.getCognome();	
	}

}
