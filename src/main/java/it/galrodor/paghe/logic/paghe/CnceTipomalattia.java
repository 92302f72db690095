/*
 * Entity exposing two named int codes, 1 and 2, for type ids.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceTipomalattia;

public class CnceTipomalattia extends _CnceTipomalattia {
	
	public static final int MALATTIA = 1;
	public static final int INFORTUNIO = 2;

}
