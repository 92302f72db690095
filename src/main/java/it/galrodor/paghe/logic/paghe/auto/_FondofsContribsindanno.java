/*
 * Cayenne persistent entity base for one row keyed by the IDCONTRIB and IDDATORETRIBUTIVO columns,
 * holding a year, two BigDecimal amounts and a to-one link to Fondofs. Application code goes
 * through the typed getters and setters, which call Cayenne hooks so that reads can fault a hollow
 * object in and writes are recorded by its context. Cayenne itself uses readPropertyDirectly and
 * writePropertyDirectly, which touch the fields without those hooks. Java serialization is routed
 * through BaseDataObject into writeState and readState, which must visit the fields in the same
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Fondofs;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _FondofsContribsindanno extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Two primary key column names mean the row key is composite; both columns are also mapped as
     * the plain attributes idcontrib and iddatoretributivo.
     */
    public static final String IDCONTRIB_PK_COLUMN = "IDCONTRIB";
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Typed descriptors for building query expressions and orderings, such as ANNO.eq(value); each
     * string name must match the switch labels and hook names below, or a lookup by name misses
     * the field.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final NumericProperty<Integer> IDCONTRIB = PropertyFactory.createNumeric("idcontrib", Integer.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> RETRIBUZIONE177 = PropertyFactory.createNumeric("retribuzione177", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TREDICESIMA = PropertyFactory.createNumeric("tredicesima", BigDecimal.class);
    public static final EntityProperty<Fondofs> TO_FONDOFS = PropertyFactory.createEntity("toFondofs", Fondofs.class);

    protected Integer anno;
    protected Integer idcontrib;
    protected Integer iddatoretributivo;
    protected BigDecimal retribuzione177;
    protected BigDecimal tredicesima;

    /**
     * Typed Object rather than Fondofs because writePropertyDirectly stores whatever Cayenne hands
     * it, such as an unresolved fault, and only the getter casts after readProperty has resolved
     * it.
     */
    protected Object toFondofs;

    /**
     * beforePropertyWrite runs before the assignment so the old value it receives is still the
     * stored one, letting the context record the change from that pair.
     */
    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    /**
     * beforePropertyRead lets Cayenne resolve a hollow object first, so a fetched but unloaded row
     * returns its stored value instead of an unfilled field.
     */
    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setIdcontrib(Integer idcontrib) {
        beforePropertyWrite("idcontrib", this.idcontrib, idcontrib);
        this.idcontrib = idcontrib;
    }

    public Integer getIdcontrib() {
        beforePropertyRead("idcontrib");
        return this.idcontrib;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setRetribuzione177(BigDecimal retribuzione177) {
        beforePropertyWrite("retribuzione177", this.retribuzione177, retribuzione177);
        this.retribuzione177 = retribuzione177;
    }

    public BigDecimal getRetribuzione177() {
        beforePropertyRead("retribuzione177");
        return this.retribuzione177;
    }

    public void setTredicesima(BigDecimal tredicesima) {
        beforePropertyWrite("tredicesima", this.tredicesima, tredicesima);
        this.tredicesima = tredicesima;
    }

    public BigDecimal getTredicesima() {
        beforePropertyRead("tredicesima");
        return this.tredicesima;
    }

    /**
     * The true flag also updates the reverse relationship on the Fondofs side, keeping both ends
     * of the link consistent in memory.
     */
    public void setToFondofs(Fondofs toFondofs) {
        setToOneTarget("toFondofs", toFondofs, true);
    }

    public Fondofs getToFondofs() {
        return (Fondofs)readProperty("toFondofs");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected up front because a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "idcontrib":
                return this.idcontrib;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "retribuzione177":
                return this.retribuzione177;
            case "tredicesima":
                return this.tredicesima;
            case "toFondofs":
                return this.toFondofs;
            // Names not declared in this class fall through to BaseDataObject's own handling.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Each cast throws ClassCastException if val has another type, for example a Long written
        // to anno.
        switch (propName) {
            case "anno":
                this.anno = (Integer)val;
                break;
            case "idcontrib":
                this.idcontrib = (Integer)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "retribuzione177":
                this.retribuzione177 = (BigDecimal)val;
                break;
            case "tredicesima":
                this.tredicesima = (BigDecimal)val;
                break;
            case "toFondofs":
                this.toFondofs = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks hand off to BaseDataObject, which in turn calls writeState and
     * readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the fields in a fixed order that readState must repeat
        // exactly.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.idcontrib);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.retribuzione177);
        out.writeObject(this.tredicesima);
        out.writeObject(this.toFondofs);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads back in the same order writeState used; a field added in one method but not the
        // other shifts every later value and fails on the casts.
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.idcontrib = (Integer)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.retribuzione177 = (BigDecimal)in.readObject();
        this.tredicesima = (BigDecimal)in.readObject();
        this.toFondofs = in.readObject();
    }

}
