/*
 * Reads and maintains the agricoltura row stored per impresa in IMPRESAAGRICOLTURA, keyed by
 * IDIMPRESA. getOrCreate looks the row up and, when it is absent, inserts and commits one
 * immediately. getToImpresa_2 reloads the owning Impresa from that id.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Impresaagricoltura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Impresaagricoltura extends _Impresaagricoltura {

	@SuppressWarnings("unchecked")
	public static Impresaagricoltura get(Impresa impresa) {
		// impresa must be non-null.
		return get(impresa.getIdimpresa());
	}

	@SuppressWarnings("unchecked")
	public static Impresaagricoltura get(Integer idimpresa) {
		Impresaagricoltura impresaAg = null;
    	String query = "SELECT * FROM IMPRESAAGRICOLTURA WHERE IDIMPRESA = " + idimpresa;
    	SQLTemplate selectQuery = new SQLTemplate(Impresaagricoltura.class, query);
    	List<Impresaagricoltura> list = CayennePoConnection.performQuery(selectQuery);
    	// Returns the first matching row, or null when the impresa has none.
    	impresaAg = ListUtils.getFirst(list);
		return impresaAg;
	}

	@Override
	public String toString() {
		String str = "Impresaagricoltura (idimpresa = " + this.getIdimpresa() + ")";
    	return str;
	}

	/**
	 * Delete
	 * @param impresaagricoltura
	 */
	public static void delete(Impresaagricoltura impresaagricoltura) {
		if (impresaagricoltura != null) {
			CayennePoConnection.getDataContext().deleteObject(impresaagricoltura);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Create an instance
	 * @param impresa
	 * @return
	 */
	public static Impresaagricoltura create(Impresa impresa) {
		Impresaagricoltura impresaAgri = null;
    	// Only IDIMPRESA is set before the commit; impresa must be non-null.
    	impresaAgri = CayennePoConnection.getDataContext().newObject(Impresaagricoltura.class); 
    	impresaAgri.setIdimpresa(impresa.getIdimpresa());
    	CayennePoConnection.myCommit(0);
    	return impresaAgri;
	}

	public static Impresaagricoltura getOrCreate(Impresa impresa) {
		Impresaagricoltura impresaAgri = get(impresa);
    	if(impresaAgri == null){
    		impresaAgri = create(impresa);
    	}
		return impresaAgri;
	}

	public Impresa getToImpresa_2() {
		// Fetches the Impresa by id through Impresa.get rather than through a mapped relationship.
		Impresa impresa = Impresa.get(this.getIdimpresa());
		return impresa;
	}
	
}
