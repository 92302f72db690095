/*
 * Produces the worker registry report for one company. Each Lavoratore of the company is mapped to
 * its natural person, duplicates are dropped, and each remaining person becomes a RowPersonaFisica
 * row for the anagrafica-lavoratori template.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.RowPersonaFisica;
import it.galrodor.util.lang.ListUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelAnagLavoratori extends ReportModelMese{

	public ModelAnagLavoratori(Impresa impresa) {
		super();
		this.impresa = impresa;
	}

	@Override
	public String getTemplateName() {
		return "anagrafica-lavoratori.twig";
	}

	@Override
	public String getOutFileName() {
		// The file name is the company name followed by a fixed suffix, with no year or month in
		// it.
		return impresa.getDenominazione()+"_"+"anagrafica_lavoratori";
	}

	@Override
	public Map<String, Object> getContext() {
		List<RowPersonaFisica> rowsAnag = getRowsAnag();
		final Map<String,Object> context = this.getDefaultContext();
		context.put("title", "Anagrafica lavoratori");
		context.put("rows_anag", rowsAnag);
		return context;
	}

	
	private List<RowPersonaFisica> getRowsAnag(){
		List<RowPersonaFisica> rows = new LinkedList<RowPersonaFisica>();
		List<Personafisica> pfList = getPersoneFisiche();
		if(ListUtils.isNotEmpty(pfList)){
			for (Personafisica pf : pfList) {
				rows.add(new RowPersonaFisica(pf));
			}
		}
		return rows;		
	}
		
		
	private List<Personafisica> getPersoneFisiche(){
		List<Personafisica> pfList = new LinkedList<Personafisica>();
		
		List<Lavoratore> lavList = Lavoratore.getList(impresa);
		if(ListUtils.isNotEmpty(lavList)){
			for (Lavoratore lav : lavList) {
				Personafisica pf = lav.getToPersonafisica();
				// Duplicates are found through contains, which relies on equals. A person with
				// several worker records therefore gets a single row, placed where that person
				// first appears.
				if(!pfList.contains(pf)){
					pfList.add(pf);
				}
			}
		}
		
		return pfList;
	}
	
}
