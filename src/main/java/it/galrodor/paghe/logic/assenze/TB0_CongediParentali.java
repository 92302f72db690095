/*
 * Liquidates a group of TB0 parental leaves. It relies on PXX_CongediParentaliAbstract and sets
 * only causale type L326 and the element ids.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class TB0_CongediParentali extends PXX_CongediParentaliAbstract {

	public <T extends CalcoloAssenzaInps> TB0_CongediParentali(Cedolino cedolino, List<T> permessoList) {
		super(cedolino, permessoList);
	}
	
	@Override
	protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
		return DrTipocausalecontribagg.get("L326");
	}

	public static void liquida(Posizionelavoratore pos_lav, List<TB0_CongedoParentale> permessiList) {
    	// An empty list does nothing; otherwise the first leave's payslip is used for the whole
    	// group.
    	if ( ListUtils.isNotEmpty( permessiList ) ){
    		Cedolino cedolino = permessiList.get(0).getCedolino();
    		TB0_CongediParentali permessi = new TB0_CongediParentali(cedolino, permessiList);
    		permessi.liquida();
    	}
	}
	
	/**
	 * Element 1580 when isMensilizzato() is true, else 1581; the indennità element is always 1582.
	 */
	public int getIdElementoPerAssenza() {		
		int elem = 0;
		if ( this.isMensilizzato() ){
			elem = 1580;
		} else {
			elem = 1581;
		}		
		return elem;
	}	

	@Override
	protected int getIdElementoPerIndennita() {
		return 1582;
	}
	
}
