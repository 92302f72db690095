/*
 * Stores one IMPRESAFISOLD row per impresa and year, looked up by impresa id and ANNO and created
 * with a commit when missing. Unlike the other per-impresa tables here, the row links straight to
 * Impresa rather than through Impresaintegrazsalariale.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._Impresafisold;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Impresafisold extends _Impresafisold {

	public static Impresafisold get(Impresa impresa, int anno) {
		Impresafisold result = null;
		// A null impresa or a year of zero or less returns null without querying; anno 0 is one
		// such case.
		if (impresa != null && anno > 0) {
			String query = "SELECT * FROM IMPRESAFISOLD";
			query += " WHERE IDIMPRESA = " + impresa.getIdAsString();
			query += " AND ANNO = " + anno;
			SQLTemplate rawSelect = new SQLTemplate(Impresafisold.class, query);
			List<Impresafisold> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	private static Impresafisold create(Impresa impresa, int anno) {
		Impresafisold impresaFis = null;
		// Uses the same guard as get, so getOrCreate with anno 0 yields null rather than a row.
		if (impresa != null && anno > 0) {
			impresaFis = CayennePoConnection.getDataContext().newObject(Impresafisold.class);
			impresaFis.setToImpresa(impresa);
			// Both the toImpresa relationship and the idimpresa column are set.
			impresaFis.setIdimpresa(impresa.getIdimpresa());
			impresaFis.setAnno(anno);
			CayennePoConnection.myCommit(0);
		}
		return impresaFis;
	}

	public static Impresafisold getOrCreate(Impresa impresa, int anno) {
		Impresafisold impresaFis = get(impresa, anno);
		if (impresaFis == null) {
			impresaFis = create(impresa, anno);
		}
		return impresaFis;
	}

	public static void delete(Impresafisold impresaFis) {
		if (impresaFis != null) {
			CayennePoConnection.getDataContext().deleteObject(impresaFis);
			CayennePoConnection.myCommit(0);
		}
		
	}

}
