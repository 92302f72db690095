/*
 * Backs a Cayenne persistent object for a province record. It holds four string columns, to-many
 * links to Comune and six sede types, and a to-one link to Regione. The static property constants
 * give typed handles for expressions, and the getters read through Cayenne so data that is not yet
 * loaded is fetched first. The direct read/write switches map each property name to its field.
 * Serialization goes through Cayenne's writeSerialized/readSerialized, which call writeState and
 * readState, so those two methods must list the fields in identical order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Sededmag;
import it.galrodor.paghe.logic.anagrafica.Sedeenpals;
import it.galrodor.paghe.logic.anagrafica.Sedeinail;
import it.galrodor.paghe.logic.anagrafica.Sedeinpdai;
import it.galrodor.paghe.logic.anagrafica.Sedeinpdap;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

@SuppressWarnings("all")
public abstract class _Provincia extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, spelled in upper case unlike the lowercase
     * idprovincia object property below.
     */
    public static final String IDPROVINCIA_PK_COLUMN = "IDPROVINCIA";

    /**
     * Each property name string here must equal the matching case label in readPropertyDirectly
     * and writePropertyDirectly; a mismatch would send that name to the superclass default instead
     * of the field.
     */
    public static final StringProperty<String> DENOMINAZIONE = PropertyFactory.createString("denominazione", String.class);
    public static final StringProperty<String> IDPROVINCIA = PropertyFactory.createString("idprovincia", String.class);
    public static final StringProperty<String> IDREGIONE = PropertyFactory.createString("idregione", String.class);
    public static final StringProperty<String> SIGLA = PropertyFactory.createString("sigla", String.class);
    /**
     * List properties describe to-many relationships and can be used in expressions that traverse
     * to the related rows.
     */
    public static final ListProperty<Comune> COMUNE_ARRAY = PropertyFactory.createList("comuneArray", Comune.class);
    public static final ListProperty<Sedeinail> SEDE_INAIL_ARRAY = PropertyFactory.createList("sedeInailArray", Sedeinail.class);
    public static final ListProperty<Sededmag> SEDEDMAG_ARRAY = PropertyFactory.createList("sededmagArray", Sededmag.class);
    public static final ListProperty<Sedeenpals> SEDEENPALS_ARRAY = PropertyFactory.createList("sedeenpalsArray", Sedeenpals.class);
    public static final ListProperty<Sedeinpdai> SEDEINPDAI_ARRAY = PropertyFactory.createList("sedeinpdaiArray", Sedeinpdai.class);
    public static final ListProperty<Sedeinpdap> SEDEINPDAP_ARRAY = PropertyFactory.createList("sedeinpdapArray", Sedeinpdap.class);
    public static final ListProperty<Sedeinps> SEDEINPS_ARRAY = PropertyFactory.createList("sedeinpsArray", Sedeinps.class);
    /**
     * The to-one relationship to Regione, kept apart from the plain idregione string attribute.
     */
    public static final EntityProperty<Regione> TO_REGIONE = PropertyFactory.createEntity("toRegione", Regione.class);

    protected String denominazione;
    protected String idprovincia;
    protected String idregione;
    protected String sigla;

    /**
     * Relationship fields are typed Object because Cayenne may store an unresolved fault here,
     * replacing it with the List or Regione only when readProperty resolves it.
     */
    protected Object comuneArray;
    protected Object sedeInailArray;
    protected Object sededmagArray;
    protected Object sedeenpalsArray;
    protected Object sedeinpdaiArray;
    protected Object sedeinpdapArray;
    protected Object sedeinpsArray;
    protected Object toRegione;

    public String getDenominazione() {
        // beforePropertyRead lets Cayenne fetch a hollow object's data first, so the first read
        // may hit the database; reading the field without it could return null for an object not
        // yet fetched.
        beforePropertyRead("denominazione");
        return this.denominazione;
    }



    public String getIdprovincia() {
        beforePropertyRead("idprovincia");
        return this.idprovincia;
    }



    public String getIdregione() {
        beforePropertyRead("idregione");
        return this.idregione;
    }



    public String getSigla() {
        beforePropertyRead("sigla");
        return this.sigla;
    }



    public List<Comune> getComuneArray() {
        // Unlike the scalar getters, readProperty resolves the stored fault into the related list,
        // which makes the unchecked cast valid; the list is empty when no rows relate.
        return (List<Comune>)readProperty("comuneArray");
    }



    public List<Sedeinail> getSedeInailArray() {
        return (List<Sedeinail>)readProperty("sedeInailArray");
    }



    public List<Sededmag> getSededmagArray() {
        return (List<Sededmag>)readProperty("sededmagArray");
    }



    public List<Sedeenpals> getSedeenpalsArray() {
        return (List<Sedeenpals>)readProperty("sedeenpalsArray");
    }



    public List<Sedeinpdai> getSedeinpdaiArray() {
        return (List<Sedeinpdai>)readProperty("sedeinpdaiArray");
    }



    public List<Sedeinpdap> getSedeinpdapArray() {
        return (List<Sedeinpdap>)readProperty("sedeinpdapArray");
    }



    public List<Sedeinps> getSedeinpsArray() {
        return (List<Sedeinps>)readProperty("sedeinpsArray");
    }



    public Regione getToRegione() {
        // Returns null when no Regione is related.
        return (Regione)readProperty("toRegione");
    }





    /**
     * Raw field access used by Cayenne itself, bypassing faulting, so relationship names can
     * return an unresolved fault rather than the related data.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front, since a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "denominazione":
                return this.denominazione;
            case "idprovincia":
                return this.idprovincia;
            case "idregione":
                return this.idregione;
            case "sigla":
                return this.sigla;
            case "comuneArray":
                return this.comuneArray;
            case "sedeInailArray":
                return this.sedeInailArray;
            case "sededmagArray":
                return this.sededmagArray;
            case "sedeenpalsArray":
                return this.sedeenpalsArray;
            case "sedeinpdaiArray":
                return this.sedeinpdaiArray;
            case "sedeinpdapArray":
                return this.sedeinpdapArray;
            case "sedeinpsArray":
                return this.sedeinpsArray;
            case "toRegione":
                return this.toRegione;
            default:
                // Names not declared here go to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets the field without recording a change, so values written here are not treated as user
     * edits.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "denominazione":
                // A non-String value for a scalar name fails here with ClassCastException; the
                // relationship cases below take any object so a fault can be stored.
                this.denominazione = (String)val;
                break;
            case "idprovincia":
                this.idprovincia = (String)val;
                break;
            case "idregione":
                this.idregione = (String)val;
                break;
            case "sigla":
                this.sigla = (String)val;
                break;
            case "comuneArray":
                this.comuneArray = val;
                break;
            case "sedeInailArray":
                this.sedeInailArray = val;
                break;
            case "sededmagArray":
                this.sededmagArray = val;
                break;
            case "sedeenpalsArray":
                this.sedeenpalsArray = val;
                break;
            case "sedeinpdaiArray":
                this.sedeinpdaiArray = val;
                break;
            case "sedeinpdapArray":
                this.sedeinpdapArray = val;
                break;
            case "sedeinpsArray":
                this.sedeinpsArray = val;
                break;
            case "toRegione":
                this.toRegione = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that delegates to Cayenne, which writes the base state and then
     * calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first because readState reads it first; the field order that
        // follows defines the stream format.
        super.writeState(out);
        out.writeObject(this.denominazione);
        out.writeObject(this.idprovincia);
        out.writeObject(this.idregione);
        out.writeObject(this.sigla);
        out.writeObject(this.comuneArray);
        out.writeObject(this.sedeInailArray);
        out.writeObject(this.sededmagArray);
        out.writeObject(this.sedeenpalsArray);
        out.writeObject(this.sedeinpdaiArray);
        out.writeObject(this.sedeinpdapArray);
        out.writeObject(this.sedeinpsArray);
        out.writeObject(this.toRegione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads fields back in exactly the order writeState wrote them; adding or moving a field
        // needs the same change in both methods, or values land in the wrong fields or the casts
        // fail.
        super.readState(in);
        this.denominazione = (String)in.readObject();
        this.idprovincia = (String)in.readObject();
        this.idregione = (String)in.readObject();
        this.sigla = (String)in.readObject();
        this.comuneArray = in.readObject();
        this.sedeInailArray = in.readObject();
        this.sededmagArray = in.readObject();
        this.sedeenpalsArray = in.readObject();
        this.sedeinpdaiArray = in.readObject();
        this.sedeinpdapArray = in.readObject();
        this.sedeinpsArray = in.readObject();
        this.toRegione = in.readObject();
    }

}
