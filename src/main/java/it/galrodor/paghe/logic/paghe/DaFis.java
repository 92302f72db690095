/*
 * Data object for the DA_FIS row tied to a Denunciaaziendale. get finds it, and getOrCreate falls
 * back to create. create first obtains or creates the parent DaIntegrazsalariale, then links the
 * new row to it and commits; delete removes a row and commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaFis;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class DaFis extends _DaFis {

	public static DaFis get(Denunciaaziendale den) {
		DaFis result = null;
		if(den != null){
			String query = "SELECT * FROM DA_FIS WHERE IDDENUNCIAAZIENDALE = " + den.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(DaFis.class, query);
			List<DaFis> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * The key comes from the parent DaIntegrazsalariale returned by getOrCreate, so that parent
	 * exists before this row is committed.
	 */
	private static DaFis create(Denunciaaziendale den){
		DaFis denFis = null;
		if(den != null){
			DaIntegrazsalariale denIntSal = DaIntegrazsalariale.getOrCreate(den);
			denFis = CayennePoConnection.getDataContext().newObject(DaFis.class);
			denFis.setIddenunciaaziendale(denIntSal.getIddenunciaaziendale());
			denFis.setToDaIntegrazsalariale(denIntSal);
			CayennePoConnection.myCommit(0);
		}
		return denFis;
	}
	
	/**
	 * Returns null only for a null den, since both get and create skip it.
	 */
	public static DaFis getOrCreate(Denunciaaziendale den) {
		DaFis denFis = get(den);
		if(denFis == null){
			denFis = create(den);
		}
		return denFis;
	}

	
	/**
	 * A null argument is ignored; otherwise the row is deleted and committed immediately.
	 */
	public static void delete(DaFis denFis) {
		if(denFis != null){
			CayennePoConnection.getDataContext().deleteObject(denFis);
			CayennePoConnection.myCommit(0);
		}
	}

}
