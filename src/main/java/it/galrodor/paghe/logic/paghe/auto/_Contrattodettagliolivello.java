/*
 * Maps one row of a Cayenne-persisted entity whose primary key is made of the IDCONTRATTODETTAGLIO
 * and IDLIVELLO columns, holding eight scalar attributes, six to-many relationships and one to-one
 * relationship. Each public setter, getter and add/remove method routes through BaseDataObject
 * hooks so that Cayenne can track changes and resolve faults before values are touched. The
 * readPropertyDirectly and writePropertyDirectly switches give Cayenne raw access to the same
 * fields without those hooks. Java serialization goes through writeSerialized and readSerialized,
 * which rely on writeState and readState writing and reading the fields in one shared order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattoapprendistato;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliofondo;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.ContrattoindennitaLivello;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Contrattodettagliolivello extends BaseDataObject {

    /**
     * Kept fixed so that instances serialized earlier can still be read; changing it makes those
     * streams fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column names of the two-part primary key, as opposed to the object property names
     * used by the constants below.
     */
    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";
    public static final String IDLIVELLO_PK_COLUMN = "IDLIVELLO";

    /**
     * Typed property descriptors built from the object property names, used to write query
     * expressions and orderings; each name must match the case label in readPropertyDirectly and
     * writePropertyDirectly, or lookups by name fall through to the superclass.
     */
    public static final NumericProperty<Short> APPRENDISTA = PropertyFactory.createNumeric("apprendista", Short.class);
    public static final DateProperty<java.util.Date> DATAAGGIORNAMENTO = PropertyFactory.createDate("dataaggiornamento", java.util.Date.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTFINALE = PropertyFactory.createNumeric("idcontrattodettfinale", Integer.class);
    public static final StringProperty<String> IDINPSCONTRATTO = PropertyFactory.createString("idinpscontratto", String.class);
    public static final StringProperty<String> IDLIVELLO = PropertyFactory.createString("idlivello", String.class);
    public static final StringProperty<String> IDLIVELLOFINALE = PropertyFactory.createString("idlivellofinale", String.class);
    /**
     * To-many relationship descriptors; their names are the same strings passed to
     * addToManyTarget, removeToManyTarget and readProperty further down.
     */
    public static final ListProperty<Contrattoapprendistato> CONTRATTOAPPRENDISTATO_ARRAY = PropertyFactory.createList("contrattoapprendistatoArray", Contrattoapprendistato.class);
    public static final ListProperty<Contrattodettagliolivellovoce> CONTRATTODETTAGLIO_IMPORTO_ARRAY = PropertyFactory.createList("contrattodettaglioImportoArray", Contrattodettagliolivellovoce.class);
    public static final ListProperty<Contrattodettagliofondo> CONTRATTODETTAGLIOLIVELLOFONDO_ARRAY = PropertyFactory.createList("contrattodettagliolivellofondoArray", Contrattodettagliofondo.class);
    public static final ListProperty<ContrattoindennitaLivello> CONTRATTOINDENNITALIVELLO_ARRAY = PropertyFactory.createList("contrattoindennitalivelloArray", ContrattoindennitaLivello.class);
    public static final ListProperty<Posizionesubordinato> POSIZIONESUBORDINATO_ARRAY = PropertyFactory.createList("posizionesubordinatoArray", Posizionesubordinato.class);
    public static final ListProperty<Subordinato> SUBORDINATO_ARRAY = PropertyFactory.createList("subordinatoArray", Subordinato.class);
    /**
     * The single to-one relationship descriptor, matching the name used by setToOneTarget and
     * readProperty.
     */
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity("toContrattodettaglio", Contrattodettaglio.class);

    /**
     * Raw attribute storage; code that reads or writes these fields directly skips Cayenne's
     * change tracking and faulting, so subclasses should go through the accessors.
     */
    protected Short apprendista;
    protected java.util.Date dataaggiornamento;
    protected String descrizione;
    protected Integer idcontrattodettaglio;
    protected Integer idcontrattodettfinale;
    protected String idinpscontratto;
    protected String idlivello;
    protected String idlivellofinale;

    /**
     * Relationship storage is typed Object because, until it is resolved, Cayenne can hold a fault
     * placeholder here rather than a List or a related object.
     */
    protected Object contrattoapprendistatoArray;
    protected Object contrattodettaglioImportoArray;
    protected Object contrattodettagliolivellofondoArray;
    protected Object contrattoindennitalivelloArray;
    protected Object posizionesubordinatoArray;
    protected Object subordinatoArray;
    protected Object toContrattodettaglio;

    /**
     * beforePropertyWrite gets the old value and the new one before the assignment; swapping the
     * two lines would pass the new value as the old one and the change would not be recorded
     * correctly.
     */
    public void setApprendista(Short apprendista) {
        beforePropertyWrite("apprendista", this.apprendista, apprendista);
        this.apprendista = apprendista;
    }

    /**
     * beforePropertyRead runs first so that a hollow object is fetched from the database before
     * the field is returned; without it a not-yet-loaded field would read as null.
     */
    public Short getApprendista() {
        beforePropertyRead("apprendista");
        return this.apprendista;
    }

    public void setDataaggiornamento(java.util.Date dataaggiornamento) {
        beforePropertyWrite("dataaggiornamento", this.dataaggiornamento, dataaggiornamento);
        this.dataaggiornamento = dataaggiornamento;
    }

    public java.util.Date getDataaggiornamento() {
        beforePropertyRead("dataaggiornamento");
        return this.dataaggiornamento;
    }

    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    /**
     * This attribute shares its name with one of the primary-key columns, yet it is written
     * through the same tracked path as any other attribute.
     */
    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdcontrattodettfinale(Integer idcontrattodettfinale) {
        beforePropertyWrite("idcontrattodettfinale", this.idcontrattodettfinale, idcontrattodettfinale);
        this.idcontrattodettfinale = idcontrattodettfinale;
    }

    public Integer getIdcontrattodettfinale() {
        beforePropertyRead("idcontrattodettfinale");
        return this.idcontrattodettfinale;
    }

    public void setIdinpscontratto(String idinpscontratto) {
        beforePropertyWrite("idinpscontratto", this.idinpscontratto, idinpscontratto);
        this.idinpscontratto = idinpscontratto;
    }

    public String getIdinpscontratto() {
        beforePropertyRead("idinpscontratto");
        return this.idinpscontratto;
    }

    /**
     * Same tracked write path as above, for the attribute named like the second primary-key
     * column.
     */
    public void setIdlivello(String idlivello) {
        beforePropertyWrite("idlivello", this.idlivello, idlivello);
        this.idlivello = idlivello;
    }

    public String getIdlivello() {
        beforePropertyRead("idlivello");
        return this.idlivello;
    }

    public void setIdlivellofinale(String idlivellofinale) {
        beforePropertyWrite("idlivellofinale", this.idlivellofinale, idlivellofinale);
        this.idlivellofinale = idlivellofinale;
    }

    public String getIdlivellofinale() {
        beforePropertyRead("idlivellofinale");
        return this.idlivellofinale;
    }

    /**
     * Passing true asks Cayenne to also set the reverse side of the relationship on obj, so both
     * ends stay consistent within the context.
     */
    public void addToContrattoapprendistatoArray(Contrattoapprendistato obj) {
        addToManyTarget("contrattoapprendistatoArray", obj, true);
    }

    /**
     * The true flag clears the reverse side on obj as well as removing it from this object's list.
     */
    public void removeFromContrattoapprendistatoArray(Contrattoapprendistato obj) {
        removeToManyTarget("contrattoapprendistatoArray", obj, true);
    }

    /**
     * readProperty runs the read hook and resolves a fault into the real list; the cast is
     * unchecked because the field is stored as Object.
     */
    @SuppressWarnings("unchecked")
    public List<Contrattoapprendistato> getContrattoapprendistatoArray() {
        return (List<Contrattoapprendistato>)readProperty("contrattoapprendistatoArray");
    }

    public void addToContrattodettaglioImportoArray(Contrattodettagliolivellovoce obj) {
        addToManyTarget("contrattodettaglioImportoArray", obj, true);
    }

    public void removeFromContrattodettaglioImportoArray(Contrattodettagliolivellovoce obj) {
        removeToManyTarget("contrattodettaglioImportoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Contrattodettagliolivellovoce> getContrattodettaglioImportoArray() {
        return (List<Contrattodettagliolivellovoce>)readProperty("contrattodettaglioImportoArray");
    }

    public void addToContrattodettagliolivellofondoArray(Contrattodettagliofondo obj) {
        addToManyTarget("contrattodettagliolivellofondoArray", obj, true);
    }

    public void removeFromContrattodettagliolivellofondoArray(Contrattodettagliofondo obj) {
        removeToManyTarget("contrattodettagliolivellofondoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Contrattodettagliofondo> getContrattodettagliolivellofondoArray() {
        return (List<Contrattodettagliofondo>)readProperty("contrattodettagliolivellofondoArray");
    }

    public void addToContrattoindennitalivelloArray(ContrattoindennitaLivello obj) {
        addToManyTarget("contrattoindennitalivelloArray", obj, true);
    }

    public void removeFromContrattoindennitalivelloArray(ContrattoindennitaLivello obj) {
        removeToManyTarget("contrattoindennitalivelloArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<ContrattoindennitaLivello> getContrattoindennitalivelloArray() {
        return (List<ContrattoindennitaLivello>)readProperty("contrattoindennitalivelloArray");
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

    public void addToSubordinatoArray(Subordinato obj) {
        addToManyTarget("subordinatoArray", obj, true);
    }

    public void removeFromSubordinatoArray(Subordinato obj) {
        removeToManyTarget("subordinatoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Subordinato> getSubordinatoArray() {
        return (List<Subordinato>)readProperty("subordinatoArray");
    }

    /**
     * Replaces the related object and, because of the true flag, updates the reverse to-many side
     * on both the old and the new target where Cayenne maps one.
     */
    public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
        setToOneTarget("toContrattodettaglio", toContrattodettaglio, true);
    }

    /**
     * No explicit beforePropertyRead here, since readProperty already calls it before reading the
     * stored value.
     */
    public Contrattodettaglio getToContrattodettaglio() {
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    }


    /**
     * Returns the stored value for a property name without firing read hooks, so a relationship
     * can come back as an unresolved fault instead of a list or object.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected explicitly; a switch on a null String would otherwise throw a
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "apprendista":
                return this.apprendista;
            case "dataaggiornamento":
                return this.dataaggiornamento;
            case "descrizione":
                return this.descrizione;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idcontrattodettfinale":
                return this.idcontrattodettfinale;
            case "idinpscontratto":
                return this.idinpscontratto;
            case "idlivello":
                return this.idlivello;
            case "idlivellofinale":
                return this.idlivellofinale;
            case "contrattoapprendistatoArray":
                return this.contrattoapprendistatoArray;
            case "contrattodettaglioImportoArray":
                return this.contrattodettaglioImportoArray;
            case "contrattodettagliolivellofondoArray":
                return this.contrattodettagliolivellofondoArray;
            case "contrattoindennitalivelloArray":
                return this.contrattoindennitalivelloArray;
            case "posizionesubordinatoArray":
                return this.posizionesubordinatoArray;
            case "subordinatoArray":
                return this.subordinatoArray;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
            // Names not declared in this class are handed to BaseDataObject, so a misspelled case
            // label here silently changes which storage answers.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value under a property name without change tracking or reverse-relationship
     * updates; Cayenne uses it when populating objects from fetched rows.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Same null guard as in readPropertyDirectly, for the same reason.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "apprendista":
                // Attribute values are cast to the field type, so a value of the wrong type, such
                // as an Integer for apprendista, fails here with a ClassCastException.
                this.apprendista = (Short)val;
                break;
            case "dataaggiornamento":
                this.dataaggiornamento = (java.util.Date)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idcontrattodettfinale":
                this.idcontrattodettfinale = (Integer)val;
                break;
            case "idinpscontratto":
                this.idinpscontratto = (String)val;
                break;
            case "idlivello":
                this.idlivello = (String)val;
                break;
            case "idlivellofinale":
                this.idlivellofinale = (String)val;
                break;
            case "contrattoapprendistatoArray":
                // Relationship values are kept uncast, which lets Cayenne store either a fault or
                // the resolved value in the same field.
                this.contrattoapprendistatoArray = val;
                break;
            case "contrattodettaglioImportoArray":
                this.contrattodettaglioImportoArray = val;
                break;
            case "contrattodettagliolivellofondoArray":
                this.contrattodettagliolivellofondoArray = val;
                break;
            case "contrattoindennitalivelloArray":
                this.contrattoindennitalivelloArray = val;
                break;
            case "posizionesubordinatoArray":
                this.posizionesubordinatoArray = val;
                break;
            case "subordinatoArray":
                this.subordinatoArray = val;
                break;
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
                break;
            // Unknown names go to the superclass, mirroring the default branch of
            // readPropertyDirectly.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Standard Java serialization hook that hands off to BaseDataObject's writeSerialized, which
     * handles Cayenne's own object state and calls writeState for the field values.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject; readSerialized restores Cayenne's object state and calls
     * readState to refill the fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first and then each field in a fixed order; readState must read
     * them back in exactly the same order, so adding a field means adding it to both methods at
     * the same position.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first because readState reads it first; changing this order would
        // shift every later field in the stream.
        super.writeState(out);
        out.writeObject(this.apprendista);
        out.writeObject(this.dataaggiornamento);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idcontrattodettfinale);
        out.writeObject(this.idinpscontratto);
        out.writeObject(this.idlivello);
        out.writeObject(this.idlivellofinale);
        out.writeObject(this.contrattoapprendistatoArray);
        out.writeObject(this.contrattodettaglioImportoArray);
        out.writeObject(this.contrattodettagliolivellofondoArray);
        out.writeObject(this.contrattoindennitalivelloArray);
        out.writeObject(this.posizionesubordinatoArray);
        out.writeObject(this.subordinatoArray);
        out.writeObject(this.toContrattodettaglio);
    }

    /**
     * Reads back what writeState wrote, field by field; each cast matches the type written, so a
     * stream produced by a different field order fails with a ClassCastException or a wrong
     * assignment.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores the superclass state before any field, matching the order in writeState.
        super.readState(in);
        this.apprendista = (Short)in.readObject();
        this.dataaggiornamento = (java.util.Date)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idcontrattodettfinale = (Integer)in.readObject();
        this.idinpscontratto = (String)in.readObject();
        this.idlivello = (String)in.readObject();
        this.idlivellofinale = (String)in.readObject();
        // Relationship fields are restored without a cast, so whatever was serialized, a fault or
        // a resolved value, comes back as it was.
        this.contrattoapprendistatoArray = in.readObject();
        this.contrattodettaglioImportoArray = in.readObject();
        this.contrattodettagliolivellofondoArray = in.readObject();
        this.contrattoindennitalivelloArray = in.readObject();
        this.posizionesubordinatoArray = in.readObject();
        this.subordinatoArray = in.readObject();
        this.toContrattodettaglio = in.readObject();
    }

}
