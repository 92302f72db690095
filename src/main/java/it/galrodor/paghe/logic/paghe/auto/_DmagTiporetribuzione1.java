/*
 * Holds one row of a lookup entity for Apache Cayenne with a String key, a description and the
 * related DmagDatoretrib objects. Getters go through Cayenne's read hooks, while the direct read
 * and write methods map property names to the protected fields for Cayenne's use. Serialization is
 * routed to Cayenne, which calls writeState and readState in turn, and those two must agree on
 * field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DmagDatoretrib;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DmagTiporetribuzione1 extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the key; queries instead use the property name idtiporetribuzione1.
     */
    public static final String IDTIPORETRIBUZIONE1_PK_COLUMN = "IDTIPORETRIBUZIONE1";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * The key is a String, so this handle is a StringProperty rather than a NumericProperty.
     */
    public static final StringProperty<String> IDTIPORETRIBUZIONE1 = PropertyFactory.createString("idtiporetribuzione1", String.class);
    public static final ListProperty<DmagDatoretrib> DMAG_DATO_RETRIB_ARRAY = PropertyFactory.createList("dmagDatoRetribArray", DmagDatoretrib.class);

    protected String descrizione;
    protected String idtiporetribuzione1;

    /**
     * Typed as Object since it may hold a fault placeholder until the relationship is read through
     * readProperty.
     */
    protected Object dmagDatoRetribArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdtiporetribuzione1() {
        // Lets Cayenne fetch a hollow object before the field is returned.
        beforePropertyRead("idtiporetribuzione1");
        return this.idtiporetribuzione1;
    }

    public List<DmagDatoretrib> getDmagDatoRetribArray() {
        // readProperty resolves the relationship before the unchecked cast to List.
        return (List<DmagDatoretrib>)readProperty("dmagDatoRetribArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Null is rejected here; a switch on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtiporetribuzione1":
                return this.idtiporetribuzione1;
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
            case "idtiporetribuzione1":
                this.idtiporetribuzione1 = (String)val;
                break;
            case "dmagDatoRetribArray":
                this.dmagDatoRetribArray = val;
                break;
            default:
                // Unknown names go to BaseDataObject, so a misspelled property is not reported
                // here.
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Cayenne writes its own data and then calls writeState with this stream.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtiporetribuzione1);
        out.writeObject(this.dmagDatoRetribArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtiporetribuzione1 = (String)in.readObject();
        this.dmagDatoRetribArray = in.readObject();
    }

}
