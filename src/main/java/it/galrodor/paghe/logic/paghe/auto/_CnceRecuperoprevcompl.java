/*
 * Holds one record's eight values (anno, idposizione, mese and five BigDecimal amounts) as a
 * Cayenne persistent object meant to be subclassed. The typed getters and setters call Cayenne's
 * read and write hooks around each field access. The readPropertyDirectly and
 * writePropertyDirectly methods let Cayenne reach the same fields by name, without those hooks.
 * Java serialization goes through writeSerialized and readSerialized into writeState and
 * readState, which must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _CnceRecuperoprevcompl extends BaseDataObject {

    /**
     * Fixed at 1, so a stream written by one build of this class is still accepted after field
     * changes, as long as writeState and readState agree.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column names for anno, idposizione and mese, the three values whose constants are
     * marked as key columns; the five amount fields have no such constant.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
    public static final String MESE_PK_COLUMN = "MESE";

    /**
     * Typed property descriptors for building query expressions, such as
     * CONTRIBDITTA.gt(BigDecimal.ZERO). Each string must match the name used in the accessor hooks
     * and in the readPropertyDirectly and writePropertyDirectly switches.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<BigDecimal> CONTRIBDITTA = PropertyFactory.createNumeric("contribditta", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBLAVORATORE = PropertyFactory.createNumeric("contriblavoratore", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBVOLONTARIO = PropertyFactory.createNumeric("contribvolontario", BigDecimal.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> MESE = PropertyFactory.createNumeric("mese", Short.class);
    public static final NumericProperty<BigDecimal> QUOTATFR = PropertyFactory.createNumeric("quotatfr", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RIVALUTAZIONE = PropertyFactory.createNumeric("rivalutazione", BigDecimal.class);

    /**
     * Raw storage for each property. Cayenne fills these through writePropertyDirectly, so values
     * loaded that way skip the change-tracking hook in the setters.
     */
    protected Integer anno;
    protected BigDecimal contribditta;
    protected BigDecimal contriblavoratore;
    protected BigDecimal contribvolontario;
    protected Integer idposizione;
    protected Short mese;
    protected BigDecimal quotatfr;
    protected BigDecimal rivalutazione;

    public void setAnno(Integer anno) {
        // The hook runs before the assignment so the field still holds the old value when it is
        // passed along. If the two lines were swapped, the old and new arguments would be the
        // same.
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        // The hook runs before the field is returned so that Cayenne can resolve an object that
        // has not been fetched yet. Without it the getter could return null for a stored value.
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setContribditta(BigDecimal contribditta) {
        beforePropertyWrite("contribditta", this.contribditta, contribditta);
        this.contribditta = contribditta;
    }

    public BigDecimal getContribditta() {
        beforePropertyRead("contribditta");
        return this.contribditta;
    }

    public void setContriblavoratore(BigDecimal contriblavoratore) {
        beforePropertyWrite("contriblavoratore", this.contriblavoratore, contriblavoratore);
        this.contriblavoratore = contriblavoratore;
    }

    public BigDecimal getContriblavoratore() {
        beforePropertyRead("contriblavoratore");
        return this.contriblavoratore;
    }

    public void setContribvolontario(BigDecimal contribvolontario) {
        beforePropertyWrite("contribvolontario", this.contribvolontario, contribvolontario);
        this.contribvolontario = contribvolontario;
    }

    public BigDecimal getContribvolontario() {
        beforePropertyRead("contribvolontario");
        return this.contribvolontario;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setMese(Short mese) {
        beforePropertyWrite("mese", this.mese, mese);
        this.mese = mese;
    }

    public Short getMese() {
        beforePropertyRead("mese");
        return this.mese;
    }

    public void setQuotatfr(BigDecimal quotatfr) {
        beforePropertyWrite("quotatfr", this.quotatfr, quotatfr);
        this.quotatfr = quotatfr;
    }

    public BigDecimal getQuotatfr() {
        beforePropertyRead("quotatfr");
        return this.quotatfr;
    }

    public void setRivalutazione(BigDecimal rivalutazione) {
        beforePropertyWrite("rivalutazione", this.rivalutazione, rivalutazione);
        this.rivalutazione = rivalutazione;
    }

    public BigDecimal getRivalutazione() {
        beforePropertyRead("rivalutazione");
        return this.rivalutazione;
    }
    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException; this check turns that case
        // into IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "contribditta":
                return this.contribditta;
            case "contriblavoratore":
                return this.contriblavoratore;
            case "contribvolontario":
                return this.contribvolontario;
            case "idposizione":
                return this.idposizione;
            case "mese":
                return this.mese;
            case "quotatfr":
                return this.quotatfr;
            case "rivalutazione":
                return this.rivalutazione;
            default:
                // Any name not among the eight is handed to BaseDataObject, which also decides
                // what happens for names it does not know.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                // Each cast throws ClassCastException for a value of the wrong type. For example,
                // an Integer passed for "mese" fails because that field is a Short. A null value
                // passes every cast and clears the field.
                this.anno = (Integer)val;
                break;
            case "contribditta":
                this.contribditta = (BigDecimal)val;
                break;
            case "contriblavoratore":
                this.contriblavoratore = (BigDecimal)val;
                break;
            case "contribvolontario":
                this.contribvolontario = (BigDecimal)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "mese":
                this.mese = (Short)val;
                break;
            case "quotatfr":
                this.quotatfr = (BigDecimal)val;
                break;
            case "rivalutazione":
                this.rivalutazione = (BigDecimal)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook. It delegates to Cayenne's writeSerialized, which leads to
     * writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    /**
     * Java deserialization hook. It delegates to Cayenne's readSerialized, which leads to
     * readState below.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The base state is written before the eight fields, and readState reads it back first in
        // the same way.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.contribditta);
        out.writeObject(this.contriblavoratore);
        out.writeObject(this.contribvolontario);
        out.writeObject(this.idposizione);
        out.writeObject(this.mese);
        out.writeObject(this.quotatfr);
        out.writeObject(this.rivalutazione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // The reads must follow writeState's order exactly. If they were shifted by one, for
        // example, the BigDecimal written for contribditta would be cast to Integer for anno and
        // throw ClassCastException.
        this.anno = (Integer)in.readObject();
        this.contribditta = (BigDecimal)in.readObject();
        this.contriblavoratore = (BigDecimal)in.readObject();
        this.contribvolontario = (BigDecimal)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.mese = (Short)in.readObject();
        this.quotatfr = (BigDecimal)in.readObject();
        this.rivalutazione = (BigDecimal)in.readObject();
    }

}
