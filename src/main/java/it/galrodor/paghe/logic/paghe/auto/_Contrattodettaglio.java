/*
 * Maps one persisted row and its related rows onto an Apache Cayenne data object. Column values
 * sit in typed protected fields, and relationships sit in Object fields that may hold an
 * unresolved fault or the loaded target. Public getters and setters pass through the base-class
 * hooks, so the owning context can fill a hollow object and record changes before a field is
 * touched. readPropertyDirectly and writePropertyDirectly reach the same fields by string name
 * without those hooks, and serialization writes and reads every field in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.ContrattoFestivita;
import it.galrodor.paghe.logic.paghe.Contrattoanzianita;
import it.galrodor.paghe.logic.paghe.Contrattoapprendistato;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.ContrattodettElemento;
import it.galrodor.paghe.logic.paghe.Contrattodettagliofondo;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.logic.paghe.Contrattoferie;
import it.galrodor.paghe.logic.paghe.Contrattoindennita;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Contrattonota;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Unitamisura;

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
 * Abstract, so only a subclass is instantiated. Every accessor below has the same shape, so a new
 * column or relationship needs five things: a constant, a field, accessors, a case in both
 * direct-access switches, and a slot at the same position in both writeState and readState.
 */
public abstract class _Contrattodettaglio extends BaseDataObject {

	/**
	 * Kept at 1, so old streams stay accepted even if the field order in writeState and readState
	 * changes. Such a change would let an old stream deserialize into the wrong fields instead of
	 * being rejected.
	 */
	private static final long serialVersionUID = 1L; 

	/**
	 * The primary key column name as a plain string, for code that reads the key from the object's
	 * id values rather than through an attribute getter.
	 */
	public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";

    /**
     * Typed query properties for the column attributes. Each wraps a property name that must equal
     * the case label in the direct-access switches and the string passed to beforePropertyRead and
     * beforePropertyWrite, so an expression such as DESCRIZIONE.eq(x) is translated through the
     * mapping to the matching column. The generic type fixes the Java class that values are
     * converted to.
     */
    public static final NumericProperty<Short> BANCAORE = PropertyFactory.createNumeric("bancaore", Short.class);
    public static final NumericProperty<Short> CONTINGENZA = PropertyFactory.createNumeric("contingenza", Short.class);
    public static final NumericProperty<Short> CUSTOM = PropertyFactory.createNumeric("custom", Short.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<BigDecimal> EDR = PropertyFactory.createNumeric("edr", BigDecimal.class);
    public static final StringProperty<String> IDCNELCONTRATTO = PropertyFactory.createString("idcnelcontratto", String.class);
    /**
     * The only Integer attribute. The other whole-number attributes are Short, so callers must fit
     * values into -32768..32767 before boxing; for example (short) 40000 becomes -25536.
     */
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final StringProperty<String> IDINPSCONTRATTO = PropertyFactory.createString("idinpscontratto", String.class);
    public static final NumericProperty<Short> IDUNITAMISURA = PropertyFactory.createNumeric("idunitamisura", Short.class);
    public static final NumericProperty<BigDecimal> INTEGRAZCONGEDOMATR = PropertyFactory.createNumeric("integrazcongedomatr", BigDecimal.class);
    public static final NumericProperty<Short> ISTITUTOSCATTI = PropertyFactory.createNumeric("istitutoscatti", Short.class);
    public static final NumericProperty<Short> NASCOSTO = PropertyFactory.createNumeric("nascosto", Short.class);
    public static final NumericProperty<Short> QUATTORDICESIMAGIORNO = PropertyFactory.createNumeric("quattordicesimagiorno", Short.class);
    public static final NumericProperty<Short> QUATTORDICESIMAMESE = PropertyFactory.createNumeric("quattordicesimamese", Short.class);
    public static final NumericProperty<Short> SCATTIMESE = PropertyFactory.createNumeric("scattimese", Short.class);
    public static final NumericProperty<Short> SCATTINUMERO = PropertyFactory.createNumeric("scattinumero", Short.class);
    public static final NumericProperty<BigDecimal> STRAORDINARILIMITEOREANNO = PropertyFactory.createNumeric("straordinarilimiteoreanno", BigDecimal.class);
    public static final NumericProperty<BigDecimal> STRAORDINARILIMITEOREGIORNO = PropertyFactory.createNumeric("straordinarilimiteoregiorno", BigDecimal.class);
    public static final NumericProperty<BigDecimal> STRAORDINARILIMITEOREMESE = PropertyFactory.createNumeric("straordinarilimiteoremese", BigDecimal.class);
    public static final NumericProperty<BigDecimal> STRAORDINARILIMITEORESETTIMANA = PropertyFactory.createNumeric("straordinarilimiteoresettimana", BigDecimal.class);
    public static final NumericProperty<Short> TREDICESIMAGIORNO = PropertyFactory.createNumeric("tredicesimagiorno", Short.class);
    public static final NumericProperty<Short> TREDICESIMAMESE = PropertyFactory.createNumeric("tredicesimamese", Short.class);
    /**
     * A DateProperty, so queries can compare it with dates, as in ULTIMAMODIFICA.gt(d).
     */
    public static final DateProperty<Date> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", Date.class);
    public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);

    /**
     * List properties for the to-many relationships, usable for joins and prefetches. Their names
     * are the keys passed to addToManyTarget, removeToManyTarget and readProperty below.
     * LAVSTRAORDINARIO_ARRAY targets Contrattomaggiorazione and PROFILOSUBORDINATO_ARRAY targets
     * Profilolavoratore, so there the relationship name and the target class do not share a stem.
     */
    public static final ListProperty<Elementobaseimponibile> BASEIMP_ARRAY = PropertyFactory.createList("baseimpArray", Elementobaseimponibile.class);
    public static final ListProperty<Cedolino> CEDOLINO_ARRAY = PropertyFactory.createList("cedolinoArray", Cedolino.class);
    public static final ListProperty<Contrattocoefficiente> COEFFICIENTE_ARRAY = PropertyFactory.createList("coefficienteArray", Contrattocoefficiente.class);
    public static final ListProperty<ContrattoFestivita> CONTRATTO_FESTIVITA_ARRAY = PropertyFactory.createList("contrattoFestivitaArray", ContrattoFestivita.class);
    public static final ListProperty<Contrattoanzianita> CONTRATTOANZIANITA_ARRAY = PropertyFactory.createList("contrattoanzianitaArray", Contrattoanzianita.class);
    public static final ListProperty<Contrattoapprendistato> CONTRATTOAPPRENDISTATO_ARRAY = PropertyFactory.createList("contrattoapprendistatoArray", Contrattoapprendistato.class);
    public static final ListProperty<ContrattodettElemento> CONTRATTODETT_ELEMENTO_ARRAY = PropertyFactory.createList("contrattodettElementoArray", ContrattodettElemento.class);
    public static final ListProperty<Contrattodettagliofondo> CONTRATTODETTAGLIOFONDO_ARRAY = PropertyFactory.createList("contrattodettagliofondoArray", Contrattodettagliofondo.class);
    public static final ListProperty<Contrattodettagliolivello> CONTRATTODETTAGLIOLIVELLO_ARRAY = PropertyFactory.createList("contrattodettagliolivelloArray", Contrattodettagliolivello.class);
    public static final ListProperty<Contrattodettagliovoce> CONTRATTODETTAGLIOVOCE_ARRAY = PropertyFactory.createList("contrattodettagliovoceArray", Contrattodettagliovoce.class);
    public static final ListProperty<Contrattoindennita> CONTRATTOINDENNITA_ARRAY = PropertyFactory.createList("contrattoindennitaArray", Contrattoindennita.class);
    public static final ListProperty<Contrattonota> CONTRATTONOTA_ARRAY = PropertyFactory.createList("contrattonotaArray", Contrattonota.class);
    public static final ListProperty<Contrattorateo> CONTRATTORATEO_ARRAY = PropertyFactory.createList("contrattorateoArray", Contrattorateo.class);
    public static final ListProperty<Contrattoferie> FERIE_ARRAY = PropertyFactory.createList("ferieArray", Contrattoferie.class);
    public static final ListProperty<ImpresaContratto> IMPRESA_CONTRATTO_ARRAY = PropertyFactory.createList("impresaContrattoArray", ImpresaContratto.class);
    public static final ListProperty<Contrattomaggiorazione> LAVSTRAORDINARIO_ARRAY = PropertyFactory.createList("lavstraordinarioArray", Contrattomaggiorazione.class);
    public static final ListProperty<Posizionesubordinato> POSIZIONESUBORDINATO_ARRAY = PropertyFactory.createList("posizionesubordinatoArray", Posizionesubordinato.class);
    public static final ListProperty<Profilolavoratore> PROFILOSUBORDINATO_ARRAY = PropertyFactory.createList("profilosubordinatoArray", Profilolavoratore.class);
    public static final ListProperty<Contrattoscatto> SCATTO_ARRAY = PropertyFactory.createList("scattoArray", Contrattoscatto.class);
    public static final ListProperty<Subordinato> SUBORDINATO_ARRAY = PropertyFactory.createList("subordinatoArray", Subordinato.class);
    /**
     * Entity properties for the three to-one relationships, each resolving to a single object or
     * null rather than a list.
     */
    public static final EntityProperty<CnelContratto> TO_CNEL_CONTRATTO = PropertyFactory.createEntity("toCnelContratto", CnelContratto.class);
    public static final EntityProperty<InpsContratto> TO_INPS_CONTRATTO = PropertyFactory.createEntity("toInpsContratto", InpsContratto.class);
    public static final EntityProperty<Unitamisura> TO_UNITAMISURA = PropertyFactory.createEntity("toUnitamisura", Unitamisura.class);

    /**
     * Backing fields for column values. They start null, and null can mean either a NULL column or
     * an object that is still hollow. That is why the public getters call beforePropertyRead
     * instead of returning the field directly.
     */
    protected Short bancaore;
    protected Short contingenza;
    protected Short custom;
    protected String descrizione;
    protected BigDecimal edr;
    /**
     * These String ids are held apart from the toCnelContratto and toInpsContratto slots, and
     * nothing in this class keeps the two in step. Setting one leaves the other as it was.
     */
    protected String idcnelcontratto;
    protected Integer idcontrattodettaglio;
    protected String idinpscontratto;
    protected Short idunitamisura;
    protected BigDecimal integrazcongedomatr;
    protected Short istitutoscatti;
    protected Short nascosto;
    protected Short quattordicesimagiorno;
    protected Short quattordicesimamese;
    protected Short scattimese;
    protected Short scattinumero;
    protected BigDecimal straordinarilimiteoreanno;
    protected BigDecimal straordinarilimiteoregiorno;
    protected BigDecimal straordinarilimiteoremese;
    protected BigDecimal straordinarilimiteoresettimana;
    protected Short tredicesimagiorno;
    protected Short tredicesimamese;
    protected Date ultimamodifica;
    protected String ultimamodificauser;

    /**
     * To-many slots are typed Object because they can hold a Cayenne fault until readProperty
     * resolves it and stores the list back. Code must not cast these fields straight to List.
     */
    protected Object baseimpArray;
    protected Object cedolinoArray;
    protected Object coefficienteArray;
    protected Object contrattoFestivitaArray;
    protected Object contrattoanzianitaArray;
    protected Object contrattoapprendistatoArray;
    protected Object contrattodettElementoArray;
    protected Object contrattodettagliofondoArray;
    protected Object contrattodettagliolivelloArray;
    protected Object contrattodettagliovoceArray;
    protected Object contrattoindennitaArray;
    protected Object contrattonotaArray;
    protected Object contrattorateoArray;
    protected Object ferieArray;
    protected Object impresaContrattoArray;
    protected Object lavstraordinarioArray;
    protected Object posizionesubordinatoArray;
    protected Object profilosubordinatoArray;
    protected Object scattoArray;
    protected Object subordinatoArray;

    /**
     * To-one slots, also typed Object because each may hold a fault until it is first read through
     * readProperty.
     */
    protected Object toCnelContratto;
    protected Object toInpsContratto;
    protected Object toUnitamisura;

    /**
     * Setter pattern used by every column. beforePropertyWrite lets the context fault in a hollow
     * object, then receives the old value taken from the field and the new one, so the change is
     * recorded for the next commit. Assigning before the call would report the new value as the
     * old one.
     */
    public void setBancaore(Short bancaore) {
    	beforePropertyWrite("bancaore", this.bancaore, bancaore);
		this.bancaore = bancaore;
    }

    /**
     * Getter pattern used by every column. beforePropertyRead lets the context fill a hollow
     * object from the database; without it, an unfetched object would return null even for a
     * non-null column.
     */
    public Short getBancaore() {
		beforePropertyRead("bancaore");
        return this.bancaore;
    }

    public void setContingenza(Short contingenza) {
    	beforePropertyWrite("contingenza", this.contingenza, contingenza);
		this.contingenza = contingenza;
    }

    public Short getContingenza() {
		beforePropertyRead("contingenza");
        return this.contingenza;
    }

    public void setCustom(Short custom) {
    	beforePropertyWrite("custom", this.custom, custom);
		this.custom = custom;
    }

    public Short getCustom() {
		beforePropertyRead("custom");
        return this.custom;
    }

    public void setDescrizione(String descrizione) {
    	beforePropertyWrite("descrizione", this.descrizione, descrizione);
		this.descrizione = descrizione;
    }

    public String getDescrizione() {
		beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setEdr(BigDecimal edr) {
    	beforePropertyWrite("edr", this.edr, edr);
		this.edr = edr;
    }

    public BigDecimal getEdr() {
		beforePropertyRead("edr");
        return this.edr;
    }

    public void setIdcnelcontratto(String idcnelcontratto) {
    	beforePropertyWrite("idcnelcontratto", this.idcnelcontratto, idcnelcontratto);
		this.idcnelcontratto = idcnelcontratto;
    }

    public String getIdcnelcontratto() {
		beforePropertyRead("idcnelcontratto");
        return this.idcnelcontratto;
    }

    /**
     * Writes the attribute whose name matches the key column constant in lower case. It goes
     * through the same change tracking as any other column, with no extra checks here.
     */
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

    public void setIdunitamisura(Short idunitamisura) {
    	beforePropertyWrite("idunitamisura", this.idunitamisura, idunitamisura);
		this.idunitamisura = idunitamisura;
    }

    public Short getIdunitamisura() {
		beforePropertyRead("idunitamisura");
        return this.idunitamisura;
    }

    public void setIntegrazcongedomatr(BigDecimal integrazcongedomatr) {
    	beforePropertyWrite("integrazcongedomatr", this.integrazcongedomatr, integrazcongedomatr);
		this.integrazcongedomatr = integrazcongedomatr;
    }

    public BigDecimal getIntegrazcongedomatr() {
		beforePropertyRead("integrazcongedomatr");
        return this.integrazcongedomatr;
    }

    public void setIstitutoscatti(Short istitutoscatti) {
    	beforePropertyWrite("istitutoscatti", this.istitutoscatti, istitutoscatti);
		this.istitutoscatti = istitutoscatti;
    }

    public Short getIstitutoscatti() {
		beforePropertyRead("istitutoscatti");
        return this.istitutoscatti;
    }

    public void setNascosto(Short nascosto) {
    	beforePropertyWrite("nascosto", this.nascosto, nascosto);
		this.nascosto = nascosto;
    }

    public Short getNascosto() {
		beforePropertyRead("nascosto");
        return this.nascosto;
    }

    public void setQuattordicesimagiorno(Short quattordicesimagiorno) {
    	beforePropertyWrite("quattordicesimagiorno", this.quattordicesimagiorno, quattordicesimagiorno);
		this.quattordicesimagiorno = quattordicesimagiorno;
    }

    public Short getQuattordicesimagiorno() {
		beforePropertyRead("quattordicesimagiorno");
        return this.quattordicesimagiorno;
    }

    public void setQuattordicesimamese(Short quattordicesimamese) {
    	beforePropertyWrite("quattordicesimamese", this.quattordicesimamese, quattordicesimamese);
		this.quattordicesimamese = quattordicesimamese;
    }

    public Short getQuattordicesimamese() {
		beforePropertyRead("quattordicesimamese");
        return this.quattordicesimamese;
    }

    public void setScattimese(Short scattimese) {
    	beforePropertyWrite("scattimese", this.scattimese, scattimese);
		this.scattimese = scattimese;
    }

    public Short getScattimese() {
		beforePropertyRead("scattimese");
        return this.scattimese;
    }

    public void setScattinumero(Short scattinumero) {
    	beforePropertyWrite("scattinumero", this.scattinumero, scattinumero);
		this.scattinumero = scattinumero;
    }

    public Short getScattinumero() {
		beforePropertyRead("scattinumero");
        return this.scattinumero;
    }

    public void setStraordinarilimiteoreanno(BigDecimal straordinarilimiteoreanno) {
    	beforePropertyWrite("straordinarilimiteoreanno", this.straordinarilimiteoreanno, straordinarilimiteoreanno);
		this.straordinarilimiteoreanno = straordinarilimiteoreanno;
    }

    public BigDecimal getStraordinarilimiteoreanno() {
		beforePropertyRead("straordinarilimiteoreanno");
        return this.straordinarilimiteoreanno;
    }

    public void setStraordinarilimiteoregiorno(BigDecimal straordinarilimiteoregiorno) {
    	beforePropertyWrite("straordinarilimiteoregiorno", this.straordinarilimiteoregiorno, straordinarilimiteoregiorno);
		this.straordinarilimiteoregiorno = straordinarilimiteoregiorno;
    }

    public BigDecimal getStraordinarilimiteoregiorno() {
		beforePropertyRead("straordinarilimiteoregiorno");
        return this.straordinarilimiteoregiorno;
    }

    public void setStraordinarilimiteoremese(BigDecimal straordinarilimiteoremese) {
    	beforePropertyWrite("straordinarilimiteoremese", this.straordinarilimiteoremese, straordinarilimiteoremese);
		this.straordinarilimiteoremese = straordinarilimiteoremese;
    }

    public BigDecimal getStraordinarilimiteoremese() {
		beforePropertyRead("straordinarilimiteoremese");
        return this.straordinarilimiteoremese;
    }

    public void setStraordinarilimiteoresettimana(BigDecimal straordinarilimiteoresettimana) {
    	beforePropertyWrite("straordinarilimiteoresettimana", this.straordinarilimiteoresettimana, straordinarilimiteoresettimana);
		this.straordinarilimiteoresettimana = straordinarilimiteoresettimana;
    }

    public BigDecimal getStraordinarilimiteoresettimana() {
		beforePropertyRead("straordinarilimiteoresettimana");
        return this.straordinarilimiteoresettimana;
    }

    public void setTredicesimagiorno(Short tredicesimagiorno) {
    	beforePropertyWrite("tredicesimagiorno", this.tredicesimagiorno, tredicesimagiorno);
		this.tredicesimagiorno = tredicesimagiorno;
    }

    public Short getTredicesimagiorno() {
		beforePropertyRead("tredicesimagiorno");
        return this.tredicesimagiorno;
    }

    public void setTredicesimamese(Short tredicesimamese) {
    	beforePropertyWrite("tredicesimamese", this.tredicesimamese, tredicesimamese);
		this.tredicesimamese = tredicesimamese;
    }

    public Short getTredicesimamese() {
		beforePropertyRead("tredicesimamese");
        return this.tredicesimamese;
    }

    /**
     * The Date reference is stored as passed. If the caller later mutates that Date object, this
     * field changes too, without going through beforePropertyWrite.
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
     * addToManyTarget with true as the last argument also sets the reverse relationship on obj, so
     * the related object points back at this one without a separate call.
     */
    public void addToBaseimpArray(Elementobaseimponibile obj) {
        addToManyTarget("baseimpArray", obj, true);
    }
    /**
     * Removes obj from the list and, because of the true flag, also clears the reverse link on
     * obj. The related object's row is not deleted by this call.
     */
    public void removeFromBaseimpArray(Elementobaseimponibile obj) {
        removeToManyTarget("baseimpArray", obj, true);
    }
    /**
     * readProperty runs beforePropertyRead. If the field still holds a fault, it resolves the
     * fault, usually with a query, and writes the result back into the field. The cast is
     * unchecked because the field is typed Object.
     */
    @SuppressWarnings("unchecked")
    public List<Elementobaseimponibile> getBaseimpArray() {
        return (List<Elementobaseimponibile>)readProperty("baseimpArray");
    }


    public void addToCedolinoArray(Cedolino obj) {
        addToManyTarget("cedolinoArray", obj, true);
    }
    public void removeFromCedolinoArray(Cedolino obj) {
        removeToManyTarget("cedolinoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Cedolino> getCedolinoArray() {
        return (List<Cedolino>)readProperty("cedolinoArray");
    }


    /**
     * The same add, remove and read trio as baseimpArray repeats for each to-many relationship, in
     * the order of the constants. Only the name string and the element type change.
     */
    public void addToCoefficienteArray(Contrattocoefficiente obj) {
        addToManyTarget("coefficienteArray", obj, true);
    }
    public void removeFromCoefficienteArray(Contrattocoefficiente obj) {
        removeToManyTarget("coefficienteArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattocoefficiente> getCoefficienteArray() {
        return (List<Contrattocoefficiente>)readProperty("coefficienteArray");
    }


    public void addToContrattoFestivitaArray(ContrattoFestivita obj) {
        addToManyTarget("contrattoFestivitaArray", obj, true);
    }
    public void removeFromContrattoFestivitaArray(ContrattoFestivita obj) {
        removeToManyTarget("contrattoFestivitaArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<ContrattoFestivita> getContrattoFestivitaArray() {
        return (List<ContrattoFestivita>)readProperty("contrattoFestivitaArray");
    }


    public void addToContrattoanzianitaArray(Contrattoanzianita obj) {
        addToManyTarget("contrattoanzianitaArray", obj, true);
    }
    public void removeFromContrattoanzianitaArray(Contrattoanzianita obj) {
        removeToManyTarget("contrattoanzianitaArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattoanzianita> getContrattoanzianitaArray() {
        return (List<Contrattoanzianita>)readProperty("contrattoanzianitaArray");
    }


    public void addToContrattoapprendistatoArray(Contrattoapprendistato obj) {
        addToManyTarget("contrattoapprendistatoArray", obj, true);
    }
    public void removeFromContrattoapprendistatoArray(Contrattoapprendistato obj) {
        removeToManyTarget("contrattoapprendistatoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattoapprendistato> getContrattoapprendistatoArray() {
        return (List<Contrattoapprendistato>)readProperty("contrattoapprendistatoArray");
    }


    public void addToContrattodettElementoArray(ContrattodettElemento obj) {
        addToManyTarget("contrattodettElementoArray", obj, true);
    }
    public void removeFromContrattodettElementoArray(ContrattodettElemento obj) {
        removeToManyTarget("contrattodettElementoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<ContrattodettElemento> getContrattodettElementoArray() {
        return (List<ContrattodettElemento>)readProperty("contrattodettElementoArray");
    }


    public void addToContrattodettagliofondoArray(Contrattodettagliofondo obj) {
        addToManyTarget("contrattodettagliofondoArray", obj, true);
    }
    public void removeFromContrattodettagliofondoArray(Contrattodettagliofondo obj) {
        removeToManyTarget("contrattodettagliofondoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattodettagliofondo> getContrattodettagliofondoArray() {
        return (List<Contrattodettagliofondo>)readProperty("contrattodettagliofondoArray");
    }


    public void addToContrattodettagliolivelloArray(Contrattodettagliolivello obj) {
        addToManyTarget("contrattodettagliolivelloArray", obj, true);
    }
    public void removeFromContrattodettagliolivelloArray(Contrattodettagliolivello obj) {
        removeToManyTarget("contrattodettagliolivelloArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattodettagliolivello> getContrattodettagliolivelloArray() {
        return (List<Contrattodettagliolivello>)readProperty("contrattodettagliolivelloArray");
    }


    public void addToContrattodettagliovoceArray(Contrattodettagliovoce obj) {
        addToManyTarget("contrattodettagliovoceArray", obj, true);
    }
    public void removeFromContrattodettagliovoceArray(Contrattodettagliovoce obj) {
        removeToManyTarget("contrattodettagliovoceArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattodettagliovoce> getContrattodettagliovoceArray() {
        return (List<Contrattodettagliovoce>)readProperty("contrattodettagliovoceArray");
    }


    public void addToContrattoindennitaArray(Contrattoindennita obj) {
        addToManyTarget("contrattoindennitaArray", obj, true);
    }
    public void removeFromContrattoindennitaArray(Contrattoindennita obj) {
        removeToManyTarget("contrattoindennitaArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattoindennita> getContrattoindennitaArray() {
        return (List<Contrattoindennita>)readProperty("contrattoindennitaArray");
    }


    public void addToContrattonotaArray(Contrattonota obj) {
        addToManyTarget("contrattonotaArray", obj, true);
    }
    public void removeFromContrattonotaArray(Contrattonota obj) {
        removeToManyTarget("contrattonotaArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattonota> getContrattonotaArray() {
        return (List<Contrattonota>)readProperty("contrattonotaArray");
    }


    public void addToContrattorateoArray(Contrattorateo obj) {
        addToManyTarget("contrattorateoArray", obj, true);
    }
    public void removeFromContrattorateoArray(Contrattorateo obj) {
        removeToManyTarget("contrattorateoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattorateo> getContrattorateoArray() {
        return (List<Contrattorateo>)readProperty("contrattorateoArray");
    }


    public void addToFerieArray(Contrattoferie obj) {
        addToManyTarget("ferieArray", obj, true);
    }
    public void removeFromFerieArray(Contrattoferie obj) {
        removeToManyTarget("ferieArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattoferie> getFerieArray() {
        return (List<Contrattoferie>)readProperty("ferieArray");
    }


    public void addToImpresaContrattoArray(ImpresaContratto obj) {
        addToManyTarget("impresaContrattoArray", obj, true);
    }
    public void removeFromImpresaContrattoArray(ImpresaContratto obj) {
        removeToManyTarget("impresaContrattoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<ImpresaContratto> getImpresaContrattoArray() {
        return (List<ImpresaContratto>)readProperty("impresaContrattoArray");
    }


    /**
     * The string here is lavstraordinarioArray with Contrattomaggiorazione elements. It must match
     * LAVSTRAORDINARIO_ARRAY and the switch cases, not the element class name.
     */
    public void addToLavstraordinarioArray(Contrattomaggiorazione obj) {
        addToManyTarget("lavstraordinarioArray", obj, true);
    }
    public void removeFromLavstraordinarioArray(Contrattomaggiorazione obj) {
        removeToManyTarget("lavstraordinarioArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattomaggiorazione> getLavstraordinarioArray() {
        return (List<Contrattomaggiorazione>)readProperty("lavstraordinarioArray");
    }


    public void addToPosizionesubordinatoArray(Posizionesubordinato obj) {
        addToManyTarget("posizionesubordinatoArray", obj, true);
    }
    public void removeFromPosizionesubordinatoArray(Posizionesubordinato obj) {
        removeToManyTarget("posizionesubordinatoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Posizionesubordinato> getPosizionesubordinatoArray() {
        return (List<Posizionesubordinato>)readProperty("posizionesubordinatoArray");
    }


    /**
     * Like the lavstraordinario trio, the name profilosubordinatoArray differs from the element
     * class Profilolavoratore. The string is what ties it to the mapping.
     */
    public void addToProfilosubordinatoArray(Profilolavoratore obj) {
        addToManyTarget("profilosubordinatoArray", obj, true);
    }
    public void removeFromProfilosubordinatoArray(Profilolavoratore obj) {
        removeToManyTarget("profilosubordinatoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Profilolavoratore> getProfilosubordinatoArray() {
        return (List<Profilolavoratore>)readProperty("profilosubordinatoArray");
    }


    public void addToScattoArray(Contrattoscatto obj) {
        addToManyTarget("scattoArray", obj, true);
    }
    public void removeFromScattoArray(Contrattoscatto obj) {
        removeToManyTarget("scattoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Contrattoscatto> getScattoArray() {
        return (List<Contrattoscatto>)readProperty("scattoArray");
    }


    /**
     * The one to-many relationship whose target, Subordinato, comes from the anagrafica package
     * rather than logic.paghe.
     */
    public void addToSubordinatoArray(Subordinato obj) {
        addToManyTarget("subordinatoArray", obj, true);
    }
    public void removeFromSubordinatoArray(Subordinato obj) {
        removeToManyTarget("subordinatoArray", obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Subordinato> getSubordinatoArray() {
        return (List<Subordinato>)readProperty("subordinatoArray");
    }


    /**
     * setToOneTarget with true also updates the reverse side where the mapping defines one: the
     * previous target drops this object and the new one gains it. Passing null detaches this
     * object from any target.
     */
    public void setToCnelContratto(CnelContratto toCnelContratto) {
        setToOneTarget("toCnelContratto", toCnelContratto, true);
    }

    /**
     * Reads through readProperty, so a fault is resolved to the target object or null. A
     * single-object cast is checked at run time, so no unchecked warning arises.
     */
    public CnelContratto getToCnelContratto() {
        return (CnelContratto)readProperty("toCnelContratto");
    }


    public void setToInpsContratto(InpsContratto toInpsContratto) {
        setToOneTarget("toInpsContratto", toInpsContratto, true);
    }

    public InpsContratto getToInpsContratto() {
        return (InpsContratto)readProperty("toInpsContratto");
    }


    public void setToUnitamisura(Unitamisura toUnitamisura) {
        setToOneTarget("toUnitamisura", toUnitamisura, true);
    }

    public Unitamisura getToUnitamisura() {
        return (Unitamisura)readProperty("toUnitamisura");
    }


    /**
     * Hook-free read used by the framework. Each case returns the raw field, which for
     * relationships may still be a fault, and triggers no fetching or change events.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
		// A null name is rejected up front; otherwise switching on a null String would throw
		// NullPointerException.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		// Case labels must match the property names exactly. A misspelled or differently cased
		// name, such as "Bancaore", falls to the superclass instead of reaching the field.
		switch(propName) {
			case "bancaore":
				return this.bancaore;
			case "contingenza":
				return this.contingenza;
			case "custom":
				return this.custom;
			case "descrizione":
				return this.descrizione;
			case "edr":
				return this.edr;
			case "idcnelcontratto":
				return this.idcnelcontratto;
			case "idcontrattodettaglio":
				return this.idcontrattodettaglio;
			case "idinpscontratto":
				return this.idinpscontratto;
			case "idunitamisura":
				return this.idunitamisura;
			case "integrazcongedomatr":
				return this.integrazcongedomatr;
			case "istitutoscatti":
				return this.istitutoscatti;
			case "nascosto":
				return this.nascosto;
			case "quattordicesimagiorno":
				return this.quattordicesimagiorno;
			case "quattordicesimamese":
				return this.quattordicesimamese;
			case "scattimese":
				return this.scattimese;
			case "scattinumero":
				return this.scattinumero;
			case "straordinarilimiteoreanno":
				return this.straordinarilimiteoreanno;
			case "straordinarilimiteoregiorno":
				return this.straordinarilimiteoregiorno;
			case "straordinarilimiteoremese":
				return this.straordinarilimiteoremese;
			case "straordinarilimiteoresettimana":
				return this.straordinarilimiteoresettimana;
			case "tredicesimagiorno":
				return this.tredicesimagiorno;
			case "tredicesimamese":
				return this.tredicesimamese;
			case "ultimamodifica":
				return this.ultimamodifica;
			case "ultimamodificauser":
				return this.ultimamodificauser;
			// From here the cases return relationship slots, which may hold faults rather than
			// loaded data.
			case "baseimpArray":
				return this.baseimpArray;
			case "cedolinoArray":
				return this.cedolinoArray;
			case "coefficienteArray":
				return this.coefficienteArray;
			case "contrattoFestivitaArray":
				return this.contrattoFestivitaArray;
			case "contrattoanzianitaArray":
				return this.contrattoanzianitaArray;
			case "contrattoapprendistatoArray":
				return this.contrattoapprendistatoArray;
			case "contrattodettElementoArray":
				return this.contrattodettElementoArray;
			case "contrattodettagliofondoArray":
				return this.contrattodettagliofondoArray;
			case "contrattodettagliolivelloArray":
				return this.contrattodettagliolivelloArray;
			case "contrattodettagliovoceArray":
				return this.contrattodettagliovoceArray;
			case "contrattoindennitaArray":
				return this.contrattoindennitaArray;
			case "contrattonotaArray":
				return this.contrattonotaArray;
			case "contrattorateoArray":
				return this.contrattorateoArray;
			case "ferieArray":
				return this.ferieArray;
			case "impresaContrattoArray":
				return this.impresaContrattoArray;
			case "lavstraordinarioArray":
				return this.lavstraordinarioArray;
			case "posizionesubordinatoArray":
				return this.posizionesubordinatoArray;
			case "profilosubordinatoArray":
				return this.profilosubordinatoArray;
			case "scattoArray":
				return this.scattoArray;
			case "subordinatoArray":
				return this.subordinatoArray;
			case "toCnelContratto":
				return this.toCnelContratto;
			case "toInpsContratto":
				return this.toInpsContratto;
			case "toUnitamisura":
				return this.toUnitamisura;

			// Names not listed above are left to the base-class implementation.
			default:
				return super.readPropertyDirectly(propName);
		}
    }

	/**
	 * Hook-free write used by the framework, for example when filling the object from fetched data
	 * or storing a resolved fault. It bypasses beforePropertyWrite, so nothing is recorded as a
	 * change to commit.
	 */
	@Override
    public void writePropertyDirectly(String propName, Object val) {
		// Same null-name guard as in readPropertyDirectly, for the same switch reason.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
			case "bancaore":
				// Column values are cast to their declared type, so a value of the wrong class
				// throws ClassCastException. Writing Integer 5 under bancaore throws, while Short
				// 5 is stored. A null passes any cast and clears the field.
				this.bancaore = (Short)val;
				break;
			case "contingenza":
				this.contingenza = (Short)val;
				break;
			case "custom":
				this.custom = (Short)val;
				break;
			case "descrizione":
				this.descrizione = (String)val;
				break;
			case "edr":
				this.edr = (BigDecimal)val;
				break;
			case "idcnelcontratto":
				this.idcnelcontratto = (String)val;
				break;
			case "idcontrattodettaglio":
				this.idcontrattodettaglio = (Integer)val;
				break;
			case "idinpscontratto":
				this.idinpscontratto = (String)val;
				break;
			case "idunitamisura":
				this.idunitamisura = (Short)val;
				break;
			case "integrazcongedomatr":
				this.integrazcongedomatr = (BigDecimal)val;
				break;
			case "istitutoscatti":
				this.istitutoscatti = (Short)val;
				break;
			case "nascosto":
				this.nascosto = (Short)val;
				break;
			case "quattordicesimagiorno":
				this.quattordicesimagiorno = (Short)val;
				break;
			case "quattordicesimamese":
				this.quattordicesimamese = (Short)val;
				break;
			case "scattimese":
				this.scattimese = (Short)val;
				break;
			case "scattinumero":
				this.scattinumero = (Short)val;
				break;
			case "straordinarilimiteoreanno":
				this.straordinarilimiteoreanno = (BigDecimal)val;
				break;
			case "straordinarilimiteoregiorno":
				this.straordinarilimiteoregiorno = (BigDecimal)val;
				break;
			case "straordinarilimiteoremese":
				this.straordinarilimiteoremese = (BigDecimal)val;
				break;
			case "straordinarilimiteoresettimana":
				this.straordinarilimiteoresettimana = (BigDecimal)val;
				break;
			case "tredicesimagiorno":
				this.tredicesimagiorno = (Short)val;
				break;
			case "tredicesimamese":
				this.tredicesimamese = (Short)val;
				break;
			case "ultimamodifica":
				this.ultimamodifica = (Date)val;
				break;
			case "ultimamodificauser":
				this.ultimamodificauser = (String)val;
				break;
			// Relationship slots take val uncast, so a fault, a list or a single object can all be
			// stored. A type error only shows up later, when a getter casts the value.
			case "baseimpArray":
				this.baseimpArray = val;
				break;
			case "cedolinoArray":
				this.cedolinoArray = val;
				break;
			case "coefficienteArray":
				this.coefficienteArray = val;
				break;
			case "contrattoFestivitaArray":
				this.contrattoFestivitaArray = val;
				break;
			case "contrattoanzianitaArray":
				this.contrattoanzianitaArray = val;
				break;
			case "contrattoapprendistatoArray":
				this.contrattoapprendistatoArray = val;
				break;
			case "contrattodettElementoArray":
				this.contrattodettElementoArray = val;
				break;
			case "contrattodettagliofondoArray":
				this.contrattodettagliofondoArray = val;
				break;
			case "contrattodettagliolivelloArray":
				this.contrattodettagliolivelloArray = val;
				break;
			case "contrattodettagliovoceArray":
				this.contrattodettagliovoceArray = val;
				break;
			case "contrattoindennitaArray":
				this.contrattoindennitaArray = val;
				break;
			case "contrattonotaArray":
				this.contrattonotaArray = val;
				break;
			case "contrattorateoArray":
				this.contrattorateoArray = val;
				break;
			case "ferieArray":
				this.ferieArray = val;
				break;
			case "impresaContrattoArray":
				this.impresaContrattoArray = val;
				break;
			case "lavstraordinarioArray":
				this.lavstraordinarioArray = val;
				break;
			case "posizionesubordinatoArray":
				this.posizionesubordinatoArray = val;
				break;
			case "profilosubordinatoArray":
				this.profilosubordinatoArray = val;
				break;
			case "scattoArray":
				this.scattoArray = val;
				break;
			case "subordinatoArray":
				this.subordinatoArray = val;
				break;
			case "toCnelContratto":
				this.toCnelContratto = val;
				break;
			case "toInpsContratto":
				this.toInpsContratto = val;
				break;
			case "toUnitamisura":
				this.toUnitamisura = val;
				break;

			// Unlisted names are delegated so the base class can handle them.
			default:
            	super.writePropertyDirectly(propName, val);
            	break;
        }
	}

    /**
     * Java serialization calls this private hook, which hands off to the base-class
     * writeSerialized. The base class uses that path to reach writeState.
     */
    @SuppressWarnings("RedundantThrows")
    private void writeObject( ObjectOutputStream out ) throws IOException {
		writeSerialized( out );
    }

    /**
     * Deserialization counterpart, handing off to the base-class readSerialized so the field
     * values come back through readState.
     */
    @SuppressWarnings({ "RedundantThrows", "unchecked" })
    private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
		readSerialized( in );
    }

	/**
	 * Writes the base-class state first, then every field in a fixed order: 24 column values, 20
	 * to-many slots and 3 to-one slots, 47 objects in all. Relationship slots are written as they
	 * stand, whether fault or resolved value.
	 */
	@Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass part goes first, so readState can consume it before this class's fields.
        // Swapping the order would misalign every later read.
        super.writeState(out);
        out.writeObject(this.bancaore);
        out.writeObject(this.contingenza);
        out.writeObject(this.custom);
        out.writeObject(this.descrizione);
        out.writeObject(this.edr);
        out.writeObject(this.idcnelcontratto);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idinpscontratto);
        out.writeObject(this.idunitamisura);
        out.writeObject(this.integrazcongedomatr);
        out.writeObject(this.istitutoscatti);
        out.writeObject(this.nascosto);
        out.writeObject(this.quattordicesimagiorno);
        out.writeObject(this.quattordicesimamese);
        out.writeObject(this.scattimese);
        out.writeObject(this.scattinumero);
        out.writeObject(this.straordinarilimiteoreanno);
        out.writeObject(this.straordinarilimiteoregiorno);
        out.writeObject(this.straordinarilimiteoremese);
        out.writeObject(this.straordinarilimiteoresettimana);
        out.writeObject(this.tredicesimagiorno);
        out.writeObject(this.tredicesimamese);
        out.writeObject(this.ultimamodifica);
        out.writeObject(this.ultimamodificauser);
        // Relationship values go through ObjectOutputStream.writeObject, so a resolved list brings
        // its related objects, and their own state, into the stream.
        out.writeObject(this.baseimpArray);
        out.writeObject(this.cedolinoArray);
        out.writeObject(this.coefficienteArray);
        out.writeObject(this.contrattoFestivitaArray);
        out.writeObject(this.contrattoanzianitaArray);
        out.writeObject(this.contrattoapprendistatoArray);
        out.writeObject(this.contrattodettElementoArray);
        out.writeObject(this.contrattodettagliofondoArray);
        out.writeObject(this.contrattodettagliolivelloArray);
        out.writeObject(this.contrattodettagliovoceArray);
        out.writeObject(this.contrattoindennitaArray);
        out.writeObject(this.contrattonotaArray);
        out.writeObject(this.contrattorateoArray);
        out.writeObject(this.ferieArray);
        out.writeObject(this.impresaContrattoArray);
        out.writeObject(this.lavstraordinarioArray);
        out.writeObject(this.posizionesubordinatoArray);
        out.writeObject(this.profilosubordinatoArray);
        out.writeObject(this.scattoArray);
        out.writeObject(this.subordinatoArray);
        out.writeObject(this.toCnelContratto);
        out.writeObject(this.toInpsContratto);
        out.writeObject(this.toUnitamisura);
    }

	/**
	 * Reads the 47 values back in exactly the writeState order. A mismatch between two fields of
	 * the same type goes unnoticed: swapping the bancaore and contingenza lines would silently
	 * exchange two Short values. A mismatch across types throws ClassCastException instead.
	 */
	@Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must come before the field reads, matching super.writeState at the start of writeState.
        super.readState(in);
        // Column values are cast to their declared types. A null that was written comes back as
        // null, which passes the cast.
        this.bancaore = (Short)in.readObject();
        this.contingenza = (Short)in.readObject();
        this.custom = (Short)in.readObject();
        this.descrizione = (String)in.readObject();
        this.edr = (BigDecimal)in.readObject();
        this.idcnelcontratto = (String)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idinpscontratto = (String)in.readObject();
        this.idunitamisura = (Short)in.readObject();
        this.integrazcongedomatr = (BigDecimal)in.readObject();
        this.istitutoscatti = (Short)in.readObject();
        this.nascosto = (Short)in.readObject();
        this.quattordicesimagiorno = (Short)in.readObject();
        this.quattordicesimamese = (Short)in.readObject();
        this.scattimese = (Short)in.readObject();
        this.scattinumero = (Short)in.readObject();
        this.straordinarilimiteoreanno = (BigDecimal)in.readObject();
        this.straordinarilimiteoregiorno = (BigDecimal)in.readObject();
        this.straordinarilimiteoremese = (BigDecimal)in.readObject();
        this.straordinarilimiteoresettimana = (BigDecimal)in.readObject();
        this.tredicesimagiorno = (Short)in.readObject();
        this.tredicesimamese = (Short)in.readObject();
        this.ultimamodifica = (Date)in.readObject();
        this.ultimamodificauser = (String)in.readObject();
        // Relationship slots are restored uncast, as whatever was written: a fault, a list or a
        // target object.
        this.baseimpArray = in.readObject();
        this.cedolinoArray = in.readObject();
        this.coefficienteArray = in.readObject();
        this.contrattoFestivitaArray = in.readObject();
        this.contrattoanzianitaArray = in.readObject();
        this.contrattoapprendistatoArray = in.readObject();
        this.contrattodettElementoArray = in.readObject();
        this.contrattodettagliofondoArray = in.readObject();
        this.contrattodettagliolivelloArray = in.readObject();
        this.contrattodettagliovoceArray = in.readObject();
        this.contrattoindennitaArray = in.readObject();
        this.contrattonotaArray = in.readObject();
        this.contrattorateoArray = in.readObject();
        this.ferieArray = in.readObject();
        this.impresaContrattoArray = in.readObject();
        this.lavstraordinarioArray = in.readObject();
        this.posizionesubordinatoArray = in.readObject();
        this.profilosubordinatoArray = in.readObject();
        this.scattoArray = in.readObject();
        this.subordinatoArray = in.readObject();
        // The last three reads restore the to-one slots, matching the last writes in writeState.
        // An extra or missing read would shift whatever the stream holds next.
        this.toCnelContratto = in.readObject();
        this.toInpsContratto = in.readObject();
        this.toUnitamisura = in.readObject();
    }

}
