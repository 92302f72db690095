/*
 * Base persistent class for a Cayenne entity keyed by IDPROFILO, holding four short-valued
 * settings and a to-one link to Profilolavoratore. Getters and setters go through Cayenne's read
 * and write hooks, while the direct accessors give the framework hook-free field access by name.
 * Serialization stores BaseDataObject's state and then the fields in one fixed order that
 * readState replays.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Profilolavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Profilointegrazsalariale extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Key column name; the same value is mapped as the idprofilo attribute.
     */
    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * Typed descriptors for building query expressions, e.g. FIS.eq((short) 1) selects rows whose
     * fis is 1; the name strings must match the case labels in the direct accessors.
     */
    public static final NumericProperty<Short> CIGS = PropertyFactory.createNumeric("cigs", Short.class);
    public static final NumericProperty<Short> FIS = PropertyFactory.createNumeric("fis", Short.class);
    public static final NumericProperty<Short> FONDOALTERNATIVO = PropertyFactory.createNumeric("fondoalternativo", Short.class);
    public static final NumericProperty<Short> FONDOSOL = PropertyFactory.createNumeric("fondosol", Short.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final EntityProperty<Profilolavoratore> TO_PROFILOLAVORATORE = PropertyFactory.createEntity("toProfilolavoratore", Profilolavoratore.class);

    protected Short cigs;
    protected Short fis;
    protected Short fondoalternativo;
    protected Short fondosol;
    protected Integer idprofilo;

    /**
     * Typed Object so it can hold either the related Profilolavoratore or an unresolved
     * placeholder; only the getter resolves it.
     */
    protected Object toProfilolavoratore;

    public void setCigs(Short cigs) {
        // Each setter reports old and new value to the context before assigning, so the change is
        // included in the next commit.
        beforePropertyWrite("cigs", this.cigs, cigs);
        this.cigs = cigs;
    }

    public Short getCigs() {
        // Each getter lets Cayenne load the object's values first if it is still hollow.
        beforePropertyRead("cigs");
        return this.cigs;
    }

    public void setFis(Short fis) {
        beforePropertyWrite("fis", this.fis, fis);
        this.fis = fis;
    }

    public Short getFis() {
        beforePropertyRead("fis");
        return this.fis;
    }

    public void setFondoalternativo(Short fondoalternativo) {
        beforePropertyWrite("fondoalternativo", this.fondoalternativo, fondoalternativo);
        this.fondoalternativo = fondoalternativo;
    }

    public Short getFondoalternativo() {
        beforePropertyRead("fondoalternativo");
        return this.fondoalternativo;
    }

    public void setFondosol(Short fondosol) {
        beforePropertyWrite("fondosol", this.fondosol, fondosol);
        this.fondosol = fondosol;
    }

    public Short getFondosol() {
        beforePropertyRead("fondosol");
        return this.fondosol;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    public void setToProfilolavoratore(Profilolavoratore toProfilolavoratore) {
        // Passing true also sets the reverse relationship on the given Profilolavoratore.
        setToOneTarget("toProfilolavoratore", toProfilolavoratore, true);
    }

    public Profilolavoratore getToProfilolavoratore() {
        // readProperty resolves a placeholder into the related object before the cast.
        return (Profilolavoratore)readProperty("toProfilolavoratore");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Hook-free read by name; relationship placeholders are returned unresolved and unknown
        // names go to BaseDataObject.
        switch(propName) {
            case "cigs":
                return this.cigs;
            case "fis":
                return this.fis;
            case "fondoalternativo":
                return this.fondoalternativo;
            case "fondosol":
                return this.fondosol;
            case "idprofilo":
                return this.idprofilo;
            case "toProfilolavoratore":
                return this.toProfilolavoratore;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Hook-free write with no change tracking; a value of the wrong type, such as an Integer
        // for cigs, fails with ClassCastException, and null is stored unchanged.
        switch (propName) {
            case "cigs":
                this.cigs = (Short)val;
                break;
            case "fis":
                this.fis = (Short)val;
                break;
            case "fondoalternativo":
                this.fondoalternativo = (Short)val;
                break;
            case "fondosol":
                this.fondosol = (Short)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "toProfilolavoratore":
                this.toProfilolavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // BaseDataObject serializes its own state and then calls writeState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Written positionally after the superclass state; readState must read the same fields in
        // the same order.
        super.writeState(out);
        out.writeObject(this.cigs);
        out.writeObject(this.fis);
        out.writeObject(this.fondoalternativo);
        out.writeObject(this.fondosol);
        out.writeObject(this.idprofilo);
        out.writeObject(this.toProfilolavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Order must match writeState exactly, or values land in the wrong fields or fail their
        // casts.
        this.cigs = (Short)in.readObject();
        this.fis = (Short)in.readObject();
        this.fondoalternativo = (Short)in.readObject();
        this.fondosol = (Short)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.toProfilolavoratore = in.readObject();
    }

}
