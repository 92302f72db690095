/*
 * Persistent Cayenne entity base pairing a string key and description with a to-many list of
 * PaInquadramento objects. Typed getters call the framework's read hooks first, and the
 * relationship getter goes through readProperty so related rows can be loaded on demand. By-name
 * raw access for the framework uses a switch over the same field names. writeObject and readObject
 * are wired to Cayenne's serialization helpers, which call writeState and readState.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaInquadramento;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _PaTiposervizio extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPOSERVIZIO_PK_COLUMN = "IDTIPOSERVIZIO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDTIPOSERVIZIO = PropertyFactory.createString("idtiposervizio", String.class);
    /**
     * The relationship name here is the same string that readPropertyDirectly and
     * writePropertyDirectly switch on, so renaming one requires renaming all three places.
     */
    public static final ListProperty<PaInquadramento> PA_INQUADRAMENTO_ARRAY = PropertyFactory.createList("paInquadramentoArray", PaInquadramento.class);

    protected String descrizione;
    protected String idtiposervizio;

    /**
     * Holds whatever the framework writes through writePropertyDirectly, unchecked, which is why
     * it is typed Object.
     */
    protected Object paInquadramentoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdtiposervizio() {
        // beforePropertyRead runs before the field is read, so an object that has not yet been
        // fetched is filled in rather than returning null.
        beforePropertyRead("idtiposervizio");
        return this.idtiposervizio;
    }

    @SuppressWarnings("unchecked")
    public List<PaInquadramento> getPaInquadramentoArray() {
        return (List<PaInquadramento>)readProperty("paInquadramentoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is turned into IllegalArgumentException before it reaches the switch, which
        // would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtiposervizio":
                return this.idtiposervizio;
            case "paInquadramentoArray":
                return this.paInquadramentoArray;
            default:
                // Names not mapped in this class are passed to the superclass.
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
                // Casting here makes a non-String value throw ClassCastException before any field
                // changes.
                this.descrizione = (String)val;
                break;
            case "idtiposervizio":
                this.idtiposervizio = (String)val;
                break;
            case "paInquadramentoArray":
                this.paInquadramentoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state is written first; readState must read it first too.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtiposervizio);
        // The relationship is written last, after description and key, matching the read order in
        // readState.
        out.writeObject(this.paInquadramentoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtiposervizio = (String)in.readObject();
        this.paInquadramentoArray = in.readObject();
    }

}
