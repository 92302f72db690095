package it.galrodor.util.string;

public class IsNumber {

	/** Vero se la stringa non e' vuota ed e' fatta di sole cifre. */
	public static boolean isNumeric(final String str) {
		// Null, empty, a sign or a decimal point all give false, so "-1" and "1.5" are rejected.
		return org.apache.commons.lang3.StringUtils.isNumeric(str);
	}
}
