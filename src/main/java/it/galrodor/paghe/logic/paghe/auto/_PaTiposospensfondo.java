/*
 * Persistent entity base on Cayenne's BaseDataObject with a Short numeric key, a string
 * description and a to-many list of PaFondopenscompl objects. Getters call Cayenne's read hooks so
 * a hollow instance is resolved before a value is returned. The framework reads and writes raw
 * fields by name through a switch whose labels match the property constants. Serialization goes
 * through writeSerialized and readSerialized into writeState and readState, which must read and
 * write the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaFondopenscompl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _PaTiposospensfondo extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPOSOSPENSFONDO_PK_COLUMN = "IDTIPOSOSPENSFONDO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * Unlike the string keys in the neighbouring entities, this key is a Short, so values written
     * to it must already be boxed as Short.
     */
    public static final NumericProperty<Short> IDTIPOSOSPENSFONDO = PropertyFactory.createNumeric("idtiposospensfondo", Short.class);
    public static final ListProperty<PaFondopenscompl> PA_FONDO_PENS_COMPL_ARRAY = PropertyFactory.createList("paFondoPensComplArray", PaFondopenscompl.class);

    protected String descrizione;
    protected Short idtiposospensfondo;

    /**
     * Typed Object because writePropertyDirectly stores the value here without any cast.
     */
    protected Object paFondoPensComplArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdtiposospensfondo() {
        beforePropertyRead("idtiposospensfondo");
        return this.idtiposospensfondo;
    }

    @SuppressWarnings("unchecked")
    public List<PaFondopenscompl> getPaFondoPensComplArray() {
        // The unchecked cast relies on readProperty returning a list once the framework has
        // resolved the relationship.
        return (List<PaFondopenscompl>)readProperty("paFondoPensComplArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // This check turns a null name into IllegalArgumentException rather than the
        // NullPointerException a switch on null would raise.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtiposospensfondo":
                return this.idtiposospensfondo;
            case "paFondoPensComplArray":
                return this.paFondoPensComplArray;
            default:
                // Unmapped names fall back to BaseDataObject.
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
            case "idtiposospensfondo":
                // The cast accepts only Short: for example
                // writePropertyDirectly("idtiposospensfondo", 5) autoboxes 5 to Integer and fails
                // with ClassCastException.
                this.idtiposospensfondo = (Short)val;
                break;
            case "paFondoPensComplArray":
                this.paFondoPensComplArray = val;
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
        // Superclass state goes first, then description, key and relationship, in the order
        // readState expects.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtiposospensfondo);
        out.writeObject(this.paFondoPensComplArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        // The cast to Short matches the type written by writeState; a stream written with another
        // numeric type fails here with ClassCastException.
        this.idtiposospensfondo = (Short)in.readObject();
        this.paFondoPensComplArray = in.readObject();
    }

}
