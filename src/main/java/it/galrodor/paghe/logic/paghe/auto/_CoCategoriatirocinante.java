/*
 * Holds one row of a tirocinante category (description, id, and validity start and end dates) as
 * an Apache Cayenne persistent object, together with its to-many list of Profilotirocinio. Public
 * getters pass through Cayenne's read hooks so that a hollow object is resolved before a value is
 * returned. The framework uses readPropertyDirectly and writePropertyDirectly to move raw values
 * by property name. Java serialization is routed through writeState and readState, which must
 * handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Profilotirocinio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _CoCategoriatirocinante extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column name as a plain string, for code that works with raw columns or object
     * ids instead of the typed properties below.
     */
    public static final String IDCATEGORIATIROCINANTE_PK_COLUMN = "IDCATEGORIATIROCINANTE";

    /**
     * Typed property constants for building queries and orderings, such as DESCRIZIONE.eq(...).
     * Each name string must match a case label in readPropertyDirectly and writePropertyDirectly;
     * otherwise lookups by name fall through to the superclass.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCATEGORIATIROCINANTE = PropertyFactory.createString("idcategoriatirocinante", String.class);
    public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    public static final ListProperty<Profilotirocinio> PROFILO_TIROCINANTE_ARRAY = PropertyFactory.createList("profiloTirocinanteArray", Profilotirocinio.class);

    protected String descrizione;
    protected String idcategoriatirocinante;
    protected Date validoal;
    protected Date validodal;

    /**
     * Typed as Object because, until the relationship is resolved, it can hold a Cayenne fault
     * placeholder instead of a List.
     */
    protected Object profiloTirocinanteArray;

    public String getDescrizione() {
        // beforePropertyRead lets Cayenne load the row of a hollow object first, so the field is
        // not read while still unfilled.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdcategoriatirocinante() {
        beforePropertyRead("idcategoriatirocinante");
        return this.idcategoriatirocinante;
    }

    public Date getValidoal() {
        beforePropertyRead("validoal");
        return this.validoal;
    }

    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    @SuppressWarnings("unchecked")
    public List<Profilotirocinio> getProfiloTirocinanteArray() {
        // readProperty runs the same read hook and swaps a fault for the loaded list, which is why
        // the raw field is not returned. The unchecked cast relies on the mapping holding
        // Profilotirocinio objects.
        return (List<Profilotirocinio>)readProperty("profiloTirocinanteArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Without this check, a null name would reach the string switch and throw
        // NullPointerException; here it becomes an IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        switch (propName) {
            case "descrizione":
                return this.descrizione;
            case "idcategoriatirocinante":
                return this.idcategoriatirocinante;
            case "validoal":
                return this.validoal;
            case "validodal":
                return this.validodal;
            case "profiloTirocinanteArray":
                return this.profiloTirocinanteArray; 
            default:
                // Any name not mapped in this class is handed to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
    
        // Stores the value with no read hook. The casts throw ClassCastException on a wrong type,
        // for example a String passed for validoal.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcategoriatirocinante":
                this.idcategoriatirocinante = (String)val;
                break;
            case "validoal":
                this.validoal = (Date)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            case "profiloTirocinanteArray":
                // The relationship slot accepts any object, so a fault or a resolved list is
                // stored as given.
                this.profiloTirocinanteArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization is delegated to the BaseDataObject helper instead of default field
     * writing.
     */
    private void writeObject(ObjectOutputStream out) throws IOException { 
        writeSerialized(out); 
    } 

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        readSerialized(in); 
    } 

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException { 
        // Superclass state goes first, and readState reads it back first too, so this order is a
        // format both methods share. Moving validoal before idcategoriatirocinante in only one
        // method would make the read cast a Date to String.
        super.writeState(out); 
        out.writeObject(this.descrizione);
        out.writeObject(this.idcategoriatirocinante);
        out.writeObject(this.validoal);
        out.writeObject(this.validodal);
        out.writeObject(this.profiloTirocinanteArray);
    } 

    @Override
    @SuppressWarnings("unchecked")  
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        super.readState(in); 
        this.descrizione = (String)in.readObject();
        this.idcategoriatirocinante = (String)in.readObject();
        this.validoal = (Date)in.readObject();
        this.validodal = (Date)in.readObject();
        this.profiloTirocinanteArray = in.readObject();
    } 

}
