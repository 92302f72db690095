/*
 * Holds one row of the table keyed by IDSMTPACCOUNT as a Cayenne persistent object, with five
 * column values in typed fields and a to-many list of Titolaredati. Public setters call
 * beforePropertyWrite so the owning ObjectContext records the old and new value, and getters call
 * beforePropertyRead so a hollow object is faulted in before its field is returned. Cayenne itself
 * skips that tracking through readPropertyDirectly and writePropertyDirectly, which map each
 * property name string to its field. Java serialization passes through writeObject and readObject
 * into writeState and readState, which stream the fields in one fixed order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Smtpaccount extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Database column name of the primary key, kept apart from the IDSMTPACCOUNT property below,
     * which names the object attribute used in queries.
     */
    public static final String IDSMTPACCOUNT_PK_COLUMN = "IDSMTPACCOUNT";

    /**
     * Typed property constants for building query expressions and orderings; each string must
     * match both the mapped attribute name and the case labels in readPropertyDirectly and
     * writePropertyDirectly.
     */
    public static final NumericProperty<Short> IDSMTPACCOUNT = PropertyFactory.createNumeric("idsmtpaccount", Short.class);
    public static final NumericProperty<Short> NEEDPASSWORD = PropertyFactory.createNumeric("needpassword", Short.class);
    public static final StringProperty<String> SMTPPASSWORD = PropertyFactory.createString("smtppassword", String.class);
    public static final StringProperty<String> SMTPSERVER = PropertyFactory.createString("smtpserver", String.class);
    public static final StringProperty<String> SMTPUSER = PropertyFactory.createString("smtpuser", String.class);
    public static final ListProperty<Titolaredati> TITOLAREDATI_ARRAY = PropertyFactory.createList("titolaredatiArray", Titolaredati.class);

    protected Short idsmtpaccount;
    protected Short needpassword;
    protected String smtppassword;
    protected String smtpserver;
    protected String smtpuser;

    /**
     * Typed as Object rather than List because, until the relationship is first read, it may hold
     * a fault placeholder instead of the resolved list.
     */
    protected Object titolaredatiArray;

    public void setIdsmtpaccount(Short idsmtpaccount) {
        beforePropertyWrite("idsmtpaccount", this.idsmtpaccount, idsmtpaccount);
        this.idsmtpaccount = idsmtpaccount;
    }

    public Short getIdsmtpaccount() {
        beforePropertyRead("idsmtpaccount");
        return this.idsmtpaccount;
    }

    public void setNeedpassword(Short needpassword) {
        beforePropertyWrite("needpassword", this.needpassword, needpassword);
        this.needpassword = needpassword;
    }

    public Short getNeedpassword() {
        beforePropertyRead("needpassword");
        return this.needpassword;
    }

    public void setSmtppassword(String smtppassword) {
        beforePropertyWrite("smtppassword", this.smtppassword, smtppassword);
        this.smtppassword = smtppassword;
    }

    public String getSmtppassword() {
        beforePropertyRead("smtppassword");
        return this.smtppassword;
    }

    public void setSmtpserver(String smtpserver) {
        beforePropertyWrite("smtpserver", this.smtpserver, smtpserver);
        this.smtpserver = smtpserver;
    }

    public String getSmtpserver() {
        beforePropertyRead("smtpserver");
        return this.smtpserver;
    }

    public void setSmtpuser(String smtpuser) {
        beforePropertyWrite("smtpuser", this.smtpuser, smtpuser);
        this.smtpuser = smtpuser;
    }

    public String getSmtpuser() {
        beforePropertyRead("smtpuser");
        return this.smtpuser;
    }

    /**
     * Passing true asks Cayenne to also set the reverse relationship on obj, so both sides change
     * in one call.
     */
    public void addToTitolaredatiArray(Titolaredati obj) {
        addToManyTarget("titolaredatiArray", obj, true);
    }

    public void removeFromTitolaredatiArray(Titolaredati obj) {
        removeToManyTarget("titolaredatiArray", obj, true);
    }

    /**
     * readProperty, unlike readPropertyDirectly, resolves the fault on first access so callers get
     * a real list; the cast is unchecked because the stored value is untyped.
     */
    @SuppressWarnings("unchecked")
    public List<Titolaredati> getTitolaredatiArray() {
        return (List<Titolaredati>)readProperty("titolaredatiArray");
    }


    /**
     * Returns the raw field for a known name with no faulting or change notification; an unknown
     * name is passed up to BaseDataObject, and a null name fails at once with
     * IllegalArgumentException instead of reaching the switch.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idsmtpaccount":
                return this.idsmtpaccount;
            case "needpassword":
                return this.needpassword;
            case "smtppassword":
                return this.smtppassword;
            case "smtpserver":
                return this.smtpserver;
            case "smtpuser":
                return this.smtpuser;
            case "titolaredatiArray":
                return this.titolaredatiArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns with no change notification, which is how Cayenne fills fields when loading or
     * merging. The cast follows the field type: writing Integer 5 to "idsmtpaccount" throws
     * ClassCastException, while null is stored as null for every name.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idsmtpaccount":
                this.idsmtpaccount = (Short)val;
                break;
            case "needpassword":
                this.needpassword = (Short)val;
                break;
            case "smtppassword":
                this.smtppassword = (String)val;
                break;
            case "smtpserver":
                this.smtpserver = (String)val;
                break;
            case "smtpuser":
                this.smtpuser = (String)val;
                break;
            case "titolaredatiArray":
                this.titolaredatiArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Serialization hook; the field values themselves are written by writeState, reached through
     * writeSerialized.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Super state goes first, then the six fields; readState must read them back in exactly this
     * order and count, since the stream holds values only, not names.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idsmtpaccount);
        out.writeObject(this.needpassword);
        out.writeObject(this.smtppassword);
        out.writeObject(this.smtpserver);
        out.writeObject(this.smtpuser);
        out.writeObject(this.titolaredatiArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idsmtpaccount = (Short)in.readObject();
        this.needpassword = (Short)in.readObject();
        this.smtppassword = (String)in.readObject();
        this.smtpserver = (String)in.readObject();
        this.smtpuser = (String)in.readObject();
        this.titolaredatiArray = in.readObject();
    }

}
