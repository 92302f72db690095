/*
 * Maps a row keyed by IDDATORETRIBUTIVO onto a Cayenne data object holding a Short and an Integer
 * attribute, two to-many lists and a to-one link back to Fondospeciale. Attribute setters report
 * changes through beforePropertyWrite, and getters call beforePropertyRead so a not-yet-loaded
 * object is filled first. The list relationships change through add/remove methods that keep
 * reverse links in step, and their getters resolve a list fault through readProperty.
 * writeState/readState carry the five fields through serialization in matching order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Fondospeciale;
import it.galrodor.paghe.logic.paghe.FondosportspettOrdinaria;
import it.galrodor.paghe.logic.paghe.FondosportspettSpeciale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Modello di Classe autogenerata da Cayenne
 */
public abstract class _Fondosportspett extends BaseDataObject {

    /**
     * Fixed serialization version; streams written with a different value cannot be read back.
     */
    private static final long serialVersionUID = 1L; 

    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Property descriptors for building expressions; each name string must match the case labels
     * in readPropertyDirectly/writePropertyDirectly.
     */
    public static final NumericProperty<Short> GIORNIFASCIAPREC = PropertyFactory.createNumeric("giornifasciaprec", Short.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    /**
     * ListProperty descriptors for the two to-many relationships, named as passed to
     * addToManyTarget, removeToManyTarget and readProperty.
     */
    public static final ListProperty<FondosportspettOrdinaria> SPORTSPETT_ORDINARIA_ARRAY = PropertyFactory.createList("sportspettOrdinariaArray", FondosportspettOrdinaria.class);
    public static final ListProperty<FondosportspettSpeciale> SPORTSPETT_SPECIALE_ARRAY = PropertyFactory.createList("sportspettSpecialeArray", FondosportspettSpeciale.class);
    public static final EntityProperty<Fondospeciale> TO_FONDOSPECIALE = PropertyFactory.createEntity("toFondospeciale", Fondospeciale.class);

    protected Short giornifasciaprec; 
    protected Integer iddatoretributivo; 

    /**
     * Relationship fields are typed Object because they can hold an unresolved fault as well as
     * the resolved list or entity.
     */
    protected Object sportspettOrdinariaArray; 
    protected Object sportspettSpecialeArray; 
    protected Object toFondospeciale; 

    
    /**
     * The old value is passed to beforePropertyWrite before the assignment, so the context can
     * record the change from old to new.
     */
    public void setGiornifasciaprec(Short giornifasciaprec) {
        beforePropertyWrite("giornifasciaprec", this.giornifasciaprec, giornifasciaprec);
        this.giornifasciaprec = giornifasciaprec;
    }

    public Short getGiornifasciaprec() {
        beforePropertyRead("giornifasciaprec");
        return this.giornifasciaprec;
    }
    

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }
    

    /**
     * addToManyTarget with true adds obj to the list and sets the reverse relationship on obj,
     * where the mapping defines one, so both sides agree.
     */
    public void addToSportspettOrdinariaArray(FondosportspettOrdinaria obj) {
        addToManyTarget("sportspettOrdinariaArray", obj, true);
    }

    /**
     * Removes obj from the list and, with true, also clears its reverse link where one is mapped.
     */
    public void removeFromSportspettOrdinariaArray(FondosportspettOrdinaria obj) {
        removeToManyTarget("sportspettOrdinariaArray", obj, true);
    }

    /**
     * readProperty returns Object and resolves a to-many fault into a list, so the generic cast
     * cannot be checked and is suppressed.
     */
    @SuppressWarnings("unchecked")
    public List<FondosportspettOrdinaria> getSportspettOrdinariaArray() {
        return (List<FondosportspettOrdinaria>)readProperty("sportspettOrdinariaArray");
    }
    

    public void addToSportspettSpecialeArray(FondosportspettSpeciale obj) {
        addToManyTarget("sportspettSpecialeArray", obj, true);
    }

    public void removeFromSportspettSpecialeArray(FondosportspettSpeciale obj) {
        removeToManyTarget("sportspettSpecialeArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<FondosportspettSpeciale> getSportspettSpecialeArray() {
        return (List<FondosportspettSpeciale>)readProperty("sportspettSpecialeArray");
    }
    

    /**
     * setToOneTarget with true also updates Fondospeciale's matching relationship where one is
     * mapped; null unlinks.
     */
    public void setToFondospeciale(Fondospeciale toFondospeciale) {
        setToOneTarget("toFondospeciale", toFondospeciale, true);
    }

    /**
     * readProperty resolves a fault, writing the resolved object back into the field, before the
     * cast.
     */
    public Fondospeciale getToFondospeciale() {
        return (Fondospeciale)readProperty("toFondospeciale");
    }
    

    /**
     * Returns the stored field unchanged, with no context callbacks; relationship values may still
     * be faults or unresolved lists.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name fails with IllegalArgumentException instead of the NullPointerException the
        // string switch would throw.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "giornifasciaprec":
                return this.giornifasciaprec;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "sportspettOrdinariaArray":
                return this.sportspettOrdinariaArray;
            case "sportspettSpecialeArray":
                return this.sportspettSpecialeArray;
            case "toFondospeciale":
                return this.toFondospeciale;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value without change tracking; the setters and add/remove methods are the paths
     * that record modifications.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "giornifasciaprec":
                // The Short cast means an Integer throws ClassCastException here, for example 30
                // boxed as Integer rather than (short) 30; null is accepted.
                this.giornifasciaprec = (Short)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "sportspettOrdinariaArray":
                this.sportspettOrdinariaArray = val;
                break;
            case "sportspettSpecialeArray":
                this.sportspettSpecialeArray = val;
                break;
            case "toFondospeciale":
                this.toFondospeciale = val;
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
     * The base state is written first, then giornifasciaprec, iddatoretributivo and the three
     * relationship fields, in the order readState expects.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.giornifasciaprec);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.sportspettOrdinariaArray);
        out.writeObject(this.sportspettSpecialeArray);
        out.writeObject(this.toFondospeciale);
    }

    /**
     * Reads the base state, then the five fields in writeState order. Only the two attributes are
     * cast; the relationship fields take the serialized object as is.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.giornifasciaprec = (Short)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.sportspettOrdinariaArray = in.readObject();
        this.sportspettSpecialeArray = in.readObject();
        this.toFondospeciale = in.readObject();
    }

}
