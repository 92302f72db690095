/*
 * Maps one row of a join table linking a pension profile to a code, identified by the pair of key
 * columns, onto a Cayenne persistent object. The two key values are plain attributes, and the two
 * to-one links are untyped fields. Typed getters and setters pass through the framework's read and
 * write hooks. The direct by-name accessors and the serialization pair act on the same four
 * fields, and they must stay in step with one another.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _ProfiloprevInpscodconv extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Both *_PK_COLUMN constants together form the composite primary key of the mapped table.
     */
    public static final String IDCODCONV_PK_COLUMN = "IDCODCONV";

    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * Property descriptors for query building; each string must equal the matching case label in
     * the direct accessors below.
     */
    public static final StringProperty<String> IDCODCONV = PropertyFactory.createString("idcodconv", String.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final EntityProperty<InpsCodconv> TO_INPS_COD_CONV = PropertyFactory.createEntity("toInpsCodConv", InpsCodconv.class);
    public static final EntityProperty<Profiloprevidenziale> TO_PROFILO_PREVIDENZIALE = PropertyFactory.createEntity("toProfiloPrevidenziale", Profiloprevidenziale.class);

    protected String idcodconv;
    protected Integer idprofilo;

    /**
     * Held as Object, so raw writes and deserialization can store a value of any type here; only
     * the getters cast it.
     */
    protected Object toInpsCodConv;
    protected Object toProfiloPrevidenziale;

    /**
     * Announces the old and new value through beforePropertyWrite so the context can track the
     * edit before the field changes.
     */
    public void setIdcodconv(String idcodconv) {
        beforePropertyWrite("idcodconv", this.idcodconv, idcodconv);
        this.idcodconv = idcodconv;
    }

    /**
     * beforePropertyRead lets the framework load the object's data before the field is read.
     */
    public String getIdcodconv() {
        beforePropertyRead("idcodconv");
        return this.idcodconv;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    /**
     * The true flag makes setToOneTarget also update the inverse side on the target object.
     */
    public void setToInpsCodConv(InpsCodconv toInpsCodConv) {
        setToOneTarget("toInpsCodConv", toInpsCodConv, true);
    }

    /**
     * Reads through readProperty so the related object can be resolved before the cast to
     * InpsCodconv.
     */
    public InpsCodconv getToInpsCodConv() {
        return (InpsCodconv)readProperty("toInpsCodConv");
    }

    public void setToProfiloPrevidenziale(Profiloprevidenziale toProfiloPrevidenziale) {
        setToOneTarget("toProfiloPrevidenziale", toProfiloPrevidenziale, true);
    }

    public Profiloprevidenziale getToProfiloPrevidenziale() {
        return (Profiloprevidenziale)readProperty("toProfiloPrevidenziale");
    }


    /**
     * Bypasses the read hook. A null name is rejected up front, because switching on null would
     * throw NullPointerException. Names not listed here are passed on to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcodconv":
                return this.idcodconv;
            case "idprofilo":
                return this.idprofilo;
            case "toInpsCodConv":
                return this.toInpsCodConv;
            case "toProfiloPrevidenziale":
                return this.toProfiloPrevidenziale;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without notifying the context. A value of the wrong type for "idcodconv" or
     * "idprofilo" fails the cast with ClassCastException.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcodconv":
                this.idcodconv = (String)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "toInpsCodConv":
                this.toInpsCodConv = val;
                break;
            case "toProfiloPrevidenziale":
                this.toProfiloPrevidenziale = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Serialization entry point that delegates to writeSerialized, which then calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * Writes the base state first, then the four fields; readState below must mirror this exact
     * order.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idcodconv);
        out.writeObject(this.idprofilo);
        out.writeObject(this.toInpsCodConv);
        out.writeObject(this.toProfiloPrevidenziale);
    }

    /**
     * Restores the base state before the fields, in the order writeState wrote them; reordering
     * either method would put values into the wrong fields.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcodconv = (String)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.toInpsCodConv = in.readObject();
        this.toProfiloPrevidenziale = in.readObject();
    }

}
