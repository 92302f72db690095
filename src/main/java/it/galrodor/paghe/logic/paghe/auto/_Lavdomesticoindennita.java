/*
 * Maps a row identified by the DAL and IDINDENNITA key columns to an object holding two Dates,
 * three BigDecimal amounts, an Integer id, a Short id, a String and one to-one link, built on
 * Apache Cayenne's BaseDataObject. The setters and getters call beforePropertyWrite and
 * beforePropertyRead so the object context can track changes and load data first.
 * readPropertyDirectly and writePropertyDirectly expose the fields by name without that tracking.
 * Property names must match across the constants, the accessors and both switches. Serialization
 * flows through writeSerialized and readSerialized into writeState and readState, whose field
 * orders must agree.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Lavdomesticotipoindennita;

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

public abstract class _Lavdomesticoindennita extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Two key column names are declared, so a row's identity involves both the DAL and IDINDENNITA
     * columns together.
     */
    public static final String DAL_PK_COLUMN = "DAL";
    public static final String IDINDENNITA_PK_COLUMN = "IDINDENNITA";

    /**
     * DateProperty handles allow date comparisons in expressions, for example DAL less than or
     * equal to a day combined with AL greater than or equal to it. The class itself does not
     * relate the two values to each other.
     */
    public static final DateProperty<Date> AL = PropertyFactory.createDate("al", Date.class);
    public static final DateProperty<Date> DAL = PropertyFactory.createDate("dal", Date.class);
    public static final NumericProperty<BigDecimal> GIORNO = PropertyFactory.createNumeric("giorno", BigDecimal.class);
    public static final NumericProperty<Integer> IDINDENNITA = PropertyFactory.createNumeric("idindennita", Integer.class);
    public static final NumericProperty<Short> IDTIPOINDENNITA = PropertyFactory.createNumeric("idtipoindennita", Short.class);
    public static final StringProperty<String> LIVELLO = PropertyFactory.createString("livello", String.class);
    public static final NumericProperty<BigDecimal> MESE = PropertyFactory.createNumeric("mese", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ORA = PropertyFactory.createNumeric("ora", BigDecimal.class);
    /**
     * Typed handle for paths that follow the to-one link in expressions.
     */
    public static final EntityProperty<Lavdomesticotipoindennita> TO_LAVDOMESTICOTIPOINDENNITA = PropertyFactory.createEntity("toLavdomesticotipoindennita", Lavdomesticotipoindennita.class);

    protected Date al;
    protected Date dal;
    protected BigDecimal giorno;
    protected Integer idindennita;
    protected Short idtipoindennita;
    protected String livello;
    protected BigDecimal mese;
    protected BigDecimal ora;

    /**
     * Typed Object so it can hold whatever the runtime stores for an unresolved link; read it
     * through the getter.
     */
    protected Object toLavdomesticotipoindennita;

    /**
     * beforePropertyWrite receives the old value before the field is overwritten, which lets the
     * context record the change. The same order is kept in every setter below.
     */
    public void setAl(Date al) {
        beforePropertyWrite("al", this.al, al);
        this.al = al;
    }

    /**
     * beforePropertyRead runs first so an object whose data is not fetched yet is loaded before
     * its field is returned.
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

    public void setGiorno(BigDecimal giorno) {
        beforePropertyWrite("giorno", this.giorno, giorno);
        this.giorno = giorno;
    }

    public BigDecimal getGiorno() {
        beforePropertyRead("giorno");
        return this.giorno;
    }

    public void setIdindennita(Integer idindennita) {
        beforePropertyWrite("idindennita", this.idindennita, idindennita);
        this.idindennita = idindennita;
    }

    public Integer getIdindennita() {
        beforePropertyRead("idindennita");
        return this.idindennita;
    }

    public void setIdtipoindennita(Short idtipoindennita) {
        beforePropertyWrite("idtipoindennita", this.idtipoindennita, idtipoindennita);
        this.idtipoindennita = idtipoindennita;
    }

    public Short getIdtipoindennita() {
        beforePropertyRead("idtipoindennita");
        return this.idtipoindennita;
    }

    public void setLivello(String livello) {
        beforePropertyWrite("livello", this.livello, livello);
        this.livello = livello;
    }

    public String getLivello() {
        beforePropertyRead("livello");
        return this.livello;
    }

    public void setMese(BigDecimal mese) {
        beforePropertyWrite("mese", this.mese, mese);
        this.mese = mese;
    }

    public BigDecimal getMese() {
        beforePropertyRead("mese");
        return this.mese;
    }

    public void setOra(BigDecimal ora) {
        beforePropertyWrite("ora", this.ora, ora);
        this.ora = ora;
    }

    public BigDecimal getOra() {
        beforePropertyRead("ora");
        return this.ora;
    }

    /**
     * With true, setToOneTarget also updates the reverse relationship on the target, so one call
     * keeps both sides in step. Null clears the link.
     */
    public void setToLavdomesticotipoindennita(Lavdomesticotipoindennita toLavdomesticotipoindennita) {
        setToOneTarget("toLavdomesticotipoindennita", toLavdomesticotipoindennita, true);
    }

    /**
     * readProperty resolves a link that is not yet loaded before the cast, which reading the
     * Object field directly would not do.
     */
    public Lavdomesticotipoindennita getToLavdomesticotipoindennita() {
        return (Lavdomesticotipoindennita)readProperty("toLavdomesticotipoindennita");
    }


    /**
     * Returns field values by name without beforePropertyRead, so nothing is loaded or recorded.
     * Unknown names are passed on to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Turns a null name into IllegalArgumentException before the String switch could throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "al":
                return this.al;
            case "dal":
                return this.dal;
            case "giorno":
                return this.giorno;
            case "idindennita":
                return this.idindennita;
            case "idtipoindennita":
                return this.idtipoindennita;
            case "livello":
                return this.livello;
            case "mese":
                return this.mese;
            case "ora":
                return this.ora;
            case "toLavdomesticotipoindennita":
                return this.toLavdomesticotipoindennita;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes by name without beforePropertyWrite, so the change is not tracked. The casts accept
     * null but reject other types; for example, an Integer 100 given for mese throws
     * ClassCastException because it is not a BigDecimal.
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
            case "giorno":
                this.giorno = (BigDecimal)val;
                break;
            case "idindennita":
                this.idindennita = (Integer)val;
                break;
            case "idtipoindennita":
                this.idtipoindennita = (Short)val;
                break;
            case "livello":
                this.livello = (String)val;
                break;
            case "mese":
                this.mese = (BigDecimal)val;
                break;
            case "ora":
                this.ora = (BigDecimal)val;
                break;
            case "toLavdomesticotipoindennita":
                // Stored uncast, since the field is typed Object.
                this.toLavdomesticotipoindennita = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization hook. writeSerialized has BaseDataObject write its own state and then
     * call writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state first, then nine values in a fixed sequence that readState reads back.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.al);
        out.writeObject(this.dal);
        out.writeObject(this.giorno);
        out.writeObject(this.idindennita);
        out.writeObject(this.idtipoindennita);
        out.writeObject(this.livello);
        out.writeObject(this.mese);
        out.writeObject(this.ora);
        out.writeObject(this.toLavdomesticotipoindennita);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // al and dal are both Date, and giorno, mese and ora are all BigDecimal. A change of order
        // on only one side would swap values between those fields without any error, for example
        // exchanging the start and end dates.
        super.readState(in);
        this.al = (Date)in.readObject();
        this.dal = (Date)in.readObject();
        this.giorno = (BigDecimal)in.readObject();
        this.idindennita = (Integer)in.readObject();
        this.idtipoindennita = (Short)in.readObject();
        this.livello = (String)in.readObject();
        this.mese = (BigDecimal)in.readObject();
        this.ora = (BigDecimal)in.readObject();
        this.toLavdomesticotipoindennita = in.readObject();
    }

}
