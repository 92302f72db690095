/*
 * Holds one contract row (description, its own id, an INPS contract id and a validity start date)
 * as an Apache Cayenne persistent object, together with a to-one link to InpsContratto. Attribute
 * getters call Cayenne's read hook before returning a field, and the relationship getter goes
 * through readProperty so that a fault is resolved into the related object. readPropertyDirectly
 * and writePropertyDirectly map property names to fields for the framework. Serialization goes
 * through writeState and readState, which must list the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsContratto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _CoContratto extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column name as a plain string, for code working with raw columns or object ids.
     */
    public static final String IDCOCONTRATTO_PK_COLUMN = "IDCOCONTRATTO";

    /**
     * Query-building property constants. Each name string must equal the matching case label in
     * the direct read and write switches.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCOCONTRATTO = PropertyFactory.createString("idcocontratto", String.class);
    /**
     * The plain idinpscontratto attribute is stored separately from the toInpsContratto
     * relationship field, and nothing in this class keeps the two in step.
     */
    public static final StringProperty<String> IDINPSCONTRATTO = PropertyFactory.createString("idinpscontratto", String.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    public static final EntityProperty<InpsContratto> TO_INPS_CONTRATTO = PropertyFactory.createEntity("toInpsContratto", InpsContratto.class);

    protected String descrizione;
    protected String idcocontratto;
    protected String idinpscontratto;
    protected Date validodal;

    /**
     * Object rather than InpsContratto because the slot can hold a Cayenne fault placeholder
     * before the related object is loaded.
     */
    protected Object toInpsContratto;

    public String getDescrizione() {
        // Lets Cayenne fill a hollow object's fields before the value is read.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcocontratto() {
        beforePropertyRead("idcocontratto");
        return this.idcocontratto;
    }

    public String getIdinpscontratto() {
        beforePropertyRead("idinpscontratto");
        return this.idinpscontratto;
    }

    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    public InpsContratto getToInpsContratto() {
        // readProperty applies the read hook and resolves a fault, so callers get an InpsContratto
        // or null rather than the placeholder.
        return (InpsContratto)readProperty("toInpsContratto");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name with IllegalArgumentException before the switch, which would
        // otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        switch (propName) {
            case "descrizione":
                return this.descrizione;
            case "idcocontratto":
                return this.idcocontratto;
            case "idinpscontratto":
                return this.idinpscontratto;
            case "validodal":
                return this.validodal;
            case "toInpsContratto":
                return this.toInpsContratto; 
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
    
        // Sets fields without the read hook. A value of the wrong type, such as a Date for
        // descrizione, fails the cast with ClassCastException.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcocontratto":
                this.idcocontratto = (String)val;
                break;
            case "idinpscontratto":
                this.idinpscontratto = (String)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            case "toInpsContratto":
                // Stored uncast so that a fault or a resolved object both fit.
                this.toInpsContratto = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Delegates Java serialization to the BaseDataObject helper.
     */
    private void writeObject(ObjectOutputStream out) throws IOException { 
        writeSerialized(out); 
    } 

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        readSerialized(in); 
    } 

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException { 
        // The superclass state is written first, then the five fields. readState must read them
        // back in exactly this sequence, because each value is cast according to its position.
        super.writeState(out); 
        out.writeObject(this.descrizione);
        out.writeObject(this.idcocontratto);
        out.writeObject(this.idinpscontratto);
        out.writeObject(this.validodal);
        out.writeObject(this.toInpsContratto);
    } 

    @Override
    @SuppressWarnings("unchecked")  
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        super.readState(in); 
        this.descrizione = (String)in.readObject();
        this.idcocontratto = (String)in.readObject();
        this.idinpscontratto = (String)in.readObject();
        this.validodal = (Date)in.readObject();
        this.toInpsContratto = in.readObject();
    } 

}
