/*
 * Recomputes the annual extra deduction from the yearly net taxable income. Incomes below the
 * bound from Altro_2021, or above 40000, leave the result null. From the bound up to 35000 the
 * amount falls linearly from above the plafond down to the plafond. From 35000 to 40000 it falls
 * from the plafond to zero. A monthly value outside the expected range aborts with a
 * RuntimeException.
 */
package it.galrodor.paghe.logic.anno.a2021;

import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2020.Irpef_2020_Anno;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class Irpef_2021_Anno extends Irpef_2020_Anno {

	
	@Override
	public Money applicaUlterioreDetrazione( Money imponibile_fiscale_netto_anno){
		BigDecimal detraz = null;
		final int anno = this.getAnno();
		AltroRoot irpefAltro = AltroRoot.factory(getLavoratore(), anno);
		final BigDecimal imponibile_fiscale_netto_anno_bd = imponibile_fiscale_netto_anno.getValue();
		// The cast requires AltroRoot.factory to return an Altro_2021 for this worker and year,
		// otherwise a ClassCastException is thrown.
		final BigDecimal upperBound = ((Altro_2021)irpefAltro).getUpperBoundUlterioreDetrazione();
		if( imponibile_fiscale_netto_anno_bd.compareTo(upperBound) >= 0) {
			
			final BigDecimal trentacinquemila = new BigDecimal("35000");
			final BigDecimal quarantamila = new BigDecimal("40000");
			final BigDecimal cinquemila = new BigDecimal("5000");
			final BigDecimal settemila = new BigDecimal("7000");
			// 120 × 2 = 240 is the extra amount added at most, and 480 × 2 = 960 is the plafond.
			final BigDecimal centoventi = new BigDecimal("120").multiply(Consts.BD_DUE);
			final BigDecimal plafond = new BigDecimal("480").multiply(Consts.BD_DUE);
			if( imponibile_fiscale_netto_anno_bd.compareTo(trentacinquemila) <= 0){
				final BigDecimal delta = trentacinquemila.subtract( imponibile_fiscale_netto_anno_bd);
				// Fino a 35000: plafond + 240 x (35000 - imponibile) / 7000
				detraz = plafond.add(centoventi.multiply(delta).divide(settemila, MathUtils.defaultContext));
				final BigDecimal detrazMese = detraz.divide(new BigDecimal(12), MathUtils.defaultContext);
				if( detrazMese.compareTo(Consts.BD_CENTO) > 0 || detrazMese.compareTo(new BigDecimal("80")) < 0 ){
						throw new RuntimeException("Situazione imprevista, detrazione inferiore a € 80 o superiore a € 100: " + detraz);
				}
			} else if( imponibile_fiscale_netto_anno_bd.compareTo(quarantamila) <= 0){
				final BigDecimal delta = quarantamila.subtract( imponibile_fiscale_netto_anno_bd);
				// Fino a 40000: plafond x (40000 - imponibile) / 5000
				detraz = plafond.multiply( delta.divide(cinquemila, MathUtils.defaultContext));
				final BigDecimal detrazMese = detraz.divide(new BigDecimal(12), MathUtils.defaultContext);
				if( detrazMese.compareTo(new BigDecimal("80")) > 0){
						throw new RuntimeException("Situazione imprevista, detrazione superiore a € 80: " + detraz);
				}
			}
		}
		return Money.euro( detraz );
	}


}
