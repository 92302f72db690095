/*
 * Holds one persistent object's state for Apache Cayenne: three BigDecimal attributes with getters
 * and setters, and a to-one link to an InpsTipointegrazionesalariale. Setters report the old and
 * new value through beforePropertyWrite before assigning, and getters call beforePropertyRead. The
 * link goes through setToOneTarget and readProperty. readPropertyDirectly and
 * writePropertyDirectly map property names onto fields, and writeState and readState stream them
 * in a fixed order during serialization.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsTipointegrazionesalariale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _InpsIntegrazionesalariale extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The key spans three columns, none of which has a field or a property constant in this class.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";
    public static final String IDTIPO_PK_COLUMN = "IDTIPO";
    public static final String RETRIBDA_PK_COLUMN = "RETRIBDA";

    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    /**
     * retriba is a plain attribute; RETRIBDA above is only a key column name.
     */
    public static final NumericProperty<BigDecimal> RETRIBA = PropertyFactory.createNumeric("retriba", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RIDUZIONE = PropertyFactory.createNumeric("riduzione", BigDecimal.class);
    public static final EntityProperty<InpsTipointegrazionesalariale> TO_TIPOINTEGRAZIONESALARIALE = PropertyFactory.createEntity("toTipointegrazionesalariale", InpsTipointegrazionesalariale.class);

    protected BigDecimal importo;
    protected BigDecimal retriba;
    protected BigDecimal riduzione;

    /**
     * Object-typed so it can hold an unresolved fault until it is read through its getter.
     */
    protected Object toTipointegrazionesalariale;

    /**
     * beforePropertyWrite receives the still-unchanged field as the old value, so it must come
     * before the assignment.
     */
    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setRetriba(BigDecimal retriba) {
        beforePropertyWrite("retriba", this.retriba, retriba);
        this.retriba = retriba;
    }

    public BigDecimal getRetriba() {
        beforePropertyRead("retriba");
        return this.retriba;
    }

    public void setRiduzione(BigDecimal riduzione) {
        beforePropertyWrite("riduzione", this.riduzione, riduzione);
        this.riduzione = riduzione;
    }

    public BigDecimal getRiduzione() {
        beforePropertyRead("riduzione");
        return this.riduzione;
    }

    /**
     * The true flag makes setToOneTarget update the reverse relationship too; null removes the
     * link.
     */
    public void setToTipointegrazionesalariale(InpsTipointegrazionesalariale toTipointegrazionesalariale) {
        setToOneTarget("toTipointegrazionesalariale", toTipointegrazionesalariale, true);
    }

    /**
     * readProperty replaces any fault with the related object before the cast.
     */
    public InpsTipointegrazionesalariale getToTipointegrazionesalariale() {
        return (InpsTipointegrazionesalariale)readProperty("toTipointegrazionesalariale");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected early because a switch on a null String throws NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "importo":
                return this.importo;
            case "retriba":
                return this.retriba;
            case "riduzione":
                return this.riduzione;
            case "toTipointegrazionesalariale":
                return this.toTipointegrazionesalariale;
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
            case "importo":
                // Only a BigDecimal or null passes; a Double such as 1.5 throws
                // ClassCastException.
                this.importo = (BigDecimal)val;
                break;
            case "retriba":
                this.retriba = (BigDecimal)val;
                break;
            case "riduzione":
                this.riduzione = (BigDecimal)val;
                break;
            case "toTipointegrazionesalariale":
                this.toTipointegrazionesalariale = val;
                break;
            // Any other name is left to BaseDataObject.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Replaces default field serialization with writeSerialized; readObject below mirrors it.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state comes first, then importo, retriba, riduzione and the link. readState reads
     * the same sequence, so both methods must change together.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.importo);
        out.writeObject(this.retriba);
        out.writeObject(this.riduzione);
        out.writeObject(this.toTipointegrazionesalariale);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.importo = (BigDecimal)in.readObject();
        this.retriba = (BigDecimal)in.readObject();
        this.riduzione = (BigDecimal)in.readObject();
        this.toTipointegrazionesalariale = in.readObject();
    }

}
