/*
 * Holds one row keyed by the pair idcantiere and idposizione, with nine persisted values, as an
 * abstract Cayenne data object extended by a concrete subclass. Getters and setters route through
 * beforePropertyRead and beforePropertyWrite, so the object is faulted in before reads and changes
 * are recorded in its ObjectContext. The direct read and write methods give the framework
 * hook-free access by attribute name. writeState and readState carry the same fields through Java
 * serialization in one shared order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _CnceLavcantiere extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Two key columns form a composite primary key, so an ObjectId for this entity needs both
     * values. Each is also mapped as an ordinary attribute.
     */
    public static final String IDCANTIERE_PK_COLUMN = "IDCANTIERE";
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    public static final NumericProperty<BigDecimal> ACCANTONFERIE = PropertyFactory.createNumeric("accantonferie", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ACCANTONGNF = PropertyFactory.createNumeric("accantongnf", BigDecimal.class);
    /**
     * idcantiere and prevalente are typed Short, unlike the Integer idposizione. Expressions built
     * on them, and values set for them, must therefore use Short.
     */
    public static final NumericProperty<Short> IDCANTIERE = PropertyFactory.createNumeric("idcantiere", Short.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILECONTRIB = PropertyFactory.createNumeric("imponibilecontrib", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEGNF = PropertyFactory.createNumeric("imponibilegnf", BigDecimal.class);
    public static final NumericProperty<BigDecimal> OREFESTIVITA = PropertyFactory.createNumeric("orefestivita", BigDecimal.class);
    public static final NumericProperty<BigDecimal> OREORDINARIE = PropertyFactory.createNumeric("oreordinarie", BigDecimal.class);
    public static final NumericProperty<Short> PREVALENTE = PropertyFactory.createNumeric("prevalente", Short.class);

    /**
     * Fields stay null until set or faulted in. Subclasses may touch them directly, but that skips
     * the read and write hooks.
     */
    protected BigDecimal accantonferie;
    protected BigDecimal accantongnf;
    protected Short idcantiere;
    protected Integer idposizione;
    protected BigDecimal imponibilecontrib;
    protected BigDecimal imponibilegnf;
    protected BigDecimal orefestivita;
    protected BigDecimal oreordinarie;
    protected Short prevalente;

    /**
     * Passes the old and new value to beforePropertyWrite before the field changes, so the context
     * can record the modification and later build the update.
     */
    public void setAccantonferie(BigDecimal accantonferie) {
        beforePropertyWrite("accantonferie", this.accantonferie, accantonferie);
        this.accantonferie = accantonferie;
    }

    /**
     * beforePropertyRead runs first so a hollow object is loaded from the database before the
     * field is returned.
     */
    public BigDecimal getAccantonferie() {
        beforePropertyRead("accantonferie");
        return this.accantonferie;
    }

    public void setAccantongnf(BigDecimal accantongnf) {
        beforePropertyWrite("accantongnf", this.accantongnf, accantongnf);
        this.accantongnf = accantongnf;
    }

    public BigDecimal getAccantongnf() {
        beforePropertyRead("accantongnf");
        return this.accantongnf;
    }

    public void setIdcantiere(Short idcantiere) {
        beforePropertyWrite("idcantiere", this.idcantiere, idcantiere);
        this.idcantiere = idcantiere;
    }

    public Short getIdcantiere() {
        beforePropertyRead("idcantiere");
        return this.idcantiere;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setImponibilecontrib(BigDecimal imponibilecontrib) {
        beforePropertyWrite("imponibilecontrib", this.imponibilecontrib, imponibilecontrib);
        this.imponibilecontrib = imponibilecontrib;
    }

    public BigDecimal getImponibilecontrib() {
        beforePropertyRead("imponibilecontrib");
        return this.imponibilecontrib;
    }

    public void setImponibilegnf(BigDecimal imponibilegnf) {
        beforePropertyWrite("imponibilegnf", this.imponibilegnf, imponibilegnf);
        this.imponibilegnf = imponibilegnf;
    }

    public BigDecimal getImponibilegnf() {
        beforePropertyRead("imponibilegnf");
        return this.imponibilegnf;
    }

    public void setOrefestivita(BigDecimal orefestivita) {
        beforePropertyWrite("orefestivita", this.orefestivita, orefestivita);
        this.orefestivita = orefestivita;
    }

    public BigDecimal getOrefestivita() {
        beforePropertyRead("orefestivita");
        return this.orefestivita;
    }

    public void setOreordinarie(BigDecimal oreordinarie) {
        beforePropertyWrite("oreordinarie", this.oreordinarie, oreordinarie);
        this.oreordinarie = oreordinarie;
    }

    public BigDecimal getOreordinarie() {
        beforePropertyRead("oreordinarie");
        return this.oreordinarie;
    }

    /**
     * prevalente has no range check here; any value, including null, is stored as given.
     */
    public void setPrevalente(Short prevalente) {
        beforePropertyWrite("prevalente", this.prevalente, prevalente);
        this.prevalente = prevalente;
    }

    public Short getPrevalente() {
        beforePropertyRead("prevalente");
        return this.prevalente;
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected up front because a switch on a null String would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Returns the raw field with no faulting, so on a hollow object the value may be null.
        // Unknown names fall through to BaseDataObject.
        switch(propName) {
            case "accantonferie":
                return this.accantonferie;
            case "accantongnf":
                return this.accantongnf;
            case "idcantiere":
                return this.idcantiere;
            case "idposizione":
                return this.idposizione;
            case "imponibilecontrib":
                return this.imponibilecontrib;
            case "imponibilegnf":
                return this.imponibilegnf;
            case "orefestivita":
                return this.orefestivita;
            case "oreordinarie":
                return this.oreordinarie;
            case "prevalente":
                return this.prevalente;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without change tracking, as when Cayenne populates the object from a row. The casts
     * are strict: an Integer 5 for idcantiere throws ClassCastException because that field is
     * Short, while null passes any cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "accantonferie":
                this.accantonferie = (BigDecimal)val;
                break;
            case "accantongnf":
                this.accantongnf = (BigDecimal)val;
                break;
            case "idcantiere":
                this.idcantiere = (Short)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "imponibilecontrib":
                this.imponibilecontrib = (BigDecimal)val;
                break;
            case "imponibilegnf":
                this.imponibilegnf = (BigDecimal)val;
                break;
            case "orefestivita":
                this.orefestivita = (BigDecimal)val;
                break;
            case "oreordinarie":
                this.oreordinarie = (BigDecimal)val;
                break;
            case "prevalente":
                this.prevalente = (Short)val;
                break;
            default:
                // Any other name, such as a relationship, is handled by BaseDataObject.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * The serialization hooks delegate to BaseDataObject, whose writeSerialized and readSerialized
     * call writeState and readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the nine fields in alphabetical order. readState
        // depends on this exact sequence, so add or move fields in both methods together.
        super.writeState(out);
        out.writeObject(this.accantonferie);
        out.writeObject(this.accantongnf);
        out.writeObject(this.idcantiere);
        out.writeObject(this.idposizione);
        out.writeObject(this.imponibilecontrib);
        out.writeObject(this.imponibilegnf);
        out.writeObject(this.orefestivita);
        out.writeObject(this.oreordinarie);
        out.writeObject(this.prevalente);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads back in the written order, casting each value. One field out of place shifts every
        // later read: reading idcantiere where accantongnf was written casts a BigDecimal to Short
        // and fails.
        super.readState(in);
        this.accantonferie = (BigDecimal)in.readObject();
        this.accantongnf = (BigDecimal)in.readObject();
        this.idcantiere = (Short)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.imponibilecontrib = (BigDecimal)in.readObject();
        this.imponibilegnf = (BigDecimal)in.readObject();
        this.orefestivita = (BigDecimal)in.readObject();
        this.oreordinarie = (BigDecimal)in.readObject();
        this.prevalente = (Short)in.readObject();
    }

}
