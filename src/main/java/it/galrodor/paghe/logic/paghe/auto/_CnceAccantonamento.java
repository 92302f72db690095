/*
 * Holds one persistent row of five BigDecimal amounts and an integer id as a Cayenne data object.
 * The typed getters and setters call base-class hooks so that an attached object context can load
 * data on demand and record edits. readPropertyDirectly and writePropertyDirectly let the
 * framework read and write the same six fields by name while bypassing those hooks. The static
 * property constants name the same properties for queries and expressions. Java serialization goes
 * through the base class, with writeState and readState sharing one fixed field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _CnceAccantonamento extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /** The primary key column name for the primary key(s) of the corresponding entity. **/
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Each factory string must equal the key used in the setters, getters and both switches; a
     * mismatch makes queries or direct access silently target the wrong or no property.
     */
    public static final NumericProperty<java.math.BigDecimal> ACCANTONFERIE = PropertyFactory.createNumeric("accantonferie", java.math.BigDecimal.class);
    public static final NumericProperty<java.math.BigDecimal> ACCANTONGNF = PropertyFactory.createNumeric("accantongnf", java.math.BigDecimal.class);
    public static final NumericProperty<java.math.BigDecimal> ACCANTONGNFMALINF = PropertyFactory.createNumeric("accantongnfmalinf", java.math.BigDecimal.class);
    public static final NumericProperty<java.math.BigDecimal> ACCANTONRIPOSIANNUI = PropertyFactory.createNumeric("accantonriposiannui", java.math.BigDecimal.class);
    public static final NumericProperty<java.math.BigDecimal> ANTICIPOACCANTON = PropertyFactory.createNumeric("anticipoaccanton", java.math.BigDecimal.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);

    /**
     * The amounts are BigDecimal, so values keep their exact decimal scale; a null field means no
     * value has been loaded or set.
     */
    protected java.math.BigDecimal accantonferie;
    protected java.math.BigDecimal accantongnf;
    protected java.math.BigDecimal accantongnfmalinf;
    protected java.math.BigDecimal accantonriposiannui;
    protected java.math.BigDecimal anticipoaccanton;
    protected Integer idposizione;

    public void setAccantonferie(java.math.BigDecimal accantonferie) {
        // Passing the old value along with the new one lets an attached context record the edit;
        // assigning the field alone would leave the object unmarked and the change unsaved.
        beforePropertyWrite("accantonferie", this.accantonferie, accantonferie);
        this.accantonferie = accantonferie;
    }

    public java.math.BigDecimal getAccantonferie() {
        // Lets the base class fetch a hollow object's data before returning the field; without it
        // an unloaded amount would read as null.
        beforePropertyRead("accantonferie");
        return this.accantonferie;
    }

    public void setAccantongnf(java.math.BigDecimal accantongnf) {
        beforePropertyWrite("accantongnf", this.accantongnf, accantongnf);
        this.accantongnf = accantongnf;
    }

    public java.math.BigDecimal getAccantongnf() {
        beforePropertyRead("accantongnf");
        return this.accantongnf;
    }

    public void setAccantongnfmalinf(java.math.BigDecimal accantongnfmalinf) {
        beforePropertyWrite("accantongnfmalinf", this.accantongnfmalinf, accantongnfmalinf);
        this.accantongnfmalinf = accantongnfmalinf;
    }

    public java.math.BigDecimal getAccantongnfmalinf() {
        beforePropertyRead("accantongnfmalinf");
        return this.accantongnfmalinf;
    }

    public void setAccantonriposiannui(java.math.BigDecimal accantonriposiannui) {
        beforePropertyWrite("accantonriposiannui", this.accantonriposiannui, accantonriposiannui);
        this.accantonriposiannui = accantonriposiannui;
    }

    public java.math.BigDecimal getAccantonriposiannui() {
        beforePropertyRead("accantonriposiannui");
        return this.accantonriposiannui;
    }

    public void setAnticipoaccanton(java.math.BigDecimal anticipoaccanton) {
        beforePropertyWrite("anticipoaccanton", this.anticipoaccanton, anticipoaccanton);
        this.anticipoaccanton = anticipoaccanton;
    }

    public java.math.BigDecimal getAnticipoaccanton() {
        beforePropertyRead("anticipoaccanton");
        return this.anticipoaccanton;
    }

    public void setIdposizione(Integer idposizione) {
        // Goes through the same change tracking as the amounts, so changing the key property also
        // marks the object as modified.
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name before the switch, since switching on a null String throws
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "accantonferie":
                return this.accantonferie;
            case "accantongnf":
                return this.accantongnf;
            case "accantongnfmalinf":
                return this.accantongnfmalinf;
            case "accantonriposiannui":
                return this.accantonriposiannui;
            case "anticipoaccanton":
                return this.anticipoaccanton;
            case "idposizione":
                return this.idposizione;
            default:
                // Names not listed here are passed to the base class, so every field declared in
                // this class needs its own case.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        
        switch (propName) {
            case "accantonferie":
                // The cast fails for a wrong type; for example, passing a Double or a String for
                // accantonferie throws ClassCastException, and no change notification is sent on
                // this path.
                this.accantonferie = (java.math.BigDecimal)val;
                break;
            case "accantongnf":
                this.accantongnf = (java.math.BigDecimal)val;
                break;
            case "accantongnfmalinf":
                this.accantongnfmalinf = (java.math.BigDecimal)val;
                break;
            case "accantonriposiannui":
                this.accantonriposiannui = (java.math.BigDecimal)val;
                break;
            case "anticipoaccanton":
                this.anticipoaccanton = (java.math.BigDecimal)val;
                break;
            case "idposizione":
                // An Integer is required here; a Long such as 5L fails the cast rather than being
                // narrowed.
                this.idposizione = (Integer)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Replaces default field serialization with the base class's routine, which carries the
        // object's state together with the fields written by writeState.
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state comes first, then the six fields in declaration order; readState reads them
        // back in this same order, so adding a field means appending it to both methods at the
        // same position.
        super.writeState(out);
        out.writeObject(this.accantonferie);
        out.writeObject(this.accantongnf);
        out.writeObject(this.accantongnfmalinf);
        out.writeObject(this.accantonriposiannui);
        out.writeObject(this.anticipoaccanton);
        out.writeObject(this.idposizione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each read is cast to the type written for that slot; changing the order in only one of
        // the two methods makes the casts fail or puts amounts in the wrong fields.
        this.accantonferie = (java.math.BigDecimal)in.readObject();
        this.accantongnf = (java.math.BigDecimal)in.readObject();
        this.accantongnfmalinf = (java.math.BigDecimal)in.readObject();
        this.accantonriposiannui = (java.math.BigDecimal)in.readObject();
        this.anticipoaccanton = (java.math.BigDecimal)in.readObject();
        this.idposizione = (Integer)in.readObject();
    }

}
