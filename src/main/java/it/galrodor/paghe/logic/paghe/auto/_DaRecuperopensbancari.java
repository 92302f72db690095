/*
 * Holds one persistent record that stores a BigDecimal importo under a key made of a string
 * idcausalerecpens and an integer iddenunciaaziendale. The record links to one DaCausalerecpens
 * and one DaPrestazbancari, and it is an abstract Cayenne data object for a subclass to extend.
 * Attribute accessors pass through the BaseDataObject read/write hooks. Relationship accessors use
 * Cayenne's to-one helpers, which also maintain the reverse side. The direct-access switches and
 * the writeState/readState pair expose the same five fields, which must stay consistent across all
 * four.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaCausalerecpens;
import it.galrodor.paghe.logic.paghe.DaPrestazbancari;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DaRecuperopensbancari extends BaseDataObject {

    /**
     * Serialization goes through writeState and readState, so compatibility depends on their field
     * order, not only on this value.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Names of the two key columns; a row is identified by both values together.
     */
    public static final String IDCAUSALERECPENS_PK_COLUMN = "IDCAUSALERECPENS";
    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    /**
     * Property descriptors for queries and orderings, e.g. IMPORTO.gt(BigDecimal.ZERO); each
     * string name must match the switch keys below.
     */
    public static final StringProperty<String> IDCAUSALERECPENS = PropertyFactory.createString("idcausalerecpens", String.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final EntityProperty<DaCausalerecpens> TO_DA_CAUSALE_REC_PENS = PropertyFactory.createEntity("toDaCausaleRecPens", DaCausalerecpens.class);
    public static final EntityProperty<DaPrestazbancari> TO_DA_PRESTAZ_BANCARI = PropertyFactory.createEntity("toDaPrestazBancari", DaPrestazbancari.class);

    protected String idcausalerecpens;
    protected Integer iddenunciaaziendale;
    protected BigDecimal importo;

    /**
     * Typed Object so each can hold an unresolved placeholder; the typed getters resolve it
     * through readProperty before casting.
     */
    protected Object toDaCausaleRecPens;
    protected Object toDaPrestazBancari;

    public void setIdcausalerecpens(String idcausalerecpens) {
		// The hook sees old and new values before assignment, so the context can record the
		// change.
		beforePropertyWrite("idcausalerecpens", this.idcausalerecpens, idcausalerecpens);
        this.idcausalerecpens = idcausalerecpens;
    }

    public String getIdcausalerecpens() {
        // Lets Cayenne load field values first if this object is still a placeholder.
        beforePropertyRead("idcausalerecpens");
        return this.idcausalerecpens;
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
		// importo is exact; BigDecimal equality also compares scale, so 5.0 and 5.00 count as
		// different values.
		beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setToDaCausaleRecPens(DaCausalerecpens toDaCausaleRecPens) {
        // The true flag also updates the reverse relationship on the DaCausalerecpens side; null
        // clears the link.
        setToOneTarget("toDaCausaleRecPens", toDaCausaleRecPens, true);
    }

    public DaCausalerecpens getToDaCausaleRecPens() {
        return (DaCausalerecpens)readProperty("toDaCausaleRecPens");
    }
    public void setToDaPrestazBancari(DaPrestazbancari toDaPrestazBancari) {
        // Same to-one pattern for DaPrestazbancari, including the reverse-side update.
        setToOneTarget("toDaPrestazBancari", toDaPrestazBancari, true);
    }

    public DaPrestazbancari getToDaPrestazBancari() {
        return (DaPrestazbancari)readProperty("toDaPrestazBancari");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcausalerecpens":
                return this.idcausalerecpens;
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "importo":
                return this.importo;
            case "toDaCausaleRecPens":
                return this.toDaCausaleRecPens;
            case "toDaPrestazBancari":
                return this.toDaPrestazBancari;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcausalerecpens":
                this.idcausalerecpens = (String)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "toDaCausaleRecPens":
                this.toDaCausaleRecPens = val;
                break;
            case "toDaPrestazBancari":
                this.toDaPrestazBancari = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks that delegate to BaseDataObject's helpers; per-field work is in
     * writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state first, then the five fields in a fixed order that readState must mirror
        // exactly.
        super.writeState(out);
        out.writeObject(this.idcausalerecpens);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.importo);
        out.writeObject(this.toDaCausaleRecPens);
        out.writeObject(this.toDaPrestazBancari);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Must follow writeState's order; reading importo before iddenunciaaziendale would cast an
        // Integer to BigDecimal and throw ClassCastException.
        this.idcausalerecpens = (String)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.toDaCausaleRecPens = in.readObject();
        this.toDaPrestazBancari = in.readObject();
    }

}
