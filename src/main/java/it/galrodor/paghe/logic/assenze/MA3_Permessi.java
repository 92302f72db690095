/*
 * Settles all the union-activity absences of one payslip as a single group. The static liquida
 * wraps the list in one instance. creaElementi then adds the absence and indemnity elements to the
 * payslip, and updateUniEmens writes each absence's day events and records the lost taxable amount
 * before committing. Unlike the MA5, MA6, MA7 and MA8 groups, it has no credit step of its own.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class MA3_Permessi extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato { 

	public <T extends CalcoloAssenzaInps> MA3_Permessi(Cedolino cedolino, List<T> permessoList) {
		super(cedolino, permessoList);
	}
 
	
	@Override
	protected void liquida() {
		
		// A null or empty list leaves the payslip untouched.
		if (ListUtils.isNotEmpty(assenzeInpsList)) {	
			
			this.creaElementi();
			
			updateUniEmens();
		}	
	}	
	
	@Override
	protected void updateUniEmens() {
		if (assenzeInpsList != null) {
			
			for (CalcoloAssenzaInps assenzaInps : assenzeInpsList) {
				// The cast expects every entry to be an MA3_Permesso. The static liquida ensures
				// this, but the generic constructor accepts any CalcoloAssenzaInps subtype, and
				// any other subtype throws ClassCastException here.
				MA3_Permesso permesso = (MA3_Permesso)assenzaInps;
				permesso.updateUniemens();
			}
			
			// The lost taxable amount is booked against the first absence of the list only, so the
			// list order decides which absence row carries it.
			super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(),this.getImponibilePerso());
			
			CayennePoConnection.myCommit(0);
		}
	}
 
	
	/**
	 * Determina l'elemento attraverso il calcolo in uniemens/assenze.  
	 */ 
	@Override
	public int getIdElementoPerAssenza() { 
		int elem = 0;
		
		// Monthly-paid workers get the total element 1575, and the others get the daily element
		// 1576.
		if (isMensilizzato()) {
			// Attivita' Sindacali - TOTALE
			elem = 1575;
		} else {
			// Attivita' Sindacali - GIORNALIERO
			elem = 1576;
		} 

		return elem;
	}

	/** 
	 * Gestisce la creazione dell'evento. 
	 */
	@Override
	public void creaElementi(){
		
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = this.getDbEntityCedolino();
		
		if (_dbentitycedolino != null) {
			
			// The progressive is read once and shared, so the absence and indemnity elements carry
			// the same number; with no payslip entity neither is created.
			int progressivo = this.getProgressivo();
			
			this.creaElementoPerAssenza(progressivo);	
			
			this.creaElementoPerIndennita(progressivo);	
			
			this.commit();
		}
	}
	
	
	public static void liquida(Posizionelavoratore pos_lav, List<MA3_Permesso> permessiList) {
		
		if (ListUtils.isNotEmpty(permessiList)) {
			
			// The payslip comes from the first permit, so all permits must belong to it; pos_lav
			// is not read.
			Cedolino cedolino = permessiList.get(0).getCedolino();
			MA3_Permessi permessi = new MA3_Permessi(cedolino, permessiList);
			permessi.liquida();
		}
	}


	@Override
	protected int getIdElementoPerIndennita() {
		return 1507;
	}
	
	
	@Override
	public void logAll(){
		
	}
}
