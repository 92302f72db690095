/*
 * Base for a Cayenne persistent object holding an integer id, a decimal amount and a to-many list
 * of Datoparticolare objects. The public getters and setters notify Cayenne through
 * beforePropertyRead and beforePropertyWrite, while Cayenne itself reaches the fields by name
 * through readPropertyDirectly and writePropertyDirectly. Java serialization runs through
 * writeState and readState, which store the three fields after the superclass state.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Dispsomministrati extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * These typed properties are used to build Cayenne expressions and queries; their string names
     * must match the switch cases below, or direct access falls through to the superclass.
     */
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<java.math.BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", java.math.BigDecimal.class);
    public static final ListProperty<it.galrodor.paghe.logic.paghe.Datoparticolare> DATO_PARTICOLARE_ARRAY = PropertyFactory.createList("datoParticolareArray", it.galrodor.paghe.logic.paghe.Datoparticolare.class);

    protected Integer iddatoretributivo;
    protected java.math.BigDecimal importo;

    /**
     * Held as Object because Cayenne may keep an unresolved fault here instead of a list; the
     * getter reads through readProperty, which resolves it.
     */
    protected Object datoParticolareArray;

    public void setIddatoretributivo(Integer iddatoretributivo) {
        // Called before assignment so Cayenne sees both the old and the new value for change
        // tracking.
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        // Lets Cayenne load the object's state first if it is still a hollow fault.
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setImporto(java.math.BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public java.math.BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void addToDatoParticolareArray(it.galrodor.paghe.logic.paghe.Datoparticolare obj) {
        // The true flag has Cayenne also update the reverse relationship on obj, keeping both
        // sides consistent.
        addToManyTarget("datoParticolareArray", obj, true);
    }

    public void removeFromDatoParticolareArray(it.galrodor.paghe.logic.paghe.Datoparticolare obj) {
        removeToManyTarget("datoParticolareArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<it.galrodor.paghe.logic.paghe.Datoparticolare> getDatoParticolareArray() {
        return (List<it.galrodor.paghe.logic.paghe.Datoparticolare>)readProperty("datoParticolareArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected here rather than passed on to the superclass.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "importo":
                return this.importo;
            case "datoParticolareArray":
                return this.datoParticolareArray;
            default:
                // Names not declared here, such as inherited properties, are handled by the
                // superclass.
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
                // A value of the wrong type fails here with ClassCastException.
                this.iddatoretributivo = (Integer)val;
                break;
            case "importo":
                this.importo = (java.math.BigDecimal)val;
                break;
            case "datoParticolareArray":
                this.datoParticolareArray = val;
                break;
            default:
                    super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Cayenne's writeSerialized and readSerialized decide how the object is written and read back,
     * and they rely on writeState and readState.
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
        out.writeObject(this.importo);
        // The order of these writes must match the order of the reads in readState exactly, or the
        // fields get each other's values.
        out.writeObject(this.datoParticolareArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.iddatoretributivo = (Integer)in.readObject();
        this.importo = (java.math.BigDecimal)in.readObject();
        this.datoParticolareArray = in.readObject();
    }

}
