/*
 * Supplies data for a transmission-commitment template about an annual return of type CU or 770,
 * linking an intermediary and a taxpayer company. The constructor keeps the type, both parties and
 * two years; getOutFileName builds the name from type, model year and taxpayer code, while
 * getContext passes the type's labels, the years, both whole objects and a fixed sentence.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;

import java.util.Map;

public class ModelImpegnoTrasmissione extends ReportModelMese {

	/**
	 * Each constant pairs a short code, used in the file name and the context, with a longer label
	 * for the template.
	 */
	public static enum TipoDichiarazioneAnnuale {
		CU("CU", "Certificazione unica"),
		M770("770", "770");
		
		public String shortName = null;
		public String name = null;
		
		TipoDichiarazioneAnnuale(String shortName, String name) {
			this.shortName = shortName;
			this.name = name;
		}
	}
	
	private static final String DICHIARAZIONE_PREDISPOSTA = "La dichiarazione è stata predisposta da chi invia"; //$NON-NLS-1$
	
	private TipoDichiarazioneAnnuale tipo = null;
	private Titolaredati intermediario = null;
	private Impresa contribuente = null;
	private int annoMod = 0;
	private int annoRif = 0;
	
	public ModelImpegnoTrasmissione(TipoDichiarazioneAnnuale tipo, Impresa contribuente, Titolaredati intermediario, int annoMod, int annoRif) {
		this.tipo = tipo;
		this.contribuente = contribuente;
		this.intermediario = intermediario;
		this.annoMod = annoMod;
		this.annoRif = annoRif;
		
	}

	@Override
	public String getTemplateName() {	
		return "impegno-trasmissione-telematica.twig";
	}
	
	@Override
	public String getOutFileName() {
		String pivaOcf = null;
		// Legal entities use getCfOrPiva and others their tax code; for example, type CU, model
		// year A and code X give "CU A X impegno trasmissione", which ReportGenerator saves as
		// CU_A_X_impegno_trasmissione.pdf.
		if (contribuente.isPersonaGiuridica()){
			pivaOcf = contribuente.getCfOrPiva();
		}else{
			pivaOcf = contribuente.getCf();
		}
		return tipo.shortName + " " + annoMod + " " + pivaOcf + " impegno trasmissione"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	@Override
	public Map<String, Object> getContext() {
		Map<String, Object> context = getDefaultContext();
		context.put("short_name", tipo.shortName);
		context.put("long_name", tipo.name);
		context.put("anno_modello", annoMod);
		context.put("anno_modello", annoMod);
		context.put("anno_riferimento", annoRif);
		context.put("intermediario", intermediario);
		context.put("contribuente", contribuente);
		context.put("dichiarazione_predisposta", DICHIARAZIONE_PREDISPOSTA); //$NON-NLS-1$
		return context;
	}
}
