/*
 * Holds the mapped state of an Apache Cayenne persistent object with two string attributes and a
 * to-many relationship to DrMaternitaadebito. Reads from application code go through getters that
 * notify the framework first, while the framework itself sets and reads fields by name through
 * writePropertyDirectly and readPropertyDirectly. Serialization runs through writeObject and
 * readObject into writeState and readState, which write and read the same three fields in matching
 * order after the superclass state.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrMaternitaadebito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrCausaleversmat extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Name of the primary key column; the key is not among the attribute fields this class
     * declares.
     */
    public static final String IDCAUSALEVERSMAT_PK_COLUMN = "IDCAUSALEVERSMAT";

    /**
     * Each constant pairs an attribute name with its value type for use in queries; the names are
     * the same strings switched on in readPropertyDirectly and writePropertyDirectly.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALEVERSMAT = PropertyFactory.createString("idcausaleversmat", String.class);
    public static final ListProperty<DrMaternitaadebito> DR_MATERNITA_ADEBITO_ARRAY = PropertyFactory.createList("drMaternitaADebitoArray", DrMaternitaadebito.class);

    protected String descrizione;
    protected String idcausaleversmat;

    /**
     * Kept as Object because before resolution it may hold a relationship placeholder rather than
     * a list.
     */
    protected Object drMaternitaADebitoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    /**
     * The identifier attribute has only a getter; its value arrives through writePropertyDirectly,
     * for example when the framework fills the object from a fetched row.
     */
    public String getIdcausaleversmat() {
        beforePropertyRead("idcausaleversmat");
        return this.idcausaleversmat;
    }

    /**
     * Fetches through readProperty so a not-yet-resolved relationship is loaded before the list is
     * returned; the unchecked cast relies on the framework storing a list here.
     */
    @SuppressWarnings("unchecked")
    public List<DrMaternitaadebito> getDrMaternitaADebitoArray() {
        return (List<DrMaternitaadebito>)readProperty("drMaternitaADebitoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Unknown names are delegated to BaseDataObject, so a new property needs a matching case
        // both here and in writePropertyDirectly.
        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausaleversmat":
                return this.idcausaleversmat;
            case "drMaternitaADebitoArray":
                return this.drMaternitaADebitoArray;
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
            case "idcausaleversmat":
                this.idcausaleversmat = (String)val;
                break;
            case "drMaternitaADebitoArray":
                // Assigned without a cast because the value may be a list or an unresolved
                // placeholder.
                this.drMaternitaADebitoArray = val;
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
        out.writeObject(this.idcausaleversmat);
        out.writeObject(this.drMaternitaADebitoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads mirror writeState exactly; a null field written there comes back as null, and
        // casting null to String succeeds.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausaleversmat = (String)in.readObject();
        this.drMaternitaADebitoArray = in.readObject();
    }

}
