/*
 * Maps one record, keyed by a single column, to a Cayenne data object with three Date, three
 * String and five Integer attributes plus a to-one relationship to Conseguenza. Each setter calls
 * beforePropertyWrite with the old and new value before assigning, and each getter calls
 * beforePropertyRead, so Cayenne can load the object and track changes. readPropertyDirectly and
 * writePropertyDirectly bypass both hooks and work by property name. The relationship is set
 * through setToOneTarget and read through readProperty rather than a plain field. Serialization
 * passes through BaseDataObject into writeState and readState, which must keep the same field
 * order.
 */
package it.galrodor.paghe.logic.presenze.auto;

import it.galrodor.paghe.logic.presenze.Conseguenza;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Libroinfortunio extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Sole primary key column; no field or property in this class carries its value.
     */
    public static final String IDINFORTUNIOGLOBALE_PK_COLUMN = "IDINFORTUNIOGLOBALE";

    /**
     * Typed property handles for building query expressions; each name matches a switch label in
     * readPropertyDirectly and writePropertyDirectly.
     */
    public static final DateProperty<Date> DATAINFORTUNIO = PropertyFactory.createDate("datainfortunio", Date.class);
    public static final DateProperty<Date> DATAINSERIMENTO = PropertyFactory.createDate("datainserimento", Date.class);
    public static final DateProperty<Date> DATARIPRESALAVORO = PropertyFactory.createDate("dataripresalavoro", Date.class);
    public static final StringProperty<String> DESCRIZIONECAUSA = PropertyFactory.createString("descrizionecausa", String.class);
    public static final NumericProperty<Integer> IDANAGRAFICA = PropertyFactory.createNumeric("idanagrafica", Integer.class);
    public static final NumericProperty<Integer> IDAZIENDA = PropertyFactory.createNumeric("idazienda", Integer.class);
    public static final NumericProperty<Integer> IDINFORTUNIOAZIENDALE = PropertyFactory.createNumeric("idinfortunioaziendale", Integer.class);
    public static final NumericProperty<Integer> IDQUALIFICAPROFESSIONALE = PropertyFactory.createNumeric("idqualificaprofessionale", Integer.class);
    public static final NumericProperty<Integer> IDREPARTO = PropertyFactory.createNumeric("idreparto", Integer.class);
    public static final StringProperty<String> NATURALESIONE = PropertyFactory.createString("naturalesione", String.class);
    public static final StringProperty<String> SEDELESIONE = PropertyFactory.createString("sedelesione", String.class);
    /**
     * Relationship handle, so queries can navigate from this entity into Conseguenza through
     * toConseguenza.
     */
    public static final EntityProperty<Conseguenza> TO_CONSEGUENZA = PropertyFactory.createEntity("toConseguenza", Conseguenza.class);

    protected Date datainfortunio;
    protected Date datainserimento;
    protected Date dataripresalavoro;
    protected String descrizionecausa;
    protected Integer idanagrafica;
    protected Integer idazienda;
    protected Integer idinfortunioaziendale;
    protected Integer idqualificaprofessionale;
    protected Integer idreparto;
    protected String naturalesione;
    protected String sedelesione;

    /**
     * Typed as Object, not Conseguenza, because Cayenne may keep a placeholder here until the
     * related object is resolved; getToConseguenza returns the resolved value.
     */
    protected Object toConseguenza;

    /**
     * Pattern for every attribute setter: beforePropertyWrite reads the old value from the field,
     * so the assignment must stay after the call or Cayenne would see the new value as both old
     * and new.
     */
    public void setDatainfortunio(Date datainfortunio) {
        beforePropertyWrite("datainfortunio", this.datainfortunio, datainfortunio);
        this.datainfortunio = datainfortunio;
    }

    /**
     * Pattern for every attribute getter: beforePropertyRead with the exact property name, then
     * the field, which may be null.
     */
    public Date getDatainfortunio() {
        beforePropertyRead("datainfortunio");
        return datainfortunio;
    }

    public void setDatainserimento(Date datainserimento) {
        beforePropertyWrite("datainserimento", this.datainserimento, datainserimento);
        this.datainserimento = datainserimento;
    }

    public Date getDatainserimento() {
        beforePropertyRead("datainserimento");
        return datainserimento;
    }

    public void setDataripresalavoro(Date dataripresalavoro) {
        beforePropertyWrite("dataripresalavoro", this.dataripresalavoro, dataripresalavoro);
        this.dataripresalavoro = dataripresalavoro;
    }

    public Date getDataripresalavoro() {
        beforePropertyRead("dataripresalavoro");
        return dataripresalavoro;
    }

    public void setDescrizionecausa(String descrizionecausa) {
        beforePropertyWrite("descrizionecausa", this.descrizionecausa, descrizionecausa);
        this.descrizionecausa = descrizionecausa;
    }

    public String getDescrizionecausa() {
        beforePropertyRead("descrizionecausa");
        return descrizionecausa;
    }

    public void setIdanagrafica(Integer idanagrafica) {
        beforePropertyWrite("idanagrafica", this.idanagrafica, idanagrafica);
        this.idanagrafica = idanagrafica;
    }

    public Integer getIdanagrafica() {
        beforePropertyRead("idanagrafica");
        return idanagrafica;
    }

    public void setIdazienda(Integer idazienda) {
        beforePropertyWrite("idazienda", this.idazienda, idazienda);
        this.idazienda = idazienda;
    }

    public Integer getIdazienda() {
        beforePropertyRead("idazienda");
        return idazienda;
    }

    public void setIdinfortunioaziendale(Integer idinfortunioaziendale) {
        beforePropertyWrite("idinfortunioaziendale", this.idinfortunioaziendale, idinfortunioaziendale);
        this.idinfortunioaziendale = idinfortunioaziendale;
    }

    public Integer getIdinfortunioaziendale() {
        beforePropertyRead("idinfortunioaziendale");
        return idinfortunioaziendale;
    }

    public void setIdqualificaprofessionale(Integer idqualificaprofessionale) {
        beforePropertyWrite("idqualificaprofessionale", this.idqualificaprofessionale, idqualificaprofessionale);
        this.idqualificaprofessionale = idqualificaprofessionale;
    }

    public Integer getIdqualificaprofessionale() {
        beforePropertyRead("idqualificaprofessionale");
        return idqualificaprofessionale;
    }

    public void setIdreparto(Integer idreparto) {
        beforePropertyWrite("idreparto", this.idreparto, idreparto);
        this.idreparto = idreparto;
    }

    public Integer getIdreparto() {
        beforePropertyRead("idreparto");
        return idreparto;
    }

    public void setNaturalesione(String naturalesione) {
        beforePropertyWrite("naturalesione", this.naturalesione, naturalesione);
        this.naturalesione = naturalesione;
    }

    public String getNaturalesione() {
        beforePropertyRead("naturalesione");
        return naturalesione;
    }

    public void setSedelesione(String sedelesione) {
        beforePropertyWrite("sedelesione", this.sedelesione, sedelesione);
        this.sedelesione = sedelesione;
    }

    public String getSedelesione() {
        beforePropertyRead("sedelesione");
        return sedelesione;
    }

    /**
     * With true as the last argument, setToOneTarget also updates the reverse side on the
     * Conseguenza object and records the change; passing null clears the link.
     */
    public void setToConseguenza(Conseguenza toConseguenza) {
        setToOneTarget("toConseguenza", toConseguenza, true);
    }

    /**
     * Goes through readProperty instead of the field so a placeholder held in toConseguenza is
     * resolved into a Conseguenza before the cast.
     */
    public Conseguenza getToConseguenza() {
        return (Conseguenza)readProperty("toConseguenza");
    }

    /**
     * Returns raw fields with no beforePropertyRead, so values may be unloaded nulls and
     * toConseguenza comes back exactly as stored.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected up front because a switch on a null String would otherwise throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "datainfortunio":
                return datainfortunio;
            case "datainserimento":
                return datainserimento;
            case "dataripresalavoro":
                return dataripresalavoro;
            case "descrizionecausa":
                return descrizionecausa;
            case "idanagrafica":
                return idanagrafica;
            case "idazienda":
                return idazienda;
            case "idinfortunioaziendale":
                return idinfortunioaziendale;
            case "idqualificaprofessionale":
                return idqualificaprofessionale;
            case "idreparto":
                return idreparto;
            case "naturalesione":
                return naturalesione;
            case "sedelesione":
                return sedelesione;
            // Raw relationship slot, returned unresolved, whatever Cayenne placed there.
            case "toConseguenza":
                return toConseguenza;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns by name with no change tracking; attribute values are cast to their field types, so
     * a wrong type throws ClassCastException, while null passes every cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "datainfortunio":
                this.datainfortunio = (Date)val;
                break;
            case "datainserimento":
                this.datainserimento = (Date)val;
                break;
            case "dataripresalavoro":
                this.dataripresalavoro = (Date)val;
                break;
            case "descrizionecausa":
                this.descrizionecausa = (String)val;
                break;
            case "idanagrafica":
                this.idanagrafica = (Integer)val;
                break;
            case "idazienda":
                this.idazienda = (Integer)val;
                break;
            case "idinfortunioaziendale":
                this.idinfortunioaziendale = (Integer)val;
                break;
            case "idqualificaprofessionale":
                this.idqualificaprofessionale = (Integer)val;
                break;
            case "idreparto":
                this.idreparto = (Integer)val;
                break;
            case "naturalesione":
                this.naturalesione = (String)val;
                break;
            case "sedelesione":
                this.sedelesione = (String)val;
                break;
            // No cast, so this slot accepts a Cayenne placeholder as well as a Conseguenza.
            case "toConseguenza":
                this.toConseguenza = val;
                break;
            default:
                 super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; the work goes to BaseDataObject's writeSerialized, from which
     * writeState below is reached.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base state, then twelve values: the eleven attributes in a fixed order followed
     * by the relationship slot.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.datainfortunio);
        out.writeObject(this.datainserimento);
        out.writeObject(this.dataripresalavoro);
        out.writeObject(this.descrizionecausa);
        out.writeObject(this.idanagrafica);
        out.writeObject(this.idazienda);
        out.writeObject(this.idinfortunioaziendale);
        out.writeObject(this.idqualificaprofessionale);
        out.writeObject(this.idreparto);
        out.writeObject(this.naturalesione);
        out.writeObject(this.sedelesione);
        // Written as stored, so whatever the slot holds, resolved object or placeholder, must
        // itself be serializable or writeObject throws.
        out.writeObject(this.toConseguenza);
    }

    /**
     * Reads the twelve values in the order writeState wrote them: the first after the base state
     * goes to datainfortunio, the eleventh to sedelesione, the twelfth to toConseguenza; a new
     * field must be added at the same position in both methods.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.datainfortunio = (Date)in.readObject();
        this.datainserimento = (Date)in.readObject();
        this.dataripresalavoro = (Date)in.readObject();
        this.descrizionecausa = (String)in.readObject();
        this.idanagrafica = (Integer)in.readObject();
        this.idazienda = (Integer)in.readObject();
        this.idinfortunioaziendale = (Integer)in.readObject();
        this.idqualificaprofessionale = (Integer)in.readObject();
        this.idreparto = (Integer)in.readObject();
        this.naturalesione = (String)in.readObject();
        this.sedelesione = (String)in.readObject();
        this.toConseguenza = in.readObject();
    }

}
