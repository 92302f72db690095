/*
 * Represents a persistent Apache Cayenne entity with six plain attributes (three Short counts, an
 * expiry date, a description and a string identifier) and five to-many relationships. Attribute
 * getters call beforePropertyRead before returning a field. Relationship getters go through
 * readProperty so Cayenne can resolve the list. readPropertyDirectly and writePropertyDirectly map
 * each property name onto its field for framework access. Java serialization is handed to Cayenne,
 * which calls writeState and readState, and those two must list the eleven fields in one identical
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.InpsAnfnota;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf2;
import it.galrodor.paghe.logic.paghe.Profiloanf;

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

public abstract class _InpsTipoanf extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, exposed as a constant.
     */
    public static final String IDINPSTIPOANF_PK_COLUMN = "IDINPSTIPOANF";

    /**
     * Property handles used in Cayenne expressions; the Short type given here must match the Short
     * field and cast below, or typed comparisons and direct writes disagree.
     */
    public static final NumericProperty<Short> ALMENOFIGLIINABILI = PropertyFactory.createNumeric("almenofigliinabili", Short.class);
    public static final NumericProperty<Short> ALMENOFIGLIMINORI = PropertyFactory.createNumeric("almenofigliminori", Short.class);
    public static final NumericProperty<Short> CONIUGI = PropertyFactory.createNumeric("coniugi", Short.class);
    public static final DateProperty<Date> DATASCADENZA = PropertyFactory.createDate("datascadenza", Date.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDINPSTIPOANF = PropertyFactory.createString("idinpstipoanf", String.class);
    /**
     * To-many relationship handles; the name string is the key readProperty uses, so it must match
     * the case labels in the two direct-access methods.
     */
    public static final ListProperty<Anf> ANF_ARRAY = PropertyFactory.createList("anfArray", Anf.class);
    public static final ListProperty<InpsAnfnota> INPS_ANFNOTA_ARRAY = PropertyFactory.createList("inpsAnfnotaArray", InpsAnfnota.class);
    public static final ListProperty<InpsClasseanf> INPS_CLASSEANF_ARRAY = PropertyFactory.createList("inpsClasseanfArray", InpsClasseanf.class);
    public static final ListProperty<InpsTipoanf2> INPS_TIPOANF2ARRAY = PropertyFactory.createList("inpsTipoanf2Array", InpsTipoanf2.class);
    public static final ListProperty<Profiloanf> PROFILOANF_ARRAY = PropertyFactory.createList("profiloanfArray", Profiloanf.class);

    /**
     * Boxed Short rather than short, so a missing database value stays null instead of becoming
     * zero.
     */
    protected Short almenofigliinabili;
    protected Short almenofigliminori;
    protected Short coniugi;
    protected Date datascadenza;
    protected String descrizione;
    protected String idinpstipoanf;

    /**
     * Relationship fields are typed as Object so each can hold what Cayenne stores before
     * resolution, not only a List.
     */
    protected Object anfArray;
    protected Object inpsAnfnotaArray;
    protected Object inpsClasseanfArray;
    protected Object inpsTipoanf2Array;
    protected Object profiloanfArray;

    public Short getAlmenofigliinabili() {
        // beforePropertyRead gives Cayenne the chance to fill in the object before the field is
        // read; returning the field without it could yield null on an object not yet loaded.
        beforePropertyRead("almenofigliinabili");
        return this.almenofigliinabili;
    }

    public Short getAlmenofigliminori() {
        beforePropertyRead("almenofigliminori");
        return this.almenofigliminori;
    }

    public Short getConiugi() {
        beforePropertyRead("coniugi");
        return this.coniugi;
    }

    public Date getDatascadenza() {
        beforePropertyRead("datascadenza");
        return this.datascadenza;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdinpstipoanf() {
        beforePropertyRead("idinpstipoanf");
        return this.idinpstipoanf;
    }

    @SuppressWarnings("unchecked")
    public List<Anf> getAnfArray() {
        // readProperty resolves the relationship on demand; the cast is unchecked and assumes the
        // resolved value is a List of Anf, and the four getters below follow the same pattern.
        return (List<Anf>)readProperty("anfArray");
    }

    @SuppressWarnings("unchecked")
    public List<InpsAnfnota> getInpsAnfnotaArray() {
        return (List<InpsAnfnota>)readProperty("inpsAnfnotaArray");
    }

    @SuppressWarnings("unchecked")
    public List<InpsClasseanf> getInpsClasseanfArray() {
        return (List<InpsClasseanf>)readProperty("inpsClasseanfArray");
    }

    @SuppressWarnings("unchecked")
    public List<InpsTipoanf2> getInpsTipoanf2Array() {
        return (List<InpsTipoanf2>)readProperty("inpsTipoanf2Array");
    }

    @SuppressWarnings("unchecked")
    public List<Profiloanf> getProfiloanfArray() {
        return (List<Profiloanf>)readProperty("profiloanfArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Fails fast on a null name, since switching on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "almenofigliinabili":
                return this.almenofigliinabili;
            case "almenofigliminori":
                return this.almenofigliminori;
            case "coniugi":
                return this.coniugi;
            case "datascadenza":
                return this.datascadenza;
            case "descrizione":
                return this.descrizione;
            case "idinpstipoanf":
                return this.idinpstipoanf;
            case "anfArray":
                return this.anfArray;
            case "inpsAnfnotaArray":
                return this.inpsAnfnotaArray;
            case "inpsClasseanfArray":
                return this.inpsClasseanfArray;
            case "inpsTipoanf2Array":
                return this.inpsTipoanf2Array;
            case "profiloanfArray":
                return this.profiloanfArray;
            // Names not declared here, such as one from a misspelled query, are passed to the
            // superclass rather than answered with null.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Same null guard as in readPropertyDirectly.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "almenofigliinabili":
                // The cast accepts null or a Short; for example
                // writePropertyDirectly("almenofigliinabili", Short.valueOf((short) 2)) stores 2,
                // while passing an Integer 2 throws ClassCastException.
                this.almenofigliinabili = (Short)val;
                break;
            case "almenofigliminori":
                this.almenofigliminori = (Short)val;
                break;
            case "coniugi":
                this.coniugi = (Short)val;
                break;
            case "datascadenza":
                this.datascadenza = (Date)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idinpstipoanf":
                this.idinpstipoanf = (String)val;
                break;
            case "anfArray":
                // Relationship values are stored without a cast, so any object is accepted here
                // and a wrong type only fails later in the typed getter.
                this.anfArray = val;
                break;
            case "inpsAnfnotaArray":
                this.inpsAnfnotaArray = val;
                break;
            case "inpsClasseanfArray":
                this.inpsClasseanfArray = val;
                break;
            case "inpsTipoanf2Array":
                this.inpsTipoanf2Array = val;
                break;
            case "profiloanfArray":
                this.profiloanfArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that delegates to Cayenne's serialization, which calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first and must also be read first in readState; the eleven
        // values then follow in the exact order readState reads them.
        super.writeState(out);
        out.writeObject(this.almenofigliinabili);
        out.writeObject(this.almenofigliminori);
        out.writeObject(this.coniugi);
        out.writeObject(this.datascadenza);
        out.writeObject(this.descrizione);
        out.writeObject(this.idinpstipoanf);
        out.writeObject(this.anfArray);
        out.writeObject(this.inpsAnfnotaArray);
        out.writeObject(this.inpsClasseanfArray);
        out.writeObject(this.inpsTipoanf2Array);
        out.writeObject(this.profiloanfArray);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads values by position: if writeState's order changed, the Short and Date casts here
        // would throw ClassCastException, or the string fields would be silently swapped.
        this.almenofigliinabili = (Short)in.readObject();
        this.almenofigliminori = (Short)in.readObject();
        this.coniugi = (Short)in.readObject();
        this.datascadenza = (Date)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idinpstipoanf = (String)in.readObject();
        this.anfArray = in.readObject();
        this.inpsAnfnotaArray = in.readObject();
        this.inpsClasseanfArray = in.readObject();
        this.inpsTipoanf2Array = in.readObject();
        this.profiloanfArray = in.readObject();
    }

}
