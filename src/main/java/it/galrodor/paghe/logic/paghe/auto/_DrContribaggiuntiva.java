/*
 * Holds the mapped state of an Apache Cayenne persistent object with four BigDecimal attributes,
 * an Integer key attribute and a to-one relationship to Datoretributivo. Application code changes
 * values through setters that report old and new values to the framework before assigning, and
 * reads through getters that let the framework resolve the object first. The framework itself
 * bypasses those hooks with readPropertyDirectly and writePropertyDirectly, keyed by the same
 * names as the property constants. Serialization goes through writeSerialized and readSerialized
 * into writeState and readState, whose field orders must match one for one.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoretributivo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _DrContribaggiuntiva extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The key column name also appears as the iddatoretributivo attribute below, so the key value
     * is readable and writable as an ordinary property.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Typed property constants for query expressions; numeric ones allow comparisons such as
     * greater-than on the BigDecimal percentages, and each name must equal a case string in the
     * switches below.
     */
    public static final NumericProperty<BigDecimal> CONTRIB1PERCENTOCONTRIBAGGCORR = PropertyFactory.createNumeric("contrib1percentocontribaggcorr", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIB1PERCENTOIMPCTRAGG = PropertyFactory.createNumeric("contrib1percentoimpctragg", BigDecimal.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> REGOLARIZZ1PERCENTOCONTRIBAGG = PropertyFactory.createNumeric("regolarizz1percentocontribagg", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGOLARIZZ1PERCENTORECAGGREG = PropertyFactory.createNumeric("regolarizz1percentorecaggreg", BigDecimal.class);

    /**
     * Entity property naming the to-one relationship, usable to follow it in query paths.
     */
    public static final EntityProperty<Datoretributivo> TO_DATORETRIBUTIVO = PropertyFactory.createEntity("toDatoretributivo", Datoretributivo.class);

    protected BigDecimal contrib1percentocontribaggcorr;
    protected BigDecimal contrib1percentoimpctragg;
    protected Integer iddatoretributivo;
    protected BigDecimal regolarizz1percentocontribagg;
    protected BigDecimal regolarizz1percentorecaggreg;

    /**
     * Typed Object because before resolution it may hold a placeholder rather than a
     * Datoretributivo instance.
     */
    protected Object toDatoretributivo;

    /**
     * beforePropertyWrite receives the old value before the field is overwritten; swapping the two
     * statements would report the new value as both old and new, so the change would not be seen.
     */
    public void setContrib1percentocontribaggcorr(BigDecimal contrib1percentocontribaggcorr) {
        beforePropertyWrite("contrib1percentocontribaggcorr", this.contrib1percentocontribaggcorr, contrib1percentocontribaggcorr);
        this.contrib1percentocontribaggcorr = contrib1percentocontribaggcorr;
    }

    public BigDecimal getContrib1percentocontribaggcorr() {
        beforePropertyRead("contrib1percentocontribaggcorr");
        return this.contrib1percentocontribaggcorr;
    }

    public void setContrib1percentoimpctragg(BigDecimal contrib1percentoimpctragg) {
        beforePropertyWrite("contrib1percentoimpctragg", this.contrib1percentoimpctragg, contrib1percentoimpctragg);
        this.contrib1percentoimpctragg = contrib1percentoimpctragg;
    }

    public BigDecimal getContrib1percentoimpctragg() {
        beforePropertyRead("contrib1percentoimpctragg");
        return this.contrib1percentoimpctragg;
    }

    /**
     * Setting the key attribute goes through the same change tracking as the percentages, so a new
     * value here is recorded as a modification like any other attribute.
     */
    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setRegolarizz1percentocontribagg(BigDecimal regolarizz1percentocontribagg) {
        beforePropertyWrite("regolarizz1percentocontribagg", this.regolarizz1percentocontribagg, regolarizz1percentocontribagg);
        this.regolarizz1percentocontribagg = regolarizz1percentocontribagg;
    }

    public BigDecimal getRegolarizz1percentocontribagg() {
        beforePropertyRead("regolarizz1percentocontribagg");
        return this.regolarizz1percentocontribagg;
    }

    public void setRegolarizz1percentorecaggreg(BigDecimal regolarizz1percentorecaggreg) {
        beforePropertyWrite("regolarizz1percentorecaggreg", this.regolarizz1percentorecaggreg, regolarizz1percentorecaggreg);
        this.regolarizz1percentorecaggreg = regolarizz1percentorecaggreg;
    }

    public BigDecimal getRegolarizz1percentorecaggreg() {
        beforePropertyRead("regolarizz1percentorecaggreg");
        return this.regolarizz1percentorecaggreg;
    }

    /**
     * The true flag asks the framework to also update the reverse relationship on the given
     * Datoretributivo, so both sides stay consistent without a second call.
     */
    public void setToDatoretributivo(Datoretributivo toDatoretributivo) {
        setToOneTarget("toDatoretributivo", toDatoretributivo, true);
    }

    /**
     * Uses readProperty so that an unresolved placeholder is replaced by the related object before
     * the cast; the cast would fail if the field still held the placeholder.
     */
    public Datoretributivo getToDatoretributivo() {
        return (Datoretributivo)readProperty("toDatoretributivo");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would make the switch throw NullPointerException; it is rejected up front as
        // IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "contrib1percentocontribaggcorr":
                return this.contrib1percentocontribaggcorr;
            case "contrib1percentoimpctragg":
                return this.contrib1percentoimpctragg;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "regolarizz1percentocontribagg":
                return this.regolarizz1percentocontribagg;
            case "regolarizz1percentorecaggreg":
                return this.regolarizz1percentorecaggreg;
            case "toDatoretributivo":
                return this.toDatoretributivo;
            // Names not listed fall to BaseDataObject, which keeps properties this class does not
            // declare.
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
            case "contrib1percentocontribaggcorr":
                // The cast throws ClassCastException for a non-BigDecimal value, for example an
                // Integer passed by name, and no change is recorded because beforePropertyWrite is
                // not called on this path.
                this.contrib1percentocontribaggcorr = (BigDecimal)val;
                break;
            case "contrib1percentoimpctragg":
                this.contrib1percentoimpctragg = (BigDecimal)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "regolarizz1percentocontribagg":
                this.regolarizz1percentocontribagg = (BigDecimal)val;
                break;
            case "regolarizz1percentorecaggreg":
                this.regolarizz1percentorecaggreg = (BigDecimal)val;
                break;
            case "toDatoretributivo":
                // No cast, since the field may receive either the related object or a placeholder.
                this.toDatoretributivo = val;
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
        // Superclass state first, then the four percentages, key and relationship in declaration
        // order; readState depends on this exact sequence.
        super.writeState(out);
        out.writeObject(this.contrib1percentocontribaggcorr);
        out.writeObject(this.contrib1percentoimpctragg);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.regolarizz1percentocontribagg);
        out.writeObject(this.regolarizz1percentorecaggreg);
        out.writeObject(this.toDatoretributivo);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Each readObject call consumes the next value written by writeState, so the fifth read is
        // the fifth write, regolarizz1percentorecaggreg; null values round-trip as null because
        // casting null succeeds.
        super.readState(in);
        this.contrib1percentocontribaggcorr = (BigDecimal)in.readObject();
        this.contrib1percentoimpctragg = (BigDecimal)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.regolarizz1percentocontribagg = (BigDecimal)in.readObject();
        this.regolarizz1percentorecaggreg = (BigDecimal)in.readObject();
        this.toDatoretributivo = in.readObject();
    }

}
