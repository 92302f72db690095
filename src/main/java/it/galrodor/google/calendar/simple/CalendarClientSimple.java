/*
 * Wraps the static CalendarClient helpers in an instance API bound to one calendar, whose id each
 * subclass supplies through getCalendarId. connect authorizes and sets up the shared client, and
 * the calendar is fetched on first use and cached until resetCalendar. The add, find and delete
 * operations all go through that cached calendar, and delEvent relies on the day-and-description
 * search. The data store and config setters change static Config state shared by every instance;
 * main sets both before calling connect.
 */
package it.galrodor.google.calendar.simple;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.services.calendar.model.Calendar;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.Events;

import it.galrodor.google.calendar.CalendarClient;
import it.galrodor.google.calendar.Config;
import it.galrodor.google.calendar.util.DateUtils;
import it.galrodor.google.calendar.util.LoggerUtils;
import it.galrodor.google.calendar.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public abstract class CalendarClientSimple {

	private static final Logger LOGGER = Logger.getLogger(CalendarClientSimple.class.getName());
	/**
	 * Inclusive upper bound, in days from now, for findLastEvents; it is static, so it is shared
	 * by every instance.
	 */
	private static int day_range;
	/**
	 * Cached calendar: null until getCalendar first loads it, and null again after resetCalendar.
	 */
	private Calendar cal;
	
	static {
		day_range = 3; // days range for searching events
	}
	
	public CalendarClientSimple() {
		cal = null;
	}
	
    public abstract String getCalendarId();
    	
    public abstract boolean isGoogleIntegrationEnabled();
	
    /**
     * The order matters: preInitClient runs first, then authorize, then the global instance is set
     * up. If authorize throws, credential stays null and is still passed on. The returned flag is
     * never changed, so the result is false on every path.
     */
    public boolean connect() {
		boolean b = false;

		CalendarClient.preInitClient();
    		Credential credential = null;
    		try {
    			credential = CalendarClient.authorize();
    		} catch (IOException e) { 
    			e.printStackTrace();
    		}
    		CalendarClient.setUpGlobalCalendarInstance(credential);
		return b;
    }
    
    /**
     * If getCalendarFromId returns null, cal stays null, so the next call retries the fetch.
     */
    private Calendar getCalendar() {
    	if (cal == null){
    		cal = getCalendarFromId(getCalendarId());
    	}
    	return cal;
    }
    
    protected void resetCalendar() {
    	cal = null;
    }


    /**
     * Errors are logged, not thrown: the method returns null when the request object is null or
     * execute throws IOException.
     */
    private Calendar getCalendarFromId(String idcalendar){  
    	com.google.api.services.calendar.Calendar client = CalendarClient.getClient();
    	Calendar _cal = null;
    	
    	com.google.api.services.calendar.Calendar.Calendars.Get get;
		try {
			get = client.calendars().get(idcalendar);
	    	if (get != null){
	    		_cal = get.execute(); 
	    	} else {
	    		LOGGER.warning("Attention: ....."+idcalendar);
	    	}
		} catch (IOException e) {
			LOGGER.severe("Unable to retrieve the calendar "+idcalendar);
		}
    	return _cal;
    }
    
    public List<Event> findEventsOnlyDescription(java.util.Calendar day, String summary, String description) {
    	Calendar calendar = getCalendar();
    	final List<Event> list = CalendarClient.findEventsOnlyDayAndDescription(calendar, day, description);
    	return list;
    }    
    
    public List<Event> findEventsOnlyDayAndDescription(java.util.Calendar day, String description) {
		Calendar calendar = getCalendar();
		List<Event> list = CalendarClient.findEventsOnlyDayAndDescription(calendar, day, description);
		return list;
	}
    
    /**
     * Returns true only when CalendarClient hands back a non-null event; an IOException is printed
     * and the method returns false.
     */
    public boolean addEvent(java.util.Calendar day, String summary, String description) {
		boolean b = false;
		Calendar calendar = getCalendar();
		Event event = null;
		try { 
			event = CalendarClient.addNewEventAllDay(calendar, day, summary, description);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (event != null){
			b = true;
		}
		return b;
	}
       
	/**
	 * Deletes the events matching the day and description in the order they are returned; with
	 * stop_at_first set, the result is 0 or 1. n is incremented before each deleteEvent call. A
	 * null or empty match list logs a warning and returns 0.
	 */
	public int delEvent(java.util.Calendar day, String description, boolean stop_at_first) {
		int n = 0;
		List<Event> list = findEventsOnlyDayAndDescription(day, description); 
		if (list != null && list.size() > 0) {
			for (Event event : list) {
				n++;
				CalendarClient.deleteEvent(getCalendar(), event);
				if (stop_at_first) {
					break;
				}
			}
		} else {
			LOGGER.warning("Event to delete not found");
		}		
		return n;
	}

	public void setDataStoreFile(File file) {
		Config.setDataStorePath(file);
	}

	public void setConfigFile(String config_filename) {
		Config.setConfigFilename(config_filename);
	}

	/**
	 * The model is replaced with an empty one first, so repeated calls do not pile up entries. The
	 * raw CalendarListEntry objects are added, which is the type CalendarEntryCellRenderer casts
	 * to. A feed with null items leaves the combo empty and logs no warning.
	 */
	public static void loadCombo(JComboBox comboBoxCalendars) {
		LOGGER.info("Loading the combobox...");
		comboBoxCalendars.setModel(new DefaultComboBoxModel()); 

		CalendarList feed = CalendarClient.getCalFeed();
		if(feed != null){
			if(feed.getItems() != null){
				for (CalendarListEntry entry : feed.getItems()) {
					try {
						LOGGER.info("Add to combo: " + entry.toPrettyString());
					} catch (IOException e1) {
						e1.printStackTrace();
					} 
					LOGGER.info("Id = " + entry.getId());
					comboBoxCalendars.addItem(entry);
				}
			}
		}else{
			LOGGER.severe("Unable to get the calendars feed. Please check the connection");
		}
	}

	/**
	 * Returns null when the calendar feed cannot be fetched.
	 */
	public List<CalendarListEntry> getCalendatList() {
		List<CalendarListEntry> list = null;
		CalendarList feed = CalendarClient.getCalFeed();
		if (feed != null) {
			list = feed.getItems();
		}
		return list;
	}

	/**
	 * Keeps the events for which daysBetween(now, start) is between 0 and day_range inclusive;
	 * with day_range 3, the values 0, 1, 2 and 3 pass, while -1 and 4 do not. A null feed or null
	 * item list gives an empty list.
	 */
	public List<Event> findLastEvents() {
		final List<Event> list = new ArrayList<Event>();
		
		LoggerUtils.header("Searching events");
		Calendar calendar = getCalendar();
		
		Events feed = CalendarClient.getEventsFeed(calendar);
		if (feed != null) {
		
			final java.util.Calendar now = DateUtils.getNowCal();

			final List<Event> events = feed.getItems(); 
			
			if (events != null) {
				for (Event e : events) {
					
					boolean b = false;
					
					final EventDateTime start = e.getStart();
					java.util.Calendar cal_start = Utils.eventDateTimeToCal(start);
					int diff = DateUtils.daysBetween(now, cal_start);
					
					if (diff >= 0 && diff <= day_range) {
						b = true;
					}
					
					if (b) {
						LOGGER.info("Event found. " + Utils.toString(e));
						list.add(e);
					}
				}
			}
		}
		return list;
	}	
	
	/**
	 * Demo run: an anonymous subclass fixes the id, then the program connects, adds a test event
	 * for today, deletes the first event matching its description, and logs upcoming events.
	 */
	public static void main(String[] args) {		
		LOGGER.info("main()");			
		CalendarClientSimple client = new CalendarClientSimple() {
			
			@Override
			public boolean isGoogleIntegrationEnabled() {
				boolean b = false;
				b = true;
				return b;
			}
			
			@Override
			public String getCalendarId() {
				String id = null;
				id = "example_calendar_id@group.calendar.google.com"; // WARNING ! *** ATTENZIONE ***: utilizzare solo una istanza del calendario, altrimenti viene modificato anche quello di Google.
				return id;
			}
		};
		
		client.setDataStoreFile(Config.DEFAULT_DATA_STORE_PATH);
		client.setConfigFile("../../../../client_secrets.json");
		client.connect();
		
		final java.util.Calendar day = DateUtils.getNowCal();
		final String summary = "TEST";
		final String description = "THIS IS A TEST";
		boolean result = client.addEvent(day, summary, description);
		if (result){
			LOGGER.info("An event was added successfully");
		}else{
			LOGGER.severe("The event wasn't added to the calendar");
		}

		boolean stop_at_first = true;
		int n = client.delEvent(day, description, stop_at_first);
		LOGGER.warning("" + n + " events were deleted successfully from the calendar: " + n);

		List<Event> events = client.findLastEvents();
		if (events != null) {
			LOGGER.info("Found some events expiring in " + day_range + " days: " + events.size());
			for (Event event : events) {
				String str = Utils.toString(event);
				LOGGER.info("Event: " + str);
			}
		}
		
		LOGGER.info("Done");
	}

}
