/*
 * Entity that labels itself by iddatoretributivo and fetches two companion records with the same
 * id, from FONDOGAS_PREAVVISO and FONDOGAS_RISCATTO. Both lookups use raw SQL templates that
 * Cayenne maps onto those entity classes.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondogas;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Fondogas extends _Fondogas {
	
	public Fondogas() {
		super();
	}
		
	@Override
	public String toString(){
		String str = "Fondo Gas per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}

	/**
	 * Concatenates this record's int id into the query, so 7 gives ...IDDATORETRIBUTIVO = 7, and
	 * returns the first mapped row, or null if the result is null or empty.
	 */
	public FondogasPreavviso getPreavvisogas(){
		FondogasPreavviso preavviso = null;
		int id = this.getIddatoretributivo();
		String query = "SELECT * FROM FONDOGAS_PREAVVISO WHERE IDDATORETRIBUTIVO = " + id ;        
        SQLTemplate rawSelect = new SQLTemplate(FondogasPreavviso.class,query);  
        final List preavvisi = CayennePoConnection.performQuery(rawSelect);     
                
        if ((preavvisi != null) && (preavvisi.size() > 0)) {
        	preavviso = (FondogasPreavviso)preavvisi.get(0);        
        }
    	return preavviso;		
	}
	
	/**
	 * Same pattern for FONDOGAS_RISCATTO; any extra matching rows are ignored.
	 */
	public FondogasRiscatto getRiscattogas(){
		FondogasRiscatto riscatto = null;
		int id = this.getIddatoretributivo();
		String query = "SELECT * FROM FONDOGAS_RISCATTO WHERE IDDATORETRIBUTIVO = " + id ;        
        SQLTemplate rawSelect = new SQLTemplate(FondogasRiscatto.class,query);  
        final List riscatti = CayennePoConnection.performQuery(rawSelect);     
                
        if ((riscatti != null) && (riscatti.size() > 0)) {
        	riscatto = (FondogasRiscatto)riscatti.get(0);        
        }
    	return riscatto;				
	}
}
