/*
 * Abstract base that holds a worker and that worker's annual fiscal position.
 * setPosizionefiscaleanno fills both fields from the position. The worker's company then drives
 * the company-profile lookup and the IRPEF adjustment month. getImpresa and getProfiloImpresa need
 * a worker to be set, and getAnno needs a position to be set.
 */
package it.galrodor.paghe.logic.anno.a2007;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Profiloimpresa;
import it.galrodor.util.math.MathUtils;

public abstract class IrpefAnnoRoot {

	/**
	 * Month used when the company has no profile, or the profile has no IRPEF adjustment month.
	 */
	private static final short IRPEF_MESE_CONGUAGLIO_DEFAULT = 12;

	private Lavoratore lavoratore = null;
	private Posizionefiscaleanno pfa = null;

	public IrpefAnnoRoot() {
		super();
	}

	public Posizionefiscaleanno getPosizionefiscaleanno() {
		return pfa;
	}

	public Posizionefiscaleanno getPosizionefiscaleannoPrec() {
		Posizionefiscaleanno pfaPrec = null;
		Posizionefiscaleanno pfaCorr = this.getPosizionefiscaleanno();
		if (pfaCorr != null) {
			pfaPrec = pfaCorr.getPrecedente();
		}
		return pfaPrec;
	}

	/**
	 * The worker is taken from the position before either field is assigned, so a null pfa fails
	 * before any field changes. A later setLavoratore can replace that worker on its own.
	 */
	public void setPosizionefiscaleanno(Posizionefiscaleanno pfa) {
		lavoratore = pfa.getToLavoratore();
		this.pfa = pfa;
	}

	public int getMeseConguaglio() {
		Impresa impresa = this.getImpresa();
		return getMeseConguaglio(impresa);
	}

	/**
	 * Returns 12 unless a profile exists with a non-null mesecongirpef; for example, a stored
	 * value of 6 gives 6.
	 */
	public static int getMeseConguaglio(Impresa impresa) {
		int m = IRPEF_MESE_CONGUAGLIO_DEFAULT;
		Profiloimpresa p = Profiloimpresa.get(impresa);
		if (p != null) {
			Short s = p.getMesecongirpef();
			if (s != null) {
				m = MathUtils.short2Int(s);
			}
		}
		return m;
	}

	protected Impresa getImpresa() {
		Impresa impresa = this.getLavoratore().getToImpresa_2();
		return impresa;
	}

	protected Lavoratore getLavoratore() {
		return lavoratore;
	}

	public void setLavoratore(Lavoratore lavoratore) {
		this.lavoratore = lavoratore;
	}

	protected Profiloimpresa getProfiloImpresa() {
		Impresa impresa = this.getImpresa();
		Profiloimpresa p = Profiloimpresa.get(impresa);
		return p;
	}

	public int getAnno() {
		return pfa.getAnnoriferimento();
	}

}
