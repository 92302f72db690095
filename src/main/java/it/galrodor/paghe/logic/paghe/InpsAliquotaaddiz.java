/*
 * Holds the INPS additional-rate entity and its lookups by fixed row ids. Two groups of ids,
 * decontribution rates and NASPI contract and renewal rates, are turned into strings and passed to
 * one IN-list query, so each group can be listed on its own. Instance predicates compare the row's
 * own id or its cost-bearer code with the same constants. toString adds a validity range built
 * from the two date-formatting getters.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAliquotaaddiz;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsAliquotaaddiz extends _InpsAliquotaaddiz implements IDataObject {

	/**
	 * These values are IDALIQUOTAADDIZ row ids. getAllDecontrib and isDecontribIvs use this group,
	 * and getAllNaspi uses the NASPI group below.
	 */
	public static final int DECONTRIB_08_PERC = 2;

	public static final int DECONTRIB_2_PERC = 3;
	
	public static final int DECONTRIB_3_PERC = 11;
	
	public static final int DECONTRIB_6_PERC = 12;

	public static final int DECONTRIB_7_PERC = 13;

	public static final int NASPI_CONTRATTO_ORIGINARIO = 1;

	public static final int NASPI_1_RINNOVO = 4;

	public static final int NASPI_2_RINNOVO = 5;

	public static final int NASPI_3_RINNOVO = 6;

	public static final int NASPI_4_RINNOVO = 7;

	public static final int NASPI_5_RINNOVO = 8;

	public static final int NASPI_6_RINNOVO = 9;

	public static final int NASPI_7_RINNOVO = 10;
	
	/**
	 * Values of the Idcarico column, telling whether the employer or the worker bears the rate.
	 */
	public final static int CARICO_DATORE = 1;
	public final static int CARICO_LAVORATORE = 2;
	
	public static List<InpsAliquotaaddiz> getAll() {
		String query = "SELECT * FROM INPS_ALIQUOTAADDIZ ORDER BY DESCRIZIONE";
		SQLTemplate rawSelect = new SQLTemplate(InpsAliquotaaddiz.class, query);
		return CayennePoConnection.performQuery(rawSelect);	
	}
	
	/**
	 * Covers exactly the five decontribution ids that isDecontribIvs tests. Adding an id here
	 * without adding a matching predicate makes the two disagree.
	 */
	public static List<InpsAliquotaaddiz> getAllDecontrib() {
		final List<String> list = new ArrayList<>();
		list.add(Conversion.integerToString(DECONTRIB_08_PERC)); 
		list.add(Conversion.integerToString(DECONTRIB_2_PERC)); 
		list.add(Conversion.integerToString(DECONTRIB_3_PERC)); 
		list.add(Conversion.integerToString(DECONTRIB_6_PERC)); 
		list.add(Conversion.integerToString(DECONTRIB_7_PERC)); 
		return InpsAliquotaaddiz.getFiltered(list);
	}
	
	public static List<InpsAliquotaaddiz> getAllNaspi() {
		final List<String> list = new ArrayList<>();
		list.add(Conversion.integerToString(NASPI_CONTRATTO_ORIGINARIO)); 
		list.add(Conversion.integerToString(NASPI_1_RINNOVO)); 
		list.add(Conversion.integerToString(NASPI_2_RINNOVO)); 
		list.add(Conversion.integerToString(NASPI_3_RINNOVO)); 
		list.add(Conversion.integerToString(NASPI_4_RINNOVO)); 
		list.add(Conversion.integerToString(NASPI_5_RINNOVO)); 
		list.add(Conversion.integerToString(NASPI_6_RINNOVO)); 
		list.add(Conversion.integerToString(NASPI_7_RINNOVO)); 
		return InpsAliquotaaddiz.getFiltered(list);		
	}
	
	/**
	 * The ids are written into the IN clause as quoted strings, and the rows come back sorted by
	 * description.
	 */
	private static List<InpsAliquotaaddiz> getFiltered(final List<String> list) {
		String query = "SELECT * FROM INPS_ALIQUOTAADDIZ";
		query += " WHERE IDALIQUOTAADDIZ IN (" + SqlUtils.list2CsvQuoted(list)+")";
		query += " ORDER BY DESCRIZIONE";
		SQLTemplate rawSelect = new SQLTemplate(InpsAliquotaaddiz.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	/**
	 * Ids of zero or below are never queried and give null. Otherwise it returns the first match,
	 * or null if there is none.
	 */
	public static InpsAliquotaaddiz get(final int idAliquota) {
		InpsAliquotaaddiz incentivoValore = null;
		if (idAliquota > 0) {
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM INPS_ALIQUOTAADDIZ WHERE IDALIQUOTAADDIZ = ");
			query.append(idAliquota);
			final SQLTemplate rawSelect = new SQLTemplate(InpsAliquotaaddiz.class, query.toString());
			final List<InpsAliquotaaddiz> list = CayennePoConnection.performQuery(rawSelect);
			incentivoValore = ListUtils.getFirst(list);
		}
		return incentivoValore;
	}


	/**
	 * A null Idcarico counts as neither employer nor worker, so both this method and
	 * isCaricoLavoratore return false.
	 */
	public boolean isCaricoDatore() {
		boolean b = false;
		Short idCarico = this.getIdcarico();
		if (idCarico != null && idCarico.intValue() == CARICO_DATORE){
			b = true;
		}
		return b;
	}
	
	public boolean isCaricoLavoratore() {
		boolean b = false;
		Short idCarico = this.getIdcarico();
		if (idCarico != null && idCarico.intValue() == CARICO_LAVORATORE){
			b = true;
		}
		return b;
	}
	
	/**
	 * getIdaliquotaaddiz is unboxed, so an object whose id is still null throws
	 * NullPointerException here and in the other id predicates.
	 */
	public boolean isDecontrib08Perc() {
		return getIdaliquotaaddiz().intValue() == DECONTRIB_08_PERC;
	}
	
	public boolean isDecontrib2Perc() {
		return getIdaliquotaaddiz().intValue() == DECONTRIB_2_PERC;
	}
	
	public boolean isDecontrib3Perc() {
		return getIdaliquotaaddiz().intValue() == DECONTRIB_3_PERC;
	}
	
	public boolean isDecontrib6Perc() {
		return getIdaliquotaaddiz().intValue() == DECONTRIB_6_PERC;
	}
	
	public boolean isDecontrib7Perc() {
		return getIdaliquotaaddiz().intValue() == DECONTRIB_7_PERC;
	}
	
	public boolean isDecontribIvs() {
		return isDecontrib08Perc() || isDecontrib2Perc() || isDecontrib3Perc() || isDecontrib6Perc() || isDecontrib7Perc(); 
	}
	
	@Override
	public String toString(){
		String str = getDescrizione();
		java.util.Date dal = this.getValidodal();
		java.util.Date al = this.getValidoal();
		if (dal != null && al != null){
			str += " (valido dal " + getStrValidoDal() + " al " + getStrValidoAl() + ")";
		} else if (dal != null){
			str += " (valido dal " + getStrValidoDal() + ")";
		} else if (al != null){
			str += " (valido fino al " + getStrValidoAl() + ")";
		}
		return str;
	}

	/**
	 * Returns an empty string rather than null when the date is missing, so toString can
	 * concatenate it safely.
	 */
	public String getStrValidoDal() {
		String str = "";
		java.util.Date dal = this.getValidodal();
		if (dal != null){
			str = DateUtils.date2String(dal);
		} 
		return str;
	}

	public String getStrValidoAl() {
		String str = "";
		java.util.Date al = this.getValidoal();
		if (al != null){
			str = DateUtils.date2String(al);
		} 
		return str;
	}
	
	
	
}
