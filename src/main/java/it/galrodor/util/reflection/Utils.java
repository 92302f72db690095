package it.galrodor.util.reflection;

public class Utils {

	/** Nome semplice della classe dell'oggetto. */
	public static String getObjectName(final Object obj) {
		return obj.getClass().getSimpleName();
	}
}
