/*
 * Holds one persistent record whose primary key column is IDRISCHIO, as a Cayenne data object with
 * fifteen mapped values: amounts, integer and short ids, a string and two dates. Each value has
 * three parts that must agree on the same lowercase name: a typed property constant for building
 * query expressions, a protected field, and a getter/setter pair. The getters and setters notify
 * the base class before touching the field, so Cayenne can fetch an unresolved object or record a
 * change. The name-based switch methods and the serialization pair reach the same fields without
 * those notifications, and the two serialization methods must write and read in one fixed order.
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
 * Abstract, so only a concrete subclass can be instantiated and registered with an ObjectContext;
 * custom logic belongs there rather than in these accessors.
 */
public abstract class _InailRischioassicurato extends BaseDataObject {

    /**
     * Java serialization checks this value, so changing it makes streams written earlier
     * unreadable with InvalidClassException.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * A database column name, unlike the property names below; it is a plain String, so it cannot
     * build query expressions the way the property constants can.
     */
    public static final String IDRISCHIO_PK_COLUMN = "IDRISCHIO";

    /**
     * Each constant's name string must match, character for character, the case label in the
     * switch methods and the name passed to beforePropertyRead/beforePropertyWrite; its generic
     * type matches the field, so AGEVOLAZIONE.gt(BigDecimal.ONE) type-checks but comparing it with
     * a String does not.
     */
    public static final NumericProperty<BigDecimal> AGEVOLAZIONE = PropertyFactory.createNumeric("agevolazione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ARTIGIANOPREMIO = PropertyFactory.createNumeric("artigianopremio", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ARTIGIANORETRIBCONVENZ = PropertyFactory.createNumeric("artigianoretribconvenz", BigDecimal.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Integer> IDRISCHIO = PropertyFactory.createNumeric("idrischio", Integer.class);
    /**
     * The only Short id; every other id is Integer, so code that passes an Integer here by name
     * fails the cast in writePropertyDirectly.
     */
    public static final NumericProperty<Short> IDSEDEIMPRESA = PropertyFactory.createNumeric("idsedeimpresa", Short.class);
    public static final NumericProperty<Integer> IDTIPOAGEVOLAZIONE = PropertyFactory.createNumeric("idtipoagevolazione", Integer.class);
    public static final NumericProperty<Integer> IDVOCETARIFFA = PropertyFactory.createNumeric("idvocetariffa", Integer.class);
    public static final NumericProperty<BigDecimal> OSCILLAZIONESILICOSI = PropertyFactory.createNumeric("oscillazionesilicosi", BigDecimal.class);
    /**
     * The only text-valued property, so it alone offers string operations such as like or
     * startsWith in expressions.
     */
    public static final StringProperty<String> PAT = PropertyFactory.createString("pat", String.class);
    /**
     * Date-typed pair; nothing here checks that periododal precedes periodoal, so any ordering
     * rule must be enforced elsewhere.
     */
    public static final DateProperty<Date> PERIODOAL = PropertyFactory.createDate("periodoal", Date.class);
    public static final DateProperty<Date> PERIODODAL = PropertyFactory.createDate("periododal", Date.class);
    public static final NumericProperty<BigDecimal> RISCHIOSILASB = PropertyFactory.createNumeric("rischiosilasb", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TASSOINFORTUNIAPPLICATO = PropertyFactory.createNumeric("tassoinfortuniapplicato", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TASSOINFORTUNITEORICO = PropertyFactory.createNumeric("tassoinfortuniteorico", BigDecimal.class);

    /**
     * Read these through the getters; a subclass reading a field directly on an object not yet
     * fetched sees null instead of the stored value.
     */
    protected BigDecimal agevolazione;
    protected BigDecimal artigianopremio;
    protected BigDecimal artigianoretribconvenz;
    protected Integer idimpresa;
    protected Integer idrischio;
    protected Short idsedeimpresa;
    protected Integer idtipoagevolazione;
    protected Integer idvocetariffa;
    protected BigDecimal oscillazionesilicosi;
    protected String pat;
    protected Date periodoal;
    protected Date periododal;
    protected BigDecimal rischiosilasb;
    protected BigDecimal tassoinfortuniapplicato;
    protected BigDecimal tassoinfortuniteorico;

    /**
     * The old value is passed before the assignment, so the context can compare old and new and
     * record the change; assigning first would pass the new value as both.
     */
    public void setAgevolazione(BigDecimal agevolazione) {
        beforePropertyWrite("agevolazione", this.agevolazione, agevolazione);
        this.agevolazione = agevolazione;
    }

    /**
     * The read hook runs before the return so an unresolved object is loaded first; otherwise this
     * could return null for a value that exists in the database.
     */
    public BigDecimal getAgevolazione() {
        beforePropertyRead("agevolazione");
        return this.agevolazione;
    }
    public void setArtigianopremio(BigDecimal artigianopremio) {
        beforePropertyWrite("artigianopremio", this.artigianopremio, artigianopremio);
        this.artigianopremio = artigianopremio;
    }

    public BigDecimal getArtigianopremio() {
        beforePropertyRead("artigianopremio");
        return this.artigianopremio;
    }
    public void setArtigianoretribconvenz(BigDecimal artigianoretribconvenz) {
        beforePropertyWrite("artigianoretribconvenz", this.artigianoretribconvenz, artigianoretribconvenz);
        this.artigianoretribconvenz = artigianoretribconvenz;
    }

    public BigDecimal getArtigianoretribconvenz() {
        beforePropertyRead("artigianoretribconvenz");
        return this.artigianoretribconvenz;
    }
    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }
    public void setIdrischio(Integer idrischio) {
        beforePropertyWrite("idrischio", this.idrischio, idrischio);
        this.idrischio = idrischio;
    }

    public Integer getIdrischio() {
        beforePropertyRead("idrischio");
        return this.idrischio;
    }
    /**
     * Takes a Short, so a caller holding an int must convert it, e.g. (short) 3; values above
     * 32767 cannot be stored.
     */
    public void setIdsedeimpresa(Short idsedeimpresa) {
        beforePropertyWrite("idsedeimpresa", this.idsedeimpresa, idsedeimpresa);
        this.idsedeimpresa = idsedeimpresa;
    }

    public Short getIdsedeimpresa() {
        beforePropertyRead("idsedeimpresa");
        return this.idsedeimpresa;
    }
    public void setIdtipoagevolazione(Integer idtipoagevolazione) {
        beforePropertyWrite("idtipoagevolazione", this.idtipoagevolazione, idtipoagevolazione);
        this.idtipoagevolazione = idtipoagevolazione;
    }

    public Integer getIdtipoagevolazione() {
        beforePropertyRead("idtipoagevolazione");
        return this.idtipoagevolazione;
    }
    public void setIdvocetariffa(Integer idvocetariffa) {
        beforePropertyWrite("idvocetariffa", this.idvocetariffa, idvocetariffa);
        this.idvocetariffa = idvocetariffa;
    }

    public Integer getIdvocetariffa() {
        beforePropertyRead("idvocetariffa");
        return this.idvocetariffa;
    }
    public void setOscillazionesilicosi(BigDecimal oscillazionesilicosi) {
        beforePropertyWrite("oscillazionesilicosi", this.oscillazionesilicosi, oscillazionesilicosi);
        this.oscillazionesilicosi = oscillazionesilicosi;
    }

    public BigDecimal getOscillazionesilicosi() {
        beforePropertyRead("oscillazionesilicosi");
        return this.oscillazionesilicosi;
    }
    /**
     * Same notify-then-assign order as the other setters; a null pat is accepted here without any
     * check.
     */
    public void setPat(String pat) {
        beforePropertyWrite("pat", this.pat, pat);
        this.pat = pat;
    }

    public String getPat() {
        beforePropertyRead("pat");
        return this.pat;
    }
    /**
     * Stores the Date reference it is given, so a caller that later mutates that Date also changes
     * this object's value without a write notification.
     */
    public void setPeriodoal(Date periodoal) {
        beforePropertyWrite("periodoal", this.periodoal, periodoal);
        this.periodoal = periodoal;
    }

    public Date getPeriodoal() {
        beforePropertyRead("periodoal");
        return this.periodoal;
    }
    public void setPeriododal(Date periododal) {
        beforePropertyWrite("periododal", this.periododal, periododal);
        this.periododal = periododal;
    }

    public Date getPeriododal() {
        beforePropertyRead("periododal");
        return this.periododal;
    }
    public void setRischiosilasb(BigDecimal rischiosilasb) {
        beforePropertyWrite("rischiosilasb", this.rischiosilasb, rischiosilasb);
        this.rischiosilasb = rischiosilasb;
    }

    public BigDecimal getRischiosilasb() {
        beforePropertyRead("rischiosilasb");
        return this.rischiosilasb;
    }
    public void setTassoinfortuniapplicato(BigDecimal tassoinfortuniapplicato) {
        beforePropertyWrite("tassoinfortuniapplicato", this.tassoinfortuniapplicato, tassoinfortuniapplicato);
        this.tassoinfortuniapplicato = tassoinfortuniapplicato;
    }

    public BigDecimal getTassoinfortuniapplicato() {
        beforePropertyRead("tassoinfortuniapplicato");
        return this.tassoinfortuniapplicato;
    }
    public void setTassoinfortuniteorico(BigDecimal tassoinfortuniteorico) {
        beforePropertyWrite("tassoinfortuniteorico", this.tassoinfortuniteorico, tassoinfortuniteorico);
        this.tassoinfortuniteorico = tassoinfortuniteorico;
    }

    public BigDecimal getTassoinfortuniteorico() {
        beforePropertyRead("tassoinfortuniteorico");
        return this.tassoinfortuniteorico;
    }

    /**
     * Bypasses beforePropertyRead, so no fetch is triggered and an unresolved object yields null;
     * the explicit null check turns a null name into IllegalArgumentException instead of the
     * NullPointerException a switch on a null String would throw.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "agevolazione":
                return this.agevolazione;
            case "artigianopremio":
                return this.artigianopremio;
            case "artigianoretribconvenz":
                return this.artigianoretribconvenz;
            case "idimpresa":
                return this.idimpresa;
            case "idrischio":
                return this.idrischio;
            case "idsedeimpresa":
                return this.idsedeimpresa;
            case "idtipoagevolazione":
                return this.idtipoagevolazione;
            case "idvocetariffa":
                return this.idvocetariffa;
            case "oscillazionesilicosi":
                return this.oscillazionesilicosi;
            case "pat":
                return this.pat;
            case "periodoal":
                return this.periodoal;
            case "periododal":
                return this.periododal;
            case "rischiosilasb":
                return this.rischiosilasb;
            case "tassoinfortuniapplicato":
                return this.tassoinfortuniapplicato;
            case "tassoinfortuniteorico":
                return this.tassoinfortuniteorico;
            default:
                // Names not listed here, such as relationships kept by the base class, are
                // resolved by BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without beforePropertyWrite, so the context records no change; a null val passes
     * every cast, but a value of the wrong type, for instance an Integer for "idsedeimpresa",
     * throws ClassCastException.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "agevolazione":
                this.agevolazione = (BigDecimal)val;
                break;
            case "artigianopremio":
                this.artigianopremio = (BigDecimal)val;
                break;
            case "artigianoretribconvenz":
                this.artigianoretribconvenz = (BigDecimal)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idrischio":
                this.idrischio = (Integer)val;
                break;
            case "idsedeimpresa":
                this.idsedeimpresa = (Short)val;
                break;
            case "idtipoagevolazione":
                this.idtipoagevolazione = (Integer)val;
                break;
            case "idvocetariffa":
                this.idvocetariffa = (Integer)val;
                break;
            case "oscillazionesilicosi":
                this.oscillazionesilicosi = (BigDecimal)val;
                break;
            case "pat":
                this.pat = (String)val;
                break;
            case "periodoal":
                this.periodoal = (Date)val;
                break;
            case "periododal":
                this.periododal = (Date)val;
                break;
            case "rischiosilasb":
                this.rischiosilasb = (BigDecimal)val;
                break;
            case "tassoinfortuniapplicato":
                this.tassoinfortuniapplicato = (BigDecimal)val;
                break;
            case "tassoinfortuniteorico":
                this.tassoinfortuniteorico = (BigDecimal)val;
                break;
            default:
                // Unknown names fall through to the base class rather than being ignored here.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization finds this private method by its signature and hands the work to the base
     * class's writeSerialized; the field values themselves are written by writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject; it restores through readSerialized, which relies on readState
     * below to fill the fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The base state is written first, then all fifteen fields in a fixed order that readState
     * must mirror exactly. Adding a field means adding it at the same position in both methods;
     * swapping periodoal and periododal in only one method would silently exchange the two dates,
     * since both are Date.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.agevolazione);
        out.writeObject(this.artigianopremio);
        out.writeObject(this.artigianoretribconvenz);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idrischio);
        out.writeObject(this.idsedeimpresa);
        out.writeObject(this.idtipoagevolazione);
        out.writeObject(this.idvocetariffa);
        out.writeObject(this.oscillazionesilicosi);
        out.writeObject(this.pat);
        out.writeObject(this.periodoal);
        out.writeObject(this.periododal);
        out.writeObject(this.rischiosilasb);
        out.writeObject(this.tassoinfortuniapplicato);
        out.writeObject(this.tassoinfortuniteorico);
    }

    /**
     * Reads back in the order writeState wrote; a mismatch in count or position throws
     * ClassCastException or puts values into the wrong fields.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.agevolazione = (BigDecimal)in.readObject();
        this.artigianopremio = (BigDecimal)in.readObject();
        this.artigianoretribconvenz = (BigDecimal)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idrischio = (Integer)in.readObject();
        // The cast must stay Short, matching the Short field that writeState wrote; an Integer
        // cast here would throw ClassCastException.
        this.idsedeimpresa = (Short)in.readObject();
        this.idtipoagevolazione = (Integer)in.readObject();
        this.idvocetariffa = (Integer)in.readObject();
        this.oscillazionesilicosi = (BigDecimal)in.readObject();
        // A null pat written by writeState comes back as null, because the String cast accepts
        // null.
        this.pat = (String)in.readObject();
        this.periodoal = (Date)in.readObject();
        this.periododal = (Date)in.readObject();
        this.rischiosilasb = (BigDecimal)in.readObject();
        this.tassoinfortuniapplicato = (BigDecimal)in.readObject();
        this.tassoinfortuniteorico = (BigDecimal)in.readObject();
    }

}
