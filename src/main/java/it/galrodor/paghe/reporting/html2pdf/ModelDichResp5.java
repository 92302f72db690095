/*
 * Model for a worker declaration PDF tied to its own template: the constructor arguments fill the
 * employer, worker and inherited year fields, and getContext returns the inherited default context
 * extended with the employer name and the worker's birth, residence and tax-code data.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;

import java.util.Map;

public class ModelDichResp5 extends ReportModelMese  {
	
	private Lavoratore lavoratore;
	
	public ModelDichResp5(Impresa impresa, Lavoratore lavoratore, int anno) {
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
		return "dic-resp-legge-207-2024.html.twig";
	}

	@Override
	public String getOutFileName() {
		// For first name N and surname S the file becomes Disc_resp_legge_207_2024_html_N_S.pdf
		// once ReportGenerator appends the extension.
		return "Disc_resp_legge_207_2024_html_"+lavoratore.getNome()+"_"+lavoratore.getCognome();	
	}

}
