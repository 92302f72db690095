/*
 * Gathers a worker's absence records (Assenza) and measures them for payroll. Static finders build
 * raw SQL over ASSENZA and run it through CayennePoConnection. The calc methods keep only absences
 * that pass one test (isCig, isPagamentoInps, isRetribuitaOIntegrata or its negation) and then sum
 * hours or count days. Every hour total goes through calcHhTotEffetOMens. Day counts come from
 * each absence's getGgEffettiviAssenza, fed with the month's holidays and the work schedule. Only
 * getAssenzeInps reads instance state: the Cedolino given to the constructor.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.ITimeInterval;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.SetUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.cayenne.query.SQLTemplate;

public class Assenze {

    /**
     * The four IDTIPOASSENZA values that getCigList passes to its IN (...) filter; together with
     * the other three below they define which absence types that finder returns.
     */
    private static final int ID_CGO = 15;
    private static final int ID_CGO_ZEROORE = 59;
    private static final int ID_CGS = 16;
    private static final int ID_CGS_ZEROORE = 60;

    /**
     * Read only by getAssenzeInps, which takes the position from it.
     */
    private Cedolino cedolino = null;

    public Assenze(Cedolino cedolino) {
        this.cedolino = cedolino;
    }

    /**
     * Returns null when posizioni is null and an empty list when no row matches. Otherwise it runs
     * one query per position and appends the rows in position order, so the same record can appear
     * more than once if a position repeats in the input.
     */
    public static List<Assenza> getCigList(List<Posizionesubordinato> posizioni) {
        List<Assenza> assenze = null;
        if (posizioni != null) {
            assenze = new ArrayList<Assenza>();

            List<Integer> args = new ArrayList<Integer>();
            args.add(ID_CGO);
            args.add(ID_CGO_ZEROORE);
            args.add(ID_CGS);
            args.add(ID_CGS_ZEROORE);

            Iterator<Posizionesubordinato> iter = posizioni.iterator();
            while (iter.hasNext()) {
                Posizionesubordinato pos_sub = iter.next();
                Integer idpos = pos_sub.getIdposizione();
                String query = "SELECT * FROM ASSENZA WHERE IDPOSIZIONE = " + idpos + " AND IDTIPOASSENZA IN (" + SqlUtils.list2Csv(args) + ")";
                SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
                List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
                if (ListUtils.isNotEmpty(list)) {
                    assenze.addAll(list);
                }
            }
        }
        return assenze;
    }

    /**
     * Collects the distinct positions referenced by the absences, with distinctness decided by the
     * HashSet's equals. A null list gives an empty set. Every element must be an Assenza or the
     * cast throws ClassCastException.
     */
    public static Set getPosizionisubSet(List assenze) {
        Set<Posizionesubordinato> set = new HashSet<Posizionesubordinato>();
        if (assenze != null) {
            Iterator iter = assenze.iterator();
            while (iter.hasNext()) {
                Assenza assenza = (Assenza) iter.next();
                Posizionesubordinato pos_sub = assenza.getToPosizionesubordinato();
                set.add(pos_sub);
            }
        }
        return set;
    }

    /**
     * Unions the days each absence shares with ti2, then sorts them chronologically through
     * Calendar's natural ordering. For example, absences on the 3rd–5th and the 5th–6th, clipped
     * to a month, give {3,4,5,6} with the 5th once. assenze must not be null, since the for-each
     * dereferences it.
     */
    public static SortedSet<Calendar> toGiorni(List<Assenza> assenze, TimeInterval ti2) {
        SortedSet<Calendar> days_sorted = null;
        Set<Calendar> days_set = new HashSet<Calendar>();
        for (Assenza assenza : assenze) {
            TimeInterval ti = assenza.getTimeInterval();
            List<Calendar> list = TimeInterval.retainAll(ti, ti2);
            days_set = SetUtils.merge(days_set, list);
        }
        days_sorted = new TreeSet<Calendar>(days_set);
        return days_sorted;
    }

    /**
     * Unions the week ids of all absences into an ascending set. Duplicate ids collapse, and a
     * null list or a null week list is skipped, so the result is never null.
     */
    public static SortedSet<Integer> getIdSettimaneAssenze(List<Assenza> listAssenzeInps) {
        SortedSet<Integer> set = new TreeSet<Integer>();
        if (listAssenzeInps != null) {
            Iterator<Assenza> iter = listAssenzeInps.iterator();
            while (iter.hasNext()) {
                Assenza a = iter.next();
                List<Integer> l = a.getWeekList();
                if (l != null) {
                    Iterator<Integer> iter2 = l.iterator();
                    while (iter2.hasNext()) {
                        Integer id = iter2.next();
                        set.add(id);
                    }
                }
            }
        }
        return set;
    }

    /**
     * Finds absences of the worker across all of his positions by joining POSIZIONELAVORATORE. A
     * row is dropped only if both of its dates fall before dal or both fall after al, so any
     * overlap is kept. For a range of the 10th–20th: 5th–9th is dropped, while 5th–12th and
     * 1st–30th are kept. Returns null when ti is null.
     */
    public static List<Assenza> getListPerEccesso(ITimeInterval ti) {
        List<Assenza> list = null;
        if (ti != null) {
            Integer idlavoratore = ti.getLavoratore().getIdlavoratore();
            String dal = FirebirdSQL.date2StringFirebird(ti.getDateStart());
            String al = FirebirdSQL.date2StringFirebird(ti.getDateEnd());
            String query = "SELECT ASSENZA.* FROM ASSENZA, POSIZIONELAVORATORE WHERE ASSENZA.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore + " AND NOT(  (GIORNODAL < '" + dal + "' AND GIORNOAL < '" + dal + "') OR  (GIORNODAL > '" + al + "' AND GIORNOAL > '" + al + "'))";
            SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
            list = CayennePoConnection.performQuery(rawSelect);
        }
        return list;
    }

    /**
     * Builds the week from the position's reference year and month plus idsettimana. possub, its
     * month and idsettimana must be non-null, because they are unboxed with shortValue.
     */
    public static List<Assenza> getListPerEccesso(Posizionesubordinato possub, Short idsettimana, String idinpsevento) {

        Integer anno = possub.getAnnoriferimento();
        Short mese = possub.getMeseriferimento();

        TimeInterval ti = TimeInterval.factoryWeekNelMese(anno, mese.shortValue(), idsettimana.shortValue());

        String dal = FirebirdSQL.date2StringFirebird(ti.getDateStart());
        String al = FirebirdSQL.date2StringFirebird(ti.getDateEnd());

        // The four OR'd clauses cover an absence inside the week, one spanning it, one ending in
        // it and one starting in it. Together they amount to an inclusive overlap test.
        String query = "SELECT ASSENZA.* FROM ASSENZA, TIPOASSENZA WHERE ASSENZA.IDTIPOASSENZA = TIPOASSENZA.IDTIPOASSENZA AND IDPOSIZIONE = " + possub.getIdposizione() + " AND (( GIORNODAL >= '" + dal + "' AND GIORNOAL <= '" + al + "') OR ( GIORNODAL <= '" + dal + "' AND GIORNOAL >= '" + al + "') OR ( GIORNOAL >= '" + dal + "' AND GIORNOAL <= '" + al + "') OR ( GIORNODAL >= '" + dal + "' AND GIORNODAL <= '" + al + "'))";

        // Single quotes are doubled so the event code stays one SQL string literal. A null code
        // instead keeps every absence whose type has any INPS event.
        if (idinpsevento != null) {
            query += " AND TIPOASSENZA.IDINPSEVENTO = '" + idinpsevento.replace("'", "''") + "'";
        } else {
            query += " AND TIPOASSENZA.IDINPSEVENTO IS NOT NULL";
        }

        SQLTemplate rawSelect = new SQLTemplate(Assenza.class, query);
        List<Assenza> list = CayennePoConnection.performQuery(rawSelect);
        return list;
    }

    /**
     * Calcola quante ore di assenza (non integrate) ha il lavoratore che
     * ricorre negli histo-dati di quel mese
     */
    @Deprecated
    public BigDecimal calcHhInpsAssenzaNonIntegrate(Datoretributivo dato, Mese.TipoFestivita tipoFestivita, Mese.TipoCalcoloGgSolari e) {
        // Starts from zero, so with no qualifying absence the result is zero rather than null.
        // Only absences that are neither paid nor integrated are summed, and over their whole
        // extent, because the filter passed is null.
        List<Assenza> list = Assenza.getList(dato);
        BigDecimal hhTot = Consts.BD_ZERO;

        Orario orario = dato.getToPosizionesubordinato().getOrario();
        if (list != null) {
            for (Assenza assenza : list) {
                if (!assenza.isRetribuitaOIntegrata()) {
                    BigDecimal hh = calcHhTotEffetOMens(assenza, orario, null, e);
                    hhTot = MathUtils.sumWithNull(hhTot, hh);
                }
            }
        }
        return hhTot;
    }

    /**
     * Calcola il numero di giornate (anche frazionate) di assenza non integrate
     * ne' retribuite che cadono all'interno della settimana indicata.
     * Il primo giorno dell'assenza conta per la frazione di giornata non lavorata.
     * 
     * @param dato
     * @param week
     * @param tipoFestivita
     * @return
     */
    public static BigDecimal calcGgEffettiviAssenzaNonIntegrataORetrib(Datoretributivo dato, TimeInterval week, Mese.TipoFestivita tipoFestivita) {
        // Each absence's days are added on their own, so a day covered by two absences counts
        // twice here. The int overload below dedupes them in a set instead.
        BigDecimal tot = Consts.BD_ZERO;
        List<Assenza> list = Assenza.getList(dato); // TODO: Questo metodo dovrebbe
												   // ricevere il TimeInterval restituito dal OolInps
        // all'interno del quale
    	// si vogliono considerare le assenze, oppure un intero mese.  
        if (list != null) {
            // Schedule and holidays come from the worker position and the dato's month, not from
            // the subordinate position used by the hour methods.
            Orario orario = dato.getToPosizionelavoratore().getToOrario();
            Set<Festivita> festivitavigenti = dato.getMese().getAllFestivitaVigenti();
            for (Assenza assenza : list) {
                if (!assenza.isRetribuitaOIntegrata()) {
                    Calendar dal = assenza.getDal();
                    Set<Calendar> days = assenza.getGgEffettiviAssenza(festivitavigenti, orario, tipoFestivita);
                    for (Calendar cal : days) {
                        if (week.isDateInRange(cal)) {
                            // The absence's first day counts only for the unworked share. With 8
                            // scheduled hours and 3 worked, that day adds (8-3)/8 = 0.625, while
                            // every later day in the week adds 1.
                            if (DateUtils.areEqual(cal, dal)) { // Primo giorno: frazione di giornata
                                BigDecimal orePreviste = orario.getOreGiorno(cal.get(Calendar.DAY_OF_WEEK));
                                BigDecimal orePresenzaPrimoGiorno = assenza.getOreLavPrimoGgOppureOreLavOrdinario();
                                BigDecimal oreAssenzaPrimoGiorno = orePreviste.subtract(orePresenzaPrimoGiorno);
                                BigDecimal frazioneGiornataDiAssenza = null;
                                // With zero or negative scheduled hours no division happens, and
                                // the null fraction is handed to sumWithNull.
                                if (oreAssenzaPrimoGiorno != null && MathUtils.isGreaterThanZero(orePreviste)) {
                                    frazioneGiornataDiAssenza = oreAssenzaPrimoGiorno.divide(orePreviste, MathUtils.defaultContext);
                                }
                                tot = MathUtils.sumWithNull(tot, frazioneGiornataDiAssenza);
                            } else {
                                tot = MathUtils.sumWithNull(tot, Consts.BD_UNO);
                            }
                        }
                    }
                }
            }
        }
        return tot;
    }

    /**
     * Stops at the first absence of the position that isIndennizzata. A null or empty list gives
     * false.
     */
    public static boolean isAssenzaInps(Posizionesubordinato posSub) {
        boolean b = false;
        List<Assenza> assenze = Assenza.getAll(posSub);
        if (assenze != null) {
            for (Assenza assenza : assenze) {
                if (assenza.isIndennizzata()) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * Sums hours of CIG absences within ti. When ti is null it falls back to the dato's own
     * interval. hhTot starts as null, so with no CIG absence the result is null, not zero.
     */
    public BigDecimal calcHHAssenzaCig(Datoretributivo dato, TimeInterval ti, Mese.TipoFestivita tipoFestivita, Mese.TipoCalcoloGgSolari e) { 
        BigDecimal hhTot = null;
        if (dato == null) {
            throw new IllegalArgumentException("DatoRetributivo nullo");
        }
        if (ti == null) {
            ti = dato.getTimeInterval();
        }
        Posizionesubordinato posSub = dato.getToPosizionesubordinato();
        Orario orario = posSub.getOrario();
        posSub.getToLavoratore();
        // Absences are fetched for the same interval that later clips their hours, so both the
        // selection and the clipping follow the possibly widened ti.
        List<Assenza> assenze = Assenza.getList(dato, ti);
        if (assenze != null) {
            for (Assenza assenza : assenze) { 
                if (assenza.isCig()) {
                	// ATTENZIONE: Notare che si passa il ti che puo' essere stato precedentemente ampliato
                	BigDecimal hh_assenze_non_integrate = calcHhTotEffetOMens(assenza, orario, ti, e); 
                    hhTot = MathUtils.sumWithNull(hhTot, hh_assenze_non_integrate);
                }
            }
        }
        return hhTot;
    }
    
    /**
     * Same flow as calcHHAssenzaCig, but keeps absences for which isPagamentoInps holds. The
     * result is also null when none match.
     */
    public BigDecimal calcHHAssenzaPagDiretto(Datoretributivo dato, TimeInterval ti, Mese.TipoFestivita tipoFestivita, Mese.TipoCalcoloGgSolari e) { 
        BigDecimal hhTot = null;
        if (dato == null) {
            throw new IllegalArgumentException("DatoRetributivo nullo");
        }
        if (ti == null) {
            ti = dato.getTimeInterval();
        }
        Posizionesubordinato posSub = dato.getToPosizionesubordinato();
        Orario orario = posSub.getOrario();
        posSub.getToLavoratore();
        List<Assenza> assenze = Assenza.getList(dato, ti);
        if (assenze != null) {
            for (Assenza assenza : assenze) { 
                if (assenza.isPagamentoInps()) {
                	// ATTENZIONE: Notare che si passa il ti che puo' essere stato precedentemente ampliato
                	BigDecimal hh_assenze_non_integrate = calcHhTotEffetOMens(assenza, orario, ti, e); 
                    hhTot = MathUtils.sumWithNull(hhTot, hh_assenze_non_integrate);
                }
            }
        }
        return hhTot;
    }

    @Deprecated
    public BigDecimal calcHHAssenzaIntegrataORetrib(Datoretributivo dato, TimeInterval ti, Mese.TipoFestivita tipoFestivita, Mese.TipoCalcoloGgSolari e) {
        BigDecimal hhTot = null;
        if (dato == null) {
            throw new IllegalArgumentException("DatoRetributivo nullo");
        }
        if (ti == null) {
            ti = dato.getTimeInterval();
        }
        Posizionesubordinato posSub = dato.getToPosizionesubordinato();
        Orario orario = posSub.getOrario();
        posSub.getToLavoratore();
        List<Assenza> assenze = Assenza.getList(dato, ti);
        if (assenze != null) {
            for (Assenza assenza : assenze) {
                if (assenza.isRetribuitaOIntegrata()) { // ATTENZIONE: solo le assenze integrate o retribuite
                    BigDecimal hh_assenze_integrate = calcHhTotEffetOMens(assenza, orario, ti, e); // ATTENZIONE: Notare che si passa il ti che puo' essere stato precedentemente ampliato
                    hhTot = MathUtils.sumWithNull(hhTot, hh_assenze_integrate);
                }
            }
        }
        return hhTot;
    }

    /**
     * Calcola la qta di ore di assenza di una assenza nell'intervallo di date indicato dal ti.
     * Le qta totali dell' assenza sono effettive se il tipo di calcolo e' EFFETTIVO,
     * altrimenti mensilizzate (calcolate da CalcoloAssenza).
     */
    public static BigDecimal calcHhTotEffetOMens(Assenza assenza, Orario orario, TimeInterval tiFilter, Mese.TipoCalcoloGgSolari e) {
        BigDecimal hh_assenze_non_integrate = null;

        if (e == Mese.TipoCalcoloGgSolari.EFFETTIVO) {
            hh_assenze_non_integrate = assenza.getOreAssenzaEffettiveTot(orario, tiFilter);
        } else {
            // Only the first element of the list from __getQntMensilizzata is used, so that list
            // must hold at least one entry.
            List<BigDecimal> list = CalcoloAssenza.__getQntMensilizzata(assenza, tiFilter);
            hh_assenze_non_integrate = list.get(0);
        }
        return hh_assenze_non_integrate;
    }

    /**
     * Calcola il numero di giorni effettivi di assenza non integrate
     * ne' retribuite del dato retributivo.
     */
    public static int calcGgEffettiviAssenzaNonIntegrataORetrib(Datoretributivo dato, Mese.TipoFestivita tipoFestivita) {
        Set<Calendar> giorni = new HashSet<Calendar>();
        List<Assenza> list = Assenza.getList(dato); // TODO: Questo metodo dovrebbe
        // ricevere il TimeInterval
        // restituito dal OolInps
        // all'interno del quale
        // si vogliono considerare
        // le assenze.
        if (list != null) {
            Orario orario = dato.getToPosizionelavoratore().getToOrario();
            Set<Festivita> festivitavigenti = dato.getMese().getAllFestivitaVigenti();
            for (Assenza assenza : list) {
                if (!assenza.isRetribuitaOIntegrata()) {
                    Set<Calendar> set2 = assenza.getGgEffettiviAssenza(festivitavigenti, orario, tipoFestivita);
                    giorni = SetUtils.merge(giorni, set2);
                }
            }
        }
        return giorni.size();
    }

    public List<Assenzainps> getAssenzeInps() {
        // Depends on the Cedolino given at construction and reads its position on every call.
        return Assenzainps.getList(cedolino.getPosizioneSub());
    }

    /**
     * Number of the position's absence records that Assenza.getList returns for the given day.
     * ListUtils.getSize supplies the count.
     */
    public static int count(Posizionesubordinato posSub, Calendar cal) {
        List<Assenza> assenze = Assenza.getList(posSub, cal);
        return ListUtils.getSize(assenze);
    }

    /**
     * Works like the int overload of calcGgEffettiviAssenzaNonIntegrataORetrib, but starts from
     * the position. It uses all of its absences (Assenza.getAll), its own schedule, and the
     * holidays of its getTimeMese month.
     */
    public static int countGgEffettivi(Posizionesubordinato posSub, Mese.TipoFestivita tipoFestivita) {
        Set<Calendar> giorni = new HashSet<Calendar>();
        Orario orario = posSub.getOrario();
        Set<Festivita> festivitavigenti = posSub.getTimeMese().getAllFestivitaVigenti();
        List<Assenza> assenze = Assenza.getAll(posSub);
        if (assenze != null) {
            for (Assenza assenza : assenze) {
                if (!assenza.isRetribuitaOIntegrata()) {
                    Set<Calendar> set2 = assenza.getGgEffettiviAssenza(festivitavigenti, orario, tipoFestivita);
                    giorni = SetUtils.merge(giorni, set2);
                }
            }
        }
        return ListUtils.getSize(giorni);
    }
}
