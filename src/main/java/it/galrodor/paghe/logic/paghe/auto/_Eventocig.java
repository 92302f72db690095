/*
 * Maps one persisted row as a Cayenne data object with an Integer and a String key column, a
 * to-many list of Pagdiretto objects and a to-one link to an InpsTipoeventocig. The setters and
 * getters pass through Cayenne's write and read hooks. readPropertyDirectly and
 * writePropertyDirectly give hook-free access by name. writeState and readState must keep the same
 * field order, or serialized objects will not read back correctly.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsTipoeventocig;
import it.galrodor.paghe.logic.paghe.Pagdiretto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Eventocig extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Both PK columns together identify a row: the same iddatoretributivo can appear once per
     * distinct ideventocig.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    public static final String IDEVENTOCIG_PK_COLUMN = "IDEVENTOCIG";

    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final StringProperty<String> IDEVENTOCIG = PropertyFactory.createString("ideventocig", String.class);
    public static final ListProperty<Pagdiretto> PAGDIRETTO_ARRAY = PropertyFactory.createList("pagdirettoArray", Pagdiretto.class);
    public static final EntityProperty<InpsTipoeventocig> TO_TIPOEVENTOCIG = PropertyFactory.createEntity("toTipoeventocig", InpsTipoeventocig.class);

    protected Integer iddatoretributivo;
    protected String ideventocig;

    /**
     * pagdirettoArray is typed Object because, before its first read, it may hold a fault rather
     * than a List.
     */
    protected Object pagdirettoArray;
    protected Object toTipoeventocig;

    public void setIddatoretributivo(Integer iddatoretributivo) {
        // The old value is passed before assignment so the context can track the change;
        // beforePropertyRead below lets a hollow object load first.
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdeventocig(String ideventocig) {
        beforePropertyWrite("ideventocig", this.ideventocig, ideventocig);
        this.ideventocig = ideventocig;
    }

    public String getIdeventocig() {
        beforePropertyRead("ideventocig");
        return this.ideventocig;
    }

    /**
     * The true flag also updates the reverse relationship on obj, so the Pagdiretto side stays in
     * step; removeFromPagdirettoArray undoes the link on both sides the same way.
     */
    public void addToPagdirettoArray(Pagdiretto obj) {
        addToManyTarget("pagdirettoArray", obj, true);
    }

    public void removeFromPagdirettoArray(Pagdiretto obj) {
        removeToManyTarget("pagdirettoArray", obj, true);
    }

    /**
     * readProperty resolves the fault into the related list; the cast is unchecked, so the element
     * type is not verified at this point.
     */
    @SuppressWarnings("unchecked")
    public List<Pagdiretto> getPagdirettoArray() {
        return (List<Pagdiretto>)readProperty("pagdirettoArray");
    }

    public void setToTipoeventocig(InpsTipoeventocig toTipoeventocig) {
        setToOneTarget("toTipoeventocig", toTipoeventocig, true);
    }

    public InpsTipoeventocig getToTipoeventocig() {
        return (InpsTipoeventocig)readProperty("toTipoeventocig");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null up front, since a switch on a null String would throw NullPointerException
        // instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "ideventocig":
                return this.ideventocig;
            case "pagdirettoArray":
                return this.pagdirettoArray;
            case "toTipoeventocig":
                return this.toTipoeventocig;
            default:
                // Unknown names fall through to the superclass rather than returning null here.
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
                this.iddatoretributivo = (Integer)val;
                break;
            case "ideventocig":
                this.ideventocig = (String)val;
                break;
            case "pagdirettoArray":
                // The to-many field accepts any object, whether a fault or a list, with no cast.
                this.pagdirettoArray = val;
                break;
            case "toTipoeventocig":
                this.toTipoeventocig = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);;
                break;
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
        // After the superclass state, the fields are written in a fixed order that readState
        // mirrors. Reading ideventocig before iddatoretributivo would cast a String to Integer and
        // fail.
        super.writeState(out);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.ideventocig);
        out.writeObject(this.pagdirettoArray);
        out.writeObject(this.toTipoeventocig);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.iddatoretributivo = (Integer)in.readObject();
        this.ideventocig = (String)in.readObject();
        this.pagdirettoArray = in.readObject();
        this.toTipoeventocig = in.readObject();
    }

}
