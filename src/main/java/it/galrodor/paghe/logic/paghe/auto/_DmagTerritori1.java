/*
 * Read-only, non-abstract Cayenne data object for a record keyed by the CODICE column, exposing
 * its Short code and description through getters with no setters declared.
 */
package it.galrodor.paghe.logic.paghe.auto;

import org.apache.cayenne.CayenneDataObject;

public class _DmagTerritori1 extends CayenneDataObject 
{

    public static final String CODICE_PROPERTY = "codice";
    public static final String DESCRIZIONE_PROPERTY = "descrizione";

    public static final String CODICE_PK_COLUMN = "CODICE";

    public Short getCodice() {
        return (Short)readProperty("codice");
    }

    public String getDescrizione() {
        return (String)readProperty("descrizione");
    }

}
