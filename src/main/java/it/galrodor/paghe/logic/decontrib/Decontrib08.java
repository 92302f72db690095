/*
 * Supplies the fixed lookup keys for one decontribution variant: each getter fetches a
 * DrTipocausalecontribagg by code or an Elementoretributivo by numeric id, and the integration
 * getters return null. The constructor only forwards its two arguments to DecontribRoot, so any
 * calculation is done there.
 */
package it.galrodor.paghe.logic.decontrib;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;

public class Decontrib08 extends DecontribRoot {
	
	public Decontrib08(InpsAliquotaaddiz inpsAliquota, Cedolino cedolino){
		super(inpsAliquota, cedolino);
	}
	
	@Override
	public DrTipocausalecontribagg getCausaleMese() {
		return DrTipocausalecontribagg.get("L024");
	}
	
	@Override
	public DrTipocausalecontribagg getCausaleTredicesima() {
		// Code L025 is also returned by Decontrib2 and Decontrib6, so a change to that record
		// affects all three variants.
		return DrTipocausalecontribagg.get("L025");
	}
	
	public DrTipocausalecontribagg getCausaleRateoTredicesima() {
		return DrTipocausalecontribagg.get("L026");
	}
	
	/**
	 * Null here and in the other two integration getters means this variant has no integration
	 * causale or elemento.
	 */
	public DrTipocausalecontribagg getCausaleIntegrazione(){
		return null;
	}
	
	public DrTipocausalecontribagg getCausaleIntegrazioneTredicesima() {
		return null;
	}
	
	public Elementoretributivo getElementoMese() {
		return Elementoretributivo.get(1185);
	}
	
	public Elementoretributivo getElementoArretrato() {
		return Elementoretributivo.get(1184);
	}
	
	public Elementoretributivo getElementoIntegrazione(){
		return null;
	}

	public String toString(){
		return "Decontribuzione 0.8%";
	}
	
}
