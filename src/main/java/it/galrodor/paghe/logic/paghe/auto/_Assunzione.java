/*
 * Backs the Cayenne entity Assunzione with thirteen plain attributes and four relationships, each
 * held in a protected field. Typed property constants let callers build query expressions. Public
 * getters and setters wrap each field with beforePropertyRead or beforePropertyWrite, so the
 * framework can fetch a hollow object and record changes. Relationship accessors go through
 * readProperty and the to-one or to-many target helpers. Cayenne also reaches the same fields by
 * name through readPropertyDirectly and writePropertyDirectly, which bypass those hooks. Java
 * serialization is routed through writeSerialized and readSerialized into writeState and
 * readState, which must list the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.CoTipocontratto;
import it.galrodor.paghe.logic.paghe.InpsTipoassunzione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * A class that provides constants for persistent attributes 
 * and relationships for entity 'Assunzione'.
 */
public abstract class _Assunzione extends BaseDataObject {

    /**
     * Fixed at 1; a stream written by this class can only be read back by a class declaring the
     * same value, so changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L; 

    /** PK column. May be less useful for EJBQL queries than ObjEntity attribute name. */
    public static final String IDASSUNZIONE_PK_COLUMN = "IDASSUNZIONE";

    /**
     * Each constant carries the property name as a string, and that string must equal the case
     * label in readPropertyDirectly and writePropertyDirectly and the name passed to the read and
     * write hooks. Example: ASSUNZIONEDATA is built on "assunzionedata", which is also the field
     * name and the hook argument. A mismatch would make queries and field access refer to
     * different properties.
     */
    public static final NumericProperty<Short> AGRIGGPREVISTE = PropertyFactory.createNumeric("agriggpreviste", Short.class);
    public static final StringProperty<String> AGRITIPOLAVORAZ = PropertyFactory.createString("agritipolavoraz", String.class);
    public static final DateProperty<java.util.Date> ASSUNZIONEDATA = PropertyFactory.createDate("assunzionedata", java.util.Date.class);
    public static final StringProperty<String> DESCFORZAMAGGIORE = PropertyFactory.createString("descforzamaggiore", String.class);
    public static final DateProperty<java.util.Date> FINEPROROGA = PropertyFactory.createDate("fineproroga", java.util.Date.class);
    public static final NumericProperty<Short> FORZAMAGGIORE = PropertyFactory.createNumeric("forzamaggiore", Short.class);
    public static final NumericProperty<Integer> IDASSUNZIONE = PropertyFactory.createNumeric("idassunzione", Integer.class);
    public static final NumericProperty<Integer> IDIMPRESADISTACCO = PropertyFactory.createNumeric("idimpresadistacco", Integer.class);
    public static final StringProperty<String> IDINPSTIPOASSUNZIONE = PropertyFactory.createString("idinpstipoassunzione", String.class);
    public static final StringProperty<String> INPSMATRICOLAPROVENIENZA = PropertyFactory.createString("inpsmatricolaprovenienza", String.class);
    public static final DateProperty<java.util.Date> SCADENZACONTRATTO = PropertyFactory.createDate("scadenzacontratto", java.util.Date.class);
    public static final NumericProperty<Short> TEMPODETERMINATO = PropertyFactory.createNumeric("tempodeterminato", Short.class);
    public static final DateProperty<java.util.Date> TRASFORMAZIONE = PropertyFactory.createDate("trasformazione", java.util.Date.class);
    /**
     * The two list constants describe to-many relationships and the two entity constants describe
     * to-one targets; query expressions can use them to navigate into the related entities.
     */
    public static final ListProperty<Subordinato> SUBORDINATO_ARRAY = PropertyFactory.createList("subordinatoArray", Subordinato.class);
    public static final EntityProperty<CoTipocontratto> TO_CO_TIPO_CONTRATTO = PropertyFactory.createEntity("toCoTipoContratto", CoTipocontratto.class);
    public static final EntityProperty<InpsTipoassunzione> TO_INPS_TIPOASSUNZIONE = PropertyFactory.createEntity("toInpsTipoassunzione", InpsTipoassunzione.class);
    public static final ListProperty<Posizionesubordinato> TO_POSIZIONESUBORDINATO = PropertyFactory.createList("toPosizionesubordinato", Posizionesubordinato.class);

    /**
     * All attribute fields are boxed types, so null is a possible value for every one of them and
     * callers unboxing a getter result must handle it.
     */
    protected Short agriggpreviste;
    protected String agritipolavoraz;
    protected Date assunzionedata;
    protected String descforzamaggiore;
    protected Date fineproroga;
    protected Short forzamaggiore;
    protected Integer idassunzione;
    protected Integer idimpresadistacco;
    protected String idinpstipoassunzione;
    protected String inpsmatricolaprovenienza;
    protected Date scadenzacontratto;
    protected Short tempodeterminato;
    protected Date trasformazione;

    /**
     * Relationship fields are typed Object because Cayenne may store a fault placeholder here
     * until the relationship is first read. The getters resolve it through readProperty, so other
     * code should not read these fields directly expecting the target type.
     */
    protected Object subordinatoArray;
    protected Object toCoTipoContratto;
    protected Object toInpsTipoassunzione;
    protected Object toPosizionesubordinato;

    /**
     * beforePropertyWrite receives the old and new values before the assignment, so the owning
     * context can record the change; assigning first would report the new value as the old one.
     */
    public void setAgriggpreviste(Short agriggpreviste) {
        beforePropertyWrite("agriggpreviste", this.agriggpreviste, agriggpreviste);
        this.agriggpreviste = agriggpreviste;
    }

    /**
     * beforePropertyRead runs first so that a hollow instance is fetched before the field is
     * returned; otherwise a not-yet-loaded object would hand back null.
     */
    public Short getAgriggpreviste() {
        beforePropertyRead("agriggpreviste");
        return this.agriggpreviste;
    }

    public void setAgritipolavoraz(String agritipolavoraz) {
        beforePropertyWrite("agritipolavoraz", this.agritipolavoraz, agritipolavoraz);
        this.agritipolavoraz = agritipolavoraz;
    }

    public String getAgritipolavoraz() {
        beforePropertyRead("agritipolavoraz");
        return this.agritipolavoraz;
    }

    public void setAssunzionedata(Date assunzionedata) {
        beforePropertyWrite("assunzionedata", this.assunzionedata, assunzionedata);
        this.assunzionedata = assunzionedata;
    }

    public Date getAssunzionedata() {
        beforePropertyRead("assunzionedata");
        return this.assunzionedata;
    }

    public void setDescforzamaggiore(String descforzamaggiore) {
        beforePropertyWrite("descforzamaggiore", this.descforzamaggiore, descforzamaggiore);
        this.descforzamaggiore = descforzamaggiore;
    }

    public String getDescforzamaggiore() {
        beforePropertyRead("descforzamaggiore");
        return this.descforzamaggiore;
    }

    public void setFineproroga(Date fineproroga) {
        beforePropertyWrite("fineproroga", this.fineproroga, fineproroga);
        this.fineproroga = fineproroga;
    }

    public Date getFineproroga() {
        beforePropertyRead("fineproroga");
        return this.fineproroga;
    }

    public void setForzamaggiore(Short forzamaggiore) {
        beforePropertyWrite("forzamaggiore", this.forzamaggiore, forzamaggiore);
        this.forzamaggiore = forzamaggiore;
    }

    public Short getForzamaggiore() {
        beforePropertyRead("forzamaggiore");
        return this.forzamaggiore;
    }

    public void setIdassunzione(Integer idassunzione) {
        beforePropertyWrite("idassunzione", this.idassunzione, idassunzione);
        this.idassunzione = idassunzione;
    }

    public Integer getIdassunzione() {
        beforePropertyRead("idassunzione");
        return this.idassunzione;
    }

    public void setIdimpresadistacco(Integer idimpresadistacco) {
        beforePropertyWrite("idimpresadistacco", this.idimpresadistacco, idimpresadistacco);
        this.idimpresadistacco = idimpresadistacco;
    }

    public Integer getIdimpresadistacco() {
        beforePropertyRead("idimpresadistacco");
        return this.idimpresadistacco;
    }

    public void setIdinpstipoassunzione(String idinpstipoassunzione) {
        beforePropertyWrite("idinpstipoassunzione", this.idinpstipoassunzione, idinpstipoassunzione);
        this.idinpstipoassunzione = idinpstipoassunzione;
    }

    public String getIdinpstipoassunzione() {
        beforePropertyRead("idinpstipoassunzione");
        return this.idinpstipoassunzione;
    }

    public void setInpsmatricolaprovenienza(String inpsmatricolaprovenienza) {
        beforePropertyWrite("inpsmatricolaprovenienza", this.inpsmatricolaprovenienza, inpsmatricolaprovenienza);
        this.inpsmatricolaprovenienza = inpsmatricolaprovenienza;
    }

    public String getInpsmatricolaprovenienza() {
        beforePropertyRead("inpsmatricolaprovenienza");
        return this.inpsmatricolaprovenienza;
    }

    public void setScadenzacontratto(Date scadenzacontratto) {
        beforePropertyWrite("scadenzacontratto", this.scadenzacontratto, scadenzacontratto);
        this.scadenzacontratto = scadenzacontratto;
    }

    public Date getScadenzacontratto() {
        beforePropertyRead("scadenzacontratto");
        return this.scadenzacontratto;
    }

    public void setTempodeterminato(Short tempodeterminato) {
        beforePropertyWrite("tempodeterminato", this.tempodeterminato, tempodeterminato);
        this.tempodeterminato = tempodeterminato;
    }

    public Short getTempodeterminato() {
        beforePropertyRead("tempodeterminato");
        return this.tempodeterminato;
    }

    public void setTrasformazione(Date trasformazione) {
        beforePropertyWrite("trasformazione", this.trasformazione, trasformazione);
        this.trasformazione = trasformazione;
    }

    public Date getTrasformazione() {
        beforePropertyRead("trasformazione");
        return this.trasformazione;
    }

    /**
     * addToManyTarget with the true flag also sets the reverse relationship on obj, so both sides
     * stay consistent without a second call.
     */
    public void addToSubordinatoArray(Subordinato obj) {
        addToManyTarget("subordinatoArray", obj, true);
    }

    /**
     * The true flag also clears the reverse side on obj, keeping both ends of the relationship in
     * step.
     */
    public void removeFromSubordinatoArray(Subordinato obj) {
        removeToManyTarget("subordinatoArray", obj, true);
    }

    /**
     * readProperty resolves any fault into a List before returning it; the unchecked cast relies
     * on the relationship being mapped to Subordinato targets.
     */
    @SuppressWarnings("unchecked")
    public List<Subordinato> getSubordinatoArray() {
        return (List<Subordinato>) readProperty("subordinatoArray");
    }

    /**
     * setToOneTarget with true updates the reverse relationship on both the previous and the new
     * CoTipocontratto; passing null unlinks the current target.
     */
    public void setToCoTipoContratto(CoTipocontratto toCoTipoContratto) {
        setToOneTarget("toCoTipoContratto", toCoTipoContratto, true);
    }

    /**
     * To-one getters do not call beforePropertyRead, because readProperty already performs the
     * fetch and fault resolution.
     */
    public CoTipocontratto getToCoTipoContratto() {
        return (CoTipocontratto)readProperty("toCoTipoContratto");
    }

    public void setToInpsTipoassunzione(InpsTipoassunzione toInpsTipoassunzione) {
        setToOneTarget("toInpsTipoassunzione", toInpsTipoassunzione, true);
    }

    public InpsTipoassunzione getToInpsTipoassunzione() {
        return (InpsTipoassunzione)readProperty("toInpsTipoassunzione");
    }

    /**
     * Same pattern as the Subordinato list: the true flag keeps the reverse side on obj in step.
     */
    public void addToToPosizionesubordinato(Posizionesubordinato obj) {
        addToManyTarget("toPosizionesubordinato", obj, true);
    }

    public void removeFromToPosizionesubordinato(Posizionesubordinato obj) {
        removeToManyTarget("toPosizionesubordinato", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<Posizionesubordinato> getToPosizionesubordinato() {
        return (List<Posizionesubordinato>) readProperty("toPosizionesubordinato");
    }

    /**
     * Unlike the getters, this name-based lookup triggers no fetch or fault resolution, so for a
     * relationship name it may return a fault object. A null name is rejected up front, because
     * switching on a null String would throw a NullPointerException instead. Names not listed fall
     * through to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        
		switch(propName) {
            case "agriggpreviste":
                return this.agriggpreviste;
            case "agritipolavoraz":
                return this.agritipolavoraz;
            case "assunzionedata":
                return this.assunzionedata;
            case "descforzamaggiore":
                return this.descforzamaggiore;
            case "fineproroga":
                return this.fineproroga;
            case "forzamaggiore":
                return this.forzamaggiore;
            case "idassunzione":
                return this.idassunzione;
            case "idimpresadistacco":
                return this.idimpresadistacco;
            case "idinpstipoassunzione":
                return this.idinpstipoassunzione;
            case "inpsmatricolaprovenienza":
                return this.inpsmatricolaprovenienza;
            case "scadenzacontratto":
                return this.scadenzacontratto;
            case "tempodeterminato":
                return this.tempodeterminato;
            case "trasformazione":
                return this.trasformazione;
            case "subordinatoArray":
                return this.subordinatoArray;
            case "toCoTipoContratto":
                return this.toCoTipoContratto;
            case "toInpsTipoassunzione":
                return this.toInpsTipoassunzione;
            case "toPosizionesubordinato":
                return this.toPosizionesubordinato;
            default:
                return super.readPropertyDirectly(propName);
		}
    }

    /**
     * Assigns by name without calling beforePropertyWrite, so no change is recorded. Attribute
     * values are cast to the field type: writing Integer 5 to "agriggpreviste" throws
     * ClassCastException because the field is Short, while null passes every cast. Relationship
     * names accept any object, including a fault.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

		switch (propName) {
			case "agriggpreviste":
				this.agriggpreviste = (Short)val;
				break;
			case "agritipolavoraz":
				this.agritipolavoraz = (String)val;
				break;
			case "assunzionedata":
				this.assunzionedata = (Date)val;
				break;
			case "descforzamaggiore":
				this.descforzamaggiore = (String)val;
				break;
			case "fineproroga":
				this.fineproroga = (Date)val;
				break;
			case "forzamaggiore":
				this.forzamaggiore = (Short)val;
				break;
			case "idassunzione":
				this.idassunzione = (Integer)val;
				break;
			case "idimpresadistacco":
				this.idimpresadistacco = (Integer)val;
				break;
			case "idinpstipoassunzione":
				this.idinpstipoassunzione = (String)val;
				break;
			case "inpsmatricolaprovenienza":
				this.inpsmatricolaprovenienza = (String)val;
				break;
			case "scadenzacontratto":
				this.scadenzacontratto = (Date)val;
				break;
			case "tempodeterminato":
				this.tempodeterminato = (Short)val;
				break;
			case "trasformazione":
				this.trasformazione = (Date)val;
				break;
			case "subordinatoArray":
				this.subordinatoArray = val;
				break;
			case "toCoTipoContratto":
				this.toCoTipoContratto = val;
				break;
			case "toInpsTipoassunzione":
				this.toInpsTipoassunzione = val;
				break;
			case "toPosizionesubordinato":
				this.toPosizionesubordinato = val;
				break;
			default:
				super.writePropertyDirectly(propName, val);
				break;
		}
    }

    /**
     * Java serialization hook; it delegates to writeSerialized, which saves the object's
     * persistence data and uses writeState for the field values.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Counterpart of writeObject; readSerialized restores what writeSerialized wrote, using
     * readState for the fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first, then every field in a fixed order that readState must
     * mirror exactly. Relationship fields are written as whatever they hold, whether a fault or a
     * resolved object.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.agriggpreviste);
        out.writeObject(this.agritipolavoraz);
        out.writeObject(this.assunzionedata);
        out.writeObject(this.descforzamaggiore);
        out.writeObject(this.fineproroga);
        out.writeObject(this.forzamaggiore);
        out.writeObject(this.idassunzione);
        out.writeObject(this.idimpresadistacco);
        out.writeObject(this.idinpstipoassunzione);
        out.writeObject(this.inpsmatricolaprovenienza);
        out.writeObject(this.scadenzacontratto);
        out.writeObject(this.tempodeterminato);
        out.writeObject(this.trasformazione);
        out.writeObject(this.subordinatoArray);
        out.writeObject(this.toCoTipoContratto);
        out.writeObject(this.toInpsTipoassunzione);
        out.writeObject(this.toPosizionesubordinato);
    }

    /**
     * Reads in the same order writeState wrote. Swapping two lines puts a value into the wrong
     * field: a Date arriving where agritipolavoraz expects a String raises ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.agriggpreviste = (Short)in.readObject();
        this.agritipolavoraz = (String)in.readObject();
        this.assunzionedata = (Date)in.readObject();
        this.descforzamaggiore = (String)in.readObject();
        this.fineproroga = (Date)in.readObject();
        this.forzamaggiore = (Short)in.readObject();
        this.idassunzione = (Integer)in.readObject();
        this.idimpresadistacco = (Integer)in.readObject();
        this.idinpstipoassunzione = (String)in.readObject();
        this.inpsmatricolaprovenienza = (String)in.readObject();
        this.scadenzacontratto = (Date)in.readObject();
        this.tempodeterminato = (Short)in.readObject();
        this.trasformazione = (Date)in.readObject();
        this.subordinatoArray = in.readObject();
        this.toCoTipoContratto = in.readObject();
        this.toInpsTipoassunzione = in.readObject();
        this.toPosizionesubordinato = in.readObject();
    }

}
