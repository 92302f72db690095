/*
 * Maps a Cayenne persistent entity keyed by the IDCAUSALE column: two BigDecimal contribution
 * amounts, a description, a code, a short value and a validity date range, plus six to-many
 * relationships. Getters call beforePropertyRead so the ObjectContext can fetch a hollow object
 * before the field is returned. Relationship getters go through readProperty, which resolves a
 * stored fault into a list. No setters are declared here, so fields change through
 * writePropertyDirectly, whose case labels must match the property names declared below. Java
 * serialization runs through writeSerialized and readSerialized into writeState and readState,
 * which must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaFis;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausaleElemento;
import it.galrodor.paghe.logic.paghe.DrTipocausaleValore;
import it.galrodor.paghe.logic.paghe.Impresafis;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrtipocontribagg;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrTipocausalecontribagg extends BaseDataObject {

    /**
     * Stays fixed so that serialized instances remain readable, provided writeState and readState
     * keep the same field sequence.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Physical name of the primary-key column, which is distinct from the IDCAUSALE property
     * below: that property names the mapped Java attribute "idcausale".
     */
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    /**
     * Typed descriptors for building Cayenne expressions and queries. Each string is the same key
     * used by the getters' beforePropertyRead calls and by the switch statements below.
     */
    public static final NumericProperty<BigDecimal> CONTRIBUTODAT = PropertyFactory.createNumeric("contributodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOLAV = PropertyFactory.createNumeric("contributolav", BigDecimal.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final NumericProperty<Short> TIPOMOTIVO = PropertyFactory.createNumeric("tipomotivo", Short.class);
    public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    /**
     * Descriptors for the to-many relationships; each name must match the relationship field and
     * its case label in the direct-access methods.
     */
    public static final ListProperty<DaFis> DA_FIS_ARRAY = PropertyFactory.createList("daFisArray", DaFis.class);
    public static final ListProperty<DrCausalecontribagg> DR_CAUSALECONTRIBAGG_ARRAY = PropertyFactory.createList("drCausalecontribaggArray", DrCausalecontribagg.class);
    public static final ListProperty<DrTipocausaleElemento> DR_TIPOCAUSALEELEMENTO_ARRAY = PropertyFactory.createList("drTipocausaleelementoArray", DrTipocausaleElemento.class);
    public static final ListProperty<DrTipocausaleValore> DR_TIPOCAUSALEVALORE_ARRAY = PropertyFactory.createList("drTipocausalevaloreArray", DrTipocausaleValore.class);
    public static final ListProperty<Impresafis> IMPRESA_FIS_ARRAY = PropertyFactory.createList("impresaFisArray", Impresafis.class);
    public static final ListProperty<ProfiloprevDrtipocontribagg> PROFILOPREV_DRTIPOCONTRIBAGG_ARRAY = PropertyFactory.createList("profiloprevDrtipocontribaggArray", ProfiloprevDrtipocontribagg.class);

    /**
     * Backing fields for the attributes; they stay null until Cayenne writes them directly.
     */
    protected BigDecimal contributodat;
    protected BigDecimal contributolav;
    protected String descrizione;
    protected String idcausale;
    protected Short tipomotivo;
    protected Date validoal;
    protected Date validodal;

    /**
     * Typed as Object rather than List because they may hold an unresolved fault until
     * readProperty replaces it with the real list.
     */
    protected Object daFisArray;
    protected Object drCausalecontribaggArray;
    protected Object drTipocausaleelementoArray;
    protected Object drTipocausalevaloreArray;
    protected Object impresaFisArray;
    protected Object profiloprevDrtipocontribaggArray;

    /**
     * Calls beforePropertyRead first so a hollow object gets fetched; without it the field could
     * read null even though the row has a value.
     */
    public BigDecimal getContributodat() {
        beforePropertyRead("contributodat");
        return this.contributodat;
    }


    public BigDecimal getContributolav() {
        beforePropertyRead("contributolav");
        return this.contributolav;
    }


    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }


    /**
     * Follows the same read-then-return pattern. The returned value is the Java attribute, not the
     * IDCAUSALE_PK_COLUMN name.
     */
    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }



    @Deprecated
    public Short getTipomotivo() {
        beforePropertyRead("tipomotivo");
        return this.tipomotivo;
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
     * readProperty runs beforePropertyRead and resolves any stored fault, so the unchecked cast
     * applies to the resolved list; its elements are not checked individually.
     */
    @SuppressWarnings("unchecked")
    public List<DaFis> getDaFisArray() {
        return (List<DaFis>)readProperty("daFisArray");
    }


    @SuppressWarnings("unchecked")
    public List<DrCausalecontribagg> getDrCausalecontribaggArray() {
        return (List<DrCausalecontribagg>)readProperty("drCausalecontribaggArray");
    }


    @SuppressWarnings("unchecked")
    public List<DrTipocausaleElemento> getDrTipocausaleelementoArray() {
        return (List<DrTipocausaleElemento>)readProperty("drTipocausaleelementoArray");
    }


    @SuppressWarnings("unchecked")
    public List<DrTipocausaleValore> getDrTipocausalevaloreArray() {
        return (List<DrTipocausaleValore>)readProperty("drTipocausalevaloreArray");
    }


    @SuppressWarnings("unchecked")
    public List<Impresafis> getImpresaFisArray() {
        return (List<Impresafis>)readProperty("impresaFisArray");
    }


    @SuppressWarnings("unchecked")
    public List<ProfiloprevDrtipocontribagg> getProfiloprevDrtipocontribaggArray() {
        return (List<ProfiloprevDrtipocontribagg>)readProperty("profiloprevDrtipocontribaggArray");
    }

    /**
     * Raw field access that Cayenne uses without triggering faulting or change tracking. Any name
     * not listed, for example "importo", is passed on to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Switching on a null String would throw NullPointerException; this explicit check reports
        // an IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "contributodat":
                return this.contributodat;
            case "contributolav":
                return this.contributolav;
            case "descrizione":
                return this.descrizione;
            case "idcausale":
                return this.idcausale;
            case "tipomotivo":
                return this.tipomotivo;
            case "validoal":
                return this.validoal;
            case "validodal":
                return this.validodal;
            // Relationship cases return whatever is stored, which may be an unresolved fault
            // rather than a List.
            case "daFisArray":
                return this.daFisArray;
            case "drCausalecontribaggArray":
                return this.drCausalecontribaggArray;
            case "drTipocausaleelementoArray":
                return this.drTipocausaleelementoArray;
            case "drTipocausalevaloreArray":
                return this.drTipocausalevaloreArray;
            case "impresaFisArray":
                return this.impresaFisArray;
            case "profiloprevDrtipocontribaggArray":
                return this.profiloprevDrtipocontribaggArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns fields without calling beforePropertyWrite, so the ObjectContext records no change.
     * A value of the wrong type, such as an Integer for "tipomotivo", fails the cast with
     * ClassCastException.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "contributodat":
                this.contributodat = (BigDecimal)val; 
                break;
            case "contributolav":
                this.contributolav = (BigDecimal)val; 
                break;
            case "descrizione":
                this.descrizione = (String)val; 
                break;
            case "idcausale":
                this.idcausale = (String)val; 
                break;
            case "tipomotivo":
                this.tipomotivo = (Short)val; 
                break;
            case "validoal":
                this.validoal = (Date)val; 
                break;
            case "validodal":
                this.validodal = (Date)val; 
                break;
            // Relationship values are stored uncast, so both a fault and a resolved list can be
            // kept.
            case "daFisArray":
                this.daFisArray = val;
                break;
            case "drCausalecontribaggArray":
                this.drCausalecontribaggArray = val;
                break;
            case "drTipocausaleelementoArray":
                this.drTipocausaleelementoArray = val;
                break;
            case "drTipocausalevaloreArray":
                this.drTipocausalevaloreArray = val;
                break;
            case "impresaFisArray":
                this.impresaFisArray = val;
                break;
            case "profiloprevDrtipocontribaggArray":
                this.profiloprevDrtipocontribaggArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

	/**
	 * Private hook called by Java serialization; writeSerialized writes the BaseDataObject base
	 * data and then calls writeState.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }	
	
	/**
	 * Matching deserialization hook: readSerialized restores the base data and then calls
	 * readState.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first, then the thirteen fields in a fixed sequence that
     * readState must mirror exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.contributodat);
        out.writeObject(this.contributolav);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausale);
        out.writeObject(this.tipomotivo);
        out.writeObject(this.validoal);
        out.writeObject(this.validodal);
        // Relationship fields are written as stored, so an unresolved fault or a resolved list
        // goes into the stream unchanged.
        out.writeObject(this.daFisArray);
        out.writeObject(this.drCausalecontribaggArray);
        out.writeObject(this.drTipocausaleelementoArray);
        out.writeObject(this.drTipocausalevaloreArray);
        out.writeObject(this.impresaFisArray);
        out.writeObject(this.profiloprevDrtipocontribaggArray);
    }

    /**
     * Reads in the same order writeState wrote. Swapping the first and third reads would cast the
     * stored contributodat BigDecimal to String and fail. A null, however, passes any cast, so
     * misordering can go unnoticed when the fields are empty.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.contributodat = (BigDecimal)in.readObject();
        this.contributolav = (BigDecimal)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idcausale = (String)in.readObject();
        this.tipomotivo = (Short)in.readObject();
        this.validoal = (Date)in.readObject();
        this.validodal = (Date)in.readObject();
        this.daFisArray = in.readObject();
        this.drCausalecontribaggArray = in.readObject();
        this.drTipocausaleelementoArray = in.readObject();
        this.drTipocausalevaloreArray = in.readObject();
        this.impresaFisArray = in.readObject();
        this.profiloprevDrtipocontribaggArray = in.readObject();
    }

}
