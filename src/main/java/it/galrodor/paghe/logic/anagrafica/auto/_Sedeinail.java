/*
 * Maps a Cayenne data object for a record with address fields, an integer key, two province codes
 * and four relationships. Two of them link to single Provincia objects and two hold lists of
 * Sedeimpresa and Titolaredati. Attributes have getters only; the shown code assigns them only
 * through writePropertyDirectly or readState, which the framework calls when it loads or copies
 * state. Relationship getters go through readProperty, so unfetched targets are resolved on first
 * access. Serialization writes the superclass state, then the eleven fields in declaration order,
 * and reads them back in that same order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Sedeinail extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDSEDEINAIL_PK_COLUMN = "IDSEDEINAIL";

    /**
     * Query descriptors whose string names must match the case labels in readPropertyDirectly and
     * writePropertyDirectly; e.g. CITTA.like("R%") builds an expression for values starting with
     * R.
     */
    public static final StringProperty<String> CAP = PropertyFactory.createString("cap", String.class);
    public static final StringProperty<String> CITTA = PropertyFactory.createString("citta", String.class);
    public static final StringProperty<String> DENOMINAZIONE = PropertyFactory.createString("denominazione", String.class);
    public static final StringProperty<String> IDPROVINCIA = PropertyFactory.createString("idprovincia", String.class);
    public static final NumericProperty<Integer> IDSEDEINAIL = PropertyFactory.createNumeric("idsedeinail", Integer.class);
    public static final StringProperty<String> INDIRIZZO = PropertyFactory.createString("indirizzo", String.class);
    public static final StringProperty<String> PROVINCIASIGLA = PropertyFactory.createString("provinciasigla", String.class);
    /**
     * List-valued descriptors for the two to-many relationships, used to build query paths into
     * the related Sedeimpresa or Titolaredati rows.
     */
    public static final ListProperty<Sedeimpresa> SEDEIMPRESA_ARRAY = PropertyFactory.createList("sedeimpresaArray", Sedeimpresa.class);
    public static final ListProperty<Titolaredati> TITOLARE_ARRAY = PropertyFactory.createList("titolareArray", Titolaredati.class);
    /**
     * Two separate to-one links to Provincia, each with its own property name and backing field.
     */
    public static final EntityProperty<Provincia> TO_PROVINCIA = PropertyFactory.createEntity("toProvincia", Provincia.class);
    public static final EntityProperty<Provincia> TO_PROVINCIA_BY_SIGLA = PropertyFactory.createEntity("toProvinciaBySigla", Provincia.class);

    protected String cap;
    protected String citta;
    protected String denominazione;
    protected String idprovincia;
    protected Integer idsedeinail;
    protected String indirizzo;
    protected String provinciasigla;

    /**
     * Relationship slots are declared as Object because before resolution they may hold a fault
     * placeholder instead of the real list or Provincia; the getters cast only after readProperty
     * has resolved them.
     */
    protected Object sedeimpresaArray;
    protected Object titolareArray;
    protected Object toProvincia; 
    protected Object toProvinciaBySigla; 

    public String getCap() {
        // Each attribute getter first calls beforePropertyRead so a hollow object is loaded from
        // the database before its field is returned; without it the field could read as null even
        // though the row has a value.
        beforePropertyRead("cap");
        return this.cap;
    }

    public String getCitta() {
        beforePropertyRead("citta");
        return this.citta;
    }

    public String getDenominazione() {
        beforePropertyRead("denominazione");
        return this.denominazione;
    }

    public String getIdprovincia() {
        beforePropertyRead("idprovincia");
        return this.idprovincia;
    }

    public Integer getIdsedeinail() {
        beforePropertyRead("idsedeinail");
        return this.idsedeinail;
    }

    public String getIndirizzo() {
        beforePropertyRead("indirizzo");
        return this.indirizzo;
    }

    public String getProvinciasigla() {
        beforePropertyRead("provinciasigla");
        return this.provinciasigla;
    }

    /**
     * The cast is unchecked because readProperty returns Object; it holds as long as the framework
     * stores a List of Sedeimpresa under this name.
     */
    @SuppressWarnings("unchecked")
    public List<Sedeimpresa> getSedeimpresaArray() {
        // readProperty resolves a fault on first access, so this call may query the database; an
        // empty relationship comes back as a list, not a fault.
        return (List<Sedeimpresa>)readProperty("sedeimpresaArray");
    }

    @SuppressWarnings("unchecked")
    public List<Titolaredati> getTitolareArray() {
        return (List<Titolaredati>)readProperty("titolareArray");
    }

    public Provincia getToProvincia() {
        // The cast relies on writePropertyDirectly having stored a Provincia, or a fault that
        // resolves to one, under toProvincia.
        return (Provincia)readProperty("toProvincia");
    }

    public Provincia getToProvinciaBySigla() {
        return (Provincia)readProperty("toProvinciaBySigla");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would make the string switch throw NullPointerException, so it is turned
        // into IllegalArgumentException first.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Returns the raw field with no read hook, so a relationship slot may give back an
        // unresolved fault; callers that need the real object should use the public getters.
        switch(propName) {
            case "cap":
                return this.cap;
            case "citta":
                return this.citta;
            case "denominazione":
                return this.denominazione;
            case "idprovincia":
                return this.idprovincia;
            case "idsedeinail":
                return this.idsedeinail;
            case "indirizzo":
                return this.indirizzo;
            case "provinciasigla":
                return this.provinciasigla;
            case "sedeimpresaArray":
                return this.sedeimpresaArray;
            case "titolareArray":
                return this.titolareArray;
            case "toProvincia":
                return this.toProvincia;
            case "toProvinciaBySigla":
                return this.toProvinciaBySigla;
            default:
                // Any name not listed is delegated to BaseDataObject, which handles properties
                // this class does not declare.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Assigns without calling beforePropertyWrite, so these writes are not recorded as
        // changes; this is the path the framework uses to fill fields from fetched rows.
        switch (propName) {
            case "cap":
                this.cap = (String)val;
                break;
            case "citta":
                this.citta = (String)val;
                break;
            case "denominazione":
                this.denominazione = (String)val;
                break;
            case "idprovincia":
                this.idprovincia = (String)val;
                break;
            case "idsedeinail":
                // The cast requires an Integer; passing, for example, a Long or a String throws
                // ClassCastException and leaves the field unchanged.
                this.idsedeinail = (Integer)val;
                break;
            case "indirizzo":
                this.indirizzo = (String)val;
                break;
            case "provinciasigla":
                this.provinciasigla = (String)val;
                break;
            case "sedeimpresaArray":
                // Relationship values are stored as given, with no cast, so either a resolved
                // object or a fault placeholder can be kept here.
                this.sedeimpresaArray = val;
                break;
            case "titolareArray":
                this.titolareArray = val;
                break;
            case "toProvincia":
                this.toProvincia = val;
                break;
            case "toProvinciaBySigla":
                this.toProvinciaBySigla = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that delegates to BaseDataObject, which in turn calls writeState and
     * readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first and the eleven fields follow in a fixed order;
        // readState must read them in exactly the same sequence, or values end up in the wrong
        // fields or fail their casts.
        super.writeState(out);
        out.writeObject(this.cap);
        out.writeObject(this.citta);
        out.writeObject(this.denominazione);
        out.writeObject(this.idprovincia);
        out.writeObject(this.idsedeinail);
        out.writeObject(this.indirizzo);
        out.writeObject(this.provinciasigla);
        out.writeObject(this.sedeimpresaArray);
        out.writeObject(this.titolareArray);
        out.writeObject(this.toProvincia);
        out.writeObject(this.toProvinciaBySigla);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads mirror writeState one to one: cap first and toProvinciaBySigla last, with the
        // relationship slots restored as untyped objects.
        super.readState(in);
        this.cap = (String)in.readObject();
        this.citta = (String)in.readObject();
        this.denominazione = (String)in.readObject();
        this.idprovincia = (String)in.readObject();
        this.idsedeinail = (Integer)in.readObject();
        this.indirizzo = (String)in.readObject();
        this.provinciasigla = (String)in.readObject();
        this.sedeimpresaArray = in.readObject();
        this.titolareArray = in.readObject();
        this.toProvincia = in.readObject();
        this.toProvinciaBySigla = in.readObject();
    }

}
