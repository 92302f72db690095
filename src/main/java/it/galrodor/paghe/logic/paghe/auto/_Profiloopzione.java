/*
 * Base persistent class for a Cayenne entity keyed by IDOPZIONE, with a description, a short
 * identifier and a to-many list of Profiloconfig. Only getters are public, so values arrive
 * through writePropertyDirectly when the framework fills the object. Serialization writes
 * BaseDataObject's state and then the three fields in the order readState reads them.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Profiloconfig;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Profiloopzione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDOPZIONE_PK_COLUMN = "IDOPZIONE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDOPZIONE = PropertyFactory.createNumeric("idopzione", Short.class);
    /**
     * To-many descriptor usable in query expressions that traverse from an option to its
     * Profiloconfig rows.
     */
    public static final ListProperty<Profiloconfig> PROFILOCONFIG_ARRAY = PropertyFactory.createList("profiloconfigArray", Profiloconfig.class);

    protected String descrizione;
    protected Short idopzione;

    /**
     * Typed Object so it can hold the list or an unresolved placeholder until
     * getProfiloconfigArray resolves it.
     */
    protected Object profiloconfigArray;

    public String getDescrizione() {
        // Lets Cayenne load the object's values first if it is still hollow.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdopzione() {
        beforePropertyRead("idopzione");
        return this.idopzione;
    }

    public List<Profiloconfig> getProfiloconfigArray() {
        // readProperty resolves the to-many placeholder into the list of related objects; the cast
        // to List is unchecked.
        return (List<Profiloconfig>)readProperty("profiloconfigArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Hook-free read; the relationship may come back unresolved.
        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idopzione":
                return this.idopzione;
            case "profiloconfigArray":
                return this.profiloconfigArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Hook-free write without change tracking; a wrong type fails the cast with
        // ClassCastException.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idopzione":
                this.idopzione = (Short)val;
                break;
            case "profiloconfigArray":
                this.profiloconfigArray = val;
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
        // Written by position after the superclass state; readState must keep this order.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idopzione);
        out.writeObject(this.profiloconfigArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Must mirror writeState's order field for field.
        this.descrizione = (String)in.readObject();
        this.idopzione = (Short)in.readObject();
        this.profiloconfigArray = in.readObject();
    }

}
