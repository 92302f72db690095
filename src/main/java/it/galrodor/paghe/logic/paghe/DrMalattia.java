/*
 * Manages the sickness data row of a retributive datum together with its dependent credit and
 * debit rows. getOrCreate looks the row up with get and creates it only when missing. delete first
 * removes the datum's DrMalattiaacredito and DrMalattiaadebito rows, then the row itself, and
 * commits. deleteIfNoMore counts sickness absences on the datum and clears the sickness data when
 * there is at most one.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrMalattia;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Dati relativi all indennita-malattia
 * (Parti variabili spettanti sia al sostituto che al lavoratore)
 */
public class DrMalattia extends _DrMalattia {


	@Override
	public String toString() {
		String result = "Malattia";
		// Shows the owning datum id, for example "Malattia cod. 42".
		result += " cod. " + this.getIddatoretributivo();
		return result;
	}

	public static DrMalattia getOrCreate(Datoretributivo dato){
		DrMalattia mal = null;
		if(dato != null){
			mal = get(dato);
			if(mal == null){
				// create has already committed, so the commit here runs a second time.
				mal = create(dato);
				CayennePoConnection.myCommit(0);
			}
		}
		return mal;
	}

	public static DrMalattia get(Datoretributivo dato){
		DrMalattia mal = null;
		if(dato != null){
			Integer iddato = dato.getIddatoretributivo();		
			// A null id produces "= null", which matches no row, so get returns null.
			String query = "SELECT * FROM " + "Dr_Malattia" +" WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrMalattia.class, query);
			@SuppressWarnings("unchecked")
			List<DrMalattia> list = CayennePoConnection.performQuery(selectQuery);
			mal = ListUtils.getFirst(list);

		}							
		return mal;
	}

	public static DrMalattia create(Datoretributivo dato){
		DrMalattia  mal = null;
		if(dato != null){
			Integer iddato = dato.getIddatoretributivo();		
			mal = CayennePoConnection.getDataContext().newObject(DrMalattia.class);
			mal.setIddatoretributivo(iddato);
			mal.setToDatoretributivo(dato);
			CayennePoConnection.myCommit(0);
		}
		return mal;
	}

	public static void delete(DrMalattia mal){
		if(mal != null && mal.canDelete()){	
			// Dependent credit and debit rows are removed first, through the datum reached via the
			// relationship. This needs toDatoretributivo to be set, which create does.
			Datoretributivo dato = mal.getToDatoretributivo();
			DrMalattiaacredito.delete(dato);
			DrMalattiaadebito.deleteAll(dato);
			CayennePoConnection.getDataContext().deleteObject(mal);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete(){
		return true;
	}

	/**
	 * Se il dato ha al massimo un'assenza di tipo malattia, cancella i dati di malattia collegati al dato
	 */
	public static void deleteIfNoMore(Datoretributivo dato) {
		// For example, a datum with absences of types sickness, holiday and sickness gives n = 2,
		// so nothing is deleted. With a single sickness absence, n = 1 and the data is cleared.
		if(dato != null){
			List<Assenza> assenze = Assenza.getAll(dato);
			int n = 0;
			if(assenze != null){			
				for(Assenza assenza : assenze){
					boolean b = assenza.isMalattia();
					if(b == true){
						n++;
					}
				}
			}
			// The count only goes up, so n is never negative; the n == 0 check also covers a null
			// absence list.
			if(n == 0 || n == 1){ // Se c'è al massimo un'assenza di tipo malattia
				DrMalattia.deleteAll(dato);
			}				
		}
	}
	
	/**
	 * Clears credit and debit rows, then removes the sickness row. delete repeats the dependent
	 * cleanup on its own, and does nothing when get finds no row and returns null.
	 */
	private static void deleteAll(Datoretributivo dato) {
		DrMalattiaacredito.delete(dato);
		DrMalattiaadebito.deleteAll(dato);	
		DrMalattia drMalattia = DrMalattia.get(dato);		
		DrMalattia.delete(drMalattia);
	}

	
}
