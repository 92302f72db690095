/*
 * Declares the persistent-object base for a "Posizioneparasubordinato" record mapped through
 * Apache Cayenne, holding thirteen plain attributes and nine relationships. Each public accessor
 * first notifies the framework through beforePropertyRead or beforePropertyWrite, or goes through
 * readProperty, addToManyTarget, removeToManyTarget or setToOneTarget for relationships, before
 * touching a field. readPropertyDirectly and writePropertyDirectly map each property name to its
 * field without those notifications. writeState and readState serialize the same fields in one
 * fixed order, so the two lists must stay in step.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InailAliquota;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsAltreass;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.InpsCalamita;
import it.galrodor.paghe.logic.paghe.InpsCertificazione;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.PosizioneparasubAgevolazione;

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
 * Abstract, so only a subclass is instantiated, and it inherits every accessor and the
 * name-to-field switches below.
 */
public abstract class _Posizioneparasubordinato extends BaseDataObject {

    /**
     * Fixed at 1, so serialized instances stay compatible across recompiles only while the field
     * order in writeState and readState is unchanged.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Holds the database column name of the primary key, as opposed to the object property name
     * "idposizione" used by the IDPOSIZIONE constant.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Typed property constants for building Cayenne queries and expressions; each string must
     * match the case label used in readPropertyDirectly and writePropertyDirectly, or lookups by
     * that name fall through to the superclass.
     */
    public static final NumericProperty<Integer> IDINAILALIQUOTA = PropertyFactory.createNumeric("idinailaliquota", Integer.class);
    public static final StringProperty<String> IDINPSALIQUOTA = PropertyFactory.createString("idinpsaliquota", String.class);
    public static final StringProperty<String> IDINPSALTREASS = PropertyFactory.createString("idinpsaltreass", String.class);
    public static final StringProperty<String> IDINPSATTIVITA = PropertyFactory.createString("idinpsattivita", String.class);
    public static final StringProperty<String> IDINPSCALAMITA = PropertyFactory.createString("idinpscalamita", String.class);
    public static final StringProperty<String> IDINPSCERTIFICAZIONE = PropertyFactory.createString("idinpscertificazione", String.class);
    public static final StringProperty<String> IDINPSTIPORAPPORTO = PropertyFactory.createString("idinpstiporapporto", String.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEINPS = PropertyFactory.createNumeric("imponibileinps", BigDecimal.class);
    public static final NumericProperty<Integer> INAILALIQUOTAANNO = PropertyFactory.createNumeric("inailaliquotaanno", Integer.class);
    public static final NumericProperty<Integer> INPSALIQUOTAANNO = PropertyFactory.createNumeric("inpsaliquotaanno", Integer.class);
    public static final DateProperty<Date> PERIODOAL = PropertyFactory.createDate("periodoal", Date.class);
    public static final DateProperty<Date> PERIODODAL = PropertyFactory.createDate("periododal", Date.class);
    /**
     * Describes the to-many relationship, so queries can navigate into the agevolazione list by
     * the same name the accessors use.
     */
    public static final ListProperty<PosizioneparasubAgevolazione> POSIZIONEPARASUBORDINATO_AGEVOLAZIONE_ARRAY = PropertyFactory.createList("posizioneparasubordinatoAgevolazioneArray", PosizioneparasubAgevolazione.class);
    /**
     * Each to-one property names a relationship whose value is resolved through readProperty
     * rather than a typed field.
     */
    public static final EntityProperty<InailAliquota> TO_INAIL_ALIQUOTA = PropertyFactory.createEntity("toInailAliquota", InailAliquota.class);
    public static final EntityProperty<InpsAliquotacollaboratore> TO_INPS_ALIQUOTA = PropertyFactory.createEntity("toInpsAliquota", InpsAliquotacollaboratore.class);
    public static final EntityProperty<InpsAltreass> TO_INPS_ALTREASS = PropertyFactory.createEntity("toInpsAltreass", InpsAltreass.class);
    public static final EntityProperty<InpsAttivita> TO_INPS_ATTIVITA = PropertyFactory.createEntity("toInpsAttivita", InpsAttivita.class);
    public static final EntityProperty<InpsCalamita> TO_INPS_CALAMITA = PropertyFactory.createEntity("toInpsCalamita", InpsCalamita.class);
    public static final EntityProperty<InpsCertificazione> TO_INPS_CERTIFICAZIONE = PropertyFactory.createEntity("toInpsCertificazione", InpsCertificazione.class);
    public static final EntityProperty<InpsTiporapporto> TO_INPS_TIPORAPPORTO = PropertyFactory.createEntity("toInpsTiporapporto", InpsTiporapporto.class);
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);

    /**
     * Backing fields for the plain attributes; all use boxed types, so null is a valid value
     * meaning unset or a database NULL.
     */
    protected Integer idinailaliquota;
    protected String idinpsaliquota;
    protected String idinpsaltreass;
    protected String idinpsattivita;
    protected String idinpscalamita;
    protected String idinpscertificazione;
    protected String idinpstiporapporto;
    protected Integer idposizione;
    protected BigDecimal imponibileinps;
    protected Integer inailaliquotaanno;
    protected Integer inpsaliquotaanno;
    protected Date periodoal;
    protected Date periododal;

    /**
     * Relationship fields are typed Object because, before first access, they may hold a framework
     * fault placeholder instead of the resolved object or list.
     */
    protected Object posizioneparasubordinatoAgevolazioneArray;
    protected Object toInailAliquota;
    protected Object toInpsAliquota;
    protected Object toInpsAltreass;
    protected Object toInpsAttivita;
    protected Object toInpsCalamita;
    protected Object toInpsCertificazione;
    protected Object toInpsTiporapporto;
    protected Object toPosizionelavoratore;

    /**
     * Calls beforePropertyWrite with the old and new value before assigning, so the framework can
     * resolve a hollow object and record the change; assigning first would lose the old value it
     * reports.
     */
    public void setIdinailaliquota(Integer idinailaliquota) {
        beforePropertyWrite("idinailaliquota", this.idinailaliquota, idinailaliquota);
        this.idinailaliquota = idinailaliquota;
    }

    /**
     * Calls beforePropertyRead before returning the field, so a hollow object is fetched from the
     * database before the value is read; every other attribute getter follows the same two-step
     * pattern.
     */
    public Integer getIdinailaliquota() {
        beforePropertyRead("idinailaliquota");
        return this.idinailaliquota;
    }

    public void setIdinpsaliquota(String idinpsaliquota) {
        beforePropertyWrite("idinpsaliquota", this.idinpsaliquota, idinpsaliquota);
        this.idinpsaliquota = idinpsaliquota;
    }

    public String getIdinpsaliquota() {
        beforePropertyRead("idinpsaliquota");
        return this.idinpsaliquota;
    }

    public void setIdinpsaltreass(String idinpsaltreass) {
        beforePropertyWrite("idinpsaltreass", this.idinpsaltreass, idinpsaltreass);
        this.idinpsaltreass = idinpsaltreass;
    }

    public String getIdinpsaltreass() {
        beforePropertyRead("idinpsaltreass");
        return this.idinpsaltreass;
    }

    public void setIdinpsattivita(String idinpsattivita) {
        beforePropertyWrite("idinpsattivita", this.idinpsattivita, idinpsattivita);
        this.idinpsattivita = idinpsattivita;
    }

    public String getIdinpsattivita() {
        beforePropertyRead("idinpsattivita");
        return this.idinpsattivita;
    }

    public void setIdinpscalamita(String idinpscalamita) {
        beforePropertyWrite("idinpscalamita", this.idinpscalamita, idinpscalamita);
        this.idinpscalamita = idinpscalamita;
    }

    public String getIdinpscalamita() {
        beforePropertyRead("idinpscalamita");
        return this.idinpscalamita;
    }

    public void setIdinpscertificazione(String idinpscertificazione) {
        beforePropertyWrite("idinpscertificazione", this.idinpscertificazione, idinpscertificazione);
        this.idinpscertificazione = idinpscertificazione;
    }

    public String getIdinpscertificazione() {
        beforePropertyRead("idinpscertificazione");
        return this.idinpscertificazione;
    }

    public void setIdinpstiporapporto(String idinpstiporapporto) {
        beforePropertyWrite("idinpstiporapporto", this.idinpstiporapporto, idinpstiporapporto);
        this.idinpstiporapporto = idinpstiporapporto;
    }

    public String getIdinpstiporapporto() {
        beforePropertyRead("idinpstiporapporto");
        return this.idinpstiporapporto;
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
     * Stores the BigDecimal reference as given, including null; no rounding or scale is applied
     * here.
     */
    public void setImponibileinps(BigDecimal imponibileinps) {
        beforePropertyWrite("imponibileinps", this.imponibileinps, imponibileinps);
        this.imponibileinps = imponibileinps;
    }

    public BigDecimal getImponibileinps() {
        beforePropertyRead("imponibileinps");
        return this.imponibileinps;
    }

    public void setInailaliquotaanno(Integer inailaliquotaanno) {
        beforePropertyWrite("inailaliquotaanno", this.inailaliquotaanno, inailaliquotaanno);
        this.inailaliquotaanno = inailaliquotaanno;
    }

    public Integer getInailaliquotaanno() {
        beforePropertyRead("inailaliquotaanno");
        return this.inailaliquotaanno;
    }

    public void setInpsaliquotaanno(Integer inpsaliquotaanno) {
        beforePropertyWrite("inpsaliquotaanno", this.inpsaliquotaanno, inpsaliquotaanno);
        this.inpsaliquotaanno = inpsaliquotaanno;
    }

    public Integer getInpsaliquotaanno() {
        beforePropertyRead("inpsaliquotaanno");
        return this.inpsaliquotaanno;
    }

    /**
     * Like every attribute setter, it takes any Date or null; no relation with periododal is
     * checked in this class.
     */
    public void setPeriodoal(Date periodoal) {
        beforePropertyWrite("periodoal", this.periodoal, periodoal);
        this.periodoal = periodoal;
    }

    public Date getPeriodoal() {
        beforePropertyRead("periodoal");
        return this.periodoal;
    }

    public void setPeriododal(Date periododal) {
        beforePropertyWrite("periododal", this.periododal, periododal);
        this.periododal = periododal;
    }

    public Date getPeriododal() {
        beforePropertyRead("periododal");
        return this.periododal;
    }

    /**
     * The true flag asks the framework to also set the reverse relationship on obj, so both sides
     * of the link agree without a second call.
     */
    public void addToPosizioneparasubordinatoAgevolazioneArray(PosizioneparasubAgevolazione obj) {
        addToManyTarget("posizioneparasubordinatoAgevolazioneArray", obj, true);
    }

    /**
     * Removes obj from the list and, through the true flag, clears the reverse side as well.
     */
    public void removeFromPosizioneparasubordinatoAgevolazioneArray(PosizioneparasubAgevolazione obj) {
        removeToManyTarget("posizioneparasubordinatoAgevolazioneArray", obj, true);
    }

    /**
     * readProperty resolves the fault on first access, so the first call may trigger a fetch; the
     * cast is unchecked and trusts the mapping to supply PosizioneparasubAgevolazione elements.
     */
    public List<PosizioneparasubAgevolazione> getPosizioneparasubordinatoAgevolazioneArray() {
        return (List<PosizioneparasubAgevolazione>)readProperty("posizioneparasubordinatoAgevolazioneArray");
    }

    /**
     * setToOneTarget with true also updates the reverse relationship on both the old and new
     * target; passing null unlinks the current target.
     */
    public void setToInailAliquota(InailAliquota toInailAliquota) {
        setToOneTarget("toInailAliquota", toInailAliquota, true);
    }

    /**
     * readProperty returns the resolved related object, fetching it if the field still holds a
     * fault; the result is null when no target is linked.
     */
    public InailAliquota getToInailAliquota() {
        return (InailAliquota)readProperty("toInailAliquota");
    }

    public void setToInpsAliquota(InpsAliquotacollaboratore toInpsAliquota) {
        setToOneTarget("toInpsAliquota", toInpsAliquota, true);
    }

    public InpsAliquotacollaboratore getToInpsAliquota() {
        return (InpsAliquotacollaboratore)readProperty("toInpsAliquota");
    }

    public void setToInpsAltreass(InpsAltreass toInpsAltreass) {
        setToOneTarget("toInpsAltreass", toInpsAltreass, true);
    }

    public InpsAltreass getToInpsAltreass() {
        return (InpsAltreass)readProperty("toInpsAltreass");
    }

    public void setToInpsAttivita(InpsAttivita toInpsAttivita) {
        setToOneTarget("toInpsAttivita", toInpsAttivita, true);
    }

    public InpsAttivita getToInpsAttivita() {
        return (InpsAttivita)readProperty("toInpsAttivita");
    }

    public void setToInpsCalamita(InpsCalamita toInpsCalamita) {
        setToOneTarget("toInpsCalamita", toInpsCalamita, true);
    }

    public InpsCalamita getToInpsCalamita() {
        return (InpsCalamita)readProperty("toInpsCalamita");
    }

    public void setToInpsCertificazione(InpsCertificazione toInpsCertificazione) {
        setToOneTarget("toInpsCertificazione", toInpsCertificazione, true);
    }

    public InpsCertificazione getToInpsCertificazione() {
        return (InpsCertificazione)readProperty("toInpsCertificazione");
    }

    public void setToInpsTiporapporto(InpsTiporapporto toInpsTiporapporto) {
        setToOneTarget("toInpsTiporapporto", toInpsTiporapporto, true);
    }

    public InpsTiporapporto getToInpsTiporapporto() {
        return (InpsTiporapporto)readProperty("toInpsTiporapporto");
    }

    /**
     * Same to-one pattern as the other setters, linking this record to its Posizionelavoratore and
     * keeping the reverse side in step.
     */
    public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
        setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
    }

    public Posizionelavoratore getToPosizionelavoratore() {
        return (Posizionelavoratore)readProperty("toPosizionelavoratore");
    }

    /**
     * Returns the raw field for a property name without the read notification, so a hollow object
     * is not fetched and a relationship may come back as an unresolved fault; for example
     * "periodoal" returns the Date field as is.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // The explicit check turns a null name into IllegalArgumentException instead of the
        // NullPointerException a switch on a null String would raise.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idinailaliquota":
                return this.idinailaliquota;
            case "idinpsaliquota":
                return this.idinpsaliquota;
            case "idinpsaltreass":
                return this.idinpsaltreass;
            case "idinpsattivita":
                return this.idinpsattivita;
            case "idinpscalamita":
                return this.idinpscalamita;
            case "idinpscertificazione":
                return this.idinpscertificazione;
            case "idinpstiporapporto":
                return this.idinpstiporapporto;
            case "idposizione":
                return this.idposizione;
            case "imponibileinps":
                return this.imponibileinps;
            case "inailaliquotaanno":
                return this.inailaliquotaanno;
            case "inpsaliquotaanno":
                return this.inpsaliquotaanno;
            case "periodoal":
                return this.periodoal;
            case "periododal":
                return this.periododal;
            case "posizioneparasubordinatoAgevolazioneArray":
                return this.posizioneparasubordinatoAgevolazioneArray;
            case "toInailAliquota":
                return this.toInailAliquota;
            case "toInpsAliquota":
                return this.toInpsAliquota;
            case "toInpsAltreass":
                return this.toInpsAltreass;
            case "toInpsAttivita":
                return this.toInpsAttivita;
            case "toInpsCalamita":
                return this.toInpsCalamita;
            case "toInpsCertificazione":
                return this.toInpsCertificazione;
            case "toInpsTiporapporto":
                return this.toInpsTiporapporto;
            case "toPosizionelavoratore":
                return this.toPosizionelavoratore;
            // Names not declared in this class, such as a misspelled "periodoAl", are passed to
            // BaseDataObject to handle.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns a field by property name without beforePropertyWrite, so no change is recorded; a
     * value set this way is not tracked as a modification by the framework.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idinailaliquota":
                // The casts require the exact type: passing a Long for "idinailaliquota" throws
                // ClassCastException, while null always passes the cast and clears the field.
                this.idinailaliquota = (Integer)val;
                break;
            case "idinpsaliquota":
                this.idinpsaliquota = (String)val;
                break;
            case "idinpsaltreass":
                this.idinpsaltreass = (String)val;
                break;
            case "idinpsattivita":
                this.idinpsattivita = (String)val;
                break;
            case "idinpscalamita":
                this.idinpscalamita = (String)val;
                break;
            case "idinpscertificazione":
                this.idinpscertificazione = (String)val;
                break;
            case "idinpstiporapporto":
                this.idinpstiporapporto = (String)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "imponibileinps":
                this.imponibileinps = (BigDecimal)val;
                break;
            case "inailaliquotaanno":
                this.inailaliquotaanno = (Integer)val;
                break;
            case "inpsaliquotaanno":
                this.inpsaliquotaanno = (Integer)val;
                break;
            case "periodoal":
                this.periodoal = (Date)val;
                break;
            case "periododal":
                this.periododal = (Date)val;
                break;
            case "posizioneparasubordinatoAgevolazioneArray":
                // Relationship values are stored uncast, so a fault placeholder, a list or a
                // related object is accepted as is.
                this.posizioneparasubordinatoAgevolazioneArray = val;
                break;
            case "toInailAliquota":
                this.toInailAliquota = val;
                break;
            case "toInpsAliquota":
                this.toInpsAliquota = val;
                break;
            case "toInpsAltreass":
                this.toInpsAltreass = val;
                break;
            case "toInpsAttivita":
                this.toInpsAttivita = val;
                break;
            case "toInpsCalamita":
                this.toInpsCalamita = val;
                break;
            case "toInpsCertificazione":
                this.toInpsCertificazione = val;
                break;
            case "toInpsTiporapporto":
                this.toInpsTiporapporto = val;
                break;
            case "toPosizionelavoratore":
                this.toPosizionelavoratore = val;
                break;
            // Unknown names go to the superclass, keeping one entry point for every property.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization hook; writeSerialized lets the base class write its own persistence state
     * and then calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Mirror of writeObject; readSerialized restores base state and calls readState, which must
     * read fields in the order writeState wrote them.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state, then 22 fields as objects: thirteen attributes followed by nine
     * relationship fields.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Must run first so that readState, which also calls super first, reads the base data from
        // the same stream position.
        super.writeState(out);
        out.writeObject(this.idinailaliquota);
        out.writeObject(this.idinpsaliquota);
        out.writeObject(this.idinpsaltreass);
        out.writeObject(this.idinpsattivita);
        out.writeObject(this.idinpscalamita);
        out.writeObject(this.idinpscertificazione);
        out.writeObject(this.idinpstiporapporto);
        out.writeObject(this.idposizione);
        out.writeObject(this.imponibileinps);
        out.writeObject(this.inailaliquotaanno);
        out.writeObject(this.inpsaliquotaanno);
        out.writeObject(this.periodoal);
        out.writeObject(this.periododal);
        // Relationship fields are written as stored, so an unresolved fault is serialized as a
        // fault and a resolved list or object is serialized with its contents.
        out.writeObject(this.posizioneparasubordinatoAgevolazioneArray);
        out.writeObject(this.toInailAliquota);
        out.writeObject(this.toInpsAliquota);
        out.writeObject(this.toInpsAltreass);
        out.writeObject(this.toInpsAttivita);
        out.writeObject(this.toInpsCalamita);
        out.writeObject(this.toInpsCertificazione);
        out.writeObject(this.toInpsTiporapporto);
        out.writeObject(this.toPosizionelavoratore);
    }

    /**
     * Reads the stream written by writeState; adding, removing or reordering a field on one side
     * only shifts every later value and fails with ClassCastException or misassigned data.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // The casts match the types written above; a null written out is read back as null and
        // passes each cast.
        this.idinailaliquota = (Integer)in.readObject();
        this.idinpsaliquota = (String)in.readObject();
        this.idinpsaltreass = (String)in.readObject();
        this.idinpsattivita = (String)in.readObject();
        this.idinpscalamita = (String)in.readObject();
        this.idinpscertificazione = (String)in.readObject();
        this.idinpstiporapporto = (String)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.imponibileinps = (BigDecimal)in.readObject();
        this.inailaliquotaanno = (Integer)in.readObject();
        this.inpsaliquotaanno = (Integer)in.readObject();
        this.periodoal = (Date)in.readObject();
        this.periododal = (Date)in.readObject();
        // Relationship fields are restored as plain Object, so whatever was written, fault or
        // resolved value, is put back unchanged.
        this.posizioneparasubordinatoAgevolazioneArray = in.readObject();
        this.toInailAliquota = in.readObject();
        this.toInpsAliquota = in.readObject();
        this.toInpsAltreass = in.readObject();
        this.toInpsAttivita = in.readObject();
        this.toInpsCalamita = in.readObject();
        this.toInpsCertificazione = in.readObject();
        this.toInpsTiporapporto = in.readObject();
        this.toPosizionelavoratore = in.readObject();
    }

}
