/*
 * Cayenne data object with a string key, a description and a to-many relationship to
 * DaRecuperoprestfondisol. The getters call the read hooks first, so the context can load a hollow
 * object's values or turn the relationship fault into a list. The direct read and write methods
 * map property names to fields with no hook. The fields are persisted across Java serialization
 * through writeState and readState.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaRecuperoprestfondisol;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DaCausalerecprest extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDCAUSALERECPREST_PK_COLUMN = "IDCAUSALERECPREST";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALERECPREST = PropertyFactory.createString("idcausalerecprest", String.class);
    /**
     * Relationship property used in query expressions; its string must equal the one given to
     * readProperty and the switch cases.
     */
    public static final ListProperty<DaRecuperoprestfondisol> DA_RECUPERO_PREST_FONDI_SOL_ARRAY = PropertyFactory.createList("daRecuperoPrestFondiSolArray", DaRecuperoprestfondisol.class);

    protected String descrizione;
    protected String idcausalerecprest;

    /**
     * Object rather than List, since before first access it may contain a fault that readProperty
     * resolves and stores back.
     */
    protected Object daRecuperoPrestFondiSolArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausalerecprest() {
        beforePropertyRead("idcausalerecprest");
        return this.idcausalerecprest;
    }

    /**
     * The unchecked cast holds only after readProperty has replaced any fault with the resolved
     * list.
     */
    @SuppressWarnings("unchecked")
    public List<DaRecuperoprestfondisol> getDaRecuperoPrestFondiSolArray() {
        return (List<DaRecuperoprestfondisol>)readProperty("daRecuperoPrestFondiSolArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name with IllegalArgumentException before the String switch could raise
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausalerecprest":
                return this.idcausalerecprest;
            case "daRecuperoPrestFondiSolArray":
                return this.daRecuperoPrestFondiSolArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Bypasses beforePropertyWrite, so the context is not told of the change; casts throw
     * ClassCastException when the value type does not match.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcausalerecprest":
                this.idcausalerecprest = (String)val;
                break;
            case "daRecuperoPrestFondiSolArray":
                this.daRecuperoPrestFondiSolArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Private Java serialization hooks that hand off to the base class helpers, which use
     * writeState and readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The write order is fixed; readState reads the values back in this same order.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausalerecprest);
        out.writeObject(this.daRecuperoPrestFondiSolArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausalerecprest = (String)in.readObject();
        this.daRecuperoPrestFondiSolArray = in.readObject();
    }

}
