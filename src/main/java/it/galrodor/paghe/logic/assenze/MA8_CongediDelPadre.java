/*
 * Settles a payslip's paternity-leave absences as one group. The static liquida builds one
 * instance, and creaElementi adds absence element 1572 or 1573 and indemnity element 1574 under
 * one progressive. updateUniEmens writes each absence's day events and stores the group's INPS
 * indemnity total on the credit row of causale L060. It then books the lost taxable amount against
 * the first absence and commits.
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

public class MA8_CongediDelPadre extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato { 

	public <T extends CalcoloAssenzaInps> MA8_CongediDelPadre(Cedolino cedolino, List<T> ma8List) {
		super(cedolino, ma8List);
	}
 
	
	@Override
	protected void liquida() {
		
		if (ListUtils.isNotEmpty(assenzeInpsList)) {	
			
			this.creaElementi();
			
			updateUniEmens();
		}	
	}	
	
	@Override
	protected void updateUniEmens() {
		if (assenzeInpsList != null) {
			
			for (CalcoloAssenzaInps assenzaInps : assenzeInpsList) {
				// Every entry must be an MA8_CongedoDelPadre, as the static liquida ensures;
				// another subtype throws ClassCastException.
				MA8_CongedoDelPadre permesso = (MA8_CongedoDelPadre)assenzaInps;
				permesso.updateUniEmens();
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
		
		// Reuses or creates the row keyed on the reference retributive datum and L060.
		DrMaternitaacreditoaltre dr_credito = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(getIdCausaleRecMat()));		
		// Overwrites the amount, so after each run the row holds this group's total alone.
		dr_credito.setImportorecmat(this.indennita_inps_tot);
		
		CayennePoConnection.myCommit(0);
	}	
	
	
	/*
	 * Causale Conguaglio - CONGEDO DEL PADRE
	 */
	private String getIdCausaleRecMat(){		
		return "L060";
	}

	
	/**
	 * Determina l'elemento attraverso il calcolo in uniemens/assenze.  
	 */ 
	@Override
	public int getIdElementoPerAssenza() { 
		
		int elem = 0;
		// Monthly-paid workers get total element 1572, and the others get daily element 1573.
		if (isMensilizzato()) {
			// 'Maternita' Congedo per il padre - TOTALE
			elem = 1572;
		} else {
			// 'Maternita' Congedo per il padre - GIORNALIERO
			elem = 1573;
		}

		return elem;
	}

	
	@Override
	public void creaElementi() {
		
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		
		if (_dbentitycedolino != null) {
			
			// One progressive serves both elements; with no payslip entity nothing is created.
			int progressivo = getProgressivo();
			
			creaElementoPerAssenza(progressivo);	
			
			creaElementoPerIndennita(progressivo);
			
			commit();
		}
	}
	
	
	public static void liquida(Posizionelavoratore pos_lav, List<MA8_CongedoDelPadre> maternitaList) {
		
		if (ListUtils.isNotEmpty(maternitaList)) {
			
			// The payslip is taken from the first absence, so all entries must belong to it;
			// pos_lav is not read.
			Cedolino cedolino = maternitaList.get(0).getCedolino();
			MA8_CongediDelPadre maternita = new MA8_CongediDelPadre(cedolino, maternitaList);
			maternita.liquida();
		}
	}


	@Override
	protected int getIdElementoPerIndennita() {
		// Indemnity element used under the same progressive as the absence element.
		return 1574;
	}

	
	@Override
	public void logAll(){
		
	}
}
