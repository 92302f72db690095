/*
 * Keeps the supplementary pension fund row that belongs to a retributive datum, keyed by
 * IDDATORETRIBUTIVO. getOrCreate looks the row up with get and calls create only when it is
 * missing. create builds the object in the shared Cayenne data context and commits it. Deletion
 * either takes the object itself or finds it from its owning datum and then commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrFondointegrativo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Dati relativi al fondo pensione integrativo
 * (Parti variabili spettanti sia al sostituto che al lavoratore)
 */
public class DrFondointegrativo extends _DrFondointegrativo {

	@Override
	public String toString() {
		String result = "Fondo integrativo";
		// Shows the owning datum id, for example "Fondo integrativo cod. 42".
		result += " cod. " + this.getIddatoretributivo();
		return result;
	}

	public static DrFondointegrativo getOrCreate(Datoretributivo dato){
		DrFondointegrativo fondo_integ = null;
		if(dato != null){
			fondo_integ = get(dato);
			if(fondo_integ == null){
				fondo_integ = create(dato);
				// create has already committed, so this commit runs a second time on the same
				// context.
				CayennePoConnection.myCommit(0);
			}
		}
		return fondo_integ;
	}

	public static DrFondointegrativo get(Datoretributivo dato){
		DrFondointegrativo fondo_integ = null;
		if(dato != null){
			Integer iddato = dato.getIddatoretributivo();		
			// The id is concatenated into the SQL. A null id produces "= null", which matches
			// nothing, so get returns null.
			String query = "SELECT * FROM " + "Dr_FondoIntegrativo" +" WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrFondointegrativo.class, query);
			@SuppressWarnings("unchecked")
			List<DrFondointegrativo> list = CayennePoConnection.performQuery(selectQuery);
			// Guards against both a null and an empty result. With several rows for one datum, the
			// first one returned wins.
			if(list != null && list.size() > 0){
				fondo_integ = list.get(0);		
			}
		}							
		return fondo_integ;
	}

	public static DrFondointegrativo create(Datoretributivo dato) {
		DrFondointegrativo fondo_integ = null;
		if(dato != null){
			Integer iddato = dato.getIddatoretributivo();		
			fondo_integ = CayennePoConnection.getDataContext().newObject(DrFondointegrativo.class);		
			// Only the id column is set here; the toDatoretributivo relationship is left unset.
			fondo_integ.setIddatoretributivo(iddato);
			CayennePoConnection.myCommit(0);
		}
	    return fondo_integ;
	}

	public static void delete(DrFondointegrativo fondo_integ){
		if(fondo_integ != null && fondo_integ.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(fondo_integ);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete(){
		return true;
	}

	/**
	 * With no matching row, or a null datum, nothing is deleted and nothing is committed.
	 */
	public static void delete(Datoretributivo dato_retrib) {
		DrFondointegrativo fondo_integ = get(dato_retrib);
		if(fondo_integ != null){
			delete(fondo_integ);
		}				
	}
	
}
