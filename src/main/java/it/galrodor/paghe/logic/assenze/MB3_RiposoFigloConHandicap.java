/*
 * Per-absence MB3 rest: it computes the INPS indemnity at the BD_ZERO rate of
 * it.galrodor.paghe.logic.Consts with ADD_RATEI. It picks its base month the same way as
 * MB2_CongedoParentale and writes day events through updateEventoGiorno.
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

// importo nullo ma evento necessario, quindi recuperato sulla base degli orari medi del mese precedente (formula MBPG) e magari proporzionato alla durata minore dellorario di lavoro attuale

public class MB3_RiposoFigloConHandicap extends CalcoloAssenzaMB implements IAssenzaInpsMB {

    protected static final BigDecimal TRENTA_PER_100 = new BigDecimal("0.30");

    public static final boolean ADD_RATEI = true;

    public MB3_RiposoFigloConHandicap(Cedolino cedolino, Assenza assenza) {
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
                    // The first type 3 or 4 absence moves the base to the parent's previous month
                    // for that absence's absolute start date. A null result keeps the original
                    // month, and later absences are not checked.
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
        // Uses the BD_ZERO rate with ratei and a third flag of true. updateUniemens still records
        // the event.
        return super.calcIndennitaInps(Consts.BD_ZERO, ADD_RATEI, true); // TODO TEST
    }

    public void updateUniemens() {
        super.updateEventoGiorno();
    }
}
