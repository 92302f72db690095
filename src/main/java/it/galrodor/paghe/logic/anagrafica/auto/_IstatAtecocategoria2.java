/*
 * Holds one persistent row keyed by two columns, at the top of a chain: a list of
 * IstatAtecocategoria1 rows refers to it through categoria1Array, and it has no outgoing single
 * relationship. Attribute getters call beforePropertyRead before returning a field, so an
 * unfetched object is loaded first. The list getter resolves through readProperty. Name-based
 * direct access and the serialization hooks cover the same four fields in one fixed order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.IstatAtecocategoria1;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _IstatAtecocategoria2 extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String ATECOVERSIONE2_PK_COLUMN = "ATECOVERSIONE2";
    public static final String IDCATEGORIA2_PK_COLUMN = "IDCATEGORIA2";

    /**
     * The descriptor strings must match the case labels below. A mismatched name would be handled
     * by the superclass instead of these fields.
     */
    public static final NumericProperty<Short> ATECOVERSIONE2 = PropertyFactory.createNumeric("atecoversione2", Short.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCATEGORIA2 = PropertyFactory.createString("idcategoria2", String.class);
    public static final ListProperty<IstatAtecocategoria1> CATEGORIA1ARRAY = PropertyFactory.createList("categoria1Array", IstatAtecocategoria1.class);

    protected Short atecoversione2;
    protected String descrizione;
    protected String idcategoria2;

    /**
     * This field is typed Object so the framework can store an unresolved placeholder;
     * getCategoria1Array casts only after readProperty resolves it.
     */
    protected Object categoria1Array;

    public Short getAtecoversione2() {
        beforePropertyRead("atecoversione2");
        return this.atecoversione2;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcategoria2() {
        beforePropertyRead("idcategoria2");
        return this.idcategoria2;
    }

    /**
     * This is the inverse side of _IstatAtecocategoria1.TO_CATEGORIA2, and the element cast is
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    public List<IstatAtecocategoria1> getCategoria1Array() {
        return (List<IstatAtecocategoria1>)readProperty("categoria1Array");
    }

    /**
     * A null name throws IllegalArgumentException, and names other than the four listed fall
     * through to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "atecoversione2":
                return this.atecoversione2;
            case "descrizione":
                return this.descrizione;
            case "idcategoria2":
                return this.idcategoria2;
            case "categoria1Array":
                return this.categoria1Array;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Values are cast on store, so passing an Integer for atecoversione2 throws
     * ClassCastException; null is accepted for every name.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "atecoversione2":
                this.atecoversione2 = (Short)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcategoria2":
                this.idcategoria2 = (String)val;
                break;
            case "categoria1Array":
                this.categoria1Array = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * These private methods are what Java serialization calls; they delegate to the base class,
     * which writes the fields via writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The four writes must match the four reads in readState in order, because the stream is read
     * back by position.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.atecoversione2);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcategoria2);
        out.writeObject(this.categoria1Array);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.atecoversione2 = (Short)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idcategoria2 = (String)in.readObject();
        this.categoria1Array = in.readObject();
    }

}
