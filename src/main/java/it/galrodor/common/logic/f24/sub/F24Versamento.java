/*
 * Holds a payment date and derives a default one from a period's due date, switching to today once
 * that date has passed.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.util.date.DateUtils;

import java.util.Calendar;

public class F24Versamento {
	
	private Calendar calVersamento = null;

	public Calendar getDataVersamento() {
		return calVersamento;
	}
	
	public void setDataVersamento(final Calendar cal) {
		calVersamento = cal;
	}
	
	public int getMese() {
		return DateUtils.getMese(calVersamento);
	}
	
	public int getAnno() {
		return DateUtils.getAnno(calVersamento);
	}
	
	/**
	 * compareTo is strictly greater, so a today equal to the due date keeps the due date.
	 */
	public void initDataVersamento(final int mese, final int anno) {
		final Calendar todayCal = DateUtils.getTodayCal();
		Calendar scadenzaCal = getScadenzaCal(mese, anno);
		if(todayCal.compareTo(scadenzaCal) > 0) { // Scadenza già passata: si usa la data odierna
			scadenzaCal = todayCal;
		}
		setDataVersamento(scadenzaCal);
	}

	/**
	 * Starts at day 1 of mese/anno, moves one month ahead and sets day 16, or 20 when mese is 7.
	 * It then shifts weekend dates to Monday: Sunday +1, Saturday +2, so a Saturday 16th becomes
	 * the 18th. The Sunday check runs first, so its Monday result never triggers the Saturday
	 * shift.
	 */
	public Calendar getScadenzaCal(int mese, int anno) {
		Calendar scadenzaCal = DateUtils.createCal(1, mese, anno);
		scadenzaCal.add(Calendar.MONTH, 1);
		int day = 16;
		if (mese == 7) {
			day = 20;
		}
		scadenzaCal.set(Calendar.DAY_OF_MONTH, day);
		if (DateUtils.isSunday(scadenzaCal)) {
			scadenzaCal.add(Calendar.DAY_OF_YEAR, 1);
		}
		if (DateUtils.isSaturday(scadenzaCal)) {
			scadenzaCal.add(Calendar.DAY_OF_YEAR, 2);
		}
		return scadenzaCal;
	}
	
}
