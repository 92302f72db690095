/*
 * Settles a payslip's study permits as one group. The static liquida builds one instance, and
 * creaElementi adds absence element 1577 or 1578 and indemnity element 1579 under one progressive.
 * updateUniEmens writes each permit's day events and stores the group's INPS indemnity total on
 * the credit row of causale L058. It then books the lost taxable amount against the first absence
 * and commits.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalerecmat;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class MA6_Permessi extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato { 

	public <T extends CalcoloAssenzaInps> MA6_Permessi(Cedolino cedolino, List<T> permessoList) {
		super(cedolino, permessoList);
	}
 
	
	@Override
	protected void liquida() {
		
		if (ListUtils.isNotEmpty(assenzeInpsList)) {	
			
			creaElementi();
			
			updateUniEmens();
		}	
	}	
	
	
	@Override
	protected void updateUniEmens() {
		if (assenzeInpsList != null) {
			
			for (CalcoloAssenzaInps assenzaInps : assenzeInpsList) {
				// Every entry must be an MA6_Permesso, as the static liquida ensures; another
				// subtype throws ClassCastException.
				MA6_Permesso permesso = (MA6_Permesso)assenzaInps;
				permesso.updateUniemens();
			}
			
			updateCredito();
			
			// The lost taxable amount goes to the first absence of the list only.
			super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(),this.getImponibilePerso());
			
			CayennePoConnection.myCommit(0);
		}
	}
 

	/**
	 * Aggiorna l'accredito con il totale dell'indennità INPS. 
	 */  
	private void updateCredito() {
		
		Datoretributivo dato_retrib = getDatoretributivoDiRiferimento();
		
		// Of the groups here, only this one uses causale L058, so the row is reused across runs
		// for the same retributive datum.
		DrMaternitaacreditoaltre dr_credito = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(getIdCausaleRecMat()));		
		// Overwrites rather than adds, so each run leaves exactly this group's total on the row.
		dr_credito.setImportorecmat(this.indennita_inps_tot);	
		
		CayennePoConnection.myCommit(0);
	}	
	
	
	/*
	 * Causale Conguaglio
	 */
	private String getIdCausaleRecMat(){		
		return "L058";
	}

	
	/**
	 * Determina l'elemento attraverso il calcolo in uniemens/assenze.  
	 */ 
	@Override
	public int getIdElementoPerAssenza() { 
		
		int elem = 0;
		// Monthly-paid workers get total element 1577, and the others get daily element 1578.
		if (isMensilizzato()) {
			//Permesso studio - TOTALE
			elem = 1577;
		} else {
			//Permesso studio - GIORNALIERO
			elem = 1578;
		}

		return elem;
	}

	
	@Override
	public void creaElementi() {
		
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		
		if (_dbentitycedolino != null) {
			
			// Both elements take this single progressive; without a payslip entity nothing is
			// written.
			int progressivo = getProgressivo();
			
			creaElementoPerAssenza(progressivo);	
			creaElementoPerIndennita(progressivo);	
			
			commit();
		}
	}
	
	
	public static void liquida(Posizionelavoratore pos_lav, List<MA6_Permesso> permessiList) {
		
		if (ListUtils.isNotEmpty(permessiList)) {
			
			// The payslip comes from the first permit; pos_lav is not read.
			Cedolino cedolino = permessiList.get(0).getCedolino();
			MA6_Permessi permessi = new MA6_Permessi(cedolino, permessiList);
			permessi.liquida();
		}
	}


	@Override
	protected int getIdElementoPerIndennita() {
		return 1579;
	}

	@Override
	public void logAll(){}
}
