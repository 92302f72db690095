/*
 * Maps a Cayenne entity with a description, a string key and a to-many list of Cigoadebito rows.
 * The typed constants are used to build queries, and the getters return fields after the
 * beforePropertyRead hook. The list getter loads the relationship via readProperty. Cayenne
 * reaches each field by property name through readPropertyDirectly and writePropertyDirectly. Java
 * serialization passes through writeSerialized and readSerialized, which need writeState and
 * readState to keep the same field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cigoadebito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrCausalecontribaddcigo extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Column name of the primary key in the database, separate from the property name
     * idcausalecontribaddcigo that the constants use.
     */
    public static final String IDCAUSALECONTRIBADDCIGO_PK_COLUMN = "IDCAUSALECONTRIBADDCIGO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);

    public static final StringProperty<String> IDCAUSALECONTRIBADDCIGO = PropertyFactory.createString("idcausalecontribaddcigo", String.class);
    public static final ListProperty<Cigoadebito> CIGO_ADEBITO_ARRAY = PropertyFactory.createList("cigoADebitoArray", Cigoadebito.class);

    protected String descrizione;
    protected String idcausalecontribaddcigo;

    /**
     * Typed Object because writePropertyDirectly stores any value as given; only
     * getCigoADebitoArray casts it to a list.
     */
    protected Object cigoADebitoArray;

    public String getDescrizione() {
		// Gives Cayenne the chance to load an unfetched object before its field is read, so the
		// value is not simply null.
		beforePropertyRead("descrizione" );
        return this.descrizione;
    }
    
    public String getIdcausalecontribaddcigo() {
		beforePropertyRead("idcausalecontribaddcigo" );
        return this.idcausalecontribaddcigo;
    }
    

    public List<Cigoadebito> getCigoADebitoArray() {
        // Calls readProperty so a relationship that has not been fetched is resolved before the
        // cast to a list of Cigoadebito.
        return (List<Cigoadebito>)readProperty("cigoADebitoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Case strings must match the property names exactly. For example, "cigoADebitoArray"
        // returns the relationship field, and any unknown name is handled by the superclass.
        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausalecontribaddcigo":
                return this.idcausalecontribaddcigo;
            case "cigoADebitoArray":
                return this.cigoADebitoArray;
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
            case "idcausalecontribaddcigo":
                this.idcausalecontribaddcigo = (String)val;
				break;
            case "cigoADebitoArray":
                // No cast is applied, so a value of the wrong type is accepted here and fails only
                // when the getter casts it.
                this.cigoADebitoArray = val;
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
        // Written after the superclass state in the order descrizione, key, list; readState must
        // read the objects back in exactly this order.
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausalecontribaddcigo);
        out.writeObject(this.cigoADebitoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausalecontribaddcigo = (String)in.readObject();
        this.cigoADebitoArray = in.readObject();
    }

}
