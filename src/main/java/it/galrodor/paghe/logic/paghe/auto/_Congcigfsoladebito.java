/*
 * Abstract persistent-object base for a record keyed by IDCIGAUTORIZZATA together with
 * IDDENUNCIAAZIENDALE, carrying a cause code, an amount and to-one links to a
 * Congcigfsolcausaleadebito and a Solidarieta. Getters first call beforePropertyRead so an
 * unfilled object is loaded, and setters call beforePropertyWrite with the old and new value
 * before storing, letting the framework record the change. Relationships are reached only through
 * readProperty and setToOneTarget. Field coverage must match across the by-name methods, and
 * writeState and readState must use one order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Congcigfsolcausaleadebito;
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

public abstract class _Congcigfsoladebito extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Both constants name raw database columns that together form the primary key.
     */
    public static final String IDCIGAUTORIZZATA_PK_COLUMN = "IDCIGAUTORIZZATA";

    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    /**
     * Typed handles for queries; every name must match the case label that readPropertyDirectly
     * and writePropertyDirectly use for the same field.
     */
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final NumericProperty<Short> IDCIGAUTORIZZATA = PropertyFactory.createNumeric("idcigautorizzata", Short.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    /**
     * BigDecimal keeps the amount's decimal value and scale exact.
     */
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    /**
     * Handles for the two to-one relationships, for query expressions that follow a link to the
     * related object.
     */
    public static final EntityProperty<Congcigfsolcausaleadebito> TO_CONG_CIG_FSOL_CAUS_ADEB = PropertyFactory.createEntity("toCongCigFSolCausADeb", Congcigfsolcausaleadebito.class);
    public static final EntityProperty<Solidarieta> TO_SOLIDARIETA = PropertyFactory.createEntity("toSolidarieta", Solidarieta.class);

    protected String idcausale;
    protected Short idcigautorizzata;
    protected Integer iddenunciaaziendale;
    protected BigDecimal importo;

    /**
     * Object typing lets each field hold the related object or an unresolved fault until first
     * access.
     */
    protected Object toCongCigFSolCausADeb;
    protected Object toSolidarieta;

    public void setIdcausale(String idcausale) {
        // The current value is captured before the assignment; if the assignment came first, old
        // and new values passed to the framework would be identical.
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
     * The Short and Integer types match the two key columns, and writePropertyDirectly casts to
     * exactly these types.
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

    public void setToCongCigFSolCausADeb(Congcigfsolcausaleadebito toCongCigFSolCausADeb) {
        // Passing true makes the framework adjust the reverse relationship as well, so the related
        // cause's list reflects this record; null unlinks it.
        setToOneTarget("toCongCigFSolCausADeb", toCongCigFSolCausADeb, true);
    }

    public Congcigfsolcausaleadebito getToCongCigFSolCausADeb() {
        // readProperty resolves the link first, so the result is the related object, or null when
        // none is set.
        return (Congcigfsolcausaleadebito)readProperty("toCongCigFSolCausADeb");
    }
    public void setToSolidarieta(Solidarieta toSolidarieta) {
        // The true flag keeps the reverse side of the Solidarieta relationship in step, as for the
        // cause link.
        setToOneTarget("toSolidarieta", toSolidarieta, true);
    }

    public Solidarieta getToSolidarieta() {
        return (Solidarieta)readProperty("toSolidarieta");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // An explicit check, because switching on a null String would raise NullPointerException
        // instead.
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
            case "toCongCigFSolCausADeb":
                return this.toCongCigFSolCausADeb;
            case "toSolidarieta":
                return this.toSolidarieta;
            default:
                // Unlisted names go to the base class implementation.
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
            // A mismatched type throws ClassCastException; for example an Integer value for
            // idcigautorizzata fails the Short cast.
            case "idcigautorizzata":
                this.idcigautorizzata = (Short)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            // Relationship values are stored uncast, so a fault or a resolved object is accepted.
            case "toCongCigFSolCausADeb":
                this.toCongCigFSolCausADeb = val;
                break;
            case "toSolidarieta":
                this.toSolidarieta = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Delegates to the base class's serialization routine, which writes this class's fields
        // through writeState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Written after base state as idcausale, idcigautorizzata, iddenunciaaziendale, importo,
        // then both links; readState must read in this same order.
        super.writeState(out);
        out.writeObject(this.idcausale);
        out.writeObject(this.idcigautorizzata);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.importo);
        out.writeObject(this.toCongCigFSolCausADeb);
        out.writeObject(this.toSolidarieta);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads are positional: if only one method swapped iddenunciaaziendale and
        // idcigautorizzata, the Short cast would receive an Integer and throw.
        this.idcausale = (String)in.readObject();
        this.idcigautorizzata = (Short)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.toCongCigFSolCausADeb = in.readObject();
        this.toSolidarieta = in.readObject();
    }

}
