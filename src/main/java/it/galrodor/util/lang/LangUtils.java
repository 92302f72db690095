/*
 * A single null test: true for any non-null object.
 */
package it.galrodor.util.lang;

public class LangUtils {

	public static boolean isNotNull(final Object obj) {
		return obj != null;
	}
}
