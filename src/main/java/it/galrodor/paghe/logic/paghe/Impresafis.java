/*
 * Holds one IMPRESAFIS row per impresa, read by impresa id and created when missing as a child of
 * the impresa's Impresaintegrazsalariale record. getOrCreate calls get and falls back to create,
 * which commits immediately; delete also commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._Impresafis;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Impresafis extends _Impresafis {


	public static Impresafis get(Impresa impresa) {
		Impresafis result = null;
		if (impresa != null) {
			String query = "SELECT * FROM IMPRESAFIS";
			query += " WHERE IDIMPRESA = " + impresa.getIdAsString();
			SQLTemplate rawSelect = new SQLTemplate(Impresafis.class, query);
			List<Impresafis> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			// If the impresa has more than one row, the first one returned is used.
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * Obtains the parent record before creating the row, so its idimpresa can be copied as the
	 * key. A null impresa gives null.
	 */
	private static Impresafis create(Impresa impresa) {
		Impresafis impresaFis = null;
		if (impresa != null) {
			Impresaintegrazsalariale impIntSal = Impresaintegrazsalariale.getOrCreate(impresa);
			impresaFis = CayennePoConnection.getDataContext().newObject(Impresafis.class);
			impresaFis.setIdimpresa(impIntSal.getIdimpresa());
			impresaFis.setToImpresaintegrazsalariale(impIntSal);
			CayennePoConnection.myCommit(0);
		}
		return impresaFis;
	}

	public static Impresafis getOrCreate(Impresa impresa) {
		Impresafis impresaFis = get(impresa);
		if (impresaFis == null) {
			impresaFis = create(impresa);
		}
		return impresaFis;
	}

	/**
	 * A null argument is ignored; otherwise the removal is committed at once.
	 */
	public static void delete(Impresafis impresaFis) {
		if (impresaFis != null) {
			CayennePoConnection.getDataContext().deleteObject(impresaFis);
			CayennePoConnection.myCommit(0);
		}
	}

}
