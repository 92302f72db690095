/*
 * Extends Money with an explicit null flag so that an amount can be absent rather than zero. The
 * factories copy an existing Money or build euro amounts. setNull keeps the flag and the stored
 * value in step by clearing the value whenever the flag is set.
 */
package it.galrodor.types;

import java.math.BigDecimal;
import java.util.Currency;

public class MoneyNullable extends Money {

	private boolean bNull = false;

	public MoneyNullable(BigDecimal _value, Currency c) {
		super(c);
		if (_value == null) {
			bNull = true;
		}
		super.value = _value;
	}

	public static MoneyNullable factory(Money m2) { // Questo permette di fare veramente un cast tra Money e MoneyNull
		if (m2 == null) {
			throw new IllegalArgumentException("MoneyNullable cannot be null");
		}
		BigDecimal _value = m2.getValue();
		Currency c = m2.getCurrency();
		MoneyNullable m = new MoneyNullable(_value, c);
		return m;
	}

	public static MoneyNullable euro(BigDecimal value) {
		MoneyNullable m = null;
		if (value == null) {
			m = factoryEuroNull();
		} else {
			m = new MoneyNullable(value, Currency.getInstance(Money.LOCALE_ITALY));
			m.setNull(false);
		}
		return m;
		
	}
	
	public boolean isNull() {
		return bNull;
	}
	
	/**
	 * Setting false only lowers the flag and leaves the current value unchanged.
	 */
	public void setNull(boolean b) {
		if (b) {
			super.value = null;
		}
		this.bNull = b;
	}
	
	/**
	 * Starts from zero, then setNull(true) replaces the value with null, so the result has no
	 * value and isNull returns true.
	 */
	public static MoneyNullable factoryEuroNull() { // Factory coerente del MoneyNullable
		MoneyNullable m = new MoneyNullable(Consts.BD_ZERO, Currency.getInstance(Money.LOCALE_ITALY));
		m.setNull(true);
		return m;
	}
	
}
