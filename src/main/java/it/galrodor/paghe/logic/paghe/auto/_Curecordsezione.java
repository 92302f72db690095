/*
 * Represents a persistent row keyed by year and section id, with a description and a to-many list
 * of Curecord rows, as an Apache Cayenne data object. There are getters but no typed setters:
 * field values are assigned through writePropertyDirectly, and the getters fault the object in
 * before reading. writeState and readState serialize the four fields in matching order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Curecord;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so only a concrete subclass can be instantiated and registered with a context.
 */
public abstract class _Curecordsezione extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Key column names. The same two names appear among the key constants of _Curecord.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";

    public static final String IDCUSEZIONE_PK_COLUMN = "IDCUSEZIONE";

    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDCUSEZIONE = PropertyFactory.createNumeric("idcusezione", Short.class);
    /**
     * List property for the to-many relationship. Its name must match the "cuRecordArray" case
     * labels below.
     */
    public static final ListProperty<Curecord> CU_RECORD_ARRAY = PropertyFactory.createList("cuRecordArray", Curecord.class);

    protected Integer anno;
    protected String descrizione;
    protected Short idcusezione;

    /**
     * Held as Object because the framework may keep a fault here until readProperty resolves the
     * list.
     */
    protected Object cuRecordArray;

    public Integer getAnno() {
        beforePropertyRead("anno");
        return anno;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return descrizione;
    }

    public Short getIdcusezione() {
        beforePropertyRead("idcusezione");
        return idcusezione;
    }

    /**
     * readProperty resolves a stored fault into the related list before the unchecked cast, so the
     * raw field is never returned.
     */
    public List<Curecord> getCuRecordArray() {
        return (List<Curecord>)readProperty("cuRecordArray");
    }

    /**
     * Raw read by property name, without faulting. A null name throws IllegalArgumentException,
     * and unlisted names go to the superclass.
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
            case "idcusezione":
                return this.idcusezione;
            case "cuRecordArray":
                return this.cuRecordArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw write without change tracking. Casts reject values of the wrong type, and null is
     * accepted for every property.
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
            case "idcusezione":
                this.idcusezione = (Short)val;
                break;
            case "cuRecordArray":
                this.cuRecordArray = val;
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
     * Base state first, then the fields in an order that readState must match.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcusezione);
        out.writeObject(this.cuRecordArray);
    }

    /**
     * Mirrors writeState field for field. Changing the order in only one of the two methods
     * corrupts deserialization.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idcusezione = (Short)in.readObject();
        this.cuRecordArray = in.readObject();
    }

}
