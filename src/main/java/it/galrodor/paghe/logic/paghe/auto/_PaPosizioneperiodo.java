/*
 * Defines the persistent state of one period record as an abstract Apache Cayenne data object with
 * twelve scalar attributes and two relationships. Each setter reports the old and new value
 * through beforePropertyWrite before assigning, and each getter calls beforePropertyRead before
 * returning, so the framework sees every change and read. Relationships bypass the fields and go
 * through the base class's readProperty, addToManyTarget, removeToManyTarget and setToOneTarget.
 * readPropertyDirectly and writePropertyDirectly give name-keyed raw access to the same fields.
 * Serialization writes the superclass state and then all fourteen fields in a fixed order that
 * readState must mirror.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaGestione;
import it.galrodor.paghe.logic.paghe.PaTipocessazione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Abstract, so instances always come from a subclass; all state lives in the protected fields
 * below, and the subclass sees them directly.
 */
public abstract class _PaPosizioneperiodo extends BaseDataObject {

    /**
     * Fixed at 1, so class edits leave the version id unchanged; compatibility of serialized
     * streams then rests only on writeState and readState keeping the same field order.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Raw database column name of the primary key, for code that works at column level; the mapped
     * attribute of the same name is the IDPAPERIODO property below.
     */
    public static final String IDPAPERIODO_PK_COLUMN = "IDPAPERIODO";

    /**
     * Typed property constants for building query expressions and orderings; each string must
     * match the names used in the accessors and in the switch cases of readPropertyDirectly and
     * writePropertyDirectly, or lookups fall through to the superclass.
     */
    public static final DateProperty<Date> AL = PropertyFactory.createDate("al", Date.class);
    public static final NumericProperty<BigDecimal> CONGCONTRIBCRED = PropertyFactory.createNumeric("congcontribcred", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONGCONTRIBPENS = PropertyFactory.createNumeric("congcontribpens", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONGIMPORTO = PropertyFactory.createNumeric("congimporto", BigDecimal.class);
    public static final DateProperty<Date> DAL = PropertyFactory.createDate("dal", Date.class);
    public static final DateProperty<Date> FINEBENEFICIOCALAMITA = PropertyFactory.createDate("finebeneficiocalamita", Date.class);
    public static final NumericProperty<Integer> IDPAPERIODO = PropertyFactory.createNumeric("idpaperiodo", Integer.class);
    public static final NumericProperty<Short> IDPATIPOCESSAZIONE = PropertyFactory.createNumeric("idpatipocessazione", Short.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> MENSILITA = PropertyFactory.createNumeric("mensilita", Short.class);
    public static final NumericProperty<BigDecimal> RETRIBTEORICATABTFR = PropertyFactory.createNumeric("retribteoricatabtfr", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBVALUTABILETFR = PropertyFactory.createNumeric("retribvalutabiletfr", BigDecimal.class);
    /**
     * The to-many relationship is a ListProperty and the to-one an EntityProperty, so expressions
     * can navigate into PaGestione and PaTipocessazione.
     */
    public static final ListProperty<PaGestione> PA_GESTIONE_ARRAY = PropertyFactory.createList("paGestioneArray", PaGestione.class);
    public static final EntityProperty<PaTipocessazione> TO_PA_TIPO_CESSAZIONE = PropertyFactory.createEntity("toPaTipoCessazione", PaTipocessazione.class);

    /**
     * Backing storage for the attributes; the accessors, the direct read/write methods and the
     * serialization methods all touch these same fields.
     */
    protected Date al;
    protected BigDecimal congcontribcred;
    protected BigDecimal congcontribpens;
    protected BigDecimal congimporto;
    protected Date dal;
    protected Date finebeneficiocalamita;
    protected Integer idpaperiodo;
    protected Short idpatipocessazione;
    protected Integer idposizione;
    protected Short mensilita;
    protected BigDecimal retribteoricatabtfr;
    protected BigDecimal retribvalutabiletfr;

    /**
     * Declared as Object rather than the target type, so writePropertyDirectly can store whatever
     * value the framework supplies; the typed relationship getters cast the result of
     * readProperty.
     */
    protected Object paGestioneArray;
    protected Object toPaTipoCessazione;

    /**
     * The current value is passed to beforePropertyWrite before assignment, because once the field
     * is overwritten the old value needed for change tracking is gone; every setter below follows
     * this order.
     */
    public void setAl(Date al) {
        beforePropertyWrite("al", this.al, al);
        this.al = al;
    }

    /**
     * beforePropertyRead runs first so the framework can bring the object's state in before the
     * field is returned; every getter below repeats this pattern.
     */
    public Date getAl() {
        beforePropertyRead("al");
        return this.al;
    }

    public void setCongcontribcred(BigDecimal congcontribcred) {
        beforePropertyWrite("congcontribcred", this.congcontribcred, congcontribcred);
        this.congcontribcred = congcontribcred;
    }

    public BigDecimal getCongcontribcred() {
        beforePropertyRead("congcontribcred");
        return this.congcontribcred;
    }

    public void setCongcontribpens(BigDecimal congcontribpens) {
        beforePropertyWrite("congcontribpens", this.congcontribpens, congcontribpens);
        this.congcontribpens = congcontribpens;
    }

    public BigDecimal getCongcontribpens() {
        beforePropertyRead("congcontribpens");
        return this.congcontribpens;
    }

    public void setCongimporto(BigDecimal congimporto) {
        beforePropertyWrite("congimporto", this.congimporto, congimporto);
        this.congimporto = congimporto;
    }

    public BigDecimal getCongimporto() {
        beforePropertyRead("congimporto");
        return this.congimporto;
    }

    public void setDal(Date dal) {
        beforePropertyWrite("dal", this.dal, dal);
        this.dal = dal;
    }

    public Date getDal() {
        beforePropertyRead("dal");
        return this.dal;
    }

    public void setFinebeneficiocalamita(Date finebeneficiocalamita) {
        beforePropertyWrite("finebeneficiocalamita", this.finebeneficiocalamita, finebeneficiocalamita);
        this.finebeneficiocalamita = finebeneficiocalamita;
    }

    public Date getFinebeneficiocalamita() {
        beforePropertyRead("finebeneficiocalamita");
        return this.finebeneficiocalamita;
    }

    /**
     * Although this attribute shares its name with the primary key column, setting it is an
     * ordinary tracked attribute write like the others.
     */
    public void setIdpaperiodo(Integer idpaperiodo) {
        beforePropertyWrite("idpaperiodo", this.idpaperiodo, idpaperiodo);
        this.idpaperiodo = idpaperiodo;
    }

    public Integer getIdpaperiodo() {
        beforePropertyRead("idpaperiodo");
        return this.idpaperiodo;
    }

    public void setIdpatipocessazione(Short idpatipocessazione) {
        beforePropertyWrite("idpatipocessazione", this.idpatipocessazione, idpatipocessazione);
        this.idpatipocessazione = idpatipocessazione;
    }

    public Short getIdpatipocessazione() {
        beforePropertyRead("idpatipocessazione");
        return this.idpatipocessazione;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setMensilita(Short mensilita) {
        beforePropertyWrite("mensilita", this.mensilita, mensilita);
        this.mensilita = mensilita;
    }

    public Short getMensilita() {
        beforePropertyRead("mensilita");
        return this.mensilita;
    }

    public void setRetribteoricatabtfr(BigDecimal retribteoricatabtfr) {
        beforePropertyWrite("retribteoricatabtfr", this.retribteoricatabtfr, retribteoricatabtfr);
        this.retribteoricatabtfr = retribteoricatabtfr;
    }

    public BigDecimal getRetribteoricatabtfr() {
        beforePropertyRead("retribteoricatabtfr");
        return this.retribteoricatabtfr;
    }

    public void setRetribvalutabiletfr(BigDecimal retribvalutabiletfr) {
        beforePropertyWrite("retribvalutabiletfr", this.retribvalutabiletfr, retribvalutabiletfr);
        this.retribvalutabiletfr = retribvalutabiletfr;
    }

    public BigDecimal getRetribvalutabiletfr() {
        beforePropertyRead("retribvalutabiletfr");
        return this.retribvalutabiletfr;
    }

    /**
     * The true argument tells the framework to also update the reverse side of the relationship on
     * obj, so both ends stay consistent in memory.
     */
    public void addToPaGestioneArray(PaGestione obj) {
        addToManyTarget("paGestioneArray", obj, true);
    }

    /**
     * Mirror of addToPaGestioneArray: true also clears the reverse link on obj.
     */
    public void removeFromPaGestioneArray(PaGestione obj) {
        removeToManyTarget("paGestioneArray", obj, true);
    }

    /**
     * The cast is unchecked because readProperty returns Object; whatever list the framework
     * stored under paGestioneArray is returned as is.
     */
    @SuppressWarnings("unchecked")
    public List<PaGestione> getPaGestioneArray() {
        return (List<PaGestione>)readProperty("paGestioneArray");
    }

    /**
     * Passing null unlinks the current target; true keeps the reverse relationship on the target
     * in step.
     */
    public void setToPaTipoCessazione(PaTipocessazione toPaTipoCessazione) {
        setToOneTarget("toPaTipoCessazione", toPaTipoCessazione, true);
    }

    /**
     * No separate beforePropertyRead call here, because readProperty already goes through the
     * framework's read path.
     */
    public PaTipocessazione getToPaTipoCessazione() {
        return (PaTipocessazione)readProperty("toPaTipoCessazione");
    }


    /**
     * Returns a field without any read hook, for framework use; e.g. "dal" returns the dal field
     * as stored, even if the object's state has not been loaded. A null name throws, and unknown
     * names are handed to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "al":
                return this.al;
            case "congcontribcred":
                return this.congcontribcred;
            case "congcontribpens":
                return this.congcontribpens;
            case "congimporto":
                return this.congimporto;
            case "dal":
                return this.dal;
            case "finebeneficiocalamita":
                return this.finebeneficiocalamita;
            case "idpaperiodo":
                return this.idpaperiodo;
            case "idpatipocessazione":
                return this.idpatipocessazione;
            case "idposizione":
                return this.idposizione;
            case "mensilita":
                return this.mensilita;
            case "retribteoricatabtfr":
                return this.retribteoricatabtfr;
            case "retribvalutabiletfr":
                return this.retribvalutabiletfr;
            case "paGestioneArray":
                return this.paGestioneArray;
            case "toPaTipoCessazione":
                return this.toPaTipoCessazione;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without calling beforePropertyWrite, so the change is not tracked. Each cast must
     * match the field type: writing an Integer under "mensilita" throws ClassCastException because
     * that field is a Short, while null passes every cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Relationship cases store val uncast, matching their Object-typed fields.
        switch (propName) {
            case "al":
                this.al = (Date)val;
                break;
            case "congcontribcred":
                this.congcontribcred = (BigDecimal)val;
                break;
            case "congcontribpens":
                this.congcontribpens = (BigDecimal)val;
                break;
            case "congimporto":
                this.congimporto = (BigDecimal)val;
                break;
            case "dal":
                this.dal = (Date)val;
                break;
            case "finebeneficiocalamita":
                this.finebeneficiocalamita = (Date)val;
                break;
            case "idpaperiodo":
                this.idpaperiodo = (Integer)val;
                break;
            case "idpatipocessazione":
                this.idpatipocessazione = (Short)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "mensilita":
                this.mensilita = (Short)val;
                break;
            case "retribteoricatabtfr":
                this.retribteoricatabtfr = (BigDecimal)val;
                break;
            case "retribvalutabiletfr":
                this.retribvalutabiletfr = (BigDecimal)val;
                break;
            case "paGestioneArray":
                this.paGestioneArray = val;
                break;
            case "toPaTipoCessazione":
                this.toPaTipoCessazione = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization hook; delegates to the base class so the framework controls the
     * serialized layout around this class's state.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject; reads back through the base class in the same way.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state goes first, then the fourteen fields in this exact order; readState reads
     * them positionally, so adding, removing or reordering a field here needs the same change
     * there.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.al);
        out.writeObject(this.congcontribcred);
        out.writeObject(this.congcontribpens);
        out.writeObject(this.congimporto);
        out.writeObject(this.dal);
        out.writeObject(this.finebeneficiocalamita);
        out.writeObject(this.idpaperiodo);
        out.writeObject(this.idpatipocessazione);
        out.writeObject(this.idposizione);
        out.writeObject(this.mensilita);
        out.writeObject(this.retribteoricatabtfr);
        out.writeObject(this.retribvalutabiletfr);
        out.writeObject(this.paGestioneArray);
        out.writeObject(this.toPaTipoCessazione);
    }

    /**
     * Reads values in the order writeState wrote them; a stream from a differently ordered class
     * would raise ClassCastException on the first mismatched cast, or silently swap fields of the
     * same type such as the BigDecimal ones. The relationship fields are read as plain Object.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.al = (Date)in.readObject();
        this.congcontribcred = (BigDecimal)in.readObject();
        this.congcontribpens = (BigDecimal)in.readObject();
        this.congimporto = (BigDecimal)in.readObject();
        this.dal = (Date)in.readObject();
        this.finebeneficiocalamita = (Date)in.readObject();
        this.idpaperiodo = (Integer)in.readObject();
        this.idpatipocessazione = (Short)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.mensilita = (Short)in.readObject();
        this.retribteoricatabtfr = (BigDecimal)in.readObject();
        this.retribvalutabiletfr = (BigDecimal)in.readObject();
        this.paGestioneArray = in.readObject();
        this.toPaTipoCessazione = in.readObject();
    }

}
