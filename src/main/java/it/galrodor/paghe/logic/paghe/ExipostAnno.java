/*
 * Adds a static getList to the _ExipostAnno entity; it runs no query and returns null.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ExipostAnno;

import java.util.List;

public class ExipostAnno extends _ExipostAnno {

	public static List<ExipostAnno> getList() {
		return null;
	}

}
