/*
 * Maps a per-company record (keyed by idimpresa) onto an Apache Cayenne persistent object. It
 * holds two decimal values, aliquota and riduzione, and a to-one link to an
 * Impresaintegrazsalariale. Public accessors route through Cayenne's change and read hooks.
 * readPropertyDirectly and writePropertyDirectly give the framework raw access to the same fields
 * by name. Serialization passes through BaseDataObject into writeState and readState, which write
 * and read the four fields in one matching order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Impresaintegrazsalariale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Impresafondosol extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Raw primary key column name, for code working with database columns rather than object
     * properties.
     */
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    /**
     * Property name strings must equal the switch labels below; a query or direct access using
     * another spelling is handed to the superclass.
     */
    public static final NumericProperty<BigDecimal> ALIQUOTA = PropertyFactory.createNumeric("aliquota", BigDecimal.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<BigDecimal> RIDUZIONE = PropertyFactory.createNumeric("riduzione", BigDecimal.class);
    public static final EntityProperty<Impresaintegrazsalariale> TO_IMPRESAINTEGRAZSALARIALE = PropertyFactory.createEntity("toImpresaintegrazsalariale", Impresaintegrazsalariale.class);

    protected BigDecimal aliquota;
    protected Integer idimpresa;
    protected BigDecimal riduzione;

    /**
     * Typed Object because Cayenne may keep an unresolved fault here until readProperty first
     * resolves the related object.
     */
    protected Object toImpresaintegrazsalariale;

    public void setAliquota(BigDecimal aliquota) {
        // Reports the old and new value to Cayenne before assigning, so an attached context can
        // track the change.
        beforePropertyWrite("aliquota", this.aliquota, aliquota);
        this.aliquota = aliquota;
    }

    public BigDecimal getAliquota() {
        // Lets Cayenne resolve a hollow object before returning the stored value.
        beforePropertyRead("aliquota");
        return this.aliquota;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setRiduzione(BigDecimal riduzione) {
        beforePropertyWrite("riduzione", this.riduzione, riduzione);
        this.riduzione = riduzione;
    }

    public BigDecimal getRiduzione() {
        beforePropertyRead("riduzione");
        return this.riduzione;
    }


    public void setToImpresaintegrazsalariale(Impresaintegrazsalariale toImpresaintegrazsalariale) {
        // The true flag also updates the reverse relationship on the Impresaintegrazsalariale
        // side.
        setToOneTarget("toImpresaintegrazsalariale", toImpresaintegrazsalariale, true);
    }

    public Impresaintegrazsalariale getToImpresaintegrazsalariale() {
        // readProperty resolves any pending fault, so the first call may load the related object.
        return (Impresaintegrazsalariale)readProperty("toImpresaintegrazsalariale");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Null names are refused up front, because the String switch would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "aliquota":
                return this.aliquota;
            case "idimpresa":
                return this.idimpresa;
            case "riduzione":
                return this.riduzione;
            case "toImpresaintegrazsalariale":
                return this.toImpresaintegrazsalariale;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "aliquota":
                // A val of the wrong type throws ClassCastException here, while the relationship
                // value is stored uncast so it can be a fault or a resolved object.
                this.aliquota = (BigDecimal)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "riduzione":
                this.riduzione = (BigDecimal)val;
                break;
            case "toImpresaintegrazsalariale":
                this.toImpresaintegrazsalariale = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; BaseDataObject writes its persistence state and then calls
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
        // Write order is superclass state, aliquota, idimpresa, riduzione,
        // toImpresaintegrazsalariale; readState depends on this exact sequence.
        super.writeState(out);
        out.writeObject(this.aliquota);
        out.writeObject(this.idimpresa);
        out.writeObject(this.riduzione);
        out.writeObject(this.toImpresaintegrazsalariale);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in the same order writeState wrote; swapping aliquota and riduzione on only one
        // side would silently exchange their values after deserialization.
        super.readState(in);
        this.aliquota = (BigDecimal)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.riduzione = (BigDecimal)in.readObject();
        this.toImpresaintegrazsalariale = in.readObject();
    }

}
