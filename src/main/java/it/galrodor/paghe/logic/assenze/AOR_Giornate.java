/*
 * Settles a group of AOR absence days on one payslip. The static liquida builds the group from the
 * first day's payslip. It creates and commits the absence and indemnity elements, then updates
 * each day's UniEmens event and the accredit difference, and commits again. Every day is expected
 * to be an AOR_Giornata, and the first day's payment mode stands for all of them.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class AOR_Giornate extends AssenzeInpsRaggruppate implements IElementoAssenzaRaggruppato {

	public <T extends CalcoloAssenzaInps> AOR_Giornate(Cedolino cedolino, List<T> permessoList) {
		super(cedolino, permessoList);
	}
	
	@Override
	protected void liquida() {
		if(ListUtils.isNotEmpty(assenzeInpsList)) {
			creaElementi();
			updateUniEmens();
		}
	}

	@Override
	protected void updateUniEmens() {
		if(assenzeInpsList!=null){
			for(CalcoloAssenzaInps assenzaInps : assenzeInpsList ){
				// A list holding any other CalcoloAssenzaInps subtype fails here with
				// ClassCastException.
				AOR_Giornata cigo = (AOR_Giornata)assenzaInps;
				cigo.updateUniemens();	
			}
			updateCredito();
			// The accredit difference is tied to the first absence only, using the whole group's
			// lost taxable amount.
			super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(), getImponibilePerso());
			CayennePoConnection.myCommit(0);
		}
	}

	private void updateCredito(){
		
		boolean isPagamentoDiretto = getFirstAssenza().isPagamentoInps();
		if (!isPagamentoDiretto){
			
			//TODO salvo credito 
		}
	}
	
	@Override
	public int getIdElementoPerAssenza(){
		int elem = 0;		
		if(isMensilizzato()){
			elem = 1733;
		}else{
			elem = 1734;
		}
		return elem;
	}

	@Override
	public void creaElementi() {
		it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = getDbEntityCedolino();
		// Nothing is created or committed when the payslip has no database entity. Both elements
		// share one progressive number.
		if(dbEntityCedolino!=null){
			int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			commit();
		}
	}

	public static void liquida(Posizionelavoratore pos_lav, List<AOR_Giornata> cigList) {
		if(ListUtils.isNotEmpty(cigList) ){
			// The group uses the payslip of the first day in the list.
			Cedolino cedolino  =cigList.get(0).getCedolino();
			AOR_Giornate giornateCigo = new AOR_Giornate(cedolino, cigList);
			giornateCigo.liquida();
		}
	}

	@Override
	public void logAll() {
	
	}

	@Override
	protected int getIdElementoPerIndennita() {
		// Only the first absence decides. With direct INPS payment this returns 0 instead of an
		// element id.
		if( getFirstAssenza().isPagamentoInps() ) return 0;
		return 1735;
	}

}
