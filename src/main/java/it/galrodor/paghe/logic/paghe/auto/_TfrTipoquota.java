/*
 * Maps a lookup entity for Apache Cayenne, keyed by the single column IDTIPOQUOTAPREVCOMPL, with a
 * description and a to-many list of the TfrSceltadestinazione rows linked to it. Getters run
 * beforePropertyRead so unloaded data is fetched first. No setters are declared, so this class
 * writes its fields only through writePropertyDirectly and readState. Serialization goes through
 * the base class, which depends on writeState and readState keeping the same field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _TfrTipoquota extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPOQUOTAPREVCOMPL_PK_COLUMN = "IDTIPOQUOTAPREVCOMPL";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDTIPOQUOTAPREVCOMPL = PropertyFactory.createString("idtipoquotaprevcompl", String.class);
    /**
     * List-valued descriptor over TfrSceltadestinazione objects, for query expressions that
     * navigate from this row to its linked rows.
     */
    public static final ListProperty<TfrSceltadestinazione> TFR_SCELTAPREVCOMPL_ARRAY = PropertyFactory.createList("tfrSceltaprevcomplArray", TfrSceltadestinazione.class);

    protected String descrizione;
    protected String idtipoquotaprevcompl;

    /**
     * Held as Object so the framework can keep an unresolved value here until the list is first
     * read through the getter.
     */
    protected Object tfrSceltaprevcomplArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdtipoquotaprevcompl() {
        beforePropertyRead("idtipoquotaprevcompl");
        return this.idtipoquotaprevcompl;
    }

    /**
     * readProperty resolves the stored holder into a list; the unchecked cast assumes that the
     * mapping yields only TfrSceltadestinazione elements.
     */
    @SuppressWarnings("unchecked")
    public List<TfrSceltadestinazione> getTfrSceltaprevcomplArray() {
        return (List<TfrSceltadestinazione>)readProperty("tfrSceltaprevcomplArray");
    }


    /**
     * Returns raw fields without the read hook, so the list slot may still hold an unresolved
     * value; a null name throws, and unknown names go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipoquotaprevcompl":
                return this.idtipoquotaprevcompl;
            case "tfrSceltaprevcomplArray":
                return this.tfrSceltaprevcomplArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Within this class, this is the only path that sets descrizione and the key at runtime, since
     * no setters exist; a non-String value for either throws ClassCastException.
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
            case "idtipoquotaprevcompl":
                this.idtipoquotaprevcompl = (String)val;
                break;
            case "tfrSceltaprevcomplArray":
                this.tfrSceltaprevcomplArray = val;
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

    /**
     * Superclass state first, then description, key and list; readState must read in this same
     * order.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipoquotaprevcompl);
        out.writeObject(this.tfrSceltaprevcomplArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipoquotaprevcompl = (String)in.readObject();
        this.tfrSceltaprevcomplArray = in.readObject();
    }

}
