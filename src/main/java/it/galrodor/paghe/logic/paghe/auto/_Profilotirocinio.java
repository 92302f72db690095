/*
 * Defines the persistence-framework base for a record with two integer attributes and three to-one
 * relationships, built on Cayenne's BaseDataObject. Typed getters and setters go through the
 * framework's read and write hooks, so the object context can track changes and fetch data on
 * demand. The string-keyed direct accessors and the serialization pair bypass those hooks and
 * touch the fields as raw state. Every property name appears in several places and must be spelled
 * the same in all of them.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.CoCategoriatirocinante;
import it.galrodor.paghe.logic.paghe.CoTiposoggettopromotore;
import it.galrodor.paghe.logic.paghe.CoTipotirocinio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class _Profilotirocinio extends org.apache.cayenne.BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * These property constants build typed query expressions and orderings; each string must match
     * a case key in readPropertyDirectly and writePropertyDirectly, or lookups by name fall
     * through to the base class.
     */
    public static final org.apache.cayenne.exp.property.NumericProperty<Integer> IDIMPRESASOGGETTOPROMOTORE = org.apache.cayenne.exp.property.PropertyFactory.createNumeric("idimpresasoggettopromotore", Integer.class);
    public static final org.apache.cayenne.exp.property.NumericProperty<Integer> IDPROFILO = org.apache.cayenne.exp.property.PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final org.apache.cayenne.exp.property.EntityProperty<CoCategoriatirocinante> TO_CATEGORIATIROCINANTE = org.apache.cayenne.exp.property.PropertyFactory.createEntity("toCategoriatirocinante", CoCategoriatirocinante.class);
    public static final org.apache.cayenne.exp.property.EntityProperty<CoTiposoggettopromotore> TO_TIPOSOGGETTOPROMOTORE = org.apache.cayenne.exp.property.PropertyFactory.createEntity("toTiposoggettopromotore", CoTiposoggettopromotore.class);
    public static final org.apache.cayenne.exp.property.EntityProperty<CoTipotirocinio> TO_TIPOTIROCINIO = org.apache.cayenne.exp.property.PropertyFactory.createEntity("toTipotirocinio", CoTipotirocinio.class);

    protected Integer idimpresasoggettopromotore;
    protected Integer idprofilo;

    /**
     * Relationship fields are typed Object because, until read through readProperty, they may hold
     * an unresolved fault placeholder instead of the target entity.
     */
    protected Object toCategoriatirocinante;
    protected Object toTiposoggettopromotore;
    protected Object toTipotirocinio;

    public void setIdimpresasoggettopromotore(Integer idimpresasoggettopromotore) {
        // The old and new values are passed before the assignment so the context can record the
        // change; moving the hook after the assignment would lose the old value.
        beforePropertyWrite("idimpresasoggettopromotore", this.idimpresasoggettopromotore, idimpresasoggettopromotore);
        this.idimpresasoggettopromotore = idimpresasoggettopromotore;
    }

    public Integer getIdimpresasoggettopromotore() {
        // This hook lets a hollow object be fetched from storage before the field is returned, so
        // a freshly faulted object does not report null.
        beforePropertyRead("idimpresasoggettopromotore");
        return this.idimpresasoggettopromotore;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    public void setToCategoriatirocinante(CoCategoriatirocinante toCategoriatirocinante) {
        // Passing true also updates the reverse relationship on the target, keeping both sides of
        // the link consistent in memory.
        setToOneTarget("toCategoriatirocinante", toCategoriatirocinante, true);
    }

    public CoCategoriatirocinante getToCategoriatirocinante() {
        // readProperty resolves any fault stored in the field first, so the cast sees either the
        // entity or null, never the placeholder.
        return (CoCategoriatirocinante)readProperty("toCategoriatirocinante");
    }

    public void setToTiposoggettopromotore(CoTiposoggettopromotore toTiposoggettopromotore) {
        setToOneTarget("toTiposoggettopromotore", toTiposoggettopromotore, true);
    }

    public CoTiposoggettopromotore getToTiposoggettopromotore() {
        return (CoTiposoggettopromotore)readProperty("toTiposoggettopromotore");
    }

    public void setToTipotirocinio(CoTipotirocinio toTipotirocinio) {
        setToOneTarget("toTipotirocinio", toTipotirocinio, true);
    }

    public CoTipotirocinio getToTipotirocinio() {
        return (CoTipotirocinio)readProperty("toTipotirocinio");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected here, because a switch on a null string would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idimpresasoggettopromotore":
                return this.idimpresasoggettopromotore;
            case "idprofilo":
                return this.idprofilo;
            case "toCategoriatirocinante":
                return this.toCategoriatirocinante;
            case "toTiposoggettopromotore":
                return this.toTiposoggettopromotore;
            case "toTipotirocinio":
                return this.toTipotirocinio;
            default:
                // Names not declared here, such as generic or inherited properties, are delegated
                // to the base class.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idimpresasoggettopromotore":
                // A value of the wrong type fails with ClassCastException here, not at commit
                // time.
                this.idimpresasoggettopromotore = (Integer)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "toCategoriatirocinante":
                // The value is stored unchanged so that the framework can place fault objects
                // directly into relationship fields.
                this.toCategoriatirocinante = val;
                break;
            case "toTiposoggettopromotore":
                this.toTiposoggettopromotore = val;
                break;
            case "toTipotirocinio":
                this.toTipotirocinio = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Standard Java serialization hooks hand off to the base class's writeSerialized and
     * readSerialized, which reach writeState and readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the five fields in a fixed order; readState must read
        // them back in exactly this sequence, so adding a field means editing both methods
        // together.
        super.writeState(out);
        out.writeObject(this.idimpresasoggettopromotore);
        out.writeObject(this.idprofilo);
        out.writeObject(this.toCategoriatirocinante);
        out.writeObject(this.toTiposoggettopromotore);
        out.writeObject(this.toTipotirocinio);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each read is paired with the matching write above; reordering either side would assign
        // values to the wrong fields or throw ClassCastException.
        this.idimpresasoggettopromotore = (Integer)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.toCategoriatirocinante = in.readObject();
        this.toTiposoggettopromotore = in.readObject();
        this.toTipotirocinio = in.readObject();
    }

}
