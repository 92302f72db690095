/*
 * Links an enterprise's INPS matricola to one of its sites as a SEDEIMPRESA_CODINPSLAV row. Static
 * finders select rows by enterprise, by site, by matricola, or by enterprise plus matricola.
 * getOrCreate reuses the row already tied to a site before building a new one in the shared data
 * context. LAVORATORE and POSIZIONELAVORATORE rows refer to the matricola by its string value, so
 * deletion either checks canDelete or first clears those references, and a renamed matricola is
 * carried over by the two bulk UPDATE methods. Every delete path commits at once through
 * CayennePoConnection.myCommit.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.cayenne.query.SQLTemplate;
import org.apache.commons.lang3.StringUtils;

public class SedeimpresaCodinpslav extends _SedeimpresaCodinpslav implements IDataObject {

	@Override
	public String toString() {
		String result = "";
		// Example: matricola 1234567890 on site 5 prints "1234567890 (sede cod. 5)".
		result += getMatricolainps() + " (sede cod. " + getIdsedeimpresa() + ")";
		return result;
	}
	
	public static SedeimpresaCodinpslav getOrCreate(final ImpresaCodInpsLav impresaCodInpsLav, final Sedeimpresa sedeImpresa) {
		// A new row is made only when no row exists for this site. _create does not set the site
		// id, and it returns null when the matricola is empty, so the result can be null.
		SedeimpresaCodinpslav sedeimpresaCodinpslav = SedeimpresaCodinpslav.get(impresaCodInpsLav, sedeImpresa);
		if (sedeimpresaCodinpslav == null) {
			sedeimpresaCodinpslav = _create(impresaCodInpsLav);
		}
		return sedeimpresaCodinpslav;
	}

	/**
	 * Use getOrCreate() if possible.
	 * @param impresaCodInpsLav
	 * @return
	 */
	public static SedeimpresaCodinpslav _create(final ImpresaCodInpsLav impresaCodInpsLav) {
		// The new object is registered in the data context but not committed; its site id is left
		// for the caller to set.
		SedeimpresaCodinpslav sedeimpresaCodinpslav = null;
		String matricolaInps = impresaCodInpsLav.getMatricolainps();
		if (StringUtils.isNotEmpty(matricolaInps)) {
			sedeimpresaCodinpslav =	CayennePoConnection.getDataContext().newObject(SedeimpresaCodinpslav.class);
			sedeimpresaCodinpslav.setIdimpresa(impresaCodInpsLav.getIdimpresa());
			sedeimpresaCodinpslav.setMatricolainps(matricolaInps);
			sedeimpresaCodinpslav.setToImpresaCodInpsLav(impresaCodInpsLav);
		}
		return sedeimpresaCodinpslav;
	}

	/**
	 * 
	 * @param impresa
	 * @return Tutti i codici INPS associati all'impresa.
	 */
	public static List<SedeimpresaCodinpslav> getListPerImpresa(final Impresa impresa) {
		List<SedeimpresaCodinpslav> matricole = null;
		if (impresa != null) {
			// Returns null, not an empty list, when impresa is null.
			String query = "SELECT * FROM SEDEIMPRESA_CODINPSLAV WHERE IDIMPRESA = " + impresa.getIdimpresa();
			final SQLTemplate rawSelect = new SQLTemplate(SedeimpresaCodinpslav.class, query);
			matricole = (List<SedeimpresaCodinpslav>) CayennePoConnection.performQuery(rawSelect);
		}
		return matricole;
	}
	
	/**
	 * 
	 * @param impresaCodiInpsLav
	 * @return Tutti i record su sedeimpresa_codinpslav per una impresa e una matricola. 
	 *          (abbinate alle varie sedi).
	 */
	public static List<SedeimpresaCodinpslav> getAll(final ImpresaCodInpsLav impresaCodiInpsLav) {
		List<SedeimpresaCodinpslav> matricole = null;
		if (impresaCodiInpsLav != null) {
			String matricolaInps = impresaCodiInpsLav.getMatricolainps();
			if (StringUtils.isNotEmpty(matricolaInps)) {
				// The enterprise comes from the getToImpresa_2 relationship, which must be set;
				// null is returned when the argument or its matricola is missing.
				Impresa impresa = impresaCodiInpsLav.getToImpresa_2();
				String query = "SELECT * FROM SEDEIMPRESA_CODINPSLAV WHERE IDIMPRESA = " + impresa.getIdimpresa();
				query += " AND MATRICOLAINPS = #bind($matricolaInps)";
				final SQLTemplate rawSelect = new SQLTemplate(SedeimpresaCodinpslav.class, query);
				rawSelect.setParameters(Collections.singletonMap("matricolaInps", matricolaInps));
				matricole = (List<SedeimpresaCodinpslav>) CayennePoConnection.performQuery(rawSelect);
			}
		}
		return matricole;
	}

	/**
	 * 
	 * @param impresaCodInpsLav
	 * @param sedeImpresa
	 * @return
	 *          Il record della matricola abbinato alla sede, oppure null
	 */
	public static SedeimpresaCodinpslav get(final ImpresaCodInpsLav impresaCodInpsLav, final Sedeimpresa sedeImpresa) {
		final List<SedeimpresaCodinpslav> listSedeimpresaCodinpslav = getAll(impresaCodInpsLav);
		// Scans every row for this enterprise and matricola and returns the first whose site id
		// matches sedeImpresa, which must be non-null once any row exists.
		if (ListUtils.isNotEmpty(listSedeimpresaCodinpslav)) {
			for (SedeimpresaCodinpslav sedeimpresaCodinpslav : listSedeimpresaCodinpslav) {
				if (sedeimpresaCodinpslav.getIdsedeimpresa() == sedeImpresa.getIdsedeimpresa()) {
					return sedeimpresaCodinpslav;
				}
			}
		}
		return null;
	}
	
	public static SedeimpresaCodinpslav getEuristico(String str_matricola) {
		// in questo caso potrebbero esistere più codinps con la stessa matricola
		SedeimpresaCodinpslav matricola = null;
		if (str_matricola != null) {
			// Single quotes are stripped before binding, so "12'34" becomes "1234"; the first
			// returned row is taken.
			str_matricola = str_matricola.replace("'", "");
			String query = "SELECT * FROM SEDEIMPRESA_CODINPSLAV WHERE MATRICOLAINPS = #bind($matricola)";
			final SQLTemplate rawSelect = new SQLTemplate(SedeimpresaCodinpslav.class, query);
			rawSelect.setParameters(Collections.singletonMap("matricola", str_matricola));
			List<SedeimpresaCodinpslav> list = (List<SedeimpresaCodinpslav>) CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				matricola = list.get(0);
			}
		}
		return matricola;
	}

	public boolean canDelete() {
		boolean result = true;
		
		// Any worker with the same matricola string blocks deletion, whatever its enterprise,
		// since the query filters on MATRICOLAINPS only.
		List<Lavoratore> list = getLavoratoreList(this);		
		if (list != null && list.size() > 0) {
			result = false;
		}
		
		return result;
	}

	/**
	 * 
	 * @param sedeimpresa
	 * @return Tutti i record su sedeimpresa_codinpslav per una impresa e una sede. 
	 */
	public static List<SedeimpresaCodinpslav> getList(final Sedeimpresa sedeimpresa) {
		List<SedeimpresaCodinpslav> list = null;
		if (sedeimpresa != null) {			
			// Filters on both enterprise and site ids; null is returned when sedeimpresa is null.
			String query = "SELECT * FROM SEDEIMPRESA_CODINPSLAV WHERE IDIMPRESA = " + sedeimpresa.getIdimpresa() + " AND IDSEDEIMPRESA = " + sedeimpresa.getIdsedeimpresa();
			final SQLTemplate rawSelect = new SQLTemplate(SedeimpresaCodinpslav.class, query);
			list = (List<SedeimpresaCodinpslav>) CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static List<Lavoratore> getLavoratoreList(SedeimpresaCodinpslav matricola) {		
		// Matches workers by matricola string alone, across all enterprises.
		String query = "SELECT * FROM LAVORATORE WHERE MATRICOLAINPS = #bind($matricola)";
		final SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		rawSelect.setParameters(Collections.singletonMap("matricola", matricola.getMatricolainps()));
		final List<Lavoratore> list = (List<Lavoratore>) CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public static List<Posizionelavoratore> getPosizioniList(SedeimpresaCodinpslav matricola) {
		// Positions are matched by matricola string alone, like workers in getLavoratoreList.
		String query = "SELECT * FROM POSIZIONELAVORATORE WHERE MATRICOLAINPS = #bind($matricola)";
		final SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		rawSelect.setParameters(Collections.singletonMap("matricola", matricola.getMatricolainps()));
		final List<Posizionelavoratore> list = (List<Posizionelavoratore>) CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public static int[] updatePosizioniList(SedeimpresaCodinpslav matricola_old, SedeimpresaCodinpslav matricola_new) {
		// Rewrites every position carrying the old matricola to the new one and returns the update
		// counts of the first result; no myCommit call is made here.
		String query = "UPDATE POSIZIONELAVORATORE SET MATRICOLAINPS = #bind($matricolaNew) WHERE MATRICOLAINPS = #bind($matricolaOld)";
		final SQLTemplate updateQuery = new SQLTemplate(Posizionelavoratore.class, query);
		updateQuery.setParameters(matricoleParams(matricola_old, matricola_new));
		final int[] updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		return updateCounts;
	}

	public static int[] updateLavoratoreList(SedeimpresaCodinpslav matricola_old, SedeimpresaCodinpslav matricola_new) {
		// Same rewrite as updatePosizioniList, applied to LAVORATORE rows.
		String query = "UPDATE LAVORATORE SET MATRICOLAINPS = #bind($matricolaNew) WHERE MATRICOLAINPS = #bind($matricolaOld)";
		final SQLTemplate updateQuery = new SQLTemplate(Lavoratore.class, query);
		updateQuery.setParameters(matricoleParams(matricola_old, matricola_new));
		final int[] updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		return updateCounts;
	}

	private static Map<String, Object> matricoleParams(SedeimpresaCodinpslav matricola_old, SedeimpresaCodinpslav matricola_new) {
		// Keys must match the $matricolaNew and $matricolaOld names in the #bind placeholders of
		// both UPDATE queries.
		final Map<String, Object> params = new HashMap<>();
		params.put("matricolaNew", matricola_new.getMatricolainps());
		params.put("matricolaOld", matricola_old.getMatricolainps());
		return params;
	}

	/**
	 * Verifica l'esistenza della matricola sulla sede.
	 * @return
	 */
	public static boolean exist(final ImpresaCodInpsLav impresaCodInpsLav, final Sedeimpresa sedeImpresa) {
		// False when impresaCodInpsLav is null; otherwise true exactly when get finds a row for
		// that site.
		boolean result = false;		
		
		if (impresaCodInpsLav != null) {
			final SedeimpresaCodinpslav sedeCodinps = get(impresaCodInpsLav, sedeImpresa);
			if (sedeCodinps != null) {
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * 
	 * @param impresa
	 * @return Le matricole dell'impresa
	 */
	public static List<SedeimpresaCodinpslav> getList(final Impresa impresa) {
		// Same query as getListPerImpresa; null when impresa is null.
		List<SedeimpresaCodinpslav> list = null;
		if (impresa != null) {			
			String query = "SELECT * FROM SEDEIMPRESA_CODINPSLAV WHERE IDIMPRESA = " + impresa.getIdimpresa();
			final SQLTemplate rawSelect = new SQLTemplate(SedeimpresaCodinpslav.class, query);
			list = (List<SedeimpresaCodinpslav>) CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static Set<String> getListMatricole(Impresa impresa) {
		// Collects distinct matricole; the set is empty when impresa is null or has no rows.
		final Set<String> matricole = new HashSet<>();
		final List<SedeimpresaCodinpslav> list = SedeimpresaCodinpslav.getList(impresa);
		if (list != null) {
			for (SedeimpresaCodinpslav sedeimpresaCodinpslav : list) {
				final String matricola_inps = sedeimpresaCodinpslav.getMatricolainps();
				matricole.add(matricola_inps);
			}
		}
		return matricole;
		
	}

	/**
	 * With forceDelete 1, workers holding this matricola are unlinked and committed before the row
	 * is deleted; any other value deletes without consulting canDelete.
	 */
	public static void delete(SedeimpresaCodinpslav matricola, int forceDelete) {
		if (matricola != null) {
			if (forceDelete == 1) {
				// Scollega la matricola inps dai lavoratori collegati
				String str_matricola = matricola.getMatricolainps();
				// Here the matricola is escaped and quoted into the SQL text rather than bound as
				// a parameter.
				str_matricola = escapeMatricola(str_matricola);
				String query = "UPDATE LAVORATORE SET MATRICOLAINPS = NULL WHERE MATRICOLAINPS = '" + str_matricola + "'";
				final SQLTemplate updateQuery = new SQLTemplate(Lavoratore.class, query);
				CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
				CayennePoConnection.myCommit(0);
			}
			CayennePoConnection.getDataContext().deleteObject(matricola);
			CayennePoConnection.myCommit(0);
		}
	}

	public static String escapeMatricola(String str_matricola) {
		// Null or empty input yields an empty string; anything else goes through
		// FirebirdSQL.escapeSql.
		if (StringUtils.isNotEmpty(str_matricola)) {
			return FirebirdSQL.escapeSql(str_matricola);
		}
		return "";
	}

	public static void delete(SedeimpresaCodinpslav matricola) {
		// Does nothing when workers still reference the matricola, and the caller gets no signal
		// that the row was kept.
		if (matricola != null && matricola.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(matricola);
			CayennePoConnection.myCommit(0);
		}
	}

	public static void deleteAll(Impresa impresa) {
		if (impresa != null) {
			// Each deletable row is deleted and committed on its own, and rows still referenced by
			// workers are left in place.
			List<SedeimpresaCodinpslav> listSedeimpresaCodinpslav = getList(impresa);
			for (SedeimpresaCodinpslav sedeImpresaCodInpsLav : listSedeimpresaCodinpslav) {
				if (sedeImpresaCodInpsLav.canDelete()) {
					CayennePoConnection.getDataContext().deleteObject(sedeImpresaCodInpsLav);
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

	public static void deleteAll(Sedeimpresa sede) {
		if (sede != null) {
			// Walks the site's relationship list and applies the checked delete to each code.
			List<SedeimpresaCodinpslav> codici_inps = sede.getSedeinpresaCodinpslavArray();
			if (codici_inps != null) {
				for (SedeimpresaCodinpslav codice : codici_inps) {
					delete(codice);
				}
			}
		}
	}

	/**
	 * Returns an error message, or null when the value is valid. Examples: "123" gives
	 * "Specificati 3 caratteri, attesi 10.", "12345abcde" gives "Attesi 10 caratteri numerici.",
	 * and "0123456789" gives null.
	 */
	public static String isMatricolaValid(final String matricola) {
		if (it.galrodor.util.string.StringUtils.isEmpty(matricola)) {
			final String error = "Valore non specificato.";  
			return error;
		}		
		// The length check runs before the regex so the message can report the actual length.
		int len = matricola.length();
		if (len != 10) {
			final String error = "Specificati " + len + " caratteri, attesi " + 10 + ".";
			return error; 
		}
		String regex = "^[0-9]{10}$";
		Pattern pattern = Pattern.compile(regex);
		if (!pattern.matcher(matricola).matches()) {
			final String error = "Attesi 10 caratteri numerici."; 
			return error;
		}
		return null;
	}

	public static int count() {
		// Loads every row and counts distinct matricola values; for example, rows with A, A and B
		// give 2.
		String query = "SELECT * FROM SEDEIMPRESA_CODINPSLAV;";
		final SQLTemplate rawSelect = new SQLTemplate(SedeimpresaCodinpslav.class, query);
		final List<SedeimpresaCodinpslav> result =  (List<SedeimpresaCodinpslav>) CayennePoConnection.performQuery(rawSelect);
		List<String> matricoleInps = new ArrayList<>();
		if (result != null) {
			for (SedeimpresaCodinpslav sede : result) {
				matricoleInps.add(sede.getMatricolainps());
			}
		}
		Set<String> matricoleInpsSet = ListUtils.listToSet(matricoleInps); // Rimuove i duplicati
		return matricoleInpsSet != null ? matricoleInpsSet.size() : 0 ;
	}

}
