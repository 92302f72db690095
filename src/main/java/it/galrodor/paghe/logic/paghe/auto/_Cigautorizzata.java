/*
 * Maps one persisted record onto Apache Cayenne's BaseDataObject: two numeric codes, an
 * authorization number string, and a to-one link to Conguagliocig. Typed setters report each
 * change through beforePropertyWrite before assigning the field. Getters call beforePropertyRead
 * first, so the owning context can track edits and fill in a hollow object. Cayenne itself
 * bypasses those hooks through readPropertyDirectly and writePropertyDirectly, which dispatch on
 * the property name string. Java serialization is routed into writeState and readState, which must
 * handle the fields in the same order.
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
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Cigautorizzata extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDCIGAUTORIZZATA_PK_COLUMN = "IDCIGAUTORIZZATA";
	public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    /**
     * Typed descriptors for building queries and expressions; each name string must match the case
     * labels used in readPropertyDirectly and writePropertyDirectly.
     */
    public static final NumericProperty<Short> IDCIGAUTORIZZATA = PropertyFactory.createNumeric("idcigautorizzata", Short.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final NumericProperty<Short> IDTIPO = PropertyFactory.createNumeric("idtipo", Short.class);
    public static final StringProperty<String> NUMAUTORIZZAZIONE = PropertyFactory.createString("numautorizzazione", String.class);
    public static final EntityProperty<Conguagliocig> TO_CONGUAGLIOCIG = PropertyFactory.createEntity("toConguagliocig", Conguagliocig.class);

    protected Short idcigautorizzata;
    protected Integer iddenunciaaziendale;
    protected Short idtipo;
    protected String numautorizzazione;

    /**
     * Declared as Object rather than Conguagliocig because writePropertyDirectly may store an
     * unresolved fault here; getToConguagliocig goes through readProperty, which resolves it
     * before the cast.
     */
    protected Object toConguagliocig;

    public void setIdcigautorizzata(Short idcigautorizzata) {
        // Handing over both old and new values lets the context record the change for the next
        // commit, so the hook must run before the field is overwritten.
        beforePropertyWrite("idcigautorizzata", this.idcigautorizzata, idcigautorizzata);
        this.idcigautorizzata = idcigautorizzata;
    }

    public Short getIdcigautorizzata() {
        // Triggers a fetch if this object is still hollow, so the returned field reflects stored
        // data rather than an unfilled default.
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
    public void setIdtipo(Short idtipo) {
        beforePropertyWrite("idtipo", this.idtipo, idtipo);
        this.idtipo = idtipo;
    }

    public Short getIdtipo() {
        beforePropertyRead("idtipo");
        return this.idtipo;
    }
    public void setNumautorizzazione(String numautorizzazione) {
        beforePropertyWrite("numautorizzazione", this.numautorizzazione, numautorizzazione);
        this.numautorizzazione = numautorizzazione;
    }

    public String getNumautorizzazione() {
        beforePropertyRead("numautorizzazione");
        return this.numautorizzazione;
    }

    public void setToConguagliocig(Conguagliocig toConguagliocig) {
        // The final true asks Cayenne to update the reverse relationship on the target as well;
        // passing null unlinks the current target.
        setToOneTarget("toConguagliocig", toConguagliocig, true);
    }

    public Conguagliocig getToConguagliocig() {
        return (Conguagliocig)readProperty("toConguagliocig");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Unknown names are passed to the superclass rather than rejected, so extra properties it
        // manages remain reachable.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcigautorizzata":
                return this.idcigautorizzata;
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "idtipo":
                return this.idtipo;
            case "numautorizzazione":
                return this.numautorizzazione;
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
                // Each cast throws ClassCastException if the value has another type, for example
                // an Integer passed for this Short property.
                this.idcigautorizzata = (Short)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "idtipo":
                this.idtipo = (Short)val;
                break;
            case "numautorizzazione":
                this.numautorizzazione = (String)val;
                break;
            case "toConguagliocig":
                this.toConguagliocig = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks that hand off to Cayenne, which in turn calls writeState and
     * readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, and readState then reads the five values back in
        // exactly this order, so a new field must be added to both methods at the same position.
        super.writeState(out);
        out.writeObject(this.idcigautorizzata);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.idtipo);
        out.writeObject(this.numautorizzazione);
        out.writeObject(this.toConguagliocig);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcigautorizzata = (Short)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.idtipo = (Short)in.readObject();
        this.numautorizzazione = (String)in.readObject();
        this.toConguagliocig = in.readObject();
    }

}
