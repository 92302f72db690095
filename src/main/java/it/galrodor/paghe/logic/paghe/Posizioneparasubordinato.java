/*
 * Persistent Cayenne entity, extending the generated _Posizioneparasubordinato, that holds a dated
 * period (PERIODODAL to PERIODOAL) and shares its IDPOSIZIONE with a Posizionelavoratore row,
 * together with static finders and lifecycle helpers. Most finders build raw SQL joined on
 * IDPOSIZIONE, filter by worker (IDLAVORATORE) or company (IDIMPRESA), and run it through
 * CayennePoConnection.performQuery; several then drop tirocinio positions with
 * filterNoTirocinanti. Creation runs createAll, then create, then createAndCommit: it first
 * creates the Posizionelavoratore, copies the risk rate from the worker's previous position, then
 * builds and commits this object. Deletion removes this object, then the M730mese rows, then the
 * Posizionelavoratore. Instance getters mostly walk Posizionelavoratore to Lavoratore to reach the
 * worker, company and reference period.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.auto._Posizioneparasubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class Posizioneparasubordinato extends _Posizioneparasubordinato implements IDoDeletable, IDataObject {

	@Override
	public String toString() {
		// Starts from the "Dal ... al ..." text and appends " - " plus the person's name only when
		// both the Posizionelavoratore link and Lavoratore.get lookup are non-null, otherwise the
		// period alone is returned.
		String result = this.getPeriodoDalAl();
		final Posizionelavoratore posLav = this.getToPosizionelavoratore();
		if (posLav != null){
			final Lavoratore lav = Lavoratore.get(posLav.getIdlavoratore());
			if (lav != null){
				result +=  " - " + lav.getToPersonafisica_2().toString();
			}
		}
		return result;
	}
	
	public String getMatricolaAziendale() {
		final Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		// Reads the company serial number from the linked Posizionelavoratore; there is no null
		// guard, so the link must be set.
		return pos_lav.getMatricolaaziendale();
	}

	public static DbResults delete(final Posizioneparasubordinato pos_para) {
		// A null argument skips everything and returns an empty DbResults.
		final DbResults results = new DbResults();
		if (pos_para != null) {
			// canDelete's answer is recorded in results, so isOk() below reflects it before
			// anything is removed.
			final boolean deletable = canDelete(pos_para);
			results.add(deletable);
			if (results.isOk()) {
				final Posizionelavoratore pos_lav = pos_para.getToPosizionelavoratore();
				// Posizionelavoratore.beginDel runs on the parent before any delete.
				Posizionelavoratore.beginDel(pos_lav);
				if (results.isOk()) {
					// This row and its Posizionelavoratore share IDPOSIZIONE, so this object is
					// deleted and committed before the M730mese rows and the parent are removed;
					// only the outcome of the final commit is added to results.
					CayennePoConnection.getDataContext().deleteObject(pos_para);
					CayennePoConnection.myCommit(0);
					M730mese.deleteAll(pos_lav);
					CayennePoConnection.getDataContext().deleteObject(pos_lav);
					results.add(CayennePoConnection.myCommit(0));
				}
			}
		}
		return results;
	}

	public static boolean esiste(final Parasubordinato p, final Date dal, final Date al) {
		// Starts at true, so any null argument makes the method answer true without querying.
		boolean result = true;
		if (p != null && dal != null && al != null) {
			// getList matches PERIODODAL and PERIODOAL exactly, so a position that only overlaps
			// dal..al does not count as existing.
			final List<Posizioneparasubordinato> list = getList(p, dal, al);
			if (list != null && list.size() > 0) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	public static List<Posizioneparasubordinato> getPerCompetenza(final Parasubordinato para, final int anno) {
		// Uses the year's first and last day as bounds; getListFixed keeps only positions wholly
		// inside them. For 2023, a position from 15.12.2022 to 31.01.2023 is excluded because it
		// starts before 01.01.2023.
		final Calendar inizioAnno = DateUtils.getFirstDayOfTheYear(anno);
		final Calendar fineAnno = DateUtils.getLastDayOfTheYear(anno);
		return getListFixed(para, inizioAnno.getTime(), fineAnno.getTime());
	}

	/**
	 * Exact-match lookup for one worker: both period dates must equal dal and al, converted with
	 * date2StringFirebird. Used only by esiste.
	 */
	private static List<Posizioneparasubordinato> getList(final Parasubordinato p, final Date dal, final Date al) {
		List<Posizioneparasubordinato> list = null;
		final Lavoratore l = p.getToLavoratore();
		final Integer idLavoratore = l.getIdlavoratore();
		final String strDal = FirebirdSQL.date2StringFirebird(dal);
		final String strAl = FirebirdSQL.date2StringFirebird(al);
		final String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE WHERE " + " POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + " AND POSIZIONELAVORATORE.IDLAVORATORE = "
				+ idLavoratore + " AND POSIZIONEPARASUBORDINATO.PERIODODAL = '" + strDal + "'" + " AND POSIZIONEPARASUBORDINATO.PERIODOAL = '" + strAl + "'";
		final SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Company-wide containment search: PERIODODAL on or after dal and PERIODOAL on or before al,
	 * with no ORDER BY, so the result order is whatever the database returns.
	 */
	private static List<Posizioneparasubordinato> getListFixed(final Impresa impresa, final Date dal, final Date al) {
		List<Posizioneparasubordinato> list = null;
		final String strDal = FirebirdSQL.date2StringFirebird(dal);
		final String strAl = FirebirdSQL.date2StringFirebird(al);
		final String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE WHERE " + " POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + " AND POSIZIONELAVORATORE.IDIMPRESA = "
				+ impresa.getIdimpresa() + " AND POSIZIONEPARASUBORDINATO.PERIODODAL >= '" + strDal + "'" + " AND POSIZIONEPARASUBORDINATO.PERIODOAL <= '" + strAl + "'";
		final SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	@Deprecated
	private static List<Posizioneparasubordinato> getListMultiMese(final Impresa impresa, final int mese, final int anno) {
		// The lower bound is written out as "01.01." plus the year, so the search always starts at
		// the start of the year whatever the month.
		final String strDal = "01.01." + anno;
		final String strAlInizioMese = FirebirdSQL.date2StringFirebird(DateUtils.getFirstDayOfTheMonth(mese, anno).getTime());
		final String strAlFineMese = FirebirdSQL.date2StringFirebird(DateUtils.getLastDayOfTheMonth(mese, anno).getTime());
		List<Posizioneparasubordinato> list = null;
		// Keeps positions that start on or after 1 January and whose end falls inside the
		// requested month; for mese 3, anno 2024 that means ending between 1 and 31 March 2024.
		final String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE WHERE " + " POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + " AND POSIZIONELAVORATORE.IDIMPRESA = "
				+ impresa.getIdimpresa() + " AND POSIZIONEPARASUBORDINATO.PERIODODAL >= '" + strDal + "'" + " AND POSIZIONEPARASUBORDINATO.PERIODOAL <= '" + strAlFineMese + "'" + " AND POSIZIONEPARASUBORDINATO.PERIODOAL >= '" + strAlInizioMese + "'";
		final SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Same containment rule as the company variant but for one worker, and ordered by PERIODODAL
	 * ascending so callers can take the earliest or latest by start date.
	 */
	private static List<Posizioneparasubordinato> getListFixed(final Parasubordinato p, final Date dal, final Date al) {
		List<Posizioneparasubordinato> list = null;
		final Lavoratore l = p.getToLavoratore();
		final Integer idLavoratore = l.getIdlavoratore();
		final String strDal = FirebirdSQL.date2StringFirebird(dal);
		final String strAl = FirebirdSQL.date2StringFirebird(al);
		final String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE WHERE " + " POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + " AND POSIZIONELAVORATORE.IDLAVORATORE = "
				+ idLavoratore + " AND POSIZIONEPARASUBORDINATO.PERIODODAL >= '" + strDal + "'" + " AND POSIZIONEPARASUBORDINATO.PERIODOAL <= '" + strAl + "' ORDER BY POSIZIONEPARASUBORDINATO.PERIODODAL ASC";
		final SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Finds positions whose period covers the given day (PERIODODAL <= date <= PERIODOAL). Because
	 * they are sorted by start ascending, ListUtils.getLast returns the one that started most
	 * recently. A null date returns null without querying.
	 */
	public static Posizioneparasubordinato getEuristico(final Lavoratore l, final Date date) {
		Posizioneparasubordinato posPara = null;
		if (date != null) {
			final Integer idLavoratore = l.getIdlavoratore();
			final String strDate = FirebirdSQL.date2StringFirebird(date);
			final String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE WHERE " + " POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + " AND POSIZIONELAVORATORE.IDLAVORATORE = "
					+ idLavoratore + " AND POSIZIONEPARASUBORDINATO.PERIODODAL <= '" + strDate + "'" + " AND POSIZIONEPARASUBORDINATO.PERIODOAL >= '" + strDate + "' ORDER BY POSIZIONEPARASUBORDINATO.PERIODODAL ASC";
			final SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
			final List<Posizioneparasubordinato> list = CayennePoConnection.performQuery(rawSelect);
			posPara = ListUtils.getLast(list);
		}
		return posPara;
	}

	/**
	 * Walks Posizionelavoratore to Lavoratore to Parasubordinato with no null checks, so every
	 * link in the chain must exist.
	 */
	public Parasubordinato getToParasubordinato() {
		final Posizionelavoratore posizione = this.getToPosizionelavoratore();
		final Lavoratore lavoratore = posizione.getToLavoratore();
		final Parasubordinato para = lavoratore.getToParasubordinato();
		return para;
	}

	public Impresa getToImpresa_2() {
		final Posizionelavoratore posizione = this.getToPosizionelavoratore();
		final Lavoratore lavoratore = posizione.getToLavoratore();
		final Impresa impresa = lavoratore.getToImpresa_2();
		return impresa;
	}

	public static Posizioneparasubordinato get(final Integer idposizione) {
		Posizioneparasubordinato result = null;
		// Returns the first row with this IDPOSIZIONE, or null when the query returns nothing or
		// null.
		final String query = "SELECT * FROM " + "POSIZIONEPARASUBORDINATO" + " WHERE IDPOSIZIONE = " + idposizione;
		final SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		final List posizioni = CayennePoConnection.performQuery(rawSelect);
		if (posizioni != null && posizioni.size() > 0) {
			result = (Posizioneparasubordinato) posizioni.get(0);
		}
		return result;
	}

	public Cedolino getToCedolino() {
		Cedolino cedolino = null;
		// The payslip is looked up by the same IDPOSIZIONE as this position; only the first
		// matching CEDOLINO row is returned, null if none.
		final String query = "SELECT * FROM " + "CEDOLINO" + " WHERE IDPOSIZIONE = " + this.getIdposizione();
		final SQLTemplate rawSelect = new SQLTemplate(Cedolino.class, query);
		final List list = CayennePoConnection.performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			cedolino = (Cedolino) list.get(0);
		}
		return cedolino;
	}



	public Date getAl() {
		return this.getPeriodoal();
	}

	public Date getDal() {
		return this.getPeriododal();
	}

	public int getAnnoDal() {
		// Date.getYear counts from 1900, so a stored year of 124 becomes 2024.
		return this.getPeriododal().getYear() + 1900;
	}

	private static boolean checkDatePosizione(final Date dal, final Date al) {
		boolean valid = false;
		// Both dates are checked against today using DateUtils.checkElapsedYears with a 90-year
		// limit.
		final int maxYears = 90;
		final Date todayDate = DateUtils.getTodayDate();
		// The start date is checked first; if it fails, the end date is not checked and only the
		// start-date warning is shown.
		if (!DateUtils.checkElapsedYears(dal, todayDate, maxYears)) {
			Global.showWarning("Impossibile creare la posizione: la data di inizio è errata");
		} else if (!DateUtils.checkElapsedYears(al, todayDate, maxYears)) {
			Global.showWarning("Impossibile creare la posizione: la data di fine è errata");
		} else {
			valid = true;
		}
		return valid;
	}

	public static Posizioneparasubordinato createAndCommit(final Parasubordinato _para, final Date dal, final Date al) {
		Posizioneparasubordinato pos_para = null;
		final Lavoratore lav = _para.getToLavoratore();
		// Returns null when the worker link or either date is missing, or when checkDatePosizione
		// rejects the dates.
		if (lav != null && dal != null && al != null) {
			boolean canContinue = checkDatePosizione(dal, al);
			if (canContinue) {
				Posizionelavoratore pos = null;
				final InpsTiporapporto tiporapporto = _para.getToInpsTiporapporto();
				final InpsAliquotacollaboratore aliquota = _para.getToInpsAliquotacollaboratore();
				// The Posizionelavoratore is created first so the new position has a parent to
				// attach to.
				pos = Posizionelavoratore.crea(_para, al);
				// inizio gestione TASSO RISCHIO: copiato dalla posizione precedente
				final List<Posizioneparasubordinato> posizioniPara = getAllOrdered(lav, 0);
				final Posizioneparasubordinato posParaPrec = ListUtils.getLast(posizioniPara);
				if (posParaPrec != null) {
					final Posizionelavoratore posPrec = posParaPrec.getToPosizionelavoratore();
					final Posizioneinail posInailPrec = Posizioneinail.getFirst(posPrec, 1);
					if (posInailPrec != null) {
						// The risk rate of the previous position's first INAIL record (getFirst
						// with 1) is copied into the matching record of the new
						// Posizionelavoratore and committed on its own.
						final Posizioneinail posInail = Posizioneinail.getOrCreate(pos, 1);
						if (posInail != null) {
							posInail.setTassorischio(posInailPrec.getTassorischio());
							CayennePoConnection.myCommit(0);
						}
					}
				}
				// fine gestione TASSO RISCHIO

				pos_para = CayennePoConnection.getDataContext().newObject(Posizioneparasubordinato.class);
				boolean bStop = false;
				pos_para.setToPosizionelavoratore(pos);
				pos_para.setToInpsTiporapporto(tiporapporto);
				pos_para.setPeriododal(dal);
				pos_para.setPeriodoal(al);
				// Derived from the end date set just above, so it is the end-date year and 0 only
				// if al were null.
				final int anno = pos_para.getAlAnno();
				pos_para.setToInpsAliquota(aliquota);
				// Datoretributivo._create receives the still uncommitted position, so its rows go
				// out with the commit below.
				Datoretributivo._create(pos_para);
				if (!bStop) {
					final InpsCalamita calamita = _para.getToInpsCalamita();
					pos_para.setToInpsCalamita(calamita);
					final InpsAttivita attivita = _para.getToInpsAttivita();
					pos_para.setToInpsAttivita(attivita);
					final InpsAltreass altreass = _para.getToInpsAltreass();
					pos_para.setToInpsAltreass(altreass);
					final InpsCertificazione certificazione = _para.getToInpsCertificazione();
					pos_para.setToInpsCertificazione(certificazione);
					// The INAIL rate is left empty on every new position.
					pos_para.setToInailAliquota(null);
					// A single commit persists the position together with everything attached
					// since newObject.
					CayennePoConnection.myCommit(0);
				} else {
					it.galrodor.swing.Global.showWarning("Attenzione impossibile creare la posizione. Aliquota Inps per l'anno " + anno + " sconosciuta.");
					CayennePoConnection.myRollBack(0);
				}
			}
		}
		return pos_para;
	}

	public Integer getAnnoriferimento() {
		// Like getMeseriferimento, this reads from the linked Posizionelavoratore and fails if
		// that link is null.
		return this.getToPosizionelavoratore().getAnnoriferimento();
	}

	public Short getMeseriferimento() {
		return this.getToPosizionelavoratore().getMeseriferimento();
	}



	public static boolean canDelete(final Posizioneparasubordinato pos_para) {
		return true;
	}

	public List<Datoretributivo> getDatoretributivoArrayNoCache() {
		// Runs a fresh SQL query on each call rather than using the relationship, so rows added by
		// other code in the same context are seen.
		final String query = "SELECT * FROM DATORETRIBUTIVO WHERE IDPOSIZIONE = " + this.getIdposizione();
		final SQLTemplate selectQuery = new SQLTemplate(Datoretributivo.class, query);
		final List<Datoretributivo> dataObjects = CayennePoConnection.performQuery(selectQuery);
		return dataObjects;
	}

	public List<Agevolazione> getAgevolazioneArray() {
		final Integer idpos = this.getIdposizione();
		// Reads agevolazioni through the link table POSIZIONEPARASUB_AGEVOLAZIONE keyed by this
		// position's IDPOSIZIONE.
		final String query = "SELECT AGEVOLAZIONE.* FROM POSIZIONEPARASUB_AGEVOLAZIONE, AGEVOLAZIONE WHERE IDPOSIZIONE = " + idpos + " AND POSIZIONEPARASUB_AGEVOLAZIONE.IDAGEVOLAZIONE = AGEVOLAZIONE.IDAGEVOLAZIONE";
		final SQLTemplate rawSelect = new SQLTemplate(Agevolazione.class, query);
		final List<Agevolazione> aliquote = CayennePoConnection.performQuery(rawSelect);
		return aliquote;
	}

	public Lavoratore getToLavoratore() {
		final Lavoratore l = this.getToPosizionelavoratore().getToLavoratore();
		return l;
	}

	public static List<Posizioneparasubordinato> getAll(final Lavoratore l) {
		// A year of 0 turns off the ANNORIFERIMENTO filter, so every position of the worker is
		// returned.
		return getAllOrdered(l, 0);
	}

	/**
	 * Returns null for a null worker. The optional year filter applies to the Posizionelavoratore
	 * reference year, not to the period dates, and results are sorted by IDPOSIZIONE ascending, so
	 * first and last mean oldest and newest created.
	 */
	private static List<Posizioneparasubordinato> getAllOrdered(final Lavoratore l, final int anno) {
		List<Posizioneparasubordinato> list = null;
		if (l != null) {
			final Integer idlavoratore = l.getIdlavoratore();
			String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE WHERE " + " POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + " AND POSIZIONELAVORATORE.IDLAVORATORE = "
					+ idlavoratore;
			if (anno != 0) {
				query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			}
			query += " ORDER BY POSIZIONELAVORATORE.IDPOSIZIONE ASC";
			final SQLTemplate selectQuery = new SQLTemplate(Posizioneparasubordinato.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static Posizioneparasubordinato getFirst(final Parasubordinato para, final int mese, final int anno) {
		Posizioneparasubordinato pos_para = null;
		// Goes through the public getList, so tirocinio positions are dropped whenever a month or
		// year is given.
		final List<Posizioneparasubordinato> list = getList(para, mese, anno);
		pos_para = ListUtils.getFirst(list);
		return pos_para;
	}

	public static Posizioneparasubordinato getFirst(final Lavoratore l, final int anno) {
		Posizioneparasubordinato pos_para = null;
		// Lowest IDPOSIZIONE among the worker's positions with this reference year (any year when
		// anno is 0), or null when none.
		final List<Posizioneparasubordinato> list = getAllOrdered(l, anno);
		if (list != null && !list.isEmpty()) {
			pos_para = list.get(0);
		}
		return pos_para;
	}

	public static Posizioneparasubordinato getLast(final Lavoratore l, final int anno) {
		Posizioneparasubordinato pos_para = null;
		final List<Posizioneparasubordinato> list = getAllOrdered(l, anno);
		// Highest IDPOSIZIONE for the worker and reference year; getAllOrdered returns null for a
		// null worker.
		pos_para = ListUtils.getLast(list);
		return pos_para;
	}

	public TimeIntervalPaghe getTimeIntervalPaghe() {
		// TimeIntervalPaghe.factory is given the worker as well as the dates, unlike
		// getMesiDiRiferimento, which uses a plain TimeInterval.
		final TimeIntervalPaghe tip = TimeIntervalPaghe.factory(this.getToLavoratore(), this.getDal(), this.getAl());
		return tip;
	}

	public BigDecimal getMesiDiRiferimento() {
		BigDecimal mesi = null;
		final TimeInterval ti = TimeInterval.factory(this.getDal(), this.getAl());
		// The month count comes from TimeInterval.getElapsedMonthsMin15Days over dal..al and is
		// wrapped in a BigDecimal for arithmetic.
		final int elapsedMonths = ti.getElapsedMonthsMin15Days();
		mesi = new BigDecimal(elapsedMonths);
		return mesi;
	}

	public Calendar getCalAl() {
		Calendar cal = null;
		final Date d = this.getAl();
		cal = DateUtils.date2Calendar(d);
		return cal;
	}

	public Calendar getCalDal() {
		Calendar cal = null;
		final Date d =this.getDal();
		cal = DateUtils.date2Calendar(d);
		return cal;
	}

	
	public Datoretributivo getFirstDatoRetributivo(){
		final List<Datoretributivo> list = getDatoretributivoArrayNoCache();
		// First row returned by the uncached DATORETRIBUTIVO query; that query has no ORDER BY.
		Datoretributivo dato = ListUtils.getFirst(list);
		return dato;
	}
	
	
	/**
	 * Three cases: month and year gives that month's positions via soluzione2, minus tirocinio;
	 * year only returns getListFixed for the year immediately, with tirocinio kept; anything else,
	 * including a month without a year, returns every position of the company. A null company
	 * returns null.
	 */
	public static List<Posizioneparasubordinato> getList(final Impresa impresa, final int mese, final int anno) {
		List<Posizioneparasubordinato> list = null;
		if (impresa != null) {
			Calendar inizio = null;
			Calendar fine = null;
			if (mese > 0 && anno > 0) {
				inizio = DateUtils.getFirstDayOfTheMonth(mese, anno);
				fine = DateUtils.getLastDayOfTheMonth(mese, anno);
			} else if (anno > 0) {
				inizio = DateUtils.getFirstDayOfTheYear(anno);
				fine = DateUtils.getLastDayOfTheYear(anno);
				// For example, mese 0 and anno 2024 returns positions wholly inside 01.01.2024 to
				// 31.12.2024 and skips filterNoTirocinanti.
				final List<Posizioneparasubordinato> list1 = getListFixed(impresa, inizio.getTime(), fine.getTime());
				return list1;
			}
			if (inizio != null && fine != null) {
				list = soluzione2(impresa, inizio, fine, mese, anno);
				list = filterNoTirocinanti(list);
			} else {
				list = Posizioneparasubordinato.getAll(impresa);
			}
		}

		return list;
	}

	private static List<Posizioneparasubordinato> soluzione2(final Impresa impresa, final Calendar inizio, final Calendar fine, final int mese, final int anno) {
		final List<Posizioneparasubordinato> list2 = new ArrayList<Posizioneparasubordinato>();
		// Month selection is left to Posizionelavoratore.getAllPara; each result's para position
		// is added without a null check, and inizio and fine are not read here.
		final List<Posizionelavoratore> list = Posizionelavoratore.getAllPara(impresa, mese, anno, false);
		if (list != null) {
			for (Posizionelavoratore posLav : list) {
				final Posizioneparasubordinato posPara = posLav.getToPosizioneparasubordinato();
				list2.add(posPara);
			}
		}
		return list2;
	}

	private static List<Posizioneparasubordinato> soluzione1(final Impresa impresa, final Calendar inizio, final Calendar fine, final int mese, final int anno) {
		List<Posizioneparasubordinato> list = null;
		List<Posizioneparasubordinato> list3 = null;
		// Unions positions wholly within the range with getListMultiMese's year-to-month
		// positions; passing through a Set removes objects that appear in both lists.
		final List<Posizioneparasubordinato> list1 = getListFixed(impresa, inizio.getTime(), fine.getTime());
		if (mese > 0) {
			final List<Posizioneparasubordinato> list2 = getListMultiMese(impresa, mese, anno);
			list3 = ListUtils.merge(list1, list2);
		} else {
			list3 = list1;
		}
		final Set<Posizioneparasubordinato> set = ListUtils.listToSet(list3);
		list = ListUtils.setToList(set);
		return list;
	}

	public static List<Posizioneparasubordinato> getAll(final Parasubordinato para) {
		// Every position of the worker behind this Parasubordinato, in IDPOSIZIONE order and with
		// no tirocinio filter.
		final Integer idLavoratore = para.getIdlavoratore();
		final String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE" + " WHERE  POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + " AND POSIZIONELAVORATORE.IDLAVORATORE = "
				+ idLavoratore + " ORDER BY POSIZIONELAVORATORE.IDPOSIZIONE";
		final SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		final List<Posizioneparasubordinato> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public static List<Posizioneparasubordinato> getAll(final Impresa impresa) {
		List<Posizioneparasubordinato> list = null;
		final Integer idImpresa = impresa.getIdimpresa();
		// Every position of the company in IDPOSIZIONE order; the company must not be null.
		final String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE WHERE " + " POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + " AND POSIZIONELAVORATORE.IDIMPRESA = "
				+ idImpresa + " ORDER BY POSIZIONELAVORATORE.IDPOSIZIONE";
		final SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public static List<Posizioneparasubordinato> getList(final Parasubordinato para, final int mese, final int anno) {
		List<Posizioneparasubordinato> list = null;
		if (para != null) {
			Calendar inizio = null;
			Calendar fine = null;
			// A month with a year gives that month's bounds; a year alone gives the whole year. In
			// both cases only positions wholly inside the bounds remain, tirocinio excluded,
			// ordered by start date.
			if (mese > 0 && anno > 0) {
				inizio = DateUtils.getFirstDayOfTheMonth(mese, anno);
				fine = DateUtils.getLastDayOfTheMonth(mese, anno);

			} else if (anno > 0) {
				inizio = DateUtils.getFirstDayOfTheYear(anno);
				fine = DateUtils.getLastDayOfTheYear(anno);
			}
			if (inizio != null && fine != null) {
				list = getListFixed(para, inizio.getTime(), fine.getTime());
				list = filterNoTirocinanti(list);
			} else {
				// Reached when no valid year is given, so a month without a year also returns all
				// positions, tirocinio included.
				list = Posizioneparasubordinato.getAll(para);
			}
		}
		return list;
	}
	
	public static List<Posizioneparasubordinato> getList(final Parasubordinato para, final TimeInterval ti) {
		// Containment search over the interval's start and end with no tirocinio filter, unlike
		// getList by month or year.
		final List<Posizioneparasubordinato> posizioni = getListFixed(para, ti.getDateStart(), ti.getDateEnd());
		return posizioni;
	}

	public static List<Posizioneparasubordinato> getListPerAnno(final Parasubordinato para, final int anno) {
		// Month 0 selects the whole-year branch of getList.
		return getList(para, 0, anno);
	}

	public static List<Posizioneparasubordinato> getListPerCfPerCompetenzaPerAnno(final Parasubordinato para, final int anno) {
		// The result starts as an empty list, so callers get an empty list, not null, when nothing
		// matches.
		List<Posizioneparasubordinato> list2 = new ArrayList<Posizioneparasubordinato>();
		final Impresa impresa = para.getToImpresa_2();
		// Positions of the whole company for the year are fetched and then narrowed to those whose
		// worker's getCf() equals this Parasubordinato's getCf(), so positions of other Lavoratore
		// records sharing that value at the company are included.
		final List<Posizioneparasubordinato> list = getList(impresa, 0, anno);
		if (ListUtils.isNotEmpty(list)) {
			list2 = new ArrayList<Posizioneparasubordinato>();
			final String cf = para.getCf();
			for (Posizioneparasubordinato posPara : list) {
				final String _cf = posPara.getToLavoratore().getCf();
				if (cf.equals(_cf)) {
					list2.add(posPara);
				}
			}
		}
		return list2;
	}

	public static List<Posizioneparasubordinato> getPerCassa(final Parasubordinato para, final int anno) {
		final List<Posizioneparasubordinato> list = new ArrayList<Posizioneparasubordinato>();
		final Lavoratore lav = para.getToLavoratore();
		// Position selection is left to Posizionelavoratore.getListFinoA for this worker, month 0
		// and the year; each result is mapped to its para position without a null check.
		final List<Posizionelavoratore> list2 = Posizionelavoratore.getListFinoA(lav, 0, anno);
		if (list2 != null) {
			for (Posizionelavoratore posLav : list2) {
				final Posizioneparasubordinato posPara = posLav.getToPosizioneparasubordinato();
				list.add(posPara);
			}
		}
		return list;
	}

	/**
	 * Like the competence variant, but positions come from Posizionelavoratore.getList for the
	 * company and year, and the compared value is read from the Lavoratore. A null Parasubordinato
	 * gives an empty list.
	 */
	public static List<Posizioneparasubordinato> getListPerCfPerCassaPerAnno(final Parasubordinato para, final int anno) {
		final List<Posizioneparasubordinato> list2 = new ArrayList<Posizioneparasubordinato>();
		if (para != null) {
			final Impresa impresa = para.getToImpresa_2();
			final Lavoratore lav = para.getToLavoratore();
			final List<Posizionelavoratore> list = Posizionelavoratore.getList(impresa, 0, anno);
			if (ListUtils.isNotEmpty(list)) {
				final String cf = lav.getCf();
				for (Posizionelavoratore posLav : list) {
					final String _cf = posLav.getToLavoratore().getCf();
					if (cf.equals(_cf)) {
						list2.add(posLav.getToPosizioneparasubordinato());
					}
				}
			}
		}
		return list2;
	}

	/**
	 * A null input gives an empty list; a position with no rapporto type counts as not tirocinio
	 * and is kept.
	 */
	public static List<Posizioneparasubordinato> filterNoTirocinanti(final List<Posizioneparasubordinato> list) {
		final List<Posizioneparasubordinato> listFiltered = new ArrayList<Posizioneparasubordinato>();
		if (list != null) {
			for (Posizioneparasubordinato posPara : list) {
				final boolean tirocinio = posPara.isTirocinio();
				if (!tirocinio) {
					listFiltered.add(posPara);
				}
			}
		}
		return listFiltered;
	}

	@Deprecated
	private static String getQuery1(final int mese, final int anno) {
		// Builds an unfiltered join, then adds a period filter: with month and year it matches
		// DATAEROGAZIONE's month and year when that date is set, otherwise the Posizionelavoratore
		// reference month and year; with year only it does the same by year.
		String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM " + "POSIZIONELAVORATORE, POSIZIONEPARASUBORDINATO" + " WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONEPARASUBORDINATO.IDPOSIZIONE";
		if (mese > 0 && anno > 0) {
			query += " AND ( (DATAEROGAZIONE IS NOT NULL AND EXTRACT(MONTH FROM DATAEROGAZIONE) = " + mese + " AND EXTRACT(YEAR FROM DATAEROGAZIONE) = " + anno + " ) " + "OR "
					+ " (DATAEROGAZIONE IS NULL AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + "))";
		} else if (mese == 0 && anno != 0) {
			query += " AND ( (DATAEROGAZIONE IS NOT NULL AND EXTRACT(YEAR FROM DATAEROGAZIONE) = " + anno + " ) " + "OR " + " (DATAEROGAZIONE IS NULL AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + "))";
		} else if (mese > 0 && anno == 0) {
			// A month without a year is rejected; with both set to 0 the query is returned without
			// a period filter.
			throw new IllegalArgumentException("Parametri non validi");
		}
		return query;
	}

	/**
	 * Restituisce una stringa del tipo: "Dal DATA al DATA"
	 * 
	 * @return
	 */
	public String getPeriodoDalAl() {
		return "Dal " + this.getStrDal() + " al " + this.getStrAl();
	}

	public String getStrDal() {
		// Formatting is left to DateUtils.date2String; getStrAl formats the end date the same way.
		return DateUtils.date2String(this.getDal());
	}

	public String getStrAl() {
		return DateUtils.date2String(this.getAl());
	}

	public static Posizioneparasubordinato getLastAbs(final Lavoratore l) {
		Posizioneparasubordinato pos_para = null;
		final Lavoratore lav = l;
		// The choice of position is left to Lavoratore.getLastPosizioneparasubordinatoAbs.
		pos_para = lav.getLastPosizioneparasubordinatoAbs();
		return pos_para;
	}

	public int getAlAnno() {
		// Returns 0 when the end date is missing.
		int anno = 0;
		final Date al = this.getAl();
		if (al != null) {
			anno = DateUtils.getAnno(al);
		}
		return anno;
	}

	public static List<Posizioneparasubordinato> createAll(final Parasubordinato para, final Date from, final Date to, final boolean bClonaESuddividiMensilmente) {
		final List<Posizioneparasubordinato> posizioni = new ArrayList<Posizioneparasubordinato>();
		final Calendar cal_to = DateUtils.date2Calendar(to);
		Calendar cal_from = DateUtils.date2Calendar(from);

		// With splitting on, one position is created per calendar month touched. For 20.01.2024 to
		// 10.03.2024: 20.01 to 31.01, then 01.02 to 29.02, then 01.03 to 10.03, after which the
		// loop stops.
		if (bClonaESuddividiMensilmente) {
			boolean bContinue = true;
			// suddivide il periodo in una posizione per ciascun mese
			final Calendar cal_from_2 = (Calendar) cal_from.clone();
			while (bContinue) {
				// If from is after to, the loop exits on the first pass and the list stays empty;
				// the comparison includes the time of day.
				if (cal_from_2.compareTo(cal_to) <= 0) {
					final int mese_from = cal_from_2.get(Calendar.MONTH) + 1;
					final int anno_from = cal_from_2.get(Calendar.YEAR);
					final int mese_to = cal_to.get(Calendar.MONTH) + 1;
					final int anno_to = cal_to.get(Calendar.YEAR);
					final Calendar cal_fine_mese = DateUtils.getCalLastDayOfMonth(mese_from, anno_from);
					// The month holding the end date closes with cal_to as its end, which stops
					// the loop.
					if (mese_from == mese_to && anno_from == anno_to) {
						final Posizioneparasubordinato pos_para = create(para, cal_from_2, cal_to);
						posizioni.add(pos_para);
						bContinue = false;
					} else if (posizioni.size() == 0) {
						final Posizioneparasubordinato pos_para = create(para, cal_from, cal_fine_mese);
						posizioni.add(pos_para);
						cal_from_2.setTime(cal_fine_mese.getTime());
						cal_from_2.add(Calendar.DAY_OF_YEAR, 1);
					} else {
						final Posizioneparasubordinato pos_para = create(para, cal_from_2, cal_fine_mese);
						posizioni.add(pos_para);
						cal_from_2.setTime(cal_fine_mese.getTime());
						cal_from_2.add(Calendar.DAY_OF_YEAR, 1);
					}
				} else {
					bContinue = false;
				}
			}
		} else {
			// Without splitting, a single position covers from..to. createAndCommit may return
			// null, and that null is still added to the list.
			final Posizioneparasubordinato pos_para = create(para, cal_from, cal_to);
			posizioni.add(pos_para);
		}
		return posizioni;
	}

	private static Posizioneparasubordinato create(final Parasubordinato para, final Calendar cal_from, final Calendar cal_to) {
		// Each position is created and committed separately, so a failure part way through leaves
		// the earlier months saved.
		final Posizioneparasubordinato pos_para = createAndCommit(para, cal_from.getTime(), cal_to.getTime());
		updateDatiPosizionePara(pos_para);
		return pos_para;
	}

	private static void updateDatiPosizionePara(final Posizioneparasubordinato pos_para) {
	}

	public static String getIdPosFromPosList_(final List<Posizioneparasubordinato> posizioni) {
		return getIdPosFromPosList_(posizioni, 0);
	}

	public static String getIdPosFromPosListForQuery(final List<Posizioneparasubordinato> posizioni) {
		return getIdPosFromPosList_(posizioni, 10);
	}

	public static String getIdPosFromPosList_(final List<Posizioneparasubordinato> posizioni, final int n) {
		// Null or empty input returns null; otherwise the IDs are collected in list order and
		// joined by StringUtils.list2Csv with the given n, which is 0 or 10 in the wrappers above.
		String str = null;
		if (posizioni != null) {
			final List<Integer> list = new ArrayList<Integer>();
			for (Iterator iter = posizioni.iterator(); iter.hasNext();) {
				final Posizioneparasubordinato element = (Posizioneparasubordinato) iter.next();
				Integer id = element.getIdposizione();
				list.add(id);
			}
			if (list.size() > 0) {
				str = StringUtils.list2Csv(list, n);
			}
		}
		return str;
	}

	/**
	 * Confronta due posizioni tramite il loro id; due posizioni null non sono considerate uguali.
	 * 
	 * @param pos_para
	 * @param pos_para2
	 * @return
	 */
	public static boolean isEqual(final Posizioneparasubordinato pos_para, final Posizioneparasubordinato pos_para2) {
		int id1 = -1;
		int id2 = -2;
		if (pos_para != null) {
			id1 = pos_para.getIdposizione();
		}
		if (pos_para2 != null) {
			id2 = pos_para2.getIdposizione();
		}
		return id1 == id2;
	}

	public boolean isTirocinio() {
		// Without a rapporto type the position is treated as not tirocinio.
		final InpsTiporapporto tipoRapporto = this.getToInpsTiporapporto();
		if (tipoRapporto == null)
			return false;
		return tipoRapporto.isTirocinio();
	}

	/**
	 * Maps Posizionelavoratore rows to their para positions and skips rows that have none, so the
	 * result may be shorter than the input.
	 */
	public static List<Posizioneparasubordinato> listFactory(final List<Posizionelavoratore> posizioniLav) {
		final List<Posizioneparasubordinato> list = new ArrayList<Posizioneparasubordinato>();
		if (posizioniLav != null) {
			for (Posizionelavoratore posizioneLav : posizioniLav) {
				final Posizioneparasubordinato posizionePara = posizioneLav.getToPosizioneparasubordinato();
				if (posizionePara != null) {
					list.add(posizionePara);
				}
			}
		}
		return list;
	}

	// si prendono solo le posizioni che hanno la stessa sede di posizionelavoratore
	public static List<Posizioneparasubordinato> factoryList(final List<Posizioneparasubordinato> posizioniPara, final Sedeimpresa sedeImpresa) {
		final List<Posizioneparasubordinato> list = new ArrayList<Posizioneparasubordinato>();
		if (posizioniPara != null) {
			for (Posizioneparasubordinato posizionePara : posizioniPara) {
				// The Posizionelavoratore is reloaded by the shared IDPOSIZIONE, and its
				// Sedeimpresa is looked up by company and sede ID; the position is kept only when
				// that sede's ID equals the given one's. The given sedeImpresa must not be null.
				final Posizionelavoratore posLav = Posizionelavoratore.get(posizionePara.getIdposizione());
				final Sedeimpresa _sedeImpresa = Sedeimpresa.get(posLav.getIdimpresa(), posLav.getIdsedeimpresa());
				if (_sedeImpresa != null && _sedeImpresa.getIdsedeimpresa().equals(sedeImpresa.getIdsedeimpresa())) {
					list.add(posizionePara);
				}
			}
		}
		return list;
	}

	@Override
	@Deprecated
	public void setImponibileinps(final BigDecimal bd) {
		// Both the getter and setter for imponibileinps throw at runtime, so any caller of the
		// inherited accessors fails.
		throw new RuntimeException("Metodo obsoleto");
	}

	@Override
	@Deprecated
	public BigDecimal getImponibileinps() {
		throw new RuntimeException("Metodo obsoleto");
	}

	public boolean isSportivoPrivoAltraCoperturaPrevidenz() {
		final InpsTiporapporto tipoRapp = this.getToInpsTiporapporto();
		// True when the rapporto type's is() matches either of the two codes; the rapporto type
		// must be set.
		return tipoRapp.is("D1") || tipoRapp.is("D4");
	}

	public boolean isSportivo() {
		final InpsAttivita attivita = getToInpsAttivita();
		// Without an activity the position is not sportivo.
		if (attivita != null) {
			return attivita.isSportivo();
		}
		return false;
	}
	
	public boolean isSoloUnRapportoDiLavoroConLoStessoDatore(){
		final Personafisica pf = this.getToLavoratore().getToPersonafisica_2();
		// Counts the Lavoratore records of the same Personafisica at this position's company; for
		// example, two records give size 2 and the answer false.
		final List<Lavoratore> lavoratori = Lavoratore.getList(pf, this.getToImpresa_2());
		final int size = ListUtils.getSize(lavoratori);
		return size==1;
	}

}
