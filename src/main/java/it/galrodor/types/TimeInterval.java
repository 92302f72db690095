/*
 * Holds an inclusive pair of calendars, start and end, and answers calendar questions about it:
 * how many days, weeks, months or years it spans, which of its days fall on a given weekday, and
 * how it splits into weeks, half-months, months or years. The constructor copies both bounds into
 * fresh ItalianBusinessCalendar instances and rejects an end before the start. Static factories
 * build intervals for a month, half-month, week, year or day offset, and static helpers compare,
 * intersect and group collections of intervals or days. Most instance methods first expand the
 * interval into a day list through DateUtils.getDaysBetween and then filter or count that list.
 * The two calendar fields are the only state; the getters hand out the stored objects themselves,
 * and setCalEnd replaces the end without the constructor's ordering check.
 */
package it.galrodor.types;

import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.date.WeekUtils;
import it.galrodor.util.date.WorkerCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.security.InvalidParameterException;
import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Logger;

/**
 * Intervallo di tempo: dal e al sono contenuti nell'intervallo
 */
public class TimeInterval implements Comparable<TimeInterval> {

	/**
	 * Written to at info level by areOverlapped, areIntervalsOverlapped and splitQuindicine on
	 * every call or loop step.
	 */
	final static Logger LOGGER = Logger.getLogger(TimeInterval.class.getName());

	/**
	 * Upper bound for the week id accepted by both week factories; the same factories reject 0 and
	 * throw for anything above it.
	 */
	public final static int MAX_SETTIMANE_IN_ANNO = 54;
	
	public final static int MAX_GIORNI_IN_MESE = 31;

	public final static int INTERVAL_NOT_CORRECT = -4;

	/**
	 * Results of checkIntervals; STATUS_IS_UNDEFINED is only its starting value before the checks
	 * run.
	 */
	public final static int STATUS_RANGES_MONTH_NOT_COVER = -2;
	public final static int STATUS_RANGES_ARE_OVERLAPPED = -1;
	public final static int STATUS_RANGES_ARE_OK = 1;
	public final static int STATUS_IS_UNDEFINED = 0;

	/**
	 * Both bounds stay null only when the constructor received a null argument, and most methods
	 * dereference them without checking.
	 */
	protected Calendar calStart = null;

	protected Calendar calEnd = null;
	
	/**
	 * Returns the stored calendar itself, so changing it changes this interval; getCalStart
	 * returns the same object.
	 */
	public Calendar getStart(){
		return this.calStart; 
	}

	public Calendar getEnd(){
		return this.calEnd; 
	}	

	/**
	 * @return true se i due intervalli hanno almeno un giorno in comune
	 */
	public static boolean areOverlapped(TimeInterval ti, TimeInterval ti2){
		// Both arguments must be non-null, otherwise false; the four bounds are logged before the
		// test. The test itself is isExternal, which compares day lists, so two intervals overlap
		// when they share at least one element of their DateUtils day lists.
		boolean b = false;
		if(ti != null && ti2 != null){
			Calendar start1 = ti.getCalStart();
			Calendar end1 = ti.getCalEnd();
			Calendar start2 = ti2.getCalStart();
			Calendar end2 = ti2.getCalEnd();
			LOGGER.info("start1: " + DateUtils.calendar2String(start1));
			LOGGER.info("end1: " + DateUtils.calendar2String(end1));
			LOGGER.info("start2: " + DateUtils.calendar2String(start2));
			LOGGER.info("end2: " + DateUtils.calendar2String(end2));
			if(!ti.isExternal(ti2)){
				b = true;
			}
		}
		return b;
	}

	@Deprecated
	public static boolean isDayIn(TimeInterval ti, Calendar day){
		boolean b = false;
		if(day != null){
			Calendar calStart = ti.getCalStart();
			Calendar calEnd = ti.getCalEnd();
			if((day.after(calStart) || DateUtils.areEqual(day, calStart)) && (day.before(calEnd) || DateUtils.areEqual(day, calEnd))){
				b = true;
			}
		}
		return b;
	}

	/**
	 * Works on exact instants, not day lists. Example: 1–10 Mar and 5–20 Mar pass both disjoint
	 * tests, so the result runs from the later start, 5 Mar, to the earlier end, 10 Mar. Disjoint
	 * intervals or a null argument give null. Bounds are clones, so the result shares no calendar
	 * with its arguments.
	 */
	public static TimeInterval intersect(TimeInterval ti1, TimeInterval ti2) {
		TimeInterval ti3 = null;
		if(ti1 != null && ti2 != null){
			Calendar cal_start1 = ti1.getStart();
			Calendar cal_end1 = ti1.getEnd();
			Calendar cal_start2 = ti2.getStart();
			Calendar cal_end2 = ti2.getEnd();
			// The first interval ends strictly before the second starts; an end equal to the other
			// start is not disjoint and yields a one-instant interval.
			if(cal_start1.before(cal_start2) && cal_end1.before(cal_start2)){
				ti3 = null;
			}else if(cal_start2.before(cal_start1) && cal_end2.before(cal_start1)){
				ti3 = null;			
			}else{
				Calendar cal_start3 = null;
				Calendar cal_end3 = null;
				// The later start wins; on a tie the first interval's start is cloned.
				if(cal_start2.after(cal_start1)){
					cal_start3 = (Calendar) cal_start2.clone();
				}else{
					cal_start3 = (Calendar) cal_start1.clone();
				}
				// The earlier end wins; on a tie the second interval's end is cloned.
				if(cal_end2.after(cal_end1)){
					cal_end3 = (Calendar) cal_end1.clone();
				}else{
					cal_end3 = (Calendar) cal_end2.clone();
				}
				ti3 = new TimeInterval(cal_start3, cal_end3);
			}
		}
		return ti3;
	}

	/**
	 * Overlap is tested first and takes precedence: a list that both overlaps and misses the month
	 * bounds reports STATUS_RANGES_ARE_OVERLAPPED. A null list throws InvalidParameterException
	 * instead of returning a status.
	 */
	public static int checkIntervals(List<TimeInterval> array) {
		int result = STATUS_IS_UNDEFINED;
		if(array != null){
			boolean b1 = areIntervalsOverlapped(array);
			boolean b2 = isFullCovered(array);
			if(!b1 && b2){
				result = STATUS_RANGES_ARE_OK;
			}else {
				if(b1){
					result = STATUS_RANGES_ARE_OVERLAPPED;
				}else{
					if(!b2){
						result =  STATUS_RANGES_MONTH_NOT_COVER;
					}
				}
			}
		}else{
			throw new InvalidParameterException("Error in checkIntervals: array cannot be null.");
		}
		return result;
	}


	/**
	 * Compares every element against every element at a different position, using 1-based counters
	 * i and j, so each pair is tested in both orders and the same interval object listed twice
	 * counts as an overlap. Null elements are skipped and the loops stop at the first overlap
	 * found; an empty list gives false.
	 */
	public static boolean areIntervalsOverlapped(List<TimeInterval> array){
		boolean bStop = false;
		boolean bResult = false;
		Iterator<TimeInterval> iter = array.iterator();
		int i = 0;
		while(iter.hasNext() && !bStop){
			TimeInterval ti1 = iter.next();
			i++;
			Iterator<TimeInterval> iter2 = array.iterator();
			int j = 0;
			while(iter2.hasNext() && !bStop){
				TimeInterval ti2 = iter2.next();
				// The pre-increment makes j the 1-based position of ti2 before comparing, matching
				// how i counts ti1.
				if(i != ++j){
					LOGGER.info("checkIntervalsIntersection: check " + toString(ti1) + " - " + toString(ti2));
					if(ti1 != null && ti2 != null){
						boolean b = areOverlapped(ti1, ti2);
						if(b){
							bStop = true;
							bResult = true;
						}
					}
				}
			}
		}
		return bResult;
	}
	
	/**
	 * Ritorna true solo se l'intervallo complessivo coperto dalla collezione
	 * inizia il primo del mese e termina l'ultimo giorno del mese
	 */
	private static boolean isFullCovered(List<TimeInterval> array){
		boolean b1 = false;
		boolean b2 = false;
		if(array != null){
			Calendar cal_start = null; 
			Calendar cal_end = null; 
			for(TimeInterval ti : array){
				if(ti != null){
					Calendar cal_start_tmp = ti.getCalStart();
					Calendar cal_end_tmp = ti.getCalEnd();
					if(cal_start == null){
						cal_start = cal_start_tmp;
					}else if(cal_start_tmp.compareTo(cal_start) <= 0){
						cal_start = cal_start_tmp;
					}
					if(cal_end == null){
						cal_end = cal_end_tmp;
					}else if(cal_end_tmp.compareTo(cal_end) >= 0){
						cal_end = cal_end_tmp;								
					}
				}
			}
			b1 = DateUtils.isPrimoDelMese(cal_start);
			b2 = DateUtils.isUltimoDelMese(cal_end);
		}
		return b1 && b2;
	}

	@Deprecated
	public static void demo_printTest(TimeInterval intervallo) {

		Date d1 = new Date();
		d1 = intervallo.getStart().getTime();

		System.out.println("Start Data: " + d1);

		System.out.println("DAY_OF_MONTH: " + intervallo.getStart().get(Calendar.DAY_OF_MONTH));
		System.out.println("MONTH: " + intervallo.getStart().get(Calendar.MONTH));
		System.out.println("HOUR_OF_DAY: " + intervallo.getStart().get(Calendar.HOUR_OF_DAY));

		Date d2 = intervallo.getEnd().getTime();
		System.out.println("End Data: " + d2);

		System.out.println("DAY_OF_MONTH: " + intervallo.getEnd().get(Calendar.DAY_OF_MONTH));
		System.out.println("MONTH: " + intervallo.getEnd().get(Calendar.MONTH));
		System.out.println("HOUR_OF_DAY: " + intervallo.getEnd().get(Calendar.HOUR_OF_DAY));

		System.out.println("Giorni nell'intervallo = " + intervallo.getElapsedDays());
		System.out.println("Mesi nell'intervallo = " + intervallo.getElapsedMonths());

		System.out.println("Elapsed Time = " + intervallo.getElapsedTime());
		System.out.println("Elapsed HMS = ");

		intervallo.calcHMS(intervallo.getElapsedSeconds());
	}

	/**
	 * Returns null when either date is null. The dates are wrapped in ItalianBusinessCalendar
	 * instances and then copied again by the constructor.
	 */
	public static TimeInterval factory(Date start, Date end) {
		TimeInterval ti = null;
		if (start != null && end != null) {
			Calendar _calStart = new ItalianBusinessCalendar();
			Calendar _calEnd = new ItalianBusinessCalendar();
			_calStart.setTime(start);
			_calEnd.setTime(end);
			ti = new TimeInterval(_calStart, _calEnd);
		}
		return ti;
	}

	/**
	 * End is start plus days, rolling over months and years: a start on 30 Dec with days 3 ends on
	 * 2 Jan. A negative days puts the end before the start, so the constructor throws; a null
	 * start throws on clone.
	 */
	public static TimeInterval factoryDelta(Calendar gcStart, int days) {
		TimeInterval ti = null;
		Calendar gcEnd = (Calendar) gcStart.clone();
		gcEnd.add(Calendar.DAY_OF_YEAR, days);
		ti = new TimeInterval(gcStart, gcEnd);
		return ti;
	}

	/**
	 * @param mese da 1 a 12
	 */
	public static TimeInterval factoryMese(int mese, int anno) {
		TimeInterval ti = null;
		Calendar cal_start = DateUtils.getCalFirstDayOfMonth(mese, anno);
		Calendar cal_end = DateUtils.getCalLastDayOfMonth(mese, anno);
		ti = new TimeInterval(cal_start, cal_end);
		return ti;
	}

	public static TimeInterval factoryMeseAttuale(){
		TimeInterval ti = null;
		Calendar cal_today = DateUtils.getTodayCal();
		// Calendar.MONTH is 0-based, while factoryMese takes 1 to 12, hence the +1.
		int mese = cal_today.get(Calendar.MONTH) + 1;
		int anno = cal_today.get(Calendar.YEAR);
		ti = factoryMese(mese, anno);
		return ti;
	}

	/**
	 * @param idsettimana in [1..MAX_SETTIMANE_IN_ANNO]
	 */
	public static TimeInterval factoryWeek(int anno, int idsettimana){
		return factoryWeek(anno, idsettimana, true);
	}
	
	/**
	 * Viene considerato l'anno civile.
	 * @param idsettimana in [1..MAX_SETTIMANE_IN_ANNO]
	 * @param forceSameYear mi assicuro che l'intervallo rimanga nell'anno passato come parametro
	 */
	public static TimeInterval factoryWeek(int anno, int idsettimana, boolean forceSameYear) {
		TimeInterval ti = null;
		if (idsettimana != 0 && idsettimana <= MAX_SETTIMANE_IN_ANNO) {

			ItalianBusinessCalendar calStart = new ItalianBusinessCalendar(
					Calendar.SUNDAY);
			calStart.set(Calendar.YEAR, anno);
			calStart.set(Calendar.WEEK_OF_YEAR, idsettimana);
			calStart.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); // la domenica è il primo dei 7 giorni che compongono quella data settimana.
			int anno1 = calStart.get(Calendar.YEAR);
			if(anno1 != anno && forceSameYear){
				calStart.set(Calendar.YEAR, anno);
				calStart.set(Calendar.DAY_OF_YEAR, 1); // riporta l'inizio nell'anno richiesto
			}

			ItalianBusinessCalendar calEnd = (ItalianBusinessCalendar) calStart.clone();
			// Measured from the start's actual weekday, which after the clamp to 1 Jan may no
			// longer be Sunday; from a Sunday it is 7 − 1 = 6 days.
			int days_to_weekend = (Calendar.SATURDAY - calStart.get(Calendar.DAY_OF_WEEK));
			calEnd.add(Calendar.DAY_OF_YEAR, days_to_weekend);

			int anno2 = calEnd.get(Calendar.YEAR);
			if(anno2 != anno && forceSameYear){
				calEnd.set(Calendar.YEAR, anno);
				// The start is in anno whenever this branch runs, so its DAY_OF_YEAR maximum gives
				// 365 or 366 for the requested year.
				int last_day_in_year = calStart.getActualMaximum(Calendar.DAY_OF_YEAR);
				calEnd.set(Calendar.DAY_OF_YEAR, last_day_in_year); // riporta la fine nell'anno richiesto
			}

			ti = new TimeInterval(calStart, calEnd);

		} else {
			throw new RuntimeException("Identificativo settimana non valido:"
					+ idsettimana);
		}
		return ti;
	}

	/**
	 * Builds a Sunday-to-Saturday week like factoryWeek, then always clamps it into the given
	 * month and year (mese 1 to 12). The end is computed from the unclamped Sunday, so it is
	 * always Saturday before clamping. Example: a week running from Sunday 29 Mar to Saturday 4
	 * Apr becomes 1–4 Apr when April is requested and 29–31 Mar when March is requested. Invalid
	 * month or week ids throw InvalidParameterException.
	 */
	public static TimeInterval factoryWeekNelMese(int anno, int _mese, int idsettimana) {
		TimeInterval ti = null;
		if (idsettimana != 0 && idsettimana <= MAX_SETTIMANE_IN_ANNO) {
			if (_mese > 0 && _mese <= 12) {
				// Calendar months are 0-based, so April (4) is stored as 3.
				int mese_java = _mese - 1;
				ItalianBusinessCalendar calStart = new ItalianBusinessCalendar(ItalianBusinessCalendar.CLEAR_TIME);
				calStart.set(Calendar.YEAR, anno);
				calStart.set(Calendar.MONTH, mese_java);
				calStart.set(Calendar.WEEK_OF_YEAR, idsettimana);
				calStart.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); // la domenica è il primo dei 7 giorni che compongono quella data settimana.

				ItalianBusinessCalendar calEnd = (ItalianBusinessCalendar) calStart.clone();
				int days_to_weekend = (Calendar.SATURDAY - calStart.get(Calendar.DAY_OF_WEEK));
				calEnd.add(Calendar.DAY_OF_YEAR, days_to_weekend);

				int anno1 = calStart.get(Calendar.YEAR);
				int mese1 = calStart.get(Calendar.MONTH);
				if(mese1 != mese_java){
					calStart.set(Calendar.MONTH, mese_java);
					calStart.set(Calendar.DAY_OF_MONTH, 1); // riporta l'inizio nel mese richiesto
				}
				// This runs after the month clamp, so a start in another year ends on 1 Jan of
				// anno, overriding the month adjustment.
				if(anno1 != anno){
					calStart.set(Calendar.YEAR, anno);
					calStart.set(Calendar.DAY_OF_YEAR, 1); // riporta l'inizio nell'anno richiesto
				}

				int anno2 = calEnd.get(Calendar.YEAR);
				int mese2 = calEnd.get(Calendar.MONTH);
				if(mese2 != mese_java){
					calEnd.set(Calendar.MONTH, mese_java);
					int last_day_of_month = calEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
					calEnd.set(Calendar.DAY_OF_MONTH, last_day_of_month); // riporta la fine nel mese richiesto
				}
				// A year mismatch likewise overrides the month clamp and moves the end to the last
				// day of anno.
				if(anno2 != anno){
					calEnd.set(Calendar.YEAR, anno);
					int last_day_of_year = calEnd.getActualMaximum(Calendar.DAY_OF_YEAR);
					calEnd.set(Calendar.DAY_OF_YEAR, last_day_of_year); // riporta la fine nell'anno richiesto
				}

				ti = new TimeInterval(calStart, calEnd);

			} else {
				throw new InvalidParameterException("Identificativo mese non valido:" + _mese);
			}

		} else {
			throw new InvalidParameterException("Identificativo settimana non valido:" + idsettimana);
		}
		return ti;
	}

	/**
	 * Null-tolerant version of toString that yields "n.d." for a null interval.
	 */
	public static String toString(TimeInterval ti){
		String str = "n.d.";
		if(ti != null){
			str = ti.toString();
		}
		return str;
	}

	/**
	 * End equal to start is allowed; end strictly before start throws with both dates in the
	 * message. Only the instants are copied into new ItalianBusinessCalendar objects, so later
	 * changes to the arguments do not reach this interval. If either argument is null, both fields
	 * stay null.
	 */
	public TimeInterval(Calendar start, Calendar end) {
		if (start != null && end != null) {
			if (end.before(start)) {
				String str = "Illegal date interval: from is "
						+ DateUtils.calendar2String(start) + " while to is "
						+ DateUtils.calendar2String(end);
				throw new RuntimeException(str);
			}
			calStart = new ItalianBusinessCalendar();
			calStart.setTime(start.getTime());
			calEnd = new ItalianBusinessCalendar();
			calEnd.setTime(end.getTime());
		}
	}

	@Deprecated
	public void calcHMS(long timeInSeconds) {

		int hours, minutes, seconds;
		hours = Math.round(timeInSeconds / 3600);
		timeInSeconds = timeInSeconds - (hours * 3600);
		minutes = Math.round(timeInSeconds / 60);
		timeInSeconds = timeInSeconds - (minutes * 60);
		seconds = Math.round(timeInSeconds);

		System.out.println(hours + " hour(s) " + minutes + " minute(s) " + seconds
				+ " second(s)");
	}

	/**
	 * Number of elements in the DateUtils day list, as a boxed Integer.
	 */
	public Integer countCalendarDays(){
		return countDaysBetween();
	}

	/**
	 * Counts the days whose weekday matches a Calendar weekday constant (SUNDAY = 1 … SATURDAY =
	 * 7), using DateUtils.getDaysBetween2. Values of 0 or less give 0 without calling it.
	 */
	public int countDayOfWeek(int day_of_week){
		int n = 0;
		if(day_of_week > 0){
			List<Calendar> list = DateUtils.getDaysBetween2(calStart, calEnd, day_of_week);
			if(list != null){
				n = list.size();
			}
		}
		return n;
	}

	/**
	 * A null day list counts as 0 days.
	 */
	public int countDaysBetween(){
		int n = 0;	
		List<Calendar> days = getDaysBetween();
		if(days != null){
			n = days.size();
		}
		return n;
	}

	/**
	 * Adds two separate filtered counts, each of which expands the interval into its days.
	 */
	public int countSaturdaysAndSundays(){
		int n = 0;
		int sundays = this.countDayOfWeek(Calendar.SUNDAY);
		int saturdays = this.countDayOfWeek(Calendar.SATURDAY);
		n = sundays + saturdays;
		return n;
	}

	@Override
	public boolean equals(Object obj) {
		boolean b = false;
		if(obj != null){
			if(obj != null){
				if(obj == this){
					b = true;
				}else if(obj instanceof TimeInterval){
					TimeInterval ti = (TimeInterval) obj;
					Calendar calStart = this.getCalStart();
					Calendar calEnd = this.getCalEnd();	
					Calendar calStart2 = ti.getCalStart();
					Calendar calEnd2 = ti.getCalEnd();
					if (DateUtils.areEqual(calStart, calStart2) &&  DateUtils.areEqual(calEnd, calEnd2)) {
						b = true;
					}
				}else{					
					b = false;
				}
			}
		}
		return b;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		Calendar start = this.getCalStart();
		Calendar end = this.getCalEnd();		
		hash = 31 * hash + (null == start ? 0 : start.hashCode());
		hash = 31 * hash + (null == end ? 0 : end.hashCode());
		return hash;
	}

	public Calendar getCalEnd() {
		return this.calEnd;
	}

	public Calendar getCalStart() {
		return this.calStart;
	}

	/**
	 * Calendar.getTime builds a new Date, so changing it leaves the interval unchanged.
	 */
	public Date getDateEnd() {
		return this.calEnd.getTime();
	}

	public Date getDateStart() {
		return this.calStart.getTime();
	}

	/**
	 * Always returns exactly two sets for the 1-based month: days 1–15 first and days 16 onward
	 * second. Either set is empty when no day falls in that half, and both are empty when the
	 * month is absent. The same-year check of splitQuindicine applies.
	 */
	public static List<SortedSet<Calendar>> splitQuindicine2(List<Calendar> days, int month) {		
		List<SortedSet<Calendar>> list = new ArrayList<SortedSet<Calendar>>();
		Map<Integer, Map<Integer, SortedSet<Calendar>>> m_map = splitQuindicine(days);
		Map<Integer, SortedSet<Calendar>> q_map = m_map.get(month);
		if(q_map == null){
			q_map = new HashMap<Integer, SortedSet<Calendar>>();
		}
		SortedSet<Calendar> prima_quindicina = q_map.get(1);
		SortedSet<Calendar> seconda_quindicina = q_map.get(2);
		if(prima_quindicina != null){
			list.add(prima_quindicina);
		}else{
			list.add(new TreeSet<Calendar>());
		}
		if(seconda_quindicina != null){
			list.add(seconda_quindicina);
		}else{
			list.add(new TreeSet<Calendar>());
		}
		return list;
	}

	/**
	 * Groups days by 1-based month, then by half-month (1 for days 1–15, 2 for 16 onward), in
	 * TreeSets ordered by Calendar.compareTo. Days with the same instant collapse into one.
	 * Example: 15 Mar goes to map[3][1] and 16 Mar to map[3][2]. All days must share the first
	 * day's year, or a RuntimeException is thrown; a null collection throws on iteration.
	 */
	public static Map<Integer, Map<Integer, SortedSet<Calendar>>> splitQuindicine(Collection<Calendar> days){

		Map<Integer, Map<Integer, SortedSet<Calendar>>> m_map = new HashMap<Integer, Map<Integer, SortedSet<Calendar>>>();

		int year = 0;
		int id = 0;
		for(Calendar gc: days){
			int month = gc.get(Calendar.MONTH) + 1; //java numera i mesi da zero ad 11
			int current_day = gc.get(Calendar.DAY_OF_MONTH);
			int current_year = gc.get(Calendar.YEAR);
			// Year 0 marks that no day has been seen yet, so the first day sets the reference
			// year.
			if(year == 0){
				year = current_year; // l'anno di riferimento lo setto solo al primo giro
			}

			if(year != current_year){
				String msg = "Errore i giorni non appartengono tutti allo stesso anno";
				throw new RuntimeException(msg);
			}

			if(current_day <= 15){
				id = 1;
			}else{
				id = 2;
			}

			Map<Integer, SortedSet<Calendar>> q_map = m_map.get(month);
			if(q_map == null){
				q_map = new HashMap<Integer, SortedSet<Calendar>>();
			}

			SortedSet<Calendar> set_days = q_map.get(id);
			if(set_days == null){
				set_days = new TreeSet<Calendar>();
			}else{
				LOGGER.info("set_day size is: " + set_days.size());
			}
			set_days.add(gc);
			q_map.put(id, set_days);
			m_map.put(month, q_map);
		}
		return m_map;
	}

	/**
	 * Names the start calendar's first-day-of-week setting, not the weekday on which the interval
	 * starts.
	 */
	public String getFirstDayOfWeekName() {
		int day = this.calStart.getFirstDayOfWeek();
		String str = DateUtils.getDayOfWeekName(day);   
		return str;
	}	

	/**
	 * @param from
	 * @return la maggiore tra from e dal
	 */
	public Date getLowerBound(Date from) {
		Date d = null;
		boolean b = isDateInRange(from);
		if(b){
			Date from2 = this.getDateStart();
			if(from.compareTo(from2) == 1){ // from > from2
				d = from;
			}else {
				d = from2;
			}
			return d;
		}else{
			throw new RuntimeException("getLowerBound(from): from out of interval");
		}
	}

	/**
	 * Filters the day list with DateUtils.isGiorno and returns the same calendar objects that
	 * DateUtils produced.
	 */
	public ArrayList<Calendar> getSaturdays() {
		ArrayList<Calendar> saturdays = new ArrayList<Calendar>();
		List<Calendar> days = getDaysBetween();
		Iterator<Calendar> iter = days.iterator();
		while(iter.hasNext()){
			Calendar gc = iter.next();
			if(DateUtils.isGiorno(gc, Calendar.SATURDAY)){
				saturdays.add(gc);
			}
		}
		return saturdays;
	}	

	/**
	 * Builds the full Saturday list just to take its size through ListUtils.getSize.
	 */
	public int countSaturdays() {
		int n = ListUtils.getSize(getSaturdays());
		return n;
	}	

	public int countSundays() {
		int n = ListUtils.getSize(getSundays());
		return n;
	}	

	public ArrayList<Calendar> getSundays() {
		ArrayList<Calendar> sundays = new ArrayList<Calendar>();
		List<Calendar> days = getDaysBetween();
		Iterator<Calendar> iter = days.iterator();
		while(iter.hasNext()){
			Calendar gc = iter.next();
			if(DateUtils.isGiorno(gc, Calendar.SUNDAY)){
				sundays.add(gc);
			}
		}
		return sundays;
	}

	/**
	 * java.sql.Time built from the full millisecond value, so the date part is kept inside the
	 * object even though only the time is usually shown.
	 */
	public Time getTimeEnd() {
		Time time = new Time(this.calEnd.getTimeInMillis());
		return time;
	}	

	public Time getTimeStart() {
		Time time = new Time(this.calStart.getTimeInMillis());
		return time;
	}	

	/**
	 * @param to
	 * @return la minore tra to e al
	 */
	public Date getUpperBound(Date to) {
		Date d = null;
		boolean b = isDateInRange(to);
		if(b){
			Date to2 = this.getDateEnd();
			if(to.compareTo(to2) == -1){ // to < to2
				d = to;
			}else {
				d = to2;
			}
			return d;
		}else{
			throw new RuntimeException("getLowerBound(from): from out of interval");
		}
	}

	/**
	 * Splits the interval at year boundaries: the first piece starts at the real start, the last
	 * ends at the real end, and any year in between runs from its first to its last day. Each
	 * piece asks WeekUtils for its week ids, and the lists are combined with ListUtils.merge.
	 * Example: 20 Dec to 10 Jan of the next year becomes 20–31 Dec and 1–10 Jan.
	 */
	public List<Integer> getWeeksBetween() {
		Date dal = this.getDateStart();
		Date al = this.getDateEnd();
		List<Integer> list = new ArrayList<Integer>();
		int annoDal = DateUtils.getAnno(dal);
		int annoAl = DateUtils.getAnno(al);		
		int anni = annoAl - annoDal; 
		if(anni >= 0){
			int anno = annoDal;
			Calendar dal_temp = null;
			Calendar al_temp = null;
			for(int i = 0; i <= anni; i++){
				if(anno == annoAl){
					al_temp = (ItalianBusinessCalendar) this.calEnd.clone();
				}else{
					al_temp = DateUtils.getLastDayOfTheYear(anno);
				}
				if(anno == annoDal){
					dal_temp = (ItalianBusinessCalendar) this.calStart.clone();
				}else{
					dal_temp = DateUtils.getFirstDayOfTheYear(anno);
				}
				TimeInterval ti2 = new TimeInterval(dal_temp, al_temp);
				List<Integer> list1 = ti2.getWeeksBetweenInTheSameYear();
				list = ListUtils.merge(list, list1);
				anno = anno + 1;
			}
			return list;	
		}else{
			throw new RuntimeException("Situazione imprevista: anno dal " + annoDal + " al " + annoAl);
		}
	}


	/**
	 * Only for intervals inside one year, else it throws. Lists every week id from the start's to
	 * the end's inclusive, as given by WeekUtils; when the end's id is lower than the start's, the
	 * list is empty.
	 */
	public List<Integer> getWeeksBetweenInTheSameYear() {
		List<Integer> list = new ArrayList<Integer>();
		int annoDal = DateUtils.getAnno(this.getDateStart());
		int annoAl = DateUtils.getAnno(this.getDateEnd());		
		int anni = annoAl - annoDal;
		if(anni == 0){
			int start = WeekUtils.getIdWeek(this.calStart);
			int end = WeekUtils.getIdWeek(this.calEnd);
			if(end >= start){
				for(int i = start; i <= end; i++){
					list.add(new Integer(i));
				}
			}
			return list;
		}else{
			throw new RuntimeException("Situazione imprevista: anno dal " + annoDal + " al " + annoAl);
		}
	}

	/**
	 * Exclusive on both sides and compares full instants, so the exact start or end instant is
	 * outside.
	 */
	public boolean isDateStrictlyInRange(Calendar cal){ 		
		boolean b = false;
		if((this.calStart.compareTo(cal) < 0) && (this.calEnd.compareTo(cal) > 0)){
			b = true;
		}
		return b;
	}


	/**
	 * Inclusive but still instant-based: a calendar on the end date with a later time of day than
	 * the end is out of range.
	 */
	public boolean isDateInRange(Calendar cal){ 		
		boolean b = false;
		if((this.calStart.compareTo(cal) <= 0) && (this.calEnd.compareTo(cal) >= 0)){
			b = true;
		}
		return b;
	}

	/**
	 * A null date is out of range; otherwise it is converted through DateUtils.date2Calendar and
	 * checked inclusively.
	 */
	public boolean isDateInRange(Date date){ 
		boolean b = false;
		if(date != null){
			Calendar cal = DateUtils.date2Calendar(date);
			b = this.isDateInRange(cal);
		}
		return b;
	}

	/**
	 * The constructor already guarantees this, but setCalEnd can store an earlier end, which then
	 * makes it false.
	 */
	public boolean isIntervalCorrect() {
		boolean b = false;
		if(calStart.compareTo(calEnd) <= 0){
			b = true;
		}
		return b;
	}

	@Override
	public String toString(){
		String s = "n.d.";
		Format formatter = new SimpleDateFormat ("dd/MM/yyyy");
		if(calStart != null && calEnd != null){
			s = "Dal " + formatter.format(calStart.getTime()) + " al " + formatter.format(calEnd.getTime());
		}else{
			s = "errore !";
		}
		return s;
	}

	public String toString2(){
		String s = "n.d.";
		Format formatter = new SimpleDateFormat ("dd/MM/yyyy");
		if(calStart != null && calEnd != null){
			s = formatter.format(calStart.getTime()) + " - " + formatter.format(calEnd.getTime());
		}else{
			s = "errore !";
		}
		return s;
	}

	/**
	 * @param c
	 * @return Un SortedSet<Calendar> ordinato naturalmente contenente tutti i giorni 
	 * compresi negli intervalli passati nel parametro c.
	 */
	public static SortedSet<Calendar> toDays(Collection<TimeInterval> c) {
		SortedSet<Calendar> set = new TreeSet<Calendar>(); // Usare un Treeset per garantire l'unicità del Calendar e per non avere duplicati !
		if(c != null){
			Iterator<TimeInterval> iter = c.iterator();
			while(iter.hasNext()){
				TimeInterval ti = iter.next();
				List<Calendar> days = DateUtils.getDaysBetween(ti.calStart, ti.calEnd);
				set.addAll(days);
			}
		}
		return set;
	}

	/**
	 * Groups calendars by WEEK_OF_YEAR into a key-sorted map; each week's LinkedHashSet keeps the
	 * input order. Weeks of different years share a key. Only the first element's type is checked:
	 * it must be a WorkerCalendar or an ItalianBusinessCalendar, otherwise
	 * IllegalArgumentException. A null list gives an empty map, while an empty list throws on
	 * get(0).
	 */
	public static <T extends Calendar> SortedMap<Integer, Set<T>> splitInWeeks(List<T> list) {
		SortedMap<Integer, Set<T>> map = new TreeMap<Integer, Set<T>>();
		if(list != null){
			Calendar calTemp = list.get(0);
			if(calTemp != null && calTemp instanceof WorkerCalendar || calTemp != null && calTemp instanceof ItalianBusinessCalendar ){
				Iterator<T> iter = list.iterator();
				while(iter.hasNext()){
					T gc = iter.next();
					int key_idweek = gc.get(Calendar.WEEK_OF_YEAR);
					Set<T> set = map.get(key_idweek);
					if(set == null){
						set = new LinkedHashSet<T>();
					}
					set.add(gc);
					map.put(key_idweek, set);
				}
			}else if(calTemp != null && calTemp instanceof GregorianCalendar){
				throw new IllegalArgumentException("Parametro errato");
			}else{
				throw new IllegalArgumentException("Parametro errato");
			}
		}
		return map;
	}

	/**
	 * @return i giorni comuni ai due intervalli, null se gli intervalli sono disgiunti
	 */
	public static List<Calendar> retainAll(TimeInterval ti1, TimeInterval ti2) {
		List<Calendar> days = null;
		// Taken together, the four clauses hold only when both intervals are non-null.
		if((ti1 != null || ti2 != null) && (ti1 != null || ti2 == null) && (ti1 == null || ti2 != null) && (ti1 != null && ti2 != null)){
			// Returns ti1's days that also appear in ti2's day list, in ti1's order. Example: 1–10
			// Mar and 8–20 Mar give 8, 9 and 10 Mar. Null arguments or disjoint intervals give
			// null, not an empty list.
			if(!ti1.isExternal(ti2)){
				days = new ArrayList<Calendar>();
				List<Calendar> list1 = DateUtils.getDaysBetween(ti1.calStart, ti1.calEnd);
				List<Calendar> list2 = DateUtils.getDaysBetween(ti2.calStart, ti2.calEnd);
				for(Calendar gc : list1){
					days.add(gc);
				}
				days.retainAll(list2);
			}
		}
		return days;
	}
	
	
	/**
	* In caso di overlapped interval ritorna l'intervallo dei giorni in comune
	* @param ti1
	*/
	public TimeInterval findIntervalsIntersection(TimeInterval ti1) {
		TimeInterval intersection = null;
		if(ti1 != null && areOverlapped(this, ti1)) {
			List<Calendar> list1 = DateUtils.getDaysBetween(ti1.calStart, ti1.calEnd);
			List<Calendar> list2 = getDaysBetween();
			list1.retainAll(list2);
			int size = ListUtils.getSize(list1);
			if(size > 0){
				Calendar start = list1.get(0);
				Calendar end = list1.get(list1.size()-1);
				intersection = new TimeInterval(start, end);
			}
		}
		return intersection;
	}

	/**
	 * True when ti is null or when no element of this interval's day list is equal to one in ti's
	 * day list; areOverlapped and retainAll both rely on it.
	 */
	private boolean isExternal(TimeInterval ti) {
		boolean b = true;
		if(ti != null){
			List<Calendar> list1 = this.getDaysBetween();
			List<Calendar> list2 = DateUtils.getDaysBetween(ti.calStart, ti.calEnd);
			list1.retainAll(list2);
			int size = ListUtils.getSize(list1);
			if(size > 0){
				b = false;
			}
		}
		return b;
	}

	/**
	 * @param index 1: dal 1 al 15 del mese; 2: dal 16 alla fine del mese
	 */
	public static TimeInterval factoryQuindicina(int index, int mese, int anno) {
		TimeInterval ti = null;
		if(index == 1){
			Calendar cal_start = DateUtils.getCalFirstDayOfMonth(mese, anno);
			Calendar cal_end = DateUtils.createCal(15, mese, anno);
			ti = new TimeInterval(cal_start, cal_end);
		}else if(index == 2){
			Calendar cal_start = DateUtils.createCal(16, mese, anno);
			Calendar cal_end = DateUtils.getCalLastDayOfMonth(mese, anno);
			ti = new TimeInterval(cal_start, cal_end);
		}
		return ti;
	}


	/**
	 * @return i giorni della lista che cadono nell'intervallo ti
	 */
	public static List<Calendar> retainAll(TimeInterval ti, List<Calendar> list) {
		List<Calendar> days = new ArrayList<Calendar>();
		for(Calendar gc : list){
			if(ti.isDateInRange(gc)){
				days.add(gc);
			}
		}
		return days;
	}

	/**
	 * @return true se questo intervallo è contenuto in ti2
	 */
	public boolean isIn(TimeInterval ti2) {
		boolean b = false;
		Calendar start2 = ti2.getCalStart();
		Calendar end2 = ti2.getCalEnd();
		Calendar start = this.getCalStart();
		Calendar end = this.getCalEnd();
		if(isIntervalCorrect() && ti2.isIntervalCorrect()){
			b = (DateUtils.areEqual(start, start2) && DateUtils.areEqual(end, end2));
			if(!b){
				// EVALUATE DATES
				if(start.compareTo(start2) >= 0 // dal
						&& start.compareTo(end2) <= 0 // al
						&& end.compareTo(end2) <= 0 // al 
						&& end.compareTo(start2) >= 0){ // dal
					b = true;
				}
			}
		}
		return b;
	}	

	/**
	 * Si intende l'anno intero
	 */
	public static TimeInterval factoryAnno(int anno) {
		TimeInterval ti = null;
		Calendar cal_start = DateUtils.getFirstDayOfTheYear(anno);
		Calendar cal_end = DateUtils.getLastDayOfTheYear(anno);
		ti = new TimeInterval(cal_start, cal_end);
		return ti;
	}

	/**
	 * Null-tolerant wrapper that counts 0 days for a null interval.
	 */
	public static int countDays(TimeInterval ti) {
		int days = 0;
		if(ti != null){
			days = ti.countDaysBetween();
		}
		return days;
	}

	/**
	 * Week id of the start as computed by WeekUtils, the same numbering used by
	 * getWeeksBetweenInTheSameYear.
	 */
	public int getWeekNumberStart() {
		return WeekUtils.getIdWeek(calStart);
	}

	public int getWeekNumberEnd() {
		return WeekUtils.getIdWeek(calEnd);
	}

	/**
	 * Same text as toString, followed by the week id of the end date.
	 */
	public String toStringAsWeek() {
		String s = "n.d.";
		Format formatter = new SimpleDateFormat ("dd/MM/yyyy");
		if(calStart != null && calEnd != null){
			s = "Dal " + formatter.format(calStart.getTime()) + " al " + formatter.format(calEnd.getTime());
			s = s + " (settimana " + getWeekNumberEnd() +  ")";
		}else{
			s = "errore!";
		}
		return s;
	}

	/**
	 * Divide l'intervallo in settimane che terminano il sabato
	 */
	public List<TimeInterval> splitInWeeks() {
		boolean bStop = false;
		List<TimeInterval> array = new ArrayList<TimeInterval>();
		Calendar cal_day = (Calendar) this.getCalStart().clone();
		while(!bStop){
			Calendar nextSunday = getNextSundayInTheYear(cal_day);
			if(nextSunday != null && this.isDateInRange(nextSunday)){
				Calendar nextSaturday = new ItalianBusinessCalendar();
				nextSaturday.setTime(getYesterday(nextSunday).getTime());
				TimeInterval _ti = new TimeInterval(cal_day, nextSaturday);
				array.add(_ti);
				// The constructor copied cal_day's instant, so moving cal_day forward here does
				// not move the piece already stored.
				cal_day.setTime(nextSunday.getTime());
			}else{//scrivo gli ultimi giorni e chiudo
				Calendar cal_end =this.getCalEnd();
				Calendar cal_start = null;
				if(array.size() > 0){
					TimeInterval second_last_week = array.get(array.size()-1);
					cal_start = getTomorrow(second_last_week.getEnd());
				}else{
					cal_start = getCalStart();
				}
				array.add(new TimeInterval(cal_start, cal_end));
				bStop = true;
			}
		}
		return array;
	}

	/**
	 * Both day helpers return a new ItalianBusinessCalendar, leaving the argument unchanged.
	 */
	private static Calendar getYesterday(Calendar cal) {
		Calendar tempCal = new ItalianBusinessCalendar();
		tempCal.setTime(cal.getTime());
		tempCal.add(Calendar.DAY_OF_MONTH, -1);
		return tempCal;
	}

	private static Calendar getTomorrow(Calendar cal) {
		Calendar tempCal = new ItalianBusinessCalendar();
		tempCal.setTime(cal.getTime());
		tempCal.add(Calendar.DAY_OF_MONTH, 1);
		return tempCal;
	}	

	/**
	 * Returns the first Sunday strictly after cal, stepping one day at a time; a Sunday input
	 * starts from the next day. It gives null once a non-Sunday day of the following year is
	 * reached, but returns 1 Jan of that year when it is a Sunday. Example: Sunday 7 leads to 14.
	 */
	private static Calendar getNextSundayInTheYear(Calendar cal){
		int anno = cal.get(Calendar.YEAR);
		int anno_successivo = anno + 1;
		Calendar  _cal = new ItalianBusinessCalendar();
		_cal.setTime(cal.getTime());
		if(_cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
			_cal.add(Calendar.DAY_OF_YEAR, 1);
		}
		while(_cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY){
			if(_cal.get(Calendar.YEAR) == anno_successivo){
				return null;
			}else{
				_cal.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		return _cal;
	}

	/**
	 * @return Una lista di mesi (interi) espressi in formato 1-base ( 1..12 )
	 */
	public List<Short> getMonthsList() {
		List<Short> list = new ArrayList<Short>();
		Calendar start = this.getCalStart();
		Calendar end = this.getCalEnd();
		int month_start = start.get(Calendar.MONTH) + 1;
		int month_end = end.get(Calendar.MONTH) + 1 + 12 * (end.get(Calendar.YEAR) - start.get(Calendar.YEAR));
		for(int i = month_start; i <= month_end; i++){
			list.add(Conversion.toShort((i - 1) % 12 + 1));
		}
		return list;
	}

	/**
	 * @return Gli anni compresi nell'intervallo
	 */
	public Set<Integer> getYearsList(boolean alwaysIncludeFirstAndLast) {
		Set<Integer> list = new TreeSet<Integer>();
		Calendar start = this.getCalStart();
		int year_start = start.get(Calendar.YEAR);		
		int elapsed_year = this.getElapsedYears();
		for(int i = 0; i < elapsed_year; i++){
			list.add(year_start);
			year_start = year_start + 1;
		}
		if(alwaysIncludeFirstAndLast){
			Calendar end = this.getCalEnd();
			list.add(start.get(Calendar.YEAR));
			list.add(end.get(Calendar.YEAR));
		}
		return list;
	}

	/**
	 * Cuts the interval at each 31 Dec that lies within it. Example: 10 Nov to 5 Feb of the next
	 * year gives 10 Nov–31 Dec and 1 Jan–5 Feb. The loop stops when the current year's last day is
	 * out of range, adding the final piece only if it does not start after the end.
	 */
	public List<TimeInterval> splitInYears() {
		List<TimeInterval> list = new ArrayList<TimeInterval>();
		Calendar start = this.getCalStart();
		Calendar start_pointer = (Calendar) start.clone();
		boolean bStop = false;
		while(!bStop){
			int anno = start_pointer.get(Calendar.YEAR);
			Date end_fuzzy = DateUtils.getLastDayOfTheYearDate(anno);
			boolean b = this.isDateInRange(end_fuzzy);
			TimeInterval ti = null;
			if(b){
				ti = new TimeInterval(start_pointer, DateUtils.date2Calendar(end_fuzzy));
				start_pointer =  DateUtils.getFirstDayOfTheYear(anno + 1);			
				list.add(ti);
			}else{
				if(!this.getCalEnd().before(start_pointer)){
					ti = new TimeInterval(start_pointer, this.getCalEnd());
					list.add(ti);
				}
				bStop = true;
			}
		}
		return list;
	}

	@Override
	public int compareTo(TimeInterval ti) {
		int r = 0;
		if(ti != null){
			Calendar a = this.getCalStart();
			Calendar b = ti.getCalStart();
			if(a != null && b != null){
				r = a.compareTo(b);
			}else{
				if(a==null){
					throw new RuntimeException("this.getCalStart() is null");
				}else if (b==null) {
					throw new RuntimeException("ti.getCalStart() is null");
				}
			}
		}else{
			r = 1;
		}
		return r;
	}

	/**
	 * Splits interval in days
	 * @param from the first day
	 * @param to the last day
	 */
	public TimeInterval split(int from, int to) {
		TimeInterval ti = null;
		List<Calendar> list = new ArrayList<Calendar>();
		
		List<Calendar> days = getDaysBetween();		
		if(days != null && from >= 1){
			if(to > days.size()){
				to = days.size();
			}
			if(from <= days.size()){
				from = from - 1;
				for(int i = from; i < to; i++){
					Calendar day = days.get(i);
					list.add(day);
				}
			}
		}
		
		if(ListUtils.isNotEmpty(list)){
			Calendar start = list.get(0);
			Calendar end = list.get(list.size()-1);
			ti = new TimeInterval(start, end);
		}

		return ti;
	}

	/**
	 * @param mese da 1 a 12
	 * @return il giorno dell'intervallo con giorno e mese indicati, null se assente
	 */
	public Calendar searchDay(int giorno, int mese) {
		Calendar cal2 = null;
		List<Calendar> days = getDaysBetween();
		if(days != null){
			for (Calendar cal : days) {
				int mese2 = cal.get(Calendar.MONTH)+1;
				if(mese == mese2){
					int giorno2 = cal.get(Calendar.DAY_OF_MONTH);
					if(giorno == giorno2){
						cal2 = cal;
						break;
					}
				}
			}
		}
		return cal2;
	}
	
	/**
	 * Elapsed months rounded if >= 15 days
	 */
	public int getElapsedMonthsMin15Days() {
		int months = this.getElapsedMonths();
		int day_start = this.calStart.get(Calendar.DAY_OF_MONTH);
		int day_end =   this.calEnd  .get(Calendar.DAY_OF_MONTH);
		if(day_start > 15){
			months--;
		}else if(day_end < 15){
			months--;
		}
		return months;
	}	

	/**
	 * Elapsed months rounded if >= 15 days
	 */
	public List<Short> getElapsedMonthsMin15DaysArray() {
		List<Short> list = new ArrayList<Short>();
		Calendar start = this.getCalStart();
		Calendar end = this.getCalEnd();
		int month_start = start.get(Calendar.MONTH) + 1;
		int month_end = end.get(Calendar.MONTH) + 1 + 12 * (end.get(Calendar.YEAR) - start.get(Calendar.YEAR));
		// Months of later years are counted past 12 and mapped back to 1..12 when added (for
		// example Nov to Feb). The same applies to getMonthsList.
		for(int i = month_start; i <= month_end; i++){
			boolean skip = false;
			if(i == month_start){
				int day_start = calStart.get(Calendar.DAY_OF_MONTH);
				if(day_start > 15){
					skip = true;
				}
			}else if(i == month_end){
				int day_end = calEnd.get(Calendar.DAY_OF_MONTH);
				if(day_end < 15){				
					skip = true;
				}
			}
			if(!skip){
				list.add(Conversion.intToShort((i - 1) % 12 + 1));
			}
		}
		return list;	
	}

	/**
	 * All four elapsed counters delegate to DateUtils.getElapsed with the given Calendar field;
	 * their exact counting rule lives there.
	 */
	public int getElapsedYears() {
		return DateUtils.getElapsed(Calendar.YEAR, calStart, calEnd);
	}

	public int getElapsedDays() {
		return DateUtils.getElapsed(Calendar.DAY_OF_YEAR, calStart, calEnd);
	}

	public int getElapsedMonths() {
		return DateUtils.getElapsed(Calendar.MONTH, calStart, calEnd);
	}



	/**
	 * Converts both bounds back into calendars through DateUtils.date2Calendar before
	 * DateUtils.getElapsedMonthsRounded.
	 */
	public int getElapsedMonthsRounded() {
		int n = 0;
		Calendar cal1 = DateUtils.date2Calendar(this.getDateStart());
		Calendar cal2 = DateUtils.date2Calendar(this.getDateEnd());
		n = DateUtils.getElapsedMonthsRounded(cal1, cal2);
		return n;
	}


	public int getElapsedWeeks() {
		return DateUtils.getElapsed(Calendar.WEEK_OF_YEAR, calStart, calEnd);
	}

	public long getElapsedHours() {
		return DateUtils.getElapsedHours(calStart,calEnd);
	}

	/**
	 * The long division truncates before the float conversion, so 1999 ms becomes 1 s and
	 * Math.round never rounds up.
	 */
	public long getElapsedSeconds() {
		long milliseconds = this.getElapsedTime();
		float seconds = milliseconds / 1000;
		return Math.round(seconds);
	}

	/**
	 * 
	 * @return Elapsed time in millisecs
	 */
	public long getElapsedTime() {
		Date d1 = calStart.getTime();
		Date d2 = calEnd.getTime();
		long l1 = d1.getTime();
		long l2 = d2.getTime();
		long milliseconds = l2 - l1;
		return milliseconds;
	}

	/**
	 * Whole minutes, truncated from the already truncated seconds.
	 */
	public long getElapsedMinutes() {
		return getElapsedSeconds() / 60;
	}

	/**
	 * The day list that most counting, filtering, splitting and overlap methods in this class are
	 * built on.
	 */
	public List<Calendar> getDaysBetween() {
		return DateUtils.getDaysBetween(this.calStart, this.calEnd);
	}

	/**
	 * Only the days whose weekday matches the given Calendar weekday constant.
	 */
	public List<Calendar> getDaysBetween2(int dayOfWeek) {
		return DateUtils.getDaysBetween2(this.calStart, this.calEnd, dayOfWeek);
	}

	public List<Month> getMonthsBetween() {
		return DateUtils.getMonthsBetween(this.calStart, this.calEnd);
	}

	/**
	 * Stops at the first day with the requested weekday.
	 */
	public boolean isDayOfWeekIn(int dayOfWeek) {
		boolean b = false;
		List<Calendar> days = this.getDaysBetween();
		for(Calendar cal : days){
			int _dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			if(_dayOfWeek == dayOfWeek){
				b = true;
				break;
			}
		}
		return b;
	}
	
	/**
	 * 
	 * @return un array di intervalli di tempo da un mese, associati in ordine cronologico. 
	 */
	public List<TimeInterval> splitInMonths() {
		List<TimeInterval> months = new ArrayList<TimeInterval>();
		List<Calendar> days = this.getDaysBetween();
		
		Calendar dayStart = null;
		Calendar dayEnd = null;
		int prevMonth = -1;
		
		for(Calendar cal : days){
			// cal sarà il dayEnd
			if(dayStart == null){
				dayStart = cal;
			}
			int currentMonth = cal.get(Calendar.MONTH);
			if(prevMonth == -1){
				prevMonth = currentMonth;
			}
			
			// Advanced on every day, so the leftover piece ends on the last listed day.
			dayEnd = (Calendar) cal.clone();
			if(prevMonth == currentMonth){
				continue;
			}
			// prevMonth != currentMonth
			// chiudo l'intervallo del mese precedente

			dayEnd.add(Calendar.DAY_OF_YEAR, -1); // così gli estremi restano dentro il mese
			TimeInterval ti = new TimeInterval(dayStart, dayEnd);
			months.add(ti);
			
			dayStart = cal;
			dayEnd = (Calendar) cal.clone();
			prevMonth = currentMonth;
		}
		// Ho un residuo ??
		if(dayEnd != null){
			// Accodo anche l'ultimo residuo
			TimeInterval tiResiduo = new TimeInterval(dayStart, dayEnd);
			months.add(tiResiduo);
		}
		return months;
	}
	
	/**
	 * mese is compared directly with Calendar.MONTH, so 0 means January here, unlike factoryMese.
	 * It is true only when start and end are in that month and year and run from day 1 to the
	 * value from DateUtils.getLastDayOfTheMonthNumber.
	 */
	public boolean isWholeMonth(int mese, int anno) {
		boolean b = false;
		Calendar calStart = this.getCalStart();
		Calendar calEnd = this.getCalEnd();
		int annoStart = calStart.get(Calendar.YEAR);
		int meseStart = calStart.get(Calendar.MONTH);
		if(annoStart == anno && meseStart == mese){
			int annoEnd = calEnd.get(Calendar.YEAR);
			int meseEnd = calEnd.get(Calendar.MONTH);
			if(annoEnd == anno && meseEnd == mese){
				int ultimoDelMese = DateUtils.getLastDayOfTheMonthNumber(mese, anno);
				int giornoStart = calStart.get(Calendar.DAY_OF_MONTH);
				int giornoEnd = calEnd.get(Calendar.DAY_OF_MONTH);
				if(giornoStart == 1){
					if(giornoEnd == ultimoDelMese){
						b = true;
					}
				}
			}
		}
		return b;
	}


	/**
	 * Stores the given object without copying it and without the constructor's check that the end
	 * is not before the start.
	 */
	public void setCalEnd(Calendar cal) {
		this.calEnd = cal;
	}
	
	/**
	 * A negative gg builds the |gg| days just before ti2; otherwise it builds the days just after
	 * ti2. Example: with ti2 10–20, gg = 5 gives 21–25 and gg = −3 gives 7–9. With gg = 0 the
	 * start lands one day after the end, so the constructor throws.
	 */
	public static TimeInterval factoryGiorni(TimeInterval ti2, int gg) {
		TimeInterval ti = null;
		Calendar _calStart = null;
		Calendar _calEnd = null;
		if(gg < 0){
			_calStart = (Calendar) ti2.getCalStart().clone();
			_calEnd = (Calendar) ti2.getCalStart().clone();
			_calEnd.add(Calendar.DAY_OF_YEAR, -1);
			_calStart.add(Calendar.DAY_OF_YEAR, gg);
		} else {
			_calStart = (Calendar) ti2.getCalEnd().clone();
			_calEnd = (Calendar) ti2.getCalEnd().clone();
			_calStart.add(Calendar.DAY_OF_YEAR, 1);
			_calEnd.add(Calendar.DAY_OF_YEAR, gg);
		}
		ti = new TimeInterval(_calStart, _calEnd);
		return ti;
	}

	/**
	 * Checks only the start's day of month, ignoring its month and year.
	 */
	public boolean isDalGiorno1(){
		return this.calStart.get(Calendar.DAY_OF_MONTH) == 1;
	}

}
