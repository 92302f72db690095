/*
 * Represents the surcharge rows of a contract detail, such as overtime or night work. Static
 * helpers create, clone, delete and look these rows up with raw SQL on CONTRATTOMAGGIORAZIONE
 * through the shared Cayenne data context. Rows with non-positive ids are reserved: lookups reach
 * them without a detail filter, and positive ids are scoped to one contract detail. create and
 * clone commit through CayennePoConnection.myCommit, delete is guarded by canDelete, and several
 * finders match rows by element type and description text.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Contrattomaggiorazione;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Contrattomaggiorazione extends _Contrattomaggiorazione implements IDataObject {

	/**
	 * Reserved non-positive ids; get(int,int), getListForCombo and getByDescrizione reach them
	 * without filtering by detail, and canDelete refuses -1 and -2.
	 */
	public static final int LAVORO_ORDINARIO = -1;
	public static final int LAVORO_AGILE = -2;
	public static final int BANCA_ORE = -3;
	public static final int RIDUZIONE_TEMPO_VIAGGIO = -4;
	public static final int RETRIBUZIONE_TEMPO_VIAGGIO = -5;
	
	/**
	 * Reads the detail id and surcharge id from the attendance record and resolves them through
	 * get(int,int).
	 */
	public static Contrattomaggiorazione get(Presenza p){
		
    	Short idmaggiroazione = p.getIdmaggiorazione();
    	Integer iddettaglio = p.getIdcontrattodettaglio();
    	
  		Contrattomaggiorazione dettaglio = get(iddettaglio, idmaggiroazione);
   		return dettaglio;
    	
	}
	
    /**
     * Rows with a positive id get a numeric prefix, reserved ones do not. For example id 3 with
     * description Straordinario becomes "3 - Straordinario", followed by the formatted percentage
     * in brackets when one is set. Id -1 shows only its description.
     */
    @Override
    public String toString(){
    	
    	String str = "";
    	
    	int idMagg = Conversion.toInt(getIdmaggiorazione());
    	if(idMagg > 0){
    		str += idMagg;
    	}
    	
    	if(StringUtils.isNotEmpty(str)){
    		str += " - ";
    	} 
		str += getDescrizione();
		
		if (getMaggiorazione() != null) {
			str += " (" + Percentage.formatAsString(getMaggiorazione()) + ")";
		}
		
    	return str;
    }

	/**
	 * Returns null when dettaglio is null.
	 */
	public static Contrattomaggiorazione create(Contrattodettaglio dettaglio, Tipoelementoretributivo tipo) {
		
		Contrattomaggiorazione straordinario = null;
		if (dettaglio != null) {
			try {
				Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
				straordinario = CayennePoConnection.getDataContext().newObject(Contrattomaggiorazione.class);
				
				// The id comes from SqlManager.getMaxIdFromTable over IdMaggiorazione, filtered by
				// this detail's id, and is narrowed to short. Any exception in this block goes to
				// ErrorHandler instead of the caller, so the caller gets whatever object was built
				// before the failure.
				Integer id = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),"Contrattomaggiorazione", "IdMaggiorazione", "IdContrattodettaglio", iddettaglio);
				straordinario.setIdmaggiorazione(id.shortValue());
				
				straordinario.setToTipoelementoretributivo(tipo);
				straordinario.setToContrattodettaglio(dettaglio);
				
				// Commits the new row once its id and both relations are set.
				CayennePoConnection.myCommit(0);
				
			} catch (Exception ex) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			}
		}
		return straordinario;
	}

	/**
	 * Cancella lo straordinario se eliminabile
	 * 
	 * @param straordinario -
	 *            straordinario
	 */
	public static void delete(Contrattomaggiorazione straordinario) {

		// Does nothing for null or for a row that canDelete refuses; the deletion is committed at
		// once.
		if ((straordinario != null) && (canDelete(straordinario).isOk())) {
			CayennePoConnection.getDataContext().deleteObject(straordinario);
			CayennePoConnection.myCommit(0);
		}
	}

	private static DbResults canDelete(Contrattomaggiorazione m) {
		DbResults results = new DbResults();
		if (m != null) {
			Short idmaggiorazione = m.getIdmaggiorazione();
			// Only ordinary work (-1) and agile work (-2) get a failing DbResult. Bank-hours and
			// travel-time rows are not blocked here.
			if (idmaggiorazione == LAVORO_ORDINARIO || idmaggiorazione == LAVORO_AGILE) {
				String str = "Impossibile eliminare la voce";
				DbResult r2more = new DbResult(false, str);
				results.add(r2more);
			}
		}
		return results;
	}

	public static Contrattomaggiorazione get(Contrattodettaglio dettaglio, Short idStraordinario) {
		
		Integer idcontrattodettaglio = dettaglio.getIdcontrattodettaglio();
		Contrattomaggiorazione magg = get(idcontrattodettaglio, idStraordinario);
		return magg;
		
	}
		
	/**
	 * Returns the first matching row, or null when the query returns null or no rows.
	 */
	public static Contrattomaggiorazione get(int idcontrattodettaglio, int idMaggiorazione) {
		Contrattomaggiorazione straordinario = null;
		String query = "";
		// A positive id is looked up within the given detail. A reserved id ignores the detail:
		// get(12, -1) queries only IDMAGGIORAZIONE = -1.
		if (idMaggiorazione > 0){
			 query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE IDCONTRATTODETTAGLIO = "+idcontrattodettaglio+" AND IDMAGGIORAZIONE = "+idMaggiorazione;
		}
		else{
			query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE IDMAGGIORAZIONE = "+idMaggiorazione;
		}
			SQLTemplate selectQuery = new SQLTemplate(Contrattomaggiorazione.class, query);
			@SuppressWarnings("rawtypes")
			List list = CayennePoConnection.performQuery(selectQuery);
			if (list != null) {
				if (list.size() > 0) {
					straordinario = (Contrattomaggiorazione) list.get(0);
				}
			}
		
		return straordinario;
	}
	
	/**
	 * Same as get(dettaglio, Short), using the surcharge id held by the attendance record.
	 */
	public static Contrattomaggiorazione get(Contrattodettaglio dettaglio, Presenza p) {
		Contrattomaggiorazione cm = get(dettaglio, p.getIdmaggiorazione());
		return cm;
		
	}
	
	/**
	 * -1 = LAVORO ORDINARIO, -2 = LAVORO AGILE
	 */
	public static boolean isLavoroOrdinarioOAgile(Short idmaggiorazione){
		return isLavoroStrettamenteOrdinario(idmaggiorazione) || isLavoroStrettamenteAgile(idmaggiorazione);
	}
	
	/**
	 * -1 = LAVORO ORDINARIO
	 */
	public static boolean isLavoroStrettamenteOrdinario(Short idmaggiorazione){
		boolean b = false;
		if(idmaggiorazione == LAVORO_ORDINARIO){
			b = true;
		}
		return b;
	}
	
	/**
	 * -2 = LAVORO AGILE
	 */
	public static boolean isLavoroStrettamenteAgile(Short idmaggiorazione){
		boolean b = false;
		if(idmaggiorazione == LAVORO_AGILE){
			b = true;
		}
		return b;
	}
	
	/**
	 * -3 = BANCA ORE
	 */
	public static boolean isLavoroStrettamenteBancaOre(Short idmaggiorazione){
		boolean b = false;
		if(idmaggiorazione == BANCA_ORE){
			b = true;
		}
		return b;
	}
	
	

	/**
	 * Only this detail's rows with element type 56 or 62 are collected. Their ids are joined into
	 * one string by SqlUtils.list2Csv. Returns null when dettaglio is null or the query returns
	 * null.
	 */
	public static String getIdListSraordinari(Contrattodettaglio dettaglio) {
		String strList = null;
		if (dettaglio != null) {
			String query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio() + " AND IDTIPOELEMENTO IN ( " + 56 + ", " + 62 + ")";
			SQLTemplate selectQuery = new SQLTemplate(Contrattomaggiorazione.class, query);
			List<Contrattomaggiorazione> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null) {
				List<Integer> list2 = new ArrayList<Integer>();
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					Contrattomaggiorazione cm = (Contrattomaggiorazione) iter.next();
					Short id = cm.getIdmaggiorazione();
					list2.add(new Integer(id));
				}
				strList = SqlUtils.list2Csv(list2);
			}
		}
		return strList;
	}

	/**
	 * Falls back to "/" when the row has no element type.
	 */
	public String getSigla() {
		String sigla = "/";
		Tipoelementoretributivo tipo = getToTipoelementoretributivo();
		if (tipo != null) {
			sigla = tipo.getSigla();
		}
		return sigla;
	}

	public static List<Contrattomaggiorazione> getList(Contrattodettaglio contrattodettaglio) {
		
		List<Contrattomaggiorazione> list = null;
		if (contrattodettaglio != null) {
			Integer iddettaglio = contrattodettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE IDCONTRATTODETTAGLIO = " + iddettaglio;
			SQLTemplate rawSelect = new SQLTemplate(Contrattomaggiorazione.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * create has already set the type and detail and made one commit. The fields copied here are
	 * saved by the second myCommit, and validity dates and notes are carried over unchanged.
	 */
	public static Contrattomaggiorazione clone(Contrattodettaglio dettaglio_new, Contrattomaggiorazione element) {
		Tipoelementoretributivo tipo = element.getToTipoelementoretributivo();
		Contrattomaggiorazione maggiorazione = Contrattomaggiorazione.create(dettaglio_new, tipo);
		maggiorazione.setToContrattodettaglio(dettaglio_new);
		maggiorazione.setIdtipolavoratore2(element.getIdtipolavoratore2());
		maggiorazione.setLimiteoreanno(element.getLimiteoreanno());
		maggiorazione.setLimiteoregiorno(element.getLimiteoregiorno());
		maggiorazione.setLimiteoremese(element.getLimiteoremese());
		maggiorazione.setLimiteoresettimana(element.getLimiteoresettimana());
		maggiorazione.setImporto(element.getImporto());
		maggiorazione.setIdbaseimponibile(element.getIdbaseimponibile());
		maggiorazione.setMaggiorazione(element.getMaggiorazione());
		maggiorazione.setDescrizione(element.getDescrizione());
		maggiorazione.setValidodal(element.getValidodal());
		maggiorazione.setValidoal(element.getValidoal());
		maggiorazione.setNote(element.getNote());
		CayennePoConnection.myCommit(0);
		return maggiorazione;
	}	
	
	/**
	 * Metodo che restituisce LAVORO NOTTURNO ordinario se presente altrimenti null
	 */
	public static Contrattomaggiorazione getMagLavNotturno(Integer idContrattoDettaglio) {
		Contrattomaggiorazione contrMagg = null;

		// Matches element type 57 with a description equal to "Lavoro notturno" when both sides
		// are lowercased. If several rows match, the first one is taken through
		// ListUtils.getFirst.
		String query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE " + " "
				+ "IDCONTRATTODETTAGLIO = " + idContrattoDettaglio + " AND "
				+ "IDTIPOELEMENTO = " + 57 + " AND LOWER("
				+ "DESCRIZIONE) = LOWER('Lavoro notturno')";

		SQLTemplate rawSelect = new SQLTemplate(Contrattomaggiorazione.class, query);
		List<Contrattomaggiorazione> list = CayennePoConnection.performQuery(rawSelect);

		contrMagg = ListUtils.getFirst(list);

		return contrMagg;
	}
	
	/**
	 * Metodo che restituisce STRAORDINARIO Notturno se presente altrimenti null
	 */
	public static Contrattomaggiorazione getStraordinarioNotturno(Integer idContrattoDettaglio) {
		Contrattomaggiorazione contrMagg = null;

		// Same pattern as getMagLavNotturno, but with element type 56 and the description
		// "Straordinario notturno".
		String query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE " + " "
				+ "IDCONTRATTODETTAGLIO = " + idContrattoDettaglio + " AND "
				+ "IDTIPOELEMENTO = " + 56 + " AND LOWER("
				+ "DESCRIZIONE) = LOWER('Straordinario notturno')";

		SQLTemplate rawSelect = new SQLTemplate(Contrattomaggiorazione.class, query);
		List<Contrattomaggiorazione> list = CayennePoConnection.performQuery(rawSelect);

		contrMagg = ListUtils.getFirst(list);

		return contrMagg;
	}
	
	/**
	 * Metodo che restituisce STRAORDINARIO se presente altrimenti null
	 */
	public static Contrattomaggiorazione getStraordinario(Integer idContrattoDettaglio) {
		Contrattomaggiorazione contrMagg = null;

		// Type 56 with any of three descriptions, compared case-insensitively. If several rows
		// match, the first one returned is used.
		String query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE " + " "
				+ "IDCONTRATTODETTAGLIO = " + idContrattoDettaglio + " AND "
				+ "IDTIPOELEMENTO = " + 56 
				+ " AND (LOWER(DESCRIZIONE) = LOWER('Straordinario')"
				+ " OR LOWER(DESCRIZIONE) = LOWER('Straordinario diurno')"
				+ " OR LOWER(DESCRIZIONE) = LOWER('Straordinario feriale'))";

		SQLTemplate rawSelect = new SQLTemplate(Contrattomaggiorazione.class, query);
		List<Contrattomaggiorazione> list = CayennePoConnection.performQuery(rawSelect);

		contrMagg = ListUtils.getFirst(list);

		return contrMagg;
	}	
	
	public boolean isLavSupplementare() {
		String desc = getDescrizione();
		// Case-insensitive substring test on the description; "Lavoro supplementare notturno" is
		// true here and also for isLavNotturno.
		if ((desc.toLowerCase()).indexOf("supplementare") != -1) {
			return true;
		}
		return false;
	}

	public boolean isLavNotturno() {
		String desc = getDescrizione();
		if ((desc.toLowerCase()).indexOf("notturno") != -1) {
			return true;
		}
		return false;
	}

	public boolean isLavStraordinario() {
		String desc = getDescrizione();
		// The stem "straordinari" matches both straordinario and straordinari. "Straordinario
		// notturno" is therefore true here and in isLavNotturno.
		if ((desc.toLowerCase()).indexOf("straordinari") != -1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when the position or its detail is missing.
	 */
	public static List<Contrattomaggiorazione> getListForCombo(Posizionesubordinato posSub){
		List<Contrattomaggiorazione> list = null;
		
		if(posSub != null){
			Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();
			if(dettaglio != null){
				// query1 fetches the five reserved rows for every detail. query2 fetches this
				// detail's rows ordered by description, and ListUtils.merge combines the two
				// lists.
				String query1 = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE IDMAGGIORAZIONE IN ("+LAVORO_ORDINARIO+", "+LAVORO_AGILE+", "+RIDUZIONE_TEMPO_VIAGGIO+", "+RETRIBUZIONE_TEMPO_VIAGGIO+", "+BANCA_ORE+")";
				String query2 = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE IDCONTRATTODETTAGLIO = "+dettaglio.getIdcontrattodettaglio()+" ORDER BY DESCRIZIONE";
				SQLTemplate selectQuery1 = new SQLTemplate(Contrattomaggiorazione.class, query1);
				SQLTemplate selectQuery2 = new SQLTemplate(Contrattomaggiorazione.class, query2);
				List<Contrattomaggiorazione> list1 = CayennePoConnection.performQuery(selectQuery1);				
				List<Contrattomaggiorazione> list2 = CayennePoConnection.performQuery(selectQuery2);
				list = ListUtils.merge(list1, list2);
			}
		}
		return list;
	}
	
	/**
	 * The search is limited to the given detail and the reserved rows, as offered by
	 * getListForCombo, and returns the first row with that exact description.
	 */
	public static Contrattomaggiorazione getByDescrizione(int idcontrattodettagli, String descrizione) {
		Contrattomaggiorazione straordinario = null;
		String query = "";
		// raddoppia gli apici per il letterale SQL
		String descrizioneSql = descrizione == null ? null : descrizione.replace("'", "''");
		// Accepts this detail's rows or any row with IDMAGGIORAZIONE at or below 0. The
		// description must match exactly after quotes are doubled; for example Lavoro d'ufficio
		// becomes 'Lavoro d''ufficio'. The first result returned is used.
		query = "SELECT * FROM CONTRATTOMAGGIORAZIONE WHERE (IDCONTRATTODETTAGLIO = "+idcontrattodettagli+" OR IDMAGGIORAZIONE <= 0) AND DESCRIZIONE = '"+descrizioneSql+"'";
			SQLTemplate selectQuery = new SQLTemplate(Contrattomaggiorazione.class, query);
			@SuppressWarnings("rawtypes")
			List list = CayennePoConnection.performQuery(selectQuery);
			if (list != null) {
				if (list.size() > 0) {
					straordinario = (Contrattomaggiorazione) list.get(0);
				}
			}
		
		return straordinario;
	}
	
}
