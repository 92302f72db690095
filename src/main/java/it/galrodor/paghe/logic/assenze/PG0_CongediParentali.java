/*
 * Settles a group of PG0_CongedoParentale parental leaves on one payslip. The static liquida
 * builds the group on the payslip of the first leave and runs the instance liquida. The instance
 * liquida creates the absence and allowance elements, with no RMG info element, then runs
 * updateUniEmens. updateUniEmens updates each leave's UniEmens events, the L328 contribution
 * credit and the accrual difference. The absence element is 1580 or 1581 and the allowance element
 * is 1582. Each stage commits.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class PG0_CongediParentali extends PXX_CongediParentaliAbstract {
    public <T extends CalcoloAssenzaInps> PG0_CongediParentali(Cedolino cedolino, List<T> permessoList) {
        super(cedolino, permessoList);
    }

    @Override
    protected void liquida() {
        // A null or empty list does nothing. Otherwise the elements are created and committed
        // before the UniEmens and credit updates.
        if (ListUtils.isNotEmpty(assenzeInpsList)) {
            creaElementi();
            updateUniEmens();
        }
    }

    @Override
    protected void updateUniEmens() {
        if (assenzeInpsList != null) {
            // L'uniemens va aggiornato singolarmente per ogni assenza
            for (CalcoloAssenzaInps assenzaInps : assenzeInpsList) { /* polimorfismo: X1_Congedi -> X1_Congedo */
                // Every entry must be a PG0_CongedoParentale, or this cast throws
                // ClassCastException.
                PG0_CongedoParentale congedo = (PG0_CongedoParentale) assenzaInps;
                congedo.updateUniemens();
            }
            // Aggiornamento del conguaglio:
            updateCredito();
            // The accrual difference is tied to the first leave. The list is non-empty when this
            // is reached from liquida.
            super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(), getImponibilePerso());
            CayennePoConnection.myCommit(0);
        }
    }

    /**
     * Finds or creates the contribution record keyed by the reference dato retributivo, the
     * causale type, the month and year of the worker position, and the first leave's motivo. It
     * sets the record's amount to the total INPS allowance and commits.
     */
    private void updateCredito() {
        // Get 1:
        DrTipocausalecontribagg tipoCaus = getTipoCausaleContribAgg();
        Datoretributivo datoRetrib = getDatoretributivoDiRiferimento();
        // The reference dato retributivo must not be null, or this line throws
        // NullPointerException.
        Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();
        // get 2:
        int mese = posLav.getMese();
        int anno = posLav.getAnno();
        String motivo = getFirstAssenza().getMotivo();
        DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCaus, mese, anno, motivo);
        // Set 3:
        contribAgg.setImportoannomeserif(indennita_inps_tot); // L328
        CayennePoConnection.myCommit(0);
    }

    @Override
    protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
        return DrTipocausalecontribagg.get("L328");
    }

    @Override
    public int getIdElementoPerAssenza() {
        int elem = 0; // Non valorizzare
        // A mensilizzato worker gets element 1580, and any other worker gets 1581.
        if (isMensilizzato()) {
            elem = 1580;
        } else {
            elem = 1581;
        }
        return elem;
    }
    
    @Override
    public void creaElementi() {
        it.galrodor.paghe.logic.paghe.Cedolino dbCedolino = getDbEntityCedolino();
        // If the payslip has no database entity, no element is created.
        if (dbCedolino != null) {
            // The absence and allowance elements share one progressive number.
            int progressivo = getProgressivo();
            creaElementoPerAssenza(progressivo);
            creaElementoPerIndennita(progressivo); 
            commit();
        } 
    }

    /**
     * Every leave in the list is settled against the payslip of the first leave. A null or empty
     * list does nothing.
     */
    public static void liquida(Posizionelavoratore pos_lav, List<PG0_CongedoParentale> congList) {
        if (ListUtils.isNotEmpty(congList)) {
            Cedolino cedolino = congList.get(0).getCedolino();
            PG0_CongediParentali cong = new PG0_CongediParentali(cedolino, congList);
            cong.liquida();
        }
    }
    
    @Override
    protected int getIdElementoPerIndennita() {
        return 1582;
    }    

    @Override
    public void logAll() {
    }
}
