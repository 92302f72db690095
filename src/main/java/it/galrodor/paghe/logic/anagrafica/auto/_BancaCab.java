/*
 * Maps a persistent Cayenne entity keyed by ABI and CAB, with branch details, a to-many
 * relationship to Posizionebancaria and a to-one relationship to BancaAbi. Setters pass the old
 * and new value to beforePropertyWrite before assigning, so Cayenne can record the change. Getters
 * call beforePropertyRead so a hollow object is filled first. Relationship methods use Cayenne's
 * target helpers with the reverse flag set, which keeps the other side of the relationship in
 * step. Serialization writes and reads the fields in one shared order, and readPropertyDirectly
 * and writePropertyDirectly give the framework raw access by name.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.BancaAbi;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;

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

public abstract class _BancaCab extends BaseDataObject {

    /**
     * Fixed serialization version checked by ObjectInputStream against the stream.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A row is identified by the two key columns together; both are also mapped as plain string
     * attributes below, so key values can be read and set like ordinary fields.
     */
    public static final String ABI_PK_COLUMN = "ABI";
    public static final String CAB_PK_COLUMN = "CAB";

    /**
     * Typed property paths for queries; for example ABI.eq(value) builds an expression on the abi
     * attribute, and each name must match a case label in the switches below.
     */
    public static final StringProperty<String> ABI = PropertyFactory.createString("abi", String.class);
    public static final StringProperty<String> BIC = PropertyFactory.createString("bic", String.class);
    public static final StringProperty<String> CAB = PropertyFactory.createString("cab", String.class);
    public static final StringProperty<String> CAP = PropertyFactory.createString("cap", String.class);
    public static final NumericProperty<Short> CUSTOM = PropertyFactory.createNumeric("custom", Short.class);
    public static final DateProperty<Date> DATA = PropertyFactory.createDate("data", Date.class);
    public static final StringProperty<String> FILIALE = PropertyFactory.createString("filiale", String.class);
    public static final StringProperty<String> INDIRIZZO = PropertyFactory.createString("indirizzo", String.class);
    public static final StringProperty<String> LOCALITA = PropertyFactory.createString("localita", String.class);
    public static final StringProperty<String> PROVINCIASIGLA = PropertyFactory.createString("provinciasigla", String.class);
    /**
     * Relationship paths: a to-many list of Posizionebancaria and a to-one BancaAbi, reachable in
     * queries through these constants.
     */
    public static final ListProperty<Posizionebancaria> POSIZIONEBANCARIA_ARRAY = PropertyFactory.createList("posizionebancariaArray", Posizionebancaria.class);
    public static final EntityProperty<BancaAbi> TO_BANCA_ABI = PropertyFactory.createEntity("toBancaAbi", BancaAbi.class);

    protected String abi;
    protected String bic;
    protected String cab;
    protected String cap;
    protected Short custom;
    protected Date data;
    protected String filiale;
    protected String indirizzo;
    protected String localita;
    protected String provinciasigla;

    /**
     * Typed Object because Cayenne may store an unresolved fault here until the relationship is
     * first read.
     */
    protected Object posizionebancariaArray;
    protected Object toBancaAbi;

    /**
     * The hook must run before the assignment, because it receives the current this.abi as the old
     * value; assigning first would report the new value as both old and new.
     */
    public void setAbi(String abi) {
        beforePropertyWrite("abi", this.abi, abi);
        this.abi = abi;
    }

    /**
     * beforePropertyRead lets Cayenne resolve a hollow object before the field is returned; every
     * getter below follows the same pattern.
     */
    public String getAbi() {
        beforePropertyRead("abi");
        return this.abi;
    }

    public void setBic(String bic) {
        beforePropertyWrite("bic", this.bic, bic);
        this.bic = bic;
    }

    public String getBic() {
        beforePropertyRead("bic");
        return this.bic;
    }

    public void setCab(String cab) {
        beforePropertyWrite("cab", this.cab, cab);
        this.cab = cab;
    }

    public String getCab() {
        beforePropertyRead("cab");
        return this.cab;
    }

    public void setCap(String cap) {
        beforePropertyWrite("cap", this.cap, cap);
        this.cap = cap;
    }

    public String getCap() {
        beforePropertyRead("cap");
        return this.cap;
    }

    /**
     * Wrapper type, so null can be stored and passed to the write hook like any other value.
     */
    public void setCustom(Short custom) {
        beforePropertyWrite("custom", this.custom, custom);
        this.custom = custom;
    }

    public Short getCustom() {
        beforePropertyRead("custom");
        return this.custom;
    }

    public void setData(Date data) {
        beforePropertyWrite("data", this.data, data);
        this.data = data;
    }

    public Date getData() {
        beforePropertyRead("data");
        return this.data;
    }

    public void setFiliale(String filiale) {
        beforePropertyWrite("filiale", this.filiale, filiale);
        this.filiale = filiale;
    }

    public String getFiliale() {
        beforePropertyRead("filiale");
        return this.filiale;
    }

    public void setIndirizzo(String indirizzo) {
        beforePropertyWrite("indirizzo", this.indirizzo, indirizzo);
        this.indirizzo = indirizzo;
    }

    public String getIndirizzo() {
        beforePropertyRead("indirizzo");
        return this.indirizzo;
    }

    public void setLocalita(String localita) {
        beforePropertyWrite("localita", this.localita, localita);
        this.localita = localita;
    }

    public String getLocalita() {
        beforePropertyRead("localita");
        return this.localita;
    }

    public void setProvinciasigla(String provinciasigla) {
        beforePropertyWrite("provinciasigla", this.provinciasigla, provinciasigla);
        this.provinciasigla = provinciasigla;
    }

    public String getProvinciasigla() {
        beforePropertyRead("provinciasigla");
        return this.provinciasigla;
    }

    /**
     * With the flag true, Cayenne also sets the reverse relationship on obj, so both sides agree
     * without a second call.
     */
    public void addToPosizionebancariaArray(Posizionebancaria obj) {
        addToManyTarget("posizionebancariaArray", obj, true);
    }

    /**
     * Mirrors addToPosizionebancariaArray, also clearing the reverse side on obj.
     */
    public void removeFromPosizionebancariaArray(Posizionebancaria obj) {
        removeToManyTarget("posizionebancariaArray", obj, true);
    }

    /**
     * readProperty resolves the relationship; the unchecked cast relies on the mapping being a
     * to-many of Posizionebancaria.
     */
    public List<Posizionebancaria> getPosizionebancariaArray() {
        return (List<Posizionebancaria>)readProperty("posizionebancariaArray");
    }

    /**
     * With the flag true, setToOneTarget also updates the reverse side, which on BancaAbi is its
     * bancacabArray list.
     */
    public void setToBancaAbi(BancaAbi toBancaAbi) {
        setToOneTarget("toBancaAbi", toBancaAbi, true);
    }

    /**
     * Resolves the to-one relationship through readProperty, which may fetch the related BancaAbi.
     */
    public BancaAbi getToBancaAbi() {
        return (BancaAbi)readProperty("toBancaAbi");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException; this check reports it as
        // IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "abi":
                return this.abi;
            case "bic":
                return this.bic;
            case "cab":
                return this.cab;
            case "cap":
                return this.cap;
            case "custom":
                return this.custom;
            case "data":
                return this.data;
            case "filiale":
                return this.filiale;
            case "indirizzo":
                return this.indirizzo;
            case "localita":
                return this.localita;
            case "provinciasigla":
                return this.provinciasigla;
            case "posizionebancariaArray":
                return this.posizionebancariaArray;
            case "toBancaAbi":
                return this.toBancaAbi;
            // Names not declared in this class are left to BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "abi":
                this.abi = (String)val;
                break;
            case "bic":
                this.bic = (String)val;
                break;
            case "cab":
                this.cab = (String)val;
                break;
            case "cap":
                this.cap = (String)val;
                break;
            case "custom":
                this.custom = (Short)val;
                break;
            case "data":
                this.data = (Date)val;
                break;
            case "filiale":
                this.filiale = (String)val;
                break;
            case "indirizzo":
                this.indirizzo = (String)val;
                break;
            case "localita":
                this.localita = (String)val;
                break;
            case "provinciasigla":
                this.provinciasigla = (String)val;
                break;
            case "posizionebancariaArray":
                this.posizionebancariaArray = val;
                break;
            case "toBancaAbi":
                this.toBancaAbi = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Private Java serialization hook; writeSerialized writes Cayenne's object state and calls
     * writeState for the fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state first, then the twelve fields in the order readState reads them back.
        super.writeState(out);
        out.writeObject(this.abi);
        out.writeObject(this.bic);
        out.writeObject(this.cab);
        out.writeObject(this.cap);
        out.writeObject(this.custom);
        out.writeObject(this.data);
        out.writeObject(this.filiale);
        out.writeObject(this.indirizzo);
        out.writeObject(this.localita);
        out.writeObject(this.provinciasigla);
        out.writeObject(this.posizionebancariaArray);
        out.writeObject(this.toBancaAbi);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in writeState's order; moving custom's read one place earlier would cast the cap
        // String to Short and throw ClassCastException, while swapping two String reads would
        // silently exchange their values.
        super.readState(in);
        this.abi = (String)in.readObject();
        this.bic = (String)in.readObject();
        this.cab = (String)in.readObject();
        this.cap = (String)in.readObject();
        this.custom = (Short)in.readObject();
        this.data = (Date)in.readObject();
        this.filiale = (String)in.readObject();
        this.indirizzo = (String)in.readObject();
        this.localita = (String)in.readObject();
        this.provinciasigla = (String)in.readObject();
        // Relationship fields are restored as they were written, whether they held a fault or a
        // resolved value.
        this.posizionebancariaArray = in.readObject();
        this.toBancaAbi = in.readObject();
    }

}
