/*
 * Holds a boolean outcome with a describing text; both are set together through the constructor or
 * through set.
 */
package it.galrodor.types;

import it.galrodor.util.lang.Conversion;

public class SimpleResult {

	private String txt = null;

	private boolean b = false;

	public SimpleResult() {

	}

	public SimpleResult(boolean b, String txt) {
		this.b = b;
		this.txt = txt;
	}

	public void set(boolean b, String txt) {
		this.b = b;
		this.txt = txt;
	}

	/**
	 * A null text prints as null before the converted flag.
	 */
	@Override
	public String toString() {
		return getText() + " (" + Conversion.toTrueFalse(b) + ")";
	}

	public boolean isTrue() {
		return b;
	}

	public String getText() {
		return txt;
	}

}
