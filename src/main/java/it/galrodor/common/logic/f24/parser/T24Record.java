/*
 * Base type for the fixed-width records: each subclass stores its raw row in contenuto, and fields
 * are read by 1-based position and length as trimmed text, as a decimal with two implied places,
 * or as an int.
 */
package it.galrodor.common.logic.f24.parser;

import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;

public class T24Record {

	protected String contenuto = null;

	protected String getValore(final int posizione, final int lunghezza) {
		final int startIndex = posizione-1;
		final int endIndex = startIndex+lunghezza;
		return contenuto.substring(startIndex, endIndex).trim();
	}

	protected BigDecimal getValoreBd(final int posizione, final int lunghezza) {
		BigDecimal value = null;
		String str = getValore(posizione, lunghezza);
		if(StringUtils.isNotEmpty(str)) {
			int len = str.length();
			// The last two digits become the fraction, so "12345" gives 123.45. An empty field
			// gives null.
			String p1 = str.substring(0, len-2);
			String p2 = str.substring(len-2, len);
			value = new BigDecimal(p1+"."+p2);
		}
		return value;
	}

	protected int getValoreInt(final int posizione, final int lunghezza) {
		int value = 0;
		String str = getValore(posizione, lunghezza);
		if(StringUtils.isNotEmpty(str)) {
			// A blank field gives 0 instead of an error.
			value = Integer.valueOf(str);
		}
		return value;		
	}

}
