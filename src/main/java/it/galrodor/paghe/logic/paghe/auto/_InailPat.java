/*
 * Holds one persistent record with two dates, three strings and an integer, plus two to-many links
 * to Posizioneinail and Profiloinail, as an Apache Cayenne data object that a concrete class
 * extends. Public setters call beforePropertyWrite so the owning context records each change, and
 * getters call beforePropertyRead so a hollow object is fetched before a field is returned.
 * Cayenne itself reads and fills the fields through readPropertyDirectly and
 * writePropertyDirectly, which bypass those hooks. Java serialization runs through writeState and
 * readState, which must visit the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Profiloinail;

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

public abstract class _InailPat extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Name of the primary key column; idpat is also mapped as an ordinary attribute, so the key
     * value can be read through getIdpat.
     */
    public static final String IDPAT_PK_COLUMN = "IDPAT";

    /**
     * Typed property constants for building Cayenne queries and orderings, such as
     * INIZIODATA.lt(someDate); each name string must match the case label used in the switch
     * statements below, or direct reads and writes of that property fall through to the
     * superclass.
     */
    public static final DateProperty<Date> CESSAZIONEDATA = PropertyFactory.createDate("cessazionedata", Date.class);
    public static final StringProperty<String> CONTROCODICE = PropertyFactory.createString("controcodice", String.class);
    public static final StringProperty<String> IDPAT = PropertyFactory.createString("idpat", String.class);
    public static final NumericProperty<Integer> IDSEDEINAIL = PropertyFactory.createNumeric("idsedeinail", Integer.class);
    public static final DateProperty<Date> INIZIODATA = PropertyFactory.createDate("iniziodata", Date.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    /**
     * List properties name the two to-many relationships; they refer to related objects, not to
     * columns of this table.
     */
    public static final ListProperty<Posizioneinail> POSIZIONE_INAIL_ARRAY = PropertyFactory.createList("posizioneInailArray", Posizioneinail.class);
    public static final ListProperty<Profiloinail> PROFILO_INAIL_ARRAY = PropertyFactory.createList("profiloInailArray", Profiloinail.class);

    protected Date cessazionedata;
    protected String controcodice;
    protected String idpat;
    protected Integer idsedeinail;
    protected Date iniziodata;
    protected String note;

    /**
     * Relationship fields are typed Object because Cayenne can keep a fault here in place of a
     * resolved list; the list getters below turn it into a List through readProperty.
     */
    protected Object posizioneInailArray;
    protected Object profiloInailArray;

    public void setCessazionedata(Date cessazionedata) {
        // Runs before the assignment so the context receives both the old and the new value while
        // the old one is still in the field.
        beforePropertyWrite("cessazionedata", this.cessazionedata, cessazionedata);
        this.cessazionedata = cessazionedata;
    }

    public Date getCessazionedata() {
        // Fills a hollow object from the database first, so the field read below holds loaded
        // data.
        beforePropertyRead("cessazionedata");
        return this.cessazionedata;
    }

    public void setControcodice(String controcodice) {
        beforePropertyWrite("controcodice", this.controcodice, controcodice);
        this.controcodice = controcodice;
    }

    public String getControcodice() {
        beforePropertyRead("controcodice");
        return this.controcodice;
    }

    public void setIdpat(String idpat) {
        beforePropertyWrite("idpat", this.idpat, idpat);
        this.idpat = idpat;
    }

    public String getIdpat() {
        beforePropertyRead("idpat");
        return this.idpat;
    }

    public void setIdsedeinail(Integer idsedeinail) {
        beforePropertyWrite("idsedeinail", this.idsedeinail, idsedeinail);
        this.idsedeinail = idsedeinail;
    }

    public Integer getIdsedeinail() {
        beforePropertyRead("idsedeinail");
        return this.idsedeinail;
    }

    public void setIniziodata(Date iniziodata) {
        beforePropertyWrite("iniziodata", this.iniziodata, iniziodata);
        this.iniziodata = iniziodata;
    }

    public Date getIniziodata() {
        beforePropertyRead("iniziodata");
        return this.iniziodata;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void addToPosizioneInailArray(Posizioneinail obj) {
        // The true flag makes Cayenne also set the reverse side on obj, so both ends of the link
        // agree inside the context.
        addToManyTarget("posizioneInailArray", obj, true);
    }

    public void removeFromPosizioneInailArray(Posizioneinail obj) {
        // Also clears the reverse side on obj, as the add method sets it.
        removeToManyTarget("posizioneInailArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Posizioneinail> getPosizioneInailArray() {
        // readProperty resolves a fault into the list; the unchecked cast relies on the
        // relationship holding only Posizioneinail objects.
        return (List<Posizioneinail>)readProperty("posizioneInailArray");
    }

    public void addToProfiloInailArray(Profiloinail obj) {
        addToManyTarget("profiloInailArray", obj, true);
    }

    public void removeFromProfiloInailArray(Profiloinail obj) {
        removeToManyTarget("profiloInailArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Profiloinail> getProfiloInailArray() {
        return (List<Profiloinail>)readProperty("profiloInailArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected here; a string switch on null would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "cessazionedata":
                return this.cessazionedata;
            case "controcodice":
                return this.controcodice;
            case "idpat":
                return this.idpat;
            case "idsedeinail":
                return this.idsedeinail;
            case "iniziodata":
                return this.iniziodata;
            case "note":
                return this.note;
            case "posizioneInailArray":
                return this.posizioneInailArray;
            case "profiloInailArray":
                return this.profiloInailArray;
            default:
                // Names not declared in this class are passed up to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "cessazionedata":
                this.cessazionedata = (Date)val;
                break;
            case "controcodice":
                this.controcodice = (String)val;
                break;
            case "idpat":
                this.idpat = (String)val;
                break;
            case "idsedeinail":
                // Each cast throws ClassCastException on a value of the wrong type, e.g. a Long 5
                // passed for idsedeinail fails even though the number fits.
                this.idsedeinail = (Integer)val;
                break;
            case "iniziodata":
                this.iniziodata = (Date)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "posizioneInailArray":
                // Relationship values are stored without a cast because they may be a fault rather
                // than a list.
                this.posizioneInailArray = val;
                break;
            case "profiloInailArray":
                this.profiloInailArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; delegates to BaseDataObject, which writes the object's identity and
     * then calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes superclass state first, then the eight fields in a fixed sequence that readState
     * mirrors; swapping two entries would make readState cast, for example, a String into a Date
     * and throw.
     */
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.cessazionedata);
        out.writeObject(this.controcodice);
        out.writeObject(this.idpat);
        out.writeObject(this.idsedeinail);
        out.writeObject(this.iniziodata);
        out.writeObject(this.note);
        out.writeObject(this.posizioneInailArray);
        out.writeObject(this.profiloInailArray);
    }

    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.cessazionedata = (Date)in.readObject();
        this.controcodice = (String)in.readObject();
        this.idpat = (String)in.readObject();
        this.idsedeinail = (Integer)in.readObject();
        this.iniziodata = (Date)in.readObject();
        this.note = (String)in.readObject();
        this.posizioneInailArray = in.readObject();
        this.profiloInailArray = in.readObject();
    }

}
