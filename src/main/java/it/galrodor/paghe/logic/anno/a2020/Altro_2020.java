/*
 * Year-2020 version of Altro_2019 that recomputes the annual tax-wedge bonus due and halves the
 * yearly Renzi bonus amount taken from the parent.
 */
package it.galrodor.paghe.logic.anno.a2020;

import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2019.Altro_2019;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;

import java.math.BigDecimal;

public class Altro_2020 extends Altro_2019 {
	
	/**
	 * Starts from zero euro and computes the amount only for a fiscal position of 2020 or later
	 * whose bonus is due at year-end closing. The result is stored on the position even when zero;
	 * with no position, zero is returned and nothing is stored.
	 */
	@Override
	public Money calcBonusCuneoFiscaleAnnoDovuto() {
		Money m = Money.euro();
		Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
		if(pfa != null){
			Integer anno = pfa.getAnnoriferimento();
			if(anno.intValue() >= 2020){
				BigDecimal upperBound = this.getUpperBoundBonusCuneoFiscale();
				if(this.isBonusFiscaleDovuto(null, upperBound, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO)){
					m = _calcImportoBonusCuneoFiscalePerAnno(null, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO);
				}
			} 
			pfa.setBonusIrpefDovuto(Money.getValue(m));
		}
		return m;
	}
	
	
	/**
	 * Halves the parent's amount; for example, 960 becomes 480.
	 */
	@Override
	protected Money getImportoAnnoBonusRenzi(int anno) {
		Money m = super.getImportoAnnoBonusRenzi(anno);
		m = m.divide(Consts.BD_DUE);
		return m;
	}
	

}
