/*
 * Maps one persistent row onto a Cayenne data object, keyed by the composite of the ANNO and
 * IDDATORETRIBUTIVO columns, holding two dates, two decimal amounts and a to-one link to a
 * Datoparticolare. Public getters and setters pass through Cayenne's read and write hooks so the
 * owning context can load the object and record changes. readPropertyDirectly and
 * writePropertyDirectly give the framework raw field access by property name. Java serialization
 * is routed through the base class, which calls writeState and readState, and those two must
 * handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoparticolare;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Contribsindacalista extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Database column names of the two-part primary key; these are plain strings naming columns,
     * not object properties like the typed descriptors below.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";

    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Typed property descriptors for building query expressions and orderings; each string must
     * match the name used in the switch statements below, or lookups by name fall through to the
     * base class.
     */
    public static final DateProperty<java.util.Date> AL = PropertyFactory.createDate("al", java.util.Date.class);
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOSIND = PropertyFactory.createNumeric("contributosind", BigDecimal.class);
    public static final DateProperty<java.util.Date> DAL = PropertyFactory.createDate("dal", java.util.Date.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    public static final org.apache.cayenne.exp.property.EntityProperty<Datoparticolare> TO_DATO_PARTICOLARE = PropertyFactory.createEntity("toDatoParticolare", Datoparticolare.class);

    protected java.util.Date al;
    protected Integer anno;
    protected BigDecimal contributosind;
    protected java.util.Date dal;
    protected Integer iddatoretributivo;
    protected BigDecimal imponibile;

    /**
     * Declared as Object rather than Datoparticolare because writePropertyDirectly stores whatever
     * value the framework hands it; getToDatoParticolare casts only after readProperty has run.
     */
    protected Object toDatoParticolare;

    public void setAl(java.util.Date al) {
        // Reporting old and new values before assigning lets Cayenne register the change with the
        // object's context; setting the field alone would not be tracked as a change.
        beforePropertyWrite("al", this.al, al);
        this.al = al;
    }

    public java.util.Date getAl() {
        // Lets Cayenne load the object's values first if it is still unresolved, so the field
        // returned below is current.
        beforePropertyRead("al");
        return this.al;
    }

    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setContributosind(BigDecimal contributosind) {
        beforePropertyWrite("contributosind", this.contributosind, contributosind);
        this.contributosind = contributosind;
    }

    public BigDecimal getContributosind() {
        beforePropertyRead("contributosind");
        return this.contributosind;
    }

    public void setDal(java.util.Date dal) {
        beforePropertyWrite("dal", this.dal, dal);
        this.dal = dal;
    }

    public java.util.Date getDal() {
        beforePropertyRead("dal");
        return this.dal;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    /**
     * The true flag asks Cayenne to update the reverse side of the relationship too, so the linked
     * Datoparticolare sees this object without a separate call.
     */
    public void setToDatoParticolare(Datoparticolare toDatoParticolare) {
        setToOneTarget("toDatoParticolare", toDatoParticolare, true);
    }

    public Datoparticolare getToDatoParticolare() {
        // Unlike a plain field read, readProperty goes through the context so a target not yet
        // fetched can be loaded; the cast throws ClassCastException if the stored value is of
        // another type.
        return (Datoparticolare)readProperty("toDatoParticolare");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front because switching on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Returns the raw field with no read hook, e.g. "anno" gives the stored Integer as is; any
        // name not listed goes to the base class.
        switch(propName) {
            case "al":
                return this.al;
            case "anno":
                return this.anno;
            case "contributosind":
                return this.contributosind;
            case "dal":
                return this.dal;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "imponibile":
                return this.imponibile;
            case "toDatoParticolare":
                return this.toDatoParticolare;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        // Assigns without change tracking, for use when the framework fills the object; a value of
        // the wrong type, such as a String for "anno", throws ClassCastException at the cast.
        switch (propName) {
            case "al":
                this.al = (java.util.Date)val;
                break;
            case "anno":
                this.anno = (Integer)val;
                break;
            case "contributosind":
                this.contributosind = (BigDecimal)val;
                break;
            case "dal":
                this.dal = (java.util.Date)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "toDatoParticolare":
                this.toDatoParticolare = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Default Java serialization is replaced by the base class's scheme, which in turn calls
     * writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base-class state comes first, then the seven fields in a fixed order that readState must
        // repeat exactly; a new field has to be added at the same position in both methods.
        super.writeState(out);
        out.writeObject(this.al);
        out.writeObject(this.anno);
        out.writeObject(this.contributosind);
        out.writeObject(this.dal);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.imponibile);
        out.writeObject(this.toDatoParticolare);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads back in the order writeState wrote them; reordering only one side would cast,
        // e.g., a Date into the Integer field and fail.
        super.readState(in);
        this.al = (java.util.Date)in.readObject();
        this.anno = (Integer)in.readObject();
        this.contributosind = (BigDecimal)in.readObject();
        this.dal = (java.util.Date)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.toDatoParticolare = in.readObject();
    }

}
