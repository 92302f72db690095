/*
 * Cayenne persistent-object base for an entity linking a Comune to a Regione, holding the two
 * string key values and both relationships. Static property constants name these attributes for
 * building query expressions. Getters go through Cayenne's read hooks, while readPropertyDirectly
 * and writePropertyDirectly are the raw name-based accessors the framework uses. Java
 * serialization routes through writeSerialized and readSerialized into writeState and readState,
 * which must keep the same field order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Regione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Capoluogo extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Database column names of the key, distinct from the lower-case property names used by the
     * constants below.
     */
    public static final String IDCOMUNE_PK_COLUMN = "IDCOMUNE";
    public static final String IDREGIONE_PK_COLUMN = "IDREGIONE";

    public static final StringProperty<String> IDCOMUNE = PropertyFactory
                    .createString("idcomune", String.class);
    public static final StringProperty<String> IDREGIONE = PropertyFactory
                    .createString("idregione", String.class);
    public static final EntityProperty<Comune> TO_COMUNE = PropertyFactory
                    .createEntity("toComune", Comune.class);
    public static final EntityProperty<Regione> TO_REGIONE = PropertyFactory
                    .createEntity("toRegione", Regione.class);

    protected String idcomune;
    protected String idregione;

    /**
     * Typed as Object because Cayenne may store an unresolved fault here instead of the related
     * object; the typed getters cast after readProperty resolves it.
     */
    protected Object toComune;
    protected Object toRegione;

    public String getIdcomune() {
        // Lets Cayenne fault in the object's data before the raw field is returned, so a hollow
        // object does not yield null.
        beforePropertyRead("idcomune");
        return this.idcomune;
    }

    public String getIdregione() {
        beforePropertyRead("idregione");
        return this.idregione;
    }

    public Comune getToComune() {
        return (Comune)readProperty("toComune");
    }

    public Regione getToRegione() {
        return (Regione)readProperty("toRegione");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null explicitly; a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcomune":
                return this.idcomune;
            case "idregione":
                return this.idregione;
            case "toComune":
                return this.toComune;
            case "toRegione":
                return this.toRegione;
            default:
                // Unknown names go to the superclass, so misspelled names are not silently ignored
                // here.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcomune":
                this.idcomune = (String)val;
                break;
            case "idregione":
                this.idregione = (String)val;
                break;
            case "toComune":
                this.toComune = val;
                break;
            case "toRegione":
                this.toRegione = val;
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
        // Superclass state is written first; readState reads the same four fields in this exact
        // order, so reordering either method breaks deserialization.
        super.writeState(out);
        out.writeObject(this.idcomune);
        out.writeObject(this.idregione);
        out.writeObject(this.toComune);
        out.writeObject(this.toRegione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcomune = (String)in.readObject();
        this.idregione = (String)in.readObject();
        // Relationship values are read back as stored, fault or object, without a cast.
        this.toComune = in.readObject();
        this.toRegione = in.readObject();
    }
}
