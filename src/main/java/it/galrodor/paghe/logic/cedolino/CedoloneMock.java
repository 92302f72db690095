/*
 * Provides a Cedolone built over a list of worker positions given by the caller. The constructor
 * passes impresa, month and year to Cedolone, then feeds the list to initMap. The static factory
 * simply calls that constructor.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class CedoloneMock extends Cedolone {

	private final Logger LOGGER = Logger.getLogger(CedoloneMock.class.getName());

	private List<Posizionelavoratore> posizioni = new ArrayList<Posizionelavoratore>();

	protected CedoloneMock(Impresa impresa, List<Posizionelavoratore> posizioni, int mese, int anno) {
		super(impresa, mese, anno);
		this.posizioni = posizioni;
		this.initMap(this.posizioni);
	}

	public static CedoloneMock factory(TipoLavoratori type, Impresa impresa, List<Posizionelavoratore> posizioni, int mese, int anno) {
		CedoloneMock c = new CedoloneMock(impresa, posizioni, mese, anno);
		return c;
	}

}
