/*
 * Holds the six persisted values of one row keyed by idposizione, as an abstract Cayenne data
 * object that a concrete subclass extends. Getters and setters pass every access through
 * beforePropertyRead and beforePropertyWrite. As a result, a hollow object is fetched before a
 * read, and each change is registered with its ObjectContext for commit. readPropertyDirectly and
 * writePropertyDirectly give the framework raw access by name without those hooks. writeState and
 * readState stream the fields in one fixed order for Java serialization.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _CnceImponibile extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Column name of the single primary key. The same value is also mapped as the idposizione
     * attribute, so it can be read and queried like any other field.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Constants for building queries. Each name string must match the mapped attribute name and
     * the case labels below, or lookups by name fall through to the superclass.
     */
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILECONTRIB = PropertyFactory.createNumeric("imponibilecontrib", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPONIBILECONTRSANZ = PropertyFactory.createNumeric("imponibilecontrsanz", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEGNF = PropertyFactory.createNumeric("imponibilegnf", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEINPS = PropertyFactory.createNumeric("imponibileinps", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPONIBILETFR = PropertyFactory.createNumeric("imponibiletfr", BigDecimal.class);

    protected Integer idposizione;
    protected BigDecimal imponibilecontrib;
    protected BigDecimal imponibilecontrsanz;
    protected BigDecimal imponibilegnf;
    protected BigDecimal imponibileinps;
    protected BigDecimal imponibiletfr;

    /**
     * The old value goes to beforePropertyWrite before assignment, so the context can mark the
     * object modified against its snapshot. Assigning first would lose that old value.
     */
    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    /**
     * beforePropertyRead comes first so a hollow object is loaded before the field is returned,
     * instead of yielding null.
     */
    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setImponibilecontrib(BigDecimal imponibilecontrib) {
        beforePropertyWrite("imponibilecontrib", this.imponibilecontrib, imponibilecontrib);
        this.imponibilecontrib = imponibilecontrib;
    }

    public BigDecimal getImponibilecontrib() {
        beforePropertyRead("imponibilecontrib");
        return this.imponibilecontrib;
    }

    public void setImponibilecontrsanz(BigDecimal imponibilecontrsanz) {
        beforePropertyWrite("imponibilecontrsanz", this.imponibilecontrsanz, imponibilecontrsanz);
        this.imponibilecontrsanz = imponibilecontrsanz;
    }

    public BigDecimal getImponibilecontrsanz() {
        beforePropertyRead("imponibilecontrsanz");
        return this.imponibilecontrsanz;
    }

    public void setImponibilegnf(BigDecimal imponibilegnf) {
        beforePropertyWrite("imponibilegnf", this.imponibilegnf, imponibilegnf);
        this.imponibilegnf = imponibilegnf;
    }

    public BigDecimal getImponibilegnf() {
        beforePropertyRead("imponibilegnf");
        return this.imponibilegnf;
    }

    public void setImponibileinps(BigDecimal imponibileinps) {
        beforePropertyWrite("imponibileinps", this.imponibileinps, imponibileinps);
        this.imponibileinps = imponibileinps;
    }

    public BigDecimal getImponibileinps() {
        beforePropertyRead("imponibileinps");
        return this.imponibileinps;
    }

    public void setImponibiletfr(BigDecimal imponibiletfr) {
        beforePropertyWrite("imponibiletfr", this.imponibiletfr, imponibiletfr);
        this.imponibiletfr = imponibiletfr;
    }

    public BigDecimal getImponibiletfr() {
        beforePropertyRead("imponibiletfr");
        return this.imponibiletfr;
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is refused here because switching on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idposizione":
                return this.idposizione;
            case "imponibilecontrib":
                return this.imponibilecontrib;
            case "imponibilecontrsanz":
                return this.imponibilecontrsanz;
            case "imponibilegnf":
                return this.imponibilegnf;
            case "imponibileinps":
                return this.imponibileinps;
            case "imponibiletfr":
                return this.imponibiletfr;
            default:
                // Names not listed, such as a relationship, are left to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets a field by name with no change tracking, as when Cayenne fills the object from a
     * fetched row. A wrongly typed val, for example a Long for idposizione, throws
     * ClassCastException, while null passes any cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "imponibilecontrib":
                this.imponibilecontrib = (BigDecimal)val;
                break;
            case "imponibilecontrsanz":
                this.imponibilecontrsanz = (BigDecimal)val;
                break;
            case "imponibilegnf":
                this.imponibilegnf = (BigDecimal)val;
                break;
            case "imponibileinps":
                this.imponibileinps = (BigDecimal)val;
                break;
            case "imponibiletfr":
                this.imponibiletfr = (BigDecimal)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Serialization hook that hands the stream to BaseDataObject.writeSerialized, which in turn
     * calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the six fields in a fixed order that readState must
        // repeat exactly. Adding or moving a field needs the same change in both methods.
        super.writeState(out);
        out.writeObject(this.idposizione);
        out.writeObject(this.imponibilecontrib);
        out.writeObject(this.imponibilecontrsanz);
        out.writeObject(this.imponibilegnf);
        out.writeObject(this.imponibileinps);
        out.writeObject(this.imponibiletfr);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each read is cast to the type written at the same position. A shifted order fails: for
        // example, an Integer read into a BigDecimal field throws ClassCastException.
        this.idposizione = (Integer)in.readObject();
        this.imponibilecontrib = (BigDecimal)in.readObject();
        this.imponibilecontrsanz = (BigDecimal)in.readObject();
        this.imponibilegnf = (BigDecimal)in.readObject();
        this.imponibileinps = (BigDecimal)in.readObject();
        this.imponibiletfr = (BigDecimal)in.readObject();
    }

}
