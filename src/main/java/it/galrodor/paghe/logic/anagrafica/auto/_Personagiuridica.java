/*
 * Defines the persistent base class for one legal-person record mapped through Apache Cayenne. It
 * holds fifteen scalar columns and eight relationships, each in a protected field. Typed property
 * constants carry the same names for building query expressions. Getters and setters route each
 * access through Cayenne's read and write hooks, so the owning context can load data on demand and
 * record changes. The readPropertyDirectly and writePropertyDirectly switches give the framework
 * raw by-name access to the fields without those hooks. writeState and readState stream every
 * field for Java serialization in one fixed order, which the two methods must share.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.AeNaturagiuridica;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Contatto;
import it.galrodor.paghe.logic.anagrafica.Entepubblico;
import it.galrodor.paghe.logic.anagrafica.Firmatario;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Tipopersonagiuridica;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Cayenne persistent base class for the Personagiuridica entity.
 * Customizations belong in the subclass.
 */
public abstract class _Personagiuridica extends BaseDataObject {

    /**
     * The stream version stays at 1 whatever the fields are, so reordering or adding fields in
     * writeState does not make an old stream fail the version check; readState would simply
     * misread it.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * The primary-key column is exposed only as a column-name string, because no property below
     * carries that name; queries that need the key by column use this constant.
     */
    public static final String IDANAGRAFICA_PK_COLUMN = "IDANAGRAFICA";

    /**
     * Each constant pairs a property name with its Java type so queries can be built as typed
     * expressions; the name string must stay identical to the one passed to the hooks and to the
     * switch cases below, or queries and direct access would address different properties.
     */
    public static final StringProperty<String> CF = PropertyFactory.createString("cf", String.class);
    public static final DateProperty<Date> COSTITUZIONEDATA = PropertyFactory.createDate("costituzionedata", Date.class);
    public static final StringProperty<String> EMAIL = PropertyFactory.createString("email", String.class);
    public static final StringProperty<String> FAX = PropertyFactory.createString("fax", String.class);
    public static final NumericProperty<Integer> IDANAGAFICA = PropertyFactory.createNumeric("idanagafica", Integer.class);
    public static final NumericProperty<Integer> IDFIRMATARIO = PropertyFactory.createNumeric("idfirmatario", Integer.class);
    public static final NumericProperty<Integer> IDINDIRIZZOLEGALE = PropertyFactory.createNumeric("idindirizzolegale", Integer.class);
    public static final NumericProperty<Integer> IDLEGALERAPP = PropertyFactory.createNumeric("idlegalerapp", Integer.class);
    /**
     * Both Short-typed properties hold Short values; an Integer handed to writePropertyDirectly
     * for either name fails the cast there.
     */
    public static final NumericProperty<Short> IDNATURAGIURIDICA = PropertyFactory.createNumeric("idnaturagiuridica", Short.class);
    public static final NumericProperty<Short> IDTIPOPERSONAGIURIDICA = PropertyFactory.createNumeric("idtipopersonagiuridica", Short.class);
    public static final StringProperty<String> PEC = PropertyFactory.createString("pec", String.class);
    public static final StringProperty<String> PIVA = PropertyFactory.createString("piva", String.class);
    public static final StringProperty<String> RAGIONESOCIALE = PropertyFactory.createString("ragionesociale", String.class);
    public static final StringProperty<String> TEL = PropertyFactory.createString("tel", String.class);
    public static final StringProperty<String> WEB = PropertyFactory.createString("web", String.class);
    /**
     * The to-many relationship uses a list property, while the seven to-one relationships after it
     * use entity properties, so query paths can navigate into the related objects.
     */
    public static final ListProperty<Entepubblico> ENTEPUBBLICO_ARRAY = PropertyFactory.createList("entepubblicoArray", Entepubblico.class);
    public static final EntityProperty<Anagrafica> TO_ANAGRAFICA = PropertyFactory.createEntity("toAnagrafica", Anagrafica.class);
    public static final EntityProperty<Contatto> TO_CONTATTO = PropertyFactory.createEntity("toContatto", Contatto.class);
    public static final EntityProperty<Firmatario> TO_FIRMATARIO = PropertyFactory.createEntity("toFirmatario", Firmatario.class);
    public static final EntityProperty<Indirizzo> TO_INDIRIZZOSEDELEGALE = PropertyFactory.createEntity("toIndirizzosedelegale", Indirizzo.class);
    public static final EntityProperty<Personafisica> TO_LEGALERAPP = PropertyFactory.createEntity("toLegalerapp", Personafisica.class);
    public static final EntityProperty<AeNaturagiuridica> TO_NATURAGIURIDICA = PropertyFactory.createEntity("toNaturagiuridica", AeNaturagiuridica.class);
    public static final EntityProperty<Tipopersonagiuridica> TO_TIPO = PropertyFactory.createEntity("toTipo", Tipopersonagiuridica.class);

    /**
     * The scalar fields hold raw column values; reading or writing them directly skips Cayenne's
     * hooks, so outside the framework's own calls they should be reached through the accessors.
     */
    protected String cf;
    protected Date costituzionedata;
    protected String email;
    protected String fax;
    protected Integer idanagafica;
    protected Integer idfirmatario;
    protected Integer idindirizzolegale;
    protected Integer idlegalerapp;
    protected Short idnaturagiuridica;
    protected Short idtipopersonagiuridica;
    protected String pec;
    protected String piva;
    protected String ragionesociale;
    protected String tel;
    protected String web;

    /**
     * Relationship fields are typed Object because Cayenne can keep a not-yet-loaded placeholder
     * in them; the getters resolve it through readProperty and cast the result.
     */
    protected Object entepubblicoArray;
    protected Object toAnagrafica;
    protected Object toContatto;
    protected Object toFirmatario;
    protected Object toIndirizzosedelegale;
    protected Object toLegalerapp;
    protected Object toNaturagiuridica;
    protected Object toTipo;

    /**
     * The hook receives the current value and the new one before the assignment, so the context
     * can record the change; assigning first would hand it the new value as the old one.
     */
    public void setCf(String cf) {
        beforePropertyWrite("cf", this.cf, cf);
        this.cf = cf;
    }

    /**
     * The read hook runs first so that an object whose data has not been fetched is loaded before
     * the field is returned; otherwise a fresh reference could yield null here.
     */
    public String getCf() {
        beforePropertyRead("cf");
        return this.cf;
    }

    public void setCostituzionedata(Date costituzionedata) {
        beforePropertyWrite("costituzionedata", this.costituzionedata, costituzionedata);
        this.costituzionedata = costituzionedata;
    }

    public Date getCostituzionedata() {
        beforePropertyRead("costituzionedata");
        return this.costituzionedata;
    }

    public void setEmail(String email) {
        beforePropertyWrite("email", this.email, email);
        this.email = email;
    }

    public String getEmail() {
        beforePropertyRead("email");
        return this.email;
    }

    public void setFax(String fax) {
        beforePropertyWrite("fax", this.fax, fax);
        this.fax = fax;
    }

    public String getFax() {
        beforePropertyRead("fax");
        return this.fax;
    }

    public void setIdanagafica(Integer idanagafica) {
        beforePropertyWrite("idanagafica", this.idanagafica, idanagafica);
        this.idanagafica = idanagafica;
    }

    public Integer getIdanagafica() {
        beforePropertyRead("idanagafica");
        return this.idanagafica;
    }

    /**
     * No code in this class links this id value to any to-one relationship field; setting one
     * leaves the other as it was.
     */
    public void setIdfirmatario(Integer idfirmatario) {
        beforePropertyWrite("idfirmatario", this.idfirmatario, idfirmatario);
        this.idfirmatario = idfirmatario;
    }

    public Integer getIdfirmatario() {
        beforePropertyRead("idfirmatario");
        return this.idfirmatario;
    }

    public void setIdindirizzolegale(Integer idindirizzolegale) {
        beforePropertyWrite("idindirizzolegale", this.idindirizzolegale, idindirizzolegale);
        this.idindirizzolegale = idindirizzolegale;
    }

    public Integer getIdindirizzolegale() {
        beforePropertyRead("idindirizzolegale");
        return this.idindirizzolegale;
    }

    public void setIdlegalerapp(Integer idlegalerapp) {
        beforePropertyWrite("idlegalerapp", this.idlegalerapp, idlegalerapp);
        this.idlegalerapp = idlegalerapp;
    }

    public Integer getIdlegalerapp() {
        beforePropertyRead("idlegalerapp");
        return this.idlegalerapp;
    }

    /**
     * Accepts a Short, matching the cast applied to this name in writePropertyDirectly and
     * readState.
     */
    public void setIdnaturagiuridica(Short idnaturagiuridica) {
        beforePropertyWrite("idnaturagiuridica", this.idnaturagiuridica, idnaturagiuridica);
        this.idnaturagiuridica = idnaturagiuridica;
    }

    public Short getIdnaturagiuridica() {
        beforePropertyRead("idnaturagiuridica");
        return this.idnaturagiuridica;
    }

    public void setIdtipopersonagiuridica(Short idtipopersonagiuridica) {
        beforePropertyWrite("idtipopersonagiuridica", this.idtipopersonagiuridica, idtipopersonagiuridica);
        this.idtipopersonagiuridica = idtipopersonagiuridica;
    }

    public Short getIdtipopersonagiuridica() {
        beforePropertyRead("idtipopersonagiuridica");
        return this.idtipopersonagiuridica;
    }

    public void setPec(String pec) {
        beforePropertyWrite("pec", this.pec, pec);
        this.pec = pec;
    }

    public String getPec() {
        beforePropertyRead("pec");
        return this.pec;
    }

    public void setPiva(String piva) {
        beforePropertyWrite("piva", this.piva, piva);
        this.piva = piva;
    }

    public String getPiva() {
        beforePropertyRead("piva");
        return this.piva;
    }

    public void setRagionesociale(String ragionesociale) {
        beforePropertyWrite("ragionesociale", this.ragionesociale, ragionesociale);
        this.ragionesociale = ragionesociale;
    }

    public String getRagionesociale() {
        beforePropertyRead("ragionesociale");
        return this.ragionesociale;
    }

    public void setTel(String tel) {
        beforePropertyWrite("tel", this.tel, tel);
        this.tel = tel;
    }

    public String getTel() {
        beforePropertyRead("tel");
        return this.tel;
    }

    public void setWeb(String web) {
        beforePropertyWrite("web", this.web, web);
        this.web = web;
    }

    public String getWeb() {
        beforePropertyRead("web");
        return this.web;
    }

    /**
     * Passing true asks Cayenne to also update the reverse side on the Entepubblico object, and
     * the addition is registered with the context as a change.
     */
    public void addToEntepubblicoArray(Entepubblico obj) {
        addToManyTarget("entepubblicoArray", obj, true);
    }

    /**
     * Mirrors the add: the object leaves this list, the reverse side is updated because of the
     * true flag, and the change is registered.
     */
    public void removeFromEntepubblicoArray(Entepubblico obj) {
        removeToManyTarget("entepubblicoArray", obj, true);
    }

    /**
     * readProperty resolves the relationship on first access, so the list may be fetched from the
     * database here; the cast is unchecked because the stored value is a plain Object.
     */
    @SuppressWarnings("unchecked")
    public List<Entepubblico> getEntepubblicoArray() {
        return (List<Entepubblico>)readProperty("entepubblicoArray");
    }

    /**
     * The true flag makes Cayenne set the matching reverse relationship as well; a null argument
     * clears the link.
     */
    public void setToAnagrafica(Anagrafica toAnagrafica) {
        setToOneTarget("toAnagrafica", toAnagrafica, true);
    }

    /**
     * readProperty applies the read hook and resolves a placeholder itself, which is why to-one
     * getters need no explicit beforePropertyRead call, unlike the scalar getters.
     */
    public Anagrafica getToAnagrafica() {
        return (Anagrafica)readProperty("toAnagrafica");
    }

    public void setToContatto(Contatto toContatto) {
        setToOneTarget("toContatto", toContatto, true);
    }

    public Contatto getToContatto() {
        return (Contatto)readProperty("toContatto");
    }

    public void setToFirmatario(Firmatario toFirmatario) {
        setToOneTarget("toFirmatario", toFirmatario, true);
    }

    public Firmatario getToFirmatario() {
        return (Firmatario)readProperty("toFirmatario");
    }

    public void setToIndirizzosedelegale(Indirizzo toIndirizzosedelegale) {
        setToOneTarget("toIndirizzosedelegale", toIndirizzosedelegale, true);
    }

    public Indirizzo getToIndirizzosedelegale() {
        return (Indirizzo)readProperty("toIndirizzosedelegale");
    }

    public void setToLegalerapp(Personafisica toLegalerapp) {
        setToOneTarget("toLegalerapp", toLegalerapp, true);
    }

    public Personafisica getToLegalerapp() {
        return (Personafisica)readProperty("toLegalerapp");
    }

    public void setToNaturagiuridica(AeNaturagiuridica toNaturagiuridica) {
        setToOneTarget("toNaturagiuridica", toNaturagiuridica, true);
    }

    public AeNaturagiuridica getToNaturagiuridica() {
        return (AeNaturagiuridica)readProperty("toNaturagiuridica");
    }

    public void setToTipo(Tipopersonagiuridica toTipo) {
        setToOneTarget("toTipo", toTipo, true);
    }

    public Tipopersonagiuridica getToTipo() {
        return (Tipopersonagiuridica)readProperty("toTipo");
    }


    /**
     * Returns the raw field for a known name with no hook and no loading, so a relationship may
     * come back as an unresolved placeholder; a null name throws, and an unknown name such as
     * "foo" falls through to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "cf":
                return this.cf;
            case "costituzionedata":
                return this.costituzionedata;
            case "email":
                return this.email;
            case "fax":
                return this.fax;
            case "idanagafica":
                return this.idanagafica;
            case "idfirmatario":
                return this.idfirmatario;
            case "idindirizzolegale":
                return this.idindirizzolegale;
            case "idlegalerapp":
                return this.idlegalerapp;
            case "idnaturagiuridica":
                return this.idnaturagiuridica;
            case "idtipopersonagiuridica":
                return this.idtipopersonagiuridica;
            case "pec":
                return this.pec;
            case "piva":
                return this.piva;
            case "ragionesociale":
                return this.ragionesociale;
            case "tel":
                return this.tel;
            case "web":
                return this.web;
            case "entepubblicoArray":
                return this.entepubblicoArray;
            case "toAnagrafica":
                return this.toAnagrafica;
            case "toContatto":
                return this.toContatto;
            case "toFirmatario":
                return this.toFirmatario;
            case "toIndirizzosedelegale":
                return this.toIndirizzosedelegale;
            case "toLegalerapp":
                return this.toLegalerapp;
            case "toNaturagiuridica":
                return this.toNaturagiuridica;
            case "toTipo":
                return this.toTipo;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value by name with no change tracking. Scalar cases cast, so calling it with
     * "idnaturagiuridica" and Integer 3 throws ClassCastException before the field is touched.
     * Relationship cases accept any Object because placeholders are stored as is. A null name
     * throws, and unknown names go to the superclass.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "cf":
                this.cf = (String)val;
                break;
            case "costituzionedata":
                this.costituzionedata = (Date)val;
                break;
            case "email":
                this.email = (String)val;
                break;
            case "fax":
                this.fax = (String)val;
                break;
            case "idanagafica":
                this.idanagafica = (Integer)val;
                break;
            case "idfirmatario":
                this.idfirmatario = (Integer)val;
                break;
            case "idindirizzolegale":
                this.idindirizzolegale = (Integer)val;
                break;
            case "idlegalerapp":
                this.idlegalerapp = (Integer)val;
                break;
            case "idnaturagiuridica":
                this.idnaturagiuridica = (Short)val;
                break;
            case "idtipopersonagiuridica":
                this.idtipopersonagiuridica = (Short)val;
                break;
            case "pec":
                this.pec = (String)val;
                break;
            case "piva":
                this.piva = (String)val;
                break;
            case "ragionesociale":
                this.ragionesociale = (String)val;
                break;
            case "tel":
                this.tel = (String)val;
                break;
            case "web":
                this.web = (String)val;
                break;
            case "entepubblicoArray":
                this.entepubblicoArray = val;
                break;
            case "toAnagrafica":
                this.toAnagrafica = val;
                break;
            case "toContatto":
                this.toContatto = val;
                break;
            case "toFirmatario":
                this.toFirmatario = val;
                break;
            case "toIndirizzosedelegale":
                this.toIndirizzosedelegale = val;
                break;
            case "toLegalerapp":
                this.toLegalerapp = val;
                break;
            case "toNaturagiuridica":
                this.toNaturagiuridica = val;
                break;
            case "toTipo":
                this.toTipo = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization calls this private hook; it delegates to the framework's writeSerialized,
     * which in turn invokes writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject: readSerialized drives readState, so the field order there must
     * match writeState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first, then fifteen scalar fields and eight relationship fields,
     * 23 objects in all. readState reads them back purely by position, so a field added or moved
     * here must be added or moved there in the same place.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.cf);
        out.writeObject(this.costituzionedata);
        out.writeObject(this.email);
        out.writeObject(this.fax);
        out.writeObject(this.idanagafica);
        out.writeObject(this.idfirmatario);
        out.writeObject(this.idindirizzolegale);
        out.writeObject(this.idlegalerapp);
        out.writeObject(this.idnaturagiuridica);
        out.writeObject(this.idtipopersonagiuridica);
        out.writeObject(this.pec);
        out.writeObject(this.piva);
        out.writeObject(this.ragionesociale);
        out.writeObject(this.tel);
        out.writeObject(this.web);
        out.writeObject(this.entepubblicoArray);
        out.writeObject(this.toAnagrafica);
        out.writeObject(this.toContatto);
        out.writeObject(this.toFirmatario);
        out.writeObject(this.toIndirizzosedelegale);
        out.writeObject(this.toLegalerapp);
        out.writeObject(this.toNaturagiuridica);
        out.writeObject(this.toTipo);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The superclass state is consumed first because writeState wrote it first; skipping this
        // call would shift every field below by the superclass's entries.
        super.readState(in);
        // Each cast must match the type written at the same position; if the streams fall out of
        // step, a Date arriving where a String is expected throws ClassCastException.
        this.cf = (String)in.readObject();
        this.costituzionedata = (Date)in.readObject();
        this.email = (String)in.readObject();
        this.fax = (String)in.readObject();
        this.idanagafica = (Integer)in.readObject();
        this.idfirmatario = (Integer)in.readObject();
        this.idindirizzolegale = (Integer)in.readObject();
        this.idlegalerapp = (Integer)in.readObject();
        this.idnaturagiuridica = (Short)in.readObject();
        this.idtipopersonagiuridica = (Short)in.readObject();
        this.pec = (String)in.readObject();
        this.piva = (String)in.readObject();
        this.ragionesociale = (String)in.readObject();
        this.tel = (String)in.readObject();
        this.web = (String)in.readObject();
        // Relationship fields are read without a cast because they may hold lists, related objects
        // or unresolved placeholders.
        this.entepubblicoArray = in.readObject();
        this.toAnagrafica = in.readObject();
        this.toContatto = in.readObject();
        this.toFirmatario = in.readObject();
        this.toIndirizzosedelegale = in.readObject();
        this.toLegalerapp = in.readObject();
        this.toNaturagiuridica = in.readObject();
        this.toTipo = in.readObject();
    }

}
