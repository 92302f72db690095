/*
 * Keeps a single IMPRESAFONDOALTERNATIVO row per impresa, found by impresa id and created on first
 * request under the impresa's Impresaintegrazsalariale record. getOrCreate tries get, then create,
 * which commits straight away. delete also commits and ignores a null argument.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._Impresafondoalternativo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Impresafondoalternativo extends _Impresafondoalternativo {
	

	public static Impresafondoalternativo get(Impresa impresa) {
		Impresafondoalternativo result = null;
		if (impresa != null) {
			String query = "SELECT * FROM IMPRESAFONDOALTERNATIVO";
			query += " WHERE IDIMPRESA = " + impresa.getIdAsString();
			SQLTemplate rawSelect = new SQLTemplate(Impresafondoalternativo.class, query);
			List<Impresafondoalternativo> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			// If the impresa has several rows, the first one is taken.
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * Fetches or creates the parent first, because the new row copies its idimpresa as the key and
	 * links to it. For a null impresa, nothing is written and null is returned.
	 */
	private static Impresafondoalternativo create(Impresa impresa) {
		Impresafondoalternativo impresaFondoAlt = null;
		if (impresa != null) {
			Impresaintegrazsalariale impIntSal = Impresaintegrazsalariale.getOrCreate(impresa);
			impresaFondoAlt = CayennePoConnection.getDataContext().newObject(Impresafondoalternativo.class);
			impresaFondoAlt.setIdimpresa(impIntSal.getIdimpresa());
			impresaFondoAlt.setToImpresaintegrazsalariale(impIntSal);
			CayennePoConnection.myCommit(0);
		}
		return impresaFondoAlt;
	}

	public static Impresafondoalternativo getOrCreate(Impresa impresa) {
		Impresafondoalternativo impresaFondoAlt = get(impresa);
		if (impresaFondoAlt == null) {
			impresaFondoAlt = create(impresa);
		}
		return impresaFondoAlt;
	}

	public static void delete(Impresafondoalternativo impresaFondoAlt) {
		if (impresaFondoAlt != null) {
			CayennePoConnection.getDataContext().deleteObject(impresaFondoAlt);
			CayennePoConnection.myCommit(0);
		}
		
	}


}
