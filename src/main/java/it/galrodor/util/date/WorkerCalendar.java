package it.galrodor.util.date;

/**
 * Calendario dei giorni di un lavoratore: stesse regole di ItalianBusinessCalendar.
 */
public class WorkerCalendar extends ItalianBusinessCalendar {

	/**
	 * Pinned so that serialized instances do not depend on a computed serial version.
	 */
	private static final long serialVersionUID = 1L;
}
