package it.galrodor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextUtils {

	/** Data e ora correnti adatte a un nome di file, p.es. "20240131_235959". */
	public static String getTimeStamp() {
		// SimpleDateFormat must not be shared across threads, so each call builds its own.
		return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	}
}
