/*
 * Keeps one PagheMap, created lazily on the first getInstance call and returned on every later
 * call; the private constructor stops other instances from being made.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PagheMap;

public class PagheMap extends _PagheMap {

	private static PagheMap instance;

	private PagheMap() {
	}

	public static PagheMap getInstance() {
		if (instance == null) {
			instance = new PagheMap();
		}
		return instance;
	}

}
