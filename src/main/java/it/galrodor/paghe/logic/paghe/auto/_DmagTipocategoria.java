/*
 * Holds a record keyed by IDTIPOCATEGORIA as an Apache Cayenne BaseDataObject, whose values live
 * in Java fields instead of a property map. The getters call beforePropertyRead so the runtime can
 * load a hollow object first. readPropertyDirectly and writePropertyDirectly let the runtime move
 * values in and out by name without that hook. Java serialization is routed through
 * writeSerialized and readSerialized, which in turn stream the fields through writeState and
 * readState in a fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DmagDatoretrib;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DmagTipocategoria extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPOCATEGORIA_PK_COLUMN = "IDTIPOCATEGORIA";

    /**
     * Each constant's string must match a field name handled in the switch statements below, since
     * the runtime reads and writes by that name.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDTIPOCATEGORIA = PropertyFactory.createNumeric("idtipocategoria", Short.class);
    public static final ListProperty<DmagDatoretrib> DMAG_DATO_RETRIB_ARRAY = PropertyFactory.createList("dmagDatoRetribArray", DmagDatoretrib.class);
    public static final ListProperty<DmagLavoratore> DMAG_LAVORATORE_ARRAY = PropertyFactory.createList("dmagLavoratoreArray", DmagLavoratore.class);

    protected String descrizione;
    protected Short idtipocategoria;

    /**
     * These fields are typed as Object rather than List so they can hold whatever the runtime
     * stores before the list is resolved, such as a fault. Code should use the getters, not cast
     * these fields.
     */
    protected Object dmagDatoRetribArray;
    protected Object dmagLavoratoreArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }
    public Short getIdtipocategoria() {
        beforePropertyRead("idtipocategoria");
        return this.idtipocategoria;
    }
    /**
     * Unlike the scalar getters, this goes through readProperty, which resolves the stored value
     * into the related list before it is cast.
     */
    @SuppressWarnings("unchecked")
    public List<DmagDatoretrib> getDmagDatoRetribArray() {
        return (List<DmagDatoretrib>)readProperty("dmagDatoRetribArray");
    }
    @SuppressWarnings("unchecked")
    public List<DmagLavoratore> getDmagLavoratoreArray() {
        return (List<DmagLavoratore>)readProperty("dmagLavoratoreArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front with IllegalArgumentException; switching on a null
        // String would otherwise throw a NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipocategoria":
                return this.idtipocategoria;
            case "dmagDatoRetribArray":
                return this.dmagDatoRetribArray;
            case "dmagLavoratoreArray":
                return this.dmagLavoratoreArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // The scalar values are cast, so a value of the wrong type throws ClassCastException and
        // leaves the field unchanged, while null is accepted. Unknown names fall through to the
        // superclass.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idtipocategoria":
                this.idtipocategoria = (Short)val;
                break;
            case "dmagDatoRetribArray":
                this.dmagDatoRetribArray = val;
                break;
            case "dmagLavoratoreArray":
                this.dmagLavoratoreArray = val;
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

    /**
     * The four fields are written after the superclass state. readState must read them back in
     * exactly this order and count, or deserialization mixes up values or fails on a cast.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipocategoria);
        out.writeObject(this.dmagDatoRetribArray);
        out.writeObject(this.dmagLavoratoreArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipocategoria = (Short)in.readObject();
        this.dmagDatoRetribArray = in.readObject();
        this.dmagLavoratoreArray = in.readObject();
    }

}
