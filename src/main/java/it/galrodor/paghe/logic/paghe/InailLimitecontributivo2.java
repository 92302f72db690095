/*
 * Holds the yearly minimum and maximum of one INAIL contribution limit, found by limit and year,
 * and turns each value into a Quantita3 in the limit's unit of measure for a given subordinate
 * position.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.auto._InailLimitecontributivo2;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailLimitecontributivo2 extends _InailLimitecontributivo2 {
	
	
	/**
	 * A null limit gives null; if more than one row matches the limit and year, the first row
	 * returned is used.
	 */
	public static InailLimitecontributivo2 get(InailLimitecontributivo lc, Integer anno) {
		InailLimitecontributivo2 lc2 = null;
		if (lc != null) {
			Short idlimite = lc.getIdlimitecontrib();
			String query = "SELECT * FROM INAIL_LIMITECONTRIBUTIVO2 WHERE IDLIMITECONTRIB =  " + idlimite + " AND ANNO = " + anno + " ORDER BY IDLIMITECONTRIB";
			SQLTemplate rawSelect = new SQLTemplate(InailLimitecontributivo2.class, query);
			List list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				lc2 = (InailLimitecontributivo2) list.get(0);
			}	
		}
		return lc2;
	}

	@Override
	public String toString() {
		String str;
		// The parent limit's label comes first, then the year in parentheses.
		InailLimitecontributivo lc = getToLimitecontrib();
		str = lc.toString();
		Integer anno = getAnno();
		str += " (anno " + anno + ")";
		return str;
	}

	/**
	 * Uses getIdunitamisura as a short to set the unit, so that value must not be null.
	 */
	public Quantita3 getMinimaleQnt(Posizionesubordinato posSub) {
		Quantita3 qnt = null;
		BigDecimal min = this.getMinimale();
		qnt = Quantita3.factory(min, this.getIdunitamisura().shortValue(), posSub);
		return qnt;
	}

	/**
	 * Builds the maximum the same way as getMinimaleQnt, with the same unit and position.
	 */
	public Quantita3 getMassimaleQnt(Posizionesubordinato posSub) {
		Quantita3 qnt = null;
		BigDecimal max = this.getMassimale();
		qnt = Quantita3.factory(max, this.getIdunitamisura().shortValue(), posSub);
		return qnt;
	}

}
