/*
 * Maps one persistent row, keyed by the two columns ANNORIFERIMENTO and IDLAVORATORE, onto Apache
 * Cayenne's BaseDataObject, with seventeen numeric attributes held as plain fields. Typed getters
 * and setters pass every access through Cayenne's read and write hooks, so the owning
 * ObjectContext can resolve the object and track changes. readPropertyDirectly and
 * writePropertyDirectly give the framework a hook-free path to the same fields by string name.
 * Java serialization goes through Cayenne's writeSerialized and readSerialized, which rely on
 * writeState and readState streaming the fields in one identical order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Abstract, so instances are always of a concrete subclass, which inherits these fields, accessors
 * and the name-based switches below.
 */
public abstract class _Posizioneinailanno extends BaseDataObject {

    /**
     * The serialized form is a field-by-field stream written by writeState, so adding, removing or
     * reordering fields changes the stream layout even though this value stays at 1.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Database column names of the compound primary key. The same two columns are also mapped as
     * the Integer attributes ANNORIFERIMENTO and IDLAVORATORE below, so the key values can be read
     * through ordinary getters too.
     */
    public static final String ANNORIFERIMENTO_PK_COLUMN = "ANNORIFERIMENTO";
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

    /**
     * Typed property descriptors for building queries and expressions. Each string must equal the
     * field name, the switch labels in readPropertyDirectly and writePropertyDirectly, and the
     * name passed to the hooks in the accessors. Cayenne resolves properties by that string, so a
     * rename must touch all four places.
     */
    public static final NumericProperty<BigDecimal> ADDIZIONALEAC = PropertyFactory.createNumeric("addizionaleac", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ADDIZIONALEAP = PropertyFactory.createNumeric("addizionaleap", BigDecimal.class);
    public static final NumericProperty<Integer> ANNORIFERIMENTO = PropertyFactory.createNumeric("annoriferimento", Integer.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    /**
     * The only Short attribute. writePropertyDirectly casts its value to Short, so an Integer or
     * other numeric type passed in by name throws ClassCastException there.
     */
    public static final NumericProperty<Short> NORECALC = PropertyFactory.createNumeric("norecalc", Short.class);
    public static final NumericProperty<BigDecimal> PREMIODOVUTOAP = PropertyFactory.createNumeric("premiodovutoap", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PREMIOINAIL = PropertyFactory.createNumeric("premioinail", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PREMIOINAILCUSTOM = PropertyFactory.createNumeric("premioinailcustom", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RATAANTICIPATAAC = PropertyFactory.createNumeric("rataanticipataac", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RATAANTICIPATAAP = PropertyFactory.createNumeric("rataanticipataap", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RATAANTICIPATADOVUTAAC = PropertyFactory.createNumeric("rataanticipatadovutaac", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REGOLAZIONEAP = PropertyFactory.createNumeric("regolazioneap", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBPRESUNTAAC = PropertyFactory.createNumeric("retribpresuntaac", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBUZIONEAP = PropertyFactory.createNumeric("retribuzioneap", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TASSOAC = PropertyFactory.createNumeric("tassoac", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TASSORISCHIO = PropertyFactory.createNumeric("tassorischio", BigDecimal.class);

    /**
     * Backing fields are all wrapper types, so each starts as null and may stay null. Nothing here
     * supplies a default zero.
     */
    protected BigDecimal addizionaleac;
    protected BigDecimal addizionaleap;
    protected Integer annoriferimento;
    protected Integer idlavoratore;
    protected BigDecimal imponibile;
    protected Short norecalc;
    protected BigDecimal premiodovutoap;
    protected BigDecimal premioinail;
    protected BigDecimal premioinailcustom;
    protected BigDecimal rataanticipataac;
    protected BigDecimal rataanticipataap;
    protected BigDecimal rataanticipatadovutaac;
    protected BigDecimal regolazioneap;
    protected BigDecimal retribpresuntaac;
    protected BigDecimal retribuzioneap;
    protected BigDecimal tassoac;
    protected BigDecimal tassorischio;

    /**
     * Every setter follows this pattern. beforePropertyWrite receives the current field value as
     * the old value and the argument as the new one, and only then is the field assigned. Swapping
     * the two lines would pass the new value as both old and new, hiding the change from the
     * context.
     */
    public void setAddizionaleac(BigDecimal addizionaleac) {
        beforePropertyWrite("addizionaleac", this.addizionaleac, addizionaleac);
        this.addizionaleac = addizionaleac;
    }

    /**
     * Every getter follows this pattern. beforePropertyRead lets the context resolve a hollow
     * object from the database before the field is returned. Reading the field directly instead
     * can yield null for an object whose data has not been fetched yet.
     */
    public BigDecimal getAddizionaleac() {
        beforePropertyRead("addizionaleac");
        return this.addizionaleac;
    }

    public void setAddizionaleap(BigDecimal addizionaleap) {
        beforePropertyWrite("addizionaleap", this.addizionaleap, addizionaleap);
        this.addizionaleap = addizionaleap;
    }

    public BigDecimal getAddizionaleap() {
        beforePropertyRead("addizionaleap");
        return this.addizionaleap;
    }

    /**
     * This key attribute goes through the same write hook as the non-key attributes. Its value is
     * what the ANNORIFERIMENTO column receives.
     */
    public void setAnnoriferimento(Integer annoriferimento) {
        beforePropertyWrite("annoriferimento", this.annoriferimento, annoriferimento);
        this.annoriferimento = annoriferimento;
    }

    public Integer getAnnoriferimento() {
        beforePropertyRead("annoriferimento");
        return this.annoriferimento;
    }

    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    public void setNorecalc(Short norecalc) {
        beforePropertyWrite("norecalc", this.norecalc, norecalc);
        this.norecalc = norecalc;
    }

    public Short getNorecalc() {
        beforePropertyRead("norecalc");
        return this.norecalc;
    }

    public void setPremiodovutoap(BigDecimal premiodovutoap) {
        beforePropertyWrite("premiodovutoap", this.premiodovutoap, premiodovutoap);
        this.premiodovutoap = premiodovutoap;
    }

    public BigDecimal getPremiodovutoap() {
        beforePropertyRead("premiodovutoap");
        return this.premiodovutoap;
    }

    public void setPremioinail(BigDecimal premioinail) {
        beforePropertyWrite("premioinail", this.premioinail, premioinail);
        this.premioinail = premioinail;
    }

    public BigDecimal getPremioinail() {
        beforePropertyRead("premioinail");
        return this.premioinail;
    }

    public void setPremioinailcustom(BigDecimal premioinailcustom) {
        beforePropertyWrite("premioinailcustom", this.premioinailcustom, premioinailcustom);
        this.premioinailcustom = premioinailcustom;
    }

    public BigDecimal getPremioinailcustom() {
        beforePropertyRead("premioinailcustom");
        return this.premioinailcustom;
    }

    public void setRataanticipataac(BigDecimal rataanticipataac) {
        beforePropertyWrite("rataanticipataac", this.rataanticipataac, rataanticipataac);
        this.rataanticipataac = rataanticipataac;
    }

    public BigDecimal getRataanticipataac() {
        beforePropertyRead("rataanticipataac");
        return this.rataanticipataac;
    }

    public void setRataanticipataap(BigDecimal rataanticipataap) {
        beforePropertyWrite("rataanticipataap", this.rataanticipataap, rataanticipataap);
        this.rataanticipataap = rataanticipataap;
    }

    public BigDecimal getRataanticipataap() {
        beforePropertyRead("rataanticipataap");
        return this.rataanticipataap;
    }

    public void setRataanticipatadovutaac(BigDecimal rataanticipatadovutaac) {
        beforePropertyWrite("rataanticipatadovutaac", this.rataanticipatadovutaac, rataanticipatadovutaac);
        this.rataanticipatadovutaac = rataanticipatadovutaac;
    }

    public BigDecimal getRataanticipatadovutaac() {
        beforePropertyRead("rataanticipatadovutaac");
        return this.rataanticipatadovutaac;
    }

    public void setRegolazioneap(BigDecimal regolazioneap) {
        beforePropertyWrite("regolazioneap", this.regolazioneap, regolazioneap);
        this.regolazioneap = regolazioneap;
    }

    public BigDecimal getRegolazioneap() {
        beforePropertyRead("regolazioneap");
        return this.regolazioneap;
    }

    public void setRetribpresuntaac(BigDecimal retribpresuntaac) {
        beforePropertyWrite("retribpresuntaac", this.retribpresuntaac, retribpresuntaac);
        this.retribpresuntaac = retribpresuntaac;
    }

    public BigDecimal getRetribpresuntaac() {
        beforePropertyRead("retribpresuntaac");
        return this.retribpresuntaac;
    }

    public void setRetribuzioneap(BigDecimal retribuzioneap) {
        beforePropertyWrite("retribuzioneap", this.retribuzioneap, retribuzioneap);
        this.retribuzioneap = retribuzioneap;
    }

    public BigDecimal getRetribuzioneap() {
        beforePropertyRead("retribuzioneap");
        return this.retribuzioneap;
    }

    public void setTassoac(BigDecimal tassoac) {
        beforePropertyWrite("tassoac", this.tassoac, tassoac);
        this.tassoac = tassoac;
    }

    public BigDecimal getTassoac() {
        beforePropertyRead("tassoac");
        return this.tassoac;
    }

    public void setTassorischio(BigDecimal tassorischio) {
        beforePropertyWrite("tassorischio", this.tassorischio, tassorischio);
        this.tassorischio = tassorischio;
    }

    public BigDecimal getTassorischio() {
        beforePropertyRead("tassorischio");
        return this.tassorischio;
    }

    /**
     * Hook-free read by property name, used by the framework when it needs raw values, for example
     * when taking snapshots. No resolving or change tracking happens on this path.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front with IllegalArgumentException. Without this check, a
        // switch on a null String would throw NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // For example, readPropertyDirectly("tassoac") returns the tassoac field exactly as
        // stored, null included. "TassoAC" matches no label, because String switches compare
        // case-sensitively, so it falls to the superclass.
        switch(propName) {
            case "addizionaleac":
                return this.addizionaleac;
            case "addizionaleap":
                return this.addizionaleap;
            case "annoriferimento":
                return this.annoriferimento;
            case "idlavoratore":
                return this.idlavoratore;
            case "imponibile":
                return this.imponibile;
            case "norecalc":
                return this.norecalc;
            case "premiodovutoap":
                return this.premiodovutoap;
            case "premioinail":
                return this.premioinail;
            case "premioinailcustom":
                return this.premioinailcustom;
            case "rataanticipataac":
                return this.rataanticipataac;
            case "rataanticipataap":
                return this.rataanticipataap;
            case "rataanticipatadovutaac":
                return this.rataanticipatadovutaac;
            case "regolazioneap":
                return this.regolazioneap;
            case "retribpresuntaac":
                return this.retribpresuntaac;
            case "retribuzioneap":
                return this.retribuzioneap;
            case "tassoac":
                return this.tassoac;
            case "tassorischio":
                return this.tassorischio;
            // Any name without a label here is handled by BaseDataObject's own implementation.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Hook-free write by name, the counterpart of readPropertyDirectly. The value lands in the
     * field without beforePropertyWrite, so no change is recorded with the context.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case casts to that field's exact wrapper type. A null passes any cast and clears
        // the field. A wrong type, such as a Double for a BigDecimal field, throws
        // ClassCastException before the field is touched.
        switch (propName) {
            case "addizionaleac":
                this.addizionaleac = (BigDecimal)val;
                break;
            case "addizionaleap":
                this.addizionaleap = (BigDecimal)val;
                break;
            // Key attributes are written the same way as the rest, with an Integer cast; a Long
            // value here would fail the cast.
            case "annoriferimento":
                this.annoriferimento = (Integer)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "norecalc":
                this.norecalc = (Short)val;
                break;
            case "premiodovutoap":
                this.premiodovutoap = (BigDecimal)val;
                break;
            case "premioinail":
                this.premioinail = (BigDecimal)val;
                break;
            case "premioinailcustom":
                this.premioinailcustom = (BigDecimal)val;
                break;
            case "rataanticipataac":
                this.rataanticipataac = (BigDecimal)val;
                break;
            case "rataanticipataap":
                this.rataanticipataap = (BigDecimal)val;
                break;
            case "rataanticipatadovutaac":
                this.rataanticipatadovutaac = (BigDecimal)val;
                break;
            case "regolazioneap":
                this.regolazioneap = (BigDecimal)val;
                break;
            case "retribpresuntaac":
                this.retribpresuntaac = (BigDecimal)val;
                break;
            case "retribuzioneap":
                this.retribuzioneap = (BigDecimal)val;
                break;
            case "tassoac":
                this.tassoac = (BigDecimal)val;
                break;
            case "tassorischio":
                this.tassorischio = (BigDecimal)val;
                break;
            // The default is the last branch, so it needs no break; unknown names go to
            // BaseDataObject.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Private Java serialization hook with the signature ObjectOutputStream looks for. It hands
     * the stream to Cayenne's writeSerialized instead of using default field serialization.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Mirror of writeObject. The two must stay paired so that whatever writeSerialized wrote is
     * read back by readSerialized.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The superclass state is written first, then the seventeen fields. The order of the
     * writeObject calls below defines the stream format that readState must follow.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // Each value is written as an object, so a null field is written as null and comes back as
        // null.
        out.writeObject(this.addizionaleac);
        out.writeObject(this.addizionaleap);
        out.writeObject(this.annoriferimento);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.imponibile);
        out.writeObject(this.norecalc);
        out.writeObject(this.premiodovutoap);
        out.writeObject(this.premioinail);
        out.writeObject(this.premioinailcustom);
        out.writeObject(this.rataanticipataac);
        out.writeObject(this.rataanticipataap);
        out.writeObject(this.rataanticipatadovutaac);
        out.writeObject(this.regolazioneap);
        out.writeObject(this.retribpresuntaac);
        out.writeObject(this.retribuzioneap);
        out.writeObject(this.tassoac);
        out.writeObject(this.tassorischio);
    }

    /**
     * Rebuilds the state written by writeState, reading in the same order it was written.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The base class state is consumed first, because writeState put it ahead of the fields.
        super.readState(in);
        // Reads must follow writeState's order exactly. Swapping annoriferimento and idlavoratore
        // here would silently exchange the two key values, since both are Integer. Swapping
        // addizionaleac with norecalc would instead throw ClassCastException.
        this.addizionaleac = (BigDecimal)in.readObject();
        this.addizionaleap = (BigDecimal)in.readObject();
        this.annoriferimento = (Integer)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.norecalc = (Short)in.readObject();
        this.premiodovutoap = (BigDecimal)in.readObject();
        this.premioinail = (BigDecimal)in.readObject();
        this.premioinailcustom = (BigDecimal)in.readObject();
        this.rataanticipataac = (BigDecimal)in.readObject();
        this.rataanticipataap = (BigDecimal)in.readObject();
        this.rataanticipatadovutaac = (BigDecimal)in.readObject();
        this.regolazioneap = (BigDecimal)in.readObject();
        this.retribpresuntaac = (BigDecimal)in.readObject();
        this.retribuzioneap = (BigDecimal)in.readObject();
        this.tassoac = (BigDecimal)in.readObject();
        // The last read matches the last write. A new field must be added at the same position in
        // both writeState and readState, or every value after it shifts by one.
        this.tassorischio = (BigDecimal)in.readObject();
    }

}
