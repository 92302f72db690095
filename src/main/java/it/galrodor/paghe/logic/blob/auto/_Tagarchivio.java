/*
 * Attaches a tag, identified by an archive id and a Short tag id with a text value, to an Archivio
 * and a Tipotag, as a Cayenne field-based data object. Scalar setters report the old and new value
 * to beforePropertyWrite before assigning, and getters call beforePropertyRead so a hollow object
 * is loaded first. The two links go through setToOneTarget and readProperty, so they may hold
 * fault placeholders until first read. Java serialization writes the superclass state and then
 * five fields in a fixed order that readState repeats.
 */
package it.galrodor.paghe.logic.blob.auto;

import it.galrodor.paghe.logic.blob.Archivio;
import it.galrodor.paghe.logic.blob.Tipotag;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Tagarchivio extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * The archive id and tag id together form the primary key.
     */
    public static final String IDARCHIVIO_PK_COLUMN = "IDARCHIVIO";
    public static final String IDTAG_PK_COLUMN = "IDTAG";

    /**
     * Query properties; each name must match a case in the switch methods below.
     */
    public static final NumericProperty<Integer> IDARCHIVIO = PropertyFactory.createNumeric("idarchivio", Integer.class);
    public static final NumericProperty<Short> IDTAG = PropertyFactory.createNumeric("idtag", Short.class);
    public static final StringProperty<String> TAG = PropertyFactory.createString("tag", String.class);
    public static final EntityProperty<Archivio> TO_ARCHIVIO = PropertyFactory.createEntity("toArchivio", Archivio.class);
    public static final EntityProperty<Tipotag> TO_TIPOTAG = PropertyFactory.createEntity("toTipotag", Tipotag.class);

    protected Integer idarchivio;
    protected Short idtag;
    protected String tag;

    /**
     * Typed Object so they can hold a Cayenne fault before the Archivio or Tipotag is first read.
     */
    protected Object toArchivio;
    protected Object toTipotag;

    public void setIdarchivio(Integer idarchivio) {
        // Called before the assignment so Cayenne sees the value being replaced; reversing the two
        // lines would report the new value as the old one.
        beforePropertyWrite("idarchivio", this.idarchivio, idarchivio);
        this.idarchivio = idarchivio;
    }

    public Integer getIdarchivio() {
        beforePropertyRead("idarchivio");
        return this.idarchivio;
    }

    public void setIdtag(Short idtag) {
        beforePropertyWrite("idtag", this.idtag, idtag);
        this.idtag = idtag;
    }

    public Short getIdtag() {
        beforePropertyRead("idtag");
        return this.idtag;
    }

    public void setTag(String tag) {
        // Same old-then-new reporting as the other setters; a null tag is passed through and
        // stored as null.
        beforePropertyWrite("tag", this.tag, tag);
        this.tag = tag;
    }

    public String getTag() {
        beforePropertyRead("tag");
        return this.tag;
    }

    public void setToArchivio(Archivio toArchivio) {
        // The true flag makes Cayenne update the reverse side on the Archivio too; null unlinks
        // it.
        setToOneTarget("toArchivio", toArchivio, true);
    }

    public Archivio getToArchivio() {
        // readProperty resolves any fault and returns the Archivio or null.
        return (Archivio)readProperty("toArchivio");
    }

    public void setToTipotag(Tipotag toTipotag) {
        // Updates the reverse side on the Tipotag as well; null removes the link.
        setToOneTarget("toTipotag", toTipotag, true);
    }

    public Tipotag getToTipotag() {
        return (Tipotag)readProperty("toTipotag");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Turns a null name into IllegalArgumentException instead of a NullPointerException from
        // the switch.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idarchivio":
                return this.idarchivio;
            case "idtag":
                return this.idtag;
            case "tag":
                return this.tag;
            case "toArchivio":
                return this.toArchivio;
            case "toTipotag":
                return this.toTipotag;
            // Names not declared in this class go to the superclass.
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
            case "idarchivio":
                this.idarchivio = (Integer)val;
                break;
            case "idtag":
                // Casts fail with ClassCastException on a wrong type, for example an Integer given
                // for the Short idtag.
                this.idtag = (Short)val;
                break;
            case "tag":
                this.tag = (String)val;
                break;
            // Relationship fields take any object, fault or resolved value alike.
            case "toArchivio":
                this.toArchivio = val;
                break;
            case "toTipotag":
                this.toTipotag = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; writeSerialized writes the base state and reaches writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Five fields follow the superclass state in a fixed order, and readState must use the
        // same order because the stream carries no names.
        super.writeState(out);
        out.writeObject(this.idarchivio);
        out.writeObject(this.idtag);
        out.writeObject(this.tag);
        out.writeObject(this.toArchivio);
        out.writeObject(this.toTipotag);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads the superclass state and then the fields in the order writeState wrote them.
        super.readState(in);
        this.idarchivio = (Integer)in.readObject();
        this.idtag = (Short)in.readObject();
        this.tag = (String)in.readObject();
        this.toArchivio = in.readObject();
        this.toTipotag = in.readObject();
    }

}
