/*
 * Persistent Cayenne entity that links an Utente to an Azione and a Target, with a custom value
 * and a last-modified Timestamp. Scalar values live in plain fields, and every public accessor
 * passes through BaseDataObject's read/write hooks so the owning context can resolve hollow
 * objects and track changes. Cayenne itself fills and reads the fields by name through
 * readPropertyDirectly and writePropertyDirectly, bypassing those hooks. Java serialization goes
 * through writeState/readState, which must handle the fields in exactly the same order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Azione;
import it.galrodor.paghe.logic.anagrafica.Target;
import it.galrodor.paghe.logic.anagrafica.Utente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _UtenteAzione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Typed property constants for building queries and orderings; each name string must match the
     * attribute name in the mapping and the case labels in the direct read/write switches.
     */
    public static final NumericProperty<Short> CUSTOM = PropertyFactory.createNumeric("custom", Short.class);
    public static final NumericProperty<Short> IDAZIONE = PropertyFactory.createNumeric("idazione", Short.class);
    public static final NumericProperty<Short> IDTARGET = PropertyFactory.createNumeric("idtarget", Short.class);
    public static final DateProperty<java.sql.Timestamp> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", java.sql.Timestamp.class);
    public static final StringProperty<String> USERNAME = PropertyFactory.createString("username", String.class);
    public static final EntityProperty<Azione> TO_AZIONE = PropertyFactory.createEntity("toAzione", Azione.class);
    public static final EntityProperty<Target> TO_TARGET = PropertyFactory.createEntity("toTarget", Target.class);
    public static final EntityProperty<Utente> TO_UTENTE = PropertyFactory.createEntity("toUtente", Utente.class);

    /**
     * Names of the primary-key columns, three in total, usable when building or reading an
     * ObjectId for this entity.
     */
    public static final String IDAZIONE_PK_COLUMN = "IDAZIONE";
    public static final String IDTARGET_PK_COLUMN = "IDTARGET";
    public static final String USERNAME_PK_COLUMN = "USERNAME";

    /**
     * Backing storage for the mapped attributes; code outside this class should use the accessors
     * so that the context's read and write hooks still run.
     */
    protected Short custom;
    protected Short idazione;
    protected Short idtarget;
    protected Timestamp ultimamodifica;
    protected String username;

    /**
     * Declared as Object because Cayenne may store an unresolved fault here instead of the related
     * entity; the typed getters resolve it through readProperty.
     */
    protected Object toAzione;
    protected Object toTarget;
    protected Object toUtente;

    /**
     * beforePropertyWrite receives the old value before the field is overwritten, so the context
     * can record the change; doing the assignment first would report the new value as the old one.
     */
    public void setCustom(Short custom) {
        beforePropertyWrite("custom", this.custom, custom);
        this.custom = custom;
    }

    /**
     * beforePropertyRead lets the context fetch a hollow object's data before the field is
     * returned, so a caller never sees an unloaded null.
     */
    public Short getCustom() {
        beforePropertyRead("custom");
        return this.custom;
    }

    public void setIdazione(Short idazione) {
        beforePropertyWrite("idazione", this.idazione, idazione);
        this.idazione = idazione;
    }

    public Short getIdazione() {
        beforePropertyRead("idazione");
        return this.idazione;
    }

    public void setIdtarget(Short idtarget) {
        beforePropertyWrite("idtarget", this.idtarget, idtarget);
        this.idtarget = idtarget;
    }

    public Short getIdtarget() {
        beforePropertyRead("idtarget");
        return this.idtarget;
    }

    public void setUltimamodifica(Timestamp ultimamodifica) {
        beforePropertyWrite("ultimamodifica", this.ultimamodifica, ultimamodifica);
        this.ultimamodifica = ultimamodifica;
    }

    public Timestamp getUltimamodifica() {
        beforePropertyRead("ultimamodifica");
        return this.ultimamodifica;
    }

    public void setUsername(String username) {
        beforePropertyWrite("username", this.username, username);
        this.username = username;
    }

    public String getUsername() {
        beforePropertyRead("username");
        return this.username;
    }

    /**
     * The true flag makes Cayenne also update the reverse relationship on the Azione side, keeping
     * both ends of the link in the object graph consistent.
     */
    public void setToAzione(Azione toAzione) {
        setToOneTarget("toAzione", toAzione, true);
    }

    /**
     * readProperty resolves a fault stored in toAzione, so the cast applies to the real Azione, or
     * null when no link exists.
     */
    public Azione getToAzione() {
        return (Azione)readProperty("toAzione");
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


    /**
     * Raw field access used by Cayenne during fetches and commits; for example "idtarget" returns
     * the field as is, and an unknown name such as "foo" falls through to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked first because a switch on a null String would otherwise throw a
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "custom":
                return this.custom;
            case "idazione":
                return this.idazione;
            case "idtarget":
                return this.idtarget;
            case "ultimamodifica":
                return this.ultimamodifica;
            case "username":
                return this.username;
            case "toAzione":
                return this.toAzione;
            case "toTarget":
                return this.toTarget;
            case "toUtente":
                return this.toUtente;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores values without notifying the context; the casts make a wrongly typed value fail at
     * once, e.g. an Integer 5 for "idazione" throws ClassCastException because the field is a
     * Short.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "custom":
                this.custom = (Short)val;
                break;
            case "idazione":
                this.idazione = (Short)val;
                break;
            case "idtarget":
                this.idtarget = (Short)val;
                break;
            case "ultimamodifica":
                this.ultimamodifica = (Timestamp)val;
                break;
            case "username":
                this.username = (String)val;
                break;
            case "toAzione":
                this.toAzione = val;
                break;
            case "toTarget":
                this.toTarget = val;
                break;
            case "toUtente":
                this.toUtente = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks; Cayenne's writeSerialized/readSerialized handle the object's
     * persistence state and id, then call writeState/readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The superclass state goes first, then the eight fields in a fixed order that readState
     * depends on.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.custom);
        out.writeObject(this.idazione);
        out.writeObject(this.idtarget);
        out.writeObject(this.ultimamodifica);
        out.writeObject(this.username);
        out.writeObject(this.toAzione);
        out.writeObject(this.toTarget);
        out.writeObject(this.toUtente);
    }

    /**
     * Must read the values in the same order writeState wrote them; any reordering or added field
     * on one side only would assign values to the wrong fields or fail on a cast.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.custom = (Short)in.readObject();
        this.idazione = (Short)in.readObject();
        this.idtarget = (Short)in.readObject();
        this.ultimamodifica = (Timestamp)in.readObject();
        this.username = (String)in.readObject();
        this.toAzione = in.readObject();
        this.toTarget = in.readObject();
        this.toUtente = in.readObject();
    }

}
