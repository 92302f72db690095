/*
 * Maps one persistent row, keyed by the ANNORIFERIMENTO and IDLAVORATORE columns, onto a Cayenne
 * data object whose typed fields hold amounts, counts, codes, notes and last-change data. Callers
 * go through the getters and setters, which run Cayenne's read and write hooks so that an attached
 * context can load a hollow object first and learn of each change with its old and new value. The
 * static property constants are for building queries and carry the same attribute names as the
 * accessors and the direct read and write switches, so every spelling of a name must stay in step.
 * Java serialization is routed through Cayenne's serialize methods into writeState and readState,
 * which must put the fields in one shared order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so only a concrete subclass can be instantiated; its code can reach the protected
 * fields below directly, but a direct assignment skips the write hook, so the context never sees
 * that change.
 */
public abstract class _Posizionefiscaleannopagato extends BaseDataObject {

    /**
     * Fixed at 1, so Java never rejects an older stream because the field list changed; keeping
     * writeState and readState aligned is then the only thing that protects the stream layout.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column names of the two-part primary key; the same names appear in lowercase as
     * attributes below, so the key values can also be read through the ordinary getters.
     */
    public static final String ANNORIFERIMENTO_PK_COLUMN = "ANNORIFERIMENTO";

    /**
     * Second key column; a key value is only complete with both columns, so a lookup by primary
     * key needs this one and ANNORIFERIMENTO_PK_COLUMN together.
     */
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

    /**
     * Each constant is a typed query property whose string must equal the attribute name used by
     * the accessors and by both switches below; for example, ADDIZCOMUNALE1.gt(BigDecimal.ZERO)
     * builds an expression that matches rows with a positive value.
     */
    public static final NumericProperty<BigDecimal> ADDIZCOMUNALE1 = PropertyFactory.createNumeric("addizcomunale1", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ADDIZCOMUNALE2 = PropertyFactory.createNumeric("addizcomunale2", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ADDIZCOMUNALE3 = PropertyFactory.createNumeric("addizcomunale3", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ADDIZREGIONALE = PropertyFactory.createNumeric("addizregionale", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ADDIZREGIONALE2 = PropertyFactory.createNumeric("addizregionale2", BigDecimal.class);
    /**
     * Typed as Integer rather than BigDecimal, so expressions built from it take Integer operands;
     * the field, the cast in writePropertyDirectly and the cast in readState for this attribute
     * all use Integer too.
     */
    public static final NumericProperty<Integer> ANNORIFERIMENTO = PropertyFactory.createNumeric("annoriferimento", Integer.class);
    public static final NumericProperty<BigDecimal> BONUSIRPEF = PropertyFactory.createNumeric("bonusirpef", BigDecimal.class);
    public static final NumericProperty<BigDecimal> BONUSIRPEF2 = PropertyFactory.createNumeric("bonusirpef2", BigDecimal.class);
    /**
     * String properties add text operators such as like and likeIgnoreCase to the plain
     * comparisons that the numeric properties offer.
     */
    public static final StringProperty<String> BONUSIRPEFCFPIVA = PropertyFactory.createString("bonusirpefcfpiva", String.class);
    /**
     * Short-typed, as are GGLAVORO, GGPENSIONE and OPZIONE; for each of these the field, the cast
     * in writePropertyDirectly and the cast in readState must all stay Short, or a
     * ClassCastException follows.
     */
    public static final NumericProperty<Short> CESSAZIONERAPPORTO = PropertyFactory.createNumeric("cessazionerapporto", Short.class);
    public static final StringProperty<String> CFPRECEDENTESOSTITUTO = PropertyFactory.createString("cfprecedentesostituto", String.class);
    public static final NumericProperty<BigDecimal> CREDITORENZI = PropertyFactory.createNumeric("creditorenzi", BigDecimal.class);
    public static final StringProperty<String> CREDITORENZICFPIVA = PropertyFactory.createString("creditorenzicfpiva", String.class);
    public static final NumericProperty<BigDecimal> DEDUZABITAZIONE = PropertyFactory.createNumeric("deduzabitazione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DEDUZALTRE = PropertyFactory.createNumeric("deduzaltre", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DEDUZONERI = PropertyFactory.createNumeric("deduzoneri", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZALTRE = PropertyFactory.createNumeric("detrazaltre", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZALTRIFAMILIARI = PropertyFactory.createNumeric("detrazaltrifamiliari", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZCONIUGE = PropertyFactory.createNumeric("detrazconiuge", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZFAMIGLIANUMEROSA = PropertyFactory.createNumeric("detrazfamiglianumerosa", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZFIGLI = PropertyFactory.createNumeric("detrazfigli", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZREDDITOALTRO = PropertyFactory.createNumeric("detrazredditoaltro", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZREDDITOLAVORO = PropertyFactory.createNumeric("detrazredditolavoro", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZULTERIORE = PropertyFactory.createNumeric("detrazulteriore", BigDecimal.class);
    public static final NumericProperty<Short> GGLAVORO = PropertyFactory.createNumeric("gglavoro", Short.class);
    public static final NumericProperty<Short> GGPENSIONE = PropertyFactory.createNumeric("ggpensione", Short.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEIRPEFNETTOTEMPODET = PropertyFactory.createNumeric("imponibileirpefnettotempodet", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEIRPEFNETTOTEMPOINDET = PropertyFactory.createNumeric("imponibileirpefnettotempoindet", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPOSTANETTA = PropertyFactory.createNumeric("impostanetta", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPOSTASOSTITUTIVANETTA = PropertyFactory.createNumeric("impostasostitutivanetta", BigDecimal.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<Short> OPZIONE = PropertyFactory.createNumeric("opzione", Short.class);
    /**
     * The only date-typed attribute; its property, field, casts and stream read all use
     * java.util.Date.
     */
    public static final DateProperty<Date> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", Date.class);
    public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);

    /**
     * Backing fields, all of boxed types, so each holds null until it is set or loaded; a null is
     * stored, returned and serialized like any other value.
     */
    protected BigDecimal addizcomunale1;
    protected BigDecimal addizcomunale2;
    protected BigDecimal addizcomunale3;
    protected BigDecimal addizregionale;
    protected BigDecimal addizregionale2;
    /**
     * Together with idlavoratore, this holds the values of the two key columns named above.
     */
    protected Integer annoriferimento;
    protected BigDecimal bonusirpef;
    protected BigDecimal bonusirpef2;
    protected String bonusirpefcfpiva;
    protected Short cessazionerapporto;
    protected String cfprecedentesostituto;
    protected BigDecimal creditorenzi;
    protected String creditorenzicfpiva;
    protected BigDecimal deduzabitazione;
    protected BigDecimal deduzaltre;
    protected BigDecimal deduzoneri;
    protected BigDecimal detrazaltre;
    protected BigDecimal detrazaltrifamiliari;
    protected BigDecimal detrazconiuge;
    protected BigDecimal detrazfamiglianumerosa;
    protected BigDecimal detrazfigli;
    protected BigDecimal detrazredditoaltro;
    protected BigDecimal detrazredditolavoro;
    protected BigDecimal detrazulteriore;
    protected Short gglavoro;
    protected Short ggpensione;
    protected Integer idlavoratore;
    protected BigDecimal imponibileirpefnettotempodet;
    protected BigDecimal imponibileirpefnettotempoindet;
    protected BigDecimal impostanetta;
    protected BigDecimal impostasostitutivanetta;
    protected String note;
    protected Short opzione;
    /**
     * Date is mutable and its getter returns this very reference, so editing the returned object
     * changes the field without the write hook; to record a change, pass a new Date to the setter.
     */
    protected Date ultimamodifica;
    protected String ultimamodificauser;

    /**
     * Every setter follows this pattern: the hook runs before the assignment, so it receives the
     * current field as the old value; assigning first would report the new value as the old one as
     * well.
     */
    public void setAddizcomunale1(BigDecimal addizcomunale1) {
        beforePropertyWrite("addizcomunale1", this.addizcomunale1, addizcomunale1);
        this.addizcomunale1 = addizcomunale1;
    }

    /**
     * Every getter follows this pattern: beforePropertyRead lets an attached context resolve a
     * hollow object first, so the returned field holds loaded data rather than a not-yet-fetched
     * null.
     */
    public BigDecimal getAddizcomunale1() {
        beforePropertyRead("addizcomunale1");
        return this.addizcomunale1;
    }

    public void setAddizcomunale2(BigDecimal addizcomunale2) {
        beforePropertyWrite("addizcomunale2", this.addizcomunale2, addizcomunale2);
        this.addizcomunale2 = addizcomunale2;
    }

    public BigDecimal getAddizcomunale2() {
        beforePropertyRead("addizcomunale2");
        return this.addizcomunale2;
    }

    public void setAddizcomunale3(BigDecimal addizcomunale3) {
        beforePropertyWrite("addizcomunale3", this.addizcomunale3, addizcomunale3);
        this.addizcomunale3 = addizcomunale3;
    }

    public BigDecimal getAddizcomunale3() {
        beforePropertyRead("addizcomunale3");
        return this.addizcomunale3;
    }

    public void setAddizregionale(BigDecimal addizregionale) {
        beforePropertyWrite("addizregionale", this.addizregionale, addizregionale);
        this.addizregionale = addizregionale;
    }

    public BigDecimal getAddizregionale() {
        beforePropertyRead("addizregionale");
        return this.addizregionale;
    }

    public void setAddizregionale2(BigDecimal addizregionale2) {
        beforePropertyWrite("addizregionale2", this.addizregionale2, addizregionale2);
        this.addizregionale2 = addizregionale2;
    }

    public BigDecimal getAddizregionale2() {
        beforePropertyRead("addizregionale2");
        return this.addizregionale2;
    }

    /**
     * Writes one half of the compound key through the same change hook as any other attribute; the
     * other half is set with setIdlavoratore.
     */
    public void setAnnoriferimento(Integer annoriferimento) {
        beforePropertyWrite("annoriferimento", this.annoriferimento, annoriferimento);
        this.annoriferimento = annoriferimento;
    }

    public Integer getAnnoriferimento() {
        beforePropertyRead("annoriferimento");
        return this.annoriferimento;
    }

    public void setBonusirpef(BigDecimal bonusirpef) {
        beforePropertyWrite("bonusirpef", this.bonusirpef, bonusirpef);
        this.bonusirpef = bonusirpef;
    }

    public BigDecimal getBonusirpef() {
        beforePropertyRead("bonusirpef");
        return this.bonusirpef;
    }

    public void setBonusirpef2(BigDecimal bonusirpef2) {
        beforePropertyWrite("bonusirpef2", this.bonusirpef2, bonusirpef2);
        this.bonusirpef2 = bonusirpef2;
    }

    public BigDecimal getBonusirpef2() {
        beforePropertyRead("bonusirpef2");
        return this.bonusirpef2;
    }

    public void setBonusirpefcfpiva(String bonusirpefcfpiva) {
        beforePropertyWrite("bonusirpefcfpiva", this.bonusirpefcfpiva, bonusirpefcfpiva);
        this.bonusirpefcfpiva = bonusirpefcfpiva;
    }

    public String getBonusirpefcfpiva() {
        beforePropertyRead("bonusirpefcfpiva");
        return this.bonusirpefcfpiva;
    }

    /**
     * Takes a Short or null; as with every boxed setter here, null clears the attribute and is
     * reported to the hook like any other value.
     */
    public void setCessazionerapporto(Short cessazionerapporto) {
        beforePropertyWrite("cessazionerapporto", this.cessazionerapporto, cessazionerapporto);
        this.cessazionerapporto = cessazionerapporto;
    }

    public Short getCessazionerapporto() {
        beforePropertyRead("cessazionerapporto");
        return this.cessazionerapporto;
    }

    public void setCfprecedentesostituto(String cfprecedentesostituto) {
        beforePropertyWrite("cfprecedentesostituto", this.cfprecedentesostituto, cfprecedentesostituto);
        this.cfprecedentesostituto = cfprecedentesostituto;
    }

    public String getCfprecedentesostituto() {
        beforePropertyRead("cfprecedentesostituto");
        return this.cfprecedentesostituto;
    }

    public void setCreditorenzi(BigDecimal creditorenzi) {
        beforePropertyWrite("creditorenzi", this.creditorenzi, creditorenzi);
        this.creditorenzi = creditorenzi;
    }

    public BigDecimal getCreditorenzi() {
        beforePropertyRead("creditorenzi");
        return this.creditorenzi;
    }

    public void setCreditorenzicfpiva(String creditorenzicfpiva) {
        beforePropertyWrite("creditorenzicfpiva", this.creditorenzicfpiva, creditorenzicfpiva);
        this.creditorenzicfpiva = creditorenzicfpiva;
    }

    public String getCreditorenzicfpiva() {
        beforePropertyRead("creditorenzicfpiva");
        return this.creditorenzicfpiva;
    }

    public void setDeduzabitazione(BigDecimal deduzabitazione) {
        beforePropertyWrite("deduzabitazione", this.deduzabitazione, deduzabitazione);
        this.deduzabitazione = deduzabitazione;
    }

    public BigDecimal getDeduzabitazione() {
        beforePropertyRead("deduzabitazione");
        return this.deduzabitazione;
    }

    public void setDeduzaltre(BigDecimal deduzaltre) {
        beforePropertyWrite("deduzaltre", this.deduzaltre, deduzaltre);
        this.deduzaltre = deduzaltre;
    }

    public BigDecimal getDeduzaltre() {
        beforePropertyRead("deduzaltre");
        return this.deduzaltre;
    }

    public void setDeduzoneri(BigDecimal deduzoneri) {
        beforePropertyWrite("deduzoneri", this.deduzoneri, deduzoneri);
        this.deduzoneri = deduzoneri;
    }

    public BigDecimal getDeduzoneri() {
        beforePropertyRead("deduzoneri");
        return this.deduzoneri;
    }

    public void setDetrazaltre(BigDecimal detrazaltre) {
        beforePropertyWrite("detrazaltre", this.detrazaltre, detrazaltre);
        this.detrazaltre = detrazaltre;
    }

    public BigDecimal getDetrazaltre() {
        beforePropertyRead("detrazaltre");
        return this.detrazaltre;
    }

    public void setDetrazaltrifamiliari(BigDecimal detrazaltrifamiliari) {
        beforePropertyWrite("detrazaltrifamiliari", this.detrazaltrifamiliari, detrazaltrifamiliari);
        this.detrazaltrifamiliari = detrazaltrifamiliari;
    }

    public BigDecimal getDetrazaltrifamiliari() {
        beforePropertyRead("detrazaltrifamiliari");
        return this.detrazaltrifamiliari;
    }

    public void setDetrazconiuge(BigDecimal detrazconiuge) {
        beforePropertyWrite("detrazconiuge", this.detrazconiuge, detrazconiuge);
        this.detrazconiuge = detrazconiuge;
    }

    public BigDecimal getDetrazconiuge() {
        beforePropertyRead("detrazconiuge");
        return this.detrazconiuge;
    }

    public void setDetrazfamiglianumerosa(BigDecimal detrazfamiglianumerosa) {
        beforePropertyWrite("detrazfamiglianumerosa", this.detrazfamiglianumerosa, detrazfamiglianumerosa);
        this.detrazfamiglianumerosa = detrazfamiglianumerosa;
    }

    public BigDecimal getDetrazfamiglianumerosa() {
        beforePropertyRead("detrazfamiglianumerosa");
        return this.detrazfamiglianumerosa;
    }

    public void setDetrazfigli(BigDecimal detrazfigli) {
        beforePropertyWrite("detrazfigli", this.detrazfigli, detrazfigli);
        this.detrazfigli = detrazfigli;
    }

    public BigDecimal getDetrazfigli() {
        beforePropertyRead("detrazfigli");
        return this.detrazfigli;
    }

    public void setDetrazredditoaltro(BigDecimal detrazredditoaltro) {
        beforePropertyWrite("detrazredditoaltro", this.detrazredditoaltro, detrazredditoaltro);
        this.detrazredditoaltro = detrazredditoaltro;
    }

    public BigDecimal getDetrazredditoaltro() {
        beforePropertyRead("detrazredditoaltro");
        return this.detrazredditoaltro;
    }

    public void setDetrazredditolavoro(BigDecimal detrazredditolavoro) {
        beforePropertyWrite("detrazredditolavoro", this.detrazredditolavoro, detrazredditolavoro);
        this.detrazredditolavoro = detrazredditolavoro;
    }

    public BigDecimal getDetrazredditolavoro() {
        beforePropertyRead("detrazredditolavoro");
        return this.detrazredditolavoro;
    }

    public void setDetrazulteriore(BigDecimal detrazulteriore) {
        beforePropertyWrite("detrazulteriore", this.detrazulteriore, detrazulteriore);
        this.detrazulteriore = detrazulteriore;
    }

    public BigDecimal getDetrazulteriore() {
        beforePropertyRead("detrazulteriore");
        return this.detrazulteriore;
    }

    public void setGglavoro(Short gglavoro) {
        beforePropertyWrite("gglavoro", this.gglavoro, gglavoro);
        this.gglavoro = gglavoro;
    }

    public Short getGglavoro() {
        beforePropertyRead("gglavoro");
        return this.gglavoro;
    }

    public void setGgpensione(Short ggpensione) {
        beforePropertyWrite("ggpensione", this.ggpensione, ggpensione);
        this.ggpensione = ggpensione;
    }

    public Short getGgpensione() {
        beforePropertyRead("ggpensione");
        return this.ggpensione;
    }

    /**
     * The second key value; on its own it does not pick out a row without annoriferimento.
     */
    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setImponibileirpefnettotempodet(BigDecimal imponibileirpefnettotempodet) {
        beforePropertyWrite("imponibileirpefnettotempodet", this.imponibileirpefnettotempodet, imponibileirpefnettotempodet);
        this.imponibileirpefnettotempodet = imponibileirpefnettotempodet;
    }

    public BigDecimal getImponibileirpefnettotempodet() {
        beforePropertyRead("imponibileirpefnettotempodet");
        return this.imponibileirpefnettotempodet;
    }

    public void setImponibileirpefnettotempoindet(BigDecimal imponibileirpefnettotempoindet) {
        beforePropertyWrite("imponibileirpefnettotempoindet", this.imponibileirpefnettotempoindet, imponibileirpefnettotempoindet);
        this.imponibileirpefnettotempoindet = imponibileirpefnettotempoindet;
    }

    public BigDecimal getImponibileirpefnettotempoindet() {
        beforePropertyRead("imponibileirpefnettotempoindet");
        return this.imponibileirpefnettotempoindet;
    }

    public void setImpostanetta(BigDecimal impostanetta) {
        beforePropertyWrite("impostanetta", this.impostanetta, impostanetta);
        this.impostanetta = impostanetta;
    }

    public BigDecimal getImpostanetta() {
        beforePropertyRead("impostanetta");
        return this.impostanetta;
    }

    public void setImpostasostitutivanetta(BigDecimal impostasostitutivanetta) {
        beforePropertyWrite("impostasostitutivanetta", this.impostasostitutivanetta, impostasostitutivanetta);
        this.impostasostitutivanetta = impostasostitutivanetta;
    }

    public BigDecimal getImpostasostitutivanetta() {
        beforePropertyRead("impostasostitutivanetta");
        return this.impostasostitutivanetta;
    }

    /**
     * Stores the text as given, with no trimming or length check here, so an empty string and null
     * remain distinct values.
     */
    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setOpzione(Short opzione) {
        beforePropertyWrite("opzione", this.opzione, opzione);
        this.opzione = opzione;
    }

    public Short getOpzione() {
        beforePropertyRead("opzione");
        return this.opzione;
    }

    /**
     * Keeps the caller's Date reference itself, so later edits to that same object change this
     * field while bypassing the write hook.
     */
    public void setUltimamodifica(Date ultimamodifica) {
        beforePropertyWrite("ultimamodifica", this.ultimamodifica, ultimamodifica);
        this.ultimamodifica = ultimamodifica;
    }

    public Date getUltimamodifica() {
        beforePropertyRead("ultimamodifica");
        return this.ultimamodifica;
    }

    public void setUltimamodificauser(String ultimamodificauser) {
        beforePropertyWrite("ultimamodificauser", this.ultimamodificauser, ultimamodificauser);
        this.ultimamodificauser = ultimamodificauser;
    }

    public String getUltimamodificauser() {
        beforePropertyRead("ultimamodificauser");
        return this.ultimamodificauser;
    }

    /**
     * Returns the field with no beforePropertyRead call, so on a hollow object it yields whatever
     * is currently held, possibly null, instead of loading data; use the getters when loaded
     * values are needed.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked first because a switch on a null String throws NullPointerException; this turns
        // a null name into IllegalArgumentException before any case is tried.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Case labels must match the attribute strings exactly; switch comparison is
        // case-sensitive, so readPropertyDirectly("Note") matches no case here and falls through
        // to the default branch.
        switch(propName) {
            case "addizcomunale1":
                return this.addizcomunale1;
            case "addizcomunale2":
                return this.addizcomunale2;
            case "addizcomunale3":
                return this.addizcomunale3;
            case "addizregionale":
                return this.addizregionale;
            case "addizregionale2":
                return this.addizregionale2;
            case "annoriferimento":
                return this.annoriferimento;
            case "bonusirpef":
                return this.bonusirpef;
            case "bonusirpef2":
                return this.bonusirpef2;
            case "bonusirpefcfpiva":
                return this.bonusirpefcfpiva;
            case "cessazionerapporto":
                return this.cessazionerapporto;
            case "cfprecedentesostituto":
                return this.cfprecedentesostituto;
            case "creditorenzi":
                return this.creditorenzi;
            case "creditorenzicfpiva":
                return this.creditorenzicfpiva;
            case "deduzabitazione":
                return this.deduzabitazione;
            case "deduzaltre":
                return this.deduzaltre;
            case "deduzoneri":
                return this.deduzoneri;
            case "detrazaltre":
                return this.detrazaltre;
            case "detrazaltrifamiliari":
                return this.detrazaltrifamiliari;
            case "detrazconiuge":
                return this.detrazconiuge;
            case "detrazfamiglianumerosa":
                return this.detrazfamiglianumerosa;
            case "detrazfigli":
                return this.detrazfigli;
            case "detrazredditoaltro":
                return this.detrazredditoaltro;
            case "detrazredditolavoro":
                return this.detrazredditolavoro;
            case "detrazulteriore":
                return this.detrazulteriore;
            case "gglavoro":
                return this.gglavoro;
            case "ggpensione":
                return this.ggpensione;
            case "idlavoratore":
                return this.idlavoratore;
            case "imponibileirpefnettotempodet":
                return this.imponibileirpefnettotempodet;
            case "imponibileirpefnettotempoindet":
                return this.imponibileirpefnettotempoindet;
            case "impostanetta":
                return this.impostanetta;
            case "impostasostitutivanetta":
                return this.impostasostitutivanetta;
            case "note":
                return this.note;
            case "opzione":
                return this.opzione;
            case "ultimamodifica":
                return this.ultimamodifica;
            case "ultimamodificauser":
                return this.ultimamodificauser;
            // Any name not listed goes on to BaseDataObject, so a name with no case here is still
            // handled by the base class rather than failing in this method.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets the field with no beforePropertyWrite call, so the context is not told and a value set
     * here is not recorded as a change; application edits that must be tracked go through the
     * setters.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Same null guard as in readPropertyDirectly, and for the same reason: a switch on null
        // would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case casts val to the field's type before assigning: a null passes any cast and
        // clears the field, while a value of the wrong type, such as an Integer for a BigDecimal
        // attribute, throws ClassCastException and leaves the field unchanged.
        switch (propName) {
            case "addizcomunale1":
                this.addizcomunale1 = (BigDecimal)val;
                break;
            case "addizcomunale2":
                this.addizcomunale2 = (BigDecimal)val;
                break;
            case "addizcomunale3":
                this.addizcomunale3 = (BigDecimal)val;
                break;
            case "addizregionale":
                this.addizregionale = (BigDecimal)val;
                break;
            case "addizregionale2":
                this.addizregionale2 = (BigDecimal)val;
                break;
            case "annoriferimento":
                // Accepts exactly Integer; a Long or Short holding the same number still fails
                // this cast, because a reference cast does not convert between wrapper types.
                this.annoriferimento = (Integer)val;
                break;
            case "bonusirpef":
                this.bonusirpef = (BigDecimal)val;
                break;
            case "bonusirpef2":
                this.bonusirpef2 = (BigDecimal)val;
                break;
            case "bonusirpefcfpiva":
                this.bonusirpefcfpiva = (String)val;
                break;
            case "cessazionerapporto":
                // Accepts only Short; passing Integer.valueOf(1) here throws ClassCastException
                // even though the number would fit in a short.
                this.cessazionerapporto = (Short)val;
                break;
            case "cfprecedentesostituto":
                this.cfprecedentesostituto = (String)val;
                break;
            case "creditorenzi":
                this.creditorenzi = (BigDecimal)val;
                break;
            case "creditorenzicfpiva":
                this.creditorenzicfpiva = (String)val;
                break;
            case "deduzabitazione":
                this.deduzabitazione = (BigDecimal)val;
                break;
            case "deduzaltre":
                this.deduzaltre = (BigDecimal)val;
                break;
            case "deduzoneri":
                this.deduzoneri = (BigDecimal)val;
                break;
            case "detrazaltre":
                this.detrazaltre = (BigDecimal)val;
                break;
            case "detrazaltrifamiliari":
                this.detrazaltrifamiliari = (BigDecimal)val;
                break;
            case "detrazconiuge":
                this.detrazconiuge = (BigDecimal)val;
                break;
            case "detrazfamiglianumerosa":
                this.detrazfamiglianumerosa = (BigDecimal)val;
                break;
            case "detrazfigli":
                this.detrazfigli = (BigDecimal)val;
                break;
            case "detrazredditoaltro":
                this.detrazredditoaltro = (BigDecimal)val;
                break;
            case "detrazredditolavoro":
                this.detrazredditolavoro = (BigDecimal)val;
                break;
            case "detrazulteriore":
                this.detrazulteriore = (BigDecimal)val;
                break;
            case "gglavoro":
                this.gglavoro = (Short)val;
                break;
            case "ggpensione":
                this.ggpensione = (Short)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "imponibileirpefnettotempodet":
                this.imponibileirpefnettotempodet = (BigDecimal)val;
                break;
            case "imponibileirpefnettotempoindet":
                this.imponibileirpefnettotempoindet = (BigDecimal)val;
                break;
            case "impostanetta":
                this.impostanetta = (BigDecimal)val;
                break;
            case "impostasostitutivanetta":
                this.impostasostitutivanetta = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "opzione":
                this.opzione = (Short)val;
                break;
            case "ultimamodifica":
                this.ultimamodifica = (Date)val;
                break;
            case "ultimamodificauser":
                this.ultimamodificauser = (String)val;
                break;
            // Names without a case go to BaseDataObject, matching the default branch of
            // readPropertyDirectly, so both directions treat the same set of names in the same
            // way.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

     /**
      * Private hook that Java serialization looks up by signature; it replaces default field
      * writing with Cayenne's writeSerialized, so the layout written comes from the writeState
      * override below.
      */
     private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject: Java serialization calls it on deserialization, and it hands the
     * stream to Cayenne's readSerialized, so the field layout read back is the one defined in
     * readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state is written first, so it comes before these fields in the stream;
        // readState calls super.readState first for the same reason, and if either call moved,
        // every later read would be shifted.
        super.writeState(out);
	    // Fields are written one at a time in a fixed order, with a null written as a null
	    // reference, so every slot is present in each stream whatever the values are.
	    out.writeObject(this.addizcomunale1);
	    out.writeObject(this.addizcomunale2);
	    out.writeObject(this.addizcomunale3);
	    out.writeObject(this.addizregionale);
	    out.writeObject(this.addizregionale2);
        // The order follows the alphabetical field list, key fields included in their alphabetical
        // place; only agreement with readState matters, not the order itself.
        out.writeObject(this.annoriferimento);
	    out.writeObject(this.bonusirpef);
	    out.writeObject(this.bonusirpef2);
	    out.writeObject(this.bonusirpefcfpiva);
	    out.writeObject(this.cessazionerapporto);
	    out.writeObject(this.cfprecedentesostituto);
	    out.writeObject(this.creditorenzi);
	    out.writeObject(this.creditorenzicfpiva);
	    out.writeObject(this.deduzabitazione);
	    out.writeObject(this.deduzaltre);
	    out.writeObject(this.deduzoneri);
	    out.writeObject(this.detrazaltre);
	    out.writeObject(this.detrazaltrifamiliari);
	    out.writeObject(this.detrazconiuge);
	    out.writeObject(this.detrazfamiglianumerosa);
	    out.writeObject(this.detrazfigli);
	    out.writeObject(this.detrazredditoaltro);
	    out.writeObject(this.detrazredditolavoro);
	    out.writeObject(this.detrazulteriore);
	    out.writeObject(this.gglavoro);
	    out.writeObject(this.ggpensione);
        out.writeObject(this.idlavoratore);
	    out.writeObject(this.imponibileirpefnettotempodet);
	    out.writeObject(this.imponibileirpefnettotempoindet);
	    out.writeObject(this.impostanetta);
	    out.writeObject(this.impostasostitutivanetta);
	    // A new attribute needs a write here and a read at the same position in readState, as well
	    // as a field, a property constant and a case in each switch.
	    out.writeObject(this.note);
	    out.writeObject(this.opzione);
	    out.writeObject(this.ultimamodifica);
	    out.writeObject(this.ultimamodificauser);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads back in exactly the writeState order; each readObject takes the next object from
        // the stream, so a mismatch either throws ClassCastException or, between two fields of one
        // type such as addizcomunale2 and addizcomunale3, silently swaps their values.
        super.readState(in);
        // Because serialVersionUID stays 1, these casts are the only point where a stream from a
        // different field layout can show up, and only when the types in a slot differ.
        this.addizcomunale1 = (BigDecimal)in.readObject();
        this.addizcomunale2 = (BigDecimal)in.readObject();
        this.addizcomunale3 = (BigDecimal)in.readObject();
        this.addizregionale = (BigDecimal)in.readObject();
        this.addizregionale2 = (BigDecimal)in.readObject();
        // Slot six holds an Integer; if the order of writes changed so that a BigDecimal came
        // here, this cast would throw ClassCastException during deserialization.
        this.annoriferimento = (Integer)in.readObject();
        this.bonusirpef = (BigDecimal)in.readObject();
        this.bonusirpef2 = (BigDecimal)in.readObject();
        this.bonusirpefcfpiva = (String)in.readObject();
        this.cessazionerapporto = (Short)in.readObject();
        this.cfprecedentesostituto = (String)in.readObject();
        this.creditorenzi = (BigDecimal)in.readObject();
        this.creditorenzicfpiva = (String)in.readObject();
        this.deduzabitazione = (BigDecimal)in.readObject();
        this.deduzaltre = (BigDecimal)in.readObject();
        this.deduzoneri = (BigDecimal)in.readObject();
        this.detrazaltre = (BigDecimal)in.readObject();
        this.detrazaltrifamiliari = (BigDecimal)in.readObject();
        this.detrazconiuge = (BigDecimal)in.readObject();
        this.detrazfamiglianumerosa = (BigDecimal)in.readObject();
        this.detrazfigli = (BigDecimal)in.readObject();
        this.detrazredditoaltro = (BigDecimal)in.readObject();
        this.detrazredditolavoro = (BigDecimal)in.readObject();
        this.detrazulteriore = (BigDecimal)in.readObject();
        this.gglavoro = (Short)in.readObject();
        this.ggpensione = (Short)in.readObject();
        // Second key value, read in its alphabetical slot between ggpensione and the two
        // imponibile fields, just as writeState wrote it.
        this.idlavoratore = (Integer)in.readObject();
        this.imponibileirpefnettotempodet = (BigDecimal)in.readObject();
        this.imponibileirpefnettotempoindet = (BigDecimal)in.readObject();
        this.impostanetta = (BigDecimal)in.readObject();
        this.impostasostitutivanetta = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.opzione = (Short)in.readObject();
        this.ultimamodifica = (Date)in.readObject();
        // The last read must match the last write; once it returns, the object holds the same
        // field values it had when it was serialized, though no context is attached by this
        // method.
        this.ultimamodificauser = (String)in.readObject();
    }

}
