/*
 * Keeps the persistent values of one Apache Cayenne data object: fifteen fields, nine BigDecimal
 * amounts, four Short values, one Integer and one String. Callers go through the public getters
 * and setters, which notify Cayenne with beforePropertyRead or beforePropertyWrite before touching
 * the field, so lazy loading and change tracking both depend on using them. Cayenne's own code
 * reaches the same fields by name through readPropertyDirectly and writePropertyDirectly, skipping
 * those notifications. Java serialization passes through the superclass into writeState and
 * readState, which share one fixed field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so live instances are of a subclass. Nothing here checks values: null, negative
 * amounts and BigDecimal values of any scale are stored exactly as passed, so no range or
 * required-field rule is enforced at this level.
 */
public abstract class _Posizioneprevidenzialealtro extends BaseDataObject {

    /**
     * Fixed at 1, so Java's version check accepts any stream written by this class; what really
     * has to agree between writer and reader is the field sequence in writeState and readState.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Upper-case column names, distinct from the lower-case property names that the accessors, the
     * switches and the query constants use.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
    public static final String IDTIPOFOGLIO_PK_COLUMN = "IDTIPOFOGLIO";

    /**
     * Typed query handles for expressions and orderings, e.g. IMPONIBILE.gt(BigDecimal.ZERO). Each
     * string must equal the name passed to beforePropertyRead/beforePropertyWrite and the case
     * labels in both switch statements, so renaming an attribute means editing all four places
     * together. The type argument must match the field: APPLICATOMINIMALE is Short, so comparisons
     * against it take Short values.
     */
    public static final NumericProperty<BigDecimal> ALIQUOTATOTCARICODAT = PropertyFactory.createNumeric("aliquotatotcaricodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ALIQUOTATOTCARICOLAV = PropertyFactory.createNumeric("aliquotatotcaricolav", BigDecimal.class);
    public static final NumericProperty<Short> APPLICATOMINIMALE = PropertyFactory.createNumeric("applicatominimale", Short.class);
    public static final NumericProperty<BigDecimal> CONTRIBFISSOCARICODAT = PropertyFactory.createNumeric("contribfissocaricodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBFISSOCARICOLAV = PropertyFactory.createNumeric("contribfissocaricolav", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBTOTCARICODAT = PropertyFactory.createNumeric("contribtotcaricodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBTOTCARICOLAV = PropertyFactory.createNumeric("contribtotcaricolav", BigDecimal.class);
    public static final NumericProperty<Short> IDENTEPREVIDENZIALE = PropertyFactory.createNumeric("identeprevidenziale", Short.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPOFOGLIO = PropertyFactory.createNumeric("idtipofoglio", Short.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    public static final NumericProperty<Short> NORECALC = PropertyFactory.createNumeric("norecalc", Short.class);
    /**
     * The only text attribute, hence a StringProperty, which adds string matching such as like on
     * top of comparisons.
     */
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<BigDecimal> RETRIBMINGG = PropertyFactory.createNumeric("retribmingg", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBMINHH = PropertyFactory.createNumeric("retribminhh", BigDecimal.class);

    /**
     * Raw storage behind the properties. A subclass that assigns these fields directly bypasses
     * beforePropertyWrite, so Cayenne is not notified of the change; go through the setters
     * instead.
     */
    protected BigDecimal aliquotatotcaricodat;
    protected BigDecimal aliquotatotcaricolav;
    protected Short applicatominimale;
    protected BigDecimal contribfissocaricodat;
    protected BigDecimal contribfissocaricolav;
    protected BigDecimal contribtotcaricodat;
    protected BigDecimal contribtotcaricolav;
    protected Short identeprevidenziale;
    protected Integer idposizione;
    protected Short idtipofoglio;
    protected BigDecimal imponibile;
    protected Short norecalc;
    protected String note;
    protected BigDecimal retribmingg;
    protected BigDecimal retribminhh;

    /**
     * beforePropertyWrite receives the current field value as the old value, so it must run before
     * the assignment; swapping the two lines would report the new value as both old and new. Every
     * setter below follows this pattern.
     */
    public void setAliquotatotcaricodat(BigDecimal aliquotatotcaricodat) {
        beforePropertyWrite("aliquotatotcaricodat", this.aliquotatotcaricodat, aliquotatotcaricodat);
        this.aliquotatotcaricodat = aliquotatotcaricodat;
    }

    /**
     * beforePropertyRead runs first so that an object not yet loaded from the database can be
     * filled in; skipping it could return null for a value that exists. Every getter below follows
     * this pattern.
     */
    public BigDecimal getAliquotatotcaricodat() {
        beforePropertyRead("aliquotatotcaricodat");
        return this.aliquotatotcaricodat;
    }

    public void setAliquotatotcaricolav(BigDecimal aliquotatotcaricolav) {
        beforePropertyWrite("aliquotatotcaricolav", this.aliquotatotcaricolav, aliquotatotcaricolav);
        this.aliquotatotcaricolav = aliquotatotcaricolav;
    }

    public BigDecimal getAliquotatotcaricolav() {
        beforePropertyRead("aliquotatotcaricolav");
        return this.aliquotatotcaricolav;
    }

    public void setApplicatominimale(Short applicatominimale) {
        beforePropertyWrite("applicatominimale", this.applicatominimale, applicatominimale);
        this.applicatominimale = applicatominimale;
    }

    public Short getApplicatominimale() {
        beforePropertyRead("applicatominimale");
        return this.applicatominimale;
    }

    public void setContribfissocaricodat(BigDecimal contribfissocaricodat) {
        beforePropertyWrite("contribfissocaricodat", this.contribfissocaricodat, contribfissocaricodat);
        this.contribfissocaricodat = contribfissocaricodat;
    }

    public BigDecimal getContribfissocaricodat() {
        beforePropertyRead("contribfissocaricodat");
        return this.contribfissocaricodat;
    }

    public void setContribfissocaricolav(BigDecimal contribfissocaricolav) {
        beforePropertyWrite("contribfissocaricolav", this.contribfissocaricolav, contribfissocaricolav);
        this.contribfissocaricolav = contribfissocaricolav;
    }

    public BigDecimal getContribfissocaricolav() {
        beforePropertyRead("contribfissocaricolav");
        return this.contribfissocaricolav;
    }

    public void setContribtotcaricodat(BigDecimal contribtotcaricodat) {
        beforePropertyWrite("contribtotcaricodat", this.contribtotcaricodat, contribtotcaricodat);
        this.contribtotcaricodat = contribtotcaricodat;
    }

    public BigDecimal getContribtotcaricodat() {
        beforePropertyRead("contribtotcaricodat");
        return this.contribtotcaricodat;
    }

    public void setContribtotcaricolav(BigDecimal contribtotcaricolav) {
        beforePropertyWrite("contribtotcaricolav", this.contribtotcaricolav, contribtotcaricolav);
        this.contribtotcaricolav = contribtotcaricolav;
    }

    public BigDecimal getContribtotcaricolav() {
        beforePropertyRead("contribtotcaricolav");
        return this.contribtotcaricolav;
    }

    public void setIdenteprevidenziale(Short identeprevidenziale) {
        beforePropertyWrite("identeprevidenziale", this.identeprevidenziale, identeprevidenziale);
        this.identeprevidenziale = identeprevidenziale;
    }

    public Short getIdenteprevidenziale() {
        beforePropertyRead("identeprevidenziale");
        return this.identeprevidenziale;
    }

    /**
     * idposizione is the one Integer attribute; the casts in writePropertyDirectly and readState
     * must stay Integer, since an Integer cast to Short throws ClassCastException.
     */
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

    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    public void setNorecalc(Short norecalc) {
        beforePropertyWrite("norecalc", this.norecalc, norecalc);
        this.norecalc = norecalc;
    }

    public Short getNorecalc() {
        beforePropertyRead("norecalc");
        return this.norecalc;
    }

    /**
     * Accepts null and text of any length; no trimming or limit is applied before the value is
     * stored.
     */
    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setRetribmingg(BigDecimal retribmingg) {
        beforePropertyWrite("retribmingg", this.retribmingg, retribmingg);
        this.retribmingg = retribmingg;
    }

    public BigDecimal getRetribmingg() {
        beforePropertyRead("retribmingg");
        return this.retribmingg;
    }

    public void setRetribminhh(BigDecimal retribminhh) {
        beforePropertyWrite("retribminhh", this.retribminhh, retribminhh);
        this.retribminhh = retribminhh;
    }

    public BigDecimal getRetribminhh() {
        beforePropertyRead("retribminhh");
        return this.retribminhh;
    }

    /**
     * Untracked read used by Cayenne internals: unlike the getters it calls no beforePropertyRead,
     * so it returns whatever the field holds, including null for a value not yet loaded. A null
     * name is rejected with IllegalArgumentException before the string switch, which would
     * otherwise throw NullPointerException.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "aliquotatotcaricodat":
                return this.aliquotatotcaricodat;
            case "aliquotatotcaricolav":
                return this.aliquotatotcaricolav;
            case "applicatominimale":
                return this.applicatominimale;
            case "contribfissocaricodat":
                return this.contribfissocaricodat;
            case "contribfissocaricolav":
                return this.contribfissocaricolav;
            case "contribtotcaricodat":
                return this.contribtotcaricodat;
            case "contribtotcaricolav":
                return this.contribtotcaricolav;
            case "identeprevidenziale":
                return this.identeprevidenziale;
            case "idposizione":
                return this.idposizione;
            case "idtipofoglio":
                return this.idtipofoglio;
            case "imponibile":
                return this.imponibile;
            case "norecalc":
                return this.norecalc;
            case "note":
                return this.note;
            case "retribmingg":
                return this.retribmingg;
            case "retribminhh":
                return this.retribminhh;
            // Matching is exact and case-sensitive: readPropertyDirectly("Note") or the column
            // name "IDPOSIZIONE" lands here and is handled by the superclass rather than returning
            // a field.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Untracked write used by Cayenne when it loads or restores values; it skips
     * beforePropertyWrite, so nothing is marked as changed. Each case casts to the field's type:
     * writePropertyDirectly("norecalc", 1) boxes 1 as Integer and throws ClassCastException at the
     * Short cast, while null passes every cast and clears the field.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "aliquotatotcaricodat":
                this.aliquotatotcaricodat = (BigDecimal)val;
                break;
            case "aliquotatotcaricolav":
                this.aliquotatotcaricolav = (BigDecimal)val;
                break;
            case "applicatominimale":
                this.applicatominimale = (Short)val;
                break;
            case "contribfissocaricodat":
                this.contribfissocaricodat = (BigDecimal)val;
                break;
            case "contribfissocaricolav":
                this.contribfissocaricolav = (BigDecimal)val;
                break;
            case "contribtotcaricodat":
                this.contribtotcaricodat = (BigDecimal)val;
                break;
            case "contribtotcaricolav":
                this.contribtotcaricolav = (BigDecimal)val;
                break;
            case "identeprevidenziale":
                this.identeprevidenziale = (Short)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtipofoglio":
                this.idtipofoglio = (Short)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "norecalc":
                this.norecalc = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "retribmingg":
                this.retribmingg = (BigDecimal)val;
                break;
            case "retribminhh":
                this.retribminhh = (BigDecimal)val;
                break;
            // Names not listed are handed to the superclass with the value untouched.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Private hooks that Java serialization calls by reflection; they send both directions through
     * the superclass's writeSerialized and readSerialized instead of default field-by-field
     * serialization.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state goes first, then all fifteen fields in one fixed order. readState reads by
     * position, so both lists must change together: inserting a BigDecimal here after imponibile
     * but not there would make readState take that BigDecimal as norecalc and fail at the Short
     * cast.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.aliquotatotcaricodat);
        out.writeObject(this.aliquotatotcaricolav);
        out.writeObject(this.applicatominimale);
        out.writeObject(this.contribfissocaricodat);
        out.writeObject(this.contribfissocaricolav);
        out.writeObject(this.contribtotcaricodat);
        out.writeObject(this.contribtotcaricolav);
        out.writeObject(this.identeprevidenziale);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipofoglio);
        out.writeObject(this.imponibile);
        out.writeObject(this.norecalc);
        out.writeObject(this.note);
        out.writeObject(this.retribmingg);
        out.writeObject(this.retribminhh);
    }

    /**
     * Mirror of writeState: super.readState must run first because the superclass data precede
     * these fields in the stream, and each cast expects the type written at the same position.
     * Null values round-trip as null.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.aliquotatotcaricodat = (BigDecimal)in.readObject();
        this.aliquotatotcaricolav = (BigDecimal)in.readObject();
        this.applicatominimale = (Short)in.readObject();
        this.contribfissocaricodat = (BigDecimal)in.readObject();
        this.contribfissocaricolav = (BigDecimal)in.readObject();
        this.contribtotcaricodat = (BigDecimal)in.readObject();
        this.contribtotcaricolav = (BigDecimal)in.readObject();
        this.identeprevidenziale = (Short)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtipofoglio = (Short)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.norecalc = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.retribmingg = (BigDecimal)in.readObject();
        this.retribminhh = (BigDecimal)in.readObject();
    }

}
