/*
 * Feeds a request form for one worker into the PDF pipeline: the constructor records employer,
 * worker and year, getContext layers the employer name and the worker's identity fields over the
 * inherited default context, and the template and file name prefix are constants.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;

import java.util.Map;

public class ModelDomandaBonusNatale extends ReportModelMese  {
	
	private Lavoratore lavoratore;
	
	public ModelDomandaBonusNatale(Impresa impresa, Lavoratore lavoratore, int anno) {
		this.impresa = impresa;
		this.lavoratore = lavoratore;
		this.anno = anno;
	}

	@Override
	public Map<String, Object> getContext() {
		// The default context comes from the superclass, and each put below replaces any entry it
		// already holds under the same key.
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
		return "domanda-bonus-natale.twig";
	}

	@Override
	public String getOutFileName() {
		return "Domanda_bonus_natale_"+lavoratore.getNome()+"_"+lavoratore.getCognome();	
	}

}
