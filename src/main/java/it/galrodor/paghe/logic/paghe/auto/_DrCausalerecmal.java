/*
 * Holds one persistent row for Apache Cayenne, keyed by IDCAUSALERECMAL, with a description and a
 * to-many list of DrMalattiaacreditoaltre. Only getters are defined. Attribute getters call
 * beforePropertyRead so the framework can fill a hollow object, and the list getter goes through
 * readProperty. writePropertyDirectly and readState are the routes by which this class's fields
 * receive values, and writeState and readState serialize the three fields in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrMalattiaacreditoaltre;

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
public abstract class _DrCausalerecmal extends BaseDataObject {

	/**
	 * Fixed at 1, so compatibility depends on writeState and readState keeping the same field
	 * order.
	 */
	private static final long serialVersionUID = 1L;

	public static final String IDCAUSALERECMAL_PK_COLUMN = "IDCAUSALERECMAL"; 

	public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
	public static final StringProperty<String> IDCAUSALERECMAL = PropertyFactory.createString("idcausalerecmal", String.class);
	/**
	 * Handle for the to-many relationship. Its name must match the case strings in
	 * readPropertyDirectly and writePropertyDirectly.
	 */
	public static final ListProperty<DrMalattiaacreditoaltre> DR_MALATTIA_ACREDITO_ALTRE_ARRAY = PropertyFactory.createList("drMalattiaACreditoAltreArray", DrMalattiaacreditoaltre.class);
 
	protected String descrizione;
	protected String idcausalerecmal;

	/**
	 * Typed Object because the framework may store a placeholder here before the list is first
	 * read.
	 */
	protected Object drMalattiaACreditoAltreArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausalerecmal() {
        beforePropertyRead("idcausalerecmal");
        return this.idcausalerecmal;
    }

    /**
     * readProperty lets the framework resolve a stored placeholder into the list. The cast is
     * unchecked, so wrong element types surface only when the elements are used.
     */
    public List<DrMalattiaacreditoaltre> getDrMalattiaACreditoAltreArray() {
        return (List<DrMalattiaacreditoaltre>)readProperty("drMalattiaACreditoAltreArray");
    }


    /**
     * Raw field access by name, with no read notification. A null name throws
     * IllegalArgumentException, and unknown names go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausalerecmal":
                return this.idcausalerecmal;
            case "drMalattiaACreditoAltreArray":
                return this.drMalattiaACreditoAltreArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets a field without change notification. The string cases cast and throw ClassCastException
     * on other types, while the list field takes any value as given.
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
            case "idcausalerecmal":
                this.idcausalerecmal = (String)val;
                break;
            case "drMalattiaACreditoAltreArray":
                this.drMalattiaACreditoAltreArray = val;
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
     * The superclass state is written first, then descrizione, idcausalerecmal and the list, in
     * the order readState expects.
     */
    @Override
    protected void writeState(java.io.ObjectOutputStream out) throws java.io.IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausalerecmal);
        out.writeObject(this.drMalattiaACreditoAltreArray);
    }

    /**
     * Must read in the same order as writeState. Reordering either method breaks deserialization
     * of existing streams.
     */
    @Override
    protected void readState(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausalerecmal = (String)in.readObject();
        this.drMalattiaACreditoAltreArray = in.readObject();
    }


}
