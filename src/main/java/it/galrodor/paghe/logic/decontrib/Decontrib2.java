/*
 * Maps the 2% variant to its lookup keys: causali come from DrTipocausalecontribagg.get by code
 * and elementi from Elementoretributivo.get by numeric id. Apart from forwarding its constructor
 * arguments to DecontribRoot, it does no work of its own.
 */
package it.galrodor.paghe.logic.decontrib;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;

public class Decontrib2 extends DecontribRoot implements IDecontrib {

	public Decontrib2(InpsAliquotaaddiz inpsAliquota, Cedolino cedolino) {
		super(inpsAliquota, cedolino);
	}

	@Override
	public DrTipocausalecontribagg getCausaleMese() {
		// L094 for the month and L095 for the rateo also appear in Decontrib6, and L025 for the
		// tredicesima is shared with Decontrib08 and Decontrib6.
		return DrTipocausalecontribagg.get("L094");
	}

	@Override
	public DrTipocausalecontribagg getCausaleTredicesima() {
		return DrTipocausalecontribagg.get("L025");
	}
	
	@Override
	public DrTipocausalecontribagg getCausaleRateoTredicesima() {
		return DrTipocausalecontribagg.get("L095");
	}

	@Override
	public DrTipocausalecontribagg getCausaleIntegrazione() {
		return DrTipocausalecontribagg.get("L096");
	}

	@Override
	public DrTipocausalecontribagg getCausaleIntegrazioneTredicesima() {
		return DrTipocausalecontribagg.get("L097");
	}

	@Override
	public Elementoretributivo getElementoMese() {
		return Elementoretributivo.get(1191);
	}

	@Override
	public Elementoretributivo getElementoArretrato() {
		return Elementoretributivo.get(1190);
	}

	@Override
	public Elementoretributivo getElementoIntegrazione() {
		return Elementoretributivo.get(1192);
	}

	@Override
	public String toString() {
		return "Decontribuzione 2%";
	}

}
