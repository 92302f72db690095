/*
 * Holds the persistent state of one Cayenne entity: twelve attribute fields, three to-many and
 * five to-one relationships, plus a two-column primary key. Typed getters and setters call the
 * BaseDataObject hooks (beforePropertyRead, beforePropertyWrite, readProperty, setToOneTarget,
 * add/removeToManyTarget) so the owning ObjectContext can fetch data and track changes.
 * readPropertyDirectly and writePropertyDirectly go straight to the fields by property name, with
 * no hooks. Java serialization writes the base state first, then all twenty fields in one fixed
 * order, and reads them back in that same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattoanzianita;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.paghe.logic.paghe.Posizionescatto;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloscatto;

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
 * Abstract, so it is only used through a subclass; it keeps no logic beyond field storage, Cayenne
 * property access and serialization of the fields declared here.
 */
public abstract class _Contrattoscatto extends BaseDataObject {

    /**
     * Fixed at 1, so adding, removing or reordering fields does not change this id; a stream
     * written under the old field layout would still be accepted, and readState would then read
     * values into the wrong fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Database column names of the composite primary key; both columns are also mapped as ordinary
     * attributes below (idcontrattodettaglio, idscatto), so their values can be read and set like
     * any other field.
     */
    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";
    public static final String IDSCATTO_PK_COLUMN = "IDSCATTO";

    /**
     * Typed property constants for building Cayenne expressions, orderings and column queries;
     * each string must match the mapped property name and the matching case label in
     * readPropertyDirectly and writePropertyDirectly, or lookups by name fall through to the
     * superclass.
     */
    public static final NumericProperty<Integer> IDBASEIMPONIBILE = PropertyFactory.createNumeric("idbaseimponibile", Integer.class);
    public static final NumericProperty<Short> IDCOEFFICIENTE = PropertyFactory.createNumeric("idcoefficiente", Short.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final StringProperty<String> IDLIVELLO = PropertyFactory.createString("idlivello", String.class);
    public static final NumericProperty<Short> IDSCATTO = PropertyFactory.createNumeric("idscatto", Short.class);
    public static final NumericProperty<Short> IDTIPOLAVORATORE2 = PropertyFactory.createNumeric("idtipolavoratore2", Short.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<BigDecimal> PERCENTUALE = PropertyFactory.createNumeric("percentuale", BigDecimal.class);
    public static final NumericProperty<Short> SCATTI = PropertyFactory.createNumeric("scatti", Short.class);
    public static final NumericProperty<Short> SCATTIMESI = PropertyFactory.createNumeric("scattimesi", Short.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);

    /**
     * To-many relationship properties; their values resolve to lists of related objects, usable in
     * query expressions such as path matches.
     */
    public static final ListProperty<Posizionescatto> POSIZIONESCATTO_ARRAY = PropertyFactory.createList("posizionescattoArray", Posizionescatto.class);
    public static final ListProperty<Profiloscatto> PROFILOSCATTO_ARRAY = PropertyFactory.createList("profiloscattoArray", Profiloscatto.class);
    public static final ListProperty<Profilolavoratore> PROFILOSUBORDINATO_ARRAY = PropertyFactory.createList("profilosubordinatoArray", Profilolavoratore.class);
    /**
     * To-one relationship properties; each resolves to a single related object, or null when no
     * target is set.
     */
    public static final EntityProperty<Elementobaseimponibile> TO_BASEIMPONIBILE = PropertyFactory.createEntity("toBaseimponibile", Elementobaseimponibile.class);
    public static final EntityProperty<Contrattoanzianita> TO_CONTRATTOANZIANITA = PropertyFactory.createEntity("toContrattoanzianita", Contrattoanzianita.class);
    public static final EntityProperty<Contrattocoefficiente> TO_CONTRATTOCOEFFICIENTE = PropertyFactory.createEntity("toContrattocoefficiente", Contrattocoefficiente.class);
    public static final EntityProperty<Contrattodettaglio> TO_CONTRATTODETTAGLIO = PropertyFactory.createEntity("toContrattodettaglio", Contrattodettaglio.class);
    public static final EntityProperty<Tipolavoratore2> TO_TIPOLAVORATORE2 = PropertyFactory.createEntity("toTipolavoratore2", Tipolavoratore2.class);

    /**
     * Attribute storage; writePropertyDirectly fills these, for example when Cayenne loads a row,
     * and reading them straight from a subclass skips the fault resolution the getters perform.
     */
    protected Integer idbaseimponibile;
    protected Short idcoefficiente;
    protected Integer idcontrattodettaglio;
    protected String idlivello;
    protected Short idscatto;
    protected Short idtipolavoratore2;
    protected BigDecimal importo;
    protected String note;
    protected BigDecimal percentuale;
    protected Short scatti;
    protected Short scattimesi;
    protected Date validodal;

    /**
     * Typed as Object because a relationship field may hold a fault placeholder until first
     * accessed; readProperty swaps it for the real list or object, so subclasses should go through
     * the getters, not these fields.
     */
    protected Object posizionescattoArray;
    protected Object profiloscattoArray;
    protected Object profilosubordinatoArray;
    protected Object toBaseimponibile;
    protected Object toContrattoanzianita;
    protected Object toContrattocoefficiente;
    protected Object toContrattodettaglio;
    protected Object toTipolavoratore2;

    /**
     * Calls beforePropertyWrite with the old and new value before assigning, so the context
     * records the change; assigning first would hand it the new value as both old and new.
     */
    public void setIdbaseimponibile(Integer idbaseimponibile) {
        beforePropertyWrite("idbaseimponibile", this.idbaseimponibile, idbaseimponibile);
        this.idbaseimponibile = idbaseimponibile;
    }

    /**
     * beforePropertyRead comes first so a hollow object gets its data fetched; reading the field
     * without it could return null for a value that is stored in the database.
     */
    public Integer getIdbaseimponibile() {
        beforePropertyRead("idbaseimponibile");
        return this.idbaseimponibile;
    }

    /**
     * Same write order as the other setters: notify with old and new, then assign.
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

    public void setIdlivello(String idlivello) {
        beforePropertyWrite("idlivello", this.idlivello, idlivello);
        this.idlivello = idlivello;
    }

    public String getIdlivello() {
        beforePropertyRead("idlivello");
        return this.idlivello;
    }

    /**
     * Also a primary-key column, yet it is set here without any check; the value goes through the
     * same change tracking as any other attribute.
     */
    public void setIdscatto(Short idscatto) {
        beforePropertyWrite("idscatto", this.idscatto, idscatto);
        this.idscatto = idscatto;
    }

    public Short getIdscatto() {
        beforePropertyRead("idscatto");
        return this.idscatto;
    }

    public void setIdtipolavoratore2(Short idtipolavoratore2) {
        beforePropertyWrite("idtipolavoratore2", this.idtipolavoratore2, idtipolavoratore2);
        this.idtipolavoratore2 = idtipolavoratore2;
    }

    public Short getIdtipolavoratore2() {
        beforePropertyRead("idtipolavoratore2");
        return this.idtipolavoratore2;
    }

    /**
     * Stored exactly as passed; no scale or rounding is applied here, so an amount of 12.5 and one
     * of 12.50 stay distinct BigDecimal instances.
     */
    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    /**
     * Kept as a BigDecimal as given; nothing here limits its range or ties it to importo.
     */
    public void setPercentuale(BigDecimal percentuale) {
        beforePropertyWrite("percentuale", this.percentuale, percentuale);
        this.percentuale = percentuale;
    }

    public BigDecimal getPercentuale() {
        beforePropertyRead("percentuale");
        return this.percentuale;
    }

    public void setScatti(Short scatti) {
        beforePropertyWrite("scatti", this.scatti, scatti);
        this.scatti = scatti;
    }

    public Short getScatti() {
        beforePropertyRead("scatti");
        return this.scatti;
    }

    public void setScattimesi(Short scattimesi) {
        beforePropertyWrite("scattimesi", this.scattimesi, scattimesi);
        this.scattimesi = scattimesi;
    }

    public Short getScattimesi() {
        beforePropertyRead("scattimesi");
        return this.scattimesi;
    }

    /**
     * Keeps the caller's Date instance itself; changing that Date afterwards alters the stored
     * value without a beforePropertyWrite call, so the context does not see the change.
     */
    public void setValidodal(Date validodal) {
        beforePropertyWrite("validodal", this.validodal, validodal);
        this.validodal = validodal;
    }

    /**
     * Returns the held Date instance, so changes a caller makes to it reach this object directly.
     */
    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    /**
     * Passing true also sets the reverse side on obj, so both ends of the relationship agree
     * without a second call.
     */
    public void addToPosizionescattoArray(Posizionescatto obj) {
        addToManyTarget("posizionescattoArray", obj, true);
    }

    /**
     * Also clears the reverse side on obj because the flag is true.
     */
    public void removeFromPosizionescattoArray(Posizionescatto obj) {
        removeToManyTarget("posizionescattoArray", obj, true);
    }

    /**
     * readProperty resolves any fault into the actual list; the cast is unchecked because
     * readProperty returns Object.
     */
    @SuppressWarnings("unchecked")
	public List<Posizionescatto> getPosizionescattoArray() {
        return (List<Posizionescatto>)readProperty("posizionescattoArray");
    }


    /**
     * Same pattern as the other to-many adders: appends obj and updates its reverse relationship.
     */
    public void addToProfiloscattoArray(Profiloscatto obj) {
        addToManyTarget("profiloscattoArray", obj, true);
    }

    public void removeFromProfiloscattoArray(Profiloscatto obj) {
        removeToManyTarget("profiloscattoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
	public List<Profiloscatto> getProfiloscattoArray() {
        return (List<Profiloscatto>)readProperty("profiloscattoArray");
    }


    /**
     * The property name here is profilosubordinatoArray while the element type is
     * Profilolavoratore; the name string must match the mapping, not the class.
     */
    public void addToProfilosubordinatoArray(Profilolavoratore obj) {
        addToManyTarget("profilosubordinatoArray", obj, true);
    }

    public void removeFromProfilosubordinatoArray(Profilolavoratore obj) {
        removeToManyTarget("profilosubordinatoArray", obj, true);
    }

    /**
     * Returns the resolved list; the elements are Profilolavoratore objects.
     */
    @SuppressWarnings("unchecked")
	public List<Profilolavoratore> getProfilosubordinatoArray() {
        return (List<Profilolavoratore>)readProperty("profilosubordinatoArray");
    }


    /**
     * setToOneTarget with true also updates the reverse relationship on the old and new targets;
     * passing null unlinks the current target.
     */
    public void setToBaseimponibile(Elementobaseimponibile toBaseimponibile) {
        setToOneTarget("toBaseimponibile", toBaseimponibile, true);
    }

    /**
     * readProperty resolves a fault into the related object; returns null when no target is
     * linked.
     */
    public Elementobaseimponibile getToBaseimponibile() {
        return (Elementobaseimponibile)readProperty("toBaseimponibile");
    }


    /**
     * Replaces any existing target and keeps the reverse side in sync, like the other to-one
     * setters.
     */
    public void setToContrattoanzianita(Contrattoanzianita toContrattoanzianita) {
        setToOneTarget("toContrattoanzianita", toContrattoanzianita, true);
    }

    public Contrattoanzianita getToContrattoanzianita() {
        return (Contrattoanzianita)readProperty("toContrattoanzianita");
    }


    public void setToContrattocoefficiente(Contrattocoefficiente toContrattocoefficiente) {
        setToOneTarget("toContrattocoefficiente", toContrattocoefficiente, true);
    }

    public Contrattocoefficiente getToContrattocoefficiente() {
        return (Contrattocoefficiente)readProperty("toContrattocoefficiente");
    }


    /**
     * The linked object's key relates to idcontrattodettaglio, which is also a primary-key column
     * here; that field is not updated by this setter.
     */
    public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
        setToOneTarget("toContrattodettaglio", toContrattodettaglio, true);
    }

    public Contrattodettaglio getToContrattodettaglio() {
        return (Contrattodettaglio)readProperty("toContrattodettaglio");
    }


    public void setToTipolavoratore2(Tipolavoratore2 toTipolavoratore2) {
        setToOneTarget("toTipolavoratore2", toTipolavoratore2, true);
    }

    /**
     * Same resolution as the other to-one getters; result is cast straight to Tipolavoratore2.
     */
    public Tipolavoratore2 getToTipolavoratore2() {
        return (Tipolavoratore2)readProperty("toTipolavoratore2");
    }


    /**
     * Raw field access by name with no fault resolution or read hook, so a relationship may come
     * back as an unresolved fault; for example "note" returns the field as is, and an unknown name
     * such as "xyz" falls to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would make the string switch throw a NullPointerException, so it is rejected
        // here with an IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idbaseimponibile":
                return this.idbaseimponibile;
            case "idcoefficiente":
                return this.idcoefficiente;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idlivello":
                return this.idlivello;
            case "idscatto":
                return this.idscatto;
            case "idtipolavoratore2":
                return this.idtipolavoratore2;
            case "importo":
                return this.importo;
            case "note":
                return this.note;
            case "percentuale":
                return this.percentuale;
            case "scatti":
                return this.scatti;
            case "scattimesi":
                return this.scattimesi;
            case "validodal":
                return this.validodal;
            case "posizionescattoArray":
                return this.posizionescattoArray;
            case "profiloscattoArray":
                return this.profiloscattoArray;
            case "profilosubordinatoArray":
                return this.profilosubordinatoArray;
            case "toBaseimponibile":
                return this.toBaseimponibile;
            case "toContrattoanzianita":
                return this.toContrattoanzianita;
            case "toContrattocoefficiente":
                return this.toContrattocoefficiente;
            case "toContrattodettaglio":
                return this.toContrattodettaglio;
            case "toTipolavoratore2":
                return this.toTipolavoratore2;
            // Names not declared in this class are left to BaseDataObject, which handles
            // properties it stores itself.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns a field by name without beforePropertyWrite, so no change is recorded; this is the
     * path for values that already match the database, not for user edits.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            // Each attribute value is cast to the field type, so a value of the wrong type, such
            // as an Integer for idcoefficiente, throws ClassCastException; null passes every cast.
            case "idbaseimponibile":
                this.idbaseimponibile = (Integer)val;
                break;
            case "idcoefficiente":
                this.idcoefficiente = (Short)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idlivello":
                this.idlivello = (String)val;
                break;
            case "idscatto":
                this.idscatto = (Short)val;
                break;
            case "idtipolavoratore2":
                this.idtipolavoratore2 = (Short)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "percentuale":
                this.percentuale = (BigDecimal)val;
                break;
            case "scatti":
                this.scatti = (Short)val;
                break;
            case "scattimesi":
                this.scattimesi = (Short)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            // Relationship fields take val unchecked, so a fault placeholder, a list or a single
            // object can all be stored here.
            case "posizionescattoArray":
                this.posizionescattoArray = val;
                break;
            case "profiloscattoArray":
                this.profiloscattoArray = val;
                break;
            case "profilosubordinatoArray":
                this.profilosubordinatoArray = val;
                break;
            case "toBaseimponibile":
                this.toBaseimponibile = val;
                break;
            case "toContrattoanzianita":
                this.toContrattoanzianita = val;
                break;
            case "toContrattocoefficiente":
                this.toContrattocoefficiente = val;
                break;
            case "toContrattodettaglio":
                this.toContrattodettaglio = val;
                break;
            case "toTipolavoratore2":
                this.toTipolavoratore2 = val;
                break;
            default:
                // Unknown names go to the superclass rather than failing here.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Hook that Java serialization finds by its exact private signature; it passes the work to the
     * base class, and this class adds its own fields through the writeState override below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart hook for deserialization, passing the work to the base class's readSerialized.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The base state is written first, then the twenty fields in a fixed order that readState must
     * mirror exactly; swapping two Short fields on one side would silently exchange scatti and
     * scattimesi, and swapping a Short with an Integer would throw ClassCastException on read.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idbaseimponibile);
        out.writeObject(this.idcoefficiente);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idlivello);
        out.writeObject(this.idscatto);
        out.writeObject(this.idtipolavoratore2);
        out.writeObject(this.importo);
        out.writeObject(this.note);
        out.writeObject(this.percentuale);
        out.writeObject(this.scatti);
        out.writeObject(this.scattimesi);
        out.writeObject(this.validodal);
        // Relationship fields are written as held, fault or resolved value, so the related objects
        // must be serializable for this to succeed.
        out.writeObject(this.posizionescattoArray);
        out.writeObject(this.profiloscattoArray);
        out.writeObject(this.profilosubordinatoArray);
        out.writeObject(this.toBaseimponibile);
        out.writeObject(this.toContrattoanzianita);
        out.writeObject(this.toContrattocoefficiente);
        out.writeObject(this.toContrattodettaglio);
        out.writeObject(this.toTipolavoratore2);
    }

    /**
     * Reads in the same order writeState wrote, base state first; each cast assumes the stream
     * came from this same field layout.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idbaseimponibile = (Integer)in.readObject();
        this.idcoefficiente = (Short)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idlivello = (String)in.readObject();
        this.idscatto = (Short)in.readObject();
        this.idtipolavoratore2 = (Short)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.percentuale = (BigDecimal)in.readObject();
        this.scatti = (Short)in.readObject();
        this.scattimesi = (Short)in.readObject();
        this.validodal = (Date)in.readObject();
        // Relationships come back as whatever was written, so an unresolved fault stays unresolved
        // until the object is read through a context.
        this.posizionescattoArray = in.readObject();
        this.profiloscattoArray = in.readObject();
        this.profilosubordinatoArray = in.readObject();
        this.toBaseimponibile = in.readObject();
        this.toContrattoanzianita = in.readObject();
        this.toContrattocoefficiente = in.readObject();
        this.toContrattodettaglio = in.readObject();
        this.toTipolavoratore2 = in.readObject();
    }

}
