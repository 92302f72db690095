/*
 * Maps one Cayenne persistent entity whose key combines an integer id and a short id, holding a
 * string code, a BigDecimal amount and to-one links to a DrCausaleversmat and a DrMaternita.
 * Public getters and setters route every read and write through Cayenne's hooks, so the owning
 * ObjectContext can resolve a hollow object and record changes. The framework itself uses
 * readPropertyDirectly and writePropertyDirectly to fill or inspect the fields without those
 * hooks. Java serialization is delegated to the Cayenne base class, which calls writeState and
 * readState to stream the fields.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrCausaleversmat;
import it.galrodor.paghe.logic.paghe.DrMaternita;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrMaternitaadebito extends BaseDataObject  {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column names of the two primary-key parts, as distinct from the Java property names
     * below; they are the keys under which Cayenne holds the id values in an ObjectId.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";
    public static final String IDMATERNITAADEBITO_PK_COLUMN = "IDMATERNITAADEBITO";

    /**
     * Typed property descriptors for building Cayenne expressions and queries. Each name string
     * must match the mapped property name and the case labels in readPropertyDirectly and
     * writePropertyDirectly.
     */
    public static final StringProperty<String> IDCAUSALEVERSMAT = PropertyFactory.createString("idcausaleversmat", String.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<Short> IDMATERNITAADEBITO = PropertyFactory.createNumeric("idmaternitaadebito", Short.class);
    public static final NumericProperty<BigDecimal> IMPORTOVERSMAT = PropertyFactory.createNumeric("importoversmat", BigDecimal.class);
    public static final EntityProperty<DrCausaleversmat> TO_DR_CAUSALE_VERS_MAT = PropertyFactory.createEntity("toDrCausaleVersMat", DrCausaleversmat.class);
    public static final EntityProperty<DrMaternita> TO_DR_MATERNITA = PropertyFactory.createEntity("toDrMaternita", DrMaternita.class);

    protected String idcausaleversmat;
    protected Integer iddatoretributivo;
    protected Short idmaternitaadebito;
    protected BigDecimal importoversmat;

    /**
     * Typed as Object because Cayenne may store a placeholder here until the related object is
     * first read through readProperty.
     */
    protected Object toDrCausaleVersMat;
    protected Object toDrMaternita;

    public void setIdcausaleversmat(String idcausaleversmat) {
        // Notifies Cayenne of the old and new values before assigning, which resolves a hollow
        // object and lets the context track the change for the next commit.
        beforePropertyWrite("idcausaleversmat", this.idcausaleversmat, idcausaleversmat);
        this.idcausaleversmat = idcausaleversmat;
    }

    public String getIdcausaleversmat() {
        // Resolves the object's data first if it is still hollow, so the returned field is never
        // stale.
        beforePropertyRead("idcausaleversmat");
        return this.idcausaleversmat;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdmaternitaadebito(Short idmaternitaadebito) {
        beforePropertyWrite("idmaternitaadebito", this.idmaternitaadebito, idmaternitaadebito);
        this.idmaternitaadebito = idmaternitaadebito;
    }

    public Short getIdmaternitaadebito() {
        beforePropertyRead("idmaternitaadebito");
        return this.idmaternitaadebito;
    }

    public void setImportoversmat(BigDecimal importoversmat) {
        beforePropertyWrite("importoversmat", this.importoversmat, importoversmat);
        this.importoversmat = importoversmat;
    }

    public BigDecimal getImportoversmat() {
        beforePropertyRead("importoversmat");
        return this.importoversmat;
    }

    public void setToDrCausaleVersMat(DrCausaleversmat toDrCausaleVersMat) {
        // Passing true also updates the reverse relationship on the target side, keeping both ends
        // consistent inside the context; passing null clears the link.
        setToOneTarget("toDrCausaleVersMat", toDrCausaleVersMat, true);
    }

    public DrCausaleversmat getToDrCausaleVersMat() {
        // Goes through Cayenne rather than the field so that a stored placeholder is replaced by
        // the real related object.
        return (DrCausaleversmat)readProperty("toDrCausaleVersMat");
    }


    public void setToDrMaternita(DrMaternita toDrMaternita) {
        setToOneTarget("toDrMaternita", toDrMaternita, true);
    }

    public DrMaternita getToDrMaternita() {
        return (DrMaternita)readProperty("toDrMaternita");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would make the string switch throw a NullPointerException, so a clearer
        // exception is thrown first.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcausaleversmat":
                return this.idcausaleversmat;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "idmaternitaadebito":
                return this.idmaternitaadebito;
            case "importoversmat":
                return this.importoversmat;
            case "toDrCausaleVersMat":
                return this.toDrCausaleVersMat;
            case "toDrMaternita":
                return this.toDrMaternita;
            default:
                // Names not mapped here fall through to the base class rather than failing.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcausaleversmat":
                // No change tracking happens here; a value of the wrong type throws
                // ClassCastException, while null is accepted for every field.
                this.idcausaleversmat = (String)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "idmaternitaadebito":
                this.idmaternitaadebito = (Short)val;
                break;
            case "importoversmat":
                this.importoversmat = (BigDecimal)val;
                break;
            case "toDrCausaleVersMat":
                this.toDrCausaleVersMat = val;
                break;
            case "toDrMaternita":
                this.toDrMaternita = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Hands control to Cayenne, which writes its own state and then calls writeState below.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // The order of these writes must match the order of the reads in readState exactly, or
        // each field will receive the next one's value or fail its cast.
        out.writeObject(this.idcausaleversmat);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.idmaternitaadebito);
        out.writeObject(this.importoversmat);
        out.writeObject(this.toDrCausaleVersMat);
        out.writeObject(this.toDrMaternita);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcausaleversmat = (String)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.idmaternitaadebito = (Short)in.readObject();
        this.importoversmat = (BigDecimal)in.readObject();
        this.toDrCausaleVersMat = in.readObject();
        this.toDrMaternita = in.readObject();
    }

}
