/*
 * Gives one persistent record typed getters and setters on top of Cayenne's generic property
 * store. Each accessor passes a string key constant to readProperty or writeProperty and casts the
 * result. The to-many ImpresaPat list and the to-one Sedeinail link go through Cayenne's
 * relationship helpers, so the reverse side is kept in step.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.ImpresaPat;
import it.galrodor.paghe.logic.anagrafica.Sedeinail;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.CayenneDataObject;

public class _Pat extends CayenneDataObject {

    /**
     * These keys are shared by every accessor below and must match the mapped property names, or
     * reads and writes hit the wrong entry.
     */
    public static final String CESSAZIONEDATA_PROPERTY = "cessazionedata";
    public static final String CONTROCODICE_PROPERTY = "controcodice";
    public static final String IDPAT_PROPERTY = "idpat";
    public static final String IDSEDEINAIL_PROPERTY = "idsedeinail";
    public static final String INIZIODATA_PROPERTY = "iniziodata";
    public static final String NOTE_PROPERTY = "note";
    public static final String SETTOREATTIVITA_PROPERTY = "settoreattivita";
    public static final String IMPRESAPAT_ARRAY_PROPERTY = "impresapatArray";
    public static final String TO_SEDEINAIL_PROPERTY = "toSedeinail";

    /**
     * The database column name for the primary key, kept apart from the lower-case idpat property
     * key.
     */
    public static final String IDPAT_PK_COLUMN = "IDPAT";

    public void setCessazionedata(Date cessazionedata) {
        writeProperty(CESSAZIONEDATA_PROPERTY, cessazionedata);
    }
    public Date getCessazionedata() {
        // The cast assumes the mapping stores a Date; any other stored type throws
        // ClassCastException here.
        return (Date)readProperty(CESSAZIONEDATA_PROPERTY);
    }

    public void setControcodice(String controcodice) {
        writeProperty(CONTROCODICE_PROPERTY, controcodice);
    }
    public String getControcodice() {
        return (String)readProperty(CONTROCODICE_PROPERTY);
    }

    public void setIdpat(String idpat) {
        writeProperty(IDPAT_PROPERTY, idpat);
    }
    public String getIdpat() {
        return (String)readProperty(IDPAT_PROPERTY);
    }

    /**
     * Holds the raw Sedeinail key value as its own property, apart from the toSedeinail
     * relationship further down.
     */
    public void setIdsedeinail(Integer idsedeinail) {
        writeProperty(IDSEDEINAIL_PROPERTY, idsedeinail);
    }
    public Integer getIdsedeinail() {
        return (Integer)readProperty(IDSEDEINAIL_PROPERTY);
    }

    public void setIniziodata(Date iniziodata) {
        writeProperty(INIZIODATA_PROPERTY, iniziodata);
    }
    public Date getIniziodata() {
        return (Date)readProperty(INIZIODATA_PROPERTY);
    }

    public void setNote(String note) {
        writeProperty(NOTE_PROPERTY, note);
    }
    public String getNote() {
        return (String)readProperty(NOTE_PROPERTY);
    }

    public void setSettoreattivita(Short settoreattivita) {
        writeProperty(SETTOREATTIVITA_PROPERTY, settoreattivita);
    }
    public Short getSettoreattivita() {
        return (Short)readProperty(SETTOREATTIVITA_PROPERTY);
    }

    /**
     * The true flag asks Cayenne to also set the reverse relationship on obj, so that ImpresaPat
     * points back to this record.
     */
    public void addToImpresapatArray(ImpresaPat obj) {
        addToManyTarget(IMPRESAPAT_ARRAY_PROPERTY, obj, true);
    }
    public void removeFromImpresapatArray(ImpresaPat obj) {
        removeToManyTarget(IMPRESAPAT_ARRAY_PROPERTY, obj, true);
    }
    /**
     * Returns an untyped List, so callers must cast each element to ImpresaPat.
     */
    public List getImpresapatArray() {
        return (List)readProperty(IMPRESAPAT_ARRAY_PROPERTY);
    }


    /**
     * Passing true also updates the reverse to-many list on the Sedeinail side.
     */
    public void setToSedeinail(Sedeinail toSedeinail) {
        setToOneTarget(TO_SEDEINAIL_PROPERTY, toSedeinail, true);
    }

    public Sedeinail getToSedeinail() {
        return (Sedeinail)readProperty(TO_SEDEINAIL_PROPERTY);
    }


}
