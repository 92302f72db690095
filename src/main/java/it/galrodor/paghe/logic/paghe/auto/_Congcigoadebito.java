/*
 * Maps one database row, keyed by the three columns IDCAUSALE, IDCIGAUTORIZZATA and
 * IDDENUNCIAAZIENDALE, to a Cayenne data object that holds an amount and two to-one links, one to
 * Cigord and one to Congcigocausadd. The typed getters and setters pass through the framework's
 * read and write hooks so lazy loading and change tracking see each access. readPropertyDirectly
 * and writePropertyDirectly give the framework raw field access by property name. Java
 * serialization goes through the base class into writeState and readState, which must keep the
 * same field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cigord;
import it.galrodor.paghe.logic.paghe.Congcigocausadd;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigoadebito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * These name database columns of the three-part primary key, while the property constants
     * below name object attributes.
     */
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    public static final String IDCIGAUTORIZZATA_PK_COLUMN = "IDCIGAUTORIZZATA";

    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    /**
     * Query-expression handles; each name string must match the switch labels and hook arguments
     * below, or direct lookups fall through to the superclass.
     */
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final NumericProperty<Short> IDCIGAUTORIZZATA = PropertyFactory.createNumeric("idcigautorizzata", Short.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final EntityProperty<Cigord> TO_CIG_ORD = PropertyFactory.createEntity("toCigOrd", Cigord.class);
    public static final EntityProperty<Congcigocausadd> TO_CONG_CIGO_CAUS_ADD = PropertyFactory.createEntity("toCongCigoCausAdd", Congcigocausadd.class);

    protected String idcausale;
    protected Short idcigautorizzata;
    protected Integer iddenunciaaziendale;
    protected BigDecimal importo;

    /**
     * Typed Object because the framework may store an unresolved fault here before the related row
     * is fetched; read through the typed getters, which resolve it.
     */
    protected Object toCigOrd;
    protected Object toCongCigoCausAdd;

    /**
     * beforePropertyWrite runs before the assignment so the context can load a hollow object and
     * record old and new values for commit; without it the change would not be saved.
     */
    public void setIdcausale(String idcausale) {
        beforePropertyWrite("idcausale", this.idcausale, idcausale);
        this.idcausale = idcausale;
    }

    /**
     * beforePropertyRead loads the row's values first if this object is still hollow.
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
     * The true flag also updates the reverse relationship on the Cigord side so both ends agree in
     * memory; null clears the link.
     */
    public void setToCigOrd(Cigord toCigOrd) {
        setToOneTarget("toCigOrd", toCigOrd, true);
    }

    public Cigord getToCigOrd() {
        return (Cigord)readProperty("toCigOrd");
    }

    public void setToCongCigoCausAdd(Congcigocausadd toCongCigoCausAdd) {
        setToOneTarget("toCongCigoCausAdd", toCongCigoCausAdd, true);
    }

    public Congcigocausadd getToCongCigoCausAdd() {
        return (Congcigocausadd)readProperty("toCongCigoCausAdd");
    }

    /**
     * Reads fields without hooks; a null name throws IllegalArgumentException and an unknown name
     * goes to the superclass.
     */
    public Object readPropertyDirectly(String propName) {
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
            case "toCigOrd":
                return this.toCigOrd;
            case "toCongCigoCausAdd":
                return this.toCongCigoCausAdd;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without recording a change; a value of the wrong type fails the cast, e.g. an
     * Integer for "idcigautorizzata" throws ClassCastException.
     */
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
            case "toCigOrd":
                this.toCigOrd = val;
                break;
            case "toCongCigoCausAdd":
                this.toCongCigoCausAdd = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Values are restored by position, so these six writes must match the read order in readState;
     * reordering one side swaps fields or fails a cast.
     */
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idcausale);
        out.writeObject(this.idcigautorizzata);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.importo);
        out.writeObject(this.toCigOrd);
        out.writeObject(this.toCongCigoCausAdd);
    }

    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcausale = (String)in.readObject();
        this.idcigautorizzata = (Short)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.toCigOrd = in.readObject();
        this.toCongCigoCausAdd = in.readObject();
    }

}
