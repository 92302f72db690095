/*
 * Manages the single extraordinary-CIG credit row kept per retributive datum, found by
 * IDDATORETRIBUTIVO with raw SQL, taking the first match. Unlike the debit rows, create sets only
 * the datum id and links no Gestionecig. delete removes the dependent Orecongcigs and
 * Cigsacredaltre rows before the row itself, then commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigsacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cigsacredito extends _Cigsacredito{
	
	public String toString(){

		String result = "Cig straordinaria a credito";
		result += " cod. " + getIddatoretributivo();
	
		return result;

	}

	public static Cigsacredito getOrCreate(Datoretributivo dato) {

		// Restituisce lo stesso oggetto o null

		Cigsacredito cigstraordacredito = null;

		if (dato != null){
			
		  cigstraordacredito = get(dato);

			  if (cigstraordacredito == null){
				  
				  cigstraordacredito = create(dato);
				  
				  // create has already committed; this extra commit runs only when a row was
				  // created.
				  CayennePoConnection.myCommit(0);
			  }
		  }

		return cigstraordacredito;

	}
	
	public static Cigsacredito get(Datoretributivo dato){
		
		Cigsacredito cigs = null;
	
		if (dato != null){
			String query = "SELECT * FROM CIGSACREDITO WHERE IDDATORETRIBUTIVO = " + dato.getIddatoretributivo();
			SQLTemplate selectQuery = new SQLTemplate(Cigsacredito.class, query);
			java.util.List<Cigsacredito> list = CayennePoConnection.performQuery(selectQuery);
			cigs = ListUtils.getFirst(list);
		}	
		
		return cigs;	
	}

	public static Cigsacredito get(Gestionecig gest_cig){
		// A null gest_cig throws NullPointerException, as it is dereferenced without a check.
		Datoretributivo dato = gest_cig.getToDatoretributivo();
		return get(dato);
	}

	public static Cigsacredito create(Datoretributivo dato) {

		Cigsacredito cigstraordacredito = null;

		if (dato != null){
						
			Integer iddato = dato.getIddatoretributivo();
						
			cigstraordacredito = CayennePoConnection.getDataContext().newObject(Cigsacredito.class);
			
			cigstraordacredito.setIddatoretributivo(iddato);

			CayennePoConnection.myCommit(0);

		}

		return cigstraordacredito;
	}

	public static void delete(Cigsacredito cigsacredito) {
		if (cigsacredito != null){
			if (cigsacredito.canDelete()){

				// Dependent rows are removed first, so none is left referring to the removed
				// credit.
				Orecongcigs.delete(cigsacredito);
				Cigsacredaltre.delete(cigsacredito);
				
				CayennePoConnection.getDataContext().deleteObject(cigsacredito);
				CayennePoConnection.myCommit(0);

			}
		}
	}

	private boolean canDelete() {

		boolean result = true;

		return result;
	}

	public static void delete(Gestionecig cig) {
		// A null cig throws NullPointerException; a null relation is ignored by delete.
		Cigsacredito credito = cig.getToCigsACredito();
		Cigsacredito.delete(credito);
	}

	/**
	 * Counts every element passed to delete, including nulls and any that canDelete would refuse.
	 */
	private static int deleteAll(List<Cigsacredito> list) {

		int n = 0;

		if (list != null){
			for(Cigsacredito elem: list){
				Cigsacredito.delete(elem);
				n++;
			}
		}

		return n;
	}
	
	public static void delete(Datoretributivo datoRetrib) {

		if (datoRetrib != null){
			Cigsacredito cigstraordacredito = Cigsacredito.get(datoRetrib);
			if (cigstraordacredito != null){
				if (cigstraordacredito.canDelete()){
					Cigsacredito.delete(cigstraordacredito);
				}
			}
		}
	}



}
