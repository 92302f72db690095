/*
 * Maps a person record onto the Cayenne persistence framework. Scalar attributes and relationship
 * slots live in plain fields, and the public accessors route through BaseDataObject hooks so the
 * object context can load data lazily and track changes for commit. Static Property constants name
 * each attribute and relationship so callers can build typed query expressions. The framework
 * itself bypasses the hooks through readPropertyDirectly and writePropertyDirectly. Java
 * serialization runs through writeState and readState. One property name string ties together a
 * constant, its accessors, both direct-access switches and a serialization slot, so renaming or
 * adding a property means changing all of them together.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Contatto;
import it.galrodor.paghe.logic.anagrafica.Extrace;
import it.galrodor.paghe.logic.anagrafica.Firmatario;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.IstatTitolostudio;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.anagrafica.Sesso;
import it.galrodor.paghe.logic.anagrafica.Socio;
import it.galrodor.paghe.logic.anagrafica.Statocivile;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Tipodatore;
import it.galrodor.paghe.logic.anagrafica.Tipooccupazione;
import it.galrodor.paghe.logic.anagrafica.Tipopersonafisica;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;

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
 * Abstract, so instances come from a concrete subclass. Every accessor keeps its value in a field
 * here and leaves lazy loading and change tracking to the BaseDataObject methods it calls.
 */
public abstract class _Personafisica extends BaseDataObject {

    /**
     * Fixed at 1 and not tied to the field layout. Reordering or adding fields in writeState and
     * readState leaves this number unchanged, so an older stream would still be accepted and then
     * read into the wrong fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Column name kept as a plain string. It is separate from the IDANAGRAFICA property below,
     * which names the object attribute "idanagrafica" rather than a column.
     */
    public static final String IDANAGRAFICA_PK_COLUMN = "IDANAGRAFICA";

    /**
     * Each constant pairs a property name with its Java type, so callers can write typed
     * expressions and orderings such as COGNOME.eq(value) or NOME.asc(). The string must match the
     * name used in the accessors and in both direct-access switches, or queries and field access
     * will refer to different properties.
     */
    public static final StringProperty<String> CELL = PropertyFactory.createString("cell", String.class);
    public static final StringProperty<String> CF = PropertyFactory.createString("cf", String.class);
    public static final StringProperty<String> COGNOME = PropertyFactory.createString("cognome", String.class);
    public static final NumericProperty<Short> DISABILE = PropertyFactory.createNumeric("disabile", Short.class);
    /**
     * BigDecimal keeps the decimal exact. Compare values with compareTo rather than equals,
     * because equals also compares scale: 2.0 and 2.00 are not equal under equals.
     */
    public static final NumericProperty<BigDecimal> DISABILEPERCENTUALE = PropertyFactory.createNumeric("disabilepercentuale", BigDecimal.class);
    public static final StringProperty<String> EMAIL = PropertyFactory.createString("email", String.class);
    public static final StringProperty<String> FAX = PropertyFactory.createString("fax", String.class);
    /**
     * Exposing idanagrafica as a property lets queries filter on its value directly, for example
     * IDANAGRAFICA.eq(5).
     */
    public static final NumericProperty<Integer> IDANAGRAFICA = PropertyFactory.createNumeric("idanagrafica", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONEBANCARIA = PropertyFactory.createNumeric("idposizionebancaria", Integer.class);
    public static final NumericProperty<Short> IDTIPOOCCUPAZIONE = PropertyFactory.createNumeric("idtipooccupazione", Short.class);
    /**
     * As a DateProperty it offers comparison helpers such as lt, gt and between in query
     * expressions.
     */
    public static final DateProperty<Date> NASCITADATA = PropertyFactory.createDate("nascitadata", Date.class);
    public static final NumericProperty<Short> NASCOSTO = PropertyFactory.createNumeric("nascosto", Short.class);
    public static final StringProperty<String> NOME = PropertyFactory.createString("nome", String.class);
    public static final NumericProperty<Short> ORFANO = PropertyFactory.createNumeric("orfano", Short.class);
    public static final NumericProperty<Short> PENSIONESUPERSTITI = PropertyFactory.createNumeric("pensionesuperstiti", Short.class);
    public static final StringProperty<String> TEL = PropertyFactory.createString("tel", String.class);
    /**
     * List properties describe to-many relationships, so expressions built from them match against
     * the related objects rather than a single value.
     */
    public static final ListProperty<Firmatario> FIRMATARIO_ARRAY = PropertyFactory.createList("firmatarioArray", Firmatario.class);
    public static final ListProperty<Lavoratore> LAVORATORE_ARRAY = PropertyFactory.createList("lavoratoreArray", Lavoratore.class);
    /**
     * Two separate to-many relationships both target Parentela and differ only by name. Each has
     * its own field, accessors and serialization slot, and code must not use them interchangeably.
     */
    public static final ListProperty<Parentela> PARENTELA_ARRAY1 = PropertyFactory.createList("parentelaArray1", Parentela.class);
    public static final ListProperty<Parentela> PARENTELA_ARRAY2 = PropertyFactory.createList("parentelaArray2", Parentela.class);
    public static final ListProperty<Personagiuridica> PERSONAGIURIDICA_ARRAY = PropertyFactory.createList("personagiuridicaArray", Personagiuridica.class);
    public static final ListProperty<Posizionefamiliare> POSIZIONEFAMILIARE_ARRAY = PropertyFactory.createList("posizionefamiliareArray", Posizionefamiliare.class);
    public static final ListProperty<Socio> SOCIO_ARRAY = PropertyFactory.createList("socioArray", Socio.class);
    /**
     * Entity properties describe to-one relationships. The related object is resolved lazily
     * through readProperty in the getters below.
     */
    public static final EntityProperty<Anagrafica> TO_ANAGRAFICA = PropertyFactory.createEntity("toAnagrafica", Anagrafica.class);
    /**
     * toCittadinanza and toStatoNascita both point at Statoestero, and toIndirizzodomicilio and
     * toIndirizzoresidenza both point at Indirizzo. Setting one of a pair never touches the other.
     */
    public static final EntityProperty<Statoestero> TO_CITTADINANZA = PropertyFactory.createEntity("toCittadinanza", Statoestero.class);
    public static final EntityProperty<Comune> TO_COMUNE_NASCITA = PropertyFactory.createEntity("toComuneNascita", Comune.class);
    public static final EntityProperty<Contatto> TO_CONTATTO = PropertyFactory.createEntity("toContatto", Contatto.class);
    public static final EntityProperty<Extrace> TO_EXTRA_CE = PropertyFactory.createEntity("toExtraCe", Extrace.class);
    public static final EntityProperty<Indirizzo> TO_INDIRIZZODOMICILIO = PropertyFactory.createEntity("toIndirizzodomicilio", Indirizzo.class);
    public static final EntityProperty<Indirizzo> TO_INDIRIZZORESIDENZA = PropertyFactory.createEntity("toIndirizzoresidenza", Indirizzo.class);
    public static final EntityProperty<IstatTitolostudio> TO_ISTAT_TITOLOSTUDIO = PropertyFactory.createEntity("toIstatTitolostudio", IstatTitolostudio.class);
    public static final EntityProperty<Posizionebancaria> TO_POSIZIONEBANCARIA = PropertyFactory.createEntity("toPosizionebancaria", Posizionebancaria.class);
    public static final EntityProperty<Sesso> TO_SESSO = PropertyFactory.createEntity("toSesso", Sesso.class);
    public static final EntityProperty<Statoestero> TO_STATO_NASCITA = PropertyFactory.createEntity("toStatoNascita", Statoestero.class);
    public static final EntityProperty<Statocivile> TO_STATOCIVILE = PropertyFactory.createEntity("toStatocivile", Statocivile.class);
    public static final EntityProperty<Tipopersonafisica> TO_TIPO = PropertyFactory.createEntity("toTipo", Tipopersonafisica.class);
    public static final EntityProperty<Tipodatore> TO_TIPO_DATORE = PropertyFactory.createEntity("toTipoDatore", Tipodatore.class);
    public static final EntityProperty<Tipooccupazione> TO_TIPO_OCCUPAZIONE = PropertyFactory.createEntity("toTipoOccupazione", Tipooccupazione.class);
    /**
     * Despite the "to" prefix shared with the to-one relationships, toUtente is a list property.
     * It is handled with add and remove methods like the other to-many relationships.
     */
    public static final ListProperty<Utente> TO_UTENTE = PropertyFactory.createList("toUtente", Utente.class);

    /**
     * Go through the getters and setters so the hooks fire. Assigning one of these fields directly
     * skips change tracking, so the context would not see the new value when it commits.
     */
    protected String cell;
    protected String cf;
    protected String cognome;
    /**
     * Short values stay boxed and a getter can return null. Unboxing the result to a primitive
     * without a null check throws NullPointerException.
     */
    protected Short disabile;
    protected BigDecimal disabilepercentuale;
    protected String email;
    protected String fax;
    protected Integer idanagrafica;
    protected Integer idposizionebancaria;
    protected Short idtipooccupazione;
    protected Date nascitadata;
    protected Short nascosto;
    protected String nome;
    protected Short orfano;
    protected Short pensionesuperstiti;
    protected String tel;

    /**
     * Relationship fields are typed Object because, before resolution, they can hold a framework
     * placeholder instead of the related object or list. Read them through the getters, which
     * resolve the placeholder via readProperty.
     */
    protected Object firmatarioArray;
    protected Object lavoratoreArray;
    protected Object parentelaArray1;
    protected Object parentelaArray2;
    protected Object personagiuridicaArray;
    protected Object posizionefamiliareArray;
    protected Object socioArray;
    protected Object toAnagrafica;
    protected Object toCittadinanza;
    protected Object toComuneNascita;
    protected Object toContatto;
    protected Object toExtraCe;
    protected Object toIndirizzodomicilio;
    protected Object toIndirizzoresidenza;
    protected Object toIstatTitolostudio;
    protected Object toPosizionebancaria;
    protected Object toSesso;
    protected Object toStatoNascita;
    protected Object toStatocivile;
    protected Object toTipo;
    protected Object toTipoDatore;
    protected Object toTipoOccupazione;
    protected Object toUtente;

    /**
     * Setter pattern used by every attribute. beforePropertyWrite receives the name, the old value
     * and the new one before the field changes, so the context can load a not-yet-fetched object
     * and record the change for the next commit. Assigning the field first would pass the new
     * value as the old one.
     */
    public void setCell(String cell) {
        beforePropertyWrite("cell", this.cell, cell);
        this.cell = cell;
    }

    public String getCell() {
        // beforePropertyRead lets the context fetch this object's data if it has not been loaded
        // yet. Without it the field could still be null even though a value is stored.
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

    public void setCognome(String cognome) {
        beforePropertyWrite("cognome", this.cognome, cognome);
        this.cognome = cognome;
    }

    public String getCognome() {
        beforePropertyRead("cognome");
        return this.cognome;
    }

    public void setDisabile(Short disabile) {
        beforePropertyWrite("disabile", this.disabile, disabile);
        this.disabile = disabile;
    }

    public Short getDisabile() {
        beforePropertyRead("disabile");
        return this.disabile;
    }

    public void setDisabilepercentuale(BigDecimal disabilepercentuale) {
        beforePropertyWrite("disabilepercentuale", this.disabilepercentuale, disabilepercentuale);
        this.disabilepercentuale = disabilepercentuale;
    }

    public BigDecimal getDisabilepercentuale() {
        beforePropertyRead("disabilepercentuale");
        return this.disabilepercentuale;
    }

    public void setEmail(String email) {
        beforePropertyWrite("email", this.email, email);
        this.email = email;
    }

    public String getEmail() {
        beforePropertyRead("email");
        return this.email;
    }

    public void setFax(String fax) {
        beforePropertyWrite("fax", this.fax, fax);
        this.fax = fax;
    }

    public String getFax() {
        beforePropertyRead("fax");
        return this.fax;
    }

    public void setIdanagrafica(Integer idanagrafica) {
        beforePropertyWrite("idanagrafica", this.idanagrafica, idanagrafica);
        this.idanagrafica = idanagrafica;
    }

    public Integer getIdanagrafica() {
        beforePropertyRead("idanagrafica");
        return this.idanagrafica;
    }

    /**
     * idposizionebancaria is a plain attribute kept apart from the toPosizionebancaria
     * relationship. Setting one never updates the other within this class.
     */
    public void setIdposizionebancaria(Integer idposizionebancaria) {
        beforePropertyWrite("idposizionebancaria", this.idposizionebancaria, idposizionebancaria);
        this.idposizionebancaria = idposizionebancaria;
    }

    public Integer getIdposizionebancaria() {
        beforePropertyRead("idposizionebancaria");
        return this.idposizionebancaria;
    }

    /**
     * Like idposizionebancaria, this attribute is independent of the toTipoOccupazione
     * relationship here; keeping the two in agreement is left to callers.
     */
    public void setIdtipooccupazione(Short idtipooccupazione) {
        beforePropertyWrite("idtipooccupazione", this.idtipooccupazione, idtipooccupazione);
        this.idtipooccupazione = idtipooccupazione;
    }

    public Short getIdtipooccupazione() {
        beforePropertyRead("idtipooccupazione");
        return this.idtipooccupazione;
    }

    public void setNascitadata(Date nascitadata) {
        beforePropertyWrite("nascitadata", this.nascitadata, nascitadata);
        this.nascitadata = nascitadata;
    }

    public Date getNascitadata() {
        beforePropertyRead("nascitadata");
        // Returns the stored Date itself, not a copy. Mutating it changes this object's state
        // without calling beforePropertyWrite, so assign a new Date through the setter instead.
        return this.nascitadata;
    }

    public void setNascosto(Short nascosto) {
        beforePropertyWrite("nascosto", this.nascosto, nascosto);
        this.nascosto = nascosto;
    }

    public Short getNascosto() {
        beforePropertyRead("nascosto");
        return this.nascosto;
    }

    public void setNome(String nome) {
        beforePropertyWrite("nome", this.nome, nome);
        this.nome = nome;
    }

    public String getNome() {
        beforePropertyRead("nome");
        return this.nome;
    }

    public void setOrfano(Short orfano) {
        beforePropertyWrite("orfano", this.orfano, orfano);
        this.orfano = orfano;
    }

    public Short getOrfano() {
        beforePropertyRead("orfano");
        return this.orfano;
    }

    public void setPensionesuperstiti(Short pensionesuperstiti) {
        beforePropertyWrite("pensionesuperstiti", this.pensionesuperstiti, pensionesuperstiti);
        this.pensionesuperstiti = pensionesuperstiti;
    }

    public Short getPensionesuperstiti() {
        beforePropertyRead("pensionesuperstiti");
        return this.pensionesuperstiti;
    }

    public void setTel(String tel) {
        beforePropertyWrite("tel", this.tel, tel);
        this.tel = tel;
    }

    public String getTel() {
        beforePropertyRead("tel");
        return this.tel;
    }

    public void addToFirmatarioArray(Firmatario obj) {
        // Passing true makes the framework also set the reverse relationship on obj, so both sides
        // agree in memory before commit.
        addToManyTarget("firmatarioArray", obj, true);
    }

    public void removeFromFirmatarioArray(Firmatario obj) {
        // The true flag also clears the reverse side on obj, mirroring the add method.
        removeToManyTarget("firmatarioArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Firmatario> getFirmatarioArray() {
        // readProperty runs the read hook and resolves the relationship on first access, which can
        // mean a database query. The unchecked cast holds as long as only a list of Firmatario is
        // stored under this name.
        return (List<Firmatario>)readProperty("firmatarioArray");
    }

    public void addToLavoratoreArray(Lavoratore obj) {
        addToManyTarget("lavoratoreArray", obj, true);
    }

    public void removeFromLavoratoreArray(Lavoratore obj) {
        removeToManyTarget("lavoratoreArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Lavoratore> getLavoratoreArray() {
        return (List<Lavoratore>)readProperty("lavoratoreArray");
    }

    public void addToParentelaArray1(Parentela obj) {
        addToManyTarget("parentelaArray1", obj, true);
    }

    public void removeFromParentelaArray1(Parentela obj) {
        removeToManyTarget("parentelaArray1", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Parentela> getParentelaArray1() {
        return (List<Parentela>)readProperty("parentelaArray1");
    }

    /**
     * Same pattern as parentelaArray1 but under its own name. Adding a Parentela here does not add
     * it to parentelaArray1.
     */
    public void addToParentelaArray2(Parentela obj) {
        addToManyTarget("parentelaArray2", obj, true);
    }

    public void removeFromParentelaArray2(Parentela obj) {
        removeToManyTarget("parentelaArray2", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Parentela> getParentelaArray2() {
        return (List<Parentela>)readProperty("parentelaArray2");
    }

    public void addToPersonagiuridicaArray(Personagiuridica obj) {
        addToManyTarget("personagiuridicaArray", obj, true);
    }

    public void removeFromPersonagiuridicaArray(Personagiuridica obj) {
        removeToManyTarget("personagiuridicaArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Personagiuridica> getPersonagiuridicaArray() {
        return (List<Personagiuridica>)readProperty("personagiuridicaArray");
    }

    public void addToPosizionefamiliareArray(Posizionefamiliare obj) {
        addToManyTarget("posizionefamiliareArray", obj, true);
    }

    public void removeFromPosizionefamiliareArray(Posizionefamiliare obj) {
        removeToManyTarget("posizionefamiliareArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Posizionefamiliare> getPosizionefamiliareArray() {
        return (List<Posizionefamiliare>)readProperty("posizionefamiliareArray");
    }

    public void addToSocioArray(Socio obj) {
        addToManyTarget("socioArray", obj, true);
    }

    public void removeFromSocioArray(Socio obj) {
        removeToManyTarget("socioArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Socio> getSocioArray() {
        return (List<Socio>)readProperty("socioArray");
    }

    public void setToAnagrafica(Anagrafica toAnagrafica) {
        // setToOneTarget with true updates the reverse relationship on both the new target and the
        // one being replaced. Passing null clears the link.
        setToOneTarget("toAnagrafica", toAnagrafica, true);
    }

    public Anagrafica getToAnagrafica() {
        // There is no explicit beforePropertyRead because readProperty performs it. The cast
        // throws ClassCastException if something other than an Anagrafica was stored under this
        // name through writePropertyDirectly.
        return (Anagrafica)readProperty("toAnagrafica");
    }

    public void setToCittadinanza(Statoestero toCittadinanza) {
        setToOneTarget("toCittadinanza", toCittadinanza, true);
    }

    public Statoestero getToCittadinanza() {
        return (Statoestero)readProperty("toCittadinanza");
    }

    public void setToComuneNascita(Comune toComuneNascita) {
        setToOneTarget("toComuneNascita", toComuneNascita, true);
    }

    public Comune getToComuneNascita() {
        return (Comune)readProperty("toComuneNascita");
    }

    public void setToContatto(Contatto toContatto) {
        setToOneTarget("toContatto", toContatto, true);
    }

    public Contatto getToContatto() {
        return (Contatto)readProperty("toContatto");
    }

    public void setToExtraCe(Extrace toExtraCe) {
        setToOneTarget("toExtraCe", toExtraCe, true);
    }

    public Extrace getToExtraCe() {
        return (Extrace)readProperty("toExtraCe");
    }

    public void setToIndirizzodomicilio(Indirizzo toIndirizzodomicilio) {
        setToOneTarget("toIndirizzodomicilio", toIndirizzodomicilio, true);
    }

    public Indirizzo getToIndirizzodomicilio() {
        return (Indirizzo)readProperty("toIndirizzodomicilio");
    }

    public void setToIndirizzoresidenza(Indirizzo toIndirizzoresidenza) {
        setToOneTarget("toIndirizzoresidenza", toIndirizzoresidenza, true);
    }

    public Indirizzo getToIndirizzoresidenza() {
        return (Indirizzo)readProperty("toIndirizzoresidenza");
    }

    public void setToIstatTitolostudio(IstatTitolostudio toIstatTitolostudio) {
        setToOneTarget("toIstatTitolostudio", toIstatTitolostudio, true);
    }

    public IstatTitolostudio getToIstatTitolostudio() {
        return (IstatTitolostudio)readProperty("toIstatTitolostudio");
    }

    public void setToPosizionebancaria(Posizionebancaria toPosizionebancaria) {
        setToOneTarget("toPosizionebancaria", toPosizionebancaria, true);
    }

    public Posizionebancaria getToPosizionebancaria() {
        return (Posizionebancaria)readProperty("toPosizionebancaria");
    }

    public void setToSesso(Sesso toSesso) {
        setToOneTarget("toSesso", toSesso, true);
    }

    public Sesso getToSesso() {
        return (Sesso)readProperty("toSesso");
    }

    public void setToStatoNascita(Statoestero toStatoNascita) {
        setToOneTarget("toStatoNascita", toStatoNascita, true);
    }

    public Statoestero getToStatoNascita() {
        return (Statoestero)readProperty("toStatoNascita");
    }

    public void setToStatocivile(Statocivile toStatocivile) {
        setToOneTarget("toStatocivile", toStatocivile, true);
    }

    public Statocivile getToStatocivile() {
        return (Statocivile)readProperty("toStatocivile");
    }

    public void setToTipo(Tipopersonafisica toTipo) {
        setToOneTarget("toTipo", toTipo, true);
    }

    public Tipopersonafisica getToTipo() {
        return (Tipopersonafisica)readProperty("toTipo");
    }

    public void setToTipoDatore(Tipodatore toTipoDatore) {
        setToOneTarget("toTipoDatore", toTipoDatore, true);
    }

    public Tipodatore getToTipoDatore() {
        return (Tipodatore)readProperty("toTipoDatore");
    }

    public void setToTipoOccupazione(Tipooccupazione toTipoOccupazione) {
        setToOneTarget("toTipoOccupazione", toTipoOccupazione, true);
    }

    public Tipooccupazione getToTipoOccupazione() {
        return (Tipooccupazione)readProperty("toTipoOccupazione");
    }

    public void addToToUtente(Utente obj) {
        // Although named like the to-one setters, this appends to a list. Repeated calls with
        // different Utente objects grow the relationship, and the reverse side is set as with the
        // other add methods.
        addToManyTarget("toUtente", obj, true);
    }

    public void removeFromToUtente(Utente obj) {
        removeToManyTarget("toUtente", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Utente> getToUtente() {
        return (List<Utente>)readProperty("toUtente");
    }

    /**
     * Raw read used by the framework: it returns the field with no read hook and no resolution, so
     * a relationship may come back as an unresolved placeholder rather than its target.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front, because switching on a null String would otherwise
        // throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Case labels must match the names used by the constants and accessors exactly. A misspelt
        // label silently falls through to the superclass instead of reaching the field.
        switch(propName) {
            case "cell":
                return this.cell;
            case "cf":
                return this.cf;
            case "cognome":
                return this.cognome;
            case "disabile":
                return this.disabile;
            case "disabilepercentuale":
                return this.disabilepercentuale;
            case "email":
                return this.email;
            case "fax":
                return this.fax;
            case "idanagrafica":
                return this.idanagrafica;
            case "idposizionebancaria":
                return this.idposizionebancaria;
            case "idtipooccupazione":
                return this.idtipooccupazione;
            case "nascitadata":
                return this.nascitadata;
            case "nascosto":
                return this.nascosto;
            case "nome":
                return this.nome;
            case "orfano":
                return this.orfano;
            case "pensionesuperstiti":
                return this.pensionesuperstiti;
            case "tel":
                return this.tel;
            case "firmatarioArray":
                return this.firmatarioArray;
            case "lavoratoreArray":
                return this.lavoratoreArray;
            case "parentelaArray1":
                return this.parentelaArray1;
            case "parentelaArray2":
                return this.parentelaArray2;
            case "personagiuridicaArray":
                return this.personagiuridicaArray;
            case "posizionefamiliareArray":
                return this.posizionefamiliareArray;
            case "socioArray":
                return this.socioArray;
            case "toAnagrafica":
                return this.toAnagrafica;
            case "toCittadinanza":
                return this.toCittadinanza;
            case "toComuneNascita":
                return this.toComuneNascita;
            case "toContatto":
                return this.toContatto;
            case "toExtraCe":
                return this.toExtraCe;
            case "toIndirizzodomicilio":
                return this.toIndirizzodomicilio;
            case "toIndirizzoresidenza":
                return this.toIndirizzoresidenza;
            case "toIstatTitolostudio":
                return this.toIstatTitolostudio;
            case "toPosizionebancaria":
                return this.toPosizionebancaria;
            case "toSesso":
                return this.toSesso;
            case "toStatoNascita":
                return this.toStatoNascita;
            case "toStatocivile":
                return this.toStatocivile;
            case "toTipo":
                return this.toTipo;
            case "toTipoDatore":
                return this.toTipoDatore;
            case "toTipoOccupazione":
                return this.toTipoOccupazione;
            case "toUtente":
                return this.toUtente;
            default:
                // Names with no case here are handed to BaseDataObject, for example a property
                // present in the mapping but not added to this switch.
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw write used by the framework, such as when it fills an object from fetched data. It skips
     * beforePropertyWrite, so values set here are not recorded as changes to commit.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "cell":
                // Attribute values are cast to the field's declared type, so a wrong type throws
                // ClassCastException. For example, passing an Integer for "disabile" fails on the
                // Short cast. Null passes every cast and clears the field.
                this.cell = (String)val;
                break;
            case "cf":
                this.cf = (String)val;
                break;
            case "cognome":
                this.cognome = (String)val;
                break;
            case "disabile":
                this.disabile = (Short)val;
                break;
            case "disabilepercentuale":
                this.disabilepercentuale = (BigDecimal)val;
                break;
            case "email":
                this.email = (String)val;
                break;
            case "fax":
                this.fax = (String)val;
                break;
            case "idanagrafica":
                this.idanagrafica = (Integer)val;
                break;
            case "idposizionebancaria":
                this.idposizionebancaria = (Integer)val;
                break;
            case "idtipooccupazione":
                this.idtipooccupazione = (Short)val;
                break;
            case "nascitadata":
                this.nascitadata = (Date)val;
                break;
            case "nascosto":
                this.nascosto = (Short)val;
                break;
            case "nome":
                this.nome = (String)val;
                break;
            case "orfano":
                this.orfano = (Short)val;
                break;
            case "pensionesuperstiti":
                this.pensionesuperstiti = (Short)val;
                break;
            case "tel":
                this.tel = (String)val;
                break;
            case "firmatarioArray":
                // Relationship slots accept any Object without a cast, which lets the framework
                // store a placeholder until the relationship is resolved.
                this.firmatarioArray = val;
                break;
            case "lavoratoreArray":
                this.lavoratoreArray = val;
                break;
            case "parentelaArray1":
                this.parentelaArray1 = val;
                break;
            case "parentelaArray2":
                this.parentelaArray2 = val;
                break;
            case "personagiuridicaArray":
                this.personagiuridicaArray = val;
                break;
            case "posizionefamiliareArray":
                this.posizionefamiliareArray = val;
                break;
            case "socioArray":
                this.socioArray = val;
                break;
            case "toAnagrafica":
                this.toAnagrafica = val;
                break;
            case "toCittadinanza":
                this.toCittadinanza = val;
                break;
            case "toComuneNascita":
                this.toComuneNascita = val;
                break;
            case "toContatto":
                this.toContatto = val;
                break;
            case "toExtraCe":
                this.toExtraCe = val;
                break;
            case "toIndirizzodomicilio":
                this.toIndirizzodomicilio = val;
                break;
            case "toIndirizzoresidenza":
                this.toIndirizzoresidenza = val;
                break;
            case "toIstatTitolostudio":
                this.toIstatTitolostudio = val;
                break;
            case "toPosizionebancaria":
                this.toPosizionebancaria = val;
                break;
            case "toSesso":
                this.toSesso = val;
                break;
            case "toStatoNascita":
                this.toStatoNascita = val;
                break;
            case "toStatocivile":
                this.toStatocivile = val;
                break;
            case "toTipo":
                this.toTipo = val;
                break;
            case "toTipoDatore":
                this.toTipoDatore = val;
                break;
            case "toTipoOccupazione":
                this.toTipoOccupazione = val;
                break;
            case "toUtente":
                this.toUtente = val;
                break;
            default:
                // Unknown names go to the superclass, matching the default branch of
                // readPropertyDirectly.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Standard Java serialization hook: it is private so ObjectOutputStream finds it by
     * reflection. It hands over to BaseDataObject, which writes the framework's own data and, in
     * states where the fields are included, calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject. The fields themselves are restored in readState, reached through
     * readSerialized.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes each field in a fixed order after the superclass state. readState must read them back
     * in exactly this order, because the stream carries no field names, so a new field needs the
     * same position in both methods.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass part goes first so that super.readState can consume it before this
        // class's fields are read.
        super.writeState(out);
        out.writeObject(this.cell);
        out.writeObject(this.cf);
        out.writeObject(this.cognome);
        out.writeObject(this.disabile);
        out.writeObject(this.disabilepercentuale);
        out.writeObject(this.email);
        out.writeObject(this.fax);
        out.writeObject(this.idanagrafica);
        out.writeObject(this.idposizionebancaria);
        out.writeObject(this.idtipooccupazione);
        out.writeObject(this.nascitadata);
        out.writeObject(this.nascosto);
        out.writeObject(this.nome);
        out.writeObject(this.orfano);
        out.writeObject(this.pensionesuperstiti);
        out.writeObject(this.tel);
        // Relationship slots are written as they stand, whether resolved objects, lists or
        // placeholders. Each non-null value must be serializable or writeObject throws
        // NotSerializableException.
        out.writeObject(this.firmatarioArray);
        out.writeObject(this.lavoratoreArray);
        out.writeObject(this.parentelaArray1);
        out.writeObject(this.parentelaArray2);
        out.writeObject(this.personagiuridicaArray);
        out.writeObject(this.posizionefamiliareArray);
        out.writeObject(this.socioArray);
        out.writeObject(this.toAnagrafica);
        out.writeObject(this.toCittadinanza);
        out.writeObject(this.toComuneNascita);
        out.writeObject(this.toContatto);
        out.writeObject(this.toExtraCe);
        out.writeObject(this.toIndirizzodomicilio);
        out.writeObject(this.toIndirizzoresidenza);
        out.writeObject(this.toIstatTitolostudio);
        out.writeObject(this.toPosizionebancaria);
        out.writeObject(this.toSesso);
        out.writeObject(this.toStatoNascita);
        out.writeObject(this.toStatocivile);
        out.writeObject(this.toTipo);
        out.writeObject(this.toTipoDatore);
        out.writeObject(this.toTipoOccupazione);
        out.writeObject(this.toUtente);
    }

    /**
     * Restores the fields by reading objects back one at a time. If the order drifts from
     * writeState, values land in the wrong fields or fail a cast. For example, if writeState
     * dropped disabilepercentuale, the email String would reach the BigDecimal cast and throw
     * ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Consumes the superclass part first, mirroring the order in writeState.
        super.readState(in);
        this.cell = (String)in.readObject();
        this.cf = (String)in.readObject();
        this.cognome = (String)in.readObject();
        this.disabile = (Short)in.readObject();
        this.disabilepercentuale = (BigDecimal)in.readObject();
        this.email = (String)in.readObject();
        this.fax = (String)in.readObject();
        this.idanagrafica = (Integer)in.readObject();
        this.idposizionebancaria = (Integer)in.readObject();
        this.idtipooccupazione = (Short)in.readObject();
        this.nascitadata = (Date)in.readObject();
        this.nascosto = (Short)in.readObject();
        this.nome = (String)in.readObject();
        this.orfano = (Short)in.readObject();
        this.pensionesuperstiti = (Short)in.readObject();
        this.tel = (String)in.readObject();
        // Relationship values are assigned without casts, matching their Object fields, so
        // whatever was written comes back as it was, including unresolved placeholders.
        this.firmatarioArray = in.readObject();
        this.lavoratoreArray = in.readObject();
        this.parentelaArray1 = in.readObject();
        this.parentelaArray2 = in.readObject();
        this.personagiuridicaArray = in.readObject();
        this.posizionefamiliareArray = in.readObject();
        this.socioArray = in.readObject();
        this.toAnagrafica = in.readObject();
        this.toCittadinanza = in.readObject();
        this.toComuneNascita = in.readObject();
        this.toContatto = in.readObject();
        this.toExtraCe = in.readObject();
        this.toIndirizzodomicilio = in.readObject();
        this.toIndirizzoresidenza = in.readObject();
        this.toIstatTitolostudio = in.readObject();
        this.toPosizionebancaria = in.readObject();
        this.toSesso = in.readObject();
        this.toStatoNascita = in.readObject();
        this.toStatocivile = in.readObject();
        this.toTipo = in.readObject();
        this.toTipoDatore = in.readObject();
        this.toTipoOccupazione = in.readObject();
        // toUtente is the last slot here and in writeState. Any new field must take the same
        // position on both sides to keep the two sequences aligned.
        this.toUtente = in.readObject();
    }

}
