/*
 * Maps a pay-element row, keyed by an integer position id, to a Cayenne persistent object. It
 * carries five BigDecimal amounts: piecework, squad-leader increase, hourly pay, and monthly and
 * hourly superminimum. Each setter reports the old and new value to Cayenne before it assigns, and
 * each getter calls the read hook before it returns, so changes are tracked and hollow objects are
 * loaded. Cayenne itself reads and writes the fields by name through the two direct-access
 * switches. Serialization goes through the base class into writeState and readState, which list
 * the six fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _CnceElementopaga extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

	/**
	 * Name of the database column that holds the primary key, and it is kept separate from the
	 * idposizione property name used in expressions.
	 */
	public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Each constant pairs a property name with its Java type for building typed query expressions,
     * and each name must match a case in readPropertyDirectly and writePropertyDirectly.
     */
    public static final NumericProperty<BigDecimal> COTTIMO = PropertyFactory.createNumeric("cottimo", BigDecimal.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<BigDecimal> MAGGCAPOSQUADRA = PropertyFactory.createNumeric("maggcaposquadra", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PAGAORARIA = PropertyFactory.createNumeric("pagaoraria", BigDecimal.class);
    public static final NumericProperty<BigDecimal> SUPERMINIMOMENSILE = PropertyFactory.createNumeric("superminimomensile", BigDecimal.class);
    public static final NumericProperty<BigDecimal> SUPERMINIMOORARIO = PropertyFactory.createNumeric("superminimoorario", BigDecimal.class);

    protected BigDecimal cottimo;
    protected Integer idposizione;
    protected BigDecimal maggcaposquadra;
    protected BigDecimal pagaoraria;
    protected BigDecimal superminimomensile;
    protected BigDecimal superminimoorario;


    public void setCottimo(BigDecimal cottimo) {
        // beforePropertyWrite runs before the assignment so it still sees the previous value in
        // this.cottimo, and Cayenne can then record the change and load a hollow object first. The
        // other setters follow the same pattern.
        beforePropertyWrite("cottimo", this.cottimo, cottimo);
        this.cottimo = cottimo;
    }

    public BigDecimal getCottimo() {
        beforePropertyRead("cottimo");
        return this.cottimo;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setMaggcaposquadra(BigDecimal maggcaposquadra) {
        beforePropertyWrite("maggcaposquadra", this.maggcaposquadra, maggcaposquadra);
        this.maggcaposquadra = maggcaposquadra;
    }

    public BigDecimal getMaggcaposquadra() {
        beforePropertyRead("maggcaposquadra");
        return this.maggcaposquadra;
    }

    public void setPagaoraria(BigDecimal pagaoraria) {
        beforePropertyWrite("pagaoraria", this.pagaoraria, pagaoraria);
        this.pagaoraria = pagaoraria;
    }

    public BigDecimal getPagaoraria() {
        beforePropertyRead("pagaoraria");
        return this.pagaoraria;
    }

    public void setSuperminimomensile(BigDecimal superminimomensile) {
        beforePropertyWrite("superminimomensile", this.superminimomensile, superminimomensile);
        this.superminimomensile = superminimomensile;
    }

    public BigDecimal getSuperminimomensile() {
        beforePropertyRead("superminimomensile");
        return this.superminimomensile;
    }

    public void setSuperminimoorario(BigDecimal superminimoorario) {
        beforePropertyWrite("superminimoorario", this.superminimoorario, superminimoorario);
        this.superminimoorario = superminimoorario;
    }

    public BigDecimal getSuperminimoorario() {
        beforePropertyRead("superminimoorario");
        return this.superminimoorario;
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name can't match any case, and switching on a null String would throw a
        // NullPointerException, so it is rejected first with an IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "cottimo":
                return this.cottimo;
            case "idposizione":
                return this.idposizione;
            case "maggcaposquadra":
                return this.maggcaposquadra;
            case "pagaoraria":
                return this.pagaoraria;
            case "superminimomensile":
                return this.superminimomensile;
            case "superminimoorario":
                return this.superminimoorario;
            default:
                // Names not mapped here are passed to the base class, which handles any other
                // properties.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case casts to the field's declared type, so a value of the wrong class fails here
        // with a ClassCastException. For example, an Integer written to "cottimo" fails. A null
        // val is accepted and clears the field.
        switch (propName) {
            case "cottimo":
                this.cottimo = (BigDecimal)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "maggcaposquadra":
                this.maggcaposquadra = (BigDecimal)val;
                break;
            case "pagaoraria":
                this.pagaoraria = (BigDecimal)val;
                break;
            case "superminimomensile":
                this.superminimomensile = (BigDecimal)val;
                break;
            case "superminimoorario":
                this.superminimoorario = (BigDecimal)val;
                break;
            default:
                // Unmapped names are stored by the base class rather than rejected.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * The private hooks are what Java serialization invokes, and they hand off to the base class,
     * which adds its own state before calling writeState.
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
		
        // The write order is cottimo, idposizione, maggcaposquadra, pagaoraria,
        // superminimomensile, superminimoorario. If one step is swapped, readState would, for
        // example, cast the Integer id to BigDecimal at its second read and throw.
        out.writeObject(this.cottimo);
        out.writeObject(this.idposizione);
        out.writeObject(this.maggcaposquadra);
        out.writeObject(this.pagaoraria);
        out.writeObject(this.superminimomensile);
        out.writeObject(this.superminimoorario);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The base state is read first because writeState wrote it first, which keeps the stream
        // positions aligned.
        super.readState(in);
		
        // Each readObject returns the next value in the stream, so these casts rely on exactly the
        // order written in writeState.
        this.cottimo = (BigDecimal)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.maggcaposquadra = (BigDecimal)in.readObject();
        this.pagaoraria = (BigDecimal)in.readObject();
        this.superminimomensile = (BigDecimal)in.readObject();
        this.superminimoorario = (BigDecimal)in.readObject();
    }

}
