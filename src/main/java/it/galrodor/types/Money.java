/*
 * Represents an amount of money as a BigDecimal paired with a java.util.Currency, with arithmetic,
 * comparison, rounding, parsing and Italian-locale formatting. Arithmetic methods never change
 * this object: they return new Money values, and the null-tolerant variants may return this or an
 * argument unchanged. Operations between two Money values check that the currencies are equal, and
 * divisions use a 7-significant-digit HALF_UP context. Many static helpers accept nulls and start
 * from a zero euro amount, so they work only with euro values. Reads go through getValue, which
 * passes the stored amount through MathUtils.truncDecimal with 6 digits; formatting then rounds
 * that to cents and prints it with Italian separators.
 */
package it.galrodor.types;

import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

public class Money implements Comparable<Object> {

	private static final Logger logger = Logger.getLogger(Money.class.getName());

	private static final Character EURO_SYMBOL = Character.valueOf((char) 8364);
	protected BigDecimal value = null;
	protected java.util.Currency currency = null;
	/**
	 * Counts significant digits, not decimal places: dividing 10 by 3 gives 3.333333, and dividing
	 * 1234567.89 by 1 gives 1234568.
	 */
	private static final int calc_precision = 7;
	protected static final Locale LOCALE_ITALY = Locale.ITALY;

	private static final String DEFAULT_NULL_STRING = "<null>";

	private static final String DEFAULT_EUR_ZERO_STRING = EURO_SYMBOL + " 0,00";

	public static final RoundingMode DEFAULT_ROUNDINGMODE = RoundingMode.HALF_UP;

	public static final MathContext calc_context = new MathContext(calc_precision, Money.DEFAULT_ROUNDINGMODE);

	/**
	 * Must stay below LOCALE_ITALY, because static fields initialise in textual order and euro()
	 * reads that locale.
	 */
	public static final Money ZERO_EURO = Money.euro();

	private static final String MAX_PRECISION_EUR_PATTERN = "#,##0.000000";
	/**
	 * Number of digits kept by getValue, and the upper bound for toString(int).
	 */
	private static final int DB_PRECISION = 6;
	public static final int euroScale = 2;

	/**
	 * The currency is checked before the amount. Text that BigDecimal cannot parse throws
	 * NumberFormatException, and the scale of the text is kept, so "1.50" has scale 2.
	 */
	public Money(final String str, final Currency currency) {
		super();

		if (currency == null) {
			throw new IllegalArgumentException("Currency cannot be null");
		}
		if (str == null) {
			throw new IllegalArgumentException("Ammount cannot be null");
		}

		this.value = new BigDecimal(str);
		this.currency = currency;
	}

	/**
	 * Builds a zero amount in the currency of the Italian locale, the starting value for most
	 * static sums below.
	 */
	public static Money euro() {
		return new Money(Consts.BD_ZERO, Currency.getInstance(LOCALE_ITALY));
	}

	/**
	 * A null amount gives zero instead of an exception, unlike the public constructors.
	 */
	public static Money euro(final BigDecimal decimal) {
		Money m = null;
		if (decimal == null) {
			m = euro();
		} else {
			m = new Money(decimal, Currency.getInstance(LOCALE_ITALY));
		}
		return m;
	}

	public Money(final BigDecimal _value, final Currency _currency) {
		super();

		if (_currency == null) {
			throw new IllegalArgumentException("Currency cannot be null");
		}
		if (_value == null) {
			throw new IllegalArgumentException("Ammount cannot be null");
		}

		this.value = _value;
		this.currency = _currency;
	}

	/**
	 * Leaves value null, which is the state isEmpty reports as true.
	 */
	protected Money(final Currency _currency) {
		super();

		if (_currency == null) {
			throw new IllegalArgumentException("Currency cannot be null");
		}
		this.currency = _currency;

	}

	/**
	 * A null string reaches the constructor and throws IllegalArgumentException.
	 */
	public static Money euro(final String strvalue) {
		return new Money(strvalue, Currency.getInstance(LOCALE_ITALY));
	}

	/**
	 * @return the currency
	 */
	public Currency getCurrency() {
		return this.currency;
	}

	/**
	 * @return the value
	 */
	public BigDecimal getValue() {
		// Callers get the value after MathUtils.truncDecimal with 6 digits, not the stored
		// BigDecimal itself.
		BigDecimal value2 = MathUtils.truncDecimal(this.value, DB_PRECISION);
		return value2;
	}

	public BigDecimal getValueRounded() {
		// Rounds HALF_UP to the currency's default fraction digits, which is 2 for the euro.
		BigDecimal x = MathUtils.roundDecimal(this.value, this.getNumDecimalsForCurrency(), DEFAULT_ROUNDINGMODE);
		return x;
	}

	public String getCurrencyCode() {
		return this.currency.getCurrencyCode();
	}

	public String getSymbol(Locale locale) {
		return this.currency.getSymbol(locale);
	}

	public String getSymbol() {
		return this.currency.getSymbol(Money.LOCALE_ITALY);
	}

	/**
	 * Checks run in a fixed order: null argument, then currency, then empty value. The argument
	 * enters through getValue, while this amount is used as stored.
	 */
	public Money add(final Money money) {
		Money result = null;
		if (money == null) {
			throw new ArithmeticException("Can't add null object");
		}
		checkCurrenciesMatch(money);
		if (money.isEmpty()) {
			throw new ArithmeticException("Can't add null value");
		}
		result = new Money(this.value.add(money.getValue()), this.currency);
		return result;
	}

	/**
	 * A null argument returns this same instance. Otherwise the rules of add apply, including the
	 * currency check.
	 */
	public Money addWithNull(final Money money) {
		Money result = null;
		if (money == null) {
			result = this;
		} else {
			result = this.add(money);
		}
		return result;
	}

	/**
	 *
	 * @param money
	 * @deprecated
	 */
	@Deprecated
	public BigDecimal divide(Money money) {
		BigDecimal result = null;
		// Returns a plain ratio with no currency, computed in the 7-digit calc_context.
		if ((money.getCurrency() == null) || (this.getCurrency() != money.getCurrency())) {
			throw new ArithmeticException("Can't divide different currency datatypes");
		}
		if (money.isEmpty()) {
			throw new ArithmeticException("Can't divide for a null value");
		}
		result = this.value.divide(money.getValue(), Money.calc_context);
		return result;

	}

	public Money divide(final int scalar) {
		Money result = null;
		// Zero is rejected before any BigDecimal is built, so the caller sees this message rather
		// than BigDecimal's own.
		if (scalar != 0) {
			BigDecimal divisor = new BigDecimal(scalar);
			result = new Money(this.value.divide(divisor, Money.calc_context), this.currency);
			return result;
		} else {
			throw new ArithmeticException("Division by zero");
		}
	}

	public Money subtract(final Money money) {
		Money result = null;

		// A null argument fails here with NullPointerException, because checkCurrenciesMatch reads
		// its currency.
		this.checkCurrenciesMatch(money);

		if (money.isEmpty()) {
			throw new ArithmeticException("Can't subtract null value");
		}

		BigDecimal diff = this.value.subtract(money.getValue());

		result = new Money(diff, this.currency);
		return result;
	}

	public Money multiply(final double scalar) {
		// new BigDecimal(double) takes the exact binary value of the double, so a scalar such as
		// 0.1 carries its full binary expansion into the product.
		return new Money(this.value.multiply(new BigDecimal(scalar)), this.currency);
	}

	public Money multiply(final int scalar) {
		return new Money(this.value.multiply(new BigDecimal(scalar)), this.currency);
	}

	public Money divide(final double scalar) {
		Money result = null;
		if (scalar != 0) {
			// Like multiply(double), the divisor is the exact binary value of the double, and the
			// quotient keeps 7 significant digits.
			BigDecimal divisor = new BigDecimal(scalar);
			result = new Money(this.value.divide(divisor, Money.calc_context), this.currency);
			return result;
		} else {
			throw new ArithmeticException("Division by zero");
		}
	}

	@Override
	public int compareTo(final Object obj) {
		final int EQUAL = 0;

		if (obj == null) {
			throw new NullPointerException();
		}

		if (this == obj) {
			return EQUAL;
		}

		Money moneyArg = (Money) obj;
		this.checkCurrenciesMatch(moneyArg);

		int comparison = this.value.compareTo(moneyArg.value);

		if (comparison == EQUAL) {
			// if values are equal, then we want
			// objects having same code to result
			// in equality
			comparison = this.currency.getCurrencyCode().compareTo(moneyArg.currency.getCurrencyCode());
		}

		return comparison;
	}

	public boolean greaterThan(final Money arg) {
		if (arg == null) {
			throw new InvalidParameterException("arg is Null");
		}
		// The int result of compareTo is widened to long for the comparison, and the outcome is
		// unchanged.
		return this.compareTo(arg) > 0L;
	}

	public boolean lessThan(final Money arg) {
		if (arg == null) {
			throw new InvalidParameterException("arg is Null");
		}
		return this.compareTo(arg) < 0L;
	}

	@Override
	public boolean equals(final Object obj) {
		boolean b = false;
		if (this == obj) {
			b = true;
		} else if (!(obj instanceof Money)) {
			b = false;
		} else {
			Money other = (Money) obj;
			// compareTo ignores scale, so 2.5 and 2.50 are equal in the same currency.
			b = this.currency.equals(other.currency) && (this.value.compareTo(other.value) == 0);
		}
		return b;
	}

	@Override
	public int hashCode() {
		// Stripping trailing zeros gives 2.5 and 2.50 the same hash, matching equals. The currency
		// is left out, which is allowed because equal objects still share a hash.
		return this.value.stripTrailingZeros().hashCode();
	}

	public Money add(final BigDecimal bd) {
		Money m = null;
		if (bd != null) {
			// Adds a bare number with no currency check; the result keeps this currency.
			m = new Money(this.value.add(bd), this.currency);
		} else {
			throw new ArithmeticException("Can't add null value");
		}
		return m;
	}

	public static BigDecimal parseCurency(final String ammount) {
		BigDecimal adjusted = null;

		final NumberFormat fmt = getEuroNumberFormat();
		try {
			final Number nbr = fmt.parse(ammount);
			// The parsed number passes through the shortest decimal form of a double, and
			// rounding HALF_UP to the format's fraction digits (2 for the euro) sets the scale.
			// Returns null when the text does not parse.
			final BigDecimal bd = BigDecimal.valueOf(nbr.doubleValue());
			// Returns null when the text does not parse, after printing the stack trace.
			adjusted = bd.setScale(fmt.getMaximumFractionDigits(), RoundingMode.HALF_UP);

		} catch (final ParseException e) {
			e.printStackTrace();
		}
		return adjusted;
	}

	/**
	 *
	 * @param bd
	 * @deprecated
	 */
	@Deprecated
	public Money subtract(final BigDecimal bd) {
		Money m = null;
		if (bd != null) {
			m = new Money(this.value.subtract(bd), this.currency);
		} else {
			throw new ArithmeticException("Can't add null value");
		}
		return m;
	}

	public Money multiply(final BigDecimal multiplicand) {
		Money m = null;
		if (multiplicand != null) {
			m = new Money(this.value.multiply(multiplicand), this.currency);
		} else {
			throw new ArithmeticException("Argument is null");
		}
		return m;

	}

	public Money divide(final BigDecimal divisor) {
		Money m = null;
		if (divisor != null) {
			m = new Money(this.value.divide(divisor, Money.calc_context), this.currency);
		} else {
			throw new ArithmeticException("Divisor is null");
		}

		return m;
	}

	public boolean isEmpty() {
		boolean b = false;
		if (this.value == null) {
			b = true;
		}
		return b;
	}

	public boolean isPositive() {
		boolean b = true;
		// Zero counts as positive here; only a negative signum gives false.
		final int s = this.value.signum();
		if (s == -1) {
			b = false;
		}
		return b;
	}

	public Money roundDecimalsToUnit() {
		Money m = null;
		BigDecimal bd = this.value;
		if (bd != null) {
			// The rounding itself is done by MathUtils.roundDecimalToUnitAsEuro, and the currency
			// is kept.
			final BigDecimal value2 = MathUtils.roundDecimalToUnitAsEuro(bd);
			m = new Money(value2, this.currency);
		}
		return m;
	}

	/**
	 * Ignores its parameter and rounds this amount instead. The whole part is read through
	 * getValue().intValue(), so any fraction left after rounding is dropped.
	 */
	public int integerPartRounded(final BigDecimal bd) {
		int n = 0;
		final Money m_rounded = this.roundDecimalsToUnit();
		if (m_rounded != null) {
			n = m_rounded.getValue().intValue();
		}
		return n;
	}

	public Money truncDecimalsToUnit() {
		Money m = null;
		BigDecimal bd = this.value;
		if (bd != null) {
			// OK (troncamento)
			bd = MathUtils.truncDecimal(bd, 0);
			m = new Money(bd, this.currency);
		}
		return m;
	}

	/* Estrai la parte decimale, mantenendo il segno */
	public Money getDecimals() {
		Money m = null;
		BigDecimal bd = this.value;
		if (bd != null) {
			// The sign is taken before subtraction, so the remainder's magnitude gets the original
			// sign. A zero amount has signum 0 and yields zero.
			final int signum = bd.signum();
			// Whatever truncDecimal keeps at 0 digits is removed, leaving only the fractional
			// remainder.
			final BigDecimal bd_int = MathUtils.truncDecimal(bd, 0);
			bd = bd.subtract(bd_int, Money.calc_context).abs();
			// Attenzione : questo ripristina il segno.
			bd = bd.multiply(new BigDecimal(signum), Money.calc_context);
			m = new Money(bd, this.currency);
		}
		return m;
	}

	public BigDecimal toCents() {
		// Rounds HALF_UP after scaling by 100, so 12.345 becomes 1234.5 and then 1235.
		BigDecimal cents = this.value.multiply(new BigDecimal(100));
		cents = cents.setScale(0, Money.DEFAULT_ROUNDINGMODE);
		return cents;
	}

	/**
	 *
	 * @deprecated
	 */
	@Deprecated
	public Money subtractWithNull(final BigDecimal bd) {
		if (bd != null) {
			// Wraps the number in this currency, so the currency check in subtract always passes.
			return this.subtractWithNull(new Money(bd, this.currency));
		} else {
			return this;
		}
	}

	public Money subtractWithNull(final Money money) {
		Money result = null;
		if (money == null) {
			result = this;
		} else {
			result = this.subtract(money);
		}
		return result;

	}

	public static Money subtractWithNull(final Money money1, final Money money2) {
		// Qui è giusto presupporre euro, altrimenti si validano le due banconote.
		Money result = Money.euro();
		if (money1 != null) {
			result = result.add(money1);
		}
		if (money2 != null) {
			result = result.subtract(money2);
		}
		return result;

	}

	public boolean moreThan(final Money arg) {
		// Has no null guard: a null argument makes compareTo throw NullPointerException, unlike
		// greaterThan.
		return this.compareTo(arg) > 0L;
	}

	public int getSegno() {
		return this.value.signum();
	}

	public Money abs() {
		Money saldo = null;
		if (this.getValue() != null) {
			// The absolute value is built from getValue, so it carries that method's 6-digit
			// precision rather than the stored value.
			BigDecimal bd = this.getValue().abs();
			saldo = new Money(bd, this.currency);
		}
		return saldo;
	}

	public static BigDecimal getValue(final Money money) {
		// A null argument gives zero instead of null; compare toBigDecimal, which returns null.
		BigDecimal bd = Consts.BD_ZERO;
		if (money != null) {
			bd = money.getValue();
		}
		return bd;
	}

	/**
	 * An empty argument list returns null. Each non-null element is rounded to cents before
	 * adding, so 0.005 plus 0.005 sums to 0.02, while sumWithNull gives 0.010.
	 */
	public static Money roundAndSum(final Money... many) {
		Money m = null;
		for (Money m2 : many) {
			if (m == null) {
				m = Money.euro();
			}
			if (m2 != null) {
				m2 = m2.round();
				m = m.addWithNull(m2);
			}
		}
		return m;
	}

	public static Money roundAndSumArray(final List<Money> list) {
		Money tot = null;
		if (list != null) {
			tot = Money.euro();
			for (Money m : list) {
				// Each element must be non-null, because round is called on it before addWithNull
				// can skip nulls.
				m = m.round();
				tot = tot.addWithNull(m);
			}
		}
		return tot;
	}

	public static Money sumArray(final List<Money> list) {
		// A null list gives null and an empty list gives zero euro; null elements are skipped by
		// addWithNull.
		Money tot = null;
		if (list != null) {
			tot = Money.euro();
			for (Money m : list) {
				tot = tot.addWithNull(m);
			}
		}
		return tot;
	}

	public static BigDecimal toBigDecimal(final Money money) {
		BigDecimal result = null;
		if (money != null) {
			BigDecimal bd2 = money.getValue();
			if (bd2 != null) {
				result = bd2;
			}
		}
		return result;
	}

	private static String formatAsEuro(final BigDecimal value, String default_string) {
		// With no default given, a null value prints as "<null>"; otherwise the value is shown as
		// euro rounded to cents.
		if (default_string == null) {
			default_string = Money.DEFAULT_NULL_STRING;
		}
		String str = default_string;
		if (value != null) {
			Money m = Money.euro(value);
			str = m.toString();
		}
		return str;
	}

	private DecimalFormat getDecimalFormatter(final String pattern) {
		// The pattern uses standard symbols, but output uses Italian ones: "#,##0.00" turns 1234.5
		// into "1.234,50".
		final NumberFormat nf = NumberFormat.getNumberInstance(LOCALE_ITALY);
		final DecimalFormat formatter = (DecimalFormat) nf;
		formatter.applyPattern(pattern);
		return formatter;
	}

	public static NumberFormat getEuroNumberFormat() {
		return Money.getNumberFormat(LOCALE_ITALY);
	}

	public static NumberFormat getNumberFormat(final Locale locale) {
		// Currency-style format for the locale, rounding HALF_UP with grouping on. parseCurency
		// depends on this for its input shape and scale.
		final NumberFormat formatter = NumberFormat.getCurrencyInstance(locale);
		formatter.setRoundingMode(DEFAULT_ROUNDINGMODE);
		formatter.setGroupingUsed(true);
		formatter.setCurrency(Currency.getInstance(locale));
		return formatter;
	}

	public boolean inRange(final BigDecimal da, final BigDecimal a) {
		boolean b = false;
		final BigDecimal bd = this.getValue();
		// Both bounds are inclusive, and a null bound leaves that side open, so 5 is in range for
		// (null, 5).
		if (((da == null) || (bd.compareTo(da) >= 0)) && ((a == null) || (bd.compareTo(a) <= 0))) {
			b = true;
		}
		return b;
	}

	public Money multiplyWithNull(final BigDecimal bd) {
		// A null factor gives zero euro, not zero in this currency.
		Money m = Money.euro();
		if (bd != null) {
			m = this.multiply(bd);
		}
		return m;

	}

	public static Money multiplyWithNull(final Money money, final BigDecimal bd) {
		Money m = null;
		// Returns null when either argument is null.
		if ((money != null) && (bd != null)) {
			m = money.multiply(bd);
		}
		return m;

	}

	public static String formatAsStringDefaultNull(final BigDecimal value) {
		return Money.formatAsEuro(value, DEFAULT_NULL_STRING);
	}

	public static String formatAsStringDefaultZero(final BigDecimal value) {
		return Money.formatAsEuro(value, DEFAULT_EUR_ZERO_STRING);
	}

	public static String formatAsString(Money m) {
		if (m == null) {
			m = Money.euro();
		}
		// A null Money prints as zero euro, and any currency is shown with the euro symbol,
		// because only the value is passed on.
		return formatAsEuro(m.getValue(), DEFAULT_EUR_ZERO_STRING);
	}

	public static Money addWithNull(final List<Money> list) {
		Money tot = null;
		if (list != null) {
			tot = Money.euro();
			for (final Money m : list) {
				tot = tot.addWithNull(m);
			}
		}
		return tot;
	}

	/**
	 * A null element becomes zero through euro(null). An empty argument list returns null.
	 */
	public static Money sumWithNull(final BigDecimal... decimals) {
		Money m = null;
		for (final BigDecimal bigDecimal : decimals) {
			if (decimals != null) {
				if (m == null) {
					m = Money.euro();
				}
				Money m2 = Money.euro(bigDecimal);
				m = m.addWithNull(m2);
			}
		}
		return m;
	}

	/**
	 * The first element is kept as is, with its currency. Each later pair goes through
	 * sumWithNull(Money...), which restarts from zero euro, so every amount must be in euro. No
	 * arguments gives null.
	 */
	public static Money sumWithNull2(final Money... many) {
		Money m = null;
		for (final Money m2 : many) {
			if (m == null) {
				if (m2 != null) {
					m = m2;
				} else {
					m = Money.euro();
				}
			} else {
				m = Money.sumWithNull(m, m2);
			}
		}
		return m;
	}

	/**
	 * With exactly two arguments, Java selects the two-argument overload above instead. Here the
	 * first element is the starting value, later nulls are skipped, and an empty list returns
	 * null.
	 */
	public static Money subtractWithNull(final Money... many) {
		Money m = null;
		for (final Money m2 : many) {
			if (m == null) {
				if (m2 != null) {
					m = m2;
				} else {
					m = Money.euro();
				}
			} else {
				m = m.subtractWithNull(m2);
			}
		}
		return m;
	}

	/**
	 * Starts from zero euro once at least one argument exists and skips null elements. An empty
	 * call returns null.
	 */
	public static Money sumWithNull(final Money... many) {
		Money m = null;
		for (final Money m2 : many) {
			if (m == null) {
				m = Money.euro();
			}
			m = m.addWithNull(m2);
		}
		return m;
	}

	public static boolean isGreaterThanZero(final Money m) {
		boolean b = false;
		if (m != null) {
			final BigDecimal bd = m.getValue();
			b = MathUtils.isGreaterThanZero(bd);
		}
		return b;
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static boolean isZero(final Money m) {
		boolean b = false;
		if (m != null) {
			final BigDecimal bd = m.getValue();
			b = MathUtils.isZero(bd);
		} else {
			// A null argument throws instead of counting as zero; isZeroOrNull covers that case.
			throw new InvalidParameterException("Input is null");
		}
		return b;
	}

	/**
	 *
	 * @deprecated Da usare solo sugli oggetti in input
	 */
	@Deprecated
	public static boolean isLessThanZero(final Money m) {
		boolean b = false;
		if (m != null) {
			final BigDecimal bd = m.getValue();
			b = MathUtils.isLessThanZero(bd);
		} else {
			throw new InvalidParameterException("Input is null");
		}
		return b;
	}

	public boolean isLessThanZero() {
		boolean b = false;
		final BigDecimal bd = this.getValue();
		b = MathUtils.isLessThanZero(bd);
		return b;
	}

	public static boolean isZeroOrNull(final Money money) {
		boolean b = false;
		if (money == null) {
			b = true;
		} else {
			b = Money.isZero(money);
		}
		return b;
	}

	/**
	 *
	 * @param m1
	 * @param m2
	 * @return true se m1 e m2 sono entrambi nulli, oppure entrambi non nulli con contenuti identici.
	 */
	public static boolean areEquals(final Money m1, final Money m2) {
		boolean b = false;
		if ((m1 == null) && (m2 == null)) {
			b = true;
		} else if (((m1 == null) && (m2 != null)) || ((m1 != null) && (m2 == null))) {
			b = false;
		} else if (m1 != null) {
			b = m1.equals(m2);
		}
		return b;
	}

	public boolean isMinoreUguale(final Money m) {
		boolean b = false;
		if (m == null) {
			// Rejects null itself instead of leaving it to compareTo's NullPointerException.
			throw new InvalidParameterException("L'argomento è nullo");
		}
		final int r = this.compareTo(m);
		if (r <= 0) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	/**
	 *
	 * @param value
	 * @return zero (in euro) se il divisore è nullo
	 */
	public Money divideWithNull(final BigDecimal value) {
		Money m = null;
		if (value == null) {
			m = Money.euro();
		} else {
			m = this.divide(value);
		}
		return m;
	}

	public String toF24StringWithoutSeparator() {
		String str = DEFAULT_NULL_STRING;
		BigDecimal bd = null;
		// Rounding to cents happens once, before scaling, so 4.375 becomes 4.38 first. The
		// DecimalFormat uses the JVM default locale, but the pattern has no grouping and prints no
		// decimals when they are zero.
		if (this.getValue() != null) {
			bd = this.getValue();
			if (bd != null) {
				final RoundingMode rm = RoundingMode.HALF_UP; // Necessario HALF_UP
				bd = bd.setScale(2, rm);

				// Coi tre decimali (uno in più), il risultato differirebbe. Incidono numeri come 4.375
				// In sintesi, non si può arrotondare due volte, diventa un errore.

				bd = bd.multiply(Consts.BD_CENTO);
				final String pattern2 = "##0.##";
				final DecimalFormat _format = new DecimalFormat(pattern2);
				str = _format.format(bd);
			}
		}
		return str;
	}

	/** @deprecated */
	@Deprecated
	public static Money sumArray(final Money[] retrib) {
		Money tot = null;
		if (retrib != null) {
			tot = Money.euro();
			for (int i = 0; i < retrib.length; i++) {
				final Money m2 = retrib[i];
				if (m2 != null) {
					// Uses add, not addWithNull, so a non-euro element throws
					// MismatchedCurrencyException; null elements are skipped by the check above.
					tot = tot.add(m2);
				}
			}
		}
		return tot;
	}

	public static Money addWithNull(final Money m1, final Money m2) {
		// Both null gives null; when one side is null, the other is returned as the same instance.
		Money m3 = null;
		if (m1 == null) {
			m3 = m2;
		} else if (m2 == null) {
			m3 = m1;
		} else {
			m3 = m1.add(m2);
		}
		return m3;
	}

	public static String toString(final Money m) {
		// A null Money prints as "n.d.".
		return toString(m, "n.d.");
	}

	public static String toString(final Money m, final String def) {
		String str = def;
		if (m != null) {
			str = m.toString();
		}
		return str;
	}

	public static Money round(Money m) {
		Money m2 = null;
		if (m != null) {
			m2 = m.round();
		}
		return m2;
	}

	/**
	 * Arrotonda al numero di decimali previsto dalla valuta.
	 *
	 * @return l'importo arrotondato, in euro
	 */
	public Money round() {
		Money m = null;
		// Decimals follow this object's currency, but the result is always built with Money.euro.
		BigDecimal bd = this.getValue();
		if (bd != null) {
			// OK (arrotondamento)
			final BigDecimal rounded = MathUtils.roundDecimal(bd, this.getNumDecimalsForCurrency(), DEFAULT_ROUNDINGMODE);
			m = Money.euro(rounded);
		}
		return m;
	}

	private void checkCurrenciesMatch(final Money argMoney) {
		// A null argument throws NullPointerException from getCurrency before the comparison.
		// MismatchedCurrencyException reports both currencies.
		if (!this.currency.equals(argMoney.getCurrency())) {
			throw new MismatchedCurrencyException(
					argMoney.getCurrency() + " doesn't match the expected currency : " + this.getCurrency());

		}
	}

	/**
	 * Validate the different properties of the Money object. If number
	 * of decimals is greater than the default, it doesn't validate.
	 *
	 * @deprecated
	 */
	@Deprecated
	private void validateState() {
		BigDecimal value2 = this.getValue();
		if (value2 == null) {
			throw new IllegalArgumentException("Amount cannot be null");
		}

		if (this.getCurrency() == null) {
			throw new IllegalArgumentException("Currency cannot be null");
		}

		if (value2.scale() > this.getNumDecimalsForCurrency()) {
			throw new IllegalArgumentException("Number of decimals is " + value2.scale() + ", but currency only takes "
					+ this.getNumDecimalsForCurrency() + " decimals.");

		}
	}

	/**
	 * Return an equal valued instance whose sign is opposite its current value.
	 */
	public Money negate() {
		// Multiplying by the integer -1 keeps the scale, so 2.50 becomes -2.50.
		return this.multiply(-1);
	}

	public boolean eq(final Money aThat) {
		// compareTo repeats this check; calling it first makes a mismatch fail before the cast and
		// comparison.
		this.checkCurrenciesMatch(aThat);
		return this.compareTo(aThat) == 0;
	}

	public boolean gt(final Money aThat) {
		this.checkCurrenciesMatch(aThat);
		return this.compareTo(aThat) > 0;
	}

	public boolean gteq(final Money aThat) {
		this.checkCurrenciesMatch(aThat);
		return this.compareTo(aThat) >= 0;
	}

	public boolean lt(final Money aThat) {
		this.checkCurrenciesMatch(aThat);
		return this.compareTo(aThat) < 0;
	}

	public boolean lteq(final Money aThat) {
		this.checkCurrenciesMatch(aThat);
		return this.compareTo(aThat) <= 0;
	}

	/**
	 * Return true only if a and b are both non-null and are in the same currency.
	 */
	public boolean isSameCurrencyAs(final Money aThat) {
		boolean result = false;
		if (aThat != null) {
			result = this.getCurrency().equals(aThat.getCurrency());
		}
		return result;
	}

	public boolean isPlus() {
		// Uses getValue, so a value below the 6 digits it keeps can end up as zero here.
		return getValue().compareTo(BigDecimal.ZERO) > 0;
	}

	public boolean isMinus() {
		return getValue().compareTo(BigDecimal.ZERO) < 0;
	}

	public boolean isZero() {
		return getValue().compareTo(BigDecimal.ZERO) == 0;
	}

	private int getNumDecimalsForCurrency() {
		// java.util.Currency gives 2 for the euro, which sets the rounding in round and
		// getValueRounded.
		return this.currency.getDefaultFractionDigits();
	}

	public static final class MismatchedCurrencyException extends RuntimeException {
		/**
		 * The package-private constructor means only code in this package can throw it, while
		 * callers anywhere can catch it.
		 */
		MismatchedCurrencyException(final String aMessage) {
			super(aMessage);
		}
	}

	public static Money max(final Money m1, final Money m2) {
		Money m3 = null;
		// A null on one side yields the other, and a tie returns m1.
		if (m1 == null) {
			m3 = m2;
		} else if (m2 == null) {
			m3 = m1;
		} else if (m1.compareTo(m2) >= 0) {
			m3 = m1;
		} else {
			m3 = m2;
		}
		return m3;
	}

	public static Money min(final Money m1, final Money m2) {
		Money m3 = null;
		// Unlike max, null on either side returns null, and a tie returns m1.
		if ((m1 != null) && (m2 != null)) {
			if (m1.compareTo(m2) <= 0) {
				m3 = m1;
			} else {
				m3 = m2;
			}
		}
		return m3;
	}

	public static String formatAsStringDefaultEmpty(final BigDecimal value) {
		return Money.formatAsEuro(value, "");
	}

	public Money normalizeFromTo(final Money min, final Money max) {
		Money m2 = null;
		// The upper bound is checked first, so if min exceeds max the result is max. A null bound
		// throws in compareTo.
		if (this.compareTo(max) > 0) {
			m2 = max;
		} else if (this.compareTo(min) < 0) {
			m2 = min;
		} else {
			m2 = this;
		}
		return m2;
	}

	public String toF24String() {
		String str = DEFAULT_NULL_STRING;
		BigDecimal bd = null;
		if (this.getValue() != null) {
			bd = this.getValue();
			if (bd != null) {
				final RoundingMode _rm = RoundingMode.HALF_UP;
				bd = bd.setScale(2, _rm);

				// The DecimalFormat is built with the JVM default locale, so its separators can
				// differ from the Italian ones used by toString.
				final String pattern2 = "###,##0.00";
				final DecimalFormat _format = new DecimalFormat(pattern2);
				str = _format.format(bd);
			}
		}
		return str;
	}

	public String toStringWithoutKiloSeparator() {
		String str = DEFAULT_NULL_STRING;
		BigDecimal bd = null;
		if (this.getValue() != null) {
			bd = this.getValue();
			if (bd != null) {
				final RoundingMode _rm = RoundingMode.HALF_UP;
				bd = bd.setScale(2, _rm);

				// Optional fraction digits drop trailing zeros: 12.50 prints as "12,5" and 12.00
				// as "12", with Italian separators.
				final String pattern = "###0.##";

				final DecimalFormat _format = this.getDecimalFormatter(pattern);

				str = _format.format(bd);
			}
		}
		return str;
	}

	public String toStringFull() {
		return this.toString(4);
	}

	/**
	 * @param decimals numero di decimali, tra 0 e 6 inclusi
	 * @return l'importo formattato, preceduto dal simbolo della valuta
	 */
	public String toString(int decimals) {
		// Only 0 to 6 decimals are accepted. For example, toString(3) on 1234.5678 gives the
		// symbol, a space and "1.234,568".
		if (decimals < 0 || decimals > DB_PRECISION) {
			throw new RuntimeException("Out of range: decimals = " + decimals);
		}

		String str = DEFAULT_NULL_STRING;
		final String symbol = this.getSymbol();
		BigDecimal bd = this.getValue();

		/*
		 * Arrotondo al numero di decimali richiesto
		 */
		bd = bd.setScale(decimals, Money.DEFAULT_ROUNDINGMODE);

		String pattern = "#,##0";

		if (decimals > 0) {
			pattern = "#,##0." + StringUtils.repeat("0", decimals); // es. #,##0.000
		}

		final DecimalFormat formatter = this.getDecimalFormatter(pattern);
		formatter.setGroupingUsed(true);
		str = symbol + " " + formatter.format(bd);

		return str;
	}

	@Override
	public String toString() {
		String str = DEFAULT_NULL_STRING;
		final String symbol = this.getSymbol();
		BigDecimal bd = this.getValue();

		// Unlike toString(int), a null read prints as "[NULL]" instead of failing.
		if (bd == null) {
			str = "[NULL]";
		} else {
			BigDecimal bd_trimmed = MathUtils.trim(bd);
			bd_trimmed.scale();
			/*
			 * Arrotondo (di arrotondamento) a centesimi
			 */
			bd = bd.setScale(2, Money.DEFAULT_ROUNDINGMODE);

			final String pattern = "#,##0.00";

			final DecimalFormat formatter = this.getDecimalFormatter(pattern);
			formatter.setGroupingUsed(true);
			str = symbol + " " + formatter.format(bd);
		}

		return str;
	}

	/**
	 *
	 * @param money
	 * @return un oggetto non nullo, pari ad uno zero, in caso di problemi
	 */
	public static BigDecimal toBigDecimalOrZero(final Money money) {
		BigDecimal result = Consts.BD_ZERO;
		if (money != null) {
			BigDecimal bd2 = money.getValue();
			if (bd2 != null) {
				result = bd2;
			}
		}
		return result;
	}

	public static Number parseEuroToNumber(final String str, Locale localeForCurrency, Locale localeForNumber) {

		final Currency euro = Currency.getInstance(localeForCurrency);
		final String symbol2 = euro.getSymbol(localeForCurrency);
		// The currency symbol of the first locale is removed, and the rest is parsed with the
		// number format of the second locale. NumberFormat.parse reads the longest valid prefix,
		// and a ParseException returns null.
		final String str2 = str.replace(symbol2, "").trim();
		Number num2 = null;
		try {
			final NumberFormat nf = NumberFormat.getInstance(localeForNumber);
			num2 = nf.parse(str2);
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		return num2;
	}

	public static Number parseEuroToNumber(final String str) {
		return parseEuroToNumber(str, LOCALE_ITALY, LOCALE_ITALY);
	}

	public static Money parseEuro(final String str) {
		Money m = null;
		final Number num2 = parseEuroToNumber(str);
		// An unparsable string makes num2 null, so this line throws NullPointerException. The
		// double goes in with its exact binary value, so 12.1 does not stay a short decimal.
		final BigDecimal bd = new BigDecimal(num2.doubleValue());
		m = Money.euro(bd);
		return m;
	}

	public boolean isGreaterThanZero() {
		boolean b = false;
		final BigDecimal bd = this.getValue();
		b = MathUtils.isGreaterThanZero(bd);
		return b;
	}

	/**
	 * start and end are inclusive indices: on a list of four with start 1 and end 2, elements 1
	 * and 2 are summed. Elements must be Money or null, or the cast throws ClassCastException, and
	 * start greater than end gives zero euro.
	 */
	public static Money sumArray(final List<Object> list, int start, int end) {
		Money tot = Money.euro();
		if (list != null) {
			int i = 0;
			for (Object object : list) {
				if ((i >= start) && (i <= end)) {

					final Money m = (Money) object;

					tot = Money.sumWithNull(tot, m);
				}
				i++;
			}
		}
		return tot;
	}

}
