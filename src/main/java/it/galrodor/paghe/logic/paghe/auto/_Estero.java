/*
 * Holds one persisted row as an Apache Cayenne data object: two BigDecimal values, an Integer, two
 * String codes and three to-one relationships. The typed getters and setters go through Cayenne's
 * hooks, so reads can load a hollow object and writes are recorded by the object context.
 * readPropertyDirectly and writePropertyDirectly give the framework raw access by property name,
 * with no hooks. The static property constants let queries use the same names. Java serialization
 * goes through writeSerialized and readSerialized, which call writeState and readState, and those
 * two must list the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.InpsEsterotipoimp;
import it.galrodor.paghe.logic.paghe.Tipocontribestero;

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
 * Abstract, so instances come from a concrete subclass; the persistence state itself (object id,
 * state, context) lives in BaseDataObject, and this layer adds the mapped fields on top.
 */
public abstract class _Estero extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The two *_PK_COLUMN constants hold database column names, not property names; together they
     * form the primary key, so a row is identified by the pair iddatoretributivo and
     * idtipocontribestero rather than by a single id.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    public static final String IDTIPOCONTRIBESTERO_PK_COLUMN = "IDTIPOCONTRIBESTERO";

    /**
     * Each property constant binds an attribute or relationship name to its Java type for typed
     * query expressions; its string must match the case labels in readPropertyDirectly and
     * writePropertyDirectly and the literals passed to the hooks, or lookups by name fall through
     * to the superclass.
     */
    public static final NumericProperty<BigDecimal> CONTRIBUTOESTERO = PropertyFactory.createNumeric("contributoestero", BigDecimal.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final StringProperty<String> IDESTEROTIPOIMP = PropertyFactory.createString("idesterotipoimp", String.class);
    public static final StringProperty<String> IDTIPOCONTRIBESTERO = PropertyFactory.createString("idtipocontribestero", String.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    public static final EntityProperty<Datoparticolare> TO_DATOPARTICOLARE = PropertyFactory.createEntity("toDatoparticolare", Datoparticolare.class);
    public static final EntityProperty<InpsEsterotipoimp> TO_INPS_ESTERO_TIPO_IMP = PropertyFactory.createEntity("toInpsEsteroTipoImp", InpsEsterotipoimp.class);
    public static final EntityProperty<Tipocontribestero> TO_TIPOCONTRIBESTERO = PropertyFactory.createEntity("toTipocontribestero", Tipocontribestero.class);

    protected BigDecimal contributoestero;
    protected Integer iddatoretributivo;
    protected String idesterotipoimp;
    protected String idtipocontribestero;
    protected BigDecimal imponibile;

    /**
     * Relationship fields are typed Object because, until first access, Cayenne may keep an
     * unresolved fault here instead of the target entity; the typed getters cast only after
     * readProperty has resolved it.
     */
    protected Object toDatoparticolare;
    protected Object toInpsEsteroTipoImp;
    protected Object toTipocontribestero;

    /**
     * beforePropertyWrite runs before the assignment so the context receives the old value
     * (this.contributoestero) alongside the new one for change tracking; assigning first would
     * report the new value as both old and new.
     */
    public void setContributoestero(BigDecimal contributoestero) {
        beforePropertyWrite("contributoestero", this.contributoestero, contributoestero);
        this.contributoestero = contributoestero;
    }

    public BigDecimal getContributoestero() {
        // beforePropertyRead gives Cayenne the chance to fetch a hollow object from the database
        // before the field is returned; skipping it could return null for data that exists but is
        // not loaded yet.
        beforePropertyRead("contributoestero");
        return this.contributoestero;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdesterotipoimp(String idesterotipoimp) {
        beforePropertyWrite("idesterotipoimp", this.idesterotipoimp, idesterotipoimp);
        this.idesterotipoimp = idesterotipoimp;
    }

    public String getIdesterotipoimp() {
        beforePropertyRead("idesterotipoimp");
        return this.idesterotipoimp;
    }

    public void setIdtipocontribestero(String idtipocontribestero) {
        beforePropertyWrite("idtipocontribestero", this.idtipocontribestero, idtipocontribestero);
        this.idtipocontribestero = idtipocontribestero;
    }

    public String getIdtipocontribestero() {
        beforePropertyRead("idtipocontribestero");
        return this.idtipocontribestero;
    }

    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    /**
     * The true flag makes setToOneTarget also update the reverse relationship on the target, so
     * both sides stay consistent; passing null unlinks the current target.
     */
    public void setToDatoparticolare(Datoparticolare toDatoparticolare) {
        setToOneTarget("toDatoparticolare", toDatoparticolare, true);
    }

    public Datoparticolare getToDatoparticolare() {
        // readProperty resolves any fault held in the field and returns the related object, or
        // null when nothing is linked.
        return (Datoparticolare)readProperty("toDatoparticolare");
    }

    public void setToInpsEsteroTipoImp(InpsEsterotipoimp toInpsEsteroTipoImp) {
        setToOneTarget("toInpsEsteroTipoImp", toInpsEsteroTipoImp, true);
    }

    public InpsEsterotipoimp getToInpsEsteroTipoImp() {
        return (InpsEsterotipoimp)readProperty("toInpsEsteroTipoImp");
    }

    public void setToTipocontribestero(Tipocontribestero toTipocontribestero) {
        setToOneTarget("toTipocontribestero", toTipocontribestero, true);
    }

    public Tipocontribestero getToTipocontribestero() {
        return (Tipocontribestero)readProperty("toTipocontribestero");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected explicitly, because switching on a null String would otherwise
        // throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Names not handled here are passed to the superclass, so it can still answer for
        // properties this class does not declare.
        switch(propName) {
            case "contributoestero":
                return this.contributoestero;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "idesterotipoimp":
                return this.idesterotipoimp;
            case "idtipocontribestero":
                return this.idtipocontribestero;
            case "imponibile":
                return this.imponibile;
            case "toDatoparticolare":
                return this.toDatoparticolare;
            case "toInpsEsteroTipoImp":
                return this.toInpsEsteroTipoImp;
            case "toTipocontribestero":
                return this.toTipocontribestero;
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
            case "contributoestero":
                // Each cast checks the runtime type, so writing an Integer under
                // "contributoestero" throws ClassCastException; the relationship cases accept any
                // object, including a fault.
                this.contributoestero = (BigDecimal)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "idesterotipoimp":
                this.idesterotipoimp = (String)val;
                break;
            case "idtipocontribestero":
                this.idtipocontribestero = (String)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "toDatoparticolare":
                this.toDatoparticolare = val;
                break;
            case "toInpsEsteroTipoImp":
                this.toInpsEsteroTipoImp = val;
                break;
            case "toTipocontribestero":
                this.toTipocontribestero = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);;
                break;
        }
    }

    /**
     * writeSerialized and readSerialized take care of the persistence state and delegate the field
     * data to writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state goes first, and readState reads it first. If imponibile were
        // written before iddatoretributivo but read after it, the Integer cast would receive a
        // BigDecimal and fail.
        super.writeState(out);
        out.writeObject(this.contributoestero);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.idesterotipoimp);
        out.writeObject(this.idtipocontribestero);
        out.writeObject(this.imponibile);
        out.writeObject(this.toDatoparticolare);
        out.writeObject(this.toInpsEsteroTipoImp);
        out.writeObject(this.toTipocontribestero);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.contributoestero = (BigDecimal)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.idesterotipoimp = (String)in.readObject();
        this.idtipocontribestero = (String)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.toDatoparticolare = in.readObject();
        this.toInpsEsteroTipoImp = in.readObject();
        this.toTipocontribestero = in.readObject();
    }

}
