/*
 * Maps another Cayenne persistent entity, keyed by the IDPROFILO column, holding two attributes
 * and seven to-one links to other entities. Attribute accessors call beforePropertyRead and
 * beforePropertyWrite, and link accessors call readProperty and setToOneTarget, so the context
 * sees each change and can resolve faults lazily. readPropertyDirectly and writePropertyDirectly
 * expose the same nine fields by name for framework use, bypassing those hooks. Serialization goes
 * through writeSerialized/readSerialized into writeState and readState, which rely on an identical
 * field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.SpAgevolazione;
import it.galrodor.paghe.logic.paghe.SpAliquota;
import it.galrodor.paghe.logic.paghe.SpQualifica;
import it.galrodor.paghe.logic.paghe.SpTiporapporto;
import it.galrodor.paghe.logic.paghe.SpTiporapportolav;
import it.galrodor.paghe.logic.paghe.SpTiporetribuzione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Being abstract, it is usable only through a concrete subclass that adds no state of its own
 * here.
 */
public abstract class _SpProfilolavoratore extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Physical primary-key column name as a plain string, distinct from the IDPROFILO property
     * descriptor below.
     */
    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    /**
     * Property descriptors for typed Cayenne expressions; every name string must match a case
     * label in readPropertyDirectly and writePropertyDirectly, since a mismatch sends raw access
     * to the superclass.
     */
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTOAGEVOLAZIONE = PropertyFactory.createNumeric("importoagevolazione", BigDecimal.class);
    public static final EntityProperty<Profilolavoratore> TO_PROFILO = PropertyFactory.createEntity("toProfilo", Profilolavoratore.class);
    public static final EntityProperty<SpAgevolazione> TO_SP_AGEVOLAZIONE = PropertyFactory.createEntity("toSpAgevolazione", SpAgevolazione.class);
    public static final EntityProperty<SpAliquota> TO_SP_ALIQUOTA = PropertyFactory.createEntity("toSpAliquota", SpAliquota.class);
    public static final EntityProperty<SpQualifica> TO_SP_QUALIFICA = PropertyFactory.createEntity("toSpQualifica", SpQualifica.class);
    public static final EntityProperty<SpTiporapporto> TO_SP_TIPORAPPORTO = PropertyFactory.createEntity("toSpTiporapporto", SpTiporapporto.class);
    public static final EntityProperty<SpTiporapportolav> TO_SP_TIPORAPPORTOLAV = PropertyFactory.createEntity("toSpTiporapportolav", SpTiporapportolav.class);
    public static final EntityProperty<SpTiporetribuzione> TO_SP_TIPORETRIBUZIONE = PropertyFactory.createEntity("toSpTiporetribuzione", SpTiporetribuzione.class);

    protected Integer idprofilo;
    protected BigDecimal importoagevolazione;

    /**
     * Each link field is declared as Object because it may hold an unresolved fault rather than
     * the target entity; the typed getters resolve it on access.
     */
    protected Object toProfilo;
    protected Object toSpAgevolazione;
    protected Object toSpAliquota;
    protected Object toSpQualifica;
    protected Object toSpTiporapporto;
    protected Object toSpTiporapportolav;
    protected Object toSpTiporetribuzione;

    public void setIdprofilo(Integer idprofilo) {
        // The current value is handed over before being overwritten so the context can keep the
        // snapshot and mark the object dirty.
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        // Triggers loading of a hollow object's row before the value is returned, so a
        // not-yet-fetched object does not report null.
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    public void setImportoagevolazione(BigDecimal importoagevolazione) {
        beforePropertyWrite("importoagevolazione", this.importoagevolazione, importoagevolazione);
        this.importoagevolazione = importoagevolazione;
    }

    public BigDecimal getImportoagevolazione() {
        beforePropertyRead("importoagevolazione");
        return this.importoagevolazione;
    }

    public void setToProfilo(Profilolavoratore toProfilo) {
        // The true flag tells Cayenne to update the reverse relationship on the old and new
        // targets as well, keeping both sides consistent in memory.
        setToOneTarget("toProfilo", toProfilo, true);
    }

    public Profilolavoratore getToProfilo() {
        // readProperty resolves a stored fault before the cast, so the first call after a fetch
        // may run a query; an empty link gives null.
        return (Profilolavoratore)readProperty("toProfilo");
    }

    public void setToSpAgevolazione(SpAgevolazione toSpAgevolazione) {
        setToOneTarget("toSpAgevolazione", toSpAgevolazione, true);
    }

    public SpAgevolazione getToSpAgevolazione() {
        return (SpAgevolazione)readProperty("toSpAgevolazione");
    }

    public void setToSpAliquota(SpAliquota toSpAliquota) {
        setToOneTarget("toSpAliquota", toSpAliquota, true);
    }

    public SpAliquota getToSpAliquota() {
        return (SpAliquota)readProperty("toSpAliquota");
    }

    public void setToSpQualifica(SpQualifica toSpQualifica) {
        setToOneTarget("toSpQualifica", toSpQualifica, true);
    }

    public SpQualifica getToSpQualifica() {
        return (SpQualifica)readProperty("toSpQualifica");
    }

    public void setToSpTiporapporto(SpTiporapporto toSpTiporapporto) {
        setToOneTarget("toSpTiporapporto", toSpTiporapporto, true);
    }

    public SpTiporapporto getToSpTiporapporto() {
        return (SpTiporapporto)readProperty("toSpTiporapporto");
    }

    public void setToSpTiporapportolav(SpTiporapportolav toSpTiporapportolav) {
        setToOneTarget("toSpTiporapportolav", toSpTiporapportolav, true);
    }

    public SpTiporapportolav getToSpTiporapportolav() {
        return (SpTiporapportolav)readProperty("toSpTiporapportolav");
    }

    public void setToSpTiporetribuzione(SpTiporetribuzione toSpTiporetribuzione) {
        setToOneTarget("toSpTiporetribuzione", toSpTiporetribuzione, true);
    }

    public SpTiporetribuzione getToSpTiporetribuzione() {
        return (SpTiporetribuzione)readProperty("toSpTiporetribuzione");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            // Without this check a null name would reach the string switch and throw
            // NullPointerException instead of IllegalArgumentException.
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idprofilo":
                return this.idprofilo;
            case "importoagevolazione":
                return this.importoagevolazione;
            case "toProfilo":
                return this.toProfilo;
            case "toSpAgevolazione":
                return this.toSpAgevolazione;
            case "toSpAliquota":
                return this.toSpAliquota;
            case "toSpQualifica":
                return this.toSpQualifica;
            case "toSpTiporapporto":
                return this.toSpTiporapporto;
            case "toSpTiporapportolav":
                return this.toSpTiporapportolav;
            case "toSpTiporetribuzione":
                return this.toSpTiporetribuzione;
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
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "importoagevolazione":
                this.importoagevolazione = (BigDecimal)val;
                break;
            case "toProfilo":
                this.toProfilo = val;
                break;
            case "toSpAgevolazione":
                this.toSpAgevolazione = val;
                break;
            case "toSpAliquota":
                this.toSpAliquota = val;
                break;
            case "toSpQualifica":
                this.toSpQualifica = val;
                break;
            case "toSpTiporapporto":
                this.toSpTiporapporto = val;
                break;
            case "toSpTiporapportolav":
                this.toSpTiporapportolav = val;
                break;
            case "toSpTiporetribuzione":
                this.toSpTiporetribuzione = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException { // NO_UCD
        // Hands off to writeSerialized so the persistence state and object id travel with the
        // fields that writeState writes.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException { // NO_UCD
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass data must come first and the field order must match readState exactly. For
        // example, writing importoagevolazione before idprofilo would make readState cast a
        // BigDecimal to Integer and throw ClassCastException.
        super.writeState(out);
        out.writeObject(this.idprofilo);
        out.writeObject(this.importoagevolazione);
        out.writeObject(this.toProfilo);
        out.writeObject(this.toSpAgevolazione);
        out.writeObject(this.toSpAliquota);
        out.writeObject(this.toSpQualifica);
        out.writeObject(this.toSpTiporapporto);
        out.writeObject(this.toSpTiporapportolav);
        out.writeObject(this.toSpTiporetribuzione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads back in writeState order; the link slots are read without a cast, so a swap among
        // them would silently attach links to the wrong fields.
        super.readState(in);
        this.idprofilo = (Integer)in.readObject();
        this.importoagevolazione = (BigDecimal)in.readObject();
        this.toProfilo = in.readObject();
        this.toSpAgevolazione = in.readObject();
        this.toSpAliquota = in.readObject();
        this.toSpQualifica = in.readObject();
        this.toSpTiporapporto = in.readObject();
        this.toSpTiporapportolav = in.readObject();
        this.toSpTiporetribuzione = in.readObject();
    }

}
