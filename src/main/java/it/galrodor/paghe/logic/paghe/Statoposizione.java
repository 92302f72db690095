/*
 * Position status lookup with two known ids, open and closed. An instance is tested against an id
 * through is, and the static methods load one status by id or every status with a positive id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Statoposizione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Statoposizione extends _Statoposizione implements IDataObject {

	/**
	 * These constants have to equal IDSTATOPOSIZIONE values in STATOPOSIZIONE for isAperto and
	 * isChiuso to match.
	 */
	public static final int ID_APERTO = 1;
	public static final int ID_CHIUSO = 2;

	public String toString(){
		return this.getIdstatoposizione() + " - " + this.getDescrizione();
	}
	
	public boolean is(int id){
		// The stored id goes through Conversion.toInt before the compare, so for a row with id 2,
		// isChiuso is true and isAperto is false.
		return Conversion.toInt(this.getIdstatoposizione()) == id;
	}
	
	public boolean isAperto(){
		return is(ID_APERTO);
	}
	
	public boolean isChiuso(){
		return is(ID_CHIUSO);
	}
	
	public static Statoposizione get(int idstato){
		Statoposizione stato = null;
		String query = "SELECT * FROM STATOPOSIZIONE WHERE IDSTATOPOSIZIONE = " + idstato ;
		SQLTemplate selectQuery   = new SQLTemplate(Statoposizione.class, query);
		List<Statoposizione> list = CayennePoConnection.performQuery(selectQuery);
		// Gives null when no row has that id. If several rows come back, the first one is used.
		if(list != null && list.size() > 0){
			stato = list.get(0);
		}
		return stato;
	}
	
	public static List<Statoposizione> getAll(){
		// Rows with an id of 0 or less are filtered out, so they never appear in this list.
		String query = "SELECT * FROM STATOPOSIZIONE WHERE IDSTATOPOSIZIONE > 0 ORDER BY IDSTATOPOSIZIONE";
		SQLTemplate selectQuery   = new SQLTemplate(Statoposizione.class, query);
		List<Statoposizione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
}
