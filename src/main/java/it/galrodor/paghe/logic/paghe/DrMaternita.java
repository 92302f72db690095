/*
 * Keeps the single DR_MATERNITA row per Datoretributivo, which links to its dato through
 * setToDatoretributivo. getOrCreate reuses the row found by get and otherwise calls create, which
 * commits the new row. Deleting a DrMaternita first removes that dato's DrMaternitaacredito and
 * DrMaternitaadebito rows. deleteIfNoMore counts the dato's Assenza entries flagged isMaternita
 * and removes the maternity rows when there are at most one.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrMaternita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrMaternita extends _DrMaternita {
	@Override
	public String toString() {
		String result = "Maternita";
		result += " cod. " + this.getIddatoretributivo();
		return result;	
	}
	
	public static DrMaternita getOrCreate(Datoretributivo dato) {		
		DrMaternita mat = null;
		if (dato != null) {
			mat = DrMaternita.get(dato);
			if (mat == null) {
				mat = DrMaternita.create(dato);
			}
		}
		return mat;
	}
	
	public static DrMaternita get(Datoretributivo dato) {
		DrMaternita mat = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM DR_MATERNITA WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrMaternita.class, query);
			@SuppressWarnings("unchecked")
			List<DrMaternita> list = CayennePoConnection.performQuery(selectQuery);
			// A null or empty query result is left to ListUtils.getFirst.
			mat = ListUtils.getFirst(list);
		}
		return mat;
	}
	
	public static DrMaternita create(Datoretributivo dato) {
		DrMaternita mat = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			mat = CayennePoConnection.getDataContext().newObject(DrMaternita.class);
			mat.setIddatoretributivo(iddato);
			mat.setToDatoretributivo(dato);			
			CayennePoConnection.myCommit(0);
		}
		return mat;
	}
	
	private boolean canDelete() {
		return true;
	}
	
	// Cancellazione a cascata
	public static void delete(DrMaternita mat) {
		if (mat != null && mat.canDelete()) {
			// The dato is taken from the row's own relationship, so the children removed are those
			// of the row's month.
			Datoretributivo dato = mat.getToDatoretributivo();
			DrMaternitaacredito.delete(dato);
			DrMaternitaadebito.deleteAll(dato);
			CayennePoConnection.getDataContext().deleteObject(mat);
			CayennePoConnection.myCommit(0);			
		}
	}
	
	public static void deleteIfNoMore(Datoretributivo dato) {
		if (dato != null) {
			List<Assenza> assenze = Assenza.getAll(dato);
			int n = 0;
			if (assenze != null) {
				for (Assenza assenza : assenze) {
					boolean b = assenza.isMaternita();
					if (b) {
						n++;
					}
				}
			}
			// For example, three maternity absences leave the rows in place, while zero or one
			// trigger deleteAll.
			if (n == 0 || n == 1) {
				DrMaternita.deleteAll(dato);
			}
		}
	}
		
	private static void deleteAll(Datoretributivo dato) {
		// The children are deleted here and again inside delete(drMaternita) through the row's
		// dato; if get finds no row, delete does nothing.
		DrMaternitaacredito.delete(dato);
		DrMaternitaadebito.deleteAll(dato);
		DrMaternita drMaternita = get(dato);
		delete(drMaternita);	
	}


}
