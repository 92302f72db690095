package it.galrodor.paghe.logic.decontrib;

/**
 * Tipi di imponibile incassati dal dipendente
 */
public enum ImponibileType {
	/**
	 * Declares the three parts of the imponibile that the limits are checked on.
	 */
	MESE,RATEO_TREDICESIMA,TREDICESIMA;

}
