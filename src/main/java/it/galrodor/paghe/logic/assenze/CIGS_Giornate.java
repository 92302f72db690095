/*
 * Liquidates a group of CIGS absence days together: the static liquida wraps the list in an
 * instance bound to the first entry's payslip, then creates payslip elements and updates UniEmens
 * data. The absence element is 1704 or 1705 depending on whether the position is mensilizzato, and
 * the indemnity element is 1706 only when INPS does not pay. The UniEmens step updates each day,
 * then the accrual difference from the first absence, then commits.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class CIGS_Giornate extends AssenzeInpsRaggruppate implements IElementoAssenzaRaggruppato {

	public <T extends CalcoloAssenzaInps> CIGS_Giornate(Cedolino cedolino, List<T> permessoList) {
		super(cedolino, permessoList);
	}
	
	@Override
	protected void liquida(){
		// An empty list creates no elements and commits nothing.
		if( ListUtils.isNotEmpty(assenzeInpsList) ){
			this.creaElementi();
			this.updateUniEmens();
		}
	}
	
	@Override
	protected void updateUniEmens() {
		if (assenzeInpsList != null) {
			for (CalcoloAssenzaInps assenzaInps : assenzeInpsList) {
				// The cast requires every entry to be a CIGS_Giornata; any other
				// CalcoloAssenzaInps type throws ClassCastException.
				CIGS_Giornata cigs = (CIGS_Giornata) assenzaInps;
				cigs.updateUniemens();
			}
			this.updateCredito();
			// Aggiorna la differenza di accredito a partire dalla prima assenza
			super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(), this.getImponibilePerso() );
			CayennePoConnection.myCommit(0);
		}
	}
	
	private void updateCredito(){
		// The first absence's payment flag decides for the whole group; when INPS pays nothing is
		// committed here.
		if( !this.getFirstAssenza().isPagamentoInps() ) {
			CayennePoConnection.myCommit(0);
		}
	}

	@Override
	public int getIdElementoPerAssenza(){
		int elem = 0;
		// isMensilizzato is false for non-subordinate workers, so they always get 1705.
		if( isMensilizzato() ){
			elem = 1704;
		}else{
			elem = 1705;
		}
		return elem;
	}

	@Override
	public void creaElementi(){
		it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = this.getDbEntityCedolino();
		// Without a database payslip entity nothing is created or committed; otherwise both
		// elements share the same progressive and are committed together.
		if( dbEntityCedolino != null ){
			int progressivo = this.getProgressivo();	
			this.creaElementoPerAssenza(progressivo);
			this.creaElementoPerIndennita(progressivo);
			this.commit();			
		}
	}
	
	public static void liquida(Posizionelavoratore pos_lav, List<CIGS_Giornata> cigList) {
		if( ListUtils.isNotEmpty( cigList )){
			// Every day in the list is liquidated against the payslip of its first entry; pos_lav
			// is not read.
			Cedolino cedolino = cigList.get(0).getCedolino();
			CIGS_Giornate giornateCigs = new CIGS_Giornate( cedolino, cigList );
			giornateCigs.liquida();
		}
	}
	
	@Override
	protected int getIdElementoPerIndennita(){
		// As in the other methods, the first absence's flag applies to every day in the group.
		if( this.getFirstAssenza().isPagamentoInps() ){
			return 0; // Non crea l'evento cedolino perchè CIG = IMPORTO CEDOLINO. 
		} 
		return 1706;
	}
	
	@Override
	public void logAll(){

	}
}
