/*
 * Represents SP_IMPRESA rows, each tied to one Impresa and found by a raw SQL query on IDIMPRESA.
 * get returns the first matching row taken with ListUtils.getFirst. getOrCreate falls back to
 * building and committing a new record when get finds none. delete removes a record and commits
 * immediately.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._SpImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the SP_IMPRESA database table.
 * 
 */
public class SpImpresa extends _SpImpresa {
	private static final long serialVersionUID = 1L;

	public  SpImpresa() {
		super();	
	}
	
	public String toString() {

		String result = null;
		result =  getToImpresa_2().toString();
		return result;
	}


	/**
	 * ritorna l'istanza di specimpresa associata all'impresa
	 * @return
	 */
	public static SpImpresa get( Impresa impresa){
		SpImpresa spImpresa = null;
		// The impresa is dereferenced directly, so it must not be null.
		String query = "SELECT * FROM SP_IMPRESA WHERE IDIMPRESA = " + impresa.getIdimpresa();
		SQLTemplate selectQuery = new SQLTemplate(SpImpresa.class, query);
		List<SpImpresa> list = CayennePoConnection.performQuery(selectQuery);
		spImpresa = ListUtils.getFirst(list);
		return spImpresa;
	}
	
	/**
	 * ritorna l'istanza di specimpresa associata all'impresa, se non e' ancora stata creata la crea.
	 * @return
	 */
	public static SpImpresa getOrCreate( Impresa impresa){
		SpImpresa spImpresa = get(impresa);
		// Only when no row exists is a new instance built, linked to the impresa and committed, so
		// repeated calls reuse the existing row.
		if (spImpresa == null){
			spImpresa = new SpImpresa();
			spImpresa.setToImpresa(impresa);
			CayennePoConnection.myCommit(0);
		}
		return spImpresa;
	}

	public static void delete(SpImpresa spImpresa){
		// A null argument is ignored; canDelete in this class always returns true.
		if(spImpresa != null && spImpresa.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(spImpresa);
			CayennePoConnection.myCommit(0);
		}
	}
	
	public boolean canDelete(){
		return true;
	}

}
