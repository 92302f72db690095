/*
 * Maps one persistent row to a Cayenne data object with eighteen numeric attributes, two to-many
 * relationships and three to-one links to PaTipomaggiorazione. The public getters and setters pass
 * every access through Cayenne hooks, so the owning context can load data on read and record
 * changes on write. readPropertyDirectly and writePropertyDirectly give framework-level code raw
 * access to the same fields by property name. The property constants, the string keys in the
 * switches and the names passed to the hooks must all agree. Java serialization writes and reads
 * the fields in one fixed order, after the base class state.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaGestione;
import it.galrodor.paghe.logic.paghe.PaGestpensrecupero;
import it.galrodor.paghe.logic.paghe.PaTipomaggiorazione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Declared abstract, so only a subclass can be instantiated; it holds the mapped state, the
 * accessors and the serialization hooks.
 */
public abstract class _PaGestpensionistica extends BaseDataObject {

    /**
     * The stream layout is set by hand in writeState and readState, so reordering fields there
     * breaks already serialized instances even though this number stays the same.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Name of the primary key column; no field in this class stores it, so the key is never read
     * or written through these accessors.
     */
    public static final String IDGESTPENSIONISTICA_PK_COLUMN = "IDGESTPENSIONISTICA";

    /**
     * Typed property descriptors for building Cayenne query expressions. Each string must equal
     * the key used in the matching accessor and in both direct-access switches, or queries and
     * field access would address different properties. BigDecimal keeps exact decimal amounts
     * without floating-point rounding.
     */
    public static final NumericProperty<BigDecimal> CONTRIB1PERC = PropertyFactory.createNumeric("contrib1perc", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBSOSPCALAM = PropertyFactory.createNumeric("contribsospcalam", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTO = PropertyFactory.createNumeric("contributo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOL16691 = PropertyFactory.createNumeric("contributol16691", BigDecimal.class);
    /**
     * Short-typed properties hold nullable wrappers, so unboxing a null result into a primitive
     * short throws NullPointerException.
     */
    public static final NumericProperty<Short> GIORNIUTILI = PropertyFactory.createNumeric("giorniutili", Short.class);
    public static final NumericProperty<Integer> IDGESTIONEPENSIONISTICA = PropertyFactory.createNumeric("idgestionepensionistica", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEECCMASS = PropertyFactory.createNumeric("imponibileeccmass", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MAGGBASEPENSL16597 = PropertyFactory.createNumeric("maggbasepensl16597", BigDecimal.class);
    public static final NumericProperty<Short> MAGGGIORNI1 = PropertyFactory.createNumeric("magggiorni1", Short.class);
    public static final NumericProperty<Short> MAGGGIORNI2 = PropertyFactory.createNumeric("magggiorni2", Short.class);
    public static final NumericProperty<Short> MAGGGIORNI3 = PropertyFactory.createNumeric("magggiorni3", Short.class);
    public static final NumericProperty<BigDecimal> QUOTADATOREL16691 = PropertyFactory.createNumeric("quotadatorel16691", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBINDIVANZIANITA = PropertyFactory.createNumeric("retribindivanzianita", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBVIRTUALE = PropertyFactory.createNumeric("retribvirtuale", BigDecimal.class);
    public static final NumericProperty<BigDecimal> STIPENDIOTABELLARE = PropertyFactory.createNumeric("stipendiotabellare", BigDecimal.class);
    public static final NumericProperty<Short> VOLOCODIND = PropertyFactory.createNumeric("volocodind", Short.class);
    public static final NumericProperty<BigDecimal> VOLOIMPORTOIND = PropertyFactory.createNumeric("voloimportoind", BigDecimal.class);
    /**
     * To-many relationships are exposed as ListProperty and to-one relationships as
     * EntityProperty, so queries can navigate into related entities by these names.
     */
    public static final ListProperty<PaGestione> PA_GESTIONE_ARRAY = PropertyFactory.createList("paGestioneArray", PaGestione.class);
    public static final ListProperty<PaGestpensrecupero> PA_GESTPENSRECUPERO_ARRAY = PropertyFactory.createList("paGestpensrecuperoArray", PaGestpensrecupero.class);
    /**
     * Three separate to-one links to the same target type; each has its own key, field and
     * accessors, so setting one leaves the others untouched.
     */
    public static final EntityProperty<PaTipomaggiorazione> TO_PA_TIPO_MAGGIORAZ1 = PropertyFactory.createEntity("toPaTipoMaggioraz1", PaTipomaggiorazione.class);
    public static final EntityProperty<PaTipomaggiorazione> TO_PA_TIPO_MAGGIORAZ2 = PropertyFactory.createEntity("toPaTipoMaggioraz2", PaTipomaggiorazione.class);
    public static final EntityProperty<PaTipomaggiorazione> TO_PA_TIPO_MAGGIORAZ3 = PropertyFactory.createEntity("toPaTipoMaggioraz3", PaTipomaggiorazione.class);

    /**
     * Backing fields for the attributes. Assigning them directly skips beforePropertyWrite, so the
     * context would not see the change and would not persist it.
     */
    protected BigDecimal contrib1perc;
    protected BigDecimal contribsospcalam;
    protected BigDecimal contributo;
    protected BigDecimal contributol16691;
    protected Short giorniutili;
    protected Integer idgestionepensionistica;
    protected BigDecimal imponibile;
    protected BigDecimal imponibileeccmass;
    protected BigDecimal maggbasepensl16597;
    protected Short magggiorni1;
    protected Short magggiorni2;
    protected Short magggiorni3;
    protected BigDecimal quotadatorel16691;
    protected BigDecimal retribindivanzianita;
    protected BigDecimal retribvirtuale;
    protected BigDecimal stipendiotabellare;
    protected Short volocodind;
    protected BigDecimal voloimportoind;

    /**
     * Relationship fields are typed Object because they can hold an unresolved placeholder instead
     * of the list or entity; the typed getters resolve it through readProperty.
     */
    protected Object paGestioneArray;
    protected Object paGestpensrecuperoArray;
    protected Object toPaTipoMaggioraz1;
    protected Object toPaTipoMaggioraz2;
    protected Object toPaTipoMaggioraz3;

    /**
     * Each setter passes the property name, the old value and the new value to beforePropertyWrite
     * before assigning, so the context can mark the object modified and keep the previous value.
     * With the two lines swapped, the hook would receive the new value as the old one.
     */
    public void setContrib1perc(BigDecimal contrib1perc) {
        beforePropertyWrite("contrib1perc", this.contrib1perc, contrib1perc);
        this.contrib1perc = contrib1perc;
    }

    /**
     * Each getter calls beforePropertyRead first so that an object not yet loaded is fetched
     * before the field is returned; without it the getter could return null for a value that
     * exists in storage.
     */
    public BigDecimal getContrib1perc() {
        beforePropertyRead("contrib1perc");
        return this.contrib1perc;
    }

    public void setContribsospcalam(BigDecimal contribsospcalam) {
        beforePropertyWrite("contribsospcalam", this.contribsospcalam, contribsospcalam);
        this.contribsospcalam = contribsospcalam;
    }

    public BigDecimal getContribsospcalam() {
        beforePropertyRead("contribsospcalam");
        return this.contribsospcalam;
    }

    public void setContributo(BigDecimal contributo) {
        beforePropertyWrite("contributo", this.contributo, contributo);
        this.contributo = contributo;
    }

    public BigDecimal getContributo() {
        beforePropertyRead("contributo");
        return this.contributo;
    }

    public void setContributol16691(BigDecimal contributol16691) {
        beforePropertyWrite("contributol16691", this.contributol16691, contributol16691);
        this.contributol16691 = contributol16691;
    }

    public BigDecimal getContributol16691() {
        beforePropertyRead("contributol16691");
        return this.contributol16691;
    }

    public void setGiorniutili(Short giorniutili) {
        beforePropertyWrite("giorniutili", this.giorniutili, giorniutili);
        this.giorniutili = giorniutili;
    }

    public Short getGiorniutili() {
        beforePropertyRead("giorniutili");
        return this.giorniutili;
    }

    /**
     * An ordinary attribute with its own accessors, separate from the primary key column named by
     * IDGESTPENSIONISTICA_PK_COLUMN.
     */
    public void setIdgestionepensionistica(Integer idgestionepensionistica) {
        beforePropertyWrite("idgestionepensionistica", this.idgestionepensionistica, idgestionepensionistica);
        this.idgestionepensionistica = idgestionepensionistica;
    }

    public Integer getIdgestionepensionistica() {
        beforePropertyRead("idgestionepensionistica");
        return this.idgestionepensionistica;
    }

    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    public void setImponibileeccmass(BigDecimal imponibileeccmass) {
        beforePropertyWrite("imponibileeccmass", this.imponibileeccmass, imponibileeccmass);
        this.imponibileeccmass = imponibileeccmass;
    }

    public BigDecimal getImponibileeccmass() {
        beforePropertyRead("imponibileeccmass");
        return this.imponibileeccmass;
    }

    public void setMaggbasepensl16597(BigDecimal maggbasepensl16597) {
        beforePropertyWrite("maggbasepensl16597", this.maggbasepensl16597, maggbasepensl16597);
        this.maggbasepensl16597 = maggbasepensl16597;
    }

    public BigDecimal getMaggbasepensl16597() {
        beforePropertyRead("maggbasepensl16597");
        return this.maggbasepensl16597;
    }

    public void setMagggiorni1(Short magggiorni1) {
        beforePropertyWrite("magggiorni1", this.magggiorni1, magggiorni1);
        this.magggiorni1 = magggiorni1;
    }

    public Short getMagggiorni1() {
        beforePropertyRead("magggiorni1");
        return this.magggiorni1;
    }

    public void setMagggiorni2(Short magggiorni2) {
        beforePropertyWrite("magggiorni2", this.magggiorni2, magggiorni2);
        this.magggiorni2 = magggiorni2;
    }

    public Short getMagggiorni2() {
        beforePropertyRead("magggiorni2");
        return this.magggiorni2;
    }

    public void setMagggiorni3(Short magggiorni3) {
        beforePropertyWrite("magggiorni3", this.magggiorni3, magggiorni3);
        this.magggiorni3 = magggiorni3;
    }

    public Short getMagggiorni3() {
        beforePropertyRead("magggiorni3");
        return this.magggiorni3;
    }

    public void setQuotadatorel16691(BigDecimal quotadatorel16691) {
        beforePropertyWrite("quotadatorel16691", this.quotadatorel16691, quotadatorel16691);
        this.quotadatorel16691 = quotadatorel16691;
    }

    public BigDecimal getQuotadatorel16691() {
        beforePropertyRead("quotadatorel16691");
        return this.quotadatorel16691;
    }

    public void setRetribindivanzianita(BigDecimal retribindivanzianita) {
        beforePropertyWrite("retribindivanzianita", this.retribindivanzianita, retribindivanzianita);
        this.retribindivanzianita = retribindivanzianita;
    }

    public BigDecimal getRetribindivanzianita() {
        beforePropertyRead("retribindivanzianita");
        return this.retribindivanzianita;
    }

    public void setRetribvirtuale(BigDecimal retribvirtuale) {
        beforePropertyWrite("retribvirtuale", this.retribvirtuale, retribvirtuale);
        this.retribvirtuale = retribvirtuale;
    }

    public BigDecimal getRetribvirtuale() {
        beforePropertyRead("retribvirtuale");
        return this.retribvirtuale;
    }

    public void setStipendiotabellare(BigDecimal stipendiotabellare) {
        beforePropertyWrite("stipendiotabellare", this.stipendiotabellare, stipendiotabellare);
        this.stipendiotabellare = stipendiotabellare;
    }

    public BigDecimal getStipendiotabellare() {
        beforePropertyRead("stipendiotabellare");
        return this.stipendiotabellare;
    }

    public void setVolocodind(Short volocodind) {
        beforePropertyWrite("volocodind", this.volocodind, volocodind);
        this.volocodind = volocodind;
    }

    public Short getVolocodind() {
        beforePropertyRead("volocodind");
        return this.volocodind;
    }

    public void setVoloimportoind(BigDecimal voloimportoind) {
        beforePropertyWrite("voloimportoind", this.voloimportoind, voloimportoind);
        this.voloimportoind = voloimportoind;
    }

    public BigDecimal getVoloimportoind() {
        beforePropertyRead("voloimportoind");
        return this.voloimportoind;
    }

    /**
     * The true flag makes Cayenne also set the reverse side of the relationship on obj, so both
     * objects stay consistent in memory without a second call on the related object.
     */
    public void addToPaGestioneArray(PaGestione obj) {
        addToManyTarget("paGestioneArray", obj, true);
    }

    /**
     * Removes obj from the list and, through the true flag, clears the reverse link on obj; the
     * context records the change, and it reaches storage when the context commits.
     */
    public void removeFromPaGestioneArray(PaGestione obj) {
        removeToManyTarget("paGestioneArray", obj, true);
    }

    /**
     * readProperty resolves a pending placeholder before returning the list. The unchecked cast
     * relies on the mapping declaring PaGestione as the target. Changes should go through the add
     * and remove methods so the reverse side is updated.
     */
    @SuppressWarnings("unchecked")
    public List<PaGestione> getPaGestioneArray() {
        return (List<PaGestione>)readProperty("paGestioneArray");
    }

    /**
     * Same pattern as the PaGestione list: add and remove keep the reverse side in step, and the
     * getter resolves the relationship before returning.
     */
    public void addToPaGestpensrecuperoArray(PaGestpensrecupero obj) {
        addToManyTarget("paGestpensrecuperoArray", obj, true);
    }

    public void removeFromPaGestpensrecuperoArray(PaGestpensrecupero obj) {
        removeToManyTarget("paGestpensrecuperoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<PaGestpensrecupero> getPaGestpensrecuperoArray() {
        return (List<PaGestpensrecupero>)readProperty("paGestpensrecuperoArray");
    }

    /**
     * Setting a to-one target with true also updates the reverse relationship on the old and new
     * targets; passing null detaches the current target.
     */
    public void setToPaTipoMaggioraz1(PaTipomaggiorazione toPaTipoMaggioraz1) {
        setToOneTarget("toPaTipoMaggioraz1", toPaTipoMaggioraz1, true);
    }

    /**
     * Uses readProperty rather than reading the field, so an unresolved link is fetched first; the
     * result is null when no target is linked.
     */
    public PaTipomaggiorazione getToPaTipoMaggioraz1() {
        return (PaTipomaggiorazione)readProperty("toPaTipoMaggioraz1");
    }

    public void setToPaTipoMaggioraz2(PaTipomaggiorazione toPaTipoMaggioraz2) {
        setToOneTarget("toPaTipoMaggioraz2", toPaTipoMaggioraz2, true);
    }

    public PaTipomaggiorazione getToPaTipoMaggioraz2() {
        return (PaTipomaggiorazione)readProperty("toPaTipoMaggioraz2");
    }

    public void setToPaTipoMaggioraz3(PaTipomaggiorazione toPaTipoMaggioraz3) {
        setToOneTarget("toPaTipoMaggioraz3", toPaTipoMaggioraz3, true);
    }

    public PaTipomaggiorazione getToPaTipoMaggioraz3() {
        return (PaTipomaggiorazione)readProperty("toPaTipoMaggioraz3");
    }

    /**
     * Returns the raw field for a property name without triggering loading or change notification.
     * Relationship entries may therefore be unresolved placeholders rather than typed values.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name explicitly; without this check, switching on a null string would
        // throw NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "contrib1perc":
                return this.contrib1perc;
            case "contribsospcalam":
                return this.contribsospcalam;
            case "contributo":
                return this.contributo;
            case "contributol16691":
                return this.contributol16691;
            case "giorniutili":
                return this.giorniutili;
            case "idgestionepensionistica":
                return this.idgestionepensionistica;
            case "imponibile":
                return this.imponibile;
            case "imponibileeccmass":
                return this.imponibileeccmass;
            case "maggbasepensl16597":
                return this.maggbasepensl16597;
            case "magggiorni1":
                return this.magggiorni1;
            case "magggiorni2":
                return this.magggiorni2;
            case "magggiorni3":
                return this.magggiorni3;
            case "quotadatorel16691":
                return this.quotadatorel16691;
            case "retribindivanzianita":
                return this.retribindivanzianita;
            case "retribvirtuale":
                return this.retribvirtuale;
            case "stipendiotabellare":
                return this.stipendiotabellare;
            case "volocodind":
                return this.volocodind;
            case "voloimportoind":
                return this.voloimportoind;
            case "paGestioneArray":
                return this.paGestioneArray;
            case "paGestpensrecuperoArray":
                return this.paGestpensrecuperoArray;
            case "toPaTipoMaggioraz1":
                return this.toPaTipoMaggioraz1;
            case "toPaTipoMaggioraz2":
                return this.toPaTipoMaggioraz2;
            case "toPaTipoMaggioraz3":
                return this.toPaTipoMaggioraz3;
            default:
                // Names not declared here are passed to BaseDataObject, so an unknown name is
                // handled by the base class rather than failing in this switch.
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns a raw field by name without notifying the context, so a value set here is not
     * tracked as a change; application code should use the setters instead.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Attribute cases cast val to the field's declared type. Null passes through, but a value
        // of another type, such as an Integer for the Short field giorniutili, throws
        // ClassCastException.
        switch (propName) {
            case "contrib1perc":
                this.contrib1perc = (BigDecimal)val;
                break;
            case "contribsospcalam":
                this.contribsospcalam = (BigDecimal)val;
                break;
            case "contributo":
                this.contributo = (BigDecimal)val;
                break;
            case "contributol16691":
                this.contributol16691 = (BigDecimal)val;
                break;
            case "giorniutili":
                this.giorniutili = (Short)val;
                break;
            case "idgestionepensionistica":
                this.idgestionepensionistica = (Integer)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "imponibileeccmass":
                this.imponibileeccmass = (BigDecimal)val;
                break;
            case "maggbasepensl16597":
                this.maggbasepensl16597 = (BigDecimal)val;
                break;
            case "magggiorni1":
                this.magggiorni1 = (Short)val;
                break;
            case "magggiorni2":
                this.magggiorni2 = (Short)val;
                break;
            case "magggiorni3":
                this.magggiorni3 = (Short)val;
                break;
            case "quotadatorel16691":
                this.quotadatorel16691 = (BigDecimal)val;
                break;
            case "retribindivanzianita":
                this.retribindivanzianita = (BigDecimal)val;
                break;
            case "retribvirtuale":
                this.retribvirtuale = (BigDecimal)val;
                break;
            case "stipendiotabellare":
                this.stipendiotabellare = (BigDecimal)val;
                break;
            case "volocodind":
                this.volocodind = (Short)val;
                break;
            case "voloimportoind":
                this.voloimportoind = (BigDecimal)val;
                break;
            // Relationship cases store val without a cast, so a list, a single entity or an
            // unresolved placeholder can all be assigned.
            case "paGestioneArray":
                this.paGestioneArray = val;
                break;
            case "paGestpensrecuperoArray":
                this.paGestpensrecuperoArray = val;
                break;
            case "toPaTipoMaggioraz1":
                this.toPaTipoMaggioraz1 = val;
                break;
            case "toPaTipoMaggioraz2":
                this.toPaTipoMaggioraz2 = val;
                break;
            case "toPaTipoMaggioraz3":
                this.toPaTipoMaggioraz3 = val;
                break;
            // Unknown names go to the base class, as in readPropertyDirectly, so a value written
            // under such a name can be read back the same way.
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization calls this private hook; it hands the stream to writeSerialized from
     * BaseDataObject, which in turn drives the writeState override below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject: readSerialized restores the framework state and drives
     * readState, which must consume the stream in the order it was written.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base state first, then 23 values: 18 attributes in alphabetical order, followed
     * by the two lists and the three to-one links. readState casts by position, so a change on one
     * side only breaks the other. For example, a BigDecimal inserted here before giorniutili would
     * be read back as the fifth value and fail its cast to Short.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // A null field is written as a null reference and is read back as null.
        out.writeObject(this.contrib1perc);
        out.writeObject(this.contribsospcalam);
        out.writeObject(this.contributo);
        out.writeObject(this.contributol16691);
        out.writeObject(this.giorniutili);
        out.writeObject(this.idgestionepensionistica);
        out.writeObject(this.imponibile);
        out.writeObject(this.imponibileeccmass);
        out.writeObject(this.maggbasepensl16597);
        out.writeObject(this.magggiorni1);
        out.writeObject(this.magggiorni2);
        out.writeObject(this.magggiorni3);
        out.writeObject(this.quotadatorel16691);
        out.writeObject(this.retribindivanzianita);
        out.writeObject(this.retribvirtuale);
        out.writeObject(this.stipendiotabellare);
        out.writeObject(this.volocodind);
        out.writeObject(this.voloimportoind);
        // Relationship fields are written as held, without first resolving them through
        // readProperty.
        out.writeObject(this.paGestioneArray);
        out.writeObject(this.paGestpensrecuperoArray);
        out.writeObject(this.toPaTipoMaggioraz1);
        out.writeObject(this.toPaTipoMaggioraz2);
        out.writeObject(this.toPaTipoMaggioraz3);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The base state must be read before any field, because writeState wrote it first.
        super.readState(in);
        // Each cast matches the type written at the same position. A stream with a different field
        // order either fails with ClassCastException or assigns same-typed values to the wrong
        // fields without any error; swapping contributo and imponibile, both BigDecimal, would go
        // unnoticed.
        this.contrib1perc = (BigDecimal)in.readObject();
        this.contribsospcalam = (BigDecimal)in.readObject();
        this.contributo = (BigDecimal)in.readObject();
        this.contributol16691 = (BigDecimal)in.readObject();
        this.giorniutili = (Short)in.readObject();
        this.idgestionepensionistica = (Integer)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.imponibileeccmass = (BigDecimal)in.readObject();
        this.maggbasepensl16597 = (BigDecimal)in.readObject();
        this.magggiorni1 = (Short)in.readObject();
        this.magggiorni2 = (Short)in.readObject();
        this.magggiorni3 = (Short)in.readObject();
        this.quotadatorel16691 = (BigDecimal)in.readObject();
        this.retribindivanzianita = (BigDecimal)in.readObject();
        this.retribvirtuale = (BigDecimal)in.readObject();
        this.stipendiotabellare = (BigDecimal)in.readObject();
        this.volocodind = (Short)in.readObject();
        this.voloimportoind = (BigDecimal)in.readObject();
        // Relationship values are restored without a cast, whatever object was written in that
        // slot.
        this.paGestioneArray = in.readObject();
        this.paGestpensrecuperoArray = in.readObject();
        this.toPaTipoMaggioraz1 = in.readObject();
        this.toPaTipoMaggioraz2 = in.readObject();
        this.toPaTipoMaggioraz3 = in.readObject();
    }

}
