/*
 * Holds one badge row as an Apache Cayenne persistent object: six scalar columns plus a to-many
 * link to its Timbratura records. Typed setters and getters notify Cayenne before each write or
 * read, so the owning ObjectContext can track changes and load data on demand.
 * readPropertyDirectly and writePropertyDirectly are the untracked path Cayenne itself uses to
 * fill or inspect fields by name. Java serialization is routed through BaseDataObject into
 * writeState and readState, which must list the fields in the same order.
 */
package it.galrodor.paghe.logic.presenze.auto;

import it.galrodor.paghe.logic.presenze.Timbratura;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Badge extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, kept apart from the property constants below, which
     * use object property names.
     */
    public static final String IDBADGE_PK_COLUMN = "IDBADGE";

    /**
     * Typed property handles for building Cayenne query expressions, e.g. CODICE.eq("A1") in a
     * select. Each name string must equal the matching case label in readPropertyDirectly and
     * writePropertyDirectly, or lookups by name fall through to the superclass.
     */
    public static final StringProperty<String> CODICE = PropertyFactory.createString("codice", String.class);
    public static final NumericProperty<Integer> IDBADGE = PropertyFactory.createNumeric("idbadge", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Integer> IDSOGGETTO = PropertyFactory.createNumeric("idsoggetto", Integer.class);
    public static final NumericProperty<Short> IDTIPOBADGE = PropertyFactory.createNumeric("idtipobadge", Short.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final ListProperty<Timbratura> TIMBRATURA_ARRAY = PropertyFactory.createList("timbraturaArray", Timbratura.class);

    protected String codice;
    protected Integer idbadge;
    protected Integer idimpresa;
    protected Integer idsoggetto;
    protected Short idtipobadge;
    protected String note;

    /**
     * Typed as Object rather than List because Cayenne may store a not-yet-resolved placeholder
     * here until the relationship is first read.
     */
    protected Object timbraturaArray;

    /**
     * Each setter first reports the old and new value, e.g. "B2" to "A1", so a registered context
     * records the change for the next commit; only then is the field assigned.
     */
    public void setCodice(String codice) {
        beforePropertyWrite("codice", this.codice, codice);
        this.codice = codice;
    }

    /**
     * Each getter calls beforePropertyRead first so that a hollow object is filled from the
     * database before the field is returned; skipping it could return null for a stored value.
     */
    public String getCodice() {
        beforePropertyRead("codice");
        return this.codice;
    }

    public void setIdbadge(Integer idbadge) {
        beforePropertyWrite("idbadge", this.idbadge, idbadge);
        this.idbadge = idbadge;
    }

    public Integer getIdbadge() {
        beforePropertyRead("idbadge");
        return this.idbadge;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdsoggetto(Integer idsoggetto) {
        beforePropertyWrite("idsoggetto", this.idsoggetto, idsoggetto);
        this.idsoggetto = idsoggetto;
    }

    public Integer getIdsoggetto() {
        beforePropertyRead("idsoggetto");
        return this.idsoggetto;
    }

    public void setIdtipobadge(Short idtipobadge) {
        beforePropertyWrite("idtipobadge", this.idtipobadge, idtipobadge);
        this.idtipobadge = idtipobadge;
    }

    public Short getIdtipobadge() {
        beforePropertyRead("idtipobadge");
        return this.idtipobadge;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    /**
     * The true flag makes Cayenne also set the reverse side on the Timbratura, so both ends of the
     * link agree before commit.
     */
    public void addToTimbraturaArray(Timbratura obj) {
        addToManyTarget("timbraturaArray", obj, true);
    }

    /**
     * Unlinks the Timbratura and, through the true flag, clears its reverse side too.
     */
    public void removeFromTimbraturaArray(Timbratura obj) {
        removeToManyTarget("timbraturaArray", obj, true);
    }

    /**
     * readProperty resolves the placeholder held in timbraturaArray into the actual list; the cast
     * is unchecked because the field is stored as Object.
     */
    @SuppressWarnings("unchecked")
    public List<Timbratura> getTimbraturaArray() {
        return (List<Timbratura>)readProperty("timbraturaArray");
    }

    /**
     * Returns the raw field without change notification or fault resolution; a null name throws,
     * and unknown names go to the BaseDataObject implementation.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "codice":
                return this.codice;
            case "idbadge":
                return this.idbadge;
            case "idimpresa":
                return this.idimpresa;
            case "idsoggetto":
                return this.idsoggetto;
            case "idtipobadge":
                return this.idtipobadge;
            case "note":
                return this.note;
            case "timbraturaArray":
                return this.timbraturaArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without notifying the context, so values set here are not seen as user changes. A
     * value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "codice":
                this.codice = (String)val;
                break;
            case "idbadge":
                this.idbadge = (Integer)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idsoggetto":
                this.idsoggetto = (Integer)val;
                break;
            case "idtipobadge":
                this.idtipobadge = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "timbraturaArray":
                this.timbraturaArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Hands serialization to BaseDataObject, which writes its own state and then calls writeState
     * below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * The order here is a contract with readState: adding, removing or moving a field in one
     * method without the other shifts every later value and breaks deserialization.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.codice);
        out.writeObject(this.idbadge);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idsoggetto);
        out.writeObject(this.idtipobadge);
        out.writeObject(this.note);
        out.writeObject(this.timbraturaArray);
    }

    /**
     * Reads back in the exact order written by writeState, after the superclass restores its own
     * state first.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.codice = (String)in.readObject();
        this.idbadge = (Integer)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idsoggetto = (Integer)in.readObject();
        this.idtipobadge = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.timbraturaArray = in.readObject();
    }

}
