/*
 * Defines a Cayenne persistent object keyed by an integer position id. It has two to-many lists,
 * of TfrMiscompacredito and TfrMiscompadebito objects, and a to-one link to TfrMese. The id goes
 * through beforePropertyWrite and beforePropertyRead like a plain attribute. The lists change only
 * via addToManyTarget and removeToManyTarget and are read through readProperty.
 * readPropertyDirectly and writePropertyDirectly expose the four raw fields by name, and
 * writeState and readState append them to the serialized base state in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.TfrMiscompacredito;
import it.galrodor.paghe.logic.paghe.TfrMiscompadebito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _TfrMisurecompensative extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    /**
     * List descriptors let query expressions traverse or filter on the list contents; their name
     * strings must match the switch cases below.
     */
    public static final ListProperty<TfrMiscompacredito> TFR_MIS_COMP_ACREDITO_ARRAY = PropertyFactory.createList("tfrMisCompACreditoArray", TfrMiscompacredito.class);
    public static final ListProperty<TfrMiscompadebito> TFR_MIS_COMP_ADEBITO_ARRAY = PropertyFactory.createList("tfrMisCompADebitoArray", TfrMiscompadebito.class);
    public static final EntityProperty<TfrMese> TO_TFR_MESE = PropertyFactory.createEntity("toTfrMese", TfrMese.class);

    protected Integer idposizione;

    /**
     * Both list fields are held as Object, because writePropertyDirectly stores whatever the
     * framework supplies. Only getTfrMisCompACreditoArray and getTfrMisCompADebitoArray cast it to
     * a List.
     */
    protected Object tfrMisCompACreditoArray;
    protected Object tfrMisCompADebitoArray;
    protected Object toTfrMese;

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void addToTfrMisCompACreditoArray(TfrMiscompacredito obj) {
        // With the true flag Cayenne also sets the reverse relationship on obj, so both sides
        // agree after the call; removal below passes the same flag.
        addToManyTarget("tfrMisCompACreditoArray", obj, true);
    }

    public void removeFromTfrMisCompACreditoArray(TfrMiscompacredito obj) {
        removeToManyTarget("tfrMisCompACreditoArray", obj, true);
    }

    /**
     * readProperty returns Object, so the cast is unchecked. A non-List value throws
     * ClassCastException here, while a wrong element type would surface only when an element is
     * read as TfrMiscompacredito.
     */
    @SuppressWarnings("unchecked")
    public List<TfrMiscompacredito> getTfrMisCompACreditoArray() {
        return (List<TfrMiscompacredito>)readProperty("tfrMisCompACreditoArray");
    }

    public void addToTfrMisCompADebitoArray(TfrMiscompadebito obj) {
        addToManyTarget("tfrMisCompADebitoArray", obj, true);
    }

    public void removeFromTfrMisCompADebitoArray(TfrMiscompadebito obj) {
        removeToManyTarget("tfrMisCompADebitoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<TfrMiscompadebito> getTfrMisCompADebitoArray() {
        return (List<TfrMiscompadebito>)readProperty("tfrMisCompADebitoArray");
    }

    public void setToTfrMese(TfrMese toTfrMese) {
        setToOneTarget("toTfrMese", toTfrMese, true);
    }

    public TfrMese getToTfrMese() {
        return (TfrMese)readProperty("toTfrMese");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Null is rejected with IllegalArgumentException before the switch, which would otherwise
        // throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idposizione":
                return this.idposizione;
            case "tfrMisCompACreditoArray":
                return this.tfrMisCompACreditoArray;
            case "tfrMisCompADebitoArray":
                return this.tfrMisCompADebitoArray;
            case "toTfrMese":
                return this.toTfrMese;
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
            case "idposizione":
                // Only idposizione is cast on write, so a non-Integer value throws
                // ClassCastException. The three relationship cases accept any object.
                this.idposizione = (Integer)val;
                break;
            case "tfrMisCompACreditoArray":
                this.tfrMisCompACreditoArray = val;
                break;
            case "tfrMisCompADebitoArray":
                this.tfrMisCompADebitoArray = val;
                break;
            case "toTfrMese":
                this.toTfrMese = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // The four fields follow the base state in this order, and readState reads them back in
        // the same order. Adding a field means extending both methods and both switches.
        out.writeObject(this.idposizione);
        out.writeObject(this.tfrMisCompACreditoArray);
        out.writeObject(this.tfrMisCompADebitoArray);
        out.writeObject(this.toTfrMese);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idposizione = (Integer)in.readObject();
        this.tfrMisCompACreditoArray = in.readObject();
        this.tfrMisCompADebitoArray = in.readObject();
        this.toTfrMese = in.readObject();
    }

}
