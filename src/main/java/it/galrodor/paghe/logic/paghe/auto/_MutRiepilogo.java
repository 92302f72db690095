/*
 * Base class for a Cayenne persistent object: a summary row keyed by two integer ids, with
 * BigDecimal amounts and percentages and a to-one link to MutImpresa. Each public setter calls
 * beforePropertyWrite before it assigns the field, so Cayenne can record the change. Each getter
 * calls beforePropertyRead, so Cayenne can load a not-yet-fetched object before the field is
 * returned. The framework uses readPropertyDirectly and writePropertyDirectly to reach the same
 * fields by name without those hooks. Java serialization goes through writeSerialized and
 * readSerialized into writeState and readState, which must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.MutImpresa;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Abstract, so instances come from a concrete subclass; the hooks used by every accessor below
 * (beforePropertyRead, beforePropertyWrite, readProperty, setToOneTarget) are inherited from
 * BaseDataObject.
 */
public abstract class _MutRiepilogo extends BaseDataObject {

    /**
     * Fixed at 1; if it changes, streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column names for the two columns tagged as primary-key columns; the same ids are
     * also mapped below as the ordinary properties iddichiarazione and idimpresa.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";

    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    /**
     * Typed property descriptors for building Cayenne queries and expressions, for example
     * IDIMPRESA.eq(5); each name string must match exactly, case included, the name passed to the
     * hooks and the switch cases below.
     */
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTOALTRIDEBITI = PropertyFactory.createNumeric("importoaltridebiti", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTOCONGUAGLIO = PropertyFactory.createNumeric("importoconguaglio", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTOCONTRASSIMPR = PropertyFactory.createNumeric("importocontrassimpr", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTOCONTRIB = PropertyFactory.createNumeric("importocontrib", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTOCREDITOPREC = PropertyFactory.createNumeric("importocreditoprec", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTODEBITOPREC = PropertyFactory.createNumeric("importodebitoprec", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PERCCONTRASSIMPR = PropertyFactory.createNumeric("perccontrassimpr", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PERCCONTRASSIMPRFP = PropertyFactory.createNumeric("perccontrassimprfp", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PERCCONTRIB = PropertyFactory.createNumeric("perccontrib", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TOTALEACREDITO = PropertyFactory.createNumeric("totaleacredito", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TOTALEDAVERSARE = PropertyFactory.createNumeric("totaledaversare", BigDecimal.class);

    /**
     * Relationship descriptor; its name "toMutImpresa" must match the name used by setToOneTarget,
     * readProperty and both switch statements.
     */
    public static final EntityProperty<MutImpresa> TO_MUT_IMPRESA = PropertyFactory.createEntity("toMutImpresa", MutImpresa.class);

    /**
     * Backing fields for the mapped columns; null stands for no value, and the framework fills
     * them through writePropertyDirectly rather than the public setters.
     */
    protected Integer iddichiarazione;
    protected Integer idimpresa;
    protected BigDecimal importoaltridebiti;
    protected BigDecimal importoconguaglio;
    protected BigDecimal importocontrassimpr;
    protected BigDecimal importocontrib;
    protected BigDecimal importocreditoprec;
    protected BigDecimal importodebitoprec;
    protected BigDecimal perccontrassimpr;
    protected BigDecimal perccontrassimprfp;
    protected BigDecimal perccontrib;
    protected BigDecimal totaleacredito;
    protected BigDecimal totaledaversare;

    /**
     * Declared as Object, not MutImpresa, because writePropertyDirectly and readState store
     * whatever value they receive without a cast; getToMutImpresa casts only the value returned by
     * readProperty.
     */
    protected Object toMutImpresa;

    /**
     * Same pattern for every setter: the current field value and the new one go to
     * beforePropertyWrite first, and only then is the field overwritten; swapping the two steps
     * would report the new value as the old one.
     */
    public void setIddichiarazione(Integer iddichiarazione) {
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    /**
     * Same pattern for every getter: beforePropertyRead runs before the field is read, so a record
     * that has not been loaded yet can be fetched first instead of returning null.
     */
    public Integer getIddichiarazione() {
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setImportoaltridebiti(BigDecimal importoaltridebiti) {
        beforePropertyWrite("importoaltridebiti", this.importoaltridebiti, importoaltridebiti);
        this.importoaltridebiti = importoaltridebiti;
    }

    public BigDecimal getImportoaltridebiti() {
        beforePropertyRead("importoaltridebiti");
        return this.importoaltridebiti;
    }

    public void setImportoconguaglio(BigDecimal importoconguaglio) {
        beforePropertyWrite("importoconguaglio", this.importoconguaglio, importoconguaglio);
        this.importoconguaglio = importoconguaglio;
    }

    public BigDecimal getImportoconguaglio() {
        beforePropertyRead("importoconguaglio");
        return this.importoconguaglio;
    }

    public void setImportocontrassimpr(BigDecimal importocontrassimpr) {
        beforePropertyWrite("importocontrassimpr", this.importocontrassimpr, importocontrassimpr);
        this.importocontrassimpr = importocontrassimpr;
    }

    public BigDecimal getImportocontrassimpr() {
        beforePropertyRead("importocontrassimpr");
        return this.importocontrassimpr;
    }

    public void setImportocontrib(BigDecimal importocontrib) {
        beforePropertyWrite("importocontrib", this.importocontrib, importocontrib);
        this.importocontrib = importocontrib;
    }

    public BigDecimal getImportocontrib() {
        beforePropertyRead("importocontrib");
        return this.importocontrib;
    }

    public void setImportocreditoprec(BigDecimal importocreditoprec) {
        beforePropertyWrite("importocreditoprec", this.importocreditoprec, importocreditoprec);
        this.importocreditoprec = importocreditoprec;
    }

    public BigDecimal getImportocreditoprec() {
        beforePropertyRead("importocreditoprec");
        return this.importocreditoprec;
    }

    public void setImportodebitoprec(BigDecimal importodebitoprec) {
        beforePropertyWrite("importodebitoprec", this.importodebitoprec, importodebitoprec);
        this.importodebitoprec = importodebitoprec;
    }

    public BigDecimal getImportodebitoprec() {
        beforePropertyRead("importodebitoprec");
        return this.importodebitoprec;
    }

    /**
     * Percentages are kept as BigDecimal like the amounts, so their scale is exactly what was
     * stored or set; nothing in this class rounds or validates them.
     */
    public void setPerccontrassimpr(BigDecimal perccontrassimpr) {
        beforePropertyWrite("perccontrassimpr", this.perccontrassimpr, perccontrassimpr);
        this.perccontrassimpr = perccontrassimpr;
    }

    public BigDecimal getPerccontrassimpr() {
        beforePropertyRead("perccontrassimpr");
        return this.perccontrassimpr;
    }

    public void setPerccontrassimprfp(BigDecimal perccontrassimprfp) {
        beforePropertyWrite("perccontrassimprfp", this.perccontrassimprfp, perccontrassimprfp);
        this.perccontrassimprfp = perccontrassimprfp;
    }

    public BigDecimal getPerccontrassimprfp() {
        beforePropertyRead("perccontrassimprfp");
        return this.perccontrassimprfp;
    }

    public void setPerccontrib(BigDecimal perccontrib) {
        beforePropertyWrite("perccontrib", this.perccontrib, perccontrib);
        this.perccontrib = perccontrib;
    }

    public BigDecimal getPerccontrib() {
        beforePropertyRead("perccontrib");
        return this.perccontrib;
    }

    /**
     * totaleacredito and totaledaversare are plain stored values; this class does not derive them
     * from the other amounts.
     */
    public void setTotaleacredito(BigDecimal totaleacredito) {
        beforePropertyWrite("totaleacredito", this.totaleacredito, totaleacredito);
        this.totaleacredito = totaleacredito;
    }

    public BigDecimal getTotaleacredito() {
        beforePropertyRead("totaleacredito");
        return this.totaleacredito;
    }

    public void setTotaledaversare(BigDecimal totaledaversare) {
        beforePropertyWrite("totaledaversare", this.totaledaversare, totaledaversare);
        this.totaledaversare = totaledaversare;
    }

    public BigDecimal getTotaledaversare() {
        beforePropertyRead("totaledaversare");
        return this.totaledaversare;
    }

    /**
     * Goes through setToOneTarget rather than a field write; the true argument asks Cayenne to
     * update the reverse relationship on the MutImpresa side too.
     */
    public void setToMutImpresa(MutImpresa toMutImpresa) {
        setToOneTarget("toMutImpresa", toMutImpresa, true);
    }

    /**
     * readProperty runs the read hooks before returning the stored relationship value; the cast
     * throws ClassCastException if that value is not a MutImpresa.
     */
    public MutImpresa getToMutImpresa() {
        return (MutImpresa)readProperty("toMutImpresa");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected with an IllegalArgumentException that has no message, before the
        // switch, which would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // The lookup is case-sensitive: "idimpresa" returns the field, while "IDIMPRESA" (the
        // column name) falls to default and is handled by the superclass.
        switch(propName) {
            case "iddichiarazione":
                return this.iddichiarazione;
            case "idimpresa":
                return this.idimpresa;
            case "importoaltridebiti":
                return this.importoaltridebiti;
            case "importoconguaglio":
                return this.importoconguaglio;
            case "importocontrassimpr":
                return this.importocontrassimpr;
            case "importocontrib":
                return this.importocontrib;
            case "importocreditoprec":
                return this.importocreditoprec;
            case "importodebitoprec":
                return this.importodebitoprec;
            case "perccontrassimpr":
                return this.perccontrassimpr;
            case "perccontrassimprfp":
                return this.perccontrassimprfp;
            case "perccontrib":
                return this.perccontrib;
            case "totaleacredito":
                return this.totaleacredito;
            case "totaledaversare":
                return this.totaledaversare;
            case "toMutImpresa":
                return this.toMutImpresa;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case casts val to the field's type: passing a Long for "iddichiarazione" throws
        // ClassCastException, while null passes any cast and clears the field. No change is
        // recorded here, unlike in the public setters.
        switch (propName) {
            case "iddichiarazione":
                this.iddichiarazione = (Integer)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "importoaltridebiti":
                this.importoaltridebiti = (BigDecimal)val;
                break;
            case "importoconguaglio":
                this.importoconguaglio = (BigDecimal)val;
                break;
            case "importocontrassimpr":
                this.importocontrassimpr = (BigDecimal)val;
                break;
            case "importocontrib":
                this.importocontrib = (BigDecimal)val;
                break;
            case "importocreditoprec":
                this.importocreditoprec = (BigDecimal)val;
                break;
            case "importodebitoprec":
                this.importodebitoprec = (BigDecimal)val;
                break;
            case "perccontrassimpr":
                this.perccontrassimpr = (BigDecimal)val;
                break;
            case "perccontrassimprfp":
                this.perccontrassimprfp = (BigDecimal)val;
                break;
            case "perccontrib":
                this.perccontrib = (BigDecimal)val;
                break;
            case "totaleacredito":
                this.totaleacredito = (BigDecimal)val;
                break;
            case "totaledaversare":
                this.totaledaversare = (BigDecimal)val;
                break;
            // Stored without a cast, so any object, including one that is not a MutImpresa, is
            // accepted here; a wrong type only fails later in getToMutImpresa.
            case "toMutImpresa":
                this.toMutImpresa = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Private writeObject and readObject are the hooks Java serialization calls; they hand off to
     * the inherited writeSerialized and readSerialized, which decide what is written and in turn
     * call writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state is written first, then the fields in a fixed order; the stream has
        // no field names, so readState must read the values back in exactly this order.
        super.writeState(out);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.idimpresa);
        out.writeObject(this.importoaltridebiti);
        out.writeObject(this.importoconguaglio);
        out.writeObject(this.importocontrassimpr);
        out.writeObject(this.importocontrib);
        out.writeObject(this.importocreditoprec);
        out.writeObject(this.importodebitoprec);
        out.writeObject(this.perccontrassimpr);
        out.writeObject(this.perccontrassimprfp);
        out.writeObject(this.perccontrib);
        out.writeObject(this.totaleacredito);
        out.writeObject(this.totaledaversare);
        out.writeObject(this.toMutImpresa);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Mirrors writeState order: super state first, then the fields. If a field is inserted or
        // moved in only one of the two methods, every later value lands in the wrong field or
        // fails its cast.
        super.readState(in);
        this.iddichiarazione = (Integer)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.importoaltridebiti = (BigDecimal)in.readObject();
        this.importoconguaglio = (BigDecimal)in.readObject();
        this.importocontrassimpr = (BigDecimal)in.readObject();
        this.importocontrib = (BigDecimal)in.readObject();
        this.importocreditoprec = (BigDecimal)in.readObject();
        this.importodebitoprec = (BigDecimal)in.readObject();
        this.perccontrassimpr = (BigDecimal)in.readObject();
        this.perccontrassimprfp = (BigDecimal)in.readObject();
        this.perccontrib = (BigDecimal)in.readObject();
        this.totaleacredito = (BigDecimal)in.readObject();
        this.totaledaversare = (BigDecimal)in.readObject();
        // Read back uncast into the Object field, matching how writeState wrote it.
        this.toMutImpresa = in.readObject();
    }

}
