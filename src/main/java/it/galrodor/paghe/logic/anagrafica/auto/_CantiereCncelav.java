/*
 * Maps a persistent Cayenne entity linking a Cantiere and a CnceLavoratore over a date range,
 * keyed by five columns together. Each key column is also mapped as an attribute with a getter and
 * setter that call Cayenne's read and write hooks. The two to-one relationships go through
 * setToOneTarget and readProperty. readPropertyDirectly and writePropertyDirectly give the
 * framework raw access by property name. Serialization stores the fields in a fixed order that
 * readState must mirror.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.CnceLavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _CantiereCncelav extends BaseDataObject {

    /**
     * Fixed serialization version checked by ObjectInputStream against the stream.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Composite primary key: a row is identified only by all five columns together, so two rows
     * may share site, firm and worker ids if their DAL or AL dates differ.
     */
    public static final String AL_PK_COLUMN = "AL";
    public static final String DAL_PK_COLUMN = "DAL";
    public static final String IDCANTIERE_PK_COLUMN = "IDCANTIERE";
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

    /**
     * Typed property paths for queries; each string must match a case label in the switches below.
     */
    public static final DateProperty<Date> AL = PropertyFactory.createDate("al", Date.class);
    public static final DateProperty<Date> DAL = PropertyFactory.createDate("dal", Date.class);
    /**
     * idcantiere is a Short while idimpresa and idlavoratore are Integer, so values must use the
     * matching boxed type in setters and direct writes.
     */
    public static final NumericProperty<Short> IDCANTIERE = PropertyFactory.createNumeric("idcantiere", Short.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final EntityProperty<Cantiere> TO_CANTIERE = PropertyFactory.createEntity("toCantiere", Cantiere.class);
    public static final EntityProperty<CnceLavoratore> TO_CNCE_LAVORATORE = PropertyFactory.createEntity("toCnceLavoratore", CnceLavoratore.class);

    protected Date al;
    protected Date dal;
    protected Short idcantiere;
    protected Integer idimpresa;
    protected Integer idlavoratore;

    /**
     * Typed Object because Cayenne may store an unresolved fault here until the relationship is
     * first read.
     */
    protected Object toCantiere;
    protected Object toCnceLavoratore;

    /**
     * The hook runs before the assignment because it receives the current field as the old value;
     * every setter below follows this order.
     */
    public void setAl(Date al) {
        beforePropertyWrite("al", this.al, al);
        this.al = al;
    }

    /**
     * beforePropertyRead lets Cayenne resolve a hollow object before the field is returned.
     */
    public Date getAl() {
        beforePropertyRead("al");
        return this.al;
    }

    public void setDal(Date dal) {
        beforePropertyWrite("dal", this.dal, dal);
        this.dal = dal;
    }

    public Date getDal() {
        beforePropertyRead("dal");
        return this.dal;
    }

    /**
     * Takes a Short, so an int id must be narrowed by the caller; values above 32767 do not fit.
     */
    public void setIdcantiere(Short idcantiere) {
        beforePropertyWrite("idcantiere", this.idcantiere, idcantiere);
        this.idcantiere = idcantiere;
    }

    public Short getIdcantiere() {
        beforePropertyRead("idcantiere");
        return this.idcantiere;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    /**
     * With the flag true, setToOneTarget also updates the reverse relationship on Cantiere, if one
     * is mapped.
     */
    public void setToCantiere(Cantiere toCantiere) {
        setToOneTarget("toCantiere", toCantiere, true);
    }

    /**
     * readProperty resolves the relationship, which may fetch the related Cantiere.
     */
    public Cantiere getToCantiere() {
        return (Cantiere)readProperty("toCantiere");
    }

    /**
     * Same reverse-side handling as setToCantiere, applied to CnceLavoratore.
     */
    public void setToCnceLavoratore(CnceLavoratore toCnceLavoratore) {
        setToOneTarget("toCnceLavoratore", toCnceLavoratore, true);
    }

    public CnceLavoratore getToCnceLavoratore() {
        return (CnceLavoratore)readProperty("toCnceLavoratore");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException; this check reports it as
        // IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "al":
                return this.al;
            case "dal":
                return this.dal;
            case "idcantiere":
                return this.idcantiere;
            case "idimpresa":
                return this.idimpresa;
            case "idlavoratore":
                return this.idlavoratore;
            case "toCantiere":
                return this.toCantiere;
            case "toCnceLavoratore":
                return this.toCnceLavoratore;
            // Names not declared in this class are left to BaseDataObject.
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
            case "al":
                this.al = (Date)val;
                break;
            case "dal":
                this.dal = (Date)val;
                break;
            case "idcantiere":
                this.idcantiere = (Short)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "toCantiere":
                this.toCantiere = val;
                break;
            case "toCnceLavoratore":
                this.toCnceLavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Private Java serialization hook; writeSerialized writes Cayenne's object state and calls
     * writeState for the fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state first, then the seven fields in the order readState reads them back.
        super.writeState(out);
        out.writeObject(this.al);
        out.writeObject(this.dal);
        out.writeObject(this.idcantiere);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.toCantiere);
        out.writeObject(this.toCnceLavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in writeState's order; swapping al and dal here would silently reverse the date
        // range, while swapping idcantiere and idimpresa would throw ClassCastException on the
        // Short cast.
        super.readState(in);
        this.al = (Date)in.readObject();
        this.dal = (Date)in.readObject();
        this.idcantiere = (Short)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.toCantiere = in.readObject();
        this.toCnceLavoratore = in.readObject();
    }

}
