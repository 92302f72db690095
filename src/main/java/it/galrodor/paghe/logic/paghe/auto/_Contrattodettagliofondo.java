/*
 * Maps one persistent row for Apache Cayenne, keeping twelve scalar columns (decimals, integers,
 * strings and a date) and three to-one relationships in protected fields. Scalar getters first let
 * Cayenne prepare the object through beforePropertyRead and then return the field, while
 * relationship getters go through readProperty so the stored value can be resolved into the
 * related object. Cayenne reads and writes each field by its string name through
 * readPropertyDirectly and writePropertyDirectly, so every name in those switches must match the
 * property constants and getters. Java serialization is routed to writeState and readState, which
 * must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;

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
 * Declared abstract, so instances come from a concrete subclass; no setters are declared here.
 */
public abstract class _Contrattodettagliofondo extends BaseDataObject {

    /**
     * Kept constant; the stream layout depends on the field order in writeState and readState, so
     * changing that order breaks reading objects serialized earlier even though this value stays
     * 1.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Holds a database column name rather than an object property name, which is why it is a plain
     * String and not one of the typed properties below.
     */
    public static final String IDCONTRATTODETTAGLIOFONDO_PK_COLUMN = "IDCONTRATTODETTAGLIOFONDO";

    /**
     * Typed property handles for building Cayenne expressions and orderings, for example
     * ALIQUOTADAT.gt(BigDecimal.ZERO); the string given to each factory call must equal the case
     * label in readPropertyDirectly, or in-memory evaluation falls through to the superclass
     * lookup.
     */
    public static final NumericProperty<BigDecimal> ALIQUOTADAT = PropertyFactory.createNumeric("aliquotadat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ALIQUOTADAT2 = PropertyFactory.createNumeric("aliquotadat2", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ALIQUOTALAV = PropertyFactory.createNumeric("aliquotalav", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTODAT = PropertyFactory.createNumeric("contributodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOLAV = PropertyFactory.createNumeric("contributolav", BigDecimal.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIOFONDO = PropertyFactory.createNumeric("idcontrattodettagliofondo", Integer.class);
    public static final NumericProperty<Integer> IDFORMAPREVCOMPL = PropertyFactory.createNumeric("idformaprevcompl", Integer.class);
    public static final StringProperty<String> IDINPSQUALIFICA1 = PropertyFactory.createString("idinpsqualifica1", String.class);
    public static final StringProperty<String> IDLIVELLO = PropertyFactory.createString("idlivello", String.class);
    public static final NumericProperty<BigDecimal> IMPONIBILECONV = PropertyFactory.createNumeric("imponibileconv", BigDecimal.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    /**
     * Relationship properties carry the target class, so they can start path expressions that
     * reach into the related entity.
     */
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity("toContrattodettaglio", Contrattodettaglio.class);
    public static final EntityProperty<Albocovip> TO_FORMAPREVCOMPL = PropertyFactory.createEntity("toFormaprevcompl", Albocovip.class);
    public static final EntityProperty<InpsQualifica1> TO_INPS_QUALIFICA1 = PropertyFactory.createEntity("toInpsQualifica1", InpsQualifica1.class);

    /**
     * Raw column values; reading them directly from subclass code skips beforePropertyRead, so an
     * object that has not been fetched yet can show null instead of its stored value.
     */
    protected BigDecimal aliquotadat;
    protected BigDecimal aliquotadat2;
    protected BigDecimal aliquotalav;
    protected BigDecimal contributodat;
    protected BigDecimal contributolav;
    protected Integer idcontrattodettaglio;
    protected Integer idcontrattodettagliofondo;
    protected Integer idformaprevcompl;
    protected String idinpsqualifica1;
    protected String idlivello;
    protected BigDecimal imponibileconv;
    protected Date validodal;

    /**
     * Typed as Object because Cayenne may keep a fault placeholder here until the related object
     * is fetched; use the getters, which resolve it, instead of casting these fields.
     */
    protected Object toContrattodettaglio;
    protected Object toFormaprevcompl;
    protected Object toInpsQualifica1;

    /**
     * Calls beforePropertyRead first so that a hollow object is filled from the database before
     * the field is returned; the other scalar getters follow the same two steps.
     */
    public BigDecimal getAliquotadat() {
        beforePropertyRead("aliquotadat");
        return this.aliquotadat;
    }

    public BigDecimal getAliquotadat2() {
        beforePropertyRead("aliquotadat2");
        return this.aliquotadat2;
    }

    public BigDecimal getAliquotalav() {
        beforePropertyRead("aliquotalav");
        return this.aliquotalav;
    }

    public BigDecimal getContributodat() {
        beforePropertyRead("contributodat");
        return this.contributodat;
    }

    public BigDecimal getContributolav() {
        beforePropertyRead("contributolav");
        return this.contributolav;
    }

    public Integer getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public Integer getIdcontrattodettagliofondo() {
        beforePropertyRead("idcontrattodettagliofondo");
        return this.idcontrattodettagliofondo;
    }

    public Integer getIdformaprevcompl() {
        beforePropertyRead("idformaprevcompl");
        return this.idformaprevcompl;
    }

    public String getIdinpsqualifica1() {
        beforePropertyRead("idinpsqualifica1");
        return this.idinpsqualifica1;
    }

    public String getIdlivello() {
        beforePropertyRead("idlivello");
        return this.idlivello;
    }

    public BigDecimal getImponibileconv() {
        beforePropertyRead("imponibileconv");
        return this.imponibileconv;
    }

    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    /**
     * Uses readProperty rather than the field because the field may hold an unresolved fault;
     * readProperty resolves it, and the cast then yields the related object.
     */
    public Contrattodettaglio getToContrattodettaglio() {
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    }

    public Albocovip getToFormaprevcompl() {
        return (Albocovip)readProperty("toFormaprevcompl");
    }

    public InpsQualifica1 getToInpsQualifica1() {
        return (InpsQualifica1)readProperty("toInpsQualifica1");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front because switching on a null String would otherwise
        // throw a NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "aliquotadat":
                return this.aliquotadat;
            case "aliquotadat2":
                return this.aliquotadat2;
            case "aliquotalav":
                return this.aliquotalav;
            case "contributodat":
                return this.contributodat;
            case "contributolav":
                return this.contributolav;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idcontrattodettagliofondo":
                return this.idcontrattodettagliofondo;
            case "idformaprevcompl":
                return this.idformaprevcompl;
            case "idinpsqualifica1":
                return this.idinpsqualifica1;
            case "idlivello":
                return this.idlivello;
            case "imponibileconv":
                return this.imponibileconv;
            case "validodal":
                return this.validodal;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
            case "toFormaprevcompl":
                return this.toFormaprevcompl;
            case "toInpsQualifica1":
                return this.toInpsQualifica1;
            // Names not listed here are handed to the BaseDataObject lookup, so a misspelled name
            // does not fail in this switch.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value without change tracking, which is how Cayenne fills the object; each cast
     * throws ClassCastException if val has another type, while null passes every cast and clears
     * the field.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "aliquotadat":
                this.aliquotadat = (BigDecimal)val;
                break;
            case "aliquotadat2":
                this.aliquotadat2 = (BigDecimal)val;
                break;
            case "aliquotalav":
                this.aliquotalav = (BigDecimal)val;
                break;
            case "contributodat":
                this.contributodat = (BigDecimal)val;
                break;
            case "contributolav":
                this.contributolav = (BigDecimal)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idcontrattodettagliofondo":
                this.idcontrattodettagliofondo = (Integer)val;
                break;
            case "idformaprevcompl":
                this.idformaprevcompl = (Integer)val;
                break;
            case "idinpsqualifica1":
                this.idinpsqualifica1 = (String)val;
                break;
            case "idlivello":
                this.idlivello = (String)val;
                break;
            case "imponibileconv":
                this.imponibileconv = (BigDecimal)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            // Relationship values are stored uncast so that either a fault or the resolved related
            // object can be kept.
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
                break;
            case "toFormaprevcompl":
                this.toFormaprevcompl = val;
                break;
            case "toInpsQualifica1":
                this.toInpsQualifica1 = val;
                break;
            // Unknown names go to the superclass, matching the fallback in readPropertyDirectly.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; hands the stream to the BaseDataObject method writeSerialized,
     * which decides whether writeState is called for the field data.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject; readSerialized restores the object and, where the stream carries
     * field data, reaches readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state goes first, then the fifteen fields in a fixed order; readState reads them
     * back by position, so a field added, removed or moved here must change the same way there, or
     * values land in the wrong fields or a cast fails.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.aliquotadat);
        out.writeObject(this.aliquotadat2);
        out.writeObject(this.aliquotalav);
        out.writeObject(this.contributodat);
        out.writeObject(this.contributolav);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idcontrattodettagliofondo);
        out.writeObject(this.idformaprevcompl);
        out.writeObject(this.idinpsqualifica1);
        out.writeObject(this.idlivello);
        out.writeObject(this.imponibileconv);
        out.writeObject(this.validodal);
        // Relationship fields are written as whatever they hold, fault or related object; a
        // non-null value that is not serializable makes writeObject throw
        // NotSerializableException.
        out.writeObject(this.toContrattodettaglio);
        out.writeObject(this.toFormaprevcompl);
        out.writeObject(this.toInpsQualifica1);
    }

    /**
     * Reads in exactly the order writeState wrote, starting with the superclass part; a stream
     * written with a different layout fails here with ClassCastException or yields misplaced
     * values.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.aliquotadat = (BigDecimal)in.readObject();
        this.aliquotadat2 = (BigDecimal)in.readObject();
        this.aliquotalav = (BigDecimal)in.readObject();
        this.contributodat = (BigDecimal)in.readObject();
        this.contributolav = (BigDecimal)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idcontrattodettagliofondo = (Integer)in.readObject();
        this.idformaprevcompl = (Integer)in.readObject();
        this.idinpsqualifica1 = (String)in.readObject();
        this.idlivello = (String)in.readObject();
        this.imponibileconv = (BigDecimal)in.readObject();
        this.validodal = (Date)in.readObject();
        // Relationship values are restored uncast, as writePropertyDirectly stores them, since the
        // stream may hold either a fault or the related object.
        this.toContrattodettaglio = in.readObject();
        this.toFormaprevcompl = in.readObject();
        this.toInpsQualifica1 = in.readObject();
    }

}
