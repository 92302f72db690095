/*
 * Maps one reduction record, keyed by the IDRIDUZIONE column, onto a Cayenne persistent object
 * with one Java field per column, a to-many list of PosizioneRiduzioneinps and a to-one link to
 * InpsAliquotaarea. Application code goes through the typed getters and setters, which call
 * beforePropertyRead or beforePropertyWrite so the owning context can load data or record the
 * change before the field is touched. The framework reads and writes the same fields through
 * readPropertyDirectly and writePropertyDirectly, which dispatch on the same name strings without
 * those hooks. Java serialization is routed to writeState and readState, which must handle the
 * fields in one identical order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsAliquotaarea;
import it.galrodor.paghe.logic.paghe.PosizioneRiduzioneinps;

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
 * Abstract, so instances are created through a concrete subclass; all state lives in the protected
 * fields below, and every access path here is keyed by the lower-case property name strings.
 */
public abstract class _Riduzioneinps extends BaseDataObject {

    /**
     * Kept constant so streams written by writeState stay readable, which also depends on
     * writeState and readState keeping the same field order.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Name of the key column in the database table, distinct from the idriduzione property name
     * used by the accessors and the switches.
     */
    public static final String IDRIDUZIONE_PK_COLUMN = "IDRIDUZIONE";

    /**
     * Typed descriptors for building query expressions and orderings; each string must equal the
     * name used in the matching accessor hooks and in the case labels of readPropertyDirectly and
     * writePropertyDirectly, or a query and direct access would address different properties.
     */
    public static final NumericProperty<BigDecimal> CIG = PropertyFactory.createNumeric("cig", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CIGS = PropertyFactory.createNumeric("cigs", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CIGS2 = PropertyFactory.createNumeric("cigs2", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CUAF = PropertyFactory.createNumeric("cuaf", BigDecimal.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<BigDecimal> DS = PropertyFactory.createNumeric("ds", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DS2 = PropertyFactory.createNumeric("ds2", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DS3 = PropertyFactory.createNumeric("ds3", BigDecimal.class);
    /**
     * The key is also mapped as an ordinary Integer attribute, so it can be read, set and used in
     * queries like any other property.
     */
    public static final NumericProperty<Integer> IDRIDUZIONE = PropertyFactory.createNumeric("idriduzione", Integer.class);
    /**
     * Typed as Short, unlike the Integer key, and this type must match the cast in
     * writePropertyDirectly and readState.
     */
    public static final NumericProperty<Short> IDTIPO = PropertyFactory.createNumeric("idtipo", Short.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IVS = PropertyFactory.createNumeric("ivs", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IVS2 = PropertyFactory.createNumeric("ivs2", BigDecimal.class);
    public static final NumericProperty<BigDecimal> LIMITE = PropertyFactory.createNumeric("limite", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MALATTIA = PropertyFactory.createNumeric("malattia", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MATERNITA = PropertyFactory.createNumeric("maternita", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MOBILITA = PropertyFactory.createNumeric("mobilita", BigDecimal.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<BigDecimal> SOLIDARIETA = PropertyFactory.createNumeric("solidarieta", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TFR = PropertyFactory.createNumeric("tfr", BigDecimal.class);
    public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);

    /**
     * Relationship descriptors, a list for the to-many side and an entity for the to-one side,
     * usable in expressions that navigate into the related objects.
     */
    public static final ListProperty<PosizioneRiduzioneinps> POSIZIONE_RIDUZIONEINPS_ARRAY = PropertyFactory.createList("posizioneRiduzioneinpsArray", PosizioneRiduzioneinps.class);
    public static final EntityProperty<InpsAliquotaarea> TO_INPS_ALIQUOTAAREA = PropertyFactory.createEntity("toInpsAliquotaarea", InpsAliquotaarea.class);

    /**
     * Backing fields for the columns; null means no value or, on an object whose data is not
     * loaded yet, not read yet, which is why the getters call beforePropertyRead first.
     */
    protected BigDecimal cig;
    protected BigDecimal cigs;
    protected BigDecimal cigs2;
    protected BigDecimal cuaf;
    protected String descrizione;
    protected BigDecimal ds;
    protected BigDecimal ds2;
    protected BigDecimal ds3;
    protected Integer idriduzione;
    protected Short idtipo;
    protected BigDecimal importo;
    protected BigDecimal ivs;
    protected BigDecimal ivs2;
    protected BigDecimal limite;
    protected BigDecimal malattia;
    protected BigDecimal maternita;
    protected BigDecimal mobilita;
    protected String note;
    protected BigDecimal solidarieta;
    protected BigDecimal tfr;
    protected Date validoal;
    protected Date validodal;

    /**
     * Declared as Object because the framework stores here whatever represents the relationship,
     * which can be a not-yet-resolved placeholder; the typed getters cast only the value that
     * readProperty returns.
     */
    protected Object posizioneRiduzioneinpsArray;
    protected Object toInpsAliquotaarea;

    /**
     * beforePropertyWrite must run before the assignment because it receives the old value, still
     * in the field, together with the new one so the context can record the change; swapping the
     * two lines would report the new value as the old. Every setter below follows this order.
     */
    public void setCig(BigDecimal cig) {
        beforePropertyWrite("cig", this.cig, cig);
        this.cig = cig;
    }

    /**
     * beforePropertyRead lets the context fetch the data of an unloaded object before the field is
     * returned; without it such an object would answer null. Every getter below follows this
     * pattern.
     */
    public BigDecimal getCig() {
        beforePropertyRead("cig");
        return this.cig;
    }

    public void setCigs(BigDecimal cigs) {
        beforePropertyWrite("cigs", this.cigs, cigs);
        this.cigs = cigs;
    }

    public BigDecimal getCigs() {
        beforePropertyRead("cigs");
        return this.cigs;
    }

    public void setCigs2(BigDecimal cigs2) {
        beforePropertyWrite("cigs2", this.cigs2, cigs2);
        this.cigs2 = cigs2;
    }

    public BigDecimal getCigs2() {
        beforePropertyRead("cigs2");
        return this.cigs2;
    }

    public void setCuaf(BigDecimal cuaf) {
        beforePropertyWrite("cuaf", this.cuaf, cuaf);
        this.cuaf = cuaf;
    }

    public BigDecimal getCuaf() {
        beforePropertyRead("cuaf");
        return this.cuaf;
    }

    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setDs(BigDecimal ds) {
        beforePropertyWrite("ds", this.ds, ds);
        this.ds = ds;
    }

    public BigDecimal getDs() {
        beforePropertyRead("ds");
        return this.ds;
    }

    public void setDs2(BigDecimal ds2) {
        beforePropertyWrite("ds2", this.ds2, ds2);
        this.ds2 = ds2;
    }

    public BigDecimal getDs2() {
        beforePropertyRead("ds2");
        return this.ds2;
    }

    public void setDs3(BigDecimal ds3) {
        beforePropertyWrite("ds3", this.ds3, ds3);
        this.ds3 = ds3;
    }

    public BigDecimal getDs3() {
        beforePropertyRead("ds3");
        return this.ds3;
    }

    /**
     * Changing the id goes through the same change recording as any other attribute.
     */
    public void setIdriduzione(Integer idriduzione) {
        beforePropertyWrite("idriduzione", this.idriduzione, idriduzione);
        this.idriduzione = idriduzione;
    }

    public Integer getIdriduzione() {
        beforePropertyRead("idriduzione");
        return this.idriduzione;
    }

    /**
     * Takes Short; writePropertyDirectly also casts to Short, so passing an Integer such as 3
     * there throws ClassCastException instead of converting.
     */
    public void setIdtipo(Short idtipo) {
        beforePropertyWrite("idtipo", this.idtipo, idtipo);
        this.idtipo = idtipo;
    }

    public Short getIdtipo() {
        beforePropertyRead("idtipo");
        return this.idtipo;
    }

    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setIvs(BigDecimal ivs) {
        beforePropertyWrite("ivs", this.ivs, ivs);
        this.ivs = ivs;
    }

    public BigDecimal getIvs() {
        beforePropertyRead("ivs");
        return this.ivs;
    }

    public void setIvs2(BigDecimal ivs2) {
        beforePropertyWrite("ivs2", this.ivs2, ivs2);
        this.ivs2 = ivs2;
    }

    public BigDecimal getIvs2() {
        beforePropertyRead("ivs2");
        return this.ivs2;
    }

    public void setLimite(BigDecimal limite) {
        beforePropertyWrite("limite", this.limite, limite);
        this.limite = limite;
    }

    public BigDecimal getLimite() {
        beforePropertyRead("limite");
        return this.limite;
    }

    public void setMalattia(BigDecimal malattia) {
        beforePropertyWrite("malattia", this.malattia, malattia);
        this.malattia = malattia;
    }

    public BigDecimal getMalattia() {
        beforePropertyRead("malattia");
        return this.malattia;
    }

    public void setMaternita(BigDecimal maternita) {
        beforePropertyWrite("maternita", this.maternita, maternita);
        this.maternita = maternita;
    }

    public BigDecimal getMaternita() {
        beforePropertyRead("maternita");
        return this.maternita;
    }

    public void setMobilita(BigDecimal mobilita) {
        beforePropertyWrite("mobilita", this.mobilita, mobilita);
        this.mobilita = mobilita;
    }

    public BigDecimal getMobilita() {
        beforePropertyRead("mobilita");
        return this.mobilita;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setSolidarieta(BigDecimal solidarieta) {
        beforePropertyWrite("solidarieta", this.solidarieta, solidarieta);
        this.solidarieta = solidarieta;
    }

    public BigDecimal getSolidarieta() {
        beforePropertyRead("solidarieta");
        return this.solidarieta;
    }

    public void setTfr(BigDecimal tfr) {
        beforePropertyWrite("tfr", this.tfr, tfr);
        this.tfr = tfr;
    }

    public BigDecimal getTfr() {
        beforePropertyRead("tfr");
        return this.tfr;
    }

    public void setValidoal(Date validoal) {
        beforePropertyWrite("validoal", this.validoal, validoal);
        this.validoal = validoal;
    }

    public Date getValidoal() {
        beforePropertyRead("validoal");
        return this.validoal;
    }

    public void setValidodal(Date validodal) {
        beforePropertyWrite("validodal", this.validodal, validodal);
        this.validodal = validodal;
    }

    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    /**
     * The true flag also sets the reverse relationship on obj to point back to this object, so
     * both sides stay consistent in the context without a second call.
     */
    public void addToPosizioneRiduzioneinpsArray(PosizioneRiduzioneinps obj) {
        addToManyTarget("posizioneRiduzioneinpsArray", obj, true);
    }

    /**
     * With the true flag the reverse link on obj is cleared as well as the entry in this list.
     */
    public void removeFromPosizioneRiduzioneinpsArray(PosizioneRiduzioneinps obj) {
        removeToManyTarget("posizioneRiduzioneinpsArray", obj, true);
    }

    /**
     * readProperty resolves the relationship on first access, so this call may fetch from the
     * database; the raw cast is unchecked and depends on the list holding only
     * PosizioneRiduzioneinps objects.
     */
    public List<PosizioneRiduzioneinps> getPosizioneRiduzioneinpsArray() {
        return (List)readProperty("posizioneRiduzioneinpsArray");
    }

    /**
     * With the true flag the reverse side is updated too: the previous target loses its link back
     * here and the new target gains one; passing null leaves this object with no related
     * InpsAliquotaarea.
     */
    public void setToInpsAliquotaarea(InpsAliquotaarea toInpsAliquotaarea) {
        setToOneTarget("toInpsAliquotaarea", toInpsAliquotaarea, true);
    }

    /**
     * readProperty resolves the link if needed; the result is null when no InpsAliquotaarea is
     * related.
     */
    public InpsAliquotaarea getToInpsAliquotaarea() {
        return (InpsAliquotaarea)readProperty("toInpsAliquotaarea");
    }


    /**
     * Returns the field as it is in memory, without beforePropertyRead, so an unloaded attribute
     * comes back null and a relationship may come back as its unresolved placeholder. A null name
     * is rejected with IllegalArgumentException before the switch, where switching on a null
     * String would throw NullPointerException; a name not listed here, for example "foo", is
     * passed to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "cig":
                return this.cig;
            case "cigs":
                return this.cigs;
            case "cigs2":
                return this.cigs2;
            case "cuaf":
                return this.cuaf;
            case "descrizione":
                return this.descrizione;
            case "ds":
                return this.ds;
            case "ds2":
                return this.ds2;
            case "ds3":
                return this.ds3;
            case "idriduzione":
                return this.idriduzione;
            case "idtipo":
                return this.idtipo;
            case "importo":
                return this.importo;
            case "ivs":
                return this.ivs;
            case "ivs2":
                return this.ivs2;
            case "limite":
                return this.limite;
            case "malattia":
                return this.malattia;
            case "maternita":
                return this.maternita;
            case "mobilita":
                return this.mobilita;
            case "note":
                return this.note;
            case "solidarieta":
                return this.solidarieta;
            case "tfr":
                return this.tfr;
            case "validoal":
                return this.validoal;
            case "validodal":
                return this.validodal;
            case "posizioneRiduzioneinpsArray":
                return this.posizioneRiduzioneinpsArray;
            case "toInpsAliquotaarea":
                return this.toInpsAliquotaarea;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores val with a cast and no beforePropertyWrite, so nothing is recorded as changed and no
     * reverse relationship is updated. A value of the wrong type throws ClassCastException, for
     * example a String for "cig"; the two relationship fields take any object, and unknown names
     * go to the superclass.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "cig":
                this.cig = (BigDecimal)val;
                break;
            case "cigs":
                this.cigs = (BigDecimal)val;
                break;
            case "cigs2":
                this.cigs2 = (BigDecimal)val;
                break;
            case "cuaf":
                this.cuaf = (BigDecimal)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "ds":
                this.ds = (BigDecimal)val;
                break;
            case "ds2":
                this.ds2 = (BigDecimal)val;
                break;
            case "ds3":
                this.ds3 = (BigDecimal)val;
                break;
            case "idriduzione":
                this.idriduzione = (Integer)val;
                break;
            case "idtipo":
                this.idtipo = (Short)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "ivs":
                this.ivs = (BigDecimal)val;
                break;
            case "ivs2":
                this.ivs2 = (BigDecimal)val;
                break;
            case "limite":
                this.limite = (BigDecimal)val;
                break;
            case "malattia":
                this.malattia = (BigDecimal)val;
                break;
            case "maternita":
                this.maternita = (BigDecimal)val;
                break;
            case "mobilita":
                this.mobilita = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "solidarieta":
                this.solidarieta = (BigDecimal)val;
                break;
            case "tfr":
                this.tfr = (BigDecimal)val;
                break;
            case "validoal":
                this.validoal = (Date)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            case "posizioneRiduzioneinpsArray":
                this.posizioneRiduzioneinpsArray = val;
                break;
            case "toInpsAliquotaarea":
                this.toInpsAliquotaarea = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization hook that hands the work to writeSerialized in the superclass, which
     * reaches writeState below for this class's fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject: readSerialized restores the superclass part and reaches
     * readState for the fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first and then every field in a fixed order; readState reads
     * positionally, so a new field must be added at the same position in both methods, and any
     * reordering makes streams written before it read back wrong.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.cig);
        out.writeObject(this.cigs);
        out.writeObject(this.cigs2);
        out.writeObject(this.cuaf);
        out.writeObject(this.descrizione);
        out.writeObject(this.ds);
        out.writeObject(this.ds2);
        out.writeObject(this.ds3);
        out.writeObject(this.idriduzione);
        out.writeObject(this.idtipo);
        out.writeObject(this.importo);
        out.writeObject(this.ivs);
        out.writeObject(this.ivs2);
        out.writeObject(this.limite);
        out.writeObject(this.malattia);
        out.writeObject(this.maternita);
        out.writeObject(this.mobilita);
        out.writeObject(this.note);
        out.writeObject(this.solidarieta);
        out.writeObject(this.tfr);
        out.writeObject(this.validoal);
        out.writeObject(this.validodal);
        out.writeObject(this.posizioneRiduzioneinpsArray);
        out.writeObject(this.toInpsAliquotaarea);
    }

    /**
     * Mirror of writeState: after the superclass state it reads each value back in the same order.
     * A mismatch shows up as ClassCastException, as when an Integer lands in a BigDecimal field,
     * or goes unnoticed when two BigDecimal fields are swapped.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.cig = (BigDecimal)in.readObject();
        this.cigs = (BigDecimal)in.readObject();
        this.cigs2 = (BigDecimal)in.readObject();
        this.cuaf = (BigDecimal)in.readObject();
        this.descrizione = (String)in.readObject();
        this.ds = (BigDecimal)in.readObject();
        this.ds2 = (BigDecimal)in.readObject();
        this.ds3 = (BigDecimal)in.readObject();
        this.idriduzione = (Integer)in.readObject();
        this.idtipo = (Short)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.ivs = (BigDecimal)in.readObject();
        this.ivs2 = (BigDecimal)in.readObject();
        this.limite = (BigDecimal)in.readObject();
        this.malattia = (BigDecimal)in.readObject();
        this.maternita = (BigDecimal)in.readObject();
        this.mobilita = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.solidarieta = (BigDecimal)in.readObject();
        this.tfr = (BigDecimal)in.readObject();
        this.validoal = (Date)in.readObject();
        this.validodal = (Date)in.readObject();
        // The relationship values are restored as whatever object was written, placeholder or
        // resolved value, with no cast.
        this.posizioneRiduzioneinpsArray = in.readObject();
        this.toInpsAliquotaarea = in.readObject();
    }

}
