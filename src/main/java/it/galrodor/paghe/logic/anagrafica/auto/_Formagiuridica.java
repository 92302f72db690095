package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Formagiuridicacategoria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Persistent entity base mapped through Apache Cayenne, with a description, two Short ids and a
 * to-one link to Formagiuridicacategoria. Only getters are declared, so inside this class only
 * writePropertyDirectly and readState assign fields. Getters call beforePropertyRead or
 * readProperty so the framework loads the object before a value is returned. writeState and
 * readState stream the fields in one fixed order through the base class's serialization.
 */
public abstract class _Formagiuridica extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Name of the primary key column; the property IDFORMAGIURIDICA names the matching object
     * attribute.
     */
    public static final String IDFORMAGIURIDICA_PK_COLUMN = "IDFORMAGIURIDICA";

    /**
     * Query descriptors; each name string must equal the case label used in readPropertyDirectly
     * and writePropertyDirectly or lookups by name fall through to the base class.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDCATEGORIA = PropertyFactory.createNumeric("idcategoria", Short.class);
    public static final NumericProperty<Short> IDFORMAGIURIDICA = PropertyFactory.createNumeric("idformagiuridica", Short.class);
    public static final EntityProperty<Formagiuridicacategoria> TO_FORMAGIURIDICACATEGORIA = PropertyFactory.createEntity("toFormagiuridicacategoria", Formagiuridicacategoria.class);

    protected String descrizione;
    protected Short idcategoria;
    protected Short idformagiuridica;

    /**
     * Kept as Object since it may hold an unresolved fault; getToFormagiuridicacategoria casts
     * only after readProperty resolves it.
     */
    protected Object toFormagiuridicacategoria;

    public String getDescrizione() {
        // Loads a hollow object before the field is returned, so the caller never sees an
        // unfetched null.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdcategoria() {
        beforePropertyRead("idcategoria");
        return this.idcategoria;
    }

    public Short getIdformagiuridica() {
        beforePropertyRead("idformagiuridica");
        return this.idformagiuridica;
    }

    public Formagiuridicacategoria getToFormagiuridicacategoria() {
        // readProperty performs the fault resolution that a plain field read would skip.
        return (Formagiuridicacategoria)readProperty("toFormagiuridicacategoria");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            // Rejects null explicitly because switching on a null String would throw
            // NullPointerException.
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcategoria":
                return this.idcategoria;
            case "idformagiuridica":
                return this.idformagiuridica;
            case "toFormagiuridicacategoria":
                return this.toFormagiuridicacategoria;
            default:
                // Unknown names are left to BaseDataObject.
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
                // A value of the wrong type, such as an Integer for "idcategoria", throws
                // ClassCastException here.
                this.descrizione = (String)val;
                break;
            case "idcategoria":
                this.idcategoria = (Short)val;
                break;
            case "idformagiuridica":
                this.idformagiuridica = (Short)val;
                break;
            case "toFormagiuridicacategoria":
                this.toFormagiuridicacategoria = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Private hooks that route Java serialization through BaseDataObject, which then calls
        // writeState and readState.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state goes first, then the fields in the same order readState reads them;
        // reordering one side breaks deserialization.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcategoria);
        out.writeObject(this.idformagiuridica);
        out.writeObject(this.toFormagiuridicacategoria);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcategoria = (Short)in.readObject();
        this.idformagiuridica = (Short)in.readObject();
        this.toFormagiuridicacategoria = in.readObject();
    }

}
