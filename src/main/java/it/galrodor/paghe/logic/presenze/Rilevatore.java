/*
 * Extends _Rilevatore, adding only a toString that labels the record with its detector id.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._Rilevatore;

public class Rilevatore extends _Rilevatore {

    public String toString() {
    	String result = "Rilevatore presenze " + super.getIdrilevatore();
        return result;
    }

}
