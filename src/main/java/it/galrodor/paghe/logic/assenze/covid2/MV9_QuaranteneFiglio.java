/*
 * Groups the MV9 absences of one payslip without using the sickness calculation. liquida first
 * writes the absence, indemnity and InfoRmg payslip elements and commits them. It then updates
 * each MV9_QuarantenaFiglio's UniEmens data with its map amount and records one credited
 * difference for the group, based on getImponibilePerso.
 */
package it.galrodor.paghe.logic.assenze.covid2;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.IAssenzaInpsMB;
import it.galrodor.paghe.logic.assenze.IElementoAssenzaRaggruppato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class MV9_QuaranteneFiglio extends AssenzeInpsRaggruppateMv6ToMv9 implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {
	
	/**
	 * Static entry point: the payslip of the first entry is used for the whole list, and a null or
	 * empty list does nothing.
	 */
	public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> mv2List) {
		if (ListUtils.isNotEmpty(mv2List)) {
			Cedolino cedolino = mv2List.get(0).getCedolino();
			MV9_QuaranteneFiglio congedi = new MV9_QuaranteneFiglio(cedolino, mv2List);
			congedi.liquida();
		}
	}
	
	public <T extends CalcoloAssenzaInps> MV9_QuaranteneFiglio(Cedolino cedolino, List<? extends CalcoloAssenzaInps> mv2List) {
		super(cedolino, mv2List);
	}


	
	@Override
	public void creaElementi() {

		// Nothing is created or committed when there is no database payslip entity; all three
		// elements share the same progressivo.
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		if(_dbentitycedolino != null) {
			int progressivo = getProgressivo();

			creaElementoPerAssenza(progressivo);
			
			creaElementoPerIndennita(progressivo);
			
			creaElementoInfoRmg(progressivo);
			
			this.commit();
			
		}
	}

	@Override
	protected String getIdCausaleRecMat() {
		return "S119";
	}
	
	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		// Element 4070 when isMensilizzato is true, otherwise 4071.
		if(isMensilizzato()) { 
			elem = 4070;
		} else {
			elem = 4071;
		} 
		return elem;
	}		
	
	/**
	 * The first absence in the list decides for the whole group; the result is 4072 unless that
	 * absence is paid by INPS.
	 */
	@Override
	protected int getIdElementoPerIndennita() {
		// Nessun elemento di indennità se il pagamento è a carico INPS
		if(getFirstAssenza().isPagamentoInps()) {
			return 0;
		}
		return 4072; 
	}
	
	@Override
	protected void liquida() {		
		// Elements are created and committed before UniEmens is updated; a null or empty list
		// skips both steps.
		if (ListUtils.isNotEmpty(assenzeInpsList)) {
			this.creaElementi();
			this.updateUniEmens();
		}
	}

	@Override
	public void logAll() {
		
	}

	@Override
	protected void updateUniEmens() {
		if (this.assenzeInpsList != null) {
			for (CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
				// Every entry must be an MV9_QuarantenaFiglio; any other type throws a
				// RuntimeException.
				if (assenzaInps instanceof MV9_QuarantenaFiglio) {
					MV9_QuarantenaFiglio congedo = (MV9_QuarantenaFiglio) assenzaInps;
					congedo.updateUniemens(map.get(congedo.getAssenza()));
				} else {
					throw new RuntimeException("Situazione imprevista");
				}
			}
			// The credited difference is recorded once, on the first absence, using the lost
			// taxable amount of the whole group.
			super.updateDiffAccredito(((CalcoloAssenzaInps) ListUtils.getFirst(this.assenzeInpsList)).getAssenza(), this.getImponibilePerso());
		}
	}
	
}
