/*
 * Persistent entity base mapped through Apache Cayenne, keyed by three columns, with a
 * description, two Short values and to-one links to Impresa, Posizionebancaria and Sedeimpresa.
 * Every attribute and relationship has both a getter and a setter. Plain setters call
 * beforePropertyWrite with the old and new value before assigning, and relationship setters use
 * setToOneTarget so the reverse side updates too. The framework fills fields through
 * writePropertyDirectly without tracking. writeState and readState serialize nine fields in the
 * same order after the base state.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _ImpresaBanca extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Three primary key column names, so an object is identified by the combination of impresa,
     * posizione bancaria and sede values.
     */
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";
    public static final String IDPOSIZIONEBANCARIA_PK_COLUMN = "IDPOSIZIONEBANCARIA";
    public static final String IDSEDEIMPRESA_PK_COLUMN = "IDSEDEIMPRESA";

    /**
     * Query descriptors; each name string must equal the matching case label in
     * readPropertyDirectly and writePropertyDirectly.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONEBANCARIA = PropertyFactory.createNumeric("idposizionebancaria", Integer.class);
    public static final NumericProperty<Short> IDSEDEIMPRESA = PropertyFactory.createNumeric("idsedeimpresa", Short.class);
    /**
     * Both are typed Short, and writePropertyDirectly casts to Short, so any other boxed number
     * fails there.
     */
    public static final NumericProperty<Short> PERTUTTE = PropertyFactory.createNumeric("pertutte", Short.class);
    public static final NumericProperty<Short> PREDEFINITO = PropertyFactory.createNumeric("predefinito", Short.class);
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);
    public static final EntityProperty<Posizionebancaria> TO_POSIZIONEBANCARIA = PropertyFactory.createEntity("toPosizionebancaria", Posizionebancaria.class);
    public static final EntityProperty<Sedeimpresa> TO_SEDEIMPRESA = PropertyFactory.createEntity("toSedeimpresa", Sedeimpresa.class);

    protected String descrizione;
    protected Integer idimpresa;
    protected Integer idposizionebancaria;
    protected Short idsedeimpresa;
    protected Short pertutte;
    protected Short predefinito;

    /**
     * Relationship fields are Object because they may hold an unresolved fault; the getters cast
     * only after readProperty resolves it.
     */
    protected Object toImpresa;
    protected Object toPosizionebancaria;
    protected Object toSedeimpresa;

    public void setDescrizione(String descrizione) {
        // The current field value is passed as the old value before assignment, so the context can
        // detect the change; swapping the two lines would report no difference.
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        // Loads a hollow object before the read, so the field holds fetched data.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setIdimpresa(Integer idimpresa) {
        // Changes only the key value on this object; the toImpresa relationship is set separately
        // by setToImpresa.
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdposizionebancaria(Integer idposizionebancaria) {
        beforePropertyWrite("idposizionebancaria", this.idposizionebancaria, idposizionebancaria);
        this.idposizionebancaria = idposizionebancaria;
    }

    public Integer getIdposizionebancaria() {
        beforePropertyRead("idposizionebancaria");
        return this.idposizionebancaria;
    }

    public void setIdsedeimpresa(Short idsedeimpresa) {
        beforePropertyWrite("idsedeimpresa", this.idsedeimpresa, idsedeimpresa);
        this.idsedeimpresa = idsedeimpresa;
    }

    public Short getIdsedeimpresa() {
        beforePropertyRead("idsedeimpresa");
        return this.idsedeimpresa;
    }

    public void setPertutte(Short pertutte) {
        // Same tracked-write pattern: the old value is recorded before the field is replaced.
        beforePropertyWrite("pertutte", this.pertutte, pertutte);
        this.pertutte = pertutte;
    }

    public Short getPertutte() {
        beforePropertyRead("pertutte");
        return this.pertutte;
    }

    public void setPredefinito(Short predefinito) {
        beforePropertyWrite("predefinito", this.predefinito, predefinito);
        this.predefinito = predefinito;
    }

    public Short getPredefinito() {
        beforePropertyRead("predefinito");
        return this.predefinito;
    }

    public void setToImpresa(Impresa toImpresa) {
        // The true flag also updates the reverse relationship on the new target and on the one
        // being replaced.
        setToOneTarget("toImpresa", toImpresa, true);
    }

    public Impresa getToImpresa_2() {
        // readProperty resolves a fault before the cast, so the caller gets an Impresa or null,
        // never a placeholder.
        return (Impresa)readProperty("toImpresa");
    }

    public void setToPosizionebancaria(Posizionebancaria toPosizionebancaria) {
        // Setting the relationship with setToOneTarget is separate from setIdposizionebancaria;
        // the two are not synchronized here.
        setToOneTarget("toPosizionebancaria", toPosizionebancaria, true);
    }

    public Posizionebancaria getToPosizionebancaria() {
        // Resolves any fault through readProperty before the cast.
        return (Posizionebancaria)readProperty("toPosizionebancaria");
    }

    public void setToSedeimpresa(Sedeimpresa toSedeimpresa) {
        // Updates both sides of the relationship because of the true flag.
        setToOneTarget("toSedeimpresa", toSedeimpresa, true);
    }

    public Sedeimpresa getToSedeimpresa() {
        return (Sedeimpresa)readProperty("toSedeimpresa");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            // Rejects null before the switch, which would otherwise throw NullPointerException.
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idimpresa":
                return this.idimpresa;
            case "idposizionebancaria":
                return this.idposizionebancaria;
            case "idsedeimpresa":
                return this.idsedeimpresa;
            case "pertutte":
                return this.pertutte;
            case "predefinito":
                return this.predefinito;
            case "toImpresa":
                return this.toImpresa;
            case "toPosizionebancaria":
                return this.toPosizionebancaria;
            case "toSedeimpresa":
                return this.toSedeimpresa;
            default:
                // Names not declared here are looked up by BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                // Casts require exact types: writing "idimpresa" with Short 5 instead of Integer 5
                // throws ClassCastException.
                this.descrizione = (String)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idposizionebancaria":
                this.idposizionebancaria = (Integer)val;
                break;
            case "idsedeimpresa":
                this.idsedeimpresa = (Short)val;
                break;
            case "pertutte":
                this.pertutte = (Short)val;
                break;
            case "predefinito":
                this.predefinito = (Short)val;
                break;
            case "toImpresa":
                // Relationship values are stored without a cast, so a fault or the real object is
                // accepted as is.
                this.toImpresa = val;
                break;
            case "toPosizionebancaria":
                this.toPosizionebancaria = val;
                break;
            case "toSedeimpresa":
                this.toSedeimpresa = val;
                break;
            default:
                // Unknown names are written by BaseDataObject.
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Private serialization hooks that pass control to BaseDataObject, which calls writeState
        // and readState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state first, then the nine fields; readState must read them in this exact order and
        // with these types.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idposizionebancaria);
        out.writeObject(this.idsedeimpresa);
        out.writeObject(this.pertutte);
        out.writeObject(this.predefinito);
        out.writeObject(this.toImpresa);
        out.writeObject(this.toPosizionebancaria);
        out.writeObject(this.toSedeimpresa);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads the base state first, then each field back in the order writeState wrote it; the
        // casts fail if the orders drift apart.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idposizionebancaria = (Integer)in.readObject();
        this.idsedeimpresa = (Short)in.readObject();
        this.pertutte = (Short)in.readObject();
        this.predefinito = (Short)in.readObject();
        this.toImpresa = in.readObject();
        this.toPosizionebancaria = in.readObject();
        this.toSedeimpresa = in.readObject();
    }

}
