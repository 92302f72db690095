/*
 * Maps an address record onto Cayenne's persistent object model. It holds five scalar fields (cap,
 * idindirizzo, indirizzo, localita, numcivico), eight to-many lists of entities that point at the
 * address, and to-one links to Comune, Statoestero, Tipoindirizzo and Toponimo. Public getters and
 * setters go through Cayenne's read and write hooks, so faults are resolved and changes reach the
 * owning context. readPropertyDirectly and writePropertyDirectly give the framework raw field
 * access by the same property names. Java serialization passes through writeSerialized and
 * readSerialized into writeState and readState, which must handle the fields in identical order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Tipoindirizzo;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anagrafica.Toponimo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

@SuppressWarnings("all")
public abstract class _Indirizzo extends BaseDataObject {

	/**
	 * Kept constant so serialized instances stay class-compatible across rebuilds; the layout
	 * actually written is defined by writeState, not by default field serialization.
	 */
	private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, as opposed to the "idindirizzo" object property
     * declared below; the two name the same value at different levels.
     */
    public static final String IDINDIRIZZO_PK_COLUMN = "IDINDIRIZZO";

    /**
     * Typed property constants for building queries and expressions, for example CAP.eq(value);
     * each string must match the name used by the accessors and by the switch cases in
     * readPropertyDirectly and writePropertyDirectly.
     */
    public static final StringProperty<String> CAP = PropertyFactory.createString("cap", String.class);
    public static final NumericProperty<Integer> IDINDIRIZZO = PropertyFactory.createNumeric("idindirizzo", Integer.class);
    public static final StringProperty<String> INDIRIZZO = PropertyFactory.createString("indirizzo", String.class);
    public static final StringProperty<String> LOCALITA = PropertyFactory.createString("localita", String.class);
    public static final StringProperty<String> NUMCIVICO = PropertyFactory.createString("numcivico", String.class);
    /**
     * To-many relationship properties; LAVORATORE2ARRAY and LAVORATORE_ARRAY both target
     * Lavoratore but use different names, so they are two separate relationships with separate
     * lists.
     */
    public static final ListProperty<Cantiere> CANTIERE_ARRAY = PropertyFactory.createList("cantiereArray", Cantiere.class);
    public static final ListProperty<Lavoratore> LAVORATORE2ARRAY = PropertyFactory.createList("lavoratore2Array", Lavoratore.class);
    public static final ListProperty<Lavoratore> LAVORATORE_ARRAY = PropertyFactory.createList("lavoratoreArray", Lavoratore.class);
    public static final ListProperty<Personafisica> PFDOMICILIO_ARRAY = PropertyFactory.createList("pfdomicilioArray", Personafisica.class);
    public static final ListProperty<Personafisica> PFRESIDENZA_ARRAY = PropertyFactory.createList("pfresidenzaArray", Personafisica.class);
    public static final ListProperty<Personagiuridica> PGSEDELEGALE_ARRAY = PropertyFactory.createList("pgsedelegaleArray", Personagiuridica.class);
    public static final ListProperty<Sedeimpresa> SEDEIMPRESA_INDIRIZZO = PropertyFactory.createList("sedeimpresaIndirizzo", Sedeimpresa.class);
    public static final ListProperty<Titolaredati> TITOLAREDATIDOMICILIO_ARRAY = PropertyFactory.createList("titolaredatidomicilioArray", Titolaredati.class);
    /**
     * To-one relationship properties, each resolving to a single related object.
     */
    public static final EntityProperty<Comune> TO_COMUNE = PropertyFactory.createEntity("toComune", Comune.class);
    public static final EntityProperty<Statoestero> TO_STATOESTERO = PropertyFactory.createEntity("toStatoestero", Statoestero.class);
    public static final EntityProperty<Tipoindirizzo> TO_TIPOINDIRIZZO = PropertyFactory.createEntity("toTipoindirizzo", Tipoindirizzo.class);
    public static final EntityProperty<Toponimo> TO_TOPONIMO = PropertyFactory.createEntity("toToponimo", Toponimo.class);

    /**
     * Backing storage for the scalar columns; code should use the getters, because a direct field
     * read skips beforePropertyRead and can see an unresolved (hollow) value.
     */
    protected String cap;
    protected Integer idindirizzo;
    protected String indirizzo;
    protected String localita;
    protected String numcivico;

    /**
     * Typed as Object because Cayenne may keep a fault here in place of the resolved list or
     * object until first access; the typed getters cast only after readProperty has resolved it.
     */
    protected Object cantiereArray;
    protected Object lavoratore2Array;
    protected Object lavoratoreArray;
    protected Object pfdomicilioArray;
    protected Object pfresidenzaArray;
    protected Object pgsedelegaleArray;
    protected Object sedeimpresaIndirizzo;
    protected Object titolaredatidomicilioArray;
    protected Object toComune;
    protected Object toStatoestero;
    protected Object toTipoindirizzo;
    protected Object toToponimo;

    /**
     * beforePropertyWrite receives the old value before assignment so the context can record the
     * change; assigning first would make old and new equal and the change could go untracked.
     */
    public void setCap(String cap) {
        beforePropertyWrite("cap", this.cap, cap);
        this.cap = cap;
    }

    /**
     * beforePropertyRead lets Cayenne resolve a hollow object first, so the returned field holds
     * loaded data.
     */
    public String getCap() {
        beforePropertyRead("cap");
        return this.cap;
    }

    /**
     * Same write-hook pattern as the other scalars, even though this value also backs the primary
     * key column.
     */
    public void setIdindirizzo(Integer idindirizzo) {
        beforePropertyWrite("idindirizzo", this.idindirizzo, idindirizzo);
        this.idindirizzo = idindirizzo;
    }

    public Integer getIdindirizzo() {
        beforePropertyRead("idindirizzo");
        return this.idindirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        beforePropertyWrite("indirizzo", this.indirizzo, indirizzo);
        this.indirizzo = indirizzo;
    }

    public String getIndirizzo() {
        beforePropertyRead("indirizzo");
        return this.indirizzo;
    }

    public void setLocalita(String localita) {
        beforePropertyWrite("localita", this.localita, localita);
        this.localita = localita;
    }

    public String getLocalita() {
        beforePropertyRead("localita");
        return this.localita;
    }

    public void setNumcivico(String numcivico) {
        beforePropertyWrite("numcivico", this.numcivico, numcivico);
        this.numcivico = numcivico;
    }

    public String getNumcivico() {
        beforePropertyRead("numcivico");
        return this.numcivico;
    }

    /**
     * The true flag makes Cayenne also set the reverse relationship on the Cantiere side, so both
     * ends agree in memory before commit.
     */
    public void addToCantiereArray(Cantiere obj) {
        addToManyTarget("cantiereArray", obj, true);
    }

    /**
     * Also clears the reverse side on the removed Cantiere, mirroring addToCantiereArray.
     */
    public void removeFromCantiereArray(Cantiere obj) {
        removeToManyTarget("cantiereArray", obj, true);
    }

    /**
     * readProperty resolves the to-many fault and returns the list; the unchecked cast relies on
     * the mapping delivering only Cantiere objects.
     */
    @SuppressWarnings("unchecked")
	public List<Cantiere> getCantiereArray() {
        return (List<Cantiere>)readProperty("cantiereArray");
    }

    /**
     * Adds to the second Lavoratore relationship only; lavoratoreArray is a distinct list and is
     * not touched.
     */
    public void addToLavoratore2Array(Lavoratore obj) {
        addToManyTarget("lavoratore2Array", obj, true);
    }

    public void removeFromLavoratore2Array(Lavoratore obj) {
        removeToManyTarget("lavoratore2Array", obj, true);
    }

    @SuppressWarnings("unchecked")
	public List<Lavoratore> getLavoratore2Array() {
        return (List<Lavoratore>)readProperty("lavoratore2Array");
    }

    /**
     * Same reverse-updating add as the other to-many helpers, on the first Lavoratore
     * relationship.
     */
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

    /**
     * pfdomicilioArray and pfresidenzaArray are two independent relationships to Personafisica;
     * adding a person here does not place it in the other list.
     */
    public void addToPfdomicilioArray(Personafisica obj) {
        addToManyTarget("pfdomicilioArray", obj, true);
    }

    public void removeFromPfdomicilioArray(Personafisica obj) {
        removeToManyTarget("pfdomicilioArray", obj, true);
    }

    @SuppressWarnings("unchecked")
	public List<Personafisica> getPfdomicilioArray() {
        return (List<Personafisica>)readProperty("pfdomicilioArray");
    }

    public void addToPfresidenzaArray(Personafisica obj) {
        addToManyTarget("pfresidenzaArray", obj, true);
    }

    public void removeFromPfresidenzaArray(Personafisica obj) {
        removeToManyTarget("pfresidenzaArray", obj, true);
    }

    @SuppressWarnings("unchecked")
	public List<Personafisica> getPfresidenzaArray() {
        return (List<Personafisica>)readProperty("pfresidenzaArray");
    }

    public void addToPgsedelegaleArray(Personagiuridica obj) {
        addToManyTarget("pgsedelegaleArray", obj, true);
    }

    public void removeFromPgsedelegaleArray(Personagiuridica obj) {
        removeToManyTarget("pgsedelegaleArray", obj, true);
    }

    @SuppressWarnings("unchecked")
	public List<Personagiuridica> getPgsedelegaleArray() {
        return (List<Personagiuridica>)readProperty("pgsedelegaleArray");
    }

    /**
     * Despite the name without "Array", this is a to-many list handled exactly like the others.
     */
    public void addToSedeimpresaIndirizzo(Sedeimpresa obj) {
        addToManyTarget("sedeimpresaIndirizzo", obj, true);
    }

    public void removeFromSedeimpresaIndirizzo(Sedeimpresa obj) {
        removeToManyTarget("sedeimpresaIndirizzo", obj, true);
    }

    @SuppressWarnings("unchecked")
	public List<Sedeimpresa> getSedeimpresaIndirizzo() {
        return (List<Sedeimpresa>)readProperty("sedeimpresaIndirizzo");
    }

    /**
     * Reverse-updating add on the Titolaredati relationship.
     */
    public void addToTitolaredatidomicilioArray(Titolaredati obj) {
        addToManyTarget("titolaredatidomicilioArray", obj, true);
    }

    public void removeFromTitolaredatidomicilioArray(Titolaredati obj) {
        removeToManyTarget("titolaredatidomicilioArray", obj, true);
    }

    @SuppressWarnings("unchecked")
	public List<Titolaredati> getTitolaredatidomicilioArray() {
        return (List<Titolaredati>)readProperty("titolaredatidomicilioArray");
    }

    /**
     * setToOneTarget with true also updates the inverse to-many list on the Comune side, keeping
     * both ends consistent.
     */
    public void setToComune(Comune toComune) {
        setToOneTarget("toComune", toComune, true);
    }

    /**
     * readProperty performs fault resolution itself, so no separate beforePropertyRead call is
     * needed here.
     */
    public Comune getToComune() {
        return (Comune)readProperty("toComune");
    }

    public void setToStatoestero(Statoestero toStatoestero) {
        setToOneTarget("toStatoestero", toStatoestero, true);
    }

    public Statoestero getToStatoestero() {
        return (Statoestero)readProperty("toStatoestero");
    }

    public void setToTipoindirizzo(Tipoindirizzo toTipoindirizzo) {
        setToOneTarget("toTipoindirizzo", toTipoindirizzo, true);
    }

    public Tipoindirizzo getToTipoindirizzo() {
        return (Tipoindirizzo)readProperty("toTipoindirizzo");
    }

    /**
     * Same reverse-updating to-one setter as the other links, for Toponimo.
     */
    public void setToToponimo(Toponimo toToponimo) {
        setToOneTarget("toToponimo", toToponimo, true);
    }

    public Toponimo getToToponimo() {
        return (Toponimo)readProperty("toToponimo");
    }


    /**
     * Returns the raw field value without read hooks, so relationship entries may come back as
     * unresolved faults. A null name is rejected up front because a switch on a null String would
     * otherwise throw NullPointerException; unknown names fall through to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "cap":
                return this.cap;
            case "idindirizzo":
                return this.idindirizzo;
            case "indirizzo":
                return this.indirizzo;
            case "localita":
                return this.localita;
            case "numcivico":
                return this.numcivico;
            case "cantiereArray":
                return this.cantiereArray;
            case "lavoratore2Array":
                return this.lavoratore2Array;
            case "lavoratoreArray":
                return this.lavoratoreArray;
            case "pfdomicilioArray":
                return this.pfdomicilioArray;
            case "pfresidenzaArray":
                return this.pfresidenzaArray;
            case "pgsedelegaleArray":
                return this.pgsedelegaleArray;
            case "sedeimpresaIndirizzo":
                return this.sedeimpresaIndirizzo;
            case "titolaredatidomicilioArray":
                return this.titolaredatidomicilioArray;
            case "toComune":
                return this.toComune;
            case "toStatoestero":
                return this.toStatoestero;
            case "toTipoindirizzo":
                return this.toTipoindirizzo;
            case "toToponimo":
                return this.toToponimo;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores values without change tracking, for framework use when populating the object. Scalars
     * are cast, so a value of the wrong type throws ClassCastException. Relationship values are
     * stored uncast because they may be faults.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "cap":
                this.cap = (String)val;
                break;
            case "idindirizzo":
                this.idindirizzo = (Integer)val;
                break;
            case "indirizzo":
                this.indirizzo = (String)val;
                break;
            case "localita":
                this.localita = (String)val;
                break;
            case "numcivico":
                this.numcivico = (String)val;
                break;
            case "cantiereArray":
                this.cantiereArray = val;
                break;
            case "lavoratore2Array":
                this.lavoratore2Array = val;
                break;
            case "lavoratoreArray":
                this.lavoratoreArray = val;
                break;
            case "pfdomicilioArray":
                this.pfdomicilioArray = val;
                break;
            case "pfresidenzaArray":
                this.pfresidenzaArray = val;
                break;
            case "pgsedelegaleArray":
                this.pgsedelegaleArray = val;
                break;
            case "sedeimpresaIndirizzo":
                this.sedeimpresaIndirizzo = val;
                break;
            case "titolaredatidomicilioArray":
                this.titolaredatidomicilioArray = val;
                break;
            case "toComune":
                this.toComune = val;
                break;
            case "toStatoestero":
                this.toStatoestero = val;
                break;
            case "toTipoindirizzo":
                this.toTipoindirizzo = val;
                break;
            case "toToponimo":
                this.toToponimo = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Delegates to writeSerialized, which writes the persistence state and calls writeState for
     * the field data.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject; readSerialized restores the persistence state and calls
     * readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes superclass state first, then every field in a fixed sequence that readState reads
     * back positionally, so any new field must be added to both methods at the same position.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.cap);
        out.writeObject(this.idindirizzo);
        out.writeObject(this.indirizzo);
        out.writeObject(this.localita);
        out.writeObject(this.numcivico);
        out.writeObject(this.cantiereArray);
        out.writeObject(this.lavoratore2Array);
        out.writeObject(this.lavoratoreArray);
        out.writeObject(this.pfdomicilioArray);
        out.writeObject(this.pfresidenzaArray);
        out.writeObject(this.pgsedelegaleArray);
        out.writeObject(this.sedeimpresaIndirizzo);
        out.writeObject(this.titolaredatidomicilioArray);
        out.writeObject(this.toComune);
        out.writeObject(this.toStatoestero);
        out.writeObject(this.toTipoindirizzo);
        out.writeObject(this.toToponimo);
    }

    /**
     * Reads fields back in the order writeState wrote them. For example, inserting a field before
     * cap in only one of the two methods would shift every value by one, so cap would receive the
     * Integer written for idindirizzo and the String cast would fail.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.cap = (String)in.readObject();
        this.idindirizzo = (Integer)in.readObject();
        this.indirizzo = (String)in.readObject();
        this.localita = (String)in.readObject();
        this.numcivico = (String)in.readObject();
        this.cantiereArray = in.readObject();
        this.lavoratore2Array = in.readObject();
        this.lavoratoreArray = in.readObject();
        this.pfdomicilioArray = in.readObject();
        this.pfresidenzaArray = in.readObject();
        this.pgsedelegaleArray = in.readObject();
        this.sedeimpresaIndirizzo = in.readObject();
        this.titolaredatidomicilioArray = in.readObject();
        this.toComune = in.readObject();
        this.toStatoestero = in.readObject();
        this.toTipoindirizzo = in.readObject();
        this.toToponimo = in.readObject();
    }


}
