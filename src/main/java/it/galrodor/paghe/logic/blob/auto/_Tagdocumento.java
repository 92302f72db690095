/*
 * Persistent state for a Cayenne entity that links a Documento to a Tipotag, with a three-column
 * key (document, revision, tag) and a text tag value. Typed getters and setters go through
 * BaseDataObject hooks, so a read first fills an object loaded only by id and a write is recorded
 * with the object's context. readPropertyDirectly and writePropertyDirectly give Cayenne raw
 * access to the fields by property name. Serialization runs from writeObject to writeSerialized
 * and from there to writeState, and readObject follows the same path through readState, so both
 * must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.blob.auto;

import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.blob.Tipotag;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Tagdocumento extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

    /**
     * Names of the three primary-key columns, which together form the key of one row.
     */
    public static final String IDDOCUMENTO_PK_COLUMN = "IDDOCUMENTO";
    public static final String IDREVISIONE_PK_COLUMN = "IDREVISIONE";
    public static final String IDTAG_PK_COLUMN = "IDTAG";

    /**
     * Property descriptors used to build query expressions; each name string must match a case
     * label in readPropertyDirectly and writePropertyDirectly, or access by name falls through to
     * the superclass.
     */
    public static final NumericProperty<Integer> IDDOCUMENTO = PropertyFactory.createNumeric("iddocumento", Integer.class);
    
    public static final NumericProperty<Short> IDREVISIONE = PropertyFactory.createNumeric("idrevisione", Short.class);
    
    public static final NumericProperty<Short> IDTAG = PropertyFactory.createNumeric("idtag", Short.class);
    
    public static final StringProperty<String> TAG = PropertyFactory.createString("tag", String.class);
    
    public static final EntityProperty<Documento> TO_DOCUMENTO = PropertyFactory.createEntity("toDocumento", Documento.class);
    public static final EntityProperty<Tipotag> TO_TIPOTAG = PropertyFactory.createEntity("toTipotag", Tipotag.class);

    protected Integer iddocumento;
    protected Short idrevisione;
    protected Short idtag;
    protected String tag;

    /**
     * Declared Object rather than the target type, so the field can hold a value that is not yet a
     * loaded Documento or Tipotag; the typed getters cast only what readProperty returns.
     */
    protected Object toDocumento;
    protected Object toTipotag;

    public void setIddocumento(Integer iddocumento) {
        // The old value is read from the field as an argument here, so this call must come before
        // the assignment or the old value would be lost.
        beforePropertyWrite("iddocumento", this.iddocumento, iddocumento);
        this.iddocumento = iddocumento;
    }

    public Integer getIddocumento() {
        // Fills the object first if only its id is loaded, so the field is not returned unset.
        beforePropertyRead("iddocumento");
        return this.iddocumento;
    }

    public void setIdrevisione(Short idrevisione) {
        beforePropertyWrite("idrevisione", this.idrevisione, idrevisione);
        this.idrevisione = idrevisione;
    }

    public Short getIdrevisione() {
        beforePropertyRead("idrevisione");
        return this.idrevisione;
    }

    public void setIdtag(Short idtag) {
        beforePropertyWrite("idtag", this.idtag, idtag);
        this.idtag = idtag;
    }

    public Short getIdtag() {
        beforePropertyRead("idtag");
        return this.idtag;
    }

    public void setTag(String tag) {
        beforePropertyWrite("tag", this.tag, tag);
        this.tag = tag;
    }

    public String getTag() {
        beforePropertyRead("tag");
        return this.tag;
    }

    public void setToDocumento(Documento toDocumento) {
        // The true flag also updates the inverse relationship on the target, where the model
        // defines one, so no second call is needed.
        setToOneTarget("toDocumento", toDocumento, true);
    }

    public Documento getToDocumento() {
        // readProperty resolves the relationship on first access, which may run a query.
        return (Documento)readProperty("toDocumento");
    }


    public void setToTipotag(Tipotag toTipotag) {
        setToOneTarget("toTipotag", toTipotag, true);
    }

    public Tipotag getToTipotag() {
        return (Tipotag)readProperty("toTipotag");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked first because a switch on a null String would throw NullPointerException
        // instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "iddocumento":
                return this.iddocumento;
            case "idrevisione":
                return this.idrevisione;
            case "idtag":
                return this.idtag;
            case "tag":
                return this.tag;
            case "toDocumento":
                return this.toDocumento;
            case "toTipotag":
                return this.toTipotag;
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
            case "iddocumento":
                // Casts without a check and skips beforePropertyWrite, so this change is not
                // tracked; a value of the wrong type fails here with ClassCastException.
                this.iddocumento = (Integer)val;
                break;
            case "idrevisione":
                this.idrevisione = (Short)val;
                break;
            case "idtag":
                this.idtag = (Short)val;
                break;
            case "tag":
                this.tag = (String)val;
                break;
            case "toDocumento":
                this.toDocumento = val;
                break;
            case "toTipotag":
                this.toTipotag = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Hands off to BaseDataObject, which in turn calls writeState below.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first; readState reads the same six objects in the same order, so
        // adding a field means changing both methods alike.
        super.writeState(out);
        out.writeObject(this.iddocumento);
        out.writeObject(this.idrevisione);
        out.writeObject(this.idtag);
        out.writeObject(this.tag);
        out.writeObject(this.toDocumento);
        out.writeObject(this.toTipotag);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.iddocumento = (Integer)in.readObject();
        this.idrevisione = (Short)in.readObject();
        this.idtag = (Short)in.readObject();
        this.tag = (String)in.readObject();
        this.toDocumento = in.readObject();
        this.toTipotag = in.readObject();
    }

}
