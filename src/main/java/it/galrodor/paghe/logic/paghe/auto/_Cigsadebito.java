/*
 * Holds one persistent row as a Cayenne data object: a string id, an integer id and a BigDecimal
 * amount, plus two to-one links to other entities. The typed getters and setters call base-class
 * hooks so that an attached object context can load data on demand and track changes.
 * readPropertyDirectly and writePropertyDirectly give the framework raw access by property name,
 * without those hooks. The static property constants name the same properties for building queries
 * and expressions. Java serialization goes through the base class, and writeState and readState
 * share one fixed field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrCausalecontribaddcigs;
import it.galrodor.paghe.logic.paghe.Gestionecig;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Cigsadebito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /** The primary key column name for the primary key(s) of the corresponding entity. **/
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * The string passed to each factory call must equal the keys used in the switches and hooks
     * below; renaming one without the others breaks queries or direct access.
     */
    public static final StringProperty<String> IDCAUSALECONTRIBADDCIGS = PropertyFactory.createString("idcausalecontribaddcigs", String.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<java.math.BigDecimal> IMPORTOCONTRIBADDCIGS = PropertyFactory.createNumeric("importocontribaddcigs", java.math.BigDecimal.class);

    /**
     * Relationship targets are kept in Object-typed fields so the framework can store an
     * unresolved fault there until the related row is fetched.
     */
    public static final EntityProperty<DrCausalecontribaddcigs> TO_DR_CAUSALE_CONTR_ADD_CIGS = PropertyFactory.createEntity("toDrCausaleContrAddCigs", DrCausalecontribaddcigs.class);
    public static final EntityProperty<Gestionecig> TO_GESTIONE_CIG = PropertyFactory.createEntity("toGestioneCig", Gestionecig.class);

    protected String idcausalecontribaddcigs;
    protected Integer iddatoretributivo;
    protected java.math.BigDecimal importocontribaddcigs;

    protected Object toDrCausaleContrAddCigs;
    protected Object toGestioneCig;

    public void setIdcausalecontribaddcigs(String idcausalecontribaddcigs) {
        // Old and new values go to the base class before assignment so that an attached context
        // can record the change; setting the field alone would leave the object unmarked and the
        // edit would not be saved.
        beforePropertyWrite("idcausalecontribaddcigs", this.idcausalecontribaddcigs, idcausalecontribaddcigs);
        this.idcausalecontribaddcigs = idcausalecontribaddcigs;
    }

    public String getIdcausalecontribaddcigs() {
        // Gives the base class a chance to fetch a hollow object's data before the field is
        // returned; without it a not-yet-loaded value would read as null.
        beforePropertyRead("idcausalecontribaddcigs");
        return this.idcausalecontribaddcigs;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setImportocontribaddcigs(java.math.BigDecimal importocontribaddcigs) {
        beforePropertyWrite("importocontribaddcigs", this.importocontribaddcigs, importocontribaddcigs);
        this.importocontribaddcigs = importocontribaddcigs;
    }

    public java.math.BigDecimal getImportocontribaddcigs() {
        beforePropertyRead("importocontribaddcigs");
        return this.importocontribaddcigs;
    }

    public void setToDrCausaleContrAddCigs(DrCausalecontribaddcigs toDrCausaleContrAddCigs) {
        // The true flag also updates the reverse side of the relationship on the target object,
        // and passing null clears the link.
        setToOneTarget("toDrCausaleContrAddCigs", toDrCausaleContrAddCigs, true);
    }

    public DrCausalecontribaddcigs getToDrCausaleContrAddCigs() {
        // readProperty resolves any fault stored in the field first, so the cast receives the
        // related object or null rather than a placeholder.
        return (DrCausalecontribaddcigs)readProperty("toDrCausaleContrAddCigs");
    }


    public void setToGestioneCig(Gestionecig toGestioneCig) {
        setToOneTarget("toGestioneCig", toGestioneCig, true);
    }

    public Gestionecig getToGestioneCig() {
        return (Gestionecig)readProperty("toGestioneCig");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name up front, because switching on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcausalecontribaddcigs":
                return this.idcausalecontribaddcigs;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "importocontribaddcigs":
                return this.importocontribaddcigs;
            case "toDrCausaleContrAddCigs":
                return this.toDrCausaleContrAddCigs;
            case "toGestioneCig":
                return this.toGestioneCig;
            default:
                // Names not listed fall through to the base class, so every field declared here
                // must have its own case.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        
        switch (propName) {
            case "idcausalecontribaddcigs":
                // No change tracking happens here, and a value of the wrong type fails the cast;
                // for example, a Long passed for iddatoretributivo throws ClassCastException
                // instead of being converted.
                this.idcausalecontribaddcigs = (String)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "importocontribaddcigs":
                this.importocontribaddcigs = (java.math.BigDecimal)val;
                break;
            case "toDrCausaleContrAddCigs":
                // Relationship fields take the value uncast, since it may be either a related
                // object or a fault.
                this.toDrCausaleContrAddCigs = val;
                break;
            case "toGestioneCig":
                this.toGestioneCig = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Replaces default field serialization with the base class's routine, which carries the
        // object's state along with the values written by writeState.
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state is written first, then the five fields; readState must read them back in
        // exactly this order with matching casts, or values land in the wrong fields or the cast
        // fails.
        super.writeState(out);
        out.writeObject(this.idcausalecontribaddcigs);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.importocontribaddcigs);
        out.writeObject(this.toDrCausaleContrAddCigs);
        out.writeObject(this.toGestioneCig);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idcausalecontribaddcigs = (String)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.importocontribaddcigs = (java.math.BigDecimal)in.readObject();
        this.toDrCausaleContrAddCigs = in.readObject();
        this.toGestioneCig = in.readObject();
    }

}
