/*
 * Reads, creates and deletes rows of the PRESENZA table, which records a worker's hours by date
 * and maggiorazione id, optionally tied to a dato retributivo. Static finders build SQL strings by
 * filtering on worker id, date, month and year, maggiorazione id and dato retributivo ids, and run
 * them through CayennePoConnection. Instance predicates then classify each row from its
 * maggiorazione, and the count methods add the ORE values with sumWithNull. New objects go into
 * the shared Cayenne data context: some methods commit at once, while others leave the commit to
 * the caller. fillAuto builds a month's records from the worker's schedule and asks the user
 * through Global dialogs when it needs to.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.paghe.logic.presenze.auto._Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ArrayUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cayenne.DataRow;
import org.apache.cayenne.QueryResult;
import org.apache.cayenne.query.SQLExec;
import org.apache.cayenne.query.SQLTemplate;

/**
 * One row of PRESENZA, with generated accessors from _Presenza; every static method here queries
 * or changes that table through the data context returned by CayennePoConnection.
 */
public class Presenza extends _Presenza implements IDoDeletable, IDataObject {

	@Override
	public String toString() {
		// Produces text such as "<formatted date> - <maggiorazione text> - ore 8"; the middle part
		// is empty when no Contrattomaggiorazione is found for this row.
		return getStrData() + " - " + getStrTipo() + " - ore " + getOre();
	}

	/**
	 * Returns true unconditionally, so delete(Presenza) always removes and commits the object it
	 * is given.
	 */
	public boolean canDelete() {
		return true;
	}

	/**
	 * Returns the worker's rows for the reference month and year of posSub, ordered by date. A
	 * null posSub gives null rather than an empty list, so callers must test for both.
	 */
	public static List<Presenza> getPresenzeMix(Posizionesubordinato posSub) {
		List<Presenza> list = null;
		if (posSub != null) {
			String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + posSub.getIdlavoratore();
			query = query + " AND EXTRACT(MONTH FROM DATA) = " + posSub.getMeseriferimento();
			query = query + " AND EXTRACT(YEAR FROM DATA) = " + posSub.getAnnoriferimento();

			// When posSub has no dato retributivo ids the CSV is empty and the IN filter is left
			// out, so every row of the month for that worker is returned, whatever dato it belongs
			// to.
			String csvDr = SqlUtils.list2Csv(Datoretributivo.getIdList(posSub));
			if (StringUtils.isNotEmpty(csvDr)) {
				query += " AND IDDATORETRIBUTIVO IN (" + csvDr + ")";
			}
			query += " ORDER BY DATA";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Same filters as the monthly variant, but matches DATA against the single formatted date of
	 * cal, so only that day's rows come back. It returns null when posSub or cal is null.
	 */
	public static List<Presenza> getPresenzeMix(Posizionesubordinato posSub, Calendar cal) {
		List<Presenza> list = null;
		if (posSub != null) {
			if (cal != null) {
				Date date = cal.getTime();
				if (date != null) {
					Integer idLav = posSub.getIdlavoratore();
					String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + idLav;
					query = query + " AND DATA = '" + FirebirdSQL.date2StringFirebird(date) + "'";
					String csvDr = SqlUtils.list2Csv(Datoretributivo.getIdList(posSub));
					if (StringUtils.isNotEmpty(csvDr)) {
						query += " AND IDDATORETRIBUTIVO IN (" + csvDr + ")";
					}
					query += " ORDER BY DATA";
					SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
					list = CayennePoConnection.performQuery(selectQuery);
				}
			}
		}

		return list;
	}

	/**
	 * Keeps only the rows of the day whose maggiorazione passes isLavoroStrettamenteOrdinario. It
	 * always returns a list, which is empty when getPresenzeMix finds nothing or returns null.
	 */
	public static List<Presenza> getOreLavStrettamenteOrdinario(Posizionesubordinato posSub, Calendar cal) {
		List<Presenza> list = new ArrayList<Presenza>();
		List<Presenza> presenze = getPresenzeMix(posSub, cal);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				if (presenza.isLavoroStrettamenteOrdinario()) {
					list.add(presenza);
				}
			}
		}
		return list;
	}

	/**
	 * Sums the ORE of that day's rows, as filtered above. Starting from BD_ZERO means an empty day
	 * gives zero, not null.
	 */
	public static BigDecimal countOreLavStrettamenteOrdinario(Posizionesubordinato posSub, Calendar cal) {
		BigDecimal hhTot = Consts.BD_ZERO;
		List<Presenza> presenze = getOreLavStrettamenteOrdinario(posSub, cal);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				hhTot = MathUtils.sumWithNull(hhTot, presenza.getOre());
			}
		}
		return hhTot;
	}

	@Deprecated
	public static List<Presenza> getPresenzeMix(Lavoratore lav, Calendar cal) {
		List<Presenza> list = null;
		if ((lav != null) && (cal != null)) {
			Subordinato sub = lav.getToSubordinato();
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH) + 1;
			int year = cal.get(Calendar.YEAR);
			list = getPresenzeMix(sub, day, month, year);
		}
		return list;
	}

	@Deprecated
	public static List<Presenza> getPresenzeMix(Subordinato sub, int giorno, int mese, int anno) {
		List<Presenza> list = null;
		if (sub != null) {
			String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + sub.getIdlavoratore();
			if (giorno > 0) {
				query = query + " AND EXTRACT(DAY FROM DATA) = " + giorno;
			}
			query = query + " AND EXTRACT(MONTH FROM DATA) = " + mese + " AND EXTRACT(YEAR FROM DATA) = " + anno;
			query += " ORDER BY DATA, IDMAGGIORAZIONE";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Loads every row of the dato retributivo without a date range; see the private overload for
	 * what onlyLavOrdinario changes.
	 */
	public static List<Presenza> getPresenze(Datoretributivo dato, boolean onlyLavOrdinario) {
		return getPresenze(dato, null, onlyLavOrdinario);
	}

	/**
	 * With onlyLavOrdinario true the SQL keeps only maggiorazione ids -1, -2 or null. With it
	 * false the SQL keeps all rows, and the loop below removes those for which isOreMaggiorate is
	 * true, which costs one Contrattomaggiorazione lookup per row. The interval bounds, when
	 * given, are inclusive.
	 */
	private static List<Presenza> getPresenze(Datoretributivo dato, TimeInterval ti, boolean onlyLavOrdinario) {
		List<Presenza> list = null;
		if (dato != null) {
			String query = "SELECT * FROM PRESENZA WHERE IDDATORETRIBUTIVO = " + dato.getIddatoretributivo();
			if (onlyLavOrdinario) {
				query = query + " AND (IDMAGGIORAZIONE IN (" + -1 + ", " + -2 + ")" + " OR IDMAGGIORAZIONE IS NULL)";
			}
			if (ti != null) {
				Date dateFrom = ti.getCalStart().getTime();
				Date dateTo = ti.getCalEnd().getTime();
				query = query + " AND DATA >= '" + FirebirdSQL.date2StringFirebird(dateFrom) + "'";
				query = query + " AND DATA <= '" + FirebirdSQL.date2StringFirebird(dateTo) + "'";
			}
			query += " ORDER BY DATA";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
			if (!onlyLavOrdinario) {
				List<Presenza> list2 = new ArrayList<Presenza>();
				if (ListUtils.isNotEmpty(list)) {
					for (Presenza presenza : list) {
						if (!presenza.isOreMaggiorate()) {
							list2.add(presenza);
						}
					}
				}
				list = list2;
			}
		}
		return list;
	}

	/**
	 * Deletes the object and commits immediately, so any other pending changes in the shared data
	 * context are committed with it.
	 */
	public static void delete(Presenza presenza) {
		if (presenza.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(presenza);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Looks for the worker's row on that date with maggiorazione id -1. Because the id is not
	 * null, the exact-match branch of getPresenza is used. Otherwise it creates a new object,
	 * which is only registered in the data context and is not committed. posSub must not be null,
	 * because getToSubordinato is called before any check.
	 */
	public static Presenza getOrCreateNoCommit(Posizionesubordinato posSub, Date data) {
		Subordinato sub = posSub.getToSubordinato();
		Presenza p = Presenza.getPresenza(sub, data, Conversion.intToShort(-1));
		if (p == null) {
			p = Presenza.create(posSub, data);
		}
		return p;
	}

	/**
	 * Builds a new registered object that copies worker, impresa, sede and INPS qualification from
	 * posSub, and sets contrattodettaglio to -1. It leaves ore and dato retributivo unset for the
	 * caller. A null posSub returns null, while contrattoMaggiorazione is read without a check and
	 * must be non-null.
	 */
	public static Presenza create(Posizionesubordinato posSub, Date data, Contrattomaggiorazione contrattoMaggiorazione) {
		Presenza presenza = null;
		if(posSub != null) {
			final Lavoratore lav = posSub.getToPosizionelavoratore().getToLavoratore();
			final short idMaggiorazione = contrattoMaggiorazione.getIdmaggiorazione();
			presenza = CayennePoConnection.getDataContext().newObject(Presenza.class);
			presenza.setToLavoratore(lav);
			presenza.setIdimpresa(lav.getIdimpresa());
			presenza.setIdsedeimpresa(lav.getIdsedeimpresa());
			presenza.setToInpsQualifica1(posSub.getToInpsQualifica1());
			presenza.setIdmaggiorazione(idMaggiorazione);
			presenza.setToContrattomaggiorazione(contrattoMaggiorazione);
			presenza.setIdcontrattodettaglio(-1);
			presenza.setData(data);
		}
		return presenza;
	}

	/**
	 * Finds an existing row with exactly the maggiorazione id of contrattoMaggiorazione on that
	 * date. If there is none, it creates one through create, without committing.
	 */
	public static Presenza getOrCreate(Posizionesubordinato posizioneSubordinato, Date data, Contrattomaggiorazione contrattoMaggiorazione) {
		Subordinato subordinato = posizioneSubordinato.getToSubordinato();
		short idMaggiorazione = contrattoMaggiorazione.getIdmaggiorazione();
		Presenza presenza = Presenza.getPresenza(subordinato, data, idMaggiorazione);

		if (presenza == null) {
			// Create the new Presenza object
			presenza = create(posizioneSubordinato, data, contrattoMaggiorazione);
		}
		return presenza;
	}

	/**
	 * Same as the three-argument create, but the maggiorazione id is -1 and no
	 * Contrattomaggiorazione relationship is set.
	 */
	public static Presenza create(Posizionesubordinato posSub, Date data) {
		Presenza presenza = null;
		if(posSub != null) {
			Lavoratore lav = posSub.getToPosizionelavoratore().getToLavoratore();

			presenza = CayennePoConnection.getDataContext().newObject(Presenza.class);

			presenza.setToLavoratore(lav);
			presenza.setIdimpresa(lav.getIdimpresa());
			presenza.setIdsedeimpresa(lav.getIdsedeimpresa());
			presenza.setToInpsQualifica1(posSub.getToInpsQualifica1());
			presenza.setIdmaggiorazione(Conversion.intToShort(-1));
			presenza.setIdcontrattodettaglio(-1);
			presenza.setData(data);
		}

		return presenza;
	}

	@Deprecated
	public static Presenza getPresenza(Subordinato sub, Date data, Contrattomaggiorazione magg) {
		Short idMagg = null;
		if (magg != null) {
			idMagg = magg.getIdmaggiorazione();
		}
		return getPresenza(sub, data, idMagg);
	}

	/**
	 * Totals ORE per IDMAGGIORAZIONE for one dato retributivo within the month of its posizione
	 * lavoratore. For example, rows (id -1, 8), (id -1, 6) and (id 5, 2) give {-1: 14, 5: 2}. Rows
	 * with a null maggiorazione are summed under the null key, which HashMap allows.
	 */
	public static HashMap<Short, BigDecimal> getPresenzeRaggruppate(Datoretributivo datoRetrib) {
		HashMap<Short, BigDecimal> mapPresenze = null;
		if (datoRetrib != null) {
			Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();
			mapPresenze = new HashMap<Short, BigDecimal>();
			String query = "SELECT IDMAGGIORAZIONE, SUM(ORE) AS TOT FROM PRESENZA WHERE IDLAVORATORE = " + posLav.getIdlavoratore();
			query = query + " AND EXTRACT(MONTH FROM DATA) = " + posLav.getMeseriferimento();
			query = query + " AND EXTRACT(YEAR FROM DATA) = " + posLav.getAnnoriferimento();
			query = query + " AND IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo() + " GROUP BY IDMAGGIORAZIONE";
			// Runs as raw SQL with the result mapping from Config, so the rows are DataRows, and
			// the casts below expect IDMAGGIORAZIONE as Short and TOT as BigDecimal.
			QueryResult res = SQLExec.query(Config.getDbList().getPresenzeMap(), query).execute(CayennePoConnection.getDataContext());
			List<DataRow> list = res.firstList();
			if (ListUtils.isNotEmpty(list)) {
				for (DataRow dataRow : list) {
					Short idMaggiorazione = (Short) dataRow.get("IDMAGGIORAZIONE");
					BigDecimal ore = (BigDecimal) dataRow.get("TOT");
					mapPresenze.put(idMaggiorazione, ore);
				}
			}
		}

		return mapPresenze;
	}

	/**
	 * Deletes the worker's rows for a posizione subordinato and returns the merged update counts.
	 * A null posSub gives an empty array.
	 */
	public static int[] deleteAll(Posizionesubordinato posSub) {
		int[] deleteCounts = {};
		if (posSub != null) {
			Lavoratore lav = Lavoratore.get(posSub.getIdlavoratore());
			boolean forced = false;
			if ((forced) && (lav != null)) {
				Calendar calFrom = posSub.getFirstDayCalFromDatoretrib();
				Calendar calTo = posSub.getToPosizionelavoratore().getLastDayCalFromDatoretrib();
				Date dateFrom = calFrom.getTime();
				Date dateTo = calTo.getTime();
				String query = "DELETE FROM PRESENZA WHERE IDLAVORATORE = " + lav.getIdlavoratore();
				query = query + " AND DATA BETWEEN '" + FirebirdSQL.date2StringFirebird(dateFrom) + "'";
				query = query + " AND '" + FirebirdSQL.date2StringFirebird(dateTo) + "'";
				SQLTemplate deleteQuery = new SQLTemplate(Presenza.class, query);
				deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
			} else {
				// Deletes dato by dato, so rows with no dato retributivo, or tied to a dato not
				// listed here, survive. Each deleteAll(Datoretributivo) call commits on its own,
				// and the count arrays are appended with ArrayUtils.merge.
				List<Datoretributivo> datoRetribList = posSub.getDatoretributivoArrayNoCache();
				if (ListUtils.isNotEmpty(datoRetribList)) { // elimina le sole presenze legate ai dati retributivi
					for (Datoretributivo datoRetrib : datoRetribList) {
						deleteCounts = ArrayUtils.merge(deleteCounts, deleteAll(datoRetrib));
					}
				}
			}
		}
		return deleteCounts;
	}

	/**
	 * Deletes every row of the dato with one SQL statement and then commits. A null dato gives
	 * null, not an empty array.
	 */
	public static int[] deleteAll(Datoretributivo datoRetrib) {
		int[] deleteCounts = null;
		if (datoRetrib != null) {
			String query = "DELETE FROM PRESENZA WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
			SQLTemplate deleteQuery = new SQLTemplate(Presenza.class, query);
			deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
			CayennePoConnection.myCommit(0);
		}
		return deleteCounts;
	}

	@Deprecated
	public static Presenza getFromEuristico(Subordinato sub, Date d, Short idMagg) {
		Presenza presenza = null;
		Datoretributivo datoRetrib = Datoretributivo.initEuristico(sub, d);
		if (datoRetrib != null) {
			presenza = Presenza.get(sub, d, idMagg);
			if (presenza == null) {
				presenza = createTemp(datoRetrib, d, idMagg);
			}
		}
		return presenza;
	}

	/**
	 * Fills a detached record from the worker linked to the dato retributivo, taking
	 * contrattodettaglio and INPS qualification from the worker's Subordinato.
	 */
	private static Presenza createTemp(Datoretributivo datoRetrib, Date data, Short idMagg) {
		Presenza presenza = new Presenza();
		Lavoratore lavoratore = datoRetrib.getToPosizionelavoratore().getToLavoratore();
		Subordinato sub = lavoratore.getToSubordinato();
		presenza.setIddatoretributivo(datoRetrib.getIddatoretributivo());
		presenza.setIdsedeimpresa(lavoratore.getIdsedeimpresa());
		presenza.setIdcontrattodettaglio(sub.getToContrattodettaglio().getIdcontrattodettaglio());
		presenza.setData(data);
		presenza.setIdmaggiorazione(idMagg);
		presenza.setToInpsQualifica1(sub.getToInpsQualifica1());
		presenza.setIdmaggiorazione(idMagg);
		presenza.setToLavoratore(lavoratore);
		presenza.setIdimpresa(lavoratore.getIdimpresa());
		return presenza;
	}

	@Deprecated
	private static List<Presenza> getAllMix(Lavoratore lav, TimeInterval ti) {
		List<Presenza> presenze = null;
		if (ti != null) {
			Date dateFrom = ti.getDateStart();
			Date dateTo = ti.getDateEnd();
			String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + lav.getIdlavoratore();
			query = query + " AND (DATA BETWEEN '" + FirebirdSQL.date2StringFirebird(dateFrom) + "' AND '" + FirebirdSQL.date2StringFirebird(dateTo) + "')";
			query += " ORDER BY DATA";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			presenze = CayennePoConnection.performQuery(selectQuery);
		}
		return presenze;
	}

	@Deprecated
	private static List<Presenza> getAllMix(Lavoratore lav, Calendar cal) {
		List<Presenza> presenze = null;
		if (lav != null) {
			if (cal != null) {
				Date date = cal.getTime();
				String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + lav.getIdlavoratore();
				query = query + " AND DATA = '" + FirebirdSQL.date2StringFirebird(date) + "'";
				query += " ORDER BY DATA";
				SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
				presenze = CayennePoConnection.performQuery(selectQuery);
			}
		}
		return presenze;
	}

	/**
	 * A row with a null maggiorazione id counts as strictly ordinary work. Other ids are
	 * classified by Contrattomaggiorazione.
	 */
	public boolean isLavoroStrettamenteOrdinario() {
		boolean b = false;
		Short idMagg = getIdmaggiorazione();
		if (idMagg != null) {
			b = Contrattomaggiorazione.isLavoroStrettamenteOrdinario(idMagg);
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * A null id returns true here as well, so a row without maggiorazione is counted in the
	 * ordinary-or-agile totals used by the getOreLavOrdinario methods.
	 */
	public boolean isLavoroOrdinarioOAgile() {
		boolean b = false;
		Short idMagg = getIdmaggiorazione();
		if (idMagg != null) {
			b = Contrattomaggiorazione.isLavoroOrdinarioOAgile(idMagg);
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * The null case is also true, so a row with no maggiorazione satisfies all four isLavoro
	 * predicates at once.
	 */
	public boolean isLavoroStrettamenteAgile() {
		boolean b = false;
		Short idMagg = getIdmaggiorazione();
		if (idMagg != null) {
			b = Contrattomaggiorazione.isLavoroStrettamenteAgile(idMagg);
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Same pattern: a null maggiorazione id gives true, and any other id is decided by
	 * Contrattomaggiorazione.isLavoroStrettamenteBancaOre.
	 */
	public boolean isLavoroStrettamenteBancaOre() {
		boolean b = false;
		Short idMagg = getIdmaggiorazione();
		if (idMagg != null) {
			b = Contrattomaggiorazione.isLavoroStrettamenteBancaOre(idMagg);
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * True only when a Contrattomaggiorazione is found for this row and its type element passes
	 * isMaggiorazione2. Rows with no matching maggiorazione give false.
	 */
	public boolean isOreMaggiorate() {
		boolean b = false;
		Contrattomaggiorazione magg = Contrattomaggiorazione.get(this);
		if (magg != null) {
			b = Tipoelementoretributivo.isMaggiorazione2(magg.getIdtipoelemento());
		}
		return b;
	}

	/**
	 * Same lookup as isOreMaggiorate, but tested with isStraordinario2. getOreLavOrdEStraord
	 * combines it with isLavoroOrdinarioOAgile.
	 */
	public boolean isStraordinario() {
		boolean b = false;
		Contrattomaggiorazione magg = Contrattomaggiorazione.get(this);
		if (magg != null) {
			b = Tipoelementoretributivo.isStraordinario2(magg.getIdtipoelemento());
		}
		return b;
	}

	/**
	 * Total of ordinary-or-agile hours on one day for the worker, across all dati retributivi. An
	 * empty day gives zero.
	 */
	public static BigDecimal countOreLavOrdinario(Lavoratore l, Calendar cal) {
		BigDecimal hhTot = Consts.BD_ZERO;
		List<Presenza> presenze = getOreLavOrdinario(l, cal);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				hhTot = MathUtils.sumWithNull(hhTot, presenza.getOre());
			}
		}
		return hhTot;
	}

	/**
	 * Loads every row of the dato retributivo, with no SQL filter, and keeps those passing
	 * isLavoroOrdinarioOAgile in date order.
	 */
	public static List<Presenza> getOreLavOrdinario(Datoretributivo dato) {
		List<Presenza> list = new ArrayList<Presenza>();
		List<Presenza> presenze = getAllOreMix(dato);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				if (presenza.isLavoroOrdinarioOAgile()) {
					list.add(presenza);
				}
			}
		}
		return list;
	}

	/**
	 * Day-based counterpart of the dato version: all the worker's rows on the date of cal,
	 * filtered with isLavoroOrdinarioOAgile.
	 */
	public static List<Presenza> getOreLavOrdinario(Lavoratore l, Calendar cal) {
		List<Presenza> list = new ArrayList<Presenza>();
		List<Presenza> presenze = getAllOreMix(l, cal);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				if (presenza.isLavoroOrdinarioOAgile()) {
					list.add(presenza);
				}
			}
		}
		return list;
	}

	/**
	 * Matches only the worker id and the exact date. It returns null when lav or cal is null.
	 */
	public static List<Presenza> getAllOreMix(Lavoratore lav, Calendar cal) {
		List<Presenza> list = null;
		if ((lav != null) && (cal != null)) {
			Date date = cal.getTime();
			String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + lav.getIdlavoratore();
			query = query + " AND DATA = '" + FirebirdSQL.date2StringFirebird(date) + "'";
			query += " ORDER BY DATA";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * All rows of one dato retributivo, ordered by date, or null for a null dato.
	 */
	public static List<Presenza> getAllOreMix(Datoretributivo datoRetrib) {
		List<Presenza> list = null;
		if (datoRetrib != null) {
			String query = "SELECT * FROM PRESENZA WHERE IDDATORETRIBUTIVO = " + datoRetrib.getIddatoretributivo();
			query += " ORDER BY DATA";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Removes every row of the worker, across all dates, without committing; the caller must
	 * commit. lav must not be null.
	 */
	public static int[] delete(Lavoratore lav) {
		String query = "DELETE FROM PRESENZA WHERE IDLAVORATORE = " + lav.getIdlavoratore();
		SQLTemplate deleteQuery = new SQLTemplate(Presenza.class, query);
		int[] deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
		return deleteCounts;
	}

	/**
	 * Passes the type-element ids 56 and 62 to getMapOrePerTipoElemento. The result maps day of
	 * month to that day's rows, and it is null when posSub is null or nothing matches.
	 */
	public static Map<Integer, List<Presenza>> getMapOreLavStraordinario(Posizionesubordinato posSub) {
		Map<Integer, List<Presenza>> map = null;
		if (posSub != null) {
			String where = "56, 62";
			map = getMapOrePerTipoElemento(posSub, where);
		}
		return map;
	}

	/**
	 * Same as above, with only type element 61.
	 */
	public static Map<Integer, List<Presenza>> getMapOreLavTurno(Posizionesubordinato posSub) {
		Map<Integer, List<Presenza>> map = null;
		if (posSub != null) {
			String where = "61";
			map = getMapOrePerTipoElemento(posSub, where);
		}
		return map;
	}

	/**
	 * Same as above, with only type element 57.
	 */
	public static Map<Integer, List<Presenza>> getMapOreLavNotturno(Posizionesubordinato posSub) {
		Map<Integer, List<Presenza>> map = null;
		if (posSub != null) {
			String where = "57";
			map = getMapOrePerTipoElemento(posSub, where);
		}
		return map;
	}

	/**
	 * Groups by day of month the rows of the date in cal that are ordinary, agile or
	 * straordinario. Since one date is queried, the map holds at most one key.
	 */
	private static Map<Integer, List<Presenza>> getMapOreLavOrdEStraord(Posizionesubordinato posSub, Calendar cal) {
		Map<Integer, List<Presenza>> map = null;
		if (posSub != null) {
			List<Presenza> list = getOreLavOrdEStraord(posSub, cal);
			map = buildMapDays(list);
		}
		return map;
	}

	@Deprecated
	private static Map<Integer, List<Presenza>> getMapOreLavOrdEStraord(Lavoratore lav, Calendar cal) {
		Map<Integer, List<Presenza>> map = null;
		if (lav != null) {
			List<Presenza> list = getOreLavOrdEStraord(lav, cal);
			map = buildMapDays(list);
		}
		return map;
	}

	@Deprecated
	private static List<Presenza> getOreLavOrdEStraord(Lavoratore lav, Calendar cal) {
		List<Presenza> list = new ArrayList<Presenza>();
		List<Presenza> presenze = null;
		if (cal != null) {
			presenze = Presenza.getAllOreMix(lav, cal);
		}
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				if (presenza.isLavoroOrdinarioOAgile() || presenza.isStraordinario()) {
					list.add(presenza);
				}
			}
		}
		return list;
	}

	/**
	 * Same filter as above, but the rows come from getPresenzeMix, so they are limited to posSub's
	 * dati retributivi when it has any.
	 */
	private static List<Presenza> getOreLavOrdEStraord(Posizionesubordinato posSub, Calendar cal) {
		List<Presenza> list = new ArrayList<Presenza>();
		List<Presenza> presenze = null;
		if (cal != null) {
			presenze = Presenza.getPresenzeMix(posSub, cal);
		}
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				if (presenza.isLavoroOrdinarioOAgile() || presenza.isStraordinario()) {
					list.add(presenza);
				}
			}
		}
		return list;
	}

	/**
	 * Hours of that day that count as ordinary, agile or straordinario. is(Posizionesubordinato,
	 * Calendar) uses this total.
	 */
	private static BigDecimal countOreLavOrdEStraord(Posizionesubordinato posSub, Calendar cal) {
		Map<Integer, List<Presenza>> map = getMapOreLavOrdEStraord(posSub, cal);
		return sumOre(map);
	}

	@Deprecated
	private static BigDecimal countOreLavOrdEStraord(Lavoratore lav, Calendar cal) {
		Map<Integer, List<Presenza>> map = getMapOreLavOrdEStraord(lav, cal);
		return sumOre(map);
	}

	/**
	 * The string is placed verbatim into an SQL IN list, so it must be a comma-separated list of
	 * numeric type-element ids.
	 */
	private static Map<Integer, List<Presenza>> getMapOrePerTipoElemento(Posizionesubordinato posSub, String where) {
		List<Presenza> list = getListOrePerTipoelem(posSub, where);
		return buildMapDays(list);
	}

	/**
	 * Treats idElem directly as a maggiorazione id and returns the posizione's rows for it grouped
	 * by day.
	 */
	public static Map<Integer, List<Presenza>> _getMapOrePerElemento(Posizionesubordinato posSub, int idElem) {
		List<Presenza> list = getListOrePerElem(posSub, idElem);
		return buildMapDays(list);
	}

	/**
	 * Returns null for a null or empty list. Otherwise each row is keyed by its day of month, so
	 * rows dated 3, 3 and 5 give two entries under key 3 and one under key 5.
	 */
	private static Map<Integer, List<Presenza>> buildMapDays(List<Presenza> list) {
		Map<Integer, List<Presenza>> map = null;
		if (ListUtils.isNotEmpty(list)) {
			map = new HashMap<Integer, List<Presenza>>();
			for (Presenza p : list) {
				Calendar cal = p.getCalendar();
				int day = cal.get(Calendar.DAY_OF_MONTH);
				List<Presenza> listP = new ArrayList<Presenza>();
				listP.add(p);
				List<Presenza> oldList = map.get(day);
				// Joins the new single-row list with the rows already stored for that day, so that
				// rows sharing a day accumulate under one key.
				listP = ListUtils.merge(listP, oldList);
				map.put(day, listP);
			}
		}
		return map;
	}

	/**
	 * Works in two steps. It first finds the maggiorazione ids of the posizione's contract detail
	 * whose IDTIPOELEMENTO is in the list, then loads the presenze carrying those ids through
	 * dummy. It returns null with no contract detail, and dummy returns null when no maggiorazione
	 * matches.
	 */
	private static List<Presenza> getListOrePerTipoelem(Posizionesubordinato posSub, String where) {
		List<Presenza> list2 = null;
		if ((posSub != null) && (where != null)) {
			Contrattodettaglio dett = posSub.getToContrattodettaglio();
			if (dett != null) {
				String query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE IDCONTRATTODETTAGLIO = " + dett.getIdcontrattodettaglio();
				query = query + " AND IDTIPOELEMENTO IN (" + where + ")";
				SQLTemplate selectQuery = new SQLTemplate(Contrattomaggiorazione.class, query);
				@SuppressWarnings("unchecked")
				List<Contrattomaggiorazione> list = CayennePoConnection.performQuery(selectQuery);
				List<Integer> listId = new ArrayList<Integer>();
				if (list != null) {
					Iterator<Contrattomaggiorazione> iter = list.iterator();
					while (iter.hasNext()) {
						Contrattomaggiorazione cm = iter.next();
						Short idm = cm.getIdmaggiorazione();
						listId.add(new Integer(idm.shortValue()));
					}
					list2 = dummy(posSub, listId);
				}
			}
		}
		return list2;
	}

	private static List<Presenza> getListOrePerElem(Posizionesubordinato posSub, int idElem) {
		List<Presenza> list2 = null;
		List<Integer> listId = new ArrayList<Integer>();
		listId.add(Integer.valueOf(idElem));
		list2 = dummy(posSub, listId);
		return list2;
	}

	/**
	 * Selects the worker's rows of the reference month and year whose IDMAGGIORAZIONE is in
	 * listId, narrowed to posSub's dati retributivi when any exist. An empty id list returns null
	 * without a query.
	 */
	private static List<Presenza> dummy(Posizionesubordinato posSub, List<Integer> listId) {
		List<Presenza> list = null;
		if (ListUtils.isNotEmpty(listId)) {
			String where = SqlUtils.list2Csv(listId);
			String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + posSub.getIdlavoratore();
			query = query + " AND IDMAGGIORAZIONE IN (" + where + ")";
			query = query + " AND EXTRACT(MONTH FROM DATA) = " + posSub.getMeseriferimento();
			query = query + " AND EXTRACT(YEAR FROM DATA) = " + posSub.getAnnoriferimento();
			String csvDatoRetrib = SqlUtils.list2Csv(Datoretributivo.getIdList(posSub));

			if (StringUtils.isNotEmpty(csvDatoRetrib)) {
				query += " AND IDDATORETRIBUTIVO IN (" + csvDatoRetrib + ")";
			}
			query += " ORDER BY DATA";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Sum of ORE over the ordinary-or-agile rows of one dato retributivo, starting from zero.
	 */
	public static BigDecimal countOreLavOrdinario(Datoretributivo datoRetrib) {
		BigDecimal hhTot = Consts.BD_ZERO;
		List<Presenza> presenze = getOreLavOrdinario(datoRetrib);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				hhTot = MathUtils.sumWithNull(hhTot, presenza.getOre());
			}
		}
		return hhTot;
	}

	/**
	 * Adds up the rows grouped by getMapOreLavStraordinario. A null map, when posSub is null or
	 * nothing matches, gives zero through sumOre.
	 */
	public static BigDecimal countOreLavStraordinario(Posizionesubordinato posSub) {
		Map<Integer, List<Presenza>> map = getMapOreLavStraordinario(posSub);
		return sumOre(map);
	}

	/**
	 * Total hours of the rows selected through type element 57, or zero when there are none.
	 */
	public static BigDecimal conunOreLavNotturno(Posizionesubordinato posSub) {
		Map<Integer, List<Presenza>> map = getMapOreLavNotturno(posSub);
		return sumOre(map);
	}

	/**
	 * Total hours of the rows selected through type element 61, or zero when there are none.
	 */
	public static BigDecimal countOreLavTurno(Posizionesubordinato posSub) {
		Map<Integer, List<Presenza>> map = getMapOreLavTurno(posSub);
		return sumOre(map);
	}

	/**
	 * Adds up the hours of every list in the day map, and a null map gives zero. Like the other
	 * totals, it uses sumWithNull, so records with no hours add nothing.
	 */
	private static BigDecimal sumOre(Map<Integer, List<Presenza>> map) {
		BigDecimal hhTot = Consts.BD_ZERO;
		if (map != null) {
			Iterator it1 = map.entrySet().iterator();
			while (it1.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry pairs = (Map.Entry) it1.next();
				@SuppressWarnings("unchecked")
				List<Presenza> list = (List<Presenza>) pairs.getValue();
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					Presenza p = (Presenza) iter.next();
					BigDecimal hh = p.getOre();
					hhTot = MathUtils.sumWithNull(hhTot, hh);
				}
			}
		}
		return hhTot;
	}

	/**
	 * Converts the stored date with DateUtils. buildMapDays, createClone and getGgListPerMese read
	 * the day of month from it.
	 */
	public Calendar getCalendar() {
		return DateUtils.date2Calendar(getData());
	}

	/**
	 * Lists the rows of posSub's reference month that have no dato retributivo, ordered by date.
	 * It returns null for a null posSub.
	 */
	public static List<Presenza> getListCheck2(Posizionesubordinato posSub) { // Presenze del mese senza dato
		// retributivo
		List<Presenza> list = null;
		if (posSub != null) {
			String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + posSub.getIdlavoratore();
			query = query + " AND EXTRACT(MONTH FROM DATA) = " + posSub.getMeseriferimento();
			query = query + " AND EXTRACT(YEAR FROM DATA) = " + posSub.getAnnoriferimento();
			query = query + " AND IDDATORETRIBUTIVO IS NULL ORDER BY DATA";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Copies a row to another day of the same month and year. A source dated 10 with dayOfMonth 17
	 * gives a row dated 17 that carries the same maggiorazione, contrattodettaglio, dato
	 * retributivo and hours. It returns null when the source is null or an equivalent row already
	 * exists, and it does not commit.
	 */
	public static Presenza createClone(Presenza pSource, Posizionesubordinato posSub, int dayOfMonth) {
		Presenza presenza = null;
		if (pSource != null) {
			Calendar c = pSource.getCalendar();
			c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			Date d = c.getTime();
			// The duplicate check uses the source's maggiorazione id and the target date, within
			// posSub's dati retributivi.
			if (!Presenza.exist(posSub, pSource.getIdmaggiorazione(), d)) {
				presenza = create(posSub, d);
				presenza.setIdmaggiorazione(pSource.getIdmaggiorazione());
				presenza.setIdcontrattodettaglio(pSource.getIdcontrattodettaglio());
				presenza.setIddatoretributivo(pSource.getIddatoretributivo());
				presenza.setOre(pSource.getOre());
			}
		}
		return presenza;
	}

	/**
	 * True when the worker has at least one row on that date with the given maggiorazione id. A
	 * null id looks for rows whose IDMAGGIORAZIONE IS NULL. The dato retributivo filter applies
	 * only when posSub lists some ids.
	 */
	public static boolean exist(Posizionesubordinato posSub, Short idMagg, Date data) {
		boolean b = false;
		if ((posSub != null) && (data != null)) {
			String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + posSub.getIdlavoratore();
			query = query + " AND DATA = '" + FirebirdSQL.date2StringFirebird(data) + "'";
			String csvDr = SqlUtils.list2Csv(Datoretributivo.getIdList(posSub));
			if (StringUtils.isNotEmpty(csvDr)) {
				query += " AND IDDATORETRIBUTIVO IN (" + csvDr + ")";
			}
			if (idMagg != null) {
				query = query + " AND IDMAGGIORAZIONE = " + idMagg;
			} else {
				query += " AND IDMAGGIORAZIONE IS NULL";
			}
			query += " ORDER BY DATA";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			List<Presenza> list = CayennePoConnection.performQuery(selectQuery);
			if (ListUtils.isNotEmpty(list)) {
				b = true;
			}
		}
		return b;
	}

	@Deprecated
	public static BigDecimal countOreLavOrdinario(Lavoratore lav, TimeInterval ti) {
		BigDecimal ore = Consts.BD_ZERO;
		List<Presenza> presenze = Presenza.getAllMix(lav, ti);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				if (presenza.isLavoroOrdinarioOAgile()) {
					ore = MathUtils.sumWithNull(ore, presenza.getOre());
				}
			}
		}
		return ore;
	}

	@Deprecated
	public static BigDecimal countOreLavStraordinario(Lavoratore lav, TimeInterval ti) {
		BigDecimal ore = Consts.BD_ZERO;
		List<Presenza> presenze = Presenza.getAllMix(lav, ti);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				if (presenza.isStraordinario()) {
					ore = ore.add(presenza.getOre());
				}
			}
		}
		return ore;
	}

	@Deprecated
	public static int countGiorniLavOrdinario(Lavoratore lav, TimeInterval ti) {
		int gg = 0;
		List<Presenza> presenze = Presenza.getAllMix(lav, ti);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				if (presenza.isLavoroOrdinarioOAgile()) {
					gg++;
				}
			}
		}
		return gg;
	}

	@Deprecated
	public static Map<Integer, Boolean> getGgListPerMese(Lavoratore lav, int mese, int anno) {
		int lastDayOfMonth = DateUtils.getLastDayOfTheMonthNumber(mese, anno);
		TimeInterval ti = TimeInterval.factoryMese(mese, anno);
		Set<Calendar> days = new HashSet<Calendar>();
		List<Presenza> list = Presenza.getAllMix(lav, ti);
		if (ListUtils.isNotEmpty(list)) {
			for (Presenza presenza : list) {
				days.add(presenza.getCalendar());
			}
		}

		Set<Integer> days2 = new HashSet<Integer>();
		for (Calendar cal : days) {
			int n = cal.get(Calendar.DAY_OF_MONTH);
			days2.add(n);
		}

		Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		for (int i = 1; i <= lastDayOfMonth; i++) {
			Boolean b = days2.contains(new Integer(i));
			map.put(i, b);
		}
		return map;
	}

	@Deprecated
	public static boolean is(Lavoratore lav, Calendar cal) {
		List<Presenza> presenze = Presenza.getPresenzeMix(lav, cal);
		BigDecimal bd = null;
		if (ListUtils.isNotEmpty(presenze)) {
			bd = countOreLavOrdEStraord(lav, cal);
		}
		return MathUtils.isGreaterThanZero(bd);
	}

	/**
	 * Same test as the deprecated version, but the rows are limited to posSub's dati retributivi.
	 */
	public static boolean is(Posizionesubordinato posSub, Calendar cal) {
		List<Presenza> presenze = Presenza.getPresenzeMix(posSub, cal);
		BigDecimal bd = null;
		if (ListUtils.isNotEmpty(presenze)) {
			bd = countOreLavOrdEStraord(posSub, cal);
		}
		return MathUtils.isGreaterThanZero(bd);
	}

	/**
	 * Generates ordinary rows with maggiorazione id -1 for the theoretical working days of the
	 * posizione's schedule, within the period of its dati retributivi. idUm 1 stores the
	 * schedule's hours for each day, and idUm 2 marks each day as a full day without hours. It
	 * returns the rows created, each committed as it is made.
	 */
	public static List<Presenza> fillAuto(Posizionesubordinato posSub, int idUm) {
		List<Presenza> presenze = new ArrayList<Presenza>();
		boolean bContinue = false;

		Orario orario = posSub.getOrario();
		// With no schedule on the posizione, it offers to copy the schedule from the worker's
		// profile. If the user confirms, the schedule is saved on the posizione lavoratore and
		// committed before any rows are generated.
		if (orario == null) {
			// Ripiega sull'orario del profilo del lavoratore
			Profilolavoratore profilo = posSub.getToSubordinato().getToProfilolavoratore();
			if (profilo != null) {
				Orario orarioDaProfilo = profilo.getToOrario();
				if (orarioDaProfilo != null) {
					String question = "A questa posizione mensile non è associato alcun orario di lavoro." + Consts.NEW_LINE + "" + "Vuoi correggere applicando l'orario specificato in configurazione ?";

					boolean confirmed = Global.showConfirm(question);
					if (confirmed) {
						posSub.getToPosizionelavoratore().setToOrario(orarioDaProfilo);
						CayennePoConnection.myCommit(0);
						orario = orarioDaProfilo;
						bContinue = true;
					}
				}
			}
		} else {
			bContinue = true;
		}

		// bContinue stays false when there is no schedule, no profile schedule, or the user
		// declines; in that case only a warning is shown and the returned list is empty.
		if (!bContinue) {
			Global.showWarning("Impossibile determinare in automatico le presenze." + Consts.NEW_LINE + "Per il lavoratore non è stato specificato alcun orario");
		} else {
			Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
			TimeIntervalPagheDettaglio ti = posLav.getTimeIntervalPagheDettaglioDaDatoRetri();

			if (orario != null) {
				// The days come from the schedule within the interval taken from the dati
				// retributivi, with holidays left out by that method.
				List<Calendar> list = orario.getGiorniTeoriciDiLavoroEffettivoNoFesteSuOrario(ti);
				if (list != null) {
					for (Calendar cal : list) {
						try {
							Date data = cal.getTime();
							Short idmaggiorazione = Conversion.intToShort(-1);
							// Days that already have a -1 row are skipped, so running the method
							// again does not add duplicates for the same day.
							if (!exist(posSub, idmaggiorazione, data)) {
								// When the day has absences, only the hours left over are
								// recorded. For example, 8 scheduled hours minus 3 hours of
								// absence gives a row with 5 hours, while 8 hours of absence
								// leaves 0 and creates no row. This branch always records hours,
								// whatever idUm is.
								List<Assenza> assenze = Assenza.getAssenze(posSub, cal);
								if (ListUtils.isNotEmpty(assenze)) {
									BigDecimal oreTotAssenzaPerGiorno = Assenza.getOreTot(assenze);
									int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
									BigDecimal orePreviste = orario.getOreGiorno(dayOfWeek);
									BigDecimal oreResidue = orePreviste.subtract(oreTotAssenzaPerGiorno);
									if (MathUtils.isGreaterThanZero(oreResidue)) {
										Presenza p2 = create(posSub, data);
										p2.setIdmaggiorazione(idmaggiorazione);
										// getDato picks the dato retributivo that matches the date
										// when the month has more than one.
										p2.setIddatoretributivo(getDato(posSub, data).getIddatoretributivo());
										p2.setGiornointero(null);
										p2.setOre(oreResidue);
										CayennePoConnection.myCommit(99);
										presenze.add(p2);
									}
								} else {
									Presenza p2 = create(posSub, data);

									// With no absences, idUm decides the content of the row. Any
									// value other than 1 or 2 throws, which the catch below
									// handles.
									if (idUm == 1 || idUm == 2) {
										p2.setIdmaggiorazione(idmaggiorazione);
										p2.setIddatoretributivo(getDato(posSub, data).getIddatoretributivo());
									}

									if (idUm == 1) {
										// automatico orario
										int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
										BigDecimal ore = orario.getOreGiorno(dayOfWeek);
										p2.setGiornointero(null);
										p2.setOre(ore);
									} else if (idUm == 2) {
										// automatico giorno intero
										p2.setGiornointero(Consts.SHORT_TRUE);
										p2.setOre(null);
									} else {
										throw new RuntimeException("situazione imprevista idUm = " + idUm);
									}

									CayennePoConnection.myCommit(99);
									presenze.add(p2);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return presenze;
	}

	/**
	 * When posSub has several dati retributivi in the same month, it picks the one for the date,
	 * or a default, through getPerOrDefault. Otherwise it takes the first dato retributivo.
	 */
	private static Datoretributivo getDato(Posizionesubordinato posSub, Date data) {
		Datoretributivo dato = null;
		boolean bMultiDato = Datoretributivo.isThereMoreOnSameMonth(posSub);
		if (bMultiDato) {
			dato = Datoretributivo.getPerOrDefault(posSub, data);
		} else {
			dato = posSub.getFirstDatoRetributivo();
		}

		return dato;
	}

	/**
	 * Looks up the cantiere by this row's impresa id and cantiere id.
	 */
	public Cantiere getToCantiere() {
		return Cantiere.get(getIdimpresa(), getIdcantiere());
	}

	@Deprecated
	public static boolean isGiornoLavorato(Subordinato sub, Calendar cal) {
		boolean b = false;
		if (cal != null) {
			int giorno = cal.get(Calendar.DAY_OF_MONTH);
			int mese = cal.get(Calendar.MONTH) + 1;
			int anno = cal.get(Calendar.YEAR);
			List<Presenza> list = Presenza.getPresenzeMix(sub, giorno, mese, anno);
			b = ListUtils.isNotEmpty(list);
		}
		return b;
	}

	/**
	 * Counts the rows of the dato retributivo with maggiorazione -1, -2 or null. Like the other
	 * day counts, several rows on one date each count separately.
	 */
	public static int countGiorniLavOrdinario(Datoretributivo datoRetrib) {
		return ListUtils.getSize(getPresenze(datoRetrib, true));
	}

	@Deprecated
	private static Presenza getPresenza(Subordinato sub, Date data, Short idmaggiorazione) {
		Presenza presenza = null;
		if ((sub != null) && (data != null)) {
			String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + sub.getIdlavoratore();
			query = query + " AND DATA = '" + FirebirdSQL.date2StringFirebird(data) + "'";
			if (idmaggiorazione != null) {
				query += " AND IDMAGGIORAZIONE = " + idmaggiorazione;
			} else {
				query += " AND (IDMAGGIORAZIONE IN (" + -1 + ", " + -2 + ")" + " OR IDMAGGIORAZIONE IS NULL)";
			}
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			List<Presenza> list = CayennePoConnection.performQuery(selectQuery);
			presenza = ListUtils.getFirst(list);
		}
		return presenza;
	}

	@Deprecated
	public static Presenza get(Subordinato sub, Date data, int idMagg) {
		Presenza presenza = null;
		if ((sub != null) && (data != null)) {
			String query = "SELECT * FROM PRESENZA WHERE IDLAVORATORE = " + sub.getIdlavoratore();
			query = query + " AND DATA = '" + FirebirdSQL.date2StringFirebird(data) + "'";
			query += " AND IDMAGGIORAZIONE = " + idMagg;
			query += " ORDER BY DATA";
			SQLTemplate selectQuery = new SQLTemplate(Presenza.class, query);
			List<Presenza> list = CayennePoConnection.performQuery(selectQuery);
			presenza = ListUtils.getFirst(list);
		}
		return presenza;
	}

	@Deprecated
	public static boolean isMaggiorazioneIn(Lavoratore lav, Calendar cal) {
		boolean b = false;
		List<Presenza> presenze = getAllMix(lav, cal);
		if (ListUtils.isNotEmpty(presenze)) {
			for (Presenza presenza : presenze) {
				b = presenza.isOreMaggiorate();
				if (b) {
					break;
				}
			}
		}
		return b;
	}

	@Deprecated
	public static BigDecimal countOrePresenze(TimeInterval week, Subordinato subordinato) {
		BigDecimal hhRetribSett = Consts.BD_ZERO;
		Lavoratore lav = subordinato.getToLavoratore();
		List<Calendar> days = week.getDaysBetween();
		for (Calendar day : days) {
			if (subordinato.isInPeriodoContrattuale(day)) {
				BigDecimal hhRetribDay = countOreLavOrdinario(lav, day);
				hhRetribSett = MathUtils.sumWithNull(hhRetribSett, hhRetribDay);
			}
		}
		return hhRetribSett;
	}

	/**
	 * Sums the hours with maggiorazione id -3 between the posizione's first and last working
	 * dates, both included. A null posSub gives null. SQL SUM over no rows yields NULL, so the
	 * result can also be null when there are no matching rows.
	 */
	public static BigDecimal countOreToBancaOre(Posizionesubordinato posSub) {
		BigDecimal hh = null;
		if (posSub != null) {
			Date dateFrom = posSub.getFirstDayLavDate();
			Date dateTo = posSub.getLastDayLavDate();
			String query = "SELECT SUM(ORE) AS TOT FROM PRESENZA WHERE IDLAVORATORE = " + posSub.getIdlavoratore();
			query = query + " AND IDMAGGIORAZIONE  = " + -3;
			query = query + " AND (DATA BETWEEN '" + FirebirdSQL.date2StringFirebird(dateFrom) + "' AND '" + FirebirdSQL.date2StringFirebird(dateTo) + "')";
			QueryResult res = SQLExec.query(Config.getDbList().getPresenzeMap(), query).execute(CayennePoConnection.getDataContext());
			List<DataRow> list = res.firstList();
			if (list != null) {
				DataRow dataRow = list.get(0);
				hh = (BigDecimal) dataRow.get("TOT");
			}
		}
		return hh;
	}

	/**
	 * Formats the stored date with DateUtils.date2String. toString uses it as its first part.
	 */
	public String getStrData() {
		return DateUtils.date2String(getData());
	}

	/**
	 * Shows the text of this row's Contrattomaggiorazione, or an empty string when none is found.
	 */
	public String getStrTipo() {
		String str = "";
		Contrattomaggiorazione straordinario = Contrattomaggiorazione.get(this);
		if (straordinario != null) {
			str = straordinario.toString();
		}
		return str;
	}

	/**
	 * The maggiorazione value of this row's Contrattomaggiorazione, or null when none is found.
	 */
	public BigDecimal getStraordinarioMaggiorazione() {
		BigDecimal magg = null;
		Contrattomaggiorazione straordinario = Contrattomaggiorazione.get(this);
		if (straordinario != null) {
			magg = straordinario.getMaggiorazione();
		}
		return magg;
	}

	/**
	 * Formats that value with Percentage.formatAsString, and gives an empty string when there is
	 * no value.
	 */
	public String getStraordinarioMaggiorazioneStr() {
		String str = "";
		BigDecimal magg = getStraordinarioMaggiorazione();
		if (magg != null) {
			str = Percentage.formatAsString(magg);
		}
		return str;
	}
}
