/*
 * Models one holiday record as an Apache Cayenne persistent object with thirteen scalar columns
 * and two to-one links, to Comune and to Tipofestivita. Application code changes state through the
 * typed setters, which report each change to the owning ObjectContext, and reads it through
 * getters that first let Cayenne load a hollow object. The two relationships are set with
 * setToOneTarget and read with readProperty, so Cayenne maintains their reverse sides and resolves
 * placeholders on demand. Cayenne fills and inspects fields by name through readPropertyDirectly
 * and writePropertyDirectly, and Java serialization passes through BaseDataObject into writeState
 * and readState, which must agree on field order.
 */
package it.galrodor.paghe.logic.presenze.auto;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.presenze.Tipofestivita;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Festivita extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The primary key spans two columns, IDCALENDARIO and IDFESTIVITA, so a single value of either
     * one alone does not identify a row.
     */
    public static final String IDCALENDARIO_PK_COLUMN = "IDCALENDARIO";
    public static final String IDFESTIVITA_PK_COLUMN = "IDFESTIVITA";

    /**
     * Typed query handles; the string passed to each factory call must match the field's case
     * label in both switch statements below, otherwise a by-name lookup falls to the superclass.
     * The generic type must match the field type, e.g. Short for GIORNO and MESE.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<Short> ATTIVO = PropertyFactory.createNumeric("attivo", Short.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> GIORNO = PropertyFactory.createNumeric("giorno", Short.class);
    public static final NumericProperty<Short> IDCALENDARIO = PropertyFactory.createNumeric("idcalendario", Short.class);
    /**
     * Kept as a plain String column alongside the TO_COMUNE relationship below; setting one of
     * them does not update the other within this class.
     */
    public static final StringProperty<String> IDCOMUNE = PropertyFactory.createString("idcomune", String.class);
    public static final NumericProperty<Float> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Float.class);
    public static final NumericProperty<Integer> IDFESTIVITA = PropertyFactory.createNumeric("idfestivita", Integer.class);
    public static final StringProperty<String> IDPROVINCIA = PropertyFactory.createString("idprovincia", String.class);
    public static final NumericProperty<Short> IDTIPOFESTIVITA = PropertyFactory.createNumeric("idtipofestivita", Short.class);
    public static final NumericProperty<Short> MESE = PropertyFactory.createNumeric("mese", Short.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<Short> PERIODICA = PropertyFactory.createNumeric("periodica", Short.class);

    /**
     * Entity properties for the to-one links; they can be used in query paths, e.g. following
     * toComune to filter on a Comune attribute.
     */
    public static final EntityProperty<Comune> TO_COMUNE = PropertyFactory.createEntity("toComune", Comune.class);
    public static final EntityProperty<Tipofestivita> TO_TIPOFESTIVITA = PropertyFactory.createEntity("toTipofestivita", Tipofestivita.class);

    protected Integer anno;
    protected Short attivo;
    protected String descrizione;
    protected Short giorno;
    protected Short idcalendario;
    protected String idcomune;
    protected Float idcontrattodettaglio;
    protected Integer idfestivita;
    protected String idprovincia;
    protected Short idtipofestivita;
    protected Short mese;
    protected String note;
    protected Short periodica;

    /**
     * Stored as Object because the field may hold a Cayenne placeholder instead of a loaded entity
     * until readProperty resolves it.
     */
    protected Object toComune;
    protected Object toTipofestivita;

    /**
     * Every scalar setter follows one pattern: beforePropertyWrite receives the name, old and new
     * value (e.g. anno 2023 to 2024) so a registered context marks the object modified, then the
     * field is overwritten.
     */
    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    /**
     * Every scalar getter calls beforePropertyRead first; for a hollow object this loads its row
     * so the returned value is the stored one rather than an unset null.
     */
    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setAttivo(Short attivo) {
        beforePropertyWrite("attivo", this.attivo, attivo);
        this.attivo = attivo;
    }

    public Short getAttivo() {
        beforePropertyRead("attivo");
        return this.attivo;
    }

    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setGiorno(Short giorno) {
        beforePropertyWrite("giorno", this.giorno, giorno);
        this.giorno = giorno;
    }

    public Short getGiorno() {
        beforePropertyRead("giorno");
        return this.giorno;
    }

    public void setIdcalendario(Short idcalendario) {
        beforePropertyWrite("idcalendario", this.idcalendario, idcalendario);
        this.idcalendario = idcalendario;
    }

    public Short getIdcalendario() {
        beforePropertyRead("idcalendario");
        return this.idcalendario;
    }

    public void setIdcomune(String idcomune) {
        beforePropertyWrite("idcomune", this.idcomune, idcomune);
        this.idcomune = idcomune;
    }

    public String getIdcomune() {
        beforePropertyRead("idcomune");
        return this.idcomune;
    }

    /**
     * The Float type used here must stay the same as the casts in writePropertyDirectly and
     * readState, or values routed through those paths throw ClassCastException.
     */
    public void setIdcontrattodettaglio(Float idcontrattodettaglio) {
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Float getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdfestivita(Integer idfestivita) {
        beforePropertyWrite("idfestivita", this.idfestivita, idfestivita);
        this.idfestivita = idfestivita;
    }

    public Integer getIdfestivita() {
        beforePropertyRead("idfestivita");
        return this.idfestivita;
    }

    public void setIdprovincia(String idprovincia) {
        beforePropertyWrite("idprovincia", this.idprovincia, idprovincia);
        this.idprovincia = idprovincia;
    }

    public String getIdprovincia() {
        beforePropertyRead("idprovincia");
        return this.idprovincia;
    }

    public void setIdtipofestivita(Short idtipofestivita) {
        beforePropertyWrite("idtipofestivita", this.idtipofestivita, idtipofestivita);
        this.idtipofestivita = idtipofestivita;
    }

    public Short getIdtipofestivita() {
        beforePropertyRead("idtipofestivita");
        return this.idtipofestivita;
    }

    public void setMese(Short mese) {
        beforePropertyWrite("mese", this.mese, mese);
        this.mese = mese;
    }

    public Short getMese() {
        beforePropertyRead("mese");
        return this.mese;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setPeriodica(Short periodica) {
        beforePropertyWrite("periodica", this.periodica, periodica);
        this.periodica = periodica;
    }

    public Short getPeriodica() {
        beforePropertyRead("periodica");
        return this.periodica;
    }

    /**
     * Passing true asks Cayenne to update the reverse relationship on the Comune too; passing null
     * clears the link.
     */
    public void setToComune(Comune toComune) {
        setToOneTarget("toComune", toComune, true);
    }

    /**
     * readProperty runs read notification and turns a stored placeholder into the Comune entity
     * before the cast.
     */
    public Comune getToComune() {
        return (Comune)readProperty("toComune");
    }

    /**
     * Same pattern as setToComune, with the reverse side on Tipofestivita kept in step.
     */
    public void setToTipofestivita(Tipofestivita toTipofestivita) {
        setToOneTarget("toTipofestivita", toTipofestivita, true);
    }

    /**
     * Resolves the stored value into a Tipofestivita entity through readProperty.
     */
    public Tipofestivita getToTipofestivita() {
        return (Tipofestivita)readProperty("toTipofestivita");
    }

    /**
     * Raw by-name access without notification or loading; a null name throws
     * IllegalArgumentException and names not listed here are delegated to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "attivo":
                return this.attivo;
            case "descrizione":
                return this.descrizione;
            case "giorno":
                return this.giorno;
            case "idcalendario":
                return this.idcalendario;
            case "idcomune":
                return this.idcomune;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idfestivita":
                return this.idfestivita;
            case "idprovincia":
                return this.idprovincia;
            case "idtipofestivita":
                return this.idtipofestivita;
            case "mese":
                return this.mese;
            case "note":
                return this.note;
            case "periodica":
                return this.periodica;
            // The relationship cases return whatever the field holds, which may be an unresolved
            // placeholder rather than an entity.
            case "toComune":
                return this.toComune;
            case "toTipofestivita":
                return this.toTipofestivita;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Direct assignment used by Cayenne when populating the object; unlike the setters it does not
     * report the change, so the context does not treat it as a user modification.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                this.anno = (Integer)val;
                break;
            case "attivo":
                this.attivo = (Short)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "giorno":
                this.giorno = (Short)val;
                break;
            case "idcalendario":
                this.idcalendario = (Short)val;
                break;
            case "idcomune":
                this.idcomune = (String)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Float)val;
                break;
            case "idfestivita":
                this.idfestivita = (Integer)val;
                break;
            case "idprovincia":
                this.idprovincia = (String)val;
                break;
            case "idtipofestivita":
                this.idtipofestivita = (Short)val;
                break;
            case "mese":
                this.mese = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "periodica":
                this.periodica = (Short)val;
                break;
            // Relationship fields accept any object without a cast, so a placeholder or an entity
            // can both be stored here.
            case "toComune":
                this.toComune = val;
                break;
            case "toTipofestivita":
                this.toTipofestivita = val;
                break;
            // Names not matched above are passed to BaseDataObject rather than rejected.
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Delegates both directions of Java serialization to BaseDataObject, which in turn calls
     * writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * The superclass state is written first, then the fifteen fields in a fixed order that
     * readState must mirror exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.attivo);
        out.writeObject(this.descrizione);
        out.writeObject(this.giorno);
        out.writeObject(this.idcalendario);
        out.writeObject(this.idcomune);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idfestivita);
        out.writeObject(this.idprovincia);
        out.writeObject(this.idtipofestivita);
        out.writeObject(this.mese);
        out.writeObject(this.note);
        out.writeObject(this.periodica);
        // Relationship values are written as they stand, whether loaded entities or placeholders.
        out.writeObject(this.toComune);
        out.writeObject(this.toTipofestivita);
    }

    /**
     * Reads fields back in the same sequence writeState used; any mismatch in order or count
     * misaligns the casts and fails with ClassCastException or corrupt values.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.attivo = (Short)in.readObject();
        this.descrizione = (String)in.readObject();
        this.giorno = (Short)in.readObject();
        this.idcalendario = (Short)in.readObject();
        this.idcomune = (String)in.readObject();
        this.idcontrattodettaglio = (Float)in.readObject();
        this.idfestivita = (Integer)in.readObject();
        this.idprovincia = (String)in.readObject();
        this.idtipofestivita = (Short)in.readObject();
        this.mese = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.periodica = (Short)in.readObject();
        // Relationship fields are read without a cast, matching their Object type.
        this.toComune = in.readObject();
        this.toTipofestivita = in.readObject();
    }

}
