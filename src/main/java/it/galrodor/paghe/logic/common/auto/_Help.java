/*
 * Holds the persistent state of one help record as a Cayenne data object: seven fields, a typed
 * query property for each, and name-based access for the framework. Getters call
 * beforePropertyRead first, while readPropertyDirectly and writePropertyDirectly switch on the
 * same names to reach the fields without that hook. Java serialization goes through the
 * superclass's writeSerialized and readSerialized into writeState and readState, which must handle
 * the fields in one order. No setters are declared here, so fields are filled through
 * writePropertyDirectly or by subclasses.
 */
package it.galrodor.paghe.logic.common.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Help extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Database column name of the primary key, as opposed to the lower-case object attribute names
     * used by the properties below.
     */
    public static final String IDHELP_PK_COLUMN = "IDHELP";

    /**
     * Typed handles for building query expressions and orderings; each name string must equal the
     * one used in the getters and switch cases, or lookups fall through to the superclass.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDAPP = PropertyFactory.createNumeric("idapp", Short.class);
    public static final NumericProperty<Integer> IDHELP = PropertyFactory.createNumeric("idhelp", Integer.class);
    public static final NumericProperty<Short> IDSTATO = PropertyFactory.createNumeric("idstato", Short.class);
    public static final NumericProperty<Short> IDTIPO = PropertyFactory.createNumeric("idtipo", Short.class);
    public static final StringProperty<String> LINK = PropertyFactory.createString("link", String.class);
    public static final StringProperty<String> TITOLO = PropertyFactory.createString("titolo", String.class);

    protected String descrizione;
    protected Short idapp;
    protected Integer idhelp;
    protected Short idstato;
    protected Short idtipo;
    protected String link;
    protected String titolo;

    public String getDescrizione() {
        // beforePropertyRead lets Cayenne fault in a hollow object's row before the field is
        // returned; every getter here follows this pattern.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdapp() {
        beforePropertyRead("idapp");
        return this.idapp;
    }

    public Integer getIdhelp() {
        beforePropertyRead("idhelp");
        return this.idhelp;
    }

    public Short getIdstato() {
        beforePropertyRead("idstato");
        return this.idstato;
    }

    public Short getIdtipo() {
        beforePropertyRead("idtipo");
        return this.idtipo;
    }

    public String getLink() {
        beforePropertyRead("link");
        return this.link;
    }

    public String getTitolo() {
        beforePropertyRead("titolo");
        return this.titolo;
    }

    /**
     * Returns the raw field for a name with no read hook or faulting; a null name throws
     * IllegalArgumentException, and any unmatched name is passed to super.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idapp":
                return this.idapp;
            case "idhelp":
                return this.idhelp;
            case "idstato":
                return this.idstato;
            case "idtipo":
                return this.idtipo;
            case "link":
                return this.link;
            case "titolo":
                return this.titolo;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores straight into the field with no change tracking; the cast makes a wrong boxed type,
     * such as an Integer for idapp, throw ClassCastException, while null is accepted for every
     * field.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idapp":
                this.idapp = (Short)val;
                break;
            case "idhelp":
                this.idhelp = (Integer)val;
                break;
            case "idstato":
                this.idstato = (Short)val;
                break;
            case "idtipo":
                this.idtipo = (Short)val;
                break;
            case "link":
                this.link = (String)val;
                break;
            case "titolo":
                this.titolo = (String)val;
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
     * Appends the seven fields after the superclass state; readState reads them back in this exact
     * order, so adding, removing or reordering a field here needs the same change there.
     */
    @Override    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idapp);
        out.writeObject(this.idhelp);
        out.writeObject(this.idstato);
        out.writeObject(this.idtipo);
        out.writeObject(this.link);
        out.writeObject(this.titolo);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idapp = (Short)in.readObject();
        this.idhelp = (Integer)in.readObject();
        this.idstato = (Short)in.readObject();
        this.idtipo = (Short)in.readObject();
        this.link = (String)in.readObject();
        this.titolo = (String)in.readObject();
    }

}
