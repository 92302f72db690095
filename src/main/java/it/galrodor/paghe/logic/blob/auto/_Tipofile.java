/*
 * Persistent state for a file-type lookup entity: a short id, a description, a file extension and
 * the Documento rows that refer to it. Getters call beforePropertyRead, so an object loaded only
 * by id is filled before its fields are returned. There are no setters, so the fields change only
 * through writePropertyDirectly, which Cayenne uses when loading and which records no change. Java
 * serialization passes through writeSerialized and readSerialized to writeState and readState,
 * which handle four fields in one fixed order.
 */
package it.galrodor.paghe.logic.blob.auto;

import it.galrodor.paghe.logic.blob.Documento;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Tipofile extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

    public static final String IDTIPOFILE_PK_COLUMN = "IDTIPOFILE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * Each name such as estensione must equal its case label below; a mismatch makes access by
     * name fall through to BaseDataObject.
     */
    public static final StringProperty<String> ESTENSIONE = PropertyFactory.createString("estensione", String.class);
    public static final NumericProperty<Short> IDTIPOFILE = PropertyFactory.createNumeric("idtipofile", Short.class);
    public static final ListProperty<Documento> DOCUMENTO_ARRAY = PropertyFactory.createList("documentoArray", Documento.class);

    protected String descrizione;
    protected String estensione;
    protected Short idtipofile;

    /**
     * Object, not List, so it can hold the relationship before it is resolved.
     */
    protected Object documentoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getEstensione() {
        beforePropertyRead("estensione");
        return this.estensione;
    }

    public Short getIdtipofile() {
        beforePropertyRead("idtipofile");
        return this.idtipofile;
    }

    public List<Documento> getDocumentoArray() {
        // Resolves the to-many relationship on first use, which can run a query; later calls can
        // use what the field already holds.
        return (List<Documento>)readProperty("documentoArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null up front, since switching on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "estensione":
                return this.estensione;
            case "idtipofile":
                return this.idtipofile;
            case "documentoArray":
                return this.documentoArray;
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
                this.descrizione = (String)val;
                break;
            case "estensione":
                this.estensione = (String)val;
                break;
            case "idtipofile":
                // Direct assignment with no change tracking; a non-Short value throws
                // ClassCastException.
                this.idtipofile = (Short)val;
                break;
            case "documentoArray":
                this.documentoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // descrizione and estensione are both Strings, so swapping them here without doing the
        // same in readState would not fail but would quietly exchange the two values.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.estensione);
        out.writeObject(this.idtipofile);
        out.writeObject(this.documentoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.estensione = (String)in.readObject();
        this.idtipofile = (Short)in.readObject();
        this.documentoArray = in.readObject();
    }

}
