/*
 * Holds one persistent record keyed by a single integer, iddenunciaaziendale. The record stores a
 * BigDecimal forzaaziendalesemestrale and a note, links to one Denunciaaziendale, and holds four
 * to-many lists of DaCigs, DaFis, DaFondoalternativo and DaFondosol. It is an abstract Cayenne
 * data object for a subclass to extend. Attribute accessors pass through the BaseDataObject
 * read/write hooks. List accessors use Cayenne's to-many helpers, which also maintain the reverse
 * side. The direct-access switches and the writeState/readState pair expose the same eight fields
 * to Cayenne and to Java serialization, so a new field has to be added to all four.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaCigs;
import it.galrodor.paghe.logic.paghe.DaFis;
import it.galrodor.paghe.logic.paghe.DaFondoalternativo;
import it.galrodor.paghe.logic.paghe.DaFondosol;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;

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

public abstract class _DaIntegrazsalariale extends BaseDataObject {

    /**
     * Serialization goes through writeState and readState, so compatibility depends on their field
     * order staying the same, not only on this value.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Only one key column, so each row is identified by its iddenunciaaziendale value alone.
     */
    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

    /**
     * Property descriptors for queries and orderings; the ListProperty constants describe the
     * to-many paths, e.g. DA_FIS_ARRAY reaches into the related DaFis rows, and every string name
     * must match the switch keys below.
     */
    public static final NumericProperty<BigDecimal> FORZAAZIENDALESEMESTRALE = PropertyFactory.createNumeric("forzaaziendalesemestrale", BigDecimal.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final ListProperty<DaCigs> DA_CIGS_ARRAY = PropertyFactory.createList("daCigsArray", DaCigs.class);
    public static final ListProperty<DaFis> DA_FIS_ARRAY = PropertyFactory.createList("daFisArray", DaFis.class);
    public static final ListProperty<DaFondoalternativo> DA_FONDO_ALTERNATIVO_ARRAY = PropertyFactory.createList("daFondoAlternativoArray", DaFondoalternativo.class);
    public static final ListProperty<DaFondosol> DA_FONDO_SOL_ARRAY = PropertyFactory.createList("daFondoSolArray", DaFondosol.class);
    public static final EntityProperty<Denunciaaziendale> TO_DENUNCIAAZIENDALE = PropertyFactory.createEntity("toDenunciaaziendale", Denunciaaziendale.class);

    /**
     * Exact decimal value; BigDecimal.equals also compares scale, so 1.0 and 1.00 count as
     * different values here.
     */
    protected BigDecimal forzaaziendalesemestrale;
    protected Integer iddenunciaaziendale;
    protected String note;

    /**
     * Typed Object so each can hold an unresolved placeholder until first read; the typed getters
     * resolve it through readProperty.
     */
    protected Object daCigsArray;
    protected Object daFisArray;
    protected Object daFondoAlternativoArray;
    protected Object daFondoSolArray;
    protected Object toDenunciaaziendale;

    public void setForzaaziendalesemestrale(BigDecimal forzaaziendalesemestrale) {
		// The hook sees old and new values before assignment, which lets the owning context record
		// the change.
		beforePropertyWrite("forzaaziendalesemestrale", this.forzaaziendalesemestrale, forzaaziendalesemestrale);
        this.forzaaziendalesemestrale = forzaaziendalesemestrale;
    }

    public BigDecimal getForzaaziendalesemestrale() {
        // Lets Cayenne load field values first if this object is still a placeholder.
        beforePropertyRead("forzaaziendalesemestrale");
        return this.forzaaziendalesemestrale;
    }

    public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
		beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
        this.iddenunciaaziendale = iddenunciaaziendale;
    }

    public Integer getIddenunciaaziendale() {
        beforePropertyRead("iddenunciaaziendale");
        return this.iddenunciaaziendale;
    }

    public void setNote(String note) {
		beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void addToDaCigsArray(DaCigs obj) {
        // The true flag also sets obj's reverse link back to this object, so both sides of the
        // relationship stay consistent in memory.
        addToManyTarget("daCigsArray", obj, true);
    }

    public void removeFromDaCigsArray(DaCigs obj) {
        // Removes obj from the list and, because of the true flag, also clears obj's reverse link
        // to this object.
        removeToManyTarget("daCigsArray", obj, true);
    }

    /**
     * The cast is unchecked because readProperty returns Object; addToDaCigsArray and
     * removeFromDaCigsArray are the methods that also keep the reverse side in step.
     */
    @SuppressWarnings("unchecked")
    public List<DaCigs> getDaCigsArray() {
        return (List<DaCigs>)readProperty("daCigsArray");
    }

    /**
     * Same pattern as the DaCigs accessors above, applied to the DaFis list.
     */
    public void addToDaFisArray(DaFis obj) {
        addToManyTarget("daFisArray", obj, true);
    }

    public void removeFromDaFisArray(DaFis obj) {
        removeToManyTarget("daFisArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<DaFis> getDaFisArray() {
        return (List<DaFis>)readProperty("daFisArray");
    }

    /**
     * Same pattern again for the DaFondoalternativo list; the property name string must match the
     * one in the switch statements and in DA_FONDO_ALTERNATIVO_ARRAY.
     */
    public void addToDaFondoAlternativoArray(DaFondoalternativo obj) {
        addToManyTarget("daFondoAlternativoArray", obj, true);
    }

    public void removeFromDaFondoAlternativoArray(DaFondoalternativo obj) {
        removeToManyTarget("daFondoAlternativoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<DaFondoalternativo> getDaFondoAlternativoArray() {
        return (List<DaFondoalternativo>)readProperty("daFondoAlternativoArray");
    }

    /**
     * Same pattern for the DaFondosol list.
     */
    public void addToDaFondoSolArray(DaFondosol obj) {
        addToManyTarget("daFondoSolArray", obj, true);
    }

    public void removeFromDaFondoSolArray(DaFondosol obj) {
        removeToManyTarget("daFondoSolArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<DaFondosol> getDaFondoSolArray() {
        return (List<DaFondosol>)readProperty("daFondoSolArray");
    }

    public void setToDenunciaaziendale(Denunciaaziendale toDenunciaaziendale) {
        // The true flag updates the reverse relationship on the Denunciaaziendale side; null
        // clears the link.
        setToOneTarget("toDenunciaaziendale", toDenunciaaziendale, true);
    }

    public Denunciaaziendale getToDenunciaaziendale() {
        return (Denunciaaziendale)readProperty("toDenunciaaziendale");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "forzaaziendalesemestrale":
                return this.forzaaziendalesemestrale;
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "note":
                return this.note;
            case "daCigsArray":
                return this.daCigsArray;
            case "daFisArray":
                return this.daFisArray;
            case "daFondoAlternativoArray":
                return this.daFondoAlternativoArray;
            case "daFondoSolArray":
                return this.daFondoSolArray;
            case "toDenunciaaziendale":
                return this.toDenunciaaziendale;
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
            case "forzaaziendalesemestrale":
                this.forzaaziendalesemestrale = (BigDecimal)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "daCigsArray":
                this.daCigsArray = val;
                break;
            case "daFisArray":
                this.daFisArray = val;
                break;
            case "daFondoAlternativoArray":
                this.daFondoAlternativoArray = val;
                break;
            case "daFondoSolArray":
                this.daFondoSolArray = val;
                break;
            case "toDenunciaaziendale":
                this.toDenunciaaziendale = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks that delegate to BaseDataObject's helpers; the field-by-field work
     * is in writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state first, then the three attributes and five relationship fields in a
        // fixed order that readState must mirror exactly.
        super.writeState(out);
        out.writeObject(this.forzaaziendalesemestrale);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.note);
        out.writeObject(this.daCigsArray);
        out.writeObject(this.daFisArray);
        out.writeObject(this.daFondoAlternativoArray);
        out.writeObject(this.daFondoSolArray);
        out.writeObject(this.toDenunciaaziendale);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Must follow writeState's order; swapping the first two reads would cast an Integer to
        // BigDecimal and throw ClassCastException.
        this.forzaaziendalesemestrale = (BigDecimal)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.note = (String)in.readObject();
        this.daCigsArray = in.readObject();
        this.daFisArray = in.readObject();
        this.daFondoAlternativoArray = in.readObject();
        this.daFondoSolArray = in.readObject();
        this.toDenunciaaziendale = in.readObject();
    }

}
