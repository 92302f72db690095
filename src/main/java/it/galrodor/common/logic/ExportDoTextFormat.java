/*
 * Text exporter that writes under the configured documents folder and formats dates into ISO-style
 * fragments chosen by an int option.
 */
package it.galrodor.common.logic;

import it.galrodor.export.ExportTextFormat;
import it.galrodor.export.ExportXmlFormat;
import it.galrodor.swing.aaa.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ExportDoTextFormat<T> extends ExportTextFormat {

	public static final int FORMAT_AAAA_MM_GG = 6; 
	public static final int FORMAT_AAAA_MM = 4; 
	public static final int FORMAT_MM_GG = 5; 
	public static final int FORMAT_AAAA = 3; 
	public static final int FORMAT_MM = 2; 
	public static final int FORMAT_GG = 1;
	
	protected String getDefaultPath() {
		return Config.getDocsDirFullName();
	}

	public String getExportFileName() {
		return getFullFileName();
	}
	
	/**
	 * Returns "" for a null date. Option 6 gives year-month-day, 4 gives year-month and 5 gives
	 * the "--MM-DD" month-day form. Options 3, 2 and 1 give a single field each, and any other
	 * option falls back to Calendar.toString.
	 */
	public static String formatDate(Date date, int option) {
		String result = "";
		if( date != null ) {
			Calendar cal = new GregorianCalendar();
			cal.setTime(date);
			final String year  = ExportXmlFormat.formatFourDigits(String.valueOf(cal.get(Calendar.YEAR)));
			// Calendar months start at 0, so 1 is added to print the first month as "01".
			final String month = ExportXmlFormat.formatTwoDigits(String.valueOf(cal.get(Calendar.MONTH) + 1));
			final String day   = ExportXmlFormat.formatTwoDigits(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
			switch( option ) {
				case FORMAT_GG:
					result = day;
					break;
				case FORMAT_MM:
					result = month;
					break;
				case FORMAT_AAAA:
					result = year;
					break;
				case FORMAT_AAAA_MM:
					result = year + "-" + month;
					break;
				case FORMAT_MM_GG:
					result = "--" + month + "-" + day;
					break;
				case FORMAT_AAAA_MM_GG:
					result = year + "-" + month + "-" + day;
					break;
				default:
					result = cal.toString();
					break;
			}
		}
		return result;
	}
	
}
