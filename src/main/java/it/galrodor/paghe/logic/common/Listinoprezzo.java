/*
 * Cayenne entity for LISTINOPREZZO rows, each linking a price list (IDLISTINO) to a service type
 * (IDTIPOSERVIZIO) with a price. Static helpers run raw SQL through CayennePoConnection to return
 * all rows ordered by list, all rows of one list, the first row of a list, or the row for a list
 * and service type. The service type can be given as a Tiposervizio or as its Short id. delete
 * removes an object from the shared context and commits right away.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Listinoprezzo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.math.MathUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Listinoprezzo extends _Listinoprezzo {

	@SuppressWarnings("unchecked")
	public static List<Listinoprezzo> getAll(){
		String query = "SELECT * FROM LISTINOPREZZO ORDER BY IDLISTINO";
		SQLTemplate selectQuery = new SQLTemplate(Listinoprezzo.class, query);
        List<Listinoprezzo> list = CayennePoConnection.performQuery(selectQuery);
        return list;
	}
	
	@SuppressWarnings("unchecked")
	public static List<Listinoprezzo> getListByListino(Listino listino){	
		// listino must not be null, because its id is read to build the query; the result may hold
		// one row per service type.
		String query = "SELECT * FROM LISTINOPREZZO WHERE IDLISTINO = " + listino.getIdlistino();
		SQLTemplate selectQuery = new SQLTemplate(Listinoprezzo.class, query);
        List<Listinoprezzo> toReturnList = CayennePoConnection.performQuery(selectQuery);
		return toReturnList;
	}
	
	public static void delete(Listinoprezzo listinoprezzo) {
		if(listinoprezzo.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(listinoprezzo);
			CayennePoConnection.myCommit(0);
		}
	}
	
	public boolean canDelete() {
		boolean ret = true;
		return ret;
	}

	@Override	
	public String toString() {
		// toString follows the service-type relationship for the label, then appends the price cut
		// to two decimals by MathUtils.truncDecimal and a euro sign, so getToTiposervizio must not
		// be null.
		return getToTiposervizio().getDescrizione() + " " + MathUtils.truncDecimal(getPrezzo(),2) + " \u20ac";
	}

	@SuppressWarnings("unchecked")
	public static Listinoprezzo get(Listino listino, Tiposervizio tipo){
    	Listinoprezzo listino_prezzo = null;
    	// With list 4 and service type 3 the condition reads IDLISTINO = '4' AND IDTIPOSERVIZIO =
    	// '3'.
    	String query = "SELECT * FROM LISTINOPREZZO WHERE IDLISTINO = '" + listino.getIdlistino() +
    			"' AND IDTIPOSERVIZIO = '" + tipo.getIdtiposervizio() + "'";
    	SQLTemplate selectQuery = new SQLTemplate(Listinoprezzo.class, query);
    	final List<Listinoprezzo> list = CayennePoConnection.performQuery(selectQuery);
		// Only the first match is returned, and null if there is none.
		if (list != null && list.size() > 0) {
			listino_prezzo = list.get(0);
		}
    	return listino_prezzo;		
	}
	
	@SuppressWarnings("unchecked")
	public static Listinoprezzo get(Listino listino, Short tipo){
    	Listinoprezzo listino_prezzo = null;
    	String query = "SELECT * FROM LISTINOPREZZO WHERE IDLISTINO = '" + listino.getIdlistino() +
    			"' AND IDTIPOSERVIZIO = '" + tipo + "'";
    	SQLTemplate selectQuery = new SQLTemplate(Listinoprezzo.class, query);
    	final List<Listinoprezzo> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			listino_prezzo = list.get(0);
		}
    	return listino_prezzo;		
	}
	
	@SuppressWarnings("unchecked")
	public static Listinoprezzo getElementByListino(Listino listino){
		Listinoprezzo listino_prezzo = null;
		String query = "SELECT * FROM LISTINOPREZZO WHERE IDLISTINO = '" + listino.getIdlistino() + "'";		
		SQLTemplate selectQuery = new SQLTemplate(Listinoprezzo.class, query);
		final List<Listinoprezzo> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			listino_prezzo = list.get(0);
		}
		return listino_prezzo;
	}
}
