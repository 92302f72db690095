/*
 * Maps one PARASUBORDINATO row onto a Cayenne data object. It keeps thirteen column values and
 * eight to-one relationship slots in plain fields. The public setters and getters wrap each field
 * access in Cayenne hooks (beforePropertyWrite, beforePropertyRead, setToOneTarget, readProperty)
 * so the framework can record changes and load objects that are still hollow. readPropertyDirectly
 * and writePropertyDirectly give the framework raw, hook-free access to the same fields by
 * property name. The static property constants carry those same names and are used to build
 * type-checked query expressions. Java serialization goes through BaseDataObject's writeSerialized
 * and readSerialized, while the overridden writeState and readState stream this class's fields in
 * one shared order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.InailAliquota;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsAltreass;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.InpsCalamita;
import it.galrodor.paghe.logic.paghe.InpsCertificazione;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * A class representing a PARASUBORDINATO persistent object.
 */
public abstract class _Parasubordinato extends BaseDataObject {

	/**
	 * Fixed serialization version. writeState and readState define the stream layout by hand, and
	 * this number does not check whether a stream's field order matches the current readState.
	 */
	private static final long serialVersionUID = 1L; 

	/**
	 * Name of the table's primary key column, held as a plain string apart from the IDLAVORATORE
	 * attribute property below.
	 */
	public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

	/**
	 * Each constant pairs a property name with its Java type, so callers can build query
	 * expressions such as IDINAILALIQUOTA.eq(someShort). The name string must equal the matching
	 * case label in readPropertyDirectly and writePropertyDirectly, or direct lookups fall through
	 * to the superclass.
	 */
	public static final NumericProperty<Short> IDINAILALIQUOTA = PropertyFactory.createNumeric("idinailaliquota", Short.class);
	public static final StringProperty<String> IDINPSALIQUOTA = PropertyFactory.createString("idinpsaliquota", String.class);
	public static final StringProperty<String> IDINPSALTREASS = PropertyFactory.createString("idinpsaltreass", String.class);
	public static final StringProperty<String> IDINPSATTIVITA = PropertyFactory.createString("idinpsattivita", String.class);
	public static final StringProperty<String> IDINPSCALAMITA = PropertyFactory.createString("idinpscalamita", String.class);
	public static final StringProperty<String> IDINPSCERTIFICAZIONE = PropertyFactory.createString("idinpscertificazione", String.class);
	public static final StringProperty<String> IDINPSTIPORAPPORTO = PropertyFactory.createString("idinpstiporapporto", String.class);
	/**
	 * Shares its name with IDLAVORATORE_PK_COLUMN and is exposed as an ordinary numeric attribute.
	 * The toLavoratore relationship below is a separate property.
	 */
	public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
	public static final NumericProperty<Integer> INAILALIQUOTAANNO = PropertyFactory.createNumeric("inailaliquotaanno", Integer.class);
	public static final NumericProperty<Integer> INPSALIQUOTAANNO = PropertyFactory.createNumeric("inpsaliquotaanno", Integer.class);
	public static final NumericProperty<Short> ISCRITTOGESTIONESEPARATA = PropertyFactory.createNumeric("iscrittogestioneseparata", Short.class);
	/**
	 * Date properties support comparison predicates; for example PERIODODAL.lte(d) matches rows
	 * whose periododal is on or before the date d.
	 */
	public static final DateProperty<Date> PERIODOAL = PropertyFactory.createDate("periodoal", Date.class);
	public static final DateProperty<Date> PERIODODAL = PropertyFactory.createDate("periododal", Date.class);
	/**
	 * Entity properties name the to-one relationships, so query expressions can refer to the
	 * related objects by the same names the relationship getters and setters use.
	 */
	public static final EntityProperty<InailAliquota> TO_INAIL_ALIQUOTA = PropertyFactory.createEntity("toInailAliquota", InailAliquota.class);
	public static final EntityProperty<InpsAliquotacollaboratore> TO_INPS_ALIQUOTACOLLABORATORE = PropertyFactory.createEntity("toInpsAliquotacollaboratore", InpsAliquotacollaboratore.class);
	public static final EntityProperty<InpsAltreass> TO_INPS_ALTREASS = PropertyFactory.createEntity("toInpsAltreass", InpsAltreass.class);
	public static final EntityProperty<InpsAttivita> TO_INPS_ATTIVITA = PropertyFactory.createEntity("toInpsAttivita", InpsAttivita.class);
	public static final EntityProperty<InpsCalamita> TO_INPS_CALAMITA = PropertyFactory.createEntity("toInpsCalamita", InpsCalamita.class);
	public static final EntityProperty<InpsCertificazione> TO_INPS_CERTIFICAZIONE = PropertyFactory.createEntity("toInpsCertificazione", InpsCertificazione.class);
	public static final EntityProperty<InpsTiporapporto> TO_INPS_TIPORAPPORTO = PropertyFactory.createEntity("toInpsTiporapporto", InpsTiporapporto.class);
	public static final EntityProperty<Lavoratore> TO_LAVORATORE = PropertyFactory.createEntity("toLavoratore", Lavoratore.class);

    /**
     * Attribute values are held in wrapper types, so null can stand for a column with no value.
     * The fields are protected, but reads that bypass the getters skip the loading done in
     * beforePropertyRead.
     */
    protected Short idinailaliquota;
    protected String idinpsaliquota;
    protected String idinpsaltreass;
    protected String idinpsattivita;
    protected String idinpscalamita;
    protected String idinpscertificazione;
    protected String idinpstiporapporto;
    protected Integer idlavoratore;
    protected Integer inailaliquotaanno;
    protected Integer inpsaliquotaanno;
    protected Short iscrittogestioneseparata;
    protected Date periodoal;
    protected Date periododal;

    /**
     * Relationship slots are typed Object because writePropertyDirectly and readState store values
     * without a cast, so a slot can hold a not-yet-resolved placeholder. The typed getters cast
     * only after readProperty has resolved it.
     */
    protected Object toInailAliquota;
    protected Object toInpsAliquotacollaboratore;
    protected Object toInpsAltreass;
    protected Object toInpsAttivita;
    protected Object toInpsCalamita;
    protected Object toInpsCertificazione;
    protected Object toInpsTiporapporto;
    protected Object toLavoratore;

    /**
     * Each setter first reports the old and new value to beforePropertyWrite, which lets Cayenne
     * load a hollow object and register the change with its context, and only then assigns the
     * field. Swapping the two lines would hand the hook the new value in place of the old one.
     */
    public void setIdinailaliquota(Short idinailaliquota) {
        beforePropertyWrite("idinailaliquota", this.idinailaliquota, idinailaliquota);
        this.idinailaliquota = idinailaliquota;
    }

    /**
     * Each getter calls beforePropertyRead first, so a hollow object is filled from the database
     * before the field is returned. Reading the field directly on such an object could yield null
     * even though the row has a value.
     */
    public Short getIdinailaliquota() {
        beforePropertyRead("idinailaliquota");
        return this.idinailaliquota;
    }

    public void setIdinpsaliquota(String idinpsaliquota) {
        beforePropertyWrite("idinpsaliquota", this.idinpsaliquota, idinpsaliquota);
        this.idinpsaliquota = idinpsaliquota;
    }

    /**
     * String-typed identifiers are stored exactly as given; no trimming, length check or lookup of
     * the related row happens here.
     */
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

    /**
     * This setter changes only the idlavoratore field. It does not touch toLavoratore, which is
     * set separately through setToLavoratore.
     */
    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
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

    public void setIscrittogestioneseparata(Short iscrittogestioneseparata) {
        beforePropertyWrite("iscrittogestioneseparata", this.iscrittogestioneseparata, iscrittogestioneseparata);
        this.iscrittogestioneseparata = iscrittogestioneseparata;
    }

    public Short getIscrittogestioneseparata() {
        beforePropertyRead("iscrittogestioneseparata");
        return this.iscrittogestioneseparata;
    }

    /**
     * The Date reference passed in is stored as is, so changing that Date object afterwards alters
     * this field without going through beforePropertyWrite.
     */
    public void setPeriodoal(Date periodoal) {
        beforePropertyWrite("periodoal", this.periodoal, periodoal);
        this.periodoal = periodoal;
    }

    public Date getPeriodoal() {
        beforePropertyRead("periodoal");
        return this.periodoal;
    }

    /**
     * Same pattern as setPeriodoal; nothing here checks that periododal and periodoal are in any
     * particular order relative to each other.
     */
    public void setPeriododal(Date periododal) {
        beforePropertyWrite("periododal", this.periododal, periododal);
        this.periododal = periododal;
    }

    public Date getPeriododal() {
        beforePropertyRead("periododal");
        return this.periododal;
    }

    /**
     * setToOneTarget with true also updates the reverse side of the relationship when it is mapped
     * both ways. Passing null removes the current link.
     */
    public void setToInailAliquota(InailAliquota toInailAliquota) {
        setToOneTarget("toInailAliquota", toInailAliquota, true);
    }

    /**
     * readProperty runs the read hook and resolves a placeholder into the related object, so the
     * cast is applied to a real InailAliquota or to null.
     */
    public InailAliquota getToInailAliquota() {
        return (InailAliquota)readProperty("toInailAliquota");
    }


    public void setToInpsAliquotacollaboratore(InpsAliquotacollaboratore toInpsAliquotacollaboratore) {
        setToOneTarget("toInpsAliquotacollaboratore", toInpsAliquotacollaboratore, true);
    }

    public InpsAliquotacollaboratore getToInpsAliquotacollaboratore() {
        return (InpsAliquotacollaboratore)readProperty("toInpsAliquotacollaboratore");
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
     * Same pattern as the other relationship setters, for the Lavoratore link. Setting it leaves
     * the idlavoratore field in this class unchanged.
     */
    public void setToLavoratore(Lavoratore toLavoratore) {
        setToOneTarget("toLavoratore", toLavoratore, true);
    }

    public Lavoratore getToLavoratore() {
        return (Lavoratore)readProperty("toLavoratore");
    }


    /**
     * Raw lookup by property name used by the framework. It skips beforePropertyRead, so for a
     * relationship it can return an unresolved placeholder rather than the related object.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would make the string switch throw NullPointerException; this check reports
        // it as IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case label must match both the property constant's name and the string used in the
        // matching getter and setter. A misspelt label sends the lookup to the superclass without
        // any compile-time error.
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
            case "idlavoratore":
                return this.idlavoratore;
            case "inailaliquotaanno":
                return this.inailaliquotaanno;
            case "inpsaliquotaanno":
                return this.inpsaliquotaanno;
            case "iscrittogestioneseparata":
                return this.iscrittogestioneseparata;
            case "periodoal":
                return this.periodoal;
            case "periododal":
                return this.periododal;
            case "toInailAliquota":
                return this.toInailAliquota;
            case "toInpsAliquotacollaboratore":
                return this.toInpsAliquotacollaboratore;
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
            case "toLavoratore":
                return this.toLavoratore;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Counterpart of readPropertyDirectly, used when the framework fills fields itself. It assigns
     * without calling beforePropertyWrite, so no change is recorded in the object's context.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        switch (propName) {
            case "idinailaliquota":
                // Attribute cases cast to the declared field type. A value of the wrong type, such
                // as an Integer for idinailaliquota, throws ClassCastException before the field is
                // changed.
                this.idinailaliquota = (Short)val;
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
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "inailaliquotaanno":
                this.inailaliquotaanno = (Integer)val;
                break;
            case "inpsaliquotaanno":
                this.inpsaliquotaanno = (Integer)val;
                break;
            case "iscrittogestioneseparata":
                this.iscrittogestioneseparata = (Short)val;
                break;
            case "periodoal":
                this.periodoal = (Date)val;
                break;
            case "periododal":
                this.periododal = (Date)val;
                break;
            // Relationship cases store the value without a cast, which lets a placeholder sit in
            // the field until a typed getter resolves it through readProperty.
            case "toInailAliquota":
                this.toInailAliquota = val;
                break;
            case "toInpsAliquotacollaboratore":
                this.toInpsAliquotacollaboratore = val;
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
            case "toLavoratore":
                this.toLavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook. writeSerialized in BaseDataObject writes the framework's own state,
     * and this class's fields are added through the writeState override below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Java deserialization hook. readSerialized in BaseDataObject restores the framework state,
     * and the fields come back through the readState override below.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first and then all twenty-one fields in a fixed order. readState
     * must consume them in exactly this order, because each readObject call takes the next value
     * in the stream regardless of its name.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idinailaliquota);
        out.writeObject(this.idinpsaliquota);
        out.writeObject(this.idinpsaltreass);
        out.writeObject(this.idinpsattivita);
        out.writeObject(this.idinpscalamita);
        out.writeObject(this.idinpscertificazione);
        out.writeObject(this.idinpstiporapporto);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.inailaliquotaanno);
        out.writeObject(this.inpsaliquotaanno);
        out.writeObject(this.iscrittogestioneseparata);
        out.writeObject(this.periodoal);
        out.writeObject(this.periododal);
        out.writeObject(this.toInailAliquota);
        out.writeObject(this.toInpsAliquotacollaboratore);
        out.writeObject(this.toInpsAltreass);
        out.writeObject(this.toInpsAttivita);
        out.writeObject(this.toInpsCalamita);
        out.writeObject(this.toInpsCertificazione);
        out.writeObject(this.toInpsTiporapporto);
        out.writeObject(this.toLavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Superclass state is read before the fields, mirroring writeState. If two same-typed
        // reads were swapped, for example idinpsaliquota and idinpsaltreass, no exception would
        // occur but the two String values would silently change places. If a Short and a String
        // were swapped, the cast would throw ClassCastException instead.
        super.readState(in);
        this.idinailaliquota = (Short)in.readObject();
        this.idinpsaliquota = (String)in.readObject();
        this.idinpsaltreass = (String)in.readObject();
        this.idinpsattivita = (String)in.readObject();
        this.idinpscalamita = (String)in.readObject();
        this.idinpscertificazione = (String)in.readObject();
        this.idinpstiporapporto = (String)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.inailaliquotaanno = (Integer)in.readObject();
        this.inpsaliquotaanno = (Integer)in.readObject();
        this.iscrittogestioneseparata = (Short)in.readObject();
        this.periodoal = (Date)in.readObject();
        this.periododal = (Date)in.readObject();
        // Relationship slots are restored as whatever object was written, without a cast, matching
        // the Object type of these fields and the way writePropertyDirectly stores them.
        this.toInailAliquota = in.readObject();
        this.toInpsAliquotacollaboratore = in.readObject();
        this.toInpsAltreass = in.readObject();
        this.toInpsAttivita = in.readObject();
        this.toInpsCalamita = in.readObject();
        this.toInpsCertificazione = in.readObject();
        this.toInpsTiporapporto = in.readObject();
        this.toLavoratore = in.readObject();
    }

}
