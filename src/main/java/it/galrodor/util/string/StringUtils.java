/*
 * Extends the commons-lang3 StringUtils, so inherited helpers such as leftPad, join, trim,
 * abbreviate and isNumeric can be called unqualified, both here and by callers through this class.
 * Methods added here wrap those helpers or add project rules: joining collections, padding and
 * truncating, reading yes/no text, wrapping text in html for Swing, and Italian or US number
 * formatting. NEW_LINE is the only shared state.
 */
package it.galrodor.util.string;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.text.WordUtils;

import it.galrodor.util.date.DateUtils;
import it.galrodor.util.net.MacUtils;

/**
 * Funzioni sulle stringhe del progetto; quelle generiche vengono da commons-lang3.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

	/**
	 * The platform separator, so output built from it differs between systems ("\r\n" on Windows,
	 * "\n" elsewhere).
	 */
	private static final String NEW_LINE = System.getProperty("line.separator");

	/** Elementi separati da ", "; con n > 0 va a capo ogni n elementi. */
	public static String list2Csv(final Collection<?> list, final int n) {
		final StringBuilder sb = new StringBuilder();
		if (list != null) {
			int i = 0;
			for (final Iterator<?> iter = list.iterator(); iter.hasNext(); i++) {
				if (i > 0) {
					sb.append(", ");
					// The break comes after the ", ": with n = 2, [a, b, c] gives "a, b, " then a
					// line break then "c".
					if (n > 0 && i % n == 0) {
						sb.append(NEW_LINE);
					}
				}
				sb.append(String.valueOf(iter.next()));
			}
		}
		return sb.toString();
	}

	public static String list2Csv(final Collection<?> list) {
		return list2Csv(list, 0);
	}

	public static String list2String(final Collection<?> list, final String separator) {
		// commons join writes null elements as empty strings.
		return list == null ? "" : join(list, separator);
	}

	public static String stringListToString(final List<String> list) {
		return list2String(list, NEW_LINE);
	}

	public static String calendarListToString(final List<? extends Calendar> list) {
		final StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (final Calendar cal : list) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				// Each date is formatted with DateUtils.DEFAULT_DATE_PATTERN and the dates are
				// joined with ", "; a null or empty list gives "".
				sb.append(DateUtils.calendar2String(cal, DateUtils.DEFAULT_DATE_PATTERN));
			}
		}
		return sb.toString();
	}

	/** Riempie a sinistra con c fino a maxLen caratteri (una stringa piu' lunga resta com'e'). */
	public static String addPrefix(final String str, final char c, final int maxLen) {
		// leftPad returns null for a null str.
		return leftPad(str, maxLen, c);
	}

	/** Toglie gli spazi, riempie a sinistra con filler fino a len e taglia quel che eccede len. */
	public static String trimOrTrunc(final String str, final String filler, final int len) {
		// left keeps the leftmost characters: (" 12 ", "0", 5) gives "00012", and ("123456", "0",
		// 4) gives "1234".
		return left(trimWithoutTrunc(str, filler, len), len);
	}

	/** Toglie gli spazi e riempie a sinistra con filler fino a len, senza tagliare. */
	public static String trimWithoutTrunc(final String str, final String filler, final int len) {
		// null is treated as "", so (null, "0", 3) gives "000".
		return leftPad(str == null ? "" : str.trim(), len, filler);
	}

	public static String trimString(final String str) {
		return trim(str);
	}

	public static boolean string2Boolean(final String str) {
		if (str == null) {
			return false;
		}
		final String s = str.trim().toLowerCase(Locale.ROOT);
		// Case and surrounding spaces are ignored; any other text, including "no" or "", is false.
		return s.equals("1") || s.equals("true") || s.equals("t") || s.equals("si") || s.equals("sì") || s.equals("s")
				|| s.equals("yes") || s.equals("y") || s.equals("on");
	}

	public static String toStringIfNotNull(final Object obj) {
		return obj == null ? null : obj.toString();
	}

	public static String replaceUnsensitive(final String str, final String target, final String replacement) {
		return replaceIgnoreCase(str, target, replacement);
	}

	public static int getSize(final String str) {
		return str == null ? 0 : str.length();
	}

	/** "ROSSI MARIO" -> "Rossi mario". */
	public static String lowerUcFirst(final String str) {
		return str == null ? null : capitalize(str.toLowerCase(Locale.ITALY));
	}

	/** Testo html (per i tooltip) che va a capo ogni width caratteri circa. */
	public static String format(final String text, final int width) {
		if (text == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder();
		// Each source line is wrapped on its own, and wrapLongWords set to true also breaks words
		// longer than width; a bare "\r" is not a split point.
		for (final String line : text.split("\\r?\\n")) {
			if (sb.length() > 0) {
				sb.append("<br>");
			}
			sb.append(WordUtils.wrap(line, width, "<br>", true));
		}
		return "<html>" + sb + "</html>";
	}

	public static String toHtml(final String text) {
		if (text == null) {
			return null;
		}
		// "\r\n" is replaced first so that it becomes a single <br> rather than two.
		return "<html>" + text.replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>") + "</html>";
	}

	public static boolean in(final String str, final Collection<String> list) {
		return list != null && list.contains(str);
	}

	public static boolean isInList(final String str, final Collection<String> list) {
		return in(str, list);
	}

	public static String removeEndingSlash(final String path) {
		String s = path;
		// Repeats until no slash is left, so "a//" becomes "a" and "/" becomes "".
		while (s != null && (s.endsWith("/") || s.endsWith("\\"))) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	/** Un numero non valido o vuoto da' 0. */
	public static int stringToInt(final String str) {
		try {
			// trim(null) is null and parseInt(null) throws NumberFormatException, so null, blank
			// and out-of-int-range text all give 0.
			return Integer.parseInt(trim(str));
		} catch (final NumberFormatException e) {
			return 0;
		}
	}

	/** Un numero non valido o vuoto da' null. */
	public static Short stringToShort(final String str) {
		try {
			// null and values outside the short range, such as "40000", both end up as null.
			return Short.valueOf(trim(str));
		} catch (final NumberFormatException e) {
			return null;
		}
	}

	public static boolean hasSpaces(final String str) {
		// Any whitespace counts, tabs and newlines included.
		return str != null && containsWhitespace(str);
	}

	/** Il primo se non vuoto, altrimenti il secondo. */
	public static String choose(final String first, final String second) {
		// A string of spaces is not empty, so " " is returned rather than second.
		return isNotEmpty(first) ? first : second;
	}

	public static String bool2SiNo(final boolean b) {
		return b ? "Si" : "No";
	}

	public static String booleanToOnOff(final boolean b) {
		return b ? "On" : "Off";
	}

	public static boolean areEqual(final Object a, final Object b) {
		return Objects.equals(a, b);
	}

	public static String toNullIfEmpty(final String str) {
		return isEmpty(str) ? null : str;
	}

	public static String removeSpaces(final String str) {
		return deleteWhitespace(str);
	}

	public static boolean isNumber(final String str) {
		// Same rule as isInteger: a sign and surrounding spaces are allowed, decimals and values
		// outside int range are not.
		return isInteger(str);
	}

	public static boolean isInteger(final String str) {
		try {
			Integer.parseInt(trim(str));
			return true;
		} catch (final NumberFormatException e) {
			return false;
		}
	}

	public static boolean isOnlyDigits(final String str) {
		// commons isNumeric rejects signs and dots, so "-1" and "1.5" are false.
		return isNotEmpty(str) && isNumeric(str);
	}

	public static boolean isMacValid(final String mac) {
		return MacUtils.isMacValid(mac);
	}

	public static String removeUtf8Bom(final String str) {
		// Only a single BOM at the very start is removed.
		return removeStart(str, "\uFEFF");
	}

	public static String removeEverythingButTheNumbers(final String str) {
		return str == null ? null : str.replaceAll("[^0-9]", "");
	}

	/** Ultimo carattere; 0 per una stringa vuota. */
	public static char getLastChar(final String str) {
		return str.isEmpty() ? 0 : str.charAt(str.length() - 1);
	}

	public static String removeLastChar(final String str) {
		return str.isEmpty() ? str : str.substring(0, str.length() - 1);
	}

	public static String removeCharAt(final String str, final int pos) {
		// pos must be between 0 and length - 1, otherwise substring throws
		// StringIndexOutOfBoundsException.
		return str.substring(0, pos) + str.substring(pos + 1);
	}

	public static String removeChar(final String str, final char c) {
		return remove(str, c);
	}

	/** Unisce due testi separandoli con una virgola quando entrambi ci sono. */
	public static String mergeWithComma(final String a, final String b) {
		if (isEmpty(a)) {
			return b;
		}
		// ("Roma", "") gives "Roma", and ("Roma", "Lazio") gives "Roma, Lazio".
		return isEmpty(b) ? a : a + ", " + b;
	}

	public static String maxLengthAndDots(final String str, final int maxLen) {
		// commons abbreviate needs maxLen of at least 4 and ends the result with "...":
		// ("abcdefg", 6) gives "abc...".
		return abbreviate(str, maxLen);
	}

	public static int countCharOccurrences(final String str, final char c) {
		return countMatches(str, c);
	}

	public static String bytesToString(final byte[] bytes) {
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	/** Formato italiano con i decimali dati (es. 1.234,5). */
	public static String toString(final BigDecimal bd, final int decimals) {
		if (bd == null) {
			return null;
		}
		// Italian symbols give a dot for thousands and a comma for decimals; 1234.5 with 2
		// decimals prints "1.234,50".
		final DecimalFormat df = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ITALY));
		df.setMinimumFractionDigits(decimals);
		df.setMaximumFractionDigits(decimals);
		// HALF_UP rounds 2.345 to "2,35" with 2 decimals.
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(bd);
	}

	/** Formato italiano con i decimali del valore. */
	public static String toString(final BigDecimal bd) {
		// stripTrailingZeros turns 1.500 into scale 1, giving "1,5", and turns 1200 into 1.2E+3
		// with scale -2, which max raises to 0, giving "1.200".
		return bd == null ? null : toString(bd, Math.max(bd.stripTrailingZeros().scale(), 0));
	}

	/** Formato US senza separatore delle migliaia e con due decimali (1234.50). */
	public static String toStringUs(final BigDecimal bd) {
		// toPlainString avoids exponent notation: 1234.5 gives "1234.50" and 1.005 gives "1.01".
		return bd == null ? null : bd.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
