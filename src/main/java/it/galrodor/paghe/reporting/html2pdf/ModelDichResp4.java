/*
 * Prepares one worker's declaration for PDF rendering: the constructor keeps employer, worker and
 * year, getContext adds the employer name and the worker's personal data to the inherited default
 * context, and both returned names are fixed apart from the worker's names in the output file.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;

import java.util.Map;

public class ModelDichResp4 extends ReportModelMese  {
	
	private Lavoratore lavoratore;
	
	public ModelDichResp4(Impresa impresa, Lavoratore lavoratore, int anno) {
		this.impresa = impresa;
		this.lavoratore = lavoratore;
		this.anno = anno;
	}

	@Override
	public Map<String, Object> getContext() {
		Map<String, Object> context = getDefaultContext();
		// The worker must have a linked person record, otherwise the following calls on pf throw
		// NullPointerException.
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
		return "dic-resp-trattamento-integrativo.html.twig";
	}

	@Override
	public String getOutFileName() {
		return "Dic_resp_trattamento_integrativo_html_"+lavoratore.getNome()+"_"+lavoratore.getCognome();	
	}

}
