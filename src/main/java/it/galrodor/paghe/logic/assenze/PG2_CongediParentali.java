/*
 * Handles a group of PG2 parental leaves. The settling is inherited from
 * PXX_CongediParentaliAbstract; this class sets causale type L330, absence element 1598 or 1599,
 * and allowance element 1600. The static liquida runs the group on the payslip of the first leave;
 * a null or empty list does nothing.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class PG2_CongediParentali extends PXX_CongediParentaliAbstract {
    
    public <T extends CalcoloAssenzaInps> PG2_CongediParentali(Cedolino cedolino, List<T> permessoList) {
        super(cedolino, permessoList);
    }
    
    @Override
    protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
        return DrTipocausalecontribagg.get("L330");
    }

    @Override
    public int getIdElementoPerAssenza() {
        int elem = 0; // Non valorizzare
        // A mensilizzato worker gets element 1598, and any other worker gets 1599.
        if (isMensilizzato()) {
            elem = 1598;
        } else {
            elem = 1599;
        }
        return elem;
    }
    
    public static void liquida(Posizionelavoratore pos_lav, List<PG2_CongedoParentale> congList) {
        if (ListUtils.isNotEmpty(congList)) {
            Cedolino cedolino = congList.get(0).getCedolino();
            PG2_CongediParentali cong = new PG2_CongediParentali(cedolino, congList);
            cong.liquida();
        }
    }
    
    @Override
    protected int getIdElementoPerIndennita() {
        return 1600;
    }    

    /**
     * logAll writes nothing for this group.
     */
    @Override
    public void logAll() {
    }
}
