/*
 * Records which site a worker was assigned to over a DAL–AL period, linked to the worker's CNCE
 * record. The period lookups for a month, a TimeInterval or a Posizionesubordinato all end in
 * getList(Subordinato, Date, Date). That method keeps only rows whose whole period lies inside the
 * requested range. getEuristico picks the first such row, and create links the worker's CNCE
 * record before committing. The name and tax-code accessors load the worker again on each call.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CantiereCncelav;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CantiereCncelav extends _CantiereCncelav implements IDataObject {

	/**
	 * Filters on both site id and company id, since site ids are only unique within a company.
	 * Returns null for a null site.
	 */
	public static List<CantiereCncelav> getAll(Cantiere cantiere){
		
		List<CantiereCncelav> cantieri = null;
		if(cantiere != null){
			String query = "SELECT * FROM CANTIERE_CNCELAV WHERE IDCANTIERE = " + cantiere.getIdcantiere();
			query += " AND IDIMPRESA = " + cantiere.getIdimpresa();
			SQLTemplate rawSelect = new SQLTemplate(CantiereCncelav.class, query);
			cantieri = CayennePoConnection.performQuery(rawSelect);
		}
		return cantieri;
	}
	
	/**
	 * Widens the month to the range from its first day to its last day, as given by DateUtils.
	 */
	public static List<CantiereCncelav> getList(Subordinato sub, int mese, int anno){
		Date dal = DateUtils.getDataInizioMese(mese, anno);
		Date al = DateUtils.getDataFineMese(mese, anno);
		return getList(sub, dal, al);
	}

	/**
	 * Takes the first row the query returns. There is no ORDER BY, so which row comes first is up
	 * to the database.
	 */
	public static CantiereCncelav getEuristico(Posizionesubordinato poSub) {
		List<CantiereCncelav> cantieri = getList(poSub);
		return ListUtils.getFirst(cantieri);
	}

	/**
	 * posSub must be non-null, because the method reads its subordinate and its interval.
	 */
	public static List<CantiereCncelav> getList(Posizionesubordinato posSub) {
		return getList(posSub.getToSubordinato(), posSub.getTimeInterval());
	}

	public static List<CantiereCncelav> getList(Subordinato sub, TimeInterval ti) {
		List<CantiereCncelav> list = null;
		if(sub != null && ti != null){
			Date dal = ti.getDateStart();
			Date al = ti.getDateEnd();
			list = getList(sub, dal, al);
		}
		return list;
	}
	
	/**
	 * Matches only periods contained in [dal, al]. A row that starts inside the range but ends
	 * after al is not returned. Returns null if any argument is null.
	 */
	public static List<CantiereCncelav> getList(Subordinato sub, Date dal, Date al) {
		List<CantiereCncelav> list = null;
		if(sub != null && dal != null && al != null){
			String dalStr = FirebirdSQL.date2StringFirebird(dal);
			String alStr = FirebirdSQL.date2StringFirebird(al);
			String query = "SELECT * FROM CANTIERE_CNCELAV WHERE IDLAVORATORE = " + sub.getIdlavoratore() + " AND DAL >= '" + dalStr + "' AND AL <= '" + alStr + "'";
			SQLTemplate selectQuery = new SQLTemplate(CantiereCncelav.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Each deletion commits on its own, so deleteAll commits once per row.
	 */
	public static void delete(CantiereCncelav cantiereCnceLav) {
		
		if(cantiereCnceLav != null){
			CayennePoConnection.getDataContext().deleteObject(cantiereCnceLav);
			CayennePoConnection.myCommit(0);
		}
		
	}

	/**
	 * Assumes the worker exists, because the result of Lavoratore.get is used without a null
	 * check.
	 */
	public String getCognome() {
		return Lavoratore.get(getIdlavoratore()).getCognome();
	}

	public String getNome() {
		return Lavoratore.get(getIdlavoratore()).getNome();
	}

	public String getCf() {
		return Lavoratore.get(getIdlavoratore()).getCf();
	}

	public String getStrDal() {
		return DateUtils.date2String(getDal());
	}

	public String getStrAl() {
		return DateUtils.date2String(getAl());
	}

	/**
	 * Returns null, not an empty list, for a null worker. deleteAll checks for that.
	 */
	public static List<CantiereCncelav> getAll(Lavoratore lav) {
		List<CantiereCncelav> list = null;
		if (lav != null) {
			String query = "SELECT * FROM CANTIERE_CNCELAV WHERE IDLAVORATORE = " + lav.getIdlavoratore();
			SQLTemplate selectQuery = new SQLTemplate(CantiereCncelav.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static void deleteAll(Lavoratore l) {
		List<CantiereCncelav> list = getAll(l);
		if(list != null){
			for (CantiereCncelav elem : list) {
				delete(elem);
			}
		}
	}

	/**
	 * Follows the chain row → site → site address. Any missing link gives null.
	 */
	public Provincia getProvincia() {
		Provincia provincia = null;
		Cantiere cantiere = getToCantiere();
		if(cantiere != null){
			provincia = cantiere.getProvincia();
		}
		return provincia;
	}

	/**
	 * Uses the same containment filter as getList but limits it to one site. cantiere must be
	 * non-null even though it is not checked.
	 */
	public static CantiereCncelav getEuristico(Cantiere cantiere, Subordinato sub, Date dal, Date al) {
		
		CantiereCncelav cantiereLav = null;
		
		if(sub != null && dal != null && al != null){
			String dalStr = FirebirdSQL.date2StringFirebird(dal);
			String alStr = FirebirdSQL.date2StringFirebird(al);
			String query = "SELECT * FROM CANTIERE_CNCELAV WHERE IDLAVORATORE = " + sub.getIdlavoratore() + " AND DAL >= '" + dalStr + "' AND AL <= '" + alStr + "'";
			query += " AND IDIMPRESA = " + cantiere.getIdimpresa();
			query += " AND IDCANTIERE = " + cantiere.getIdcantiere();
			
			SQLTemplate selectQuery = new SQLTemplate(CantiereCncelav.class, query);
			List<CantiereCncelav>	list = CayennePoConnection.performQuery(selectQuery);
			cantiereLav = ListUtils.getFirst(list);			
		}
		
		return cantiereLav;
	}

	/**
	 * getOrCreate ensures the worker has a CNCE record before the row links to it. Both the
	 * relationships and the raw id columns are set, and then the shared context is committed.
	 */
	public static CantiereCncelav create(Cantiere cantiere, Subordinato sub, Date dal, Date al) {
		CantiereCncelav cantiereLav = null;
		
		if(cantiere != null && sub != null && dal != null && al != null){
			
			CnceLavoratore cnceLav = CnceLavoratore.getOrCreate(sub.getToLavoratore());
			
			cantiereLav = new CantiereCncelav();
			
			cantiereLav.setToCantiere(cantiere);
			cantiereLav.setDal(dal);
			cantiereLav.setAl(al);

			cantiereLav.setIdcantiere(cantiere.getIdcantiere());
			cantiereLav.setIdimpresa(cantiere.getIdimpresa());

			cantiereLav.setToCnceLavoratore(cnceLav);
			cantiereLav.setIdlavoratore(sub.getIdlavoratore());

			CayennePoConnection.myCommit(0);
		}
		
		return cantiereLav;
	}
	
}
