/*
 * Holds one persistent Apache Cayenne record with twelve attributes of Short, Integer, String and
 * BigDecimal type, plus a to-many list of CncePosizioneaccantonamento objects. The getters and
 * setters run the BaseDataObject read and write hooks so the framework can prepare and track the
 * object. The list is changed through addToManyTarget and removeToManyTarget and read through
 * readProperty. readPropertyDirectly and writePropertyDirectly give raw access under the same
 * string names. writeState and readState serialize every field in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.CncePosizioneaccantonamento;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * A class representing a persistent CncePosizionelavoratore entity.
 * It is intended to be used as a superclass for the CncePosizionelavoratore.
 */
public abstract class _CncePosizionelavoratore extends BaseDataObject {

    /**
     * Because this id stays at 1, the field order in writeState and readState is the only thing
     * that decides which stored value lands in which field.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A single primary-key column; the same column name also appears among the two key columns of
     * _CncePosizioneaccantonamento, and here it is mapped as the idposizione attribute too.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Property constants for query expressions; their name strings must match the accessors and
     * both switches. Most codes are Short, so they are limited to -32768..32767, while
     * idlavoratore and idposizione use Integer.
     */
    public static final NumericProperty<Short> IDCANTIERE = PropertyFactory.createNumeric("idcantiere", Short.class);
    public static final NumericProperty<Short> IDESENZIONELIMITECCNL = PropertyFactory.createNumeric("idesenzionelimiteccnl", Short.class);
    public static final NumericProperty<Short> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Short.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    /**
     * The two String codes get StringProperty constants, which allow string-specific expressions
     * such as pattern matching.
     */
    public static final StringProperty<String> IDLIVELLOQUALIFICA = PropertyFactory.createString("idlivelloqualifica", String.class);
    public static final StringProperty<String> IDMANSIONE = PropertyFactory.createString("idmansione", String.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPOASSUNZIONE = PropertyFactory.createNumeric("idtipoassunzione", Short.class);
    public static final NumericProperty<Short> IDTIPOCESSAZIONE = PropertyFactory.createNumeric("idtipocessazione", Short.class);
    public static final NumericProperty<Short> IDTIPORAPPORTO = PropertyFactory.createNumeric("idtiporapporto", Short.class);
    /**
     * oresettimanali is a Short, whereas parttimeorario is a BigDecimal, which keeps exact decimal
     * digits rather than a binary approximation.
     */
    public static final NumericProperty<Short> ORESETTIMANALI = PropertyFactory.createNumeric("oresettimanali", Short.class);
    public static final NumericProperty<BigDecimal> PARTTIMEORARIO = PropertyFactory.createNumeric("parttimeorario", BigDecimal.class);

    /**
     * The to-many relationship constant; its name string must equal the one passed to
     * addToManyTarget, removeToManyTarget, readProperty and both switches.
     */
    public static final ListProperty<CncePosizioneaccantonamento> POSIZIONE_ACCANTONAMENTO_ARRAY = PropertyFactory.createList("posizioneAccantonamentoArray", CncePosizioneaccantonamento.class);

    protected Short idcantiere;
    protected Short idesenzionelimiteccnl;
    protected Short idimpresa;
    protected Integer idlavoratore;
    protected String idlivelloqualifica;
    protected String idmansione;
    protected Integer idposizione;
    protected Short idtipoassunzione;
    protected Short idtipocessazione;
    protected Short idtiporapporto;
    protected Short oresettimanali;
    protected BigDecimal parttimeorario;

    /**
     * Declared Object because writePropertyDirectly stores the framework's value uncast; only
     * getPosizioneAccantonamentoArray casts it to a List.
     */
    protected Object posizioneAccantonamentoArray;

    /**
     * Each setter calls beforePropertyWrite with the current and new value before assigning, so
     * the context sees the real old value; the same pattern repeats for every attribute below.
     */
    public void setIdcantiere(Short idcantiere) {
    	beforePropertyWrite("idcantiere", this.idcantiere, idcantiere);
        this.idcantiere = idcantiere;
    }

    /**
     * Each getter calls beforePropertyRead first so the context can prepare the object before the
     * field is returned.
     */
    public Short getIdcantiere() {
        beforePropertyRead("idcantiere");
        return this.idcantiere;
    }

    public void setIdesenzionelimiteccnl(Short idesenzionelimiteccnl) {
    	beforePropertyWrite("idesenzionelimiteccnl", this.idesenzionelimiteccnl, idesenzionelimiteccnl);
        this.idesenzionelimiteccnl = idesenzionelimiteccnl;
    }

    public Short getIdesenzionelimiteccnl() {
        beforePropertyRead("idesenzionelimiteccnl");
        return this.idesenzionelimiteccnl;
    }

    public void setIdimpresa(Short idimpresa) {
    	beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Short getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdlavoratore(Integer idlavoratore) {
    	beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setIdlivelloqualifica(String idlivelloqualifica) {
    	beforePropertyWrite("idlivelloqualifica", this.idlivelloqualifica, idlivelloqualifica);
        this.idlivelloqualifica = idlivelloqualifica;
    }

    public String getIdlivelloqualifica() {
        beforePropertyRead("idlivelloqualifica");
        return this.idlivelloqualifica;
    }

    public void setIdmansione(String idmansione) {
    	beforePropertyWrite("idmansione", this.idmansione, idmansione);
        this.idmansione = idmansione;
    }

    public String getIdmansione() {
        beforePropertyRead("idmansione");
        return this.idmansione;
    }

    public void setIdposizione(Integer idposizione) {
    	beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdtipoassunzione(Short idtipoassunzione) {
    	beforePropertyWrite("idtipoassunzione", this.idtipoassunzione, idtipoassunzione);
        this.idtipoassunzione = idtipoassunzione;
    }

    public Short getIdtipoassunzione() {
        beforePropertyRead("idtipoassunzione");
        return this.idtipoassunzione;
    }

    public void setIdtipocessazione(Short idtipocessazione) {
    	beforePropertyWrite("idtipocessazione", this.idtipocessazione, idtipocessazione);
        this.idtipocessazione = idtipocessazione;
    }

    public Short getIdtipocessazione() {
        beforePropertyRead("idtipocessazione");
        return this.idtipocessazione;
    }

    public void setIdtiporapporto(Short idtiporapporto) {
    	beforePropertyWrite("idtiporapporto", this.idtiporapporto, idtiporapporto);
        this.idtiporapporto = idtiporapporto;
    }

    public Short getIdtiporapporto() {
        beforePropertyRead("idtiporapporto");
        return this.idtiporapporto;
    }

    public void setOresettimanali(Short oresettimanali) {
    	beforePropertyWrite("oresettimanali", this.oresettimanali, oresettimanali);
        this.oresettimanali = oresettimanali;
    }

    public Short getOresettimanali() {
        beforePropertyRead("oresettimanali");
        return this.oresettimanali;
    }

    public void setParttimeorario(BigDecimal parttimeorario) {
    	beforePropertyWrite("parttimeorario", this.parttimeorario, parttimeorario);
        this.parttimeorario = parttimeorario;
    }

    public BigDecimal getParttimeorario() {
        beforePropertyRead("parttimeorario");
        return this.parttimeorario;
    }

    /**
     * The true flag makes addToManyTarget also set the reverse relationship on obj, so both sides
     * are linked without a second call.
     */
    public void addToPosizioneAccantonamentoArray(CncePosizioneaccantonamento obj) {
        addToManyTarget("posizioneAccantonamentoArray", obj, true);
    }

    /**
     * Mirrors the add method: the true flag also clears the reverse relationship on obj.
     */
    public void removeFromPosizioneAccantonamentoArray(CncePosizioneaccantonamento obj) {
        removeToManyTarget("posizioneAccantonamentoArray", obj, true);
    }

    /**
     * readProperty returns Object, so the cast to a generic List is unchecked; element types are
     * not verified until elements are used.
     */
    @SuppressWarnings("unchecked")
    public List<CncePosizioneaccantonamento> getPosizioneAccantonamentoArray() {
        return (List<CncePosizioneaccantonamento>) readProperty("posizioneAccantonamentoArray");
    }

    /**
     * Raw read by name, skipping beforePropertyRead; the list case returns the field exactly as
     * stored, and unknown names go to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected with IllegalArgumentException instead of letting the String
        // switch throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcantiere":
                return this.idcantiere;
            case "idesenzionelimiteccnl":
                return this.idesenzionelimiteccnl;
            case "idimpresa":
                return this.idimpresa;
            case "idlavoratore":
                return this.idlavoratore;
            case "idlivelloqualifica":
                return this.idlivelloqualifica;
            case "idmansione":
                return this.idmansione;
            case "idposizione":
                return this.idposizione;
            case "idtipoassunzione":
                return this.idtipoassunzione;
            case "idtipocessazione":
                return this.idtipocessazione;
            case "idtiporapporto":
                return this.idtiporapporto;
            case "oresettimanali":
                return this.oresettimanali;
            case "parttimeorario":
                return this.parttimeorario;
            case "posizioneAccantonamentoArray":
                return this.posizioneAccantonamentoArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw write by name without beforePropertyWrite, so no change is reported; a value of the
     * wrong boxed type, such as an Integer for idcantiere, throws ClassCastException at its cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcantiere":
                this.idcantiere = (Short)val;
                break;
            case "idesenzionelimiteccnl":
                this.idesenzionelimiteccnl = (Short)val;
                break;
            case "idimpresa":
                this.idimpresa = (Short)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "idlivelloqualifica":
                this.idlivelloqualifica = (String)val;
                break;
            case "idmansione":
                this.idmansione = (String)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtipoassunzione":
                this.idtipoassunzione = (Short)val;
                break;
            case "idtipocessazione":
                this.idtipocessazione = (Short)val;
                break;
            case "idtiporapporto":
                this.idtiporapporto = (Short)val;
                break;
            case "oresettimanali":
                this.oresettimanali = (Short)val;
                break;
            case "parttimeorario":
                this.parttimeorario = (BigDecimal)val;
                break;
            // The relationship value is stored without a cast, unlike the attribute cases above.
            case "posizioneAccantonamentoArray":
                this.posizioneAccantonamentoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks that hand off to BaseDataObject, which in turn calls writeState and
     * readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Base state first, then all thirteen fields in a fixed order that readState must mirror.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idcantiere);
        out.writeObject(this.idesenzionelimiteccnl);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.idlivelloqualifica);
        out.writeObject(this.idmansione);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipoassunzione);
        out.writeObject(this.idtipocessazione);
        out.writeObject(this.idtiporapporto);
        out.writeObject(this.oresettimanali);
        out.writeObject(this.parttimeorario);
        out.writeObject(this.posizioneAccantonamentoArray);
    }

    /**
     * Reads in exactly the order writeState wrote. idlivelloqualifica and idmansione are both
     * Strings, so swapping those two reads would throw nothing but would silently exchange their
     * values.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcantiere = (Short)in.readObject();
        this.idesenzionelimiteccnl = (Short)in.readObject();
        this.idimpresa = (Short)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.idlivelloqualifica = (String)in.readObject();
        this.idmansione = (String)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtipoassunzione = (Short)in.readObject();
        this.idtipocessazione = (Short)in.readObject();
        this.idtiporapporto = (Short)in.readObject();
        this.oresettimanali = (Short)in.readObject();
        this.parttimeorario = (BigDecimal)in.readObject();
        this.posizioneAccantonamentoArray = in.readObject();
    }

}
