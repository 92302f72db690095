/*
 * Computes the regional surcharge for the year exactly as the 2021 class does, because the only
 * override delegates to its parent and returns the result unchanged.
 */
package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2021.Irpef_2021_Addizionali;

import java.math.BigDecimal;
import java.util.logging.Logger;

public class Irpef_2022_Addizionali extends Irpef_2021_Addizionali {

	private static final Logger LOGGER = Logger.getLogger(Irpef_2022_Addizionali.class.getName());
	
	@Override
	public BigDecimal __calcAddRegionale() throws IrpefAddizException {
		BigDecimal addiz = super.__calcAddRegionale();
		return addiz;
	}	
	
	
}
