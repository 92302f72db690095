/*
 * Defines the persistent state of a service-type record as an abstract Cayenne data object: a
 * description, a Short numeric id, and a to-many list of Listinoprezzo. The typed getters record a
 * read through Cayenne before returning a field. The raw readPropertyDirectly and
 * writePropertyDirectly methods map property-name strings to the same three fields and pass any
 * other name to the superclass. Java serialization goes through writeSerialized and
 * readSerialized. The writeState and readState pair writes and reads the fields in one fixed
 * order.
 */
package it.galrodor.paghe.logic.common.auto;

import it.galrodor.paghe.logic.common.Listinoprezzo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Tiposervizio extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * PK numerico
     */
    public static final String IDTIPOSERVIZIO_PK_COLUMN = "IDTIPOSERVIZIO";

    /**
     * The names given here must match the string cases in readPropertyDirectly and
     * writePropertyDirectly, or lookups fall through to the superclass.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDTIPOSERVIZIO = PropertyFactory.createNumeric("idtiposervizio", Short.class);
    public static final ListProperty<Listinoprezzo> LISTINOPREZZO_ARRAY = PropertyFactory.createList("listinoprezzoArray", Listinoprezzo.class);

    protected String descrizione;
    protected Short idtiposervizio;

    /**
     * Declared as Object because writePropertyDirectly stores any value here without a cast; only
     * the getter casts it to a list.
     */
    protected Object listinoprezzoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdtiposervizio() {
        beforePropertyRead("idtiposervizio");
        return this.idtiposervizio;
    }

    @SuppressWarnings("unchecked")
    public List<Listinoprezzo> getListinoprezzoArray() {
        // Reads through readProperty rather than the field, and the cast is unchecked, so a stored
        // value of another type fails only where a list element is used.
        return (List<Listinoprezzo>)readProperty("listinoprezzoArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // The null check comes first because a switch on a null String would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtiposervizio":
                return this.idtiposervizio;
            case "listinoprezzoArray":
                return this.listinoprezzoArray;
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
            case "idtiposervizio":
                // A value of another numeric type, such as an Integer, makes this cast throw
                // ClassCastException.
                this.idtiposervizio = (Short)val;
                break;
            case "listinoprezzoArray":
                this.listinoprezzoArray = val;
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
        // The order of these writes must match the reads in readState.
        out.writeObject(this.descrizione);
        out.writeObject(this.idtiposervizio);
        out.writeObject(this.listinoprezzoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads the description, then the id, then the list, which is the exact order writeState
        // wrote them.
        this.descrizione = (String)in.readObject();
        this.idtiposervizio = (Short)in.readObject();
        this.listinoprezzoArray = in.readObject();
    }

}
