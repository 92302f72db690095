/*
 * Manages CONTRATTOANZIANITA rows; each belongs to a Contrattodettaglio and covers a range from
 * ANZIANITADA to ANZIANITAA. Lookups build raw SQL from the detail id and the range. create builds
 * an uncommitted object with an id taken per detail, and clone copies an element onto another
 * detail and commits it. delete first asks canDelete, which adds a failing DbResult for each kind
 * of dependent row, and removes the object only when the collected DbResults reports ok.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattoanzianita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattoanzianita extends _Contrattoanzianita implements IDataObject {

	/**
	 * Returns null for a null detail. The query has no ORDER BY, so the rows come in whatever
	 * order the database returns them.
	 */
	public static List<Contrattoanzianita> getList(Contrattodettaglio dettaglio) {
		List<Contrattoanzianita> list = null;
		if(dettaglio != null){
			Integer idettaglio = dettaglio.getIdcontrattodettaglio();
			String queryString = "SELECT * FROM CONTRATTOANZIANITA WHERE IDCONTRATTODETTAGLIO = " + idettaglio;
			SQLTemplate rawSelect = new SQLTemplate(Contrattoanzianita.class, queryString);
			list = (List<Contrattoanzianita>) CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * An element still used by rates or increments is kept, and the reasons come back in results.
	 * A null argument returns a DbResults with nothing added.
	 */
	public static DbResults delete(Contrattoanzianita anzianita) {
		DbResults results = new DbResults();
		if(anzianita != null){
			DbResults r1 = Contrattoanzianita.canDelete(anzianita);
			results.add(r1);
			if(results.isOk()){
				CayennePoConnection.getDataContext().deleteObject(anzianita);
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;		
	}
	
	/**
	 * Both dependent lists are checked separately. An element used by both gets two failing
	 * results, each listing the ids from getIdList after a line break.
	 */
	private static DbResults canDelete(Contrattoanzianita anzianita) {
		DbResults results = new DbResults();
		if(anzianita != null){
			String str = null;
			List<Contrattorateovalore> list1 = anzianita.getContrattorateovaloreArray();
			List<Contrattoscatto> list2 = anzianita.getContrattoscattoArray();		
			if (DataObjectListUtils.isNotEmpty(list1)) {
				str = "l'elemento è utilizzato nella definizione dei seguenti ratei:";
				str += Consts.NEW_LINE + Contrattorateovalore.getIdList(list1);
				DbResult r = new DbResult(false, str);				
				results.add(r);
			}
			if (DataObjectListUtils.isNotEmpty(list2)) {
				str = "l'elemento è utilizzato nella definizione dei seguenti scatti:";
				str += Consts.NEW_LINE + Contrattoscatto.getIdList(list2);
				DbResult r = new DbResult(false, str);				
				results.add(r);
			}
		}
		return results;
	}

	@Override
	public String toString() {
		String str = this.getIdanzianita() + " - " + this.getDescrizione();
		str += " (da " + this.getAnzianitada() + " a " + this.getAnzianitaa() + ")";
		return str;
	}
	
	/**
	 * When several rows share the same range, the ORDER BY makes the one with the lowest
	 * IDANZIANITA win.
	 */
	public static Contrattoanzianita get(Contrattodettaglio dettaglio, Short da, Short a) {
		Contrattoanzianita anzianita = null;
		if(dettaglio != null){
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM CONTRATTOANZIANITA WHERE IDCONTRATTODETTAGLIO = " + iddettaglio
										+ " AND ANZIANITADA = " + da + " AND ANZIANITAA = " + a
										+ " ORDER BY IDANZIANITA";
			SQLTemplate rawSelect = new SQLTemplate(Contrattoanzianita.class, query);
			List<Contrattoanzianita> list = CayennePoConnection.performQuery(rawSelect);
			if( list != null && list.size()>0 ) {
					anzianita = list.get(0);
			}						
		}
		return anzianita;			   
	}
	
	public static boolean exist(Contrattodettaglio dettaglio, Short da, Short a) {
		boolean b = false;
		Contrattoanzianita anzianita = Contrattoanzianita.get(dettaglio, da, a);
		if (anzianita != null){
			b = true;
		}
		return b;
	}

	/**
	 * Does not commit, so the caller must commit, as clone does. The id is the value
	 * SqlManager.getMaxIdFromTable gives for IdAnzianita within this detail, narrowed to short, so
	 * a value above 32767 wraps to a negative number.
	 */
	public static Contrattoanzianita create(Contrattodettaglio dettaglio, Short da, Short a){
		Contrattoanzianita anzianita = null;
		if(dettaglio != null){
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			anzianita = CayennePoConnection.getDataContext().newObject(Contrattoanzianita.class);
			Integer newid = SqlManager.getMaxIdFromTable(
					it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), 
					"Contrattoanzianita", "IdAnzianita", "IdContrattodettaglio", iddettaglio);
			anzianita.setIdanzianita(newid.shortValue());
			anzianita.setIdcontrattodettaglio(iddettaglio);
			anzianita.setToContrattodettaglio(dettaglio);
			anzianita.setAnzianitada(da);
			anzianita.setAnzianitaa(a);
		}
		return anzianita;
	}

	/**
	 * Neither dettaglio_new nor element may be null: create would return null or the getters would
	 * throw.
	 */
	public static Contrattoanzianita clone(Contrattodettaglio dettaglio_new, Contrattoanzianita element) {
		Contrattoanzianita anzianita = null;
		anzianita = create(dettaglio_new, element.getAnzianitada(), element.getAnzianitaa());
		// Overwrites the id that create took from the table, so the copy keeps the source's
		// IDANZIANITA under the new detail.
		anzianita.setIdanzianita(element.getIdanzianita());   // force the ID
		anzianita.setDescrizione(element.getDescrizione());
		anzianita.setIdunitamisura(element.getIdunitamisura());
		anzianita.setToContrattodettaglio(dettaglio_new);
		// This commit also saves the object made by create, because create itself does not commit.
		CayennePoConnection.myCommit(0);
		return anzianita;
	}
}
