/*
 * Cayenne persistent entity base for a row keyed by the IDDATORETRIBUTIVO and IDMAGGIORAZIONE
 * columns, holding a Short day count, a String idtipo and two to-one links, to FondofsMese and
 * FondofsTipomaggiorazione. Typed getters and setters go through Cayenne hooks, so reads can fault
 * a hollow object in and writes are tracked by the owning context. Cayenne uses
 * readPropertyDirectly and writePropertyDirectly to reach the same fields without those hooks.
 * Serialization passes through BaseDataObject into writeState and readState, whose field order
 * must match.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.FondofsMese;
import it.galrodor.paghe.logic.paghe.FondofsTipomaggiorazione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _FondofsMaggiorazione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Two primary key column names mean the key is composite; both are also mapped as the
     * attributes iddatoretributivo and idmaggiorazione.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";
    public static final String IDMAGGIORAZIONE_PK_COLUMN = "IDMAGGIORAZIONE";

    /**
     * Descriptors for building typed query expressions; giorni is a Short, so comparisons and
     * stored values are limited to -32768..32767.
     */
    public static final NumericProperty<Short> GIORNI = PropertyFactory.createNumeric("giorni", Short.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<Integer> IDMAGGIORAZIONE = PropertyFactory.createNumeric("idmaggiorazione", Integer.class);
    /**
     * A StringProperty, so queries can use text matching such as like or startsWith on idtipo as
     * well as equality.
     */
    public static final StringProperty<String> IDTIPO = PropertyFactory.createString("idtipo", String.class);
    public static final EntityProperty<FondofsMese> TO_DATIMESEFS = PropertyFactory.createEntity("toDatimesefs", FondofsMese.class);
    public static final EntityProperty<FondofsTipomaggiorazione> TO_TIPOMAGGIORAZIONEFS = PropertyFactory.createEntity("toTipomaggiorazionefs", FondofsTipomaggiorazione.class);

    /**
     * Attribute fields filled either through the setters or directly by Cayenne; each may be null
     * when the column is null.
     */
    protected Short giorni;
    protected Integer iddatoretributivo;
    protected Integer idmaggiorazione;
    protected String idtipo;

    /**
     * Declared as Object so each can hold an unresolved fault placed there by
     * writePropertyDirectly; the getters cast only after readProperty resolves it.
     */
    protected Object toDatimesefs;
    protected Object toTipomaggiorazionefs;

    /**
     * The old value passed to beforePropertyWrite is read before the assignment, so the context
     * can compare it with the new one.
     */
    public void setGiorni(Short giorni) {
        beforePropertyWrite("giorni", this.giorni, giorni);
        this.giorni = giorni;
    }

    /**
     * beforePropertyRead gives Cayenne the chance to load a hollow object before the field is
     * returned.
     */
    public Short getGiorni() {
        beforePropertyRead("giorni");
        return this.giorni;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdmaggiorazione(Integer idmaggiorazione) {
        beforePropertyWrite("idmaggiorazione", this.idmaggiorazione, idmaggiorazione);
        this.idmaggiorazione = idmaggiorazione;
    }

    public Integer getIdmaggiorazione() {
        beforePropertyRead("idmaggiorazione");
        return this.idmaggiorazione;
    }

    public void setIdtipo(String idtipo) {
        beforePropertyWrite("idtipo", this.idtipo, idtipo);
        this.idtipo = idtipo;
    }

    public String getIdtipo() {
        beforePropertyRead("idtipo");
        return this.idtipo;
    }

    /**
     * setToOneTarget with true also updates the reverse side of the relationship on FondofsMese.
     */
    public void setToDatimesefs(FondofsMese toDatimesefs) {
        setToOneTarget("toDatimesefs", toDatimesefs, true);
    }

    /**
     * readProperty resolves a fault before returning, so the cast sees a FondofsMese or null.
     */
    public FondofsMese getToDatimesefs() {
        return (FondofsMese)readProperty("toDatimesefs");
    }

    /**
     * Same pattern as the FondofsMese link, with the reverse side kept in step on
     * FondofsTipomaggiorazione.
     */
    public void setToTipomaggiorazionefs(FondofsTipomaggiorazione toTipomaggiorazionefs) {
        setToOneTarget("toTipomaggiorazionefs", toTipomaggiorazionefs, true);
    }

    public FondofsTipomaggiorazione getToTipomaggiorazionefs() {
        return (FondofsTipomaggiorazione)readProperty("toTipomaggiorazionefs");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Guards the switch below, which would otherwise throw NullPointerException on a null
        // name.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "giorni":
                return this.giorni;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "idmaggiorazione":
                return this.idmaggiorazione;
            case "idtipo":
                return this.idtipo;
            case "toDatimesefs":
                return this.toDatimesefs;
            case "toTipomaggiorazionefs":
                return this.toTipomaggiorazionefs;
            // Any name not declared here is passed on to BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Casts are exact: an Integer written to giorni throws ClassCastException even when the
        // number would fit in a Short.
        switch (propName) {
            case "giorni":
                this.giorni = (Short)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "idmaggiorazione":
                this.idmaggiorazione = (Integer)val;
                break;
            case "idtipo":
                this.idtipo = (String)val;
                break;
            // Relationship values are stored without a cast because they may be faults rather than
            // entity objects.
            case "toDatimesefs":
                this.toDatimesefs = val;
                break;
            case "toTipomaggiorazionefs":
                this.toTipomaggiorazionefs = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Serialization entry points delegate to BaseDataObject, which calls writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state first, then the attributes and both relationship values in the order
        // readState expects.
        super.writeState(out);
        out.writeObject(this.giorni);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.idmaggiorazione);
        out.writeObject(this.idtipo);
        out.writeObject(this.toDatimesefs);
        out.writeObject(this.toTipomaggiorazionefs);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must read in exactly the writeState order; reordering either method without the other
        // puts values into the wrong fields or fails a cast.
        super.readState(in);
        this.giorni = (Short)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.idmaggiorazione = (Integer)in.readObject();
        this.idtipo = (String)in.readObject();
        this.toDatimesefs = in.readObject();
        this.toTipomaggiorazionefs = in.readObject();
    }

}
