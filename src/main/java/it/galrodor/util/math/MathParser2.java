/*
 * Evaluates arithmetic text with a recursive-descent parser. processEquation strips spaces, then
 * expression, term and factor call each other and share one cursor, pos, over the string s, so
 * each level consumes characters and leaves pos on the first one it cannot use. expression handles
 * + and -, term handles * and /, and factor handles unary minus, brackets and number tokens, which
 * gives * and / priority over + and -. Number tokens and parseNumber both go through toBigDecimal,
 * which chooses between the Italian and the dot-decimal reading.
 */
package it.galrodor.util.math;

import java.math.BigDecimal;

/**
 * Calcola espressioni come "10,5*2+(3-1)/4" (+ - * /, parentesi, meno unario) e legge numeri
 * scritti all'italiana ("1.234,5") o col punto decimale ("10.5").
 */
public class MathParser2 {

	private final String s;
	private int pos = 0;

	private MathParser2(final String s) {
		this.s = s;
	}

	/**
	 * Everything must be consumed: for "2+3)" parsing stops at ')' with pos 3 against length 4, so
	 * it throws.
	 */
	public static BigDecimal processEquation(final String equation) {
		final MathParser2 p = new MathParser2(equation.replace(" ", ""));
		final BigDecimal result = p.expression();
		if (p.pos != p.s.length()) {
			throw new IllegalArgumentException("Espressione non valida: " + equation);
		}
		return result;
	}

	/** Il numero, o null se il testo non e' un numero. */
	public static Number parseNumber(final String text) {
		try {
			return toBigDecimal(text.trim());
		} catch (final NumberFormatException e) {
			return null;
		}
	}

	private static BigDecimal toBigDecimal(String str) {
		// A comma, or dot groups of exactly three digits, means Italian form: "1.234,5" becomes
		// "1234.5" and "1.234" becomes 1234, while "10.5" stays 10.5.
		if (str.contains(",") || str.matches("[-+]?\\d{1,3}(\\.\\d{3})+")) {
			str = str.replace(".", "").replace(',', '.');
		}
		return new BigDecimal(str);
	}

	private BigDecimal expression() {
		BigDecimal v = term();
		// The loop makes operators left-associative: "8-3-2" is (8-3)-2 = 3.
		while (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
			final char op = s.charAt(pos++);
			final BigDecimal t = term();
			v = op == '+' ? v.add(t) : v.subtract(t);
		}
		return v;
	}

	private BigDecimal term() {
		BigDecimal v = factor();
		while (pos < s.length() && (s.charAt(pos) == '*' || s.charAt(pos) == '/')) {
			final char op = s.charAt(pos++);
			final BigDecimal f = factor();
			v = op == '*' ? v.multiply(f) : v.divide(f, MathUtils.defaultContext);
		}
		return v;
	}

	private BigDecimal factor() {
		// Recursion allows repeated minus signs ("--2" is 2), and the sign binds to one factor
		// before * and / apply.
		if (pos < s.length() && s.charAt(pos) == '-') {
			pos++;
			return factor().negate();
		}
		if (pos < s.length() && s.charAt(pos) == '(') {
			pos++;
			final BigDecimal v = expression();
			if (pos >= s.length() || s.charAt(pos) != ')') {
				throw new IllegalArgumentException("Parentesi non chiusa");
			}
			pos++;
			return v;
		}
		final int start = pos;
		// Only digits, dots and commas form a token, so an empty token (as in "2*+3") makes
		// BigDecimal throw NumberFormatException.
		while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.' || s.charAt(pos) == ',')) {
			pos++;
		}
		return toBigDecimal(s.substring(start, pos));
	}
}
