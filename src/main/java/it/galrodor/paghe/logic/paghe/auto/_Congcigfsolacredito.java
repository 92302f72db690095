/*
 * Abstract persistent-object base for a record whose primary key spans IDCIGAUTORIZZATA and
 * IDDENUNCIAAZIENDALE, holding a cause code, an amount and to-one links to a
 * Congcigfsolcausaleacredito and a Solidarieta. Scalar setters report the old and new value
 * through beforePropertyWrite before assigning, so the framework can record the change, and
 * getters call beforePropertyRead so a hollow object is filled first. Relationship accessors use
 * readProperty and setToOneTarget rather than the fields. The by-name methods and the
 * serialization pair must cover the same fields, and writeState and readState must keep one order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Congcigfsolcausaleacredito;
import it.galrodor.paghe.logic.paghe.Solidarieta;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigfsolacredito extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * The key uses two columns; these constants name the raw database columns, not Java
     * properties.
     */
    public static final String IDCIGAUTORIZZATA_PK_COLUMN = "IDCIGAUTORIZZATA";

    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    /**
     * Typed handles for query expressions; each name must equal the matching case label in
     * readPropertyDirectly and writePropertyDirectly.
     */
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final NumericProperty<Short> IDCIGAUTORIZZATA = PropertyFactory.createNumeric("idcigautorizzata", Short.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    /**
     * BigDecimal keeps the amount's decimal digits and scale exact, unlike a double.
     */
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    /**
     * Relationship handles let queries navigate from this record to the related cause or
     * Solidarieta object.
     */
    public static final EntityProperty<Congcigfsolcausaleacredito> TO_CONG_CIG_FSOL_CAUS_ACRED = PropertyFactory.createEntity("toCongCigFSolCausACred", Congcigfsolcausaleacredito.class);
    public static final EntityProperty<Solidarieta> TO_SOLIDARIETA = PropertyFactory.createEntity("toSolidarieta", Solidarieta.class);

    protected String idcausale;
    protected Short idcigautorizzata;
    protected Integer iddenunciaaziendale;
    protected BigDecimal importo;

    /**
     * Typed Object so each field can hold either the related object or a fault that the framework
     * resolves on first read.
     */
    protected Object toCongCigFSolCausACred;
    protected Object toSolidarieta;

    public void setIdcausale(String idcausale) {
        // The old value is passed before the assignment below; reversing the two lines would make
        // the framework compare the new value with itself.
        beforePropertyWrite("idcausale", this.idcausale, idcausale);
        this.idcausale = idcausale;
    }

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

    /**
     * Integer here and Short for idcigautorizzata follow the two key columns' types, and
     * writePropertyDirectly casts to exactly these types.
     */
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

    public void setToCongCigFSolCausACred(Congcigfsolcausaleacredito toCongCigFSolCausACred) {
        // The true flag asks the framework to update the reverse relationship too, so the related
        // cause's list reflects this record; passing null removes the link.
        setToOneTarget("toCongCigFSolCausACred", toCongCigFSolCausACred, true);
    }

    public Congcigfsolcausaleacredito getToCongCigFSolCausACred() {
        // readProperty resolves a fault before returning, so this yields the related object or
        // null when no link exists.
        return (Congcigfsolcausaleacredito)readProperty("toCongCigFSolCausACred");
    }
    public void setToSolidarieta(Solidarieta toSolidarieta) {
        // As with the cause link, true keeps the reverse side of the Solidarieta relationship in
        // step.
        setToOneTarget("toSolidarieta", toSolidarieta, true);
    }

    public Solidarieta getToSolidarieta() {
        return (Solidarieta)readProperty("toSolidarieta");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked explicitly because a switch on a null String would throw NullPointerException
        // rather than IllegalArgumentException.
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
            case "toCongCigFSolCausACred":
                return this.toCongCigFSolCausACred;
            case "toSolidarieta":
                return this.toSolidarieta;
            default:
                // Names not listed here are handed to the base class implementation.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcausale":
                this.idcausale = (String)val;
                break;
            // Each cast throws ClassCastException on a mismatched type; for example an Integer 5
            // passed for idcigautorizzata fails because the field is Short.
            case "idcigautorizzata":
                this.idcigautorizzata = (Short)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            // Relationship values are stored without a cast, so a fault or a resolved object is
            // accepted alike.
            case "toCongCigFSolCausACred":
                this.toCongCigFSolCausACred = val;
                break;
            case "toSolidarieta":
                this.toSolidarieta = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Delegates to the base class's serialization routine, which uses writeState for this
        // class's fields.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The stream holds base state, then idcausale, idcigautorizzata, iddenunciaaziendale,
        // importo and the two links; readState consumes them by position.
        super.writeState(out);
        out.writeObject(this.idcausale);
        out.writeObject(this.idcigautorizzata);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.importo);
        out.writeObject(this.toCongCigFSolCausACred);
        out.writeObject(this.toSolidarieta);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Casts depend on the write order: if importo and idcausale were swapped in only one
        // method, the String cast would receive a BigDecimal and throw.
        this.idcausale = (String)in.readObject();
        this.idcigautorizzata = (Short)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.toCongCigFSolCausACred = in.readObject();
        this.toSolidarieta = in.readObject();
    }

}
