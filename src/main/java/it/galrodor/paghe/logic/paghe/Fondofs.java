/*
 * Entity that labels itself by iddatoretributivo and looks up two companion records with that same
 * id, one from FONDOFS_MESE and one from FONDOFS_PREAVVISO. Each lookup is a raw SQL query that
 * Cayenne maps onto the matching entity class.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondofs;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Fondofs extends _Fondofs {

	public Fondofs() {
		super();
	}
	
	@Override
	public String toString(){
		String str = "Fondo Fs per dato retributivo cod. "+getIddatoretributivo();
		return str;
	}
	
	/**
	 * Builds the query from this record's int id, so 42 gives ...WHERE IDDATORETRIBUTIVO = 42, and
	 * returns the first row, or null when the result is null or empty.
	 */
	public FondofsMese getDatimesefs(){
		FondofsMese dato = null;
		int id = this.getIddatoretributivo();
		String query = "SELECT * FROM FONDOFS_MESE WHERE IDDATORETRIBUTIVO = " + id ;        
        SQLTemplate rawSelect = new SQLTemplate(FondofsMese.class,query);  
        final List dati = CayennePoConnection.performQuery(rawSelect);     
                
        if ((dati != null) && (dati.size() > 0)) {
        	dato = (FondofsMese)dati.get(0);        
        }
    	return dato;
	}
	
	/**
	 * Same lookup pattern against FONDOFS_PREAVVISO; when several rows match, only the first in
	 * result order is returned.
	 */
	public FondofsPreavviso getPreavvisofs(){
		FondofsPreavviso preavviso = null;
		int id = this.getIddatoretributivo();
		String query = "SELECT * FROM FONDOFS_PREAVVISO WHERE IDDATORETRIBUTIVO = " + id ;        
        SQLTemplate rawSelect = new SQLTemplate(FondofsPreavviso.class,query);  
        final List preavvisi = CayennePoConnection.performQuery(rawSelect);     
                
        if ((preavvisi != null) && (preavvisi.size() > 0)) {
        	preavviso = (FondofsPreavviso)preavvisi.get(0);        
        }
    	return preavviso;		
	}
}
