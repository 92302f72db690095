/*
 * Maps an Apache Cayenne entity with three scalar attributes and one to-one relationship to a
 * DrCausaletrattpens object, plus a static property descriptor for each one for queries. The
 * scalar accessors use the BaseDataObject read and write hooks. The relationship goes through
 * readProperty and setToOneTarget, so the context can resolve it and track changes. The
 * direct-access switches and the writeState/readState pair carry the same four values, and
 * readState expects exactly the order in which writeState wrote them.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrCausaletrattpens;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Profiloprevidenzialepensione extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    public static final NumericProperty<BigDecimal> ASSEGNONONCOMULABILE = PropertyFactory.createNumeric("assegnononcomulabile", BigDecimal.class);
    public static final StringProperty<String> IDCAUSALETRATTPENS = PropertyFactory.createString("idcausaletrattpens", String.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    /**
     * Relationship descriptor for navigating to the related object in query expressions, alongside
     * the attribute descriptors above.
     */
    public static final EntityProperty<DrCausaletrattpens> TO_DR_CAUSALETRATTPENS = PropertyFactory.createEntity("toDrCausaletrattpens", DrCausaletrattpens.class);

    protected BigDecimal assegnononcomulabile;
    protected String idcausaletrattpens;
    protected Integer idprofilo;

    /**
     * Typed as Object and not as DrCausaletrattpens, because before resolution the field can hold
     * a Cayenne fault placeholder instead of the related object.
     */
    protected Object toDrCausaletrattpens;

    public void setAssegnononcomulabile(BigDecimal assegnononcomulabile) {
        beforePropertyWrite("assegnononcomulabile", this.assegnononcomulabile, assegnononcomulabile);
        this.assegnononcomulabile = assegnononcomulabile;
    }

    public BigDecimal getAssegnononcomulabile() {
        beforePropertyRead("assegnononcomulabile");
        return this.assegnononcomulabile;
    }

    /**
     * Changes only this string field; the toDrCausaletrattpens relationship field is left as it
     * was.
     */
    public void setIdcausaletrattpens(String idcausaletrattpens) {
        beforePropertyWrite("idcausaletrattpens", this.idcausaletrattpens, idcausaletrattpens);
        this.idcausaletrattpens = idcausaletrattpens;
    }

    public String getIdcausaletrattpens() {
        beforePropertyRead("idcausaletrattpens");
        return this.idcausaletrattpens;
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
     * Passing true to setToOneTarget also updates the reverse relationship on the target when the
     * mapping defines one, and the change is recorded with the context.
     */
    public void setToDrCausaletrattpens(DrCausaletrattpens toDrCausaletrattpens) {
        setToOneTarget("toDrCausaletrattpens", toDrCausaletrattpens, true);
    }

    /**
     * readProperty applies the read hook and resolves a fault, so the cast receives a
     * DrCausaletrattpens or null and not the raw placeholder.
     */
    public DrCausaletrattpens getToDrCausaletrattpens() {
        return (DrCausaletrattpens)readProperty("toDrCausaletrattpens");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "assegnononcomulabile":
                return this.assegnononcomulabile;
            case "idcausaletrattpens":
                return this.idcausaletrattpens;
            case "idprofilo":
                return this.idprofilo;
            // Returns the raw field, which may still be an unresolved fault and not a
            // DrCausaletrattpens.
            case "toDrCausaletrattpens":
                return this.toDrCausaletrattpens;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        // Converts a null name into IllegalArgumentException, where a String switch would
        // otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "assegnononcomulabile":
                this.assegnononcomulabile = (BigDecimal)val;
                break;
            case "idcausaletrattpens":
                this.idcausaletrattpens = (String)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "toDrCausaletrattpens":
                // No cast here, so a fault placeholder can be stored as well as a resolved object.
                this.toDrCausaletrattpens = val;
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
        // Inherited state is written first, then the four fields in the same order that readState
        // reads them.
        super.writeState(out);
        out.writeObject(this.assegnononcomulabile);
        out.writeObject(this.idcausaletrattpens);
        out.writeObject(this.idprofilo);
        out.writeObject(this.toDrCausaletrattpens);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.assegnononcomulabile = (BigDecimal)in.readObject();
        this.idcausaletrattpens = (String)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        // Read without a cast to match the Object field, since the serialized value may be a fault
        // as well as an entity.
        this.toDrCausaletrattpens = in.readObject();
    }

}
