/*
 * Binds the 7% variant to fixed lookup keys by calling DrTipocausalecontribagg.get with codes and
 * Elementoretributivo.get with numeric ids, while the constructor just forwards to DecontribRoot.
 */
package it.galrodor.paghe.logic.decontrib;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;

public class Decontrib7 extends DecontribRoot implements IDecontrib {

	public Decontrib7(InpsAliquotaaddiz inpsAliquota, Cedolino cedolino) {
		super(inpsAliquota, cedolino);
	}

	@Override
	public DrTipocausalecontribagg getCausaleMese() {
		// These three codes are identical to Decontrib3's, so only elementi ids 1198 and 1197 and
		// the label separate the two variants.
		return DrTipocausalecontribagg.get("L098");
	}

	@Override
	public DrTipocausalecontribagg getCausaleTredicesima() {
		return DrTipocausalecontribagg.get("L099");
	}
	
	public DrTipocausalecontribagg getCausaleRateoTredicesima() {
		return DrTipocausalecontribagg.get("L100");
	}

	@Override
	public DrTipocausalecontribagg getCausaleIntegrazione() {
		return null;
	}

	@Override
	public DrTipocausalecontribagg getCausaleIntegrazioneTredicesima() {
		return null;
	}

	@Override
	public Elementoretributivo getElementoMese() {
		return Elementoretributivo.get(1198);
	}

	@Override
	public Elementoretributivo getElementoArretrato() {
		return Elementoretributivo.get(1197);
	}

	@Override
	public String toString() {
		return "Decontribuzione 7%";
	}

	@Override
	public Elementoretributivo getElementoIntegrazione() {
		return null;
	}

}
