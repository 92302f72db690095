package it.galrodor.paghe.gui.config.iubarhr.apiclient.response;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Attendance;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of an attendance download: the attendance days of the requested period.
 */
public class AttendancePayload {

	/**
	 * Starts as an empty list, so the getter returns null only if the setter was given null.
	 */
	private List<Attendance> attendances = new ArrayList<>();

	public List<Attendance> getAttendances() {
		return attendances;
	}

	public void setAttendances(List<Attendance> attendances) {
		this.attendances = attendances;
	}
}
