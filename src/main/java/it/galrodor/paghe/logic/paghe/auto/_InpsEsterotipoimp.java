/*
 * Holds one persistent object's state for Apache Cayenne: two String attributes and a to-many list
 * of Estero objects, exposed by getters only. Getters first let the framework resolve a hollow
 * object or a relationship fault. readPropertyDirectly and writePropertyDirectly give the
 * framework raw field access by property name. Java serialization goes through writeSerialized and
 * readSerialized, which stream the fields via writeState and readState in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Estero;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsEsterotipoimp extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDESTEROTIPOIMP_PK_COLUMN = "IDESTEROTIPOIMP";

    /**
     * The string names in these constants must match the switch cases below, or code that uses
     * them reaches the superclass instead of these fields.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDESTEROTIPOIMP = PropertyFactory.createString("idesterotipoimp", String.class);
    public static final ListProperty<Estero> ESTERO_ARRAY = PropertyFactory.createList("esteroArray", Estero.class);

    protected String descrizione;
    protected String idesterotipoimp;

    /**
     * Declared as Object because before first access it can hold an unresolved fault rather than
     * the list.
     */
    protected Object esteroArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdesterotipoimp() {
        beforePropertyRead("idesterotipoimp");
        return this.idesterotipoimp;
    }

    /**
     * Uses readProperty rather than beforePropertyRead, so a fault in the field becomes the
     * fetched list before the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    public List<Estero> getEsteroArray() {
        return (List<Estero>)readProperty("esteroArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked first because a switch on a null String throws NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idesterotipoimp":
                return this.idesterotipoimp;
            case "esteroArray":
                return this.esteroArray;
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
                this.descrizione = (String)val;
                break;
            case "idesterotipoimp":
                this.idesterotipoimp = (String)val;
                break;
            case "esteroArray":
                this.esteroArray = val;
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
     * Field order must equal that of readState, since the stream carries no names. A field added
     * to one method must go at the same position in the other.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idesterotipoimp);
        out.writeObject(this.esteroArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idesterotipoimp = (String)in.readObject();
        this.esteroArray = in.readObject();
    }

}
