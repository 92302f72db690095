/*
 * Manages the levels of a contract detail through the shared Cayenne data context. Lookups build
 * raw SQL templates where the detail id is concatenated into the text and the level code is bound
 * as the $idlivello parameter from idlivelloParam. Levels are created only when absent, deleted
 * after their indemnity rows, and carried to another detail either by copy, which deep-copies the
 * row and its voci, or by clone, which builds a fresh row through create. A few accessors walk the
 * relationships to reach the detail id, the CNEL code and the INPS contract code.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattodettagliolivello;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattodettagliolivello extends _Contrattodettagliolivello implements Serializable, IDataObject {
		

    /**
     * Returns the levels sorted by level code, or null when no detail is given.
     */
    public static List<Contrattodettagliolivello> getAll(Contrattodettaglio dett) {
        List<Contrattodettagliolivello> list = null;
        if (dett != null) {
          String query = "SELECT * FROM CONTRATTODETTAGLIOLIVELLO WHERE IDCONTRATTODETTAGLIO = " + dett.getIdcontrattodettaglio();
          query += " ORDER BY IDLIVELLO";
          SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivello.class, query);
          list = CayennePoConnection.performQuery(rawSelect);
        }
        return list;
    }

	 /**
	  * Crea un nuovo livello per il dettaglio contratto
	  */
	 public static Contrattodettagliolivello create(String strLivello, Contrattodettaglio contrattodettaglio) {
	 	Contrattodettagliolivello livello = null;
	 	// When the level already exists for this detail nothing is created and null is returned,
	 	// so callers get null for a duplicate.
	 	if (!exist(strLivello, contrattodettaglio)) {
		 	livello = CayennePoConnection.getDataContext().newObject(Contrattodettagliolivello.class);
		 	livello.setIdlivello(strLivello);
		 	livello.setIdinpscontratto(contrattodettaglio.getIdinpscontratto());
		 	livello.setIdcontrattodettaglio(contrattodettaglio.getIdcontrattodettaglio());
		 	livello.setToContrattodettaglio(contrattodettaglio);
		 	CayennePoConnection.myCommit(0);
	     }
	     return livello;
	 }

    /**
     * Returns true if a contrattodettagliolivello exists for strLivello and dett
     */	
	public static boolean exist(String strLivello, Contrattodettaglio dett) {
        // With a null detail no query runs and the list stays null.
        List<Contrattodettagliolivello> list = null;
        if (dett != null) {
        	String query = "SELECT * FROM CONTRATTODETTAGLIOLIVELLO WHERE IDLIVELLO = #bind($idlivello)";
        	query = query + " AND IDCONTRATTODETTAGLIO = "+dett.getIdcontrattodettaglio();
        	SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivello.class, query);
        	rawSelect.setParameters(idlivelloParam(strLivello));
        	list = CayennePoConnection.performQuery(rawSelect);
        }
        return ListUtils.isNotEmpty(list); 
    }	
	
	@Override
	public String toString() {
		// Shows the level code, followed by the description in brackets unless it is empty or
		// equals the code ignoring case; for example code "3" with description "Operaio" gives "3
		// (Operaio)", while "A1" with "a1" gives just "A1".
		String result = "";
		String idLiv = this.getIdlivello();
		result = idLiv;
		String desc = this.getDescrizione();
		if(StringUtils.isNotEmpty(desc) && !idLiv.equalsIgnoreCase(desc)){
			result += " ("+desc+")";
		}
	 	return result;	
	}	

    /** Cancella una entry della lista Contrattodettagliolivello */
    public static void remove(Contrattodettagliolivello c) {
          // Only marks the object as deleted in the context; nothing is committed here, so the row
          // goes away on the next commit of that context.
          CayennePoConnection.getDataContext().deleteObject(c);
    }    
      
	/**
	 * Returns a contrattodettagliolivello given iddettaglio and idlivello
	 */
    public static Contrattodettagliolivello get(Contrattodettaglio dettaglio, String idLivello) {
		// Needs only the detail; a null level code is still bound and sent to the query.
		Contrattodettagliolivello la = null;
		if (dettaglio != null) {
			Integer idDettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM CONTRATTODETTAGLIOLIVELLO WHERE IDLIVELLO = #bind($idlivello)";
			query = query + " AND IDCONTRATTODETTAGLIO = " + idDettaglio;
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivello.class, query);
			rawSelect.setParameters(idlivelloParam(idLivello));
			la = (Contrattodettagliolivello) ListUtils.getFirst(CayennePoConnection.performQuery(rawSelect));
		}
		return la;
	}
	
    public static Contrattodettagliolivello get(Integer iddettaglio, String idlivello) {
		Contrattodettagliolivello la = null;
		// Both the detail id and the level code must be non-null, or null is returned.
		if (iddettaglio != null && idlivello != null) {
			String query = "SELECT * FROM CONTRATTODETTAGLIOLIVELLO WHERE IDLIVELLO = #bind($idlivello)";
			query = query + " AND IDCONTRATTODETTAGLIO = " + iddettaglio;
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivello.class, query);
			rawSelect.setParameters(idlivelloParam(idlivello));
			la = (Contrattodettagliolivello) ListUtils.getFirst(CayennePoConnection.performQuery(rawSelect));
		}
		return la;
	}

	public static Contrattodettagliolivello get(Contrattodettaglio dettaglio, Contrattodettagliolivello livello) {
		Contrattodettagliolivello la = null;
		if(dettaglio!=null && livello!=null){
			// Looks up, on the given detail, the level with the same code as the given level,
			// which may belong to another detail.
			la = get(dettaglio.getIdcontrattodettaglio(), livello.getIdlivello());
		}
		return la;
	}
	
	public List<Contrattodettagliolivellovoce> getContrDettImpArrayForFixedDate(Date validoDal, int option){
		Integer idDettaglio = this.getIdcontrattodettaglio();
		String strIdlivello = this.getIdlivello();
		// Joins the detail voci with the level voci on the same detail and voce, restricted to
		// this level's detail id and bound level code.
		String query = "SELECT CONTRATTODETTAGLIOLIVELLOVOCE.* FROM CONTRATTODETTAGLIOVOCE, CONTRATTODETTAGLIOLIVELLOVOCE WHERE CONTRATTODETTAGLIOVOCE.IDCONTRATTODETTAGLIO = CONTRATTODETTAGLIOLIVELLOVOCE.IDCONTRATTODETTAGLIO AND CONTRATTODETTAGLIOVOCE.IDVOCE = CONTRATTODETTAGLIOLIVELLOVOCE.IDVOCE AND CONTRATTODETTAGLIOLIVELLOVOCE.IDCONTRATTODETTAGLIO = "+idDettaglio+" AND CONTRATTODETTAGLIOLIVELLOVOCE.IDLIVELLO = #bind($idlivello)";
		if(validoDal!=null){
			String dal = FirebirdSQL.date2StringFirebird(validoDal);
			// A validity date restricts to rows valid from exactly that day, formatted for
			// Firebird.
			query = query + " AND VALIDODAL = '"+dal+"'";			
		}
		// Option 1 keeps only rows without a month, option 2 only rows with one, and any other
		// value applies no month filter.
		if(option==1){
			query += " AND MESE IS NULL";			
		}else if(option==2){
			query += " AND MESE IS NOT NULL";
		}	
		query = query + " ORDER BY VALIDODAL DESC, CONTRATTODETTAGLIOLIVELLOVOCE.IDVOCE";
		SQLTemplate rawSelect = new SQLTemplate(Contrattodettagliolivellovoce.class, query);
		rawSelect.setParameters(idlivelloParam(strIdlivello));
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	private static Map<String, Object> idlivelloParam(String idlivello){
		// The key must match the $idlivello name used in the #bind of every query in this class.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("idlivello", idlivello);
		return params;
	}
	
	public String getIdcontrattodettaglioAsString(){
		return String.valueOf(this.getIdcontrattodettaglio());
	}
	
	public static DbResults delete(Contrattodettagliolivello dettLiv){
		// Each step runs only while the accumulated results are still ok: the delete check, then
		// removal of the level's indemnity rows, then deletion of the level itself with a commit.
		// A null level returns empty results.
		DbResults results = new DbResults();
		if(dettLiv!=null){
			DbResults canDeleteResult = canDelete(dettLiv);
			results.add(canDeleteResult);
			if(results.isOk()){
				List<ContrattoindennitaLivello> indennitaList = ContrattoindennitaLivello.getList(dettLiv);
				if(DataObjectListUtils.isNotEmpty(indennitaList)){
					DbResults r = CayennePoConnection.deleteObjects(indennitaList);
					results.add(r);
				}
				if(results.isOk()){
					CayennePoConnection.getDataContext().deleteObject(dettLiv);
					results.add(CayennePoConnection.myCommit(0));
				}
			}
		}
		return results;
	}
	
	/**
	 * Verifica se la delete del Contrattodettagliolivello &egrave; ammessa (attualmente sempre ammessa)
	 */
	private static DbResults canDelete(Contrattodettagliolivello dett_liv){
		DbResults results = new DbResults();
		return results;
	}
	
	/**
	 * The level is deep copied and repointed at the new detail, and then each of its voci is
	 * copied and committed one by one. A failed level copy is printed and null is returned; no
	 * voce is copied.
	 */
	public Contrattodettagliolivello copy(Contrattodettaglio dettNew){
		// Returns null when no new detail is given.
		Contrattodettagliolivello newElem = null;
		if(dettNew!=null){
			Integer idDettNew = dettNew.getIdcontrattodettaglio();
			try {
				newElem = (Contrattodettagliolivello)DataObjectListUtils.deepCopy(this);
				// Only the detail id and the INPS contract are repointed; every other value comes
				// from the deep copy.
				newElem.setIdcontrattodettaglio(idDettNew);
				newElem.setIdinpscontratto(dettNew.getIdinpscontratto());
				commit(newElem);
			} catch (Exception ex){
				ex.printStackTrace();
				return null;
			}
			//Voci livello
			List<Contrattodettagliolivellovoce> voci = Contrattodettagliolivellovoce.getList(this);
			if (voci != null){
				Iterator<Contrattodettagliolivellovoce> iter = voci.iterator();
				while (iter.hasNext()){
					Contrattodettagliolivellovoce element = iter.next();
					Contrattodettagliolivellovoce newVoce = null;
					try {
						newVoce = element.copy(dettNew);
						commit(newVoce);
					} catch (Exception ex){
						ex.printStackTrace();
					}
				}
			}
		}
		return newElem;
	}
	
	private void commit(Object elem){
		// The deep copy is not yet known to the context, so it is registered before the commit
		// writes it.
		CayennePoConnection.getDataContext().registerNewObject(elem);
		CayennePoConnection.myCommit(0);
	}
	
	/**
	 * Unlike copy, builds the new row through create, which commits it with only the level code
	 * and the new detail, then copies description, apprentice flag and final detail and level and
	 * commits again; no voci are copied. It relies on create returning a row, which it does only
	 * when the level code is not yet on the new detail.
	 */
	public static Contrattodettagliolivello clone(Contrattodettaglio dettNew, Contrattodettagliolivello element){
		Contrattodettagliolivello dettLiv = create(element.getIdlivello(), dettNew);
		dettLiv.setDescrizione(element.getDescrizione());
		dettLiv.setApprendista(element.getApprendista());
		dettLiv.setIdcontrattodettfinale(element.getIdcontrattodettfinale());
		dettLiv.setIdlivellofinale(element.getIdlivellofinale());
		CayennePoConnection.myCommit(0);
		return dettLiv;
	}
		
	public Integer getCodDettaglio(){
		// Reads the id through the related detail rather than from this row's own field.
		Contrattodettaglio dettaglio = getToContrattodettaglio();
		return dettaglio.getIdcontrattodettaglio();
	}

	/**
	 * Takes the CNEL code of the first CNEL mapping of the detail's INPS contract, or null when
	 * there is none.
	 */
	public String getCodCnel(){
		Contrattodettaglio dettaglio = getToContrattodettaglio();
		InpsContratto inpsContratto = dettaglio.getToInpsContratto();
		List<CnelcontrattoInpscontratto> list = inpsContratto.getCnelcontrattoInpscontrattoArray();
		if (ListUtils.isNotEmpty(list)){
			CnelcontrattoInpscontratto cnelcontrattoInps = ListUtils.getFirst(list);
			return cnelcontrattoInps.getIdcnelcontratto();
		}
		return null;
	}
	
	/**
	 * Reaches the INPS contract code through the detail's related INPS contract.
	 */
	public String getCodInps(){
		Contrattodettaglio dettaglio = getToContrattodettaglio();
		return dettaglio.getToInpsContratto().getIdinpscontratto();
	}	
}
