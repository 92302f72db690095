/*
 * Holds the persistent state of a Cayenne entity with one amount per declaration and adjustment
 * type, and no relationships. Accessors go through Cayenne's read and write hooks, the
 * direct-access switches serve the framework by property name, and writeState/readState carry the
 * three values across Java serialization in a fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _PaAltroimportoacong extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Columns of the composite primary key; both are also mapped attributes, so each key part can
     * be read through getIddichiarazione and getIdtipoconguaglio.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";
    public static final String IDTIPOCONGUAGLIO_PK_COLUMN = "IDTIPOCONGUAGLIO";

    /**
     * Query descriptors whose name strings must match the property names used in the switch cases
     * below.
     */
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    public static final NumericProperty<Short> IDTIPOCONGUAGLIO = PropertyFactory.createNumeric("idtipoconguaglio", Short.class);
    public static final NumericProperty<java.math.BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", java.math.BigDecimal.class);

    protected Integer iddichiarazione;
    protected Short idtipoconguaglio;
    protected java.math.BigDecimal importo;


    public void setIddichiarazione(Integer iddichiarazione) {
        // Notifying the context before assigning lets it resolve a hollow object and register the
        // change with both old and new values.
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    public Integer getIddichiarazione() {
        // Resolves a fault first, so a hollow object is loaded before the field is returned.
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    public void setIdtipoconguaglio(Short idtipoconguaglio) {
        beforePropertyWrite("idtipoconguaglio", this.idtipoconguaglio, idtipoconguaglio);
        this.idtipoconguaglio = idtipoconguaglio;
    }

    public Short getIdtipoconguaglio() {
        beforePropertyRead("idtipoconguaglio");
        return this.idtipoconguaglio;
    }

    public void setImporto(java.math.BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public java.math.BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked because a switch on a null String would throw NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "iddichiarazione":
                return this.iddichiarazione;
            case "idtipoconguaglio":
                return this.idtipoconguaglio;
            case "importo":
                return this.importo;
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
            case "iddichiarazione":
                // An incompatible value, such as a Long for idtipoconguaglio, raises
                // ClassCastException; no conversion is attempted.
                this.iddichiarazione = (Integer)val;
                break;
            case "idtipoconguaglio":
                this.idtipoconguaglio = (Short)val;
                break;
            case "importo":
                this.importo = (java.math.BigDecimal)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Delegates to Cayenne, which serializes the persistence state and then calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Three values follow the superclass state, and readState must read them in this same
        // order.
        super.writeState(out);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.idtipoconguaglio);
        out.writeObject(this.importo);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.iddichiarazione = (Integer)in.readObject();
        this.idtipoconguaglio = (Short)in.readObject();
        this.importo = (java.math.BigDecimal)in.readObject();
    }

}
