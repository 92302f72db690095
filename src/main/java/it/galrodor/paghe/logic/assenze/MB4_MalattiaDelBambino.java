/*
 * Per-absence MB4 child illness: it computes the INPS indemnity at the rate from getPerc, which is
 * BD_ZERO here, and writes day events through updateEventoGiorno. Its base-month lookup moves the
 * parent's previous month back before the first type 3 or 4 absence found there.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class MB4_MalattiaDelBambino extends CalcoloAssenzaMB implements IAssenzaInpsMB {

    protected static final BigDecimal TRENTA_PER_100 = new BigDecimal("0.30");

    public static final boolean ADD_RATEI = false;

    public MB4_MalattiaDelBambino(Cedolino cedolino, Assenza assenza) {
        super(cedolino, assenza);
    }

    @Override
    protected Mese getMesePrecedente(Subordinato sub, Calendar cal) {
        Mese mese_prec = super.getMesePrecedente(sub, cal);
        if (mese_prec != null) {
            final Posizionesubordinato pos_sub_prec = mese_prec.getPosizioneSub();
            final List<Assenza> assenze = Assenza.getList(pos_sub_prec);
            if (assenze != null) {
                for (Assenza assenza : assenze) {
                    // Only the first type 3 or 4 absence counts. If the parent finds no month for
                    // its start date, the original previous month stays.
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
        // ADD_RATEI is not read here; the call passes true and false directly, so a subclass
        // changes the rate only by overriding getPerc.
        return super.calcIndennitaInps(this.getPerc(), true, false); // TODO TEST
    }

    protected BigDecimal getPerc() {
        return Consts.BD_ZERO;
    }

    public void updateUniemens() {
        super.updateEventoGiorno();
    }
}
