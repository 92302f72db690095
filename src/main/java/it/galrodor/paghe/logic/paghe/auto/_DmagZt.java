/*
 * Holds one row of a lookup entity for Apache Cayenne: a description, a Short key and the related
 * DmagDatoretrib objects. Getters pass through Cayenne's read hooks, while the direct read and
 * write methods map property names to the protected fields. Serialization is handed to Cayenne,
 * which calls writeState and readState, so both methods keep the same field order.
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

public abstract class _DmagZt extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDZT_PK_COLUMN = "IDZT";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * Property handles for Cayenne expressions; the name strings must match the switch cases in
     * the direct read and write methods.
     */
    public static final NumericProperty<Short> IDZT = PropertyFactory.createNumeric("idzt", Short.class);
    public static final ListProperty<DmagDatoretrib> DMAG_DATO_RETRIB_ARRAY = PropertyFactory.createList("dmagDatoRetribArray", DmagDatoretrib.class);

    protected String descrizione;
    protected Short idzt;

    /**
     * Kept as Object because it may hold a placeholder until readProperty resolves the
     * relationship.
     */
    protected Object dmagDatoRetribArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdzt() {
        // Lets Cayenne fetch a hollow object before the key is returned.
        beforePropertyRead("idzt");
        return this.idzt;
    }

    public List<DmagDatoretrib> getDmagDatoRetribArray() {
        // The relationship is resolved through readProperty; the cast to List is unchecked.
        return (List<DmagDatoretrib>)readProperty("dmagDatoRetribArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Null is rejected up front; a switch on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idzt":
                return this.idzt;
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
            case "idzt":
                // Wrong types fail here with ClassCastException, e.g. an Integer passed for idzt.
                this.idzt = (Short)val;
                break;
            case "dmagDatoRetribArray":
                this.dmagDatoRetribArray = val;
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
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idzt);
        out.writeObject(this.dmagDatoRetribArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in the order writeState wrote: superclass state, descrizione, idzt, then the
        // relationship; a mismatch would cast the wrong object.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idzt = (Short)in.readObject();
        this.dmagDatoRetribArray = in.readObject();
    }

}
