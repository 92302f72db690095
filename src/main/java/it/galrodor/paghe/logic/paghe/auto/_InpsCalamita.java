/*
 * Maps an INPS calamity record to a persistent object holding a description, a string key and two
 * to-many lists, one of Parasubordinato and one of Posizioneparasubordinato. Getters pass through
 * the framework's read hooks, and the two direct-access methods let the framework read or set the
 * four fields by property name. Serialization flows from writeObject and readObject into
 * writeSerialized and readSerialized, which call writeState and readState; those two must handle
 * the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsCalamita extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary-key column name; the key is also exposed as the idinpscalamita attribute.
     */
    public static final String IDINPSCALAMITA_PK_COLUMN = "IDINPSCALAMITA";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDINPSCALAMITA = PropertyFactory.createString("idinpscalamita", String.class);
    /**
     * Each name here must equal its case label in the direct-access switches, or lookups fall
     * through to the base class.
     */
    public static final ListProperty<Parasubordinato> PARASUBORDINATO_ARRAY = PropertyFactory.createList("parasubordinatoArray", Parasubordinato.class);
    public static final ListProperty<Posizioneparasubordinato> POSIZIONEPARASUBORDINATO_ARRAY = PropertyFactory.createList("posizioneparasubordinatoArray", Posizioneparasubordinato.class);

    protected String descrizione; 
    protected String idinpscalamita; 

    /**
     * Both list fields are typed Object since an unloaded relationship is held as a placeholder
     * rather than a List.
     */
    protected Object parasubordinatoArray; 
    protected Object posizioneparasubordinatoArray; 

	public _InpsCalamita() {
		super();
	}

    public String getDescrizione() {
        // Gives the framework a chance to load a hollow object before the plain field is read.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdinpscalamita() {
        beforePropertyRead("idinpscalamita");
        return this.idinpscalamita;
    }

    public List<Parasubordinato> getParasubordinatoArray() {
        // readProperty applies the read hook and resolves an unloaded relationship, so the
        // returned list is populated.
        return (List<Parasubordinato>)readProperty("parasubordinatoArray");
    }


    public List<Posizioneparasubordinato> getPosizioneparasubordinatoArray() {
        return (List<Posizioneparasubordinato>)readProperty("posizioneparasubordinatoArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is refused up front because a String switch on null would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idinpscalamita":
                return this.idinpscalamita;
            case "parasubordinatoArray":
                return this.parasubordinatoArray;
            case "posizioneparasubordinatoArray":
                return this.posizioneparasubordinatoArray;
            default:
                // Any name not mapped here is delegated to the base class.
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
                // String properties are cast, so a value of the wrong type fails here with
                // ClassCastException.
                this.descrizione = (String)val;
                break;
            case "idinpscalamita":
                this.idinpscalamita = (String)val;
                break;
            case "parasubordinatoArray":
                // Stored without a cast because the value may be a list or an unresolved
                // placeholder.
                this.parasubordinatoArray = val;
                break;
            case "posizioneparasubordinatoArray":
                this.posizioneparasubordinatoArray = val;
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
        // Superclass state is written first; after it come the four fields in the order readState
        // expects.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idinpscalamita);
        out.writeObject(this.parasubordinatoArray);
        out.writeObject(this.posizioneparasubordinatoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idinpscalamita = (String)in.readObject();
        // Read in the same sequence as writeState; adding a field means changing both methods
        // together.
        this.parasubordinatoArray = in.readObject();
        this.posizioneparasubordinatoArray = in.readObject();
    }

}
