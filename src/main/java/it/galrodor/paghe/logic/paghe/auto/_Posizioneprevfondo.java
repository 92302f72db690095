/*
 * Maps one persistent row, keyed on the single IDPOSIZIONE column, to a Cayenne data object that
 * holds six BigDecimal contribution values, two further ids and to-one links to an Albocovip and a
 * Posizionelavoratore. Typed getters and setters go through Cayenne's read and write hooks.
 * readPropertyDirectly and writePropertyDirectly expose the same fields by name to the framework
 * without those hooks. Serialization runs through the base class into writeState and readState.
 * All three paths cover the same eleven fields, so a field left out of a switch falls through to
 * the base class, and one left out of the serialization pair shifts the stream.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * No method here checks a value, so any argument passed in is stored as given, including null or a
 * negative BigDecimal.
 */
public abstract class _Posizioneprevfondo extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * IDPOSIZIONE alone is the primary key, so there is at most one such row per idposizione
     * value. Every other column, idformaprevcompl included, can change without affecting which row
     * this object is.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * The six BigDecimal properties come in importo and perc pairs for assic, dat and lav. Nothing
     * in this class derives one member of a pair from the other, so each is read and written
     * independently.
     */
    public static final NumericProperty<BigDecimal> CONTRIBASSICIMPORTO = PropertyFactory.createNumeric("contribassicimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBASSICPERC = PropertyFactory.createNumeric("contribassicperc", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBDATIMPORTO = PropertyFactory.createNumeric("contribdatimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBDATPERC = PropertyFactory.createNumeric("contribdatperc", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBLAVIMPORTO = PropertyFactory.createNumeric("contriblavimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBLAVPERC = PropertyFactory.createNumeric("contriblavperc", BigDecimal.class);
    public static final NumericProperty<Short> IDBASEIMPONIBILE = PropertyFactory.createNumeric("idbaseimponibile", Short.class);
    public static final NumericProperty<Integer> IDFORMAPREVCOMPL = PropertyFactory.createNumeric("idformaprevcompl", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    /**
     * Descriptors for the two to-one relationships. They can build query expressions that follow a
     * relationship into the related entity's columns.
     */
    public static final EntityProperty<Albocovip> TO_ALBOCOVIP = PropertyFactory.createEntity("toAlbocovip", Albocovip.class);
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);

    /**
     * No field has an initializer, so each starts null until a setter or the framework writes it.
     * A getter for an unset amount returns null, not zero.
     */
    protected BigDecimal contribassicimporto;
    protected BigDecimal contribassicperc;
    protected BigDecimal contribdatimporto;
    protected BigDecimal contribdatperc;
    protected BigDecimal contriblavimporto;
    protected BigDecimal contriblavperc;
    protected Short idbaseimponibile;
    protected Integer idformaprevcompl;
    protected Integer idposizione;

    /**
     * Declared as Object because writePropertyDirectly stores whatever it receives here uncast.
     * This can be the related object or a placeholder that the relationship getters resolve
     * through readProperty.
     */
    protected Object toAlbocovip;
    protected Object toPosizionelavoratore;

    /**
     * The current and new amounts go to beforePropertyWrite before the assignment. This is how the
     * owning context learns of the change and can later save it.
     */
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

    public void setIdbaseimponibile(Short idbaseimponibile) {
        beforePropertyWrite("idbaseimponibile", this.idbaseimponibile, idbaseimponibile);
        this.idbaseimponibile = idbaseimponibile;
    }

    public Short getIdbaseimponibile() {
        beforePropertyRead("idbaseimponibile");
        return this.idbaseimponibile;
    }

    public void setIdformaprevcompl(Integer idformaprevcompl) {
        beforePropertyWrite("idformaprevcompl", this.idformaprevcompl, idformaprevcompl);
        this.idformaprevcompl = idformaprevcompl;
    }

    public Integer getIdformaprevcompl() {
        beforePropertyRead("idformaprevcompl");
        return this.idformaprevcompl;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    /**
     * setToOneTarget with its last argument true also updates the matching relationship on the
     * Albocovip side. This method does not itself assign any of the scalar id fields.
     */
    public void setToAlbocovip(Albocovip toAlbocovip) {
        setToOneTarget("toAlbocovip", toAlbocovip, true);
    }

    public Albocovip getToAlbocovip() {
        return (Albocovip)readProperty("toAlbocovip");
    }

    public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
        setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
    }

    /**
     * readProperty turns a placeholder left in the field into the Posizionelavoratore before the
     * cast.
     */
    public Posizionelavoratore getToPosizionelavoratore() {
        return (Posizionelavoratore)readProperty("toPosizionelavoratore");
    }


    /**
     * Looks the name up in a string switch and returns the raw field. Names outside the eleven
     * listed go to the base class. Null is rejected with IllegalArgumentException before the
     * switch, where a null string would otherwise cause a NullPointerException.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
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
            case "idbaseimponibile":
                return this.idbaseimponibile;
            case "idformaprevcompl":
                return this.idformaprevcompl;
            case "idposizione":
                return this.idposizione;
            case "toAlbocovip":
                return this.toAlbocovip;
            case "toPosizionelavoratore":
                return this.toPosizionelavoratore;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Used by the framework to fill fields from fetched rows without marking them changed. Because
     * of the casts, a Double passed for contribdatperc throws ClassCastException, since only
     * BigDecimal is accepted there.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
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
            case "idbaseimponibile":
                this.idbaseimponibile = (Short)val;
                break;
            case "idformaprevcompl":
                this.idformaprevcompl = (Integer)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "toAlbocovip":
                this.toAlbocovip = val;
                break;
            case "toPosizionelavoratore":
                this.toPosizionelavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Called by Java serialization. Delegating to writeSerialized lets the base class write its
     * persistence state before writeState adds these fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The six BigDecimal fields are written one after another. Reordering them in only one of
     * writeState and readState would not throw; it would exchange, for example,
     * contribassicimporto and contribassicperc after a round trip.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.contribassicimporto);
        out.writeObject(this.contribassicperc);
        out.writeObject(this.contribdatimporto);
        out.writeObject(this.contribdatperc);
        out.writeObject(this.contriblavimporto);
        out.writeObject(this.contriblavperc);
        out.writeObject(this.idbaseimponibile);
        out.writeObject(this.idformaprevcompl);
        out.writeObject(this.idposizione);
        out.writeObject(this.toAlbocovip);
        out.writeObject(this.toPosizionelavoratore);
    }

    /**
     * Eleven reads follow the base state in exactly writeState's order. One extra or missing read
     * shifts the rest, so a Short could reach an Integer cast and throw.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.contribassicimporto = (BigDecimal)in.readObject();
        this.contribassicperc = (BigDecimal)in.readObject();
        this.contribdatimporto = (BigDecimal)in.readObject();
        this.contribdatperc = (BigDecimal)in.readObject();
        this.contriblavimporto = (BigDecimal)in.readObject();
        this.contriblavperc = (BigDecimal)in.readObject();
        this.idbaseimponibile = (Short)in.readObject();
        this.idformaprevcompl = (Integer)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.toAlbocovip = in.readObject();
        this.toPosizionelavoratore = in.readObject();
    }

}
