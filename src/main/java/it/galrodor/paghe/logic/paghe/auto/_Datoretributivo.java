/*
 * Maps one persistent record onto a Cayenne data object with 27 attribute fields, held as
 * BigDecimal, Short, Integer, String or Date, and 21 relationship fields, 17 to-many and 4 to-one.
 * Callers use the typed setters and getters, which call beforePropertyWrite or beforePropertyRead
 * before touching a field. Relationship accessors go instead through the base class's
 * readProperty, addToManyTarget, removeToManyTarget and setToOneTarget. The framework reaches the
 * same fields by name through readPropertyDirectly and writePropertyDirectly, which skip change
 * tracking. Java serialization passes through writeState and readState, which must visit every
 * field in one identical order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Altreacredito;
import it.galrodor.paghe.logic.paghe.Altreadebito;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrContribaggiuntiva;
import it.galrodor.paghe.logic.paghe.DrFondointegrativo;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.DrMalattia;
import it.galrodor.paghe.logic.paghe.DrMaternita;
import it.galrodor.paghe.logic.paghe.Gestioneanf;
import it.galrodor.paghe.logic.paghe.Gestionecig;
import it.galrodor.paghe.logic.paghe.Giorno;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Lavdivabile;
import it.galrodor.paghe.logic.paghe.Lavpensionato;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.Variabileretributiva;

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
 * Abstract, so instances exist only through a concrete subclass, which inherits every field,
 * accessor and serialization hook declared here; all mapped state for the record lives in this
 * class's protected fields.
 */
public abstract class _Datoretributivo extends BaseDataObject {

    /**
     * Stays at 1 whatever the field list, so Java serialization will not reject a stream written
     * with a different set or order of fields; readState relies on the order matching exactly, so
     * streams must come from the same field layout.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Holds the database primary-key column name as a plain String; it is separate from the
     * IDDATORETRIBUTIVO property constant below, which names the object attribute
     * iddatoretributivo.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Each typed property handle from PropertyFactory names one property by a string that must
     * equal, character for character, the name used in the accessor calls, both switch statements
     * and the serialization order, because the framework resolves properties by those names. The
     * handles let callers build type-checked query expressions and orderings, for instance
     * comparing the dal and al Date properties against a Date.
     */
    public static final DateProperty<Date> AL = PropertyFactory.createDate("al", Date.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTIINPS1 = PropertyFactory.createNumeric("contributiinps1", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTIINPS2 = PropertyFactory.createNumeric("contributiinps2", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOFONDOSOST = PropertyFactory.createNumeric("contributofondosost", BigDecimal.class);
    public static final DateProperty<Date> DAL = PropertyFactory.createDate("dal", Date.class);
    public static final NumericProperty<BigDecimal> FONDOINTEGRATIVO = PropertyFactory.createNumeric("fondointegrativo", BigDecimal.class);
    /**
     * Declared with Short, so comparisons built from FORZIMPZERO, GIORNIRETRIBINPS, IDSEDEIMPRESA
     * and RISPETTOMINIMALE take Short values, matching the boxed Short fields below.
     */
    public static final NumericProperty<Short> FORZIMPZERO = PropertyFactory.createNumeric("forzimpzero", Short.class);
    public static final NumericProperty<BigDecimal> GIORNICONTRIBUITI = PropertyFactory.createNumeric("giornicontribuiti", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIORNIDAPRESENZE = PropertyFactory.createNumeric("giornidapresenze", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIORNIINPS = PropertyFactory.createNumeric("giorniinps", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIORNILAVORD = PropertyFactory.createNumeric("giornilavord", BigDecimal.class);
    public static final NumericProperty<Short> GIORNIRETRIBINPS = PropertyFactory.createNumeric("giorniretribinps", Short.class);
    public static final NumericProperty<BigDecimal> GIORNIRETRIBUITI = PropertyFactory.createNumeric("giorniretribuiti", BigDecimal.class);
    /**
     * Integer-typed, like IDPOSIZIONE; the two String properties that follow are the only text
     * identifiers besides NOTE.
     */
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final StringProperty<String> IDINPSTIPOLAVORATORE = PropertyFactory.createString("idinpstipolavoratore", String.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDSEDEIMPRESA = PropertyFactory.createNumeric("idsedeimpresa", Short.class);
    public static final StringProperty<String> IDTIPOLAVORATORESTAT = PropertyFactory.createString("idtipolavoratorestat", String.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEINPS = PropertyFactory.createNumeric("imponibileinps", BigDecimal.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<BigDecimal> ORECONTRIBUITE = PropertyFactory.createNumeric("orecontribuite", BigDecimal.class);
    public static final NumericProperty<BigDecimal> OREDAPRESENZE = PropertyFactory.createNumeric("oredapresenze", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ORELAVORD = PropertyFactory.createNumeric("orelavord", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ORERETRIBUITE = PropertyFactory.createNumeric("oreretribuite", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBTEORICA = PropertyFactory.createNumeric("retribteorica", BigDecimal.class);
    public static final NumericProperty<Short> RISPETTOMINIMALE = PropertyFactory.createNumeric("rispettominimale", Short.class);
    public static final NumericProperty<BigDecimal> SETTIMANEINPS = PropertyFactory.createNumeric("settimaneinps", BigDecimal.class);
    /**
     * Relationship handles start here: ListProperty for the to-many relationships, whose getters
     * return a List, and EntityProperty for the four TO_ handles, whose getters return a single
     * object. Each name must match the relationship name passed to readProperty, addToManyTarget,
     * removeToManyTarget or setToOneTarget.
     */
    public static final ListProperty<Altreacredito> ALTRE_ACREDITO_ARRAY = PropertyFactory.createList("altreACreditoArray", Altreacredito.class);
    public static final ListProperty<Altreadebito> ALTRE_ADEBITO_ARRAY = PropertyFactory.createList("altreADebitoArray", Altreadebito.class);
    public static final ListProperty<Assenza> ASSENZA_ARRAY = PropertyFactory.createList("assenzaArray", Assenza.class);
    public static final ListProperty<CedolinoElemento> CEDOLINO_ELEMENTO_ARRAY = PropertyFactory.createList("cedolinoElementoArray", CedolinoElemento.class);
    public static final ListProperty<Diffaccredito> DIFFACCREDITO_ARRAY = PropertyFactory.createList("diffaccreditoArray", Diffaccredito.class);
    /**
     * Named drCausalecontribaggs, without the Array suffix the other list properties use; that
     * exact string must be repeated everywhere this relationship is named.
     */
    public static final ListProperty<DrCausalecontribagg> DR_CAUSALECONTRIBAGGS = PropertyFactory.createList("drCausalecontribaggs", DrCausalecontribagg.class);
    public static final ListProperty<DrContribaggiuntiva> DR_CONTRIB_AGGIUNTIVA_ARRAY = PropertyFactory.createList("drContribAggiuntivaArray", DrContribaggiuntiva.class);
    public static final ListProperty<DrFondointegrativo> DR_FONDO_INTEGRATIVO_ARRAY = PropertyFactory.createList("drFondoIntegrativoArray", DrFondointegrativo.class);
    public static final ListProperty<DrIncentivo> DR_INCENTIVO_ARRAY = PropertyFactory.createList("drIncentivoArray", DrIncentivo.class);
    public static final ListProperty<DrMalattia> DR_MALATTIA_ARRAY = PropertyFactory.createList("drMalattiaArray", DrMalattia.class);
    public static final ListProperty<DrMaternita> DR_MATERNITA_ARRAY = PropertyFactory.createList("drMaternitaArray", DrMaternita.class);
    public static final ListProperty<Gestioneanf> GESTIONE_ANF_ARRAY = PropertyFactory.createList("gestioneAnfArray", Gestioneanf.class);
    public static final ListProperty<Giorno> GIORNO_ARRAY = PropertyFactory.createList("giornoArray", Giorno.class);
    public static final ListProperty<Lavdivabile> LAV_DIV_ABILE_ARRAY = PropertyFactory.createList("lavDivAbileArray", Lavdivabile.class);
    public static final ListProperty<Lavpensionato> LAV_PENSIONATO_ARRAY = PropertyFactory.createList("lavPensionatoArray", Lavpensionato.class);
    public static final ListProperty<Settimana> SETTIMANA_ARRAY = PropertyFactory.createList("settimanaArray", Settimana.class);
    /**
     * To-one relationships; the matching getters return one target object, or null when none is
     * set.
     */
    public static final EntityProperty<Datoparticolare> TO_DATOPARTICOLARE = PropertyFactory.createEntity("toDatoparticolare", Datoparticolare.class);
    public static final EntityProperty<Gestionecig> TO_GESTIONE_CIG = PropertyFactory.createEntity("toGestioneCig", Gestionecig.class);
    public static final EntityProperty<InpsTipolavoratore> TO_INPS_TIPOLAVORATORE = PropertyFactory.createEntity("toInpsTipolavoratore", InpsTipolavoratore.class);
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);
    /**
     * Still a to-many list, even though it comes after the to-one handles.
     */
    public static final ListProperty<Variabileretributiva> VARRETRIB_ARRAY = PropertyFactory.createList("varretribArray", Variabileretributiva.class);

    /**
     * Attribute storage. The fields are protected so a subclass can reach them directly, but a
     * direct assignment skips beforePropertyWrite, so the owning context never sees that change.
     */
    protected Date al;
    protected BigDecimal contributiinps1;
    protected BigDecimal contributiinps2;
    protected BigDecimal contributofondosost;
    protected Date dal;
    protected BigDecimal fondointegrativo;
    protected Short forzimpzero;
    protected BigDecimal giornicontribuiti;
    protected BigDecimal giornidapresenze;
    protected BigDecimal giorniinps;
    protected BigDecimal giornilavord;
    protected Short giorniretribinps;
    protected BigDecimal giorniretribuiti;
    protected Integer iddatoretributivo;
    protected String idinpstipolavoratore;
    protected Integer idposizione;
    protected Short idsedeimpresa;
    protected String idtipolavoratorestat;
    protected BigDecimal imponibileinps;
    protected String note;
    protected BigDecimal orecontribuite;
    protected BigDecimal oredapresenze;
    protected BigDecimal orelavord;
    protected BigDecimal oreretribuite;
    protected BigDecimal retribteorica;
    protected Short rispettominimale;
    protected BigDecimal settimaneinps;

    /**
     * Relationship storage is typed Object rather than List or the target type, because
     * writePropertyDirectly and readState assign whatever value they receive without a cast; the
     * typed getters cast only after readProperty returns.
     */
    protected Object altreACreditoArray;
    protected Object altreADebitoArray;
    protected Object assenzaArray;
    protected Object cedolinoElementoArray;
    protected Object diffaccreditoArray;
    protected Object drCausalecontribaggs;
    protected Object drContribAggiuntivaArray;
    protected Object drFondoIntegrativoArray;
    protected Object drIncentivoArray;
    protected Object drMalattiaArray;
    protected Object drMaternitaArray;
    protected Object gestioneAnfArray;
    protected Object giornoArray;
    protected Object lavDivAbileArray;
    protected Object lavPensionatoArray;
    protected Object settimanaArray;
    protected Object toDatoparticolare;
    protected Object toGestioneCig;
    protected Object toInpsTipolavoratore;
    protected Object toPosizionelavoratore;
    protected Object varretribArray;

    /**
     * Every setter takes the same two steps in this order. beforePropertyWrite receives the
     * property name, the current value and the new value while the field still holds the old one,
     * so the base class can report the change with both values. Assigning first would pass the new
     * value as the old one. Null is accepted and stored as given.
     */
    public void setAl(Date al) {
        beforePropertyWrite("al", this.al, al);
        this.al = al;
    }

    /**
     * Every getter calls beforePropertyRead first, so that an object attached to a context can
     * have its state loaded before the field is returned. Reading the field without that call
     * could return a value that has not been fetched yet.
     */
    public Date getAl() {
        beforePropertyRead("al");
        return this.al;
    }

    /**
     * The contribution amounts are BigDecimal, so they keep their exact decimal value and scale;
     * no rounding happens here.
     */
    public void setContributiinps1(BigDecimal contributiinps1) {
        beforePropertyWrite("contributiinps1", this.contributiinps1, contributiinps1);
        this.contributiinps1 = contributiinps1;
    }

    public BigDecimal getContributiinps1() {
        beforePropertyRead("contributiinps1");
        return this.contributiinps1;
    }

    public void setContributiinps2(BigDecimal contributiinps2) {
        beforePropertyWrite("contributiinps2", this.contributiinps2, contributiinps2);
        this.contributiinps2 = contributiinps2;
    }

    public BigDecimal getContributiinps2() {
        beforePropertyRead("contributiinps2");
        return this.contributiinps2;
    }

    public void setContributofondosost(BigDecimal contributofondosost) {
        beforePropertyWrite("contributofondosost", this.contributofondosost, contributofondosost);
        this.contributofondosost = contributofondosost;
    }

    public BigDecimal getContributofondosost() {
        beforePropertyRead("contributofondosost");
        return this.contributofondosost;
    }

    /**
     * The caller's Date reference is stored, not a copy, and Date is mutable. Changing that Date
     * object later alters this field without passing through beforePropertyWrite, so the context
     * sees no change.
     */
    public void setDal(Date dal) {
        beforePropertyWrite("dal", this.dal, dal);
        this.dal = dal;
    }

    /**
     * The stored Date reference itself is returned. Calling setTime on it changes this object's
     * state without tracking; pass a new Date to setDal instead.
     */
    public Date getDal() {
        beforePropertyRead("dal");
        return this.dal;
    }

    public void setFondointegrativo(BigDecimal fondointegrativo) {
        beforePropertyWrite("fondointegrativo", this.fondointegrativo, fondointegrativo);
        this.fondointegrativo = fondointegrativo;
    }

    public BigDecimal getFondointegrativo() {
        beforePropertyRead("fondointegrativo");
        return this.fondointegrativo;
    }

    /**
     * Takes a boxed Short. An int argument needs an explicit conversion such as (short) 1 or
     * Short.valueOf((short) 1), because Java does not narrow an int to Short automatically in a
     * method call.
     */
    public void setForzimpzero(Short forzimpzero) {
        beforePropertyWrite("forzimpzero", this.forzimpzero, forzimpzero);
        this.forzimpzero = forzimpzero;
    }

    /**
     * Returns a boxed Short that may be null. Unboxing it, for example in a comparison with an
     * int, throws NullPointerException when the field was never set.
     */
    public Short getForzimpzero() {
        beforePropertyRead("forzimpzero");
        return this.forzimpzero;
    }

    /**
     * BigDecimal keeps its scale, so 5 and 5.00 are not equal under equals; compare values read
     * back here with compareTo, which treats them as equal.
     */
    public void setGiornicontribuiti(BigDecimal giornicontribuiti) {
        beforePropertyWrite("giornicontribuiti", this.giornicontribuiti, giornicontribuiti);
        this.giornicontribuiti = giornicontribuiti;
    }

    public BigDecimal getGiornicontribuiti() {
        beforePropertyRead("giornicontribuiti");
        return this.giornicontribuiti;
    }

    public void setGiornidapresenze(BigDecimal giornidapresenze) {
        beforePropertyWrite("giornidapresenze", this.giornidapresenze, giornidapresenze);
        this.giornidapresenze = giornidapresenze;
    }

    public BigDecimal getGiornidapresenze() {
        beforePropertyRead("giornidapresenze");
        return this.giornidapresenze;
    }

    public void setGiorniinps(BigDecimal giorniinps) {
        beforePropertyWrite("giorniinps", this.giorniinps, giorniinps);
        this.giorniinps = giorniinps;
    }

    public BigDecimal getGiorniinps() {
        beforePropertyRead("giorniinps");
        return this.giorniinps;
    }

    public void setGiornilavord(BigDecimal giornilavord) {
        beforePropertyWrite("giornilavord", this.giornilavord, giornilavord);
        this.giornilavord = giornilavord;
    }

    public BigDecimal getGiornilavord() {
        beforePropertyRead("giornilavord");
        return this.giornilavord;
    }

    /**
     * Stored as Short, while giorniretribuiti is a BigDecimal. Converting between them is
     * explicit: new BigDecimal(s.intValue()) one way, bd.shortValueExact() the other, which throws
     * ArithmeticException for 2.5 or for a value outside the Short range.
     */
    public void setGiorniretribinps(Short giorniretribinps) {
        beforePropertyWrite("giorniretribinps", this.giorniretribinps, giorniretribinps);
        this.giorniretribinps = giorniretribinps;
    }

    public Short getGiorniretribinps() {
        beforePropertyRead("giorniretribinps");
        return this.giorniretribinps;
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
     * Goes through the same change-tracked path as every other attribute; this class applies no
     * uniqueness, range or null check to the value.
     */
    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdinpstipolavoratore(String idinpstipolavoratore) {
        beforePropertyWrite("idinpstipolavoratore", this.idinpstipolavoratore, idinpstipolavoratore);
        this.idinpstipolavoratore = idinpstipolavoratore;
    }

    public String getIdinpstipolavoratore() {
        beforePropertyRead("idinpstipolavoratore");
        return this.idinpstipolavoratore;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    /**
     * Short only holds -32768 to 32767. Narrowing an int with a cast wraps silently, so (short)
     * 40000 becomes -25536 and would be stored as such.
     */
    public void setIdsedeimpresa(Short idsedeimpresa) {
        beforePropertyWrite("idsedeimpresa", this.idsedeimpresa, idsedeimpresa);
        this.idsedeimpresa = idsedeimpresa;
    }

    public Short getIdsedeimpresa() {
        beforePropertyRead("idsedeimpresa");
        return this.idsedeimpresa;
    }

    public void setIdtipolavoratorestat(String idtipolavoratorestat) {
        beforePropertyWrite("idtipolavoratorestat", this.idtipolavoratorestat, idtipolavoratorestat);
        this.idtipolavoratorestat = idtipolavoratorestat;
    }

    public String getIdtipolavoratorestat() {
        beforePropertyRead("idtipolavoratorestat");
        return this.idtipolavoratorestat;
    }

    public void setImponibileinps(BigDecimal imponibileinps) {
        beforePropertyWrite("imponibileinps", this.imponibileinps, imponibileinps);
        this.imponibileinps = imponibileinps;
    }

    public BigDecimal getImponibileinps() {
        beforePropertyRead("imponibileinps");
        return this.imponibileinps;
    }

    /**
     * Free text with no length or content check in this class; whatever String is passed,
     * including null, is recorded.
     */
    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setOrecontribuite(BigDecimal orecontribuite) {
        beforePropertyWrite("orecontribuite", this.orecontribuite, orecontribuite);
        this.orecontribuite = orecontribuite;
    }

    public BigDecimal getOrecontribuite() {
        beforePropertyRead("orecontribuite");
        return this.orecontribuite;
    }

    public void setOredapresenze(BigDecimal oredapresenze) {
        beforePropertyWrite("oredapresenze", this.oredapresenze, oredapresenze);
        this.oredapresenze = oredapresenze;
    }

    public BigDecimal getOredapresenze() {
        beforePropertyRead("oredapresenze");
        return this.oredapresenze;
    }

    /**
     * The hour totals use the same BigDecimal handling as the day totals above, with no conversion
     * or rounding between hours and days in this class.
     */
    public void setOrelavord(BigDecimal orelavord) {
        beforePropertyWrite("orelavord", this.orelavord, orelavord);
        this.orelavord = orelavord;
    }

    public BigDecimal getOrelavord() {
        beforePropertyRead("orelavord");
        return this.orelavord;
    }

    public void setOreretribuite(BigDecimal oreretribuite) {
        beforePropertyWrite("oreretribuite", this.oreretribuite, oreretribuite);
        this.oreretribuite = oreretribuite;
    }

    public BigDecimal getOreretribuite() {
        beforePropertyRead("oreretribuite");
        return this.oreretribuite;
    }

    public void setRetribteorica(BigDecimal retribteorica) {
        beforePropertyWrite("retribteorica", this.retribteorica, retribteorica);
        this.retribteorica = retribteorica;
    }

    public BigDecimal getRetribteorica() {
        beforePropertyRead("retribteorica");
        return this.retribteorica;
    }

    public void setRispettominimale(Short rispettominimale) {
        beforePropertyWrite("rispettominimale", this.rispettominimale, rispettominimale);
        this.rispettominimale = rispettominimale;
    }

    public Short getRispettominimale() {
        beforePropertyRead("rispettominimale");
        return this.rispettominimale;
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
     * addToManyTarget with true also sets the reverse relationship on obj, so the added object
     * points back to this one without a separate call. The base class records the change for the
     * owning context.
     */
    public void addToAltreACreditoArray(Altreacredito obj) {
        addToManyTarget("altreACreditoArray", obj, true);
    }

    /**
     * Takes obj out of the list and, because of the true flag, clears the reverse relationship on
     * obj as well.
     */
    public void removeFromAltreACreditoArray(Altreacredito obj) {
        removeToManyTarget("altreACreditoArray", obj, true);
    }

    /**
     * readProperty prepares the object for access, reads the field through readPropertyDirectly
     * and resolves any unresolved relationship value into the list it returns. The cast to List of
     * Altreacredito is unchecked, so an element of the wrong type would only fail when it is used.
     */
    public List<Altreacredito> getAltreACreditoArray() {
        return (List<Altreacredito>) readProperty("altreACreditoArray");
    }

    public void addToAltreADebitoArray(Altreadebito obj) {
        addToManyTarget("altreADebitoArray", obj, true);
    }

    public void removeFromAltreADebitoArray(Altreadebito obj) {
        removeToManyTarget("altreADebitoArray", obj, true);
    }

    public List<Altreadebito> getAltreADebitoArray() {
        return (List<Altreadebito>) readProperty("altreADebitoArray");
    }

    public void addToAssenzaArray(Assenza obj) {
        addToManyTarget("assenzaArray", obj, true);
    }

    public void removeFromAssenzaArray(Assenza obj) {
        removeToManyTarget("assenzaArray", obj, true);
    }

    public List<Assenza> getAssenzaArray() {
        return (List<Assenza>) readProperty("assenzaArray");
    }

    public void addToCedolinoElementoArray(CedolinoElemento obj) {
        addToManyTarget("cedolinoElementoArray", obj, true);
    }

    public void removeFromCedolinoElementoArray(CedolinoElemento obj) {
        removeToManyTarget("cedolinoElementoArray", obj, true);
    }

    public List<CedolinoElemento> getCedolinoElementoArray() {
        return (List<CedolinoElemento>) readProperty("cedolinoElementoArray");
    }

    public void addToDiffaccreditoArray(Diffaccredito obj) {
        addToManyTarget("diffaccreditoArray", obj, true);
    }

    public void removeFromDiffaccreditoArray(Diffaccredito obj) {
        removeToManyTarget("diffaccreditoArray", obj, true);
    }

    public List<Diffaccredito> getDiffaccreditoArray() {
        return (List<Diffaccredito>) readProperty("diffaccreditoArray");
    }

    /**
     * The name passed here is drCausalecontribaggs, matching DR_CAUSALECONTRIBAGGS and the switch
     * cases; a mismatch in any of them leaves this relationship unreachable by name.
     */
    public void addToDrCausalecontribaggs(DrCausalecontribagg obj) {
        addToManyTarget("drCausalecontribaggs", obj, true);
    }

    public void removeFromDrCausalecontribaggs(DrCausalecontribagg obj) {
        removeToManyTarget("drCausalecontribaggs", obj, true);
    }

    public List<DrCausalecontribagg> getDrCausalecontribaggs() {
        return (List<DrCausalecontribagg>) readProperty("drCausalecontribaggs");
    }

    public void addToDrContribAggiuntivaArray(DrContribaggiuntiva obj) {
        addToManyTarget("drContribAggiuntivaArray", obj, true);
    }

    public void removeFromDrContribAggiuntivaArray(DrContribaggiuntiva obj) {
        removeToManyTarget("drContribAggiuntivaArray", obj, true);
    }

    public List<DrContribaggiuntiva> getDrContribAggiuntivaArray() {
        return (List<DrContribaggiuntiva>) readProperty("drContribAggiuntivaArray");
    }

    public void addToDrFondoIntegrativoArray(DrFondointegrativo obj) {
        addToManyTarget("drFondoIntegrativoArray", obj, true);
    }

    public void removeFromDrFondoIntegrativoArray(DrFondointegrativo obj) {
        removeToManyTarget("drFondoIntegrativoArray", obj, true);
    }

    public List<DrFondointegrativo> getDrFondoIntegrativoArray() {
        return (List<DrFondointegrativo>) readProperty("drFondoIntegrativoArray");
    }

    public void addToDrIncentivoArray(DrIncentivo obj) {
        addToManyTarget("drIncentivoArray", obj, true);
    }

    public void removeFromDrIncentivoArray(DrIncentivo obj) {
        removeToManyTarget("drIncentivoArray", obj, true);
    }

    public List<DrIncentivo> getDrIncentivoArray() {
        return (List<DrIncentivo>) readProperty("drIncentivoArray");
    }

    public void addToDrMalattiaArray(DrMalattia obj) {
        addToManyTarget("drMalattiaArray", obj, true);
    }

    public void removeFromDrMalattiaArray(DrMalattia obj) {
        removeToManyTarget("drMalattiaArray", obj, true);
    }

    public List<DrMalattia> getDrMalattiaArray() {
        return (List<DrMalattia>) readProperty("drMalattiaArray");
    }

    public void addToDrMaternitaArray(DrMaternita obj) {
        addToManyTarget("drMaternitaArray", obj, true);
    }

    public void removeFromDrMaternitaArray(DrMaternita obj) {
        removeToManyTarget("drMaternitaArray", obj, true);
    }

    public List<DrMaternita> getDrMaternitaArray() {
        return (List<DrMaternita>) readProperty("drMaternitaArray");
    }

    public void addToGestioneAnfArray(Gestioneanf obj) {
        addToManyTarget("gestioneAnfArray", obj, true);
    }

    public void removeFromGestioneAnfArray(Gestioneanf obj) {
        removeToManyTarget("gestioneAnfArray", obj, true);
    }

    public List<Gestioneanf> getGestioneAnfArray() {
        return (List<Gestioneanf>) readProperty("gestioneAnfArray");
    }

    /**
     * The day and week relationship lists follow the same add, remove and get pattern as the lists
     * above, with the reverse side kept in step by the true flag.
     */
    public void addToGiornoArray(Giorno obj) {
        addToManyTarget("giornoArray", obj, true);
    }

    public void removeFromGiornoArray(Giorno obj) {
        removeToManyTarget("giornoArray", obj, true);
    }

    public List<Giorno> getGiornoArray() {
        return (List<Giorno>) readProperty("giornoArray");
    }

    public void addToLavDivAbileArray(Lavdivabile obj) {
        addToManyTarget("lavDivAbileArray", obj, true);
    }

    public void removeFromLavDivAbileArray(Lavdivabile obj) {
        removeToManyTarget("lavDivAbileArray", obj, true);
    }

    public List<Lavdivabile> getLavDivAbileArray() {
        return (List<Lavdivabile>) readProperty("lavDivAbileArray");
    }

    public void addToLavPensionatoArray(Lavpensionato obj) {
        addToManyTarget("lavPensionatoArray", obj, true);
    }

    public void removeFromLavPensionatoArray(Lavpensionato obj) {
        removeToManyTarget("lavPensionatoArray", obj, true);
    }

    public List<Lavpensionato> getLavPensionatoArray() {
        return (List<Lavpensionato>) readProperty("lavPensionatoArray");
    }

    public void addToSettimanaArray(Settimana obj) {
        addToManyTarget("settimanaArray", obj, true);
    }

    public void removeFromSettimanaArray(Settimana obj) {
        removeToManyTarget("settimanaArray", obj, true);
    }

    public List<Settimana> getSettimanaArray() {
        return (List<Settimana>) readProperty("settimanaArray");
    }

    /**
     * setToOneTarget with true also keeps the inverse relationship on the target in step. Unlike
     * the attribute setters, this method does not call beforePropertyWrite, because tracking the
     * change is left to the base method.
     */
    public void setToDatoparticolare(Datoparticolare toDatoparticolare) {
        setToOneTarget("toDatoparticolare", toDatoparticolare, true);
    }

    /**
     * readProperty resolves a target that has not been fetched before the cast. The result is null
     * when no target is set.
     */
    public Datoparticolare getToDatoparticolare() {
        return (Datoparticolare)readProperty("toDatoparticolare");
    }

    public void setToGestioneCig(Gestionecig toGestioneCig) {
        setToOneTarget("toGestioneCig", toGestioneCig, true);
    }

    public Gestionecig getToGestioneCig() {
        return (Gestionecig)readProperty("toGestioneCig");
    }

    /**
     * Sets only the relationship. Nothing in this class writes idinpstipolavoratore at the same
     * time, and setIdinpstipolavoratore does not touch this relationship either.
     */
    public void setToInpsTipolavoratore(InpsTipolavoratore toInpsTipolavoratore) {
        setToOneTarget("toInpsTipolavoratore", toInpsTipolavoratore, true);
    }

    public InpsTipolavoratore getToInpsTipolavoratore() {
        return (InpsTipolavoratore)readProperty("toInpsTipolavoratore");
    }

    /**
     * Like the relationship above, this does not update idposizione, and setIdposizione does not
     * change the target returned by getToPosizionelavoratore.
     */
    public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
        setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
    }

    public Posizionelavoratore getToPosizionelavoratore() {
        return (Posizionelavoratore)readProperty("toPosizionelavoratore");
    }

    /**
     * Declared after the to-one accessors, but it behaves like every other to-many accessor:
     * reverse side set on add and cleared on remove.
     */
    public void addToVarretribArray(Variabileretributiva obj) {
        addToManyTarget("varretribArray", obj, true);
    }

    public void removeFromVarretribArray(Variabileretributiva obj) {
        removeToManyTarget("varretribArray", obj, true);
    }

    public List<Variabileretributiva> getVarretribArray() {
        return (List<Variabileretributiva>) readProperty("varretribArray");
    }


    /**
     * Raw field read by property name, used by the framework and by readProperty. It skips
     * beforePropertyRead, so it returns whatever the field currently holds, including a
     * relationship value that has not been resolved yet.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException, so null is rejected first
        // with IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Matching is exact and case-sensitive. For example, "Al" matches no case and falls
        // through to the default branch, which hands it to the base class.
        switch(propName) {
            case "al":
                return this.al;
            case "contributiinps1":
                return this.contributiinps1;
            case "contributiinps2":
                return this.contributiinps2;
            case "contributofondosost":
                return this.contributofondosost;
            case "dal":
                return this.dal;
            case "fondointegrativo":
                return this.fondointegrativo;
            case "forzimpzero":
                return this.forzimpzero;
            case "giornicontribuiti":
                return this.giornicontribuiti;
            case "giornidapresenze":
                return this.giornidapresenze;
            case "giorniinps":
                return this.giorniinps;
            case "giornilavord":
                return this.giornilavord;
            case "giorniretribinps":
                return this.giorniretribinps;
            case "giorniretribuiti":
                return this.giorniretribuiti;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "idinpstipolavoratore":
                return this.idinpstipolavoratore;
            case "idposizione":
                return this.idposizione;
            case "idsedeimpresa":
                return this.idsedeimpresa;
            case "idtipolavoratorestat":
                return this.idtipolavoratorestat;
            case "imponibileinps":
                return this.imponibileinps;
            case "note":
                return this.note;
            case "orecontribuite":
                return this.orecontribuite;
            case "oredapresenze":
                return this.oredapresenze;
            case "orelavord":
                return this.orelavord;
            case "oreretribuite":
                return this.oreretribuite;
            case "retribteorica":
                return this.retribteorica;
            case "rispettominimale":
                return this.rispettominimale;
            case "settimaneinps":
                return this.settimaneinps;
            // Relationship cases return the stored Object unconverted, which may differ from what
            // the typed getters return after readProperty has resolved it.
            case "altreACreditoArray":
                return this.altreACreditoArray;
            case "altreADebitoArray":
                return this.altreADebitoArray;
            case "assenzaArray":
                return this.assenzaArray;
            case "cedolinoElementoArray":
                return this.cedolinoElementoArray;
            case "diffaccreditoArray":
                return this.diffaccreditoArray;
            case "drCausalecontribaggs":
                return this.drCausalecontribaggs;
            case "drContribAggiuntivaArray":
                return this.drContribAggiuntivaArray;
            case "drFondoIntegrativoArray":
                return this.drFondoIntegrativoArray;
            case "drIncentivoArray":
                return this.drIncentivoArray;
            case "drMalattiaArray":
                return this.drMalattiaArray;
            case "drMaternitaArray":
                return this.drMaternitaArray;
            case "gestioneAnfArray":
                return this.gestioneAnfArray;
            case "giornoArray":
                return this.giornoArray;
            case "lavDivAbileArray":
                return this.lavDivAbileArray;
            case "lavPensionatoArray":
                return this.lavPensionatoArray;
            case "settimanaArray":
                return this.settimanaArray;
            case "toDatoparticolare":
                return this.toDatoparticolare;
            case "toGestioneCig":
                return this.toGestioneCig;
            case "toInpsTipolavoratore":
                return this.toInpsTipolavoratore;
            case "toPosizionelavoratore":
                return this.toPosizionelavoratore;
            case "varretribArray":
                return this.varretribArray;
            // Any name not listed above is passed unchanged to the base class implementation.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw field write used by the framework when it loads or resolves state. It skips
     * beforePropertyWrite, so nothing is recorded as a change, which is why setters rather than
     * this method belong in application code.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Attribute cases cast val, so a value of the wrong type throws ClassCastException: an
        // Integer passed for forzimpzero, which expects Short, fails here. A null val passes any
        // cast and clears the field.
        switch (propName) {
            case "al":
                this.al = (Date)val;
                break;
            case "contributiinps1":
                this.contributiinps1 = (BigDecimal)val;
                break;
            case "contributiinps2":
                this.contributiinps2 = (BigDecimal)val;
                break;
            case "contributofondosost":
                this.contributofondosost = (BigDecimal)val;
                break;
            case "dal":
                this.dal = (Date)val;
                break;
            case "fondointegrativo":
                this.fondointegrativo = (BigDecimal)val;
                break;
            case "forzimpzero":
                this.forzimpzero = (Short)val;
                break;
            case "giornicontribuiti":
                this.giornicontribuiti = (BigDecimal)val;
                break;
            case "giornidapresenze":
                this.giornidapresenze = (BigDecimal)val;
                break;
            case "giorniinps":
                this.giorniinps = (BigDecimal)val;
                break;
            case "giornilavord":
                this.giornilavord = (BigDecimal)val;
                break;
            case "giorniretribinps":
                this.giorniretribinps = (Short)val;
                break;
            case "giorniretribuiti":
                this.giorniretribuiti = (BigDecimal)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "idinpstipolavoratore":
                this.idinpstipolavoratore = (String)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idsedeimpresa":
                this.idsedeimpresa = (Short)val;
                break;
            case "idtipolavoratorestat":
                this.idtipolavoratorestat = (String)val;
                break;
            case "imponibileinps":
                this.imponibileinps = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "orecontribuite":
                this.orecontribuite = (BigDecimal)val;
                break;
            case "oredapresenze":
                this.oredapresenze = (BigDecimal)val;
                break;
            case "orelavord":
                this.orelavord = (BigDecimal)val;
                break;
            case "oreretribuite":
                this.oreretribuite = (BigDecimal)val;
                break;
            case "retribteorica":
                this.retribteorica = (BigDecimal)val;
                break;
            case "rispettominimale":
                this.rispettominimale = (Short)val;
                break;
            case "settimaneinps":
                this.settimaneinps = (BigDecimal)val;
                break;
            // Relationship cases store val without a cast, so a list, a target object or an
            // unresolved value are all accepted as given.
            case "altreACreditoArray":
                this.altreACreditoArray = val;
                break;
            case "altreADebitoArray":
                this.altreADebitoArray = val;
                break;
            case "assenzaArray":
                this.assenzaArray = val;
                break;
            case "cedolinoElementoArray":
                this.cedolinoElementoArray = val;
                break;
            case "diffaccreditoArray":
                this.diffaccreditoArray = val;
                break;
            case "drCausalecontribaggs":
                this.drCausalecontribaggs = val;
                break;
            case "drContribAggiuntivaArray":
                this.drContribAggiuntivaArray = val;
                break;
            case "drFondoIntegrativoArray":
                this.drFondoIntegrativoArray = val;
                break;
            case "drIncentivoArray":
                this.drIncentivoArray = val;
                break;
            case "drMalattiaArray":
                this.drMalattiaArray = val;
                break;
            case "drMaternitaArray":
                this.drMaternitaArray = val;
                break;
            case "gestioneAnfArray":
                this.gestioneAnfArray = val;
                break;
            case "giornoArray":
                this.giornoArray = val;
                break;
            case "lavDivAbileArray":
                this.lavDivAbileArray = val;
                break;
            case "lavPensionatoArray":
                this.lavPensionatoArray = val;
                break;
            case "settimanaArray":
                this.settimanaArray = val;
                break;
            case "toDatoparticolare":
                this.toDatoparticolare = val;
                break;
            case "toGestioneCig":
                this.toGestioneCig = val;
                break;
            case "toInpsTipolavoratore":
                this.toInpsTipolavoratore = val;
                break;
            case "toPosizionelavoratore":
                this.toPosizionelavoratore = val;
                break;
            case "varretribArray":
                this.varretribArray = val;
                break;
            // Any name not listed above is written through the base class implementation.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }


    /**
     * The private signature is what makes ObjectOutputStream call this method during
     * serialization. It delegates to the base class's writeSerialized, which decides what goes
     * into the stream and calls writeState below when field data is included.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject: ObjectInputStream calls it, and it delegates to the base class's
     * readSerialized, which reaches readState below when field data is present.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base class's state first, then all 48 fields, the 27 attributes before the 21
     * relationships, each as one object. Nothing in the stream labels which value belongs to which
     * field. For example, al is written first as a Date and contributiinps1 second as a
     * BigDecimal; if readState read contributiinps1 first, it would cast that Date to BigDecimal
     * and throw ClassCastException.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The base state goes first because readState also calls super first; swapping either call
        // alone would shift every later value by the base class's entries.
        super.writeState(out);
        // A null field is written as a null reference and read back as null, so unset attributes
        // survive the round trip.
        out.writeObject(this.al);
        out.writeObject(this.contributiinps1);
        out.writeObject(this.contributiinps2);
        out.writeObject(this.contributofondosost);
        out.writeObject(this.dal);
        out.writeObject(this.fondointegrativo);
        out.writeObject(this.forzimpzero);
        out.writeObject(this.giornicontribuiti);
        out.writeObject(this.giornidapresenze);
        out.writeObject(this.giorniinps);
        out.writeObject(this.giornilavord);
        out.writeObject(this.giorniretribinps);
        out.writeObject(this.giorniretribuiti);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.idinpstipolavoratore);
        out.writeObject(this.idposizione);
        out.writeObject(this.idsedeimpresa);
        out.writeObject(this.idtipolavoratorestat);
        out.writeObject(this.imponibileinps);
        out.writeObject(this.note);
        out.writeObject(this.orecontribuite);
        out.writeObject(this.oredapresenze);
        out.writeObject(this.orelavord);
        out.writeObject(this.oreretribuite);
        out.writeObject(this.retribteorica);
        out.writeObject(this.rispettominimale);
        out.writeObject(this.settimaneinps);
        // Relationship fields are written exactly as stored, whether resolved or not. Every object
        // reachable from them must be Serializable, or writeObject throws
        // NotSerializableException.
        out.writeObject(this.altreACreditoArray);
        out.writeObject(this.altreADebitoArray);
        out.writeObject(this.assenzaArray);
        out.writeObject(this.cedolinoElementoArray);
        out.writeObject(this.diffaccreditoArray);
        out.writeObject(this.drCausalecontribaggs);
        out.writeObject(this.drContribAggiuntivaArray);
        out.writeObject(this.drFondoIntegrativoArray);
        out.writeObject(this.drIncentivoArray);
        out.writeObject(this.drMalattiaArray);
        out.writeObject(this.drMaternitaArray);
        out.writeObject(this.gestioneAnfArray);
        out.writeObject(this.giornoArray);
        out.writeObject(this.lavDivAbileArray);
        out.writeObject(this.lavPensionatoArray);
        out.writeObject(this.settimanaArray);
        out.writeObject(this.toDatoparticolare);
        out.writeObject(this.toGestioneCig);
        out.writeObject(this.toInpsTipolavoratore);
        out.writeObject(this.toPosizionelavoratore);
        out.writeObject(this.varretribArray);
    }

    /**
     * Mirror of writeState: base class state first, then the same 48 reads in the same order with
     * matching casts. Any added field needs its write and its read at the same position in both
     * methods.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each cast checks the value's type. A value from a stream with a different field order
        // fails here with ClassCastException, while a null passes any cast.
        this.al = (Date)in.readObject();
        this.contributiinps1 = (BigDecimal)in.readObject();
        this.contributiinps2 = (BigDecimal)in.readObject();
        this.contributofondosost = (BigDecimal)in.readObject();
        this.dal = (Date)in.readObject();
        this.fondointegrativo = (BigDecimal)in.readObject();
        this.forzimpzero = (Short)in.readObject();
        this.giornicontribuiti = (BigDecimal)in.readObject();
        this.giornidapresenze = (BigDecimal)in.readObject();
        this.giorniinps = (BigDecimal)in.readObject();
        this.giornilavord = (BigDecimal)in.readObject();
        this.giorniretribinps = (Short)in.readObject();
        this.giorniretribuiti = (BigDecimal)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.idinpstipolavoratore = (String)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idsedeimpresa = (Short)in.readObject();
        this.idtipolavoratorestat = (String)in.readObject();
        this.imponibileinps = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.orecontribuite = (BigDecimal)in.readObject();
        this.oredapresenze = (BigDecimal)in.readObject();
        this.orelavord = (BigDecimal)in.readObject();
        this.oreretribuite = (BigDecimal)in.readObject();
        this.retribteorica = (BigDecimal)in.readObject();
        this.rispettominimale = (Short)in.readObject();
        this.settimaneinps = (BigDecimal)in.readObject();
        // Relationship values are restored without a cast, just as writePropertyDirectly stores
        // them, and they come back in whatever form they were written.
        this.altreACreditoArray = in.readObject();
        this.altreADebitoArray = in.readObject();
        this.assenzaArray = in.readObject();
        this.cedolinoElementoArray = in.readObject();
        this.diffaccreditoArray = in.readObject();
        this.drCausalecontribaggs = in.readObject();
        this.drContribAggiuntivaArray = in.readObject();
        this.drFondoIntegrativoArray = in.readObject();
        this.drIncentivoArray = in.readObject();
        this.drMalattiaArray = in.readObject();
        this.drMaternitaArray = in.readObject();
        this.gestioneAnfArray = in.readObject();
        this.giornoArray = in.readObject();
        this.lavDivAbileArray = in.readObject();
        this.lavPensionatoArray = in.readObject();
        this.settimanaArray = in.readObject();
        this.toDatoparticolare = in.readObject();
        this.toGestioneCig = in.readObject();
        this.toInpsTipolavoratore = in.readObject();
        this.toPosizionelavoratore = in.readObject();
        // The last read matches the final write of varretribArray. A stream that holds fewer
        // values ends in an IOException rather than leaving later fields at default values.
        this.varretribArray = in.readObject();
    }

}
