/*
 * Builds the cassa edile payments table of a NotaContabile report. createRows adds three kinds of
 * row in order. First comes one debit row that totals the cassa edile Types and carries each of
 * them as a detail row. Next is a credit row for CASSA_EDILE_CREDITI_DAT. Last comes one credit
 * row for each bank movement that DaBancamovimento.getAllVersamentiCassaEdile returns for the
 * note's company, month and year. Every amount goes through the inherited notaContabile, which the
 * constructor sets before calling createRows.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.cedolino.Cedolone.Type;
import it.galrodor.paghe.logic.paghe.DaBancamovimento;
import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableVersamentiCassaEdile extends TableConto {

    public TableVersamentiCassaEdile(final NotaContabile notaContabile) {
        super();
        this.notaContabile = notaContabile;
        setTitle("Versamenti cassa edile");
        createRows();
    }

    private void createRows() {
        addRow(getRowCassaEdile());
        addRow(getRowCassaEdileCreditiDat());
        addRowsBanca();
    }

    /**
     * Builds the single Cassa edile debit row from 40 Types: the two ACC Types plus 19 CLAV/CDAT
     * pairs. This is the same set TableStatoPatrimoniale lists, apart from
     * CASSA_EDILE_CREDITI_DAT.
     */
    private RowConto getRowCassaEdile() {

        // A LinkedHashMap keeps insertion order, so its keys follow this listing, with all CLAV
        // entries before the CDAT ones. Every key maps to the same "+" string, and getTot and
        // getRowsDett receive it together with the key.
        Map<Type, String> mapKeysDare = new LinkedHashMap<>();
        mapKeysDare.put(Type.CASSA_EDILE_ACC_FGN, "+");
        mapKeysDare.put(Type.CASSA_EDILE_ACC_MAL_INF, "+");
        mapKeysDare.put(Type.CASSA_EDILE_APE_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FORM_PROF_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_ADES_CONTR_NAZ_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_ADES_CONTR_TER_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_PREV_SOC_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_SIC_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_VESTIARIO_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_INTEG_MAL_INF_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_LAV_USURANTI_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_SCUOLA_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_INC_OCC_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_PREPENS_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_SANIT_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_NORMA_PREM_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_RLST_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_PREVEDI_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_REG_CLAV, "+");
        mapKeysDare.put(Type.CASSA_EDILE_APE_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FORM_PROF_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_ADES_CONTR_NAZ_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_ADES_CONTR_TER_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_PREV_SOC_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_SIC_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_VESTIARIO_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_INTEG_MAL_INF_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_LAV_USURANTI_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_SCUOLA_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_INC_OCC_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_PREPENS_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_SANIT_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_NORMA_PREM_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_RLST_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_PREVEDI_CDAT, "+");
        mapKeysDare.put(Type.CASSA_EDILE_FONDO_REG_CDAT, "+");

        // The total and the detail rows come from the same map, so both cover the same Types.
        BigDecimal dare = getTot(mapKeysDare);
        List<RowDescValore> dareRowsDett = getRowsDett(mapKeysDare);

        // CASSA_EDILE_CREDITI_DAT is not netted into this row; it gets its own credit row from
        // getRowCassaEdileCreditiDat.
        BigDecimal avere = null;

        RowConto row = createRowDareAvere("Cassa edile", dare, avere);

        // createRowDareAvere can hand back null, so detail rows are attached only when a row
        // exists. Calling setDareRowsDett on null would throw.
        if (row != null) {
            row.setDareRowsDett(dareRowsDett);
        }

        return row;
    }

    private RowConto getRowCassaEdileCreditiDat() {
        RowConto row = createRowAvere(Type.CASSA_EDILE_CREDITI_DAT);
        return row;
    }

    /**
     * Adds one credit row per movement, labelled "Banca c/c" with the movement date, and adds
     * nothing when the list fails isNotEmpty.
     */
    private void addRowsBanca() {
        List<DaBancamovimento> movimentiStipendi = getBancaCassaEdile();
        if (ListUtils.isNotEmpty(movimentiStipendi)) {
            for (DaBancamovimento movimento : movimentiStipendi) {
                String strDate = DateUtils.date2String(movimento.getData());
                String desc = "Banca c/c (" + strDate + ")";
                RowConto row = createRowDareAvere(desc, null, movimento.getImporto());
                addRow(row);
            }
        }
    }

    /**
     * Looks up the movements by the note's company, month and year, the same arguments
     * TableStipendi passes to getAllStipendi.
     */
    private List<DaBancamovimento> getBancaCassaEdile() {
        Impresa impresa = notaContabile.getImpresa();
        int mese = notaContabile.getMese();
        int anno = notaContabile.getAnno();
        return DaBancamovimento.getAllVersamentiCassaEdile(impresa, mese, anno);
    }

}
