/*
 * Lazy singleton over _PresenzeMap. The private constructor leaves getInstance as the only way to
 * get the shared instance.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._PresenzeMap;

public class PresenzeMap extends _PresenzeMap {

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static PresenzeMap instance;
	
	private PresenzeMap() {
	}

	public static PresenzeMap getInstance() {
		if (PresenzeMap.instance == null) {
			PresenzeMap.instance = new PresenzeMap();
		}
		return instance;
	}

}
