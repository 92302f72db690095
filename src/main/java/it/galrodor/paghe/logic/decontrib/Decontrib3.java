/*
 * Binds the 3% variant to fixed lookup keys by calling DrTipocausalecontribagg.get with codes and
 * Elementoretributivo.get with numeric ids, while the constructor just forwards to DecontribRoot.
 */
package it.galrodor.paghe.logic.decontrib;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;

public class Decontrib3 extends DecontribRoot implements IDecontrib {

	public Decontrib3(InpsAliquotaaddiz inpsAliquota, Cedolino cedolino) {
		super(inpsAliquota, cedolino);
	}

	@Override
	public DrTipocausalecontribagg getCausaleMese() {
		// L098, L099 and L100 are the same codes Decontrib7 returns, so the two variants differ
		// only in their elementi ids and their label.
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
	public DrTipocausalecontribagg getCausaleIntegrazione(){
		return null;
	}
	
	@Override
	public DrTipocausalecontribagg getCausaleIntegrazioneTredicesima() {
		return null;
	}
	
	@Override
	public Elementoretributivo getElementoMese() {
		return Elementoretributivo.get(1194);
	}

	@Override
	public Elementoretributivo getElementoArretrato() {
		return Elementoretributivo.get(1193);
	}

	@Override
	public String toString() {
		return "Decontribuzione 3%";
	}
	
	@Override
	public Elementoretributivo getElementoIntegrazione(){
		return null;
	}

}
