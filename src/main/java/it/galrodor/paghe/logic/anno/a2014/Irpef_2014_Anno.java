/*
 * Supplies the 2014 employment-income deduction, overriding the 2013 year class. It sets an 8174
 * incapienza limit, a fixed first band taken from Irpef_2014_Consts, and two declining bands above
 * it. Band membership is tested on the income after roundDecimalsToUnit, while the formulas use
 * the unrounded income. Income outside all three ranges keeps the zero deduction.
 */
package it.galrodor.paghe.logic.anno.a2014;

import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2013.Irpef_2013_Anno;
import it.galrodor.types.Money;
import it.galrodor.types.MoneyRange;

import java.math.BigDecimal;

public class Irpef_2014_Anno extends Irpef_2013_Anno {

	@Override
	public BigDecimal getLimiteIncapienzaDetraz() {
		return new BigDecimal("8174");
	}	

	@Override
	protected Money getDetrazLavoroPrimaFascia() {
		return Irpef_2014_Consts.DETRAZIONE_LAVORO_PRIMA_FASCIA;
	}	

	@Override
	protected Money subcalcDetrazioneLavoroDip(final Money reddito_complessivo) {
		Money detrazione = Money.euro();
		final MoneyRange range1 = MoneyRange.euro("0", "8000");
		final MoneyRange range2 = MoneyRange.euro("8001", "28000");
		final MoneyRange range3 = MoneyRange.euro("28001", "55000");

		final Money reddito_complessivo_rounded = reddito_complessivo.roundDecimalsToUnit();
		if (range1.isIn(reddito_complessivo_rounded)) {
			// fascia is an inherited label recording which band produced the deduction.
			fascia = " fascia 1 (detrazione fissa)";
			detrazione = getDetrazLavoroPrimaFascia();
		} else if (range2.isIn(reddito_complessivo_rounded)) {
			// Band 2 is 978 plus 902 scaled by (28000 - income)/20000, with the ratio passed
			// through convertAliquota. For example, income 18000 gives a raw ratio of 0.5.
			fascia = " fascia 2";
			final Money m1 = Money.euro("978");
			final Money m2 = Money.euro("902");
			final Money m3 = Money.euro("28000");
			final Money m4 = Money.euro("20000");
			final Money m5 = m3.subtract(reddito_complessivo);
			BigDecimal rapporto = m5.divide(m4);
			rapporto = Irpef_Anno.convertAliquota(rapporto);
			detrazione = m2.multiply(rapporto);
			detrazione = detrazione.add(m1);
		} else if (range3.isIn(reddito_complessivo_rounded)) {
			// Band 3 is 978 scaled by (55000 - income)/27000, with the ratio passed through
			// convertAliquota. For example, income 41500 gives a raw ratio of 0.5.
			fascia = " fascia 3";
			final Money m1 = Money.euro("978");
			final Money m2 = Money.euro("55000");
			final Money m3 = Money.euro("27000");
			final Money m4 = m2.subtract(reddito_complessivo);
			BigDecimal rapporto = m4.divide(m3);
			rapporto = Irpef_Anno.convertAliquota(rapporto);
			detrazione = m1.multiply(rapporto);
		}
		return detrazione;
	}
}
