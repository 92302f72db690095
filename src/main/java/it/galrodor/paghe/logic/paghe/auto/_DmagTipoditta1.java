/*
 * Holds one row of a lookup entity for Apache Cayenne: a description, a Short key and the
 * DmagImpresa objects related to it. Getters pass through Cayenne's read hooks, while
 * readPropertyDirectly and writePropertyDirectly map property names straight to the protected
 * fields for Cayenne's own use. Java serialization is handed to Cayenne's writeSerialized and
 * readSerialized, which call writeState and readState, so those two must agree on field order.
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

public abstract class _DmagTipoditta1 extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPODITTA1_PK_COLUMN = "IDTIPODITTA1";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * Property handles for Cayenne queries; each name string must match a case in
     * readPropertyDirectly and writePropertyDirectly, or reads fall through to the superclass.
     */
    public static final NumericProperty<Short> IDTIPODITTA1 = PropertyFactory.createNumeric("idtipoditta1", Short.class);
    public static final ListProperty<DmagImpresa> DMAG_IMPRESA_ARRAY = PropertyFactory.createList("dmagImpresaArray", DmagImpresa.class);

    protected String descrizione;
    protected Short idtipoditta1;

    /**
     * Kept as Object because the stored value can be a fault placeholder that Cayenne replaces
     * with the real list when read through readProperty.
     */
    protected Object dmagImpresaArray;

    public String getDescrizione() {
        // Lets Cayenne fill a hollow object from the database before the field is returned.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdtipoditta1() {
        beforePropertyRead("idtipoditta1");
        return this.idtipoditta1;
    }

    public List<DmagImpresa> getDmagImpresaArray() {
        return (List<DmagImpresa>)readProperty("dmagImpresaArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null up front; a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipoditta1":
                return this.idtipoditta1;
            case "dmagImpresaArray":
                return this.dmagImpresaArray;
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
            case "descrizione":
                // Wrong value types fail here with ClassCastException, e.g. an Integer passed for
                // idtipoditta1.
                this.descrizione = (String)val;
                break;
            case "idtipoditta1":
                this.idtipoditta1 = (Short)val;
                break;
            case "dmagImpresaArray":
                this.dmagImpresaArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the three fields in a fixed order that readState must
        // read back identically.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipoditta1);
        out.writeObject(this.dmagImpresaArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipoditta1 = (Short)in.readObject();
        this.dmagImpresaArray = in.readObject();
    }

}
