/*
 * Groups the PE1_Congedo absences of one payslip and settles them together. liquida first builds
 * the payslip elements, then runs updateUniEmens, which updates each absence's UniEmens events,
 * the contribution credit and the accrual difference. creaElementi writes three elements under one
 * progressive number, using element ids chosen here: 1583 or 1584 for the absence and 1585 for the
 * allowance. updateCredito stores the group's total INPS allowance on the contribution record of
 * causale type L323. Each stage commits through CayennePoConnection.myCommit(0).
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

public class PE1_Congedi extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {

    public <T extends CalcoloAssenzaInps> PE1_Congedi(Cedolino cedolino, List<T> permessoList) {
        super(cedolino, permessoList);
    }

    @Override
    public void liquida() {
        // A null or empty list creates nothing and commits nothing. When the list has entries, the
        // elements are created and committed before the UniEmens and credit updates run.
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
                // Every list entry must be a PE1_Congedo, or this cast throws ClassCastException.
                PE1_Congedo permesso = (PE1_Congedo) assenzaInps;
                permesso.updateUniemens();
            }
            // Aggiornamento del conguaglio:
            updateCredito();
            // The accrual difference is tied to the first absence of the list and uses the
            // imponibile lost across the whole group. When called from liquida the list is
            // non-empty, so getFirst has an element.
            super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(), getImponibilePerso());
            CayennePoConnection.myCommit(0);
        }
    }    

    /**
     * Finds or creates the contribution record keyed by the reference dato retributivo, the
     * causale type, the month and year of its worker position, and the motivo of the first
     * absence. It then sets the record's amount to indennita_inps_tot and commits.
     */
    protected void updateCredito() {
        // Get 1:
        DrTipocausalecontribagg tipoCaus = getTipoCausaleContribAgg();
        Datoretributivo datoRetrib = getDatoretributivoDiRiferimento();
        // The reference dato retributivo must not be null; otherwise dereferencing it here throws
        // NullPointerException.
        Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();
        // get 2:
        int mese = posLav.getMese();
        int anno = posLav.getAnno();
        String motivo = getFirstAssenza().getMotivo();
        DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCaus, mese, anno, motivo);
        // Set 3:
        contribAgg.setImportoannomeserif(indennita_inps_tot); // L323
        CayennePoConnection.myCommit(0);
    }

    /**
     * This method is protected, so a subclass can supply a different causale type. The
     * updateCredito method asks this method for the type.
     */
    protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
        return DrTipocausalecontribagg.get("L323");
    }

    @Override
    public int getIdElementoPerAssenza() {
        // The initial 0 is always replaced. A mensilizzato worker gets element 1583, and any other
        // worker gets 1584.
        int elem = 0; // Non valorizzare
        if (isMensilizzato()) {
            elem = 1583;
        } else {
            elem = 1584;
        }
        return elem;
    }

    @Override
    public void creaElementi() {
        it.galrodor.paghe.logic.paghe.Cedolino dbCedolino = getDbEntityCedolino();
        // If the payslip has no database entity, no element is created or committed.
        if (dbCedolino != null) {
            // The absence, allowance and RMG info elements share this progressive number.
            int progressivo = getProgressivo();
            creaElementoPerAssenza(progressivo);
            creaElementoPerIndennita(progressivo); 
            creaElementoInfoRmg(progressivo);
            commit();
        }
    }

    @Override
    protected int getIdElementoPerIndennita() {
        return 1585;
    }    

    @Override
    public void logAll() {
    }
}
