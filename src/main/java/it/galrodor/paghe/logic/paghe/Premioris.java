/*
 * Keeps the Premioris row tied to a Datoparticolare through IDDATORETRIBUTIVO. get finds it by raw
 * SQL. create builds it in the shared DataContext without committing, and getOrCreate commits
 * after creating. delete removes a row and commits. A private query also reaches these rows from a
 * subordinate position through its DATORETRIBUTIVO rows.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Premioris;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Premioris extends _Premioris {

	@Override
	public String toString() {
		String result = "Premioris"; 
		result += " cod. " + getIddatoretributivo();
		return result;
	}		
	
	
	public static void delete(Premioris premioris){
		if( (premioris != null) && (premioris.canDelete() == true)){	
			CayennePoConnection.getDataContext().deleteObject(premioris);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		boolean can = true; 
		return can;
	}
	
	/**
	 * dato_part is dereferenced without a check, so it must be non-null; only the id is set, no
	 * relationship, and nothing is committed here.
	 */
	public static Premioris create(Datoparticolare dato_part) {
		Premioris premioris = null;
		premioris = CayennePoConnection.getDataContext().newObject(Premioris.class); 
		premioris.setIddatoretributivo(dato_part.getIddatoretributivo());
		return premioris;
	}	
	
	/**
	 * Three-table join: it goes from the position to its DATORETRIBUTIVO rows and then to the
	 * matching PREMIORIS rows; the result is null when pos_sub is null.
	 */
	private static List<Premioris> getList(Posizionesubordinato pos_sub) {
		List<Premioris> list = null;
		if(pos_sub != null){
			Integer idpos = pos_sub.getIdposizione();
			String query = "SELECT * FROM POSIZIONESUBORDINATO, DATORETRIBUTIVO, PREMIORIS " + 
					       "WHERE POSIZIONESUBORDINATO.IDPOSIZIONE = "+ idpos +" " +
					       "AND POSIZIONESUBORDINATO.IDPOSIZIONE = DATORETRIBUTIVO.IDPOSIZIONE " +
					       "AND DATORETRIBUTIVO.IDDATORETRIBUTIVO = PREMIORIS.IDDATORETRIBUTIVO";
			SQLTemplate rawSelect = new SQLTemplate(Premioris.class, query);
			list = CayennePoConnection.performQuery(rawSelect);	
		}
		return list;
	}	
	
	/**
	 * Commits only on the create path; an existing row is returned as found.
	 */
	public static Premioris getOrCreate(Datoparticolare dato_part){
		Premioris premioris = null;
		if(dato_part != null){
			premioris = Premioris.get(dato_part);
			if(premioris == null){
				premioris = create(dato_part);
				CayennePoConnection.myCommit(0);									
			}
		}
		return premioris;
	}	
	
	/**
	 * Takes the first result through ListUtils.getFirst; the result is null when dato_part is
	 * null.
	 */
	public static Premioris get(Datoparticolare dato_part){
		Premioris premioris = null;
		if(dato_part != null){
			Integer iddato = dato_part.getIddatoretributivo();
			String query = "SELECT * FROM PREMIORIS WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(Premioris.class, query);
			List<Premioris> list = CayennePoConnection.performQuery(selectQuery);	
			premioris = ListUtils.getFirst(list);
		}
		return premioris;
	}		
}
