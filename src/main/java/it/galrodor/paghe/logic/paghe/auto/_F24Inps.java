/*
 * Holds the persisted state of an _F24Inps entity for Apache Cayenne: nine attribute fields, five
 * of them String and four numeric, plus a to-one link to an F24. Getters and setters pass through
 * Cayenne's read and write hooks so the ObjectContext can load hollow objects and track changes.
 * The framework itself reads and writes fields by name via readPropertyDirectly and
 * writePropertyDirectly, which skip those hooks. Serialization flows from writeObject and
 * readObject into writeState and readState, and those two must handle the fields in matching
 * order. Being abstract, the class is only instantiated through a subclass.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.F24;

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
 * Inherits change tracking, fault handling and the serialization helpers from BaseDataObject.
 */
public abstract class _F24Inps extends BaseDataObject {

    /**
     * Kept at 1 regardless of field changes; compatibility of saved streams then depends solely on
     * writeState and readState using the same order.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Column names as spelled in the table, in upper case; they differ from the lower-case
     * property keys, so passing one where a property name is expected finds nothing.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";

    public static final String IDF24INPS_PK_COLUMN = "IDF24INPS";

    /**
     * Query descriptors for Cayenne expressions and orderings, such as CAUSALE.eq(value); every
     * string here must equal the matching case label in the direct read and write switches.
     */
    public static final StringProperty<String> CAUSALE = PropertyFactory.createString("causale", String.class);
    public static final StringProperty<String> CODSEDE = PropertyFactory.createString("codsede", String.class);
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    /**
     * Short caps this identifier at 32767.
     */
    public static final NumericProperty<Short> IDF24INPS = PropertyFactory.createNumeric("idf24inps", Short.class);
    /**
     * Credit and debit live in two BigDecimal values rather than one signed figure, and this class
     * checks neither that only one is filled nor their scale.
     */
    public static final NumericProperty<BigDecimal> IMPORTOCREDITO = PropertyFactory.createNumeric("importocredito", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTODEBITO = PropertyFactory.createNumeric("importodebito", BigDecimal.class);
    public static final StringProperty<String> MATRICOLA = PropertyFactory.createString("matricola", String.class);
    /**
     * Both period bounds are String values, so no date format, ordering between them or range is
     * checked here.
     */
    public static final StringProperty<String> PERIODOA = PropertyFactory.createString("periodoa", String.class);
    public static final StringProperty<String> PERIODODA = PropertyFactory.createString("periododa", String.class);
    public static final EntityProperty<F24> TO_F24 = PropertyFactory.createEntity("toF24", F24.class);

    /**
     * Direct field reads bypass the read hook and may see a hollow object's empty state, so
     * external code should go through the getters.
     */
    protected String causale;
    protected String codsede;
    protected Integer iddichiarazione;
    protected Short idf24inps;
    protected BigDecimal importocredito;
    protected BigDecimal importodebito;
    protected String matricola;
    protected String periodoa;
    protected String periododa;

    /**
     * Typed Object because Cayenne may hold an unresolved fault here instead of an F24 until the
     * relationship is read through getToF24.
     */
    protected Object toF24;

    public void setCausale(String causale) {
        // The old value is passed before being overwritten so the context can record the change;
        // assigning first would lose it.
        beforePropertyWrite("causale", this.causale, causale);
        this.causale = causale;
    }

    public String getCausale() {
        // Triggers a fetch when this object is hollow, so the field has real data before it is
        // returned.
        beforePropertyRead("causale");
        return this.causale;
    }

    public void setCodsede(String codsede) {
        beforePropertyWrite("codsede", this.codsede, codsede);
        this.codsede = codsede;
    }

    public String getCodsede() {
        beforePropertyRead("codsede");
        return this.codsede;
    }

    public void setIddichiarazione(Integer iddichiarazione) {
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    public Integer getIddichiarazione() {
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    public void setIdf24inps(Short idf24inps) {
        beforePropertyWrite("idf24inps", this.idf24inps, idf24inps);
        this.idf24inps = idf24inps;
    }

    public Short getIdf24inps() {
        beforePropertyRead("idf24inps");
        return this.idf24inps;
    }

    public void setImportocredito(BigDecimal importocredito) {
        beforePropertyWrite("importocredito", this.importocredito, importocredito);
        this.importocredito = importocredito;
    }

    public BigDecimal getImportocredito() {
        beforePropertyRead("importocredito");
        return this.importocredito;
    }

    public void setImportodebito(BigDecimal importodebito) {
        // Same write pattern as the other setters: hook first with old and new value, then
        // assignment.
        beforePropertyWrite("importodebito", this.importodebito, importodebito);
        this.importodebito = importodebito;
    }

    public BigDecimal getImportodebito() {
        beforePropertyRead("importodebito");
        return this.importodebito;
    }

    public void setMatricola(String matricola) {
        beforePropertyWrite("matricola", this.matricola, matricola);
        this.matricola = matricola;
    }

    public String getMatricola() {
        beforePropertyRead("matricola");
        return this.matricola;
    }

    public void setPeriodoa(String periodoa) {
        // A null argument is stored as is; the setters accept null for every attribute.
        beforePropertyWrite("periodoa", this.periodoa, periodoa);
        this.periodoa = periodoa;
    }

    public String getPeriodoa() {
        beforePropertyRead("periodoa");
        return this.periodoa;
    }

    public void setPeriododa(String periododa) {
        beforePropertyWrite("periododa", this.periododa, periododa);
        this.periododa = periododa;
    }

    public String getPeriododa() {
        beforePropertyRead("periododa");
        return this.periododa;
    }

    public void setToF24(F24 toF24) {
		// With the true flag Cayenne also keeps the reverse side on the F24 in step and registers
		// the change; null removes the link.
		setToOneTarget("toF24", toF24, true);
    }

    public F24 getToF24() {
        // readProperty turns a stored fault into the real F24 before the cast; the raw field could
        // still hold the placeholder.
        return (F24)readProperty("toF24");
    }




    @Override
    public Object readPropertyDirectly(String propName) {
        // Guards against a null name, which would otherwise throw NullPointerException inside the
        // switch.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Framework-level access: no read hook and no fault resolution, so toF24 is returned
        // exactly as held.
        switch(propName) {
            case "causale":
                return this.causale;
            case "codsede":
                return this.codsede;
            case "iddichiarazione":
                return this.iddichiarazione;
            case "idf24inps":
                return this.idf24inps;
            case "importocredito":
                return this.importocredito;
            case "importodebito":
                return this.importodebito;
            case "matricola":
                return this.matricola;
            case "periodoa":
                return this.periodoa;
            case "periododa":
                return this.periododa;
            case "toF24":
                return this.toF24;
            // Unknown names are passed on to BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // No beforePropertyWrite here, so the context sees no modification; a value of the wrong
        // type throws ClassCastException, for example a String given for idf24inps, which expects
        // a Short.
        switch (propName) {
            case "causale":
                this.causale = (String)val;
                break;
            case "codsede":
                this.codsede = (String)val;
                break;
            case "iddichiarazione":
                this.iddichiarazione = (Integer)val;
                break;
            case "idf24inps":
                this.idf24inps = (Short)val;
                break;
            case "importocredito":
                this.importocredito = (BigDecimal)val;
                break;
            case "importodebito":
                this.importodebito = (BigDecimal)val;
                break;
            case "matricola":
                this.matricola = (String)val;
                break;
            case "periodoa":
                this.periodoa = (String)val;
                break;
            case "periododa":
                this.periododa = (String)val;
                break;
            case "toF24":
                // Left uncast since the value may be a fault rather than an F24.
                this.toF24 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization calls this private hook; BaseDataObject's writeSerialized then calls
     * writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass data comes first to match readState; the ten writes that follow, causale
        // through toF24, must stay in the same order as the reads there.
        super.writeState(out);
        out.writeObject(this.causale);
        out.writeObject(this.codsede);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.idf24inps);
        out.writeObject(this.importocredito);
        out.writeObject(this.importodebito);
        out.writeObject(this.matricola);
        out.writeObject(this.periodoa);
        out.writeObject(this.periododa);
        // Written as held, whether fault or F24.
        out.writeObject(this.toF24);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in writeState's order; each cast assumes the value at that position, so a
        // reordered or added field must change both methods together.
        super.readState(in);
        this.causale = (String)in.readObject();
        this.codsede = (String)in.readObject();
        this.iddichiarazione = (Integer)in.readObject();
        this.idf24inps = (Short)in.readObject();
        this.importocredito = (BigDecimal)in.readObject();
        this.importodebito = (BigDecimal)in.readObject();
        this.matricola = (String)in.readObject();
        this.periodoa = (String)in.readObject();
        this.periododa = (String)in.readObject();
        this.toF24 = in.readObject();
    }

}
