/*
 * Settles grouped PF1_Permesso absences. It reuses the RA1_Permessi flow and replaces the causale
 * type with L327, the absence element with 1586 or 1587, and the allowance element with 1588.
 * updateUniEmens updates each permit's UniEmens events, then the credit and accrual difference,
 * then commits. creaElementi writes the absence, allowance and RMG info elements under one
 * progressive number and commits.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

/**
 * Permessi raggruppati, liquidati con la causale contributiva L327.
 */
public class PF1_Permessi extends RA1_Permessi implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {

    public <T extends CalcoloAssenzaInps> PF1_Permessi(Cedolino cedolino, List<T> permessoList) {
        super(cedolino, permessoList);
    }

    @Override
    protected void updateUniEmens() {
        if (assenzeInpsList != null) {
            // L'uniemens va aggiornato singolarmente per ogni assenza
            for (CalcoloAssenzaInps assenzaInps : assenzeInpsList) { /* polimorfismo: X1_Permessi -> X1_Permesso */
                // Every list entry must be a PF1_Permesso, or this cast throws ClassCastException.
                PF1_Permesso permesso = (PF1_Permesso) assenzaInps; 
                permesso.updateUniemens();
            }
            // The credit is updated only after the UniEmens update of every permit.
            updateCredito(); 
            // The accrual difference refers to the first permit, so the list must be non-empty
            // when this line is reached.
            super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(), getImponibilePerso());
            CayennePoConnection.myCommit(0);
        }
    }

    @Override
    protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
        return DrTipocausalecontribagg.get("L327");
    }

    @Override
    public int getIdElementoPerAssenza() {
        int elem = 0; // Non valorizzare
        // A mensilizzato worker gets element 1586, and any other worker gets 1587. The value 0 is
        // never returned.
        if (isMensilizzato()) {
            elem = 1586;
        } else {
            elem = 1587;
        }
        return elem;
    }

    @Override
    public void creaElementi() {
        it.galrodor.paghe.logic.paghe.Cedolino dbCedolino = getDbEntityCedolino();
        // If the payslip has no database entity, no element is written and nothing is committed.
        if (dbCedolino != null) {
            int progressivo = getProgressivo();
            creaElementoPerAssenza(progressivo);
            creaElementoPerIndennita(progressivo);
            creaElementoInfoRmg(progressivo);
            commit();
        } 
    }

    @Override
    protected int getIdElementoPerIndennita() {
        return 1588;
    }

}
