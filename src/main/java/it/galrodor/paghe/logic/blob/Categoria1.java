/*
 * Displays a _Categoria1 by its getDescrizione() text alone, with no id or prefix.
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._Categoria1;

public class Categoria1 extends _Categoria1 {

    @Override
    public String toString() {
        return this.getDescrizione();
    }

}
