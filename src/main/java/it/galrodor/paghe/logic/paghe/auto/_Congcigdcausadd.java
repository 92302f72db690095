/*
 * Abstract persistent-object base for a record keyed by the string IDCAUSALE, holding a
 * description and a to-many list of Congcigdadebito objects. Public getters call the framework's
 * read hook first, so a hollow object is filled before a field is returned. readPropertyDirectly
 * and writePropertyDirectly give the framework raw field access by property name. Java
 * serialization is routed through writeSerialized and readSerialized into writeState and
 * readState, which must handle the same fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Congcigdadebito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigdcausadd extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Raw database column of the primary key, for code that needs the column name rather than a
     * typed property.
     */
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    /**
     * Typed handles for building query expressions; each string must equal the case label used in
     * readPropertyDirectly and writePropertyDirectly, or by-name access and queries disagree.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final ListProperty<Congcigdadebito> CONGCIGDADEBITO_ARRAY = PropertyFactory.createList("congcigdadebitoArray", Congcigdadebito.class);

    protected String descrizione;
    protected String idcausale;

    /**
     * Typed Object rather than List because the framework can store an unresolved fault here until
     * the relationship is first read.
     */
    protected Object congcigdadebitoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }


    /**
     * Goes through readProperty, which resolves the relationship before returning it, so callers
     * get the list even when the raw field still held a fault.
     */
    public List<Congcigdadebito> getCongcigdadebitoArray() {
        return (List<Congcigdadebito>)readProperty("congcigdadebitoArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked explicitly because a switch on a null String would throw NullPointerException
        // instead of IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausale":
                return this.idcausale;
            case "congcigdadebitoArray":
                return this.congcigdadebitoArray;
            default:
                // Any name not listed here is handed to the base class implementation.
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
            case "idcausale":
                this.idcausale = (String)val;
                break;
            case "congcigdadebitoArray":
                // Stored without a cast, so a fault or a list is accepted alike.
                this.congcigdadebitoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Delegates to the base class's serialization routine, which uses writeState for this
        // class's fields.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state goes first; readState reads positionally in the same order, so a new field
        // must be added at the same place in both methods.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausale);
        out.writeObject(this.congcigdadebitoArray);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Casts follow the write order: if descrizione and idcausale were swapped in only one
        // method, the values would silently trade places, because both are Strings.
        this.descrizione = (String)in.readObject();
        this.idcausale = (String)in.readObject();
        this.congcigdadebitoArray = in.readObject();
    }

}
