package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.cedolino.Cedolone.Type;
import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pension and similar account: B.9.d cost on the debit side, complementary-pension contributions
 * and the TFR share paid to funds on the credit side.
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
        addRow(getRowContribPrevCompl());
        addRow(createRowAvere(Type.TFR_QUOTA_FONDI_PREV_COMPL));
    }

    private RowConto getRowB9d() {
        String desc = "Trattamento di quiescenza (B.9.d)";
        BigDecimal dare = notaContabile.getB9dTrattamentoQuiescenza();
        BigDecimal avere = null;
        return createRowDareAvere(desc, dare, avere);
    }

    /**
     * Credit total of the employee and employer complementary-pension contributions, with each
     * part attached as a detail line.
     */
    private RowConto getRowContribPrevCompl() {

        String desc = "Contributi e forme di previdenza complementare";

        BigDecimal dare = null;

        // LinkedHashMap keeps insertion order, so the detail lines follow the order of the puts;
        // "+" marks each key as added to the total.
        Map<Type, String> mapKeysAvere = new LinkedHashMap<>();
        mapKeysAvere.put(Type.CONTRIB_PREV_COMPL_CLAV, "+");
        mapKeysAvere.put(Type.CONTRIB_PREV_COMPL_CDAT, "+");

        BigDecimal avere = getTot(mapKeysAvere);
        List<RowDescValore> avereRowsDett = getRowsDett(mapKeysAvere);

        RowConto row = createRowDareAvere(desc, dare, avere);

        // createRowDareAvere may return null, so the details are attached only when a row exists.
        if (row != null) {
            row.setAvereRowsDett(avereRowsDett);
        }

        return row;
    }

}
