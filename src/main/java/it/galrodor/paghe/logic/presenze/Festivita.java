/*
 * Loads holiday rows for payroll attendance and answers date questions about them. The queries
 * cover statutory holidays, the patron day of the employer's comune (type 100), rows of types 40
 * and 41, and supplementary holidays. Each is restricted to calendar 1 and can be narrowed to a
 * contract detail through ContrattoFestivita.isValid. getAllFestivitaVigenti merges the statutory,
 * patron and supplementary sets, and the date-range queries share condizioneData for their date
 * clause. A row with a null year recurs every year, so each date check first places the row in a
 * year given by the caller, the current year or a TimeIntervalPaghe.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.ContrattoFestivita;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.auto._Festivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.SetUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class Festivita extends _Festivita implements Comparable<Festivita>,  IDataObject {

	/**
	 * Same calendar id as the literal IDCALENDARIO = 1 in every query below; create() stamps it on
	 * new rows so they are found by those queries.
	 */
	public static final Short IDCALENDARIO_DEFAULT = new Short("1");

	/**
	 * A null year marks a holiday that recurs every year, which the suffix makes visible.
	 */
	public String toString(){
		String result = this.getDescrizione();
		Integer anno = this.getAnno();
		if(anno != null){
			result += " (" + anno + ")";
		}else{
			result += " (ricorrenza annuale)";			
		}
		return result;
	}

	/**
	 * Produces one "dd/mm (description)" line per holiday, in the collection's iteration order,
	 * each ending with Consts.NEW_LINE; a null collection gives an empty string.
	 */
	public static String listToText(Collection<Festivita> feste){
		String result = "";
		if(feste != null){
			for(Festivita f : feste){
				String desc = f.getDescrizione();
				Short giorno = f.getGiorno();
				Short mese = f.getMese();
				result += DateUtils.toTwoDigits(giorno) + "/" + DateUtils.toTwoDigits(mese) + " (" + desc + ")" + Consts.NEW_LINE;
			}
		}
		return result;
	}

	public static List <Festivita> getAll(){
		// Ordering by place first groups national rows and each comune or province, then lists
		// them chronologically.
		String query = "SELECT * FROM FESTIVITA ORDER BY IDCOMUNE, IDPROVINCIA, ANNO, MESE, GIORNO";
		SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
		List<Festivita> dataObjects = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
		return dataObjects;
	}

	/**
	 * Month version of the statutory query: matches rows dated in anno or yearless, with no comune
	 * or province and a type flagged DILEGGE. Rows are returned as the query gives them, with no
	 * contract check.
	 */
	private static List <Festivita> getAllFestivitaDiLegge(int mese, int anno){
		List <Festivita> listResult = new ArrayList<Festivita>();
		String query = "SELECT FESTIVITA.* FROM FESTIVITA, TIPOFESTIVITA WHERE  FESTIVITA.IDTIPOFESTIVITA = TIPOFESTIVITA.IDTIPOFESTIVITA AND IDCALENDARIO = 1" + " AND MESE = " + mese  + " AND ( (ANNO = " + anno + ") OR (ANNO IS NULL) ) AND IDCOMUNE IS NULL AND IDPROVINCIA IS NULL AND TIPOFESTIVITA.DILEGGE = 1";
		SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
		listResult = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
		return listResult;
	}

	/**
	 * Returns rows of type ids 40 and 41 whose date lies in [from, to]. With a contract detail
	 * only the rows that detail admits are kept, in an unordered HashSet; without one the query
	 * order is kept.
	 */
	public static Set <Festivita> getAllSoppresse(Contrattodettaglio dettaglio, Date from, Date to){
		int g_from = DateUtils.getGiorno(from);
		int m_from = DateUtils.getMese(from);
		int a_from = DateUtils.getAnno(from);

		int g_to = DateUtils.getGiorno(to);
		int m_to = DateUtils.getMese(to);
		int a_to = DateUtils.getAnno(to);

		Set <Festivita> setResult = null;

		// Rows with a year are matched on the full date; yearless rows are matched on day and
		// month, so a range such as 20/03 to 10/04 or one across year end is handled.
		String query = "SELECT * FROM FESTIVITA WHERE IDCALENDARIO = 1 AND " + condizioneData(g_from, m_from, a_from, g_to, m_to, a_to)
		+ " AND IDTIPOFESTIVITA IN ("+ 40 + ", "+ 41 + ")";

		SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
		List <Festivita> listTemp = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);

		if(dettaglio != null){
			setResult = filtraSoloQuellePrevisteDalContratto(listTemp, dettaglio);
		}else{
			setResult = SetUtils.toOrderedSet(listTemp);
		}		
		return setResult;
	}

	/**
	 * Builds a WHERE fragment matching rows whose date falls in [from, to], inclusive. Day and
	 * month are packed as MESE*100+GIORNO, so 20/03 becomes 320; dated rows add ANNO*10000 to
	 * compare whole dates as one number. For yearless rows, same-year 20/03..10/04 gives "gm >=
	 * 320 AND gm <= 410", and 15/12 of year Y to 10/01 of Y+1 gives "gm >= 1215 OR gm <= 110",
	 * wrapping over year end.
	 */
	private static String condizioneData(int g_from, int m_from, int a_from, int g_to, int m_to, int a_to){
		int k_from = m_from * 100 + g_from;
		int k_to = m_to * 100 + g_to;
		String gm = "(MESE * 100 + GIORNO)";
		String ricorrenza;
		// A span of a full year or more (e.g. 01/03 of Y to 01/03 of Y+1, where 301 >= 301)
		// contains every day and month, so every yearless row matches.
		if(a_to > a_from + 1 || (a_to == a_from + 1 && k_to >= k_from)){
			ricorrenza = "1 = 1";
		}else if(a_to == a_from){
			ricorrenza = gm + " >= " + k_from + " AND " + gm + " <= " + k_to;
		}else{
			ricorrenza = "(" + gm + " >= " + k_from + " OR " + gm + " <= " + k_to + ")";
		}
		// Example: 20/03 to 10/04 of year Y is tested as Y*10000+320 up to Y*10000+410.
		String datato = "(ANNO * 10000 + " + gm + ") >= " + (a_from * 10000 + k_from) + " AND (ANNO * 10000 + " + gm + ") <= " + (a_to * 10000 + k_to);
		return "( (" + datato + ") OR (ANNO IS NULL AND " + ricorrenza + ") )";
	}

	/**
	 * Statutory holidays in the range, limited to national rows with no contract detail and
	 * ordered by month and day. The contract filter returns a HashSet, so that ordering survives
	 * only when dettaglio is null.
	 */
	private static Set<Festivita> getAllFestivitaDiLegge(Contrattodettaglio dettaglio, Date from, Date to){
		int g_from = DateUtils.getGiorno(from);
		int m_from = DateUtils.getMese(from);
		int a_from = DateUtils.getAnno(from);

		int g_to = DateUtils.getGiorno(to);
		int m_to = DateUtils.getMese(to);
		int a_to = DateUtils.getAnno(to);

		Set <Festivita> setResult = new LinkedHashSet<Festivita>();
		String query = "SELECT FESTIVITA.* FROM FESTIVITA, TIPOFESTIVITA WHERE FESTIVITA.IDTIPOFESTIVITA = TIPOFESTIVITA.IDTIPOFESTIVITA AND IDCALENDARIO = 1 AND " + condizioneData(g_from, m_from, a_from, g_to, m_to, a_to)
		+ " AND TIPOFESTIVITA.DILEGGE = 1"
		+ " AND IDCOMUNE IS NULL"
		+ " AND IDPROVINCIA IS NULL"
		+ " AND IDCONTRATTODETTAGLIO IS NULL"
		+ " ORDER BY MESE, GIORNO";
		SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
		List <Festivita> listTemp = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
		if(dettaglio != null){
			setResult = filtraSoloQuellePrevisteDalContratto(listTemp, dettaglio);
		}else{
			setResult = SetUtils.toSet(listTemp);
		}
		return setResult;
	}

	/**
	 * Finds the patron row (type 100) of the sede's comune and dates it in the current year.
	 * Returns null when the sede, its comune or a matching row is absent; with several rows, the
	 * first one returned is used.
	 */
	public static Date getDataPatrono(Sedeimpresa sede){
		Date d = null;
		Comune comune = null;
		if(sede != null){
			comune = sede.getToSedeComune();
		}
		if(comune != null){
			String idcomune = comune.getIdcomune();
			String query = "SELECT * FROM FESTIVITA WHERE IDCALENDARIO = 1 AND IDCOMUNE = '" + idcomune + "' AND IDTIPOFESTIVITA = " + 100;
			SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
			List <Festivita> list = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
			Festivita f = ListUtils.getFirst(list);
			if(f != null){
				int annoCorrente = DateUtils.getAnnoCorrente();
				d = f.getDataPerAnno(annoCorrente);
			}
		}
		return d;
	}

	/**
	 * Month version of the patron query: rows of type 100 for the sede's comune, dated in anno or
	 * yearless. Without a resolvable comune the result is an empty set.
	 */
	private static Set <Festivita> getAllPatrono(Contrattodettaglio dettaglio, Sedeimpresa sede, int mese, int anno){
		Set <Festivita> setResult = new HashSet <Festivita>();
		Comune comune = null;
		if(sede != null){
			comune = sede.getToSedeComune();
		}
		if(comune != null){			
			String idcomune = comune.getIdcomune();
			String query = "SELECT * FROM FESTIVITA WHERE IDCALENDARIO = 1 AND MESE = " + mese + " AND ( (ANNO = " + anno + ") OR (ANNO IS NULL) ) AND (IDCOMUNE = '" + idcomune + "') AND IDTIPOFESTIVITA = " + 100;
			SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
			List <Festivita> listTemp = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
			if(dettaglio != null){
				setResult = filtraSoloQuellePrevisteDalContratto(listTemp, dettaglio);
			}else{
				setResult = SetUtils.toOrderedSet(listTemp);
			}
		}
		return setResult;
	}

	/**
	 * Date-range patron query; an empty ordered set is returned when no comune can be found for
	 * the sede.
	 */
	public static Set <Festivita> getAllPatrono(Contrattodettaglio dettaglio, Sedeimpresa sede, Date from, Date to){
		int g_from = DateUtils.getGiorno(from);
		int m_from = DateUtils.getMese(from);
		int a_from = DateUtils.getAnno(from);

		int g_to = DateUtils.getGiorno(to);
		int m_to = DateUtils.getMese(to);
		int a_to = DateUtils.getAnno(to);

		Set <Festivita> set = new LinkedHashSet<Festivita>();
		Comune comune = null;
		if(sede != null){
			comune = sede.getToSedeComune();
		}
		if(comune != null){
			String idcomune = comune.getIdcomune();
			String query = "SELECT * FROM FESTIVITA WHERE IDCALENDARIO = 1 AND " + condizioneData(g_from, m_from, a_from, g_to, m_to, a_to)
			+ " AND (IDCOMUNE = '" + idcomune + "') AND IDTIPOFESTIVITA = " + 100;
			SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
			List <Festivita> listTemp = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
			if(dettaglio != null){
				set = filtraSoloQuellePrevisteDalContratto(listTemp, dettaglio);
			}else{
				set = ListUtils.listToSet(listTemp);
			}
		}
		return set;
	}

	/**
	 * Keeps only the holidays that ContrattoFestivita.isValid accepts for the detail. The result
	 * is a HashSet, so any input order is lost; a null list yields an empty set.
	 */
	private static Set <Festivita> filtraSoloQuellePrevisteDalContratto(List <Festivita> list_festivita, Contrattodettaglio dettaglio){
		Set <Festivita> set = new HashSet <Festivita>();
		if(list_festivita != null){
			for(Festivita f : list_festivita){
				boolean b = ContrattoFestivita.isValid(f, dettaglio);
				if(b){
					try {
						set.add(f);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return set;
	}

	/**
	 * Supplementary holidays for one month: rows that are national or match the sede's comune and
	 * province, and are general or tied to this contract detail. Types 100, 40 and 41 and every
	 * DILEGGE type are excluded, since other queries handle them.
	 */
	private static Set <Festivita> getAllFestivitaSupplementari(Contrattodettaglio dettaglio, Sedeimpresa sede, int mese, int anno){		
		Set <Festivita> setResult = new HashSet <Festivita>();
		String idcomune = null;
		String idProvincia = null;
		Comune comune = null;
		if(sede != null){
			comune = sede.getToSedeComune();
			if(comune != null){
				idcomune = comune.getIdcomune();
				idProvincia = comune.getIdprovincia();
			}
		}
		Integer iddettaglio = null;
		if(dettaglio != null){
			// When dettaglio is null the text null is concatenated, and SQL "= NULL" is never
			// true, so only rows without a contract detail match.
			iddettaglio = dettaglio.getIdcontrattodettaglio();
		}
		String query = "SELECT FESTIVITA.* FROM FESTIVITA, TIPOFESTIVITA WHERE  FESTIVITA.IDTIPOFESTIVITA = TIPOFESTIVITA.IDTIPOFESTIVITA AND IDCALENDARIO = 1" + " AND MESE = " + mese  + " AND ( (ANNO = " + anno + ") OR (ANNO IS NULL) )";
		String query2 = " AND ( (IDCOMUNE IS NULL) OR (IDCOMUNE = '" + idcomune + "') ) AND ( (IDPROVINCIA IS NULL) OR (IDPROVINCIA = '" + idProvincia + "') ) AND ( (IDCONTRATTODETTAGLIO IS NULL) OR (IDCONTRATTODETTAGLIO = " + iddettaglio + ") ) AND FESTIVITA.IDTIPOFESTIVITA NOT IN (" + 100 + ", " + 40 + ", " + 41 + ")" +  " AND TIPOFESTIVITA.DILEGGE <> 1 ";
		query += query2;
		SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
		List <Festivita> listTemp = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
		if(dettaglio != null){
			setResult = filtraSoloQuellePrevisteDalContratto(listTemp, dettaglio);
		}else{
			setResult = SetUtils.toOrderedSet(listTemp);
		}
		return setResult;
	}

	/**
	 * Date-range form of the supplementary query, with the same place, contract and type rules but
	 * using condizioneData for the dates.
	 */
	private static Set <Festivita> getAllFestivitaSupplementari(Contrattodettaglio dettaglio, Sedeimpresa sede, Date from, Date to){
		int g_from = DateUtils.getGiorno(from);
		int m_from = DateUtils.getMese(from);
		int a_from = DateUtils.getAnno(from);

		int g_to = DateUtils.getGiorno(to);
		int m_to = DateUtils.getMese(to);
		int a_to = DateUtils.getAnno(to);

		Set <Festivita> setResult = new LinkedHashSet<Festivita>();
		String idcomune = null;
		String idProvincia = null;
		Comune comune = null;
		if(sede != null){
			comune = sede.getToSedeComune();
			if(comune != null){
				idcomune = comune.getIdcomune();
				idProvincia = comune.getIdprovincia();
			}
		}
		Integer iddettaglio = null;
		if(dettaglio != null){
			iddettaglio = dettaglio.getIdcontrattodettaglio();
		}
		String query = "SELECT FESTIVITA.* FROM FESTIVITA, TIPOFESTIVITA WHERE  FESTIVITA.IDTIPOFESTIVITA = TIPOFESTIVITA.IDTIPOFESTIVITA AND IDCALENDARIO = 1 "
			+ "AND " + condizioneData(g_from, m_from, a_from, g_to, m_to, a_to);
		String query2 = " AND ( (IDCOMUNE IS NULL) OR (IDCOMUNE = '" + idcomune + "') ) AND ( (IDPROVINCIA IS NULL) OR (IDPROVINCIA = '" + idProvincia + "') ) AND ( (IDCONTRATTODETTAGLIO IS NULL) OR (IDCONTRATTODETTAGLIO = " + iddettaglio + ") )" + " AND FESTIVITA.IDTIPOFESTIVITA NOT IN (" + 100 + ", " + 40 + ", " + 41 + ")" + " AND TIPOFESTIVITA.DILEGGE <> 1 ";
		query += query2;
		SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
		List <Festivita> listTemp = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
		if(dettaglio != null){
			setResult = filtraSoloQuellePrevisteDalContratto(listTemp, dettaglio);
		}else{
			setResult = SetUtils.toOrderedSet(listTemp);
		}
		return setResult;
	}

	/**
	 * Tells whether the holiday falls on the given Calendar day-of-week constant in anno; a dated
	 * row keeps its own year. Returns false when DateUtils cannot build a calendar.
	 */
	public boolean isGiorno(int day_of_week, int anno) {
		boolean result = false;
		Short giorno = getGiorno();
		Short mese = getMese();
		Integer annoFestivita = getAnno();
		if(annoFestivita == null){
			annoFestivita = new Integer(anno);
		}
		Calendar cal = DateUtils.giornomeseannoToCalendar(giorno, mese, annoFestivita);
		if(cal != null){
			result = DateUtils.isGiorno(cal, day_of_week);
		}
		return result;
	}
	
	/**
	 * Merges statutory, patron and supplementary holidays for the range into one insertion-ordered
	 * set, in that order; a row already present is not added again. A null detail or a null bound
	 * gives an empty set, not null.
	 */
	public static Set <Festivita> getAllFestivitaVigenti(final Contrattodettaglio dettaglio, final Sedeimpresa sede, final Date from, final Date to){
		Set <Festivita> setFestivita = new LinkedHashSet<Festivita>();
		if(dettaglio != null){
			if(from != null && to != null){
				Set <Festivita> festeDiLeggeList = getAllFestivitaDiLegge(dettaglio, from, to);
				Set <Festivita> setLocaliList = getAllPatrono(dettaglio, sede, from, to);
				Set <Festivita> altrefesteList = getAllFestivitaSupplementari(dettaglio, sede, from, to);

				SetUtils.addAll(setFestivita, festeDiLeggeList);
				SetUtils.addAll(setFestivita, setLocaliList);
				SetUtils.addAll(setFestivita, altrefesteList);
			}
		}
		return setFestivita;
	}	
	
	/**
	 * Month form of the merge. Unlike the date version it returns null, not an empty set, when
	 * dettaglio is null or mese or anno is not positive.
	 */
	public static Set <Festivita> getAllFestivitaVigenti(Contrattodettaglio dettaglio, Sedeimpresa sede, int mese, int anno){
		Set <Festivita> setFestivita = null;
		if(dettaglio != null){
			if(mese > 0 && anno > 0){
				List <Festivita> festeDiLeggeList = getAllFestivitaDiLegge(mese, anno);
				Set <Festivita> festeLocaliList = getAllPatrono(dettaglio, sede, mese, anno);
				Set <Festivita> altrefesteList = getAllFestivitaSupplementari(dettaglio, sede, mese, anno);
				setFestivita = new HashSet<Festivita>();
				SetUtils.addAll(setFestivita, festeDiLeggeList);
				SetUtils.addAll(setFestivita, festeLocaliList);
				SetUtils.addAll(setFestivita, altrefesteList);				
			}
		}
		return setFestivita;
	}

	/**
	 * Checks for any row on that day and month, in any year or calendar. A null idcomune restricts
	 * the search to rows not tied to a comune.
	 */
	public static boolean exist(Short giorno, Short mese, String idcomune) {
		boolean b = false;
		String query = "SELECT * FROM FESTIVITA WHERE GIORNO = " + giorno + " AND MESE = " + mese;
		if(idcomune != null){
			query +=  " AND IDCOMUNE = '" + idcomune + "'";
		}else{
			query +=  " AND IDCOMUNE IS NULL";
		}
		SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);
		if(list != null && list.size() > 0){
			b = true;
		}
		return b;
	}

	/**
	 * Creates a new holiday in the data context and assigns its id without committing. Custom rows
	 * take one more than the highest id below 300. Other rows take an id chosen by SqlManager with
	 * 300 as its starting bound.
	 */
	public static Festivita create(boolean custom){
		final int MAX_CUSTOM_ID = 300;
		final String tablename = "Festivita";
		final String fieldname = "IdFestivita";		
		Festivita f = CayennePoConnection.getDataContext().newObject(Festivita.class);
		Integer newId = null;
		if(custom){
			String query = "SELECT * FROM " + tablename + " WHERE " + fieldname + " < " + MAX_CUSTOM_ID + " ORDER BY " + fieldname + " DESC;";
			SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
			List <Festivita> list = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
			Festivita festivita = ListUtils.getFirst(list);
			Integer lastId = festivita.getIdfestivita();
			newId = new Integer(lastId.intValue() + 1);
		}else{
			newId = SqlManager.getMaxIdFromTableStartAt(MAX_CUSTOM_ID, Config.getDbList().getDbPresenze().getFilename(), tablename, fieldname);
		}
		f.setIdfestivita(newId);
		return f;
	}

	/**
	 * Removes the row and commits right away through myCommit(0).
	 */
	public static void delete(Festivita f){
		if(f.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(f);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Dates the holiday for an interval: a yearless row gets the year that the interval assigns to
	 * its day and month, so a range over year end can place January and December in different
	 * years.
	 */
	private Date getDate(TimeIntervalPaghe ti){
		Date date = null;
		Short giorno = getGiorno();
		Short mese = getMese();
		Integer anno = getAnno();
		if(anno == null){
			anno = ti.getAnnoPer(giorno, mese);
		}
		date = DateUtils.giornomeseannoToDate(giorno, mese, anno);
		return date;
	}

	/**
	 * A dated row keeps its own year whatever anno is passed; only yearless rows take anno.
	 */
	public Date getDataPerAnno(int anno){
		Date date = null;
		Short giorno = getGiorno();
		Short mese = getMese();
		Integer annoFestivita = getAnno();
		if(annoFestivita == null){
			annoFestivita = new Integer(anno);
		}
		date = DateUtils.giornomeseannoToDate(giorno, mese, annoFestivita);
		return date;
	}


	public GregorianCalendar getCalendar(TimeIntervalPaghe ti){
		Date date = getDate(ti);
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		return cal;
	}

	public GregorianCalendar getCalendar(int anno){
		Date date = this.getDataPerAnno(anno);
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		return cal;
	}

	/**
	 * Compares the day with each holiday placed in the day's year, and stops at the first match.
	 */
	private static boolean isGiornoIn(GregorianCalendar cal1, List festivita){
		boolean b = false;
		int anno = cal1.get(Calendar.YEAR);
		Iterator iter = festivita.iterator();
		while(iter.hasNext() && !b){
			Festivita f = (Festivita) iter.next();
			GregorianCalendar cal2 = f.getCalendar(anno);
			if(DateUtils.isTheSameDay(cal1, cal2)){
				b = true;
			}
		}
		return b;
	}

	/**
	 * The holiday counts as due unless its date in the position's reference year lies inside any
	 * returned unjustified, unpaid or non-notional interval. The loop stops at the first such
	 * interval, and no intervals means true.
	 */
	public boolean isPrevista(Posizionesubordinato posSub, Contrattodettaglio dettaglio) {
		boolean result = true;
		Calendar cal = this.getCalendar(posSub.getAnnoriferimento());
		List<TimeIntervalPaghe> intervals = posSub.getPeriodoNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione();
		if(intervals != null){
			Iterator<TimeIntervalPaghe> iterator = intervals.iterator();
			while(iterator.hasNext()){
				TimeIntervalPaghe tip = iterator.next();
				result = !tip.isDateInRange(cal);
				if(!result){
					break;
				}								
			}
		}		
		return result;
	}

	/**
	 * True only for a holiday in the set that falls Monday to Friday; Saturday and Sunday holidays
	 * give false.
	 */
	public static boolean isFestivoInfrasettimanale(GregorianCalendar day, Set <Festivita> festivitavigenti){
		boolean b = false;
		boolean bFestivo = isFestivo(day, festivitavigenti);
		if(bFestivo){
			int d = day.get(Calendar.DAY_OF_WEEK);
			if(d != Calendar.SUNDAY && d != Calendar.SATURDAY){
				b = true;
			}
		}
		return b;
	}

	public static boolean isFestivo(Calendar day, Set <Festivita> festivitavigenti) {
		boolean b = false;
		if(festivitavigenti != null){			
			Festivita f = getFestivita(day, festivitavigenti);
			if(f != null){
				b = true;
			}
		}
		return b;
	}

	/**
	 * Returns the first holiday in iteration order whose date in the day's year equals the day, or
	 * null. A dated row from another year never matches, since it keeps its own year.
	 */
	public static Festivita getFestivita(Calendar day, Set <Festivita> festivitavigenti) {
		Festivita result = null;
		int anno = day.get(Calendar.YEAR);
		if(festivitavigenti != null){
			Iterator iterator = festivitavigenti.iterator();
			while(iterator.hasNext()){
				Festivita f = (Festivita) iterator.next();
				GregorianCalendar cal2 = f.getCalendar(anno);
				if(DateUtils.isTheSameDay(day, cal2)){
					result = f;
					break;
				}		
			}			
		}
		return result;
	}

	/**
	 * True when the holiday, dated in the reference year, is a working day in the position's
	 * schedule. A null position or schedule gives false.
	 */
	public boolean isCoincidenteConGiornoLavoro(Posizionesubordinato posizioneSub) {
		boolean b = false;
		if(posizioneSub != null){
			int anno = posizioneSub.getAnnoriferimento();
			GregorianCalendar cal_festivita = this.getCalendar(anno);
			Orario orario = posizioneSub.getOrario();
			if(orario != null){
				b = orario.isWorkingDay(cal_festivita);
			}
		}
		return b;
	}

	/**
	 * Returns true only for patron-type rows (idtipofestivita 100); a null argument gives false.
	 */
	public static boolean canDelete(Festivita f){
		boolean b = false;
		if(f != null){
			b = f.isPatrono();
		}
		return b;
	}
	
	private boolean isPatrono() {
		boolean result = false;
		Short idtipo = getIdtipofestivita();
		if (idtipo != null && idtipo.intValue() == 100) {
			result = true;
		}
		return result;
	}

	public int getGiornoSettimana(int anno) {
		Calendar cal = this.getCalendar(anno);
		int giornoSettimana = cal.get(Calendar.DAY_OF_WEEK);
		return giornoSettimana;
	}

	public boolean isDomenica(int anno) {
		Calendar cal = this.getCalendar(anno);
		boolean b = false;
		int giornoSettimana = cal.get(Calendar.DAY_OF_WEEK);
		if(giornoSettimana == Calendar.SUNDAY){
			b = true;
		}
		return b;
	}	

	public boolean isSabato(int anno) {
		Calendar cal = this.getCalendar(anno);
		boolean b = false;
		int giornoSettimana = cal.get(Calendar.DAY_OF_WEEK);
		if(giornoSettimana == Calendar.SATURDAY){
			b = true;
		}
		return b;
	}	
	
	/**
	 * Ordering is delegated to FestivitaComparator, which is given default_anno.
	 */
	public static void sortOnDay(List <Festivita> list, Integer default_anno){
		Collections.sort(list, new FestivitaComparator(default_anno));
	}

	/**
	 * Turns each holiday into a calendar for anno, following the set's iteration order; a null set
	 * returns null, not an empty list.
	 */
	public static List <Calendar> listToCal(Set<Festivita> feste, int anno) {
		List <Calendar> list = null;
		if(feste != null){
			list = new ArrayList<Calendar>();
			for(Festivita festivita : feste){
				Date d = festivita.getDataPerAnno(anno);
				Calendar cal = DateUtils.date2Calendar(d);
				list.add(cal);
			}
		}
		return list;
	}

	
	/**
	 * The contract detail comes from the subordinate and the sede from its worker, and both feed
	 * the date-range merge over the interval's start and end.
	 */
	public static Set<Festivita> getAllFestivitaVigenti(Subordinato sub, TimeInterval ti){
		Set<Festivita> set = null;
		Contrattodettaglio dettaglio = sub.getToContrattodettaglio();
		Sedeimpresa sede = sub.getToLavoratore().getToSedeimpresa();
		set = Festivita.getAllFestivitaVigenti(dettaglio, sede, ti.getDateStart(), ti.getDateEnd());		
		return set;
	}

	public static Set <Festivita> getAllFestivitaVigenti(TimeIntervalPaghe tip){
		Subordinato sub = tip.getLavoratore().getToSubordinato();
		return Festivita.getAllFestivitaVigenti(sub, tip);
	}

	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Both sides are dated in the current year, so yearless rows compare by month and day. The
	 * result is the argument's calendar compared with this one's.
	 */
	public int compareTo(Festivita f) {
		int anno = DateUtils.getAnnoCorrente();
		Calendar cal1 = f.getCalendar(anno);
		Calendar cal2 = this.getCalendar(anno);		
		int cmp = cal1.compareTo(cal2);				
		return cmp;
	}	

	/**
	 * Dates the row in the current year and checks for day 4 of month 11; Calendar.MONTH is
	 * zero-based, hence the +1.
	 */
	public boolean is4Novembre() {
		boolean b = false;
		int anno = DateUtils.getAnnoCorrente();
		Calendar cal = this.getCalendar(anno);
		int day_of_month = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH) + 1;
		if(day_of_month == 4 && month == 11){
			b = true;
		}
		return b;
	}

	/**
	 * Adds up the scheduled hours of every applicable holiday in the position's interval, each
	 * dated in the reference year. The total starts as null and is summed with
	 * MathUtils.sumWithNull; an empty or null set returns null.
	 */
	public static BigDecimal countHhAllFestivitaVigenti(Posizionesubordinato pos_sub) {
		BigDecimal hh_tot = null;
		Subordinato sub = pos_sub.getToSubordinato();
		Set <Festivita> set = Festivita.getAllFestivitaVigenti(sub, pos_sub.getTimeIntervalPaghe());
		if(set != null){
			int anno = pos_sub.getAnnoriferimento();
			Orario orario = pos_sub.getOrario(); 
			for (Festivita festivita : set) {
				GregorianCalendar cal = festivita.getCalendar(anno);
				BigDecimal hh = orario.getOreGiorno(cal);
				hh_tot = MathUtils.sumWithNull(new BigDecimal[] {hh_tot, hh});
			}
		}
		return hh_tot;
	}	

	/**
	 * The interval must span at most 365 days, so that searchDay gives the day and month a single
	 * year. That year is then used to read the schedule's hours for the holiday.
	 */
	public BigDecimal countHh(Orario orario, TimeInterval ti) {
		int days = ti.countDaysBetween();
		if(days > 365){
			throw new RuntimeException("Situazione indecidibile");
		}
		BigDecimal hh_tot = null;
		Short giorno = this.getGiorno();
		Short mese = this.getMese();
		Calendar cal = ti.searchDay(giorno, mese);
		int anno = cal.get(Calendar.YEAR);
		GregorianCalendar calf = this.getCalendar(anno);
		hh_tot = orario.getOreGiorno(calf);
		return hh_tot;
	}

	/**
	 * The holiday counts as enjoyed when the worker has zero or null ordinary hours on its date
	 * inside the interval.
	 */
	public boolean isGoduta(Lavoratore l, TimeInterval ti) {
		boolean b = false;
		Short giorno = this.getGiorno();
		Short mese = this.getMese();
		Calendar calf = ti.searchDay(giorno, mese);
		BigDecimal hh = Presenza.countOreLavOrdinario(l, calf);
		if(MathUtils.isZeroOrNull(hh)){
			b = true;
		}
		return b;
	}
	
	public static int getNumFestivitaDiLegge(int anno){
		return 12;
	}

	/**
	 * Compares the holiday, dated in anno, with three fixed day-month pairs in the same year.
	 */
	public boolean is25Aprile1Maggio2Giugno(int anno) {
		Calendar aprile15 = DateUtils.createCal(25, 4, anno);
		Calendar maggio1 = DateUtils.createCal(1, 5, anno);
		Calendar giugno2 = DateUtils.createCal(2, 6, anno);
		Calendar calFesta = this.getCalendar(anno);
		if(DateUtils.isEqual(calFesta, aprile15)){
			return true;
		}
		if(DateUtils.isEqual(calFesta, maggio1)){
			return true;
		}
		if(DateUtils.isEqual(calFesta, giugno2)){
			return true;
		}
		return false;
	}

	/**
	 * Gives the Italian month name, or an empty string when the month is null.
	 */
	public String getMeseNome() {
		String meseNome = "";
		Short mese = this.getMese();
		if(mese != null){
			meseNome = ItalianBusinessCalendar.month2StringIt(Conversion.toInt(mese));
		}
		return meseNome;
	}

	/**
	 * Builds and commits a holiday in one step. An anno of zero or less leaves the year null,
	 * which makes the row recur every year; the id rules follow create(custom).
	 */
	public static void create(int giorno, int mese, int anno, String desc, boolean periodica, int tipo, boolean custom) {
		Festivita fest = Festivita.create(custom);
		fest.setIdcalendario(IDCALENDARIO_DEFAULT);
		fest.setGiorno(Conversion.toShort(giorno));
		fest.setMese(Conversion.toShort(mese));
		fest.setAnno(null);
		if(anno > 0){
			fest.setAnno(anno);
		}
		fest.setDescrizione(desc);
		fest.setPeriodica(Conversion.toShort(periodica));
		fest.setIdtipofestivita(Conversion.toShort(tipo));
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Matches rows on that day and month that are either dated in anno or yearless. It ignores
	 * calendar and place, and returns the first row found, or whatever ListUtils.getFirst gives
	 * for an empty result.
	 */
	public static Festivita get(int giorno, int mese, int anno) {
		String query = "SELECT * FROM FESTIVITA WHERE GIORNO = " + giorno + " AND MESE = " + mese + " AND ( (ANNO = " + anno + ") OR (ANNO IS NULL) )";
		SQLTemplate selectQuery = new SQLTemplate(Festivita.class, query);
		List<Festivita> list = (List <Festivita>) CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

}
