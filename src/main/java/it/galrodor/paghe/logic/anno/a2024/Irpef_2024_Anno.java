package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.paghe.logic.anno.a2023.Irpef_2023_Anno;
import it.galrodor.types.Money;

import java.math.BigDecimal;
import java.util.logging.Logger;

/**
 * Year 2024 IRPEF rules: same as 2023 except for the first-band employment deduction and the
 * incapacity limit overridden below.
 */
public class Irpef_2024_Anno extends Irpef_2023_Anno {

	private static final Logger LOGGER = Logger.getLogger(Irpef_2024_Anno.class.getName());

	public Irpef_2024_Anno() {
		super();
	}

	@Override
	protected Money getDetrazLavoroPrimaFascia() {
		/*
		 * Detrazione per redditi di lavoro dipendente (prima fascia): 1.955 euro
		 */
		return Irpef_2024_Consts.DETRAZIONE_LAVORO_PRIMA_FASCIA;
	}

	/**
	 * Income threshold of 8500 euro used to check whether the deductions can be fully absorbed by
	 * the tax; it replaces the value inherited from 2023.
	 */
	@Override
	public BigDecimal getLimiteIncapienzaDetraz() {
		// Parametro per verificare che non ci siano casi di incapienza.
		return new BigDecimal("8500");
	}

}
