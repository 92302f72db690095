/*
 * Builds the template context for a worker declaration: employer and worker come from the
 * constructor, the year goes to the inherited anno field, and getContext fills six keys on top of
 * the inherited default context before the fixed template is rendered.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;

import java.util.Map;

public class ModelDichResp3 extends ReportModelMese  {
	
	private Lavoratore lavoratore;
	
	public ModelDichResp3(Impresa impresa, Lavoratore lavoratore, int anno) {
		this.impresa = impresa;
		this.lavoratore = lavoratore;
		this.anno = anno;
	}

	@Override
	public Map<String, Object> getContext() {
		Map<String, Object> context = getDefaultContext();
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
		return "dic-resp-imposta-sost-notturno-domenicale.html.twig";
	}

	@Override
	public String getOutFileName() {
		// Spaces in the worker's names are turned into underscores later by ReportGenerator.
		return "Dic_resp_imposta_sost_notturno_domenicale_html_"+lavoratore.getNome()+"_"+lavoratore.getCognome();	
	}

}
