/*
 * Gives typed access to a Cayenne entity whose values live in the CayenneDataObject property map
 * rather than in Java fields. Each getter and setter passes a string key to readProperty or
 * writeProperty, which handle fault resolution and change tracking in the base class. Its single
 * to-many relationship is changed only through the add and remove methods and read as a list.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DmagDatoretrib;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.CayenneDataObject;

/**
 * No fields are declared, so nothing is serialized here; all state lives in the inherited property
 * map.
 */
public abstract class _Posizonedmaglav extends CayenneDataObject {

    /**
     * Property names that must match the mapping; the accessors below repeat these literals rather
     * than using the constants, so a rename must touch both.
     */
    public static final String ACCANTPARZIALE_PROPERTY = "accantparziale";
    public static final String ACCANTTOTALE_PROPERTY = "accanttotale";
    public static final String IDDICHIARAZIONE_PROPERTY = "iddichiarazione";
    public static final String IDIMPRESASOMM_PROPERTY = "idimpresasomm";
    public static final String IDLAVORATORE_PROPERTY = "idlavoratore";
    public static final String IDTIPOCLASSIFIC_PROPERTY = "idtipoclassific";
    public static final String IDTIPOMANODOPERA_PROPERTY = "idtipomanodopera";
    public static final String DMAG_DATO_RETRIB_ARRAY_PROPERTY = "dmagDatoRetribArray";

    /**
     * Database column of the primary key, distinct from the iddichiarazione object property.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";

    /**
     * writeProperty both stores the value and notifies the context, so no separate hook is needed
     * as in field-based entities.
     */
    public void setAccantparziale(BigDecimal accantparziale) {
        writeProperty("accantparziale", accantparziale);
    }
    public BigDecimal getAccantparziale() {
        return (BigDecimal)readProperty("accantparziale");
    }

    public void setAccanttotale(BigDecimal accanttotale) {
        writeProperty("accanttotale", accanttotale);
    }
    public BigDecimal getAccanttotale() {
        return (BigDecimal)readProperty("accanttotale");
    }

    public void setIddichiarazione(Integer iddichiarazione) {
        writeProperty("iddichiarazione", iddichiarazione);
    }
    public Integer getIddichiarazione() {
        return (Integer)readProperty("iddichiarazione");
    }

    public void setIdimpresasomm(Integer idimpresasomm) {
        writeProperty("idimpresasomm", idimpresasomm);
    }
    public Integer getIdimpresasomm() {
        return (Integer)readProperty("idimpresasomm");
    }

    public void setIdlavoratore(Integer idlavoratore) {
        writeProperty("idlavoratore", idlavoratore);
    }
    public Integer getIdlavoratore() {
        return (Integer)readProperty("idlavoratore");
    }

    public void setIdtipoclassific(Short idtipoclassific) {
        writeProperty("idtipoclassific", idtipoclassific);
    }
    public Short getIdtipoclassific() {
        return (Short)readProperty("idtipoclassific");
    }

    public void setIdtipomanodopera(Short idtipomanodopera) {
        writeProperty("idtipomanodopera", idtipomanodopera);
    }
    public Short getIdtipomanodopera() {
        return (Short)readProperty("idtipomanodopera");
    }

    /**
     * The true flag also sets the reverse relationship on the added object, keeping both sides
     * consistent in memory.
     */
    public void addToDmagDatoRetribArray(DmagDatoretrib obj) {
        addToManyTarget("dmagDatoRetribArray", obj, true);
    }
    public void removeFromDmagDatoRetribArray(DmagDatoretrib obj) {
        removeToManyTarget("dmagDatoRetribArray", obj, true);
    }
    /**
     * The unchecked cast relies on the mapping placing only DmagDatoretrib objects in this
     * relationship.
     */
    @SuppressWarnings("unchecked")
    public List<DmagDatoretrib> getDmagDatoRetribArray() {
        return (List<DmagDatoretrib>)readProperty("dmagDatoRetribArray");
    }


}
