/*
 * Maps a Cayenne persistent entity keyed by the IDDATORETRIBUTIVO column: three contribution
 * amounts, two taxable amounts, an Integer identifier and a to-many relationship to
 * Datoparticolare. Each setter calls beforePropertyWrite with the old and new values before
 * assigning, so the ObjectContext can track the change. Each getter calls beforePropertyRead first
 * so a hollow object is fetched. The relationship is changed through addToManyTarget and
 * removeToManyTarget and read through readProperty. Cayenne uses the direct-access methods, and
 * serialization routes through writeState and readState in one fixed field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoparticolare;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Eccedenzamassimale extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Column name of the primary key; the separate IDDATORETRIBUTIVO descriptor refers to the Java
     * attribute "iddatoretributivo".
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Query descriptors whose name strings are the keys used by beforePropertyWrite,
     * beforePropertyRead and the direct-access switches.
     */
    public static final NumericProperty<BigDecimal> CONTRIBUTO = PropertyFactory.createNumeric("contributo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOSOL = PropertyFactory.createNumeric("contributosol", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOSOL2 = PropertyFactory.createNumeric("contributosol2", BigDecimal.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE2 = PropertyFactory.createNumeric("imponibile2", BigDecimal.class);
    public static final ListProperty<Datoparticolare> DATO_PARTICOLARE_ARRAY = PropertyFactory.createList("datoParticolareArray", Datoparticolare.class);

    protected BigDecimal contributo;
    protected BigDecimal contributosol;
    protected BigDecimal contributosol2;
    protected Integer iddatoretributivo;
    protected BigDecimal imponibile;
    protected BigDecimal imponibile2;

    /**
     * Typed as Object because it may hold a fault until readProperty resolves it into the list.
     */
    protected Object datoParticolareArray;

    /**
     * Captures the old value through beforePropertyWrite before overwriting the field. Reversing
     * the two lines would report the new value as both old and new, and the change could go
     * unrecorded.
     */
    public void setContributo(BigDecimal contributo) {
        beforePropertyWrite("contributo", this.contributo, contributo);
        this.contributo = contributo;
    }

    /**
     * Fetches a hollow object through beforePropertyRead before returning the field.
     */
    public BigDecimal getContributo() {
        beforePropertyRead("contributo");
        return this.contributo;
    }

    public void setContributosol(BigDecimal contributosol) {
        beforePropertyWrite("contributosol", this.contributosol, contributosol);
        this.contributosol = contributosol;
    }

    public BigDecimal getContributosol() {
        beforePropertyRead("contributosol");
        return this.contributosol;
    }

    public void setContributosol2(BigDecimal contributosol2) {
        beforePropertyWrite("contributosol2", this.contributosol2, contributosol2);
        this.contributosol2 = contributosol2;
    }

    public BigDecimal getContributosol2() {
        beforePropertyRead("contributosol2");
        return this.contributosol2;
    }

    /**
     * Writes the mapped identifier attribute with change tracking like any other field; this class
     * applies no uniqueness or null checks.
     */
    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    /**
     * Same write pattern: for example, setting 100.00 over 80.00 reports old 80.00 and new 100.00
     * before the field changes.
     */
    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    public void setImponibile2(BigDecimal imponibile2) {
        beforePropertyWrite("imponibile2", this.imponibile2, imponibile2);
        this.imponibile2 = imponibile2;
    }

    public BigDecimal getImponibile2() {
        beforePropertyRead("imponibile2");
        return this.imponibile2;
    }

    /**
     * The true argument asks Cayenne to also set the reverse relationship on the Datoparticolare,
     * keeping both sides consistent in the context.
     */
    public void addToDatoParticolareArray(Datoparticolare obj) {
        addToManyTarget("datoParticolareArray", obj, true);
    }

    /**
     * Removes the object from the list and, with true, clears the reverse side as well.
     */
    public void removeFromDatoParticolareArray(Datoparticolare obj) {
        removeToManyTarget("datoParticolareArray", obj, true);
    }

    /**
     * readProperty resolves a stored fault before the unchecked cast returns the list.
     */
    @SuppressWarnings("unchecked")
    public List<Datoparticolare> getDatoParticolareArray() {
        return (List<Datoparticolare>)readProperty("datoParticolareArray");
    }

    /**
     * Returns the raw field without faulting or change tracking. An unlisted name, such as
     * "importo", goes to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Turns a null name into an IllegalArgumentException rather than the NullPointerException
        // a String switch would raise.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "contributo":
                return this.contributo;
            case "contributosol":
                return this.contributosol;
            case "contributosol2":
                return this.contributosol2;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "imponibile":
                return this.imponibile;
            case "imponibile2":
                return this.imponibile2;
            case "datoParticolareArray":
                return this.datoParticolareArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Unlike the public setters, this bypasses beforePropertyWrite, so no change is recorded.
     * Passing a Long for "iddatoretributivo" fails the Integer cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "contributo":
                this.contributo = (BigDecimal)val; 
                break;
            case "contributosol":
                this.contributosol = (BigDecimal)val; 
                break;
            case "contributosol2":
                this.contributosol2 = (BigDecimal)val; 
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val; 
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val; 
                break;
            case "imponibile2":
                this.imponibile2 = (BigDecimal)val; 
                break;
            // The relationship value is stored uncast, since it may be a fault or a list.
            case "datoParticolareArray":
                this.datoParticolareArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

	/**
	 * Java serialization hook; writeSerialized writes the base data and then calls writeState.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }	
	
	/**
	 * Deserialization hook; readSerialized restores the base data and then calls readState.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state, then seven fields in an order that readState must follow
     * exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.contributo);
        out.writeObject(this.contributosol);
        out.writeObject(this.contributosol2);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.imponibile);
        out.writeObject(this.imponibile2);
        out.writeObject(this.datoParticolareArray);
    }

    /**
     * Reads in writeState's order. Because imponibile and imponibile2 are both BigDecimal,
     * swapping their reads would exchange the values without any exception.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.contributo = (BigDecimal)in.readObject();
        this.contributosol = (BigDecimal)in.readObject();
        this.contributosol2 = (BigDecimal)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.imponibile2 = (BigDecimal)in.readObject();
        this.datoParticolareArray = in.readObject();
    }

}
