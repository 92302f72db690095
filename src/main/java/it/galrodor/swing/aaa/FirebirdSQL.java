/*
 * Conversion helpers for Firebird values: decimals truncated with a precision of six, and booleans
 * stored as the strings "0" and "1".
 */
package it.galrodor.swing.aaa;

import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class FirebirdSQL extends it.galrodor.util.sql.firebird.FirebirdSQL {
	
	private static final int MAX_DECIMAL_TYPE_PRECISION = 6;

	public static BigDecimal truncNumber(BigDecimal bd) {		
		return MathUtils.truncDecimal(bd, FirebirdSQL.MAX_DECIMAL_TYPE_PRECISION);
	}
	
	/**
	 * Any non-zero integer counts as true, so "2" and "-1" give true; null gives false, and text
	 * that is not an integer makes Integer.valueOf throw NumberFormatException.
	 */
	public static boolean toBoolean(String str) {		
		boolean result = false;		
		if (str != null) {
			Integer number = Integer.valueOf(str);
			if (number != null && number != 0) {
				result = true;
			}
		}		
		return result;
	}

	public static String booleanToString(boolean value) {		
		String result = "0";		
		if (value) {
			result = "1";
		}		
		return result;
	}
	
}
