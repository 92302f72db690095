/*
 * Collects failed DbResult entries and reports whether any failure has been gathered.
 */
package it.galrodor.util.sql.cayenne;

import it.galrodor.util.Global;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DbResults0 {

	protected List<DbResult> array = new ArrayList<DbResult>();

	/**
	 * Stores only non-null failures, so isOk turns false once one is added.
	 */
	public void add(DbResult r) {
		if (r != null && !r.b) {
			array.add(r);
		}
	}

	public boolean isOk() {
		boolean b = true;
		if (array != null && array.size() > 0) {
			boolean bContinue = true;
			for (Iterator<DbResult> iter = array.iterator(); (iter.hasNext() && bContinue);) {
				DbResult r = iter.next();
				if (!r.b) {
					b = false;
					bContinue = false;
				}
			}
		}
		return b;
	}

	public void add(DbResults0 results) {
		if (results != null) {
			array = ListUtils.merge(array, results.array);
		}
	}

	/**
	 * Prints only the first stored message, with the prefix "Errore: "; an empty list prints
	 * nothing.
	 */
	public void showError() {
		if (array != null && array.size() > 0) {
			DbResult r = array.get(0);
			String message = r.str;
			Global.print("Errore: " + message);
		}
	}
}
