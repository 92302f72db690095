/*
 * Binds the 6% variant to fixed lookup keys through DrTipocausalecontribagg.get by code and
 * Elementoretributivo.get by numeric id, and the constructor only forwards to DecontribRoot.
 */
package it.galrodor.paghe.logic.decontrib;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;

public class Decontrib6 extends DecontribRoot implements IDecontrib {

	public Decontrib6(InpsAliquotaaddiz inpsAliquota, Cedolino cedolino) {
		super(inpsAliquota, cedolino);
	}

	@Override
	public DrTipocausalecontribagg getCausaleMese() {
		// L094 and L095 match Decontrib2, and L025 is shared with Decontrib08 and Decontrib2.
		// Apart from the integration getters, only elementi ids 1196 and 1195 and the label tell
		// it from Decontrib2.
		return DrTipocausalecontribagg.get("L094");
	}

	@Override
	public DrTipocausalecontribagg getCausaleTredicesima() {
		return DrTipocausalecontribagg.get("L025");
	}
	
	public DrTipocausalecontribagg getCausaleRateoTredicesima() {
		return DrTipocausalecontribagg.get("L095");
	}
	
	/**
	 * Returns null, like the other two integration getters, so no integration causale is supplied.
	 */
	public DrTipocausalecontribagg getCausaleIntegrazione(){
		return null;
	}
	
	public DrTipocausalecontribagg getCausaleIntegrazioneTredicesima() {
		return null;
	}
	
	public Elementoretributivo getElementoMese() {
		return Elementoretributivo.get(1196);
	}
	
	public Elementoretributivo getElementoArretrato() {
		return Elementoretributivo.get(1195);
	}
	
	public String toString(){
		return "Decontribuzione 6%";
	}
	
	public Elementoretributivo getElementoIntegrazione(){
		return null;
	}
	
}
