/*
 * Holds one F24 payment line: the withholding amount and the month and year it refers to.
 * getPeriodoAsString builds the first day of that month and formats it as month and year, so
 * meseAnno must be set, by the constructor or the setter, before that call.
 */
package it.galrodor.paghe.reporting.anno.a2025.m770;

import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordF24Tributo {
	
	BigDecimal ritenuteOperate = null;

	MeseAnno meseAnno = null; // (Periodo)

	public RecordF24Tributo(MeseAnno meseAnno, BigDecimal ritenuteOperate) {
		super();
		this.meseAnno = meseAnno;
		this.ritenuteOperate = ritenuteOperate;
	}
	
	public BigDecimal getRitenuteOperate() {
		return ritenuteOperate;
	}

	public void setRitenuteOperate(BigDecimal ritenuteOperate) {
		this.ritenuteOperate = ritenuteOperate;
	}

	public MeseAnno getMeseAnno() {
		return meseAnno;
	}

	public void setMeseAnno(MeseAnno meseAnno) {
		this.meseAnno = meseAnno;
	}

	/**
	 * Formats with the two-digit month followed by the four-digit year, so any date in March 2025
	 * gives "032025"; a null date gives an empty string.
	 */
	protected String toMeseAnno(final Date d) {
		String result = "";
		if (d != null) {
			final SimpleDateFormat sdf = new SimpleDateFormat("MMyyyy");
			result = sdf.format(d);
		}
		return result;
	}

	public String getPeriodoAsString() {
		int mese = meseAnno.getMese();
		int anno = meseAnno.getAnno();
		// primo giorno del mese di riferimento
		Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
		String periodo = toMeseAnno(periodoRifDate);
		return periodo;
	}

}
