package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Formagiuridica;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Persistent entity base mapped through Apache Cayenne, with a description, a Short key and a
 * to-many list of Formagiuridica. Getters go through beforePropertyRead or readProperty so the
 * framework can load data first. No setters are declared; within this class fields change only
 * through writePropertyDirectly and readState. Serialization streams the fields in one fixed order
 * shared by writeState and readState.
 */
public abstract class _Formagiuridicacategoria extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column name for the mapping, separate from the IDCATEGORIA property.
     */
    public static final String IDCATEGORIA_PK_COLUMN = "IDCATEGORIA";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDCATEGORIA = PropertyFactory.createNumeric("idcategoria", Short.class);
    /**
     * Query descriptor for the to-many list; its name must match the "formagiuridicaArray" case
     * labels below.
     */
    public static final ListProperty<Formagiuridica> FORMAGIURIDICA_ARRAY = PropertyFactory.createList("formagiuridicaArray", Formagiuridica.class);

    protected String descrizione;
    protected Short idcategoria;

    /**
     * Stored as Object because the list may be an unresolved fault until first read.
     */
    protected Object formagiuridicaArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdcategoria() {
        beforePropertyRead("idcategoria");
        return this.idcategoria;
    }

    @SuppressWarnings("unchecked")
    public List<Formagiuridica> getFormagiuridicaArray() {
        // readProperty resolves the fault into the actual list; the unchecked cast is needed
        // because the field is stored as Object.
        return (List<Formagiuridica>)readProperty("formagiuridicaArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            // Explicit null check so a null name gives IllegalArgumentException instead of a
            // NullPointerException from the String switch.
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcategoria":
                return this.idcategoria;
            case "formagiuridicaArray":
                return this.formagiuridicaArray;
            default:
                // Falls back to BaseDataObject for names not declared here.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                // The casts require exact types: a Short field given an Integer throws
                // ClassCastException.
                this.descrizione = (String)val;
                break;
            case "idcategoria":
                this.idcategoria = (Short)val;
                break;
            case "formagiuridicaArray":
                this.formagiuridicaArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Private serialization hooks that delegate to BaseDataObject, which calls writeState and
        // readState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The write order here must match the read order in readState, field for field, after the
        // base state.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcategoria);
        out.writeObject(this.formagiuridicaArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcategoria = (Short)in.readObject();
        this.formagiuridicaArray = in.readObject();
    }

}
