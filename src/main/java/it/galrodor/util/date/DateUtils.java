package it.galrodor.util.date;

import it.galrodor.types.Consts;
import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.Config;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;

public class DateUtils {

	static final Logger LOGGER = Logger.getLogger(DateUtils.class.getName());
	static final long ONE_HOUR = 60 * 60 * 1000L;

	public enum OPTION {
		STRICTLY, NOT_STRICTLY
	};

	public static final String DEFAULT_DATE_PATTERN = "dd/MM/yyyy"; // TODO: rendere locale

	public static final String SHORT_DATE_PATTERN = "dd/MM/yy";
	public static final String DEFAULT_CALENDAR_PATTERN = "EEE, dd.MMM.yyyy";
	public static final String FULL_CALENDAR_PATTERN = "EEE, dd.MMM.yyyy HH.mm";
	public static final String ICALENDAR_RFC_5545 = "yyyyMMdd'T'HHmmss";
	public static final String UNDERSCORE_DATE_PATTERN = "dd_MM_yyyy";

	private static final String ISO8601_SHORT_PATTERN = "yyyy-MM-dd";
	private static final String ISO8601_LONG_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSX"; // Quando la X viene interpretata compare Z come suffisso (UTC)

	public final static int DELTA = 1;

	public DateUtils() {

	}

	public static String calendar2String(final Calendar cal) {
		final String s = DateUtils.calendar2String(cal, new SimpleDateFormat(DEFAULT_CALENDAR_PATTERN));
		return s;
	}

	public static String calendar2ShortString(final Calendar cal) {
		final String s = DateUtils.calendar2String(cal, new SimpleDateFormat(DateUtils.SHORT_DATE_PATTERN));
		return s;
	}

	/**
	 * Converts a Date to a DATE value for Firebird<br/>
	 * The date format for Firebird is dd.MM.yyyy
	 *
	 * @param date the Date to be converted
	 * @return the Date value formatted for use in Firebird queries
	 */
	public static String dateToFirebird(final Date date) {
		final String result = DateUtils.date2String(date, "dd.MM.yyyy");
		return result;
	}

	public static String dateToPhpmyadmin(final Date date) {
		final String result = DateUtils.date2String(date, "dd-MM-yyyy");
		return result;
	}

	/**
	 * Converte una variabile di tipo GregorianCalendar in una stringa
	 *
	 * @param cal un GregorianCalendar
	 * @return la rappresentazione in stringa del GregorianCalendar
	 */
	@Deprecated
	public static String calendar2StringFull(final Calendar cal) {
		final String s = DateUtils.calendar2String(cal, new SimpleDateFormat(FULL_CALENDAR_PATTERN));
		return s;
	}

	public static String calendar2StringShort(final Calendar cal) {
		final String s = DateUtils.calendar2String(cal, new SimpleDateFormat(DateUtils.DEFAULT_DATE_PATTERN));
		return s;
	}

	public static String calendar2String(final Calendar cal, final Format formatter) {
		String s = null;
		if (cal != null) {
			if (formatter != null) {
				final long ms = cal.getTimeInMillis();
				s = formatter.format(ms);
			}
		}
		return s;
	}

	public static String calendar2StringUtc(final Calendar cal, final Format formatter) {
		String s = null;
		if (cal != null) {
			if (formatter != null) {
				// The zone and DST offset is taken from the calendar's current fields and
				// subtracted from the instant before formatting. The shifted instant then shows
				// the UTC wall time only when the formatter itself uses the system zone.
				final long offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
				final long ms = cal.getTimeInMillis() - offset;
				s = formatter.format(ms);
			}
		}
		return s;
	}

	public static String calendar2String(final Calendar cal, final String format) {
		String s = null;
		if (cal != null) {
			if (format != null) {
				final Format formatter = new SimpleDateFormat(format);
				s = DateUtils.calendar2String(cal, formatter);
			}
		}
		return s;
	}

	public static Date[] calendarListToDateArray(final List<Calendar> calList1) {
		Date[] dates = null;
		final Object[] objArray = calList1.toArray();
		final int size = objArray.length;
		dates = new Date[size];
		for (int i = 0; i < size; i++) {
			final Calendar gc = (Calendar) objArray[i];
			final Date d = gc.getTime();
			dates[i] = d;
		}
		return dates;
	}

	public static void clearSeconds(final Calendar cal) {
		cal.clear(Calendar.MILLISECOND);
		cal.clear(Calendar.SECOND);
	}

	/**
	 * Every time field is cleared, including AM_PM and both HOUR fields. Leaving one of them set
	 * would let it win when the calendar recomputes its fields.
	 */
	public static void clearTime(final Calendar cal) {
		cal.clear(Calendar.AM_PM);
		cal.clear(Calendar.HOUR);
		cal.clear(Calendar.HOUR_OF_DAY);
		cal.clear(Calendar.MINUTE);
		DateUtils.clearSeconds(cal);
	}

	public static boolean containsCal(final List<Calendar> calList, final Calendar cal) {
		boolean b = false;
		if (calList != null) {
			final Iterator<Calendar> it1 = calList.iterator();
			while (it1.hasNext() && !b) {
				final Calendar cal_temp = it1.next();
				// Days are compared on the calendar fields, in the zone of each calendar.
				if (DateUtils.isTheSameDay(cal, cal_temp)) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * Converte un Calendar in GMT
	 *
	 * @param cal - Originale Calendar
	 * @return - Calendar in GMT
	 */
	public static Calendar convertToGmt(final Calendar cal) {
		final Date date = cal.getTime();
		final TimeZone tz = cal.getTimeZone();

		DateUtils.LOGGER.info("input calendar has date [" + date + "]");

		// Returns the number of milliseconds since January 1, 1970, 00:00:00 GMT represented by this Date object.
		final long msFromEpochGmt = date.getTime();

		// gets the time zone offset, for current date, in milliseconds
		final int offsetFromUTC = tz.getOffset(msFromEpochGmt);
		DateUtils.LOGGER.info("offset is " + offsetFromUTC);

		// create a new calendar in GMT timezone, set to this date and add the offset
		final Calendar gmtCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		gmtCal.setTime(date);
		// Adding the offset moves the instant so that the GMT fields show the local wall time of
		// the input. The result is a different instant, not the same one seen in another zone.
		gmtCal.add(Calendar.MILLISECOND, offsetFromUTC);

		DateUtils.LOGGER.info("Created GMT cal with date [" + gmtCal.getTime() + "]");

		return gmtCal;
	}

	public static Calendar createCal(final int giorno, final int mese, final int anno) {
		final Calendar cal = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
		cal.set(Calendar.YEAR, anno);
		cal.set(Calendar.MONTH, mese - 1);
		cal.set(Calendar.DAY_OF_MONTH, giorno);
		return cal;
	}

	public static Calendar date2Calendar(final Date date) {
		Calendar calendar = null;
		if (date != null) {
			// TODO: Esiste un metodo più diretto per ottenere un calendario?
			calendar = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
			calendar.setTime(date);
		}
		return calendar;
	}

	public static String date2ShortReverseString(final Date date) {
		String thisDate = "";
		if (date != null) {
			final SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
			thisDate = format.format(date);
		}
		return thisDate;
	}

	public static String date2String(final Date date) {
		final String thisDate = DateUtils.date2String(date, DEFAULT_DATE_PATTERN);
		return thisDate;
	}

	public static String ts2String(final Timestamp ts) {
		final SimpleDateFormat timestampFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		final String str = timestampFormat.format(ts);
		return str;
	}

	public static String date2String(final Date date, final String pattern) {
		String thisDate = "";
		if (date != null && pattern != null) {
			final SimpleDateFormat format = new SimpleDateFormat(pattern);
			thisDate = format.format(date);
		}
		return thisDate;
	}

	public static String date2StringSystemDefault(final Date date) {
		final DateFormat format = DateFormat.getDateInstance();
		final String str = format.format(date);
		return str;
	}

	public static String date2StringUs(final Date date) {
		final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		final String thisDate = format.format(date);
		return thisDate;
	}

	public static Timestamp date2timestamp(final Date date) {
		Timestamp timestamp = null;
		if (date != null) {
			final long time = date.getTime();
			timestamp = new Timestamp(time);
		}
		return timestamp;
	}

	/**
	 * Date to a string with time in 24 hours, time zone and date
	 */
	public static String date2TimeString(final Date d) {
		String result = null;
		if (d != null) {
			final DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss Z dd/MM/yyyy");
			result = dateFormat.format(d);
		}
		return result;
	}

	@Deprecated
	/**
	 * Elapsed Time Example
	 */
	public static void demo_elapsedTimeExampleString() {

		final long start = System.nanoTime();

		DateUtils.LOGGER.info("Start: " + start);

		int totalEven = 0;
		for (int i = 0; i < 10000; i++) {
			if (i % 2 == 0) {
				totalEven += i;
			}
		}

		final long end = System.nanoTime();

		DateUtils.LOGGER.info("End  : " + end);

		final long elapsedTime = end - start;

		// Calculate the elapsed time
		DateUtils.LOGGER.info("The process took approximately: " + elapsedTime + " nano seconds");

	}

	/**
	 * @param args
	 */
	@Deprecated
	public static void demo_findDateFormat(final String[] args) {

		// First we construct the DateFormat object.
		SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);

		// Log the format pattern - this looks like a DecimalFormat pattern, but it's not!
		DateUtils.LOGGER.info("The short date format is  " + df.toPattern());

		// We can construct a date formatter for other locales as well:
		df = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Config.LOCALE);

		// And log the format pattern for our new locale, again it looks like a
		// DecimalFormat
		// pattern but matches our Locale...
		DateUtils.LOGGER.info("The short date format is  " + df.toPattern());

	}

	/**
	 * @param args
	 */
	@Deprecated
	public static void demo_parseString(final String[] args) {
		try {

			// This routine will display a date, entered in a String variable,
			// by converting it
			// to a java.util.Date Class, and formating it following the rules of the
			// Locale where you want

			final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Config.LOCALE);
			sdf.setCalendar(Calendar.getInstance());

			final Date d = sdf.parse("24-Feb-1998 17:39:35");

			DateUtils.LOGGER.info(d.toString());

			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(d);

			DateUtils.LOGGER.info(gc.getTime().toString());

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Deprecated
	public static void demo_printLastDayOfMonth() {
		final Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.DATE, 1); // set to first of month
		final int lastDate = calendar.getActualMaximum(Calendar.DATE);

		calendar.set(Calendar.DATE, lastDate); // set to last date of month
		final int lastDay = calendar.get(Calendar.DAY_OF_WEEK);
		DateUtils.LOGGER.info("Last Date: " + calendar.getTime());
		DateUtils.LOGGER.info("Last Day : " + lastDay);
	}

	@Deprecated
	public static void demo1(final String[] arg) {
		final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
		final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		sdf.setTimeZone(TimeZone.getDefault());
		DateUtils.LOGGER.info("Now : " + sdf.format(cal.getTime()));
	}

	@Deprecated
	public static void demo2() {
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("dd MMMMM yyyy"));
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("yyyyMMdd"));
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("dd.MM.yy"));
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("MM/dd/yy"));
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z"));
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("EEE, MMM d, yy"));
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("h:mm a"));
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("H:mm:ss:SSS"));
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("K:mm a,z"));
		DateUtils.LOGGER.info(DateUtils.easyTodayDateFormat("yyyy.MMMMM.dd GGG hh:mm aaa"));

	}

	public static BigDecimal diffTime(final Date ora_da, final Date ora_a) {
		final long l1 = DateUtils.getElapsedHours(ora_da, ora_a);
		final long l2 = DateUtils.getMinutesBetween(ora_da, ora_a);
		final BigDecimal bd1 = new BigDecimal(l1);
		final BigDecimal bd2 = new BigDecimal(l2);
		// The minutes are turned into a fraction of an hour and added to the whole hours. Example:
		// 2 hours and 30 minutes give 2 + 30 / 60 = 2.5.
		final BigDecimal min_dec = bd2.divide(new BigDecimal("60"), MathUtils.defaultContext);
		final BigDecimal numore = bd1.add(min_dec);
		return numore;
	}

	/**
	 * Format the date of today using the provide pattern<br/>
	 *
	 * @param format the date format
	 * @return the new format of the date
	 */
	public static String easyTodayDateFormat(final String format) {
		final Date today = new Date();
		final SimpleDateFormat formatter = new SimpleDateFormat(format);
		final String datenewformat = formatter.format(today);
		return datenewformat;
	}

	public static void fillDays(final JComboBox<Integer> jComboBox) {
		for (int j = 1; j <= 31; j++) { // TODO: Validare ultimo giorno del mese corrente
			jComboBox.addItem(Integer.valueOf(j));
		}
	}

	@Deprecated
	private static void fillMonths(final JComboBox<String> jComboBoxMese, final Format formatter) {
		try {
			final Calendar cal = DateUtils.getCalendar(); // Oggi
			final Calendar cal2 = new ItalianBusinessCalendar(cal.get(Calendar.YEAR), Calendar.JANUARY, 1); // Primo giorno del mese di Gennaio
			String m = null;
			Date date = null;

			for (int j = 0; j <= 11; j++) {
				date = cal2.getTime();
				m = formatter.format(date);
				jComboBoxMese.addItem(m);
				cal2.add(Calendar.MONTH, 1);
			}

			// The index is the current month minus 2, which selects the month before the current
			// one in a zero-based list of months. In January it is -1, and setSelectedIndex does
			// not accept that.
			final int index = DateUtils.getMeseCorrente() - 1 - 1;
			jComboBoxMese.setSelectedIndex(index);

		} catch (final ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
			System.out.println("This page can't be read");
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void setLimitMonths(final JComboBox<String> jComboBoxMese, final int limit) {
		try {
			// Pulisce la combo box prima di riempirla
			jComboBoxMese.removeAllItems();

			final Format formatter = new SimpleDateFormat("MMMMM");

			// Ottiene il mese corrente dal sistema
			final Calendar today = Calendar.getInstance();
			final int currentMonth = today.get(Calendar.MONTH); // 0 = gennaio, 1 = febbraio, ..., 11 = dicembre

			// Determina il mese massimo accessibile
			final int maxAllowedMonth = currentMonth + limit;
			// The list goes from January up to the current month plus limit, never past December.
			final int min = Math.min(maxAllowedMonth, 11); // Limita l'ultimo mese a dicembre se necessario

			// Inizia a calcolare il primo mese (gennaio)
			final Calendar cal = Calendar.getInstance();
			cal.set(Calendar.MONTH, Calendar.JANUARY);
			cal.set(Calendar.DAY_OF_MONTH, 1);

			String m = null;
			Date date = null;

			// Popola la ComboBox con i nomi dei mesi fino al limite stabilito
			for (int j = 0; j <= min; j++) { // da gennaio (0) fino al mese massimo consentito
				date = cal.getTime();
				m = formatter.format(date);
				jComboBoxMese.addItem(m);
				cal.add(Calendar.MONTH, 1);
			}

			// Seleziona il mese corrente in base alla data di sistema
			final int index = currentMonth;
			// When the current month is not in the list, because limit is negative, the last month
			// shown is selected.
			if (index >= 0 && index < jComboBoxMese.getItemCount()) {
				jComboBoxMese.setSelectedIndex(index);
			} else if (jComboBoxMese.getItemCount() > 0) {
				jComboBoxMese.setSelectedIndex(jComboBoxMese.getItemCount() - 1); // Imposta il mese massimo consentito
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
			System.out.println("Errore durante il caricamento dei mesi");
		}
	}


	public static void fillMonths2(final JComboBox<String> jComboBoxMese) {
		final Format formatter = new SimpleDateFormat("MMMMM");
		DateUtils.fillMonths(jComboBoxMese, formatter);
	}

	/**
	 * If n is lesser than 10 a '0' character is added<br/>
	 * before the number n.<br/>
	 * If n is 10 or greater the number n is unchanged.
	 *
	 * @param n an integer not negative
	 * @return the string representation of n
	 */
	public static String addZero(final int n) {
		if (n < 0) {
			throw new IllegalArgumentException("Valore non valido per n: " + n);
		}
		String text = String.valueOf(n);
		// Values below 10 get a zero in front. Example: 7 gives "07".
		if (n < 10) {
			text = "0" + text;
		}
		return text;
	}

	/**
	 * @param mese un intero non negativo compreso tra 1 e 12 inclusi
	 * @return la rappresentazione in stringa di mese
	 */
	public static String formatMonthNumber(final Short mese) {
		if (mese == null) {
			throw new IllegalArgumentException("Mese is null");
		}
		// A month of 0 passes the check and gives "00".
		if (mese.intValue() > 12 || mese.intValue() < 0) {
			throw new IllegalArgumentException("Valore non valido per mese: " + mese);
		}
		String text = "";
		text = DateUtils.addZero(mese.intValue());
		return text;
	}

	public static int get(final Date date, final int type) {
		final GregorianCalendar gc = new ItalianBusinessCalendar();
		gc.setTime(date);
		final int n = gc.get(type);
		return n;
	}

	/**
	 * Ritorna il numero dell'anno di cal con 4 cifre
	 *
	 * @param cal è una data contenente l'anno
	 * @return il numero dell'anno
	 */
	public static int getAnno(final Calendar cal) {
		int anno = 0;
		if (cal != null) {
			anno = cal.get(Calendar.YEAR);
		}
		return anno;
	}

	public static int getAnno(final Date date) {
		int result = 0;
		if (date != null) {
			final GregorianCalendar cal = new ItalianBusinessCalendar();
			cal.setTime(date);
			result = cal.get(Calendar.YEAR);
		}
		return result;
	}

	public static int getAnnoCorrente() {
		final GregorianCalendar cal = new ItalianBusinessCalendar();
		final int result = cal.get(Calendar.YEAR);
		return result;
	}

	public static int getAnnoDelMesePrecedente(final int mese, final int anno) {
		final Short meseShort = (short) mese;
		final Integer annoInteger = new Integer(anno);
		final Integer temp = DateUtils.getAnnoDelMesePrecedente2(meseShort, annoInteger);
		final int result = temp.intValue();
		return result;
	}

	public static Integer getAnnoDelMesePrecedente2(final Short mese, final Integer anno) {
		Integer _anno = anno;
		// Only months 1 to 12 are accepted. In January the year goes back by one.
		if (mese.shortValue() > 0 && mese.shortValue() <= 12) {
			if (mese.shortValue() == 1) {
				_anno = Integer.valueOf(_anno.intValue() - 1);
			}
		} else {
			throw new InvalidParameterException("Errore nel metodo DateUtils.getAnnoDelMesePrecedente2(): parametro del mese non valido");
		}
		return _anno;
	}

	private static Calendar getCalendar() {
		return new ItalianBusinessCalendar();
	}

	public static GregorianCalendar getCalFirstDayOfMonth(final int mese, final int anno) {
		GregorianCalendar gc = null;
		// Only 0 is refused here. Other out-of-range months are left to the calendar, which rolls
		// them into other years.
		if (mese == 0 || anno == 0) {
			throw new InvalidParameterException("Eccezione nel metodo getCalFirstDayOfMonth(): mese " + mese + ", anno " + anno);
		}
		gc = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
		gc.set(Calendar.YEAR, anno); // TODO: DOUBLE CHECK! Non so perché occorre anche setta YEAR, perché altrimenti resta all'anno in corso
		gc.set(Calendar.MONTH, mese - 1);
		final int first_day = 1;
		gc.set(Calendar.DAY_OF_MONTH, first_day);
		DateUtils.fix(gc);
		return gc;
	}

	/**
	 * @param mese e' un intero che rappresenza il numero del mese
	 *            (dove 1 equivale a gennaio, 2 a febbraio, ecc).
	 * @param anno e' un intero con 4 cifre che indica l'anno
	 * @return l'ultimo giorno nel mese specificato
	 */
	public static Calendar getCalLastDayOfMonth(final int mese, final int anno) {
		Calendar gc = null;
		if (mese == 0 || anno == 0) {
			throw new InvalidParameterException("Eccezione nel metodo getCalLastDayOfMonth(): mese " + mese + ", anno " + anno);
		}
		gc = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
		// The day is set to 1 before the month and year are changed. Otherwise a day such as the
		// 31st could roll into the next month when it is set on a shorter month, and
		// getActualMaximum would read the wrong month.
		gc.set(Calendar.DAY_OF_MONTH, 1); // TODO: il metodo non e' idempotente??
		gc.set(Calendar.YEAR, anno);
		gc.set(Calendar.MONTH, mese - 1);
		final int last_day = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
		gc.set(Calendar.DAY_OF_MONTH, last_day);
		DateUtils.fix(gc);
		return gc;
	}

	/**
	 * Ritorna un nuovo calendario cal , ma contenente la data di cal ma riportata all'interno di anno_to<br/>
	 * La data può variare in caso di anni bisestili.
	 *
	 * @param cal - Data.
	 * @param anno_to - Anno in cui si vuole riportare la data.
	 * @return l'anno di cal ricondotto in anno_to
	 */
	public static Calendar getCalNellAnno(final Calendar cal, final int anno_to) {
		Calendar gc = null;
		if (cal != null) {
			final int anno_from = cal.get(Calendar.YEAR);
			// Dates from earlier years are clamped to 1 January of anno_to and dates from later
			// years to 31 December. For the same year the same instance is returned, not a copy.
			if (anno_from < anno_to) {
				// returns first day of year anno_to
				gc = DateUtils.getFirstDayOfTheYear(anno_to);
			} else if (anno_from == anno_to) {
				gc = cal;
			} else {
				// returns the last day of year anno_to
				gc = DateUtils.getLastDayOfTheYear(Integer.valueOf(anno_to));
			}
		}
		return gc;
	}

	public static Date getDataFineMese(final int mese, final int anno) {
		final Calendar gc = DateUtils.getCalLastDayOfMonth(mese, anno);
		return gc.getTime();
	}

	public static Date getDataFineMese(final Short mese, final Integer anno) {
		final Date date = DateUtils.getDataFineMese(mese.intValue(), anno.intValue());
		return date;
	}

	public static Date getDataInizioMese(final int mese, final int anno) {
		final GregorianCalendar gc = DateUtils.getCalFirstDayOfMonth(mese, anno);
		return gc.getTime();
	}

	/**
	 * Get the name of the day
	 *
	 * @param d date
	 * @return the name of the day in the default locale
	 */
	public static String getDayName(final Date d) {
		final DateFormat f = new SimpleDateFormat("EEEE");
		try {
			return f.format(d);
		} catch (final Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Ritorna un intero corrispondente al giorno della settimana<br/>
	 * dove 1 è domenica, e 7 sabato.<br/>
	 * Se date è null ritorna -1.<br/>
	 *
	 * @param
	 * @return un numero compreso tra 1 e 7 inclusi, che corrisponde
	 *         rispetticamente a un giorno della settimana.
	 */
	public static int getDayOfWeek(final Date date) {
		int day_of_week = -1;
		if (date != null) {
			final Calendar cal = DateUtils.date2Calendar(date);
			day_of_week = DateUtils.getDayOfWeek(cal);
		}
		return day_of_week;
	}

	public static int getDayOfWeek(final Calendar cal) {
		int day_of_week = -1;
		if (cal != null) {
			day_of_week = cal.get(Calendar.DAY_OF_WEEK);
		}
		return day_of_week;
	}

	/**
	 * Ritorna un intero corrispondente al giorno della settimana<br/>
	 * dove 1 è domenica, e 7 sabato
	 *
	 * @return un numero compreso tra 1 e 7 inclusi, che corrisponde
	 *         rispetticamente a un giorno della settimana.
	 */
	public static int getDayOfWeek(final int gg, final int mese, final int anno) {
		int n = 0;
		final Calendar cal = DateUtils.createCal(gg, mese, anno);
		n = cal.get(Calendar.DAY_OF_WEEK);
		return n;
	}

	public static String getDayName(final Calendar cal) {
		final int dw = cal.get(Calendar.DAY_OF_WEEK);
		return DateUtils.getDayOfWeekName(dw);
	}

	/**
	 * @param n è un numero compreso tra 1 e 7
	 * @return il nome del giorno della settimana che corrisponde al numero n
	 */
	public static String getDayOfWeekName(final int n) {
		final String[] dayNames = new DateFormatSymbols().getWeekdays();
		// getWeekdays is indexed from 1 (Sunday) to 7. Element 0 is empty.
		final String day_name = dayNames[n];
		return day_name;
	}

	/**
	 * Ritorna il numero di giorni passati tra due date
	 * <p>
	 * Es: tra il 22/01/2010 14:44 e il 24/01/2010 15:29<br/>
	 * vengono restituiti 2 giorni.
	 *
	 * @param from data iniziale
	 * @param to data finale
	 */
	public static long getDaysBetweenAsLong(final Date from, final Date to) {
		// The difference is truncated toward zero, so 47 h 59 min gives 1 day. The hours and
		// minutes that follow are worked out but not returned.
		final long diff = to.getTime() - from.getTime();
		long min = diff / (60 * 1000);
		long hours = min / 60;
		final long days = (hours / 24);
		hours %= 24;
		min %= 60;
		return days;
	}

	/**
	 * Ritorna la data predefinita 01/01/1900
	 *
	 * @return un java.util.Date contenente la data 01/01/1900
	 */
	public static Date getDefaultDate() {
		Date defaultDate = new Date();
		final GregorianCalendar cal = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
		cal.set(Calendar.DAY_OF_MONTH, 1); // 1
		cal.set(Calendar.MONTH, Calendar.JANUARY); // 0
		cal.set(Calendar.YEAR, 1900);
		defaultDate = cal.getTime();
		return defaultDate;
	}

	/**
	 * Returns the difference between two dates. The computation is done
	 * field by field on years, months and days.
	 *
	 * @param pFrom The first date
	 * @param pTo The second date
	 * @return The difference between the two dates in YYYYMMDD format
	 */
	public static int getDiff(Date pFrom, Date pTo) {
		int lMultiplier = 1;
		Date pTemp;
		// The dates are swapped so the field-by-field subtraction always runs from the earlier to
		// the later date; lMultiplier restores the sign at the end.
		if (pFrom.after(pTo)) {
			lMultiplier = -1;
			pTemp = pTo;
			pTo = pFrom;
			pFrom = pTemp;
		}
		final GregorianCalendar lFrom = new ItalianBusinessCalendar();
		lFrom.setTime(pFrom);
		final GregorianCalendar lTo = new ItalianBusinessCalendar();
		lTo.setTime(pTo);
		final int lFromYear = lFrom.get(Calendar.YEAR);
		final int lFromMonth = lFrom.get(Calendar.MONTH);
		final int lFromDay = lFrom.get(Calendar.DAY_OF_MONTH);
		DateUtils.LOGGER.fine("lFromYear: " + lFromYear);
		DateUtils.LOGGER.fine("lFromMonth: " + lFromMonth);
		DateUtils.LOGGER.fine("lFromDay: " + lFromDay);
		final int lToYear = lTo.get(Calendar.YEAR);
		final int lToMonth = lTo.get(Calendar.MONTH);
		final int lToDay = lTo.get(Calendar.DAY_OF_MONTH);
		DateUtils.LOGGER.fine("lToYear: " + lToYear);
		DateUtils.LOGGER.fine("lToMonth: " + lToMonth);
		DateUtils.LOGGER.fine("lToDay: " + lToDay);
		int lYearDiff = lToYear - lFromYear;
		int lMonthDiff = lToMonth - lFromMonth;
		int lDayDiff = lToDay - lFromDay;
		DateUtils.LOGGER.fine("lYearDiff: " + lYearDiff);
		DateUtils.LOGGER.fine("lMonthDiff: " + lMonthDiff);
		DateUtils.LOGGER.fine("lDayDiff: " + lDayDiff);
		if (lDayDiff < 0) {
			lMonthDiff -= 1;
			final GregorianCalendar lTemp = new ItalianBusinessCalendar();
			lTemp.setTime(pTo);
			lTemp.add(Calendar.MONTH, -1);
			lDayDiff = lTemp.getActualMaximum(Calendar.DAY_OF_MONTH) + lDayDiff;
		}
		if (lMonthDiff < 0) {
			lYearDiff -= 1;
			lMonthDiff = 12 + lMonthDiff;
		}
		// The result packs years, months and days in decimal fields. Example: 1 year, 2 months, 5
		// days gives 10205; the sign is negative when pFrom was after pTo.
		return lMultiplier * (lYearDiff * 10000 + lMonthDiff * 100 + lDayDiff);
	}

	public static GregorianCalendar getFirstDayOfTheYear(final int anno) {
		GregorianCalendar cal = null;
		if (anno > 0) {
			cal = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, Calendar.JANUARY);
			cal.set(Calendar.YEAR, anno);
			DateUtils.fix(cal);
		}
		return cal;
	}

	public static GregorianCalendar getFirstDayOfTheMonth(final int mese, final int anno) {
		GregorianCalendar cal = null;
		if (anno > 0 && mese > 0) {
			cal = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, mese - 1);
			cal.set(Calendar.YEAR, anno);
			DateUtils.fix(cal);
		}
		return cal;
	}

	public static GregorianCalendar getLastDayOfTheMonth(final int mese, final int anno) {
		GregorianCalendar cal = null;
		if (anno > 0 && mese > 0) {
			cal = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
			// The day is set before the month and year. The number comes from
			// getLastDayOfTheMonthNumber for the requested month, so it is valid once month and
			// year are set too.
			cal.set(Calendar.DAY_OF_MONTH, DateUtils.getLastDayOfTheMonthNumber(mese, anno));
			cal.set(Calendar.MONTH, mese - 1);
			cal.set(Calendar.YEAR, anno);
			DateUtils.fix(cal);
		}
		return cal;
	}

	private static void fix(final Calendar cal) {
	}

	public static Date getFirstDayOfTheYearDate(final Integer anno) {
		Date date = null;
		final GregorianCalendar cal = DateUtils.getFirstDayOfTheYear(anno.intValue());
		if (cal != null) {
			date = cal.getTime();
		}
		return date;
	}

	/**
	 * @param cal
	 * @param strictly_option
	 * @return il numero di giorni mancanti da cal fino a fine anno.
	 */
	public static int getGiorniDaFineAnno(final GregorianCalendar cal, final OPTION strictly_option) {
		int n = 0;
		if (cal != null) {
			final int day = cal.get(Calendar.DAY_OF_YEAR);
			// getActualMaximum gives the number of days in the year of this date, 365 or 366.
			final int last = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
			n = last - day;
			if (strictly_option == OPTION.STRICTLY) { // TODO: da verificare completamente
				n--;
			}
		}
		return n;
	}

	public static int getGiorniDaFineMese(final GregorianCalendar cal, final OPTION strictly_option) {
		int n = 0;
		if (cal != null) {
			final int day = cal.get(Calendar.DAY_OF_MONTH);
			// The length of the month of this date is used. Example: 10 February 2021 gives 28 - 10 = 18.
			final int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			n = last - day;
			if (strictly_option == OPTION.STRICTLY) {
				n--;
			}
		}
		return n;
	}

	public static int getGiorniDaInizioAnno(final GregorianCalendar cal, final OPTION strictly_option) {
		int n = 0;
		if (cal != null) {
			n = cal.get(Calendar.DAY_OF_YEAR);
			if (strictly_option == OPTION.STRICTLY) {
				n--;
			}
		}
		return n;
	}

	public static int getGiorniDaInizioMese(final GregorianCalendar cal, final OPTION strictly_option) {
		int n = 0;
		if (cal != null) {
			n = cal.get(Calendar.DAY_OF_MONTH); // 4 luglio -> 4
			if (strictly_option == OPTION.STRICTLY) {
				n--;
			}
		}
		return n;
	}

	/**
	 * Ritorna il numero del giorno del mese
	 *
	 * @param cal contiene il numero del giorno del mese
	 * @return un intero compreso tra 1 e 31
	 */
	public static Short getGiorno(final Calendar cal) {
		Short result = (short) 0;
		if (cal != null) {
			final int r = cal.get(Calendar.DATE);
			result = new Short((short) r);
		}
		return result;
	}

	public static Short getGiorno(final Date date) {
		Short result = (short) 0;
		if (date != null) {
			final GregorianCalendar cal = new ItalianBusinessCalendar();
			cal.setTime(date);
			result = DateUtils.getGiorno(cal);
		}
		return result;
	}

	/**
	 * @param
	 * @return l'ultimo giorno del mese del calendario gc
	 */
	public static int getGiornoFineMese(final Calendar gc) {
		final int last_day = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
		return last_day;
	}

	public static int getGiornoFineMese(final int mese, final int anno) {
		final Calendar gc = DateUtils.getCalLastDayOfMonth(mese, anno);
		final int day = gc.get(Calendar.DAY_OF_MONTH);
		return day;
	}

	public static Calendar getLastDayOfTheYear(final Integer anno) {
		Calendar cal = null;
		if (anno != null) {
			cal = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
			cal.set(Calendar.DAY_OF_MONTH, 31);
			cal.set(Calendar.MONTH, Calendar.DECEMBER);
			cal.set(Calendar.YEAR, anno.intValue());
			DateUtils.fix(cal);
		}
		return cal;
	}

	public static Date getLastDayOfTheYearDate(final Integer anno) {
		Date date = null;
		final Calendar cal = DateUtils.getLastDayOfTheYear(anno);
		if (cal != null) {
			date = cal.getTime();
		}
		return date;
	}

	public static Date getLastValidDate(final TreeSet<Date> treeDate) {
		Date dateLast = null;
		boolean bFound = false;

		final Date today = DateUtils.getTodayDate();
		Date dateFuture = null;
		if (treeDate != null && !treeDate.isEmpty()) {
			// The loop takes dates from the end of the set and removes every date after today, so
			// the caller's set is changed. It stops at the first date that is on or before today.
			while (!bFound && !treeDate.isEmpty()) {
				dateLast = treeDate.last();
				// Dates from getTodayDate carry the current time, so a date earlier today already
				// counts as before today.
				if (dateLast.before(today)) { // TODO: potrebbe essere troppo restrittivo
					bFound = true;
				} else {
					// A date equal to today to the millisecond is treated the same as a date in
					// the past.
					if (dateLast.equals(today)) {
						bFound = true;
					} else {
						dateFuture = dateLast;
						treeDate.remove(dateLast);
					}
				}
			}
			// When every date is in the future, the set ends up empty and the earliest of them,
			// the last one removed, is returned.
			if (!bFound) {
				// If no one choice in the array is before todays date
				// we choose the one last in list
				if (dateFuture != null) {
					dateLast = dateFuture;
				}
			}
		}
		return dateLast;
	}

	/**
	 * Ritorna il numero di settimane dell'anno anno.<br/>
	 * Se il calendario parte da Domenica e finisce Sabato, allora esso conta 53 settimane<br/>
	 * <br/>
	 * TODO: Va verificato che il calendario parta il primo di Gennaio come primo giorno<br/>
	 * se è questo il caso e se il primo giorno e il 31 Dicembre cadono rispettivamente in Domenica e in Sabato<br/>
	 * allora parte ultima settimana dovrebbe striminzita di 1 giorno
	 *
	 * @param anno è un intero con quattro cifre
	 * @return n compreso tra 1 e 53 inclusi.
	 */
	public static int getLastWeekNumber(final int anno) {
		final ItalianBusinessCalendar gc = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
		gc.set(Calendar.DAY_OF_MONTH, 1);
		gc.set(Calendar.YEAR, anno);
		gc.set(Calendar.MONTH, Calendar.JANUARY);
		// getActualMaximum for WEEK_OF_YEAR depends on the calendar's first day of the week and
		// its minimal days in the first week.
		final int last_week = gc.getActualMaximum(Calendar.WEEK_OF_YEAR);
		return last_week;
	}

	/**
	 * Ritorna un intero che corrisponde al numero del mese contenuto in Calendar
	 *
	 * @return m un numero compreso tra 1 e 12
	 */
	public static int getMese(final Calendar cal) {
		int m = 0;
		if (cal != null) {
			m = cal.get(Calendar.MONTH) + 1;
		}
		return m;
	}

	public static int getMese(final Date date) {
		int result = 0;
		if (date != null) {
			final GregorianCalendar cal = new ItalianBusinessCalendar();
			cal.setTime(date);
			result = cal.get(Calendar.MONTH) + 1;
		}
		return result;
	}

	/**
	 * Ritorna un intero che corrisponde al numero del mese contenuto in date
	 *
	 * @param date data
	 * @return un short compreso tra 1 e 12
	 */
	public static Short getMeseShort(final Date date) {
		Short result = (short) 0;
		if (date != null) {
			final GregorianCalendar cal = new ItalianBusinessCalendar();
			cal.setTime(date);
			final int res = (short) (cal.get(Calendar.MONTH) + 1);
			// 10 luglio 1976 -> 7
			result = new Short((short) res);
		}
		return result;
	}

	/**
	 * Ritorna il mese corrente
	 *
	 * @return un intero compreso tra 1 e 12
	 */
	public static int getMeseCorrente() {
		final GregorianCalendar cal = new ItalianBusinessCalendar();
		final int result = cal.get(Calendar.MONTH) + 1;
		return result;
	}

	/**
	 * Ritorna il valore del mese precedente
	 *
	 * @param mese mese di riferimento
	 * @return il mese precedente (12 se mese è 1)
	 */
	public static int getMesePrecedente(final int mese) {
		int mesePrec = 0;
		// Month 1 wraps to 12. Other values, including invalid ones, just go down by one.
		if (mese == 1) {
			mesePrec = 12;
		} else {
			mesePrec = mese - 1;
		}
		return mesePrec;
	}

	/**
	 * Ritorna il valore del mese precedente
	 *
	 * @param mese mese di riferimento
	 * @param nellanno se vero indica che il calcolo va fatto entro l'anno in corso
	 *            <p>
	 *            TODO: Non verifico se 1 <= mese <=12 ???
	 * @return il mese precedente, oppure 0 se nellanno è vero e mese è 1
	 */
	public int getMesePrecedente(final int mese, final boolean nellanno) {
		int mesePrec = DateUtils.getMesePrecedente(mese);
		if (nellanno && mese == 1) {
			mesePrec = 0;
		}
		return mesePrec;
	}

	/**
	 * Ritorna il valore del mese precedente
	 *
	 * @param mese mese di riferimento
	 * @return il mese precedente, oppure null se mese è null
	 */
	public static Short getMesePrecedente(final Short mese) {
		Short mesePrec = null;
		if (mese != null) {
			final int m = DateUtils.getMesePrecedente(mese.intValue());
			mesePrec = new Short((short) m);
		}
		return mesePrec;
	}

	public static int getMesiAnnoresidui(final int mese) {
		// The current month is counted. Example: month 10 leaves 3 months.
		final int residui = 12 - mese + 1;
		return residui;
	}

	public static int getMesiModulo(final int mesi_tot) {
		int mesi = 0;
		// Negative totals keep their sign. Example: -13 gives -1.
		mesi = mesi_tot % 12;
		return mesi;
	}

	/**
	 * Ritorna il numero di minuti (modulo 60) tra due date<br/>
	 * TODO: Necessita test.
	 *
	 * @param from data iniziale
	 * @param to data finale
	 * @return i minuti, oltre le ore intere, che intercorrono tra le due date prese in input
	 */
	public static long getMinutesBetween(final Date from, final Date to) {
		final long diff = to.getTime() - from.getTime();
		// The minutes are what is left after the whole hours are removed. Example: 90 minutes
		// gives 30. A negative difference gives negative minutes.
		long min = diff / (60 * 1000);
		long hours = min / 60;
		min %= 60;
		hours %= 24;
		return min;
	}

	/**
	 * Ritorna la data corrente nel formato yyyy-mm-dd, seguita dall'orario corrente.
	 *
	 * @return now data corrente + ora corrente
	 */
	public static String getNow() {
		final long millis = System.currentTimeMillis();
		final java.sql.Date today = new java.sql.Date(millis);
		final Time tnow = new Time(millis);
		// java.sql.Date and Time give their text in the default zone as yyyy-mm-dd and hh:mm:ss.
		final String ldate = today.toString(); // yyyy-mm-dd
		final String ltime = tnow.toString(); // hh:mm:ss
		final String now = ldate + " - " + ltime;
		return now;
	}

	/**
	 * Restituisce la sigla del giorno della settimana corrispondente alla data gggmmmaaaa
	 *
	 * @param giorno un intero non negativo compreso tra 1 e 31
	 * @param mese un intero non negativo compreso tra 1 e 12
	 * @param anno un intero non negativo con quattro cifre
	 * @return un stringa contenente la sigla del giorno della settimana
	 */
	public static String getSiglaGiornoSettimana(final int giorno, final int mese, final int anno) {
		final Calendar gc = DateUtils.createCal(giorno, mese, anno);
		final int d = gc.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK is 1 to 7, so DAYS2 is read from index 1 onwards.
		final String s = CalendarConsts.DAYS2[d];
		return s;
	}

	public static Timestamp getTimeStamp(final Date d, final int h, final int m) {
		Timestamp timestamp = null;
		final Calendar cal = new GregorianCalendar();
		cal.setTime(d);
		// HOUR_OF_DAY is the 24-hour field, so h is read as an hour from 0 to 23.
		cal.set(Calendar.HOUR_OF_DAY, h);
		cal.set(Calendar.MINUTE, m);
		final long time = cal.getTimeInMillis();
		timestamp = new Timestamp(time);
		return timestamp;
	}

	/**
	 * @return un Calendar inizializzato con la
	 *         data corrente nel Locale configurato
	 */
	public static Calendar getTodayCal() {
		final Calendar cal = Calendar.getInstance(Config.LOCALE);
		return cal;
	}

	/**
	 * @return un GregorianCalendar inizializzato con la
	 *         data corrente espressa nel TimeZone specificato
	 */
	public static Calendar getTodayCal(final TimeZone timezone) {
		final Calendar cal = Calendar.getInstance(timezone, Config.LOCALE);
		return cal;
	}

	/**
	 * @return un java.util.Date contenete la data corrente
	 */
	public static Date getTodayDate() {
		final Calendar cal = DateUtils.getTodayCal();
		final Date d = cal.getTime();
		return d;
	}

	/**
	 * @return un java.util.Date contenente la data corrente espressa nel TimeZone specificato
	 */
	public static Date getTodayDate(final TimeZone timezone) {
		final Calendar cal = DateUtils.getTodayCal(timezone);
		final Date d = cal.getTime();
		return d;
	}

	public static int getTodayMonth() {
		final Calendar cal = DateUtils.getCalendar();
		final int month = cal.get(Calendar.MONTH);
		return month + 1;
	}

	/**
	 * @return un java.sql.Timestamp contenente la data odier corretta
	 */
	public static Timestamp getTodayTimestamp() {
		final Calendar cal = getTodayCal();
		final Date d = cal.getTime();
		final long time = d.getTime();
		final Timestamp timestamp = new Timestamp(time);
		return timestamp;
	}

	/**
	 * @return un java.sql.Timestamp contenente l'istante corrente
	 */
	public static Timestamp getTodayTimestamp(final TimeZone timezone) {
		// The timezone argument is not used.
		final Calendar cal = new ItalianBusinessCalendar();
		final Date d = cal.getTime();
		final long time = d.getTime();
		final Timestamp timestamp = new Timestamp(time);
		return timestamp;
	}

	/**
	 * @return un intero a quattro cifre che corrisponde al'anno corrente
	 */
	public static int getTodayYear() {
		final Calendar cal = DateUtils.getCalendar();
		final int year = cal.get(Calendar.YEAR);
		return year;
	}

	public static Calendar getTomorrow(final Calendar cal) {
		final Calendar tomorrow = (Calendar) cal.clone();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		return tomorrow;
	}

	/**
	 * @param gc
	 * @return il giorno successivo a gc se cade nello stesso mese, altrimenti gc stesso
	 */
	public static Calendar getTomorrowInMonth(final Calendar gc) {
		final Calendar tomorrow = DateUtils.getTomorrow(gc);
		final int mm = gc.get(Calendar.MONTH);
		final int mm2 = tomorrow.get(Calendar.MONTH);
		if (mm != mm2) {
			// At the end of a month the same instance is returned, not the next day.
			return gc;
		}
		return tomorrow;
	}

	/**
	 * @return l'anno a 4 cifre in cui cade la data date
	 */
	public static Integer getYear(final Date date) {
		Integer anno;
		final Calendar cal = DateUtils.date2Calendar(date);
		// A null date makes date2Calendar return null, and this line then throws.
		anno = Integer.valueOf(cal.get(Calendar.YEAR));
		return anno;
	}

	/**
	 * @return la data del giorno prima di cal
	 */
	public static Calendar getYesterday(final Calendar cal) {
		final GregorianCalendar yesterday = (GregorianCalendar) cal.clone();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		return yesterday;
	}

	/**
	 * @param gc data
	 * @return il giorno precedente a gc se cade nello stesso mese, altrimenti gc stesso
	 */
	public static Calendar getYesterdayInMonth(final Calendar gc) {
		final Calendar yesterday = DateUtils.getYesterday(gc);
		final int mm = gc.get(Calendar.MONTH);
		final int mm2 = yesterday.get(Calendar.MONTH);
		// At the start of a month the same instance is returned.
		if (mm != mm2) {
			return gc;
		}
		return yesterday;
	}

	/**
	 * Converte la giornata, il mese e l'anno presi in input in un calendario
	 *
	 * @param giorno un valore compreso tra 1 e 31
	 * @param mese un valore compreso tra 1 e 12
	 * @param anno un intero non negativo a quattro cifre
	 * @return un calendario contenente la rappresentazione in formato data di
	 *         giorno, mese e anno
	 */
	public static Calendar giornomeseannoToCalendar(final Short giorno, final Short mese, final Integer anno) {
		final Calendar gc = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
		gc.set(Calendar.YEAR, anno.intValue());
		gc.set(Calendar.MONTH, mese.shortValue() - 1);
		gc.set(Calendar.DAY_OF_MONTH, giorno.shortValue());
		return gc;
	}

	/**
	 * @return la data corrispondente a giorno, mese e anno
	 */
	public static Date giornomeseannoToDate(final int giorno, final int mese, final int anno) {
		final GregorianCalendar gc = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
		gc.set(Calendar.YEAR, anno);
		gc.set(Calendar.MONTH, mese - 1);
		gc.set(Calendar.DAY_OF_MONTH, giorno);
		// Out-of-range fields are not checked here. The calendar rolls them over when getTime
		// computes, if it is lenient.
		return gc.getTime();
	}

	public static boolean is3112(final GregorianCalendar cal) {
		boolean b = false;
		final int mese = cal.get(Calendar.MONTH);
		final int giorno = cal.get(Calendar.DAY_OF_MONTH);
		if (mese == Calendar.DECEMBER && giorno == 31) {
			b = true;
		}
		return b;
	}

	/**
	 * Controlla se cal è nell'intervallo formato dalle date dal e al.<br/>
	 * Date estreme dal e al, inizio e fine, non appartengono all'intervallo.
	 *
	 * @param cal data
	 * @param dal data iniziale
	 * @param al data finale
	 * @return vero se cal è compreso nell'intervallo dal-al
	 */
	public static boolean isDateStrictlyInRange(final Calendar cal, final Calendar dal, final Calendar al) {
		// Here neither end point is in range.
		final TimeInterval ti = new TimeInterval(dal, al);
		final boolean b = ti.isDateStrictlyInRange(cal);
		return b;
	}

	/**
	 * Controlla se cal è nell'intervallo formato dalle date dal e al.<br/>
	 * Date estreme dal e al, inizio e fine, appartengono all'intervallo.
	 *
	 * @param cal data
	 * @param dal data iniziale
	 * @param al data finale
	 * @return vero se cal è compreso nell'intervallo dal-al
	 */
	public static boolean isDateInRange(final Calendar cal, final Calendar dal, final Calendar al) {
		final TimeInterval ti = new TimeInterval(dal, al);
		final boolean b = ti.isDateInRange(cal);
		return b;
	}

	public static boolean isDateInRange(final Calendar cal, final Date dal, final Date al) {
		final TimeInterval ti = TimeInterval.factory(dal, al);
		final boolean b = ti.isDateInRange(cal);
		return b;
	}

	public static boolean isDateMeseAnno(final Date d, final int mese, final int anno) {
		boolean b = false;
		if (d != null) {
			final Calendar gc = DateUtils.date2Calendar(d);
			final int m = gc.get(Calendar.MONTH) + 1;
			final int a = gc.get(Calendar.YEAR);
			if (m == mese && a == anno) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * @param day_of_week è un intero compreso tra 1 e 7 inclusio
	 * @param cal contiene la data
	 * @return vero se cal cade nel giorno della settimana day_of_week
	 */
	public static boolean isGiorno(final Calendar cal, final int day_of_week) {
		boolean b = false;
		final int day = cal.get(Calendar.DAY_OF_WEEK);
		if (day == day_of_week) {
			b = true;
		}
		return b;
	}

	/**
	 * @param cal contiene una data
	 * @return vero se cal indica un giorno infrasettimanale
	 */
	public static boolean isInfrasettimanale(final Calendar cal) {
		boolean b = false;
		final int day_of_week = cal.get(Calendar.DAY_OF_WEEK); // domenica = 1, lunedi' = 2, ..., sabato = 7)
		final int g1 = Calendar.SUNDAY;
		final int g2 = Calendar.SATURDAY;
		if (day_of_week != g1 && day_of_week != g2) {
			b = true;
		}
		return b;
	}

	/**
	 * Verifica se gc si trova nell'intervallo compreso da from e to.
	 *
	 * @param gc data da verificare
	 * @return vero se gc è compresa tra from e to
	 */
	public static boolean isInRange(final GregorianCalendar from, final GregorianCalendar to, final GregorianCalendar gc) {
		boolean b = false;
		// Both ends are included: gc is in range when it is strictly between from and to, or when
		// it equals either one to the millisecond.
		final boolean b1 = gc.after(from);
		final boolean b2 = gc.before(to);
		final boolean b3 = DateUtils.areEqual(gc, from);
		final boolean b4 = DateUtils.areEqual(gc, to);
		if (b1 && b2) {
			b = true;
		}
		if (b3 || b4) {
			b = true;
		}
		return b;
	}

	public static boolean isIntervalCorrect(final Date from, final Date to) {
		boolean b = false;
		if (from != null && to != null) {
			if (from.compareTo(to) <= 0) {
				b = true;
			}
		} else {
			// A single null date throws as well, not only two nulls.
			throw new NullPointerException("Errore in isIntervalCorrect: le date non possono essere entrambe nulle.");
		}
		return b;
	}

	public static boolean isInYear(final Date date, final Integer anno) {
		boolean b = false;
		final Integer anno2 = DateUtils.getYear(date);
		// A null anno throws here.
		if (anno.equals(anno2)) {
			b = true;
		}
		return b;
	}

	/**
	 * @param cal data
	 * @param anno un intero a quattro cifre rappresentante l'anno
	 * @return vero se cal e' nell'anno anno
	 */
	public static boolean isYear(final Calendar cal, final int anno) {
		boolean b = false;
		if (cal != null && anno > 0) {
			final int y1 = cal.get(Calendar.YEAR);
			if (y1 == anno) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * @param cal data
	 * @param mese un intero compreso tra 1 e 12
	 * @return vero se la data cal e' nel mese mese
	 */
	public static boolean isMonth(final Calendar cal, final int mese) {
		boolean b = false;
		if (cal != null && mese > 0) {
			final int m1 = cal.get(Calendar.MONTH) + 1;
			if (m1 == mese) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * @param date data
	 * @param mese un intero compreso tra 1 e 12
	 * @return vero se la data date e' nel mese mese
	 */
	public static boolean isMonth(final Date date, final int mese) {
		boolean b = false;
		if (date != null && mese > 0) {
			final Calendar cal = DateUtils.date2Calendar(date);
			b = DateUtils.isMonth(cal, mese);
		}
		return b;
	}

	/**
	 * @param mese_corr è un intero compreso tra 1 e 12
	 * @param mese_start è un intero compreso tra 1 e 12
	 * @param mese_end è un intero compreso tra 1 e 12
	 * @return vero se mese_corr e' compreso tra mese_start e mese_end
	 */
	public static boolean isMonthInRange(final int mese_corr, final int mese_start, final int mese_end) {
		if (mese_corr < 0 || mese_corr > 12) {
			throw new InvalidParameterException("Valore non valido per mese_corr: " + mese_corr);
		}
		if (mese_start < 0 || mese_start > 12) {
			throw new InvalidParameterException("Valore non valido pre mese_start: " + mese_start);
		}
		if (mese_end < 0 || mese_end > 12) {
			throw new InvalidParameterException("Valore non valido per mese_end: " + mese_end);
		}
		boolean b = false;
		if (mese_corr >= mese_start && mese_corr <= mese_end) {
			b = true;
		}
		return b;
	}

	/**
	 * @return vero se il giorno di cadenza cade il primo dello stesso mese
	 */
	public static boolean isPrimoDelMese(final Date d) {
		boolean b = false;
		final Calendar cal = DateUtils.date2Calendar(d);
		b = DateUtils.isPrimoDelMese(cal);
		return b;
	}

	/**
	 * @return vero se il giorno di cadenza cade il primo dello stesso mese
	 */
	public static boolean isPrimoDelMese(final Calendar cal) {
		if (cal == null) {
			// A null calendar throws here.
			throw new NullPointerException("Errore in isPrimoDelMese: l'argomento non può essere nullo");
		}
		boolean b = false;
		final int giorno_del_mese = cal.get(Calendar.DAY_OF_MONTH);
		if (giorno_del_mese == 1) {
			b = true;
		}
		return b;

	}

	public static boolean isPrimoDellAnno(final Calendar cal) {
		if (cal == null) {
			throw new NullPointerException("Errore in isPrimoDellAnno: l'argomento non può essere nullo");
		}
		boolean b = false;
		final int giornoDellAnno = cal.get(Calendar.DAY_OF_YEAR);
		if (giornoDellAnno == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * Controlla che cal1 e cal2 appartengano allo stesso mese
	 *
	 * @param cal1 è un calendario
	 * @param cal2 è un calendario
	 * @return vero se cal1 e cal2 sono nello stesso mese
	 */
	public static boolean isStessoMese(final Calendar cal1, final Calendar cal2) {
		boolean b = false;
		final int m1 = DateUtils.getMese(cal1);
		final int m2 = DateUtils.getMese(cal2);
		if (m1 == m2) {
			b = true;
		}
		return b;
	}

	/**
	 * Controlla che cal si nel mese e nell'anno fornito in input
	 *
	 * @param mese è un intero compreso tra 1 e 12
	 * @param anno è un intero a quattro cifre
	 * @param cal è un calendario
	 * @return vero se cal è nel mese mese e nell'anno anno
	 */
	public static boolean isStessoMese(final int mese, final int anno, final Calendar cal) {
		boolean b = false;
		if (cal == null) {
			throw new InvalidParameterException("Input date is null");
		}
		final int month = cal.get(Calendar.MONTH) + 1;
		final int year = cal.get(Calendar.YEAR);
		if (year == anno && month == mese) {
			b = true;
		}
		return b;
	}

	public static boolean isStessoMese(final int mese, final int anno, final Date d) {
		final Calendar cal = DateUtils.date2Calendar(d);
		return DateUtils.isStessoMese(mese, anno, cal);
	}

	/**
	 * Controlla se date1 e date2 si riferiscono allo stesso giorno.
	 *
	 * @param date1 data 1
	 * @param date2 data 2
	 * @return vero se date1 e date2 si riferiscono a uno stesso giorno
	 */
	public static boolean isTheSameDay(final Date date1, final Date date2) {
		// Nulls are reported one by one before the calendars are built.
		if (date1 == null && date2 == null) {
			throw new NullPointerException("Le due date non possono avere valori nulli");
		}
		if (date1 == null) {
			throw new NullPointerException("date1 non può avere un valore nullo");
		}
		if (date2 == null) {
			throw new NullPointerException("date2 non può avere un valore nullo");
		}

		final GregorianCalendar cal1 = new ItalianBusinessCalendar();
		final GregorianCalendar cal2 = new ItalianBusinessCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		final boolean b = DateUtils.isTheSameDay(cal1, cal2);
		return b;
	}

	public static boolean isTheSameDay(final Calendar cal1, final Calendar cal2) {
		if (cal1 == null && cal2 == null) {
			throw new NullPointerException("I due calendari non possono avere valori nulli");
		}
		if (cal1 == null) {
			throw new NullPointerException("cal1 non può avere un valore nullo");
		}
		if (cal2 == null) {
			throw new NullPointerException("cal2 non può avere un valore nullo");
		}
		boolean b = false;
		final int day1 = cal1.get(Calendar.DAY_OF_MONTH);
		final int day2 = cal2.get(Calendar.DAY_OF_MONTH);
		final int month1 = cal1.get(Calendar.MONTH);
		final int month2 = cal2.get(Calendar.MONTH);
		final int year1 = cal1.get(Calendar.YEAR);
		final int year2 = cal2.get(Calendar.YEAR);
		if (day1 == day2 && month1 == month2 && year1 == year2) {
			b = true;
		}
		return b;
	}

	/**
	 * @return vero se il giorno di cadenza cade ultimo del mese
	 */
	public static boolean isUltimoDelMese(final Date d) {
		boolean b = false;
		final Calendar cal = DateUtils.date2Calendar(d);
		b = DateUtils.isUltimoDelMese(cal);
		return b;
	}

	/**
	 * Controlla se il giorno cal cade l'utlimo dello stesso mese
	 *
	 * @param cal data da controllare
	 * @return vero se il giorno di cal cade l'ultimo dello stesso mese
	 */
	public static boolean isUltimoDelMese(final Calendar cal) {
		if (cal == null) {
			throw new NullPointerException("Errore in IsUltimoDelMese: l'argomento non può essere nullo");
		}
		boolean b = false;
		final int mese = cal.get(Calendar.MONTH) + 1;
		final int anno = cal.get(Calendar.YEAR);
		final int giorno = cal.get(Calendar.DAY_OF_MONTH);
		// The last day of the month is worked out again from the month and year of cal.
		final Calendar ultimo_del_mese = DateUtils.getCalLastDayOfMonth(mese, anno);
		final int ultimo_giorno_del_mese = ultimo_del_mese.get(Calendar.DAY_OF_MONTH);
		if (ultimo_giorno_del_mese == giorno) {
			b = true;
		}
		return b;
	}

	/**
	 * Verifica che text sia nel formato giusto di "dd/MM/yyyy"
	 *
	 * @param text
	 * @return boolean
	 */
	public static boolean isValidDate(final String text) {
		final String pattern = DateUtils.DEFAULT_DATE_PATTERN;
		final boolean b = DateUtils.isValidDate(text, pattern);
		return b;
	}

	public static boolean isValidDate(final String text, final String pattern) {

		final DateFormat format = new SimpleDateFormat(pattern);
		// A non-lenient parse refuses dates such as 31/02. Text after a valid date is still
		// ignored, because parse does not have to use the whole string.
		format.setLenient(false);
		try {
			format.parse(text);
		} catch (final ParseException e) {
			LOGGER.warning("Date " + text + " is not valid according to " + ((SimpleDateFormat) format).toPattern() + " pattern.");
			return false;
		}

		return true;
	}

	public static void loadDaysInMonth(final JComboBox<Short> comboBox, final int mese, final int anno) {
		final GregorianCalendar gc = DateUtils.getCalFirstDayOfMonth(mese, anno);
		final int last_day = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= last_day; i++) {
			comboBox.addItem(new Short((short) i));
		}
	}

	public static GregorianCalendar max(final GregorianCalendar cal1, final GregorianCalendar cal2) {
		GregorianCalendar max = null;
		if (cal1 == null && cal2 == null) {
			throw new InvalidParameterException("Argomenti entrambi nulli");
		}
		if (cal1 == null) {
			max = cal2;
		} else if (cal2 == null) {
			max = cal1;
		} else {
			// cal1 != null && cal2 != null
			if (cal1.compareTo(cal2) >= 0) {
				max = cal1;
			} else {
				max = cal2;
			}
		}
		return max;
	}

	public static List<Calendar> mergeCalendar(final List<Calendar> calList1, final List<Calendar> calList2) {
		DateUtils.LOGGER.log(Level.FINER, "Entro nel metodo mergeCalendar()");
		final List<Calendar> list = new ArrayList<Calendar>();
		// Copio la lista 1
		if (calList1 != null) {
			final Iterator<Calendar> it1 = calList1.iterator();
			while (it1.hasNext()) {
				final Calendar cal = it1.next();
				list.add(cal);
				DateUtils.LOGGER.finest("Aggiungo: " + DateUtils.calendar2String(cal));
			}
		}
		// Aggiungo la lista 2 alla 1
		DateUtils.LOGGER.log(Level.FINE, "Unisco i calendari");
		if (calList2 != null) {
			final Iterator<Calendar> it2 = calList2.iterator();
			// Entries from the second list are added only when no day already in the result
			// matches. The first list is copied whole, so duplicates inside it stay.
			while (it2.hasNext()) {
				final Calendar cal = it2.next();
				final boolean b = DateUtils.containsCal(list, cal);
				if (!b) {
					list.add(cal);
					DateUtils.LOGGER.log(Level.FINEST, "Aggiungo: " + DateUtils.calendar2String(cal));
				} else {
					DateUtils.LOGGER.finest("Già presente: " + DateUtils.calendar2String(cal));
				}
			}
		}
		DateUtils.LOGGER.log(Level.FINER, "Esco dal metodo mergeCalendar()");
		return list;
	}

	public static GregorianCalendar mergeTimeStamp(final Date date, final Time time) {
		// Merge giorno + ore
		final GregorianCalendar calGiorno = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
		final GregorianCalendar calOre = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
		calGiorno.setTime(date);
		calOre.setTime(time);
		// Only the hours, minutes and seconds of time are copied. The milliseconds of date are
		// kept.
		calGiorno.set(Calendar.HOUR_OF_DAY, calOre.get(Calendar.HOUR_OF_DAY));
		calGiorno.set(Calendar.MINUTE, calOre.get(Calendar.MINUTE));
		calGiorno.set(Calendar.SECOND, calOre.get(Calendar.SECOND));
		return calGiorno;
	}

	public static String meseanno2String(final int mese, final int anno) {
		String str = "";
		if (mese < 1 || mese > 12) {
			throw new InvalidParameterException("Valore non valido per mese: " + mese);
		}
		if (anno == 0) {
			throw new InvalidParameterException("Valore non valido per anno: " + anno);
		}
		str += mese;
		str += "/";
		str += anno;
		return str;
	}

	public static GregorianCalendar min(final GregorianCalendar cal1, final GregorianCalendar cal2) {
		GregorianCalendar min = null;
		if (cal1 == null && cal2 == null) {
			throw new NullPointerException("Argomenti entrambi nulli");
		}
		if (cal1 == null) {
			min = cal2;
		} else if (cal2 == null) {
			min = cal1;
		} else {
			// cal1 != null && cal2 != null
			if (cal1.compareTo(cal2) <= 0) {
				min = cal1;
			} else {
				min = cal2;
			}
		}
		return min;
	}

	/**
	 * TODO: Ridurre in giorni anziche' usare warning.
	 *
	 * @param mese
	 * @param mesi_to_add
	 * @return mese dopo che gli e' stato aggiunto mesi_to_add
	 */
	public static int monthAdd(final int mese, final int mesi_to_add) {
		if (mese < 1 || mese > 12) {
			throw new InvalidParameterException("Valore non valido per mese: " + mese);
		}

		// Twelve or more months are refused, so the year never has to change. Negative values are
		// not checked.
		if (mesi_to_add >= 12) {
			throw new InvalidParameterException("Utilizzo errato del metodo monthAdd(): mesi_to_Add " + mesi_to_add);
		}

		int mese2 = 0;
		// The result wraps inside 1..12, where a remainder of 0 means December. Example: 11 + 3 =
		// 14, and 14 % 12 = 2, so February.
		final int mod = (mese + mesi_to_add) % 12;
		if (mod == 0) {
			mese2 = 12;
		} else {
			mese2 = mod;
		}
		return mese2;
	}

	public static Calendar monthAdd(final int mese, final int anno, final int mesi_to_add) {
		int r_anno = 0;
		final int anni = mesi_to_add / 12;
		r_anno = anno + anni;
		final int delta = mesi_to_add % 12;
		// The month here does not wrap: mese 11 plus 3 gives r_mese 14. That value goes straight
		// to getCalFirstDayOfMonth.
		final int r_mese = mese + delta;
		final Calendar cal = DateUtils.getCalFirstDayOfMonth(r_mese, r_anno);
		return cal;
	}

	/**
	 * @param mese
	 * @param anno
	 * @param mesi_to_subtract
	 * @return il primo giorno del mese ottenuto togliendo mesi_to_subtract a mese/anno
	 */
	public static Calendar monthSubtract(final int mese, final int anno, final int mesi_to_subtract) {
		int r_anno = 0;
		final int anni = mesi_to_subtract / 12;
		r_anno = anno - anni;
		final int delta = mesi_to_subtract % 12;
		int r_mese = mese - delta;
		// When the month drops below 1 it is brought back into the year before. Example: mese 2,
		// anno 2020, minus 3 months gives month -1, which becomes 11 of 2019.
		if (r_mese < 1) {
			// il mese risultante cade nell'anno precedente
			r_mese += 12;
			r_anno -= 1;
		}
		final Calendar cal = DateUtils.getCalFirstDayOfMonth(r_mese, r_anno);
		return cal;
	}

	/**
	 * Stampa un numero compreso tra 1 e 12 nella rappresentazione letterale
	 * a tre caratteri.
	 * <br/>
	 * Esempio:
	 * <br/>
	 * 2 -> Feb.<br/>
	 *
	 * @param mese un intero non negativo compreso tra 1 e 12 inclusi
	 * @return la rappresentazione di mese nella lingua madre con tre caratteri
	 */
	public static String monthToShortString(final int mese) {
		return DateUtils.monthToString(mese, "MMM");
	}

	public static String monthToStringShort(final Short mese) {
		if (mese != null) {
			return DateUtils.monthToShortString(mese.intValue());
		} else {
			return null;
		}
	}

	/**
	 * Stampa un numero compreso tra 1 e 12 nella rappresentazione letterale
	 * per esteso.
	 * <br/>
	 * Esempio:
	 * <br/>
	 * 2 -> Febbraio.<br/>
	 *
	 * @param mese un intero non negativo compreso tra 1 e 12 inclusi
	 * @return la rappresentazione di mese nella lingua madre come stringa
	 */
	public static String monthToString(final int mese) {
		return DateUtils.monthToString(mese, "MMMM");
	}

	public static String monthToString(final Short mese) {
		if (mese != null) {
			return DateUtils.monthToString(mese.intValue());
		} else {
			return null;
		}
	}

	private static String monthToString(final int mese, final String format) {
		String result = "";
		// This condition can never be true, so months out of range are not refused. The calendar
		// rolls them into other years.
		if (mese < 1 && mese > 12) {
			throw new InvalidParameterException("month2String(): parametro non valido: " + mese);
		}
		final GregorianCalendar cal = new ItalianBusinessCalendar();
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.MONTH, mese - 1);
		// The month name always comes out in Italian, whatever the default locale is.
		final Format formatter = new SimpleDateFormat(format, Locale.ITALIAN);
		result += formatter.format(cal.getTime());
		return result;
	}

	public static java.util.Date parseDate(final String d, String format) {
		SimpleDateFormat df = null;
		if (format == null) {
			format = "dd/MM/yyyy";
		}
		df = new SimpleDateFormat(format);
		Date date = null;
		try {
			// A ParseException is printed and null is returned.
			date = df.parse(d);
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static java.util.Date parseTime(final String time, String format) {
		SimpleDateFormat tf = null;
		if (format == null) {
			format = "hh:mm:ss a";
		}
		tf = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = tf.parse(time);
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	@Deprecated
	public static void printDateDiff(final Calendar cal1, final Calendar cal2) {
		final long milis1 = cal1.getTimeInMillis();
		final long milis2 = cal2.getTimeInMillis();

		final long diff = milis2 - milis1;

		// Calculate difference in seconds
		final long diffSeconds = diff / 1000;

		// Calculate difference in minutes
		final long diffMinutes = diff / (60 * 1000);

		// Calculate difference in hours
		final long diffHours = diff / (60 * 60 * 1000);

		// calculate difference in days
		final long diffDays = diff / (24 * 60 * 60 * 1000);

		DateUtils.LOGGER.info("In milliseconds: " + diff + " milliseconds.");
		DateUtils.LOGGER.info("In seconds: " + diffSeconds + " seconds.");
		DateUtils.LOGGER.info("In minutes: " + diffMinutes + " minutes.");
		DateUtils.LOGGER.info("In hours: " + diffHours + " hours.");
		DateUtils.LOGGER.info("In days: " + diffDays + " days.");
	}

	public static String printWeek(final int idweek, final int anno) {
		final TimeInterval ti = WeekUtils.getWeek(idweek, anno);
		Calendar calStart = null;
		Calendar calEnd = null;
		calStart = ti.getStart();
		calEnd = ti.getEnd();
		final Date dateStart = calStart.getTime();
		final Date dateEnd = calEnd.getTime();
		final String s1 = DateUtils.date2String(dateStart);
		final String s2 = DateUtils.date2String(dateEnd);
		final String s3 = "da " + s1 + " a " + s2;
		return s3;
	}

	/**
	 * Parsifica una stringa in un oggetto di tipo Date con il formato di default dd/MM/yyyy
	 *
	 * @param str è la stringa rappresentante data nel formato dd/MM/yyyy
	 * @return la data
	 */
	public static Date string2Date(final String str) {
		final Date date = DateUtils.string2Date(str, DateUtils.DEFAULT_DATE_PATTERN);
		return date;
	}

	/**
	 * Parsifica una stringa in un oggetto di tipo Date<br/>
	 * con pattern scelto per l'occasione
	 *
	 * @param str è la stringa rappresentante data
	 * @return la data
	 */
	public static Date string2Date(final String str, final String pattern) {
		Date date = null;
		try {
			final DateFormat df = new SimpleDateFormat(pattern);
			date = df.parse(str);
		} catch (final ParseException ex) {
			Logger.getLogger(DateUtils.class.getName()).log(Level.SEVERE, null, ex);
		}
		return date;
	}

	public static Date string2DateMultipattern(final String str) {

		Date date = null;
		if (str == null) {
			return date;
		}

		final List<String> patterns = new ArrayList<String>();

		final String DATE_PATTERN_1 = "dd.MM.yy";
		final String DATE_PATTERN_2 = "dd.MM.yyyy";
		final String DATE_PATTERN_3 = "dd/MM/yy";
		final String DATE_PATTERN_4 = "dd/MM/yyyy";
		final String DATE_PATTERN_5 = "dd-MM-yy";
		final String DATE_PATTERN_6 = "dd-MM-yyyy";

		final String DATE_PATTERN_11 = "dd.MMM.yy";
		final String DATE_PATTERN_12 = "dd.MMM.yyyy";
		final String DATE_PATTERN_13 = "dd/MMM/yy";
		final String DATE_PATTERN_14 = "dd/MMM/yyyy";
		final String DATE_PATTERN_15 = "dd-MMM-yy";
		final String DATE_PATTERN_16 = "dd-MMM-yyyy";

		final String DATE_PATTERN_SWINGX = "EEE dd/MM/yyyy"; // MER 25/04/2012

		patterns.add(DATE_PATTERN_1);
		patterns.add(DATE_PATTERN_2);
		patterns.add(DATE_PATTERN_3);
		patterns.add(DATE_PATTERN_4);
		patterns.add(DATE_PATTERN_5);
		patterns.add(DATE_PATTERN_6);

		patterns.add(DATE_PATTERN_11);
		patterns.add(DATE_PATTERN_12);
		patterns.add(DATE_PATTERN_13);
		patterns.add(DATE_PATTERN_14);
		patterns.add(DATE_PATTERN_15);
		patterns.add(DATE_PATTERN_16);

		patterns.add(DATE_PATTERN_SWINGX);

		boolean bDone = false;
		int n = 0;
		// Patterns are tried in order and the first successful parse wins. The formats are lenient
		// and parse can stop before the end of the string, so a short pattern can match input
		// meant for a longer one. With "dd.MM.yy" a four-digit year is kept as it is.
		for (final String pattern : patterns) {
			try {
				final DateFormat df = new SimpleDateFormat(pattern);
				date = df.parse(str);
				bDone = true;
			} catch (final ParseException e) {

			}
			if (bDone) {
				break;
			}
			n++;
		}
		// When no pattern matches, null is returned and the failure is logged.
		if (!bDone) {
			final String msg = "Unable to convert the string to date after " + n + " tries. The input is " + str;
			Logger.getLogger(DateUtils.class.getName()).log(Level.SEVERE, msg);
		}
		return date;
	}

	public static Date stringToTime(final String time) {
		Date date = null;
		final DateFormat sdf = new SimpleDateFormat("hh:mm:ss");

		try {
			date = sdf.parse(time);
			DateUtils.LOGGER.fine("Date and Time: " + date);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Converts a String to a Date<br/>
	 * The date format of the String is EEE MMM yy hh:mm:ss zzz
	 *
	 * @param string the date string
	 * @return the Date
	 */
	public static Date timestampStringToDate(final String string) {
		final SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM yy hh:mm:ss zzz");
		// A failed parse returns null instead of throwing.
		final Date date = formatter.parse(string, new ParsePosition(0));
		return date;
	}

	/**
	 * Converte un Timestamp in un Date
	 */
	public static Date timestampToDate(final Timestamp timestamp) {
		Date date = null;
		if (timestamp != null) {
			date = new Date(timestamp.getTime());
		}
		return date;
	}

	public static String timestampToString(final Timestamp timestamp) {
		String result = "";
		if (timestamp != null) {
			final SimpleDateFormat formatter = new SimpleDateFormat("ww dd/MM/yyyy 'alle' hh:mm:ss a zzz");
			final Date date = DateUtils.timestampToDate(timestamp);
			result = formatter.format(date);
		}
		return result;
	}

	/**
	 * If <code>s</code> is lesser than 10 a '0' character is added<br/>
	 * before the short. If <code>s</code> is 10 or more it returns as is<br/>
	 * If <code>s</code> is null returns an empty string.<br/>
	 *
	 * @param s
	 * @return a string representation of s with two digits
	 */
	public static String toTwoDigits(final Short s) {
		String result = "";
		if (s != null) {
			// Negative values also get the zero prefix.
			if (s.shortValue() < 10) {
				result = "0" + s.toString();
			} else {
				result = s.toString();
			}
		}
		return result;
	}

	public static boolean useDaylightTime(final TimeZone tz) {
		final boolean b = tz.useDaylightTime();
		return b;
	}

	public static boolean useDaylightTime2(final TimeZone tz) {
		// This tells whether daylight time is in effect right now, while useDaylightTime tells
		// whether the zone ever uses it.
		final boolean b = tz.inDaylightTime(new Date());
		return b;
	}

	/**
	 * Ritorna l'anno sottoforma di stringa considerando include l'anno AC per gli anni negativi
	 *
	 * @param anno - anno da stampare
	 * @return - anno sottoforma di stringa
	 */
	public static String yearToString(final int anno) {

		String str = "";
		if (anno != 0) {
			str = String.valueOf(anno);
			if (anno < 0) {
				// substring(1) drops the minus sign. Year 0 gives an empty string.
				str = str.substring(1) + " A.C.";
			}
		}
		return str;
	}

	@Deprecated
	private void calcHMS(int timeInSeconds) {
		final int hours = timeInSeconds / 3600;
		timeInSeconds = timeInSeconds - hours * 3600;
		final int minutes = timeInSeconds / 60;
		timeInSeconds = timeInSeconds - minutes * 60;
		final int seconds = timeInSeconds;
		DateUtils.LOGGER.info(hours + " hour(s) " + minutes + " minute(s) " + seconds + " second(s)");
	}

	/**
	 * Calculate age
	 */
	@Deprecated
	private void calculateAge() {

		final Calendar dateOfBirth = new GregorianCalendar(1972, 0, 27);
		final Calendar today = DateUtils.getCalendar();

		int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
		dateOfBirth.add(Calendar.YEAR, age);
		if (today.before(dateOfBirth)) {
			age--;
		}
	}

	public java.sql.Date calendarToSqlDate(final GregorianCalendar cal) {
		final java.sql.Date sqlToday = new java.sql.Date(cal.getTime().getTime());
		return sqlToday;
	}

	/**
	 * Calendar to SQL Timestamp
	 */
	public Timestamp calendarToTimestamp(final GregorianCalendar cal) {

		final Timestamp now = new Timestamp(cal.getTime().getTime());
		return now;

	}

	public java.sql.Date dateToSqlData(final Date d) {
		final java.sql.Date sqlToday = new java.sql.Date(d.getTime());
		return sqlToday;
	}

	/**
	 * Restituisce il numero di giorni tra le date d1 e d2.
	 *
	 * @param d1 la prima data che deve precedere la seconda
	 * @param d2 la seconda data che deve seguire la prima
	 * @return daysBetween il numero di giorni intercorsi tra le due date
	 */
	public static long daysBetween(final Date d1, final Date d2) {
		// isIntervalCorrect throws NullPointerException when either date is null, so null input
		// never reaches the subtraction.
		if (!DateUtils.isIntervalCorrect(d1, d2)) {
			throw new InvalidParameterException("Errore nel metodo deysBetween: la prima data deve essere precedente della seconda");
		}
		// ONE_HOUR serve a correggere gli effetti del cosiddetto daylight savings time in caso il range comprenda l'ora legale.
		return (d2.getTime() - d1.getTime() + ONE_HOUR) / (1000 * 60 * 60 * 24);
	}

	@Deprecated
	private void demo() {

		DateUtils.LOGGER.info(easyDateFormat("dd MMMMM yyyy"));
		DateUtils.LOGGER.info(easyDateFormat("yyyyMMdd"));
		DateUtils.LOGGER.info(easyDateFormat("dd.MM.yy"));
		DateUtils.LOGGER.info(easyDateFormat("MM/dd/yy"));
		DateUtils.LOGGER.info(easyDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z"));
		DateUtils.LOGGER.info(easyDateFormat("EEE, MMM d, ''yy"));
		DateUtils.LOGGER.info(easyDateFormat("h:mm a"));
		DateUtils.LOGGER.info(easyDateFormat("H:mm:ss:SSS"));
		DateUtils.LOGGER.info(easyDateFormat("K:mm a,z"));
		DateUtils.LOGGER.info(easyDateFormat("yyyy.MMMMM.dd GGG hh:mm aaa"));

	}

	public static String dateToString(final Date date, final int dateStyle) {
		String text = null;
		if (date != null) {
			final DateFormat formatter = DateFormat.getDateInstance(dateStyle);
			text = formatter.format(date);
		}
		return text;
	}

	public static String dateToStringFull(final Date date, final int dateStyle, final int timeStyle) {
		String text = null;
		if (date != null) {
			final DateFormat formatter = DateFormat.getDateTimeInstance(dateStyle, timeStyle);
			text = formatter.format(date);
		}
		return text;
	}

	@Deprecated
	public String demo_dateToStringExample(final Date date, final int option) {

		String text = null;
		DateFormat formatter = null;

		switch (option) {
		case 1:
			formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			break;
		case 2:
			formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
			break;
		case 3:
			formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
			break;
		case 4:
			formatter = new SimpleDateFormat("dd/MM/yyyy");
			break;
		case 5:
			formatter = new SimpleDateFormat("EEE, dd/MM/yyyy");
			break;
		case 6:
			formatter = new SimpleDateFormat("EEE, dd MMM yyyy");
			break;
		case 7:
			formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy, hh:mm:ss.SSS a");
			break;
		default:
			throw new UnsupportedOperationException("Opzione non valida");
		}
		text = formatter.format(date);
		return text;

	}

	/**
	 * Time Zone Test
	 */
	@Deprecated
	public void demo_timeZoneTest() {

		DateUtils.LOGGER.info("Good TimeZone from Calendar : " + Calendar.getInstance().getTimeZone().getID());

		// gets a DateFormat with the default formatting patterns
		// for the default locale.
		final DateFormat df = DateFormat.getDateInstance();
		DateUtils.LOGGER.info("Bad TimeZone from DateFormat : " + df.getTimeZone().getID());

		df.setCalendar(Calendar.getInstance());
		DateUtils.LOGGER.info("Good TimeZone from DateFormat : " + df.getTimeZone().getID());
	}

	/**
	 * Format the date of today in your own format<br/>
	 *
	 * @param format the date format
	 * @return the new format of the date
	 */
	public String easyDateFormat(final String format) {
		final Date today = new Date();
		final SimpleDateFormat formatter = new SimpleDateFormat(format);
		final String datenewformat = formatter.format(today);
		return datenewformat;
	}

	/**
	 * Timestamp format
	 */
	public String formatCalendarAsTimestamp(final Calendar cal) {
		// 'Z' is a literal here, so the formatter works in UTC to make the printed time match the
		// suffix.
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		final String timestamp = formatter.format(cal.getTime());
		return timestamp;
	}

	public static boolean isLeapYear(final int year) {
		boolean b = false;
		final GregorianCalendar cal = new GregorianCalendar();
		if (cal.isLeapYear(year)) {
			b = true;
		}
		return b;
	}

	public String millisToString(final long millis) {
		final String str = String.format("%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
		return str;
	}

	public String millisToString2(final long millis) {
		// Every field here is a total, not a remainder. Example: 7,200,000 ms gives 120 minutes
		// and 2 hours together.
		final int seconds = (int) ((millis / 1000) % 60);
		final int minutes = (int) ((millis / 1000) / 60);
		final int hours = (int) ((millis / 1000) / 3600);
		final int days = (int) ((millis / 1000) / 86400);
		final int weeks = (int) ((millis / 1000) / 604800);
		// 2,628,000 seconds is 365 days divided by 12, which is 30.4 days.
		final int months = (int) ((millis / 1000) / 2628000);
		final String str = months + " months, " + weeks + " weeks, " + days + " days, " + hours + " hours, " + minutes + " minutes, " + seconds + " seconds";
		return str;
	}

	public String millisToString3(long millis) {

		String str = null;
		final long start = System.currentTimeMillis();
		// The argument is treated as an absolute epoch time and the current time is taken away
		// from it. Formatting in GMT+0 then reads the difference as hours, minutes and seconds,
		// which wrap after 24 hours.
		final long elapsed = millis - start;
		final DateFormat df = new SimpleDateFormat("HH 'hours', mm 'mins,' ss 'seconds'");

		df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		str = df.format(new Date(elapsed));

		return str;

	}

	public static int compareOnDay(final Calendar cal1, final Calendar cal2) {
		int r = 0;
		final int d1 = cal1.get(Calendar.DAY_OF_MONTH);
		final int m1 = cal1.get(Calendar.MONTH);
		final int y1 = cal1.get(Calendar.YEAR);

		final int d2 = cal2.get(Calendar.DAY_OF_MONTH);
		final int m2 = cal2.get(Calendar.MONTH);
		final int y2 = cal2.get(Calendar.YEAR);

		if (y1 < y2) {
			r = -1;
		} else if (y1 > y2) {
			r = 1;
		} else {
			if (m1 < m2) {
				r = -1;
			} else if (m1 > m2) {
				r = 1;
			} else {
				if (d1 < d2) {
					r = -1;
				} else if (d1 > d2) {
					r = 1;
				} else {
					// d1 == d2
					r = 0;
				}
			}
		}
		return r;
	}

	public static int getLastDayOfTheMonthNumber(final int mese, final int anno) {
		final GregorianCalendar cal = DateUtils.getCalFirstDayOfMonth(mese, anno);
		final int last_day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		return last_day;
	}

	public static String toGgHhMmSs(final long ms) {
		final long seconds = TimeUnit.MILLISECONDS.toSeconds(ms);
		final long days = TimeUnit.MILLISECONDS.toDays(ms);
		final long hours = TimeUnit.MILLISECONDS.toHours(ms);
		final long minutes = TimeUnit.MILLISECONDS.toMinutes(ms);

		// Only the largest nonzero unit is returned. Example: 90 minutes gives "1 hours".
		if (days > 0) {
			return days + " days";
		}

		if (hours > 0) {
			return hours + " hours";
		}
		if (minutes > 0) {
			return minutes + " minutes";
		}
		return seconds + " seconds";
	}

	public static String getElapsedGgHhMmSs(final Date created) {
		final long duration = System.currentTimeMillis() - created.getTime();
		// A creation date in the future throws instead of giving a negative duration.
		if (duration < 0) {
			throw new IllegalArgumentException("Impssibile calcolare il tempo trascorso da created: la data è nel futuro");
		}
		return toGgHhMmSs(duration);
	}

	@Deprecated
	public static String print1(final long timeInMillis) {
		final int days = (int) (timeInMillis / (86400 * 1000));
		// The remainder fits in an int because it is below 86,400,000.
		int remdr = (int) (timeInMillis % (86400 * 1000));
		final int hours = remdr / 3600000;
		remdr = remdr % 3600000;
		final int minutes = remdr / 60000;
		remdr = remdr % 60000;
		final int seconds = remdr / 1000;
		final int ms = remdr % 1000;
		final String str = ms + " ms " + seconds + " seconds " + minutes + " minutes " + hours + " hours " + days + " days";
		return str;
	}

	public static int elapsed(final Calendar before, final Calendar after, final int field) {
		// The clone keeps add() from moving the caller's calendar.
		final Calendar clone = (Calendar) before.clone(); // Otherwise changes are been reflected.
		int elapsed = -1;
		// elapsed starts at -1 and the loop stops only once the clone is after "after". The result
		// is therefore the number of whole steps that fit, and it is 0 when before equals after.
		while (!clone.after(after)) {
			clone.add(field, 1);
			elapsed++;
		}
		return elapsed;
	}

	public static Date getTomorrow(final Date d) {
		final Calendar cal = date2Calendar(d);
		cal.add(Calendar.DATE, 1);
		final Date tomorrow = cal.getTime();
		return tomorrow;
	}

	public static Date getYesterday(final Date d) {
		final Calendar cal = date2Calendar(d);
		cal.add(Calendar.DATE, -1);
		final Date yesterday = cal.getTime();
		return yesterday;
	}

	public static Calendar getMin(final Calendar cal1, final Calendar cal2) {
		Calendar cal = null;
		if (cal1 == null && cal2 == null) {
			throw new InvalidParameterException("getMin(): cal1 and cal2 are null");
		} else if (cal1 == null) {
			// Every result is a clone, so the caller can change it without touching its inputs.
			cal = (Calendar) cal2.clone();
		} else if (cal2 == null) {
			cal = (Calendar) cal1.clone();
		} else {
			if (cal1.before(cal2) || DateUtils.areEqual(cal1, cal2)) {
				cal = (Calendar) cal1.clone();
			} else {
				cal = (Calendar) cal2.clone();
			}
		}
		return cal;
	}

	public static Date getMin(final Date d1, final Date d2) {
		Date d = null;
		if (d1 == null && d2 == null) {
			throw new InvalidParameterException("getMin(): d1 and d2 are null");
		} else if (d1 == null) {
			d = (Date) d2.clone();
		} else if (d2 == null) {
			d = (Date) d1.clone();
		} else {
			// With equal dates d1 is cloned.
			if (d1.before(d2) || d1.equals(d2)) {
				d = (Date) d1.clone();
			} else {
				d = (Date) d2.clone();
			}
		}
		return d;
	}

	public static Date getMax(final Date d1, final Date d2) {
		Date d = null;
		if (d1 == null && d2 == null) {
			throw new InvalidParameterException("getMax(): d1 and d2 are null");
		} else if (d1 == null) {
			d = (Date) d2.clone();
		} else if (d2 == null) {
			d = (Date) d1.clone();
		} else {
			if (d1.after(d2) || d1.equals(d2)) {
				d = (Date) d1.clone();
			} else {
				d = (Date) d2.clone();
			}
		}
		return d;
	}

	public static GregorianCalendar getMin(final GregorianCalendar cal1, final GregorianCalendar cal2) {
		GregorianCalendar cal = null;
		if (cal1 == null && cal2 == null) {
			throw new InvalidParameterException("getMin(): cal1 and cal2 are null");
		} else if (cal1 == null) {
			cal = (GregorianCalendar) cal2.clone();
		} else if (cal2 == null) {
			cal = (GregorianCalendar) cal1.clone();
		} else {
			if (cal1.before(cal2) || DateUtils.areEqual(cal1, cal2)) {
				cal = (GregorianCalendar) cal1.clone();
			} else {
				cal = (GregorianCalendar) cal2.clone();
			}
		}
		return cal;
	}

	public static boolean isEqual(final Calendar cal1, final Calendar cal2) {
		boolean b = false;
		if (cal1 == null && cal2 == null) {
			throw new InvalidParameterException("isEqual(): cal1 and cal2 are null");
		} else {
			// clearTime changes the callers' calendars. After the call both keep only their date
			// fields.
			if (cal1 != null && cal2 != null) {
				DateUtils.clearTime(cal1);
				DateUtils.clearTime(cal2);
				if (DateUtils.areEqual(cal1, cal2)) {
					b = true;
				}
			}
		}
		return b;
	}

	public static Calendar getMax(final Calendar cal1, final Calendar cal2) {
		Calendar cal = null;
		if (cal1 == null && cal2 == null) {
			throw new InvalidParameterException("getMax(): cal1 and cal2 are null");
		} else if (cal1 == null) {
			cal = (Calendar) cal2.clone();
		} else if (cal2 == null) {
			cal = (Calendar) cal1.clone();
		} else {
			if (cal1.after(cal2) || DateUtils.areEqual(cal1, cal2)) {
				cal = (Calendar) cal1.clone();
			} else {
				cal = (Calendar) cal2.clone();
			}
		}
		return cal;
	}

	@Deprecated
	public static void dumpCalCollection(final Collection<GregorianCalendar> collection) {
		final String sep = "-------------------------";
		DateUtils.LOGGER.info(sep);
		for (final GregorianCalendar gc : collection) {
			final String str = DateUtils.calendar2String(gc);
			DateUtils.LOGGER.info(str);
		}
		DateUtils.LOGGER.info(sep);
	}

	public static boolean fuzzyequals(final Date d1, final Date d2) {
		final Calendar c1 = DateUtils.date2Calendar(d1);
		final Calendar c2 = DateUtils.date2Calendar(d2);
		return DateUtils.fuzzyequals(c1, c2);
	}

	@Deprecated
	private static boolean fuzzyequals(final Calendar c1, final Calendar c2) {
		// These calendars are fresh ones from date2Calendar, so clearing their time changes no
		// input.
		DateUtils.clearTime(c1);
		DateUtils.clearTime(c2);
		final boolean b = c1.getTime().equals(c2.getTime());
		return b;
	}

	public static boolean isStessoAnno(final int anno, final Calendar cal) {
		boolean b = false;
		if (cal != null) {
			final int anno2 = cal.get(Calendar.YEAR);
			if (anno == anno2) {
				b = true;
			}
		}
		return b;
	}

	public static String dayOfWeekToString(final int k) {
		// Values outside 1 to 7 give "n.d.".
		String str = "n.d.";
		switch (k) {
		case Calendar.SUNDAY:
			str = "SUNDAY";
			break;
		case Calendar.MONDAY:
			str = "MONDAY";
			break;
		case Calendar.TUESDAY:
			str = "TUESDAY";
			break;
		case Calendar.WEDNESDAY:
			str = "WEDNESDAY";
			break;
		case Calendar.THURSDAY:
			str = "THURSDAY";
			break;
		case Calendar.FRIDAY:
			str = "FRIDAY";
			break;
		case Calendar.SATURDAY:
			str = "SATURDAY";
			break;
		}
		return str;
	}

	public static boolean isStessaData(final Calendar cal, final Calendar cal2) {
		if (cal == null && cal2 == null) {
			throw new NullPointerException("I due calendari non possono avere valori nulli");
		}
		if (cal == null) {
			throw new NullPointerException("cal non può avere un valore nullo");
		}
		if (cal2 == null) {
			throw new NullPointerException("cal2 non può avere un valore nullo");
		}
		boolean b = false;
		final int g = cal.get(Calendar.DAY_OF_MONTH);
		final int m = cal.get(Calendar.MONTH);
		final int y = cal.get(Calendar.YEAR);
		final int g2 = cal2.get(Calendar.DAY_OF_MONTH);
		final int m2 = cal2.get(Calendar.MONTH);
		final int y2 = cal2.get(Calendar.YEAR);
		if (g == g2 && m == m2 && y == y2) {
			b = true;
		}
		return b;
	}

	public static Calendar factoryEndTrimestre(final int trimestre, final int anno) {
		// The last month of the quarter is 3 times its number, so quarter 2 ends in June. Passed
		// to the calendar as month - 1, it is zero-based.
		final int month = trimestre * 3; // primo trimestre = gennaio, febbraio, marzo
		final int dayOfMonth = DateUtils.getLastDayOfTheMonthNumber(month, anno);
		final Calendar ibc = new ItalianBusinessCalendar(anno, month - 1, dayOfMonth); // month - 1 perché Gennaio parte da 0
		return ibc;
	}

	public static Calendar factoryStartTrimestre(final int trimestre, final int anno) {
		// The first month of the quarter is 3n - 2, so quarter 2 starts in April.
		final int month = trimestre * 3 - 2;
		final Calendar ibc = new ItalianBusinessCalendar(anno, month - 1, 1); // month - 1 perché Gennaio parte da 0
		return ibc;
	}

	public static boolean isSameMonthAndYear(final Calendar cal1, final Calendar cal2) {
		boolean b = false;
		if (cal1 != null && cal2 != null) {
			final int y1 = cal1.get(Calendar.YEAR);
			final int y2 = cal2.get(Calendar.YEAR);
			if (y1 == y2) {
				final int m1 = cal1.get(Calendar.MONTH);
				final int m2 = cal2.get(Calendar.MONTH);
				if (m1 == m2) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * @param mese un intero che rappresenza il numero del mese
	 *            (dove 1 equivale a gennaio, 2 a febbraio, ecc).
	 * @param anno un intero con 4 cifre che indica l'anno
	 * @return l'ultimo giorno nel mese specificato
	 */
	public static int getGgCalendario(final int mese, final int anno) {
		Calendar gc = null;
		gc = DateUtils.getCalLastDayOfMonth(mese, anno);
		final int day = gc.get(Calendar.DAY_OF_MONTH);
		return day;
	}

	public static boolean isExpired(final Date d) {
		boolean b = false;
		if (d != null) {
			final Date today = DateUtils.getTodayDate();
			if (today.compareTo(d) > 0) {
				b = true;
			}
		}
		return b;
	}

	public static Date addDays(final Date date, final int days) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, days); // minus number would decrement the days
		return cal.getTime();
	}

	public static Date removeDays(final Date date, final int days) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, -days);
		return cal.getTime();
	}

	public static Date addYears(final Date date, final int years) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR, years);
		return cal.getTime();
	}

	public static Date addMonths(final Date date, final int months) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, months);
		return cal.getTime();
	}

	public void changeTimeZone(final Calendar cal, final TimeZone toTimeZone) {
		final TimeZone fromTimeZone = cal.getTimeZone();

		// remove fromTimeZone offset
		cal.add(Calendar.MILLISECOND, fromTimeZone.getRawOffset() * -1);
		if (fromTimeZone.inDaylightTime(cal.getTime())) {
			cal.add(Calendar.MILLISECOND, cal.getTimeZone().getDSTSavings() * -1);
		}

		// add toTimeZone offset
		cal.add(Calendar.MILLISECOND, toTimeZone.getRawOffset());
		// DST for the target zone is tested on the instant that has already been shifted, not on
		// the original one.
		if (toTimeZone.inDaylightTime(cal.getTime())) {
			cal.add(Calendar.MILLISECOND, toTimeZone.getDSTSavings());
		}
	}

	public static boolean isDateAfter(final Calendar cal, final Date start) {
		boolean b = false;
		if (start != null) {
			final Calendar cal_start = DateUtils.date2Calendar(start);
			return DateUtils.isAfter(cal, cal_start);
		} else {
			return b;
		}
	}

	public static boolean isAfter(final Calendar cal, final Calendar cal_start) {
		boolean b = false;
		// Equality is checked to the millisecond through areEqual, so "after" here means on or
		// after. A null cal_start gives false.
		if (cal_start != null && (cal.after(cal_start) || DateUtils.areEqual(cal, cal_start))) {
			b = true;
		}
		return b;
	}

	public static boolean areEqual(final Calendar cal1, final Calendar cal2) {
		// The comparison is on the instant only. Zone and calendar settings are ignored.
		return cal1.getTime().equals(cal2.getTime());
	}

	public static boolean areEqual(final Date date1, final Date date2) {
		return DateUtils.areEqual(DateUtils.date2Calendar(date1), DateUtils.date2Calendar(date2));
	}

	/**
	 * Converte un mese nel formato aa, ad esempio 8 = 08
	 *
	 * @param mese intero entro l'intervallo 1 - 12
	 * @return mese convertito in stringa aa
	 */
	public static String monthToTwoChar(final int mese) {
		String str = null;
		if (mese < 1 || mese > 12) {
			throw new InvalidParameterException("Valore del mese non valido. Valore: " + mese);
		}
		str = String.valueOf(mese);
		// Two-digit months are left as they are.
		if (str.length() == 1) {
			str = "0" + str;
		}
		return str;
	}

	public static int getPrimoMeseDelTrimestre(final int trimestre) {
		// Example: quarter 3 starts in month 1 + 3 * 2 = 7.
		final int mese = 1 + 3 * (trimestre - 1);
		return mese;
	}

	public static List<Integer> trimestreToMesiList(final int trimestre) {
		final int mese_start = DateUtils.getPrimoMeseDelTrimestre(trimestre);
		final List<Integer> list = new ArrayList<Integer>();
		list.add(new Integer(mese_start));
		list.add(new Integer(mese_start + 1));
		list.add(new Integer(mese_start + 2));
		return list;
	}

	public static int getTrimestreFromMese(final int mese) {
		// Quarters are numbered 1 to 4. Example: month 4 gives (4 + 2) / 3 = 2.
		final int trimestre = (mese + 2) / 3;
		return trimestre;
	}

	public static boolean isDiffLessThanMinutes(final Calendar cal_1, final Calendar cal_2, final int i) {
		boolean b = false;
		final long l2 = DateUtils.getElapsedMinutes(cal_1.getTime(), cal_2.getTime());
		final BigDecimal bd2 = new BigDecimal(l2);
		// getElapsedMinutes gives all the whole minutes between the two instants. The result is
		// compared with |i|.
		if (bd2.compareTo(new BigDecimal(i).abs()) <= 0) {
			b = true;
		}
		return b;
	}

	public static List<String> dateListToStringList(final Collection<Date> coll) {
		final List<String> list2 = new ArrayList<String>();
		if (coll != null) {
			for (final Date date : coll) {
				final String str = DateUtils.date2String(date);
				list2.add(str);
			}
		}
		return list2;
	}

	public static int daysYearToMonthYear(final int gg) {
		int months = 0;
		if (gg > 0) {
			final BigDecimal bd1 = new BigDecimal(12);
			final BigDecimal bd2 = new BigDecimal(365);
			// Days are turned into months at 12 per 365, and the result is rounded to one decimal
			// before being cut to an int. Example: 100 days give 3.29, then 3.3, then 3.
			final BigDecimal k = bd1.divide(bd2, MathUtils.defaultContext);
			BigDecimal bd3 = new BigDecimal(gg);
			bd3 = bd3.multiply(k);
			bd3 = MathUtils.roundDecimal(bd3, 1);
			months = bd3.intValue();
		}
		return months;
	}

	public void tzDemo() {
		final TimeZone zone2 = TimeZone.getTimeZone("GMT");
		final TimeZone zone3 = TimeZone.getTimeZone("UTC");
		final TimeZone zone4 = TimeZone.getTimeZone("America/New_York");

		final Calendar issuedAt = new GregorianCalendar();
		final long unixNow = issuedAt.getTimeInMillis();
		final String tzName1 = issuedAt.getTimeZone().getDisplayName();
		final int hour = issuedAt.get(Calendar.HOUR_OF_DAY);

		final Calendar issuedAt2 = Calendar.getInstance(zone2);
		final String tzName2 = issuedAt2.getTimeZone().getDisplayName();
		final int diff2 = hour - issuedAt2.get(Calendar.HOUR_OF_DAY);

		final Calendar issuedAt3 = new GregorianCalendar(zone3);
		final String tzName3 = issuedAt3.getTimeZone().getDisplayName();
		final int diff3 = hour - issuedAt3.get(Calendar.HOUR_OF_DAY);

		final Calendar issuedAt4 = new GregorianCalendar();
		final String tzName4 = issuedAt4.getTimeZone().getDisplayName();
		final int diff4 = hour - issuedAt4.get(Calendar.HOUR_OF_DAY);

		final Calendar issuedAt5 = new GregorianCalendar(zone4);
		final String tzName5 = issuedAt5.getTimeZone().getDisplayName();
		final int diff5 = hour - issuedAt5.get(Calendar.HOUR_OF_DAY);

		final String pattern = "MM/dd/yyyy HH:mm:ss ZZZ";
		final DateFormat df1 = new SimpleDateFormat(pattern);
		final DateFormat df2 = new SimpleDateFormat(pattern);
		df2.setTimeZone(zone2);
		final DateFormat df3 = new SimpleDateFormat(pattern);
		df3.setTimeZone(zone3);
		final DateFormat df4 = new SimpleDateFormat(pattern);
		df4.setTimeZone(zone4);
		final DateFormat df5 = new SimpleDateFormat(pattern);
		df5.setTimeZone(zone4);

		System.out.println("Unix Epoch: " + unixNow);

		final String reportDate1 = df1.format(issuedAt.getTime());
		System.out.println("issuedAt: " + reportDate1 + " " + tzName1);

		final String reportDate2 = df2.format(issuedAt2.getTime());
		System.out.println("issuedAt2: " + reportDate2 + " " + tzName2 + " formattata come " + zone2.getDisplayName() + " -> diff: " + diff2 + " h");

		final String reportDate3 = df3.format(issuedAt3.getTime());
		System.out.println("issuedAt3: " + reportDate3 + " " + tzName3 + " formattata come " + zone3.getDisplayName() + " -> diff: " + diff3 + " h");

		final String reportDate4 = df4.format(issuedAt4.getTime());
		System.out.println("issuedAt4: " + reportDate4 + " " + tzName4 + " formattata come " + zone4.getDisplayName() + " -> diff: " + diff4 + " h");

		final String reportDate5 = df5.format(issuedAt5.getTime());
		System.out.println("issuedAt5: " + reportDate5 + " " + tzName5 + " formattata come " + zone4.getDisplayName() + " -> diff: " + diff5 + " h");
	}

	@Deprecated
	public static int getElapsedMonthsRounded(final Calendar calStart, final Calendar calEnd) {
		int elapsed = 0;
		final int d1 = calStart.get(Calendar.DAY_OF_MONTH);
		final int d2 = calEnd.get(Calendar.DAY_OF_MONTH);
		final int m1 = calStart.get(Calendar.MONTH);
		final int m2 = calEnd.get(Calendar.MONTH);
		final int y1 = calStart.get(Calendar.YEAR);
		final int y2 = calEnd.get(Calendar.YEAR);
		final boolean sameMonth = m1 == m2 && y1 == y2;
		// When it is the same month, the days covered decide it alone.
		if (sameMonth) {
			// Both ends are counted. The month is counted when 15 or more days are covered.
			final int diff = d2 - d1 + 1;
			if (diff >= 15) {
				elapsed = 1;
			}
		} else {
			// Months are counted together with the years, so ranges that cross a year end are
			// counted as well.
			elapsed = (y2 - y1) * 12 + m2 - m1 + 1;
			// il primo mese non conta se inizia dopo il 15, l'ultimo se termina entro il 15
			if (d1 > 15) {
				elapsed--;
			}
			if (d2 <= 15) {
				elapsed--;
			}
		}
		return elapsed;
	}

	public static int getElapsedYears(final Date dateStart, final Date dateEnd) {
		final Calendar calStart = DateUtils.date2Calendar(dateStart);
		final Calendar calEnd = DateUtils.date2Calendar(dateEnd);
		return DateUtils.getElapsed(Calendar.YEAR, calStart, calEnd, OPTION.NOT_STRICTLY);
	}

	public static int getElapsedMonths(final Calendar calStart, final Calendar calEnd) {
		return DateUtils.getElapsed(Calendar.MONTH, calStart, calEnd, OPTION.NOT_STRICTLY);
	}

	public static int getElapsedMonths(final Date dateStart, final Date dateEnd) {
		final Calendar calStart = DateUtils.date2Calendar(dateStart);
		final Calendar calEnd = DateUtils.date2Calendar(dateEnd);
		return DateUtils.getElapsedMonths(calStart, calEnd);
	}

	public static int getElapsed(final int type, final Calendar calStart, final Calendar calEnd) {
		return DateUtils.getElapsed(type, calStart, calEnd, OPTION.NOT_STRICTLY);
	}

	public static int getElapsed(final int type, final Calendar calStart, final Calendar calEnd, final OPTION strictly_option) {
		int elapsed = 0;
		Calendar gcStart = null;
		Calendar gcEnd = null;
		// An end date before the start date throws RuntimeException. Equal dates are allowed.
		if (calEnd.compareTo(calStart) < 0) {
			final int n = calEnd.compareTo(calStart);
			String str = "Invalid date interval: compare return " + n;
			str = str + Consts.NEW_LINE + "cal start is " + DateUtils.calendar2String(calStart);
			str = str + Consts.NEW_LINE + "cal end is " + DateUtils.calendar2String(calEnd);
			throw new RuntimeException(str);
		}
		// The loop works on clones, so the caller's calendars are never advanced.
		gcEnd = (Calendar) calEnd.clone();
		gcStart = (Calendar) calStart.clone();
		// Only HOUR, DAY_OF_YEAR, MONTH, WEEK_OF_YEAR and YEAR are accepted. MINUTE has its own
		// IllegalArgumentException, and any other field throws RuntimeException.
		if (type != Calendar.HOUR && type != Calendar.DAY_OF_YEAR && type != Calendar.MONTH && type != Calendar.WEEK_OF_YEAR) {
			if (type == Calendar.MINUTE) {
				throw new IllegalArgumentException("Non previsto");
			}
			if (type != Calendar.YEAR) {
				throw new RuntimeException("type: " + type + " not supported");
			}
		}
		// STRICTLY stops before reaching calEnd. NOT_STRICTLY also counts the step that lands
		// exactly on calEnd, so with equal dates the count is 1 rather than 0.
		if (strictly_option == OPTION.STRICTLY) {
			while (gcStart.compareTo(gcEnd) < 0) {
				elapsed++;
				gcStart.add(type, 1);
			}
		} else {
			while (gcStart.compareTo(gcEnd) <= 0) {
				elapsed++;
				gcStart.add(type, 1);
			}
		}
		final int y1 = calStart.get(Calendar.YEAR);
		final int y2 = calEnd.get(Calendar.YEAR);
		final int m1 = calStart.get(Calendar.MONTH);
		final int m2 = calEnd.get(Calendar.MONTH);
		if (type == Calendar.MONTH) {
			// un mese viene contato se ne è trascorsa almeno la metà
			final int last_day_end = calEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
			// This is half the month rounded up. Example: 31 days gives 15 + 1 = 16, 30 days gives
			// 15, 28 days gives 14.
			final int half_month_end = last_day_end / 2 + last_day_end % 2;
			calStart.getActualMaximum(Calendar.DAY_OF_MONTH);
			final boolean sameMonth = m1 == m2 && y1 == y2;
			// Within a single month the loop count is discarded. One month is counted only if the
			// covered days, both ends included, reach half of the month.
			if (sameMonth) {
				elapsed = 0;
				final int d1 = calStart.get(Calendar.DAY_OF_MONTH);
				final int d2 = calEnd.get(Calendar.DAY_OF_MONTH);
				final int diff = d2 - d1 + 1;
				if (diff >= half_month_end) {
					elapsed++;
				}
			} else {
				// gcEnd comes before gcStart here, because the loop has moved gcStart past the
				// end. getElapsedDays counts the days of that overshoot, and when the overshoot is
				// more than half a month the last counted month is taken back.
				final int m = DateUtils.getElapsedDays(gcEnd, gcStart);
				if (m > half_month_end) {
					elapsed--;
				}
			}
		} else if (type == Calendar.YEAR) {
			// un anno viene contato se ne sono trascorsi più di sei mesi
			final boolean sameYear = y1 == y2;
			// Within a single year one year is counted only if more than six months are covered,
			// both ends included. Example: January to July gives 7, so it counts as 1.
			if (sameYear) {
				elapsed = 0;
				final int diff = m2 - m1 + 1;
				if (diff > 6) {
					elapsed++;
				}
			} else {
				// Same overshoot rule as for months: if gcStart went more than six months past the
				// end, the last year is taken back.
				final int m = DateUtils.getElapsedMonths(gcEnd, gcStart);
				if (m > 6) {
					elapsed--;
				}
			}
		}
		return elapsed;
	}

	public static int getElapsedYears(final Calendar cal_from, final Calendar cal_to) {
		final Date from = cal_from.getTime();
		final Date to = cal_to.getTime();
		return DateUtils.getElapsedYears(from, to);
	}

	public static long getElapsedHours(final Calendar cal_from, final Calendar cal_to) {
		final Date from = cal_from.getTime();
		final Date to = cal_to.getTime();
		return DateUtils.getElapsedHours(from, to);
	}

	public static long getElapsedHours(final Date from, final Date to) {
		final long diff = to.getTime() - from.getTime();
		final long min = diff / (60 * 1000);
		final long hours = min / 60;
		return hours;
	}

	public static long getElapsedMinutes(final Date from, final Date to) {
		final long diff = to.getTime() - from.getTime();
		final long min = diff / (60 * 1000);
		return min;
	}

	public static int getElapsedDays(final Calendar cal1, final Calendar cal2) {
		int days_num = 0;
		if (cal1.after(cal2)) {
			throw new InvalidParameterException("Intervallo di date non valido: " + DateUtils.calendar2String(cal1) + " " + DateUtils.calendar2String(cal2));
		}
		// The count includes both ends, so equal calendars give 1, not 0.
		final List<Calendar> days = DateUtils.getDaysBetween(cal1, cal2);
		if (days != null) {
			days_num = days.size();
		}
		return days_num;
	}

	public static int getElapsedDays(final Date from, final Date to) {
		return DateUtils.getElapsedDays(DateUtils.date2Calendar(from), DateUtils.date2Calendar(to));
	}

	public static int countAllDaysIn(final Calendar c1, final Calendar c2) {
		final TimeInterval ti = new TimeInterval(c1, c2);
		final int giorni = ti.getElapsedDays();
		return giorni;
	}

	public static List<Calendar> getDaysBetween(final Date from, final Date to) {
		return DateUtils.getDaysBetween(DateUtils.date2Calendar(from), DateUtils.date2Calendar(to));
	}

	public static List<Calendar> getDaysBetween2(final Calendar calStart, final Calendar calEnd, final int _day_of_week) {
		final List<Calendar> list = new ArrayList<Calendar>();
		// A day of week of 0 gives an empty list. Values above 7 throw, and negative values simply
		// match nothing.
		if (_day_of_week != 0) {
			if (_day_of_week > 7) {
				throw new RuntimeException("Errore in getDaysBetween2(): Giorno non valido: " + _day_of_week);
			}
			final List<Calendar> days = DateUtils.getDaysBetween(calStart, calEnd);
			if (days != null) {
				final Iterator<Calendar> it1 = days.iterator();
				while (it1.hasNext()) {
					final Calendar gcDay = it1.next();
					final int temp_day_of_week = gcDay.get(Calendar.DAY_OF_WEEK);
					if (temp_day_of_week == _day_of_week) {
						final GregorianCalendar gcCloned = (GregorianCalendar) gcDay.clone();
						list.add(gcCloned);
					}
				}
			}
		}
		return list;
	}

	public static List<Month> getMonthsBetween(final Calendar calStart, final Calendar calEnd) {
		final List<Month> list = new ArrayList<Month>();
		if (calStart != null && calEnd != null) {
			final Calendar gcStart = DateUtils.getCalFirstDayOfMonth(DateUtils.getMese(calStart), DateUtils.getAnno(calStart));
			final Calendar gcEnd = DateUtils.getCalLastDayOfMonth(DateUtils.getMese(calEnd), DateUtils.getAnno(calEnd));
			// One Month is built for each calendar month touched. The first and the last are cut
			// to calStart and calEnd, and the months in between cover whole months.
			while (gcStart.compareTo(gcEnd) <= 0) {
				final int meseFrom = DateUtils.getMese(gcStart);
				final int annoFrom = DateUtils.getAnno(gcStart);
				Calendar calFrom = DateUtils.getCalFirstDayOfMonth(meseFrom, annoFrom);
				Calendar calTo = DateUtils.getCalLastDayOfMonth(meseFrom, annoFrom);
				// il primo e l'ultimo mese sono limitati agli estremi dell'intervallo
				if (DateUtils.isSameMonthAndYear(calFrom, calStart)) {
					calFrom = (Calendar) calStart.clone();
				}
				if (DateUtils.isSameMonthAndYear(calTo, calEnd)) {
					calTo = (Calendar) calEnd.clone();
				}
				list.add(new Month(calFrom, calTo));
				gcStart.add(Calendar.MONTH, 1);
			}
		}
		return list;
	}

	public static int countMonthsWithElapsedDaysEqualsOrGreatherThan(final List<Month> months, final int days) {
		int i = 0;
		if (ListUtils.isNotEmpty(months)) {
			for (final Month month : months) {
				if (month.hasElapsedDaysEqualsOrGreatherThan(days)) {
					i++;
				}
			}
		}
		return i;
	}

	public static List<Calendar> getDaysBetween(final Calendar calStart, final Calendar calEnd) {
		final List<Calendar> listDaysBetween = new ArrayList<Calendar>();
		final Calendar gcDay = (Calendar) calStart.clone();
		final Calendar gcEnd = (Calendar) calEnd.clone();
		// Both ends are included and every element is its own clone. If calStart is after calEnd
		// the list is empty.
		while (gcDay.compareTo(gcEnd) <= 0) {
			final Calendar gcCloned = (Calendar) gcDay.clone();
			listDaysBetween.add(gcCloned);
			gcDay.add(Calendar.DAY_OF_YEAR, 1);
		}
		return listDaysBetween;
	}

	public static boolean isSaturday(final Calendar cal) {
		boolean b = false;
		final int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
		if (day_of_week == Calendar.SATURDAY) {
			b = true;
		}
		return b;
	}

	public static boolean isSunday(final Calendar cal) {
		boolean b = false;
		final int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
		if (day_of_week == Calendar.SUNDAY) {
			b = true;
		}
		return b;
	}

	public static Date clearTime(final Date element) {
		Date result = null;
		if (element != null) {
			final Calendar cal = DateUtils.date2Calendar(element);
			// HOUR_OF_DAY is the 24-hour field, so 0 gives midnight whatever half of the day the
			// time was in.
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			result = cal.getTime();
		}
		return result;
	}

	public static boolean isStessoAnnoMese(final Date date1, final Date date2) {
		boolean b = false;
		final int mese1 = DateUtils.getMese(date1);
		final int anno1 = DateUtils.getAnno(date1);
		final int mese2 = DateUtils.getMese(date2);
		final int anno2 = DateUtils.getAnno(date2);
		if (mese1 == mese2 && anno1 == anno2) {
			b = true;
		}
		return b;
	}

	public static boolean isStessoAnno(final Date date1, final Date date2) {
		boolean b = false;
		final int anno1 = DateUtils.getAnno(date1);
		final int anno2 = DateUtils.getAnno(date2);
		if (anno1 == anno2) {
			b = true;
		}
		return b;
	}

	public static boolean checkElapsedYears(final Date date1, final Date date2, final int maxYears) {
		boolean b = false;
		if (date1 != null && date2 != null) {
			// The two dates are put in order, because getElapsed throws when the end comes before
			// the start.
			final Date dateMin = DateUtils.getMin(date1, date2);
			final Date dateMax = DateUtils.getMax(date1, date2);
			final int elapsedYears = DateUtils.getElapsedYears(dateMin, dateMax);
			if (elapsedYears <= maxYears) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isStessoMeseStessoAnno(final Date d1, final Date d2) {
		boolean b = false;
		if (d1 != null && d2 != null) {
			final Calendar cal1 = DateUtils.date2Calendar(d1);
			final Calendar cal2 = DateUtils.date2Calendar(d2);
			b = DateUtils.isStessoMeseStessoAnno(cal1, cal2);
		}
		return b;
	}

	public static boolean isStessoMeseStessoAnno(final Calendar cal1, final Calendar cal2) {
		boolean b = false;
		if (cal1 != null && cal2 != null) {
			final boolean b1 = DateUtils.isStessoAnno(cal1, cal2);
			final boolean b2 = DateUtils.isStessoMese(cal1, cal2);
			b = b1 && b2;
		}
		return b;
	}

	public static boolean isStessoAnno(final Integer anno, final Date d) {
		boolean b = false;
		if (anno != null && d != null) {
			final Calendar cal = DateUtils.date2Calendar(d);
			final int y1 = cal.get(Calendar.YEAR);
			if (y1 == anno.intValue()) {
				b = true;
			}
		}
		return b;
	}

	private static boolean isStessoAnno(final Calendar cal1, final Calendar cal2) {
		boolean b = false;
		if (cal1 != null && cal2 != null) {
			final int y1 = cal1.get(Calendar.YEAR);
			final int y2 = cal2.get(Calendar.YEAR);
			if (y1 == y2) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Ritorna il primo giorno del mese successivo a quello di cal,<br/>
	 * mantenendo l'orario di cal.
	 */
	public static Calendar getFirstDayOfTheNextMonth(final Calendar cal) {
		final int mese = cal.get(Calendar.MONTH);
		Calendar cal2 = (Calendar) cal.clone();
		int meseSucc = mese;
		// The loop moves forward one day at a time until the month changes, so the time of day is
		// kept. It takes at most 31 steps.
		while (meseSucc == mese) {
			cal2.add(Calendar.DATE, 1);
			meseSucc = cal2.get(Calendar.MONTH);
		}

		return cal2;
	}

	public static Calendar getPreviuosDay(final Calendar cal) {
		final Calendar cal2 = (Calendar) cal.clone();
		cal2.add(Calendar.DAY_OF_YEAR, -1);
		return cal2;
	}

	/**
	 * Stampa il mese (da 1 a 12) seguito da / e dall'anno.
	 *
	 * @param cal indica il mese e l'anno
	 * @return la rappresentazione di m seguito da / e dall'anno.
	 */
	public static String meseanno2String(final Calendar cal) {
		final int y = cal.get(Calendar.YEAR);
		final int m = cal.get(Calendar.MONTH) + 1;
		return "" + m + "/" + y;
	}

	/**
	 * Restituisce la data nel formato iso8601 short
	 */
	public static String formatIso8601(final Date date) {
		final SimpleDateFormat formatter = new SimpleDateFormat(ISO8601_SHORT_PATTERN);
		return formatter.format(date);
	}

	/**
	 * Trova la data più recente tra quelle nella lista di date
	 */
	public static Date getMostRecentDate(final List<Date> dates) {
		// A null or empty list returns null, and so does any null element in the list.
		if (dates == null || dates.isEmpty()) {
			return null;
		}
		Date mostRecent = dates.get(0);
		if (mostRecent == null) {
			return null;
		}
		for (final Date date : dates) {
			if (date == null) {
				return null;
			}
			if (date.after(mostRecent)) {
				mostRecent = date;
			}
		}
		return mostRecent;
	}

	/**
	 * Trova la data meno recente tra quelle nella lista di date
	 */
	public static Date getLessRecentDate(final List<Date> dates) {
		// The same null rules as getMostRecentDate.
		if (dates == null || dates.isEmpty()) {
			return null;
		}
		Date lessRecent = dates.get(0);
		if (lessRecent == null) {
			return null;
		}
		for (final Date date : dates) {
			if (date == null) {
				return null;
			}
			if (date.before(lessRecent)) {
				lessRecent = date;
			}
		}
		return lessRecent;
	}

	/**
	 * Ottiene la data a partire da un LocalDate
	 */
	public static Date getDate(final LocalDate localDate) {
		Date date = null;
		if (localDate != null) {
			// Midnight is taken in the system default zone, so the same LocalDate gives different
			// instants on machines set to different zones.
			final ZoneId zoneId = ZoneId.systemDefault();
			final ZonedDateTime startOfDay = localDate.atStartOfDay(zoneId);
			final Instant instant = startOfDay.toInstant();
			date = Date.from(instant);
		}
		return date;
	}

	/**
	 * Permette la conversione di data da tipo Date a tipo LocalDate
	 */
	public static LocalDate getLocalDate(final Date data) {
		LocalDate localDate = null;
		if (data != null) {
			// The calendar day depends on the system default zone.
			final ZoneId zoneId = ZoneId.systemDefault();
			final Instant instant = data.toInstant();
			final ZonedDateTime zonedDateTime = instant.atZone(zoneId);
			localDate = zonedDateTime.toLocalDate();
		}
		return localDate;
	}

}
