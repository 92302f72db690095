/*
 * Represents a record keyed by IDTIPODICHIARAZ as an Apache Cayenne BaseDataObject with field
 * storage. It holds a description, a String key and two to-many lists, one of Dmag and one of
 * DmagImpresa objects. Scalar getters call beforePropertyRead and return a field, while the list
 * getters resolve their value with readProperty. The direct read and write methods and the
 * writeState and readState pair give the runtime and Java serialization access to all four fields
 * by name and by order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Dmag;
import it.galrodor.paghe.logic.paghe.DmagImpresa;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DmagTipodichiaraz extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDTIPODICHIARAZ_PK_COLUMN = "IDTIPODICHIARAZ";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * Unlike the other Dmag type classes here, the key is a String, so it is built with
     * createString and supports string expressions rather than numeric ones.
     */
    public static final StringProperty<String> IDTIPODICHIARAZ = PropertyFactory.createString("idtipodichiaraz", String.class);
    public static final ListProperty<Dmag> DMAG_ARRAY = PropertyFactory.createList("dmagArray", Dmag.class);
    public static final ListProperty<DmagImpresa> DMAG_IMPRESA_ARRAY = PropertyFactory.createList("dmagImpresaArray", DmagImpresa.class);

    protected String descrizione;
    protected String idtipodichiaraz;

    /**
     * Both list slots are typed Object so they can hold an unresolved value until readProperty in
     * the matching getter turns it into the list.
     */
    protected Object dmagArray;
    protected Object dmagImpresaArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }
    public String getIdtipodichiaraz() {
        beforePropertyRead("idtipodichiaraz");
        return this.idtipodichiaraz;
    }
    @SuppressWarnings("unchecked")
    public List<Dmag> getDmagArray() {
        return (List<Dmag>)readProperty("dmagArray");
    }
    @SuppressWarnings("unchecked")
    public List<DmagImpresa> getDmagImpresaArray() {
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
            case "idtipodichiaraz":
                return this.idtipodichiaraz;
            case "dmagArray":
                return this.dmagArray;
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

        // Both the key and the description are cast to String. The two list slots take any value
        // unchecked, and other names fall through to the superclass.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idtipodichiaraz":
                this.idtipodichiaraz = (String)val;
                break;
            case "dmagArray":
                this.dmagArray = val;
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

    /**
     * After the superclass state, the order is description, key, dmagArray, dmagImpresaArray, and
     * readState relies on the same order and count.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipodichiaraz);
        out.writeObject(this.dmagArray);
        out.writeObject(this.dmagImpresaArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipodichiaraz = (String)in.readObject();
        this.dmagArray = in.readObject();
        this.dmagImpresaArray = in.readObject();
    }

}
