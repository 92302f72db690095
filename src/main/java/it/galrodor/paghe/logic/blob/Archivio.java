/*
 * Gives _Archivio a text label built from getIdarchivio(), for example "Archivio: 7".
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._Archivio;

public class Archivio extends _Archivio {

    @Override
    public String toString() {
        String result = "Archivio: "+ this.getIdarchivio();
        return result;
    }

}
