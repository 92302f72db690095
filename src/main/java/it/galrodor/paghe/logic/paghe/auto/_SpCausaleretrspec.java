/*
 * Maps a record for Apache Cayenne with a string key, a description and a to-many list of
 * FondosportspettSpeciale. The class declares getters but no setters or add/remove methods, so
 * within it the fields are assigned only by the framework through writePropertyDirectly or
 * deserialization. The getters pass through Cayenne's read hooks so unfetched data is loaded
 * first. Serialization writes the three fields after the superclass state via writeState and reads
 * them back in the same order via readState.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.FondosportspettSpeciale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _SpCausaleretrspec extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The key column is also mapped as the idcausaleretrspec string attribute.
     */
    public static final String IDCAUSALERETRSPEC_PK_COLUMN = "IDCAUSALERETRSPEC";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALERETRSPEC = PropertyFactory.createString("idcausaleretrspec", String.class);
    /**
     * List property for the to-many relationship, usable in query expressions.
     */
    public static final ListProperty<FondosportspettSpeciale> FONDOSPORTSPETT_SPECIALE_ARRAY = PropertyFactory.createList("fondosportspettSpecialeArray", FondosportspettSpeciale.class);

    protected String descrizione;
    protected String idcausaleretrspec;

    /**
     * Typed Object because before first access it can hold a Cayenne fault rather than the loaded
     * list.
     */
    protected Object fondosportspettSpecialeArray;

    public String getDescrizione() {
        // Lets Cayenne fetch a hollow object's data before the field is returned.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausaleretrspec() {
        beforePropertyRead("idcausaleretrspec");
        return this.idcausaleretrspec;
    }

    @SuppressWarnings("unchecked")
    public List<FondosportspettSpeciale> getFondosportspettSpecialeArray() {
        // readProperty resolves the fault into the list on first access, so the unchecked cast
        // applies to the loaded value.
        return (List<FondosportspettSpeciale>)readProperty("fondosportspettSpecialeArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null before the switch, which would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausaleretrspec":
                return this.idcausaleretrspec;
            case "fondosportspettSpecialeArray":
                return this.fondosportspettSpecialeArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcausaleretrspec":
                this.idcausaleretrspec = (String)val;
                break;
            case "fondosportspettSpecialeArray":
                this.fondosportspettSpecialeArray = val;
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
        // The order here must match readState: base state, descrizione, idcausaleretrspec, then
        // the relationship value. Swapping the two strings in only one method would silently
        // exchange them.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausaleretrspec);
        out.writeObject(this.fondosportspettSpecialeArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausaleretrspec = (String)in.readObject();
        this.fondosportspettSpecialeArray = in.readObject();
    }

}
