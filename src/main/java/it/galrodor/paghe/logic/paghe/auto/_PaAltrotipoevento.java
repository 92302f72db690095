/*
 * Read-mostly Cayenne entity for an event type identified by a String key, carrying a description
 * and the to-many list of PaAltroimporto records that point at it. Only getters are declared, so
 * these values change only through writePropertyDirectly or the framework, and the list loads
 * lazily through readProperty. Name-based access and serialization mirror the three fields in a
 * fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _PaAltrotipoevento extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Single-column primary key, also mapped as the String attribute idaltrotipoevento.
     */
    public static final String IDALTROTIPOEVENTO_PK_COLUMN = "IDALTROTIPOEVENTO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDALTROTIPOEVENTO = PropertyFactory.createString("idaltrotipoevento", String.class);
    /**
     * To-many descriptor; PaAltroimporto.setToPaAltroTipoEvento keeps this side in step because it
     * passes true for the reverse flag, when the mapping pairs the two.
     */
    public static final ListProperty<it.galrodor.paghe.logic.paghe.PaAltroimporto> PA_ALTRO_TIPO_EVENTO_ARRAY = PropertyFactory.createList("paAltroTipoEventoArray", it.galrodor.paghe.logic.paghe.PaAltroimporto.class);

    protected String descrizione;
    protected String idaltrotipoevento;

    /**
     * Typed Object because the list may be held as an unresolved fault until first read.
     */
    protected Object paAltroTipoEventoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdaltrotipoevento() {
        beforePropertyRead("idaltrotipoevento");
        return this.idaltrotipoevento;
    }

    /**
     * Unchecked cast: readProperty resolves the fault and returns the related list, whose element
     * type is fixed by the mapping rather than checked by the compiler.
     */
    @SuppressWarnings("unchecked")
    public List<it.galrodor.paghe.logic.paghe.PaAltroimporto> getPaAltroTipoEventoArray() {
        return (List<it.galrodor.paghe.logic.paghe.PaAltroimporto>)readProperty("paAltroTipoEventoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Guards the switch, which would throw NullPointerException on a null String.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idaltrotipoevento":
                return this.idaltrotipoevento;
            case "paAltroTipoEventoArray":
                // Returns the raw field, which may still be a fault rather than a List.
                return this.paAltroTipoEventoArray;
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
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idaltrotipoevento":
                this.idaltrotipoevento = (String)val;
                break;
            case "paAltroTipoEventoArray":
                this.paAltroTipoEventoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // readState reads these three values back in the same order after the superclass state, so
        // the two methods must change together.
        out.writeObject(this.descrizione);
        out.writeObject(this.idaltrotipoevento);
        out.writeObject(this.paAltroTipoEventoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idaltrotipoevento = (String)in.readObject();
        this.paAltroTipoEventoArray = in.readObject();
    }

}
