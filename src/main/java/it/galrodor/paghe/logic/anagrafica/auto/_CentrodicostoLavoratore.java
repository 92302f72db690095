/*
 * Holds one record that ties a Lavoratore to a Centrodicosto for a company, with a start date and
 * a percentage, as an Apache Cayenne persistent object. The typed setters and getters call
 * beforePropertyWrite or beforePropertyRead before touching a field, so the framework can record
 * changes and load data first. readPropertyDirectly and writePropertyDirectly give the framework
 * raw access to the same fields by property name. Java serialization passes through
 * writeSerialized and readSerialized into writeState and readState, which must handle the seven
 * fields in one shared order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _CentrodicostoLavoratore extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Column names of the primary key. PERCENTUALE is one of them, so the percentage is part of a
     * row's identity together with the three ids.
     */
    public static final String IDCENTRODICOSTO_PK_COLUMN = "IDCENTRODICOSTO";
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";
    public static final String PERCENTUALE_PK_COLUMN = "PERCENTUALE";

    /**
     * Typed property descriptors for building queries and expressions. Each string name must match
     * a case in readPropertyDirectly and writePropertyDirectly, or direct access for that property
     * falls through to the superclass.
     */
    public static final DateProperty<java.util.Date> DECORRENZA = PropertyFactory.createDate("decorrenza", java.util.Date.class);
    public static final NumericProperty<Short> IDCENTRODICOSTO = PropertyFactory.createNumeric("idcentrodicosto", Short.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final NumericProperty<BigDecimal> PERCENTUALE = PropertyFactory.createNumeric("percentuale", BigDecimal.class);
    public static final EntityProperty<Centrodicosto> TO_CENTRODICOSTO = PropertyFactory.createEntity("toCentrodicosto", Centrodicosto.class);
    public static final EntityProperty<Lavoratore> TO_LAVORATORE = PropertyFactory.createEntity("toLavoratore", Lavoratore.class);

    protected java.util.Date decorrenza;
    protected Short idcentrodicosto;
    protected Integer idimpresa;
    protected Integer idlavoratore;
    protected BigDecimal percentuale;

    /**
     * These are typed Object because the framework may store something other than the target
     * entity here, such as an unresolved fault. The getters cast only after readProperty has
     * resolved the value.
     */
    protected Object toCentrodicosto;
    protected Object toLavoratore;

    public void setDecorrenza(java.util.Date decorrenza) {
        // The old and the new value are passed before the assignment so the object context can
        // record the change. Assigning first would report the new value as the old one.
        beforePropertyWrite("decorrenza", this.decorrenza, decorrenza);
        this.decorrenza = decorrenza;
    }

    public java.util.Date getDecorrenza() {
        // Gives the framework the chance to fill a hollow object before the field is returned.
        beforePropertyRead("decorrenza");
        return this.decorrenza;
    }

    public void setIdcentrodicosto(Short idcentrodicosto) {
        beforePropertyWrite("idcentrodicosto", this.idcentrodicosto, idcentrodicosto);
        this.idcentrodicosto = idcentrodicosto;
    }

    public Short getIdcentrodicosto() {
        beforePropertyRead("idcentrodicosto");
        return this.idcentrodicosto;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setPercentuale(BigDecimal percentuale) {
        beforePropertyWrite("percentuale", this.percentuale, percentuale);
        this.percentuale = percentuale;
    }

    public BigDecimal getPercentuale() {
        beforePropertyRead("percentuale");
        return this.percentuale;
    }

    public void setToCentrodicosto(Centrodicosto toCentrodicosto) {
        // The true flag also updates the reverse relationship on the target, so the related
        // object's side stays consistent.
        setToOneTarget("toCentrodicosto", toCentrodicosto, true);
    }

    public Centrodicosto getToCentrodicosto() {
        // The cast throws ClassCastException if the resolved value is not a Centrodicosto.
        return (Centrodicosto)readProperty("toCentrodicosto");
    }


    public void setToLavoratore(Lavoratore toLavoratore) {
        setToOneTarget("toLavoratore", toLavoratore, true);
    }

    public Lavoratore getToLavoratore() {
        return (Lavoratore)readProperty("toLavoratore");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected here because a switch on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "decorrenza":
                return this.decorrenza;
            case "idcentrodicosto":
                return this.idcentrodicosto;
            case "idimpresa":
                return this.idimpresa;
            case "idlavoratore":
                return this.idlavoratore;
            case "percentuale":
                return this.percentuale;
            case "toCentrodicosto":
                return this.toCentrodicosto;
            case "toLavoratore":
                return this.toLavoratore;
            default:
                // Names this class does not know are handled by BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "decorrenza":
                // Each cast throws ClassCastException on a wrongly typed value. A null value
                // passes through and clears the field.
                this.decorrenza = (java.util.Date)val;
                break;
            case "idcentrodicosto":
                this.idcentrodicosto = (Short)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "percentuale":
                this.percentuale = (BigDecimal)val;
                break;
            case "toCentrodicosto":
                // Relationship fields take the value without a cast, so a fault or a resolved
                // entity can both be stored.
                this.toCentrodicosto = val;
                break;
            case "toLavoratore":
                this.toLavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook. writeSerialized in BaseDataObject ends up calling writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, then each field in a fixed order. readState must read
        // the fields back in exactly this order, or values land in the wrong fields and the casts
        // fail.
        super.writeState(out);
        out.writeObject(this.decorrenza);
        out.writeObject(this.idcentrodicosto);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.percentuale);
        out.writeObject(this.toCentrodicosto);
        out.writeObject(this.toLavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads the values back in the same order writeState wrote them.
        super.readState(in);
        this.decorrenza = (java.util.Date)in.readObject();
        this.idcentrodicosto = (Short)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.percentuale = (BigDecimal)in.readObject();
        this.toCentrodicosto = in.readObject();
        this.toLavoratore = in.readObject();
    }

}
