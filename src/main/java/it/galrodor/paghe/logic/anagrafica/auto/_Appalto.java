/*
 * Persistent-object base for the appalto entity, holding three column values, a to-many list of
 * Subordinato and a to-one link to the Impresa stored as appaltatore. The accessors pass through
 * Cayenne's read and write hooks. Cayenne loads and stores the raw field values by name through
 * readPropertyDirectly and writePropertyDirectly. Java serialization is delegated to the
 * superclass, which calls writeState and readState; those two must handle the fields in the same
 * order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Appalto extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The matching IDAPPALTO property below is typed String, so identifiers of this entity are
     * handled as text, not numbers.
     */
    public static final String IDAPPALTO_PK_COLUMN = "IDAPPALTO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    /**
     * Both the idappaltatore column value and the toAppaltatore relationship are mapped. In this
     * class, setting one through its setter does not assign the other field.
     */
    public static final NumericProperty<Integer> IDAPPALTATORE = PropertyFactory.createNumeric("idappaltatore", Integer.class);
    public static final StringProperty<String> IDAPPALTO = PropertyFactory.createString("idappalto", String.class);
    public static final ListProperty<Subordinato> SUBORDINATO_ARRAY = PropertyFactory.createList("subordinatoArray", Subordinato.class);
    public static final EntityProperty<Impresa> TO_APPALTATORE = PropertyFactory.createEntity("toAppaltatore", Impresa.class);

    protected String descrizione;
    protected Integer idappaltatore;
    protected String idappalto;

    /**
     * Holds the to-many list, or a fault standing in for it until first read, which is why the
     * slot is typed Object.
     */
    protected Object subordinatoArray;
    protected Object toAppaltatore;

    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setIdappaltatore(Integer idappaltatore) {
        beforePropertyWrite("idappaltatore", this.idappaltatore, idappaltatore);
        this.idappaltatore = idappaltatore;
    }

    public Integer getIdappaltatore() {
        beforePropertyRead("idappaltatore");
        return this.idappaltatore;
    }

    public void setIdappalto(String idappalto) {
        beforePropertyWrite("idappalto", this.idappalto, idappalto);
        this.idappalto = idappalto;
    }

    public String getIdappalto() {
        beforePropertyRead("idappalto");
        return this.idappalto;
    }

    public void addToSubordinatoArray(Subordinato obj) {
        // With true, Cayenne also sets the reverse relationship on obj when the mapping has an
        // inverse, and it records the change in the context. removeFromSubordinatoArray undoes
        // both sides the same way.
        addToManyTarget("subordinatoArray", obj, true);
    }

    public void removeFromSubordinatoArray(Subordinato obj) {
        removeToManyTarget("subordinatoArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Subordinato> getSubordinatoArray() {
        return (List<Subordinato>)readProperty("subordinatoArray");
    }

    public void setToAppaltatore(Impresa toAppaltatore) {
        // true keeps the reverse side of the relationship on the Impresa in step, when one is
        // mapped.
        setToOneTarget("toAppaltatore", toAppaltatore, true);
    }

    public Impresa getToAppaltatore() {
        return (Impresa)readProperty("toAppaltatore");
    }

    
    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejecting null up front gives IllegalArgumentException instead of the
        // NullPointerException a switch on a null String would throw.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idappaltatore":
                return this.idappaltatore;
            case "idappalto":
                return this.idappalto;
            case "subordinatoArray":
                return this.subordinatoArray;
            case "toAppaltatore":
                return this.toAppaltatore;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Direct writes skip change tracking. A value of the wrong type, such as an Integer for
        // "idappalto", fails its cast with ClassCastException.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idappaltatore":
                this.idappaltatore = (Integer)val;
                break;
            case "idappalto":
                this.idappalto = (String)val;
                break;
            case "subordinatoArray":
                this.subordinatoArray = val;
                break;
            case "toAppaltatore":
                this.toAppaltatore = val;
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

    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, then the fields in the order readState expects.
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idappaltatore);
        out.writeObject(this.idappalto);
        out.writeObject(this.subordinatoArray);
        out.writeObject(this.toAppaltatore);
    }

    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must follow writeState's order exactly. Swapping descrizione and idappaltatore
        // here would cast a String to Integer and throw.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idappaltatore = (Integer)in.readObject();
        this.idappalto = (String)in.readObject();
        this.subordinatoArray = in.readObject();
        this.toAppaltatore = in.readObject();
    }

}
