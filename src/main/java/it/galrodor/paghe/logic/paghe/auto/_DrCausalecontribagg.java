/*
 * Holds one persistent row, for Apache Cayenne, whose key spans the five columns ANNO, IDCAUSALE,
 * IDDATORETRIBUTIVO, MESE and MOTIVO, plus two BigDecimal amounts and three to-one links. Public
 * getters and setters call beforePropertyRead or beforePropertyWrite before touching a field, so
 * the framework can load a hollow object or record a change first. readPropertyDirectly and
 * writePropertyDirectly give the framework raw access by property name, with no notification.
 * writeState and readState serialize the same eleven fields, in one fixed order, after the
 * superclass state.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Tipoidentmotivoutilizzo;

import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * A class that represents a persistent object mapped as a DataMap entity.
 * This class is meant to be a superclass of a custom entity class. Instead
 * of modifying this class, put your custom code in subclass.
 */
public abstract class _DrCausalecontribagg extends BaseDataObject {

	/**
	 * Fixed at 1, so serialized instances stay compatible only while the field layout that
	 * writeState and readState agree on stays the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These database column names make up the compound primary key. Four of them (anno, idcausale,
	 * iddatoretributivo, mese, motivo minus one) are not special: all five are also mapped as
	 * ordinary properties below, so changing a key value goes through the normal setters.
	 */
	public static final String ANNO_PK_COLUMN = "ANNO"; 
	public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE"; 
	public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO"; 
	public static final String MESE_PK_COLUMN = "MESE"; 
	public static final String MOTIVO_PK_COLUMN = "MOTIVO"; 

	/**
	 * Typed property handles built by name. They are used to build query expressions and
	 * orderings, and each name must match a case in readPropertyDirectly and
	 * writePropertyDirectly, or lookups fall through to the superclass.
	 */
	public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
	public static final NumericProperty<BigDecimal> BASE = PropertyFactory.createNumeric("base", BigDecimal.class);
	public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
	public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
	public static final StringProperty<String> IDTIPOIDENTMOTIVOUTILIZZO = PropertyFactory.createString("idtipoidentmotivoutilizzo", String.class);
	public static final NumericProperty<BigDecimal> IMPORTOANNOMESERIF = PropertyFactory.createNumeric("importoannomeserif", BigDecimal.class);
	public static final NumericProperty<Short> MESE = PropertyFactory.createNumeric("mese", Short.class);
	public static final StringProperty<String> MOTIVO = PropertyFactory.createString("motivo", String.class);
	public static final EntityProperty<Datoretributivo> TO_DATORETRIBUTIVO = PropertyFactory.createEntity("toDatoretributivo", Datoretributivo.class);
	public static final EntityProperty<DrTipocausalecontribagg> TO_TIPOCAUSALECONTRIBAGG = PropertyFactory.createEntity("toTipocausalecontribagg", DrTipocausalecontribagg.class);
	public static final EntityProperty<Tipoidentmotivoutilizzo> TO_TIPOIDENTMOTIVOUTILIZZO = PropertyFactory.createEntity("toTipoidentmotivoutilizzo", Tipoidentmotivoutilizzo.class);
 
	/**
	 * Backing storage for the mapped attributes. Callers should go through the accessors, because
	 * a direct field read can see null on an object the framework has not yet loaded.
	 */
	protected Integer anno;
	protected BigDecimal base;
	protected String idcausale;
	protected Integer iddatoretributivo;
	protected String idtipoidentmotivoutilizzo;
	protected BigDecimal importoannomeserif;
	protected Short mese;
	protected String motivo;

	/**
	 * Typed as Object rather than the target entity, because the framework may store a placeholder
	 * here until the related object is first read through readProperty.
	 */
	protected Object toDatoretributivo;
	protected Object toTipocausalecontribagg;
	protected Object toTipoidentmotivoutilizzo;

    /**
     * The old value is passed to beforePropertyWrite before the field is overwritten, so the
     * framework can record the change. Swapping these two lines would report the new value as the
     * old one. Every setter below follows the same two-step pattern.
     */
    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    /**
     * beforePropertyRead runs first so a hollow object is filled from the database before the
     * field is returned. The other attribute getters do the same.
     */
    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setBase(BigDecimal base) {
        beforePropertyWrite("base", this.base, base);
        this.base = base;
    }

    public BigDecimal getBase() {
        beforePropertyRead("base");
        return this.base;
    }

    public void setIdcausale(String idcausale) {
        beforePropertyWrite("idcausale", this.idcausale, idcausale);
        this.idcausale = idcausale;
    }

    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdtipoidentmotivoutilizzo(String idtipoidentmotivoutilizzo) {
        beforePropertyWrite("idtipoidentmotivoutilizzo", this.idtipoidentmotivoutilizzo, idtipoidentmotivoutilizzo);
        this.idtipoidentmotivoutilizzo = idtipoidentmotivoutilizzo;
    }

    public String getIdtipoidentmotivoutilizzo() {
        beforePropertyRead("idtipoidentmotivoutilizzo");
        return this.idtipoidentmotivoutilizzo;
    }

    public void setImportoannomeserif(BigDecimal importoannomeserif) {
        beforePropertyWrite("importoannomeserif", this.importoannomeserif, importoannomeserif);
        this.importoannomeserif = importoannomeserif;
    }

    public BigDecimal getImportoannomeserif() {
        beforePropertyRead("importoannomeserif");
        return this.importoannomeserif;
    }

    /**
     * Takes a Short, matching the cast in writePropertyDirectly and readState, so a month value
     * must be narrowed by the caller.
     */
    public void setMese(Short mese) {
        beforePropertyWrite("mese", this.mese, mese);
        this.mese = mese;
    }

    public Short getMese() {
        beforePropertyRead("mese");
        return this.mese;
    }

    public void setMotivo(String motivo) {
        beforePropertyWrite("motivo", this.motivo, motivo);
        this.motivo = motivo;
    }

    public String getMotivo() {
        beforePropertyRead("motivo");
        return this.motivo;
    }

    /**
     * The true flag asks the framework to update the reverse relationship on the target as well,
     * so both sides stay consistent without a second call. Passing null clears the link.
     */
    public void setToDatoretributivo(Datoretributivo toDatoretributivo) {
        setToOneTarget("toDatoretributivo", toDatoretributivo, true);
    }

    /**
     * readProperty goes through the framework, which resolves a stored placeholder into the
     * related object. The cast then assumes the target is a Datoretributivo.
     */
    public Datoretributivo getToDatoretributivo() {
        return (Datoretributivo)readProperty("toDatoretributivo");
    }

    public void setToTipocausalecontribagg(DrTipocausalecontribagg toTipocausalecontribagg) {
        setToOneTarget("toTipocausalecontribagg", toTipocausalecontribagg, true);
    }

    public DrTipocausalecontribagg getToTipocausalecontribagg() {
        return (DrTipocausalecontribagg)readProperty("toTipocausalecontribagg");
    }

    public void setToTipoidentmotivoutilizzo(Tipoidentmotivoutilizzo toTipoidentmotivoutilizzo) {
        setToOneTarget("toTipoidentmotivoutilizzo", toTipoidentmotivoutilizzo, true);
    }

    public Tipoidentmotivoutilizzo getToTipoidentmotivoutilizzo() {
        return (Tipoidentmotivoutilizzo)readProperty("toTipoidentmotivoutilizzo");
    }


    /**
     * Returns the raw field for a property name, with no read notification and no resolution of
     * placeholders, so relationship cases may return a placeholder rather than the entity. A null
     * name throws IllegalArgumentException, and an unknown name is passed to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "base":
                return this.base;
            case "idcausale":
                return this.idcausale;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "idtipoidentmotivoutilizzo":
                return this.idtipoidentmotivoutilizzo;
            case "importoannomeserif":
                return this.importoannomeserif;
            case "mese":
                return this.mese;
            case "motivo":
                return this.motivo;
            case "toDatoretributivo":
                return this.toDatoretributivo;
            case "toTipocausalecontribagg":
                return this.toTipocausalecontribagg;
            case "toTipoidentmotivoutilizzo":
                return this.toTipoidentmotivoutilizzo;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value by property name without change notification, for use by the framework when
     * it populates or reverts the object. Attribute cases cast, so a wrong type fails at once. For
     * example, writing "mese" with Integer.valueOf(3) throws ClassCastException, because the field
     * needs a Short. Relationship cases store whatever is given, uncast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                this.anno = (Integer)val;
                break;
            case "base":
                this.base = (BigDecimal)val;
                break;
            case "idcausale":
                this.idcausale = (String)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "idtipoidentmotivoutilizzo":
                this.idtipoidentmotivoutilizzo = (String)val;
                break;
            case "importoannomeserif":
                this.importoannomeserif = (BigDecimal)val;
                break;
            case "mese":
                this.mese = (Short)val;
                break;
            case "motivo":
                this.motivo = (String)val;
                break;
            case "toDatoretributivo":
                this.toDatoretributivo = val;
                break;
            case "toTipocausalecontribagg":
                this.toTipocausalecontribagg = val;
                break;
            case "toTipoidentmotivoutilizzo":
                this.toTipoidentmotivoutilizzo = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization hook that hands the whole object to the framework's writeSerialized,
     * which in turn calls writeState.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        writeSerialized(out);
    }

    /**
     * Mirror of writeObject: readSerialized rebuilds the object and calls readState.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The superclass state goes first, then the eleven fields in a fixed order. readState must
     * read them in exactly this order, and adding a field means adding it at the same position in
     * both methods.
     */
    @Override
    protected void writeState(java.io.ObjectOutputStream out) throws java.io.IOException {
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.base);
        out.writeObject(this.idcausale);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.idtipoidentmotivoutilizzo);
        out.writeObject(this.importoannomeserif);
        out.writeObject(this.mese);
        out.writeObject(this.motivo);
        out.writeObject(this.toDatoretributivo);
        out.writeObject(this.toTipocausalecontribagg);
        out.writeObject(this.toTipoidentmotivoutilizzo);
    }

    /**
     * Reads back in the order writeState wrote. The casts fail with ClassCastException if the
     * stream came from a different field order.
     */
    @Override
    protected void readState(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.base = (BigDecimal)in.readObject();
        this.idcausale = (String)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.idtipoidentmotivoutilizzo = (String)in.readObject();
        this.importoannomeserif = (BigDecimal)in.readObject();
        this.mese = (Short)in.readObject();
        this.motivo = (String)in.readObject();
        this.toDatoretributivo = in.readObject();
        this.toTipocausalecontribagg = in.readObject();
        this.toTipoidentmotivoutilizzo = in.readObject();
    }


}
