/*
 * Liquidates wage-integration absences grouped on one payslip, following the holiday pattern but
 * with a plain BigDecimal sum. Entries of absence type 44 add the month quantity and retribution
 * from __getQntERetribPeriodoNelMese, while other types only warn outside batch mode. A positive
 * total becomes a Quantita3 in the unit of the last matching entry. It is rounded when required
 * and written with the element from getElem.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.AppInfoPaghe;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

/********************************************************************************************************************************
 * LIQUIDAZIONE DELLE ASSENZE RISCONDUCIBILI AL TIPO FERIE                                                                      *
 ********************************************************************************************************************************/
public class IntegrazioneSalariale extends CalcoloAssenza {	
	
	public IntegrazioneSalariale(Cedolino cedolino, Assenza assenza){
		super(cedolino, assenza, false);
	}
	
	public void ferie(){
	} 
	
	private static Quantita3 liquida2(Cedolino cedolino, List<IntegrazioneSalariale> ferieList){
		Quantita3 qntObj = null;
		BigDecimal qnt_tot = null;
		BigDecimal retrib_tot = null;
		Short old_um = null;
		BigDecimal retrib = null;
		Assenza assenza1 = null;
		boolean _arrotondaPrimaDiSommare = false; // non si sa: true se quantita' assenza normale, false se quantita' assenza "arrotondata"
		Posizionesubordinato posSub = cedolino.getPosizioneSub();
		for(IntegrazioneSalariale integrazione : ferieList){
			// Becomes true as soon as any entry rounds before summing; its negation feeds the
			// rounding decision below.
			_arrotondaPrimaDiSommare = _arrotondaPrimaDiSommare || integrazione.arrotondaPrimaDiSommare;
			int idtipoassenza = integrazione.getIdtipoassenza();
			if(idtipoassenza==44){ // solo per sicurezza 
				List<Number> list = integrazione.__getQntERetribPeriodoNelMese();
				Short um = (Short)list.get(0);
				// Only the last matching entry's unit and absence are kept for building and
				// writing the total.
				old_um = um;
				BigDecimal qnt = (BigDecimal)list.get(1);
				retrib = (BigDecimal)list.get(2);
			    qnt_tot = MathUtils.sumWithNull(new BigDecimal[]{ qnt_tot, qnt });
				retrib_tot = MathUtils.sumWithNull(new BigDecimal[]{ retrib_tot, retrib });
				assenza1 = integrazione.getAssenza();
			} else { 
				if(!cedolino.isBatchMode() && !cedolino.isHideWarnings()){
					AppInfoPaghe.showWarning("Errore nella liquidazione dell'assenza: situazione imprevista cod. "+idtipoassenza);
				}
			}
		}
        // Nothing is written unless the summed quantity is above zero.
        if(MathUtils.isGreaterThanZero(qnt_tot)){
	        qntObj = Quantita3.factory(qnt_tot, old_um.shortValue(), posSub);
			if(isArrotondaDopoAverSommato(!_arrotondaPrimaDiSommare, assenza1.isArrotondamento())){
				qntObj.roundOrTrunc();
			}
			creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib, getElem(cedolino), assenza1);
		}
		return qntObj;
	}	
	
	/**
	 * 
	 * @param cedolino
	 * @return elemento dei cedolini per inserimento ferie
	 */
	private static Integer getElem(Cedolino cedolino){
		Integer idelem = null;
		boolean figurativo = false;
		int idtipocalcolo = cedolino.getIdTipoCalcolo();
		boolean bEdilizia = cedolino.isGestioneCassaEdile();
		// Cassa edile, or calculation type 1 or 2, gives the figurative element 2201; any other
		// case gives 2203, e.g. type 3 without cassa edile.
		if(bEdilizia){
			figurativo = true;
		} else if(idtipocalcolo==2){
			figurativo = true;
		} else if(idtipocalcolo==1){
			figurativo = true;
		}
		if(figurativo){
			 idelem = 2201; // Figurativo
		} else {
			idelem = 2203; // Effettivo
		}
		return idelem;
	} 

	@Override
	public void logAll() {
		super.logAll();
	}
	
	public static Quantita3 liquida(Cedolino cedolino, List<IntegrazioneSalariale> ferieList){
		Quantita3 qnt = null;
		// An empty list returns null and creates nothing.
		if(ListUtils.isNotEmpty(ferieList)){
			cedolino.getPosizioneLavoratore();
			qnt = liquida2(cedolino, ferieList);
		}
		return qnt;
	} 
	
}
