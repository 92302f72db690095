/*
 * Links an impresa to INPS authorizations, keyed by IDIMPRESA and the authorization's INPSCA code
 * in IMPRESA_INPS_AUTORIZ. getOrCreate looks up the pair and, when it is missing, creates and
 * commits a new link at once. delete removes one link and reports the commit outcome in a
 * DbResults.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._ImpresaInpsAutoriz;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ImpresaInpsAutoriz extends _ImpresaInpsAutoriz implements IDataObject {

	@Override
	public String toString(){
		// Delegates to the linked authorization, so it throws a NullPointerException when that
		// relationship is not set.
		return this.getToInpsAutorizzazione().toString();
	}
	
	@SuppressWarnings("unchecked")
	public static List<ImpresaInpsAutoriz> getAll(Impresa impresa) {
    	List<ImpresaInpsAutoriz> list = null;
    	if(impresa != null){
    		String query = "SELECT * FROM IMPRESA_INPS_AUTORIZ";
    		query += " WHERE IDIMPRESA = " + impresa.getIdimpresa();
    		query += " ORDER BY INPSCA";
        	SQLTemplate rawSelect = new SQLTemplate(ImpresaInpsAutoriz.class, query);
        	list = CayennePoConnection.performQuery(rawSelect);
    	}
    	return list;
	}

	@SuppressWarnings("unchecked")
	public static ImpresaInpsAutoriz get(Impresa impresa, InpsAutorizzazione aut) {
		ImpresaInpsAutoriz impAut = null;
    	if(impresa != null && aut != null){
    		String query = "SELECT * FROM IMPRESA_INPS_AUTORIZ";
    		query += " WHERE IDIMPRESA = " + impresa.getIdimpresa();
    		query += " AND INPSCA = #bind($inpsca)";
        	SQLTemplate rawSelect = new SQLTemplate(ImpresaInpsAutoriz.class, query);
        	rawSelect.setParameters(Collections.singletonMap("inpsca", aut.getInpsca()));
        	List<ImpresaInpsAutoriz> list = CayennePoConnection.performQuery(rawSelect);
        	// ListUtils.getFirst picks the first match, giving null when nothing matched.
        	impAut = ListUtils.getFirst(list);
    	}
		return impAut;
	}
	
	/**
	 * Copies INPSCA and validodal from the authorization and commits immediately, so the row
	 * exists as soon as getOrCreate returns.
	 */
	private static ImpresaInpsAutoriz create(Impresa impresa, InpsAutorizzazione aut) {
		ImpresaInpsAutoriz impAut = null;
    	if(impresa != null && aut != null){
    		impAut = CayennePoConnection.getDataContext().newObject(ImpresaInpsAutoriz.class);
    		impAut.setIdimpresa(impresa.getIdimpresa());
    		impAut.setToImpresa(impresa);
    		impAut.setInpsca(aut.getInpsca());
    		impAut.setToInpsAutorizzazione(aut);
    		impAut.setValidodal(aut.getValidodal());
    		CayennePoConnection.myCommit(0);
    	}
		return impAut;
	}

	public static ImpresaInpsAutoriz getOrCreate(Impresa impresa, InpsAutorizzazione aut) {
		ImpresaInpsAutoriz impAut = get(impresa, aut);
		if (impAut == null){
			impAut = create(impresa, aut);
		}
		return impAut;
	}
	
	/**
	 * A null argument returns an empty DbResults; otherwise the result holds the single commit
	 * outcome.
	 */
	public static DbResults delete(ImpresaInpsAutoriz impCodAut) {
		DbResults results = new DbResults();
		if (impCodAut != null) {
			CayennePoConnection.getDataContext().deleteObject(impCodAut);
            results.add(CayennePoConnection.myCommit(0));
		}
		return results;
	}

}
