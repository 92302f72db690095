/*
 * Lazily builds a single shared AnagMap on the first getInstance call; the private constructor
 * prevents any other instance.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._AnagMap;

public class AnagMap extends _AnagMap {

	private static AnagMap instance = null;

	private AnagMap() {
	}

	public static AnagMap getInstance() {
		if (instance == null) {
			instance = new AnagMap();
		}
		return (instance);
	}
}
