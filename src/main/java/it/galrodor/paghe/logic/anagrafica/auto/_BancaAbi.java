/*
 * Maps a persistent Cayenne entity holding an ABI code, a date, a description, a state number and
 * a substitute string, with to-many relationships to BancaCab and Posizionebancaria. Public
 * getters call Cayenne's read hooks before returning a field. readPropertyDirectly and
 * writePropertyDirectly give the framework raw access to the same fields by property name. The
 * property names in the constants, getters and switch labels must stay identical, because each
 * path looks up fields by that string. Java serialization goes through writeState and readState,
 * which must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.BancaCab;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _BancaAbi extends BaseDataObject {

    /**
     * Fixed serialization version; ObjectInputStream compares it with the stream, so field changes
     * that keep it are not rejected as incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Name of the primary key column in the database, as opposed to the lower-case object property
     * name "abi" used by ABI below.
     */
    public static final String ABI_PK_COLUMN = "ABI";

    /**
     * Typed property paths for building query expressions; each string must match a case label in
     * the switches below.
     */
    public static final StringProperty<String> ABI = PropertyFactory.createString("abi", String.class);
    public static final DateProperty<Date> DATA = PropertyFactory.createDate("data", Date.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDSTATO = PropertyFactory.createNumeric("idstato", Short.class);
    public static final StringProperty<String> SOSTITUTO = PropertyFactory.createString("sostituto", String.class);
    /**
     * To-many relationship paths; their values are resolved through readProperty rather than held
     * as plain fields.
     */
    public static final ListProperty<BancaCab> BANCACAB_ARRAY = PropertyFactory.createList("bancacabArray", BancaCab.class);
    public static final ListProperty<Posizionebancaria> POSIZIONEBANCARIA_ARRAY = PropertyFactory.createList("posizionebancariaArray", Posizionebancaria.class);

    protected String abi;
    protected Date data;
    protected String descrizione;
    protected Short idstato;
    protected String sostituto;

    /**
     * Typed Object rather than List, since Cayenne may keep an unresolved fault here until the
     * relationship is first read.
     */
    protected Object bancacabArray;
    protected Object posizionebancariaArray;

    /**
     * beforePropertyRead lets Cayenne fill a hollow object from the database before the field is
     * returned, so reading the field without it could give null for a stored value; only getters
     * are declared here, and values reach the fields through writePropertyDirectly.
     */
    public String getAbi() {
        beforePropertyRead("abi");
        return this.abi;
    }

    public Date getData() {
        beforePropertyRead("data");
        return this.data;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdstato() {
        beforePropertyRead("idstato");
        return this.idstato;
    }

    public String getSostituto() {
        beforePropertyRead("sostituto");
        return this.sostituto;
    }

    /**
     * readProperty runs the read hook and resolves the relationship; the unchecked cast relies on
     * the mapping being a to-many of BancaCab.
     */
    public List<BancaCab> getBancacabArray() {
        return (List<BancaCab>)readProperty("bancacabArray");
    }

    public List<Posizionebancaria> getPosizionebancariaArray() {
        return (List<Posizionebancaria>)readProperty("posizionebancariaArray");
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
            case "data":
                return this.data;
            case "descrizione":
                return this.descrizione;
            case "idstato":
                return this.idstato;
            case "sostituto":
                return this.sostituto;
            case "bancacabArray":
                return this.bancacabArray;
            case "posizionebancariaArray":
                return this.posizionebancariaArray;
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
            case "data":
                this.data = (Date)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idstato":
                this.idstato = (Short)val;
                break;
            case "sostituto":
                this.sostituto = (String)val;
                break;
            case "bancacabArray":
                this.bancacabArray = val;
                break;
            case "posizionebancariaArray":
                this.posizionebancariaArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Private Java serialization hook; writeSerialized writes Cayenne's object state and then
     * calls writeState for the fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the fields in a fixed order that readState must follow
        // exactly.
        super.writeState(out);
        out.writeObject(this.abi);
        out.writeObject(this.data);
        out.writeObject(this.descrizione);
        out.writeObject(this.idstato);
        out.writeObject(this.sostituto);
        out.writeObject(this.bancacabArray);
        out.writeObject(this.posizionebancariaArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in writeState's order; swapping abi and descrizione here would silently exchange
        // the two strings, while swapping abi and data would fail with ClassCastException.
        super.readState(in);
        this.abi = (String)in.readObject();
        this.data = (Date)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idstato = (Short)in.readObject();
        this.sostituto = (String)in.readObject();
        this.bancacabArray = in.readObject();
        this.posizionebancariaArray = in.readObject();
    }

}
