/*
 * Static helpers for null-tolerant arithmetic, comparison, rounding and formatting over
 * BigDecimal, Money, and boxed or primitive integers. Each method sets its own null rule: some
 * treat null as zero, some pass null through, some return false, and a few throw. Division goes
 * through defaultContext, which keeps 6 significant digits with HALF_UP. Rounding goes through
 * setScale, and the euro helpers round to 2 decimals before rounding to whole units. Static state
 * is limited to constants, the two shared DecimalFormat instances and the logger, which only
 * printDebugDecimal and checkIncongruenza write to.
 */
package it.galrodor.util.math;

import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.Global;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MathUtils {

	static final Logger LOGGER = Logger.getLogger(MathUtils.class.getName());
	
	public static final RoundingMode DEFAULT_ROUNDINGMODE = RoundingMode.HALF_UP;
	/**
	 * Precision counts significant digits, not decimals, so division results such as 10/3 come out
	 * as 3.33333.
	 */
	public static final MathContext defaultContext = new MathContext(6, DEFAULT_ROUNDINGMODE);
	/**
	 * Same rounding mode as defaultContext, but with 12 significant digits.
	 */
	public static final MathContext highPrecisionContext = new MathContext(12, DEFAULT_ROUNDINGMODE);
	public static final String it_pattern = "#,##0.00";
	/**
	 * Shared instance built for the default locale, so grouping and decimal separators follow that
	 * locale; formatNumber uses it for the fixed two-decimal output.
	 */
	public static final DecimalFormat format = new DecimalFormat(it_pattern);
	private static final String trimmed_it_pattern = "#,##0.##";
	/**
	 * Optional decimals: 2.50 prints as 2.5 and 3.00 as 3; DecimalFormat rounds anything past two
	 * decimals with its default HALF_EVEN.
	 */
	public static final DecimalFormat trimmed_format = new DecimalFormat(trimmed_it_pattern);
	public static final int FB_FIELDS_MAX_DECIMAL = 6;

	public static Money addPercent(Money money, BigDecimal sum) {
		// The result is money plus money times sum, so a sum of 0.10 on 100 gives 110, and the
		// rounding is left to Money.
		Money tot = money.add(money.multiply(sum));
		return tot;
	}

	public static int addWithNull(int totalbox, Short boxes) {
		int tot = totalbox;
		if (boxes != null) {
			// A null box count leaves totalbox unchanged.
			tot = tot + boxes.intValue();
		}
		return tot;
	}

	public static Short addWithNull(Short box1, Short box2) {
		int tot = 0;
		if (box1 != null) {
			tot = tot + box1.shortValue();
		}
		if (box2 != null) {
			tot = tot + box2.shortValue();
		}
		// The sum is computed as an int and then narrowed, so 30000 + 30000 = 60000 comes back as
		// -5536.
		return int2Short(tot);
	}

	private static void bigdecimal_demo() {
		BigDecimal bd1 = new BigDecimal("1.000001");
		BigDecimal bd2 = new BigDecimal("0.000001");
		BigDecimal bd3 = new BigDecimal("0.000000");
		BigDecimal bd4 = new BigDecimal("11.000000");
		BigDecimal bd5 = new BigDecimal("11.000001");
		BigDecimal bd6 = new BigDecimal("0");
		BigDecimal bd7 = new BigDecimal("0.0");
		BigDecimal bd8 = new BigDecimal("0.000");
		BigDecimal bd9 = new BigDecimal("0.1");
		BigDecimal bd10 = new BigDecimal("1.0");
		bigdecimal_dump(bd1);
		bigdecimal_dump(bd2);
		bigdecimal_dump(bd3);
		bigdecimal_dump(bd4);
		bigdecimal_dump(bd5);
		bigdecimal_dump(bd6);
		bigdecimal_dump(bd7);
		bigdecimal_dump(bd8);
		bigdecimal_dump(bd9);
		bigdecimal_dump(bd10);
	}

	private static void bigdecimal_dump(BigDecimal bd) {
		int scale = bd.scale();
		int precision = bd.precision();
		// This gives the count of digits left of the point, and it can be negative: 0.000001 has
		// precision 1 and scale 6, giving -5.
		int int_part_num = precision - scale;
		Global.print("bd: " + String.valueOf(bd));
		Global.print("--> precision: " + precision); // Number of digits in the unscaled value [la parte intera più la parte frazionaria senza i separatori]
		Global.print("--> scale: " + scale); // Number of digits to the right of the decimal point
		Global.print("--> int_part_num: " + int_part_num); // ...to the left of the decimal point
	}

	@Deprecated
	/*
	 * Brutal conversion to short. Pay attention!
	 */
	public static Short bigdecimal2short(BigDecimal bd) {
		Short result = null;
		if (bd != null) {
			// shortValue drops the fraction and keeps only the low 16 bits, so 3.9 becomes 3 and
			// 40000 becomes -25536.
			short s = bd.shortValue();
			result = Short.valueOf(s);
		}
		return result;
	}

	public static BigDecimal castToBigDecimal(Object object) {
		BigDecimal bd = null;
		if (object != null) {
			// Any non-null object that is not a BigDecimal makes this cast throw
			// ClassCastException.
			bd = (BigDecimal) object; // TODO: testare meglio...
		}
		return bd;
	}

	public static BigDecimal divide(BigDecimal decimal, int divisor) {
		BigDecimal quoziente = BigDecimal.ZERO;
		// The zero check runs before the null check, so divisor 0 throws even when decimal is
		// null, while any other divisor turns a null decimal into BigDecimal.ZERO.
		if (divisor != 0) {
			BigDecimal divisorNew = new BigDecimal(divisor);
			if (decimal == null) {
				return BigDecimal.ZERO;
			}
			return decimal.divide(divisorNew, defaultContext);
		} else {
			throw new ArithmeticException("Divisor is zero");
		}
	}

	public static BigDecimal divide(BigDecimal bd1, BigDecimal bd2) {
		BigDecimal quoziente = BigDecimal.ZERO;
		// A null or zero divisor throws, and so does a null dividend.
		if ((bd1 != null) && (isDifferentFromZero(bd2))) {
			// With 6 significant digits, 1/3 gives 0.333333, and 10000000/3 gives 3.33333E+6, not
			// a value with 6 decimals.
			quoziente = bd1.divide(bd2, defaultContext);
		} else {
			throw new ArithmeticException("Divisor is null or zero");
		}
		return quoziente;
	}

	public static BigDecimal divide(int dividend, BigDecimal divisor) {
		BigDecimal bd1 = BigDecimal.ZERO;
		if (dividend != 0) {
			bd1 = new BigDecimal(dividend);
		}
		// A zero divisor makes BigDecimal.divide throw ArithmeticException, and a null divisor
		// throws NullPointerException.
		BigDecimal quoziente = bd1.divide(divisor, defaultContext);
		return quoziente;
	}

	public static BigDecimal divide(int dividend, int divisor) {
		BigDecimal bd1 = new BigDecimal(dividend);
		BigDecimal bd2 = new BigDecimal(divisor);
		// For example 7/2 gives 3.5 and 2/3 gives 0.666667; divisor 0 throws ArithmeticException
		// from BigDecimal.
		BigDecimal quoziente = bd1.divide(bd2, defaultContext);
		return quoziente;
	}

	private static BigDecimal trimAdvanced(BigDecimal bd, int defaultScale) { // strip trailing zeros
		BigDecimal bd2 = null;
		if (bd != null) {
			BigDecimal bd_trimmed = trim(bd);
			int scale_trimmed = bd_trimmed.scale();
			// stripTrailingZeros can turn 10.0 into 1E+1 with scale -1, which would print in
			// exponent form elsewhere, so the untrimmed value is rescaled instead: 10.0 becomes
			// 10.000000, while 2.500 becomes 2.5.
			if (scale_trimmed < 0) {
				// the stripped value has a negative scale: use the default scale instead
				bd = bd.setScale(defaultScale, DEFAULT_ROUNDINGMODE);
				bd2 = bd;
			} else {
				bd2 = bd_trimmed;
			}
		}
		return bd2;
	}

	public static String formatNumber(BigDecimal bd, boolean trimmed) {
		String str = "";
		if (bd != null) {
			int DEFAULT_SCALE = 6; // 6 cifre decimali
			// Trimming first means the DecimalFormat sees the shortest form of the value, except
			// for whole tens, which keep defaultScale decimals.
			bd = trimAdvanced(bd, DEFAULT_SCALE);
			if (trimmed) {
				str =	trimmed_format.format(bd);
			}
			else {
				str = format.format(bd);
			}
		}
		return str;
	}

	/**
	 * Arrotonda il valore bd in modo da mostrare solo 2 cifre dopo il separatore decimale.
	 * @param bd
	 * @param notFound
	 */
	public static String format2(BigDecimal bd, String notFound) { // mostrare o no il segno di sottrazione??
		String str = notFound;
		if (bd != null) {
			// Rounding here, with Money's mode, means the pattern's two decimals never trigger
			// DecimalFormat's own HALF_EVEN rounding; null input returns notFound unchanged.
			bd = bd.setScale(2, Money.DEFAULT_ROUNDINGMODE);
			String pattern = it_pattern;
			DecimalFormat df = new DecimalFormat(pattern);
			df.setGroupingUsed(true);
			str = df.format(bd);
		}
		return str;
	}

	public static Integer getGreater(Integer n1, Integer n2) {
		Integer n3 = null;
		if ((n1 != null) && (n2 != null)) {
			// On a tie n1 is returned; a null in either argument throws instead of picking the
			// other value.
			if (n1.compareTo(n2) >= 0) {
				n3 = n1;
			} else {
				n3 = n2;
			}
		} else {
			throw new RuntimeException("Errore nl metodo getMaggiore(): n1 = " + n1 + " n2 = " + n2);
		}
		return n3;
	}

	public static int getMin(int a, int b) {
		if (a <= b) {
			return a;
		}
		return b;
	}

	public static int getMax(int a, int b) {
		if (a >= b) {
			return a;
		}
		return b;
	}

	public static int getPositiveValueOrZero(int a) {
		int positive = 0;
		// Any negative input, including Integer.MIN_VALUE, maps to 0.
		if (a >= 0) {
			positive = a;
		}
		return positive;
	}

	
	public static BigDecimal getPositiveValueOrZero(BigDecimal bd) {
		// Null, zero and negative values all give Consts.BD_ZERO, so this never returns null.
		if(isGreaterThanZero(bd)) {
			return bd;
		}
		return Consts.BD_ZERO;
	}
	
	@Deprecated
	public static BigDecimal int2bd(int a) {
		BigDecimal bd = new BigDecimal(a);
		return bd;
	}

	@Deprecated
	private static Short int2Short(int a) {
		// The cast keeps the low 16 bits, so 40000 becomes -25536.
		Short s = new Short((short) a);
		return s;
	}

	@Deprecated
	public static int integer2int(Integer n) {
		int a = 0;
		if (n != null) {
			a = n.intValue();
		}
		return a;
	}

	/**
	 * Restituisce la parte intera di euro arrotondata al valore in unità di euro
	 * 
	 * @param bd
	 * @return
	 */
	public static int integerPartRoundedAsEuro(BigDecimal bd) {
		int n = 0;
		// Null input gives 0; 2.495 is first rounded to 2.50 and then to 3, so the result is 3,
		// not the 2 a single rounding step would give.
		BigDecimal bd2 = roundDecimalToUnitAsEuro(bd);
		if (bd2 != null) {
			n = bd2.intValue();
		}
		return n;
	}

	public static boolean isDifferentFromZero(BigDecimal bd) {
		boolean b = false;
		if (bd != null) {
			// compareTo ignores scale, so 0.00 and 0 both count as zero; null counts as not
			// different from zero.
			if (bd.compareTo(Consts.BD_ZERO) != 0) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isDifferentFromZero(Money m) {
		boolean b = false;
		if (m != null) {
			b = isDifferentFromZero(m.getValue());
		}
		return b;
	}

	public static boolean areEqual(BigDecimal bd1, BigDecimal bd2) { // TODO PREREQUIRE
		boolean b = false;
		// Both arguments must be non-null, or compareTo throws NullPointerException; scale is
		// ignored, so 2.0 and 2.00 are equal.
		int n = bd1.compareTo(bd2);
		if (n == 0) {
			b = true;
		}
		return b;
	}

	public static boolean areEqual(Integer id1, Integer id2) {
		boolean b = false;
		if ((id1 != null) && (id2 != null)) {
			if (id1.equals(id2)) {
				b = true;
			}
		} else if ((id1 == null) && (id2 == null)) {
			b = true;
		}
		return b;
	}

	public static boolean isGreaterThan(BigDecimal bd, int a) {
		// A null bd makes the BigDecimal overload return false.
		return isGreaterThan(bd, new BigDecimal(a));
	}

	public static boolean isGreaterThan(BigDecimal bd1, BigDecimal bd2) {
		boolean b = false;
		if ((bd1 != null) && (bd2 != null)) {
			if (bd1.compareTo(bd2) > 0) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isAnyGreaterThanZero(BigDecimal... args) {
		// A null or empty array and an array of nulls all give false; the loop stops at the first
		// positive value.
		if ((args != null) && (args.length > 0)) {
			for (BigDecimal bd : args) {
				if (bd != null) {
					boolean b = isGreaterThanZero(bd);
					if (b == true) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isAnyGreaterThanZero(List<BigDecimal> list) {
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				BigDecimal bd = list.get(i);
				if (bd != null) {
					boolean b = isGreaterThanZero(bd);
					if (b == true) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Overload resolution picks the BigDecimal and Short versions for arguments of those static
	 * types, so this one serves other Number subclasses and values typed as Number.
	 */
	public static boolean isGreaterThanZero(Number n) {
		boolean b = false;
		if (n != null) {
			float f = n.floatValue();
			if (f > 0.0f) { // funziona con qualsiasi sottoclasse di Number (Integer, Short, BigDecimal, Byte, etc...)
				b = true;
			}
		}
		return b;
	}

	public static boolean isGreaterThanZero(BigDecimal bd) {
		boolean b = false;
		if (bd != null) {
			int compare = bd.compareTo(Consts.BD_ZERO);
			// BigDecimal.compareTo returns exactly -1, 0 or 1, which is why the test against 1
			// works.
			if (compare == 1) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isInRange(int a, int a1, int a2) {
		boolean b = false;
		// Both bounds are inclusive, so isInRange(5, 5, 5) is true, and a1 greater than a2 gives
		// false for every a.
		if ((a >= a1) && (a <= a2)) {
			b = true;
		}
		return b;
	}

	// TODO SUBSTITUTE???
	public static boolean isEqual2(BigDecimal bd1, BigDecimal bd2) {
		boolean b = false;
		// Unlike isEqual, null counts as zero here: (null, 0.00) is true, while (null, 1) is still
		// false.
		if ((bd1 != null) && (bd2 != null) && (bd1.compareTo(bd2) == 0)) {
			b = true;
		} else if ((bd1 == null) && (bd2 == null)) {
			b = true;
		} else if ((bd1 == null) && (isZero(bd2))) {
			b = true;
		} else if ((isZero(bd1)) && (bd2 == null)) {
			b = true;
		}
		return b;
	}

	public static boolean isEqual(BigDecimal bd1, BigDecimal bd2) {
		boolean b = false;
		if ((bd1 != null) && (bd2 != null) && (bd1.compareTo(bd2) == 0)) {
			b = true;
		} else if ((bd1 == null) && (bd2 == null)) {
			b = true;
		}
		return b;
	}

	public static boolean isLess(BigDecimal bd1, BigDecimal bd2) {
		boolean b = false;
		if ((bd1 != null) && (bd2 != null)) {
			int n = bd1.compareTo(bd2);
			if (n == -1) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isLessOrEqual(BigDecimal bd1, BigDecimal bd2) {
		// Two nulls count as less-or-equal through isEqual, while one null gives false.
		return isLess(bd1,bd2) || isEqual(bd1, bd2);
	}

	public static boolean isLess(int a, int b) {
		boolean da_controllare = false;
		if (a < b) {
			da_controllare = true;
		}
		return da_controllare;
	}

	public static boolean isLessThanZero(BigDecimal bd) {
		boolean b = false;
		if (bd != null) {
			int compare = bd.compareTo(Consts.BD_ZERO);
			if (compare == -1) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isLessThan(BigDecimal bd, int i) {
		boolean b = false;
		if (bd != null) {
			int compare = bd.compareTo(new BigDecimal(i));
			if (compare == -1) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isLessThanUno(BigDecimal bd) {
		boolean b = false;
		if (bd != null) {
			// The threshold is Consts.BD_UNO; null gives false.
			int compare = bd.compareTo(Consts.BD_UNO);
			if (compare == -1) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isPositive(BigDecimal bd) {
		boolean b = false;
		// Unlike isNegative, there is no null check here, so a null argument throws
		// NullPointerException.
		int s = bd.signum();
		if (s == 1) {
			b = true;
		}
		return b;
	}

	public static boolean isNegative(BigDecimal bd) {
		boolean b = false;
		if (bd != null) {
			int s = bd.signum();
			if (s == -1) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isZero(BigDecimal bd) {
		boolean b = false;
		if (bd != null) {
			int n = bd.compareTo(Consts.BD_ZERO);
			if (n == 0) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isZeroOrNull(BigDecimal bd) {
		boolean b = false;
		if (bd == null) {
			b = true;
		} else {
			b = isZero(bd);
		}
		return b;
	}

	public static int max(int a, int b) {
		int max = 0;
		if (a >= b) {
			max = a;
		} else {
			max = b;
		}
		return max;
	}

	public static BigDecimal min(BigDecimal bd1, BigDecimal bd2) {
		BigDecimal result = null;
		// A single null is ignored and the other value is returned; two nulls give null, and on a
		// tie bd1 wins.
		if (bd1 == null && bd2 != null) {
			result = bd2;
		} else if (bd1 != null && bd2 == null) {
			result = bd1;
		}
		if (bd1 != null && bd2 != null) {
			if (bd1.compareTo(bd2) <= 0) {
				result = bd1;
			} else {
				result = bd2;
			}
		}
		return result;
	}

	public static int min(int a, int b) {
		int min = 0;
		if (a <= b) {
			min = a;
		} else {
			min = b;
		}
		return min;
	}

	public static BigDecimal multiplyWithNull(BigDecimal... values) { // TODO: differentiate BigDecimal.ZERO value from null value
		BigDecimal tot = null;
		for (BigDecimal bd : values) {
			// Any null element makes the whole product null, and an empty argument list also gives
			// null; the product's scale is the sum of the scales, so 1.5 times 2.0 is 3.00.
			if ((tot == null) && (bd == null)) {
				return null;
			} else if (tot == null) {
				tot = bd;
			} else {
				if (bd != null) {
					tot = tot.multiply(bd);
				}
				else {
					return null;
				}
			}
		}
		return tot;
	}

	public static BigDecimal negate(BigDecimal value) {
		BigDecimal bd = null;
		if (value != null) {
			bd = value.negate();
		}
		return bd;
	}

	public static void printDebugDecimal(BigDecimal bd) {
		BigDecimal bd_trimmed = MathUtils.trim(bd);
		// bd must be non-null, because trim passes null through and this call then throws; the
		// output only appears when the logger level allows FINE.
		int scale = bd.scale();
		int scale_trimmed = bd_trimmed.scale();
		int prec = bd.precision();
		LOGGER.fine("precision (before trim): " + prec); // The precision is the number of digits in the unscaled value.
		LOGGER.fine("scale (before trim): " + scale);
		LOGGER.fine("bd (before trim): " + bd);
		LOGGER.fine("bd_trimmed: " + bd_trimmed);
		prec = bd_trimmed.precision();
		LOGGER.fine("precision: " + prec);
		LOGGER.fine("scale_trimmed: " + scale_trimmed);
		bd = bd.stripTrailingZeros();
		LOGGER.fine("  --> stripped " + bd);
	}

	public static void printMinMax() {
		System.out.println("Byte.MIN = " + Byte.MIN_VALUE); // -128
		System.out.println("Byte.MAX = " + Byte.MAX_VALUE); // 127

		System.out.println("Short.MIN = " + Short.MIN_VALUE); // -32768
		System.out.println("Short.MAX = " + Short.MAX_VALUE); // 32767

		System.out.println("Integer.MIN = " + Integer.MIN_VALUE); // -2147483648
		System.out.println("Integer.MAX = " + Integer.MAX_VALUE); // 2147483647

		System.out.println("Long.MIN = " + Long.MIN_VALUE); // -9223372036854775808
		System.out.println("Long.MAX = " + Long.MAX_VALUE); // 9223372036854775807

		System.out.println("Float.MIN = " + Float.MIN_VALUE); // 1.4E-45
		System.out.println("Float.MAX = " + Float.MAX_VALUE); // 3.4028235E38

		System.out.println("Double.MIN = " + Double.MIN_VALUE); // 4.9E-324
		System.out.println("Double.MAX = " + Double.MAX_VALUE); // 1.7976931348623157E308
	}

	/**
	 * arrotondamento
	 * 
	 * @param bd
	 * @param decimal_digits 
	 * @param rm 
	 * @return
	 */
	public static BigDecimal roundDecimalOld(BigDecimal bd, int decimal_digits, RoundingMode rm) {
		BigDecimal rounded = null;
		if (bd != null) {
			int scale = bd.scale();
			// Capping decimal_digits at the current scale means the value is never padded: 1.5
			// with 2 digits stays 1.5, while 1.2345 becomes 1.23.
			if (decimal_digits > scale) {
				decimal_digits = scale; // per evitare di mettere degli zeri alla fine, inutili
			}
			int prec = bd.precision();
			rounded = bd.setScale(decimal_digits, rm);
		}
		return rounded;
	}

	/**
	 * arrotondamento
	 * 
	 * @param bd
	 * @param decimal_digits 
	 * @param rm 
	 * @return
	 */
	public static BigDecimal roundDecimalNew(BigDecimal bd, int decimal_digits, RoundingMode rm) {
		MathContext mc_round = new MathContext(decimal_digits, rm);
		// MathContext precision counts significant digits, so 123.456 with 2 digits becomes
		// 1.2E+2, and 0 digits means no rounding at all; bd must be non-null.
		BigDecimal rounded = bd.round(mc_round);
		return rounded;
	}

	/**
	 * arrotondamento
	 * 
	 * @param bd
	 * @param decimal_digits 
	 * @param rm 
	 * @return
	 */
	public static BigDecimal roundDecimal(BigDecimal bd, int decimal_digits, RoundingMode rm) {
		// Rounding is based on decimals through roundDecimalOld, not on significant digits.
		return roundDecimalOld(bd, decimal_digits, rm);
	}

	/**
	 * arrotondamento
	 * 
	 * @param bd
	 * @param decimal_digits 
	 * @return
	 */
	public static BigDecimal roundDecimal(BigDecimal bd, int decimal_digits) {
		return roundDecimalOld(bd, decimal_digits, DEFAULT_ROUNDINGMODE);
	}

	public static BigDecimal roundDecimalToUnitAsEuro(BigDecimal bd) {
		BigDecimal result = null;
		if (bd != null) {
			// Rounding in two steps can carry a half up: 2.495 becomes 2.50 and then 3, while
			// 2.4949 becomes 2.49 and then 2.
			result = bd.setScale(2, RoundingMode.HALF_UP);
			result = result.setScale(0, RoundingMode.HALF_UP);
		}
		return result;
	}

	public static BigDecimal demo1(BigDecimal bd) {
		// demo1 and demo2 differ only on exact halves: 1.005 gives 1.01 here and 1.00 in demo2.
		BigDecimal result = bd.setScale(2, RoundingMode.HALF_UP);
		return result;
	}

	public static BigDecimal demo2(BigDecimal bd) {
		BigDecimal result = bd.setScale(2, RoundingMode.HALF_DOWN);
		return result;
	}

	@Deprecated
	public static BigDecimal roundDecimalToUnitDown(BigDecimal bd) {
		BigDecimal result = bd.setScale(2, RoundingMode.HALF_DOWN); // 1.00(0,2)
		// Rounding in two HALF_DOWN steps: 2.505 becomes 2.50 and then 2, but 2.5051 becomes 2.51
		// and then 3.
		result = result.setScale(0, RoundingMode.HALF_DOWN);// 1(0,0)
		return result;
	}

	public static int roundToUnit_(BigDecimal bd) {
		int result = 0;
		if (bd != null) {
			// This is a single HALF_UP step, so 2.495 gives 2, unlike integerPartRoundedAsEuro;
			// null gives 0.
			BigDecimal bd_rounded = bd.setScale(0, RoundingMode.HALF_UP);
			result = bd_rounded.intValue();
		}
		return result;
	}

	@Deprecated
	public static int short2Int(Short s) {
		int a = 0;
		if (s != null) {
			a = s.intValue();
		}
		return a;
	}

	@Deprecated
	public static Integer short2Integer(Short s) {
		Integer i = null;
		if (s != null) {
			i = new Integer(s.shortValue());
		}
		return i;
	}

	@Deprecated
	public static Money subtractWithNull(Money... args) {
		Money result = null;
		if ((args != null) && (args.length > 0)) {
			// A lone argument is returned as is, even when it is null; with more arguments a null
			// first element is replaced by Money.euro(), and null later elements are skipped.
			Money m0 = args[0];
			result = m0; // primo elemento
			if (args.length > 1) {
				if (result == null) {
					result = Money.euro();
				}
				for (int i = 1; i < args.length; i++) {
					Money m = args[i]; // partiamo dal secondo elemento che sottrarremo al primo
					if (m != null) {
						result = result.subtract(m);
					}
				}
			}
		}
		return result;
	}

	public static BigDecimal subtractWithNull(BigDecimal... args) {
		BigDecimal result = null;
		if ((args != null) && (args.length > 0)) {
			BigDecimal bd0 = args[0];
			result = bd0; // primo elemento
			if (args.length > 1) {
				if (result == null) {
					// For example (null, 5) gives Consts.BD_ZERO minus 5, and (10, null, 3) gives
					// 7.
					result = Consts.BD_ZERO; // NB. con un valore null, mai!
				}
				for (int i = 1; i < args.length; i++) {
					BigDecimal bd = args[i]; // partiamo dal secondo elemento che sottrarremo al primo
					if (bd != null) {
						result = result.subtract(bd);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Si arrotonda ogni singolo elemento e poi si somma tutto. Funziona bene solo per i prezzi in euro... (li arrotonda al 2o decimale)
	 * 
	 * @param list
	 * @return
	 */
	public static BigDecimal roundAsEuroAndThanSum(List<BigDecimal> list) {
		BigDecimal tot = null;
		if (list != null) {
			List<Money> list2 = new ArrayList<Money>();
			for (BigDecimal bigDecimal : list) {
				// Each value is wrapped as euro Money, and the rounding and summing are left to
				// Money.roundAndSumArray; a null list or a null total gives null.
				Money m = Money.euro(bigDecimal);
				list2.add(m);
			}
			Money m2 = Money.roundAndSumArray(list2);
			if (m2 != null) {
				tot = m2.getValue();
			}
		}
		return tot;
	}

	public static BigDecimal subtractArray(List<BigDecimal> list) {
		BigDecimal result = null;
		if (list != null) {
			int n = 0;
			result = Consts.BD_ZERO;
			Iterator<BigDecimal> iter = list.iterator();
			while (iter.hasNext()) {
				// n counts nulls too, so a null first element leaves Consts.BD_ZERO as the start:
				// [null, 5, 2] gives zero minus 7, and [10, null, 3] gives 7.
				n++;
				BigDecimal bd = iter.next();
				if (bd != null) {
					if (n == 1) {
						result = bd;
					} else {
						result = result.subtract(bd);
					}
				}
			}
		}
		return result;
	}

	public static BigDecimal sumArray(List<BigDecimal> list) {
		BigDecimal result = null;
		if (list != null) {
			// A null list gives null, while an empty list or a list of nulls gives Consts.BD_ZERO.
			result = Consts.BD_ZERO;
			Iterator<BigDecimal> iter = list.iterator();
			while (iter.hasNext()) {
				BigDecimal bd = iter.next();
				if (bd != null) {
					result = result.add(bd);
				}
			}
		}
		return result;
	}

	public static BigDecimal sumWithNull(BigDecimal... args) {
		BigDecimal result = Consts.BD_ZERO;
		// Null elements are skipped, but a null array itself makes the for-each throw
		// NullPointerException.
		for (BigDecimal bd : args) {
			if (bd != null) {
				result = result.add(bd);
			}
		}
		return result;
	}

	public static Integer sumWithNull(Integer a, Integer b) {
		Integer result = null;
		result = Consts.INTEGER_ZERO;
		if (a != null) {
			// Auto-unboxing and reboxing; int overflow wraps silently.
			result = result + a;
		}
		if (b != null) {
			result = result + b;
		}
		return result;
	}

	public static Short sumWithNull(Short a, Short b) {
		short s = 0;
		if (a != null) {
			// Each step is narrowed to short, so the sum wraps the same way as int2Short.
			s = (short) (s + a.shortValue());
		}
		if (b != null) {
			s = (short) (s + b.shortValue());
		}
		return new Short(s);
	}

	@Deprecated
	public static Money sumWithNull(Money m1, Money m2) {
		// Starts from Money.euro() so that two null arguments still give a Money object rather
		// than null.
		Money result = Money.euro();
		if (m1 != null) {
			result = result.add(m1);
		}
		if (m2 != null) {
			result = result.add(m2);
		}
		return result;
	}

	public static void testBigDecimal() {
		BigDecimal bd = null;
		{
			// Each value goes to printDebugDecimal, so the output appears only at the FINE log
			// level.
			bd = new BigDecimal("0");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("1");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("10");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("0.1");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("10.1");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("110.1");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("110.10");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("00.1");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("0.01");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("0.0100");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("0.10");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("0.100");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("0.10001");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("0.1000100");
			MathUtils.printDebugDecimal(bd);

			bd = new BigDecimal("1000");
			MathUtils.printDebugDecimal(bd);

			bd = new BigDecimal("10.23");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("10.234");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("10.230");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("10.200");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("10.2340");
			MathUtils.printDebugDecimal(bd);
			bd = new BigDecimal("10.23400");
		}
	}

	@Deprecated // vedi round
	public static Integer toInteger(BigDecimal bd) {
		Integer result = null;
		if (bd != null) {
			RoundingMode rm = RoundingMode.HALF_UP;
			// Precision 0 means unlimited, so this round changes nothing and setScale does the
			// rounding: 2.5 gives 3 and -2.5 gives -3; intValue keeps only the low 32 bits of
			// values outside int range.
			MathContext context = new MathContext(0, rm);
			bd = bd.round(context); // TODO: controllare se va bene
			bd = bd.setScale(0, rm);
			result = bd.intValue();
		}
		return result;
	}

	public static Integer toUpperInteger(BigDecimal bd) {
		Integer result = null;
		if (bd != null) {
			// UP rounds away from zero, so 2.1 gives 3 and -2.1 gives -3.
			RoundingMode rm = RoundingMode.UP;
			MathContext context = new MathContext(0, rm);
			bd = bd.round(context);
			bd = bd.setScale(0, rm);
			result = bd.intValue();
		}
		return result;
	}

	public static BigDecimal trim(BigDecimal bd) {
		BigDecimal bd2 = bd;
		// The scale check leaves whole numbers like 100 alone, so they do not become 1E+2; 10.0
		// still strips to 1E+1 with scale -1.
		if ((bd != null) && (bd.scale() > 0)) {
			bd2 = bd.stripTrailingZeros();
		}
		return bd2;
	}

	public static BigDecimal truncDecimal(BigDecimal bd, int decimal_digits) {
		// This truncates toward zero through roundDecimalOld, so 1.239 gives 1.23, -1.239 gives
		// -1.23, and values with fewer decimals are unchanged.
		return roundDecimal(bd, decimal_digits, RoundingMode.DOWN);
	}

	/**
	 * Restituisce la parte intera di un valore troncandolo al valore in unità di euro.
	 * Se il valore parametro è negativo, l'estremo viene preso di quel valore che è superiore al valore parametro ed è il più vicino allo stesso (per eccesso).
	 * Se il valore parametro è positivo, l'estremo viene preso di quel valore che è inferiore al valore parametro ed è il più vicino allo stesso (per difetto).
	 * Es -360.58 diventa -360. Es. 360.56 diventa 360
	 * @param bd
	 * @return
	 */
	public static int truncToInt2(BigDecimal bd) {
		int n = 0;
		// bd must be non-null here; truncToInt is the null-tolerant variant and returns 0 for
		// null.
		BigDecimal bd2 = bd.setScale(0, RoundingMode.DOWN);
		if (bd2 != null) {
			n = bd2.intValue();
		}
		return n;
	}

	/**
	 * Restituisce la parte intera di un valore troncandolo al valore in unità di euro.
	 * Se il valore parametro è negativo, l'estremo viene preso di quel valore che è superiore al valore parametro ed è il più vicino allo stesso (per eccesso).
	 * Se il valore parametro è positivo, l'estremo viene preso di quel valore che è inferiore al valore parametro ed è il più vicino allo stesso (per difetto).
	 * Es -360.58 diventa -360. Es. 360.56 diventa 360
	 * @param bd
	 * @return
	 */
	public static int truncToInt(BigDecimal bd) {
		int n = 0;
		BigDecimal bd2 = truncToUnit(bd);
		if (bd2 != null) {
			n = bd2.intValue();
		}
		return n;
	}

	/**
	 * Trunca al valore unità.
	 * 
	 * @param bd
	 * @return
	 */
	public static BigDecimal truncToUnit(BigDecimal bd) {
		BigDecimal result = null;
		if (bd != null) {
			result = bd.setScale(0, RoundingMode.DOWN);
		}
		return result;
	}

	/**
	 * This is an instance method, so it needs a MathUtils object; it draws from the full int
	 * range, negatives included, with a new Random on each call.
	 */
	public Integer getRandomInt() {
		Random r = new Random();
		int n = r.nextInt();
		return n;
	}

	public static BigDecimal getMax(BigDecimal bd1, BigDecimal bd2) {
		BigDecimal max = null;
		// When both are null, bd2 (null) is returned; on a tie bd1 wins.
		if (bd1 == null) {
			max = bd2;
		} else if (bd2 == null) {
			max = bd1;
		} else {
			if (bd1.compareTo(bd2) >= 0) {
				max = bd1;
			} else {
				max = bd2;
			}
		}
		return max;
	}

	public static BigDecimal toBigDecimal(int n) {
		BigDecimal bd = Consts.BD_ZERO;
		// Zero returns the shared Consts.BD_ZERO instead of a new object.
		if (n != 0) {
			bd = new BigDecimal(n);
		}
		return bd;
	}

	public static BigDecimal getHalf(BigDecimal bd) {
		BigDecimal bd2 = null;
		if (bd != null) {
			BigDecimal due = new BigDecimal("2");
			// With 6 significant digits, 7 gives 3.5 but 1234567 gives 617284 rather than
			// 617283.5.
			bd2 = bd.divide(due, defaultContext);
		}
		return bd2;
	}

	public static int divideAndRoundUp(int x, int y) {
		int z = 0;
		// Integer division truncates, and a non-zero remainder adds one, so 7 and 2 give 4 while 6
		// and 2 give 3; y == 0 throws ArithmeticException.
		z = x / y;
		if (x % y != 0) {
			z++;
		}
		return z;
	}

	public static BigDecimal roundAndSum(BigDecimal... many) {
		BigDecimal tot =  Consts.BD_ZERO;
		for(BigDecimal bd:many) {
			if(bd!=null) {
				// Rounding each term first changes totals: 0.005 + 0.005 gives 0.01 + 0.01 = 0.02,
				// where summing first would give 0.010.
				BigDecimal bd_rounded = bd.setScale(2,RoundingMode.HALF_UP);
				tot = tot.add(bd_rounded);
			}
		}
		return tot;
	}

	public static boolean isGreaterThanZero(Short n) {
		boolean b = false;
		if(n!=null) {
			int a = n.intValue();
			if (a > 0) {
				b = true;
			}
		}
		return b;
	}

	public static BigDecimal nullToZero(BigDecimal value) {
		if(value==null) {
			value = Consts.BD_ZERO;
		}
		return value;
	}

	@Deprecated // TODO SUBSTITUITE with ListUtils.getList
	public static List<BigDecimal> factoryList(BigDecimal... args) {
		List<BigDecimal> list = null;
		// A null or empty argument list gives null rather than an empty list; null elements are
		// dropped, so all-null arguments give an empty list.
		if ((args != null) && (args.length > 0)) {
			list = new ArrayList<BigDecimal>();
			for (int i = 0; i < args.length; i++) {
				BigDecimal bd = args[i];
				if (bd != null) {
					list.add(bd);
				}
			}
		}
		return list;
	}

	/**
	 * Es. 2.34 diventa 234
	 * @param bd
	 * @return
	 */
	public static int withoutSeparator(BigDecimal bd) { // 2.34 --> 234
		// Multiplying by 10 to the scale exposes the unscaled digits: 2.34 times 100 gives 234.00,
		// so the result is 234; a negative scale makes pow throw ArithmeticException.
		BigDecimal bd2 = bd.multiply(new BigDecimal(10).pow(bd.scale()));
		return bd2.intValue();
	}

	public static boolean isBetween(BigDecimal from, BigDecimal bd, BigDecimal to) {
		boolean b = false;
		if(bd!=null) {
			// A null bound leaves that side open and both bounds are inclusive: with from 1 and to
			// 5, 5 is in and 0 is out, and with from null, -100 is in; a null bd is never in.
			if (from == null) {
				b = true;
			} else {
				b = bd.compareTo(from) >= 0 ? true : false;
			}
			if (to != null) {
				b = b && bd.compareTo(to) <= 0 ? true : false;
			}
		}
		return b;
	}

	public static boolean isGreaterThanZero(List<BigDecimal> list) {
		boolean b = false;
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				BigDecimal bd = (BigDecimal) iterator.next();
				// Returns at the first positive element; nulls count as not positive.
				b = MathUtils.isGreaterThanZero(bd);
				if (b == true) {
					b = true;
					return b;
				}
			} // end while
		} // end if
		return b;
	}

	public static BigDecimal calcAvarage(List<BigDecimal> list) {
		BigDecimal avarage = Consts.BD_ZERO;
		if (list != null) {
			BigDecimal tot = MathUtils.sumArray(list);
			// Nulls add nothing to the sum but count in the size, so [2, null, 4] gives 2; an
			// empty list sums to zero and then throws in divide because the size is 0.
			avarage = divide(tot, list.size());
		}
		return avarage;
	}

	public static BigDecimal abs(BigDecimal bd) {
		BigDecimal bd2  = null;
		if(bd!=null) {
			bd2 = bd.abs();
		}
		return bd2;
	}

	public static String getSign(BigDecimal bd) {
		String str = "";
		if(bd!=null) {
			// Zero gives an empty string, the same as null.
			if (bd.compareTo(Consts.BD_ZERO) > 0 ) {
				str = "+";
			}
			else if(bd.compareTo(Consts.BD_ZERO)<0) {
				str = "-";
			}
		}
		return str;
	}
	
	public static int randInt(int min, int max) { // esempio randInt(0, 100)
		int randomNum = 0;
		boolean java17 = false; // TODO: Maven
		// java17 is the constant false, so the Random branch always runs; both ends are inclusive,
		// and max below min makes nextInt throw IllegalArgumentException.
		if(java17) {
			randomNum = ThreadLocalRandom.current().nextInt(min, max + 1);
		}
		else {
			Random rand = new Random();
			randomNum = rand.nextInt((max - min) + 1) + min;
		}
		return randomNum;
	}
	
	public static BigDecimal roundAsEuro(BigDecimal bd) {
		// Because roundDecimalOld never pads, 1.5 stays 1.5 while 1.005 becomes 1.01; null gives
		// null.
		BigDecimal rounded = roundDecimal(bd, 2, DEFAULT_ROUNDINGMODE);
		return rounded;
	}

	public static boolean checkIncongruenza(BigDecimal bd1, BigDecimal bd2, int soglia) {
	    boolean b = false;
	    // subtractWithNull treats a null bd1 as Consts.BD_ZERO and skips a null bd2, so the
	    // difference is never null.
	    BigDecimal diff = MathUtils.abs(subtractWithNull(bd1, bd2));
	
	    // The test is strictly greater, so a difference equal to soglia is not reported: 10.5 and
	    // 8 with soglia 2 give 2.5 and log the warning block.
	    if (MathUtils.isGreaterThan(diff, soglia)) {
	        b = true;
	        LOGGER.log(Level.WARNING, "**** INCONGRUENZA DA VERIFICARE ****");
	        LOGGER.log(Level.WARNING, "soglia = " + soglia);
	        LOGGER.log(Level.WARNING, "parametro 1 = " + bd1);
	        LOGGER.log(Level.WARNING, "parametro 2 = " + bd2);
	        LOGGER.log(Level.WARNING, "*************************************");
	    }
	
	    return b;
	}

	public static boolean checkIncongruenza(BigDecimal bd1, BigDecimal bd2, double soglia) {
	    boolean b = false;
	    BigDecimal diff = MathUtils.abs(MathUtils.subtractWithNull(bd1, bd2));

	    // new BigDecimal(double) keeps the exact binary value, so a soglia of 0.1 is slightly
	    // above one tenth, and a difference of exactly 0.1 is not reported.
	    if (MathUtils.isGreaterThan(diff, new BigDecimal(soglia))) {
	        b = true;
	        LOGGER.log(Level.WARNING, "**** INCONGRUENZA DA VERIFICARE ****");
	        LOGGER.log(Level.WARNING, "soglia = " + soglia);
	        LOGGER.log(Level.WARNING, "parametro 1 = " + bd1);
	        LOGGER.log(Level.WARNING, "parametro 2 = " + bd2);
	        LOGGER.log(Level.WARNING, "*************************************");
	    }

	    return b;
	}
	
	public static BigDecimal toZeroIfNegative(BigDecimal bd) {
		// isNegative is null-tolerant, so a null argument is returned as null.
		if(isNegative(bd)) {
			bd = Consts.BD_ZERO;
		}
		return bd;
	}

}
