/*
 * Persistent object for the Apache Cayenne ORM that holds a short option id, an integer profile
 * id, a text value and a to-one link to a Profiloopzione. Typed getters and setters go through
 * Cayenne's read and write hooks, so the object context can fill hollow objects and record
 * changes. readPropertyDirectly and writePropertyDirectly give the framework hook-free access by
 * property name. Java serialization runs through writeSerialized and readSerialized, which call
 * writeState and readState, so those two must stream the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Profiloopzione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Profiloconfig extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * This column and IDPROFILO_PK_COLUMN make up a composite primary key, so the pair, not either
     * column alone, identifies a row.
     */
    public static final String IDOPZIONE_PK_COLUMN = "IDOPZIONE";

    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * Typed descriptors for building query expressions and orderings. Each string must match the
     * name used by the accessors and by the switch statements below, or queries and direct access
     * would refer to different properties.
     */
    public static final NumericProperty<Short> IDOPZIONE = PropertyFactory.createNumeric("idopzione", Short.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final StringProperty<String> VALORE = PropertyFactory.createString("valore", String.class);
    public static final EntityProperty<Profiloopzione> TO_PROFILOOPZIONE = PropertyFactory.createEntity("toProfiloopzione", Profiloopzione.class);

    protected Short idopzione;
    protected Integer idprofilo;
    protected String valore;

    /**
     * Typed Object because it can hold an unresolved fault instead of a loaded Profiloopzione.
     * Read it through getToProfiloopzione, which resolves it.
     */
    protected Object toProfiloopzione;

    public void setIdopzione(Short idopzione) {
        // The hook receives the old and the new value before the field changes. Assigning the
        // field first would hide the old value from the context's change tracking.
        beforePropertyWrite("idopzione", this.idopzione, idopzione);
        this.idopzione = idopzione;
    }

    public Short getIdopzione() {
        // Lets the context load a hollow object's data first; without this the getter could return
        // a field that was never fetched.
        beforePropertyRead("idopzione");
        return this.idopzione;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    public void setValore(String valore) {
        beforePropertyWrite("valore", this.valore, valore);
        this.valore = valore;
    }

    public String getValore() {
        beforePropertyRead("valore");
        return this.valore;
    }

    public void setToProfiloopzione(Profiloopzione toProfiloopzione) {
        // The true argument also updates the reverse relationship on the Profiloopzione side when
        // the mapping defines one.
        setToOneTarget("toProfiloopzione", toProfiloopzione, true);
    }

    public Profiloopzione getToProfiloopzione() {
        return (Profiloopzione)readProperty("toProfiloopzione");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idopzione":
                return this.idopzione;
            case "idprofilo":
                return this.idprofilo;
            case "valore":
                return this.valore;
            case "toProfiloopzione":
                return this.toProfiloopzione;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idopzione":
                // The value is cast with no conversion, so writing Integer 5 to "idopzione" throws
                // ClassCastException; callers must pass a Short.
                this.idopzione = (Short)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "valore":
                this.valore = (String)val;
                break;
            case "toProfiloopzione":
                this.toProfiloopzione = val;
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
     * Fields are streamed without names after the superclass state, so this order must match
     * readState exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idopzione);
        out.writeObject(this.idprofilo);
        out.writeObject(this.valore);
        out.writeObject(this.toProfiloopzione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idopzione = (Short)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.valore = (String)in.readObject();
        this.toProfiloopzione = in.readObject();
    }

}
