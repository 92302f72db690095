/*
 * Persistent entity mapped through Apache Cayenne, with an Integer key, a Short id, a to-many list
 * of Personagiuridica and to-one links to Personafisica and AeTipocarica. Public getters call
 * beforePropertyRead or readProperty so the framework can load data first. Setters go through
 * beforePropertyWrite, setToOneTarget or addToManyTarget so the owning context records the change.
 * The framework fills and inspects fields through readPropertyDirectly and writePropertyDirectly,
 * which skip that tracking. Java serialization passes through the base class into writeState and
 * readState, which must stream the same fields in the same order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.AeTipocarica;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Firmatario extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, used at the mapping level; the object attribute
     * with the same value is the separate property IDFIRMATARIO.
     */
    public static final String IDFIRMATARIO_PK_COLUMN = "IDFIRMATARIO";

    /**
     * Typed property descriptors for building queries and orderings, for example
     * IDFIRMATARIO.eq(7); each name string must match a case label in readPropertyDirectly and
     * writePropertyDirectly.
     */
    public static final NumericProperty<Integer> IDFIRMATARIO = PropertyFactory.createNumeric("idfirmatario", Integer.class);
    public static final NumericProperty<Short> IDTIPOCARICA = PropertyFactory.createNumeric("idtipocarica", Short.class);
    public static final ListProperty<Personagiuridica> PERSONA_GIURIDICA_ARRAY = PropertyFactory.createList("personaGiuridicaArray", Personagiuridica.class);
    public static final EntityProperty<Personafisica> TO_PERSONA_FISICA = PropertyFactory.createEntity("toPersonaFisica", Personafisica.class);
    public static final EntityProperty<AeTipocarica> TO_TIPO_CARICA = PropertyFactory.createEntity("toTipoCarica", AeTipocarica.class);

    protected Integer idfirmatario;
    protected Short idtipocarica;

    /**
     * Relationship fields are typed Object because they can hold an unresolved Cayenne fault
     * instead of the target; the getters cast only after readProperty has resolved it.
     */
    protected Object personaGiuridicaArray;
    protected Object toPersonaFisica;
    protected Object toTipoCarica;

    public void setIdfirmatario(Integer idfirmatario) {
        // The old value is read from the field before it is overwritten, so the context sees the
        // real previous value; assigning first would report the new value as the old one.
        beforePropertyWrite("idfirmatario", this.idfirmatario, idfirmatario);
        this.idfirmatario = idfirmatario;
    }

    public Integer getIdfirmatario() {
        // Called before returning so that a hollow object is loaded from the database first;
        // without it a stale null could be returned.
        beforePropertyRead("idfirmatario");
        return this.idfirmatario;
    }

    public void setIdtipocarica(Short idtipocarica) {
        beforePropertyWrite("idtipocarica", this.idtipocarica, idtipocarica);
        this.idtipocarica = idtipocarica;
    }

    public Short getIdtipocarica() {
        beforePropertyRead("idtipocarica");
        return this.idtipocarica;
    }

    public void addToPersonaGiuridicaArray(Personagiuridica obj) {
        // The true flag also updates the reverse relationship on obj, keeping both sides in memory
        // consistent.
        addToManyTarget("personaGiuridicaArray", obj, true);
    }

    public void removeFromPersonaGiuridicaArray(Personagiuridica obj) {
        removeToManyTarget("personaGiuridicaArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Personagiuridica> getPersonaGiuridicaArray() {
        // readProperty resolves a fault into the real list; the cast is unchecked because the
        // field is stored as Object.
        return (List<Personagiuridica>)readProperty("personaGiuridicaArray");
    }

    public void setToPersonaFisica(Personafisica toPersonaFisica) {
        // Replaces the single target and, through the true flag, also sets the reverse side on the
        // new and old targets.
        setToOneTarget("toPersonaFisica", toPersonaFisica, true);
    }

    public Personafisica getToPersonaFisica() {
        return (Personafisica)readProperty("toPersonaFisica");
    }

    public void setToTipoCarica(AeTipocarica toTipoCarica) {
        setToOneTarget("toTipoCarica", toTipoCarica, true);
    }

    public AeTipocarica getToTipoCarica() {
        return (AeTipocarica)readProperty("toTipoCarica");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            // Checked up front because a switch on a null String would throw NullPointerException;
            // callers get IllegalArgumentException instead.
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idfirmatario":
                return this.idfirmatario;
            case "idtipocarica":
                return this.idtipocarica;
            case "personaGiuridicaArray":
                return this.personaGiuridicaArray;
            case "toPersonaFisica":
                return this.toPersonaFisica;
            case "toTipoCarica":
                return this.toTipoCarica;
            default:
                // Names not declared here are passed to BaseDataObject, which handles any
                // properties it keeps itself.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idfirmatario":
                // The casts fail on a wrong type: writing "idtipocarica" with Integer 3 instead of
                // Short 3 throws ClassCastException at the Short cast.
                this.idfirmatario = (Integer)val;
                break;
            case "idtipocarica":
                this.idtipocarica = (Short)val;
                break;
            case "personaGiuridicaArray":
                this.personaGiuridicaArray = val;
                break;
            case "toPersonaFisica":
                this.toPersonaFisica = val;
                break;
            case "toTipoCarica":
                this.toTipoCarica = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Private serialization hooks that hand control to BaseDataObject, which calls writeState
        // and readState in turn.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state is written first and read first in readState; the field order below must
        // match readState exactly or the casts there fail.
        super.writeState(out);
        out.writeObject(this.idfirmatario);
        out.writeObject(this.idtipocarica);
        out.writeObject(this.personaGiuridicaArray);
        out.writeObject(this.toPersonaFisica);
        out.writeObject(this.toTipoCarica);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idfirmatario = (Integer)in.readObject();
        this.idtipocarica = (Short)in.readObject();
        this.personaGiuridicaArray = in.readObject();
        this.toPersonaFisica = in.readObject();
        this.toTipoCarica = in.readObject();
    }

}
