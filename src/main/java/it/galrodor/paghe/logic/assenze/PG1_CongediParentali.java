/*
 * Handles a group of PG1 parental leaves. The settling itself is inherited from
 * PXX_CongediParentaliAbstract; this class only sets causale type L328, absence element 1583 or
 * 1584, and allowance element 1585. The static liquida builds the group on the first leave's
 * payslip and runs it; a null or empty list does nothing.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class PG1_CongediParentali extends PXX_CongediParentaliAbstract {
    
    public <T extends CalcoloAssenzaInps> PG1_CongediParentali(Cedolino cedolino, List<T> permessoList) {
        super(cedolino, permessoList);
    }
    
    @Override
    protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
        return DrTipocausalecontribagg.get("L328");
    }

    @Override
    public int getIdElementoPerAssenza() {
        int elem = 0; // Non valorizzare
        // A mensilizzato worker gets element 1583, and any other worker gets 1584.
        if (isMensilizzato()) {
            elem = 1583;
        } else {
            elem = 1584;
        }
        return elem;
    }
    
    public static void liquida(Posizionelavoratore pos_lav, List<PG1_CongedoParentale> congList) {
        if (ListUtils.isNotEmpty(congList)) {
            Cedolino cedolino = congList.get(0).getCedolino();
            PG1_CongediParentali cong = new PG1_CongediParentali(cedolino, congList);
            cong.liquida();
        }
    }
    
    @Override
    protected int getIdElementoPerIndennita() {
        return 1585;
    }
}
