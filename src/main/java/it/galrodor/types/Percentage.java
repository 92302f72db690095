/*
 * Wraps a BigDecimal fraction, where 1 means 100 percent, and offers Italian-locale percent
 * formatting, application to a Money amount, and comparison. Values are truncated to six decimal
 * places through MathUtils when applied to money or read through getValue. equals and hashCode
 * both ignore scale, so 0.5 and 0.50 behave as the same key in hashed collections.
 */
package it.galrodor.types;

import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Percentage: class for percentage values
 * 
 *
 */
public class Percentage implements Comparable<Object> {

	private BigDecimal value = null;

	private static final Locale locale = new Locale("it", "IT", "");

	public static final String DEFAULT_NULL_STRING = "nd";
	
	private static final int DB_PRECISION = 6;

	public static String formatAsString(BigDecimal bd, int digits) {
		return formatAsString(bd, digits, false);
	}

	public static String formatAsString(BigDecimal bd, int digits, boolean withSign) {
		String str = "";
		if (bd != null) {
			// The percent formatter multiplies by 100, so 0.125 with two digits shows as 12,50
			// followed by the percent sign, with no grouping even above 1000 percent.
			NumberFormat nf = NumberFormat.getPercentInstance(locale);
			nf.setGroupingUsed(false);
			nf.setMinimumFractionDigits(digits);
			str = nf.format(bd);
			// Only positive values gain a plus sign; negative values already carry the formatter's
			// minus, and zero stays unsigned.
			if (withSign && MathUtils.isGreaterThanZero(bd)) {
				str = "+" + str;
			}
		}
		return str;
	}
	
	public static String formatAsString(BigDecimal bd) {
		return formatAsString(bd, 2);
	}

	/**
	 * Shows the formatted percentage followed by the raw value in parentheses, or nd when the
	 * value is null.
	 */
	public static String formatAsString2(BigDecimal bd) {
		String str = DEFAULT_NULL_STRING;
		if (bd != null) {
			str = formatAsString(bd) + " (" + bd + ")";
		}
		return str;
	}

	// -------------------

	public Percentage(BigDecimal value) {
		this.value = value;
	}

	public BigDecimal applyTo(Money money) {
		BigDecimal result = null;
		if (!money.isEmpty()) {
			// BigDecimal multiply adds the scales: 0.25 × 12.40 gives 3.1000 before truncValue
			// limits the result to six places.
			result = this.value.multiply(money.getValue());
			// Ci perfezioniamo il decimal scale
			result = truncValue(result);
			return result;
		} else {
			throw new ArithmeticException("Money object has no value");
		}
	}

  /**
   * Compares the raw value with the other object's value read through getValue, which truncates it
   * to six places; a non-Percentage argument fails the cast.
   */
  @Override
  public int compareTo(Object obj) { // < 0 significa that "this" is less than the "o"
	  int EQUAL = 0;
	  int comparison = 0;
	  if(this==obj) {
		  comparison = EQUAL;
	  } else {
		  Percentage p = ((Percentage) obj);
		  comparison = this.value.compareTo( p.getValue() );
	  }
	  return comparison;
  }
  
	@Override
	public boolean equals(Object obj) {
		boolean b = false;
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Percentage)) {
			b = false;
		} else {
			Percentage other = (Percentage) obj;
			// compareTo ignores scale, so 0.5 equals 0.50; hashCode ignores scale as well, so equal
			// objects hash the same.
			b = (this.value.compareTo(other.value) == 0);
		}
		return b;
	}

	/*
	 * Gli oggetti sono uguali se, oltre a rappresentare lo stesso valore, hanno anche uguale scala. Equivale a equals(), ma con la scala.
	 */
	public boolean equalsValueAndScale(Object obj) {
		boolean b = false;
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Percentage)) {
			b = false;
		} else {
			Percentage other = (Percentage) obj;
			b = (this.value.equals(other.value));
		}
		return b;
	}

	private BigDecimal getValue() {
		BigDecimal bdValue = truncValue(value);
		return bdValue;
	}
	
	public static BigDecimal truncValue(BigDecimal _value) {
		return MathUtils.truncDecimal(_value, DB_PRECISION);
	}

	@Override
	public int hashCode() {
		return value.stripTrailingZeros().hashCode();
	}

	public boolean isEmpty() {
		boolean b = false;
		if (value == null) {
			b = true;
		}
		return b;
	}

	void setValue(BigDecimal bd) {
		this.value = bd;
	}

	void setValue(double d) {
		this.value = new BigDecimal(d);
	}

	@Override
	public String toString() {
		String str = DEFAULT_NULL_STRING;
		if (value != null) {
			NumberFormat nf = NumberFormat.getPercentInstance(locale);
			nf.setMinimumFractionDigits(2);
			str = nf.format(value);
		} else {
			// A null value prints as an empty string here, not as DEFAULT_NULL_STRING.
			str = "";
		}
		return str;
	}

	
	public static boolean is100x100(BigDecimal bd) {
		if( bd!=null && bd.intValue()==1) {
			return true;
		}
		return false;
	}

}
