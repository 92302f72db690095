/*
 * Defines the base persistent object for one row keyed by three columns (IDCAUSALE,
 * IDCIGAUTORIZZATA, IDDENUNCIAAZIENDALE). The row holds an amount and two to-one links, one to
 * Congcigsacredito and one to Congcigsaltcaus. Getters and setters route through BaseDataObject's
 * read and write hooks so the context can load the object and track changes. The direct read and
 * write methods switch on the same property names without those hooks. Serialization runs through
 * writeSerialized and readSerialized into writeState and readState, which share one field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Congcigsacredito;
import it.galrodor.paghe.logic.paghe.Congcigsaltcaus;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigsaltro extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * These column names form the composite primary key; a row is identified only by all three
     * together.
     */
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    public static final String IDCIGAUTORIZZATA_PK_COLUMN = "IDCIGAUTORIZZATA";

    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    /**
     * Query descriptors whose name strings must match the keys used below; a misspelt name would
     * not reach these fields in the direct read and write switches.
     */
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final NumericProperty<Short> IDCIGAUTORIZZATA = PropertyFactory.createNumeric("idcigautorizzata", Short.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final EntityProperty<Congcigsacredito> TO_CONG_CIGS_ACREDITO = PropertyFactory.createEntity("toCongCigsACredito", Congcigsacredito.class);
    public static final EntityProperty<Congcigsaltcaus> TO_CONG_CIGS_ALT_CAUS = PropertyFactory.createEntity("toCongCigsAltCaus", Congcigsaltcaus.class);

    protected String idcausale;
    protected Short idcigautorizzata;
    protected Integer iddenunciaaziendale;
    protected BigDecimal importo;

    /**
     * Typed Object so each can hold an unresolved placeholder until readProperty loads the related
     * object.
     */
    protected Object toCongCigsACredito;
    protected Object toCongCigsAltCaus;

    /**
     * beforePropertyWrite passes the old and new values to the context before assignment, so the
     * change is included in the next commit.
     */
    public void setIdcausale(String idcausale) {
        beforePropertyWrite("idcausale", this.idcausale, idcausale);
        this.idcausale = idcausale;
    }

    /**
     * beforePropertyRead loads a hollow object's data before the field is returned.
     */
    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }

    public void setIdcigautorizzata(Short idcigautorizzata) {
        beforePropertyWrite("idcigautorizzata", this.idcigautorizzata, idcigautorizzata);
        this.idcigautorizzata = idcigautorizzata;
    }

    public Short getIdcigautorizzata() {
        beforePropertyRead("idcigautorizzata");
        return this.idcigautorizzata;
    }

    public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
        beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
        this.iddenunciaaziendale = iddenunciaaziendale;
    }

    public Integer getIddenunciaaziendale() {
        beforePropertyRead("iddenunciaaziendale");
        return this.iddenunciaaziendale;
    }

    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    /**
     * The true flag also sets the reverse side on the target object, keeping both ends of the link
     * in step.
     */
    public void setToCongCigsACredito(Congcigsacredito toCongCigsACredito) {
        setToOneTarget("toCongCigsACredito", toCongCigsACredito, true);
    }

    /**
     * readProperty resolves a placeholder first; the cast assumes the result is a
     * Congcigsacredito.
     */
    public Congcigsacredito getToCongCigsACredito() {
        return (Congcigsacredito)readProperty("toCongCigsACredito");
    }

    public void setToCongCigsAltCaus(Congcigsaltcaus toCongCigsAltCaus) {
        setToOneTarget("toCongCigsAltCaus", toCongCigsAltCaus, true);
    }

    /**
     * This works the same way as the other to-one getter, with the cast assuming a
     * Congcigsaltcaus.
     */
    public Congcigsaltcaus getToCongCigsAltCaus() {
        return (Congcigsaltcaus)readProperty("toCongCigsAltCaus");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // An explicit check turns a null name into IllegalArgumentException instead of the
        // switch's NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcausale":
                return this.idcausale;
            case "idcigautorizzata":
                return this.idcigautorizzata;
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "importo":
                return this.importo;
            case "toCongCigsACredito":
                return this.toCongCigsACredito;
            case "toCongCigsAltCaus":
                return this.toCongCigsAltCaus;
            // Any other name goes to BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes a field with no hook, so the context is not told of the change. Attribute values are
     * cast and fail with ClassCastException on a wrong type, while relationship values are stored
     * as given.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcausale":
                this.idcausale = (String)val;
                break;
            case "idcigautorizzata":
                this.idcigautorizzata = (Short)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "toCongCigsACredito":
                this.toCongCigsACredito = val;
                break;
            case "toCongCigsAltCaus":
                this.toCongCigsAltCaus = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that delegates to writeSerialized, which reaches writeState for
     * these fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state goes first, then six fields in a fixed order that readState
        // mirrors; a field added to one method must be added to the other at the same position.
        super.writeState(out);
        out.writeObject(this.idcausale);
        out.writeObject(this.idcigautorizzata);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.importo);
        out.writeObject(this.toCongCigsACredito);
        out.writeObject(this.toCongCigsAltCaus);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reading out of writeState's order would give ClassCastException or silently swap fields
        // of the same type.
        super.readState(in);
        this.idcausale = (String)in.readObject();
        this.idcigautorizzata = (Short)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.toCongCigsACredito = in.readObject();
        this.toCongCigsAltCaus = in.readObject();
    }

}
