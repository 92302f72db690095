/*
 * Maps a persisted record with an expiry date, a description and a string key onto a Cayenne data
 * object, and links it to lists of Posizionesubordinato and Subordinato objects. Scalar reads pass
 * through beforePropertyRead. List reads pass through readProperty. Field access by name goes
 * through the two switch-based direct methods, which fall back to the superclass for unknown
 * names. Serialization writes and reads the superclass state, then these five fields in one fixed
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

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
 * Classe _InpsQualifica3 generata da Cayenne.
 * 
 * Non modificare direttamente questa classe ma, se necessario, modificare la
 * sottoclasse.
 */
public abstract class _InpsQualifica3 extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

	/**
	 * Database column name of the primary key.
	 */
	public static final String IDINPSQUALIFICA3_PK_COLUMN = "IDINPSQUALIFICA3";

    /**
     * These names are the same strings matched in readPropertyDirectly and writePropertyDirectly,
     * so renaming one means renaming it in every place.
     */
    public static final DateProperty<Date> DATASCADENZA = PropertyFactory.createDate("datascadenza", Date.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDINPSQUALIFICA3 = PropertyFactory.createString("idinpsqualifica3", String.class);
    public static final ListProperty<Posizionesubordinato> POSIZIONESUBORDINATO_ARRAY = PropertyFactory.createList("posizionesubordinatoArray", Posizionesubordinato.class);
    public static final ListProperty<Subordinato> SUBORDINATO_ARRAY = PropertyFactory.createList("subordinatoArray", Subordinato.class);

    protected Date datascadenza;
    protected String descrizione;
    protected String idinpsqualifica3;

    /**
     * Typed Object so the field can hold any value written through writePropertyDirectly; the
     * getters below cast it to a List.
     */
    protected Object posizionesubordinatoArray;
    protected Object subordinatoArray;

    /**
     * Calling beforePropertyRead first lets the framework load the object's state before the raw
     * field is returned.
     */
    public Date getDatascadenza() {
        beforePropertyRead("datascadenza");
        return this.datascadenza;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdinpsqualifica3() {
        beforePropertyRead("idinpsqualifica3");
        return this.idinpsqualifica3;
    }

    /**
     * readProperty goes through the framework rather than the field; the cast checks only for a
     * List, not its element type.
     */
    public List<Posizionesubordinato> getPosizionesubordinatoArray() {
        return (List<Posizionesubordinato>)readProperty("posizionesubordinatoArray");
    } 


    public List<Subordinato> getSubordinatoArray() {
        return (List<Subordinato>)readProperty("subordinatoArray");
    } 


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name throws IllegalArgumentException up front; without this check the String
        // switch would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "datascadenza":
                return this.datascadenza;
            case "descrizione":
                return this.descrizione;
            case "idinpsqualifica3":
                return this.idinpsqualifica3;
            case "posizionesubordinatoArray":
                return this.posizionesubordinatoArray;
            case "subordinatoArray":
                return this.subordinatoArray;
            // Any other name, including one that belongs only to a sibling entity, is passed to
            // the superclass.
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
            case "datascadenza":
                // Scalar attributes are cast, so a value of the wrong type throws
                // ClassCastException before the field changes.
                this.datascadenza = (Date)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idinpsqualifica3":
                this.idinpsqualifica3 = (String)val;
                break;
            case "posizionesubordinatoArray":
                this.posizionesubordinatoArray = val;
                break;
            case "subordinatoArray":
                this.subordinatoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization entry point that delegates to the framework's writeSerialized.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The write order here (superclass, datascadenza, descrizione, idinpsqualifica3, then the
        // two lists) is the contract readState relies on.
        super.writeState(out);
        out.writeObject(this.datascadenza);
        out.writeObject(this.descrizione);
        out.writeObject(this.idinpsqualifica3);
        out.writeObject(this.posizionesubordinatoArray);
        out.writeObject(this.subordinatoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // The reads follow the write order exactly. Inserting a new field in only one of the two
        // methods shifts every later value by one position.
        this.datascadenza = (Date)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idinpsqualifica3 = (String)in.readObject();
        this.posizionesubordinatoArray = in.readObject();
        this.subordinatoArray = in.readObject();
    }

}
