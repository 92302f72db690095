/*
 * Defines a Cayenne persistent object that holds a string id, an integer position id, a BigDecimal
 * amount, and to-one links to TfrCausalemcadeb and TfrMisurecompensative. Typed setters pass the
 * old and new value to beforePropertyWrite before assigning. Typed getters call beforePropertyRead
 * before returning the field, so the framework can track changes and load state first.
 * Relationship accessors go through setToOneTarget and readProperty, while readPropertyDirectly
 * and writePropertyDirectly give the framework raw field access by property name. Java
 * serialization is handed to the base class, and writeState and readState append the five fields
 * in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.TfrCausalemcadeb;
import it.galrodor.paghe.logic.paghe.TfrMisurecompensative;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _TfrMiscompadebito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column names, kept apart from the lowercase property names used by the accessors
     * and the switches below.
     */
    public static final String IDCAUSALEMCADEB_PK_COLUMN = "IDCAUSALEMCADEB";

    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Typed property descriptors for building Cayenne expressions and orderings. Each name string
     * must match the case labels in readPropertyDirectly and writePropertyDirectly, or reads and
     * writes by name miss the field.
     */
    public static final StringProperty<String> IDCAUSALEMCADEB = PropertyFactory.createString("idcausalemcadeb", String.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final EntityProperty<TfrCausalemcadeb> TO_TFR_CAUSALE_MC_ADEB = PropertyFactory.createEntity("toTfrCausaleMcADeb", TfrCausalemcadeb.class);
    public static final EntityProperty<TfrMisurecompensative> TO_TFR_MISURE_COMPENSATIVE = PropertyFactory.createEntity("toTfrMisureCompensative", TfrMisurecompensative.class);

    protected String idcausalemcadeb;
    protected Integer idposizione;
    protected BigDecimal importo;

    /**
     * Relationship fields are typed Object so writePropertyDirectly can store whatever value the
     * framework passes without a cast; only the typed getters cast, through readProperty.
     */
    protected Object toTfrCausaleMcADeb;
    protected Object toTfrMisureCompensative;

    public void setIdcausalemcadeb(String idcausalemcadeb) {
        // The current field value goes in as the old value before the assignment so the change can
        // be recorded; assigning first would report identical old and new values.
        beforePropertyWrite("idcausalemcadeb", this.idcausalemcadeb, idcausalemcadeb);
        this.idcausalemcadeb = idcausalemcadeb;
    }

    public String getIdcausalemcadeb() {
        beforePropertyRead("idcausalemcadeb");
        return this.idcausalemcadeb;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setToTfrCausaleMcADeb(TfrCausalemcadeb toTfrCausaleMcADeb) {
        // The true flag asks Cayenne to also update the reverse side of the relationship on the
        // target object.
        setToOneTarget("toTfrCausaleMcADeb", toTfrCausaleMcADeb, true);
    }

    public TfrCausalemcadeb getToTfrCausaleMcADeb() {
        return (TfrCausalemcadeb)readProperty("toTfrCausaleMcADeb");
    }


    public void setToTfrMisureCompensative(TfrMisurecompensative toTfrMisureCompensative) {
        setToOneTarget("toTfrMisureCompensative", toTfrMisureCompensative, true);
    }

    public TfrMisurecompensative getToTfrMisureCompensative() {
        return (TfrMisurecompensative)readProperty("toTfrMisureCompensative");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejecting null up front gives an IllegalArgumentException; a switch on a null String
        // would otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcausalemcadeb":
                return this.idcausalemcadeb;
            case "idposizione":
                return this.idposizione;
            case "importo":
                return this.importo;
            case "toTfrCausaleMcADeb":
                return this.toTfrCausaleMcADeb;
            case "toTfrMisureCompensative":
                return this.toTfrMisureCompensative;
            // Any name not listed, for example "foo", is handed to BaseDataObject rather than
            // answered here.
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
            case "idcausalemcadeb":
                // A value of the wrong type fails here with ClassCastException, while the two
                // relationship cases below accept any object.
                this.idcausalemcadeb = (String)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "toTfrCausaleMcADeb":
                this.toTfrCausaleMcADeb = val;
                break;
            case "toTfrMisureCompensative":
                this.toTfrMisureCompensative = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // These private hooks are what Java serialization calls; they hand the stream to the base
        // class's writeSerialized and readSerialized.
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state is written first, then the five fields. readState must read them in this same
        // order, since the stream carries no field names. For example, swapping the idposizione
        // and importo reads would cast a BigDecimal to Integer and throw ClassCastException.
        super.writeState(out);
        out.writeObject(this.idcausalemcadeb);
        out.writeObject(this.idposizione);
        out.writeObject(this.importo);
        out.writeObject(this.toTfrCausaleMcADeb);
        out.writeObject(this.toTfrMisureCompensative);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcausalemcadeb = (String)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.toTfrCausaleMcADeb = in.readObject();
        this.toTfrMisureCompensative = in.readObject();
    }

}
