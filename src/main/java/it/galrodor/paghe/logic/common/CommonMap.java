/*
 * Keeps one lazily built CommonMap that every getInstance call returns; the private constructor
 * prevents any other instance.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._CommonMap;

public class CommonMap extends _CommonMap {

	private static CommonMap instance;
	
	
	private CommonMap() {
	}

	
	public static CommonMap getInstance() {
		if (instance == null) {
			instance = new CommonMap();
		}
		return instance;
	}
	
}
