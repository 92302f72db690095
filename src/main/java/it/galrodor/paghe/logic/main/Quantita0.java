/*
 * Base for quantities held as a BigDecimal value plus an int unit code from the constants below,
 * with helpers that tolerate null when reading the value and comparing units.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.types.Consts;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class Quantita0 {

	protected static final BigDecimal MESI_ANNO = new BigDecimal("12");

	public static final int INDEFINITA = 0;
	public static final int ORE = 1;
	public static final int GIORNI = 2;
	public static final int SETTIMANE = 3;
	public static final int MESI = 4;
	public static final int ANNI = 5;
	public static final int SCALARE = 9;
	private static final RoundingMode rm = RoundingMode.HALF_UP;
	/**
	 * Four significant digits with HALF_UP, used by Quantita1 for its unit-conversion divisions;
	 * for example 1/7 becomes 0.1429.
	 */
	protected static final MathContext defaultContext = new MathContext(4, rm);

	public BigDecimal valore = null;
	public int um = INDEFINITA; // ore, giorni, mesi, etc..

	public BigDecimal getValore() {
		return this.valore;
	}
	
	public void roundOrTrunc(){
		this.valore = CalcoloAssenza.roundOrTrunc(this.valore, this.um);
	}

	/**
	 * A null quantity yields zero, but a quantity whose valore is null yields null.
	 */
	public static BigDecimal toBigDecimal(Quantita0 q) {
		BigDecimal bd = Consts.BD_ZERO;
		if (q != null) {
			bd = q.valore;
		}
		return bd;
	}

	/**
	 * A null on either side counts as a match, so false comes only from two non-null quantities
	 * with different codes.
	 */
	public static boolean isSameUm(Quantita0 q1, Quantita0 q2) {
		boolean b = false;
		if (q1 != null && q2 != null) {
			int um1 = q1.um;
			int um2 = q2.um;
			if (um1 == um2) {
				b = true;
			}
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * A null quantity matches any code.
	 */
	public static boolean isSameUm(Quantita0 q1, int um2) {
		boolean b = false;
		if (q1 != null) {
			int um1 = q1.um;
			if (um1 == um2) {
				b = true;
			}
		} else {
			b = true;
		}
		return b;
	}
}
