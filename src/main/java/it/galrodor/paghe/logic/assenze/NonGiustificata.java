/*
 * Liquidates an unjustified absence as one payslip element whose unit, quantity and amount come
 * from the absence interval within the month, then commits it.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;

import java.math.BigDecimal;
import java.util.List;

public class NonGiustificata extends CalcoloAssenza {

	public NonGiustificata(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza, true);
	}

	/**
	 * The id depends on absence type 73 or 74 and on whether the worker is mensilizzato; any other
	 * type leaves it at 0. The helper's list holds unit, quantity and amount at indexes 0, 1 and
	 * 2.
	 */
	private CedolinoElemento createElementoPerAssenza() {
		CedolinoElemento ced_elem = null;
		int idelem = 0;
		if (this.getIdtipoassenza() == 73) {
			if (this.isMensilizzato()) {
				idelem = 2413;
			} else {
				idelem = 2414;
			}
		} else if (this.getIdtipoassenza() == 74) {
			if (this.isMensilizzato()) {
				idelem = 2415;
			} else {
				idelem = 2416;
			}
		}
		List<Number> qntRetribList = __getQntERetribPeriodoNelMese(this.getTimeIntervaPaghe());
		Short um = (Short) qntRetribList.get(0);
		BigDecimal qnt = (BigDecimal) qntRetribList.get(1);
		BigDecimal liquidazione = (BigDecimal) qntRetribList.get(2);
		ced_elem = this._createElemento(idelem, qnt, um);
		ced_elem.setImporto(liquidazione);
		commit();
		return ced_elem;
	}

	public void liquida() {
		this.createElementoPerAssenza();
	}

	@Override
	public void logAll() {
	}
}
