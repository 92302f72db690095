/*
 * Represents one persisted row as a Cayenne data object with a three-column primary key, five
 * further attributes and three to-one relationships, to Giorno, InpsEvento and InpsTipoeventocig.
 * Typed setters report each change through beforePropertyWrite, and typed getters call
 * beforePropertyRead so a hollow object is loaded first. Relationships are read and set through
 * readProperty and setToOneTarget, which handle faults and reverse links. readPropertyDirectly and
 * writePropertyDirectly bypass those hooks for the framework. Serialization goes through
 * writeSerialized and readSerialized into writeState and readState, which must keep one shared
 * field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Giorno;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsTipoeventocig;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Eventogiorno extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The three *_PK_COLUMN constants name the database columns GG, IDDATORETRIBUTIVO and
     * IDINPSEVENTO, which together identify a row; two rows may share any two of these values, but
     * not all three.
     */
    public static final String GG_PK_COLUMN = "GG";

    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    public static final String IDINPSEVENTO_PK_COLUMN = "IDINPSEVENTO";

    /**
     * gg is held as Short, so it can only carry values from -32768 to 32767; the property
     * constants' names must match the switch labels below.
     */
    public static final NumericProperty<Short> GG = PropertyFactory.createNumeric("gg", Short.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final StringProperty<String> IDEVENTOCIG = PropertyFactory.createString("ideventocig", String.class);
    public static final StringProperty<String> IDINPSEVENTO = PropertyFactory.createString("idinpsevento", String.class);
    public static final StringProperty<String> IDTIPOINFOAGGEVENTO = PropertyFactory.createString("idtipoinfoaggevento", String.class);
    public static final StringProperty<String> INFOAGGEVENTO = PropertyFactory.createString("infoaggevento", String.class);
    public static final StringProperty<String> NUMAPPROVASOCRED = PropertyFactory.createString("numapprovasocred", String.class);
    public static final NumericProperty<BigDecimal> ORE = PropertyFactory.createNumeric("ore", BigDecimal.class);
    public static final EntityProperty<Giorno> TO_GIORNO = PropertyFactory.createEntity("toGiorno", Giorno.class);
    public static final EntityProperty<InpsEvento> TO_INPS_EVENTO = PropertyFactory.createEntity("toInpsEvento", InpsEvento.class);
    public static final EntityProperty<InpsTipoeventocig> TO_INPS_TIPO_EVENTO_CIG = PropertyFactory.createEntity("toInpsTipoEventoCig", InpsTipoeventocig.class);

    protected Short gg;
    protected Integer iddatoretributivo;
    protected String ideventocig;
    protected String idinpsevento;
    protected String idtipoinfoaggevento;
    protected String infoaggevento;
    protected String numapprovasocred;
    protected BigDecimal ore;

    /**
     * Relationship fields are Object because they may hold an unresolved fault until readProperty
     * resolves it to the target entity.
     */
    protected Object toGiorno;
    protected Object toInpsEvento;
    protected Object toInpsTipoEventoCig;

    public void setGg(Short gg) {
        // The current value is passed before it is overwritten so the context can record old and
        // new values for change tracking.
        beforePropertyWrite("gg", this.gg, gg);
        this.gg = gg;
    }

    public Short getGg() {
        // Lets Cayenne load a hollow object before the field is read; without it, an unloaded gg
        // would come back null.
        beforePropertyRead("gg");
        return this.gg;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdeventocig(String ideventocig) {
        beforePropertyWrite("ideventocig", this.ideventocig, ideventocig);
        this.ideventocig = ideventocig;
    }

    public String getIdeventocig() {
        beforePropertyRead("ideventocig");
        return this.ideventocig;
    }

    public void setIdinpsevento(String idinpsevento) {
        beforePropertyWrite("idinpsevento", this.idinpsevento, idinpsevento);
        this.idinpsevento = idinpsevento;
    }

    public String getIdinpsevento() {
        beforePropertyRead("idinpsevento");
        return this.idinpsevento;
    }

    public void setIdtipoinfoaggevento(String idtipoinfoaggevento) {
        beforePropertyWrite("idtipoinfoaggevento", this.idtipoinfoaggevento, idtipoinfoaggevento);
        this.idtipoinfoaggevento = idtipoinfoaggevento;
    }

    public String getIdtipoinfoaggevento() {
        beforePropertyRead("idtipoinfoaggevento");
        return this.idtipoinfoaggevento;
    }

    public void setInfoaggevento(String infoaggevento) {
        beforePropertyWrite("infoaggevento", this.infoaggevento, infoaggevento);
        this.infoaggevento = infoaggevento;
    }

    public String getInfoaggevento() {
        beforePropertyRead("infoaggevento");
        return this.infoaggevento;
    }

    public void setNumapprovasocred(String numapprovasocred) {
        beforePropertyWrite("numapprovasocred", this.numapprovasocred, numapprovasocred);
        this.numapprovasocred = numapprovasocred;
    }

    public String getNumapprovasocred() {
        beforePropertyRead("numapprovasocred");
        return this.numapprovasocred;
    }

    public void setOre(BigDecimal ore) {
        // Like the other setters, this stores the BigDecimal exactly as given; no rounding or
        // scale is applied here.
        beforePropertyWrite("ore", this.ore, ore);
        this.ore = ore;
    }

    public BigDecimal getOre() {
        beforePropertyRead("ore");
        return this.ore;
    }

    public void setToGiorno(Giorno toGiorno) {
        // The true flag also maintains the reverse relationship on the target; passing null
        // unlinks the current Giorno.
        setToOneTarget("toGiorno", toGiorno, true);
    }

    public Giorno getToGiorno() {
        // readProperty resolves a fault if needed; the result is null when no row is linked.
        return (Giorno)readProperty("toGiorno");
    }

    public void setToInpsEvento(InpsEvento toInpsEvento) {
        setToOneTarget("toInpsEvento", toInpsEvento, true);
    }

    public InpsEvento getToInpsEvento() {
        return (InpsEvento)readProperty("toInpsEvento");
    }

    public void setToInpsTipoEventoCig(InpsTipoeventocig toInpsTipoEventoCig) {
        setToOneTarget("toInpsTipoEventoCig", toInpsTipoEventoCig, true);
    }

    public InpsTipoeventocig getToInpsTipoEventoCig() {
        return (InpsTipoeventocig)readProperty("toInpsTipoEventoCig");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name explicitly, since switching on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Raw read with no hooks; names not listed here, for example ones not mapped in this
        // class, are delegated to the superclass.
        switch(propName) {
            case "gg":
                return this.gg;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "ideventocig":
                return this.ideventocig;
            case "idinpsevento":
                return this.idinpsevento;
            case "idtipoinfoaggevento":
                return this.idtipoinfoaggevento;
            case "infoaggevento":
                return this.infoaggevento;
            case "numapprovasocred":
                return this.numapprovasocred;
            case "ore":
                return this.ore;
            case "toGiorno":
                return this.toGiorno;
            case "toInpsEvento":
                return this.toInpsEvento;
            case "toInpsTipoEventoCig":
                return this.toInpsTipoEventoCig;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Casts enforce exact types. Writing Integer.valueOf(5) under "gg" throws
        // ClassCastException, because the field is Short even though both are numbers.
        // Relationship names accept any object, including faults.
        switch (propName) {
            case "gg":
                this.gg = (Short)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "ideventocig":
                this.ideventocig = (String)val;
                break;
            case "idinpsevento":
                this.idinpsevento = (String)val;
                break;
            case "idtipoinfoaggevento":
                this.idtipoinfoaggevento = (String)val;
                break;
            case "infoaggevento":
                this.infoaggevento = (String)val;
                break;
            case "numapprovasocred":
                this.numapprovasocred = (String)val;
                break;
            case "ore":
                this.ore = (BigDecimal)val;
                break;
            case "toGiorno":
                this.toGiorno = val;
                break;
            case "toInpsEvento":
                this.toInpsEvento = val;
                break;
            case "toInpsTipoEventoCig":
                this.toInpsTipoEventoCig = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);;
                break;
        }
    }

    /**
     * writeSerialized and readSerialized handle the persistence state and then call writeState and
     * readState for the fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state is written first and read first. The eleven field writes that
        // follow must match readState one for one: writing ore before numapprovasocred but reading
        // them in the old order would cast a BigDecimal to String and fail.
        super.writeState(out);
        out.writeObject(this.gg);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.ideventocig);
        out.writeObject(this.idinpsevento);
        out.writeObject(this.idtipoinfoaggevento);
        out.writeObject(this.infoaggevento);
        out.writeObject(this.numapprovasocred);
        out.writeObject(this.ore);
        out.writeObject(this.toGiorno);
        out.writeObject(this.toInpsEvento);
        out.writeObject(this.toInpsTipoEventoCig);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads back in exactly the order writeState wrote; the three relationship values are
        // restored uncast, as stored.
        super.readState(in);
        this.gg = (Short)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.ideventocig = (String)in.readObject();
        this.idinpsevento = (String)in.readObject();
        this.idtipoinfoaggevento = (String)in.readObject();
        this.infoaggevento = (String)in.readObject();
        this.numapprovasocred = (String)in.readObject();
        this.ore = (BigDecimal)in.readObject();
        this.toGiorno = in.readObject();
        this.toInpsEvento = in.readObject();
        this.toInpsTipoEventoCig = in.readObject();
    }

}
