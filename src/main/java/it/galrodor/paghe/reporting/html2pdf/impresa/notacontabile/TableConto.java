/*
 * Base class for accounting-note tables: it keeps a title and an ordered list of RowConto and
 * totals their dare and avere sides. It also gives subclasses row builders that read amounts from
 * the protected NotaContabile, which subclasses must assign before building rows. The builders
 * return null for rows with no amount, and addRow drops null, so empty lines never reach the list.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.cedolino.Cedolone;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * Tabella di NotaContabile
 * 
 */
public class TableConto extends TwigComponent {

	private String title = null;
	/**
	 * Rows keep the order in which they were added.
	 */
	private List<RowConto> rows = new LinkedList<RowConto>();

	protected NotaContabile notaContabile = null;

	public TableConto() {
		super();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<RowConto> getRows() {
		return rows;
	}
	
	public void addRow(RowConto row) {
		if(row != null) {
			rows.add(row);
		}
	}

	/**
	 * Sums the dare side of all rows; returns null when the table is empty or every row's dare is
	 * null.
	 */
	public BigDecimal getTotaleDare(){
		BigDecimal totDare = null;
		for (RowConto row : rows) {
			totDare = MathUtils.sumWithNull(totDare, row.getDare());
		}
		return totDare;
	}

	public BigDecimal getTotaleAvere(){
		BigDecimal totAvere = null;
		for (RowConto row : rows) {
			totAvere = MathUtils.sumWithNull(totAvere, row.getAvere());
		}
		return totAvere;
	}

	public String getTotaleDareFormatted(){
		return ReportModelMese.formatValue(getTotaleDare(), Riepilogo.CellType.MONEY);
	}

	public String getTotaleAvereFormatted(){
		return ReportModelMese.formatValue(getTotaleAvere(), Riepilogo.CellType.MONEY);
	}

	protected RowConto createRowAvere(Cedolone.Type index){
		return createRowAvere(index, null);
	}

	protected RowConto createRowAvere(Cedolone.Type index, String desc){
		RowConto row = null;
		// An empty or null description falls back to the enum name of the key.
		if(StringUtils.isEmpty(desc)) {
			desc = index.toString();
		}
		BigDecimal dare = null;
		BigDecimal avere = notaContabile.getValue(index);
		// No row is made when the value is zero or missing.
		if(!MathUtils.isZeroOrNull(avere)) {
			row = new RowConto(desc, dare, avere);
		}
		return row;
	}

	protected RowConto createRowDare(Cedolone.Type index){
		return createRowDare(index, null);
	}

	protected RowConto createRowDare(Cedolone.Type index, String desc){
		RowConto row = null;
		if(StringUtils.isEmpty(desc)) {
			desc = index.toString();
		}
		BigDecimal dare = notaContabile.getValue(index);
		BigDecimal avere = null;
		if(!MathUtils.isZeroOrNull(dare)) {
			row = new RowConto(desc, dare, avere);
		}
		return row;
	}

	protected RowConto createRowDareAvere(String desc, BigDecimal dare, BigDecimal avere){
		return createRowDareAvere(desc, dare, avere, false);
	}

	protected RowConto createRowDareAvere(String desc, BigDecimal dare, BigDecimal avere, boolean insertIfNullOrZero){
		RowConto row = null;
		// The row is kept when the flag is set or either side is nonzero, and a zero side is then
		// stored as null. E.g. dare 0 and avere 12.50 give a row with null dare and avere 12.50.
		if(insertIfNullOrZero || !MathUtils.isZeroOrNull(dare) || !MathUtils.isZeroOrNull(avere)) {
			BigDecimal dare2 = null;
			BigDecimal avere2 = null;
			if(!MathUtils.isZero(dare)) {
				dare2 = dare;
			}
			if(!MathUtils.isZero(avere)) {
				avere2 = avere;
			}
			row = new RowConto(desc, dare2, avere2);
		}
		return row;
	}

	/**
	 * Adds or subtracts each key's value according to its sign string, in the map's iteration
	 * order; e.g. {A:"+", B:"-"} with A at 100 and B at 30 gives 70. Any sign other than "+" or
	 * "-" throws a RuntimeException.
	 */
	protected BigDecimal getTot(Map<Cedolone.Type, String> mapKeysAvere) {
		BigDecimal tot = null;
		for (Map.Entry<Cedolone.Type, String> entry : mapKeysAvere.entrySet()) {
			Cedolone.Type key = entry.getKey();
			String  segno = entry.getValue();
			BigDecimal keyValue = notaContabile.getValue(key);
			if(segno.equals("+")) {
				tot = MathUtils.sumWithNull(tot, keyValue);
			} else if(segno.equals("-")) {
				tot = MathUtils.subtractWithNull(tot, keyValue);
			} else {
				throw new RuntimeException("Segno " + segno + " non gestito");
			}
		}
		return tot;
	}

	protected LinkedList<RowDescValore> getRowsDett(Map<Cedolone.Type, String> mapKeys) {
		LinkedList<RowDescValore> rowsDett  = new LinkedList<RowDescValore>();
		int addedRows = 0;
		for (Map.Entry<Cedolone.Type, String> entry : mapKeys.entrySet()) {
			Cedolone.Type key = entry.getKey();
			String  segno = entry.getValue();
			BigDecimal keyValue = notaContabile.getValue(key);
			String desc = key.toString();
			// The first row actually added is labelled "=" instead of its sign, and zero or null
			// values are skipped without being counted. E.g. A "+" at 0, B "-" at 30 and C "+" at
			// 10 give "= B" 30 and "+ C" 10.
			if(addedRows == 0) {
				segno = "=";
			}
			desc = segno + " " + desc;
			if(!MathUtils.isZeroOrNull(keyValue)) {
				rowsDett.add(new RowDescValore(desc, (keyValue)));
				addedRows++;
			}
		}
		return rowsDett;
	}
}
