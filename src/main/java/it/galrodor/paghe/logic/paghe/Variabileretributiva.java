/*
 * Represents one pay variable that belongs to a Datoretributivo and has a Tipovarretr type, with
 * static helpers to create, find, check for and delete rows through the Cayenne data context of
 * CayennePoConnection. create sets both the foreign-key ids and the relationship objects, then
 * commits. delete and deleteAll check canDelete and commit after each removal. exists and getAll
 * run raw SQLTemplate selects filtered by the owner's IDDATORETRIBUTIVO. toString builds a display
 * label from the type id, the formatted amounts and the month and year.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.paghe.auto._Variabileretributiva;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Variabileretributiva extends _Variabileretributiva implements IDoDeletable, IDataObject {
	
	/**
	 * The type id comes first. The month and year are added in parentheses only when at least one
	 * of them is present, with a space between them when both are.
	 */
	@Override
	public String toString() {
		String result = getToTipoVarRetr().getIdtipovarretr();
		String imponibile = getImponibileStr();
		if(imponibile!=null){
			result += " - imponibile " + imponibile;
		}
		String contributo = getContributoStr();
		if(contributo!=null){
			result += " - contributo " + contributo;
		}
		String mese = getMeseNome();
		Integer anno = getAnno();
		if(mese!=null || anno!=null){
			result += " (";
			if (mese!=null) {
				result += mese + " ";
			}
			if (anno!=null) {
				result += anno;
			}
			result += ")";			
		}	
		return result;
	}
	
	/**
	 * Returns an empty string, not null, when the amount is unset, so the result can always be
	 * concatenated.
	 */
	public String getImponibileStr() {
		String result = "";
		BigDecimal imponibile = getImponibile();
		if(imponibile!=null){
			result = Money.formatAsStringDefaultZero(imponibile);
		}
		return result;			
	}
	
	public String getContributoStr() {
		String result = "";
		BigDecimal contributo = getContributo();
		if(contributo!=null){
			result = Money.formatAsStringDefaultZero(contributo);
		}
		return result;			
	}
	
	/**
	 * The stored month is converted to an int before ItalianBusinessCalendar looks up its Italian
	 * name.
	 */
	public String getMeseNome() {
		return ItalianBusinessCalendar.month2StringIt(Conversion.toInt(getMese()));
	}

	/**
	 * Removes the object and commits only when canDelete allows it; otherwise it returns without
	 * doing anything.
	 */
	public static void delete(Variabileretributiva variabileretributiva) {
		if(variabileretributiva.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(variabileretributiva);			
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Always returns true, so delete never skips an object.
	 */
	public boolean canDelete(){
		return true;
	}

	/**
	 * Returns null and creates nothing if either argument is null. Both the raw id columns and the
	 * relationship objects are set before the commit, so the new row is consistent either way it
	 * is read.
	 */
	public static Variabileretributiva create(Datoretributivo datoretrib,
			String idtipovarretrib) {
		Variabileretributiva variabile = null;
		if(datoretrib != null && idtipovarretrib != null){
			variabile = CayennePoConnection.getDataContext().newObject(Variabileretributiva.class);
			Integer iddatoretributivo = datoretrib.getIddatoretributivo();
			variabile.setIddatoretributivo(iddatoretributivo);
			variabile.setToDatoretributivo(datoretrib);
			variabile.setIdtipovarretr(idtipovarretrib);
			variabile.setToTipoVarRetr(Tipovarretr.get(idtipovarretrib));
			CayennePoConnection.myCommit(0);						
		}
		return variabile;
	}
	
	@SuppressWarnings("rawtypes")
	public static int deleteAll(Datoretributivo dato) {
		int count=0;		
		List list = dato.getVarretribArray();				
		count = deleteAll(list);		
		return count;		
	}
	
	@SuppressWarnings("rawtypes")
	private static int deleteAll(List list) {
		int count=0;			
		if(list!=null){				
			// Each element is deleted and committed on its own through delete, and the count goes
			// up for every element visited.
			for(Iterator iter=list.iterator(); iter.hasNext();) {					
				Variabileretributiva elem = (Variabileretributiva)iter.next();		
				delete(elem);
				count++;
			}
			// The running count is passed to the final myCommit, and its return value replaces
			// that count.
			count = CayennePoConnection.myCommit(0, count);		
		}
		return count;		
	}

	/**
	 * The type id is passed as a bound parameter through #bind, while the owner id is written
	 * directly into the SQL. Any matching row makes the result true. A null argument gives false
	 * without running a query.
	 */
	public static boolean exists(Datoretributivo datoretrib,
			String idtipovarretrib) {
		boolean found = false;
		if(datoretrib != null && idtipovarretrib != null){
			String query = "SELECT * FROM VARIABILERETRIBUTIVA WHERE IDDATORETRIBUTIVO = " + datoretrib.getIddatoretributivo() + " AND IDTIPOVARRETR = #bind($idtipovarretr)";
			SQLTemplate selectQuery = new SQLTemplate(Variabileretributiva.class, query);
			selectQuery.setParams(Collections.singletonMap("idtipovarretr", idtipovarretrib));
			@SuppressWarnings("unchecked")
			List<Variabileretributiva> list = CayennePoConnection.performQuery(selectQuery);
			if(list!=null && list.size()>0){
				found = true;
			}				
		}
		return found;
	}


	/**
	 * Returns null, not an empty list, for a null owner. Otherwise it returns the data context's
	 * result for all rows of that owner.
	 */
	public static List<Variabileretributiva> getAll(Datoretributivo datoRetrib) {
		List<Variabileretributiva> list = null;
		if(datoRetrib != null){
			Integer iddatoretrib = datoRetrib.getIddatoretributivo();
			String query = "SELECT * FROM VARIABILERETRIBUTIVA WHERE IDDATORETRIBUTIVO = " + iddatoretrib;			
			SQLTemplate rawSelect = new SQLTemplate(Variabileretributiva.class, query);
			list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		}
		return list;
	}

}
