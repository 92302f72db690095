/*
 * Persists and queries the links between an impresa and its matricola INPS values in
 * IMPRESA_CODINPSLAV, using raw SQLTemplate queries run through CayennePoConnection. The lookups
 * get, getByMatricola, getList and getAll feed getOrCreate and exist. create only registers a new
 * object in the shared data context, so the object is saved by the next myCommit. Deletion is
 * guarded by canDelete, which looks for LAVORATORE rows carrying the same matricola. deleteAll
 * also removes the linked sede rows, then either commits everything at once or rolls everything
 * back. isMatricolaValid checks the format only.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.auto._ImpresaCodInpsLav;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.cayenne.query.SQLTemplate;
import org.apache.commons.lang3.StringUtils;

public class ImpresaCodInpsLav extends _ImpresaCodInpsLav implements IDataObject {

	@Override
	public String toString(){
		String result = "";
		// Shows the matricola followed by the sede id, e.g. "1234567890 (sedeinps cod. 5)".
		result = getMatricolainps() + " (sedeinps cod. "+getIdsedeinps()+")";
		return result;
	}
	
	public static ImpresaCodInpsLav getOrCreate(Impresa impresa,  String matricolaInps){
		// create is reached only when get finds nothing. create itself returns null for a null
		// impresa or an empty matricola, so the result can still be null.
		ImpresaCodInpsLav impresaCodInpsLav = get(impresa, matricolaInps);
    	if (impresaCodInpsLav == null){
    		impresaCodInpsLav = create(impresa, matricolaInps);
    	}
		return impresaCodInpsLav;
	}
	
	public static ImpresaCodInpsLav create(Impresa impresa, String matricolaInps) {
		ImpresaCodInpsLav impresaCodInpsLav = null;
		// A null impresa or a null or empty matricola yields null, and nothing is added to the
		// data context.
		if ( (impresa != null) && (StringUtils.isNotEmpty(matricolaInps)) ){
			// Nothing is committed here; the new object stays pending in the shared data context
			// until a later myCommit. Both the raw IDIMPRESA column and the toImpresa relationship
			// are set.
			impresaCodInpsLav = CayennePoConnection.getDataContext().newObject(ImpresaCodInpsLav.class);
			Integer idimpresa = impresa.getIdimpresa();
			impresaCodInpsLav.setIdimpresa(idimpresa);
			impresaCodInpsLav.setMatricolainps(matricolaInps);
			impresaCodInpsLav.setToImpresa(impresa);
		}
		return impresaCodInpsLav;
	}
	
	@SuppressWarnings("unchecked")
	public static ImpresaCodInpsLav get(Impresa impresa, String matricolaInps) {
		ImpresaCodInpsLav impresaCodInpsLav = null;
		Integer idImpresa = (impresa != null) ? impresa.getIdimpresa() : null;
		// Unlike create, an empty but non-null matricola still runs the query.
		if (matricolaInps != null && idImpresa != null){
			String query = "SELECT * FROM IMPRESA_CODINPSLAV WHERE MATRICOLAINPS = #bind($matricola) AND IDIMPRESA = '" + idImpresa + "'";
			SQLTemplate rawSelect = new SQLTemplate(ImpresaCodInpsLav.class, query);
			// The matricola is passed through #bind, while the impresa id is written into the SQL
			// text.
			rawSelect.setParameters(Collections.singletonMap("matricola", matricolaInps));
			List<ImpresaCodInpsLav> list = CayennePoConnection.performQuery(rawSelect);
			// If several rows match, the first one returned is used; if none match, the result is
			// null.
			if (list != null && list.size() > 0){
				impresaCodInpsLav =  list.get(0);
			}
		}
		return impresaCodInpsLav;
	}
		
	/**
	 * When forceDelete equals 1, the matricola is first cleared on every LAVORATORE row that uses
	 * it, and the link is then deleted without consulting canDelete. Any other value goes straight
	 * to the delete.
	 */
	public static void delete(ImpresaCodInpsLav matricola, int forceDelete) {
		if (matricola != null) {
			/*
			 * Eventually forceDelete
			 */
			if (forceDelete == 1) {
				/*
				 * UPDATE
				 */
				String str_matricola = matricola.getMatricolainps();

				/*
				 * SQL escape char
				 */
				str_matricola = escapeMatricola(str_matricola);

				/*
				 * SET matricola lavoratore value to NULL
				 */
				String query = "UPDATE LAVORATORE SET MATRICOLAINPS = NULL WHERE MATRICOLAINPS = '" + str_matricola + "'";
				// The escaped value is concatenated into the UPDATE. A null or empty matricola
				// becomes '' through escapeMatricola, so the statement then targets rows whose
				// column holds the empty string.
				SQLTemplate updateQuery = new SQLTemplate(Lavoratore.class, query);
				CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
				// The worker update gets its own myCommit before the delete is registered and
				// committed separately.
				CayennePoConnection.myCommit(0);
			}
			
			CayennePoConnection.getDataContext().deleteObject(matricola);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Returns the Firebird-escaped value, or an empty string for null or empty input, so the
	 * result can be concatenated into SQL text.
	 */
	public static String escapeMatricola(String str_matricola) {
		if (StringUtils.isNotEmpty(str_matricola)) {
			return FirebirdSQL.escapeSql(str_matricola);
		}
		return "";
	}

	/**
	 * True when no worker references this matricola; a null or empty query result also counts as
	 * deletable.
	 */
	public boolean canDelete() {
		boolean b = true;
		List<Lavoratore> list = getLavoratoreList(this);
		if (list != null && list.size() > 0) {
			b = false;
		}
		return b;
	}

	@SuppressWarnings("unchecked")
	public static List<Lavoratore> getLavoratoreList(ImpresaCodInpsLav matricola) {
		// Rows are matched on the MATRICOLAINPS value only. The argument must be non-null, since
		// getMatricolainps is called on it.
		String query = "SELECT * FROM LAVORATORE WHERE MATRICOLAINPS = #bind($matricola)";
		// TODO gestire idimpresa!!
		SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		rawSelect.setParameters(Collections.singletonMap("matricola", matricola.getMatricolainps()));
		List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * When the matricola is still used by a worker, nothing happens and no error is reported.
	 * Callers that need to know should check canDelete first.
	 */
	public static void delete(ImpresaCodInpsLav impresaCodInpsLav) {
		if (impresaCodInpsLav != null && impresaCodInpsLav.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(impresaCodInpsLav);
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Deletes each deletable matricola of the impresa along with its deletable sede links. It then
	 * commits once, or rolls everything back and throws.
	 */
	public static void deleteAll(Impresa impresa) throws GalrodorException{
		if(impresa == null){
			return;
		}
		List<ImpresaCodInpsLav> listImpresaCodInpsLav = getList(impresa);
		if( ListUtils.isEmpty(listImpresaCodInpsLav) ){
			return;
		}
		int numeroImpresa = listImpresaCodInpsLav.size();        // numero di codicinps presenti su impresaCodInpsLav
		int numeroSediEliminate = 0;
		int numeroImpresaEliminate = 0;
		for( ImpresaCodInpsLav impresaCodInpsLav : listImpresaCodInpsLav ){
			// A matricola still used by a worker is left in place; that alone keeps
			// numeroImpresaEliminate below numeroImpresa and forces the rollback below.
			if( ! impresaCodInpsLav.canDelete() ){
				continue;
			}
			List<SedeimpresaCodinpslav> listSedeImpresaCodInpsLav = SedeimpresaCodinpslav.getAll(impresaCodInpsLav);
			if( ListUtils.isNotEmpty(listSedeImpresaCodInpsLav) ){
				for( SedeimpresaCodinpslav sedeImpresaCodInpsLav : listSedeImpresaCodInpsLav){
					// Sede links refused by canDelete are kept and not counted, which can make the
					// check below fail.
					if( sedeImpresaCodInpsLav.canDelete() ){
						CayennePoConnection.getDataContext().deleteObject(sedeImpresaCodInpsLav);
						numeroSediEliminate++;
					}
				}
			}
			CayennePoConnection.getDataContext().deleteObject(impresaCodInpsLav);
			numeroImpresaEliminate++;
		}
		// The deletion is accepted when the total of deleted sede links equals the number of
		// matricole, or when there is a single matricola and no sede link was deleted. Example: 2
		// matricole with one deletable sede each gives 2 == 2, and if both matricole were deleted
		// the changes are committed. 1 matricola with 2 sede links gives 1 != 2 and a rollback.
		boolean ok = numeroImpresa == numeroSediEliminate || numeroImpresa == 1 && numeroSediEliminate == 0;
		if(ok && numeroImpresaEliminate == numeroImpresa){
			CayennePoConnection.myCommit(0);
		}else{
			// rollbackChanges discards the deletions registered in this call before the exception
			// is raised. It also discards any other uncommitted change in the shared context.
			CayennePoConnection.getDataContext().rollbackChanges();
			throw new GalrodorException("Impossibile eliminare CodInpsLav");
		}
	}
	
	@SuppressWarnings("unused")
	public static int[] updatePosizioniList(ImpresaCodInpsLav matricola_old, ImpresaCodInpsLav matricola_new) {
		String query = "UPDATE POSIZIONELAVORATORE SET MATRICOLAINPS = #bind($matricolaNew)"
				+ " WHERE MATRICOLAINPS = #bind($matricolaOld)";
		SQLTemplate updateQuery = new SQLTemplate(Posizionelavoratore.class, query);
		updateQuery.setParameters(matricoleParams(matricola_old, matricola_new));
		int[] updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		return updateCounts;
	}

	@SuppressWarnings("unused")
	public static int[] updateLavoratoreList(ImpresaCodInpsLav matricola_old, ImpresaCodInpsLav matricola_new) {
		String query = "UPDATE LAVORATORE SET MATRICOLAINPS = #bind($matricolaNew)"
				+ " WHERE MATRICOLAINPS = #bind($matricolaOld)";
		SQLTemplate updateQuery = new SQLTemplate(Lavoratore.class, query);
		updateQuery.setParameters(matricoleParams(matricola_old, matricola_new));
		int[] updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		return updateCounts;
	}

	/**
	 * Both arguments must be non-null; their matricola strings fill the two #bind names used by
	 * the update queries.
	 */
	private static Map<String, Object> matricoleParams(ImpresaCodInpsLav matricola_old, ImpresaCodInpsLav matricola_new) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("matricolaNew", matricola_new.getMatricolainps());
		params.put("matricolaOld", matricola_old.getMatricolainps());
		return params;
	}

	/**
	 * Returns null for a valid matricola and an Italian error message otherwise. Example: "12345"
	 * gives "Specificati 5 caratteri, attesi 10.", while "12345ABCDE" passes the length test but
	 * fails the digit pattern.
	 */
	public static String isMatricolaValid(String matricola) {
		if( it.galrodor.util.string.StringUtils.isEmpty(matricola) ){
			String error = "Valore non specificato.";
			return error;
		}
		int len = matricola.length();
		
		if (len == 10) {
			String regex = "^[0-9]{10}$"; // attesi 10 caratteri numerici;
			Pattern pattern = Pattern.compile(regex);
			if (!pattern.matcher(matricola).matches()) {
				String error = "Attesi 10 caratteri numerici.";
				return error;
			}
		}else {
			String error = "Specificati " + len + " caratteri, attesi "	+ 10 + ".";
			return error;
		}
		return null;
	}

	/**
	 * Counts distinct matricola values across all imprese rather than rows: two imprese sharing
	 * one matricola add 1. The whole table is loaded to do this.
	 */
	public static int count() {
		String query = "SELECT * FROM IMPRESA_CODINPSLAV;";
		SQLTemplate rawSelect = new SQLTemplate(ImpresaCodInpsLav.class, query);
    	List<ImpresaCodInpsLav> result = CayennePoConnection.performQuery(rawSelect);
    	List<String> matricoleInps = new ArrayList<String>();
    	if (result != null){
    		for (ImpresaCodInpsLav sede : result){
    			matricoleInps.add(sede.getMatricolainps());
    		}
    	}
    	Set<String> matricoleInpsSet = ListUtils.<String>listToSet(matricoleInps); // per eliminare i duplicati...
		return (matricoleInpsSet != null) ? matricoleInpsSet.size() : 0;
	}
	
	@SuppressWarnings("unchecked")
	public static ImpresaCodInpsLav getByMatricola(String matricolaInps) {
		ImpresaCodInpsLav impresaCodInpsLav = null;
		if (matricolaInps != null){
			String query = "SELECT * FROM IMPRESA_CODINPSLAV WHERE MATRICOLAINPS = #bind($matricola)";
			SQLTemplate rawSelect = new SQLTemplate(ImpresaCodInpsLav.class, query);
			rawSelect.setParameters(Collections.singletonMap("matricola", matricolaInps));
			List<ImpresaCodInpsLav> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0){
				impresaCodInpsLav =  list.get(0);
			}
		}
		return impresaCodInpsLav;
	}

	@SuppressWarnings("unchecked")
	public static List<ImpresaCodInpsLav> getList(Impresa impresa) {
		List<ImpresaCodInpsLav> list = null;
		if(impresa != null){
			String query = "SELECT * FROM IMPRESA_CODINPSLAV WHERE IDIMPRESA = " + impresa.getIdimpresa();
			SQLTemplate rawSelect = new SQLTemplate(ImpresaCodInpsLav.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	    	
	}
	
	@SuppressWarnings("unchecked")
	public static List<ImpresaCodInpsLav> getAll(Impresa impresa, String str_matricola) {
		List<ImpresaCodInpsLav> matricole = null;
		if(impresa != null){
			String query = "SELECT * FROM IMPRESA_CODINPSLAV WHERE IDIMPRESA = " + impresa.getIdimpresa();
			if(StringUtils.isNotEmpty(str_matricola)){
				query += " AND MATRICOLAINPS = '" + escapeMatricola(str_matricola) + "'";
			}			
			SQLTemplate rawSelect = new SQLTemplate(ImpresaCodInpsLav.class, query);
	    	matricole = CayennePoConnection.performQuery(rawSelect);
		}
		return matricole;
	    	
	}

	/**
	 * Both arguments must be non-null. An empty matricola still reaches get and is queried as
	 * given.
	 */
	public static boolean exist(Impresa impresa, String str_matricola) {
		boolean exist = false;
		if(impresa != null && str_matricola != null){
			ImpresaCodInpsLav impresaCodInpsLav = ImpresaCodInpsLav.get(impresa, str_matricola);
			if(impresaCodInpsLav != null){
				exist = true;
			}
		}
		return exist;
	}

}
