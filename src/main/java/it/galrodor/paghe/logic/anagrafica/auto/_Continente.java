/*
 * Base persistent class for an entity with a Short id, a string denominazione and a to-many list
 * of Statoarea objects. Getters call beforePropertyRead, so a hollow object is fetched before a
 * field is returned. No public setters exist, so field values arrive only through
 * writePropertyDirectly, which Cayenne uses when it fills the object, or through readState during
 * deserialization.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Statoarea;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Continente extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDCONTINENTE_PK_COLUMN = "IDCONTINENTE";

    public static final StringProperty<String> DENOMINAZIONE = PropertyFactory.createString("denominazione", String.class);
    public static final NumericProperty<Short> IDCONTINENTE = PropertyFactory.createNumeric("idcontinente", Short.class);
    public static final ListProperty<Statoarea> STATO_AREA_ARRAY = PropertyFactory.createList("statoAreaArray", Statoarea.class);

    protected String denominazione;
    protected Short idcontinente;

    /**
     * Declared as Object because it can hold a fault placeholder until the list is first read
     * through readProperty.
     */
    protected Object statoAreaArray; 

    public String getDenominazione() {
        beforePropertyRead("denominazione");
        return this.denominazione;
    }

    public Short getIdcontinente() {
        beforePropertyRead("idcontinente");
        return this.idcontinente;
    }

    /**
     * readProperty resolves the fault and returns the related list; the cast is unchecked, so the
     * element type depends on the mapping.
     */
    public List<Statoarea> getStatoAreaArray() {
        return (List<Statoarea>)readProperty("statoAreaArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would make the switch throw NullPointerException, so it is turned into
        // IllegalArgumentException here.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "denominazione":
                return this.denominazione;
            case "idcontinente":
                return this.idcontinente;
            case "statoAreaArray":
                return this.statoAreaArray;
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
            case "denominazione":
                this.denominazione = (String)val;
                break;
            case "idcontinente":
                // A value of any type other than Short, such as an Integer, throws
                // ClassCastException here.
                this.idcontinente = (Short)val;
                break;
            case "statoAreaArray":
                this.statoAreaArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // BaseDataObject restores its own state and uses readState for the fields below.
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the three fields in the same order that readState
        // reads them back.
        super.writeState(out);
        out.writeObject(this.denominazione);
        out.writeObject(this.idcontinente);
        out.writeObject(this.statoAreaArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.denominazione = (String)in.readObject();
        this.idcontinente = (Short)in.readObject();
        this.statoAreaArray = in.readObject();
    }

}
