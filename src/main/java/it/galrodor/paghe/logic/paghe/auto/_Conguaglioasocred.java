/*
 * Maps a record of credit and debit amounts, a numeric id, an approval number and a to-one link to
 * Denunciaaziendale for Cayenne on BaseDataObject. Values live in protected fields. Setters report
 * each change through beforePropertyWrite before assigning, and getters call beforePropertyRead
 * before returning. readPropertyDirectly and writePropertyDirectly give Cayenne access by name
 * that skips those hooks. Java serialization goes through writeSerialized and readSerialized into
 * writeState and readState, which append and read the fields in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Denunciaaziendale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Conguaglioasocred extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * The key spans both columns, so the same denunciation id may appear with several approval
     * numbers.
     */
    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";
    public static final String NUMAPPROVAZIONE_PK_COLUMN = "NUMAPPROVAZIONE";

    /**
     * Typed property constants used to build Cayenne expressions and orderings. Their string names
     * must match the cases in readPropertyDirectly and writePropertyDirectly.
     */
    public static final NumericProperty<BigDecimal> CREDITO = PropertyFactory.createNumeric("credito", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DEBITO = PropertyFactory.createNumeric("debito", BigDecimal.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final StringProperty<String> NUMAPPROVAZIONE = PropertyFactory.createString("numapprovazione", String.class);
    public static final EntityProperty<Denunciaaziendale> TO_DENUNCIAAZIENDALE = PropertyFactory.createEntity("toDenunciaaziendale", Denunciaaziendale.class);

    protected BigDecimal credito;
    protected BigDecimal debito;
    protected Integer iddenunciaaziendale;
    protected String numapprovazione;

    /**
     * Typed as Object so writePropertyDirectly can store whatever value Cayenne hands it for the
     * relationship without a cast. Only getToDenunciaaziendale casts it to the entity type.
     */
    protected Object toDenunciaaziendale;

    public void setCredito(BigDecimal credito) {
        // The old value is passed before the field is overwritten, so the attached context sees
        // both the previous and the new value. Swapping these two lines would report the new value
        // as the old one.
        beforePropertyWrite("credito", this.credito, credito);
        this.credito = credito;
    }

    public BigDecimal getCredito() {
        // Lets the attached context fill a not yet loaded object before the field is returned.
        // Without it a hollow object would return null.
        beforePropertyRead("credito");
        return this.credito;
    }

    public void setDebito(BigDecimal debito) {
        beforePropertyWrite("debito", this.debito, debito);
        this.debito = debito;
    }

    public BigDecimal getDebito() {
        beforePropertyRead("debito");
        return this.debito;
    }

    public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
        beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
        this.iddenunciaaziendale = iddenunciaaziendale;
    }

    public Integer getIddenunciaaziendale() {
        beforePropertyRead("iddenunciaaziendale");
        return this.iddenunciaaziendale;
    }

    public void setNumapprovazione(String numapprovazione) {
        beforePropertyWrite("numapprovazione", this.numapprovazione, numapprovazione);
        this.numapprovazione = numapprovazione;
    }

    public String getNumapprovazione() {
        beforePropertyRead("numapprovazione");
        return this.numapprovazione;
    }

    public void setToDenunciaaziendale(Denunciaaziendale toDenunciaaziendale) {
    	// The true flag makes Cayenne also update the inverse side on the Denunciaaziendale,
    	// keeping both ends of the link consistent.
    	setToOneTarget("toDenunciaaziendale", toDenunciaaziendale, true);
    }

    public Denunciaaziendale getToDenunciaaziendale() {
        // Reads through readProperty rather than the raw field, so Cayenne can resolve the related
        // object before it is cast.
        return (Denunciaaziendale)readProperty("toDenunciaaziendale");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException. This check turns that into
        // IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "credito":
                return this.credito;
            case "debito":
                return this.debito;
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "numapprovazione":
                return this.numapprovazione;
            case "toDenunciaaziendale":
                return this.toDenunciaaziendale;
            default:
                // Names not mapped here are left to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "credito":
                this.credito = (BigDecimal)val;
                break;
            case "debito":
                this.debito = (BigDecimal)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "numapprovazione":
                this.numapprovazione = (String)val;
                break;
            case "toDenunciaaziendale":
                // Stored without a cast, because the value may not yet be a Denunciaaziendale.
                this.toDenunciaaziendale = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Java serialization hook; the shared logic in the base class ends up calling writeState
        // below.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state is written first. After it come five objects in this order:
        // credito, debito, iddenunciaaziendale, numapprovazione, toDenunciaaziendale.
        super.writeState(out);
        out.writeObject(this.credito);
        out.writeObject(this.debito);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.numapprovazione);
        out.writeObject(this.toDenunciaaziendale);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Must read in exactly the order writeState wrote. If two lines were swapped, a BigDecimal
        // would be cast to Integer, for example, and fail with ClassCastException.
        this.credito = (BigDecimal)in.readObject();
        this.debito = (BigDecimal)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.numapprovazione = (String)in.readObject();
        this.toDenunciaaziendale = in.readObject();
    }

}
