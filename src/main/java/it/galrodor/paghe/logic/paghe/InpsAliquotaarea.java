/*
 * Manages INPS rate areas, each belonging to a rate group. It lists all areas, the areas of one
 * group, and the worker types linked to an area through the INPS_ALIQUOTAAREA_LAVORATORE join
 * table. It also creates and deletes areas, and both operations commit straight away through
 * CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAliquotaarea;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsAliquotaarea extends _InpsAliquotaarea implements IDataObject {

	@Override
	public String toString() {
		return getIdarea() + " - " + getDescrizione();
	}

	public static List<InpsAliquotaarea> getAll() {
		String query = "SELECT * FROM INPS_ALIQUOTAAREA ORDER BY IDAREA";
		SQLTemplate rawSelect = new SQLTemplate(InpsAliquotaarea.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * Returns null, not an empty list, when the group is null. Callers must check for null before
	 * iterating.
	 */
	public static List<InpsAliquotaarea> getList(InpsAliquotagruppo gruppo) {
		List<InpsAliquotaarea> list = null;
		if (gruppo != null) {
			String query = "SELECT * FROM INPS_ALIQUOTAAREA";
			query += " WHERE IDGRUPPO = " + gruppo.getIdgruppo();
			query += " ORDER BY INPS_ALIQUOTAAREA.IDAREA, INPS_ALIQUOTAAREA.IDGRUPPO";
			SQLTemplate rawSelect = new SQLTemplate(InpsAliquotaarea.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * The subquery collects the IDALIQUOTATIPOLAV values linked to this area's id, so worker types
	 * with no link to the area are left out.
	 */
	public static List<InpsAliquotatipolavoratore> getTipoLavoratoreList(InpsAliquotaarea area) {
		List<InpsAliquotatipolavoratore> list = null;
		if (area != null) {
			String query = "SELECT INPS_ALIQUOTATIPOLAVORATORE.* "
					+ "FROM INPS_ALIQUOTATIPOLAVORATORE "
					+ "WHERE IDALIQUOTATIPOLAV IN "
					+ "(SELECT INPS_ALIQUOTAAREA_LAVORATORE.IDALIQUOTATIPOLAV "
					+ "FROM INPS_ALIQUOTAAREA, INPS_ALIQUOTAAREA_LAVORATORE "
					+ "WHERE INPS_ALIQUOTAAREA.IDAREA = INPS_ALIQUOTAAREA_LAVORATORE.IDAREA AND INPS_ALIQUOTAAREA.IDAREA = "
					+ area.getIdarea() + ") ORDER BY IDALIQUOTATIPOLAV";
			SQLTemplate rawSelect = new SQLTemplate(InpsAliquotatipolavoratore.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}


	/**
	 * The delete is committed immediately, so any other pending changes in the shared data context
	 * are committed along with it.
	 */
	public static void delete(InpsAliquotaarea area) {
		if (area != null && area.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(area);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * The group id column and the relationship are both set before the commit, so the new row is
	 * saved already tied to its group. A null group creates nothing and returns null.
	 */
	public static InpsAliquotaarea createFor(InpsAliquotagruppo gruppo) {
		InpsAliquotaarea area = null;
		if (gruppo != null) {
			area = CayennePoConnection.getDataContext().newObject(InpsAliquotaarea.class);
			area.setIdarea(getNewId());
			area.setIdgruppo(gruppo.getIdgruppo());
			area.setToAliquotagruppo(gruppo);
			CayennePoConnection.myCommit(0);
		}
		return area;
	}

	/**
	 * Takes the id from SqlManager.getMaxIdFromTable on the Idarea column of the payroll database
	 * file.
	 */
	private static Integer getNewId() {
		return SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Inps_Aliquotaarea", "Idarea");
	}

	
}
