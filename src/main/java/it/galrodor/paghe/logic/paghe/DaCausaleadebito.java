/*
 * Data object for the Da_Causaleadebito table, with the same label and load-all/load-by-id queries
 * as DaCausaleacredito. It adds a check of whether this row's code belongs to the set listed by
 * getListCalcAuto. isCalcAutoAvailable builds that set by calling get for each listed code, then
 * compares ids through is, ignoring case.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaCausaleadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaCausaleadebito extends _DaCausaleadebito implements IDataObject {

	/**
	 * Id values for the IDCAUSALEADEBITO column; M980 is the one getListCalcAuto loads.
	 */
	public static String M900_CONTRIB_SOL_CONTRIBUTI = "M900";
	
	public static String M980_CONTRIB_SOL_ALTRO = "M980";
	
	@Override
	public String toString(){
		return getIdcausaleadebito() + " - " + getDescrizione() ;
	}

	public static List<DaCausaleadebito> getAll() {
		String query = "SELECT * FROM Da_Causaleadebito ORDER BY IDCAUSALEADEBITO";
		SQLTemplate selectQuery = new SQLTemplate(DaCausaleadebito.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	public static DaCausaleadebito get(String idCausale) {
		String query = "SELECT * FROM Da_Causaleadebito WHERE IDCAUSALEADEBITO = #bind($idCausale)";
		SQLTemplate selectQuery = new SQLTemplate(DaCausaleadebito.class, query);
		selectQuery.setParameters(Collections.singletonMap("idCausale", idCausale));
		List<DaCausaleadebito> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	/**
	 * Builds a new list on each call and queries the database once per listed code; with M980 as
	 * the only entry, the list has one element.
	 */
	public static List<DaCausaleadebito> getListCalcAuto() {
		List<DaCausaleadebito> list = new ArrayList<>();
		list.add(get(M980_CONTRIB_SOL_ALTRO));
		return list;
	}

	/**
	 * Walks the list from getListCalcAuto and stops at the first entry whose id matches this
	 * object's id, so an object with id "m980" gives true. The loop runs only on a non-empty list,
	 * otherwise the result stays false.
	 */
	public boolean isCalcAutoAvailable() {
		boolean b = false;
		List<DaCausaleadebito> causaleList = getListCalcAuto();
		if(ListUtils.isNotEmpty(causaleList)){
			String id = getIdcausaleadebito();
			for(DaCausaleadebito causale : causaleList){
				if(causale.is(id)){
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Compares this row's id with the argument ignoring case; under equalsIgnoreCase a null
	 * argument gives false.
	 */
	public boolean is(String id) {
		return(getIdcausaleadebito().equalsIgnoreCase(id));
	}

}
