/*
 * Holds the twelve persistent fields of an Apache Cayenne entity (BigDecimal, Short, Integer,
 * String and Date values) and exposes a static property descriptor for each one for building
 * queries. The public getters and setters go through the BaseDataObject read and write hooks, so
 * the owning ObjectContext can load a hollow object and record changes. readPropertyDirectly and
 * writePropertyDirectly reach the same fields by name without those hooks. Java serialization
 * passes through the inherited writeSerialized and readSerialized into writeState and readState,
 * which must list the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so only a concrete subclass can be instantiated; that subclass inherits every accessor
 * and all the serialization logic below.
 */
public abstract class _Profiloprevidenzialealtro extends BaseDataObject {

    /**
     * Fixed at 1, so Java serialization does not reject a stream written by an earlier layout of
     * this class; what keeps such streams readable is keeping writeState and readState in step.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Database column name of the primary key, as distinct from the lowercase object property
     * names used by the descriptors below.
     */
    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * Each descriptor pairs a property name with its Java type for type-safe expressions and
     * orderings, e.g. ALIQUOTATOTCARICODAT.gt(BigDecimal.ZERO). The name string must match the one
     * used in the accessors and in both switch statements, or queries and direct access address
     * different properties.
     */
    public static final NumericProperty<BigDecimal> ALIQUOTATOTCARICODAT = PropertyFactory.createNumeric("aliquotatotcaricodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ALIQUOTATOTCARICOLAV = PropertyFactory.createNumeric("aliquotatotcaricolav", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBFISSO = PropertyFactory.createNumeric("contribfisso", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBTOTCARICODAT = PropertyFactory.createNumeric("contribtotcaricodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBTOTCARICOLAV = PropertyFactory.createNumeric("contribtotcaricolav", BigDecimal.class);
    public static final NumericProperty<Short> IDENTEPREVIDENZIALE = PropertyFactory.createNumeric("identeprevidenziale", Short.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<BigDecimal> RETRIBMINGG = PropertyFactory.createNumeric("retribmingg", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBMINHH = PropertyFactory.createNumeric("retribminhh", BigDecimal.class);
    public static final DateProperty<Date> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", Date.class);
    public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);

    /**
     * Backing fields are protected so subclasses can see them, but reading them directly skips
     * beforePropertyRead, so on a hollow object they can still be null because nothing has loaded
     * them yet.
     */
    protected BigDecimal aliquotatotcaricodat;
    protected BigDecimal aliquotatotcaricolav;
    protected BigDecimal contribfisso;
    protected BigDecimal contribtotcaricodat;
    protected BigDecimal contribtotcaricolav;
    protected Short identeprevidenziale;
    protected Integer idprofilo;
    protected String note;
    protected BigDecimal retribmingg;
    protected BigDecimal retribminhh;
    protected Date ultimamodifica;
    protected String ultimamodificauser;

    /**
     * Reports the old and new values to beforePropertyWrite before assigning, so the context can
     * register the change for the next commit; assigning first would pass the new value as the old
     * one and the change could go unseen.
     */
    public void setAliquotatotcaricodat(BigDecimal aliquotatotcaricodat) {
        beforePropertyWrite("aliquotatotcaricodat", this.aliquotatotcaricodat, aliquotatotcaricodat);
        this.aliquotatotcaricodat = aliquotatotcaricodat;
    }

    /**
     * beforePropertyRead lets the framework fill a hollow object from the database first, so the
     * value returned is the stored one and not an unloaded null; every getter in this class
     * follows the same pattern.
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

    public void setContribfisso(BigDecimal contribfisso) {
        beforePropertyWrite("contribfisso", this.contribfisso, contribfisso);
        this.contribfisso = contribfisso;
    }

    public BigDecimal getContribfisso() {
        beforePropertyRead("contribfisso");
        return this.contribfisso;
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

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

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
     * Nothing in this class sets ultimamodifica or ultimamodificauser automatically; they change
     * only through these setters, writePropertyDirectly or deserialization.
     */
    public void setUltimamodifica(Date ultimamodifica) {
        beforePropertyWrite("ultimamodifica", this.ultimamodifica, ultimamodifica);
        this.ultimamodifica = ultimamodifica;
    }

    public Date getUltimamodifica() {
        beforePropertyRead("ultimamodifica");
        return this.ultimamodifica;
    }

    public void setUltimamodificauser(String ultimamodificauser) {
        beforePropertyWrite("ultimamodificauser", this.ultimamodificauser, ultimamodificauser);
        this.ultimamodificauser = ultimamodificauser;
    }

    public String getUltimamodificauser() {
        beforePropertyRead("ultimamodificauser");
        return this.ultimamodificauser;
    }

    /**
     * Returns the raw field for a property name without the read hook, so it never triggers
     * loading. Any name not listed in the switch is passed to the superclass implementation.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException; this check reports the bad
        // argument as IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "aliquotatotcaricodat":
                return this.aliquotatotcaricodat;
            case "aliquotatotcaricolav":
                return this.aliquotatotcaricolav;
            case "contribfisso":
                return this.contribfisso;
            case "contribtotcaricodat":
                return this.contribtotcaricodat;
            case "contribtotcaricolav":
                return this.contribtotcaricolav;
            case "identeprevidenziale":
                return this.identeprevidenziale;
            case "idprofilo":
                return this.idprofilo;
            case "note":
                return this.note;
            case "retribmingg":
                return this.retribmingg;
            case "retribminhh":
                return this.retribminhh;
            case "ultimamodifica":
                return this.ultimamodifica;
            case "ultimamodificauser":
                return this.ultimamodificauser;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without beforePropertyWrite, so the change is not reported to the context. This is
     * the path Cayenne uses to fill fields from fetched data, not the path for user edits.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "aliquotatotcaricodat":
                // Each cast throws ClassCastException if val has the wrong type, such as an
                // Integer passed for a BigDecimal property; null passes every cast and clears the
                // field.
                this.aliquotatotcaricodat = (BigDecimal)val;
                break;
            case "aliquotatotcaricolav":
                this.aliquotatotcaricolav = (BigDecimal)val;
                break;
            case "contribfisso":
                this.contribfisso = (BigDecimal)val;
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
            case "idprofilo":
                this.idprofilo = (Integer)val;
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
            case "ultimamodifica":
                this.ultimamodifica = (Date)val;
                break;
            case "ultimamodificauser":
                this.ultimamodificauser = (String)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that hands the stream to the inherited writeSerialized; the
     * overridden writeState below adds this class's fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Mirror of writeObject: the inherited readSerialized rebuilds the object, and the overridden
     * readState restores the fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * super.writeState runs first so that inherited state comes before these twelve values in the
     * stream. The order of the writes here is the stream format, and readState must follow it
     * exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.aliquotatotcaricodat);
        out.writeObject(this.aliquotatotcaricolav);
        out.writeObject(this.contribfisso);
        out.writeObject(this.contribtotcaricodat);
        out.writeObject(this.contribtotcaricolav);
        out.writeObject(this.identeprevidenziale);
        out.writeObject(this.idprofilo);
        out.writeObject(this.note);
        out.writeObject(this.retribmingg);
        out.writeObject(this.retribminhh);
        out.writeObject(this.ultimamodifica);
        out.writeObject(this.ultimamodificauser);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in the sequence writeState wrote. If the idprofilo and identeprevidenziale lines
        // were swapped, the Integer would be cast to Short and fail with ClassCastException;
        // swapping two adjacent BigDecimal reads would silently exchange their values.
        super.readState(in);
        this.aliquotatotcaricodat = (BigDecimal)in.readObject();
        this.aliquotatotcaricolav = (BigDecimal)in.readObject();
        this.contribfisso = (BigDecimal)in.readObject();
        this.contribtotcaricodat = (BigDecimal)in.readObject();
        this.contribtotcaricolav = (BigDecimal)in.readObject();
        this.identeprevidenziale = (Short)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.note = (String)in.readObject();
        this.retribmingg = (BigDecimal)in.readObject();
        this.retribminhh = (BigDecimal)in.readObject();
        this.ultimamodifica = (Date)in.readObject();
        this.ultimamodificauser = (String)in.readObject();
    }

}
