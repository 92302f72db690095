package it.galrodor.paghe.logic.assenze.config;

/**
 * Checked exception for a calculation that cannot go on (absences, payslip, TFR).
 */
public class CalcException extends Exception {
	/**
	 * Only a message is stored, and no cause is chained.
	 */
	public CalcException(String string) {
		super(string);
	}
}
