/*
 * Maps a persisted Cayenne entity with four Short-valued attributes, an Integer id value and a
 * to-one link to a Posizionesubordinato. The typed setters and getters go through Cayenne's write
 * and read hooks, so the owning context can track changes and load state that has not been fetched
 * yet. readPropertyDirectly and writePropertyDirectly give the framework raw access to the same
 * fields by property name. Java serialization is handed to BaseDataObject, which calls writeState
 * and readState, and these two must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Posizioneintegrazsalariale extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Typed property constants let queries and expressions name attributes with type-checked
     * comparisons, and their string names must match the switch cases in the direct accessors
     * below.
     */
    public static final NumericProperty<Short> CIGS = PropertyFactory.createNumeric("cigs", Short.class);
    public static final NumericProperty<Short> FIS = PropertyFactory.createNumeric("fis", Short.class);
    public static final NumericProperty<Short> FONDOALTERNATIVO = PropertyFactory.createNumeric("fondoalternativo", Short.class);
    public static final NumericProperty<Short> FONDOSOL = PropertyFactory.createNumeric("fondosol", Short.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final EntityProperty<Posizionesubordinato> TO_POSIZIONESUBORDINATO = PropertyFactory.createEntity("toPosizionesubordinato", Posizionesubordinato.class);

    protected Short cigs;
    protected Short fis;
    protected Short fondoalternativo;
    protected Short fondosol;
    protected Integer idposizione;

    /**
     * Typed as Object, not Posizionesubordinato, because the direct write path stores whatever
     * value it is given, which can be an unresolved fault rather than a loaded object.
     */
    protected Object toPosizionesubordinato;

    public void setCigs(Short cigs) {
        // The old and new values are reported before the field changes, so the change can be
        // recorded against the previous value.
        beforePropertyWrite("cigs", this.cigs, cigs);
        this.cigs = cigs;
    }

    public Short getCigs() {
        // The read hook runs first so a hollow object can be filled from storage before the field
        // is returned.
        beforePropertyRead("cigs");
        return this.cigs;
    }

    public void setFis(Short fis) {
        beforePropertyWrite("fis", this.fis, fis);
        this.fis = fis;
    }

    public Short getFis() {
        beforePropertyRead("fis");
        return this.fis;
    }

    public void setFondoalternativo(Short fondoalternativo) {
        beforePropertyWrite("fondoalternativo", this.fondoalternativo, fondoalternativo);
        this.fondoalternativo = fondoalternativo;
    }

    public Short getFondoalternativo() {
        beforePropertyRead("fondoalternativo");
        return this.fondoalternativo;
    }

    public void setFondosol(Short fondosol) {
        beforePropertyWrite("fondosol", this.fondosol, fondosol);
        this.fondosol = fondosol;
    }

    public Short getFondosol() {
        beforePropertyRead("fondosol");
        return this.fondosol;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setToPosizionesubordinato(Posizionesubordinato toPosizionesubordinato) {
        // The true flag asks Cayenne to also update the reverse relationship on the target object,
        // keeping both sides consistent.
        setToOneTarget("toPosizionesubordinato", toPosizionesubordinato, true);
    }

    public Posizionesubordinato getToPosizionesubordinato() {
        // readProperty resolves a stored fault into the actual object before the cast, unlike
        // reading the field directly.
        return (Posizionesubordinato)readProperty("toPosizionesubordinato");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected explicitly, because a switch on a null String would otherwise
        // throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "cigs":
                return this.cigs;
            case "fis":
                return this.fis;
            case "fondoalternativo":
                return this.fondoalternativo;
            case "fondosol":
                return this.fondosol;
            case "idposizione":
                return this.idposizione;
            case "toPosizionesubordinato":
                return this.toPosizionesubordinato;
            default:
                // Names this class does not know are passed to BaseDataObject, which handles
                // properties it manages itself.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "cigs":
                // The casts throw ClassCastException if the framework passes a value of the wrong
                // type, for example an Integer for a Short attribute.
                this.cigs = (Short)val;
                break;
            case "fis":
                this.fis = (Short)val;
                break;
            case "fondoalternativo":
                this.fondoalternativo = (Short)val;
                break;
            case "fondosol":
                this.fondosol = (Short)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "toPosizionesubordinato":
                // Stored without a cast so that unresolved relationship values can be held here as
                // they are.
                this.toPosizionesubordinato = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Standard Java serialization hook that defers to the base class, which in turn calls
        // writeState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base-class state is written first, and readState restores it first, so both streams stay
        // aligned.
        super.writeState(out);
        out.writeObject(this.cigs);
        out.writeObject(this.fis);
        out.writeObject(this.fondoalternativo);
        out.writeObject(this.fondosol);
        out.writeObject(this.idposizione);
        out.writeObject(this.toPosizionesubordinato);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Fields must be read in exactly the order writeState wrote them, otherwise values would
        // land in the wrong fields or the casts would fail.
        this.cigs = (Short)in.readObject();
        this.fis = (Short)in.readObject();
        this.fondoalternativo = (Short)in.readObject();
        this.fondosol = (Short)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.toPosizionesubordinato = in.readObject();
    }

}
