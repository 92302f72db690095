/*
 * Defines a Cayenne persistent object keyed by an integer position id, carrying four BigDecimal
 * amounts and a to-one link to TfrMesetesoreria. Each scalar setter hands the current and new
 * value to beforePropertyWrite before assigning, and each scalar getter calls beforePropertyRead
 * first. This lets the framework track edits and load data on demand. The link is set with
 * setToOneTarget and read with readProperty, backed by readPropertyDirectly and
 * writePropertyDirectly for raw field access by name. Java serialization goes through the base
 * class, and writeState and readState append the six fields in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.TfrMesetesoreria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _TfrPrestazione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Column name for the key, distinct from the lowercase property name "idposizione" used by the
     * accessors and the switches.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    /**
     * The four amount descriptors are numeric over BigDecimal, so expressions built from them take
     * BigDecimal operands. Their names must equal the case labels in the field switches.
     */
    public static final NumericProperty<BigDecimal> IMPORTOANTICIPAZIONE = PropertyFactory.createNumeric("importoanticipazione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTOLIQUIDAZIONE = PropertyFactory.createNumeric("importoliquidazione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPOSTASOSTITUTIVA = PropertyFactory.createNumeric("impostasostitutiva", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RECUPEROCONTRIBUZIONE = PropertyFactory.createNumeric("recuperocontribuzione", BigDecimal.class);
    public static final EntityProperty<TfrMesetesoreria> TO_TFR_MESETESORERIA = PropertyFactory.createEntity("toTfrMesetesoreria", TfrMesetesoreria.class);

    protected Integer idposizione;
    /**
     * Amounts are BigDecimal, so a value such as 0.10 is held exactly. A null field means no value
     * was set or loaded, and nothing here substitutes zero.
     */
    protected BigDecimal importoanticipazione;
    protected BigDecimal importoliquidazione;
    protected BigDecimal impostasostitutiva;
    protected BigDecimal recuperocontribuzione;

    /**
     * Held as Object so writePropertyDirectly can store the framework's value uncast;
     * getToTfrMesetesoreria performs the cast through readProperty.
     */
    protected Object toTfrMesetesoreria;

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setImportoanticipazione(BigDecimal importoanticipazione) {
        // The current field is read as the old value before the assignment; reversing these two
        // lines would report identical old and new values.
        beforePropertyWrite("importoanticipazione", this.importoanticipazione, importoanticipazione);
        this.importoanticipazione = importoanticipazione;
    }

    public BigDecimal getImportoanticipazione() {
        beforePropertyRead("importoanticipazione");
        return this.importoanticipazione;
    }

    public void setImportoliquidazione(BigDecimal importoliquidazione) {
        beforePropertyWrite("importoliquidazione", this.importoliquidazione, importoliquidazione);
        this.importoliquidazione = importoliquidazione;
    }

    public BigDecimal getImportoliquidazione() {
        beforePropertyRead("importoliquidazione");
        return this.importoliquidazione;
    }

    public void setImpostasostitutiva(BigDecimal impostasostitutiva) {
        beforePropertyWrite("impostasostitutiva", this.impostasostitutiva, impostasostitutiva);
        this.impostasostitutiva = impostasostitutiva;
    }

    public BigDecimal getImpostasostitutiva() {
        beforePropertyRead("impostasostitutiva");
        return this.impostasostitutiva;
    }

    public void setRecuperocontribuzione(BigDecimal recuperocontribuzione) {
        beforePropertyWrite("recuperocontribuzione", this.recuperocontribuzione, recuperocontribuzione);
        this.recuperocontribuzione = recuperocontribuzione;
    }

    public BigDecimal getRecuperocontribuzione() {
        beforePropertyRead("recuperocontribuzione");
        return this.recuperocontribuzione;
    }

    public void setToTfrMesetesoreria(TfrMesetesoreria toTfrMesetesoreria) {
        // The true flag tells Cayenne to keep the reverse relationship on the TfrMesetesoreria
        // side in step.
        setToOneTarget("toTfrMesetesoreria", toTfrMesetesoreria, true);
    }

    public TfrMesetesoreria getToTfrMesetesoreria() {
        return (TfrMesetesoreria)readProperty("toTfrMesetesoreria");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is refused with IllegalArgumentException; switching on a null String would
        // throw NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idposizione":
                return this.idposizione;
            case "importoanticipazione":
                return this.importoanticipazione;
            case "importoliquidazione":
                return this.importoliquidazione;
            case "impostasostitutiva":
                return this.impostasostitutiva;
            case "recuperocontribuzione":
                return this.recuperocontribuzione;
            case "toTfrMesetesoreria":
                return this.toTfrMesetesoreria;
            // Names not listed, for example a misspelled "importo", are handed to BaseDataObject
            // rather than answered here.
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
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "importoanticipazione":
                // Each amount case casts to BigDecimal, so writing, say, a Double fails with
                // ClassCastException rather than being converted.
                this.importoanticipazione = (BigDecimal)val;
                break;
            case "importoliquidazione":
                this.importoliquidazione = (BigDecimal)val;
                break;
            case "impostasostitutiva":
                this.impostasostitutiva = (BigDecimal)val;
                break;
            case "recuperocontribuzione":
                this.recuperocontribuzione = (BigDecimal)val;
                break;
            case "toTfrMesetesoreria":
                this.toTfrMesetesoreria = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // These private hooks are what Java serialization calls; they pass the stream to the base
        // class's writeSerialized and readSerialized.
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // After the base state come the six fields in this order, and readState must read them in
        // exactly the same order. For example, if impostasostitutiva and recuperocontribuzione
        // were swapped only here, both would still cast as BigDecimal but land silently in each
        // other's fields.
        super.writeState(out);
        out.writeObject(this.idposizione);
        out.writeObject(this.importoanticipazione);
        out.writeObject(this.importoliquidazione);
        out.writeObject(this.impostasostitutiva);
        out.writeObject(this.recuperocontribuzione);
        out.writeObject(this.toTfrMesetesoreria);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idposizione = (Integer)in.readObject();
        this.importoanticipazione = (BigDecimal)in.readObject();
        this.importoliquidazione = (BigDecimal)in.readObject();
        this.impostasostitutiva = (BigDecimal)in.readObject();
        this.recuperocontribuzione = (BigDecimal)in.readObject();
        this.toTfrMesetesoreria = in.readObject();
    }

}
