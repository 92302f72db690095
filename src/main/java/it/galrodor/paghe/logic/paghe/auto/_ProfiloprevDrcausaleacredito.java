/*
 * Holds one persisted row pairing a string id with an integer profile id, with to-one links to a
 * DrCausaleacredito and a Profiloprevidenziale, as a Cayenne BaseDataObject. Accessors run through
 * Cayenne's read and write hooks for faulting and change tracking. The direct-access switches and
 * the state serialization cover the same four fields, and both must be kept in step with the
 * property constants.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrCausaleacredito;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _ProfiloprevDrcausaleacredito extends BaseDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both columns together form the key of the row, and each is also exposed as a readable and
	 * writable attribute.
	 */
	public static final String IDCAUSALEACREDITO_PK_COLUMN = "IDCAUSALEACREDITO";

	public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * The relationship names here use a capital C and a capital P, and every string, setter and
     * switch case must use exactly that spelling to match the mapping.
     */
    public static final StringProperty<String> IDCAUSALEACREDITO = PropertyFactory.createString("idcausaleacredito", String.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final EntityProperty<DrCausaleacredito> TO_DR_CAUSALE_ACREDITO = PropertyFactory.createEntity("toDrCausaleACredito", DrCausaleacredito.class);
    public static final EntityProperty<Profiloprevidenziale> TO_PROFILO_PREVIDENZIALE = PropertyFactory.createEntity("toProfiloPrevidenziale", Profiloprevidenziale.class);

    protected String idcausaleacredito;
    protected Integer idprofilo;

    /**
     * Typed Object so the field can hold an unresolved fault until the related row is first read
     * through the getter.
     */
    protected Object toDrCausaleACredito;
    protected Object toProfiloPrevidenziale;

    /**
     * The old value is passed to beforePropertyWrite before it is overwritten, which is what lets
     * the context record the change.
     */
    public void setIdcausaleacredito(String idcausaleacredito) {
        beforePropertyWrite("idcausaleacredito", this.idcausaleacredito, idcausaleacredito);
        this.idcausaleacredito = idcausaleacredito;
    }

    public String getIdcausaleacredito() {
        beforePropertyRead("idcausaleacredito");
        return this.idcausaleacredito;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    /**
     * Passing true also sets the reverse relationship on the target; passing null clears the link.
     */
    public void setToDrCausaleACredito(DrCausaleacredito toDrCausaleACredito) {
        setToOneTarget("toDrCausaleACredito", toDrCausaleACredito, true);
    }

    /**
     * Goes through readProperty, which resolves a fault, rather than returning the raw field.
     */
    public DrCausaleacredito getToDrCausaleACredito() {
        return (DrCausaleacredito)readProperty("toDrCausaleACredito");
    }

    public void setToProfiloPrevidenziale(Profiloprevidenziale toProfiloPrevidenziale) {
        setToOneTarget("toProfiloPrevidenziale", toProfiloPrevidenziale, true);
    }

    public Profiloprevidenziale getToProfiloPrevidenziale() {
        return (Profiloprevidenziale)readProperty("toProfiloPrevidenziale");
    }


    /**
     * Raw access used by the framework: no fault resolution, so relationship values may be
     * placeholders. A null name throws IllegalArgumentException and unknown names are passed to
     * the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcausaleacredito":
                return this.idcausaleacredito;
            case "idprofilo":
                return this.idprofilo;
            case "toDrCausaleACredito":
                return this.toDrCausaleACredito;
            case "toProfiloPrevidenziale":
                return this.toProfiloPrevidenziale;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Bypasses change tracking; a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcausaleacredito":
                this.idcausaleacredito = (String)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "toDrCausaleACredito":
                this.toDrCausaleACredito = val;
                break;
            case "toProfiloPrevidenziale":
                this.toProfiloPrevidenziale = val;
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

    /**
     * The superclass state is written first and the four fields follow in a fixed order that
     * readState must repeat.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idcausaleacredito);
        out.writeObject(this.idprofilo);
        out.writeObject(this.toDrCausaleACredito);
        out.writeObject(this.toProfiloPrevidenziale);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must read in the same order writeState wrote, or the values land in the wrong fields and
        // the casts fail.
        super.readState(in);
        this.idcausaleacredito = (String)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.toDrCausaleACredito = in.readObject();
        this.toProfiloPrevidenziale = in.readObject();
    }

}
