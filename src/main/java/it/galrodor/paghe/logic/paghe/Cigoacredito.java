/*
 * Manages the single ordinary-CIG credit row kept per retributive datum, matched on
 * IDDATORETRIBUTIVO. Lookups run raw SQL through SQLTemplate and take the first match, and
 * getOrCreate falls back to create when none is found. create first makes sure a Gestionecig
 * exists for the same datum and links the new row to it. Deleting removes the dependent
 * Orecongcigo and Cigoacredaltre rows before the row itself, and each create or delete commits at
 * once through myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigoacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cigoacredito extends _Cigoacredito {
	
	public String toString(){

		String result = "Cig ordinaria a credito";
		result += " cod. " + getIddatoretributivo();
	
		return result;
	}

	public static Cigoacredito getOrCreate(Datoretributivo dato) {

		// Restituisce lo stesso oggetto o null
		
		Cigoacredito cigordacredito = null;

		// A null datum skips both the lookup and the creation, so the caller gets null.
		if (dato != null){
			
			cigordacredito = Cigoacredito.get(dato);

			if (cigordacredito == null){
				cigordacredito = Cigoacredito.create(dato);
			}
		}
		
		return cigordacredito;

	}

	
	/**
	 * Same lookup as get(Datoretributivo) but from a bare id. The query text is built first, but
	 * it runs only for a non-null id; otherwise null is returned.
	 */
	private static Cigoacredito get(Integer iddato){

		String query = "SELECT * FROM CIGOACREDITO WHERE IDDATORETRIBUTIVO = " + iddato;
		Cigoacredito cigordacredito = null;
		if (iddato != null){
			SQLTemplate selectQuery = new SQLTemplate(Cigoacredito.class, query);
			java.util.List<Cigoacredito> list = CayennePoConnection.performQuery(selectQuery);
			cigordacredito = ListUtils.getFirst(list);
		}
		return cigordacredito;		
	}
	
	public static Cigoacredito get(Gestionecig gest_cig){
		// A null gest_cig throws NullPointerException here, since it is dereferenced without a
		// check.
		return get(gest_cig.getToDatoretributivo());
	}
	
	public static Cigoacredito create(Datoretributivo dato){

		Cigoacredito cigordacredito = null;

		if (dato != null){
						
			// Obtained before the new row is made, so the relation set below points at a
			// Gestionecig of the same datum.
			Gestionecig gestioneCig = Gestionecig.getOrCreate(dato);

			Integer iddato = dato.getIddatoretributivo();
						
			cigordacredito = CayennePoConnection.getDataContext().newObject(Cigoacredito.class);
			
			cigordacredito.setIddatoretributivo(iddato);

			cigordacredito.setToGestioneCig(gestioneCig);
			
			CayennePoConnection.myCommit(0);

		}

		return cigordacredito;
	}

	public static void delete(Cigoacredito cigoacredito) {

		if (cigoacredito != null){
			if (cigoacredito.canDelete()){

				// Children are removed first, so that no Orecongcigo or Cigoacredaltre row is left
				// referring to the deleted credit.
				Orecongcigo.deleteAll(cigoacredito);
				Cigoacredaltre.deleteAll(cigoacredito);
				CayennePoConnection.getDataContext().deleteObject(cigoacredito);
				CayennePoConnection.myCommit(0);
			}
		}
	}
		
	private boolean canDelete() {

		boolean result = true;
		
		return result;
	}
	
	public static void delete(Datoretributivo datoRetrib) {
		if (datoRetrib != null){
			Cigoacredito cigoacredito = Cigoacredito.get(datoRetrib);
			if (cigoacredito != null){
				if (cigoacredito.canDelete()){
					Cigoacredito.delete(cigoacredito);
				}
			}
		}
	}


	public static Cigoacredito get(Datoretributivo dato) {
		Cigoacredito cigo = null;
		if (dato != null){
			String query = "SELECT * FROM CIGOACREDITO WHERE IDDATORETRIBUTIVO = " + dato.getIddatoretributivo();
			SQLTemplate selectQuery = new SQLTemplate(Cigoacredito.class, query);
			java.util.List<Cigoacredito> list = CayennePoConnection.performQuery(selectQuery);
			cigo = ListUtils.getFirst(list);
		}	
		
		return cigo;
	}

	public static void delete(Gestionecig cig) {
		// Uses the relation held by the Gestionecig rather than a query. A null cig throws
		// NullPointerException, while a null relation is ignored by delete.
		delete(cig.getToCigoACredito());
	}

}
