/*
 * Defines the base persistent object for one row keyed by three columns (IDCAUSALE,
 * IDCIGAUTORIZZATA, IDDENUNCIAAZIENDALE). The row holds an amount and two to-one links, one to
 * Cigstraord and one to Congcigscausadd. Public getters and setters go through BaseDataObject's
 * hooks, so a read can load an unfetched object first and a write is reported to the owning
 * context. readPropertyDirectly and writePropertyDirectly match the same property names but skip
 * those hooks. Java serialization runs through writeSerialized and readSerialized into writeState
 * and readState, which must handle the six fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cigstraord;
import it.galrodor.paghe.logic.paghe.Congcigscausadd;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigsadebito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * These are the database column names of the three primary-key parts; together they identify
     * one row.
     */
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    public static final String IDCIGAUTORIZZATA_PK_COLUMN = "IDCIGAUTORIZZATA";

    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    /**
     * Typed property descriptors used to build query expressions and orderings. Each name string
     * must equal the key used by the accessors and the switch cases below, or a lookup by that
     * name falls through to the superclass.
     */
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final NumericProperty<Short> IDCIGAUTORIZZATA = PropertyFactory.createNumeric("idcigautorizzata", Short.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final EntityProperty<Cigstraord> TO_CIG_STRAORD = PropertyFactory.createEntity("toCigStraord", Cigstraord.class);
    public static final EntityProperty<Congcigscausadd> TO_CONG_CIGS_CAUS_ADD = PropertyFactory.createEntity("toCongCigsCausAdd", Congcigscausadd.class);

    protected String idcausale;
    protected Short idcigautorizzata;
    protected Integer iddenunciaaziendale;
    protected BigDecimal importo;

    /**
     * Relationship fields are typed Object because, until read through readProperty, they may hold
     * an unresolved placeholder instead of the target object.
     */
    protected Object toCigStraord;
    protected Object toCongCigsCausAdd;

    /**
     * beforePropertyWrite gets the old and new values before the field changes, so the context can
     * record the change for the next commit; a bare assignment would go unrecorded.
     */
    public void setIdcausale(String idcausale) {
        beforePropertyWrite("idcausale", this.idcausale, idcausale);
        this.idcausale = idcausale;
    }

    /**
     * beforePropertyRead lets a still-hollow object fetch its data first, so the returned field is
     * populated.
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
     * The true flag also updates the reverse side of the relationship on the target, keeping both
     * ends consistent.
     */
    public void setToCigStraord(Cigstraord toCigStraord) {
        setToOneTarget("toCigStraord", toCigStraord, true);
    }

    /**
     * readProperty resolves any placeholder in the field first; the cast then assumes the stored
     * object is a Cigstraord.
     */
    public Cigstraord getToCigStraord() {
        return (Cigstraord)readProperty("toCigStraord");
    }

    public void setToCongCigsCausAdd(Congcigscausadd toCongCigsCausAdd) {
        setToOneTarget("toCongCigsCausAdd", toCongCigsCausAdd, true);
    }

    public Congcigscausadd getToCongCigsCausAdd() {
        return (Congcigscausadd)readProperty("toCongCigsCausAdd");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is turned into IllegalArgumentException here; otherwise the string switch
        // would throw NullPointerException.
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
            case "toCigStraord":
                return this.toCigStraord;
            case "toCongCigsCausAdd":
                return this.toCongCigsCausAdd;
            // Names not mapped in this class are delegated to BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets fields without the read and write hooks, so nothing is reported to the context. An
     * attribute value of the wrong type fails with ClassCastException, while relationship values
     * are stored uncast.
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
            case "toCigStraord":
                this.toCigStraord = val;
                break;
            case "toCongCigsCausAdd":
                this.toCongCigsCausAdd = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that delegates to BaseDataObject's writeSerialized, which reaches
     * writeState below for this class's fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state is written first and the fields follow in a fixed order. readState
        // reads in exactly this order, so adding, removing or reordering a field means changing
        // both methods together.
        super.writeState(out);
        out.writeObject(this.idcausale);
        out.writeObject(this.idcigautorizzata);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.importo);
        out.writeObject(this.toCigStraord);
        out.writeObject(this.toCongCigsCausAdd);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Each cast depends on writeState's order; a mismatch gives ClassCastException or silently
        // swaps same-typed fields.
        super.readState(in);
        this.idcausale = (String)in.readObject();
        this.idcigautorizzata = (Short)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.toCigStraord = in.readObject();
        this.toCongCigsCausAdd = in.readObject();
    }

}
