package it.galrodor.paghe.xml.co;

import java.util.Date;

/**
 * Data of a CO "Proroga" (extension of a fixed-term contract): the new end date.
 */
public class CoProrogaData {

	/**
	 * May be null; Unilav then writes UNSET as dataFineProroga.
	 */
	private final Date dataFine;

	public CoProrogaData(Date dataFine) {
		this.dataFine = dataFine;
	}

	public Date getDataFine() {
		return dataFine;
	}
}
