/*
 * Keeps a record keyed by IDTIPOCONTRATTO in plain fields of an Apache Cayenne BaseDataObject: a
 * description, a Short key and a to-many list of DmagDatoretrib objects. The runtime fills and
 * reads the fields by name through readPropertyDirectly and writePropertyDirectly. Application
 * code reads them through getters that first let the runtime load a hollow object. Serialization
 * streams the fields through writeState and readState.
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

public abstract class _DmagTipocontratto extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPOCONTRATTO_PK_COLUMN = "IDTIPOCONTRATTO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * No setter is declared for the key or the description, so in this class they change only
     * through writePropertyDirectly.
     */
    public static final NumericProperty<Short> IDTIPOCONTRATTO = PropertyFactory.createNumeric("idtipocontratto", Short.class);
    public static final ListProperty<DmagDatoretrib> DMAG_DATO_RETRIB_ARRAY = PropertyFactory.createList("dmagDatoRetribArray", DmagDatoretrib.class);

    protected String descrizione;
    protected Short idtipocontratto;

    /**
     * Typed as Object rather than List, since before first access it may hold an unresolved value
     * instead of the list. Read it through getDmagDatoRetribArray.
     */
    protected Object dmagDatoRetribArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }
    public Short getIdtipocontratto() {
        beforePropertyRead("idtipocontratto");
        return this.idtipocontratto;
    }
    @SuppressWarnings("unchecked")
    public List<DmagDatoretrib> getDmagDatoRetribArray() {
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
            case "idtipocontratto":
                return this.idtipocontratto;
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

        // A null propName has already been rejected above. Here a value of the wrong type for a
        // scalar throws ClassCastException, null is stored as it is, and unknown names go to the
        // superclass.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idtipocontratto":
                this.idtipocontratto = (Short)val;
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

    /**
     * After the superclass state, the stream order is description, key, list. readState must
     * consume exactly this sequence, or casts fail or values land in the wrong fields.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipocontratto);
        out.writeObject(this.dmagDatoRetribArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipocontratto = (Short)in.readObject();
        this.dmagDatoRetribArray = in.readObject();
    }

}
