/*
 * Declares the persistent fields of a Cayenne entity, stored directly in Java fields, together
 * with the typed property constants used to build queries against it. Field setters first call
 * beforePropertyWrite so the owning ObjectContext can record the change. Getters first call
 * beforePropertyRead so a hollow object is faulted in before its value is returned. The three
 * to-one relationships are reached through the base-class readProperty and setToOneTarget.
 * Cayenne's internals bypass tracking through readPropertyDirectly and writePropertyDirectly.
 * Serialization writes every field in a fixed order that readState must mirror.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Unitamisura;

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
 * Abstract so that a concrete subclass can add behaviour; the ORM instantiates that subclass and
 * fills it through the direct-access methods further down.
 */
@SuppressWarnings("all")
public abstract class _Posizionescatto extends BaseDataObject {

    /**
     * Fixed at 1, so stream compatibility rests only on writeState and readState keeping the same
     * field order.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, kept separate from the idposizione property because
     * it names the column rather than the object attribute.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Typed property descriptors whose string names must match both the mapping and the switch
     * cases below; for example IDPOSIZIONE.eq(5) builds a query expression, and a misspelt name
     * would fail only when the query or read runs.
     */
    public static final NumericProperty<Short> CUSTOM = PropertyFactory.createNumeric("custom", Short.class);
    public static final DateProperty<Date> DATAPRECLIV = PropertyFactory.createDate("dataprecliv", Date.class);
    public static final DateProperty<Date> DATAULTIMOSCATTO = PropertyFactory.createDate("dataultimoscatto", Date.class);
    public static final NumericProperty<Short> IDFREQUENZA = PropertyFactory.createNumeric("idfrequenza", Short.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDSCATTO = PropertyFactory.createNumeric("idscatto", Short.class);
    public static final NumericProperty<Short> IDSCATTO2 = PropertyFactory.createNumeric("idscatto2", Short.class);
    public static final NumericProperty<Short> NORECALC = PropertyFactory.createNumeric("norecalc", Short.class);
    public static final NumericProperty<Short> NUMERO = PropertyFactory.createNumeric("numero", Short.class);
    public static final DateProperty<Date> PROSSIMOSCATTO = PropertyFactory.createDate("prossimoscatto", Date.class);
    public static final NumericProperty<BigDecimal> VALORE = PropertyFactory.createNumeric("valore", BigDecimal.class);
    public static final NumericProperty<BigDecimal> VALORETOT = PropertyFactory.createNumeric("valoretot", BigDecimal.class);
    public static final NumericProperty<BigDecimal> VALORETOTPRECLIV = PropertyFactory.createNumeric("valoretotprecliv", BigDecimal.class);
    public static final EntityProperty<Contrattoscatto> TO_CONTRATTOSCATTO = PropertyFactory.createEntity("toContrattoscatto", Contrattoscatto.class);
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);
    public static final EntityProperty<Unitamisura> TO_UNITA_MISURA = PropertyFactory.createEntity("toUnitaMisura", Unitamisura.class);

    /**
     * Attribute values live in plain fields rather than a property map, so every read and write
     * must go through the hooks in the accessors to stay visible to the context.
     */
    protected Short custom;
    protected Date dataprecliv;
    protected Date dataultimoscatto;
    protected Short idfrequenza;
    protected Integer idposizione;
    protected Short idscatto;
    protected Short idscatto2;
    protected Short norecalc;
    protected Short numero;
    protected Date prossimoscatto;
    protected BigDecimal valore;
    protected BigDecimal valoretot;
    protected BigDecimal valoretotprecliv;

    /**
     * Typed as Object because they can hold either the related object or an unresolved fault
     * placeholder; readProperty resolves the fault before the getters cast the result.
     */
    protected Object toContrattoscatto;
    protected Object toPosizionelavoratore;
    protected Object toUnitaMisura;

    /**
     * Each setter passes the old and new values to beforePropertyWrite before assigning, so the
     * context can take a snapshot of the committed value; assigning first would lose the old
     * value.
     */
    public void setCustom(Short custom) {
        beforePropertyWrite("custom", this.custom, custom);
        this.custom = custom;
    }

    /**
     * beforePropertyRead comes first so that a hollow object is fetched before its field is
     * returned; reading the field directly could give null for a value that is stored.
     */
    public Short getCustom() {
        beforePropertyRead("custom");
        return this.custom;
    }

    public void setDataprecliv(Date dataprecliv) {
        beforePropertyWrite("dataprecliv", this.dataprecliv, dataprecliv);
        this.dataprecliv = dataprecliv;
    }

    public Date getDataprecliv() {
        beforePropertyRead("dataprecliv");
        return this.dataprecliv;
    }

    public void setDataultimoscatto(Date dataultimoscatto) {
        beforePropertyWrite("dataultimoscatto", this.dataultimoscatto, dataultimoscatto);
        this.dataultimoscatto = dataultimoscatto;
    }

    public Date getDataultimoscatto() {
        beforePropertyRead("dataultimoscatto");
        return this.dataultimoscatto;
    }

    public void setIdfrequenza(Short idfrequenza) {
        beforePropertyWrite("idfrequenza", this.idfrequenza, idfrequenza);
        this.idfrequenza = idfrequenza;
    }

    public Short getIdfrequenza() {
        beforePropertyRead("idfrequenza");
        return this.idfrequenza;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdscatto(Short idscatto) {
        beforePropertyWrite("idscatto", this.idscatto, idscatto);
        this.idscatto = idscatto;
    }

    public Short getIdscatto() {
        beforePropertyRead("idscatto");
        return this.idscatto;
    }

    public void setIdscatto2(Short idscatto2) {
        beforePropertyWrite("idscatto2", this.idscatto2, idscatto2);
        this.idscatto2 = idscatto2;
    }

    public Short getIdscatto2() {
        beforePropertyRead("idscatto2");
        return this.idscatto2;
    }

    public void setNorecalc(Short norecalc) {
        beforePropertyWrite("norecalc", this.norecalc, norecalc);
        this.norecalc = norecalc;
    }

    public Short getNorecalc() {
        beforePropertyRead("norecalc");
        return this.norecalc;
    }

    public void setNumero(Short numero) {
        beforePropertyWrite("numero", this.numero, numero);
        this.numero = numero;
    }

    public Short getNumero() {
        beforePropertyRead("numero");
        return this.numero;
    }

    public void setProssimoscatto(Date prossimoscatto) {
        beforePropertyWrite("prossimoscatto", this.prossimoscatto, prossimoscatto);
        this.prossimoscatto = prossimoscatto;
    }

    public Date getProssimoscatto() {
        beforePropertyRead("prossimoscatto");
        return this.prossimoscatto;
    }

    public void setValore(BigDecimal valore) {
        beforePropertyWrite("valore", this.valore, valore);
        this.valore = valore;
    }

    public BigDecimal getValore() {
        beforePropertyRead("valore");
        return this.valore;
    }

    public void setValoretot(BigDecimal valoretot) {
        beforePropertyWrite("valoretot", this.valoretot, valoretot);
        this.valoretot = valoretot;
    }

    public BigDecimal getValoretot() {
        beforePropertyRead("valoretot");
        return this.valoretot;
    }

    public void setValoretotprecliv(BigDecimal valoretotprecliv) {
        beforePropertyWrite("valoretotprecliv", this.valoretotprecliv, valoretotprecliv);
        this.valoretotprecliv = valoretotprecliv;
    }

    public BigDecimal getValoretotprecliv() {
        beforePropertyRead("valoretotprecliv");
        return this.valoretotprecliv;
    }

    /**
     * The final true asks Cayenne to update the reverse side of the relationship as well, so the
     * related object's own relationship reflects this link without a second call.
     */
    public void setToContrattoscatto(Contrattoscatto toContrattoscatto) {
        setToOneTarget("toContrattoscatto", toContrattoscatto, true);
    }

    /**
     * Goes through readProperty rather than the field, so an unresolved fault stored in the field
     * is turned into the real object before the cast.
     */
    public Contrattoscatto getToContrattoscatto() {
        return (Contrattoscatto)readProperty("toContrattoscatto");
    }

    public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
        setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
    }

    public Posizionelavoratore getToPosizionelavoratore() {
        return (Posizionelavoratore)readProperty("toPosizionelavoratore");
    }

    public void setToUnitaMisura(Unitamisura toUnitaMisura) {
        setToOneTarget("toUnitaMisura", toUnitaMisura, true);
    }

    public Unitamisura getToUnitaMisura() {
        return (Unitamisura)readProperty("toUnitaMisura");
    }


    /**
     * Raw field access for the framework's own use, with no fault resolution and no change
     * notification; callers expecting tracked reads should use the getters.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // The explicit check turns a null name into IllegalArgumentException; without it,
        // switching on a null String would throw NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "custom":
                return this.custom;
            case "dataprecliv":
                return this.dataprecliv;
            case "dataultimoscatto":
                return this.dataultimoscatto;
            case "idfrequenza":
                return this.idfrequenza;
            case "idposizione":
                return this.idposizione;
            case "idscatto":
                return this.idscatto;
            case "idscatto2":
                return this.idscatto2;
            case "norecalc":
                return this.norecalc;
            case "numero":
                return this.numero;
            case "prossimoscatto":
                return this.prossimoscatto;
            case "valore":
                return this.valore;
            case "valoretot":
                return this.valoretot;
            case "valoretotprecliv":
                return this.valoretotprecliv;
            case "toContrattoscatto":
                return this.toContrattoscatto;
            case "toPosizionelavoratore":
                return this.toPosizionelavoratore;
            case "toUnitaMisura":
                return this.toUnitaMisura;
            // Names not declared here are passed to the base class, which keeps any properties
            // added outside this mapping.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Counterpart of readPropertyDirectly used when the framework loads or restores values, so it
     * does not record changes.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each cast must match the declared property type, so passing an Integer for "custom"
        // throws ClassCastException; relationship cases take any object so that faults can be
        // stored.
        switch (propName) {
            case "custom":
                this.custom = (Short)val;
                break;
            case "dataprecliv":
                this.dataprecliv = (Date)val;
                break;
            case "dataultimoscatto":
                this.dataultimoscatto = (Date)val;
                break;
            case "idfrequenza":
                this.idfrequenza = (Short)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idscatto":
                this.idscatto = (Short)val;
                break;
            case "idscatto2":
                this.idscatto2 = (Short)val;
                break;
            case "norecalc":
                this.norecalc = (Short)val;
                break;
            case "numero":
                this.numero = (Short)val;
                break;
            case "prossimoscatto":
                this.prossimoscatto = (Date)val;
                break;
            case "valore":
                this.valore = (BigDecimal)val;
                break;
            case "valoretot":
                this.valoretot = (BigDecimal)val;
                break;
            case "valoretotprecliv":
                this.valoretotprecliv = (BigDecimal)val;
                break;
            case "toContrattoscatto":
                this.toContrattoscatto = val;
                break;
            case "toPosizionelavoratore":
                this.toPosizionelavoratore = val;
                break;
            case "toUnitaMisura":
                this.toUnitaMisura = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that hands control to the base class, which writes its own state and
     * calls writeState for these fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Deserialization hook that delegates to the base class, which in turn calls readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base state first, then each field as an object, including nulls; the order here
     * is the stream format.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.custom);
        out.writeObject(this.dataprecliv);
        out.writeObject(this.dataultimoscatto);
        out.writeObject(this.idfrequenza);
        out.writeObject(this.idposizione);
        out.writeObject(this.idscatto);
        out.writeObject(this.idscatto2);
        out.writeObject(this.norecalc);
        out.writeObject(this.numero);
        out.writeObject(this.prossimoscatto);
        out.writeObject(this.valore);
        out.writeObject(this.valoretot);
        out.writeObject(this.valoretotprecliv);
        out.writeObject(this.toContrattoscatto);
        out.writeObject(this.toPosizionelavoratore);
        out.writeObject(this.toUnitaMisura);
    }

    /**
     * Reads back in exactly the order writeState wrote; moving, adding or removing one field on
     * only one side shifts every later value and breaks the casts with ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.custom = (Short)in.readObject();
        this.dataprecliv = (Date)in.readObject();
        this.dataultimoscatto = (Date)in.readObject();
        this.idfrequenza = (Short)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idscatto = (Short)in.readObject();
        this.idscatto2 = (Short)in.readObject();
        this.norecalc = (Short)in.readObject();
        this.numero = (Short)in.readObject();
        this.prossimoscatto = (Date)in.readObject();
        this.valore = (BigDecimal)in.readObject();
        this.valoretot = (BigDecimal)in.readObject();
        this.valoretotprecliv = (BigDecimal)in.readObject();
        this.toContrattoscatto = in.readObject();
        this.toPosizionelavoratore = in.readObject();
        this.toUnitaMisura = in.readObject();
    }

}
