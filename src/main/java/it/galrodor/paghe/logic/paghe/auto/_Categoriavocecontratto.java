/*
 * Stores a persistent entity's values through Cayenne's generic property storage. Every getter and
 * setter goes through readProperty/writeProperty, keyed by the string constants declared below, so
 * the values live in the CayenneDataObject base rather than in fields of this class. The to-many
 * list of Contrattovoce objects is changed only through the base class's relationship helpers.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Contrattovoce;

import java.util.List;

import org.apache.cayenne.CayenneDataObject;

public class _Categoriavocecontratto extends CayenneDataObject {

    /**
     * These constants are the keys passed to readProperty/writeProperty and must equal the
     * property names in the Cayenne mapping, or reads return null and writes land under an
     * unmapped key.
     */
    public static final String DESCRIZIONE_PROPERTY = "descrizione";
    public static final String IDCATEGORIA_PROPERTY = "idcategoria";
    public static final String RETRIBUZIONEAGGIUNTIVA_PROPERTY = "retribuzioneaggiuntiva";
    public static final String RETRIBUZIONEINTEGRATIVA_PROPERTY = "retribuzioneintegrativa";
    public static final String RETRIBUZIONEMINIMA_PROPERTY = "retribuzioneminima";
    public static final String VOCECONTRATTO_ARRAY_PROPERTY = "vocecontrattoArray";

    /**
     * This is the database column of the primary key, written in upper case, unlike the lower-case
     * idcategoria property name above.
     */
    public static final String IDCATEGORIA_PK_COLUMN = "IDCATEGORIA";

    public void setDescrizione(String descrizione) {
        writeProperty(DESCRIZIONE_PROPERTY, descrizione);
    }
    public String getDescrizione() {
        // The cast assumes the stored value is a String; a value of another type under this key
        // throws ClassCastException.
        return (String)readProperty(DESCRIZIONE_PROPERTY);
    }

    public void setIdcategoria(Short idcategoria) {
        writeProperty(IDCATEGORIA_PROPERTY, idcategoria);
    }
    public Short getIdcategoria() {
        // A stored value that is not a Short, such as an Integer, fails this cast at runtime.
        return (Short)readProperty(IDCATEGORIA_PROPERTY);
    }

    public void setRetribuzioneaggiuntiva(Short retribuzioneaggiuntiva) {
        writeProperty(RETRIBUZIONEAGGIUNTIVA_PROPERTY, retribuzioneaggiuntiva);
    }
    public Short getRetribuzioneaggiuntiva() {
        return (Short)readProperty(RETRIBUZIONEAGGIUNTIVA_PROPERTY);
    }

    public void setRetribuzioneintegrativa(Short retribuzioneintegrativa) {
        writeProperty(RETRIBUZIONEINTEGRATIVA_PROPERTY, retribuzioneintegrativa);
    }
    public Short getRetribuzioneintegrativa() {
        return (Short)readProperty(RETRIBUZIONEINTEGRATIVA_PROPERTY);
    }

    public void setRetribuzioneminima(Short retribuzioneminima) {
        writeProperty(RETRIBUZIONEMINIMA_PROPERTY, retribuzioneminima);
    }
    public Short getRetribuzioneminima() {
        return (Short)readProperty(RETRIBUZIONEMINIMA_PROPERTY);
    }

    public void addToVocecontrattoArray(Contrattovoce obj) {
        // Passing true asks Cayenne to also set the reverse relationship on obj, so both sides of
        // the link stay consistent.
        addToManyTarget(VOCECONTRATTO_ARRAY_PROPERTY, obj, true);
    }
    public void removeFromVocecontrattoArray(Contrattovoce obj) {
        removeToManyTarget(VOCECONTRATTO_ARRAY_PROPERTY, obj, true);
    }
    /**
     * This returns the raw, untyped List held for the relationship, so callers must cast each
     * element to Contrattovoce.
     */
    public List getVocecontrattoArray() {
        return (List)readProperty(VOCECONTRATTO_ARRAY_PROPERTY);
    }

}
