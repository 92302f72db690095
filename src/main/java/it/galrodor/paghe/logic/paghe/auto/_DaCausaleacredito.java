/*
 * Persistent entity on Cayenne's BaseDataObject with a string key, a description and a to-many
 * list of DaAltrepartiteacredito rows. Public getters pass through beforePropertyRead or
 * readProperty, so the object context can fill a hollow object or resolve a relationship fault
 * first. readPropertyDirectly and writePropertyDirectly reach the fields by name without that
 * hook. Serialization goes through the base class helpers, while writeState and readState carry
 * the three fields in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaAltrepartiteacredito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DaCausaleacredito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDCAUSALEACREDITO_PK_COLUMN = "IDCAUSALEACREDITO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALEACREDITO = PropertyFactory.createString("idcausaleacredito", String.class);
    /**
     * Typed handle for queries and expressions on the to-many relationship; its name must match
     * the string used in readProperty and in the switch cases below.
     */
    public static final ListProperty<DaAltrepartiteacredito> DA_ALTRE_PARTITE_ACREDITO_ARRAY = PropertyFactory.createList("daAltrePartiteACreditoArray", DaAltrepartiteacredito.class);

    protected String descrizione;
    protected String idcausaleacredito;

    /**
     * Declared as Object, not List, because it can hold an unresolved fault that readProperty
     * swaps for the real list on first access.
     */
    protected Object daAltrePartiteACreditoArray;

    /**
     * The class has no setters, so writes only go through writePropertyDirectly; the read hook
     * lets the context load a hollow object's values before the field is returned.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausaleacredito() {
        beforePropertyRead("idcausaleacredito");
        return this.idcausaleacredito;
    }

    @SuppressWarnings("unchecked")
    public List<DaAltrepartiteacredito> getDaAltrePartiteACreditoArray() {
        return (List<DaAltrepartiteacredito>)readProperty("daAltrePartiteACreditoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException, so the check turns that case
        // into IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausaleacredito":
                return this.idcausaleacredito;
            case "daAltrePartiteACreditoArray":
                return this.daAltrePartiteACreditoArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without calling beforePropertyWrite, so the context records no change; a value of
     * the wrong type fails the cast with ClassCastException.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcausaleacredito":
                this.idcausaleacredito = (String)val;
                break;
            case "daAltrePartiteACreditoArray":
                this.daAltrePartiteACreditoArray = val;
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
        // Superclass state is written first, then the three fields in an order that readState must
        // mirror read for read.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausaleacredito);
        out.writeObject(this.daAltrePartiteACreditoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausaleacredito = (String)in.readObject();
        this.daAltrePartiteACreditoArray = in.readObject();
    }

}
