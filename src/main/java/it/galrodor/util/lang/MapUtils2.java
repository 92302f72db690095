/*
 * Formats map contents as key=value text using shared protected static delimiter fields, and
 * copies map keys into a list. hashToString brackets the pairs and separates them with a comma,
 * while get puts newlines at the start, the end and between pairs. Both return the null text for a
 * null map, print the string to standard output before returning it, and use isLastItem to omit
 * the separator after the final pair.
 */
package it.galrodor.util.lang;

import it.galrodor.types.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapUtils2 {

	protected static String fSTART_CHAR = "[";

	protected static String fEND_CHAR = "]";

	protected static String fSEPARATOR = ", ";

	protected static String fNULL = "null";

	protected static String fASSIGN_CHAR = "=";

	/**
	 * Keys come in HashMap iteration order; a null map throws NullPointerException.
	 */
	public static <T, E> ArrayList<T> keysToArray(HashMap<T, E> map) {
		ArrayList<T> result = new ArrayList<T>();
		Iterator<T> it = map.keySet().iterator();
		while (it.hasNext()) {
			T keyObject = it.next();
			result.add(keyObject);
		}
		return result;
	}

	/**
	 * e.g. {a=1, b=null} gives [a=1, b=] in iteration order, since a null value adds nothing after
	 * the equals sign.
	 */
	public static <E, T> String hashToString(HashMap<E, T> map) {
		if (map == null) {
			return fNULL;
		}
		StringBuffer result = new StringBuffer();
		int size = map.size();
		int j = 0;
		result.append(fSTART_CHAR);
		Iterator<E> it = map.keySet().iterator();
		while (it.hasNext()) {
			E keyObject = it.next();
			Object valueObject = map.get(keyObject);
			result.append(keyObject.toString());
			result.append(fASSIGN_CHAR);
			if (valueObject != null) {
				result.append(valueObject.toString());
			}
			// j counts entries already written, so the separator is skipped only when j equals
			// size - 1.
			if (!isLastItem(j, size)) {
				result.append(fSEPARATOR);
			}
			j++;
		}
		result.append(fEND_CHAR);
		System.out.println("result is:" + result.toString());
		return result.toString();
	}

	public static <E, T> String get(Map<E, T> map) {
		// Newlines only here: the shared separators that hashToString uses stay as they are.
		String separator = Consts.NEW_LINE;
		String startChar = Consts.NEW_LINE;
		String endChar = Consts.NEW_LINE;
		if (map == null) {
			return fNULL;
		}
		StringBuffer result = new StringBuffer();
		int size = map.size();
		int j = 0;
		result.append(startChar);
		Iterator<E> it = map.keySet().iterator();
		while (it.hasNext()) {
			E keyObject = it.next();
			Object valueObject = map.get(keyObject);
			result.append(keyObject.toString());
			result.append(fASSIGN_CHAR);
			if (valueObject != null) {
				result.append(valueObject.toString());
			}
			if (!isLastItem(j, size)) {
				result.append(separator);
			}
			j++;
		}
		result.append(endChar);
		System.out.println("result is:" + result.toString());
		return result.toString();
	}

	/**
	 * For size 3 only j = 2 is last.
	 */
	private static boolean isLastItem(int j, int size) {
		return j == (size - 1);
	}

}
