/*
 * Holds one persistent row for Apache Cayenne, keyed by IDCAUSALERECMAT, with a description and a
 * to-many list of DrMaternitaacreditoaltre. No setters are defined, so values arrive through
 * writePropertyDirectly or readState. Attribute getters call beforePropertyRead first so a hollow
 * object is filled, and the list getter resolves through readProperty. Serialization writes the
 * superclass state, then the three fields, in a fixed order that readState mirrors.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;

import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * A class that represents a persistent object mapped as a DataMap entity.
 * This class is meant to be a superclass of a custom entity class. Instead
 * of modifying this class, put your custom code in subclass.
 */
public abstract class _DrCausalerecmat extends BaseDataObject {

	/**
	 * Fixed at 1, so serialized forms remain compatible only while the writeState and readState
	 * order is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public static final String IDCAUSALERECMAT_PK_COLUMN = "IDCAUSALERECMAT";

	public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
	public static final StringProperty<String> IDCAUSALERECMAT = PropertyFactory.createString("idcausalerecmat", String.class);
	/**
	 * Relationship handle whose name "drMaternitaACreditoAltre" must match the switch cases below,
	 * or reads and writes fall to the superclass.
	 */
	public static final ListProperty<DrMaternitaacreditoaltre> DR_MATERNITA_ACREDITO_ALTRE = PropertyFactory.createList("drMaternitaACreditoAltre", DrMaternitaacreditoaltre.class);
  
	protected String descrizione;
	protected String idcausalerecmat;

	/**
	 * Declared as Object so it can hold either a placeholder or the resolved list.
	 */
	protected Object drMaternitaACreditoAltre;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausalerecmat() {
        beforePropertyRead("idcausalerecmat");
        return this.idcausalerecmat;
    }

    /**
     * Goes through readProperty, so the framework resolves a placeholder before the unchecked cast
     * to a list.
     */
    public List<DrMaternitaacreditoaltre> getDrMaternitaACreditoAltre() {
        return (List<DrMaternitaacreditoaltre>)readProperty("drMaternitaACreditoAltre");
    }


    /**
     * Returns the stored field without triggering a database read. A null name is rejected with
     * IllegalArgumentException.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausalerecmat":
                return this.idcausalerecmat;
            case "drMaternitaACreditoAltre":
                return this.drMaternitaACreditoAltre;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes the field without change notification. The string cases cast and fail fast on wrong
     * types, while the relationship case accepts any object.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcausalerecmat":
                this.idcausalerecmat = (String)val;
                break;
            case "drMaternitaACreditoAltre":
                this.drMaternitaACreditoAltre = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        writeSerialized(out);
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The field order here must match readState exactly, after the superclass state.
     */
    @Override
    protected void writeState(java.io.ObjectOutputStream out) throws java.io.IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausalerecmat);
        out.writeObject(this.drMaternitaACreditoAltre);
    }

    /**
     * Casts assume the stream was written by writeState in the same order.
     */
    @Override
    protected void readState(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausalerecmat = (String)in.readObject();
        this.drMaternitaACreditoAltre = in.readObject();
    }


}
