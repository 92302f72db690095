/*
 * Holds one persistent row for Apache Cayenne, keyed by IDCAUSALERESTITUZANF, with a description
 * and a to-many list of Anfadebito. The getters let the framework load data first:
 * beforePropertyRead for the two strings, and readProperty for the list. No setters exist here, so
 * values are assigned through writePropertyDirectly or readState. Serialization writes the
 * superclass state, then the three fields, in an order readState repeats.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Anfadebito;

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
public abstract class _DrCausalerestituzanf extends BaseDataObject {

	/**
	 * Fixed at 1, so compatibility relies on the unchanged field order in writeState and
	 * readState.
	 */
	private static final long serialVersionUID = 1L;

	public static final String IDCAUSALERESTITUZANF_PK_COLUMN = "IDCAUSALERESTITUZANF";

	public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
	public static final StringProperty<String> IDCAUSALERESTITUZANF = PropertyFactory.createString("idcausalerestituzanf", String.class);
	/**
	 * The list handle's name "anfADebitoArray" must match the switch cases in the direct
	 * accessors.
	 */
	public static final ListProperty<Anfadebito> ANF_ADEBITO_ARRAY = PropertyFactory.createList("anfADebitoArray", Anfadebito.class);
 
	protected String descrizione;
	protected String idcausalerestituzanf;
	/**
	 * Object-typed so it can hold a placeholder until readProperty resolves it.
	 */
	protected Object anfADebitoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausalerestituzanf() {
        beforePropertyRead("idcausalerestituzanf");
        return this.idcausalerestituzanf;
    }

    /**
     * The unchecked cast trusts that the framework returns a list of Anfadebito.
     */
    public List<Anfadebito> getAnfADebitoArray() {
        return (List<Anfadebito>)readProperty("anfADebitoArray");
    }


    /**
     * Raw read by name, with no notification or placeholder resolution. A null name throws, and
     * unknown names go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausalerestituzanf":
                return this.idcausalerestituzanf;
            case "anfADebitoArray":
                return this.anfADebitoArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Unnotified write. A non-String value for a string field throws ClassCastException, and the
     * list field is stored uncast.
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
            case "idcausalerestituzanf":
                this.idcausalerestituzanf = (String)val;
                break;
            case "anfADebitoArray":
                this.anfADebitoArray = val;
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
     * Writes the superclass state first, then the fields, in the order readState reads them.
     */
    @Override
    protected void writeState(java.io.ObjectOutputStream out) throws java.io.IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausalerestituzanf);
        out.writeObject(this.anfADebitoArray);
    }

    /**
     * Any change to the order here must be matched in writeState.
     */
    @Override
    protected void readState(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausalerestituzanf = (String)in.readObject();
        this.anfADebitoArray = in.readObject();
    }


}
