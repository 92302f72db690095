/*
 * Holds one persistent row as an Apache Cayenne data object: two Integer values and a String value
 * whose columns are marked as key parts, eleven BigDecimal amounts, and a to-one link to an
 * InailPosizioneimpresa. Typed setters and getters send each access through Cayenne's
 * beforePropertyWrite and beforePropertyRead hooks, so the framework can record changes and load
 * the object's data on demand. readPropertyDirectly and writePropertyDirectly give Cayenne a path
 * into the same fields that skips those hooks, keyed by the same property names. Java
 * serialization is routed through the inherited helpers into writeState and readState, which must
 * write and read the fields in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InailPosizioneimpresa;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * The class is abstract, so instances come from a subclass; each instance keeps its own copy of
 * the fields below, and the inherited hooks decide when Cayenne must fill them.
 */
public abstract class _InailSilasb extends BaseDataObject {

    /**
     * The value is fixed, so adding, removing or reordering fields does not change it, and Java's
     * version check will not reject a stream written with an older field layout.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only the three values marked as key parts get a column-name constant; the other values have
     * no such constant.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";
    public static final String PAT_PK_COLUMN = "PAT";

    /**
     * Each constant pairs a property name with its Java type for use in Cayenne query expressions.
     * The name string must match the case label in readPropertyDirectly and writePropertyDirectly
     * and the name passed to the hooks. A name that differs falls through to the superclass
     * default instead of reaching the field.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final StringProperty<String> PAT = PropertyFactory.createString("pat", String.class);
    public static final NumericProperty<BigDecimal> RATAPREMIO = PropertyFactory.createNumeric("ratapremio", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RATARETRIBUZ = PropertyFactory.createNumeric("rataretribuz", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RATATASSOAPPLICABILE = PropertyFactory.createNumeric("ratatassoapplicabile", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGOSCILLAZIONE = PropertyFactory.createNumeric("regoscillazione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGPREMIO = PropertyFactory.createNumeric("regpremio", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGRETRIBUZESENTE = PropertyFactory.createNumeric("regretribuzesente", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGRETRIBUZSPECIFICA = PropertyFactory.createNumeric("regretribuzspecifica", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGRETRIBUZTOT = PropertyFactory.createNumeric("regretribuztot", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGTASSOAPPLICABILE = PropertyFactory.createNumeric("regtassoapplicabile", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGTASSOCORRISPONDENTE = PropertyFactory.createNumeric("regtassocorrispondente", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGTASSOTARIFFA = PropertyFactory.createNumeric("regtassotariffa", BigDecimal.class);
    /**
     * Typed as the target entity, so expressions can navigate from this row into
     * InailPosizioneimpresa properties.
     */
    public static final EntityProperty<InailPosizioneimpresa> TO_INAIL_POSIZIONEIMPRESA = PropertyFactory.createEntity("toInailPosizioneimpresa", InailPosizioneimpresa.class);

    /**
     * Plain fields back each property. They start as null, and null stays a possible value,
     * because no setter checks its argument.
     */
    protected Integer anno;
    protected Integer idimpresa;
    protected String pat;
    protected BigDecimal ratapremio;
    protected BigDecimal rataretribuz;
    protected BigDecimal ratatassoapplicabile;
    protected BigDecimal regoscillazione;
    protected BigDecimal regpremio;
    protected BigDecimal regretribuzesente;
    protected BigDecimal regretribuzspecifica;
    protected BigDecimal regretribuztot;
    protected BigDecimal regtassoapplicabile;
    protected BigDecimal regtassocorrispondente;
    protected BigDecimal regtassotariffa;

    /**
     * Declared as Object rather than InailPosizioneimpresa because the slot holds whatever Cayenne
     * writes through writePropertyDirectly, which may be a fault for a target that is not loaded
     * yet. For that reason the getter reads it through readProperty and does not return the field.
     */
    protected Object toInailPosizioneimpresa;

    /**
     * The hook receives the old and the new value before the field changes, so Cayenne can record
     * the change. Assigning first would report the new value as the old one. For example, with
     * anno 5, setAnno(7) reports a change from 5 to 7.
     */
    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    /**
     * Calling the read hook before returning lets Cayenne fill the fields of an object whose data
     * has not been loaded yet. Returning this.anno without it could give null for a row that has a
     * value.
     */
    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setPat(String pat) {
        beforePropertyWrite("pat", this.pat, pat);
        this.pat = pat;
    }

    public String getPat() {
        beforePropertyRead("pat");
        return this.pat;
    }

    /**
     * Each BigDecimal setter follows the same pattern and stores the value as given, with no scale
     * or rounding applied. So 1.50 and 1.5 are kept with their different scales.
     */
    public void setRatapremio(BigDecimal ratapremio) {
        beforePropertyWrite("ratapremio", this.ratapremio, ratapremio);
        this.ratapremio = ratapremio;
    }

    public BigDecimal getRatapremio() {
        beforePropertyRead("ratapremio");
        return this.ratapremio;
    }

    public void setRataretribuz(BigDecimal rataretribuz) {
        beforePropertyWrite("rataretribuz", this.rataretribuz, rataretribuz);
        this.rataretribuz = rataretribuz;
    }

    public BigDecimal getRataretribuz() {
        beforePropertyRead("rataretribuz");
        return this.rataretribuz;
    }

    public void setRatatassoapplicabile(BigDecimal ratatassoapplicabile) {
        beforePropertyWrite("ratatassoapplicabile", this.ratatassoapplicabile, ratatassoapplicabile);
        this.ratatassoapplicabile = ratatassoapplicabile;
    }

    public BigDecimal getRatatassoapplicabile() {
        beforePropertyRead("ratatassoapplicabile");
        return this.ratatassoapplicabile;
    }

    public void setRegoscillazione(BigDecimal regoscillazione) {
        beforePropertyWrite("regoscillazione", this.regoscillazione, regoscillazione);
        this.regoscillazione = regoscillazione;
    }

    public BigDecimal getRegoscillazione() {
        beforePropertyRead("regoscillazione");
        return this.regoscillazione;
    }

    public void setRegpremio(BigDecimal regpremio) {
        beforePropertyWrite("regpremio", this.regpremio, regpremio);
        this.regpremio = regpremio;
    }

    public BigDecimal getRegpremio() {
        beforePropertyRead("regpremio");
        return this.regpremio;
    }

    public void setRegretribuzesente(BigDecimal regretribuzesente) {
        beforePropertyWrite("regretribuzesente", this.regretribuzesente, regretribuzesente);
        this.regretribuzesente = regretribuzesente;
    }

    public BigDecimal getRegretribuzesente() {
        beforePropertyRead("regretribuzesente");
        return this.regretribuzesente;
    }

    public void setRegretribuzspecifica(BigDecimal regretribuzspecifica) {
        beforePropertyWrite("regretribuzspecifica", this.regretribuzspecifica, regretribuzspecifica);
        this.regretribuzspecifica = regretribuzspecifica;
    }

    public BigDecimal getRegretribuzspecifica() {
        beforePropertyRead("regretribuzspecifica");
        return this.regretribuzspecifica;
    }

    public void setRegretribuztot(BigDecimal regretribuztot) {
        beforePropertyWrite("regretribuztot", this.regretribuztot, regretribuztot);
        this.regretribuztot = regretribuztot;
    }

    public BigDecimal getRegretribuztot() {
        beforePropertyRead("regretribuztot");
        return this.regretribuztot;
    }

    public void setRegtassoapplicabile(BigDecimal regtassoapplicabile) {
        beforePropertyWrite("regtassoapplicabile", this.regtassoapplicabile, regtassoapplicabile);
        this.regtassoapplicabile = regtassoapplicabile;
    }

    public BigDecimal getRegtassoapplicabile() {
        beforePropertyRead("regtassoapplicabile");
        return this.regtassoapplicabile;
    }

    public void setRegtassocorrispondente(BigDecimal regtassocorrispondente) {
        beforePropertyWrite("regtassocorrispondente", this.regtassocorrispondente, regtassocorrispondente);
        this.regtassocorrispondente = regtassocorrispondente;
    }

    public BigDecimal getRegtassocorrispondente() {
        beforePropertyRead("regtassocorrispondente");
        return this.regtassocorrispondente;
    }

    public void setRegtassotariffa(BigDecimal regtassotariffa) {
        beforePropertyWrite("regtassotariffa", this.regtassotariffa, regtassotariffa);
        this.regtassotariffa = regtassotariffa;
    }

    public BigDecimal getRegtassotariffa() {
        beforePropertyRead("regtassotariffa");
        return this.regtassotariffa;
    }

    /**
     * Passing true makes setToOneTarget also update the reverse side of the relationship on the
     * target. The change goes through Cayenne's tracking rather than a direct field assignment.
     */
    public void setToInailPosizioneimpresa(InailPosizioneimpresa toInailPosizioneimpresa) {
        setToOneTarget("toInailPosizioneimpresa", toInailPosizioneimpresa, true);
    }

    /**
     * readProperty runs the read hook and resolves a fault into the target object, so the cast
     * sees either an InailPosizioneimpresa or null.
     */
    public InailPosizioneimpresa getToInailPosizioneimpresa() {
        return (InailPosizioneimpresa)readProperty("toInailPosizioneimpresa");
    }

    /**
     * Reads a field by property name without triggering the read hook or loading. A null name
     * throws IllegalArgumentException up front, because a switch on a null String would otherwise
     * throw NullPointerException.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Names that match no case go to the superclass, so a name spelled differently from these
        // labels is not reported as an error here.
        switch(propName) {
            case "anno":
                return this.anno;
            case "idimpresa":
                return this.idimpresa;
            case "pat":
                return this.pat;
            case "ratapremio":
                return this.ratapremio;
            case "rataretribuz":
                return this.rataretribuz;
            case "ratatassoapplicabile":
                return this.ratatassoapplicabile;
            case "regoscillazione":
                return this.regoscillazione;
            case "regpremio":
                return this.regpremio;
            case "regretribuzesente":
                return this.regretribuzesente;
            case "regretribuzspecifica":
                return this.regretribuzspecifica;
            case "regretribuztot":
                return this.regretribuztot;
            case "regtassoapplicabile":
                return this.regtassoapplicabile;
            case "regtassocorrispondente":
                return this.regtassocorrispondente;
            case "regtassotariffa":
                return this.regtassotariffa;
            case "toInailPosizioneimpresa":
                return this.toInailPosizioneimpresa;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes a field by property name with no hook, so no change is recorded. The cast throws
     * ClassCastException when val has the wrong type, for example an Integer passed for "pat".
     * Null passes every cast and clears the field.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                this.anno = (Integer)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "pat":
                this.pat = (String)val;
                break;
            case "ratapremio":
                this.ratapremio = (BigDecimal)val;
                break;
            case "rataretribuz":
                this.rataretribuz = (BigDecimal)val;
                break;
            case "ratatassoapplicabile":
                this.ratatassoapplicabile = (BigDecimal)val;
                break;
            case "regoscillazione":
                this.regoscillazione = (BigDecimal)val;
                break;
            case "regpremio":
                this.regpremio = (BigDecimal)val;
                break;
            case "regretribuzesente":
                this.regretribuzesente = (BigDecimal)val;
                break;
            case "regretribuzspecifica":
                this.regretribuzspecifica = (BigDecimal)val;
                break;
            case "regretribuztot":
                this.regretribuztot = (BigDecimal)val;
                break;
            case "regtassoapplicabile":
                this.regtassoapplicabile = (BigDecimal)val;
                break;
            case "regtassocorrispondente":
                this.regtassocorrispondente = (BigDecimal)val;
                break;
            case "regtassotariffa":
                this.regtassotariffa = (BigDecimal)val;
                break;
            // The relationship slot takes val without a cast, since it may be a fault as well as
            // the target object.
            case "toInailPosizioneimpresa":
                this.toInailPosizioneimpresa = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization calls these private methods, which replace default field serialization
     * with the inherited writeSerialized and readSerialized.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first in the stream, so readState must read it back first as well.
        super.writeState(out);
        // The fields are written in a fixed order: anno, idimpresa, pat, then the eleven amounts,
        // then the relationship slot. readState reads them back by position, not by name.
        out.writeObject(this.anno);
        out.writeObject(this.idimpresa);
        out.writeObject(this.pat);
        out.writeObject(this.ratapremio);
        out.writeObject(this.rataretribuz);
        out.writeObject(this.ratatassoapplicabile);
        out.writeObject(this.regoscillazione);
        out.writeObject(this.regpremio);
        out.writeObject(this.regretribuzesente);
        out.writeObject(this.regretribuzspecifica);
        out.writeObject(this.regretribuztot);
        out.writeObject(this.regtassoapplicabile);
        out.writeObject(this.regtassocorrispondente);
        out.writeObject(this.regtassotariffa);
        out.writeObject(this.toInailPosizioneimpresa);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Each read mirrors a write in writeState, one for one. Swapping two amount lines would
        // silently exchange their values, since both are BigDecimal. Moving pat against an Integer
        // would throw ClassCastException, unless the value read is null.
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.pat = (String)in.readObject();
        this.ratapremio = (BigDecimal)in.readObject();
        this.rataretribuz = (BigDecimal)in.readObject();
        this.ratatassoapplicabile = (BigDecimal)in.readObject();
        this.regoscillazione = (BigDecimal)in.readObject();
        this.regpremio = (BigDecimal)in.readObject();
        this.regretribuzesente = (BigDecimal)in.readObject();
        this.regretribuzspecifica = (BigDecimal)in.readObject();
        this.regretribuztot = (BigDecimal)in.readObject();
        this.regtassoapplicabile = (BigDecimal)in.readObject();
        this.regtassocorrispondente = (BigDecimal)in.readObject();
        this.regtassotariffa = (BigDecimal)in.readObject();
        // The relationship slot comes back as it was written, either the target object or whatever
        // Cayenne held there.
        this.toInailPosizioneimpresa = in.readObject();
    }

}
