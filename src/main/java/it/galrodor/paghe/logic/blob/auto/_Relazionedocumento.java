/*
 * Links two documents, each identified by a document id plus a revision number, as a Cayenne
 * field-based data object whose four fields form its composite primary key. Each setter reports
 * the old and new value to beforePropertyWrite before changing the field, and each getter calls
 * beforePropertyRead so a hollow object is loaded first. Cayenne can also read and write the four
 * fields by name through readPropertyDirectly and writePropertyDirectly. Java serialization writes
 * the superclass state followed by the four fields, and reading must follow that same order.
 */
package it.galrodor.paghe.logic.blob.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Relazionedocumento extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * All four columns together make up the primary key, so a row is identified only by the full
     * set of two document ids and two revisions.
     */
    public static final String IDDOCUMENTO1_PK_COLUMN = "IDDOCUMENTO1";
    public static final String IDDOCUMENTO2_PK_COLUMN = "IDDOCUMENTO2";
    public static final String IDREVISIONE1_PK_COLUMN = "IDREVISIONE1";
    public static final String IDREVISIONE2_PK_COLUMN = "IDREVISIONE2";

    /**
     * Document ids are Integer and revisions Short, so a revision above 32767 cannot be stored.
     */
    public static final NumericProperty<Integer> IDDOCUMENTO1 = PropertyFactory.createNumeric("iddocumento1", Integer.class);
    public static final NumericProperty<Integer> IDDOCUMENTO2 = PropertyFactory.createNumeric("iddocumento2", Integer.class);
    public static final NumericProperty<Short> IDREVISIONE1 = PropertyFactory.createNumeric("idrevisione1", Short.class);
    public static final NumericProperty<Short> IDREVISIONE2 = PropertyFactory.createNumeric("idrevisione2", Short.class);

    protected Integer iddocumento1;
    protected Integer iddocumento2;
    protected Short idrevisione1;
    protected Short idrevisione2;

    public void setIddocumento1(Integer iddocumento1) {
        // Must run before the assignment: it receives the current field as the old value, and
        // calling it afterwards would pass the new value as both old and new, hiding the change
        // from Cayenne.
        beforePropertyWrite("iddocumento1", this.iddocumento1, iddocumento1);
        this.iddocumento1 = iddocumento1;
    }

    public Integer getIddocumento1() {
        // Loads the row first if the object is hollow, so the field is not read while still empty.
        beforePropertyRead("iddocumento1");
        return this.iddocumento1;
    }

    public void setIddocumento2(Integer iddocumento2) {
        beforePropertyWrite("iddocumento2", this.iddocumento2, iddocumento2);
        this.iddocumento2 = iddocumento2;
    }

    public Integer getIddocumento2() {
        beforePropertyRead("iddocumento2");
        return this.iddocumento2;
    }

    public void setIdrevisione1(Short idrevisione1) {
        beforePropertyWrite("idrevisione1", this.idrevisione1, idrevisione1);
        this.idrevisione1 = idrevisione1;
    }

    public Short getIdrevisione1() {
        beforePropertyRead("idrevisione1");
        return this.idrevisione1;
    }

    public void setIdrevisione2(Short idrevisione2) {
        beforePropertyWrite("idrevisione2", this.idrevisione2, idrevisione2);
        this.idrevisione2 = idrevisione2;
    }

    public Short getIdrevisione2() {
        beforePropertyRead("idrevisione2");
        return this.idrevisione2;
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name gets IllegalArgumentException rather than the NullPointerException of a
        // switch on null.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "iddocumento1":
                return this.iddocumento1;
            case "iddocumento2":
                return this.iddocumento2;
            case "idrevisione1":
                return this.idrevisione1;
            case "idrevisione2":
                return this.idrevisione2;
            // Names outside the four key fields go to the superclass.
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
            case "iddocumento1":
                // No change tracking happens on this path, unlike in the setters; a value of the
                // wrong type, for example a Short for iddocumento1, throws ClassCastException.
                this.iddocumento1 = (Integer)val;
                break;
            case "iddocumento2":
                this.iddocumento2 = (Integer)val;
                break;
            case "idrevisione1":
                this.idrevisione1 = (Short)val;
                break;
            case "idrevisione2":
                this.idrevisione2 = (Short)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; writeSerialized writes the base object state and calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Order here is the contract with readState: superclass first, then iddocumento1,
        // iddocumento2, idrevisione1, idrevisione2.
        super.writeState(out);
        out.writeObject(this.iddocumento1);
        out.writeObject(this.iddocumento2);
        out.writeObject(this.idrevisione1);
        out.writeObject(this.idrevisione2);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must read in the order writeState wrote, or the values land in the wrong fields or fail
        // on the casts.
        super.readState(in);
        this.iddocumento1 = (Integer)in.readObject();
        this.iddocumento2 = (Integer)in.readObject();
        this.idrevisione1 = (Short)in.readObject();
        this.idrevisione2 = (Short)in.readObject();
    }

}
