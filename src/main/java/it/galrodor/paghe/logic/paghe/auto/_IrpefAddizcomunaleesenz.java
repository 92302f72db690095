/*
 * Maps one database row to an Apache Cayenne object with eight plain fields and a to-one toComune
 * link to Comune; its key columns are the two named by the _PK_COLUMN constants. The public
 * getters and setters pass each access through Cayenne's beforePropertyRead and
 * beforePropertyWrite hooks, so the owning context can load data and record changes.
 * readPropertyDirectly and writePropertyDirectly give the framework by-name access without those
 * hooks. Java serialization goes through Cayenne's writeSerialized and readSerialized, with
 * writeState and readState sharing one fixed field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Comune;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _IrpefAddizcomunaleesenz extends BaseDataObject {

    /**
     * Kept at 1, so stream compatibility depends on writeState and readState keeping the same
     * order, not on this number.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * These are database column names, not property names: ANNO_PK_COLUMN names the ANNO column,
     * while the ANNO constant below names the anno property.
     */
    public static final String ANNO_PK_COLUMN = "ANNO";
    public static final String CODCATASTALE_PK_COLUMN = "CODCATASTALE";

    /**
     * Each constant pairs a property name with its Java type, so an expression such as
     * ANNO.eq(anno) is type-checked when compiled. The names must match the string cases used by
     * the accessors and the direct-access switches.
     */
    public static final NumericProperty<BigDecimal> ALIQUOTA = PropertyFactory.createNumeric("aliquota", BigDecimal.class);
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final StringProperty<String> CODCATASTALE = PropertyFactory.createString("codcatastale", String.class);
    public static final NumericProperty<BigDecimal> IMPORTOFISSO = PropertyFactory.createNumeric("importofisso", BigDecimal.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final StringProperty<String> NOTEREDDITO = PropertyFactory.createString("notereddito", String.class);
    public static final NumericProperty<BigDecimal> SOGLIAREDDITO = PropertyFactory.createNumeric("sogliareddito", BigDecimal.class);
    public static final DateProperty<Date> ULTIMOAGGIORNAMENTO = PropertyFactory.createDate("ultimoaggiornamento", Date.class);
    public static final EntityProperty<Comune> TO_COMUNE = PropertyFactory.createEntity("toComune", Comune.class);

    protected BigDecimal aliquota;
    protected Integer anno;
    protected String codcatastale;
    protected BigDecimal importofisso;
    protected String note;
    protected String notereddito;
    protected BigDecimal sogliareddito;
    protected Date ultimoaggiornamento;

    /**
     * Declared as Object rather than Comune because Cayenne may keep an unresolved placeholder
     * here. Read the link through getToComune, not through this field.
     */
    protected Object toComune;

    public void setAliquota(BigDecimal aliquota) {
        // The hook runs before the assignment so it still sees the old value next to the new one;
        // assigning first would pass it the new value twice.
        beforePropertyWrite("aliquota", this.aliquota, aliquota);
        this.aliquota = aliquota;
    }

    public BigDecimal getAliquota() {
        // Runs before the return so that an object whose values are not loaded yet gets them
        // filled in first.
        beforePropertyRead("aliquota");
        return this.aliquota;
    }

    public void setAnno(Integer anno) {
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setCodcatastale(String codcatastale) {
        beforePropertyWrite("codcatastale", this.codcatastale, codcatastale);
        this.codcatastale = codcatastale;
    }

    public String getCodcatastale() {
        beforePropertyRead("codcatastale");
        return this.codcatastale;
    }

    public void setImportofisso(BigDecimal importofisso) {
        beforePropertyWrite("importofisso", this.importofisso, importofisso);
        this.importofisso = importofisso;
    }

    public BigDecimal getImportofisso() {
        beforePropertyRead("importofisso");
        return this.importofisso;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setNotereddito(String notereddito) {
        beforePropertyWrite("notereddito", this.notereddito, notereddito);
        this.notereddito = notereddito;
    }

    public String getNotereddito() {
        beforePropertyRead("notereddito");
        return this.notereddito;
    }

    public void setSogliareddito(BigDecimal sogliareddito) {
        beforePropertyWrite("sogliareddito", this.sogliareddito, sogliareddito);
        this.sogliareddito = sogliareddito;
    }

    public BigDecimal getSogliareddito() {
        beforePropertyRead("sogliareddito");
        return this.sogliareddito;
    }

    public void setUltimoaggiornamento(Date ultimoaggiornamento) {
        beforePropertyWrite("ultimoaggiornamento", this.ultimoaggiornamento, ultimoaggiornamento);
        this.ultimoaggiornamento = ultimoaggiornamento;
    }

    public Date getUltimoaggiornamento() {
        beforePropertyRead("ultimoaggiornamento");
        return this.ultimoaggiornamento;
    }

    public void setToComune(Comune toComune) {
        // The true argument asks Cayenne to also update the reverse side of the relationship on
        // the Comune.
        setToOneTarget("toComune", toComune, true);
    }

    public Comune getToComune() {
        // readProperty goes through Cayenne's read path, which resolves the stored value before
        // the cast; an empty link gives null.
        return (Comune)readProperty("toComune");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Fails fast with IllegalArgumentException, since a switch on a null String would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "aliquota":
                return this.aliquota;
            case "anno":
                return this.anno;
            case "codcatastale":
                return this.codcatastale;
            case "importofisso":
                return this.importofisso;
            case "note":
                return this.note;
            case "notereddito":
                return this.notereddito;
            case "sogliareddito":
                return this.sogliareddito;
            case "ultimoaggiornamento":
                return this.ultimoaggiornamento;
            case "toComune":
                return this.toComune;
            default:
                // Names not handled here fall to BaseDataObject, so every persistent field of this
                // class needs its own case.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "aliquota":
                this.aliquota = (BigDecimal)val;
                break;
            case "anno":
                this.anno = (Integer)val;
                break;
            case "codcatastale":
                this.codcatastale = (String)val;
                break;
            case "importofisso":
                this.importofisso = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "notereddito":
                this.notereddito = (String)val;
                break;
            case "sogliareddito":
                this.sogliareddito = (BigDecimal)val;
                break;
            case "ultimoaggiornamento":
                this.ultimoaggiornamento = (Date)val;
                break;
            case "toComune":
                this.toComune = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; it hands the work to the base class's writeSerialized, which uses
     * writeState below for this class's fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The base class state goes first, and readState reads it back first in the same way.
        super.writeState(out);
        // readState must read in exactly this order. Swapping only aliquota and anno here would
        // make readState cast a BigDecimal to Integer, and it fails with ClassCastException once
        // anno is set.
        out.writeObject(this.aliquota);
        out.writeObject(this.anno);
        out.writeObject(this.codcatastale);
        out.writeObject(this.importofisso);
        out.writeObject(this.note);
        out.writeObject(this.notereddito);
        out.writeObject(this.sogliareddito);
        out.writeObject(this.ultimoaggiornamento);
        out.writeObject(this.toComune);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.aliquota = (BigDecimal)in.readObject();
        this.anno = (Integer)in.readObject();
        this.codcatastale = (String)in.readObject();
        this.importofisso = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.notereddito = (String)in.readObject();
        this.sogliareddito = (BigDecimal)in.readObject();
        this.ultimoaggiornamento = (Date)in.readObject();
        // Read back without a cast, matching how it was written and the Object field type.
        this.toComune = in.readObject();
    }

}
