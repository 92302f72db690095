/*
 * Holds one contract detail row of the payroll database, along with the queries, creation, copying
 * and deletion that act on it. The searches build Cayenne SQLTemplate queries on
 * CONTRATTODETTAGLIO. All of them except the lookup by a single numeric key leave out rows whose
 * NASCOSTO flag is set. New rows get a key from getNewId and are committed at once through
 * CayennePoConnection. copy chains clone with cloning of the child tables, and the level amounts
 * are copied only on request. Deletion checks canDelete first, nulls out foreign keys that point
 * at the row, removes each dependent list, and only then deletes and commits the row itself. The
 * remaining instance methods read the holiday and Saturday options from the linked
 * Contrattofestivitaretrib record, and the unit-of-measure field.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattodettaglio;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Extends the generated _Contrattodettaglio persistent class, which supplies every getter and
 * setter used here on a detail. Keys that MathUtils.isInRange places between -1 and START_ID are
 * treated as protected by isEditabled. getNewId raises its first candidate above START_ID.
 */
public class Contrattodettaglio extends _Contrattodettaglio implements IDataObject {

	public static final int TUTTI_I_CONTRATTI = -1;

	/**
	 * Boundary between protected and user-created keys. getNewId raises its first candidate to at
	 * least START_ID + 1 (501), and isEditabled refuses any key in the range -1 to this value.
	 */
	private static final int START_ID = 500;
	
	public static final int ADDETTI_TROUPES = 1056;
	

	/**
	 * Each error kind carries a numeric key that does not follow declaration order: NESSUN_ERRORE
	 * has key 0, GENERICO 100 and NESSUN_CONTRATTO_ASSOCIATO_A_IMPRESA 1. Code that stores or
	 * compares errors should therefore use getKey rather than ordinal().
	 */
	public static enum ErroreContratto {
		CONTRATTO_SENZA_DIVISORI(2), CONTRATTO_IN_VIOLAZIONE_INTEGRITA(5), NESSUN_ERRORE(0), CONTRATTO_SENZA_LIVELLO(4), CONTRATTO_SENZA_IMPORTI(3), NESSUN_CONTRATTO_ASSOCIATO_A_IMPRESA(
				1), CONTRATTO_IN_VIOLAZIONE_INTEGRITA_CON_IMPRESA(6), GENERICO(100);

		private int key = 0;

		public int getKey() {
			return key;
		}

		ErroreContratto(int key) {
			this.key = key;
		}
	}

	/**
	 * Builds "id - descrizione" through toStringShort. It appends the CNEL contract, and then its
	 * sector, only when each link exists, so a detail with no CNEL contract prints only the short
	 * form.
	 */
	public String toString() {
		String str = toStringShort();

		CnelContratto contratto = this.getCnelContratto();
		if (contratto != null) {
			str += ", contratto " + contratto.toString();

			CnelSettore settore = contratto.getToCnelSettore();
			if (settore != null) {
				str += ", settore " + settore.toString();
			}
		}
		return str;
	}

	public String toStringShort() {
		return this.getIdcontrattodettaglio() + " - " + this.getDescrizione();
	}

	/**
	 * Returns null, not an empty list, when id is null or not positive. Otherwise it returns the
	 * query result: a list holding the row if it exists and its NASCOSTO is null or 0. The id is
	 * quoted and concatenated into the SQL text.
	 */
	public static List<Contrattodettaglio> searchFromId(Integer id) {
		List<Contrattodettaglio> list = null;
		if (id != null && id > 0) {
			String query = "SELECT * FROM CONTRATTODETTAGLIO";
			query += " WHERE IDCONTRATTODETTAGLIO = '" + id + "'";
			query += " AND (NASCOSTO IS NULL OR NASCOSTO = 0)";
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettaglio.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Case-insensitive substring search. desc is wrapped in % on both sides and bound as a
	 * parameter, so "metal" matches a description such as "Industria Metalmeccanica". A null or
	 * empty desc returns null without querying, and results are ordered by key.
	 */
	public static List<Contrattodettaglio> searchFromDescrizione(String desc) {
		List<Contrattodettaglio> list = null;
		if (StringUtils.isNotEmpty(desc)) {
			String query = "SELECT * FROM CONTRATTODETTAGLIO";
			query += " WHERE LOWER(DESCRIZIONE) LIKE LOWER(#bind($desc))";
			query += " AND (NASCOSTO IS NULL OR NASCOSTO = 0)";
			query += " ORDER BY IDCONTRATTODETTAGLIO";
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettaglio.class, query);
			rawSelect.setParameters(Collections.singletonMap("desc", "%" + desc + "%"));
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Lists every visible detail linked to a CNEL contract, ordered by key. Unlike the other
	 * searches it takes no argument and always runs the query.
	 */
	public static List<Contrattodettaglio> getAllFromCnel() {
		String query = "SELECT * FROM CONTRATTODETTAGLIO";
		query += " WHERE IDCNELCONTRATTO IS NOT NULL";
		query += " AND (NASCOSTO IS NULL OR NASCOSTO = 0)";
		query += " ORDER BY IDCONTRATTODETTAGLIO";
		SQLTemplate rawSelect = new SQLTemplate(Contrattodettaglio.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * Joins CNEL_CONTRATTO to keep only the visible details whose CNEL contract belongs to the
	 * given sector. A null sector returns null.
	 */
	public static List<Contrattodettaglio> getAllFromCnelSettore(CnelSettore settore) {
		List<Contrattodettaglio> result = null;
		if (settore != null) {
			String query = "SELECT CONTRATTODETTAGLIO.*";
			query += " FROM CONTRATTODETTAGLIO, CNEL_CONTRATTO";
			query += " WHERE CONTRATTODETTAGLIO.IDCNELCONTRATTO IS NOT NULL";
			query += " AND (CONTRATTODETTAGLIO.NASCOSTO IS NULL OR CONTRATTODETTAGLIO.NASCOSTO = 0)";
			query += " AND CONTRATTODETTAGLIO.IDCNELCONTRATTO = CNEL_CONTRATTO.IDCNELCONTRATTO";
			query += " AND CNEL_CONTRATTO.IDCNELSETTORE = '" + settore.getIdcnelsettore() + "'";
			query += " ORDER BY CONTRATTODETTAGLIO.IDCONTRATTODETTAGLIO";
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettaglio.class, query);
			result = CayennePoConnection.performQuery(rawSelect);
		}
		return result;
	}
	
	/**
	 * Filters on the detail's own IDCNELCONTRATTO column, so it finds only rows where that column
	 * is filled. create(CnelContratto) fills it alongside the relationship.
	 */
	public static List<Contrattodettaglio> getAllFromCnelContratto(CnelContratto contratto) {
		List<Contrattodettaglio> result = null;
		if (contratto != null) {
			String query = "SELECT * FROM CONTRATTODETTAGLIO";
			query += " WHERE IDCNELCONTRATTO = '" + contratto.getIdcnelcontratto() + "'";
			query += " AND (NASCOSTO IS NULL OR NASCOSTO = 0)";
			query += " ORDER BY IDCONTRATTODETTAGLIO";
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettaglio.class, query);
			result = CayennePoConnection.performQuery(rawSelect);
		}
		return result;
	}
	
	/**
	 * Matches the text against both the CONTRAENTIDATORIALI and CONTRAENTISINDACALI columns of the
	 * joined CNEL contract. The same %-wrapped bound value feeds both LIKE tests, so a hit in
	 * either column is enough. A null or empty text returns null.
	 */
	public static List<Contrattodettaglio> getAllFromCnelContraenti(String contraente) {
		List<Contrattodettaglio> result = null;
		if (StringUtils.isNotEmpty(contraente)) {
			String query = "SELECT CONTRATTODETTAGLIO.*";
			query += " FROM CONTRATTODETTAGLIO, CNEL_CONTRATTO";
			query += " WHERE CONTRATTODETTAGLIO.IDCNELCONTRATTO IS NOT NULL";
			query += " AND (CONTRATTODETTAGLIO.NASCOSTO IS NULL OR CONTRATTODETTAGLIO.NASCOSTO = 0)";
			query += " AND CONTRATTODETTAGLIO.IDCNELCONTRATTO = CNEL_CONTRATTO.IDCNELCONTRATTO";
			query += " AND ( LOWER (CNEL_CONTRATTO.CONTRAENTIDATORIALI) LIKE LOWER (#bind($contraente))";
			query += " OR LOWER (CNEL_CONTRATTO.CONTRAENTISINDACALI) LIKE LOWER (#bind($contraente)))";
			query += " ORDER BY CONTRATTODETTAGLIO.IDCONTRATTODETTAGLIO";
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettaglio.class, query);
			rawSelect.setParameters(Collections.singletonMap("contraente", "%" + contraente + "%"));
			result = CayennePoConnection.performQuery(rawSelect);
		}
		return result;
	}

	/**
	 * Returns the visible details tied to one INPS contract code; a null contract returns null.
	 */
	public static List<Contrattodettaglio> get(InpsContratto contratto) {
		List<Contrattodettaglio> list = null;
		if (contratto != null) {
			String idContratto = contratto.getIdinpscontratto();
			String query = "SELECT * FROM CONTRATTODETTAGLIO WHERE IDINPSCONTRATTO = '" + idContratto + "'";
			query += " AND (NASCOSTO IS NULL OR NASCOSTO = 0)";
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettaglio.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Unlike the searches, this lookup does not filter on NASCOSTO, so it also returns hidden
	 * rows. ListUtils.getFirst takes the first row of the key query, and a null id returns null.
	 */
	public static Contrattodettaglio get(Integer idDett) {
		Contrattodettaglio dettaglio = null;
		if (idDett != null) {
			String query = "SELECT * FROM CONTRATTODETTAGLIO WHERE IDCONTRATTODETTAGLIO = " + idDett;
			SQLTemplate rawSelect = new SQLTemplate(Contrattodettaglio.class, query);
			dettaglio = ListUtils.getFirst(CayennePoConnection.performQuery(rawSelect));
		}
		return dettaglio;
	}

	/**
	 * Creates a detail bound only to the INPS contract, with a fresh key from getNewId and custom
	 * set to Consts.SHORT_TRUE, and commits it at once. clone still relies on it, so copy depends
	 * on this method. If setting the fields throws, the error is shown and the commit below still
	 * runs.
	 */
	@Deprecated
	public static Contrattodettaglio create(InpsContratto contratto) {
		Contrattodettaglio dettaglio = null;
		if (contratto != null) {
			dettaglio = CayennePoConnection.getDataContext().newObject(Contrattodettaglio.class);
			if (dettaglio != null) {
				try {
					Integer id = Contrattodettaglio.getNewId();
					dettaglio.setIdcontrattodettaglio(id);
					dettaglio.setToInpsContratto(contratto);
					dettaglio.setCustom(Consts.SHORT_TRUE);
				} catch (Exception ex) {
					ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
				}
				CayennePoConnection.myCommit(0);
			}
		}
		return dettaglio;
	}

	/**
	 * Creates a detail for a CNEL contract and commits it at once. It sets both the relationships
	 * and the raw IDCNELCONTRATTO and IDINPSCONTRATTO columns, which column-based queries such as
	 * getAllFromCnelContratto filter on.
	 */
	public static Contrattodettaglio create(CnelContratto cnelContratto) {
		Contrattodettaglio dettaglio = null;
		if (cnelContratto != null) {
			dettaglio = CayennePoConnection.getDataContext().newObject(Contrattodettaglio.class);
			if (dettaglio != null) {
				try {
					Integer id = Contrattodettaglio.getNewId();
					dettaglio.setIdcontrattodettaglio(id);
					dettaglio.setToCnelContratto(cnelContratto);
					dettaglio.setIdcnelcontratto(cnelContratto.getIdcnelcontratto());
					dettaglio.setCustom(Consts.SHORT_TRUE);
					InpsContratto inpsContr = null;

					// The INPS contract comes from the CNEL-to-INPS mapping when one exists.
					// Otherwise the row fetched with key "-1" is used. If that lookup also yields
					// null, the next lines throw and the catch below reports the error.
					CnelcontrattoInpscontratto cnelInpsContr = CnelcontrattoInpscontratto.get(cnelContratto);
					if (cnelInpsContr != null) {
						inpsContr = cnelInpsContr.getToInpsContratto();
					}

					if (inpsContr == null) {
						inpsContr = InpsContratto.get("-1");
					}
					dettaglio.setToInpsContratto(inpsContr);
					dettaglio.setIdinpscontratto(inpsContr.getIdinpscontratto());
				} catch (Exception ex) {
					ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
				}
				// The commit sits outside the try, so a partly filled detail is still saved after
				// an exception, and the caller receives that object rather than null.
				CayennePoConnection.myCommit(0);
			}
		}
		return dettaglio;
	}

	/**
	 * Removes a detail together with all its dependent rows and returns the accumulated results. A
	 * null argument returns an empty DbResults, and nothing is changed unless every check before
	 * each stage is OK.
	 */
	public static DbResults delete(Contrattodettaglio dettaglio) {
		DbResults results = new DbResults();
		if (dettaglio != null) {
			// canDelete refuses details that isEditabled protects, and details referenced by any
			// POSIZIONESUBORDINATO row.
			DbResults resultsDett = Contrattodettaglio.canDelete(dettaglio);
			results.add(resultsDett);
			if (results.isOk()) {
				// References in PROFILOLAVORATORE and SUBORDINATO are set to NULL before the child
				// lists are read and deleted. After this, those tables no longer point at this
				// detail, nor (for profiles) at its coefficient, rateo and ferie keys.
				Contrattodettaglio.aggiornaProfiloLavOnDelete(dettaglio);
				Contrattodettaglio.aggiornaSubOnDelete(dettaglio);
				// Every dependent list is read up front, before any delete runs. Some come from
				// the relationship arrays on the object and others from fresh queries by detail
				// key.
				List<Contrattocoefficiente> l1 = dettaglio.getCoefficienteArray();
				List<Contrattoferie> l2 = dettaglio.getFerieArray();
				List<Contrattodettagliolivellovoce> l3 = Contrattodettagliolivellovoce.getAll(dettaglio);
				List<Contrattodettagliolivello> l4 = dettaglio.getContrattodettagliolivelloArray();
				List<Contrattodettagliovoce> l5 = dettaglio.getContrattodettagliovoceArray();
				List<Contrattoscatto> l6 = dettaglio.getScattoArray();
				List<Contrattoindennita> l8 = dettaglio.getContrattoindennitaArray();
				List<Contrattomaggiorazione> l9 = dettaglio.getLavstraordinarioArray();
				List<Elementobaseimponibile> l10 = dettaglio.getBaseimpArray();
				List<Contrattoorario> l11 = Contrattoorario.getAll(dettaglio);
				List<Contrattonota> l12 = Contrattonota.getAll(dettaglio);
				List<ContrattodettElemento> l13 = ContrattodettElemento.getList(dettaglio);
				List<Contrattoanzianita> l14 = Contrattoanzianita.getList(dettaglio);
				List<Contrattorateovalore> l15 = Contrattorateovalore.getList(dettaglio);
				List<Contrattorateo> l16 = Contrattorateo.getList(dettaglio);
				
				// Coefficients go first through their own deleteList. If that fails, none of the
				// other lists is touched and the detail stays.
				DbResults rCoeff = Contrattocoefficiente.deleteList(l1);
				results.add(rCoeff);
				if(results.isOk()){
					// These deletions all run regardless of each other's outcome. The checks below
					// then turn each failure into a message naming its step number (2 to 16, with
					// no step 7) and ending in " in cd".
					DbResults r2 = CayennePoConnection.deleteObjects(l2);
					DbResults r3 = CayennePoConnection.deleteObjects(l3);
					DbResults r4 = CayennePoConnection.deleteObjects(l4);
					DbResults r5 = CayennePoConnection.deleteObjects(l5);
					DbResults r6 = CayennePoConnection.deleteObjects(l6);
					DbResults r8 = CayennePoConnection.deleteObjects(l8);
					DbResults r9 = CayennePoConnection.deleteObjects(l9);
					DbResults r10 = CayennePoConnection.deleteObjects(l10);
					DbResults r11 = CayennePoConnection.deleteObjects(l11);
					DbResults r12 = CayennePoConnection.deleteObjects(l12);
					DbResults r13 = CayennePoConnection.deleteObjects(l13);
					DbResults r14 = CayennePoConnection.deleteObjects(l14);
					DbResults r15 = CayennePoConnection.deleteObjects(l15);
					DbResults r16 = CayennePoConnection.deleteObjects(l16);
					
					String str = null;
					String other = " in cd";
					if (!r2.isOk()){
						str = "errore su conferma eliminazione al passo 2" + other;
						DbResult r2more= new DbResult(false, str);
						results.add(r2more);
					}
					if (!r3.isOk()){
						str = "errore su conferma eliminazione al passo 3" + other;
						DbResult r3more = new DbResult(false, str);
						results.add(r3more);
					}
					if (!r4.isOk()){
						str = "errore su conferma eliminazione al passo 4" + other;
						DbResult r4more = new DbResult(false, str);
						results.add(r4more);
					}
					if (!r5.isOk()){
						str = "errore su conferma eliminazione al passo 5" + other;
						DbResult r5more = new DbResult(false, str);
						results.add(r5more);
					}
					if (!r6.isOk()){
						str = "errore su conferma eliminazione al passo 6" + other;
						DbResult r6more = new DbResult(false, str);
						results.add(r6more);
					}
					if (!r8.isOk()){
						str = "errore su conferma eliminazione al passo 8" + other;
						DbResult r8more = new DbResult(false, str);
						results.add(r8more);
					}
					if (!r9.isOk()){
						str = "errore su conferma eliminazione al passo 9" + other;
						DbResult r9more = new DbResult(false, str);
						results.add(r9more);
					}
					if (!r10.isOk()){
						str = "errore su conferma eliminazione al passo 10" + other;
						DbResult r10more = new DbResult(false, str);
						results.add(r10more);
					}
					if (!r11.isOk()){
						str = "errore su conferma eliminazione al passo 11" + other;
						DbResult r11more = new DbResult(false, str);
						results.add(r11more);
					}
					if (!r12.isOk()){
						str = "errore su conferma eliminazione al passo 12" + other;
						DbResult r12more = new DbResult(false, str);
						results.add(r12more);
					}
					if (!r13.isOk()){
						str = "errore su conferma eliminazione al passo 13" + other;
						DbResult r13more = new DbResult(false, str);
						results.add(r13more);
					}
					if (!r14.isOk()){
						str = "errore su conferma eliminazione al passo 14" + other;
						DbResult r14more = new DbResult(false, str);
						results.add(r14more);
					}
					if (!r15.isOk()){
						str = "errore su conferma eliminazione al passo 15" + other;
						DbResult r14more = new DbResult(false, str);
						results.add(r14more);
					}
					if (!r16.isOk()){
						str = "errore su conferma eliminazione al passo 16" + other;
						DbResult r14more = new DbResult(false, str);
						results.add(r14more);
					}
					// The detail row itself is deleted and committed only when the coefficients
					// and every other list succeeded. The commit result is added as well, so a
					// failed commit also makes the whole result not OK.
					if(results.isOk()){
						CayennePoConnection.getDataContext().deleteObject(dettaglio);
						results.add(CayennePoConnection.myCommit(0));
					}
				}
			}
		}
		return results;
	}

	/**
	 * Picks a key for a new detail from two key ranges. The first query's result is raised to at
	 * least START_ID + 1, so a result of 300 becomes 501. When the second query, over keys from
	 * 1200 up, yields more than 2, the smaller candidate wins: 620 and 1305 give 620. Otherwise
	 * the first candidate is used unchanged. How each MAX becomes a candidate is decided by
	 * SqlManager.getNewId.
	 */
	private static Integer getNewId() {
		Integer id = null;
		int start_from = START_ID;
		String fieldname = "IdContrattodettaglio";
		String tablename = "Contrattodettaglio";
		String query = "SELECT MAX(" + fieldname + ") FROM " + tablename + " WHERE " + fieldname + " < 1000";
		Integer newId = SqlManager.getNewId(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), query);
		newId = MathUtils.getMax(start_from + 1, newId);

		String query2 = "SELECT MAX(" + fieldname + ") FROM " + tablename + " WHERE " + fieldname + " >= 1200";
		Integer newId2 = SqlManager.getNewId(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), query2);
		// newId2 is unboxed here, so SqlManager.getNewId must return a non-null value for the
		// second query.
		if (newId2 > 2) {
			id = MathUtils.getMin(newId, newId2);
		} else {
			id = newId;
		}
		return id;
	}

	/**
	 * Passes the detail's non-editable state to addReadOnly. Only when the result is still OK does
	 * it look for POSIZIONESUBORDINATO rows using the detail. If any exist, it adds a failure
	 * listing those workers' surnames. A null detail gives an empty result.
	 */
	public static DbResults canDelete(Contrattodettaglio dettaglio) {
		DbResults results = new DbResults();
		if (dettaglio != null) {
			results.addReadOnly(!dettaglio.isEditabled());
			if (results.isOk()) {
				String query1 = "SELECT * FROM POSIZIONESUBORDINATO WHERE IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio();
				SQLTemplate rawSelect1 = new SQLTemplate(Posizionesubordinato.class, query1);
				List<Posizionesubordinato> list1 = CayennePoConnection.performQuery(rawSelect1);
				boolean b1 = DataObjectListUtils.isNotEmpty(list1);
				DbResult r = null;
				String str = null;
				if (b1) {
					str = "l'elemento è utilizzato nelle seguenti posizioni di lavoro:";
					str += Consts.NEW_LINE + Posizionesubordinato.getCognomiLavoratoriList(list1);
					r = new DbResult(false, str);
					results.add(r);
				}
			}
		}
		return results;
	}

	/**
	 * These NoCache getters query the child table by IDCONTRATTODETTAGLIO on every call, unlike
	 * relationship getters such as getScattoArray that delete reads from the object.
	 */
	public List<Contrattocoefficiente> getCoefficientiArrayNoCache() {
		return Contrattocoefficiente.getAll(this);
	}

	public List<Contrattoscatto> getScattiArrayNoCache() {
		String query = "SELECT * FROM CONTRATTOSCATTO WHERE IDCONTRATTODETTAGLIO = " + this.getIdcontrattodettaglio();
		SQLTemplate rawSelect = new SQLTemplate(Contrattoscatto.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	public List<Contrattomaggiorazione> getStraordinariArrayNoCache() {
		String query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE IDCONTRATTODETTAGLIO = " + this.getIdcontrattodettaglio();
		SQLTemplate rawSelect = new SQLTemplate(Contrattomaggiorazione.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	public List<Contrattorateo> getContrattorateoArrayNoCache() {
		String query = "SELECT * FROM CONTRATTORATEO WHERE IDCONTRATTODETTAGLIO = " + this.getIdcontrattodettaglio();
		SQLTemplate rawSelect = new SQLTemplate(Contrattorateo.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	public List<Contrattoanzianita> getContrattoanzianitaArrayNoCache() {
		String query = "SELECT * FROM CONTRATTOANZIANITA WHERE IDCONTRATTODETTAGLIO = " + this.getIdcontrattodettaglio();
		SQLTemplate rawSelect = new SQLTemplate(Contrattoanzianita.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	public List<ContrattoFestivita> getContrattoFestivitaArrayNoCache() {
		String query = "SELECT * FROM CONTRATTO_FESTIVITA WHERE IDCONTRATTODETTAGLIO = " + this.getIdcontrattodettaglio();
		SQLTemplate rawSelect = new SQLTemplate(ContrattoFestivita.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	/**
	 * Makes a new detail from this one, clones its child rows onto it, commits once and shows a
	 * completion message. A child row that fails to clone is printed and skipped, so the copy can
	 * be partial. The method returns null only when the detail row itself cannot be cloned.
	 */
	public Contrattodettaglio copy() {		
		int records = 0;
		
		Contrattodettaglio dettNew = null;
		
		try {
			// If cloning the record itself fails, the error is reported and null is returned
			// without cloning any child rows.
			dettNew = clone(this);
			records++;
		} catch (Exception e1) {
			ErrorHandler.handleException(e1, Consts.SHOW_ERROR);
			return null;
		}
		
		// Children are read from this detail and cloned in a fixed order: levels, voci,
		// coefficients, elements, maggiorazioni, indennità, orari, anzianità and ratei. The level
		// amounts come last, and only after confirmation.
		List<Contrattodettagliolivello> list1 = Contrattodettagliolivello.getAll(this);
		if (ListUtils.isNotEmpty(list1)) {
			for (Contrattodettagliolivello element : list1) {
				try {
					Contrattodettagliolivello.clone(dettNew, element);
					records++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		List<Contrattodettagliovoce> list2 = Contrattodettagliovoce.getAll(this);
		if (ListUtils.isNotEmpty(list2)) {
			for (Contrattodettagliovoce element : list2) {
				try {
					Contrattodettagliovoce.clone(dettNew, element);
					records++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		List<Contrattocoefficiente> list5 = Contrattocoefficiente.getAll(this);
		if (ListUtils.isNotEmpty(list5)) {
			for (Contrattocoefficiente coeff : list5) {
				try {
					Contrattocoefficiente.clone(dettNew, coeff);
					records++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		List<ContrattodettElemento> list6 = ContrattodettElemento.getList(this);
		if (ListUtils.isNotEmpty(list6)) {
			for (ContrattodettElemento element : list6) {
				try {
					ContrattodettElemento.clone(dettNew, element);
					records++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		List<Contrattomaggiorazione> list7 = Contrattomaggiorazione.getList(this);
		if (ListUtils.isNotEmpty(list7)) {
			for (Contrattomaggiorazione element : list7) {
				try {
					Contrattomaggiorazione.clone(dettNew, element);
					records++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		List<Contrattoindennita> list8 = Contrattoindennita.getList(this);
        // This list and list15 are only null-checked, not tested for emptiness; an empty list
        // simply skips its loop.
        if (list8 != null) {
            for (Iterator iter8 = list8.iterator(); iter8.hasNext(); ) {
                try {
                	Contrattoindennita element = (Contrattoindennita) iter8.next();
                	Contrattoindennita.clone(dettNew, element);
                    records++;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        List<Contrattoorario> list11 = Contrattoorario.getAll(this);
        if (ListUtils.isNotEmpty(list11)) {
            for (Contrattoorario element : list11) {
                try {
                    Contrattoorario.clone(dettNew, element);
                    records++;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        List<Contrattoanzianita> list13 = Contrattoanzianita.getList(this);
		if (ListUtils.isNotEmpty(list13)) {
			for (Contrattoanzianita element : list13) {
				try {
					Contrattoanzianita.clone(dettNew, element);
					records++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		List<Contrattorateo> list15 = Contrattorateo.getList(this, false);
        if (list15 != null) {
            for (Iterator iter15 = list15.iterator(); iter15.hasNext(); ) {
                try {
                	Contrattorateo element = (Contrattorateo) iter15.next();
                	Contrattorateo.clone(dettNew, element);
                    records++;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        		
		// The key shown was already committed by clone, so the new detail exists even if the user
		// declines copying the level amounts.
		String question = "Il nuovo dettaglio avrà il codice " + dettNew.getIdcontrattodettaglio();
		question += Consts.NEW_LINE + "Vuoi clonare anche gli importi contrattuali per tutti i livelli ?";
		boolean bConfirmed = Global.showConfirm(question);
		if(bConfirmed){
			List<Contrattodettagliolivellovoce> list14 = Contrattodettagliolivellovoce.getAll(this);
			if (list14 != null) {
				Iterator iter14 = list14.iterator();
				while (iter14.hasNext()) {
					try {
						Contrattodettagliolivellovoce element = (Contrattodettagliolivellovoce) iter14.next();
						Contrattodettagliolivellovoce.clone(dettNew, element);
						records++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// This single commit saves every cloned child row. The detail row itself was committed
		// earlier inside clone and create.
		CayennePoConnection.myCommit(0);

		// The message appears even when some child clones failed, because those errors went only
		// to the stack trace.
		it.galrodor.swing.Global.showInfo("Operazione completata " + Consts.NEW_LINE + "Nuovo dettaglio creato " + dettNew);

		return dettNew;
	}
	
	/**
	 * Copies the scalar settings of a detail onto a new row made by the deprecated
	 * create(InpsContratto), which has already assigned a key and committed. custom is set to
	 * Consts.SHORT_UNO instead of being copied, and the CNEL contract link is not among the copied
	 * fields. The copy is committed again before returning.
	 */
	private static Contrattodettaglio clone(Contrattodettaglio dettaglio) {
		InpsContratto contratto = dettaglio.getToInpsContratto();
		Contrattodettaglio dettaglio2 = create(contratto);

		Short bancaore = dettaglio.getBancaore();
		Short contingenza = dettaglio.getContingenza();
		Short custom = Consts.SHORT_UNO;
		String descrizione = dettaglio.getDescrizione();
		BigDecimal edr = dettaglio.getEdr();
		Short idunitamisura = dettaglio.getIdunitamisura();
		String idinpscontratto = dettaglio.getIdinpscontratto();
		Short istitutoscatti = dettaglio.getIstitutoscatti();
		Short quattordicesimagiorno = dettaglio.getQuattordicesimagiorno();
		Short quattordicesimamese = dettaglio.getQuattordicesimamese();
		BigDecimal integrazcongedomatr = dettaglio.getIntegrazcongedomatr();
		Short scattinumero = dettaglio.getScattinumero();
		Short scattimese = dettaglio.getScattimese();
		BigDecimal straordinarilimiteoreanno = dettaglio.getStraordinarilimiteoreanno();
		BigDecimal straordinarilimiteoregiorno = dettaglio.getStraordinarilimiteoregiorno();
		BigDecimal straordinarilimiteoremese = dettaglio.getStraordinarilimiteoremese();
		BigDecimal straordinarilimiteoresettimana = dettaglio.getStraordinarilimiteoresettimana();
		Short tredicesimagiorno = dettaglio.getTredicesimagiorno();
		Short tredicesimamese = dettaglio.getTredicesimamese();
		InpsContratto toInpsContratto = dettaglio.getToInpsContratto();
		Unitamisura toUnitamisura = dettaglio.getToUnitamisura();

		dettaglio2.setBancaore(bancaore);
		dettaglio2.setContingenza(contingenza);
		dettaglio2.setCustom(custom);
		dettaglio2.setDescrizione(descrizione);
		dettaglio2.setEdr(edr);
		dettaglio2.setIdinpscontratto(idinpscontratto);
		dettaglio2.setIdunitamisura(idunitamisura);
		dettaglio2.setIntegrazcongedomatr(integrazcongedomatr);
		dettaglio2.setIstitutoscatti(istitutoscatti);
		dettaglio2.setQuattordicesimagiorno(quattordicesimagiorno);
		dettaglio2.setQuattordicesimamese(quattordicesimamese);
		dettaglio2.setScattinumero(scattinumero);
		dettaglio2.setScattimese(scattimese);
		dettaglio2.setStraordinarilimiteoreanno(straordinarilimiteoreanno);
		dettaglio2.setStraordinarilimiteoregiorno(straordinarilimiteoregiorno);
		dettaglio2.setStraordinarilimiteoremese(straordinarilimiteoremese);
		dettaglio2.setStraordinarilimiteoresettimana(straordinarilimiteoresettimana);
		dettaglio2.setTredicesimagiorno(tredicesimagiorno);
		dettaglio2.setTredicesimamese(tredicesimamese);
		dettaglio2.setToInpsContratto(toInpsContratto);
		dettaglio2.setToUnitamisura(toUnitamisura);
		CayennePoConnection.myCommit(0);
		return dettaglio2;
	}

	/**
	 * True only when IDINPSCONTRATTO equals "208". equals is called on the stored value, so that
	 * value must be non-null.
	 */
	public boolean isLavoroDomestico() {
		boolean b = false;
		String id = this.getIdinpscontratto();
		if (id.equals("208")) {
			b = true;
		}
		return b;
	}

	/**
	 * Values of the general option stored in Contrattofestivitaretrib. Only NON_CALCOLARE (-1) is
	 * tested, by isNonCalcolareFestivitaDiLegge, so any other stored value, or null, counts as
	 * calculating.
	 */
	public static enum OpzioneGlobale {
		CALCOLARE(1), NON_CALCOLARE(-1);

		private int id = 0;

		OpzioneGlobale(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public Short getIdAsShort() {
			return Conversion.toShort(id);
		}

	}

	/**
	 * Values stored in opzionefestsopp. In isCalcolareFestivitaSoppresse, NOV_4 (4) is consulted
	 * only for the 4 November holiday, while RETRIBUIRE_ALL and NON_RETRIBUIRE are consulted only
	 * for the other holidays.
	 */
	public static enum OpzioneFestSopp {
		 RETRIBUIRE_ALL(1), NON_RETRIBUIRE(-1), NOV_4(4);

		private int id = 0;

		OpzioneFestSopp(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public Short getIdAsShort() {
			return Conversion.toShort(id);
		}
	}
	
	/**
	 * Ids are the stored opzionesabato values and are not consecutive, so map them with getId and
	 * getForId rather than ordinal.
	 */
	public static enum OpzioneSabato {
		TRATT_DOMENICALE(9), RETRIB_8H(3), RETRIB_667H(2), DEFAULT(1);

		private int id = 0;

		OpzioneSabato(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public Short getIdAsShort() {
			return Conversion.toShort(id);
		}

		/**
		 * Maps a stored id back to its option. Any unknown id, for example 5, falls back to
		 * DEFAULT rather than null.
		 */
		public static OpzioneSabato getForId(int id) {
			OpzioneSabato opzione = null;
			switch (id) {
			case 1:
				opzione = OpzioneSabato.DEFAULT;
				break;
			case 2:
				opzione = OpzioneSabato.RETRIB_667H;
				break;
			case 3:
				opzione = OpzioneSabato.RETRIB_8H;
				break;
			case 9:
				opzione = OpzioneSabato.TRATT_DOMENICALE;
				break;	
			default:
				opzione = OpzioneSabato.DEFAULT;
				break;
			}
			return opzione;
		}

	}

	/**
	 * Returns DEFAULT when this detail has no Contrattofestivitaretrib or its Saturday option is
	 * null. Otherwise it returns the stored value mapped through getForId.
	 */
	public OpzioneSabato getOpzioneSabato() {
		OpzioneSabato opt = OpzioneSabato.DEFAULT;
		Contrattofestivitaretrib cfr = Contrattofestivitaretrib.get(this);
		if (cfr != null) {
			Short s = cfr.getOpzionesabato();
			if (s != null) {
				opt = OpzioneSabato.getForId(s.intValue());
			}
		}
		return opt;

	}

	/**
	 * Compares the stored value directly with TRATT_DOMENICALE's id (9), so the result matches
	 * getOpzioneSabato() == TRATT_DOMENICALE.
	 */
	public boolean isEstensioneAlSabatoDellaFestDomenicale() {
		boolean b = false;
		Contrattofestivitaretrib cfr = Contrattofestivitaretrib.get(this);
		if (cfr != null) {
			Short s = cfr.getOpzionesabato();
			if (s != null && (s.intValue() == OpzioneSabato.TRATT_DOMENICALE.getId())) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Decides whether holiday f is calculated for a position. For 4 November, positions whose
	 * isOti() is true always get true; other positions get true only when opzionefestsopp is 4.
	 * For every other holiday, 1 gives true, while any other value, a null value or a missing
	 * record gives false. f must be non-null, and posSub must be too when f is 4 November.
	 * Example: stored 1, f on 4 November, non-OTI position gives false.
	 */
	public boolean isCalcolareFestivitaSoppresse(Posizionesubordinato posSub, Festivita f) {
		boolean b = false;
		Contrattofestivitaretrib cfr = Contrattofestivitaretrib.get(this);
		if (f.is4Novembre()) {
			if (posSub.isOti()) {
				b = true;
			}
			else{
				b = false;
				if(cfr != null){
					Short s = cfr.getOpzionefestsopp();
					if (s != null) {
						if (s.intValue() == OpzioneFestSopp.NOV_4.getId()) {
							b = true;
						}
						else{
							b = false;
						}
					}
				}
			}
		} 
		else {
			if (cfr != null) {
				Short s = cfr.getOpzionefestsopp();
				if (s != null) {
					if (s.intValue() == OpzioneFestSopp.RETRIBUIRE_ALL.getId()) {
						b = true;
					} else if (s.intValue() == OpzioneFestSopp.NON_RETRIBUIRE.getId()) {
						b = false;
					}
				}
			}
		}
		return b;
	}
	
	/**
	 * True only when the stored general option equals -1. With no record, or a null value, it
	 * returns false.
	 */
	public boolean isNonCalcolareFestivitaDiLegge() {
		boolean b = false;
		Contrattofestivitaretrib cfr = Contrattofestivitaretrib.get(this);

		if (cfr != null) {
			Short s = cfr.getOpzione();
			if (s != null && (s.intValue() == OpzioneGlobale.NON_CALCOLARE.getId())) {
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * Negation of the method above, so a detail with no Contrattofestivitaretrib does calculate
	 * legal holidays.
	 */
	public boolean isCalcolareFestivitaDiLegge() {
		return !isNonCalcolareFestivitaDiLegge();
	}

	/**
	 * In debug mode every detail is editable. Otherwise a null custom field makes the detail
	 * editable. With custom set, a key in the protected range is read-only, and any other key
	 * needs custom equal to 1. Examples: key 620 with custom 1 is editable, while key 620 with
	 * custom 0 is not.
	 */
	public boolean isEditabled() {

		if (it.galrodor.swing.beans.Config.isDebug()) {
			return true;
		}

		Short s = this.getCustom();
		if (s != null) {
			// The key-range check comes before the custom value, so key 450 stays read-only even
			// when custom is 1.
			boolean notEditable = MathUtils.isInRange(this.getIdcontrattodettaglio(), -1, START_ID);
			if (notEditable) {
				return false;
			}
			if (s.intValue() != 1) { // Se è 1 allora è editabile
				return false;
			}
		}

		return true;
	}

	/**
	 * True when the position is non-null and linked to a detail; the detail's own contents are not
	 * checked.
	 */
	public static boolean isValid(Posizionesubordinato pos_sub) {
		boolean b = false;
		if (pos_sub != null) {
			Contrattodettaglio dett = pos_sub.getToContrattodettaglio();
			if (dett != null) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Compares the stored unit-of-measure id with idum. A null unit gives false for every idum;
	 * the three helpers below fix idum to 1, 2 and 4.
	 */
	public boolean isEspressoIn(int idum) {
		boolean b = false;
		Short id_unitamisura_contratto = this.getIdunitamisura();
		if (id_unitamisura_contratto != null && id_unitamisura_contratto.intValue() == idum) {
			b = true;
		}
		return b;
	}

	public boolean isEspressoAOre() {
		return isEspressoIn(1);
	}

	public boolean isEspressoAGiorni() {
		return isEspressoIn(2);
	}

	public boolean isEspressoAMese() {
		return isEspressoIn(4);
	}

	/**
	 * These public helpers clear references to a child row about to be removed by setting the
	 * matching column to NULL in the referring table. Each returns the update counts of the first
	 * update in Cayenne's response, or null when its argument is null.
	 */
	public static int[] aggiornaProfilolavOnDelete(Contrattoferie ferie) {

		int[] updateCounts = null;
		if (ferie != null) {
			Short idferie = ferie.getIdferie();
			String query = "UPDATE PROFILOLAVORATORE SET IDFERIE = NULL WHERE IDFERIE = " + idferie;
			SQLTemplate updateQuery = new SQLTemplate(Profilolavoratore.class, query);
			updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return updateCounts;
	}

	public static int[] aggiornaProfilolavOnDelete(Orario orario) {

		int[] updateCounts = null;
		if (orario != null) {
			Integer idorario = orario.getIdorario();
			String query = "UPDATE PROFILOLAVORATORE SET IDORARIO = NULL WHERE IDORARIO = " + idorario;
			SQLTemplate updateQuery = new SQLTemplate(Profilolavoratore.class, query);
			updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return updateCounts;
	}

	public static int[] aggiornaPosizioneLavOnDelete(Orario orario) {

		int[] updateCounts = null;
		if (orario != null) {
			Integer idorario = orario.getIdorario();
			String query = "UPDATE POSIZIONELAVORATORE SET IDORARIO = NULL WHERE IDORARIO = " + idorario;
			SQLTemplate updateQuery = new SQLTemplate(Posizionelavoratore.class, query);
			updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return updateCounts;
	}

	/**
	 * Clears the detail, coefficient, rateo and ferie keys on every PROFILOLAVORATORE row that
	 * uses this detail. delete calls it before removing any child.
	 */
	private static int[] aggiornaProfiloLavOnDelete(Contrattodettaglio dettaglio) {
		int[] updateCounts = null;
		if (dettaglio != null) {
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "UPDATE PROFILOLAVORATORE SET IDCONTRATTODETTAGLIO = NULL,  IDCOEFFICIENTE = NULL, IDRATEO = NULL, IDFERIE = NULL WHERE IDCONTRATTODETTAGLIO = " + iddettaglio;
			SQLTemplate updateQuery = new SQLTemplate(Profilolavoratore.class, query);
			updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return updateCounts;
	}

	/**
	 * Clears the detail key together with the level key on every SUBORDINATO using the detail, so
	 * no subordinate keeps a level of the removed detail.
	 */
	private static int[] aggiornaSubOnDelete(Contrattodettaglio dettaglio) {
		int[] updateCounts = null;
		if (dettaglio != null) {
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "UPDATE SUBORDINATO SET IDCONTRATTODETTAGLIO = NULL, IDLIVELLO = NULL WHERE IDCONTRATTODETTAGLIO = " + iddettaglio;
			SQLTemplate updateQuery = new SQLTemplate(Subordinato.class, query);
			updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return updateCounts;
	}

	/**
	 * Clears IDRATEO only on profiles; aggiornaPosizioneSubOnDelete does the same on
	 * POSIZIONESUBORDINATO.
	 */
	public static int[] aggiornaProfilolavOnDelete(Contrattorateo rateo) {
		DbResults results = new DbResults();
		int[] updateCounts = null;
		if(rateo != null){
			Short idrateo = rateo.getIdrateo();
			String query = "UPDATE PROFILOLAVORATORE SET IDRATEO = NULL WHERE IDRATEO = " + idrateo;
			SQLTemplate updateQuery = new SQLTemplate(Profilolavoratore.class, query);
			updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return updateCounts;
	}
	
	public static int[] aggiornaPosizioneSubOnDelete(Contrattorateo rateo) {
		int[] updateCounts = null;
		if(rateo != null){
			Short idrateo = rateo.getIdrateo();
			String query = "UPDATE POSIZIONESUBORDINATO SET IDRATEO = NULL WHERE IDRATEO = " + idrateo;
			SQLTemplate updateQuery = new SQLTemplate(Posizionesubordinato.class, query);
			updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return updateCounts;
	}
	
	/**
	 * Same pattern for coefficients: every profile holding this IDCOEFFICIENTE has it set to NULL.
	 */
	public static int[] aggiornaProfilolavOnDelete(Contrattocoefficiente coeff) {
		DbResults results = new DbResults();
		int[] updateCounts = null;
		if(coeff != null){
			Short idcoef = coeff.getIdcoefficiente();
			String query = "UPDATE PROFILOLAVORATORE SET IDCOEFFICIENTE = NULL WHERE IDCOEFFICIENTE = " + idcoef;
			SQLTemplate updateQuery = new SQLTemplate(Profilolavoratore.class, query);
			updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return updateCounts;
	}
	
	public static int[] aggiornaPosizioneSubOnDelete(Contrattoferie ferie) {
		int[] updateCounts = null;
		if(ferie != null){
			Short idferie = ferie.getIdferie();
			String query = "UPDATE POSIZIONESUBORDINATO SET IDFERIE = NULL WHERE IDFERIE = " + idferie;
			SQLTemplate updateQuery = new SQLTemplate(Posizionesubordinato.class, query);
			updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return updateCounts;
	}
	
	/**
	 * Like isEditabled, but it also shows the user a warning asking them to create a new detail
	 * first. Callers should stop when it returns false.
	 */
	public boolean checkEditable(){
		boolean b = isEditabled();
		if(!b){
			String msg = "Impossibile continuare poichè i dati sono protetti da scrittura." + Consts.NEW_LINE + "Occorre prima creare un nuovo dettaglio per il contratto selezionato";
			it.galrodor.paghe.logic.Global.showWarning(msg);
		}
		return b;
	}
	
	/**
	 * Null when the detail has no CNEL contract; otherwise that contract's sector, which may
	 * itself be null.
	 */
	public CnelSettore getCnelSettore(){
		CnelSettore cnelSettore = null;
		CnelContratto cnelContratto = getCnelContratto();
		if (cnelContratto != null) {
			cnelSettore = cnelContratto.getToCnelSettore();
		}
		return cnelSettore;
	}

	/**
	 * Joins the two contracting-party columns with one space, skipping empty ones. Returns "" when
	 * there is no CNEL contract or both are empty. For example, "A" and "B" give "A B", and only
	 * "B" gives "B".
	 */
	public String getStrContraenti() {
		String str = "";
		CnelContratto cnelContratto = getCnelContratto();
		if (cnelContratto != null) {
			String contrDat = cnelContratto.getContraentidatoriali();
			if (StringUtils.isNotEmpty(contrDat)) {
				str = contrDat;
			}
			String contrSind = cnelContratto.getContraentisindacali();
			if (StringUtils.isNotEmpty(contrSind)) {
				if(StringUtils.isNotEmpty(str)){
					str += " ";
				}
				str += contrSind;
			}
		}
		return str;

	}
	
	/**
	 * Resolves the CNEL contract through CnelContratto.getContrattoSenzaVerificaDellaValidita.
	 * toString, getCnelSettore and getStrContraenti all go through this method.
	 */
	public CnelContratto getCnelContratto() {
		return CnelContratto.getContrattoSenzaVerificaDellaValidita(this);
	}

}
