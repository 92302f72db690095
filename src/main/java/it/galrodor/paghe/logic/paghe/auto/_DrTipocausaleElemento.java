/*
 * Maps a Cayenne entity joining a string cause id and an integer element id, with to-one links to
 * a DrTipocausalecontribagg and an Elementoretributivo. Only getters are exposed, so field values
 * arrive through writePropertyDirectly, used by Cayenne when loading rows, or through
 * deserialization via readState. Getters resolve hollow objects before returning, and
 * serialization streams the fields in a fixed order shared by writeState and readState.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrTipocausaleElemento extends BaseDataObject  {

    private static final long serialVersionUID = 1L; 

    /**
     * Column names of the two-part primary key, used with the object's ObjectId rather than with
     * the Java properties.
     */
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";
    public static final String IDELEMENTO_PK_COLUMN = "IDELEMENTO";

    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final NumericProperty<Integer> IDELEMENTO = PropertyFactory.createNumeric("idelemento", Integer.class);
    public static final EntityProperty<DrTipocausalecontribagg> TO_DR_TIPOCAUSALECONTRIBAGG = PropertyFactory.createEntity("toDrTipocausalecontribagg", DrTipocausalecontribagg.class);
    public static final EntityProperty<Elementoretributivo> TO_ELEMENTORETRIBUTIVO = PropertyFactory.createEntity("toElementoretributivo", Elementoretributivo.class);

    protected String idcausale;
    protected Integer idelemento;

    /**
     * Held as Object so the field can carry Cayenne's unresolved placeholder until the
     * relationship is first read.
     */
    protected Object toDrTipocausalecontribagg;
    protected Object toElementoretributivo;

    public String getIdcausale() {
        // Triggers resolution of a hollow object before the field is returned. With no setter,
        // Java callers cannot change this value through tracked writes.
        beforePropertyRead("idcausale");
        return this.idcausale;
    }

    public Integer getIdelemento() {
        beforePropertyRead("idelemento");
        return this.idelemento;
    }

    public DrTipocausalecontribagg getToDrTipocausalecontribagg() {
        // Reading through Cayenne replaces a stored placeholder with the loaded related object.
        return (DrTipocausalecontribagg)readProperty("toDrTipocausalecontribagg");
    }

    public Elementoretributivo getToElementoretributivo() {
        return (Elementoretributivo)readProperty("toElementoretributivo");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcausale":
                return this.idcausale;
            case "idelemento":
                return this.idelemento;
            case "toDrTipocausalecontribagg":
                return this.toDrTipocausalecontribagg;
            case "toElementoretributivo":
                return this.toElementoretributivo;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcausale":
                // The cast throws ClassCastException for a value of the wrong type; assignments
                // here bypass change tracking entirely.
                this.idcausale = (String)val;
                break;
            case "idelemento":
                this.idelemento = (Integer)val;
                break;
            case "toDrTipocausalecontribagg":
                this.toDrTipocausalecontribagg = val;
                break;
            case "toElementoretributivo":
                this.toElementoretributivo = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Cayenne writes its base state first and then calls writeState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idcausale);
        out.writeObject(this.idelemento);
        out.writeObject(this.toDrTipocausalecontribagg);
        out.writeObject(this.toElementoretributivo);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads must follow the same order as the writes in writeState.
        this.idcausale = (String)in.readObject();
        this.idelemento = (Integer)in.readObject();
        this.toDrTipocausalecontribagg = in.readObject();
        this.toElementoretributivo = in.readObject();
    }

}
