/*
 * Represents a single permit in a PF1 group. It keeps the RA1_Permesso behaviour and only computes
 * the INPS allowance at the BD_CENTO_PER_CENTO rate, without adding the rateo.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class PF1_Permesso extends RA1_Permesso implements IAssenzaInpsMB {

    private static final boolean ADD_RATEO = false;

    public PF1_Permesso(Cedolino cedolino, Assenza assenza) {
        super(cedolino, assenza);
    }

    @Override
    public List<Number> calcIndennitaInps() {
        return super.calcIndennitaInps(Consts.BD_CENTO_PER_CENTO, ADD_RATEO);
    }
}
