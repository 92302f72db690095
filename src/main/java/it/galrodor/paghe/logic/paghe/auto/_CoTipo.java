/*
 * Holds one Co type row (description and a Short id) as an Apache Cayenne persistent object, with
 * a to-many list of the Co records that refer to it. Getters run Cayenne's read hook, and the list
 * getter uses readProperty so that a fault becomes a loaded list. Raw access by name goes through
 * the direct read and write switches. Serialization writes and reads the same fields in the same
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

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

public abstract class _CoTipo extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column name as a plain string, for raw column or id work.
     */
    public static final String IDTIPOCO_PK_COLUMN = "IDTIPOCO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * A numeric Short property, so query comparisons on the id are numeric.
     */
    public static final NumericProperty<Short> IDTIPOCO = PropertyFactory.createNumeric("idtipoco", Short.class);
    public static final ListProperty<Co> CO_ARRAY = PropertyFactory.createList("coArray", Co.class);

    protected String descrizione;
    protected Short idtipoco;

    /**
     * Object-typed so it can hold a Cayenne fault placeholder before the list is loaded.
     */
    protected Object coArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdtipoco() {
        // Lets Cayenne load a hollow object before the field is read.
        beforePropertyRead("idtipoco");
        return this.idtipoco;
    }

    @SuppressWarnings("unchecked")
    public List<Co> getCoArray() {
        // Returns the resolved list through readProperty rather than the raw field, which may
        // still be a fault.
        return (List<Co>)readProperty("coArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected with IllegalArgumentException before reaching the switch.
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        switch (propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipoco":
                return this.idtipoco;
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
    
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idtipoco":
                // The value must be a Short; an Integer fails the cast with ClassCastException.
                this.idtipoco = (Short)val;
                break;
            case "coArray":
                this.coArray = val;
                break;
            default:
                // Any unmapped name is passed to BaseDataObject.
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
        // Superclass state first, then descrizione, idtipoco and coArray. readState must consume
        // them in this order.
        super.writeState(out); 
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipoco);
        out.writeObject(this.coArray);
    } 

    @Override
    @SuppressWarnings("unchecked")  
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        super.readState(in); 
        this.descrizione = (String)in.readObject();
        this.idtipoco = (Short)in.readObject();
        this.coArray = in.readObject();
    } 

}
