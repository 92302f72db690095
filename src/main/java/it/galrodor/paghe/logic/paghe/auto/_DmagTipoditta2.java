/*
 * Holds one row of a lookup entity for Apache Cayenne: a description, a Short key and the
 * DmagImpresa objects related to it. Public getters go through Cayenne's read hooks, and the
 * direct read and write methods map property names to the protected fields for Cayenne to fill and
 * inspect. Serialization is routed through Cayenne, which calls writeState and readState with
 * matching field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DmagImpresa;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DmagTipoditta2 extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the key, while the property constants below use the object name
     * idtipoditta2.
     */
    public static final String IDTIPODITTA2_PK_COLUMN = "IDTIPODITTA2";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDTIPODITTA2 = PropertyFactory.createNumeric("idtipoditta2", Short.class);
    public static final ListProperty<DmagImpresa> DMAG_IMPRESA_ARRAY = PropertyFactory.createList("dmagImpresaArray", DmagImpresa.class);

    protected String descrizione;
    protected Short idtipoditta2;

    /**
     * Typed as Object since it may hold a placeholder until Cayenne resolves the relationship on
     * first read.
     */
    protected Object dmagImpresaArray;

    public String getDescrizione() {
        // Gives Cayenne the chance to fetch a hollow object before the field is read.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdtipoditta2() {
        beforePropertyRead("idtipoditta2");
        return this.idtipoditta2;
    }

    public List<DmagImpresa> getDmagImpresaArray() {
        // readProperty resolves the relationship first; the cast to List is unchecked.
        return (List<DmagImpresa>)readProperty("dmagImpresaArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipoditta2":
                return this.idtipoditta2;
            case "dmagImpresaArray":
                return this.dmagImpresaArray;
            default:
                // Names not handled here go to BaseDataObject, so a misspelled name is not
                // reported by this switch.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idtipoditta2":
                this.idtipoditta2 = (Short)val;
                break;
            case "dmagImpresaArray":
                this.dmagImpresaArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Cayenne writes its own data and then calls writeState with the same stream.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipoditta2);
        out.writeObject(this.dmagImpresaArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads in the order writeState wrote: superclass state, descrizione, idtipoditta2, then
        // the relationship; any mismatch would cast the wrong object.
        this.descrizione = (String)in.readObject();
        this.idtipoditta2 = (Short)in.readObject();
        this.dmagImpresaArray = in.readObject();
    }

}
