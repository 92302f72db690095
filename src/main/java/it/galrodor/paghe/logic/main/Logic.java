/*
 * Holds a shared flag and a helper clamping a number to optional bounds.
 */
package it.galrodor.paghe.logic.main;

import java.math.BigDecimal;

public class Logic {

	public static final boolean forceABICAB = false;

	/**
	 * Example: 5 with min 10 gives 10; a null bound is skipped.
	 */
	public static BigDecimal applicaMinMax(BigDecimal bd, BigDecimal min, BigDecimal max) {
		BigDecimal result = bd;
		if (min != null && bd.compareTo(min) <= 0) {
			result = min;
		} else if (max != null && bd.compareTo(max) >= 0) {
			result = max;
		}
		return result;
	}

}
