/*
 * Manages week records that belong to a pay-data record (Datoretributivo), each keyed by that
 * record's id plus a week number. Lookups build raw SQL against SETTIMANA, sometimes joined to the
 * pay-data and worker-position tables, and return Cayenne objects. getOrCreate creates and commits
 * a new row when the lookup finds none. Week numbers above 54 form a separate range, chosen by the
 * Uniemens CIG flag and mapped back by getIdSettimanaNormalizzato. Deletion removes the week's
 * events first, then the week, then commits, and derived getters walk from the week to its
 * pay-data record and position.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.WeekPagaNormalizzata;
import it.galrodor.paghe.logic.paghe.auto._Settimana;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Settimana extends _Settimana implements IDataObject {

	/**
	 * Queries the events afresh through SettimanaEvento.getAll using this week's pay-data record
	 * and week number, instead of a relationship list held on the object.
	 */
	public List<SettimanaEvento> getSettimanaEventoArrayNoCache() {
		return SettimanaEvento.getAll(this.getToDatoretributivo(),
				this.getIdsettimana().intValue());
	}

	/**
	 * A null week is ignored. Events are deleted before the week itself so none are left referring
	 * to a removed week, and each call commits on its own.
	 */
	public static void delete(Settimana settimana) {
		if (settimana != null) {
			if (settimana.canDelete() == true) {
				SettimanaEvento.deleteFor(settimana);
				CayennePoConnection.getDataContext().deleteObject(settimana);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Always allows deletion, so delete proceeds whenever the week is non-null.
	 */
	private boolean canDelete() {
		return true;
	}

	/**
	 * Returns null when no pay-data record is given. The new week starts with coverage type "0"
	 * and is committed right away, so it is already stored when returned.
	 */
	private static Settimana create(Datoretributivo dato, int idsett) {
		Settimana settimana = null;
		if (dato != null) {
			settimana = CayennePoConnection.getDataContext().newObject(
					Settimana.class);
			settimana.setIdsettimana(Global.integerToShort(idsett));
			settimana.setToDatoretributivo(dato);
			settimana.setToInpsTipocopertura(InpsTipocopertura.get("0"));
			CayennePoConnection.myCommit(0);
		}
		return settimana;
	}

	/**
	 * Selects weeks of one pay-data record with coverage type '1' or '2' and a week number of at
	 * most 54, and returns null for a null record.
	 */
	@Deprecated
	public static List<Settimana> getSettimaneInteressate(Datoretributivo datoRetributivo) { 
		List<Settimana> list = null;
		if (datoRetributivo != null) {
			Integer iddato = datoRetributivo.getIddatoretributivo();
			String query = "SELECT * FROM SETTIMANA " +
							"WHERE IDDATORETRIBUTIVO = "+iddato+" "+
							"AND IDINPSTIPOCOPERTURA IN ('1', '2') AND IDSETTIMANA <= "+54;
			SQLTemplate rawSelect = new SQLTemplate(Settimana.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;	
	}

	
	/**
	 * A null flag returns all weeks, true keeps only week numbers above 54, and false keeps only
	 * those up to 54. Rows are ordered by week number, e.g. flag false with weeks 3, 55 and 1
	 * gives 1, 3. A null record returns null.
	 */
	public static List<Settimana> getAll(Datoretributivo dato, Boolean isUniemensCig) {
		List<Settimana> list = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM SETTIMANA WHERE IDDATORETRIBUTIVO = " + iddato;		
			if (isUniemensCig != null) {
				if (isUniemensCig) {
					query += " AND IDSETTIMANA > " + 54;
				} else {			
					query += " AND IDSETTIMANA <= " + 54;
				}
			}
			query += " ORDER BY IDSETTIMANA";
			SQLTemplate rawSelect = new SQLTemplate(Settimana.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}	
	
	@Override
	public String toString() {
		// Reads the year through the pay-data record's subordinate position, so both must be set.
		// Builds text such as "Settimana 12 <year> (...)", with the bracketed part taken from
		// DateUtils.printWeek for that week and year.
		int anno = this.getToDatoretributivo().getToPosizionesubordinato()
				.getAnnoriferimento();
		int idweek = this.getIdsettimana();
		String desc = "Settimana " + idweek + " " + anno + " ("
				+ DateUtils.printWeek(idweek, anno) + ")";
		return desc;
	}

	/**
	 * True when at least one row matches the record and week number; false when the record is null
	 * or nothing matches.
	 */
	public static boolean exist(Datoretributivo dato, Short idsett) {
		boolean b = false;
		List list = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM SETTIMANA WHERE IDDATORETRIBUTIVO = "
					+ iddato + " AND IDSETTIMANA = " + idsett;
			SQLTemplate rawSelect = new SQLTemplate(Settimana.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
			if (list != null)
				if (list.size() > 0)
					b = true;
		}
		return b;
	}

	/**
	 * Ritorna (o crea) la settimana riferita al datoRetributivo
	 * @param dato
	 * @param idsett
	 * @return
	 */
	public static Settimana getOrCreate(Datoretributivo dato, int idsett) {
		Settimana settimana = null;
		// An existing week is reused and only a miss calls create, which itself gives null when
		// the record is null.
		settimana = get(dato, idsett);
		if (settimana == null) {
			settimana = create(dato, idsett);
		}
		return settimana;
	}

	/**
	 * Returns the first matching row, or null when the record is null or no row matches.
	 */
	public static Settimana get(Datoretributivo datoRetributivo, int idsett) {
		Settimana settimana = null;
		List<Settimana> list = null;
		if (datoRetributivo != null) {
			Integer iddato = datoRetributivo.getIddatoretributivo();
			String query = "SELECT * FROM SETTIMANA WHERE IDDATORETRIBUTIVO = "
					+ iddato + " AND IDSETTIMANA = " + idsett;
			SQLTemplate rawSelect = new SQLTemplate(Settimana.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
			if (list != null) {
				if (list.size() > 0) {
					settimana = list.get(0);
				}
			}
		}
		return settimana;
	}

	/**
	 * Every week of the record in no set order, used by deleteAll; null for a null record.
	 */
	private static List<Settimana> getList(Datoretributivo datoRetributivo) {
		List<Settimana> list = null;
		if (datoRetributivo != null) {
			Integer iddato = datoRetributivo.getIddatoretributivo();
			String query = "SELECT * FROM SETTIMANA WHERE IDDATORETRIBUTIVO = "
					+ iddato;
			SQLTemplate rawSelect = new SQLTemplate(Settimana.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Gives the position of this week's number within the worker position's Uniemens week index
	 * list, or -1 when the list is null, empty or lacks the number.
	 */
	public int getIndexInMonth() {
		int index = -1;
		Posizionelavoratore pos_lav = this.getToPosizioneLavoratore();
		List<Integer> list2 = pos_lav.getWeekUniemensIndexList();
		if (list2 != null) {
			if (list2.size() > 0) {
				// The number is widened to int so that indexOf boxes it as an Integer, which is
				// the element type of the list; a boxed Short would never compare equal to those
				// elements.
				int idsett = this.getIdsettimana().shortValue();
				index = list2.indexOf(idsett);
			}
		}
		return index;
	}

	/**
	 * Null when the week has no pay-data record.
	 */
	private Posizionelavoratore getToPosizioneLavoratore() {
		Posizionelavoratore pos = null;
		Datoretributivo dato = this.getToDatoretributivo();
		if (dato != null)
			pos = dato.getToPosizionelavoratore();
		return pos;
	}

	private Posizionesubordinato getToPosizioneSub() {
		Posizionesubordinato pos_sub = null;
		Datoretributivo dato = this.getToDatoretributivo();
		if (dato != null)
			pos_sub = dato.getToPosizionesubordinato();
		return pos_sub;
	}

	/**
	 * Needs a worker position to be reachable: without a pay-data record the lookup returns null
	 * and reading the year throws.
	 */
	public int getAnnorif() {
		int anno = 0;
		Posizionelavoratore pos_lav = this.getToPosizioneLavoratore();
		Integer a = pos_lav.getAnnoriferimento();
		anno = Conversion.integer2int(a);
		return anno;
	}

	/**
	 * Returns the reference month, or 0 when the position has none; the local named anno holds
	 * that month.
	 */
	public int getMeserif() {
		int anno = 0;
		Posizionelavoratore pos_lav = this.getToPosizioneLavoratore();
		Short s = pos_lav.getMeseriferimento();
		if (s != null)
			anno = s.intValue();
		return anno;
	}

	/**
	 * Finds weeks with the given number across all pay-data records of one subordinate position by
	 * joining on the pay-data id; possub must not be null.
	 */
	public static List<Settimana> getList(Posizionesubordinato possub,
			Integer idsettimana) {
		List<Settimana> list = null;

		String query = "SELECT SETTIMANA.* "
				+ "FROM DATORETRIBUTIVO, SETTIMANA "
				+ "WHERE DATORETRIBUTIVO.IDDATORETRIBUTIVO = SETTIMANA.IDDATORETRIBUTIVO "
				+ "AND SETTIMANA.IDSETTIMANA = " + idsettimana + " "
				+ "AND DATORETRIBUTIVO.IDPOSIZIONE = " + possub.getIdposizione();
		SQLTemplate rawSelect = new SQLTemplate(Settimana.class, query);
		list = CayennePoConnection.performQuery(rawSelect);

		return list;
	}

	/**
	 * Deletes each week of the record through delete, counting them, and returns the value of
	 * CayennePoConnection.myCommit(0, n) for that count; a null record returns 0.
	 */
	public static int deleteAll(Datoretributivo dato) {
		int n = 0;
		List<Settimana> list = Settimana.getList(dato);
		if (list != null) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Settimana element = (Settimana) iter.next();
				Settimana.delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * Stops at the first interval that isSovrapposta reports as overlapping ti2; a null or empty
	 * list gives false.
	 */
	public static boolean isContenutaParzialmente(List<TimeInterval> weeksArray,
			TimeInterval ti2) {
		boolean b = false;
		if (weeksArray != null) {
			for (TimeInterval ti1 : weeksArray) {
				b = Settimana.isSovrapposta(ti1, ti2);
				if (b) {
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Tests whether ti1's start falls in ti2 and, only if not, whether its end does, e.g. ti1
	 * starting before ti2 but ending inside it is true from the second test.
	 */
	private static boolean isSovrapposta(TimeInterval ti1, TimeInterval ti2) {
		boolean b = false;
		Calendar cal_start = ti1.getCalStart();
		Calendar cal_end = ti1.getCalEnd();
		b = ti2.isDateInRange(cal_start);
		if (b == false) {
			b = ti2.isDateInRange(cal_end);
		}
		return b;
	}

	/**
	 * Builds the normalized pay week from the subordinate position, the raw week number and the
	 * reference year read from the worker position.
	 */
	public WeekPagaNormalizzata getTimeInterval() {
		Short idsettimana = this.getIdsettimana();
		WeekPagaNormalizzata tip = new WeekPagaNormalizzata(this.getToPosizioneSub(), idsettimana.shortValue(),
				getAnnorif());
		return tip;
	}

	/**
	 * @see es:  SELECT SETTIMANA.* FROM SETTIMANA, DATORETRIBUTIVO, POSIZIONELAVORATORE 
	 *  		WHERE SETTIMANA.IDDATORETRIBUTIVO = DATORETRIBUTIVO.IDDATORETRIBUTIVO AND SETTIMANA.IDSETTIMANA = 1 AND DATORETRIBUTIVO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.ANNORIFERIMENTO = 2014 AND POSIZIONELAVORATORE.IDLAVORATORE = 1
	 * @param lav
	 * @param idSett
	 * @param anno
	 * @return
	 */
	public static Settimana get(Lavoratore lav, int idSett, int anno) {
		Settimana settimana = null;
		if (lav != null) {
			// Joins week, pay-data and worker position to find the week with this number in the
			// worker's position for the given reference year; returns the first match, or null
			// when none exists or lav is null.
			String query = "SELECT SETTIMANA.* FROM SETTIMANA, DATORETRIBUTIVO, POSIZIONELAVORATORE "
					+ "WHERE SETTIMANA.IDDATORETRIBUTIVO = DATORETRIBUTIVO.IDDATORETRIBUTIVO "
					+ "AND DATORETRIBUTIVO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE "
					+ "AND SETTIMANA.IDSETTIMANA = '"
					+ idSett
					+ "' "
					+ "AND POSIZIONELAVORATORE.ANNORIFERIMENTO = '"
					+ anno
					+ "' "
					+ "AND POSIZIONELAVORATORE.IDLAVORATORE = '"
					+ lav.getIdlavoratore() + "'";
			SQLTemplate rawSelect = new SQLTemplate(Settimana.class, query);
			List<Settimana> list = CayennePoConnection.performQuery(rawSelect);
			if (ListUtils.isNotEmpty(list)) {
				settimana = ListUtils.getFirst(list);
			}
		}
		return settimana;
	}
	
	
	public boolean isRetribuita(){
		InpsTipocopertura tipo = this.getToInpsTipocopertura();
		// Delegates to the week's coverage type, so one must be set; weeks built by create get
		// type "0".
		return tipo.isRetribuita();
	}

	/**
	 * Week numbers above 54 are shifted down by 54, e.g. 60 becomes 6 while 54 stays 54, and a
	 * negative result raises a RuntimeException.
	 */
	public int getIdSettimanaNormalizzato() {
		int idSettimana = this.getIdsettimana().shortValue(); 
		if(idSettimana > 54) {
			idSettimana = idSettimana - 54;
		}
		if(idSettimana < 0) {
			throw new RuntimeException("Situazione imprevista. idSettimanaNormalizzato = "+idSettimana);
		}
		return idSettimana;
	}
	
	
}
