/*
 * Represents a persistent row keyed by three columns, with a description, a to-many list of linked
 * rows and a to-one link to a section row, as an Apache Cayenne data object. There are getters but
 * no typed setters, so field values can only be assigned through writePropertyDirectly. The
 * attribute getters fault the object in with beforePropertyRead, and the relationship getters
 * resolve through readProperty. writeState and readState serialize the fields in one shared order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecordsezione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so only a concrete subclass can be instantiated and registered with a context.
 */
public abstract class _Curecord extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Key column names. IDCURECORD, IDCUSEZIONE and ANNO also appear among the key constants of
     * _Culavrecord.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";

    public static final String IDCURECORD_PK_COLUMN = "IDCURECORD";

    public static final String IDCUSEZIONE_PK_COLUMN = "IDCUSEZIONE";

    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDCURECORD = PropertyFactory.createNumeric("idcurecord", Short.class);
    public static final NumericProperty<Short> IDCUSEZIONE = PropertyFactory.createNumeric("idcusezione", Short.class);
    /**
     * Descriptors usable in query expressions. The names must match the case labels in the direct
     * accessors below, or lookups reach the superclass.
     */
    public static final ListProperty<Culavrecord> CU_LAV_RECORD_ARRAY = PropertyFactory.createList("cuLavRecordArray", Culavrecord.class);
    public static final EntityProperty<Curecordsezione> TO_CU_RECORD_SEZIONE = PropertyFactory.createEntity("toCuRecordSezione", Curecordsezione.class);

    protected Integer anno;
    protected String descrizione;
    protected Short idcurecord;
    protected Short idcusezione;

    /**
     * Held as Object because the framework may keep a fault here until readProperty turns it into
     * the related list or object.
     */
    protected Object cuLavRecordArray;
    protected Object toCuRecordSezione;

    public Integer getAnno() {
        beforePropertyRead("anno");
        return anno;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return descrizione;
    }

    public Short getIdcurecord() {
        beforePropertyRead("idcurecord");
        return idcurecord;
    }

    public Short getIdcusezione() {
        beforePropertyRead("idcusezione");
        return idcusezione;
    }

    /**
     * The unchecked cast applies to whatever readProperty resolves. The field itself is not
     * returned, because it may still hold an unresolved fault.
     */
    public List<Culavrecord> getCuLavRecordArray() {
        return (List<Culavrecord>)readProperty("cuLavRecordArray");
    }

    public Curecordsezione getToCuRecordSezione() {
        return (Curecordsezione)readProperty("toCuRecordSezione");
    }

    /**
     * Returns raw field values by name, with no faulting. A null name throws
     * IllegalArgumentException, and unknown names go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "descrizione":
                return this.descrizione;
            case "idcurecord":
                return this.idcurecord;
            case "idcusezione":
                return this.idcusezione;
            case "cuLavRecordArray":
                return this.cuLavRecordArray;
            case "toCuRecordSezione":
                return this.toCuRecordSezione;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * The only way to assign these fields. The casts reject values of the wrong type with
     * ClassCastException, and null passes for every property.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                this.anno = (Integer)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcurecord":
                this.idcurecord = (Short)val;
                break;
            case "idcusezione":
                this.idcusezione = (Short)val;
                break;
            case "cuLavRecordArray":
                this.cuLavRecordArray = val;
                break;
            case "toCuRecordSezione":
                this.toCuRecordSezione = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks that hand the work to the base class's routines.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * Base state first, then the fields in a fixed order that readState must mirror exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcurecord);
        out.writeObject(this.idcusezione);
        out.writeObject(this.cuLavRecordArray);
        out.writeObject(this.toCuRecordSezione);
    }

    /**
     * Reads in the same order as writeState. Reordering either method breaks deserialization of
     * data written by the other.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idcurecord = (Short)in.readObject();
        this.idcusezione = (Short)in.readObject();
        this.cuLavRecordArray = in.readObject();
        this.toCuRecordSezione = in.readObject();
    }

}
