/*
 * Builds the balance-sheet table of a NotaContabile report as description/value rows, one per
 * Cedolone Type, in a fixed order. The constructor stores the NotaContabile and then calls
 * createRows. createRows asks createRow for each Type in turn, and createRow reads the amount
 * through NotaContabile.getValue, returning null when that amount is zero or null. Three bonus
 * Types are requested only when their amount is positive. The cassa edile block is requested only
 * when the company from getImpresa has isGestioneEdilizia set.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.cedolino.Cedolone.Type;
import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;
import it.galrodor.paghe.reporting.html2pdf.components.TableRowsDescValore;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class TableStatoPatrimoniale extends TableRowsDescValore {

    /**
     * Source of every amount and of the company. It stays null until the constructor assigns it,
     * and both createRows and createRow read it, so it must be set before either runs.
     */
    private NotaContabile notaContabile = null;

    /**
     * The assignment has to come before createRows, because createRow calls notaContabile.getValue
     * and would throw a NullPointerException on the initial null.
     */
    public TableStatoPatrimoniale(final NotaContabile notaContabile) {
        this.notaContabile = notaContabile;
        setTitle("Stato patrimoniale");
        createRows();
    }

    /**
     * Each addRow receives whatever createRow returns, which is null for a Type whose value is
     * zero or null. The order of the calls is fixed, but the rows built depend on the month's
     * amounts.
     */
    private void createRows() {

        addRow(createRow(Type.RETRIB_LORDE));

        // The other Types are passed straight to createRow, which keeps negative values, but these
        // three bonus amounts are first checked with isGreaterThanZero. A negative bonus therefore
        // leads to no addRow call at all: a bonus of -10 is skipped, while -10 for INPS_CLAV still
        // produces a row.
        BigDecimal bonusRenzi = notaContabile.getValue(Type.BONUS_RENZI_SENZA_CONG);
        if (MathUtils.isGreaterThanZero(bonusRenzi)) {
            addRow(createRow(Type.BONUS_RENZI_SENZA_CONG));
        }
        BigDecimal bonusIrpef = notaContabile.getValue(Type.BONUS_TRATT_INTEGRAT_SENZA_CONG);
        if (MathUtils.isGreaterThanZero(bonusIrpef)) {
            addRow(createRow(Type.BONUS_TRATT_INTEGRAT_SENZA_CONG));
        }
        BigDecimal bonusIrpef2025 = notaContabile.getValue(Type.BONUS_FISCALE2025_SENZA_CONG);
        if (MathUtils.isGreaterThanZero(bonusIrpef2025)) {
            addRow(createRow(Type.BONUS_FISCALE2025_SENZA_CONG));
        }

        addRow(createRow(Type.INPS_CLAV));
        addRow(createRow(Type.INPS_CDAT));
        addRow(createRow(Type.INPS_CLAV_ALTRO));
        addRow(createRow(Type.DEB_INPS_PRESTAZ_NO_BUSTA_LAV));
        addRow(createRow(Type.INPS_ESONERO_DECONTRIB_2022));

        addRow(createRow(Type.INAIL_CLAV));
        addRow(createRow(Type.INAIL_CDAT));
        addRow(createRow(Type.ENTI_BIL_CLAV));
        addRow(createRow(Type.ENTI_BIL_CDAT));

        addRow(createRow(Type.FIS_CLAV));
        addRow(createRow(Type.FIS_CDAT));

        // Voci di cassa edile solo per le imprese con gestione edilizia
        if (notaContabile.getImpresa().isGestioneEdilizia()) {
            // The Types in this block are the ones TableVersamentiCassaEdile sums into its Cassa
            // edile debit row. The extra one is CASSA_EDILE_CREDITI_DAT, which that table shows as
            // its own credit row.
            addRow(createRow(Type.CASSA_EDILE_ACC_FGN));
            addRow(createRow(Type.CASSA_EDILE_ACC_MAL_INF));
            addRow(createRow(Type.CASSA_EDILE_APE_CLAV));
            addRow(createRow(Type.CASSA_EDILE_APE_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FORM_PROF_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FORM_PROF_CDAT));
            addRow(createRow(Type.CASSA_EDILE_ADES_CONTR_NAZ_CLAV));
            addRow(createRow(Type.CASSA_EDILE_ADES_CONTR_NAZ_CDAT));
            addRow(createRow(Type.CASSA_EDILE_ADES_CONTR_TER_CLAV));
            addRow(createRow(Type.CASSA_EDILE_ADES_CONTR_TER_CDAT));
            addRow(createRow(Type.CASSA_EDILE_PREV_SOC_CLAV));
            addRow(createRow(Type.CASSA_EDILE_PREV_SOC_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FONDO_SIC_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FONDO_SIC_CDAT));
            addRow(createRow(Type.CASSA_EDILE_VESTIARIO_CLAV));
            addRow(createRow(Type.CASSA_EDILE_VESTIARIO_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CDAT));
            addRow(createRow(Type.CASSA_EDILE_INTEG_MAL_INF_CLAV));
            addRow(createRow(Type.CASSA_EDILE_INTEG_MAL_INF_CDAT));
            addRow(createRow(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CLAV));
            addRow(createRow(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CDAT));
            addRow(createRow(Type.CASSA_EDILE_LAV_USURANTI_CLAV));
            addRow(createRow(Type.CASSA_EDILE_LAV_USURANTI_CDAT));
            addRow(createRow(Type.CASSA_EDILE_SCUOLA_CLAV));
            addRow(createRow(Type.CASSA_EDILE_SCUOLA_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FONDO_INC_OCC_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FONDO_INC_OCC_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FONDO_PREPENS_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FONDO_PREPENS_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FONDO_SANIT_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FONDO_SANIT_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FONDO_NORMA_PREM_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FONDO_NORMA_PREM_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FONDO_RLST_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FONDO_RLST_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FONDO_PREVEDI_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FONDO_PREVEDI_CDAT));
            addRow(createRow(Type.CASSA_EDILE_FONDO_REG_CLAV));
            addRow(createRow(Type.CASSA_EDILE_FONDO_REG_CDAT));
            addRow(createRow(Type.CASSA_EDILE_CREDITI_DAT));
        }

        addRow(createRow(Type.CONTRIB_PREV_COMPL_CLAV));
        addRow(createRow(Type.CONTRIB_PREV_COMPL_CDAT));

        addRow(createRow(Type.IRPEF_TASS_ORD));
        addRow(createRow(Type.IRPEF_TASS_SEP));
        addRow(createRow(Type.RIMBORSI_NO_IRPEF));

        addRow(createRow(Type.TRATT_NETTO));

        addRow(createRow(Type.TRATT_FONDI));
        addRow(createRow(Type.TFR_ANTICIPI_E_ACCONTI));
        addRow(createRow(Type.TFR_LIQUIDATO));
        addRow(createRow(Type.TFR_QUOTA_FONDI_PREV_COMPL));

        addRow(createRow(Type.ADD_REG_SALDO_AP));
        addRow(createRow(Type.ADD_REG_SALDO_AC));
        addRow(createRow(Type.ADD_COM_SALDO_AP));
        addRow(createRow(Type.ADD_COM_SALDO_AC));
        addRow(createRow(Type.ADD_COM_ACC_AC));
        addRow(createRow(Type.DICH_730_IRPEF_CRED));
        addRow(createRow(Type.DICH_730_IRPEF_DEB));
        addRow(createRow(Type.DICH_730_REG_CRED));
        addRow(createRow(Type.DICH_730_REG_DEB));
        addRow(createRow(Type.DICH_730_COM_CRED));
        addRow(createRow(Type.DICH_730_COM_DEB));
        addRow(createRow(Type.DICH_730_CED_SECCA_DEB));

        addRow(createRow(Type.CRED_INPS_DATORE));
        addRow(createRow(Type.DEB_INPS_DATORE));

        addRow(createRow(Type.CRED_INPS_ALTRE_PARTITE_DATORE));
        addRow(createRow(Type.DEB_INPS_ALTRE_PARTITE_DATORE));

        addRow(createRow(Type.CRED_INPS_PRESTAZ_BUSTA_LAV));
        addRow(createRow(Type.DEB_INPS_PRESTAZ_BUSTA_LAV));

        addRow(createRow(Type.CRED_INPS_PRESTAZ_BUSTA_DAT));
        addRow(createRow(Type.DEB_INPS_PRESTAZ_BUSTA_DAT));

        addRow(createRow(Type.CRED_INPS_INCENTIVI));

        addRow(createRow(Type.CRED_INPS_PRESTAZ_NO_BUSTA_LAV));

        addRow(createRow(Type.CRED_ALTRI_CONTRIB));
        addRow(createRow(Type.CRED_CASSACOLF));

        addRow(createRow(Type.DEB_ALTRI_CONTRIB));
        addRow(createRow(Type.DEB_CASSACOLF));

        addRow(createRow(Type.INDENNITA_INAIL));
        addRow(createRow(Type.INDENNITA_CE));

        addRow(createRow(Type.CRED_TFR_MISURE_COMP));
        addRow(createRow(Type.DEB_TFR_MISURE_COMP));

        addRow(createRow(Type.CONG_DAT));
        addRow(createRow(Type.FONDI_CDAT));
        addRow(createRow(Type.FONDI_CLAV));

        addRow(createRow(Type.TRATT_PENSIONE));
        addRow(createRow(Type.ARROT));
        addRow(createRow(Type.RETRIB_NETTE));
    }

    /**
     * Turns one Type into a row or returns null. The value comes from notaContabile.getValue, and
     * the description is whatever index.toString() gives.
     */
    private RowDescValore createRow(final Type index) {
        RowDescValore row = null;
        BigDecimal value = notaContabile.getValue(index);
        // Zero and null are both dropped, but a negative amount passes. A zero or null value
        // returns null, while -25.40 yields a row labelled with the Type and holding -25.40.
        if (!MathUtils.isZeroOrNull(value)) {
            row = new RowDescValore(index.toString(), value);
        }
        return row;
    }

}
