/*
 * Turns a person's civil status and dependent children into a score capped at 4, then divides an
 * income by that score. The score is built in calcPunteggio, which within this class is reached
 * only through calc.
 */
package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Statocivile;
import it.galrodor.swing.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

@Deprecated
public class QuozienteFamiliare {

	/**
	 * Starts from zero, adds 2 for status id 2 or a status bonus when a dependent child is
	 * counted, then adds a per-child amount, and returns the smaller of the total and MAX.
	 */
	private BigDecimal calcPunteggio(Personafisica pf) {
		BigDecimal bd1 = new BigDecimal("2");
		BigDecimal bd2 = new BigDecimal("0.5");
		BigDecimal bd3 = new BigDecimal("1");
		BigDecimal bd4 = new BigDecimal("0.5");
		BigDecimal bd5 = new BigDecimal("1");
		BigDecimal MAX = new BigDecimal("4");

		BigDecimal tot = new BigDecimal("0");
		// The child count starts at zero here, so figlioACarico stays false and, as written, only
		// the status-2 branch adds to the total.
		BigDecimal figliACarico = new BigDecimal("0");
		boolean figlioACarico = false;
		if (figliACarico.compareTo(Consts.UNO) >= 0) {
			figlioACarico = true;
		}
		boolean almenoUnFiglioDisabile = false;
		if (almenoUnFiglioDisabile) {
			// almeno un figlio HC 
			return MAX;
		}
		Statocivile statoCivile = pf.getToStatocivile();
		int idstatocivile = Conversion.toInt(statoCivile.getIdstatocivile());
		// Status 2 adds bd1 (2), status 4 adds bd2 (0.5), and statuses 1, 5 and 3 add bd3 (1);
		// every status except 2 also needs a dependent child.
		if (idstatocivile == 2) {
			// #Sposato
			tot = MathUtils.sumWithNull(tot, bd1);
		} else if ((idstatocivile == 4) && (figlioACarico)) {
			// #Separato
			if (figlioACarico) {
				tot =  MathUtils.sumWithNull(tot, bd2);
			}
		} else if ((idstatocivile == 1) && (figlioACarico)) {
			// #Celibe
			if (figlioACarico) {
				tot =  MathUtils.sumWithNull(tot, bd3);
			}
		} else if ((idstatocivile == 5) && (figlioACarico)) {
			// #Vedova
			if (figlioACarico) {
				tot =  MathUtils.sumWithNull(tot, bd3);
			}
		} else if ((idstatocivile == 3) && (figlioACarico)) {
			// #Divorziato
			if (figlioACarico) {
				tot = MathUtils.sumWithNull(tot, bd3);
			}
		}

		if (figliACarico.compareTo(Consts.UNO) <= 2) {
			// Each counted child adds bd4 (0.5); with the count at zero this adds nothing, so a
			// status-2 person scores 2 and any other person scores 0.
			BigDecimal bd = figliACarico.multiply(bd4);
			tot = MathUtils.sumWithNull(tot, bd);
		} else if (figliACarico.compareTo(Consts.UNO) > 2) {
			BigDecimal bd = figliACarico.multiply(bd5).subtract(Consts.UNO);
			tot = MathUtils.sumWithNull(tot, bd);
		}

		// cap punteggio a MAX
		return MathUtils.min(tot, MAX);

	}

	/**
	 * Divides reddito by the score from calcPunteggio; for example, a status-2 person with 40000
	 * gets 40000 / 2 = 20000.
	 */
	public BigDecimal calc(Personafisica pf, BigDecimal reddito) {
		BigDecimal punteggio = calcPunteggio(pf);
		BigDecimal q = MathUtils.divide(reddito, punteggio);
		return q;
	}

}
