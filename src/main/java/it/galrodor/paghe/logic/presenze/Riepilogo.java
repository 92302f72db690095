/*
 * Extends _Riepilogo, adding only a toString that names the position id of the attendance summary.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._Riepilogo;

public class Riepilogo extends _Riepilogo {

    public String toString() {
    	String result = "Riepilogo presenze per posizione " + super.getIdposizione();
        return result;
    }

}
