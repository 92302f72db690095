/*
 * Same Cayenne data-object pattern as a smaller entity: two numeric identifiers plus a to-one link
 * to Conguagliocig. Typed accessors wrap the fields with read and write hooks for change tracking
 * and lazy loading. The direct read and write methods let the framework populate fields by name.
 * Serialization funnels through writeState and readState, which share a fixed field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Conguagliocig;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Ciginderoga extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDCIGAUTORIZZATA_PK_COLUMN = "IDCIGAUTORIZZATA";
	public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    public static final NumericProperty<Short> IDCIGAUTORIZZATA = PropertyFactory.createNumeric("idcigautorizzata", Short.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final EntityProperty<Conguagliocig> TO_CONGUAGLIOCIG = PropertyFactory.createEntity("toConguagliocig", Conguagliocig.class);

    /**
     * Both values are also the names given in the primary-key column constants above, so changing
     * them on a registered object alters the row's identity fields.
     */
    protected Short idcigautorizzata;
    protected Integer iddenunciaaziendale;

    /**
     * Holds either a resolved Conguagliocig or a pending fault, hence the Object type; callers
     * should use getToConguagliocig rather than reading this directly.
     */
    protected Object toConguagliocig;

    public void setIdcigautorizzata(Short idcigautorizzata) {
        // Records old and new values with the context before assignment, so the edit is included
        // in the next commit.
        beforePropertyWrite("idcigautorizzata", this.idcigautorizzata, idcigautorizzata);
        this.idcigautorizzata = idcigautorizzata;
    }

    public Short getIdcigautorizzata() {
        beforePropertyRead("idcigautorizzata");
        return this.idcigautorizzata;
    }
    public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
        beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
        this.iddenunciaaziendale = iddenunciaaziendale;
    }

    public Integer getIddenunciaaziendale() {
        beforePropertyRead("iddenunciaaziendale");
        return this.iddenunciaaziendale;
    }

    public void setToConguagliocig(Conguagliocig toConguagliocig) {
        // True requests that the reverse side on the Conguagliocig be updated too; null removes
        // the link.
        setToOneTarget("toConguagliocig", toConguagliocig, true);
    }

    public Conguagliocig getToConguagliocig() {
        return (Conguagliocig)readProperty("toConguagliocig");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Only three names are handled here; any other name, including a misspelled one, goes to
        // the superclass.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcigautorizzata":
                return this.idcigautorizzata;
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "toConguagliocig":
                return this.toConguagliocig;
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
            case "idcigautorizzata":
                // A value of the wrong type fails here with ClassCastException instead of being
                // stored.
                this.idcigautorizzata = (Short)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "toConguagliocig":
                this.toConguagliocig = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Routes default Java serialization through Cayenne, which calls the writeState and
        // readState overrides.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The order written here must match readState exactly: superclass state, then the two
        // identifiers, then the relationship.
        super.writeState(out);
        out.writeObject(this.idcigautorizzata);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.toConguagliocig);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcigautorizzata = (Short)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.toConguagliocig = in.readObject();
    }

}
