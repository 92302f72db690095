/*
 * Holds one welfare-body row (description and a Short id) as an Apache Cayenne persistent object,
 * along with two to-many lists: Co records and Aliquotaprevidenziale records. Attribute getters
 * run Cayenne's read hook, and the list getters go through readProperty so that a fault is
 * resolved into a loaded list. The framework uses readPropertyDirectly and writePropertyDirectly
 * to reach raw fields by name. Serialization uses writeState and readState, which share one field
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.paghe.logic.paghe.Co;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _CoEnteprevidenziale extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column name as a plain string.
     */
    public static final String IDENTEPREVIDENZIALE_PK_COLUMN = "IDENTEPREVIDENZIALE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * A numeric Short property, so queries compare the id as a number, not as text.
     */
    public static final NumericProperty<Short> IDENTEPREVIDENZIALE = PropertyFactory.createNumeric("identeprevidenziale", Short.class);
    /**
     * The profiloprevidenzialeArray property holds Aliquotaprevidenziale objects, as its constant
     * and getter both declare.
     */
    public static final ListProperty<Co> CO_ARRAY = PropertyFactory.createList("coArray", Co.class);
    public static final ListProperty<Aliquotaprevidenziale> PROFILOPREVIDENZIALE_ARRAY = PropertyFactory.createList("profiloprevidenzialeArray", Aliquotaprevidenziale.class);

    protected String descrizione;
    protected Short identeprevidenziale;

    /**
     * Both relationship slots are Object so they can hold a fault placeholder until first read.
     */
    protected Object coArray;
    protected Object profiloprevidenzialeArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdenteprevidenziale() {
        // Triggers loading of a hollow object before the id is read.
        beforePropertyRead("identeprevidenziale");
        return this.identeprevidenziale;
    }

    @SuppressWarnings("unchecked")
    public List<Co> getCoArray() {
        // readProperty resolves a fault into the list of Co objects. The cast is unchecked and
        // rests on the mapping.
        return (List<Co>)readProperty("coArray");
    }

    @SuppressWarnings("unchecked")
    public List<Aliquotaprevidenziale> getProfiloprevidenzialeArray() {
        return (List<Aliquotaprevidenziale>)readProperty("profiloprevidenzialeArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Fails with IllegalArgumentException on a null name instead of letting the switch throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        switch (propName) {
            case "descrizione":
                return this.descrizione;
            case "identeprevidenziale":
                return this.identeprevidenziale;
            case "coArray":
                return this.coArray; 
            case "profiloprevidenzialeArray":
                return this.profiloprevidenzialeArray; 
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
            case "identeprevidenziale":
                // The cast requires an actual Short. An Integer such as 5 fails with
                // ClassCastException even though it fits in a short.
                this.identeprevidenziale = (Short)val;
                break;
            case "coArray":
                this.coArray = val;
                break;
            case "profiloprevidenzialeArray":
                this.profiloprevidenzialeArray = val;
                break;
            default:
                // Names unknown to this class go to BaseDataObject.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization goes through the BaseDataObject helper.
     */
    private void writeObject(ObjectOutputStream out) throws IOException { 
        writeSerialized(out); 
    } 

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        readSerialized(in); 
    } 

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException { 
        // Write order is superclass state, description, id, coArray, then
        // profiloprevidenzialeArray. readState depends on that exact sequence for its casts.
        super.writeState(out); 
        out.writeObject(this.descrizione);
        out.writeObject(this.identeprevidenziale);
        out.writeObject(this.coArray);
        out.writeObject(this.profiloprevidenzialeArray);
    } 

    @Override
    @SuppressWarnings("unchecked")  
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        super.readState(in); 
        this.descrizione = (String)in.readObject();
        this.identeprevidenziale = (Short)in.readObject();
        this.coArray = in.readObject();
        this.profiloprevidenzialeArray = in.readObject();
    } 

}
