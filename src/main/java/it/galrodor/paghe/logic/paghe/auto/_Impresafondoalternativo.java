/*
 * Maps a per-company record (keyed by idimpresa) onto an Apache Cayenne persistent object. The
 * record holds three code strings, idcodconv1 to idcodconv3, and to-one links to one
 * Impresaintegrazsalariale and to three separate InpsCodconv targets. The code strings and the
 * InpsCodconv links are kept as separate properties. Public setters and getters pass through
 * Cayenne's write and read hooks. readPropertyDirectly and writePropertyDirectly expose the same
 * eight fields by name without those hooks. Serialization is routed through BaseDataObject into
 * writeState and readState, which must agree on field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Impresaintegrazsalariale;
import it.galrodor.paghe.logic.paghe.InpsCodconv;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Impresafondoalternativo extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Raw primary key column name, for code that builds queries or lookups by database column
     * rather than by property.
     */
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    /**
     * Property name strings here must match the case labels in both readPropertyDirectly and
     * writePropertyDirectly; a mismatch sends the name to the superclass instead.
     */
    public static final StringProperty<String> IDCODCONV1 = PropertyFactory.createString("idcodconv1", String.class);
    public static final StringProperty<String> IDCODCONV2 = PropertyFactory.createString("idcodconv2", String.class);
    public static final StringProperty<String> IDCODCONV3 = PropertyFactory.createString("idcodconv3", String.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final EntityProperty<Impresaintegrazsalariale> TO_IMPRESAINTEGRAZSALARIALE = PropertyFactory.createEntity("toImpresaintegrazsalariale", Impresaintegrazsalariale.class);
    /**
     * Three independent links to the same target type, each under its own relationship name, so
     * setting one does not touch the others.
     */
    public static final EntityProperty<InpsCodconv> TO_INPS_CODCONV1 = PropertyFactory.createEntity("toInpsCodconv1", InpsCodconv.class);
    public static final EntityProperty<InpsCodconv> TO_INPS_CODCONV2 = PropertyFactory.createEntity("toInpsCodconv2", InpsCodconv.class);
    public static final EntityProperty<InpsCodconv> TO_INPS_CODCONV3 = PropertyFactory.createEntity("toInpsCodconv3", InpsCodconv.class);

    protected String idcodconv1;
    protected String idcodconv2;
    protected String idcodconv3;
    protected Integer idimpresa;

    /**
     * Relationship fields are typed Object because Cayenne can hold an unresolved fault in them
     * until readProperty first resolves the target.
     */
    protected Object toImpresaintegrazsalariale;
    protected Object toInpsCodconv1;
    protected Object toInpsCodconv2;
    protected Object toInpsCodconv3;

    public void setIdcodconv1(String idcodconv1) {
        // Cayenne receives the old and new value before the field changes, so an attached context
        // can record the edit for commit.
        beforePropertyWrite("idcodconv1", this.idcodconv1, idcodconv1);
        this.idcodconv1 = idcodconv1;
    }

    public String getIdcodconv1() {
        // Lets Cayenne fill in a hollow object before the stored value is returned.
        beforePropertyRead("idcodconv1");
        return this.idcodconv1;
    }

    public void setIdcodconv2(String idcodconv2) {
        beforePropertyWrite("idcodconv2", this.idcodconv2, idcodconv2);
        this.idcodconv2 = idcodconv2;
    }

    public String getIdcodconv2() {
        beforePropertyRead("idcodconv2");
        return this.idcodconv2;
    }

    public void setIdcodconv3(String idcodconv3) {
        beforePropertyWrite("idcodconv3", this.idcodconv3, idcodconv3);
        this.idcodconv3 = idcodconv3;
    }

    public String getIdcodconv3() {
        beforePropertyRead("idcodconv3");
        return this.idcodconv3;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }


    public void setToImpresaintegrazsalariale(Impresaintegrazsalariale toImpresaintegrazsalariale) {
        // The true flag asks Cayenne to keep the reverse side of the relationship on the
        // Impresaintegrazsalariale in step.
        setToOneTarget("toImpresaintegrazsalariale", toImpresaintegrazsalariale, true);
    }

    public Impresaintegrazsalariale getToImpresaintegrazsalariale() {
        return (Impresaintegrazsalariale)readProperty("toImpresaintegrazsalariale");
    }


    /**
     * Sets only the link named toInpsCodconv1; idcodconv1 is a separate property and is not
     * assigned by this method.
     */
    public void setToInpsCodconv1(InpsCodconv toInpsCodconv1) {
        setToOneTarget("toInpsCodconv1", toInpsCodconv1, true);
    }

    public InpsCodconv getToInpsCodconv1() {
        // readProperty resolves a pending fault first, so the first call can load the InpsCodconv
        // from storage.
        return (InpsCodconv)readProperty("toInpsCodconv1");
    }


    public void setToInpsCodconv2(InpsCodconv toInpsCodconv2) {
        setToOneTarget("toInpsCodconv2", toInpsCodconv2, true);
    }

    public InpsCodconv getToInpsCodconv2() {
        return (InpsCodconv)readProperty("toInpsCodconv2");
    }


    public void setToInpsCodconv3(InpsCodconv toInpsCodconv3) {
        setToOneTarget("toInpsCodconv3", toInpsCodconv3, true);
    }

    public InpsCodconv getToInpsCodconv3() {
        return (InpsCodconv)readProperty("toInpsCodconv3");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected explicitly, since switching on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcodconv1":
                return this.idcodconv1;
            case "idcodconv2":
                return this.idcodconv2;
            case "idcodconv3":
                return this.idcodconv3;
            case "idimpresa":
                return this.idimpresa;
            case "toImpresaintegrazsalariale":
                return this.toImpresaintegrazsalariale;
            case "toInpsCodconv1":
                return this.toInpsCodconv1;
            case "toInpsCodconv2":
                return this.toInpsCodconv2;
            case "toInpsCodconv3":
                return this.toInpsCodconv3;
            default:
                // Names not listed above are delegated to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcodconv1":
                // Attribute values are cast and throw ClassCastException on a wrong type;
                // relationship values below are stored without a cast, so a fault or a resolved
                // object both fit.
                this.idcodconv1 = (String)val;
                break;
            case "idcodconv2":
                this.idcodconv2 = (String)val;
                break;
            case "idcodconv3":
                this.idcodconv3 = (String)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "toImpresaintegrazsalariale":
                this.toImpresaintegrazsalariale = val;
                break;
            case "toInpsCodconv1":
                this.toInpsCodconv1 = val;
                break;
            case "toInpsCodconv2":
                this.toInpsCodconv2 = val;
                break;
            case "toInpsCodconv3":
                this.toInpsCodconv3 = val;
                break;
            default:
                // Unknown names are delegated so the superclass can handle any properties it keeps
                // itself.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that delegates to BaseDataObject, which writes its persistence state
     * and then calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Eight values follow the superclass state in a fixed order: three codes, idimpresa, then
        // the four relationships; readState must read them back in exactly this order.
        super.writeState(out);
        out.writeObject(this.idcodconv1);
        out.writeObject(this.idcodconv2);
        out.writeObject(this.idcodconv3);
        out.writeObject(this.idimpresa);
        out.writeObject(this.toImpresaintegrazsalariale);
        out.writeObject(this.toInpsCodconv1);
        out.writeObject(this.toInpsCodconv2);
        out.writeObject(this.toInpsCodconv3);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Mirrors writeState read for read; if a field is added to one method without the other,
        // every later field is shifted, and for example a relationship object could land in
        // idimpresa and fail the cast.
        super.readState(in);
        this.idcodconv1 = (String)in.readObject();
        this.idcodconv2 = (String)in.readObject();
        this.idcodconv3 = (String)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.toImpresaintegrazsalariale = in.readObject();
        this.toInpsCodconv1 = in.readObject();
        this.toInpsCodconv2 = in.readObject();
        this.toInpsCodconv3 = in.readObject();
    }

}
