/*
 * Holds the columns of one record keyed by the pair IDDATORETRIBUTIVO and IDEVENTOCIG, plus a
 * to-one link to an Eventocig, as a Cayenne data object. The public getters and setters pass
 * through Cayenne hooks (beforePropertyRead, beforePropertyWrite, readProperty, setToOneTarget) so
 * the owning ObjectContext can fault data in and record changes. readPropertyDirectly and
 * writePropertyDirectly give Cayenne raw field access keyed by the same property-name strings.
 * Java serialization goes through writeSerialized and readSerialized, which call writeState and
 * readState, so those two must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Eventocig;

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
 * Declared abstract, so only a concrete subclass is ever instantiated; the fields and Cayenne
 * wiring for the entity live here.
 */
public abstract class _Pagdiretto extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Names of the two primary-key columns, which together form a composite key; both values are
     * also exposed as the attributes iddatoretributivo and ideventocig.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";
    public static final String IDEVENTOCIG_PK_COLUMN = "IDEVENTOCIG";

    /**
     * Typed descriptors for building Cayenne query expressions and orderings. Each string must
     * equal the name used in the accessors and in both direct-access switches, so a rename has to
     * be made in all those places at once.
     */
    public static final NumericProperty<Short> DETRAZCARICHIFAM = PropertyFactory.createNumeric("detrazcarichifam", Short.class);
    public static final NumericProperty<Short> DETRAZLAVDIP = PropertyFactory.createNumeric("detrazlavdip", Short.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final StringProperty<String> IDEVENTOCIG = PropertyFactory.createString("ideventocig", String.class);
    public static final NumericProperty<Integer> IDPOSIZIONEBANCARIA = PropertyFactory.createNumeric("idposizionebancaria", Integer.class);
    public static final StringProperty<String> IDTIPOSINDACATO = PropertyFactory.createString("idtiposindacato", String.class);
    public static final NumericProperty<BigDecimal> IMPANF = PropertyFactory.createNumeric("impanf", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MAGGANF = PropertyFactory.createNumeric("magganf", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TRATTPENS = PropertyFactory.createNumeric("trattpens", BigDecimal.class);
    public static final EntityProperty<Eventocig> TO_EVENTOCIG = PropertyFactory.createEntity("toEventocig", Eventocig.class);

    protected Short detrazcarichifam;
    protected Short detrazlavdip;
    protected Integer iddatoretributivo;
    protected String ideventocig;
    protected Integer idposizionebancaria;
    protected String idtiposindacato;
    protected BigDecimal impanf;
    protected BigDecimal magganf;
    protected BigDecimal trattpens;

    /**
     * Typed as Object because, until it is read through readProperty, the slot may hold a Cayenne
     * fault placeholder instead of an Eventocig; only getToEventocig casts it.
     */
    protected Object toEventocig;

    /**
     * beforePropertyWrite gets the old and new values before the field changes, which lets the
     * context resolve a hollow object and register the change; assigning the field first would
     * lose the old value.
     */
    public void setDetrazcarichifam(Short detrazcarichifam) {
        beforePropertyWrite("detrazcarichifam", this.detrazcarichifam, detrazcarichifam);
        this.detrazcarichifam = detrazcarichifam;
    }

    /**
     * beforePropertyRead lets Cayenne fault in a hollow object first, so a freshly fetched
     * reference returns real data rather than an unfilled field.
     */
    public Short getDetrazcarichifam() {
        beforePropertyRead("detrazcarichifam");
        return this.detrazcarichifam;
    }

    public void setDetrazlavdip(Short detrazlavdip) {
        beforePropertyWrite("detrazlavdip", this.detrazlavdip, detrazlavdip);
        this.detrazlavdip = detrazlavdip;
    }

    public Short getDetrazlavdip() {
        beforePropertyRead("detrazlavdip");
        return this.detrazlavdip;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdeventocig(String ideventocig) {
        beforePropertyWrite("ideventocig", this.ideventocig, ideventocig);
        this.ideventocig = ideventocig;
    }

    public String getIdeventocig() {
        beforePropertyRead("ideventocig");
        return this.ideventocig;
    }

    public void setIdposizionebancaria(Integer idposizionebancaria) {
        beforePropertyWrite("idposizionebancaria", this.idposizionebancaria, idposizionebancaria);
        this.idposizionebancaria = idposizionebancaria;
    }

    public Integer getIdposizionebancaria() {
        beforePropertyRead("idposizionebancaria");
        return this.idposizionebancaria;
    }

    public void setIdtiposindacato(String idtiposindacato) {
        beforePropertyWrite("idtiposindacato", this.idtiposindacato, idtiposindacato);
        this.idtiposindacato = idtiposindacato;
    }

    public String getIdtiposindacato() {
        beforePropertyRead("idtiposindacato");
        return this.idtiposindacato;
    }

    public void setImpanf(BigDecimal impanf) {
        beforePropertyWrite("impanf", this.impanf, impanf);
        this.impanf = impanf;
    }

    public BigDecimal getImpanf() {
        beforePropertyRead("impanf");
        return this.impanf;
    }

    public void setMagganf(BigDecimal magganf) {
        beforePropertyWrite("magganf", this.magganf, magganf);
        this.magganf = magganf;
    }

    public BigDecimal getMagganf() {
        beforePropertyRead("magganf");
        return this.magganf;
    }

    public void setTrattpens(BigDecimal trattpens) {
        beforePropertyWrite("trattpens", this.trattpens, trattpens);
        this.trattpens = trattpens;
    }

    public BigDecimal getTrattpens() {
        beforePropertyRead("trattpens");
        return this.trattpens;
    }

    /**
     * Passing true also updates the reverse relationship on the Eventocig side, so both ends stay
     * consistent inside the context.
     */
    public void setToEventocig(Eventocig toEventocig) {
        setToOneTarget("toEventocig", toEventocig, true);
    }

    /**
     * Unlike the plain getters, readProperty resolves a fault held in toEventocig into the real
     * object before the cast.
     */
    public Eventocig getToEventocig() {
        return (Eventocig)readProperty("toEventocig");
    }


    /**
     * A raw read with no faulting or change tracking. A null name is rejected with
     * IllegalArgumentException before the switch, which would otherwise throw
     * NullPointerException. Names not listed here fall through to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "detrazcarichifam":
                return this.detrazcarichifam;
            case "detrazlavdip":
                return this.detrazlavdip;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "ideventocig":
                return this.ideventocig;
            case "idposizionebancaria":
                return this.idposizionebancaria;
            case "idtiposindacato":
                return this.idtiposindacato;
            case "impanf":
                return this.impanf;
            case "magganf":
                return this.magganf;
            case "trattpens":
                return this.trattpens;
            case "toEventocig":
                return this.toEventocig;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * A raw write that skips beforePropertyWrite, so the context records no change. Each case
     * casts to its field type: an Integer passed for detrazcarichifam throws ClassCastException,
     * while null is accepted for every property.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "detrazcarichifam":
                this.detrazcarichifam = (Short)val;
                break;
            case "detrazlavdip":
                this.detrazlavdip = (Short)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "ideventocig":
                this.ideventocig = (String)val;
                break;
            case "idposizionebancaria":
                this.idposizionebancaria = (Integer)val;
                break;
            case "idtiposindacato":
                this.idtiposindacato = (String)val;
                break;
            case "impanf":
                this.impanf = (BigDecimal)val;
                break;
            case "magganf":
                this.magganf = (BigDecimal)val;
                break;
            case "trattpens":
                this.trattpens = (BigDecimal)val;
                break;
            // Stored without a cast so that a fault can be placed here as well as an Eventocig.
            case "toEventocig":
                this.toEventocig = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the ten fields after the superclass state. The stream carries no names, so readState
     * must read them back in exactly this order and number.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.detrazcarichifam);
        out.writeObject(this.detrazlavdip);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.ideventocig);
        out.writeObject(this.idposizionebancaria);
        out.writeObject(this.idtiposindacato);
        out.writeObject(this.impanf);
        out.writeObject(this.magganf);
        out.writeObject(this.trattpens);
        out.writeObject(this.toEventocig);
    }

    /**
     * Mirrors writeState. A field added there needs a matching read at the same position, or every
     * later field gets the wrong value or a ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.detrazcarichifam = (Short)in.readObject();
        this.detrazlavdip = (Short)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.ideventocig = (String)in.readObject();
        this.idposizionebancaria = (Integer)in.readObject();
        this.idtiposindacato = (String)in.readObject();
        this.impanf = (BigDecimal)in.readObject();
        this.magganf = (BigDecimal)in.readObject();
        this.trattpens = (BigDecimal)in.readObject();
        this.toEventocig = in.readObject();
    }

}
