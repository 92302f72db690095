/*
 * A Cayenne persistent object base for one management ("gestione") record, holding eight numeric
 * column values and seven to-one relationships. The typed setters and getters for column values
 * notify Cayenne through beforePropertyWrite and beforePropertyRead around each field access,
 * while the relationship accessors go through setToOneTarget and readProperty. Cayenne's own
 * machinery uses readPropertyDirectly and writePropertyDirectly instead, which map a property name
 * straight to its field with no notification. Java serialization is routed through writeSerialized
 * and readSerialized into writeState and readState, which must handle the fields in the same
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaGestcredito;
import it.galrodor.paghe.logic.paghe.PaGestenam;
import it.galrodor.paghe.logic.paghe.PaGestendep;
import it.galrodor.paghe.logic.paghe.PaGestpensionistica;
import it.galrodor.paghe.logic.paghe.PaGestprevidenziale;
import it.galrodor.paghe.logic.paghe.PaPosizioneperiodo;
import it.galrodor.paghe.logic.paghe.PaTipogestione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Declared abstract, so it cannot be instantiated itself; a concrete subclass carries any extra
 * behaviour and is the type the relationship getters of other entities hand back.
 */
public abstract class _PaGestione extends BaseDataObject {

    /**
     * Fixed at 1L, so streams written by one build stay readable by another as long as writeState
     * and readState keep the same field order.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Plain column-name strings for callers that refer to these columns by name; nothing in this
     * class reads either constant.
     */
    public static final String IDGESTIONE_PK_COLUMN = "IDGESTIONE";

    public static final String IDPAPERIODO_PK_COLUMN = "IDPAPERIODO";

    /**
     * Each property name string must match exactly the field name and the case labels in
     * readPropertyDirectly and writePropertyDirectly, or queries built from it and direct access
     * will not meet the same value.
     */
    public static final NumericProperty<Integer> IDGESTCREDITO = PropertyFactory.createNumeric("idgestcredito", Integer.class);
    public static final NumericProperty<Integer> IDGESTENAM = PropertyFactory.createNumeric("idgestenam", Integer.class);
    public static final NumericProperty<Integer> IDGESTENDEP = PropertyFactory.createNumeric("idgestendep", Integer.class);
    /**
     * idgestione is typed Short, unlike most ids here, so any value used in an expression on it
     * must be a Short, for example (short) 3 rather than 3.
     */
    public static final NumericProperty<Short> IDGESTIONE = PropertyFactory.createNumeric("idgestione", Short.class);
    public static final NumericProperty<Integer> IDGESTPENSIONISTICA = PropertyFactory.createNumeric("idgestpensionistica", Integer.class);
    public static final NumericProperty<Integer> IDGESTPREVIDENZIALE = PropertyFactory.createNumeric("idgestprevidenziale", Integer.class);
    public static final NumericProperty<Integer> IDPAPERIODO = PropertyFactory.createNumeric("idpaperiodo", Integer.class);
    public static final NumericProperty<Short> IDTIPOGESTIONE = PropertyFactory.createNumeric("idtipogestione", Short.class);
    /**
     * Relationship descriptors usable in query path expressions, for example TO_PA_TIPO_GESTIONE
     * joined to a property of PaTipogestione.
     */
    public static final EntityProperty<PaGestpensionistica> TO_GEST_PENSIONISTICA = PropertyFactory.createEntity("toGestPensionistica", PaGestpensionistica.class);
    public static final EntityProperty<PaGestprevidenziale> TO_GEST_PREVIDENZIALE = PropertyFactory.createEntity("toGestPrevidenziale", PaGestprevidenziale.class);
    public static final EntityProperty<PaGestcredito> TO_PA_GEST_CREDITO = PropertyFactory.createEntity("toPaGestCredito", PaGestcredito.class);
    public static final EntityProperty<PaGestenam> TO_PA_GEST_ENAM = PropertyFactory.createEntity("toPaGestEnam", PaGestenam.class);
    public static final EntityProperty<PaGestendep> TO_PA_GEST_ENDEP = PropertyFactory.createEntity("toPaGestEndep", PaGestendep.class);
    public static final EntityProperty<PaPosizioneperiodo> TO_PA_POSIZIONE_PERIODO = PropertyFactory.createEntity("toPaPosizionePeriodo", PaPosizioneperiodo.class);
    public static final EntityProperty<PaTipogestione> TO_PA_TIPO_GESTIONE = PropertyFactory.createEntity("toPaTipoGestione", PaTipogestione.class);

    /**
     * Column values are boxed, so null stands for a value that is not set or is NULL in the row.
     */
    protected Integer idgestcredito;
    protected Integer idgestenam;
    protected Integer idgestendep;
    protected Short idgestione;
    protected Integer idgestpensionistica;
    protected Integer idgestprevidenziale;
    protected Integer idpaperiodo;
    protected Short idtipogestione;

    /**
     * Typed Object because writePropertyDirectly and readState store whatever value they are
     * given; the typed getters cast only when read through readProperty.
     */
    protected Object toGestPensionistica;
    protected Object toGestPrevidenziale;
    protected Object toPaGestCredito;
    protected Object toPaGestEnam;
    protected Object toPaGestEndep;
    protected Object toPaPosizionePeriodo;
    protected Object toPaTipoGestione;

    /**
     * The old value is passed to beforePropertyWrite before the field is overwritten; assigning
     * first would pass the new value twice and Cayenne could not see the change.
     */
    public void setIdgestcredito(Integer idgestcredito) {
        beforePropertyWrite("idgestcredito", this.idgestcredito, idgestcredito);
        this.idgestcredito = idgestcredito;
    }

    /**
     * beforePropertyRead runs first so Cayenne can load the object's values if they are not yet in
     * memory; reading the field directly could return null for a stored value.
     */
    public Integer getIdgestcredito() {
        beforePropertyRead("idgestcredito");
        return this.idgestcredito;
    }

    public void setIdgestenam(Integer idgestenam) {
        beforePropertyWrite("idgestenam", this.idgestenam, idgestenam);
        this.idgestenam = idgestenam;
    }

    public Integer getIdgestenam() {
        beforePropertyRead("idgestenam");
        return this.idgestenam;
    }

    public void setIdgestendep(Integer idgestendep) {
        beforePropertyWrite("idgestendep", this.idgestendep, idgestendep);
        this.idgestendep = idgestendep;
    }

    public Integer getIdgestendep() {
        beforePropertyRead("idgestendep");
        return this.idgestendep;
    }

    /**
     * Being a Short, this id only holds values from -32768 to 32767.
     */
    public void setIdgestione(Short idgestione) {
        beforePropertyWrite("idgestione", this.idgestione, idgestione);
        this.idgestione = idgestione;
    }

    public Short getIdgestione() {
        beforePropertyRead("idgestione");
        return this.idgestione;
    }

    public void setIdgestpensionistica(Integer idgestpensionistica) {
        beforePropertyWrite("idgestpensionistica", this.idgestpensionistica, idgestpensionistica);
        this.idgestpensionistica = idgestpensionistica;
    }

    public Integer getIdgestpensionistica() {
        beforePropertyRead("idgestpensionistica");
        return this.idgestpensionistica;
    }

    public void setIdgestprevidenziale(Integer idgestprevidenziale) {
        beforePropertyWrite("idgestprevidenziale", this.idgestprevidenziale, idgestprevidenziale);
        this.idgestprevidenziale = idgestprevidenziale;
    }

    public Integer getIdgestprevidenziale() {
        beforePropertyRead("idgestprevidenziale");
        return this.idgestprevidenziale;
    }

    public void setIdpaperiodo(Integer idpaperiodo) {
        beforePropertyWrite("idpaperiodo", this.idpaperiodo, idpaperiodo);
        this.idpaperiodo = idpaperiodo;
    }

    public Integer getIdpaperiodo() {
        beforePropertyRead("idpaperiodo");
        return this.idpaperiodo;
    }

    /**
     * Same Short range as idgestione.
     */
    public void setIdtipogestione(Short idtipogestione) {
        beforePropertyWrite("idtipogestione", this.idtipogestione, idtipogestione);
        this.idtipogestione = idtipogestione;
    }

    public Short getIdtipogestione() {
        beforePropertyRead("idtipogestione");
        return this.idtipogestione;
    }

    /**
     * The true argument asks Cayenne to also update the reverse relationship on the related
     * object, so both sides stay consistent in the context; passing null clears the link.
     */
    public void setToGestPensionistica(PaGestpensionistica toGestPensionistica) {
        setToOneTarget("toGestPensionistica", toGestPensionistica, true);
    }

    public PaGestpensionistica getToGestPensionistica() {
        // readProperty resolves the stored value through Cayenne; the cast yields null when there
        // is no related object.
        return (PaGestpensionistica)readProperty("toGestPensionistica");
    }

    public void setToGestPrevidenziale(PaGestprevidenziale toGestPrevidenziale) {
        setToOneTarget("toGestPrevidenziale", toGestPrevidenziale, true);
    }

    public PaGestprevidenziale getToGestPrevidenziale() {
        return (PaGestprevidenziale)readProperty("toGestPrevidenziale");
    }

    public void setToPaGestCredito(PaGestcredito toPaGestCredito) {
        setToOneTarget("toPaGestCredito", toPaGestCredito, true);
    }

    public PaGestcredito getToPaGestCredito() {
        return (PaGestcredito)readProperty("toPaGestCredito");
    }

    public void setToPaGestEnam(PaGestenam toPaGestEnam) {
        setToOneTarget("toPaGestEnam", toPaGestEnam, true);
    }

    public PaGestenam getToPaGestEnam() {
        return (PaGestenam)readProperty("toPaGestEnam");
    }

    public void setToPaGestEndep(PaGestendep toPaGestEndep) {
        setToOneTarget("toPaGestEndep", toPaGestEndep, true);
    }

    public PaGestendep getToPaGestEndep() {
        return (PaGestendep)readProperty("toPaGestEndep");
    }

    /**
     * Set through the same setToOneTarget call as the other relationships, not through the
     * idpaperiodo setter, so setting one does not assign the other here.
     */
    public void setToPaPosizionePeriodo(PaPosizioneperiodo toPaPosizionePeriodo) {
        setToOneTarget("toPaPosizionePeriodo", toPaPosizionePeriodo, true);
    }

    public PaPosizioneperiodo getToPaPosizionePeriodo() {
        return (PaPosizioneperiodo)readProperty("toPaPosizionePeriodo");
    }

    public void setToPaTipoGestione(PaTipogestione toPaTipoGestione) {
        setToOneTarget("toPaTipoGestione", toPaTipoGestione, true);
    }

    public PaTipogestione getToPaTipoGestione() {
        return (PaTipogestione)readProperty("toPaTipoGestione");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked explicitly because a switch on a null String would throw NullPointerException;
        // callers get IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case returns the raw field without beforePropertyRead, so no loading is triggered;
        // a relationship field may hold whatever was last written directly.
        switch(propName) {
            case "idgestcredito":
                return this.idgestcredito;
            case "idgestenam":
                return this.idgestenam;
            case "idgestendep":
                return this.idgestendep;
            case "idgestione":
                return this.idgestione;
            case "idgestpensionistica":
                return this.idgestpensionistica;
            case "idgestprevidenziale":
                return this.idgestprevidenziale;
            case "idpaperiodo":
                return this.idpaperiodo;
            case "idtipogestione":
                return this.idtipogestione;
            case "toGestPensionistica":
                return this.toGestPensionistica;
            case "toGestPrevidenziale":
                return this.toGestPrevidenziale;
            case "toPaGestCredito":
                return this.toPaGestCredito;
            case "toPaGestEnam":
                return this.toPaGestEnam;
            case "toPaGestEndep":
                return this.toPaGestEndep;
            case "toPaPosizionePeriodo":
                return this.toPaPosizionePeriodo;
            case "toPaTipoGestione":
                return this.toPaTipoGestione;
            // Names not declared here, for example a property added only in the superclass, fall
            // through to BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Column values are cast to their exact boxed type, so passing a Long or Integer for
        // idgestione throws ClassCastException; relationship values are stored uncast.
        switch (propName) {
            case "idgestcredito":
                this.idgestcredito = (Integer)val;
                break;
            case "idgestenam":
                this.idgestenam = (Integer)val;
                break;
            case "idgestendep":
                this.idgestendep = (Integer)val;
                break;
            case "idgestione":
                this.idgestione = (Short)val;
                break;
            case "idgestpensionistica":
                this.idgestpensionistica = (Integer)val;
                break;
            case "idgestprevidenziale":
                this.idgestprevidenziale = (Integer)val;
                break;
            case "idpaperiodo":
                this.idpaperiodo = (Integer)val;
                break;
            case "idtipogestione":
                this.idtipogestione = (Short)val;
                break;
            case "toGestPensionistica":
                this.toGestPensionistica = val;
                break;
            case "toGestPrevidenziale":
                this.toGestPrevidenziale = val;
                break;
            case "toPaGestCredito":
                this.toPaGestCredito = val;
                break;
            case "toPaGestEnam":
                this.toPaGestEnam = val;
                break;
            case "toPaGestEndep":
                this.toPaGestEndep = val;
                break;
            case "toPaPosizionePeriodo":
                this.toPaPosizionePeriodo = val;
                break;
            case "toPaTipoGestione":
                this.toPaTipoGestione = val;
                break;
            // Unknown names are delegated rather than rejected, matching readPropertyDirectly.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; BaseDataObject's writeSerialized writes its own header and then
     * calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    /**
     * Counterpart hook; readSerialized restores the base state and calls readState, so both hooks
     * must stay private with these exact signatures for Java serialization to find them.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * The superclass state is written first, then the fifteen fields in a fixed order: eight
     * column values, then seven relationships. Adding a field means placing it at the same
     * position here and in readState.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idgestcredito);
        out.writeObject(this.idgestenam);
        out.writeObject(this.idgestendep);
        out.writeObject(this.idgestione);
        out.writeObject(this.idgestpensionistica);
        out.writeObject(this.idgestprevidenziale);
        out.writeObject(this.idpaperiodo);
        out.writeObject(this.idtipogestione);
        out.writeObject(this.toGestPensionistica);
        out.writeObject(this.toGestPrevidenziale);
        out.writeObject(this.toPaGestCredito);
        out.writeObject(this.toPaGestEnam);
        out.writeObject(this.toPaGestEndep);
        out.writeObject(this.toPaPosizionePeriodo);
        out.writeObject(this.toPaTipoGestione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in exactly the order writeState wrote; a mismatch would assign values to the wrong
        // fields or fail a cast, for example reading an Integer into idgestione.
        super.readState(in);
        this.idgestcredito = (Integer)in.readObject();
        this.idgestenam = (Integer)in.readObject();
        this.idgestendep = (Integer)in.readObject();
        this.idgestione = (Short)in.readObject();
        this.idgestpensionistica = (Integer)in.readObject();
        this.idgestprevidenziale = (Integer)in.readObject();
        this.idpaperiodo = (Integer)in.readObject();
        this.idtipogestione = (Short)in.readObject();
        this.toGestPensionistica = in.readObject();
        this.toGestPrevidenziale = in.readObject();
        this.toPaGestCredito = in.readObject();
        this.toPaGestEnam = in.readObject();
        this.toPaGestEndep = in.readObject();
        this.toPaPosizionePeriodo = in.readObject();
        this.toPaTipoGestione = in.readObject();
    }

}
