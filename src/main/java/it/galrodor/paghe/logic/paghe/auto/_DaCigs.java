/*
 * Cayenne entity with two decimal amounts, an integer key, a short code and two to-one
 * relationships, to DaIntegrazsalariale and Tipocontribuzionecigs. Setters report each change
 * through beforePropertyWrite before assigning it, and getters call beforePropertyRead, so the
 * object context tracks edits and loads hollow objects. Relationship setters use setToOneTarget,
 * and relationship getters use readProperty so faults are resolved on first access. Direct
 * name-based access and writeState or readState serialization cover all six fields in one fixed
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaIntegrazsalariale;
import it.galrodor.paghe.logic.paghe.Tipocontribuzionecigs;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _DaCigs extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The key column matches the iddenunciaaziendale attribute, so the key is also readable and
     * settable as an ordinary property.
     */
    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    public static final NumericProperty<BigDecimal> ALIQUOTA = PropertyFactory.createNumeric("aliquota", BigDecimal.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final NumericProperty<Short> IDTIPOCONTRIBUZIONECIGS = PropertyFactory.createNumeric("idtipocontribuzionecigs", Short.class);
    public static final NumericProperty<BigDecimal> RIDUZIONE = PropertyFactory.createNumeric("riduzione", BigDecimal.class);
    public static final EntityProperty<DaIntegrazsalariale> TO_DA_INTEGRAZSALARIALE = PropertyFactory.createEntity("toDaIntegrazsalariale", DaIntegrazsalariale.class);
    public static final EntityProperty<Tipocontribuzionecigs> TO_TIPOCONTRIBUZIONECIGS = PropertyFactory.createEntity("toTipocontribuzionecigs", Tipocontribuzionecigs.class);

    protected BigDecimal aliquota;
    protected Integer iddenunciaaziendale;
    protected Short idtipocontribuzionecigs;
    protected BigDecimal riduzione;

    /**
     * Relationship fields are Object so they can hold a fault until readProperty resolves it into
     * the related object.
     */
    protected Object toDaIntegrazsalariale;
    protected Object toTipocontribuzionecigs;

    /**
     * Each setter passes the name, the old value and the new value to beforePropertyWrite before
     * assigning; assigning first would report the new value as the old one.
     */
    public void setAliquota(BigDecimal aliquota) {
        beforePropertyWrite("aliquota", this.aliquota, aliquota);
        this.aliquota = aliquota;
    }

    public BigDecimal getAliquota() {
        beforePropertyRead("aliquota");
        return this.aliquota;
    }

    public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
        beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
        this.iddenunciaaziendale = iddenunciaaziendale;
    }

    public Integer getIddenunciaaziendale() {
        beforePropertyRead("iddenunciaaziendale");
        return this.iddenunciaaziendale;
    }

    public void setIdtipocontribuzionecigs(Short idtipocontribuzionecigs) {
        beforePropertyWrite("idtipocontribuzionecigs", this.idtipocontribuzionecigs, idtipocontribuzionecigs);
        this.idtipocontribuzionecigs = idtipocontribuzionecigs;
    }

    public Short getIdtipocontribuzionecigs() {
        beforePropertyRead("idtipocontribuzionecigs");
        return this.idtipocontribuzionecigs;
    }

    public void setRiduzione(BigDecimal riduzione) {
        beforePropertyWrite("riduzione", this.riduzione, riduzione);
        this.riduzione = riduzione;
    }

    public BigDecimal getRiduzione() {
        beforePropertyRead("riduzione");
        return this.riduzione;
    }

    /**
     * Passing true to setToOneTarget also keeps the reverse side of the relationship on the target
     * object in step.
     */
    public void setToDaIntegrazsalariale(DaIntegrazsalariale toDaIntegrazsalariale) {
        setToOneTarget("toDaIntegrazsalariale", toDaIntegrazsalariale, true);
    }

    public DaIntegrazsalariale getToDaIntegrazsalariale() {
        // readProperty runs the read hook and resolves a fault into the related object before the
        // cast.
        return (DaIntegrazsalariale)readProperty("toDaIntegrazsalariale");
    }

    public void setToTipocontribuzionecigs(Tipocontribuzionecigs toTipocontribuzionecigs) {
        setToOneTarget("toTipocontribuzionecigs", toTipocontribuzionecigs, true);
    }

    public Tipocontribuzionecigs getToTipocontribuzionecigs() {
        return (Tipocontribuzionecigs)readProperty("toTipocontribuzionecigs");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would make the String switch throw NullPointerException, so it is rejected
        // as IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "aliquota":
                return this.aliquota;
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "idtipocontribuzionecigs":
                return this.idtipocontribuzionecigs;
            case "riduzione":
                return this.riduzione;
            case "toDaIntegrazsalariale":
                return this.toDaIntegrazsalariale;
            case "toTipocontribuzionecigs":
                return this.toTipocontribuzionecigs;
            // Any property not listed here is handled by the superclass.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Unlike the setters, this skips beforePropertyWrite and the relationship bookkeeping, so the
     * context records no change; a wrongly typed value throws ClassCastException at the cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "aliquota":
                this.aliquota = (BigDecimal)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "idtipocontribuzionecigs":
                this.idtipocontribuzionecigs = (Short)val;
                break;
            case "riduzione":
                this.riduzione = (BigDecimal)val;
                break;
            case "toDaIntegrazsalariale":
                this.toDaIntegrazsalariale = val;
                break;
            case "toTipocontribuzionecigs":
                this.toTipocontribuzionecigs = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Private hooks picked up by Java's object streams for this class; they delegate to the base
     * class serialization helpers.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state first, then six values in a fixed order. readState must follow the same
     * order: swapping its reads of aliquota and iddenunciaaziendale, for example, would cast an
     * Integer to BigDecimal and throw ClassCastException.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.aliquota);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.idtipocontribuzionecigs);
        out.writeObject(this.riduzione);
        out.writeObject(this.toDaIntegrazsalariale);
        out.writeObject(this.toTipocontribuzionecigs);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.aliquota = (BigDecimal)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.idtipocontribuzionecigs = (Short)in.readObject();
        this.riduzione = (BigDecimal)in.readObject();
        this.toDaIntegrazsalariale = in.readObject();
        this.toTipocontribuzionecigs = in.readObject();
    }

}
