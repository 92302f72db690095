/*
 * Changes two inputs of the 2024 yearly IRPEF logic. getDetrazLavoroPrimaFascia now reads
 * Irpef_2025_Consts, and the incapienza limit is returned as a new 8500 BigDecimal on each call.
 */
package it.galrodor.paghe.logic.anno.a2025;

import it.galrodor.paghe.logic.anno.a2024.Irpef_2024_Anno;
import it.galrodor.types.Money;

import java.math.BigDecimal;
import java.util.logging.Logger;

public class Irpef_2025_Anno extends Irpef_2024_Anno {
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(Irpef_2025_Anno.class.getName());

	@Override
	protected Money getDetrazLavoroPrimaFascia() {
		return Irpef_2025_Consts.DETRAZIONE_LAVORO_PRIMA_FASCIA;
	}
	
	@Override
	public BigDecimal getLimiteIncapienzaDetraz() {
		return new BigDecimal("8500");
	}

}
