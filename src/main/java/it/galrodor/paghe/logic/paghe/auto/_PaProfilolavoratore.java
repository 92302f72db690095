/*
 * Maps one persistent record, keyed by the IDPROFILO column, onto a Cayenne data object with four
 * scalar attributes and one to-one relationship. Accessors pass through BaseDataObject hooks so
 * the object context can fetch lazily and record changes. readPropertyDirectly and
 * writePropertyDirectly expose the raw fields to the framework, and writeState and readState carry
 * the same fields through Java serialization in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaTipoiscrfondoprevcompl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _PaProfilolavoratore extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * Query descriptors whose string names must equal the names in the accessors and switch cases,
     * or expressions built from them will not match the mapped property.
     */
    public static final DateProperty<Date> GIORNOOPZIONETFR = PropertyFactory.createDate("giornoopzionetfr", Date.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final NumericProperty<Short> IDTIPOISCRFONDOPREVCOMPL = PropertyFactory.createNumeric("idtipoiscrfondoprevcompl", Short.class);
    public static final NumericProperty<Short> SILENZIOASSENSO = PropertyFactory.createNumeric("silenzioassenso", Short.class);
    public static final EntityProperty<PaTipoiscrfondoprevcompl> TO_TIPO_ISCR_FONDO_PREV_COMPL = PropertyFactory.createEntity("toTipoIscrFondoPrevCompl", PaTipoiscrfondoprevcompl.class);

    protected Date giornoopzionetfr;
    protected Integer idprofilo;
    protected Short idtipoiscrfondoprevcompl;
    protected Short silenzioassenso;

    /**
     * Typed Object so it can hold a Cayenne fault until the relationship is first read through
     * readProperty.
     */
    protected Object toTipoIscrFondoPrevCompl;

    public void setGiornoopzionetfr(Date giornoopzionetfr) {
        // The write hook reports old and new values so the context records the change; setting the
        // field alone would leave it out of the next commit.
        beforePropertyWrite("giornoopzionetfr", this.giornoopzionetfr, giornoopzionetfr);
        this.giornoopzionetfr = giornoopzionetfr;
    }

    public Date getGiornoopzionetfr() {
        // Fetches the row first if the object is still hollow.
        beforePropertyRead("giornoopzionetfr");
        return this.giornoopzionetfr;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    public void setIdtipoiscrfondoprevcompl(Short idtipoiscrfondoprevcompl) {
        beforePropertyWrite("idtipoiscrfondoprevcompl", this.idtipoiscrfondoprevcompl, idtipoiscrfondoprevcompl);
        this.idtipoiscrfondoprevcompl = idtipoiscrfondoprevcompl;
    }

    public Short getIdtipoiscrfondoprevcompl() {
        beforePropertyRead("idtipoiscrfondoprevcompl");
        return this.idtipoiscrfondoprevcompl;
    }

    public void setSilenzioassenso(Short silenzioassenso) {
        beforePropertyWrite("silenzioassenso", this.silenzioassenso, silenzioassenso);
        this.silenzioassenso = silenzioassenso;
    }

    public Short getSilenzioassenso() {
        beforePropertyRead("silenzioassenso");
        return this.silenzioassenso;
    }

    public void setToTipoIscrFondoPrevCompl(PaTipoiscrfondoprevcompl toTipoIscrFondoPrevCompl) {
        // The true argument also updates the reverse relationship on the related object.
        setToOneTarget("toTipoIscrFondoPrevCompl", toTipoIscrFondoPrevCompl, true);
    }

    public PaTipoiscrfondoprevcompl getToTipoIscrFondoPrevCompl() {
        // readProperty resolves a stored fault before the cast to the entity type.
        return (PaTipoiscrfondoprevcompl)readProperty("toTipoIscrFondoPrevCompl");
    }

    /**
     * Raw field access for the framework with no hooks; a null name is rejected with
     * IllegalArgumentException, and unlisted names go to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "giornoopzionetfr":
                return this.giornoopzionetfr;
            case "idprofilo":
                return this.idprofilo;
            case "idtipoiscrfondoprevcompl":
                return this.idtipoiscrfondoprevcompl;
            case "silenzioassenso":
                return this.silenzioassenso;
            case "toTipoIscrFondoPrevCompl":
                return this.toTipoIscrFondoPrevCompl;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes with no change notification; scalar values are cast, so a wrong type throws
     * ClassCastException, while the relationship field accepts any object.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "giornoopzionetfr":
                this.giornoopzionetfr = (Date)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "idtipoiscrfondoprevcompl":
                this.idtipoiscrfondoprevcompl = (Short)val;
                break;
            case "silenzioassenso":
                this.silenzioassenso = (Short)val;
                break;
            case "toTipoIscrFondoPrevCompl":
                this.toTipoIscrFondoPrevCompl = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Both hooks delegate to BaseDataObject, which reaches writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
   }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Inherited state goes first, then five fields in an order that readState must repeat
        // exactly.
        super.writeState(out);
        out.writeObject(this.giornoopzionetfr);
        out.writeObject(this.idprofilo);
        out.writeObject(this.idtipoiscrfondoprevcompl);
        out.writeObject(this.silenzioassenso);
        out.writeObject(this.toTipoIscrFondoPrevCompl);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in the same order as writeState; a new field must be added at the same position in
        // both methods, or later values shift into the wrong fields.
        super.readState(in);
        this.giornoopzionetfr = (Date)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.idtipoiscrfondoprevcompl = (Short)in.readObject();
        this.silenzioassenso = (Short)in.readObject();
        this.toTipoIscrFondoPrevCompl = in.readObject();
    }

}
