/*
 * Represents one persistent row of the Anfassegno entity, identified by the triple anno,
 * idlavoratore and mese, and carrying four BigDecimal amounts: impgiorno, impgiornomagg, impmese
 * and impmesemagg. It has no relationships, so every property is a plain value handled with the
 * read and write hooks plus direct field access. Tracked access goes through the getters and
 * setters, while the framework's untracked access goes through readPropertyDirectly and
 * writePropertyDirectly. Serialization streams the superclass state and then the seven fields in
 * one fixed order that reading must repeat.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Anfassegno extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Each name string here is repeated in the switch cases and hook calls, so keep them in step
     * when renaming a property.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final NumericProperty<BigDecimal> IMPGIORNO = PropertyFactory.createNumeric("impgiorno", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPGIORNOMAGG = PropertyFactory.createNumeric("impgiornomagg", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPMESE = PropertyFactory.createNumeric("impmese", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPMESEMAGG = PropertyFactory.createNumeric("impmesemagg", BigDecimal.class);
    public static final NumericProperty<Short> MESE = PropertyFactory.createNumeric("mese", Short.class);
    /**
     * There are three primary key columns, and a row is unique only for the full combination, so
     * two rows may share anno and idlavoratore as long as mese differs.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";
    public static final String MESE_PK_COLUMN = "MESE";

    /**
     * The boxed types are mixed: anno and idlavoratore are Integer while mese is Short, and the
     * direct write path casts to exactly these types.
     */
    protected Integer anno;
    protected Integer idlavoratore;
    protected BigDecimal impgiorno;
    protected BigDecimal impgiornomagg;
    protected BigDecimal impmese;
    protected BigDecimal impmesemagg;
    protected Short mese;

    public void setAnno(Integer anno) {
        // Notifying the framework before the assignment lets it record both the old and the new
        // value for change tracking.
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        // The read hook runs before the field is returned, so a not-yet-loaded object is filled in
        // first.
        beforePropertyRead("anno");
        return this.anno;
    }
    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }
    public void setImpgiorno(BigDecimal impgiorno) {
        beforePropertyWrite("impgiorno", this.impgiorno, impgiorno);
        this.impgiorno = impgiorno;
    }

    public BigDecimal getImpgiorno() {
        beforePropertyRead("impgiorno");
        return this.impgiorno;
    }
    public void setImpgiornomagg(BigDecimal impgiornomagg) {
        beforePropertyWrite("impgiornomagg", this.impgiornomagg, impgiornomagg);
        this.impgiornomagg = impgiornomagg;
    }

    public BigDecimal getImpgiornomagg() {
        beforePropertyRead("impgiornomagg");
        return this.impgiornomagg;
    }
    public void setImpmese(BigDecimal impmese) {
        beforePropertyWrite("impmese", this.impmese, impmese);
        this.impmese = impmese;
    }

    public BigDecimal getImpmese() {
        beforePropertyRead("impmese");
        return this.impmese;
    }
    public void setImpmesemagg(BigDecimal impmesemagg) {
        beforePropertyWrite("impmesemagg", this.impmesemagg, impmesemagg);
        this.impmesemagg = impmesemagg;
    }

    public BigDecimal getImpmesemagg() {
        beforePropertyRead("impmesemagg");
        return this.impmesemagg;
    }
    public void setMese(Short mese) {
        // Only Short is accepted, and mese is not range-checked here, so any Short value is
        // stored.
        beforePropertyWrite("mese", this.mese, mese);
        this.mese = mese;
    }

    public Short getMese() {
        beforePropertyRead("mese");
        return this.mese;
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is refused before the String switch, which cannot take null.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "idlavoratore":
                return this.idlavoratore;
            case "impgiorno":
                return this.impgiorno;
            case "impgiornomagg":
                return this.impgiornomagg;
            case "impmese":
                return this.impmese;
            case "impmesemagg":
                return this.impmesemagg;
            case "mese":
                return this.mese;
            default:
                // Names outside these seven go to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                this.anno = (Integer)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "impgiorno":
                this.impgiorno = (BigDecimal)val;
                break;
            case "impgiornomagg":
                this.impgiornomagg = (BigDecimal)val;
                break;
            case "impmese":
                this.impmese = (BigDecimal)val;
                break;
            case "impmesemagg":
                this.impmesemagg = (BigDecimal)val;
                break;
            case "mese":
                // A boxed Integer such as 3 passed for mese throws ClassCastException here,
                // because a cast from Object does not convert Integer to Short.
                this.mese = (Short)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // This is the entry point used by Java serialization, and it delegates to BaseDataObject
        // so that writeState is called.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The order anno, idlavoratore, impgiorno, impgiornomagg, impmese, impmesemagg, mese must
        // match readState exactly.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.impgiorno);
        out.writeObject(this.impgiornomagg);
        out.writeObject(this.impmese);
        out.writeObject(this.impmesemagg);
        out.writeObject(this.mese);
    }
 
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each cast expects the type written at the same position: Integer twice, BigDecimal four
        // times, then Short.
        this.anno = (Integer)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.impgiorno = (BigDecimal)in.readObject();
        this.impgiornomagg = (BigDecimal)in.readObject();
        this.impmese = (BigDecimal)in.readObject();
        this.impmesemagg = (BigDecimal)in.readObject();
        // If a field is added, it must be written and read at the same position in both methods.
        this.mese = (Short)in.readObject();
    }

}
