/*
 * Defines the persisted columns of one database row as a Cayenne data object, plus the typed
 * property constants that name those columns for building queries. Ordinary callers use the
 * getters and setters. These notify Cayenne before every read and write, so the framework can load
 * an unfetched object and record changes for commit. The framework itself uses
 * readPropertyDirectly and writePropertyDirectly, which map a property name to a field without
 * that notification. Java serialization goes through writeState and readState, which must handle
 * the fields in exactly the same order and with the same types.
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
 * The class is abstract, so it can't be instantiated directly. It extends BaseDataObject, which
 * supplies the read and write hooks, the direct-access fallbacks and the serialization routines
 * used below. Its one concern is holding and exposing column values; it has no business rules of
 * its own.
 */
@SuppressWarnings("all")
public abstract class _Posizionefiscaledetraz extends BaseDataObject {

    /**
     * Java serialization compares this value when reading a stream. If it changes, bytes written
     * by an older form of the class fail to deserialize with InvalidClassException, even when the
     * field layout is still compatible.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Holds the upper-case database column name of the primary key. It is a different string from
     * the lower-case object property name "idposizione" used by IDPOSIZIONE and by the switches
     * below, so the two can't be swapped for each other.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Each constant pairs a property name with its Java type, so typed query expressions can be
     * built. For example, GGLAVORO.gt((short) 20) yields an expression on "gglavoro". The name
     * string must match, letter for letter, the case labels in readPropertyDirectly and
     * writePropertyDirectly, or queries and direct access would refer to different properties.
     */
    public static final NumericProperty<Short> ALTROFAMILIARE = PropertyFactory.createNumeric("altrofamiliare", Short.class);
    public static final NumericProperty<Short> CONIUGE = PropertyFactory.createNumeric("coniuge", Short.class);
    public static final NumericProperty<BigDecimal> DETRAZALTRE = PropertyFactory.createNumeric("detrazaltre", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZALTRIFAMILIARI = PropertyFactory.createNumeric("detrazaltrifamiliari", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZCONIUGE = PropertyFactory.createNumeric("detrazconiuge", BigDecimal.class);
    public static final NumericProperty<Short> DETRAZCONIUGEALFIGLIO = PropertyFactory.createNumeric("detrazconiugealfiglio", Short.class);
    public static final NumericProperty<BigDecimal> DETRAZFAMIGLIANUM = PropertyFactory.createNumeric("detrazfamiglianum", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZFIGLI = PropertyFactory.createNumeric("detrazfigli", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZONERI = PropertyFactory.createNumeric("detrazoneri", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZREDDITOALTRO = PropertyFactory.createNumeric("detrazredditoaltro", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZREDDITOLAVORO = PropertyFactory.createNumeric("detrazredditolavoro", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZULTERIORE = PropertyFactory.createNumeric("detrazulteriore", BigDecimal.class);
    public static final NumericProperty<Short> FIGLIDISABILIMAGGIORI3ANNI = PropertyFactory.createNumeric("figlidisabilimaggiori3anni", Short.class);
    public static final NumericProperty<Short> FIGLIDISABILIMINORI3ANNI = PropertyFactory.createNumeric("figlidisabiliminori3anni", Short.class);
    public static final NumericProperty<Short> FIGLIMAGGIORI3ANNI = PropertyFactory.createNumeric("figlimaggiori3anni", Short.class);
    public static final NumericProperty<Short> FIGLIMINORI3ANNI = PropertyFactory.createNumeric("figliminori3anni", Short.class);
    public static final NumericProperty<Short> GGLAVORO = PropertyFactory.createNumeric("gglavoro", Short.class);
    public static final NumericProperty<Short> GGPENSIONE = PropertyFactory.createNumeric("ggpensione", Short.class);
    /**
     * This is the only Integer-typed property. All other counters and flags here are Short, so
     * comparisons against it need an Integer rather than a short literal.
     */
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> NORECALC = PropertyFactory.createNumeric("norecalc", Short.class);
    /**
     * StringProperty adds text operations such as like and contains on top of equality.
     */
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<Short> OPZIONE = PropertyFactory.createNumeric("opzione", Short.class);
    public static final NumericProperty<BigDecimal> RIPARTIZALTROFAMILIARE = PropertyFactory.createNumeric("ripartizaltrofamiliare", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RIPARTIZFAMIGLIANUM = PropertyFactory.createNumeric("ripartizfamiglianum", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RIPARTIZFIGLI = PropertyFactory.createNumeric("ripartizfigli", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RIPARTIZFIGLIDISABILI = PropertyFactory.createNumeric("ripartizfiglidisabili", BigDecimal.class);
    /**
     * DateProperty supports range comparisons on the stored timestamp, for example before or after
     * a given Date.
     */
    public static final DateProperty<Date> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", Date.class);
    public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);

    /**
     * Every field uses a boxed type, so null can stand for an unset value or a NULL column.
     * Unboxing a null getter result into a primitive short, int or BigDecimal arithmetic throws
     * NullPointerException, so callers must test for null first.
     */
    protected Short altrofamiliare;
    protected Short coniuge;
    protected BigDecimal detrazaltre;
    protected BigDecimal detrazaltrifamiliari;
    protected BigDecimal detrazconiuge;
    protected Short detrazconiugealfiglio;
    protected BigDecimal detrazfamiglianum;
    protected BigDecimal detrazfigli;
    protected BigDecimal detrazoneri;
    protected BigDecimal detrazredditoaltro;
    protected BigDecimal detrazredditolavoro;
    protected BigDecimal detrazulteriore;
    protected Short figlidisabilimaggiori3anni;
    protected Short figlidisabiliminori3anni;
    protected Short figlimaggiori3anni;
    protected Short figliminori3anni;
    protected Short gglavoro;
    protected Short ggpensione;
    protected Integer idposizione;
    protected Short norecalc;
    protected String note;
    protected Short opzione;
    protected BigDecimal ripartizaltrofamiliare;
    protected BigDecimal ripartizfamiglianum;
    protected BigDecimal ripartizfigli;
    protected BigDecimal ripartizfiglidisabili;
    protected Date ultimamodifica;
    protected String ultimamodificauser;

    /**
     * beforePropertyWrite is called while the field still holds the old value, so Cayenne receives
     * both old and new values to record the change. Assigning first would pass the new value as
     * the old one, and the change could go unrecorded. Null is accepted and stored as is.
     */
    public void setAltrofamiliare(Short altrofamiliare) {
        beforePropertyWrite("altrofamiliare", this.altrofamiliare, altrofamiliare);
        this.altrofamiliare = altrofamiliare;
    }

    /**
     * beforePropertyRead runs before the field is returned, so an object that has not yet been
     * fetched gets its values loaded first. Without this call the field could read as null even
     * though the row holds a value.
     */
    public Short getAltrofamiliare() {
        beforePropertyRead("altrofamiliare");
        return this.altrofamiliare;
    }

    public void setConiuge(Short coniuge) {
        beforePropertyWrite("coniuge", this.coniuge, coniuge);
        this.coniuge = coniuge;
    }

    public Short getConiuge() {
        beforePropertyRead("coniuge");
        return this.coniuge;
    }

    /**
     * Amounts are stored as BigDecimal with whatever scale the caller supplies. The setter does no
     * rounding, so 1.5 and 1.50 are kept exactly as given.
     */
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

    public void setDetrazconiugealfiglio(Short detrazconiugealfiglio) {
        beforePropertyWrite("detrazconiugealfiglio", this.detrazconiugealfiglio, detrazconiugealfiglio);
        this.detrazconiugealfiglio = detrazconiugealfiglio;
    }

    public Short getDetrazconiugealfiglio() {
        beforePropertyRead("detrazconiugealfiglio");
        return this.detrazconiugealfiglio;
    }

    public void setDetrazfamiglianum(BigDecimal detrazfamiglianum) {
        beforePropertyWrite("detrazfamiglianum", this.detrazfamiglianum, detrazfamiglianum);
        this.detrazfamiglianum = detrazfamiglianum;
    }

    public BigDecimal getDetrazfamiglianum() {
        beforePropertyRead("detrazfamiglianum");
        return this.detrazfamiglianum;
    }

    public void setDetrazfigli(BigDecimal detrazfigli) {
        beforePropertyWrite("detrazfigli", this.detrazfigli, detrazfigli);
        this.detrazfigli = detrazfigli;
    }

    public BigDecimal getDetrazfigli() {
        beforePropertyRead("detrazfigli");
        return this.detrazfigli;
    }

    public void setDetrazoneri(BigDecimal detrazoneri) {
        beforePropertyWrite("detrazoneri", this.detrazoneri, detrazoneri);
        this.detrazoneri = detrazoneri;
    }

    public BigDecimal getDetrazoneri() {
        beforePropertyRead("detrazoneri");
        return this.detrazoneri;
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

    public void setFiglidisabilimaggiori3anni(Short figlidisabilimaggiori3anni) {
        beforePropertyWrite("figlidisabilimaggiori3anni", this.figlidisabilimaggiori3anni, figlidisabilimaggiori3anni);
        this.figlidisabilimaggiori3anni = figlidisabilimaggiori3anni;
    }

    public Short getFiglidisabilimaggiori3anni() {
        beforePropertyRead("figlidisabilimaggiori3anni");
        return this.figlidisabilimaggiori3anni;
    }

    public void setFiglidisabiliminori3anni(Short figlidisabiliminori3anni) {
        beforePropertyWrite("figlidisabiliminori3anni", this.figlidisabiliminori3anni, figlidisabiliminori3anni);
        this.figlidisabiliminori3anni = figlidisabiliminori3anni;
    }

    public Short getFiglidisabiliminori3anni() {
        beforePropertyRead("figlidisabiliminori3anni");
        return this.figlidisabiliminori3anni;
    }

    public void setFiglimaggiori3anni(Short figlimaggiori3anni) {
        beforePropertyWrite("figlimaggiori3anni", this.figlimaggiori3anni, figlimaggiori3anni);
        this.figlimaggiori3anni = figlimaggiori3anni;
    }

    public Short getFiglimaggiori3anni() {
        beforePropertyRead("figlimaggiori3anni");
        return this.figlimaggiori3anni;
    }

    public void setFigliminori3anni(Short figliminori3anni) {
        beforePropertyWrite("figliminori3anni", this.figliminori3anni, figliminori3anni);
        this.figliminori3anni = figliminori3anni;
    }

    public Short getFigliminori3anni() {
        beforePropertyRead("figliminori3anni");
        return this.figliminori3anni;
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
     * The identifier is exposed as an ordinary writable property. Its value goes through the same
     * write notification as every other field, with no extra check here.
     */
    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setNorecalc(Short norecalc) {
        beforePropertyWrite("norecalc", this.norecalc, norecalc);
        this.norecalc = norecalc;
    }

    public Short getNorecalc() {
        beforePropertyRead("norecalc");
        return this.norecalc;
    }

    /**
     * The text is stored unchanged. No length limit or trimming is applied in this class, so any
     * column size limit is enforced only when the row is written to the database.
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

    public void setRipartizaltrofamiliare(BigDecimal ripartizaltrofamiliare) {
        beforePropertyWrite("ripartizaltrofamiliare", this.ripartizaltrofamiliare, ripartizaltrofamiliare);
        this.ripartizaltrofamiliare = ripartizaltrofamiliare;
    }

    public BigDecimal getRipartizaltrofamiliare() {
        beforePropertyRead("ripartizaltrofamiliare");
        return this.ripartizaltrofamiliare;
    }

    public void setRipartizfamiglianum(BigDecimal ripartizfamiglianum) {
        beforePropertyWrite("ripartizfamiglianum", this.ripartizfamiglianum, ripartizfamiglianum);
        this.ripartizfamiglianum = ripartizfamiglianum;
    }

    public BigDecimal getRipartizfamiglianum() {
        beforePropertyRead("ripartizfamiglianum");
        return this.ripartizfamiglianum;
    }

    public void setRipartizfigli(BigDecimal ripartizfigli) {
        beforePropertyWrite("ripartizfigli", this.ripartizfigli, ripartizfigli);
        this.ripartizfigli = ripartizfigli;
    }

    public BigDecimal getRipartizfigli() {
        beforePropertyRead("ripartizfigli");
        return this.ripartizfigli;
    }

    public void setRipartizfiglidisabili(BigDecimal ripartizfiglidisabili) {
        beforePropertyWrite("ripartizfiglidisabili", this.ripartizfiglidisabili, ripartizfiglidisabili);
        this.ripartizfiglidisabili = ripartizfiglidisabili;
    }

    public BigDecimal getRipartizfiglidisabili() {
        beforePropertyRead("ripartizfiglidisabili");
        return this.ripartizfiglidisabili;
    }

    /**
     * Date is mutable and the field keeps the caller's reference. If that Date is changed
     * afterwards, this object changes too, without beforePropertyWrite being called. To record a
     * new time, pass a new Date through this setter.
     */
    public void setUltimamodifica(Date ultimamodifica) {
        beforePropertyWrite("ultimamodifica", this.ultimamodifica, ultimamodifica);
        this.ultimamodifica = ultimamodifica;
    }

    /**
     * The stored Date reference itself is returned. Modifying it in place alters this object's
     * state without any write notification.
     */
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
     * The framework calls this to read a field by name without triggering beforePropertyRead. It
     * therefore returns whatever is currently in memory, which can be null for an object that has
     * not been fetched.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException. This check turns that case
        // into an IllegalArgumentException before the switch is reached.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // String cases match exactly and are case-sensitive. For example, "note" returns the note
        // field, but "Note" or "NOTE" falls through to the default branch.
        switch(propName) {
            case "altrofamiliare":
                return this.altrofamiliare;
            case "coniuge":
                return this.coniuge;
            case "detrazaltre":
                return this.detrazaltre;
            case "detrazaltrifamiliari":
                return this.detrazaltrifamiliari;
            case "detrazconiuge":
                return this.detrazconiuge;
            case "detrazconiugealfiglio":
                return this.detrazconiugealfiglio;
            case "detrazfamiglianum":
                return this.detrazfamiglianum;
            case "detrazfigli":
                return this.detrazfigli;
            case "detrazoneri":
                return this.detrazoneri;
            case "detrazredditoaltro":
                return this.detrazredditoaltro;
            case "detrazredditolavoro":
                return this.detrazredditolavoro;
            case "detrazulteriore":
                return this.detrazulteriore;
            case "figlidisabilimaggiori3anni":
                return this.figlidisabilimaggiori3anni;
            case "figlidisabiliminori3anni":
                return this.figlidisabiliminori3anni;
            case "figlimaggiori3anni":
                return this.figlimaggiori3anni;
            case "figliminori3anni":
                return this.figliminori3anni;
            case "gglavoro":
                return this.gglavoro;
            case "ggpensione":
                return this.ggpensione;
            case "idposizione":
                return this.idposizione;
            case "norecalc":
                return this.norecalc;
            case "note":
                return this.note;
            case "opzione":
                return this.opzione;
            case "ripartizaltrofamiliare":
                return this.ripartizaltrofamiliare;
            case "ripartizfamiglianum":
                return this.ripartizfamiglianum;
            case "ripartizfigli":
                return this.ripartizfigli;
            case "ripartizfiglidisabili":
                return this.ripartizfiglidisabili;
            case "ultimamodifica":
                return this.ultimamodifica;
            case "ultimamodificauser":
                return this.ultimamodificauser;
            // Any name not declared in this class is handed to BaseDataObject's own handling, so
            // properties kept by the superclass remain reachable through the same method.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // This applies the same null-name rule as readPropertyDirectly, so a null name fails with
        // IllegalArgumentException rather than NullPointerException.
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "altrofamiliare":
                // The cast requires the exact boxed type. Passing Integer 1 for "altrofamiliare"
                // throws ClassCastException because a Short is expected. A null val passes every
                // cast and clears the field.
                this.altrofamiliare = (Short)val;
                break;
            case "coniuge":
                this.coniuge = (Short)val;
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
            case "detrazconiugealfiglio":
                this.detrazconiugealfiglio = (Short)val;
                break;
            case "detrazfamiglianum":
                this.detrazfamiglianum = (BigDecimal)val;
                break;
            case "detrazfigli":
                this.detrazfigli = (BigDecimal)val;
                break;
            case "detrazoneri":
                this.detrazoneri = (BigDecimal)val;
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
            case "figlidisabilimaggiori3anni":
                this.figlidisabilimaggiori3anni = (Short)val;
                break;
            case "figlidisabiliminori3anni":
                this.figlidisabiliminori3anni = (Short)val;
                break;
            case "figlimaggiori3anni":
                this.figlimaggiori3anni = (Short)val;
                break;
            case "figliminori3anni":
                this.figliminori3anni = (Short)val;
                break;
            case "gglavoro":
                this.gglavoro = (Short)val;
                break;
            case "ggpensione":
                this.ggpensione = (Short)val;
                break;
            case "idposizione":
                // This case needs an Integer. A Short or Long value for "idposizione" would fail
                // the cast even though it holds a whole number.
                this.idposizione = (Integer)val;
                break;
            case "norecalc":
                this.norecalc = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "opzione":
                this.opzione = (Short)val;
                break;
            case "ripartizaltrofamiliare":
                this.ripartizaltrofamiliare = (BigDecimal)val;
                break;
            case "ripartizfamiglianum":
                this.ripartizfamiglianum = (BigDecimal)val;
                break;
            case "ripartizfigli":
                this.ripartizfigli = (BigDecimal)val;
                break;
            case "ripartizfiglidisabili":
                this.ripartizfiglidisabili = (BigDecimal)val;
                break;
            case "ultimamodifica":
                this.ultimamodifica = (Date)val;
                break;
            case "ultimamodificauser":
                this.ultimamodificauser = (String)val;
                break;
            // Unknown names are delegated to the superclass instead of being ignored, matching the
            // default branch of readPropertyDirectly.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization calls this private hook. It delegates to the superclass routine, and that
     * routine is where the field-level writeState below is reached.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    /**
     * This is the deserialization counterpart of writeObject. It delegates to the superclass,
     * which reads back what writeSerialized produced.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * Fields are written one object at a time in a fixed order. readState reads them back purely
     * by position, so any field added, removed or reordered here must be changed identically
     * there.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first so that it sits at the front of the stream. readState
        // reads it first as well, keeping both sides aligned.
        super.writeState(out);
        // The order of these writes is the wire format. For example, swapping the writes of
        // altrofamiliare and coniuge (both Short) would throw nothing but would silently swap
        // their values on read. Swapping coniuge with detrazaltre would make readState cast a
        // BigDecimal to Short and throw ClassCastException.
        out.writeObject(this.altrofamiliare);
        out.writeObject(this.coniuge);
        out.writeObject(this.detrazaltre);
        out.writeObject(this.detrazaltrifamiliari);
        out.writeObject(this.detrazconiuge);
        out.writeObject(this.detrazconiugealfiglio);
        out.writeObject(this.detrazfamiglianum);
        out.writeObject(this.detrazfigli);
        out.writeObject(this.detrazoneri);
        out.writeObject(this.detrazredditoaltro);
        out.writeObject(this.detrazredditolavoro);
        out.writeObject(this.detrazulteriore);
        out.writeObject(this.figlidisabilimaggiori3anni);
        out.writeObject(this.figlidisabiliminori3anni);
        out.writeObject(this.figlimaggiori3anni);
        out.writeObject(this.figliminori3anni);
        out.writeObject(this.gglavoro);
        out.writeObject(this.ggpensione);
        // This is the only Integer in the sequence. readState must cast the matching position to
        // Integer, not Short.
        out.writeObject(this.idposizione);
        out.writeObject(this.norecalc);
        out.writeObject(this.note);
        out.writeObject(this.opzione);
        out.writeObject(this.ripartizaltrofamiliare);
        out.writeObject(this.ripartizfamiglianum);
        out.writeObject(this.ripartizfigli);
        out.writeObject(this.ripartizfiglidisabili);
        // Only the Date reference is serialized here, so its time value travels in the stream as
        // part of the Date object.
        out.writeObject(this.ultimamodifica);
        out.writeObject(this.ultimamodificauser);
    }

    /**
     * This reads each field back in exactly the order writeState wrote it. Each cast must match
     * the type written at that position, or deserialization fails with ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The superclass reads its state first, which places the stream at the first field written
        // by writeState.
        super.readState(in);
        // The casts follow the same sequence as writeState: Short, Short, then ten values
        // alternating between BigDecimal and Short as declared, and so on down to the final
        // String. A stream written with a different field order will either fail a cast or load
        // values into the wrong fields.
        this.altrofamiliare = (Short)in.readObject();
        this.coniuge = (Short)in.readObject();
        this.detrazaltre = (BigDecimal)in.readObject();
        this.detrazaltrifamiliari = (BigDecimal)in.readObject();
        this.detrazconiuge = (BigDecimal)in.readObject();
        this.detrazconiugealfiglio = (Short)in.readObject();
        this.detrazfamiglianum = (BigDecimal)in.readObject();
        this.detrazfigli = (BigDecimal)in.readObject();
        this.detrazoneri = (BigDecimal)in.readObject();
        this.detrazredditoaltro = (BigDecimal)in.readObject();
        this.detrazredditolavoro = (BigDecimal)in.readObject();
        this.detrazulteriore = (BigDecimal)in.readObject();
        this.figlidisabilimaggiori3anni = (Short)in.readObject();
        this.figlidisabiliminori3anni = (Short)in.readObject();
        this.figlimaggiori3anni = (Short)in.readObject();
        this.figliminori3anni = (Short)in.readObject();
        this.gglavoro = (Short)in.readObject();
        this.ggpensione = (Short)in.readObject();
        // The value is read as Integer because writeState wrote idposizione at this position. The
        // Short reads resume on the next line.
        this.idposizione = (Integer)in.readObject();
        this.norecalc = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.opzione = (Short)in.readObject();
        this.ripartizaltrofamiliare = (BigDecimal)in.readObject();
        this.ripartizfamiglianum = (BigDecimal)in.readObject();
        this.ripartizfigli = (BigDecimal)in.readObject();
        this.ripartizfiglidisabili = (BigDecimal)in.readObject();
        this.ultimamodifica = (Date)in.readObject();
        // This is the last value written by writeState. After it, the stream holds only what
        // follows this object, so a field appended to writeState must also be appended here.
        this.ultimamodificauser = (String)in.readObject();
    }

}
