/*
 * Holds the values of one Apache Cayenne persistent object: twenty String properties plus one
 * Short (custom), one Date (dataaggiornamento) and one Integer (idanagrafica), each with a getter,
 * a setter, a query property constant and a slot in direct access and serialization. Application
 * code uses the accessors, which call beforePropertyRead or beforePropertyWrite so the object
 * context can resolve the object or record the change before the field is touched. Cayenne uses
 * readPropertyDirectly and writePropertyDirectly, which switch on the same property names and skip
 * those hooks. Java serialization runs through writeObject and readObject into writeState and
 * readState, which must list the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so instances come from a subclass. Extending BaseDataObject supplies the context hooks
 * and the writeSerialized and readSerialized helpers. A new property needs an accessor pair and a
 * place in all four of readPropertyDirectly, writePropertyDirectly, writeState and readState.
 */
public abstract class _Helpsettori extends BaseDataObject {

    /**
     * Fixed stream version. readState reads fields by position, so a stream written under a
     * different field list can still be read under this number and then fail with
     * ClassCastException or fill the wrong fields.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Names the table's primary key column. No field in this class holds the key value, so none of
     * the accessors or switch cases below cover it.
     */
    public static final String IDHELPSETTORE_PK_COLUMN = "IDHELPSETTORE";

    /**
     * Typed constants for building Cayenne expressions and orderings, e.g. DESCRIZIONE.like("A%")
     * or CUSTOM.eq((short) 1). Each string must match the case label in the direct-access switches
     * and the name passed to the hooks, or queries and direct access will address different
     * properties.
     */
    public static final StringProperty<String> APPRENDISTATO = PropertyFactory.createString("apprendistato", String.class);
    public static final StringProperty<String> BASEDICOMPUTO = PropertyFactory.createString("basedicomputo", String.class);
    public static final StringProperty<String> CONGEDOMATRIMONIALE = PropertyFactory.createString("congedomatrimoniale", String.class);
    /**
     * The only Short property. A value written directly must already be a Short, because
     * writePropertyDirectly casts to Short, so an Integer 1 throws ClassCastException.
     */
    public static final NumericProperty<Short> CUSTOM = PropertyFactory.createNumeric("custom", Short.class);
    /**
     * The only Date property; readState and writePropertyDirectly cast its value to
     * java.util.Date.
     */
    public static final DateProperty<Date> DATAAGGIORNAMENTO = PropertyFactory.createDate("dataaggiornamento", Date.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> DIVISOREGIORNALIERO = PropertyFactory.createString("divisoregiornaliero", String.class);
    public static final StringProperty<String> DIVISOREORARIO = PropertyFactory.createString("divisoreorario", String.class);
    public static final StringProperty<String> FERIE = PropertyFactory.createString("ferie", String.class);
    public static final StringProperty<String> FESTETRATTAMENTO = PropertyFactory.createString("festetrattamento", String.class);
    public static final StringProperty<String> GRAVIDANZAEPUERPERIO = PropertyFactory.createString("gravidanzaepuerperio", String.class);
    /**
     * Integer property held as a plain value. Setting it changes only this number and does not
     * link or fetch any other object.
     */
    public static final NumericProperty<Integer> IDANAGRAFICA = PropertyFactory.createNumeric("idanagrafica", Integer.class);
    public static final StringProperty<String> INFORTUNIOCONSERVAZIONEDELPOSTO = PropertyFactory.createString("infortunioconservazionedelposto", String.class);
    public static final StringProperty<String> INFORTUNIOTRATTAMENTO = PropertyFactory.createString("infortuniotrattamento", String.class);
    public static final StringProperty<String> LAVOROINTERINALE = PropertyFactory.createString("lavorointerinale", String.class);
    public static final StringProperty<String> LAVOROPARTTIME = PropertyFactory.createString("lavoroparttime", String.class);
    public static final StringProperty<String> MAGGIORAZIONI = PropertyFactory.createString("maggiorazioni", String.class);
    public static final StringProperty<String> MALATTIACONSERVAZIONEDELPOSTO = PropertyFactory.createString("malattiaconservazionedelposto", String.class);
    public static final StringProperty<String> MALATTIATRATTAMENTO = PropertyFactory.createString("malattiatrattamento", String.class);
    public static final StringProperty<String> MENSILITACONTRATTUALI = PropertyFactory.createString("mensilitacontrattuali", String.class);
    public static final StringProperty<String> ORARIODILAVORO = PropertyFactory.createString("orariodilavoro", String.class);
    public static final StringProperty<String> PERMESSI = PropertyFactory.createString("permessi", String.class);
    public static final StringProperty<String> PREAVVISO = PropertyFactory.createString("preavviso", String.class);

    /**
     * Backing fields, protected so a subclass can reach them. Code outside the direct-access and
     * state methods goes through the accessors so the read and write hooks run.
     */
    protected String apprendistato;
    protected String basedicomputo;
    protected String congedomatrimoniale;
    protected Short custom;
    protected Date dataaggiornamento;
    protected String descrizione;
    protected String divisoregiornaliero;
    protected String divisoreorario;
    protected String ferie;
    protected String festetrattamento;
    protected String gravidanzaepuerperio;
    protected Integer idanagrafica;
    protected String infortunioconservazionedelposto;
    protected String infortuniotrattamento;
    protected String lavorointerinale;
    protected String lavoroparttime;
    protected String maggiorazioni;
    protected String malattiaconservazionedelposto;
    protected String malattiatrattamento;
    protected String mensilitacontrattuali;
    protected String orariodilavoro;
    protected String permessi;
    protected String preavviso;

    /**
     * This setter pattern repeats for every property. beforePropertyWrite gets the name, the old
     * value and the new value before the field changes, so the context can record the change.
     * Swapping the two lines would report the new value as the old one.
     */
    public void setApprendistato(String apprendistato) {
        beforePropertyWrite("apprendistato", this.apprendistato, apprendistato);
        this.apprendistato = apprendistato;
    }

    /**
     * This getter pattern repeats for every property. beforePropertyRead runs first so the context
     * can bring the object up to date, for example by fetching a hollow object. The field is then
     * returned as is, including null.
     */
    public String getApprendistato() {
        beforePropertyRead("apprendistato");
        return this.apprendistato;
    }

    public void setBasedicomputo(String basedicomputo) {
        beforePropertyWrite("basedicomputo", this.basedicomputo, basedicomputo);
        this.basedicomputo = basedicomputo;
    }

    public String getBasedicomputo() {
        beforePropertyRead("basedicomputo");
        return this.basedicomputo;
    }

    public void setCongedomatrimoniale(String congedomatrimoniale) {
        beforePropertyWrite("congedomatrimoniale", this.congedomatrimoniale, congedomatrimoniale);
        this.congedomatrimoniale = congedomatrimoniale;
    }

    public String getCongedomatrimoniale() {
        beforePropertyRead("congedomatrimoniale");
        return this.congedomatrimoniale;
    }

    /**
     * Boxed Short so null can be stored. A caller holding an int must narrow it, e.g.
     * setCustom((short) 2).
     */
    public void setCustom(Short custom) {
        beforePropertyWrite("custom", this.custom, custom);
        this.custom = custom;
    }

    public Short getCustom() {
        beforePropertyRead("custom");
        return this.custom;
    }

    public void setDataaggiornamento(Date dataaggiornamento) {
        beforePropertyWrite("dataaggiornamento", this.dataaggiornamento, dataaggiornamento);
        this.dataaggiornamento = dataaggiornamento;
    }

    public Date getDataaggiornamento() {
        beforePropertyRead("dataaggiornamento");
        return this.dataaggiornamento;
    }

    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setDivisoregiornaliero(String divisoregiornaliero) {
        beforePropertyWrite("divisoregiornaliero", this.divisoregiornaliero, divisoregiornaliero);
        this.divisoregiornaliero = divisoregiornaliero;
    }

    public String getDivisoregiornaliero() {
        beforePropertyRead("divisoregiornaliero");
        return this.divisoregiornaliero;
    }

    public void setDivisoreorario(String divisoreorario) {
        beforePropertyWrite("divisoreorario", this.divisoreorario, divisoreorario);
        this.divisoreorario = divisoreorario;
    }

    public String getDivisoreorario() {
        beforePropertyRead("divisoreorario");
        return this.divisoreorario;
    }

    public void setFerie(String ferie) {
        beforePropertyWrite("ferie", this.ferie, ferie);
        this.ferie = ferie;
    }

    public String getFerie() {
        beforePropertyRead("ferie");
        return this.ferie;
    }

    public void setFestetrattamento(String festetrattamento) {
        beforePropertyWrite("festetrattamento", this.festetrattamento, festetrattamento);
        this.festetrattamento = festetrattamento;
    }

    public String getFestetrattamento() {
        beforePropertyRead("festetrattamento");
        return this.festetrattamento;
    }

    public void setGravidanzaepuerperio(String gravidanzaepuerperio) {
        beforePropertyWrite("gravidanzaepuerperio", this.gravidanzaepuerperio, gravidanzaepuerperio);
        this.gravidanzaepuerperio = gravidanzaepuerperio;
    }

    public String getGravidanzaepuerperio() {
        beforePropertyRead("gravidanzaepuerperio");
        return this.gravidanzaepuerperio;
    }

    /**
     * Takes a boxed Integer, so null is accepted and clears the value.
     */
    public void setIdanagrafica(Integer idanagrafica) {
        beforePropertyWrite("idanagrafica", this.idanagrafica, idanagrafica);
        this.idanagrafica = idanagrafica;
    }

    public Integer getIdanagrafica() {
        beforePropertyRead("idanagrafica");
        return this.idanagrafica;
    }

    public void setInfortunioconservazionedelposto(String infortunioconservazionedelposto) {
        beforePropertyWrite("infortunioconservazionedelposto", this.infortunioconservazionedelposto, infortunioconservazionedelposto);
        this.infortunioconservazionedelposto = infortunioconservazionedelposto;
    }

    public String getInfortunioconservazionedelposto() {
        beforePropertyRead("infortunioconservazionedelposto");
        return this.infortunioconservazionedelposto;
    }

    public void setInfortuniotrattamento(String infortuniotrattamento) {
        beforePropertyWrite("infortuniotrattamento", this.infortuniotrattamento, infortuniotrattamento);
        this.infortuniotrattamento = infortuniotrattamento;
    }

    public String getInfortuniotrattamento() {
        beforePropertyRead("infortuniotrattamento");
        return this.infortuniotrattamento;
    }

    public void setLavorointerinale(String lavorointerinale) {
        beforePropertyWrite("lavorointerinale", this.lavorointerinale, lavorointerinale);
        this.lavorointerinale = lavorointerinale;
    }

    public String getLavorointerinale() {
        beforePropertyRead("lavorointerinale");
        return this.lavorointerinale;
    }

    public void setLavoroparttime(String lavoroparttime) {
        beforePropertyWrite("lavoroparttime", this.lavoroparttime, lavoroparttime);
        this.lavoroparttime = lavoroparttime;
    }

    public String getLavoroparttime() {
        beforePropertyRead("lavoroparttime");
        return this.lavoroparttime;
    }

    public void setMaggiorazioni(String maggiorazioni) {
        beforePropertyWrite("maggiorazioni", this.maggiorazioni, maggiorazioni);
        this.maggiorazioni = maggiorazioni;
    }

    public String getMaggiorazioni() {
        beforePropertyRead("maggiorazioni");
        return this.maggiorazioni;
    }

    public void setMalattiaconservazionedelposto(String malattiaconservazionedelposto) {
        beforePropertyWrite("malattiaconservazionedelposto", this.malattiaconservazionedelposto, malattiaconservazionedelposto);
        this.malattiaconservazionedelposto = malattiaconservazionedelposto;
    }

    public String getMalattiaconservazionedelposto() {
        beforePropertyRead("malattiaconservazionedelposto");
        return this.malattiaconservazionedelposto;
    }

    public void setMalattiatrattamento(String malattiatrattamento) {
        beforePropertyWrite("malattiatrattamento", this.malattiatrattamento, malattiatrattamento);
        this.malattiatrattamento = malattiatrattamento;
    }

    public String getMalattiatrattamento() {
        beforePropertyRead("malattiatrattamento");
        return this.malattiatrattamento;
    }

    public void setMensilitacontrattuali(String mensilitacontrattuali) {
        beforePropertyWrite("mensilitacontrattuali", this.mensilitacontrattuali, mensilitacontrattuali);
        this.mensilitacontrattuali = mensilitacontrattuali;
    }

    public String getMensilitacontrattuali() {
        beforePropertyRead("mensilitacontrattuali");
        return this.mensilitacontrattuali;
    }

    public void setOrariodilavoro(String orariodilavoro) {
        beforePropertyWrite("orariodilavoro", this.orariodilavoro, orariodilavoro);
        this.orariodilavoro = orariodilavoro;
    }

    public String getOrariodilavoro() {
        beforePropertyRead("orariodilavoro");
        return this.orariodilavoro;
    }

    public void setPermessi(String permessi) {
        beforePropertyWrite("permessi", this.permessi, permessi);
        this.permessi = permessi;
    }

    public String getPermessi() {
        beforePropertyRead("permessi");
        return this.permessi;
    }

    public void setPreavviso(String preavviso) {
        beforePropertyWrite("preavviso", this.preavviso, preavviso);
        this.preavviso = preavviso;
    }

    public String getPreavviso() {
        beforePropertyRead("preavviso");
        return this.preavviso;
    }

    /**
     * Reads a field with no beforePropertyRead call, for Cayenne's own property access. A null
     * name throws IllegalArgumentException here; a switch on a null String would otherwise throw
     * NullPointerException.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case returns the raw field, which may be null; e.g. "ferie" returns this.ferie.
        // Matching is case-sensitive, so "Ferie" falls through to the default.
        switch(propName) {
            case "apprendistato":
                return this.apprendistato;
            case "basedicomputo":
                return this.basedicomputo;
            case "congedomatrimoniale":
                return this.congedomatrimoniale;
            case "custom":
                return this.custom;
            case "dataaggiornamento":
                return this.dataaggiornamento;
            case "descrizione":
                return this.descrizione;
            case "divisoregiornaliero":
                return this.divisoregiornaliero;
            case "divisoreorario":
                return this.divisoreorario;
            case "ferie":
                return this.ferie;
            case "festetrattamento":
                return this.festetrattamento;
            case "gravidanzaepuerperio":
                return this.gravidanzaepuerperio;
            case "idanagrafica":
                return this.idanagrafica;
            case "infortunioconservazionedelposto":
                return this.infortunioconservazionedelposto;
            case "infortuniotrattamento":
                return this.infortuniotrattamento;
            case "lavorointerinale":
                return this.lavorointerinale;
            case "lavoroparttime":
                return this.lavoroparttime;
            case "maggiorazioni":
                return this.maggiorazioni;
            case "malattiaconservazionedelposto":
                return this.malattiaconservazionedelposto;
            case "malattiatrattamento":
                return this.malattiatrattamento;
            case "mensilitacontrattuali":
                return this.mensilitacontrattuali;
            case "orariodilavoro":
                return this.orariodilavoro;
            case "permessi":
                return this.permessi;
            case "preavviso":
                return this.preavviso;
            // Names this class does not declare are passed to BaseDataObject to handle.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets a field with no beforePropertyWrite call, so the context records no change. Cayenne
     * uses it when filling or reverting values. A null name throws IllegalArgumentException, as in
     * readPropertyDirectly.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case casts val to the field's type. A null val is stored as null. A value of
        // another type throws ClassCastException before the assignment, leaving the field
        // unchanged.
        switch (propName) {
            case "apprendistato":
                this.apprendistato = (String)val;
                break;
            case "basedicomputo":
                this.basedicomputo = (String)val;
                break;
            case "congedomatrimoniale":
                this.congedomatrimoniale = (String)val;
                break;
            case "custom":
                this.custom = (Short)val;
                break;
            case "dataaggiornamento":
                this.dataaggiornamento = (Date)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "divisoregiornaliero":
                this.divisoregiornaliero = (String)val;
                break;
            case "divisoreorario":
                this.divisoreorario = (String)val;
                break;
            case "ferie":
                this.ferie = (String)val;
                break;
            case "festetrattamento":
                this.festetrattamento = (String)val;
                break;
            case "gravidanzaepuerperio":
                this.gravidanzaepuerperio = (String)val;
                break;
            case "idanagrafica":
                this.idanagrafica = (Integer)val;
                break;
            case "infortunioconservazionedelposto":
                this.infortunioconservazionedelposto = (String)val;
                break;
            case "infortuniotrattamento":
                this.infortuniotrattamento = (String)val;
                break;
            case "lavorointerinale":
                this.lavorointerinale = (String)val;
                break;
            case "lavoroparttime":
                this.lavoroparttime = (String)val;
                break;
            case "maggiorazioni":
                this.maggiorazioni = (String)val;
                break;
            case "malattiaconservazionedelposto":
                this.malattiaconservazionedelposto = (String)val;
                break;
            case "malattiatrattamento":
                this.malattiatrattamento = (String)val;
                break;
            case "mensilitacontrattuali":
                this.mensilitacontrattuali = (String)val;
                break;
            case "orariodilavoro":
                this.orariodilavoro = (String)val;
                break;
            case "permessi":
                this.permessi = (String)val;
                break;
            case "preavviso":
                this.preavviso = (String)val;
                break;
            // Unknown names go to BaseDataObject, the same way readPropertyDirectly handles them.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook. It hands the stream to Cayenne's writeSerialized, which in turn
     * calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException{
        writeSerialized(out);
    }

    /**
     * Java deserialization hook. It hands the stream to readSerialized, which calls readState to
     * restore the fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state, then all 23 fields in one fixed order. readState must read the
     * same count in the same order because it casts each object by position. For example, moving
     * custom after dataaggiornamento here only would cast a Date to Short.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first because readState also calls super first, which keeps both
        // sides aligned on the stream.
        super.writeState(out);
        out.writeObject(this.apprendistato);
        out.writeObject(this.basedicomputo);
        out.writeObject(this.congedomatrimoniale);
        out.writeObject(this.custom);
        out.writeObject(this.dataaggiornamento);
        out.writeObject(this.descrizione);
        out.writeObject(this.divisoregiornaliero);
        out.writeObject(this.divisoreorario);
        out.writeObject(this.ferie);
        out.writeObject(this.festetrattamento);
        out.writeObject(this.gravidanzaepuerperio);
        out.writeObject(this.idanagrafica);
        out.writeObject(this.infortunioconservazionedelposto);
        out.writeObject(this.infortuniotrattamento);
        out.writeObject(this.lavorointerinale);
        out.writeObject(this.lavoroparttime);
        out.writeObject(this.maggiorazioni);
        out.writeObject(this.malattiaconservazionedelposto);
        out.writeObject(this.malattiatrattamento);
        out.writeObject(this.mensilitacontrattuali);
        out.writeObject(this.orariodilavoro);
        out.writeObject(this.permessi);
        out.writeObject(this.preavviso);
    }

    /**
     * Mirrors writeState: superclass state, then each field in the written order. If a stream's
     * order differs, a type mismatch throws ClassCastException. Two swapped String fields give no
     * error and are silently exchanged.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must come before the field reads so the stream position matches where writeState began
        // writing this class's fields.
        super.readState(in);
        this.apprendistato = (String)in.readObject();
        this.basedicomputo = (String)in.readObject();
        this.congedomatrimoniale = (String)in.readObject();
        this.custom = (Short)in.readObject();
        this.dataaggiornamento = (Date)in.readObject();
        this.descrizione = (String)in.readObject();
        this.divisoregiornaliero = (String)in.readObject();
        this.divisoreorario = (String)in.readObject();
        this.ferie = (String)in.readObject();
        this.festetrattamento = (String)in.readObject();
        this.gravidanzaepuerperio = (String)in.readObject();
        this.idanagrafica = (Integer)in.readObject();
        this.infortunioconservazionedelposto = (String)in.readObject();
        this.infortuniotrattamento = (String)in.readObject();
        this.lavorointerinale = (String)in.readObject();
        this.lavoroparttime = (String)in.readObject();
        this.maggiorazioni = (String)in.readObject();
        this.malattiaconservazionedelposto = (String)in.readObject();
        this.malattiatrattamento = (String)in.readObject();
        this.mensilitacontrattuali = (String)in.readObject();
        this.orariodilavoro = (String)in.readObject();
        this.permessi = (String)in.readObject();
        // Last value written by writeState, so the stream ends here for this class. A new field
        // has to be added at the same position in both methods.
        this.preavviso = (String)in.readObject();
    }

}
