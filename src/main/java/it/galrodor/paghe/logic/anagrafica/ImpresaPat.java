/*
 * Keeps the PAT codes registered for an impresa in IMPRESA_PAT. Whether a PAT can be removed is
 * decided by looking for workers whose INAILCOD holds the same code. get, getOrCreate and exist
 * share one lookup by impresa id and escaped PAT, while create only adds a pending object to the
 * data context. For each deletable PAT, deleteAll removes its SedeimpresapatVoce rows and its
 * deletable sede links, then commits once or rolls back and throws.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.auto._ImpresaPat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class ImpresaPat extends _ImpresaPat implements IDataObject {

	@Override
	public String toString(){
		return getPat();
	}
	
	public static ImpresaPat create(Impresa impresa, String pat) {
		ImpresaPat impresaPat = null;
    	// A null impresa or null PAT gives null. An empty PAT passes here, but get never finds it,
    	// so getOrCreate with "" creates a new object on each call.
    	if (impresa != null && pat != null){
    		impresaPat = CayennePoConnection.getDataContext().newObject(ImpresaPat.class); 
	    	Integer idimpresa = impresa.getIdimpresa();
	    	impresaPat.setPat(pat);
	    	impresaPat.setIdImpresa(idimpresa);
	    	// Nothing is committed here; the object waits in the shared context for a later
	    	// myCommit.
	    	impresaPat.setToImpresa(impresa);
    	}
    	return impresaPat;  		
	}

	
	@SuppressWarnings("unchecked")
	public static ImpresaPat get(Impresa impresa, String pat) {
		ImpresaPat impresaPat = null;
		// An empty PAT or a null impresa skips the query and returns null.
		if (impresa != null && StringUtils.isNotEmpty(pat)){
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM IMPRESA_PAT WHERE IDIMPRESA = "+ idimpresa + " AND PAT = '" + FirebirdSQL.escapeSql(pat) + "'";
	    	SQLTemplate rawSelect = new SQLTemplate(ImpresaPat.class, query);
	    	List<ImpresaPat> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
	    	impresaPat = ListUtils.getFirst(list);
		}
    	return impresaPat;
	}
	
	public static ImpresaPat getOrCreate(Impresa impresa, String pat) {		
		ImpresaPat impresaPat = get(impresa, pat);
    	if(impresaPat == null){
    		impresaPat = create(impresa, pat);
    	}
		return impresaPat;
	}

	@SuppressWarnings("unchecked")
	public static List<ImpresaPat> getByImpresa(Impresa impresa) {
		// impresa must be non-null; unlike getList, there is no guard.
		Integer idimpresa = impresa.getIdimpresa();
		String query = "SELECT * FROM IMPRESA_PAT WHERE IDIMPRESA = "+ idimpresa;
    	SQLTemplate rawSelect = new SQLTemplate(ImpresaPat.class, query);
    	List<ImpresaPat> listImpresaPat = CayennePoConnection.getDataContext().performQuery(rawSelect);
    	return listImpresaPat;
	}

	public static void delete(ImpresaPat impresaPat) {
		// impresaPat must be non-null. A PAT still used by a worker is kept without notice.
		if(impresaPat.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(impresaPat);
			CayennePoConnection.myCommit(0);			
		}
	}
	
	/**
	 * Delegates to get, so a null impresa or an empty PAT reports false.
	 */
	public static boolean exist(Impresa impresa, String pat){
		boolean b = false;
		ImpresaPat impresaPat = get(impresa, pat);
		if(impresaPat != null){
			b = true;
		}
		return b;
	}

	public boolean canDelete() {
		// True when no LAVORATORE row has INAILCOD equal to this PAT; a null or empty result also
		// counts as deletable.
		boolean b = true;
		List<Lavoratore> list = getLavoratoreList(this);
		if(list != null && list.size() > 0){
			b = false;
		}
		return b;
	}

	@SuppressWarnings("unchecked")
	public static List<Lavoratore> getLavoratoreList(ImpresaPat impresaPat) {
		String query = "SELECT * FROM LAVORATORE WHERE INAILCOD = #bind($pat)"; // Il valore di INAILCOD ora e' impostato uguale a IMPRESAPAT pat
		SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		rawSelect.setParameters(Collections.singletonMap("pat", impresaPat.getPat()));
		List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Counts distinct PAT values over all imprese by loading every row and collapsing duplicates
	 * in a set.
	 */
	public static int count() {
		String query = "SELECT * FROM IMPRESA_PAT;";
		SQLTemplate rawSelect = new SQLTemplate(ImpresaPat.class, query);
    	List<ImpresaPat> result = CayennePoConnection.performQuery(rawSelect);
    	List<String> patList = new ArrayList<String>();
    	if (result != null){
    		for (ImpresaPat pat : result){
    			patList.add(pat.getPat());
    		}
    	}
    	Set<String> patSet = ListUtils.<String>listToSet(patList); // per eliminare i duplicati...
    	return (patSet != null) ? patSet.size() : 0;
	}

	public static void deleteAll(Impresa impresa) throws GalrodorException {
		if(impresa == null){
			return;
		}
		List<ImpresaPat> listImpresaPat = getList(impresa);
		if( ListUtils.isEmpty(listImpresaPat) ){
			return;
		}
		int numeroImpresa = listImpresaPat.size();        // numero di PAT presenti sull'impresa
		int numeroSediEliminate = 0;
		int numeroImpresaEliminate = 0;
		for( ImpresaPat impresaPat : listImpresaPat ){
			// Skipped PATs are not deleted, so numeroImpresaEliminate falls short and the method
			// rolls back below.
			if( ! impresaPat.canDelete() ){
				continue;
			}
			/*
			 * Delete sedeImpresaPatVoce
			 */
			List<SedeimpresapatVoce> listSedeimpresapatVoce = SedeimpresapatVoce.get(impresaPat);
	    	if(ListUtils.isNotEmpty(listSedeimpresapatVoce)){
	    		// Voce rows tied to this PAT are removed before its sede links are deleted.
	    		SedeimpresapatVoce.deleteAll(listSedeimpresapatVoce);
	    	}
	    	/*
	    	 * Delete sedeImpresaPat
	    	 */
			List<SedeimpresaPat> listSedeImpresaPat = SedeimpresaPat.getAll(impresaPat);
	    	if(ListUtils.isNotEmpty(listSedeImpresaPat)){
	    		for(SedeimpresaPat sedeImpresaPat : listSedeImpresaPat){
	    			if(sedeImpresaPat.canDelete()){ 
	    				CayennePoConnection.getDataContext().deleteObject(sedeImpresaPat);
	    				numeroSediEliminate++;	    				
	    			}
	    		}
	    	}
	    	
			CayennePoConnection.getDataContext().deleteObject(impresaPat);
			numeroImpresaEliminate++;
		}
		// Uses the same acceptance rule as ImpresaCodInpsLav.deleteAll: the deleted sede links
		// must equal the number of PATs, or a single PAT must have had none deleted. Example: 3
		// PATs with one deletable sede each passes; 3 PATs with only 2 sede deletions fails and
		// rolls back.
		boolean ok = numeroImpresa == numeroSediEliminate || numeroImpresa == 1 && numeroSediEliminate == 0;
		if(ok && numeroImpresaEliminate == numeroImpresa){
			CayennePoConnection.myCommit(0);
		}else{
			// Undoes every deletion registered above, plus any other uncommitted change in the
			// shared context, before throwing.
			CayennePoConnection.getDataContext().rollbackChanges();
			throw new GalrodorException("Impossibile eliminare CodInpsLav");
		}
		
	}

	/**
	 * Runs the same query as getByImpresa, but returns null for a null impresa instead of failing.
	 */
	public static List<ImpresaPat> getList(Impresa impresa) {
		List<ImpresaPat> list = null;
    	if(impresa != null){
			String query = "SELECT * FROM IMPRESA_PAT WHERE IDIMPRESA = " + impresa.getIdimpresa();
			SQLTemplate rawSelect = new SQLTemplate(ImpresaPat.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
    	}
    	return list; 
	}
	
}
