/*
 * Holds the persistent state of one Cayenne data object whose primary key column is
 * IDDICHIARAZIONE: thirteen plain attributes (a date, numeric ids and string codes) and nine
 * to-one relationships to other entities. The typed getters and setters send every access through
 * Cayenne hooks, so the owning context can load data and record changes. readPropertyDirectly and
 * writePropertyDirectly give the framework a hook-free path to the same fields by property name.
 * The static Property constants name the same properties for building query expressions. Java
 * serialization goes through writeState and readState, which must handle the fields in one shared
 * fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.CoArgomento;
import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.paghe.logic.paghe.CoTipo;
import it.galrodor.paghe.logic.paghe.CoTipocessazione;
import it.galrodor.paghe.logic.paghe.CoTipocomunicazione;
import it.galrodor.paghe.logic.paghe.CoTipocontratto;
import it.galrodor.paghe.logic.paghe.CoTipotrasferimento;
import it.galrodor.paghe.logic.paghe.CoTrasformazione;
import it.galrodor.paghe.logic.paghe.Dichiarazione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Being abstract, this class is never instantiated itself. Instances belong to a subclass, which
 * inherits these fields and accessors, while BaseDataObject supplies the context, the persistence
 * state and the hooks called below.
 */
public abstract class _Co extends BaseDataObject {

    /**
     * Kept at 1, so a stream stays readable only while writeState and readState keep their field
     * order. Reordering those without changing this value would decode old streams into the wrong
     * fields instead of failing on a version mismatch.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Name of the primary key column, kept as a constant for code that reads or builds the object
     * id by column. A property with the matching name iddichiarazione is also declared below.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";

    /**
     * Each constant pairs a property name with its Java type, for building typed query expressions
     * and orderings: for example, IDSOGGETTO.eq(5) matches objects whose idsoggetto is 5. The name
     * string must equal the case label in readPropertyDirectly and writePropertyDirectly, or
     * by-name access for it falls through to the superclass.
     */
    public static final DateProperty<Date> ASSUNZIONEDATA = PropertyFactory.createDate("assunzionedata", Date.class);
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    public static final NumericProperty<Short> IDENTEPREVIDENZIALE = PropertyFactory.createNumeric("identeprevidenziale", Short.class);
    public static final NumericProperty<Integer> IDESITO = PropertyFactory.createNumeric("idesito", Integer.class);
    public static final NumericProperty<Integer> IDEXPORT = PropertyFactory.createNumeric("idexport", Integer.class);
    public static final StringProperty<String> IDPROFESSIONE = PropertyFactory.createString("idprofessione", String.class);
    public static final NumericProperty<Integer> IDSOGGETTO = PropertyFactory.createNumeric("idsoggetto", Integer.class);
    public static final StringProperty<String> IDSOGGETTOABILITATO = PropertyFactory.createString("idsoggettoabilitato", String.class);
    public static final StringProperty<String> IDTIPOCESSAZIONE = PropertyFactory.createString("idtipocessazione", String.class);
    public static final NumericProperty<Short> IDTIPOCO = PropertyFactory.createNumeric("idtipoco", Short.class);
    public static final StringProperty<String> IDTIPOCONTRATTO = PropertyFactory.createString("idtipocontratto", String.class);
    public static final StringProperty<String> IDTITOLOSTUDIO = PropertyFactory.createString("idtitolostudio", String.class);
    public static final StringProperty<String> IDTRASFORMAZIONE = PropertyFactory.createString("idtrasformazione", String.class);
    /**
     * Relationship constants let query expressions follow a to-one link to the related entity.
     * Their name strings match the relationship fields and the switch cases below.
     */
    public static final EntityProperty<CoArgomento> TO_CO_ARGOMENTO = PropertyFactory.createEntity("toCoArgomento", CoArgomento.class);
    public static final EntityProperty<CoEnteprevidenziale> TO_CO_ENTEPREVIDENZIALE = PropertyFactory.createEntity("toCoEnteprevidenziale", CoEnteprevidenziale.class);
    public static final EntityProperty<CoTipo> TO_CO_TIPO = PropertyFactory.createEntity("toCoTipo", CoTipo.class);
    public static final EntityProperty<CoTipocessazione> TO_CO_TIPOCESSAZIONE = PropertyFactory.createEntity("toCoTipocessazione", CoTipocessazione.class);
    public static final EntityProperty<CoTipocomunicazione> TO_CO_TIPOCOMUNICAZIONE = PropertyFactory.createEntity("toCoTipocomunicazione", CoTipocomunicazione.class);
    public static final EntityProperty<CoTipocontratto> TO_CO_TIPOCONTRATTO = PropertyFactory.createEntity("toCoTipocontratto", CoTipocontratto.class);
    public static final EntityProperty<CoTipotrasferimento> TO_CO_TIPOTRASFERIMENTO = PropertyFactory.createEntity("toCoTipotrasferimento", CoTipotrasferimento.class);
    public static final EntityProperty<CoTrasformazione> TO_CO_TRASFORMAZIONE = PropertyFactory.createEntity("toCoTrasformazione", CoTrasformazione.class);
    public static final EntityProperty<Dichiarazione> TO_DICHIARAZIONE = PropertyFactory.createEntity("toDichiarazione", Dichiarazione.class);

    /**
     * Backing fields for the plain attributes. Subclass code that touches them directly skips the
     * read and write hooks, so the context neither loads nor tracks those accesses.
     */
    protected Date assunzionedata;
    protected Integer iddichiarazione;
    protected Short identeprevidenziale;
    protected Integer idesito;
    protected Integer idexport;
    protected String idprofessione;
    protected Integer idsoggetto;
    protected String idsoggettoabilitato;
    protected String idtipocessazione;
    protected Short idtipoco;
    protected String idtipocontratto;
    protected String idtitolostudio;
    protected String idtrasformazione;

    /**
     * Declared as Object rather than the target type, because Cayenne can keep an unresolved fault
     * here until first access. readProperty resolves it, and the typed getters cast only the
     * resolved result.
     */
    protected Object toCoArgomento;
    protected Object toCoEnteprevidenziale;
    protected Object toCoTipo;
    protected Object toCoTipocessazione;
    protected Object toCoTipocomunicazione;
    protected Object toCoTipocontratto;
    protected Object toCoTipotrasferimento;
    protected Object toCoTrasformazione;
    protected Object toDichiarazione;

    /**
     * beforePropertyWrite runs before the assignment and receives both the old and the new value,
     * so the context can record the change for the next commit. Assigning first would report the
     * new value as the old one. Every attribute setter below follows this order.
     */
    public void setAssunzionedata(Date assunzionedata) {
        beforePropertyWrite("assunzionedata", this.assunzionedata, assunzionedata);
        this.assunzionedata = assunzionedata;
    }

    /**
     * beforePropertyRead lets the context fill a hollow object from storage before the field is
     * returned. Without it, a value that exists in the database could come back null. Every
     * attribute getter below works the same way.
     */
    public Date getAssunzionedata() {
        beforePropertyRead("assunzionedata");
        return this.assunzionedata;
    }

    public void setIddichiarazione(Integer iddichiarazione) {
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    public Integer getIddichiarazione() {
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    public void setIdenteprevidenziale(Short identeprevidenziale) {
        beforePropertyWrite("identeprevidenziale", this.identeprevidenziale, identeprevidenziale);
        this.identeprevidenziale = identeprevidenziale;
    }

    public Short getIdenteprevidenziale() {
        beforePropertyRead("identeprevidenziale");
        return this.identeprevidenziale;
    }

    public void setIdesito(Integer idesito) {
        beforePropertyWrite("idesito", this.idesito, idesito);
        this.idesito = idesito;
    }

    public Integer getIdesito() {
        beforePropertyRead("idesito");
        return this.idesito;
    }

    public void setIdexport(Integer idexport) {
        beforePropertyWrite("idexport", this.idexport, idexport);
        this.idexport = idexport;
    }

    public Integer getIdexport() {
        beforePropertyRead("idexport");
        return this.idexport;
    }

    public void setIdprofessione(String idprofessione) {
        beforePropertyWrite("idprofessione", this.idprofessione, idprofessione);
        this.idprofessione = idprofessione;
    }

    public String getIdprofessione() {
        beforePropertyRead("idprofessione");
        return this.idprofessione;
    }

    public void setIdsoggetto(Integer idsoggetto) {
        beforePropertyWrite("idsoggetto", this.idsoggetto, idsoggetto);
        this.idsoggetto = idsoggetto;
    }

    public Integer getIdsoggetto() {
        beforePropertyRead("idsoggetto");
        return this.idsoggetto;
    }

    public void setIdsoggettoabilitato(String idsoggettoabilitato) {
        beforePropertyWrite("idsoggettoabilitato", this.idsoggettoabilitato, idsoggettoabilitato);
        this.idsoggettoabilitato = idsoggettoabilitato;
    }

    public String getIdsoggettoabilitato() {
        beforePropertyRead("idsoggettoabilitato");
        return this.idsoggettoabilitato;
    }

    public void setIdtipocessazione(String idtipocessazione) {
        beforePropertyWrite("idtipocessazione", this.idtipocessazione, idtipocessazione);
        this.idtipocessazione = idtipocessazione;
    }

    public String getIdtipocessazione() {
        beforePropertyRead("idtipocessazione");
        return this.idtipocessazione;
    }

    public void setIdtipoco(Short idtipoco) {
        beforePropertyWrite("idtipoco", this.idtipoco, idtipoco);
        this.idtipoco = idtipoco;
    }

    public Short getIdtipoco() {
        beforePropertyRead("idtipoco");
        return this.idtipoco;
    }

    public void setIdtipocontratto(String idtipocontratto) {
        beforePropertyWrite("idtipocontratto", this.idtipocontratto, idtipocontratto);
        this.idtipocontratto = idtipocontratto;
    }

    public String getIdtipocontratto() {
        beforePropertyRead("idtipocontratto");
        return this.idtipocontratto;
    }

    public void setIdtitolostudio(String idtitolostudio) {
        beforePropertyWrite("idtitolostudio", this.idtitolostudio, idtitolostudio);
        this.idtitolostudio = idtitolostudio;
    }

    public String getIdtitolostudio() {
        beforePropertyRead("idtitolostudio");
        return this.idtitolostudio;
    }

    public void setIdtrasformazione(String idtrasformazione) {
        beforePropertyWrite("idtrasformazione", this.idtrasformazione, idtrasformazione);
        this.idtrasformazione = idtrasformazione;
    }

    public String getIdtrasformazione() {
        beforePropertyRead("idtrasformazione");
        return this.idtrasformazione;
    }

    /**
     * Passing true to setToOneTarget also updates the reverse relationship on the target object,
     * so both sides agree in memory. The other relationship setters below do the same.
     */
    public void setToCoArgomento(CoArgomento toCoArgomento) {
    	setToOneTarget("toCoArgomento", toCoArgomento, true);
    }

    /**
     * readProperty runs the read hook and resolves a fault stored in the field into the related
     * object, so the cast sees an entity or null.
     */
    public CoArgomento getToCoArgomento() {
        return (CoArgomento)readProperty("toCoArgomento");
    }

    public void setToCoEnteprevidenziale(CoEnteprevidenziale toCoEnteprevidenziale) {
    	setToOneTarget("toCoEnteprevidenziale", toCoEnteprevidenziale, true);
    }

    public CoEnteprevidenziale getToCoEnteprevidenziale() {
        return (CoEnteprevidenziale)readProperty("toCoEnteprevidenziale");
    }

    public void setToCoTipo(CoTipo toCoTipo) {
    	setToOneTarget("toCoTipo", toCoTipo, true);
    }

    public CoTipo getToCoTipo() {
        return (CoTipo)readProperty("toCoTipo");
    }

    public void setToCoTipocessazione(CoTipocessazione toCoTipocessazione) {
    	setToOneTarget("toCoTipocessazione", toCoTipocessazione, true);
    }

    public CoTipocessazione getToCoTipocessazione() {
        return (CoTipocessazione)readProperty("toCoTipocessazione");
    }

    public void setToCoTipocomunicazione(CoTipocomunicazione toCoTipocomunicazione) {
    	setToOneTarget("toCoTipocomunicazione", toCoTipocomunicazione, true);
    }

    public CoTipocomunicazione getToCoTipocomunicazione() {
        return (CoTipocomunicazione)readProperty("toCoTipocomunicazione");
    }

    public void setToCoTipocontratto(CoTipocontratto toCoTipocontratto) {
    	setToOneTarget("toCoTipocontratto", toCoTipocontratto, true);
    }

    public CoTipocontratto getToCoTipocontratto() {
        return (CoTipocontratto)readProperty("toCoTipocontratto");
    }

    public void setToCoTipotrasferimento(CoTipotrasferimento toCoTipotrasferimento) {
    	setToOneTarget("toCoTipotrasferimento", toCoTipotrasferimento, true);
    }

    public CoTipotrasferimento getToCoTipotrasferimento() {
        return (CoTipotrasferimento)readProperty("toCoTipotrasferimento");
    }

    public void setToCoTrasformazione(CoTrasformazione toCoTrasformazione) {
    	setToOneTarget("toCoTrasformazione", toCoTrasformazione, true);
    }

    public CoTrasformazione getToCoTrasformazione() {
        return (CoTrasformazione)readProperty("toCoTrasformazione");
    }

    public void setToDichiarazione(Dichiarazione toDichiarazione) {
    	setToOneTarget("toDichiarazione", toDichiarazione, true);
    }

    public Dichiarazione getToDichiarazione() {
        return (Dichiarazione)readProperty("toDichiarazione");
    }


    /**
     * Returns the field for a known property name without any read hook or fault resolution. A
     * relationship may therefore come back as whatever placeholder is stored rather than as a
     * loaded entity.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would make the string switch throw NullPointerException, so it is rejected
        // first with IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "assunzionedata":
                return this.assunzionedata;
            case "iddichiarazione":
                return this.iddichiarazione;
            case "identeprevidenziale":
                return this.identeprevidenziale;
            case "idesito":
                return this.idesito;
            case "idexport":
                return this.idexport;
            case "idprofessione":
                return this.idprofessione;
            case "idsoggetto":
                return this.idsoggetto;
            case "idsoggettoabilitato":
                return this.idsoggettoabilitato;
            case "idtipocessazione":
                return this.idtipocessazione;
            case "idtipoco":
                return this.idtipoco;
            case "idtipocontratto":
                return this.idtipocontratto;
            case "idtitolostudio":
                return this.idtitolostudio;
            case "idtrasformazione":
                return this.idtrasformazione;
            case "toCoArgomento":
                return this.toCoArgomento;
            case "toCoEnteprevidenziale":
                return this.toCoEnteprevidenziale;
            case "toCoTipo":
                return this.toCoTipo;
            case "toCoTipocessazione":
                return this.toCoTipocessazione;
            case "toCoTipocomunicazione":
                return this.toCoTipocomunicazione;
            case "toCoTipocontratto":
                return this.toCoTipocontratto;
            case "toCoTipotrasferimento":
                return this.toCoTipotrasferimento;
            case "toCoTrasformazione":
                return this.toCoTrasformazione;
            case "toDichiarazione":
                return this.toDichiarazione;
            // Any name not listed above goes to BaseDataObject unchanged. For example, a property
            // name spelled differently from every case label ends up there.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets a field by property name without the write hook and without touching the reverse side
     * of a relationship. Changes made here are therefore not reported to the context as edits.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // A null value passes every cast and clears the field. A value of the wrong Java type
        // fails with ClassCastException before anything is assigned.
        switch (propName) {
            case "assunzionedata":
                this.assunzionedata = (Date)val;
                break;
            case "iddichiarazione":
                this.iddichiarazione = (Integer)val;
                break;
            case "identeprevidenziale":
                this.identeprevidenziale = (Short)val;
                break;
            case "idesito":
                this.idesito = (Integer)val;
                break;
            case "idexport":
                this.idexport = (Integer)val;
                break;
            case "idprofessione":
                this.idprofessione = (String)val;
                break;
            case "idsoggetto":
                this.idsoggetto = (Integer)val;
                break;
            case "idsoggettoabilitato":
                this.idsoggettoabilitato = (String)val;
                break;
            case "idtipocessazione":
                this.idtipocessazione = (String)val;
                break;
            // The field holds a Short, so writing an Integer such as 3 under "idtipoco" throws
            // here instead of converting it.
            case "idtipoco":
                this.idtipoco = (Short)val;
                break;
            case "idtipocontratto":
                this.idtipocontratto = (String)val;
                break;
            case "idtitolostudio":
                this.idtitolostudio = (String)val;
                break;
            case "idtrasformazione":
                this.idtrasformazione = (String)val;
                break;
            // Relationship values are stored uncast, so an entity, a fault or null are all
            // accepted.
            case "toCoArgomento":
                this.toCoArgomento = val;
                break;
            case "toCoEnteprevidenziale":
                this.toCoEnteprevidenziale = val;
                break;
            case "toCoTipo":
                this.toCoTipo = val;
                break;
            case "toCoTipocessazione":
                this.toCoTipocessazione = val;
                break;
            case "toCoTipocomunicazione":
                this.toCoTipocomunicazione = val;
                break;
            case "toCoTipocontratto":
                this.toCoTipocontratto = val;
                break;
            case "toCoTipotrasferimento":
                this.toCoTipotrasferimento = val;
                break;
            case "toCoTrasformazione":
                this.toCoTrasformazione = val;
                break;
            case "toDichiarazione":
                this.toDichiarazione = val;
                break;
            // Names without a case here are written through the superclass, mirroring the default
            // branch of readPropertyDirectly.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * This private hook replaces default Java serialization of this object with the base class's
     * writeSerialized. That is where the writeState override below takes effect.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject: it restores the object through readSerialized, which is where
     * the readState override below is applied.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Appends all 22 fields after the superclass state, one writeObject call each, in a fixed
     * order. readState reads them back strictly by position, so any field added, removed or moved
     * here needs the same change there.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first because readState restores it first, before any field
        // of this class.
        super.writeState(out);
        out.writeObject(this.assunzionedata);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.identeprevidenziale);
        out.writeObject(this.idesito);
        out.writeObject(this.idexport);
        out.writeObject(this.idprofessione);
        out.writeObject(this.idsoggetto);
        out.writeObject(this.idsoggettoabilitato);
        out.writeObject(this.idtipocessazione);
        out.writeObject(this.idtipoco);
        out.writeObject(this.idtipocontratto);
        out.writeObject(this.idtitolostudio);
        out.writeObject(this.idtrasformazione);
        out.writeObject(this.toCoArgomento);
        out.writeObject(this.toCoEnteprevidenziale);
        out.writeObject(this.toCoTipo);
        out.writeObject(this.toCoTipocessazione);
        out.writeObject(this.toCoTipocomunicazione);
        out.writeObject(this.toCoTipocontratto);
        out.writeObject(this.toCoTipotrasferimento);
        out.writeObject(this.toCoTrasformazione);
        out.writeObject(this.toDichiarazione);
    }

    /**
     * Mirrors writeState position by position: after the superclass state, the first object read
     * is assunzionedata and the tenth is idtipoco as a Short. A stream written in another order
     * fails on a cast. Between two fields of the same type, such as two Strings, it instead swaps
     * their values silently.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores the superclass state first, because writeState wrote it ahead of this class's
        // fields.
        super.readState(in);
        this.assunzionedata = (Date)in.readObject();
        this.iddichiarazione = (Integer)in.readObject();
        this.identeprevidenziale = (Short)in.readObject();
        this.idesito = (Integer)in.readObject();
        this.idexport = (Integer)in.readObject();
        this.idprofessione = (String)in.readObject();
        this.idsoggetto = (Integer)in.readObject();
        this.idsoggettoabilitato = (String)in.readObject();
        this.idtipocessazione = (String)in.readObject();
        this.idtipoco = (Short)in.readObject();
        this.idtipocontratto = (String)in.readObject();
        this.idtitolostudio = (String)in.readObject();
        this.idtrasformazione = (String)in.readObject();
        // Relationship values are restored uncast, matching how they were written, so each comes
        // back with whatever type was serialized.
        this.toCoArgomento = in.readObject();
        this.toCoEnteprevidenziale = in.readObject();
        this.toCoTipo = in.readObject();
        this.toCoTipocessazione = in.readObject();
        this.toCoTipocomunicazione = in.readObject();
        this.toCoTipocontratto = in.readObject();
        this.toCoTipotrasferimento = in.readObject();
        this.toCoTrasformazione = in.readObject();
        this.toDichiarazione = in.readObject();
    }

}
