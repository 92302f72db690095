/*
 * Static helpers that convert between numbers, strings, booleans, BigDecimal, Short and Money,
 * several of them mapping null to a default such as 0, false, null or an empty string. The methods
 * stand alone except that one-argument toBoolean and toString overloads delegate to their
 * two-argument forms, and some read shared constants from Consts.
 */
package it.galrodor.util.lang;

import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Conversion {

    private static char[] uk_alphabets;

    /**
     * Picks the largest power of 1024 not above bytes: 1536 gives exp 1, unit K and "1.50 KB",
     * with the decimal mark of the default locale. A long reaches at most exp 6, the last letter
     * E.
     */
    public static String humanReadableSize(long bytes) {
    	// TODO: Posso usare org.apache.commons.io.FileUtils::byteCountToDisplaySize ?
        if(bytes < 1024) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        char unit = "KMGTPE".charAt(exp-1);
        return String.format("%.2f %sB", bytes / Math.pow(1024, exp), Character.valueOf(unit));
    }

	/**
	 * Two decimals, halves rounded away from zero: 2.345 gives 2.35 and -2.345 gives -2.35; null
	 * passes through.
	 */
	public static BigDecimal round(BigDecimal bd) {
		if (bd != null) {
			return bd.setScale(2, RoundingMode.HALF_UP);
		} else {
			return null;
		}
	}

	public static String integerToString(int i) {
		String s = Integer.toString(i);
		return s;
	}

	public static String doubleToString(double d) {
		String s = Double.toString(d);
		return s;
	}

	public static String longToString(long l) {
		String s = Long.toString(l);
		return s;
	}

	public static String floatToString(float f) {
		String s = Float.toString(f);
		return s;
	}

	/**
	 * Null gives 0, but an empty or non-numeric string throws NumberFormatException.
	 */
	public static int stringToInteger(String s) {
		int i = 0;
		if (s != null) {
			i = Integer.valueOf(s);
		}
		return i;
	}

	/**
	 * Unlike stringToInteger, null also throws NumberFormatException.
	 */
	public static int stringToInteger2(String s) {
		int i = Integer.parseInt(s);
		return i;
	}

	public static double stringToDouble(String st) {
		Double d = Double.valueOf(st);
		return d;
	}

	public static long stringToLong(String st) {
		long l = Long.valueOf(st);
		return l;
	}

	public static long stringToLong2(String st) {
		Long l = Long.parseLong(st);
		return l;
	}

	public static float stringToFloat(String st) {
		Float f = Float.valueOf(st);
		return f;
	}

	public static String decimalToBinary(int i) {
		String bin = Integer.toBinaryString(i);
		return bin;
	}

	public static String decimalTohexadecimal(int i) {
		String hexstr = Integer.toString(i, 16); // base 16
		return hexstr;
	}

	public static String decimalTohexadecimal2(int i) {
		String hexstr = Integer.toHexString(i); // base 16
		return hexstr;
	}

	/**
	 * Setting bit 16 forces at least five hex digits, and dropping the first leaves four, zero
	 * padded and upper case, for 0 to 65535: 10 gives "1000a", then "000A".
	 */
	public static String decimalTohexadecimal3(int i) {
		String s = Integer.toHexString((i | 0x10000)).substring(1).toUpperCase();
		return s;
	}

	public static int hexstringToInteger(String st) {
		int i = Integer.valueOf(st, 16);
		return i;
	}

	public static int hexstringToInteger2(String st) {
		int i = Integer.parseInt(st, 16);
		return i;
	}

	public static String charToString(char c) {
		String s = String.valueOf(c);
		return s;
	}

	/**
	 * Returns the UTF-16 code unit, so characters beyond ASCII give values above 127.
	 */
	public static int charToAsciicode(char c) {
		int i =  c;
		return i;
	}

	/**
	 * One entry per UTF-16 char, so a character outside the Basic Multilingual Plane adds two
	 * entries.
	 */
	public static List<Integer> extractAsciiCodesFromString(String s) {
		List<Integer> l = new ArrayList<Integer>();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int n = c;
			l.add(n);
		}
		return l;
	}

	public static boolean integerToBoolean(int i) {
		boolean b = i != 0;
		return b;
	}

	public static int booleanToInteger2(boolean b) {
		int i = b ? 1 : 0;
		return i;
	}

	/**
	 * The cast keeps the low 32 bits; widening it back and comparing catches any change, e.g.
	 * 2147483648 becomes -2147483648 and throws.
	 */
	public static int safeLongToInt(long l) {
		int i = (int) l;
		if (i != l) {
			throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
		}
		return i;
	}

	public static int safeLongToInt2(long l) {
		if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
			throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
		}
		return (int) l;
	}

	/**
	 * Going through the decimal string gives scale 0, so 7 becomes 7, not 7.0.
	 */
	public static BigDecimal toBigDecimal(Short val) {
		BigDecimal bd = null;
		if (val != null) {
			int i = val.intValue();
			bd = new BigDecimal(String.valueOf(i));
		}
		return bd;
	}

	public static BigDecimal toBigDecimal(Money val) {
		BigDecimal bd = null;
		if (val != null) {
			bd = val.getValue();
		}
		return bd;
	}

	public static int toInt(Number value) {
		int result = 0;
		if (value != null) {
			result = value.intValue();
		}
		return result;
	}

	public static int toInt(Short value) {
		int i = 0;
		if (value != null) {
			i = value.intValue();
		}
		return i;
	}

	/**
	 * When StringUtils.isNotEmpty rejects the value the result is 0; anything else must parse as
	 * an int or NumberFormatException is thrown.
	 */
	public static int toInt(String value) {
		int i = 0;
		if (StringUtils.isNotEmpty(value)) {
			i = Integer.valueOf(value);
		}
		return i;
	}

	public static Integer toInteger(String value) {
		Integer i = null;
		if (StringUtils.isNotEmpty(value)) {
			i = Integer.valueOf(value);
		}
		return i;
	}

	/**
	 * The range is checked first, so unlike toShort(int) nothing wraps: 40000 throws
	 * NumberFormatException.
	 */
	public static Short intToShort(int i) {
		if (i < Short.MIN_VALUE || i > Short.MAX_VALUE) {
			throw new NumberFormatException("Cannot convert " + i + " to Short.");
		}
		Short s = (short) i;
		return s;
	}
	
	public static Short bigdecimal2Short(BigDecimal bd) {
		Short s = null;
		if (bd != null) {
			if (bd.compareTo(new BigDecimal(Short.MIN_VALUE)) < 0 || bd.compareTo(new BigDecimal(Short.MAX_VALUE)) > 0) {
				throw new NumberFormatException("Cannot convert " + bd.toString() + " to Short.");
			}
			// Null gives null; the range check runs on the full value, and intValue then drops any
			// fraction, so 12.7 gives 12.
			int i = bd.intValue();
			s = new Short((short) i);
		}
		return s;
	}	

	public static Short toShort(boolean value) {
		Short result = Consts.SHORT_FALSE;
		if (value) {
			result = Consts.SHORT_TRUE;
		}
		return result;
	}

	public static Short toShort(Integer value) {
		// The narrowing cast keeps the low 16 bits, so 70000 gives 4464; a null argument throws
		// NullPointerException.
		Short i = (short) value.intValue();
		return i;
	}

	/**
	 * Plain narrowing cast with no range check: 40000 gives -25536.
	 */
	public static Short toShort(int value) {
		Short i = (short) value;
		return i;
	}

	public static boolean toBoolean(Short value) {
		return toBoolean(value, false);
	}

	/**
	 * Null gives defval, any non-zero value gives true, zero gives false.
	 */
	public static boolean toBoolean(Short value, boolean defval) {
		boolean result = false;
		if (value == null) {
			result = defval;
		} else if (value.intValue() != 0) {
			result = true;
		}
		return result;
	}

	public static int toInt(Integer value) {
		int i = 0;
		if (value != null) {
			i = value.intValue();
		}
		return i;
	}

	public static String toYesNo(boolean value) {
		String result = "No";
		if (value) {
			result = "Yes";
		}
		return result;
	}

	public static String toSiNo(boolean value) {
		String result = "NO";
		if (value) {
			result = "SI";
		}
		return result;
	}

	public static String toSN(boolean value) {
		String result = "N";
		if (value) {
			result = "S";
		}
		return result;
	}

	public static BigDecimal toBigDecimal(int i) {
		// Zero returns the shared Consts.BD_ZERO instead of a new instance.
		BigDecimal result = Consts.BD_ZERO;
		if (i != 0) {
			result = new BigDecimal(i);
		}
		return result;
	}

	public static BigDecimal nullToZero(BigDecimal value) {
		BigDecimal result = value;
		if (value == null) {
			result = Consts.BD_ZERO;
		}
		return result;
	}

	public static boolean toBoolean(String value) {
		boolean result = false;
		// Matches true, yes or 1 ignoring case; null and every other string give false.
		if (value != null && (value.toLowerCase().equals("true") || value.toLowerCase().equals("yes") || value.toLowerCase().equals("1")) ) {
			result = true;
		}
		return result;
	}

	public static String toOk(boolean value) {
		String result = "ERROR";
		if (value) {
			result = "OK";
		}
		return result;
	}

	public static String toTrueFalse(boolean value) {
		String result = "false";
		if (value) {
			result = "true";
		}
		return result;
	}

	public static String toString(Short val) {
		return toString(val, "");
	}

	public static String toString(Short val, String defVal) {
		String result = defVal;
		if (val != null) {
			result = String.valueOf(val);
		}
		return result;
	}

	/**
	 * Accepts an optional sign, digits, an optional dot and at least one trailing digit: "-1.5"
	 * and ".5" match, "1." and "1e3" do not. Null throws NullPointerException.
	 */
	public static boolean isNumeric(String number) {
		boolean numeric = false;
		numeric = number.matches("[-+]?\\d*\\.?\\d+");
		return numeric;
	}

	/**
	 * The alphabet has 21 letters, so 0 gives 'a' and 20 gives 'z'; 21 or more throws, while a
	 * negative index fails in the array access.
	 */
	public static char getCharForNumber(int i) {
		char c = Character.MIN_VALUE;
		String italian_alphabet = "abcdefghilmnopqrstuvz"; // no J, K, X, Y, W per l'italiano
		char[] it_alphabet = italian_alphabet.toCharArray();
		if (i < italian_alphabet.length()) {
			String cStr = Character.toString(it_alphabet[i]); //FIXME: Capire perché a volte non dà l'eccezione
			c = cStr.charAt(0);
		} else {
			throw new RuntimeException("Situazione imprevista: i = " + i + " < 21");
		}
		return c;
	}

	/**
	 * Same as getCharForNumber over all 26 letters: 25 gives 'z'.
	 */
	public static char getUkCharForNumber(int i) {
		char c = Character.MIN_VALUE;
		String uk_alphabet = "abcdefghijklmnopqrstuvwxyz";
		char[] uk_alphabets = uk_alphabet.toCharArray();
		if (i < uk_alphabet.length()) {
			String cStr = Character.toString(uk_alphabets[i]);
			c = cStr.charAt(0);
		} else {
			throw new RuntimeException("Situazione imprevista: i = " + i + " < 21");
		}
		return c;
	}

	public static Object to(Object obj, Class<Object> className) 
	{
		Object result = null;
		if (obj != null) {
			// Dispatches on the simple class name: BigDecimal is built from obj.toString(), String
			// returns obj itself without converting it, and any other class goes through
			// Class.cast. Null obj gives null.
			String cs = className.getSimpleName();
			if (cs.equals("BigDecimal")) {
				result = new BigDecimal(obj.toString());
			} else if (cs.equals("String")) {
				result = obj;
			} else {
				result = className.cast(obj);
			}

		}
		return result;
	}

	public static BigDecimal toBigDecimal(String strVal, Locale locale) {
		BigDecimal result = null;
		if (strVal != null) {
			DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance(locale);
			nf.setParseBigDecimal(true);
			// Parsing starts at index 0 and stops at the first character that does not fit the
			// locale's format, so with Locale.ITALY "1.234,5abc" gives 1234.5; if nothing parses
			// the result is null.
			result = (BigDecimal) nf.parse(strVal, new ParsePosition(0));
		}
		return result;
	}

	public static BigDecimal toBigDecimal(Number intVal) {
		BigDecimal result = null;
		if (intVal != null) {
			// The BigDecimal is the exact binary value of the double, so a Float 0.1 gives a long
			// expansion rather than 0.1; integer values up to 2^53 stay exact.
			result = new BigDecimal(intVal.doubleValue());
		}
		return result;
	}
	
	/**
	 * Conversion of java.lang.Integer to the primitive type int (null gives 0)
	 */
	public static int integer2int(Integer integer) {
		 int i = 0;
		 if (integer != null) {
			 i = integer.intValue();
		 }
		return i;
	}	

	public static Money strEuroToMoney(String s) {
		Money m = null;
		try {
			// Input rejected by StringUtils.isNotEmpty gives null.
			if (StringUtils.isNotEmpty(s)) {
				s = s.trim();
				NumberFormat format = NumberFormat.getCurrencyInstance(Locale.ITALY); // Questo tiene conto del simbolo euro
				// A leading euro sign is dropped and the sign is put back where the Italian currency
				// format places it, so that the format can parse both "€ 1.234,56" and a bare number.
				if (s.startsWith("€")) {
					s = s.substring(1).trim();
				}
				s = ((DecimalFormat) format).getPositivePrefix() + s + ((DecimalFormat) format).getPositiveSuffix();
				// Throws ParseException when the string does not begin with an amount the format
				// accepts.
				Number number = format.parse(s);
				if (number != null) {
					// The shortest decimal form of the double is kept, e.g. "0,1" gives 0.1. A
					// parse failure is printed and gives null.
					m = Money.euro(BigDecimal.valueOf(number.doubleValue()));
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return m;
	}
	
}
