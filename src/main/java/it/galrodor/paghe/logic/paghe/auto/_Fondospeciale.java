/*
 * Maps a row keyed by IDDATORETRIBUTIVO onto a Cayenne data object with one Integer attribute and
 * nine to-one relationships to Datoparticolare and the Fondo* entities. Each relationship has a
 * setter that goes through setToOneTarget with reverse updating enabled, and a getter that
 * resolves faults through readProperty. The attribute setter reports the change through
 * beforePropertyWrite before overwriting the field, so the context can track modifications.
 * readPropertyDirectly/writePropertyDirectly give the framework raw access by name.
 * writeState/readState carry the ten fields through Java serialization in matching order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Fondoante95;
import it.galrodor.paghe.logic.paghe.Fondodaziere;
import it.galrodor.paghe.logic.paghe.Fondoesattoriale;
import it.galrodor.paghe.logic.paghe.Fondofs;
import it.galrodor.paghe.logic.paghe.Fondogas;
import it.galrodor.paghe.logic.paghe.Fondoportuale;
import it.galrodor.paghe.logic.paghe.Fondoprevmarinara;
import it.galrodor.paghe.logic.paghe.Fondosportspett;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Modello di Classe autogenerata da Cayenne
 */
public abstract class _Fondospeciale extends BaseDataObject {

    /**
     * Fixed serialization version; a stream written with any other value is rejected on read.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column name; the same column is also mapped as the iddatoretributivo attribute.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Descriptors for expressions and relationship paths. Each name string must equal the case
     * labels in readPropertyDirectly/writePropertyDirectly and the key passed to
     * readProperty/setToOneTarget.
     */
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    /**
     * One descriptor per to-one relationship. TO_FONDO_SPORT_SPETT points at Fondosportspett,
     * whose own toFondospeciale relationship points back at this entity.
     */
    public static final EntityProperty<Datoparticolare> TO_DATOPARTICOLARE = PropertyFactory.createEntity("toDatoparticolare", Datoparticolare.class);
    public static final EntityProperty<Fondodaziere> TO_DAZIERE = PropertyFactory.createEntity("toDaziere", Fondodaziere.class);
    public static final EntityProperty<Fondoesattoriale> TO_ESATTORIALE = PropertyFactory.createEntity("toEsattoriale", Fondoesattoriale.class);
    public static final EntityProperty<Fondoprevmarinara> TO_FONDO_PREV_MARINARA = PropertyFactory.createEntity("toFondoPrevMarinara", Fondoprevmarinara.class);
    public static final EntityProperty<Fondosportspett> TO_FONDO_SPORT_SPETT = PropertyFactory.createEntity("toFondoSportSpett", Fondosportspett.class);
    public static final EntityProperty<Fondoante95> TO_FONDOANTE95 = PropertyFactory.createEntity("toFondoante95", Fondoante95.class);
    public static final EntityProperty<Fondofs> TO_FONDOFS = PropertyFactory.createEntity("toFondofs", Fondofs.class);
    public static final EntityProperty<Fondogas> TO_GAS = PropertyFactory.createEntity("toGas", Fondogas.class);
    public static final EntityProperty<Fondoportuale> TO_PORTUALE = PropertyFactory.createEntity("toPortuale", Fondoportuale.class);

    /**
     * Key attribute value; it stays null until set, fetched or deserialized.
     */
    protected Integer iddatoretributivo; 

    /**
     * Relationship fields are typed Object because, until readProperty resolves them, they may
     * hold a fault placeholder instead of the target entity.
     */
    protected Object toDatoparticolare; 
    protected Object toDaziere; 
    protected Object toEsattoriale; 
    protected Object toFondoPrevMarinara; 
    protected Object toFondoSportSpett; 
    protected Object toFondoante95; 
    protected Object toFondofs; 
    protected Object toGas; 
    protected Object toPortuale; 

    
    /**
     * beforePropertyWrite receives the current field value before the assignment overwrites it, so
     * the context can record both old and new values. Reversing the two lines would report the new
     * value as the old one.
     */
    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    /**
     * beforePropertyRead lets the attached context load a not-yet-fetched object before the field
     * is returned.
     */
    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }
    

    /**
     * setToOneTarget records the change and replaces the target. With the third argument true, it
     * also updates the reverse relationship on the old and new targets where the mapping defines
     * one. Passing null unlinks the current target.
     */
    public void setToDatoparticolare(Datoparticolare toDatoparticolare) {
        setToOneTarget("toDatoparticolare", toDatoparticolare, true);
    }

    /**
     * readProperty resolves a fault, storing the resolved object back into the field, before the
     * cast to Datoparticolare.
     */
    public Datoparticolare getToDatoparticolare() {
        return (Datoparticolare)readProperty("toDatoparticolare");
    }
    

    public void setToDaziere(Fondodaziere toDaziere) {
        setToOneTarget("toDaziere", toDaziere, true);
    }

    public Fondodaziere getToDaziere() {
        return (Fondodaziere)readProperty("toDaziere");
    }
    

    public void setToEsattoriale(Fondoesattoriale toEsattoriale) {
        setToOneTarget("toEsattoriale", toEsattoriale, true);
    }

    public Fondoesattoriale getToEsattoriale() {
        return (Fondoesattoriale)readProperty("toEsattoriale");
    }
    

    public void setToFondoPrevMarinara(Fondoprevmarinara toFondoPrevMarinara) {
        setToOneTarget("toFondoPrevMarinara", toFondoPrevMarinara, true);
    }

    public Fondoprevmarinara getToFondoPrevMarinara() {
        return (Fondoprevmarinara)readProperty("toFondoPrevMarinara");
    }
    

    /**
     * Because reverse updating is on, linking a Fondosportspett here can also set that object's
     * toFondospeciale, if the mapping pairs the two relationships.
     */
    public void setToFondoSportSpett(Fondosportspett toFondoSportSpett) {
        setToOneTarget("toFondoSportSpett", toFondoSportSpett, true);
    }

    public Fondosportspett getToFondoSportSpett() {
        return (Fondosportspett)readProperty("toFondoSportSpett");
    }
    

    public void setToFondoante95(Fondoante95 toFondoante95) {
        setToOneTarget("toFondoante95", toFondoante95, true);
    }

    public Fondoante95 getToFondoante95() {
        return (Fondoante95)readProperty("toFondoante95");
    }
    

    public void setToFondofs(Fondofs toFondofs) {
        setToOneTarget("toFondofs", toFondofs, true);
    }

    public Fondofs getToFondofs() {
        return (Fondofs)readProperty("toFondofs");
    }
    

    public void setToGas(Fondogas toGas) {
        setToOneTarget("toGas", toGas, true);
    }

    public Fondogas getToGas() {
        return (Fondogas)readProperty("toGas");
    }
    

    public void setToPortuale(Fondoportuale toPortuale) {
        setToOneTarget("toPortuale", toPortuale, true);
    }

    public Fondoportuale getToPortuale() {
        return (Fondoportuale)readProperty("toPortuale");
    }
    

    /**
     * Returns the stored field as is, with no fault resolution and no context callbacks, so
     * relationship values may still be faults.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name with IllegalArgumentException before the string switch, which would
        // otherwise throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "toDatoparticolare":
                return this.toDatoparticolare;
            case "toDaziere":
                return this.toDaziere;
            case "toEsattoriale":
                return this.toEsattoriale;
            case "toFondoPrevMarinara":
                return this.toFondoPrevMarinara;
            case "toFondoSportSpett":
                return this.toFondoSportSpett;
            case "toFondoante95":
                return this.toFondoante95;
            case "toFondofs":
                return this.toFondofs;
            case "toGas":
                return this.toGas;
            case "toPortuale":
                return this.toPortuale;
            // Property names this class does not map go to the base class.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes a field without calling beforePropertyWrite, so nothing is recorded as changed.
     * Application code goes through the setters when the change must be saved.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "iddatoretributivo":
                // The Integer cast stores null as is but throws ClassCastException for any other
                // type, for example a Long key value.
                this.iddatoretributivo = (Integer)val;
                break;
            // Relationship cases take the value uncast because it can be a fault placeholder as
            // well as the target entity.
            case "toDatoparticolare":
                this.toDatoparticolare = val;
                break;
            case "toDaziere":
                this.toDaziere = val;
                break;
            case "toEsattoriale":
                this.toEsattoriale = val;
                break;
            case "toFondoPrevMarinara":
                this.toFondoPrevMarinara = val;
                break;
            case "toFondoSportSpett":
                this.toFondoSportSpett = val;
                break;
            case "toFondoante95":
                this.toFondoante95 = val;
                break;
            case "toFondofs":
                this.toFondofs = val;
                break;
            case "toGas":
                this.toGas = val;
                break;
            case "toPortuale":
                this.toPortuale = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * The serialization hook delegates to the base class's writeSerialized, which calls writeState
     * below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * The deserialization hook delegates to readSerialized, which calls readState below.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The base state is written first, then iddatoretributivo and the nine relationship fields in
     * a fixed order. Any field added to the class must be added here and in readState at the same
     * position.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.toDatoparticolare);
        out.writeObject(this.toDaziere);
        out.writeObject(this.toEsattoriale);
        out.writeObject(this.toFondoPrevMarinara);
        out.writeObject(this.toFondoSportSpett);
        out.writeObject(this.toFondoante95);
        out.writeObject(this.toFondofs);
        out.writeObject(this.toGas);
        out.writeObject(this.toPortuale);
    }

    /**
     * Reads the base state, then the ten fields in exactly the writeState order. Only
     * iddatoretributivo is cast; the relationship fields take whatever object was serialized,
     * including faults.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.iddatoretributivo = (Integer)in.readObject();
        this.toDatoparticolare = in.readObject();
        this.toDaziere = in.readObject();
        this.toEsattoriale = in.readObject();
        this.toFondoPrevMarinara = in.readObject();
        this.toFondoSportSpett = in.readObject();
        this.toFondoante95 = in.readObject();
        this.toFondofs = in.readObject();
        this.toGas = in.readObject();
        this.toPortuale = in.readObject();
    }

}
