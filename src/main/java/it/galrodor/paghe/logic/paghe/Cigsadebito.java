/*
 * Manages extraordinary-CIG debit rows for a retributive datum, one per additional-contribution
 * cause. getOrCreate searches by datum and cause, and otherwise calls create. create first obtains
 * the datum's Gestionecig, then links the new row to it and to the cause. delete checks canDelete
 * and commits for each row; the deleteAll variants call it in a loop and return a count.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigsadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cigsadebito extends _Cigsadebito {
	
	public String toString(){

		String result = "Cig straordinaria a debito";
		result += " cod. " + getIddatoretributivo();
	
		return result;
	}


	public static Cigsadebito getOrCreate(Datoretributivo dato, DrCausalecontribaddcigs causale) {

		// Restituisce lo stesso oggetto o null
		
		Cigsadebito cigstraordadebito = null;

		if (dato != null){
			
			cigstraordadebito = Cigsadebito.get(dato, causale);

			  if (cigstraordadebito == null){
				  
				  cigstraordadebito = Cigsadebito.create(dato, causale);
					CayennePoConnection.myCommit(0);

			  }
		  }
	
		return cigstraordadebito;

	}
	
	/**
	 * Private query by id behind getList(Datoretributivo). It returns null for a null id.
	 */
	private static List<Cigsadebito> getList(Integer iddato) {
		List<Cigsadebito> list = null;

		if (iddato != null){
			String query = "SELECT * FROM CIGSADEBITO WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(Cigsadebito.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}

		return list;
	}

	
	public static Cigsadebito get(Datoretributivo dato, DrCausalecontribaddcigs causale) {

		Cigsadebito cigstraordadebito = null;
		
		if (dato != null){

			Integer iddato = dato.getIddatoretributivo();
			
			// The cause id goes into the SQL as a quoted string. The cause is dereferenced without
			// a check, so it must be non-null whenever the datum is.
			String query = "SELECT * FROM CIGSADEBITO WHERE IDDATORETRIBUTIVO = " + iddato + " AND IDCAUSALECONTRIBADDCIGS = '" + causale.getIdcausalecontraddcigs() + "'";
			SQLTemplate selectQuery = new SQLTemplate(Cigsadebito.class, query);
			List<Cigsadebito> list = CayennePoConnection.performQuery(selectQuery);
			cigstraordadebito  = ListUtils.getFirst(list);
			
		}
		
		return cigstraordadebito;
	}

	public static Cigsadebito create(Datoretributivo dato, DrCausalecontribaddcigs causale) {

		Cigsadebito cigstraordadebito = null;

		if (dato != null){
			
			Gestionecig gestCig = Gestionecig.getOrCreate(dato);
			
			// If no Gestionecig can be obtained, no row is created and null is returned. The cause
			// itself is not checked and may be stored as null.
			if (gestCig != null){
			
				Integer iddato = dato.getIddatoretributivo();
				
				cigstraordadebito = CayennePoConnection.getDataContext().newObject(Cigsadebito.class);
				
				cigstraordadebito.setIddatoretributivo(iddato);
				
				cigstraordadebito.setToGestioneCig(gestCig);
				
				cigstraordadebito.setToDrCausaleContrAddCigs(causale);
				
				CayennePoConnection.myCommit(0);

			}
			
		}
		
		return cigstraordadebito;
	}
	
	public static void delete(Cigsadebito cigsadebito) {
		if (cigsadebito != null){
			if (cigsadebito.canDelete()){
				CayennePoConnection.getDataContext().deleteObject(cigsadebito);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		
		boolean result = true;
				    
		return result;
	}



	public static int deleteAll(Gestionecig cig) {
		int del_cigsadebito = 0;
		if (cig != null){
			List<Cigsadebito> list = cig.getCigsADebitoArray();
			del_cigsadebito = Cigsadebito.deleteAll(list);
		}
		return del_cigsadebito;
	}



	private static int deleteAll(List<Cigsadebito> list) {
		int n = 0;
		if (list != null){
			for(java.util.Iterator iter = list.iterator(); iter.hasNext();){
				Cigsadebito elem = (Cigsadebito)iter.next();
				Cigsadebito.delete(elem);
				n++;
			}
			// n counts every element handed to delete, skipped ones included, and is then replaced
			// by what myCommit(0, n) returns.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}
	
	public static int deleteAll(Datoretributivo datoRetrib) {
		
		int n = 0;
		
		if (datoRetrib != null){
			// Unlike deleteAll(Gestionecig), the rows come from a fresh query by datum, and only
			// those that pass canDelete are counted. Each delete commits on its own.
			List<Cigsadebito> list = Cigsadebito.getList(datoRetrib);
			
			if (list != null){
				for(Iterator<Cigsadebito> iterator = list.iterator(); iterator.hasNext(); ){
					Cigsadebito cigsDatiStat = iterator.next();
					if (cigsDatiStat.canDelete()){
						Cigsadebito.delete(cigsDatiStat);
						n++;
					}
				}
			}
		}
		
		return n;
	}


	public static List<Cigsadebito> getList(Datoretributivo datoRetrib) {
		
		List<Cigsadebito> list = null;
	
		if (datoRetrib != null){
			Integer iddato = datoRetrib.getIddatoretributivo();
			list = Cigsadebito.getList(iddato);
		}
		
		return list;
		
	}

	
}
