/*
 * Builds the "Altri costi" table of the accounting note from three rows, each read from the
 * NotaContabile. B.9.e other costs go on the dare side, while association fees and social utility
 * charges go on the avere side. A row is kept only when its amount is nonzero, because
 * createRowDareAvere returns null otherwise and addRow skips null.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.cedolino.Cedolone;
import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Nota Contabile, tabella con i conti degli altri costi.
 * 
 */
public class TableAltriCosti extends TableConto {

	public TableAltriCosti(NotaContabile notaContabile) {
		super();
		// The note must be set before createRows, because every row builder reads from it.
		this.notaContabile = notaContabile;
		this.setTitle("Altri costi");
		createRows();
	}

	private void createRows() {
		addRow(getRowB9e());
		addRow(getRowQuoteAssociative());
		addRow(getRowOneri());
	}

	private RowConto getRowB9e() {
		String desc = "Altri costi (B.9.e)";
		BigDecimal dare = notaContabile.getB9eAltriCosti();
		BigDecimal avere = null;
		return createRowDareAvere(desc, dare, avere);
	}

	private RowConto getRowQuoteAssociative() {
		String desc = "Quote associative versate a favore dei dipendenti";
		BigDecimal dare = null;
		BigDecimal enteBilDat = notaContabile.getValue(Cedolone.Type.ENTI_BIL_CDAT);
		BigDecimal avere = enteBilDat;
		List<RowDescValore> avereRowsDett = new ArrayList<RowDescValore>();
		// The detail line uses the enum name as its label and carries the same amount as the row.
		avereRowsDett.add(new RowDescValore(Cedolone.Type.ENTI_BIL_CDAT + "", enteBilDat));
		RowConto row = createRowDareAvere(desc, dare, avere);
		// The detail list is built before it is known whether a row exists, so it is attached only
		// when the amount produced a row.
		if(row != null) {
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	private RowConto getRowOneri() {
		String desc = "Oneri di utilit\u00e0 sociale che si concretizzano in erogazioni dirette a favore dei dipendenti";
		BigDecimal dare = null;
		BigDecimal rimbNoIrpef = notaContabile.getValue(Cedolone.Type.RIMBORSI_NO_IRPEF);
		BigDecimal avere = rimbNoIrpef;
		List<RowDescValore> avereRowsDett = new ArrayList<RowDescValore>();
		avereRowsDett.add(new RowDescValore(Cedolone.Type.RIMBORSI_NO_IRPEF + "", rimbNoIrpef));
		RowConto row = createRowDareAvere(desc, dare, avere);
		if(row != null) {
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

}
