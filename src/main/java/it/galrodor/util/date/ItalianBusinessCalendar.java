package it.galrodor.util.date;

import it.galrodor.types.TimeInterval;
import it.galrodor.util.Config;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.JComboBox;

/*
 * Regole per il calcolo della settimana dell'anno:    
 * Regole alternative (?):	   
 * Qual'è la settimana calendaristica che contiene more days in questo year? (ISO 8601)
 * Qual'è la prima settimana che contiene almeno 4 gg in questo year?
 * Qual'è la prima settimana che contiene almeno 1 gg in questo year?
 * Qual'è la prima settimana che contiene giorni in questo year?
 * Ogni settimana è una settimana esatta/precisa di 7 gg in questo year?
 */

/**
 * Important.
 * The day of week starts from SUNDAY (1) and ends on SATURDAY (7).
 * Don't use Calendar.setFirstDayOfWeek(Calendar.MONDAY)
 */

@SuppressWarnings("serial")
public class ItalianBusinessCalendar extends GregorianCalendar {
	   
    public static final int NUM_PAST_YEARS = 25;
    private static final String SIMPLE_TIME_FORMAT = "HH:mm:ss Z";

	/**
	 * Options for the int constructor: with any value other than CLEAR_TIME the current time of
	 * day is kept.
	 */
	public static final int CLEAR_TIME = 1;
	public static final int DONT_CLEAR_TIME = 0;

    public static final int LOCAL_TIMEZONE = 1; // (GMT+1) Europe / Montecarlo | Rome | Vatican | ..
    public static final int NO_LOCAL_TIMEZONE = 2;
	public static final int DELTA = 1;
    
    @Override
    public String toString() {

        String str = null;
        int dw = this.get(Calendar.DAY_OF_WEEK);
        String dw_str = DateUtils.getDayOfWeekName(dw);
        int d = this.get(Calendar.DAY_OF_MONTH);
        int m = (this.get(Calendar.MONTH) + 1); // Rispetto a Calendar ho "normalizzato" i mesi.
        int y = this.get(Calendar.YEAR);

        str = "" + dw_str + " " + d + "/" + m + "/" + y;

        return str;
    }

    /**
     * Parametri impostati di default (per l'Italia).
     */
    public ItalianBusinessCalendar() {
        // Starts at the current moment and then, by default, drops the time of day.
        super(Config.LOCALE);
        init(CLEAR_TIME);
    }

    public ItalianBusinessCalendar(int option) {
        super(Config.LOCALE);
        init(option);
    }

	public static int getStartDayOfWeek() {
		// The day of week starts from SUNDAY (1) and ends on SATURDAY (7).
		return Calendar.SUNDAY; // = 1
	}
    
    /**
     * Fix pontuale "Calendar.get(Calendar.WEEK_OF_YEAR)" for Italy.
     */
    @Override
    public int get(int field) {
        // Late December days that fall in the week containing next 1 January are reported as week
        // 1 by GregorianCalendar; this moves them to the maximum week of the year plus DELTA
        // instead.
        int value = super.get(field);
        if( field == Calendar.WEEK_OF_YEAR ) {
            int month = this.get(Calendar.MONTH);
            if( month == Calendar.DECEMBER && value == 1 ) { // if the MONTH is DECEMBER and the WEEK_OF_YEAR has a wrong value
                int max_weeks_in_the_year = this.getActualMaximum(Calendar.WEEK_OF_YEAR);
                value = max_weeks_in_the_year + DELTA;
            }
        }
        return value;
    }

    private void init( int option ) {
        if( option == CLEAR_TIME ) {
            this.clearTime();
        }
        this.setFirstDayOfWeek(getStartDayOfWeek()); //settimana inizia da Domenica (1) e finisce a Sabato (7)
        // With a minimum of 1 day, the week holding 1 January is always week 1, whatever weekday
        // it falls on.
        this.setMinimalDaysInFirstWeek(1);
    }

    /**
     * The month is zero-based like Calendar.MONTH (0 is January). The fields are set after
     * clearing the time, so the result is midnight of that day.
     */
    public ItalianBusinessCalendar(int year, int month, int dayOfMonth) {
        super(Config.LOCALE);
        init(CLEAR_TIME);
        // After "normalization"
        this.set(Calendar.YEAR, year);
        this.set(Calendar.MONTH, month);
        this.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
    
    /**
     * Keeps only the date of the given calendar; its time and time zone are discarded. Returns
     * null for a null input.
     */
    public static ItalianBusinessCalendar factory(Calendar gc){
        ItalianBusinessCalendar ic = null;
        if( gc != null ){
            int year = gc.get(Calendar.YEAR) ;
            int month = gc.get(Calendar.MONTH);
            int day_of_month = gc.get(Calendar.DAY_OF_MONTH);
            ic = new ItalianBusinessCalendar(year, month, day_of_month);
        }
        return ic;
    }

    private void clearDayOfMonth(){
        this.clearTime();
        this.clear(Calendar.DAY_OF_MONTH);
    }
    
	private void clearTime() {
		this.clearSeconds();
		this.clear(Calendar.MINUTE);
		this.clear(Calendar.HOUR_OF_DAY);
		this.clear(Calendar.HOUR);
		this.clear(Calendar.AM_PM);
	}
	
	private void clearSeconds(){
		this.clear(Calendar.MILLISECOND);
		this.clear(Calendar.SECOND);
	}
	
    /**
     * The result is only 1 when each of day, month and year is at least as large and the day is
     * strictly greater. For example, 1 February against 31 January gives -1, so this is not a
     * chronological order.
     */
    public int compareTo2( Calendar cal ) {

        int r = 0;

        if( cal == null ){ throw new RuntimeException("Errore nel metodo compareTo2(...): argomento nullo"); }

        // Non comparo i giorni ma controllo se alcune rappresentazioni sono uguali
        
        int dd = this.get(Calendar.DAY_OF_MONTH);
        int mm = this.get(Calendar.MONTH);
        int yy = this.get(Calendar.YEAR);

        int dd2 = cal.get(Calendar.DAY_OF_MONTH);
        int mm2 = cal.get(Calendar.MONTH);
        int yy2 = cal.get(Calendar.YEAR);

        if( dd > dd2 && mm >= mm2 && yy >= yy2 ) {
            r = 1;
        }
        else if( dd == dd2 && mm == mm2 && yy == yy2 ) {
            r = 0;
        }
        else {
            r = -1;
        }

        return r;
    }


	public static void loadDaysName( JComboBox<String> combo, int from, int to ) {
	    
	    if( ( from < 0 && from > 6 ) ){
	        throw new RuntimeException("Error: out of range. (from is " + from + ")");
	    }
	    if( ( to < 0 && to > 6 ) ){
            throw new RuntimeException("Error: out of range. (to is " + from + ")");	       
	    }
        // from and to are 0-based indexes; the name array is read at i + 1, so indexes 0..6 map to
        // entries 1..7.
        for( int j = from; j <= to; j++ ) {
            int i = j;
            String str = CalendarConsts.DAYS_OF_WEEK[i + 1];
            combo.addItem(str);
        }
    }

    public static void loadDaysName( JComboBox<String> combo ) {
        loadDaysName(combo, 0, 6);
    }

    public static Time string2Time(String text) {

        final SimpleDateFormat format = new SimpleDateFormat(SIMPLE_TIME_FORMAT, Config.LOCALE);

        // On a parse error the time stays at epoch millisecond 0 rather than null.
        Time time = new Time(0);
        try {
            time = new Time(format.parse(text).getTime());
        } catch( ParseException e ) {
            e.printStackTrace();
        }
        return time;

    }

    public static Date string2Date(String text) {
        return DateUtils.string2Date(text);
    }

    /**
     * Accepts 1..7 (Calendar.SUNDAY..SATURDAY); anything else throws.
     */
    public String dayToString(int i) {

        String str = null;

		if( i >= 1 && i <= 7 ) {
			str = CalendarConsts.DAYS_OF_WEEK[i];
			return str;
		}

		throw new RuntimeException("dayToString(): parametro non valido: " + i);
	}


    /**
     * 1-based month; out of range returns null.
     */
    public static String month2StringIt( int i ){
        String str = null;
        if( (i >= 1) && (i <= 12) ){
            str = CalendarConsts.MONTH_ARRAY[i];
        }
        return str;
    }

    public static SimpleTimeZone getItalianTimeZone2(){
        // Fixed UTC+1 zone with a one-hour daylight offset from the last Sunday of March to the
        // last Sunday of October, switching at 01:00 UTC.
        SimpleTimeZone gmt1 = new SimpleTimeZone(3600000, "Europe/Rome", Calendar.MARCH, -1, Calendar.SUNDAY, 3600000, SimpleTimeZone.UTC_TIME, Calendar.OCTOBER, -1, Calendar.SUNDAY, 3600000, SimpleTimeZone.UTC_TIME, 3600000);
        return gmt1;
    }

    public static TimeZone factoryItalianTimeZone(){
        // A fixed GMT+1 offset with no daylight-saving time.
        TimeZone gmt1 = TimeZone.getTimeZone("GMT+1");
        return gmt1;
    }

    public static List<ItalianBusinessCalendar> factoryList(List<Calendar> list_day){

        List<ItalianBusinessCalendar> list = new ArrayList<>();
        for( Calendar gc : list_day ){
            ItalianBusinessCalendar ic = ItalianBusinessCalendar.factory(gc);
            list.add(ic);
        }
        return list;
    }

    /**
     * The start is the first day of the requested week; the end is the same week with DAY_OF_WEEK
     * pushed 6 days on, which lenient Calendar resolves to the following days. Both are midnight.
     */
    public static TimeInterval factorySettimana( Integer week_of_year, int year ) {
        TimeInterval ti = null;

        ItalianBusinessCalendar cal_start = new ItalianBusinessCalendar();
        cal_start.clear();
        cal_start.set(Calendar.WEEK_OF_YEAR, week_of_year);
        cal_start.set(Calendar.YEAR, year);
        int day_of_week = cal_start.get(Calendar.DAY_OF_WEEK); // Da 1 a 7
        
        ItalianBusinessCalendar cal_end = new ItalianBusinessCalendar();
        cal_end.clear();
        cal_end.set(Calendar.WEEK_OF_YEAR, week_of_year);
        cal_end.set(Calendar.YEAR, year);
        cal_end.set(Calendar.DAY_OF_WEEK, day_of_week + 6);

        ti = new TimeInterval(cal_start, cal_end);

        return ti;
    }
}
