/*
 * Same flow as the other one-worker declaration models, with its own template: the constructor
 * stores employer, worker and year, and getContext copies employer name, worker name, birth town
 * and date, residence town and tax code into the inherited default context.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;

import java.util.Map;

public class ModelDichResp2 extends ReportModelMese  {
	
	private Lavoratore lavoratore;
	
	public ModelDichResp2(Impresa impresa, Lavoratore lavoratore, int anno) {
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
		return "dic-resp-imposta-sost-aumenti-contrattuali.html.twig";
	}

	@Override
	public String getOutFileName() {
		// For first name N and surname S this gives
		// Dic_resp_imposta_sost_aumenti_contrattuali_html_N_S, to which ReportGenerator appends
		// .pdf.
		return "Dic_resp_imposta_sost_aumenti_contrattuali_html_"+lavoratore.getNome()+"_"+lavoratore.getCognome();	
	}

}
