/*
 * Adapts the 2021 annual IRPEF rules for this year. It sets a new incapienza limit for deductions,
 * disables the further deduction, narrows the first income band and recomputes the
 * employment-income deduction band by band. The band is chosen on income rounded to whole euros,
 * while the formulas use the unrounded income. A fixed 65 supplement is added for incomes in a
 * separate range that overlaps bands 2 and 3.
 */
package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2021.Irpef_2021_Anno;
import it.galrodor.types.Money;
import it.galrodor.types.MoneyRange;

import java.math.BigDecimal;

public class Irpef_2022_Anno extends Irpef_2021_Anno {

	private static final BigDecimal DETRAZ_AGGIUNTIVA = new BigDecimal("65");

	@Override
	public BigDecimal getLimiteIncapienzaDetraz() {
		return new BigDecimal("8174");
	}

	/**
	 * Always throws, so any path that reaches this method for this year fails at runtime.
	 */
	@Override
	public Money applicaUlterioreDetrazione(Money imponibile_fiscale_netto_anno) {
		throw new RuntimeException("La norma è abrogata con effetto dal 1° gennaio 2022");
	}

    @Override
    protected MoneyRange getRange1(){
    	MoneyRange range1 = MoneyRange.euro("0", "15000");
    	return range1;
    }


	@Override
	protected Money subcalcDetrazioneLavoroDip(Money reddito_complessivo) {
		Money detrazione = Money.euro();
		MoneyRange range1 = this.getRange1();
		MoneyRange range2 = MoneyRange.euro("15001","28000");
		MoneyRange range3;
		MoneyRange rangeExtra;
		    range3 = MoneyRange.euro("28001","50000");	
			rangeExtra = MoneyRange.euro("25001","35000");	
		
		// Bands are tested on this rounded value so that cents cannot fall between adjoining edges
		// such as 15000 and 15001. The formulas below still use the unrounded income.
		Money reddito_complessivo_rounded = reddito_complessivo.roundDecimalsToUnit();
		if (range1.isIn(reddito_complessivo_rounded)) {
			  fascia = " fascia 1 (detrazione fissa)" ;
			  detrazione = this.getDetrazLavoroPrimaFascia();
			} else if (range2.isIn(reddito_complessivo_rounded)) {
			  fascia = " fascia 2";
			  Money m1 = Money.euro("1910");
			  Money m2 = Money.euro("1190");
			  Money m3 = Money.euro("28000");
			  Money m4 = Money.euro("13000");
			  Money m5 = m3.subtract(reddito_complessivo);
			  // imp_detrez = 1910 + (1190 * ((28000 - imp_netto) /13000))
			  BigDecimal rapporto = m5.divide(m4);
			  // Example: an income of 20000 gives (28000 - 20000) / 13000 ≈ 0.6154, which passes
			  // through convertAliquota before it scales the 1190.
			  rapporto = Irpef_Anno.convertAliquota(rapporto);
			  detrazione = m2.multiply(rapporto);
			  detrazione = detrazione.add(m1);
			} else if (range3.isIn(reddito_complessivo_rounded)) {
			  fascia = " fascia 3";
			  Money m1;
			  Money m2;
			  Money m3;
			  Money m4;
			  m1 = Money.euro("1910");
			  m2 = Money.euro("50000");
			  m3 = Money.euro("22000");
			  m4 = m2.subtract(reddito_complessivo);
			  // imp_detrez = 1910 * ((50000 - imp_netto) /22000)
			  BigDecimal rapporto = m4.divide(m3);
			  rapporto = Irpef_Anno.convertAliquota(rapporto);
			  detrazione = m1.multiply(rapporto);
			  }
			 // This is checked after the band and apart from it, so an income of 30000 gets its
			 // band 3 amount plus 65. Above 50000 no band matches, and the result keeps its
			 // initial Money.euro() value.
			 if (rangeExtra.isIn(reddito_complessivo_rounded)) {
			    	detrazione = detrazione.add(DETRAZ_AGGIUNTIVA);
				  } 	
		return detrazione;
		}

}
