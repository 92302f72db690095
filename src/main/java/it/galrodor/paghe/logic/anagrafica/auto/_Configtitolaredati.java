/*
 * Base persistent class for a Cayenne entity that stores a string value under a Short config id
 * and an Integer id, with a to-one link to a Titolaredati. Public getters and setters go through
 * Cayenne's beforePropertyRead and beforePropertyWrite hooks, so a hollow object is fetched before
 * reading and each change is recorded before the field is assigned. The framework itself uses
 * readPropertyDirectly and writePropertyDirectly to reach the same fields by property name without
 * those hooks. Java serialization is handed to BaseDataObject, which relies on writeState and
 * readState to stream the fields in one fixed order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Configtitolaredati extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Names of the two primary-key columns, so a row is identified by the pair IDCONFIG and
     * IDTITOLAREDATI.
     */
    public static final String IDCONFIG_PK_COLUMN = "IDCONFIG";
    public static final String IDTITOLAREDATI_PK_COLUMN = "IDTITOLAREDATI";

    /**
     * Typed property descriptors for building query expressions and orderings; each string name
     * must match a case label in readPropertyDirectly and writePropertyDirectly.
     */
    public static final NumericProperty<Short> IDCONFIG = PropertyFactory.createNumeric("idconfig", Short.class);
    public static final NumericProperty<Integer> IDTITOLAREDATI = PropertyFactory.createNumeric("idtitolaredati", Integer.class);
    public static final StringProperty<String> VALORE = PropertyFactory.createString("valore", String.class);
    public static final EntityProperty<Titolaredati> TO_TITOLARE_DATI = PropertyFactory.createEntity("toTitolareDati", Titolaredati.class);

    protected Short idconfig;
    protected Integer idtitolaredati;
    protected String valore;

    /**
     * Declared as Object rather than Titolaredati because it can hold an unresolved fault
     * placeholder until readProperty resolves it.
     */
    protected Object toTitolareDati; 

    public void setIdconfig(Short idconfig) {
        // The framework is told the old and new value before the assignment; swapping the two
        // lines would report the new value as the old one.
        beforePropertyWrite("idconfig", this.idconfig, idconfig);
        this.idconfig = idconfig;
    }

    public Short getIdconfig() {
        beforePropertyRead("idconfig");
        return this.idconfig;
    }

    public void setIdtitolaredati(Integer idtitolaredati) {
        beforePropertyWrite("idtitolaredati", this.idtitolaredati, idtitolaredati);
        this.idtitolaredati = idtitolaredati;
    }

    public Integer getIdtitolaredati() {
        beforePropertyRead("idtitolaredati");
        return this.idtitolaredati;
    }

    public void setValore(String valore) {
        beforePropertyWrite("valore", this.valore, valore);
        this.valore = valore;
    }

    public String getValore() {
        beforePropertyRead("valore");
        return this.valore;
    }

    public void setToTitolareDati(Titolaredati toTitolareDati) {
        // The true flag also updates the reverse relationship on the Titolaredati side.
        setToOneTarget("toTitolareDati", toTitolareDati, true);
    }

    public Titolaredati getToTitolareDati() {
        return (Titolaredati)readProperty("toTitolareDati");
    } 

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected up front because a switch on a null String would otherwise throw a
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idconfig":
                return this.idconfig;
            case "idtitolaredati":
                return this.idtitolaredati;
            case "valore":
                return this.valore;
            case "toTitolareDati":
                return this.toTitolareDati;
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
            case "idconfig":
                // Each cast throws ClassCastException on a mismatched type, for example an Integer
                // passed for idconfig.
                this.idconfig = (Short)val;
                break;
            case "idtitolaredati":
                this.idtitolaredati = (Integer)val;
                break;
            case "valore":
                this.valore = (String)val;
                break;
            case "toTitolareDati":
                this.toTitolareDati = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Delegates to BaseDataObject's serialization, which calls writeState for the field
        // values.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // Values are read back by position, so this order (idconfig, idtitolaredati, valore,
        // toTitolareDati) must match readState exactly.
        out.writeObject(this.idconfig);
        out.writeObject(this.idtitolaredati);
        out.writeObject(this.valore);
        out.writeObject(this.toTitolareDati);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idconfig = (Short)in.readObject();
        this.idtitolaredati = (Integer)in.readObject();
        this.valore = (String)in.readObject();
        this.toTitolareDati = in.readObject();
    }

}
