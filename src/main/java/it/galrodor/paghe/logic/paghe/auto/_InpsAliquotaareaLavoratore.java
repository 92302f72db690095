/*
 * Abstract Cayenne persistent object holding two integer IDs and two to-one relationships, one to
 * InpsAliquotaarea and one to InpsAliquotatipolavoratore. The public getters and setters go
 * through Cayenne's read and write hooks, so the object context can load state and record changes.
 * readPropertyDirectly and writePropertyDirectly give the framework raw access to the same fields
 * by property name. Java serialization is handed to Cayenne's writeSerialized and readSerialized,
 * and writeState and readState must mirror each other field for field.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsAliquotaarea;
import it.galrodor.paghe.logic.paghe.InpsAliquotatipolavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _InpsAliquotaareaLavoratore extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Column names of the compound primary key, one for each of the two ID properties below.
     */
    public static final String IDALIQUOTATIPOLAV_PK_COLUMN = "IDALIQUOTATIPOLAV";
    public static final String IDAREA_PK_COLUMN = "IDAREA";

    /**
     * Typed property constants for building Cayenne queries and expressions; their names must
     * match the strings used in the accessors and the switch statements.
     */
    public static final NumericProperty<Integer> IDALIQUOTATIPOLAV = PropertyFactory.createNumeric("idaliquotatipolav", Integer.class);
    public static final NumericProperty<Integer> IDAREA = PropertyFactory.createNumeric("idarea", Integer.class);
    public static final EntityProperty<InpsAliquotaarea> TO_INPS_ALIQUOTAAREA = PropertyFactory.createEntity("toInpsAliquotaarea", InpsAliquotaarea.class);
    public static final EntityProperty<InpsAliquotatipolavoratore> TO_INPS_ALIQUOTATIPOLAVORATORE = PropertyFactory.createEntity("toInpsAliquotatipolavoratore", InpsAliquotatipolavoratore.class);

    protected Integer idaliquotatipolav;
    protected Integer idarea;

    /**
     * The relationship fields are typed Object, and the getters cast whatever readProperty returns
     * to the target entity.
     */
    protected Object toInpsAliquotaarea;
    protected Object toInpsAliquotatipolavoratore;

    public void setIdaliquotatipolav(Integer idaliquotatipolav) {
        // The hook gets both the old and the new value, so the context can register the change
        // before the field is overwritten.
        beforePropertyWrite("idaliquotatipolav", this.idaliquotatipolav, idaliquotatipolav);
        this.idaliquotatipolav = idaliquotatipolav;
    }

    public Integer getIdaliquotatipolav() {
        beforePropertyRead("idaliquotatipolav");
        return this.idaliquotatipolav;
    }

    public void setIdarea(Integer idarea) {
        beforePropertyWrite("idarea", this.idarea, idarea);
        this.idarea = idarea;
    }

    public Integer getIdarea() {
        beforePropertyRead("idarea");
        return this.idarea;
    }

    public void setToInpsAliquotaarea(InpsAliquotaarea toInpsAliquotaarea) {
        // The true flag tells Cayenne to also update the reverse relationship on the target
        // object.
        setToOneTarget("toInpsAliquotaarea", toInpsAliquotaarea, true);
    }

    public InpsAliquotaarea getToInpsAliquotaarea() {
        // readProperty goes through the object context, unlike readPropertyDirectly, which returns
        // the raw field.
        return (InpsAliquotaarea)readProperty("toInpsAliquotaarea");
    }


    public void setToInpsAliquotatipolavoratore(InpsAliquotatipolavoratore toInpsAliquotatipolavoratore) {
        setToOneTarget("toInpsAliquotatipolavoratore", toInpsAliquotatipolavoratore, true);
    }

    public InpsAliquotatipolavoratore getToInpsAliquotatipolavoratore() {
        return (InpsAliquotatipolavoratore)readProperty("toInpsAliquotatipolavoratore");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked first because switching on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idaliquotatipolav":
                return this.idaliquotatipolav;
            case "idarea":
                return this.idarea;
            case "toInpsAliquotaarea":
                return this.toInpsAliquotaarea;
            case "toInpsAliquotatipolavoratore":
                return this.toInpsAliquotatipolavoratore;
            default:
                // Any other name is passed to the base class.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idaliquotatipolav":
                // A non-Integer value for an ID property throws ClassCastException here, while
                // null is accepted.
                this.idaliquotatipolav = (Integer)val;
                break;
            case "idarea":
                this.idarea = (Integer)val;
                break;
            case "toInpsAliquotaarea":
                this.toInpsAliquotaarea = val;
                break;
            case "toInpsAliquotatipolavoratore":
                this.toInpsAliquotatipolavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Custom Java serialization hooks that hand the work to Cayenne's serialization helpers.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // Written after the superclass state, in an order that readState must match exactly,
        // because values are read back by position.
        out.writeObject(this.idaliquotatipolav);
        out.writeObject(this.idarea);
        out.writeObject(this.toInpsAliquotaarea);
        out.writeObject(this.toInpsAliquotatipolavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads the fields back in exactly the order writeState wrote them.
        this.idaliquotatipolav = (Integer)in.readObject();
        this.idarea = (Integer)in.readObject();
        this.toInpsAliquotaarea = in.readObject();
        this.toInpsAliquotatipolavoratore = in.readObject();
    }

}
