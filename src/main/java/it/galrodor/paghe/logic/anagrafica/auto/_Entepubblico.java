/*
 * Base persistent class for an entity keyed by an Integer idente, holding a second Integer id, two
 * strings, a Short mef and a to-one link to a Personagiuridica. Each public setter reports the old
 * and new value to beforePropertyWrite before assigning, and each getter calls beforePropertyRead
 * so an unfetched object is loaded first. readPropertyDirectly and writePropertyDirectly map the
 * same property names onto the fields for framework use without those hooks. Serialization runs
 * through BaseDataObject, which relies on writeState and readState to keep the field order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Personagiuridica;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Entepubblico extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Only one primary-key column is named, so idente alone identifies a row.
     */
    public static final String IDENTE_PK_COLUMN = "IDENTE";

    /**
     * Typed property descriptors for query expressions; their names must match the switch labels
     * below.
     */
    public static final NumericProperty<Integer> IDENTE = PropertyFactory.createNumeric("idente", Integer.class);
    public static final NumericProperty<Integer> IDENTEAPPARTENENZA = PropertyFactory.createNumeric("identeappartenenza", Integer.class);
    public static final StringProperty<String> IDMEFSPT = PropertyFactory.createString("idmefspt", String.class);
    public static final NumericProperty<Short> MEF = PropertyFactory.createNumeric("mef", Short.class);
    public static final StringProperty<String> PROGRESSIVO = PropertyFactory.createString("progressivo", String.class);
    public static final EntityProperty<Personagiuridica> TO_PERSONAGIURIDICA = PropertyFactory.createEntity("toPersonagiuridica", Personagiuridica.class);

    protected Integer idente;
    protected Integer identeappartenenza;
    protected String idmefspt;
    protected Short mef;
    protected String progressivo;

    /**
     * Declared as Object so it can hold a fault placeholder until readProperty resolves the
     * related Personagiuridica.
     */
    protected Object toPersonagiuridica; 

    public void setIdente(Integer idente) {
        // Reporting the current field value as the old value lets the framework mark the object
        // modified before the assignment changes it.
        beforePropertyWrite("idente", this.idente, idente);
        this.idente = idente;
    }

    public Integer getIdente() {
        beforePropertyRead("idente");
        return this.idente;
    }

    public void setIdenteappartenenza(Integer identeappartenenza) {
        beforePropertyWrite("identeappartenenza", this.identeappartenenza, identeappartenenza);
        this.identeappartenenza = identeappartenenza;
    }

    public Integer getIdenteappartenenza() {
        beforePropertyRead("identeappartenenza");
        return this.identeappartenenza;
    }

    public void setIdmefspt(String idmefspt) {
        beforePropertyWrite("idmefspt", this.idmefspt, idmefspt);
        this.idmefspt = idmefspt;
    }

    public String getIdmefspt() {
        beforePropertyRead("idmefspt");
        return this.idmefspt;
    }

    public void setMef(Short mef) {
        beforePropertyWrite("mef", this.mef, mef);
        this.mef = mef;
    }

    public Short getMef() {
        beforePropertyRead("mef");
        return this.mef;
    }

    public void setProgressivo(String progressivo) {
        beforePropertyWrite("progressivo", this.progressivo, progressivo);
        this.progressivo = progressivo;
    }

    public String getProgressivo() {
        beforePropertyRead("progressivo");
        return this.progressivo;
    }

    public void setToPersonagiuridica(Personagiuridica toPersonagiuridica) {
        // The true flag also sets the reverse side of the relationship on the Personagiuridica
        // object.
        setToOneTarget("toPersonagiuridica", toPersonagiuridica, true);
    }

    public Personagiuridica getToPersonagiuridica() {
        return (Personagiuridica)readProperty("toPersonagiuridica");
    }

    /**
     * Reads the same toPersonagiuridica property as getToPersonagiuridica, so both methods return
     * the same object.
     */
    public Personagiuridica getToPersonagiuridica_2() {
        return (Personagiuridica)readProperty("toPersonagiuridica");
    } 

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected here because switching on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idente":
                return this.idente;
            case "identeappartenenza":
                return this.identeappartenenza;
            case "idmefspt":
                return this.idmefspt;
            case "mef":
                return this.mef;
            case "progressivo":
                return this.progressivo;
            case "toPersonagiuridica":
                return this.toPersonagiuridica;
            default:
                // Any name not mapped in this class is passed on to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idente":
                this.idente = (Integer)val;
                break;
            case "identeappartenenza":
                this.identeappartenenza = (Integer)val;
                break;
            case "idmefspt":
                this.idmefspt = (String)val;
                break;
            case "mef":
                // The cast requires a Short; an Integer value, for example, throws
                // ClassCastException.
                this.mef = (Short)val;
                break;
            case "progressivo":
                this.progressivo = (String)val;
                break;
            case "toPersonagiuridica":
                // Relationship values are stored without a cast, so a fault placeholder can be
                // kept here.
                this.toPersonagiuridica = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // BaseDataObject drives serialization and calls writeState for this class's fields.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, then the six fields in the exact order readState
        // reads them.
        super.writeState(out);
        out.writeObject(this.idente);
        out.writeObject(this.identeappartenenza);
        out.writeObject(this.idmefspt);
        out.writeObject(this.mef);
        out.writeObject(this.progressivo);
        out.writeObject(this.toPersonagiuridica);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each read must mirror a write in writeState, so adding a field means changing both
        // methods in the same position.
        this.idente = (Integer)in.readObject();
        this.identeappartenenza = (Integer)in.readObject();
        this.idmefspt = (String)in.readObject();
        this.mef = (Short)in.readObject();
        this.progressivo = (String)in.readObject();
        this.toPersonagiuridica = in.readObject();
    }

}
