/*
 * Maps one row of a fund configuration linked to a worker profile onto a Cayenne persistent
 * object. It holds a taxable base, importo and perc contribution pairs for three parties, and two
 * integer identifiers. Each attribute has a getter and setter that call the framework's read or
 * write hook before touching the field. The two to-one links, toAlbocovip and toProfilolavoratore,
 * are set through setToOneTarget. The same eleven fields are exposed by name to the framework
 * through the direct accessors and written in a fixed order for serialization.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Profiloprevfondo extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Only one primary-key column is declared, so idprofilo alone identifies a row.
     */
    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * Typed descriptors for queries; each BigDecimal property supports numeric comparisons in
     * expressions, and its name string must equal the matching case label in the switch
     * statements.
     */
    public static final NumericProperty<BigDecimal> BASEIMPONIBILE = PropertyFactory.createNumeric("baseimponibile", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBASSICIMPORTO = PropertyFactory.createNumeric("contribassicimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBASSICPERC = PropertyFactory.createNumeric("contribassicperc", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBDATIMPORTO = PropertyFactory.createNumeric("contribdatimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBDATPERC = PropertyFactory.createNumeric("contribdatperc", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBLAVIMPORTO = PropertyFactory.createNumeric("contriblavimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBLAVPERC = PropertyFactory.createNumeric("contriblavperc", BigDecimal.class);
    public static final NumericProperty<Integer> IDFORMAPREVCOMPL = PropertyFactory.createNumeric("idformaprevcompl", Integer.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final EntityProperty<Albocovip> TO_ALBOCOVIP = PropertyFactory.createEntity("toAlbocovip", Albocovip.class);
    public static final EntityProperty<Profilolavoratore> TO_PROFILOLAVORATORE = PropertyFactory.createEntity("toProfilolavoratore", Profilolavoratore.class);

    /**
     * Monetary and rate values use BigDecimal, so amounts keep their exact decimal scale instead
     * of binary floating-point rounding.
     */
    protected BigDecimal baseimponibile;
    protected BigDecimal contribassicimporto;
    protected BigDecimal contribassicperc;
    protected BigDecimal contribdatimporto;
    protected BigDecimal contribdatperc;
    protected BigDecimal contriblavimporto;
    protected BigDecimal contriblavperc;
    /**
     * idformaprevcompl sits beside the two relationships as a plain Integer attribute; setting it
     * does not by itself change toAlbocovip or toProfilolavoratore.
     */
    protected Integer idformaprevcompl;
    protected Integer idprofilo;

    /**
     * Relationship slots are typed as Object, so raw writes and deserialization store values
     * uncast; the getters below perform the cast.
     */
    protected Object toAlbocovip;
    protected Object toProfilolavoratore;

    /**
     * Each setter passes the old and new value to beforePropertyWrite before assigning, so the
     * object context records the edit and can later persist it.
     */
    public void setBaseimponibile(BigDecimal baseimponibile) {
        beforePropertyWrite("baseimponibile", this.baseimponibile, baseimponibile);
        this.baseimponibile = baseimponibile;
    }

    /**
     * Each getter calls beforePropertyRead first, so a not-yet-loaded object gets its data before
     * the field is returned.
     */
    public BigDecimal getBaseimponibile() {
        beforePropertyRead("baseimponibile");
        return this.baseimponibile;
    }

    public void setContribassicimporto(BigDecimal contribassicimporto) {
        beforePropertyWrite("contribassicimporto", this.contribassicimporto, contribassicimporto);
        this.contribassicimporto = contribassicimporto;
    }

    public BigDecimal getContribassicimporto() {
        beforePropertyRead("contribassicimporto");
        return this.contribassicimporto;
    }

    public void setContribassicperc(BigDecimal contribassicperc) {
        beforePropertyWrite("contribassicperc", this.contribassicperc, contribassicperc);
        this.contribassicperc = contribassicperc;
    }

    public BigDecimal getContribassicperc() {
        beforePropertyRead("contribassicperc");
        return this.contribassicperc;
    }

    public void setContribdatimporto(BigDecimal contribdatimporto) {
        beforePropertyWrite("contribdatimporto", this.contribdatimporto, contribdatimporto);
        this.contribdatimporto = contribdatimporto;
    }

    public BigDecimal getContribdatimporto() {
        beforePropertyRead("contribdatimporto");
        return this.contribdatimporto;
    }

    public void setContribdatperc(BigDecimal contribdatperc) {
        beforePropertyWrite("contribdatperc", this.contribdatperc, contribdatperc);
        this.contribdatperc = contribdatperc;
    }

    public BigDecimal getContribdatperc() {
        beforePropertyRead("contribdatperc");
        return this.contribdatperc;
    }

    public void setContriblavimporto(BigDecimal contriblavimporto) {
        beforePropertyWrite("contriblavimporto", this.contriblavimporto, contriblavimporto);
        this.contriblavimporto = contriblavimporto;
    }

    public BigDecimal getContriblavimporto() {
        beforePropertyRead("contriblavimporto");
        return this.contriblavimporto;
    }

    public void setContriblavperc(BigDecimal contriblavperc) {
        beforePropertyWrite("contriblavperc", this.contriblavperc, contriblavperc);
        this.contriblavperc = contriblavperc;
    }

    public BigDecimal getContriblavperc() {
        beforePropertyRead("contriblavperc");
        return this.contriblavperc;
    }

    /**
     * Like the other setters, this records the change through beforePropertyWrite and then
     * assigns; it does not touch the toAlbocovip relationship field.
     */
    public void setIdformaprevcompl(Integer idformaprevcompl) {
        beforePropertyWrite("idformaprevcompl", this.idformaprevcompl, idformaprevcompl);
        this.idformaprevcompl = idformaprevcompl;
    }

    public Integer getIdformaprevcompl() {
        beforePropertyRead("idformaprevcompl");
        return this.idformaprevcompl;
    }

    /**
     * Changes the key attribute through the tracked write path.
     */
    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    /**
     * The true flag makes setToOneTarget also update the reverse relationship on the Albocovip
     * object.
     */
    public void setToAlbocovip(Albocovip toAlbocovip) {
        setToOneTarget("toAlbocovip", toAlbocovip, true);
    }

    /**
     * Resolves the related object through readProperty, not the raw field, then casts it to
     * Albocovip.
     */
    public Albocovip getToAlbocovip() {
        return (Albocovip)readProperty("toAlbocovip");
    }

    /**
     * Also sets the inverse side on the Profilolavoratore target because of the true flag.
     */
    public void setToProfilolavoratore(Profilolavoratore toProfilolavoratore) {
        setToOneTarget("toProfilolavoratore", toProfilolavoratore, true);
    }

    public Profilolavoratore getToProfilolavoratore() {
        return (Profilolavoratore)readProperty("toProfilolavoratore");
    }


    /**
     * Name-based raw read used by the framework, which skips beforePropertyRead. A null name
     * throws IllegalArgumentException before the switch, which would otherwise throw
     * NullPointerException. Example: "contribdatperc" returns the BigDecimal field as stored,
     * while an unlisted name goes to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "baseimponibile":
                return this.baseimponibile;
            case "contribassicimporto":
                return this.contribassicimporto;
            case "contribassicperc":
                return this.contribassicperc;
            case "contribdatimporto":
                return this.contribdatimporto;
            case "contribdatperc":
                return this.contribdatperc;
            case "contriblavimporto":
                return this.contriblavimporto;
            case "contriblavperc":
                return this.contriblavperc;
            case "idformaprevcompl":
                return this.idformaprevcompl;
            case "idprofilo":
                return this.idprofilo;
            case "toAlbocovip":
                return this.toAlbocovip;
            case "toProfilolavoratore":
                return this.toProfilolavoratore;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Name-based raw write that sends no change notification. BigDecimal slots need an actual
     * BigDecimal: passing a Double for "baseimponibile" throws ClassCastException. The two
     * relationship slots accept any object.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "baseimponibile":
                this.baseimponibile = (BigDecimal)val;
                break;
            case "contribassicimporto":
                this.contribassicimporto = (BigDecimal)val;
                break;
            case "contribassicperc":
                this.contribassicperc = (BigDecimal)val;
                break;
            case "contribdatimporto":
                this.contribdatimporto = (BigDecimal)val;
                break;
            case "contribdatperc":
                this.contribdatperc = (BigDecimal)val;
                break;
            case "contriblavimporto":
                this.contriblavimporto = (BigDecimal)val;
                break;
            case "contriblavperc":
                this.contriblavperc = (BigDecimal)val;
                break;
            case "idformaprevcompl":
                this.idformaprevcompl = (Integer)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "toAlbocovip":
                this.toAlbocovip = val;
                break;
            case "toProfilolavoratore":
                this.toProfilolavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that delegates to writeSerialized, which calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    /**
     * Deserialization hook that delegates to readSerialized, which calls readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * Writes the base state, then all eleven fields in declaration order: seven BigDecimal values,
     * two Integers and two relationship values. A new field must be added at the same position
     * here and in readState.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.baseimponibile);
        out.writeObject(this.contribassicimporto);
        out.writeObject(this.contribassicperc);
        out.writeObject(this.contribdatimporto);
        out.writeObject(this.contribdatperc);
        out.writeObject(this.contriblavimporto);
        out.writeObject(this.contriblavperc);
        out.writeObject(this.idformaprevcompl);
        out.writeObject(this.idprofilo);
        out.writeObject(this.toAlbocovip);
        out.writeObject(this.toProfilolavoratore);
    }

    /**
     * Reads the base state and then the eleven fields in exactly the order writeState wrote them.
     * Swapping two lines of the same type would silently swap their values, and swapping lines of
     * different types would fail the cast.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.baseimponibile = (BigDecimal)in.readObject();
        this.contribassicimporto = (BigDecimal)in.readObject();
        this.contribassicperc = (BigDecimal)in.readObject();
        this.contribdatimporto = (BigDecimal)in.readObject();
        this.contribdatperc = (BigDecimal)in.readObject();
        this.contriblavimporto = (BigDecimal)in.readObject();
        this.contriblavperc = (BigDecimal)in.readObject();
        this.idformaprevcompl = (Integer)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.toAlbocovip = in.readObject();
        this.toProfilolavoratore = in.readObject();
    }

}
