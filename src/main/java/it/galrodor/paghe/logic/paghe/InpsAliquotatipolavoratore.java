package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAliquotatipolavoratore;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class InpsAliquotatipolavoratore extends _InpsAliquotatipolavoratore implements IDataObject {

	@Override
	public String toString() {
		// The id and description are joined by a dash, the same display form the other INPS lookup
		// classes use.
		return getIdaliquotatipolav() + " - " + getDescrizione();
	}

	/**
	 * The worker types linked to the area, or null when the area is null.
	 */
	public static List<InpsAliquotatipolavoratore> getAll(InpsAliquotaarea area) {
		return InpsAliquotaarea.getTipoLavoratoreList(area);
	}

}
