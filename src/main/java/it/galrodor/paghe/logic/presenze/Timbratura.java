/*
 * Clock-in records from the TIMBRATURA table, looked up for one worker on one date. Both getAll
 * variants read the worker's Subordinato, filter by the Firebird-formatted date and sort by
 * ORARIO. The first variant tries the badge number and falls back to the tax code. The second uses
 * whichever key the option constant selects. create builds a new record and assigns its id from
 * SqlManager.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.presenze.auto._Timbratura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Timbratura extends _Timbratura {

    /**
     * Values for the option argument of getAll. ID_IS_CODINPS is not handled there, so passing it
     * yields null.
     */
    public static final int ID_IS_IDBADGE = 1;
	public static final int ID_IS_CF = 2;
	public static final int ID_IS_CODINPS = 3;

    public String toString() {
    	String result = "Timbratura per " + getCf() + " cod. " + getIdtimbratura();
        return result;
    }
    
    public static Timbratura create(){
    	@SuppressWarnings("deprecation")
		Timbratura timbratura = CayennePoConnection.getDataContext().newObject(Timbratura.class);
	    String dbname = "presenza";
	    String tableName = "Timbratura";
	    String key = "IdTimbratura";
	    // The new id comes from SqlManager.getMaxIdFromTable on the IdTimbratura column of the
	    // presenza database. The object is not committed here.
	    Integer newid = SqlManager.getMaxIdFromTable(dbname, tableName, key);
	    timbratura.setIdtimbratura(newid);
	    return timbratura;
    }
    
    @SuppressWarnings("unchecked")
	public static List getAll(java.util.Date d, Lavoratore l){
    	List list = null;
    	Subordinato s = l.getToSubordinato();
    	String query1 = "SELECT * FROM TIMBRATURA WHERE DATA =  '" + FirebirdSQL.date2StringFirebird(d) + "' AND IDBADGE = " + s.getCartellino();
    	// il codice fiscale e' passato come parametro legato
    	String query2 = "SELECT * FROM TIMBRATURA WHERE DATA =  '" + FirebirdSQL.date2StringFirebird(d) + "' AND CF = #bind($cf)";
    	query1 += " ORDER BY ORARIO";
    	query2 += " ORDER BY ORARIO";
    	SQLTemplate selectQuery1 = new SQLTemplate(Timbratura.class, query1);
    	SQLTemplate selectQuery2 = new SQLTemplate(Timbratura.class, query2);
    	selectQuery2.setParameters(Collections.singletonMap("cf", s.getCf()));
    	// The CF query runs only when the badge query returns null. An empty list from the badge
    	// query is returned as is, without trying the tax code.
    	list = CayennePoConnection.performQuery(selectQuery1);
    	if(list == null){
    		list = CayennePoConnection.performQuery(selectQuery2);
    	}
    	return list;
    }
    
    @SuppressWarnings("unchecked")
	public static List getAll(java.util.Date d, Lavoratore l, int option){
    	List list = null;
    	Subordinato s = l.getToSubordinato();
    	String query = null;
    	// Any option other than ID_IS_IDBADGE or ID_IS_CF leaves query null, and the method
    	// returns null without running a query.
    	if(option == ID_IS_IDBADGE){
    		query = "SELECT * FROM TIMBRATURA WHERE DATA =  '" + FirebirdSQL.date2StringFirebird(d) + "' AND IDBADGE = " + s.getCartellino();
    	} else if (option == ID_IS_CF){
    		query = "SELECT * FROM TIMBRATURA WHERE DATA =  '" + FirebirdSQL.date2StringFirebird(d) + "' AND CF = #bind($cf)";
    	}
    	if(query != null){
        	query += " ORDER BY ORARIO";
        	SQLTemplate selectQuery = new SQLTemplate(Timbratura.class, query);
        	// Only the CF query contains the #bind placeholder, so parameters are set just in that
        	// case.
        	if(option == ID_IS_CF){
        		selectQuery.setParameters(Collections.singletonMap("cf", s.getCf()));
        	}
        	list = CayennePoConnection.performQuery(selectQuery);
    	}
    	return list;
    }

    /**
     * The stored entrata flag is turned into a boolean by Conversion.toBoolean. isUscita does the
     * same for uscita.
     */
    public boolean isEntrata(){
    	return Conversion.toBoolean(super.getEntrata());  
    }
    
    public boolean isUscita(){
    	return Conversion.toBoolean(super.getUscita());  
    }

}
