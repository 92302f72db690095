/*
 * Represents one second-level category, with a description, its Short id and the list of
 * Categoria1 that point to it, as a Cayenne field-based data object. The getters call
 * beforePropertyRead so a hollow object is loaded first, Cayenne reads and writes fields by name
 * through the two switch methods, and Java serialization writes and reads the same three fields in
 * the same order. No setters are declared, so values arrive through writePropertyDirectly.
 */
package it.galrodor.paghe.logic.blob.auto;

import it.galrodor.paghe.logic.blob.Categoria1;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Categoria2 extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    public static final String IDCATEGORIA2_PK_COLUMN = "IDCATEGORIA2";

    /**
     * Query properties; their names must match the switch cases below.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDCATEGORIA2 = PropertyFactory.createNumeric("idcategoria2", Short.class);
    public static final ListProperty<Categoria1> CATEGORIA1ARRAY = PropertyFactory.createList("categoria1Array", Categoria1.class);

    protected String descrizione;
    protected Short idcategoria2;

    /**
     * Typed Object so it can hold a fault until the list is first read through readProperty.
     */
    protected Object categoria1Array;

    public String getDescrizione() {
        // Triggers loading of a hollow object before the field is returned.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdcategoria2() {
        beforePropertyRead("idcategoria2");
        return this.idcategoria2;
    }

    public List<Categoria1> getCategoria1Array() {
        // readProperty replaces a fault with the real list; the cast is unchecked.
        return (List<Categoria1>)readProperty("categoria1Array");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Gives IllegalArgumentException for a null name instead of a NullPointerException from
        // the switch.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcategoria2":
                return this.idcategoria2;
            case "categoria1Array":
                return this.categoria1Array;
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
            case "idcategoria2":
                // A value that is not a Short, such as an Integer, fails here with
                // ClassCastException.
                this.idcategoria2 = (Short)val;
                break;
            case "categoria1Array":
                this.categoria1Array = val;
                break;
            // Names not handled here are left to the superclass.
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
        // Field order must match readState, which reads the stream in sequence with no names to go
        // by.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcategoria2);
        out.writeObject(this.categoria1Array);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcategoria2 = (Short)in.readObject();
        this.categoria1Array = in.readObject();
    }

}
