/*
 * Maps a persistent record with a four-column composite primary key and two to-one relationships
 * onto plain Java fields managed by Cayenne's BaseDataObject. The public accessors call
 * beforePropertyRead/beforePropertyWrite before touching a field, so the framework can track reads
 * and changes. Cayenne itself reaches the same fields by string name through
 * readPropertyDirectly/writePropertyDirectly. The same fields are written and read in a fixed
 * order by writeState/readState during Java serialization, so every property name must match
 * across the constants, both switch statements and both state methods.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Numerazioneunica;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * A class for Data Object CedolinoNumerazione.
 */
public abstract class _CedolinoNumerazione extends BaseDataObject  {

    private static final long serialVersionUID = 1L;

    /**
     * These four columns form the composite key; pagina is a plain attribute with no key column.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
    public static final String IDTIPOFOGLIO_PK_COLUMN = "IDTIPOFOGLIO";
    public static final String IDTITOLAREDATI_PK_COLUMN = "IDTITOLAREDATI";
    public static final String NUMERAZIONE_PK_COLUMN = "NUMERAZIONE";

    /**
     * These are typed property descriptors for building Cayenne query expressions. Each name
     * string must equal the corresponding case label in readPropertyDirectly and
     * writePropertyDirectly.
     */
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Short> IDTIPOFOGLIO = PropertyFactory.createNumeric("idtipofoglio", Short.class);
    public static final NumericProperty<Integer> IDTITOLAREDATI = PropertyFactory.createNumeric("idtitolaredati", Integer.class);
    public static final NumericProperty<Integer> NUMERAZIONE = PropertyFactory.createNumeric("numerazione", Integer.class);
    public static final NumericProperty<Short> PAGINA = PropertyFactory.createNumeric("pagina", Short.class);
    public static final EntityProperty<Cedolino> TO_CEDOLINO = PropertyFactory.createEntity("toCedolino", Cedolino.class);
    public static final EntityProperty<Numerazioneunica> TO_NUMERAZIONEUNICA = PropertyFactory.createEntity("toNumerazioneunica", Numerazioneunica.class);

    /**
     * These are the backing fields for the attributes, reached both by the public accessors and by
     * the name-based switch methods below.
     */
    protected Integer idposizione;
    protected Short idtipofoglio;
    protected Integer idtitolaredati;
    protected Integer numerazione;
    protected Short pagina;

    /**
     * The relationship fields are typed Object because writePropertyDirectly stores val into them
     * without a cast. The public getters never read these fields directly and go through
     * readProperty instead.
     */
    protected Object toCedolino;
    protected Object toNumerazioneunica;

    public void setIdposizione(Integer idposizione) {
        // The old and new values are reported before the field changes so the object context can
        // record the modification; assigning the field directly would bypass that tracking.
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        // Notifying Cayenne before the read gives it a chance to load the object's data first, so
        // the returned field is not an unfilled value.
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

    public void setIdtitolaredati(Integer idtitolaredati) {
        beforePropertyWrite("idtitolaredati", this.idtitolaredati, idtitolaredati);
        this.idtitolaredati = idtitolaredati;
    }

    public Integer getIdtitolaredati() {
        beforePropertyRead("idtitolaredati");
        return this.idtitolaredati;
    }

    public void setNumerazione(Integer numerazione) {
        beforePropertyWrite("numerazione", this.numerazione, numerazione);
        this.numerazione = numerazione;
    }

    public Integer getNumerazione() {
        beforePropertyRead("numerazione");
        return this.numerazione;
    }

    public void setPagina(Short pagina) {
        beforePropertyWrite("pagina", this.pagina, pagina);
        this.pagina = pagina;
    }

    public Short getPagina() {
        beforePropertyRead("pagina");
        return this.pagina;
    }

    @SuppressWarnings("unchecked")
	public void setToCedolino(Cedolino toCedolino) {
        // Passing true also updates the reverse relationship on the target Cedolino.
        setToOneTarget("toCedolino", toCedolino, true);
    }

    public Cedolino getToCedolino() {
        // Reading through readProperty rather than the toCedolino field lets Cayenne resolve the
        // stored value into a Cedolino before the cast.
        return (Cedolino)readProperty("toCedolino");
    } 

    @SuppressWarnings("unchecked")
	public void setToNumerazioneunica(Numerazioneunica toNumerazioneunica) {
        setToOneTarget("toNumerazioneunica", toNumerazioneunica, true);
    }

    public Numerazioneunica getToNumerazioneunica() {
        return (Numerazioneunica)readProperty("toNumerazioneunica");
    } 

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected explicitly; switching on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idposizione":
                return this.idposizione;
            case "idtipofoglio":
                return this.idtipofoglio;
            case "idtitolaredati":
                return this.idtitolaredati;
            case "numerazione":
                return this.numerazione;
            case "pagina":
                return this.pagina;
            case "toCedolino":
                return this.toCedolino;
            case "toNumerazioneunica":
                return this.toNumerazioneunica;
            default:
                // Names not declared in this class fall back to the base class.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idposizione":
                // Each cast throws ClassCastException if val has the wrong type. A null val passes
                // the cast and clears the field.
                this.idposizione = (Integer)val;
                break;
            case "idtipofoglio":
                this.idtipofoglio = (Short)val;
                break;
            case "idtitolaredati":
                this.idtitolaredati = (Integer)val;
                break;
            case "numerazione":
                this.numerazione = (Integer)val;
                break;
            case "pagina":
                this.pagina = (Short)val;
                break;
            case "toCedolino":
                this.toCedolino = val;
                break;
            case "toNumerazioneunica":
                this.toNumerazioneunica = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * The Java serialization hook hands off to the base class's writeSerialized rather than using
     * default field serialization.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, then the seven fields in a fixed order. readState
        // must read them back in exactly that order, so adding or reordering a field means
        // changing both methods together.
        super.writeState(out);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipofoglio);
        out.writeObject(this.idtitolaredati);
        out.writeObject(this.numerazione);
        out.writeObject(this.pagina);
        out.writeObject(this.toCedolino);
        out.writeObject(this.toNumerazioneunica);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // The reads mirror writeState position by position. For example, the third object read is
        // assigned to idtitolaredati because idtitolaredati was the third object written.
        this.idposizione = (Integer)in.readObject();
        this.idtipofoglio = (Short)in.readObject();
        this.idtitolaredati = (Integer)in.readObject();
        this.numerazione = (Integer)in.readObject();
        this.pagina = (Short)in.readObject();
        this.toCedolino = in.readObject();
        this.toNumerazioneunica = in.readObject();
    }

}
