/*
 * Per-absence MB0 parental leave: it computes the INPS indemnity at the BD_TRENTA_PER_100 rate
 * without ratei, keeps MB2_CongedoParentale's base-month lookup, and writes day events through
 * updateEventoGiorno.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class MB0_CongedoParentale extends MB2_CongedoParentale implements IAssenzaInpsMB {

    private static final boolean ADD_RATEO = false;

    public MB0_CongedoParentale(Cedolino cedolino, Assenza assenza) {
        super(cedolino, assenza);
    }

    @Override
    public List<Number> calcIndennitaInps() {
        return super.calcIndennitaInps(Consts.BD_TRENTA_PER_100, ADD_RATEO);
    }

    @Override
    public void updateUniemens() {
        super.updateEventoGiorno();
    }


}
