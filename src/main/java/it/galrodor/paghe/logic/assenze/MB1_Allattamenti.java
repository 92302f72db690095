/*
 * Settles all MB1 allattamento absences of one payslip together. liquida creates the payslip
 * elements and then updates UniEmens. In that step each MB1_Allattamento writes its day events and
 * their effective hours are summed. indennita_inps_tot is then stored as the allattamento
 * indemnity of the DrMaternitaacredito row, and credited weeks are recorded for event MB1. The
 * static liquida builds the group from a list and starts it.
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

public class MB1_Allattamenti extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {

    private final Logger LOGGER = Logger.getLogger( MB1_Allattamenti.class.getName() );

    public <T extends CalcoloAssenzaInps> MB1_Allattamenti(Cedolino cedolino, List<T> mb1List) {
        super(cedolino, mb1List);
    }

    @Override
    protected void liquida() {
        // Empty or null lists do nothing. Elements are created before the UniEmens and credit
        // writes.
        if (ListUtils.isNotEmpty(this.assenzeInpsList)) {
            this.getProgressivo();
            this.creaElementi(); // TODO progressivo
            this.updateUniEmens();
        }
    }

    @Override
    protected void updateUniEmens() {
        if (this.assenzeInpsList != null) {
            BigDecimal hhAssenzaTot = null;
            for (CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
                if (assenzaInps instanceof MB1_Allattamento) {
                    // An hourly absence longer than a working day is only logged and is still
                    // counted.
                    if (assenzaInps.getAssenza().isPiuDiUnGiorno()) {
                        LOGGER.log( Level.WARNING, "Assenza espressa a ore dalla durata superiore alla giornata lavorativa." );
                    }
                    MB1_Allattamento allattamento = (MB1_Allattamento) assenzaInps;
                    allattamento.updateUniemens();
                    final BigDecimal hhAssenza = allattamento.getAssenza().getOreTotEff();
                    // hhAssenzaTot starts null and is accumulated with sumWithNull, so entries of
                    // 2 and 3 hours give 5.
                    hhAssenzaTot = MathUtils.sumWithNull(hhAssenzaTot, hhAssenza); // TODO TEST
                } else {
                    // Any entry that is not an MB1_Allattamento aborts the settlement.
                    throw new RuntimeException("Situazione imprevista");
                }
            }
            // The credit is written and committed first, then the weeks of credit, then a final
            // commit runs.
            this.updateCredito();
            super.updateSettAccredito(this.getDatoretributivoDiRiferimento(), InpsEvento.get("MB1"), hhAssenzaTot);
            CayennePoConnection.myCommit(0);
        }
    }

    private void updateCredito() {
        final Datoretributivo dato_retrib = this.getDatoretributivoDiRiferimento(); // NOTE dato_retrib di questo cedolino
        final DrMaternitaacredito dr_credito = DrMaternitaacredito.getOrCreate(dato_retrib);
        // Sets the allattamento amount to the group total, replacing any value already there.
        dr_credito.setIndallattamento(this.indennita_inps_tot);
        CayennePoConnection.myCommit(0);
    }

    @Override
    public int getIdElementoPerAssenza() {
        int elem = 0;
        // Mensilizzato payslips get element 1516, others 1517.
        if (this.isMensilizzato()) {
            elem = 1516;
        } else {
            elem = 1517;
        }
        return elem;
    }

    @Override
    public void creaElementi() {
        // TODO promemoria: i record senza gg_eff ANZI SENZA NESSUN VALORE IN "MATERNITA subordinato" (vedi lista a sx; non a caso sono racchiusi in un rettangolo) non vengono caricati nel db (mbpg_maternitaatips)
        // TODO verificare DEPR_INPS_P2_M_MBPG  DEPR_INPS_P6_M_MBPG   DEPR_INPS_P2_MB1pubb_MBPG   DEPR_INPS_P6_MB1pubb_MBPG
        it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = this.getDbEntityCedolino();
        // Without a database payslip entity nothing is created or committed. Otherwise the
        // absence, indemnity and RMG info elements share one progressivo.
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

    public static void liquida(Posizionelavoratore pos_lav, List<MB1_Allattamento> mb1List) {
        if (ListUtils.isNotEmpty(mb1List)) {
            // The payslip is taken from the first absence, so all entries are expected to belong
            // to it.
            Cedolino cedolino = mb1List.get(0).getCedolino();
            MB1_Allattamenti allattamenti = new MB1_Allattamenti(cedolino, mb1List);
            allattamenti.liquida();
        }
    }

    @Override
    protected int getIdElementoPerIndennita() {
        return 1518;
    }

}
