/*
 * Data object for the DA_FONDOALTERNATIVO row tied to a Denunciaaziendale. get looks it up by
 * IDDENUNCIAAZIENDALE, and getOrCreate calls create when nothing is found. create first obtains or
 * creates the parent DaIntegrazsalariale, copies its key, sets the relationship and commits.
 * delete removes a row and commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaFondoalternativo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaFondoalternativo extends _DaFondoalternativo {

	/**
	 * The declaration id is concatenated into the SQL, and the first row returned is used.
	 */
	public static DaFondoalternativo get(Denunciaaziendale den) {
		DaFondoalternativo result = null;
		if(den != null){
			String query = "SELECT * FROM DA_FONDOALTERNATIVO WHERE IDDENUNCIAAZIENDALE = " + den.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(DaFondoalternativo.class, query);
			List<DaFondoalternativo> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * Private, so rows are created only through getOrCreate after a lookup; the parent
	 * DaIntegrazsalariale is ensured before this row is committed.
	 */
	private static DaFondoalternativo create(Denunciaaziendale den){
		DaFondoalternativo denFondoAlt = null;
		if(den != null){
			DaIntegrazsalariale denIntSal = DaIntegrazsalariale.getOrCreate(den);
			denFondoAlt = CayennePoConnection.getDataContext().newObject(DaFondoalternativo.class);
			denFondoAlt.setIddenunciaaziendale(denIntSal.getIddenunciaaziendale());
			denFondoAlt.setToDaIntegrazsalariale(denIntSal);
			CayennePoConnection.myCommit(0);
		}
		return denFondoAlt;
	}
	
	/**
	 * A null den returns null, since both get and create skip it.
	 */
	public static DaFondoalternativo getOrCreate(Denunciaaziendale den) {
		DaFondoalternativo denFondoAlt = get(den);
		if(denFondoAlt == null){
			denFondoAlt = create(den);
		}
		return denFondoAlt;
	}

	
	/**
	 * A null argument is ignored; otherwise the row is deleted and committed immediately.
	 */
	public static void delete(DaFondoalternativo denFondoAlt) {
		if(denFondoAlt != null){
			CayennePoConnection.getDataContext().deleteObject(denFondoAlt);
			CayennePoConnection.myCommit(0);
		}
	}

}
