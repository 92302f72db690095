/*
 * Link rows that assign a worker to a cost centre within a company, with helpers to create, find
 * and delete them and to list a centre's workers. Each link is identified by centre id, worker id
 * and company id, and a new link starts at a 100 percent share. Single lookups run raw SQL on
 * CENTRODICOSTO_LAVORATORE. Worker listings either join LAVORATORE with an optional
 * contract-period filter, or intersect the company's in-force workers with the centre's workers.
 * Each delete commits at once.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CentrodicostoLavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CentrodicostoLavoratore extends _CentrodicostoLavoratore {


	/**
	 * False also when either argument is null, because getList then returns null and getFirst
	 * gives null.
	 */
	public static boolean exist(Centrodicosto cc, Lavoratore lav) {
		boolean b = false;
		CentrodicostoLavoratore cc_lav = getFirst(cc, lav);
		if(cc_lav!=null){
			b = true;
		}
		return b;
	}

	/**
	 * Sets both the raw ids and the relationships, and copies the company id from the centre. It
	 * returns null when either argument is null; the new row is registered in the data context but
	 * not committed.
	 */
	public static CentrodicostoLavoratore create(Centrodicosto cc, Lavoratore lavoratore) {
		CentrodicostoLavoratore lav_cc = null;
		if(lavoratore!=null && cc!=null){
			Short idcentrodicosto = cc.getIdcentrodicosto();
			Integer idlavoratore = lavoratore.getIdlavoratore();
			lav_cc = CayennePoConnection.getDataContext().newObject(CentrodicostoLavoratore.class);
			lav_cc.setIdcentrodicosto(idcentrodicosto);
			lav_cc.setToCentrodicosto(cc);
			lav_cc.setIdlavoratore(idlavoratore);
			lav_cc.setToLavoratore(lavoratore);
			lav_cc.setIdimpresa(cc.getIdimpresa());
			BigDecimal percentuale = Consts.BD_CENTO_PER_CENTO;
			lav_cc.setPercentuale(percentuale);
		}
		return lav_cc;
	}

	public boolean canDelete(){
		return true;
	}

	public static void delete(CentrodicostoLavoratore lav_cc){
		// Deletes and commits one row at once; the argument must not be null, since canDelete is
		// called on it.
		if(lav_cc.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(lav_cc);
			CayennePoConnection.myCommit(0);
		}
	}

	
	/**
	 * Each element is deleted and committed through delete. The count of processed elements is
	 * then passed to myCommit(0, n), and its return value is the result; a null list gives 0.
	 */
	public static int deleteAll(List<CentrodicostoLavoratore> list) {
		int n = 0;
		if(list!=null){
			Iterator<CentrodicostoLavoratore> iter = list.iterator();
			while(iter.hasNext()){
				CentrodicostoLavoratore elem = iter.next();
				delete(elem);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static void deleteAll(Centrodicosto centrocosto) {
		// centrocosto must not be null; every link row found for it is deleted.
		List<CentrodicostoLavoratore> list = centrocosto.getLavoratoreCentrodicostoArray();
		deleteAll(list);
	}

	public static void deleteAll(Lavoratore l) {
		// Uses the worker's own link list; l must not be null.
		List<CentrodicostoLavoratore> list = l.getLavoratoreCentrodicostoArray();
		deleteAll(list);
	}

	
	/**
	 * Returns null for a null list, otherwise one worker per link in the same order, duplicates
	 * kept.
	 */
	public static List<Lavoratore> toLavoratoreArray(List<CentrodicostoLavoratore> list) {
		List<Lavoratore> list2 = null;
		if(list!=null){
			list2 = new ArrayList<Lavoratore>();
			Iterator<CentrodicostoLavoratore> iter = list.iterator();
			while(iter.hasNext()){
				CentrodicostoLavoratore elem = iter.next();
				Lavoratore l = elem.getToLavoratore();
				list2.add(l);
			}
		}
		return list2;
	}

	public static List<CentrodicostoLavoratore> getList(Centrodicosto cc, Lavoratore lav) {
		List<CentrodicostoLavoratore> list = null;
		// Null when either argument is null; otherwise all rows matching centre, worker and the
		// centre's company.
		if(cc!=null && lav!=null){
			Integer idlavoratore = lav.getIdlavoratore();
			Short idcentrodicosto = cc.getIdcentrodicosto();
			Integer idimpresa = cc.getIdimpresa();		
			String query = "SELECT * FROM CENTRODICOSTO_LAVORATORE WHERE IDCENTRODICOSTO = "+idcentrodicosto+" AND IDLAVORATORE = "+idlavoratore+" AND IDIMPRESA = "+idimpresa;
			SQLTemplate rawSelect = new SQLTemplate(CentrodicostoLavoratore.class,query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}


	public static CentrodicostoLavoratore getFirst(Centrodicosto cc, Lavoratore lav) {
		CentrodicostoLavoratore cc_lav = null;
		List<CentrodicostoLavoratore> list = getList(cc,lav);
		if(ListUtils.isNotEmpty(list)){
			cc_lav = list.get(0);
		}
		return cc_lav;
	}
	
	/**
	 * centroCosto must be non-null and linked to a company; the result keeps only the company's
	 * workers in force during timeInterval who are also linked to this centre.
	 */
	public static List<Lavoratore> getLavoratoriInForza(Centrodicosto centroCosto, TimeInterval timeInterval) {
		Impresa impresa = centroCosto.getToImpresa_2();
		List<Lavoratore> lavoratoriInForza = impresa.getLavoratoriInForza(timeInterval);
		List<Lavoratore> lavoratoriInCentrodiCosto = centroCosto.getLavoratori();
		List<Lavoratore> lavoratoriPerPeriodo = ListUtils.intersection(lavoratoriInForza, lavoratoriInCentrodiCosto);		
		return lavoratoriPerPeriodo;
	}
	
	public static  List<Lavoratore> getLavoratoriInForza(Centrodicosto cc, int mese, int anno){
		List<Lavoratore> lavoratori = null; 
		if(cc!=null){
			Integer idimpresa = cc.getIdimpresa();
			Short idcentrodicosto = cc.getIdcentrodicosto();
			// Period bounds are computed even when the filter below is not applied.
			Date inizioperiodo = Lavoratore.getInizioPeriodo(mese,anno);
			Date fineperiodo = Lavoratore.getFinePeriodo(mese,anno);
			String query = "SELECT LAVORATORE.* FROM LAVORATORE, CENTRODICOSTO_LAVORATORE WHERE LAVORATORE.IDLAVORATORE = CENTRODICOSTO_LAVORATORE.IDLAVORATORE AND CENTRODICOSTO_LAVORATORE.IDCENTRODICOSTO = "+idcentrodicosto+" AND CENTRODICOSTO_LAVORATORE.IDIMPRESA = "+idimpresa;	
			// With mese 0 and anno 0 no filter is added and every linked worker is returned; if
			// either value is positive, the contract-period clause is appended.
			if(mese>0 || anno>0){
				query += Lavoratore.getQueryPeriodiContratto(inizioperiodo,fineperiodo);
			}
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class,query);
			lavoratori = CayennePoConnection.performQuery(selectQuery);
		}
		return lavoratori;
	}


}
