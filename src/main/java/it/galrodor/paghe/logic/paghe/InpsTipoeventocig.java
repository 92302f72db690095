/*
 * Maps INPS_TIPOEVENTOCIG rows. It lists them all in code order and fetches the "A" or "T" row
 * directly by primary key.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipoeventocig;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class InpsTipoeventocig extends _InpsTipoeventocig implements IDataObject {

	/**
	 * Neither field is final, and both are read when getCigAutorizzata and getCigRichiesta run, so
	 * reassigning one changes which row those methods fetch.
	 */
	public static String A_CIG_AUTORIZZATA = "A";
	public static String T_CIG_RICHIESTA = "T";

	public static List<InpsTipoeventocig> getAll(){
		String query = "SELECT * FROM INPS_TIPOEVENTOCIG ORDER BY IDTIPOEVENTOCIG";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoeventocig.class, query);
		List<InpsTipoeventocig> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static InpsTipoeventocig getCigAutorizzata() {
		// Looks up the single-column primary key through the shared data context.
		return Cayenne.objectForPK(CayennePoConnection.getDataContext(), InpsTipoeventocig.class, A_CIG_AUTORIZZATA);
	}

	public static InpsTipoeventocig getCigRichiesta() {
		return Cayenne.objectForPK(CayennePoConnection.getDataContext(), InpsTipoeventocig.class, T_CIG_RICHIESTA);
	}

	@Override
	public String toString() {
		return getIdtipoeventocig() + " - " + getDescrizione();
	}
}
