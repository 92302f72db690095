/*
 * Maps a Cayenne persistent entity with a text description, three Short columns and three to-many
 * relationships to contract and holiday records. Scalar getters call beforePropertyRead so Cayenne
 * can fault in the object's data before the plain field is returned, while relationship getters go
 * through readProperty. readPropertyDirectly and writePropertyDirectly give Cayenne name-based
 * access to the same fields, and writeState and readState carry them through Java serialization in
 * one fixed order.
 */
package it.galrodor.paghe.logic.presenze.auto;

import it.galrodor.paghe.logic.paghe.ContrattoFestivita;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib2;
import it.galrodor.paghe.logic.presenze.Festivita;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Tipofestivita extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    public static final String IDTIPOFESTIVITA_PK_COLUMN = "IDTIPOFESTIVITA";

    /**
     * These typed property constants let queries and expressions name the attributes; each string
     * must match a case in the switch statements below, or direct reads and writes fall through to
     * the superclass.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> DILEGGE = PropertyFactory.createNumeric("dilegge", Short.class);
    public static final NumericProperty<Short> IDTIPOFESTIVITA = PropertyFactory.createNumeric("idtipofestivita", Short.class);
    public static final NumericProperty<Short> NASCOSTO = PropertyFactory.createNumeric("nascosto", Short.class);

    public static final ListProperty<ContrattoFestivita> CONTRATTO_FESTIVITA_ARRAY = PropertyFactory.createList("contrattoFestivitaArray", ContrattoFestivita.class);
    public static final ListProperty<Contrattofestivitaretrib2> CONTRATTOFESTIVITARETRIB2ARRAY = PropertyFactory.createList("contrattofestivitaretrib2Array", Contrattofestivitaretrib2.class);
    public static final ListProperty<Festivita> FESTIVITA_ARRAY = PropertyFactory.createList("festivitaArray", Festivita.class);

    protected String descrizione;
    protected Short dilegge;
    protected Short idtipofestivita;
    protected Short nascosto;

    /**
     * Relationship fields are typed Object because Cayenne may store a value here before it has
     * been resolved into a List; the getters cast only after readProperty returns.
     */
    protected Object contrattoFestivitaArray;
    protected Object contrattofestivitaretrib2Array;
    protected Object festivitaArray;

    public String getDescrizione() {
        // This must run before the field is read, otherwise a hollow object would hand back null
        // instead of its stored value.
        beforePropertyRead("descrizione");
        return descrizione;
    }

    public Short getDilegge() {
        beforePropertyRead("dilegge");
        return dilegge;
    }

    public Short getIdtipofestivita() {
        beforePropertyRead("idtipofestivita");
        return idtipofestivita;
    }

    public Short getNascosto() {
        beforePropertyRead("nascosto");
        return nascosto;
    }

    public List<ContrattoFestivita> getContrattoFestivitaArray() {
        // readProperty resolves the relationship first; the cast to a typed List is unchecked.
        return (List<ContrattoFestivita>) readProperty("contrattoFestivitaArray");
    }

    public List<Contrattofestivitaretrib2> getContrattofestivitaretrib2Array() {
        return (List<Contrattofestivitaretrib2>) readProperty("contrattofestivitaretrib2Array");
    }

    public List<Festivita> getFestivitaArray() {
        return (List<Festivita>) readProperty("festivitaArray");
    }

    @Override
	public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front, because switching on a null String would otherwise
        // throw a NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "dilegge":
                return this.dilegge;
            case "idtipofestivita":
                return this.idtipofestivita;
            case "nascosto":
                return this.nascosto;
            case "contrattoFestivitaArray":
                return this.contrattoFestivitaArray;
            case "contrattofestivitaretrib2Array":
                return this.contrattofestivitaretrib2Array;
            case "festivitaArray":
                return this.festivitaArray;
            default:
                // Names not declared here are passed to the superclass, so an unknown key is
                // handled there rather than silently returning null.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
	public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                // These casts throw ClassCastException if Cayenne passes another type, for example
                // an Integer for "dilegge"; relationship values below are stored uncast.
                this.descrizione = (String)val;
                break;
            case "dilegge":
                this.dilegge = (Short)val;
                break;
            case "idtipofestivita":
                this.idtipofestivita = (Short)val;
                break;
            case "nascosto":
                this.nascosto = (Short)val;
                break;
            case "contrattoFestivitaArray":
                this.contrattoFestivitaArray = val;
                break;
            case "contrattofestivitaretrib2Array":
                this.contrattofestivitaretrib2Array = val;
                break;
            case "festivitaArray":
                this.festivitaArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    @SuppressWarnings("boxing")
	private void writeObject(ObjectOutputStream out) throws IOException {
        // Java serialization delegates to Cayenne's writeSerialized, which calls writeState below;
        // readObject mirrors this through readSerialized and readState.
        writeSerialized(out);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The superclass state goes first and the seven fields follow in a fixed order; readState
        // must read them in exactly this order, since the stream carries no names.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.dilegge);
        out.writeObject(this.idtipofestivita);
        out.writeObject(this.nascosto);
        out.writeObject(this.contrattoFestivitaArray);
        out.writeObject(this.contrattofestivitaretrib2Array);
        out.writeObject(this.festivitaArray);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads back in the same order writeState wrote; adding a field means inserting it at the
        // same position in both methods.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.dilegge = (Short)in.readObject();
        this.idtipofestivita = (Short)in.readObject();
        this.nascosto = (Short)in.readObject();
        this.contrattoFestivitaArray = in.readObject();
        this.contrattofestivitaretrib2Array = in.readObject();
        this.festivitaArray = in.readObject();
    }

}
