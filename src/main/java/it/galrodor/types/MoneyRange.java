/*
 * Represents an inclusive interval between two Money amounts and tests whether an amount falls
 * inside it. Every public constructor and factory goes through initialize, which rejects null or
 * reversed bounds with a RuntimeException. A missing upper bound is replaced by a very large fixed
 * value, which leaves the range open-ended.
 */
package it.galrodor.types;

import java.math.BigDecimal;

public class MoneyRange {

	/**
	 * Upper bound of 10^12 used when none is given; for example, new MoneyRange(5, null) covers 5
	 * to 1000000000000.
	 */
	private static final BigDecimal DUMMY_UPPER_LIMIT = new BigDecimal("1000000000000");

	Money from = null;

	Money to = null;

	private MoneyRange() {

	}

	@Override
	public String toString() {
		String str = "";
		str += "Intervallo tra ";
		str += from.toString();
		str += " e ";
		str += to.toString();
		return str;
	}

	public MoneyRange(BigDecimal bd1, BigDecimal bd2) {
		Money m1 = Money.euro(bd1);
		if (bd2 == null) {
			bd2 = DUMMY_UPPER_LIMIT;
		}
		Money m2 = Money.euro(bd2);
		initialize(m1, m2);
	}

	public MoneyRange(Money m1, Money m2) {
		initialize(m1, m2);
	}

	public static MoneyRange euro(String from, String to) {
		Money m1 = Money.euro(from);
		if (to == null) {
			to = String.valueOf(DUMMY_UPPER_LIMIT);
		}
		Money m2 = Money.euro(to);
		MoneyRange range = new MoneyRange(m1, m2);
		return range;
	}

	/**
	 * Both ends count: for the range 10–20, amounts 10 and 20 return true, while 20.01 and null
	 * return false.
	 */
	public boolean isIn(Money m) {
		boolean b = false;
		if (m != null) {
			// Se 'm' >= 'from'
			if (m.compareTo(from) >= 0) {
				// Se 'm' <= 'to'
				if (m.compareTo(to) <= 0) {
					b = true;
				}
			}
		}
		return b;
	}

	private static boolean isRangeOk(Money from, Money to) {
		boolean b = false;
		if (from != null && to != null) {
			BigDecimal bd1 = from.getValue();
			BigDecimal bd2 = to.getValue();

			if (0 >= bd1.compareTo(bd2)) {
				b = true;
			}
		}
		return b;
	}

	private void setTo(Money m) {
		this.to = m;
	}

	private void setFrom(Money m) {
		this.from = m;
	}

	private void initialize(Money m1, Money m2) throws RuntimeException {
		if (isRangeOk(m1, m2)) {
			setFrom(m1);
			setTo(m2);
		} else {
			String msg = "Range is invalid: " + m1 + " - " + m2;
			throw new RuntimeException(msg);
		}

	}

}
