/*
 * Maps a persistent record with Apache Cayenne, keeping five scalar columns and six relationships
 * in fields of this abstract superclass. The static property constants name those values so
 * queries and expressions can refer to them by type. Public getters and setters call Cayenne's
 * read and write hooks before touching a field, so lazy fetching and change tracking run first.
 * The framework itself reads and writes the same fields through the name switches in
 * readPropertyDirectly and writePropertyDirectly. Java serialization goes through Cayenne's
 * writeSerialized and readSerialized, which call writeState and readState; these two must handle
 * the same values in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so only a concrete subclass can be instantiated. Every property name string used below
 * must match the names in the mapping and in the property constants exactly, or the lookups in the
 * switches fall through to the superclass.
 */
public abstract class _Contrattorateo extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

    /**
     * These two column names form the database key, so the row's identity comes from both
     * IDCONTRATTODETTAGLIO and IDRATEO together rather than from one column.
     */
    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";
    public static final String IDRATEO_PK_COLUMN = "IDRATEO";

    /**
     * Typed property handles for building queries. The string passed to each one is the same name
     * used by the accessors and switches, and the class fixes the value type, for example Short
     * for idcoefficiente.
     */
    public static final NumericProperty<Short> IDCOEFFICIENTE = PropertyFactory.createNumeric(
            "idcoefficiente", Short.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric(
            "idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Short> IDRATEO = PropertyFactory.createNumeric(
            "idrateo", Short.class);
    public static final NumericProperty<Short> IDTIPOLAVORATORE2 = PropertyFactory.createNumeric(
            "idtipolavoratore2", Short.class);
    public static final StringProperty<String> NOTA = PropertyFactory.createString(
            "nota", String.class);
    public static final ListProperty<Contrattorateovalore> CONTRATTORATEOVALORE_ARRAY = PropertyFactory.createList(
            "contrattorateovaloreArray", Contrattorateovalore.class);
    public static final ListProperty<Posizionesubordinato> POSIZIONESUBORDINATO_ARRAY = PropertyFactory.createList(
            "posizionesubordinatoArray", Posizionesubordinato.class);
    public static final ListProperty<Profilolavoratore> PROFILOSUBORDINATO_ARRAY = PropertyFactory.createList(
            "profilosubordinatoArray", Profilolavoratore.class);
    public static final EntityProperty<Contrattocoefficiente> TO_CONTRATTOCOEFFICIENTE = PropertyFactory.createEntity(
            "toContrattocoefficiente", Contrattocoefficiente.class);
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity(
            "toContrattodettaglio", Contrattodettaglio.class);
    public static final EntityProperty<Tipolavoratore2> TO_TIPOLAVORATORE2 = PropertyFactory.createEntity(
            "toTipolavoratore2", Tipolavoratore2.class);

    /**
     * Plain attribute values. Outside code should read them through the getters, because a direct
     * field read on an object that has not been fetched yet returns null.
     */
    protected Short idcoefficiente;
    protected Integer idcontrattodettaglio;
    protected Short idrateo;
    protected Short idtipolavoratore2;
    protected String nota;

    /**
     * Relationship fields are typed Object because Cayenne may store an unresolved fault here
     * until first access, rather than a List or an entity.
     */
    protected Object contrattorateovaloreArray;
    protected Object posizionesubordinatoArray;
    protected Object profilosubordinatoArray;
    protected Object toContrattocoefficiente;
    protected Object toContrattodettaglio;
    protected Object toTipolavoratore2;

    /**
     * The old value is passed to beforePropertyWrite before the field changes, so the object
     * context can record the change and the object is marked modified. Assigning the field without
     * this call would leave the change out of the next commit.
     */
    public void setIdcoefficiente(Short idcoefficiente) {
    	beforePropertyWrite("idcoefficiente", this.idcoefficiente, idcoefficiente);
        this.idcoefficiente = idcoefficiente;
    }

    /**
     * beforePropertyRead comes first so a hollow object is fetched from the database before the
     * field is returned. The other scalar getters follow this same pattern.
     */
    public Short getIdcoefficiente() {
    	beforePropertyRead("idcoefficiente");
        return this.idcoefficiente;
    }
    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
    	beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
    	beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }
    public void setIdrateo(Short idrateo) {
    	beforePropertyWrite("idrateo", this.idrateo, idrateo);
        this.idrateo = idrateo;
    }

    public Short getIdrateo() {
    	beforePropertyRead("idrateo");
        return this.idrateo;
    }
    public void setIdtipolavoratore2(Short idtipolavoratore2) {
    	beforePropertyWrite("idtipolavoratore2", this.idtipolavoratore2, idtipolavoratore2);
        this.idtipolavoratore2 = idtipolavoratore2;
    }

    public Short getIdtipolavoratore2() {
    	beforePropertyRead("idtipolavoratore2");
        return this.idtipolavoratore2;
    }
    public void setNota(String nota) {
    	beforePropertyWrite("nota", this.nota, nota);
        this.nota = nota;
    }

    public String getNota() {
    	beforePropertyRead("nota");
        return this.nota;
    }

    /**
     * The true flag also updates the reverse side of the relationship, so the added
     * Contrattorateovalore points back to this object without a separate call.
     */
    public void addToContrattorateovaloreArray(Contrattorateovalore obj) {
        addToManyTarget("contrattorateovaloreArray", obj, true);
    }

    public void removeFromContrattorateovaloreArray(Contrattorateovalore obj) {
        removeToManyTarget("contrattorateovaloreArray", obj, true);
    }

    /**
     * readProperty resolves a fault if there is one, which can run a query on first access. The
     * cast is unchecked because the stored value is untyped.
     */
    @SuppressWarnings("unchecked")
    public List<Contrattorateovalore> getContrattorateovaloreArray() {
        return (List<Contrattorateovalore>)readProperty("contrattorateovaloreArray");
    }

    public void addToPosizionesubordinatoArray(Posizionesubordinato obj) {
        addToManyTarget("posizionesubordinatoArray", obj, true);
    }

    public void removeFromPosizionesubordinatoArray(Posizionesubordinato obj) {
        removeToManyTarget("posizionesubordinatoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Posizionesubordinato> getPosizionesubordinatoArray() {
        return (List<Posizionesubordinato>)readProperty("posizionesubordinatoArray");
    }

    public void addToProfilosubordinatoArray(Profilolavoratore obj) {
        addToManyTarget("profilosubordinatoArray", obj, true);
    }

    public void removeFromProfilosubordinatoArray(Profilolavoratore obj) {
        removeToManyTarget("profilosubordinatoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Profilolavoratore> getProfilosubordinatoArray() {
        return (List<Profilolavoratore>)readProperty("profilosubordinatoArray");
    }

    /**
     * Sets the to-one target and, because the flag is true, keeps the inverse to-many list on the
     * target in step. Passing null clears the link.
     */
    public void setToContrattocoefficiente(Contrattocoefficiente toContrattocoefficiente) {
        setToOneTarget("toContrattocoefficiente", toContrattocoefficiente, true);
    }

    public Contrattocoefficiente getToContrattocoefficiente() {
        return (Contrattocoefficiente)readProperty("toContrattocoefficiente");
    }

    public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
        setToOneTarget("toContrattodettaglio", toContrattodettaglio, true);
    }

    public Contrattodettaglio getToContrattodettaglio() {
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    }

    public void setToTipolavoratore2(Tipolavoratore2 toTipolavoratore2) {
        setToOneTarget("toTipolavoratore2", toTipolavoratore2, true);
    }

    public Tipolavoratore2 getToTipolavoratore2() {
        return (Tipolavoratore2)readProperty("toTipolavoratore2");
    }


    /**
     * Called by Cayenne to read raw field values without firing read hooks, so it can return an
     * unresolved fault object for a relationship. A null name is rejected, and any name not listed
     * here is handed to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcoefficiente":
                return this.idcoefficiente;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idrateo":
                return this.idrateo;
            case "idtipolavoratore2":
                return this.idtipolavoratore2;
            case "nota":
                return this.nota;
            case "contrattorateovaloreArray":
                return this.contrattorateovaloreArray;
            case "posizionesubordinatoArray":
                return this.posizionesubordinatoArray;
            case "profilosubordinatoArray":
                return this.profilosubordinatoArray;
            case "toContrattocoefficiente":
                return this.toContrattocoefficiente;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
            case "toTipolavoratore2":
                return this.toTipolavoratore2;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes fields straight from framework code, for example when loading a row, without calling
     * beforePropertyWrite, so no change is recorded. A value of the wrong type fails with
     * ClassCastException, for example an Integer given for idrateo.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcoefficiente":
                this.idcoefficiente = (Short)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idrateo":
                this.idrateo = (Short)val;
                break;
            case "idtipolavoratore2":
                this.idtipolavoratore2 = (Short)val;
                break;
            case "nota":
                this.nota = (String)val;
                break;
            case "contrattorateovaloreArray":
                // Relationship values are stored uncast because they may be faults or lists
                // supplied by the framework.
                this.contrattorateovaloreArray = val;
                break;
            case "posizionesubordinatoArray":
                this.posizionesubordinatoArray = val;
                break;
            case "profilosubordinatoArray":
                this.profilosubordinatoArray = val;
                break;
            case "toContrattocoefficiente":
                this.toContrattocoefficiente = val;
                break;
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
                break;
            case "toTipolavoratore2":
                this.toTipolavoratore2 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }
    /**
     * Java serialization hook that hands off to Cayenne, which writes the persistence state and
     * then calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Matching deserialization hook. Cayenne restores its own state and then calls readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state, then eleven values in a fixed order: five attributes followed
     * by six relationships. readState must read exactly the same sequence, so any field added here
     * must be added at the same position there.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idcoefficiente);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idrateo);
        out.writeObject(this.idtipolavoratore2);
        out.writeObject(this.nota);
        out.writeObject(this.contrattorateovaloreArray);
        out.writeObject(this.posizionesubordinatoArray);
        out.writeObject(this.profilosubordinatoArray);
        out.writeObject(this.toContrattocoefficiente);
        out.writeObject(this.toContrattodettaglio);
        out.writeObject(this.toTipolavoratore2);
    }

    /**
     * Reads back in the same order writeState used. A mismatch would hand a value to the wrong
     * field and fail its cast, for example a String read into idcoefficiente.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcoefficiente = (Short)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idrateo = (Short)in.readObject();
        this.idtipolavoratore2 = (Short)in.readObject();
        this.nota = (String)in.readObject();
        // Relationship values are restored uncast, just as they were written.
        this.contrattorateovaloreArray = in.readObject();
        this.posizionesubordinatoArray = in.readObject();
        this.profilosubordinatoArray = in.readObject();
        this.toContrattocoefficiente = in.readObject();
        this.toContrattodettaglio = in.readObject();
        this.toTipolavoratore2 = in.readObject();
    }

}
