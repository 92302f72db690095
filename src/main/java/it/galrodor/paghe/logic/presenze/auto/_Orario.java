/*
 * Maps one stored record to a Cayenne data object: nineteen column values in typed fields and six
 * links to other entities, two to-many lists and four to-one targets. Callers go through the
 * getters and setters, which notify BaseDataObject before each access so Cayenne can load a
 * not-yet-fetched object and track edits. Cayenne itself moves values through readPropertyDirectly
 * and writePropertyDirectly, which skip those notifications. The static property constants reuse
 * the same names for typed queries. Java serialization goes through BaseDataObject, while
 * writeState and readState stream the twenty-five fields in one shared order.
 */
package it.galrodor.paghe.logic.presenze.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Being abstract, it is only instantiated through a concrete subclass. Every property name string
 * used below must match the name in its constant and in both direct-access switches, or a value is
 * routed to the superclass default instead of its field.
 */
public abstract class _Orario extends BaseDataObject {

    /**
     * Kept fixed, so the stream's version check does not change on its own when fields change; the
     * order in writeState and readState must still be kept in step by hand.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key as a plain string; the same value is also mapped as
     * the ordinary attribute behind IDORARIO.
     */
    public static final String IDORARIO_PK_COLUMN = "IDORARIO";

    /**
     * One typed constant per attribute and relationship, each using the same name string the
     * accessors pass to Cayenne, so callers can build expressions and orderings such as
     * OREMESE.gt(value) with the value type checked at compile time.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<BigDecimal> DOM = PropertyFactory.createNumeric("dom", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIO = PropertyFactory.createNumeric("gio", BigDecimal.class);
    public static final NumericProperty<Short> GIORNORIPOSO = PropertyFactory.createNumeric("giornoriposo", Short.class);
    public static final NumericProperty<Short> GIORNOZEROORE = PropertyFactory.createNumeric("giornozeroore", Short.class);
    /**
     * Raw key values such as idimpresa are separate attributes from the matching to-one
     * relationships declared further down.
     */
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final StringProperty<String> IDINPSQUALIFICA1 = PropertyFactory.createString("idinpsqualifica1", String.class);
    public static final StringProperty<String> IDINPSQUALIFICA2 = PropertyFactory.createString("idinpsqualifica2", String.class);
    public static final NumericProperty<Integer> IDORARIO = PropertyFactory.createNumeric("idorario", Integer.class);
    public static final NumericProperty<Short> IDTIPOLAVORATORE2 = PropertyFactory.createNumeric("idtipolavoratore2", Short.class);
    public static final NumericProperty<BigDecimal> LUN = PropertyFactory.createNumeric("lun", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MAR = PropertyFactory.createNumeric("mar", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MER = PropertyFactory.createNumeric("mer", BigDecimal.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<Short> ORARIORIDOTTO = PropertyFactory.createNumeric("orarioridotto", Short.class);
    public static final NumericProperty<BigDecimal> OREANNO = PropertyFactory.createNumeric("oreanno", BigDecimal.class);
    public static final NumericProperty<BigDecimal> OREMESE = PropertyFactory.createNumeric("oremese", BigDecimal.class);
    public static final NumericProperty<BigDecimal> SAB = PropertyFactory.createNumeric("sab", BigDecimal.class);
    public static final NumericProperty<BigDecimal> VEN = PropertyFactory.createNumeric("ven", BigDecimal.class);
    /**
     * ListProperty marks a to-many relationship, whose value read through Cayenne is a List of the
     * target entity.
     */
    public static final ListProperty<Posizionelavoratore> POSIZIONELAVORATORE_ARRAY = PropertyFactory.createList("posizionelavoratoreArray", Posizionelavoratore.class);
    public static final ListProperty<Profilolavoratore> PROFILOLAVORATORE_ARRAY = PropertyFactory.createList("profilolavoratoreArray", Profilolavoratore.class);
    /**
     * EntityProperty marks a to-one relationship to a single target object.
     */
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);
    public static final EntityProperty<InpsQualifica1> TO_INPS_QUALIFICA1 = PropertyFactory.createEntity("toInpsQualifica1", InpsQualifica1.class);
    public static final EntityProperty<InpsQualifica2> TO_INPS_QUALIFICA2 = PropertyFactory.createEntity("toInpsQualifica2", InpsQualifica2.class);
    public static final EntityProperty<Tipolavoratore2> TO_TIPOLAVORATORE2 = PropertyFactory.createEntity("toTipolavoratore2", Tipolavoratore2.class);

    /**
     * All attribute fields use wrapper types, so each can hold null, and each stays null until a
     * setter or writePropertyDirectly assigns it.
     */
    protected String descrizione;
    protected BigDecimal dom;
    protected BigDecimal gio;
    protected Short giornoriposo;
    protected Short giornozeroore;
    protected Integer idimpresa;
    protected String idinpsqualifica1;
    protected String idinpsqualifica2;
    protected Integer idorario;
    protected Short idtipolavoratore2;
    protected BigDecimal lun;
    protected BigDecimal mar;
    protected BigDecimal mer;
    protected String note;
    protected Short orarioridotto;
    protected BigDecimal oreanno;
    protected BigDecimal oremese;
    protected BigDecimal sab;
    protected BigDecimal ven;

    /**
     * Relationship slots are typed Object because Cayenne may store a placeholder fault here until
     * the relationship is resolved; only the value returned by readProperty is cast to the target
     * type.
     */
    protected Object posizionelavoratoreArray;
    protected Object profilolavoratoreArray;
    protected Object toImpresa;
    protected Object toInpsQualifica1;
    protected Object toInpsQualifica2;
    protected Object toTipolavoratore2;

    /**
     * Each setter passes the old and the new value to beforePropertyWrite before assigning, so
     * Cayenne sees both sides of the change; assigning first would make the recorded old value
     * equal the new one.
     */
    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    /**
     * Each getter calls beforePropertyRead first, so a not-yet-loaded object is fetched before the
     * field is returned; reading the field without it could return null for a stored value.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    /**
     * BigDecimal values are stored exactly as given; no scale, rounding or range is applied here.
     */
    public void setDom(BigDecimal dom) {
        beforePropertyWrite("dom", this.dom, dom);
        this.dom = dom;
    }

    public BigDecimal getDom() {
        beforePropertyRead("dom");
        return this.dom;
    }

    public void setGio(BigDecimal gio) {
        beforePropertyWrite("gio", this.gio, gio);
        this.gio = gio;
    }

    public BigDecimal getGio() {
        beforePropertyRead("gio");
        return this.gio;
    }

    /**
     * Short fields have no range check here; any Short, null included, is accepted.
     */
    public void setGiornoriposo(Short giornoriposo) {
        beforePropertyWrite("giornoriposo", this.giornoriposo, giornoriposo);
        this.giornoriposo = giornoriposo;
    }

    public Short getGiornoriposo() {
        beforePropertyRead("giornoriposo");
        return this.giornoriposo;
    }

    public void setGiornozeroore(Short giornozeroore) {
        beforePropertyWrite("giornozeroore", this.giornozeroore, giornozeroore);
        this.giornozeroore = giornozeroore;
    }

    public Short getGiornozeroore() {
        beforePropertyRead("giornozeroore");
        return this.giornozeroore;
    }

    /**
     * Writing the raw id only changes this field; toImpresa is not touched by this class, so the
     * two are not mirrored into each other here.
     */
    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdinpsqualifica1(String idinpsqualifica1) {
        beforePropertyWrite("idinpsqualifica1", this.idinpsqualifica1, idinpsqualifica1);
        this.idinpsqualifica1 = idinpsqualifica1;
    }

    public String getIdinpsqualifica1() {
        beforePropertyRead("idinpsqualifica1");
        return this.idinpsqualifica1;
    }

    /**
     * As with idinpsqualifica1, this string key is stored apart from the toInpsQualifica2 link.
     */
    public void setIdinpsqualifica2(String idinpsqualifica2) {
        beforePropertyWrite("idinpsqualifica2", this.idinpsqualifica2, idinpsqualifica2);
        this.idinpsqualifica2 = idinpsqualifica2;
    }

    public String getIdinpsqualifica2() {
        beforePropertyRead("idinpsqualifica2");
        return this.idinpsqualifica2;
    }

    /**
     * Only writes the attribute and notifies Cayenne; nothing here checks that the value is
     * unique.
     */
    public void setIdorario(Integer idorario) {
        beforePropertyWrite("idorario", this.idorario, idorario);
        this.idorario = idorario;
    }

    public Integer getIdorario() {
        beforePropertyRead("idorario");
        return this.idorario;
    }

    public void setIdtipolavoratore2(Short idtipolavoratore2) {
        beforePropertyWrite("idtipolavoratore2", this.idtipolavoratore2, idtipolavoratore2);
        this.idtipolavoratore2 = idtipolavoratore2;
    }

    public Short getIdtipolavoratore2() {
        beforePropertyRead("idtipolavoratore2");
        return this.idtipolavoratore2;
    }

    public void setLun(BigDecimal lun) {
        beforePropertyWrite("lun", this.lun, lun);
        this.lun = lun;
    }

    public BigDecimal getLun() {
        beforePropertyRead("lun");
        return this.lun;
    }

    public void setMar(BigDecimal mar) {
        beforePropertyWrite("mar", this.mar, mar);
        this.mar = mar;
    }

    public BigDecimal getMar() {
        beforePropertyRead("mar");
        return this.mar;
    }

    public void setMer(BigDecimal mer) {
        beforePropertyWrite("mer", this.mer, mer);
        this.mer = mer;
    }

    public BigDecimal getMer() {
        beforePropertyRead("mer");
        return this.mer;
    }

    /**
     * Free-text fields accept any String, empty or null, with no length check.
     */
    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setOrarioridotto(Short orarioridotto) {
        beforePropertyWrite("orarioridotto", this.orarioridotto, orarioridotto);
        this.orarioridotto = orarioridotto;
    }

    public Short getOrarioridotto() {
        beforePropertyRead("orarioridotto");
        return this.orarioridotto;
    }

    /**
     * oreanno and oremese are independent stored values; nothing in this class derives one from
     * the other or from the per-day fields.
     */
    public void setOreanno(BigDecimal oreanno) {
        beforePropertyWrite("oreanno", this.oreanno, oreanno);
        this.oreanno = oreanno;
    }

    public BigDecimal getOreanno() {
        beforePropertyRead("oreanno");
        return this.oreanno;
    }

    public void setOremese(BigDecimal oremese) {
        beforePropertyWrite("oremese", this.oremese, oremese);
        this.oremese = oremese;
    }

    public BigDecimal getOremese() {
        beforePropertyRead("oremese");
        return this.oremese;
    }

    public void setSab(BigDecimal sab) {
        beforePropertyWrite("sab", this.sab, sab);
        this.sab = sab;
    }

    public BigDecimal getSab() {
        beforePropertyRead("sab");
        return this.sab;
    }

    /**
     * Same pattern as the other setters: the change is announced before the field is replaced.
     */
    public void setVen(BigDecimal ven) {
        beforePropertyWrite("ven", this.ven, ven);
        this.ven = ven;
    }

    public BigDecimal getVen() {
        beforePropertyRead("ven");
        return this.ven;
    }

    /**
     * The true argument asks addToManyTarget to set the reverse relationship on obj as well, so
     * both sides of the link agree without a second call.
     */
    public void addToPosizionelavoratoreArray(Posizionelavoratore obj) {
        addToManyTarget("posizionelavoratoreArray", obj, true);
    }

    /**
     * Also updates the reverse side of obj, mirroring addToPosizionelavoratoreArray.
     */
    public void removeFromPosizionelavoratoreArray(Posizionelavoratore obj) {
        removeToManyTarget("posizionelavoratoreArray", obj, true);
    }

    /**
     * readProperty resolves the relationship if needed and returns it; the cast is unchecked
     * because readProperty returns Object.
     */
    @SuppressWarnings("unchecked")
    public List<Posizionelavoratore> getPosizionelavoratoreArray() {
        return (List<Posizionelavoratore>)readProperty("posizionelavoratoreArray");
    }

    /**
     * Same reverse-updating pattern as the other to-many list.
     */
    public void addToProfilolavoratoreArray(Profilolavoratore obj) {
        addToManyTarget("profilolavoratoreArray", obj, true);
    }

    public void removeFromProfilolavoratoreArray(Profilolavoratore obj) {
        removeToManyTarget("profilolavoratoreArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Profilolavoratore> getProfilolavoratoreArray() {
        return (List<Profilolavoratore>)readProperty("profilolavoratoreArray");
    }

    /**
     * setToOneTarget with true also updates the reverse side on the Impresa; passing null clears
     * the link.
     */
    public void setToImpresa(Impresa toImpresa) {
        setToOneTarget("toImpresa", toImpresa, true);
    }

    /**
     * Goes through readProperty like the other relationship getters, so a fault in toImpresa is
     * resolved before the cast to Impresa.
     */
    public Impresa getToImpresa_2() {
        return (Impresa)readProperty("toImpresa");
    }

    /**
     * Same reverse-updating pattern as setToImpresa.
     */
    public void setToInpsQualifica1(InpsQualifica1 toInpsQualifica1) {
        setToOneTarget("toInpsQualifica1", toInpsQualifica1, true);
    }

    public InpsQualifica1 getToInpsQualifica1() {
        return (InpsQualifica1)readProperty("toInpsQualifica1");
    }

    public void setToInpsQualifica2(InpsQualifica2 toInpsQualifica2) {
        setToOneTarget("toInpsQualifica2", toInpsQualifica2, true);
    }

    /**
     * Resolves through readProperty before casting, as the other to-one getters do.
     */
    public InpsQualifica2 getToInpsQualifica2() {
        return (InpsQualifica2)readProperty("toInpsQualifica2");
    }

    public void setToTipolavoratore2(Tipolavoratore2 toTipolavoratore2) {
        setToOneTarget("toTipolavoratore2", toTipolavoratore2, true);
    }

    /**
     * Returns null when no Tipolavoratore2 is linked.
     */
    public Tipolavoratore2 getToTipolavoratore2() {
        return (Tipolavoratore2)readProperty("toTipolavoratore2");
    }

    /**
     * Returns the raw field for a property name without calling beforePropertyRead, so Cayenne can
     * read values while loading or tracking without re-entering fault resolution; for example
     * "sab" returns the sab field as it is, even null on an unloaded object, and a relationship
     * name returns whatever is in the slot.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front because a switch on a null String would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "dom":
                return this.dom;
            case "gio":
                return this.gio;
            case "giornoriposo":
                return this.giornoriposo;
            case "giornozeroore":
                return this.giornozeroore;
            case "idimpresa":
                return this.idimpresa;
            case "idinpsqualifica1":
                return this.idinpsqualifica1;
            case "idinpsqualifica2":
                return this.idinpsqualifica2;
            case "idorario":
                return this.idorario;
            case "idtipolavoratore2":
                return this.idtipolavoratore2;
            case "lun":
                return this.lun;
            case "mar":
                return this.mar;
            case "mer":
                return this.mer;
            case "note":
                return this.note;
            case "orarioridotto":
                return this.orarioridotto;
            case "oreanno":
                return this.oreanno;
            case "oremese":
                return this.oremese;
            case "sab":
                return this.sab;
            case "ven":
                return this.ven;
            case "posizionelavoratoreArray":
                return this.posizionelavoratoreArray;
            case "profilolavoratoreArray":
                return this.profilolavoratoreArray;
            case "toImpresa":
                return this.toImpresa;
            case "toInpsQualifica1":
                return this.toInpsQualifica1;
            case "toInpsQualifica2":
                return this.toInpsQualifica2;
            case "toTipolavoratore2":
                return this.toTipolavoratore2;
            // Names not declared in this class fall through to BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns the raw field without beforePropertyWrite, so no change is recorded for the write.
     * Each attribute value is cast to the field's type, so writing an Integer under "dom" throws
     * ClassCastException, while null is accepted for every name.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "dom":
                this.dom = (BigDecimal)val;
                break;
            case "gio":
                this.gio = (BigDecimal)val;
                break;
            case "giornoriposo":
                this.giornoriposo = (Short)val;
                break;
            case "giornozeroore":
                this.giornozeroore = (Short)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idinpsqualifica1":
                this.idinpsqualifica1 = (String)val;
                break;
            case "idinpsqualifica2":
                this.idinpsqualifica2 = (String)val;
                break;
            case "idorario":
                this.idorario = (Integer)val;
                break;
            case "idtipolavoratore2":
                this.idtipolavoratore2 = (Short)val;
                break;
            case "lun":
                this.lun = (BigDecimal)val;
                break;
            case "mar":
                this.mar = (BigDecimal)val;
                break;
            case "mer":
                this.mer = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "orarioridotto":
                this.orarioridotto = (Short)val;
                break;
            case "oreanno":
                this.oreanno = (BigDecimal)val;
                break;
            case "oremese":
                this.oremese = (BigDecimal)val;
                break;
            case "sab":
                this.sab = (BigDecimal)val;
                break;
            case "ven":
                this.ven = (BigDecimal)val;
                break;
            // Relationship slots take the value uncast, so a fault and a resolved target can be
            // stored alike.
            case "posizionelavoratoreArray":
                this.posizionelavoratoreArray = val;
                break;
            case "profilolavoratoreArray":
                this.profilolavoratoreArray = val;
                break;
            case "toImpresa":
                this.toImpresa = val;
                break;
            case "toInpsQualifica1":
                this.toInpsQualifica1 = val;
                break;
            case "toInpsQualifica2":
                this.toInpsQualifica2 = val;
                break;
            case "toTipolavoratore2":
                this.toTipolavoratore2 = val;
                break;
            // Unknown names are passed to the superclass rather than rejected here.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization hook: the object's stream format is handed to
     * BaseDataObject.writeSerialized instead of default field serialization.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Reading counterpart of writeObject; both must delegate to the same BaseDataObject pair, or
     * the format read will not match the one written.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first, then the twenty-five fields in a fixed order: nineteen
     * attributes, the two to-many slots, then the four to-one slots. readState reads by position,
     * not by name, so adding, removing or reordering a field here must be mirrored there.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.dom);
        out.writeObject(this.gio);
        out.writeObject(this.giornoriposo);
        out.writeObject(this.giornozeroore);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idinpsqualifica1);
        out.writeObject(this.idinpsqualifica2);
        out.writeObject(this.idorario);
        out.writeObject(this.idtipolavoratore2);
        out.writeObject(this.lun);
        out.writeObject(this.mar);
        out.writeObject(this.mer);
        out.writeObject(this.note);
        out.writeObject(this.orarioridotto);
        out.writeObject(this.oreanno);
        out.writeObject(this.oremese);
        out.writeObject(this.sab);
        out.writeObject(this.ven);
        // Relationship slots are written as they are, whether they hold a resolved value or a
        // placeholder.
        out.writeObject(this.posizionelavoratoreArray);
        out.writeObject(this.profilolavoratoreArray);
        out.writeObject(this.toImpresa);
        out.writeObject(this.toInpsQualifica1);
        out.writeObject(this.toInpsQualifica2);
        out.writeObject(this.toTipolavoratore2);
    }

    /**
     * Reads in exactly the order writeState wrote, super.readState first; for example the ninth
     * object read after the superclass state is idorario, cast to Integer. A stream written in
     * another order fails with ClassCastException at the first type mismatch, or silently swaps
     * same-typed fields such as lun and mar.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.dom = (BigDecimal)in.readObject();
        this.gio = (BigDecimal)in.readObject();
        this.giornoriposo = (Short)in.readObject();
        this.giornozeroore = (Short)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idinpsqualifica1 = (String)in.readObject();
        this.idinpsqualifica2 = (String)in.readObject();
        this.idorario = (Integer)in.readObject();
        this.idtipolavoratore2 = (Short)in.readObject();
        this.lun = (BigDecimal)in.readObject();
        this.mar = (BigDecimal)in.readObject();
        this.mer = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.orarioridotto = (Short)in.readObject();
        this.oreanno = (BigDecimal)in.readObject();
        this.oremese = (BigDecimal)in.readObject();
        this.sab = (BigDecimal)in.readObject();
        this.ven = (BigDecimal)in.readObject();
        // Relationship slots are restored uncast, mirroring how writePropertyDirectly stores them.
        this.posizionelavoratoreArray = in.readObject();
        this.profilolavoratoreArray = in.readObject();
        this.toImpresa = in.readObject();
        this.toInpsQualifica1 = in.readObject();
        this.toInpsQualifica2 = in.readObject();
        this.toTipolavoratore2 = in.readObject();
    }

}
