/*
 * Links an INPS rate area to a worker type and can delete that link with an immediate commit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAliquotaareaLavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

public class InpsAliquotaareaLavoratore extends _InpsAliquotaareaLavoratore implements IDataObject {

	@Override
	public String toString() {
		String result = "";
		InpsAliquotaarea area = this.getToInpsAliquotaarea();
		InpsAliquotatipolavoratore lav = this.getToInpsAliquotatipolavoratore();
		area.getDescrizione();
		Integer id1 = this.getIdarea();
		String str2= lav.getDescrizione();
		result = str2 + " per area " + id1;
		return result;
	}

	public static void delete(InpsAliquotaareaLavoratore areaLav) {
		if (areaLav != null && areaLav.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(areaLav);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

		


}
