package it.galrodor.paghe.logic.anno.a2025;

import it.galrodor.types.Money;

public class Irpef_2025_Consts {

	// Detrazioni per reddito di lavoro
	protected static final Money DETRAZIONE_LAVORO_PRIMA_FASCIA = Money.euro("1955");
}
