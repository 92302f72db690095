/*
 * Maps one Apache Cayenne persistent entity keyed by the IDPOSIZIONE primary-key column: four
 * attribute fields, two to-many lists and one to-one link. The typed getters and setters go
 * through BaseDataObject hooks, so the owning ObjectContext can record changes and load data
 * lazily. readPropertyDirectly and writePropertyDirectly give the framework raw access to the same
 * fields by property name, without those hooks. Java serialization is handed to
 * writeSerialized/readSerialized, which use writeState and readState; those two methods must
 * handle the same fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.SpCausaleextracontrib;
import it.galrodor.paghe.logic.paghe.SpDatoretribuzione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so only a concrete subclass of it can be instantiated and registered as the entity
 * class.
 */
public abstract class _SpPosizionesubordinato extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, kept as a plain string; IDPOSIZIONE below is the
     * matching object property, not the column.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Typed property descriptors for building Cayenne expressions and queries, such as
     * GIORNIFASCIA.eq((short) 5); each name string must equal a case label in readPropertyDirectly
     * and writePropertyDirectly, or raw access falls through to the superclass.
     */
    public static final NumericProperty<Short> GIORNIFASCIA = PropertyFactory.createNumeric("giornifascia", Short.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final StringProperty<String> IDPROVINCIALUOGOLAVORO = PropertyFactory.createString("idprovincialuogolavoro", String.class);
    public static final NumericProperty<BigDecimal> RETRIBPRECEDENTE = PropertyFactory.createNumeric("retribprecedente", BigDecimal.class);
    public static final ListProperty<SpCausaleextracontrib> SP_CAUSALEEXTRACONTRIB_ARRAY = PropertyFactory.createList("spCausaleextracontribArray", SpCausaleextracontrib.class);
    public static final ListProperty<SpDatoretribuzione> SP_DATORETRIBUZIONE_ARRAY = PropertyFactory.createList("spDatoretribuzioneArray", SpDatoretribuzione.class);
    public static final EntityProperty<Posizionesubordinato> TO_POSIZIONE_SUBORDINATO = PropertyFactory.createEntity("toPosizioneSubordinato", Posizionesubordinato.class);

    protected Short giornifascia;
    protected Integer idposizione;
    protected String idprovincialuogolavoro;
    protected BigDecimal retribprecedente;

    /**
     * Relationship fields are typed Object because Cayenne may store a fault placeholder here
     * before the relationship is resolved; callers should use the typed getters, which go through
     * readProperty and resolve it.
     */
    protected Object spCausaleextracontribArray;
    protected Object spDatoretribuzioneArray;
    protected Object toPosizioneSubordinato;

    public void setGiornifascia(Short giornifascia) {
        // The old value is passed before the assignment so the context can snapshot it and mark
        // the object modified; assigning first would report the new value as the old one too.
        beforePropertyWrite("giornifascia", this.giornifascia, giornifascia);
        this.giornifascia = giornifascia;
    }

    public Short getGiornifascia() {
        // Gives Cayenne the chance to fetch a hollow object's row before the field is read;
        // skipping it could return an unloaded null.
        beforePropertyRead("giornifascia");
        return this.giornifascia;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdprovincialuogolavoro(String idprovincialuogolavoro) {
        beforePropertyWrite("idprovincialuogolavoro", this.idprovincialuogolavoro, idprovincialuogolavoro);
        this.idprovincialuogolavoro = idprovincialuogolavoro;
    }

    public String getIdprovincialuogolavoro() {
        beforePropertyRead("idprovincialuogolavoro");
        return this.idprovincialuogolavoro;
    }

    public void setRetribprecedente(BigDecimal retribprecedente) {
        beforePropertyWrite("retribprecedente", this.retribprecedente, retribprecedente);
        this.retribprecedente = retribprecedente;
    }

    public BigDecimal getRetribprecedente() {
        beforePropertyRead("retribprecedente");
        return this.retribprecedente;
    }

    public void addToSpCausaleextracontribArray(SpCausaleextracontrib obj) {
        // The true flag makes Cayenne also update the reverse relationship on obj, so both sides
        // stay consistent in memory.
        addToManyTarget("spCausaleextracontribArray", obj, true);
    }

    public void removeFromSpCausaleextracontribArray(SpCausaleextracontrib obj) {
        removeToManyTarget("spCausaleextracontribArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<SpCausaleextracontrib> getSpCausaleextracontribArray() {
        // readProperty resolves a fault if one is stored, so the first call may run a query; the
        // unchecked cast relies on the mapping declaring this relationship as a list.
        return (List<SpCausaleextracontrib>)readProperty("spCausaleextracontribArray");
    }

    public void addToSpDatoretribuzioneArray(SpDatoretribuzione obj) {
        addToManyTarget("spDatoretribuzioneArray", obj, true);
    }

    public void removeFromSpDatoretribuzioneArray(SpDatoretribuzione obj) {
        removeToManyTarget("spDatoretribuzioneArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<SpDatoretribuzione> getSpDatoretribuzioneArray() {
        return (List<SpDatoretribuzione>)readProperty("spDatoretribuzioneArray");
    }

    public void setToPosizioneSubordinato(Posizionesubordinato toPosizioneSubordinato) {
        // Replaces the single target and, through the true flag, keeps the reverse side of the
        // relationship in step.
        setToOneTarget("toPosizioneSubordinato", toPosizioneSubordinato, true);
    }

    public Posizionesubordinato getToPosizioneSubordinato() {
        return (Posizionesubordinato)readProperty("toPosizioneSubordinato");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            // A null name would otherwise make the string switch throw NullPointerException, so it
            // is rejected as an illegal argument.
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "giornifascia":
                return this.giornifascia;
            case "idposizione":
                return this.idposizione;
            case "idprovincialuogolavoro":
                return this.idprovincialuogolavoro;
            case "retribprecedente":
                return this.retribprecedente;
            case "spCausaleextracontribArray":
                return this.spCausaleextracontribArray;
            case "spDatoretribuzioneArray":
                return this.spDatoretribuzioneArray;
            case "toPosizioneSubordinato":
                return this.toPosizioneSubordinato;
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
            case "giornifascia":
                this.giornifascia = (Short)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idprovincialuogolavoro":
                this.idprovincialuogolavoro = (String)val;
                break;
            case "retribprecedente":
                this.retribprecedente = (BigDecimal)val;
                break;
            case "spCausaleextracontribArray":
                this.spCausaleextracontribArray = val;
                break;
            case "spDatoretribuzioneArray":
                this.spDatoretribuzioneArray = val;
                break;
            case "toPosizioneSubordinato":
                this.toPosizioneSubordinato = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException { // NO_UCD
        // Delegating to writeSerialized keeps the framework's persistence state and object id in
        // the stream alongside the fields written by writeState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException { // NO_UCD
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first and readState reads it first. For example, swapping
        // giornifascia and idposizione here would make readState cast an Integer to Short and
        // throw ClassCastException.
        super.writeState(out);
        out.writeObject(this.giornifascia);
        out.writeObject(this.idposizione);
        out.writeObject(this.idprovincialuogolavoro);
        out.writeObject(this.retribprecedente);
        out.writeObject(this.spCausaleextracontribArray);
        out.writeObject(this.spDatoretribuzioneArray);
        out.writeObject(this.toPosizioneSubordinato);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in exactly the writeState order; the three relationship slots are read without a
        // cast, so an ordering slip among them would not fail here.
        super.readState(in);
        this.giornifascia = (Short)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idprovincialuogolavoro = (String)in.readObject();
        this.retribprecedente = (BigDecimal)in.readObject();
        this.spCausaleextracontribArray = in.readObject();
        this.spDatoretribuzioneArray = in.readObject();
        this.toPosizioneSubordinato = in.readObject();
    }

}
