/*
 * Wraps the Google Calendar v3 client in static helpers that create, search, edit and delete
 * calendars and events, and that run the OAuth flow. preInitClient builds the shared HTTP
 * transport and, for the ON_FILE store type, the file token store. authorize or getFlow then
 * produce credentials, and setUpGlobalCalendarInstance or setClient installs the shared client.
 * Every search first loads the whole event list through getEventsFeed and then filters it in
 * memory by exact summary, description or start equality. Edits are done as delete-then-insert,
 * and a delete is checked by reloading the feed.
 */
package it.galrodor.google.calendar;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.api.client.util.store.MemoryDataStoreFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.Events;

import it.galrodor.google.calendar.util.DateUtils;
import it.galrodor.google.calendar.util.LoggerUtils;
import it.galrodor.google.calendar.util.Utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class CalendarClient {

	private static final Logger LOGGER = Logger.getLogger(CalendarClient.class.getName());

	/**
	 * Shared client used by every request; it stays null until setUpGlobalCalendarInstance or
	 * setClient runs, and getEventsFeed and getCalFeed return null while it is null.
	 */
	private static Calendar client = null;	
	/**
	 * Set only by preInitClient and only when the store type is ON_FILE; otherwise it stays null
	 * and getDataStoreFactory returns null.
	 */
	private static FileDataStoreFactory dataStoreFactory;
	/**
	 * Must be built by preInitClient before authorize2, getFlow's builder or
	 * setUpGlobalCalendarInstance use it.
	 */
	private static HttpTransport httpTransport;
	
    /** Global JSON factory used for parsing and serialization. */
    public static final JsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();
	
	/**
	 * Returns false for a null calendar or when the delete request throws IOException, which is
	 * printed rather than rethrown; true means the request returned without error.
	 */
	public static boolean deleteCalendar(com.google.api.services.calendar.model.Calendar calendar) throws IOException {
		LoggerUtils.header("Deleting a calendar");
		boolean b = false;

		try {
			if(calendar != null){
				getClient().calendars().delete(calendar.getId()).execute();
				b = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Picks a search by which of day, summary and description are non-null, then deletes the
	 * matches one by one and returns how many deletions were confirmed by deleteEvent.
	 */
	public static int deleteEvents(final com.google.api.services.calendar.model.Calendar gcalendar, final java.util.Calendar day, final String summary, final String description, boolean checkSummaryAndDescription, boolean stop_at_first) throws IOException {
		int n = 0;

		LoggerUtils.header("Deleting events");
		List<Event> events = null;
		// Exactly one non-null criterion uses its single-field search, all three null deletes from
		// the full list, and any other mix goes to findEvents, which requires every field to
		// match.
		if (day != null && summary == null && description == null) {
			events = findEventsOnlyDay(gcalendar, day);
		} else if (day == null && summary != null && description == null) {
			events = findEventsOnlySummary(gcalendar, summary);
		} else if (day == null && summary == null && description != null) {
			events = findEventsOnlyDescription(gcalendar, description);
		} else if (day == null && summary == null && description == null) {
			events = getAllEvents(gcalendar);
		} else {
			events = findEvents(gcalendar, day, summary, description);
		}

		if (events != null) {
			for (Event e : events) {

				String _desc = e.getDescription();
				String _summ = e.getSummary();

				LOGGER.info("Event found: " + Utils.toString(e));
				LOGGER.info("Now I try to delete it....");

				// When checkSummaryAndDescription is true, an event is skipped unless both its
				// summary and its description equal the arguments; with summary null nothing
				// passes, so nothing is deleted.
				if (  (checkSummaryAndDescription && (summary == null || _summ == null || !_summ.equals(summary))) || (checkSummaryAndDescription && (_desc == null || !_desc.equals(description))) ) {
					continue;
				}

				// A failed or unverified deletion is not counted but does not stop the loop.
				boolean b = CalendarClient.deleteEvent(gcalendar, e);
				if (b) {
					n++;
				}

				// The break comes after the first attempt that passed the filter, whether or not
				// that deletion succeeded, so at most one event is tried.
				if (stop_at_first) {
					break;
				}
			}
		}

		return n;
	}

	/**
	 * Copies the merged feed into a fresh list; a null feed or null items give an empty list,
	 * never null.
	 */
	private static List<Event> getAllEvents(final com.google.api.services.calendar.model.Calendar calendar) {
		List<Event> list = new ArrayList<>();

		LoggerUtils.header("Searching events");
		Events feed = CalendarClient.getEventsFeed(calendar);

		if (feed != null) {
			List<Event> events = feed.getItems();
			if (events != null) {
				for (Event e : events) {
					list.add(e);
				}
			}
		}
		return list;
	}
	

	/**
	 * Keeps events whose description and summary both equal the arguments; the day argument takes
	 * no part in the match.
	 */
	private static List<Event> findEventsOnlyTitleAndDescription(final com.google.api.services.calendar.model.Calendar calendar, final java.util.Calendar day, final String summary, final String description) {
		List<Event> list = new ArrayList<>();

		LoggerUtils.header("Searching events");
		Events feed = CalendarClient.getEventsFeed(calendar);

		if (feed != null) {
			List<Event> events = feed.getItems();
			if (events != null) {
				for (Event e : events) {

					boolean b = false;

					String event_desc = e.getDescription();
					String event_summ = e.getSummary();

					// The null checks come first because the Event fields may be absent; a null
					// argument never matches, since String.equals(null) is false.
					if ((event_desc != null && event_desc.equals(description) &&
							event_summ != null && event_summ.equals(summary))
							) {
						b = true;
					}

					if (b) {
						LOGGER.info("Event found: " + Utils.toString(e));
						list.add(e);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Keeps events whose summary equals the argument and whose start equals the EventDateTime
	 * built from day by Utils.calToEventDateTime.
	 */
	private static List<Event> findEventsOnlyDayAndSummary(final com.google.api.services.calendar.model.Calendar calendar, final java.util.Calendar day, final String summary) {
		List<Event> list = new ArrayList<>();

		LoggerUtils.header("Searching events");
		Events feed = CalendarClient.getEventsFeed(calendar);
		if (feed != null) {
			// The target start is built once per search, not once per event.
			EventDateTime date_to_find = Utils.calToEventDateTime(calendar, day);

			List<Event> events = feed.getItems();
			if (events != null) {
				for (Event e : events) {

					boolean b = false;

					EventDateTime start = e.getStart();
					String event_summ = e.getSummary();

					// The start is compared with equals, so its form must be exactly what
					// calToEventDateTime produces for the event to match.
					if ((event_summ != null && event_summ.equals(summary) &&
							start.equals(date_to_find))
							) {
						b = true;
					}

					if (b) {
						LOGGER.info("Event found: " + Utils.toString(e));
						list.add(e);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Strictest search: summary, description and start must all match. existEvent uses it, and so
	 * does deleteEvents when the criteria mix several fields.
	 */
	public static List<Event> findEvents(final com.google.api.services.calendar.model.Calendar calendar, final java.util.Calendar day, final String summary, final String description) {
		List<Event> list = new ArrayList<>();

		LoggerUtils.header("Searching events");
		Events feed = CalendarClient.getEventsFeed(calendar);
		if (feed != null) {
			// Built only when a feed exists, then compared with each event's start.
			EventDateTime date_to_find = Utils.calToEventDateTime(calendar, day);

			List<Event> events = feed.getItems();
			if (events != null) {
				for (Event e : events) {

					boolean b = false;

					EventDateTime start = e.getStart();
					String event_desc = e.getDescription();
					String event_summ = e.getSummary();

					// All three conditions are joined by &&, so any absent field or null argument
					// leaves the event out.
					if ((event_desc != null && event_desc.equals(description) &&
							event_summ != null && event_summ.equals(summary) &&
							start.equals(date_to_find))
							) {
						b = true;
					}

					if (b) {
						LOGGER.info("Event found: " + Utils.toString(e));
						list.add(e);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Keeps events whose description equals the argument and whose start equals the one built from
	 * day.
	 */
	public static List<Event> findEventsOnlyDayAndDescription(final com.google.api.services.calendar.model.Calendar calendar, final java.util.Calendar day, final String description) {
		List<Event> list = new ArrayList<>();

		LoggerUtils.header("Searching events");
		Events feed = CalendarClient.getEventsFeed(calendar);
		if (feed != null) {
			EventDateTime date_to_find = Utils.calToEventDateTime(calendar, day);

			List<Event> events = feed.getItems();
			if (events != null) {
				for (Event e : events) {

					boolean b = false;

					EventDateTime start = e.getStart();
					String event_desc = e.getDescription();

					if ((event_desc != null && event_desc.equals(description) &&
							start.equals(date_to_find))
							) {
						b = true;
					}

					if (b) {
						LOGGER.info("Event found: " + Utils.toString(e));
						list.add(e);
					}
				}
			}
		}
		return list;
	}
	

	/**
	 * Keeps events whose description exactly equals the argument; a null description matches
	 * nothing.
	 */
	public static List<Event> findEventsOnlyDescription(final com.google.api.services.calendar.model.Calendar calendar, final String description) {
		List<Event> list = new ArrayList<>();

		LoggerUtils.header("Searching events");
		Events feed = CalendarClient.getEventsFeed(calendar);
		if (feed != null) {

			List<Event> events = feed.getItems();
			if (events != null) {
				for (Event e : events) {

					boolean b = false;

					String event_desc = e.getDescription();

					// Matching is exact and case-sensitive; substrings do not match.
					if ((event_desc != null && event_desc.equals(description))) {
						b = true;
					}

					if (b) {
						LOGGER.info("Event found: " + Utils.toString(e));
						list.add(e);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Exact, case-sensitive summary match over the whole merged feed.
	 */
	private static List<Event> findEventsOnlySummary(final com.google.api.services.calendar.model.Calendar calendar, final String summary) {
		List<Event> list = new ArrayList<>();

		LoggerUtils.header("Searching events");
		Events feed = CalendarClient.getEventsFeed(calendar);
		if (feed != null) {

			List<Event> events = feed.getItems();
			if (events != null) {
				for (Event e : events) {

					boolean b = false;

					if (e.getSummary() != null && e.getSummary().equals(summary)) {
						b = true;
					}

					if (b) {
						LOGGER.info("Event found: " + Utils.toString(e));
						list.add(e);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Keeps events whose start equals the EventDateTime made from day, which is the same form
	 * createAnAllDayEvent writes.
	 */
	private static List<Event> findEventsOnlyDay(final com.google.api.services.calendar.model.Calendar calendar, final java.util.Calendar day) {
		List<Event> list = new ArrayList<>();
		LoggerUtils.header("Searching events");
		Events feed = CalendarClient.getEventsFeed(calendar);
		if (feed != null) {
			EventDateTime date_to_find = Utils.calToEventDateTime(calendar, day);

			List<Event> events = feed.getItems();
			if (events != null) {
				for (Event e : events) {

					boolean b = false;

					EventDateTime start = e.getStart();

					// Only the start is compared, so an event made for that day matches whatever
					// its end is.
					if (start.equals(date_to_find)) {
						b = true;
					}

					if (b) {
						LOGGER.info("Event found: " + Utils.toString(e));
						list.add(e);
					}
				}
			}
		}

		return list;
	}

	/**
	 * Lets callers install a prebuilt client instead of going through setUpGlobalCalendarInstance.
	 */
	public static void setClient(Calendar client) {
		CalendarClient.client = client;
	}

	public static Calendar getClient() {
		return client;
	}

	/**
	 * Resolves the event to its id and reuses the id-based delete, so it has the same verification
	 * and result.
	 */
	public static boolean deleteEvent(final com.google.api.services.calendar.model.Calendar gcalendar, final Event event) {
		boolean b = false;
		String id_event = event.getId();
		b = CalendarClient.deleteEvent(gcalendar, id_event);
		return b;
	}

	/**
	 * Returns true only if the delete request did not throw and the event id is then absent from a
	 * freshly loaded feed.
	 */
	public static boolean deleteEvent(final com.google.api.services.calendar.model.Calendar gcalendar, String id_event) {
		boolean b = false;
		try {

			// Issued on the shared client against the calendar's id; an IOException skips the
			// verification and leaves the result false.
			CalendarClient.getClient().events().delete(gcalendar.getId(), id_event).execute();

			// verify it
			Event e = findEvent(gcalendar, id_event);

			// findEvent also returns null when the feed cannot be loaded, so in that case the
			// delete counts as confirmed.
			if (e == null) {
				b = true;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return b;
	}

	/**
	 * Inserts a new calendar that has only a summary and returns the server's copy, which carries
	 * the assigned id.
	 */
	public static com.google.api.services.calendar.model.Calendar addCalendarForTesting(final String summary) throws IOException {
		LoggerUtils.header("Adding a calendar");

		com.google.api.services.calendar.model.Calendar entry = new com.google.api.services.calendar.model.Calendar();
		entry.setSummary(summary);
		com.google.api.services.calendar.model.Calendar result = client.calendars().insert(entry).execute();

		LoggerUtils.display(result);

		return result;
	}

	/**
	 * Builds an all-day event with createAnAllDayEvent and inserts it into the calendar's id; the
	 * returned event is the server's copy.
	 */
	public static Event addNewEventAllDay(final com.google.api.services.calendar.model.Calendar calendar, final java.util.Calendar day, final String summary, final String desc) throws IOException {
		LoggerUtils.header("Adding a event");
		Event result = null;
		Event event = createAnAllDayEvent(calendar, day, summary, desc);

		result = CalendarClient.getClient().events().insert(calendar.getId(), event).execute();
		String status = result.getStatus();
		if (result != null && status.equals("confirmed")) {
			LOGGER.info("desc:" + status);
		}

		// Logged on every path that reaches here, whether or not the status was confirmed.
		LOGGER.info("Successfully created a daily event for the following day: " + DateUtils.toString(day));
		LoggerUtils.display(result);
		
		return result;
	}

	/**
	 * Start is built from the calendar and day, and end from the calendar and the following day.
	 */
	public static Event createAnAllDayEvent(final com.google.api.services.calendar.model.Calendar calendar, final java.util.Calendar day, final String summary, final String desc) {
		Event event = new Event();

		// @formatter:off
		EventDateTime edt = Utils.calToEventDateTime(calendar, day);

		// Cloned so that advancing the date does not change the caller's day object.
		java.util.Calendar next_day = (java.util.Calendar) day.clone();
		// Calendar.add carries over month and year, so day 31 of a month gives day 1 of the next,
		// and the end is always the day after the start.
		next_day.add(java.util.Calendar.DATE, 1);

		event.setStart(edt);
		event.setEnd(Utils.calToEventDateTime(calendar, next_day));

		LOGGER.info("event start: " + event.getStart() + " - end of event: " + event.getEnd());

		event.setSummary(summary);

		event.setDescription(desc);

		// @formatter:on
		return event;
	}



	/**
	 * Fetches the user's calendar list with one request and only logs it.
	 */
	public static void showCalendars() throws IOException {
		LoggerUtils.header("Show Calendars");
		CalendarList feed = getClient().calendarList().list().execute();
		LoggerUtils.display(feed);
	}

	/**
	 * Reads only the first page of events, unlike getEventsFeed, and logs the id, description and
	 * start of each one.
	 */
	public static void showEvents(final com.google.api.services.calendar.model.Calendar calendar) throws IOException {
		LoggerUtils.header("Show Events");
		Events feed = client.events().list(calendar.getId()).execute();
		LoggerUtils.display(feed);

		List<Event> events = feed.getItems();
		if (events != null) {
			for (Event e : events) {
				String id = e.getId();
				String desc = e.getDescription();
				EventDateTime start = e.getStart();
				LOGGER.info("Event with id: " + id + ",description: " + desc + ",start date " + start);
			}
		}
	}

	/**
	 * True when findEvents returns at least one event, so summary, message and start must all
	 * match.
	 */
	public static boolean existEvent(final com.google.api.services.calendar.model.Calendar calendar, final java.util.Calendar day, final String summary, final String msg) throws IOException {

		boolean b = false;

		List<Event> eventList = findEvents(calendar, day, summary, msg);

		if ((eventList != null && eventList.size() > 0)) {
			b = true;
		}

		return b;
	}

    /**
     * Builds a new trusted transport on each call, and creates the file store at
     * Config.getDataStorePath only for ON_FILE; errors are printed and leave the previous values
     * in place.
     */
    public static void preInitClient() {
        try {
            httpTransport = GoogleNetHttpTransport.newTrustedTransport();

            // For ON_RAM or NONE, dataStoreFactory keeps whatever value it already had.
            if(Config.getStoreType() == Config.STORE_TYPE.ON_FILE) {
            	dataStoreFactory = new FileDataStoreFactory(Config.getDataStorePath());
            }

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
 
    /**
     * Returns null unless preInitClient ran with the ON_FILE store type.
     */
    public static com.google.api.client.util.store.FileDataStoreFactory getDataStoreFactory() {
    	return dataStoreFactory;    	
    }

	/**
	 * Reads the client secrets as UTF-8 JSON from the class-path resource named by
	 * Config.getConfigFilename, then runs the shared authorization.
	 */
	public static Credential authorize() throws IOException {
		Credential credential = null;

		// load client secrets
		GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(JSON_FACTORY, new InputStreamReader(CalendarClient.class.getResourceAsStream(Config.getConfigFilename()), StandardCharsets.UTF_8));

		// authorization
		credential = authorize2(clientSecrets);

		return credential;
	}

	/**
	 * Same as authorize() but parses the secrets from a JSON string; a null string throws
	 * IllegalArgumentException before any parsing.
	 */
	public static Credential authorize(String client_secret_raw_string) throws IOException {

		if (client_secret_raw_string == null) {
			throw new IllegalArgumentException("authorize(): secret string is null");
		}

		Credential credential = null;

		// load client secrets
		GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(JSON_FACTORY, new StringReader(client_secret_raw_string));
		// If the loaded client id or secret starts with the prompt text, it prints instructions
		// and ends the whole process with status 1.
		if (clientSecrets.getDetails().getClientId().startsWith("Enter") || clientSecrets.getDetails().getClientSecret().startsWith("Enter ")) {
			System.out.println("Enter Client ID and Secret from https://code.google.com/apis/console/?api="+ "calendar" +" into " + "calendar-cmdline-sample/src/main/resources/client_secrets.json");
			System.exit(1);
		}

		// authorization
		credential = authorize2(clientSecrets);

		return credential;
	}

	/**
	 * Returns null when an IOException occurs; preInitClient must run first so that httpTransport
	 * is set.
	 */
	private static Credential authorize2(GoogleClientSecrets clientSecrets) {
		Credential credential = null;
		
		// Scopes come from Config.SCOPES here, while getFlow uses a fixed calendar scope.
		GoogleAuthorizationCodeFlow.Builder builder = new GoogleAuthorizationCodeFlow.Builder(httpTransport, JSON_FACTORY, clientSecrets, Config.SCOPES);
		
		try {
			
			// ON_RAM gets an in-memory store; any other store type except NONE gets the file factory.
			if(Config.getStoreType() == Config.STORE_TYPE.ON_RAM) {
				builder.setDataStoreFactory(new MemoryDataStoreFactory());
			} else if(Config.getStoreType() != Config.STORE_TYPE.NONE) {
				builder.setDataStoreFactory(getDataStoreFactory());
			}				
			GoogleAuthorizationCodeFlow flow = builder.build();
			// get the new Oauth access token by prompting the user a request for permission
			// it opens a html page in local port if a window browser is available otherwise it opens a url for manual browser request
			AuthorizationCodeInstalledApp a = new AuthorizationCodeInstalledApp(flow, new LocalServerReceiver());
			// AuthorizationCodeInstalledApp returns a usable stored credential for the id "user"
			// if the store holds one; otherwise it waits on a local receiver for the browser
			// consent. With store type NONE no store is set, so nothing is kept between runs.
			credential = a.authorize("user");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return credential;
	}
	
	
	/**
	 * Exposes the transport built by preInitClient; it is null before that call.
	 */
	public static HttpTransport getHttpTransport() {
		return httpTransport;
	}

	/**
	 * Replaces an event by deleting the old one and inserting a new all-day event; returns null
	 * when no old event matches or none could be deleted.
	 */
	public static Event editEvent(final com.google.api.services.calendar.model.Calendar gcalendar, final java.util.Calendar old_day, final String old_summary, final String old_description, final java.util.Calendar new_day, final String new_summary, final String new_description) throws IOException {
		Event event = null;

		if (existEvent(gcalendar, old_day, old_summary, old_description)) {
			// Checking is off and stop_at_first is on, so at most one matching old event is
			// removed.
			int n = deleteEvents(gcalendar, old_day, old_summary, old_description, false, true);

			// The new event is inserted only after a confirmed deletion, so a failed delete never
			// leaves both events in place.
			if (n > 0) {
				event = addNewEventAllDay(gcalendar, new_day, new_summary, new_description);
			} else {
				LOGGER.severe("Can't delete the old event: the new one is not created.");
			}
		}

		return event;
	}

	/**
	 * Linear scan of the full merged feed for an exact id; returns null if it is not found or if
	 * the feed cannot be loaded.
	 */
	private static Event findEvent(final com.google.api.services.calendar.model.Calendar calendar, final String id_event) {
		Event result = null;

		LoggerUtils.header("Searching events");
		Events feed = CalendarClient.getEventsFeed(calendar);
		if (feed != null) {
		
			List<Event> events = feed.getItems();
			if (events != null) {
				for (Event e : events) {
					LOGGER.info("Reading an event. " + Utils.toString(e));

					String cur_id = e.getId();
					// Events are assumed to carry an id.
					if (cur_id.equals(id_event)) {
						LOGGER.info("Event found: " + Utils.toString(e));
						result = e;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns null when no client is set, when the calendar is null, or when the request throws.
	 * Callers treat null as "no events". All result pages are read and merged into one feed.
	 */
	public static Events getEventsFeed(final com.google.api.services.calendar.model.Calendar calendar) {
		Events feed = null;
		if(getClient() != null && calendar != null) {			
			try {
				feed = getClient().events().list(calendar.getId()).execute();
				// Follows nextPageToken until it is null and appends each page's items to the
				// first feed object. For example, pages of 3 and 2 items end as one feed with 5
				// items and no token.
				while (feed.getNextPageToken() != null) {
					Events page = getClient().events().list(calendar.getId()).setPageToken(feed.getNextPageToken()).execute();
					List<Event> items = new ArrayList<>();
					if (feed.getItems() != null) {
						items.addAll(feed.getItems());
					}
					if (page.getItems() != null) {
						items.addAll(page.getItems());
					}
					// A new list is built for each page, so both old and new items are kept even
					// when either list is null.
					feed.setItems(items);
					// Copying the page's token moves the loop forward; it stops when the last page
					// has none.
					feed.setNextPageToken(page.getNextPageToken());
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			LoggerUtils.display(feed);
		}

		return feed;
	}

	/**
	 * Replaces the shared client with one built on the current httpTransport; a null credential
	 * leaves the previous client untouched and only logs.
	 */
	public static void setUpGlobalCalendarInstance(final Credential credential) {

		if (credential != null) {

			// httpTransport must already be set by preInitClient.
			Calendar.Builder builder = new Calendar.Builder(httpTransport, JSON_FACTORY, credential);
			builder.setApplicationName("GALRODOR_DOT_IT-GOOGLE_CALENDAR_DESKTOP_INTEGRATION/0.2");			
			client = builder.build();

		} else {
			LOGGER.severe("setUpGlobalCalendarInstance(): credential is null");
		}
		
	}

	/**
	 * Returns null for a null calendar or if the URL cannot be formed.
	 */
	public static URL getCalendarUrl(final com.google.api.services.calendar.model.Calendar calendar) {

		URL url = null;

		if (calendar != null) {

			String id = calendar.getId();		
			String tz_as_string = "";
			// The calendar id goes into the src parameter and the ctz parameter is left empty.
			String strUrl = "http://www.google.com/calendar/embed?src=" + id + "&ctz=" + tz_as_string;

			try {
				url = new URL(strUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		return url;
	}
	
	/**
	 * Builds the embed address with getCalendarUrl and passes its text to Utils.openWebpage.
	 */
	public static void openTheCalendar(final com.google.api.services.calendar.model.Calendar calendar) {
		if(calendar != null) {
			// The page to open is the URL from getCalendarUrl.
			String url = getCalendarUrl(calendar).toString();
			Utils.openWebpage(url);
		}
	}
	
	/**
	 * Returns null when no client is set or when an IOException occurs; any other Throwable is
	 * logged and ends the process with status 0.
	 */
	public static CalendarList getCalFeed() {
		CalendarList feed = null;
	
		try {
			Calendar client = CalendarClient.getClient();
			if (client != null) {
				Calendar.CalendarList list = client.calendarList();
				if (list != null) {					
					Calendar.CalendarList.List list2 = list.list();
					feed = list2.execute();
				} else {
					LOGGER.warning("Calendar list is empty");
				}
			} else {
				LOGGER.warning("Client not connected yet");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Throwable t) {
			LOGGER.severe("Error: " + t.getMessage());
			t.printStackTrace();
			System.exit(0);
		}
		
		return feed;
	}

	/**
	 * Builds a web-style authorization flow with offline access settings from Config; it calls
	 * preInitClient, so the transport and file store are rebuilt on each call.
	 */
	public static com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow getFlow(GoogleClientSecrets clientSecrets) {
		
		GoogleAuthorizationCodeFlow gflow = null;
		
		CalendarClient.preInitClient();
		
       // set up global HTTP transport instance
       HttpTransport httpTransport = CalendarClient.getHttpTransport();

       // set up authorization code flow       
       JsonFactory jsonFactory = CalendarClient.JSON_FACTORY;
       
       // The access type chosen in Config is passed unchanged to the builder.
       String access_type = Config.getAccessTypeSel();

       String approval_prompt = "auto";
       // The value that is used is force, so the consent screen is requested again on every
       // authorization.
       approval_prompt = "force";
       
       // The scope here is the single full calendar scope, not Config.SCOPES.
       GoogleAuthorizationCodeFlow.Builder builder = new GoogleAuthorizationCodeFlow.Builder(
               httpTransport, jsonFactory, clientSecrets,
               Arrays.asList("https://www.googleapis.com/auth/calendar"));
       		builder.setAccessType(access_type);
       		builder.setApprovalPrompt(approval_prompt);
       
       // ON_RAM gets a new in-memory store on each call, so tokens last only as long as this flow.
       // ON_FILE uses the factory from preInitClient, and NONE builds the flow without a store.
       if(Config.getStoreType() != Config.STORE_TYPE.NONE) {
    	   try {
    		   if(Config.getStoreType() == Config.STORE_TYPE.ON_RAM) {
    			   MemoryDataStoreFactory mf = new MemoryDataStoreFactory();
    			   builder.setDataStoreFactory(mf);
    		   } else if(Config.getStoreType() == Config.STORE_TYPE.ON_FILE) {
    			   FileDataStoreFactory fd = getDataStoreFactory();
    			   builder.setDataStoreFactory(fd);
    		   } else {
    			   LOGGER.severe("unknown store type");
    		   }
    	   } catch (IOException e1) {
    		   e1.printStackTrace();
    	   }
       } else {
    	   LOGGER.severe("no store type");
       }
       gflow = builder.build();  

       return gflow;
	}

}
