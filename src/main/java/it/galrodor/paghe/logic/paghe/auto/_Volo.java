/*
 * Declares the base persistent class for a Cayenne entity holding an integer key, three BigDecimal
 * amounts, a Short value, and a to-one link to a Datoparticolare. Each setter reports the old and
 * new value through beforePropertyWrite before assigning, so the owning context can record the
 * change; each getter calls beforePropertyRead first. The link is set with setToOneTarget and read
 * with readProperty, which lets Cayenne keep both sides in step and load the target on demand.
 * readPropertyDirectly and writePropertyDirectly give the framework untracked access by name.
 * Serialization writes and reads the six values in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoparticolare;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Volo extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Upper-case database column name of the key, distinct from the property name
     * "iddatoretributivo" used in expressions.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);

    public static final NumericProperty<BigDecimal> IMPORTOIND50PERCENTO = PropertyFactory.createNumeric("importoind50percento", BigDecimal.class);

    public static final NumericProperty<BigDecimal> IMPORTOINDARR = PropertyFactory.createNumeric("importoindarr", BigDecimal.class);

    public static final NumericProperty<Short> INDENNGIADICHIARATA = PropertyFactory.createNumeric("indenngiadichiarata", Short.class);

    public static final NumericProperty<BigDecimal> RECCONTRIBINDARR = PropertyFactory.createNumeric("reccontribindarr", BigDecimal.class);

    /**
     * Typed handle for the to-one relationship, used to build expressions and joins that reach
     * into the related Datoparticolare.
     */
    public static final EntityProperty<Datoparticolare> TO_DATO_PARTICOLARE = PropertyFactory.createEntity("toDatoParticolare", Datoparticolare.class);

    protected Integer iddatoretributivo;
    protected BigDecimal importoind50percento;
    protected BigDecimal importoindarr;
    protected Short indenngiadichiarata;
    protected BigDecimal reccontribindarr;

    /**
     * Typed as Object, not Datoparticolare, so it can also hold a Cayenne fault placeholder until
     * readProperty resolves it to the real object.
     */
    protected Object toDatoParticolare;

    /**
     * The setters share one order: beforePropertyWrite receives the current field value before the
     * assignment. Swapping the two lines would report the new value as the old one, and the change
     * would not be seen.
     */
    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setImportoind50percento(BigDecimal importoind50percento) {
        beforePropertyWrite("importoind50percento", this.importoind50percento, importoind50percento);
        this.importoind50percento = importoind50percento;
    }

    public BigDecimal getImportoind50percento() {
        beforePropertyRead("importoind50percento");
        return this.importoind50percento;
    }

    public void setImportoindarr(BigDecimal importoindarr) {
        beforePropertyWrite("importoindarr", this.importoindarr, importoindarr);
        this.importoindarr = importoindarr;
    }

    public BigDecimal getImportoindarr() {
        beforePropertyRead("importoindarr");
        return this.importoindarr;
    }

    public void setIndenngiadichiarata(Short indenngiadichiarata) {
        beforePropertyWrite("indenngiadichiarata", this.indenngiadichiarata, indenngiadichiarata);
        this.indenngiadichiarata = indenngiadichiarata;
    }

    public Short getIndenngiadichiarata() {
        beforePropertyRead("indenngiadichiarata");
        return this.indenngiadichiarata;
    }

    public void setReccontribindarr(BigDecimal reccontribindarr) {
        beforePropertyWrite("reccontribindarr", this.reccontribindarr, reccontribindarr);
        this.reccontribindarr = reccontribindarr;
    }

    public BigDecimal getReccontribindarr() {
        beforePropertyRead("reccontribindarr");
        return this.reccontribindarr;
    }

    /**
     * Passing true to setToOneTarget also updates the reverse relationship on the Datoparticolare
     * side; passing null unlinks the current target.
     */
    public void setToDatoParticolare(Datoparticolare toDatoParticolare) {
        setToOneTarget("toDatoParticolare", toDatoParticolare, true);
    }

    /**
     * readProperty fires the read hook and resolves a fault stored in the field, which makes the
     * cast safe. Reading toDatoParticolare directly could return the placeholder instead.
     */
    public Datoparticolare getToDatoParticolare() {
        return (Datoparticolare)readProperty("toDatoParticolare");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "importoind50percento":
                return this.importoind50percento;
            case "importoindarr":
                return this.importoindarr;
            case "indenngiadichiarata":
                return this.indenngiadichiarata;
            case "reccontribindarr":
                return this.reccontribindarr;
            case "toDatoParticolare":
                return this.toDatoParticolare;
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
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "importoind50percento":
                this.importoind50percento = (BigDecimal)val;
                break;
            case "importoindarr":
                this.importoindarr = (BigDecimal)val;
                break;
            case "indenngiadichiarata":
                this.indenngiadichiarata = (Short)val;
                break;
            case "reccontribindarr":
                this.reccontribindarr = (BigDecimal)val;
                break;
            case "toDatoParticolare":
                this.toDatoParticolare = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Delegates Java serialization to the inherited writeSerialized, which can call writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.importoind50percento);
        out.writeObject(this.importoindarr);
        out.writeObject(this.indenngiadichiarata);
        out.writeObject(this.reccontribindarr);
        out.writeObject(this.toDatoParticolare);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.iddatoretributivo = (Integer)in.readObject();
        this.importoind50percento = (BigDecimal)in.readObject();
        this.importoindarr = (BigDecimal)in.readObject();
        this.indenngiadichiarata = (Short)in.readObject();
        this.reccontribindarr = (BigDecimal)in.readObject();
        this.toDatoParticolare = in.readObject();
    }

}
