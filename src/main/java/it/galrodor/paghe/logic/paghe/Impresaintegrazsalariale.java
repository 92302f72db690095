package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._Impresaintegrazsalariale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.query.SQLTemplate;

/**
 * Informazioni sull'integrazione salariale dell'impresa.
 */
public class Impresaintegrazsalariale extends _Impresaintegrazsalariale {
	
	/**
	 * Cancella il record insieme ai dati CIGS, FIS, fondo alternativo e fondo di
	 * solidarieta' dell'impresa collegata.
	 *
	 * @param impresaIntSal the record to delete
	 */
	public static void delete(Impresaintegrazsalariale impresaIntSal) {
		// A null record is ignored, so no related data is touched.
		if (impresaIntSal != null) {
			Impresa impresa = impresaIntSal.getToImpresa_2();
			// The dependent CIGS, FIS, alternative fund and solidarity fund records are found
			// through the linked Impresa. They are removed before this record so that the Impresa
			// is still reachable while they are looked up.
			Impresacigs.delete(Impresacigs.get(impresa));
			Impresafis.delete(Impresafis.get(impresa));
			Impresafondoalternativo.delete(Impresafondoalternativo.get(impresa));
			Impresafondosol.delete(Impresafondosol.get(impresa));
			CayennePoConnection.getDataContext().deleteObject(impresaIntSal);
			// All the deletions above are written in this single commit.
			CayennePoConnection.myCommit(0); //protected
		}	
	}

	/**
	 * Get the Impresaintegrazsalariale relative to the Impresa, if it exists.
	 *
	 * @param impresa the Impresa identifying the selected Impresaintegrazsalariale
	 * @return the Impresaintegrazsalariale specified by the search, or null if none found.
	 */
	public static Impresaintegrazsalariale get(Impresa impresa) {
		Impresaintegrazsalariale result = null;
		if (impresa != null) {
			// The id is concatenated into the SQL and not bound, so it must be the numeric id
			// text.
			String query = "SELECT * FROM IMPRESAINTEGRAZSALARIALE WHERE IDIMPRESA = " + impresa.getIdAsString();
			SQLTemplate rawSelect = new SQLTemplate(Impresaintegrazsalariale.class, query);
			List<Impresaintegrazsalariale> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			// If several rows share the same IDIMPRESA, only the first one returned is used.
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * The record is committed right away, so a later get() for the same Impresa finds it.
	 */
	private static Impresaintegrazsalariale create(Impresa imp) {
		Impresaintegrazsalariale impresaIntSal = null;
		if (imp != null) {
			ObjectContext ctx = CayennePoConnection.getDataContext();
			impresaIntSal = ctx.newObject(Impresaintegrazsalariale.class);
			impresaIntSal.setToImpresa(imp);
			// The foreign key column is set as well as the relationship, so the raw-SQL get() sees
			// IDIMPRESA filled in.
			impresaIntSal.setIdimpresa(imp.getIdimpresa());
			CayennePoConnection.myCommit(0); //protected
		}
		return impresaIntSal;
	}
	
	/**
	 * Two callers running at once can both find nothing and both create a record. get() then
	 * returns the first row.
	 */
	public static Impresaintegrazsalariale getOrCreate(Impresa imp) {
		Impresaintegrazsalariale impresaIntSal = get(imp);
		if (impresaIntSal == null) {
			impresaIntSal = create(imp);
		}
		return impresaIntSal;		
	}

}
