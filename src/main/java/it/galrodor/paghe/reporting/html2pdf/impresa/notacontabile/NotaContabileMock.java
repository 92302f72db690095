/*
 * Test double that loads its amounts from a supplied list of worker positions through
 * CedoloneMock, instead of the normal Cedolone factory.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.cedolino.CedoloneMock;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

import java.util.ArrayList;
import java.util.List;

public class NotaContabileMock extends NotaContabile {

	private List<Posizionelavoratore> posizioni = new ArrayList<Posizionelavoratore>();

	protected NotaContabileMock(Impresa impresa, List<Posizionelavoratore> posizioni, int mese, int anno) {
		// tipoLav is null, so every category predicate returns false.
		super(null, impresa, mese, anno);
	}

	public static NotaContabileMock factory(Impresa impresa, List<Posizionelavoratore> posizioni, int mese, int anno) {
		NotaContabileMock nota = new NotaContabileMock(impresa, posizioni, mese, anno);
		// The constructor ignores its list argument, so it is assigned here, before initData reads
		// it.
		nota.posizioni = posizioni;
		nota.initData();
		return nota;
	}
	
	@Override
	protected void initData() {
		// A null list leaves cedolone and mapData null.
		if(posizioni != null) {
			cedolone = CedoloneMock.factory(null, impresa, posizioni, mese, anno);
			mapData = cedolone.getMap();
		}
	}
}
