/*
 * Maps an aliquota record for Apache Cayenne, with four scalar attributes in typed fields and
 * three to-many relationships in untyped Object fields. The public getters and setters go through
 * Cayenne's hooks (beforePropertyRead, beforePropertyWrite, readProperty, addToManyTarget), so the
 * owning context can load unfetched data and record changes. readPropertyDirectly and
 * writePropertyDirectly give the framework raw access by property name without that tracking. Java
 * serialization is handed to Cayenne, which calls writeState and readState to stream the seven
 * fields in one fixed order. The property-name strings must match across the constants, the
 * accessors and both switch statements.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.SpCausaleextracontrib;
import it.galrodor.paghe.logic.paghe.SpDatoretribuzione;
import it.galrodor.paghe.logic.paghe.SpProfilolavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so instances come from a concrete subclass; this class adds only field storage and
 * access by name.
 */
public abstract class _SpAliquota extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The key column is also mapped as the idaliquota string attribute, so the key can be read and
     * set like any other property.
     */
    public static final String IDALIQUOTA_PK_COLUMN = "IDALIQUOTA";

    /**
     * Query-building constants; each holds the same name string used by the accessors and switches
     * below, so renaming one without the others breaks expressions or direct access.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDALIQUOTA = PropertyFactory.createString("idaliquota", String.class);
    public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    /**
     * List-typed properties for the to-many relationships, usable in query expressions to reach
     * related rows.
     */
    public static final ListProperty<SpCausaleextracontrib> SP_CAUSALEEXTRACONTRIB_ARRAY = PropertyFactory.createList("spCausaleextracontribArray", SpCausaleextracontrib.class);
    public static final ListProperty<SpDatoretribuzione> SP_DATORETRIBUZIONE_ARRAY = PropertyFactory.createList("spDatoretribuzioneArray", SpDatoretribuzione.class);
    public static final ListProperty<SpProfilolavoratore> SP_PROFILOLAVORATORE_ARRAY = PropertyFactory.createList("spProfilolavoratoreArray", SpProfilolavoratore.class);

    protected String descrizione;
    protected String idaliquota;
    protected Date validoal;
    protected Date validodal;

    /**
     * Relationship fields are typed Object because before first access they can hold a Cayenne
     * fault rather than the loaded list; the getters resolve it through readProperty.
     */
    protected Object spCausaleextracontribArray;
    protected Object spDatoretribuzioneArray;
    protected Object spProfilolavoratoreArray;

    public void setDescrizione(String descrizione) {
        // The old and new values are passed before the field changes so the owning context can
        // record the modification; assigning the field alone would leave the change untracked.
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        // Lets Cayenne resolve a hollow object from the database first; otherwise an object not
        // yet fetched would return the unloaded field value.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setIdaliquota(String idaliquota) {
        beforePropertyWrite("idaliquota", this.idaliquota, idaliquota);
        this.idaliquota = idaliquota;
    }

    public String getIdaliquota() {
        beforePropertyRead("idaliquota");
        return this.idaliquota;
    }

    public void setValidoal(Date validoal) {
        beforePropertyWrite("validoal", this.validoal, validoal);
        this.validoal = validoal;
    }

    public Date getValidoal() {
        beforePropertyRead("validoal");
        return this.validoal;
    }

    public void setValidodal(Date validodal) {
        beforePropertyWrite("validodal", this.validodal, validodal);
        this.validodal = validodal;
    }

    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    public void addToSpCausaleextracontribArray(SpCausaleextracontrib obj) {
        // The true flag also sets the reverse relationship on obj where the mapping defines one,
        // so both sides stay consistent without a second call.
        addToManyTarget("spCausaleextracontribArray", obj, true);
    }

    public void removeFromSpCausaleextracontribArray(SpCausaleextracontrib obj) {
        removeToManyTarget("spCausaleextracontribArray", obj, true);
    }

    /**
     * readProperty resolves the fault on first access, so the unchecked cast applies to the loaded
     * list and not to the raw field.
     */
    @SuppressWarnings("unchecked")
    public List<SpCausaleextracontrib> getSpCausaleextracontribArray() {
        return (List<SpCausaleextracontrib>)readProperty("spCausaleextracontribArray");
    }

    public void addToSpDatoretribuzioneArray(SpDatoretribuzione obj) {
        addToManyTarget("spDatoretribuzioneArray", obj, true);
    }

    public void removeFromSpDatoretribuzioneArray(SpDatoretribuzione obj) {
        removeToManyTarget("spDatoretribuzioneArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<SpDatoretribuzione> getSpDatoretribuzioneArray() {
        return (List<SpDatoretribuzione>)readProperty("spDatoretribuzioneArray");
    }

    public void addToSpProfilolavoratoreArray(SpProfilolavoratore obj) {
        addToManyTarget("spProfilolavoratoreArray", obj, true);
    }

    public void removeFromSpProfilolavoratoreArray(SpProfilolavoratore obj) {
        removeToManyTarget("spProfilolavoratoreArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<SpProfilolavoratore> getSpProfilolavoratoreArray() {
        return (List<SpProfilolavoratore>)readProperty("spProfilolavoratoreArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked explicitly because a switch on a null String would throw NullPointerException;
        // callers get IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idaliquota":
                return this.idaliquota;
            case "validoal":
                return this.validoal;
            case "validodal":
                return this.validodal;
            case "spCausaleextracontribArray":
                return this.spCausaleextracontribArray;
            case "spDatoretribuzioneArray":
                return this.spDatoretribuzioneArray;
            case "spProfilolavoratoreArray":
                return this.spProfilolavoratoreArray;
            // Names not listed here are handled by BaseDataObject, not by this class.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without notifying the context, which is how the framework fills in fetched values; a
     * value of the wrong type for a scalar field fails with ClassCastException at the cast.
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
            case "idaliquota":
                this.idaliquota = (String)val;
                break;
            case "validoal":
                this.validoal = (Date)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            case "spCausaleextracontribArray":
                this.spCausaleextracontribArray = val;
                break;
            case "spDatoretribuzioneArray":
                this.spDatoretribuzioneArray = val;
                break;
            case "spProfilolavoratoreArray":
                this.spProfilolavoratoreArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; writeSerialized hands the stream to Cayenne, which in turn calls
     * writeState for this class's fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first and must be read first as well. The stream then holds
        // descrizione, idaliquota, validoal, validodal and the three relationship values, and
        // readState consumes them in that same order. Reordering only one of the two lists shifts
        // every later cast, either throwing ClassCastException or silently swapping same-typed
        // fields such as validoal and validodal.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idaliquota);
        out.writeObject(this.validoal);
        out.writeObject(this.validodal);
        out.writeObject(this.spCausaleextracontribArray);
        out.writeObject(this.spDatoretribuzioneArray);
        out.writeObject(this.spProfilolavoratoreArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idaliquota = (String)in.readObject();
        this.validoal = (Date)in.readObject();
        this.validodal = (Date)in.readObject();
        // Relationship values are restored without a cast, since they may be a fault or a list.
        this.spCausaleextracontribArray = in.readObject();
        this.spDatoretribuzioneArray = in.readObject();
        this.spProfilolavoratoreArray = in.readObject();
    }

}
