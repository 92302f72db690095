/*
 * Holds the persistent state of one Cayenne entity keyed by a single primary-key column, with
 * three attribute values and five to-many relationships exposed as lists. This class declares only
 * getters. Attribute getters call beforePropertyRead so a hollow object is filled before a field
 * is returned, and list getters go through readProperty so stored values are resolved into lists.
 * readPropertyDirectly and writePropertyDirectly map the same names straight onto the fields.
 * writeState and readState extend the base class serialization in one fixed field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.Posizionerateo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * An auto generated base class for the {@link Unitamisura} entity.
 */
public abstract class _Unitamisura extends BaseDataObject {

    /** Automatically generated serialization id. */
    private static final long serialVersionUID = 1L;

    
    /** Primary key column name 'IDUNITAMISURA' used by framework internally. */
    public static final String IDUNITAMISURA_PK_COLUMN = "IDUNITAMISURA";
    
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> DESCRIZIONE2 = PropertyFactory.createString("descrizione2", String.class);
    public static final NumericProperty<Short> IDUNITAMISURA = PropertyFactory.createNumeric("idunitamisura", Short.class);
    /**
     * Each ListProperty names a to-many relationship for building queries, and its string must
     * match the case label and readProperty argument for that list below.
     * contrattorateovalore1Array and contrattorateovalore2Array share the target type
     * Contrattorateovalore but are separate relationships under different names.
     */
    public static final ListProperty<Contrattocoefficiente> CONTRATTOCOEFFICIENTE_ARRAY = PropertyFactory.createList("contrattocoefficienteArray", Contrattocoefficiente.class);
    public static final ListProperty<Contrattodettaglio> CONTRATTODETTAGLIO_ARRAY = PropertyFactory.createList("contrattodettaglioArray", Contrattodettaglio.class);
    public static final ListProperty<Contrattorateovalore> CONTRATTORATEOVALORE1ARRAY = PropertyFactory.createList("contrattorateovalore1Array", Contrattorateovalore.class);
    public static final ListProperty<Contrattorateovalore> CONTRATTORATEOVALORE2ARRAY = PropertyFactory.createList("contrattorateovalore2Array", Contrattorateovalore.class);
    public static final ListProperty<Posizionerateo> POSIZIONERATEO_ARRAY = PropertyFactory.createList("posizionerateoArray", Posizionerateo.class);

    protected String descrizione;
    protected String descrizione2;
    protected Short idunitamisura;

    /**
     * To-many fields are typed Object so they can hold whatever the framework stores through
     * writePropertyDirectly, for example a fault, until readProperty returns the list.
     */
    protected Object contrattocoefficienteArray;
    protected Object contrattodettaglioArray;
    protected Object contrattorateovalore1Array;
    protected Object contrattorateovalore2Array;
    protected Object posizionerateoArray;

    public String getDescrizione() {
        // beforePropertyRead gives the framework a chance to load a hollow object before the field
        // is read. Without it, an object not yet fetched would return null.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getDescrizione2() {
        beforePropertyRead("descrizione2");
        return this.descrizione2;
    }

    public Short getIdunitamisura() {
        beforePropertyRead("idunitamisura");
        return this.idunitamisura;
    }

    @SuppressWarnings("unchecked")
    public List<Contrattocoefficiente> getContrattocoefficienteArray() {
        // The unchecked cast is needed because readProperty returns Object. Element types are
        // erased and not checked here, so a wrongly typed element fails only when it is taken out
        // of the list.
        return (List<Contrattocoefficiente>)readProperty("contrattocoefficienteArray");
    }

    @SuppressWarnings("unchecked")
    public List<Contrattodettaglio> getContrattodettaglioArray() {
        return (List<Contrattodettaglio>)readProperty("contrattodettaglioArray");
    }

    @SuppressWarnings("unchecked")
    public List<Contrattorateovalore> getContrattorateovalore1Array() {
        return (List<Contrattorateovalore>)readProperty("contrattorateovalore1Array");
    }

    @SuppressWarnings("unchecked")
    public List<Contrattorateovalore> getContrattorateovalore2Array() {
        // This list and the one above share an element type but are read under different property
        // names, so each returns a different relationship.
        return (List<Contrattorateovalore>)readProperty("contrattorateovalore2Array");
    }

    @SuppressWarnings("unchecked")
    public List<Posizionerateo> getPosizionerateoArray() {
        return (List<Posizionerateo>)readProperty("posizionerateoArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Null is rejected before the switch, since a switch on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "descrizione2":
                return this.descrizione2;
            case "idunitamisura":
                return this.idunitamisura;
            case "contrattocoefficienteArray":
                return this.contrattocoefficienteArray;
            case "contrattodettaglioArray":
                return this.contrattodettaglioArray;
            case "contrattorateovalore1Array":
                return this.contrattorateovalore1Array;
            case "contrattorateovalore2Array":
                return this.contrattorateovalore2Array;
            case "posizionerateoArray":
                return this.posizionerateoArray;
            default:
                // Names not listed are handed to the base class rather than rejected here.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "descrizione2":
                this.descrizione2 = (String)val;
                break;
            case "idunitamisura":
                // Attribute values are cast on write, so a value of the wrong runtime type throws
                // ClassCastException. For example, a boxed Integer 5 fails here while (short) 5 is
                // stored.
                this.idunitamisura = (Short)val;
                break;
            case "contrattocoefficienteArray":
                // List relationships are stored without a cast, so a fault or any list object is
                // accepted and resolved later by readProperty.
                this.contrattocoefficienteArray = val;
                break;
            case "contrattodettaglioArray":
                this.contrattodettaglioArray = val;
                break;
            case "contrattorateovalore1Array":
                this.contrattorateovalore1Array = val;
                break;
            case "contrattorateovalore2Array":
                this.contrattorateovalore2Array = val;
                break;
            case "posizionerateoArray":
                this.posizionerateoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    // Custom writing methods implementation 
    private void writeObject(ObjectOutputStream out) throws IOException { 
        // Java serialization calls this private hook, which delegates to the base class
        // serialization that writeState below extends.
        writeSerialized(out);
    } 

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        readSerialized(in);
    } 

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state goes first and then each field in a fixed order. readState must read in
        // exactly this order.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.descrizione2);
        out.writeObject(this.idunitamisura);
        out.writeObject(this.contrattocoefficienteArray);
        out.writeObject(this.contrattodettaglioArray);
        out.writeObject(this.contrattorateovalore1Array);
        out.writeObject(this.contrattorateovalore2Array);
        out.writeObject(this.posizionerateoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // descrizione and descrizione2 are both String, so reordering these reads would silently
        // swap the two values instead of failing. The five relationship reads are not cast, so
        // reordering them would also swap values silently.
        this.descrizione = (String)in.readObject();
        this.descrizione2 = (String)in.readObject();
        this.idunitamisura = (Short)in.readObject();
        this.contrattocoefficienteArray = in.readObject();
        this.contrattodettaglioArray = in.readObject();
        this.contrattorateovalore1Array = in.readObject();
        this.contrattorateovalore2Array = in.readObject();
        this.posizionerateoArray = in.readObject();
    }

    
}
