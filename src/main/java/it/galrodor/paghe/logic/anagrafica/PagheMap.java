/*
 * Holds a single lazily created PagheMap; the private constructor leaves getInstance as the only
 * way to obtain it.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.paghe.auto._PagheMap;

public class PagheMap extends _PagheMap {
	
	private static PagheMap instance;
	
	private PagheMap(){	
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PagheMap getInstance(){
		if(instance == null){
			instance = new PagheMap();			
		}
		return instance;
	}
	
}
