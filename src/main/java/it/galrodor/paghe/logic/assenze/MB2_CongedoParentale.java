/*
 * Per-absence MB2 parental leave: it computes the INPS indemnity at the BD_TRENTA_PER_100 rate and
 * writes day events through updateEventoGiorno. Its base month for averages is moved back before
 * an earlier type 3 or 4 event.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Consts;

import java.util.Calendar;
import java.util.List;

public class MB2_CongedoParentale extends CalcoloAssenzaMB implements IAssenzaInpsMB {

    public static final boolean ADD_RATEI = false;

    public MB2_CongedoParentale(Cedolino cedolino, Assenza assenza) {
        super(cedolino, assenza);
    }

    @Override
    protected Mese getMesePrecedente(Subordinato sub, Calendar cal) {
        Mese mese_prec = super.getMesePrecedente(sub, cal);
        // The first type 3 or 4 absence of the previous month replaces the base with the parent's
        // lookup for that event's absolute start. A null lookup keeps the original. For example,
        // leave in June with a type 3 event in May that started in March gives the parent's month
        // for March.
        if (mese_prec != null) {
            final Posizionesubordinato pos_sub_prec = mese_prec.getPosizioneSub();
            final List<Assenza> assenze = Assenza.getList(pos_sub_prec);
            if (assenze != null) {
                for (Assenza assenza : assenze) {
                    if (assenza.isTipo(3) || assenza.isTipo(4)) {
                        final Calendar cal2 = assenza.getCalInizioAssolutoEvento();
                        final Mese temp = super.getMesePrecedente(sub, cal2);
                        if (temp != null) {
                            mese_prec = temp;
                        }
                        break;
                    }
                }
            }
        }
        return mese_prec;
    }


    @Override
    public List<Number> calcIndennitaInps() {
        // ADD_RATEI is not read here; the call passes true and false directly.
        return super.calcIndennitaInps(Consts.BD_TRENTA_PER_100, true, false); // TODO TEST
    }

    public void updateUniemens() {
        super.updateEventoGiorno();
    }

}
