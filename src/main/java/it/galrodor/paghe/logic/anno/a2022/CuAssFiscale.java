/*
 * Holds the worker and year, which subclasses set, and gives subclasses helpers to sum the amounts
 * of payslip elements with a given element id and to fetch a position's region and IRPEF
 * municipality from F24Calc as concrete Regione and Comune objects.
 */
package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.common.logic.ianag.IRegione;
import it.galrodor.paghe.logic.F24Calc;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class CuAssFiscale {	

	protected Lavoratore lav = null;
	protected int anno = 0;
	
	protected BigDecimal getImporto(List<CedolinoElemento> elementi, int idElemento){
		// Starting from null means the result stays null when the list is empty or nothing
		// matches; matching amounts 10 and 5 give 15.
		BigDecimal totale = null;
		if(ListUtils.isNotEmpty(elementi)){
			for(CedolinoElemento elemento : elementi){
				if(elemento.getIdelemento().intValue() == idElemento){
					totale = MathUtils.sumWithNull(totale, elemento.getImporto());
				}
			}
		}
		return totale;
	}
	
	protected Regione getRegione(Posizionelavoratore posLav) {
		Regione regione = null;
		IRegione regioneObj = F24Calc.getRegione(posLav);
		if(regioneObj != null){ // NON CANCELLARE
			// The cast throws ClassCastException if F24Calc returns another IRegione
			// implementation.
			regione = (Regione)regioneObj;
		}
		return regione;
	}

	protected Comune getComune(Posizionelavoratore posLav) {
		Comune comune = null;
		IComune comuneObj = F24Calc.getComuneIrpef(posLav, true);
		if(comuneObj != null){ // NON CANCELLARE
			comune = (Comune)comuneObj;
		}
		return comune;
	}
}
