/*
 * Persistent entity base for rows keyed by idformaprevcompl and idposizione, holding three
 * BigDecimal amounts (contributodatore, contributodatore2, contributolavoratore) and to-one links
 * to an Albocovip through toFormaprevcompl and to a Posizionelavoratore. Public setters and
 * getters wrap each field with Cayenne's write and read hooks for change tracking and lazy
 * loading, while readPropertyDirectly and writePropertyDirectly give the framework raw by-name
 * access without them. Serialization routes through writeSerialized and readSerialized into
 * writeState and readState, whose field sequences must stay aligned.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Posizionefondo extends BaseDataObject {

    /**
     * Constant, so changing fields does not change it; a stream produced with another field order
     * would deserialize into misplaced values instead of being rejected.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Column names of the two key columns that together form the primary key.
     */
    public static final String IDFORMAPREVCOMPL_PK_COLUMN = "IDFORMAPREVCOMPL";
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Property handles used in query expressions, such as CONTRIBUTODATORE.gt(BigDecimal.ZERO) to
     * select rows with a positive contributodatore. Their names are the same strings the switch
     * statements below dispatch on.
     */
    public static final NumericProperty<BigDecimal> CONTRIBUTODATORE = PropertyFactory.createNumeric("contributodatore", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTODATORE2 = PropertyFactory.createNumeric("contributodatore2", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOLAVORATORE = PropertyFactory.createNumeric("contributolavoratore", BigDecimal.class);
    public static final NumericProperty<Integer> IDFORMAPREVCOMPL = PropertyFactory.createNumeric("idformaprevcompl", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    /**
     * The property is named toFormaprevcompl, but its target class is Albocovip.
     */
    public static final EntityProperty<Albocovip> TO_FORMAPREVCOMPL = PropertyFactory.createEntity("toFormaprevcompl", Albocovip.class);
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);

    protected BigDecimal contributodatore;
    protected BigDecimal contributodatore2;
    protected BigDecimal contributolavoratore;
    protected Integer idformaprevcompl;
    protected Integer idposizione;

    /**
     * Declared as Object so a fault can sit here until first access; readProperty in the getters
     * resolves it before casting.
     */
    protected Object toFormaprevcompl;
    protected Object toPosizionelavoratore;

    public void setContributodatore(BigDecimal contributodatore) {
        // The previous value is passed before overwriting so the context can record the change;
        // reversing the two lines would lose the old value.
        beforePropertyWrite("contributodatore", this.contributodatore, contributodatore);
        this.contributodatore = contributodatore;
    }

    public BigDecimal getContributodatore() {
        // Triggers loading of a hollow object before the field is returned, so callers do not see
        // null for data not yet fetched.
        beforePropertyRead("contributodatore");
        return this.contributodatore;
    }

    public void setContributodatore2(BigDecimal contributodatore2) {
        beforePropertyWrite("contributodatore2", this.contributodatore2, contributodatore2);
        this.contributodatore2 = contributodatore2;
    }

    public BigDecimal getContributodatore2() {
        beforePropertyRead("contributodatore2");
        return this.contributodatore2;
    }

    public void setContributolavoratore(BigDecimal contributolavoratore) {
        beforePropertyWrite("contributolavoratore", this.contributolavoratore, contributolavoratore);
        this.contributolavoratore = contributolavoratore;
    }

    public BigDecimal getContributolavoratore() {
        beforePropertyRead("contributolavoratore");
        return this.contributolavoratore;
    }

    public void setIdformaprevcompl(Integer idformaprevcompl) {
        beforePropertyWrite("idformaprevcompl", this.idformaprevcompl, idformaprevcompl);
        this.idformaprevcompl = idformaprevcompl;
    }

    public Integer getIdformaprevcompl() {
        beforePropertyRead("idformaprevcompl");
        return this.idformaprevcompl;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setToFormaprevcompl(Albocovip toFormaprevcompl) {
        // With true, the matching reverse relationship on the target is updated as well.
        setToOneTarget("toFormaprevcompl", toFormaprevcompl, true);
    }

    public Albocovip getToFormaprevcompl() {
        // Reads through the hooked path, which resolves a fault; a target of another class would
        // fail the cast.
        return (Albocovip)readProperty("toFormaprevcompl");
    }

    public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
        setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
    }

    public Posizionelavoratore getToPosizionelavoratore() {
        return (Posizionelavoratore)readProperty("toPosizionelavoratore");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null before the switch, which would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "contributodatore":
                return this.contributodatore;
            case "contributodatore2":
                return this.contributodatore2;
            case "contributolavoratore":
                return this.contributolavoratore;
            case "idformaprevcompl":
                return this.idformaprevcompl;
            case "idposizione":
                return this.idposizione;
            case "toFormaprevcompl":
                return this.toFormaprevcompl;
            case "toPosizionelavoratore":
                return this.toPosizionelavoratore;
            default:
                // Any name not matched above is handled by BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "contributodatore":
                this.contributodatore = (BigDecimal)val;
                break;
            case "contributodatore2":
                this.contributodatore2 = (BigDecimal)val;
                break;
            case "contributolavoratore":
                this.contributolavoratore = (BigDecimal)val;
                break;
            case "idformaprevcompl":
                // Expects an Integer; a Long or Short value here throws ClassCastException.
                this.idformaprevcompl = (Integer)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "toFormaprevcompl":
                // Assigned uncast, accepting a fault or a loaded object.
                this.toFormaprevcompl = val;
                break;
            case "toPosizionelavoratore":
                this.toPosizionelavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Private serialization hook; writeSerialized writes the persistence state and then calls
     * writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state first, then seven fields in a fixed order; adding a field means
        // inserting it at the same position here and in readState.
        super.writeState(out);
        out.writeObject(this.contributodatore);
        out.writeObject(this.contributodatore2);
        out.writeObject(this.contributolavoratore);
        out.writeObject(this.idformaprevcompl);
        out.writeObject(this.idposizione);
        out.writeObject(this.toFormaprevcompl);
        out.writeObject(this.toPosizionelavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads back in exactly the order writeState wrote; a mismatch sends a value into the
        // wrong cast, for instance the Integer idformaprevcompl into a BigDecimal field.
        this.contributodatore = (BigDecimal)in.readObject();
        this.contributodatore2 = (BigDecimal)in.readObject();
        this.contributolavoratore = (BigDecimal)in.readObject();
        this.idformaprevcompl = (Integer)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.toFormaprevcompl = in.readObject();
        this.toPosizionelavoratore = in.readObject();
    }

}
