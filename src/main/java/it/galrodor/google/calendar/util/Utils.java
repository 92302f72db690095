/*
 * Utility methods for a Google Calendar client. They convert between the API's EventDateTime and
 * java.util.Calendar by shifting instants by the gap between the system time zone and another
 * zone, and they also open pages in the desktop browser, delete files, read text streams and build
 * log strings for calendar models. The only shared state is a static logger. calToEventDateTime
 * relies on the public getTimeZonesOffset overload, while eventDateTimeToCal uses the private
 * DateTime overload.
 */
package it.galrodor.google.calendar.util;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.logging.Logger;

public class Utils {

	private static final Logger LOGGER = Logger.getLogger(Utils.class.getName());

	
	/**
	 * Reads getDate() for all-day values and falls back to getDateTime() for timed values. The
	 * instant is moved by the system-minus-value offset so the local
	 * calendar day matches the stored date.
	 */
	public static Calendar eventDateTimeToCal(EventDateTime edt) {
		Calendar day = null;
		DateTime datetime = edt.getDate() != null ? edt.getDate() : edt.getDateTime(); 
		// Either branch yields epoch milliseconds, so all-day and timed values are shifted the
		// same way.
		long date_in_ms = datetime.getValue(); // in quanto a 1 gen 1970
		int gmt_offset_in_ms = getTimeZonesOffset(datetime);
		long time = date_in_ms + gmt_offset_in_ms;
		Date date = new Date(time);
		day = new GregorianCalendar(); 
		day.setTime(date);		
		return day;
	}

	/**
	 * Returns the system zone's offset at the value's instant minus the value's own zone shift.
	 * For example, with a system offset of 3,600,000 ms and a shift of 0 minutes, it returns
	 * 3,600,000, and the caller moves the instant forward one hour.
	 */
	private static int getTimeZonesOffset(DateTime datetime) {
		int diff_in_ms = 0;
		long time = datetime.getValue(); // in quanto a 1 gen 1970
		int utc_offset_in_minutes = datetime.getTimeZoneShift();
		int utc_offset_in_ms = DateUtils.minutesToMilliseconds(utc_offset_in_minutes);
		TimeZone tz_system = TimeZone.getDefault();
		Date date2 = new Date(time);
		int system_gmt_offset_in_ms = tz_system.getOffset(date2.getTime());
		diff_in_ms = system_gmt_offset_in_ms - utc_offset_in_ms;
		return diff_in_ms;
	}

	public static EventDateTime calToEventDateTime(com.google.api.services.calendar.model.Calendar calendar, Calendar day) {
		EventDateTime edt = null;
		// A null day gives a null result without checking the calendar; otherwise a null calendar
		// makes the offset helper throw IllegalArgumentException.
		if(day != null){
			edt = new EventDateTime();
			int tz_offset_in_ms = getTimeZonesOffset(calendar, day);
			final long ms = day.getTimeInMillis() + tz_offset_in_ms;
			// The first argument marks the value as date-only, so the time of day is dropped and
			// it is stored through setDate as an all-day date.
			DateTime datetime = new DateTime(true, ms, null);
			LOGGER.info("datetime = " + datetime + " e getTimeZoneShift() = " + datetime.getTimeZoneShift());
			edt.setDate(datetime);
		}
		LOGGER.info("edt = " + edt);
		return edt;
	}
	
	@Deprecated
	private static int getGmtMsOffset(com.google.api.services.calendar.model.Calendar calendar, Calendar day) {
		int ms_gmt_offset = 0;
		if(calendar != null && day != null){
			Date date = day.getTime();
			TimeZone tz_system = TimeZone.getDefault();
			int ms_gmt_raw_offset = tz_system.getRawOffset(); // restituisce il valore senza tenere conto dell'ora legale
			ms_gmt_offset = tz_system.getOffset(date.getTime());
			boolean isRomeInDST = tz_system.inDaylightTime(date);
			int dtsSaving = tz_system.getDSTSavings();
			LOGGER.info("-----------------------");
			LOGGER.info("Date is " + DateUtils.toString(day)); 
			LOGGER.info("Raw offset from GMT = " + ms_gmt_raw_offset + " ms.");
			LOGGER.info("Offset from Gmt = " + ms_gmt_offset + " ms.");
			LOGGER.info("is Rome in DST = " + isRomeInDST + " dtsSaving = " + dtsSaving);
			LOGGER.info("System timezone = " + tz_system.getDisplayName());
			LOGGER.info("Calendar timezone = " + calendar.getTimeZone());
			int diff = getTimeZonesOffset(calendar, day);
			LOGGER.info("Difference between the GCalendar and the System timezone= " + diff + " ms.");
			LOGGER.info("---------------------");
		}
		return ms_gmt_offset;
	}

	/**
	 * A malformed URL or URI is printed and ends the call, and nothing is thrown to the caller.
	 */
	public static void openWebpage(String strUrl) {
		URL url = null;
		try {
			url = new URL(strUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (url != null) {
			openWebpage(url);
		}
	}
	
	public static void openWebpage(URL url) {
		try {
			openWebpage(url.toURI());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	public static void openWebpage(URI uri) {
		// When the desktop or its BROWSE action is unsupported, for example on a headless JVM, the
		// method silently does nothing.
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
			try {
				desktop.browse(uri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false both when delete() fails and when it throws, so callers cannot tell the two
	 * apart.
	 */
	public static boolean deleteFile(File file){
		boolean b = false;
		try{
			b = file.delete();
			if(b){
				LOGGER.info(file.getName() + " is deleted!");
			}else{
				LOGGER.severe("Delete operation is failed.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}    	
		return b;
	}

	public static String getStringFromInputStreamReader(InputStreamReader isr) {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			br = new BufferedReader(isr);
			// readLine strips line terminators and none are appended, so multi-line input comes
			// back as one joined line.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			// On a read error the text gathered so far is still returned.
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					// Closing the BufferedReader also closes the caller's InputStreamReader.
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	public static boolean isNotEmpty(String str) {
		boolean b = false;
		// A string of only whitespace counts as non-empty.
		if(str!=null && str.length()>0){
			b = true;
		}
		return b;
	}

	public static String toString(Event e) {
		// Unlike the CalendarListEntry overloads, this has no null check on its argument.
		String str = "ID = " + e.getId() + 
				" | Title =  " + e.getSummary() +
				" | Start = " + e.getStart() + 
				" | Desc = " + e.getDescription();
		return str;
	}

	public static String toString(com.google.api.services.calendar.model.Calendar cal) {
		String id = cal.getId();
		String summ = cal.getSummary();
		String desc = cal.getDescription();
		String full_desc = "ID = " + id + 
				" | Summary =  " + summ +
				" | Decription =  " + desc;
		return full_desc;
	}

	public static String toString(CalendarListEntry entry) {
		String full_desc = null;
		// A null entry yields null instead of a string.
		if(entry != null){
			String id = entry.getId();
			String summ = entry.getSummary();
			String desc = entry.getDescription();
			full_desc = "ID = " + id + 
					" | Summary =  " + summ +
					" | Description =  " + desc;
		}
		return full_desc;
	}

	public static String toSimpleString(CalendarListEntry entry) {
		String full_desc = null;
		if(entry != null){
			String summ = entry.getSummary();
			full_desc = summ;
		}
		return full_desc;
	}

	public static String getSystemTimeZoneAsString() {
		TimeZone tz = TimeZone.getDefault();
		String str = tz.getDisplayName();
		// Appends the zone ID in parentheses after the display name.
		str = str + " ("  + tz.getID() + ")";
		return str;
	}

	/**
	 * Throws IllegalArgumentException if either argument is null. The result is the system zone's
	 * offset minus the calendar zone's offset, both taken at the day's instant, so DST in either
	 * zone is included. For example, +7,200,000 ms for the system against 0 for the calendar
	 * returns 7,200,000.
	 */
	public static int getTimeZonesOffset(com.google.api.services.calendar.model.Calendar calendar, Calendar day){
		int diff_in_ms = 0;
		if(calendar != null && day != null){
			String calendar_tz = calendar.getTimeZone();
			TimeZone tz1 = TimeZone.getDefault();
			TimeZone tz2 = TimeZone.getTimeZone(calendar_tz);
			// Raw GMT offsets, ignoring DST changes
			int a = tz1.getRawOffset();
			int b = tz2.getRawOffset();
			Date date = day.getTime();
			// The results of this call include any DST adjustments between GMT and system time 
			int a2 = tz1.getOffset(date.getTime());
			int b2 = tz2.getOffset(date.getTime());
			// The raw, DST-free difference is only logged and does not affect the result.
			int ms = a - b; 
			int hh = DateUtils.millisecondsToHours(ms);
			diff_in_ms = a2 - b2;
			int hh2 = DateUtils.millisecondsToHours(diff_in_ms);
			LOGGER.info("Raw difference between the calendar and the system timezone: " + hh + " hh (this value is not affected by daylight saving time)");
			LOGGER.info("Time difference between the calendar and the system timezone: " + hh2 + " hh ");
		}else{
			throw new IllegalArgumentException("getTimeZonesOffset(): IllegalArgumentException");
		}
		return diff_in_ms;
	}


}
