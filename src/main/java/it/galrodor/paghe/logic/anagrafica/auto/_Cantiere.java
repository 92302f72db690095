/*
 * Maps a persisted Cantiere entity onto Apache Cayenne. It provides typed property constants for
 * building queries, one field per attribute or relationship, and accessors that route every read
 * and write through the framework. Attribute getters and setters call beforePropertyRead or
 * beforePropertyWrite before touching the field, so the object context can load a hollow object
 * and record changes for commit. Relationship accessors use readProperty, addToManyTarget,
 * removeToManyTarget and setToOneTarget, which resolve faults and keep the reverse side in step.
 * readPropertyDirectly and writePropertyDirectly give the framework raw field access by name, and
 * writeState and readState carry the same fields through Java serialization in one fixed order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.CantiereCncelav;
import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.CnceSituazionecantiere;
import it.galrodor.paghe.logic.anagrafica.CnceSubappalto;
import it.galrodor.paghe.logic.anagrafica.CnceTipoattivita;
import it.galrodor.paghe.logic.anagrafica.CnceTipocommittente;
import it.galrodor.paghe.logic.anagrafica.CnceTipolavoro;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;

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
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Declared abstract, so instances come only from a concrete subclass; it extends BaseDataObject,
 * whose persistence state and property hooks every accessor below relies on.
 */
public abstract class _Cantiere extends BaseDataObject {

    /**
     * Stays at 1 so the class check on deserialization passes whatever members change;
     * compatibility of the stream then rests on writeState and readState keeping the same field
     * order.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Two column names labelled as primary-key columns, IDCANTIERE and IDIMPRESA; the same values
     * are also exposed as the ordinary attributes idcantiere and idimpresa below.
     */
    public static final String IDCANTIERE_PK_COLUMN = "IDCANTIERE";
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    /**
     * Typed property descriptors for building Cayenne expressions and orderings, such as
     * APPALTOCIP.eq(value) in an ObjectSelect where clause. Each string must equal the key used by
     * the matching accessor and by the switch cases in readPropertyDirectly and
     * writePropertyDirectly, or lookups by name miss the field.
     */
    public static final StringProperty<String> APPALTOCIP = PropertyFactory.createString("appaltocip", String.class);
    public static final DateProperty<Date> APPALTODATA = PropertyFactory.createDate("appaltodata", Date.class);
    public static final StringProperty<String> APPALTOPROTOCOLLO = PropertyFactory.createString("appaltoprotocollo", String.class);
    public static final StringProperty<String> CODCE = PropertyFactory.createString("codce", String.class);
    public static final StringProperty<String> CODMUT = PropertyFactory.createString("codmut", String.class);
    public static final DateProperty<Date> DATASITUAZIONE = PropertyFactory.createDate("datasituazione", Date.class);
    public static final StringProperty<String> DENOMINAZIONE = PropertyFactory.createString("denominazione", String.class);
    /**
     * Numeric descriptors carry their Java type: Integer here and Short for FINEMESE. That type
     * must match the cast applied to the same name in writePropertyDirectly and readState.
     */
    public static final NumericProperty<Integer> FINEANNO = PropertyFactory.createNumeric("fineanno", Integer.class);
    public static final NumericProperty<Short> FINEMESE = PropertyFactory.createNumeric("finemese", Short.class);
    public static final NumericProperty<Integer> IDAPPALTATORE = PropertyFactory.createNumeric("idappaltatore", Integer.class);
    public static final NumericProperty<Short> IDCANTIERE = PropertyFactory.createNumeric("idcantiere", Short.class);
    public static final StringProperty<String> IDCASSAEDILE = PropertyFactory.createString("idcassaedile", String.class);
    public static final NumericProperty<Integer> IDCOMMITTENTE = PropertyFactory.createNumeric("idcommittente", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Integer> IDINDIRIZZO = PropertyFactory.createNumeric("idindirizzo", Integer.class);
    public static final NumericProperty<Short> IDSITUAZIONE = PropertyFactory.createNumeric("idsituazione", Short.class);
    public static final NumericProperty<Short> IDTIPOATTIVITA = PropertyFactory.createNumeric("idtipoattivita", Short.class);
    public static final NumericProperty<Short> IDTIPOCOMMITTENTE = PropertyFactory.createNumeric("idtipocommittente", Short.class);
    public static final NumericProperty<Short> IDTIPOLAVORO = PropertyFactory.createNumeric("idtipolavoro", Short.class);
    public static final NumericProperty<Integer> INIZIOANNO = PropertyFactory.createNumeric("inizioanno", Integer.class);
    public static final NumericProperty<Short> INIZIOMESE = PropertyFactory.createNumeric("iniziomese", Short.class);
    public static final NumericProperty<Short> INTERINALI = PropertyFactory.createNumeric("interinali", Short.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final StringProperty<String> NPCODICE = PropertyFactory.createString("npcodice", String.class);
    public static final DateProperty<Date> NPDATA = PropertyFactory.createDate("npdata", Date.class);
    public static final DateProperty<Date> OPERADATAFINE = PropertyFactory.createDate("operadatafine", Date.class);
    public static final NumericProperty<BigDecimal> OPERAIMPORTO = PropertyFactory.createNumeric("operaimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> OPERAVALORE = PropertyFactory.createNumeric("operavalore", BigDecimal.class);
    public static final NumericProperty<Short> PREVALENTE = PropertyFactory.createNumeric("prevalente", Short.class);
    public static final NumericProperty<BigDecimal> RETRIBIMPONIBILECE = PropertyFactory.createNumeric("retribimponibilece", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBIMPONIBILEINPS = PropertyFactory.createNumeric("retribimponibileinps", BigDecimal.class);
    public static final NumericProperty<Short> TRASFERTISTI = PropertyFactory.createNumeric("trasfertisti", Short.class);
    /**
     * List descriptors name the to-many relationships read through getCantiereCnceLavArray and
     * getCnceSubappaltoArray; they can also be used in expressions that match on related objects.
     */
    public static final ListProperty<CantiereCncelav> CANTIERE_CNCE_LAV_ARRAY = PropertyFactory.createList("cantiereCnceLavArray", CantiereCncelav.class);
    public static final ListProperty<CnceSubappalto> CNCE_SUBAPPALTO_ARRAY = PropertyFactory.createList("cnceSubappaltoArray", CnceSubappalto.class);
    /**
     * Entity descriptors name the to-one relationships; each string is the key passed to
     * setToOneTarget and readProperty in the matching accessor pair.
     */
    public static final EntityProperty<Cassaedile> TO_CASSA_EDILE = PropertyFactory.createEntity("toCassaEdile", Cassaedile.class);
    public static final EntityProperty<CnceSituazionecantiere> TO_CNCE_SITUAZIONE = PropertyFactory.createEntity("toCnceSituazione", CnceSituazionecantiere.class);
    public static final EntityProperty<CnceTipoattivita> TO_CNCE_TIPOATTIVITA = PropertyFactory.createEntity("toCnceTipoattivita", CnceTipoattivita.class);
    /**
     * The constant and its relationship key are both spelled toCnceTipocommitente, while the
     * target class is CnceTipocommittente. Any lookup by name has to use this exact key.
     */
    public static final EntityProperty<CnceTipocommittente> TO_CNCE_TIPOCOMMITENTE = PropertyFactory.createEntity("toCnceTipocommitente", CnceTipocommittente.class);
    public static final EntityProperty<CnceTipolavoro> TO_CNCE_TIPOLAVORO = PropertyFactory.createEntity("toCnceTipolavoro", CnceTipolavoro.class);
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);
    public static final EntityProperty<Indirizzo> TO_INDIRIZZO = PropertyFactory.createEntity("toIndirizzo", Indirizzo.class);

    /**
     * Attribute values, read and written only through the accessors below or the direct-access
     * methods. Boxed types let any of them be null, for instance while the object is still hollow.
     */
    protected String appaltocip;
    protected Date appaltodata;
    protected String appaltoprotocollo;
    protected String codce;
    protected String codmut;
    protected Date datasituazione;
    protected String denominazione;
    protected Integer fineanno;
    protected Short finemese;
    protected Integer idappaltatore;
    protected Short idcantiere;
    protected String idcassaedile;
    protected Integer idcommittente;
    protected Integer idimpresa;
    protected Integer idindirizzo;
    protected Short idsituazione;
    protected Short idtipoattivita;
    protected Short idtipocommittente;
    protected Short idtipolavoro;
    protected Integer inizioanno;
    protected Short iniziomese;
    protected Short interinali;
    protected String note;
    protected String npcodice;
    protected Date npdata;
    protected Date operadatafine;
    protected BigDecimal operaimporto;
    protected BigDecimal operavalore;
    protected Short prevalente;
    protected BigDecimal retribimponibilece;
    protected BigDecimal retribimponibileinps;
    protected Short trasfertisti;

    /**
     * Relationship slots are typed as Object because Cayenne may store a fault placeholder here
     * until the relationship is first read. The public getters cast the value returned by
     * readProperty, never these fields directly.
     */
    protected Object cantiereCnceLavArray;
    protected Object cnceSubappaltoArray;
    protected Object toCassaEdile;
    protected Object toCnceSituazione;
    protected Object toCnceTipoattivita;
    protected Object toCnceTipocommitente;
    protected Object toCnceTipolavoro;
    protected Object toImpresa;
    protected Object toIndirizzo;

    /**
     * Pattern shared by every attribute setter: beforePropertyWrite receives the old field value
     * and the new one before the assignment. This lets the object context load a hollow object and
     * register the change for the next commit. Assigning first would pass the new value as the old
     * one, and the difference would be lost.
     */
    public void setAppaltocip(String appaltocip) {
        beforePropertyWrite("appaltocip", this.appaltocip, appaltocip);
        this.appaltocip = appaltocip;
    }

    /**
     * Pattern shared by every attribute getter: beforePropertyRead lets the object context fetch a
     * hollow object's stored values first, so the field is not returned as an unloaded null.
     */
    public String getAppaltocip() {
        beforePropertyRead("appaltocip");
        return this.appaltocip;
    }

    /**
     * The Date is kept by reference, so mutating it in place later does not pass through
     * beforePropertyWrite.
     */
    public void setAppaltodata(Date appaltodata) {
        beforePropertyWrite("appaltodata", this.appaltodata, appaltodata);
        this.appaltodata = appaltodata;
    }

    public Date getAppaltodata() {
        beforePropertyRead("appaltodata");
        return this.appaltodata;
    }

    public void setAppaltoprotocollo(String appaltoprotocollo) {
        beforePropertyWrite("appaltoprotocollo", this.appaltoprotocollo, appaltoprotocollo);
        this.appaltoprotocollo = appaltoprotocollo;
    }

    public String getAppaltoprotocollo() {
        beforePropertyRead("appaltoprotocollo");
        return this.appaltoprotocollo;
    }

    public void setCodce(String codce) {
        beforePropertyWrite("codce", this.codce, codce);
        this.codce = codce;
    }

    public String getCodce() {
        beforePropertyRead("codce");
        return this.codce;
    }

    public void setCodmut(String codmut) {
        beforePropertyWrite("codmut", this.codmut, codmut);
        this.codmut = codmut;
    }

    public String getCodmut() {
        beforePropertyRead("codmut");
        return this.codmut;
    }

    public void setDatasituazione(Date datasituazione) {
        beforePropertyWrite("datasituazione", this.datasituazione, datasituazione);
        this.datasituazione = datasituazione;
    }

    public Date getDatasituazione() {
        beforePropertyRead("datasituazione");
        return this.datasituazione;
    }

    public void setDenominazione(String denominazione) {
        beforePropertyWrite("denominazione", this.denominazione, denominazione);
        this.denominazione = denominazione;
    }

    public String getDenominazione() {
        beforePropertyRead("denominazione");
        return this.denominazione;
    }

    public void setFineanno(Integer fineanno) {
        beforePropertyWrite("fineanno", this.fineanno, fineanno);
        this.fineanno = fineanno;
    }

    public Integer getFineanno() {
        beforePropertyRead("fineanno");
        return this.fineanno;
    }

    /**
     * Takes a Short, so a call such as setFinemese(12) does not compile; pass (short) 12 or
     * Short.valueOf((short) 12) instead.
     */
    public void setFinemese(Short finemese) {
        beforePropertyWrite("finemese", this.finemese, finemese);
        this.finemese = finemese;
    }

    public Short getFinemese() {
        beforePropertyRead("finemese");
        return this.finemese;
    }

    public void setIdappaltatore(Integer idappaltatore) {
        beforePropertyWrite("idappaltatore", this.idappaltatore, idappaltatore);
        this.idappaltatore = idappaltatore;
    }

    public Integer getIdappaltatore() {
        beforePropertyRead("idappaltatore");
        return this.idappaltatore;
    }

    /**
     * Holds one of the two values named by the primary-key column constants, and goes through the
     * same change tracking as every other attribute.
     */
    public void setIdcantiere(Short idcantiere) {
        beforePropertyWrite("idcantiere", this.idcantiere, idcantiere);
        this.idcantiere = idcantiere;
    }

    public Short getIdcantiere() {
        beforePropertyRead("idcantiere");
        return this.idcantiere;
    }

    public void setIdcassaedile(String idcassaedile) {
        beforePropertyWrite("idcassaedile", this.idcassaedile, idcassaedile);
        this.idcassaedile = idcassaedile;
    }

    public String getIdcassaedile() {
        beforePropertyRead("idcassaedile");
        return this.idcassaedile;
    }

    public void setIdcommittente(Integer idcommittente) {
        beforePropertyWrite("idcommittente", this.idcommittente, idcommittente);
        this.idcommittente = idcommittente;
    }

    public Integer getIdcommittente() {
        beforePropertyRead("idcommittente");
        return this.idcommittente;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdindirizzo(Integer idindirizzo) {
        beforePropertyWrite("idindirizzo", this.idindirizzo, idindirizzo);
        this.idindirizzo = idindirizzo;
    }

    public Integer getIdindirizzo() {
        beforePropertyRead("idindirizzo");
        return this.idindirizzo;
    }

    public void setIdsituazione(Short idsituazione) {
        beforePropertyWrite("idsituazione", this.idsituazione, idsituazione);
        this.idsituazione = idsituazione;
    }

    public Short getIdsituazione() {
        beforePropertyRead("idsituazione");
        return this.idsituazione;
    }

    public void setIdtipoattivita(Short idtipoattivita) {
        beforePropertyWrite("idtipoattivita", this.idtipoattivita, idtipoattivita);
        this.idtipoattivita = idtipoattivita;
    }

    public Short getIdtipoattivita() {
        beforePropertyRead("idtipoattivita");
        return this.idtipoattivita;
    }

    public void setIdtipocommittente(Short idtipocommittente) {
        beforePropertyWrite("idtipocommittente", this.idtipocommittente, idtipocommittente);
        this.idtipocommittente = idtipocommittente;
    }

    public Short getIdtipocommittente() {
        beforePropertyRead("idtipocommittente");
        return this.idtipocommittente;
    }

    public void setIdtipolavoro(Short idtipolavoro) {
        beforePropertyWrite("idtipolavoro", this.idtipolavoro, idtipolavoro);
        this.idtipolavoro = idtipolavoro;
    }

    public Short getIdtipolavoro() {
        beforePropertyRead("idtipolavoro");
        return this.idtipolavoro;
    }

    public void setInizioanno(Integer inizioanno) {
        beforePropertyWrite("inizioanno", this.inizioanno, inizioanno);
        this.inizioanno = inizioanno;
    }

    public Integer getInizioanno() {
        beforePropertyRead("inizioanno");
        return this.inizioanno;
    }

    public void setIniziomese(Short iniziomese) {
        beforePropertyWrite("iniziomese", this.iniziomese, iniziomese);
        this.iniziomese = iniziomese;
    }

    public Short getIniziomese() {
        beforePropertyRead("iniziomese");
        return this.iniziomese;
    }

    public void setInterinali(Short interinali) {
        beforePropertyWrite("interinali", this.interinali, interinali);
        this.interinali = interinali;
    }

    public Short getInterinali() {
        beforePropertyRead("interinali");
        return this.interinali;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setNpcodice(String npcodice) {
        beforePropertyWrite("npcodice", this.npcodice, npcodice);
        this.npcodice = npcodice;
    }

    public String getNpcodice() {
        beforePropertyRead("npcodice");
        return this.npcodice;
    }

    public void setNpdata(Date npdata) {
        beforePropertyWrite("npdata", this.npdata, npdata);
        this.npdata = npdata;
    }

    public Date getNpdata() {
        beforePropertyRead("npdata");
        return this.npdata;
    }

    public void setOperadatafine(Date operadatafine) {
        beforePropertyWrite("operadatafine", this.operadatafine, operadatafine);
        this.operadatafine = operadatafine;
    }

    public Date getOperadatafine() {
        beforePropertyRead("operadatafine");
        return this.operadatafine;
    }

    /**
     * The BigDecimal is stored as given, with no scale or rounding applied here, so 10.5 and 10.50
     * stay values with different scales.
     */
    public void setOperaimporto(BigDecimal operaimporto) {
        beforePropertyWrite("operaimporto", this.operaimporto, operaimporto);
        this.operaimporto = operaimporto;
    }

    public BigDecimal getOperaimporto() {
        beforePropertyRead("operaimporto");
        return this.operaimporto;
    }

    public void setOperavalore(BigDecimal operavalore) {
        beforePropertyWrite("operavalore", this.operavalore, operavalore);
        this.operavalore = operavalore;
    }

    public BigDecimal getOperavalore() {
        beforePropertyRead("operavalore");
        return this.operavalore;
    }

    public void setPrevalente(Short prevalente) {
        beforePropertyWrite("prevalente", this.prevalente, prevalente);
        this.prevalente = prevalente;
    }

    public Short getPrevalente() {
        beforePropertyRead("prevalente");
        return this.prevalente;
    }

    public void setRetribimponibilece(BigDecimal retribimponibilece) {
        beforePropertyWrite("retribimponibilece", this.retribimponibilece, retribimponibilece);
        this.retribimponibilece = retribimponibilece;
    }

    public BigDecimal getRetribimponibilece() {
        beforePropertyRead("retribimponibilece");
        return this.retribimponibilece;
    }

    public void setRetribimponibileinps(BigDecimal retribimponibileinps) {
        beforePropertyWrite("retribimponibileinps", this.retribimponibileinps, retribimponibileinps);
        this.retribimponibileinps = retribimponibileinps;
    }

    public BigDecimal getRetribimponibileinps() {
        beforePropertyRead("retribimponibileinps");
        return this.retribimponibileinps;
    }

    public void setTrasfertisti(Short trasfertisti) {
        beforePropertyWrite("trasfertisti", this.trasfertisti, trasfertisti);
        this.trasfertisti = trasfertisti;
    }

    public Short getTrasfertisti() {
        beforePropertyRead("trasfertisti");
        return this.trasfertisti;
    }

    /**
     * Adds obj to the to-many list under the key cantiereCnceLavArray. The true flag asks Cayenne
     * to set the reverse relationship on obj as well, so both sides agree without a second call.
     */
    public void addToCantiereCnceLavArray(CantiereCncelav obj) {
        addToManyTarget("cantiereCnceLavArray", obj, true);
    }

    /**
     * Removes obj from the list and, through the same true flag, clears the reverse relationship
     * on obj.
     */
    public void removeFromCantiereCnceLavArray(CantiereCncelav obj) {
        removeToManyTarget("cantiereCnceLavArray", obj, true);
    }

    /**
     * readProperty resolves the relationship fault on first access, fetching the related objects,
     * and returns the list. The cast is unchecked because readProperty returns Object.
     */
    @SuppressWarnings("unchecked")
    public List<CantiereCncelav> getCantiereCnceLavArray() {
        return (List<CantiereCncelav>) readProperty("cantiereCnceLavArray");
    }

    public void addToCnceSubappaltoArray(CnceSubappalto obj) {
        addToManyTarget("cnceSubappaltoArray", obj, true);
    }

    public void removeFromCnceSubappaltoArray(CnceSubappalto obj) {
        removeToManyTarget("cnceSubappaltoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<CnceSubappalto> getCnceSubappaltoArray() {
        return (List<CnceSubappalto>) readProperty("cnceSubappaltoArray");
    }

    /**
     * Replaces the to-one target; null unlinks it. The true flag updates the reverse side on both
     * the previous and the new target.
     */
    public void setToCassaEdile(Cassaedile toCassaEdile) {
        setToOneTarget("toCassaEdile", toCassaEdile, true);
    }

    /**
     * Casts the value readProperty returns after resolving any fault; the result is null when no
     * Cassaedile is linked.
     */
    public Cassaedile getToCassaEdile() {
        return (Cassaedile) readProperty("toCassaEdile");
    }

    /**
     * Follows the same pattern as setToCassaEdile: passing null unlinks the current
     * CnceSituazionecantiere and, through the true flag, its reverse side.
     */
    public void setToCnceSituazione(CnceSituazionecantiere toCnceSituazione) {
        setToOneTarget("toCnceSituazione", toCnceSituazione, true);
    }

    public CnceSituazionecantiere getToCnceSituazione() {
        return (CnceSituazionecantiere) readProperty("toCnceSituazione");
    }

    public void setToCnceTipoattivita(CnceTipoattivita toCnceTipoattivita) {
        setToOneTarget("toCnceTipoattivita", toCnceTipoattivita, true);
    }

    public CnceTipoattivita getToCnceTipoattivita() {
        return (CnceTipoattivita) readProperty("toCnceTipoattivita");
    }

    public void setToCnceTipocommitente(CnceTipocommittente toCnceTipocommitente) {
        setToOneTarget("toCnceTipocommitente", toCnceTipocommitente, true);
    }

    public CnceTipocommittente getToCnceTipocommitente() {
        return (CnceTipocommittente) readProperty("toCnceTipocommitente");
    }

    public void setToCnceTipolavoro(CnceTipolavoro toCnceTipolavoro) {
        setToOneTarget("toCnceTipolavoro", toCnceTipolavoro, true);
    }

    public CnceTipolavoro getToCnceTipolavoro() {
        return (CnceTipolavoro) readProperty("toCnceTipolavoro");
    }

    public void setToImpresa(Impresa toImpresa) {
        setToOneTarget("toImpresa", toImpresa, true);
    }

    /**
     * Reads the toImpresa relationship the same way as the other to-one getters, under this method
     * name; setToImpresa is the matching writer.
     */
    public Impresa getToImpresa_2() {
        return (Impresa) readProperty("toImpresa");
    }

    public void setToIndirizzo(Indirizzo toIndirizzo) {
        setToOneTarget("toIndirizzo", toIndirizzo, true);
    }

    /**
     * Returns null when no Indirizzo is linked; its key, toIndirizzo, matches TO_INDIRIZZO.
     */
    public Indirizzo getToIndirizzo() {
        return (Indirizzo) readProperty("toIndirizzo");
    }


    /**
     * Raw field access by property name for the framework, without the fault resolution or change
     * tracking that the getters perform. Names not listed here go to the BaseDataObject
     * implementation.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front, because switching on a null String would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "appaltocip":
                return this.appaltocip;
            case "appaltodata":
                return this.appaltodata;
            case "appaltoprotocollo":
                return this.appaltoprotocollo;
            case "codce":
                return this.codce;
            case "codmut":
                return this.codmut;
            case "datasituazione":
                return this.datasituazione;
            case "denominazione":
                return this.denominazione;
            case "fineanno":
                return this.fineanno;
            case "finemese":
                return this.finemese;
            case "idappaltatore":
                return this.idappaltatore;
            case "idcantiere":
                return this.idcantiere;
            case "idcassaedile":
                return this.idcassaedile;
            case "idcommittente":
                return this.idcommittente;
            case "idimpresa":
                return this.idimpresa;
            case "idindirizzo":
                return this.idindirizzo;
            case "idsituazione":
                return this.idsituazione;
            case "idtipoattivita":
                return this.idtipoattivita;
            case "idtipocommittente":
                return this.idtipocommittente;
            case "idtipolavoro":
                return this.idtipolavoro;
            case "inizioanno":
                return this.inizioanno;
            case "iniziomese":
                return this.iniziomese;
            case "interinali":
                return this.interinali;
            case "note":
                return this.note;
            case "npcodice":
                return this.npcodice;
            case "npdata":
                return this.npdata;
            case "operadatafine":
                return this.operadatafine;
            case "operaimporto":
                return this.operaimporto;
            case "operavalore":
                return this.operavalore;
            case "prevalente":
                return this.prevalente;
            case "retribimponibilece":
                return this.retribimponibilece;
            case "retribimponibileinps":
                return this.retribimponibileinps;
            case "trasfertisti":
                return this.trasfertisti;
            // Relationship cases return whatever the slot holds, which can be a fault placeholder
            // rather than a list or an entity.
            case "cantiereCnceLavArray":
                return this.cantiereCnceLavArray;
            case "cnceSubappaltoArray":
                return this.cnceSubappaltoArray;
            case "toCassaEdile":
                return this.toCassaEdile;
            case "toCnceSituazione":
                return this.toCnceSituazione;
            case "toCnceTipoattivita":
                return this.toCnceTipoattivita;
            case "toCnceTipocommitente":
                return this.toCnceTipocommitente;
            case "toCnceTipolavoro":
                return this.toCnceTipolavoro;
            case "toImpresa":
                return this.toImpresa;
            case "toIndirizzo":
                return this.toIndirizzo;
            // For example, readPropertyDirectly("unknown") reaches this branch, and the superclass
            // decides the result.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Counterpart of readPropertyDirectly: it sets a field by name without calling
     * beforePropertyWrite, so the change is not registered with the object context.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Same guard as in readPropertyDirectly, needed for the same switch-on-null reason.
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        
        switch (propName) {
            case "appaltocip":
                this.appaltocip = (String)val;
                break;
            case "appaltodata":
                this.appaltodata = (Date)val;
                break;
            case "appaltoprotocollo":
                this.appaltoprotocollo = (String)val;
                break;
            case "codce":
                this.codce = (String)val;
                break;
            case "codmut":
                this.codmut = (String)val;
                break;
            case "datasituazione":
                this.datasituazione = (Date)val;
                break;
            case "denominazione":
                this.denominazione = (String)val;
                break;
            // Each attribute cast must match the field type exactly.
            // writePropertyDirectly("finemese", Integer.valueOf(3)) throws ClassCastException
            // because the field is Short, while a null val passes any cast and clears the field.
            case "fineanno":
                this.fineanno = (Integer)val;
                break;
            case "finemese":
                this.finemese = (Short)val;
                break;
            case "idappaltatore":
                this.idappaltatore = (Integer)val;
                break;
            case "idcantiere":
                this.idcantiere = (Short)val;
                break;
            case "idcassaedile":
                this.idcassaedile = (String)val;
                break;
            case "idcommittente":
                this.idcommittente = (Integer)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idindirizzo":
                this.idindirizzo = (Integer)val;
                break;
            case "idsituazione":
                this.idsituazione = (Short)val;
                break;
            case "idtipoattivita":
                this.idtipoattivita = (Short)val;
                break;
            case "idtipocommittente":
                this.idtipocommittente = (Short)val;
                break;
            case "idtipolavoro":
                this.idtipolavoro = (Short)val;
                break;
            case "inizioanno":
                this.inizioanno = (Integer)val;
                break;
            case "iniziomese":
                this.iniziomese = (Short)val;
                break;
            case "interinali":
                this.interinali = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "npcodice":
                this.npcodice = (String)val;
                break;
            case "npdata":
                this.npdata = (Date)val;
                break;
            case "operadatafine":
                this.operadatafine = (Date)val;
                break;
            case "operaimporto":
                this.operaimporto = (BigDecimal)val;
                break;
            case "operavalore":
                this.operavalore = (BigDecimal)val;
                break;
            case "prevalente":
                this.prevalente = (Short)val;
                break;
            case "retribimponibilece":
                this.retribimponibilece = (BigDecimal)val;
                break;
            case "retribimponibileinps":
                this.retribimponibileinps = (BigDecimal)val;
                break;
            case "trasfertisti":
                this.trasfertisti = (Short)val;
                break;
            // Relationship slots accept any object without a cast, so both faults and resolved
            // values can be stored.
            case "cantiereCnceLavArray":
                this.cantiereCnceLavArray = val;
                break;
            case "cnceSubappaltoArray":
                this.cnceSubappaltoArray = val;
                break;
            case "toCassaEdile":
                this.toCassaEdile = val;
                break;
            case "toCnceSituazione":
                this.toCnceSituazione = val;
                break;
            case "toCnceTipoattivita":
                this.toCnceTipoattivita = val;
                break;
            case "toCnceTipocommitente":
                this.toCnceTipocommitente = val;
                break;
            case "toCnceTipolavoro":
                this.toCnceTipolavoro = val;
                break;
            case "toImpresa":
                this.toImpresa = val;
                break;
            case "toIndirizzo":
                this.toIndirizzo = val;
                break;
            // Unknown names are passed to the superclass, which handles any property this class
            // does not declare.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization hook; it hands the work to writeSerialized, the base-class routine that
     * the writeState override below plugs into.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Deserialization hook mirroring writeObject; readSerialized in the base class restores its
     * own state and relies on the readState override below for this class's fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base state first, then every field in one fixed order. readState must read them
     * back in exactly this order with matching types. A field added, removed or moved here must
     * change there identically, or values land in the wrong fields or a cast fails.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass part goes first so readState can consume it before any field of this
        // class.
        super.writeState(out);
        out.writeObject(this.appaltocip);
        out.writeObject(this.appaltodata);
        out.writeObject(this.appaltoprotocollo);
        out.writeObject(this.codce);
        out.writeObject(this.codmut);
        out.writeObject(this.datasituazione);
        out.writeObject(this.denominazione);
        out.writeObject(this.fineanno);
        out.writeObject(this.finemese);
        out.writeObject(this.idappaltatore);
        out.writeObject(this.idcantiere);
        out.writeObject(this.idcassaedile);
        out.writeObject(this.idcommittente);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idindirizzo);
        out.writeObject(this.idsituazione);
        out.writeObject(this.idtipoattivita);
        out.writeObject(this.idtipocommittente);
        out.writeObject(this.idtipolavoro);
        out.writeObject(this.inizioanno);
        out.writeObject(this.iniziomese);
        out.writeObject(this.interinali);
        out.writeObject(this.note);
        out.writeObject(this.npcodice);
        out.writeObject(this.npdata);
        out.writeObject(this.operadatafine);
        out.writeObject(this.operaimporto);
        out.writeObject(this.operavalore);
        out.writeObject(this.prevalente);
        out.writeObject(this.retribimponibilece);
        out.writeObject(this.retribimponibileinps);
        out.writeObject(this.trasfertisti);
        // Relationship slots are written as they are, so whatever they hold, a fault placeholder
        // or related entities, must itself be serializable or writeObject throws
        // NotSerializableException.
        out.writeObject(this.cantiereCnceLavArray);
        out.writeObject(this.cnceSubappaltoArray);
        out.writeObject(this.toCassaEdile);
        out.writeObject(this.toCnceSituazione);
        out.writeObject(this.toCnceTipoattivita);
        out.writeObject(this.toCnceTipocommitente);
        out.writeObject(this.toCnceTipolavoro);
        out.writeObject(this.toImpresa);
        out.writeObject(this.toIndirizzo);
    }

    /**
     * Mirror of writeState: each readObject call consumes the next value in the stream, so this
     * sequence must stay aligned with writeState one for one. For example, swapping the fineanno
     * and finemese reads would make the Integer cast fail with ClassCastException when both values
     * are non-null.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The superclass state is read first because writeState wrote it first.
        super.readState(in);
        this.appaltocip = (String)in.readObject();
        this.appaltodata = (Date)in.readObject();
        this.appaltoprotocollo = (String)in.readObject();
        this.codce = (String)in.readObject();
        this.codmut = (String)in.readObject();
        this.datasituazione = (Date)in.readObject();
        this.denominazione = (String)in.readObject();
        this.fineanno = (Integer)in.readObject();
        this.finemese = (Short)in.readObject();
        this.idappaltatore = (Integer)in.readObject();
        this.idcantiere = (Short)in.readObject();
        this.idcassaedile = (String)in.readObject();
        this.idcommittente = (Integer)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idindirizzo = (Integer)in.readObject();
        this.idsituazione = (Short)in.readObject();
        this.idtipoattivita = (Short)in.readObject();
        this.idtipocommittente = (Short)in.readObject();
        this.idtipolavoro = (Short)in.readObject();
        this.inizioanno = (Integer)in.readObject();
        this.iniziomese = (Short)in.readObject();
        this.interinali = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.npcodice = (String)in.readObject();
        this.npdata = (Date)in.readObject();
        this.operadatafine = (Date)in.readObject();
        this.operaimporto = (BigDecimal)in.readObject();
        this.operavalore = (BigDecimal)in.readObject();
        this.prevalente = (Short)in.readObject();
        this.retribimponibilece = (BigDecimal)in.readObject();
        this.retribimponibileinps = (BigDecimal)in.readObject();
        this.trasfertisti = (Short)in.readObject();
        // Relationship slots are restored without a cast, matching how writeState stored them.
        this.cantiereCnceLavArray = in.readObject();
        this.cnceSubappaltoArray = in.readObject();
        this.toCassaEdile = in.readObject();
        this.toCnceSituazione = in.readObject();
        this.toCnceTipoattivita = in.readObject();
        this.toCnceTipocommitente = in.readObject();
        this.toCnceTipolavoro = in.readObject();
        this.toImpresa = in.readObject();
        this.toIndirizzo = in.readObject();
    }

}
