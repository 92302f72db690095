/*
 * Maps a lookup entity for Apache Cayenne, keyed by the single column IDTIPOSCELTA, with a
 * description and a to-many list of related TfrDestinazione rows. Getters call beforePropertyRead
 * so unfetched data is loaded before a value is returned. Without public setters, the fields
 * change only through writePropertyDirectly and readState. Serialization delegates to the base
 * class, which uses writeState and readState in matching order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.TfrDestinazione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _TfrTiposcelta extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPOSCELTA_PK_COLUMN = "IDTIPOSCELTA";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDTIPOSCELTA = PropertyFactory.createString("idtiposcelta", String.class);
    /**
     * List descriptor over TfrDestinazione objects, for building query expressions that follow
     * this row to its linked rows.
     */
    public static final ListProperty<TfrDestinazione> TFR_DESTINAZIONE_ARRAY = PropertyFactory.createList("tfrDestinazioneArray", TfrDestinazione.class);

    protected String descrizione;
    protected String idtiposcelta;

    /**
     * Typed as Object so the framework can store an unresolved value until the list is first
     * requested.
     */
    protected Object tfrDestinazioneArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdtiposcelta() {
        beforePropertyRead("idtiposcelta");
        return this.idtiposcelta;
    }

    /**
     * readProperty resolves the stored holder into the list; the unchecked cast relies on the
     * mapping returning only TfrDestinazione elements.
     */
    @SuppressWarnings("unchecked")
    public List<TfrDestinazione> getTfrDestinazioneArray() {
        return (List<TfrDestinazione>)readProperty("tfrDestinazioneArray");
    }


    /**
     * Raw field read that bypasses the read hook, so tfrDestinazioneArray may still hold an
     * unresolved value; null names throw, and unknown names are delegated to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtiposcelta":
                return this.idtiposcelta;
            case "tfrDestinazioneArray":
                return this.tfrDestinazioneArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Only path in this class that sets descrizione and idtiposcelta at runtime; passing a
     * non-String for either throws ClassCastException, while the list slot accepts any object.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idtiposcelta":
                this.idtiposcelta = (String)val;
                break;
            case "tfrDestinazioneArray":
                this.tfrDestinazioneArray = val;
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

    /**
     * Order is superclass state, description, key, list; readState reads positionally, so any
     * change here must be mirrored there.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtiposcelta);
        out.writeObject(this.tfrDestinazioneArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtiposcelta = (String)in.readObject();
        this.tfrDestinazioneArray = in.readObject();
    }

}
