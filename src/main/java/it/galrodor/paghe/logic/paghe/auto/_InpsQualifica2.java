/*
 * Maps a persisted record with an expiry date, a description and a string key onto a Cayenne data
 * object, and links it to lists of Orario, Posizionesubordinato and Subordinato objects. Scalar
 * getters call beforePropertyRead before returning their field. List getters go through
 * readProperty. writePropertyDirectly and readPropertyDirectly give by-name access to the raw
 * fields. Java serialization is routed through writeState and readState, which must stream the
 * same fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Orario;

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
 * Classe _InpsQualifica2 generata da Cayenne.
 * 
 * Non modificare direttamente questa classe ma, se necessario, modificare la
 * sottoclasse.
 */
public abstract class _InpsQualifica2 extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

	/**
	 * Database column name of the primary key.
	 */
	public static final String IDINPSQUALIFICA2_PK_COLUMN = "IDINPSQUALIFICA2";

    /**
     * Each property name must match the string used in the getters and in both direct-access
     * switches, or by-name access falls through to the superclass.
     */
    public static final DateProperty<Date> DATASCADENZA = PropertyFactory.createDate("datascadenza", Date.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDINPSQUALIFICA2 = PropertyFactory.createString("idinpsqualifica2", String.class);
    public static final ListProperty<Orario> ORARIO_ARRAY = PropertyFactory.createList("orarioArray", Orario.class);
    public static final ListProperty<Posizionesubordinato> POSIZIONESUBORDINATO_ARRAY = PropertyFactory.createList("posizionesubordinatoArray", Posizionesubordinato.class);
    public static final ListProperty<Subordinato> SUBORDINATO_ARRAY = PropertyFactory.createList("subordinatoArray", Subordinato.class);

    protected Date datascadenza;
    protected String descrizione;
    protected String idinpsqualifica2;

    /**
     * Relationship fields are typed Object, not List, so they hold whatever value is written
     * through writePropertyDirectly; the list getters cast it on the way out.
     */
    protected Object orarioArray;
    protected Object posizionesubordinatoArray;
    protected Object subordinatoArray;

    /**
     * beforePropertyRead runs first so the framework can load this object's state before the field
     * is read.
     */
    public Date getDatascadenza() {
        beforePropertyRead("datascadenza");
        return this.datascadenza;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdinpsqualifica2() {
        beforePropertyRead("idinpsqualifica2");
        return this.idinpsqualifica2;
    }

    /**
     * The unchecked cast only verifies that the value is a List; an element of another type fails
     * later, when it is used.
     */
    public List<Orario> getOrarioArray() {
        return (List<Orario>)readProperty("orarioArray");
    } 


    public List<Posizionesubordinato> getPosizionesubordinatoArray() {
        return (List<Posizionesubordinato>)readProperty("posizionesubordinatoArray");
    } 


    public List<Subordinato> getSubordinatoArray() {
        return (List<Subordinato>)readProperty("subordinatoArray");
    } 


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected here, because a switch on a null String would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "datascadenza":
                return this.datascadenza;
            case "descrizione":
                return this.descrizione;
            case "idinpsqualifica2":
                return this.idinpsqualifica2;
            case "orarioArray":
                return this.orarioArray;
            case "posizionesubordinatoArray":
                return this.posizionesubordinatoArray;
            case "subordinatoArray":
                return this.subordinatoArray;
            // Names not mapped in this class are handed to the superclass implementation.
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
                // Scalar values are cast, so writing an Integer under "datascadenza" throws
                // ClassCastException and leaves the field unchanged; relationship values are
                // stored without a cast.
                this.datascadenza = (Date)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idinpsqualifica2":
                this.idinpsqualifica2 = (String)val;
                break;
            case "orarioArray":
                this.orarioArray = val;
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
     * Java serialization hook that delegates to the framework's writeSerialized.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the six fields in a fixed order that readState must
        // mirror exactly.
        super.writeState(out);
        out.writeObject(this.datascadenza);
        out.writeObject(this.descrizione);
        out.writeObject(this.idinpsqualifica2);
        out.writeObject(this.orarioArray);
        out.writeObject(this.posizionesubordinatoArray);
        out.writeObject(this.subordinatoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each value is cast to the type written at the same position. A change in order either
        // throws ClassCastException or silently swaps same-typed values such as descrizione and
        // idinpsqualifica2.
        this.datascadenza = (Date)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idinpsqualifica2 = (String)in.readObject();
        this.orarioArray = in.readObject();
        this.posizionesubordinatoArray = in.readObject();
        this.subordinatoArray = in.readObject();
    }

}
