/*
 * Manages the ferie rows of a contract dettaglio, each tied either to a tipo lavoratore 2 or to a
 * coefficiente, with the other key set to null. getOrCreate looks for a matching row and creates
 * one when none exists, and throws when more than one matches. create runs exist again and commits
 * at once, taking its id from SqlManager with SIZE_ID as the start value. Rows whose id falls in
 * the range 0 to SIZE_ID count as read-only. canDelete rejects those rows and any row still used
 * by a posizione subordinato before delete updates the dettaglio and removes the row.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattoferie;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattoferie extends _Contrattoferie implements IDataObject {

	/**
	 * Bound shared by id generation and the read-only check: it is passed as the start value for
	 * new ids and closes the range of ids treated as read-only.
	 */
	private final static int SIZE_ID = 20;

	@Override
	public String toString(){	
		// Names the target as the tipo lavoratore when one is set, otherwise the coefficiente,
		// otherwise an empty string.
		String strTarget = "";
		Integer iddettaglio = this.getToContrattodettaglio().getIdcontrattodettaglio();
		Tipolavoratore2 tipolav2 = this.getToTipolavoratore2();
		if(tipolav2 != null){		
			strTarget = tipolav2.toString();
		}else{
			Contrattocoefficiente coeff = this.getToContrattocoefficiente();
			if(coeff != null){
				strTarget = coeff.toString();
			}
		}		
		String str = "Ferie per " + strTarget + " (cod dettaglio: "+ iddettaglio +")";		
		return str;
	}

	/**
	 * Exactly one match is returned, more than one throws, and none leads to create, which commits
	 * the new row.
	 */
	public static Contrattoferie getOrCreate(Contrattocoefficiente coeff) {
		Contrattoferie f = null;		
		List list = getList(coeff);
		if(list != null){
			int size = list.size();
			if(size > 0 && size <= 1 ){						
				f = (Contrattoferie) list.get(0);			
			}else if(size > 1){
				throw new RuntimeException("Contrattorateo: incongruenza nei valori");			
			}
		}		
		if(f == null){
			f = create(coeff);		
		}
		return f;
	}

	public static Contrattoferie getOrCreate(Contrattodettaglio dettaglio, Tipolavoratore2 tipolav2) {
		Contrattoferie f = null;		
		List list = getList(dettaglio, tipolav2);
		if(list != null){
			int size = list.size();
			if(size > 0 && size <= 1 ){						
				f = (Contrattoferie) list.get(0);			
			}else if(size > 1){
				throw new RuntimeException("Contrattorateo: incongruenza nei valori");			
			}
		}		
		if(f == null){
			f = create(dettaglio, tipolav2);
		}
		return f;
	}

	/**
	 * Returns null when a row for this dettaglio and tipo lavoratore already exists. Otherwise the
	 * row gets the next id for the dettaglio and a null coefficiente, and is committed.
	 */
	public static Contrattoferie create(Contrattodettaglio dettaglio, Tipolavoratore2 tipolav2) {
		Contrattoferie f = null;
		if(! exist(dettaglio,tipolav2) ){
			f = CayennePoConnection.getDataContext().newObject(Contrattoferie.class);
			f.setToContrattodettaglio(dettaglio); 
			Integer id;
			id = getNewId(dettaglio);
			f.setIdferie(Global.integerToShort(id));
			f.setIdcoefficiente(null);
			f.setIdtipolavoratore2(tipolav2.getIdtipolavoratore2());
			CayennePoConnection.myCommit(0);
		}
		return f;
	}

	/**
	 * Returns true for exactly one match and false for none, and throws when there are duplicates,
	 * so a second row for the same pair is never accepted silently.
	 */
	private static boolean exist(Contrattodettaglio dettaglio, Tipolavoratore2 tipolav2){
		boolean b = false;
		List list = getList(dettaglio, tipolav2);
		if(list != null){
			if(list.size()== 1){
				b = true;
			}else if (list.size() > 1){
				throw new RuntimeException("Contrattoferie: incongruenza nei valori");
			}
		}
		return b;
	}

	/**
	 * The dettaglio is taken from the coefficiente itself, and the tipo lavoratore key is left
	 * null.
	 */
	public static Contrattoferie create(Contrattocoefficiente coeff){
		Contrattoferie f = null;
		if(! exist(coeff) ){
			Integer id;
			Contrattodettaglio dettaglio = coeff.getToContrattodettaglio();
			f = CayennePoConnection.getDataContext().newObject(Contrattoferie.class);
			f.setToContrattodettaglio(dettaglio);
			id = getNewId(dettaglio);
			f.setIdferie(Global.integerToShort(id));
			f.setIdcoefficiente(coeff.getIdcoefficiente());
			f.setIdtipolavoratore2(null);
			CayennePoConnection.myCommit(0);
		}
		return f;
	}

	private static boolean exist(Contrattocoefficiente coeff){
		boolean b = false;
		List list = getList(coeff);
		if(list != null){
			if(list.size()== 1){
				b = true;
			}else if (list.size() > 1){
				throw new RuntimeException("Contrattoferie: incongruenza nei valori");
			}
		}
		return b;
	}

	/**
	 * When canDelete passes, Contrattodettaglio's profilo and posizione OnDelete updates run
	 * before the row is deleted and committed.
	 */
	public static DbResults delete(Contrattoferie ferie){
		DbResults results = new DbResults();
		if(ferie != null){
			DbResults r1 = canDelete(ferie);
			results.add(r1);
			if(results.isOk()){			
				Contrattodettaglio.aggiornaProfilolavOnDelete(ferie);
				Contrattodettaglio.aggiornaPosizioneSubOnDelete(ferie);
				CayennePoConnection.getDataContext().deleteObject(ferie);
				results.add(CayennePoConnection.myCommit(0));			
			}
		}
		return results;
	}

	/**
	 * Passes SIZE_ID as the start value, the paghe database file, the table, the id column and the
	 * dettaglio column with this dettaglio's id, so ids are counted per dettaglio.
	 */
	private static Integer getNewId(Contrattodettaglio dettaglio) {
		Integer id = null;
		Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
		int n = SIZE_ID;
		id = SqlManager.getMaxIdFromTableStartAt(n, it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Contrattoferie", "IdFerie", "IdContrattoDettaglio", iddettaglio.intValue());
		return id;
	}

	private boolean isReadOnly() {
		boolean b = MathUtils.isInRange(this.getIdferie().shortValue(),0, SIZE_ID);
		return b;
	}


	/**
	 * Stops at the read-only check. Only a writable row is then searched for in
	 * POSIZIONESUBORDINATO by ferie id and dettaglio id. Any match adds a failing result whose
	 * message lists the positions that use the row.
	 */
	private static DbResults canDelete(Contrattoferie ferie) {
		DbResults results = new DbResults();
		if(ferie != null){
			results.addReadOnly(ferie.isReadOnly());				
			if(results.isOk()){
				Short idrateo = ferie.getIdferie();
				Integer iddettaglio = ferie.getIdcontrattodettaglio();
				String query1 = "SELECT * FROM POSIZIONESUBORDINATO WHERE IDFERIE = " + idrateo +" AND IDCONTRATTODETTAGLIO = " + iddettaglio;
				SQLTemplate rawSelect1 = new SQLTemplate(Posizionesubordinato.class, query1);
				List<Posizionesubordinato> list1 = CayennePoConnection.performQuery(rawSelect1);
				boolean b1 = DataObjectListUtils.isNotEmpty(list1);
				if(b1){
					String str = "l'elemento è utilizzato nelle seguenti posizioni di lavoro:";			
					str = str + Consts.NEW_LINE + Posizionesubordinato.getIdPosFromPosListForQuery(list1);
					DbResult r = new DbResult(false, str);
					results.add(r );
				}
			}
		}
		return results;
	}

	public static List getList(Contrattodettaglio dettaglio){
		List list = null;
		if(dettaglio != null){
			String queryString = "SELECT * FROM CONTRATTOFERIE WHERE IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio();
			SQLTemplate rawSelect = new SQLTemplate(Contrattoferie.class, queryString);
			list = CayennePoConnection.performQuery(rawSelect);	
		}
		return list;
	}

	/**
	 * Filters ferie by the coefficiente's own dettaglio and its coefficiente id; a null coeff
	 * yields null.
	 */
	public static List<Contrattocoefficiente> getList(Contrattocoefficiente coeff){
		List<Contrattocoefficiente> list = null;
		if(coeff != null){
			Contrattodettaglio dettaglio = coeff.getToContrattodettaglio();
			String queryString = "SELECT * FROM CONTRATTOFERIE WHERE IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio() + " AND IDCOEFFICIENTE = " + coeff.getIdcoefficiente();
			SQLTemplate rawSelect = new SQLTemplate(Contrattoferie.class, queryString);
			list = CayennePoConnection.performQuery(rawSelect);	
		}
		return list;
	}

	/**
	 * Both arguments must be non-null for the query to run; otherwise null is returned, which
	 * exist and getOrCreate treat as no match.
	 */
	public static List<Contrattoferie> getList(Contrattodettaglio dettaglio, Tipolavoratore2 tipolav2){
		List<Contrattoferie> list = null;
		if(tipolav2 != null && dettaglio != null){
			Short idtipolav2 = tipolav2.getIdtipolavoratore2(); 
			String queryString = "SELECT * FROM CONTRATTOFERIE WHERE IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio() + " AND IDTIPOLAVORATORE2 = " + idtipolav2;
			SQLTemplate rawSelect = new SQLTemplate(Contrattoferie.class, queryString);
			list = CayennePoConnection.performQuery(rawSelect);	
		}
		return list;
	}

	/**
	 * Looks up by the pair of dettaglio id and ferie id and returns the first row found.
	 */
	public static Contrattoferie get(Integer iddettaglio, Short idferie) {
		Contrattoferie ferie = null;		
		String query = "SELECT * FROM CONTRATTOFERIE WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDFERIE = " + idferie; 
		SQLTemplate rawSelect = new SQLTemplate(Contrattoferie.class, query);
		List<Contrattoferie> list = CayennePoConnection.performQuery(rawSelect);
		ferie  = ListUtils.getFirst(list);
		return ferie;
	}		
}
