/*
 * Keeps the 2025 annual IRPEF calculation and changes two inputs: the first-band work deduction
 * taken from Irpef_2026_Consts, and a fixed incapacity threshold built as a new BigDecimal on each
 * call.
 */
package it.galrodor.paghe.logic.anno.a2026;

import it.galrodor.paghe.logic.anno.a2025.Irpef_2025_Anno;
import it.galrodor.types.Money;

import java.math.BigDecimal;
import java.util.logging.Logger;

public class Irpef_2026_Anno extends Irpef_2025_Anno {
	
	@SuppressWarnings("unused")
    private static final Logger LOGGER = Logger.getLogger(Irpef_2026_Anno.class.getName());
	
	@Override
	protected Money getDetrazLavoroPrimaFascia(){
		return Irpef_2026_Consts.DETRAZIONE_LAVORO_PRIMA_FASCIA;
	}  
	
	@Override
	public BigDecimal getLimiteIncapienzaDetraz() {
		return new BigDecimal("8500");
	}
	
}
