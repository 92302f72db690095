/*
 * Holds one persistent record with an expiry date, a description, a string key and two to-many
 * links, one to Assenzainps and one to Posizioneprevidenziale, on top of Cayenne's BaseDataObject.
 * The typed getters go through the framework's read hooks. readPropertyDirectly and
 * writePropertyDirectly map each property name straight to its field, so Cayenne can fill or
 * inspect the object without those hooks. Java serialization passes through writeSerialized and
 * readSerialized into writeState and readState, which must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsTipoapplcongedoparore extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

	/**
	 * Name of the primary key column, given as a raw string rather than as a typed property.
	 */
	public static final String IDTIPOAPPLCONGEDOPARORE_PK_COLUMN = "IDTIPOAPPLCONGEDOPARORE";

    /**
     * Property constants used to build Cayenne queries and expressions; each name string must
     * match a case in readPropertyDirectly and writePropertyDirectly, or a lookup by that name
     * falls through to the superclass.
     */
    public static final DateProperty<LocalDate> DATASCADENZA = PropertyFactory.createDate("datascadenza", LocalDate.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IDTIPOAPPLCONGEDOPARORE = PropertyFactory.createString("idtipoapplcongedoparore", String.class);
    public static final ListProperty<Assenzainps> ASSENZAINPS_ARRAY = PropertyFactory.createList("assenzainpsArray", Assenzainps.class);
    public static final ListProperty<Posizioneprevidenziale> POSIZIONEPREVIDENZIALE_ARRAY = PropertyFactory.createList("posizioneprevidenzialeArray", Posizioneprevidenziale.class);

    protected LocalDate datascadenza;
    protected String descrizione;
    protected String idtipoapplcongedoparore;

    /**
     * Relationship fields are typed Object and written uncast by writePropertyDirectly, so they
     * can hold whatever value the framework stores; only the getters cast them to List.
     */
    protected Object assenzainpsArray;
    protected Object posizioneprevidenzialeArray;

    public LocalDate getDatascadenza() {
        // beforePropertyRead lets the framework load a not-yet-fetched object before the field is
        // returned; reading the field directly would skip that.
        beforePropertyRead("datascadenza");
        return this.datascadenza;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getIdtipoapplcongedoparore() {
        beforePropertyRead("idtipoapplcongedoparore");
        return this.idtipoapplcongedoparore;
    }

    @SuppressWarnings("unchecked")
    public List<Assenzainps> getAssenzainpsArray() {
        // readProperty goes through the framework instead of the raw field, so a pending
        // relationship is resolved before it is returned; the unchecked cast fails here only if
        // the stored value is not a List.
        return (List<Assenzainps>)readProperty("assenzainpsArray");
    }

    @SuppressWarnings("unchecked")
    public List<Posizioneprevidenziale> getPosizioneprevidenzialeArray() {
        return (List<Posizioneprevidenziale>)readProperty("posizioneprevidenzialeArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected first, because a switch on a null String would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "datascadenza":
                return this.datascadenza;
            case "descrizione":
                return this.descrizione;
            case "idtipoapplcongedoparore":
                return this.idtipoapplcongedoparore;
            case "assenzainpsArray":
                return this.assenzainpsArray;
            case "posizioneprevidenzialeArray":
                return this.posizioneprevidenzialeArray;
            default:
                // Names not handled here go to BaseDataObject, so properties it manages are still
                // reachable.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "datascadenza":
                // A value of the wrong type throws ClassCastException here; null passes the cast
                // and clears the field.
                this.datascadenza = (LocalDate)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idtipoapplcongedoparore":
                this.idtipoapplcongedoparore = (String)val;
                break;
            case "assenzainpsArray":
                this.assenzainpsArray = val;
                break;
            case "posizioneprevidenzialeArray":
                this.posizioneprevidenzialeArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        // Both serialization hooks hand off to BaseDataObject's writeSerialized and
        // readSerialized, which drive writeState and readState below.
        this.writeSerialized(out);
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    @Override
    protected void writeState(java.io.ObjectOutputStream out) throws IOException {
        // Superclass state is written first, then the five fields in a fixed order. readState
        // reads them back in exactly this order, so adding, removing or reordering a field here
        // must be mirrored there, or the values end up in the wrong fields.
        super.writeState(out);
        out.writeObject(this.datascadenza);
        out.writeObject(this.descrizione);
        out.writeObject(this.idtipoapplcongedoparore);
        out.writeObject(this.assenzainpsArray);
        out.writeObject(this.posizioneprevidenzialeArray);
    }

    @Override
    protected void readState(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.datascadenza = (LocalDate)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idtipoapplcongedoparore = (String)in.readObject();
        // Relationship values are restored uncast, matching how they were written.
        this.assenzainpsArray = in.readObject();
        this.posizioneprevidenzialeArray = in.readObject();
    }

}
