/*
 * Holds one persistent object's state for Apache Cayenne: a String attribute, a Short attribute
 * and a to-many list of InpsTipolavoratoreFondo objects, exposed by getters only. Getters let the
 * framework resolve a hollow object or a relationship fault before a field is returned.
 * readPropertyDirectly and writePropertyDirectly give it raw access by property name.
 * Serialization goes through writeSerialized and readSerialized, which stream the fields via
 * writeState and readState in matching order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsTipolavoratoreFondo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsFondospeciale extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDFONDOSPECIALE_PK_COLUMN = "IDFONDOSPECIALE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * A Short-typed property, so expressions on it compare values as numbers, not as text.
     */
    public static final NumericProperty<Short> IDFONDOSPECIALE = PropertyFactory.createNumeric("idfondospeciale", Short.class);
    public static final ListProperty<InpsTipolavoratoreFondo> TIPOLAVORATOREFONDO_ARRAY = PropertyFactory.createList("tipolavoratorefondoArray", InpsTipolavoratoreFondo.class);

    protected String descrizione;
    protected Short idfondospeciale;

    /**
     * Object-typed so it can hold an unresolved fault until the getter reads it.
     */
    protected Object tipolavoratorefondoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdfondospeciale() {
        beforePropertyRead("idfondospeciale");
        return this.idfondospeciale;
    }

    /**
     * readProperty resolves the fault before the unchecked cast; beforePropertyRead alone would
     * leave a fault in the field.
     */
    @SuppressWarnings("unchecked")
    public List<InpsTipolavoratoreFondo> getTipolavoratorefondoArray() {
        return (List<InpsTipolavoratoreFondo>)readProperty("tipolavoratorefondoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Null is rejected because switching on a null String throws NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idfondospeciale":
                return this.idfondospeciale;
            case "tipolavoratorefondoArray":
                return this.tipolavoratorefondoArray;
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
            case "idfondospeciale":
                // A value that is not a Short, such as an Integer 5, fails this cast with
                // ClassCastException.
                this.idfondospeciale = (Short)val;
                break;
            case "tipolavoratorefondoArray":
                this.tipolavoratorefondoArray = val;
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
     * The order of the three writes must match the reads in readState, and in both the superclass
     * state comes first.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idfondospeciale);
        out.writeObject(this.tipolavoratorefondoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idfondospeciale = (Short)in.readObject();
        this.tipolavoratorefondoArray = in.readObject();
    }

}
