/*
 * Formats an insured-risk row as its PAT followed by the period bounds, each added only when set.
 * For example, "P (dal d1 al d2)" appears when both dates exist, with dates rendered by
 * DateUtils.date2String.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailRischioassicurato;
import it.galrodor.util.date.DateUtils;

import java.util.Date;

public class InailRischioassicurato extends _InailRischioassicurato {

	@Override
	public String toString(){
		String result = "";
		result = this.getPat();
		Date dal = this.getPeriododal();
		Date al = this.getPeriodoal();
		if (dal != null) {
			result += " (dal " + DateUtils.date2String(dal);
		}
		if (al != null) {
			result += " al " + DateUtils.date2String(al) + ")";
		}
		return result;
	}
	
}
