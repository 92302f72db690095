/*
 * Entity for social-security contribution rates, with persistence helpers and two ways of
 * computing totals. When both stored totals (aliquotatotdatore and aliquotatotlav) are set, they
 * are used directly. Otherwise the employee total is summed from the "2" component fields, and the
 * employer total is the sum of all components minus that employee total. The per-position
 * overloads bundle the base total with wage-integration rates and additional contribution rates
 * into an AliquotaInps. Queries are raw SQL strings run through Cayenne SQLTemplate, and deletion
 * goes through canDelete, which shows UI warnings.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.main.AliquotaInps;
import it.galrodor.paghe.logic.paghe.auto._Aliquotaprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.cayenne.query.SQLTemplate;

public class Aliquotaprevidenziale extends _Aliquotaprevidenziale implements
		IDataObject {

	/**
	 * The id comes from getMaxIdFromTable on the AliquotaPrevidenziale table. The new object is
	 * registered in the shared data context; this method does not commit.
	 */
	public static Aliquotaprevidenziale create() {
		Integer newId = SqlManager.getMaxIdFromTable(Config.getDbList()
				.getDbPaghe().getFilename(), "AliquotaPrevidenziale",
				"IdAliquotaPrevidenziale");
		Aliquotaprevidenziale aliquota = CayennePoConnection.getDataContext()
				.newObject(Aliquotaprevidenziale.class);
		aliquota.setIdaliquotaprevidenziale(newId);
		return aliquota;
	}

	@Override
	public String toString() {
		// If a total comes back null, "??%" is shown in its place.
		String note = " (cod. " + getIdaliquotaprevidenziale()
				+ ", non include aliquote aggiuntive)";
		BigDecimal bd1 = getTotaleLavoratore();
		BigDecimal bd2 = getTotaleCommittente();
		String str2 = "??%";
		String str3 = "??%";
		if (bd1 != null) {
			str2 = Percentage.formatAsString(bd1);
		}
		if (bd2 != null) {
			str3 = Percentage.formatAsString(bd2);
		}
		String str = "c/lav " + str2 + " c/dat " + str3 + " " + note;
		return str;

	}

	/**
	 * Does nothing when the rate is null or canDelete refuses. Otherwise the deletion is committed
	 * at once.
	 */
	public static void delete(Aliquotaprevidenziale aliquota) {
		if (aliquota != null && aliquota.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(aliquota);
			CayennePoConnection.myCommit(0);
		}
	}

	public static List<Aliquotaprevidenziale> getAll() {
		final String query = "SELECT * FROM ALIQUOTAPREVIDENZIALE";
		SQLTemplate rawSelect = new SQLTemplate(Aliquotaprevidenziale.class,
				query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * The component-based ("avanzato") mode is chosen if either stored total is null. Only when
	 * both are set is the simplified mode used.
	 */
	private boolean isAvanzato() {
		boolean bAvanzato = true;
		BigDecimal s1 = getAliquotatotdatore();
		BigDecimal s2 = getAliquotatotlav();
		// Se una delle due aliquote è null allora calcolo le aliquote con la
		// maschera avanzata
		if (s1 != null && s2 != null) {
			bAvanzato = false;
		}
		return bAvanzato;
	}

	private BigDecimal getTotaleCommittente() {
		BigDecimal tot = Consts.BD_ZERO;
		boolean bAvanzato = isAvanzato();
		if (bAvanzato) {
			tot = getTotaleCommittenteAvanzato();
		} else {
			tot = getTotaleCommittenteSemplif();
		}
		return tot;
	}

	/**
	 * The base total is computed before posSub is checked. A null posSub throws
	 * IllegalArgumentException. The integration share uses this rate's own isCustom flag.
	 */
	public AliquotaInps getTotaleCommittente(Posizionesubordinato posSub,
			int idTipoFoglio) {
		BigDecimal tot = getTotaleCommittente();
		if (posSub == null) {
			throw new IllegalArgumentException(
					"Posizionesubordinato non può essere nullo");
		}
		BigDecimal aliquotaIntegrazSalariale = calcAliquotaIntegrazioneDat(
				posSub, isCustom());
		BigDecimal addizContributiva = calcAddizContribDat(posSub, idTipoFoglio);
		return new AliquotaInps(tot, aliquotaIntegrazSalariale,
				addizContributiva);
	}

	private BigDecimal getTotaleLavoratore() {
		BigDecimal tot = Consts.BD_ZERO;
		boolean bAvanzato = isAvanzato();
		if (bAvanzato) {
			tot = getTotaleLavoratoreAvanzato();
		} else {
			tot = getTotaleLavoratoreSemplif();

		}
		return tot;
	}

	public AliquotaInps getTotaleLavoratore(Posizionesubordinato posSub,
			int idTipoFoglio) {
		BigDecimal tot = getTotaleLavoratore();
		if (posSub == null) {
			throw new IllegalArgumentException(
					"Posizionesubordinato non può essere nullo");
		}
		BigDecimal aliquotaIntegrazSalariale = calcAliquotaIntegrazioneLav(
				posSub, isCustom());
		BigDecimal addizContributiva = calcAddizContribLav(posSub, idTipoFoglio);
		return new AliquotaInps(tot, aliquotaIntegrazSalariale,
				addizContributiva);
	}

	public static BigDecimal calcAddizContribDat(Posizionesubordinato posSub,
			int idTipoFoglio) {
		// 1 = a carico del datore
		return calcAddizContrib(posSub, idTipoFoglio, 1);
	}

	public static BigDecimal calcAddizContribLav(Posizionesubordinato posSub,
			int idTipoFoglio) {
		// 2 = a carico del lavoratore
		return calcAddizContrib(posSub, idTipoFoglio, 2);
	}

	/**
	 * Returns zero when posSub is null or no previdential position exists for its worker and
	 * idTipoFoglio. Otherwise it returns the sum of additional rates for the given carico id.
	 */
	private static BigDecimal calcAddizContrib(Posizionesubordinato posSub,
			int idTipoFoglio, int idCarico) {
		BigDecimal tot = Consts.BD_ZERO;
		if (posSub != null) {
			final Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(
					posSub.getToPosizionelavoratore(), idTipoFoglio);
			if (posPrev != null) {
				tot = PosizioneprevAliquotaadd.getValoreTot(posPrev, idCarico);
			}
		}
		return tot;
	}

	public static BigDecimal calcAliquotaIntegrazioneDat(
			Posizionesubordinato posSub, boolean isCustom) {
		return calcAliquotaIntegrazione(posSub, Consts.DUE_TERZI, isCustom);
	}

	public static BigDecimal calcAliquotaIntegrazioneLav(
			Posizionesubordinato posSub, boolean isCustom) {
		return calcAliquotaIntegrazione(posSub, Consts.UN_TERZO, isCustom);
	}

	/**
	 * Each fund counts only when the company declaration has it and the position's integration
	 * flag for that fund is set. Example: with FIS at 0.45 and CIGS at 0.90 both active, the
	 * result is 0.45·riparto + 0.90·riparto. posSub must be non-null, since it is dereferenced
	 * directly.
	 */
	private static BigDecimal calcAliquotaIntegrazione(
			Posizionesubordinato posSub, BigDecimal riparto, boolean isCustom) {
		BigDecimal tot = Consts.BD_ZERO;
		final Posizioneintegrazsalariale posIntegraz = Posizioneintegrazsalariale
				.get(posSub);
		final Denunciaaziendale da = Denunciaaziendale.get(posSub
				.getToPosizionelavoratore());
		DaFis daFis = DaFis.get(da);
		if (daFis != null && posIntegraz != null && posIntegraz.isFis()) {
			BigDecimal aliquotaFis = daFis.getAliquota();
			BigDecimal aliquotaFisLav = calcQuota(aliquotaFis, riparto);
			tot = MathUtils.sumWithNull(new BigDecimal[] { tot, aliquotaFisLav });
		}
		DaCigs daCigs = DaCigs.get(da);
		if (daCigs != null && posIntegraz != null && posIntegraz.isCigs()) {
			BigDecimal aliquotaCigs = daCigs.getAliquota();
			BigDecimal aliquotaCigsLav = calcQuota(aliquotaCigs, riparto);
			tot = MathUtils.sumWithNull(new BigDecimal[] { tot, aliquotaCigsLav });
		}
		DaFondosol daFondoSol = DaFondosol.get(da);
		if (daFondoSol != null && posIntegraz != null
				&& posIntegraz.isFondosol()) {
			BigDecimal aliquotaSol = daFondoSol.getAliquota();
			BigDecimal aliquotaSolLav = calcQuota(aliquotaSol, riparto);
			tot = MathUtils.sumWithNull(new BigDecimal[] { tot,  aliquotaSolLav });
		}

		return tot;
	}

	/**
	 * Share of a fund rate: the rate multiplied by the riparto factor, through multiplyWithNull.
	 */
	private static BigDecimal calcQuota(BigDecimal aliquotaFis,
			BigDecimal riparto) {
		return MathUtils.multiplyWithNull(new BigDecimal[] { aliquotaFis,  riparto });
	}

	private BigDecimal getTotaleCommittenteSemplif() {
		return getAliquotatotdatore();
	}

	private BigDecimal getTotaleLavoratoreSemplif() {
		return getAliquotatotlav();
	}

	/**
	 * Sums every component, including fi1, ctradd1 and prct. The employer share is derived from
	 * this sum by subtracting the employee components.
	 */
	private BigDecimal getTotaleAvanzato() {
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(getIvs());
		list.add(getDs());
		list.add(getDs2());
		list.add(getDs3());
		list.add(getTfr());
		list.add(getCuaf());
		list.add(getCig());
		list.add(getCigs());
		list.add(getMalattia());
		list.add(getMaternita());
		list.add(getMobilita());
		list.add(getFi1());
		list.add(getCtradd1());
		list.add(getPrct());
		return MathUtils.sumArray(list);
	}

	/**
	 * Unlike getTotaleCommittente, this checks only the employer total. A stored employer value is
	 * returned even when the employee total is null.
	 */
	public BigDecimal getAliquotaTotDatore2() {
		BigDecimal tot = getAliquotatotdatore();
		if (tot != null) {
			return tot;
		} else {
			// Calcolo con la maschera avanzata
			return getTotaleCommittenteAvanzato();
		}
	}

	/**
	 * Same per-field fallback, for the employee total.
	 */
	public BigDecimal getAliquotaTotLav2() {
		BigDecimal tot = getAliquotatotlav();
		if (tot != null) {
			return tot;
		} else {
			return getTotaleLavoratoreAvanzato();
		}
	}

	/**
	 * Example: if all components sum to 30 and the employee fields sum to 9, the employer total is
	 * 21.
	 */
	private BigDecimal getTotaleCommittenteAvanzato() {
		BigDecimal tot = getTotaleAvanzato();
		BigDecimal totLav = getTotaleLavoratoreAvanzato();
		if (totLav != null) {
			tot = tot.subtract(totLav);
		}
		return tot;
	}

	private BigDecimal getTotaleLavoratoreAvanzato() {
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(getIvs2());
		list.add(getCigs2());
		list.add(getFi2());
		list.add(getCtradd2());
		return MathUtils.sumArray(list);
	}

	/**
	 * validoDal given means an exact date match or a null date; validoDal null means dates up to
	 * today or null. A false custom value keeps 0 or NULL, a true one matches that exact value,
	 * and null adds no filter. Values are concatenated into the SQL text, and rows come newest
	 * VALIDODAL first.
	 */
	public static List<Aliquotaprevidenziale> getList(Integer idArea,
			Integer idTipoLav, Date validoDal, CoEnteprevidenziale ente,
			Short custom) {
		String query = "SELECT * FROM ALIQUOTAPREVIDENZIALE"
				+ " WHERE IDAREA = " + idArea + " AND IDALIQUOTATIPOLAV = "
				+ idTipoLav;
		if (validoDal != null) {
			query += " AND (VALIDODAL = '"
					+ FirebirdSQL.date2StringFirebird(validoDal)
					+ "' OR VALIDODAL IS NULL)";
		} else {
			query += " AND (VALIDODAL <= " + FirebirdSQL.getTodayToken()
					+ " OR VALIDODAL IS NULL)";
		}
		if (ente != null) {
			query += " AND IDENTEPREVIDENZIALE = "
					+ ente.getIdenteprevidenziale();
		}
		if (custom != null) {
			if (!Conversion.toBoolean(custom)) {
				query += " AND (CUSTOM = 0 OR CUSTOM IS NULL)";
			} else {
				query += " AND CUSTOM = " + custom;
			}
		}
		query += " ORDER BY VALIDODAL DESC";
		SQLTemplate rawSelect = new SQLTemplate(Aliquotaprevidenziale.class,
				query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * Keys match those of getDescrizioni, and the TreeMap orders them alphabetically. fi1, ctradd1
	 * and prct are not included.
	 */
	public TreeMap<String, BigDecimal> getMapCaricoDatore() {
		TreeMap<String, BigDecimal> aliquote = new TreeMap<String, BigDecimal>();
		aliquote.put("ivs", this.getIvs());
		aliquote.put("ds", this.getDs());
		aliquote.put("ds2", this.getDs2());
		aliquote.put("ds3", this.getDs3());
		aliquote.put("tfr", this.getTfr());
		aliquote.put("cuaf", this.getCuaf());
		aliquote.put("cig", this.getCig());
		aliquote.put("cigs", this.getCigs());
		aliquote.put("malattia", this.getMalattia());
		aliquote.put("maternità", this.getMaternita());
		aliquote.put("mobilità", this.getMobilita());
		return aliquote;
	}

	/**
	 * Holds only ivs2 and cigs2, under the employer map's keys; fi2 and ctradd2 are not included.
	 */
	public TreeMap<String, BigDecimal> getMapCaricoLavoratore() {
		TreeMap<String, BigDecimal> aliquote = new TreeMap<String, BigDecimal>();
		aliquote.put("ivs", this.getIvs2());
		aliquote.put("cigs", this.getCigs2());
		return aliquote;
	}

	/**
	 * ds3 appears in getMapCaricoDatore but has no entry here, so looking it up yields null.
	 */
	public static HashMap<String, String> getDescrizioni() {
		HashMap<String, String> descrizioni = new HashMap<String, String>();
		descrizioni.put("ivs", "Invalidità, Vecchiaia e Superstiti");
		descrizioni.put("ds", "Disoccupazione");
		descrizioni.put("ds2", "Disoccupazione art. 25 legge 845/78");
		descrizioni.put("tfr", "Tfr");
		descrizioni.put("cuaf", "Cassa Unica Assegni Familiari");
		descrizioni.put("cig", "Cig");
		descrizioni.put("cigs", "Cassa Integrazione Guadagni Straordinaria");
		descrizioni.put("malattia", "Malattia");
		descrizioni.put("maternità", "Maternità");
		descrizioni.put("mobilità", "Mobilità");
		return descrizioni;
	}

	/**
	 * Non-custom rates can never be deleted, and custom ones are refused while a
	 * Posizioneprevidenziale uses them. Each refusal shows a warning dialog and returns false.
	 */
	private boolean canDelete() {
		boolean b = true;
		if (!isCustom()) {
			Global.showWarning("Attenzione: impossibile eliminare l'elemento"
					+ Consts.NEW_LINE + " in quanto protetto dalla cancellazione.");
			b = false;
		} else {
			boolean b2 = Posizioneprevidenziale.isUsed(this);
			if (b2) {
				Global.showWarning("Attenzione: impossibile eliminare l'elemento"
						+ Consts.NEW_LINE + " in quanto è già in uso.");
				b = false;
			}
		}
		return b;
	}

	/**
	 * A null or zero CUSTOM means built-in; any other value counts as custom.
	 */
	public boolean isCustom() {
		boolean b = true;
		Short s = getCustom();
		if (s == null || s == 0) {
			b = false;
		}
		return b;
	}

	/**
	 * Matches CUSTOM = 1 exactly, whereas isCustom treats any non-zero value as custom.
	 */
	public static List<Aliquotaprevidenziale> getAllCustom(int idEntePrev) {
		final String query = "SELECT * FROM ALIQUOTAPREVIDENZIALE"
				+ " WHERE IDENTEPREVIDENZIALE = " + idEntePrev
				+ " AND CUSTOM = 1";
		SQLTemplate rawSelect = new SQLTemplate(Aliquotaprevidenziale.class,
				query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * Returns null, not an empty list, when area or tipoLav is null. Otherwise it lists rates
	 * valid up to today, filtered to non-custom ones through Consts.SHORT_FALSE.
	 */
	public static List<Aliquotaprevidenziale> getListNotCustom(
			InpsAliquotaarea area, InpsAliquotatipolavoratore tipoLav,
			CoEnteprevidenziale ente) {
		List<Aliquotaprevidenziale> list = null;
		if (area != null && tipoLav != null) {
			Integer idArea = area.getIdarea();
			Integer idTipoLav = tipoLav.getIdaliquotatipolav();
			list = Aliquotaprevidenziale.getList(idArea, idTipoLav, null, ente,
					Consts.SHORT_FALSE);
		}
		return list;
	}

}
