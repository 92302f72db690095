/*
 * Settles the MB0 parental-leave absences of one payslip as a group. It reuses the liquida and
 * creaElementi flow of MB2_CongediParentali, but supplies its own UniEmens step, credit record and
 * element ids. updateUniEmens makes each MB0_CongedoParentale write its day events and sums their
 * effective hours. It then stores indennita_inps_tot as a credit and records credited weeks for
 * event MB0. The static liquida is the entry point.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrCausalerecmat;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

public class MB0_Congediparentali extends MB2_CongediParentali implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {

    private final Logger LOGGER = Logger.getLogger( MB0_Congediparentali.class.getName() );

    public MB0_Congediparentali(Cedolino cedolino, List<? extends CalcoloAssenzaInps> mb0List) {
        super(cedolino, mb0List);
    }

    @Override
    protected void updateUniEmens() {
        // A null list skips all writes. An empty list still writes the credit and calls
        // updateSettAccredito with a null hour total.
        if (this.assenzeInpsList != null) {
            BigDecimal hhAssenzaTot = null;
            for (CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
                if (assenzaInps instanceof MB0_CongedoParentale) {
                    // MB1, MB2 and MB3 only log a warning here, but an MB0 absence spanning more
                    // than one day aborts the settlement.
                    if (assenzaInps.getAssenza().isPiuDiUnGiorno()) {
                        throw new RuntimeException("Inserimento errato dell'assenza da parte dell'utente");
                    }
                    MB0_CongedoParentale congedo = (MB0_CongedoParentale) assenzaInps;
                    congedo.updateUniemens();
                    final BigDecimal hhAssenza = congedo.getAssenza().getOreTotEff();
                    hhAssenzaTot = MathUtils.sumWithNull(hhAssenzaTot, hhAssenza); // TODO TEST
                } else {
                    // Any entry that is not an MB0_CongedoParentale also aborts.
                    throw new RuntimeException("Situazione imprevista");
                }
            }
            // The credit is written and committed before the credited weeks are updated.
            this.updateCredito();
            super.updateSettAccredito(this.getDatoretributivoDiRiferimento(), InpsEvento.get("MB0"), hhAssenzaTot);
            CayennePoConnection.myCommit(0);
        }
    }

    private void updateCredito() {
        final Posizionelavoratore pos_lav = this.getPosizioneLavoratore();
        // When the position is (4, 2023) or later per isUgualeOSuccessiva, the total goes to a
        // DrCausalecontribagg row for type L062, keyed also by month, year and the first absence's
        // motivo. Earlier positions use DrMaternitaacreditoaltre with recovery causale L062.
        if (pos_lav.isUgualeOSuccessiva(4, 2023)) {
            final DrTipocausalecontribagg tipoCaus = this.getTipoCausaleContribAgg();
            final Datoretributivo dato_retrib = this.getDatoretributivoDiRiferimento(); // NOTE dato_retrib di questo cedolino
            final Posizionelavoratore posLav = dato_retrib.getToPosizionelavoratore();
            // Month and year come from the reference dato retributivo's position, not from the
            // pos_lav used in the date test.
            final int mese = posLav.getMese();
            final int anno = posLav.getAnno();
            final String motivo = this.getFirstAssenza().getMotivo();
            final DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(dato_retrib, tipoCaus, mese, anno, motivo);
            contribAgg.setImportoannomeserif(this.indennita_inps_tot);
            CayennePoConnection.myCommit(0);
        } else {
            final Datoretributivo dato_retrib = this.getDatoretributivoDiRiferimento(); // NOTE dato_retrib di questo cedolino
            final DrMaternitaacreditoaltre dr_credito = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(this.getIdCausaleRecMat()));
            dr_credito.setImportorecmat(this.indennita_inps_tot);
            CayennePoConnection.myCommit(0);
        }
    }

    /**
     * Only the older branch of updateCredito reads this overridable code. The later branch uses
     * the fixed L062 of getTipoCausaleContribAgg.
     */
    protected String getIdCausaleRecMat() {
        return "L062";
    }

    private DrTipocausalecontribagg getTipoCausaleContribAgg() {
        return DrTipocausalecontribagg.get("L062");
    }

    @Override
    public int getIdElementoPerAssenza() {
        int elem = 0;
        if (this.isMensilizzato()) {
            elem = 1513;
        } else {
            elem = 1514;
        }
        return elem;
    }

    // TODO completare
    public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> mb0List) {
        if (ListUtils.isNotEmpty(mb0List)) {
            // The payslip comes from the first absence. The inherited instance liquida then runs
            // creaElementi before updateUniEmens.
            Cedolino cedolino = mb0List.get(0).getCedolino();
            MB0_Congediparentali allattamenti = new MB0_Congediparentali(cedolino, mb0List);
            allattamenti.liquida();
        }
    }

    @Override
    protected int getIdElementoPerIndennita() {
        return 1515;
    }
}
