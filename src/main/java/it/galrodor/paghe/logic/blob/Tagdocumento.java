/*
 * Labels a _Tagdocumento by its tag id only; for example, id 5 gives "Tag  5", with two spaces.
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._Tagdocumento;

public class Tagdocumento extends _Tagdocumento {

    @Override
    public String toString() {
        String result = "";
        result = "Tag  " + this.getIdtag();
        return result;
    }
}
