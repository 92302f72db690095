/*
 * Maps a Cayenne entity keyed by a year and a string cause id, carrying an amount, a percentage,
 * two BigDecimal limits and a to-one link to a DrTipocausalecontribagg. Setters report old and new
 * values to Cayenne before assigning, and getters resolve hollow objects before reading, so
 * changes are tracked for commit. readPropertyDirectly and writePropertyDirectly give the
 * framework untracked access by property name and defer unknown names to the base class.
 * Serialization hands off to the base class, which invokes writeState and readState to stream the
 * fields in one shared order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrTipocausaleValore extends BaseDataObject  {

    private static final long serialVersionUID = 1L; 

    /**
     * Column names of the composite primary key. A row is identified by the pair, so several years
     * can exist for one cause id.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";
    public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    /**
     * Property descriptors for building expressions such as comparisons on these values in Cayenne
     * queries; each name string must match the mapping and the switch labels below.
     */
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MAXANNO = PropertyFactory.createNumeric("maxanno", BigDecimal.class);
    public static final NumericProperty<BigDecimal> MAXMESE = PropertyFactory.createNumeric("maxmese", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PERCENTUALE = PropertyFactory.createNumeric("percentuale", BigDecimal.class);
    public static final EntityProperty<DrTipocausalecontribagg> TO_DR_TIPOCAUSALECONTRIBAGG = PropertyFactory.createEntity("toDrTipocausalecontribagg", DrTipocausalecontribagg.class);

    protected Integer anno;
    protected String idcausale;
    protected BigDecimal importo;
    protected BigDecimal maxanno;
    protected BigDecimal maxmese;
    protected BigDecimal percentuale;

    /**
     * Object-typed so it can hold Cayenne's placeholder before the related object is loaded.
     */
    protected Object toDrTipocausalecontribagg;

    public void setAnno(Integer anno) {
        // Informing Cayenne before the assignment marks the object as modified in its context;
        // without this call the change would not be saved on commit.
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setIdcausale(String idcausale) {
        beforePropertyWrite("idcausale", this.idcausale, idcausale);
        this.idcausale = idcausale;
    }

    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }

    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setMaxanno(BigDecimal maxanno) {
        beforePropertyWrite("maxanno", this.maxanno, maxanno);
        this.maxanno = maxanno;
    }

    public BigDecimal getMaxanno() {
        beforePropertyRead("maxanno");
        return this.maxanno;
    }

    public void setMaxmese(BigDecimal maxmese) {
        beforePropertyWrite("maxmese", this.maxmese, maxmese);
        this.maxmese = maxmese;
    }

    public BigDecimal getMaxmese() {
        beforePropertyRead("maxmese");
        return this.maxmese;
    }

    public void setPercentuale(BigDecimal percentuale) {
        beforePropertyWrite("percentuale", this.percentuale, percentuale);
        this.percentuale = percentuale;
    }

    public BigDecimal getPercentuale() {
        beforePropertyRead("percentuale");
        return this.percentuale;
    }

    public void setToDrTipocausalecontribagg(DrTipocausalecontribagg toDrTipocausalecontribagg) {
        // The true flag makes Cayenne also set the reverse side of the relationship on the target.
        setToOneTarget("toDrTipocausalecontribagg", toDrTipocausalecontribagg, true);
    }

    public DrTipocausalecontribagg getToDrTipocausalecontribagg() {
        // Resolves any placeholder into the related object through the context.
        return (DrTipocausalecontribagg)readProperty("toDrTipocausalecontribagg");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            // Rejects a null name before the string switch, which would otherwise fail with a
            // NullPointerException.
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "anno":
                return this.anno;
            case "idcausale":
                return this.idcausale;
            case "importo":
                return this.importo;
            case "maxanno":
                return this.maxanno;
            case "maxmese":
                return this.maxmese;
            case "percentuale":
                return this.percentuale;
            case "toDrTipocausalecontribagg":
                return this.toDrTipocausalecontribagg;
            // Property names not listed above are handled by BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "anno":
                // Untracked assignment; a non-Integer value throws ClassCastException, while null
                // is stored as is.
                this.anno = (Integer)val;
                break;
            case "idcausale":
                this.idcausale = (String)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "maxanno":
                this.maxanno = (BigDecimal)val;
                break;
            case "maxmese":
                this.maxmese = (BigDecimal)val;
                break;
            case "percentuale":
                this.percentuale = (BigDecimal)val;
                break;
            case "toDrTipocausalecontribagg":
                this.toDrTipocausalecontribagg = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Cayenne streams its own base state, then calls writeState for these fields.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // Sequence matters: readState reads the same seven values back in this exact order, so
        // adding or moving a field means changing both methods together.
        out.writeObject(this.anno);
        out.writeObject(this.idcausale);
        out.writeObject(this.importo);
        out.writeObject(this.maxanno);
        out.writeObject(this.maxmese);
        out.writeObject(this.percentuale);
        out.writeObject(this.toDrTipocausalecontribagg);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each cast assumes the stream was produced by writeState in the matching order.
        this.anno = (Integer)in.readObject();
        this.idcausale = (String)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.maxanno = (BigDecimal)in.readObject();
        this.maxmese = (BigDecimal)in.readObject();
        this.percentuale = (BigDecimal)in.readObject();
        this.toDrTipocausalecontribagg = in.readObject();
    }

}
