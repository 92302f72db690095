package it.galrodor.util.file;

public class DirUtils {

	/** Cartella di lavoro corrente del processo. */
	public static String getCurrentPath() {
		// Read from the system property, so it shows the directory at JVM start unless the
		// property is set again.
		return System.getProperty("user.dir");
	}
}
