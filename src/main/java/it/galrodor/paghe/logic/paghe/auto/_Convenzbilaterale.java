/*
 * Maps one persistent row onto a Cayenne data object whose primary key combines four columns,
 * holding the four key values, four decimal amounts and to-one links to InpsCodconv,
 * Datoparticolare and Tipofoglio. Setters report each change to Cayenne before storing the field,
 * and getters let Cayenne resolve the object first. The direct read and write methods give the
 * framework untracked access by property name. Serialization goes through the base class into
 * writeState and readState, which must list the fields in one shared order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.Tipofoglio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Convenzbilaterale extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Column names of the four-part primary key; each of the four also has a matching mapped
     * attribute below (idcodconv, iddatoretributivo, idtipofoglio, periodo).
     */
    public static final String IDCODCONV_PK_COLUMN = "IDCODCONV";

    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    public static final String IDTIPOFOGLIO_PK_COLUMN = "IDTIPOFOGLIO";

    public static final String PERIODO_PK_COLUMN = "PERIODO";

    /**
     * Descriptors used to build typed expressions; the numeric ones carry their Java type, so
     * IDTIPOFOGLIO compares against Short values, not Integer.
     */
    public static final StringProperty<String> IDCODCONV = PropertyFactory.createString("idcodconv", String.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<Short> IDTIPOFOGLIO = PropertyFactory.createNumeric("idtipofoglio", Short.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTODAT = PropertyFactory.createNumeric("importodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTOLAV = PropertyFactory.createNumeric("importolav", BigDecimal.class);
    public static final DateProperty<java.util.Date> PERIODO = PropertyFactory.createDate("periodo", java.util.Date.class);
    /**
     * Entity descriptors for the three to-one links, usable in expressions to navigate from this
     * object into the related entity.
     */
    public static final org.apache.cayenne.exp.property.EntityProperty<InpsCodconv> TO_CODCONV = PropertyFactory.createEntity("toCodconv", InpsCodconv.class);
    public static final org.apache.cayenne.exp.property.EntityProperty<Datoparticolare> TO_DATOPARTICOLARE = PropertyFactory.createEntity("toDatoparticolare", Datoparticolare.class);
    public static final org.apache.cayenne.exp.property.EntityProperty<Tipofoglio> TO_TIPOFOGLIO = PropertyFactory.createEntity("toTipofoglio", Tipofoglio.class);

    protected String idcodconv;
    protected Integer iddatoretributivo;
    protected Short idtipofoglio;
    protected BigDecimal imponibile;
    protected BigDecimal importo;
    protected BigDecimal importodat;
    protected BigDecimal importolav;
    protected java.util.Date periodo;

    /**
     * Raw relationship slots typed Object, since writePropertyDirectly stores whatever value the
     * framework passes; the typed getters cast only after readProperty.
     */
    protected Object toCodconv;
    protected Object toDatoparticolare;
    protected Object toTipofoglio;

    public void setIdcodconv(String idcodconv) {
        // The change is announced before assignment so the owning context records it; assigning
        // the field directly would skip that.
        beforePropertyWrite("idcodconv", this.idcodconv, idcodconv);
        this.idcodconv = idcodconv;
    }

    public String getIdcodconv() {
        // Gives Cayenne the chance to fetch the row's values if the object is still unresolved.
        beforePropertyRead("idcodconv");
        return this.idcodconv;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    /**
     * This key value is typed Short, so callers must pass a Short, e.g. Short.valueOf((short) 3),
     * not an int.
     */
    public void setIdtipofoglio(Short idtipofoglio) {
        beforePropertyWrite("idtipofoglio", this.idtipofoglio, idtipofoglio);
        this.idtipofoglio = idtipofoglio;
    }

    public Short getIdtipofoglio() {
        beforePropertyRead("idtipofoglio");
        return this.idtipofoglio;
    }

    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setImportodat(BigDecimal importodat) {
        beforePropertyWrite("importodat", this.importodat, importodat);
        this.importodat = importodat;
    }

    public BigDecimal getImportodat() {
        beforePropertyRead("importodat");
        return this.importodat;
    }

    public void setImportolav(BigDecimal importolav) {
        beforePropertyWrite("importolav", this.importolav, importolav);
        this.importolav = importolav;
    }

    public BigDecimal getImportolav() {
        beforePropertyRead("importolav");
        return this.importolav;
    }

    public void setPeriodo(java.util.Date periodo) {
        beforePropertyWrite("periodo", this.periodo, periodo);
        this.periodo = periodo;
    }

    public java.util.Date getPeriodo() {
        beforePropertyRead("periodo");
        return this.periodo;
    }

    /**
     * The true flag makes Cayenne keep the InpsCodconv side of the link in step as well; passing
     * null clears the link.
     */
    public void setToCodconv(InpsCodconv toCodconv) {
        setToOneTarget("toCodconv", toCodconv, true);
    }

    public InpsCodconv getToCodconv() {
        // Reads through the context, loading the target if needed; a value of another class makes
        // the cast throw.
        return (InpsCodconv)readProperty("toCodconv");
    }

    /**
     * Same reverse-updating set as setToCodconv, here for the Datoparticolare link.
     */
    public void setToDatoparticolare(Datoparticolare toDatoparticolare) {
        setToOneTarget("toDatoparticolare", toDatoparticolare, true);
    }

    public Datoparticolare getToDatoparticolare() {
        return (Datoparticolare)readProperty("toDatoparticolare");
    }

    public void setToTipofoglio(Tipofoglio toTipofoglio) {
        setToOneTarget("toTipofoglio", toTipofoglio, true);
    }

    public Tipofoglio getToTipofoglio() {
        return (Tipofoglio)readProperty("toTipofoglio");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Guards the switch below, which would throw NullPointerException on a null String.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Untracked access keyed by the exact property names used in the descriptors, e.g.
        // "importodat" returns the importodat field; names not listed, including differently cased
        // ones such as "toDatoParticolare", fall through to the base class.
        switch(propName) {
            case "idcodconv":
                return this.idcodconv;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "idtipofoglio":
                return this.idtipofoglio;
            case "imponibile":
                return this.imponibile;
            case "importo":
                return this.importo;
            case "importodat":
                return this.importodat;
            case "importolav":
                return this.importolav;
            case "periodo":
                return this.periodo;
            case "toCodconv":
                return this.toCodconv;
            case "toDatoparticolare":
                return this.toDatoparticolare;
            case "toTipofoglio":
                return this.toTipofoglio;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        // Stores without notifying the context; the casts require exact types, so an Integer
        // passed for "idtipofoglio" throws ClassCastException rather than being converted.
        switch (propName) {
            case "idcodconv":
                this.idcodconv = (String)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "idtipofoglio":
                this.idtipofoglio = (Short)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "importodat":
                this.importodat = (BigDecimal)val;
                break;
            case "importolav":
                this.importolav = (BigDecimal)val;
                break;
            case "periodo":
                this.periodo = (java.util.Date)val;
                break;
            case "toCodconv":
                this.toCodconv = val;
                break;
            case "toDatoparticolare":
                this.toDatoparticolare = val;
                break;
            case "toTipofoglio":
                this.toTipofoglio = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Serialization is handed to the base class, which calls writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state first, then eleven values in fixed order: the eight attributes and then the
        // three relationship slots; readState consumes them in that same order.
        super.writeState(out);
        out.writeObject(this.idcodconv);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.idtipofoglio);
        out.writeObject(this.imponibile);
        out.writeObject(this.importo);
        out.writeObject(this.importodat);
        out.writeObject(this.importolav);
        out.writeObject(this.periodo);
        out.writeObject(this.toCodconv);
        out.writeObject(this.toDatoparticolare);
        out.writeObject(this.toTipofoglio);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Each read must match the write at the same position; if a field were added only to
        // writeState, every later cast here would shift by one and fail.
        super.readState(in);
        this.idcodconv = (String)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.idtipofoglio = (Short)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.importodat = (BigDecimal)in.readObject();
        this.importolav = (BigDecimal)in.readObject();
        this.periodo = (java.util.Date)in.readObject();
        this.toCodconv = in.readObject();
        this.toDatoparticolare = in.readObject();
        this.toTipofoglio = in.readObject();
    }

}
