/*
 * Keeps the Preavviso row tied to a Datoparticolare through IDDATORETRIBUTIVO: get finds it by raw
 * SQL, create builds it in the shared DataContext, getOrCreate combines the two and commits, and
 * delete removes it and commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Preavviso;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Preavviso extends _Preavviso {
	
	@Override
	public String toString() {
		String result = "Preavviso";
		result += " cod. " + getIddatoretributivo();
		return result;
	}
	
	public static void delete(Preavviso preavviso){
		if( (preavviso != null) && (preavviso.canDelete() == true)){
			CayennePoConnection.getDataContext().deleteObject(preavviso);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {
		boolean can = true;
		return can;
	}	
	
	/**
	 * Does not commit and sets the relationship, not the id; getOrCreate commits for its own
	 * calls.
	 */
	public static Preavviso create(Datoparticolare dato_part){
		Preavviso p = null;
		p = CayennePoConnection.getDataContext().newObject(Preavviso.class); 
		p.setToDatoparticolare(dato_part);
		return p;
	}
	
	public static Preavviso getOrCreate(Datoparticolare dato_part){
		Preavviso preavviso = null;
		if(dato_part != null){
			preavviso = get(dato_part);
			if(preavviso == null){
				preavviso = create(dato_part);
				CayennePoConnection.myCommit(0);									
			}
		}
		return preavviso;
	}
	
	/**
	 * Returns only the first matching row, or null when dato_part is null or nothing matches.
	 */
	public static Preavviso get(Datoparticolare dato_part){
		Preavviso preavviso = null;
		if(dato_part != null){
			Integer iddato = dato_part.getIddatoretributivo();
			String query = "SELECT * FROM Preavviso WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(Preavviso.class, query);
			List list = CayennePoConnection.performQuery(selectQuery);	
			if(list != null && list.size() > 0){
				preavviso = (Preavviso) list.get(0);
			}
		}
		return preavviso;
	}	
}
