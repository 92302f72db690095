/*
 * Maps a Cayenne entity with descrizione, inpsca, validodal, validoal and a to-many list of
 * ImpresaInpsAutoriz. It exposes only getters, so application code reads values through Cayenne's
 * read hooks while the framework populates fields through writePropertyDirectly. Serialization
 * follows the writeSerialized and writeState pair, with field order shared between writeState and
 * readState.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.ImpresaInpsAutoriz;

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

@SuppressWarnings("all")
public abstract class _InpsAutorizzazione extends BaseDataObject {

    /**
     * Two key column names: the primary key is composite, so a row is identified by inpsca and
     * validodal together, and the same inpsca with two different validodal values gives two
     * distinct rows.
     */
    public static final String INPSCA_PK_COLUMN = "INPSCA";
    public static final String VALIDODAL_PK_COLUMN = "VALIDODAL";

    private static final long serialVersionUID = 1L;

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> INPSCA = PropertyFactory.createString("inpsca", String.class);
    public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    public static final ListProperty<ImpresaInpsAutoriz> IMPRESA_INPS_AUTORIZ_ARRAY = PropertyFactory.createList("impresaInpsAutorizArray", ImpresaInpsAutoriz.class);

    protected String descrizione;
    protected String inpsca;
    protected Date validoal;
    protected Date validodal;

    protected Object impresaInpsAutorizArray;

    
    /**
     * Getters only: this class declares no setters. beforePropertyRead resolves a hollow object
     * before the field is returned.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    
    public String getInpsca() {
        beforePropertyRead("inpsca");
        return this.inpsca;
    }

    
    public Date getValidoal() {
        beforePropertyRead("validoal");
        return this.validoal;
    }

    
    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    /**
     * readProperty resolves the to-many fault into the list. This class offers no add or remove
     * helpers for it.
     */
    @SuppressWarnings("unchecked")
	public List<ImpresaInpsAutoriz> getImpresaInpsAutorizArray() {
        return (List<ImpresaInpsAutoriz>)readProperty("impresaInpsAutorizArray");
    }


    /**
     * Raw field access without hooks. A null name is rejected because switching on a null String
     * would throw NullPointerException, and unknown names go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "inpsca":
                return this.inpsca;
            case "validoal":
                return this.validoal;
            case "validodal":
                return this.validodal;
            case "impresaInpsAutorizArray":
                return this.impresaInpsAutorizArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }
        
    /**
     * The only write path this class declares for its fields; it bypasses change tracking and
     * casts scalars, so a wrong type throws ClassCastException.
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
            case "inpsca":
                this.inpsca = (String)val;
                break;
            case "validoal":
                this.validoal = (Date)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            case "impresaInpsAutorizArray":
                this.impresaInpsAutorizArray = val;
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

    /**
     * Superclass state first, then the five fields in an order that readState must match exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.inpsca);
        out.writeObject(this.validoal);
        out.writeObject(this.validodal);
        out.writeObject(this.impresaInpsAutorizArray);
    }

    /**
     * Reads positionally in writeState's order; reordering only one side would, for example, hand
     * validoal's Date to inpsca and fail the String cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.inpsca = (String)in.readObject();
        this.validoal = (Date)in.readObject();
        this.validodal = (Date)in.readObject();
        this.impresaInpsAutorizArray = in.readObject();
    }


}
