/*
 * Models a payroll period tied to one worker (Lavoratore) and that worker's company site, and adds
 * day counts and day selections on top of the inherited TimeInterval bounds. Static factories
 * build instances from Dates, Calendars or another interval, and they return null when the input
 * bounds are missing. Holiday queries load the holidays in force for a contract detail and site
 * over the interval dates, then filter them by weekday. The Monday-to-Friday day list is computed
 * on first use and kept in a field. Contract-validity and contract-period methods compare the
 * bounds with hiring and termination dates.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.log.NullLogger;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.log.LogXml;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TimeIntervalPaghe extends TimeInterval implements ITimeInterval {

    /**
     * Worker owning the period; intersect compares it by reference identity, so two periods must
     * share the same Lavoratore instance to be combined.
     */
    protected Lavoratore l = null;
    /**
     * Lazily filled cache of the weekdays in the period; nothing in this class clears it, so later
     * calls reuse the list built from the bounds at the first call.
     */
    private List<Calendar> listGiorniInfrasett = null;
    /**
     * Site read from the worker once at construction; later changes on the worker are not
     * reflected here.
     */
    protected Sedeimpresa sede = null;

    /**
     * The worker must be non-null, since its site is read right after the bounds are set.
     */
    public TimeIntervalPaghe(Lavoratore l, Calendar start, Calendar end) {
        super(start, end);
        setLavoratore(l);
        this.sede = l.getToSedeimpresa();
    }

    public TimeIntervalPaghe(Lavoratore l, TimeInterval ti) {
        super(ti.getCalStart(), ti.getCalEnd());
        setLavoratore(l);
        this.sede = l.getToSedeimpresa();
    }

    protected void setLavoratore(Lavoratore l) {
        this.l = l;
    }

    /**
     * Wraps the Dates in Italian-locale GregorianCalendars; if either date is null no interval is
     * built and null is returned.
     */
    public static TimeIntervalPaghe factory(Lavoratore l, Date start, Date end) {
        TimeIntervalPaghe ti = null;
        Calendar _calStart = new GregorianCalendar(Locale.ITALY);
        Calendar _calEnd = new GregorianCalendar(Locale.ITALY);
        if ((start != null) && (end != null)) {
            _calStart.setTime(start);
            _calEnd.setTime(end);
            ti = new TimeIntervalPaghe(l, _calStart, _calEnd);
        }
        return ti;
    }

    /**
     * Keeps only the holidays whose date in this period does not fall on day_of_week; e.g. with
     * Calendar.SUNDAY, a holiday falling on a Wednesday is kept. Returns null when no holiday set
     * is found; the sede argument, not the field, is used for the lookup.
     */
    public List<Festivita> getFesteNotOn(Contrattodettaglio dettaglio, Sedeimpresa sede, int day_of_week) {
        List<Festivita> result = null;
        Set<Festivita> setFeste = Festivita.getAllFestivitaVigenti(dettaglio, sede, getDateStart(), getDateEnd());
        if (setFeste != null) {
            result = new ArrayList<Festivita>();
            for (Festivita f : setFeste) {
                int _day_of_week = f.getCalendar(this).get(Calendar.DAY_OF_WEEK);
                if (_day_of_week != day_of_week) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    /**
     * Complement of getFesteNotOn: keeps only the holidays that fall on day_of_week, with the same
     * null result when the holiday lookup gives null.
     */
    public List<Festivita> getFesteOn(Contrattodettaglio dettaglio, Sedeimpresa sede, int day_of_week) {
        List<Festivita> result = null;
        Set<Festivita> setFeste = Festivita.getAllFestivitaVigenti(dettaglio, sede, getDateStart(), getDateEnd());
        if (setFeste != null) {
            result = new ArrayList<Festivita>();
            for (Festivita f : setFeste) {
                int _day_of_week = f.getCalendar(this).get(Calendar.DAY_OF_WEEK);
                if (_day_of_week == day_of_week) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    /**
     * The Calendars are passed straight to the constructor; a null bound yields null instead of an
     * interval.
     */
    public static TimeIntervalPaghe factory(Lavoratore l, Calendar start, Calendar end) {
        TimeIntervalPaghe ti = null;
        if ((start != null) && (end != null)) {
            ti = new TimeIntervalPaghe(l, start, end);
        }
        return ti;
    }

    /**
     * Filters the given days by Calendar weekday into a new list, which is empty when nothing
     * matches; days must not be null.
     */
    protected List<Calendar> getGiorni(List<Calendar> days, int day_of_week) {
        List<Calendar> array = new ArrayList<Calendar>();
        Iterator<Calendar> iter = days.iterator();
        while (iter.hasNext()) {
            Calendar day = iter.next();
            if (day.get(Calendar.DAY_OF_WEEK) == day_of_week) {
                array.add(day);
            }
        }
        return array;
    }

    /**
     *
     * @return i giorni da Lunedi a Venerdi
     */
    protected List<Calendar> getGiorniInfrasettimanaliFesteComprese() {
        if (listGiorniInfrasett == null) {
            listGiorniInfrasett = new ArrayList<Calendar>();
            List<Calendar> days = getDaysBetween();
            boolean bSkip = false;
            Iterator<Calendar> iter = days.iterator();
            while (iter.hasNext()) {
                bSkip = false;
                Calendar day = iter.next();
                // Saturdays and Sundays are dropped, while holidays on Monday to Friday stay in;
                // e.g. a period from a Monday to the following Sunday gives 5 days out of 7.
                if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    bSkip = true;
                }
                if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    bSkip = true;
                }
                if (!bSkip) {
                    listGiorniInfrasett.add(day);
                }
            }
        }
        return listGiorniInfrasett;
    }

    protected LogXml getLogger() {
        LogXml logger = null;
        // Subordinate workers log to Global.logSub and all others to Global.logPara; a NullLogger
        // is created when the chosen global is unset, so callers never receive null.
        if (this.l.isSubordinato()) {
            logger = Global.logSub;
        } else {
            logger = Global.logPara;
        }
        if (logger == null) {
            logger = new NullLogger();
        }
        return logger;
    }

    /**
     *
     * @return the number of "solar weeks" (weeks of the calendar year)
     */
    public int countSettimane() {
        int n = 0;
        // Counts the entries returned by getWeeksBetween, giving 0 when that list is null.
        List<Integer> weeks = this.getWeeksBetween();
        if (weeks != null) {
            n = weeks.size();
        }
        return n;
    }

    /**
     *
     * @return the number of "solar weeks" (weeks of the calendar year)
     */
    public Integer countSettimaneDiCalendario() {
        // Same count as countSettimane, returned boxed as an Integer.
        int n = 0;
        List<Integer> weeks = this.getWeeksBetween();
        if (weeks != null) {
            n = weeks.size();
        }
        return n;
    }

    /**
     *
     * @return il numero dei giorni da Lunedi a Venerdi
     */
    public int countGiorniInfrasettimanaliFesteComprese() {
        int n = 0;
        // Size of the cached Monday-to-Friday list, so holidays on weekdays are counted.
        List<Calendar> days = this.getGiorniInfrasettimanaliFesteComprese();
        if (days != null) {
            n = days.size();
        }
        return n;
    }

    /**
     *
     * @param festivita
     * @param day_of_week
     * @return i giorni di day_of_week che sono eventualmente presenti in quella
     * lista.
     */
    protected List<Calendar> getDaysFromList(Set<Festivita> festivita, int day_of_week) {
        // Returns null rather than an empty list when no holiday set is given; each holiday is
        // resolved to its date within this period before the weekday test.
        List<Calendar> list = null;
        if (festivita != null) {
            list = new ArrayList<Calendar>();
            for (Festivita f : festivita) {
                Calendar day = f.getCalendar(this);
                if (DateUtils.isGiorno(day, day_of_week)) {
                    list.add(day);
                }
            }
        }
        return list;
    }

    public Integer getAnnoPer(Short giorno, Short mese) {
        // The giorno and mese arguments do not affect the result: the year is always taken from
        // the period end.
        Integer anno = this.getCalEnd().get(Calendar.YEAR);
        return anno;
    }

    /**
     * The type argument does not affect the result; true only when n exceeds the days counted from
     * start to end, e.g. a 30-day period with n = 31 gives true.
     */
    private boolean isSuperiore(int type, int n) {
        boolean b = false;
        Calendar _calStart = getStart();
        Calendar _calEnd = getEnd();
        int m = DateUtils.countAllDaysIn(_calStart, _calEnd);
        if (n > m) {
            b = true;
        }
        return b;
    }

    /**
     *
     * @return i giorni solari del periodo
     */
    public int countGgIndennitaInail() {
        int gg_inail = 0;
        // Indemnity days equal the calendar days of the period; the Integer from countDaysBetween
        // is unboxed when assigned to the int.
        Integer gg_solari = this.countDaysBetween();
        gg_inail = gg_solari;
        return gg_inail;
    }

    public List<Calendar> getGiorniInail() {
        return this.getDaysBetween();
    }

    @Deprecated
    public static TimeIntervalPaghe factoryDelta(Lavoratore l, Calendar gcStart, int days) {
        TimeIntervalPaghe ti = null;
        Calendar gcEnd = (Calendar) gcStart.clone();
        gcEnd.add(Calendar.DAY_OF_YEAR, days);
        ti = new TimeIntervalPaghe(l, gcStart, gcEnd);
        return ti;
    }

    public static TimeIntervalPaghe add(TimeIntervalPaghe ti, int days, boolean fromEnd) {
        TimeIntervalPaghe ti2 = null;
        if (ti != null) {
            // Both bounds are cloned so the source interval is not changed; only the chosen bound
            // moves, e.g. fromEnd with days = 3 pushes the end three days later, and a negative
            // days moves it earlier.
            Calendar gcStart = (Calendar) ti.getCalStart().clone();
            Calendar gcEnd = (Calendar) ti.getCalEnd().clone();
            if (fromEnd) {
                gcEnd.add(Calendar.DAY_OF_YEAR, days);
            } else {
                gcStart.add(Calendar.DAY_OF_YEAR, days);
            }
            ti2 = new TimeIntervalPaghe(ti.getLavoratore(), gcStart, gcEnd);
        }
        return ti2;
    }

    public Sedeimpresa getToSedeimpresa() {
        return this.sede;
    }

    /**
     *
     * @return the Lavoratore that is in charge of this period
     */
    @Override
    public Lavoratore getLavoratore() {
        return this.l;
    }

    public static TimeIntervalPaghe factory(Lavoratore l, TimeInterval ti) {
        TimeIntervalPaghe tip = null;
        if (ti != null) {
            // Uses the source interval's getStart/getEnd as bounds; a null source gives null.
            tip = new TimeIntervalPaghe(l, ti.getStart(), ti.getEnd());
        }
        return tip;
    }

    public static TimeIntervalPaghe intersect(TimeIntervalPaghe ti1, TimeIntervalPaghe ti2) {
        TimeIntervalPaghe tip = null;
        if ((ti1 != null) && (ti2 != null)) {
            // Periods of different worker instances cannot be intersected and raise an exception
            // instead of returning a result.
            if (ti1.getLavoratore() != ti2.getLavoratore()) {
                throw new RuntimeException("Incogruenza");
            }
            // A null result from the base intersection means no overlap, and then null is
            // returned.
            TimeInterval temp = TimeInterval.intersect(ti1, ti2);
            if (temp != null) {
                TimeInterval t3 = TimeIntervalPaghe.factory(ti1.getLavoratore(), temp);
                tip = new TimeIntervalPaghe(ti1.getLavoratore(), t3);
            }
        }
        return tip;
    }

    @Deprecated
    public int countGiorniLavorativiEffettiviSenzaFeste(Posizionesubordinato pos_sub) {
        // Size of the theoretical working-day list, or 0 when the position has no Orario.
        int n = 0;
        List<Calendar> list = getGiorniTeoriciDiLavoroEffettivoNoFesteSuOrario(pos_sub);
        if (list != null) {
            n = list.size();
        }
        return n;
    }

    public List<Calendar> getGiorniTeoriciDiLavoroEffettivoNoFesteSuOrario(Posizionesubordinato pos_sub) {
        List<Calendar> array = null;
        // pos_sub must be non-null; the Orario computes the days on a detail view that pairs the
        // position's contract detail with this period.
        Orario orario = pos_sub.getOrario();
        if (orario != null) {
            array = orario.getGiorniTeoriciDiLavoroEffettivoNoFesteSuOrario(new TimeIntervalPagheDettaglio(pos_sub.getToContrattodettaglio(), this));
        }
        return array;
    }

    public static Set<Calendar> toCalendarSet(Set<TimeIntervalPaghe> set_ti) {
        // Union of the days of every period; being a HashSet, days equal under Calendar.equals are
        // kept once. A null input gives an empty set.
        Set<Calendar> set = new HashSet<Calendar>();
        if (set_ti != null) {
            for (TimeIntervalPaghe ti : set_ti) {
                List<Calendar> list = ti.getDaysBetween();
                set = ListUtils.addAll(set, list);
            }
        }
        return set;
    }

    @Override
    public boolean isDateInRange(Calendar cal) {
        return super.isDateInRange(cal);
    }

    /**
     * Controlla che l'Interval ti sia interno al periodo di validità del
     * contratto, usando sia le date di assunzione e cessazione del Lavoratore
     * sia quelle di Assunzione e Cessazione del Subordinato.
     *
     * @param sub
     * @param ti
     * @return true se il TimeInterval ti è interno al periodo di validità.
     */
    public static boolean isInPeriodoDiValiditaContratto(Subordinato sub, TimeInterval ti) {
        // The interval counts as valid unless some known bound lies wholly on the other side of
        // it; e.g. a worker hired on the 15th with an interval from the 1st to the 31st still
        // gives true.
        boolean b = true;

        Lavoratore l = sub.getToLavoratore();

        // prima controllo sulle date di assunzione e cessazione generiche
        Date data_assunzione_1 = l.getAssunzionedata();
        Date data_cessazione_1 = l.getCessazionedata();

        Calendar start = ti.getCalStart();
        Calendar end = ti.getCalEnd();

        Calendar dal1 = null, al1 = null;
        if (data_assunzione_1 != null) {
            dal1 = DateUtils.date2Calendar(data_assunzione_1);
        }
        if (data_cessazione_1 != null) {
            al1 = DateUtils.date2Calendar(data_cessazione_1);
        }
        // Each worker-level date is checked on its own when it is known; a missing date does not
        // limit the period on that side.
        {
            if ((dal1 != null) && (dal1.compareTo(end) > 0)) {
                b = false;
            }
            if ((al1 != null) && (al1.compareTo(start) < 0)) {
                b = false;
            }
        }
        // ora guardo anche sulle date di sub.assunzione e sub.cessazione per precisare meglio il periodo

        if (b == true) {
            Assunzione assunzione = Assunzione.get(sub);
            Calendar dal2 = null;
            if (assunzione != null) {
                Date data_assunzione_2 = assunzione.getAssunzionedata();
                dal2 = DateUtils.date2Calendar(data_assunzione_2);
            }

            Cessazione cessazione = Cessazione.get(sub);
            Calendar al2 = null;
            if (cessazione != null) {
                Date data_cessazione_2 = cessazione.getCessazionedata();
                al2 = DateUtils.date2Calendar(data_cessazione_2);
            }
            if ((dal2 != null) && (dal2.compareTo(end) > 0)) {
                b = false;
            }
            if ((al2 != null) && (al2.compareTo(start) < 0)) {
                b = false;
            }
        }
        return b;
    }

    public int countGiorniSolari() {
        int n = 0;
        List<Calendar> days = getDaysBetween();
        // ListUtils.getSize is used for the day list instead of calling size directly.
        n = ListUtils.getSize(days);
        return n;
    }

    public TimeIntervalPaghe getPeriodoContrattuale() {
        TimeIntervalPaghe tip = null;
        // The period starts at the hiring day; a terminated worker ends at the termination day,
        // and the result is the overlap of that period with this interval.
        Calendar calStart = this.l.getGiornoAssunzione();
        Calendar calEnd = this.l.getGiornoCessazione();
        if (calEnd == null) {
            // Se il lavoratore non è cessato, si usa come fine la fine del
            // periodo (this.calEnd), purché non preceda l'assunzione.
            if (this.calEnd.compareTo(calStart) >= 0) {
                calEnd = this.calEnd;
            }
        }
        if (calEnd != null) {
            TimeInterval ti2 = new TimeInterval(calStart, calEnd);
            TimeInterval ti3 = TimeInterval.intersect(this, ti2);
            if (ti3 != null) {
                tip = TimeIntervalPaghe.factory(this.l, ti3);
            }
        }
        return tip;
    }

    @Deprecated
    public int countGiorniDiRiposo(Orario orario) {
        // Counts the occurrences of the rest weekday set in the Orario; a missing Orario counts as
        // no rest days.
        if (orario == null) {
            return 0;
        }
        int dayOfTheWeek = orario.getGiornoRiposo();
        return this.countDayOfWeek(dayOfTheWeek);
    }

    /**
     * Crea il dettaglio del periodo con il contrattodettaglio del Subordinato;
     * per un parasubordinato il contrattodettaglio è null.
     *
     * @param lav
     * @return il dettaglio relativo al periodo
     */
    public TimeIntervalPagheDettaglio addDettaglioDefault(Lavoratore lav) {
        // Parasubordinate workers get a detail with no contract detail; otherwise the worker is
        // read as a Subordinato and its contract detail is used.
        if (lav.isParasubordinato()) {
            return addDettaglio(null);
        } else {
            return addDettaglio(lav.getToSubordinato().getToContrattodettaglio());
        }
    }

    public TimeIntervalPagheDettaglio addDettaglio(Contrattodettaglio dettaglio) {
        // Builds a new detail with this worker and these bounds; nothing is stored on this
        // interval, so each call returns a separate object.
        TimeIntervalPagheDettaglio tipd = new TimeIntervalPagheDettaglio(this.l, dettaglio, getCalStart(), getCalEnd());
        return tipd;
    }

    public void logAll() {
        // Logs the elapsed days and the weekday count through the logger chosen for the worker
        // type.
        int gg_tot_periodo = getElapsedDays();
        int gg_infrasett = this.countGiorniInfrasettimanaliFesteComprese();
        getLogger().logInfo("Periodo " + toString());
        getLogger().logInfo("Giorni interessati", Integer.valueOf(gg_tot_periodo));
        getLogger().logInfo("Giorni infrasettimanali", Integer.valueOf(gg_infrasett));
    }

}
