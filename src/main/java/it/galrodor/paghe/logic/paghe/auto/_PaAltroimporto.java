/*
 * Holds the persistent state of a Cayenne entity: an amount (importo) keyed by declaration and
 * other-amount type, plus four to-one links to lookup entities. Typed getters and setters pass
 * every access through Cayenne hooks, so the owning ObjectContext can fault the object in and
 * track changes. readPropertyDirectly and writePropertyDirectly give the framework raw access by
 * property name. Each property appears in the accessors, in both name-based switches and in
 * writeState/readState, and all of these must stay in step when a property is added or renamed.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _PaAltroimporto extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column names of the two-part primary key; both columns are also mapped as
     * attributes below, so key values can be read like ordinary properties.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";
    public static final String IDTIPOALTROIMPORTO_PK_COLUMN = "IDTIPOALTROIMPORTO";

    /**
     * Typed descriptors for building query expressions and orderings; each name string must equal
     * the property name used in the accessors and switch cases, or queries refer to a property the
     * object never reports.
     */
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    public static final NumericProperty<Short> IDTIPOALTROIMPORTO = PropertyFactory.createNumeric("idtipoaltroimporto", Short.class);
    public static final NumericProperty<Short> IDTIPOGESTIONE = PropertyFactory.createNumeric("idtipogestione", Short.class);
    public static final NumericProperty<java.math.BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", java.math.BigDecimal.class);
    public static final EntityProperty<it.galrodor.paghe.logic.paghe.PaAltrotipoevento> TO_PA_ALTRO_TIPO_EVENTO = PropertyFactory.createEntity("toPaAltroTipoEvento", it.galrodor.paghe.logic.paghe.PaAltrotipoevento.class);
    public static final EntityProperty<it.galrodor.paghe.logic.paghe.PaAltrotipooperazione> TO_PA_ALTRO_TIPO_OPERAZIONE = PropertyFactory.createEntity("toPaAltroTipoOperazione", it.galrodor.paghe.logic.paghe.PaAltrotipooperazione.class);
    public static final EntityProperty<it.galrodor.paghe.logic.paghe.PaTipoaltroimporto> TO_PA_TIPO_ALTRO_IMPORTO = PropertyFactory.createEntity("toPaTipoAltroImporto", it.galrodor.paghe.logic.paghe.PaTipoaltroimporto.class);
    public static final EntityProperty<it.galrodor.paghe.logic.paghe.PaTipogestione> TO_PA_TIPO_GESTIONE = PropertyFactory.createEntity("toPaTipoGestione", it.galrodor.paghe.logic.paghe.PaTipogestione.class);

    protected Integer iddichiarazione;
    protected Short idtipoaltroimporto;
    protected Short idtipogestione;
    protected java.math.BigDecimal importo;

    /**
     * Relationship fields are typed Object because Cayenne may hold an unresolved fault
     * placeholder here instead of the related object; the getters resolve it through readProperty.
     */
    protected Object toPaAltroTipoEvento;
    protected Object toPaAltroTipoOperazione;
    protected Object toPaTipoAltroImporto;
    protected Object toPaTipoGestione;

    /**
     * beforePropertyWrite runs before the assignment so the context can resolve a hollow object
     * and record the old and new values for the next commit; assigning first would report the new
     * value as the old one.
     */
    public void setIddichiarazione(Integer iddichiarazione) {
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    public Integer getIddichiarazione() {
        // Triggers faulting if the object is still hollow, so the field is populated before it is
        // returned.
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    public void setIdtipoaltroimporto(Short idtipoaltroimporto) {
        beforePropertyWrite("idtipoaltroimporto", this.idtipoaltroimporto, idtipoaltroimporto);
        this.idtipoaltroimporto = idtipoaltroimporto;
    }

    public Short getIdtipoaltroimporto() {
        beforePropertyRead("idtipoaltroimporto");
        return this.idtipoaltroimporto;
    }

    public void setIdtipogestione(Short idtipogestione) {
        beforePropertyWrite("idtipogestione", this.idtipogestione, idtipogestione);
        this.idtipogestione = idtipogestione;
    }

    public Short getIdtipogestione() {
        beforePropertyRead("idtipogestione");
        return this.idtipogestione;
    }

    public void setImporto(java.math.BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public java.math.BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setToPaAltroTipoEvento(it.galrodor.paghe.logic.paghe.PaAltrotipoevento toPaAltroTipoEvento) {
        // The true flag asks Cayenne to also update the reverse relationship on the target, such
        // as the event type's paAltroTipoEventoArray list, when the mapping pairs them; passing
        // null detaches the current target.
        setToOneTarget("toPaAltroTipoEvento", toPaAltroTipoEvento, true);
    }

    public it.galrodor.paghe.logic.paghe.PaAltrotipoevento getToPaAltroTipoEvento() {
        // readProperty resolves any fault before the cast, so callers get the entity or null,
        // never the placeholder.
        return (it.galrodor.paghe.logic.paghe.PaAltrotipoevento)readProperty("toPaAltroTipoEvento");
    }

    public void setToPaAltroTipoOperazione(it.galrodor.paghe.logic.paghe.PaAltrotipooperazione toPaAltroTipoOperazione) {
        setToOneTarget("toPaAltroTipoOperazione", toPaAltroTipoOperazione, true);
    }

    public it.galrodor.paghe.logic.paghe.PaAltrotipooperazione getToPaAltroTipoOperazione() {
        return (it.galrodor.paghe.logic.paghe.PaAltrotipooperazione)readProperty("toPaAltroTipoOperazione");
    }

    public void setToPaTipoAltroImporto(it.galrodor.paghe.logic.paghe.PaTipoaltroimporto toPaTipoAltroImporto) {
        setToOneTarget("toPaTipoAltroImporto", toPaTipoAltroImporto, true);
    }

    public it.galrodor.paghe.logic.paghe.PaTipoaltroimporto getToPaTipoAltroImporto() {
        return (it.galrodor.paghe.logic.paghe.PaTipoaltroimporto)readProperty("toPaTipoAltroImporto");
    }

    public void setToPaTipoGestione(it.galrodor.paghe.logic.paghe.PaTipogestione toPaTipoGestione) {
        setToOneTarget("toPaTipoGestione", toPaTipoGestione, true);
    }

    public it.galrodor.paghe.logic.paghe.PaTipogestione getToPaTipoGestione() {
        return (it.galrodor.paghe.logic.paghe.PaTipogestione)readProperty("toPaTipoGestione");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected up front because a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Bypasses the read hooks, so no faulting happens and a relationship may come back as a
        // fault placeholder; names not listed fall through to the superclass.
        switch(propName) {
            case "iddichiarazione":
                return this.iddichiarazione;
            case "idtipoaltroimporto":
                return this.idtipoaltroimporto;
            case "idtipogestione":
                return this.idtipogestione;
            case "importo":
                return this.importo;
            case "toPaAltroTipoEvento":
                return this.toPaAltroTipoEvento;
            case "toPaAltroTipoOperazione":
                return this.toPaAltroTipoOperazione;
            case "toPaTipoAltroImporto":
                return this.toPaTipoAltroImporto;
            case "toPaTipoGestione":
                return this.toPaTipoGestione;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "iddichiarazione":
                // The casts enforce the mapped Java types; for example, writing Integer.valueOf(3)
                // to idtipogestione fails with ClassCastException because that field is a Short.
                this.iddichiarazione = (Integer)val;
                break;
            case "idtipoaltroimporto":
                this.idtipoaltroimporto = (Short)val;
                break;
            case "idtipogestione":
                this.idtipogestione = (Short)val;
                break;
            case "importo":
                this.importo = (java.math.BigDecimal)val;
                break;
            case "toPaAltroTipoEvento":
                // Relationship fields accept any object so that faults can be stored unchanged.
                this.toPaAltroTipoEvento = val;
                break;
            case "toPaAltroTipoOperazione":
                this.toPaAltroTipoOperazione = val;
                break;
            case "toPaTipoAltroImporto":
                this.toPaTipoAltroImporto = val;
                break;
            case "toPaTipoGestione":
                this.toPaTipoGestione = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks delegate to Cayenne, which writes the persistence state and then
     * calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Order matters: readState reads the eight values back in exactly this sequence after the
        // superclass state, so a new field must go at the same position in both methods.
        super.writeState(out);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.idtipoaltroimporto);
        out.writeObject(this.idtipogestione);
        out.writeObject(this.importo);
        out.writeObject(this.toPaAltroTipoEvento);
        out.writeObject(this.toPaAltroTipoOperazione);
        out.writeObject(this.toPaTipoAltroImporto);
        out.writeObject(this.toPaTipoGestione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each read is cast to the type written at the same position; swapping two writes, such as
        // importo and idtipogestione, would fail here with ClassCastException.
        this.iddichiarazione = (Integer)in.readObject();
        this.idtipoaltroimporto = (Short)in.readObject();
        this.idtipogestione = (Short)in.readObject();
        this.importo = (java.math.BigDecimal)in.readObject();
        this.toPaAltroTipoEvento = in.readObject();
        this.toPaAltroTipoOperazione = in.readObject();
        this.toPaTipoAltroImporto = in.readObject();
        this.toPaTipoGestione = in.readObject();
    }

}
