/*
 * Holds the persistent state of a second-level contextual help entry: a description, two short
 * ids, a to-many list of Helpcontestuale records and a to-one link to a Helpcontestualelivello1.
 * Attribute getters call beforePropertyRead, while relationship getters go through readProperty so
 * an unresolved fault becomes the related list or object. The raw switch accessors and the
 * writeState/readState pair act on the same five names in the same order. Only getters are
 * declared, so values are set through writePropertyDirectly or by subclasses.
 */
package it.galrodor.paghe.logic.common.auto;

import it.galrodor.paghe.logic.common.Helpcontestuale;
import it.galrodor.paghe.logic.common.Helpcontestualelivello1;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Helpcontestualelivello2 extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Two key column names, so this entity's key spans both IDLIVELLO1 and IDLIVELLO2.
     */
    public static final String IDLIVELLO1_PK_COLUMN = "IDLIVELLO1";
    public static final String IDLIVELLO2_PK_COLUMN = "IDLIVELLO2";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDLIVELLO1 = PropertyFactory.createNumeric("idlivello1", Short.class);
    public static final NumericProperty<Short> IDLIVELLO2 = PropertyFactory.createNumeric("idlivello2", Short.class);
    /**
     * Relationship properties for queries and prefetching; their names must match the strings
     * passed to readProperty and the switch cases.
     */
    public static final ListProperty<Helpcontestuale> HELPCONTESTUALE_ARRAY = PropertyFactory.createList("helpcontestualeArray", Helpcontestuale.class);
    public static final EntityProperty<Helpcontestualelivello1> TO_HELPCONTESTUALELIV1 = PropertyFactory.createEntity("toHelpcontestualeliv1", Helpcontestualelivello1.class);

    protected String descrizione;
    protected Short idlivello1;
    protected Short idlivello2;

    /**
     * Typed as Object because Cayenne may keep a fault placeholder here until the relationship is
     * first read; the cast to the real type happens only in the getters, after readProperty has
     * resolved it.
     */
    protected Object helpcontestualeArray;
    protected Object toHelpcontestualeliv1;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdlivello1() {
        beforePropertyRead("idlivello1");
        return this.idlivello1;
    }

    public Short getIdlivello2() {
        beforePropertyRead("idlivello2");
        return this.idlivello2;
    }

    /**
     * readProperty fires the read hook and resolves a fault before returning; the unchecked cast
     * relies on the mapping declaring Helpcontestuale as the target.
     */
    @SuppressWarnings("unchecked")
    public List<Helpcontestuale> getHelpcontestualeArray() {
        return (List<Helpcontestuale>)readProperty("helpcontestualeArray");
    }

    public Helpcontestualelivello1 getToHelpcontestualeliv1() {
        return (Helpcontestualelivello1)readProperty("toHelpcontestualeliv1");
    }

    /**
     * Unlike the relationship getters, this returns the stored value as is, so a relationship name
     * can yield a fault rather than a list or object.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idlivello1":
                return this.idlivello1;
            case "idlivello2":
                return this.idlivello2;
            case "helpcontestualeArray":
                return this.helpcontestualeArray;
            case "toHelpcontestualeliv1":
                return this.toHelpcontestualeliv1;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns with no change tracking; attribute values are cast and throw ClassCastException on a
     * wrong type, while relationship values are stored uncast so either a fault or a resolved
     * value fits.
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
            case "idlivello1":
                this.idlivello1 = (Short)val;
                break;
            case "idlivello2":
                this.idlivello2 = (Short)val;
                break;
            case "helpcontestualeArray":
                this.helpcontestualeArray = val;
                break;
            case "toHelpcontestualeliv1":
                this.toHelpcontestualeliv1 = val;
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
     * The two relationship fields are written as whatever they hold at that moment, fault or
     * resolved value, after the three attributes; readState must keep this order.
     */
    @Override    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idlivello1);
        out.writeObject(this.idlivello2);
        out.writeObject(this.helpcontestualeArray);
        out.writeObject(this.toHelpcontestualeliv1);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idlivello1 = (Short)in.readObject();
        this.idlivello2 = (Short)in.readObject();
        this.helpcontestualeArray = in.readObject();
        this.toHelpcontestualeliv1 = in.readObject();
    }

}
