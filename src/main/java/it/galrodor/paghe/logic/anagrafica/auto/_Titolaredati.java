/*
 * Holds one persistent record as an Apache Cayenne data object: plain attribute fields, to-one and
 * to-many relationship fields, and typed property constants for querying them. Callers change
 * state through the setters and the add/remove methods, which route each change through Cayenne so
 * it is tracked and reverse relationships stay in step. Getters first let Cayenne resolve a hollow
 * object or a relationship fault. Cayenne itself skips that tracking by calling
 * readPropertyDirectly and writePropertyDirectly, which map a property name to its field. Java
 * serialization goes through writeState and readState, which must list the fields in the same
 * order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.AeTipocarica;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.CoSoggetto;
import it.galrodor.paghe.logic.anagrafica.Configtitolaredati;
import it.galrodor.paghe.logic.anagrafica.Contatto;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.anagrafica.Sedeinail;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.anagrafica.Sesso;
import it.galrodor.paghe.logic.anagrafica.Smtpaccount;
import it.galrodor.paghe.logic.anagrafica.Tipotitolare;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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
 * Abstract, so it is only instantiated through a subclass. The property names used throughout
 * (constants, setter and getter literals, and both switch statements) must match the mapping's
 * attribute and relationship names exactly, because Cayenne finds fields by those strings.
 */
public abstract class _Titolaredati extends BaseDataObject {

    /**
     * Kept fixed, so Java serialization never rejects a stream because this class changed. The
     * real layout is the field order in writeState and readState. A stream written before that
     * order changes will be read into the wrong fields or will fail with a ClassCastException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Name of the database key column, as opposed to the property name idtitolaredati used by the
     * constants and accessors. It is the name to use where Cayenne expects a raw column name, such
     * as a primary-key lookup or an ObjectId built by hand.
     */
    public static final String IDTITOLAREDATI_PK_COLUMN = "IDTITOLAREDATI";

    /**
     * Typed property constants for Cayenne queries, for example CF.eq(value) or
     * COGNOME.likeIgnoreCase(pattern) in an ObjectSelect where clause. The string given to the
     * factory must equal the mapped attribute name and the matching case label in
     * readPropertyDirectly. The class argument only types the expression and converts nothing.
     */
    public static final StringProperty<String> ALBOCAF = PropertyFactory.createString("albocaf", String.class);
    public static final StringProperty<String> CELL = PropertyFactory.createString("cell", String.class);
    public static final StringProperty<String> CF = PropertyFactory.createString("cf", String.class);
    public static final StringProperty<String> CNCEIDTITOLARE = PropertyFactory.createString("cnceidtitolare", String.class);
    public static final StringProperty<String> COGNOME = PropertyFactory.createString("cognome", String.class);
    public static final StringProperty<String> DENOMINAZIONE = PropertyFactory.createString("denominazione", String.class);
    public static final StringProperty<String> DM10AUTORIZZAZIONE = PropertyFactory.createString("dm10autorizzazione", String.class);
    public static final StringProperty<String> EMAILINDIRIZZO = PropertyFactory.createString("emailindirizzo", String.class);
    public static final StringProperty<String> EMAILNOME = PropertyFactory.createString("emailnome", String.class);
    public static final StringProperty<String> EMAILOGGETTO = PropertyFactory.createString("emailoggetto", String.class);
    /**
     * Numeric properties are typed Short or Integer to match their fields, and they add
     * comparisons such as gt, lt and between on top of equality.
     */
    public static final NumericProperty<Short> EMAILSOLOTESTO = PropertyFactory.createNumeric("emailsolotesto", Short.class);
    public static final StringProperty<String> EMAILTESTO = PropertyFactory.createString("emailtesto", String.class);
    public static final StringProperty<String> FAX = PropertyFactory.createString("fax", String.class);
    public static final NumericProperty<Short> IDAEABILITAZ = PropertyFactory.createNumeric("idaeabilitaz", Short.class);
    public static final NumericProperty<Short> IDAEREGKEYANAGTRIB = PropertyFactory.createNumeric("idaeregkeyanagtrib", Short.class);
    public static final NumericProperty<Short> IDAETIPO = PropertyFactory.createNumeric("idaetipo", Short.class);
    public static final NumericProperty<Short> IDCOSOGGETTO = PropertyFactory.createNumeric("idcosoggetto", Short.class);
    public static final NumericProperty<Integer> IDINDIRIZZODOMICILIO = PropertyFactory.createNumeric("idindirizzodomicilio", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONEBANCARIA = PropertyFactory.createNumeric("idposizionebancaria", Integer.class);
    /**
     * Unlike the other id-prefixed properties, this one is a String property backed by a String
     * field, so conditions on it take string values.
     */
    public static final StringProperty<String> IDSEDEENTRATEL = PropertyFactory.createString("idsedeentratel", String.class);
    public static final NumericProperty<Short> IDSMTPACCOUNT = PropertyFactory.createNumeric("idsmtpaccount", Short.class);
    public static final NumericProperty<Short> IDTIPOCARICA = PropertyFactory.createNumeric("idtipocarica", Short.class);
    public static final NumericProperty<Short> IDTIPOTITOLARE = PropertyFactory.createNumeric("idtipotitolare", Short.class);
    /**
     * Property over the idtitolaredati attribute, whose name matches the key column constant
     * above. Because it is an ordinary attribute, it also has a public setter further down.
     */
    public static final NumericProperty<Integer> IDTITOLAREDATI = PropertyFactory.createNumeric("idtitolaredati", Integer.class);
    public static final StringProperty<String> INAILNUMUNICAAUTORIZ = PropertyFactory.createString("inailnumunicaautoriz", String.class);
    /**
     * Date properties allow range conditions such as between(from, to). The field holds a
     * java.util.Date, so any time-of-day part stored in it takes part in comparisons.
     */
    public static final DateProperty<Date> INAILNUMUNICADATA = PropertyFactory.createDate("inailnumunicadata", Date.class);
    public static final NumericProperty<Integer> INAILPROGRESLAST = PropertyFactory.createNumeric("inailprogreslast", Integer.class);
    public static final NumericProperty<Integer> INAILPROGRESSTART = PropertyFactory.createNumeric("inailprogresstart", Integer.class);
    public static final StringProperty<String> NASCITACOMUNE = PropertyFactory.createString("nascitacomune", String.class);
    public static final DateProperty<Date> NASCITADATA = PropertyFactory.createDate("nascitadata", Date.class);
    public static final StringProperty<String> NOME = PropertyFactory.createString("nome", String.class);
    public static final StringProperty<String> PEC = PropertyFactory.createString("pec", String.class);
    public static final StringProperty<String> PINSMARTCARD = PropertyFactory.createString("pinsmartcard", String.class);
    public static final StringProperty<String> PIVA = PropertyFactory.createString("piva", String.class);
    public static final NumericProperty<Short> PREDEFINITO = PropertyFactory.createNumeric("predefinito", Short.class);
    public static final StringProperty<String> TEL = PropertyFactory.createString("tel", String.class);
    public static final StringProperty<String> WEB = PropertyFactory.createString("web", String.class);
    /**
     * ListProperty marks a to-many relationship, and EntityProperty below marks a to-one. Both can
     * be chained with dot to reach a related attribute in a query. Both can also serve as prefetch
     * targets, so related rows load with the main query instead of on first access.
     */
    public static final ListProperty<Configtitolaredati> CONFIG_TITOLARE_DATI_ARRAY = PropertyFactory.createList("configTitolareDatiArray", Configtitolaredati.class);
    public static final ListProperty<Impresa> IMPRESA_ARRAY = PropertyFactory.createList("impresaArray", Impresa.class);
    public static final ListProperty<Posizionelavoratore> POSIZIONELAVORATORE_ARRAY = PropertyFactory.createList("posizionelavoratoreArray", Posizionelavoratore.class);
    /**
     * Each relationship name here doubles as the key passed to setToOneTarget, readProperty or the
     * to-many helpers in the accessors below. Renaming one means changing the constant, both
     * accessors and both switch statements together.
     */
    public static final EntityProperty<AeTipocarica> TO_AE_TIPO_CARICA = PropertyFactory.createEntity("toAeTipoCarica", AeTipocarica.class);
    public static final EntityProperty<Anagrafica> TO_ANAGRAFICA = PropertyFactory.createEntity("toAnagrafica", Anagrafica.class);
    public static final EntityProperty<CoSoggetto> TO_CO_SOGGETTOABILITATO = PropertyFactory.createEntity("toCoSoggettoabilitato", CoSoggetto.class);
    public static final EntityProperty<Contatto> TO_CONTATTO = PropertyFactory.createEntity("toContatto", Contatto.class);
    public static final EntityProperty<Indirizzo> TO_INDIRIZZODOMICILIO = PropertyFactory.createEntity("toIndirizzodomicilio", Indirizzo.class);
    public static final EntityProperty<Posizionebancaria> TO_POSIZIONEBANCARIA = PropertyFactory.createEntity("toPosizionebancaria", Posizionebancaria.class);
    public static final EntityProperty<Sedeinail> TO_SEDE_INAIL = PropertyFactory.createEntity("toSedeInail", Sedeinail.class);
    public static final EntityProperty<Sedeinps> TO_SEDE_INPS = PropertyFactory.createEntity("toSedeInps", Sedeinps.class);
    public static final EntityProperty<Sesso> TO_SESSO = PropertyFactory.createEntity("toSesso", Sesso.class);
    public static final EntityProperty<Smtpaccount> TO_SMTPACCOUNT = PropertyFactory.createEntity("toSmtpaccount", Smtpaccount.class);
    public static final EntityProperty<Tipotitolare> TO_TIPOTITOLARE = PropertyFactory.createEntity("toTipotitolare", Tipotitolare.class);
    public static final ListProperty<Utente> UTENTE_ARRAY = PropertyFactory.createList("utenteArray", Utente.class);

    /**
     * Attribute fields are protected so a subclass can see them. A subclass that assigns one
     * directly skips beforePropertyWrite, so Cayenne never sees the change. Reading one directly
     * skips beforePropertyRead and may give null on an object that has not been fetched yet.
     */
    protected String albocaf;
    protected String cell;
    protected String cf;
    protected String cnceidtitolare;
    protected String cognome;
    protected String denominazione;
    protected String dm10autorizzazione;
    protected String emailindirizzo;
    protected String emailnome;
    protected String emailoggetto;
    /**
     * Boxed Short rather than short, so null is a valid and distinct state. Unboxing a null from a
     * getter into a primitive short throws NullPointerException. The same holds for the other
     * Short and Integer fields.
     */
    protected Short emailsolotesto;
    protected String emailtesto;
    protected String fax;
    protected Short idaeabilitaz;
    protected Short idaeregkeyanagtrib;
    protected Short idaetipo;
    protected Short idcosoggetto;
    /**
     * Plain Integer attribute stored next to the toIndirizzodomicilio relationship field. They are
     * separate fields, and nothing in this class copies one into the other.
     */
    protected Integer idindirizzodomicilio;
    protected Integer idposizionebancaria;
    protected String idsedeentratel;
    /**
     * Kept apart from the toSmtpaccount field in the same way. Setting the number does not load or
     * replace the related Smtpaccount, and setting the relationship does not rewrite this number.
     */
    protected Short idsmtpaccount;
    protected Short idtipocarica;
    protected Short idtipotitolare;
    protected Integer idtitolaredati;
    protected String inailnumunicaautoriz;
    /**
     * java.util.Date is mutable, and the getter hands out this very reference. Changing the
     * returned Date in place alters the field without going through the setter, and Cayenne is not
     * told.
     */
    protected Date inailnumunicadata;
    protected Integer inailprogreslast;
    protected Integer inailprogresstart;
    protected String nascitacomune;
    protected Date nascitadata;
    protected String nome;
    protected String pec;
    protected String pinsmartcard;
    protected String piva;
    protected Short predefinito;
    protected String tel;
    protected String web;

    /**
     * Relationship fields are typed Object because, before first access, they can hold a Cayenne
     * fault. A fault is a placeholder that readProperty replaces with the real List or related
     * object, and the typed getters cast only after that. Code reading these fields directly must
     * handle a value that is neither the entity nor a List.
     */
    protected Object configTitolareDatiArray;
    protected Object impresaArray;
    protected Object posizionelavoratoreArray;
    protected Object toAeTipoCarica;
    protected Object toAnagrafica;
    protected Object toCoSoggettoabilitato;
    protected Object toContatto;
    protected Object toIndirizzodomicilio;
    protected Object toPosizionebancaria;
    protected Object toSedeInail;
    protected Object toSedeInps;
    protected Object toSesso;
    protected Object toSmtpaccount;
    protected Object toTipotitolare;
    protected Object utenteArray;

    /**
     * Pattern used by the attribute setters in this class. beforePropertyWrite runs while the old
     * value is still in the field, so Cayenne can record old and new values and mark the object
     * modified. Doing the assignment first would report the new value as the old one.
     */
    public void setAlbocaf(String albocaf) {
        beforePropertyWrite("albocaf", this.albocaf, albocaf);
        this.albocaf = albocaf;
    }

    /**
     * Pattern used by the attribute getters. beforePropertyRead lets Cayenne fetch the row first
     * if this object is hollow, so the field is filled before it is returned. The result is null
     * when the attribute was never set or is null in the database.
     */
    public String getAlbocaf() {
        beforePropertyRead("albocaf");
        return this.albocaf;
    }

    public void setCell(String cell) {
        beforePropertyWrite("cell", this.cell, cell);
        this.cell = cell;
    }

    public String getCell() {
        beforePropertyRead("cell");
        return this.cell;
    }

    public void setCf(String cf) {
        beforePropertyWrite("cf", this.cf, cf);
        this.cf = cf;
    }

    public String getCf() {
        beforePropertyRead("cf");
        return this.cf;
    }

    public void setCnceidtitolare(String cnceidtitolare) {
        beforePropertyWrite("cnceidtitolare", this.cnceidtitolare, cnceidtitolare);
        this.cnceidtitolare = cnceidtitolare;
    }

    public String getCnceidtitolare() {
        beforePropertyRead("cnceidtitolare");
        return this.cnceidtitolare;
    }

    public void setCognome(String cognome) {
        beforePropertyWrite("cognome", this.cognome, cognome);
        this.cognome = cognome;
    }

    public String getCognome() {
        beforePropertyRead("cognome");
        return this.cognome;
    }

    public void setDenominazione(String denominazione) {
        beforePropertyWrite("denominazione", this.denominazione, denominazione);
        this.denominazione = denominazione;
    }

    public String getDenominazione() {
        beforePropertyRead("denominazione");
        return this.denominazione;
    }

    public void setDm10autorizzazione(String dm10autorizzazione) {
        beforePropertyWrite("dm10autorizzazione", this.dm10autorizzazione, dm10autorizzazione);
        this.dm10autorizzazione = dm10autorizzazione;
    }

    public String getDm10autorizzazione() {
        beforePropertyRead("dm10autorizzazione");
        return this.dm10autorizzazione;
    }

    public void setEmailindirizzo(String emailindirizzo) {
        beforePropertyWrite("emailindirizzo", this.emailindirizzo, emailindirizzo);
        this.emailindirizzo = emailindirizzo;
    }

    public String getEmailindirizzo() {
        beforePropertyRead("emailindirizzo");
        return this.emailindirizzo;
    }

    public void setEmailnome(String emailnome) {
        beforePropertyWrite("emailnome", this.emailnome, emailnome);
        this.emailnome = emailnome;
    }

    public String getEmailnome() {
        beforePropertyRead("emailnome");
        return this.emailnome;
    }

    public void setEmailoggetto(String emailoggetto) {
        beforePropertyWrite("emailoggetto", this.emailoggetto, emailoggetto);
        this.emailoggetto = emailoggetto;
    }

    public String getEmailoggetto() {
        beforePropertyRead("emailoggetto");
        return this.emailoggetto;
    }

    public void setEmailsolotesto(Short emailsolotesto) {
        beforePropertyWrite("emailsolotesto", this.emailsolotesto, emailsolotesto);
        this.emailsolotesto = emailsolotesto;
    }

    public Short getEmailsolotesto() {
        beforePropertyRead("emailsolotesto");
        return this.emailsolotesto;
    }

    public void setEmailtesto(String emailtesto) {
        beforePropertyWrite("emailtesto", this.emailtesto, emailtesto);
        this.emailtesto = emailtesto;
    }

    public String getEmailtesto() {
        beforePropertyRead("emailtesto");
        return this.emailtesto;
    }

    public void setFax(String fax) {
        beforePropertyWrite("fax", this.fax, fax);
        this.fax = fax;
    }

    public String getFax() {
        beforePropertyRead("fax");
        return this.fax;
    }

    public void setIdaeabilitaz(Short idaeabilitaz) {
        beforePropertyWrite("idaeabilitaz", this.idaeabilitaz, idaeabilitaz);
        this.idaeabilitaz = idaeabilitaz;
    }

    public Short getIdaeabilitaz() {
        beforePropertyRead("idaeabilitaz");
        return this.idaeabilitaz;
    }

    public void setIdaeregkeyanagtrib(Short idaeregkeyanagtrib) {
        beforePropertyWrite("idaeregkeyanagtrib", this.idaeregkeyanagtrib, idaeregkeyanagtrib);
        this.idaeregkeyanagtrib = idaeregkeyanagtrib;
    }

    public Short getIdaeregkeyanagtrib() {
        beforePropertyRead("idaeregkeyanagtrib");
        return this.idaeregkeyanagtrib;
    }

    public void setIdaetipo(Short idaetipo) {
        beforePropertyWrite("idaetipo", this.idaetipo, idaetipo);
        this.idaetipo = idaetipo;
    }

    public Short getIdaetipo() {
        beforePropertyRead("idaetipo");
        return this.idaetipo;
    }

    /**
     * Updates only the idcosoggetto field; the toCoSoggettoabilitato relationship field is left as
     * it was. Code that needs the two to agree has to set both.
     */
    public void setIdcosoggetto(Short idcosoggetto) {
        beforePropertyWrite("idcosoggetto", this.idcosoggetto, idcosoggetto);
        this.idcosoggetto = idcosoggetto;
    }

    public Short getIdcosoggetto() {
        beforePropertyRead("idcosoggetto");
        return this.idcosoggetto;
    }

    /**
     * Writes only idindirizzodomicilio; setToIndirizzodomicilio is a separate path. For example,
     * setting this to 5 while toIndirizzodomicilio still points at a different Indirizzo leaves
     * the two fields disagreeing inside this object.
     */
    public void setIdindirizzodomicilio(Integer idindirizzodomicilio) {
        beforePropertyWrite("idindirizzodomicilio", this.idindirizzodomicilio, idindirizzodomicilio);
        this.idindirizzodomicilio = idindirizzodomicilio;
    }

    public Integer getIdindirizzodomicilio() {
        beforePropertyRead("idindirizzodomicilio");
        return this.idindirizzodomicilio;
    }

    /**
     * Independent of toPosizionebancaria in the same way that idindirizzodomicilio is independent
     * of toIndirizzodomicilio.
     */
    public void setIdposizionebancaria(Integer idposizionebancaria) {
        beforePropertyWrite("idposizionebancaria", this.idposizionebancaria, idposizionebancaria);
        this.idposizionebancaria = idposizionebancaria;
    }

    public Integer getIdposizionebancaria() {
        beforePropertyRead("idposizionebancaria");
        return this.idposizionebancaria;
    }

    public void setIdsedeentratel(String idsedeentratel) {
        beforePropertyWrite("idsedeentratel", this.idsedeentratel, idsedeentratel);
        this.idsedeentratel = idsedeentratel;
    }

    public String getIdsedeentratel() {
        beforePropertyRead("idsedeentratel");
        return this.idsedeentratel;
    }

    public void setIdsmtpaccount(Short idsmtpaccount) {
        beforePropertyWrite("idsmtpaccount", this.idsmtpaccount, idsmtpaccount);
        this.idsmtpaccount = idsmtpaccount;
    }

    public Short getIdsmtpaccount() {
        beforePropertyRead("idsmtpaccount");
        return this.idsmtpaccount;
    }

    public void setIdtipocarica(Short idtipocarica) {
        beforePropertyWrite("idtipocarica", this.idtipocarica, idtipocarica);
        this.idtipocarica = idtipocarica;
    }

    public Short getIdtipocarica() {
        beforePropertyRead("idtipocarica");
        return this.idtipocarica;
    }

    public void setIdtipotitolare(Short idtipotitolare) {
        beforePropertyWrite("idtipotitolare", this.idtipotitolare, idtipotitolare);
        this.idtipotitolare = idtipotitolare;
    }

    public Short getIdtipotitolare() {
        beforePropertyRead("idtipotitolare");
        return this.idtipotitolare;
    }

    /**
     * Changes the object's own id attribute through the same change tracking as any other
     * attribute. This class puts no limit on when it may be called.
     */
    public void setIdtitolaredati(Integer idtitolaredati) {
        beforePropertyWrite("idtitolaredati", this.idtitolaredati, idtitolaredati);
        this.idtitolaredati = idtitolaredati;
    }

    public Integer getIdtitolaredati() {
        beforePropertyRead("idtitolaredati");
        return this.idtitolaredati;
    }

    public void setInailnumunicaautoriz(String inailnumunicaautoriz) {
        beforePropertyWrite("inailnumunicaautoriz", this.inailnumunicaautoriz, inailnumunicaautoriz);
        this.inailnumunicaautoriz = inailnumunicaautoriz;
    }

    public String getInailnumunicaautoriz() {
        beforePropertyRead("inailnumunicaautoriz");
        return this.inailnumunicaautoriz;
    }

    /**
     * Stores the caller's Date instance as is. Later changes the caller makes to that instance
     * reach this field untracked, so pass a Date that will not be modified afterwards.
     */
    public void setInailnumunicadata(Date inailnumunicadata) {
        beforePropertyWrite("inailnumunicadata", this.inailnumunicadata, inailnumunicadata);
        this.inailnumunicadata = inailnumunicadata;
    }

    public Date getInailnumunicadata() {
        beforePropertyRead("inailnumunicadata");
        return this.inailnumunicadata;
    }

    /**
     * inailprogreslast and inailprogresstart are independent Integer fields. No code here ties one
     * to the other, so any relation between their values must be kept by callers.
     */
    public void setInailprogreslast(Integer inailprogreslast) {
        beforePropertyWrite("inailprogreslast", this.inailprogreslast, inailprogreslast);
        this.inailprogreslast = inailprogreslast;
    }

    public Integer getInailprogreslast() {
        beforePropertyRead("inailprogreslast");
        return this.inailprogreslast;
    }

    public void setInailprogresstart(Integer inailprogresstart) {
        beforePropertyWrite("inailprogresstart", this.inailprogresstart, inailprogresstart);
        this.inailprogresstart = inailprogresstart;
    }

    public Integer getInailprogresstart() {
        beforePropertyRead("inailprogresstart");
        return this.inailprogresstart;
    }

    public void setNascitacomune(String nascitacomune) {
        beforePropertyWrite("nascitacomune", this.nascitacomune, nascitacomune);
        this.nascitacomune = nascitacomune;
    }

    public String getNascitacomune() {
        beforePropertyRead("nascitacomune");
        return this.nascitacomune;
    }

    public void setNascitadata(Date nascitadata) {
        beforePropertyWrite("nascitadata", this.nascitadata, nascitadata);
        this.nascitadata = nascitadata;
    }

    public Date getNascitadata() {
        beforePropertyRead("nascitadata");
        return this.nascitadata;
    }

    public void setNome(String nome) {
        beforePropertyWrite("nome", this.nome, nome);
        this.nome = nome;
    }

    public String getNome() {
        beforePropertyRead("nome");
        return this.nome;
    }

    public void setPec(String pec) {
        beforePropertyWrite("pec", this.pec, pec);
        this.pec = pec;
    }

    public String getPec() {
        beforePropertyRead("pec");
        return this.pec;
    }

    public void setPinsmartcard(String pinsmartcard) {
        beforePropertyWrite("pinsmartcard", this.pinsmartcard, pinsmartcard);
        this.pinsmartcard = pinsmartcard;
    }

    public String getPinsmartcard() {
        beforePropertyRead("pinsmartcard");
        return this.pinsmartcard;
    }

    public void setPiva(String piva) {
        beforePropertyWrite("piva", this.piva, piva);
        this.piva = piva;
    }

    public String getPiva() {
        beforePropertyRead("piva");
        return this.piva;
    }

    public void setPredefinito(Short predefinito) {
        beforePropertyWrite("predefinito", this.predefinito, predefinito);
        this.predefinito = predefinito;
    }

    public Short getPredefinito() {
        beforePropertyRead("predefinito");
        return this.predefinito;
    }

    public void setTel(String tel) {
        beforePropertyWrite("tel", this.tel, tel);
        this.tel = tel;
    }

    public String getTel() {
        beforePropertyRead("tel");
        return this.tel;
    }

    public void setWeb(String web) {
        beforePropertyWrite("web", this.web, web);
        this.web = web;
    }

    public String getWeb() {
        beforePropertyRead("web");
        return this.web;
    }

    /**
     * addToManyTarget with true also sets the reverse relationship on obj, so the
     * Configtitolaredati ends up pointing back at this object. The change is registered with the
     * ObjectContext like an attribute write.
     */
    public void addToConfigTitolareDatiArray(Configtitolaredati obj) {
        addToManyTarget("configTitolareDatiArray", obj, true);
    }

    /**
     * Takes obj out of the list and, through the true flag, clears obj's reverse link to this
     * object. It unlinks the objects only and does not delete obj.
     */
    public void removeFromConfigTitolareDatiArray(Configtitolaredati obj) {
        removeToManyTarget("configTitolareDatiArray", obj, true);
    }

    /**
     * readProperty runs beforePropertyRead and resolves a fault still held in the field, which may
     * query the database on the first call. The unchecked cast holds only because the mapping
     * declares this relationship as a list of Configtitolaredati.
     */
    public List<Configtitolaredati> getConfigTitolareDatiArray() {
        return (List<Configtitolaredati>)readProperty("configTitolareDatiArray");
    }

    public void addToImpresaArray(Impresa obj) {
        addToManyTarget("impresaArray", obj, true);
    }

    public void removeFromImpresaArray(Impresa obj) {
        removeToManyTarget("impresaArray", obj, true);
    }

    public List<Impresa> getImpresaArray() {
        return (List<Impresa>)readProperty("impresaArray");
    }

    public void addToPosizionelavoratoreArray(Posizionelavoratore obj) {
        addToManyTarget("posizionelavoratoreArray", obj, true);
    }

    public void removeFromPosizionelavoratoreArray(Posizionelavoratore obj) {
        removeToManyTarget("posizionelavoratoreArray", obj, true);
    }

    public List<Posizionelavoratore> getPosizionelavoratoreArray() {
        return (List<Posizionelavoratore>)readProperty("posizionelavoratoreArray");
    }

    /**
     * setToOneTarget replaces the related object. With the reverse flag true, it also updates the
     * inverse side of both the previous and the new target. Passing null clears the relationship.
     */
    public void setToAeTipoCarica(AeTipocarica toAeTipoCarica) {
        setToOneTarget("toAeTipoCarica", toAeTipoCarica, true);
    }

    /**
     * Resolves a fault first if one is held, so the first call may query the database. Returns
     * null when no related object is set.
     */
    public AeTipocarica getToAeTipoCarica() {
        return (AeTipocarica)readProperty("toAeTipoCarica");
    }

    public void setToAnagrafica(Anagrafica toAnagrafica) {
        setToOneTarget("toAnagrafica", toAnagrafica, true);
    }

    public Anagrafica getToAnagrafica() {
        return (Anagrafica)readProperty("toAnagrafica");
    }

    public void setToCoSoggettoabilitato(CoSoggetto toCoSoggettoabilitato) {
        setToOneTarget("toCoSoggettoabilitato", toCoSoggettoabilitato, true);
    }

    public CoSoggetto getToCoSoggettoabilitato() {
        return (CoSoggetto)readProperty("toCoSoggettoabilitato");
    }

    public void setToContatto(Contatto toContatto) {
        setToOneTarget("toContatto", toContatto, true);
    }

    public Contatto getToContatto() {
        return (Contatto)readProperty("toContatto");
    }

    /**
     * Sets only the relationship field; the plain idindirizzodomicilio attribute keeps whatever
     * value it had.
     */
    public void setToIndirizzodomicilio(Indirizzo toIndirizzodomicilio) {
        setToOneTarget("toIndirizzodomicilio", toIndirizzodomicilio, true);
    }

    public Indirizzo getToIndirizzodomicilio() {
        return (Indirizzo)readProperty("toIndirizzodomicilio");
    }

    public void setToPosizionebancaria(Posizionebancaria toPosizionebancaria) {
        setToOneTarget("toPosizionebancaria", toPosizionebancaria, true);
    }

    public Posizionebancaria getToPosizionebancaria() {
        return (Posizionebancaria)readProperty("toPosizionebancaria");
    }

    public void setToSedeInail(Sedeinail toSedeInail) {
        setToOneTarget("toSedeInail", toSedeInail, true);
    }

    public Sedeinail getToSedeInail() {
        return (Sedeinail)readProperty("toSedeInail");
    }

    public void setToSedeInps(Sedeinps toSedeInps) {
        setToOneTarget("toSedeInps", toSedeInps, true);
    }

    public Sedeinps getToSedeInps() {
        return (Sedeinps)readProperty("toSedeInps");
    }

    public void setToSesso(Sesso toSesso) {
        setToOneTarget("toSesso", toSesso, true);
    }

    public Sesso getToSesso() {
        return (Sesso)readProperty("toSesso");
    }

    /**
     * Replaces only the relationship; idsmtpaccount is not synchronised here.
     */
    public void setToSmtpaccount(Smtpaccount toSmtpaccount) {
        setToOneTarget("toSmtpaccount", toSmtpaccount, true);
    }

    public Smtpaccount getToSmtpaccount() {
        return (Smtpaccount)readProperty("toSmtpaccount");
    }

    public void setToTipotitolare(Tipotitolare toTipotitolare) {
        setToOneTarget("toTipotitolare", toTipotitolare, true);
    }

    public Tipotitolare getToTipotitolare() {
        return (Tipotitolare)readProperty("toTipotitolare");
    }

    /**
     * Same pattern as the other to-many adders: obj's reverse relationship is pointed at this
     * object, and the change is tracked.
     */
    public void addToUtenteArray(Utente obj) {
        addToManyTarget("utenteArray", obj, true);
    }

    public void removeFromUtenteArray(Utente obj) {
        removeToManyTarget("utenteArray", obj, true);
    }

    public List<Utente> getUtenteArray() {
        return (List<Utente>)readProperty("utenteArray");
    }


    /**
     * Called by Cayenne's property accessors to read a field with no faulting and no change
     * tracking, for instance when taking snapshots. For relationship names it returns the raw
     * field, which may still be a fault rather than a List or entity.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name up front. Without this check, the string switch would throw
        // NullPointerException instead of IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "albocaf":
                return this.albocaf;
            case "cell":
                return this.cell;
            case "cf":
                return this.cf;
            case "cnceidtitolare":
                return this.cnceidtitolare;
            case "cognome":
                return this.cognome;
            case "denominazione":
                return this.denominazione;
            case "dm10autorizzazione":
                return this.dm10autorizzazione;
            case "emailindirizzo":
                return this.emailindirizzo;
            case "emailnome":
                return this.emailnome;
            case "emailoggetto":
                return this.emailoggetto;
            case "emailsolotesto":
                return this.emailsolotesto;
            case "emailtesto":
                return this.emailtesto;
            case "fax":
                return this.fax;
            case "idaeabilitaz":
                return this.idaeabilitaz;
            case "idaeregkeyanagtrib":
                return this.idaeregkeyanagtrib;
            case "idaetipo":
                return this.idaetipo;
            case "idcosoggetto":
                return this.idcosoggetto;
            case "idindirizzodomicilio":
                return this.idindirizzodomicilio;
            case "idposizionebancaria":
                return this.idposizionebancaria;
            case "idsedeentratel":
                return this.idsedeentratel;
            case "idsmtpaccount":
                return this.idsmtpaccount;
            case "idtipocarica":
                return this.idtipocarica;
            case "idtipotitolare":
                return this.idtipotitolare;
            case "idtitolaredati":
                return this.idtitolaredati;
            case "inailnumunicaautoriz":
                return this.inailnumunicaautoriz;
            case "inailnumunicadata":
                return this.inailnumunicadata;
            case "inailprogreslast":
                return this.inailprogreslast;
            case "inailprogresstart":
                return this.inailprogresstart;
            case "nascitacomune":
                return this.nascitacomune;
            case "nascitadata":
                return this.nascitadata;
            case "nome":
                return this.nome;
            case "pec":
                return this.pec;
            case "pinsmartcard":
                return this.pinsmartcard;
            case "piva":
                return this.piva;
            case "predefinito":
                return this.predefinito;
            case "tel":
                return this.tel;
            case "web":
                return this.web;
            case "configTitolareDatiArray":
                return this.configTitolareDatiArray;
            case "impresaArray":
                return this.impresaArray;
            case "posizionelavoratoreArray":
                return this.posizionelavoratoreArray;
            case "toAeTipoCarica":
                return this.toAeTipoCarica;
            case "toAnagrafica":
                return this.toAnagrafica;
            case "toCoSoggettoabilitato":
                return this.toCoSoggettoabilitato;
            case "toContatto":
                return this.toContatto;
            case "toIndirizzodomicilio":
                return this.toIndirizzodomicilio;
            case "toPosizionebancaria":
                return this.toPosizionebancaria;
            case "toSedeInail":
                return this.toSedeInail;
            case "toSedeInps":
                return this.toSedeInps;
            case "toSesso":
                return this.toSesso;
            case "toSmtpaccount":
                return this.toSmtpaccount;
            case "toTipotitolare":
                return this.toTipotitolare;
            case "utenteArray":
                return this.utenteArray;
            // Any name not mapped in this class goes to BaseDataObject, so a misspelled property
            // name is not reported here.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Counterpart used by Cayenne when filling the object from a row or resolving a relationship.
     * It sets the field without beforePropertyWrite, so the write is not recorded as a change. Its
     * case labels must stay in step with readPropertyDirectly, or a property written here would
     * not read back the same way.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "albocaf":
                // Attribute values are cast to the field type. null passes any cast. A value of
                // the wrong type, for example an Integer passed for a Short field such as
                // emailsolotesto, throws ClassCastException before anything is assigned.
                this.albocaf = (String)val;
                break;
            case "cell":
                this.cell = (String)val;
                break;
            case "cf":
                this.cf = (String)val;
                break;
            case "cnceidtitolare":
                this.cnceidtitolare = (String)val;
                break;
            case "cognome":
                this.cognome = (String)val;
                break;
            case "denominazione":
                this.denominazione = (String)val;
                break;
            case "dm10autorizzazione":
                this.dm10autorizzazione = (String)val;
                break;
            case "emailindirizzo":
                this.emailindirizzo = (String)val;
                break;
            case "emailnome":
                this.emailnome = (String)val;
                break;
            case "emailoggetto":
                this.emailoggetto = (String)val;
                break;
            case "emailsolotesto":
                this.emailsolotesto = (Short)val;
                break;
            case "emailtesto":
                this.emailtesto = (String)val;
                break;
            case "fax":
                this.fax = (String)val;
                break;
            case "idaeabilitaz":
                this.idaeabilitaz = (Short)val;
                break;
            case "idaeregkeyanagtrib":
                this.idaeregkeyanagtrib = (Short)val;
                break;
            case "idaetipo":
                this.idaetipo = (Short)val;
                break;
            case "idcosoggetto":
                this.idcosoggetto = (Short)val;
                break;
            case "idindirizzodomicilio":
                this.idindirizzodomicilio = (Integer)val;
                break;
            case "idposizionebancaria":
                this.idposizionebancaria = (Integer)val;
                break;
            case "idsedeentratel":
                this.idsedeentratel = (String)val;
                break;
            case "idsmtpaccount":
                this.idsmtpaccount = (Short)val;
                break;
            case "idtipocarica":
                this.idtipocarica = (Short)val;
                break;
            case "idtipotitolare":
                this.idtipotitolare = (Short)val;
                break;
            case "idtitolaredati":
                this.idtitolaredati = (Integer)val;
                break;
            case "inailnumunicaautoriz":
                this.inailnumunicaautoriz = (String)val;
                break;
            case "inailnumunicadata":
                this.inailnumunicadata = (Date)val;
                break;
            case "inailprogreslast":
                this.inailprogreslast = (Integer)val;
                break;
            case "inailprogresstart":
                this.inailprogresstart = (Integer)val;
                break;
            case "nascitacomune":
                this.nascitacomune = (String)val;
                break;
            case "nascitadata":
                this.nascitadata = (Date)val;
                break;
            case "nome":
                this.nome = (String)val;
                break;
            case "pec":
                this.pec = (String)val;
                break;
            case "pinsmartcard":
                this.pinsmartcard = (String)val;
                break;
            case "piva":
                this.piva = (String)val;
                break;
            case "predefinito":
                this.predefinito = (Short)val;
                break;
            case "tel":
                this.tel = (String)val;
                break;
            case "web":
                this.web = (String)val;
                break;
            case "configTitolareDatiArray":
                // Relationship fields take val uncast, because it may be a fault as well as a List
                // or an entity.
                this.configTitolareDatiArray = val;
                break;
            case "impresaArray":
                this.impresaArray = val;
                break;
            case "posizionelavoratoreArray":
                this.posizionelavoratoreArray = val;
                break;
            case "toAeTipoCarica":
                this.toAeTipoCarica = val;
                break;
            case "toAnagrafica":
                this.toAnagrafica = val;
                break;
            case "toCoSoggettoabilitato":
                this.toCoSoggettoabilitato = val;
                break;
            case "toContatto":
                this.toContatto = val;
                break;
            case "toIndirizzodomicilio":
                this.toIndirizzodomicilio = val;
                break;
            case "toPosizionebancaria":
                this.toPosizionebancaria = val;
                break;
            case "toSedeInail":
                this.toSedeInail = val;
                break;
            case "toSedeInps":
                this.toSedeInps = val;
                break;
            case "toSesso":
                this.toSesso = val;
                break;
            case "toSmtpaccount":
                this.toSmtpaccount = val;
                break;
            case "toTipotitolare":
                this.toTipotitolare = val;
                break;
            case "utenteArray":
                this.utenteArray = val;
                break;
            // Names not handled above are forwarded to the superclass, matching the default branch
            // of readPropertyDirectly.
            default:
            	super.writePropertyDirectly(propName, val);
            	break;
        }
    }

    /**
     * Java serialization hook, found by ObjectOutputStream because it is private with this exact
     * signature. It hands the work to BaseDataObject.writeSerialized, which is where writeState
     * below gets called when field values are written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Read-side hook. readSerialized restores the superclass part and invokes readState, so
     * readState must consume values exactly as writeState produced them.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first, then the attributes in declaration order, then the
     * relationship fields. The stream carries no field names and readState reads by position, so
     * the two methods must always be edited together.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.albocaf);
        out.writeObject(this.cell);
        out.writeObject(this.cf);
        out.writeObject(this.cnceidtitolare);
        out.writeObject(this.cognome);
        out.writeObject(this.denominazione);
        out.writeObject(this.dm10autorizzazione);
        out.writeObject(this.emailindirizzo);
        out.writeObject(this.emailnome);
        out.writeObject(this.emailoggetto);
        out.writeObject(this.emailsolotesto);
        out.writeObject(this.emailtesto);
        out.writeObject(this.fax);
        out.writeObject(this.idaeabilitaz);
        out.writeObject(this.idaeregkeyanagtrib);
        out.writeObject(this.idaetipo);
        out.writeObject(this.idcosoggetto);
        out.writeObject(this.idindirizzodomicilio);
        out.writeObject(this.idposizionebancaria);
        out.writeObject(this.idsedeentratel);
        out.writeObject(this.idsmtpaccount);
        out.writeObject(this.idtipocarica);
        out.writeObject(this.idtipotitolare);
        out.writeObject(this.idtitolaredati);
        out.writeObject(this.inailnumunicaautoriz);
        out.writeObject(this.inailnumunicadata);
        out.writeObject(this.inailprogreslast);
        out.writeObject(this.inailprogresstart);
        out.writeObject(this.nascitacomune);
        out.writeObject(this.nascitadata);
        out.writeObject(this.nome);
        out.writeObject(this.pec);
        out.writeObject(this.pinsmartcard);
        out.writeObject(this.piva);
        out.writeObject(this.predefinito);
        out.writeObject(this.tel);
        out.writeObject(this.web);
        // Relationship fields are written as they are, resolved or not. A resolved list or entity
        // pulls its related objects into the same stream, so the output grows with how much of the
        // graph has been loaded. References back to this object are written by ObjectOutputStream
        // as back-references instead of being repeated.
        out.writeObject(this.configTitolareDatiArray);
        out.writeObject(this.impresaArray);
        out.writeObject(this.posizionelavoratoreArray);
        out.writeObject(this.toAeTipoCarica);
        out.writeObject(this.toAnagrafica);
        out.writeObject(this.toCoSoggettoabilitato);
        out.writeObject(this.toContatto);
        out.writeObject(this.toIndirizzodomicilio);
        out.writeObject(this.toPosizionebancaria);
        out.writeObject(this.toSedeInail);
        out.writeObject(this.toSedeInps);
        out.writeObject(this.toSesso);
        out.writeObject(this.toSmtpaccount);
        out.writeObject(this.toTipotitolare);
        out.writeObject(this.utenteArray);
    }

    /**
     * Mirror of writeState, reading values in the same order after the superclass state. The
     * annotation covers the raw handling of relationship values, which are assigned as plain
     * Objects.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each value is cast to its field type, so a mismatch with writeState fails in one of two
        // ways. Swapping two String fields, such as cell and cf, silently exchanges their values.
        // Reading the value written for idcosoggetto (Short) into idindirizzodomicilio (Integer)
        // throws ClassCastException.
        this.albocaf = (String)in.readObject();
        this.cell = (String)in.readObject();
        this.cf = (String)in.readObject();
        this.cnceidtitolare = (String)in.readObject();
        this.cognome = (String)in.readObject();
        this.denominazione = (String)in.readObject();
        this.dm10autorizzazione = (String)in.readObject();
        this.emailindirizzo = (String)in.readObject();
        this.emailnome = (String)in.readObject();
        this.emailoggetto = (String)in.readObject();
        this.emailsolotesto = (Short)in.readObject();
        this.emailtesto = (String)in.readObject();
        this.fax = (String)in.readObject();
        this.idaeabilitaz = (Short)in.readObject();
        this.idaeregkeyanagtrib = (Short)in.readObject();
        this.idaetipo = (Short)in.readObject();
        this.idcosoggetto = (Short)in.readObject();
        this.idindirizzodomicilio = (Integer)in.readObject();
        this.idposizionebancaria = (Integer)in.readObject();
        this.idsedeentratel = (String)in.readObject();
        this.idsmtpaccount = (Short)in.readObject();
        this.idtipocarica = (Short)in.readObject();
        this.idtipotitolare = (Short)in.readObject();
        this.idtitolaredati = (Integer)in.readObject();
        this.inailnumunicaautoriz = (String)in.readObject();
        this.inailnumunicadata = (Date)in.readObject();
        this.inailprogreslast = (Integer)in.readObject();
        this.inailprogresstart = (Integer)in.readObject();
        this.nascitacomune = (String)in.readObject();
        this.nascitadata = (Date)in.readObject();
        this.nome = (String)in.readObject();
        this.pec = (String)in.readObject();
        this.pinsmartcard = (String)in.readObject();
        this.piva = (String)in.readObject();
        this.predefinito = (Short)in.readObject();
        this.tel = (String)in.readObject();
        this.web = (String)in.readObject();
        // Relationship values are read uncast, as in writePropertyDirectly, since they may be
        // faults rather than resolved lists or entities.
        this.configTitolareDatiArray = in.readObject();
        this.impresaArray = in.readObject();
        this.posizionelavoratoreArray = in.readObject();
        this.toAeTipoCarica = in.readObject();
        this.toAnagrafica = in.readObject();
        this.toCoSoggettoabilitato = in.readObject();
        this.toContatto = in.readObject();
        this.toIndirizzodomicilio = in.readObject();
        this.toPosizionebancaria = in.readObject();
        this.toSedeInail = in.readObject();
        this.toSedeInps = in.readObject();
        this.toSesso = in.readObject();
        this.toSmtpaccount = in.readObject();
        this.toTipotitolare = in.readObject();
        this.utenteArray = in.readObject();
    }

}
