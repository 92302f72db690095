/*
 * Cayenne persistent-object base for an entity that links a contract detail, an allowance
 * ("indennita") and a level, each held as a key value plus two to-one relationships. The typed
 * getters and setters call Cayenne's read and write hooks before touching a field, so the owning
 * context can fetch a hollow object and record changes. Generic access by property name goes
 * through two switches that map names to fields and hand unknown names to the superclass. Java
 * serialization is routed through writeState and readState, which must handle the fields in the
 * same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattoindennita;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _ContrattoindennitaLivello extends BaseDataObject  {
    private static final long serialVersionUID = 1L; 

    /**
     * Database column names for the three key values, usable with Cayenne's id and column-based
     * APIs.
     */
    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";
    public static final String IDINDENNITA_PK_COLUMN = "IDINDENNITA";
    public static final String IDLIVELLO_PK_COLUMN = "IDLIVELLO";

    /**
     * Typed descriptors for building query expressions. Each string name must match a case in
     * readPropertyDirectly and writePropertyDirectly, or generic access falls through to the
     * superclass.
     */
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Short> IDINDENNITA = PropertyFactory.createNumeric("idindennita", Short.class);
    public static final StringProperty<String> IDLIVELLO = PropertyFactory.createString("idlivello", String.class);
    public static final EntityProperty<Contrattoindennita> TO_CONTRATTOINDENNITA = PropertyFactory.createEntity("toContrattoindennita", Contrattoindennita.class);
    public static final EntityProperty<Contrattodettagliolivello> TO_LIVELLO = PropertyFactory.createEntity("toLivello", Contrattodettagliolivello.class);

    protected Integer idcontrattodettaglio;
    protected Short idindennita;
    protected String idlivello;

    /**
     * Typed as Object because Cayenne may store an unresolved fault here until the relationship is
     * first read.
     */
    protected Object toContrattoindennita;
    protected Object toLivello;

    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        // Called before the assignment, so the context sees both the old and the new value and can
        // mark the object modified.
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
        // Lets Cayenne resolve a hollow object from the database before the possibly stale field
        // is returned.
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdindennita(Short idindennita) {
        beforePropertyWrite("idindennita", this.idindennita, idindennita);
        this.idindennita = idindennita;
    }

    public Short getIdindennita() {
        beforePropertyRead("idindennita");
        return this.idindennita;
    }

    public void setIdlivello(String idlivello) {
        beforePropertyWrite("idlivello", this.idlivello, idlivello);
        this.idlivello = idlivello;
    }

    public String getIdlivello() {
        beforePropertyRead("idlivello");
        return this.idlivello;
    }

    public void setToContrattoindennita(Contrattoindennita toContrattoindennita) {
        // The true flag also updates the inverse relationship on the target, keeping both sides
        // consistent.
        setToOneTarget("toContrattoindennita", toContrattoindennita, true);
    }

    public Contrattoindennita getToContrattoindennita() {
        // readProperty resolves any fault stored in the field before the cast.
        return (Contrattoindennita)readProperty("toContrattoindennita");
    }

    public void setToLivello(Contrattodettagliolivello toLivello) {
        setToOneTarget("toLivello", toLivello, true);
    }

    public Contrattodettagliolivello getToLivello() {
        return (Contrattodettagliolivello)readProperty("toLivello");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null explicitly, since a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idindennita":
                return this.idindennita;
            case "idlivello":
                return this.idlivello;
            case "toContrattoindennita":
                return this.toContrattoindennita;
            case "toLivello":
                return this.toLivello;
            default:
                // Names not declared here are delegated to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcontrattodettaglio":
                // Raw assignment with no change tracking. A value of the wrong type fails with
                // ClassCastException.
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idindennita":
                this.idindennita = (Short)val;
                break;
            case "idlivello":
                this.idlivello = (String)val;
                break;
            case "toContrattoindennita":
                this.toContrattoindennita = val;
                break;
            case "toLivello":
                this.toLivello = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * writeSerialized and readSerialized let BaseDataObject write its own data and then call
     * writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // The write order here must match the read order in readState exactly, or fields are
        // restored into the wrong slots.
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idindennita);
        out.writeObject(this.idlivello);
        out.writeObject(this.toContrattoindennita);
        out.writeObject(this.toLivello);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idindennita = (Short)in.readObject();
        this.idlivello = (String)in.readObject();
        // Relationship values come back uncast, because the fields may hold faults as well as
        // entity objects.
        this.toContrattoindennita = in.readObject();
        this.toLivello = in.readObject();
    }

}
