/*
 * Maps one persistent row, keyed on three columns, to a Cayenne data object that carries a base
 * id, two BigDecimal quota values and to-one links to an InpsAliquotaaddiz and a
 * Posizioneprevidenziale. The public getters and setters send every access through Cayenne's
 * hooks, so reads first fill a hollow object and writes are recorded in the owning context.
 * readPropertyDirectly and writePropertyDirectly give the framework a name-keyed path to the same
 * fields that skips those hooks. Java serialization goes through the base class into writeState
 * and readState, and those two must list the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Each property name string below is used in three places: the PropertyFactory call, the hook
 * calls and the direct-access switches. A name changed in only one of them stops that field being
 * found by name.
 */
public abstract class _PosizioneprevAliquotaadd extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * These three column names together form the primary key. The base id and the two quota
     * columns are outside it, so changing them does not change which row this object is.
     */
    public static final String IDALIQUOTAADDIZ_PK_COLUMN = "IDALIQUOTAADDIZ";
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
    public static final String IDTIPOFOGLIO_PK_COLUMN = "IDTIPOFOGLIO";

    /**
     * Typed descriptors for building query expressions and orderings. The name given to each is
     * also the key that readPropertyDirectly and writePropertyDirectly switch on.
     */
    public static final NumericProperty<Short> IDALIQUOTAADDIZ = PropertyFactory.createNumeric("idaliquotaaddiz", Short.class);
    public static final NumericProperty<Short> IDBASEIMPONIBILE = PropertyFactory.createNumeric("idbaseimponibile", Short.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPOFOGLIO = PropertyFactory.createNumeric("idtipofoglio", Short.class);
    public static final NumericProperty<BigDecimal> QUOTADATORE = PropertyFactory.createNumeric("quotadatore", BigDecimal.class);
    public static final NumericProperty<BigDecimal> QUOTALAVORATORE = PropertyFactory.createNumeric("quotalavoratore", BigDecimal.class);
    public static final EntityProperty<InpsAliquotaaddiz> TO_INPS_ALIQUOTAADDIZ = PropertyFactory.createEntity("toInpsAliquotaaddiz", InpsAliquotaaddiz.class);
    public static final EntityProperty<Posizioneprevidenziale> TO_POSIZIONEPREVIDENZIALE = PropertyFactory.createEntity("toPosizioneprevidenziale", Posizioneprevidenziale.class);

    protected Short idaliquotaaddiz;
    protected Short idbaseimponibile;
    protected Integer idposizione;
    protected Short idtipofoglio;
    protected BigDecimal quotadatore;
    protected BigDecimal quotalavoratore;

    /**
     * Typed as Object and stored uncast by writePropertyDirectly, so the slot can hold either the
     * related object or a placeholder that readProperty resolves when a getter asks for it.
     */
    protected Object toInpsAliquotaaddiz;
    protected Object toPosizioneprevidenziale;

    /**
     * The old field value must reach beforePropertyWrite before it is overwritten. If the
     * assignment ran first, the hook would see the new value as both old and new.
     */
    public void setIdaliquotaaddiz(Short idaliquotaaddiz) {
        beforePropertyWrite("idaliquotaaddiz", this.idaliquotaaddiz, idaliquotaaddiz);
        this.idaliquotaaddiz = idaliquotaaddiz;
    }

    /**
     * beforePropertyRead lets Cayenne load the object if it is still hollow. Returning the field
     * without it could give null for a row that has a value.
     */
    public Short getIdaliquotaaddiz() {
        beforePropertyRead("idaliquotaaddiz");
        return this.idaliquotaaddiz;
    }

    public void setIdbaseimponibile(Short idbaseimponibile) {
        beforePropertyWrite("idbaseimponibile", this.idbaseimponibile, idbaseimponibile);
        this.idbaseimponibile = idbaseimponibile;
    }

    public Short getIdbaseimponibile() {
        beforePropertyRead("idbaseimponibile");
        return this.idbaseimponibile;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdtipofoglio(Short idtipofoglio) {
        beforePropertyWrite("idtipofoglio", this.idtipofoglio, idtipofoglio);
        this.idtipofoglio = idtipofoglio;
    }

    public Short getIdtipofoglio() {
        beforePropertyRead("idtipofoglio");
        return this.idtipofoglio;
    }

    public void setQuotadatore(BigDecimal quotadatore) {
        beforePropertyWrite("quotadatore", this.quotadatore, quotadatore);
        this.quotadatore = quotadatore;
    }

    public BigDecimal getQuotadatore() {
        beforePropertyRead("quotadatore");
        return this.quotadatore;
    }

    public void setQuotalavoratore(BigDecimal quotalavoratore) {
        beforePropertyWrite("quotalavoratore", this.quotalavoratore, quotalavoratore);
        this.quotalavoratore = quotalavoratore;
    }

    public BigDecimal getQuotalavoratore() {
        beforePropertyRead("quotalavoratore");
        return this.quotalavoratore;
    }

    /**
     * Passing true to setToOneTarget also updates the matching relationship on the
     * InpsAliquotaaddiz side.
     */
    public void setToInpsAliquotaaddiz(InpsAliquotaaddiz toInpsAliquotaaddiz) {
        setToOneTarget("toInpsAliquotaaddiz", toInpsAliquotaaddiz, true);
    }

    /**
     * Unlike the scalar getters, this reads through readProperty, which runs the read hook and
     * resolves any placeholder in the field before the cast.
     */
    public InpsAliquotaaddiz getToInpsAliquotaaddiz() {
        return (InpsAliquotaaddiz)readProperty("toInpsAliquotaaddiz");
    }

    public void setToPosizioneprevidenziale(Posizioneprevidenziale toPosizioneprevidenziale) {
        setToOneTarget("toPosizioneprevidenziale", toPosizioneprevidenziale, true);
    }

    public Posizioneprevidenziale getToPosizioneprevidenziale() {
        return (Posizioneprevidenziale)readProperty("toPosizioneprevidenziale");
    }


    /**
     * Returns the raw field without the read hook, so a hollow object yields its unfilled value. A
     * null name throws IllegalArgumentException, and any name not listed is passed to the base
     * class.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idaliquotaaddiz":
                return this.idaliquotaaddiz;
            case "idbaseimponibile":
                return this.idbaseimponibile;
            case "idposizione":
                return this.idposizione;
            case "idtipofoglio":
                return this.idtipofoglio;
            case "quotadatore":
                return this.quotadatore;
            case "quotalavoratore":
                return this.quotalavoratore;
            case "toInpsAliquotaaddiz":
                return this.toInpsAliquotaaddiz;
            case "toPosizioneprevidenziale":
                return this.toPosizioneprevidenziale;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without change tracking. A value of the wrong type for a scalar name, such as an
     * Integer for idaliquotaaddiz, fails with ClassCastException at the cast, while the two
     * relationship names accept any object.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idaliquotaaddiz":
                this.idaliquotaaddiz = (Short)val;
                break;
            case "idbaseimponibile":
                this.idbaseimponibile = (Short)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtipofoglio":
                this.idtipofoglio = (Short)val;
                break;
            case "quotadatore":
                this.quotadatore = (BigDecimal)val;
                break;
            case "quotalavoratore":
                this.quotalavoratore = (BigDecimal)val;
                break;
            case "toInpsAliquotaaddiz":
                this.toInpsAliquotaaddiz = val;
                break;
            case "toPosizioneprevidenziale":
                this.toPosizioneprevidenziale = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization calls this private hook. writeSerialized in the base class writes its own
     * persistence state and then calls writeState for these fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base state first, then each field in a fixed order that readState must mirror.
     * idaliquotaaddiz and idbaseimponibile are both Short, so swapping them in only one method
     * would not fail; it would silently exchange their values after a round trip.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idaliquotaaddiz);
        out.writeObject(this.idbaseimponibile);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipofoglio);
        out.writeObject(this.quotadatore);
        out.writeObject(this.quotalavoratore);
        out.writeObject(this.toInpsAliquotaaddiz);
        out.writeObject(this.toPosizioneprevidenziale);
    }

    /**
     * If a field is added to only one of the two methods, every later read shifts by one, so a
     * BigDecimal could reach an Integer cast and throw ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idaliquotaaddiz = (Short)in.readObject();
        this.idbaseimponibile = (Short)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtipofoglio = (Short)in.readObject();
        this.quotadatore = (BigDecimal)in.readObject();
        this.quotalavoratore = (BigDecimal)in.readObject();
        this.toInpsAliquotaaddiz = in.readObject();
        this.toPosizioneprevidenziale = in.readObject();
    }

}
