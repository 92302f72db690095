/*
 * Models an employee record (Subordinato) persisted through Cayenne, whose personal data, company,
 * hiring and termination dates are reached through its linked Lavoratore. Static finders build raw
 * SQL strings, run them as SQLTemplate queries on the shared data context from
 * CayennePoConnection, and return entity lists or the first match. Instance predicates classify
 * the worker by comparing codes from the INPS qualification, contract, sector and profile records.
 * Some getters also write: getPosizioneAssunzione, getPosizioneCessazione and getParttimecontratto
 * store a found or corrected value and commit at once with myCommit(0). The contract detail and
 * level setters keep idcontrattodettaglio and idlivello consistent, so setToContrattodettaglio
 * must be called before setToContrattodettagliolivello when the detail changes.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.m770.AeUtils;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InailContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Lavpensionato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenzialepensione;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Consts;
import it.galrodor.swing.Global;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

/**
 * Most accessors go through getToLavoratore() and then Personafisica or Impresa without null
 * checks, so they throw NullPointerException on a record that has no Lavoratore. The exceptions
 * are getCognomeNome and getToProfilolavoratore, which check for null.
 */
public class Subordinato extends _Subordinato implements IDoDeletable, IDataObject {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(Subordinato.class.getName());

	public static final int LENGTH_MATRICOLA_INPS = 10;

	/**
	 * Unlike getCognome and getNome, this checks each link and returns an empty string when either
	 * the Lavoratore or its Personafisica is missing.
	 */
	public String getCognomeNome() {
		String cognomenome = "";
		Lavoratore l = this.getToLavoratore();
		if (l != null) {
			Personafisica pf = l.getToPersonafisica_2();
			if (pf != null) {
				cognomenome = pf.getCognomeNome();
			}
		}
		return cognomenome;
	}

	/**
	 * Returns the first row whose IDLAVORATORE equals the given id, or null when the id is null or
	 * no row matches. exist(Integer) and refetch depend on this lookup.
	 */
	public static Subordinato getSubordinato(Integer idLavoratore) {
		Subordinato dipendente = null;
		if (idLavoratore != null) {
			final String query = "SELECT SUBORDINATO.* FROM SUBORDINATO WHERE IDLAVORATORE = " + idLavoratore;
			final SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, query);
			final List<Subordinato> list = CayennePoConnection.getDataContext().performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				dipendente = list.get(0);
			}
		}
		return dipendente;
	}

	/**
	 * Deletes the assunzione data first, then the Cessazione referenced by idcessazione, then the
	 * entity, and commits them together at the end. The DbResults collects the canDelete outcome
	 * and the commit outcome. A null argument returns an empty DbResults and changes nothing.
	 */
	public static DbResults delete(final Subordinato sub) {
		DbResults results = new DbResults();
		if (sub != null) {
			final boolean b = Subordinato.canDelete(sub);
			results.add(b);
			if (results.isOk()) {
				// Dependent records are removed before the entity itself, so that the final commit
				// does not leave assunzione or cessazione rows pointing at a deleted Subordinato.
				Assunzione.__clearAndDelete(sub);
				final Integer idCessaz = sub.getIdcessazione();
				if (idCessaz != null) {
					final Cessazione cessazione = Cessazione.getFromId(idCessaz);
					Cessazione.clearAndDelete(cessazione);
				}
				CayennePoConnection.getDataContext().deleteObject(sub);
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	@Override
	public String toString() {
		// Builds "idlavoratore - <person>" from the Personafisica reached through the Lavoratore,
		// so it throws when that link is absent.
		return this.getIdlavoratore() + " - " + this.getToPersonafisica_2().toString();
	}

	/**
	 * Turns a null surname into an empty string, but the Lavoratore and Personafisica must both
	 * exist. getNome and getCf below follow the same pattern.
	 */
	public String getCognome() {
		String result = new String();
		if (this.getToLavoratore().getToPersonafisica_2().getCognome() != null) {
			result = this.getToLavoratore().getToPersonafisica_2().getCognome().toString();
		}
		return result;
	}

	public String getNome() {
		String result = new String();
		if (this.getToLavoratore().getToPersonafisica_2().getNome() != null) {
			result = this.getToLavoratore().getToPersonafisica_2().getNome().toString();
		}
		return result;
	}

	public String getCf() {
		String result = new String();
		if (this.getToLavoratore().getToPersonafisica_2().getCf() != null) {
			result = this.getToLavoratore().getToPersonafisica_2().getCf().toString();
		}
		return result;
	}

	/**
	 * The value comes from Date.toString(), not from DateUtils.date2String as in
	 * getStrDataAssunzione, so the text format differs from the other date getters.
	 */
	public String getNascitadata() {
		String result = new String();
		if (this.getToLavoratore().getToPersonafisica_2().getNascitadata() != null) {
			result = this.getToLavoratore().getToPersonafisica_2().getNascitadata().toString();
		}
		return result;
	}

	@Override
	public String getCartellino() {
		String result = new String();
		if (super.getCartellino() != null) {
			result = super.getCartellino().toString();
		}
		return result;
	}

	/**
	 * Joins the person's anagrafica id and the company id with " / ". It requires both the
	 * Personafisica and the Impresa links.
	 */
	public String getIdAsString() {
		String s1, s2, s3;
		final Lavoratore l = this.getToLavoratore();
		s1 = String.valueOf(l.getToPersonafisica_2().getIdanagraficaAsString());
		s2 = String.valueOf(l.getToImpresa_2().getIdAsString());
		s3 = s1 + " / " + s2;
		return s3;
	}

	/**
	 * Creates a new Lavoratore and a new Subordinato in the shared context only when
	 * Lavoratore.exist finds no Lavoratore for the same person, company and hiring date. Nothing
	 * is committed here. On a duplicate or on any null argument, it shows a warning dialog through
	 * Global and returns null.
	 */
	public static Subordinato create(final Personafisica pf, final Impresa impresa, final Date assunzionedata) {
		Subordinato d = null;
		if (pf != null && impresa != null && assunzionedata != null) {
			if (Lavoratore.exist(pf, impresa, assunzionedata) == false) {
				final Lavoratore l = Lavoratore.create(pf, impresa, assunzionedata, 1);
				d = CayennePoConnection.getDataContext().newObject(Subordinato.class);
				d.setToLavoratore(l);
			} else {
				final String msg = "La persona selezionata risulta già occupata nella stessa impresa alla stessa data.";
				Global.showWarning(msg);
			}
		} else {
			Global.showWarning("Errore durante la creazione del subordinato");
		}
		return d;
	}

	/**
	 * Unlike the three-argument create, this does no duplicate check and shows no dialog. The new
	 * object stays uncommitted in the shared context.
	 */
	public static Subordinato create(final Lavoratore lavoratore) {
		Subordinato d = CayennePoConnection.getDataContext().newObject(Subordinato.class);
		d.setToLavoratore(lavoratore);
		return d;
	}

	/**
	 * True when the private finder below returns a row for this fiscal code, company id and exact
	 * hiring date.
	 */
	public static boolean exist(final String cf, final Integer idimpresa, final Date assunzionedata) {
		boolean b = false;
		final Subordinato sub = Subordinato.getSubordinato(cf, idimpresa, assunzionedata);
		if (sub != null) {
			b = true;
		}
		return b;
	}

	public static boolean exist(final Integer idlavoratore) {
		boolean b = false;
		final Subordinato sub = Subordinato.getSubordinato(idlavoratore);
		if (sub != null) {
			b = true;
		}
		return b;
	}

	public Personafisica getToPersonafisica_2() {
		return this.getToLavoratore().getToPersonafisica_2();
	}

	public Integer getIdanagrafica() {
		return this.getToPersonafisica_2().getIdanagrafica();
	}

	public Impresa getToImpresa_2() {
		return this.getToLavoratore().getToImpresa_2();
	}

	/**
	 * Returns true for any argument, including null, so delete(Subordinato) never stops at this
	 * check.
	 */
	public static boolean canDelete(final Subordinato sub) {
		boolean b = true;
		return b;
	}

	/**
	 * Looks up by primary key in the shared data context, using the simple class name as the
	 * Cayenne entity name.
	 */
	public static Subordinato objectFromPk(int pk) {
		final Subordinato result = (Subordinato) Cayenne.objectForPK(CayennePoConnection.getDataContext(), Subordinato.class.getSimpleName(), pk);
		return result;
	}

	/**
	 * Matches on the person's fiscal code, not on the anagrafica id, so another Personafisica with
	 * the same CF also matches. It returns null if any argument is null.
	 */
	public static Subordinato getSubordinato(final Personafisica pf, final Impresa impresa, final Date assunzionedata) {
		Subordinato sub = null;
		if (pf != null && impresa != null && assunzionedata != null) {
			sub = getSubordinato(pf.getCf(), impresa.getIdimpresa(), assunzionedata);
		}
		return sub;
	}

	private static Subordinato getSubordinato(final String cf, final Integer idimpresa, final Date assunzionedata) {
		Subordinato result = null;
		if (cf != null && idimpresa != null && assunzionedata != null) {
			// Raddoppio gli apici per non alterare la query
			final String query = "SELECT SUBORDINATO.* FROM SUBORDINATO, PERSONAFISICA, LAVORATORE WHERE SUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE AND PERSONAFISICA.IDANAGRAFICA = LAVORATORE.IDANAGRAFICA AND PERSONAFISICA.CF = '" + cf.replace("'", "''") + "' AND LAVORATORE.IDIMPRESA = " + idimpresa + " AND LAVORATORE.ASSUNZIONEDATA = '" + FirebirdSQL.date2StringFirebird(assunzionedata) + "'";
			final SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, query);
			final List<Subordinato> list = CayennePoConnection.getDataContext().performQuery(selectQuery);
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * Returns every employment of the person in one company, most recent hire first. It returns
	 * null, not an empty list, when either argument is null.
	 */
	public static List<Subordinato> getSubordinati(final Personafisica pf, final Integer idimpresa) {
		List<Subordinato> list = null;
		Subordinato result = null;
		if (pf != null && idimpresa != null) {
			final String query = "SELECT SUBORDINATO.* FROM SUBORDINATO, PERSONAFISICA, LAVORATORE WHERE SUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE AND PERSONAFISICA.IDANAGRAFICA = LAVORATORE.IDANAGRAFICA AND LAVORATORE.IDIMPRESA = " + idimpresa + " AND LAVORATORE.IDANAGRAFICA = " + pf.getIdanagrafica() + " ORDER BY LAVORATORE.ASSUNZIONEDATA DESC";
			final SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, query);
			list = CayennePoConnection.getDataContext().performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Delegates to Lavoratore.getFirstPosizionesubordinato. The Lavoratore must exist.
	 */
	public Posizionesubordinato getFirstDenunciaIndividuale() {
		final Lavoratore l = getToLavoratore();
		final Posizionesubordinato d = l.getFirstPosizionesubordinato();
		return d;
	}

	/**
	 * Within the same year and month as the hire, the result is decided by elapsed days and not by
	 * months. If getElapsedDays yields 7, the result is 1. If it yields 19, the result is 0. In
	 * any other month, the result is DateUtils.getElapsedMonths(from, to). getElapsedDays takes
	 * (to, from), the reverse of the other calls.
	 */
	public int calcAnzianitaMesi(final Date to) {
		int months = 0;
		Date from = this.getToLavoratore().getAssunzionedata();
		if (DateUtils.isStessoAnnoMese(from, to)) {
			int days = DateUtils.getElapsedDays(to, from);
			if (days < 15) {
				months = 1;
			} else {
				months = 0;
			}
		} else {
			months = DateUtils.getElapsedMonths(from, to);
		}
		return months;
	}

	/**
	 * In the hiring month, the two dates are put in order with getMin and getMax, so a `to`
	 * earlier than the hire still gives a non-negative span. Outside that month, hire date and
	 * `to` go to getElapsedYears as given.
	 */
	public int calcAnzianitaAnni(final Date to) {
		int years = 0;
		Date from = this.getToLavoratore().getAssunzionedata();
		if (DateUtils.isStessoAnnoMese(from, to)) {
			Date min = DateUtils.getMin(from, to);
			Date max = DateUtils.getMax(from, to);
			years = DateUtils.getElapsedYears(min, max);
		} else {
			years = DateUtils.getElapsedYears(from, to);
		}
		return years;
	}

	/**
	 * Compares the raw idinpsqualifica1 code. "2" counts as impiegato, "1" as operaio, "Q" as
	 * quadro, and "3" or "9" as dirigente. A null code makes all four methods false.
	 */
	public boolean isImpiegato() {
		boolean b = false;
		final String id = this.getIdinpsqualifica1();
		if (id != null && id.equals("2")) {
			b = true;
		}
		return b;
	}

	public boolean isOperaio() {
		boolean b = false;
		final String id = this.getIdinpsqualifica1();
		if (id != null && id.equals("1")) {
			b = true;
		}
		return b;
	}

	public boolean isQuadro() {
		boolean b = false;
		final String id = this.getIdinpsqualifica1();
		if (id != null && id.equals("Q")) {
			b = true;
		}
		return b;
	}

	public boolean isDirigente() {
		boolean b = false;
		final String id = this.getIdinpsqualifica1();
		if (id != null && (id.equals("3") || id.equals("9"))) {
			b = true;
		}
		return b;
	}

	/**
	 * Needs the Personafisica with its Sesso record, and a null sesso string throws. Any value
	 * other than "M" or "F" makes both isMale and isFemale false.
	 */
	public boolean isMale() {
		boolean b = false;
		final String s = this.getToPersonafisica_2().getToSesso().getSesso();
		if (s.equals("M")) {
			b = true;
		}
		return b;
	}

	public boolean isFemale() {
		boolean b = false;
		final String s = this.getToPersonafisica_2().getToSesso().getSesso();
		if (s.equals("F")) {
			b = true;
		}
		return b;
	}

	/**
	 * Both isPartTime and isFullTime delegate to InpsQualifica2 and return false when it is
	 * missing, so a record can be neither part-time nor full-time.
	 */
	public boolean isPartTime() {
		boolean b = false;
		final InpsQualifica2 q2 = this.getToInpsQualifica2();
		if (q2 != null) {
			b = q2.isPartTime();
		}
		return b;
	}

	public boolean isFullTime() {
		boolean b = false;
		final InpsQualifica2 q2 = this.getToInpsQualifica2();
		if (q2 != null) {
			b = q2.isFullTime();
		}
		return b;
	}

	/**
	 * True if either the contract detail or the company says domestic work. The company flag is
	 * checked only when the detail is missing or its flag is false.
	 */
	public boolean isLavDomestico() {
		boolean isLavDomestico = false;
		final Contrattodettaglio dettaglio = this.getToContrattodettaglio();
		if (dettaglio != null) { // Se non è settato guardo il relativo flag dell'impresa di appartenenza
			isLavDomestico = dettaglio.isLavoroDomestico();
		}
		if (isLavDomestico == false) {
			isLavDomestico = this.getToImpresa_2().isLavDomestico();
		}
		return isLavDomestico;
	}

	/**
	 * Unlike isIntermittente, this has no null check, so a record without InpsTipocontribuzione
	 * throws here.
	 */
	public boolean isTipoContribuzioneEstero() {
		boolean b = false;
		final InpsTipocontribuzione tipo_contrib = this.getToInpsTipocontribuzione();
		final String cod_contrib = tipo_contrib.getIdinpstipocontribuzione();
		b = InpsTipocontribuzione.isEstero(cod_contrib);
		return b;
	}

	/**
	 * The three contract-term predicates delegate to InpsQualifica3 and return false when it is
	 * missing.
	 */
	public boolean isTempoDeterminatoOStagionale() {
		boolean b = false;
		final InpsQualifica3 q3 = this.getToInpsQualifica3();
		if (q3 != null) {
			b = q3.isTempoDeterminatoOStagionale();
		}
		return b;
	}

	public boolean isTempoDeterminato() {
		boolean b = false;
		final InpsQualifica3 q3 = this.getToInpsQualifica3();
		if (q3 != null) {
			b = q3.isTempoDeterminato();
		}
		return b;
	}

	public boolean isTempoIndeterminato() {
		boolean b = false;
		final InpsQualifica3 q3 = this.getToInpsQualifica3();
		if (q3 != null) {
			b = q3.isTempoIndeterminato();
		}
		return b;
	}

	/**
	 * Reads the flag from the Profilofiscale found for the Lavoratore's profile. It returns false
	 * when no fiscal profile is found.
	 */
	public boolean isSoggettoIrap() {
		boolean b = false;
		final Profilofiscale profFisc = Profilofiscale.get(this.getToProfilolavoratore());
		if (profFisc != null) {
			b = profFisc.isSoggettoIrap();
		}
		return b;
	}

	public boolean isIntermittente() {
		boolean b = false;
		final InpsTipocontribuzione tipocontrib = this.getToInpsTipocontribuzione();
		if (tipocontrib != null) {
			b = tipocontrib.isIntermittente();
		}
		return b;
	}

	/**
	 * Reloads the entity by running the IDLAVORATORE query again. It returns null for a null
	 * argument or when the row no longer exists.
	 */
	public static Subordinato refetch(Subordinato sub) {
		Subordinato s = null;
		if (sub != null) {
			Integer id = sub.getToLavoratore().getIdlavoratore();
			s = getSubordinato(id);
		}
		return s;
	}

	/**
	 * Uses the same rule as isOperaioPerMalattia.
	 */
	public boolean isOperaioPerMaternita() {
		return isOperaioPerMalattia();
	}

	/**
	 * True only when the qualification's Tipolavoratore2 has id 2. A null id throws when
	 * intValue() is called on it.
	 */
	public boolean isOperaioPerMalattia() {
		boolean b = false;
		final InpsQualifica1 q1 = this.getToInpsQualifica1();
		if (q1 != null) {
			final Tipolavoratore2 tipo2 = q1.getToTipolavoratore2();
			if (tipo2 != null) {
				final int idtipo2 = tipo2.getIdtipolavoratore2().intValue();
				if (idtipo2 == 2) {
					b = true;
				}
			}
		}
		return b;
	}

	public Date getAssunzionedata() {
		final Lavoratore l = this.getToLavoratore();
		final Date d = l.getAssunzionedata();
		return d;
	}

	public Date getCessazionedata() {
		final Lavoratore l = this.getToLavoratore();
		final Date d = l.getCessazionedata();
		return d;
	}

	public Integer getIdimpresa() {
		return this.getToLavoratore().getIdimpresa();
	}

	/**
	 * The Anagrafica itself must be non-null. The method returns null when the Anagrafica has no
	 * Personafisica.
	 */
	public static List<Subordinato> getSubordinati(final Anagrafica anag) {
		List<Subordinato> list = null;
		final Personafisica pf = anag.getToPersonafisica_2();
		if (pf != null) {
			list = getSubordinati(pf);
		}
		return list;
	}

	/**
	 * Returns all subordinate employments of the person in every company, ordered by IDLAVORATORE.
	 * It returns null for a null argument.
	 */
	public static List<Subordinato> getSubordinati(final Personafisica personafisica) {
		List<Subordinato> subordinati = null;
		if (personafisica != null) {
			final Integer idanag = personafisica.getIdanagrafica();
			final String strQuery = "SELECT SUBORDINATO.* FROM SUBORDINATO, LAVORATORE WHERE " + "SUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE AND LAVORATORE.IDANAGRAFICA = " + idanag + " ORDER BY SUBORDINATO.IDLAVORATORE";
			final SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, strQuery);
			subordinati = CayennePoConnection.getDataContext().performQuery(selectQuery);
		}
		return subordinati;
	}

	/**
	 * Delegates to Lavoratore.isRapportoCessatoAl, which may throw IllegalStateException as the
	 * signature declares.
	 */
	public boolean isCessatoAl(Date d) throws IllegalStateException {
		return this.getToLavoratore().isRapportoCessatoAl(d);
	}

	/**
	 * Finds the hiring position in three steps: the id cached on the Lavoratore, then the
	 * lowest-id position linked to an assunzione, then the last position of the hiring month. When
	 * the second or third step finds one, its id is stored on the Lavoratore and committed, so
	 * later calls stop at the first step. It returns null when all three steps fail.
	 */
	public Posizionesubordinato getPosizioneAssunzione() {
		Posizionesubordinato pos_sub = null;
		final Lavoratore l = this.getToLavoratore();
		final Integer idpos = l.getAssunzioneidposizione();
		pos_sub = Posizionesubordinato.getFromId(idpos);
		if (pos_sub == null) {
			final Integer idlav = l.getIdlavoratore();
			final String query = " SELECT POSIZIONESUBORDINATO.* FROM POSIZIONESUBORDINATO, POSIZIONELAVORATORE WHERE IDLAVORATORE = " + idlav + " AND IDASSUNZIONE IS NOT NULL AND POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE ORDER BY POSIZIONESUBORDINATO.IDPOSIZIONE";
			final SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			final List<Posizionesubordinato> list = (List<Posizionesubordinato>) CayennePoConnection.performQuery(rawSelect);
			pos_sub = ListUtils.getFirst(list);
			if (pos_sub != null) {
				l.setAssunzioneidposizione(pos_sub.getIdposizione());
				CayennePoConnection.myCommit(0);
			} else { // Ricerco l'ultima posizione del mese di assunzione
				// The hiring date comes from the Assunzione record, not from the Lavoratore. Its
				// month and year pick the position that Posizionesubordinato.getLast returns.
				final Assunzione ass = Assunzione.getFromId(this.getIdassunzione());
				if (ass != null) {
					Date date = ass.getAssunzionedata();
					if (date != null) {
						int mese = DateUtils.getMese(date);
						int anno = DateUtils.getAnno(date);
						pos_sub = Posizionesubordinato.getLast(this, mese, anno);
						if (pos_sub != null) {
							l.setAssunzioneidposizione(pos_sub.getIdposizione());
							CayennePoConnection.myCommit(0);
						}
					}
				}
			}
		}
		return pos_sub;
	}

	/**
	 * Mirrors getPosizioneAssunzione, but uses IDCESSAZIONE, the cached cessazioneidposizione and
	 * the month of the Cessazione date. It commits in the same way whenever it caches a newly
	 * found position.
	 */
	public Posizionesubordinato getPosizioneCessazione() {
		Posizionesubordinato pos_sub = null;
		final Lavoratore l = this.getToLavoratore();
		final Integer idpos = l.getCessazioneidposizione();
		pos_sub = Posizionesubordinato.getFromId(idpos);
		if (pos_sub == null) {
			final Integer idlav = l.getIdlavoratore();
			final String query = " SELECT POSIZIONESUBORDINATO.* FROM POSIZIONESUBORDINATO, POSIZIONELAVORATORE WHERE IDLAVORATORE = " + idlav + " AND IDCESSAZIONE IS NOT NULL AND POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE ORDER BY POSIZIONESUBORDINATO.IDPOSIZIONE";
			final SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			final List<Posizionesubordinato> list = (List<Posizionesubordinato>) CayennePoConnection.performQuery(rawSelect);
			pos_sub = ListUtils.getFirst(list);
			if (pos_sub != null) {
				l.setCessazioneidposizione(pos_sub.getIdposizione());
				CayennePoConnection.myCommit(0);
			} else { // Ricerco l'ultima posizione del mese di cessazione
				final Cessazione cess = this.getToCessazione();
				if (cess != null) {
					Date date = cess.getCessazionedata();
					if (date != null) {
						int mese = DateUtils.getMese(date);
						int anno = DateUtils.getAnno(date);
						pos_sub = Posizionesubordinato.getLast(this, mese, anno);
						if (pos_sub != null) {
							l.setCessazioneidposizione(pos_sub.getIdposizione());
							CayennePoConnection.myCommit(0);
						}
					}
				}
			}
		}
		return pos_sub;
	}

	/**
	 * Each element goes through delete(Subordinato), so each deletion is committed separately and
	 * its DbResults is merged into the total. A null list returns an empty result.
	 */
	public static DbResults delete(final List<Subordinato> subordinati) {
		DbResults results = new DbResults();
		if (subordinati != null) {
			for (final Subordinato element : subordinati) {
				DbResults r = Subordinato.delete(element);
				results.add(r);
			}
		}
		return results;
	}

	@Deprecated
	private boolean isSpett() {
		final InpsTipolavoratore tipoLav = this.getToInpsTipolavoratore();
		if (tipoLav != null && tipoLav.isSpett()) {
			return true;
		}
		return false;
	}

	/**
	 * The InpsTipolavoratore of the Subordinato is replaced by the one on the first dato
	 * retributivo of the first position, when both exist. That value, the qualification and the
	 * contribution type then go to the static rule.
	 */
	public boolean isPrevistoOrarioFisso() {
		final InpsQualifica1 q1 = this.getToInpsQualifica1();
		InpsTipolavoratore tipoLav = this.getToInpsTipolavoratore();
		Posizionesubordinato posSub = Posizionesubordinato.getFirst(this);
		if (posSub != null) {
			Datoretributivo dato = posSub.getFirstDatoRetributivo(); // Utilizzo tipolavoratore del primo dato retributivo valido
			if (dato != null) {
				tipoLav = dato.getToInpsTipolavoratore();
			}
		}
		final InpsTipocontribuzione tipoContrib = this.getToInpsTipocontribuzione();
		return isPrevistoOrarioFisso(q1, tipoLav, tipoContrib);
	}

	/**
	 * Starts at true and turns false when q1 is "N" or "S", when the worker type is "PM" or "EM",
	 * or when the contribution type is intermittent or spett. For example, q1 "1" with null worker
	 * and contribution types stays true. q1 must be non-null.
	 */
	public static boolean isPrevistoOrarioFisso(final InpsQualifica1 q1, final InpsTipolavoratore tipoLav, final InpsTipocontribuzione tipoContrib) {
		boolean b = true;
		final String idq1 = q1.getIdinpsqualifica1();
		String idtipolav = null;
		if (tipoLav != null) {
			idtipolav = tipoLav.getIdinpstipolavoratore();
		}
		if (idq1.equals("N")) {
			b = false;
		} else if (idq1.equals("S")) {
			b = false;
		} else if (idtipolav != null && (idtipolav.equals("PM") || idtipolav.equals("EM"))) {
			b = false;
		} else if (tipoContrib != null && tipoContrib.isIntermittente()) {
			b = false;
		} else if (tipoContrib != null && tipoContrib.isSpett()) {
			b = false;
		} else if (tipoLav != null && tipoLav.isSpett() && tipoContrib != null && tipoContrib.isSpett()) {
			b = false;
		}
		return b;
	}

	/**
	 * False only for qualification code "S". A null code throws.
	 */
	public boolean isPrevisteMensilitaFisse() {
		boolean b = true;
		final String idq1 = this.getIdinpsqualifica1();
		if (idq1.equals("S")) {
			b = false;
		}
		return b;
	}

	/**
	 * The three part-time shape predicates delegate to InpsQualifica2 and return false when it is
	 * missing.
	 */
	public boolean isPartTimeMisto() {
		boolean b = false;
		final InpsQualifica2 q2 = this.getToInpsQualifica2();
		if (q2 != null) {
			b = q2.isPartTimeMisto();
		}
		return b;
	}

	public boolean isPartTimeVerticale() {
		boolean b = false;
		final InpsQualifica2 q2 = this.getToInpsQualifica2();
		if (q2 != null) {
			b = q2.isPartTimeVerticale();
		}
		return b;
	}

	public boolean isPartTimeOrizzontale() {
		boolean b = false;
		final InpsQualifica2 q2 = this.getToInpsQualifica2();
		if (q2 != null) {
			b = q2.isPartTimeOrizzontale();
		}
		return b;
	}

	/**
	 * Returns true for every record.
	 */
	public boolean isTfrPrevisto() {
		boolean b = true;
		return b;
	}

	/**
	 * Collects each name from getCognomeNome, which is empty for a record without a person, and
	 * passes the list to StringUtils.list2Csv with 10 as its second argument. It returns null for
	 * a null list.
	 */
	public static String getCognomiLavoratoriList(final List<Subordinato> list) {
		String str = null;
		if (list != null) {
			final ArrayList<String> array = new ArrayList<>();
			for (final Subordinato s : list) {
				final String cognome_e_nome = s.getCognomeNome();
				array.add(cognome_e_nome);
			}
			str = StringUtils.list2Csv(array, 10);
		}
		return str;
	}

	/**
	 * True when InpsQualifica2 reports either horizontal or mixed part-time. The method below
	 * pairs vertical with mixed in the same way.
	 */
	public boolean isPartTimeOrizzontaleOppureMisto() {
		final boolean pt_orizzontale = this.isPartTimeOrizzontale();
		final boolean pt_misto = this.isPartTimeMisto();
		return (pt_orizzontale || pt_misto);
	}

	public boolean isPartTimeVerticaleOppureMisto() {
		final boolean pt_verticale = this.isPartTimeVerticale();
		final boolean pt_misto = this.isPartTimeMisto();
		return (pt_verticale || pt_misto);
	}

	// Matricola INPS del lavoratore
	public String getMatricolaAziendale() {
		return this.getToLavoratore().getMatricolainps();
	}

	/**
	 * Takes the company's workers registered under this INPS matricola and keeps those in force in
	 * the month who are not excluded by their first position of that month. A second query without
	 * the matricola filter is used only to log a warning when the two counts differ. It returns
	 * null when the first query returns null.
	 */
	public static Set<Subordinato> getLavoratoriInForza(final String inpscodditta, final Impresa impresa, final int mese, final int anno) {
		Set<Subordinato> set = null;
		final List<Subordinato> subordinati = getLavoratori(inpscodditta, impresa);
		if (subordinati != null) {
			// Controllo tutti gli altri possibili lavoratori per avvisare
			// l'utente dell'anomalia
			final List<Subordinato> subordinati2 = getLavoratori(null, impresa);
			final int size1 = ListUtils.getSize(subordinati);
			final int size2 = ListUtils.getSize(subordinati2);
			if (size1 != size2) {
				LOGGER.log(Level.WARNING, "Attenzione, per qualche lavoratore non è stata specificata la matricola Inps: i lavoratori associati alla matricola " + inpscodditta + " sono " + size1 + " mentre i lavoratori totali " + size2);
			}
			set = new HashSet<>();
			for (final Subordinato s : subordinati) {
				boolean b = s.getToLavoratore().isInForza(mese, anno);
				if (b) {
					Posizionesubordinato posSub = Posizionesubordinato.getFirst(s, mese, anno);
					if (!s.isDaEscludere(posSub)) {
						set.add(s);
					}
				}
			}
		}
		return set;
	}

	/**
	 * A null position never excludes. An agricultural-worker position is excluded unless it has at
	 * least one Lavpensionato entry. Any other position is excluded when its q1 code is "S" or
	 * "U", and that code must be non-null.
	 */
	private boolean isDaEscludere(Posizionesubordinato posSub) {
		boolean b = false;
		if (posSub != null) {
			final String q1 = posSub.getIdinpsqualifica1();
			if (posSub.isOperaioAgricolo()) {
				if (ListUtils.isEmpty(Lavpensionato.getList(posSub)) == true) {
					b = true;
				}
			} else if (q1.equals("S") || q1.equals("U")) {
				b = true;
			}
		}
		return b;
	}

	@SuppressWarnings("unused")
	private boolean isPensionato() {
		boolean b = false;
		final Profilolavoratore profilo = this.getToProfilolavoratore();
		final Profiloprevidenzialepensione profiloPervPens = Profiloprevidenzialepensione.get(profilo);
		if (profiloPervPens != null && profiloPervPens.getIdcausaletrattpens() != null) {
			b = true;
		}
		return b;
	}

	/**
	 * Both filters are optional. A null impresa and a null matricola select every subordinato. The
	 * matricola is passed through SedeimpresaCodinpslav.escapeMatricola before it goes into the
	 * SQL literal.
	 */
	private static List<Subordinato> getLavoratori(String inpscodditta, final Impresa impresa) {
		String query = "SELECT SUBORDINATO.* FROM LAVORATORE, SUBORDINATO WHERE LAVORATORE.IDLAVORATORE = SUBORDINATO.IDLAVORATORE";
		if (impresa != null) {
			query += " AND LAVORATORE.IDIMPRESA = " + impresa.getIdimpresa();
		}
		if (inpscodditta != null) {
			inpscodditta = SedeimpresaCodinpslav.escapeMatricola(inpscodditta);
			query += " AND LAVORATORE.MATRICOLAINPS = '" + inpscodditta + "'";
		}
		final SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, query);
		final List<Subordinato> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * A null impresa returns subordinati from every company.
	 */
	public static List<Subordinato> getAll(final Impresa impresa) {
		List<Subordinato> list = null;
		String query = "SELECT SUBORDINATO.* FROM LAVORATORE, SUBORDINATO WHERE LAVORATORE.IDLAVORATORE = SUBORDINATO.IDLAVORATORE";
		// attenzione indica tutti i lavoratori anche quelli senza codditta
		if (impresa != null) {
			final Integer idimpresa = impresa.getIdimpresa();
			query += " AND LAVORATORE.IDIMPRESA = " + idimpresa;
		}
		final SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static List<Subordinato> getAllByAppalto(final Appalto appalto) {
		List<Subordinato> list = null;
		if (appalto != null) {
			// The appalto id is written into the SQL as a quoted string literal. A null appalto
			// returns null.
			final String query = "SELECT * FROM SUBORDINATO WHERE IDAPPALTO = '" + appalto.getIdappalto() + "'";
			final SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Checked in order: first contract sector id 106, then the company's isGestioneExInpdap flag,
	 * then an InailContratto with id 3 in the worker's Profiloinail. The contract detail must
	 * exist, because getToContrattodettaglio() is dereferenced without a check.
	 */
	public boolean isPa() {
		boolean b = false;
		final InpsSettore settore = this.getToContrattodettaglio().getToInpsContratto().getFirstContrattoSettore();
		if (settore != null) {
			Integer idsettore = settore.getIdinpssettore();
			if (idsettore.intValue() == 106) {
				b = true;
			}
		}
		if (b == false) {
			final Impresa impresa = this.getToImpresa_2();
			b = impresa.isGestioneExInpdap();
			if (b == false) {
				final Profilolavoratore profilo = this.getToProfilolavoratore();
				if (profilo != null) {
					final Profiloinail prof_inail = Profiloinail.get(profilo);
					if (prof_inail != null) {
						final InailContratto inail_contratto = prof_inail.getToInailcontratto();
						if (inail_contratto != null) {
							final int id_inail_contratto = inail_contratto.getIdcontratto().intValue();
							if (id_inail_contratto == 3) {
								b = true;
							}
						}
					}
				}
			}
		}
		return b;
	}

	/**
	 * Keeps only the Lavoratore entries in force in the year that are subordinate, and maps each
	 * to its Subordinato. It returns null when impresa or the company's list is null.
	 */
	public static List<Subordinato> getLavoratori(final Impresa impresa, final int anno) {
		List<Subordinato> subordinati = null;
		if (impresa != null) {
			final List<Lavoratore> lavoratori = impresa.getLavoratoriInForzaPerAnno(anno);
			if (lavoratori != null) {
				subordinati = new ArrayList<>();
				for (Lavoratore lavoratore : lavoratori) {
					if (lavoratore.isSubordinato()) {
						subordinati.add(lavoratore.getToSubordinato());
					}
				}
			}
		}
		return subordinati;
	}

	/**
	 * Reads the first sector of the INPS contract. Id 5 gives true here, 30 in isSettoreEdilizia
	 * and 106 in isExInpdap. A missing sector gives false, but a missing contract detail or a null
	 * sector id throws.
	 */
	public boolean isAgricoltura() {
		boolean b = false;
		final InpsSettore settore = this.getToContrattodettaglio().getToInpsContratto().getFirstContrattoSettore();
		if (settore != null) {
			final Integer idsettore = settore.getIdinpssettore();
			if (idsettore.intValue() == 5) {
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * Both conditions are needed: sector 30 and an operaio or equivalent qualification.
	 */
	public boolean isSoggettoCassaEdile() {
		return (this.isSettoreEdilizia() && this.isOperaioOEquiparato());
	}
	
	/**
	 * True for an operaio, for an apprendice treated as operaio under the profile's Tipocalcolo,
	 * or for an apprendice operaio kept in service. tipoCalcolo stays null when there is no
	 * profile. q1 must be non-null.
	 */
	private boolean isOperaioOEquiparato() {
		InpsQualifica1 q1 = this.getToInpsQualifica1();
		Tipocalcolo tipoCalcolo = null;
		Profilolavoratore profilo = this.getToLavoratore().getToProfilolavoratore();
		if (profilo != null) {
			tipoCalcolo = profilo.getToTipocalcolo();
		}
		return (q1.isOperaio() || q1.isApprendistaComeOperaio(tipoCalcolo) || q1.isApprendistaOperaioMantenutoInServizio());
	}
	
	public boolean isSettoreEdilizia() {
		boolean b1 = false;
		final InpsSettore settore = this.getToContrattodettaglio().getToInpsContratto().getFirstContrattoSettore();
		if (settore != null) {
			final Integer idsettore = settore.getIdinpssettore();
			if (idsettore.intValue() == 30) {
				b1 = true;
			}
		}
		return b1;
	}

	public boolean isExInpdap() {
		boolean b = false;
		final InpsSettore settore = this.getToContrattodettaglio().getToInpsContratto().getFirstContrattoSettore();
		if (settore != null) {
			final Integer idsettore = settore.getIdinpssettore();
			if (idsettore.intValue() == 106) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Sector id 96 gives true. For any other sector, the company's isGestioneExEnpals flag
	 * decides. With no sector at all, the result is false whatever the company flag says.
	 */
	public boolean isExEnpals() {
		boolean b = false;
		final InpsContratto contratto = this.getToContrattodettaglio().getToInpsContratto();
		final InpsSettore settore = contratto.getFirstContrattoSettore();
		if (settore != null) {
			final Integer idsettore = settore.getIdinpssettore();
			if (idsettore.intValue() == 96) {
				b = true;
			} else {
				final Impresa impresa = this.getToImpresa_2();
				if (impresa.isGestioneExEnpals()) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * Compares qualification ids, not object identity. A null argument gives false, while the
	 * record's own qualification must be non-null. isQ2 and isQ3 follow the same rule.
	 */
	public boolean isQ1(final InpsQualifica1 q1) {
		boolean b = false;
		if (q1 != null) {
			final InpsQualifica1 _q1 = this.getToInpsQualifica1();
			if (_q1.getIdinpsqualifica1().equals(q1.getIdinpsqualifica1())) {
				b = true;
			}
		}
		return b;
	}
	
	public boolean isQ2(final InpsQualifica2 q2) {
		boolean b = false;
		if (q2 != null) {
			final InpsQualifica2 _q2 = this.getToInpsQualifica2();
			if (_q2.getIdinpsqualifica2().equals(q2.getIdinpsqualifica2())) {
				b = true;
			}
		}
		return b;
	}
	
	public boolean isQ3(final InpsQualifica3 q3) {
		boolean b = false;
		if (q3 != null) {
			final InpsQualifica3 _q3 = this.getToInpsQualifica3();
			if (_q3.getIdinpsqualifica3().equals(q3.getIdinpsqualifica3())) {
				b = true;
			}
		}
		return b;
	}

	@Override
	public BigDecimal getParttimecontratto() {
		BigDecimal pt_contratt = super.getParttimecontratto();
		if (pt_contratt == null) {
			if (this.isPartTimeOrizzontale()) {
				final BigDecimal pt_orario = this.getToProfilolavoratore().calcParttimeOrario();
				final String warning = "Attenzione pt contrattuale non valido: correzione automatica a " + pt_orario;
				LOGGER.log(Level.WARNING, warning);
				pt_contratt = pt_orario;
				this.setParttimecontratto(pt_contratt);
				CayennePoConnection.myCommit(0);
			} else if (!this.isPartTimeMisto() && !this.isPartTimeVerticale() && this.isFullTime()) {
				pt_contratt = Consts.UNO;
				this.setParttimecontratto(pt_contratt);
				CayennePoConnection.myCommit(0);
			}
		} else if (this.isFullTime()) {
			// intValue() truncates, so 0.75 becomes 0 and is reset to 1, while 1.5 becomes 1 and
			// is kept.
			if (pt_contratt.intValue() < 1) {
				final String warning = "Attenzione pt contratutale non valido: correzione automatica a 1";
				LOGGER.log(Level.WARNING, warning);
				pt_contratt = Consts.UNO;
				this.setParttimecontratto(pt_contratt);
				CayennePoConnection.myCommit(0);
			}
		} else if (this.isPartTimeOrizzontale()) {
			final Profilolavoratore profilo = this.getToLavoratore().getToProfilolavoratore();
			if (profilo != null) {
				final BigDecimal pt_orario = profilo.calcParttimeOrario();
				// BigDecimal.equals also compares scale, so 0.5 stored against a computed 0.50 is
				// rewritten and committed even though the values are equal.
				if (pt_contratt.equals(pt_orario) == false) {
					final String warning = "Attenzione pt contratutale non valido: correzione automatica a " + pt_orario;
					LOGGER.log(Level.WARNING, warning);
					pt_contratt = pt_orario;
					this.setParttimecontratto(pt_orario);
					CayennePoConnection.myCommit(0);
				}
			}
		}
		return pt_contratt;
	}

	/**
	 * The first contract sector, which may be null, is passed to InpsSettore.isSettoreScuola. The
	 * contract detail must exist.
	 */
	public boolean isInsegnanteSucolaPrivata() {
		boolean b = false;
		final InpsContratto contratto = this.getToContrattodettaglio().getToInpsContratto();
		final InpsSettore settore = contratto.getFirstContrattoSettore();
		b = InpsSettore.isSettoreScuola(settore);
		return b;
	}

	/**
	 * These predicates compare the INPS contract id string: "211" here, "011" in the next two and
	 * "050" in isAddettiLavoriSistemazioneIdraulico. A null InpsContratto gives false. A missing
	 * contract detail or a null id throws.
	 */
	public boolean isOperaioContotersizista() {
		boolean b = false;
		final InpsContratto contratto = this.getToContrattodettaglio().getToInpsContratto();
		if (contratto != null) {
			final String id = contratto.getIdinpscontratto();
			if (id.equals("211")) {
				b = true;
			}
		}
		return b;
	}

	public boolean isOperaioTradizionale() {
		boolean b = false;
		final InpsContratto contratto = this.getToContrattodettaglio().getToInpsContratto();
		if (contratto != null) {
			final String id = contratto.getIdinpscontratto();
			if (id.equals("011")) {
				b = true;
			}
		}
		return b;
	}

	public boolean isOperaioFlorovivaista() {
		boolean b = false;
		final InpsContratto contratto = this.getToContrattodettaglio().getToInpsContratto();
		if (contratto != null) {
			final String id = contratto.getIdinpscontratto();
			if (id.equals("011")) {
				b = true;
			}
		}
		return b;
	}

	public boolean isAddettiLavoriSistemazioneIdraulico() {
		boolean b = false;
		final InpsContratto contratto = this.getToContrattodettaglio().getToInpsContratto();
		if (contratto != null) {
			final String id = contratto.getIdinpscontratto();
			if (id.equals("050")) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * True for sector 56 or 9. Otherwise the contract id decides, and "100" or "101" also count.
	 */
	public boolean isLegnoArredamento() {
		boolean b = false;
		final InpsSettore settore = this.getToContrattodettaglio().getToInpsContratto().getFirstContrattoSettore();
		if (settore != null) {
			if (settore.getIdinpssettore().intValue() == 56) {
				b = true;
			} else if (settore.getIdinpssettore().intValue() == 9) {
				b = true;
			}
		}
		if (b == false) {
			final InpsContratto contratto = this.getToContrattodettaglio().getToInpsContratto();
			if (contratto != null) {
				String id = contratto.getIdinpscontratto();
				if (id.equals("100")) {
					b = true;
				} else if (id.equals("101")) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * True only when the first contract sector id is 53.
	 */
	public boolean isLapidei() {
		boolean b = false;
		final InpsSettore settore = this.getToContrattodettaglio().getToInpsContratto().getFirstContrattoSettore();
		if (settore != null) {
			if (settore.getIdinpssettore().intValue() == 53) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * True only for contract id "180". A null contract gives false.
	 */
	public boolean isGraficiArtigianato() {
		boolean b = false;
		final InpsContratto contratto = this.getToContrattodettaglio().getToInpsContratto();
		if (contratto != null) {
			final String id = contratto.getIdinpscontratto();
			if (id.equals("180")) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Code "Z" always gives true. An operaio with code "1" in agriculture, either by sector 5 or
	 * by the company's agriculture flag, also gives true, but a warning dialog asks the user to
	 * use "Z" first. Calling this from non-UI code therefore still opens that dialog.
	 */
	public boolean isOperaioAgricolo2() {
		boolean b = false;
		final String idQualifica1 = this.getToInpsQualifica1().getIdinpsqualifica1();
		if ((this.isAgricoltura() || this.getToImpresa_2().isGestioneAgricoltura()) && this.isOperaio() && !idQualifica1.equals("Z")) {
			Global.showWarning("Attenzione: qualifica1 \"" + idQualifica1 + "\" errata per il lavoratore " + this.getCognome() + "." + it.galrodor.types.Consts.NEW_LINE + "Usare il valore \"Z\" per OTD e OTI");
			b = true;
		}
		if (idQualifica1.equals("Z")) {
			b = true;
		}
		return b;
	}

	/**
	 * Strictly later years only: born in year Y with anno Y gives false, and with anno Y-1 gives
	 * true. A missing birth date gives false.
	 */
	public boolean getNatoDopo(final int anno) {
		boolean b = false;
		final Personafisica pf = this.getToPersonafisica_2();
		final Date dataNascita = pf.getNascitadata();
		if (dataNascita != null) {
			int annoNascita = DateUtils.date2Calendar(dataNascita).get(Calendar.YEAR);
			if (annoNascita > anno) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * With a null hiring date, the lookup returns null and create shows its warning dialog and
	 * returns null. A null pf or impresa returns null without any dialog.
	 */
	public static Subordinato getOrCreate(final Personafisica pf, final Impresa impresa, final Date assunzionedata) {
		Subordinato sub = null;
		if (pf != null && impresa != null) {
			sub = Subordinato.getSubordinato(pf, impresa, assunzionedata);
			if (sub == null) {
				sub = Subordinato.create(pf, impresa, assunzionedata);
			}
		}
		return sub;
	}

	/**
	 * Loads every subordinato of every company and returns one at an index from MathUtils.randInt
	 * between 0 and size-1. It returns null when there are none.
	 */
	public static Subordinato getRandom() {
		Subordinato sub = null;
		final List<Subordinato> subList = Subordinato.getAll(null);
		if (subList != null && subList.size() > 0) {
			int min = 0;
			int max = subList.size() - 1;
			int randomNum = MathUtils.randInt(min, max);
			sub = subList.get(randomNum);
		}
		return sub;
	}

	/**
	 * Years and, in the method below, months run from the hiring calendar to `to`, capped at the
	 * termination date by normalize.
	 */
	public int getAnniDurataRapporto(Calendar to) {
		Calendar from = this.getToLavoratore().getCalAssunzione();
		int years = DateUtils.getElapsedYears(from, this.normalize(to));
		return years;
	}

	public int getMesiDurataRapporto(Calendar to) {
		Calendar from = this.getToLavoratore().getCalAssunzione();
		int months = DateUtils.getElapsedMonths(from, this.normalize(to));
		return months;
	}

	// Limita la data alla data di cessazione, se presente
	private Calendar normalize(Calendar to) {
		// A null `to` becomes the termination date when a Cessazione exists. Without a Cessazione,
		// `to` is returned unchanged, even if it is null.
		Cessazione cessazione = this.getToCessazione();
		if (cessazione != null) {
			if (to == null) {
				to = cessazione.getCalendar();
			} else if (to != null) {
				Calendar cessazioneCal = cessazione.getCalendar();
				if (to.compareTo(cessazioneCal) > 0) {
					to = cessazione.getCalendar();
				}
			}
		}
		return to;
	}

	// Livello ricavato da idcontrattodettaglio e idlivello
	@Override
	public Contrattodettagliolivello getToContrattodettagliolivello() {
		// Built from the two stored ids on each call rather than from a mapped relationship. It
		// can be null when either id is missing or the pair does not exist.
		Integer iddettaglio = this.getIdcontrattodettaglio();
		String idlivello = this.getIdlivello();
		Contrattodettagliolivello livello = Contrattodettagliolivello.get(iddettaglio, idlivello);
		return livello;
	}

	@Override
	public Contrattodettaglio getToContrattodettaglio() {
		Contrattodettaglio dettaglio = null;
		Integer iddettaglio = this.getIdcontrattodettaglio();
		if (iddettaglio != null) {
			dettaglio = Contrattodettaglio.get(iddettaglio);
		}
		return dettaglio;
	}

	@Override
	public void setToContrattodettaglio(Contrattodettaglio dettaglio) {
		if (dettaglio != null) {
			this.setIdcontrattodettaglio(dettaglio.getIdcontrattodettaglio());
			// Reset del livello se non riferito al nuovo ToContrattodettaglio:
			String idLivello = this.getIdlivello();
			// The level is kept only if Contrattodettagliolivello.get finds that idlivello under
			// the new detail. A null detail clears both ids.
			Contrattodettagliolivello livello = Contrattodettagliolivello.get(dettaglio, idLivello);
			if (livello == null) {
				this.setIdlivello(null);
			}
		} else {
			this.setIdcontrattodettaglio(null);
			this.setIdlivello(null);
		}
	}

	@Override
	public void setToContrattodettagliolivello(Contrattodettagliolivello livello) {
		String idlivello = null;
		Integer iddettaglio = null;
		if (livello != null) {
			iddettaglio = livello.getIdcontrattodettaglio();
			Integer iddettaglio2 = this.getIdcontrattodettaglio();
			if (iddettaglio2 != null && iddettaglio.equals(iddettaglio2) == false) {
				throw new RuntimeException("Violazione integrità refrenziale = new: " + iddettaglio + " | old: " + this.getIdcontrattodettaglio() + " Occorre prima modificare il valore di idcontrattodettaglio con setToContrattodettaglio()");
			}
			idlivello = livello.getIdlivello();
		}
		this.setIdlivello(idlivello);
		super.setToContrattodettagliolivello(livello);
	}

	/**
	 * Reads the Tipocalcolo of the worker's profile, and isMensilizzato below does the same. Both
	 * return false when the profile or its Tipocalcolo is missing.
	 */
	public boolean isEffettivo() {
		boolean b = false;
		final Profilolavoratore profilo = this.getToProfilolavoratore();
		if (profilo != null) {
			final Tipocalcolo tipo_calcolo = profilo.getToTipocalcolo();
			if (tipo_calcolo != null) {
				b = tipo_calcolo.isEffettivo();
			}
		}
		return b;
	}

	/**
	 * Returns null when the Lavoratore link is missing, instead of throwing.
	 */
	public Profilolavoratore getToProfilolavoratore() {
		Profilolavoratore prof = null;
		final Lavoratore l = this.getToLavoratore();
		if (l != null) {
			prof = l.getToProfilolavoratore();
		}
		return prof;
	}

	public boolean isMensilizzato() {
		boolean b = false;
		final Profilolavoratore profilo = this.getToProfilolavoratore();
		if (profilo != null) {
			final Tipocalcolo tipo_calcolo = profilo.getToTipocalcolo();
			if (tipo_calcolo != null) {
				b = tipo_calcolo.isMensilizzato();
			}
		}
		return b;
	}

	/**
	 * True for qualification-3 ids "S", "G" or "T". A missing qualification or id gives false.
	 */
	public boolean isStagionale() {
		boolean b = false;
		final InpsQualifica3 q3 = this.getToInpsQualifica3();
		if (q3 != null) {
			final String id = q3.getIdinpsqualifica3();
			if (id != null) {
				if (id.equals("S")) {
					b = true;
				} else if (id.equals("G")) {
					b = true;
				} else if (id.equals("S")) {
					b = true;
				} else if (id.equals("T")) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * Starts from the q1 code and replaces it with "Y" for a part-time impiegato or "O" for a
	 * part-time operaio. The result must be in the fixed list. For example, q1 "2" part-time gives
	 * "Y", and q1 "3" is not in the list, so it throws a checked Exception.
	 */
	public String getQualificaInps01m() throws Exception {
		String cod = null;
		boolean isPt = this.isPartTime();
		cod = this.getToInpsQualifica1().getIdinpsqualifica1();
		if (this.isImpiegato() && isPt) { // Impiegato part-time
			cod = "Y";
		}
		if (this.isOperaio() && isPt) { // Operaio part-time
			cod = "O";
		}
		List<String> list = ListUtils.factory("1", "2", "5", "6", "7", "8", "W", "R", "Q", "Y", "O");
		boolean isValid = ListUtils.isElementInArray(list, cod);
		if (isValid == false) {
			throw new Exception("Il codice qualifica '" + cod + "' atribuito al lavortore" + this.getCognomeNome() + it.galrodor.types.Consts.NEW_LINE + ", non ha corrisponenza nel modello Sr41." + it.galrodor.types.Consts.NEW_LINE + "Contattare l'assistenza.");
		}
		return cod;
	}

	/**
	 * True when either the hiring date or the termination date falls on a day inside the interval.
	 */
	public boolean isAssuntoOCessatoIn(TimeInterval ti) {
		Date d1 = this.getAssunzionedata();
		Date d2 = this.getCessazionedata();
		Calendar cal1 = DateUtils.date2Calendar(d1);
		Calendar cal2 = DateUtils.date2Calendar(d2);
		boolean b1 = TimeInterval.isDayIn(ti, cal1);
		boolean b2 = TimeInterval.isDayIn(ti, cal2);

		return b1 || b2;
	}

	/**
	 * With no termination date, any calendar at or after the hiring date counts, including the
	 * time of day in the comparison. Otherwise TimeInterval.isDayIn checks the day against the
	 * interval from hire to termination.
	 */
	public boolean isInPeriodoContrattuale(Calendar cal) {
		boolean b = false;
		Date d1 = this.getAssunzionedata();
		Date d2 = this.getCessazionedata();
		if (d2 == null) {
			if (d1.compareTo(cal.getTime()) <= 0) {
				b = true;
			}
		} else {
			TimeInterval ti = TimeInterval.factory(d1, d2);
			b = TimeInterval.isDayIn(ti, cal);
		}
		return b;
	}

	/**
	 * The profile's Orario is the default, and the position that Posizionesubordinato.getEuristica
	 * returns for the interval start replaces it. The profile must exist.
	 */
	public Orario getOrario(final TimeInterval ti) {
		Orario orario = this.getToProfilolavoratore().getToOrario();
		Calendar calStart = ti.getCalStart();
		Posizionesubordinato posSub = Posizionesubordinato.getEuristica(this, calStart);
		if (posSub != null) {
			orario = posSub.getOrario();
		}
		return orario;
	}

	/**
	 * Averages over the whole calendar year of anno.
	 */
	public BigDecimal getPercPartTimeMedia(final int anno) {
		Date dal = DateUtils.getFirstDayOfTheYearDate(anno);
		Date al = DateUtils.getLastDayOfTheYearDate(anno);
		return this.getPercPartTimeMedia(dal, al);
	}

	/**
	 * Sums parttimeorario over all positions in the range and divides by their count. For example,
	 * 0.5 and 1 give 0.75. It returns null when there are no positions.
	 */
	public BigDecimal getPercPartTimeMedia(final Date dal, final Date al) {
		BigDecimal result = null;
		BigDecimal pt_orario_sum = it.galrodor.types.Consts.BD_ZERO;
		List<Posizionesubordinato> posizioni = Posizionesubordinato.getListFromTo(this, dal, al);
		if (ListUtils.isNotEmpty(posizioni)) {
			for (Posizionesubordinato pos_sub : posizioni) {
				BigDecimal pt_orario = pos_sub.getParttimeorario();
				pt_orario_sum = MathUtils.sumWithNull(pt_orario_sum, pt_orario);
			}
			result = pt_orario_sum.divide(new BigDecimal(posizioni.size()), MathUtils.defaultContext);
		}
		return result;
	}

	// Recupera le date di assunzione da tab. lavoratore
	public static List<Subordinato> getSubordinatiAssuntiAnno(final Impresa impresa, final int anno, final boolean soloTempoIndet) {
		// Returns an empty list, never null. A false soloTempoIndet keeps every hired worker that
		// has a Subordinato. A true value keeps only those where Lavoratore.isTempoIndeterminato
		// is true.
		List<Subordinato> subAssunti = new ArrayList<Subordinato>();
		List<Lavoratore> lavoratori = Lavoratore.getLavoratoriAssuntiAnno(impresa, anno);
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lav : lavoratori) {
				Subordinato sub = lav.getToSubordinato();
				if (sub != null) {
					if (!soloTempoIndet || lav.isTempoIndeterminato()) {
						subAssunti.add(sub);
					}
				}
			}
		}
		return subAssunti;
	}

	/**
	 * Applies the permanent-contract filter to the given list and skips entries without a
	 * Subordinato.
	 */
	public static List<Subordinato> getSoloTempoIndeterminato(final List<Lavoratore> lavoratori) {
		List<Subordinato> subAssunti = new ArrayList<Subordinato>();
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lav : lavoratori) {
				Subordinato sub = lav.getToSubordinato();
				if (sub != null) {
					if (lav.isTempoIndeterminato()) {
						subAssunti.add(sub);
					}
				}
			}
		}
		return subAssunti;
	}

	/**
	 * For each position in the month, the factor starts at 1. It is multiplied by IRPEF working
	 * days over days in the month when those days are positive, then by the contract part-time
	 * ratio when part-time. The factors are summed. For example, 15 days in a 30-day month at 0.5
	 * gives 0.25. Zero days leave the factor at 1.
	 */
	public static BigDecimal calcUlaPerMese(final Subordinato sub, final int mese, final int anno) {
		BigDecimal percMese = it.galrodor.types.Consts.BD_ZERO;
		if (sub != null) {
			List<Posizionesubordinato> posSubList = Posizionesubordinato.getList(sub, mese, anno);
			for (Posizionesubordinato posSub : posSubList) {
				// Parte teorica (giorni lavoro irpef sui giorni solari del mese)
				BigDecimal percPos = it.galrodor.types.Consts.BD_UNO;
				Posizionefiscaledetraz posFiscDetraz = Posizionefiscaledetraz.getFirst(posSub.getToPosizionelavoratore());
				final int ggIrpefPos = Conversion.toInt(posFiscDetraz.getGglavoro());
				if (ggIrpefPos > 0) {
					int ggSolariMese = DateUtils.getLastDayOfTheMonthNumber(posSub.getMeseriferimento().shortValue(), posSub.getAnnoriferimento());
					final BigDecimal percGg = MathUtils.divide(ggIrpefPos, ggSolariMese);
					percPos = percPos.multiply(percGg);
				}
				// Parte pt
				if (posSub.isParttime()) {
					BigDecimal percPt = posSub.getParttimecontratto();
					percPos = percPos.multiply(percPt);
				}
				percMese = MathUtils.sumWithNull(percPos, percMese);
			}
		}
		return percMese;
	}

	/**
	 * Averages the monthly values from the hiring month, or month 1, to the termination month, or
	 * month 12. For example, a hire in month 4 with no termination sums months 4 to 12 and divides
	 * by 9. sub must be non-null.
	 */
	public static BigDecimal calcUlaPerAnno2(final Subordinato sub, final int anno) {
		int meseDal = 0;
		int meseAl = 0;
		Lavoratore lav = sub.getToLavoratore();
		final Date assuntoInAnnoDal = AeUtils.getDataDal(lav, anno);
		if (assuntoInAnnoDal != null) {
			meseDal = DateUtils.getMese(assuntoInAnnoDal);
		} else {
			meseDal = 1;
		}
		final Date cessatoInAnnoAl = AeUtils.getDataAl(lav, anno);
		if (cessatoInAnnoAl != null) {
			meseAl = DateUtils.getMese(cessatoInAnnoAl);
		} else {
			meseAl = 12;
		}
		BigDecimal percMeseTot = null;
		for (int mese = meseDal; mese <= meseAl; mese++) {
			BigDecimal percMese = calcUlaPerMese(sub, mese, anno);
			percMeseTot = MathUtils.sumWithNull(percMeseTot, percMese);
		}
		BigDecimal percAnno = MathUtils.divide(percMeseTot, (meseAl - meseDal + 1));
		return percAnno;
	}

	/**
	 * Multiplies 1 by the year's IRPEF days over 365, then by the part-time ratio. For example,
	 * 146 days at 0.5 gives 0.4 × 0.5 = 0.2. A null sub or an anno of 0 or less returns 1.
	 */
	public static BigDecimal calcUlaPerAnno(final Subordinato sub, final int anno) {
		BigDecimal ula = it.galrodor.types.Consts.BD_UNO;
		if (sub != null && anno > 0) {
			// Parte teorica (numero giorni lavoro irpef su 365)
			final BigDecimal ggIrpefAnno = Posizionefiscaleannodetraz.getGiorniIrpef(sub, anno);
			if (ggIrpefAnno != null) {
				final BigDecimal percGg = MathUtils.divide(ggIrpefAnno, 365);
				ula = ula.multiply(percGg);
			}
			// Parte pt
			if (sub.isPartTime()) {
				BigDecimal percPt = sub.getParttimecontratto();
				ula = ula.multiply(percPt);
			}
		}
		return ula;
	}

	/**
	 * Returns false for every record.
	 */
	public boolean isMarittimo() {
		return false;
	}

	/**
	 * May show the warning dialog of isOperaioAgricolo2 while it evaluates.
	 */
	public boolean isTfrInBustaPrevisto() {
		return this.isOperaioAgricolo2() || this.isLavDomestico();
	}

	/**
	 * Each qualification is rendered with its toString(), and this and the next two return null
	 * when the qualification is missing.
	 */
	public String getStrQ1() {
		String str = null;
		final InpsQualifica1 q1 = getToInpsQualifica1();
		if (q1 != null) {
			str = q1.toString();
		}
		return str;
	}

	public String getStrQ2() {
		String str = null;
		final InpsQualifica2 q2 = getToInpsQualifica2();
		if (q2 != null) {
			str = q2.toString();
		}
		return str;
	}

	public String getStrQ3() {
		String str = null;
		final InpsQualifica3 q3 = getToInpsQualifica3();
		if (q3 != null) {
			str = q3.toString();
		}
		return str;
	}

	/**
	 * Formats with DateUtils.date2String, as do the other getStr date methods below.
	 */
	public String getStrDataAssunzione() {
		return DateUtils.date2String(getAssunzionedata());
	}

	public String getStrScadenzaQ2() {
		return DateUtils.date2String(getScadenzaqualifica2());
	}

	public String getStrScadenzaQ3() {
		return DateUtils.date2String(getScadenzaqualifica3());
	}

	public String getStrScadenzaTipoContrib() {
		return DateUtils.date2String(getScadenzatipocontrib());
	}

	public String getStrDataCessazione() {
		return DateUtils.date2String(this.getCessazionedata());
	}

	/**
	 * Returns all subordinati that reference this contract detail id. It returns null for a null
	 * argument.
	 */
	public static List<Subordinato> getList(final Contrattodettaglio contrattodettaglio) {
		List<Subordinato> list = null;
		if (contrattodettaglio != null) {
			final String query = "SELECT * FROM SUBORDINATO WHERE SUBORDINATO.IDCONTRATTODETTAGLIO = " + contrattodettaglio.getIdcontrattodettaglio();
			final SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, query);
			list = CayennePoConnection.getDataContext().performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Works on the sub argument, not on this instance.
	 */
	public List<CantiereCncelav> getCantieri(final Subordinato sub, final TimeInterval timeInterval) {
		return CantiereCncelav.getList(sub, timeInterval);
	}

	/**
	 * Counts only the Lavoratore entries that are subordinate. A null list counts as 0.
	 */
	public static int count(final List<Lavoratore> list) {
		int n = 0;
		if (list != null) {
			for (final Lavoratore lavoratore : list) {
				if (lavoratore.isSubordinato()) {
					n++;
				}
			}
		}
		return n;
	}

	/**
	 * Indica se il lavoratore è ex Enpals oppure ha un contratto troupe.
	 */
	public boolean isExEnpalsOrTroupe() {
		// The contract detail can be null here and is passed as it is to Cedolino.isTroupe.
		Contrattodettaglio dettaglio = this.getToContrattodettaglio();
		boolean isTroupe = Cedolino.isTroupe(dettaglio);
		boolean enable = isExEnpals() || isTroupe;
		return enable;
	}

}
