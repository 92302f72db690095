/*
 * Holds the mapped state of a Cayenne persistent object: four column values and two to-one
 * relationships, with a primary key made of the two columns named in the PK constants. Public
 * getters and setters run through Cayenne's read and write hooks, so unresolved objects are
 * fetched first and changes are recorded. readPropertyDirectly and writePropertyDirectly give the
 * framework raw access by property name. Java serialization is routed through writeState and
 * readState, which must handle the same fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausaleacredito;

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
 * Abstract, so instances are created through a subclass; this class carries only the mapped fields
 * and their accessors.
 */
public abstract class _Altreacredito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Both key columns also appear as attributes below, so their values can be read and written
     * like any other column.
     */
    public static final String IDALTREACREDITO_PK_COLUMN = "IDALTREACREDITO";
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Queries and orderings use these constants to refer to the attributes in a typed way. Each
     * name string must match the name used in the accessors and in the switch cases; a mismatch
     * makes name-based lookups fall through to the superclass.
     */
    public static final NumericProperty<Short> IDALTREACREDITO = PropertyFactory.createNumeric("idaltreacredito", Short.class);
    public static final StringProperty<String> IDCAUSALEACREDITO = PropertyFactory.createString("idcausaleacredito", String.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTOACREDITO = PropertyFactory.createNumeric("importoacredito", BigDecimal.class);
    public static final EntityProperty<Datoretributivo> TO_DATORETRIBUTIVO = PropertyFactory.createEntity("toDatoretributivo", Datoretributivo.class);
    public static final EntityProperty<DrCausaleacredito> TO_DR_CAUSALE_ACREDITO = PropertyFactory.createEntity("toDrCausaleACredito", DrCausaleacredito.class);

    protected Short idaltreacredito;
    protected String idcausaleacredito;
    protected Integer iddatoretributivo;
    protected BigDecimal importoacredito;

    /**
     * Typed Object because Cayenne can keep an unresolved fault here in place of the related
     * object; the getters call readProperty, which resolves it before the cast.
     */
    protected Object toDatoretributivo;
    protected Object toDrCausaleACredito;

    public void setIdaltreacredito(Short idaltreacredito) {
        // Called with the old and new value before the assignment, so the object context can
        // record the change while the old value is still in the field.
        beforePropertyWrite("idaltreacredito", this.idaltreacredito, idaltreacredito);
        this.idaltreacredito = idaltreacredito;
    }

    public Short getIdaltreacredito() {
        beforePropertyRead("idaltreacredito");
        return this.idaltreacredito;
    }

    public void setIdcausaleacredito(String idcausaleacredito) {
        beforePropertyWrite("idcausaleacredito", this.idcausaleacredito, idcausaleacredito);
        this.idcausaleacredito = idcausaleacredito;
    }

    public String getIdcausaleacredito() {
        beforePropertyRead("idcausaleacredito");
        return this.idcausaleacredito;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setImportoacredito(BigDecimal importoacredito) {
        beforePropertyWrite("importoacredito", this.importoacredito, importoacredito);
        this.importoacredito = importoacredito;
    }

    public BigDecimal getImportoacredito() {
        beforePropertyRead("importoacredito");
        return this.importoacredito;
    }

    public void setToDatoretributivo(Datoretributivo toDatoretributivo) {
        // Passing true also sets the reverse side on the target, keeping both ends of the
        // relationship in step in memory.
        setToOneTarget("toDatoretributivo", toDatoretributivo, true);
    }

    public Datoretributivo getToDatoretributivo() {
        return (Datoretributivo)readProperty("toDatoretributivo");
    }


    public void setToDrCausaleACredito(DrCausaleacredito toDrCausaleACredito) {
        setToOneTarget("toDrCausaleACredito", toDrCausaleACredito, true);
    }

    public DrCausaleacredito getToDrCausaleACredito() {
        return (DrCausaleacredito)readProperty("toDrCausaleACredito");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Reads the raw field with no read hook, so a relationship name can return a fault. A null
        // name is rejected, and an unknown name such as "foo" is passed to the superclass.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idaltreacredito":
                return this.idaltreacredito;
            case "idcausaleacredito":
                return this.idcausaleacredito;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "importoacredito":
                return this.importoacredito;
            case "toDatoretributivo":
                return this.toDatoretributivo;
            case "toDrCausaleACredito":
                return this.toDrCausaleACredito;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Stores without change tracking. Each cast fails with ClassCastException on a wrong type,
        // for example an Integer 1 for "idaltreacredito", whose field is a Short; null is accepted
        // for every name.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idaltreacredito":
                this.idaltreacredito = (Short)val;
                break;
            case "idcausaleacredito":
                this.idcausaleacredito = (String)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "importoacredito":
                this.importoacredito = (BigDecimal)val;
                break;
            case "toDatoretributivo":
                this.toDatoretributivo = val;
                break;
            case "toDrCausaleACredito":
                this.toDrCausaleACredito = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    // Java serialization hooks delegate to Cayenne's state handling

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Java looks up these private hooks by exact signature; writeSerialized and readSerialized
        // in turn call writeState and readState below.
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state comes first, then the six fields in a fixed order that readState
        // repeats; a field added here must be read back at the same position.
        super.writeState(out);
        out.writeObject(this.idaltreacredito);
        out.writeObject(this.idcausaleacredito);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.importoacredito);
        out.writeObject(this.toDatoretributivo);
        out.writeObject(this.toDrCausaleACredito);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idaltreacredito = (Short)in.readObject();
        this.idcausaleacredito = (String)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.importoacredito = (BigDecimal)in.readObject();
        this.toDatoretributivo = in.readObject();
        this.toDrCausaleACredito = in.readObject();
    }

}
