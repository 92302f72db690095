/*
 * Maps the entity Bonus to three attributes, a date, an integer id and a BigDecimal amount, plus
 * one to-one link to Datoparticolare. Public accessors pass through Cayenne's read and write
 * hooks. readPropertyDirectly and writePropertyDirectly give the framework name-based access
 * without those hooks. writeState and readState carry the four fields through Java serialization
 * in one shared order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoparticolare;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * A class that provides constants for persistent attributes 
 * and relationships for entity 'Bonus'.
 */
public abstract class _Bonus extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /** PK column. May be less useful for EJBQL queries than ObjEntity attribute name. */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    public static final DateProperty<java.util.Date> DECORRENZA = PropertyFactory.createDate("decorrenza", java.util.Date.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    /**
     * BigDecimal keeps the amount exact rather than binary floating point, so a value such as 0.10
     * is stored and compared without rounding error.
     */
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final EntityProperty<Datoparticolare> TO_DATOPARTICOLARE = PropertyFactory.createEntity("toDatoparticolare", Datoparticolare.class);

    protected Date decorrenza;
    protected Integer iddatoretributivo;
    protected BigDecimal importo;

    /**
     * Typed Object so it can hold a fault until getToDatoparticolare resolves it via readProperty.
     */
    protected Object toDatoparticolare;

    public void setDecorrenza(Date decorrenza) {
        beforePropertyWrite("decorrenza", this.decorrenza, decorrenza);
        this.decorrenza = decorrenza;
    }

    public Date getDecorrenza() {
        beforePropertyRead("decorrenza");
        return this.decorrenza;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    /**
     * The old value reaches beforePropertyWrite before the assignment, so the change can be
     * tracked; the BigDecimal is stored as passed, with its scale unchanged.
     */
    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    /**
     * Because of the true flag, the reverse side on both the previous and the new Datoparticolare
     * is updated as well.
     */
    public void setToDatoparticolare(Datoparticolare toDatoparticolare) {
        setToOneTarget("toDatoparticolare", toDatoparticolare, true);
    }

    public Datoparticolare getToDatoparticolare() {
        return (Datoparticolare)readProperty("toDatoparticolare");
    }


    /**
     * A null name is rejected before the switch and unknown names go to the superclass; nothing
     * here fetches data or resolves a fault.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        
		switch(propName) {
            case "decorrenza":
                return this.decorrenza;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "importo":
                return this.importo;
            case "toDatoparticolare":
                return this.toDatoparticolare;
            default:
                return super.readPropertyDirectly(propName);
		}
    }

    /**
     * Bypasses change tracking. Each attribute is cast to its field type, so a Double passed for
     * "importo" fails the BigDecimal cast, while null is accepted.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

		switch (propName) {
			case "decorrenza":
				this.decorrenza = (Date)val;
				break;
			case "iddatoretributivo":
				this.iddatoretributivo = (Integer)val;
				break;
			case "importo":
				this.importo = (BigDecimal)val;
				break;
			case "toDatoparticolare":
				this.toDatoparticolare = val;
				break;
			default:
				super.writePropertyDirectly(propName, val);
				break;
		}
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state first, then decorrenza, iddatoretributivo, importo, toDatoparticolare;
     * readState must read in exactly this order.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.decorrenza);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.importo);
        out.writeObject(this.toDatoparticolare);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.decorrenza = (Date)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.toDatoparticolare = in.readObject();
    }

}
