/*
 * Cayenne entity carrying a string key, a description and a to-many list of DaVerspensbancari
 * rows. Getters pass through beforePropertyRead or readProperty so the object context can resolve
 * hollow state or faults first. readPropertyDirectly and writePropertyDirectly switch on the
 * property name to reach fields with no hooks, and anything else goes to the superclass.
 * Serialization keeps the three fields in a single fixed order shared by writeState and readState.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaVerspensbancari;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DaCausaleverspens extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column whose value also appears as the idcausaleverspens attribute.
     */
    public static final String IDCAUSALEVERSPENS_PK_COLUMN = "IDCAUSALEVERSPENS";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALEVERSPENS = PropertyFactory.createString("idcausaleverspens", String.class);
    public static final ListProperty<DaVerspensbancari> DA_VERS_PENS_BANCARI_ARRAY = PropertyFactory.createList("daVersPensBancariArray", DaVerspensbancari.class);

    protected String descrizione;
    protected String idcausaleverspens;

    /**
     * Kept as Object so it can hold a fault until readProperty resolves it into a List.
     */
    protected Object daVersPensBancariArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    /**
     * Only getters are declared; the read hook lets the context load a hollow object before the
     * key is returned.
     */
    public String getIdcausaleverspens() {
        beforePropertyRead("idcausaleverspens");
        return this.idcausaleverspens;
    }

    @SuppressWarnings("unchecked")
    public List<DaVerspensbancari> getDaVersPensBancariArray() {
        return (List<DaVerspensbancari>)readProperty("daVersPensBancariArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Without this check a null name would hit the String switch and throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausaleverspens":
                return this.idcausaleverspens;
            case "daVersPensBancariArray":
                return this.daVersPensBancariArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes the field directly, with no change tracking from beforePropertyWrite; a value of the
     * wrong type fails the cast.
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
            case "idcausaleverspens":
                this.idcausaleverspens = (String)val;
                break;
            case "daVersPensBancariArray":
                this.daVersPensBancariArray = val;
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
        // Superclass state goes out first, then the fields in the order readState expects.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausaleverspens);
        out.writeObject(this.daVersPensBancariArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads must follow the write order exactly, or a value lands in the wrong field.
        this.descrizione = (String)in.readObject();
        this.idcausaleverspens = (String)in.readObject();
        this.daVersPensBancariArray = in.readObject();
    }

}
