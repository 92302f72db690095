/*
 * Holds the persisted state of an _F24Imu entity as an Apache Cayenne data object: eight attribute
 * fields and one to-one link to an F24. Public getters and setters send each access through
 * Cayenne's beforePropertyRead and beforePropertyWrite hooks, so the owning ObjectContext can fill
 * a hollow object and record changes. readPropertyDirectly and writePropertyDirectly give the
 * framework name-keyed access that skips both hooks. Java serialization runs through writeObject
 * and readObject into writeState and readState, which must stream the fields in one shared order.
 * The class is abstract, so live instances are of a subclass.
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
 * BaseDataObject supplies the context hooks, relationship handling and serialization helpers that
 * the methods below call.
 */
public abstract class _F24Imu extends BaseDataObject {

    /**
     * Stays at 1 when fields change, so stream compatibility rests only on writeState and
     * readState agreeing on field order, which Java serialization does not check here.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * These hold database column names in upper case, not object property names, so they are not
     * interchangeable with the lower-case keys used in the property descriptors and switches
     * below.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";

    public static final String IDF24IMU_PK_COLUMN = "IDF24IMU";

    /**
     * Typed descriptors for building Cayenne query expressions and orderings, for example
     * ANNO.eq(value); each string must match the key used in readPropertyDirectly and
     * writePropertyDirectly or reads and writes by name miss the field.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final StringProperty<String> CODENTE = PropertyFactory.createString("codente", String.class);
    public static final StringProperty<String> CODTRIBUTO = PropertyFactory.createString("codtributo", String.class);
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    /**
     * Short limits this value, like MESE, to -32768..32767.
     */
    public static final NumericProperty<Short> IDF24IMU = PropertyFactory.createNumeric("idf24imu", Short.class);
    /**
     * Credit and debit are two separate BigDecimal values rather than one signed amount; nothing
     * in this class checks that only one is set or fixes their scale.
     */
    public static final NumericProperty<BigDecimal> IMPORTOCREDITO = PropertyFactory.createNumeric("importocredito", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTODEBITO = PropertyFactory.createNumeric("importodebito", BigDecimal.class);
    public static final NumericProperty<Short> MESE = PropertyFactory.createNumeric("mese", Short.class);
    public static final EntityProperty<F24> TO_F24 = PropertyFactory.createEntity("toF24", F24.class);

    /**
     * Backing fields hold whatever was last written; reading them directly skips the read hook, so
     * code outside this class should use the getters.
     */
    protected Integer anno;
    protected String codente;
    protected String codtributo;
    protected Integer iddichiarazione;
    protected Short idf24imu;
    protected BigDecimal importocredito;
    protected BigDecimal importodebito;
    protected Short mese;

    /**
     * Declared as Object rather than F24 because, until the relationship is resolved, Cayenne can
     * keep a fault placeholder here; getToF24 resolves it.
     */
    protected Object toF24;

    public void setAnno(Integer anno) {
        // Must run before the assignment: it receives both old and new value so the context can
        // record the change, and after the assignment the old value would be gone.
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        // Lets Cayenne fetch the row first when this object is still hollow, so the field is
        // filled before it is returned.
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setCodente(String codente) {
        beforePropertyWrite("codente", this.codente, codente);
        this.codente = codente;
    }

    public String getCodente() {
        beforePropertyRead("codente");
        return this.codente;
    }

    public void setCodtributo(String codtributo) {
        beforePropertyWrite("codtributo", this.codtributo, codtributo);
        this.codtributo = codtributo;
    }

    public String getCodtributo() {
        beforePropertyRead("codtributo");
        return this.codtributo;
    }

    public void setIddichiarazione(Integer iddichiarazione) {
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    public Integer getIddichiarazione() {
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    public void setIdf24imu(Short idf24imu) {
        beforePropertyWrite("idf24imu", this.idf24imu, idf24imu);
        this.idf24imu = idf24imu;
    }

    public Short getIdf24imu() {
        beforePropertyRead("idf24imu");
        return this.idf24imu;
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
        beforePropertyWrite("importodebito", this.importodebito, importodebito);
        this.importodebito = importodebito;
    }

    public BigDecimal getImportodebito() {
        beforePropertyRead("importodebito");
        return this.importodebito;
    }

    public void setMese(Short mese) {
        beforePropertyWrite("mese", this.mese, mese);
        this.mese = mese;
    }

    public Short getMese() {
        beforePropertyRead("mese");
        return this.mese;
    }

    public void setToF24(F24 toF24) {
		// The true flag makes Cayenne also update the reverse relationship on the F24 side and
		// register the change with the context; passing null clears the link.
		setToOneTarget("toF24", toF24, true);
    }

    public F24 getToF24() {
        // readProperty resolves a fault held in toF24 into the real F24 before the cast; reading
        // the field itself could yield the placeholder.
        return (F24)readProperty("toF24");
    }




    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name fails here with IllegalArgumentException instead of the NullPointerException
        // a switch on a null String would throw.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Raw access for the framework: no beforePropertyRead call and no fault resolution, so
        // toF24 may come back as a fault.
        switch(propName) {
            case "anno":
                return this.anno;
            case "codente":
                return this.codente;
            case "codtributo":
                return this.codtributo;
            case "iddichiarazione":
                return this.iddichiarazione;
            case "idf24imu":
                return this.idf24imu;
            case "importocredito":
                return this.importocredito;
            case "importodebito":
                return this.importodebito;
            case "mese":
                return this.mese;
            case "toF24":
                return this.toF24;
            // Names not listed above fall through to BaseDataObject's handling.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Writes without beforePropertyWrite, so the context records no change; a val of another
        // type fails with ClassCastException, for example an Integer passed for mese, which
        // expects a Short.
        switch (propName) {
            case "anno":
                this.anno = (Integer)val;
                break;
            case "codente":
                this.codente = (String)val;
                break;
            case "codtributo":
                this.codtributo = (String)val;
                break;
            case "iddichiarazione":
                this.iddichiarazione = (Integer)val;
                break;
            case "idf24imu":
                this.idf24imu = (Short)val;
                break;
            case "importocredito":
                this.importocredito = (BigDecimal)val;
                break;
            case "importodebito":
                this.importodebito = (BigDecimal)val;
                break;
            case "mese":
                this.mese = (Short)val;
                break;
            case "toF24":
                // Stored uncast because the value may be a fault as well as an F24.
                this.toF24 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Called by Java serialization; delegates to the BaseDataObject helper, which in turn calls
     * writeState for the field data.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first because readState reads it first; the nine writes that
        // follow, anno through toF24, must keep the exact sequence used in readState, or the casts
        // there fail or values land in the wrong fields.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.codente);
        out.writeObject(this.codtributo);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.idf24imu);
        out.writeObject(this.importocredito);
        out.writeObject(this.importodebito);
        out.writeObject(this.mese);
        // The relationship value is written as held, fault or F24.
        out.writeObject(this.toF24);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Mirrors writeState step by step; a new field has to be added at the same position in
        // both methods.
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.codente = (String)in.readObject();
        this.codtributo = (String)in.readObject();
        this.iddichiarazione = (Integer)in.readObject();
        this.idf24imu = (Short)in.readObject();
        this.importocredito = (BigDecimal)in.readObject();
        this.importodebito = (BigDecimal)in.readObject();
        this.mese = (Short)in.readObject();
        this.toF24 = in.readObject();
    }

}
