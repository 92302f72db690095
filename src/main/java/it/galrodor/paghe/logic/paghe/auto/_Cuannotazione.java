/*
 * Maps a row keyed by ANNO and IDCUANNOTAZ onto a Cayenne data object holding a year, an
 * identifier string and a description, plus a to-many list of Culavannotaz objects. It exposes
 * getters and no setters. Within this class the fields are assigned only in writePropertyDirectly,
 * which the framework calls when filling the object, and in readState during deserialization.
 * readState must read the fields in the order writeState writes them.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Culavannotaz;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Cuannotazione extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    public static final String ANNO_PK_COLUMN = "ANNO";

    public static final String IDCUANNOTAZ_PK_COLUMN = "IDCUANNOTAZ";

    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCUANNOTAZ = PropertyFactory.createString("idcuannotaz", String.class);
    /**
     * List descriptor for the to-many link, usable in expressions that match on the related
     * Culavannotaz objects.
     */
    public static final ListProperty<Culavannotaz> CU_LAV_ANNOTAZ_ARRAY = PropertyFactory.createList("cuLavAnnotazArray", Culavannotaz.class);

    protected Integer anno;
    protected String descrizione;
    protected String idcuannotaz;

    /**
     * Held as Object so writePropertyDirectly can store whatever the framework supplies;
     * getCuLavAnnotazArray casts it to a List only after readProperty.
     */
    protected Object cuLavAnnotazArray;

    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcuannotaz() {
        beforePropertyRead("idcuannotaz");
        return this.idcuannotaz;
    }

    public List<Culavannotaz> getCuLavAnnotazArray() {
        // The cast to List<Culavannotaz> is unchecked, so elements of another type would fail only
        // when used, not here.
        return (List<Culavannotaz>)readProperty("cuLavAnnotazArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Raw lookup by property name without the read hook; e.g. "descrizione" returns the field
        // as stored, and any other name goes to the base class.
        switch(propName) {
            case "anno":
                return this.anno;
            case "descrizione":
                return this.descrizione;
            case "idcuannotaz":
                return this.idcuannotaz;
            case "cuLavAnnotazArray":
                return this.cuLavAnnotazArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        // Assignment without change tracking; a value of the wrong type for anno, descrizione or
        // idcuannotaz throws ClassCastException, while the list slot accepts any object.
        switch (propName) {
            case "anno":
                this.anno = (Integer)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcuannotaz":
                this.idcuannotaz = (String)val;
                break;
            case "cuLavAnnotazArray":
                this.cuLavAnnotazArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state, then anno, descrizione, idcuannotaz and the list slot, in the order
        // readState reads them back.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcuannotaz);
        out.writeObject(this.cuLavAnnotazArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idcuannotaz = (String)in.readObject();
        this.cuLavAnnotazArray = in.readObject();
    }

}
