/*
 * Maps one persisted row, keyed by the two columns IDFORMAPREVCOMPL and IDINPSCONTRATTO, onto a
 * Cayenne data object. The object holds six contrib* BigDecimal values, a tfr value, the two key
 * values and two to-one relationships. In this class the fields are written only by
 * writePropertyDirectly and readState, because it declares getters but no setters. Attribute
 * getters call beforePropertyRead and relationship getters call readProperty, so the owning
 * context can load the object before the field is returned. Java serialization runs through
 * writeObject/readObject into the base class, which calls back into writeState/readState. Those
 * two methods must list the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.InpsContratto;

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
 * Modello di Classe autogenerata da Cayenne
 */
public abstract class _Fondoprevvalore extends BaseDataObject {

    /**
     * Fixed stream version for Java serialization; a stream written under a different
     * serialVersionUID fails with InvalidClassException when read back into this class.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Column names of the two-part primary key. Both columns are also mapped as attributes
     * (IDFORMAPREVCOMPL, IDINPSCONTRATTO below), so the key values can be read through getters as
     * well.
     */
    public static final String IDFORMAPREVCOMPL_PK_COLUMN = "IDFORMAPREVCOMPL";
    public static final String IDINPSCONTRATTO_PK_COLUMN = "IDINPSCONTRATTO";

    /**
     * Typed property descriptors for building Cayenne expressions and orderings; for example,
     * CONTRIBDATPERC.gt(BigDecimal.ZERO) filters on contribdatperc. Each name string must equal
     * the matching case label in readPropertyDirectly/writePropertyDirectly and the getter's
     * beforePropertyRead argument, or queries and field access would refer to different
     * properties.
     */
    public static final NumericProperty<BigDecimal> CONTRIBASSICIMPORTO = PropertyFactory.createNumeric("contribassicimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBASSICPERC = PropertyFactory.createNumeric("contribassicperc", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBDATIMPORTO = PropertyFactory.createNumeric("contribdatimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBDATPERC = PropertyFactory.createNumeric("contribdatperc", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBLAVIMPORTO = PropertyFactory.createNumeric("contriblavimporto", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBLAVPERC = PropertyFactory.createNumeric("contriblavperc", BigDecimal.class);
    public static final NumericProperty<Integer> IDFORMAPREVCOMPL = PropertyFactory.createNumeric("idformaprevcompl", Integer.class);
    public static final StringProperty<String> IDINPSCONTRATTO = PropertyFactory.createString("idinpscontratto", String.class);
    public static final NumericProperty<BigDecimal> TFR = PropertyFactory.createNumeric("tfr", BigDecimal.class);
    /**
     * Relationship descriptors; their names are the keys that getToAlbocovip and
     * getToInpsContratto pass to readProperty.
     */
    public static final EntityProperty<Albocovip> TO_ALBOCOVIP = PropertyFactory.createEntity("toAlbocovip", Albocovip.class);
    public static final EntityProperty<InpsContratto> TO_INPS_CONTRATTO = PropertyFactory.createEntity("toInpsContratto", InpsContratto.class);

    /**
     * Attribute fields start as null and stay null until the framework fills them through
     * writePropertyDirectly or readState.
     */
    protected BigDecimal contribassicimporto; 
    protected BigDecimal contribassicperc; 
    protected BigDecimal contribdatimporto; 
    protected BigDecimal contribdatperc; 
    protected BigDecimal contriblavimporto; 
    protected BigDecimal contriblavperc; 
    protected Integer idformaprevcompl; 
    protected String idinpscontratto; 
    protected BigDecimal tfr; 

    /**
     * Typed as Object rather than the target entity because, before resolution, the field can hold
     * a Cayenne fault placeholder; readProperty replaces that placeholder with the real related
     * object.
     */
    protected Object toAlbocovip; 
    protected Object toInpsContratto; 

    
    /**
     * beforePropertyRead runs before the field is returned so the attached context can load a
     * not-yet-fetched object first. Reading the field without it could return null for a value
     * that exists in the database.
     */
    public BigDecimal getContribassicimporto() {
        beforePropertyRead("contribassicimporto");
        return this.contribassicimporto;
    }
    
    
    public BigDecimal getContribassicperc() {
        beforePropertyRead("contribassicperc");
        return this.contribassicperc;
    }
    
    
    public BigDecimal getContribdatimporto() {
        beforePropertyRead("contribdatimporto");
        return this.contribdatimporto;
    }
    
    
    public BigDecimal getContribdatperc() {
        beforePropertyRead("contribdatperc");
        return this.contribdatperc;
    }
    
    
    public BigDecimal getContriblavimporto() {
        beforePropertyRead("contriblavimporto");
        return this.contriblavimporto;
    }
    
    
    public BigDecimal getContriblavperc() {
        beforePropertyRead("contriblavperc");
        return this.contriblavperc;
    }
    
    
    public Integer getIdformaprevcompl() {
        beforePropertyRead("idformaprevcompl");
        return this.idformaprevcompl;
    }
    
    
    public String getIdinpscontratto() {
        beforePropertyRead("idinpscontratto");
        return this.idinpscontratto;
    }
    
    
    public BigDecimal getTfr() {
        beforePropertyRead("tfr");
        return this.tfr;
    }
    

    /**
     * readProperty takes the raw value from readPropertyDirectly and, if it is a fault, resolves
     * it and stores the result. The cast to Albocovip is valid only after that step.
     */
    public Albocovip getToAlbocovip() {
        return (Albocovip)readProperty("toAlbocovip");
    }
    

    public InpsContratto getToInpsContratto() {
        return (InpsContratto)readProperty("toInpsContratto");
    }
    

    /**
     * Raw field access with no fault resolution and no context callbacks, so a relationship may
     * come back as an unresolved fault. readProperty and the framework build on this method.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // The explicit check makes a null name fail with IllegalArgumentException. Without it, the
        // string switch below would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "contribassicimporto":
                return this.contribassicimporto;
            case "contribassicperc":
                return this.contribassicperc;
            case "contribdatimporto":
                return this.contribdatimporto;
            case "contribdatperc":
                return this.contribdatperc;
            case "contriblavimporto":
                return this.contriblavimporto;
            case "contriblavperc":
                return this.contriblavperc;
            case "idformaprevcompl":
                return this.idformaprevcompl;
            case "idinpscontratto":
                return this.idinpscontratto;
            case "tfr":
                return this.tfr;
            case "toAlbocovip":
                return this.toAlbocovip;
            case "toInpsContratto":
                return this.toInpsContratto;
            // Names not mapped in this class fall through to the base class.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value without calling beforePropertyWrite, so no change is recorded for commit. The
     * framework uses this path when it fills in fetched values or resolved relationships.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            // Each attribute case casts the value to the field's declared type. A null is stored
            // as is, but a wrong type throws ClassCastException; for example, a Double passed for
            // contribassicimporto fails here.
            case "contribassicimporto":
                this.contribassicimporto = (BigDecimal)val;
                break;
            case "contribassicperc":
                this.contribassicperc = (BigDecimal)val;
                break;
            case "contribdatimporto":
                this.contribdatimporto = (BigDecimal)val;
                break;
            case "contribdatperc":
                this.contribdatperc = (BigDecimal)val;
                break;
            case "contriblavimporto":
                this.contriblavimporto = (BigDecimal)val;
                break;
            case "contriblavperc":
                this.contriblavperc = (BigDecimal)val;
                break;
            case "idformaprevcompl":
                this.idformaprevcompl = (Integer)val;
                break;
            case "idinpscontratto":
                this.idinpscontratto = (String)val;
                break;
            case "tfr":
                this.tfr = (BigDecimal)val;
                break;
            // Relationship values are stored without a cast because they may be a fault
            // placeholder rather than an Albocovip or InpsContratto.
            case "toAlbocovip":
                this.toAlbocovip = val;
                break;
            case "toInpsContratto":
                this.toInpsContratto = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * The Java serialization hook hands control to the base class's writeSerialized, which then
     * calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * The matching deserialization hook; readSerialized calls back into readState below.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The superclass state is written first, then eleven fields in a fixed order. readState must
     * read the same count in the same order. For example, swapping tfr and idinpscontratto in only
     * one method would make readState cast a String to BigDecimal and throw ClassCastException.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.contribassicimporto);
        out.writeObject(this.contribassicperc);
        out.writeObject(this.contribdatimporto);
        out.writeObject(this.contribdatperc);
        out.writeObject(this.contriblavimporto);
        out.writeObject(this.contriblavperc);
        out.writeObject(this.idformaprevcompl);
        out.writeObject(this.idinpscontratto);
        out.writeObject(this.tfr);
        out.writeObject(this.toAlbocovip);
        out.writeObject(this.toInpsContratto);
    }

    /**
     * Mirror of writeState: super.readState first, then the fields in exactly the order they were
     * written. The casts assume the stream came from writeState of this same class.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.contribassicimporto = (BigDecimal)in.readObject();
        this.contribassicperc = (BigDecimal)in.readObject();
        this.contribdatimporto = (BigDecimal)in.readObject();
        this.contribdatperc = (BigDecimal)in.readObject();
        this.contriblavimporto = (BigDecimal)in.readObject();
        this.contriblavperc = (BigDecimal)in.readObject();
        this.idformaprevcompl = (Integer)in.readObject();
        this.idinpscontratto = (String)in.readObject();
        this.tfr = (BigDecimal)in.readObject();
        this.toAlbocovip = in.readObject();
        this.toInpsContratto = in.readObject();
    }

}
