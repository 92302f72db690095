/*
 * Defines the persistent fields, query properties and serialization for a Cayenne data object
 * holding two numeric keys, a string code and a to-one link to an ImpresaPat. Getters and setters
 * go through Cayenne's read and write hooks, so faults are resolved and changes are recorded. The
 * direct accessors skip those hooks and are what the framework uses to fill or copy state.
 * Serialization writes the superclass state first, then each field in a fixed order that the read
 * side must mirror.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.ImpresaPat;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _SedeimpresaPat extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    public static final String IDSEDEIMPRESA_PK_COLUMN = "IDSEDEIMPRESA";

    public static final String PAT_PK_COLUMN = "PAT";

    /**
     * Typed property descriptors used to build queries and expressions against this entity, e.g.
     * IDIMPRESA.eq(5) matches rows whose idimpresa is 5; the string names must match the switch
     * cases below.
     */
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Short> IDSEDEIMPRESA = PropertyFactory.createNumeric("idsedeimpresa", Short.class);
    public static final StringProperty<String> PAT = PropertyFactory.createString("pat", String.class);
    public static final EntityProperty<ImpresaPat> TO_IMPRESA_PAT = PropertyFactory.createEntity("toImpresaPat", ImpresaPat.class);

    protected Integer idimpresa;
    protected Short idsedeimpresa;
    protected String pat;

    /**
     * Typed as Object rather than ImpresaPat because the slot can hold an unresolved fault before
     * the related object is fetched; getToImpresaPat casts after readProperty resolves it.
     */
    protected Object toImpresaPat; 

    public void setIdimpresa(Integer idimpresa) {
        // Notifies the framework of the old and new value before assigning, so the change is
        // tracked for the next commit; assigning the field alone would not be persisted.
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        // Lets the framework resolve a hollow object from the database before the field is
        // returned; skipping it could return null for data that exists.
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdsedeimpresa(Short idsedeimpresa) {
        beforePropertyWrite("idsedeimpresa", this.idsedeimpresa, idsedeimpresa);
        this.idsedeimpresa = idsedeimpresa;
    }

    public Short getIdsedeimpresa() {
        beforePropertyRead("idsedeimpresa");
        return this.idsedeimpresa;
    }

    public void setPat(String pat) {
        beforePropertyWrite("pat", this.pat, pat);
        this.pat = pat;
    }

    public String getPat() {
        beforePropertyRead("pat");
        return this.pat;
    }

    public void setToImpresaPat(ImpresaPat toImpresaPat) {
        // The true flag asks Cayenne to also update the reverse relationship on the ImpresaPat
        // side, keeping both ends consistent in memory.
        setToOneTarget("toImpresaPat", toImpresaPat, true);
    }

    public ImpresaPat getToImpresaPat() {
        return (ImpresaPat)readProperty("toImpresaPat");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name cannot be switched on and would throw NullPointerException, so it is
        // rejected up front with IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idimpresa":
                return this.idimpresa;
            case "idsedeimpresa":
                return this.idsedeimpresa;
            case "pat":
                return this.pat;
            case "toImpresaPat":
                return this.toImpresaPat;
            default:
                // Names not declared here fall through to BaseDataObject, which handles any
                // properties it stores itself.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idimpresa":
                // Casts fail with ClassCastException if a caller passes a value of the wrong type,
                // e.g. an Integer for idsedeimpresa, which must be a Short.
                this.idimpresa = (Integer)val;
                break;
            case "idsedeimpresa":
                this.idsedeimpresa = (Short)val;
                break;
            case "pat":
                this.pat = (String)val;
                break;
            case "toImpresaPat":
                this.toImpresaPat = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that hands off to BaseDataObject, which writes its own state and
     * then calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state goes first, and each field follows in the same order that readState
        // reads them back; reordering either side would assign values to the wrong fields.
        super.writeState(out);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idsedeimpresa);
        out.writeObject(this.pat);
        out.writeObject(this.toImpresaPat);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idimpresa = (Integer)in.readObject();
        this.idsedeimpresa = (Short)in.readObject();
        this.pat = (String)in.readObject();
        this.toImpresaPat = in.readObject();
    }

}
