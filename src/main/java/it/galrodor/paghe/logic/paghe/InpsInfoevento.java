/*
 * Stores extra information about INPS events for a Diffaccredito, keyed by its datoretributivo id,
 * the event code, the motive type and the motive. getList filters by datoretributivo and,
 * optionally, by event. get looks up an exact match, getOrCreate inserts a row when get finds
 * none, and delete and deleteAll remove rows. Every write is committed at once through
 * CayennePoConnection.myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsInfoevento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class InpsInfoevento extends _InpsInfoevento {

	public static final String CM = "CM";
	
	/**
	 * Returns null when diffAccredito is null. A null idInpsEvento leaves out the event filter and
	 * returns the rows for every event of that datoretributivo.
	 */
	public static List<InpsInfoevento> getList(Diffaccredito diffAccredito, String idInpsEvento) {
		List<InpsInfoevento> list = null;
		if (diffAccredito != null) {
			Integer idDato = diffAccredito.getIddatoretributivo();
			String query = "SELECT * FROM INPS_INFOEVENTO WHERE IDDATORETRIBUTIVO = " + idDato;
			Map<String, Object> params = new HashMap<String, Object>();
			if (idInpsEvento != null) {
				query += " AND IDINPSEVENTO = #bind($idInpsEvento)";
				params.put("idInpsEvento", idInpsEvento);
			}
			SQLTemplate selectQuery = new SQLTemplate(InpsInfoevento.class, query);
			selectQuery.setParameters(params);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Creates a row only when diffAccredito, idInpsEvento and idTipoMotivo are all set and no
	 * match exists. Because create also needs motivo, a null motivo gives null. When a row is
	 * created, it is committed both inside create and here.
	 */
	public static InpsInfoevento getOrCreate(Diffaccredito diffAccredito, String idInpsEvento, String idTipoMotivo, String motivo) {
		InpsInfoevento inpsInfoevento = get(diffAccredito, idInpsEvento, idTipoMotivo, motivo);
		if (diffAccredito != null && idInpsEvento != null && idTipoMotivo != null) {
			if (inpsInfoevento == null) {
				inpsInfoevento = create(diffAccredito, idInpsEvento, idTipoMotivo, motivo);
				CayennePoConnection.myCommit(0);
			}
		}
		return inpsInfoevento;
	}

	public static InpsInfoevento get(Diffaccredito diffAccredito, String idInpsEvento, String idTipoMotivo, String motivo) {
		InpsInfoevento inpsInfoevento = null;
		if (diffAccredito != null && idInpsEvento != null && idTipoMotivo != null) {
			Integer idDato = diffAccredito.getIddatoretributivo();
			// The datoretributivo id is concatenated into the SQL text, while the three strings
			// are bound as parameters.
			String query = "SELECT * FROM INPS_INFOEVENTO WHERE IDDATORETRIBUTIVO = " + idDato + " AND IDINPSEVENTO = #bind($idInpsEvento) AND IDTIPOMOTIVO = #bind($idTipoMotivo) AND MOTIVO = #bind($motivo)";
			SQLTemplate selectQuery = new SQLTemplate(InpsInfoevento.class, query);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("idInpsEvento", idInpsEvento);
			params.put("idTipoMotivo", idTipoMotivo);
			params.put("motivo", motivo);
			selectQuery.setParameters(params);
			List<InpsInfoevento> list = CayennePoConnection.performQuery(selectQuery);
			inpsInfoevento = ListUtils.getFirst(list);
		}
		return inpsInfoevento;
	}

	/**
	 * Sets both the Diffaccredito relationship and the IDDATORETRIBUTIVO column explicitly, then
	 * commits. It returns null when any argument is null.
	 */
	private static InpsInfoevento create(Diffaccredito diffAccredito, String idInpsEvento, String idTipoMotivo, String motivo) {
		InpsInfoevento inpsInfoevento = null;
		if (diffAccredito != null && idTipoMotivo != null && idInpsEvento != null && motivo != null) {
			inpsInfoevento = CayennePoConnection.getDataContext().newObject(InpsInfoevento.class);
			inpsInfoevento.setToDiffAccredito(diffAccredito);
			Integer iddato = diffAccredito.getIddatoretributivo();
			inpsInfoevento.setIddatoretributivo(iddato);
			inpsInfoevento.setIdinpsevento(idInpsEvento);
			inpsInfoevento.setIdtipomotivo(idTipoMotivo);
			inpsInfoevento.setMotivo(motivo);		
			CayennePoConnection.myCommit(0);
		}		
		return inpsInfoevento;
	}	
	
	/**
	 * Deletes and commits one row at a time, so deleteAll commits once for each element.
	 */
	public static void delete(InpsInfoevento inpsInfoevento) {
		if (inpsInfoevento != null) {
			if (inpsInfoevento.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(inpsInfoevento);
				CayennePoConnection.myCommit(0);
			}
		}		
	}

	/**
	 * Always returns true, so delete removes every non-null row it is given.
	 */
	private boolean canDelete() {
		return true;
	}

	public static void deleteAll(List<InpsInfoevento> infoList) {
		if (infoList != null) {
			for (InpsInfoevento inpsInfoevento : infoList) {
				delete(inpsInfoevento);
			}
		}
	}	
	
}
