/*
 * Persistent entity base for a record made of a string key, a string description and a to-many
 * list of related PaGestpensrecupero objects, built on Cayenne's BaseDataObject. The public
 * getters pass through Cayenne's read hooks before returning a field, so a hollow object is
 * resolved first. readPropertyDirectly and writePropertyDirectly give the framework raw by-name
 * access to the same three fields. Java serialization is routed through writeSerialized and
 * readSerialized, which in turn reach writeState and readState.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaGestpensrecupero;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _PaTiporecupero extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPORECUPERO_PK_COLUMN = "IDTIPORECUPERO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDTIPORECUPERO = PropertyFactory.createString("idtiporecupero", String.class);
    /**
     * The name strings passed to these property factories must match the case labels in
     * readPropertyDirectly and writePropertyDirectly exactly, or lookups by name fall through to
     * the superclass instead of reaching these fields.
     */
    public static final ListProperty<PaGestpensrecupero> PA_GESTPENSRECUPERO_ARRAY = PropertyFactory.createList("paGestpensrecuperoArray", PaGestpensrecupero.class);

    protected String descrizione;
    protected String idtiporecupero;

    /**
     * Declared as Object rather than List because writePropertyDirectly stores whatever value it
     * receives here without a cast; only the public getter narrows it.
     */
    protected Object paGestpensrecuperoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdtiporecupero() {
        beforePropertyRead("idtiporecupero");
        return this.idtiporecupero;
    }

    @SuppressWarnings("unchecked")
    public List<PaGestpensrecupero> getPaGestpensrecuperoArray() {
        // Going through readProperty rather than the field lets the framework resolve the
        // relationship before the unchecked cast turns the result into a typed list.
        return (List<PaGestpensrecupero>)readProperty("paGestpensrecuperoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // The explicit check is needed because a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtiporecupero":
                return this.idtiporecupero;
            case "paGestpensrecuperoArray":
                return this.paGestpensrecuperoArray;
            default:
                // Any name other than the three mapped ones is handled by BaseDataObject.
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
                // A non-String value fails here with ClassCastException, and the field keeps its
                // old value.
                this.descrizione = (String)val;
                break;
            case "idtiporecupero":
                this.idtiporecupero = (String)val;
                break;
            case "paGestpensrecuperoArray":
                this.paGestpensrecuperoArray = val;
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
        super.writeState(out);
        out.writeObject(this.descrizione);
        // readState reads these back in the same order: description, key, relationship; changing
        // the order in one method without the other breaks deserialization.
        out.writeObject(this.idtiporecupero);
        out.writeObject(this.paGestpensrecuperoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtiporecupero = (String)in.readObject();
        this.paGestpensrecuperoArray = in.readObject();
    }

}
