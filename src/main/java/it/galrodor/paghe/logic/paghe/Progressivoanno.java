/*
 * Keeps one Progressivoanno per Posizionelavoratore. getOrCreate looks the row up by the
 * position's IDPOSIZIONE with a raw select, and otherwise creates a new row linked to that
 * position and commits it. delete removes a given row and commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Progressivoanno;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Progressivoanno extends _Progressivoanno {

	/**
	 * The link is set through the relationship setter, so the IDPOSIZIONE that get queries comes
	 * from the position object. There is no null check here.
	 */
	public static Progressivoanno create(Posizionelavoratore posizioneLavoratore) {
		Progressivoanno p = null;
		p = CayennePoConnection.getDataContext().newObject(Progressivoanno.class);
		p.setToPosizionelavoratore(posizioneLavoratore);
		CayennePoConnection.myCommit(0);
		return p;
	}

	public static Progressivoanno getOrCreate(Posizionelavoratore posizioneLavoratore) {
		Progressivoanno p = get(posizioneLavoratore);
		if (p == null) {
			p = create(posizioneLavoratore);
		}
		return p;
	}

	/**
	 * posizioneLavoratore must be non-null, because getIdposizione is called without a check. The
	 * first matching row is returned, or null when none matches.
	 */
	private static Progressivoanno get(Posizionelavoratore posizioneLavoratore) {
		Progressivoanno p = null;
		Integer idposizione = posizioneLavoratore.getIdposizione();
		String query = "SELECT * FROM PROGRESSIVOANNO WHERE  IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(Progressivoanno.class, query);
		List list = CayennePoConnection.performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			p = (Progressivoanno) list.get(0);
		}
		return p;
	}

	@Override
	public String toString() {
		String text = "";
		// This needs a linked Posizionelavoratore, or it throws a NullPointerException.
		text = "Progressivi per la posizione " + getToPosizionelavoratore().getIdposizione();
		return text;
	}

	public static void delete(Progressivoanno progressivoanno) {
		if (progressivoanno != null && canDelete(progressivoanno)) {
			CayennePoConnection.getDataContext().deleteObject(progressivoanno);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Returns true in every case, so delete proceeds for any non-null row.
	 */
	private static boolean canDelete(Progressivoanno progressivoanno) {
		return true;
	}

}
