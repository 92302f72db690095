/*
 * Contract for a contribution-relief calculator: getters for its causali and payroll elements, a
 * switch for user-facing warnings, and calc, which computes and stores the relief.
 */
package it.galrodor.paghe.logic.decontrib;

import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;

public interface IDecontrib {

	public DrTipocausalecontribagg getCausaleMese();
	public DrTipocausalecontribagg getCausaleTredicesima();
	public DrTipocausalecontribagg getCausaleRateoTredicesima();
	public DrTipocausalecontribagg getCausaleIntegrazione();
	public DrTipocausalecontribagg getCausaleIntegrazioneTredicesima();

	public Elementoretributivo getElementoMese();
	/**
	 * Element matching the rate chosen for rateo or thirteenth amounts; meaningful only after
	 * calc.
	 */
	public Elementoretributivo getElementoRateoETredicesima();
	
	public Elementoretributivo getElementoArretrato();
	
	public Elementoretributivo getElementoIntegrazione();
	
	void setShowMessages(boolean show);

	void calc(); 
	
}
