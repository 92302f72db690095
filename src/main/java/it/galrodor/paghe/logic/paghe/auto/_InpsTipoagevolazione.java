/*
 * Represents a persistent Apache Cayenne entity with a description, a string identifier and a
 * to-many list of Agevolazione objects. Getters send reads through Cayenne so the object is filled
 * in before a field is returned. readPropertyDirectly and writePropertyDirectly give the framework
 * raw field access by property name. Java serialization is handed to Cayenne, which calls
 * writeState and readState, so those two methods must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Agevolazione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsTipoagevolazione extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, kept as a constant so callers don't repeat the
     * literal.
     */
    public static final String IDINPSTIPOAGEVOLAZIONE_PK_COLUMN = "IDINPSTIPOAGEVOLAZIONE";

    /**
     * Typed property handles for building Cayenne expressions and queries; each name string must
     * equal a case label in readPropertyDirectly and writePropertyDirectly, or access by that name
     * falls through to the superclass.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDINPSTIPOAGEVOLAZIONE = PropertyFactory.createString("idinpstipoagevolazione", String.class);
    public static final ListProperty<Agevolazione> AGEVOLAZIONE_ARRAY = PropertyFactory.createList("agevolazioneArray", Agevolazione.class);

    protected String descrizione;
    protected String idinpstipoagevolazione;

    /**
     * Typed as Object rather than List so the field can hold whatever Cayenne stores there before
     * the relationship is resolved.
     */
    protected Object agevolazioneArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdinpstipoagevolazione() {
        beforePropertyRead("idinpstipoagevolazione");
        return this.idinpstipoagevolazione;
    }

    @SuppressWarnings("unchecked")
    public List<Agevolazione> getAgevolazioneArray() {
        // Goes through readProperty instead of returning the field so Cayenne can resolve the
        // relationship on first access; the unchecked cast assumes the resolved value is a List of
        // Agevolazione.
        return (List<Agevolazione>)readProperty("agevolazioneArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name up front, because a switch on a null String would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idinpstipoagevolazione":
                return this.idinpstipoagevolazione;
            case "agevolazioneArray":
                return this.agevolazioneArray;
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
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idinpstipoagevolazione":
                this.idinpstipoagevolazione = (String)val;
                break;
            case "agevolazioneArray":
                this.agevolazioneArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that hands off to Cayenne's serialization, which in turn calls
     * writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // Values are read back by position in readState, so this order must match; swapping two
        // writes would load the identifier into descrizione.
        out.writeObject(this.descrizione);
        out.writeObject(this.idinpstipoagevolazione);
        out.writeObject(this.agevolazioneArray);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idinpstipoagevolazione = (String)in.readObject();
        this.agevolazioneArray = in.readObject();
    }

}
