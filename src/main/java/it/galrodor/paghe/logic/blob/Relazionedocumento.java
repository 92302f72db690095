/*
 * Labels a document relation with both ids it links; for example, ids 3 and 8 give "Relazione tra
 * documento 3 e 8".
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._Relazionedocumento;

public class Relazionedocumento extends _Relazionedocumento {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Relazione tra documento ");
        sb.append(this.getIddocumento1());
        sb.append(" e ");
        sb.append(this.getIddocumento2());
        return sb.toString();
    }

}
