/*
 * Maps one persistent row as a Cayenne data object with three Integer, two Short and two
 * BigDecimal columns plus a to-one link to Fondoante95. Getters and setters wrap each field in
 * Cayenne's read and write hooks, so values are loaded on demand and edits are recorded in the
 * owning context. readPropertyDirectly and writePropertyDirectly let the framework get and set the
 * same fields by name without those hooks. Serialization delegates to the superclass, which calls
 * writeState and readState; these two must list the fields in identical order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Fondoante95;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Fondoante95Arretrato extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Only one key column name is declared, so the row is identified by IDARRETRATO alone;
     * idarretrato is still exposed as a writable attribute.
     */
    public static final String IDARRETRATO_PK_COLUMN = "IDARRETRATO";

    /**
     * Descriptors usable in query expressions; the string given to each must equal the matching
     * case label below, since both sides resolve properties by that name.
     */
    public static final NumericProperty<Short> ALMESE = PropertyFactory.createNumeric("almese", Short.class);
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<Short> DALMESE = PropertyFactory.createNumeric("dalmese", Short.class);
    public static final NumericProperty<Integer> IDARRETRATO = PropertyFactory.createNumeric("idarretrato", Integer.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> RETRIBACCESSORIAET = PropertyFactory.createNumeric("retribaccessoriaet", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBPENSIONABILE = PropertyFactory.createNumeric("retribpensionabile", BigDecimal.class);
    public static final EntityProperty<Fondoante95> TO_FONDOANTE95 = PropertyFactory.createEntity("toFondoante95", Fondoante95.class);

    /**
     * Backing storage for the accessors; code reading these fields directly skips fault
     * resolution, so on a hollow object they may still be null.
     */
    protected Short almese;
    protected Integer anno;
    protected Short dalmese;
    protected Integer idarretrato;
    protected Integer iddatoretributivo;
    protected BigDecimal retribaccessoriaet;
    protected BigDecimal retribpensionabile;

    /**
     * Kept as Object because the slot can hold a fault placeholder instead of a Fondoante95 until
     * getToFondoante95 resolves it.
     */
    protected Object toFondoante95;

    public void setAlmese(Short almese) {
        // Notifies the context with old and new value before assignment, which is how the change
        // gets into the next commit; a direct field write would be lost.
        beforePropertyWrite("almese", this.almese, almese);
        this.almese = almese;
    }

    public Short getAlmese() {
        // Lets a hollow object fetch its row before the value is returned, so callers see database
        // contents rather than an empty field.
        beforePropertyRead("almese");
        return this.almese;
    }

    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setDalmese(Short dalmese) {
        beforePropertyWrite("dalmese", this.dalmese, dalmese);
        this.dalmese = dalmese;
    }

    public Short getDalmese() {
        beforePropertyRead("dalmese");
        return this.dalmese;
    }

    public void setIdarretrato(Integer idarretrato) {
        beforePropertyWrite("idarretrato", this.idarretrato, idarretrato);
        this.idarretrato = idarretrato;
    }

    public Integer getIdarretrato() {
        beforePropertyRead("idarretrato");
        return this.idarretrato;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    /**
     * The amount is stored as passed, with no rounding or scale change here; any precision limit
     * comes from the mapped column.
     */
    public void setRetribaccessoriaet(BigDecimal retribaccessoriaet) {
        beforePropertyWrite("retribaccessoriaet", this.retribaccessoriaet, retribaccessoriaet);
        this.retribaccessoriaet = retribaccessoriaet;
    }

    public BigDecimal getRetribaccessoriaet() {
        beforePropertyRead("retribaccessoriaet");
        return this.retribaccessoriaet;
    }

    public void setRetribpensionabile(BigDecimal retribpensionabile) {
        beforePropertyWrite("retribpensionabile", this.retribpensionabile, retribpensionabile);
        this.retribpensionabile = retribpensionabile;
    }

    public BigDecimal getRetribpensionabile() {
        beforePropertyRead("retribpensionabile");
        return this.retribpensionabile;
    }

    public void setToFondoante95(Fondoante95 toFondoante95) {
        // Passing true also sets the reverse side on the Fondoante95 object; passing null clears
        // the link.
        setToOneTarget("toFondoante95", toFondoante95, true);
    }
    
    public Fondoante95 getToFondoante95() {
        // readProperty resolves a pending fault, so this may trigger a database fetch on first
        // call.
        return (Fondoante95)readProperty("toFondoante95");
    }
    

    /**
     * Used by Cayenne itself, for example when populating from a fetched row; it skips change
     * tracking, a null name throws IllegalArgumentException and names not listed go to the
     * superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "almese":
                return this.almese;
            case "anno":
                return this.anno;
            case "dalmese":
                return this.dalmese;
            case "idarretrato":
                return this.idarretrato;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "retribaccessoriaet":
                return this.retribaccessoriaet;
            case "retribpensionabile":
                return this.retribpensionabile;
            case "toFondoante95":
                return this.toFondoante95;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        // Casts are not conversions: writePropertyDirectly("anno", Short.valueOf((short) 5))
        // throws ClassCastException because the field expects Integer.
        switch (propName) {
            case "almese":
                this.almese = (Short)val;
                break;
            case "anno":
                this.anno = (Integer)val;
                break;
            case "dalmese":
                this.dalmese = (Short)val;
                break;
            case "idarretrato":
                this.idarretrato = (Integer)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "retribaccessoriaet":
                this.retribaccessoriaet = (BigDecimal)val;
                break;
            case "retribpensionabile":
                this.retribpensionabile = (BigDecimal)val;
                break;
            case "toFondoante95":
                this.toFondoante95 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization entry points; BaseDataObject writes its own state and then invokes
     * writeState, and readSerialized does the reverse through readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // After the superclass state, the eight values are written in a fixed sequence that
        // readState consumes positionally; inserting a field in only one method would shift every
        // later value, for instance handing the Integer anno to the Short cast for dalmese and
        // throwing ClassCastException.
        super.writeState(out);
        out.writeObject(this.almese);
        out.writeObject(this.anno);
        out.writeObject(this.dalmese);
        out.writeObject(this.idarretrato);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.retribaccessoriaet);
        out.writeObject(this.retribpensionabile);
        out.writeObject(this.toFondoante95);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.almese = (Short)in.readObject();
        this.anno = (Integer)in.readObject();
        this.dalmese = (Short)in.readObject();
        this.idarretrato = (Integer)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.retribaccessoriaet = (BigDecimal)in.readObject();
        this.retribpensionabile = (BigDecimal)in.readObject();
        this.toFondoante95 = in.readObject();
    }

}
