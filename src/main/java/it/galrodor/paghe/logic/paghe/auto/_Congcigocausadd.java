/*
 * Cayenne data object for a row keyed by IDCAUSALE, holding a description and a to-many list of
 * Congcigoadebito objects, the reverse side of their toCongCigoCausAdd link. It has no typed
 * setters, so values come in through writePropertyDirectly, and the getters call the read hooks so
 * a hollow object is loaded before a field is returned. Serialization is delegated to the base
 * class, which calls writeState and readState in matching field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Congcigoadebito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigocausadd extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    /**
     * The name must equal the "congcigoadebitoArray" labels in the direct-access switches.
     */
    public static final ListProperty<Congcigoadebito> CONGCIGOADEBITO_ARRAY = PropertyFactory.createList("congcigoadebitoArray", Congcigoadebito.class);

    protected String descrizione;
    protected String idcausale;

    /**
     * Typed Object because before the first read it may hold a framework fault rather than a
     * resolved list.
     */
    protected Object congcigoadebitoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }

    /**
     * readProperty fetches the related rows on first access; the unchecked cast assumes every
     * element is a Congcigoadebito.
     */
    public List<Congcigoadebito> getCongcigoadebitoArray() {
        return (List<Congcigoadebito>)readProperty("congcigoadebitoArray");
    }

    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausale":
                return this.idcausale;
            case "congcigoadebitoArray":
                return this.congcigoadebitoArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores with no change tracking; a null name throws IllegalArgumentException, a wrong value
     * type throws ClassCastException, and unknown names are handed to the superclass.
     */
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
            case "congcigoadebitoArray":
                this.congcigoadebitoArray = val;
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
     * readState reads these three values back by position, so both methods must list them in the
     * same order.
     */
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausale);
        out.writeObject(this.congcigoadebitoArray);
    }

    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausale = (String)in.readObject();
        this.congcigoadebitoArray = in.readObject();
    }

}
