/*
 * Holds one termination-type row (description and a String id) as an Apache Cayenne persistent
 * object, with two to-many lists: Cessazione records and Co records. Attribute getters call
 * Cayenne's read hook, and the list getters use readProperty so that faults are resolved into
 * lists. readPropertyDirectly and writePropertyDirectly map property names to fields for the
 * framework. Serialization runs through writeState and readState in one shared field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.Co;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _CoTipocessazione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column name as a plain string.
     */
    public static final String IDTIPOCESSAZIONE_PK_COLUMN = "IDTIPOCESSAZIONE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * Here the id is a String property, so query comparisons on it are textual rather than
     * numeric.
     */
    public static final StringProperty<String> IDTIPOCESSAZIONE = PropertyFactory.createString("idtipocessazione", String.class);
    public static final ListProperty<Cessazione> CESSAZIONE_ARRAY = PropertyFactory.createList("cessazioneArray", Cessazione.class);
    public static final ListProperty<Co> CO_ARRAY = PropertyFactory.createList("coArray", Co.class);

    protected String descrizione;
    protected String idtipocessazione;

    /**
     * Relationship slots are Object so each can hold a fault placeholder until the list is loaded.
     */
    protected Object cessazioneArray;
    protected Object coArray;

    public String getDescrizione() {
        // Ensures a hollow object is loaded before the field is returned.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdtipocessazione() {
        beforePropertyRead("idtipocessazione");
        return this.idtipocessazione;
    }

    @SuppressWarnings("unchecked")
    public List<Cessazione> getCessazioneArray() {
        // readProperty resolves a fault into the list of Cessazione objects. The cast is unchecked
        // and relies on the mapping.
        return (List<Cessazione>)readProperty("cessazioneArray");
    }

    @SuppressWarnings("unchecked")
    public List<Co> getCoArray() {
        return (List<Co>)readProperty("coArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name gets an IllegalArgumentException instead of the switch's
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        switch (propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipocessazione":
                return this.idtipocessazione;
            case "cessazioneArray":
                return this.cessazioneArray; 
            case "coArray":
                return this.coArray; 
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
    
        // Writes skip the read hook. The casts throw ClassCastException on a wrong type, for
        // example a Short passed for idtipocessazione.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idtipocessazione":
                this.idtipocessazione = (String)val;
                break;
            case "cessazioneArray":
                this.cessazioneArray = val;
                break;
            case "coArray":
                this.coArray = val;
                break;
            default:
                // Unmapped names fall through to BaseDataObject.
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
        // Order is superclass state, descrizione, idtipocessazione, cessazioneArray, then coArray.
        // Swapping the two lists in only one of writeState and readState would put each list into
        // the other's field without any error.
        super.writeState(out); 
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipocessazione);
        out.writeObject(this.cessazioneArray);
        out.writeObject(this.coArray);
    } 

    @Override
    @SuppressWarnings("unchecked")  
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        super.readState(in); 
        this.descrizione = (String)in.readObject();
        this.idtipocessazione = (String)in.readObject();
        this.cessazioneArray = in.readObject();
        this.coArray = in.readObject();
    } 

}
