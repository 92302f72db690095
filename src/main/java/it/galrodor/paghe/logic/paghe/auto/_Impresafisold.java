/*
 * Maps one record of a rate (aliquota) for a year (anno), keyed by idimpresa and linked to one
 * Impresa, onto an Apache Cayenne persistent object. The static property constants name each field
 * for building queries. Public accessors pass through Cayenne's read and write hooks.
 * readPropertyDirectly and writePropertyDirectly let the framework reach the same fields by name
 * without those hooks. Java serialization goes through BaseDataObject, which calls writeState and
 * readState, so both methods must handle the four fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Impresafisold extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Raw name of the primary key column, for code that works with database columns rather than
     * object properties.
     */
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    /**
     * Each property name string must match a case label in readPropertyDirectly and
     * writePropertyDirectly, or lookups by that name fall through to the superclass.
     */
    public static final NumericProperty<BigDecimal> ALIQUOTA = PropertyFactory.createNumeric("aliquota", BigDecimal.class);
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);

    protected BigDecimal aliquota;
    protected Integer anno;
    protected Integer idimpresa;

    /**
     * Typed Object rather than Impresa because Cayenne can keep an unresolved fault here until the
     * relationship is first read through readProperty.
     */
    protected Object toImpresa;

    public void setAliquota(BigDecimal aliquota) {
        // Passes old and new values to Cayenne before assigning, so an attached context can track
        // the change for commit.
        beforePropertyWrite("aliquota", this.aliquota, aliquota);
        this.aliquota = aliquota;
    }

    public BigDecimal getAliquota() {
        // Gives Cayenne the chance to fill in a hollow object before the field is returned.
        beforePropertyRead("aliquota");
        return this.aliquota;
    }

    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }


    public void setToImpresa(Impresa toImpresa) {
        // The final true asks Cayenne to update the reverse side of the relationship on the
        // Impresa as well.
        setToOneTarget("toImpresa", toImpresa, true);
    }

    public Impresa getToImpresa_2() {
        // readProperty resolves a pending fault first, so this call can load the related Impresa.
        return (Impresa)readProperty("toImpresa");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected here, because a switch on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "aliquota":
                return this.aliquota;
            case "anno":
                return this.anno;
            case "idimpresa":
                return this.idimpresa;
            case "toImpresa":
                return this.toImpresa;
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
            case "aliquota":
                // Casts throw ClassCastException if val has the wrong type; the relationship value
                // is stored without a cast.
                this.aliquota = (BigDecimal)val;
                break;
            case "anno":
                this.anno = (Integer)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "toImpresa":
                this.toImpresa = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Serialization hook that hands off to BaseDataObject, which writes its own persistence state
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
        // Order must mirror readState: superclass state, then aliquota, anno, idimpresa,
        // toImpresa; swapping two writes would load values into the wrong fields.
        super.writeState(out);
        out.writeObject(this.aliquota);
        out.writeObject(this.anno);
        out.writeObject(this.idimpresa);
        out.writeObject(this.toImpresa);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.aliquota = (BigDecimal)in.readObject();
        this.anno = (Integer)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.toImpresa = in.readObject();
    }

}
