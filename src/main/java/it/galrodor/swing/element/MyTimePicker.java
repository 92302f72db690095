/*
 * Time-of-day spinner over a SpinnerDateModel that starts at the current time and shows hours and
 * minutes, or also seconds with the long pattern; getHours and getMinutes read those fields back
 * from the spinner's current Date.
 */
package it.galrodor.swing.element;

import it.galrodor.util.date.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class MyTimePicker extends JSpinner implements Serializable {

	public static final String FORMAT_SHORT = "HH:mm";
	public static final String FORMAT_LONG = "HH:mm:ss";

	public MyTimePicker() {
		super(new SpinnerDateModel());
		initialize(FORMAT_SHORT);
	}
	
	public MyTimePicker(String format) {
		super(new SpinnerDateModel());
		initialize(format);
	}

	private void initialize(String format) {
		// The format string is a date pattern for the spinner's editor, so it decides which fields
		// appear and which one the arrows change.
		JSpinner.DateEditor timeEditor = new JSpinner.DateEditor(this, format);  
		this.setEditor(timeEditor);  
		this.setValue(new Date()); 
	}
	
	private Date getDate(){
		Date date = null;
        Object obj = getValue();
        if(obj != null){
        	date = (Date)obj;
        }
		return date;
	}
	
	private Calendar getCalendar(){
		Calendar calendar = null;
		Date date = getDate();
		if(date != null){
			calendar = DateUtils.date2Calendar(date);
		}
		return calendar;
	}
	
	public int getHours(){		
		int hours = 0;
		Calendar calendar = getCalendar();
        // HOUR_OF_DAY gives the 24-hour value, 0 to 23, matching the HH pattern.
        hours = calendar.get(Calendar.HOUR_OF_DAY);     
        return hours;
}
	
	public int getMinutes(){
		int minutes = 0;
		Calendar calendar = getCalendar();
        minutes = calendar.get(Calendar.MINUTE);
        return minutes;
	}
}
