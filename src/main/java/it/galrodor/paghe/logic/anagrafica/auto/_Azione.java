/*
 * Persistent-object base for the azione entity: a description, a Short key, a note and a to-many
 * list of UtenteAzione rows. The class declares getters only, so other code reads these values
 * while Cayenne fills them through writePropertyDirectly when it loads an object. Serialization
 * goes through the superclass, which calls writeState and readState; those must handle the fields
 * in matching order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.UtenteAzione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Azione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDAZIONE_PK_COLUMN = "IDAZIONE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDAZIONE = PropertyFactory.createNumeric("idazione", Short.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final ListProperty<UtenteAzione> UTENTEAZIONE_ARRAY = PropertyFactory.createList("utenteazioneArray", UtenteAzione.class);

    protected String descrizione;
    protected Short idazione;
    protected String note;

    /**
     * Stays typed Object because Cayenne may hold a fault here until getUtenteazioneArray first
     * resolves it.
     */
    protected Object utenteazioneArray;

    public String getDescrizione() {
        // beforePropertyRead fetches the row if the object is still hollow, so the returned value
        // is the stored one, not an unloaded null.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdazione() {
        beforePropertyRead("idazione");
        return this.idazione;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    @SuppressWarnings("unchecked")
    public List<UtenteAzione> getUtenteazioneArray() {
        // The first call resolves the relationship, querying the UtenteAzione rows linked to this
        // azione. The cast is unchecked because readProperty returns Object.
        return (List<UtenteAzione>)readProperty("utenteazioneArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name fails here with IllegalArgumentException rather than a NullPointerException
        // from the switch.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idazione":
                return this.idazione;
            case "note":
                return this.note;
            case "utenteazioneArray":
                return this.utenteazioneArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // No setters are declared in this class, so this is its only path that assigns the fields,
        // and it does so without marking the object modified.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idazione":
                this.idazione = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "utenteazioneArray":
                this.utenteazioneArray = val;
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

    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass part is written first, and the field order must match readState's.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idazione);
        out.writeObject(this.note);
        out.writeObject(this.utenteazioneArray);
    }

    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The order mirrors writeState. Reading note before descrizione would swap the two Strings
        // silently, because no cast would fail, unlike a type mismatch, which throws.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idazione = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.utenteazioneArray = in.readObject();
    }

}
