/*
 * Represents one persistent record with a description, a string key and a to-many link to
 * Cessazione, as a Cayenne BaseDataObject. Getters pass through the framework's read hooks. The
 * direct read and write methods switch on the property name to reach each field without those
 * hooks. Serialization goes from writeObject and readObject through BaseDataObject into writeState
 * and readState, which must agree on field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cessazione;

import java.io.IOException;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsTipocessazione extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

	/**
	 * Raw name of the primary key column, separate from the typed property constants.
	 */
	public static final String IDINPSTIPOCESSAZIONE_PK_COLUMN = "IDINPSTIPOCESSAZIONE";

    /**
     * Each name string here must match a case in the direct read and write switches; a mismatch
     * sends that name to the superclass.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDINPSTIPOCESSAZIONE = PropertyFactory.createString("idinpstipocessazione", String.class);
    public static final ListProperty<Cessazione> CESSAZIONE_ARRAY = PropertyFactory.createList("cessazioneArray", Cessazione.class);

    protected String descrizione;
    protected String idinpstipocessazione;

    /**
     * Typed Object because the direct writer stores any value without a cast; the getter casts it
     * to a List.
     */
    protected Object cessazioneArray;

    public String getDescrizione() {
        // Gives the framework a chance to load the object's data before the field is read.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdinpstipocessazione() {
        beforePropertyRead("idinpstipocessazione");
        return this.idinpstipocessazione;
    }

    @SuppressWarnings("unchecked")
    public List<Cessazione> getCessazioneArray() {
        // readProperty routes through the framework so the relationship can be resolved first; a
        // stored value that is not a List fails on this cast.
        return (List<Cessazione>)readProperty("cessazioneArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Guards against null, since switching on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idinpstipocessazione":
                return this.idinpstipocessazione;
            case "cessazioneArray":
                return this.cessazioneArray;
            default:
                // Names this class does not map fall through to BaseDataObject.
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
                // A value that is not a String throws ClassCastException; null is stored as is.
                this.descrizione = (String)val;
                break;
            case "idinpstipocessazione":
                this.idinpstipocessazione = (String)val;
                break;
            case "cessazioneArray":
                this.cessazioneArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        // Delegates to BaseDataObject's serialization, which in turn calls writeState and
        // readState.
        this.writeSerialized(out);
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(java.io.ObjectOutputStream out) throws IOException {
        // Order is superclass state, descrizione, idinpstipocessazione, cessazioneArray; any
        // change here must be mirrored in readState, or fields are decoded from the wrong stream
        // entries.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idinpstipocessazione);
        out.writeObject(this.cessazioneArray);
    }

    @Override
    protected void readState(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idinpstipocessazione = (String)in.readObject();
        this.cessazioneArray = in.readObject();
    }

}
