/*
 * Labels an archive-to-tag link with both ids; for example, archive 4 and tag 9 give "Archivio 4
 * tag 9".
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._Tagarchivio;

public class Tagarchivio extends _Tagarchivio {

    @Override
	public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Archivio ");
        sb.append(this.getIdarchivio());
        sb.append(" tag ");
        sb.append(this.getIdtag());
        return sb.toString();
    }

}
