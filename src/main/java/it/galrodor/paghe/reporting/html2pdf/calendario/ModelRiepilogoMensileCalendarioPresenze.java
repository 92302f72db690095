/*
 * Builds the template model for a monthly attendance calendar, covering either one worker or every
 * position of a company. The constructor used fixes the mode, because a null lavoratore means
 * whole-company mode. getContext fills the template variables and calls getTables. getTables loads
 * the positions for the month and year and wraps each one's day rows into a TableCalendario.
 */
package it.galrodor.paghe.reporting.html2pdf.calendario;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.reporting.html2pdf.coperture.ModelCoperture;
import it.galrodor.paghe.reporting.html2pdf.coperture.RowGiorno;
import it.galrodor.util.lang.ListUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModelRiepilogoMensileCalendarioPresenze extends ModelCoperture {
		
	/**
	 * Used in the output file name and copied onto each table that getTables builds.
	 */
	private Impresa impresa = null;
	
	private Lavoratore lavoratore = null;	

	private int anno = 0;

	private int mese = 0;

	// Calendario per l'intera impresa
	public ModelRiepilogoMensileCalendarioPresenze(Impresa impresa, int anno, int mese) {
		// Leaves lavoratore null, which puts getOutFileName, getContext and getTables into
		// whole-company mode.
		this.impresa = impresa;
		this.anno = anno;
		this.mese = mese;
	}
	
	// Calendario per un singolo lavoratore
	public ModelRiepilogoMensileCalendarioPresenze(Impresa impresa, Lavoratore lavoratore, int anno, int mese) {
		this.impresa = impresa;
		this.lavoratore = lavoratore;
		this.anno = anno;
		this.mese = mese;
	}
		
	@Override
	public String getTemplateName() {
		return "calendario-lavoratore.twig";
	}
	
	@Override
	public String getOutFileName() {
		// The month is concatenated without padding, so month 3 appears as "3". In single-worker
		// mode the worker's name is added with an underscore before the "_calendario" suffix.
		String fileName = anno + "_" + mese + "_" + impresa.getDenominazione();
		if(lavoratore!=null) {
			fileName += "_" + lavoratore.getCognomeNome();
		}
		fileName += "_calendario";
		return fileName;
	}
	
	@Override
	public Map<String, Object> getContext() {			
		Map<String, Object> context = getDefaultContext();
		context.put("title", "calendario presenze " + getMonthName(mese) + " " + anno);
		// The cover page is shown only in whole-company mode.
		context.put("show_copertina", lavoratore == null);
		context.put("lavoratore", lavoratore); //Può essere NULL!! (se invece l'intera impresa)				
		context.put("tables", getTables());
		return context;
	}

	
	private List<TableCalendario> getTables() {		
		List<TableCalendario> tables = new LinkedList<>();		
		List<Posizionesubordinato> posSubList = new LinkedList<>();
		if(lavoratore != null) { // (lavoratore!=null) <-> ho impostato lavoratore nei params
			// Only the first position found for this month and year is used. When there is none
			// the list stays empty and no table is produced.
			Posizionesubordinato posSub = Posizionesubordinato.getFirst(lavoratore.getToSubordinato(), this.mese, this.anno);
			if(posSub!= null) {
				posSubList.add(posSub);
			}			
		}
		else {
			// Dividere per impresa + lavoratore + data (anno e mese)
			posSubList = Posizionesubordinato.getAll(impresa, this.mese, this.anno);			
		}
		if(ListUtils.isNotEmpty(posSubList)) {					
			for(Posizionesubordinato posSub: posSubList) {
				Lavoratore lav = posSub.getToLavoratore();
				List<RowGiorno> rows = getGiornoRows(posSub); // Presenze e assenze
				TableCalendario table = new TableCalendario(rows);	
				table.setImpresa(this.impresa);
				// The worker is read from each position, so in whole-company mode every table
				// carries its own worker.
				table.setLavoratore(lav);
				tables.add(table);
			}					
		}		
		// When no position matches, the template receives an empty tables list.
		return tables;
	}	
	
}
