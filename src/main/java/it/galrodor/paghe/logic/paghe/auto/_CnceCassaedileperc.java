/*
 * Defines a persistent record for Apache Cayenne: 30 value attributes (26 BigDecimal amounts, a
 * Short and a String key attribute, and two Dates) plus one to-one link to CnceCassaedileconfig.
 * Each value lives in a plain protected field and can be reached in three ways: the typed getters
 * and setters, which notify Cayenne through beforePropertyRead and beforePropertyWrite; the
 * name-based readPropertyDirectly and writePropertyDirectly switches, which touch the field with
 * no notification; and Java serialization through writeState and readState. The same property name
 * string must appear identically in the constant, the setter, both switches and, by position, in
 * both serialization methods.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.CnceCassaedileconfig;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so objects are made through a concrete subclass. Values are kept in typed fields
 * rather than in a per-object map, and the two switches below are the only route by which code
 * that works with property names reaches those fields.
 */
public abstract class _CnceCassaedileperc extends BaseDataObject {

    /**
     * Fixed at 1 and not tied to the field list, so adding, removing or reordering fields does not
     * change it. Stream compatibility depends only on keeping writeState and readState in the same
     * order.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Plain column-name strings for the IDCARICO and IDCASSAEDILE columns. They are distinct from
     * the IDCARICO and IDCASSAEDILE property objects further down, which address object attributes
     * by their lower-case property names.
     */
    public static final String IDCARICO_PK_COLUMN = "IDCARICO";

	public static final String IDCASSAEDILE_PK_COLUMN = "IDCASSAEDILE";

    /**
     * Typed property handles for building Cayenne query expressions and orderings, for example
     * ANCENAZ.gt(BigDecimal.ZERO). Each name string must equal the matching field name, the
     * setter's beforePropertyWrite name and the switch case. If one is misspelled, queries or
     * direct reads silently fall through to the superclass instead of this field.
     */
    public static final NumericProperty<BigDecimal> ADESIONECONTRATTNAZ = PropertyFactory.createNumeric("adesionecontrattnaz", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ADESIONECONTRATTTERR = PropertyFactory.createNumeric("adesionecontrattterr", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ANCENAZ = PropertyFactory.createNumeric("ancenaz", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ANCEPROV = PropertyFactory.createNumeric("anceprov", BigDecimal.class);
    public static final NumericProperty<BigDecimal> APE = PropertyFactory.createNumeric("ape", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBSTRAORDINARIO = PropertyFactory.createNumeric("contribstraordinario", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDOCIGAPPRENDISTI = PropertyFactory.createNumeric("fondocigapprendisti", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDOINCENTIVOOCCUPAZIONE = PropertyFactory.createNumeric("fondoincentivooccupazione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDOINTEGRGARANZIA = PropertyFactory.createNumeric("fondointegrgaranzia", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDONORMAPREMIALE = PropertyFactory.createNumeric("fondonormapremiale", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDOPREPENSIONAMENTO = PropertyFactory.createNumeric("fondoprepensionamento", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDOREGOLARITA = PropertyFactory.createNumeric("fondoregolarita", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDORLST = PropertyFactory.createNumeric("fondorlst", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDOSANITARIO = PropertyFactory.createNumeric("fondosanitario", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDOSANITARIOIMPIEGATI = PropertyFactory.createNumeric("fondosanitarioimpiegati", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDOSICUREZZA = PropertyFactory.createNumeric("fondosicurezza", BigDecimal.class);
    public static final NumericProperty<BigDecimal> FONDOTERRQUALIFSETT = PropertyFactory.createNumeric("fondoterrqualifsett", BigDecimal.class);
    /**
     * The only non-decimal numeric attribute. A Short holds -32768 to 32767, and any value fetched
     * or written directly must already be a Short, because writePropertyDirectly and readState
     * cast to Short, not Number.
     */
    public static final NumericProperty<Short> IDCARICO = PropertyFactory.createNumeric("idcarico", Short.class);
    public static final StringProperty<String> IDCASSAEDILE = PropertyFactory.createString("idcassaedile", String.class);
    public static final NumericProperty<BigDecimal> INTEGMALINF = PropertyFactory.createNumeric("integmalinf", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ISTRUZPROF = PropertyFactory.createNumeric("istruzprof", BigDecimal.class);
    public static final NumericProperty<BigDecimal> LAVORIUSURANTI = PropertyFactory.createNumeric("lavoriusuranti", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PREVEDIIMPRESA = PropertyFactory.createNumeric("prevediimpresa", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PREVEDIOPERAI = PropertyFactory.createNumeric("prevedioperai", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PREVIDENZASOCIALE = PropertyFactory.createNumeric("previdenzasociale", BigDecimal.class);
    public static final NumericProperty<BigDecimal> QUOTASVILTERR = PropertyFactory.createNumeric("quotasvilterr", BigDecimal.class);
    public static final NumericProperty<BigDecimal> SCUOLAEDILE = PropertyFactory.createNumeric("scuolaedile", BigDecimal.class);
    /**
     * Date properties support comparison expressions such as VALIDODAL.lte(someDate). The class
     * itself enforces no ordering between validodal and validoal.
     */
    public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    public static final NumericProperty<BigDecimal> VESTIARIO = PropertyFactory.createNumeric("vestiario", BigDecimal.class);
    /**
     * Relationship handle for path expressions that cross from this object to its
     * CnceCassaedileconfig. It names the same "toCassaEdileConfig" key used by the getter, the
     * setter and both switches.
     */
    public static final EntityProperty<CnceCassaedileconfig> TO_CASSA_EDILE_CONFIG = PropertyFactory.createEntity("toCassaEdileConfig", CnceCassaedileconfig.class);

    /**
     * Fields are protected and start as null, and null is a legal stored value for every
     * attribute. Outside the direct-access methods, reads should go through the getters so Cayenne
     * can first resolve an object that has not been fetched yet.
     */
    protected BigDecimal adesionecontrattnaz;
    protected BigDecimal adesionecontrattterr;
    protected BigDecimal ancenaz;
    protected BigDecimal anceprov;
    protected BigDecimal ape;
    protected BigDecimal contribstraordinario;
    protected BigDecimal fondocigapprendisti;
    protected BigDecimal fondoincentivooccupazione;
    protected BigDecimal fondointegrgaranzia;
    protected BigDecimal fondonormapremiale;
    protected BigDecimal fondoprepensionamento;
    protected BigDecimal fondoregolarita;
    protected BigDecimal fondorlst;
    protected BigDecimal fondosanitario;
    protected BigDecimal fondosanitarioimpiegati;
    protected BigDecimal fondosicurezza;
    protected BigDecimal fondoterrqualifsett;
    protected Short idcarico;
    protected String idcassaedile;
    protected BigDecimal integmalinf;
    protected BigDecimal istruzprof;
    protected BigDecimal lavoriusuranti;
    protected BigDecimal prevediimpresa;
    protected BigDecimal prevedioperai;
    protected BigDecimal previdenzasociale;
    protected BigDecimal quotasvilterr;
    protected BigDecimal scuolaedile;
    protected Date validoal;
    protected Date validodal;
    protected BigDecimal vestiario;
	
    /**
     * Typed as Object rather than CnceCassaedileconfig because Cayenne may place a
     * not-yet-resolved relationship fault here. Only getToCassaEdileConfig, through readProperty,
     * yields the resolved target.
     */
    protected Object toCassaEdileConfig;

    /**
     * Every setter follows this pattern: beforePropertyWrite gets the old and new values before
     * the field changes, so Cayenne can resolve the object and record the change for the next
     * commit. Assigning the field first would pass the new value as the old one, and the change
     * could go unrecorded.
     */
    public void setAdesionecontrattnaz(BigDecimal adesionecontrattnaz) {
        beforePropertyWrite("adesionecontrattnaz", this.adesionecontrattnaz, adesionecontrattnaz);
        this.adesionecontrattnaz = adesionecontrattnaz;
    }

    /**
     * Every getter calls beforePropertyRead first so that a hollow object is fetched from the
     * database before the field is returned. Skipping that call could return null for a value that
     * exists in storage.
     */
    public BigDecimal getAdesionecontrattnaz() {
        beforePropertyRead("adesionecontrattnaz");
        return this.adesionecontrattnaz;
    }

    public void setAdesionecontrattterr(BigDecimal adesionecontrattterr) {
        beforePropertyWrite("adesionecontrattterr", this.adesionecontrattterr, adesionecontrattterr);
        this.adesionecontrattterr = adesionecontrattterr;
    }

    public BigDecimal getAdesionecontrattterr() {
        beforePropertyRead("adesionecontrattterr");
        return this.adesionecontrattterr;
    }

    public void setAncenaz(BigDecimal ancenaz) {
        beforePropertyWrite("ancenaz", this.ancenaz, ancenaz);
        this.ancenaz = ancenaz;
    }

    public BigDecimal getAncenaz() {
        beforePropertyRead("ancenaz");
        return this.ancenaz;
    }

    public void setAnceprov(BigDecimal anceprov) {
        beforePropertyWrite("anceprov", this.anceprov, anceprov);
        this.anceprov = anceprov;
    }

    public BigDecimal getAnceprov() {
        beforePropertyRead("anceprov");
        return this.anceprov;
    }

    public void setApe(BigDecimal ape) {
        beforePropertyWrite("ape", this.ape, ape);
        this.ape = ape;
    }

    public BigDecimal getApe() {
        beforePropertyRead("ape");
        return this.ape;
    }

    public void setContribstraordinario(BigDecimal contribstraordinario) {
        beforePropertyWrite("contribstraordinario", this.contribstraordinario, contribstraordinario);
        this.contribstraordinario = contribstraordinario;
    }

    public BigDecimal getContribstraordinario() {
        beforePropertyRead("contribstraordinario");
        return this.contribstraordinario;
    }

    public void setFondocigapprendisti(BigDecimal fondocigapprendisti) {
        beforePropertyWrite("fondocigapprendisti", this.fondocigapprendisti, fondocigapprendisti);
        this.fondocigapprendisti = fondocigapprendisti;
    }

    public BigDecimal getFondocigapprendisti() {
        beforePropertyRead("fondocigapprendisti");
        return this.fondocigapprendisti;
    }

    public void setFondoincentivooccupazione(BigDecimal fondoincentivooccupazione) {
        beforePropertyWrite("fondoincentivooccupazione", this.fondoincentivooccupazione, fondoincentivooccupazione);
        this.fondoincentivooccupazione = fondoincentivooccupazione;
    }

    public BigDecimal getFondoincentivooccupazione() {
        beforePropertyRead("fondoincentivooccupazione");
        return this.fondoincentivooccupazione;
    }

    public void setFondointegrgaranzia(BigDecimal fondointegrgaranzia) {
        beforePropertyWrite("fondointegrgaranzia", this.fondointegrgaranzia, fondointegrgaranzia);
        this.fondointegrgaranzia = fondointegrgaranzia;
    }

    public BigDecimal getFondointegrgaranzia() {
        beforePropertyRead("fondointegrgaranzia");
        return this.fondointegrgaranzia;
    }

    public void setFondonormapremiale(BigDecimal fondonormapremiale) {
        beforePropertyWrite("fondonormapremiale", this.fondonormapremiale, fondonormapremiale);
        this.fondonormapremiale = fondonormapremiale;
    }

    public BigDecimal getFondonormapremiale() {
        beforePropertyRead("fondonormapremiale");
        return this.fondonormapremiale;
    }

    public void setFondoprepensionamento(BigDecimal fondoprepensionamento) {
        beforePropertyWrite("fondoprepensionamento", this.fondoprepensionamento, fondoprepensionamento);
        this.fondoprepensionamento = fondoprepensionamento;
    }

    public BigDecimal getFondoprepensionamento() {
        beforePropertyRead("fondoprepensionamento");
        return this.fondoprepensionamento;
    }

    public void setFondoregolarita(BigDecimal fondoregolarita) {
        beforePropertyWrite("fondoregolarita", this.fondoregolarita, fondoregolarita);
        this.fondoregolarita = fondoregolarita;
    }

    public BigDecimal getFondoregolarita() {
        beforePropertyRead("fondoregolarita");
        return this.fondoregolarita;
    }

    public void setFondorlst(BigDecimal fondorlst) {
        beforePropertyWrite("fondorlst", this.fondorlst, fondorlst);
        this.fondorlst = fondorlst;
    }

    public BigDecimal getFondorlst() {
        beforePropertyRead("fondorlst");
        return this.fondorlst;
    }

    public void setFondosanitario(BigDecimal fondosanitario) {
        beforePropertyWrite("fondosanitario", this.fondosanitario, fondosanitario);
        this.fondosanitario = fondosanitario;
    }

    public BigDecimal getFondosanitario() {
        beforePropertyRead("fondosanitario");
        return this.fondosanitario;
    }

    public void setFondosanitarioimpiegati(BigDecimal fondosanitarioimpiegati) {
        beforePropertyWrite("fondosanitarioimpiegati", this.fondosanitarioimpiegati, fondosanitarioimpiegati);
        this.fondosanitarioimpiegati = fondosanitarioimpiegati;
    }

    public BigDecimal getFondosanitarioimpiegati() {
        beforePropertyRead("fondosanitarioimpiegati");
        return this.fondosanitarioimpiegati;
    }

    public void setFondosicurezza(BigDecimal fondosicurezza) {
        beforePropertyWrite("fondosicurezza", this.fondosicurezza, fondosicurezza);
        this.fondosicurezza = fondosicurezza;
    }

    public BigDecimal getFondosicurezza() {
        beforePropertyRead("fondosicurezza");
        return this.fondosicurezza;
    }

    public void setFondoterrqualifsett(BigDecimal fondoterrqualifsett) {
        beforePropertyWrite("fondoterrqualifsett", this.fondoterrqualifsett, fondoterrqualifsett);
        this.fondoterrqualifsett = fondoterrqualifsett;
    }

    public BigDecimal getFondoterrqualifsett() {
        beforePropertyRead("fondoterrqualifsett");
        return this.fondoterrqualifsett;
    }

    /**
     * Takes a boxed Short, so a call with an int literal needs an explicit cast, for example
     * setIdcarico((short) 5). Null is accepted and passed through like any other value.
     */
    public void setIdcarico(Short idcarico) {
        beforePropertyWrite("idcarico", this.idcarico, idcarico);
        this.idcarico = idcarico;
    }

    public Short getIdcarico() {
        beforePropertyRead("idcarico");
        return this.idcarico;
    }

    /**
     * Stored as given, with no trimming or length check, so any length limits are left to the
     * database column.
     */
    public void setIdcassaedile(String idcassaedile) {
        beforePropertyWrite("idcassaedile", this.idcassaedile, idcassaedile);
        this.idcassaedile = idcassaedile;
    }

    public String getIdcassaedile() {
        beforePropertyRead("idcassaedile");
        return this.idcassaedile;
    }

    public void setIntegmalinf(BigDecimal integmalinf) {
        beforePropertyWrite("integmalinf", this.integmalinf, integmalinf);
        this.integmalinf = integmalinf;
    }

    public BigDecimal getIntegmalinf() {
        beforePropertyRead("integmalinf");
        return this.integmalinf;
    }

    public void setIstruzprof(BigDecimal istruzprof) {
        beforePropertyWrite("istruzprof", this.istruzprof, istruzprof);
        this.istruzprof = istruzprof;
    }

    public BigDecimal getIstruzprof() {
        beforePropertyRead("istruzprof");
        return this.istruzprof;
    }

    public void setLavoriusuranti(BigDecimal lavoriusuranti) {
        beforePropertyWrite("lavoriusuranti", this.lavoriusuranti, lavoriusuranti);
        this.lavoriusuranti = lavoriusuranti;
    }

    public BigDecimal getLavoriusuranti() {
        beforePropertyRead("lavoriusuranti");
        return this.lavoriusuranti;
    }

    public void setPrevediimpresa(BigDecimal prevediimpresa) {
        beforePropertyWrite("prevediimpresa", this.prevediimpresa, prevediimpresa);
        this.prevediimpresa = prevediimpresa;
    }

    public BigDecimal getPrevediimpresa() {
        beforePropertyRead("prevediimpresa");
        return this.prevediimpresa;
    }

    public void setPrevedioperai(BigDecimal prevedioperai) {
        beforePropertyWrite("prevedioperai", this.prevedioperai, prevedioperai);
        this.prevedioperai = prevedioperai;
    }

    public BigDecimal getPrevedioperai() {
        beforePropertyRead("prevedioperai");
        return this.prevedioperai;
    }

    public void setPrevidenzasociale(BigDecimal previdenzasociale) {
        beforePropertyWrite("previdenzasociale", this.previdenzasociale, previdenzasociale);
        this.previdenzasociale = previdenzasociale;
    }

    public BigDecimal getPrevidenzasociale() {
        beforePropertyRead("previdenzasociale");
        return this.previdenzasociale;
    }

    public void setQuotasvilterr(BigDecimal quotasvilterr) {
        beforePropertyWrite("quotasvilterr", this.quotasvilterr, quotasvilterr);
        this.quotasvilterr = quotasvilterr;
    }

    public BigDecimal getQuotasvilterr() {
        beforePropertyRead("quotasvilterr");
        return this.quotasvilterr;
    }

    public void setScuolaedile(BigDecimal scuolaedile) {
        beforePropertyWrite("scuolaedile", this.scuolaedile, scuolaedile);
        this.scuolaedile = scuolaedile;
    }

    public BigDecimal getScuolaedile() {
        beforePropertyRead("scuolaedile");
        return this.scuolaedile;
    }

    /**
     * Accepts null. The Date is stored by reference, so the caller's object and the field are the
     * same instance.
     */
    public void setValidoal(Date validoal) {
        beforePropertyWrite("validoal", this.validoal, validoal);
        this.validoal = validoal;
    }

    public Date getValidoal() {
        beforePropertyRead("validoal");
        return this.validoal;
    }

    public void setValidodal(Date validodal) {
        beforePropertyWrite("validodal", this.validodal, validodal);
        this.validodal = validodal;
    }

    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    public void setVestiario(BigDecimal vestiario) {
        beforePropertyWrite("vestiario", this.vestiario, vestiario);
        this.vestiario = vestiario;
    }

    public BigDecimal getVestiario() {
        beforePropertyRead("vestiario");
        return this.vestiario;
    }

    /**
     * Unlike the attribute setters, this goes through setToOneTarget, which records the
     * relationship change. The true flag also asks Cayenne to update the reverse side on the
     * CnceCassaedileconfig object. Passing null unlinks the current target.
     */
    public void setToCassaEdileConfig(CnceCassaedileconfig toCassaEdileConfig) {
        setToOneTarget("toCassaEdileConfig", toCassaEdileConfig, true);
    }

    /**
     * readProperty resolves a fault stored in the field before returning it, so the cast to
     * CnceCassaedileconfig only sees a real object or null. A raw field read could instead return
     * a fault object.
     */
    public CnceCassaedileconfig getToCassaEdileConfig() {
        return (CnceCassaedileconfig)readProperty("toCassaEdileConfig");
    }


    /**
     * Returns the raw field for a property name without calling beforePropertyRead, so it never
     * triggers a fetch and records nothing. Cayenne uses this kind of access internally. For
     * example, "ape" returns the ape field even if the object is still hollow, which may be null.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException, so null is turned into
        // IllegalArgumentException first. This applies even if a superclass could handle other
        // names.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Matching is exact and case-sensitive. "Ape" or "APE" do not match "ape" and fall to the
        // default branch.
        switch(propName) {
            case "adesionecontrattnaz":
                return this.adesionecontrattnaz;
            case "adesionecontrattterr":
                return this.adesionecontrattterr;
            case "ancenaz":
                return this.ancenaz;
            case "anceprov":
                return this.anceprov;
            case "ape":
                return this.ape;
            case "contribstraordinario":
                return this.contribstraordinario;
            case "fondocigapprendisti":
                return this.fondocigapprendisti;
            case "fondoincentivooccupazione":
                return this.fondoincentivooccupazione;
            case "fondointegrgaranzia":
                return this.fondointegrgaranzia;
            case "fondonormapremiale":
                return this.fondonormapremiale;
            case "fondoprepensionamento":
                return this.fondoprepensionamento;
            case "fondoregolarita":
                return this.fondoregolarita;
            case "fondorlst":
                return this.fondorlst;
            case "fondosanitario":
                return this.fondosanitario;
            case "fondosanitarioimpiegati":
                return this.fondosanitarioimpiegati;
            case "fondosicurezza":
                return this.fondosicurezza;
            case "fondoterrqualifsett":
                return this.fondoterrqualifsett;
            case "idcarico":
                return this.idcarico;
            case "idcassaedile":
                return this.idcassaedile;
            case "integmalinf":
                return this.integmalinf;
            case "istruzprof":
                return this.istruzprof;
            case "lavoriusuranti":
                return this.lavoriusuranti;
            case "prevediimpresa":
                return this.prevediimpresa;
            case "prevedioperai":
                return this.prevedioperai;
            case "previdenzasociale":
                return this.previdenzasociale;
            case "quotasvilterr":
                return this.quotasvilterr;
            case "scuolaedile":
                return this.scuolaedile;
            case "validoal":
                return this.validoal;
            case "validodal":
                return this.validodal;
            case "vestiario":
                return this.vestiario;
            // Returns whatever the field holds, possibly an unresolved fault rather than a
            // CnceCassaedileconfig. Callers must not cast this result blindly.
            case "toCassaEdileConfig":
                return this.toCassaEdileConfig;
            // Names that are not fields of this class are handed to BaseDataObject, so extra
            // properties keep working through the superclass.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets a field by name with no beforePropertyWrite call, so the change is not recorded for
     * commit. It suits code that loads or restores state, not edits made through the application.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Rejects a null name for the same reason as in readPropertyDirectly, before the switch
        // could throw NullPointerException.
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "adesionecontrattnaz":
                // Each case casts to the field's declared type. A value of the wrong class, such
                // as a Double for a BigDecimal field, throws ClassCastException and leaves the
                // field unchanged. A null val passes the cast and clears the field.
                this.adesionecontrattnaz = (BigDecimal)val;
                break;
            case "adesionecontrattterr":
                this.adesionecontrattterr = (BigDecimal)val;
                break;
            case "ancenaz":
                this.ancenaz = (BigDecimal)val;
                break;
            case "anceprov":
                this.anceprov = (BigDecimal)val;
                break;
            case "ape":
                this.ape = (BigDecimal)val;
                break;
            case "contribstraordinario":
                this.contribstraordinario = (BigDecimal)val;
                break;
            case "fondocigapprendisti":
                this.fondocigapprendisti = (BigDecimal)val;
                break;
            case "fondoincentivooccupazione":
                this.fondoincentivooccupazione = (BigDecimal)val;
                break;
            case "fondointegrgaranzia":
                this.fondointegrgaranzia = (BigDecimal)val;
                break;
            case "fondonormapremiale":
                this.fondonormapremiale = (BigDecimal)val;
                break;
            case "fondoprepensionamento":
                this.fondoprepensionamento = (BigDecimal)val;
                break;
            case "fondoregolarita":
                this.fondoregolarita = (BigDecimal)val;
                break;
            case "fondorlst":
                this.fondorlst = (BigDecimal)val;
                break;
            case "fondosanitario":
                this.fondosanitario = (BigDecimal)val;
                break;
            case "fondosanitarioimpiegati":
                this.fondosanitarioimpiegati = (BigDecimal)val;
                break;
            case "fondosicurezza":
                this.fondosicurezza = (BigDecimal)val;
                break;
            case "fondoterrqualifsett":
                this.fondoterrqualifsett = (BigDecimal)val;
                break;
            // Requires exactly a Short. An Integer 5 would fail the cast even though 5 fits in a
            // Short, so callers must convert first.
            case "idcarico":
                this.idcarico = (Short)val;
                break;
            case "idcassaedile":
                this.idcassaedile = (String)val;
                break;
            case "integmalinf":
                this.integmalinf = (BigDecimal)val;
                break;
            case "istruzprof":
                this.istruzprof = (BigDecimal)val;
                break;
            case "lavoriusuranti":
                this.lavoriusuranti = (BigDecimal)val;
                break;
            case "prevediimpresa":
                this.prevediimpresa = (BigDecimal)val;
                break;
            case "prevedioperai":
                this.prevedioperai = (BigDecimal)val;
                break;
            case "previdenzasociale":
                this.previdenzasociale = (BigDecimal)val;
                break;
            case "quotasvilterr":
                this.quotasvilterr = (BigDecimal)val;
                break;
            case "scuolaedile":
                this.scuolaedile = (BigDecimal)val;
                break;
            case "validoal":
                this.validoal = (Date)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            case "vestiario":
                this.vestiario = (BigDecimal)val;
                break;
            // No cast here, because the field may legitimately hold a relationship fault as well
            // as a CnceCassaedileconfig or null.
            case "toCassaEdileConfig":
                this.toCassaEdileConfig = val;
                break;
            // Unknown names, including misspellings of the cases above, are passed to
            // BaseDataObject rather than rejected.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java's serialization hook, which the runtime finds by this exact private signature. It hands
     * the work to BaseDataObject.writeSerialized instead of default field serialization. Subclass
     * field output is supplied through the writeState override below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Mirror of writeObject. Deserialization goes through BaseDataObject.readSerialized, and this
     * class restores its own fields in readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first, then each field in a fixed order: 30 attributes followed
     * by the relationship, 31 objects in all. readState must read them back in exactly this order.
     * Adding a field means inserting it at the same position in both methods.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Must come first so the superclass state sits at the front of the stream where
        // super.readState expects it.
        super.writeState(out);
        out.writeObject(this.adesionecontrattnaz);
        out.writeObject(this.adesionecontrattterr);
        out.writeObject(this.ancenaz);
        out.writeObject(this.anceprov);
        out.writeObject(this.ape);
        out.writeObject(this.contribstraordinario);
        out.writeObject(this.fondocigapprendisti);
        out.writeObject(this.fondoincentivooccupazione);
        out.writeObject(this.fondointegrgaranzia);
        out.writeObject(this.fondonormapremiale);
        out.writeObject(this.fondoprepensionamento);
        out.writeObject(this.fondoregolarita);
        out.writeObject(this.fondorlst);
        out.writeObject(this.fondosanitario);
        out.writeObject(this.fondosanitarioimpiegati);
        out.writeObject(this.fondosicurezza);
        out.writeObject(this.fondoterrqualifsett);
        // The Short and String attributes sit between BigDecimal entries. If the order slipped by
        // one, readState would cast a BigDecimal to Short and fail with ClassCastException.
        out.writeObject(this.idcarico);
        out.writeObject(this.idcassaedile);
        out.writeObject(this.integmalinf);
        out.writeObject(this.istruzprof);
        out.writeObject(this.lavoriusuranti);
        out.writeObject(this.prevediimpresa);
        out.writeObject(this.prevedioperai);
        out.writeObject(this.previdenzasociale);
        out.writeObject(this.quotasvilterr);
        out.writeObject(this.scuolaedile);
        out.writeObject(this.validoal);
        out.writeObject(this.validodal);
        out.writeObject(this.vestiario);
        // The relationship field is written as it stands, whether it holds a resolved target, a
        // fault or null. What that object writes depends on its own serialization.
        out.writeObject(this.toCassaEdileConfig);
    }

    /**
     * Reads the 31 objects back in the order writeState wrote them and casts each to its field's
     * type. A stream written under a different field layout either misassigns values of the same
     * type or throws ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Consumes the superclass portion first, matching super.writeState at the start of
        // writeState.
        super.readState(in);
        this.adesionecontrattnaz = (BigDecimal)in.readObject();
        this.adesionecontrattterr = (BigDecimal)in.readObject();
        this.ancenaz = (BigDecimal)in.readObject();
        this.anceprov = (BigDecimal)in.readObject();
        this.ape = (BigDecimal)in.readObject();
        this.contribstraordinario = (BigDecimal)in.readObject();
        this.fondocigapprendisti = (BigDecimal)in.readObject();
        this.fondoincentivooccupazione = (BigDecimal)in.readObject();
        this.fondointegrgaranzia = (BigDecimal)in.readObject();
        this.fondonormapremiale = (BigDecimal)in.readObject();
        this.fondoprepensionamento = (BigDecimal)in.readObject();
        this.fondoregolarita = (BigDecimal)in.readObject();
        this.fondorlst = (BigDecimal)in.readObject();
        this.fondosanitario = (BigDecimal)in.readObject();
        this.fondosanitarioimpiegati = (BigDecimal)in.readObject();
        this.fondosicurezza = (BigDecimal)in.readObject();
        this.fondoterrqualifsett = (BigDecimal)in.readObject();
        // The 18th and 19th objects after the superclass state, read as Short and String, in the
        // same positions where writeState put idcarico and idcassaedile.
        this.idcarico = (Short)in.readObject();
        this.idcassaedile = (String)in.readObject();
        this.integmalinf = (BigDecimal)in.readObject();
        this.istruzprof = (BigDecimal)in.readObject();
        this.lavoriusuranti = (BigDecimal)in.readObject();
        this.prevediimpresa = (BigDecimal)in.readObject();
        this.prevedioperai = (BigDecimal)in.readObject();
        this.previdenzasociale = (BigDecimal)in.readObject();
        this.quotasvilterr = (BigDecimal)in.readObject();
        this.scuolaedile = (BigDecimal)in.readObject();
        this.validoal = (Date)in.readObject();
        this.validodal = (Date)in.readObject();
        this.vestiario = (BigDecimal)in.readObject();
        // Read without a cast, because it may be a fault, a CnceCassaedileconfig or null, matching
        // the Object type of the field.
        this.toCassaEdileConfig = in.readObject();
    }

}
