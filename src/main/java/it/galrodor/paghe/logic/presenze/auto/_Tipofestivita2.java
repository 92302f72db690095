/*
 * An older-style Cayenne entity whose values live in the data object's own property store and are
 * read by name through readProperty, not held in fields. It exposes a description, a Short id and
 * a to-many list of Contrattofestivitaretrib2 records.
 */
package it.galrodor.paghe.logic.presenze.auto;

import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib2;

import java.util.List;

import org.apache.cayenne.CayenneDataObject;

public class _Tipofestivita2 extends CayenneDataObject {

    public static final String DESCRIZIONE_PROPERTY = "descrizione";
    public static final String IDTIPOFESTIVITA2_PROPERTY = "idtipofestivita2";
    public static final String CONTRATTOFESTIVITARETRIB2ARRAY_PROPERTY = "contrattofestivitaretrib2Array";

    public static final String IDTIPOFESTIVITA2_PK_COLUMN = "IDTIPOFESTIVITA2";

    public String getDescrizione() {
        return (String)readProperty("descrizione");
    }

    public Short getIdtipofestivita2() {
        return (Short)readProperty("idtipofestivita2");
    }

    public void addToContrattofestivitaretrib2Array(Contrattofestivitaretrib2 obj) {
        // The final true asks Cayenne to update the reverse relationship on obj too, keeping both
        // sides consistent; removal does the same.
        addToManyTarget("contrattofestivitaretrib2Array", obj, true);
    }

    public void removeFromContrattofestivitaretrib2Array(Contrattofestivitaretrib2 obj) {
        removeToManyTarget("contrattofestivitaretrib2Array", obj, true);
    }

    public List getContrattofestivitaretrib2Array() {
        // This returns a raw, unchecked List; readProperty resolves the relationship before
        // returning it.
        return (List)readProperty("contrattofestivitaretrib2Array");
    }

}
