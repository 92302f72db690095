/*
 * Maps a Cayenne persistent entity keyed by the IDTIPOINCENTIVO column: a description, an
 * identifier string, a validity date range and four to-many relationships. Attribute getters call
 * beforePropertyRead to fetch a hollow object first, and relationship getters use readProperty to
 * turn a stored fault into a list. Cayenne fills and inspects the fields through
 * readPropertyDirectly and writePropertyDirectly, keyed by the same names as the descriptors.
 * Serialization passes through writeSerialized and readSerialized to writeState and readState,
 * which share one field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.Incentivovalore;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrtipoincentivo;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;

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

public abstract class _DrTipoincentivo extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary-key column name, separate from the IDTIPOINCENTIVO property descriptor, which refers
     * to the Java attribute "idtipoincentivo".
     */
    public static final String IDTIPOINCENTIVO_PK_COLUMN = "IDTIPOINCENTIVO";

    /**
     * Query descriptors; each name string must equal the case label used in the direct-access
     * switches below.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDTIPOINCENTIVO = PropertyFactory.createString("idtipoincentivo", String.class);
    public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    public static final ListProperty<DrIncentivo> DR_INCENTIVO_ARRAY = PropertyFactory.createList("drIncentivoArray", DrIncentivo.class);
    public static final ListProperty<Incentivovalore> INCENTIVO_VALORE_ARRAY = PropertyFactory.createList("incentivoValoreArray", Incentivovalore.class);
    /**
     * The descriptor's constant name and its property string use different spellings; code must
     * use "profiloPrevInpsDrTipoIncentivoArray" exactly as written, since that is the key the
     * switches match.
     */
    public static final ListProperty<ProfiloprevDrtipoincentivo> PROFILO_PREV_INPS_DR_TIPO_INCENTIVO_ARRAY = PropertyFactory.createList("profiloPrevInpsDrTipoIncentivoArray", ProfiloprevDrtipoincentivo.class);
    public static final ListProperty<Profiloprevidenziale> PROFILOPREVIDENZ_ARRAY = PropertyFactory.createList("profiloprevidenzArray", Profiloprevidenziale.class);

    /**
     * Attribute fields stay null until Cayenne populates them through writePropertyDirectly.
     */
    protected String descrizione;
    protected String idtipoincentivo;
    protected Date validoal;
    protected Date validodal;

    /**
     * Typed as Object because each may hold a fault until readProperty resolves it into a list.
     */
    protected Object drIncentivoArray;
    protected Object incentivoValoreArray;
    protected Object profiloPrevInpsDrTipoIncentivoArray;
    protected Object profiloprevidenzArray;

    /**
     * beforePropertyRead comes before the return so that a hollow instance is fetched rather than
     * yielding a null field.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }


    public String getIdtipoincentivo() {
        beforePropertyRead("idtipoincentivo");
        return this.idtipoincentivo;
    }




    /**
     * validoal and validodal are returned as stored, and no ordering between them is applied here.
     */
    public Date getValidoal() {
        beforePropertyRead("validoal");
        return this.validoal;
    }


    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }


    /**
     * readProperty performs the read check and fault resolution; the unchecked cast relies on the
     * mapping holding DrIncentivo elements.
     */
    @SuppressWarnings("unchecked")
    public List<DrIncentivo> getDrIncentivoArray() {
        return (List<DrIncentivo>)readProperty("drIncentivoArray");
    }


    @SuppressWarnings("unchecked")
    public List<Incentivovalore> getIncentivoValoreArray() {
        return (List<Incentivovalore>)readProperty("incentivoValoreArray");
    }


    @SuppressWarnings("unchecked")
    public List<ProfiloprevDrtipoincentivo> getProfiloPrevInpsDrTipoIncentivoArray() {
        return (List<ProfiloprevDrtipoincentivo>)readProperty("profiloPrevInpsDrTipoIncentivoArray");
    }


    @SuppressWarnings("unchecked")
    public List<Profiloprevidenziale> getProfiloprevidenzArray() {
        return (List<Profiloprevidenziale>)readProperty("profiloprevidenzArray");
    }

    /**
     * Returns a field with no faulting or change tracking. An unmatched name, such as "codice",
     * goes to the superclass implementation.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects null with IllegalArgumentException before the switch, which would otherwise
        // throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idtipoincentivo":
                return this.idtipoincentivo;
            case "validoal":
                return this.validoal;
            case "validodal":
                return this.validodal;
            case "drIncentivoArray":
                return this.drIncentivoArray;
            case "incentivoValoreArray":
                return this.incentivoValoreArray;
            case "profiloPrevInpsDrTipoIncentivoArray":
                return this.profiloPrevInpsDrTipoIncentivoArray;
            case "profiloprevidenzArray":
                return this.profiloprevidenzArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value without notifying the ObjectContext. Attribute values are cast, so passing a
     * String for "validoal" throws ClassCastException.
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
            case "idtipoincentivo":
                this.idtipoincentivo = (String)val; 
                break;
            case "validoal":
                this.validoal = (Date)val; 
                break;
            case "validodal":
                this.validodal = (Date)val; 
                break;
            // Relationship values are kept uncast, allowing either a fault or a list.
            case "drIncentivoArray":
                this.drIncentivoArray = val;
                break;
            case "incentivoValoreArray":
                this.incentivoValoreArray = val;
                break;
            case "profiloPrevInpsDrTipoIncentivoArray":
                this.profiloPrevInpsDrTipoIncentivoArray = val;
                break;
            case "profiloprevidenzArray":
                this.profiloprevidenzArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

	/**
	 * Java serialization hook that delegates to writeSerialized, which then invokes writeState.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }	
	
	/**
	 * Deserialization hook that delegates to readSerialized, which then invokes readState.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * After the superclass state it writes eight fields, four attributes and then four
     * relationships; readState must read them back in this order.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipoincentivo);
        out.writeObject(this.validoal);
        out.writeObject(this.validodal);
        out.writeObject(this.drIncentivoArray);
        out.writeObject(this.incentivoValoreArray);
        out.writeObject(this.profiloPrevInpsDrTipoIncentivoArray);
        out.writeObject(this.profiloprevidenzArray);
    }

    /**
     * Mirrors writeState one-for-one. Reading validodal before validoal would silently swap the
     * two dates, since both casts to Date succeed.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idtipoincentivo = (String)in.readObject();
        this.validoal = (Date)in.readObject();
        this.validodal = (Date)in.readObject();
        this.drIncentivoArray = in.readObject();
        this.incentivoValoreArray = in.readObject();
        this.profiloPrevInpsDrTipoIncentivoArray = in.readObject();
        this.profiloprevidenzArray = in.readObject();
    }

}
