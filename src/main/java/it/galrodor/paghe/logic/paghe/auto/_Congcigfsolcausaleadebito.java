/*
 * Abstract persistent-object base for a record keyed by the string IDCAUSALE, with a description
 * and a to-many list of Congcigfsoladebito objects that link back through toCongCigFSolCausADeb.
 * Getters call the framework's read hook first so an unfilled object is loaded. Raw field access
 * by name comes through readPropertyDirectly and writePropertyDirectly, and serialization runs
 * through writeSerialized and readSerialized into writeState and readState, which must keep one
 * field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Congcigfsoladebito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigfsolcausaleadebito extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Raw database column of the primary key, kept as a plain string.
     */
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    /**
     * Handles for query expressions; the names must match the case labels used by the by-name
     * methods.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final ListProperty<Congcigfsoladebito> CONGCIGFSOLCAUSALEADEBITO_ARRAY = PropertyFactory.createList("congcigfsolcausaleadebitoArray", Congcigfsoladebito.class);

    protected String descrizione;
    protected String idcausale;

    /**
     * Object typing lets the field hold an unresolved fault until the list is first accessed.
     */
    protected Object congcigfsolcausaleadebitoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }


    /**
     * readProperty resolves the relationship first, so a list is returned even if the field held a
     * fault; it reflects records whose toCongCigFSolCausADeb link was set with the reverse flag.
     */
    public List<Congcigfsoladebito> getCongcigfsolcausaleadebitoArray() {
        return (List<Congcigfsoladebito>)readProperty("congcigfsolcausaleadebitoArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked up front because switching on a null String would raise NullPointerException
        // instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausale":
                return this.idcausale;
            case "congcigfsolcausaleadebitoArray":
                return this.congcigfsolcausaleadebitoArray;
            default:
                // Names not listed go to the base class implementation.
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
            case "congcigfsolcausaleadebitoArray":
                this.congcigfsolcausaleadebitoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Delegates to the base class's serialization routine, which relies on writeState for
        // these fields.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Written after base state as descrizione, idcausale, then the list; readState consumes
        // them by position, so the two methods must change together.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausale);
        out.writeObject(this.congcigfsolcausaleadebitoArray);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Both leading values are Strings, so a one-sided swap would not fail but would exchange
        // description and key silently.
        this.descrizione = (String)in.readObject();
        this.idcausale = (String)in.readObject();
        this.congcigfsolcausaleadebitoArray = in.readObject();
    }

}
