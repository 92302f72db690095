/*
 * Manages the Gestioneanf row that belongs to each Datoretributivo. get finds it by raw SQL on
 * IDDATORETRIBUTIVO, create inserts and commits it with both the id and the relationship set, and
 * getOrCreate chains the two. delete_ first removes the dependent Anfacredito, Anfadebito, Anft4
 * and Anf records and then the row. delete(Datoretributivo) and deleteAll remove only the
 * Gestioneanf row itself.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Gestioneanf;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Gestioneanf extends _Gestioneanf {

	@Override
	public String toString() {
		String result = "Gestione Anf";
		result+= " cod. " + this.getIddatoretributivo();
		return result;
	}	

	public static Gestioneanf getOrCreate(Datoretributivo dato) {
		Gestioneanf anf = null;
		if (dato != null) {			 
			anf = Gestioneanf.get(dato);
			// create already commits for a non-null dato, so the new row is persisted before this
			// further commit runs.
			if (anf == null) {
				anf = create(dato);
				CayennePoConnection.myCommit(0);
			}
		}
		return anf;
	}
	
	public static Gestioneanf get(Datoretributivo dato) {
		Gestioneanf anf = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM GESTIONEANF WHERE IDDATORETRIBUTIVO = "+iddato;
			SQLTemplate selectQuery = new SQLTemplate(Gestioneanf.class, query );
			List<Gestioneanf> list = CayennePoConnection.performQuery(selectQuery);	
			// Only the first row is returned if several match the same datum.
			if (list!=null && list.size() > 0) {
				anf = list.get(0);
			}		
		}
		return anf;
	}

	private static Gestioneanf create(Datoretributivo dato) {
		Gestioneanf anf = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			anf = CayennePoConnection.getDataContext().newObject(Gestioneanf.class);
			anf.setIddatoretributivo(iddato);
			anf.setToDatoretributivo(dato);
			CayennePoConnection.myCommit(0);
		}
		return anf;
	}

	
	public static void delete_(Gestioneanf gestioneanf) {
		// Dependent records are deleted before the Gestioneanf row they refer to, and the row
		// deletion is committed at the end.
		if (gestioneanf != null && gestioneanf.canDelete()) {
			Anfacredito.delete(gestioneanf);
			Anfadebito.delete(gestioneanf);	
			Anft4.delete(gestioneanf);
			// The Anf records are reached through a position: the worker position if the datum has
			// one, otherwise the subordinate position.
			Datoretributivo dato = gestioneanf.getToDatoretributivo();
			Posizionelavoratore pos_lav = dato.getToPosizionelavoratore();
			if (pos_lav != null) {
				Anf.delete(pos_lav);
			} else { // Cerco la posizione subordinato
				Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();
				Anf.delete(pos_sub);
			}
			CayennePoConnection.getDataContext().deleteObject(gestioneanf);		
			CayennePoConnection.myCommit(0);
		} 
	}
	
	
	private static List<Gestioneanf> getList(Posizionesubordinato pos_sub) {
		List<Gestioneanf> list = null;
		if (pos_sub != null){					
			String query = "SELECT GESTIONEANF.*, DATORETRIBUTIVO FROM GESTIONEANF"
					+" WHERE GESTIONEANF.IDDATORETRIBUTIVO = DATORETRIBUTIVO.IDDATORETRIBUTIVO"
					+" AND DATORETRIBUTIVO.IDPOSIZIONE = " + pos_sub.getIdposizione();
			SQLTemplate selectQuery = new SQLTemplate(Gestioneanf.class, query );			
			list = CayennePoConnection.performQuery(selectQuery);						
		}
		return list;	
	}

	private boolean canDelete() {
		return true;
	}

	public static void deleteAll(Posizionesubordinato pos_sub) {
		List<Datoretributivo> list = pos_sub.getDatoretributivoArrayNoCache();
		if (list != null) {
			Iterator iter = list.iterator();
	        while (iter.hasNext()) {
	        	Datoretributivo dato = (Datoretributivo) iter.next();  	
	        	// Uses the per-datum delete, which removes only the Gestioneanf row and not the
	        	// dependent records that delete_ clears. A datum without a row is skipped.
	        	Gestioneanf.delete(dato);
	        }						
		}
	}

	

	public static void delete(Datoretributivo dato) {		
		if (dato != null) {
			Gestioneanf gestione_anf = Gestioneanf.get(dato);		
			if (gestione_anf != null &&  gestione_anf.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(gestione_anf);		
				CayennePoConnection.myCommit(0);
			}
		}	
	}	
	


}
