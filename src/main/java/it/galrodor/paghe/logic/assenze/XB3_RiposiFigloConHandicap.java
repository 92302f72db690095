/*
 * Liquidates, as one group, the XB3 rest absences of a payslip, with the same flow as the QB5
 * group. It creates the elements first, then records each XB3_RiposoFigloConHandicap's daily event
 * and sums the effective hours. The group's total INPS indemnity goes into the Indcongedoparentale
 * field of the record's DrMaternitaacredito row, and the summed hours go to the weekly accredito
 * update for event XB3.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XB3_RiposiFigloConHandicap extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {
	
	private final Logger LOGGER = Logger.getLogger(XB3_RiposiFigloConHandicap.class.getName());
	
	public <T extends CalcoloAssenzaInps> XB3_RiposiFigloConHandicap(Cedolino cedolino, List<? extends CalcoloAssenzaInps> xb3List) {
		super(cedolino, xb3List);
	}

	protected void liquida(){
		if ( ListUtils.isNotEmpty(assenzeInpsList) ){
			
			creaElementi();
			
			updateUniEmens();	

		}
	}
	
 	protected void updateUniEmens(){
		if ( assenzeInpsList != null ){						
			// Starts null and accumulates each riposo's getOreTotEff through
			// MathUtils.sumWithNull; for example, 1 and 2 hours give 3.
			BigDecimal hhAssenzaTot = null;
			for ( CalcoloAssenzaInps assenzaInps : assenzeInpsList  ){
				// Any other element type throws before the credit and accredito are updated.
				if (assenzaInps instanceof XB3_RiposoFigloConHandicap) {
					// A multi-day absence is only logged, and its hours still enter the total.
					if ( assenzaInps.getAssenza().isPiuDiUnGiorno() ){
						// Significa che l'assenza è espressa a ore con una durata > giorno lavorativo
						LOGGER.log(Level.WARNING, "Assenza espressa a ore dalla durata superiore alla giornata lavorativa." );
					}
					XB3_RiposoFigloConHandicap congedo = (XB3_RiposoFigloConHandicap)assenzaInps;
					congedo.updateUniemens();
					final BigDecimal hhAssenza = congedo.getAssenza().getOreTotEff();
					hhAssenzaTot = MathUtils.sumWithNull(hhAssenzaTot, hhAssenza);					
				} else {
					throw new RuntimeException("Situazione imprevista");
				}				
			}
			updateCredito();
			super.updateSettAccredito(getDatoretributivoDiRiferimento(), InpsEvento.get("XB3"), hhAssenzaTot);
			CayennePoConnection.myCommit(0);			
		}		
	}	
	
	private void updateCredito() {	
		Datoretributivo dato_retrib = getDatoretributivoDiRiferimento();				
		// One row per record, with no causale key; the field is set, not added, so it holds the
		// latest group total.
		DrMaternitaacredito dr_credito = DrMaternitaacredito.getOrCreate(dato_retrib);
		dr_credito.setIndcongedoparentale(this.indennita_inps_tot);
		CayennePoConnection.myCommit(0);
	}
	
	protected String getIdCausaleRecMat() {
		return "L302";
	}

	public int getIdElementoPerAssenza() {		
		int elem = 0;
		if ( this.isMensilizzato() ){
			elem = 1707;
		} else {
			elem = 1708;
		}		
		return elem;
	}	
	
	public void creaElementi() {
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();    	
		if ( _dbentitycedolino != null ){    		
			// The assenza, indennità and RMG info elements share one progressivo and are committed
			// once; nothing happens without a payslip entity.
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

	public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> xb3List ){	
		if ( ListUtils.isNotEmpty(xb3List) ){
			// The first element's payslip stands for the whole group, and an empty list does
			// nothing.
			Cedolino cedolino = xb3List.get(0).getCedolino();
			XB3_RiposiFigloConHandicap allattamenti = new XB3_RiposiFigloConHandicap(cedolino, xb3List); 
			allattamenti.liquida();			
		}
	}	

	@Override
	protected int getIdElementoPerIndennita() {
		return 1709;
	}
	
}
