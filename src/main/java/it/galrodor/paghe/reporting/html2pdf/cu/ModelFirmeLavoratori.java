/*
 * Builds the template context for a signature sheet that lists the workers of one company's CU
 * group, using the model and reference years from the group record. The file name and the context
 * both reach the company and the group through cuImpresa. The name list comes from the ordered CU
 * worker records and can be narrowed to the workers passed to the constructor.
 */
package it.galrodor.paghe.reporting.html2pdf.cu;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.util.lang.ListUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelFirmeLavoratori extends ReportModelMese{

	private Cuimpresa cuImpresa = null;
	/**
	 * Null or empty means every worker in cuImpresa is listed. Otherwise only the workers found
	 * here by ListUtils.isElementInArray are listed.
	 */
	private List<Lavoratore> includiSoloQuestiLavoratori;
	
	public ModelFirmeLavoratori(Cuimpresa cuImpresa, List<Lavoratore> includiSoloQuestiLavoratori) {
		super();
		this.cuImpresa = cuImpresa;
		this.includiSoloQuestiLavoratori = includiSoloQuestiLavoratori;
	}

	@Override
	public String getTemplateName() {
		return "cu-firme-lavoratori.twig";
	}

	@Override
	public String getOutFileName() {
		String pivaOcf = null;
		Impresa impresa = cuImpresa.getImpresa();
		int annoModello = cuImpresa.getToCuGruppo().getAnnoModello();
		// Legal entities are identified by getCfOrPiva and all others by their tax code alone. The
		// company's getPivaOCf value is passed separately as the second argument.
		if(impresa.isPersonaGiuridica()){
			pivaOcf = impresa.getCfOrPiva();
		}else{
			pivaOcf = impresa.getCf();
		}
		return Cu.getFileName(annoModello, impresa.getPivaOCf(), pivaOcf, "ricevute lavoratori");
	}

	@Override
	public Map<String, Object> getContext() {
		final Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		final Impresa contribuente = cuImpresa.getImpresa();
        final List<String> listCognomeNomeLav = getListLavCognomeNome();
        final int annoMod = cuGruppo.getAnnoModello();
        final int annoRif = cuGruppo.getAnno();
		final Map<String,Object> context = this.getDefaultContext();
		context.put("anno_modello", annoMod);
		context.put("anno_riferimento", annoRif);
		context.put("contribuente", contribuente);
		context.put("lavoratori_cognome_nome", listCognomeNomeLav);
		return context;
    }

    /**
     * Cognome e nome dei lavoratori, senza duplicati; se la lista dei lavoratori da includere
     * non e' vuota, solo quelli presenti in essa.
     */
    private List<String> getListLavCognomeNome(){
		List<String> cognomeNomeList = new LinkedList<String>(); 
        List<Culavoratore> cuLavoratori = Culavoratore.getOrderedList(cuImpresa);
		// Names are deduplicated by the cognome-nome string, so two distinct workers with the same
		// name appear only once. The order follows Culavoratore.getOrderedList, and each contains
		// call scans the whole LinkedList.
		for (Culavoratore cuLavoratore : cuLavoratori) {
			final Lavoratore lav = cuLavoratore.getLavoratore();
        	if(ListUtils.isNotEmpty(includiSoloQuestiLavoratori)){
        		if(ListUtils.isElementInArray(includiSoloQuestiLavoratori, lav)){
		        	String cognomeNome = cuLavoratore.getLavoratore().getCognomeNome();
        			if(!cognomeNomeList.contains(cognomeNome)){
		        		cognomeNomeList.add(cognomeNome);
        			}
	        	}
        	}else{
	        	String cognomeNome = cuLavoratore.getLavoratore().getCognomeNome();
	        	if(!cognomeNomeList.contains(cognomeNome)){
	        		cognomeNomeList.add(cognomeNome);
	    		}
	        }
        	
		}
		return cognomeNomeList;
    }    
 
	
	
}
