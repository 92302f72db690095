/*
 * Holds the two texts of one two-column report row; both start null and are plain get/set pairs,
 * with no check or formatting.
 */
package it.galrodor.paghe.reporting.html2pdf.components;

/**
 * A row of two text columns, e.g. hours and description.
 */
public class RowDesc2Col extends TwigComponent {

	private String descrizione1 = null;
	private String descrizione2 = null;

	public String getDescrizione1() {
		return descrizione1;
	}

	public void setDescrizione1(String descrizione1) {
		this.descrizione1 = descrizione1;
	}

	public String getDescrizione2() {
		return descrizione2;
	}

	public void setDescrizione2(String descrizione2) {
		this.descrizione2 = descrizione2;
	}

}
