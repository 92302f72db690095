/*
 * Maps one attendance hours line from JSON. The id and hour type are bound to snake_case names
 * through @JsonbProperty, and hours keeps the default property name.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.HourType;

import jakarta.json.bind.annotation.JsonbProperty;

public class HourEntry {
	 /**
	  * Stored as an int, so if the property is absent the field keeps its Java default of 0.
	  */
	 @JsonbProperty("attendance_hours_id")
	    private int attendanceHoursId;
	 
	    /**
	     * BigDecimal keeps the decimal hours exactly as parsed, with no binary floating-point
	     * rounding.
	     */
	    private java.math.BigDecimal hours;
	 
	    @JsonbProperty("hour_type")
	    private HourType hourType;
	
	    
	  
		public int getAttendanceHoursId() {
			return attendanceHoursId;
		}
		public void setAttendanceHoursId(int attendanceHoursId) {
			this.attendanceHoursId = attendanceHoursId;
		}
		public java.math.BigDecimal getHours() {
			return hours;
		}
		public void setHours(java.math.BigDecimal hours) {
			this.hours = hours;
		}
		public HourType getHourType() {
			return hourType;
		}
		public void setHourType(HourType hourType) {
			this.hourType = hourType;
		}
	    
	    
}
