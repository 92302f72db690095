package it.galrodor.util.lang;

import java.util.Collection;

public class CollectionUtils {

	/** Numero di elementi; 0 per null. */
	public static int getSize(final Collection<?> c) {
		// Callers need no null check: null and empty both give 0.
		return c == null ? 0 : c.size();
	}
}
