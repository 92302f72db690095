/*
 * Manages the Pagdiretto record tied to one Eventocig and picks which IBAN applies to it. The
 * record is keyed by the event's Iddatoretributivo and Ideventocig pair. Lookup, creation and
 * deletion all go through the shared Cayenne data context. getOrCreate runs get and then create,
 * and commits only when a new object was made. delete commits right after removing the object.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.paghe.auto._Pagdiretto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.string.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class Pagdiretto extends _Pagdiretto {

	/**
	 * Prefers the IBAN of the bank position this record points to. If that position is missing or
	 * its IBAN is empty, it falls back to the person's own bank position. It returns null when
	 * neither one yields an IBAN. pf is dereferenced only on that fallback path.
	 */
	public String getIban(Personafisica pf) {
		String iban = null;
		Integer idPosBancaria = getIdposizionebancaria();
		Posizionebancaria posBancaria = Posizionebancaria.get(idPosBancaria);
		if (posBancaria != null) {
			iban = posBancaria.getIban();
		}
		if (StringUtils.isEmpty(iban)) {
			posBancaria = pf.getToPosizionebancaria();
			if (posBancaria != null) {
				iban = posBancaria.getIban();
			}
		}
		return iban;
	}

	public static Pagdiretto get(Eventocig eventoCIG) {
		Pagdiretto pagdiretto = null;

		// Returns null without querying when the event is null or its Ideventocig is empty.
		if (eventoCIG != null && StringUtils.isNotEmpty(eventoCIG.getIdeventocig())) {
			// Both keys are bound as parameters, so a row matches only on the pair
			// IdDatoRetributivo plus IdEventoCig.
			String query = "SELECT * FROM Pagdiretto WHERE IdDatoRetributivo = #bind($idDatoRetributivo) AND IdEventoCig = #bind($idEventoCig)";
			SQLTemplate rawSelect = new SQLTemplate(Pagdiretto.class, query);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("idDatoRetributivo", eventoCIG.getIddatoretributivo());
			params.put("idEventoCig", eventoCIG.getIdeventocig());
			rawSelect.setParameters(params);
			List<Pagdiretto> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				// Mi aspetto che sia presente al massimo un solo oggetto
				pagdiretto = list.get(0);
			}
		}

		return pagdiretto;
	}

	/**
	 * Registers a new object in the shared data context and links it to the event. It copies both
	 * key values so later calls to get find it by the same pair. Nothing is committed here;
	 * getOrCreate does that.
	 */
	private static Pagdiretto create(Eventocig eventoCIG) {
		Pagdiretto pagDiretto = CayennePoConnection.getDataContext().newObject(Pagdiretto.class);
		pagDiretto.setToEventocig(eventoCIG);
		pagDiretto.setIddatoretributivo(eventoCIG.getIddatoretributivo());
		pagDiretto.setIdeventocig(eventoCIG.getIdeventocig());
		return pagDiretto;
	}

	/**
	 * Commits only on the create path; an existing record comes back untouched.
	 */
	public static Pagdiretto getOrCreate(Eventocig eventoCIG) {
		Pagdiretto pagDiretto = get(eventoCIG);
		if (pagDiretto == null) {
			pagDiretto = create(eventoCIG);
			CayennePoConnection.myCommit(0);
		}
		return pagDiretto;
	}

	@Override
	public String toString() {
		String result = "Pagdiretto"; // FIXME: inserire campi significativi al posto di "Pagdiretto"
		return result;
	}

	/**
	 * Returns false for null or when canDelete refuses. Otherwise it returns the boolean that
	 * myCommit(0) reports after the object is deleted from the shared context.
	 */
	public static boolean delete(Pagdiretto pagdiretto) {
		boolean b = false;
		if (pagdiretto != null && canDelete(pagdiretto)) {
			CayennePoConnection.getDataContext().deleteObject(pagdiretto);
			b = CayennePoConnection.myCommit(0);
		}
		return b;
	}

	private static boolean canDelete(Pagdiretto pagdiretto) {
		// FIXME: definire quando è possibile cancellare il pagamento diretto
		return true;
	}

}
