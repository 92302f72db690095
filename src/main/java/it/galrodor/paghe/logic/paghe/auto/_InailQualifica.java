/*
 * Maps a lookup record with a description and a String id, linked by two to-many relationships to
 * Posizioneinail and Profiloinail, as an Apache Cayenne data object extended by a concrete class.
 * Only getters are public, so Cayenne supplies field values through writePropertyDirectly, and
 * getters call beforePropertyRead to load a hollow object first. Serialization writes the fields
 * in writeState and reads them back in the same order in readState.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Profiloinail;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InailQualifica extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column; unlike the numeric ids in the other classes, this key is mapped as a
     * String attribute.
     */
    public static final String IDINAILQUALIFICA_PK_COLUMN = "IDINAILQUALIFICA";

    /**
     * Property constants for Cayenne queries; each name string must match a case label in the
     * direct-access switches below.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDINAILQUALIFICA = PropertyFactory.createString("idinailqualifica", String.class);
    public static final ListProperty<Posizioneinail> POSIZIONEINAIL_ARRAY = PropertyFactory.createList("posizioneinailArray", Posizioneinail.class);
    public static final ListProperty<Profiloinail> PROFILOINAIL_ARRAY = PropertyFactory.createList("profiloinailArray", Profiloinail.class);

    protected String descrizione;
    protected String idinailqualifica;

    /**
     * Typed Object so Cayenne can keep a fault here until readProperty resolves it into a list.
     */
    protected Object posizioneinailArray;
    protected Object profiloinailArray;

    public String getDescrizione() {
        // Loads a hollow object before the field is returned.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdinailqualifica() {
        beforePropertyRead("idinailqualifica");
        return this.idinailqualifica;
    }

    @SuppressWarnings("unchecked")
    public List<Posizioneinail> getPosizioneinailArray() {
        // The unchecked cast relies on the relationship holding only Posizioneinail objects; no
        // add or remove methods are offered here.
        return (List<Posizioneinail>)readProperty("posizioneinailArray");
    }

    @SuppressWarnings("unchecked")
    public List<Profiloinail> getProfiloinailArray() {
        return (List<Profiloinail>)readProperty("profiloinailArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name; the string switch would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idinailqualifica":
                return this.idinailqualifica;
            case "posizioneinailArray":
                return this.posizioneinailArray;
            case "profiloinailArray":
                return this.profiloinailArray;
            default:
                // Names not declared here go to BaseDataObject.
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
                // A value of the wrong type, such as an Integer for idinailqualifica, throws
                // ClassCastException at the cast.
                this.descrizione = (String)val;
                break;
            case "idinailqualifica":
                this.idinailqualifica = (String)val;
                break;
            case "posizioneinailArray":
                this.posizioneinailArray = val;
                break;
            case "profiloinailArray":
                this.profiloinailArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; BaseDataObject writes the identity and then calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state first, then four fields in a fixed order that readState must mirror
     * exactly.
     */
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idinailqualifica);
        out.writeObject(this.posizioneinailArray);
        out.writeObject(this.profiloinailArray);
    }

    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idinailqualifica = (String)in.readObject();
        this.posizioneinailArray = in.readObject();
        this.profiloinailArray = in.readObject();
    }

}
