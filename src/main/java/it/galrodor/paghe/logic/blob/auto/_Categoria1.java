/*
 * Represents one first-level category, with a description, its own Short id, a second-level
 * category id, a list of Documento and a link to Categoria2, in Cayenne's field-based data object
 * model. Values sit in protected fields: typed getters call beforePropertyRead so a hollow object
 * is loaded before a field is returned, and Cayenne itself reaches the fields by name through
 * readPropertyDirectly and writePropertyDirectly. The class is abstract and declares getters only,
 * so values are written through that by-name path. Java serialization goes through writeState and
 * readState, which must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.blob.auto;

import it.galrodor.paghe.logic.blob.Categoria2;
import it.galrodor.paghe.logic.blob.Documento;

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

public abstract class _Categoria1 extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    public static final String IDCATEGORIA1_PK_COLUMN = "IDCATEGORIA1";

    /**
     * Typed properties for building query expressions; each name must match a case in the switches
     * below.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDCATEGORIA1 = PropertyFactory.createNumeric("idcategoria1", Short.class);
    public static final NumericProperty<Short> IDCATEGORIA2 = PropertyFactory.createNumeric("idcategoria2", Short.class);
    public static final ListProperty<Documento> DOCUMENTO_ARRAY = PropertyFactory.createList("documentoArray", Documento.class);
    public static final EntityProperty<Categoria2> TO_CATEGORIA2 = PropertyFactory.createEntity("toCategoria2", Categoria2.class);

    protected String descrizione;
    protected Short idcategoria1;
    protected Short idcategoria2;

    /**
     * Relationship fields are typed Object because, until first read, they can hold a Cayenne
     * fault placeholder instead of the list or the Categoria2.
     */
    protected Object documentoArray;
    protected Object toCategoria2;

    public String getDescrizione() {
        // Loads the row first if the object is hollow; without it a fresh, unloaded object would
        // return null here.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdcategoria1() {
        beforePropertyRead("idcategoria1");
        return this.idcategoria1;
    }

    public Short getIdcategoria2() {
        beforePropertyRead("idcategoria2");
        return this.idcategoria2;
    }

    public List<Documento> getDocumentoArray() {
        // readProperty resolves any fault in documentoArray and returns the real list; the cast is
        // unchecked.
        return (List<Documento>)readProperty("documentoArray");
    }

    public Categoria2 getToCategoria2() {
        return (Categoria2)readProperty("toCategoria2");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // An explicit check turns a null name into IllegalArgumentException rather than the
        // NullPointerException a switch on null would throw.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcategoria1":
                return this.idcategoria1;
            case "idcategoria2":
                return this.idcategoria2;
            case "documentoArray":
                return this.documentoArray;
            case "toCategoria2":
                return this.toCategoria2;
            // Names not declared here go to the superclass.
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
            case "descrizione":
                // Casts fail with ClassCastException on a wrong type, for example an Integer
                // passed for idcategoria1, which must be a Short.
                this.descrizione = (String)val;
                break;
            case "idcategoria1":
                this.idcategoria1 = (Short)val;
                break;
            case "idcategoria2":
                this.idcategoria2 = (Short)val;
                break;
            // Relationship fields take any object, fault or resolved value alike.
            case "documentoArray":
                this.documentoArray = val;
                break;
            case "toCategoria2":
                this.toCategoria2 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; Cayenne's writeSerialized writes the base object state and reaches
     * writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state goes first, then the five fields in a fixed order that readState
        // must repeat exactly, since the stream carries no names: swapping idcategoria1 and
        // idcategoria2 on only one side would silently swap their values.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcategoria1);
        out.writeObject(this.idcategoria2);
        out.writeObject(this.documentoArray);
        out.writeObject(this.toCategoria2);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads the superclass state first and then the fields in exactly the order writeState
        // wrote them.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcategoria1 = (Short)in.readObject();
        this.idcategoria2 = (Short)in.readObject();
        this.documentoArray = in.readObject();
        this.toCategoria2 = in.readObject();
    }

}
