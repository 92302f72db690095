/*
 * Keeps the persistent state of one Apache Cayenne data object: eleven attributes (seven
 * BigDecimal, three Short, one Integer) and three to-one relationships, to Posizionelavoratore,
 * Tiporateo and Unitamisura. Attribute accessors call beforePropertyRead or beforePropertyWrite
 * around a plain field, while relationship accessors go through readProperty and setToOneTarget,
 * which let Cayenne fetch a target on demand and keep the reverse side in step.
 * readPropertyDirectly and writePropertyDirectly give Cayenne untracked access to all fourteen by
 * name, and writeState and readState stream them in one shared order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tiporateo;
import it.galrodor.paghe.logic.paghe.Unitamisura;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * The id attributes and the relationships are independent fields here: setIdtiporateo does not
 * touch toTiporateo and setToTiporateo does not change idtiporateo, so neither update follows from
 * the other in this class.
 */
public abstract class _Posizionerateo extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Column names in upper case; they are not property names, so passing one to
     * readPropertyDirectly falls through to the superclass.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
    public static final String IDTIPORATEO_PK_COLUMN = "IDTIPORATEO";

    /**
     * Each name must match the string in the accessor calls and in both switch statements. The TO_
     * constants name relationships rather than columns and can build expressions that follow the
     * link to the target, such as filtering by a field of the related Tiporateo.
     */
    public static final NumericProperty<BigDecimal> ANNOPRECEDENTE = PropertyFactory.createNumeric("annoprecedente", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ESCLUSO = PropertyFactory.createNumeric("escluso", BigDecimal.class);
    public static final NumericProperty<BigDecimal> GODUTO = PropertyFactory.createNumeric("goduto", BigDecimal.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPORATEO = PropertyFactory.createNumeric("idtiporateo", Short.class);
    public static final NumericProperty<Short> IDUNITAMISURA = PropertyFactory.createNumeric("idunitamisura", Short.class);
    public static final NumericProperty<BigDecimal> LIQUIDATO = PropertyFactory.createNumeric("liquidato", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MATURATO = PropertyFactory.createNumeric("maturato", BigDecimal.class);
    public static final NumericProperty<Short> NORECALC = PropertyFactory.createNumeric("norecalc", Short.class);
    public static final NumericProperty<BigDecimal> RESIDUO = PropertyFactory.createNumeric("residuo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TASSOMENSILE = PropertyFactory.createNumeric("tassomensile", BigDecimal.class);
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);
    public static final EntityProperty<Tiporateo> TO_TIPORATEO = PropertyFactory.createEntity("toTiporateo", Tiporateo.class);
    public static final EntityProperty<Unitamisura> TO_UNITAMISURA = PropertyFactory.createEntity("toUnitamisura", Unitamisura.class);

    /**
     * Raw attribute storage; assigning these directly from a subclass bypasses beforePropertyWrite
     * and Cayenne is not notified.
     */
    protected BigDecimal annoprecedente;
    protected BigDecimal escluso;
    protected BigDecimal goduto;
    protected Integer idposizione;
    protected Short idtiporateo;
    protected Short idunitamisura;
    protected BigDecimal liquidato;
    protected BigDecimal maturato;
    protected Short norecalc;
    protected BigDecimal residuo;
    protected BigDecimal tassomensile;

        
    /**
     * Typed as Object rather than the target class because Cayenne may keep a fault placeholder
     * here until the related object is first read; only the getters, after readProperty has
     * resolved it, cast to the target type.
     */
    protected Object toPosizionelavoratore;
    protected Object toTiporateo;
    protected Object toUnitamisura;

    /**
     * The old value is passed to beforePropertyWrite before the field changes, so that order must
     * be kept; every attribute setter below repeats this pattern.
     */
    public void setAnnoprecedente(BigDecimal annoprecedente) {
        beforePropertyWrite("annoprecedente", this.annoprecedente, annoprecedente);
        this.annoprecedente = annoprecedente;
    }

    /**
     * beforePropertyRead lets Cayenne load an unfetched object first; every attribute getter below
     * repeats this pattern.
     */
    public BigDecimal getAnnoprecedente() {
        beforePropertyRead("annoprecedente");
        return this.annoprecedente;
    }

    public void setEscluso(BigDecimal escluso) {
        beforePropertyWrite("escluso", this.escluso, escluso);
        this.escluso = escluso;
    }

    public BigDecimal getEscluso() {
        beforePropertyRead("escluso");
        return this.escluso;
    }

    public void setGoduto(BigDecimal goduto) {
        beforePropertyWrite("goduto", this.goduto, goduto);
        this.goduto = goduto;
    }

    public BigDecimal getGoduto() {
        beforePropertyRead("goduto");
        return this.goduto;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdtiporateo(Short idtiporateo) {
        beforePropertyWrite("idtiporateo", this.idtiporateo, idtiporateo);
        this.idtiporateo = idtiporateo;
    }

    public Short getIdtiporateo() {
        beforePropertyRead("idtiporateo");
        return this.idtiporateo;
    }

    public void setIdunitamisura(Short idunitamisura) {
        beforePropertyWrite("idunitamisura", this.idunitamisura, idunitamisura);
        this.idunitamisura = idunitamisura;
    }

    public Short getIdunitamisura() {
        beforePropertyRead("idunitamisura");
        return this.idunitamisura;
    }

    public void setLiquidato(BigDecimal liquidato) {
        beforePropertyWrite("liquidato", this.liquidato, liquidato);
        this.liquidato = liquidato;
    }

    public BigDecimal getLiquidato() {
        beforePropertyRead("liquidato");
        return this.liquidato;
    }

    public void setMaturato(BigDecimal maturato) {
        beforePropertyWrite("maturato", this.maturato, maturato);
        this.maturato = maturato;
    }

    public BigDecimal getMaturato() {
        beforePropertyRead("maturato");
        return this.maturato;
    }

    public void setNorecalc(Short norecalc) {
        beforePropertyWrite("norecalc", this.norecalc, norecalc);
        this.norecalc = norecalc;
    }

    public Short getNorecalc() {
        beforePropertyRead("norecalc");
        return this.norecalc;
    }

    public void setResiduo(BigDecimal residuo) {
        beforePropertyWrite("residuo", this.residuo, residuo);
        this.residuo = residuo;
    }

    public BigDecimal getResiduo() {
        beforePropertyRead("residuo");
        return this.residuo;
    }

    public void setTassomensile(BigDecimal tassomensile) {
        beforePropertyWrite("tassomensile", this.tassomensile, tassomensile);
        this.tassomensile = tassomensile;
    }

    public BigDecimal getTassomensile() {
        beforePropertyRead("tassomensile");
        return this.tassomensile;
    }

    /**
     * setToOneTarget replaces the link and records the change; the true argument asks Cayenne to
     * update the reverse relationship on the target as well, so the related object's side stays
     * consistent without a second call. Passing null clears the link.
     */
    public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
        setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
    }

    /**
     * readProperty resolves a fault before returning, so this call may query the database; the
     * cast fails only if writePropertyDirectly stored an object of another class under this name.
     */
    public Posizionelavoratore getToPosizionelavoratore() {
        return (Posizionelavoratore)readProperty("toPosizionelavoratore");
    }

    public void setToTiporateo(Tiporateo toTiporateo) {
        setToOneTarget("toTiporateo", toTiporateo, true);
    }

    public Tiporateo getToTiporateo() {
        return (Tiporateo)readProperty("toTiporateo");
    }

    public void setToUnitamisura(Unitamisura toUnitamisura) {
        setToOneTarget("toUnitamisura", toUnitamisura, true);
    }

    public Unitamisura getToUnitamisura() {
        return (Unitamisura)readProperty("toUnitamisura");
    }


    /**
     * Untracked read: for the three relationship names it returns the field as stored, which may
     * be an unresolved fault instead of a Posizionelavoratore, Tiporateo or Unitamisura. A null
     * name raises IllegalArgumentException; unknown names go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "annoprecedente":
                return this.annoprecedente;
            case "escluso":
                return this.escluso;
            case "goduto":
                return this.goduto;
            case "idposizione":
                return this.idposizione;
            case "idtiporateo":
                return this.idtiporateo;
            case "idunitamisura":
                return this.idunitamisura;
            case "liquidato":
                return this.liquidato;
            case "maturato":
                return this.maturato;
            case "norecalc":
                return this.norecalc;
            case "residuo":
                return this.residuo;
            case "tassomensile":
                return this.tassomensile;
            case "toPosizionelavoratore":
                return this.toPosizionelavoratore;
            case "toTiporateo":
                return this.toTiporateo;
            case "toUnitamisura":
                return this.toUnitamisura;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Untracked write without beforePropertyWrite. Attribute cases cast to the field type, so an
     * Integer given for "idtiporateo" throws ClassCastException; relationship cases store val
     * uncast, accepting a fault, a target object or null alike.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "annoprecedente":
                this.annoprecedente = (BigDecimal)val;
                break;
            case "escluso":
                this.escluso = (BigDecimal)val;
                break;
            case "goduto":
                this.goduto = (BigDecimal)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtiporateo":
                this.idtiporateo = (Short)val;
                break;
            case "idunitamisura":
                this.idunitamisura = (Short)val;
                break;
            case "liquidato":
                this.liquidato = (BigDecimal)val;
                break;
            case "maturato":
                this.maturato = (BigDecimal)val;
                break;
            case "norecalc":
                this.norecalc = (Short)val;
                break;
            case "residuo":
                this.residuo = (BigDecimal)val;
                break;
            case "tassomensile":
                this.tassomensile = (BigDecimal)val;
                break;
            case "toPosizionelavoratore":
                this.toPosizionelavoratore = val;
                break;
            case "toTiporateo":
                this.toTiporateo = val;
                break;
            case "toUnitamisura":
                this.toUnitamisura = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization hooks; both delegate to the superclass instead of default field-by-field
     * serialization.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException  {
        readSerialized(in);
    }

    /**
     * After the superclass state, the eleven attributes and then the three relationship fields are
     * written in a fixed order; a relationship field is written as it stands, fault or object.
     * readState reads by position, so both lists must change together.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.annoprecedente);
        out.writeObject(this.escluso);
        out.writeObject(this.goduto);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtiporateo);
        out.writeObject(this.idunitamisura);
        out.writeObject(this.liquidato);
        out.writeObject(this.maturato);
        out.writeObject(this.norecalc);
        out.writeObject(this.residuo);
        out.writeObject(this.tassomensile);
        out.writeObject(this.toPosizionelavoratore);
        out.writeObject(this.toTiporateo);
        out.writeObject(this.toUnitamisura);
    }

    /**
     * Must read in exactly writeState's order, after super.readState. Relationship values are
     * assigned uncast, so a swapped position there would not fail here but would surface later at
     * a getter's cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.annoprecedente = (BigDecimal)in.readObject();
        this.escluso = (BigDecimal)in.readObject();
        this.goduto = (BigDecimal)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtiporateo = (Short)in.readObject();
        this.idunitamisura = (Short)in.readObject();
        this.liquidato = (BigDecimal)in.readObject();
        this.maturato = (BigDecimal)in.readObject();
        this.norecalc = (Short)in.readObject();
        this.residuo = (BigDecimal)in.readObject();
        this.tassomensile = (BigDecimal)in.readObject();
        this.toPosizionelavoratore = in.readObject();
        this.toTiporateo = in.readObject();
        this.toUnitamisura = in.readObject();
    }

}
