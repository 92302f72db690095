/*
 * Settles a payslip's permits for a child with handicap as one group. The static liquida builds
 * one instance, and creaElementi adds absence element 1563 or 1564 and indemnity element 1565
 * under a shared progressive. updateUniEmens then writes each permit's day events and stores the
 * group's INPS indemnity total on the credit row of causale L056. Finally it books the lost
 * taxable amount against the first absence and commits.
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

public class MA5_PermessiFigliConHandicap extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato { 

	
	public <T extends CalcoloAssenzaInps> MA5_PermessiFigliConHandicap(Cedolino cedolino, List<T> permessoList) {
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
				// Every entry must be an MA5_PermessoFigliConHandicap, as the static liquida
				// ensures; any other subtype throws ClassCastException.
				MA5_PermessoFigliConHandicap permesso = (MA5_PermessoFigliConHandicap)assenzaInps;
				permesso.updateUniemens();
			}
			
			updateCredito();
			
			// Only the first absence of the list receives the lost taxable amount.
			super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(),this.getImponibilePerso());
			
			CayennePoConnection.myCommit(0);
		}
	}
 

	/**
	 * Aggiorna l'accredito con il totale dell'indennità INPS. 
	 */  
	private void updateCredito() {
		
		Datoretributivo dato_retrib = getDatoretributivoDiRiferimento();
		
		// getOrCreate is keyed on the reference retributive datum and the causale, so repeated
		// runs reuse one row.
		DrMaternitaacreditoaltre dr_credito = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(getIdCausaleRecMat()));		
		// This replaces the amount on the L056 row. MA7_PermessiParentiConHandicap adds to that
		// same row, so the combined total holds only when this group runs before MA7.
		dr_credito.setImportorecmat(this.indennita_inps_tot);	
		
		// Commits the credit row right away, on top of the commit at the end of updateUniEmens.
		CayennePoConnection.myCommit(0);
	}	
	
	
	/*
	 * Causale Conguaglio
	 */
	private String getIdCausaleRecMat(){		
		// L056 is also the causale read by MA7_PermessiParentiConHandicap, so both groups write
		// one row.
		return "L056";
	}

	
	/**
	 * Determina l'elemento attraverso il calcolo in uniemens/assenze.  
	 */ 
	@Override
	public int getIdElementoPerAssenza() { 
		
		int elem = 0;
		// Monthly-paid workers get total element 1563, and the others get daily element 1564.
		if (isMensilizzato()) {
			//Permessi per figlio con handicap (3 giorni) - TOTALE
			elem = 1563;
		} else {
			//Permessi per figlio con handicap (3 giorni) - GIORNALIERO
			elem = 1564;
		}

		return elem;
	}

	
	@Override
	public void creaElementi() {
		
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		
		if (_dbentitycedolino != null) {
			
			// One progressive ties the absence and indemnity elements together; with no payslip
			// entity nothing is created.
			int progressivo = getProgressivo();
			
			creaElementoPerAssenza(progressivo);	
			
			creaElementoPerIndennita(progressivo);	
			
			commit();
		}
	}
	
	
	public static void liquida(Posizionelavoratore pos_lav, List<MA5_PermessoFigliConHandicap> permessiList) {
		
		if (ListUtils.isNotEmpty(permessiList)) {
			
			// The payslip is taken from the first permit; pos_lav is not read.
			Cedolino cedolino = permessiList.get(0).getCedolino();
			MA5_PermessiFigliConHandicap permessi = new MA5_PermessiFigliConHandicap(cedolino, permessiList);
			permessi.liquida();
		}
	}


	@Override
	protected int getIdElementoPerIndennita() {
		return 1565;
	}
	
	
	@Override
	public void logAll(){
		
	}
}
