/*
 * Holds one persistent row as a Cayenne data object with four scalar columns and two to-one links,
 * one to a DrCausaletrattpens and one to a Lavpenstrattenuta. Public getters and setters pass
 * through Cayenne's read and write hooks, so lazy loading and change tracking apply to them.
 * readPropertyDirectly and writePropertyDirectly give the framework raw field access keyed by
 * property-name strings. Java serialization is routed through writeState and readState, which must
 * handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrCausaletrattpens;
import it.galrodor.paghe.logic.paghe.Lavpenstrattenuta;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Fondidiversi extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Two key column names are declared, so the row is identified by both columns together; both
     * IDs are also exposed below as ordinary writable attributes.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";
    public static final String IDFONDIDIVERSI_PK_COLUMN = "IDFONDIDIVERSI";

    /**
     * Typed descriptors for building queries and expressions; each name string must match the case
     * labels in readPropertyDirectly and writePropertyDirectly, or lookups by name fall through to
     * the superclass.
     */
    public static final StringProperty<String> IDCAUSALETRATTPENS = PropertyFactory.createString("idcausaletrattpens", String.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<Short> IDFONDIDIVERSI = PropertyFactory.createNumeric("idfondidiversi", Short.class);
    public static final NumericProperty<BigDecimal> IMPORTOTRATTPENS = PropertyFactory.createNumeric("importotrattpens", BigDecimal.class);
    public static final EntityProperty<DrCausaletrattpens> TO_DR_CAUSALE_TRATT_PENS = PropertyFactory.createEntity("toDrCausaleTrattPens", DrCausaletrattpens.class);
    public static final EntityProperty<Lavpenstrattenuta> TO_LAV_PENS_TRATTENUTA = PropertyFactory.createEntity("toLavPensTrattenuta", Lavpenstrattenuta.class);

    protected String idcausaletrattpens;
    protected Integer iddatoretributivo;
    protected Short idfondidiversi;
    protected BigDecimal importotrattpens;

    /**
     * Typed Object because Cayenne may keep an unresolved fault here until first access; the
     * getters resolve it to the entity type through readProperty.
     */
    protected Object toDrCausaleTrattPens;
    protected Object toLavPensTrattenuta;

    public void setIdcausaletrattpens(String idcausaletrattpens) {
        // Reports the old and new value to the owning context before the field changes, so the
        // edit is tracked for the next commit; assigning the field alone would not be seen.
        beforePropertyWrite("idcausaletrattpens", this.idcausaletrattpens, idcausaletrattpens);
        this.idcausaletrattpens = idcausaletrattpens;
    }

    public String getIdcausaletrattpens() {
        // Gives the context a chance to load a hollow object from the database before the field is
        // returned.
        beforePropertyRead("idcausaletrattpens");
        return this.idcausaletrattpens;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdfondidiversi(Short idfondidiversi) {
        beforePropertyWrite("idfondidiversi", this.idfondidiversi, idfondidiversi);
        this.idfondidiversi = idfondidiversi;
    }

    public Short getIdfondidiversi() {
        beforePropertyRead("idfondidiversi");
        return this.idfondidiversi;
    }

    public void setImportotrattpens(BigDecimal importotrattpens) {
        beforePropertyWrite("importotrattpens", this.importotrattpens, importotrattpens);
        this.importotrattpens = importotrattpens;
    }

    public BigDecimal getImportotrattpens() {
        beforePropertyRead("importotrattpens");
        return this.importotrattpens;
    }

    public void setToDrCausaleTrattPens(DrCausaletrattpens toDrCausaleTrattPens) {
        // The true flag makes Cayenne also update the reverse relationship on the target object,
        // keeping both sides consistent in memory.
        setToOneTarget("toDrCausaleTrattPens", toDrCausaleTrattPens, true);
    }
    
    public DrCausaletrattpens getToDrCausaleTrattPens() {
        return (DrCausaletrattpens)readProperty("toDrCausaleTrattPens");
    }
    

    public void setToLavPensTrattenuta(Lavpenstrattenuta toLavPensTrattenuta) {
        setToOneTarget("toLavPensTrattenuta", toLavPensTrattenuta, true);
    }
    
    public Lavpenstrattenuta getToLavPensTrattenuta() {
        return (Lavpenstrattenuta)readProperty("toLavPensTrattenuta");
    }
    

    /**
     * Raw access used by the framework, bypassing the read and write hooks; an unknown name goes
     * to the superclass, and a null name throws IllegalArgumentException before the switch.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcausaletrattpens":
                return this.idcausaletrattpens;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "idfondidiversi":
                return this.idfondidiversi;
            case "importotrattpens":
                return this.importotrattpens;
            case "toDrCausaleTrattPens":
                return this.toDrCausaleTrattPens;
            case "toLavPensTrattenuta":
                return this.toLavPensTrattenuta;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        // Each cast assumes the declared Java type, so writePropertyDirectly("idfondidiversi",
        // Integer.valueOf(3)) throws ClassCastException instead of converting to Short.
        switch (propName) {
            case "idcausaletrattpens":
                this.idcausaletrattpens = (String)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "idfondidiversi":
                this.idfondidiversi = (Short)val;
                break;
            case "importotrattpens":
                this.importotrattpens = (BigDecimal)val;
                break;
            case "toDrCausaleTrattPens":
                this.toDrCausaleTrattPens = val;
                break;
            case "toLavPensTrattenuta":
                this.toLavPensTrattenuta = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Standard serialization hooks hand off to BaseDataObject, which writes its persistence state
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
        // Superclass state goes first, then the six fields in a fixed order that readState
        // mirrors; if writeState wrote iddatoretributivo before idcausaletrattpens, readState
        // would cast that Integer to String and throw ClassCastException.
        super.writeState(out);
        out.writeObject(this.idcausaletrattpens);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.idfondidiversi);
        out.writeObject(this.importotrattpens);
        out.writeObject(this.toDrCausaleTrattPens);
        out.writeObject(this.toLavPensTrattenuta);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcausaletrattpens = (String)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.idfondidiversi = (Short)in.readObject();
        this.importotrattpens = (BigDecimal)in.readObject();
        this.toDrCausaleTrattPens = in.readObject();
        this.toLavPensTrattenuta = in.readObject();
    }

}
