/*
 * Holds one row keyed by datainizio, idposizione and idtipo, with eleven persisted values, as an
 * abstract Cayenne data object for a concrete subclass to extend. Typed getters and setters go
 * through beforePropertyRead and beforePropertyWrite, so the row is faulted in before a read and
 * each change is registered with the ObjectContext. The direct read and write methods let the
 * framework get and set fields by name without those hooks. writeState and readState stream all
 * fields in one shared order for Java serialization.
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

public abstract class _CnceMalattia extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Three columns make up the composite primary key, one of them a date, so an ObjectId for this
     * entity needs all three values. Each is also mapped as a normal attribute.
     */
    public static final String DATAINIZIO_PK_COLUMN = "DATAINIZIO";
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
    public static final String IDTIPO_PK_COLUMN = "IDTIPO";

    public static final NumericProperty<BigDecimal> CONGUAGLIORIMBORSO = PropertyFactory.createNumeric("conguagliorimborso", BigDecimal.class);
    public static final NumericProperty<Short> CONTINUAZ = PropertyFactory.createNumeric("continuaz", Short.class);
    /**
     * DATAINIZIO is a DateProperty, so it supports date comparisons in expressions; the other
     * properties are numeric.
     */
    public static final DateProperty<Date> DATAINIZIO = PropertyFactory.createDate("datainizio", Date.class);
    public static final NumericProperty<Short> GIORNOFINE = PropertyFactory.createNumeric("giornofine", Short.class);
    public static final NumericProperty<Short> GIORNOINIZIO = PropertyFactory.createNumeric("giornoinizio", Short.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPO = PropertyFactory.createNumeric("idtipo", Short.class);
    public static final NumericProperty<BigDecimal> OREASSENZAINGIUST = PropertyFactory.createNumeric("oreassenzaingiust", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ORECARENZA = PropertyFactory.createNumeric("orecarenza", BigDecimal.class);
    public static final NumericProperty<BigDecimal> OREMALATTIAINFORT = PropertyFactory.createNumeric("oremalattiainfort", BigDecimal.class);
    public static final NumericProperty<Short> RICADUTA = PropertyFactory.createNumeric("ricaduta", Short.class);

    /**
     * Five fields are Short, four BigDecimal, one Integer and one Date. All start null and stay so
     * until set or faulted in.
     */
    protected BigDecimal conguagliorimborso;
    protected Short continuaz;
    protected Date datainizio;
    protected Short giornofine;
    protected Short giornoinizio;
    protected Integer idposizione;
    protected Short idtipo;
    protected BigDecimal oreassenzaingiust;
    protected BigDecimal orecarenza;
    protected BigDecimal oremalattiainfort;
    protected Short ricaduta;

    /**
     * The old value reaches beforePropertyWrite before assignment, which lets the context mark the
     * object modified and compare it against its snapshot.
     */
    public void setConguagliorimborso(BigDecimal conguagliorimborso) {
        beforePropertyWrite("conguagliorimborso", this.conguagliorimborso, conguagliorimborso);
        this.conguagliorimborso = conguagliorimborso;
    }

    /**
     * beforePropertyRead runs first so a hollow object is loaded before the field is returned.
     */
    public BigDecimal getConguagliorimborso() {
        beforePropertyRead("conguagliorimborso");
        return this.conguagliorimborso;
    }

    public void setContinuaz(Short continuaz) {
        beforePropertyWrite("continuaz", this.continuaz, continuaz);
        this.continuaz = continuaz;
    }

    public Short getContinuaz() {
        beforePropertyRead("continuaz");
        return this.continuaz;
    }

    /**
     * Date is mutable and stored by reference, so pass a new Date here to change it. Editing the
     * object returned by getDatainizio bypasses beforePropertyWrite, so the context is not
     * notified.
     */
    public void setDatainizio(Date datainizio) {
        beforePropertyWrite("datainizio", this.datainizio, datainizio);
        this.datainizio = datainizio;
    }

    public Date getDatainizio() {
        beforePropertyRead("datainizio");
        return this.datainizio;
    }

    /**
     * giornofine and giornoinizio are stored as given, with no check here that one precedes the
     * other or that either is in range.
     */
    public void setGiornofine(Short giornofine) {
        beforePropertyWrite("giornofine", this.giornofine, giornofine);
        this.giornofine = giornofine;
    }

    public Short getGiornofine() {
        beforePropertyRead("giornofine");
        return this.giornofine;
    }

    public void setGiornoinizio(Short giornoinizio) {
        beforePropertyWrite("giornoinizio", this.giornoinizio, giornoinizio);
        this.giornoinizio = giornoinizio;
    }

    public Short getGiornoinizio() {
        beforePropertyRead("giornoinizio");
        return this.giornoinizio;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdtipo(Short idtipo) {
        beforePropertyWrite("idtipo", this.idtipo, idtipo);
        this.idtipo = idtipo;
    }

    public Short getIdtipo() {
        beforePropertyRead("idtipo");
        return this.idtipo;
    }

    public void setOreassenzaingiust(BigDecimal oreassenzaingiust) {
        beforePropertyWrite("oreassenzaingiust", this.oreassenzaingiust, oreassenzaingiust);
        this.oreassenzaingiust = oreassenzaingiust;
    }

    public BigDecimal getOreassenzaingiust() {
        beforePropertyRead("oreassenzaingiust");
        return this.oreassenzaingiust;
    }

    public void setOrecarenza(BigDecimal orecarenza) {
        beforePropertyWrite("orecarenza", this.orecarenza, orecarenza);
        this.orecarenza = orecarenza;
    }

    public BigDecimal getOrecarenza() {
        beforePropertyRead("orecarenza");
        return this.orecarenza;
    }

    public void setOremalattiainfort(BigDecimal oremalattiainfort) {
        beforePropertyWrite("oremalattiainfort", this.oremalattiainfort, oremalattiainfort);
        this.oremalattiainfort = oremalattiainfort;
    }

    public BigDecimal getOremalattiainfort() {
        beforePropertyRead("oremalattiainfort");
        return this.oremalattiainfort;
    }

    public void setRicaduta(Short ricaduta) {
        beforePropertyWrite("ricaduta", this.ricaduta, ricaduta);
        this.ricaduta = ricaduta;
    }

    public Short getRicaduta() {
        beforePropertyRead("ricaduta");
        return this.ricaduta;
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Refused up front because a switch on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Returns raw fields without faulting, so on a hollow object a value may be null. Names
        // not listed go to BaseDataObject.
        switch(propName) {
            case "conguagliorimborso":
                return this.conguagliorimborso;
            case "continuaz":
                return this.continuaz;
            case "datainizio":
                return this.datainizio;
            case "giornofine":
                return this.giornofine;
            case "giornoinizio":
                return this.giornoinizio;
            case "idposizione":
                return this.idposizione;
            case "idtipo":
                return this.idtipo;
            case "oreassenzaingiust":
                return this.oreassenzaingiust;
            case "orecarenza":
                return this.orecarenza;
            case "oremalattiainfort":
                return this.oremalattiainfort;
            case "ricaduta":
                return this.ricaduta;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets a field by name with no change tracking, as when Cayenne fills the object from a
     * fetched row. The casts are strict: an Integer for idtipo throws ClassCastException because
     * the field is Short. A java.sql.Timestamp is accepted for datainizio because it extends Date.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "conguagliorimborso":
                this.conguagliorimborso = (BigDecimal)val;
                break;
            case "continuaz":
                this.continuaz = (Short)val;
                break;
            case "datainizio":
                this.datainizio = (Date)val;
                break;
            case "giornofine":
                this.giornofine = (Short)val;
                break;
            case "giornoinizio":
                this.giornoinizio = (Short)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtipo":
                this.idtipo = (Short)val;
                break;
            case "oreassenzaingiust":
                this.oreassenzaingiust = (BigDecimal)val;
                break;
            case "orecarenza":
                this.orecarenza = (BigDecimal)val;
                break;
            case "oremalattiainfort":
                this.oremalattiainfort = (BigDecimal)val;
                break;
            case "ricaduta":
                this.ricaduta = (Short)val;
                break;
            // Any other name, such as a relationship, is handled by BaseDataObject.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks delegate to BaseDataObject.writeSerialized and readSerialized,
     * which call writeState and readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, then the eleven fields in a fixed order that
        // readState repeats. Add or move a field in both methods together, or the stream no longer
        // lines up.
        super.writeState(out);
        out.writeObject(this.conguagliorimborso);
        out.writeObject(this.continuaz);
        out.writeObject(this.datainizio);
        out.writeObject(this.giornofine);
        out.writeObject(this.giornoinizio);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipo);
        out.writeObject(this.oreassenzaingiust);
        out.writeObject(this.orecarenza);
        out.writeObject(this.oremalattiainfort);
        out.writeObject(this.ricaduta);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each value is cast to the type written at the same position, so a one-step shift fails
        // fast. For example, reading continuaz where datainizio was written casts a Date to Short
        // and throws ClassCastException.
        this.conguagliorimborso = (BigDecimal)in.readObject();
        this.continuaz = (Short)in.readObject();
        this.datainizio = (Date)in.readObject();
        this.giornofine = (Short)in.readObject();
        this.giornoinizio = (Short)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtipo = (Short)in.readObject();
        this.oreassenzaingiust = (BigDecimal)in.readObject();
        this.orecarenza = (BigDecimal)in.readObject();
        this.oremalattiainfort = (BigDecimal)in.readObject();
        this.ricaduta = (Short)in.readObject();
    }

}
