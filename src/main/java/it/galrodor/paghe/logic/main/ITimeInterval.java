/*
 * Describes a time span tied to a worker, with start and end dates and a day-membership test.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;

import java.util.Calendar;
import java.util.Date;

public interface ITimeInterval {

	public Lavoratore getLavoratore();

	public boolean isDateInRange(Calendar cal);

	public Date getDateStart();

	public Date getDateEnd();
}
