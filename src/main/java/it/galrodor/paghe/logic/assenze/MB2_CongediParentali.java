/*
 * Settles all MB2 parental-leave absences of one payslip together, and is the base of
 * MB0_Congediparentali, which inherits liquida and creaElementi. liquida creates the payslip
 * elements and then updates UniEmens. In that step each MB2_CongedoParentale writes its day events
 * and effective hours are summed. indennita_inps_tot then becomes the parental-leave amount of the
 * DrMaternitaacredito row, and credited weeks are recorded for event MB2.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MB2_CongediParentali extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {

    private final Logger LOGGER = Logger.getLogger( MB2_CongediParentali.class.getName() );

    public <T extends CalcoloAssenzaInps> MB2_CongediParentali(Cedolino cedolino, List<? extends CalcoloAssenzaInps> mb2List) {
        super(cedolino, mb2List);
    }

    @Override
    protected void liquida() {
        // Empty or null lists do nothing. Element creation comes before the UniEmens and credit
        // writes.
        if (ListUtils.isNotEmpty(this.assenzeInpsList)) {
            this.creaElementi(); // TODO progressivo
            this.updateUniEmens();
        }
    }

    @Override
    protected void updateUniEmens() {
        if (this.assenzeInpsList != null) {
            BigDecimal hhAssenzaTot = null;
            for (CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
                if (assenzaInps instanceof MB2_CongedoParentale) {
                    // Over-long hourly absences are only logged, not rejected.
                    if (assenzaInps.getAssenza().isPiuDiUnGiorno()) {
                        LOGGER.log( Level.WARNING, "Assenza espressa a ore dalla durata superiore alla giornata lavorativa." );
                    }
                    MB2_CongedoParentale congedo = (MB2_CongedoParentale) assenzaInps;
                    congedo.updateUniemens();
                    final BigDecimal hhAssenza = congedo.getAssenza().getOreTotEff();
                    // Hours sum from a null start via sumWithNull, so entries of 1.5 and 2 give
                    // 3.5.
                    hhAssenzaTot = MathUtils.sumWithNull(hhAssenzaTot, hhAssenza); // TODO TEST
                } else {
                    // Any other entry type aborts the settlement.
                    throw new RuntimeException("Situazione imprevista");
                }
            }
            // The credit is committed before the weeks of credit are written.
            this.updateCredito();
            super.updateSettAccredito(this.getDatoretributivoDiRiferimento(), InpsEvento.get("MB2"), hhAssenzaTot);
            CayennePoConnection.myCommit(0);
        }
    }

    private void updateCredito() {
        final Datoretributivo dato_retrib = this.getDatoretributivoDiRiferimento(); // NOTE dato_retrib di questo cedolino
        final DrMaternitaacredito dr_credito = DrMaternitaacredito.getOrCreate(dato_retrib);
        // Replaces the parental-leave amount with the group total.
        dr_credito.setIndcongedoparentale(this.indennita_inps_tot);
        CayennePoConnection.myCommit(0);
    }

    @Override
    public int getIdElementoPerAssenza() {
        int elem = 0;
        // Mensilizzato payslips get element 1519, others 1520.
        if (this.isMensilizzato()) {
            elem = 1519;
        } else {
            elem = 1520;
        }
        return elem;
    }

    @Override
    public void creaElementi() {
        // TODO promemoria: i record senza gg_eff ANZI SENZA NESSUN VALORE IN "MATERNITA subordinato" (vedi lista a sx; non a caso sono racchiusi in un rettangolo) non vengono caricati nel db (mbpg_maternitaatips)
        // TODO verificare DEPR_INPS_P2_M_MBPG  DEPR_INPS_P6_M_MBPG   DEPR_INPS_P2_MB1pubb_MBPG   DEPR_INPS_P6_MB1pubb_MBPG
        it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = this.getDbEntityCedolino();
        // With no database payslip entity nothing is created. Otherwise the three elements share
        // one progressivo and are committed together.
        if (_dbentitycedolino != null) {
            final int progressivo = this.getProgressivo();
            this.creaElementoPerAssenza(progressivo);
            this.creaElementoPerIndennita(progressivo);
            this.creaElementoInfoRmg(progressivo);
            this.commit();
        }
    }

    @Override
    public void logAll() {
    }

    public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> mb2List) {
        if (ListUtils.isNotEmpty(mb2List)) {
            // The payslip comes from the first absence, and entries are expected to share it.
            Cedolino cedolino = mb2List.get(0).getCedolino();
            MB2_CongediParentali allattamenti = new MB2_CongediParentali(cedolino, mb2List);
            allattamenti.liquida();
        }
    }

    @Override
    protected int getIdElementoPerIndennita() {
        return 1521;
    }
}
