/*
 * Maps one row of a table keyed by three columns to a Cayenne data object holding a Short code and
 * nine BigDecimal values. Public access is read-only: each getter calls beforePropertyRead so
 * Cayenne can load the object, then returns the field. Values enter only through
 * writePropertyDirectly, by property name. Java serialization passes through BaseDataObject into
 * writeState and readState, which must list the fields in the same order.
 */
package it.galrodor.paghe.logic.presenze.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _InpsOrario extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column names of the composite primary key; each is also exposed as a readable
     * property below (codice, giornilav, oresett).
     */
    public static final String CODICE_PK_COLUMN = "CODICE";
    public static final String GIORNILAV_PK_COLUMN = "GIORNILAV";
    public static final String ORESETT_PK_COLUMN = "ORESETT";

    /**
     * Typed property handles for building query expressions and orderings; each string name must
     * match a switch label in readPropertyDirectly and writePropertyDirectly.
     */
    public static final NumericProperty<Short> CODICE = PropertyFactory.createNumeric("codice", Short.class);
    public static final NumericProperty<BigDecimal> DOM = PropertyFactory.createNumeric("dom", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIO = PropertyFactory.createNumeric("gio", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIORNILAV = PropertyFactory.createNumeric("giornilav", BigDecimal.class);
    public static final NumericProperty<BigDecimal> LUN = PropertyFactory.createNumeric("lun", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MAR = PropertyFactory.createNumeric("mar", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MER = PropertyFactory.createNumeric("mer", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ORESETT = PropertyFactory.createNumeric("oresett", BigDecimal.class);
    public static final NumericProperty<BigDecimal> SAB = PropertyFactory.createNumeric("sab", BigDecimal.class);
    public static final NumericProperty<BigDecimal> VEN = PropertyFactory.createNumeric("ven", BigDecimal.class);

    /**
     * Plain storage for the mapped values; reading a field directly skips Cayenne's load step, so
     * go through the getters.
     */
    protected Short codice;
    protected BigDecimal dom;
    protected BigDecimal gio;
    protected BigDecimal giornilav;
    protected BigDecimal lun;
    protected BigDecimal mar;
    protected BigDecimal mer;
    protected BigDecimal oresett;
    protected BigDecimal sab;
    protected BigDecimal ven;

    /**
     * Each getter passes its own property name to beforePropertyRead, giving Cayenne the chance to
     * resolve the object before the possibly null field is returned.
     */
    public Short getCodice() {
        beforePropertyRead("codice");
        return codice;
    }

    public BigDecimal getDom() {
        beforePropertyRead("dom");
        return dom;
    }

    public BigDecimal getGio() {
        beforePropertyRead("gio");
        return gio;
    }

    public BigDecimal getGiornilav() {
        beforePropertyRead("giornilav");
        return giornilav;
    }

    public BigDecimal getLun() {
        beforePropertyRead("lun");
        return lun;
    }

    public BigDecimal getMar() {
        beforePropertyRead("mar");
        return mar;
    }

    public BigDecimal getMer() {
        beforePropertyRead("mer");
        return mer;
    }

    public BigDecimal getOresett() {
        beforePropertyRead("oresett");
        return oresett;
    }

    public BigDecimal getSab() {
        beforePropertyRead("sab");
        return sab;
    }

    public BigDecimal getVen() {
        beforePropertyRead("ven");
        return ven;
    }

    /**
     * Returns the raw field with no beforePropertyRead call, so an object not yet loaded yields
     * its current, possibly null, values.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected up front because a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "codice":
                return codice;
            case "dom":
                return dom;
            case "gio":
                return gio;
            case "giornilav":
                return giornilav;
            case "lun":
                return lun;
            case "mar":
                return mar;
            case "mer":
                return mer;
            case "oresett":
                return oresett;
            case "sab":
                return sab;
            case "ven":
                return ven;
            // Names not listed here go to BaseDataObject's own handling.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores by property name without beforePropertyWrite, so no change is recorded; with no
     * setters, this is the only way values enter the fields.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case casts val to the field type, so an Integer passed for codice throws
        // ClassCastException, while null passes every cast.
        switch (propName) {
            case "codice":
                this.codice = (Short)val;
                break;
            case "dom":
                this.dom = (BigDecimal)val;
                break;
            case "gio":
                this.gio = (BigDecimal)val;
                break;
            case "giornilav":
                this.giornilav = (BigDecimal)val;
                break;
            case "lun":
                this.lun = (BigDecimal)val;
                break;
            case "mar":
                this.mar = (BigDecimal)val;
                break;
            case "mer":
                this.mer = (BigDecimal)val;
                break;
            case "oresett":
                this.oresett = (BigDecimal)val;
                break;
            case "sab":
                this.sab = (BigDecimal)val;
                break;
            case "ven":
                this.ven = (BigDecimal)val;
                break;
            default:
                 super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; the work goes to BaseDataObject's writeSerialized, from which
     * writeState below is reached.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base state, then the ten fields in a fixed order; readState must read them back
     * in exactly this order, or values land in the wrong fields or fail their casts.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.codice);
        out.writeObject(this.dom);
        out.writeObject(this.gio);
        out.writeObject(this.giornilav);
        out.writeObject(this.lun);
        out.writeObject(this.mar);
        out.writeObject(this.mer);
        out.writeObject(this.oresett);
        out.writeObject(this.sab);
        out.writeObject(this.ven);
    }

    /**
     * Mirror of writeState: the first object after the base state goes to codice, the tenth to
     * ven.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.codice = (Short)in.readObject();
        this.dom = (BigDecimal)in.readObject();
        this.gio = (BigDecimal)in.readObject();
        this.giornilav = (BigDecimal)in.readObject();
        this.lun = (BigDecimal)in.readObject();
        this.mar = (BigDecimal)in.readObject();
        this.mer = (BigDecimal)in.readObject();
        this.oresett = (BigDecimal)in.readObject();
        this.sab = (BigDecimal)in.readObject();
        this.ven = (BigDecimal)in.readObject();
    }

}
