/*
 * Maps one table row onto a Cayenne persistent object: five column values, a to-many list of
 * DaRecuperotfr and three to-one links. The typed getters and setters pass through BaseDataObject
 * hooks (beforePropertyRead, beforePropertyWrite, readProperty, setToOneTarget, addToManyTarget)
 * so the object context can resolve faults and track changes. readPropertyDirectly and
 * writePropertyDirectly give the framework raw field access keyed by the same property names. Java
 * serialization goes through writeSerialized and readSerialized, which reach writeState and
 * readState; those two must handle the fields in one identical order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaRecuperotfr;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.TfrCausalevers;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DaAziendatfr extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The primary key column is also exposed as the ordinary attribute iddenunciaaziendale, so the
     * key value can be read and set like any other column.
     */
    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    /**
     * Each property constant carries the same string name used by the accessors and the switch
     * cases below; queries and expressions built from these constants depend on that name
     * matching, so a rename must change every occurrence together.
     */
    public static final StringProperty<String> IDCAUSALEVERS1 = PropertyFactory.createString("idcausalevers1", String.class);
    public static final StringProperty<String> IDCAUSALEVERS2 = PropertyFactory.createString("idcausalevers2", String.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTOVERS1 = PropertyFactory.createNumeric("importovers1", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTOVERS2 = PropertyFactory.createNumeric("importovers2", BigDecimal.class);
    public static final ListProperty<DaRecuperotfr> DA_RECUPERO_TFR_ARRAY = PropertyFactory.createList("daRecuperoTfrArray", DaRecuperotfr.class);
    public static final EntityProperty<Denunciaaziendale> TO_DENUNCIA_AZIENDALE = PropertyFactory.createEntity("toDenunciaAziendale", Denunciaaziendale.class);
    public static final EntityProperty<TfrCausalevers> TO_TFR_CAUSALE_VERS1 = PropertyFactory.createEntity("toTfrCausaleVers1", TfrCausalevers.class);
    public static final EntityProperty<TfrCausalevers> TO_TFR_CAUSALE_VERS2 = PropertyFactory.createEntity("toTfrCausaleVers2", TfrCausalevers.class);

    /**
     * Column values are held here, but callers should go through the getters and setters, because
     * direct assignment skips the read and write hooks and the context never sees the change.
     */
    protected String idcausalevers1;
    protected String idcausalevers2;
    protected Integer iddenunciaaziendale;
    protected BigDecimal importovers1;
    protected BigDecimal importovers2;

    /**
     * Relationship fields are typed Object because, until they are resolved, they may hold a fault
     * placeholder rather than the list or entity; readProperty resolves the placeholder on first
     * access.
     */
    protected Object daRecuperoTfrArray;
    protected Object toDenunciaAziendale;
    protected Object toTfrCausaleVers1;
    protected Object toTfrCausaleVers2;

    public void setIdcausalevers1(String idcausalevers1) {
        // The old and new values are passed before the assignment so the context can keep the
        // prior value and register this object as modified; assigning first would lose the old
        // value.
        beforePropertyWrite("idcausalevers1", this.idcausalevers1, idcausalevers1);
        this.idcausalevers1 = idcausalevers1;
    }

    public String getIdcausalevers1() {
        // Called before returning so that a hollow object, one not yet fetched, loads its stored
        // values instead of returning an empty field.
        beforePropertyRead("idcausalevers1");
        return this.idcausalevers1;
    }

    public void setIdcausalevers2(String idcausalevers2) {
        beforePropertyWrite("idcausalevers2", this.idcausalevers2, idcausalevers2);
        this.idcausalevers2 = idcausalevers2;
    }

    public String getIdcausalevers2() {
        beforePropertyRead("idcausalevers2");
        return this.idcausalevers2;
    }

    public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
        beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
        this.iddenunciaaziendale = iddenunciaaziendale;
    }

    public Integer getIddenunciaaziendale() {
        beforePropertyRead("iddenunciaaziendale");
        return this.iddenunciaaziendale;
    }

    public void setImportovers1(BigDecimal importovers1) {
        beforePropertyWrite("importovers1", this.importovers1, importovers1);
        this.importovers1 = importovers1;
    }

    public BigDecimal getImportovers1() {
        beforePropertyRead("importovers1");
        return this.importovers1;
    }

    public void setImportovers2(BigDecimal importovers2) {
        beforePropertyWrite("importovers2", this.importovers2, importovers2);
        this.importovers2 = importovers2;
    }

    public BigDecimal getImportovers2() {
        beforePropertyRead("importovers2");
        return this.importovers2;
    }

    /**
     * The true flag also updates the reverse relationship on obj, so both sides agree without a
     * second call.
     */
    public void addToDaRecuperoTfrArray(DaRecuperotfr obj) {
        addToManyTarget("daRecuperoTfrArray", obj, true);
    }

    public void removeFromDaRecuperoTfrArray(DaRecuperotfr obj) {
        removeToManyTarget("daRecuperoTfrArray", obj, true);
    }

    /**
     * The cast is unchecked; the list holds whatever objects the mapped relationship supplies.
     */
    @SuppressWarnings("unchecked")
    public List<DaRecuperotfr> getDaRecuperoTfrArray() {
        return (List<DaRecuperotfr>)readProperty("daRecuperoTfrArray");
    }

    /**
     * The true flag keeps the reverse side of the link in step; passing null removes the current
     * link.
     */
    public void setToDenunciaAziendale(Denunciaaziendale toDenunciaAziendale) {
        setToOneTarget("toDenunciaAziendale", toDenunciaAziendale, true);
    }

    public Denunciaaziendale getToDenunciaAziendale() {
        return (Denunciaaziendale)readProperty("toDenunciaAziendale");
    }


    /**
     * Two independent links to the same TfrCausalevers type, each with its own property name,
     * field and serialized slot, sit alongside the idcausalevers1 and idcausalevers2 columns.
     */
    public void setToTfrCausaleVers1(TfrCausalevers toTfrCausaleVers1) {
        setToOneTarget("toTfrCausaleVers1", toTfrCausaleVers1, true);
    }

    public TfrCausalevers getToTfrCausaleVers1() {
        return (TfrCausalevers)readProperty("toTfrCausaleVers1");
    }


    public void setToTfrCausaleVers2(TfrCausalevers toTfrCausaleVers2) {
        setToOneTarget("toTfrCausaleVers2", toTfrCausaleVers2, true);
    }

    public TfrCausalevers getToTfrCausaleVers2() {
        return (TfrCausalevers)readProperty("toTfrCausaleVers2");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected before the switch, because a switch on a null String would throw
        // NullPointerException instead of this IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Any name not matched here, for example one defined by the superclass, falls through to
        // super.readPropertyDirectly.
        switch(propName) {
            case "idcausalevers1":
                return this.idcausalevers1;
            case "idcausalevers2":
                return this.idcausalevers2;
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "importovers1":
                return this.importovers1;
            case "importovers2":
                return this.importovers2;
            case "daRecuperoTfrArray":
                return this.daRecuperoTfrArray;
            case "toDenunciaAziendale":
                return this.toDenunciaAziendale;
            case "toTfrCausaleVers1":
                return this.toTfrCausaleVers1;
            case "toTfrCausaleVers2":
                return this.toTfrCausaleVers2;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each cast throws ClassCastException on a wrong type, for example an Integer passed for
        // "importovers1", while null passes any cast; relationship values are stored uncast
        // because they may be fault placeholders.
        switch (propName) {
            case "idcausalevers1":
                this.idcausalevers1 = (String)val;
                break;
            case "idcausalevers2":
                this.idcausalevers2 = (String)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "importovers1":
                this.importovers1 = (BigDecimal)val;
                break;
            case "importovers2":
                this.importovers2 = (BigDecimal)val;
                break;
            case "daRecuperoTfrArray":
                this.daRecuperoTfrArray = val;
                break;
            case "toDenunciaAziendale":
                this.toDenunciaAziendale = val;
                break;
            case "toTfrCausaleVers1":
                this.toTfrCausaleVers1 = val;
                break;
            case "toTfrCausaleVers2":
                this.toTfrCausaleVers2 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Standard Java serialization hooks hand off to the base class, which writes its own state and
     * then calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The superclass state is written first; readState reads back in exactly this sequence, so any
     * new field must go in at the same position in both methods or every later field will be read
     * into the wrong slot.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idcausalevers1);
        out.writeObject(this.idcausalevers2);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.importovers1);
        out.writeObject(this.importovers2);
        out.writeObject(this.daRecuperoTfrArray);
        out.writeObject(this.toDenunciaAziendale);
        out.writeObject(this.toTfrCausaleVers1);
        out.writeObject(this.toTfrCausaleVers2);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads mirror writeState one for one: base state, then five columns, then four
        // relationship values.
        super.readState(in);
        this.idcausalevers1 = (String)in.readObject();
        this.idcausalevers2 = (String)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.importovers1 = (BigDecimal)in.readObject();
        this.importovers2 = (BigDecimal)in.readObject();
        this.daRecuperoTfrArray = in.readObject();
        this.toDenunciaAziendale = in.readObject();
        this.toTfrCausaleVers1 = in.readObject();
        this.toTfrCausaleVers2 = in.readObject();
    }

}
