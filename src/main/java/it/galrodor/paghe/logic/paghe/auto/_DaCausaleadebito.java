/*
 * Cayenne entity holding a string key, a description and a to-many list of DaAltrepartiteadebito
 * rows. Reads made through the getters fire the base class hooks, so hollow objects and
 * relationship faults are resolved before a value is returned. Raw access by property name goes
 * through readPropertyDirectly and writePropertyDirectly. writeState and readState write and then
 * read the same three fields in the same sequence.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaAltrepartiteadebito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DaCausaleadebito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDCAUSALEADEBITO_PK_COLUMN = "IDCAUSALEADEBITO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALEADEBITO = PropertyFactory.createString("idcausaleadebito", String.class);
    /**
     * The property name here is the same key that readProperty and both switch statements use;
     * renaming one without the others breaks lookups.
     */
    public static final ListProperty<DaAltrepartiteadebito> DA_ALTRE_PARTITE_ADEBITO_ARRAY = PropertyFactory.createList("daAltrePartiteADebitoArray", DaAltrepartiteadebito.class);

    protected String descrizione;
    protected String idcausaleadebito;

    /**
     * Typed as Object so it can hold a fault placeholder until readProperty resolves it into a
     * List.
     */
    protected Object daAltrePartiteADebitoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    /**
     * This key field doubles as the primary key column named above; beforePropertyRead runs before
     * the field is returned.
     */
    public String getIdcausaleadebito() {
        beforePropertyRead("idcausaleadebito");
        return this.idcausaleadebito;
    }

    @SuppressWarnings("unchecked")
    public List<DaAltrepartiteadebito> getDaAltrePartiteADebitoArray() {
        return (List<DaAltrepartiteadebito>)readProperty("daAltrePartiteADebitoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Guards the switch, which would otherwise throw NullPointerException on a null name.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausaleadebito":
                return this.idcausaleadebito;
            case "daAltrePartiteADebitoArray":
                return this.daAltrePartiteADebitoArray;
            // Names not handled here fall through to the superclass.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets fields with no change notification and no type check beyond the cast, which throws
     * ClassCastException on a mismatched value.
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
            case "idcausaleadebito":
                this.idcausaleadebito = (String)val;
                break;
            case "daAltrePartiteADebitoArray":
                this.daAltrePartiteADebitoArray = val;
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

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausaleadebito);
        out.writeObject(this.daAltrePartiteADebitoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must consume the stream in the exact order writeState produced it: superclass state,
        // then descrizione, idcausaleadebito and the list.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausaleadebito = (String)in.readObject();
        this.daAltrePartiteADebitoArray = in.readObject();
    }

}
