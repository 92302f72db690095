package it.galrodor.util.lang;

public class ArrayUtils {

	/** Concatena i due array (null vale come vuoto). */
	public static int[] merge(final int[] a, final int[] b) {
		// Both null gives null. Otherwise the result is a new array, even when one side is null.
		return org.apache.commons.lang3.ArrayUtils.addAll(a, b);
	}
}
