/*
 * Holds one persistent row linking a declaration to a company: 26 nullable attribute values, one
 * to-many list of worker rows and five to-one links. The class is an Apache Cayenne data object.
 * Typed setters and getters pass through the BaseDataObject hooks so that the object context can
 * record changes and load data on first use. readPropertyDirectly and writePropertyDirectly expose
 * the same fields by name without those hooks. writeState and readState stream every field in one
 * fixed order. Each property name appears as a string in several places, and every copy must stay
 * spelled the same.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Dmag;
import it.galrodor.paghe.logic.paghe.DmagAsscategoria;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.DmagTipodichiaraz;
import it.galrodor.paghe.logic.paghe.DmagTipoditta1;
import it.galrodor.paghe.logic.paghe.DmagTipoditta2;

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

public abstract class _DmagImpresa extends BaseDataObject {

    /**
     * Fixed at 1 so that streams written by earlier builds still read back. Changing it makes
     * already serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column names of the two-part primary key. The same values are also mapped as the
     * iddichiarazione and idimpresa attributes below, so both the object id and the attributes
     * carry them.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";

    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    /**
     * Typed property descriptors for building Cayenne expressions and orderings. For example,
     * ACCENTRAMENTO.eq((short) 1) matches rows whose flag is 1. Each name string must equal the
     * one used in the matching setter, getter and switch cases, or queries will refer to a
     * property this object never fills.
     */
    public static final NumericProperty<Short> ACCENTRAMENTO = PropertyFactory.createNumeric("accentramento", Short.class);
    public static final NumericProperty<Short> AUTORIZZAZRISCOSSIONE = PropertyFactory.createNumeric("autorizzazriscossione", Short.class);
    public static final NumericProperty<Short> DEMINIMIS = PropertyFactory.createNumeric("deminimis", Short.class);
    public static final NumericProperty<Short> DICHIARAANTICIPAZ = PropertyFactory.createNumeric("dichiaraanticipaz", Short.class);
    public static final NumericProperty<Short> DICHIARABENEFICIO = PropertyFactory.createNumeric("dichiarabeneficio", Short.class);
    public static final NumericProperty<Short> DICHIARATRATTQUOTALAV = PropertyFactory.createNumeric("dichiaratrattquotalav", Short.class);
    /**
     * Date properties allow range expressions, for example
     * EMERSIONEDAL.lte(d).and(EMERSIONEAL.gte(d)) to find rows whose period contains d.
     */
    public static final DateProperty<Date> EMERSIONEAL = PropertyFactory.createDate("emersioneal", Date.class);
    public static final DateProperty<Date> EMERSIONEDAL = PropertyFactory.createDate("emersionedal", Date.class);
    public static final NumericProperty<Short> GOR = PropertyFactory.createNumeric("gor", Short.class);
    public static final NumericProperty<Short> IDASSCATEGORIA = PropertyFactory.createNumeric("idasscategoria", Short.class);
    public static final StringProperty<String> IDCOMUNEFONDO = PropertyFactory.createString("idcomunefondo", String.class);
    /**
     * These two descriptors name the attributes that mirror the primary-key columns, so queries
     * can filter on key values directly.
     */
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESACODATRICE = PropertyFactory.createNumeric("idimpresacodatrice", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESASOMMINISTRATA = PropertyFactory.createNumeric("idimpresasomministrata", Integer.class);
    public static final StringProperty<String> IDTIPODICHIARAZ = PropertyFactory.createString("idtipodichiaraz", String.class);
    public static final NumericProperty<Short> IDTIPODITTA1 = PropertyFactory.createNumeric("idtipoditta1", Short.class);
    public static final NumericProperty<Short> IDTIPODITTA2 = PropertyFactory.createNumeric("idtipoditta2", Short.class);
    public static final NumericProperty<Short> LG166LAV = PropertyFactory.createNumeric("lg166lav", Short.class);
    /**
     * The only decimal attribute. Using BigDecimal keeps amounts exact in queries and arithmetic,
     * with no binary rounding.
     */
    public static final NumericProperty<BigDecimal> LG166RETRIB = PropertyFactory.createNumeric("lg166retrib", BigDecimal.class);
    public static final NumericProperty<Short> MOBILITA = PropertyFactory.createNumeric("mobilita", Short.class);
    public static final NumericProperty<Short> PROGRESSIVO = PropertyFactory.createNumeric("progressivo", Short.class);
    public static final DateProperty<Date> RIALLINADESIONE = PropertyFactory.createDate("riallinadesione", Date.class);
    public static final DateProperty<Date> RIALLINCONTRATTO = PropertyFactory.createDate("riallincontratto", Date.class);
    public static final NumericProperty<Short> RIALLINEAMENTO = PropertyFactory.createNumeric("riallineamento", Short.class);
    public static final DateProperty<Date> RIALLINSCADENZA = PropertyFactory.createDate("riallinscadenza", Date.class);
    /**
     * The to-many descriptor works in expressions over the related worker rows, for example
     * DMAG_LAVORATORE_ARRAY.dot(...) paths.
     */
    public static final ListProperty<DmagLavoratore> DMAG_LAVORATORE_ARRAY = PropertyFactory.createList("dmagLavoratoreArray", DmagLavoratore.class);
    /**
     * To-one descriptors for the five single-valued links. Their names are the keys that
     * setToOneTarget and readProperty use below.
     */
    public static final EntityProperty<DmagAsscategoria> TO_ASSCATEGORIA = PropertyFactory.createEntity("toAsscategoria", DmagAsscategoria.class);
    public static final EntityProperty<Dmag> TO_DMAG = PropertyFactory.createEntity("toDmag", Dmag.class);
    public static final EntityProperty<DmagTipoditta1> TO_TIPO_DITTA1 = PropertyFactory.createEntity("toTipoDitta1", DmagTipoditta1.class);
    public static final EntityProperty<DmagTipoditta2> TO_TIPO_DITTA2 = PropertyFactory.createEntity("toTipoDitta2", DmagTipoditta2.class);
    public static final EntityProperty<DmagTipodichiaraz> TO_TIPODICHIARAZIONE = PropertyFactory.createEntity("toTipodichiarazione", DmagTipodichiaraz.class);

    /**
     * Backing fields, one per attribute. All are wrapper types, so null stands for a missing
     * column value. Code that unboxes them, such as short s = getGor(), throws
     * NullPointerException when the value is null.
     */
    protected Short accentramento;
    protected Short autorizzazriscossione;
    protected Short deminimis;
    protected Short dichiaraanticipaz;
    protected Short dichiarabeneficio;
    protected Short dichiaratrattquotalav;
    protected Date emersioneal;
    protected Date emersionedal;
    protected Short gor;
    protected Short idasscategoria;
    protected String idcomunefondo;
    protected Integer iddichiarazione;
    protected Integer idimpresa;
    protected Integer idimpresacodatrice;
    protected Integer idimpresasomministrata;
    protected String idtipodichiaraz;
    protected Short idtipoditta1;
    protected Short idtipoditta2;
    protected Short lg166lav;
    protected BigDecimal lg166retrib;
    protected Short mobilita;
    protected Short progressivo;
    protected Date riallinadesione;
    protected Date riallincontratto;
    protected Short riallineamento;
    protected Date riallinscadenza;

    /**
     * Relationship fields are typed Object because Cayenne may keep a fault placeholder here until
     * the relationship is first read. Only readProperty, used by the relationship getters,
     * resolves that placeholder into the real target or list.
     */
    protected Object dmagLavoratoreArray;
    protected Object toAsscategoria;
    protected Object toDmag;
    protected Object toTipoDitta1;
    protected Object toTipoDitta2;
    protected Object toTipodichiarazione;

    /**
     * Every attribute setter first calls beforePropertyWrite with the old and new values, then
     * assigns. That order lets the context record the old value and mark the object modified
     * before the field changes. Assigning the field directly would skip change tracking, and the
     * change would not be committed.
     */
    public void setAccentramento(Short accentramento) {
        beforePropertyWrite("accentramento", this.accentramento, accentramento);
        this.accentramento = accentramento;
    }

    /**
     * Every attribute getter calls beforePropertyRead first. If the object is still hollow, the
     * context loads its values from the database before the field is returned, so a bare field
     * read could see null for a stored value.
     */
    public Short getAccentramento() {
        beforePropertyRead("accentramento");
        return this.accentramento;
    }

    public void setAutorizzazriscossione(Short autorizzazriscossione) {
        beforePropertyWrite("autorizzazriscossione", this.autorizzazriscossione, autorizzazriscossione);
        this.autorizzazriscossione = autorizzazriscossione;
    }

    public Short getAutorizzazriscossione() {
        beforePropertyRead("autorizzazriscossione");
        return this.autorizzazriscossione;
    }

    public void setDeminimis(Short deminimis) {
        beforePropertyWrite("deminimis", this.deminimis, deminimis);
        this.deminimis = deminimis;
    }

    public Short getDeminimis() {
        beforePropertyRead("deminimis");
        return this.deminimis;
    }

    public void setDichiaraanticipaz(Short dichiaraanticipaz) {
        beforePropertyWrite("dichiaraanticipaz", this.dichiaraanticipaz, dichiaraanticipaz);
        this.dichiaraanticipaz = dichiaraanticipaz;
    }

    public Short getDichiaraanticipaz() {
        beforePropertyRead("dichiaraanticipaz");
        return this.dichiaraanticipaz;
    }

    public void setDichiarabeneficio(Short dichiarabeneficio) {
        beforePropertyWrite("dichiarabeneficio", this.dichiarabeneficio, dichiarabeneficio);
        this.dichiarabeneficio = dichiarabeneficio;
    }

    public Short getDichiarabeneficio() {
        beforePropertyRead("dichiarabeneficio");
        return this.dichiarabeneficio;
    }

    public void setDichiaratrattquotalav(Short dichiaratrattquotalav) {
        beforePropertyWrite("dichiaratrattquotalav", this.dichiaratrattquotalav, dichiaratrattquotalav);
        this.dichiaratrattquotalav = dichiaratrattquotalav;
    }

    public Short getDichiaratrattquotalav() {
        beforePropertyRead("dichiaratrattquotalav");
        return this.dichiaratrattquotalav;
    }

    /**
     * The Date is stored by reference. Mutating it in place after the call never reaches
     * beforePropertyWrite, so such a change is not recorded. Passing a new Date instance does get
     * recorded.
     */
    public void setEmersioneal(Date emersioneal) {
        beforePropertyWrite("emersioneal", this.emersioneal, emersioneal);
        this.emersioneal = emersioneal;
    }

    public Date getEmersioneal() {
        beforePropertyRead("emersioneal");
        return this.emersioneal;
    }

    public void setEmersionedal(Date emersionedal) {
        beforePropertyWrite("emersionedal", this.emersionedal, emersionedal);
        this.emersionedal = emersionedal;
    }

    public Date getEmersionedal() {
        beforePropertyRead("emersionedal");
        return this.emersionedal;
    }

    public void setGor(Short gor) {
        beforePropertyWrite("gor", this.gor, gor);
        this.gor = gor;
    }

    public Short getGor() {
        beforePropertyRead("gor");
        return this.gor;
    }

    /**
     * Setting this id attribute does not touch toAsscategoria, and setToAsscategoria does not
     * touch this field. This class keeps the two apart.
     */
    public void setIdasscategoria(Short idasscategoria) {
        beforePropertyWrite("idasscategoria", this.idasscategoria, idasscategoria);
        this.idasscategoria = idasscategoria;
    }

    public Short getIdasscategoria() {
        beforePropertyRead("idasscategoria");
        return this.idasscategoria;
    }

    public void setIdcomunefondo(String idcomunefondo) {
        beforePropertyWrite("idcomunefondo", this.idcomunefondo, idcomunefondo);
        this.idcomunefondo = idcomunefondo;
    }

    public String getIdcomunefondo() {
        beforePropertyRead("idcomunefondo");
        return this.idcomunefondo;
    }

    /**
     * This attribute holds the same value as the IDDICHIARAZIONE key column. A change goes through
     * change tracking like any other attribute, and this class does not update the object id.
     */
    public void setIddichiarazione(Integer iddichiarazione) {
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    public Integer getIddichiarazione() {
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    /**
     * Mirrors the IDIMPRESA key column. As with iddichiarazione, the setter only records the
     * attribute value.
     */
    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdimpresacodatrice(Integer idimpresacodatrice) {
        beforePropertyWrite("idimpresacodatrice", this.idimpresacodatrice, idimpresacodatrice);
        this.idimpresacodatrice = idimpresacodatrice;
    }

    public Integer getIdimpresacodatrice() {
        beforePropertyRead("idimpresacodatrice");
        return this.idimpresacodatrice;
    }

    public void setIdimpresasomministrata(Integer idimpresasomministrata) {
        beforePropertyWrite("idimpresasomministrata", this.idimpresasomministrata, idimpresasomministrata);
        this.idimpresasomministrata = idimpresasomministrata;
    }

    public Integer getIdimpresasomministrata() {
        beforePropertyRead("idimpresasomministrata");
        return this.idimpresasomministrata;
    }

    public void setIdtipodichiaraz(String idtipodichiaraz) {
        beforePropertyWrite("idtipodichiaraz", this.idtipodichiaraz, idtipodichiaraz);
        this.idtipodichiaraz = idtipodichiaraz;
    }

    public String getIdtipodichiaraz() {
        beforePropertyRead("idtipodichiaraz");
        return this.idtipodichiaraz;
    }

    public void setIdtipoditta1(Short idtipoditta1) {
        beforePropertyWrite("idtipoditta1", this.idtipoditta1, idtipoditta1);
        this.idtipoditta1 = idtipoditta1;
    }

    public Short getIdtipoditta1() {
        beforePropertyRead("idtipoditta1");
        return this.idtipoditta1;
    }

    public void setIdtipoditta2(Short idtipoditta2) {
        beforePropertyWrite("idtipoditta2", this.idtipoditta2, idtipoditta2);
        this.idtipoditta2 = idtipoditta2;
    }

    public Short getIdtipoditta2() {
        beforePropertyRead("idtipoditta2");
        return this.idtipoditta2;
    }

    public void setLg166lav(Short lg166lav) {
        beforePropertyWrite("lg166lav", this.lg166lav, lg166lav);
        this.lg166lav = lg166lav;
    }

    public Short getLg166lav() {
        beforePropertyRead("lg166lav");
        return this.lg166lav;
    }

    public void setLg166retrib(BigDecimal lg166retrib) {
        beforePropertyWrite("lg166retrib", this.lg166retrib, lg166retrib);
        this.lg166retrib = lg166retrib;
    }

    public BigDecimal getLg166retrib() {
        beforePropertyRead("lg166retrib");
        return this.lg166retrib;
    }

    public void setMobilita(Short mobilita) {
        beforePropertyWrite("mobilita", this.mobilita, mobilita);
        this.mobilita = mobilita;
    }

    public Short getMobilita() {
        beforePropertyRead("mobilita");
        return this.mobilita;
    }

    /**
     * Tracked like the other Short attributes. Nothing here assigns it or checks it for
     * uniqueness, so callers supply the value.
     */
    public void setProgressivo(Short progressivo) {
        beforePropertyWrite("progressivo", this.progressivo, progressivo);
        this.progressivo = progressivo;
    }

    public Short getProgressivo() {
        beforePropertyRead("progressivo");
        return this.progressivo;
    }

    public void setRiallinadesione(Date riallinadesione) {
        beforePropertyWrite("riallinadesione", this.riallinadesione, riallinadesione);
        this.riallinadesione = riallinadesione;
    }

    public Date getRiallinadesione() {
        beforePropertyRead("riallinadesione");
        return this.riallinadesione;
    }

    public void setRiallincontratto(Date riallincontratto) {
        beforePropertyWrite("riallincontratto", this.riallincontratto, riallincontratto);
        this.riallincontratto = riallincontratto;
    }

    public Date getRiallincontratto() {
        beforePropertyRead("riallincontratto");
        return this.riallincontratto;
    }

    public void setRiallineamento(Short riallineamento) {
        beforePropertyWrite("riallineamento", this.riallineamento, riallineamento);
        this.riallineamento = riallineamento;
    }

    public Short getRiallineamento() {
        beforePropertyRead("riallineamento");
        return this.riallineamento;
    }

    public void setRiallinscadenza(Date riallinscadenza) {
        beforePropertyWrite("riallinscadenza", this.riallinscadenza, riallinscadenza);
        this.riallinscadenza = riallinscadenza;
    }

    public Date getRiallinscadenza() {
        beforePropertyRead("riallinscadenza");
        return this.riallinscadenza;
    }

    /**
     * Adds obj to the worker list. The true flag also sets the reverse to-one on obj, so both
     * sides agree in memory without a second call. Duplicates are not filtered here.
     */
    public void addToDmagLavoratoreArray(DmagLavoratore obj) {
        addToManyTarget("dmagLavoratoreArray", obj, true);
    }

    /**
     * Removes obj from the list and, because of the true flag, clears its reverse link as well. If
     * obj is not in the list, nothing here raises an error.
     */
    public void removeFromDmagLavoratoreArray(DmagLavoratore obj) {
        removeToManyTarget("dmagLavoratoreArray", obj, true);
    }

    /**
     * readProperty resolves any fault and returns the list held by the object. The cast is
     * unchecked because the stored value is untyped.
     */
    @SuppressWarnings("unchecked")
    public List<DmagLavoratore> getDmagLavoratoreArray() {
        return (List<DmagLavoratore>)readProperty("dmagLavoratoreArray");
    }

    /**
     * Replaces the to-one target and, because of the true flag, updates the reverse relationship
     * on both the old and the new target. Passing null unlinks the current target.
     */
    public void setToAsscategoria(DmagAsscategoria toAsscategoria) {
        setToOneTarget("toAsscategoria", toAsscategoria, true);
    }

    /**
     * Returns null when no category is linked. readProperty resolves a fault first, which may
     * fetch the target from the database.
     */
    public DmagAsscategoria getToAsscategoria() {
        return (DmagAsscategoria)readProperty("toAsscategoria");
    }

    /**
     * Links the owning declaration. The reverse side is kept in step like the other to-one
     * setters.
     */
    public void setToDmag(Dmag toDmag) {
        setToOneTarget("toDmag", toDmag, true);
    }

    public Dmag getToDmag() {
        return (Dmag)readProperty("toDmag");
    }

    /**
     * The two company-type links, toTipoDitta1 and toTipoDitta2, are independent. Setting one
     * never changes the other, nor the idtipoditta1 or idtipoditta2 attributes.
     */
    public void setToTipoDitta1(DmagTipoditta1 toTipoDitta1) {
        setToOneTarget("toTipoDitta1", toTipoDitta1, true);
    }

    public DmagTipoditta1 getToTipoDitta1() {
        return (DmagTipoditta1)readProperty("toTipoDitta1");
    }

    public void setToTipoDitta2(DmagTipoditta2 toTipoDitta2) {
        setToOneTarget("toTipoDitta2", toTipoDitta2, true);
    }

    public DmagTipoditta2 getToTipoDitta2() {
        return (DmagTipoditta2)readProperty("toTipoDitta2");
    }

    /**
     * Links the declaration type. The idtipodichiaraz string attribute is set separately.
     */
    public void setToTipodichiarazione(DmagTipodichiaraz toTipodichiarazione) {
        setToOneTarget("toTipodichiarazione", toTipodichiarazione, true);
    }

    public DmagTipodichiaraz getToTipodichiarazione() {
        return (DmagTipodichiaraz)readProperty("toTipodichiarazione");
    }

    /**
     * Returns the raw field for a property name without the read hook, so it never triggers
     * loading. Cayenne internals use it when building snapshots and resolving relationships.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Switching on a null String would throw NullPointerException. The explicit check turns
        // that into IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Case labels must match the descriptor name strings exactly. A misspelled label silently
        // falls through to the superclass.
        switch(propName) {
            case "accentramento":
                return this.accentramento;
            case "autorizzazriscossione":
                return this.autorizzazriscossione;
            case "deminimis":
                return this.deminimis;
            case "dichiaraanticipaz":
                return this.dichiaraanticipaz;
            case "dichiarabeneficio":
                return this.dichiarabeneficio;
            case "dichiaratrattquotalav":
                return this.dichiaratrattquotalav;
            case "emersioneal":
                return this.emersioneal;
            case "emersionedal":
                return this.emersionedal;
            case "gor":
                return this.gor;
            case "idasscategoria":
                return this.idasscategoria;
            case "idcomunefondo":
                return this.idcomunefondo;
            case "iddichiarazione":
                return this.iddichiarazione;
            case "idimpresa":
                return this.idimpresa;
            case "idimpresacodatrice":
                return this.idimpresacodatrice;
            case "idimpresasomministrata":
                return this.idimpresasomministrata;
            case "idtipodichiaraz":
                return this.idtipodichiaraz;
            case "idtipoditta1":
                return this.idtipoditta1;
            case "idtipoditta2":
                return this.idtipoditta2;
            case "lg166lav":
                return this.lg166lav;
            case "lg166retrib":
                return this.lg166retrib;
            case "mobilita":
                return this.mobilita;
            case "progressivo":
                return this.progressivo;
            case "riallinadesione":
                return this.riallinadesione;
            case "riallincontratto":
                return this.riallincontratto;
            case "riallineamento":
                return this.riallineamento;
            case "riallinscadenza":
                return this.riallinscadenza;
            // For relationship names, this returns whatever is stored, which may be a fault
            // placeholder rather than a list or entity.
            case "dmagLavoratoreArray":
                return this.dmagLavoratoreArray;
            case "toAsscategoria":
                return this.toAsscategoria;
            case "toDmag":
                return this.toDmag;
            case "toTipoDitta1":
                return this.toTipoDitta1;
            case "toTipoDitta2":
                return this.toTipoDitta2;
            case "toTipodichiarazione":
                return this.toTipodichiarazione;
            // Names not mapped here go to BaseDataObject, which handles properties this class does
            // not declare as fields.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns a field by name without beforePropertyWrite, so the change is not recorded as a
     * modification. Cayenne uses it to populate objects from fetched rows and to restore state.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "accentramento":
                // The cast throws ClassCastException if val has a different type. For example, an
                // Integer passed for accentramento fails because a Short is required. A null val
                // passes any cast.
                this.accentramento = (Short)val;
                break;
            case "autorizzazriscossione":
                this.autorizzazriscossione = (Short)val;
                break;
            case "deminimis":
                this.deminimis = (Short)val;
                break;
            case "dichiaraanticipaz":
                this.dichiaraanticipaz = (Short)val;
                break;
            case "dichiarabeneficio":
                this.dichiarabeneficio = (Short)val;
                break;
            case "dichiaratrattquotalav":
                this.dichiaratrattquotalav = (Short)val;
                break;
            case "emersioneal":
                this.emersioneal = (Date)val;
                break;
            case "emersionedal":
                this.emersionedal = (Date)val;
                break;
            case "gor":
                this.gor = (Short)val;
                break;
            case "idasscategoria":
                this.idasscategoria = (Short)val;
                break;
            case "idcomunefondo":
                this.idcomunefondo = (String)val;
                break;
            case "iddichiarazione":
                this.iddichiarazione = (Integer)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idimpresacodatrice":
                this.idimpresacodatrice = (Integer)val;
                break;
            case "idimpresasomministrata":
                this.idimpresasomministrata = (Integer)val;
                break;
            case "idtipodichiaraz":
                this.idtipodichiaraz = (String)val;
                break;
            case "idtipoditta1":
                this.idtipoditta1 = (Short)val;
                break;
            case "idtipoditta2":
                this.idtipoditta2 = (Short)val;
                break;
            case "lg166lav":
                this.lg166lav = (Short)val;
                break;
            case "lg166retrib":
                this.lg166retrib = (BigDecimal)val;
                break;
            case "mobilita":
                this.mobilita = (Short)val;
                break;
            case "progressivo":
                this.progressivo = (Short)val;
                break;
            case "riallinadesione":
                this.riallinadesione = (Date)val;
                break;
            case "riallincontratto":
                this.riallincontratto = (Date)val;
                break;
            case "riallineamento":
                this.riallineamento = (Short)val;
                break;
            case "riallinscadenza":
                this.riallinscadenza = (Date)val;
                break;
            // Relationship values are stored without a cast, because they may be a fault
            // placeholder, a list or an entity.
            case "dmagLavoratoreArray":
                this.dmagLavoratoreArray = val;
                break;
            case "toAsscategoria":
                this.toAsscategoria = val;
                break;
            case "toDmag":
                this.toDmag = val;
                break;
            case "toTipoDitta1":
                this.toTipoDitta1 = val;
                break;
            case "toTipoDitta2":
                this.toTipoDitta2 = val;
                break;
            case "toTipodichiarazione":
                this.toTipodichiarazione = val;
                break;
            // Unknown names are passed to the superclass so that properties not declared here can
            // still be written.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization calls this private hook. Delegating to writeSerialized lets
     * BaseDataObject choose what to write for the object's persistence state, and writeState is
     * called when the field values themselves are written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * The reading counterpart hook. readSerialized restores the base state and calls readState
     * when field values were written.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The superclass state goes first, then every field in a fixed order that readState must
     * repeat exactly. Inserting, removing or reordering a line here without the same change in
     * readState shifts every later value and causes ClassCastException or wrong assignments when
     * reading back.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.accentramento);
        out.writeObject(this.autorizzazriscossione);
        out.writeObject(this.deminimis);
        out.writeObject(this.dichiaraanticipaz);
        out.writeObject(this.dichiarabeneficio);
        out.writeObject(this.dichiaratrattquotalav);
        out.writeObject(this.emersioneal);
        out.writeObject(this.emersionedal);
        out.writeObject(this.gor);
        out.writeObject(this.idasscategoria);
        out.writeObject(this.idcomunefondo);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idimpresacodatrice);
        out.writeObject(this.idimpresasomministrata);
        out.writeObject(this.idtipodichiaraz);
        out.writeObject(this.idtipoditta1);
        out.writeObject(this.idtipoditta2);
        out.writeObject(this.lg166lav);
        out.writeObject(this.lg166retrib);
        out.writeObject(this.mobilita);
        out.writeObject(this.progressivo);
        out.writeObject(this.riallinadesione);
        out.writeObject(this.riallincontratto);
        out.writeObject(this.riallineamento);
        out.writeObject(this.riallinscadenza);
        // Relationship fields are written as they stand, so related objects or placeholders are
        // serialized with this one. Those targets must be serializable too.
        out.writeObject(this.dmagLavoratoreArray);
        out.writeObject(this.toAsscategoria);
        out.writeObject(this.toDmag);
        out.writeObject(this.toTipoDitta1);
        out.writeObject(this.toTipoDitta2);
        out.writeObject(this.toTipodichiarazione);
    }

    /**
     * The unchecked warning is suppressed for the untyped relationship reads. Each attribute read
     * is cast to the type that writeState wrote at the same position.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The superclass state must be consumed first, because writeState wrote it first.
        super.readState(in);
        this.accentramento = (Short)in.readObject();
        this.autorizzazriscossione = (Short)in.readObject();
        this.deminimis = (Short)in.readObject();
        this.dichiaraanticipaz = (Short)in.readObject();
        this.dichiarabeneficio = (Short)in.readObject();
        this.dichiaratrattquotalav = (Short)in.readObject();
        this.emersioneal = (Date)in.readObject();
        this.emersionedal = (Date)in.readObject();
        this.gor = (Short)in.readObject();
        this.idasscategoria = (Short)in.readObject();
        this.idcomunefondo = (String)in.readObject();
        this.iddichiarazione = (Integer)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idimpresacodatrice = (Integer)in.readObject();
        this.idimpresasomministrata = (Integer)in.readObject();
        this.idtipodichiaraz = (String)in.readObject();
        this.idtipoditta1 = (Short)in.readObject();
        this.idtipoditta2 = (Short)in.readObject();
        this.lg166lav = (Short)in.readObject();
        this.lg166retrib = (BigDecimal)in.readObject();
        this.mobilita = (Short)in.readObject();
        this.progressivo = (Short)in.readObject();
        this.riallinadesione = (Date)in.readObject();
        this.riallincontratto = (Date)in.readObject();
        this.riallineamento = (Short)in.readObject();
        this.riallinscadenza = (Date)in.readObject();
        // Relationship values are restored without a cast, mirroring writePropertyDirectly. The
        // stream order ends with the same six relationship fields that writeState wrote last.
        this.dmagLavoratoreArray = in.readObject();
        this.toAsscategoria = in.readObject();
        this.toDmag = in.readObject();
        this.toTipoDitta1 = in.readObject();
        this.toTipoDitta2 = in.readObject();
        this.toTipodichiarazione = in.readObject();
    }

}
