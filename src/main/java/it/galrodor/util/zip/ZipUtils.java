/*
 * Prints the entry names of a zip archive to standard output and formats an entry's modification
 * time as text. The two static methods are independent; listing ends the JVM with status 1 on an
 * I/O error.
 */
package it.galrodor.util.zip;

import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

	public static void listFiles(String zipFileName) {

		ZipFile zf = null;
		try {
			System.out.println("Opening zip file " + zipFileName );
			zf = new ZipFile(zipFileName);
			Enumeration<? extends ZipEntry> entries = zf.entries();
			int counter = 0;
			while (entries.hasMoreElements()) {
				// Counting before printing numbers entries from 1.
				counter++;
				ZipEntry entry = entries.nextElement();
				String name = entry.getName();
				System.out.println("Entry " + (counter) + " : " + name);
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		} finally {
			try {
				if (zf != null) {
					zf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public static String getArchiveDate(ZipEntry ze) {
		Calendar cal = Calendar.getInstance();
		// getTime returns -1 when the entry has no time, giving a moment just before the epoch.
		cal.setTimeInMillis(ze.getTime());
		// %tc renders weekday, date, time and time zone in the default locale.
		String dateStr = String.format("%tc", cal);
		return dateStr;
	}

}
