/*
 * Per-absence MB1 allattamento: it computes the INPS indemnity at the BD_CENTO_PER_CENTO rate with
 * ADD_RATEI and a third flag of true. It uses the parent's previous-month lookup and writes day
 * events through updateEventoGiorno.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class MB1_Allattamento extends CalcoloAssenzaMB implements IAssenzaInpsMB {

    public static final boolean ADD_RATEI = true;

    public MB1_Allattamento(Cedolino cedolino, Assenza assenza) {
        super(cedolino, assenza);
    }

    @Override
    public List<Number> calcIndennitaInps() {
        return super.calcIndennitaInps(Consts.BD_CENTO_PER_CENTO, ADD_RATEI, true); // TODO TEST
    }

    public void updateUniemens() {
        super.updateEventoGiorno();
    }

}
