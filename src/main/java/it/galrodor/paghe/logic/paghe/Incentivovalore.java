/*
 * Works out the money value of an incentive from a contribution base and loads the incentive value
 * row for a given incentive type and year. calc takes a percentage of the base when one is set,
 * otherwise a fixed amount. For ultra-monthly sheets it then scales that amount by the months of
 * the year in which the type is valid. calcForDemo runs the same calculation with no sheet type,
 * so it never scales.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Incentivovalore;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class Incentivovalore extends _Incentivovalore {

	/**
	 * Passing a null sheet type skips the month scaling in calc, so the result is the bare
	 * percentage or fixed amount.
	 */
	public BigDecimal calcForDemo( BigDecimal contribDat){
		return calc(contribDat, null);
	}

	/**
	 * A null base gives null even when a fixed amount exists. A percentage takes precedence over
	 * the fixed amount, and the amount stays null if neither is set.
	 */
	public BigDecimal calc( BigDecimal contribDat, Tipofoglio tipoFoglio){
		BigDecimal importoIncentivo = null;
		if (contribDat != null) {
			BigDecimal perc = this.getPercentuale();
			BigDecimal importo = this.getImporto();
			if (perc != null){
				importoIncentivo = contribDat.multiply(perc);
			} else {
				importoIncentivo = importo;
			}
			if (importoIncentivo != null && tipoFoglio != null && tipoFoglio.isRetribuzioneUltraMensile() ){
				final DrTipoincentivo tipo = this.getToDrTipoIncentivo();
				final int mesiValiditaAnno = tipo.getMesiValiditaInAnno(getAnno());
				// Only partial years are scaled. For example, 6 valid months gives k = 6/12 = 0.5,
				// so 1000 becomes 500, while 12 months leaves the amount unchanged.
				if (mesiValiditaAnno < 12){
					final BigDecimal k = new BigDecimal(mesiValiditaAnno).divide(new BigDecimal(12), MathUtils.defaultContext);
					importoIncentivo = importoIncentivo.multiply(k);
				}
			}


		}
		return importoIncentivo;
	}

	/**
	 * Returns the first row matching the type id and year, or null when the type is null or
	 * nothing matches.
	 */
	public static Incentivovalore get( final DrTipoincentivo tipoIncentivo, final int anno){
		Incentivovalore incentivoValore = null;
		if (tipoIncentivo != null){
			final StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM Incentivovalore WHERE IdTipoIncentivo = '");
			query.append(tipoIncentivo.getIdtipoincentivo());
			query.append("' AND Anno = ");
			query.append(anno);

			final org.apache.cayenne.query.SQLTemplate rawSelect = new org.apache.cayenne.query.SQLTemplate(Incentivovalore.class, query.toString() );
			final java.util.List<Incentivovalore> list = it.galrodor.paghe.sql.CayennePoConnection.performQuery(rawSelect);
			incentivoValore = it.galrodor.util.lang.ListUtils.getFirst( list );
		}
		return incentivoValore;
	}

}
