/*
 * Reads, creates and deletes one worker's monthly work position and derives dates, amounts and
 * flags from the rows linked to it. Nearly every lookup builds a raw SQL string on
 * POSIZIONELAVORATORE, sometimes joined with POSIZIONESUBORDINATO or POSIZIONEPARASUBORDINATO, and
 * runs it through CayennePoConnection, so each call reads the database again. A position counts as
 * subordinate or parasubordinate only through whichever joined row a fresh query finds, and many
 * helpers repeat that query on every call. Creation goes through crea and then crea2, which fill
 * the new object from the worker and commit it twice. Deletion either walks the child records one
 * by one (delete, then beginDel) or wipes them with bulk SQL DELETE statements keyed by a
 * comma-separated id list (forceDelete and its callers), committing after each step.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Credito730;
import it.galrodor.paghe.logic.Debito730;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.Statocivile;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.paghe.auto._Posizionelavoratore;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

/**
 * Adds queries, creation, deletion and date and amount helpers to the persistent attributes and
 * relationships inherited from _Posizionelavoratore. The only per-instance state added here is the
 * week-number cache; everything else is read from the shared Cayenne data context or from fresh
 * SQL.
 */
public class Posizionelavoratore extends _Posizionelavoratore implements IDataObject {

	private static final Logger LOGGER = Logger.getLogger(Posizionelavoratore.class.getName());

	/**
	 * Sorts by year, then month, then id, so lists run chronologically and positions in the same
	 * month keep id order. getFirst, getLastAbs, getLastInForza and getDicembrePrecedente pick by
	 * list index and depend on this order.
	 */
	public static final String ORDER_BY_3 = " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
	/**
	 * Reverse of ORDER_BY_3. getPosizioniPrevedentiReverseOrdered uses it so that index 0 is the
	 * most recent earlier position.
	 */
	public static final String ORDER_BY_3_DESC = " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO DESC, POSIZIONELAVORATORE.MESERIFERIMENTO DESC, POSIZIONELAVORATORE.IDPOSIZIONE DESC";

	/**
	 * Filled lazily by getWeekUniemensIndexList and then reused for the life of this object. It is
	 * never cleared, so changing the reference month or year afterwards leaves stale week numbers.
	 */
	private List<Integer> week_index_list = null;

	/**
	 * Ritorna la descrizione della posizione subordinata o parasubordinata
	 */
	@Override
	public String toString() {
		// The result stays null when the worker exists but neither a subordinate nor a
		// parasubordinate row is found for this id.
		String text = null;
		Lavoratore lav = Lavoratore.get(getIdlavoratore());
		// If the worker id does not resolve, the text falls back to the bare position id and no
		// joined rows are queried.
		if (lav == null) {
			text = "Posizione lavoratore cod. " + getIdposizione();
		} else {
			// The subordinate description is tried first, and the parasubordinate query runs only
			// when it is absent.
			Posizionesubordinato posSub = this.getToPosizionesubordinato();
			if (posSub != null) {
				text = posSub.toString();
			} else {
				Posizioneparasubordinato posPara = this.getToPosizioneparasubordinato();
				if (posPara != null) {
					text = posPara.toString();
				}
			}
		}
		return text;
	}

	/**
	 * Returns the latest end date (AL) among the position's salary-data rows as a Calendar, or
	 * null when there are none. For example, rows ending 15 March and 31 March give 31 March.
	 */
	public Calendar getLastDayCalFromDatoretrib() {
		Calendar cal = null;
		Date al_assoluto = null;
		// Read fresh from the database, ordered by start date; the loop does not rely on that
		// order because it keeps a running maximum.
		List<Datoretributivo> list = getDatoretributivoArrayNoCache();
		if (ListUtils.isNotEmpty(list)) {
			for (Datoretributivo dato : list) {
				Date al = dato.getAl();
				if (al_assoluto != null) {
					if (al.compareTo(al_assoluto) > 0) {
						al_assoluto = al;
					}
				} else {
					al_assoluto = al;
				}
			}
			if (al_assoluto != null) {
				cal = DateUtils.date2Calendar(al_assoluto);
			}
		}
		return cal;
	}

	/**
	 * The three Cedolino accessors differ only in the sheet-type code passed to Cedolino.get
	 * together with this position. What comes back when no matching payslip exists is decided by
	 * Cedolino.get.
	 */
	public Cedolino getToCedolinoMensile() {
		Cedolino c = Cedolino.get(this, 1);
		return c;
	}

	public Cedolino getToFoglioUltramensile() {
		Cedolino c = Cedolino.get(this, 2);
		return c;
	}

	public Cedolino getToFoglioTfr() {
		Cedolino c = Cedolino.get(this, 12);
		return c;
	}

	/**
	 * Ritorna le posizioni di lavoro subordinato del lavoratore, ordinate per anno e mese
	 */
	@Deprecated
	public static List<Posizionelavoratore> getAll(Lavoratore lav) {
		List<Posizionelavoratore> list = null;
		if (lav != null) {
			String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " //$NON-NLS-1$
					+ lav.getIdlavoratore()  //$NON-NLS-1$
					+ " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	@Deprecated
	protected List<Posizionelavoratore> getPosizioniPrevedentiReverseOrdered() {
		Lavoratore l = this.getToLavoratore();
		final String query = "SELECT * FROM POSIZIONELAVORATORE WHERE " //$NON-NLS-1$
				+ " IDLAVORATORE = " + l.getIdlavoratore() + " AND ( " + "(ANNORIFERIMENTO < " + this.getAnno() + ") OR (ANNORIFERIMENTO = " + this.getAnno() + " AND MESERIFERIMENTO < " + this.getMese() + ") )"  + Posizionelavoratore.ORDER_BY_3_DESC;
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		final List<Posizionelavoratore> posizioni = CayennePoConnection.performQuery(rawSelect);
		return posizioni;
	}

	/**
	 * Cerca le posizioni appartenenti allo stesso anno, purche' non siano successive al mese indicato. Quindi saranno un sottoinsieme di
	 * getListPosizioni(Lavoratore l, int anno)
	 */
	@Deprecated
	public static List<Posizionelavoratore> getPregresseNonStrettamenteNellAnno(Lavoratore lav, int mese, int anno) {
		List<Posizionelavoratore> posizioni = null;
		if (lav != null) {
			if (anno > 0) {
				Integer idlav = lav.getIdlavoratore();
				String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE WHERE  IDLAVORATORE = " + idlav + " AND ANNORIFERIMENTO = " + anno;  //$NON-NLS-1$  //$NON-NLS-2$
				if (mese >= 1 && mese <= 12) {
					query += " AND MESERIFERIMENTO <= " + mese;
				}
				query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
				SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
				posizioni = CayennePoConnection.performQuery(rawSelect);
			}
		}
		return posizioni;
	}


	/**
	 * Cancella una posizione di lavoro
	 */
	public static DbResults delete(Posizionelavoratore posizione) {
		DbResults results = new DbResults();
		if (posizione != null) {
			// Posizione subordinato
			Posizionesubordinato pos_sub = Posizionesubordinato.getFromId(posizione.getIdposizione());
			Posizionesubordinato.delete(pos_sub);
			// Posizione parasubordinato
			Posizioneparasubordinato pos_para = Posizioneparasubordinato.get(posizione.getIdposizione());
			Posizioneparasubordinato.delete(pos_para);
			Posizioneprevfondo.delete(Posizioneprevfondo.get(posizione));
			// pos_sub and pos_para were looked up before their delete calls, so this test reflects
			// whether the rows existed, not whether the deletes succeeded.
			if (pos_sub == null && pos_para == null) {
				beginDel(posizione);
				CayennePoConnection.getDataContext().deleteObject(posizione);
			}
			results.add(CayennePoConnection.myCommit(0));
		}
		return results;
	}


	/**
	 * Deletes every record tied to the position through the data context without committing.
	 * delete commits right after, so the caller owns the transaction. Payslips go first, then
	 * salary data, social-security rows, fiscal rows, insurance rows, accruals, yearly
	 * progressives, family rows, the mut and uniemens rows, and last the dmag record.
	 */
	static void beginDel(Posizionelavoratore posizione) {
		List<Cedolino> cedolini = Cedolino.getList(posizione);
		if (cedolini != null) {
			Iterator iter = cedolini.iterator();
			while (iter.hasNext()) {
				Cedolino element = (Cedolino) iter.next();
				Cedolino.delete(element);
			}
		}

		// Salary-data rows are removed as a batch by Datoretributivo.deleteAll instead of one by
		// one.
		List<Datoretributivo> datiretributivi = posizione.getDatoretributivoArrayNoCache();
		Datoretributivo.deleteAll(datiretributivi);

		List<Posizioneprevidenziale> list1 = posizione.getPosizioneprevidenzialeArrayNoCache();
		if (list1 != null) {
			Iterator<Posizioneprevidenziale> iter = list1.iterator();
			while (iter.hasNext()) {
				Posizioneprevidenziale.delete(iter.next());
			}
		}
		List<Posizioneprevidenzialealtro> list1b = posizione.getPosizioneprevidenzialealtroArrayNoCache();
		if (list1b != null) {
			Iterator iter = list1b.iterator();
			while (iter.hasNext()) {
				Posizioneprevidenzialealtro.delete((Posizioneprevidenzialealtro) iter.next());
			}
		}
		List<Posizionefiscale> list2 = posizione.getPosizionefiscaleArrayNoCache();
		if (list2 != null) {
			Iterator iter = list2.iterator();
			while (iter.hasNext()) {
				Posizionefiscale pos_fis = (Posizionefiscale) iter.next();
				// The deductions linked to a fiscal row are deleted before the fiscal row itself
				// is passed to Posizionefiscale.delete.
				Posizionefiscaledetraz.delete(pos_fis);
				Posizionefiscale.delete(pos_fis);
			}
		}
		List<Posizioneinail> list3 = posizione.getPosizioneinailArrayNoCache();
		if (list3 != null) {
			Iterator iter = list3.iterator();
			while (iter.hasNext()) {
				Posizioneinail.delete((Posizioneinail) iter.next());
			}
		}
		// Accrual rows are found by Posizionerateo.deleteAll from the position itself, so no list
		// is fetched here.
		Posizionerateo.deleteAll(posizione);

		List list6 = posizione.getProgressivoannuoArrayNoCache();
		if (list6 != null) {
			Iterator iter = list6.iterator();
			while (iter.hasNext()) {
				Progressivoanno.delete((Progressivoanno) iter.next());
			}
		}

		List list7 = posizione.getPosizioneFamiliareArrayNoCache();
		if (list7 != null) {
			Iterator iter = list7.iterator();
			while (iter.hasNext()) {
				Posizionefamiliare.delete((Posizionefamiliare) iter.next());
			}
		}

		// mut and uniemens rows are read through the relationship getters, not the NoCache SQL
		// readers used for the earlier children.
		List<MutPosizionelav> list10 = posizione.getMutPosizionelavArray();
		if (list10 != null) {
			Iterator iter = list10.iterator();
			while (iter.hasNext()) {
				MutPosizionelav.delete((MutPosizionelav) iter.next());
			}
		}
		List<UniemensPosizione> list11 = posizione.getUniemensPosizioneArray();
		if (list11 != null) {
			Iterator iter = list11.iterator();
			while (iter.hasNext()) {
				UniemensPosizione.delete((UniemensPosizione) iter.next());
			}
		}

		// A failure while removing the dmag record is printed and swallowed, so the caller still
		// deletes the position and commits.
		try {
			DmagLavoratore.delete(posizione);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}




	/**
	 * Like the other NoCache readers, this runs a direct SELECT by IDPOSIZIONE on every call. It
	 * therefore sees rows written through other paths rather than a list held by a relationship.
	 */
	private List<Posizionefamiliare> getPosizioneFamiliareArrayNoCache() {
		Integer idposizione = getIdposizione();
		String query = "SELECT * FROM POSIZIONEFAMILIARE WHERE IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(Posizionefamiliare.class, query);
		List<Posizionefamiliare> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	private List<Progressivoanno> getProgressivoannuoArrayNoCache() {
		Integer idposizione = getIdposizione();
		String query = "SELECT * FROM PROGRESSIVOANNO WHERE IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(Progressivoanno.class, query);
		List<Progressivoanno> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public List<Posizionerateo> getPosizionerateoArrayNoCache() {
		Integer idposizione = getIdposizione();
		String query = "SELECT * FROM POSIZIONERATEO WHERE IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(Posizionerateo.class, query);
		List<Posizionerateo> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Ritorna tutte le posizioni parasubordinate del lavoratore, in ordine decrescente
	 */
	public static List<Posizioneparasubordinato> getAllDescOrdered(Parasubordinato parasubordinato) {
		List<Posizioneparasubordinato> list = null;
		Lavoratore l = parasubordinato.getToLavoratore();
		Integer idlavoratore = l.getIdlavoratore();
		String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONEPARASUBORDINATO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONEPARASUBORDINATO.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = "
				+ idlavoratore + " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO DESC, POSIZIONELAVORATORE.MESERIFERIMENTO DESC, POSIZIONELAVORATORE.IDPOSIZIONE DESC";
		SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * A null subordinate gives null and creates nothing. The month is narrowed to a Short before
	 * crea2 runs.
	 */
	public static Posizionelavoratore crea(Subordinato sub, int meseRif, int annoRif) {
		Posizionelavoratore posizione = null;
		if (sub != null) {
			Lavoratore l = sub.getToLavoratore();
			posizione = crea2(l, Conversion.intToShort(meseRif), annoRif);
		}
		return posizione;
	}

	/**
	 * The reference month and year come from the end date. Calendar.MONTH is zero-based, hence the
	 * +1: al = 31 January 2024 gives mese 1, anno 2024.
	 */
	public static Posizionelavoratore crea(Parasubordinato para, Date al) {
		Posizionelavoratore posizione = null;
		if (para != null && al != null) {
			Calendar cal = DateUtils.date2Calendar(al);
			int meseRif = cal.get(Calendar.MONTH) + 1;
			int annoRif = cal.get(Calendar.YEAR);
			Lavoratore l = para.getToLavoratore();
			posizione = crea2(l, Conversion.intToShort(meseRif), annoRif);
		}
		return posizione;
	}

	/**
	 * Builds and stores a new position for the worker in the given month and year. The new object
	 * is registered in the shared data context, so the commits below also flush any other pending
	 * changes in that context.
	 */
	private static Posizionelavoratore crea2(Lavoratore lav, Short mese, int anno) {
		// Creazione della posizione
		Posizionelavoratore posizione = CayennePoConnection.getDataContext().newObject(Posizionelavoratore.class);
		// Impostazione attributi
		Integer newid = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Posizionelavoratore", "IdPosizione");
		LOGGER.log(Level.FINE, "Creating Posizionelavoratore with id = " + newid);
		posizione.setIdposizione(newid);
		posizione.setIdlavoratore(lav.getIdlavoratore());
		posizione.setToLavoratore(lav);
		posizione.setToPersonafisica(lav.getToPersonafisica());
		posizione.setAnnoriferimento(anno);
		posizione.setMeseriferimento(mese);
		Sedeimpresa sede = lav.getToSedeimpresa();
		Impresa impresa = lav.getToImpresa_2();
		// The company id column is set only for a non-null company, while the relationship is
		// always set, possibly to null.
		if (impresa != null) {
			posizione.setIdimpresa(impresa.getIdimpresa());
		}
		posizione.setToImpresa(impresa);
		// Titolaredati.getTitolaredatiOrDefault supplies the data owner for the company or a
		// default one. setTitolaredatiFixed needs a non-null argument, hence the check.
		Titolaredati t = Titolaredati.getTitolaredatiOrDefault(impresa);
		if (t != null) {
			posizione.setTitolaredatiFixed(t);
		}
		// The place of work comes from the worker's site, and only when a site exists. The INPS
		// number is copied from the worker, not from the site, and is also skipped when there is
		// no site.
		if (sede != null) {
			posizione.setIdsedeimpresa(sede.getIdsedeimpresa());
			// Luogo della prestazione e matricola ripresi dalla sede
			Statoestero statoestero_prestazione = sede.getToStatoestero();
			Comune comune_prestazione = sede.getToSedeComune();
			posizione.setToComunePrestazione(comune_prestazione);
			posizione.setToStatoPrestazione(statoestero_prestazione);
			String matricola = lav.getMatricolainps();
			posizione.setMatricolainps(matricola);
		}
		Profilolavoratore profilo;
		// Only Error is caught, not Exception. If an Error is thrown anywhere in this block, it is
		// logged and the partly filled position is still returned; an ordinary exception
		// propagates to the caller.
		try {
			LOGGER.log(Level.FINE, "Calling Lavoratore.getToProfilolavoratore() per IdLavoratore " + lav.getIdlavoratore() + " con IdProfilo " + lav.getIdprofilo());
			profilo = lav.getToProfilolavoratore();
			posizione.setToProfilolavoratore(profilo);

			LOGGER.log(Level.FINE, "Calling Lavoratore.updateFromProfilo() per IdLavoratore " + lav.getIdlavoratore());
			updateFromProfilo(lav, posizione, profilo);
			LOGGER.log(Level.FINE, "...updated");
			// New positions start in state id 1; setChiusa later moves a position to state id 2.
			Statoposizione statoposizione = Statoposizione.get(1);
			posizione.setToStatoposizione(statoposizione);
			posizione.setUltimamodifica(DateUtils.getTodayDate());
			LOGGER.log(Level.FINE, "Committing PosizioneLavoratore...");
			// This first commit stores the position before the civil status is read, so it stays
			// saved even if a later step fails.
			CayennePoConnection.myCommit(0);
			LOGGER.log(Level.FINE, "...committed " + posizione.toString());
			Personafisica pf = lav.getToPersonafisica_2();
			LOGGER.log(Level.FINE, "...2");

			// The physical person is dereferenced without a check, so the worker must have one.
			Statocivile statocivile = pf.getToStatocivile();
			if (statocivile != null) {
				posizione.setIdstatocivile(statocivile.getIdstatocivile());
			}
			CayennePoConnection.myCommit(0);
			LOGGER.log(Level.INFO, "...committed again");
			// The pension-fund rows are derived from the position only after both commits.
			Posizioneprevfondo.updateFromPosLav(posizione);
		} catch (Error e) {
			LOGGER.log(Level.SEVERE, "Error calling Lavoratore.getToProfilolavoratore(): " + e.getMessage());
		}
		return posizione;
	}



	/**
	 * Only subordinate workers take the working schedule from their profile. A null profile or a
	 * profile without a schedule leaves the position's schedule unset.
	 */
	private static void updateFromProfilo(Lavoratore lav, Posizionelavoratore posizione, Profilolavoratore profilo) {
		if (profilo != null) {
			if (lav.isSubordinato()) {
				// Orario da profilo
				Orario orario = profilo.getToOrario();
				if (orario != null) {
					posizione.setIdorario(orario.getIdorario());
					posizione.setToOrario(orario);
				}
			}
		}
	}

	/**
	 * Returns the earliest position by year, month and id, or null when the worker has none.
	 */
	public static Posizionelavoratore getFirst(Lavoratore l) {
		Posizionelavoratore result = null;
		List<Posizionelavoratore> list = Posizionelavoratore.getPosizioneLavoratoreOrderedList(l);
		if (list != null && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * Same as getFirst, restricted to one reference year.
	 */
	public static Posizionelavoratore getFirst(Lavoratore l, int anno) {
		Posizionelavoratore result = null;
		List<Posizionelavoratore> list = Posizionelavoratore.getPosizioneLavoratoreOrderedList(l, anno);
		if (list != null && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * Walks the year's positions from the latest back and returns the first one whose isNfor is
	 * false. Parasubordinate positions always count as in force, because isNfor is false without a
	 * subordinate row. The result is null when every position is flagged or the year has none.
	 */
	public static Posizionelavoratore getLastInForza(Lavoratore l, int anno) {
		if (l != null) {
			List<Posizionelavoratore> list = Posizionelavoratore.getPosizioneLavoratoreOrderedList(l, anno);
			for (int i = list.size() - 1; i >= 0; i--) {
				Posizionelavoratore posLav = list.get(i);
				if (!(posLav.isNfor())) {
					return posLav;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the last element in year/month/id order, so when a month holds several positions the
	 * one with the highest id wins.
	 */
	public static Posizionelavoratore getLastAbs(Lavoratore l) {
		if (l!= null) {
			List<Posizionelavoratore> list = Posizionelavoratore.getPosizioneLavoratoreOrderedList(l);
			return ListUtils.getLast(list);
		}
		return null;
	}

	/**
	 * The worker must not be null; this helper and the yearly overload below have no null check.
	 */
	private static List<Posizionelavoratore> getPosizioneLavoratoreOrderedList(Lavoratore l) {
		String query = "SELECT * FROM POSIZIONELAVORATORE WHERE  IDLAVORATORE = " + l.getIdlavoratore() + ORDER_BY_3;
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		final List<Posizionelavoratore> posizioni = CayennePoConnection.performQuery(rawSelect);
		return posizioni;
	}

	private static List<Posizionelavoratore> getPosizioneLavoratoreOrderedList(Lavoratore l, int anno) {
		String query = "SELECT * FROM POSIZIONELAVORATORE WHERE  IDLAVORATORE = " + l.getIdlavoratore() + " AND ANNORIFERIMENTO = "+anno+ ORDER_BY_3;
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		final List<Posizionelavoratore> posizioni = CayennePoConnection.performQuery(rawSelect);
		return posizioni;
	}

	/**
	 * Runs a join on every call and caches nothing. isSub, isPara, getLogger and many others call
	 * it repeatedly. If several subordinate rows share the id, the first one returned wins.
	 */
	public Posizionesubordinato getToPosizionesubordinato() {
		Posizionesubordinato pos_sub = null;
		String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE AND POSIZIONELAVORATORE.IDPOSIZIONE = "
				+ this.getIdposizione();
		SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
		List<Posizionesubordinato> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			pos_sub = list.get(0);
		}
		return pos_sub;
	}

	/**
	 * Same pattern as getToPosizionesubordinato, for the parasubordinate extension table.
	 */
	public Posizioneparasubordinato getToPosizioneparasubordinato() {
		Posizioneparasubordinato pos_para = null;
		String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONEPARASUBORDINATO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONEPARASUBORDINATO.IDPOSIZIONE AND POSIZIONELAVORATORE.IDPOSIZIONE = "
				+ this.getIdposizione();
		SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		List<Posizioneparasubordinato> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			pos_para = list.get(0);
		}
		return pos_para;
	}

	/**
	 * Ritorna tutte le posizioni lavoratore dell'anno, ordinate per mese
	 */
	public static List<Posizionelavoratore> getListPosizioniAnno(Lavoratore l, int anno) {
		// Month 0 switches off the month filter in getList, so the whole year comes back ordered.
		return getList(l, 0, anno);
	}

	/**
	 * Ritorna le posizioni lavoratore dell'anno (e del mese, se indicato), ordinate per mese
	 */
	public static List<Posizionelavoratore> getList(Lavoratore l, int mese, int anno) {
		List<Posizionelavoratore> list = null;
		if (l != null) {
			Integer idlavoratore = l.getIdlavoratore();
			String query = "SELECT * FROM POSIZIONELAVORATORE WHERE IDLAVORATORE = " + idlavoratore;
			if (mese > 0) {
				query += " AND MESERIFERIMENTO = " + mese;
			}
			query += " AND ANNORIFERIMENTO = " + anno + ORDER_BY_3;
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * No join is used, so subordinate and parasubordinate positions of the company both come back,
	 * ordered by year, month and id.
	 */
	public static List<Posizionelavoratore> getList(Impresa impresa, int mese, int anno) {
		List<Posizionelavoratore> list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM POSIZIONELAVORATORE WHERE IDIMPRESA = " + idimpresa;
			if (mese > 0) {
				query += " AND MESERIFERIMENTO = " + mese;
			}
			query += " AND ANNORIFERIMENTO = " + anno + ORDER_BY_3;
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Ritorna la posizione immediatamente precedente del lavoratore.
	 */
	@Deprecated
	public Posizionelavoratore getPrecedente() {
		List<Posizionelavoratore> list = this.getPosizioniPrevedentiReverseOrdered();
		Posizionelavoratore pos = null;
		if (list != null && list.size() >= 1) {
			pos = list.get(0);

		}
		return pos;

	}

	/**
	 * Returns null when this is the first subordinate position, and also when this position is not
	 * subordinate, because it then never appears in the list.
	 */
	public Posizionelavoratore getPrecedenteFromId() {
		// getAll returns subordinate positions oldest first; the one just before this is returned.
		List<Posizionelavoratore> list = Posizionelavoratore.getAll(this.getToLavoratore());
		Posizionelavoratore pos = null;
		if (list != null && list.size() >= 1) {
			Posizionelavoratore prev = null;
			for (Posizionelavoratore p : list) {
				// Ids are compared with intValue because Integer objects are compared by reference
				// under ==.
				if (p.getIdposizione().intValue() == this.getIdposizione().intValue()) {
					pos = prev;
					break;
				}
				prev = p;
			}

		}
		return pos;

	}

	/**
	 * Ritorna la posizione del mese precedente (solo per i subordinati).
	 */
	@Deprecated
	public Posizionelavoratore getMesePrecedente() {
		Posizionelavoratore pos_prec = null;
		Lavoratore l = this.getToLavoratore();
		Subordinato sub = l.getToSubordinato();
		if (sub != null) {
			GregorianCalendar gc = this.getCalendarPrimoDelMese();
			gc.add(Calendar.MONTH, -1);
			int anno2 = gc.get(Calendar.YEAR);
			int mese2 = gc.get(Calendar.MONTH) + 1;
			pos_prec = Posizionelavoratore.get(l, mese2, anno2);
		}

		return  pos_prec;
	}

	/**
	 * For January this returns null, so the search never crosses into the previous year.
	 */
	public Posizionelavoratore getMesePrecedenteStessoAnno() {
		Posizionelavoratore pos_prec = null;
		int mese  = this.getMeseriferimento().shortValue();
		if (mese != 1) {
			pos_prec = this.getMesePrecedente();
		}
		return pos_prec;
	}

	/**
	 * Subordinate workers get December of the previous year directly. Other workers get the last
	 * position of the previous year in year/month/id order, whichever month that falls in.
	 */
	public Posizionelavoratore getDicembrePrecedente() {
		Posizionelavoratore pos_prec = null;
		Lavoratore l = this.getToLavoratore();
		Subordinato sub = l.getToSubordinato();
		int anno = this.getAnnoriferimento();
		if (sub != null) {
			pos_prec = Posizionelavoratore.get(l, 12, anno-1);
		} else {
			List<Posizionelavoratore> list = Posizionelavoratore.getListPosizioniAnno(l, anno-1);
			if (list != null &&  list.size() >= 1) {
				pos_prec = list.get(list.size() -1);
			}
		}
		return  pos_prec;
	}

	/**
	 * Ritorna le posizioni lavoratore a partire da idlavoratore e anno
	 */
	public static List<Posizionelavoratore> getPerAnno(Lavoratore l, int anno) {
		List<Posizionelavoratore> list = null;
		Integer idlavoratore = l.getIdlavoratore();
		String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Ritorna la prima posizione del lavoratore per mese/anno.
	 */
	@Deprecated
	public static Posizionelavoratore get(Lavoratore l, int mese, int anno) {
		Posizionelavoratore pos = null;
		List<Posizionelavoratore> list = Posizionelavoratore.getListPosizioniMese(l, mese, anno);
		if (list != null && list.size() > 0) {
			pos = list.get(0);
		}
		return pos;
	}

	/**
	 * Same query as getPerAnno, but a null worker gives null instead of failing.
	 */
	public static List<Posizionelavoratore> get(Lavoratore l, int anno) {
		List<Posizionelavoratore> list = null;
		if (l != null) {
			Integer idlavoratore = l.getIdlavoratore();
			String query2 = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE WHERE " //$NON-NLS-1$
					+ "POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno; //$NON-NLS-1$  //$NON-NLS-2$
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query2);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}


	/**
	 * Passing 0 for the month and the year switches off both filters, so this returns every
	 * subordinate and parasubordinate position of the company.
	 */
	public static List<Posizionelavoratore> getAll(Impresa impresa) {
		return getAll(impresa, 0, 0, false);
	}

	public static List<Posizionelavoratore> getAll(Impresa impresa, int anno) {
		return getAll(impresa, 0, anno, false);
	}

	public static List<Posizionelavoratore> getAll(Impresa impresa, int mese, int anno) {
		return getAll(impresa, mese, anno, false);
	}

	/**
	 * Runs the subordinate and parasubordinate queries separately and merges the results with
	 * ListUtils.merge. Positions with neither extension row are not included.
	 */
	public static List<Posizionelavoratore> getAll(Impresa impresa, int mese, int anno, boolean soloSimulazioni) {
		List<Posizionelavoratore> list1 = getAllSub(impresa, mese, anno, soloSimulazioni);
		List<Posizionelavoratore> list2 = getAllPara(impresa, mese, anno, soloSimulazioni);
		List<Posizionelavoratore> list3 = ListUtils.merge(list1, list2);
		return list3;
	}


	/**
	 * The inner join with POSIZIONEPARASUBORDINATO keeps only parasubordinate positions. A month
	 * outside 1..12 or a non-positive year drops that filter. No ORDER BY is applied.
	 */
	public static List<Posizionelavoratore> getAllPara(Impresa impresa, int mese, int anno, boolean soloSimulazioni) {
		List<Posizionelavoratore> list = null;
		if (impresa != null) {
			Integer idImpresa = impresa.getIdimpresa();
			String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE, POSIZIONEPARASUBORDINATO";
			query += " WHERE POSIZIONELAVORATORE.IDIMPRESA = " + idImpresa;
			query += " AND POSIZIONELAVORATORE.IDPOSIZIONE =  POSIZIONEPARASUBORDINATO.IDPOSIZIONE";
			if (mese >= 1 && mese <= 12) {
				query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese;
			}
			if (anno > 0) {
				query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			}
			if (soloSimulazioni) {
				query += " AND POSIZIONELAVORATORE.SIMULAZIONE = 1";
			}
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Mirror of getAllPara, joined with POSIZIONESUBORDINATO.
	 */
	public static List<Posizionelavoratore> getAllSub(Impresa impresa, int mese, int anno, boolean soloSimulazioni) {
		List<Posizionelavoratore> list = null;
		if (impresa != null) {
			Integer idImpresa = impresa.getIdimpresa();
			String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO";
			query += " WHERE POSIZIONELAVORATORE.IDIMPRESA = " + idImpresa;
			query += " AND POSIZIONELAVORATORE.IDPOSIZIONE =  POSIZIONESUBORDINATO.IDPOSIZIONE";
			if (mese >= 1 && mese <= 12) {
				query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese;
			}
			if (anno > 0) {
				query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			}
			if (soloSimulazioni) {
				query += " AND POSIZIONELAVORATORE.SIMULAZIONE = 1";
			}
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/** Ritorna tutte le posizioni lavoratore subordinate di una sede */
	@Deprecated
	public static List<Posizionelavoratore> getAll(Sedeimpresa sede, int mese, int anno) {
		List<Posizionelavoratore> list = null;
		if (sede != null && anno > 0) {
			Integer idimpresa = sede.getIdimpresa();
			Short idsedeimpresa = sede.getIdsedeimpresa();
			String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE POSIZIONELAVORATORE.IDIMPRESA = " + idimpresa + " AND POSIZIONELAVORATORE.IDSEDEIMPRESA = " + idsedeimpresa + " AND POSIZIONELAVORATORE.IDPOSIZIONE =  POSIZIONESUBORDINATO.IDPOSIZIONE AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			if (mese > 0) {
				query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese;
			}
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Each call runs the subordinate join query once.
	 */
	public boolean isSub() {
		boolean b = false;
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		if (pos_sub != null) {
			b = true;
		}
		return b;
	}

	public boolean isPara() {
		boolean b = false;
		Posizioneparasubordinato pos_para = this.getToPosizioneparasubordinato();
		if (pos_para != null) {
			b = true;
		}
		return b;
	}

	/**
	 * Returns null when the position has no family unit.
	 */
	public Short getComponenti() {

		Nucleofamiliare nucleo = this.getToNucleofamiliare();
		Short s = null;
		if (nucleo != null) {
			s = nucleo.getComponenti();
		}
		return s;
	}


	/**
	 * Restituisce la situazione previdenziale relativa a questa posizione e al tipo di foglio indicato.
	 */
	public Posizioneprevidenziale _getToSituazioneprevidenziale(int idtipofoglio) {
		Posizioneprevidenziale situazione = Posizioneprevidenziale.get(this, idtipofoglio);
		return situazione;
	}

	public Posizionefiscale _getToSituazionefiscale(int idtipofoglio) {
		Posizionefiscale situazione = null;
		situazione = Posizionefiscale.get(this, idtipofoglio);
		return situazione;
	}

	public Posizionefiscaledetraz getToSituazionefiscaledetraz() {
		Posizionefiscaledetraz situazione = null;
		Integer idposizione = this.getIdposizione();
		situazione = Posizionefiscaledetraz.get(idposizione);
		return situazione;
	}

	public Posizionefamiliare getToPosizionefamiliare() {
		Posizionefamiliare situazione = null;
		Integer idposizione = this.getIdposizione();
		situazione = Posizionefamiliare.get(idposizione);
		return situazione;
	}


	/**
	 * Restituisce la situazione Inail relativa a questa situazione lavorativa, e al tipo di foglio definito.
	 */
	public Posizioneinail getToSituazioneinail(int idtipofoglio) {
		// Posizioneinail.getList can match several rows; only the first is used.
		Posizioneinail situazione = ListUtils.getFirst(Posizioneinail.getList(this, idtipofoglio));
		return situazione;
	}

	/**
	 * Ritorna lo scatto relativo alla posizione considerata
	 */
	public Posizionescatto getToPosizionescatto() {
		Integer idposizione = getIdposizione();
		Posizionescatto pos_scatto = Posizionescatto.get(idposizione);
		return pos_scatto;
	}

	/**
	 * The worker relationship must resolve, because it is dereferenced.
	 */
	public Personafisica getToPersonafisica_2() {
		return this.getToLavoratore().getToPersonafisica_2();
	}

	/**
	 * If resolving the worker relationship throws, the worker is fetched again by its stored id
	 * and that worker's company is used. The result is null when the id is null or matches no
	 * worker.
	 */
	public Impresa getImpresa() {
		Impresa impresa = null;
		try{
			Lavoratore l = getToLavoratore();
			if (l != null){
				impresa = l.getToImpresa_2();
			}
		} catch (Exception ex){
			Integer idlav = getIdlavoratore();
			if (idlav != null){
				Lavoratore l_refetched = Lavoratore.get(idlav);
				if (l_refetched != null){
					impresa = l_refetched.getToImpresa_2();
				}
			}
		}
		return impresa;
	}

	/**
	 * Looks the position up by primary key through Cayenne.objectForPK on the shared context. A
	 * null key gives null without a lookup.
	 */
	public static Posizionelavoratore get(Integer pk) {
		Posizionelavoratore pos = null;
		if (pk != null) {
			pos = (Posizionelavoratore) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Posizionelavoratore", pk);
		}
		return pos;
	}

	public List<Datoretributivo> getDatoretributivoArrayNoCache() {
		// Ordering by start date lets getTimeIntervalList return intervals in chronological order.
		String query = "SELECT * FROM DATORETRIBUTIVO WHERE IDPOSIZIONE = " + getIdposizione() + " ORDER BY DAL ASC";
		SQLTemplate selectQuery = new SQLTemplate(Datoretributivo.class, query);
		List<Datoretributivo> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Alias of getGiornoFineMese.
	 */
	public Calendar getCalendarUltimoDelMese() {
		return getGiornoFineMese();
	}

	/**
	 * Ritorna il primo giorno del mese di riferimento della posizione
	 */
	public GregorianCalendar getCalendarPrimoDelMese() {
		// A new GregorianCalendar starts at the current instant, and only year, month and day are
		// overwritten. The time of day therefore stays at "now", which affects compareTo in
		// isAfter. The stored month is 1-based, so 3 becomes Calendar.MONTH 2, which is March.
		GregorianCalendar gc = new GregorianCalendar();
		int anno = this.getAnnoriferimento();
		int mese = this.getMeseriferimento().shortValue() - 1;
		gc.set(Calendar.YEAR, anno);
		gc.set(Calendar.MONTH, mese);
		gc.set(Calendar.DAY_OF_MONTH, 1);
		return gc;
	}

	public Calendar getGiornoFineMese() {
		Short mese = this.getMeseriferimento();
		Integer anno = this.getAnnoriferimento();
		Calendar cal = DateUtils.getCalLastDayOfMonth(mese.shortValue(), anno);
		return cal;
	}

	public int getGiornoFineMeseAsInt() {
		int giorniFineMese = DateUtils.getLastDayOfTheMonthNumber(this.getMeseriferimento().shortValue(), this.getAnnoriferimento());
		return giorniFineMese;
	}

	// Restituisce le posizioni lavoratore del lavoratore per mese/anno
	private static List<Posizionelavoratore> getListPosizioni(Lavoratore l, int mese, int anno) {
		return getListPosizioni(l, mese, anno, false);
	}

	// Restituisce le posizioni lavoratore del lavoratore per mese/anno, eventualmente solo le simulazioni
	private static List<Posizionelavoratore> getListPosizioni(Lavoratore lav, int mese, int anno, boolean soloSimulazioni) {
		List<Posizionelavoratore> list = null;
		if (lav != null) {
			Integer idLav = lav.getIdlavoratore();
			final String query = "SELECT * FROM POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.IDLAVORATORE = " + idLav;
			final StringBuilder sb = new StringBuilder(query);
			if (mese >= 1 && mese <= 12) {
				sb.append(" AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese);
			}
			if (anno > 0) {
				sb.append(" AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno);
			}
			if (soloSimulazioni) {
				sb.append(" AND POSIZIONELAVORATORE.SIMULAZIONE = 1");
			}
			sb.append(Posizionelavoratore.ORDER_BY_3);
			SQLTemplate selectQuery = new SQLTemplate(Posizionelavoratore.class, sb.toString());
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Ritorna TUTTE le posizioni lavoratore dell'anno, ordinate per mese
	 *
	 */
	@Deprecated
	private static List<Posizionelavoratore> getListPosizioni(Lavoratore l, int anno) {
		return getListPosizioni(l, 0, anno);
	}

	/**
	 * Ritorna gli id delle posizioni lavoratore dell'anno, separati da virgola
	 *
	 */
	@Deprecated
	public static String getListIdPosizioni(Lavoratore l, int anno) {
		List<Posizionelavoratore> list = Posizionelavoratore.getListPosizioni(l, anno);
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Posizionelavoratore pos = (Posizionelavoratore) iter.next();
				Integer id = pos.getIdposizione();
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(id);
			}
		}
		return sb.toString();
	}

	@Deprecated
	public Datoretributivo getFirstDatoRetributivo() {
		Datoretributivo dato = null;
		// Which row counts as first follows the ordering of Datoretributivo.getAll, not the DAL
		// ordering of getDatoretributivoArrayNoCache.
		List<Datoretributivo> list = Datoretributivo.getAll(this);
		dato = ListUtils.getFirst(list);
		return dato;
	}

	public Datoretributivo getLastDatoRetributivo() {
		Datoretributivo dato = null;
		List<Datoretributivo> list = Datoretributivo.getAll(this);
		dato = ListUtils.getLast(list);
		return dato;
	}

	/**
	 * The returned date carries the current time of day, taken from getCalendarPrimoDelMese.
	 */
	public Date getDataPriomoDelMese() {
		Date d = this.getCalendarPrimoDelMese().getTime();
		return d;
	}

	public Date getDataUltimoDelMese() {
		Date d = this.getCalendarUltimoDelMese().getTime();
		return d;
	}

	public Date getData15DelMese() {
		// Built through DateUtils.createCal with day 15 of the reference month and year.
		Calendar cal = DateUtils.createCal(15, this.getMeseriferimento().shortValue(), this.getAnnoriferimento());
		Date d = cal.getTime();
		return d;
	}

	/**
	 * Ritorna la data di fine massima tra i dati retributivi della posizione.
	 */
	public Calendar getCalDatoRetribMaxAssolutoMese() {
		Calendar cal = null;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if (list != null) {
			Iterator<Datoretributivo> iter = list.iterator();
			while (iter.hasNext()) {
				Datoretributivo dato = iter.next();
				Date al = dato.getAl();
				Calendar calAl = DateUtils.date2Calendar(al);
				if (cal == null) {
					cal = calAl;
				} else {
					if (calAl != null && calAl.compareTo(cal) > 0) {
						cal = calAl;
					}
				}
			}
		}
		return cal;
	}

	/**
	 * Ritorna la data di inizio minima tra i dati retributivi della posizione.
	 */
	public Calendar getCalDatoRetribMinAssolutoMese() {
		Calendar cal = null;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if (list != null) {
			Iterator<Datoretributivo> iter = list.iterator();
			while (iter.hasNext()) {
				Datoretributivo dato = iter.next();
				Date dal = dato.getDal();
				Calendar calDal = DateUtils.date2Calendar(dal);
				if (cal == null) {
					cal = calDal;
				} else {
					if (calDal != null && calDal.compareTo(cal) < 0) {
						cal = calDal;
					}
				}
			}
		}
		return cal;
	}

	// Calcola i numeri delle settimane Uniemens del mese di riferimento
	public List<Integer> getWeekUniemensIndexList() {
		if (week_index_list == null) {
			week_index_list = new ArrayList<Integer>();
			int anno = this.getAnnoriferimento();
			int mese = this.getMeseriferimento().shortValue();
			TimeInterval ti_mese = TimeInterval.factoryMese(mese, anno);
			List<TimeInterval> list = ti_mese.splitInWeeks();
			for (TimeInterval ti : list) {
				int week_number = ti.getWeekNumberEnd();
				week_index_list.add(week_number);
			}
		}
		return week_index_list;
	}

	public List<Posizioneinail> getPosizioneinailArrayNoCache() {
		final Integer idposizione = this.getIdposizione();
		final String query = "SELECT * FROM POSIZIONEINAIL WHERE IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(Posizioneinail.class, query);
		final List list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public List<Posizioneprevidenziale> getPosizioneprevidenzialeArrayNoCache() {
		Integer idposizione = this.getIdposizione();
		String query = "SELECT * FROM POSIZIONEPREVIDENZIALE WHERE IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(Posizioneprevidenziale.class, query);
		List<Posizioneprevidenziale> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public List<Posizioneprevidenzialealtro> getPosizioneprevidenzialealtroArrayNoCache() {
		Integer idposizione = this.getIdposizione();
		String query = "SELECT * FROM POSIZIONEPREVIDENZIALEALTRO WHERE IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(Posizioneprevidenzialealtro.class, query);
		List<Posizioneprevidenzialealtro> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Returns a raw list of TfrMese rows for this position.
	 */
	public List getTfrmeseArrayNoCache() {
		final Integer idposizione = this.getIdposizione();
		final String query = "SELECT * FROM TFR_MESE WHERE IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(TfrMese.class, query);
		final List list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public List<Posizionefiscale> getPosizionefiscaleArrayNoCache() {
		final Integer idposizione = this.getIdposizione();
		final String query = "SELECT * FROM POSIZIONEFISCALE WHERE IDPOSIZIONE = " + idposizione;
		final SQLTemplate rawSelect = new SQLTemplate(Posizionefiscale.class, query);
		final List list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Picks the subordinate log first, then the parasubordinate one. If neither extension row
	 * exists, it returns null after running both queries.
	 */
	public LogXmlPaghe getLogger() {
		LogXmlPaghe logger = null;
		if (this.isSub()) {
			logger = Global.logSub;
		} else if (this.isPara()) {
			logger = Global.logPara;
		}
		return logger;
	}

	/**
	 * Ricava la stringa con i campi IDPOSIZIONE delle posizioni lavoratori contenute nella list
	 */
	public static String getIdPosFromPosList(List<Posizionelavoratore> posizioni) {
		String csv = null;
		if (posizioni != null) {
			List<Integer> list = new ArrayList<Integer>();
			Iterator<Posizionelavoratore> iter = posizioni.iterator();
			while (iter.hasNext()) {
				Posizionelavoratore element = iter.next();
				Integer id = element.getIdposizione();
				list.add(id);
			}
			if (list.size() > 0) {
				csv = StringUtils.list2Csv(list, 10);
			}
		}
		return csv;
	}

	// Ritorna tutte le posizioni lavoratore dell'impresa
	public static List<Posizionelavoratore> getList(Impresa impresa) {
		List<Posizionelavoratore> list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM POSIZIONELAVORATORE WHERE IDIMPRESA = " + idimpresa;
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	// Ritorna tutte le posizioni lavoratori per un lavoratore
	public static List<Posizionelavoratore> getList(Lavoratore l) {
		List<Posizionelavoratore> list = null;
		if (l != null) {
			Integer idlav = l.getIdlavoratore();
			String query = "SELECT * FROM POSIZIONELAVORATORE WHERE IDLAVORATORE = " + idlav;
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Cancella le posizioni lavoratore contenute nella list
	 */
	public static DbResults deleteAll(List<Posizionelavoratore> posizioni) {
		DbResults results = new DbResults();
		if (posizioni != null) {
			for (Posizionelavoratore poslav : posizioni) {
				DbResults r = Posizionelavoratore.delete(poslav);
				results.add(r);
			}
		}
		return results;
	}

	/**
	 * Cancella tutte le posizioni di un lavoratore, qualunque sia il tipo di dipendenza
	 */
	public static DbResults deleteAll(Lavoratore l) {
		boolean bIsParasub = false;
		DbResults results = new DbResults();
		if (l != null) {
			// The position ids are collected before anything is deleted, so
			// Cedolino.forceDeleteAll can still target those payslips after the positions are
			// gone.
			List<Integer> ids = l.getIdListPosizioni();
			// The subordinate or parasubordinate branch of the forced cleanup is chosen from this
			// flag, read before any deletion.
			bIsParasub = l.isParasubordinato();
			List<Posizionesubordinato> posizioniSub = Posizionesubordinato.getAllDescOrdered(l, false);
			if (posizioniSub != null) {
				@SuppressWarnings("rawtypes")
				Iterator iterSub = posizioniSub.iterator();
				while (iterSub.hasNext()) {
					Posizionesubordinato element = (Posizionesubordinato) iterSub.next();
					DbResults r = Posizionesubordinato.delete(element);
					results.add(r);
				}
			}
			List<Posizioneparasubordinato> posizioniPara = Posizioneparasubordinato.getAll(l);
			if (posizioniPara != null) {
				@SuppressWarnings("rawtypes")
				Iterator iterPara = posizioniPara.iterator();
				while (iterPara.hasNext()) {
					Posizioneparasubordinato element = (Posizioneparasubordinato) iterPara.next();
					DbResults r = Posizioneparasubordinato.delete(element);
					results.add(r);
				}
			}
			Cedolino.forceDeleteAll(ids);
			results.add(CayennePoConnection.myCommit(0));
			// Cancellazione forzata delle posizioni rimaste
			if (bIsParasub) {
				Parasubordinato para = l.getToParasubordinato();
				List<Posizioneparasubordinato> list1 = Lavoratore.checkTableIntegrityByQuery(para);
				List<Posizionelavoratore> list3 = Lavoratore.checkTableIntegrity3(l);
				Posizionelavoratore.forceDeletePosPara(list1, false);
				Posizionelavoratore.forceDeletePosLav(list3);
			} else {
				Subordinato sub = l.getToSubordinato();
				List<Posizionesubordinato> list1 = Lavoratore.checkTableIntegrityByQuery(sub);
				List<Posizionelavoratore> list3 = Lavoratore.checkTableIntegrity3(l);
				Posizionelavoratore.forceDeletePosSub(list1, false);
				Posizionelavoratore.forceDeletePosLav(list3);
			}
			results.add(CayennePoConnection.myCommit(0));
		}
		return results;
	}

	/** Ritorna tutte le posizionelavoratore di una sede */
	public static List<Posizionelavoratore> getList(Sedeimpresa sede) {
		List<Posizionelavoratore> list = null;
		if (sede != null) {
			Integer idimpresa = sede.getIdimpresa();
			Short idsede = sede.getIdsedeimpresa();
			// The site id is matched together with the company id, because the site key is scoped
			// to the company.
			String query = "SELECT * FROM POSIZIONELAVORATORE WHERE IDIMPRESA = " + idimpresa + " AND IDSEDEIMPRESA = " + idsede;
			SQLTemplate selectQuery = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Verifica integrita' di una posizione
	 */
	public static boolean checkTableIntegrity(Posizionelavoratore pos) {
		// A null position counts as consistent. The method returns false only when the stored
		// worker id does not resolve to a worker.
		boolean b = true;
		if (pos != null) {
			Integer idlavoratore = pos.getIdlavoratore();
			Lavoratore l = Lavoratore.get(idlavoratore);
			if (l == null) {
				b = false;
			}
		}
		return b;
	}

	/**
	 * Verifica integrita' di una lista di posizioni
	 */
	public static boolean checkTableIntegrity(List posizioni) {
		// Stops at the first inconsistent position. A null or empty list counts as consistent.
		if (posizioni != null) {
			Iterator iter = posizioni.iterator();
			while (iter.hasNext()) {
				Posizionelavoratore pos = (Posizionelavoratore) iter.next();
				boolean b = Posizionelavoratore.checkTableIntegrity(pos);
				if (!b) {
					return b;
				}
			}
		}
		return true;
	}

	public static DbResults deletePosizioni(List posizioni) {
		DbResults results = new DbResults();
		if (posizioni != null) {
			Iterator iter = posizioni.iterator();
			while (iter.hasNext()) {
				Posizionelavoratore element = (Posizionelavoratore) iter.next();
				// Both extension queries run for each element. The subordinate row takes
				// precedence, and only a position with neither extension row is deleted directly.
				Posizionesubordinato pos_sub = element.getToPosizionesubordinato();
				Posizioneparasubordinato pos_para = element.getToPosizioneparasubordinato();
				if (pos_sub != null) {
					DbResults r = Posizionesubordinato.delete(pos_sub);
					results.add(r);
				} else if (pos_para != null) {
					DbResults r = Posizioneparasubordinato.delete(pos_para);
					results.add(r);
				} else {
					DbResults r = Posizionelavoratore.delete(element);
					results.add(r);
				}
			}
		}
		return results;
	}


	/**
	 * Resolves the place-of-work code in order. A foreign state gives its revenue-agency id as
	 * text. Otherwise the stored municipality gives its cadastral code; otherwise the company
	 * site's municipality does. Exceptions in the state or site step are logged and swallowed, and
	 * the result is null when nothing matches.
	 */
	public String getCodCatastalePrestazione() {
		String cod = null;
		 try {
			Statoestero stato = this.getToStatoPrestazione();
			if (stato != null && stato.isEstero()) {
				cod = String.valueOf(stato.getIdagenziaentrate());
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			e.printStackTrace();
			LOGGER.log(Level.SEVERE, "Problemi con la posizione " + this.getIdposizione());
		}
		// This branch also runs when the state lookup threw, because cod is still null then.
		if (cod == null) {
			Comune comune = this.getToComunePrestazione();
			if (comune != null) {
				cod = comune.getCodcatastale();
			} else {
				 try {
					Sedeimpresa sede = this.getToSedeimpresa();
					comune = sede.getToSedeComune();
					if (comune != null) {
						cod = comune.getCodcatastale();
					}
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
					e.printStackTrace();
					LOGGER.log(Level.SEVERE, "Problemi con la posizione " + this.getIdposizione());
				}
			}
		}
		return cod;
	}


	/**
	 * False when there are no salary-data rows. Otherwise true only if every row's isIntervalloOk
	 * is true. The loop checks every row rather than stopping at the first failure.
	 */
	public boolean isDatiRetribOk() {
		boolean b = false;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if (list != null && list.size() > 0) {
			b = true;
			for (Datoretributivo dato : list) {
				boolean b2 = dato.isIntervalloOk();
				b = b && b2;
			}
		}
		return b;
	}

	public static enum TIPO_POSIZIONE {
		POSIZIONE_LAVORATORE, POSIZIONE_SUBORDINATO, POSIZIONE_PARASUBORDINATO
	}

	/**
	 * Removes every child of the listed parasubordinate positions with bulk SQL through
	 * forceDelete. When bDoubleDelete is set, it also deletes their salary data and the
	 * parasubordinate rows through the data context. Then it issues a bulk DELETE on
	 * POSIZIONEPARASUBORDINATO and commits. It returns true whatever forceDelete reported.
	 */
	public static boolean forceDeletePosPara(List<Posizioneparasubordinato> list, boolean bDoubleDelete) {
		String csv_list = Posizioneparasubordinato.getIdPosFromPosListForQuery(list);
		Posizionelavoratore.forceDelete(csv_list);
		if (bDoubleDelete) {
			if (list != null) {
				for (Posizioneparasubordinato pos_para : list) {
					Integer idpos = pos_para.getIdposizione();
					List<Datoretributivo> dati = Datoretributivo.getAll(idpos);
					if (dati != null) {
						for (Datoretributivo dato : dati) {
							Datoretributivo.delete(dato);
						}
					}
					Posizioneparasubordinato.delete(pos_para);
				}
			}
		}
		String q30 = "DELETE FROM POSIZIONEPARASUBORDINATO WHERE IDPOSIZIONE IN (" + csv_list + ")";
		SQLTemplate deleteQuery30 = new SQLTemplate(Posizioneparasubordinato.class, q30);
		CayennePoConnection.getDataContext().performGenericQuery(deleteQuery30).firstUpdateCount();
		CayennePoConnection.myCommit(0);
		return true;
	}

	/**
	 * Same sequence as forceDeletePosPara, for subordinate rows and the POSIZIONESUBORDINATO
	 * table.
	 */
	public static boolean forceDeletePosSub(List<Posizionesubordinato> list, boolean bDoubleDelete) {
		String csv_list = Posizionesubordinato.getIdPosFromPosListForQuery(list);
		Posizionelavoratore.forceDelete(csv_list);
		if (bDoubleDelete) {
			if (list != null) {
				for (Posizionesubordinato pos_sub : list) {
					Integer idpos = pos_sub.getIdposizione();
					List<Datoretributivo> dati = Datoretributivo.getAll(idpos);
					if (dati != null) {
						for (Datoretributivo dato : dati) {
							Datoretributivo.delete(dato);
						}
					}
					Posizionesubordinato.delete(pos_sub);
				}
			}
		}
		String q30 = "DELETE FROM POSIZIONESUBORDINATO WHERE IDPOSIZIONE IN (" + csv_list + ")";
		SQLTemplate deleteQuery30 = new SQLTemplate(Posizionesubordinato.class, q30);
		CayennePoConnection.getDataContext().performGenericQuery(deleteQuery30).firstUpdateCount();
		CayennePoConnection.myCommit(0);
		return true;
	}

	/**
	 * Builds the id list with Posizionesubordinato.getIdPosFromPosLavListForQuery and clears the
	 * children with forceDelete. Each position's salary data is then deleted, and the position
	 * goes through delete, which commits on its own. A final bulk DELETE removes any
	 * POSIZIONELAVORATORE rows still present. A null list does nothing and still returns true.
	 */
	public static boolean forceDeletePosLav(List<Posizionelavoratore> list) {
		if (list != null) {
			String csv_list = Posizionesubordinato.getIdPosFromPosLavListForQuery(list);
			Posizionelavoratore.forceDelete(csv_list);
			for (Posizionelavoratore pos_lav : list) {
				Integer idpos = pos_lav.getIdposizione();
				List<Datoretributivo> dati = Datoretributivo.getAll(idpos);
				if (dati != null) {
					for (Datoretributivo dato : dati) {
						Datoretributivo.delete(dato);
					}
				}
				Posizionelavoratore.delete(pos_lav);
			}
			CayennePoConnection.myCommit(0);
			String q30 = "DELETE FROM POSIZIONELAVORATORE WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery30 = new SQLTemplate(Posizionelavoratore.class, q30);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery30).firstUpdateCount();
			CayennePoConnection.myCommit(0);
		}
		return true;
	}


	/**
	 * Cancella con query dirette i dati collegati alle posizioni indicate
	 */
	private static boolean forceDelete(String csv_list) {
		boolean b = false;
		try {
			String q1 = "DELETE FROM CEDOLINO_NUMERAZIONE WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery1 = new SQLTemplate(Numerazioneunica.class, q1);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery1).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q2 = "DELETE FROM CEDOLINO WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery2 = new SQLTemplate(Cedolino.class, q2);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery2).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q3 = "DELETE FROM POSIZIONERATEO WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery3 = new SQLTemplate(Posizionerateo.class, q3);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery3).firstUpdateCount();
			CayennePoConnection.myCommit(0);


			String q4 = "DELETE FROM PROGRESSIVOANNO WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery4 = new SQLTemplate(Progressivoanno.class, q4);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery4).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q5_1 = "DELETE FROM POSIZIONEPREV_ALIQUOTAADD WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery5_1 = new SQLTemplate(PosizioneprevAliquotaadd.class, q5_1);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery5_1).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q5_2 = "DELETE FROM POSIZIONEPREVIDENZIALE WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery5_2 = new SQLTemplate(Posizioneprevidenziale.class, q5_2);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery5_2).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q6 = "DELETE FROM POSIZIONEFISCALE WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery6 = new SQLTemplate(Posizionefiscale.class, q6);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery6).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q7 = "DELETE FROM POSIZIONEINAIL WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery7 = new SQLTemplate(Posizioneinail.class, q7);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery7).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q8 = "DELETE FROM POSIZIONEPREVIDENZIALEALTRO WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery8 = new SQLTemplate(Posizioneprevidenzialealtro.class, q8);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery8).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q9 = "DELETE FROM POSIZIONESCATTO WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery9 = new SQLTemplate(Posizionescatto.class, q9);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery9).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q10 = "DELETE FROM POSIZIONEFAMILIARE WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery10 = new SQLTemplate(Posizionefamiliare.class, q10);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery10).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q11 = "DELETE FROM UNIEMENS_POSIZIONE WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery11 = new SQLTemplate(UniemensPosizione.class, q11);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery11).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q13 = "DELETE FROM MUT_POSIZIONELAV WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery13 = new SQLTemplate(MutPosizionelav.class, q13);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery13).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q14 = "DELETE FROM CNCE_IMPONIBILE WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery14 = new SQLTemplate(CnceImponibile.class, q14);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery14).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q15 = "DELETE FROM CNCE_POSIZIONELAVORATORE WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery15 = new SQLTemplate(CncePosizionelavoratore.class, q15);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery15).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q16 = "DELETE FROM SP_DATORETRIBUZIONE WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery16 = new SQLTemplate(SpDatoretribuzione.class, q16);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery16).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q17 = "DELETE FROM SP_POSIZIONESUBORDINATO WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery17 = new SQLTemplate(SpPosizionesubordinato.class, q17);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery17).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			String q18 = "DELETE FROM POSIZIONEFISOLD WHERE IDPOSIZIONE IN (" + csv_list + ")";
			SQLTemplate deleteQuery18 = new SQLTemplate(Posizionefisold.class, q18);
			CayennePoConnection.getDataContext().performGenericQuery(deleteQuery18).firstUpdateCount();
			CayennePoConnection.myCommit(0);

			b = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * One interval per salary-data row, in ascending start-date order. The result is empty, never
	 * null, when there are no rows.
	 */
	public List<TimeInterval> getTimeIntervalList() {
		List<TimeInterval> list = new ArrayList<TimeInterval>();
		List<Datoretributivo> dati = getDatoretributivoArrayNoCache();
		if (dati != null) {
			for (Datoretributivo dato : dati) {
				TimeInterval ti = dato.getTimeInterval();
				list.add(ti);
			}
		}
		return list;
	}

	public Integer getComponentiNucleoFiniAnf() {
		Integer numComponenti = null;
		Personafisica pf = getToPersonafisica_2();
		// getTimeIntervalDaDatoRetrib throws a RuntimeException when the salary-data list is null,
		// so this call can fail the same way.
		TimeInterval ti = getTimeIntervalDaDatoRetrib();
		numComponenti = Parentela.getNumComponentiNucleoAnf(pf, ti);
		return numComponenti;
	}

	public TimeIntervalPaghe getTimeIntervalPagheDaDatoRetri() {
		TimeInterval ti = this.getTimeIntervalDaDatoRetrib();
		TimeIntervalPaghe tip = TimeIntervalPaghe.factory(this.getToLavoratore(), ti);
		return tip;
	}

	/**
	 * Only subordinate workers pass a contract detail; others pass null. The subordinate row and
	 * the interval from the salary data are dereferenced.
	 */
	public TimeIntervalPagheDettaglio getTimeIntervalPagheDettaglioDaDatoRetri() {
		TimeInterval ti = this.getTimeIntervalDaDatoRetrib();
		Contrattodettaglio dettaglio = null;
		Lavoratore lav = this.getToLavoratore();
		if (lav.isSubordinato()) {
			dettaglio = this.getToPosizionesubordinato().getToContrattodettaglio();
		}
		TimeIntervalPagheDettaglio tip = new TimeIntervalPagheDettaglio(lav, dettaglio, ti.getCalStart(), ti.getCalEnd());
		return tip;
	}

	/**
	 * Subordinate positions use the contract period, trimmed to hire and termination dates. Any
	 * other position is treated as parasubordinate and takes the interval from its extension row,
	 * which must exist.
	 */
	public TimeIntervalPaghe getTimeIntervalPagheFromPeriodoContrattuale() {
		TimeIntervalPaghe tip = null;
		if (isSub()) {
			Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
			TimeInterval ti = getTimeIntervalFromPeriodoContrattuale(pos_sub);
			tip = TimeIntervalPaghe.factory(this.getToLavoratore(), ti);
		} else {
			Posizioneparasubordinato pos_para = this.getToPosizioneparasubordinato();
			tip = pos_para.getTimeIntervalPaghe();
		}
		return tip;
	}

	/**
	 * Builds a Mese from the position through Mese.factory. Despite the name, it does not read the
	 * salary data itself.
	 */
	public Mese getTimeIntervalPagheDaDatoRetrib() {
		Mese tip = Mese.factory(this);
		return tip;
	}

	/**
	 * Starts from the subordinate row's interval. The start moves to the hire date when hiring
	 * falls in this reference month, and the end moves to the termination date likewise. Example:
	 * reference March 2024, hired 10 March 2024, so the interval starts on 10 March and keeps its
	 * end.
	 */
	private TimeInterval getTimeIntervalFromPeriodoContrattuale(Posizionesubordinato pos_sub) {
		TimeInterval tip = pos_sub.getTimeInterval();
		if (pos_sub.isAssuntoNelMese()) {
			Calendar calAss = pos_sub.getCalAssunzione();
			boolean b1 = DateUtils.isStessoMese(this.getMeseriferimento().shortValue(), this.getAnnoriferimento().intValue(), calAss);
			if (b1) {
				tip = new TimeInterval(calAss, tip.getCalEnd());
			}
		}
		if (pos_sub.isCessatoNelMese()) {
			Calendar calCess = pos_sub.getCalCessazione();
			boolean b2 = DateUtils.isStessoMese(this.getMeseriferimento().shortValue(), this.getAnnoriferimento().intValue(), calCess);
			if (b2) {
				tip = new TimeInterval(tip.getCalStart(), calCess);
			}
		}
		return tip;
	}

	/**
	 * Covers all salary-data rows, from the earliest start to the latest end, using
	 * DateUtils.getMin and getMax. Example: rows 1–10 March and 11–31 March give 1–31 March. An
	 * empty list returns null.
	 */
	public TimeInterval getTimeIntervalDaDatoRetrib() {

		TimeInterval ti = null;
		final String error = "Errore nella creazione di Datoretributivo.";

		List<Datoretributivo> dati = getDatoretributivoArrayNoCache();
		// A null list throws a RuntimeException instead of returning null, so callers must be
		// ready for it.
		if (dati == null) {
			String error2 = "Nessun DatoRetributivo per la posizione " + this.toString();
			LOGGER.log(Level.WARNING, error2);
			throw new RuntimeException(error2);
		} else {
			Date dal_assoluto = null;
			Date al_assoluto = null;
			for (Datoretributivo dato : dati) {
				Date dal = dato.getDal();
				Date al = dato.getAl();
				dal_assoluto = DateUtils.getMin(dal_assoluto, dal);
				al_assoluto = DateUtils.getMax(al_assoluto, al);
				// The null checks come after the running min and max are updated. They throw only
				// when the current row's date is null and no running value exists yet.
				if (dal == null && dal_assoluto == null) {
					throw new RuntimeException(error + " Dal è Null.");
				}
				if (al == null && al_assoluto == null) {
					throw new RuntimeException(error + " Al è Null.");
				}
			}
			if (dal_assoluto != null && al_assoluto != null) {
				ti = TimeInterval.factory(dal_assoluto, al_assoluto);
			}
			return ti;
		}
	}

	/**
	 * Merges the positions of every company of the data owner. The result is an empty list, never
	 * null, when nothing is found.
	 */
	public static List<Posizionelavoratore> getList(Titolaredati titolare) {
		List<Posizionelavoratore> posizioni_global = new ArrayList<>();
		List<Impresa> imprese = Impresa.getImprese(titolare);
		for (Impresa impresa : imprese) {
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(impresa);
			if (posizioni != null) {
				posizioni_global = ListUtils.merge(posizioni_global, posizioni);
			}
		}
		return posizioni_global;
	}

	/**
	 * Ritorna le posizioni del lavoratore per anno (e mese, se indicato).
	 */
	public static List<Posizionelavoratore> getListPosizioniMese(Lavoratore lav, int mese, int anno) {
		List<Posizionelavoratore> list = null;
		if (lav != null) {
			Integer idlavoratore = lav.getIdlavoratore();
			String query = "SELECT * FROM POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore;
			query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			if (mese > 0) {
				query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese;
			}
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;

	}

	/**
	 * Dice se esiste per un lavoratore un certo mese/anno
	 */
	public static boolean exists(Lavoratore lav, int mese, int anno) {
		boolean b = false;
		List<Posizionelavoratore> list = Posizionelavoratore.getListPosizioniMese(lav, mese, anno);
		if (list != null && list.size() > 0) {
			b = true;
		}
		return b;
	}

	/**
	 * Null when the company is null. Otherwise it holds the ids in query order.
	 */
	public static List<Integer> getIdList(Impresa impresa) {
		List<Integer> ids = null;
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(impresa);
		if (posizioni != null) {
			ids = new ArrayList<Integer>();
			for (Posizionelavoratore posizione : posizioni) {
				Integer id = posizione.getIdposizione();
				ids.add(id);
			}
		}
		return ids;
	}

	/**
	 * Checks if a period is the month where the lavoratore starts.
	 */
	private boolean isMeseAssunzione() {
		boolean b = false;
		if (isSub()) {
			Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
			b = pos_sub.isAssuntoNelMese();
		} else {
			Posizioneparasubordinato pos_para = this.getToPosizioneparasubordinato();
			Parasubordinato para = pos_para.getToParasubordinato();
			int meseDal = DateUtils.getMese(pos_para.getDal());
			int meseAssunz = DateUtils.getMese(para.getAssunzionedata());
			if (meseAssunz == meseDal) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Ritorna la matricola Inps della posizione; se manca registra un avviso (salvo il caso PA con matricola vuota).
	 */
	public String getMatricolaaziendale() {
		String matricola = super.getMatricolainps();
		if (StringUtils.isEmpty(matricola)) {
			// Caso particolare PA - Public Administration
			if (matricola != null && isSubPa() && matricola.equals("")) { //$NON-NLS-1$
				// nessun avviso
			} else {
				Short mese = this.getMeseriferimento();
				Integer anno = this.getAnnoriferimento();
				String meseDesc = "n.d.";
				if (mese != null) {
					meseDesc = DateUtils.formatMonthNumber(mese);
				}
				String nomeCognome = this.getToLavoratore().getCognomeNome();
				String warningMsg = "La posizione di " + nomeCognome + " realtiva al mese di " + meseDesc + " " + anno + " è stata creata senza alcuna matricola Inps associata.";
				LOGGER.log(Level.WARNING, warningMsg);
			}
		}
		return matricola;
	}

	/**
	 * Ritorna true se la posizione ha una matricola Inps oppure se l'utente accetta di assegnarle quella del lavoratore
	 */
	public boolean checkMatricolaInps() {
		boolean b = false;
		String matricola = super.getMatricolainps();
		if (StringUtils.isEmpty(matricola)) {
			// Caso particolare PA - Public Administration
			if (matricola != null && isSubPa() && matricola.equals("")) { //$NON-NLS-1$
				b = true;
			} else {

				matricola = this.getToLavoratore().getMatricolainps();
				String nomeCognome = this.getToLavoratore().getCognomeNome();
				if (!StringUtils.isEmpty(matricola)) {
					// The check uses the company reached through the position's own company
					// relationship. A number on no site of that company produces an error dialog
					// and returns false.
					boolean isMatricolaAssociataAUnaSede = isMatricolaAssociataAdAlmenoUnaSede(this.getToImpresa_2(), matricola);
					if (!isMatricolaAssociataAUnaSede) {
						String warningMsg = "La matricola " + matricola + " associata al lavoratore " + nomeCognome + " non è stata abbinata ad alcuna sede di lavoro.";
						it.galrodor.swing.Global.showError(warningMsg + Consts.NEW_LINE + "Verificare dal pannello Configurazione del lavoratore.");
					} else {
						// Domanda all'utente di assegnare la matricola
						Short mese = this.getMeseriferimento();
						Integer anno = this.getAnnoriferimento();
						String meseDesc = "n.d.";
						if (mese != null) {
							meseDesc = DateUtils.formatMonthNumber(mese);
						}
						String warningMsg = "La posizione di " + nomeCognome + " realtiva al mese di " + meseDesc + " " + anno + " è stata creata senza alcuna matricola Inps associata.";
						boolean bConfirmed = false;

						bConfirmed = it.galrodor.swing.beans.Global.showConfirm(warningMsg + Consts.NEW_LINE + "Vuoi assegnare alla posizione la matricola '" + matricola + "' ?");

						if (bConfirmed) {
							super.setMatricolainps(matricola);
							CayennePoConnection.myCommit(0);
							b = true;
						}
					}
				} else {
					String warningMsg = "Non è stata associata alcuna matricola Inps al lavoratore " + nomeCognome + ".";
					it.galrodor.swing.Global.showError(warningMsg + Consts.NEW_LINE + "Verificare dal pannello Configurazione del Lavoratore.");
				}
			}
		} else {
			b = true;
		}
		return b;
	}

	// Verifica se la matricola torna con almeno una sede dell'impresa
	private boolean isMatricolaAssociataAdAlmenoUnaSede(Impresa impresa, String matricola) {
		// Matches by exact string equality. A null list of site numbers gives false.
		boolean found = false;
		List<SedeimpresaCodinpslav> matricole = SedeimpresaCodinpslav.getList(impresa);
		if (matricole != null) {
			for (SedeimpresaCodinpslav sedeimpresaCodinpslav : matricole) {
				String matricolaSede = sedeimpresaCodinpslav.getMatricolainps();
				if (matricolaSede != null && matricolaSede.equals(matricola)) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Una posizione subordinata e' di tipo PA - Public Administration?
	 */
	private boolean isSubPa() {
		if (isSub()) {
			Subordinato sub = this.getToPosizionesubordinato().getToSubordinato();
			return sub.isPa();
		} else {
			return false;
		}
	}

	/**
	 * Converts both maps to parent positions under the same keys. Subordinate entries go in first,
	 * so a parasubordinate entry with the same key replaces them. Null lists are skipped and leave
	 * no key.
	 */
	protected Map<String, List<Posizionelavoratore>> mergePosizione(Map<String, List<Posizionesubordinato>> map_per_sub, Map<String, List<Posizioneparasubordinato>> map_per_para) {
		Map<String, List<Posizionelavoratore>> map = new HashMap<String, List<Posizionelavoratore>>();
		for (Map.Entry<String, List<Posizionesubordinato>> entry : map_per_sub.entrySet()) {
			String key = entry.getKey();
			List<Posizionesubordinato> value = entry.getValue();
			if (value != null) {
				List<Posizionelavoratore> _list = new ArrayList<Posizionelavoratore>();
				for (Posizionesubordinato pos_sub : value) {
					Posizionelavoratore pos_lav = pos_sub.getToPosizionelavoratore();
					_list.add(pos_lav);
				}
				map.put(key, _list);
			}
		}
		for (Map.Entry<String, List<Posizioneparasubordinato>> entry : map_per_para.entrySet()) {
			String key = entry.getKey();
			List<Posizioneparasubordinato> value = entry.getValue();
			if (value != null) {
				List<Posizionelavoratore> _list = new ArrayList<Posizionelavoratore>();
				for (Posizioneparasubordinato pos_para : value) {
					Posizionelavoratore pos_lav = pos_para.getToPosizionelavoratore();
					_list.add(pos_lav);
				}
				map.put(key, _list);
			}
		}
		return map;
	}

	@Deprecated
	public boolean isPensionato() {
		boolean b = false;
		Personafisica pf = this.getToPersonafisica_2();
		// Can throw through getTimeIntervalDaDatoRetrib when the salary-data list is null.
		b = pf.isPensionato(this.getTimeIntervalDaDatoRetrib());
		return b;
	}

	/**
	 * Resolved from the stored id written by crea2, not through a relationship.
	 */
	public Statocivile getStatocivile() {
		Statocivile statocivile = null;
		Short idstatocivile = this.getIdstatocivile();
		statocivile = Statocivile.get(idstatocivile);
		return statocivile;
	}

	/**
	 * Can fail when the contract-period interval cannot be built, since countDaysBetween is called
	 * on it without a check.
	 */
	public int counGiorniContrattuali() {
		return this.getTimeIntervalPagheFromPeriodoContrattuale().countDaysBetween();
	}

	/**
	 * A null Mese gives null. Otherwise it uses the first row of the unordered month query.
	 */
	public static Posizionelavoratore get(Lavoratore l, Mese m) {
		Posizionelavoratore pos = null;
		if (m != null) {
			int mese = m.getMeseAsInt();
			int anno = m.getAnnoAsInt();
			pos = Posizionelavoratore.get(l, mese, anno);
		}
		return pos;
	}

	/**
	 * Keeps the relationship and the stored id column in step. t must not be null.
	 */
	private void setTitolaredatiFixed(Titolaredati t) {
		this.setToTitolaredati(t);
		this.setIdtitolaredati(t.getIdtitolaredati());
	}

	/**
	 * Subordinate positions read as month name and year from their extension row; parasubordinate
	 * ones as "Dal <start> al <end>". The result is null when neither row exists.
	 */
	public String getPeriodoAsText() {
		String str = null;
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		if (pos_sub != null) {
			Short mese = pos_sub.getMeseriferimento();
			Integer anno = pos_sub.getAnnoriferimento();
			str = DateUtils.monthToString(mese) + " " + anno;
		} else {
			Posizioneparasubordinato pos_para = this.getToPosizioneparasubordinato();
			if (pos_para != null) {
				Date dal = pos_para.getDal();
				Date al = pos_para.getAl();
				str = "Dal " + DateUtils.date2String(dal) + " al " + DateUtils.date2String(al);
			}
		}
		return str;
	}

	/**
	 * Ritorna, tra le ultime posizioni dei lavoratori della persona fisica, quella con id maggiore
	 */
	public static Posizionelavoratore getLastAbs(Personafisica pf) {
		Posizionelavoratore pos_lav_last = null;
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(pf);
		if (lavoratori != null) {
			for (Lavoratore l : lavoratori) {
				Posizionelavoratore pos_lav = Posizionelavoratore.getLastAbs(l);
				if (pos_lav_last == null) {
					pos_lav_last = pos_lav;
				} else {
					if (pos_lav != null && pos_lav.getIdposizione() > pos_lav_last.getIdposizione()) {
						pos_lav_last = pos_lav;
					}
				}
			}
		}
		return pos_lav_last;
	}

	public int getMese() {
		final int mese = Conversion.toInt(this.getMeseriferimento());
		return mese;
	}

	public int getAnno() {
		final int anno = Conversion.toInt(this.getAnnoriferimento());
		return anno;
	}

	/**
	 * Builds a date from the literal day '01', the month and the year, and keeps positions whose
	 * date falls between the first of the start month and the first of the end month, both
	 * included. Example: 1/2023 to 6/2023 gives January through June 2023. A null worker includes
	 * all workers.
	 */
	public static List<Posizionelavoratore> getLastList(Lavoratore lav, int mese_start, int anno_start, int mese_end, int anno_end) {
		List<Posizionelavoratore> list = null;

		String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE WHERE ("
				+ "cast ('01' || '.' || POSIZIONELAVORATORE.MESERIFERIMENTO  || "
				+ "'.' ||"
				+ " POSIZIONELAVORATORE.ANNORIFERIMENTO as date) BETWEEN '01." + mese_start + "." + anno_start + "' AND '01." + mese_end + "." +  anno_end + "')";

		if (lav != null) {
			query = query.concat(" AND POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore());
		}
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Maps each extension row to its parent position in list order; a null input gives an empty
	 * list.
	 */
	public static List<Posizionelavoratore> listFactory1(List<Posizioneparasubordinato> posizioni_para) {
		List<Posizionelavoratore> list = new ArrayList<Posizionelavoratore>();
		if (posizioni_para != null) {
			for (Posizioneparasubordinato posPara : posizioni_para) {
				Posizionelavoratore posLav = posPara.getToPosizionelavoratore();
				list.add(posLav);
			}
		}
		return list;
	}

	public static List<Posizionelavoratore> listFactory2(List<Posizionesubordinato> posizioni_sub) {
		List<Posizionelavoratore> list = new ArrayList<Posizionelavoratore>();
		if (posizioni_sub != null) {
			for (Posizionesubordinato posSub : posizioni_sub) {
				Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
				list.add(posLav);
			}
		}
		return list;
	}

	/** Ritorna gli id delle posizioni del lavoratore per l'anno specificato */
	public static List<Integer> getIdList(Lavoratore l, int anno) {
		List<Integer> list = new ArrayList<Integer>();
		// Uses getListPosizioni with month 0, so every month of the year is included, ordered.
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioni(l, anno);
		if (posizioni != null) {
			for (Posizionelavoratore posizione : posizioni) {
				list.add(posizione.getIdposizione());
			}
		}
		return list;
	}

	/** Ritorna gli id delle posizioni del lavoratore per il mese e l'anno specificati */
	@Deprecated
	public static List<Integer> getIdList(Lavoratore l, int mese, int anno) {
		List<Integer> list = new ArrayList<Integer>();
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioni(l, mese, anno);
		if (posizioni != null) {
			for (Posizionelavoratore posizione : posizioni) {
				list.add(posizione.getIdposizione());
			}
		}
		return list;
	}

	/**
	 * Corner case
	 */
	public boolean isPrimaPosizioneMaNonMeseAssunzione() {
		boolean isPrimaPos = this.isPrimaPosizione();
		boolean isMeseAssunz = this.isMeseAssunzione();
		return isPrimaPos && !isMeseAssunz;
	}


	/**
	 * Compares ids with the worker's earliest position. It is true when the worker has no
	 * positions at all.
	 */
	private boolean isPrimaPosizione() {
		boolean b = false;
		Posizionelavoratore pos = Posizionelavoratore.getFirst(this.getToLavoratore());
		if (pos != null) {
			b = (pos.getIdposizione().intValue() == this.getIdposizione().intValue());
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Collects the distinct sheet types among the payslips reached through the relationship.
	 */
	public Set<Short> getTipoFoglioSet() {
		Set<Short> set = new HashSet<Short>();
		List<Cedolino> cedolini = this.getCedolinoArray();
		if (cedolini != null) {
			for (Cedolino cedolino : cedolini) {
				Short s = cedolino.getIdtipofoglio();
				set.add(s);
			}
		}
		return set;
	}

	public static  List<Integer> listToIdList(List<Posizionelavoratore> posizioni) {
		List<Integer> list = new ArrayList<Integer>();
		if (posizioni != null) {
			for (Posizionelavoratore pos : posizioni) {
				list.add(pos.getIdposizione());
			}
		}
		return list;
	}

	/**
	 * Resolves the municipality from the stored id through Comune.getFromId, not through the
	 * inherited relationship; a null id gives null.
	 */
	@Override
	public Comune getToComunePrestazione() {
		Comune comune = null;
		String idcomune = this.getIdcomuneprestazione();
		if (idcomune != null) {
			comune = Comune.getFromId(idcomune);
		}
		return comune;
	}

	/**
	 * Stores only the municipality id; null clears it.
	 */
	@Override
	public void setToComunePrestazione(Comune comune) {
		if (comune != null) {
			this.setIdcomuneprestazione(comune.getIdcomune());
		} else {
			this.setIdcomuneprestazione(null);
		}
	}

	/**
	 * Uses sheet type -1 and includes the TFR settlement tax.
	 */
	public BigDecimal getDebitoIrpefTsTotPerGestioneTfr() {
		return this.getDebitoIrpefTsTotPerGestioneTfr(-1, true);
	}

	/**
	 * @param idTipoFoglio tipo di foglio
	 * @param includiTsRelativoALiquidazTfr se true aggiunge l'imposta sostitutiva netta della liquidazione TFR
	 */
	public BigDecimal getDebitoIrpefTsTotPerGestioneTfr(int idTipoFoglio, boolean includiTsRelativoALiquidazTfr) {
		BigDecimal debito_ts_tot = null;
		List<CedolinoElemento> elementi = CedolinoElemento.get(this, 3212, idTipoFoglio);
		if (elementi != null) {
			for (CedolinoElemento ced_elem : elementi) {
				final BigDecimal import_ts = ced_elem.getImporto();
				debito_ts_tot = MathUtils.sumWithNull(debito_ts_tot, import_ts);
			}
		}
		if (includiTsRelativoALiquidazTfr) {
			Posizionesubordinato posSub = this.getToPosizionesubordinato();
			TfrLiquidato liquidazione = TfrLiquidato.get(posSub);
			if (liquidazione != null) {
				Short id = liquidazione.getIdtipoliquidazione();
				if (id != null && id.intValue() == TfrLiquidato.TFR_LIQUIDATO.shortValue()) {
					final BigDecimal trattenuta = liquidazione.getImpostasostnetta();
					debito_ts_tot = MathUtils.sumWithNull(debito_ts_tot, trattenuta);
				}
			}
		}
		return debito_ts_tot;
	}

	/**
	 * Maps the F24 tax code to one element id and sums the matching amounts; several codes share
	 * one element. Example: "1053" sums element 4531. An unknown code logs a warning and gives
	 * null.
	 */
	public BigDecimal getDebitoIrpefTsAltroTot(String codTributoF24, int idTipoFoglio) {
		BigDecimal debito_ts_tot = null;
		List<CedolinoElemento> elementi = null;
		if (elementi == null) {
			switch (codTributoF24) {
				case "1002":
					elementi = CedolinoElemento.get(this, 4511, idTipoFoglio);
					break;

				case "1053":
					elementi = CedolinoElemento.get(this, 4531, idTipoFoglio);
					break;

				case "1075":
					elementi = CedolinoElemento.get(this, 4534, idTipoFoglio);
					break;

				case "1076":
					elementi = CedolinoElemento.get(this, 4533, idTipoFoglio);
					break;

				case "1067":
				case "1605":
				case "1917":
				case "1918":
				case "1306":
					elementi = CedolinoElemento.get(this, 4535, idTipoFoglio);
					break;

				default:
					LOGGER.log(Level.WARNING, "Logica errata, tributo: " + codTributoF24);
					break;
			}
		}

		if (elementi != null) {
			debito_ts_tot = this.dummy(elementi);
		}
		return debito_ts_tot;
	}

	// Somma gli importi degli elementi
	private BigDecimal dummy(List<CedolinoElemento> elementi) {
		BigDecimal debito_ts_tot = null;
		if (elementi != null) {
			for (CedolinoElemento ced_elem : elementi) {
				final BigDecimal import_ts = ced_elem.getImporto();
				debito_ts_tot = MathUtils.sumWithNull(debito_ts_tot, import_ts);
			}
		}
		return debito_ts_tot;
	}

	/**
	 * Positions in the given year from the given month onward; month 0 or less keeps the whole
	 * year, ordered.
	 */
	public static List<Posizionelavoratore> getInAnnoDal(Lavoratore lav, int mese, int anno) {
		final String query = getQueryInAnnoDal(lav, mese, anno);
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		final List<Posizionelavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Ritorna la query per le posizioni del lavoratore nell'anno specificato, a partire dal mese specificato
	 */
	private static String getQueryInAnnoDal(Lavoratore lav, int mese, int anno) {
		String query = "SELECT POSIZIONELAVORATORE.IDPOSIZIONE FROM POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore() + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
		if (mese > 0) {
			query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO >= " + mese;
		}
		query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
		return query;
	}

	/**
	 * Posizioni lavorative di un lavoratore a partire dal mese/anno della data specificata
	 */
	public static List<Posizionelavoratore> getListDal(Lavoratore lav, Calendar dal) {
		int mese = dal.get(Calendar.MONTH) + 1;
		int anno = dal.get(Calendar.YEAR);
		final String query = getQueryDal(lav, mese, anno);
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		final List<Posizionelavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	private static String getQueryDal(Lavoratore lav, int mese, int anno) {
		String query = "SELECT POSIZIONELAVORATORE.IDPOSIZIONE FROM POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore();
		query += " AND ((POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + " AND POSIZIONELAVORATORE.MESERIFERIMENTO >= " + mese + ")";
		query += " OR (POSIZIONELAVORATORE.ANNORIFERIMENTO > " + anno + "))";
		query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
		return query;
	}

	/**
	 * Posizioni lavorative di un lavoratore nell'anno specificato, fino al mese specificato
	 */
	public static List<Posizionelavoratore> getListFinoA(Lavoratore lav, int mese, int anno) {
		final String query = getQueryFinoA(lav, mese, anno);
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		final List<Posizionelavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 *
	 * @param lav
	 * @param mese may be 0 to get all months of the year
	 * @param anno
	 * @return
	 */
	public static String getQueryFinoA(Lavoratore lav, int mese, int anno) {
		// Example: mese 4 keeps months 1 through 4 of the year, inclusive.
		String query = "SELECT POSIZIONELAVORATORE.IDPOSIZIONE FROM POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore() + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
		if (mese > 0) {
			query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO <= " + mese;
		}
		query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
		return query;
	}

	/**
	 * Year and month are both always applied, so month 0 matches rows whose stored month is 0.
	 */
	public static String getQueryMeseSpecifico(Lavoratore lav, int mese, int anno) {
		String query = "SELECT POSIZIONELAVORATORE.IDPOSIZIONE FROM POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore() + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
		query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese;
		query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
		return query;
	}

	@Deprecated
	public static Map<Integer, Posizionelavoratore> getMapPerMese(Personafisica lavPf, Impresa impresa, int anno) {
		Map<Integer, Posizionelavoratore> map = new HashMap<Integer, Posizionelavoratore>();
		List<Lavoratore> lavoratori = impresa.getLavoratoriInForzaPerAnno(anno);
		if (lavoratori != null) {
			for (Lavoratore lav : lavoratori) {
				if (lav.getToPersonafisica_2().getCf().equals(lavPf.getCf())) {
					final List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioni(lav, 0, anno);
					if (posizioni != null) {
						for (Posizionelavoratore posLav : posizioni) {
							final int mese = posLav.getMese();
							final Posizionelavoratore p = map.get(mese);
							if (p == null) { // vince il primo
								map.put(mese, posLav);
							}
						}
					}
				}
			}
		}
		return map;
	}

	@Deprecated
	public static Map<Integer, Posizionelavoratore> getMapPerMese(Lavoratore lav, int anno) {
		Map<Integer, Posizionelavoratore> map = new HashMap<Integer, Posizionelavoratore>();
		final List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioni(lav, 0, anno);
		if (posizioni != null) {
			for (Posizionelavoratore posLav : posizioni) {
				final int mese = posLav.getMese();
				final Posizionelavoratore p = map.get(mese);
				if (p == null) { // vince il primo
					map.put(mese, posLav);
				}
			}
		}
		return map;
	}

	/**
	 * Turns every payslip element found for each of the four listed element ids into a Credito730,
	 * in id-list order. The tax year is the reference year minus one, so a 2024 position yields
	 * tax year 2023.
	 */
	public List<Credito730> getCrediti730() {
		List<Credito730> crediti = new ArrayList<Credito730>();
		List<Integer> list = new ArrayList<Integer>();
		list.add(Integer.valueOf(97111));
		list.add(Integer.valueOf(97121));
		list.add(Integer.valueOf(97131));
		list.add(Integer.valueOf(97359));
		for (Integer idElementoRerib : list)  {
			List<CedolinoElemento> cedElem = CedolinoElemento.get(this, idElementoRerib.intValue(), -1);
			if (cedElem != null) {
				for (CedolinoElemento cedolinoElemento : cedElem) {
					final Integer idElemento = cedolinoElemento.getIdelemento();
					final BigDecimal importo = cedolinoElemento.getImporto();
					final int annoDiImposta = this.getAnno() - 1;
					Credito730 credito730 = new Credito730();
					credito730.setIdElemento(idElemento);
					credito730.setImporto(importo);
					credito730.setAnnoImposta(annoDiImposta);
					crediti.add(credito730);
				}
			}
		}
		return crediti;
	}

	/**
	 * Same pattern as getCrediti730 with eleven element ids, producing Debito730 entries.
	 */
	public List<Debito730> getDebiti730() {
		List<Debito730> crediti = new ArrayList<Debito730>();
		List<Integer> list = new ArrayList<Integer>();
		list.add(Integer.valueOf(97112));
		list.add(Integer.valueOf(97118));
		list.add(Integer.valueOf(97221));
		list.add(Integer.valueOf(97122));
		list.add(Integer.valueOf(97132));
		list.add(Integer.valueOf(97113));
		list.add(Integer.valueOf(97331));
		list.add(Integer.valueOf(97321));
		list.add(Integer.valueOf(97211));
		list.add(Integer.valueOf(97133));
		list.add(Integer.valueOf(97123));
		for (Integer idElementoRerib : list)  {
			List<CedolinoElemento> cedElem = CedolinoElemento.get(this, idElementoRerib.intValue(), -1);
			if (cedElem != null) {
				for (CedolinoElemento cedolinoElemento : cedElem) {
					final Integer idElemento = cedolinoElemento.getIdelemento();
					final BigDecimal importo = cedolinoElemento.getImporto();
					final int annoDiImposta = this.getAnno() - 1;
					Debito730 debito730 = new Debito730();
					debito730.setIdElemento(idElemento);
					debito730.setImporto(importo);
					debito730.setAnnoImposta(annoDiImposta);
					crediti.add(debito730);
				}
			}
		}
		return crediti;
	}

	/**
	 * Counts positions of all workers whose first-of-month date falls between 365 days ago and
	 * today, both included.
	 */
	public static int countUltimi12Mesi() {
		final String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE WHERE cast ('01' || '.' || POSIZIONELAVORATORE.MESERIFERIMENTO  || '.' || POSIZIONELAVORATORE.ANNORIFERIMENTO as date) BETWEEN dateadd(-365 day to current_date) AND current_date;";
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		final List<Posizionelavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getSize(list);
	}

	public boolean isSimulazione() {
		// A null flag reads as false.
		return Conversion.toBoolean(this.getSimulazione(), false);
	}

	// Ritorna true se almeno un'assenza della posizione e' a pagamento diretto Inps
	public boolean hasPagDiretto() {
		boolean b = false;
		List<Assenza> assenze = Assenza.getAll(this.getToPosizionesubordinato());
		if (assenze != null) {
			for (Assenza assenza : assenze) {
				b = assenza.isPagamentoInps();
				if (b) {
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Matches positions of any company with the given month, year and one of the INPS numbers. The
	 * set is quoted into an IN list through SqlUtils.list2CsvQuoted.
	 */
	public static List<Posizionelavoratore> getListForMatricola(int mese, int anno, Set<String> matricole) {
		String query = "SELECT * FROM Posizionelavoratore WHERE ANNORIFERIMENTO = " + anno + " AND MESERIFERIMENTO = " + mese + " AND MATRICOLAINPS IN ( " + SqlUtils.list2CsvQuoted(new ArrayList<>(matricole)) + ")";
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		List<Posizionelavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * @return mese per esteso e anno
	 */
	public String getMeseAnnoRiferimento() {
		Short mese = this.getMeseriferimento();
		Integer anno = this.getAnnoriferimento();
		String result = "n.d.";
		if (mese != null && anno != null) {
			result = DateUtils.monthToString(mese) + " " + String.valueOf(anno);
		}
		return result;
	}

	/**
	 * @return mese/anno
	 */
	public String getMeseAnnoRiferimentoShort() {
		Short mese = this.getMeseriferimento();
		Integer anno = this.getAnnoriferimento();
		String result = "n.d.";
		if (mese != null && anno != null) {
			result = String.valueOf(mese) + "/" + String.valueOf(anno);
		}
		return result;
	}

	/**
	 * Parses the payslip file name as year in characters 0–3, month in 5–6, and "cognome_nome"
	 * from index 8 up to one character before "fgl". "2024_03_COGNOME_NOME_fgl.pdf" gives 2024, 03
	 * and COGNOME, NOME. At each step the first match is used, and a miss shows a warning and
	 * returns null.
	 */
	public static Posizionelavoratore getByFile(File pdfCedolino) {
		Posizionelavoratore posLav = null;
		if (pdfCedolino != null) {
			String fileName = pdfCedolino.getName();
			String annoStr = fileName.substring(0, 4);
			String meseStr = fileName.substring(5, 7);
			int flgIndex = fileName.indexOf("fgl");
			String cognomeNomeLav = fileName.substring(8, flgIndex - 1);
			String[] parts = cognomeNomeLav.split("_");
			String cognome = parts[0];
			String nome = parts[1];
			List<Personafisica> pfList = Personafisica.findByCognomeNome(cognome, nome);
			Personafisica pf = ListUtils.getFirst(pfList);
			if (pf != null) {
				int anno = Integer.valueOf(annoStr);
				int mese = Integer.valueOf(meseStr);
				List<Lavoratore> lavList = Impresa.getLavoratoriPerPeriodoContrattuale(null, pf, mese, anno);
				Lavoratore lav = ListUtils.getFirst(lavList);
				if (lav != null) {
					List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, mese, anno);
					posLav = ListUtils.getFirst(posLavList);
					if (posLav == null) {
						Global.showWarning("Impossibile trovare la posizione");
					}
				} else {
					Global.showWarning("Impossibile trovare il lavoratore");
				}
			} else {
				Global.showWarning("Impossibile trovare la persona fisica");
			}
		}
		return posLav;
	}

	/**
	 * Keeps parasubordinate positions whose rate isRidotta equals titolare_pensione; positions
	 * with no rate are dropped. It returns extension rows, not Posizionelavoratore objects.
	 */
	public static List<Posizioneparasubordinato> listFactory1(List<Posizioneparasubordinato> posizioniPara, boolean titolare_pensione) {
		List<Posizioneparasubordinato> list = new ArrayList<Posizioneparasubordinato>();
		if (posizioniPara != null) {
			for (Posizioneparasubordinato posPara : posizioniPara) {
				InpsAliquotacollaboratore aliquota = posPara.getToInpsAliquota();
				if (aliquota != null) {
					boolean isRidotta = aliquota.isRidotta();
					if (isRidotta && titolare_pensione) {
						list.add(posPara);
					} else if (!isRidotta && !titolare_pensione) {
						list.add(posPara);
					}
				}
			}
		}
		return list;
	}

	/**
	 * True when CedolinoElemento.getList finds any element with one of the listed ids for sheet
	 * type 1.
	 */
	public boolean hasCig() {
		List<Integer> list = new ArrayList<Integer>();
		list.add(Integer.valueOf(1721));
		list.add(Integer.valueOf(1722));
		list.add(Integer.valueOf(1733));
		list.add(Integer.valueOf(1734));
		list.add(Integer.valueOf(1739));
		list.add(Integer.valueOf(1740));
		list.add(Integer.valueOf(1701));
		list.add(Integer.valueOf(1702));
		list.add(Integer.valueOf(1704));
		list.add(Integer.valueOf(1705));
		list.add(Integer.valueOf(-1));
		list.add(Integer.valueOf(-1));
		List<CedolinoElemento> elementi = CedolinoElemento.getList(this, list, 1);
		return ListUtils.isNotEmpty(elementi);
	}

	/**
	 * Controlla se la presente posizione nel tempo viene dopo o corrisponde al mese/anno specificato.
	 */
	public boolean isUgualeOSuccessiva(int mese, int anno) {
		boolean b = false;
		final int meseRif = this.getMeseriferimento().shortValue();
		final int annoRif = this.getAnnoriferimento().intValue();
		if (annoRif > anno) {
			b = true;
		} else if (anno == annoRif && meseRif >= mese) {
			b = true;
		} else {
			b = false;
		}

		return b;
	}

	/**
	 * Controlla se la presente posizione nel tempo viene prima o corrisponde al mese/anno specificato.
	 */
	public boolean isUgualeOPrecedente(int mese, int anno) {
		boolean b = false;
		final int meseRif = this.getMeseriferimento().shortValue();
		final int annoRif = this.getAnnoriferimento().intValue();
		if (annoRif < anno) {
			b = true;
		} else if (anno == annoRif && meseRif <= mese) {
			b = true;
		} else {
			b = false;
		}

		return b;
	}

	public static List<Posizionelavoratore> getAllSimulazioni(Impresa impresa, int mese, int anno) {
		return Posizionelavoratore.getAll(impresa, mese, anno, true);
	}

	public static List<Posizionelavoratore> getAllSimulazioni(Lavoratore lav, int mese, int anno) {
		return Posizionelavoratore.getListPosizioni(lav, mese, anno, true);
	}

	/**
	 * In debug configuration a position never reads as closed. Otherwise a missing state also
	 * counts as not closed.
	 */
	public boolean isChiusa() {
		if (it.galrodor.swing.beans.Config.isDebug()) {
			return false;
		} else {
			boolean b = false;
			Statoposizione statoPos = this.getToStatoposizione();
			if (statoPos != null) {
				b = statoPos.isChiuso();
			}
			return b;
		}
	}

	/**
	 * In debug configuration every position reads as open.
	 */
	public boolean isAperta() {
		if (it.galrodor.swing.beans.Config.isDebug()) {
			return true;
		} else {
			boolean b = false;
			Statoposizione statoPos = this.getToStatoposizione();
			if (statoPos != null) {
				b = statoPos.isAperto();
			}
			return b;
		}
	}

	/**
	 * A position with no state is editable even though isAperta reports it as not open.
	 */
	public boolean isEditable() {
		boolean b = this.isAperta();
		if (b == false) {
			if (this.getToStatoposizione() == null) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Commits the whole shared context, not just this change.
	 */
	public void setChiusa() {
		this.setToStatoposizione(Statoposizione.get(2));
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Always false for positions without a subordinate row.
	 */
	public boolean isNfor() {
		boolean b = false;
		Posizionesubordinato posSub = this.getToPosizionesubordinato();
		if (posSub != null) {
			b = posSub.isNfor();
		}
		return b;
	}

	/**
	 * Positions without a subordinate row are always editable; subordinate ones defer to the
	 * extension row.
	 */
	public boolean checkEditable() {
		boolean b = false;
		Posizionesubordinato posSub = this.getToPosizionesubordinato();
		if (posSub != null) {
			b = posSub.checkEditable();
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Dice se la posizione in oggetto e' precedente o uguale alla data specificata
	 *
	 * @param cal
	 * @return
	 */
	public boolean isBefore(Calendar cal) {
		Calendar calLastDay = this.getCalendarUltimoDelMese();
		Posizionesubordinato posSub = this.getToPosizionesubordinato();
		Calendar cessaz = posSub.getCalCessazione();
		if (cessaz != null) {
			if (DateUtils.isSameMonthAndYear(cessaz, calLastDay)) {
				calLastDay = cessaz;
			}
		}
		if (calLastDay.compareTo(cal) <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Dice se la posizione in oggetto e' successiva o uguale alla data specificata
	 *
	 * @param cal
	 * @return
	 */
	public boolean isAfter(Calendar cal) {
		Calendar calFirstDay = this.getCalendarPrimoDelMese();
		Posizionesubordinato posSub = this.getToPosizionesubordinato();
		Calendar assunz = posSub.getCalAssunzione();
		if (assunz != null) {
			if (DateUtils.isSameMonthAndYear(assunz, calFirstDay)) {
				calFirstDay = assunz;
			}
		}
		if (calFirstDay.compareTo(cal) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Maps each worker to the year's positions, then compares the total with getAll(impresa,
	 * anno), which counts only subordinate and parasubordinate rows. When the totals differ, the
	 * workers on the larger side missing from the other are named in a warning. The map is
	 * returned either way.
	 */
	public static Map<Lavoratore, List<Posizionelavoratore>> getMap(Impresa impresa, int anno, Parasubordinato.OpzioneReportParasub opzionePrasub) {
		Map<Lavoratore, List<Posizionelavoratore>> map = new HashMap<>();
		int totPos = 0;
		final List<Lavoratore> lavoratori = Lavoratore.getLavoratori(impresa, anno);
		for (Lavoratore lavoratore : lavoratori) {
			final List<Posizionelavoratore> posizioniLav = Posizionelavoratore.getListPosizioniAnno(lavoratore, anno);
			int n = ListUtils.getSize(posizioniLav);
			totPos += n;
			map.put(lavoratore, posizioniLav);
		}
		final List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(impresa, anno);
		int totPos2 = ListUtils.getSize(posizioni);
		if (totPos != totPos2) {
			List<Lavoratore> lavoratori2 = new ArrayList<>();
			for (Posizionelavoratore posizionelavoratore : posizioni) {
				Lavoratore lav = posizionelavoratore.getToLavoratore();
				lavoratori2.add(lav);
			}
			List<Lavoratore> diff = null;
			if (totPos > totPos2) {
				diff = ListUtils.differ(lavoratori, lavoratori2);
			} else {
				diff = ListUtils.differ(lavoratori2, lavoratori);
			}
			if (ListUtils.isNotEmpty(diff)) {
				String message = "Errore, alcuni lavoratori non sono stati presi in considerazione: " + Consts.NEW_LINE;
				for (Lavoratore lavoratore : diff) {
					message += lavoratore.getCognomeNome() + Consts.NEW_LINE;

				}
				Global.showWarning(message);
			}
		}
		return map;

	}

	/**
	 * Sums the net pay of all payslips of the position; the result is null when there are none.
	 */
	public BigDecimal getNettoAPagare() {
		BigDecimal importo = null;
		List<Cedolino> cedolini = Cedolino.getList(this);
		if (cedolini != null) {
			for (Cedolino cedolino : cedolini) {
				importo = MathUtils.sumWithNull(importo, cedolino.getTotaleretribnetta());
			}
		}
		return importo;
	}

	/**
	 * Keeps only subordinate positions whose INPS number equals the report's company code.
	 * Example: with 5 subordinate positions of which 4 have a number, a warning is logged.
	 */
	public static List<Posizionelavoratore> getPosizioniPerMatricola(Denunciaaziendale da) {
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(da.getToImpresa_2(), da.getMese().shortValue(), da.getAnno().intValue());
		String inpscodditta = da.getInpscodditta();
		List<Posizionelavoratore> posizioniFiltrate = new ArrayList<Posizionelavoratore>();
		if (posizioni != null) {
			int subCount = 0;
			int subCountConMatricola = 0;
			for (Posizionelavoratore posLav : posizioni) {
				if (posLav.isSub()) {
					subCount++;
					final String matricola = posLav.getMatricolainps();
					if (StringUtils.isNotEmpty(matricola)) {
						subCountConMatricola++;
						if (matricola.equals(inpscodditta)) {
							posizioniFiltrate.add(posLav);
						}
					}
				}
			}
			if (subCount != subCountConMatricola) {
				LOGGER.log(Level.WARNING, "Attenzione, su " + subCount + " posizione di lavoro subordinato, ce ne sono " + subCountConMatricola + " con matricola inps. Significa che ad alcuni subordinati non è stata associata alcuna matricola inps.");
			}
		}
		return posizioniFiltrate;
	}

	/**
	 * Ritorna le posizioni tra il mese di from incluso e quello di to incluso
	 *
	 * @param lav
	 * @param from pass nullo per considerare dal primo mese
	 * @param to pass nullo per considerare fino all'ultimo mese disponibile
	 * @return
	 */
	public static List<Posizionelavoratore> getListFromTo(Lavoratore lav, Calendar from, Calendar to) {
		List<Posizionelavoratore> list = new ArrayList<Posizionelavoratore>();
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioni(lav, 0, 0);
		if (posizioni != null) {
			for (Posizionelavoratore posLav : posizioni) {
				Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
				if (posSub != null) {
					boolean b1 = true;
					if (from != null) {
						if (posLav.isAfter(from)) {
							b1 = true;
						} else {
							b1 = false;
						}
					}
					if (!b1) {
						continue;
					}
					boolean b2 = true;
					if (to != null) {
						if (posLav.isBefore(to)) {
							b2 = true;
						} else {
							b2 = false;
						}
					}
					if (b1 && b2) {
						list.add(posLav);
					}
				} else {
					Posizioneparasubordinato posPara = posLav.getToPosizioneparasubordinato();
					if (posPara == null) {
						continue;
					}
					Calendar dal = DateUtils.date2Calendar(posPara.getDal());
					Calendar al = DateUtils.date2Calendar(posPara.getAl());
					boolean b1 = (from == null || dal.compareTo(from) >= 0);
					boolean b2 = (to == null || al.compareTo(to) >= 0);
					if (b1 && b2) {
						list.add(posLav);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Dice se la posizione e' nel mese di cessazione del lavoratore o successiva
	 */
	public boolean isMeseCessazioneOSuccessivo() {
		Date date = this.getToLavoratore().getCessazionedata();
		if (date != null) {
			Calendar calCess = DateUtils.date2Calendar(date);
			int meseCess = calCess.get(Calendar.MONTH) + 1;
			int annoCess = calCess.get(Calendar.YEAR);
			int mese = this.getMeseriferimento();
			int anno = this.getAnnoriferimento().intValue();
			if (anno > annoCess) {
				return true;
			} else if (anno == annoCess && mese >= meseCess){
				return true;
			}
		}
		return false;
	}

	/**
	 * Restituisce le posizioni dell'impresa per mese/anno i cui lavoratori hanno il codice fiscale nella list
	 */
	public static List<Posizionelavoratore> getList(Impresa impresa, int mese, int anno, List<String> cfList) {
		// Keeps the company's positions for the month and year whose worker tax code is in cfList;
		// the physical person must resolve.
		List<Posizionelavoratore> posLavList2 = new ArrayList<Posizionelavoratore>();
		List<Posizionelavoratore> posLavList = getList(impresa, mese, anno);
		if (posLavList != null) {
			for (Posizionelavoratore posLav : posLavList) {
				final Personafisica pf = posLav.getToPersonafisica_2();
				final String cf = pf.getCf();
				if (ListUtils.isElementInArray(cfList, cf)) {
					posLavList2.add(posLav);
				}
			}
		}
		return posLavList2;
	}

	/**
	 * A payment date overrides the reference month. Example: a December 2023 position paid on 10
	 * January 2024 gives 1/2024.
	 */
	public MeseAnno getMeseAnnoRetrib() {
		int meseRetrib = this.getMese();
		int annoRetrib = this.getAnno();
		Date dataErogaz = this.getDataerogazione();
		if (dataErogaz != null) {
			meseRetrib = DateUtils.getMese(dataErogaz);
			annoRetrib = DateUtils.getAnno(dataErogaz);
		}
		return new MeseAnno(meseRetrib, annoRetrib);
	}

	/**
	 * True when termination falls strictly before the start of the interval from the salary data.
	 * getTimeIntervalPagheDaDatoRetri can throw when the salary-data list is null.
	 */
	public boolean isPosizioneSuccessivaFineRapporto() {
		boolean b = false;
		Date date = this.getToLavoratore().getCessazionedata();
		if (date != null) {
			Calendar calCess = DateUtils.date2Calendar(date);
			TimeIntervalPaghe ti = this.getTimeIntervalPagheDaDatoRetri();
			if (ti == null) {
				LOGGER.log(Level.WARNING, "TimeIntervalPaghe è null per la posizione " + this);
			} else {
				Calendar calStartPos = ti.getCalStart();
				if (calCess.compareTo(calStartPos) < 0) {
					b = true;
				}
			}
		}
		return b;
	}

	public boolean isArrotondamentoLiquidato() {
		// Checks elements 1162 and 1163 on sheet type 1; any match gives true.
		List<Integer> list = Arrays.asList(1162, 1163);
		List<CedolinoElemento> elementi = CedolinoElemento.getListPerTipoFoglio(this, list, 1);
		return !ListUtils.isEmpty(elementi);
	}

}
