/*
 * Holds one persistent row keyed by the single IDPROFESSIONE column, with two descriptions, a Date
 * attribute and a list of Lavoratore rows that refer to it. Attribute getters call
 * beforePropertyRead so an unfetched object is loaded before its field is returned. The list
 * getter resolves through readProperty. The framework reaches the same fields by name through
 * readPropertyDirectly/writePropertyDirectly, and Java serialization streams them through
 * writeState/readState in one shared order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _IstatProfessione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDPROFESSIONE_PK_COLUMN = "IDPROFESSIONE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> DESCRIZIONE2 = PropertyFactory.createString("descrizione2", String.class);
    public static final StringProperty<String> IDPROFESSIONE = PropertyFactory.createString("idprofessione", String.class);
    /**
     * A DateProperty descriptor names validodal for queries and expressions, matching the
     * java.util.Date field below.
     */
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    public static final ListProperty<Lavoratore> LAVORATORE_ARRAY = PropertyFactory.createList("lavoratoreArray", Lavoratore.class);

    protected String descrizione;
    protected String descrizione2;
    protected String idprofessione;
    protected Date validodal;

    /**
     * This field is typed Object because the framework may keep an unresolved placeholder here
     * until readProperty resolves the list.
     */
    protected Object lavoratoreArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getDescrizione2() {
        beforePropertyRead("descrizione2");
        return this.descrizione2;
    }

    public String getIdprofessione() {
        beforePropertyRead("idprofessione");
        return this.idprofessione;
    }

    /**
     * Returns the stored Date instance itself, not a copy. The object is loaded through
     * beforePropertyRead before the field is read.
     */
    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    /**
     * The list is read untyped through readProperty, so the unchecked element cast fails only when
     * a wrong element is used.
     */
    @SuppressWarnings("unchecked")
    public List<Lavoratore> getLavoratoreArray() {
        return (List<Lavoratore>)readProperty("lavoratoreArray");
    }

    /**
     * A null name throws IllegalArgumentException. Names outside these five cases are looked up by
     * the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "descrizione2":
                return this.descrizione2;
            case "idprofessione":
                return this.idprofessione;
            case "validodal":
                return this.validodal;
            case "lavoratoreArray":
                return this.lavoratoreArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores without hooks. writePropertyDirectly("validodal", "2020") throws ClassCastException
     * because a String is not a Date, while null is stored for any name.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "descrizione2":
                this.descrizione2 = (String)val;
                break;
            case "idprofessione":
                this.idprofessione = (String)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            case "lavoratoreArray":
                this.lavoratoreArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization invokes these private methods, and they delegate to the base class, which
     * writes the fields through writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * These five writes must stay in the same order as the reads in readState, since values are
     * read back by position and cast to the expected type.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.descrizione2);
        out.writeObject(this.idprofessione);
        out.writeObject(this.validodal);
        out.writeObject(this.lavoratoreArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.descrizione2 = (String)in.readObject();
        this.idprofessione = (String)in.readObject();
        this.validodal = (Date)in.readObject();
        this.lavoratoreArray = in.readObject();
    }

}
