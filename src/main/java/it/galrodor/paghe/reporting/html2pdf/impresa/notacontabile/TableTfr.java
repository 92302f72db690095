/*
 * Builds the TFR account table in three rows: a B.9.c row whose debit is getB9cTfr, then
 * TFR_ACCANTONATO on the credit side and TFR_LIQUIDATO on the debit side. All three amounts come
 * from the NotaContabile, which is set before createRows runs.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.cedolino.Cedolone.Type;

import java.math.BigDecimal;

public class TableTfr extends TableConto {

    public TableTfr(final NotaContabile notaContabile) {
        super();
        this.notaContabile = notaContabile;
        setTitle("Trattamento di fine rapporto");
        createRows();
    }

    private void createRows() {
        addRow(getRowB9c());
        addRow(createRowAvere(Type.TFR_ACCANTONATO));
        addRow(createRowDare(Type.TFR_LIQUIDATO));
    }

    private RowConto getRowB9c() {
        String desc = "TFR (B.9.c)";
        BigDecimal dare = notaContabile.getB9cTfr();
        BigDecimal avere = null;
        return createRowDareAvere(desc, dare, avere);
    }

}
