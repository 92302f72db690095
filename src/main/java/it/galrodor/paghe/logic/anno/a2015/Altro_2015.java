/*
 * Fixes the yearly Renzi bonus at 960 euro, whatever year is passed to getImportoAnnoBonusRenzi,
 * for 2015 and the classes that extend it.
 */
package it.galrodor.paghe.logic.anno.a2015;

import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.types.Money;

import java.math.BigDecimal;

public class Altro_2015 extends Altro_2014 {

	private final BigDecimal IMPORTO_ANNUO_BONUS_RENZI = new BigDecimal("960");
	
	@Override
	protected Money getImportoAnnoBonusRenzi( int anno ){
		Money m = Money.euro(IMPORTO_ANNUO_BONUS_RENZI);
		return m;
	}

}
