/*
 * Turns a list into text with each element on its own line.
 */
package it.galrodor.util.misc;

import java.util.List;

public class ArrayToString {

	/** Un elemento per riga. */
	public static String list2string(final List<?> list) {
		final StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (final Object o : list) {
				// Null elements print as "null", and the last element also ends with a newline; a
				// null or empty list gives "".
				sb.append(o).append('\n');
			}
		}
		return sb.toString();
	}
}
