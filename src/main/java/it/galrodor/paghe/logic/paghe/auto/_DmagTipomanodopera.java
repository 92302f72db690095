/*
 * Holds one row of a lookup entity for Apache Cayenne: a description, a Short key and the list of
 * related DmagLavoratore objects. Getters call Cayenne's read hooks before returning fields, while
 * readPropertyDirectly and writePropertyDirectly give Cayenne raw access by property name.
 * Serialization defers to Cayenne, which then calls writeState and readState, so both must keep
 * the same field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DmagLavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DmagTipomanodopera extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPOMANODOPERA_PK_COLUMN = "IDTIPOMANODOPERA";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDTIPOMANODOPERA = PropertyFactory.createNumeric("idtipomanodopera", Short.class);
    /**
     * The name strings here must match the cases in the direct read and write methods, otherwise
     * those calls land in the superclass.
     */
    public static final ListProperty<DmagLavoratore> DMAG_LAVORATORE_ARRAY = PropertyFactory.createList("dmagLavoratoreArray", DmagLavoratore.class);

    protected String descrizione;
    protected Short idtipomanodopera;

    /**
     * Declared as Object because the value can be a fault placeholder until readProperty resolves
     * it to a list.
     */
    protected Object dmagLavoratoreArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdtipomanodopera() {
        // Lets Cayenne fill a hollow object from the database before returning the key.
        beforePropertyRead("idtipomanodopera");
        return this.idtipomanodopera;
    }

    public List<DmagLavoratore> getDmagLavoratoreArray() {
        return (List<DmagLavoratore>)readProperty("dmagLavoratoreArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Fails early on null, since switching on a null String would throw NullPointerException
        // instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipomanodopera":
                return this.idtipomanodopera;
            case "dmagLavoratoreArray":
                return this.dmagLavoratoreArray;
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
            case "idtipomanodopera":
                // A value of another type, e.g. a String for idtipomanodopera, throws
                // ClassCastException here.
                this.idtipomanodopera = (Short)val;
                break;
            case "dmagLavoratoreArray":
                this.dmagLavoratoreArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization calls this hook and its readObject twin; both defer to Cayenne, which
     * calls writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state first, then the three fields in the exact order readState reads them.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipomanodopera);
        out.writeObject(this.dmagLavoratoreArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipomanodopera = (Short)in.readObject();
        this.dmagLavoratoreArray = in.readObject();
    }

}
