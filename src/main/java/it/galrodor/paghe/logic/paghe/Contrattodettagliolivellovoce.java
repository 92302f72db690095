/*
 * Data object for rows of CONTRATTODETTAGLIOLIVELLOVOCE, each giving an amount and percentage for
 * one contract detail, level and voce starting from a VALIDODAL date, plus static helpers that
 * find, create, copy and delete these rows. Every lookup builds a raw SQL string with the detail
 * id, voce id and dates written into the text. Queries that filter by level pass the level id
 * through livelloQuery as a bound parameter, and all of them run through
 * CayennePoConnection.performQuery. The lookups differ in how they match the date: exact equality,
 * latest not after, earliest not on or before, or every date from a given one on. create and clone
 * register new objects in the shared data context, getOrCreate chooses between getEsatto and
 * create, and delete and deleteAll remove rows and commit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Contrattodettagliolivellovoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattodettagliolivellovoce extends _Contrattodettagliolivellovoce implements IDataObject, Serializable {

	/**
	 * Threshold used by toStringFull. A "description (id)" prefix at least this long keeps the
	 * amount on the same line, and a shorter one pushes the amount onto a new line.
	 */
	private static final int MAX_LEN = 14;

	/**
	 * Shared by every instance's toString, using the JVM's default date style and locale.
	 */
	static DateFormat dateFormat = DateFormat.getDateInstance();

	/**
	 * Wraps the SQL in a template whose rows map to this class. It binds idLivello under the name
	 * "idlivello", so callers write #bind($idlivello) wherever the level id belongs, and the
	 * template may contain it more than once.
	 */
	private static SQLTemplate livelloQuery(String queryString, String idLivello) {
		SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivellovoce.class, queryString);
		rawSelect.setParameters(Collections.singletonMap("idlivello", idLivello));
		return rawSelect;
	}

	/**
	 * Builds "Dal <date> | <amount>", with "n.d." standing in for a null date or amount. Any
	 * exception while formatting is printed and replaced by a fixed error text, so toString itself
	 * never throws.
	 */
	@Override
	public String toString() {

		String result = "-";
		try {
			
			String strDate = "n.d.";
			String strImporto = "n.d.";
	
			java.util.Date date = getValidodal();
			
			if (date != null) {
				strDate = dateFormat.format(date);
			}
			
			BigDecimal importo = getImporto();
			if (importo != null) {
				strImporto = Money.formatAsStringDefaultEmpty(importo);
			} 
			
			result = "Dal " + strDate + " | " + strImporto;
			
		} catch (Exception e) {
			result = "(errore di formattazione)";
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Null-safe read of the amount. It returns zero both for a null row and for a row whose amount
	 * is null, so getImporto(null) gives 0.
	 */
	public static BigDecimal getImporto(Contrattodettagliolivellovoce lv) {
		BigDecimal result = new BigDecimal("0");
		if (lv != null) {
			BigDecimal bd = lv.getImporto();
			if (bd != null) {
				result = bd;
			}
		}
		return result;
	}

	/**
	 * Method getAttuale
	 *
	 * @param la
	 * @param v
	 * @param date
	 *
	 * @return Contrattodettagliolivellovoce
	 *
	 */
	public static Contrattodettagliolivellovoce getAttuale(Contrattodettagliolivello la, Contrattovoce v, Date date) {
		// v and its voce id must be non-null, because intValue is called on the id without a
		// check.
		return getAttuale(la, v.getIdvoce().intValue(), date);
	}

	/**
	 * Method getAttuale
	 *
	 * @param la
	 * @param idVoce
	 * @param date
	 *
	 * @return Contrattodettagliolivellovoce
	 *
	 */
	public static Contrattodettagliolivellovoce getAttuale(Contrattodettagliolivello la, int idVoce, Date date) {

		Contrattodettagliolivellovoce result = null;

		// SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = 29 AND IDLIVELLO
		// = '1' AND IDVOCE = 591 ORDER BY VALIDODAL
		String strIdContrattoDettaglio = la.getIdcontrattodettaglioAsString();
		String strIdLivello = la.getIdlivello();
		
		// The query loads every date for this detail, level and voce, newest first, and the date
		// cut is done in the loop below rather than in SQL. If rows exist, date must be non-null,
		// since after(null) throws. Example: rows dated 2006-01-01, 2007-01-01 and 2008-01-01 with
		// date 2007-06-15 come back as 2008, 2007, 2006; 2008 is skipped and 2007 is returned.
		String queryString = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE"
				+ " WHERE IDCONTRATTODETTAGLIO = " + strIdContrattoDettaglio
				+ " AND IDLIVELLO = #bind($idlivello)"
				+ " AND IDVOCE = " + idVoce
				+ " ORDER BY VALIDODAL DESC";

		SQLTemplate rawSelect = livelloQuery(queryString, strIdLivello);

		@SuppressWarnings("unchecked")
		List<Contrattodettagliolivellovoce> list = CayennePoConnection.performQuery(rawSelect);

		if ((list != null) && (list.size() > 0)) {
			boolean done = false;

			// Stops at the first match; result stays null when every row starts after the
			// date or the query returns nothing.
			for (Iterator<Contrattodettagliolivellovoce> iter = list.iterator(); iter.hasNext() && (done == false);) {
				Contrattodettagliolivellovoce element = iter.next();

				// Inclusive: a row whose VALIDODAL equals the given date is taken, so on a
				// change date the new row is returned. The list is sorted newest first, so
				// the first match is the most recent row not after the date. A null VALIDODAL in any row
				// examined throws NullPointerException.
				if (!element.getValidodal().after(date)) {
					result = element;
					done = true;
				}

			}

		}

		return result;

	}

	/**
	 * Method getListVoci
	 *
	 * @param dett
	 * @param validoDal
	 *
	 * @return List
	 *
	 */
	public static List<Contrattovoce> getListVoci(Contrattodettaglio dett, Date validoDal) {
		// Collects the distinct voci that have a row at exactly validoDal, for any level of the
		// detail, in IDVOCE order. It returns an empty list, never null, when either argument is
		// null or nothing matches.
		List<Contrattovoce> voci = new ArrayList<Contrattovoce>();
		if ((dett != null) && (validoDal != null)) {
			String dal = FirebirdSQL.date2StringFirebird(validoDal);
			String query = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = "
					+ dett.getIdcontrattodettaglio();
			query = query + " AND VALIDODAL = '" + dal + "'";
			query = query + " ORDER BY IDVOCE";
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivellovoce.class, query);
			@SuppressWarnings("unchecked")
			List<Contrattodettagliolivellovoce> listTmp = CayennePoConnection.performQuery(rawSelect);
			if (ListUtils.isNotEmpty(listTmp)) {
				for (Iterator<Contrattodettagliolivellovoce> iterator = listTmp.iterator(); iterator.hasNext();) {
					Contrattodettagliolivellovoce dettVoce = iterator.next();
					// The same voce appears once per level at that date. Only the first occurrence
					// is kept, as judged by equals on the voce objects.
					if (voci.contains(dettVoce.getToContrattovoce()) == false) {
						voci.add(dettVoce.getToContrattovoce());
					}
				}
			}
		}

		return voci;
	}

	/**
	 * Method getEsatti
	 *
	 * @param la
	 * @param validoDal
	 *
	 * @return List
	 *
	 */
	public static List<Contrattodettagliolivellovoce> getEsatti(Contrattodettagliolivello la, Date validoDal) {
		// Returns null rather than an empty list when la or validoDal is null. Otherwise it
		// returns every voce row of that level at exactly validoDal.
		List<Contrattodettagliolivellovoce> list = null;

		if ((la != null) && (validoDal != null)) {

			String strIdContrattoDettaglio = la.getIdcontrattodettaglioAsString();
			String strIdLivello = la.getIdlivello();
			String dal = FirebirdSQL.date2StringFirebird(validoDal);

			String queryString = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE"
					+ " WHERE IDCONTRATTODETTAGLIO = " + strIdContrattoDettaglio
					+ " AND IDLIVELLO = #bind($idlivello)"
					+ " AND VALIDODAL = '" + dal + "'";
			SQLTemplate rawSelect = livelloQuery(queryString, strIdLivello);
			@SuppressWarnings("unchecked")
			List<Contrattodettagliolivellovoce> listTmp = CayennePoConnection.performQuery(rawSelect);
			list = listTmp;
		}

		return list;
	}

	/**
	 * Method getEsatto Trova l'esatto ccdlv da associare (il controllo è stretto su tutti i campi
	 * del contrattodettaglio per cui si cerca il contrattodettagliolivellovoce esatto)
	 *
	 * @param la      la di riferimento.
	 * @param v       la voce di riferimento.
	 * @param validoDal la data di validità.
	 *
	 * @return Contrattodettagliolivellovoce
	 *
	 */
	public static Contrattodettagliolivellovoce getEsatto(Contrattodettagliolivello la, Contrattovoce v, java.util.Date validoDal) {
		// la, v and validoDal are used without null checks. The query has no ORDER BY, so if
		// several rows match, the database decides which one ListUtils.getFirst receives.
		Contrattodettagliolivellovoce di = null;

		// SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = 33 AND IDLIVELLO
		// = '2' AND IDVOCE = 3 AND VALIDODAL = '2007-01-01'

		String strIdContrattoDettaglio = la.getIdcontrattodettaglioAsString();
		String strIdVoce = v.getIdAsString();
		String strIdLivello = la.getIdlivello();
		String dal = FirebirdSQL.date2StringFirebird(validoDal);

		String queryString = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE"
				+ " WHERE IDCONTRATTODETTAGLIO = " + strIdContrattoDettaglio
				+ " AND IDLIVELLO = #bind($idlivello)"
				+ " AND IDVOCE = " + strIdVoce
				+ " AND VALIDODAL = '" + dal + "'";

		SQLTemplate rawSelect = livelloQuery(queryString, strIdLivello);

		@SuppressWarnings("unchecked")
		List<Contrattodettagliolivellovoce> list = CayennePoConnection.performQuery(rawSelect);

		di = ListUtils.getFirst(list);

		return di;
	}

	/**
	 * Method getEuristico   Trova l'euristico ccdlv da associare (il controllo è stretto su idcontrattodettaglio, idlivello e idvoce, mentre è rilassato sulla data)
	 *
	 * @param la      la di riferimento.
	 * @param v       la voce di riferimento.
	 * @param validoDal validoDal.
	 * @param validoAl  validoAl.
	 *
	 * @return Contrattodettagliolivellovoce
	 *
	 */
	public static Contrattodettagliolivellovoce getEuristico(Contrattodettagliolivello la, Contrattovoce v, java.util.Date validoDal, java.util.Date validoAl) {
		// Strict on detail, level and voce but loose on the date. With validoDal set, it takes the
		// newest row dated on or before it; with validoDal null, it takes the newest row of all.
		// validoAl plays no part in the query. Example: rows dated 2006-01-01 and 2008-01-01 with
		// validoDal 2007-01-01 give the 2006 row.
		Contrattodettagliolivellovoce di = null;

		// SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = 33 AND IDLIVELLO
		// = '2' AND IDVOCE = 3 AND VALIDODAL <= '2007-01-01'

		String strIdContrattoDettaglio = la.getIdcontrattodettaglioAsString();
		String strIdVoce = v.getIdAsString();
		String strIdLivello = la.getIdlivello();

		String queryString = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE"
				+ " WHERE IDCONTRATTODETTAGLIO = " + strIdContrattoDettaglio
				+ " AND IDLIVELLO = #bind($idlivello)"
				+ " AND IDVOCE = " + strIdVoce;

		if (validoDal != null) {
			String dal = FirebirdSQL.date2StringFirebird(validoDal);
			queryString += " AND VALIDODAL <= '" + dal + "'";
		}
		queryString += " ORDER BY VALIDODAL DESC";

		SQLTemplate rawSelect = livelloQuery(queryString, strIdLivello);

		@SuppressWarnings("unchecked")
		List<Contrattodettagliolivellovoce> list = CayennePoConnection.performQuery(rawSelect);

		di = ListUtils.getFirst(list);

		return di;
	}

	/**
	 * Method getList Livello - voce.
	 *
	 * @param la
	 * @param voce
	 *
	 * @return List
	 *
	 */
	public static List getList(Contrattodettagliolivello la, Contrattovoce voce) {
		// Returns null when either argument is null. Otherwise it returns every row for that level
		// and voce across all dates, in no set order, as a raw List.
		List list = null;

		if ((la != null) && (voce != null)) {
			// SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = 33 AND
			// IDLIVELLO = '2' AND IDVOCE = 3

			String strIdContrattoDettaglio = la.getIdcontrattodettaglioAsString();
			String strIdLivello = la.getIdlivello();
			String strIdVoce = voce.getIdAsString();

			String queryString = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE"
					+ " WHERE IDCONTRATTODETTAGLIO = " + strIdContrattoDettaglio
					+ " AND IDLIVELLO = #bind($idlivello)"
					+ " AND IDVOCE = " + strIdVoce;

			SQLTemplate rawSelect = livelloQuery(queryString, strIdLivello);

			list = CayennePoConnection.performQuery(rawSelect);

			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Contrattodettagliolivellovoce contrattodettagliolivellovoce = (Contrattodettagliolivellovoce) iter.next();
			}

		}

		return list;
	}

	/**
	 * Method getByDate
	 *
	 * @param contrattoDettaglioLivello
	 * @param contrattoVoce
	 * @param validoDal
	 *
	 * @return List
	 *
	 */
	public static List<?> getByDate(Contrattodettagliolivello contrattoDettaglioLivello, Contrattovoce contrattoVoce, java.util.Date validoDal) {
		// Returns rows dated on or after validoDal, inclusive and unordered, or null if any
		// argument is null. This date is formatted with DateUtils.dateToFirebird, while the other
		// methods use FirebirdSQL.date2StringFirebird.
		List<?> list = null;

		if ((contrattoDettaglioLivello != null) && (contrattoVoce != null) && (validoDal != null)) {
			// SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = 29 AND
			// IDLIVELLO = '1' AND IDVOCE = 592 AND VALIDODAL >= '2007-01-01'

			String idContrattoDettaglio = contrattoDettaglioLivello.getIdcontrattodettaglioAsString();
			String idLivello = contrattoDettaglioLivello.getIdlivello();
			String idVoce = contrattoVoce.getIdAsString();

			String queryString = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE"
					+ " WHERE IDCONTRATTODETTAGLIO = " + idContrattoDettaglio
					+ " AND IDLIVELLO = #bind($idlivello)"
					+ " AND IDVOCE = " + idVoce
					+ " AND VALIDODAL >= '" + DateUtils.dateToFirebird(validoDal) + "'";

			SQLTemplate rawSelect = livelloQuery(queryString, idLivello);

			list = CayennePoConnection.performQuery(rawSelect);
		}

		return list;
	}
	
	/**
	 * 
	 * @param l
	 * @param v
	 * @param validoDal
	 * 
	 * @return Contrattodettagliolivellovoce
	 */
	public static Contrattodettagliolivellovoce create(Contrattodettagliolivello l, Contrattovoce v, Date validoDal) {
		// Returns null and shows an info message when a row with the same detail, level, voce and
		// date already exists. Otherwise the new object is registered in the shared data context
		// but not committed here, and its amount stays unset. Both the relationships and the
		// matching id fields are filled in, so the ids can be read on the new object before any
		// commit.
		Contrattodettagliolivellovoce c = null;

		if (exist(l, v, validoDal) == false) {

			c = CayennePoConnection.getDataContext().newObject(Contrattodettagliolivellovoce.class);

			c.setToContrattovoce(v);
			c.setValidodal(validoDal);

			c.setToContrattodettagliolivello(l);
			c.setIdcontrattodettaglio(l.getIdcontrattodettaglio());
			c.setIdlivello(l.getIdlivello());
			c.setIdvoce(v.getIdvoce());

		} else {
			Global.showInfo("Contratto dettaglio voce già esistente per " + l.toString());
		}

		return c;
	}

	/**
	 * Method exist Livello - voce.
	 *
	 * @param la
	 * @param v
	 * @param validoDal
	 *
	 * @return boolean
	 *
	 */
	public static boolean exist(Contrattodettagliolivello la, Contrattovoce v, Date validoDal) {
		// True when at least one row matches detail, level, voce and date exactly. It runs the
		// same query as getEsatto, but only counts the rows.
		boolean b = false;

		// SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = 29 AND IDLIVELLO
		// = '1' AND IDVOCE = 591 AND VALIDODAL = '2006-01-01'

		String strIdContrattoDettaglio = la.getIdcontrattodettaglioAsString();
		String strIdVoce = v.getIdAsString();
		String strIdLivello = la.getIdlivello();
		String dal = FirebirdSQL.date2StringFirebird(validoDal);

		String queryString = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE"
				+ " WHERE IDCONTRATTODETTAGLIO = " + strIdContrattoDettaglio
				+ " AND IDLIVELLO = #bind($idlivello)"
				+ " AND IDVOCE = " + strIdVoce
				+ " AND VALIDODAL = '" + dal + "'";

		SQLTemplate rawSelect = livelloQuery(queryString, strIdLivello);

		@SuppressWarnings("unchecked")
		List<Contrattodettagliolivellovoce> list = CayennePoConnection.performQuery(rawSelect);

		if (list.size() > 0) {
			b = true;
		}

		return b;
	}

	/**
	 * Method deleteAll
	 *
	 * @param list
	 * @return int
	 *
	 */
	public static int deleteAll(List list) {
		// Each element is cast to this class and marked for deletion in the shared context, and a
		// single commit then covers them all. The returned value is whatever myCommit(0, n) gives
		// back, which replaces the counted n. A null list returns 0 without committing.
		int n = 0;

		if (list != null) {

			for (Iterator iter = list.iterator(); iter.hasNext();) {

				Contrattodettagliolivellovoce dataobj = (Contrattodettagliolivellovoce) iter.next();
				CayennePoConnection.getDataContext().deleteObject(dataobj);
				n++;
			}

			n = CayennePoConnection.myCommit(0, n);
		}

		return n;

	}

	/**
	 * Clears the combo and fills it with the distinct validity dates of the detail as strings. It
	 * selects the date chosen by DateUtils.getLastValidDate, or the first item when that gives
	 * null. With no dates, nothing is selected. A null dettaglio leaves the combo reset and empty,
	 * because getDateSet returns an empty set.
	 */
	public static void loadComboConDate(MyJComboBox comboBoxFilters, Contrattodettaglio dettaglio) {

		if (comboBoxFilters != null) {
			comboBoxFilters.reset();
			TreeSet<Date> setDate = getDateSet(dettaglio);
			List<String> list = DateUtils.dateListToStringList(setDate);
			comboBoxFilters.loadComboWithString(list);
			if (setDate != null && setDate.size() > 0) {
				Date validoDal = DateUtils.getLastValidDate(setDate);
				if (validoDal != null) {
					String str = DateUtils.date2String(validoDal);
					comboBoxFilters.setSelectedItem(str);
				} else {
					if (comboBoxFilters.getItemCount() > 0) {
						comboBoxFilters.setSelectedIndex(0);
					}
				}
			}
		}
	}

	public static TreeSet<Date> getDateSet(Contrattodettaglio dettaglio) {

		// The GROUP BY returns one row for each detail, level, voce and date combination, so the
		// same date comes back many times. The TreeSet drops the duplicates and sorts ascending,
		// replacing the descending order of the query. A null dettaglio gives an empty set.
		TreeSet<Date> set = new TreeSet<Date>();
		if (dettaglio != null) {
			String queryString = " SELECT IDCONTRATTODETTAGLIO, IDLIVELLO,"
					+ " IDVOCE, VALIDODAL FROM CONTRATTODETTAGLIOLIVELLOVOCE"
					+ " WHERE IDCONTRATTODETTAGLIO = "
					+ dettaglio.getIdcontrattodettaglio()
					+ " GROUP BY VALIDODAL, IDCONTRATTODETTAGLIO,"
					+ " IDLIVELLO, IDVOCE ORDER BY VALIDODAL DESC";
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivellovoce.class, queryString);
			List<Contrattodettagliolivellovoce> cdettagliolivellovoci = CayennePoConnection.performQuery(rawSelect);
			if (cdettagliolivellovoci != null) {
				for (Contrattodettagliolivellovoce cdettagliolivvoce : cdettagliolivellovoci) {
					Date d = cdettagliolivvoce.getValidodal();
					set.add(d);
				}
			}
		}

		return set;
	}

	/**
	 * delete
	 * 
	 * @param lv
	 */
	public static void delete(Contrattodettagliolivellovoce lv) {
		// Unlike create, this commits at once, so the deletion is written before the method
		// returns.
		CayennePoConnection.getDataContext().deleteObject(lv);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Nel caso la voce sia gia' presente la restituisce, altrimenti la crea e la
	 * restituisce. ('Prendi se esiste, altrimenti crea')
	 * 
	 * @param l
	 * @param v
	 * @param validodal
	 * 
	 * @return Contrattodettagliolivellovoce
	 */
	public static Contrattodettagliolivellovoce getOrCreate(Contrattodettagliolivello l, Contrattovoce v, Date validodal) {
		// An existing row costs two queries: exist, then getEsatto. A missing row runs the
		// existence query twice, since create checks again. A newly created row comes back
		// uncommitted.
		Contrattodettagliolivellovoce di = null;

		if (exist(l, v, validodal)) {
			di = getEsatto(l, v, validodal);
		} else {
			di = create(l, v, validodal);
		}

		return di;
	}

	/**
	 * No null checks: dettaglio must be non-null. It returns every voce of one level at exactly
	 * validoDal.
	 */
	public static List<Contrattodettagliolivellovoce> getList(Contrattodettaglio dettaglio, String strIdLivello, Date validoDal) {
		List<Contrattodettagliolivellovoce> list = null;
		String strIdContrattoDettaglio = String.valueOf(dettaglio.getIdcontrattodettaglio());
		String dal = FirebirdSQL.date2StringFirebird(validoDal);
		String queryString = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = "
				+ strIdContrattoDettaglio
				+ " AND IDLIVELLO = #bind($idlivello) AND VALIDODAL = '" + dal + "'";
		SQLTemplate rawSelect = livelloQuery(queryString, strIdLivello);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Builds "description (idvoce)" followed by the amount, or "n.d.", and requires a linked voce.
	 * Example: "Minimo (12)" is 11 characters, under MAX_LEN, so the amount goes after
	 * Consts.NEW_LINE. "Contingenza base (5)" is 20 characters, so the amount follows on the same
	 * line after a space.
	 */
	public String toStringFull() {
		String result = "";
		BigDecimal value2 = this.getImporto();
		String strValue = "n.d.";
		if (value2 != null) {
			strValue = Money.formatAsStringDefaultEmpty(value2);
		}
		String voce = this.getToContrattovoce().getDescrizione2();
		Short idvoce = this.getToContrattovoce().getIdvoce();
		result = voce;
		result += " (" + idvoce + ")";		
		if (result.length() >= MAX_LEN) {
			result += " " + strValue;			
		} else {
			result += Consts.NEW_LINE + strValue;			
		}
		return result;
	}

	/**
	 * L'elenco delle voci è solo per l'ultimo versamento, ovvero alla data più recente (entro contratto)
	 * 
	 * @param livello
	 * @param dal
	 * @return
	 */
	public static List<Contrattodettagliolivellovoce> getAll(Contrattodettagliolivello livello, Date dal) {
		// The subquery finds the latest date on or before dal among all voci of this detail and
		// level, and the outer query returns every row at that date. A voce present only at an
		// earlier date is therefore left out. If no date qualifies, MAX gives NULL and the result
		// is empty. Example: dates 2006-01-01 and 2008-01-01 with dal 2007-05-01 give the 2006
		// rows, ordered by IDVOCE.
		List<Contrattodettagliolivellovoce> list = null;
		if ((livello != null) && (dal != null)) {
			Integer iddettaglio = livello.getIdcontrattodettaglio();
			String idlivello = livello.getIdlivello();			
			String strDal = FirebirdSQL.date2StringFirebird(dal);
			String subQuery = "SELECT MAX(VALIDODAL) FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = "
					+ iddettaglio
					+ " AND IDLIVELLO = #bind($idlivello) AND VALIDODAL <= '" + strDal + "'";
			String queryString3 = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = "
					+ iddettaglio
					+ " AND IDLIVELLO = #bind($idlivello) AND VALIDODAL = (" + subQuery + ")" + " ORDER BY VALIDODAL DESC, IDVOCE";
			SQLTemplate rawSelect = livelloQuery(queryString3, idlivello);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Le voci alla prima data di validità uguale o successiva alla data indicata.
	 * Differiscono da quelle di getAll, che usa la data più recente non successiva alla data indicata.
	 * @param livello
	 * @param dal
	 * @return
	 */
	public static List<Contrattodettagliolivellovoce> getDal(Contrattodettagliolivello livello, Date dal) {
		// Mirrors getAll but uses the earliest date on or after dal, inclusive. Example: dates
		// 2006-01-01 and 2008-01-01 give the 2008 rows for dal 2007-05-01 and also for dal
		// 2008-01-01. No date on or after dal gives an empty result.
		List<Contrattodettagliolivellovoce> list = null;
		if ((livello != null) && (dal != null)) {
			Integer iddettaglio = livello.getIdcontrattodettaglio();
			String idlivello = livello.getIdlivello();			
			String strDal = FirebirdSQL.date2StringFirebird(dal);
			String subQuery = "SELECT MIN(VALIDODAL) FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = "
					+ iddettaglio
					+ " AND IDLIVELLO = #bind($idlivello) AND VALIDODAL >= '" + strDal + "'";
			String queryString3 = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = "
					+ iddettaglio
					+ " AND IDLIVELLO = #bind($idlivello) AND VALIDODAL = (" + subQuery + ")" + " ORDER BY VALIDODAL DESC, IDVOCE";
			SQLTemplate rawSelect = livelloQuery(queryString3, idlivello);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Returns 0 when the row has no linked voce. Otherwise it converts the voce's first category
	 * id with MathUtils.short2Int.
	 */
	public int getIdCategoria1() {
		int idcat1 = 0;
		Contrattovoce voce = this.getToContrattovoce();
		if (voce != null) {
			Short s_idcat1 = voce.getIdcategoria1();
			idcat1 = MathUtils.short2Int(s_idcat1);
		}
		return idcat1;
	}

	/**
	 * Every row of the detail, across all levels, voci and dates, unordered. It returns null when
	 * dettaglio is null.
	 */
	public static List<Contrattodettagliolivellovoce> getAll(Contrattodettaglio dettaglio) {
		List<Contrattodettagliolivellovoce> list = null;
		if (dettaglio != null) {
			Integer idettaglio = dettaglio.getIdcontrattodettaglio();
			
			String queryString1 = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = "
					+ idettaglio; 
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivellovoce.class, queryString1);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Rows for one voce of the detail across all levels and dates. No level is filtered, so a
	 * plain template is used instead of livelloQuery.
	 */
	public static List<Contrattodettagliolivellovoce> getList(Contrattodettagliovoce dett_voce) {
		List<Contrattodettagliolivellovoce> list = null;
		if (dett_voce != null) {
			Integer idettaglio = dett_voce.getIdcontrattodettaglio();
			Short idvoce = dett_voce.getIdvoce();
			String queryString1 = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = " + idettaglio + " AND IDVOCE = " + idvoce; 
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivellovoce.class, queryString1);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Every voce and date for one level of the detail, or null when the argument is null.
	 */
	public static List<Contrattodettagliolivellovoce> getList(Contrattodettagliolivello contrattodettagliolivello) {
		List<Contrattodettagliolivellovoce> list = null;
		if (contrattodettagliolivello != null) {
			Integer idettaglio = contrattodettagliolivello.getIdcontrattodettaglio();
			String idlivello = contrattodettagliolivello.getIdlivello();
			String queryString1 = "SELECT * FROM CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = " + idettaglio + " AND IDLIVELLO = #bind($idlivello)"; 
			SQLTemplate rawSelect = livelloQuery(queryString1, idlivello);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * copy con deepCopy
	 * @param new_dettaglio il contratto padre del ccdlv clonato 
	 * @return un ccdlv clonato  
	 */
	public Contrattodettagliolivellovoce copy(Contrattodettaglio new_dettaglio) {
		// Deep-copies this row, then sets the detail id to the new detail's id and keeps the level
		// and voce ids taken from the current relationships. Only these three id fields are
		// reassigned; relationships are left as deepCopy returned them. If an exception occurs
		// after the copy, it is printed and the partly updated copy is returned; if it occurs
		// earlier, null is returned.
		Contrattodettagliolivellovoce new_elem2 = null;
		try {
			Contrattodettagliolivello livello = getToContrattodettagliolivello();
			Contrattovoce voce = getToContrattovoce();
			//copy		
			new_elem2 = (Contrattodettagliolivellovoce) DataObjectListUtils.deepCopy(this);
			//adesso modifico
			new_elem2.setIdcontrattodettaglio(new_dettaglio.getIdcontrattodettaglio());
			new_elem2.setIdlivello(livello.getIdlivello());
			new_elem2.setIdvoce(voce.getIdvoce());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new_elem2;
	}
	
	/**
	 * Looks up the level with the same id under the new detail, and returns null without creating
	 * anything if there is none. Otherwise it builds a fresh object linked to that level and to
	 * the same voce object, copies the date, amount, percentage and month fields, and commits
	 * right away. element must be non-null.
	 */
	public static Contrattodettagliolivellovoce clone(Contrattodettaglio dettaglio_new, Contrattodettagliolivellovoce element) {
		Contrattodettagliolivellovoce livellovoce = null;
		Contrattodettagliolivello contrattodettagliolivello = Contrattodettagliolivello.get(dettaglio_new, element.getIdlivello());
		
		if (contrattodettagliolivello != null) {
			livellovoce = CayennePoConnection.getDataContext().newObject(Contrattodettagliolivellovoce.class);
			livellovoce.setToContrattodettagliolivello(contrattodettagliolivello);
			livellovoce.setIdcontrattodettaglio(contrattodettagliolivello.getIdcontrattodettaglio());
			livellovoce.setIdlivello(contrattodettagliolivello.getIdlivello());
			livellovoce.setToContrattovoce(element.getToContrattovoce());
			livellovoce.setIdvoce(element.getIdvoce());
			livellovoce.setValidodal(element.getValidodal());
			livellovoce.setImporto(element.getImporto());
			livellovoce.setPercentuale(element.getPercentuale());
			livellovoce.setValidodalmese(element.getValidodalmese());
			livellovoce.setValidoalmese(element.getValidoalmese());
			CayennePoConnection.myCommit(0);
		}
		return livellovoce;
	}

}
