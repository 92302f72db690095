/*
 * Maps a record for Apache Cayenne that holds two dates, an Integer key and three BigDecimal
 * amounts, plus to-one links to SpAliquota, SpPosizionesubordinato and SpTipoextracontrib. The six
 * scalar attributes live in typed fields and the three relationships in untyped Object fields.
 * Getters and setters go through Cayenne's read and write hooks, so the owning context can fault
 * in data and record changes. readPropertyDirectly and writePropertyDirectly let the framework
 * read or fill fields by name without tracking. Serialization streams all nine fields through
 * writeState and readState in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.SpAliquota;
import it.galrodor.paghe.logic.paghe.SpPosizionesubordinato;
import it.galrodor.paghe.logic.paghe.SpTipoextracontrib;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Abstract; instances come from a concrete subclass, and this class only stores and exposes the
 * mapped values.
 */
public abstract class _SpCausaleextracontrib extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The key column is also mapped as the Integer attribute idposizione, so the key can be read
     * and set as a normal property.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Query-building constants whose name strings must match the accessors and the direct-access
     * switches below.
     */
    public static final DateProperty<Date> AL = PropertyFactory.createDate("al", Date.class);
    public static final DateProperty<Date> DAL = PropertyFactory.createDate("dal", Date.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTOAVERE = PropertyFactory.createNumeric("importoavere", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTODARE = PropertyFactory.createNumeric("importodare", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTORIFERIMENTO = PropertyFactory.createNumeric("importoriferimento", BigDecimal.class);
    /**
     * Entity properties for the to-one relationships, usable in query expressions to navigate to
     * the related object.
     */
    public static final EntityProperty<SpAliquota> TO_SP_ALIQUOTA = PropertyFactory.createEntity("toSpAliquota", SpAliquota.class);
    public static final EntityProperty<SpPosizionesubordinato> TO_SP_POSIZIONE = PropertyFactory.createEntity("toSpPosizione", SpPosizionesubordinato.class);
    public static final EntityProperty<SpTipoextracontrib> TO_SP_TIPOEXTRACONTRIB = PropertyFactory.createEntity("toSpTipoextracontrib", SpTipoextracontrib.class);

    protected Date al;
    protected Date dal;
    /**
     * An Integer wrapper rather than int, so the field starts as null and may be set to null.
     */
    protected Integer idposizione;
    /**
     * BigDecimal keeps amounts exact. Compare these with compareTo, because equals also checks
     * scale: 2.0 and 2.00 are equal by compareTo but not by equals.
     */
    protected BigDecimal importoavere;
    protected BigDecimal importodare;
    protected BigDecimal importoriferimento;

    /**
     * Typed Object because until first access each can hold a Cayenne fault instead of the related
     * object; the getters resolve it through readProperty.
     */
    protected Object toSpAliquota;
    protected Object toSpPosizione;
    protected Object toSpTipoextracontrib;

    public void setAl(Date al) {
        // Hands the old and new values to Cayenne before assignment so the owning context records
        // the change; skipping this would leave the edit unsaved by commit.
        beforePropertyWrite("al", this.al, al);
        this.al = al;
    }

    public Date getAl() {
        // Gives Cayenne the chance to fetch a hollow object's data before the field is returned.
        beforePropertyRead("al");
        return this.al;
    }

    public void setDal(Date dal) {
        beforePropertyWrite("dal", this.dal, dal);
        this.dal = dal;
    }

    public Date getDal() {
        beforePropertyRead("dal");
        return this.dal;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setImportoavere(BigDecimal importoavere) {
        beforePropertyWrite("importoavere", this.importoavere, importoavere);
        this.importoavere = importoavere;
    }

    public BigDecimal getImportoavere() {
        beforePropertyRead("importoavere");
        return this.importoavere;
    }

    public void setImportodare(BigDecimal importodare) {
        beforePropertyWrite("importodare", this.importodare, importodare);
        this.importodare = importodare;
    }

    public BigDecimal getImportodare() {
        beforePropertyRead("importodare");
        return this.importodare;
    }

    public void setImportoriferimento(BigDecimal importoriferimento) {
        beforePropertyWrite("importoriferimento", this.importoriferimento, importoriferimento);
        this.importoriferimento = importoriferimento;
    }

    public BigDecimal getImportoriferimento() {
        beforePropertyRead("importoriferimento");
        return this.importoriferimento;
    }

    public void setToSpAliquota(SpAliquota toSpAliquota) {
        // The true flag also updates the inverse relationship on the target where the mapping has
        // one; passing null clears the link.
        setToOneTarget("toSpAliquota", toSpAliquota, true);
    }

    public SpAliquota getToSpAliquota() {
        // readProperty resolves a fault into the related object on first access, then the cast
        // gives it its entity type.
        return (SpAliquota)readProperty("toSpAliquota");
    }


    public void setToSpPosizione(SpPosizionesubordinato toSpPosizione) {
        setToOneTarget("toSpPosizione", toSpPosizione, true);
    }

    public SpPosizionesubordinato getToSpPosizione() {
        return (SpPosizionesubordinato)readProperty("toSpPosizione");
    }


    public void setToSpTipoextracontrib(SpTipoextracontrib toSpTipoextracontrib) {
        setToOneTarget("toSpTipoextracontrib", toSpTipoextracontrib, true);
    }

    public SpTipoextracontrib getToSpTipoextracontrib() {
        return (SpTipoextracontrib)readProperty("toSpTipoextracontrib");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException, so null is rejected here as
        // IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "al":
                return this.al;
            case "dal":
                return this.dal;
            case "idposizione":
                return this.idposizione;
            case "importoavere":
                return this.importoavere;
            case "importodare":
                return this.importodare;
            case "importoriferimento":
                return this.importoriferimento;
            case "toSpAliquota":
                return this.toSpAliquota;
            case "toSpPosizione":
                return this.toSpPosizione;
            case "toSpTipoextracontrib":
                return this.toSpTipoextracontrib;
            // Any other name is passed to BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Used by the framework to fill fields without change tracking; a value of the wrong class for
     * a scalar field throws ClassCastException at its cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "al":
                this.al = (Date)val;
                break;
            case "dal":
                this.dal = (Date)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "importoavere":
                this.importoavere = (BigDecimal)val;
                break;
            case "importodare":
                this.importodare = (BigDecimal)val;
                break;
            case "importoriferimento":
                this.importoriferimento = (BigDecimal)val;
                break;
            case "toSpAliquota":
                this.toSpAliquota = val;
                break;
            case "toSpPosizione":
                this.toSpPosizione = val;
                break;
            case "toSpTipoextracontrib":
                this.toSpTipoextracontrib = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; writeSerialized passes the stream to Cayenne, which calls
     * writeState for this class's fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // After the superclass state come al, dal, idposizione, importoavere, importodare,
        // importoriferimento and the three relationship values, and readState must read them in
        // exactly this order. Swapping al and dal in only one method would silently exchange the
        // two dates. Moving idposizione would instead fail with ClassCastException.
        super.writeState(out);
        out.writeObject(this.al);
        out.writeObject(this.dal);
        out.writeObject(this.idposizione);
        out.writeObject(this.importoavere);
        out.writeObject(this.importodare);
        out.writeObject(this.importoriferimento);
        out.writeObject(this.toSpAliquota);
        out.writeObject(this.toSpPosizione);
        out.writeObject(this.toSpTipoextracontrib);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.al = (Date)in.readObject();
        this.dal = (Date)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.importoavere = (BigDecimal)in.readObject();
        this.importodare = (BigDecimal)in.readObject();
        this.importoriferimento = (BigDecimal)in.readObject();
        // Relationship values are restored uncast, since they may be a fault or the related
        // object.
        this.toSpAliquota = in.readObject();
        this.toSpPosizione = in.readObject();
        this.toSpTipoextracontrib = in.readObject();
    }

}
