/*
 * Defines the persistent fields of one per-year record tied to a `Lavoratore` through Apache
 * Cayenne, keyed by the pair of `ANNO` and `IDLAVORATORE` columns. Each field has a public getter
 * and setter, and each of those calls a Cayenne hook first so the framework can load unresolved
 * data or record the change. The static typed property constants serve query building.
 * `readPropertyDirectly` and `writePropertyDirectly` give Cayenne name-based access that skips
 * those hooks. `writeState` and `readState` serialize the same fields in one fixed order, which
 * both methods must share.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;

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
 * Abstract, so instances come from a concrete subclass. `BaseDataObject` supplies the hooks,
 * relationship handling and serialization plumbing that every method here relies on.
 */
public abstract class _TfrAnno extends BaseDataObject {

    /**
     * Fixed at 1, so Java serialization accepts streams from any build of this class. Field
     * compatibility then depends on the order kept in `writeState` and `readState`, not on this
     * value.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column names of the two-part primary key, kept as constants so code that builds or
     * reads an object id uses the same spelling as the mapping.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

    /**
     * Typed property handles for queries and expressions. For example, `ANNO.eq(2023)` builds a
     * condition on the `anno` attribute. Each string must match the attribute name in the mapping
     * and the matching case in the two direct-access switches, or lookups by name miss the field.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<BigDecimal> ANTICIPI = PropertyFactory.createNumeric("anticipi", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ANTICIPITASSAZORDINARIA = PropertyFactory.createNumeric("anticipitassazordinaria", BigDecimal.class);
    /**
     * These three properties hold `Short` values rather than `BigDecimal`, so expressions built
     * from them compare small integers.
     */
    public static final NumericProperty<Short> CUSTOMACCAZIENDA = PropertyFactory.createNumeric("customaccazienda", Short.class);
    public static final NumericProperty<Short> CUSTOMACCLORDO = PropertyFactory.createNumeric("customacclordo", Short.class);
    public static final NumericProperty<Short> CUSTOMONERISOC = PropertyFactory.createNumeric("customonerisoc", Short.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final NumericProperty<BigDecimal> IMPOSTAPAGATASUANTICIPAZ = PropertyFactory.createNumeric("impostapagatasuanticipaz", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPOSTASURIVALUTAZIONE = PropertyFactory.createNumeric("impostasurivalutazione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> INDICERIVALUTAZIONE = PropertyFactory.createNumeric("indicerivalutazione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ONERISOCIALI = PropertyFactory.createNumeric("onerisociali", BigDecimal.class);
    public static final NumericProperty<BigDecimal> QUOTATFR = PropertyFactory.createNumeric("quotatfr", BigDecimal.class);
    public static final NumericProperty<BigDecimal> QUOTETRASFERITE = PropertyFactory.createNumeric("quotetrasferite", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RAD = PropertyFactory.createNumeric("rad", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBULTRAMENSILE = PropertyFactory.createNumeric("retribultramensile", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBVIRTUALE = PropertyFactory.createNumeric("retribvirtuale", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RIVALUTAZLORDA = PropertyFactory.createNumeric("rivalutazlorda", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TFRFONDONONRIVALUT = PropertyFactory.createNumeric("tfrfondononrivalut", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TFRNETTO = PropertyFactory.createNumeric("tfrnetto", BigDecimal.class);
    /**
     * The last-change time and user are plain mapped attributes. Nothing in this class sets them
     * automatically; callers must fill them in.
     */
    public static final DateProperty<Date> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", Date.class);
    public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);
    /**
     * Relationship handle for the to-one link to `Lavoratore`. It can also be used to build path
     * expressions that reach into the related worker's attributes.
     */
    public static final EntityProperty<Lavoratore> TO_LAVORATORE = PropertyFactory.createEntity("toLavoratore", Lavoratore.class);

    /**
     * Backing fields are protected so a subclass can read them, but writing them directly skips
     * the change tracking that the setters trigger.
     */
    protected Integer anno;
    protected BigDecimal anticipi;
    protected BigDecimal anticipitassazordinaria;
    protected Short customaccazienda;
    protected Short customacclordo;
    protected Short customonerisoc;
    /**
     * The foreign-key value is mapped as an ordinary attribute here, alongside the `toLavoratore`
     * relationship below that uses the same link.
     */
    protected Integer idlavoratore;
    protected BigDecimal impostapagatasuanticipaz;
    protected BigDecimal impostasurivalutazione;
    protected BigDecimal indicerivalutazione;
    protected BigDecimal onerisociali;
    protected BigDecimal quotatfr;
    protected BigDecimal quotetrasferite;
    protected BigDecimal rad;
    protected BigDecimal retribultramensile;
    protected BigDecimal retribvirtuale;
    protected BigDecimal rivalutazlorda;
    protected BigDecimal tfrfondononrivalut;
    protected BigDecimal tfrnetto;
    protected Date ultimamodifica;
    protected String ultimamodificauser;

    /**
     * Declared as `Object` rather than `Lavoratore` because Cayenne may keep a placeholder here
     * until the related object is fetched. Only `getToLavoratore` returns it already cast.
     */
    protected Object toLavoratore;

    /**
     * Passes the old and new values to `beforePropertyWrite` before assigning, so an attached
     * context can record the change for the next commit. Every setter below follows this same
     * pattern.
     */
    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    /**
     * `beforePropertyRead` lets Cayenne fill in the object's data first if it has not been loaded
     * yet. Without it the getter could return null for a value that is stored in the database.
     * Every getter below follows this pattern.
     */
    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setAnticipi(BigDecimal anticipi) {
        beforePropertyWrite("anticipi", this.anticipi, anticipi);
        this.anticipi = anticipi;
    }

    public BigDecimal getAnticipi() {
        beforePropertyRead("anticipi");
        return this.anticipi;
    }

    public void setAnticipitassazordinaria(BigDecimal anticipitassazordinaria) {
        beforePropertyWrite("anticipitassazordinaria", this.anticipitassazordinaria, anticipitassazordinaria);
        this.anticipitassazordinaria = anticipitassazordinaria;
    }

    public BigDecimal getAnticipitassazordinaria() {
        beforePropertyRead("anticipitassazordinaria");
        return this.anticipitassazordinaria;
    }

    public void setCustomaccazienda(Short customaccazienda) {
        beforePropertyWrite("customaccazienda", this.customaccazienda, customaccazienda);
        this.customaccazienda = customaccazienda;
    }

    public Short getCustomaccazienda() {
        beforePropertyRead("customaccazienda");
        return this.customaccazienda;
    }

    public void setCustomacclordo(Short customacclordo) {
        beforePropertyWrite("customacclordo", this.customacclordo, customacclordo);
        this.customacclordo = customacclordo;
    }

    public Short getCustomacclordo() {
        beforePropertyRead("customacclordo");
        return this.customacclordo;
    }

    public void setCustomonerisoc(Short customonerisoc) {
        beforePropertyWrite("customonerisoc", this.customonerisoc, customonerisoc);
        this.customonerisoc = customonerisoc;
    }

    public Short getCustomonerisoc() {
        beforePropertyRead("customonerisoc");
        return this.customonerisoc;
    }

    /**
     * Changing this value alters one half of the composite key that `IDLAVORATORE_PK_COLUMN`
     * names.
     */
    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setImpostapagatasuanticipaz(BigDecimal impostapagatasuanticipaz) {
        beforePropertyWrite("impostapagatasuanticipaz", this.impostapagatasuanticipaz, impostapagatasuanticipaz);
        this.impostapagatasuanticipaz = impostapagatasuanticipaz;
    }

    public BigDecimal getImpostapagatasuanticipaz() {
        beforePropertyRead("impostapagatasuanticipaz");
        return this.impostapagatasuanticipaz;
    }

    public void setImpostasurivalutazione(BigDecimal impostasurivalutazione) {
        beforePropertyWrite("impostasurivalutazione", this.impostasurivalutazione, impostasurivalutazione);
        this.impostasurivalutazione = impostasurivalutazione;
    }

    public BigDecimal getImpostasurivalutazione() {
        beforePropertyRead("impostasurivalutazione");
        return this.impostasurivalutazione;
    }

    public void setIndicerivalutazione(BigDecimal indicerivalutazione) {
        beforePropertyWrite("indicerivalutazione", this.indicerivalutazione, indicerivalutazione);
        this.indicerivalutazione = indicerivalutazione;
    }

    public BigDecimal getIndicerivalutazione() {
        beforePropertyRead("indicerivalutazione");
        return this.indicerivalutazione;
    }

    public void setOnerisociali(BigDecimal onerisociali) {
        beforePropertyWrite("onerisociali", this.onerisociali, onerisociali);
        this.onerisociali = onerisociali;
    }

    public BigDecimal getOnerisociali() {
        beforePropertyRead("onerisociali");
        return this.onerisociali;
    }

    public void setQuotatfr(BigDecimal quotatfr) {
        beforePropertyWrite("quotatfr", this.quotatfr, quotatfr);
        this.quotatfr = quotatfr;
    }

    public BigDecimal getQuotatfr() {
        beforePropertyRead("quotatfr");
        return this.quotatfr;
    }

    public void setQuotetrasferite(BigDecimal quotetrasferite) {
        beforePropertyWrite("quotetrasferite", this.quotetrasferite, quotetrasferite);
        this.quotetrasferite = quotetrasferite;
    }

    public BigDecimal getQuotetrasferite() {
        beforePropertyRead("quotetrasferite");
        return this.quotetrasferite;
    }

    /**
     * Each `BigDecimal` setter stores the reference it receives, keeping its scale as it is. Any
     * rounding must be done by the caller before the call.
     */
    public void setRad(BigDecimal rad) {
        beforePropertyWrite("rad", this.rad, rad);
        this.rad = rad;
    }

    public BigDecimal getRad() {
        beforePropertyRead("rad");
        return this.rad;
    }

    public void setRetribultramensile(BigDecimal retribultramensile) {
        beforePropertyWrite("retribultramensile", this.retribultramensile, retribultramensile);
        this.retribultramensile = retribultramensile;
    }

    public BigDecimal getRetribultramensile() {
        beforePropertyRead("retribultramensile");
        return this.retribultramensile;
    }

    public void setRetribvirtuale(BigDecimal retribvirtuale) {
        beforePropertyWrite("retribvirtuale", this.retribvirtuale, retribvirtuale);
        this.retribvirtuale = retribvirtuale;
    }

    public BigDecimal getRetribvirtuale() {
        beforePropertyRead("retribvirtuale");
        return this.retribvirtuale;
    }

    public void setRivalutazlorda(BigDecimal rivalutazlorda) {
        beforePropertyWrite("rivalutazlorda", this.rivalutazlorda, rivalutazlorda);
        this.rivalutazlorda = rivalutazlorda;
    }

    public BigDecimal getRivalutazlorda() {
        beforePropertyRead("rivalutazlorda");
        return this.rivalutazlorda;
    }

    public void setTfrfondononrivalut(BigDecimal tfrfondononrivalut) {
        beforePropertyWrite("tfrfondononrivalut", this.tfrfondononrivalut, tfrfondononrivalut);
        this.tfrfondononrivalut = tfrfondononrivalut;
    }

    public BigDecimal getTfrfondononrivalut() {
        beforePropertyRead("tfrfondononrivalut");
        return this.tfrfondononrivalut;
    }

    public void setTfrnetto(BigDecimal tfrnetto) {
        beforePropertyWrite("tfrnetto", this.tfrnetto, tfrnetto);
        this.tfrnetto = tfrnetto;
    }

    public BigDecimal getTfrnetto() {
        beforePropertyRead("tfrnetto");
        return this.tfrnetto;
    }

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
     * `setToOneTarget` with `true` also updates the reverse side of the relationship on the
     * related `Lavoratore`, so both ends stay consistent. Passing null clears the link.
     */
    public void setToLavoratore(Lavoratore toLavoratore) {
        setToOneTarget("toLavoratore", toLavoratore, true);
    }

    /**
     * Reads through `readProperty` rather than the raw field so any placeholder is resolved first.
     * The cast then holds because the resolved value is a `Lavoratore` or null.
     */
    public Lavoratore getToLavoratore() {
        return (Lavoratore)readProperty("toLavoratore");
    }

    /**
     * Cayenne calls this to read a field by name without triggering the read hook. It returns the
     * raw field, which for `toLavoratore` may be an unresolved placeholder.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected before the switch, because switching on a null string would
        // throw a `NullPointerException` with no useful message.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case must list exactly the names used by the property constants. A misspelled case
        // falls to the default branch and reaches the superclass instead of this class's field.
        switch(propName) {
            case "anno":
                return this.anno;
            case "anticipi":
                return this.anticipi;
            case "anticipitassazordinaria":
                return this.anticipitassazordinaria;
            case "customaccazienda":
                return this.customaccazienda;
            case "customacclordo":
                return this.customacclordo;
            case "customonerisoc":
                return this.customonerisoc;
            case "idlavoratore":
                return this.idlavoratore;
            case "impostapagatasuanticipaz":
                return this.impostapagatasuanticipaz;
            case "impostasurivalutazione":
                return this.impostasurivalutazione;
            case "indicerivalutazione":
                return this.indicerivalutazione;
            case "onerisociali":
                return this.onerisociali;
            case "quotatfr":
                return this.quotatfr;
            case "quotetrasferite":
                return this.quotetrasferite;
            case "rad":
                return this.rad;
            case "retribultramensile":
                return this.retribultramensile;
            case "retribvirtuale":
                return this.retribvirtuale;
            case "rivalutazlorda":
                return this.rivalutazlorda;
            case "tfrfondononrivalut":
                return this.tfrfondononrivalut;
            case "tfrnetto":
                return this.tfrnetto;
            case "ultimamodifica":
                return this.ultimamodifica;
            case "ultimamodificauser":
                return this.ultimamodificauser;
            case "toLavoratore":
                return this.toLavoratore;
            // Unknown names go to the superclass, so properties it handles stay reachable.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Cayenne uses this to fill fields while loading rows or rolling back, so no write hook runs
     * and no change is recorded. Callers outside the framework should use the setters instead.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Same null-name guard as the read side, for the same reason.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                // Each cast checks the incoming type: a `Long` given for `anno` throws
                // `ClassCastException` and leaves the field unchanged. A null value passes every
                // cast and clears the field.
                this.anno = (Integer)val;
                break;
            case "anticipi":
                this.anticipi = (BigDecimal)val;
                break;
            case "anticipitassazordinaria":
                this.anticipitassazordinaria = (BigDecimal)val;
                break;
            case "customaccazienda":
                this.customaccazienda = (Short)val;
                break;
            case "customacclordo":
                this.customacclordo = (Short)val;
                break;
            case "customonerisoc":
                this.customonerisoc = (Short)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "impostapagatasuanticipaz":
                this.impostapagatasuanticipaz = (BigDecimal)val;
                break;
            case "impostasurivalutazione":
                this.impostasurivalutazione = (BigDecimal)val;
                break;
            case "indicerivalutazione":
                this.indicerivalutazione = (BigDecimal)val;
                break;
            case "onerisociali":
                this.onerisociali = (BigDecimal)val;
                break;
            case "quotatfr":
                this.quotatfr = (BigDecimal)val;
                break;
            case "quotetrasferite":
                this.quotetrasferite = (BigDecimal)val;
                break;
            case "rad":
                this.rad = (BigDecimal)val;
                break;
            case "retribultramensile":
                this.retribultramensile = (BigDecimal)val;
                break;
            case "retribvirtuale":
                this.retribvirtuale = (BigDecimal)val;
                break;
            case "rivalutazlorda":
                this.rivalutazlorda = (BigDecimal)val;
                break;
            case "tfrfondononrivalut":
                this.tfrfondononrivalut = (BigDecimal)val;
                break;
            case "tfrnetto":
                this.tfrnetto = (BigDecimal)val;
                break;
            case "ultimamodifica":
                this.ultimamodifica = (Date)val;
                break;
            case "ultimamodificauser":
                this.ultimamodificauser = (String)val;
                break;
            // Stored without a cast, matching the `Object` field, so a placeholder or a
            // `Lavoratore` are both accepted.
            case "toLavoratore":
                this.toLavoratore = val;
                break;
            // Falls through to the superclass for names this class does not map. What happens to
            // an unmapped name depends on that implementation.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook. It hands off to `writeSerialized`, which decides how much state to
     * write and calls `writeState` below when fields are needed.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Deserialization counterpart. `readSerialized` calls `readState` when the stream carries
     * field data, so the two hooks must stay paired.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first, then each field in a fixed order. A new field must be
     * added at the same position here and in `readState`, or every later value is read into the
     * wrong field.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Must come first because `readState` reads the superclass part before the subclass
        // fields.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.anticipi);
        out.writeObject(this.anticipitassazordinaria);
        out.writeObject(this.customaccazienda);
        out.writeObject(this.customacclordo);
        out.writeObject(this.customonerisoc);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.impostapagatasuanticipaz);
        out.writeObject(this.impostasurivalutazione);
        out.writeObject(this.indicerivalutazione);
        out.writeObject(this.onerisociali);
        out.writeObject(this.quotatfr);
        out.writeObject(this.quotetrasferite);
        out.writeObject(this.rad);
        out.writeObject(this.retribultramensile);
        out.writeObject(this.retribvirtuale);
        out.writeObject(this.rivalutazlorda);
        out.writeObject(this.tfrfondononrivalut);
        out.writeObject(this.tfrnetto);
        out.writeObject(this.ultimamodifica);
        out.writeObject(this.ultimamodificauser);
        // The relationship is written last and as a plain object, so whatever it currently holds,
        // resolved or not, goes into the stream.
        out.writeObject(this.toLavoratore);
    }

    /**
     * Reads values back in exactly the order `writeState` wrote them. For example, the fourth
     * object read is the `Short` for `customaccazienda`. Swapping two `BigDecimal` lines would not
     * fail but would silently exchange the values.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores the superclass state before the fields, mirroring the write order.
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.anticipi = (BigDecimal)in.readObject();
        this.anticipitassazordinaria = (BigDecimal)in.readObject();
        this.customaccazienda = (Short)in.readObject();
        this.customacclordo = (Short)in.readObject();
        this.customonerisoc = (Short)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.impostapagatasuanticipaz = (BigDecimal)in.readObject();
        this.impostasurivalutazione = (BigDecimal)in.readObject();
        this.indicerivalutazione = (BigDecimal)in.readObject();
        this.onerisociali = (BigDecimal)in.readObject();
        this.quotatfr = (BigDecimal)in.readObject();
        this.quotetrasferite = (BigDecimal)in.readObject();
        this.rad = (BigDecimal)in.readObject();
        this.retribultramensile = (BigDecimal)in.readObject();
        this.retribvirtuale = (BigDecimal)in.readObject();
        this.rivalutazlorda = (BigDecimal)in.readObject();
        this.tfrfondononrivalut = (BigDecimal)in.readObject();
        this.tfrnetto = (BigDecimal)in.readObject();
        this.ultimamodifica = (Date)in.readObject();
        this.ultimamodificauser = (String)in.readObject();
        // Left uncast because the stored relationship value may be a placeholder rather than a
        // `Lavoratore`.
        this.toLavoratore = in.readObject();
    }

}
