/*
 * Maps a Cayenne persistent object with a String attribute, a Short attribute and a to-one link to
 * Helpgrandigruppi. The attribute accessors wrap the fields in beforePropertyRead and
 * beforePropertyWrite. The relationship goes through setToOneTarget and readProperty, so Cayenne
 * maintains the link and resolves it on read. Direct access and serialization handle the same
 * three fields in a fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Helpgrandigruppi;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Helptariffepremiinail extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String CLASSIFICAZIONE_PK_COLUMN = "CLASSIFICAZIONE";

    public static final StringProperty<String> LAVORAZIONI = PropertyFactory.createString("lavorazioni", String.class);
    public static final NumericProperty<Short> TASSO = PropertyFactory.createNumeric("tasso", Short.class);
    public static final EntityProperty<Helpgrandigruppi> TO_HELPGRANDIGRUPPI = PropertyFactory.createEntity("toHelpgrandigruppi", Helpgrandigruppi.class);

    protected String lavorazioni;
    protected Short tasso;

    /**
     * Typed Object rather than Helpgrandigruppi because writePropertyDirectly and readState store
     * values without a cast. Only the getter casts what readProperty returns, so the field can
     * hold a placeholder until Cayenne resolves it.
     */
    protected Object toHelpgrandigruppi;

    public void setLavorazioni(String lavorazioni) {
        beforePropertyWrite("lavorazioni", this.lavorazioni, lavorazioni);
        this.lavorazioni = lavorazioni;
    }

    public String getLavorazioni() {
        beforePropertyRead("lavorazioni");
        return this.lavorazioni;
    }

    public void setTasso(Short tasso) {
        beforePropertyWrite("tasso", this.tasso, tasso);
        this.tasso = tasso;
    }

    public Short getTasso() {
        beforePropertyRead("tasso");
        return this.tasso;
    }

    /**
     * The true argument makes Cayenne also set the reverse relationship on the target. Passing
     * null unlinks this object.
     */
    public void setToHelpgrandigruppi(Helpgrandigruppi toHelpgrandigruppi) {
		setToOneTarget("toHelpgrandigruppi", toHelpgrandigruppi, true);
    }

    /**
     * readProperty runs the read hook and resolves the related object, so the cast receives a
     * Helpgrandigruppi or null.
     */
    public Helpgrandigruppi getToHelpgrandigruppi() {
        return (Helpgrandigruppi)readProperty("toHelpgrandigruppi");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "lavorazioni":
                return this.lavorazioni;
            case "tasso":
                return this.tasso;
            case "toHelpgrandigruppi":
                return this.toHelpgrandigruppi;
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
            case "lavorazioni":
                this.lavorazioni = (String)val;
                break;
            case "tasso":
                this.tasso = (Short)val;
                break;
            // Stored without a cast, unlike the attribute cases, so any value is accepted here.
            case "toHelpgrandigruppi":
                this.toHelpgrandigruppi = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException{
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state, then the three fields. readState reads them back in this order
     * and casts lavorazioni and tasso by position.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.lavorazioni);
        out.writeObject(this.tasso);
        out.writeObject(this.toHelpgrandigruppi);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.lavorazioni = (String)in.readObject();
        this.tasso = (Short)in.readObject();
        this.toHelpgrandigruppi = in.readObject();
    }

}
