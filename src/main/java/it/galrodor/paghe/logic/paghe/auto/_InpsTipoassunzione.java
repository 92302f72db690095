/*
 * Keeps one persistent record with a description, a string key and a to-many link to Assunzione,
 * built on Cayenne's BaseDataObject. Getters read through the framework. readPropertyDirectly and
 * writePropertyDirectly translate property names into fields for raw access. Java serialization
 * runs through writeSerialized and readSerialized into writeState and readState, whose field order
 * must agree.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Assunzione;

import java.io.IOException;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsTipoassunzione extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

	/**
	 * Primary key column name as a plain string; queries refer to mapped properties through the
	 * typed constants below.
	 */
	public static final String IDINPSTIPOASSUNZIONE_PK_COLUMN = "IDINPSTIPOASSUNZIONE";

    /**
     * These names must equal the switch cases below for direct reads and writes to reach the
     * fields.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDINPSTIPOASSUNZIONE = PropertyFactory.createString("idinpstipoassunzione", String.class);
    public static final ListProperty<Assunzione> ASSUNZIONE_ARRAY = PropertyFactory.createList("assunzioneArray", Assunzione.class);

    protected String descrizione;
    protected String idinpstipoassunzione;

    /**
     * Kept as Object and stored uncast by writePropertyDirectly; getAssunzioneArray is where it
     * becomes a List.
     */
    protected Object assunzioneArray;

    public String getDescrizione() {
        // Lets the framework fetch the object's data first if it has not been loaded yet.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdinpstipoassunzione() {
        beforePropertyRead("idinpstipoassunzione");
        return this.idinpstipoassunzione;
    }

    @SuppressWarnings("unchecked")
    public List<Assunzione> getAssunzioneArray() {
        // Unlike reading the field, readProperty lets the framework resolve the relationship
        // before the list is handed back.
        return (List<Assunzione>)readProperty("assunzioneArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Needed because a switch on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idinpstipoassunzione":
                return this.idinpstipoassunzione;
            case "assunzioneArray":
                return this.assunzioneArray;
            default:
                // Unknown names are delegated to the superclass rather than rejected here.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idinpstipoassunzione":
                this.idinpstipoassunzione = (String)val;
                break;
            case "assunzioneArray":
                this.assunzioneArray = val;
                break;
            default:
                // A non-String value for a String property fails with ClassCastException, while
                // assunzioneArray accepts any value.
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        // Both hooks hand off to BaseDataObject, which calls writeState and readState.
        this.writeSerialized(out);
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(java.io.ObjectOutputStream out) throws IOException {
        // The stream holds superclass state, then descrizione, idinpstipoassunzione and
        // assunzioneArray; readState must read them in this same order.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idinpstipoassunzione);
        out.writeObject(this.assunzioneArray);
    }

    @Override
    protected void readState(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idinpstipoassunzione = (String)in.readObject();
        this.assunzioneArray = in.readObject();
    }

}
