/*
 * Labels a _ArchivioDocumento as "Archivio documenti: " followed by getIdarchivio(), the same id
 * accessor Archivio uses.
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._ArchivioDocumento;

public class ArchivioDocumento extends _ArchivioDocumento {

    @Override
    public String toString() {
        String result = "Archivio documenti: "+ this.getIdarchivio();
        return result;
    }
          
}
