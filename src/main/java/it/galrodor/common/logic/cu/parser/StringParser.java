/*
 * Tests whether text looks like a number, percentage, date, year or yes/no flag, and turns numeric
 * text into BigDecimal. Numbers are matched against Italian patterns (dot grouping, comma
 * decimals) and US patterns (comma grouping, dot decimals). toBigDecimal and valoreToBigDecimal
 * try the Italian reading first and parse with that locale's NumberFormat. toBigDecimalEasy
 * instead just strips dots and turns commas into points, and TcuRecord uses it for its numeric
 * fields.
 */
package it.galrodor.common.logic.cu.parser;

import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class StringParser {

	/**
	 * Italian with thousands groups, e.g. "-1.234.567,89"; the next pattern is the ungrouped form,
	 * such as "1234,5".
	 */
	private static final String IT_REGEX1 = "^[+-]?[0-9]{1,3}(\\.[0-9]{3})*(,[0-9]+)?$";
	private static final String IT_REGEX2 = "^[+-]?[0-9]*(,[0-9]+)?$";
	/**
	 * US counterparts: "1,234,567.89" grouped and "1234.5" ungrouped.
	 */
	private static final String US_REGEX1 = "^[+-]?[0-9]{1,3}(,[0-9]{3})*(\\.[0-9]+)?$";
	private static final String US_REGEX2 = "^[+-]?[0-9]*(\\.[0-9]+)?$";

	/**
	 * True for text made only of digits, commas and dots, including the empty string; str must not
	 * be null.
	 */
	public static boolean isNumber(String str) {
		return str.matches("^[0-9\\,.]*$");
	}

	/**
	 * Accepts a fraction from 0 to 1 or a value from 0 to 100, after dropping '%' and reading a
	 * comma as the decimal point: "45%" and "0,5" pass, "150" does not.
	 */
	public static boolean isPercentage(String str) {
		return isPercentage1(str) || isPercentage3(str);
	}

	private static boolean isPercentage3(String str) {
		boolean b = false;
		if ((str != null) && StringUtils.isNotEmpty(str)) {
			str = str.replaceAll("%", "");
			str = str.replaceAll(",", "."); // In italiano si usa la virgola come separatore decimale
			if (isNumber(str)) {
				// isNumber lets through text such as "1.2.3" or ".", which Double.valueOf
				// rejects, so they are not a percentage.
				try {
					Double val = Double.valueOf(str);
					if ((val >= 0) && (val <= 100)) {
						b = true;
					}
				} catch (NumberFormatException e) {
					b = false;
				}
			}
		}
		return b;
	}

	private static boolean isPercentage1(String str) {
		boolean b = false;
		if ((str != null) && StringUtils.isNotEmpty(str)) {
			str = str.replaceAll("%", "");
			str = str.replaceAll(",", "."); // In italiano si usa la virgola come separatore decimale
			if (isNumber(str)) {
				try {
					Double val = Double.valueOf(str);
					if ((val >= 0) && (val <= 1)) {
						b = true;
					}
				} catch (NumberFormatException e) {
					b = false;
				}
			}
		}
		return b;
	}

	/**
	 * Checks the shape only: day 1-31 and month 1-12, each with an optional leading zero, and a
	 * year from 1900 to 2199, e.g. "5/3/2021".
	 */
	public static boolean isDate(String str) {
		boolean b = false;
		if (StringUtils.isNotEmpty(str)) {
			if (str.matches("(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20|21)\\d\\d)")) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Any eight digits pass; the digits are not checked as a real date.
	 */
	public static boolean isDateCompact(String str) {
		boolean b = false;
		if (StringUtils.isNotEmpty(str)) {
			if (str.matches("\\d{8}")) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Case-insensitive, so "si" and "Yes" pass; the empty string also counts, null does not.
	 */
	public static boolean isBoolean(String str) {
		boolean b = false;
		if (str != null) {
			str = str.toUpperCase();
			if (str.equals("1") || str.equals("0") || str.equals("TRUE") || str.equals("FALSE") || str.equals("") || str.equals("SI") || str.equals("YES")
					|| str.equals("NO") || str.equals("S") || str.equals("Y") || str.equals("N")) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Exactly four digits of any value, so "0000" passes.
	 */
	public static boolean isYear(String str) {
		boolean b = false;
		if (StringUtils.isNotEmpty(str)) {
			if ((str.length() == 4) && str.matches("^[0-9]*$")) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * True for any non-empty text without a dot or comma; the other characters are not checked, so
	 * "abc" also gives true.
	 */
	public static boolean isNumberWithoutCommaOrDot(String str) {
		boolean b = false;
		if (StringUtils.isNotEmpty(str)) {
			if (str.contains(".")) {
				b = false;
			} else if (str.contains(",")) {
				b = false;
			} else {
				b = true;
			}
		}
		return b;
	}

	public static boolean isNumberIta(String str) {
		boolean b = false;
		if (StringUtils.isNotEmpty(str)) {
			if (str.matches(IT_REGEX1) || str.matches(IT_REGEX2)) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isNumberUsa(String str) {
		boolean b = false;
		if (StringUtils.isNotEmpty(str)) {
			if (str.matches(US_REGEX1) || str.matches(US_REGEX2)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Every dot is removed and every comma becomes the decimal point: "1.234,56" gives 1234.56.
	 * Text that still fails to parse is printed and gives null.
	 */
	public static BigDecimal toBigDecimalEasy(String str) {
		BigDecimal bd = null;
		if (StringUtils.isNotEmpty(str)) {
			try {
				str = str.replace(".", "");
				str = str.replace(",", ".");
				bd = new BigDecimal(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bd;
	}

	/**
	 * Italian is tried first, so "1.234" reads as 1234 and "1,234" as 1.234, while "1.5" fits only
	 * the US pattern and gives 1.5. Null or empty text gives null, and text fitting neither
	 * pattern throws IllegalArgumentException.
	 */
	public static BigDecimal toBigDecimal(String str) {
		BigDecimal result = null;
		if (StringUtils.isNotEmpty(str)) {
			if (isNumberIta(str)) {
				try {
					NumberFormat nf = NumberFormat.getInstance(Locale.ITALY);
					Number c = nf.parse(str);
					// Going through the double's canonical text keeps ordinary decimals exact, e.g.
					// 0.1 stays 0.1.
					result = BigDecimal.valueOf(c.doubleValue());
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else if (isNumberUsa(str)) {
				try {
					NumberFormat nf = NumberFormat.getInstance(Locale.US);
					Number b = nf.parse(str);
					result = BigDecimal.valueOf(b.doubleValue());
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				throw new IllegalArgumentException();
			}
		}
		return result;
	}

	/**
	 * Unlike toBigDecimal, this checks for empty text only through the format tests, so text that
	 * fits neither pattern throws IllegalArgumentException.
	 */
	public static BigDecimal valoreToBigDecimal(String str, int scale) {
		BigDecimal result = null;

		if (isNumberIta(str)) {
			try {
				NumberFormat nf = NumberFormat.getInstance(Locale.ITALY);
				Number c = nf.parse(str);
				result = BigDecimal.valueOf(c.doubleValue());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if (isNumberUsa(str)) {
			try {
				NumberFormat nf = NumberFormat.getInstance(Locale.US);
				Number b = nf.parse(str);
				result = BigDecimal.valueOf(b.doubleValue());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			throw new IllegalArgumentException();
		}
		if (result != null) {
			// HALF_UP on the shortest decimal form of the double, e.g. "2,345" with scale 2
			// gives 2.35.
			result = result.setScale(scale, RoundingMode.HALF_UP);
		}
		return result;
	}

}
