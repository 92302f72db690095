/*
 * Read-only Cayenne entity exposing a person record: codes, names, birth date, residence, region
 * and civil-status data, keyed by idanagrafica. It offers getters only, so application code cannot
 * change the values through its public API; Cayenne fills the fields through writePropertyDirectly
 * when it fetches rows, and each getter calls beforePropertyRead first so a hollow object is
 * loaded before its field is returned. Serialization goes through writeState/readState, which
 * handle all fifteen fields in the same fixed order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _ViewPersonafisica extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Typed properties for building queries and orderings against this entity; each string must
     * equal the mapped attribute name and the matching case label in the direct read/write
     * switches.
     */
    public static final StringProperty<String> CF = PropertyFactory.createString("cf", String.class);
    public static final StringProperty<String> CITTADINANZA = PropertyFactory.createString("cittadinanza", String.class);
    public static final StringProperty<String> CODCATASTALE = PropertyFactory.createString("codcatastale", String.class);
    public static final StringProperty<String> CODREGIONE = PropertyFactory.createString("codregione", String.class);
    public static final StringProperty<String> COGNOME = PropertyFactory.createString("cognome", String.class);
    public static final StringProperty<String> COMUNERESIDENZA = PropertyFactory.createString("comuneresidenza", String.class);
    public static final NumericProperty<Integer> IDANAGRAFICA = PropertyFactory.createNumeric("idanagrafica", Integer.class);
    public static final NumericProperty<Short> IDSTATOCIVILE = PropertyFactory.createNumeric("idstatocivile", Short.class);
    public static final NumericProperty<Short> IDTIPOANAGRAFICA = PropertyFactory.createNumeric("idtipoanagrafica", Short.class);
    public static final DateProperty<java.util.Date> NASCITADATA = PropertyFactory.createDate("nascitadata", java.util.Date.class);
    public static final NumericProperty<Short> NASCOSTO = PropertyFactory.createNumeric("nascosto", Short.class);
    public static final StringProperty<String> NOME = PropertyFactory.createString("nome", String.class);
    public static final StringProperty<String> REGIONE = PropertyFactory.createString("regione", String.class);
    public static final StringProperty<String> SESSO = PropertyFactory.createString("sesso", String.class);
    public static final StringProperty<String> STATOCIVILE = PropertyFactory.createString("statocivile", String.class);

    /**
     * Only primary-key column of this entity.
     */
    public static final String IDANAGRAFICA_PK_COLUMN = "IDANAGRAFICA";

    /**
     * Backing fields, set only through writePropertyDirectly or readState, since the class
     * declares no setters.
     */
    protected String cf;
    protected String cittadinanza;
    protected String codcatastale;
    protected String codregione;
    protected String cognome;
    protected String comuneresidenza;
    protected Integer idanagrafica;
    protected Short idstatocivile;
    protected Short idtipoanagrafica;
    /**
     * Held as java.util.Date, matching the DateProperty type used by NASCITADATA, so a fetched
     * date must arrive as a Date or the cast in writePropertyDirectly fails.
     */
    protected Date nascitadata;
    protected Short nascosto;
    protected String nome;
    protected String regione;
    protected String sesso;
    protected String statocivile;

    /**
     * beforePropertyRead lets the context resolve a hollow object before the field is read;
     * without it a fault would return null instead of the stored value.
     */
    public String getCf() {
        beforePropertyRead("cf");
        return this.cf;
    }

    public String getCittadinanza() {
        beforePropertyRead("cittadinanza");
        return this.cittadinanza;
    }

    public String getCodcatastale() {
        beforePropertyRead("codcatastale");
        return this.codcatastale;
    }

    public String getCodregione() {
        beforePropertyRead("codregione");
        return this.codregione;
    }

    public String getCognome() {
        beforePropertyRead("cognome");
        return this.cognome;
    }

    public String getComuneresidenza() {
        beforePropertyRead("comuneresidenza");
        return this.comuneresidenza;
    }

    /**
     * Returns the primary-key value; for a fetched object it is filled from the IDANAGRAFICA
     * column.
     */
    public Integer getIdanagrafica() {
        beforePropertyRead("idanagrafica");
        return this.idanagrafica;
    }

    public Short getIdstatocivile() {
        beforePropertyRead("idstatocivile");
        return this.idstatocivile;
    }

    public Short getIdtipoanagrafica() {
        beforePropertyRead("idtipoanagrafica");
        return this.idtipoanagrafica;
    }

    public Date getNascitadata() {
        beforePropertyRead("nascitadata");
        return this.nascitadata;
    }

    /**
     * Declared as Short, like idstatocivile and idtipoanagrafica, so any value set through
     * writePropertyDirectly must be a Short.
     */
    public Short getNascosto() {
        beforePropertyRead("nascosto");
        return this.nascosto;
    }

    public String getNome() {
        beforePropertyRead("nome");
        return this.nome;
    }

    public String getRegione() {
        beforePropertyRead("regione");
        return this.regione;
    }

    public String getSesso() {
        beforePropertyRead("sesso");
        return this.sesso;
    }

    public String getStatocivile() {
        beforePropertyRead("statocivile");
        return this.statocivile;
    }


    /**
     * Raw access used by Cayenne, skipping the read hook; for example "cognome" returns the field
     * as it is, even on a hollow object, while an unknown name falls through to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected up front because a switch on a null String would throw a NullPointerException
        // with no useful message.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "cf":
                return this.cf;
            case "cittadinanza":
                return this.cittadinanza;
            case "codcatastale":
                return this.codcatastale;
            case "codregione":
                return this.codregione;
            case "cognome":
                return this.cognome;
            case "comuneresidenza":
                return this.comuneresidenza;
            case "idanagrafica":
                return this.idanagrafica;
            case "idstatocivile":
                return this.idstatocivile;
            case "idtipoanagrafica":
                return this.idtipoanagrafica;
            case "nascitadata":
                return this.nascitadata;
            case "nascosto":
                return this.nascosto;
            case "nome":
                return this.nome;
            case "regione":
                return this.regione;
            case "sesso":
                return this.sesso;
            case "statocivile":
                return this.statocivile;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Fetches populate the object through this method; it does not notify the context, and the
     * casts enforce the field types, e.g. an Integer passed for "idstatocivile" throws
     * ClassCastException because that field is a Short.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "cf":
                this.cf = (String)val;
                break;
            case "cittadinanza":
                this.cittadinanza = (String)val;
                break;
            case "codcatastale":
                this.codcatastale = (String)val;
                break;
            case "codregione":
                this.codregione = (String)val;
                break;
            case "cognome":
                this.cognome = (String)val;
                break;
            case "comuneresidenza":
                this.comuneresidenza = (String)val;
                break;
            // idanagrafica is the only Integer field; the other numeric fields are Short.
            case "idanagrafica":
                this.idanagrafica = (Integer)val;
                break;
            case "idstatocivile":
                this.idstatocivile = (Short)val;
                break;
            case "idtipoanagrafica":
                this.idtipoanagrafica = (Short)val;
                break;
            case "nascitadata":
                this.nascitadata = (Date)val;
                break;
            case "nascosto":
                this.nascosto = (Short)val;
                break;
            case "nome":
                this.nome = (String)val;
                break;
            case "regione":
                this.regione = (String)val;
                break;
            case "sesso":
                this.sesso = (String)val;
                break;
            case "statocivile":
                this.statocivile = (String)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization entry points; Cayenne's writeSerialized/readSerialized handle the
     * persistence state and object id and then call writeState/readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first, then the fifteen fields in declaration order; readState
     * depends on this exact sequence.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.cf);
        out.writeObject(this.cittadinanza);
        out.writeObject(this.codcatastale);
        out.writeObject(this.codregione);
        out.writeObject(this.cognome);
        out.writeObject(this.comuneresidenza);
        out.writeObject(this.idanagrafica);
        out.writeObject(this.idstatocivile);
        out.writeObject(this.idtipoanagrafica);
        out.writeObject(this.nascitadata);
        out.writeObject(this.nascosto);
        out.writeObject(this.nome);
        out.writeObject(this.regione);
        out.writeObject(this.sesso);
        out.writeObject(this.statocivile);
    }

    /**
     * Reads the fields back in the same order writeState wrote them; adding, removing or
     * reordering a field on only one side would give values to the wrong fields or fail on a cast.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.cf = (String)in.readObject();
        this.cittadinanza = (String)in.readObject();
        this.codcatastale = (String)in.readObject();
        this.codregione = (String)in.readObject();
        this.cognome = (String)in.readObject();
        this.comuneresidenza = (String)in.readObject();
        this.idanagrafica = (Integer)in.readObject();
        this.idstatocivile = (Short)in.readObject();
        this.idtipoanagrafica = (Short)in.readObject();
        this.nascitadata = (Date)in.readObject();
        this.nascosto = (Short)in.readObject();
        this.nome = (String)in.readObject();
        this.regione = (String)in.readObject();
        this.sesso = (String)in.readObject();
        this.statocivile = (String)in.readObject();
    }

}
