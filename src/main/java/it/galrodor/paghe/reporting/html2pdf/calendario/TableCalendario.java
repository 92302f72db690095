/*
 * Holds one calendar table: the day rows for a single position plus the company and worker for its
 * heading. ModelRiepilogoMensileCalendarioPresenze fills it and the template reads it through the
 * getters.
 */
package it.galrodor.paghe.reporting.html2pdf.calendario;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.coperture.RowGiorno;

import java.util.List;

public class TableCalendario {

	/**
	 * Stored as the reference passed in; neither the constructor nor setRows copies the list.
	 */
	private List<RowGiorno> rows = null;	
	
	private Impresa impresa = null;
	
	private Lavoratore lavoratore = null;
	
	public TableCalendario(List<RowGiorno> rows) {
		this.rows = rows;
	}
	
	public Impresa getImpresa() {
		return impresa;
	}

	public void setImpresa(Impresa impresa) {
		this.impresa = impresa;
	}

	public Lavoratore getLavoratore() {
		return lavoratore;
	}

	public void setLavoratore(Lavoratore lavoratore) {
		this.lavoratore = lavoratore;
	}

	public List<RowGiorno> getRows() {
		return rows;
	}

	public void setRows(List<RowGiorno> rows) {
		this.rows = rows;
	}
	
}
