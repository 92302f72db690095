/*
 * Represents a persistent Apache Cayenne entity with a description, a Short frequency id, a string
 * id and a Short id of its own. It also has a to-many list of InpsClasseanf and two to-one links,
 * to Frequenza and InpsTipoanf. Attribute getters call beforePropertyRead, while relationship
 * getters go through readProperty so Cayenne resolves the related objects. readPropertyDirectly
 * and writePropertyDirectly map property names to fields. Serialization is handed to Cayenne,
 * which calls writeState and readState with a shared field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Frequenza;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf;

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

public abstract class _InpsTipoanf2 extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, exposed as a constant.
     */
    public static final String IDINPSTIPOANF2_PK_COLUMN = "IDINPSTIPOANF2";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * Attribute handles for Cayenne expressions; here idfrequenza and idinpstipoanf2 are numeric
     * (Short) while idinpstipoanf is a String, and the casts below must match these types.
     */
    public static final NumericProperty<Short> IDFREQUENZA = PropertyFactory.createNumeric("idfrequenza", Short.class);
    public static final StringProperty<String> IDINPSTIPOANF = PropertyFactory.createString("idinpstipoanf", String.class);
    public static final NumericProperty<Short> IDINPSTIPOANF2 = PropertyFactory.createNumeric("idinpstipoanf2", Short.class);
    public static final ListProperty<InpsClasseanf> CLASSE_ANF_ARRAY = PropertyFactory.createList("classeAnfArray", InpsClasseanf.class);
    /**
     * To-one relationship handles, used in expressions that navigate to a single related object.
     */
    public static final EntityProperty<Frequenza> TO_FREQUENZA = PropertyFactory.createEntity("toFrequenza", Frequenza.class);
    public static final EntityProperty<InpsTipoanf> TO_INPS_TIPOANF = PropertyFactory.createEntity("toInpsTipoanf", InpsTipoanf.class);

    protected String descrizione;
    /**
     * idfrequenza holds a plain value and toFrequenza a related object; writing either through
     * writePropertyDirectly leaves the other field unchanged.
     */
    protected Short idfrequenza;
    protected String idinpstipoanf;
    protected Short idinpstipoanf2;

    protected Object classeAnfArray;
    /**
     * Typed as Object so the field can hold what Cayenne stores before the related object is
     * resolved.
     */
    protected Object toFrequenza;
    protected Object toInpsTipoanf;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdfrequenza() {
        beforePropertyRead("idfrequenza");
        return this.idfrequenza;
    }

    public String getIdinpstipoanf() {
        beforePropertyRead("idinpstipoanf");
        return this.idinpstipoanf;
    }

    public Short getIdinpstipoanf2() {
        beforePropertyRead("idinpstipoanf2");
        return this.idinpstipoanf2;
    }

    @SuppressWarnings("unchecked")
    public List<InpsClasseanf> getClasseAnfArray() {
        return (List<InpsClasseanf>)readProperty("classeAnfArray");
    }

    public Frequenza getToFrequenza() {
        // readProperty lets Cayenne resolve the related object on access; the cast assumes a
        // Frequenza or null comes back, and getToInpsTipoanf works the same way for InpsTipoanf.
        return (Frequenza)readProperty("toFrequenza");
    }

    public InpsTipoanf getToInpsTipoanf() {
        return (InpsTipoanf)readProperty("toInpsTipoanf");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name before the switch, which would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idfrequenza":
                return this.idfrequenza;
            case "idinpstipoanf":
                return this.idinpstipoanf;
            case "idinpstipoanf2":
                return this.idinpstipoanf2;
            case "classeAnfArray":
                return this.classeAnfArray;
            case "toFrequenza":
                return this.toFrequenza;
            case "toInpsTipoanf":
                return this.toInpsTipoanf;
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
                this.descrizione = (String)val;
                break;
            case "idfrequenza":
                // Accepts null or a Short only; writing an Integer such as 5 here throws
                // ClassCastException, even though the value fits in a Short.
                this.idfrequenza = (Short)val;
                break;
            case "idinpstipoanf":
                this.idinpstipoanf = (String)val;
                break;
            case "idinpstipoanf2":
                this.idinpstipoanf2 = (Short)val;
                break;
            case "classeAnfArray":
                this.classeAnfArray = val;
                break;
            case "toFrequenza":
                // Relationship values are stored uncast, so a wrong type surfaces only when
                // getToFrequenza casts it.
                this.toFrequenza = val;
                break;
            case "toInpsTipoanf":
                this.toInpsTipoanf = val;
                break;
            default:
                // Unknown names are handled by the superclass.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that delegates to Cayenne's serialization, which calls writeState.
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
        // The seven values after the superclass state must keep this order, because readState
        // reads them back by position.
        out.writeObject(this.descrizione);
        out.writeObject(this.idfrequenza);
        out.writeObject(this.idinpstipoanf);
        out.writeObject(this.idinpstipoanf2);
        out.writeObject(this.classeAnfArray);
        out.writeObject(this.toFrequenza);
        out.writeObject(this.toInpsTipoanf);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Mirrors writeState's order exactly; a mismatch would, for instance, cast the description
        // String to Short and throw ClassCastException.
        this.descrizione = (String)in.readObject();
        this.idfrequenza = (Short)in.readObject();
        this.idinpstipoanf = (String)in.readObject();
        this.idinpstipoanf2 = (Short)in.readObject();
        this.classeAnfArray = in.readObject();
        this.toFrequenza = in.readObject();
        this.toInpsTipoanf = in.readObject();
    }

}
