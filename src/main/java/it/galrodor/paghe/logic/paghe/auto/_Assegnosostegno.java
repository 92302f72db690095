/*
 * Holds one persistent Cayenne row keyed by two columns, anno and idcomune, with two BigDecimal
 * amounts. Setters and getters call the BaseDataObject write and read hooks around each field so
 * the context can track edits and load hollow objects. readPropertyDirectly and
 * writePropertyDirectly give the framework hook-free access by property name. writeState and
 * readState carry the four fields through Java serialization in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Assegnosostegno extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column names of the two-part primary key; a row is identified by the pair, so the
     * same anno may appear under many idcomune values.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";
    public static final String IDCOMUNE_PK_COLUMN = "IDCOMUNE";

    /**
     * Descriptors for query expressions; their strings must match the switch labels below and the
     * names given to the hooks.
     */
    public static final NumericProperty<Short> ANNO = PropertyFactory.createNumeric("anno", Short.class);
    public static final StringProperty<String> IDCOMUNE = PropertyFactory.createString("idcomune", String.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ISE = PropertyFactory.createNumeric("ise", BigDecimal.class);

    protected Short anno;
    protected String idcomune;
    protected BigDecimal importo;
    protected BigDecimal ise;

    public void setAnno(Short anno) {
        // Called with both old and new values before the assignment; moving it after would hand
        // the context the new value twice.
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Short getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setIdcomune(String idcomune) {
        beforePropertyWrite("idcomune", this.idcomune, idcomune);
        this.idcomune = idcomune;
    }

    public String getIdcomune() {
        beforePropertyRead("idcomune");
        return this.idcomune;
    }

    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setIse(BigDecimal ise) {
        beforePropertyWrite("ise", this.ise, ise);
        this.ise = ise;
    }

    public BigDecimal getIse() {
        beforePropertyRead("ise");
        return this.ise;
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "idcomune":
                return this.idcomune;
            case "importo":
                return this.importo;
            case "ise":
                return this.ise;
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
            case "anno":
                this.anno = (Short)val;
                break;
            case "idcomune":
                this.idcomune = (String)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "ise":
                this.ise = (BigDecimal)val;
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
        // Superclass state is written first, then anno, idcomune, importo and ise, and readState
        // mirrors this order. Since importo and ise are both BigDecimal, exchanging those two
        // reads would swap the amounts without any error.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.idcomune);
        out.writeObject(this.importo);
        out.writeObject(this.ise);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.anno = (Short)in.readObject();
        this.idcomune = (String)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.ise = (BigDecimal)in.readObject();
    }

}
