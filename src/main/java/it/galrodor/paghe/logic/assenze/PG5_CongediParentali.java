/*
 * Handles a group of PG5 parental leaves. The settling is inherited from
 * PXX_CongediParentaliAbstract; this class sets causale type L331, absence element 1609 or 1610,
 * and allowance element 1611. The static liquida runs the group on the first leave's payslip; a
 * null or empty list does nothing.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class PG5_CongediParentali extends PXX_CongediParentaliAbstract {
    
    public <T extends CalcoloAssenzaInps> PG5_CongediParentali(Cedolino cedolino, List<T> permessoList) {
        super(cedolino, permessoList);
    }
    
    @Override
    protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
        return DrTipocausalecontribagg.get("L331");
    }

    @Override
    public int getIdElementoPerAssenza() {
        int elem = 0; // Non valorizzare
        // A mensilizzato worker gets element 1609, and any other worker gets 1610.
        if (isMensilizzato()) {
            elem = 1609;
        } else {
            elem = 1610;
        }
        return elem;
    }
    
    public static void liquida(Posizionelavoratore pos_lav, List<PG5_CongedoParentale> congList) {
        if (ListUtils.isNotEmpty(congList)) {
            Cedolino cedolino = congList.get(0).getCedolino();
            PG5_CongediParentali cong = new PG5_CongediParentali(cedolino, congList);
            cong.liquida();
        }
    }
    
    @Override
    protected int getIdElementoPerIndennita() {
        return 1611;
    }
}
