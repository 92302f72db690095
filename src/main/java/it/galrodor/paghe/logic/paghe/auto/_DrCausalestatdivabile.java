/*
 * Holds the mapped state of an Apache Cayenne persistent object with two string attributes and a
 * to-many relationship to Lavdivabile, all exposed through getters only. Getters pass through
 * Cayenne's read hooks, while readPropertyDirectly and writePropertyDirectly are the name-keyed
 * paths the framework uses to move field values in and out without change tracking. Java
 * serialization is routed through writeSerialized and readSerialized, which call writeState and
 * readState, so the field order in those two methods must stay identical.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Lavdivabile;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrCausalestatdivabile extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column name as a plain string, separate from the property constants below, which
     * name object attributes rather than columns.
     */
    public static final String IDCAUSALESTATDIVABILE_PK_COLUMN = "IDCAUSALESTATDIVABILE";

    /**
     * Typed property constants for building query expressions and orderings; each string must
     * match a case name in the switches below, or direct reads and writes of that property fall
     * through to the superclass.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALESTATDIVABILE = PropertyFactory.createString("idcausalestatdivabile", String.class);
    public static final ListProperty<Lavdivabile> LAV_DIV_ABILE_ARRAY = PropertyFactory.createList("lavDivAbileArray", Lavdivabile.class);

    protected String descrizione;
    protected String idcausalestatdivabile;

    /**
     * Typed Object rather than List so it can hold an unresolved relationship placeholder until
     * readProperty resolves it.
     */
    protected Object lavDivAbileArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausalestatdivabile() {
        beforePropertyRead("idcausalestatdivabile");
        return this.idcausalestatdivabile;
    }

    /**
     * Reads through readProperty instead of the field so an unresolved relationship is fetched
     * before being returned; the cast is unchecked because the stored value is untyped.
     */
    @SuppressWarnings("unchecked")
    public List<Lavdivabile> getLavDivAbileArray() {
        return (List<Lavdivabile>)readProperty("lavDivAbileArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Switching on a null string would throw NullPointerException, so a null name is reported
        // as IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausalestatdivabile":
                return this.idcausalestatdivabile;
            case "lavDivAbileArray":
                return this.lavDivAbileArray;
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
                // A value of the wrong type fails here with ClassCastException, and because this
                // path skips beforePropertyWrite the context records no change.
                this.descrizione = (String)val;
                break;
            case "idcausalestatdivabile":
                this.idcausalestatdivabile = (String)val;
                break;
            case "lavDivAbileArray":
                this.lavDivAbileArray = val;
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
        // Superclass state goes first, then descrizione, the id and the list; readState must
        // consume them in exactly this order.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausalestatdivabile);
        out.writeObject(this.lavDivAbileArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausalestatdivabile = (String)in.readObject();
        this.lavDivAbileArray = in.readObject();
    }

}
