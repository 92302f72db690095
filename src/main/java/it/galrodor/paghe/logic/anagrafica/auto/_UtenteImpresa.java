/*
 * Persistent Cayenne entity that links an Utente to an Impresa by username and idimpresa, holding
 * both the key values and the two to-one relationships. Accessors route through BaseDataObject's
 * read/write hooks for fault resolution and change tracking, while Cayenne uses the direct
 * read/write switches to move raw values in and out. Serialization delegates to
 * writeState/readState, which must match each other field for field.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Utente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _UtenteImpresa extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Query-building properties; the strings must stay equal to the mapped attribute names and to
     * the switch labels below.
     */
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final StringProperty<String> USERNAME = PropertyFactory.createString("username", String.class);
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);
    public static final EntityProperty<Utente> TO_UTENTE = PropertyFactory.createEntity("toUtente", Utente.class);

    /**
     * The two primary-key column names of this entity.
     */
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";
    public static final String USERNAME_PK_COLUMN = "USERNAME";

    protected Integer idimpresa;
    protected String username;

    /**
     * Object-typed so they can hold either a related entity or an unresolved Cayenne fault.
     */
    protected Object toImpresa;
    protected Object toUtente;

    /**
     * The old value is handed to beforePropertyWrite before assignment so the context records the
     * change correctly.
     */
    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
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
     * Passing true makes Cayenne update the reverse side of the relationship as well.
     */
    public void setToImpresa(Impresa toImpresa) {
        setToOneTarget("toImpresa", toImpresa, true);
    }

    /**
     * getToImpresa_2 reads the same "toImpresa" relationship that setToImpresa writes;
     * readProperty resolves a fault before the cast.
     */
    public Impresa getToImpresa_2() {
        return (Impresa)readProperty("toImpresa");
    }

    public void setToUtente(Utente toUtente) {
        setToOneTarget("toUtente", toUtente, true);
    }

    public Utente getToUtente() {
        return (Utente)readProperty("toUtente");
    }


    /**
     * Bypasses the read hook; any name not listed, such as an unmapped one, goes to the
     * superclass, and a null name is rejected before the switch.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idimpresa":
                return this.idimpresa;
            case "username":
                return this.username;
            case "toImpresa":
                return this.toImpresa;
            case "toUtente":
                return this.toUtente;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes without notifying the context; an idimpresa value must be an Integer or the cast
     * throws ClassCastException.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "username":
                this.username = (String)val;
                break;
            case "toImpresa":
                this.toImpresa = val;
                break;
            case "toUtente":
                this.toUtente = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state first, then idimpresa, username, toImpresa, toUtente, the order readState
     * expects.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idimpresa);
        out.writeObject(this.username);
        out.writeObject(this.toImpresa);
        out.writeObject(this.toUtente);
    }

    /**
     * Mirrors writeState exactly; changing the order here or there alone breaks deserialization of
     * stored instances.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idimpresa = (Integer)in.readObject();
        this.username = (String)in.readObject();
        this.toImpresa = in.readObject();
        this.toUtente = in.readObject();
    }

}
