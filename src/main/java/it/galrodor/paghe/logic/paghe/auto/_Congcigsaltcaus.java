/*
 * Defines the base persistent object for a cause row keyed by IDCAUSALE, with a description and a
 * to-many list of Congcigsaltro objects. It exposes getters only, so its fields are filled through
 * writePropertyDirectly or deserialization rather than public setters. Reads go through
 * beforePropertyRead or readProperty, so an unfetched object or list is loaded first. readState
 * must read the three fields back in the order writeState writes them.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Congcigsaltro;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Congcigsaltcaus extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * This is the database column name of the single-column primary key.
     */
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    /**
     * To-many descriptor; its name must match the key used by getCongcigsaltreArray and the switch
     * cases.
     */
    public static final ListProperty<Congcigsaltro> CONGCIGSALTRE_ARRAY = PropertyFactory.createList("congcigsaltreArray", Congcigsaltro.class);

    protected String descrizione;
    protected String idcausale;

    /**
     * Held as Object so it can keep an unresolved placeholder until readProperty loads the list.
     */
    protected Object congcigsaltreArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }

    /**
     * The generic element type cannot be checked at runtime, so the cast assumes readProperty
     * returns a list of Congcigsaltro.
     */
    @SuppressWarnings("unchecked")
    public List<Congcigsaltro> getCongcigsaltreArray() {
        return (List<Congcigsaltro>)readProperty("congcigsaltreArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name with IllegalArgumentException before the string switch can throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausale":
                return this.idcausale;
            case "congcigsaltreArray":
                return this.congcigsaltreArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * This is the only way, besides deserialization, that these fields change, and it bypasses the
     * write hook, so no change is recorded.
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
            case "idcausale":
                this.idcausale = (String)val;
                break;
            case "congcigsaltreArray":
                this.congcigsaltreArray = val;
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
        // The superclass state comes first, then the fields in the order readState expects.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausale);
        out.writeObject(this.congcigsaltreArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausale = (String)in.readObject();
        this.congcigsaltreArray = in.readObject();
    }

}
