/*
 * Backs a record keyed by IDTIPOCLASSIFIC with field storage on Apache Cayenne's BaseDataObject,
 * exposing a description, a Short key and a to-many list of DmagLavoratore objects. Scalar getters
 * call beforePropertyRead before returning a field, while the list getter goes through
 * readProperty. The direct read and write methods, together with writeState and readState, give
 * the runtime and Java serialization access to the same three fields by name and by order.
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

public abstract class _DmagTipoclassific extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPOCLASSIFIC_PK_COLUMN = "IDTIPOCLASSIFIC";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDTIPOCLASSIFIC = PropertyFactory.createNumeric("idtipoclassific", Short.class);
    public static final ListProperty<DmagLavoratore> DMAG_LAVORATORE_ARRAY = PropertyFactory.createList("dmagLavoratoreArray", DmagLavoratore.class);

    protected String descrizione;
    protected Short idtipoclassific;

    /**
     * Declared as Object so it can carry an unresolved placeholder as well as the fetched list.
     * getDmagLavoratoreArray casts it only after readProperty has resolved it.
     */
    protected Object dmagLavoratoreArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }
    public Short getIdtipoclassific() {
        beforePropertyRead("idtipoclassific");
        return this.idtipoclassific;
    }
    @SuppressWarnings("unchecked")
    public List<DmagLavoratore> getDmagLavoratoreArray() {
        return (List<DmagLavoratore>)readProperty("dmagLavoratoreArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is refused with IllegalArgumentException before the switch, which would
        // otherwise throw a NullPointerException on it.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipoclassific":
                return this.idtipoclassific;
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

        // Only the Short key and the description are cast here. The list slot takes any value, and
        // names not listed go to the superclass.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idtipoclassific":
                this.idtipoclassific = (Short)val;
                break;
            case "dmagLavoratoreArray":
                this.dmagLavoratoreArray = val;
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
     * The three fields follow the superclass state in the order description, key, list, and
     * readState below mirrors that order. Adding a field means appending it at the same position
     * in both methods.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipoclassific);
        out.writeObject(this.dmagLavoratoreArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipoclassific = (Short)in.readObject();
        this.dmagLavoratoreArray = in.readObject();
    }

}
