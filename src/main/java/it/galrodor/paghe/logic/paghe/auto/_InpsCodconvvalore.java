/*
 * Persistent entity base for Apache Cayenne describing one row keyed by four primary key columns.
 * It has String, Short, BigDecimal and Date attributes and a single to-one relationship to
 * InpsCodconv. Attribute getters call beforePropertyRead so a hollow object is fetched before its
 * field is returned, and the relationship getter uses readProperty so a fault is resolved into the
 * related object. readPropertyDirectly and writePropertyDirectly give the framework raw access by
 * property name. Java serialization goes through the superclass into writeState and readState,
 * which must list the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsCodconv;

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
import org.apache.cayenne.exp.property.StringProperty;

/**
 * The idcodconv string attribute and the inpsCodconv relationship are separate fields, and writing
 * one through writePropertyDirectly does not change the other.
 */
public abstract class _InpsCodconvvalore extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * These four columns together form a composite primary key; each also appears as an attribute
     * below, with VALIDODAL held as a Date.
     */
    public static final String IDCODCONV_PK_COLUMN = "IDCODCONV";
    public static final String IDINPSCONTRATTO_PK_COLUMN = "IDINPSCONTRATTO";
    public static final String IDREGIONE_PK_COLUMN = "IDREGIONE";
    public static final String VALIDODAL_PK_COLUMN = "VALIDODAL";

    /**
     * Descriptors for query expressions; each string must equal the field name and switch label
     * used below. Numeric properties are typed Short or BigDecimal, so comparisons in expressions
     * use those classes.
     */
    public static final NumericProperty<Short> IDBASEIMPONIBILE = PropertyFactory.createNumeric("idbaseimponibile", Short.class);
    public static final StringProperty<String> IDCNELCONTRATTO = PropertyFactory.createString("idcnelcontratto", String.class);
    public static final StringProperty<String> IDCODCONV = PropertyFactory.createString("idcodconv", String.class);
    public static final StringProperty<String> IDINPSCONTRATTO = PropertyFactory.createString("idinpscontratto", String.class);
    public static final StringProperty<String> IDREGIONE = PropertyFactory.createString("idregione", String.class);
    public static final NumericProperty<BigDecimal> IMPORTOCONTRIBSOL = PropertyFactory.createNumeric("importocontribsol", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTODAT = PropertyFactory.createNumeric("importodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTOLAV = PropertyFactory.createNumeric("importolav", BigDecimal.class);
    public static final NumericProperty<Short> MENSILITA = PropertyFactory.createNumeric("mensilita", Short.class);
    public static final NumericProperty<BigDecimal> PERCDAT = PropertyFactory.createNumeric("percdat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PERCLAV = PropertyFactory.createNumeric("perclav", BigDecimal.class);
    /**
     * Date properties, usable for range conditions such as lessOrEqual and greaterOrEqual in query
     * expressions.
     */
    public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    /**
     * Entity property for the to-one relationship, usable in expressions to reach InpsCodconv
     * properties across the join.
     */
    public static final EntityProperty<InpsCodconv> INPS_CODCONV = PropertyFactory.createEntity("inpsCodconv", InpsCodconv.class);

    /**
     * Attribute values as loaded or set, all boxed types so a null column stays null rather than
     * becoming zero.
     */
    protected Short idbaseimponibile;
    protected String idcnelcontratto;
    protected String idcodconv;
    protected String idinpscontratto;
    protected String idregione;
    protected BigDecimal importocontribsol;
    protected BigDecimal importodat;
    protected BigDecimal importolav;
    protected Short mensilita;
    protected BigDecimal percdat;
    protected BigDecimal perclav;
    protected Date validoal;
    protected Date validodal;

    /**
     * Typed Object since it may hold a Cayenne fault until first read; getInpsCodconv resolves it.
     */
    protected Object inpsCodconv;

    /**
     * beforePropertyRead resolves a hollow object first. The Short is returned boxed, so a null
     * column gives null, and unboxing it into a short would throw NullPointerException.
     */
    public Short getIdbaseimponibile() {
        beforePropertyRead("idbaseimponibile");
        return this.idbaseimponibile;
    }

    public String getIdcnelcontratto() {
        beforePropertyRead("idcnelcontratto");
        return this.idcnelcontratto;
    }

    public String getIdcodconv() {
        beforePropertyRead("idcodconv");
        return this.idcodconv;
    }

    public String getIdinpscontratto() {
        beforePropertyRead("idinpscontratto");
        return this.idinpscontratto;
    }

    public String getIdregione() {
        beforePropertyRead("idregione");
        return this.idregione;
    }

    /**
     * BigDecimal amounts are returned as stored, with no rounding or scale change applied here.
     */
    public BigDecimal getImportocontribsol() {
        beforePropertyRead("importocontribsol");
        return this.importocontribsol;
    }

    public BigDecimal getImportodat() {
        beforePropertyRead("importodat");
        return this.importodat;
    }

    public BigDecimal getImportolav() {
        beforePropertyRead("importolav");
        return this.importolav;
    }

    public Short getMensilita() {
        beforePropertyRead("mensilita");
        return this.mensilita;
    }

    public BigDecimal getPercdat() {
        beforePropertyRead("percdat");
        return this.percdat;
    }

    public BigDecimal getPerclav() {
        beforePropertyRead("perclav");
        return this.perclav;
    }

    public Date getValidoal() {
        beforePropertyRead("validoal");
        return this.validoal;
    }

    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    /**
     * readProperty resolves the fault and returns the related object, or null if none is set; the
     * cast fails if the mapping points to another class.
     */
    public InpsCodconv getInpsCodconv() {
        return (InpsCodconv)readProperty("inpsCodconv");
    }

    /**
     * Raw read by name without read hooks; the inpsCodconv case returns the stored slot, which may
     * be a fault rather than an InpsCodconv.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Guard needed because switching on a null String throws NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idbaseimponibile":
                return this.idbaseimponibile;
            case "idcnelcontratto":
                return this.idcnelcontratto;
            case "idcodconv":
                return this.idcodconv;
            case "idinpscontratto":
                return this.idinpscontratto;
            case "idregione":
                return this.idregione;
            case "importocontribsol":
                return this.importocontribsol;
            case "importodat":
                return this.importodat;
            case "importolav":
                return this.importolav;
            case "mensilita":
                return this.mensilita;
            case "percdat":
                return this.percdat;
            case "perclav":
                return this.perclav;
            case "validoal":
                return this.validoal;
            case "validodal":
                return this.validodal;
            case "inpsCodconv":
                return this.inpsCodconv;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw write by name, without the change tracking of writeProperty. Each cast matches the field
     * type, so passing an Integer for mensilita throws ClassCastException instead of being
     * converted.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idbaseimponibile":
                this.idbaseimponibile = (Short)val;
                break;
            case "idcnelcontratto":
                this.idcnelcontratto = (String)val;
                break;
            case "idcodconv":
                this.idcodconv = (String)val;
                break;
            case "idinpscontratto":
                this.idinpscontratto = (String)val;
                break;
            case "idregione":
                this.idregione = (String)val;
                break;
            case "importocontribsol":
                this.importocontribsol = (BigDecimal)val;
                break;
            case "importodat":
                this.importodat = (BigDecimal)val;
                break;
            case "importolav":
                this.importolav = (BigDecimal)val;
                break;
            case "mensilita":
                this.mensilita = (Short)val;
                break;
            case "percdat":
                this.percdat = (BigDecimal)val;
                break;
            case "perclav":
                this.perclav = (BigDecimal)val;
                break;
            case "validoal":
                this.validoal = (Date)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            // The relationship slot accepts any object, so the framework can store a fault or the
            // resolved entity.
            case "inpsCodconv":
                this.inpsCodconv = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Serialization delegates to writeSerialized in BaseDataObject; the field layout itself is set
     * by writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes superclass state, then fourteen values in a fixed order: thirteen attributes and the
     * relationship slot. readState depends on exactly this sequence.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idbaseimponibile);
        out.writeObject(this.idcnelcontratto);
        out.writeObject(this.idcodconv);
        out.writeObject(this.idinpscontratto);
        out.writeObject(this.idregione);
        out.writeObject(this.importocontribsol);
        out.writeObject(this.importodat);
        out.writeObject(this.importolav);
        out.writeObject(this.mensilita);
        out.writeObject(this.percdat);
        out.writeObject(this.perclav);
        out.writeObject(this.validoal);
        out.writeObject(this.validodal);
        out.writeObject(this.inpsCodconv);
    }

    /**
     * Reads back in the order writeState wrote. A shift by one position makes a cast fail; reading
     * a String slot into the Short mensilita, for instance, throws ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idbaseimponibile = (Short)in.readObject();
        this.idcnelcontratto = (String)in.readObject();
        this.idcodconv = (String)in.readObject();
        this.idinpscontratto = (String)in.readObject();
        this.idregione = (String)in.readObject();
        this.importocontribsol = (BigDecimal)in.readObject();
        this.importodat = (BigDecimal)in.readObject();
        this.importolav = (BigDecimal)in.readObject();
        this.mensilita = (Short)in.readObject();
        this.percdat = (BigDecimal)in.readObject();
        this.perclav = (BigDecimal)in.readObject();
        this.validoal = (Date)in.readObject();
        this.validodal = (Date)in.readObject();
        this.inpsCodconv = in.readObject();
    }

}
