/*
 * Holds one persistent row as an Apache Cayenne data object, with fourteen scalar attribute fields
 * and seven to-one relationship slots, each paired with a typed property constant for building
 * queries. Typed setters and getters go through beforePropertyWrite and beforePropertyRead so the
 * framework can record changes and load data before a field is touched, while relationship
 * accessors delegate to setToOneTarget and readProperty. readPropertyDirectly and
 * writePropertyDirectly map property-name strings onto the same fields for framework access, and
 * fall back to the superclass for names they don't know. writeState and readState append every
 * field to the superclass state in one fixed order, and both methods must keep that order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaContratto;
import it.galrodor.paghe.logic.paghe.PaQualifica;
import it.galrodor.paghe.logic.paghe.PaRegimefineservizio;
import it.galrodor.paghe.logic.paghe.PaTipoimpiego;
import it.galrodor.paghe.logic.paghe.PaTiposervizio;
import it.galrodor.paghe.logic.paghe.PaTiposervizioaltro;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Declared abstract, so instances always come from a concrete subclass; every property name string
 * used below must match the names given to PropertyFactory and the switch cases, or reads and
 * writes by name fall through to the superclass.
 */
public abstract class _PaInquadramento extends BaseDataObject {

    /**
     * A fixed serialVersionUID keeps Java serialization from computing its own value, so
     * recompiling alone does not break deserialization; the stream layout still depends on the
     * field order in writeState and readState.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Plain string constant holding a column name, separate from the IDPAPERIODO property object
     * below; it is not a property path and cannot be used where a NumericProperty is expected.
     */
    public static final String IDPAPERIODO_PK_COLUMN = "IDPAPERIODO";

    /**
     * Each constant pairs a property name with its Java type so query expressions stay typed; for
     * example, IDPAPERIODO.eq(5) compares an Integer property, while IDTIPOIMPIEGO is typed Short
     * and IDPACONTRATTO is typed String.
     */
    public static final NumericProperty<Integer> IDDIPENDALTROENTE = PropertyFactory.createNumeric("iddipendaltroente", Integer.class);
    public static final StringProperty<String> IDPACONTRATTO = PropertyFactory.createString("idpacontratto", String.class);
    public static final NumericProperty<Integer> IDPAPERIODO = PropertyFactory.createNumeric("idpaperiodo", Integer.class);
    public static final StringProperty<String> IDPAQUALIFICA = PropertyFactory.createString("idpaqualifica", String.class);
    public static final NumericProperty<Short> IDREGIMEFINESERV = PropertyFactory.createNumeric("idregimefineserv", Short.class);
    public static final NumericProperty<Integer> IDSERVIZIOALTROENTE = PropertyFactory.createNumeric("idservizioaltroente", Integer.class);
    public static final NumericProperty<Short> IDTIPOIMPIEGO = PropertyFactory.createNumeric("idtipoimpiego", Short.class);
    public static final StringProperty<String> IDTIPOSERVIZIO = PropertyFactory.createString("idtiposervizio", String.class);
    public static final NumericProperty<Short> IDTIPOSERVIZIOALTRO1 = PropertyFactory.createNumeric("idtiposervizioaltro1", Short.class);
    public static final NumericProperty<Short> IDTIPOSERVIZIOALTRO2 = PropertyFactory.createNumeric("idtiposervizioaltro2", Short.class);
    public static final NumericProperty<BigDecimal> ORESETTPERSSCUOLAC = PropertyFactory.createNumeric("oresettpersscuolac", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ORESETTPERSSCUOLAR = PropertyFactory.createNumeric("oresettpersscuolar", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PERCASPETTATIVA = PropertyFactory.createNumeric("percaspettativa", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PERCRETRIBUZIONE = PropertyFactory.createNumeric("percretribuzione", BigDecimal.class);
    /**
     * Entity properties name the to-one relationships for path expressions; the name strings here
     * must equal the relationship field names handled in readPropertyDirectly and
     * writePropertyDirectly.
     */
    public static final EntityProperty<PaContratto> TO_PA_CONTRATTO = PropertyFactory.createEntity("toPaContratto", PaContratto.class);
    public static final EntityProperty<PaQualifica> TO_PA_QUALIFICA = PropertyFactory.createEntity("toPaQualifica", PaQualifica.class);
    public static final EntityProperty<PaRegimefineservizio> TO_REGIME_FINE_SERV = PropertyFactory.createEntity("toRegimeFineServ", PaRegimefineservizio.class);
    public static final EntityProperty<PaTipoimpiego> TO_TIPO_IMPIEGO = PropertyFactory.createEntity("toTipoImpiego", PaTipoimpiego.class);
    public static final EntityProperty<PaTiposervizio> TO_TIPO_SERVIZIO = PropertyFactory.createEntity("toTipoServizio", PaTiposervizio.class);
    public static final EntityProperty<PaTiposervizioaltro> TO_TIPO_SERVIZIO_ALTRO1 = PropertyFactory.createEntity("toTipoServizioAltro1", PaTiposervizioaltro.class);
    public static final EntityProperty<PaTiposervizioaltro> TO_TIPO_SERVIZIO_ALTRO2 = PropertyFactory.createEntity("toTipoServizioAltro2", PaTiposervizioaltro.class);

    /**
     * Attribute fields use wrapper types rather than primitives, so null can stand for a missing
     * column value; the exact wrapper type matters because writePropertyDirectly and readState
     * cast to it.
     */
    protected Integer iddipendaltroente;
    protected String idpacontratto;
    protected Integer idpaperiodo;
    protected String idpaqualifica;
    protected Short idregimefineserv;
    protected Integer idservizioaltroente;
    protected Short idtipoimpiego;
    protected String idtiposervizio;
    protected Short idtiposervizioaltro1;
    protected Short idtiposervizioaltro2;
    protected BigDecimal oresettpersscuolac;
    protected BigDecimal oresettpersscuolar;
    protected BigDecimal percaspettativa;
    protected BigDecimal percretribuzione;

    /**
     * Relationship slots are typed Object rather than their entity types because the framework can
     * place a placeholder (a fault) here until the target is resolved; the typed getters resolve
     * it through readProperty before casting.
     */
    protected Object toPaContratto;
    protected Object toPaQualifica;
    protected Object toRegimeFineServ;
    protected Object toTipoImpiego;
    protected Object toTipoServizio;
    protected Object toTipoServizioAltro1;
    protected Object toTipoServizioAltro2;

    /**
     * Every setter follows the same pattern: beforePropertyWrite receives the old and the new
     * value before the field changes, so the object context can record the change. Assigning first
     * would pass the new value as the old one and the change would look like a no-op.
     */
    public void setIddipendaltroente(Integer iddipendaltroente) {
        beforePropertyWrite("iddipendaltroente", this.iddipendaltroente, iddipendaltroente);
        this.iddipendaltroente = iddipendaltroente;
    }

    public Integer getIddipendaltroente() {
        // Every getter calls beforePropertyRead before returning the field, so a hollow object has
        // its data loaded first; reading the field directly could return null for a row that does
        // have a value.
        beforePropertyRead("iddipendaltroente");
        return this.iddipendaltroente;
    }        
    public void setIdpacontratto(String idpacontratto) {
        beforePropertyWrite("idpacontratto", this.idpacontratto, idpacontratto);
        this.idpacontratto = idpacontratto;
    }

    public String getIdpacontratto() {
        beforePropertyRead("idpacontratto");
        return this.idpacontratto;
    }        
    public void setIdpaperiodo(Integer idpaperiodo) {
        beforePropertyWrite("idpaperiodo", this.idpaperiodo, idpaperiodo);
        this.idpaperiodo = idpaperiodo;
    }

    public Integer getIdpaperiodo() {
        beforePropertyRead("idpaperiodo");
        return this.idpaperiodo;
    }        
    public void setIdpaqualifica(String idpaqualifica) {
        beforePropertyWrite("idpaqualifica", this.idpaqualifica, idpaqualifica);
        this.idpaqualifica = idpaqualifica;
    }

    public String getIdpaqualifica() {
        beforePropertyRead("idpaqualifica");
        return this.idpaqualifica;
    }        
    public void setIdregimefineserv(Short idregimefineserv) {
        beforePropertyWrite("idregimefineserv", this.idregimefineserv, idregimefineserv);
        this.idregimefineserv = idregimefineserv;
    }

    public Short getIdregimefineserv() {
        beforePropertyRead("idregimefineserv");
        return this.idregimefineserv;
    }        
    public void setIdservizioaltroente(Integer idservizioaltroente) {
        beforePropertyWrite("idservizioaltroente", this.idservizioaltroente, idservizioaltroente);
        this.idservizioaltroente = idservizioaltroente;
    }

    public Integer getIdservizioaltroente() {
        beforePropertyRead("idservizioaltroente");
        return this.idservizioaltroente;
    }        
    public void setIdtipoimpiego(Short idtipoimpiego) {
        beforePropertyWrite("idtipoimpiego", this.idtipoimpiego, idtipoimpiego);
        this.idtipoimpiego = idtipoimpiego;
    }

    public Short getIdtipoimpiego() {
        beforePropertyRead("idtipoimpiego");
        return this.idtipoimpiego;
    }        
    public void setIdtiposervizio(String idtiposervizio) {
        beforePropertyWrite("idtiposervizio", this.idtiposervizio, idtiposervizio);
        this.idtiposervizio = idtiposervizio;
    }

    public String getIdtiposervizio() {
        beforePropertyRead("idtiposervizio");
        return this.idtiposervizio;
    }        
    public void setIdtiposervizioaltro1(Short idtiposervizioaltro1) {
        beforePropertyWrite("idtiposervizioaltro1", this.idtiposervizioaltro1, idtiposervizioaltro1);
        this.idtiposervizioaltro1 = idtiposervizioaltro1;
    }

    public Short getIdtiposervizioaltro1() {
        beforePropertyRead("idtiposervizioaltro1");
        return this.idtiposervizioaltro1;
    }        
    public void setIdtiposervizioaltro2(Short idtiposervizioaltro2) {
        beforePropertyWrite("idtiposervizioaltro2", this.idtiposervizioaltro2, idtiposervizioaltro2);
        this.idtiposervizioaltro2 = idtiposervizioaltro2;
    }

    public Short getIdtiposervizioaltro2() {
        beforePropertyRead("idtiposervizioaltro2");
        return this.idtiposervizioaltro2;
    }        
    /**
     * The BigDecimal properties keep the scale of the value passed in, so 12.5 and 12.50 stay
     * distinct objects here even though compareTo treats them as equal.
     */
    public void setOresettpersscuolac(BigDecimal oresettpersscuolac) {
        beforePropertyWrite("oresettpersscuolac", this.oresettpersscuolac, oresettpersscuolac);
        this.oresettpersscuolac = oresettpersscuolac;
    }

    public BigDecimal getOresettpersscuolac() {
        beforePropertyRead("oresettpersscuolac");
        return this.oresettpersscuolac;
    }        
    public void setOresettpersscuolar(BigDecimal oresettpersscuolar) {
        beforePropertyWrite("oresettpersscuolar", this.oresettpersscuolar, oresettpersscuolar);
        this.oresettpersscuolar = oresettpersscuolar;
    }

    public BigDecimal getOresettpersscuolar() {
        beforePropertyRead("oresettpersscuolar");
        return this.oresettpersscuolar;
    }        
    public void setPercaspettativa(BigDecimal percaspettativa) {
        beforePropertyWrite("percaspettativa", this.percaspettativa, percaspettativa);
        this.percaspettativa = percaspettativa;
    }

    public BigDecimal getPercaspettativa() {
        beforePropertyRead("percaspettativa");
        return this.percaspettativa;
    }        
    public void setPercretribuzione(BigDecimal percretribuzione) {
        beforePropertyWrite("percretribuzione", this.percretribuzione, percretribuzione);
        this.percretribuzione = percretribuzione;
    }

    public BigDecimal getPercretribuzione() {
        beforePropertyRead("percretribuzione");
        return this.percretribuzione;
    }        

    /**
     * The third argument of setToOneTarget asks the framework to also update the reverse side of
     * the relationship on the target object, so both ends stay consistent without a second call;
     * passing null clears the link.
     */
    public void setToPaContratto(PaContratto toPaContratto) {
        setToOneTarget("toPaContratto", toPaContratto, true);
    }

    public PaContratto getToPaContratto() {
        // readProperty resolves a fault into the real target object before the cast; the cast
        // throws ClassCastException if the slot ever holds an object of another type.
        return (PaContratto)readProperty("toPaContratto");
    } 

    public void setToPaQualifica(PaQualifica toPaQualifica) {
        setToOneTarget("toPaQualifica", toPaQualifica, true);
    }

    public PaQualifica getToPaQualifica() {
        return (PaQualifica)readProperty("toPaQualifica");
    } 

    public void setToRegimeFineServ(PaRegimefineservizio toRegimeFineServ) {
        setToOneTarget("toRegimeFineServ", toRegimeFineServ, true);
    }

    public PaRegimefineservizio getToRegimeFineServ() {
        return (PaRegimefineservizio)readProperty("toRegimeFineServ");
    } 

    public void setToTipoImpiego(PaTipoimpiego toTipoImpiego) {
        setToOneTarget("toTipoImpiego", toTipoImpiego, true);
    }

    public PaTipoimpiego getToTipoImpiego() {
        return (PaTipoimpiego)readProperty("toTipoImpiego");
    } 

    public void setToTipoServizio(PaTiposervizio toTipoServizio) {
        setToOneTarget("toTipoServizio", toTipoServizio, true);
    }

    public PaTiposervizio getToTipoServizio() {
        return (PaTiposervizio)readProperty("toTipoServizio");
    } 

    public void setToTipoServizioAltro1(PaTiposervizioaltro toTipoServizioAltro1) {
        setToOneTarget("toTipoServizioAltro1", toTipoServizioAltro1, true);
    }

    public PaTiposervizioaltro getToTipoServizioAltro1() {
        return (PaTiposervizioaltro)readProperty("toTipoServizioAltro1");
    } 

    public void setToTipoServizioAltro2(PaTiposervizioaltro toTipoServizioAltro2) {
        setToOneTarget("toTipoServizioAltro2", toTipoServizioAltro2, true);
    }

    public PaTiposervizioaltro getToTipoServizioAltro2() {
        return (PaTiposervizioaltro)readProperty("toTipoServizioAltro2");
    } 


    /**
     * Gives the framework name-based access to the raw field values without the read hooks, so it
     * can return an unresolved fault for relationship slots.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null up front because a switch on a null String would otherwise throw
        // NullPointerException; callers get IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // String matching is exact and case-sensitive, so "idpaperiodo" returns the field while
        // "IDPAPERIODO" (the column constant's value) falls to the default branch and is handled
        // by the superclass.
        switch(propName) {
            case "iddipendaltroente":
                return this.iddipendaltroente;
            case "idpacontratto":
                return this.idpacontratto;
            case "idpaperiodo":
                return this.idpaperiodo;
            case "idpaqualifica":
                return this.idpaqualifica;
            case "idregimefineserv":
                return this.idregimefineserv;
            case "idservizioaltroente":
                return this.idservizioaltroente;
            case "idtipoimpiego":
                return this.idtipoimpiego;
            case "idtiposervizio":
                return this.idtiposervizio;
            case "idtiposervizioaltro1":
                return this.idtiposervizioaltro1;
            case "idtiposervizioaltro2":
                return this.idtiposervizioaltro2;
            case "oresettpersscuolac":
                return this.oresettpersscuolac;
            case "oresettpersscuolar":
                return this.oresettpersscuolar;
            case "percaspettativa":
                return this.percaspettativa;
            case "percretribuzione":
                return this.percretribuzione;
            case "toPaContratto":
                return this.toPaContratto;
            case "toPaQualifica":
                return this.toPaQualifica;
            case "toRegimeFineServ":
                return this.toRegimeFineServ;
            case "toTipoImpiego":
                return this.toTipoImpiego;
            case "toTipoServizio":
                return this.toTipoServizio;
            case "toTipoServizioAltro1":
                return this.toTipoServizioAltro1;
            case "toTipoServizioAltro2":
                return this.toTipoServizioAltro2;
            default:
                // Names not declared in this class are passed to the superclass unchanged, so
                // properties it handles itself still resolve.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "iddipendaltroente":
                // Each cast requires the exact wrapper type: writing Integer 3 to "idtipoimpiego"
                // fails with ClassCastException because that field is Short, while null passes
                // every cast.
                this.iddipendaltroente = (Integer)val;
                break;
            case "idpacontratto":
                this.idpacontratto = (String)val;
                break;
            case "idpaperiodo":
                this.idpaperiodo = (Integer)val;
                break;
            case "idpaqualifica":
                this.idpaqualifica = (String)val;
                break;
            case "idregimefineserv":
                this.idregimefineserv = (Short)val;
                break;
            case "idservizioaltroente":
                this.idservizioaltroente = (Integer)val;
                break;
            case "idtipoimpiego":
                this.idtipoimpiego = (Short)val;
                break;
            case "idtiposervizio":
                this.idtiposervizio = (String)val;
                break;
            case "idtiposervizioaltro1":
                this.idtiposervizioaltro1 = (Short)val;
                break;
            case "idtiposervizioaltro2":
                this.idtiposervizioaltro2 = (Short)val;
                break;
            case "oresettpersscuolac":
                this.oresettpersscuolac = (BigDecimal)val;
                break;
            case "oresettpersscuolar":
                this.oresettpersscuolar = (BigDecimal)val;
                break;
            case "percaspettativa":
                this.percaspettativa = (BigDecimal)val;
                break;
            case "percretribuzione":
                this.percretribuzione = (BigDecimal)val;
                break;

            // Relationship slots accept any object without a cast, since the framework may store a
            // fault placeholder here instead of the target entity.
            case "toPaContratto":
                this.toPaContratto = val;
                break;
            case "toPaQualifica":
                this.toPaQualifica = val;
                break;
            case "toRegimeFineServ":
                this.toRegimeFineServ = val;
                break;
            case "toTipoImpiego":
                this.toTipoImpiego = val;
                break;
            case "toTipoServizio":
                this.toTipoServizio = val;
                break;
            case "toTipoServizioAltro1":
                this.toTipoServizioAltro1 = val;
                break;
            case "toTipoServizioAltro2":
                this.toTipoServizioAltro2 = val;
                break;
            // Unknown names go to the superclass, which keeps writes symmetric with
            // readPropertyDirectly's default branch.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Private serialization hook that Java serialization finds by signature; it hands the whole
     * job to the BaseDataObject routine instead of using default field serialization.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Matching private deserialization hook; it must mirror writeObject so the stream is read back
     * the same way it was written.
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        readSerialized(in);
    }

    /**
     * Appends this class's state after the superclass state; readState depends on the exact
     * sequence below.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first so that readState, which also calls super first, finds the
        // stream positioned at this class's first field.
        super.writeState(out);
        // Each field is written as an object, so null values and wrapper types survive the round
        // trip; a new field must be added at the same position here and in readState.
        out.writeObject(this.iddipendaltroente);
        out.writeObject(this.idpacontratto);
        out.writeObject(this.idpaperiodo);
        out.writeObject(this.idpaqualifica);
        out.writeObject(this.idregimefineserv);
        out.writeObject(this.idservizioaltroente);
        out.writeObject(this.idtipoimpiego);
        out.writeObject(this.idtiposervizio);
        out.writeObject(this.idtiposervizioaltro1);
        out.writeObject(this.idtiposervizioaltro2);
        out.writeObject(this.oresettpersscuolac);
        out.writeObject(this.oresettpersscuolar);
        out.writeObject(this.percaspettativa);
        out.writeObject(this.percretribuzione);
        // Relationship slots are written as they stand, which may be a resolved object or a
        // placeholder, and readState restores them without casts.
        out.writeObject(this.toPaContratto);
        out.writeObject(this.toPaQualifica);
        out.writeObject(this.toRegimeFineServ);
        out.writeObject(this.toTipoImpiego);
        out.writeObject(this.toTipoServizio);
        out.writeObject(this.toTipoServizioAltro1);
        out.writeObject(this.toTipoServizioAltro2);
    }

    /**
     * Restores the fields in exactly the order writeState wrote them. Any drift either fails a
     * cast or silently swaps values between fields of the same type.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Casts must match the written types. Swapping two reads of the same type, such as
        // idtiposervizioaltro1 and idtiposervizioaltro2 (both Short), would not fail and would
        // exchange their values without any error.
        this.iddipendaltroente = (Integer)in.readObject();
        this.idpacontratto = (String)in.readObject();
        this.idpaperiodo = (Integer)in.readObject();
        this.idpaqualifica = (String)in.readObject();
        this.idregimefineserv = (Short)in.readObject();
        this.idservizioaltroente = (Integer)in.readObject();
        this.idtipoimpiego = (Short)in.readObject();
        this.idtiposervizio = (String)in.readObject();
        this.idtiposervizioaltro1 = (Short)in.readObject();
        this.idtiposervizioaltro2 = (Short)in.readObject();
        // The four BigDecimal reads follow the same order as the writes; a mismatch between them
        // would move hours and percentages into each other's fields.
        this.oresettpersscuolac = (BigDecimal)in.readObject();
        this.oresettpersscuolar = (BigDecimal)in.readObject();
        this.percaspettativa = (BigDecimal)in.readObject();
        this.percretribuzione = (BigDecimal)in.readObject();
        // Relationship slots are read back as plain Object with no cast, matching how
        // writePropertyDirectly stores them.
        this.toPaContratto = in.readObject();
        this.toPaQualifica = in.readObject();
        this.toRegimeFineServ = in.readObject();
        this.toTipoImpiego = in.readObject();
        this.toTipoServizio = in.readObject();
        this.toTipoServizioAltro1 = in.readObject();
        this.toTipoServizioAltro2 = in.readObject();
    }

}
