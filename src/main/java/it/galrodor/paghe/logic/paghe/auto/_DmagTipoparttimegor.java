/*
 * Holds one row of a lookup entity for Apache Cayenne whose key is a String, together with a
 * description and the related DmagDatoretrib objects. Getters pass through Cayenne's read hooks,
 * and readPropertyDirectly and writePropertyDirectly map property names to the protected fields.
 * Serialization is handed to Cayenne, which calls writeState and readState, so both methods must
 * keep the same field order.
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

public abstract class _DmagTipoparttimegor extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPOPARTTIMEGOR_PK_COLUMN = "IDTIPOPARTTIMEGOR";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * The key is typed as a String, so this handle is a StringProperty rather than a
     * NumericProperty.
     */
    public static final StringProperty<String> IDTIPOPARTTIMEGOR = PropertyFactory.createString("idtipoparttimegor", String.class);
    public static final ListProperty<DmagDatoretrib> DMAG_DATO_RETRIB_ARRAY = PropertyFactory.createList("dmagDatoRetribArray", DmagDatoretrib.class);

    protected String descrizione;
    protected String idtipoparttimegor;

    /**
     * Declared as Object because it can hold a placeholder that Cayenne swaps for the real list on
     * first access.
     */
    protected Object dmagDatoRetribArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdtipoparttimegor() {
        // Lets Cayenne load a hollow object before the key is returned.
        beforePropertyRead("idtipoparttimegor");
        return this.idtipoparttimegor;
    }

    public List<DmagDatoretrib> getDmagDatoRetribArray() {
        // The relationship is resolved through readProperty; the cast to List is unchecked.
        return (List<DmagDatoretrib>)readProperty("dmagDatoRetribArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipoparttimegor":
                return this.idtipoparttimegor;
            case "dmagDatoRetribArray":
                return this.dmagDatoRetribArray;
            default:
                // Any other name is passed to BaseDataObject, so misspelled names are not caught
                // in this switch.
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
            case "idtipoparttimegor":
                // Both attributes take String here, so a non-String value such as a Short key
                // throws ClassCastException.
                this.idtipoparttimegor = (String)val;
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
        // Superclass state first, then descrizione, the key and the relationship, the same order
        // readState uses.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipoparttimegor);
        out.writeObject(this.dmagDatoRetribArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipoparttimegor = (String)in.readObject();
        this.dmagDatoRetribArray = in.readObject();
    }

}
