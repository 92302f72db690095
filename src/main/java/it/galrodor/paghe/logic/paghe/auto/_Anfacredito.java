/*
 * Holds one persistent row of the Anfacredito entity for the Cayenne object layer: two BigDecimal
 * amounts, assegnicorrenti and maggiorazione, keyed by iddatoretributivo, plus a to-one link to
 * Gestioneanf. The public setters and getters go through beforePropertyWrite and
 * beforePropertyRead, so the owning ObjectContext sees each change and can load the object before
 * a read. readPropertyDirectly and writePropertyDirectly give the framework raw field access by
 * property name. Java serialization enters through writeObject and readObject, which hand off to
 * writeState and readState, and those two must stream the fields in exactly the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Gestioneanf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Anfacredito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Each constant's name string is also used in the switch cases and hook calls below, so
     * renaming a property means changing all of these places together.
     */
    public static final NumericProperty<BigDecimal> ASSEGNICORRENTI = PropertyFactory.createNumeric("assegnicorrenti", BigDecimal.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> MAGGIORAZIONE = PropertyFactory.createNumeric("maggiorazione", BigDecimal.class);
    public static final EntityProperty<Gestioneanf> TO_GESTIONE_ANF = PropertyFactory.createEntity("toGestioneAnf", Gestioneanf.class);
    /**
     * This is the database column of the single primary key, a plain upper-case column name rather
     * than a property, so iddatoretributivo alone identifies a row.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    protected BigDecimal assegnicorrenti;
    protected Integer iddatoretributivo;
    protected BigDecimal maggiorazione;

    /**
     * Typed Object rather than Gestioneanf because the framework may keep an unresolved
     * placeholder here, and only getToGestioneAnf casts the value after readProperty has resolved
     * it.
     */
    protected Object toGestioneAnf;

    public void setAssegnicorrenti(BigDecimal assegnicorrenti) {
        // The old and new value are reported to the framework before the assignment, so the change
        // is tracked for the next commit; assigning the field alone would skip that.
        beforePropertyWrite("assegnicorrenti", this.assegnicorrenti, assegnicorrenti);
        this.assegnicorrenti = assegnicorrenti;
    }

    public BigDecimal getAssegnicorrenti() {
        // The read hook runs first, which lets the framework load the object's data if it is not
        // loaded yet.
        beforePropertyRead("assegnicorrenti");
        return this.assegnicorrenti;
    }
    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }
    public void setMaggiorazione(BigDecimal maggiorazione) {
        beforePropertyWrite("maggiorazione", this.maggiorazione, maggiorazione);
        this.maggiorazione = maggiorazione;
    }

    public BigDecimal getMaggiorazione() {
        beforePropertyRead("maggiorazione");
        return this.maggiorazione;
    }

    public void setToGestioneAnf(Gestioneanf toGestioneAnf) {
        // Passing true also updates the reverse side of the relationship on the Gestioneanf
        // object, so both ends agree in memory; null unlinks.
        setToOneTarget("toGestioneAnf", toGestioneAnf, true);
    }

    public Gestioneanf getToGestioneAnf() {
        // readProperty runs the read hook and resolves the related object before the cast.
        return (Gestioneanf)readProperty("toGestioneAnf");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected here because a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "assegnicorrenti":
                return this.assegnicorrenti;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "maggiorazione":
                return this.maggiorazione;
            case "toGestioneAnf":
                return this.toGestioneAnf;
            default:
                // Names not declared in this class fall through to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "assegnicorrenti":
                // The casts are unchecked: a Double passed for assegnicorrenti throws
                // ClassCastException, while null passes and clears the field.
                this.assegnicorrenti = (BigDecimal)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "maggiorazione":
                this.maggiorazione = (BigDecimal)val;
                break;
            case "toGestioneAnf":
                this.toGestioneAnf = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization calls this private hook, which delegates to BaseDataObject, and that in
     * turn calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the four fields in a fixed order that readState
        // repeats; swapping two writes here without doing the same there would make readState cast
        // the Integer key to BigDecimal and fail.
        super.writeState(out);
        out.writeObject(this.assegnicorrenti);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.maggiorazione);
        out.writeObject(this.toGestioneAnf);
    }
 
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Values are read back in the order writeState uses: assegnicorrenti, iddatoretributivo,
        // maggiorazione, toGestioneAnf.
        this.assegnicorrenti = (BigDecimal)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.maggiorazione = (BigDecimal)in.readObject();
        this.toGestioneAnf = in.readObject();
    }

}
