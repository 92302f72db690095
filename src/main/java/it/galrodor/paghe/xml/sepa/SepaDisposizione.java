package it.galrodor.paghe.xml.sepa;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * One SEPA salary transfer: the net pay of a worker for a month, summed over the worker's
 * positions of that month.
 */
public class SepaDisposizione {

	private final Lavoratore lavoratore;
	private BigDecimal importo = null;

	public SepaDisposizione(Lavoratore lavoratore, int anno, int mese) {
		this.lavoratore = lavoratore;
		// Posizionelavoratore.getList takes the month before the year, the reverse of this
		// constructor's parameters.
		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lavoratore, mese, anno);
		if (ListUtils.isNotEmpty(posLavList)) {
			for (Posizionelavoratore posLav : posLavList) {
				// Starts from null, so a worker with no positions keeps a null amount instead of
				// zero.
				importo = MathUtils.sumWithNull(importo, posLav.getNettoAPagare());
			}
		}
	}

	public Lavoratore getLavoratore() {
		return lavoratore;
	}

	/**
	 * Null when the worker has no position in the month.
	 */
	public BigDecimal getImporto() {
		return importo;
	}
}
