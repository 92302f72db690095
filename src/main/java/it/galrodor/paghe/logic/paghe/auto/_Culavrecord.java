/*
 * Holds one persistent row, keyed by seven columns, with a text value and two to-one links, as an
 * Apache Cayenne data object that a concrete subclass extends. The typed getters and setters go
 * through Cayenne's beforePropertyRead and beforePropertyWrite hooks, so a hollow object is
 * faulted in before a read and the owning context sees each change. readPropertyDirectly and
 * writePropertyDirectly give the framework raw field access by property name, without those hooks.
 * Java serialization is handed to the base class, and writeState and readState must handle the
 * fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Curecord;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so only a concrete subclass can be instantiated and registered with a context.
 */
public abstract class _Culavrecord extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Database column names of the compound primary key. These are DB-side names and can differ in
     * case from the property names below, for example IDIMPRESA against IdImpresa.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";

    public static final String ANNOCURECORD_PK_COLUMN = "ANNOCURECORD";

    public static final String IDCUGRUPPO_PK_COLUMN = "IDCUGRUPPO";

    public static final String IDCURECORD_PK_COLUMN = "IDCURECORD";

    public static final String IDCUSEZIONE_PK_COLUMN = "IDCUSEZIONE";

    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

    /**
     * Typed property descriptors for building query expressions and orderings. Each string must
     * match a case label in readPropertyDirectly and writePropertyDirectly, or lookups fall
     * through to the superclass.
     */
    public static final NumericProperty<Integer> ID_IMPRESA = PropertyFactory.createNumeric("IdImpresa", Integer.class);
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<Integer> ANNOCURECORD = PropertyFactory.createNumeric("annocurecord", Integer.class);
    public static final NumericProperty<Integer> IDCUGRUPPO = PropertyFactory.createNumeric("idcugruppo", Integer.class);
    /**
     * idcurecord and idcusezione are Short while the other key parts are Integer. A value given to
     * writePropertyDirectly for them must be a Short, or the cast there throws ClassCastException.
     */
    public static final NumericProperty<Short> IDCURECORD = PropertyFactory.createNumeric("idcurecord", Short.class);
    public static final NumericProperty<Short> IDCUSEZIONE = PropertyFactory.createNumeric("idcusezione", Short.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final StringProperty<String> VALORE = PropertyFactory.createString("valore", String.class);
    public static final EntityProperty<Culavoratore> TO_CU_LAVORATORE = PropertyFactory.createEntity("toCuLavoratore", Culavoratore.class);
    public static final EntityProperty<Curecord> TO_CU_RECORD = PropertyFactory.createEntity("toCuRecord", Curecord.class);

    /**
     * Raw attribute storage. The getters fault the object in before returning these fields, while
     * the direct accessors below read and write them untouched.
     */
    protected Integer IdImpresa;
    protected Integer anno;
    protected Integer annocurecord;
    protected Integer idcugruppo;
    protected Short idcurecord;
    protected Short idcusezione;
    protected Integer idlavoratore;
    protected String valore;

    /**
     * Declared as Object rather than the target types because the framework may store a fault
     * placeholder here until readProperty first resolves the relationship.
     */
    protected Object toCuLavoratore;
    protected Object toCuRecord;

    /**
     * The old and new values are passed to beforePropertyWrite before assignment, so the context
     * can record the change; assigning first would report the new value as the old one.
     */
    public void setIdImpresa(Integer IdImpresa) {
        beforePropertyWrite("IdImpresa", this.IdImpresa, IdImpresa);
        this.IdImpresa = IdImpresa;
    }

    /**
     * beforePropertyRead resolves a hollow object from the database before the field is returned,
     * so a not-yet-loaded object does not yield a stale null.
     */
    public Integer getIdImpresa() {
        beforePropertyRead("IdImpresa");
        return IdImpresa;
    }

    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        beforePropertyRead("anno");
        return anno;
    }

    public void setAnnocurecord(Integer annocurecord) {
        beforePropertyWrite("annocurecord", this.annocurecord, annocurecord);
        this.annocurecord = annocurecord;
    }

    public Integer getAnnocurecord() {
        beforePropertyRead("annocurecord");
        return annocurecord;
    }

    public void setIdcugruppo(Integer idcugruppo) {
        beforePropertyWrite("idcugruppo", this.idcugruppo, idcugruppo);
        this.idcugruppo = idcugruppo;
    }

    public Integer getIdcugruppo() {
        beforePropertyRead("idcugruppo");
        return idcugruppo;
    }

    public void setIdcurecord(Short idcurecord) {
        beforePropertyWrite("idcurecord", this.idcurecord, idcurecord);
        this.idcurecord = idcurecord;
    }

    public Short getIdcurecord() {
        beforePropertyRead("idcurecord");
        return idcurecord;
    }

    public void setIdcusezione(Short idcusezione) {
        beforePropertyWrite("idcusezione", this.idcusezione, idcusezione);
        this.idcusezione = idcusezione;
    }

    public Short getIdcusezione() {
        beforePropertyRead("idcusezione");
        return idcusezione;
    }

    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return idlavoratore;
    }

    public void setValore(String valore) {
        beforePropertyWrite("valore", this.valore, valore);
        this.valore = valore;
    }

    public String getValore() {
        beforePropertyRead("valore");
        return valore;
    }

    /**
     * Passing true tells the framework to update the reverse side of the relationship on the
     * target as well, so both ends stay consistent in memory.
     */
    public void setToCuLavoratore(Culavoratore toCuLavoratore) {
        setToOneTarget("toCuLavoratore", toCuLavoratore, true);
    }

    /**
     * readProperty turns a fault stored in the field into the related object, which is why this
     * getter does not return the field directly.
     */
    public Culavoratore getToCuLavoratore() {
        return (Culavoratore)readProperty("toCuLavoratore");
    }

    public void setToCuRecord(Curecord toCuRecord) {
        setToOneTarget("toCuRecord", toCuRecord, true);
    }

    public Curecord getToCuRecord() {
        return (Curecord)readProperty("toCuRecord");
    }

    /**
     * Returns the raw field for a property name, with no faulting or change tracking. Names not
     * listed, including misspellings, go to the superclass. A null name throws
     * IllegalArgumentException here, where a switch on null would throw NullPointerException.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "IdImpresa":
                return this.IdImpresa;
            case "anno":
                return this.anno;
            case "annocurecord":
                return this.annocurecord;
            case "idcugruppo":
                return this.idcugruppo;
            case "idcurecord":
                return this.idcurecord;
            case "idcusezione":
                return this.idcusezione;
            case "idlavoratore":
                return this.idlavoratore;
            case "valore":
                return this.valore;
            case "toCuLavoratore":
                return this.toCuLavoratore;
            case "toCuRecord":
                return this.toCuRecord;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns a raw value without notifying the context. Each case casts to the field's type: an
     * Integer passed for "idcurecord" throws ClassCastException, while null is accepted for every
     * property.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "IdImpresa":
                this.IdImpresa = (Integer)val;
                break;
            case "anno":
                this.anno = (Integer)val;
                break;
            case "annocurecord":
                this.annocurecord = (Integer)val;
                break;
            case "idcugruppo":
                this.idcugruppo = (Integer)val;
                break;
            case "idcurecord":
                this.idcurecord = (Short)val;
                break;
            case "idcusezione":
                this.idcusezione = (Short)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "valore":
                this.valore = (String)val;
                break;
            case "toCuLavoratore":
                this.toCuLavoratore = val;
                break;
            case "toCuRecord":
                this.toCuRecord = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java calls these private hooks during serialization, and they hand the work to the base
     * class's serialization routines.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * Writes the base state first, then each field in a fixed order. readState must read the same
     * fields in the same order and types, so adding a field means changing both methods together.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.IdImpresa);
        out.writeObject(this.anno);
        out.writeObject(this.annocurecord);
        out.writeObject(this.idcugruppo);
        out.writeObject(this.idcurecord);
        out.writeObject(this.idcusezione);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.valore);
        out.writeObject(this.toCuLavoratore);
        out.writeObject(this.toCuRecord);
    }

    /**
     * Reverses writeState: base state first, then the fields in the same order. A stream written
     * with a different field order fails on these casts with ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.IdImpresa = (Integer)in.readObject();
        this.anno = (Integer)in.readObject();
        this.annocurecord = (Integer)in.readObject();
        this.idcugruppo = (Integer)in.readObject();
        this.idcurecord = (Short)in.readObject();
        this.idcusezione = (Short)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.valore = (String)in.readObject();
        this.toCuLavoratore = in.readObject();
        this.toCuRecord = in.readObject();
    }

}
