/*
 * Maps one Scadenza record for Apache Cayenne. Static property constants name its nine attributes
 * and three to-one relationships for use in queries and expressions, and protected fields hold the
 * values. The public getters and setters pass through BaseDataObject hooks, so the owning context
 * can fault in data and record changes. readPropertyDirectly and writePropertyDirectly give the
 * framework raw access by property name. Java serialization is delegated to BaseDataObject, which
 * relies on writeState and readState handling the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Frequenza;
import it.galrodor.paghe.logic.paghe.Scadenzario;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so only a subclass can be instantiated; BaseDataObject supplies the persistence state
 * and the read and write hooks used by the accessors below.
 */
public abstract class _Scadenza extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Key column names as plain strings, apart from the typed property constants below, which use
     * the lowercase object property names instead.
     */
    public static final String IDSCADENZA_PK_COLUMN = "IDSCADENZA";

    public static final String IDSCADENZARIO_PK_COLUMN = "IDSCADENZARIO";

    /**
     * Each string argument must match the case labels in readPropertyDirectly and
     * writePropertyDirectly and the mapped property name, or queries and direct reads will not
     * reach the field.
     */
    public static final NumericProperty<Short> ATTIVA = PropertyFactory.createNumeric("attiva", Short.class);
    public static final DateProperty<Date> DATASCADENZA = PropertyFactory.createDate("datascadenza", Date.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDFREQUENZA = PropertyFactory.createNumeric("idfrequenza", Short.class);
    public static final StringProperty<String> IDINPSQUALIFICA1 = PropertyFactory.createString("idinpsqualifica1", String.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final NumericProperty<Integer> IDSCADENZA = PropertyFactory.createNumeric("idscadenza", Integer.class);
    public static final NumericProperty<Short> IDSCADENZARIO = PropertyFactory.createNumeric("idscadenzario", Short.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);

    /**
     * Relationship properties for building query paths; they name the to-one targets held in the
     * Object fields further down.
     */
    public static final EntityProperty<Frequenza> TO_FREQUENZA = PropertyFactory.createEntity("toFrequenza", Frequenza.class);
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);
    public static final EntityProperty<Scadenzario> TO_SCADENZARIO = PropertyFactory.createEntity("toScadenzario", Scadenzario.class);

    /**
     * All attributes use wrapper types, so null stands for a value that is absent or not yet
     * loaded.
     */
    protected Short attiva;
    protected Date datascadenza;
    protected String descrizione;
    protected Short idfrequenza;
    protected String idinpsqualifica1;
    protected Integer idlavoratore;
    protected Integer idscadenza;
    protected Short idscadenzario;
    protected String note;

    /**
     * Typed as Object because Cayenne can keep a fault placeholder here until readProperty
     * resolves the related object.
     */
    protected Object toFrequenza;
    protected Object toImpresa;
    protected Object toScadenzario;

    public void setAttiva(Short attiva) {
        // The old and new values go to the framework before the assignment, so the context can
        // record the change; if the assignment came first, the new value would be reported as the
        // old one. Example: changing attiva from 0 to 1 is reported as 0 to 1.
        beforePropertyWrite("attiva", this.attiva, attiva);
        this.attiva = attiva;
    }

    public Short getAttiva() {
        // Lets the framework load a hollow object's values first, so the field is filled before it
        // is returned.
        beforePropertyRead("attiva");
        return this.attiva;
    }

    public void setDatascadenza(Date datascadenza) {
        beforePropertyWrite("datascadenza", this.datascadenza, datascadenza);
        this.datascadenza = datascadenza;
    }

    public Date getDatascadenza() {
        beforePropertyRead("datascadenza");
        return this.datascadenza;
    }

    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setIdfrequenza(Short idfrequenza) {
        beforePropertyWrite("idfrequenza", this.idfrequenza, idfrequenza);
        this.idfrequenza = idfrequenza;
    }

    public Short getIdfrequenza() {
        beforePropertyRead("idfrequenza");
        return this.idfrequenza;
    }

    public void setIdinpsqualifica1(String idinpsqualifica1) {
        beforePropertyWrite("idinpsqualifica1", this.idinpsqualifica1, idinpsqualifica1);
        this.idinpsqualifica1 = idinpsqualifica1;
    }

    public String getIdinpsqualifica1() {
        beforePropertyRead("idinpsqualifica1");
        return this.idinpsqualifica1;
    }

    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setIdscadenza(Integer idscadenza) {
        beforePropertyWrite("idscadenza", this.idscadenza, idscadenza);
        this.idscadenza = idscadenza;
    }

    public Integer getIdscadenza() {
        beforePropertyRead("idscadenza");
        return this.idscadenza;
    }

    public void setIdscadenzario(Short idscadenzario) {
        beforePropertyWrite("idscadenzario", this.idscadenzario, idscadenzario);
        this.idscadenzario = idscadenzario;
    }

    public Short getIdscadenzario() {
        beforePropertyRead("idscadenzario");
        return this.idscadenzario;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setToFrequenza(Frequenza toFrequenza) {
        // The true flag asks Cayenne to update the reverse relationship on the target too, where
        // one is mapped.
        setToOneTarget("toFrequenza", toFrequenza, true);
    }

    public Frequenza getToFrequenza() {
        // readProperty resolves any fault left in toFrequenza before the cast, so the caller gets
        // a Frequenza or null.
        return (Frequenza)readProperty("toFrequenza");
    }


    public void setToImpresa(Impresa toImpresa) {
        setToOneTarget("toImpresa", toImpresa, true);
    }

    /**
     * Reads toImpresa through readProperty, which resolves a fault before the cast, in the same
     * way as getToFrequenza.
     */
    public Impresa getToImpresa_2() {
        return (Impresa)readProperty("toImpresa");
    }


    public void setToScadenzario(Scadenzario toScadenzario) {
        setToOneTarget("toScadenzario", toScadenzario, true);
    }

    public Scadenzario getToScadenzario() {
        return (Scadenzario)readProperty("toScadenzario");
    }


    /**
     * Returns the raw field with no fault resolution or change tracking, so a relationship name
     * can yield a fault rather than the entity. A null name is rejected, and an unknown name such
     * as "foo" falls through to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "attiva":
                return this.attiva;
            case "datascadenza":
                return this.datascadenza;
            case "descrizione":
                return this.descrizione;
            case "idfrequenza":
                return this.idfrequenza;
            case "idinpsqualifica1":
                return this.idinpsqualifica1;
            case "idlavoratore":
                return this.idlavoratore;
            case "idscadenza":
                return this.idscadenza;
            case "idscadenzario":
                return this.idscadenzario;
            case "note":
                return this.note;
            case "toFrequenza":
                return this.toFrequenza;
            case "toImpresa":
                return this.toImpresa;
            case "toScadenzario":
                return this.toScadenzario;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets a field without notifying the context, as when Cayenne fills a fetched row. A value of
     * the wrong type fails the cast with ClassCastException, for example an Integer passed for
     * "attiva", while null passes every cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "attiva":
                this.attiva = (Short)val;
                break;
            case "datascadenza":
                this.datascadenza = (Date)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idfrequenza":
                this.idfrequenza = (Short)val;
                break;
            case "idinpsqualifica1":
                this.idinpsqualifica1 = (String)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "idscadenza":
                this.idscadenza = (Integer)val;
                break;
            case "idscadenzario":
                this.idscadenzario = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "toFrequenza":
                this.toFrequenza = val;
                break;
            case "toImpresa":
                this.toImpresa = val;
                break;
            case "toScadenzario":
                this.toScadenzario = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization hook that delegates to BaseDataObject, so the persistence state is stored
     * along with the fields written by writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * This sequence fixes the stream layout, and readState reads it back in exactly this order. A
     * new field must be added at the same position in both methods. The parent state comes first
     * because the parent's readState is read first.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException  {
        super.writeState(out);
        out.writeObject(this.attiva);
        out.writeObject(this.datascadenza);
        out.writeObject(this.descrizione);
        out.writeObject(this.idfrequenza);
        out.writeObject(this.idinpsqualifica1);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.idscadenza);
        out.writeObject(this.idscadenzario);
        out.writeObject(this.note);
        out.writeObject(this.toFrequenza);
        out.writeObject(this.toImpresa);
        out.writeObject(this.toScadenzario);
    }

    /**
     * The casts mirror the field types. A stream written in a different field order would fail
     * here with ClassCastException or put values into the wrong fields.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException  {
        super.readState(in);
        this.attiva = (Short)in.readObject();
        this.datascadenza = (Date)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idfrequenza = (Short)in.readObject();
        this.idinpsqualifica1 = (String)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.idscadenza = (Integer)in.readObject();
        this.idscadenzario = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.toFrequenza = in.readObject();
        this.toImpresa = in.readObject();
        this.toScadenzario = in.readObject();
    }

}
