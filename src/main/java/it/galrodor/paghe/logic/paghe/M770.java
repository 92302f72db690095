/*
 * Stores each 770 return as an M770 row tied one to one to a Dichiarazione of type TIPO_770, and
 * the two rows share IDDICHIARAZIONE. Lookups join M770 to DICHIARAZIONE and filter by author
 * (titolare), by subject (impresa), or by subject plus year and month. getOrCreate builds both
 * rows when none match. Deleting removes the M770 row first and then its Dichiarazione, committing
 * after each, and the bulk deletes repeat this for every element.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._M770;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class M770 extends _M770 {

	@Override
	public String toString() {
		String str = null;
		str = "M770 cod. " + this.getIddichiarazione();
		return str;
	}
	
	/**
	 * A null anno returns null and creates nothing. Otherwise the month and year are written onto
	 * the declaration through update, once it exists.
	 */
	private static M770 create(Impresa impresa, Short mese, Integer anno){
		M770 m770 = null;
		if(anno!=null){
			m770 = M770.create(impresa);
			m770.getToDichiarazione().update(mese, anno);
		}
		return m770;
	}
	
	private static M770 create(Impresa impresa){
		M770 m770 = null;
		Integer idtipo = Tipodichiarazione.TIPO_770;
		Dichiarazione d = Dichiarazione.create(impresa, idtipo);
		// The declaration's id is copied into M770, so both rows carry the same key.
		Integer iddichiarazione = d.getIddichiarazione();
			
		m770 = CayennePoConnection.getDataContext().newObject(M770.class);
		m770.setToDichiarazione(d);
		m770.setIddichiarazione(iddichiarazione);
		CayennePoConnection.myCommit(0);
		
		return m770;
	}
	
	public static int deleteList(List<M770> list){
		int n = 0; 
		if(list!=null){
			// Each element is deleted and committed one at a time. The count returned is whatever
			// myCommit(0, n) gives back for the n deletions.
			Iterator iter = list.iterator();
			while(iter.hasNext()) {
				M770 element = (M770)iter.next();	
				M770.delete(element);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n; 
	}
	
	public static int deleteAll(Titolaredati t){
		int n = 0;
		List<M770> list = M770.getList(t);
		n = deleteList(list);
		return n;	
	}
	
	public static int deleteAll(Impresa impresa){
		int n = 0;
		List<M770> list = M770.getList(impresa);
		n = deleteList(list);
		return n;	
	}	
	
	// TODO: ottimizzare utilizzando Objalchemy
	public static List<M770> getList(Titolaredati t){
		List<M770> list = null;
		if(t != null){
			Integer idtitolare = t.getIdtitolaredati();
			String query = "SELECT M770.* FROM DICHIARAZIONE, M770 " +
			"WHERE DICHIARAZIONE.IDDICHIARAZIONE = M770.IDDICHIARAZIONE " +
			"AND DICHIARAZIONE.IDAUTORE = " + idtitolare;
			SQLTemplate selectQuery = new SQLTemplate(M770.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	public static List getList(Impresa impresa){
		List list = null;
		if(impresa != null){
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT M770.* FROM DICHIARAZIONE, M770 " +
			"WHERE DICHIARAZIONE.IDDICHIARAZIONE = M770.IDDICHIARAZIONE " +
			"AND DICHIARAZIONE.IDSOGGETTO = " + idimpresa;
			SQLTemplate selectQuery = new SQLTemplate(M770.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}	
	
	/**
	 * A null mese matches declarations whose MESE IS NULL; it does not drop the month filter. anno
	 * is concatenated into the SQL as given. Returns the first matching row, or null.
	 */
	public static M770 get(Impresa impresa, Short mese, Integer anno){
		M770 m770 = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT M770.* FROM DICHIARAZIONE, M770 " +
			"WHERE DICHIARAZIONE.IDDICHIARAZIONE = M770.IDDICHIARAZIONE " +
			"AND DICHIARAZIONE.IDSOGGETTO = " + idimpresa +
			" AND DICHIARAZIONE.ANNO = " + anno + 
			" AND DICHIARAZIONE.MESE " + (mese == null ? "IS NULL" : "= " + mese);
			SQLTemplate selectQuery = new SQLTemplate(M770.class, query);
			List list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				m770 = (M770)list.get(0);
			}
		}
		return m770;
	}
	
	public static M770 getOrCreate(Impresa impresa, Short mese, Integer anno){
		M770 m770 = null;
		if (impresa != null) {
			m770 = get(impresa, mese, anno);
			if(m770==null){
				m770 = create(impresa, mese, anno);
				CayennePoConnection.myCommit(0);
			}			
		}
		return m770;
	}		
		
	public static void delete(M770 m770){
		if(m770!=null && m770.canDelete()){
			// The declaration is read before the M770 row is deleted, so it can still be removed
			// afterwards.
			Dichiarazione dichiarazione = m770.getToDichiarazione();
			CayennePoConnection.getDataContext().deleteObject(m770);
			CayennePoConnection.myCommit(0);
			if(dichiarazione!=null){
				CayennePoConnection.getDataContext().deleteObject(dichiarazione);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}
	
}
