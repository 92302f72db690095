/*
 * Maps one row of a join table between a pension profile, a funding body and an incentive type
 * onto a Cayenne persistent object. The three key values are held as ordinary attributes, and the
 * three to-one links sit in separate untyped fields. The public getters and setters route every
 * access through the framework's read and write hooks. readPropertyDirectly and
 * writePropertyDirectly give the framework raw access to the same fields by name. writeState and
 * readState carry all six fields through Java serialization in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrEntefinanziatore;
import it.galrodor.paghe.logic.paghe.DrTipoincentivo;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _ProfiloprevDrtipoincentivo extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * The three *_PK_COLUMN constants name the database columns that together make up this
     * entity's composite primary key.
     */
    public static final String IDENTEFINANZIATORE_PK_COLUMN = "IDENTEFINANZIATORE";

    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    public static final String IDTIPOINCENTIVO_PK_COLUMN = "IDTIPOINCENTIVO";

    /**
     * Typed property descriptors for building query expressions and orderings; each string must
     * equal the case label used for the same property in readPropertyDirectly and
     * writePropertyDirectly.
     */
    public static final StringProperty<String> IDENTEFINANZIATORE = PropertyFactory.createString("identefinanziatore", String.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final StringProperty<String> IDTIPOINCENTIVO = PropertyFactory.createString("idtipoincentivo", String.class);
    public static final EntityProperty<DrEntefinanziatore> TO_ENTE_FINANZIATORE = PropertyFactory.createEntity("toEnteFinanziatore", DrEntefinanziatore.class);
    public static final EntityProperty<Profiloprevidenziale> TO_PROFILO_PREVIDENZIALE = PropertyFactory.createEntity("toProfiloPrevidenziale", Profiloprevidenziale.class);
    public static final EntityProperty<DrTipoincentivo> TO_TIPO_INCENTIVO = PropertyFactory.createEntity("toTipoIncentivo", DrTipoincentivo.class);

    /**
     * Key values kept as plain attributes, so they can be read and set like any other column.
     */
    protected String identefinanziatore;
    protected Integer idprofilo;
    protected String idtipoincentivo;

    /**
     * Relationship slots are declared as Object, so writePropertyDirectly and readState store
     * whatever value they are given without a cast; only the typed getters cast.
     */
    protected Object toEnteFinanziatore;
    protected Object toProfiloPrevidenziale;
    protected Object toTipoIncentivo;

    /**
     * beforePropertyWrite gets both the old and the new value before the field changes, so the
     * object context can record the edit; assigning the field alone would leave the change
     * untracked.
     */
    public void setIdentefinanziatore(String identefinanziatore) {
        beforePropertyWrite("identefinanziatore", this.identefinanziatore, identefinanziatore);
        this.identefinanziatore = identefinanziatore;
    }

    /**
     * beforePropertyRead runs first so that a not-yet-loaded object is filled in before the field
     * is returned.
     */
    public String getIdentefinanziatore() {
        beforePropertyRead("identefinanziatore");
        return this.identefinanziatore;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    public void setIdtipoincentivo(String idtipoincentivo) {
        beforePropertyWrite("idtipoincentivo", this.idtipoincentivo, idtipoincentivo);
        this.idtipoincentivo = idtipoincentivo;
    }

    public String getIdtipoincentivo() {
        beforePropertyRead("idtipoincentivo");
        return this.idtipoincentivo;
    }

    /**
     * Passing true asks Cayenne to also update the reverse relationship on the target object,
     * keeping both sides consistent.
     */
    public void setToEnteFinanziatore(DrEntefinanziatore toEnteFinanziatore) {
        setToOneTarget("toEnteFinanziatore", toEnteFinanziatore, true);
    }

    /**
     * Goes through readProperty rather than the field, so the framework can resolve the related
     * object before the cast.
     */
    public DrEntefinanziatore getToEnteFinanziatore() {
        return (DrEntefinanziatore)readProperty("toEnteFinanziatore");
    }

    public void setToProfiloPrevidenziale(Profiloprevidenziale toProfiloPrevidenziale) {
        setToOneTarget("toProfiloPrevidenziale", toProfiloPrevidenziale, true);
    }

    public Profiloprevidenziale getToProfiloPrevidenziale() {
        return (Profiloprevidenziale)readProperty("toProfiloPrevidenziale");
    }

    public void setToTipoIncentivo(DrTipoincentivo toTipoIncentivo) {
        setToOneTarget("toTipoIncentivo", toTipoIncentivo, true);
    }

    public DrTipoincentivo getToTipoIncentivo() {
        return (DrTipoincentivo)readProperty("toTipoIncentivo");
    }


    /**
     * Raw field access by name with no read hook. The null check comes first because a switch on a
     * null String would throw NullPointerException. Example: "idprofilo" returns the field as is,
     * and an unknown name falls through to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "identefinanziatore":
                return this.identefinanziatore;
            case "idprofilo":
                return this.idprofilo;
            case "idtipoincentivo":
                return this.idtipoincentivo;
            case "toEnteFinanziatore":
                return this.toEnteFinanziatore;
            case "toProfiloPrevidenziale":
                return this.toProfiloPrevidenziale;
            case "toTipoIncentivo":
                return this.toTipoIncentivo;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores values without change notification. Attribute casts reject wrong types, so passing a
     * Long for "idprofilo" throws ClassCastException, while relationship slots accept any object.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "identefinanziatore":
                this.identefinanziatore = (String)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "idtipoincentivo":
                this.idtipoincentivo = (String)val;
                break;
            case "toEnteFinanziatore":
                this.toEnteFinanziatore = val;
                break;
            case "toProfiloPrevidenziale":
                this.toProfiloPrevidenziale = val;
                break;
            case "toTipoIncentivo":
                this.toTipoIncentivo = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that hands off to writeSerialized, which in turn calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * The base state goes first, then the six fields in a fixed order; readState must read the
     * same count in the same order and with the same types.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.identefinanziatore);
        out.writeObject(this.idprofilo);
        out.writeObject(this.idtipoincentivo);
        out.writeObject(this.toEnteFinanziatore);
        out.writeObject(this.toProfiloPrevidenziale);
        out.writeObject(this.toTipoIncentivo);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.identefinanziatore = (String)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.idtipoincentivo = (String)in.readObject();
        this.toEnteFinanziatore = in.readObject();
        this.toProfiloPrevidenziale = in.readObject();
        this.toTipoIncentivo = in.readObject();
    }

}
