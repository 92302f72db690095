/*
 * Two EnumSet helpers: merging one set into another and taking the first element.
 */
package it.galrodor.util.lang;

import java.util.EnumSet;
import java.util.Iterator;

public class EnumUtils {

	/**
	 * A null or empty delta leaves orig untouched.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void addAll(EnumSet orig, EnumSet delta) {
		if(delta != null && !delta.isEmpty()){
			orig.addAll(delta);
		}
	}

	/**
	 * EnumSet iterates by ordinal, so this returns the lowest-ordinal constant, or null for an
	 * empty set.
	 */
	public static <E extends Enum<E>> Enum<E> getFirst(EnumSet<E> enums) {
		Enum<E> result = null;
		
		Iterator<E> iterator = enums.iterator();
		while (iterator.hasNext()) {
			Enum<E> e = iterator.next();
			result = e;
			break;
		}
		return result;
	}


}
