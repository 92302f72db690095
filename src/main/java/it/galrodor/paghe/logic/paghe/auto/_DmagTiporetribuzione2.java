/*
 * Holds one row of a lookup entity for Apache Cayenne: a description, a Short key and the related
 * DmagDatoretrib objects. Public getters call Cayenne's read hooks first, while
 * readPropertyDirectly and writePropertyDirectly read and set the protected fields by property
 * name. Java serialization defers to Cayenne, which calls writeState and readState, so both must
 * handle fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DmagDatoretrib;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DmagTiporetribuzione2 extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the key, distinct from the property name idtiporetribuzione2 used in
     * queries.
     */
    public static final String IDTIPORETRIBUZIONE2_PK_COLUMN = "IDTIPORETRIBUZIONE2";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * Each name string must match a case in the direct read and write methods, or those calls fall
     * through to the superclass.
     */
    public static final NumericProperty<Short> IDTIPORETRIBUZIONE2 = PropertyFactory.createNumeric("idtiporetribuzione2", Short.class);
    public static final ListProperty<DmagDatoretrib> DMAG_DATO_RETRIB_ARRAY = PropertyFactory.createList("dmagDatoRetribArray", DmagDatoretrib.class);

    protected String descrizione;
    protected Short idtiporetribuzione2;

    /**
     * Declared as Object because the value can be a placeholder that Cayenne replaces with the
     * list on first read.
     */
    protected Object dmagDatoRetribArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdtiporetribuzione2() {
        // Lets Cayenne load a hollow object from the database before returning the key.
        beforePropertyRead("idtiporetribuzione2");
        return this.idtiporetribuzione2;
    }

    public List<DmagDatoretrib> getDmagDatoRetribArray() {
        return (List<DmagDatoretrib>)readProperty("dmagDatoRetribArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Fails early on null, since switching on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtiporetribuzione2":
                return this.idtiporetribuzione2;
            case "dmagDatoRetribArray":
                return this.dmagDatoRetribArray;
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
            case "idtiporetribuzione2":
                // A value of another type, e.g. an Integer for idtiporetribuzione2, throws
                // ClassCastException here.
                this.idtiporetribuzione2 = (Short)val;
                break;
            case "dmagDatoRetribArray":
                this.dmagDatoRetribArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Cayenne writes its own data and then calls writeState with the same stream.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state first, then the three fields in a fixed order that readState must read
        // back exactly.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtiporetribuzione2);
        out.writeObject(this.dmagDatoRetribArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtiporetribuzione2 = (Short)in.readObject();
        this.dmagDatoRetribArray = in.readObject();
    }

}
