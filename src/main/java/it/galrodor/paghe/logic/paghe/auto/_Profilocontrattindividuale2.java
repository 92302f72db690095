/*
 * Persistent Cayenne object for a row keyed by a profile id and an element id. The row holds a
 * start and an end date, a short calcolato flag, an amount, a percentage, a quantity and free-text
 * notes, with to-one links to an Elementoretributivo and a Profilolavoratore. Typed setters notify
 * the object context before each change, and getters let it fill hollow objects first. The
 * framework uses the by-name direct-access methods to load and restore field values without those
 * hooks. Serialization writes the eleven persistent fields after the superclass state and reads
 * them back in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;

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

public abstract class _Profilocontrattindividuale2 extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * IDELEMENTO and IDPROFILO are the two primary-key columns, so each element appears at most
     * once per profile.
     */
    public static final String IDELEMENTO_PK_COLUMN = "IDELEMENTO";

    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * Date descriptors such as DAL and AL support date comparisons in queries, for example
     * DAL.lte(day). The string names must match the accessor and switch labels below.
     */
    public static final DateProperty<Date> AL = PropertyFactory.createDate("al", Date.class);
    /**
     * A Short typed property, so queries compare it as a number.
     */
    public static final NumericProperty<Short> CALCOLATO = PropertyFactory.createNumeric("calcolato", Short.class);
    public static final DateProperty<Date> DAL = PropertyFactory.createDate("dal", Date.class);
    public static final NumericProperty<Integer> IDELEMENTO = PropertyFactory.createNumeric("idelemento", Integer.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<BigDecimal> PERCENTUALE = PropertyFactory.createNumeric("percentuale", BigDecimal.class);
    public static final NumericProperty<BigDecimal> QUANTITA = PropertyFactory.createNumeric("quantita", BigDecimal.class);
    public static final EntityProperty<Elementoretributivo> TO_ELEMENTORETRIBUTIVO = PropertyFactory.createEntity("toElementoretributivo", Elementoretributivo.class);
    public static final EntityProperty<Profilolavoratore> TO_PROFILOLAVORATORE = PropertyFactory.createEntity("toProfilolavoratore", Profilolavoratore.class);

    /**
     * Mutable Date values are stored as given. A caller that changes the Date object afterwards
     * alters the field without passing through setAl or setDal, so the context is not notified.
     */
    protected Date al;
    protected Short calcolato;
    protected Date dal;
    protected Integer idelemento;
    protected Integer idprofilo;
    protected BigDecimal importo;
    protected String note;
    protected BigDecimal percentuale;
    protected BigDecimal quantita;

    /**
     * These slots may hold an unresolved fault until first read through the typed getters, hence
     * the Object type.
     */
    protected Object toElementoretributivo;
    protected Object toProfilolavoratore;

    public void setAl(Date al) {
        // Reporting old and new value before the assignment lets the context register the object
        // as modified. Reversing the two lines would pass the new value as the old one.
        beforePropertyWrite("al", this.al, al);
        this.al = al;
    }

    public Date getAl() {
        // Lets the context load this object's row when the object is hollow, so the returned field
        // reflects stored data.
        beforePropertyRead("al");
        return this.al;
    }

    public void setCalcolato(Short calcolato) {
        beforePropertyWrite("calcolato", this.calcolato, calcolato);
        this.calcolato = calcolato;
    }

    public Short getCalcolato() {
        beforePropertyRead("calcolato");
        return this.calcolato;
    }

    public void setDal(Date dal) {
        beforePropertyWrite("dal", this.dal, dal);
        this.dal = dal;
    }

    public Date getDal() {
        beforePropertyRead("dal");
        return this.dal;
    }

    public void setIdelemento(Integer idelemento) {
        beforePropertyWrite("idelemento", this.idelemento, idelemento);
        this.idelemento = idelemento;
    }

    public Integer getIdelemento() {
        beforePropertyRead("idelemento");
        return this.idelemento;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setPercentuale(BigDecimal percentuale) {
        beforePropertyWrite("percentuale", this.percentuale, percentuale);
        this.percentuale = percentuale;
    }

    public BigDecimal getPercentuale() {
        beforePropertyRead("percentuale");
        return this.percentuale;
    }

    public void setQuantita(BigDecimal quantita) {
        beforePropertyWrite("quantita", this.quantita, quantita);
        this.quantita = quantita;
    }

    public BigDecimal getQuantita() {
        beforePropertyRead("quantita");
        return this.quantita;
    }

    public void setToElementoretributivo(Elementoretributivo toElementoretributivo) {
        // True asks Cayenne to keep the reverse relationship on the Elementoretributivo in step.
        // Null removes the link.
        setToOneTarget("toElementoretributivo", toElementoretributivo, true);
    }

    public Elementoretributivo getToElementoretributivo() {
        // readProperty resolves any fault before the cast, and yields null when no element is
        // linked.
        return (Elementoretributivo)readProperty("toElementoretributivo");
    }

    public void setToProfilolavoratore(Profilolavoratore toProfilolavoratore) {
        // Updates the Profilolavoratore link and, through the true flag, its reverse side.
        setToOneTarget("toProfilolavoratore", toProfilolavoratore, true);
    }

    public Profilolavoratore getToProfilolavoratore() {
        return (Profilolavoratore)readProperty("toProfilolavoratore");
    }


    /**
     * Hook-free read by name: relationship slots are returned as stored, possibly as faults. A
     * null name throws IllegalArgumentException, and unlisted names fall through to the
     * superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "al":
                return this.al;
            case "calcolato":
                return this.calcolato;
            case "dal":
                return this.dal;
            case "idelemento":
                return this.idelemento;
            case "idprofilo":
                return this.idprofilo;
            case "importo":
                return this.importo;
            case "note":
                return this.note;
            case "percentuale":
                return this.percentuale;
            case "quantita":
                return this.quantita;
            case "toElementoretributivo":
                return this.toElementoretributivo;
            case "toProfilolavoratore":
                return this.toProfilolavoratore;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Hook-free write by name, with no change notification to the context. A null name throws
     * before the switch runs.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "al":
                // Only the cast guards the type: a java.sql.Timestamp passes because it extends
                // Date, but a String such as "2020-01-01" throws ClassCastException.
                this.al = (Date)val;
                break;
            case "calcolato":
                // calcolato needs a Short, so Integer 1 fails the cast even though it fits the
                // range.
                this.calcolato = (Short)val;
                break;
            case "dal":
                this.dal = (Date)val;
                break;
            case "idelemento":
                this.idelemento = (Integer)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "percentuale":
                this.percentuale = (BigDecimal)val;
                break;
            case "quantita":
                this.quantita = (BigDecimal)val;
                break;
            case "toElementoretributivo":
                // Relationship values are kept uncast and can be faults. The reverse side is not
                // touched here.
                this.toElementoretributivo = val;
                break;
            case "toProfilolavoratore":
                this.toProfilolavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Called by Java serialization, and delegates to writeSerialized, which reaches writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Restores through readSerialized, which calls readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes eleven values after the superclass state, in declaration order. The stream carries no
     * field names, so only position links each value to its field.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.al);
        out.writeObject(this.calcolato);
        out.writeObject(this.dal);
        out.writeObject(this.idelemento);
        out.writeObject(this.idprofilo);
        out.writeObject(this.importo);
        out.writeObject(this.note);
        out.writeObject(this.percentuale);
        out.writeObject(this.quantita);
        out.writeObject(this.toElementoretributivo);
        out.writeObject(this.toProfilolavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Superclass state first, then the fields in exactly writeState's order. A stream written
        // with a different field order fails on the first mismatched cast.
        super.readState(in);
        this.al = (Date)in.readObject();
        this.calcolato = (Short)in.readObject();
        this.dal = (Date)in.readObject();
        this.idelemento = (Integer)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.percentuale = (BigDecimal)in.readObject();
        this.quantita = (BigDecimal)in.readObject();
        this.toElementoretributivo = in.readObject();
        this.toProfilolavoratore = in.readObject();
    }

}
