/*
 * Holds one persistent object's state for Apache Cayenne: a BigDecimal, an Integer and three
 * String attributes, each with a getter and setter, plus a to-one link to a Diffaccredito. Setters
 * call beforePropertyWrite with the old and new value before assigning, so the object context can
 * record the change. Getters call beforePropertyRead so a hollow object is filled first. The link
 * is set through setToOneTarget and read through readProperty, which resolves a fault.
 * Serialization runs writeSerialized and readSerialized, which use writeState and readState in a
 * shared field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Diffaccredito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsInfoevento extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The key spans three columns. iddatoretributivo, idinpsevento and motivo are also mapped as
     * attributes with setters.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";
    public static final String IDINPSEVENTO_PK_COLUMN = "IDINPSEVENTO";
    public static final String MOTIVO_PK_COLUMN = "MOTIVO";

    /**
     * The diffaccredito number and the toDiffAccredito link below are separate properties with
     * separate fields.
     */
    public static final NumericProperty<BigDecimal> DIFFACCREDITO = PropertyFactory.createNumeric("diffaccredito", BigDecimal.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final StringProperty<String> IDINPSEVENTO = PropertyFactory.createString("idinpsevento", String.class);
    public static final StringProperty<String> IDTIPOMOTIVO = PropertyFactory.createString("idtipomotivo", String.class);
    public static final StringProperty<String> MOTIVO = PropertyFactory.createString("motivo", String.class);
    public static final EntityProperty<Diffaccredito> TO_DIFF_ACCREDITO = PropertyFactory.createEntity("toDiffAccredito", Diffaccredito.class);

    protected BigDecimal diffaccredito;
    protected Integer iddatoretributivo;
    protected String idinpsevento;
    protected String idtipomotivo;
    protected String motivo;

    /**
     * Typed Object because it can hold an unresolved fault until it is read.
     */
    protected Object toDiffAccredito;

    /**
     * beforePropertyWrite must run while the field still holds the old value, since it receives
     * that value to record the change. Assigning first would report the new value as both old and
     * new.
     */
    public void setDiffaccredito(BigDecimal diffaccredito) {
        beforePropertyWrite("diffaccredito", this.diffaccredito, diffaccredito);
        this.diffaccredito = diffaccredito;
    }

    public BigDecimal getDiffaccredito() {
        beforePropertyRead("diffaccredito");
        return this.diffaccredito;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdinpsevento(String idinpsevento) {
        beforePropertyWrite("idinpsevento", this.idinpsevento, idinpsevento);
        this.idinpsevento = idinpsevento;
    }

    public String getIdinpsevento() {
        beforePropertyRead("idinpsevento");
        return this.idinpsevento;
    }

    public void setIdtipomotivo(String idtipomotivo) {
        beforePropertyWrite("idtipomotivo", this.idtipomotivo, idtipomotivo);
        this.idtipomotivo = idtipomotivo;
    }

    public String getIdtipomotivo() {
        beforePropertyRead("idtipomotivo");
        return this.idtipomotivo;
    }

    public void setMotivo(String motivo) {
        beforePropertyWrite("motivo", this.motivo, motivo);
        this.motivo = motivo;
    }

    public String getMotivo() {
        beforePropertyRead("motivo");
        return this.motivo;
    }

    /**
     * The true argument has setToOneTarget also update the reverse relationship on the
     * Diffaccredito side; passing null clears the link.
     */
    public void setToDiffAccredito(Diffaccredito toDiffAccredito) {
        setToOneTarget("toDiffAccredito", toDiffAccredito, true);
    }

    /**
     * readProperty resolves any fault in toDiffAccredito before the cast, so the result is the
     * related object or null.
     */
    public Diffaccredito getToDiffAccredito() {
        return (Diffaccredito)readProperty("toDiffAccredito");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked first because switching on a null String throws NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "diffaccredito":
                return this.diffaccredito;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "idinpsevento":
                return this.idinpsevento;
            case "idtipomotivo":
                return this.idtipomotivo;
            case "motivo":
                return this.motivo;
            case "toDiffAccredito":
                return this.toDiffAccredito;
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
            case "diffaccredito":
                // A Double or Integer value fails this cast with ClassCastException, even when it
                // is numerically equal, so callers must pass a BigDecimal.
                this.diffaccredito = (BigDecimal)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "idinpsevento":
                this.idinpsevento = (String)val;
                break;
            case "idtipomotivo":
                this.idtipomotivo = (String)val;
                break;
            case "motivo":
                this.motivo = (String)val;
                break;
            case "toDiffAccredito":
                // Kept as Object so either a fault placeholder or the related object can be
                // stored.
                this.toDiffAccredito = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Replaces default field serialization; readObject below mirrors it with readSerialized.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state goes first, then six values. readState must read them in this same order,
     * or the casts fail.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.diffaccredito);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.idinpsevento);
        out.writeObject(this.idtipomotivo);
        out.writeObject(this.motivo);
        out.writeObject(this.toDiffAccredito);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.diffaccredito = (BigDecimal)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.idinpsevento = (String)in.readObject();
        this.idtipomotivo = (String)in.readObject();
        this.motivo = (String)in.readObject();
        this.toDiffAccredito = in.readObject();
    }

}
