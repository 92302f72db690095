/*
 * Holds a Cayenne persistent record made of a description, a Short id and a to-many list of
 * PaCompartopensione objects. The static property constants name each attribute for building typed
 * query expressions. The getters call the framework's read hook before returning a field.
 * readPropertyDirectly and writePropertyDirectly give the framework raw access to the same fields,
 * keyed by the same property names. Java serialization passes through the base class into
 * writeState and readState, which must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaCompartopensione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

@SuppressWarnings("all")
public abstract class _PaFondopensione extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column name of the primary key, as opposed to the object property name "idfondo"
     * used by IDFONDO below.
     */
    public static final String IDFONDO_PK_COLUMN = "IDFONDO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDFONDO = PropertyFactory.createNumeric("idfondo", Short.class);
    public static final ListProperty<PaCompartopensione> PA_COMPARTO_PENSIONE_ARRAY = PropertyFactory.createList("paCompartoPensioneArray", PaCompartopensione.class);

    protected String descrizione;
    protected Short idfondo;

    /**
     * Typed as Object because Cayenne may store an unresolved fault here instead of a list;
     * getPaCompartoPensioneArray gets a resolved list through readProperty.
     */
    protected Object paCompartoPensioneArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }


    public Short getIdfondo() {
        beforePropertyRead("idfondo");
        return this.idfondo;
    }


    public List<PaCompartopensione> getPaCompartoPensioneArray() {
        return (List<PaCompartopensione>)readProperty("paCompartoPensioneArray");
    }



    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejecting null here gives an IllegalArgumentException; a null String in the switch below
        // would throw NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        
		switch (propName) {
		case "descrizione":
			return this.descrizione;
		case "idfondo":
			return this.idfondo;
		case "paCompartoPensioneArray":
			return this.paCompartoPensioneArray;
		// Any name not declared in this class is handed to the base class, which owns the
		// framework-level properties.
		default:
			return super.readPropertyDirectly(propName);
	}

    }

    @Override
    @SuppressWarnings("unchecked")
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

		switch (propName) {
		case "descrizione":
			this.descrizione = (String) val;
			break;
		case "idfondo":
			this.idfondo = (Short) val;
			break;
		case "paCompartoPensioneArray":
			this.paCompartoPensioneArray = val;
			break;
		default:
			super.writePropertyDirectly(propName, val);
			break;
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
        // The base state goes first, then the three fields; the stream carries no field names, so
        // readState must read them back in exactly this order.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idfondo);
        out.writeObject(this.paCompartoPensioneArray);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idfondo = (Short)in.readObject();
        this.paCompartoPensioneArray = in.readObject();
    }

}
