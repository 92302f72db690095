/*
 * Persistent entity base for Apache Cayenne that holds six scalar columns and ten relationships to
 * other contract-related entities, plus typed property constants for building queries on them.
 * Scalar setters and getters pass through the base-class hooks before touching their field, so the
 * owning context can track changes and resolve unloaded objects. Relationship accessors go through
 * readProperty and the to-many and to-one helpers, which keep both sides of each link in step.
 * readPropertyDirectly and writePropertyDirectly give the framework raw field access by string
 * key. writeState and readState must process the same fields in the same order for serialization
 * to round-trip.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.logic.paghe.Contrattoindennita;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.ContrattovoceBaseimp;
import it.galrodor.paghe.logic.paghe.ElementobaseimpBaseimp;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsContratto;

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
 * Abstract, so it is meant to be instantiated only through a concrete subclass, which can add
 * behaviour without touching these mapped members.
 */
public abstract class _Elementobaseimponibile extends BaseDataObject {

    /**
     * Fixed at 1, so serialized forms stay compatible across changes to this class until the value
     * is bumped by hand.
     */
    private static final long serialVersionUID = 1L; 


    /**
     * Name of the primary-key column in the table, kept as a constant so code that reads or builds
     * object ids refers to one spelling.
     */
    public static final String IDBASEIMPONIBILE_PK_COLUMN = "IDBASEIMPONIBILE";

    /**
     * Each property constant pairs a mapped attribute name with its Java type so queries and
     * orderings can be built type-safely, for example DESCRIZIONE.eq(x); the string passed here
     * must match the key used in the accessors and in the switches below.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Integer> IDBASEIMPONIBILE = PropertyFactory.createNumeric("idbaseimponibile", Integer.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final StringProperty<String> IDINPSCONTRATTO = PropertyFactory.createString("idinpscontratto", String.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<Short> RETRIBUTIVO = PropertyFactory.createNumeric("retributivo", Short.class);
    /**
     * Two distinct relationships to ElementobaseimpBaseimp, told apart only by the suffix 1 and 2;
     * each has its own key, list and add and remove methods, so using the wrong one links the
     * record on the other side.
     */
    public static final ListProperty<ElementobaseimpBaseimp> BASEIMPBASEIMP_ARRAY1 = PropertyFactory.createList("baseimpbaseimpArray1", ElementobaseimpBaseimp.class);
    public static final ListProperty<ElementobaseimpBaseimp> BASEIMPBASEIMP_ARRAY2 = PropertyFactory.createList("baseimpbaseimpArray2", ElementobaseimpBaseimp.class);
    public static final ListProperty<Contrattodettagliovoce> CONTRATTODETTAGLIOVOCE_ARRAY = PropertyFactory.createList("contrattodettagliovoceArray", Contrattodettagliovoce.class);
    public static final ListProperty<Contrattoindennita> CONTRATTOINDENNITA_ARRAY = PropertyFactory.createList("contrattoindennitaArray", Contrattoindennita.class);
    public static final ListProperty<Contrattoscatto> CONTRATTOSCATTO_ARRAY = PropertyFactory.createList("contrattoscattoArray", Contrattoscatto.class);
    public static final ListProperty<Elementoretributivo> ELEMENTORETRIBUTIVO_ARRAY = PropertyFactory.createList("elementoretributivoArray", Elementoretributivo.class);
    public static final ListProperty<Contrattomaggiorazione> LAVSTRAORDINARIO_ARRAY = PropertyFactory.createList("lavstraordinarioArray", Contrattomaggiorazione.class);
    /**
     * Entity properties describe to-one links; the related object is reached by name, for example
     * in path expressions over the linked entity.
     */
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity("toContrattodettaglio", Contrattodettaglio.class);
    public static final EntityProperty<InpsContratto> TO_INPS_CONTRATTO = PropertyFactory.createEntity("toInpsContratto", InpsContratto.class);
    public static final ListProperty<ContrattovoceBaseimp> VOCEBASEIMP_ARRAY = PropertyFactory.createList("vocebaseimpArray", ContrattovoceBaseimp.class);

    /**
     * Scalar fields are protected so subclasses can read them, but outside code should use the
     * accessors so the read and write hooks run.
     */
    protected String descrizione;
    protected Integer idbaseimponibile;
    protected Integer idcontrattodettaglio;
    protected String idinpscontratto;
    protected String note;
    protected Short retributivo;

    /**
     * Typed as Object because the framework may store a placeholder here until the related rows
     * are loaded, rather than the final list or object.
     */
    protected Object baseimpbaseimpArray1;
    protected Object baseimpbaseimpArray2;
    protected Object contrattodettagliovoceArray;
    protected Object contrattoindennitaArray;
    protected Object contrattoscattoArray;
    protected Object elementoretributivoArray;
    protected Object lavstraordinarioArray;
    protected Object toContrattodettaglio;
    protected Object toInpsContratto;
    protected Object vocebaseimpArray;

    /**
     * Calls beforePropertyWrite with the old and new value before the assignment; for example
     * setting "x" over null reports ("descrizione", null, "x"), which lets the context record the
     * change for the next commit.
     */
    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    /**
     * beforePropertyRead runs first so an object whose data is not yet loaded is filled before the
     * field is returned.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setIdbaseimponibile(Integer idbaseimponibile) {
        beforePropertyWrite("idbaseimponibile", this.idbaseimponibile, idbaseimponibile);
        this.idbaseimponibile = idbaseimponibile;
    }

    public Integer getIdbaseimponibile() {
        beforePropertyRead("idbaseimponibile");
        return this.idbaseimponibile;
    }

    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdinpscontratto(String idinpscontratto) {
        beforePropertyWrite("idinpscontratto", this.idinpscontratto, idinpscontratto);
        this.idinpscontratto = idinpscontratto;
    }

    public String getIdinpscontratto() {
        beforePropertyRead("idinpscontratto");
        return this.idinpscontratto;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setRetributivo(Short retributivo) {
        beforePropertyWrite("retributivo", this.retributivo, retributivo);
        this.retributivo = retributivo;
    }

    public Short getRetributivo() {
        beforePropertyRead("retributivo");
        return this.retributivo;
    }

    /**
     * The true flag also sets the reverse side of the link on obj, so both objects agree without a
     * second call.
     */
    public void addToBaseimpbaseimpArray1(ElementobaseimpBaseimp obj) {
        addToManyTarget("baseimpbaseimpArray1", obj, true);
    }

    /**
     * Removes obj from this list and, because of the true flag, also clears this object from obj's
     * reverse side.
     */
    public void removeFromBaseimpbaseimpArray1(ElementobaseimpBaseimp obj) {
        removeToManyTarget("baseimpbaseimpArray1", obj, true);
    }

    /**
     * readProperty resolves the relationship if it still holds a placeholder, so the cast to a
     * List is applied to the loaded value.
     */
    @SuppressWarnings("unchecked")
    public List<ElementobaseimpBaseimp> getBaseimpbaseimpArray1() {
        return (List<ElementobaseimpBaseimp>)readProperty("baseimpbaseimpArray1");
    }


    /**
     * Works like the first ElementobaseimpBaseimp list, but on the separate baseimpbaseimpArray2
     * relationship.
     */
    public void addToBaseimpbaseimpArray2(ElementobaseimpBaseimp obj) {
        addToManyTarget("baseimpbaseimpArray2", obj, true);
    }

    public void removeFromBaseimpbaseimpArray2(ElementobaseimpBaseimp obj) {
        removeToManyTarget("baseimpbaseimpArray2", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<ElementobaseimpBaseimp> getBaseimpbaseimpArray2() {
        return (List<ElementobaseimpBaseimp>)readProperty("baseimpbaseimpArray2");
    }


    public void addToContrattodettagliovoceArray(Contrattodettagliovoce obj) {
        addToManyTarget("contrattodettagliovoceArray", obj, true);
    }

    public void removeFromContrattodettagliovoceArray(Contrattodettagliovoce obj) {
        removeToManyTarget("contrattodettagliovoceArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Contrattodettagliovoce> getContrattodettagliovoceArray() {
        return (List<Contrattodettagliovoce>)readProperty("contrattodettagliovoceArray");
    }


    public void addToContrattoindennitaArray(Contrattoindennita obj) {
        addToManyTarget("contrattoindennitaArray", obj, true);
    }

    public void removeFromContrattoindennitaArray(Contrattoindennita obj) {
        removeToManyTarget("contrattoindennitaArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Contrattoindennita> getContrattoindennitaArray() {
        return (List<Contrattoindennita>)readProperty("contrattoindennitaArray");
    }


    public void addToContrattoscattoArray(Contrattoscatto obj) {
        addToManyTarget("contrattoscattoArray", obj, true);
    }

    public void removeFromContrattoscattoArray(Contrattoscatto obj) {
        removeToManyTarget("contrattoscattoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Contrattoscatto> getContrattoscattoArray() {
        return (List<Contrattoscatto>)readProperty("contrattoscattoArray");
    }


    public void addToElementoretributivoArray(Elementoretributivo obj) {
        addToManyTarget("elementoretributivoArray", obj, true);
    }

    public void removeFromElementoretributivoArray(Elementoretributivo obj) {
        removeToManyTarget("elementoretributivoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Elementoretributivo> getElementoretributivoArray() {
        return (List<Elementoretributivo>)readProperty("elementoretributivoArray");
    }


    public void addToLavstraordinarioArray(Contrattomaggiorazione obj) {
        addToManyTarget("lavstraordinarioArray", obj, true);
    }

    public void removeFromLavstraordinarioArray(Contrattomaggiorazione obj) {
        removeToManyTarget("lavstraordinarioArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Contrattomaggiorazione> getLavstraordinarioArray() {
        return (List<Contrattomaggiorazione>)readProperty("lavstraordinarioArray");
    }


    /**
     * Sets the to-one link and its reverse side; passing null unlinks the current target.
     */
    public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
        setToOneTarget("toContrattodettaglio", toContrattodettaglio, true);
    }

    /**
     * Goes through readProperty, so an unloaded target is resolved before the cast to
     * Contrattodettaglio.
     */
    public Contrattodettaglio getToContrattodettaglio() {
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    } 

    /**
     * Same as the other to-one setter but for the toInpsContratto link; the reverse side is
     * updated too.
     */
    public void setToInpsContratto(InpsContratto toInpsContratto) {
        setToOneTarget("toInpsContratto", toInpsContratto, true);
    }

    public InpsContratto getToInpsContratto() {
        return (InpsContratto)readProperty("toInpsContratto");
    } 

    /**
     * Adds obj to the vocebaseimpArray list and, with the true flag, sets the reverse side on obj.
     */
    public void addToVocebaseimpArray(ContrattovoceBaseimp obj) {
        addToManyTarget("vocebaseimpArray", obj, true);
    }

    public void removeFromVocebaseimpArray(ContrattovoceBaseimp obj) {
        removeToManyTarget("vocebaseimpArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<ContrattovoceBaseimp> getVocebaseimpArray() {
        return (List<ContrattovoceBaseimp>)readProperty("vocebaseimpArray");
    }


    /**
     * Returns the raw field for a key with no read hook, so a relationship may come back as an
     * unresolved placeholder rather than a list or object.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null key is rejected up front, since the switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case key must match the name in the property constants; a key missing here falls
        // through to the base class instead of reaching the field.
        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idbaseimponibile":
                return this.idbaseimponibile;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idinpscontratto":
                return this.idinpscontratto;
            case "note":
                return this.note;
            case "retributivo":
                return this.retributivo;
            case "baseimpbaseimpArray1":
                return this.baseimpbaseimpArray1;
            case "baseimpbaseimpArray2":
                return this.baseimpbaseimpArray2;
            case "contrattodettagliovoceArray":
                return this.contrattodettagliovoceArray;
            case "contrattoindennitaArray":
                return this.contrattoindennitaArray;
            case "contrattoscattoArray":
                return this.contrattoscattoArray;
            case "elementoretributivoArray":
                return this.elementoretributivoArray;
            case "lavstraordinarioArray":
                return this.lavstraordinarioArray;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
            case "toInpsContratto":
                return this.toInpsContratto;
            case "vocebaseimpArray":
                return this.vocebaseimpArray;
            default:
                // Keys not mapped in this class are handled by the base class.
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns straight to the field with no write hook, so the context is not told of the change;
     * this is the path for values the framework itself loads.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // A key missing from this switch is handed to the base class, so a field added to the
        // class without a case here is never set this way.
        switch (propName) {
            case "descrizione":
                // The cast throws ClassCastException if val has the wrong type, for example an
                // Integer for descrizione; null is accepted.
                this.descrizione = (String)val;
                break;
            case "idbaseimponibile":
                this.idbaseimponibile = (Integer)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idinpscontratto":
                this.idinpscontratto = (String)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "retributivo":
                this.retributivo = (Short)val;
                break;
            case "baseimpbaseimpArray1":
                // Relationship fields take val with no cast, because the value may be a
                // placeholder as well as a list or entity.
                this.baseimpbaseimpArray1 = val;
                break;
            case "baseimpbaseimpArray2":
                this.baseimpbaseimpArray2 = val;
                break;
            case "contrattodettagliovoceArray":
                this.contrattodettagliovoceArray = val;
                break;
            case "contrattoindennitaArray":
                this.contrattoindennitaArray = val;
                break;
            case "contrattoscattoArray":
                this.contrattoscattoArray = val;
                break;
            case "elementoretributivoArray":
                this.elementoretributivoArray = val;
                break;
            case "lavstraordinarioArray":
                this.lavstraordinarioArray = val;
                break;
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
                break;
            case "toInpsContratto":
                this.toInpsContratto = val;
                break;
            case "vocebaseimpArray":
                this.vocebaseimpArray = val;
                break;
            default:
                // Keys not mapped in this class go to the base class.
                super.writePropertyDirectly(propName, val);
                break;
        }
    }


    /**
     * Java serialization calls this private hook; it passes the stream to the base-class
     * writeSerialized, which in turn uses writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject, passing the stream to the base-class readSerialized, which uses
     * readState below.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base-class state first and then exactly sixteen fields; readState must read them
     * back in this order.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idbaseimponibile);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idinpscontratto);
        out.writeObject(this.note);
        out.writeObject(this.retributivo);
        out.writeObject(this.baseimpbaseimpArray1);
        out.writeObject(this.baseimpbaseimpArray2);
        out.writeObject(this.contrattodettagliovoceArray);
        out.writeObject(this.contrattoindennitaArray);
        out.writeObject(this.contrattoscattoArray);
        out.writeObject(this.elementoretributivoArray);
        out.writeObject(this.lavstraordinarioArray);
        out.writeObject(this.toContrattodettaglio);
        out.writeObject(this.toInpsContratto);
        // Relationship values are written as they are, placeholders included, so each one must be
        // serializable.
        out.writeObject(this.vocebaseimpArray);
    }

    /**
     * Reads the fields in the same order writeState wrote them; for example the sixth object read
     * is retributivo and is cast to Short, so reordering either method breaks the round trip.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Base-class state comes first on the stream, matching writeState.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idbaseimponibile = (Integer)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idinpscontratto = (String)in.readObject();
        this.note = (String)in.readObject();
        this.retributivo = (Short)in.readObject();
        // Relationship values come back as plain Objects with no cast, matching how they were
        // written.
        this.baseimpbaseimpArray1 = in.readObject();
        this.baseimpbaseimpArray2 = in.readObject();
        this.contrattodettagliovoceArray = in.readObject();
        this.contrattoindennitaArray = in.readObject();
        this.contrattoscattoArray = in.readObject();
        this.elementoretributivoArray = in.readObject();
        this.lavstraordinarioArray = in.readObject();
        this.toContrattodettaglio = in.readObject();
        this.toInpsContratto = in.readObject();
        this.vocebaseimpArray = in.readObject();
    }

}
