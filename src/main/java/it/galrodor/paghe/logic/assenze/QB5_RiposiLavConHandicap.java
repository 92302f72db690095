/*
 * Liquidates, as one group, the QB5 rest absences of a payslip. The static entry point builds the
 * grouping object from the list and runs liquida, which first creates the payslip elements and
 * then updates the UniEmens data. The UniEmens step asks each QB5_RiposoLavConHandicap to update
 * its daily event and sums their effective hours. It then stores the group's total INPS indemnity
 * as a credit under causale L306 and passes the summed hours to the weekly accredito update for
 * event QB5, committing after each stage.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalerecmat;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class QB5_RiposiLavConHandicap extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {
	
	private final Logger LOGGER = Logger.getLogger(QB5_RiposiLavConHandicap.class.getName());
	
	public <T extends CalcoloAssenzaInps> QB5_RiposiLavConHandicap(Cedolino cedolino, List<? extends CalcoloAssenzaInps> qb5List) {
		super(cedolino, qb5List);
	}

	public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> qb5List ){	
		if ( ListUtils.isNotEmpty(qb5List) ){
			// The payslip of the first element is used for the whole group, so every element is
			// expected to belong to the same payslip.
			Cedolino cedolino = qb5List.get(0).getCedolino();
			QB5_RiposiLavConHandicap allattamenti = new QB5_RiposiLavConHandicap(cedolino, qb5List); 
			allattamenti.liquida();			
		}
	}	
	
	protected void liquida(){
		if ( ListUtils.isNotEmpty(assenzeInpsList) ){
			
			creaElementi();
			
			updateUniEmens();	

		}
	}
	
 	protected void updateUniEmens(){
		if ( assenzeInpsList != null ){						
			// Starts as null, not zero, and each riposo's hours are added with
			// MathUtils.sumWithNull; for example, 2 and 1.5 hours give 3.5.
			BigDecimal hhAssenzaTot = null;
			for ( CalcoloAssenzaInps assenzaInps : assenzeInpsList  ){
				// An element of any other type throws, which stops the loop before the credit and
				// accredito updates.
				if (assenzaInps instanceof QB5_RiposoLavConHandicap) {
					// A multi-day absence is only logged, and its hours still enter the total.
					if ( assenzaInps.getAssenza().isPiuDiUnGiorno() ){
						// Significa che l'assenza è espressa a ore con una durata > giorno lavorativo
						LOGGER.log(Level.WARNING, "Assenza espressa a ore dalla durata superiore alla giornata lavorativa." );
					}
					QB5_RiposoLavConHandicap riposo = (QB5_RiposoLavConHandicap)assenzaInps;
					riposo.updateUniemens();
					final BigDecimal hhAssenza = riposo.getAssenza().getOreTotEff();
					hhAssenzaTot = MathUtils.sumWithNull(hhAssenzaTot, hhAssenza);					
				} else {
					throw new RuntimeException("Situazione imprevista");
				}				
			}
			updateCredito();
			super.updateSettAccredito(getDatoretributivoDiRiferimento(), InpsEvento.get("QB5"), hhAssenzaTot);
			CayennePoConnection.myCommit(0);			
		}		
	}	
	
	private void updateCredito() {	
		Datoretributivo dato_retrib = getDatoretributivoDiRiferimento();				
		DrMaternitaacreditoaltre dr_credito = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(getIdCausaleRecMat()));
		// The amount is set, not added, so the row holds the latest group total.
		dr_credito.setImportorecmat(this.indennita_inps_tot);
		CayennePoConnection.myCommit(0);
	}

	protected String getIdCausaleRecMat() {
		return "L306";
	}

	public int getIdElementoPerAssenza() {		
		int elem = 0;
		if ( this.isMensilizzato() ){
			elem = 1549;
		} else {
			elem = 1558;
		}		
		return elem;
	}	
	
	/**
	 * Nothing is created without a payslip entity; the assenza, indennità and RMG info elements
	 * share one progressivo and are committed together.
	 */
	public void creaElementi() {
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();    	
		if ( _dbentitycedolino != null ){    		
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

	@Override
	protected int getIdElementoPerIndennita() {
		return 1559;
	}	

}
