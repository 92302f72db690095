/*
 * Maps a per-company record (keyed by idimpresa, with a free-text note) onto an Apache Cayenne
 * persistent object. It links to one Impresa. It also owns four to-many lists of Impresacigs,
 * Impresafondoalternativo, Impresafondosol and Impresafis records. Two of these,
 * Impresafondoalternativo and Impresafondosol, point back here through their
 * toImpresaintegrazsalariale link. List contents change only through the add and remove methods,
 * which ask Cayenne to keep the reverse side in step. readPropertyDirectly and
 * writePropertyDirectly expose all seven fields by name. Serialization runs through BaseDataObject
 * into writeState and readState, which must share one field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Impresacigs;
import it.galrodor.paghe.logic.paghe.Impresafis;
import it.galrodor.paghe.logic.paghe.Impresafondoalternativo;
import it.galrodor.paghe.logic.paghe.Impresafondosol;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Impresaintegrazsalariale extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Raw primary key column name, for code that needs the database column rather than the
     * property.
     */
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    /**
     * List properties describe to-many relationships for queries; their name strings must match
     * the switch labels in the direct read and write methods.
     */
    public static final ListProperty<Impresacigs> IMPRESA_CIGS_ARRAY = PropertyFactory.createList("impresaCigsArray", Impresacigs.class);
    public static final ListProperty<Impresafondoalternativo> IMPRESA_FONDO_ALTERNATIVO_ARRAY = PropertyFactory.createList("impresaFondoAlternativoArray", Impresafondoalternativo.class);
    public static final ListProperty<Impresafondosol> IMPRESA_FONDO_SOL_ARRAY = PropertyFactory.createList("impresaFondoSolArray", Impresafondosol.class);
    public static final ListProperty<Impresafis> IMPRESAFIS_ARRAY = PropertyFactory.createList("impresafisArray", Impresafis.class);
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);

    protected Integer idimpresa;
    protected String note;

    /**
     * The list fields are typed Object because Cayenne can hold a fault here, rather than a loaded
     * List, until readProperty resolves it.
     */
    protected Object impresaCigsArray;
    protected Object impresaFondoAlternativoArray;
    protected Object impresaFondoSolArray;
    protected Object impresafisArray;
    protected Object toImpresa;

    public void setIdimpresa(Integer idimpresa) {
        // Reports old and new value to Cayenne before assignment, so an attached context can track
        // the edit.
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        // Lets Cayenne fill in a hollow object before returning the note.
        beforePropertyRead("note");
        return this.note;
    }

    public void addToImpresaCigsArray(Impresacigs obj) {
        // The true flag asks Cayenne to also set the added object's reverse link to this record.
        addToManyTarget("impresaCigsArray", obj, true);
    }

    public void removeFromImpresaCigsArray(Impresacigs obj) {
        // Also clears the reverse link on the removed object, since the flag is true.
        removeToManyTarget("impresaCigsArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Impresacigs> getImpresaCigsArray() {
        // readProperty resolves a pending fault, so the first call may load the whole list;
        // changing membership should go through the add and remove methods so the reverse side
        // stays in step.
        return (List<Impresacigs>)readProperty("impresaCigsArray");
    }


    public void addToImpresaFondoAlternativoArray(Impresafondoalternativo obj) {
        // Registers the object in this list and, through the true flag, points its
        // toImpresaintegrazsalariale back at this record.
        addToManyTarget("impresaFondoAlternativoArray", obj, true);
    }

    public void removeFromImpresaFondoAlternativoArray(Impresafondoalternativo obj) {
        removeToManyTarget("impresaFondoAlternativoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Impresafondoalternativo> getImpresaFondoAlternativoArray() {
        return (List<Impresafondoalternativo>)readProperty("impresaFondoAlternativoArray");
    }


    public void addToImpresaFondoSolArray(Impresafondosol obj) {
        // As with the other lists, the reverse link on the Impresafondosol is updated because the
        // flag is true.
        addToManyTarget("impresaFondoSolArray", obj, true);
    }

    public void removeFromImpresaFondoSolArray(Impresafondosol obj) {
        removeToManyTarget("impresaFondoSolArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Impresafondosol> getImpresaFondoSolArray() {
        return (List<Impresafondosol>)readProperty("impresaFondoSolArray");
    }


    public void addToImpresafisArray(Impresafis obj) {
        // Adds to the Impresafis list and asks Cayenne to update the reverse side as well.
        addToManyTarget("impresafisArray", obj, true);
    }

    public void removeFromImpresafisArray(Impresafis obj) {
        removeToManyTarget("impresafisArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Impresafis> getImpresafisArray() {
        return (List<Impresafis>)readProperty("impresafisArray");
    }


    public void setToImpresa(Impresa toImpresa) {
        // The true flag asks Cayenne to update the reverse side of the link on the Impresa too.
        setToOneTarget("toImpresa", toImpresa, true);
    }

    public Impresa getToImpresa_2() {
        // readProperty resolves a pending fault, so this call may load the Impresa.
        return (Impresa)readProperty("toImpresa");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected explicitly, since switching on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idimpresa":
                return this.idimpresa;
            case "note":
                return this.note;
            case "impresaCigsArray":
                return this.impresaCigsArray;
            case "impresaFondoAlternativoArray":
                return this.impresaFondoAlternativoArray;
            case "impresaFondoSolArray":
                return this.impresaFondoSolArray;
            case "impresafisArray":
                return this.impresafisArray;
            case "toImpresa":
                return this.toImpresa;
            default:
                // Names not listed are delegated to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idimpresa":
                // Only the two attributes are cast; list and relationship values are stored as
                // given so that faults and loaded values both fit.
                this.idimpresa = (Integer)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "impresaCigsArray":
                this.impresaCigsArray = val;
                break;
            case "impresaFondoAlternativoArray":
                this.impresaFondoAlternativoArray = val;
                break;
            case "impresaFondoSolArray":
                this.impresaFondoSolArray = val;
                break;
            case "impresafisArray":
                this.impresafisArray = val;
                break;
            case "toImpresa":
                this.toImpresa = val;
                break;
            default:
                // Unknown names go to the superclass, which handles any properties it keeps
                // itself.
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; BaseDataObject writes its persistence state and then calls
     * writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Seven values follow the superclass state: idimpresa, note, the four list fields, then
        // toImpresa, which includes whatever each list field currently holds.
        super.writeState(out);
        out.writeObject(this.idimpresa);
        out.writeObject(this.note);
        out.writeObject(this.impresaCigsArray);
        out.writeObject(this.impresaFondoAlternativoArray);
        out.writeObject(this.impresaFondoSolArray);
        out.writeObject(this.impresafisArray);
        out.writeObject(this.toImpresa);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must read in exactly the writeState order; for instance, an extra write between note and
        // impresaCigsArray would shift every list into the wrong field.
        super.readState(in);
        this.idimpresa = (Integer)in.readObject();
        this.note = (String)in.readObject();
        this.impresaCigsArray = in.readObject();
        this.impresaFondoAlternativoArray = in.readObject();
        this.impresaFondoSolArray = in.readObject();
        this.impresafisArray = in.readObject();
        this.toImpresa = in.readObject();
    }

}
