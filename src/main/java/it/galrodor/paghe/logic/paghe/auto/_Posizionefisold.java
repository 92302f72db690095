/*
 * Persistent entity base for rows keyed by idposizione and idtipofoglio, holding four BigDecimal
 * amounts (aliquota, imponibile, contributodat, contributolav) and to-one links to a
 * Posizionelavoratore and a Tipofoglio. The typed setters and getters call Cayenne's write and
 * read hooks before touching a field, so the owning context can record changes and fetch unloaded
 * values. Cayenne reaches the same fields by name through readPropertyDirectly and
 * writePropertyDirectly, which skip those hooks. Java serialization runs through writeSerialized
 * and readSerialized, which call writeState and readState, and those two must list the fields in
 * the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipofoglio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Posizionefisold extends BaseDataObject {

    /**
     * Fixed at 1, so adding or reordering fields leaves the UID unchanged, and a stream written
     * with a different writeState order would still be accepted and read into the wrong fields.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Database column names of the two-column primary key.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
    public static final String IDTIPOFOGLIO_PK_COLUMN = "IDTIPOFOGLIO";

    /**
     * Typed property handles for building query expressions; for example, IDPOSIZIONE.eq(5)
     * matches rows whose idposizione is 5. Each string name must match a case in
     * readPropertyDirectly and writePropertyDirectly.
     */
    public static final NumericProperty<BigDecimal> ALIQUOTA = PropertyFactory.createNumeric("aliquota", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTODAT = PropertyFactory.createNumeric("contributodat", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOLAV = PropertyFactory.createNumeric("contributolav", BigDecimal.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPOFOGLIO = PropertyFactory.createNumeric("idtipofoglio", Short.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);
    public static final EntityProperty<Tipofoglio> TO_TIPOFOGLIO = PropertyFactory.createEntity("toTipofoglio", Tipofoglio.class);

    protected BigDecimal aliquota;
    protected BigDecimal contributodat;
    protected BigDecimal contributolav;
    protected Integer idposizione;
    protected Short idtipofoglio;
    protected BigDecimal imponibile;

    /**
     * Typed Object rather than the target class so it can hold an unresolved fault as well as a
     * loaded object; the getters resolve and cast through readProperty.
     */
    protected Object toPosizionelavoratore;
    protected Object toTipofoglio;

    public void setAliquota(BigDecimal aliquota) {
        // Runs before the assignment so the hook gets the real old value; assigning first would
        // report the new value as both old and new.
        beforePropertyWrite("aliquota", this.aliquota, aliquota);
        this.aliquota = aliquota;
    }

    public BigDecimal getAliquota() {
        // Runs before the return so a hollow object loads its data first; without it an unfetched
        // object would return null.
        beforePropertyRead("aliquota");
        return this.aliquota;
    }

    public void setContributodat(BigDecimal contributodat) {
        beforePropertyWrite("contributodat", this.contributodat, contributodat);
        this.contributodat = contributodat;
    }

    public BigDecimal getContributodat() {
        beforePropertyRead("contributodat");
        return this.contributodat;
    }

    public void setContributolav(BigDecimal contributolav) {
        beforePropertyWrite("contributolav", this.contributolav, contributolav);
        this.contributolav = contributolav;
    }

    public BigDecimal getContributolav() {
        beforePropertyRead("contributolav");
        return this.contributolav;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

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

    public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
        // The true flag also updates the reverse relationship on the target, so both sides agree
        // without a second call.
        setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
    }

    public Posizionelavoratore getToPosizionelavoratore() {
        // readProperty goes through the read path and turns a fault into the loaded object before
        // the cast.
        return (Posizionelavoratore)readProperty("toPosizionelavoratore");
    }

    public void setToTipofoglio(Tipofoglio toTipofoglio) {
        setToOneTarget("toTipofoglio", toTipofoglio, true);
    }

    public Tipofoglio getToTipofoglio() {
        return (Tipofoglio)readProperty("toTipofoglio");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked up front because a switch on a null String throws NullPointerException; this
        // turns it into IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "aliquota":
                return this.aliquota;
            case "contributodat":
                return this.contributodat;
            case "contributolav":
                return this.contributolav;
            case "idposizione":
                return this.idposizione;
            case "idtipofoglio":
                return this.idtipofoglio;
            case "imponibile":
                return this.imponibile;
            case "toPosizionelavoratore":
                return this.toPosizionelavoratore;
            case "toTipofoglio":
                return this.toTipofoglio;
            default:
                // Names not listed here go to BaseDataObject, which handles any other properties.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "aliquota":
                // The casts are checked only at runtime; writing an Integer 3 to idtipofoglio
                // fails with ClassCastException because that case expects a Short.
                this.aliquota = (BigDecimal)val;
                break;
            case "contributodat":
                this.contributodat = (BigDecimal)val;
                break;
            case "contributolav":
                this.contributolav = (BigDecimal)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtipofoglio":
                this.idtipofoglio = (Short)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "toPosizionelavoratore":
                // Stored without a cast so both faults and loaded objects fit.
                this.toPosizionelavoratore = val;
                break;
            case "toTipofoglio":
                this.toTipofoglio = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization calls this private hook; writeSerialized writes the base state and then
     * calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state first, then the fields in this fixed order. readState must read the same
        // sequence, or, for example, idposizione's Integer would reach a BigDecimal cast and fail.
        super.writeState(out);
        out.writeObject(this.aliquota);
        out.writeObject(this.contributodat);
        out.writeObject(this.contributolav);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipofoglio);
        out.writeObject(this.imponibile);
        out.writeObject(this.toPosizionelavoratore);
        out.writeObject(this.toTipofoglio);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.aliquota = (BigDecimal)in.readObject();
        this.contributodat = (BigDecimal)in.readObject();
        this.contributolav = (BigDecimal)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtipofoglio = (Short)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.toPosizionelavoratore = in.readObject();
        this.toTipofoglio = in.readObject();
    }

}
