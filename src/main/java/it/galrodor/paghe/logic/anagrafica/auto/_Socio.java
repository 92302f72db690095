/*
 * Maps one row of a table keyed by the pair IDANAGRAFICA and IDIMPRESA to a Cayenne persistent
 * object with six column values and three to-one links, to Impresa, Personafisica and Tiposocio.
 * Setters report old and new values through beforePropertyWrite so the ObjectContext can track the
 * change, getters fault the object in through beforePropertyRead, and link setters go through
 * setToOneTarget so the other side is updated too. Cayenne reads and writes raw fields by name
 * through readPropertyDirectly and writePropertyDirectly, and serialization streams the same nine
 * fields in a fixed order through writeState and readState.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Tiposocio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Socio extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * The primary key spans two columns, so an object is identified only when both values are
     * known.
     */
    public static final String IDANAGRAFICA_PK_COLUMN = "IDANAGRAFICA";
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    /**
     * Property constants for query expressions; each string must stay equal to a case label in the
     * two direct-access switches, or that name would fall through to BaseDataObject.
     */
    public static final DateProperty<Date> ENTRATADATA = PropertyFactory.createDate("entratadata", Date.class);
    public static final NumericProperty<Integer> IDANAGRAFICA = PropertyFactory.createNumeric("idanagrafica", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Short> IDTIPOSOCIO = PropertyFactory.createNumeric("idtiposocio", Short.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final DateProperty<Date> USCITADATA = PropertyFactory.createDate("uscitadata", Date.class);
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);
    public static final EntityProperty<Personafisica> TO_PERSONAFISICA = PropertyFactory.createEntity("toPersonafisica", Personafisica.class);
    public static final EntityProperty<Tiposocio> TO_TIPOSOCIO = PropertyFactory.createEntity("toTiposocio", Tiposocio.class);

    protected Date entratadata;
    /**
     * Holds one part of the two-column key as a plain attribute, written with the same change
     * tracking as the other fields.
     */
    protected Integer idanagrafica;
    protected Integer idimpresa;
    protected Short idtiposocio;
    protected String note;
    protected Date uscitadata;

    /**
     * Declared as Object because each may hold an unresolved fault until first read through
     * readProperty.
     */
    protected Object toImpresa;
    protected Object toPersonafisica;
    protected Object toTiposocio;

    /**
     * beforePropertyWrite receives the old value before the field is overwritten; swapping the two
     * lines would report the new value as the old one.
     */
    public void setEntratadata(Date entratadata) {
        beforePropertyWrite("entratadata", this.entratadata, entratadata);
        this.entratadata = entratadata;
    }

    public Date getEntratadata() {
        beforePropertyRead("entratadata");
        return this.entratadata;
    }

    public void setIdanagrafica(Integer idanagrafica) {
        beforePropertyWrite("idanagrafica", this.idanagrafica, idanagrafica);
        this.idanagrafica = idanagrafica;
    }

    public Integer getIdanagrafica() {
        beforePropertyRead("idanagrafica");
        return this.idanagrafica;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdtiposocio(Short idtiposocio) {
        beforePropertyWrite("idtiposocio", this.idtiposocio, idtiposocio);
        this.idtiposocio = idtiposocio;
    }

    public Short getIdtiposocio() {
        beforePropertyRead("idtiposocio");
        return this.idtiposocio;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setUscitadata(Date uscitadata) {
        beforePropertyWrite("uscitadata", this.uscitadata, uscitadata);
        this.uscitadata = uscitadata;
    }

    public Date getUscitadata() {
        beforePropertyRead("uscitadata");
        return this.uscitadata;
    }

    /**
     * The final true makes Cayenne also update the reverse relationship on the Impresa side, and
     * passing null clears the link.
     */
    public void setToImpresa(Impresa toImpresa) {
        setToOneTarget("toImpresa", toImpresa, true);
    }

    /**
     * readProperty resolves the fault if needed and returns null when no Impresa is linked.
     */
    public Impresa getToImpresa_2() {
        return (Impresa)readProperty("toImpresa");
    }


    public void setToPersonafisica(Personafisica toPersonafisica) {
        setToOneTarget("toPersonafisica", toPersonafisica, true);
    }

    public Personafisica getToPersonafisica_2() {
        return (Personafisica)readProperty("toPersonafisica");
    }


    public void setToTiposocio(Tiposocio toTiposocio) {
        setToOneTarget("toTiposocio", toTiposocio, true);
    }

    /**
     * Same lookup as the other to-one getters: the fault is resolved on the first call, then the
     * linked object is returned.
     */
    public Tiposocio getToTiposocio() {
        return (Tiposocio)readProperty("toTiposocio");
    }


    /**
     * Field access by name with no faulting or change events; a null name throws
     * IllegalArgumentException, and any name not listed, such as a misspelled one, goes to
     * BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "entratadata":
                return this.entratadata;
            case "idanagrafica":
                return this.idanagrafica;
            case "idimpresa":
                return this.idimpresa;
            case "idtiposocio":
                return this.idtiposocio;
            case "note":
                return this.note;
            case "uscitadata":
                return this.uscitadata;
            case "toImpresa":
                return this.toImpresa;
            case "toPersonafisica":
                return this.toPersonafisica;
            case "toTiposocio":
                return this.toTiposocio;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Used by Cayenne to fill or update fields without change tracking. Attribute cases cast to
     * the field type, so writing a Short to "idimpresa" throws ClassCastException, while
     * relationship cases store val unchecked because it may be a fault.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "entratadata":
                this.entratadata = (Date)val;
                break;
            case "idanagrafica":
                this.idanagrafica = (Integer)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idtiposocio":
                this.idtiposocio = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "uscitadata":
                this.uscitadata = (Date)val;
                break;
            case "toImpresa":
                this.toImpresa = val;
                break;
            case "toPersonafisica":
                this.toPersonafisica = val;
                break;
            case "toTiposocio":
                this.toTiposocio = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Serialization entry points, delegating to writeSerialized and readSerialized, which lead on
     * to writeState and readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes super state, then the six attributes and the three relationship fields; readState
     * relies on the same order, so adding a field means adding it at the same place in both
     * methods.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.entratadata);
        out.writeObject(this.idanagrafica);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idtiposocio);
        out.writeObject(this.note);
        out.writeObject(this.uscitadata);
        out.writeObject(this.toImpresa);
        out.writeObject(this.toPersonafisica);
        out.writeObject(this.toTiposocio);
    }

    /**
     * Reads back in writeState's order; each cast matches the type written there, so a stream in
     * any other field order would fail with ClassCastException or assign values to the wrong
     * fields.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.entratadata = (Date)in.readObject();
        this.idanagrafica = (Integer)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idtiposocio = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.uscitadata = (Date)in.readObject();
        this.toImpresa = in.readObject();
        this.toPersonafisica = in.readObject();
        this.toTiposocio = in.readObject();
    }

}
