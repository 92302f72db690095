/*
 * Holds one persistent row of the Anft4 entity, keyed by iddatoretributivo, with two BigDecimal
 * amounts, contributo and imponibile, and a to-one link to Gestioneanf. Setters and getters call
 * the framework's write and read hooks so the owning context tracks edits, whereas
 * readPropertyDirectly and writePropertyDirectly access the fields without hooks. Serialization
 * writes the superclass state, then the four fields, and readState reads them back in the same
 * order.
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

public abstract class _Anft4 extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final NumericProperty<BigDecimal> CONTRIBUTO = PropertyFactory.createNumeric("contributo", BigDecimal.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    public static final EntityProperty<Gestioneanf> TO_GESTIONE_ANF = PropertyFactory.createEntity("toGestioneAnf", Gestioneanf.class);
    /**
     * There is a single primary key column, so iddatoretributivo alone identifies a row.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    protected BigDecimal contributo;
    protected Integer iddatoretributivo;
    protected BigDecimal imponibile;

    /**
     * Declared as Object so an unresolved relationship placeholder can be kept until
     * getToGestioneAnf reads it.
     */
    protected Object toGestioneAnf;

    public void setContributo(BigDecimal contributo) {
        // Without this hook call, an edit would change the field but would not be recorded for the
        // next commit.
        beforePropertyWrite("contributo", this.contributo, contributo);
        this.contributo = contributo;
    }

    public BigDecimal getContributo() {
        beforePropertyRead("contributo");
        return this.contributo;
    }
    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }
    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    public void setToGestioneAnf(Gestioneanf toGestioneAnf) {
        // Passing true makes the framework set the reverse side on the Gestioneanf as well; null
        // removes the link.
        setToOneTarget("toGestioneAnf", toGestioneAnf, true);
    }

    public Gestioneanf getToGestioneAnf() {
        // readProperty runs the read hook and resolves the link before the cast.
        return (Gestioneanf)readProperty("toGestioneAnf");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // This guards against null names, which the String switch below cannot take.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "contributo":
                return this.contributo;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "imponibile":
                return this.imponibile;
            case "toGestioneAnf":
                return this.toGestioneAnf;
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
            case "contributo":
                // A value that is not a BigDecimal, such as an Integer passed for contributo,
                // fails here with ClassCastException; null is accepted.
                this.contributo = (BigDecimal)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "toGestioneAnf":
                // The value is kept without a cast so the framework can store whatever it holds
                // for the link.
                this.toGestioneAnf = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Java serialization calls this hook, and BaseDataObject then invokes writeState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The write order contributo, iddatoretributivo, imponibile, toGestioneAnf must be matched
        // one for one by readState.
        super.writeState(out);
        out.writeObject(this.contributo);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.imponibile);
        out.writeObject(this.toGestioneAnf);
    }
 
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // The casts follow the write order, so reading out of step would throw ClassCastException,
        // for example when the Integer key is cast to BigDecimal.
        this.contributo = (BigDecimal)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.toGestioneAnf = in.readObject();
    }

}
