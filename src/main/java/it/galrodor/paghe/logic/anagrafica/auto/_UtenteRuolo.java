/*
 * Cayenne entity linking an Utente to a Ruolo and a Target, with custom and last-modified values,
 * built on CayenneDataObject rather than BaseDataObject. It has no fields of its own: every setter
 * calls writeProperty and every getter readProperty, so values live in the superclass's property
 * storage and change tracking and fault resolution happen inside those calls. Property names are
 * plain String constants instead of typed property objects.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Ruolo;
import it.galrodor.paghe.logic.anagrafica.Target;
import it.galrodor.paghe.logic.anagrafica.Utente;

import java.util.Date;

import org.apache.cayenne.CayenneDataObject;

public class _UtenteRuolo extends CayenneDataObject {

    /**
     * These strings are the keys used by writeProperty/readProperty below and must match the
     * attribute names in the mapping.
     */
    public static final String CUSTOM_PROPERTY = "custom";
    public static final String IDRUOLO_PROPERTY = "idruolo";
    public static final String IDTARGET_PROPERTY = "idtarget";
    public static final String ULTIMAMODIFICA_PROPERTY = "ultimamodifica";
    public static final String USERNAME_PROPERTY = "username";
    public static final String TO_RUOLO_PROPERTY = "toRuolo";
    public static final String TO_TARGET_PROPERTY = "toTarget";
    public static final String TO_UTENTE_PROPERTY = "toUtente";

    /**
     * The three primary-key column names of this entity.
     */
    public static final String IDRUOLO_PK_COLUMN = "IDRUOLO";
    public static final String IDTARGET_PK_COLUMN = "IDTARGET";
    public static final String USERNAME_PK_COLUMN = "USERNAME";

    /**
     * writeProperty both stores the value and reports the change to the context, so no separate
     * hook call is needed.
     */
    public void setCustom(Short custom) {
        writeProperty("custom", custom);
    }
    public Short getCustom() {
        return (Short)readProperty("custom");
    }

    public void setIdruolo(Short idruolo) {
        writeProperty("idruolo", idruolo);
    }
    public Short getIdruolo() {
        return (Short)readProperty("idruolo");
    }

    public void setIdtarget(Short idtarget) {
        writeProperty("idtarget", idtarget);
    }
    public Short getIdtarget() {
        return (Short)readProperty("idtarget");
    }

    /**
     * Takes java.util.Date, so the value given is what readProperty later returns for
     * getUltimamodifica.
     */
    public void setUltimamodifica(Date ultimamodifica) {
        writeProperty("ultimamodifica", ultimamodifica);
    }
    public Date getUltimamodifica() {
        return (Date)readProperty("ultimamodifica");
    }

    public void setUsername(String username) {
        writeProperty("username", username);
    }
    public String getUsername() {
        return (String)readProperty("username");
    }

    /**
     * The true flag also sets the reverse relationship on the Ruolo object.
     */
    public void setToRuolo(Ruolo toRuolo) {
        setToOneTarget("toRuolo", toRuolo, true);
    }

    public Ruolo getToRuolo() {
        return (Ruolo)readProperty("toRuolo");
    }


    public void setToTarget(Target toTarget) {
        setToOneTarget("toTarget", toTarget, true);
    }

    public Target getToTarget() {
        return (Target)readProperty("toTarget");
    }


    public void setToUtente(Utente toUtente) {
        setToOneTarget("toUtente", toUtente, true);
    }

    public Utente getToUtente() {
        return (Utente)readProperty("toUtente");
    }


}
