/*
 * Settles a payslip's permits for family members with handicap as one group. The static liquida
 * builds one instance, and creaElementi adds absence element 1569 or 1570 and indemnity element
 * 1571. updateUniEmens writes each permit's day events and adds the group's INPS indemnity total
 * to the L056 credit row it shares with MA5. It then books the lost taxable amount against the
 * first absence and commits once.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalerecmat;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.util.List;

public class MA7_PermessiParentiConHandicap extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato { 

	public <T extends CalcoloAssenzaInps> MA7_PermessiParentiConHandicap(Cedolino cedolino, List<T> permessoList) {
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
				// Every entry must be an MA7_PermessoParentiConHandicap, as the static liquida
				// ensures; another subtype throws ClassCastException.
				MA7_PermessoParentiConHandicap permesso = (MA7_PermessoParentiConHandicap)assenzaInps;
				permesso.updateUniemens();
			}
			
			// The credit change is not committed inside updateCredito; it is saved by the commit
			// at the end of this method.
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
		
		// The credit row of causale L056 is shared with the MA5 permits of the month, so the MA7
		// total is added to it; each payslip run deletes the row first (Cedolino.clearAssenze).
		DrMaternitaacreditoaltre dr_credito = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(getIdCausaleRecMat()));		
		// For example, a row already holding 120.00 from MA5 and an MA7 total of 80.00 ends at
		// 200.00.
		dr_credito.setImportorecmat(MathUtils.sumWithNull(dr_credito.getImportorecmat(), this.indennita_inps_tot));	
	}	
	
	
	/*
	 * Causale Conguaglio
	 */
	private String getIdCausaleRecMat(){		
		return "L056";
	}

	
	/**
	 * Determina l'elemento attraverso il calcolo in uniemens/assenze.  
	 */ 
	@Override
	public int getIdElementoPerAssenza() { 
		
		int elem = 0;
		
		if (isMensilizzato()) {
			//Permessi per familiari con handicap (3 giorni + 3 giorni) TOTALE MESE
			elem = 1569;
		} else {
			// Workers who are not monthly-paid get the daily element 1570.
			elem = 1570;
		}

		return elem;
	}

	
	@Override
	public void creaElementi() {
		
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		
		if (_dbentitycedolino != null) {
			
			// The absence and indemnity elements share this progressive; with no payslip entity
			// neither is created.
			int progressivo = getProgressivo();
			
			creaElementoPerAssenza(progressivo);	
			
			creaElementoPerIndennita(progressivo);	
			
			commit();
		}
	}
	
	
	public static void liquida(Posizionelavoratore pos_lav, List<MA7_PermessoParentiConHandicap> permessiList) {
		
		if (ListUtils.isNotEmpty(permessiList)) {
			
			// The payslip comes from the first permit; pos_lav is not read.
			Cedolino cedolino = permessiList.get(0).getCedolino();
			MA7_PermessiParentiConHandicap permessi = new MA7_PermessiParentiConHandicap(cedolino, permessiList);
			permessi.liquida();
		}
	}


	@Override
	protected int getIdElementoPerIndennita() {
		return 1571;
	}
	
	
	@Override
	public void logAll(){
		
	}
}
