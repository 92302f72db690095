/*
 * Holds the persistent state of one Cayenne entity row keyed by two primary-key columns, with four
 * attribute values and three to-one relationships. Typed getters and setters go through the base
 * class hooks beforePropertyRead, beforePropertyWrite, readProperty and setToOneTarget, so the
 * object context can load the object and record changes. readPropertyDirectly and
 * writePropertyDirectly map the same property names straight onto the fields without those hooks.
 * Java serialization is handed to the base class, and writeState and readState extend it; they
 * must write and read the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InpsTiporegolarizzaz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Uniemens;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * An auto generated base class for the {@link UniemensPosizione} entity.
 */
public abstract class _UniemensPosizione extends BaseDataObject {

    /** Automatically generated serialization id. */
    private static final long serialVersionUID = 1L;

    
    /** Primary key column name 'IDDICHIARAZIONE' used by framework internally. */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";
    
    /** Primary key column name 'IDPOSIZIONE' used by framework internally. */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
    
    /**
     * The name strings given to PropertyFactory, including the mixed-case "toPosizioneLAvoratore",
     * must match exactly the strings used by the accessors and the switch cases below. If they
     * differ, query expressions and direct reads would refer to different properties.
     */
    public static final NumericProperty<Short> ELIMINA = PropertyFactory.createNumeric("elimina", Short.class);
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final StringProperty<String> IDTIPOREGOLARIZZAZ = PropertyFactory.createString("idtiporegolarizzaz", String.class);
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONE_LAVORATORE = PropertyFactory.createEntity("toPosizioneLAvoratore", Posizionelavoratore.class);
    public static final EntityProperty<InpsTiporegolarizzaz> TO_TIPOREGOLARIZZAZ = PropertyFactory.createEntity("toTiporegolarizzaz", InpsTiporegolarizzaz.class);
    public static final EntityProperty<Uniemens> TO_UNIEMENS = PropertyFactory.createEntity("toUniemens", Uniemens.class);

    protected Short elimina;
    protected Integer iddichiarazione;
    protected Integer idposizione;
    protected String idtiporegolarizzaz;

    /**
     * Relationship fields are typed Object rather than the target entity so they can hold whatever
     * the framework stores through writePropertyDirectly, for example an unresolved fault. The
     * typed getter later resolves it through readProperty.
     */
    protected Object toPosizioneLAvoratore;
    protected Object toTiporegolarizzaz;
    protected Object toUniemens;

    public void setElimina(Short elimina) {
        // The old and new values are passed before the field changes, so the owning context can
        // record the change against the previous value. Assigning first would report the new value
        // as the old one.
        beforePropertyWrite("elimina", this.elimina, elimina);
        this.elimina = elimina;
    }

    public Short getElimina() {
        // beforePropertyRead lets the framework fill a hollow object from the database before the
        // field is returned. Without it, an object not yet fetched would return null here.
        beforePropertyRead("elimina");
        return this.elimina;
    }

    public void setIddichiarazione(Integer iddichiarazione) {
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    public Integer getIddichiarazione() {
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdtiporegolarizzaz(String idtiporegolarizzaz) {
        beforePropertyWrite("idtiporegolarizzaz", this.idtiporegolarizzaz, idtiporegolarizzaz);
        this.idtiporegolarizzaz = idtiporegolarizzaz;
    }

    public String getIdtiporegolarizzaz() {
        beforePropertyRead("idtiporegolarizzaz");
        return this.idtiporegolarizzaz;
    }

    public void setToPosizioneLAvoratore(Posizionelavoratore toPosizioneLAvoratore) {
        // Passing true asks the base class to also update the reverse side of the relationship on
        // the target object.
        setToOneTarget("toPosizioneLAvoratore", toPosizioneLAvoratore, true);
    }

    public Posizionelavoratore getToPosizioneLAvoratore() {
        // readProperty, unlike the direct read, resolves any fault stored in the field before the
        // cast. The cast throws ClassCastException if something other than a Posizionelavoratore
        // was stored directly.
        return (Posizionelavoratore)readProperty("toPosizioneLAvoratore");
    }

    public void setToTiporegolarizzaz(InpsTiporegolarizzaz toTiporegolarizzaz) {
        setToOneTarget("toTiporegolarizzaz", toTiporegolarizzaz, true);
    }

    public InpsTiporegolarizzaz getToTiporegolarizzaz() {
        return (InpsTiporegolarizzaz)readProperty("toTiporegolarizzaz");
    }

    public void setToUniemens(Uniemens toUniemens) {
        setToOneTarget("toUniemens", toUniemens, true);
    }

    public Uniemens getToUniemens() {
        return (Uniemens)readProperty("toUniemens");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front because a switch on a null String would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "elimina":
                return this.elimina;
            case "iddichiarazione":
                return this.iddichiarazione;
            case "idposizione":
                return this.idposizione;
            case "idtiporegolarizzaz":
                return this.idtiporegolarizzaz;
            case "toPosizioneLAvoratore":
                return this.toPosizioneLAvoratore;
            case "toTiporegolarizzaz":
                return this.toTiporegolarizzaz;
            case "toUniemens":
                return this.toUniemens;
            default:
                // Names not listed here are passed on to the base class rather than rejected by
                // this method.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "elimina":
                // The cast checks the runtime type. Writing a boxed Integer 1 under "elimina"
                // throws ClassCastException, while (short) 1 is stored.
                this.elimina = (Short)val;
                break;
            case "iddichiarazione":
                this.iddichiarazione = (Integer)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtiporegolarizzaz":
                this.idtiporegolarizzaz = (String)val;
                break;
            case "toPosizioneLAvoratore":
                // Relationship values are stored without a cast, so a fault or any other object is
                // accepted here.
                this.toPosizioneLAvoratore = val;
                break;
            case "toTiporegolarizzaz":
                this.toTiporegolarizzaz = val;
                break;
            case "toUniemens":
                this.toUniemens = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    // Custom writing methods implementation 
    private void writeObject(ObjectOutputStream out) throws IOException { 
        // Java serialization calls this private hook, which delegates to the base class
        // serialization that writeState below extends.
        writeSerialized(out);
    } 

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        readSerialized(in);
    } 

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, and readState reads it first too. Each field then
        // follows in a fixed order that readState must mirror exactly.
        super.writeState(out);
        out.writeObject(this.elimina);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtiporegolarizzaz);
        out.writeObject(this.toPosizioneLAvoratore);
        out.writeObject(this.toTiporegolarizzaz);
        out.writeObject(this.toUniemens);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads follow the write order. iddichiarazione and idposizione are both Integer, so
        // swapping their two lines would not fail but would silently exchange the two key values.
        this.elimina = (Short)in.readObject();
        this.iddichiarazione = (Integer)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtiporegolarizzaz = (String)in.readObject();
        this.toPosizioneLAvoratore = in.readObject();
        this.toTiporegolarizzaz = in.readObject();
        this.toUniemens = in.readObject();
    }

    
}
