/*
 * Represents one persistent record as a Cayenne data object keyed by the IDCONTRATTODETTAGLIO and
 * IDVOCE columns, holding eleven scalar attributes plus one to-many and three to-one
 * relationships. Typed setters report each change to the object context before assigning, and
 * getters ask the context to load the object's data first. Relationship accessors go through
 * readProperty and the to-one or to-many target helpers, which resolve placeholders and keep
 * reverse links in step. Raw access by property name is offered to the framework by
 * readPropertyDirectly and writePropertyDirectly, and Java serialization is routed through
 * writeState and readState, which must stream fields in one shared order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.ContrattodettagliovoceCedolino;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;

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

 public abstract class _Contrattodettagliovoce extends BaseDataObject {

    /**
     * Fixed stream version; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column names; the same two columns are also reachable as the
     * idcontrattodettaglio and idvoce attributes declared below.
     */
    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";
    public static final String IDVOCE_PK_COLUMN = "IDVOCE";

    /**
     * Typed property constants for building queries and expressions; each string name must match
     * the name used in the accessors and in both switch statements, or lookups fall through to the
     * superclass.
     */
    public static final NumericProperty<Integer> IDBASEIMPONIBILE = PropertyFactory.createNumeric("idbaseimponibile", Integer.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final StringProperty<String> IDINPSCONTRATTO = PropertyFactory.createString("idinpscontratto", String.class);
    public static final NumericProperty<Short> IDVOCE = PropertyFactory.createNumeric("idvoce", Short.class);
    public static final NumericProperty<Short> INDIRETTO = PropertyFactory.createNumeric("indiretto", Short.class);
    public static final NumericProperty<Short> INPS = PropertyFactory.createNumeric("inps", Short.class);
    public static final NumericProperty<Short> IRPEF = PropertyFactory.createNumeric("irpef", Short.class);
    public static final NumericProperty<Short> MAGGIORAZIONE = PropertyFactory.createNumeric("maggiorazione", Short.class);
    public static final NumericProperty<Short> MESE = PropertyFactory.createNumeric("mese", Short.class);
    public static final NumericProperty<Short> MESI = PropertyFactory.createNumeric("mesi", Short.class);
    public static final NumericProperty<Short> TFR = PropertyFactory.createNumeric("tfr", Short.class);
    /**
     * To-many property whose elements are ContrattodettagliovoceCedolino objects; used in query
     * expressions, not for reading values.
     */
    public static final ListProperty<ContrattodettagliovoceCedolino> CONTRATTODETTAGLIO_VOCE_ARRAY = PropertyFactory.createList("contrattodettaglioVoceArray", ContrattodettagliovoceCedolino.class);
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity("toContrattodettaglio", Contrattodettaglio.class);
    public static final EntityProperty<Contrattovoce> TO_CONTRATTOVOCE = PropertyFactory.createEntity("toContrattovoce", Contrattovoce.class);
    /**
     * The property name is spelled toElementobaeimponibile, and every accessor and switch case
     * repeats that exact spelling, so renaming must change all of them together.
     */
    public static final EntityProperty<Elementobaseimponibile> TO_ELEMENTOBAEIMPONIBILE = PropertyFactory.createEntity("toElementobaeimponibile", Elementobaseimponibile.class);

    /**
     * Backing fields for scalar attributes; code outside the framework should go through the
     * accessors, because assigning these fields directly skips change tracking.
     */
    protected Integer idbaseimponibile;
    protected Integer idcontrattodettaglio;
    protected String idinpscontratto;
    protected Short idvoce;
    protected Short indiretto;
    protected Short inps;
    protected Short irpef;
    protected Short maggiorazione;
    protected Short mese;
    protected Short mesi;
    protected Short tfr;

    /**
     * Relationship fields are typed Object because, before they are resolved, they can hold a
     * fault placeholder instead of the related object. readProperty resolves the placeholder,
     * while readPropertyDirectly returns whatever is stored.
     */
    protected Object contrattodettaglioVoceArray;
    protected Object toContrattodettaglio;
    protected Object toContrattovoce;
    protected Object toElementobaeimponibile;

    /**
     * Setter pattern used by every scalar attribute: beforePropertyWrite receives the old and new
     * values before the field changes, so the context can record the previous value. Assigning
     * first would pass the new value as both old and new.
     */
    public void setIdbaseimponibile(Integer idbaseimponibile) {
        beforePropertyWrite("idbaseimponibile", this.idbaseimponibile, idbaseimponibile);
        this.idbaseimponibile = idbaseimponibile;
    }

    /**
     * Getter pattern: beforePropertyRead lets a hollow object, for example one known only by its
     * key, load its data before the field is returned. Without this call, such an object would
     * return an unfilled field.
     */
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

    public void setIdvoce(Short idvoce) {
        beforePropertyWrite("idvoce", this.idvoce, idvoce);
        this.idvoce = idvoce;
    }

    public Short getIdvoce() {
        beforePropertyRead("idvoce");
        return this.idvoce;
    }

    public void setIndiretto(Short indiretto) {
        beforePropertyWrite("indiretto", this.indiretto, indiretto);
        this.indiretto = indiretto;
    }

    public Short getIndiretto() {
        beforePropertyRead("indiretto");
        return this.indiretto;
    }

    public void setInps(Short inps) {
        beforePropertyWrite("inps", this.inps, inps);
        this.inps = inps;
    }

    public Short getInps() {
        beforePropertyRead("inps");
        return this.inps;
    }

    public void setIrpef(Short irpef) {
        beforePropertyWrite("irpef", this.irpef, irpef);
        this.irpef = irpef;
    }

    public Short getIrpef() {
        beforePropertyRead("irpef");
        return this.irpef;
    }

    public void setMaggiorazione(Short maggiorazione) {
        beforePropertyWrite("maggiorazione", this.maggiorazione, maggiorazione);
        this.maggiorazione = maggiorazione;
    }

    public Short getMaggiorazione() {
        beforePropertyRead("maggiorazione");
        return this.maggiorazione;
    }

    public void setMese(Short mese) {
        beforePropertyWrite("mese", this.mese, mese);
        this.mese = mese;
    }

    public Short getMese() {
        beforePropertyRead("mese");
        return this.mese;
    }

    public void setMesi(Short mesi) {
        beforePropertyWrite("mesi", this.mesi, mesi);
        this.mesi = mesi;
    }

    public Short getMesi() {
        beforePropertyRead("mesi");
        return this.mesi;
    }

    public void setTfr(Short tfr) {
        beforePropertyWrite("tfr", this.tfr, tfr);
        this.tfr = tfr;
    }

    public Short getTfr() {
        beforePropertyRead("tfr");
        return this.tfr;
    }

    /**
     * The true flag asks Cayenne to also set the reverse relationship on obj, if one is mapped, so
     * both sides agree before commit.
     */
    public void addToContrattodettaglioVoceArray(ContrattodettagliovoceCedolino obj) {
        addToManyTarget("contrattodettaglioVoceArray", obj, true);
    }

    /**
     * Removes obj from the list and, because of the true flag, clears the reverse side as well.
     */
    public void removeFromContrattodettaglioVoceArray(ContrattodettagliovoceCedolino obj) {
        removeToManyTarget("contrattodettaglioVoceArray", obj, true);
    }

    /**
     * readProperty resolves the to-many fault on first access and returns the list. The cast is
     * unchecked because the stored value is untyped.
     */
    @SuppressWarnings("unchecked")
    public List<ContrattodettagliovoceCedolino> getContrattodettaglioVoceArray() {
        return (List<ContrattodettagliovoceCedolino>)readProperty("contrattodettaglioVoceArray");
    }

    /**
     * Replaces the to-one link and, with the true flag, updates the reverse relationship. Passing
     * null removes the link.
     */
    public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
        setToOneTarget("toContrattodettaglio", toContrattodettaglio, true);
    }

    /**
     * readProperty resolves a placeholder into the related object; the result is null when no
     * object is linked.
     */
    public Contrattodettaglio getToContrattodettaglio() {
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    }

    public void setToContrattovoce(Contrattovoce toContrattovoce) {
        setToOneTarget("toContrattovoce", toContrattovoce, true);
    }

    public Contrattovoce getToContrattovoce() {
        return (Contrattovoce)readProperty("toContrattovoce");
    }

    public void setToElementobaeimponibile(Elementobaseimponibile toElementobaeimponibile) {
        setToOneTarget("toElementobaeimponibile", toElementobaeimponibile, true);
    }

    public Elementobaseimponibile getToElementobaeimponibile() {
        return (Elementobaseimponibile)readProperty("toElementobaeimponibile");
    }


    /**
     * Raw field access used by the framework, with no faulting and no change tracking. A null name
     * throws IllegalArgumentException, and names not listed fall through to the superclass, so a
     * new attribute needs a case here and in writePropertyDirectly.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idbaseimponibile":
                return this.idbaseimponibile;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idinpscontratto":
                return this.idinpscontratto;
            case "idvoce":
                return this.idvoce;
            case "indiretto":
                return this.indiretto;
            case "inps":
                return this.inps;
            case "irpef":
                return this.irpef;
            case "maggiorazione":
                return this.maggiorazione;
            case "mese":
                return this.mese;
            case "mesi":
                return this.mesi;
            case "tfr":
                return this.tfr;
            case "contrattodettaglioVoceArray":
                return this.contrattodettaglioVoceArray;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
            case "toContrattovoce":
                return this.toContrattovoce;
            case "toElementobaeimponibile":
                return this.toElementobaeimponibile;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Casts val according to the property. A value of the wrong boxed type throws
     * ClassCastException, for example an Integer 5 written to "idvoce", which expects Short.
     * Relationship fields accept any object, including fault placeholders.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idbaseimponibile":
                this.idbaseimponibile = (Integer)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idinpscontratto":
                this.idinpscontratto = (String)val;
                break;
            case "idvoce":
                this.idvoce = (Short)val;
                break;
            case "indiretto":
                this.indiretto = (Short)val;
                break;
            case "inps":
                this.inps = (Short)val;
                break;
            case "irpef":
                this.irpef = (Short)val;
                break;
            case "maggiorazione":
                this.maggiorazione = (Short)val;
                break;
            case "mese":
                this.mese = (Short)val;
                break;
            case "mesi":
                this.mesi = (Short)val;
                break;
            case "tfr":
                this.tfr = (Short)val;
                break;
            case "contrattodettaglioVoceArray":
                this.contrattodettaglioVoceArray = val;
                break;
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
                break;
            case "toContrattovoce":
                this.toContrattovoce = val;
                break;
            case "toElementobaeimponibile":
                this.toElementobaeimponibile = val;
                break;
            default:
                 super.writePropertyDirectly(propName, val);
                 break;
        }

    }

    /**
     * Java serialization hook. writeSerialized decides from the object's persistence state what to
     * write and calls writeState when the full state is needed.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Deserialization hook mirroring writeObject; readSerialized calls readState when full state
     * was written.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state is written first, then each field in a fixed order. readState reads in this
     * exact order, so adding or moving a field means changing both methods identically, or values
     * land in the wrong fields or the casts fail.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idbaseimponibile);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idinpscontratto);
        out.writeObject(this.idvoce);
        out.writeObject(this.indiretto);
        out.writeObject(this.inps);
        out.writeObject(this.irpef);
        out.writeObject(this.maggiorazione);
        out.writeObject(this.mese);
        out.writeObject(this.mesi);
        out.writeObject(this.tfr);
        out.writeObject(this.contrattodettaglioVoceArray);
        out.writeObject(this.toContrattodettaglio);
        out.writeObject(this.toContrattovoce);
        out.writeObject(this.toElementobaeimponibile);
    }

    /**
     * Reads the superclass state first and then each field in the order writeState wrote it. The
     * casts fail with ClassCastException if the two orders drift apart.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idbaseimponibile = (Integer)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idinpscontratto = (String)in.readObject();
        this.idvoce = (Short)in.readObject();
        this.indiretto = (Short)in.readObject();
        this.inps = (Short)in.readObject();
        this.irpef = (Short)in.readObject();
        this.maggiorazione = (Short)in.readObject();
        this.mese = (Short)in.readObject();
        this.mesi = (Short)in.readObject();
        this.tfr = (Short)in.readObject();
        this.contrattodettaglioVoceArray = in.readObject();
        this.toContrattodettaglio = in.readObject();
        this.toContrattovoce = in.readObject();
        this.toElementobaeimponibile = in.readObject();
    }

}
