/*
 * Groups a worker with two lists of description and amount rows, competenze and trattenute, fixed
 * at construction and read back through getters, with no setters.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.util.List;

public class RowCompetenzeTrattenuteLavoratore extends TwigComponent {

	private Lavoratore lavoratore = null;
	private List<RowDescrizioneImporto> competenze = null;
	private List<RowDescrizioneImporto> trattenute = null;
	
	/**
	 * The lists are stored as passed, without copying, so later changes made by the caller show
	 * through the getters.
	 */
	public RowCompetenzeTrattenuteLavoratore(Lavoratore lavoratore, List<RowDescrizioneImporto> competenze, List<RowDescrizioneImporto> trattenute){
		this.lavoratore = lavoratore;
		this.competenze = competenze;
		this.trattenute = trattenute;
	}

	public Lavoratore getLavoratore() {
		return lavoratore;
	}

	public List<RowDescrizioneImporto> getCompetenze() {
		return competenze;
	}

	public List<RowDescrizioneImporto> getTrattenute() {
		return trattenute;
	}

}
