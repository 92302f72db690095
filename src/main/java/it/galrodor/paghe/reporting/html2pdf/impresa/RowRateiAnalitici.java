/*
 * Group row with a description, an optional hiring date and an ordered list of detail rows
 * appended one at a time.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RowRateiAnalitici extends TwigComponent {

	private String descrizione = null;
	private Date dataAssunzione = null;
	/**
	 * Created empty, so getRowsDettaglio never returns null even when no detail was added.
	 */
	private List<RowRateiAnaliticiDett> rowsDett = new ArrayList<RowRateiAnaliticiDett>();

	public RowRateiAnalitici(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDescrizione() {
		return descrizione;
	}

	/**
	 * Appends in call order. Duplicates and null are accepted as given.
	 */
	public void addRowDettaglio(RowRateiAnaliticiDett row) {
		rowsDett.add(row);
	}

	/**
	 * Returns the internal list itself, so changes made by a caller alter this row's details.
	 */
	public List<RowRateiAnaliticiDett> getRowsDettaglio() {
		return rowsDett;
	}

	public void setDataAssunzione(Date dataAssunzione) {
		this.dataAssunzione = dataAssunzione;
	}
	
	public Date getDataAssunzione(){
		return this.dataAssunzione;
	}

}
