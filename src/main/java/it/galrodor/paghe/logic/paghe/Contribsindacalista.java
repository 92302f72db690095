/*
 * Contribsindacalista rows are tied to a Datoparticolare through its Iddatoretributivo and are
 * further told apart by anno. Lookups are raw SQL strings run through Cayenne SQLTemplate and
 * CayennePoConnection.performQuery: get matches both key and anno, while getAll matches the key
 * alone. getOrCreate builds an object only when get misses, and then commits. Every deletion goes
 * through the single-object delete, which commits after each removal.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Contribsindacalista;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contribsindacalista extends _Contribsindacalista implements IDataObject {

	@Override
	public String toString() {
		// The anno part is appended only when getAnno is non-null.
		String desc = "Contrib sindacalista";
		desc+= " cod. "+this.getIddatoretributivo();
		Integer anno = this.getAnno(); 
		if(anno!= null) {
			desc+= ", "+anno;
		}
		return desc;
	}

	public static void delete(Contribsindacalista contrib) {
		if (contrib.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(contrib);
            CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Private, so outside code reaches it only through create(Datoparticolare, Integer), which
	 * also sets anno.
	 */
	private static Contribsindacalista create(Datoparticolare dato_part) {
		Contribsindacalista e = null;
		e = CayennePoConnection.getDataContext().newObject(Contribsindacalista.class);
		e.setIddatoretributivo(dato_part.getIddatoretributivo());
		e.setToDatoParticolare(dato_part);
		return e;
	}
	
	/**
	 * Reads every row of TIPOCONTRIBESTERO as Tipocontribestero objects, unfiltered, and returns
	 * the raw List.
	 */
	public static List getTipoContribContribsindacalistaList() {
		String query = "SELECT * FROM TIPOCONTRIBESTERO";
		SQLTemplate selectQuery = new SQLTemplate(Tipocontribestero.class, query);
        List list = CayennePoConnection.performQuery(selectQuery);
        return list;
	}	

	public static Contribsindacalista create(Datoparticolare datoparticolare, Integer anno) {
		Contribsindacalista contrib_sind = create(datoparticolare);
		contrib_sind.setAnno(anno);
		return contrib_sind;
	}

	/**
	 * A null dato_part returns null without any query. A null anno makes get return null, so
	 * create runs and stores a null anno.
	 */
	public static Contribsindacalista getOrCreate(Datoparticolare dato_part, Integer anno) {
		Contribsindacalista contrib_sind = null;
		if(dato_part != null) {
			contrib_sind = Contribsindacalista.get(dato_part, anno);
	        if (contrib_sind == null) {
	        	contrib_sind = Contribsindacalista.create(dato_part, anno);
	            CayennePoConnection.myCommit(0);
	        }
		}
		return contrib_sind;
	}	
	
	public static Contribsindacalista get(Datoparticolare dato_part, Integer anno) {
		Contribsindacalista contrib_sind = null;
		if(dato_part != null && anno != null) {
			Integer iddato = dato_part.getIddatoretributivo();
			String query = "SELECT * FROM Contribsindacalista WHERE IDDATORETRIBUTIVO = " + iddato + " AND ANNO = " + anno;
			SQLTemplate selectQuery = new SQLTemplate(Contribsindacalista.class, query);
	        List<Contribsindacalista> list = CayennePoConnection.performQuery(selectQuery);
	        // When several rows share the key and anno, the first row of the unordered select is
	        // used.
	        if (list != null && list.size() > 0) {
	        	contrib_sind = list.get(0);
	        }
		}
		return contrib_sind;
	}

	/**
	 * n counts the rows handed to delete and is then replaced by the value myCommit(0, n) returns.
	 * The result is zero when dato_part is null or getAll returns null.
	 */
	public static int deleteAll(Datoparticolare dato_part) {
		int n = 0;
		if (dato_part != null) {
			List<Contribsindacalista> listContribsindacalista = Contribsindacalista.getAll(dato_part);
			if(listContribsindacalista != null) {
				Iterator iter = listContribsindacalista.iterator();
				while (iter.hasNext()) {
					Contribsindacalista contrib_sind = (Contribsindacalista)iter.next();
					Contribsindacalista.delete(contrib_sind);
					n++;
				}
				n = CayennePoConnection.myCommit(0, n);
			}	
		}
		return n;
	}
	
	/**
	 * Returns null, not an empty list, when dato_part is null; otherwise returns whatever
	 * performQuery yields.
	 */
	public static List<Contribsindacalista> getAll(Datoparticolare dato_part) {
		List<Contribsindacalista> list = null;
		if(dato_part != null) {
			Integer iddato = dato_part.getIddatoretributivo();
			String query = "SELECT * FROM Contribsindacalista WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate rawSelect = new SQLTemplate(Contribsindacalista.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static void delete(List<Contribsindacalista> contribSindacalistaArray) {
		if(contribSindacalistaArray != null) {
			// Each element is deleted and committed one at a time by delete(Contribsindacalista).
			for(Contribsindacalista contribsindacalista : contribSindacalistaArray) {
				Contribsindacalista.delete(contribsindacalista);
			}
		}
	}	

}
