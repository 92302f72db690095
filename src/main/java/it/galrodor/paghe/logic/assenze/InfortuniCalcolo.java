/*
 * Liquidates every injury absence of a payslip. The static liquida builds the group on the first
 * entry's cedolino, and the instance liquida runs each InfortunioCalcolo in list order. When the
 * worker's profile has no first sickness calculation type, nothing is liquidated and the user is
 * warned instead.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolomalattia1;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

/********************************************************************************************************************************
 * LIQUIDAZIONE DELLE ASSENZE RISCONDUCIBILI AL TIPO 'INFORTUNIO'                                                               *
 ********************************************************************************************************************************/

public class InfortuniCalcolo extends AssenzeNonRaggruppate { 
	
	/**
	 * Injury calculations to liquidate, set once by the constructor.
	 */
	private List<InfortunioCalcolo> infList = null;
	
	public InfortuniCalcolo(Cedolino cedolino, List<InfortunioCalcolo> infList){
		this.cedolino = cedolino;
		this.infList = infList;
	}
	
	public static void liquida(Posizionelavoratore pos_lav, List<InfortunioCalcolo> infList){
		if(ListUtils.isNotEmpty(infList)){
			Cedolino cedolino = infList.get(0).getCedolino();
			InfortuniCalcolo infortuni = new InfortuniCalcolo(cedolino, infList);
			infortuni.liquida();
		}
	}
	
	public void liquida(){
		if(ListUtils.isNotEmpty(this.infList)){
			// Si controlla se il tipo di calcolo è stato specificato
			Profilolavoratore profilo = this.cedolino.getLavoratore().getToProfilolavoratore();
			Tipocalcolomalattia1 tipocalcolo1 = profilo.getToTipoCalcMalattia1();
			// The guard covers the whole group: without a calculation type, no entry in the list
			// is liquidated.
			if(tipocalcolo1!=null){
				for(InfortunioCalcolo infortunio : this.infList){
					infortunio.liquida();								  
				}
			} else {
				Global.showWarning("Attenzione: non sono state specificate le modalità di calcolo della malattia."+Consts.NEW_LINE+"Verificare nella maschera \"Contratto\" di \"Dettaglio Subordinato\"");
			}
		}
	}

	@Override
	public void logAll() {
		
	}
	
}
