/*
 * Holds the detailed percentages for a collaborator rate code and year, and splits their total
 * between employer and worker. The total adds IVS to two further rates. The employer share is 55%
 * for an associate in participation and two thirds otherwise, and the worker share is the
 * complement. Rows are found by code and year, either directly or through a collaborator position.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.auto._InpsAliquotacolldettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsAliquotacolldettaglio extends _InpsAliquotacolldettaglio {

	@Override
	public String toString() {
		// The second extra rate appears in the text only when it is greater than zero.
		String str = "Aliquota per collaboratore cod. " + getIdinpsaliquota() + " " + Percentage.formatAsString(getAltraaliquota1());
		if (MathUtils.isGreaterThanZero(getAltraaliquota2())) {
			str += " e " + Percentage.formatAsString(getAltraaliquota2());
		}
		str += " (da ripartire tra datore e lavoratore)";
		return str;
	}

	/**
	 * Code and year are written straight into the query. It returns the first match, or whatever
	 * ListUtils.getFirst gives for an empty list.
	 */
	public static InpsAliquotacolldettaglio get(final String idAliquota, final Integer anno) {
		String query = "SELECT * FROM INPS_ALIQUOTACOLLDETTAGLIO";
		query += " WHERE IDINPSALIQUOTA = '" + idAliquota + "'";
		query += " AND INPSALIQUOTAANNO = " + anno;
		SQLTemplate selectQuery = new SQLTemplate(InpsAliquotacolldettaglio.class, query);
		final List<InpsAliquotacolldettaglio> aliquote = (List<InpsAliquotacolldettaglio>) CayennePoConnection.getDataContext().performQuery(selectQuery);
		return ListUtils.getFirst(aliquote);
	}
	
	

	/**
	 * Adds IVS and the two extra rates with MathUtils.sumArray.
	 */
	public BigDecimal getTotaleAliquota(){
		BigDecimal tot = null;
		final List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(this.getIvs());
		list.add(this.getAltraaliquota1());
		list.add(this.getAltraaliquota2());
		tot = MathUtils.sumArray(list);
		return tot;
	}


	/**
	 * A null collaborator gives null. Otherwise the share is 0.55, or 2/3 computed under
	 * MathUtils.defaultContext, so the result is a rounded repeating decimal.
	 */
	public BigDecimal getRipartizioneDatorePerParasub(final Parasubordinato para) {
		BigDecimal bd2 = null;
		if (para != null) {
			if (para.isAssociatoInPartecipaz()) {
				bd2 = new BigDecimal("0.55"); // 55%
			} else {
				BigDecimal bd1 = new BigDecimal("2");
				BigDecimal divisor = new BigDecimal("3");
				bd2 = bd1.divide(divisor, MathUtils.defaultContext);
			}
		}
		return bd2;
	}

	@Deprecated
	public BigDecimal getRipartizioneLavoratorePerParasub(final Parasubordinato para) {
		BigDecimal bd2 = null;
		if (para != null) {
			if (para.isAssociatoInPartecipaz()) {
				bd2 = new BigDecimal("0.45"); // 45%
			} else {
				BigDecimal bd1 = new BigDecimal("1");
				BigDecimal divisor = new BigDecimal("3");
				bd2 = bd1.divide(divisor, MathUtils.defaultContext);
			}
		}
		return bd2;
	}

	/**
	 * Example: a total of 30 times 2/3 gives about 20 for a standard collaborator, or 16.5 for an
	 * associate in participation.
	 */
	public BigDecimal getAliquotaDatore(Parasubordinato para) {
		BigDecimal aliquota = this.getTotaleAliquota();
		BigDecimal ripartizione = this.getRipartizioneDatorePerParasub(para);
		return MathUtils.multiplyWithNull(aliquota, ripartizione);
	}

	public BigDecimal getAliquotaLavoratore(Parasubordinato para) {
		BigDecimal aliquota = this.getTotaleAliquota();
		BigDecimal ripartizione = this.getRipartizioneLavoratorePerParasub(para);
		return MathUtils.multiplyWithNull(aliquota, ripartizione);
	}

	/**
	 * Uses the position's collaborator rate code and the position's own year. It gives null if the
	 * position or its rate is missing.
	 */
	public static InpsAliquotacolldettaglio get(final Posizioneparasubordinato posPara) {
		InpsAliquotacolldettaglio aliquotaDett = null;
		if (posPara != null) {
			final InpsAliquotacollaboratore aliquota = posPara.getToInpsAliquota();
			if (aliquota != null) {
				aliquotaDett = InpsAliquotacolldettaglio.get(aliquota.getIdinpsaliquota(), posPara.getInpsaliquotaanno());
			}
		}
		return aliquotaDett;
	}

	/**
	 * The relationship is a list, and only its first element is returned.
	 */
	public InpsAliquotacollaboratore getAliquota() {
		final List<InpsAliquotacollaboratore> list = this.getToAliquota();
		return ListUtils.getFirst(list);
	}



}
