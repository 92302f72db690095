/*
 * Holds one persistent row keyed by two columns. It sits between two other entities: it points up
 * to one IstatAtecocategoria2 through toCategoria2, and a list of IstatAteco rows refers back to
 * it through atecoArray. Attribute getters call beforePropertyRead before returning a field, so an
 * unfetched object gets loaded first; relationship getters resolve through readProperty. The
 * framework reaches the same fields by name through readPropertyDirectly/writePropertyDirectly,
 * and serialization streams them through writeState/readState in one shared order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.IstatAteco;
import it.galrodor.paghe.logic.anagrafica.IstatAtecocategoria2;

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

public abstract class _IstatAtecocategoria1 extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * These two column names match the ones that _IstatAteco mirrors in its atecoversione1 and
     * idcategoria1 attributes.
     */
    public static final String ATECOVERSIONE1_PK_COLUMN = "ATECOVERSIONE1";
    public static final String IDCATEGORIA1_PK_COLUMN = "IDCATEGORIA1";

    public static final NumericProperty<Short> ATECOVERSIONE1 = PropertyFactory.createNumeric("atecoversione1", Short.class);
    /**
     * atecoversione2 and idcategoria2 have the same names as the two primary-key columns of
     * _IstatAtecocategoria2, the entity behind TO_CATEGORIA2.
     */
    public static final NumericProperty<Short> ATECOVERSIONE2 = PropertyFactory.createNumeric("atecoversione2", Short.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCATEGORIA1 = PropertyFactory.createString("idcategoria1", String.class);
    public static final StringProperty<String> IDCATEGORIA2 = PropertyFactory.createString("idcategoria2", String.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    /**
     * This is the inverse side of _IstatAteco.TO_CATEGORIA1: its elements are IstatAteco rows, and
     * it is read only through readProperty.
     */
    public static final ListProperty<IstatAteco> ATECO_ARRAY = PropertyFactory.createList("atecoArray", IstatAteco.class);
    public static final EntityProperty<IstatAtecocategoria2> TO_CATEGORIA2 = PropertyFactory.createEntity("toCategoria2", IstatAtecocategoria2.class);

    protected Short atecoversione1;
    protected Short atecoversione2;
    protected String descrizione;
    protected String idcategoria1;
    protected String idcategoria2;
    protected String note;

    /**
     * Both relationship fields are Object so they can hold whatever the framework stores before
     * resolution. Their getters cast only after readProperty.
     */
    protected Object atecoArray;
    protected Object toCategoria2;

    /**
     * beforePropertyRead runs before the field is returned, so the value reflects the stored row
     * even when the object was still unfetched.
     */
    public Short getAtecoversione1() {
        beforePropertyRead("atecoversione1");
        return this.atecoversione1;
    }

    public Short getAtecoversione2() {
        beforePropertyRead("atecoversione2");
        return this.atecoversione2;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcategoria1() {
        beforePropertyRead("idcategoria1");
        return this.idcategoria1;
    }

    public String getIdcategoria2() {
        beforePropertyRead("idcategoria2");
        return this.idcategoria2;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    /**
     * The list comes back untyped from readProperty. The unchecked cast means a wrong element type
     * surfaces only on element access.
     */
    @SuppressWarnings("unchecked")
    public List<IstatAteco> getAtecoArray() {
        return (List<IstatAteco>)readProperty("atecoArray");
    }

    public IstatAtecocategoria2 getToCategoria2() {
        return (IstatAtecocategoria2)readProperty("toCategoria2");
    }

    /**
     * Gives framework access to the raw field by name. A null name is rejected with
     * IllegalArgumentException, and unknown names go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "atecoversione1":
                return this.atecoversione1;
            case "atecoversione2":
                return this.atecoversione2;
            case "descrizione":
                return this.descrizione;
            case "idcategoria1":
                return this.idcategoria1;
            case "idcategoria2":
                return this.idcategoria2;
            case "note":
                return this.note;
            case "atecoArray":
                return this.atecoArray;
            case "toCategoria2":
                return this.toCategoria2;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes without hooks. writePropertyDirectly("atecoversione2", (short) 2) autoboxes to Short
     * and is stored, while writePropertyDirectly("note", 5) throws ClassCastException because an
     * Integer is not a String.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "atecoversione1":
                this.atecoversione1 = (Short)val;
                break;
            case "atecoversione2":
                this.atecoversione2 = (Short)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcategoria1":
                this.idcategoria1 = (String)val;
                break;
            case "idcategoria2":
                this.idcategoria2 = (String)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "atecoArray":
                this.atecoArray = val;
                break;
            case "toCategoria2":
                this.toCategoria2 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization enters through these private methods, which delegate to the base class;
     * the field data itself comes from writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * These eight writes and the eight reads in readState must stay in the same order and count,
     * since the stream is positional. A mismatch would cast the wrong value and fail.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.atecoversione1);
        out.writeObject(this.atecoversione2);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcategoria1);
        out.writeObject(this.idcategoria2);
        out.writeObject(this.note);
        out.writeObject(this.atecoArray);
        out.writeObject(this.toCategoria2);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.atecoversione1 = (Short)in.readObject();
        this.atecoversione2 = (Short)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idcategoria1 = (String)in.readObject();
        this.idcategoria2 = (String)in.readObject();
        this.note = (String)in.readObject();
        this.atecoArray = in.readObject();
        this.toCategoria2 = in.readObject();
    }

}
