/*
 * Groups the MV7 absences of one payslip without using the sickness calculation. liquida first
 * writes the absence, indemnity and InfoRmg payslip elements and commits them. It then updates
 * each MV7_CongedoDisabile's UniEmens data with its map amount and records one credited difference
 * for the group, based on getImponibilePerso.
 */
package it.galrodor.paghe.logic.assenze.covid2;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.IAssenzaInpsMB;
import it.galrodor.paghe.logic.assenze.IElementoAssenzaRaggruppato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class MV7_CongediDisabile extends AssenzeInpsRaggruppateMv6ToMv9 implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {
	
	/**
	 * Static entry point: the payslip of the first entry is used for the whole list, and a null or
	 * empty list does nothing.
	 */
	public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> mv2List) {
		if (ListUtils.isNotEmpty(mv2List)) {
			Cedolino cedolino = mv2List.get(0).getCedolino();
			MV7_CongediDisabile congedi = new MV7_CongediDisabile(cedolino, mv2List);
			congedi.liquida();
		}
	}
	
	public <T extends CalcoloAssenzaInps> MV7_CongediDisabile(Cedolino cedolino, List<? extends CalcoloAssenzaInps> mv2List) {
		super(cedolino, mv2List);
	}

	@Override
	public void creaElementi() {

		// Nothing is created or committed when there is no database payslip entity; all three
		// elements share the same progressivo.
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		if(_dbentitycedolino != null) {
			int progressivo = getProgressivo();

			this.creaElementoPerAssenza(progressivo);	
			
			this.creaElementoPerIndennita(progressivo);
			
			this.creaElementoInfoRmg(progressivo);
			
			this.commit();
			
		}
	}

	@Override
	protected String getIdCausaleRecMat() {
		return "S117";
	}
	
	@Override
	public int getIdElementoPerAssenza() {
		// Element 4064 when isMensilizzato is true, otherwise 4065.
		int elem = 0;
		if(isMensilizzato()) {
			elem = 4064;
		} else {
			elem = 4065;
		} 
		return elem;	
	}	
		
	/**
	 * The first absence in the list decides for the whole group; the result is 4066 unless that
	 * absence is paid by INPS.
	 */
	@Override
	protected int getIdElementoPerIndennita() {
		// Nessun elemento di indennità se il pagamento è a carico INPS
		if(getFirstAssenza().isPagamentoInps()) {
			return 0;
		}
		return 4066;
	}
		
	@Override
	protected void liquida() {		
		if (ListUtils.isNotEmpty(assenzeInpsList)) {
			// Elements are created and committed before UniEmens is updated; a null or empty list
			// skips both steps.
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
				// Every entry must be an MV7_CongedoDisabile; any other type throws a
				// RuntimeException.
				if (assenzaInps instanceof MV7_CongedoDisabile) {
					MV7_CongedoDisabile congedo = (MV7_CongedoDisabile) assenzaInps;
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
