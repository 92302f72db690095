/*
 * Maps a record that ties a contract-detail id and a holiday-type id to a free-text note and a
 * to-one link to Contrattodettaglio, for Cayenne on BaseDataObject. Scalar values live in
 * protected fields. Setters report changes through beforePropertyWrite before assigning, and
 * getters call beforePropertyRead before reading. The relationship goes through setToOneTarget and
 * readProperty. readPropertyDirectly and writePropertyDirectly give name-based access without
 * hooks, and writeState and readState serialize the four fields in a fixed order after the
 * superclass state.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _ContrattoFestivita extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Composite key: one contract detail can have one row per holiday type.
     */
    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";
    public static final String IDTIPOFESTIVITA_PK_COLUMN = "IDTIPOFESTIVITA";

    /**
     * Typed properties for Cayenne expressions. The holiday type is a Short, so values compared
     * against it must use that type.
     */
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Short> IDTIPOFESTIVITA = PropertyFactory.createNumeric("idtipofestivita", Short.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity("toContrattodettaglio", Contrattodettaglio.class);

    protected Integer idcontrattodettaglio;
    protected Short idtipofestivita;
    protected String note;

    /**
     * Held as Object so the raw write path can store any value Cayenne supplies for the
     * relationship before it is resolved.
     */
    protected Object toContrattodettaglio;

    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdtipofestivita(Short idtipofestivita) {
        // Passing the old value before assignment lets the context track the change. A null
        // argument is stored as null with no check.
        beforePropertyWrite("idtipofestivita", this.idtipofestivita, idtipofestivita);
        this.idtipofestivita = idtipofestivita;
    }

    public Short getIdtipofestivita() {
        beforePropertyRead("idtipofestivita");
        return this.idtipofestivita;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        // Ensures a hollow object is loaded before its note is returned.
        beforePropertyRead("note");
        return this.note;
    }

    public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
    	// The true flag also updates the inverse relationship on the Contrattodettaglio side.
    	setToOneTarget("toContrattodettaglio", toContrattodettaglio, true);
    }

    public Contrattodettaglio getToContrattodettaglio() {
        // Uses readProperty so the related object can be resolved before the cast, unlike the
        // scalar getters that read the field after beforePropertyRead.
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Null names are rejected with IllegalArgumentException before the switch can throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idtipofestivita":
                return this.idtipofestivita;
            case "note":
                return this.note;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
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
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idtipofestivita":
                // A value of another numeric type, such as Integer, fails this cast with
                // ClassCastException.
                this.idtipofestivita = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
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

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // After the superclass state, writes idcontrattodettaglio, idtipofestivita, note and
        // toContrattodettaglio in that order.
        super.writeState(out);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idtipofestivita);
        out.writeObject(this.note);
        out.writeObject(this.toContrattodettaglio);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Mirrors writeState position by position. A mismatch would cast the wrong object and
        // throw ClassCastException.
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idtipofestivita = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.toContrattodettaglio = in.readObject();
    }

}
