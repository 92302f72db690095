/*
 * Maps one persistent entity for Apache Cayenne: sixteen column values held in typed fields, plus
 * five to-many and two to-one relationships, with static property constants for building queries.
 * Each simple setter reports the old and new value to Cayenne before changing its field, and each
 * getter lets Cayenne load a not-yet-fetched object before returning the field. Relationship
 * accessors go through readProperty and the to-many and to-one helpers of BaseDataObject instead
 * of touching their fields. Cayenne moves raw values in and out by name through
 * readPropertyDirectly and writePropertyDirectly, and Java serialization writes and reads the same
 * fields in one fixed order, so a new property must be added to the constants, fields, accessors,
 * both switch statements and both state methods.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattoferie;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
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
 * Abstract, so it cannot be instantiated itself; BaseDataObject supplies the persistence state,
 * the link to an ObjectContext and the read, write and relationship hooks every accessor below
 * calls.
 */
public abstract class _Contrattocoefficiente extends BaseDataObject {

    /**
     * Kept fixed so serialized instances stay readable after edits, which holds only while
     * writeState and readState keep matching field orders.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Column names are upper case, unlike the lower-case property strings used by the constants
     * and switch statements; the same two values are also mapped as ordinary properties,
     * idcoefficiente and idcontrattodettaglio.
     */
    public static final String IDCOEFFICIENTE_PK_COLUMN = "IDCOEFFICIENTE";

    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";

    /**
     * Each constant pairs a property name with its Java type for building query expressions and
     * orderings, for example DESCRIZIONE.like("A%") or ORARIO.gt(value); the name string must
     * equal the field name and its switch case exactly, or expressions and direct reads will not
     * find the value.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<BigDecimal> GIORNALIERO = PropertyFactory.createNumeric("giornaliero", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GIORNISETTIMANA = PropertyFactory.createNumeric("giornisettimana", BigDecimal.class);
    /**
     * Short values range from -32768 to 32767, so the Short-typed properties cannot carry larger
     * numbers, while IDCONTRATTODETTAGLIO and MENSILITA1000 use Integer.
     */
    public static final NumericProperty<Short> IDCOEFFICIENTE = PropertyFactory.createNumeric("idcoefficiente", Short.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Short> IDTIPOLAVORATORE2 = PropertyFactory.createNumeric("idtipolavoratore2", Short.class);
    public static final NumericProperty<Short> MENSILITA = PropertyFactory.createNumeric("mensilita", Short.class);
    public static final NumericProperty<Integer> MENSILITA1000 = PropertyFactory.createNumeric("mensilita1000", Integer.class);
    public static final NumericProperty<Short> MENSILITAAGGIDUM = PropertyFactory.createNumeric("mensilitaaggidum", Short.class);
    public static final NumericProperty<BigDecimal> MENSILITAAGGIUNTIVA = PropertyFactory.createNumeric("mensilitaaggiuntiva", BigDecimal.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<BigDecimal> ORARIO = PropertyFactory.createNumeric("orario", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ORESETTIMANA = PropertyFactory.createNumeric("oresettimana", BigDecimal.class);
    public static final NumericProperty<Short> SOLODONNAEMINORE = PropertyFactory.createNumeric("solodonnaeminore", Short.class);
    public static final DateProperty<Date> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", Date.class);
    public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);
    /**
     * List properties describe to-many relationships; in expressions they act as paths that join
     * into the related entity rather than as column values.
     */
    public static final ListProperty<Contrattoferie> CONTRATTOFERIE_ARRAY = PropertyFactory.createList("contrattoferieArray", Contrattoferie.class);
    public static final ListProperty<Contrattofestivitaretrib> CONTRATTOFESTIVITARETRIB_ARRAY = PropertyFactory.createList("contrattofestivitaretribArray", Contrattofestivitaretrib.class);
    public static final ListProperty<Contrattorateo> CONTRATTORATEO_ARRAY = PropertyFactory.createList("contrattorateoArray", Contrattorateo.class);
    public static final ListProperty<Contrattoscatto> CONTRATTOSCATTO_ARRAY = PropertyFactory.createList("contrattoscattoArray", Contrattoscatto.class);
    public static final ListProperty<Profilolavoratore> PROFILOSUBORDINATO_ARRAY = PropertyFactory.createList("profilosubordinatoArray", Profilolavoratore.class);
    /**
     * Entity properties describe to-one relationships and can be used to match or navigate to the
     * single related object in a query.
     */
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity("toContrattodettaglio", Contrattodettaglio.class);
    public static final EntityProperty<Unitamisura> TO_UNITAMISURA = PropertyFactory.createEntity("toUnitamisura", Unitamisura.class);

    /**
     * These fields hold the loaded column values; read without beforePropertyRead, as
     * readPropertyDirectly does, they can still be null on an object whose row has not been
     * fetched yet.
     */
    protected String descrizione; 
    protected BigDecimal giornaliero; 
    protected BigDecimal giornisettimana; 
    protected Short idcoefficiente; 
    protected Integer idcontrattodettaglio; 
    protected Short idtipolavoratore2; 
    protected Short mensilita; 
    protected Integer mensilita1000; 
    protected Short mensilitaaggidum; 
    protected BigDecimal mensilitaaggiuntiva; 
    protected String note; 
    protected BigDecimal orario; 
    protected BigDecimal oresettimana; 
    protected Short solodonnaeminore; 
    protected Date ultimamodifica; 
    protected String ultimamodificauser; 

    /**
     * Typed Object because Cayenne may store a placeholder here until the relationship is first
     * read through readProperty, which then replaces it with the resolved list or object.
     */
    protected Object contrattoferieArray;
    protected Object contrattofestivitaretribArray;
    protected Object contrattorateoArray;
    protected Object contrattoscattoArray;
    protected Object profilosubordinatoArray;
    protected Object toContrattodettaglio;
    protected Object toUnitamisura;

    /**
     * The hook runs before the assignment so Cayenne sees both values; with descrizione "B",
     * setDescrizione("A") reports ("descrizione", "B", "A") and only then stores "A"; null is
     * passed on unchecked.
     */
    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    /**
     * beforePropertyRead lets Cayenne fetch the row first if this object is not yet loaded, so the
     * returned field reflects stored data rather than an empty default.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    /**
     * BigDecimal keeps its scale, so 6.5 and 6.50 are different values to equals even though
     * compareTo treats them as equal.
     */
    public void setGiornaliero(BigDecimal giornaliero) {
        beforePropertyWrite("giornaliero", this.giornaliero, giornaliero);
        this.giornaliero = giornaliero;
    }

    public BigDecimal getGiornaliero() {
        beforePropertyRead("giornaliero");
        return this.giornaliero;
    }

    public void setGiornisettimana(BigDecimal giornisettimana) {
        beforePropertyWrite("giornisettimana", this.giornisettimana, giornisettimana);
        this.giornisettimana = giornisettimana;
    }

    public BigDecimal getGiornisettimana() {
        beforePropertyRead("giornisettimana");
        return this.giornisettimana;
    }

    /**
     * Same write pattern as the other setters; the value is a Short, so callers holding an int
     * must narrow it first.
     */
    public void setIdcoefficiente(Short idcoefficiente) {
        beforePropertyWrite("idcoefficiente", this.idcoefficiente, idcoefficiente);
        this.idcoefficiente = idcoefficiente;
    }

    public Short getIdcoefficiente() {
        beforePropertyRead("idcoefficiente");
        return this.idcoefficiente;
    }

    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdtipolavoratore2(Short idtipolavoratore2) {
        beforePropertyWrite("idtipolavoratore2", this.idtipolavoratore2, idtipolavoratore2);
        this.idtipolavoratore2 = idtipolavoratore2;
    }

    public Short getIdtipolavoratore2() {
        beforePropertyRead("idtipolavoratore2");
        return this.idtipolavoratore2;
    }

    public void setMensilita(Short mensilita) {
        beforePropertyWrite("mensilita", this.mensilita, mensilita);
        this.mensilita = mensilita;
    }

    public Short getMensilita() {
        beforePropertyRead("mensilita");
        return this.mensilita;
    }

    /**
     * Integer rather than Short, unlike mensilita, so this property accepts values beyond 32767.
     */
    public void setMensilita1000(Integer mensilita1000) {
        beforePropertyWrite("mensilita1000", this.mensilita1000, mensilita1000);
        this.mensilita1000 = mensilita1000;
    }

    public Integer getMensilita1000() {
        beforePropertyRead("mensilita1000");
        return this.mensilita1000;
    }

    public void setMensilitaaggidum(Short mensilitaaggidum) {
        beforePropertyWrite("mensilitaaggidum", this.mensilitaaggidum, mensilitaaggidum);
        this.mensilitaaggidum = mensilitaaggidum;
    }

    public Short getMensilitaaggidum() {
        beforePropertyRead("mensilitaaggidum");
        return this.mensilitaaggidum;
    }

    public void setMensilitaaggiuntiva(BigDecimal mensilitaaggiuntiva) {
        beforePropertyWrite("mensilitaaggiuntiva", this.mensilitaaggiuntiva, mensilitaaggiuntiva);
        this.mensilitaaggiuntiva = mensilitaaggiuntiva;
    }

    public BigDecimal getMensilitaaggiuntiva() {
        beforePropertyRead("mensilitaaggiuntiva");
        return this.mensilitaaggiuntiva;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setOrario(BigDecimal orario) {
        beforePropertyWrite("orario", this.orario, orario);
        this.orario = orario;
    }

    public BigDecimal getOrario() {
        beforePropertyRead("orario");
        return this.orario;
    }

    public void setOresettimana(BigDecimal oresettimana) {
        beforePropertyWrite("oresettimana", this.oresettimana, oresettimana);
        this.oresettimana = oresettimana;
    }

    public BigDecimal getOresettimana() {
        beforePropertyRead("oresettimana");
        return this.oresettimana;
    }

    public void setSolodonnaeminore(Short solodonnaeminore) {
        beforePropertyWrite("solodonnaeminore", this.solodonnaeminore, solodonnaeminore);
        this.solodonnaeminore = solodonnaeminore;
    }

    public Short getSolodonnaeminore() {
        beforePropertyRead("solodonnaeminore");
        return this.solodonnaeminore;
    }

    /**
     * The Date object itself is stored, not a copy, so changing it later through another reference
     * alters this field without passing through beforePropertyWrite.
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
     * Passing true asks Cayenne to also set the reverse side on obj where one is mapped; the list
     * is resolved first if it still holds a placeholder, and the change is recorded in the
     * object's context.
     */
    public void addToContrattoferieArray(Contrattoferie obj) {
        addToManyTarget("contrattoferieArray", obj, true);
    }

    /**
     * Removes obj from the list and, through the true flag, clears its reverse link as well;
     * additions and removals should go through these two methods so both sides stay consistent.
     */
    public void removeFromContrattoferieArray(Contrattoferie obj) {
        removeToManyTarget("contrattoferieArray", obj, true);
    }

    /**
     * readProperty returns Object, hence the unchecked cast; on first access it resolves the
     * stored placeholder into the list Cayenne manages for this relationship.
     */
    @SuppressWarnings("unchecked")
    public List<Contrattoferie> getContrattoferieArray() {
        return (List<Contrattoferie>)readProperty("contrattoferieArray");
    }


    /**
     * Same add pattern as above for another to-many relationship, again updating the reverse side.
     */
    public void addToContrattofestivitaretribArray(Contrattofestivitaretrib obj) {
        addToManyTarget("contrattofestivitaretribArray", obj, true);
    }

    public void removeFromContrattofestivitaretribArray(Contrattofestivitaretrib obj) {
        removeToManyTarget("contrattofestivitaretribArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Contrattofestivitaretrib> getContrattofestivitaretribArray() {
        return (List<Contrattofestivitaretrib>)readProperty("contrattofestivitaretribArray");
    }


    /**
     * Same add pattern; obj must be a Contrattorateo, matching the type given to
     * CONTRATTORATEO_ARRAY.
     */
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


    public void addToContrattoscattoArray(Contrattoscatto obj) {
        addToManyTarget("contrattoscattoArray", obj, true);
    }

    public void removeFromContrattoscattoArray(Contrattoscatto obj) {
        removeToManyTarget("contrattoscattoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Contrattoscatto> getContrattoscattoArray() {
        return (List<Contrattoscatto>)readProperty("contrattoscattoArray");
    }


    /**
     * The relationship name is profilosubordinatoArray while its element type is
     * Profilolavoratore; the string here must match the constant and the switch cases, not the
     * type name.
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


    /**
     * setToOneTarget records the change and, with true, updates the matching to-many list on the
     * related object where a reverse is mapped; passing null clears the link.
     */
    public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
        setToOneTarget("toContrattodettaglio", toContrattodettaglio, true);
    }

    /**
     * Resolves the relationship on first access, which may query the database; returns null when
     * no related object is set.
     */
    public Contrattodettaglio getToContrattodettaglio() {
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    }


    public void setToUnitamisura(Unitamisura toUnitamisura) {
        setToOneTarget("toUnitamisura", toUnitamisura, true);
    }

    /**
     * Same to-one read as above; the cast fails only if something other than an Unitamisura was
     * stored under this name.
     */
    public Unitamisura getToUnitamisura() {
        return (Unitamisura)readProperty("toUnitamisura");
    }


    /**
     * Reads a field by name without beforePropertyRead, so no fetch is triggered and relationship
     * fields come back raw, placeholder included; Cayenne uses this when it needs the stored value
     * itself.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front because the switch on a null String would otherwise
        // throw a NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "giornaliero":
                return this.giornaliero;
            case "giornisettimana":
                return this.giornisettimana;
            case "idcoefficiente":
                return this.idcoefficiente;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idtipolavoratore2":
                return this.idtipolavoratore2;
            case "mensilita":
                return this.mensilita;
            case "mensilita1000":
                return this.mensilita1000;
            case "mensilitaaggidum":
                return this.mensilitaaggidum;
            case "mensilitaaggiuntiva":
                return this.mensilitaaggiuntiva;
            case "note":
                return this.note;
            case "orario":
                return this.orario;
            case "oresettimana":
                return this.oresettimana;
            case "solodonnaeminore":
                return this.solodonnaeminore;
            case "ultimamodifica":
                return this.ultimamodifica;
            case "ultimamodificauser":
                return this.ultimamodificauser;
            case "contrattoferieArray":
                return this.contrattoferieArray;
            case "contrattofestivitaretribArray":
                return this.contrattofestivitaretribArray;
            case "contrattorateoArray":
                return this.contrattorateoArray;
            case "contrattoscattoArray":
                return this.contrattoscattoArray;
            case "profilosubordinatoArray":
                return this.profilosubordinatoArray;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
            case "toUnitamisura":
                return this.toUnitamisura;
            // Names not declared here are passed to BaseDataObject, which handles any property not
            // held in a field of this class.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value by name with no beforePropertyWrite call, so nothing is recorded as changed;
     * Cayenne uses this when filling an object from a fetched row or restoring a snapshot.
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
            case "giornaliero":
                this.giornaliero = (BigDecimal)val;
                break;
            case "giornisettimana":
                this.giornisettimana = (BigDecimal)val;
                break;
            // Each cast needs the exact declared type: writing an Integer under "idcoefficiente"
            // throws ClassCastException because the field is Short, while null passes every cast.
            case "idcoefficiente":
                this.idcoefficiente = (Short)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idtipolavoratore2":
                this.idtipolavoratore2 = (Short)val;
                break;
            case "mensilita":
                this.mensilita = (Short)val;
                break;
            case "mensilita1000":
                this.mensilita1000 = (Integer)val;
                break;
            case "mensilitaaggidum":
                this.mensilitaaggidum = (Short)val;
                break;
            case "mensilitaaggiuntiva":
                this.mensilitaaggiuntiva = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "orario":
                this.orario = (BigDecimal)val;
                break;
            case "oresettimana":
                this.oresettimana = (BigDecimal)val;
                break;
            case "solodonnaeminore":
                this.solodonnaeminore = (Short)val;
                break;
            case "ultimamodifica":
                this.ultimamodifica = (Date)val;
                break;
            case "ultimamodificauser":
                this.ultimamodificauser = (String)val;
                break;
            // Relationship fields take the value uncast, so a placeholder or a resolved list or
            // object can both be stored here.
            case "contrattoferieArray":
                this.contrattoferieArray = val;
                break;
            case "contrattofestivitaretribArray":
                this.contrattofestivitaretribArray = val;
                break;
            case "contrattorateoArray":
                this.contrattorateoArray = val;
                break;
            case "contrattoscattoArray":
                this.contrattoscattoArray = val;
                break;
            case "profilosubordinatoArray":
                this.profilosubordinatoArray = val;
                break;
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
                break;
            case "toUnitamisura":
                this.toUnitamisura = val;
                break;
            // Unknown names fall through to BaseDataObject so properties held outside these fields
            // still reach their storage.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization calls this private method; writeSerialized writes the persistence state
     * and then calls writeState below.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject; readSerialized restores the persistence state and then calls
     * readState.
     */
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * super.writeState goes first so readState can read the base data in the same place; the field
     * order that follows must stay identical to readState, since the stream carries values without
     * names.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.giornaliero);
        out.writeObject(this.giornisettimana);
        out.writeObject(this.idcoefficiente);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idtipolavoratore2);
        out.writeObject(this.mensilita);
        out.writeObject(this.mensilita1000);
        out.writeObject(this.mensilitaaggidum);
        out.writeObject(this.mensilitaaggiuntiva);
        out.writeObject(this.note);
        out.writeObject(this.orario);
        out.writeObject(this.oresettimana);
        out.writeObject(this.solodonnaeminore);
        out.writeObject(this.ultimamodifica);
        out.writeObject(this.ultimamodificauser);
        // Relationship fields are written as they stand, so an unresolved placeholder is
        // serialized as a placeholder and resolved again after reading.
        out.writeObject(this.contrattoferieArray);
        out.writeObject(this.contrattofestivitaretribArray);
        out.writeObject(this.contrattorateoArray);
        out.writeObject(this.contrattoscattoArray);
        out.writeObject(this.profilosubordinatoArray);
        out.writeObject(this.toContrattodettaglio);
        out.writeObject(this.toUnitamisura);
    }

    /**
     * Reads back in exactly the order writeState wrote; swapping two lines would put a value in
     * the wrong field or throw ClassCastException when the types differ, as between a BigDecimal
     * and a Short.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.giornaliero = (BigDecimal)in.readObject();
        this.giornisettimana = (BigDecimal)in.readObject();
        this.idcoefficiente = (Short)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idtipolavoratore2 = (Short)in.readObject();
        this.mensilita = (Short)in.readObject();
        this.mensilita1000 = (Integer)in.readObject();
        this.mensilitaaggidum = (Short)in.readObject();
        this.mensilitaaggiuntiva = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.orario = (BigDecimal)in.readObject();
        this.oresettimana = (BigDecimal)in.readObject();
        this.solodonnaeminore = (Short)in.readObject();
        this.ultimamodifica = (Date)in.readObject();
        this.ultimamodificauser = (String)in.readObject();
        // Relationship values are restored uncast, matching how writePropertyDirectly stores them.
        this.contrattoferieArray = in.readObject();
        this.contrattofestivitaretribArray = in.readObject();
        this.contrattorateoArray = in.readObject();
        this.contrattoscattoArray = in.readObject();
        this.profilosubordinatoArray = in.readObject();
        this.toContrattodettaglio = in.readObject();
        this.toUnitamisura = in.readObject();
    }

}
