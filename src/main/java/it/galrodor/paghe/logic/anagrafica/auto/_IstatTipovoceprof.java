/*
 * Reads three values, kept by the CayenneDataObject base class, by property name through
 * readProperty and casts each one; this class declares no fields of its own.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import org.apache.cayenne.CayenneDataObject;

public class _IstatTipovoceprof extends CayenneDataObject {

    public static final String DESCRIZIONE_PROPERTY = "descrizione";
    public static final String IDTIPOVOCEPROF_PROPERTY = "idtipovoceprof";
    public static final String VERSIONEVOCEPROF_PROPERTY = "versionevoceprof";

    public static final String IDTIPOVOCEPROF_PK_COLUMN = "IDTIPOVOCEPROF";
    public static final String VERSIONEVOCEPROF_PK_COLUMN = "VERSIONEVOCEPROF";

    public String getDescrizione() {
        return (String)readProperty("descrizione");
    }

    public String getIdtipovoceprof() {
        return (String)readProperty("idtipovoceprof");
    }

    /**
     * Casts to Short, so a value of another type stored under versionevoceprof throws
     * ClassCastException here.
     */
    public Short getVersionevoceprof() {
        return (Short)readProperty("versionevoceprof");
    }

}
