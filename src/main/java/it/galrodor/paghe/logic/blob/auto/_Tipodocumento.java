/*
 * Persistent state for a document-type lookup entity: a short id, a description and the list of
 * Documento rows that refer to it. Only getters are offered, so application code reads these
 * values, while Cayenne sets the fields through writePropertyDirectly when rows load. Name-based
 * access and serialization follow the pattern of the other entity bases here: unknown names go to
 * the superclass, and writeState and readState must keep a matching order.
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

public abstract class _Tipodocumento extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

    /**
     * Name of the single primary-key column.
     */
    public static final String IDTIPODOCUMENTO_PK_COLUMN = "IDTIPODOCUMENTO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDTIPODOCUMENTO = PropertyFactory.createNumeric("idtipodocumento", Short.class);
    /**
     * To-many descriptor; its name string must match the documentoArray case labels below.
     */
    public static final ListProperty<Documento> DOCUMENTO_ARRAY = PropertyFactory.createList("documentoArray", Documento.class);

    protected String descrizione;
    protected Short idtipodocumento;

    /**
     * Typed Object because it may hold something other than a List until first accessed;
     * getDocumentoArray casts only after readProperty resolves it.
     */
    protected Object documentoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdtipodocumento() {
        beforePropertyRead("idtipodocumento");
        return this.idtipodocumento;
    }

    public List<Documento> getDocumentoArray() {
        // Unchecked cast: the element type is not verified, so a list with wrongly typed elements
        // would fail only when an element is used.
        return (List<Documento>)readProperty("documentoArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipodocumento":
                return this.idtipodocumento;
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
            case "idtipodocumento":
                // A cast, not a conversion: an Integer passed here throws ClassCastException
                // rather than becoming a Short.
                this.idtipodocumento = (Short)val;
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
        super.writeState(out);
        out.writeObject(this.descrizione);
        // The order must match readState exactly; swapping descrizione and idtipodocumento would
        // cast a String to Short on read and fail.
        out.writeObject(this.idtipodocumento);
        out.writeObject(this.documentoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipodocumento = (Short)in.readObject();
        this.documentoArray = in.readObject();
    }

}
