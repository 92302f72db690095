/*
 * Maps a lookup record with a description and a Short id, linked by two to-many relationships to
 * Posizioneinail and Profiloinail, as an Apache Cayenne data object extended by a concrete class.
 * It exposes no setters, so field values arrive through writePropertyDirectly when Cayenne loads a
 * row, and readProperty resolves the two lists on demand. Serialization stores the fields through
 * writeState and reads them back in the same order in readState.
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
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InailProfessione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column; its attribute is a Short, so key values above 32767 cannot be held in
     * this object.
     */
    public static final String IDINAILPROFESSIONE_PK_COLUMN = "IDINAILPROFESSIONE";

    /**
     * Property constants for Cayenne queries; the name strings must match the case labels in the
     * direct-access switches below.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDINAILPROFESSIONE = PropertyFactory.createNumeric("idinailprofessione", Short.class);
    public static final ListProperty<Posizioneinail> POSIZIONEINAIL_ARRAY = PropertyFactory.createList("posizioneinailArray", Posizioneinail.class);
    public static final ListProperty<Profiloinail> PROFILOINAIL_ARRAY = PropertyFactory.createList("profiloinailArray", Profiloinail.class);

    protected String descrizione;
    protected Short idinailprofessione;

    /**
     * Typed Object so a fault can stand here until readProperty resolves it into a list.
     */
    protected Object posizioneinailArray;
    protected Object profiloinailArray;

    public String getDescrizione() {
        // Loads a hollow object before the field is returned.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdinailprofessione() {
        beforePropertyRead("idinailprofessione");
        return this.idinailprofessione;
    }

    @SuppressWarnings("unchecked")
    public List<Posizioneinail> getPosizioneinailArray() {
        // The unchecked cast relies on the relationship holding only Posizioneinail objects; this
        // class offers no add or remove methods for it.
        return (List<Posizioneinail>)readProperty("posizioneinailArray");
    }

    @SuppressWarnings("unchecked")
    public List<Profiloinail> getProfiloinailArray() {
        return (List<Profiloinail>)readProperty("profiloinailArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name; a string switch on null would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idinailprofessione":
                return this.idinailprofessione;
            case "posizioneinailArray":
                return this.posizioneinailArray;
            case "profiloinailArray":
                return this.profiloinailArray;
            default:
                // Unlisted names are delegated to BaseDataObject.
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
            case "idinailprofessione":
                // The cast needs an actual Short; an Integer 3 throws ClassCastException even
                // though the number fits.
                this.idinailprofessione = (Short)val;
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
     * Superclass state first, then the four fields in the exact order readState reads them.
     */
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idinailprofessione);
        out.writeObject(this.posizioneinailArray);
        out.writeObject(this.profiloinailArray);
    }

    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idinailprofessione = (Short)in.readObject();
        this.posizioneinailArray = in.readObject();
        this.profiloinailArray = in.readObject();
    }

}
