/*
 * Represents a persistent record keyed by four columns as a Cayenne data object that links a
 * Contrattodettagliovoce to a Cedolino through two to-one relationships and four scalar
 * attributes. Setters report changes to the object context before assigning, getters trigger
 * loading first, and relationship accessors resolve placeholders and update reverse links. Raw
 * access by name and Java serialization follow the same scheme as the Contrattodettagliovoce data
 * object, with writeState and readState sharing one field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

 public abstract class _ContrattodettagliovoceCedolino extends BaseDataObject {

    /**
     * Fixed stream version; changing it breaks deserialization of instances written under the old
     * value.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * The four primary key column names; each one also appears as a scalar attribute below, so the
     * key values can be read through the getters.
     */
    public static final String IDCONTRATTODETTAGLIO_PK_COLUMN = "IDCONTRATTODETTAGLIO";
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
    public static final String IDTIPOFOGLIO_PK_COLUMN = "IDTIPOFOGLIO";
    public static final String IDVOCE_PK_COLUMN = "IDVOCE";

    /**
     * Query property constants; the string names must match those used in the accessors and switch
     * statements.
     */
    public static final NumericProperty<Integer> IDCONTRATTODETTAGLIO = PropertyFactory.createNumeric("idcontrattodettaglio", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPOFOGLIO = PropertyFactory.createNumeric("idtipofoglio", Short.class);
    public static final NumericProperty<Short> IDVOCE = PropertyFactory.createNumeric("idvoce", Short.class);
    public static final EntityProperty<Cedolino> TO_CEDOLINO = PropertyFactory.createEntity("toCedolino", Cedolino.class);
    public static final EntityProperty<Contrattodettagliovoce> TO_CONTRATTODETTAGLIOVOCE = PropertyFactory.createEntity("toContrattodettagliovoce", Contrattodettagliovoce.class);

    /**
     * Scalar backing fields; assigning them directly skips beforePropertyWrite and so escapes
     * change tracking.
     */
    protected Integer idcontrattodettaglio;
    protected Integer idposizione;
    protected Short idtipofoglio;
    protected Short idvoce;

    /**
     * Typed Object so each field can hold a fault placeholder until readProperty resolves it into
     * the related Cedolino or Contrattodettagliovoce.
     */
    protected Object toCedolino;
    protected Object toContrattodettagliovoce;

    /**
     * beforePropertyWrite runs before the assignment so the context receives the real old value
     * along with the new one.
     */
    public void setIdcontrattodettaglio(Integer idcontrattodettaglio) {
        beforePropertyWrite("idcontrattodettaglio", this.idcontrattodettaglio, idcontrattodettaglio);
        this.idcontrattodettaglio = idcontrattodettaglio;
    }

    /**
     * beforePropertyRead makes a hollow object load its data before the field is returned.
     */
    public Integer getIdcontrattodettaglio() {
        beforePropertyRead("idcontrattodettaglio");
        return this.idcontrattodettaglio;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdtipofoglio(Short idtipofoglio) {
        beforePropertyWrite("idtipofoglio", this.idtipofoglio, idtipofoglio);
        this.idtipofoglio = idtipofoglio;
    }

    public Short getIdtipofoglio() {
        beforePropertyRead("idtipofoglio");
        return this.idtipofoglio;
    }

    public void setIdvoce(Short idvoce) {
        beforePropertyWrite("idvoce", this.idvoce, idvoce);
        this.idvoce = idvoce;
    }

    public Short getIdvoce() {
        beforePropertyRead("idvoce");
        return this.idvoce;
    }

    /**
     * The true flag also updates the reverse relationship on the Cedolino side, if one is mapped;
     * passing null unlinks it.
     */
    public void setToCedolino(Cedolino toCedolino) {
        setToOneTarget("toCedolino", toCedolino, true);
    }

    public Cedolino getToCedolino() {
        return (Cedolino)readProperty("toCedolino");
    }

    /**
     * With the true flag, the reverse side is also updated, if one is mapped, for example the
     * contrattodettaglioVoceArray list on Contrattodettagliovoce.
     */
    public void setToContrattodettagliovoce(Contrattodettagliovoce toContrattodettagliovoce) {
        setToOneTarget("toContrattodettagliovoce", toContrattodettagliovoce, true);
    }

    public Contrattodettagliovoce getToContrattodettagliovoce() {
        return (Contrattodettagliovoce)readProperty("toContrattodettagliovoce");
    }


    /**
     * Raw access without faulting or tracking; a null name throws IllegalArgumentException, and
     * unknown names go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcontrattodettaglio":
                return this.idcontrattodettaglio;
            case "idposizione":
                return this.idposizione;
            case "idtipofoglio":
                return this.idtipofoglio;
            case "idvoce":
                return this.idvoce;
            case "toCedolino":
                return this.toCedolino;
            case "toContrattodettagliovoce":
                return this.toContrattodettagliovoce;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * The casts reject a wrong boxed type with ClassCastException, for example an Integer for
     * "idtipofoglio", which expects Short.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcontrattodettaglio":
                this.idcontrattodettaglio = (Integer)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtipofoglio":
                this.idtipofoglio = (Short)val;
                break;
            case "idvoce":
                this.idvoce = (Short)val;
                break;
            case "toCedolino":
                this.toCedolino = val;
                break;
            case "toContrattodettagliovoce":
                this.toContrattodettagliovoce = val;
                break;
            default:
                 super.writePropertyDirectly(propName, val);
                 break;
        }

    }

    /**
     * Lets writeSerialized choose from the persistence state whether writeState is called.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The write order here must equal the read order in readState. Inserting a field in only one
     * method shifts every later value.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idcontrattodettaglio);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipofoglio);
        out.writeObject(this.idvoce);
        out.writeObject(this.toCedolino);
        out.writeObject(this.toContrattodettagliovoce);
    }

    /**
     * Mirrors writeState field by field after restoring the superclass state.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcontrattodettaglio = (Integer)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtipofoglio = (Short)in.readObject();
        this.idvoce = (Short)in.readObject();
        this.toCedolino = in.readObject();
        this.toContrattodettagliovoce = in.readObject();
    }

}
