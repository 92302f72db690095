/*
 * Holds one persistent object's state for Apache Cayenne: two Short and three String attributes
 * plus three to-many lists, exposed by getters only, so changes reach the fields only through
 * writePropertyDirectly. Scalar getters call beforePropertyRead so a hollow object is fetched
 * before its field is returned. List getters call readProperty, which also replaces a relationship
 * fault with the fetched list. readPropertyDirectly and writePropertyDirectly map each property
 * name onto its field and pass other names to BaseDataObject. Serialization runs writeSerialized
 * and readSerialized, which call writeState and readState; the two must walk the fields in the
 * same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.Eventogiorno;
import it.galrodor.paghe.logic.paghe.SettimanaEvento;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _InpsEvento extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    public static final String IDINPSEVENTO_PK_COLUMN = "IDINPSEVENTO";

    /**
     * The property names in these constants are the keys of the switch statements below. Renaming
     * one side without the other sends that name to the superclass.
     */
    public static final NumericProperty<Short> ATTIVO = PropertyFactory.createNumeric("attivo", Short.class);
    public static final NumericProperty<Short> COPERTURA = PropertyFactory.createNumeric("copertura", Short.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> DESCRIZIONE2 = PropertyFactory.createString("descrizione2", String.class);
    public static final StringProperty<String> IDINPSEVENTO = PropertyFactory.createString("idinpsevento", String.class);
    public static final ListProperty<Diffaccredito> DIFFACCREDITO_ARRAY = PropertyFactory.createList("diffaccreditoArray", Diffaccredito.class);
    public static final ListProperty<Eventogiorno> EVENTOGIORNO_ARRAY = PropertyFactory.createList("eventogiornoArray", Eventogiorno.class);
    public static final ListProperty<SettimanaEvento> SETTIMANA_EVENTO_ARRAY = PropertyFactory.createList("settimanaEventoArray", SettimanaEvento.class);

    /**
     * Boxed, so null stays distinct from zero.
     */
    protected Short attivo;
    protected Short copertura;
    protected String descrizione;
    protected String descrizione2;
    protected String idinpsevento;

    /**
     * The three relationship fields are typed Object because each can hold an unresolved fault
     * until it is read through its getter.
     */
    protected Object diffaccreditoArray;
    protected Object eventogiornoArray;
    protected Object settimanaEventoArray;

    /**
     * Calls beforePropertyRead first, because on a hollow object the field is not yet filled and
     * would come back null instead of the stored value.
     */
    public Short getAttivo() {
        beforePropertyRead("attivo");
        return this.attivo;
    }

    public Short getCopertura() {
        beforePropertyRead("copertura");
        return this.copertura;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getDescrizione2() {
        beforePropertyRead("descrizione2");
        return this.descrizione2;
    }

    public String getIdinpsevento() {
        beforePropertyRead("idinpsevento");
        return this.idinpsevento;
    }

    /**
     * readProperty resolves any fault in diffaccreditoArray and returns the list. The unchecked
     * cast holds as long as the mapping targets Diffaccredito.
     */
    @SuppressWarnings("unchecked")
    public List<Diffaccredito> getDiffaccreditoArray() {
        return (List<Diffaccredito>)readProperty("diffaccreditoArray");
    }

    @SuppressWarnings("unchecked")
    public List<Eventogiorno> getEventogiornoArray() {
        return (List<Eventogiorno>)readProperty("eventogiornoArray");
    }

    @SuppressWarnings("unchecked")
    public List<SettimanaEvento> getSettimanaEventoArray() {
        return (List<SettimanaEvento>)readProperty("settimanaEventoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejected up front because switching on a null String throws NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "attivo":
                return this.attivo;
            case "copertura":
                return this.copertura;
            case "descrizione":
                return this.descrizione;
            case "descrizione2":
                return this.descrizione2;
            case "idinpsevento":
                return this.idinpsevento;
            case "diffaccreditoArray":
                return this.diffaccreditoArray;
            case "eventogiornoArray":
                return this.eventogiornoArray;
            case "settimanaEventoArray":
                return this.settimanaEventoArray;
            // Any other name is left to BaseDataObject.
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
            case "attivo":
                // The cast enforces the field type. Writing an Integer 1 here throws
                // ClassCastException, since an Integer is never a Short; null passes and is
                // stored.
                this.attivo = (Short)val;
                break;
            case "copertura":
                this.copertura = (Short)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "descrizione2":
                this.descrizione2 = (String)val;
                break;
            case "idinpsevento":
                this.idinpsevento = (String)val;
                break;
            // Stored without a cast, so a fault placeholder and a list are both accepted.
            case "diffaccreditoArray":
                this.diffaccreditoArray = val;
                break;
            case "eventogiornoArray":
                this.eventogiornoArray = val;
                break;
            case "settimanaEventoArray":
                this.settimanaEventoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that delegates to writeSerialized instead of default field writing;
     * readObject below mirrors it.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * super.writeState goes first and readState reads it first. Eight values then follow in a
     * fixed order, so a new field must be added at the same position in both methods, or every
     * later value is cast to the wrong type.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.attivo);
        out.writeObject(this.copertura);
        out.writeObject(this.descrizione);
        out.writeObject(this.descrizione2);
        out.writeObject(this.idinpsevento);
        out.writeObject(this.diffaccreditoArray);
        out.writeObject(this.eventogiornoArray);
        out.writeObject(this.settimanaEventoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.attivo = (Short)in.readObject();
        this.copertura = (Short)in.readObject();
        this.descrizione = (String)in.readObject();
        this.descrizione2 = (String)in.readObject();
        this.idinpsevento = (String)in.readObject();
        this.diffaccreditoArray = in.readObject();
        this.eventogiornoArray = in.readObject();
        this.settimanaEventoArray = in.readObject();
    }

}
