/*
 * Maps a record identified by three key columns, also exposed as the attributes anno, idimpresa
 * and pat, that owns six to-many relationships to the Inail detail classes, as an Apache Cayenne
 * data object extended by a concrete class. Setters report each change to the object context
 * through beforePropertyWrite, and getters fault the object in through beforePropertyRead before
 * returning a field. Each relationship has an add, a remove and a list getter, and add and remove
 * keep the reverse side in step. Cayenne fills fields through writePropertyDirectly, and Java
 * serialization passes through writeState and readState, which share one field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InailArtigiano;
import it.galrodor.paghe.logic.paghe.InailContribassociativo;
import it.galrodor.paghe.logic.paghe.InailInfmal;
import it.galrodor.paghe.logic.paghe.InailRiepilogo;
import it.galrodor.paghe.logic.paghe.InailSconto;
import it.galrodor.paghe.logic.paghe.InailSilasb;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InailPosizioneimpresa extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Column names of the compound primary key; each one is also mapped as an attribute below, so
     * the key parts can be read and set like ordinary fields.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";
    public static final String PAT_PK_COLUMN = "PAT";

    /**
     * Typed property constants for Cayenne queries, e.g. ANNO.eq(5); each name string must match a
     * case label in the switch statements below.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final StringProperty<String> PAT = PropertyFactory.createString("pat", String.class);
    /**
     * List properties for the six to-many relationships; they name related objects, not columns.
     */
    public static final ListProperty<InailArtigiano> INAIL_ARTIGIANO_ARRAY = PropertyFactory.createList("inailArtigianoArray", InailArtigiano.class);
    public static final ListProperty<InailContribassociativo> INAIL_CONTRIBASSOCIATIVO_ARRAY = PropertyFactory.createList("inailContribassociativoArray", InailContribassociativo.class);
    public static final ListProperty<InailInfmal> INAIL_INFMAL_ARRAY = PropertyFactory.createList("inailInfmalArray", InailInfmal.class);
    public static final ListProperty<InailRiepilogo> INAIL_RIEPILOGO_ARRAY = PropertyFactory.createList("inailRiepilogoArray", InailRiepilogo.class);
    public static final ListProperty<InailSconto> INAIL_SCONTO_ARRAY = PropertyFactory.createList("inailScontoArray", InailSconto.class);
    public static final ListProperty<InailSilasb> INAIL_SILASB_ARRAY = PropertyFactory.createList("inailSilasbArray", InailSilasb.class);

    protected Integer anno;
    protected Integer idimpresa;
    protected String pat;

    /**
     * Typed Object because Cayenne can keep a fault here until the relationship is resolved; only
     * the list getters, through readProperty, return these as List.
     */
    protected Object inailArtigianoArray;
    protected Object inailContribassociativoArray;
    protected Object inailInfmalArray;
    protected Object inailRiepilogoArray;
    protected Object inailScontoArray;
    protected Object inailSilasbArray;

    public void setAnno(Integer anno) {
        // Called before the assignment so the context sees the old and new values and marks the
        // object modified.
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        // Loads a hollow object before the field is returned; reading the field directly could
        // return an unloaded null.
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setPat(String pat) {
        beforePropertyWrite("pat", this.pat, pat);
        this.pat = pat;
    }

    public String getPat() {
        beforePropertyRead("pat");
        return this.pat;
    }

    /**
     * The true flag makes Cayenne set the reverse relationship on obj as well, so both sides stay
     * consistent in the context.
     */
    public void addToInailArtigianoArray(InailArtigiano obj) {
        addToManyTarget("inailArtigianoArray", obj, true);
    }

    /**
     * Removes obj from the list and, through the same flag, clears its reverse link.
     */
    public void removeFromInailArtigianoArray(InailArtigiano obj) {
        removeToManyTarget("inailArtigianoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<InailArtigiano> getInailArtigianoArray() {
        // readProperty resolves the fault into a list; the unchecked cast assumes the relationship
        // holds only InailArtigiano objects, and the same holds for the other five getters with
        // their own types.
        return (List<InailArtigiano>)readProperty("inailArtigianoArray");
    }

    public void addToInailContribassociativoArray(InailContribassociativo obj) {
        addToManyTarget("inailContribassociativoArray", obj, true);
    }

    public void removeFromInailContribassociativoArray(InailContribassociativo obj) {
        removeToManyTarget("inailContribassociativoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<InailContribassociativo> getInailContribassociativoArray() {
        return (List<InailContribassociativo>)readProperty("inailContribassociativoArray");
    }

    public void addToInailInfmalArray(InailInfmal obj) {
        addToManyTarget("inailInfmalArray", obj, true);
    }

    public void removeFromInailInfmalArray(InailInfmal obj) {
        removeToManyTarget("inailInfmalArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<InailInfmal> getInailInfmalArray() {
        return (List<InailInfmal>)readProperty("inailInfmalArray");
    }

    public void addToInailRiepilogoArray(InailRiepilogo obj) {
        addToManyTarget("inailRiepilogoArray", obj, true);
    }

    public void removeFromInailRiepilogoArray(InailRiepilogo obj) {
        removeToManyTarget("inailRiepilogoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<InailRiepilogo> getInailRiepilogoArray() {
        return (List<InailRiepilogo>)readProperty("inailRiepilogoArray");
    }

    public void addToInailScontoArray(InailSconto obj) {
        addToManyTarget("inailScontoArray", obj, true);
    }

    public void removeFromInailScontoArray(InailSconto obj) {
        removeToManyTarget("inailScontoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<InailSconto> getInailScontoArray() {
        return (List<InailSconto>)readProperty("inailScontoArray");
    }

    public void addToInailSilasbArray(InailSilasb obj) {
        addToManyTarget("inailSilasbArray", obj, true);
    }

    public void removeFromInailSilasbArray(InailSilasb obj) {
        removeToManyTarget("inailSilasbArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<InailSilasb> getInailSilasbArray() {
        return (List<InailSilasb>)readProperty("inailSilasbArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name up front; a string switch on null would throw NullPointerException
        // instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "idimpresa":
                return this.idimpresa;
            case "pat":
                return this.pat;
            case "inailArtigianoArray":
                return this.inailArtigianoArray;
            case "inailContribassociativoArray":
                return this.inailContribassociativoArray;
            case "inailInfmalArray":
                return this.inailInfmalArray;
            case "inailRiepilogoArray":
                return this.inailRiepilogoArray;
            case "inailScontoArray":
                return this.inailScontoArray;
            case "inailSilasbArray":
                return this.inailSilasbArray;
            default:
                // Any name not listed here is delegated to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                // Casts throw ClassCastException on the wrong type; writePropertyDirectly("anno",
                // 5) works because 5 autoboxes to Integer, while a Short 5 fails.
                this.anno = (Integer)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "pat":
                this.pat = (String)val;
                break;
            case "inailArtigianoArray":
                // Relationship values are stored uncast, since a fault may arrive here instead of
                // a list.
                this.inailArtigianoArray = val;
                break;
            case "inailContribassociativoArray":
                this.inailContribassociativoArray = val;
                break;
            case "inailInfmalArray":
                this.inailInfmalArray = val;
                break;
            case "inailRiepilogoArray":
                this.inailRiepilogoArray = val;
                break;
            case "inailScontoArray":
                this.inailScontoArray = val;
                break;
            case "inailSilasbArray":
                this.inailSilasbArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; delegates to BaseDataObject, which writes the object's identity and
     * then calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state goes first, then the nine fields in a fixed sequence that readState must
     * match position by position.
     */
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.idimpresa);
        out.writeObject(this.pat);
        out.writeObject(this.inailArtigianoArray);
        out.writeObject(this.inailContribassociativoArray);
        out.writeObject(this.inailInfmalArray);
        out.writeObject(this.inailRiepilogoArray);
        out.writeObject(this.inailScontoArray);
        out.writeObject(this.inailSilasbArray);
    }

    /**
     * Reads back in the order writeState wrote; a new field must be appended at the same position
     * in both methods, or every later cast receives the wrong object.
     */
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.pat = (String)in.readObject();
        this.inailArtigianoArray = in.readObject();
        this.inailContribassociativoArray = in.readObject();
        this.inailInfmalArray = in.readObject();
        this.inailRiepilogoArray = in.readObject();
        this.inailScontoArray = in.readObject();
        this.inailSilasbArray = in.readObject();
    }

}
