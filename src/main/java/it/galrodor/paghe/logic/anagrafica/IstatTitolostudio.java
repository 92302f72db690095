/*
 * Reads ISTAT education-level records from ISTAT_TITOLOSTUDIO, which the queries treat as a tree
 * stored in columns LIV1 to LIV6. A row at level n has LIV1 to LIVn set and the deeper columns
 * null. The getListLivello methods go down one level from a given parent, and the getToLiv methods
 * go up from this record to its ancestor at a given level by matching the shared leading columns.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._IstatTitolostudio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IstatTitolostudio extends _IstatTitolostudio implements IDataObject {

	private static final long serialVersionUID = 1L;

			
	@Override
	public String toString() {
		String txt = "";
		txt = this.getTitolostudio() + " (cod " + this.getIdtiolostudio() + ")";
		return txt;
	}	
	
	/**
	 * Titolo di studio Istat con il codice indicato
	 */
	public static IstatTitolostudio get(String idprofessione, Short versione){
		IstatTitolostudio result = null;	
		List<IstatTitolostudio> list = null;
		
		String query = "SELECT * FROM ISTAT_TITOLOSTUDIO WHERE IDTITOLOSTUDIO = #bind($idtitolostudio)";
		SQLTemplate selectQuery = new SQLTemplate(IstatTitolostudio.class, query);
		selectQuery.setParameters(Collections.singletonMap("idtitolostudio", idprofessione));
		list = CayennePoConnection.performQuery(selectQuery);
		
		if((list != null) && (list.size() > 0)){
			result = list.get(0);
		}
		
		return result;
	}
	
	/**
	 * Elenco dei titoli di studio Istat 
	 */
	public static List<IstatTitolostudio> getList(IstatTitolostudio cat){		
		String query = "SELECT * FROM ISTAT_TITOLOSTUDIO ORDER BY IDTITOLOSTUDIO";
		SQLTemplate selectQuery = new SQLTemplate(IstatTitolostudio.class, query);
		List<IstatTitolostudio> doList = CayennePoConnection.performQuery(selectQuery);		
		return doList;
	}
	
	/**
	 * Top-level rows are those with only LIV1 set; unlike the deeper lists they are sorted by
	 * name, not by code.
	 */
	public static List<IstatTitolostudio> getListLivello1(){
		String query = "SELECT * FROM ISTAT_TITOLOSTUDIO a WHERE LIV2 IS NULL AND LIV3 IS null AND LIV4 IS NULL AND LIV5 IS null AND LIV6 IS NULL ORDER BY TITOLOSTUDIO";
		SQLTemplate selectQuery = new SQLTemplate(IstatTitolostudio.class, query);
		List<IstatTitolostudio> doList = CayennePoConnection.performQuery(selectQuery);		
		return doList;
	}
	
	/**
	 * Returns the children of liv1: same LIV1, LIV2 set, deeper levels null. liv1 must not be
	 * null.
	 */
	public static List<IstatTitolostudio> getListLivello2(IstatTitolostudio liv1){
		String query = "SELECT * FROM ISTAT_TITOLOSTUDIO WHERE LIV1 = '" + liv1.getLiv1() + "' AND LIV2 IS NOT NULL AND LIV3 IS NULL AND LIV4 IS NULL AND LIV5 IS NULL AND LIV6 IS NULL ORDER BY IDTITOLOSTUDIO";
		SQLTemplate selectQuery = new SQLTemplate(IstatTitolostudio.class, query);
		List<IstatTitolostudio> doList = CayennePoConnection.performQuery(selectQuery);		
		return doList;
	}
	
	/**
	 * Children of a second-level row: LIV1 and LIV2 must match and LIV3 must be set.
	 */
	public static List<IstatTitolostudio> getListLivello3(IstatTitolostudio liv2){
		String query = "SELECT * FROM ISTAT_TITOLOSTUDIO WHERE LIV1 = '" + liv2.getLiv1() + "' AND LIV2 = '" + liv2.getLiv2() + "' AND LIV3 IS NOT NULL AND LIV4 IS NULL AND LIV5 IS NULL AND LIV6 IS NULL ORDER BY IDTITOLOSTUDIO";
		SQLTemplate selectQuery = new SQLTemplate(IstatTitolostudio.class, query);
		List<IstatTitolostudio> doList = CayennePoConnection.performQuery(selectQuery);		
		return doList;
	}
	
	/**
	 * Children of a third-level row, matched on LIV1 to LIV3 with LIV4 set.
	 */
	public static List<IstatTitolostudio> getListLivello4(IstatTitolostudio liv3){
		String query = "SELECT * FROM ISTAT_TITOLOSTUDIO WHERE LIV1 = '" + liv3.getLiv1() + "' AND LIV2 = '" + liv3.getLiv2() + "' AND LIV3 = '" + liv3.getLiv3() + "' AND LIV4 IS NOT NULL AND LIV5 IS NULL AND LIV6 IS NULL ORDER BY IDTITOLOSTUDIO";
		SQLTemplate selectQuery = new SQLTemplate(IstatTitolostudio.class, query);
		List<IstatTitolostudio> doList = CayennePoConnection.performQuery(selectQuery);		
		return doList;
	}
	
	/**
	 * Finds the top-level ancestor that shares this record's LIV1; returns null when none exists.
	 */
	public IstatTitolostudio getToLiv1(){
		IstatTitolostudio result = null;	
		List<IstatTitolostudio> list = null;
		
		String query = "SELECT * FROM ISTAT_TITOLOSTUDIO WHERE LIV1 = '" + this.getLiv1() + "' AND LIV2 IS NULL AND LIV3 IS NULL AND LIV4 IS NULL AND LIV5 IS NULL AND LIV6 IS NULL";
		SQLTemplate selectQuery = new SQLTemplate(IstatTitolostudio.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		
		if((list != null) && (list.size() > 0)){
			result = list.get(0);
		}
		
		return result;
	}
	
	/**
	 * Ancestor at level two, matched on LIV1 and LIV2 with all deeper columns null.
	 */
	public IstatTitolostudio getToLiv2(){
		IstatTitolostudio result = null;	
		List<IstatTitolostudio> list = null;
		
		String query = "SELECT * FROM ISTAT_TITOLOSTUDIO WHERE LIV1 = '" + this.getLiv1() + "' AND LIV2 = '" + this.getLiv2() + "' AND LIV3 IS NULL AND LIV4 IS NULL AND LIV5 IS NULL AND LIV6 IS NULL";
		SQLTemplate selectQuery = new SQLTemplate(IstatTitolostudio.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		
		if((list != null) && (list.size() > 0)){
			result = list.get(0);
		}
		
		return result;
	}
	
	/**
	 * Ancestor at level three, matched on LIV1 to LIV3.
	 */
	public IstatTitolostudio getToLiv3(){
		IstatTitolostudio result = null;	
		List<IstatTitolostudio> list = null;
		
		String query = "SELECT * FROM ISTAT_TITOLOSTUDIO WHERE LIV1 = '" + this.getLiv1() + "' AND LIV2 = '" + this.getLiv2() + "' AND LIV3  = '" + this.getLiv3() + "' AND LIV4 IS NULL AND LIV5 IS NULL AND LIV6 IS NULL";
		SQLTemplate selectQuery = new SQLTemplate(IstatTitolostudio.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		
		if((list != null) && (list.size() > 0)){
			result = list.get(0);
		}
		
		return result;
	}

}
