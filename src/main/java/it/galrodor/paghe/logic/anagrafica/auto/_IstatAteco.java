/*
 * Holds one persistent row whose primary key spans the two columns named by the PK constants.
 * Attribute getters first call beforePropertyRead so the framework can load an object that is not
 * yet fetched, then return the field. Relationship getters instead go through readProperty, which
 * returns the resolved related list or object. readPropertyDirectly and writePropertyDirectly give
 * the framework name-based access to the same fields without those hooks, and writeState/readState
 * stream them in one fixed order for Java serialization.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.IstatAtecocategoria1;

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

public abstract class _IstatAteco extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String ATECOVERSIONE_PK_COLUMN = "ATECOVERSIONE";
    public static final String IDATECO_PK_COLUMN = "IDATECO";

    /**
     * Each descriptor names an attribute for building queries and expressions. Its string must
     * match the case labels in readPropertyDirectly and writePropertyDirectly, or lookups fall
     * through to the superclass.
     */
    public static final NumericProperty<Short> ATECOVERSIONE = PropertyFactory.createNumeric("atecoversione", Short.class);
    /**
     * atecoversione1 and idcategoria1 carry the same names as the two primary-key columns of
     * _IstatAtecocategoria1, the entity reached through TO_CATEGORIA1.
     */
    public static final NumericProperty<Short> ATECOVERSIONE1 = PropertyFactory.createNumeric("atecoversione1", Short.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDATECO = PropertyFactory.createString("idateco", String.class);
    public static final StringProperty<String> IDCATEGORIA1 = PropertyFactory.createString("idcategoria1", String.class);
    public static final ListProperty<Impresa> IMPRESA_ARRAY = PropertyFactory.createList("impresaArray", Impresa.class);
    public static final EntityProperty<IstatAtecocategoria1> TO_CATEGORIA1 = PropertyFactory.createEntity("toCategoria1", IstatAtecocategoria1.class);

    protected Short atecoversione;
    protected Short atecoversione1;
    protected String descrizione;
    protected String idateco;
    protected String idcategoria1;

    /**
     * These fields are typed Object because the framework may keep an unresolved placeholder here.
     * Only the getters cast, after readProperty has resolved the value.
     */
    protected Object impresaArray;
    protected Object toCategoria1;

    /**
     * Calling beforePropertyRead first matters: on an object that has not been fetched yet, the
     * bare field would still be null rather than the stored value.
     */
    public Short getAtecoversione() {
        beforePropertyRead("atecoversione");
        return this.atecoversione;
    }

    public Short getAtecoversione1() {
        beforePropertyRead("atecoversione1");
        return this.atecoversione1;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdateco() {
        beforePropertyRead("idateco");
        return this.idateco;
    }

    public String getIdcategoria1() {
        beforePropertyRead("idcategoria1");
        return this.idcategoria1;
    }

    /**
     * The cast is unchecked, so an element of the wrong type would fail only when that element is
     * used, not here.
     */
    @SuppressWarnings("unchecked")
    public List<Impresa> getImpresaArray() {
        return (List<Impresa>)readProperty("impresaArray");
    }

    public IstatAtecocategoria1 getToCategoria1() {
        return (IstatAtecocategoria1)readProperty("toCategoria1");
    }

    /**
     * A null name throws IllegalArgumentException, and any name not listed is passed to the
     * superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "atecoversione":
                return this.atecoversione;
            case "atecoversione1":
                return this.atecoversione1;
            case "descrizione":
                return this.descrizione;
            case "idateco":
                return this.idateco;
            case "idcategoria1":
                return this.idcategoria1;
            case "impresaArray":
                return this.impresaArray;
            case "toCategoria1":
                return this.toCategoria1;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores values with no read or change hooks. Attribute values are cast, so
     * writePropertyDirectly("atecoversione", Integer.valueOf(3)) throws ClassCastException,
     * because an Integer is not a Short; null passes every cast. Relationship cases store any
     * object uncast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "atecoversione":
                this.atecoversione = (Short)val;
                break;
            case "atecoversione1":
                this.atecoversione1 = (Short)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idateco":
                this.idateco = (String)val;
                break;
            case "idcategoria1":
                this.idcategoria1 = (String)val;
                break;
            case "impresaArray":
                this.impresaArray = val;
                break;
            case "toCategoria1":
                this.toCategoria1 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization calls these private hooks. They hand the stream to the base class, which
     * writes the fields through writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The seven writes must keep the order of the reads in readState, because the stream is read
     * back by position. A new field has to be added at the same place in both methods.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.atecoversione);
        out.writeObject(this.atecoversione1);
        out.writeObject(this.descrizione);
        out.writeObject(this.idateco);
        out.writeObject(this.idcategoria1);
        out.writeObject(this.impresaArray);
        out.writeObject(this.toCategoria1);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.atecoversione = (Short)in.readObject();
        this.atecoversione1 = (Short)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idateco = (String)in.readObject();
        this.idcategoria1 = (String)in.readObject();
        this.impresaArray = in.readObject();
        this.toCategoria1 = in.readObject();
    }

}
