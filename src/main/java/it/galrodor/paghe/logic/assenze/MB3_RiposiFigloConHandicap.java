/*
 * Settles all MB3 absences of one payslip together, in the same flow as the MB1 and MB2 groups.
 * liquida creates the payslip elements and then updates UniEmens. In that step each
 * MB3_RiposoFigloConHandicap writes its day events and effective hours are summed.
 * indennita_inps_tot is then written to the DrMaternitaacredito row, and credited weeks are
 * recorded for event MB3. The static liquida is the entry point.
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

public class MB3_RiposiFigloConHandicap extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {

    private final Logger LOGGER = Logger.getLogger( MB3_RiposiFigloConHandicap.class.getName() );

    public <T extends CalcoloAssenzaInps> MB3_RiposiFigloConHandicap(Cedolino cedolino, List<? extends CalcoloAssenzaInps> mb2List) {
        super(cedolino, mb2List);
    }

    @Override
    protected void liquida() {
        // Empty or null lists do nothing. Elements are created before the UniEmens and credit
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
                if (assenzaInps instanceof MB3_RiposoFigloConHandicap) {
                    // An hourly absence over a working day is logged but still processed and
                    // counted.
                    if (assenzaInps.getAssenza().isPiuDiUnGiorno()) {
                        LOGGER.log( Level.WARNING, "Assenza espressa a ore dalla durata superiore alla giornata lavorativa." );
                    }
                    MB3_RiposoFigloConHandicap congedo = (MB3_RiposoFigloConHandicap) assenzaInps;
                    congedo.updateUniemens();
                    final BigDecimal hhAssenza = congedo.getAssenza().getOreTotEff();
                    // Hours accumulate from null via sumWithNull, so entries of 1 and 1 give 2.
                    hhAssenzaTot = MathUtils.sumWithNull(hhAssenzaTot, hhAssenza); // TODO TEST
                } else {
                    // Entries of any other type abort the settlement.
                    throw new RuntimeException("Situazione imprevista");
                }
            }
            // The credit is committed before the weeks of credit, and a final commit follows.
            this.updateCredito();
            super.updateSettAccredito(this.getDatoretributivoDiRiferimento(), InpsEvento.get("MB3"), hhAssenzaTot);
            CayennePoConnection.myCommit(0);
        }
    }

    private void updateCredito() {
        final Datoretributivo dato_retrib = this.getDatoretributivoDiRiferimento(); // NOTE dato_retrib di questo cedolino
        final DrMaternitaacredito dr_credito = DrMaternitaacredito.getOrCreate(dato_retrib);
        // Sets the credit row's setIndcongedoparentale amount to this group's total.
        dr_credito.setIndcongedoparentale(this.indennita_inps_tot);
        CayennePoConnection.myCommit(0);
    }

    protected String getIdCausaleRecMat() {
        return "L054";
    }

    @Override
    public int getIdElementoPerAssenza() {
        int elem = 0;
        // Mensilizzato payslips get element 1522, others 1523.
        if (this.isMensilizzato()) {
            elem = 1522;
        } else {
            elem = 1523;
        }
        return elem;
    }

    @Override
    public void creaElementi() {
        // TODO promemoria: i record senza gg_eff ANZI SENZA NESSUN VALORE IN "MATERNITA subordinato" (vedi lista a sx; non a caso sono racchiusi in un rettangolo) non vengono caricati nel db (mbpg_maternitaatips)
        // TODO verificare DEPR_INPS_P2_M_MBPG  DEPR_INPS_P6_M_MBPG   DEPR_INPS_P2_MB1pubb_MBPG   DEPR_INPS_P6_MB1pubb_MBPG
        it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = this.getDbEntityCedolino();
        // Without a database payslip entity nothing is created. Otherwise the absence, indemnity
        // and RMG info elements share one progressivo and are committed.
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

    public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> mb3List) {
        if (ListUtils.isNotEmpty(mb3List)) {
            // The payslip is taken from the first absence in the list.
            Cedolino cedolino = mb3List.get(0).getCedolino();
            MB3_RiposiFigloConHandicap allattamenti = new MB3_RiposiFigloConHandicap(cedolino, mb3List);
            allattamenti.liquida();
        }
    }

    @Override
    protected int getIdElementoPerIndennita() {
        return 1524;
    }
}
