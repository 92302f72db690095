/*
 * Holds one persistent record that links a Denunciaaziendale to a Tipoinfostat and carries a Short
 * value num, as an abstract Cayenne data object for a subclass to extend. Attribute setters and
 * getters call the BaseDataObject write and read hooks before touching their field. Relationship
 * accessors go through Cayenne's to-one helpers. The direct-access overrides and the
 * writeState/readState pair give Cayenne and Java serialization raw access to the same five
 * fields, and they must keep those fields listed consistently.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Tipoinfostat;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DaInfostat extends BaseDataObject {

    /**
     * Instances are serialized through writeState and readState, so stream compatibility depends
     * on those two methods keeping the same field order, not only on this value.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Names of the two key columns; a row is identified by both values together.
     */
    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";
    public static final String IDTIPOINFOSTAT_PK_COLUMN = "IDTIPOINFOSTAT";

    /**
     * Typed property descriptors for building query expressions and orderings on this entity, e.g.
     * NUM.eq((short) 3); each string name must match the key used in the switch statements below.
     */
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final StringProperty<String> IDTIPOINFOSTAT = PropertyFactory.createString("idtipoinfostat", String.class);
    public static final NumericProperty<Short> NUM = PropertyFactory.createNumeric("num", Short.class);
    public static final EntityProperty<Denunciaaziendale> TO_DENUNCIA_AZIENDALE = PropertyFactory.createEntity("toDenunciaAziendale", Denunciaaziendale.class);
    public static final EntityProperty<Tipoinfostat> TO_TIPO_INFO_STAT = PropertyFactory.createEntity("toTipoInfoStat", Tipoinfostat.class);

    protected Integer iddenunciaaziendale;
    protected String idtipoinfostat;
    protected Short num;

    /**
     * Relationship fields are typed Object because they can hold an unresolved placeholder instead
     * of the target; the typed getters go through readProperty, which resolves it before the cast.
     */
    protected Object toDenunciaAziendale;
    protected Object toTipoInfoStat;

    public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
		// The hook is given the old and new value before the field is assigned, so the owning
		// context can record the change; assigning first would lose the old value.
		beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
        this.iddenunciaaziendale = iddenunciaaziendale;
    }

    public Integer getIddenunciaaziendale() {
        // Lets Cayenne load this object's field values if it is still only a placeholder, so the
        // value returned is not a stale null.
        beforePropertyRead("iddenunciaaziendale");
        return this.iddenunciaaziendale;
    }

    public void setIdtipoinfostat(String idtipoinfostat) {
		beforePropertyWrite("idtipoinfostat", this.idtipoinfostat, idtipoinfostat);
        this.idtipoinfostat = idtipoinfostat;
    }

    public String getIdtipoinfostat() {
        beforePropertyRead("idtipoinfostat");
        return this.idtipoinfostat;
    }

    public void setNum(Short num) {
		beforePropertyWrite("num", this.num, num);
        this.num = num;
    }

    public Short getNum() {
        beforePropertyRead("num");
        return this.num;
    }

    /**
     * The true flag also updates the reverse relationship on the Denunciaaziendale side; passing
     * null clears the link.
     */
    public void setToDenunciaAziendale(Denunciaaziendale toDenunciaAziendale) {
        setToOneTarget("toDenunciaAziendale", toDenunciaAziendale, true);
    }

    public Denunciaaziendale getToDenunciaAziendale() {
        return (Denunciaaziendale)readProperty("toDenunciaAziendale");
    }
    public void setToTipoInfoStat(Tipoinfostat toTipoInfoStat) {
        setToOneTarget("toTipoInfoStat", toTipoInfoStat, true);
    }

    public Tipoinfostat getToTipoInfoStat() {
        return (Tipoinfostat)readProperty("toTipoInfoStat");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "idtipoinfostat":
                return this.idtipoinfostat;
            case "num":
                return this.num;
            case "toDenunciaAziendale":
                return this.toDenunciaAziendale;
            case "toTipoInfoStat":
                return this.toTipoInfoStat;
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
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "idtipoinfostat":
                this.idtipoinfostat = (String)val;
                break;
            case "num":
                this.num = (Short)val;
                break;
            case "toDenunciaAziendale":
                this.toDenunciaAziendale = val;
                break;
            case "toTipoInfoStat":
                this.toTipoInfoStat = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks that delegate to BaseDataObject's serialization helpers; the
     * per-field work is in writeState and readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the five fields in a fixed order that readState must
        // mirror exactly.
        super.writeState(out);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.idtipoinfostat);
        out.writeObject(this.num);
        out.writeObject(this.toDenunciaAziendale);
        out.writeObject(this.toTipoInfoStat);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads in the order writeState wrote; a swapped line would cast the wrong value, e.g. the
        // String idtipoinfostat into Integer, and fail with ClassCastException.
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.idtipoinfostat = (String)in.readObject();
        this.num = (Short)in.readObject();
        this.toDenunciaAziendale = in.readObject();
        this.toTipoInfoStat = in.readObject();
    }

}
