/*
 * Computes FOI-based revaluation figures between two months: a percentage variation returned as a
 * fraction, and a revaluation coefficient. Each figure divides the later index by the earlier one.
 * When the two indices are on different bases, raccorda first rescales the earlier index onto the
 * later base with the fixed linking coefficients. The month-and-year and Calendar overloads only
 * look up the two IstatFoi records and choose the decimal count before delegating.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.paghe.IstatFoi;
import it.galrodor.types.Consts;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Rivalutazione {

    /**
     * raccorda keys these by the later base year; dividing an index on the older base by one of
     * them moves it onto the next base.
     */
    public static final BigDecimal COEFF_RACCORDO_1995_2010 = new BigDecimal("1.373");
    public static final BigDecimal COEFF_RACCORDO_2010_2015 = new BigDecimal("1.071");
    public static final BigDecimal COEFF_RACCORDO_2015_2025 = new BigDecimal("1.214");

    private static final int CIFRE_SMALL = 3;
    /**
     * Ten decimals, used only by calcPercFoi; the overloads without a digit count round to
     * CIFRE_SMALL, three.
     */
    private static final int CIFRE = CIFRE_SMALL + 7;

    public static BigDecimal calcPercFoi(Calendar start, Calendar end) throws Exception {
        // Calendar months are zero-based, so adding 1 gives the 1 to 12 month used by the
        // month-and-year overloads.
        int mese_start = start.get(Calendar.MONTH) + 1;
        int anno_start = start.get(Calendar.YEAR);
        int mese_end = end.get(Calendar.MONTH) + 1;
        int anno_end = end.get(Calendar.YEAR);
        return getVariazPercentuale(mese_start, anno_start, mese_end, anno_end, CIFRE);
    }

    /**
     * Variazione percentuale rivalutazione FOI
     * 
     * @param mese_start
     *            Mese dalla quale partire es 1=gennaio
     * @param anno_start
     *            Anno dal quale partire 2010=2010
     * @param mese_end
     *            Mese al quale arrivare INCLUSO es 10=ottobre
     * @param anno_end
     *            Anno al quale arrivare INCLUSO es 2010
     * @return variazione percentuale indice Foi da start a end (incluso anche mese_end)
     */
    public static BigDecimal getVariazPercentuale(int mese_start, int anno_start, int mese_end, int anno_end) throws Exception {
        int cifreDecimali = CIFRE_SMALL;
        return getVariazPercentuale(mese_start, anno_start, mese_end, anno_end, cifreDecimali);
    }

    public static BigDecimal getVariazPercentuale(int mese_start, int anno_start, int mese_end, int anno_end, int cifreDecimali)
            throws Exception {
        IstatFoi foi_prec = IstatFoi.get(mese_start, anno_start);
        IstatFoi foi_corrente = IstatFoi.get(mese_end, anno_end);
        return getVariazPercentuale(foi_prec, foi_corrente, cifreDecimali);
    }

    /**
     * Variazione percentuale rivalutazione FOI
     * 
     * @param foi1
     *            !!! NON INCLUSO IL MESE, ANNO !!!
     * @param foi2
     *            !!!! INCLUSO IL MESE ANNO
     */
    public static BigDecimal getVariazPercentuale(IstatFoi foi1, IstatFoi foi2) throws Exception {
        int cifreDecimali = CIFRE_SMALL;
        return getVariazPercentuale(foi1, foi2, cifreDecimali);
    }

    public static BigDecimal getVariazPercentuale(IstatFoi foi1, IstatFoi foi2, int cifreDecimali) throws Exception {
        // bd rappresenta la rivalutaz: 1.023 (+2,3%)
        BigDecimal bd = null;
        // If either record is missing, the method returns null instead of throwing.
        if (foi1 != null && foi2 != null) {
            MeseAnno m1 = foi1.getMeseAnno();
            MeseAnno m2 = foi2.getMeseAnno();
            // Equal months are allowed and give a variation of zero; only a second month earlier
            // than the first is rejected.
            if (m1.compareTo(m2) > 0) {
                throw new IllegalArgumentException("Argomenti non validi: arg1 > arg2");
            }
            BigDecimal indice1 = foi1.getIndice();
            Integer base1 = foi1.getBase();
            BigDecimal indice2 = foi2.getIndice();
            Integer base2 = foi2.getBase();
            boolean bContinue = false;
            if (base1.intValue() == base2.intValue()) {
                bContinue = true;
            } else {
                indice1 = raccorda(indice1, base1, base2);
                if (indice1 != null) {
                    bContinue = true;
                }
            }
            if (bContinue) {
                // Example with equal bases: indices 100.0 and 104.5 give 1.045, then 0.045 after
                // subtracting one, so a 4.5% rise comes back as 0.045 rounded to cifreDecimali
                // places.
                bd = indice2.divide(indice1, MathUtils.highPrecisionContext);
                bd = bd.subtract(Consts.BD_UNO); // Da 1,03 a 0,03
                bd = MathUtils.roundDecimal(bd, cifreDecimali);
            }
        }
        return bd;
    }

    /**
     * Coefficiente di rivalutazione
     * 
     * @param foi1
     *            !!! NON INCLUSO IL MESE, ANNO !!!
     * @param foi2
     *            !!! INCLUSO IL MESE, ANNO !!!
     */
    public static BigDecimal getCoeff(IstatFoi foi1, IstatFoi foi2) throws Exception {
        BigDecimal bd = null;
        // There is no null check here, unlike the three-argument getVariazPercentuale, so both
        // records must be non-null.
        BigDecimal indice1 = foi1.getIndice();
        Integer base1 = foi1.getBase();
        BigDecimal indice2 = foi2.getIndice();
        Integer base2 = foi2.getBase();
        boolean bContinue = false;
        if (base1.intValue() == base2.intValue()) {
            bContinue = true;
        } else {
            indice1 = raccorda(indice1, base1, base2);
            if (indice1 != null) {
                bContinue = true;
            }
        }
        if (bContinue) {
            bd = indice2.divide(indice1, MathUtils.defaultContext);
            // The coefficient keeps the ratio without subtracting one: indices 100 and 110 give
            // 1.1000, rounded half-up to four decimals.
            bd = MathUtils.roundDecimal(bd, 4, RoundingMode.HALF_UP);
        }
        return bd;
    }

    @Deprecated
    private static BigDecimal raccorda(BigDecimal indice_prec, Integer base1, Integer base2) throws Exception {
        BigDecimal _indice_prec = indice_prec; // copia locale dell'indice di partenza
        // Only bases from 1995 to 2025 can be linked; outside that span there is no chain of
        // coefficients, so the method throws.
        if (base1 < 1995 || base2 > 2025) { // TODO spostare la 2025 a costante generale
            throw new Exception("Attenzione impossibile calcolare la variazione percentuale dell'indice istat: indice di raccordo assente");
        }
        if (base1 > base2) {
            throw new IllegalArgumentException("La base del primo parametro è superiore a quella del secondo.");
        }
        // indici di raccordo da usare per la variazione
        Map<Integer, BigDecimal> mapIndiciRaccordo = new HashMap<Integer, BigDecimal>();
        mapIndiciRaccordo.put(2010, Rivalutazione.COEFF_RACCORDO_1995_2010);
        mapIndiciRaccordo.put(2015, Rivalutazione.COEFF_RACCORDO_2010_2015);
        mapIndiciRaccordo.put(2025, Rivalutazione.COEFF_RACCORDO_2015_2025);
        // Each linking year strictly after base1 and up to base2 adds one division. Example: base1
        // 1995 and base2 2015 select 2010 and 2015, so the index is divided by 1.373 and by 1.071.
        // HashMap iteration order does not change which coefficients apply, only the rounding of
        // intermediate steps.
        if (base1.intValue() != base2.intValue()) {
            Set<Integer> anni = mapIndiciRaccordo.keySet();
            for (Integer annoRaccordo : anni) {
                if (annoRaccordo > base1 && annoRaccordo <= base2) {
                    BigDecimal indiceRaccordo = mapIndiciRaccordo.get(annoRaccordo);
                    // riporta l'indice alla base successiva dividendo per il coefficiente di raccordo
                    _indice_prec = _indice_prec.divide(indiceRaccordo, MathUtils.defaultContext);
                }
            }
        }
        return _indice_prec;
    }
}
