/*
 * Wraps a byte count as a Number whose intValue is its percentage of a reference maximum, while
 * the other values give the raw size.
 */
package it.galrodor.swing.evolution.explorer;

public class FileSize extends Number {

	private static final long serialVersionUID = 7222211191788288230L;
	private long size;
	private float fsize;
	private float maxSize;

	public FileSize(long s, long _maxSize) {
		size = s;
		fsize = (float)s;
		maxSize = (float)_maxSize;
	}

	public long longValue() {
		return size;
	}

	public int intValue() {
		return rvalue();
	}

	public float floatValue() {
		return fsize;
	}

	private int rvalue() {
		// E.g. 512 of 2048 gives 25; a zero maximum gives NaN or infinity, which Math.round turns
		// into 0 or Integer.MAX_VALUE.
		return Math.round(fsize/maxSize *100);
	}

	public double doubleValue() {
		return fsize;
	}
}
