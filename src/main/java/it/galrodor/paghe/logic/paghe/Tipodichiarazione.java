/*
 * Cayenne data object that fixes numeric keys one to ten for declaration kinds, which other code
 * compares against stored values. Display shows only the description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipodichiarazione;

public class Tipodichiarazione extends _Tipodichiarazione {

	/**
	 * Constants are boxed Integer values numbered consecutively from 1, each matching a row key.
	 */
	public static final Integer TIPO_CO = 1;
    public static final Integer TIPO_DM10 = 2;
    public static final Integer TIPO_UNIEMENS = 3;
    public static final Integer TIPO_F24 = 4;
    public static final Integer TIPO_MUT = 5;
    public static final Integer TIPO_ENPALS = 6;
    public static final Integer TIPO_DMAG = 7;
    public static final Integer TIPO_INPDAP = 8;
    public static final Integer TIPO_770 = 9;
    public static final Integer TIPO_CUD = 10;

	@Override
	public String toString() {
    	return getDescrizione();
    }

}
