/*
 * Maps an INPS activity record to a persistent object with a description, a string key and a
 * to-many list of Posizioneparasubordinato. Typed getters read through the framework's read hooks,
 * while readPropertyDirectly and writePropertyDirectly give the framework raw access to the same
 * three fields by property name. Serialization is routed through writeSerialized and
 * readSerialized, which call writeState and readState.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsAttivita extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary-key column name; the same key is also mapped as the idinpsattivita string attribute.
     */
    public static final String IDINPSATTIVITA_PK_COLUMN = "IDINPSATTIVITA";

    /**
     * These property names must match the switch cases below exactly, or name-based reads and
     * writes miss the field.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDINPSATTIVITA = PropertyFactory.createString("idinpsattivita", String.class);
    public static final ListProperty<Posizioneparasubordinato> POSIZIONEPARASUBORDINATO_ARRAY = PropertyFactory.createList("posizioneparasubordinatoArray", Posizioneparasubordinato.class);

    protected String descrizione; 
    protected String idinpsattivita; 

    /**
     * Typed Object because, until the relationship is loaded, it can hold a placeholder instead of
     * a List.
     */
    protected Object posizioneparasubordinatoArray; 

	public _InpsAttivita() {
		super();
	}

    public String getDescrizione() {
        // Lets the framework fill a still-hollow object before the field is returned.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdinpsattivita() {
        beforePropertyRead("idinpsattivita");
        return this.idinpsattivita;
    }

    public List<Posizioneparasubordinato> getPosizioneparasubordinatoArray() {
        // readProperty runs the same hook and also resolves a not-yet-loaded relationship into its
        // list.
        return (List<Posizioneparasubordinato>)readProperty("posizioneparasubordinatoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected here because switching on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idinpsattivita":
                return this.idinpsattivita;
            case "posizioneparasubordinatoArray":
                return this.posizioneparasubordinatoArray;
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
            case "idinpsattivita":
                this.idinpsattivita = (String)val;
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
        // Base state first; readState must read the three values back in exactly this order.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idinpsattivita);
        out.writeObject(this.posizioneparasubordinatoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idinpsattivita = (String)in.readObject();
        this.posizioneparasubordinatoArray = in.readObject();
    }

}
