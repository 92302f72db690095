/*
 * Maps one database entity onto a Cayenne persistent object with one integer attribute, one
 * to-many relationship and two to-one relationships. The public accessors go through
 * BaseDataObject hooks (beforePropertyRead/Write, readProperty, setToOneTarget,
 * add/removeToManyTarget) so the owning object context can track changes. readPropertyDirectly and
 * writePropertyDirectly give raw access to the fields by property name and pass unknown names to
 * the superclass. Java serialization goes through writeSerialized/readSerialized, which use
 * writeState and readState, and those two must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrMalattiaacredito;
import it.galrodor.paghe.logic.paghe.DrMalattiaadebito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Una classe di mapping tra il DB e la classe di dominio
 */
public abstract class _DrMalattia extends BaseDataObject {

    /**
     * Changing this value stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 1L; 

    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Typed property handles for building Cayenne expressions and queries. Each string must match
     * the matching case label in readPropertyDirectly and writePropertyDirectly, or reads and
     * writes for it fall through to the superclass.
     */
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final ListProperty<DrMalattiaadebito> DR_MALATTIA_ADEBITO_ARRAY = PropertyFactory.createList("drMalattiaADebitoArray", DrMalattiaadebito.class);
    public static final EntityProperty<Datoretributivo> TO_DATORETRIBUTIVO = PropertyFactory.createEntity("toDatoretributivo", Datoretributivo.class);
    public static final EntityProperty<DrMalattiaacredito> TO_MALATTIA_ACREDITO = PropertyFactory.createEntity("toMalattiaACredito", DrMalattiaacredito.class);

    protected Integer iddatoretributivo;

    /**
     * Relationship fields are typed Object because Cayenne can store a fault placeholder here
     * until the relationship is first resolved.
     */
    protected Object drMalattiaADebitoArray;
    protected Object toDatoretributivo;
    protected Object toMalattiaACredito;

    public void setIddatoretributivo(Integer iddatoretributivo) {
        // The old value is passed before the field is overwritten so the context can record the
        // change. Assigning first would report the new value as the old one.
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void addToDrMalattiaADebitoArray(DrMalattiaadebito obj) {
        // The true flag also asks Cayenne to update the reverse relationship on obj.
        addToManyTarget("drMalattiaADebitoArray", obj, true);
    }

    public void removeFromDrMalattiaADebitoArray(DrMalattiaadebito obj) {
        removeToManyTarget("drMalattiaADebitoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<DrMalattiaadebito> getDrMalattiaADebitoArray() {
        // The cast is unchecked because readProperty returns Object.
        return (List<DrMalattiaadebito>)readProperty("drMalattiaADebitoArray");
    }

    public void setToDatoretributivo(Datoretributivo toDatoretributivo) {
        setToOneTarget("toDatoretributivo", toDatoretributivo, true);
    }

    public Datoretributivo getToDatoretributivo() {
        return (Datoretributivo)readProperty("toDatoretributivo");
    }

    public void setToMalattiaACredito(DrMalattiaacredito toMalattiaACredito) {
        setToOneTarget("toMalattiaACredito", toMalattiaACredito, true);
    }

    public DrMalattiaacredito getToMalattiaACredito() {
        return (DrMalattiaacredito)readProperty("toMalattiaACredito");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Null is rejected explicitly, because a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) { 
            throw new IllegalArgumentException();
        }
        switch(propName) {
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "drMalattiaADebitoArray":
                return this.drMalattiaADebitoArray;
            case "toDatoretributivo":
                return this.toDatoretributivo;
            case "toMalattiaACredito":
                return this.toMalattiaACredito;
            default:
                // Names not mapped by this class are delegated to the superclass.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        switch (propName) {
            case "iddatoretributivo":
                // A non-Integer value throws ClassCastException here, while null is stored as is.
                this.iddatoretributivo = (Integer)val;
                break;
            case "drMalattiaADebitoArray":
                this.drMalattiaADebitoArray = val;
                break;
            case "toDatoretributivo":
                this.toDatoretributivo = val;
                break;
            case "toMalattiaACredito":
                this.toMalattiaACredito = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Java serialization calls this private hook, and writeSerialized in turn calls writeState
        // below.
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, then the four fields in a fixed order that readState
        // must mirror.
        super.writeState(out);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.drMalattiaADebitoArray);
        out.writeObject(this.toDatoretributivo);
        out.writeObject(this.toMalattiaACredito);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Fields are read back in exactly the order writeState wrote them. A mismatch would assign
        // values to the wrong fields or fail on the Integer cast.
        this.iddatoretributivo = (Integer)in.readObject();
        this.drMalattiaADebitoArray = in.readObject();
        this.toDatoretributivo = in.readObject();
        this.toMalattiaACredito = in.readObject();
    }

}
