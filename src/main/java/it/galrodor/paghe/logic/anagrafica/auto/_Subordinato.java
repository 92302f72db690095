/*
 * Apache Cayenne persistent object base for a mapped entity, holding 21 column values as typed
 * fields and 13 to-one relationships as untyped fields. Its public getters and setters route every
 * access through the BaseDataObject hooks (beforePropertyRead, beforePropertyWrite, readProperty,
 * setToOneTarget), so the owning ObjectContext can fetch lazily and track changes. The framework
 * itself goes around those hooks through readPropertyDirectly and writePropertyDirectly, which map
 * the same property-name strings onto the fields. Java serialization is routed to the base class,
 * which calls writeState and readState; these two methods must move the fields in exactly the same
 * order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Appalto;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;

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
 * Declared abstract, so every instance is of a subclass. The subclass inherits all field storage,
 * accessors and serialization hooks defined here.
 */
public abstract class _Subordinato extends BaseDataObject {

    /**
     * The version number stays 1 even if the field order in writeState/readState changes. A stream
     * written with one layout and read with another is therefore not rejected; its values land in
     * the wrong fields or fail on a cast.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key. The attribute constant below is named
     * "idlavoratore", so the column name and the object property name are two separate strings.
     * Use this one where a column name is expected, for example when reading the key out of an
     * ObjectId's id-snapshot map.
     */
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

    /**
     * Typed property paths for building queries and orderings, for example IDLAVORATORE.eq(5) or
     * PERIODODAL.desc(). Each name string must equal both the mapped attribute name and the
     * matching case label in readPropertyDirectly/writePropertyDirectly. If one of them is renamed
     * alone, direct field access falls through to the superclass.
     */
    public static final StringProperty<String> CARTELLINO = PropertyFactory.createString("cartellino", String.class);
    public static final StringProperty<String> IDAPPALTO = PropertyFactory.createString("idappalto", String.class);
    public static final NumericProperty<Integer> IDASSUNZIONE = PropertyFactory.createNumeric("idassunzione", Integer.class);
    public static final NumericProperty<Integer> IDCESSAZIONE = PropertyFactory.createNumeric("idcessazione", Integer.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final StringProperty<String> IDINPSCONTRATTO = PropertyFactory.createString("idinpscontratto", String.class);
    public static final StringProperty<String> IDINPSQUALIFICA1 = PropertyFactory.createString("idinpsqualifica1", String.class);
    public static final StringProperty<String> IDINPSQUALIFICA2 = PropertyFactory.createString("idinpsqualifica2", String.class);
    public static final StringProperty<String> IDINPSQUALIFICA3 = PropertyFactory.createString("idinpsqualifica3", String.class);
    public static final NumericProperty<Integer> IDINPSSETTORE = PropertyFactory.createNumeric("idinpssettore", Integer.class);
    public static final StringProperty<String> IDINPSTIPOAPPRENDISTATO = PropertyFactory.createString("idinpstipoapprendistato", String.class);
    public static final StringProperty<String> IDINPSTIPOCONTRIBUZIONE = PropertyFactory.createString("idinpstipocontribuzione", String.class);
    public static final StringProperty<String> IDINPSTIPOLAVORATORE = PropertyFactory.createString("idinpstipolavoratore", String.class);
    /**
     * The primary-key column is also mapped as an ordinary attribute, so it can be read, queried
     * and set through the accessors like any other value.
     */
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final StringProperty<String> IDLIVELLO = PropertyFactory.createString("idlivello", String.class);
    /**
     * BigDecimal keeps the part-time amount exact. Note that BigDecimal.equals also compares
     * scale, so 50.0 and 50.00 are not equal under equals; use compareTo when comparing values.
     */
    public static final NumericProperty<BigDecimal> PARTTIMECONTRATTO = PropertyFactory.createNumeric("parttimecontratto", BigDecimal.class);
    public static final DateProperty<Date> PERIODOAL = PropertyFactory.createDate("periodoal", Date.class);
    /**
     * periododal and periodoal are independent Date fields. Nothing in this class requires
     * periododal to be on or before periodoal, and either one may be null.
     */
    public static final DateProperty<Date> PERIODODAL = PropertyFactory.createDate("periododal", Date.class);
    public static final DateProperty<Date> SCADENZAQUALIFICA2 = PropertyFactory.createDate("scadenzaqualifica2", Date.class);
    public static final DateProperty<Date> SCADENZAQUALIFICA3 = PropertyFactory.createDate("scadenzaqualifica3", Date.class);
    public static final DateProperty<Date> SCADENZATIPOCONTRIB = PropertyFactory.createDate("scadenzatipocontrib", Date.class);
    /**
     * Relationship paths for joins in query expressions. They name the to-one relationships, whose
     * values are held in the Object fields further down.
     */
    public static final EntityProperty<Appalto> TO_APPALTO = PropertyFactory.createEntity("toAppalto", Appalto.class);
    public static final EntityProperty<Assunzione> TO_ASSUNZIONE = PropertyFactory.createEntity("toAssunzione", Assunzione.class);
    public static final EntityProperty<Cessazione> TO_CESSAZIONE = PropertyFactory.createEntity("toCessazione", Cessazione.class);
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity("toContrattodettaglio", Contrattodettaglio.class);
    public static final EntityProperty<Contrattodettagliolivello> TO_CONTRATTODETTAGLIOLIVELLO = PropertyFactory.createEntity("toContrattodettagliolivello", Contrattodettagliolivello.class);
    public static final EntityProperty<InpsContratto> TO_INPS_CONTRATTO = PropertyFactory.createEntity("toInpsContratto", InpsContratto.class);
    public static final EntityProperty<InpsQualifica1> TO_INPS_QUALIFICA1 = PropertyFactory.createEntity("toInpsQualifica1", InpsQualifica1.class);
    public static final EntityProperty<InpsQualifica2> TO_INPS_QUALIFICA2 = PropertyFactory.createEntity("toInpsQualifica2", InpsQualifica2.class);
    public static final EntityProperty<InpsQualifica3> TO_INPS_QUALIFICA3 = PropertyFactory.createEntity("toInpsQualifica3", InpsQualifica3.class);
    public static final EntityProperty<InpsSettore> TO_INPS_SETTORE = PropertyFactory.createEntity("toInpsSettore", InpsSettore.class);
    public static final EntityProperty<InpsTipocontribuzione> TO_INPS_TIPOCONTRIBUZIONE = PropertyFactory.createEntity("toInpsTipocontribuzione", InpsTipocontribuzione.class);
    public static final EntityProperty<InpsTipolavoratore> TO_INPS_TIPOLAVORATORE = PropertyFactory.createEntity("toInpsTipolavoratore", InpsTipolavoratore.class);
    public static final EntityProperty<Lavoratore> TO_LAVORATORE = PropertyFactory.createEntity("toLavoratore", Lavoratore.class);

    /**
     * These fields hold the raw column values. Reading them directly from a subclass skips
     * beforePropertyRead, so on a hollow object that has not been fetched yet they can still be
     * null; use the getters instead.
     */
    protected String cartellino;
    protected String idappalto;
    protected Integer idassunzione;
    protected Integer idcessazione;
    protected Integer idcontrattodettaglio;
    protected String idinpscontratto;
    protected String idinpsqualifica1;
    protected String idinpsqualifica2;
    protected String idinpsqualifica3;
    protected Integer idinpssettore;
    protected String idinpstipoapprendistato;
    protected String idinpstipocontribuzione;
    protected String idinpstipolavoratore;
    protected Integer idlavoratore;
    protected String idlivello;
    protected BigDecimal parttimecontratto;
    protected Date periodoal;
    protected Date periododal;
    protected Date scadenzaqualifica2;
    protected Date scadenzaqualifica3;
    protected Date scadenzatipocontrib;

    /**
     * Relationship fields are typed Object rather than the target entity type, because before
     * first access Cayenne may store a fault placeholder here instead of the related object. The
     * typed getters resolve that placeholder through readProperty.
     */
    protected Object toAppalto;
    protected Object toAssunzione;
    protected Object toCessazione;
    protected Object toContrattodettaglio;
    protected Object toContrattodettagliolivello;
    protected Object toInpsContratto;
    protected Object toInpsQualifica1;
    protected Object toInpsQualifica2;
    protected Object toInpsQualifica3;
    protected Object toInpsSettore;
    protected Object toInpsTipocontribuzione;
    protected Object toInpsTipolavoratore;
    protected Object toLavoratore;

    /**
     * beforePropertyWrite must run before the assignment, because it is handed this.cartellino as
     * the old value. If the field were assigned first, old and new would be the same object, and
     * the context could not record the change for the next commit.
     */
    public void setCartellino(String cartellino) {
        beforePropertyWrite("cartellino", this.cartellino, cartellino);
        this.cartellino = cartellino;
    }

    /**
     * beforePropertyRead runs first so that a hollow object is filled from the database before the
     * field is returned. Without it the getter could return null for a value that is actually
     * stored.
     */
    public String getCartellino() {
        beforePropertyRead("cartellino");
        return this.cartellino;
    }

    public void setIdappalto(String idappalto) {
        beforePropertyWrite("idappalto", this.idappalto, idappalto);
        this.idappalto = idappalto;
    }

    public String getIdappalto() {
        beforePropertyRead("idappalto");
        return this.idappalto;
    }

    public void setIdassunzione(Integer idassunzione) {
        beforePropertyWrite("idassunzione", this.idassunzione, idassunzione);
        this.idassunzione = idassunzione;
    }

    public Integer getIdassunzione() {
        beforePropertyRead("idassunzione");
        return this.idassunzione;
    }

    public void setIdcessazione(Integer idcessazione) {
        beforePropertyWrite("idcessazione", this.idcessazione, idcessazione);
        this.idcessazione = idcessazione;
    }

    public Integer getIdcessazione() {
        beforePropertyRead("idcessazione");
        return this.idcessazione;
    }

    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdinpscontratto(String idinpscontratto) {
        beforePropertyWrite("idinpscontratto", this.idinpscontratto, idinpscontratto);
        this.idinpscontratto = idinpscontratto;
    }

    public String getIdinpscontratto() {
        beforePropertyRead("idinpscontratto");
        return this.idinpscontratto;
    }

    public void setIdinpsqualifica1(String idinpsqualifica1) {
        beforePropertyWrite("idinpsqualifica1", this.idinpsqualifica1, idinpsqualifica1);
        this.idinpsqualifica1 = idinpsqualifica1;
    }

    public String getIdinpsqualifica1() {
        beforePropertyRead("idinpsqualifica1");
        return this.idinpsqualifica1;
    }

    public void setIdinpsqualifica2(String idinpsqualifica2) {
        beforePropertyWrite("idinpsqualifica2", this.idinpsqualifica2, idinpsqualifica2);
        this.idinpsqualifica2 = idinpsqualifica2;
    }

    public String getIdinpsqualifica2() {
        beforePropertyRead("idinpsqualifica2");
        return this.idinpsqualifica2;
    }

    public void setIdinpsqualifica3(String idinpsqualifica3) {
        beforePropertyWrite("idinpsqualifica3", this.idinpsqualifica3, idinpsqualifica3);
        this.idinpsqualifica3 = idinpsqualifica3;
    }

    public String getIdinpsqualifica3() {
        beforePropertyRead("idinpsqualifica3");
        return this.idinpsqualifica3;
    }

    public void setIdinpssettore(Integer idinpssettore) {
        beforePropertyWrite("idinpssettore", this.idinpssettore, idinpssettore);
        this.idinpssettore = idinpssettore;
    }

    public Integer getIdinpssettore() {
        beforePropertyRead("idinpssettore");
        return this.idinpssettore;
    }

    public void setIdinpstipoapprendistato(String idinpstipoapprendistato) {
        beforePropertyWrite("idinpstipoapprendistato", this.idinpstipoapprendistato, idinpstipoapprendistato);
        this.idinpstipoapprendistato = idinpstipoapprendistato;
    }

    public String getIdinpstipoapprendistato() {
        beforePropertyRead("idinpstipoapprendistato");
        return this.idinpstipoapprendistato;
    }

    public void setIdinpstipocontribuzione(String idinpstipocontribuzione) {
        beforePropertyWrite("idinpstipocontribuzione", this.idinpstipocontribuzione, idinpstipocontribuzione);
        this.idinpstipocontribuzione = idinpstipocontribuzione;
    }

    public String getIdinpstipocontribuzione() {
        beforePropertyRead("idinpstipocontribuzione");
        return this.idinpstipocontribuzione;
    }

    public void setIdinpstipolavoratore(String idinpstipolavoratore) {
        beforePropertyWrite("idinpstipolavoratore", this.idinpstipolavoratore, idinpstipolavoratore);
        this.idinpstipolavoratore = idinpstipolavoratore;
    }

    public String getIdinpstipolavoratore() {
        beforePropertyRead("idinpstipolavoratore");
        return this.idinpstipolavoratore;
    }

    /**
     * Changing this key attribute goes through the same change notification as any other column;
     * the setter does nothing else to the object's identity.
     */
    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setIdlivello(String idlivello) {
        beforePropertyWrite("idlivello", this.idlivello, idlivello);
        this.idlivello = idlivello;
    }

    public String getIdlivello() {
        beforePropertyRead("idlivello");
        return this.idlivello;
    }

    /**
     * The old and new BigDecimal are handed to the context unchanged. A value with a different
     * scale, such as 1.0 replacing 1.00, is still a different object passed as the new value.
     */
    public void setParttimecontratto(BigDecimal parttimecontratto) {
        beforePropertyWrite("parttimecontratto", this.parttimecontratto, parttimecontratto);
        this.parttimecontratto = parttimecontratto;
    }

    public BigDecimal getParttimecontratto() {
        beforePropertyRead("parttimecontratto");
        return this.parttimecontratto;
    }

    /**
     * Same write-then-assign order as the other setters; the Date object passed in is stored
     * as-is, so mutating it afterwards changes the field without a new beforePropertyWrite call.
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

    public void setScadenzaqualifica2(Date scadenzaqualifica2) {
        beforePropertyWrite("scadenzaqualifica2", this.scadenzaqualifica2, scadenzaqualifica2);
        this.scadenzaqualifica2 = scadenzaqualifica2;
    }

    public Date getScadenzaqualifica2() {
        beforePropertyRead("scadenzaqualifica2");
        return this.scadenzaqualifica2;
    }

    public void setScadenzaqualifica3(Date scadenzaqualifica3) {
        beforePropertyWrite("scadenzaqualifica3", this.scadenzaqualifica3, scadenzaqualifica3);
        this.scadenzaqualifica3 = scadenzaqualifica3;
    }

    public Date getScadenzaqualifica3() {
        beforePropertyRead("scadenzaqualifica3");
        return this.scadenzaqualifica3;
    }

    public void setScadenzatipocontrib(Date scadenzatipocontrib) {
        beforePropertyWrite("scadenzatipocontrib", this.scadenzatipocontrib, scadenzatipocontrib);
        this.scadenzatipocontrib = scadenzatipocontrib;
    }

    public Date getScadenzatipocontrib() {
        beforePropertyRead("scadenzatipocontrib");
        return this.scadenzatipocontrib;
    }

    /**
     * setToOneTarget with true also updates the reverse relationship on the target object, if the
     * mapping defines one. Passing null detaches the current target. This method does not assign
     * the idappalto field above; in this class the relationship and the id attribute are separate
     * fields.
     */
    public void setToAppalto(Appalto toAppalto) {
        setToOneTarget("toAppalto", toAppalto, true);
    }

    /**
     * readProperty returns the related object, resolving a fault if needed, and the result is cast
     * to Appalto. Because writePropertyDirectly accepts any Object for this name, a value of
     * another type stored there would make this cast throw ClassCastException.
     */
    public Appalto getToAppalto() {
        return (Appalto)readProperty("toAppalto");
    }


    /**
     * Same pattern as setToAppalto: the reverse side is kept in step, and the idassunzione field
     * is not changed by this call.
     */
    public void setToAssunzione(Assunzione toAssunzione) {
        setToOneTarget("toAssunzione", toAssunzione, true);
    }

    public Assunzione getToAssunzione() {
        return (Assunzione)readProperty("toAssunzione");
    }


    public void setToCessazione(Cessazione toCessazione) {
        setToOneTarget("toCessazione", toCessazione, true);
    }

    public Cessazione getToCessazione() {
        return (Cessazione)readProperty("toCessazione");
    }


    /**
     * The same reverse-updating assignment as the other to-one setters; the idcontrattodettaglio
     * field is left unchanged here.
     */
    public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
        setToOneTarget("toContrattodettaglio", toContrattodettaglio, true);
    }

    public Contrattodettaglio getToContrattodettaglio() {
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    }


    /**
     * Sets the relationship that has no matching raw id field in this class; the value is stored
     * only through the relationship machinery.
     */
    public void setToContrattodettagliolivello(Contrattodettagliolivello toContrattodettagliolivello) {
        setToOneTarget("toContrattodettagliolivello", toContrattodettagliolivello, true);
    }

    public Contrattodettagliolivello getToContrattodettagliolivello() {
        return (Contrattodettagliolivello)readProperty("toContrattodettagliolivello");
    }


    public void setToInpsContratto(InpsContratto toInpsContratto) {
        setToOneTarget("toInpsContratto", toInpsContratto, true);
    }

    public InpsContratto getToInpsContratto() {
        return (InpsContratto)readProperty("toInpsContratto");
    }


    public void setToInpsQualifica1(InpsQualifica1 toInpsQualifica1) {
        setToOneTarget("toInpsQualifica1", toInpsQualifica1, true);
    }

    public InpsQualifica1 getToInpsQualifica1() {
        return (InpsQualifica1)readProperty("toInpsQualifica1");
    }


    public void setToInpsQualifica2(InpsQualifica2 toInpsQualifica2) {
        setToOneTarget("toInpsQualifica2", toInpsQualifica2, true);
    }

    public InpsQualifica2 getToInpsQualifica2() {
        return (InpsQualifica2)readProperty("toInpsQualifica2");
    }


    public void setToInpsQualifica3(InpsQualifica3 toInpsQualifica3) {
        setToOneTarget("toInpsQualifica3", toInpsQualifica3, true);
    }

    public InpsQualifica3 getToInpsQualifica3() {
        return (InpsQualifica3)readProperty("toInpsQualifica3");
    }


    public void setToInpsSettore(InpsSettore toInpsSettore) {
        setToOneTarget("toInpsSettore", toInpsSettore, true);
    }

    public InpsSettore getToInpsSettore() {
        return (InpsSettore)readProperty("toInpsSettore");
    }


    public void setToInpsTipocontribuzione(InpsTipocontribuzione toInpsTipocontribuzione) {
        setToOneTarget("toInpsTipocontribuzione", toInpsTipocontribuzione, true);
    }

    public InpsTipocontribuzione getToInpsTipocontribuzione() {
        return (InpsTipocontribuzione)readProperty("toInpsTipocontribuzione");
    }


    public void setToInpsTipolavoratore(InpsTipolavoratore toInpsTipolavoratore) {
        setToOneTarget("toInpsTipolavoratore", toInpsTipolavoratore, true);
    }

    public InpsTipolavoratore getToInpsTipolavoratore() {
        return (InpsTipolavoratore)readProperty("toInpsTipolavoratore");
    }


    /**
     * Sets the to-one link to the related Lavoratore through the same reverse-updating call; the
     * idlavoratore key field above is not touched.
     */
    public void setToLavoratore(Lavoratore toLavoratore) {
        setToOneTarget("toLavoratore", toLavoratore, true);
    }

    public Lavoratore getToLavoratore() {
        return (Lavoratore)readProperty("toLavoratore");
    }


    /**
     * Raw read used by Cayenne itself, for example when taking snapshots or resolving properties.
     * It skips beforePropertyRead, so it returns whatever the field holds right now: a real value,
     * null, or for relationships an unresolved fault.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected with IllegalArgumentException, because a switch on a null String
        // would throw NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Switching on a String compares with equals, so matching is case-sensitive: "periododal"
        // returns the field, while "PeriodoDal" falls to the default branch.
        switch(propName) {
            case "cartellino":
                return this.cartellino;
            case "idappalto":
                return this.idappalto;
            case "idassunzione":
                return this.idassunzione;
            case "idcessazione":
                return this.idcessazione;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idinpscontratto":
                return this.idinpscontratto;
            case "idinpsqualifica1":
                return this.idinpsqualifica1;
            case "idinpsqualifica2":
                return this.idinpsqualifica2;
            case "idinpsqualifica3":
                return this.idinpsqualifica3;
            case "idinpssettore":
                return this.idinpssettore;
            case "idinpstipoapprendistato":
                return this.idinpstipoapprendistato;
            case "idinpstipocontribuzione":
                return this.idinpstipocontribuzione;
            case "idinpstipolavoratore":
                return this.idinpstipolavoratore;
            case "idlavoratore":
                return this.idlavoratore;
            case "idlivello":
                return this.idlivello;
            case "parttimecontratto":
                return this.parttimecontratto;
            case "periodoal":
                return this.periodoal;
            case "periododal":
                return this.periododal;
            case "scadenzaqualifica2":
                return this.scadenzaqualifica2;
            case "scadenzaqualifica3":
                return this.scadenzaqualifica3;
            case "scadenzatipocontrib":
                return this.scadenzatipocontrib;
            // Relationship cases return the stored Object without resolving it, so the caller may
            // receive a fault rather than an Appalto or other entity.
            case "toAppalto":
                return this.toAppalto;
            case "toAssunzione":
                return this.toAssunzione;
            case "toCessazione":
                return this.toCessazione;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
            case "toContrattodettagliolivello":
                return this.toContrattodettagliolivello;
            case "toInpsContratto":
                return this.toInpsContratto;
            case "toInpsQualifica1":
                return this.toInpsQualifica1;
            case "toInpsQualifica2":
                return this.toInpsQualifica2;
            case "toInpsQualifica3":
                return this.toInpsQualifica3;
            case "toInpsSettore":
                return this.toInpsSettore;
            case "toInpsTipocontribuzione":
                return this.toInpsTipocontribuzione;
            case "toInpsTipolavoratore":
                return this.toInpsTipolavoratore;
            case "toLavoratore":
                return this.toLavoratore;
            // Names not handled here, such as any property declared higher in the class hierarchy,
            // are passed to the superclass.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw write used by Cayenne when it fills an object from a fetched row or reverts changes. It
     * sends no change notification and does no reverse-relationship work, so calling it from
     * application code changes the field without the context recording it.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "cartellino":
                // The cast checks the type at runtime: writing an Integer under "cartellino"
                // throws ClassCastException, while null passes any cast and clears the field.
                this.cartellino = (String)val;
                break;
            case "idappalto":
                this.idappalto = (String)val;
                break;
            case "idassunzione":
                // Numeric columns need exactly Integer; a Long or a BigDecimal holding the same
                // number still fails this cast.
                this.idassunzione = (Integer)val;
                break;
            case "idcessazione":
                this.idcessazione = (Integer)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idinpscontratto":
                this.idinpscontratto = (String)val;
                break;
            case "idinpsqualifica1":
                this.idinpsqualifica1 = (String)val;
                break;
            case "idinpsqualifica2":
                this.idinpsqualifica2 = (String)val;
                break;
            case "idinpsqualifica3":
                this.idinpsqualifica3 = (String)val;
                break;
            case "idinpssettore":
                this.idinpssettore = (Integer)val;
                break;
            case "idinpstipoapprendistato":
                this.idinpstipoapprendistato = (String)val;
                break;
            case "idinpstipocontribuzione":
                this.idinpstipocontribuzione = (String)val;
                break;
            case "idinpstipolavoratore":
                this.idinpstipolavoratore = (String)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "idlivello":
                this.idlivello = (String)val;
                break;
            case "parttimecontratto":
                // Only a BigDecimal is accepted here; a Double value would throw
                // ClassCastException rather than being converted.
                this.parttimecontratto = (BigDecimal)val;
                break;
            case "periodoal":
                // java.sql.Date and java.sql.Timestamp are subclasses of java.util.Date, so values
                // read from JDBC pass this cast unchanged.
                this.periodoal = (Date)val;
                break;
            case "periododal":
                this.periododal = (Date)val;
                break;
            case "scadenzaqualifica2":
                this.scadenzaqualifica2 = (Date)val;
                break;
            case "scadenzaqualifica3":
                this.scadenzaqualifica3 = (Date)val;
                break;
            case "scadenzatipocontrib":
                this.scadenzatipocontrib = (Date)val;
                break;
            // Relationship fields are assigned without a cast, because they must also be able to
            // hold fault placeholders. The type is checked only later, when the typed getter casts
            // the value.
            case "toAppalto":
                this.toAppalto = val;
                break;
            case "toAssunzione":
                this.toAssunzione = val;
                break;
            case "toCessazione":
                this.toCessazione = val;
                break;
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
                break;
            case "toContrattodettagliolivello":
                this.toContrattodettagliolivello = val;
                break;
            case "toInpsContratto":
                this.toInpsContratto = val;
                break;
            case "toInpsQualifica1":
                this.toInpsQualifica1 = val;
                break;
            case "toInpsQualifica2":
                this.toInpsQualifica2 = val;
                break;
            case "toInpsQualifica3":
                this.toInpsQualifica3 = val;
                break;
            case "toInpsSettore":
                this.toInpsSettore = val;
                break;
            case "toInpsTipocontribuzione":
                this.toInpsTipocontribuzione = val;
                break;
            case "toInpsTipolavoratore":
                this.toInpsTipolavoratore = val;
                break;
            case "toLavoratore":
                this.toLavoratore = val;
                break;
            // Unknown names go to the superclass, which handles properties it knows about itself.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

        /**
         * Java serialization calls this private hook. It hands off to the base class's
         * writeSerialized, which decides what is written and contributes this class's fields
         * through writeState.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject, called by Java deserialization. The base class's readSerialized
     * restores the object and obtains the fields through readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * super.writeState is called first so the base class's data comes before this class's fields
     * in the stream. The order of the writes below is a format that readState must follow exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // Column values are written first, in the same order as the field declarations; a field
        // added to the class must be written here and read back at the same position in readState.
        out.writeObject(this.cartellino);
        out.writeObject(this.idappalto);
        out.writeObject(this.idassunzione);
        out.writeObject(this.idcessazione);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idinpscontratto);
        out.writeObject(this.idinpsqualifica1);
        out.writeObject(this.idinpsqualifica2);
        out.writeObject(this.idinpsqualifica3);
        out.writeObject(this.idinpssettore);
        out.writeObject(this.idinpstipoapprendistato);
        out.writeObject(this.idinpstipocontribuzione);
        out.writeObject(this.idinpstipolavoratore);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.idlivello);
        out.writeObject(this.parttimecontratto);
        out.writeObject(this.periodoal);
        out.writeObject(this.periododal);
        out.writeObject(this.scadenzaqualifica2);
        out.writeObject(this.scadenzaqualifica3);
        out.writeObject(this.scadenzatipocontrib);
        // Relationship fields are written as whatever they currently hold, a related object, null
        // or a fault. A related object is therefore serialized together with this one.
        out.writeObject(this.toAppalto);
        out.writeObject(this.toAssunzione);
        out.writeObject(this.toCessazione);
        out.writeObject(this.toContrattodettaglio);
        out.writeObject(this.toContrattodettagliolivello);
        out.writeObject(this.toInpsContratto);
        out.writeObject(this.toInpsQualifica1);
        out.writeObject(this.toInpsQualifica2);
        out.writeObject(this.toInpsQualifica3);
        out.writeObject(this.toInpsSettore);
        out.writeObject(this.toInpsTipocontribuzione);
        out.writeObject(this.toInpsTipolavoratore);
        out.writeObject(this.toLavoratore);
    }

    /**
     * Reads in exactly the order writeState wrote, starting with the superclass data. If the two
     * orders drift apart, a type mismatch throws ClassCastException. Two same-typed fields
     * swapped, such as idinpsqualifica1 and idinpsqualifica2, give no error and silently exchange
     * their values.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each cast is checked against the declared field type; a null written by writeState comes
        // back as null and passes the cast.
        this.cartellino = (String)in.readObject();
        this.idappalto = (String)in.readObject();
        this.idassunzione = (Integer)in.readObject();
        this.idcessazione = (Integer)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idinpscontratto = (String)in.readObject();
        this.idinpsqualifica1 = (String)in.readObject();
        this.idinpsqualifica2 = (String)in.readObject();
        this.idinpsqualifica3 = (String)in.readObject();
        this.idinpssettore = (Integer)in.readObject();
        this.idinpstipoapprendistato = (String)in.readObject();
        this.idinpstipocontribuzione = (String)in.readObject();
        this.idinpstipolavoratore = (String)in.readObject();
        // The key attribute is restored here like any other column value; it sits fourteenth in
        // the sequence, matching its position in writeState.
        this.idlavoratore = (Integer)in.readObject();
        this.idlivello = (String)in.readObject();
        this.parttimecontratto = (BigDecimal)in.readObject();
        this.periodoal = (Date)in.readObject();
        this.periododal = (Date)in.readObject();
        this.scadenzaqualifica2 = (Date)in.readObject();
        this.scadenzaqualifica3 = (Date)in.readObject();
        this.scadenzatipocontrib = (Date)in.readObject();
        // Relationship values are restored uncast, mirroring writePropertyDirectly, so a fault or
        // a related object written earlier is put back as it was.
        this.toAppalto = in.readObject();
        this.toAssunzione = in.readObject();
        this.toCessazione = in.readObject();
        this.toContrattodettaglio = in.readObject();
        this.toContrattodettagliolivello = in.readObject();
        this.toInpsContratto = in.readObject();
        this.toInpsQualifica1 = in.readObject();
        this.toInpsQualifica2 = in.readObject();
        this.toInpsQualifica3 = in.readObject();
        this.toInpsSettore = in.readObject();
        this.toInpsTipocontribuzione = in.readObject();
        this.toInpsTipolavoratore = in.readObject();
        this.toLavoratore = in.readObject();
    }
}
