/*
 * Manages the scatto rows of a contract detail. Each row is keyed by detail and idscatto and may
 * be tied to a livello, a Tipolavoratore2 or a Contrattocoefficiente. New rows get an id scoped to
 * their detail from SqlManager and are committed at once. Lookups are raw SQLTemplate queries
 * through CayennePoConnection. getImportoFissoOInPercentuale turns a row into an amount for a
 * Cedolino, either the fixed importo or a percentage of the monthly pay.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattoscatto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattoscatto extends _Contrattoscatto implements IDataObject {

	private static final int START_ID = 20;

	/**
	 * Commits right away and wraps the commit outcome in DbResults; a null argument yields an
	 * empty result.
	 */
	public static DbResults delete(Contrattoscatto contrattoscatto) {
		DbResults results = new DbResults();
		if (contrattoscatto != null){
       		CayennePoConnection.getDataContext().deleteObject(contrattoscatto);
       		results.add(CayennePoConnection.myCommit(0));
		}
        return results;
	}
	
	@Override
	public String toString() {			
		// The label picks livello first, then worker type, then coefficient. For example, idscatto
		// 21 with livello "3" gives "21 - Scatto per livello 3".
		String str = "";
		
		String idlivello = getIdlivello();
		Short idtipolav = getIdtipolavoratore2();
		Short idcoeff = getIdcoefficiente();
		if (idlivello != null) {
			str = "Scatto per livello " + idlivello;
		} else if (idtipolav != null) {
			str = "Scatto per cod. lav. " + idtipolav;
		} else if (idcoeff != null) {
			str = "Scatto per cod. coeff. " + idcoeff;
		} else {
			str = "Scatto";
		}	
		return this.getIdscatto() + " - " + str;
	}		

	// New ids are allocated per contract detail, starting at START_ID
	private static Integer getNewId(Contrattodettaglio dettaglio) {
		Integer id = null;
		Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
		int n = Contrattoscatto.START_ID;
		String path = Config.getDbList().getDbPaghe().getFilename();
		// Passes START_ID, the database file path from Config and the detail id, restricting the
		// search to rows with the same IdContrattodettaglio.
		id = SqlManager.getMaxIdFromTableStartAt(n, path, "Contrattoscatto", "IdScatto", "IdContrattodettaglio", iddettaglio.intValue());
		return id;
	}

	private boolean isReadOnly() {
		boolean b = MathUtils.isInRange(this.getIdscatto().shortValue(), 0, START_ID);
		return b;
	}

	/**
	 * Joins the position ids with StringUtils.list2Csv; returns null for a null or empty list.
	 */
	public static String getIdPosFromPosList(List<Posizionescatto> posizioni) {
		String str = null;
		if (posizioni != null) {
			List<Object> list = new ArrayList<Object>();
			Iterator<Posizionescatto> iterator = posizioni.iterator();
			while (iterator.hasNext()) {
				Posizionescatto pos_Scatto = iterator.next();
				Integer id = pos_Scatto.getIdposizione();
				list.add(id);
			}
			if (list.size() > 0) {
				str = StringUtils.list2Csv(list, 10);
			}
		}
		return str;
	}
	
	/**
	 * coeff's detail must be set, since its id is read; returns null when coeff is null.
	 */
	private static List<Contrattoscatto> getList2(Contrattocoefficiente coeff) {
		List<Contrattoscatto> list = null;
		if (coeff != null) {
			Contrattodettaglio dettaglio = coeff.getToContrattodettaglio();
			Short idcoeff = coeff.getIdcoefficiente();
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM CONTRATTOSCATTO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDCOEFFICIENTE = " + idcoeff;

			SQLTemplate selectQuery = new SQLTemplate(Contrattoscatto.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static List<Contrattoscatto> getList(Contrattodettaglio dettaglio) {
		List<Contrattoscatto> list = null;
		if (dettaglio != null) {
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM CONTRATTOSCATTO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio;
			SQLTemplate selectQuery = new SQLTemplate(Contrattoscatto.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * A null tipolav2 matches only rows whose IDTIPOLAVORATORE2 IS NULL, not every row of the
	 * detail.
	 */
	private static List getList(Contrattodettaglio dettaglio, Tipolavoratore2 tipolav2) {
		List list = null;
		if (dettaglio != null) {
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM CONTRATTOSCATTO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio;
			if (tipolav2 != null) {
				Short idtipolav2 = tipolav2.getIdtipolavoratore2();
				query += " AND IDTIPOLAVORATORE2 = " + idtipolav2;
			} else {
				query += " AND IDTIPOLAVORATORE2 IS NULL";
			}
			SQLTemplate selectQuery = new SQLTemplate(Contrattoscatto.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Takes a new per-detail id and sets both the detail id column and the relationship before
	 * committing. Exceptions are printed, and the result is either null or an object that may not
	 * have been committed.
	 */
	public static Contrattoscatto create(Contrattodettaglio dettaglio) {
		Contrattoscatto scatto = null;
		if (!exist(dettaglio)) {
			try {
				scatto = CayennePoConnection.getDataContext().newObject(Contrattoscatto.class);
				Integer id = Contrattoscatto.getNewId(dettaglio);
				scatto.setIdscatto(id.shortValue());
	            scatto.setIdcontrattodettaglio(dettaglio.getIdcontrattodettaglio());
	            scatto.setToContrattodettaglio(dettaglio);
	            CayennePoConnection.myCommit(0);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }    
	    }			
	    return scatto;
	}	
	
	/**
	 * Returns null when a row for this coefficient already exists, and throws if more than one
	 * does. coeff must be non-null, as its detail is read after the check.
	 */
	public static Contrattoscatto create2(Contrattocoefficiente coeff) {
		Contrattoscatto scatto = null;
		if (!exist2(coeff)) {
			Contrattodettaglio dettaglio = coeff.getToContrattodettaglio();
			scatto = CayennePoConnection.getDataContext().newObject(Contrattoscatto.class);
            Integer id = Contrattoscatto.getNewId(dettaglio);
            scatto.setIdscatto(id.shortValue());
            scatto.setToContrattodettaglio(dettaglio);
            scatto.setIdcoefficiente(coeff.getIdcoefficiente()); 
            CayennePoConnection.myCommit(0);
		}
	    return scatto;
	}

	/**
	 * One match means the row exists and zero means it does not. More than one is treated as
	 * inconsistent data and throws.
	 */
	private static boolean exist2(Contrattocoefficiente coeff) {
		boolean b = false;
		List<Contrattoscatto> list = getList2(coeff);
		if (list != null) {
			if (list.size() == 1) {
				b = true;
			} else if (list.size() > 1){
				throw new RuntimeException("Contrattoscatto: incongruenza nei valori");
			}
		}
		return b;
	}
	
	/**
	 * More than one row throws only when a worker type with a nonzero id is given. With a null
	 * tipolav2, two rows simply give false.
	 */
	private static boolean exist(Contrattodettaglio dettaglio, Tipolavoratore2 tipolav2) {
		boolean b = false;
		List<Contrattoscatto> list = getList(dettaglio, tipolav2);
		if (list != null) {
			int idtipolav2 = 0;
			if (tipolav2 != null) {
				idtipolav2 = tipolav2.getIdtipolavoratore2();
			}
			if (list.size() == 1) {
				b = true;
			} else if (list.size() > 1 && idtipolav2 != 0){
				throw new RuntimeException("Contrattoscatto: incongruenza nei valori");
			}
		}		
		return b;
	}
	
	@Deprecated
	private static boolean exist(Contrattodettaglio dettaglio) {
		boolean b = false;
		return b;
	}
	
	/**
	 * Each row is deleted and committed separately, and every outcome is gathered in one
	 * DbResults.
	 */
	public static DbResults deleteList(List<Contrattoscatto> list) {
		 DbResults results = new DbResults();
		if (list != null) {
			Iterator<Contrattoscatto> iter = list.iterator();
			while (iter.hasNext()) {
				Contrattoscatto cs = iter.next();
				DbResults r = Contrattoscatto.delete(cs);
				results.add(r);
			}
		}
		return results;
	}	

	/**
	 * Entries look like "(dettaglio = 5 rateo = 21)", where the second number is idscatto.
	 */
	public static String getIdList(List<Contrattoscatto> scatti) {
		String str = null;
		if (scatti != null) {
			List<String> list = new ArrayList<String>();
			Iterator<Contrattoscatto> iter = scatti.iterator();
			while (iter.hasNext()) {
				Contrattoscatto element = iter.next();
				String s1 = "dettaglio = " + element.getIdcontrattodettaglio();
				String s2 = "rateo = " + element.getIdscatto();
				String s = "(" + s1 + " " + s2 + ")";
				list.add(s);
			}
			if (list.size() > 0) {
				str = StringUtils.list2Csv(list, 10);
			}
		}
		return str;
	}
	
	
    /**
     * Returns null when either argument is null or no row matches.
     */
    public static Contrattoscatto get(Contrattodettaglio dettaglio, Short idscatto){
    	Contrattoscatto scatto = null;
    	List<Contrattoscatto> list = null;
        if (dettaglio != null && idscatto != null) {
            Integer iddettaglio = dettaglio.getIdcontrattodettaglio();              
            String query = "SELECT * FROM CONTRATTOSCATTO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDSCATTO = " + idscatto;                
            SQLTemplate selectQuery = new SQLTemplate(Contrattoscatto.class, query);
            list = CayennePoConnection.performQuery(selectQuery);
         }        
        if (list != null){
        	if (list.size() > 0) {
        		scatto = list.get(0);
        	}
        }
        return scatto;
    } 
    
	/**
	 * Starts from the fixed importo. Only when percentuale is above zero and idbaseimponibile is 1
	 * is it replaced by the monthly pay for the first retributive data of c's position, multiplied
	 * by percentuale as stored. There is no division by 100 here, so pay 2000 and percentuale 0.05
	 * give 100. A positive percentage with any other base keeps the fixed amount. c is used only
	 * in the percentage case.
	 */
	public BigDecimal getImportoFissoOInPercentuale (Cedolino c) {
		BigDecimal importo = this.getImporto();
		BigDecimal perc = this.getPercentuale();
		if (MathUtils.isGreaterThanZero(perc)){
			Integer idbase =  this.getIdbaseimponibile();
			int idbase_as_int = MathUtils.integer2int(idbase);
			if (idbase_as_int == 1) {
				Datoretributivo dato = c.getPosizioneSub().getFirstDatoRetributivo();	                     
		    	Money m = c.getRetribGlobaleDiFattoMensilePt(dato);
		    	importo = Money.toBigDecimal(m.multiply(perc));		    	
			}
		}
		return importo;
	}
}
