/*
 * Maps one Scadenzario record for Apache Cayenne: two numeric attributes and a to-many list of
 * Scadenza objects, exposed through typed property constants for queries. Accessors pass through
 * BaseDataObject hooks for faulting and change tracking. readPropertyDirectly and
 * writePropertyDirectly give raw access by property name. writeState and readState serialize the
 * fields in matching order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Scadenza;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Scadenzario extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDSCADENZARIO_PK_COLUMN = "IDSCADENZARIO";

    public static final NumericProperty<Short> IDSCADENZARIO = PropertyFactory.createNumeric("idscadenzario", Short.class);
    public static final NumericProperty<Short> NOTIFICAGG = PropertyFactory.createNumeric("notificagg", Short.class);

    /**
     * List property for building query paths over the related Scadenza rows; its name must match
     * the case label and the accessor strings below.
     */
    public static final ListProperty<Scadenza> SCADENZA_ARRAY = PropertyFactory.createList("scadenzaArray", Scadenza.class);

    protected Short idscadenzario;
    protected Short notificagg;

    /**
     * Typed as Object because Cayenne can keep a fault or its own list type here until
     * getScadenzaArray resolves it.
     */
    protected Object scadenzaArray;

    public void setIdscadenzario(Short idscadenzario) {
        beforePropertyWrite("idscadenzario", this.idscadenzario, idscadenzario);
        this.idscadenzario = idscadenzario;
    }

    public Short getIdscadenzario() {
        beforePropertyRead("idscadenzario");
        return this.idscadenzario;
    }

    public void setNotificagg(Short notificagg) {
        beforePropertyWrite("notificagg", this.notificagg, notificagg);
        this.notificagg = notificagg;
    }

    public Short getNotificagg() {
        beforePropertyRead("notificagg");
        return this.notificagg;
    }

    public void addToScadenzaArray(Scadenza obj) {
        // The true flag asks Cayenne to set the reverse relationship on obj as well, where one is
        // mapped.
        addToManyTarget("scadenzaArray", obj, true);
    }

    public void removeFromScadenzaArray(Scadenza obj) {
        removeToManyTarget("scadenzaArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Scadenza> getScadenzaArray() {
        return (List<Scadenza>)readProperty("scadenzaArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Raw read with no faulting, so scadenzaArray can come back as an unresolved fault.
        // Unknown names go to BaseDataObject, and a null name throws.
        switch(propName) {
            case "idscadenzario":
                return this.idscadenzario;
            case "notificagg":
                return this.notificagg;
            case "scadenzaArray":
                return this.scadenzaArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Raw write with no change tracking. A non-Short value for either numeric property throws
        // ClassCastException, while scadenzaArray accepts any object.
        switch (propName) {
            case "idscadenzario":
                this.idscadenzario = (Short)val;
                break;
            case "notificagg":
                this.notificagg = (Short)val;
                break;
            case "scadenzaArray":
                this.scadenzaArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the parent state, idscadenzario, notificagg and then scadenzaArray, the same order
     * that readState uses to read them back.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException  {
        super.writeState(out);
        out.writeObject(this.idscadenzario);
        out.writeObject(this.notificagg);
        out.writeObject(this.scadenzaArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException  {
        super.readState(in);
        this.idscadenzario = (Short)in.readObject();
        this.notificagg = (Short)in.readObject();
        this.scadenzaArray = in.readObject();
    }

}
