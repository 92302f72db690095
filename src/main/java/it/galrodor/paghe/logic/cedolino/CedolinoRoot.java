/*
 * Holds the context of one payslip: the subordinate or parasubordinate position, the person and
 * worker, contract detail, coefficients, level, per-dato pay, social security, other bodies, TFR
 * fund, attendance and INAIL contribution rows. Subclasses fill this state through the protected
 * setters, and the getters read it back, so the getters that dereference a field need the matching
 * setter called first. Calculation type ids from the subordinate position drive the day/hour
 * helpers: 1 is monthly by days, 2 monthly by hours and 4 actual hours. A separate sheet-type id
 * drives the view helpers.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.log.NullLogger;
import it.galrodor.paghe.logic.main.AltroEnte;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.main.Presenze;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.types.Money;
import it.galrodor.util.log.LogXml;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class CedolinoRoot extends PdfDataDocument {

	/**
	 * Sheet-type id set by setIdTipoFoglio; the default 0 makes both view checks false.
	 */
	private int idtipo = 0;

	public static final BigDecimal COEFF_QUOTA_GG_RATEI_RETRIB_DIFFERITA_OPERAIO = new BigDecimal("25");

	public static final BigDecimal COEFF_QUOTA_GG_RATEI_RETRIB_DIFFERITA_IMPIEGATO = new BigDecimal("30");

	protected static final int GG_CARENZA_MALATTIA = 3;

	protected static final int GG_FASCIA_1_MALATTIA = 20;

	protected static final int GG_FASCIA_2_MALATTIA = 180;

	/**
	 * Indemnity rates are fractions (0.50 is half), not percentages.
	 */
	protected static final BigDecimal INDENNITA_INSP_MALATTIA_1 = new BigDecimal("0.50");

	protected static final BigDecimal INDENNITA_INSP_MALATTIA_2 = new BigDecimal("0.6666");

	private Posizionesubordinato posizione_sub = null;

	private Posizioneparasubordinato posizione_para = null;

	protected Posizionelavoratore posizione = null;

	private Personafisica pf = null;

	private Lavoratore lavoratore = null;

	private Subordinato subordinato = null;

	private Parasubordinato parasubordinato = null;

	protected Profilolavoratore profiloSub = null;

	protected Titolaredati titolareDati = null;

	private String cartellino = "/";

	private Map<Short, Object> importiContrattoMap = null;

	private Contrattocoefficiente coeffic = null;

	protected Contrattodettaglio dettaglio = null;

	/**
	 * Keyed by Datoretributivo.getIddatoretributivo(); it must be populated before getRetribuzione
	 * is called with a non-null dato.
	 */
	protected Map<Integer, Retribuzione> retribuzioneMap = null;

	protected Inps inps = null;

	protected AltroEnte altro_ente = null;

	private TfrFondo tfr = null;

	protected Presenze presenze = null;

	private List<CedolinoElemento> contributiInail = null;

	private Contrattodettagliolivello livello = null;

	protected Date contrattoValidoDal = null;

	/**
	 * Cached by getProfilolavoratore on first use.
	 */
	private Profilolavoratore profilo_lav = null;

	public Subordinato getSubordinato() {
		return subordinato;
	}

	public Parasubordinato getParasubordinato() {
		return parasubordinato;
	}

	public Personafisica getPersonaFisica() {
		return pf;
	}

	public Contrattodettagliolivello getLivello() {
		return livello;
	}

	protected void setLivello(Contrattodettagliolivello livello) {
		this.livello = livello;
	}

	public int getAnno() {
		return getPosizioneLavoratore().getAnnoriferimento();
	}

	public int getMese() {
		return getPosizioneLavoratore().getMeseriferimento();
	}

	/**
	 * Returns the attached data entity cast to the payslip entity, or null when none is attached;
	 * a data entity of another type throws ClassCastException.
	 */
	public it.galrodor.paghe.logic.paghe.Cedolino getDbEntityCedolino() {
		it.galrodor.paghe.logic.paghe.Cedolino dbEntity = null;
		IDataObject dataObj = this.getDataEntity();
		if (dataObj != null)
			dbEntity = (it.galrodor.paghe.logic.paghe.Cedolino) dataObj;
		return dbEntity;
	}

	/**
	 * Requires the person to be set; the same holds for getCognomenome.
	 */
	public String getCf() {
		return pf.getCf();
	}

	public Titolaredati getTitolareDati() {
		return titolareDati;
	}

	public Posizionelavoratore getPosizioneLavoratore() {
		return posizione;
	}

	public Sedeimpresa getSede() {
		Sedeimpresa sede = lavoratore.getToSedeimpresa();
		return sede;
	}

	public Lavoratore getLavoratore() {
		return lavoratore;
	}

	public String getCognomenome() {
		return pf.getCognomeNome();
	}

	/**
	 * A subordinate payslip uses the subordinate log and is checked before the parasubordinate
	 * one. When neither is set, or the global log is null, a NullLogger is returned, so this never
	 * returns null.
	 */
	@Deprecated
	public LogXml getLogger() {
		LogXml log = null;
		if (subordinato != null) {
			log = Global.logSub;
		} else if (parasubordinato != null) {
			log = Global.logPara;
		}
		if (log == null) {
			log = new NullLogger();
		}
		return log;
	}

	protected void setContributiInailArray(List<CedolinoElemento> contributiInail) {
		this.contributiInail = contributiInail;
	}

	protected List<CedolinoElemento> getContributiInailArray() {
		return contributiInail;
	}

	protected String getCartellino() {
		return cartellino;
	}

	protected void setPosizione(Posizionelavoratore posizione) {
		this.posizione = posizione;
	}

	protected void setPosizioneSub(Posizionesubordinato pos_sub) {
		this.posizione_sub = pos_sub;
	}

	protected void setSubordinato(Subordinato subordinato) {
		this.subordinato = subordinato;
	}

	public Posizionesubordinato getPosizioneSub() {
		return posizione_sub;
	}

	public Posizioneparasubordinato getPosizionePara() {
		return posizione_para;
	}

	protected void setLavoratore(Lavoratore lavoratore) {
		this.lavoratore = lavoratore;
	}

	/**
	 * Needs the worker and its company to be set.
	 */
	public String getCodazienda() {
		return getLavoratore().getToImpresa_2().getIdAsString();
	}

	public Contrattocoefficiente getCoefficienti() {
		return coeffic;
	}

	public void setCoefficienti(Contrattocoefficiente coeffic) {
		this.coeffic = coeffic;
	}

	protected void setPosizionePara(Posizioneparasubordinato posizione_para) {
		this.posizione_para = posizione_para;
	}

	protected void setParasubordinato(Parasubordinato parasubordinato) {
		this.parasubordinato = parasubordinato;
	}

	protected Profilolavoratore getProfiloSub() {
		return this.profiloSub;
	}

	protected void setProfiloSub(Profilolavoratore profiloSub) {
		this.profiloSub = profiloSub;
	}

	protected void setPersonaFisica(Personafisica pf) {
		this.pf = pf;
	}

	/**
	 * Null for parasubordinate payslips, since only the subordinate position carries a calculation
	 * type.
	 */
	public Tipocalcolo getTipoCalcolo() {
		Tipocalcolo tipo = null;
		Posizionesubordinato posSub = this.getPosizioneSub();
		if (posSub != null) {
			tipo = posSub.getTipocalcolo();
		}
		return tipo;
	}

	/**
	 * Yields 0 when there is no calculation type, which makes every day/hour helper below false
	 * except isRetribuitoAGiorni.
	 */
	public int getIdTipoCalcolo() {
		int idtipo = 0;
		Tipocalcolo tipo = getTipoCalcolo();
		if (tipo != null) {
			idtipo = tipo.getIdtipocalcolo().intValue();
		}
		return idtipo;
	}

	/**
	 * Loads the profile from the worker on first call and caches it; a null result is fetched
	 * again on the next call. The worker must be set.
	 */
	public Profilolavoratore getProfilolavoratore() {
		if (profilo_lav != null) {
		} else {
			this.profilo_lav = lavoratore.getToProfilolavoratore();
		}
		return profilo_lav;
	}

	abstract protected Presenze getPresenze();

	public boolean isMensilizzato() {
		boolean b = false;
		Posizionesubordinato pos_sub = this.getPosizioneSub();
		if (pos_sub != null) {
			b = pos_sub.isMensilizzato();
		}
		return b;
	}

	/**
	 * True for every id other than 2 and 4, including 1, 3 and 0.
	 */
	public boolean isRetribuitoAGiorni() {
		boolean b = !isRetribuitoAOre();
		return b;
	}

	public boolean isEffettivoAOre() {
		boolean b = false;
		int tipocalcolo = this.getIdTipoCalcolo();
		if (tipocalcolo == 4) {
			b = true;
		}
		return b;
	}

	public boolean isMensilizzatoAGiorni() {
		boolean b = false;
		int tipocalcolo = this.getIdTipoCalcolo();
		if (tipocalcolo == 1) {
			b = true;
		}
		return b;
	}

	public boolean isMensilizzatoAOre() {
		boolean b = false;
		int tipocalcolo = this.getIdTipoCalcolo();
		if (tipocalcolo == 2) {
			b = true;
		}
		return b;
	}

	public boolean isRetribuitoAOre() {
		boolean b = false;
		int tipocalcolo = this.getIdTipoCalcolo();
		if (tipocalcolo == 2) {
			b = true;
		} else if (tipocalcolo == 4) {
			b = true;
		}
		return b;
	}

	/**
	 * Throws NullPointerException when getRetribuzione returns null, i.e. for a null dato or one
	 * with no entry in the pay map; the same applies to getRetribOraria.
	 */
	public Money getRetribGiornaliera(Datoretributivo dato) {
		Money m = this.getRetribuzione(dato).getRetribGiornaliera();
		return m;
	}

	public Money getRetribOraria(Datoretributivo dato) {
		Money m = this.getRetribuzione(dato).getRetribOraria();
		return m;
	}

	public Contrattodettaglio getContrattodettaglio() {
		return dettaglio;
	}

	/**
	 * Delegates to the subclass's getPresenze(), which must not return null.
	 */
	protected Map<Datoretributivo, Map<Short, BigDecimal>> getPresenzeOreMap() {
		Map<Datoretributivo, Map<Short, BigDecimal>> map = this.getPresenze().getPresenzeOreMap();
		return map;
	}

	public Retribuzione getRetribuzione(final Datoretributivo dato) {
		if (dato == null) {
			return null;
		}
		return this.retribuzioneMap.get(dato.getIddatoretributivo());
	}

	public Inps getInps() {
		return inps;
	}

	public AltroEnte getAltroEnte() {
		return altro_ente;
	}

	public TfrFondo getTfr() {
		return tfr;
	}

	protected void setTfr(TfrFondo tfr) {
		this.tfr = tfr;
	}

	/**
	 * True for sheet type 1 or 2; isDefaultView below accepts only 1.
	 */
	public boolean isDefaultViewOrUltra() {
		boolean b = false;
		if (this.idtipo == 1 || this.idtipo == 2) {
			b = true;
		}
		return b;
	}

	public boolean isDefaultView() {
		boolean b = false;
		if (this.idtipo == 1) {
			b = true;
		}
		return b;
	}

	public void setIdTipoFoglio(int idtipo) {
		this.idtipo = idtipo;
	}

	public int getIdTipoFoglio() {
		return this.idtipo;
	}

	public Tipofoglio getTipoFoglio() {
		return Tipofoglio.get(this.idtipo);
	}

}
