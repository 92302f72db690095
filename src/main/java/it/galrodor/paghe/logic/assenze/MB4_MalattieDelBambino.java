/*
 * Settles a group of MB4_MalattiaDelBambino absences for one cedolino. The static liquida builds
 * the group from the first item's cedolino. The instance liquida then creates and commits the
 * payslip elements under one progressivo, and only after that updates each item's event days.
 * Last, it posts the summed effective hours to the weekly credit for event MB4. No indemnity
 * element is written for this group.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MB4_MalattieDelBambino extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {
	
	private final Logger LOGGER = Logger.getLogger(MB4_MalattieDelBambino.class.getName());

	public <T extends CalcoloAssenzaInps> MB4_MalattieDelBambino(Cedolino cedolino, List<? extends CalcoloAssenzaInps> mb2List){
		super(cedolino, mb2List);	
	}

	@Override
	protected void liquida() {
		if(ListUtils.isNotEmpty(this.assenzeInpsList)){
			creaElementi();
			updateUniEmens();
		}	
	}
	
	@Override
	protected void updateUniEmens() {
		if (this.assenzeInpsList != null) {
			BigDecimal hhAssenzaTot = null;
			for (CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
				// Every item must be an MB4_MalattiaDelBambino; any other type throws, after the
				// earlier items were already updated and the elements already committed.
				if (assenzaInps instanceof MB4_MalattiaDelBambino) {
					// An hourly absence longer than one working day is only logged; its hours are
					// still counted.
					if (assenzaInps.getAssenza().isPiuDiUnGiorno() ) { 
						LOGGER.log(Level.WARNING, "Assenza espressa a ore dalla durata superiore alla giornata lavorativa.");
					}
					MB4_MalattiaDelBambino congedo = (MB4_MalattiaDelBambino)assenzaInps;
					congedo.updateUniemens();
					BigDecimal hhAssenza = congedo.getAssenza().getOreTotEff();	
					// hhAssenzaTot starts null and sumWithNull takes the first value, so for
					// example 2.5 and 3 effective hours give 5.5.
					hhAssenzaTot = MathUtils.sumWithNull(hhAssenzaTot, hhAssenza);
				} else {
					throw new RuntimeException("Situazione imprevista");
				}
			}
			super.updateSettAccredito(this.getDatoretributivoDiRiferimento(), InpsEvento.get("MB4"), hhAssenzaTot);
			CayennePoConnection.myCommit(0);
		}	
	}
	
	@Override
	protected void creaElementoPerIndennita(int progressivo) { 
		
		// Non viene mai valorizzato
		return;
	}
	
	@Override
	public int getIdElementoPerAssenza() {
		// The element id depends only on isMensilizzato: 1525 when true, 1526 otherwise.
		int elem = 0;
		if(this.isMensilizzato()){
			elem = 1525;
		}
		else{
			elem = 1526;
		}	       	
		return elem;
	}
	
	@Override
	public void creaElementi() {
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		if(_dbentitycedolino != null){		
			int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			
			creaElementoInfoRmg(progressivo); 
			
			commit();
		}
	}

	@Override
	public void logAll() {
	}
	
	public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> mb4List) {
		if (ListUtils.isNotEmpty(mb4List)) {			
			// All items share the cedolino of the first one; an empty list does nothing.
			Cedolino cedolino = mb4List.get(0).getCedolino();
			MB4_MalattieDelBambino malattie = new MB4_MalattieDelBambino(cedolino, mb4List);
			malattie.liquida();
		}
	}
	
	@Override
	protected int getIdElementoPerIndennita(){
		return 1527;
	}
	
}
