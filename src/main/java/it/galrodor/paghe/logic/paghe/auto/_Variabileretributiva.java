/*
 * Holds the persistent state of one Cayenne entity row keyed by two primary-key columns, with
 * eight attribute values and two to-one relationships. The attributes include anno, mese and the
 * BigDecimal amounts contributo and imponibile. Typed setters report each change to the framework
 * through beforePropertyWrite before assigning, and getters call beforePropertyRead so a hollow
 * object is loaded first. Relationship accessors go through setToOneTarget and readProperty.
 * readPropertyDirectly and writePropertyDirectly map the same names onto the fields without those
 * hooks, and writeState and readState extend the base class serialization in one fixed field
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Tipovarretr;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * An auto generated base class for the {@link Variabileretributiva} entity.
 */
public abstract class _Variabileretributiva extends BaseDataObject {

    /** Automatically generated serialization id. */
    private static final long serialVersionUID = 1L;

    
    /** Primary key column name 'IDDATORETRIBUTIVO' used by framework internally. */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";
    
    /** Primary key column name 'IDTIPOVARRETR' used by framework internally. */
    public static final String IDTIPOVARRETR_PK_COLUMN = "IDTIPOVARRETR";
    
    /**
     * Each name string must match the accessor calls and case labels below exactly, so that
     * expressions built from these constants and direct reads refer to the same property.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    /**
     * The amounts are BigDecimal, so values keep their decimal scale. equals treats 10.0 and 10.00
     * as different, while compareTo treats them as equal.
     */
    public static final NumericProperty<BigDecimal> CONTRIBUTO = PropertyFactory.createNumeric("contributo", BigDecimal.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<Integer> IDINQUADRDATORETRIB = PropertyFactory.createNumeric("idinquadrdatoretrib", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONEORIGINARIA = PropertyFactory.createNumeric("idposizioneoriginaria", Integer.class);
    public static final StringProperty<String> IDTIPOVARRETR = PropertyFactory.createString("idtipovarretr", String.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    /**
     * mese is declared as Short while anno is Integer, so values written or compared against them
     * must use the matching boxed type.
     */
    public static final NumericProperty<Short> MESE = PropertyFactory.createNumeric("mese", Short.class);
    public static final EntityProperty<Datoretributivo> TO_DATORETRIBUTIVO = PropertyFactory.createEntity("toDatoretributivo", Datoretributivo.class);
    public static final EntityProperty<Tipovarretr> TO_TIPO_VAR_RETR = PropertyFactory.createEntity("toTipoVarRetr", Tipovarretr.class);

    protected Integer anno;
    protected BigDecimal contributo;
    protected Integer iddatoretributivo;
    protected Integer idinquadrdatoretrib;
    protected Integer idposizioneoriginaria;
    protected String idtipovarretr;
    protected BigDecimal imponibile;
    protected Short mese;

    /**
     * Relationship fields are typed Object so they can hold whatever the framework stores
     * directly, for example a fault, until the typed getter resolves it through readProperty.
     */
    protected Object toDatoretributivo;
    protected Object toTipoVarRetr;

    public void setAnno(Integer anno) {
        // The old and new values are passed before the assignment so the owning context can record
        // the change against the previous value. Assigning first would report the new value as
        // both.
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        // beforePropertyRead lets the framework load a hollow object before the field is returned.
        // Without it, an object not yet fetched would return null.
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setContributo(BigDecimal contributo) {
        beforePropertyWrite("contributo", this.contributo, contributo);
        this.contributo = contributo;
    }

    public BigDecimal getContributo() {
        beforePropertyRead("contributo");
        return this.contributo;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setIdinquadrdatoretrib(Integer idinquadrdatoretrib) {
        beforePropertyWrite("idinquadrdatoretrib", this.idinquadrdatoretrib, idinquadrdatoretrib);
        this.idinquadrdatoretrib = idinquadrdatoretrib;
    }

    public Integer getIdinquadrdatoretrib() {
        beforePropertyRead("idinquadrdatoretrib");
        return this.idinquadrdatoretrib;
    }

    public void setIdposizioneoriginaria(Integer idposizioneoriginaria) {
        beforePropertyWrite("idposizioneoriginaria", this.idposizioneoriginaria, idposizioneoriginaria);
        this.idposizioneoriginaria = idposizioneoriginaria;
    }

    public Integer getIdposizioneoriginaria() {
        beforePropertyRead("idposizioneoriginaria");
        return this.idposizioneoriginaria;
    }

    public void setIdtipovarretr(String idtipovarretr) {
        beforePropertyWrite("idtipovarretr", this.idtipovarretr, idtipovarretr);
        this.idtipovarretr = idtipovarretr;
    }

    public String getIdtipovarretr() {
        beforePropertyRead("idtipovarretr");
        return this.idtipovarretr;
    }

    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    public void setMese(Short mese) {
        beforePropertyWrite("mese", this.mese, mese);
        this.mese = mese;
    }

    public Short getMese() {
        beforePropertyRead("mese");
        return this.mese;
    }

    public void setToDatoretributivo(Datoretributivo toDatoretributivo) {
        // Passing true asks the base class to keep the reverse relationship on the target in step
        // with this one.
        setToOneTarget("toDatoretributivo", toDatoretributivo, true);
    }

    public Datoretributivo getToDatoretributivo() {
        // readProperty resolves a stored fault before the cast. If the stored value is not a
        // Datoretributivo, the cast throws ClassCastException.
        return (Datoretributivo)readProperty("toDatoretributivo");
    }

    public void setToTipoVarRetr(Tipovarretr toTipoVarRetr) {
        setToOneTarget("toTipoVarRetr", toTipoVarRetr, true);
    }

    public Tipovarretr getToTipoVarRetr() {
        return (Tipovarretr)readProperty("toTipoVarRetr");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is refused first because a switch on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "contributo":
                return this.contributo;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "idinquadrdatoretrib":
                return this.idinquadrdatoretrib;
            case "idposizioneoriginaria":
                return this.idposizioneoriginaria;
            case "idtipovarretr":
                return this.idtipovarretr;
            case "imponibile":
                return this.imponibile;
            case "mese":
                return this.mese;
            case "toDatoretributivo":
                return this.toDatoretributivo;
            case "toTipoVarRetr":
                return this.toTipoVarRetr;
            default:
                // Unlisted names are passed on to the base class rather than rejected here.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                // Each attribute value is cast to its field type, so the caller must supply the
                // exact boxed type. contributo and imponibile need a BigDecimal, and mese needs a
                // Short such as (short) 12, since an Integer 12 throws ClassCastException.
                this.anno = (Integer)val;
                break;
            case "contributo":
                this.contributo = (BigDecimal)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "idinquadrdatoretrib":
                this.idinquadrdatoretrib = (Integer)val;
                break;
            case "idposizioneoriginaria":
                this.idposizioneoriginaria = (Integer)val;
                break;
            case "idtipovarretr":
                this.idtipovarretr = (String)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "mese":
                this.mese = (Short)val;
                break;
            case "toDatoretributivo":
                // Relationship values are stored without a cast, so a fault or any other object is
                // accepted here.
                this.toDatoretributivo = val;
                break;
            case "toTipoVarRetr":
                this.toTipoVarRetr = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    // Custom writing methods implementation 
    private void writeObject(ObjectOutputStream out) throws IOException { 
        // Java serialization calls this private hook, which delegates to the base class
        // serialization that writeState below extends.
        writeSerialized(out);
    } 

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException { 
        readSerialized(in);
    } 

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state is written first, then each field in a fixed order that readState must follow
        // exactly.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.contributo);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.idinquadrdatoretrib);
        out.writeObject(this.idposizioneoriginaria);
        out.writeObject(this.idtipovarretr);
        out.writeObject(this.imponibile);
        out.writeObject(this.mese);
        out.writeObject(this.toDatoretributivo);
        out.writeObject(this.toTipoVarRetr);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads mirror the write order. anno, iddatoretributivo, idinquadrdatoretrib and
        // idposizioneoriginaria are all Integer, and contributo and imponibile are both
        // BigDecimal, so reordering within either group would not throw but would silently move
        // values between fields. Swapping mese with anno would throw ClassCastException, because
        // an Integer would reach the Short cast.
        this.anno = (Integer)in.readObject();
        this.contributo = (BigDecimal)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.idinquadrdatoretrib = (Integer)in.readObject();
        this.idposizioneoriginaria = (Integer)in.readObject();
        this.idtipovarretr = (String)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.mese = (Short)in.readObject();
        this.toDatoretributivo = in.readObject();
        this.toTipoVarRetr = in.readObject();
    }

    
}
