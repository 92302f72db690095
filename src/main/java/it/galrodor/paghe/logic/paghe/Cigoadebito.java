/*
 * Manages ordinary-CIG debit rows, of which a retributive datum can hold several, one per
 * additional-contribution cause. getOrCreate searches by datum and cause, and otherwise calls
 * create. create ensures a Gestionecig exists for the datum, links the row to it and to the cause,
 * and stamps the id with Consts.ID_NON_UTILIZZATO. The delete methods that return a number count
 * only the rows that passed canDelete, and each removal is committed on its own.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigoadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cigoadebito extends _Cigoadebito{

	public String toString(){

		String result = "Cig ordinaria a debito";
		result += " cod. " + getIddatoretributivo() + ", " + getIdcigoadebito();
		
		return result;
	}

	public static Cigoadebito getOrCreate(Datoretributivo dato, DrCausalecontribaddcigo drCausaleContrAddCigo ) {

		// Restituisce lo stesso oggetto o null
		
		Cigoadebito cigordadebito = null;

		if (dato != null){
			
			// With a null cause, both get and create return null, so getOrCreate returns null even
			// for a valid datum.
			cigordadebito = get(dato, drCausaleContrAddCigo);

			if (cigordadebito == null){
				cigordadebito = create(dato, drCausaleContrAddCigo);
				// create has already committed; this second commit runs only on the creation path.
				CayennePoConnection.myCommit(0);
			}
		}
		
		return cigordadebito;

	}

	/**
	 * Takes the first row of the datum, whatever its cause.
	 */
	private static Cigoadebito getFirst(Datoretributivo dato) {
		return ListUtils.getFirst( Cigoadebito.getList(dato) );
	}

	public static Cigoadebito create(Datoretributivo dato, DrCausalecontribaddcigo causale){

		Cigoadebito cigordadebito = null;

		if (dato != null && causale != null){
						
			Gestionecig gestioneCig = Gestionecig.getOrCreate(dato);

			Integer iddato = dato.getIddatoretributivo();
						
			cigordadebito = CayennePoConnection.getDataContext().newObject(Cigoadebito.class);
			
			cigordadebito.setIddatoretributivo(iddato);

			cigordadebito.setToGestioneCig(gestioneCig);
			
			cigordadebito.setToDrCausaleContrAddCigo(causale);
			
			// Each row created here gets the same ID_NON_UTILIZZATO value, so lookups go by datum
			// and cause instead, as get does.
			cigordadebito.setIdcigoadebito(Consts.ID_NON_UTILIZZATO);

			CayennePoConnection.myCommit(0);

		}

		return cigordadebito;
	}

	public static int deleteAll(Gestionecig cig) {
		
		int n = 0;
		if (cig != null){
			// Works on the relation held by the Gestionecig, not on a fresh query.
			List<Cigoadebito> list = cig.getCigoADebitoArray();
			n  = Cigoadebito.deleteAll(list);
		}
		return n;
	}
	
	private static int deleteAll(List<Cigoadebito> list) {

		int n = 0;
		
		if (list != null){
			for(Cigoadebito cigoADebito: list){
				if (cigoADebito != null){
					if (cigoADebito.canDelete()){
						CayennePoConnection.getDataContext().deleteObject(cigoADebito);
						// Commits after each deletion; n counts only the elements that were
						// non-null and passed canDelete.
						CayennePoConnection.myCommit(0);
						n++;
					}
				}
			}
		}
		
		return n;
	}

	public static void delete(Cigoadebito cigoadebito){
		
		if (cigoadebito != null){
			if (cigoadebito.canDelete()){
				CayennePoConnection.getDataContext().deleteObject(cigoadebito);
				CayennePoConnection.myCommit(0);
			}
		}

	}
	
	private boolean canDelete() {

		boolean result = true;
		
		return result;
	}


	public static List<Cigoadebito> getAll(Gestionecig gest_cig) {

		java.util.List<Cigoadebito> list = null;
		if (gest_cig != null){
			Datoretributivo dato = gest_cig.getToDatoretributivo();
			list = Cigoadebito.getList(dato);
		}
		return list;		
	}

	public static int deleteAll(Datoretributivo datoRetrib) {
		
		int n = 0;
		
		if (datoRetrib != null){
			List<Cigoadebito> list = Cigoadebito.getList(datoRetrib);
			
			if (list != null){
				for(Cigoadebito cigoadebito: list){
					if (cigoadebito.canDelete()){
						Cigoadebito.delete(cigoadebito);
						n++;
					}
				}
			}
		}
		
		return n;
	}

	public static List<Cigoadebito> getList(Datoretributivo dato) {
		List<Cigoadebito> list = null;
		
		if (dato != null){
			String query = "SELECT * FROM Cigoadebito WHERE IDDATORETRIBUTIVO = " + dato.getIddatoretributivo();
			SQLTemplate selectQuery = new SQLTemplate(Cigoadebito.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	private static Cigoadebito get(Datoretributivo dato, DrCausalecontribaddcigo causale) {
		// restituisce il primo elemento o null
		
		Cigoadebito cigoadebito = null;
		if (dato != null && causale != null){
			
			// The cause id is quoted as a string literal in the SQL, unlike the numeric datum id.
			String query = "SELECT * FROM Cigoadebito WHERE IDDATORETRIBUTIVO = " + dato.getIddatoretributivo() + " AND IdCausaleContribAddCigo = '" + causale.getIdcausalecontribaddcigo() + "'";
			SQLTemplate selectQuery = new SQLTemplate(Cigoadebito.class, query);
			java.util.List<Cigoadebito> list = CayennePoConnection.performQuery(selectQuery);
			cigoadebito = ListUtils.getFirst(list);
			
		}
		return cigoadebito;
	}

	
	
	
}
