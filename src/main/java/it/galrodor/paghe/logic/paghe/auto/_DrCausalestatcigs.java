/*
 * Holds one persistent row for Apache Cayenne, keyed by IDCAUSALESTATCIGS, with a description and
 * a to-many list of Cigsdatistat. The string getters call beforePropertyRead, and the list getter
 * uses readProperty, so the framework can load data before values are returned. Only the direct
 * write method and readState assign fields in this class. writeState and readState serialize the
 * three fields after the superclass state, in a shared fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cigsdatistat;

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
public abstract class _DrCausalestatcigs extends BaseDataObject {

	/**
	 * Fixed at 1, so existing streams stay readable only while the serialized field order is kept.
	 */
	private static final long serialVersionUID = 1L;

	public static final String IDCAUSALESTATCIGS_PK_COLUMN = "IDCAUSALESTATCIGS";

	public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
	public static final StringProperty<String> IDCAUSALESTATCIGS = PropertyFactory.createString("idcausalestatcigs", String.class);
	/**
	 * The relationship name "cigsDatiStatArray" must match the switch cases in both direct
	 * accessors.
	 */
	public static final ListProperty<Cigsdatistat> CIGS_DATI_STAT_ARRAY = PropertyFactory.createList("cigsDatiStatArray", Cigsdatistat.class);
 
	protected String descrizione;
	protected String idcausalestatcigs;
	/**
	 * Object-typed, because it may hold a placeholder before the list is first read.
	 */
	protected Object cigsDatiStatArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausalestatcigs() {
        beforePropertyRead("idcausalestatcigs");
        return this.idcausalestatcigs;
    }

    /**
     * readProperty resolves any placeholder before the unchecked cast to a list of Cigsdatistat.
     */
    public List<Cigsdatistat> getCigsDatiStatArray() {
        return (List<Cigsdatistat>)readProperty("cigsDatiStatArray");
    }


    /**
     * Returns the raw stored value. A null name throws IllegalArgumentException, and unknown names
     * fall through to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausalestatcigs":
                return this.idcausalestatcigs;
            case "cigsDatiStatArray":
                return this.cigsDatiStatArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Writes without change notification. The string casts reject wrong types, and the list field
     * accepts any object.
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
            case "idcausalestatcigs":
                this.idcausalestatcigs = (String)val;
                break;
            case "cigsDatiStatArray":
                this.cigsDatiStatArray = val;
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
     * Superclass state first, then descrizione, idcausalestatcigs and the list, in the order
     * readState expects.
     */
    @Override
    protected void writeState(java.io.ObjectOutputStream out) throws java.io.IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausalestatcigs);
        out.writeObject(this.cigsDatiStatArray);
    }

    /**
     * Reads the fields in the same order writeState wrote them. A mismatch would surface as
     * ClassCastException.
     */
    @Override
    protected void readState(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausalestatcigs = (String)in.readObject();
        this.cigsDatiStatArray = in.readObject();
    }


}
