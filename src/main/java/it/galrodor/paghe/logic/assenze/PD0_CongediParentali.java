/*
 * Groups the parental-leave absences of one payslip and liquidates them through the shared
 * parental-leave logic. It supplies causale "L320", element 1580 or 1581 for the absence depending
 * on mensilizzato, and 1582 for the indemnity.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class PD0_CongediParentali extends PXX_CongediParentaliAbstract {

	public <T extends CalcoloAssenzaInps> PD0_CongediParentali(Cedolino cedolino_, List<T> permessoList) {
		super(cedolino_, permessoList);
	}

	@Override
	protected DrTipocausalecontribagg getTipoCausaleContribAgg() {
		return DrTipocausalecontribagg.get("L320");
	}

	/**
	 * An empty list does nothing; the payslip is taken from the first absence.
	 */
	public static void liquida(Posizionelavoratore pos_lav, List<PD0_CongedoParentale> permessiList) {
		if (ListUtils.isNotEmpty(permessiList)) {
			Cedolino cedolino = permessiList.get(0).getCedolino();
			PD0_CongediParentali permessi = new PD0_CongediParentali(cedolino, permessiList);
			permessi.liquida();
		}
	}

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		if (this.isMensilizzato()) {
			elem = 1580;
		} else {
			elem = 1581;
		}
		return elem;
	}

	@Override
	protected int getIdElementoPerIndennita() {
		return 1582;
	}
}
