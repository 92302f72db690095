/*
 * Read-mostly Cayenne entity for an operation type with a String key and a description, plus the
 * to-many list of PaAltroimporto records linked to it. Values are exposed through getters only, so
 * updates come from writePropertyDirectly or the framework, while the list is resolved lazily by
 * readProperty. The direct-access switches and writeState/readState cover the same three fields,
 * in one fixed order.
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

public abstract class _PaAltrotipooperazione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column, which is also readable as the String attribute idaltrotipooperazione.
     */
    public static final String IDALTROTIPOOPERAZIONE_PK_COLUMN = "IDALTROTIPOOPERAZIONE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDALTROTIPOOPERAZIONE = PropertyFactory.createString("idaltrotipooperazione", String.class);
    /**
     * Reverse side of PaAltroimporto.toPaAltroTipoOperazione; setToPaAltroTipoOperazione passes
     * true for the reverse flag, so Cayenne updates this list too when the mapping pairs them.
     */
    public static final ListProperty<it.galrodor.paghe.logic.paghe.PaAltroimporto> PA_ALTRO_TIPO_OPERAZIONE_ARRAY = PropertyFactory.createList("paAltroTipoOperazioneArray", it.galrodor.paghe.logic.paghe.PaAltroimporto.class);

    protected String descrizione;
    protected String idaltrotipooperazione;

    /**
     * Kept as Object so an unresolved fault can sit here until the list is first accessed.
     */
    protected Object paAltroTipoOperazioneArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdaltrotipooperazione() {
        beforePropertyRead("idaltrotipooperazione");
        return this.idaltrotipooperazione;
    }

    /**
     * readProperty turns a fault into the loaded list; the cast is unchecked because the element
     * type comes from the mapping.
     */
    @SuppressWarnings("unchecked")
    public List<it.galrodor.paghe.logic.paghe.PaAltroimporto> getPaAltroTipoOperazioneArray() {
        return (List<it.galrodor.paghe.logic.paghe.PaAltroimporto>)readProperty("paAltroTipoOperazioneArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null before the switch, which would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idaltrotipooperazione":
                return this.idaltrotipooperazione;
            case "paAltroTipoOperazioneArray":
                // No faulting here: the framework may get the fault placeholder itself.
                return this.paAltroTipoOperazioneArray;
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
                // A non-String value for either attribute fails with ClassCastException; names not
                // listed are handled by the superclass.
                this.descrizione = (String)val;
                break;
            case "idaltrotipooperazione":
                this.idaltrotipooperazione = (String)val;
                break;
            case "paAltroTipoOperazioneArray":
                this.paAltroTipoOperazioneArray = val;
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
        // Written after the superclass state in the same order readState reads them, so reordering
        // one method breaks deserialization.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idaltrotipooperazione);
        out.writeObject(this.paAltroTipoOperazioneArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idaltrotipooperazione = (String)in.readObject();
        this.paAltroTipoOperazioneArray = in.readObject();
    }

}
