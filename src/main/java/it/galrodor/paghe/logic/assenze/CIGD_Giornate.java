/*
 * Settles a list of CIG days as one group: it creates the aggregated absence element and, when the
 * first absence is not paid by INPS, the indemnity element, then updates the daily CIG data and
 * the Diffaccredito amount.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class CIGD_Giornate extends AssenzeInpsRaggruppate implements IElementoAssenzaRaggruppato{
	
	public <T extends CalcoloAssenzaInps> CIGD_Giornate(final Cedolino cedolino, final List<T> permessoList) {
		super(cedolino, permessoList);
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
		if(this.assenzeInpsList != null){
			for(final CalcoloAssenzaInps assenzaInps : this.assenzeInpsList){
				// Every item must be a CIGD_Giornata, or the cast fails.
				final CIGD_Giornata cigo = (CIGD_Giornata) assenzaInps;
				cigo.updateUniemens();
			}	
			updateCredito();
			// getImponibilePerso reads the absence element written in creaElementi, which liquida
			// runs first.
			super.updateDiffAccredito(((CalcoloAssenzaInps) ListUtils.getFirst(assenzeInpsList)).getAssenza(), getImponibilePerso());
		}
	}	

	private void updateCredito(){
		if(!getFirstAssenza().isPagamentoInps()){
		}
	}	
	
	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		if(isMensilizzato()){
			elem = 1721;
		}else{
			elem = 1722;
		}
		return elem;
	}	

	@Override
	public void creaElementi() {	
		final it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = getDbEntityCedolino();
		if(dbEntityCedolino != null){
			// The absence element is created before the indemnity one so calcAssenza sets the
			// group flags the indemnity pass reuses; both share one progressive.
			int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			commit();
		}
	}

	public static void liquida(final Posizionelavoratore pos_lav, final List<CIGD_Giornata> cigList) {
		if(ListUtils.isNotEmpty(cigList)){
			// The cedolino of the first day is used for the whole group.
			final Cedolino cedolino = cigList.get(0).getCedolino();		
			final CIGD_Giornate giornateCigo = new CIGD_Giornate(cedolino, cigList);			
			giornateCigo.liquida(); 	
		}
	}

	@Override
	protected int getIdElementoPerIndennita() {
		// Returning 0 makes creaElementoPerIndennita skip the indemnity element when INPS pays
		// directly.
		if(getFirstAssenza().isPagamentoInps()){
			return 0;
		}else{
			return 1723;
		}
	}	

	@Override
	public void logAll() {
	}

}
