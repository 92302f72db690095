/*
 * Manages the rows that link a contract voce to a contract dettaglio, keyed by the pair
 * IDCONTRATTODETTAGLIO and IDVOCE, along with the cedolino rows that depend on each of them.
 * Lookups are raw SQL templates run through CayennePoConnection. Creation goes through exist so a
 * pair is built only once, and getOrCreate commits the new row at once. delete removes the
 * cedolino and livello rows for the same pair before the voce itself. copy rebuilds a voce and its
 * cedolino rows under another dettaglio, committing each object as soon as it is built.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattodettagliovoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.QueryCacheStrategy;
import org.apache.cayenne.query.SQLTemplate;

public class Contrattodettagliovoce extends _Contrattodettagliovoce implements IDataObject, Serializable {

	/**
	 * Returns null when dett is null; otherwise returns every voce of that dettaglio, ordered by
	 * IDVOCE.
	 */
	public static List<Contrattodettagliovoce> getAll(Contrattodettaglio dett) {
		List<Contrattodettagliovoce> list = null;		
		if (dett != null) {
			String query = "SELECT * FROM CONTRATTODETTAGLIOVOCE WHERE IDCONTRATTODETTAGLIO = " + dett.getIdcontrattodettaglio();
			query = query + " ORDER BY IDVOCE";
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliovoce.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Runs in order: canDelete, then the dependent cedolino and livello rows of the same dettaglio
	 * and voce pair. Only when every step so far reports ok is the voce itself deleted and
	 * committed. A null argument yields an empty result.
	 */
	public static DbResults delete(Contrattodettagliovoce dett_voce){
		DbResults results = new DbResults();
		if(dett_voce != null){
			DbResults r1 = canDelete(dett_voce);
			results.add(r1);
			if(results.isOk()){
				List<ContrattodettagliovoceCedolino> list2 = ContrattodettagliovoceCedolino.getList(dett_voce);
				List<Contrattodettagliolivellovoce> list3 = Contrattodettagliolivellovoce.getList(dett_voce);
				if(DataObjectListUtils.isNotEmpty(list2)){
					DbResults r = CayennePoConnection.deleteObjects(list2);
					results.add(r);
				}
				if(DataObjectListUtils.isNotEmpty(list3)){
					DbResults r = CayennePoConnection.deleteObjects(list3);
					results.add(r);
				}	
				// Checked again so that a failed child delete leaves the voce in place.
				if(results.isOk()){
					CayennePoConnection.getDataContext().deleteObject(dett_voce);
					results.add(CayennePoConnection.myCommit(0));
				}

			}
		}
		return results;
	}

	/**
	 * Adds nothing to the result, so only the child deletes in delete can stop the voce from being
	 * removed.
	 */
	private static DbResults canDelete(Contrattodettagliovoce dettvoce){
		DbResults results = new DbResults();
		return results;
	}

	/**
	 * Returns null without building anything when a row for this dettaglio and voce pair already
	 * exists. The new object is registered in the shared data context but not committed here, and
	 * maggiorazione starts at Consts.SHORT_TRUE.
	 */
	public static Contrattodettagliovoce create(Contrattodettaglio contrattodettaglio, Contrattovoce vocecontratto){
		Contrattodettagliovoce dettagliovoce = null;
		if(!exist(contrattodettaglio, vocecontratto)){
			dettagliovoce = CayennePoConnection.getDataContext().newObject(Contrattodettagliovoce.class);
			dettagliovoce.setToContrattovoce(vocecontratto);  
			dettagliovoce.setIdinpscontratto(contrattodettaglio.getIdinpscontratto());
			dettagliovoce.setIdcontrattodettaglio(contrattodettaglio.getIdcontrattodettaglio());
			dettagliovoce.setMaggiorazione(Consts.SHORT_TRUE); 
		}
		return dettagliovoce;
	}

	/**
	 * Looks up by dettaglio id and voce id first, and only on a miss creates the row and commits
	 * it.
	 */
	public static Contrattodettagliovoce getOrCreate(Contrattodettaglio contrattodettaglio, Contrattovoce vocecontratto) {
		Contrattodettagliovoce dettagliovoce = get(contrattodettaglio.getIdcontrattodettaglio(), vocecontratto.getIdvoce());
		if(dettagliovoce == null){
			dettagliovoce =  create(contrattodettaglio, vocecontratto);
			CayennePoConnection.myCommit(0);
		}
		return dettagliovoce;
	}

	private static boolean exist(Contrattodettaglio contrattodettaglio, Contrattovoce element) {
		boolean b = false;
		Integer idDettaglio = contrattodettaglio.getIdcontrattodettaglio();
		String queryString = "SELECT * FROM CONTRATTODETTAGLIOVOCE WHERE IDCONTRATTODETTAGLIO = " + idDettaglio + " AND IDVOCE = " + element.getIdvoce();
		SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliovoce.class, queryString);
		// With caching off, the check sees rows committed since an earlier identical query; a
		// stale cached empty result would let create build a second row for the same pair.
		rawSelect.setCacheStrategy(QueryCacheStrategy.NO_CACHE);  // importante
		List<Contrattodettagliovoce> list = CayennePoConnection.performQuery(rawSelect);
		if( (list != null) && ( list.size() > 0) ){
			b = true;
		}
		return b;
	}

	@Override
	public String toString(){	
		return this.getToContrattovoce().toString();
	}

	/**
	 * The dettaglio and voce pair selects the row, and the first result of the list is returned.
	 */
	public static Contrattodettagliovoce get(Integer iddettaglio, Short idvoce) {
		String queryString = "SELECT * FROM CONTRATTODETTAGLIOVOCE WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDVOCE = "+ idvoce +  " ORDER BY IDVOCE";
		SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliovoce.class, queryString);
		List<Contrattodettagliovoce> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}

	/**
	 * Copies this voce and its cedolino rows under dettaglio_new, keeping the same voce id; each
	 * object is committed as soon as it is built. Returns null when dettaglio_new is null or the
	 * voce cannot be copied.
	 */
	public Contrattodettagliovoce copy(Contrattodettaglio dettaglio_new) {
		Contrattodettagliovoce new_elem = null;	
		if(dettaglio_new != null){
			int records = 0;
			Contrattodettagliovoce old_elem = this;
			// A failed copy of the voce is printed and null is returned; no cedolino row is copied.
			try{
				// The deep copy carries every field of the old voce; the dettaglio and contratto
				// keys and both relations are then reset so the copy points at dettaglio_new.
				new_elem = (Contrattodettagliovoce) DataObjectListUtils.deepCopy(old_elem);
				new_elem.setIdcontrattodettaglio(dettaglio_new.getIdcontrattodettaglio());
				new_elem.setToContrattodettaglio(dettaglio_new);
				new_elem.setIdinpscontratto(dettaglio_new.getIdinpscontratto());
				new_elem.setToContrattovoce(this.getToContrattovoce());
				commit(new_elem);
			 }catch(Exception e1){
		            e1.printStackTrace();
		            return null;
		    }
			
			// The voce id is kept, so the copy differs from the original only in its dettaglio.
			Short idvoce_old = this.getIdvoce();
			Short idvoce_new = idvoce_old;

			// Cedolino rows are read for the original voce (this), and each copy is linked to
			// new_elem.
			List list2 = ContrattodettagliovoceCedolino.getList(this);
			if(list2 != null){
				Iterator iter2 = list2.iterator();
				while(iter2.hasNext()) {	 
					ContrattodettagliovoceCedolino element = (ContrattodettagliovoceCedolino) iter2.next();
					ContrattodettagliovoceCedolino new_elem2 = null;
					try{
						new_elem2 = (ContrattodettagliovoceCedolino)DataObjectListUtils.deepCopy(element);
						new_elem2.setIdcontrattodettaglio(dettaglio_new.getIdcontrattodettaglio());
						new_elem2.setIdvoce(idvoce_new);
						new_elem2.setToContrattodettagliovoce(new_elem);
						// Committed only when the deep copy succeeded.
						commit(new_elem2);
					 }catch(Exception e1){
					            // A failed cedolino copy is printed and skipped, and the loop
					            // moves on to the next row.
					            e1.printStackTrace();
					 }
					records++;
				}				
			}		
		}
		return new_elem;
	}
	
	/**
	 * Registers elem as a new object in the shared data context and commits straight away; copy
	 * calls it once per object.
	 */
	private void commit(Object elem) {
		CayennePoConnection.getDataContext().registerNewObject(elem);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Unlike copy, clone builds a fresh voce through create and carries over only the base
	 * imponibile id and the inps, irpef, tfr, indiretto, maggiorazione and mese values, replacing
	 * the default maggiorazione, then commits.
	 */
	public static Contrattodettagliovoce clone(Contrattodettaglio dettaglio_new,	Contrattodettagliovoce element) {
		Contrattovoce voce = element.getToContrattovoce();
		Contrattodettagliovoce dettaglio_voc = create (dettaglio_new, voce);
		Integer idbaseimponibile = element.getIdbaseimponibile();
		Short inps = element.getInps();
		Short irpef = element.getIrpef();
		Short tfr = element.getTfr();
		Short indiretto = element.getIndiretto();
		Short maggiorazione = element.getMaggiorazione();
		Short mese = element.getMese();

		dettaglio_voc.setIdbaseimponibile(idbaseimponibile);
		dettaglio_voc.setInps(inps);
		dettaglio_voc.setIrpef(irpef);
		dettaglio_voc.setTfr(tfr);
		dettaglio_voc.setIndiretto(indiretto);
		dettaglio_voc.setMaggiorazione(maggiorazione);
		dettaglio_voc.setMese(mese);
		
		CayennePoConnection.myCommit(0);
		
		return dettaglio_voc;
	}

	/**
	 * A null tfr reads as false; otherwise Conversion.toBoolean decides, with false as its
	 * default.
	 */
	public boolean isTfr(){
		boolean b = false;
		Short s = getTfr();
		if(s != null){
			b = Conversion.toBoolean(s, false);
		}
		return b;
	}
}
