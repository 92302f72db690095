/*
 * Persistent-object base for the anagrafica entity, holding five column values and six to-one
 * relationships to Impresa, Personafisica, Personagiuridica, Tipoanagrafica, Titolaredati and
 * Utente. The typed getters and setters go through Cayenne's hooks: a read first resolves a hollow
 * object, and a write is recorded as a change in the object's context. Cayenne itself reads and
 * fills the fields by property name through readPropertyDirectly and writePropertyDirectly. Java
 * serialization is routed through writeState and readState, which must handle the fields in the
 * same order. The static property constants let queries and expressions name these attributes with
 * type checking.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Tipoanagrafica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anagrafica.Utente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Anagrafica extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Database column name of the primary key, as distinct from the object property names used by
     * the constants below.
     */
    public static final String IDANAGRAFICA_PK_COLUMN = "IDANAGRAFICA";

    /**
     * Each constant's string must equal the property name used in the accessors and switch
     * statements below. Typed expressions such as IDANAGRAFICA.eq(5) are built from these
     * constants.
     */
    public static final NumericProperty<Integer> IDANAGRAFICA = PropertyFactory.createNumeric("idanagrafica", Integer.class);
    public static final NumericProperty<Short> IDTIPOANAGRAFICA = PropertyFactory.createNumeric("idtipoanagrafica", Short.class);
    public static final NumericProperty<Short> IMPRESA = PropertyFactory.createNumeric("impresa", Short.class);
    public static final DateProperty<Timestamp> ULTIMAMODIFICADATA = PropertyFactory.createDate("ultimamodificadata", Timestamp.class);
    public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);
    public static final EntityProperty<Personafisica> TO_PERSONAFISICA = PropertyFactory.createEntity("toPersonafisica", Personafisica.class);
    public static final EntityProperty<Personagiuridica> TO_PERSONAGIURIDICA = PropertyFactory.createEntity("toPersonagiuridica", Personagiuridica.class);
    public static final EntityProperty<Tipoanagrafica> TO_TIPOANAGRAFICA = PropertyFactory.createEntity("toTipoanagrafica", Tipoanagrafica.class);
    public static final EntityProperty<Titolaredati> TO_TITOLARETRATTAMENTO = PropertyFactory.createEntity("toTitolaretrattamento", Titolaredati.class);
    public static final EntityProperty<Utente> TO_UTENTE = PropertyFactory.createEntity("toUtente", Utente.class);

    /**
     * Raw column slots. Reading them directly, without the getters, skips fault resolution, so on
     * an object not yet fetched they can still be null.
     */
    protected Integer idanagrafica;
    protected Short idtipoanagrafica;
    protected Short impresa;
    protected Timestamp ultimamodificadata;
    protected String ultimamodificauser;

    /**
     * Relationship slots are typed Object because Cayenne may keep a fault placeholder here until
     * the related object is fetched. The typed getters resolve that placeholder through
     * readProperty.
     */
    protected Object toImpresa;
    protected Object toPersonafisica;
    protected Object toPersonagiuridica;
    protected Object toTipoanagrafica;
    protected Object toTitolaretrattamento;
    protected Object toUtente;

    public void setIdanagrafica(Integer idanagrafica) {
        // beforePropertyWrite runs before the assignment so the context can record the old value
        // and mark the object modified. If the field were assigned first, the old and new values
        // passed here would be identical.
        beforePropertyWrite("idanagrafica", this.idanagrafica, idanagrafica);
        this.idanagrafica = idanagrafica;
    }

    public Integer getIdanagrafica() {
        // Resolves a hollow object from the database first, so the field returned below holds the
        // stored value rather than an unfetched null.
        beforePropertyRead("idanagrafica");
        return this.idanagrafica;
    }

    public void setIdtipoanagrafica(Short idtipoanagrafica) {
        beforePropertyWrite("idtipoanagrafica", this.idtipoanagrafica, idtipoanagrafica);
        this.idtipoanagrafica = idtipoanagrafica;
    }

    public Short getIdtipoanagrafica() {
        beforePropertyRead("idtipoanagrafica");
        return this.idtipoanagrafica;
    }

    public void setImpresa(Short impresa) {
        beforePropertyWrite("impresa", this.impresa, impresa);
        this.impresa = impresa;
    }

    public Short getImpresa() {
        beforePropertyRead("impresa");
        return this.impresa;
    }

    public void setUltimamodificadata(Timestamp ultimamodificadata) {
        beforePropertyWrite("ultimamodificadata", this.ultimamodificadata, ultimamodificadata);
        this.ultimamodificadata = ultimamodificadata;
    }

    public Timestamp getUltimamodificadata() {
        beforePropertyRead("ultimamodificadata");
        return this.ultimamodificadata;
    }

    public void setUltimamodificauser(String ultimamodificauser) {
        beforePropertyWrite("ultimamodificauser", this.ultimamodificauser, ultimamodificauser);
        this.ultimamodificauser = ultimamodificauser;
    }

    public String getUltimamodificauser() {
        beforePropertyRead("ultimamodificauser");
        return this.ultimamodificauser;
    }

    public void setToImpresa(Impresa toImpresa) {
        // The third argument, true, asks Cayenne to also update the reverse relationship on the
        // target object when the mapping defines one.
        setToOneTarget("toImpresa", toImpresa, true);
    }

    public Impresa getToImpresa_2() {
        // readProperty resolves a fault left in the toImpresa slot and returns the linked Impresa,
        // or null when none is linked.
        return (Impresa) readProperty("toImpresa");
    }

    public void setToPersonafisica(Personafisica toPersonafisica) {
        setToOneTarget("toPersonafisica", toPersonafisica, true);
    }

    public Personafisica getToPersonafisica_2() {
        return (Personafisica) readProperty("toPersonafisica");
    }


    public void setToPersonagiuridica(Personagiuridica toPersonagiuridica) {
        setToOneTarget("toPersonagiuridica", toPersonagiuridica, true);
    }

    public Personagiuridica getToPersonagiuridica_2() {
        return (Personagiuridica) readProperty("toPersonagiuridica");
    }


    public void setToTipoanagrafica(Tipoanagrafica toTipoanagrafica) {
        setToOneTarget("toTipoanagrafica", toTipoanagrafica, true);
    }

    public Tipoanagrafica getToTipoanagrafica() {
        return (Tipoanagrafica) readProperty("toTipoanagrafica");
    }


    public void setToTitolaretrattamento(Titolaredati toTitolaretrattamento) {
        setToOneTarget("toTitolaretrattamento", toTitolaretrattamento, true);
    }

    public Titolaredati getToTitolaretrattamento() {
        return (Titolaredati) readProperty("toTitolaretrattamento");
    }


    public void setToUtente(Utente toUtente) {
        setToOneTarget("toUtente", toUtente, true);
    }

    public Utente getToUtente() {
        return (Utente) readProperty("toUtente");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected before the switch. A switch on a null String would otherwise
        // throw NullPointerException, so callers get IllegalArgumentException instead.
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        // Names not listed here fall through to the superclass. For example, "impresa" returns the
        // Short column field, while "toImpresa" returns whatever the relationship slot holds,
        // possibly an unresolved fault.
        switch (propName) {
            case "idanagrafica":
                return this.idanagrafica;
            case "idtipoanagrafica":
                return this.idtipoanagrafica;
            case "impresa":
                return this.impresa;
            case "ultimamodificadata":
                return this.ultimamodificadata;
            case "ultimamodificauser":
                return this.ultimamodificauser;
            case "toImpresa":
                return this.toImpresa;
            case "toPersonafisica":
                return this.toPersonafisica;
            case "toPersonagiuridica":
                return this.toPersonagiuridica;
            case "toTipoanagrafica":
                return this.toTipoanagrafica;
            case "toTitolaretrattamento":
                return this.toTitolaretrattamento;
            case "toUtente":
                return this.toUtente;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        // These writes bypass beforePropertyWrite, so nothing is marked modified; this is the path
        // Cayenne uses to fill an object from a fetched row. The casts throw ClassCastException on
        // a wrong type, for example an Integer passed for "impresa".
        switch (propName) {
            case "idanagrafica":
                this.idanagrafica = (Integer) val;
                break;
            case "idtipoanagrafica":
                this.idtipoanagrafica = (Short) val;
                break;
            case "impresa":
                this.impresa = (Short) val;
                break;
            case "ultimamodificadata":
                this.ultimamodificadata = (Timestamp) val;
                break;
            case "ultimamodificauser":
                this.ultimamodificauser = (String) val;
                break;
            case "toImpresa":
                // Relationship slots accept any value without a cast, including a fault
                // placeholder.
                this.toImpresa = val;
                break;
            case "toPersonafisica":
                this.toPersonafisica = val;
                break;
            case "toPersonagiuridica":
                this.toPersonagiuridica = val;
                break;
            case "toTipoanagrafica":
                this.toTipoanagrafica = val;
                break;
            case "toTitolaretrattamento":
                this.toTitolaretrattamento = val;
                break;
            case "toUtente":
                this.toUtente = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks that hand off to the superclass's writeSerialized and
     * readSerialized, which in turn call writeState and readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state is written first, then the fields in a fixed order. readState must read
        // them back in exactly this sequence, or values land in the wrong fields or fail their
        // casts.
        super.writeState(out);
        out.writeObject(this.idanagrafica);
        out.writeObject(this.idtipoanagrafica);
        out.writeObject(this.impresa);
        out.writeObject(this.ultimamodificadata);
        out.writeObject(this.ultimamodificauser);
        out.writeObject(this.toImpresa);
        out.writeObject(this.toPersonafisica);
        out.writeObject(this.toPersonagiuridica);
        out.writeObject(this.toTipoanagrafica);
        out.writeObject(this.toTitolaretrattamento);
        out.writeObject(this.toUtente);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // The order mirrors writeState. If one read were skipped, the Short written for
        // idtipoanagrafica would be cast to Integer here and throw.
        this.idanagrafica = (Integer) in.readObject();
        this.idtipoanagrafica = (Short) in.readObject();
        this.impresa = (Short) in.readObject();
        this.ultimamodificadata = (Timestamp) in.readObject();
        this.ultimamodificauser = (String) in.readObject();
        this.toImpresa = in.readObject();
        this.toPersonafisica = in.readObject();
        this.toPersonagiuridica = in.readObject();
        this.toTipoanagrafica = in.readObject();
        this.toTitolaretrattamento = in.readObject();
        this.toUtente = in.readObject();
    }

}
