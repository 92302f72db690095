/*
 * Holds one persistent Cayenne row with nine scalar attributes, three of them dates, and a to-many
 * list of Apprendistatodettaglio objects. Typed accessors wrap each scalar field with the
 * BaseDataObject read and write hooks. The list is read through readProperty and changed through
 * addToManyTarget and removeToManyTarget, which also maintain the reverse link.
 * readPropertyDirectly and writePropertyDirectly expose the raw fields by property name for the
 * framework. writeState and readState carry the same ten values through Java serialization in one
 * fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Apprendistatodettaglio;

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

public abstract class _Apprendistatogruppo extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Only one primary-key column is declared here, whereas the detail entity declares three,
     * IDCONTRATTODETTAGLIO among them.
     */
    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> DURATAMESI = PropertyFactory.createNumeric("duratamesi", Short.class);
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Short> IDGRUPPO = PropertyFactory.createNumeric("idgruppo", Short.class);
    public static final StringProperty<String> IDLIVELLOTERMINE = PropertyFactory.createString("idlivellotermine", String.class);
    public static final StringProperty<String> IDPROVINCIA = PropertyFactory.createString("idprovincia", String.class);
    public static final DateProperty<Date> VALIDITAASSUNTIAL = PropertyFactory.createDate("validitaassuntial", Date.class);
    public static final DateProperty<Date> VALIDITAASSUNTIDAL = PropertyFactory.createDate("validitaassuntidal", Date.class);
    public static final DateProperty<Date> VALIDITADAL = PropertyFactory.createDate("validitadal", Date.class);
    /**
     * To-many descriptor; unlike the scalar attributes it has no setter, and its list is read
     * through getApprendistatodettaglioArray and changed through the add and remove methods.
     */
    public static final ListProperty<Apprendistatodettaglio> APPRENDISTATODETTAGLIO_ARRAY = PropertyFactory.createList("apprendistatodettaglioArray", Apprendistatodettaglio.class);

    protected String descrizione;
    protected Short duratamesi;
    protected Integer idcontrattodettaglio;
    protected Short idgruppo;
    protected String idlivellotermine;
    protected String idprovincia;
    protected Date validitaassuntial;
    protected Date validitaassuntidal;
    protected Date validitadal;

    /**
     * Kept as Object since writePropertyDirectly and readState assign it with no cast; only
     * getApprendistatodettaglioArray turns it into a List, and that cast is unchecked, so element
     * types are not verified at that point.
     */
    protected Object apprendistatodettaglioArray;

    public void setDescrizione(String descrizione) {
        // Old and new values are passed before the field changes, giving the context what it needs
        // to track the edit; every scalar setter in this class follows the same pattern.
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        // Resolves a hollow object before the value is returned; skipping it could expose an
        // unloaded null.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setDuratamesi(Short duratamesi) {
        beforePropertyWrite("duratamesi", this.duratamesi, duratamesi);
        this.duratamesi = duratamesi;
    }

    public Short getDuratamesi() {
        beforePropertyRead("duratamesi");
        return this.duratamesi;
    }

    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    public Integer getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdgruppo(Short idgruppo) {
        beforePropertyWrite("idgruppo", this.idgruppo, idgruppo);
        this.idgruppo = idgruppo;
    }

    public Short getIdgruppo() {
        beforePropertyRead("idgruppo");
        return this.idgruppo;
    }

    public void setIdlivellotermine(String idlivellotermine) {
        beforePropertyWrite("idlivellotermine", this.idlivellotermine, idlivellotermine);
        this.idlivellotermine = idlivellotermine;
    }

    public String getIdlivellotermine() {
        beforePropertyRead("idlivellotermine");
        return this.idlivellotermine;
    }

    public void setIdprovincia(String idprovincia) {
        beforePropertyWrite("idprovincia", this.idprovincia, idprovincia);
        this.idprovincia = idprovincia;
    }

    public String getIdprovincia() {
        beforePropertyRead("idprovincia");
        return this.idprovincia;
    }

    public void setValiditaassuntial(Date validitaassuntial) {
        beforePropertyWrite("validitaassuntial", this.validitaassuntial, validitaassuntial);
        this.validitaassuntial = validitaassuntial;
    }

    /**
     * Returns the stored Date instance itself, not a copy, so calling setTime on the result
     * changes the field without beforePropertyWrite running.
     */
    public Date getValiditaassuntial() {
        beforePropertyRead("validitaassuntial");
        return this.validitaassuntial;
    }

    public void setValiditaassuntidal(Date validitaassuntidal) {
        beforePropertyWrite("validitaassuntidal", this.validitaassuntidal, validitaassuntidal);
        this.validitaassuntidal = validitaassuntidal;
    }

    public Date getValiditaassuntidal() {
        beforePropertyRead("validitaassuntidal");
        return this.validitaassuntidal;
    }

    public void setValiditadal(Date validitadal) {
        beforePropertyWrite("validitadal", this.validitadal, validitadal);
        this.validitadal = validitadal;
    }

    public Date getValiditadal() {
        beforePropertyRead("validitadal");
        return this.validitadal;
    }

    public void addToApprendistatodettaglioArray(Apprendistatodettaglio obj) {
        // With the true flag Cayenne also updates the reverse relationship on the added detail
        // object, so only this one call is needed to link both ends.
        addToManyTarget("apprendistatodettaglioArray", obj, true);
    }

    public void removeFromApprendistatodettaglioArray(Apprendistatodettaglio obj) {
        // Drops the object from the list and, with the true flag, also updates the reverse
        // relationship on the detail object.
        removeToManyTarget("apprendistatodettaglioArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Apprendistatodettaglio> getApprendistatodettaglioArray() {
        // readProperty fetches the list through the context when needed; the cast is unchecked,
        // which is why the warning is suppressed.
        return (List<Apprendistatodettaglio>)readProperty("apprendistatodettaglioArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Raw read by name with no hook: ten names are handled here, a null name throws
        // IllegalArgumentException, and anything else goes to BaseDataObject.
        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "duratamesi":
                return this.duratamesi;
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idgruppo":
                return this.idgruppo;
            case "idlivellotermine":
                return this.idlivellotermine;
            case "idprovincia":
                return this.idprovincia;
            case "validitaassuntial":
                return this.validitaassuntial;
            case "validitaassuntidal":
                return this.validitaassuntidal;
            case "validitadal":
                return this.validitadal;
            case "apprendistatodettaglioArray":
                return this.apprendistatodettaglioArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Raw write by name: casts catch a wrong type immediately, so a String under "duratamesi"
        // throws ClassCastException, and nothing is reported to the context because
        // beforePropertyWrite is not called.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "duratamesi":
                this.duratamesi = (Short)val;
                break;
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idgruppo":
                this.idgruppo = (Short)val;
                break;
            case "idlivellotermine":
                this.idlivellotermine = (String)val;
                break;
            case "idprovincia":
                this.idprovincia = (String)val;
                break;
            case "validitaassuntial":
                this.validitaassuntial = (Date)val;
                break;
            case "validitaassuntidal":
                this.validitaassuntidal = (Date)val;
                break;
            case "validitadal":
                this.validitadal = (Date)val;
                break;
            case "apprendistatodettaglioArray":
                // Assigned with no cast, so a non-List value is accepted here and only fails later
                // when the getter casts it.
                this.apprendistatodettaglioArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Delegates Java serialization to BaseDataObject, which calls writeState and readState for
        // this class's fields.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state comes first, then ten values, and readState must read them back in
        // exactly this order. The three Dates sit next to each other, so exchanging two of their
        // reads would not fail but would silently swap those dates.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.duratamesi);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idgruppo);
        out.writeObject(this.idlivellotermine);
        out.writeObject(this.idprovincia);
        out.writeObject(this.validitaassuntial);
        out.writeObject(this.validitaassuntidal);
        out.writeObject(this.validitadal);
        out.writeObject(this.apprendistatodettaglioArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each cast here checks the value written in the same position by writeState; a mismatch
        // in order between a Short and an Integer field throws ClassCastException.
        this.descrizione = (String)in.readObject();
        this.duratamesi = (Short)in.readObject();
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idgruppo = (Short)in.readObject();
        this.idlivellotermine = (String)in.readObject();
        this.idprovincia = (String)in.readObject();
        this.validitaassuntial = (Date)in.readObject();
        this.validitaassuntidal = (Date)in.readObject();
        this.validitadal = (Date)in.readObject();
        this.apprendistatodettaglioArray = in.readObject();
    }

}
