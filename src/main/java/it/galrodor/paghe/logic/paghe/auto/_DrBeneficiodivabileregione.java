/*
 * Maps one database entity for Apache Cayenne, holding a description, a string key and a to-many
 * list of Lavdivabile rows. Queries use the typed property constants, and the getters return the
 * fields after the beforePropertyRead hook runs. Cayenne reads and writes each field by its
 * property name through readPropertyDirectly and writePropertyDirectly. Java serialization goes
 * through writeSerialized and readSerialized, which rely on writeState and readState writing and
 * reading fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Lavdivabile;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrBeneficiodivabileregione extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Names the primary key's database column, while the constants below name object properties
     * such as idbeneficiodivabilereg.
     */
    public static final String IDBENEFICIODIVABILEREG_PK_COLUMN = "IDBENEFICIODIVABILEREG";



    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);

    public static final StringProperty<String> IDBENEFICIODIVABILEREG = PropertyFactory.createString("idbeneficiodivabilereg", String.class);
    public static final ListProperty<Lavdivabile> LAV_DIV_ABILE_ARRAY = PropertyFactory.createList("lavDivAbileArray", Lavdivabile.class);

    protected String descrizione;
    protected String idbeneficiodivabilereg;

    /**
     * Typed Object, not List, because writePropertyDirectly stores whatever it is given; only
     * getLavDivAbileArray casts it.
     */
    protected Object lavDivAbileArray;

    public String getDescrizione() {
		// Gives Cayenne the chance to load the object's values before the field is returned, so a
		// not-yet-fetched object does not yield null.
		beforePropertyRead("descrizione" );
        return this.descrizione;
    }
    
    public String getIdbeneficiodivabilereg() {
		beforePropertyRead("idbeneficiodivabilereg" );
        return this.idbeneficiodivabilereg;
    }
    

    public List<Lavdivabile> getLavDivAbileArray() {
        // Uses readProperty instead of the field so a relationship that has not been fetched is
        // resolved before the cast to a list.
        return (List<Lavdivabile>)readProperty("lavDivAbileArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each case string must match the property name in the constants exactly. For example,
        // "descrizione" returns the field, while an unknown name such as "foo" is passed to the
        // superclass.
        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idbeneficiodivabilereg":
                return this.idbeneficiodivabilereg;
            case "lavDivAbileArray":
                return this.lavDivAbileArray;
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
            case "idbeneficiodivabilereg":
                this.idbeneficiodivabilereg = (String)val;
				break;
            case "lavDivAbileArray":
                // Assigned without a cast, so a value of the wrong type is accepted here and fails
                // only when the getter casts it.
                this.lavDivAbileArray = val;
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
        // Written after the superclass state in the order descrizione, key, list; readState
        // depends on this exact order.
        out.writeObject(this.descrizione);
        out.writeObject(this.idbeneficiodivabilereg);
        out.writeObject(this.lavDivAbileArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idbeneficiodivabilereg = (String)in.readObject();
        this.lavDivAbileArray = in.readObject();
    }

}
