/*
 * Backs a Cayenne persistent object for a questura record with a string description, a Short id
 * and a to-many link to Extrace rows. Getters route through Cayenne, so unfetched data or the
 * related list is loaded on first access. readPropertyDirectly and writePropertyDirectly map the
 * three property names to fields. Serialization writes and reads the same three fields in matching
 * order after the base state.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Extrace;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

@SuppressWarnings("all")
public abstract class _Questura extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDQUESTURA_PK_COLUMN = "IDQUESTURA";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * The id is a Short, so it must fit in -32768..32767, and values set directly must be Short
     * instances.
     */
    public static final NumericProperty<Short> IDQUESTURA = PropertyFactory.createNumeric("idquestura", Short.class);
    public static final ListProperty<Extrace> EXTRA_CE_ARRAY = PropertyFactory.createList("extraCeArray", Extrace.class);

    protected String descrizione;
    protected Short idquestura;

    /**
     * Typed Object so it can hold a fault until getExtraCeArray resolves it.
     */
    protected Object extraCeArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }



    public Short getIdquestura() {
        // Triggers a fetch of a hollow object before returning the id.
        beforePropertyRead("idquestura");
        return this.idquestura;
    }



    public List<Extrace> getExtraCeArray() {
        // Resolves the relationship lazily; an empty list means no related Extrace rows.
        return (List<Extrace>)readProperty("extraCeArray");
    }





    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected because a switch on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idquestura":
                return this.idquestura;
            case "extraCeArray":
                return this.extraCeArray;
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
            case "idquestura":
                // Only a Short passes this cast: for example, an Integer 5 throws
                // ClassCastException, while null passes and leaves the id unset.
                this.idquestura = (Short)val;
                break;
            case "extraCeArray":
                this.extraCeArray = val;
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
        // This order defines the stream layout that readState reads back.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idquestura);
        out.writeObject(this.extraCeArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must read descrizione, idquestura and extraCeArray in the same order writeState wrote
        // them.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idquestura = (Short)in.readObject();
        this.extraCeArray = in.readObject();
    }

}
