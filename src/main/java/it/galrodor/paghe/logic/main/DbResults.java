/*
 * Collects DbResult entries as a list of failures, merging other collections, recording false
 * outcomes or read-only refusals, and shows the first message as a warning.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.cayenne.DbResults0;

public class DbResults extends DbResults0 {

	public void add(DbResults results) {
		if (results != null) {
			array = ListUtils.merge(array, results.array);
		}
	}

	/**
	 * Only the first entry's message is shown, and an empty or null list shows nothing.
	 */
	public void showError() {
		if (array != null && array.size() > 0) {
			final DbResult r = array.get(0);
			String message = r.str;
			Global.showWarning("Si è verificato un errore: " + Consts.NEW_LINE + message);
		}
	}

	/**
	 * A true outcome adds nothing; a false one adds a failed entry with text "false".
	 */
	public void add(boolean b) {
		if (!b) {
			DbResult r = new DbResult();
			r.b = false;
			r.str = "" + b;
			add(r);
		}
	}

	public void addReadOnly(boolean readOnly) {
		if (readOnly) {
			DbResult r = new DbResult();
			r.b = false;
			r.str = "L'elemento non è eliminabile in quanto è di sola lettura";
			add(r);
		}
	}

}
