/*
 * Holds one line of an accounting-note table. Each line has a description, a dare and an avere
 * amount, and an optional detail list for each side. Its getters render the amounts as money
 * through ReportModelMese.formatValue.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.paghe.reporting.pdf.Riepilogo;

import java.math.BigDecimal;
import java.util.List;

public class RowConto extends TwigComponent {

	private String descrizione = null;

	/**
	 * Either amount may be null; the TableConto builders store zero amounts as null.
	 */
	private BigDecimal dare = null;
	/**
	 * Detail lists stay null until a setter attaches one, and callers attach them only to some
	 * rows.
	 */
	private List<RowDescValore> dareRowsDett = null;

	private BigDecimal avere = null;
	private List<RowDescValore> avereRowsDett  = null;

	public RowConto(String descrizione, BigDecimal dare, BigDecimal avere) {
		super();
		this.descrizione = descrizione;
		this.dare = dare;
		this.avere = avere;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public BigDecimal getDare() {
		return dare;
	}

	public BigDecimal getAvere() {
		return avere;
	}

	public void setDareRowsDett(List<RowDescValore> dareRowsDett) {
		this.dareRowsDett = dareRowsDett;
	}

	public List<RowDescValore> getDareRowsDett() {
		return dareRowsDett;
	}

	public void setAvereRowsDett(List<RowDescValore> avereRowsDett) {
		this.avereRowsDett = avereRowsDett;
	}

	public List<RowDescValore> getAvereRowsDett() {
		return avereRowsDett;
	}

	/**
	 * Both formatted getters use the MONEY cell type, so dare and avere render the same way.
	 */
	public String getDareFormatted() {
		return ReportModelMese.formatValue(getDare(), Riepilogo.CellType.MONEY);
	}

	public String getAvereFormatted() {
		return ReportModelMese.formatValue(getAvere(), Riepilogo.CellType.MONEY);
	}
}
