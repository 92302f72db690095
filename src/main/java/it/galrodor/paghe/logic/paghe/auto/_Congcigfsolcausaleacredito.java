/*
 * Abstract persistent-object base for a record keyed by the string IDCAUSALE, with a description
 * and a to-many list of Congcigfsolacredito objects that point back through their
 * toCongCigFSolCausACred link. Getters go through the framework's read hook so a hollow object is
 * filled first. The by-name methods give raw field access, and serialization passes through
 * writeSerialized and readSerialized into writeState and readState, which must agree on field
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Congcigfsolacredito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigfsolcausaleacredito extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Raw database column of the primary key, for code needing the column name rather than a
     * property.
     */
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    /**
     * Typed query handles; each name must equal the matching case label in the by-name methods.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final ListProperty<Congcigfsolacredito> CONGCIGFSOLCAUSALEACREDITO_ARRAY = PropertyFactory.createList("congcigfsolcausaleacreditoArray", Congcigfsolacredito.class);

    protected String descrizione;
    protected String idcausale;

    /**
     * Typed Object so the framework can keep an unresolved fault here until the list is first
     * read.
     */
    protected Object congcigfsolcausaleacreditoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }


    /**
     * readProperty resolves the relationship before returning, so callers receive a list even when
     * the field held a fault; the list changes when a Congcigfsolacredito sets its link with the
     * reverse flag.
     */
    public List<Congcigfsolacredito> getCongcigfsolcausaleacreditoArray() {
        return (List<Congcigfsolacredito>)readProperty("congcigfsolcausaleacreditoArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Explicit because a switch on a null String would throw NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausale":
                return this.idcausale;
            case "congcigfsolcausaleacreditoArray":
                return this.congcigfsolcausaleacreditoArray;
            default:
                // Unlisted names are handed to the base class implementation.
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
            case "congcigfsolcausaleacreditoArray":
                this.congcigfsolcausaleacreditoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Delegates to the base class's serialization routine, which uses writeState for these
        // fields.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state first, then descrizione, idcausale and the list; readState reads by position,
        // so both methods must change together.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausale);
        out.writeObject(this.congcigfsolcausaleacreditoArray);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Both leading values are Strings, so a swap in only one method would not throw but would
        // silently exchange description and key.
        this.descrizione = (String)in.readObject();
        this.idcausale = (String)in.readObject();
        this.congcigfsolcausaleacreditoArray = in.readObject();
    }

}
