/*
 * Keeps one persistent row as plain fields plus relationship slots, and sends every typed access
 * through the Cayenne BaseDataObject hooks so that an ObjectContext can track and fault the
 * object. Getters call beforePropertyRead, and setters call beforePropertyWrite with the old and
 * new value before assigning. Relationship accessors go through readProperty, setToOneTarget and
 * add/removeToManyTarget instead of touching the fields. readPropertyDirectly and
 * writePropertyDirectly expose the same fields by string name without those hooks, and
 * writeState/readState stream them in one fixed order for Java serialization. The attribute names
 * in the property constants, accessors, switches and stream order must all agree.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CedolinoNumerazione;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.ContrattodettagliovoceCedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipofoglio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Tabella dove sono memorizzati i cedolini mensili del lavoratore.
 * 
 */
public abstract class _Cedolino extends BaseDataObject {

    /**
     * Fixed so that serialized instances stay readable as long as writeState and readState keep
     * the same field sequence. A changed value makes streams written with the old value fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Names of the columns that these constants declare as primary-key columns. With two of them
     * the key is compound, so a row is addressed by the IDPOSIZIONE and IDTIPOFOGLIO values
     * together, and both also appear below as ordinary attributes.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    public static final String IDTIPOFOGLIO_PK_COLUMN = "IDTIPOFOGLIO";

    /**
     * Typed descriptors used to build query expressions and orderings against this entity. The
     * string passed to each factory must equal the attribute name used in the accessors and in the
     * direct-access switches; otherwise an expression built from the constant names an attribute
     * Cayenne cannot map.
     */
    public static final NumericProperty<BigDecimal> ARROTONDAMENTO = PropertyFactory.createNumeric("arrotondamento", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ARROTONDAMENTOPREC = PropertyFactory.createNumeric("arrotondamentoprec", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIORNIEFFETTIVI = PropertyFactory.createNumeric("giornieffettivi", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIORNIINPS = PropertyFactory.createNumeric("giorniinps", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIORNIORDINARI = PropertyFactory.createNumeric("giorniordinari", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIORNIRETRIBUITI = PropertyFactory.createNumeric("giorniretribuiti", BigDecimal.class);
    /**
     * Key-like values use Integer, except idtipofoglio and idtiporetribuzione, which are Short.
     * Expressions built from these constants take arguments of those exact Java types.
     */
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Integer> IDINAIL = PropertyFactory.createNumeric("idinail", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPOFOGLIO = PropertyFactory.createNumeric("idtipofoglio", Short.class);
    public static final NumericProperty<Short> IDTIPORETRIBUZIONE = PropertyFactory.createNumeric("idtiporetribuzione", Short.class);
    public static final NumericProperty<BigDecimal> MINTABELLARE = PropertyFactory.createNumeric("mintabellare", BigDecimal.class);
    /**
     * Only note and ultimamodificauser are declared as StringProperty, so only they offer string
     * operators such as like in expressions; the numeric ones offer comparisons instead.
     */
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<Integer> NUMERAZIONE = PropertyFactory.createNumeric("numerazione", Integer.class);
    public static final NumericProperty<BigDecimal> OREEFFETTIVE = PropertyFactory.createNumeric("oreeffettive", BigDecimal.class);
    public static final NumericProperty<BigDecimal> OREORDINARIE = PropertyFactory.createNumeric("oreordinarie", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ORERETRIBUITE = PropertyFactory.createNumeric("oreretribuite", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBGLOBALEDIFATTO = PropertyFactory.createNumeric("retribglobaledifatto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> SETTIMANEINPS = PropertyFactory.createNumeric("settimaneinps", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TOTALERETRIBLORDA = PropertyFactory.createNumeric("totaleretriblorda", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TOTALERETRIBNETTA = PropertyFactory.createNumeric("totaleretribnetta", BigDecimal.class);
    /**
     * Both date properties use java.sql.Timestamp, so their values carry the time of day as well
     * as the date.
     */
    public static final DateProperty<Timestamp> ULTIMAELABORAZIONE = PropertyFactory.createDate("ultimaelaborazione", Timestamp.class);
    public static final DateProperty<Timestamp> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", Timestamp.class);
    public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);

    /**
     * To-many relationship descriptors, usable in expressions that navigate into the related rows.
     * livellovoceCedolinoArray holds ContrattodettagliovoceCedolino objects, as the type argument
     * shows.
     */
    public static final ListProperty<CedolinoElemento> CEDOLINO_ELEMENTO_ARRAY = PropertyFactory.createList("cedolinoElementoArray", CedolinoElemento.class);
    public static final ListProperty<CedolinoNumerazione> CEDOLINO_NUMERAZIONE_ARRAY = PropertyFactory.createList("cedolinoNumerazioneArray", CedolinoNumerazione.class);
    public static final ListProperty<ContrattodettagliovoceCedolino> LIVELLOVOCE_CEDOLINO_ARRAY = PropertyFactory.createList("livellovoceCedolinoArray", ContrattodettagliovoceCedolino.class);

    /**
     * To-one relationship descriptors, usable as paths in expressions and prefetches that follow a
     * single related object.
     */
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity("toContrattodettaglio", Contrattodettaglio.class);
    public static final EntityProperty<Documento> TO_DOCUMENTO = PropertyFactory.createEntity("toDocumento", Documento.class);
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);
    public static final EntityProperty<Tipofoglio> TO_TIPOFOGLIO = PropertyFactory.createEntity("toTipofoglio", Tipofoglio.class);
    public static final EntityProperty<Utente> TO_ULTIMAMODIFICAUSER = PropertyFactory.createEntity("toUltimamodificauser", Utente.class);

    /**
     * Attribute storage. Reading a field directly, even in a subclass, skips beforePropertyRead,
     * so on a hollow object it can return null instead of the stored value; go through the
     * getters.
     */
    protected BigDecimal arrotondamento;
    protected BigDecimal arrotondamentoprec;
    protected BigDecimal giornieffettivi;
    protected BigDecimal giorniinps;
    protected BigDecimal giorniordinari;
    protected BigDecimal giorniretribuiti;
    protected Integer idcontrattodettaglio;
    protected Integer idinail;
    protected Integer idposizione;
    protected Short idtipofoglio;
    protected Short idtiporetribuzione;
    protected BigDecimal mintabellare;
    protected String note;
    protected Integer numerazione;
    protected BigDecimal oreeffettive;
    protected BigDecimal oreordinarie;
    protected BigDecimal oreretribuite;
    protected BigDecimal retribglobaledifatto;
    protected BigDecimal settimaneinps;
    protected BigDecimal totaleretriblorda;
    protected BigDecimal totaleretribnetta;
    protected Timestamp ultimaelaborazione;
    protected Timestamp ultimamodifica;
    protected String ultimamodificauser;

    /**
     * To-many slots are typed Object because the context may keep a fault placeholder here until
     * first access resolves it into a list. This is why the getters below use readProperty instead
     * of casting the field.
     */
    protected Object cedolinoElementoArray;
    protected Object cedolinoNumerazioneArray;
    protected Object livellovoceCedolinoArray;

    /**
     * To-one slots, typed Object for the same reason: they may hold an unresolved fault rather
     * than the related entity.
     */
    protected Object toContrattodettaglio;
    protected Object toDocumento;
    protected Object toPosizionelavoratore;
    protected Object toTipofoglio;
    protected Object toUltimamodificauser;

    /**
     * beforePropertyWrite receives the current field value as the old value, then the assignment
     * follows. Swapping the two lines would report the new value as the old one, so the change
     * recorded by the context would be wrong.
     */
    public void setArrotondamento(BigDecimal arrotondamento) {
        beforePropertyWrite("arrotondamento", this.arrotondamento, arrotondamento);
        this.arrotondamento = arrotondamento;
    }

    /**
     * beforePropertyRead lets the owning context resolve a hollow object first, so the returned
     * field holds the loaded value rather than an uninitialised null.
     */
    public BigDecimal getArrotondamento() {
        beforePropertyRead("arrotondamento");
        return this.arrotondamento;
    }

    /**
     * BigDecimal values are stored as passed, with no scale change or rounding here, so 1.50 and
     * 1.5 are kept exactly as the caller gave them.
     */
    public void setArrotondamentoprec(BigDecimal arrotondamentoprec) {
        beforePropertyWrite("arrotondamentoprec", this.arrotondamentoprec, arrotondamentoprec);
        this.arrotondamentoprec = arrotondamentoprec;
    }

    public BigDecimal getArrotondamentoprec() {
        beforePropertyRead("arrotondamentoprec");
        return this.arrotondamentoprec;
    }

    /**
     * None of the setters validates its argument. Null clears the attribute, and negative or
     * unusual values such as -3 days are kept until the database or other code rejects them.
     */
    public void setGiornieffettivi(BigDecimal giornieffettivi) {
        beforePropertyWrite("giornieffettivi", this.giornieffettivi, giornieffettivi);
        this.giornieffettivi = giornieffettivi;
    }

    public BigDecimal getGiornieffettivi() {
        beforePropertyRead("giornieffettivi");
        return this.giornieffettivi;
    }

    public void setGiorniinps(BigDecimal giorniinps) {
        beforePropertyWrite("giorniinps", this.giorniinps, giorniinps);
        this.giorniinps = giorniinps;
    }

    public BigDecimal getGiorniinps() {
        beforePropertyRead("giorniinps");
        return this.giorniinps;
    }

    public void setGiorniordinari(BigDecimal giorniordinari) {
        beforePropertyWrite("giorniordinari", this.giorniordinari, giorniordinari);
        this.giorniordinari = giorniordinari;
    }

    public BigDecimal getGiorniordinari() {
        beforePropertyRead("giorniordinari");
        return this.giorniordinari;
    }

    public void setGiorniretribuiti(BigDecimal giorniretribuiti) {
        beforePropertyWrite("giorniretribuiti", this.giorniretribuiti, giorniretribuiti);
        this.giorniretribuiti = giorniretribuiti;
    }

    public BigDecimal getGiorniretribuiti() {
        beforePropertyRead("giorniretribuiti");
        return this.giorniretribuiti;
    }

    /**
     * Changes only the idcontrattodettaglio field and leaves toContrattodettaglio alone, so
     * nothing in this class keeps the id and the relationship in step.
     */
    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdinail(Integer idinail) {
        beforePropertyWrite("idinail", this.idinail, idinail);
        this.idinail = idinail;
    }

    public Integer getIdinail() {
        beforePropertyRead("idinail");
        return this.idinail;
    }

    /**
     * Assigns a value that IDPOSIZIONE_PK_COLUMN names as a primary-key column. The setter applies
     * no check or conversion to it.
     */
    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    /**
     * The parameter is Short, so setIdtipofoglio(1) does not compile, because an int literal does
     * not box to Short; pass (short) 1 instead.
     */
    public void setIdtipofoglio(Short idtipofoglio) {
        beforePropertyWrite("idtipofoglio", this.idtipofoglio, idtipofoglio);
        this.idtipofoglio = idtipofoglio;
    }

    public Short getIdtipofoglio() {
        beforePropertyRead("idtipofoglio");
        return this.idtipofoglio;
    }

    /**
     * Also Short, so the same cast rule holds here: an int value must be narrowed to short before
     * boxing.
     */
    public void setIdtiporetribuzione(Short idtiporetribuzione) {
        beforePropertyWrite("idtiporetribuzione", this.idtiporetribuzione, idtiporetribuzione);
        this.idtiporetribuzione = idtiporetribuzione;
    }

    public Short getIdtiporetribuzione() {
        beforePropertyRead("idtiporetribuzione");
        return this.idtiporetribuzione;
    }

    public void setMintabellare(BigDecimal mintabellare) {
        beforePropertyWrite("mintabellare", this.mintabellare, mintabellare);
        this.mintabellare = mintabellare;
    }

    public BigDecimal getMintabellare() {
        beforePropertyRead("mintabellare");
        return this.mintabellare;
    }

    /**
     * Accepts any String, including an empty one. Any length limit comes only from the column, not
     * from this setter.
     */
    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    /**
     * Independent of cedolinoNumerazioneArray: setting this number adds or changes no related
     * CedolinoNumerazione rows.
     */
    public void setNumerazione(Integer numerazione) {
        beforePropertyWrite("numerazione", this.numerazione, numerazione);
        this.numerazione = numerazione;
    }

    public Integer getNumerazione() {
        beforePropertyRead("numerazione");
        return this.numerazione;
    }

    public void setOreeffettive(BigDecimal oreeffettive) {
        beforePropertyWrite("oreeffettive", this.oreeffettive, oreeffettive);
        this.oreeffettive = oreeffettive;
    }

    public BigDecimal getOreeffettive() {
        beforePropertyRead("oreeffettive");
        return this.oreeffettive;
    }

    public void setOreordinarie(BigDecimal oreordinarie) {
        beforePropertyWrite("oreordinarie", this.oreordinarie, oreordinarie);
        this.oreordinarie = oreordinarie;
    }

    public BigDecimal getOreordinarie() {
        beforePropertyRead("oreordinarie");
        return this.oreordinarie;
    }

    public void setOreretribuite(BigDecimal oreretribuite) {
        beforePropertyWrite("oreretribuite", this.oreretribuite, oreretribuite);
        this.oreretribuite = oreretribuite;
    }

    public BigDecimal getOreretribuite() {
        beforePropertyRead("oreretribuite");
        return this.oreretribuite;
    }

    /**
     * Nothing in this class derives this value from the hours, days or other amounts; it is
     * whatever was last set or loaded.
     */
    public void setRetribglobaledifatto(BigDecimal retribglobaledifatto) {
        beforePropertyWrite("retribglobaledifatto", this.retribglobaledifatto, retribglobaledifatto);
        this.retribglobaledifatto = retribglobaledifatto;
    }

    public BigDecimal getRetribglobaledifatto() {
        beforePropertyRead("retribglobaledifatto");
        return this.retribglobaledifatto;
    }

    public void setSettimaneinps(BigDecimal settimaneinps) {
        beforePropertyWrite("settimaneinps", this.settimaneinps, settimaneinps);
        this.settimaneinps = settimaneinps;
    }

    public BigDecimal getSettimaneinps() {
        beforePropertyRead("settimaneinps");
        return this.settimaneinps;
    }

    /**
     * The gross and net totals are plain stored values. This class never computes one from the
     * other or from the related element rows.
     */
    public void setTotaleretriblorda(BigDecimal totaleretriblorda) {
        beforePropertyWrite("totaleretriblorda", this.totaleretriblorda, totaleretriblorda);
        this.totaleretriblorda = totaleretriblorda;
    }

    public BigDecimal getTotaleretriblorda() {
        beforePropertyRead("totaleretriblorda");
        return this.totaleretriblorda;
    }

    public void setTotaleretribnetta(BigDecimal totaleretribnetta) {
        beforePropertyWrite("totaleretribnetta", this.totaleretribnetta, totaleretribnetta);
        this.totaleretribnetta = totaleretribnetta;
    }

    public BigDecimal getTotaleretribnetta() {
        beforePropertyRead("totaleretribnetta");
        return this.totaleretribnetta;
    }

    /**
     * The Timestamp reference is stored without a copy. A later setTime on the same object changes
     * this field without any beforePropertyWrite notification.
     */
    public void setUltimaelaborazione(Timestamp ultimaelaborazione) {
        beforePropertyWrite("ultimaelaborazione", this.ultimaelaborazione, ultimaelaborazione);
        this.ultimaelaborazione = ultimaelaborazione;
    }

    public Timestamp getUltimaelaborazione() {
        beforePropertyRead("ultimaelaborazione");
        return this.ultimaelaborazione;
    }

    /**
     * No other setter here updates this timestamp, so it changes only when set explicitly or when
     * a row is loaded.
     */
    public void setUltimamodifica(Timestamp ultimamodifica) {
        beforePropertyWrite("ultimamodifica", this.ultimamodifica, ultimamodifica);
        this.ultimamodifica = ultimamodifica;
    }

    public Timestamp getUltimamodifica() {
        beforePropertyRead("ultimamodifica");
        return this.ultimamodifica;
    }

    /**
     * This string field and the toUltimamodificauser relationship are separate slots; setting one
     * leaves the other unchanged in this class.
     */
    public void setUltimamodificauser(String ultimamodificauser) {
        beforePropertyWrite("ultimamodificauser", this.ultimamodificauser, ultimamodificauser);
        this.ultimamodificauser = ultimamodificauser;
    }

    public String getUltimamodificauser() {
        beforePropertyRead("ultimamodificauser");
        return this.ultimamodificauser;
    }

    /**
     * The true flag asks Cayenne to also set the reverse relationship on obj, so both sides agree
     * inside the context without a second call.
     */
    public void addToCedolinoElementoArray(CedolinoElemento obj) {
        addToManyTarget("cedolinoElementoArray", obj, true);
    }

    /**
     * With true, the reverse side on obj is cleared as well, so the element no longer points back
     * at this object.
     */
    public void removeFromCedolinoElementoArray(CedolinoElemento obj) {
        removeToManyTarget("cedolinoElementoArray", obj, true);
    }

    /**
     * readProperty fires the read hook and resolves a fault into the actual list. The cast is
     * unchecked because readProperty returns Object, so element types are not verified here.
     */
    @SuppressWarnings("unchecked")
    public List<CedolinoElemento> getCedolinoElementoArray() {
        return (List<CedolinoElemento>)readProperty("cedolinoElementoArray");
    }

    /**
     * Same pattern as the element list: the reverse relationship on obj is updated too.
     */
    public void addToCedolinoNumerazioneArray(CedolinoNumerazione obj) {
        addToManyTarget("cedolinoNumerazioneArray", obj, true);
    }

    public void removeFromCedolinoNumerazioneArray(CedolinoNumerazione obj) {
        removeToManyTarget("cedolinoNumerazioneArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<CedolinoNumerazione> getCedolinoNumerazioneArray() {
        return (List<CedolinoNumerazione>)readProperty("cedolinoNumerazioneArray");
    }

    /**
     * Adds to the list exposed under the name livellovoceCedolinoArray, again updating the reverse
     * side of obj.
     */
    public void addToLivellovoceCedolinoArray(ContrattodettagliovoceCedolino obj) {
        addToManyTarget("livellovoceCedolinoArray", obj, true);
    }

    public void removeFromLivellovoceCedolinoArray(ContrattodettagliovoceCedolino obj) {
        removeToManyTarget("livellovoceCedolinoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<ContrattodettagliovoceCedolino> getLivellovoceCedolinoArray() {
        return (List<ContrattodettagliovoceCedolino>)readProperty("livellovoceCedolinoArray");
    }

    /**
     * The true flag also maintains the reverse relationship; passing null detaches the current
     * target.
     */
    public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
        setToOneTarget("toContrattodettaglio", toContrattodettaglio, true);
    }

    /**
     * Resolves a fault if needed before casting. It yields null when no related object is set.
     */
    public Contrattodettaglio getToContrattodettaglio() {
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    }

    /**
     * Same contract as the other to-one setters: both sides are updated, and null detaches.
     */
    public void setToDocumento(Documento toDocumento) {
        setToOneTarget("toDocumento", toDocumento, true);
    }

    public Documento getToDocumento() {
        return (Documento)readProperty("toDocumento");
    }

    /**
     * Links to the related Posizionelavoratore and keeps its reverse side in step. It does not
     * write the idposizione field.
     */
    public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
        setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
    }

    public Posizionelavoratore getToPosizionelavoratore() {
        return (Posizionelavoratore)readProperty("toPosizionelavoratore");
    }

    /**
     * Links to the related Tipofoglio and updates the reverse side. It does not write the
     * idtipofoglio field.
     */
    public void setToTipofoglio(Tipofoglio toTipofoglio) {
        setToOneTarget("toTipofoglio", toTipofoglio, true);
    }

    public Tipofoglio getToTipofoglio() {
        return (Tipofoglio)readProperty("toTipofoglio");
    }

    /**
     * Sets the relationship to Utente only; the ultimamodificauser string field stays as it was.
     */
    public void setToUltimamodificauser(Utente toUltimamodificauser) {
        setToOneTarget("toUltimamodificauser", toUltimamodificauser, true);
    }

    public Utente getToUltimamodificauser() {
        return (Utente)readProperty("toUltimamodificauser");
    }

    /**
     * Reads a raw field by name with no read hook and no fault resolution. A null name throws
     * IllegalArgumentException, and any name not listed, such as "foo", is passed to the
     * BaseDataObject implementation.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "arrotondamento":
                return this.arrotondamento;
            case "arrotondamentoprec":
                return this.arrotondamentoprec;
            case "giornieffettivi":
                return this.giornieffettivi;
            case "giorniinps":
                return this.giorniinps;
            case "giorniordinari":
                return this.giorniordinari;
            case "giorniretribuiti":
                return this.giorniretribuiti;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idinail":
                return this.idinail;
            case "idposizione":
                return this.idposizione;
            case "idtipofoglio":
                return this.idtipofoglio;
            case "idtiporetribuzione":
                return this.idtiporetribuzione;
            case "mintabellare":
                return this.mintabellare;
            case "note":
                return this.note;
            case "numerazione":
                return this.numerazione;
            case "oreeffettive":
                return this.oreeffettive;
            case "oreordinarie":
                return this.oreordinarie;
            case "oreretribuite":
                return this.oreretribuite;
            case "retribglobaledifatto":
                return this.retribglobaledifatto;
            case "settimaneinps":
                return this.settimaneinps;
            case "totaleretriblorda":
                return this.totaleretriblorda;
            case "totaleretribnetta":
                return this.totaleretribnetta;
            case "ultimaelaborazione":
                return this.ultimaelaborazione;
            case "ultimamodifica":
                return this.ultimamodifica;
            case "ultimamodificauser":
                return this.ultimamodificauser;
            // Relationship cases return the slot as stored, which may be an unresolved fault
            // rather than a List or entity; callers wanting resolved objects must use the getters.
            case "cedolinoElementoArray":
                return this.cedolinoElementoArray;
            case "cedolinoNumerazioneArray":
                return this.cedolinoNumerazioneArray;
            case "livellovoceCedolinoArray":
                return this.livellovoceCedolinoArray;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
            case "toDocumento":
                return this.toDocumento;
            case "toPosizionelavoratore":
                return this.toPosizionelavoratore;
            case "toTipofoglio":
                return this.toTipofoglio;
            case "toUltimamodificauser":
                return this.toUltimamodificauser;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns by name without calling beforePropertyWrite, so a value written here is not reported
     * to the context as a change. A null name throws IllegalArgumentException.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            // Each attribute case casts val, so a wrong type throws ClassCastException. For
            // example, writing Integer.valueOf(3) under "idtipofoglio" fails because that field is
            // Short, while null passes every cast.
            case "arrotondamento":
                this.arrotondamento = (BigDecimal)val;
                break;
            case "arrotondamentoprec":
                this.arrotondamentoprec = (BigDecimal)val;
                break;
            case "giornieffettivi":
                this.giornieffettivi = (BigDecimal)val;
                break;
            case "giorniinps":
                this.giorniinps = (BigDecimal)val;
                break;
            case "giorniordinari":
                this.giorniordinari = (BigDecimal)val;
                break;
            case "giorniretribuiti":
                this.giorniretribuiti = (BigDecimal)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idinail":
                this.idinail = (Integer)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtipofoglio":
                this.idtipofoglio = (Short)val;
                break;
            case "idtiporetribuzione":
                this.idtiporetribuzione = (Short)val;
                break;
            case "mintabellare":
                this.mintabellare = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "numerazione":
                this.numerazione = (Integer)val;
                break;
            case "oreeffettive":
                this.oreeffettive = (BigDecimal)val;
                break;
            case "oreordinarie":
                this.oreordinarie = (BigDecimal)val;
                break;
            case "oreretribuite":
                this.oreretribuite = (BigDecimal)val;
                break;
            case "retribglobaledifatto":
                this.retribglobaledifatto = (BigDecimal)val;
                break;
            case "settimaneinps":
                this.settimaneinps = (BigDecimal)val;
                break;
            case "totaleretriblorda":
                this.totaleretriblorda = (BigDecimal)val;
                break;
            case "totaleretribnetta":
                this.totaleretribnetta = (BigDecimal)val;
                break;
            case "ultimaelaborazione":
                this.ultimaelaborazione = (Timestamp)val;
                break;
            case "ultimamodifica":
                this.ultimamodifica = (Timestamp)val;
                break;
            case "ultimamodificauser":
                this.ultimamodificauser = (String)val;
                break;
            // Relationship cases take any Object without a cast, since the slot may legitimately
            // hold either a fault or a resolved value.
            case "cedolinoElementoArray":
                this.cedolinoElementoArray = val;
                break;
            case "cedolinoNumerazioneArray":
                this.cedolinoNumerazioneArray = val;
                break;
            case "livellovoceCedolinoArray":
                this.livellovoceCedolinoArray = val;
                break;
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
                break;
            case "toDocumento":
                this.toDocumento = val;
                break;
            case "toPosizionelavoratore":
                this.toPosizionelavoratore = val;
                break;
            case "toTipofoglio":
                this.toTipofoglio = val;
                break;
            case "toUltimamodificauser":
                this.toUltimamodificauser = val;
                break;
            // Names not handled here go to the base class, so a misspelt attribute name is not
            // rejected by this switch.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization calls this private hook for this class's share of the object; it hands
     * over to the BaseDataObject routine instead of default field serialization.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject: restoring goes through the BaseDataObject routine, which must
     * match what writeSerialized produced.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base state first, then 32 values in a fixed order: 24 attributes, 3 to-many slots
     * and 5 to-one slots. readState must read exactly this sequence, so any field added here must
     * be added at the same position there.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.arrotondamento);
        out.writeObject(this.arrotondamentoprec);
        out.writeObject(this.giornieffettivi);
        out.writeObject(this.giorniinps);
        out.writeObject(this.giorniordinari);
        out.writeObject(this.giorniretribuiti);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idinail);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipofoglio);
        out.writeObject(this.idtiporetribuzione);
        out.writeObject(this.mintabellare);
        out.writeObject(this.note);
        out.writeObject(this.numerazione);
        out.writeObject(this.oreeffettive);
        out.writeObject(this.oreordinarie);
        out.writeObject(this.oreretribuite);
        out.writeObject(this.retribglobaledifatto);
        out.writeObject(this.settimaneinps);
        out.writeObject(this.totaleretriblorda);
        out.writeObject(this.totaleretribnetta);
        out.writeObject(this.ultimaelaborazione);
        out.writeObject(this.ultimamodifica);
        out.writeObject(this.ultimamodificauser);
        // Relationship slots are written as they stand, so whatever they hold (lists, related
        // entities or faults) is serialized along with this object. Anything in them that is not
        // Serializable makes writeObject throw NotSerializableException.
        out.writeObject(this.cedolinoElementoArray);
        out.writeObject(this.cedolinoNumerazioneArray);
        out.writeObject(this.livellovoceCedolinoArray);
        out.writeObject(this.toContrattodettaglio);
        out.writeObject(this.toDocumento);
        out.writeObject(this.toPosizionelavoratore);
        out.writeObject(this.toTipofoglio);
        out.writeObject(this.toUltimamodificauser);
    }

    /**
     * Reads the base state, then the 32 values in the same order writeState wrote them. If
     * writeState gained a BigDecimal after note but this method did not, the cast for numerazione
     * would receive that BigDecimal and throw ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // The casts catch only type mismatches. Swapping two same-typed entries, such as
        // giorniinps and giorniordinari (both BigDecimal), in one method but not the other would
        // load the values crosswise without any error.
        this.arrotondamento = (BigDecimal)in.readObject();
        this.arrotondamentoprec = (BigDecimal)in.readObject();
        this.giornieffettivi = (BigDecimal)in.readObject();
        this.giorniinps = (BigDecimal)in.readObject();
        this.giorniordinari = (BigDecimal)in.readObject();
        this.giorniretribuiti = (BigDecimal)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idinail = (Integer)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtipofoglio = (Short)in.readObject();
        this.idtiporetribuzione = (Short)in.readObject();
        this.mintabellare = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.numerazione = (Integer)in.readObject();
        this.oreeffettive = (BigDecimal)in.readObject();
        this.oreordinarie = (BigDecimal)in.readObject();
        this.oreretribuite = (BigDecimal)in.readObject();
        this.retribglobaledifatto = (BigDecimal)in.readObject();
        this.settimaneinps = (BigDecimal)in.readObject();
        this.totaleretriblorda = (BigDecimal)in.readObject();
        this.totaleretribnetta = (BigDecimal)in.readObject();
        this.ultimaelaborazione = (Timestamp)in.readObject();
        this.ultimamodifica = (Timestamp)in.readObject();
        this.ultimamodificauser = (String)in.readObject();
        // Relationship slots are restored untyped, matching the Object fields, so a fault or a
        // resolved value comes back as whatever was written.
        this.cedolinoElementoArray = in.readObject();
        this.cedolinoNumerazioneArray = in.readObject();
        this.livellovoceCedolinoArray = in.readObject();
        this.toContrattodettaglio = in.readObject();
        this.toDocumento = in.readObject();
        this.toPosizionelavoratore = in.readObject();
        this.toTipofoglio = in.readObject();
        this.toUltimamodificauser = in.readObject();
    }

}
