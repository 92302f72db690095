package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.cedolino.Cedolone.Type;

import java.math.BigDecimal;

/**
 * Pension and similar account: B.9.d cost on the debit side, the TFR share paid to funds on the
 * credit side.
 */
public class TableTrattamentoQuiescenza extends TableConto {

    public TableTrattamentoQuiescenza(final NotaContabile notaContabile) {
        super();
        this.notaContabile = notaContabile;
        setTitle("Trattamento di quiescenza e simili");
        createRows();
    }

    private void createRows() {
        addRow(getRowB9d());
        addRow(createRowAvere(Type.TFR_QUOTA_FONDI_PREV_COMPL));
    }

    private RowConto getRowB9d() {
        String desc = "Trattamento di quiescenza (B.9.d)";
        BigDecimal dare = notaContabile.getB9dTrattamentoQuiescenza();
        BigDecimal avere = null;
        return createRowDareAvere(desc, dare, avere);
    }

}
