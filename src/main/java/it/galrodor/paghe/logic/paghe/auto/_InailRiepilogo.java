/*
 * Maps one persisted row to a Cayenne data object, holding a whole-number year, an integer id, a
 * string, thirteen BigDecimal amounts and a to-one link to an InailPosizioneimpresa. Application
 * code goes through the typed getters and setters, which call the BaseDataObject hooks before each
 * read or write so Cayenne can resolve a not-yet-loaded object and record changes. Cayenne itself
 * goes through readPropertyDirectly and writePropertyDirectly, which skip those hooks and reach
 * the fields by property name. Java serialization is handed to the base class, which calls
 * writeState and readState; those two must keep the same field order.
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
 * Abstract, so instances come from a concrete subclass. Each field below has a property-name
 * string that must match exactly across the typed accessors, both direct-access switches and the
 * Property constants.
 */
public abstract class _InailRiepilogo extends BaseDataObject {

    /**
     * Fixed at 1, so the stream format stays accepted only while writeState and readState keep the
     * same fields in the same order.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * These three column-name strings are not referenced anywhere else in this class.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";

    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    public static final String PAT_PK_COLUMN = "PAT";

    /**
     * Typed property constants for building Cayenne expressions and orderings. Each name string
     * must equal the case label used in readPropertyDirectly and writePropertyDirectly, or lookups
     * by that name fall through to the superclass.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<BigDecimal> F1 = PropertyFactory.createNumeric("f1", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F1A = PropertyFactory.createNumeric("f1a", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F1C = PropertyFactory.createNumeric("f1c", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F1D = PropertyFactory.createNumeric("f1d", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F1G = PropertyFactory.createNumeric("f1g", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F1I = PropertyFactory.createNumeric("f1i", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F1L = PropertyFactory.createNumeric("f1l", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F2 = PropertyFactory.createNumeric("f2", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F2A = PropertyFactory.createNumeric("f2a", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F2C = PropertyFactory.createNumeric("f2c", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F2D = PropertyFactory.createNumeric("f2d", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F2G = PropertyFactory.createNumeric("f2g", BigDecimal.class);
    public static final NumericProperty<BigDecimal> F2H = PropertyFactory.createNumeric("f2h", BigDecimal.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final StringProperty<String> PAT = PropertyFactory.createString("pat", String.class);
    /**
     * Relationship property: it addresses the linked InailPosizioneimpresa as a whole object
     * rather than as a column value.
     */
    public static final EntityProperty<InailPosizioneimpresa> TO_INAIL_POSIZIONEIMPRESA = PropertyFactory.createEntity("toInailPosizioneimpresa", InailPosizioneimpresa.class);

    /**
     * Plain storage for each attribute. Reading these fields directly skips beforePropertyRead, so
     * an object that has not been loaded yet would show nulls here.
     */
    protected Integer anno;
    protected BigDecimal f1;
    protected BigDecimal f1a;
    protected BigDecimal f1c;
    protected BigDecimal f1d;
    protected BigDecimal f1g;
    protected BigDecimal f1i;
    protected BigDecimal f1l;
    protected BigDecimal f2;
    protected BigDecimal f2a;
    protected BigDecimal f2c;
    protected BigDecimal f2d;
    protected BigDecimal f2g;
    protected BigDecimal f2h;
    protected Integer idimpresa;
    protected String pat;

    /**
     * Typed Object rather than InailPosizioneimpresa so it can hold whatever Cayenne keeps here
     * before the related object is resolved. Only the getter casts, after readProperty has run.
     */
    protected Object toInailPosizioneimpresa;

    public void setAnno(Integer anno) {
        // The hook runs first and receives both the old and the new value, so Cayenne can load the
        // object and record the change before the field is overwritten. Assigning the field alone
        // would leave the edit untracked. Every setter below follows this pattern.
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        // Lets Cayenne fill in a not-yet-loaded object before the field is returned. Without it, a
        // fresh read could yield null even though the row has a value.
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setF1(BigDecimal f1) {
        beforePropertyWrite("f1", this.f1, f1);
        this.f1 = f1;
    }

    public BigDecimal getF1() {
        beforePropertyRead("f1");
        return this.f1;
    }

    public void setF1a(BigDecimal f1a) {
        beforePropertyWrite("f1a", this.f1a, f1a);
        this.f1a = f1a;
    }

    public BigDecimal getF1a() {
        beforePropertyRead("f1a");
        return this.f1a;
    }

    public void setF1c(BigDecimal f1c) {
        beforePropertyWrite("f1c", this.f1c, f1c);
        this.f1c = f1c;
    }

    public BigDecimal getF1c() {
        beforePropertyRead("f1c");
        return this.f1c;
    }

    public void setF1d(BigDecimal f1d) {
        beforePropertyWrite("f1d", this.f1d, f1d);
        this.f1d = f1d;
    }

    public BigDecimal getF1d() {
        beforePropertyRead("f1d");
        return this.f1d;
    }

    public void setF1g(BigDecimal f1g) {
        beforePropertyWrite("f1g", this.f1g, f1g);
        this.f1g = f1g;
    }

    public BigDecimal getF1g() {
        beforePropertyRead("f1g");
        return this.f1g;
    }

    public void setF1i(BigDecimal f1i) {
        beforePropertyWrite("f1i", this.f1i, f1i);
        this.f1i = f1i;
    }

    public BigDecimal getF1i() {
        beforePropertyRead("f1i");
        return this.f1i;
    }

    public void setF1l(BigDecimal f1l) {
        beforePropertyWrite("f1l", this.f1l, f1l);
        this.f1l = f1l;
    }

    public BigDecimal getF1l() {
        beforePropertyRead("f1l");
        return this.f1l;
    }

    public void setF2(BigDecimal f2) {
        beforePropertyWrite("f2", this.f2, f2);
        this.f2 = f2;
    }

    public BigDecimal getF2() {
        beforePropertyRead("f2");
        return this.f2;
    }

    public void setF2a(BigDecimal f2a) {
        beforePropertyWrite("f2a", this.f2a, f2a);
        this.f2a = f2a;
    }

    public BigDecimal getF2a() {
        beforePropertyRead("f2a");
        return this.f2a;
    }

    public void setF2c(BigDecimal f2c) {
        beforePropertyWrite("f2c", this.f2c, f2c);
        this.f2c = f2c;
    }

    public BigDecimal getF2c() {
        beforePropertyRead("f2c");
        return this.f2c;
    }

    public void setF2d(BigDecimal f2d) {
        beforePropertyWrite("f2d", this.f2d, f2d);
        this.f2d = f2d;
    }

    public BigDecimal getF2d() {
        beforePropertyRead("f2d");
        return this.f2d;
    }

    public void setF2g(BigDecimal f2g) {
        beforePropertyWrite("f2g", this.f2g, f2g);
        this.f2g = f2g;
    }

    public BigDecimal getF2g() {
        beforePropertyRead("f2g");
        return this.f2g;
    }

    public void setF2h(BigDecimal f2h) {
        beforePropertyWrite("f2h", this.f2h, f2h);
        this.f2h = f2h;
    }

    public BigDecimal getF2h() {
        beforePropertyRead("f2h");
        return this.f2h;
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

    public void setToInailPosizioneimpresa(InailPosizioneimpresa toInailPosizioneimpresa) {
        // Passing true also asks Cayenne to update the reverse side of the relationship. The field
        // is not assigned here; Cayenne stores the value through writePropertyDirectly.
        setToOneTarget("toInailPosizioneimpresa", toInailPosizioneimpresa, true);
    }

    public InailPosizioneimpresa getToInailPosizioneimpresa() {
        // readProperty resolves the stored value to the real InailPosizioneimpresa before the
        // cast. A null link returns null.
        return (InailPosizioneimpresa)readProperty("toInailPosizioneimpresa");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front, because a switch on a null String would otherwise
        // throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Returns the raw field with no read hook, so values that have not been loaded come back
        // as they are stored, possibly null.
        switch(propName) {
            case "anno":
                return this.anno;
            case "f1":
                return this.f1;
            case "f1a":
                return this.f1a;
            case "f1c":
                return this.f1c;
            case "f1d":
                return this.f1d;
            case "f1g":
                return this.f1g;
            case "f1i":
                return this.f1i;
            case "f1l":
                return this.f1l;
            case "f2":
                return this.f2;
            case "f2a":
                return this.f2a;
            case "f2c":
                return this.f2c;
            case "f2d":
                return this.f2d;
            case "f2g":
                return this.f2g;
            case "f2h":
                return this.f2h;
            case "idimpresa":
                return this.idimpresa;
            case "pat":
                return this.pat;
            case "toInailPosizioneimpresa":
                return this.toInailPosizioneimpresa;
            default:
                // Names not declared here, for example "F1" with different case, are passed to
                // BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Same null guard as in the read path.
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                // Each cast checks the runtime type: passing a Long for "anno" throws
                // ClassCastException and leaves the field unchanged. A null val is allowed and
                // clears the field.
                this.anno = (Integer)val;
                break;
            case "f1":
                this.f1 = (BigDecimal)val;
                break;
            case "f1a":
                this.f1a = (BigDecimal)val;
                break;
            case "f1c":
                this.f1c = (BigDecimal)val;
                break;
            case "f1d":
                this.f1d = (BigDecimal)val;
                break;
            case "f1g":
                this.f1g = (BigDecimal)val;
                break;
            case "f1i":
                this.f1i = (BigDecimal)val;
                break;
            case "f1l":
                this.f1l = (BigDecimal)val;
                break;
            case "f2":
                this.f2 = (BigDecimal)val;
                break;
            case "f2a":
                this.f2a = (BigDecimal)val;
                break;
            case "f2c":
                this.f2c = (BigDecimal)val;
                break;
            case "f2d":
                this.f2d = (BigDecimal)val;
                break;
            case "f2g":
                this.f2g = (BigDecimal)val;
                break;
            case "f2h":
                this.f2h = (BigDecimal)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "pat":
                this.pat = (String)val;
                break;
            case "toInailPosizioneimpresa":
                // Stored uncast, so placeholder values Cayenne keeps here are accepted as well as
                // InailPosizioneimpresa instances.
                this.toInailPosizioneimpresa = val;
                break;
            default:
                // Unknown names are handled by the superclass, so a misspelled name does not fail
                // at this level.
                super.writePropertyDirectly(propName, val);
        }
    }

        /**
         * Hooks for Java serialization. Both delegate to BaseDataObject, which writes or reads its
         * own data and then calls writeState or readState.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes out first, and readState reads it first, so the object's own
        // fields follow it in the stream.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.f1);
        out.writeObject(this.f1a);
        out.writeObject(this.f1c);
        out.writeObject(this.f1d);
        out.writeObject(this.f1g);
        out.writeObject(this.f1i);
        out.writeObject(this.f1l);
        out.writeObject(this.f2);
        out.writeObject(this.f2a);
        out.writeObject(this.f2c);
        out.writeObject(this.f2d);
        out.writeObject(this.f2g);
        out.writeObject(this.f2h);
        out.writeObject(this.idimpresa);
        out.writeObject(this.pat);
        // The sequence is anno, f1 through f1l, f2 through f2h, idimpresa, pat, then the
        // relationship: seventeen objects. Adding, removing or reordering one here without the
        // same change in readState shifts every value that follows.
        out.writeObject(this.toInailPosizioneimpresa);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must mirror writeState exactly. Each readObject takes the next value in the written
        // order, and a mismatch either throws ClassCastException or silently puts a value into the
        // wrong field.
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.f1 = (BigDecimal)in.readObject();
        this.f1a = (BigDecimal)in.readObject();
        this.f1c = (BigDecimal)in.readObject();
        this.f1d = (BigDecimal)in.readObject();
        this.f1g = (BigDecimal)in.readObject();
        this.f1i = (BigDecimal)in.readObject();
        this.f1l = (BigDecimal)in.readObject();
        this.f2 = (BigDecimal)in.readObject();
        this.f2a = (BigDecimal)in.readObject();
        this.f2c = (BigDecimal)in.readObject();
        this.f2d = (BigDecimal)in.readObject();
        this.f2g = (BigDecimal)in.readObject();
        this.f2h = (BigDecimal)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.pat = (String)in.readObject();
        // Restored uncast, like writePropertyDirectly, because the written value may not yet be an
        // InailPosizioneimpresa.
        this.toInailPosizioneimpresa = in.readObject();
    }

}
