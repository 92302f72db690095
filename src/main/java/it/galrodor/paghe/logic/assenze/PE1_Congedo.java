/*
 * Represents a single PE1 leave absence. It computes its INPS allowance at the BD_TRENTA_PER_100
 * rate without adding the rateo, and updates its daily UniEmens event when PE1_Congedi calls
 * updateUniemens.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class PE1_Congedo extends CalcoloAssenzaMX implements IAssenzaInpsMB {

    private static final boolean ADD_RATEO = false;

    public PE1_Congedo(Cedolino cedolino, Assenza assenza) {
        super(cedolino, assenza);
    }

    @Override
    public List<Number> calcIndennitaInps() {
        return super.calcIndennitaInps(Consts.BD_TRENTA_PER_100, ADD_RATEO);
    }

    @Override
    public void liquida() {
        // This method always throws. A single absence is settled only through PE1_Congedi, which
        // calls updateUniemens on each absence instead.
        throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
    }

    public void updateUniemens() {
        super.updateEventoGiorno();
    }

}
