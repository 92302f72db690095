/*
 * Holds the mapped state of a Cayenne persistent object: eight column values, including three
 * BigDecimal amounts, a Date and a free-text note, plus three to-one relationships. Its primary
 * key is the single column named by IDPOSIZIONE_PK_COLUMN. Setters report each change to Cayenne
 * before storing it, and getters let Cayenne resolve the object first; the relationship accessors
 * go through setToOneTarget and readProperty. The name-based raw accessors and the stream pair
 * writeState and readState cover the same eleven fields. A new field therefore has to be added to
 * each of them, and in the same place in both stream methods.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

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
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract; the mapped fields and accessors live here, and instances come from a subclass.
 */
public abstract class _Anf extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Only this one column forms the primary key. It is also mapped as the idposizione attribute,
     * so its value is exposed through getIdposizione and setIdposizione.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * The string passed to each factory call is the property name used by the setters, getters and
     * switch cases below. Queries built on these constants refer to the attribute by that name, so
     * renaming only one side breaks the match.
     */
    public static final NumericProperty<BigDecimal> ASSEGNO = PropertyFactory.createNumeric("assegno", BigDecimal.class);
    public static final NumericProperty<Short> IDCLASSEANF = PropertyFactory.createNumeric("idclasseanf", Short.class);
    public static final StringProperty<String> IDINPSTIPOANF = PropertyFactory.createString("idinpstipoanf", String.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<BigDecimal> REDDITOFAMILIARE = PropertyFactory.createNumeric("redditofamiliare", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RIDUZIONE = PropertyFactory.createNumeric("riduzione", BigDecimal.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    public static final EntityProperty<InpsClasseanf> TO_INPS_CLASSEANF = PropertyFactory.createEntity("toInpsClasseanf", InpsClasseanf.class);
    public static final EntityProperty<InpsTipoanf> TO_INPS_TIPOANF = PropertyFactory.createEntity("toInpsTipoanf", InpsTipoanf.class);
    public static final EntityProperty<Posizionesubordinato> TO_POSIZIONESUBORDINATO = PropertyFactory.createEntity("toPosizionesubordinato", Posizionesubordinato.class);

    protected BigDecimal assegno;
    protected Short idclasseanf;
    protected String idinpstipoanf;
    protected Integer idposizione;
    protected String note;
    protected BigDecimal redditofamiliare;
    protected BigDecimal riduzione;
    protected Date validodal;

    /**
     * The three relationship fields are Object rather than the entity types because Cayenne may
     * store a fault in them until the related object is loaded. readProperty in the getters
     * resolves it before casting.
     */
    protected Object toInpsClasseanf;
    protected Object toInpsTipoanf;
    protected Object toPosizionesubordinato;

    public void setAssegno(BigDecimal assegno) {
        // The hook gets the current and the new value before the field changes, which lets the
        // object context register the modification. Assigning the field without it would leave the
        // change unrecorded.
        beforePropertyWrite("assegno", this.assegno, assegno);
        this.assegno = assegno;
    }

    public BigDecimal getAssegno() {
        beforePropertyRead("assegno");
        return this.assegno;
    }

    public void setIdclasseanf(Short idclasseanf) {
        beforePropertyWrite("idclasseanf", this.idclasseanf, idclasseanf);
        this.idclasseanf = idclasseanf;
    }

    public Short getIdclasseanf() {
        beforePropertyRead("idclasseanf");
        return this.idclasseanf;
    }

    public void setIdinpstipoanf(String idinpstipoanf) {
        beforePropertyWrite("idinpstipoanf", this.idinpstipoanf, idinpstipoanf);
        this.idinpstipoanf = idinpstipoanf;
    }

    public String getIdinpstipoanf() {
        beforePropertyRead("idinpstipoanf");
        return this.idinpstipoanf;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setRedditofamiliare(BigDecimal redditofamiliare) {
        beforePropertyWrite("redditofamiliare", this.redditofamiliare, redditofamiliare);
        this.redditofamiliare = redditofamiliare;
    }

    public BigDecimal getRedditofamiliare() {
        beforePropertyRead("redditofamiliare");
        return this.redditofamiliare;
    }

    public void setRiduzione(BigDecimal riduzione) {
        beforePropertyWrite("riduzione", this.riduzione, riduzione);
        this.riduzione = riduzione;
    }

    public BigDecimal getRiduzione() {
        beforePropertyRead("riduzione");
        return this.riduzione;
    }

    public void setValidodal(Date validodal) {
        // The Date reference passed in is stored as is, so later changes made to that same Date
        // instance alter this value without passing through beforePropertyWrite.
        beforePropertyWrite("validodal", this.validodal, validodal);
        this.validodal = validodal;
    }

    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    public void setToInpsClasseanf(InpsClasseanf toInpsClasseanf) {
        // true asks Cayenne to update the inverse relationship on the target as well; the same
        // holds for the other two relationship setters.
        setToOneTarget("toInpsClasseanf", toInpsClasseanf, true);
    }

    public InpsClasseanf getToInpsClasseanf() {
        // readProperty includes the read hook, so the owning object and any fault in the field are
        // resolved before the cast to the entity type.
        return (InpsClasseanf)readProperty("toInpsClasseanf");
    }


    public void setToInpsTipoanf(InpsTipoanf toInpsTipoanf) {
        setToOneTarget("toInpsTipoanf", toInpsTipoanf, true);
    }

    public InpsTipoanf getToInpsTipoanf() {
        return (InpsTipoanf)readProperty("toInpsTipoanf");
    }


    public void setToPosizionesubordinato(Posizionesubordinato toPosizionesubordinato) {
        setToOneTarget("toPosizionesubordinato", toPosizionesubordinato, true);
    }

    public Posizionesubordinato getToPosizionesubordinato() {
        return (Posizionesubordinato)readProperty("toPosizionesubordinato");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Returns the stored field directly without any read hook, so it can return an unresolved
        // fault for the three relationship names. A null name throws IllegalArgumentException, and
        // names not listed, such as "foo", are answered by the superclass.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "assegno":
                return this.assegno;
            case "idclasseanf":
                return this.idclasseanf;
            case "idinpstipoanf":
                return this.idinpstipoanf;
            case "idposizione":
                return this.idposizione;
            case "note":
                return this.note;
            case "redditofamiliare":
                return this.redditofamiliare;
            case "riduzione":
                return this.riduzione;
            case "validodal":
                return this.validodal;
            case "toInpsClasseanf":
                return this.toInpsClasseanf;
            case "toInpsTipoanf":
                return this.toInpsTipoanf;
            case "toPosizionesubordinato":
                return this.toPosizionesubordinato;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Assigns without notifying the object context, so no change is recorded. Casts reject
        // values of the wrong type with ClassCastException, for example a Date written to "note";
        // null passes every cast, and relationship names accept any object.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "assegno":
                this.assegno = (BigDecimal)val;
                break;
            case "idclasseanf":
                this.idclasseanf = (Short)val;
                break;
            case "idinpstipoanf":
                this.idinpstipoanf = (String)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "redditofamiliare":
                this.redditofamiliare = (BigDecimal)val;
                break;
            case "riduzione":
                this.riduzione = (BigDecimal)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            case "toInpsClasseanf":
                this.toInpsClasseanf = val;
                break;
            case "toInpsTipoanf":
                this.toInpsTipoanf = val;
                break;
            case "toPosizionesubordinato":
                this.toPosizionesubordinato = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    // Java serialization hooks delegate to Cayenne's state handling

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Java finds these private methods by their exact signatures during serialization; they
        // hand off to writeSerialized and readSerialized, which call writeState and readState.
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, then the eleven fields, and readState reads them back
        // in exactly this order because the stream holds no names. For example, a stream missing
        // assegno would hand its Short idclasseanf to the BigDecimal cast for assegno and fail.
        super.writeState(out);
        out.writeObject(this.assegno);
        out.writeObject(this.idclasseanf);
        out.writeObject(this.idinpstipoanf);
        out.writeObject(this.idposizione);
        out.writeObject(this.note);
        out.writeObject(this.redditofamiliare);
        out.writeObject(this.riduzione);
        out.writeObject(this.validodal);
        out.writeObject(this.toInpsClasseanf);
        out.writeObject(this.toInpsTipoanf);
        out.writeObject(this.toPosizionesubordinato);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Each cast mirrors the declared field type; the relationship fields are read uncast
        // because they may hold either a fault or the related object.
        super.readState(in);
        this.assegno = (BigDecimal)in.readObject();
        this.idclasseanf = (Short)in.readObject();
        this.idinpstipoanf = (String)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.note = (String)in.readObject();
        this.redditofamiliare = (BigDecimal)in.readObject();
        this.riduzione = (BigDecimal)in.readObject();
        this.validodal = (Date)in.readObject();
        this.toInpsClasseanf = in.readObject();
        this.toInpsTipoanf = in.readObject();
        this.toPosizionesubordinato = in.readObject();
    }

}
