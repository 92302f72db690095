/*
 * Stand-in for it.zallavo.entrate.dic.common.v4.Util of the Italian tax agency's declaration
 * framework (not served by any registry): the text helpers that the form printing calls.
 */
package it.zallavo.entrate.dic.common.v4;

public class Util {

	/**
	 * Breaks the text into lines of at most nChar characters, at a space where there is one.
	 */
	public static String accapo(int nChar, String value) {
		StringBuilder sb = new StringBuilder();
		String rest = value.trim();
		while (rest.length() > nChar) {
			int cut = rest.lastIndexOf(' ', nChar);
			if (cut <= 0) {
				cut = nChar;
			}
			sb.append(rest, 0, cut).append('\n');
			rest = rest.substring(cut).trim();
		}
		return sb.append(rest).toString();
	}

	/**
	 * Font size for a text of lenText characters: fontMax up to lenMin characters, fontMin from
	 * lenMax on, linear in between.
	 */
	public static int calcolaFontDinamico(int lenText, float lenMin, float fontMax, float lenMax, float fontMin) {
		if (lenText <= lenMin) {
			return Math.round(fontMax);
		}
		if (lenText >= lenMax) {
			return Math.round(fontMin);
		}
		return Math.round(fontMax - (lenText - lenMin) * (fontMax - fontMin) / (lenMax - lenMin));
	}

	/**
	 * Left pads a number with zeros to len digits: formNum(2, "5") gives "05".
	 */
	public static String formNum(int len, String value) {
		StringBuilder sb = new StringBuilder(value.trim());
		while (sb.length() < len) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
