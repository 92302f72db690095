/*
 * Holds one row of a persistent entity for Apache Cayenne. The row is keyed by the column pair
 * DATASCELTA and IDPROFILO and carries dates, numeric identifiers, a BigDecimal measure and three
 * to-one links. Each getter calls beforePropertyRead so the framework can load an unfetched object
 * first. Each setter calls beforePropertyWrite with the old and new values before assigning, so
 * the change is recorded for the next commit. The framework reads and writes fields by name
 * through readPropertyDirectly and writePropertyDirectly, which skip those hooks. Java
 * serialization is handed to the base class, which relies on writeState and readState listing the
 * fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.TfrFondotesoreria;
import it.galrodor.paghe.logic.paghe.TfrTipoquota;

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

public abstract class _TfrSceltadestinazione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Physical names of the two columns that together form the primary key, kept as plain strings
     * for code that addresses the key by column rather than by property.
     */
    public static final String DATASCELTA_PK_COLUMN = "DATASCELTA";
    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * Typed property descriptors, one per attribute or relationship, for building query
     * expressions and orderings; each name string must match a case label in readPropertyDirectly
     * and writePropertyDirectly, otherwise access by that name falls through to the superclass.
     */
    public static final DateProperty<Date> DATAADESIONE = PropertyFactory.createDate("dataadesione", Date.class);
    public static final DateProperty<Date> DATASCELTA = PropertyFactory.createDate("datascelta", Date.class);
    public static final NumericProperty<Short> IDFONDOTESORERIA = PropertyFactory.createNumeric("idfondotesoreria", Short.class);
    public static final NumericProperty<Integer> IDFORMAPREVCOMPL = PropertyFactory.createNumeric("idformaprevcompl", Integer.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final StringProperty<String> IDTIPOQUOTAPREVCOMPL = PropertyFactory.createString("idtipoquotaprevcompl", String.class);
    public static final NumericProperty<java.math.BigDecimal> MISURAPERCPREVCOMPL = PropertyFactory.createNumeric("misurapercprevcompl", java.math.BigDecimal.class);
    public static final NumericProperty<Short> QUIR = PropertyFactory.createNumeric("quir", Short.class);
    public static final EntityProperty<Albocovip> TO_ALBOCOVIP = PropertyFactory.createEntity("toAlbocovip", Albocovip.class);
    public static final EntityProperty<TfrFondotesoreria> TO_TFR_FONDOTESORERIA = PropertyFactory.createEntity("toTfrFondotesoreria", TfrFondotesoreria.class);
    public static final EntityProperty<TfrTipoquota> TO_TFR_TIPOQUOTA = PropertyFactory.createEntity("toTfrTipoquota", TfrTipoquota.class);

    /**
     * Backing fields for the attributes; datascelta and idprofilo share their names with the two
     * key columns above.
     */
    protected Date dataadesione;
    protected Date datascelta;
    protected Short idfondotesoreria;
    protected Integer idformaprevcompl;
    protected Integer idprofilo;
    protected String idtipoquotaprevcompl;
    protected BigDecimal misurapercprevcompl;
    protected Short quir;

    /**
     * Relationship holders are typed as Object rather than as the target class, so they can hold
     * whatever the framework stores before the link is resolved; the typed getters cast the result
     * of readProperty instead of these raw values.
     */
    protected Object toAlbocovip;
    protected Object toTfrFondotesoreria;
    protected Object toTfrTipoquota;

    /**
     * The current value is passed along with the new one so the framework can compare them and
     * record the change; it must be read before the assignment, or the new value would be reported
     * as the old one.
     */
    public void setDataadesione(Date dataadesione) {
        beforePropertyWrite("dataadesione", this.dataadesione, dataadesione);
        this.dataadesione = dataadesione;
    }

    /**
     * beforePropertyRead must come first: on an object whose data has not been fetched yet it
     * loads the row, and without it the getter would return the unfilled field.
     */
    public Date getDataadesione() {
        beforePropertyRead("dataadesione");
        return this.dataadesione;
    }

    public void setDatascelta(Date datascelta) {
        beforePropertyWrite("datascelta", this.datascelta, datascelta);
        this.datascelta = datascelta;
    }

    public Date getDatascelta() {
        beforePropertyRead("datascelta");
        return this.datascelta;
    }

    public void setIdfondotesoreria(Short idfondotesoreria) {
        beforePropertyWrite("idfondotesoreria", this.idfondotesoreria, idfondotesoreria);
        this.idfondotesoreria = idfondotesoreria;
    }

    public Short getIdfondotesoreria() {
        beforePropertyRead("idfondotesoreria");
        return this.idfondotesoreria;
    }

    public void setIdformaprevcompl(Integer idformaprevcompl) {
        beforePropertyWrite("idformaprevcompl", this.idformaprevcompl, idformaprevcompl);
        this.idformaprevcompl = idformaprevcompl;
    }

    public Integer getIdformaprevcompl() {
        beforePropertyRead("idformaprevcompl");
        return this.idformaprevcompl;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    public void setIdtipoquotaprevcompl(String idtipoquotaprevcompl) {
        beforePropertyWrite("idtipoquotaprevcompl", this.idtipoquotaprevcompl, idtipoquotaprevcompl);
        this.idtipoquotaprevcompl = idtipoquotaprevcompl;
    }

    public String getIdtipoquotaprevcompl() {
        beforePropertyRead("idtipoquotaprevcompl");
        return this.idtipoquotaprevcompl;
    }

    /**
     * No rounding, scale or range check is applied; the BigDecimal is stored exactly as given.
     */
    public void setMisurapercprevcompl(BigDecimal misurapercprevcompl) {
        beforePropertyWrite("misurapercprevcompl", this.misurapercprevcompl, misurapercprevcompl);
        this.misurapercprevcompl = misurapercprevcompl;
    }

    public BigDecimal getMisurapercprevcompl() {
        beforePropertyRead("misurapercprevcompl");
        return this.misurapercprevcompl;
    }

    public void setQuir(Short quir) {
        beforePropertyWrite("quir", this.quir, quir);
        this.quir = quir;
    }

    public Short getQuir() {
        beforePropertyRead("quir");
        return this.quir;
    }

    /**
     * setToOneTarget replaces the link, and because the last argument is true it also updates the
     * inverse side on the old and the new target; passing null clears the link.
     */
    public void setToAlbocovip(Albocovip toAlbocovip) {
        setToOneTarget("toAlbocovip", toAlbocovip, true);
    }

    /**
     * readProperty runs the read hook and resolves the stored holder, so the cast receives the
     * related object or null.
     */
    public Albocovip getToAlbocovip() {
        return (Albocovip)readProperty("toAlbocovip");
    }

    public void setToTfrFondotesoreria(TfrFondotesoreria toTfrFondotesoreria) {
        setToOneTarget("toTfrFondotesoreria", toTfrFondotesoreria, true);
    }

    public TfrFondotesoreria getToTfrFondotesoreria() {
        return (TfrFondotesoreria)readProperty("toTfrFondotesoreria");
    }

    public void setToTfrTipoquota(TfrTipoquota toTfrTipoquota) {
        setToOneTarget("toTfrTipoquota", toTfrTipoquota, true);
    }

    public TfrTipoquota getToTfrTipoquota() {
        return (TfrTipoquota)readProperty("toTfrTipoquota");
    }


    /**
     * Raw field access by property name for the framework, bypassing the read hook; a null name is
     * rejected at once, and names not listed here are passed to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "dataadesione":
                return this.dataadesione;
            case "datascelta":
                return this.datascelta;
            case "idfondotesoreria":
                return this.idfondotesoreria;
            case "idformaprevcompl":
                return this.idformaprevcompl;
            case "idprofilo":
                return this.idprofilo;
            case "idtipoquotaprevcompl":
                return this.idtipoquotaprevcompl;
            case "misurapercprevcompl":
                return this.misurapercprevcompl;
            case "quir":
                return this.quir;
            case "toAlbocovip":
                return this.toAlbocovip;
            case "toTfrFondotesoreria":
                return this.toTfrFondotesoreria;
            case "toTfrTipoquota":
                return this.toTfrTipoquota;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Counterpart of readPropertyDirectly that sets a field without notifying the framework; each
     * cast throws ClassCastException on a wrong type, for example an Integer passed for quir,
     * which expects a Short, while the three relationship fields accept any object.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "dataadesione":
                this.dataadesione = (Date)val;
                break;
            case "datascelta":
                this.datascelta = (Date)val;
                break;
            case "idfondotesoreria":
                this.idfondotesoreria = (Short)val;
                break;
            case "idformaprevcompl":
                this.idformaprevcompl = (Integer)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "idtipoquotaprevcompl":
                this.idtipoquotaprevcompl = (String)val;
                break;
            case "misurapercprevcompl":
                this.misurapercprevcompl = (BigDecimal)val;
                break;
            case "quir":
                this.quir = (Short)val;
                break;
            case "toAlbocovip":
                this.toAlbocovip = val;
                break;
            case "toTfrFondotesoreria":
                this.toTfrFondotesoreria = val;
                break;
            case "toTfrTipoquota":
                this.toTfrTipoquota = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook: delegating to writeSerialized lets the base class control the
     * stream format, with writeState supplying this class's field values.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Mirror of writeObject, so it only reads streams produced through writeSerialized.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state goes first, then the eleven fields in a fixed order; readState reads them
     * back by position, so adding, removing or reordering a field here needs the same change
     * there.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.dataadesione);
        out.writeObject(this.datascelta);
        out.writeObject(this.idfondotesoreria);
        out.writeObject(this.idformaprevcompl);
        out.writeObject(this.idprofilo);
        out.writeObject(this.idtipoquotaprevcompl);
        out.writeObject(this.misurapercprevcompl);
        out.writeObject(this.quir);
        out.writeObject(this.toAlbocovip);
        out.writeObject(this.toTfrFondotesoreria);
        out.writeObject(this.toTfrTipoquota);
    }

    /**
     * Reads in exactly the order writeState wrote; if idfondotesoreria were absent from the
     * stream, the Integer written for idformaprevcompl would reach the Short cast and throw
     * ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.dataadesione = (Date)in.readObject();
        this.datascelta = (Date)in.readObject();
        this.idfondotesoreria = (Short)in.readObject();
        this.idformaprevcompl = (Integer)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.idtipoquotaprevcompl = (String)in.readObject();
        this.misurapercprevcompl = (BigDecimal)in.readObject();
        this.quir = (Short)in.readObject();
        this.toAlbocovip = in.readObject();
        this.toTfrFondotesoreria = in.readObject();
        this.toTfrTipoquota = in.readObject();
    }

}
