/*
 * Maps a record keyed by a single denunciation id that groups five to-many lists (Cigautorizzata,
 * Ciginderoga, Cigord, Cigstraord, Solidarieta) and one to-one link to Denunciaaziendale, built on
 * Cayenne's BaseDataObject. The id has a plain field whose setter reports the change through
 * beforePropertyWrite and whose getter calls beforePropertyRead. Each relationship is changed only
 * through Cayenne's addToManyTarget, removeToManyTarget or setToOneTarget, and read through
 * readProperty. readPropertyDirectly and writePropertyDirectly expose every field by name without
 * those hooks, and writeState and readState serialize the fields in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cigautorizzata;
import it.galrodor.paghe.logic.paghe.Ciginderoga;
import it.galrodor.paghe.logic.paghe.Cigord;
import it.galrodor.paghe.logic.paghe.Cigstraord;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Solidarieta;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Conguagliocig extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * A single primary key column, which is also exposed as the IDDENUNCIAAZIENDALE property
     * below.
     */
    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    /**
     * Typed list properties for building Cayenne expressions over the to-many relationships. Each
     * string name must match a case in readPropertyDirectly and writePropertyDirectly.
     */
    public static final ListProperty<Cigautorizzata> CIGAUTORIZZATA_ARRAY = PropertyFactory.createList("cigautorizzataArray", Cigautorizzata.class);
    public static final ListProperty<Ciginderoga> CIGINDEROGA_ARRAY = PropertyFactory.createList("ciginderogaArray", Ciginderoga.class);
    public static final ListProperty<Cigord> CIGORD_ARRAY = PropertyFactory.createList("cigordArray", Cigord.class);
    public static final ListProperty<Cigstraord> CIGSTRAORD_ARRAY = PropertyFactory.createList("cigstraordArray", Cigstraord.class);
    public static final ListProperty<Solidarieta> SOLIDARIETA_ARRAY = PropertyFactory.createList("solidarietaArray", Solidarieta.class);
    public static final EntityProperty<Denunciaaziendale> TO_DENUNCIAAZIENDALE = PropertyFactory.createEntity("toDenunciaaziendale", Denunciaaziendale.class);

    protected Integer iddenunciaaziendale;

    /**
     * Relationship fields are typed Object so writePropertyDirectly can store whatever Cayenne
     * supplies, such as a list or an unresolved placeholder. The typed getters cast them only
     * after going through readProperty.
     */
    protected Object cigautorizzataArray;
    protected Object ciginderogaArray;
    protected Object cigordArray;
    protected Object cigstraordArray;
    protected Object solidarietaArray;
    protected Object toDenunciaaziendale;

    public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
        // The previous value is reported before the field is replaced, so the attached context
        // records both old and new values.
        beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
        this.iddenunciaaziendale = iddenunciaaziendale;
    }

    public Integer getIddenunciaaziendale() {
        // Gives the attached context a chance to load a hollow object before the field is read.
        beforePropertyRead("iddenunciaaziendale");
        return this.iddenunciaaziendale;
    }

    public void addToCigautorizzataArray(Cigautorizzata obj) {
        // The true flag makes Cayenne set the reverse relationship on the added Cigautorizzata
        // too, so both sides agree. The same pattern holds for every add and remove method in this
        // class.
        addToManyTarget("cigautorizzataArray", obj, true);
    }

    public void removeFromCigautorizzataArray(Cigautorizzata obj) {
        // Removes the object from this list and, because of the true flag, clears the reverse link
        // on it as well.
        removeToManyTarget("cigautorizzataArray", obj, true);
    }

    public List<Cigautorizzata> getCigautorizzataArray() {
        // Unchecked cast. readProperty lets Cayenne resolve the relationship first, and the list
        // it returns is the one the add and remove methods change.
        return (List<Cigautorizzata>)readProperty("cigautorizzataArray");
    }

    public void addToCiginderogaArray(Ciginderoga obj) {
        addToManyTarget("ciginderogaArray", obj, true);
    }

    public void removeFromCiginderogaArray(Ciginderoga obj) {
        removeToManyTarget("ciginderogaArray", obj, true);
    }

    public List<Ciginderoga> getCiginderogaArray() {
        return (List<Ciginderoga>)readProperty("ciginderogaArray");
    }

    public void addToCigordArray(Cigord obj) {
        addToManyTarget("cigordArray", obj, true);
    }

    public void removeFromCigordArray(Cigord obj) {
        removeToManyTarget("cigordArray", obj, true);
    }

    public List<Cigord> getCigordArray() {
        return (List<Cigord>)readProperty("cigordArray");
    }

    public void addToCigstraordArray(Cigstraord obj) {
        addToManyTarget("cigstraordArray", obj, true);
    }

    public void removeFromCigstraordArray(Cigstraord obj) {
        removeToManyTarget("cigstraordArray", obj, true);
    }

    public List<Cigstraord> getCigstraordArray() {
        return (List<Cigstraord>)readProperty("cigstraordArray");
    }

    public void addToSolidarietaArray(Solidarieta obj) {
        addToManyTarget("solidarietaArray", obj, true);
    }

    public void removeFromSolidarietaArray(Solidarieta obj) {
        removeToManyTarget("solidarietaArray", obj, true);
    }

    public List<Solidarieta> getSolidarietaArray() {
        return (List<Solidarieta>)readProperty("solidarietaArray");
    }

    public void setToDenunciaaziendale(Denunciaaziendale toDenunciaaziendale) {
    	setToOneTarget("toDenunciaaziendale", toDenunciaaziendale, true);
    }

    public Denunciaaziendale getToDenunciaaziendale() {
        return (Denunciaaziendale)readProperty("toDenunciaaziendale");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Guard so a null name gives IllegalArgumentException instead of the NullPointerException
        // a switch on null would throw.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "cigautorizzataArray":
                return this.cigautorizzataArray;
            case "ciginderogaArray":
                return this.ciginderogaArray;
            case "cigordArray":
                return this.cigordArray;
            case "cigstraordArray":
                return this.cigstraordArray;
            case "solidarietaArray":
                return this.solidarietaArray;
            case "toDenunciaaziendale":
                return this.toDenunciaaziendale;
            default:
                // Names not handled here, for example ones added in a subclass mapping, fall
                // through to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "cigautorizzataArray":
                // Assigned with no cast or change notification. This is the raw path Cayenne uses
                // when it fills or resets relationships itself.
                this.cigautorizzataArray = val;
                break;
            case "ciginderogaArray":
                this.ciginderogaArray = val;
                break;
            case "cigordArray":
                this.cigordArray = val;
                break;
            case "cigstraordArray":
                this.cigstraordArray = val;
                break;
            case "solidarietaArray":
                this.solidarietaArray = val;
                break;
            case "toDenunciaaziendale":
                this.toDenunciaaziendale = val;
                break;
            default:
                // Unknown names are passed to the superclass unchanged.
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Entry point for Java serialization. The base class routine calls writeState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then seven objects: the id, the five lists in declaration
        // order, and the to-one link.
        super.writeState(out);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.cigautorizzataArray);
        out.writeObject(this.ciginderogaArray);
        out.writeObject(this.cigordArray);
        out.writeObject(this.cigstraordArray);
        out.writeObject(this.solidarietaArray);
        out.writeObject(this.toDenunciaaziendale);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads back in the same seven-step order writeState used. Adding a field means inserting
        // it at the same position in both methods, or every later read gets the wrong object.
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.cigautorizzataArray = in.readObject();
        this.ciginderogaArray = in.readObject();
        this.cigordArray = in.readObject();
        this.cigstraordArray = in.readObject();
        this.solidarietaArray = in.readObject();
        this.toDenunciaaziendale = in.readObject();
    }

}
