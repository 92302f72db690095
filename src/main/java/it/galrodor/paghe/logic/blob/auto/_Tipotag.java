/*
 * Persistent state for a tag-type entity: a short id, a description and two to-many lists, one of
 * Tagarchivio rows and one of Tagdocumento rows. Unlike the document-type and file-type bases, it
 * has setters and add/remove methods. Each of these goes through BaseDataObject, so writes are
 * registered and relationship changes are passed to the other side. The lists are resolved lazily
 * through readProperty. Access by name and serialization follow the shared pattern, with
 * writeState and readState kept in the same field order.
 */
package it.galrodor.paghe.logic.blob.auto;

import it.galrodor.paghe.logic.blob.Tagarchivio;
import it.galrodor.paghe.logic.blob.Tagdocumento;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Tipotag extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

    /**
     * The same column name as Tagdocumento.IDTAG_PK_COLUMN, where it is one of three key columns.
     */
    public static final String IDTAG_PK_COLUMN = "IDTAG";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDTAG = PropertyFactory.createNumeric("idtag", Short.class);
    public static final ListProperty<Tagarchivio> TAGARCHIVIO_ARRAY = PropertyFactory.createList("tagarchivioArray", Tagarchivio.class);
    public static final ListProperty<Tagdocumento> TAGDOCUMENTO_ARRAY = PropertyFactory.createList("tagdocumentoArray", Tagdocumento.class);

    protected String descrizione;
    protected Short idtag;

    /**
     * Both declared Object so they can hold an unresolved relationship value; the getters cast
     * what readProperty returns.
     */
    protected Object tagarchivioArray;
    protected Object tagdocumentoArray;

    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setIdtag(Short idtag) {
        // The current field value is passed as the old value, so this call must run before the
        // field is overwritten.
        beforePropertyWrite("idtag", this.idtag, idtag);
        this.idtag = idtag;
    }

    public Short getIdtag() {
        beforePropertyRead("idtag");
        return this.idtag;
    }

    public void addToTagarchivioArray(Tagarchivio obj) {
        // The true flag also sets the inverse relationship on obj, where the model defines one, so
        // obj points back here without another call.
        addToManyTarget("tagarchivioArray", obj, true);
    }

    public void removeFromTagarchivioArray(Tagarchivio obj) {
        // With true, the inverse side on obj is cleared as well, keeping both ends consistent.
        removeToManyTarget("tagarchivioArray", obj, true);
    }

    public List<Tagarchivio> getTagarchivioArray() {
        // Unchecked cast of a list resolved on first access, which may run a query.
        return (List<Tagarchivio>)readProperty("tagarchivioArray");
    }

    public void addToTagdocumentoArray(Tagdocumento obj) {
        addToManyTarget("tagdocumentoArray", obj, true);
    }

    public void removeFromTagdocumentoArray(Tagdocumento obj) {
        removeToManyTarget("tagdocumentoArray", obj, true);
    }

    public List<Tagdocumento> getTagdocumentoArray() {
        return (List<Tagdocumento>)readProperty("tagdocumentoArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Guard against null before the switch, which would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtag":
                return this.idtag;
            case "tagarchivioArray":
                return this.tagarchivioArray;
            case "tagdocumentoArray":
                return this.tagdocumentoArray;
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
            case "idtag":
                // Raw assignment used by Cayenne itself; it bypasses beforePropertyWrite and fails
                // with ClassCastException on a non-Short value.
                this.idtag = (Short)val;
                break;
            case "tagarchivioArray":
                this.tagarchivioArray = val;
                break;
            case "tagdocumentoArray":
                this.tagdocumentoArray = val;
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
        // Written as descrizione, idtag, then the two lists, each as the field stands; readState
        // must read them back in exactly this order.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtag);
        out.writeObject(this.tagarchivioArray);
        out.writeObject(this.tagdocumentoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtag = (Short)in.readObject();
        this.tagarchivioArray = in.readObject();
        this.tagdocumentoArray = in.readObject();
    }

}
