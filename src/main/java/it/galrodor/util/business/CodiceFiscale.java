package it.galrodor.util.business;

import it.galrodor.types.Consts;
import it.galrodor.util.SwingUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Validates a 16-character Italian tax code (codice fiscale of a natural person), omocodia
 * included, and keeps the outcome and a message for display.
 */
public class CodiceFiscale {

	private static final String NEW_LINE = Consts.NEW_LINE;
	public static final int MAX_CHARS = 16;
	/** Lettera del mese di nascita (nono carattere) -> numero del mese. */
	public static final Map<String, Integer> MONTHS_MAP = new HashMap<String, Integer>();
	/** Lettere che sostituiscono le cifre 0-9 nei codici omocodici. */
	private static final String OMOCODIA = "LMNPQRSTUV";
	/** Valori dei caratteri in posizione dispari (1a, 3a, ...) per 0-9 e A-Z. */
	private static final int[] ODD_VALUES = { 1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16,
			10, 22, 25, 24, 23 };

	static {
		// Map values are 1-based months: 'A' gives 1 and 'T' gives 12. A letter not in this string
		// is not a month code.
		final String months = "ABCDEHLMPRST";
		for (int i = 0; i < months.length(); i++) {
			MONTHS_MAP.put(String.valueOf(months.charAt(i)), i + 1);
		}
	}

	private final String cf;
	private final boolean valid;
	private String error = "";

	/**
	 * A null argument throws, like PartitaIva.
	 */
	public CodiceFiscale(final String cf) {
		// The code is trimmed and upper-cased with Locale.ROOT first, so padded or lower-case
		// input validates the same way.
		this.cf = cf.trim().toUpperCase(Locale.ROOT);
		this.valid = this.parse();
	}

	public boolean isValid() {
		return valid;
	}

	public String getError() {
		return error;
	}

	private boolean parse() {
		if (cf.length() != MAX_CHARS) {
			error = SwingUtils.toHtmlText("La lunghezza del codice fiscale non è corretta" + NEW_LINE
					+ "Il codice fiscale dovrebbe essere lungo" + NEW_LINE + "esattamente " + MAX_CHARS + " caratteri.");
			return false;
		}
		// Letters at 0-5, 8, 11 and 15; digits (or their omocodia letters) elsewhere.
		for (int i = 0; i < MAX_CHARS; i++) {
			final char c = cf.charAt(i);
			final boolean letterPos = i < 6 || i == 8 || i == 11 || i == 15;
			// Positions 6, 7, 9, 10 and 12 to 14 accept the omocodia letters in place of digits.
			final boolean ok = letterPos ? (c >= 'A' && c <= 'Z') : ((c >= '0' && c <= '9') || OMOCODIA.indexOf(c) >= 0);
			if (!ok) {
				error = SwingUtils.toHtmlText("Il codice fiscale contiene dei caratteri non ammessi" + NEW_LINE
						+ "alla posizione " + (i + 1) + ".");
				return false;
			}
		}
		// Index 8 is already known to be a letter, but only twelve letters name a month.
		if (!MONTHS_MAP.containsKey(cf.substring(8, 9))) {
			error = SwingUtils.toHtmlText("Il codice fiscale non è valido:" + NEW_LINE + "la lettera del mese di nascita non esiste.");
			return false;
		}
		if (checkChar(cf) != cf.charAt(15)) {
			error = SwingUtils.toHtmlText("Il codice fiscale non è valido:" + NEW_LINE + "il codice di controllo non corrisponde.");
			return false;
		}
		return true;
	}

	/** Carattere di controllo calcolato sui primi 15 caratteri (maiuscoli). */
	public static char checkChar(final String cf) {
		int s = 0;
		for (int i = 0; i < 15; i++) {
			final char c = cf.charAt(i);
			// Digits give 0 to 9 and letters 0 to 25, so a single 26-entry table serves both.
			final int v = Character.isDigit(c) ? c - '0' : c - 'A';
			// Positions are counted from 1: odd positions (index 0, 2, ...) use the odd table.
			s += (i % 2 == 0) ? ODD_VALUES[v] : v;
		}
		// Example: a sum of 27 gives 27 % 26 = 1, so 'B'.
		return (char) ('A' + s % 26);
	}

	/**
	 * Attenzione, l'algoritmo e' euristico: controlla solo lunghezza e caratteri, non il codice di
	 * controllo.
	 */
	public static boolean isEuristico(final String cf) {
		return cf != null && cf.length() == MAX_CHARS && cf.matches("[A-Za-z0-9]+");
	}
}
