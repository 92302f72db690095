package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gestisce il periodo relativo a un dato mese di riferimento (LUL).
 * Ma anche il periodo (non necessariamente un intero mese) considerato da un parasubordinato per emettere un rapportino.
 * 
 */
public class Mese extends TimeIntervalPagheDettaglio {
	
	private static final Logger LOGGER = Logger.getLogger(Mese.class.getName());

    /**
     * Both stay null until a constructor copies the reference month and year from a position.
     */
    protected Short mese = null;
    protected Integer anno = null;

    /** Posizione subordinata (se il lavoratore è assunto) */
    protected Posizionesubordinato pos_sub = null;

    /** Posizione parasubordinata (nel caso di rapportino) */
    protected Posizioneparasubordinato pos_para = null; 
    
    /**
     * Tipo di festività.
     */
    public static enum TipoFestivita {NESSUNA, TUTTE, INFRASETTINANALI, SAB_E_DOM }    
    
    /**
     * Tipo di calcolo dei giorni solari.
     */
    public static enum TipoCalcoloGgSolari {EFFETTIVO, MENSILIZZATO }

    /**
     * Costruttore
     * @param pos_sub posizione sub.
     * @param tip time interval paghe.
     */
    public Mese(Posizionesubordinato pos_sub, TimeIntervalPaghe tip) {
        super(pos_sub.getToLavoratore(), pos_sub.getToContrattodettaglio(), tip);
        setPosizionesubordinato(pos_sub);
        // Must follow setPosizionesubordinato: the override of setLavoratore copies the contract
        // detail only when pos_sub is already set.
        setLavoratore(pos_sub.getToLavoratore());
        // Overwrites the sede just taken from the subordinate position in setPosizionesubordinato,
        // so the final sede is always the worker's own.
        this.sede = getLavoratore().getToSedeimpresa();
        setMeseAnno(pos_sub);
        // Controlli
        checkInterval();
    }
    
    /**
     * Costruttore
     * @param pos_sub posizione subordinata.
     * @param start data di inizio.
     * @param end data di fine.
     */
    public Mese(Posizionesubordinato pos_sub, Calendar start, Calendar end) {
        super(pos_sub.getToLavoratore(), pos_sub.getToContrattodettaglio(), start, end);
        setPosizionesubordinato(pos_sub);
        setLavoratore(pos_sub.getToLavoratore());
        this.sede = getLavoratore().getToSedeimpresa();
        setMeseAnno(pos_sub);
        // Controlli
        checkInterval();
    }


    /**
     * Costruttore 
     * @param pos_para posizione para.
     * @param startNonSubordinato data di inizio intervallo.
     * @param endNonSubordinato data di fine intervallo.
     */
    public Mese(Posizioneparasubordinato pos_para, Calendar startNonSubordinato, Calendar endNonSubordinato) {
        // A parasubordinate interval has no contract detail, so null is passed in its place.
        super(pos_para.getToLavoratore(), null, startNonSubordinato, endNonSubordinato);
        setPosizioneparasubordinato(pos_para);
        setLavoratore(pos_para.getToLavoratore());
        this.sede = getLavoratore().getToSedeimpresa();
        setMeseAnno(pos_para);
        // Controlli
        checkInterval();
    }
    
    /**
     * Controlla che l'intervallo del mese corrisponda a quello della posizione.
     */
    private void checkInterval() {
    	TimeIntervalPaghe tiPos = null;
    	if(pos_sub != null) {
    		tiPos = pos_sub.getTimeIntervalPaghe();    		
    	} else if(pos_para != null) {
    		tiPos = pos_para.getTimeIntervalPaghe();
    	}
    	if(tiPos != null) {
    		// A mismatch is only logged at SEVERE level. The object is still built and used.
    		boolean b = this.isIn(tiPos);
    		if(!b) {
    		    LOGGER.log(Level.SEVERE, "L'intervallo non corrisponde a quello della posizione");    		
    		}
    	}
    	
    }

    /**
     * Restituisce tutte le festività vigenti del mese.
     * @param includiGiornoDiRiposo se {@code true} include le festività
     * sovrapposte al giorno di riposo settimanale, altrimenti le esclude.
     * @return set di calendari. Può essere nullo.
     */
    public Set<Calendar> getAllFestivitaVigenti2(boolean includiGiornoDiRiposo) {
        final Set<Calendar> set;
        Set<Festivita> setFestivita = getAllFestivitaVigenti();
        if (setFestivita != null) {
            final int anno = getAnno();
            Orario orario = getOrario();
            final int giornoDiriposo = (orario != null) ? orario.getGiornoRiposo() : -1;
            // The TreeSet orders by time instant, so two holidays that fall on the same instant
            // are stored once.
            set = new TreeSet<Calendar>();
            for (Festivita f : setFestivita) {
                boolean isGiornoDiriposo = false;
                Calendar cal = f.getCalendar(anno);
                // The weekday is taken from the holiday's date in the reference year, while the
                // date stored below comes from f.getCalendar(this). With no timetable the rest day
                // is -1, which never equals a DAY_OF_WEEK value (1 to 7), so every holiday is
                // kept.
                if (cal.get(Calendar.DAY_OF_WEEK) == giornoDiriposo) {
                    isGiornoDiriposo = true;
                }
                // Equivalent to keeping the holiday when it is not the rest day or when rest-day
                // holidays are requested.
                if ((!isGiornoDiriposo) || (isGiornoDiriposo && includiGiornoDiRiposo)) {
                    GregorianCalendar cal2 = f.getCalendar(this);
                    set.add(cal2);
                }
            }
        } else {
            // The result is null, not empty, when the holiday set itself is null.
            set = null;
        }
        return set;
    }
    
    /**
     * Crea un'istanza di Mese.
     * @param pos_lav posizione lavoratore.
     * @return un sottotipo di Mese.
     */
    public static Mese factory(Posizionelavoratore pos_lav) {
        Mese month = null;
        Posizionesubordinato pos_sub = pos_lav.getToPosizionesubordinato();
        if (pos_sub != null) {
            month = factory(pos_sub);
        } else { 
            Posizioneparasubordinato pos_para = pos_lav.getToPosizioneparasubordinato();
            if (pos_para != null) {
            	month = factory(pos_para);
            } else {
            	// A worker position with neither a subordinate nor a parasubordinate part cannot
            	// be turned into a Mese. The subordinate part is checked first and wins when both
            	// exist.
            	throw new RuntimeException("Situazione imprevista");
            }
        }
        return month;
    }
    
    /**
     * Crea un'istanza di Mese.
     * @param posSub posizione subordinata.
     * @return istanza di Mese.
     */
    public static Mese factory(Posizionesubordinato posSub) {
        Mese month = null;
        Date dateDal = null;
        Date dateAl = null;
        List<Datoretributivo> dati =  posSub.getDatoretributivoArrayNoCache();
        // Keeps the earliest start and the latest end among all pay records, e.g. records 1 to 15
        // and 10 to 31 give 1 to 31. With an empty list both dates stay null.
        for (Datoretributivo dato : dati) {
            Date dal = dato.getDal();
            if ( (dateDal == null) || (dateDal.compareTo(dal) > 0)) {
                dateDal = dal;
            }
            Date al = dato.getAl();
            if ( (dateAl == null) || (dateAl.compareTo(al) < 0)) {
                dateAl = al;
            }
        }
        Calendar _calStart = DateUtils.date2Calendar(dateDal);
        Calendar _calEnd = DateUtils.date2Calendar(dateAl);
        month = new Mese(posSub, _calStart, _calEnd);
        return month;
    }
    
    
    
    /**
     * Crea un'istanza di Mese.
     * @param _pos_para posizione parasubordinata.
     * @return un sottotipo di Mese.
     */
    public static Mese factory(Posizioneparasubordinato _pos_para) {
        Mese month = null;
        int _mese = _pos_para.getMeseriferimento().shortValue();
        int _anno = _pos_para.getAnnoriferimento();
        Lavoratore l = _pos_para.getToLavoratore();
        boolean bAssunzione = l.isAssunto(_mese, _anno);
        boolean bCessazione = l.isCessato(_mese, _anno);
        Calendar _calStart = null;
        // The interval starts on the hiring day only if l.isAssunto holds for this month and year,
        // otherwise on the 1st. The end is handled the same way with the termination day. E.g. for
        // month 3 with hiring on 10 March and no termination, the interval is 10 to 31 March.
        if (!bAssunzione) {
            _calStart = DateUtils.getCalFirstDayOfMonth(_mese, _anno);
        } else {
            _calStart = l.getGiornoAssunzione();
        }
        Calendar _calEnd = null;
        if (!bCessazione) {
            _calEnd = DateUtils.getCalLastDayOfMonth(_mese, _anno);
        } else {
            _calEnd = l.getGiornoCessazione(); 
        }
        month = new Mese(_pos_para, _calStart, _calEnd);
        return month;
    }    

    /**
     * Imposta il mese.
     * @param _mese mese.
     */
    protected void setMese(Short _mese) {
        mese = _mese;
    }

    /**
     * Imposta l'anno.
     * @param _anno anno.
     */
    protected void setAnno(Integer _anno) {
        anno = _anno;
    }

    /**
     * Imposta la posizione subordinata, il dettaglio del contratto e la sede.
     * @param pos_sub posizione subordinata.
     */
    public void setPosizionesubordinato(Posizionesubordinato pos_sub) {
        this.pos_sub = pos_sub;
        this.dettaglio = pos_sub.getToContrattodettaglio();
        this.sede = pos_sub.getToSedeImpresa();
    }
    
    /**
     * Imposta la posizione parasubordinata.
     * @param pos_para posizione para.
     */
    public void setPosizioneparasubordinato(Posizioneparasubordinato pos_para) {
        this.pos_para = pos_para;
    }
    
    /**
     * Valorizza l'oggetto.
     * @return il mese precedente all'oggetto corrente (può essere nullo).
     */
    public Mese getPrecedente() {
        Mese _month = null;
        // Works from the subordinate position only. The previous month is rebuilt from the pay
        // records of the position that getMesePrecedente returns.
        Posizionesubordinato pos_sub_prec = this.getPosizionesubordinato().getMesePrecedente();
        if (pos_sub_prec != null) {
            // Null is returned when there is no previous position.
            _month = factory(pos_sub_prec);
        }
        return _month;
    }

    /**
     * Restituisce la posizione subordinata.
     * @return pos_sub impiego.
     */
    private Posizionesubordinato getPosizionesubordinato() {
        return pos_sub;
    }
    
    /**
     * Restituisce la posizione lavoratore (copre l'intervallo).
     * @return posizione lavoratore.
     */
    private Posizionelavoratore getPosizioneLavoratore(){
        Posizionelavoratore pos_lav = null;
        if(pos_sub != null) {
            pos_lav = pos_sub.getToPosizionelavoratore();
        } else if(pos_para != null) {
            pos_lav = pos_para.getToPosizionelavoratore();
        }
        return pos_lav;
    }

    /**
     * Ritorna l'insieme delle festività vigenti infrasettimanali che hanno intersezione
     * con l'orario di lavoro.
     * @return array di Festivita infrasettimanali, eventualmente vuoto ma mai nullo.
     */
    private List<Festivita> getAllFestivitaVigentiInfrasettimanaliCoincidenti() {
        List<Festivita> array = new ArrayList<Festivita>();
        Orario orario = getOrario();
        List<Festivita> list = getAllFestivitaVigentiInfrasettimanali();
        if (list != null) {
            for (Festivita f : list) {
                GregorianCalendar day = f.getCalendar(this);
                // Without a timetable no holiday can coincide with a working day, so the list
                // stays empty.
                if (orario == null) { // Caso di rapportino... 
                	continue;
                }
                boolean b = orario.isWorkingDay(day);
                if (b) {
                    array.add(f);
                }
            }
        }
        return array;
    }

    /**
     * Restituisce il numero di festività infrasettimanali coincidenti con un
     * giorno dell'orario di lavoro.
     * @return intero.
     */
    public int countFestivitaInfrasettCoincidentiConOrarioLavoro() {
        int n = 0;
        List festivita = getAllFestivitaVigentiInfrasettimanaliCoincidenti();
        if (festivita != null) {
            n = festivita.size();
        }
        return n;
    }
    
    @Override
    public String toString() {
        return super.toString();
    }
    
        
    /**
     * Scrive nel log dettagliato tutte le informazioni di stato del time interval Mese.
     * @param desc descrizione opzionale del contesto.
     */
    public void logAll(String desc) {
        // Every value is computed even when no logger is set. The order matches the labels logged
        // below.
        String s1 = this.toString();
        String s2 = String.valueOf(countCalendarDays());
        
        String s3 = String.valueOf(countGiorniInfrasettimanaliFesteComprese());
        String s4 = String.valueOf(getWeekNumberStart());
        String s5 = String.valueOf(getWeekNumberEnd());
        String s6 = String.valueOf(countDayOfWeek(Calendar.SATURDAY));
        String s7 = String.valueOf(countDayOfWeek(Calendar.SUNDAY));
        String s8 = String.valueOf(countFestivitaVigenti());
        String s9 = String.valueOf(countFestivitaVigentiOnSaturday());
        String s10 = String.valueOf(countFestivitaVigentiOnSunday());
        String s11 = String.valueOf(countGiorniFestivitaAncheNonLavorativi());
        String s12 = String.valueOf(countFestivitaInfrasettCoincidentiConOrarioLavoro());
        
        String s13 = String.valueOf(countFestivitaSoppresse());
        
        String s14 = String.valueOf(countPatrono());
        
        String s15 = String.valueOf(_countGiorniLavorativiEffettiviSenzaFeste());
        
        if (getLogger() != null) {
            getLogger().logSection(desc);
            getLogger().logInfo("Mese/Anno", s1);
            getLogger().logInfo("Giorni nel mese", s2);
            
            getLogger().logInfo("Giornate feriali (comprensive di festività)", s3);
            getLogger().logInfo("Cod. prima settimana", s4);
            getLogger().logInfo("Cod. ultima settimana", s5);
            getLogger().logInfo("Sabati", s6);
            getLogger().logInfo("Domeniche", s7);
            getLogger().logInfo("Festività (complessive)", s8);
            
            getLogger().logInfo("Festività coincidenti con il sabato", s9);
            getLogger().logInfo("Festività coincidenti con la domenica", s10);
            getLogger().logInfo("Festività infrasettimanali (anche non in orario di lavoro)", s11);
            getLogger().logInfo("Festività infrasettimanali (solo in orario di lavoro)", s12);
            getLogger().logInfo("Festività soppresse", s13);
            getLogger().logInfo("Ricorrenza del Patrono", s14); 
            getLogger().logInfo("Giorni teorici di lavoro", s15);            
        }
    }
    
    /**
     * Restituisce un calendar corrispondente all'ultimo giorno del mese.
     * @return calendar.
     */ 
    public Calendar getCalendarFineMese() {
        int anno = Conversion.integer2int(getAnno());
        // Built from the reference month and year, not from the interval end. For an interval
        // ending on the 15th this still returns the last day of the reference month, while
        // getLastDayOfTheMonth returns 15.
        int mese = MathUtils.short2Int(getMese());
        Calendar cal = DateUtils.getCalLastDayOfMonth(mese, anno);
        return cal;
    }

    /**
     * Restituisce l'anno.
     * @return anno
     */
    public Integer getAnno() {
        return anno;
    }

    /**
     * Restituisce il mese.
     * @return mese
     */
    public Short getMese() {
        return mese;
    }

    /**
     * Ritorna true se è applicato al mese una posizione di lavoro subordinato.
     * @return vero o falso.
     */
    private boolean isSubordinato() {
        boolean b = false;
        if (pos_sub != null) {
            b = true;
        }
        return b;
    }
    
    public Posizionesubordinato getPosizioneSub() {
        return pos_sub;
    }
    
    public Posizioneparasubordinato getPosizionePara() {
        return pos_para;
    }
    
    /**
     * Crea un mese a partire da una data di inizio periodo e da un numero di giorni successivi a quella data.
     * @param _pos_lav posizione lavoro.
     * @param gcStart data di partenza.
     * @param gg numero di giorni dopo la data.
     * @return istanza di mese.
     */
    public static Mese factoryDelta(Posizionelavoratore _pos_lav, GregorianCalendar gcStart, int gg) {
        Mese m = null;

        // Cloned so the caller's start calendar is left untouched. The end is gg days after the
        // start, e.g. 1 March plus 30 gives 31 March. With gg = 0 start and end are the same day.
        GregorianCalendar gcEnd = (GregorianCalendar) gcStart.clone();
        gcEnd.add(Calendar.DAY_OF_YEAR, gg);
        
        TimeInterval ti = new TimeInterval(gcStart, gcEnd);
        m = factory(_pos_lav, ti);
        return m;
    }    
    
    /**
     * Crea un mese a partire da due date di periodo.
     * @param posLav posizione lavoro.
     * @param gcStart startPeriod mese.
     * @param gcEnd endPeriod mese.
     * @return istanza di mese.
     */
    public static Mese factory(Posizionelavoratore posLav, 
            GregorianCalendar gcStart, GregorianCalendar gcEnd) {
        Mese m = null;
        TimeInterval ti = new TimeInterval(gcStart, gcEnd);
        m = factory(posLav, ti);
        return m;
    }    

    /**
     * Crea il mese a partire da un periodo.
     * @param pos_lav posizione lavoro.
     * @param ti periodo mese.
     * @return istanza di mese.
     */
    public static Mese factory(Posizionelavoratore pos_lav, TimeInterval ti) {
        Mese m = null;
        Calendar start = ti.getStart();
        Calendar end = ti.getEnd();
        if (pos_lav.isSub()) {
            m = new Mese(pos_lav.getToPosizionesubordinato(), start, end);
            // The subordinate constructor has already set mese and anno from the subordinate
            // position; this replaces them with the reference month and year of the worker
            // position. The parasubordinate branch keeps the values from its own position.
            m.setMeseAnno(pos_lav);
        } else {
            m = new Mese(pos_lav.getToPosizioneparasubordinato(), start, end);
        }
        return m;
    }
    
    /**
     * Imposta mese e anno di riferimento.
     * @param pos_lav posizione lavoratore.
     */
    private void setMeseAnno(Posizionelavoratore pos_lav) {
        mese = pos_lav.getMeseriferimento();
        anno = pos_lav.getAnnoriferimento();
    }

    /**
     * Imposta mese e anno di riferimento.
     * @param pos_para posizione para.
     */
    private void setMeseAnno(Posizioneparasubordinato pos_para) {
        mese = pos_para.getMeseriferimento();
        anno = pos_para.getAnnoriferimento();
    }

    /**
     * Imposta mese e anno di riferimento.
     * @param pos_sub posizione subordinata.
     */
    private void setMeseAnno(Posizionesubordinato pos_sub) {
        mese = pos_sub.getMeseriferimento();
        anno = pos_sub.getAnnoriferimento();
    }

    /**
     * Ritorna il primo giorno del mese.
     * @return primo giorno mese.
     */
    public int getFirstDayOfTheMonth() {
        Calendar cal = getCalStart();
        // This is the day of month of the interval start, which can be later than the 1st.
        int n = cal.get(Calendar.DAY_OF_MONTH);
        return n;
    }

    /**
     * Ritorna l'ultimo giorno del mese.
     * @return fine mese.
     */
    public int getLastDayOfTheMonth() {
        Calendar cal = getCalEnd();
        // This is the day of month of the interval end, which can be earlier than the month's last
        // day.
        int n = cal.get(Calendar.DAY_OF_MONTH);
        return n;
    }
    
    /**
     * Restituisce un array elementi dove ogni elemento è un array contenenti i giorni di una settimana.
     * @return array di array.
     */
    public List<List<Calendar>> splitWeeksInDaysList() {
        List<List<Calendar>> weeks = new ArrayList<List<Calendar>>();
        int first_day_of_week = ItalianBusinessCalendar.getStartDayOfWeek();
        List<Calendar> list = getDaysBetween();
        List<Calendar> days = new ArrayList<Calendar>();
        for (Calendar gc : list) {
            int day_of_week = gc.get(Calendar.DAY_OF_WEEK);
            // A new week opens on the configured first weekday only when the current list already
            // holds days. An interval that begins on that weekday therefore produces no empty
            // first week. The first and last lists can be partial.
            if (day_of_week == first_day_of_week && !days.isEmpty()) {
                weeks.add(days);
                days = new ArrayList<Calendar>();
            }
            days.add(gc);
        }
        // Ultima settimana (eventualmente parziale)
        if (!days.isEmpty()) {
            weeks.add(days);
        }
        return weeks;
    }
    
    
    
    public int getMeseAsInt() {
    	// Requires mese to be set, because unboxing a null Short throws NullPointerException.
    	int m = getMese().shortValue();
    	return m; 
    }
    
    public int getAnnoAsInt() {
    	// Requires anno to be set, because unboxing a null Integer throws NullPointerException.
    	int a = getAnno().intValue();
    	return a; 
    }

    public int _countGiorniLavorativiEffettiviSenzaFeste(){
        Mese mese = this;
        // Receives the subordinate position, which is null for a parasubordinate interval.
        int n = countGiorniLavorativiEffettiviSenzaFeste(mese.getPosizioneSub());
    return n;
    }

    /**
     * Restituisce il numero di giorni di riposo.
     * @return numero di giorni di riposo individuale.
     */
    public int countGiorniDiRiposo() {
        if (getOrario() == null) {
            return 0;
        }
        // Counts how many times the rest weekday of the timetable occurs in the interval. Without
        // a timetable the result is 0.
        int dayOfTheWeek = getOrario().getGiornoRiposo();
        return countDayOfWeek(dayOfTheWeek);
    }
    
    /**
     * Restituisce i calendari dei giorni del mese.
     * @return array di calendari.
     */
    public List<Calendar> getGiorniSolari() {
        return getDaysBetween();
    }
    
    @Override
    public int countGiorniSolari() {
        return ListUtils.getSize(getGiorniSolari());
    }

    /**
     * Restituisce i calendari dei giorni di presenza.
     * @return array di calendari.
     */
    public Set<Calendar> getGiorniPresenza() {
        Set<Calendar> set = Presenze.getGgEffettivamenteRetribuitiAsCalendar(this);
        return set;
    }
    
    /**
     * Restituisce il numero di giorni di presenza effettivi retribuibili.
     * @return intero.
     */
    public int countGiorniPresenza() {
        return ListUtils.getSize(getGiorniPresenza());
    }

    protected Orario getOrario() {
        // Only a subordinate position supplies a timetable. For a parasubordinate interval this is
        // null, and the counting methods then return 0.
        Orario orario = null;
        if (pos_sub != null) {
            orario = pos_sub.getOrario();
        }
        return orario;
    }

    /**
     * Conta il numero di giorni compresi nell'intervallo di tempo (calendarStart calendarEnd) che sono zero ore(festivita) oppure di riposo.
     * @return intero.
     */
    public int countGiorniZeroOreERiposto() {
    	int n = 0;
        Orario orario = getOrario();
        if (orario == null) {
            return 0;
        }
        List<Calendar> days = getDaysBetween();
        for (Calendar cal : days) {
            if (orario.isGiornoZeroOreOppureRipos(cal)) {
            	n++;
            }
        }
    	return n;
    }

    public int countGiorniEsclusoGiornoRiposo() {
    	int gg = countGiorniSolari();
    	int ggRiposo = countGiorniDiRiposo();
    	// E.g. 31 days with 4 rest days gives 27. Without a timetable this equals the number of
    	// solar days.
    	return (gg-ggRiposo);
    }
    
    public int countGiorniEsclusoGiornoRiposoEZeroOre() {
    	int gg = countGiorniSolari();
    	int ggRiposoEZeroOre = countGiorniZeroOreERiposto();
    	// Subtracts the days that the timetable marks as zero-hour or rest days. Without a
    	// timetable nothing is subtracted.
    	return (gg-ggRiposoEZeroOre);
    }

    @Override
    protected void setLavoratore(Lavoratore l) {
        this.l = l;
        // The contract detail is taken only for a subordinate worker whose pos_sub is already set.
        // Any exception here is printed and does not stop construction.
        if (this.l.isSubordinato()) {
            try {
            if (pos_sub != null) {
                this.dettaglio = pos_sub.getToContrattodettaglio(); 
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isDicembre() {
        // True only for reference month 12. A null mese throws when unboxed.
        return getMese().intValue() == 12 ? true : false;
    }
}
