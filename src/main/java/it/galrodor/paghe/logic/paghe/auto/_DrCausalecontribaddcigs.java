/*
 * Maps a Cayenne entity with a description, a string key and a to-many list of Cigsadebito rows.
 * Queries use the typed constants, and the getters return fields after beforePropertyRead. The
 * list getter resolves the relationship through readProperty. Cayenne accesses fields by property
 * name via readPropertyDirectly and writePropertyDirectly. Java serialization is handled by
 * writeSerialized and readSerialized, which rely on writeState and readState handling the three
 * fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cigsadebito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrCausalecontribaddcigs extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Database column of the primary key. Its spelling differs from the object property
     * idcausalecontraddcigs used below, so name-based access must use the property spelling.
     */
    public static final String IDCAUSALECONTRIBADDCIGS_PK_COLUMN = "IDCAUSALECONTRIBADDCIGS";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);

    /**
     * The property string here must match the case labels in readPropertyDirectly and
     * writePropertyDirectly, which use this same shortened spelling.
     */
    public static final StringProperty<String> IDCAUSALECONTRADDCIGS = PropertyFactory.createString("idcausalecontraddcigs", String.class);
    public static final ListProperty<Cigsadebito> CIGS_ADEBITO_ARRAY = PropertyFactory.createList("cigsADebitoArray", Cigsadebito.class);

    protected String descrizione;
    protected String idcausalecontraddcigs;

    /**
     * Typed Object because writePropertyDirectly stores the value unchecked; the cast to a list
     * happens in getCigsADebitoArray.
     */
    protected Object cigsADebitoArray;

    public String getDescrizione() {
		// Lets Cayenne load an unfetched object before the field is returned, so the field does
		// not read as unset.
		beforePropertyRead("descrizione" );
        return this.descrizione;
    }
    
    public String getIdcausalecontraddcigs() {
		beforePropertyRead("idcausalecontraddcigs" );
        return this.idcausalecontraddcigs;
    }
    

    public List<Cigsadebito> getCigsADebitoArray() {
        // Uses readProperty so a relationship that has not been fetched is resolved before the
        // cast.
        return (List<Cigsadebito>)readProperty("cigsADebitoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Matching is by exact string. For example, "idcausalecontraddcigs" returns the key, while
        // "idcausalecontribaddcigs" has no case and is passed to the superclass.
        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausalecontraddcigs":
                return this.idcausalecontraddcigs;
            case "cigsADebitoArray":
                return this.cigsADebitoArray;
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
            case "idcausalecontraddcigs":
                this.idcausalecontraddcigs = (String)val;
				break;
            case "cigsADebitoArray":
                // Stored without a cast, so a wrong type is detected only when the getter casts
                // it.
                this.cigsADebitoArray = val;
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
        super.writeState(out);
        // Written after the superclass state in the order descrizione, key, list; readState reads
        // the objects back by position in the same sequence.
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausalecontraddcigs);
        out.writeObject(this.cigsADebitoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausalecontraddcigs = (String)in.readObject();
        this.cigsADebitoArray = in.readObject();
    }

}
