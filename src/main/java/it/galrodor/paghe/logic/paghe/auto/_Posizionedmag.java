/*
 * Maps a persistent record to typed Java accessors on top of Cayenne's generic property storage.
 * Each getter casts what readProperty returns to its declared type, and each setter passes the
 * value to writeProperty, so the object's context tracks the change until it is committed. The two
 * to-one relationships are set through setToOneTarget.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Dichiarazione;
import it.galrodor.paghe.logic.paghe.DmagTipodichiaraz;

import org.apache.cayenne.CayenneDataObject;

public abstract class _Posizionedmag extends CayenneDataObject {

    public static final String IDDICHIARAZIONE_PROPERTY = "iddichiarazione";
    public static final String IDTIPODICHIARAZIONE_PROPERTY = "idtipodichiarazione";
    public static final String TO_DICHIARAZIONE_PROPERTY = "toDichiarazione";
    public static final String TO_DMAG_TIPO_DICHIARAZ_PROPERTY = "toDmagTipoDichiaraz";

    /**
     * This is the name of the primary key column. The property constants above are object-side
     * keys, not column names.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";

    public void setIddichiarazione(Integer iddichiarazione) {
        writeProperty(IDDICHIARAZIONE_PROPERTY, iddichiarazione);
    }

    public Integer getIddichiarazione() {
        return (Integer) readProperty(IDDICHIARAZIONE_PROPERTY);
    }

    public void setIdtipodichiarazione(String idtipodichiarazione) {
        writeProperty(IDTIPODICHIARAZIONE_PROPERTY, idtipodichiarazione);
    }

    public String getIdtipodichiarazione() {
        return (String) readProperty(IDTIPODICHIARAZIONE_PROPERTY);
    }

    public void setToDichiarazione(Dichiarazione toDichiarazione) {
        // The true flag tells Cayenne to also update the reverse side of the relationship on the
        // target object.
        setToOneTarget(TO_DICHIARAZIONE_PROPERTY, toDichiarazione, true);
    }

    public Dichiarazione getToDichiarazione() {
        return (Dichiarazione) readProperty(TO_DICHIARAZIONE_PROPERTY);
    }

    public void setToDmagTipoDichiaraz(DmagTipodichiaraz toDmagTipoDichiaraz) {
        setToOneTarget(TO_DMAG_TIPO_DICHIARAZ_PROPERTY, toDmagTipoDichiaraz, true);
    }

    public DmagTipodichiaraz getToDmagTipoDichiaraz() {
        return (DmagTipodichiaraz) readProperty(TO_DMAG_TIPO_DICHIARAZ_PROPERTY);
    }

}
