/*
 * Persists and looks up Formazcig rows, each tied to one Datoretributivo by its id, through the
 * shared Cayenne data context of CayennePoConnection. Lookups run raw SQL through SQLTemplate.
 * getOrCreate combines get with create and commits only when it had to insert, while create on its
 * own registers a new object without committing. delete removes the object and commits at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Formazcig;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Formazcig extends _Formazcig {

	@Override
	public String toString() {
		// Yields, for example, "Formazcig cod. 12" for retributive datum id 12.
		String result = "Formazcig";
		result+= " cod. " + this.getIddatoretributivo();
		return result;
	}


	public static void delete(Formazcig formazcig) {
		if (formazcig != null && formazcig.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(formazcig);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {
		return true;
	}

	/**
	 * Only the id is copied from dato_part: no relationship object is set and nothing is
	 * committed, so a caller other than getOrCreate must call myCommit to persist the row.
	 */
	public static Formazcig create(Datoparticolare dato_part) {
		Formazcig formazcig = null;
		formazcig = CayennePoConnection.getDataContext().newObject(Formazcig.class);
		formazcig.setIddatoretributivo(dato_part.getIddatoretributivo());
		return formazcig;
	}	
	

	private static List<Formazcig> getList(Posizionesubordinato pos_sub) {
		List<Formazcig> list = null;
		if (pos_sub != null) {
			Integer idpos = pos_sub.getIdposizione();		
			// Joins the position to its retributive data and then to FORMAZCIG, selecting the
			// Formazcig rows under every datum of position idpos.
			String query = 
				"SELECT FORMAZCIG.* FROM POSIZIONESUBORDINATO, DATORETRIBUTIVO, FORMAZCIG " +
				"WHERE POSIZIONESUBORDINATO.IDPOSIZIONE = " + idpos +
				" AND POSIZIONESUBORDINATO.IDPOSIZIONE = DATORETRIBUTIVO.IDPOSIZIONE"
				+ " AND DATORETRIBUTIVO.IDDATORETRIBUTIVO = FORMAZCIG.IDDATORETRIBUTIVO";
			SQLTemplate rawSelect = new SQLTemplate(Formazcig.class, query);
			list = CayennePoConnection.performQuery(rawSelect);							
		}				
		return list;
	}
	
	
	public static Formazcig getOrCreate(Datoparticolare dato_part) {
		Formazcig formazcig = null;
		if (dato_part != null) {

			formazcig = get(dato_part);
			
			if (formazcig == null) {
				formazcig = create(dato_part);
				CayennePoConnection.myCommit(0);
			}
		}
		return formazcig;
	}
	
	

	public static Formazcig get(Datoparticolare dato_part) {
		Formazcig formazcig = null;
		if (dato_part != null) {
			Integer iddato = dato_part.getIddatoretributivo();
			String query = "SELECT * FROM FORMAZCIG WHERE IDDATORETRIBUTIVO = "+iddato;
			SQLTemplate selectQuery = new SQLTemplate(Formazcig.class, query );			
			List<Formazcig> list = CayennePoConnection.performQuery(selectQuery);
			// Only the first matching row is kept, even if several share the same datum id.
			formazcig = ListUtils.getFirst(list);
		}
		return formazcig;
	}



}
