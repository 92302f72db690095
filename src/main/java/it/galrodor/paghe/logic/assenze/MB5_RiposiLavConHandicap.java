/*
 * Settles a group of MB5_RiposoLavConHandicap absences for one cedolino, built by the static
 * liquida from the first item's cedolino. The instance liquida first creates and commits the
 * absence, indemnity and RMG info elements under one progressivo. Then updateUniEmens updates each
 * item's event days and writes the credit row for causale L057. It also posts the summed effective
 * hours to the weekly credit for event MB5, with a commit after each database step.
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

public class MB5_RiposiLavConHandicap extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato{
	
	private final Logger LOGGER = Logger.getLogger(MB5_RiposiLavConHandicap.class.getName());
	
	public <T extends CalcoloAssenzaInps> MB5_RiposiLavConHandicap(Cedolino cedolino, List<? extends CalcoloAssenzaInps> mb2List){
		super(cedolino, mb2List);	
	}
	
	public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> mb5List) {
		if (ListUtils.isNotEmpty(mb5List)) {			
			Cedolino cedolino = mb5List.get(0).getCedolino();
			MB5_RiposiLavConHandicap allattamenti = new MB5_RiposiLavConHandicap(cedolino, mb5List);
			allattamenti.liquida();
		}
	}
	
	@Override
	public void logAll(){
		// Nothing to do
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
				// Any item of another type throws, after the earlier items were already processed
				// and the elements committed.
				if (assenzaInps instanceof MB5_RiposoLavConHandicap) {
					// An hourly absence longer than a working day is only logged, and its hours
					// are still summed.
					if(assenzaInps.getAssenza().isPiuDiUnGiorno()){
						LOGGER.log(Level.WARNING, "Assenza espressa a ore dalla durata superiore alla giornata lavorativa.");
					}
					MB5_RiposoLavConHandicap riposo = (MB5_RiposoLavConHandicap)assenzaInps;
					riposo.updateUniemens();
					BigDecimal hhAssenza = riposo.getAssenza().getOreTotEff();
					// The null start lets sumWithNull take the first value; for example, 4 and 2
					// effective hours total 6.
					hhAssenzaTot = MathUtils.sumWithNull(hhAssenzaTot, hhAssenza);
				} else {
					throw new RuntimeException("Situazione imprevista");
				}
			}
			// The credit row is written and committed before the weekly credit update, which then
			// gets its own commit.
			updateCredito();
			super.updateSettAccredito(this.getDatoretributivoDiRiferimento(), InpsEvento.get("MB5"), hhAssenzaTot);
			CayennePoConnection.myCommit(0);
		}	
	}

	private void updateCredito() {
		Datoretributivo dato_retrib = getDatoretributivoDiRiferimento();		
		// getOrCreate fetches or creates the row for this datoretributivo and causale;
		// importorecmat is then set to indennita_inps_tot, not added to it.
		DrMaternitaacreditoaltre dr_credito = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(getIdCausaleRecMat()));
		dr_credito.setImportorecmat(indennita_inps_tot);
		CayennePoConnection.myCommit(0);		
	}	

	/**
	 * Protected so that a subclass can return another causale; here it is L057.
	 */
	protected String getIdCausaleRecMat() {
		return "L057";
	}

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		// 1528 when isMensilizzato, else 1529; the indemnity element is always 1530.
		if(this.isMensilizzato()){
			elem = 1528;
		}
		else{
			elem = 1529;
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
	protected int getIdElementoPerIndennita() {
		return 1530;
	}

}
