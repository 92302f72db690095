/*
 * Cayenne data object for a row keyed by IDCAUSALE, holding a description and a to-many list of
 * Congcigoaltro objects. It has no typed setters, so field values come in through
 * writePropertyDirectly, while the getters pass through the framework's read hooks so a hollow
 * object is loaded first. Serialization goes through the base class into writeState and readState,
 * which keep the same field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Congcigoaltro;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigoaltcaus extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    /**
     * The name must match the "congcigoaltreArray" switch labels so direct access finds the field.
     */
    public static final ListProperty<Congcigoaltro> CONGCIGOALTRE_ARRAY = PropertyFactory.createList("congcigoaltreArray", Congcigoaltro.class);

    protected String descrizione;
    protected String idcausale;

    /**
     * Held as Object because the framework may store an unresolved fault or its own list type here
     * rather than a plain List.
     */
    protected Object congcigoaltreArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }

    /**
     * readProperty resolves the relationship on first access; the cast is unchecked, so the
     * elements are taken to be Congcigoaltro.
     */
    public List<Congcigoaltro> getCongcigoaltreArray() {
        return (List<Congcigoaltro>)readProperty("congcigoaltreArray");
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
            case "congcigoaltreArray":
                return this.congcigoaltreArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Bypasses change tracking; a null name throws IllegalArgumentException, a non-String value
     * for the two text fields throws ClassCastException, and unknown names go to the superclass.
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
            case "congcigoaltreArray":
                this.congcigoaltreArray = val;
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
     * Fields are restored by position, so this write order must match the read order in readState.
     */
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausale);
        out.writeObject(this.congcigoaltreArray);
    }

    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausale = (String)in.readObject();
        this.congcigoaltreArray = in.readObject();
    }

}
