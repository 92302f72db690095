/*
 * Stores contract allowances keyed by contract detail id and allowance id, each with level rows in
 * ContrattoindennitaLivello. create gives a new record an id from SqlManager.getMaxIdFromTable,
 * limited to rows of the same detail. delete removes the level rows before the allowance. copy
 * deep-copies an allowance and its level rows onto another detail. clone copies its fields into a
 * newly created record and leaves the level rows out. getList returns a detail's allowances with
 * the latest validodal or no validodal.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattoindennita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattoindennita 
	extends _Contrattoindennita implements Serializable, IDataObject {

	public Contrattoindennita() {
	}

	@Override
	public String toString() {
		return this.getIdindennita() + " - " + this.getDescrizione();
	}

	public static DbResults delete(Contrattoindennita indennita) {
		// A null argument returns empty results; canDelete always returns empty results, so the
		// level rows are removed whenever the argument is not null.
		DbResults results = new DbResults();
		if (indennita != null) {
			DbResults r1 = canDelete(indennita);
			results.add( r1 );
			if ( results.isOk() ) {
				List<ContrattoindennitaLivello> list = ContrattoindennitaLivello.getList(indennita);
				if (DataObjectListUtils.isNotEmpty(list)) {
					ContrattoindennitaLivello.deleteList(list);
				}
				if (results.isOk()) {
					CayennePoConnection.getDataContext().deleteObject(indennita);
					results.add( CayennePoConnection.myCommit(0) );
				} 
			}		
		}
		return results;		
	}

	// al momento non viene verificato alcun vincolo
	private static DbResults canDelete(Contrattoindennita indennita) {
		DbResults results = new DbResults();
		return results;
	}

    /**
     * A null detail returns null without committing.
     */
    public static Contrattoindennita create(Contrattodettaglio dettaglio) {
		Contrattoindennita indennita = null;
		if (dettaglio != null) {
			try {
				Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
				indennita = CayennePoConnection.getDataContext().newObject(Contrattoindennita.class);
				// The id is computed over IdIndennita only among rows of the same detail, so ids
				// repeat across details.
				Integer id = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Contrattoindennita", "IdIndennita", "IdContrattodettaglio", iddettaglio.intValue()); 
				indennita.setIdindennita(id.shortValue());
				indennita.setToContrattodettaglio(dettaglio);
			} catch (Exception ex) {
				// On failure the error is shown, the commit below still runs, and the object may
				// be returned without its id or detail set.
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			}
			CayennePoConnection.myCommit(0);
		}
		return indennita;
	}

	public void clearLivelli() {
		// Uses the relationship list and deletes each level row, each with its own commit; a null
		// list would throw.
		List list = getContrattoindennitaLivelloArray();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			ContrattoindennitaLivello element = (ContrattoindennitaLivello) iter.next();
			ContrattoindennitaLivello.delete(element);
		}
	}

	/**
	 * Crea il ContrattoindennitaLivello corrispondente
	 * @param livello
	 */
	public void addToLivello(Contrattodettagliolivello livello) {
		ContrattoindennitaLivello.create(this, livello);
		CayennePoConnection.myCommit(0);
	}

	public List getContrattoindennitaLivelloArrayNoCache() {
		Short idindennita = this.getIdindennita();
		Integer iddettaglio = this.getIdcontrattodettaglio();
		String query = "SELECT * FROM CONTRATTOINDENNITA_LIVELLO WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDINDENNITA = " + idindennita + " ORDER BY IDINDENNITA";
		SQLTemplate selectQuery =  new org.apache.cayenne.query.SQLTemplate(ContrattoindennitaLivello.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * @param dettaglio  viene usato il dettaglio della seconda chiave primaria della classe. La prima (id) rimane la stessa dell'istanza corrente dei ContrattoindennitaLivello.
	 */
	public Contrattoindennita copy(Contrattodettaglio dettaglio_new) {
		Contrattoindennita new_elem = null;
		if (dettaglio_new != null) {
			int records = 0;
			getToContrattodettaglio();
			Integer idcontrattodettaglio_new = dettaglio_new.getIdcontrattodettaglio();
			try {
				// If the main copy fails, null is returned before any level row is copied.
				new_elem = (Contrattoindennita) DataObjectListUtils.deepCopy(this);
				new_elem.setIdcontrattodettaglio(idcontrattodettaglio_new); // FONDAMENTALE
				CayennePoConnection.myCommit(0);
			} catch (Exception e1) {
				e1.printStackTrace();
				return null;
			}
			Short idindennita = this.getIdindennita();
			// Level rows are read from the source allowance, and each copy gets the new detail id
			// and the source allowance id.
			List list2 = ContrattoindennitaLivello.getList(this);
			if (list2 != null) {
				for (Iterator iter2 = list2.iterator(); iter2.hasNext();) {
					ContrattoindennitaLivello element = (ContrattoindennitaLivello) iter2.next();
					ContrattoindennitaLivello new_elem2 = null;
					try {
						new_elem2 = (ContrattoindennitaLivello) DataObjectListUtils.deepCopy(element);
						new_elem2.setIdcontrattodettaglio(idcontrattodettaglio_new); // FONDAMENTALE
						new_elem2.setIdindennita(idindennita); // FONDAMENTALE
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The commit and count run even when the copy of this row threw, so a failed
					// row is skipped and the loop goes on.
					CayennePoConnection.myCommit(0);
					records++;
				}
			}
		}
		return new_elem;
	}

	public static List<Contrattoindennita> getList(Contrattodettaglio contrattodettaglio) {
		List<Contrattoindennita> list = null;
		if (contrattodettaglio != null) {
			Integer iddettaglio = contrattodettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM CONTRATTOINDENNITA WHERE IDCONTRATTODETTAGLIO = " + iddettaglio;
			// Keeps only rows whose validodal equals the latest one for the detail, plus undated
			// rows. Example: with rows dated D1 and D2, D2 later, and one undated row, the D2 rows
			// and the undated row are returned, ordered by allowance id.
			query += " AND (VALIDODAL IN (SELECT MAX(VALIDODAL) FROM CONTRATTOINDENNITA WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + ") OR VALIDODAL IS NULL)";
			query += " ORDER BY IDINDENNITA";
			SQLTemplate rawSelect =  new org.apache.cayenne.query.SQLTemplate(Contrattoindennita.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static Contrattoindennita get(Integer iddettaglio, Short idind) {
		Contrattoindennita ci = null;
		if (iddettaglio != null) {
			if (idind != null) {
				String query = "SELECT * FROM Contrattoindennita WHERE IDCONTRATTODETTAGLIO = " + iddettaglio + " AND IDINDENNITA = " + idind;
				SQLTemplate rawSelect =  new org.apache.cayenne.query.SQLTemplate(Contrattoindennita.class, query);
				List list = CayennePoConnection.performQuery(rawSelect);
				if (list != null) {
					if (list.size() > 0) {
						ci = (Contrattoindennita) list.get(0);
					}
				}
			}
		}
		return ci;
	}

	public static Contrattoindennita clone(Contrattodettaglio dettaglio_new, Contrattoindennita element) {
		// The new record gets a fresh id from create, not the source id; dettaglio_new must not be
		// null, since create then returns null and the setters below would fail.
		Contrattoindennita indennita = create(dettaglio_new);
		indennita.setToTipoindennita( element.getToTipoindennita() );
		indennita.setToFrequenza( element.getToFrequenza() );
		indennita.setToUnitamisura(element.getToUnitamisura());
		indennita.setDescrizione( element.getDescrizione() );
		indennita.setIdtipolavoratore2( element.getIdtipolavoratore2() );
		indennita.setImporto( element.getImporto() );
		indennita.setToBaseimponibile( element.getToBaseimponibile() );
		indennita.setPercentuale( element.getPercentuale() );
		indennita.setValidodal( element.getValidodal() );
		indennita.setValidoal( element.getValidoal() );
		indennita.setNote( element.getNote() );
		CayennePoConnection.myCommit(0);
		return indennita;
	}
	
	public String getDescrizione2o1() {
		String desc = getDescrizione2();
		// Falls back to the main description when the second one is null or empty.
		if (desc == null || StringUtils.isEmpty(desc)) {
			desc = getDescrizione();
		}
		return desc;
	}

}
