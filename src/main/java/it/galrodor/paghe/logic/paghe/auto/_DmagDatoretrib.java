/*
 * Holds one persistent record for Apache Cayenne: 27 attribute values and 9 to-one links, each
 * kept in its own field and exposed both as typed query properties and as getter/setter pairs. The
 * typed setters and getters go through the BaseDataObject hooks, so the owning ObjectContext can
 * load data on demand and track changes. readPropertyDirectly and writePropertyDirectly give the
 * framework raw field access by property name without those hooks. Java serialization is handed to
 * the base class, which reaches writeState and readState; these two must stream the same 36 fields
 * in the same order after the superclass state. Each property name string must match across the
 * constants, the accessors and both switch statements.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DmagArealav;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.DmagTipoagevolaz;
import it.galrodor.paghe.logic.paghe.DmagTipocategoria;
import it.galrodor.paghe.logic.paghe.DmagTipocontratto;
import it.galrodor.paghe.logic.paghe.DmagTipoparttimegor;
import it.galrodor.paghe.logic.paghe.DmagTiporetribuzione1;
import it.galrodor.paghe.logic.paghe.DmagTiporetribuzione2;
import it.galrodor.paghe.logic.paghe.DmagZt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so instances come only from concrete subclasses. All per-record state lives in the
 * protected fields below, which subclasses can reach directly, though touching them that way
 * bypasses the read and write hooks.
 */
public abstract class _DmagDatoretrib extends BaseDataObject {

    /**
     * Fixed serial version. Changing the field list or their order in writeState and readState
     * does not change this number, so a stream written before such a change still passes the
     * version check and then fails on a cast or fills the wrong fields.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Raw column names for the four columns these constants tag as primary-key parts, spelled in
     * upper case and kept separate from the lowercase property names used by the accessors and
     * switches.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";
    public static final String IDDMAGDATORETRIB_PK_COLUMN = "IDDMAGDATORETRIB";
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

    /**
     * Each constant pairs a property name with its Java type, so queries and orderings can be
     * built with type checks, for example DIMISSIONI.eq((short) 1) as a where-clause. The name
     * string must equal the one used in the setter hook, the getter hook and both switch cases, or
     * lookups by name fall through to the superclass and miss this field.
     */
    public static final NumericProperty<Short> DIMISSIONI = PropertyFactory.createNumeric("dimissioni", Short.class);
    public static final NumericProperty<Short> EMERSIONE = PropertyFactory.createNumeric("emersione", Short.class);
    /**
     * BigDecimal properties keep decimal values exactly, unlike the Short ones around them, so
     * comparisons such as GIORNILAVORATI.gt(...) take a BigDecimal argument.
     */
    public static final NumericProperty<java.math.BigDecimal> GIORNILAVORATI = PropertyFactory.createNumeric("giornilavorati", java.math.BigDecimal.class);
    public static final NumericProperty<Short> GIORNIPERSI = PropertyFactory.createNumeric("giornipersi", Short.class);
    public static final NumericProperty<Short> GIORNOFINE = PropertyFactory.createNumeric("giornofine", Short.class);
    public static final NumericProperty<Short> GIORNOINIZIO = PropertyFactory.createNumeric("giornoinizio", Short.class);
    public static final NumericProperty<Short> IDAREALAV = PropertyFactory.createNumeric("idarealav", Short.class);
    /**
     * String properties add text matching such as like, startsWith and contains on top of
     * equality, for the fields held as String.
     */
    public static final StringProperty<String> IDCOMUNEFONDO = PropertyFactory.createString("idcomunefondo", String.class);
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    public static final NumericProperty<Short> IDDMAGDATORETRIB = PropertyFactory.createNumeric("iddmagdatoretrib", Short.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final StringProperty<String> IDPARTTIMEGOR = PropertyFactory.createString("idparttimegor", String.class);
    public static final StringProperty<String> IDTIPOAGEVOLAZ = PropertyFactory.createString("idtipoagevolaz", String.class);
    public static final NumericProperty<Short> IDTIPOCATEGORIA = PropertyFactory.createNumeric("idtipocategoria", Short.class);
    public static final NumericProperty<Short> IDTIPOCONTRATTO = PropertyFactory.createNumeric("idtipocontratto", Short.class);
    public static final StringProperty<String> IDTIPORETRIBUZIONE1 = PropertyFactory.createString("idtiporetribuzione1", String.class);
    public static final NumericProperty<Short> IDTIPORETRIBUZIONE2 = PropertyFactory.createNumeric("idtiporetribuzione2", Short.class);
    public static final NumericProperty<Short> IDZT = PropertyFactory.createNumeric("idzt", Short.class);
    public static final StringProperty<String> LIVELLO = PropertyFactory.createString("livello", String.class);
    public static final NumericProperty<java.math.BigDecimal> OREPARTTIMEGOR = PropertyFactory.createNumeric("oreparttimegor", java.math.BigDecimal.class);
    public static final NumericProperty<java.math.BigDecimal> PERCRETRIB = PropertyFactory.createNumeric("percretrib", java.math.BigDecimal.class);
    public static final NumericProperty<java.math.BigDecimal> RETRIBTEORICAGIORNO = PropertyFactory.createNumeric("retribteoricagiorno", java.math.BigDecimal.class);
    public static final NumericProperty<java.math.BigDecimal> RETRIBTEORICAMESE = PropertyFactory.createNumeric("retribteoricamese", java.math.BigDecimal.class);
    public static final NumericProperty<java.math.BigDecimal> RETRIBTEORICAPERSA = PropertyFactory.createNumeric("retribteoricapersa", java.math.BigDecimal.class);
    public static final NumericProperty<java.math.BigDecimal> RETRIBUZIONE = PropertyFactory.createNumeric("retribuzione", java.math.BigDecimal.class);
    public static final NumericProperty<Short> RIALLINEAMENTO = PropertyFactory.createNumeric("riallineamento", Short.class);
    /**
     * Entity properties name the to-one relationships, so a query can follow a link and filter on
     * an attribute of the related object, for example TO_DMAG_ZT.dot(...).
     */
    public static final EntityProperty<DmagArealav> TO_DMAG_AREALAV = PropertyFactory.createEntity("toDmagArealav", DmagArealav.class);
    public static final EntityProperty<DmagLavoratore> TO_DMAG_LAVORATORE = PropertyFactory.createEntity("toDmagLavoratore", DmagLavoratore.class);
    public static final EntityProperty<DmagTipoagevolaz> TO_DMAG_TIPOAGEVOLAZ = PropertyFactory.createEntity("toDmagTipoagevolaz", DmagTipoagevolaz.class);
    public static final EntityProperty<DmagTipocategoria> TO_DMAG_TIPOCATEGORIA = PropertyFactory.createEntity("toDmagTipocategoria", DmagTipocategoria.class);
    public static final EntityProperty<DmagTipocontratto> TO_DMAG_TIPOCONTRATTO = PropertyFactory.createEntity("toDmagTipocontratto", DmagTipocontratto.class);
    public static final EntityProperty<DmagTipoparttimegor> TO_DMAG_TIPOPARTTIMEGOR = PropertyFactory.createEntity("toDmagTipoparttimegor", DmagTipoparttimegor.class);
    public static final EntityProperty<DmagTiporetribuzione1> TO_DMAG_TIPORETRIBUZIONE1 = PropertyFactory.createEntity("toDmagTiporetribuzione1", DmagTiporetribuzione1.class);
    public static final EntityProperty<DmagTiporetribuzione2> TO_DMAG_TIPORETRIBUZIONE2 = PropertyFactory.createEntity("toDmagTiporetribuzione2", DmagTiporetribuzione2.class);
    public static final EntityProperty<DmagZt> TO_DMAG_ZT = PropertyFactory.createEntity("toDmagZt", DmagZt.class);

    /**
     * Attribute fields hold the values last loaded or set. A field may be null both for a database
     * NULL and while the object is still hollow, which is why each getter runs beforePropertyRead
     * before returning the field.
     */
    protected Short dimissioni;
    protected Short emersione;
    protected java.math.BigDecimal giornilavorati;
    protected Short giornipersi;
    protected Short giornofine;
    protected Short giornoinizio;
    protected Short idarealav;
    protected String idcomunefondo;
    protected Integer iddichiarazione;
    /**
     * This key part is a Short while the other three key parts, iddichiarazione, idimpresa and
     * idlavoratore, are Integer, so its values are limited to the range -32768 to 32767.
     */
    protected Short iddmagdatoretrib;
    protected Integer idimpresa;
    protected Integer idlavoratore;
    protected String idparttimegor;
    protected String idtipoagevolaz;
    protected Short idtipocategoria;
    protected Short idtipocontratto;
    protected String idtiporetribuzione1;
    protected Short idtiporetribuzione2;
    protected Short idzt;
    protected String livello;
    protected java.math.BigDecimal oreparttimegor;
    protected java.math.BigDecimal percretrib;
    protected java.math.BigDecimal retribteoricagiorno;
    protected java.math.BigDecimal retribteoricamese;
    protected java.math.BigDecimal retribteoricapersa;
    protected java.math.BigDecimal retribuzione;
    protected Short riallineamento;

    /**
     * Relationship fields are typed Object because, besides the related object or null, they may
     * hold a placeholder that the framework resolves on first read through readProperty. Code
     * reading these fields directly must not assume the target type.
     */
    protected Object toDmagArealav;
    protected Object toDmagLavoratore;
    protected Object toDmagTipoagevolaz;
    protected Object toDmagTipocategoria;
    protected Object toDmagTipocontratto;
    protected Object toDmagTipoparttimegor;
    protected Object toDmagTiporetribuzione1;
    protected Object toDmagTiporetribuzione2;
    protected Object toDmagZt;

    /**
     * Setters store the value exactly as given, with no range or null checks; null is accepted and
     * kept.
     */
    public void setDimissioni(Short dimissioni) {
        // The hook receives the current field value as the old value and the incoming one as the
        // new value, before the assignment, so the owning context can register the change for
        // commit. Assigning first would pass the new value as both old and new.
        beforePropertyWrite("dimissioni", this.dimissioni, dimissioni);
        this.dimissioni = dimissioni;
    }

    /**
     * Getters return the stored object itself. Short and BigDecimal are immutable, so callers
     * cannot change the record through the returned value.
     */
    public Short getDimissioni() {
        // When the object is hollow, this hook lets the context fetch the row first, so the field
        // returned below is filled. Without it, data not yet loaded would come back as null.
        beforePropertyRead("dimissioni");
        return this.dimissioni;
    }

    public void setEmersione(Short emersione) {
        beforePropertyWrite("emersione", this.emersione, emersione);
        this.emersione = emersione;
    }

    public Short getEmersione() {
        beforePropertyRead("emersione");
        return this.emersione;
    }

    /**
     * The BigDecimal is kept with its own scale and no rounding happens here, so 2.5 and 2.50 stay
     * distinct values in the field.
     */
    public void setGiornilavorati(java.math.BigDecimal giornilavorati) {
        beforePropertyWrite("giornilavorati", this.giornilavorati, giornilavorati);
        this.giornilavorati = giornilavorati;
    }

    public java.math.BigDecimal getGiornilavorati() {
        beforePropertyRead("giornilavorati");
        return this.giornilavorati;
    }

    public void setGiornipersi(Short giornipersi) {
        beforePropertyWrite("giornipersi", this.giornipersi, giornipersi);
        this.giornipersi = giornipersi;
    }

    public Short getGiornipersi() {
        beforePropertyRead("giornipersi");
        return this.giornipersi;
    }

    public void setGiornofine(Short giornofine) {
        beforePropertyWrite("giornofine", this.giornofine, giornofine);
        this.giornofine = giornofine;
    }

    public Short getGiornofine() {
        beforePropertyRead("giornofine");
        return this.giornofine;
    }

    /**
     * Short caps values at 32767, so a caller that casts an int such as 40000 to short stores
     * -25536. Any range check has to happen before this call, because the setter accepts whatever
     * Short it receives.
     */
    public void setGiornoinizio(Short giornoinizio) {
        beforePropertyWrite("giornoinizio", this.giornoinizio, giornoinizio);
        this.giornoinizio = giornoinizio;
    }

    public Short getGiornoinizio() {
        beforePropertyRead("giornoinizio");
        return this.giornoinizio;
    }

    public void setIdarealav(Short idarealav) {
        beforePropertyWrite("idarealav", this.idarealav, idarealav);
        this.idarealav = idarealav;
    }

    public Short getIdarealav() {
        beforePropertyRead("idarealav");
        return this.idarealav;
    }

    /**
     * The string is stored exactly as given, with no trimming or length check.
     */
    public void setIdcomunefondo(String idcomunefondo) {
        beforePropertyWrite("idcomunefondo", this.idcomunefondo, idcomunefondo);
        this.idcomunefondo = idcomunefondo;
    }

    public String getIdcomunefondo() {
        beforePropertyRead("idcomunefondo");
        return this.idcomunefondo;
    }

    public void setIddichiarazione(Integer iddichiarazione) {
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    public Integer getIddichiarazione() {
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    /**
     * This attribute is one of the four whose column is listed above as a key column, yet it is
     * written and tracked through the same hook as every other attribute.
     */
    public void setIddmagdatoretrib(Short iddmagdatoretrib) {
        beforePropertyWrite("iddmagdatoretrib", this.iddmagdatoretrib, iddmagdatoretrib);
        this.iddmagdatoretrib = iddmagdatoretrib;
    }

    public Short getIddmagdatoretrib() {
        beforePropertyRead("iddmagdatoretrib");
        return this.iddmagdatoretrib;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setIdparttimegor(String idparttimegor) {
        beforePropertyWrite("idparttimegor", this.idparttimegor, idparttimegor);
        this.idparttimegor = idparttimegor;
    }

    public String getIdparttimegor() {
        beforePropertyRead("idparttimegor");
        return this.idparttimegor;
    }

    public void setIdtipoagevolaz(String idtipoagevolaz) {
        beforePropertyWrite("idtipoagevolaz", this.idtipoagevolaz, idtipoagevolaz);
        this.idtipoagevolaz = idtipoagevolaz;
    }

    public String getIdtipoagevolaz() {
        beforePropertyRead("idtipoagevolaz");
        return this.idtipoagevolaz;
    }

    public void setIdtipocategoria(Short idtipocategoria) {
        beforePropertyWrite("idtipocategoria", this.idtipocategoria, idtipocategoria);
        this.idtipocategoria = idtipocategoria;
    }

    public Short getIdtipocategoria() {
        beforePropertyRead("idtipocategoria");
        return this.idtipocategoria;
    }

    public void setIdtipocontratto(Short idtipocontratto) {
        beforePropertyWrite("idtipocontratto", this.idtipocontratto, idtipocontratto);
        this.idtipocontratto = idtipocontratto;
    }

    public Short getIdtipocontratto() {
        beforePropertyRead("idtipocontratto");
        return this.idtipocontratto;
    }

    public void setIdtiporetribuzione1(String idtiporetribuzione1) {
        beforePropertyWrite("idtiporetribuzione1", this.idtiporetribuzione1, idtiporetribuzione1);
        this.idtiporetribuzione1 = idtiporetribuzione1;
    }

    public String getIdtiporetribuzione1() {
        beforePropertyRead("idtiporetribuzione1");
        return this.idtiporetribuzione1;
    }

    public void setIdtiporetribuzione2(Short idtiporetribuzione2) {
        beforePropertyWrite("idtiporetribuzione2", this.idtiporetribuzione2, idtiporetribuzione2);
        this.idtiporetribuzione2 = idtiporetribuzione2;
    }

    public Short getIdtiporetribuzione2() {
        beforePropertyRead("idtiporetribuzione2");
        return this.idtiporetribuzione2;
    }

    public void setIdzt(Short idzt) {
        beforePropertyWrite("idzt", this.idzt, idzt);
        this.idzt = idzt;
    }

    public Short getIdzt() {
        beforePropertyRead("idzt");
        return this.idzt;
    }

    public void setLivello(String livello) {
        beforePropertyWrite("livello", this.livello, livello);
        this.livello = livello;
    }

    public String getLivello() {
        beforePropertyRead("livello");
        return this.livello;
    }

    public void setOreparttimegor(java.math.BigDecimal oreparttimegor) {
        beforePropertyWrite("oreparttimegor", this.oreparttimegor, oreparttimegor);
        this.oreparttimegor = oreparttimegor;
    }

    public java.math.BigDecimal getOreparttimegor() {
        beforePropertyRead("oreparttimegor");
        return this.oreparttimegor;
    }

    public void setPercretrib(java.math.BigDecimal percretrib) {
        beforePropertyWrite("percretrib", this.percretrib, percretrib);
        this.percretrib = percretrib;
    }

    public java.math.BigDecimal getPercretrib() {
        beforePropertyRead("percretrib");
        return this.percretrib;
    }

    public void setRetribteoricagiorno(java.math.BigDecimal retribteoricagiorno) {
        beforePropertyWrite("retribteoricagiorno", this.retribteoricagiorno, retribteoricagiorno);
        this.retribteoricagiorno = retribteoricagiorno;
    }

    public java.math.BigDecimal getRetribteoricagiorno() {
        beforePropertyRead("retribteoricagiorno");
        return this.retribteoricagiorno;
    }

    public void setRetribteoricamese(java.math.BigDecimal retribteoricamese) {
        beforePropertyWrite("retribteoricamese", this.retribteoricamese, retribteoricamese);
        this.retribteoricamese = retribteoricamese;
    }

    public java.math.BigDecimal getRetribteoricamese() {
        beforePropertyRead("retribteoricamese");
        return this.retribteoricamese;
    }

    public void setRetribteoricapersa(java.math.BigDecimal retribteoricapersa) {
        beforePropertyWrite("retribteoricapersa", this.retribteoricapersa, retribteoricapersa);
        this.retribteoricapersa = retribteoricapersa;
    }

    public java.math.BigDecimal getRetribteoricapersa() {
        beforePropertyRead("retribteoricapersa");
        return this.retribteoricapersa;
    }

    public void setRetribuzione(java.math.BigDecimal retribuzione) {
        beforePropertyWrite("retribuzione", this.retribuzione, retribuzione);
        this.retribuzione = retribuzione;
    }

    public java.math.BigDecimal getRetribuzione() {
        beforePropertyRead("retribuzione");
        return this.retribuzione;
    }

    public void setRiallineamento(Short riallineamento) {
        beforePropertyWrite("riallineamento", this.riallineamento, riallineamento);
        this.riallineamento = riallineamento;
    }

    public Short getRiallineamento() {
        beforePropertyRead("riallineamento");
        return this.riallineamento;
    }

    /**
     * setToOneTarget with true also updates the reverse side of the link, on both the old and the
     * new target, wherever a reverse relationship is mapped, and records the relationship change
     * for commit. Passing null clears the link.
     */
    public void setToDmagArealav(DmagArealav toDmagArealav) {
        setToOneTarget("toDmagArealav", toDmagArealav, true);
    }

    /**
     * readProperty runs the read hook and resolves any placeholder left in the field into the
     * related object before returning it. The cast throws ClassCastException if something other
     * than a DmagArealav or null was stored through writePropertyDirectly.
     */
    public DmagArealav getToDmagArealav() {
        return (DmagArealav)readProperty("toDmagArealav");
    }


    /**
     * Every to-one accessor below follows the same pattern. Updates go through setToOneTarget and
     * reads through readProperty, and none of them touches the relationship field itself.
     */
    public void setToDmagLavoratore(DmagLavoratore toDmagLavoratore) {
        setToOneTarget("toDmagLavoratore", toDmagLavoratore, true);
    }

    public DmagLavoratore getToDmagLavoratore() {
        return (DmagLavoratore)readProperty("toDmagLavoratore");
    }


    public void setToDmagTipoagevolaz(DmagTipoagevolaz toDmagTipoagevolaz) {
        setToOneTarget("toDmagTipoagevolaz", toDmagTipoagevolaz, true);
    }

    public DmagTipoagevolaz getToDmagTipoagevolaz() {
        return (DmagTipoagevolaz)readProperty("toDmagTipoagevolaz");
    }


    public void setToDmagTipocategoria(DmagTipocategoria toDmagTipocategoria) {
        setToOneTarget("toDmagTipocategoria", toDmagTipocategoria, true);
    }

    public DmagTipocategoria getToDmagTipocategoria() {
        return (DmagTipocategoria)readProperty("toDmagTipocategoria");
    }


    public void setToDmagTipocontratto(DmagTipocontratto toDmagTipocontratto) {
        setToOneTarget("toDmagTipocontratto", toDmagTipocontratto, true);
    }

    public DmagTipocontratto getToDmagTipocontratto() {
        return (DmagTipocontratto)readProperty("toDmagTipocontratto");
    }


    public void setToDmagTipoparttimegor(DmagTipoparttimegor toDmagTipoparttimegor) {
        setToOneTarget("toDmagTipoparttimegor", toDmagTipoparttimegor, true);
    }

    public DmagTipoparttimegor getToDmagTipoparttimegor() {
        return (DmagTipoparttimegor)readProperty("toDmagTipoparttimegor");
    }


    public void setToDmagTiporetribuzione1(DmagTiporetribuzione1 toDmagTiporetribuzione1) {
        setToOneTarget("toDmagTiporetribuzione1", toDmagTiporetribuzione1, true);
    }

    public DmagTiporetribuzione1 getToDmagTiporetribuzione1() {
        return (DmagTiporetribuzione1)readProperty("toDmagTiporetribuzione1");
    }


    public void setToDmagTiporetribuzione2(DmagTiporetribuzione2 toDmagTiporetribuzione2) {
        setToOneTarget("toDmagTiporetribuzione2", toDmagTiporetribuzione2, true);
    }

    public DmagTiporetribuzione2 getToDmagTiporetribuzione2() {
        return (DmagTiporetribuzione2)readProperty("toDmagTiporetribuzione2");
    }


    public void setToDmagZt(DmagZt toDmagZt) {
        setToOneTarget("toDmagZt", toDmagZt, true);
    }

    public DmagZt getToDmagZt() {
        return (DmagZt)readProperty("toDmagZt");
    }


    /**
     * Reads a field by property name without the read hook. A hollow object is not fetched, and a
     * relationship placeholder is returned unresolved, so the framework can inspect raw state
     * without side effects.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would otherwise reach the string switch and throw NullPointerException; this
        // check rejects it earlier with IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // The cases cover all 36 fields. Together with the accessors, writePropertyDirectly,
        // writeState and readState, they form parallel lists that must all change together when a
        // field is added or removed.
        switch(propName) {
            case "dimissioni":
                return this.dimissioni;
            case "emersione":
                return this.emersione;
            case "giornilavorati":
                return this.giornilavorati;
            case "giornipersi":
                return this.giornipersi;
            case "giornofine":
                return this.giornofine;
            case "giornoinizio":
                return this.giornoinizio;
            case "idarealav":
                return this.idarealav;
            case "idcomunefondo":
                return this.idcomunefondo;
            case "iddichiarazione":
                return this.iddichiarazione;
            case "iddmagdatoretrib":
                return this.iddmagdatoretrib;
            case "idimpresa":
                return this.idimpresa;
            case "idlavoratore":
                return this.idlavoratore;
            case "idparttimegor":
                return this.idparttimegor;
            case "idtipoagevolaz":
                return this.idtipoagevolaz;
            case "idtipocategoria":
                return this.idtipocategoria;
            case "idtipocontratto":
                return this.idtipocontratto;
            case "idtiporetribuzione1":
                return this.idtiporetribuzione1;
            case "idtiporetribuzione2":
                return this.idtiporetribuzione2;
            case "idzt":
                return this.idzt;
            case "livello":
                return this.livello;
            case "oreparttimegor":
                return this.oreparttimegor;
            case "percretrib":
                return this.percretrib;
            case "retribteoricagiorno":
                return this.retribteoricagiorno;
            case "retribteoricamese":
                return this.retribteoricamese;
            case "retribteoricapersa":
                return this.retribteoricapersa;
            case "retribuzione":
                return this.retribuzione;
            case "riallineamento":
                return this.riallineamento;
            case "toDmagArealav":
                return this.toDmagArealav;
            case "toDmagLavoratore":
                return this.toDmagLavoratore;
            case "toDmagTipoagevolaz":
                return this.toDmagTipoagevolaz;
            case "toDmagTipocategoria":
                return this.toDmagTipocategoria;
            case "toDmagTipocontratto":
                return this.toDmagTipocontratto;
            case "toDmagTipoparttimegor":
                return this.toDmagTipoparttimegor;
            case "toDmagTiporetribuzione1":
                return this.toDmagTiporetribuzione1;
            case "toDmagTiporetribuzione2":
                return this.toDmagTiporetribuzione2;
            case "toDmagZt":
                return this.toDmagZt;
            default:
                // Names not matched above, including misspelled ones, are passed to BaseDataObject
                // rather than rejected here.
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes a field by name without the write hook, so nothing is recorded as a change. This is
     * the path the framework uses to fill fields from fetched rows and to store resolved
     * relationship values.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // The same early null check as in readPropertyDirectly, turning a null name into
        // IllegalArgumentException before the switch.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "dimissioni":
                // Attribute values are cast to the field's exact type. Writing an Integer into a
                // Short field throws ClassCastException rather than converting, while null passes
                // any cast and clears the field.
                this.dimissioni = (Short)val;
                break;
            case "emersione":
                this.emersione = (Short)val;
                break;
            case "giornilavorati":
                this.giornilavorati = (java.math.BigDecimal)val;
                break;
            case "giornipersi":
                this.giornipersi = (Short)val;
                break;
            case "giornofine":
                this.giornofine = (Short)val;
                break;
            case "giornoinizio":
                this.giornoinizio = (Short)val;
                break;
            case "idarealav":
                this.idarealav = (Short)val;
                break;
            case "idcomunefondo":
                this.idcomunefondo = (String)val;
                break;
            case "iddichiarazione":
                this.iddichiarazione = (Integer)val;
                break;
            case "iddmagdatoretrib":
                this.iddmagdatoretrib = (Short)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "idparttimegor":
                this.idparttimegor = (String)val;
                break;
            case "idtipoagevolaz":
                this.idtipoagevolaz = (String)val;
                break;
            case "idtipocategoria":
                this.idtipocategoria = (Short)val;
                break;
            case "idtipocontratto":
                this.idtipocontratto = (Short)val;
                break;
            case "idtiporetribuzione1":
                this.idtiporetribuzione1 = (String)val;
                break;
            case "idtiporetribuzione2":
                this.idtiporetribuzione2 = (Short)val;
                break;
            case "idzt":
                this.idzt = (Short)val;
                break;
            case "livello":
                this.livello = (String)val;
                break;
            case "oreparttimegor":
                this.oreparttimegor = (java.math.BigDecimal)val;
                break;
            case "percretrib":
                this.percretrib = (java.math.BigDecimal)val;
                break;
            case "retribteoricagiorno":
                this.retribteoricagiorno = (java.math.BigDecimal)val;
                break;
            case "retribteoricamese":
                this.retribteoricamese = (java.math.BigDecimal)val;
                break;
            case "retribteoricapersa":
                this.retribteoricapersa = (java.math.BigDecimal)val;
                break;
            case "retribuzione":
                this.retribuzione = (java.math.BigDecimal)val;
                break;
            case "riallineamento":
                this.riallineamento = (Short)val;
                break;
            // Relationship fields take the value uncast, so a placeholder, a related object or
            // null can each be stored here.
            case "toDmagArealav":
                this.toDmagArealav = val;
                break;
            case "toDmagLavoratore":
                this.toDmagLavoratore = val;
                break;
            case "toDmagTipoagevolaz":
                this.toDmagTipoagevolaz = val;
                break;
            case "toDmagTipocategoria":
                this.toDmagTipocategoria = val;
                break;
            case "toDmagTipocontratto":
                this.toDmagTipocontratto = val;
                break;
            case "toDmagTipoparttimegor":
                this.toDmagTipoparttimegor = val;
                break;
            case "toDmagTiporetribuzione1":
                this.toDmagTiporetribuzione1 = val;
                break;
            case "toDmagTiporetribuzione2":
                this.toDmagTiporetribuzione2 = val;
                break;
            case "toDmagZt":
                this.toDmagZt = val;
                break;
            default:
                // Unknown names go to BaseDataObject, which decides how to handle them.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Private hook that Java serialization calls for this class. It hands the whole stream format
     * to writeSerialized in BaseDataObject, from which writeState below is reached.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart called on deserialization. readSerialized must consume exactly what
     * writeSerialized produced, which in turn depends on readState mirroring writeState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The superclass state goes into the stream first, so readState, which also reads the
     * superclass state first, stays aligned with it.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // The 36 fields follow in a fixed order that readState must repeat exactly, because only
        // the values are streamed, not their field names. Swapping two lines would put, say, a
        // BigDecimal where a Short cast expects one and throw ClassCastException.
        out.writeObject(this.dimissioni);
        out.writeObject(this.emersione);
        out.writeObject(this.giornilavorati);
        out.writeObject(this.giornipersi);
        out.writeObject(this.giornofine);
        out.writeObject(this.giornoinizio);
        out.writeObject(this.idarealav);
        out.writeObject(this.idcomunefondo);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.iddmagdatoretrib);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.idparttimegor);
        out.writeObject(this.idtipoagevolaz);
        out.writeObject(this.idtipocategoria);
        out.writeObject(this.idtipocontratto);
        out.writeObject(this.idtiporetribuzione1);
        out.writeObject(this.idtiporetribuzione2);
        out.writeObject(this.idzt);
        out.writeObject(this.livello);
        out.writeObject(this.oreparttimegor);
        out.writeObject(this.percretrib);
        out.writeObject(this.retribteoricagiorno);
        out.writeObject(this.retribteoricamese);
        out.writeObject(this.retribteoricapersa);
        out.writeObject(this.retribuzione);
        out.writeObject(this.riallineamento);
        // Relationship fields are streamed as stored, so either a placeholder or the related
        // object goes into the stream along with this record.
        out.writeObject(this.toDmagArealav);
        out.writeObject(this.toDmagLavoratore);
        out.writeObject(this.toDmagTipoagevolaz);
        out.writeObject(this.toDmagTipocategoria);
        out.writeObject(this.toDmagTipocontratto);
        out.writeObject(this.toDmagTipoparttimegor);
        out.writeObject(this.toDmagTiporetribuzione1);
        out.writeObject(this.toDmagTiporetribuzione2);
        out.writeObject(this.toDmagZt);
    }

    /**
     * Mirror of writeState. It restores the fields directly without hooks, so nothing is recorded
     * as changed on the restored object.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Superclass state is read first because writeState wrote it first.
        super.readState(in);
        // Each cast checks the value read against the field type. If the order does not match
        // writeState, this fails with ClassCastException, or, where two neighbouring fields share
        // a type, silently fills the wrong one; giornipersi and giornofine, for example, are both
        // Short.
        this.dimissioni = (Short)in.readObject();
        this.emersione = (Short)in.readObject();
        this.giornilavorati = (java.math.BigDecimal)in.readObject();
        this.giornipersi = (Short)in.readObject();
        this.giornofine = (Short)in.readObject();
        this.giornoinizio = (Short)in.readObject();
        this.idarealav = (Short)in.readObject();
        this.idcomunefondo = (String)in.readObject();
        this.iddichiarazione = (Integer)in.readObject();
        this.iddmagdatoretrib = (Short)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.idparttimegor = (String)in.readObject();
        this.idtipoagevolaz = (String)in.readObject();
        this.idtipocategoria = (Short)in.readObject();
        this.idtipocontratto = (Short)in.readObject();
        this.idtiporetribuzione1 = (String)in.readObject();
        this.idtiporetribuzione2 = (Short)in.readObject();
        this.idzt = (Short)in.readObject();
        this.livello = (String)in.readObject();
        this.oreparttimegor = (java.math.BigDecimal)in.readObject();
        this.percretrib = (java.math.BigDecimal)in.readObject();
        this.retribteoricagiorno = (java.math.BigDecimal)in.readObject();
        this.retribteoricamese = (java.math.BigDecimal)in.readObject();
        this.retribteoricapersa = (java.math.BigDecimal)in.readObject();
        this.retribuzione = (java.math.BigDecimal)in.readObject();
        this.riallineamento = (Short)in.readObject();
        // Relationship values come back uncast, so whatever was streamed, placeholder or related
        // object, is restored as is.
        this.toDmagArealav = in.readObject();
        this.toDmagLavoratore = in.readObject();
        this.toDmagTipoagevolaz = in.readObject();
        this.toDmagTipocategoria = in.readObject();
        this.toDmagTipocontratto = in.readObject();
        this.toDmagTipoparttimegor = in.readObject();
        this.toDmagTiporetribuzione1 = in.readObject();
        this.toDmagTiporetribuzione2 = in.readObject();
        this.toDmagZt = in.readObject();
    }

}
