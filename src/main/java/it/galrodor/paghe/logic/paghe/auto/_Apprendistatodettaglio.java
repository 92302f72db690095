/*
 * Holds one persistent Cayenne row with six scalar attributes and a to-one link to an
 * Apprendistatogruppo. Typed getters and setters run the BaseDataObject read and write hooks
 * before touching a field. This lets the owning context load a hollow object and record each
 * change. readPropertyDirectly and writePropertyDirectly give the framework raw, hook-free access
 * keyed by the same property names. Java serialization goes through writeSerialized and
 * readSerialized into writeState and readState, which must keep the same field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Apprendistatogruppo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Apprendistatodettaglio extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Upper-case database column names of the three-column primary key, kept apart from the
     * lower-case property names used by accessors and queries.
     */
    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";

    public static final String IDGRUPPO_PK_COLUMN = "IDGRUPPO";
    public static final String MESEDAL_PK_COLUMN = "MESEDAL";

    /**
     * Query descriptors; each name string must match the case labels in readPropertyDirectly and
     * writePropertyDirectly and the names passed to the hooks, otherwise a lookup by name falls
     * through to the superclass.
     */
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Short> IDGRUPPO = PropertyFactory.createNumeric("idgruppo", Short.class);
    public static final NumericProperty<Short> MESEAL = PropertyFactory.createNumeric("meseal", Short.class);
    public static final NumericProperty<Short> MESEDAL = PropertyFactory.createNumeric("mesedal", Short.class);
    public static final NumericProperty<BigDecimal> PERCENTUALE = PropertyFactory.createNumeric("percentuale", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBUZIONEORARIA = PropertyFactory.createNumeric("retribuzioneoraria", BigDecimal.class);
    public static final EntityProperty<Apprendistatogruppo> TO_APPRENDISTATOGRUPPO = PropertyFactory.createEntity("toApprendistatogruppo", Apprendistatogruppo.class);

    protected Integer idcontrattodettaglio;
    protected Short idgruppo;
    protected Short meseal;
    protected Short mesedal;
    protected BigDecimal percentuale;
    protected BigDecimal retribuzioneoraria;

    /**
     * Declared as Object, and writePropertyDirectly stores any value here without a cast;
     * getToApprendistatogruppo casts only after going through readProperty.
     */
    protected Object toApprendistatogruppo;

    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        // Runs before the assignment so it still sees the old field value next to the new one,
        // which the context needs to record the change.
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
        // Gives the context a chance to fetch a hollow object first; reading the field without it
        // could return null for a row not yet loaded.
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdgruppo(Short idgruppo) {
        beforePropertyWrite("idgruppo", this.idgruppo, idgruppo);
        this.idgruppo = idgruppo;
    }

    public Short getIdgruppo() {
        beforePropertyRead("idgruppo");
        return this.idgruppo;
    }

    public void setMeseal(Short meseal) {
        beforePropertyWrite("meseal", this.meseal, meseal);
        this.meseal = meseal;
    }

    public Short getMeseal() {
        beforePropertyRead("meseal");
        return this.meseal;
    }

    public void setMesedal(Short mesedal) {
        beforePropertyWrite("mesedal", this.mesedal, mesedal);
        this.mesedal = mesedal;
    }

    public Short getMesedal() {
        beforePropertyRead("mesedal");
        return this.mesedal;
    }

    public void setPercentuale(BigDecimal percentuale) {
        beforePropertyWrite("percentuale", this.percentuale, percentuale);
        this.percentuale = percentuale;
    }

    public BigDecimal getPercentuale() {
        beforePropertyRead("percentuale");
        return this.percentuale;
    }

    public void setRetribuzioneoraria(BigDecimal retribuzioneoraria) {
        beforePropertyWrite("retribuzioneoraria", this.retribuzioneoraria, retribuzioneoraria);
        this.retribuzioneoraria = retribuzioneoraria;
    }

    public BigDecimal getRetribuzioneoraria() {
        beforePropertyRead("retribuzioneoraria");
        return this.retribuzioneoraria;
    }

    public void setToApprendistatogruppo(Apprendistatogruppo toApprendistatogruppo) {
        // The true flag also updates the reverse relationship on the group side, keeping both ends
        // in step without a second call.
        setToOneTarget("toApprendistatogruppo", toApprendistatogruppo, true);
    }

    public Apprendistatogruppo getToApprendistatogruppo() {
        // Reads through readProperty so an unloaded target is fetched; the cast throws
        // ClassCastException if writePropertyDirectly stored something else under this name.
        return (Apprendistatogruppo)readProperty("toApprendistatogruppo");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected outright, and any unlisted name, including a case variant such
        // as "Meseal", is delegated to BaseDataObject.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idgruppo":
                return this.idgruppo;
            case "meseal":
                return this.meseal;
            case "mesedal":
                return this.mesedal;
            case "percentuale":
                return this.percentuale;
            case "retribuzioneoraria":
                return this.retribuzioneoraria;
            case "toApprendistatogruppo":
                return this.toApprendistatogruppo;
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
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idgruppo":
                this.idgruppo = (Short)val;
                break;
            case "meseal":
                this.meseal = (Short)val;
                break;
            case "mesedal":
                this.mesedal = (Short)val;
                break;
            case "percentuale":
                this.percentuale = (BigDecimal)val;
                break;
            case "retribuzioneoraria":
                this.retribuzioneoraria = (BigDecimal)val;
                break;
            case "toApprendistatogruppo":
                this.toApprendistatogruppo = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first and readState reads it first; the seven fields follow
        // in an order that readState must mirror exactly. Exchanging the meseal and mesedal reads
        // would silently swap the two Shorts, while exchanging idcontrattodettaglio and idgruppo
        // would throw ClassCastException.
        super.writeState(out);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idgruppo);
        out.writeObject(this.meseal);
        out.writeObject(this.mesedal);
        out.writeObject(this.percentuale);
        out.writeObject(this.retribuzioneoraria);
        out.writeObject(this.toApprendistatogruppo);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idgruppo = (Short)in.readObject();
        this.meseal = (Short)in.readObject();
        this.mesedal = (Short)in.readObject();
        this.percentuale = (BigDecimal)in.readObject();
        this.retribuzioneoraria = (BigDecimal)in.readObject();
        this.toApprendistatogruppo = in.readObject();
    }

}
