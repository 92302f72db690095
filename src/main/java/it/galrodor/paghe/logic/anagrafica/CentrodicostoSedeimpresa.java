/*
 * Link rows between a cost centre and a company site, with get, getOrCreate, create and delete
 * helpers. Lookups match centre id, site id and company id in raw SQL and take the first row
 * found. Each delete commits at once. deleteAll removes every site link of a centre, and
 * Centrodicosto.delete calls it before deleting the centre itself.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CentrodicostoSedeimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CentrodicostoSedeimpresa extends _CentrodicostoSedeimpresa implements IDoDeletable{

	private static final long serialVersionUID = 1L;

	public static CentrodicostoSedeimpresa getOrCreate(Centrodicosto cc, Sedeimpresa sede) {
		// Checking for an existing link first keeps repeated calls from adding a duplicate; the
		// result can still be null when create refuses.
		CentrodicostoSedeimpresa cc_sede = get(cc, sede);
		if(cc_sede==null){
			cc_sede = create(cc, sede);
		}
		return cc_sede;
	}

	public boolean canDelete() {
		return true;
	}

	public static void delete(CentrodicostoSedeimpresa cc_sede) {
		// The argument must not be null; the removal is committed immediately.
		if(cc_sede.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(cc_sede);
			CayennePoConnection.myCommit(0);
		}	
	}

	/**
	 * Returns null when either argument is null or the site's company id is 0. Only the
	 * relationships are set, and the company comes from the centre rather than the site; the row
	 * is not committed.
	 */
	public static CentrodicostoSedeimpresa create(Centrodicosto cc, Sedeimpresa sede) {
		CentrodicostoSedeimpresa cc_sede = null;
		if(cc!=null && sede!=null){
			Integer idimpresa = sede.getIdimpresa();
			if(idimpresa!=0){
				cc_sede = CayennePoConnection.getDataContext().newObject(CentrodicostoSedeimpresa.class);
				cc_sede.setToCentrodicosto(cc);
				cc_sede.setToImpresa(cc.getToImpresa_2());
				cc_sede.setToSedeImpresa(sede);
			}
		}
		return cc_sede;
	}


	/**
	 * Both arguments are dereferenced without checks, so neither may be null; the company id is
	 * taken from the site.
	 */
	public static CentrodicostoSedeimpresa get(Centrodicosto cc, Sedeimpresa sede) {
		CentrodicostoSedeimpresa result = null;
		Integer idimpresa = sede.getIdimpresa();
		Short idcentrodicosto = cc.getIdcentrodicosto();
		Short idsedeimpresa = sede.getIdsedeimpresa();
		String query = "SELECT * FROM CENTRODICOSTO_SEDEIMPRESA WHERE IDCENTRODICOSTO = "+idcentrodicosto+" AND IDSEDEIMPRESA = "+idsedeimpresa+" AND IDIMPRESA = "+idimpresa;
		SQLTemplate selectQuery = new SQLTemplate(CentrodicostoSedeimpresa.class,query);
		List<CentrodicostoSedeimpresa> list = CayennePoConnection.performQuery(selectQuery);
		if(list!=null && list.size()>0){
			result = list.get(0);
		}
		return result;
	}

	/**
	 * Returns the centre's first site link, whatever the site, or null when it has none.
	 */
	public static CentrodicostoSedeimpresa getFirst(Centrodicosto cc) {
		CentrodicostoSedeimpresa result = null;
		Integer idimpresa = cc.getIdimpresa();
		Short idcentrodicosto = cc.getIdcentrodicosto();
		String query = "SELECT * FROM CENTRODICOSTO_SEDEIMPRESA WHERE IDCENTRODICOSTO = "+idcentrodicosto+" AND IDIMPRESA = "+idimpresa;
		SQLTemplate selectQuery = new SQLTemplate(CentrodicostoSedeimpresa.class,query);
		List<CentrodicostoSedeimpresa> list = CayennePoConnection.performQuery(selectQuery);
		if(list!=null && list.size()>0){
			result = list.get(0);
		}
		return result;
	}


	public static void deleteAll(Centrodicosto centrocosto) {
		// Reads the links through the centre's relationship list instead of a query.
		List<CentrodicostoSedeimpresa> list = centrocosto.getCentrodicostosedeimpresaArray();
		deleteAll(list);
	}

	/**
	 * Deletes and commits each element, then returns what myCommit(0, n) gives for the count n; a
	 * null list gives 0.
	 */
	public static int deleteAll(List<CentrodicostoSedeimpresa> list) {
		int n = 0;
		if(list!=null){
			Iterator<CentrodicostoSedeimpresa> iter = list.iterator();
			while(iter.hasNext()){
				CentrodicostoSedeimpresa elem = iter.next();
				delete(elem);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

}
