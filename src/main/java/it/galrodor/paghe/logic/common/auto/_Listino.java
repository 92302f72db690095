/*
 * Holds the persistent state of a record with a description, a short id and a to-many list of
 * Cliente records as a Cayenne data object. Setters call beforePropertyWrite before assigning, and
 * getters call beforePropertyRead. Name-based raw access and the serialization pair cover the same
 * three fields in the same order.
 */
package it.galrodor.paghe.logic.common.auto;

import it.galrodor.paghe.logic.common.Cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Listino extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    public static final String IDLISTINO_PK_COLUMN = "IDLISTINO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDLISTINO = PropertyFactory.createNumeric("idlistino", Short.class);
    /**
     * To-many relationship property; its name is the one used by the add, remove and get methods
     * below.
     */
    public static final ListProperty<Cliente> CLIENTE_ARRAY = PropertyFactory.createList("clienteArray", Cliente.class);

    protected String descrizione;
    protected Short idlistino;

    /**
     * Object rather than List because it can hold an unresolved fault until first read through
     * readProperty.
     */
    protected Object clienteArray;

    public void setDescrizione(String descrizione) {
        // Passing the current field value before assigning lets Cayenne mark the object modified
        // with the right old value; swapping these two lines would report the new value as the old
        // one.
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setIdlistino(Short idlistino) {
        beforePropertyWrite("idlistino", this.idlistino, idlistino);
        this.idlistino = idlistino;
    }

    public Short getIdlistino() {
        beforePropertyRead("idlistino");
        return this.idlistino;
    }

    /**
     * The true flag makes Cayenne also set obj's reverse relationship, keeping both sides
     * consistent in memory.
     */
    public void addToClienteArray(Cliente obj) {
        addToManyTarget("clienteArray", obj, true);
    }

    /**
     * Removes obj from the list and, with the true flag, also clears obj's reverse link to this
     * object.
     */
    public void removeFromClienteArray(Cliente obj) {
        removeToManyTarget("clienteArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Cliente> getClienteArray() {
        return (List<Cliente>)readProperty("clienteArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idlistino":
                return this.idlistino;
            case "clienteArray":
                return this.clienteArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idlistino":
                this.idlistino = (Short)val;
                break;
            case "clienteArray":
                // Stored without a cast so either a fault or a resolved list can be placed here.
                this.clienteArray = val;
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
     * Writes the fields after the superclass state; readState reads them back in exactly this
     * order.
     */
    @Override    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idlistino);
        out.writeObject(this.clienteArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idlistino = (Short)in.readObject();
        this.clienteArray = in.readObject();
    }

}
