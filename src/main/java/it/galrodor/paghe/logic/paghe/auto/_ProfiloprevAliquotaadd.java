/*
 * Holds one persisted row with two dates, three numeric ids and two BigDecimal amounts, plus
 * to-one links to an InpsAliquotaaddiz and a Profiloprevidenziale, on top of Apache Cayenne's
 * BaseDataObject. Public getters and setters pass through Cayenne's read and write hooks, so the
 * owning context can fetch a hollow object and record changes. readPropertyDirectly and
 * writePropertyDirectly give the framework raw field access keyed by the same property names.
 * Serialization writes the superclass state and then every field in a fixed order that readState
 * must read back identically.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _ProfiloprevAliquotaadd extends BaseDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * IDALIQUOTAADDIZ and IDPROFILO together name the key columns of the row, and both values are
	 * also mapped as ordinary attributes below so they can be read and set.
	 */
	public static final String IDALIQUOTAADDIZ_PK_COLUMN = "IDALIQUOTAADDIZ";

	public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * These constants build type-safe query expressions and orderings; each string must match a
     * case in the two direct-access switches, or the property cannot be read or written by name.
     */
    public static final DateProperty<Date> AL = PropertyFactory.createDate("al", Date.class);
    public static final DateProperty<Date> DAL = PropertyFactory.createDate("dal", Date.class);
    public static final NumericProperty<Short> IDALIQUOTAADDIZ = PropertyFactory.createNumeric("idaliquotaaddiz", Short.class);
    public static final NumericProperty<Short> IDBASEIMPONIBILE = PropertyFactory.createNumeric("idbaseimponibile", Short.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final NumericProperty<BigDecimal> QUOTADATORE = PropertyFactory.createNumeric("quotadatore", BigDecimal.class);
    public static final NumericProperty<BigDecimal> QUOTALAVORATORE = PropertyFactory.createNumeric("quotalavoratore", BigDecimal.class);
    public static final EntityProperty<InpsAliquotaaddiz> TO_INPS_ALIQUOTAADDIZ = PropertyFactory.createEntity("toInpsAliquotaaddiz", InpsAliquotaaddiz.class);
    public static final EntityProperty<Profiloprevidenziale> TO_PROFILOPREVIDENZIALE = PropertyFactory.createEntity("toProfiloprevidenziale", Profiloprevidenziale.class);

    /**
     * Attribute fields are reached from outside only through the accessors or the direct-access
     * methods, never read bare, because a hollow object keeps them unset until it is fetched.
     */
    protected Date al;
    protected Date dal;
    protected Short idaliquotaaddiz;
    protected Short idbaseimponibile;
    protected Integer idprofilo;
    protected BigDecimal quotadatore;
    protected BigDecimal quotalavoratore;

    /**
     * Typed Object rather than the entity type because, under Cayenne, a relationship field may
     * hold an unresolved fault placeholder until the related object is first read.
     */
    protected Object toInpsAliquotaaddiz;
    protected Object toProfiloprevidenziale;

    /**
     * beforePropertyWrite receives both the old and the new value before the assignment, so the
     * context can record the change; assigning first would lose the old value it compares against.
     */
    public void setAl(Date al) {
        beforePropertyWrite("al", this.al, al);
        this.al = al;
    }

    /**
     * beforePropertyRead lets Cayenne resolve a hollow object before the field is returned, so the
     * getter does not hand back a null that only means not yet loaded.
     */
    public Date getAl() {
        beforePropertyRead("al");
        return this.al;
    }

    public void setDal(Date dal) {
        beforePropertyWrite("dal", this.dal, dal);
        this.dal = dal;
    }

    public Date getDal() {
        beforePropertyRead("dal");
        return this.dal;
    }

    public void setIdaliquotaaddiz(Short idaliquotaaddiz) {
        beforePropertyWrite("idaliquotaaddiz", this.idaliquotaaddiz, idaliquotaaddiz);
        this.idaliquotaaddiz = idaliquotaaddiz;
    }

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

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    /**
     * The amount is stored exactly as passed; no scale, rounding or sign check is applied here.
     */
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
     * setToOneTarget with true also updates the reverse side of the relationship on the target
     * object, so both ends stay consistent within the context.
     */
    public void setToInpsAliquotaaddiz(InpsAliquotaaddiz toInpsAliquotaaddiz) {
        setToOneTarget("toInpsAliquotaaddiz", toInpsAliquotaaddiz, true);
    }

    /**
     * readProperty resolves a fault into the real object before the cast; a null relationship
     * comes back as null.
     */
    public InpsAliquotaaddiz getToInpsAliquotaaddiz() {
        return (InpsAliquotaaddiz)readProperty("toInpsAliquotaaddiz");
    }

    public void setToProfiloprevidenziale(Profiloprevidenziale toProfiloprevidenziale) {
        setToOneTarget("toProfiloprevidenziale", toProfiloprevidenziale, true);
    }

    public Profiloprevidenziale getToProfiloprevidenziale() {
        return (Profiloprevidenziale)readProperty("toProfiloprevidenziale");
    }


    /**
     * Returns the raw field with no faulting or change tracking, so a relationship may come back
     * as a fault placeholder. A null name is rejected up front, since a switch on a null String
     * would throw NullPointerException; names not listed fall through to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "al":
                return this.al;
            case "dal":
                return this.dal;
            case "idaliquotaaddiz":
                return this.idaliquotaaddiz;
            case "idbaseimponibile":
                return this.idbaseimponibile;
            case "idprofilo":
                return this.idprofilo;
            case "quotadatore":
                return this.quotadatore;
            case "quotalavoratore":
                return this.quotalavoratore;
            case "toInpsAliquotaaddiz":
                return this.toInpsAliquotaaddiz;
            case "toProfiloprevidenziale":
                return this.toProfiloprevidenziale;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without notifying the context, so the change is not tracked. A value of the wrong
     * type fails the cast with ClassCastException, while null passes every cast; relationship
     * slots accept any object.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "al":
                this.al = (Date)val;
                break;
            case "dal":
                this.dal = (Date)val;
                break;
            case "idaliquotaaddiz":
                this.idaliquotaaddiz = (Short)val;
                break;
            case "idbaseimponibile":
                this.idbaseimponibile = (Short)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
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
            case "toProfiloprevidenziale":
                this.toProfiloprevidenziale = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * The Java serialization hooks delegate to Cayenne, which in turn calls writeState and
     * readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The superclass state goes first and the fields follow in a fixed sequence; adding a field
     * means adding it here and in readState at the same position.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.al);
        out.writeObject(this.dal);
        out.writeObject(this.idaliquotaaddiz);
        out.writeObject(this.idbaseimponibile);
        out.writeObject(this.idprofilo);
        out.writeObject(this.quotadatore);
        out.writeObject(this.quotalavoratore);
        out.writeObject(this.toInpsAliquotaaddiz);
        out.writeObject(this.toProfiloprevidenziale);
    }

    /**
     * Reads in exactly the order writeState wrote; any mismatch shifts every later value and
     * typically surfaces as a ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.al = (Date)in.readObject();
        this.dal = (Date)in.readObject();
        this.idaliquotaaddiz = (Short)in.readObject();
        this.idbaseimponibile = (Short)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.quotadatore = (BigDecimal)in.readObject();
        this.quotalavoratore = (BigDecimal)in.readObject();
        this.toInpsAliquotaaddiz = in.readObject();
        this.toProfiloprevidenziale = in.readObject();
    }

}
