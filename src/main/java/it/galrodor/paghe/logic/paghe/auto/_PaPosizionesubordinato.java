/*
 * Maps one persistent record, keyed by the IDPOSIZIONE primary-key column, onto a Cayenne data
 * object with six scalar attributes and five to-one relationships. Typed getters and setters send
 * each access through BaseDataObject hooks (beforePropertyRead, beforePropertyWrite, readProperty,
 * setToOneTarget), so the object context can load the row lazily and record changes.
 * readPropertyDirectly and writePropertyDirectly give the framework raw field access without those
 * hooks. Java serialization is handed to BaseDataObject, which reaches writeState and readState,
 * and these two methods carry this class's fields in one fixed order. The class is abstract, so
 * instances come from a concrete subclass.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaMotivoutilizzo;
import it.galrodor.paghe.logic.paghe.PaTipoaliquotaposprec;
import it.galrodor.paghe.logic.paghe.PaTipoiscrfondoprevcompl;
import it.galrodor.paghe.logic.paghe.PaTipoutilizzo;
import it.galrodor.paghe.logic.paghe.PaTipovariazione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _PaPosizionesubordinato extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, kept as a plain string; the key value itself is
     * also mapped as the idposizione attribute.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Typed property descriptors, one per attribute and relationship, used to build query
     * expressions such as IDPOSIZIONE.eq(...); each string name must match the name used in the
     * accessors and in the switch cases below.
     */
    public static final DateProperty<Date> GIORNOOPZIONETFR = PropertyFactory.createDate("giornoopzionetfr", Date.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPOALIQUOTAPOSPREC = PropertyFactory.createNumeric("idtipoaliquotaposprec", Short.class);
    public static final NumericProperty<Short> IDTIPOISCRFONDOPREVCOMPL = PropertyFactory.createNumeric("idtipoiscrfondoprevcompl", Short.class);
    public static final NumericProperty<Short> IDTIPOVARIAZIONE = PropertyFactory.createNumeric("idtipovariazione", Short.class);
    public static final NumericProperty<Short> SILENZIOASSENSO = PropertyFactory.createNumeric("silenzioassenso", Short.class);
    /**
     * Entity properties name to-one relationships, so query paths through them can filter on
     * fields of the related object.
     */
    public static final EntityProperty<PaMotivoutilizzo> TO_PA_MOTIVOUTILIZZO = PropertyFactory.createEntity("toPaMotivoutilizzo", PaMotivoutilizzo.class);
    public static final EntityProperty<PaTipoutilizzo> TO_PA_TIPOUTILIZZO = PropertyFactory.createEntity("toPaTipoutilizzo", PaTipoutilizzo.class);
    public static final EntityProperty<PaTipoaliquotaposprec> TO_TIPO_ALIQUOTA_POS_PREC = PropertyFactory.createEntity("toTipoAliquotaPosPrec", PaTipoaliquotaposprec.class);
    public static final EntityProperty<PaTipoiscrfondoprevcompl> TO_TIPO_ISCR_FONDO_PREV_COMPL = PropertyFactory.createEntity("toTipoIscrFondoPrevCompl", PaTipoiscrfondoprevcompl.class);
    public static final EntityProperty<PaTipovariazione> TO_TIPO_VARIAZIONE = PropertyFactory.createEntity("toTipoVariazione", PaTipovariazione.class);

    /**
     * Attribute backing fields; code outside the framework should go through the accessors, since
     * a bare field assignment is never reported to the object context.
     */
    protected Date giornoopzionetfr;
    protected Integer idposizione;
    protected Short idtipoaliquotaposprec;
    protected Short idtipoiscrfondoprevcompl;
    protected Short idtipovariazione;
    protected Short silenzioassenso;

    /**
     * Relationship fields are typed Object because under Cayenne they may hold an unresolved fault
     * instead of the related object until read through readProperty; only the getters cast to the
     * entity type.
     */
    protected Object toPaMotivoutilizzo;
    protected Object toPaTipoutilizzo;
    protected Object toTipoAliquotaPosPrec;
    protected Object toTipoIscrFondoPrevCompl;
    protected Object toTipoVariazione;

    public void setGiornoopzionetfr(Date giornoopzionetfr) {
        // Reports the old and new value to the object context before storing, so the change is
        // recorded for the next commit.
        beforePropertyWrite("giornoopzionetfr", this.giornoopzionetfr, giornoopzionetfr);
        this.giornoopzionetfr = giornoopzionetfr;
    }

    public Date getGiornoopzionetfr() {
        // Resolves the object first if it is still hollow, so the field holds the fetched value
        // rather than an unloaded null.
        beforePropertyRead("giornoopzionetfr");
        return this.giornoopzionetfr;
    }

    public void setIdposizione(Integer idposizione) {
        // The primary-key value is writable like any other attribute and goes through the same
        // change hook.
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdtipoaliquotaposprec(Short idtipoaliquotaposprec) {
        beforePropertyWrite("idtipoaliquotaposprec", this.idtipoaliquotaposprec, idtipoaliquotaposprec);
        this.idtipoaliquotaposprec = idtipoaliquotaposprec;
    }

    public Short getIdtipoaliquotaposprec() {
        beforePropertyRead("idtipoaliquotaposprec");
        return this.idtipoaliquotaposprec;
    }

    public void setIdtipoiscrfondoprevcompl(Short idtipoiscrfondoprevcompl) {
        beforePropertyWrite("idtipoiscrfondoprevcompl", this.idtipoiscrfondoprevcompl, idtipoiscrfondoprevcompl);
        this.idtipoiscrfondoprevcompl = idtipoiscrfondoprevcompl;
    }

    public Short getIdtipoiscrfondoprevcompl() {
        beforePropertyRead("idtipoiscrfondoprevcompl");
        return this.idtipoiscrfondoprevcompl;
    }

    public void setIdtipovariazione(Short idtipovariazione) {
        beforePropertyWrite("idtipovariazione", this.idtipovariazione, idtipovariazione);
        this.idtipovariazione = idtipovariazione;
    }

    public Short getIdtipovariazione() {
        beforePropertyRead("idtipovariazione");
        return this.idtipovariazione;
    }

    public void setSilenzioassenso(Short silenzioassenso) {
        beforePropertyWrite("silenzioassenso", this.silenzioassenso, silenzioassenso);
        this.silenzioassenso = silenzioassenso;
    }

    public Short getSilenzioassenso() {
        beforePropertyRead("silenzioassenso");
        return this.silenzioassenso;
    }

    public void setToPaMotivoutilizzo(PaMotivoutilizzo toPaMotivoutilizzo) {
        // The third argument true asks Cayenne to update the reverse side of the relationship as
        // well; passing null clears the link.
        setToOneTarget("toPaMotivoutilizzo", toPaMotivoutilizzo, true);
    }

    public PaMotivoutilizzo getToPaMotivoutilizzo() {
        // readProperty turns a fault stored in the field into the related object before the cast;
        // reading the field directly could return the fault itself.
        return (PaMotivoutilizzo)readProperty("toPaMotivoutilizzo");
    }

    public void setToPaTipoutilizzo(PaTipoutilizzo toPaTipoutilizzo) {
        setToOneTarget("toPaTipoutilizzo", toPaTipoutilizzo, true);
    }

    public PaTipoutilizzo getToPaTipoutilizzo() {
        return (PaTipoutilizzo)readProperty("toPaTipoutilizzo");
    }

    public void setToTipoAliquotaPosPrec(PaTipoaliquotaposprec toTipoAliquotaPosPrec) {
        setToOneTarget("toTipoAliquotaPosPrec", toTipoAliquotaPosPrec, true);
    }

    public PaTipoaliquotaposprec getToTipoAliquotaPosPrec() {
        return (PaTipoaliquotaposprec)readProperty("toTipoAliquotaPosPrec");
    }

    public void setToTipoIscrFondoPrevCompl(PaTipoiscrfondoprevcompl toTipoIscrFondoPrevCompl) {
        setToOneTarget("toTipoIscrFondoPrevCompl", toTipoIscrFondoPrevCompl, true);
    }

    public PaTipoiscrfondoprevcompl getToTipoIscrFondoPrevCompl() {
        return (PaTipoiscrfondoprevcompl)readProperty("toTipoIscrFondoPrevCompl");
    }

    public void setToTipoVariazione(PaTipovariazione toTipoVariazione) {
        setToOneTarget("toTipoVariazione", toTipoVariazione, true);
    }

    public PaTipovariazione getToTipoVariazione() {
        return (PaTipovariazione)readProperty("toTipoVariazione");
    }

    /**
     * Returns raw field values with no read hook or fault resolution, for the framework's own use;
     * names not listed fall through to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked up front because a switch on a null String would throw NullPointerException
        // instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "giornoopzionetfr":
                return this.giornoopzionetfr;
            case "idposizione":
                return this.idposizione;
            case "idtipoaliquotaposprec":
                return this.idtipoaliquotaposprec;
            case "idtipoiscrfondoprevcompl":
                return this.idtipoiscrfondoprevcompl;
            case "idtipovariazione":
                return this.idtipovariazione;
            case "silenzioassenso":
                return this.silenzioassenso;
            case "toPaMotivoutilizzo":
                return this.toPaMotivoutilizzo;
            case "toPaTipoutilizzo":
                return this.toPaTipoutilizzo;
            case "toTipoAliquotaPosPrec":
                return this.toTipoAliquotaPosPrec;
            case "toTipoIscrFondoPrevCompl":
                return this.toTipoIscrFondoPrevCompl;
            case "toTipoVariazione":
                return this.toTipoVariazione;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value with no change notification, for the framework's own use; unknown names are
     * passed to BaseDataObject.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "giornoopzionetfr":
                // Scalar values are cast to the field type, so a value of another type, such as an
                // Integer for a Short attribute, fails here with ClassCastException.
                this.giornoopzionetfr = (Date)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtipoaliquotaposprec":
                this.idtipoaliquotaposprec = (Short)val;
                break;
            case "idtipoiscrfondoprevcompl":
                this.idtipoiscrfondoprevcompl = (Short)val;
                break;
            case "idtipovariazione":
                this.idtipovariazione = (Short)val;
                break;
            case "silenzioassenso":
                this.silenzioassenso = (Short)val;
                break;
            case "toPaMotivoutilizzo":
                // Relationship fields take the value uncast, so a fault can be stored as well as a
                // related object.
                this.toPaMotivoutilizzo = val;
                break;
            case "toPaTipoutilizzo":
                this.toPaTipoutilizzo = val;
                break;
            case "toTipoAliquotaPosPrec":
                this.toTipoAliquotaPosPrec = val;
                break;
            case "toTipoIscrFondoPrevCompl":
                this.toTipoIscrFondoPrevCompl = val;
                break;
            case "toTipoVariazione":
                this.toTipoVariazione = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks; both hand the stream to BaseDataObject's serialization methods,
     * which reach writeState and readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
   }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The inherited state is written first, so readState must call super before reading any
        // field of its own.
        super.writeState(out);
        // Eleven objects follow in a fixed order with no field names in the stream; readState must
        // read them in exactly this order, and a new field must be added at the same position in
        // both methods.
        out.writeObject(this.giornoopzionetfr);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipoaliquotaposprec);
        out.writeObject(this.idtipoiscrfondoprevcompl);
        out.writeObject(this.idtipovariazione);
        out.writeObject(this.silenzioassenso);
        out.writeObject(this.toPaMotivoutilizzo);
        out.writeObject(this.toPaTipoutilizzo);
        out.writeObject(this.toTipoAliquotaPosPrec);
        out.writeObject(this.toTipoIscrFondoPrevCompl);
        out.writeObject(this.toTipoVariazione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Mirror of writeState: each cast assumes the order written there, so a mismatch would put
        // values in the wrong fields or throw ClassCastException.
        super.readState(in);
        this.giornoopzionetfr = (Date)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtipoaliquotaposprec = (Short)in.readObject();
        this.idtipoiscrfondoprevcompl = (Short)in.readObject();
        this.idtipovariazione = (Short)in.readObject();
        this.silenzioassenso = (Short)in.readObject();
        // Relationship values are restored as plain Object, matching the field type, with no cast.
        this.toPaMotivoutilizzo = in.readObject();
        this.toPaTipoutilizzo = in.readObject();
        this.toTipoAliquotaPosPrec = in.readObject();
        this.toTipoIscrFondoPrevCompl = in.readObject();
        this.toTipoVariazione = in.readObject();
    }

}
