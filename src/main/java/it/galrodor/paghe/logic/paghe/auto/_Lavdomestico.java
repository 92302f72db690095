/*
 * Maps a row keyed by the IDLAVORATORE column to an object with six Short attributes and one
 * Integer id, with no relationships, built on Apache Cayenne's BaseDataObject. The accessors call
 * beforePropertyWrite and beforePropertyRead so the object context can track changes and load data
 * before use. readPropertyDirectly and writePropertyDirectly give the runtime raw access by
 * property name. Each name appears in its constant, its accessors and both switches, and all
 * copies must match. Serialization passes through writeSerialized and readSerialized into
 * writeState and readState, which must keep one field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _Lavdomestico extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Primary key column name as a plain String; unlike the property constants, it cannot build
     * typed expressions.
     */
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

    /**
     * Short-typed handles, so expressions built from them, such as an equality test on CONVIVENTE,
     * compare against Short values.
     */
    public static final NumericProperty<Short> BABYSITTERBAMBINOMINORE6ANNI = PropertyFactory.createNumeric("babysitterbambinominore6anni", Short.class);
    public static final NumericProperty<Short> CERTQUALITA = PropertyFactory.createNumeric("certqualita", Short.class);
    public static final NumericProperty<Short> CONVIVENTE = PropertyFactory.createNumeric("convivente", Short.class);
    public static final NumericProperty<Short> DOPPIOASSISTITO = PropertyFactory.createNumeric("doppioassistito", Short.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final NumericProperty<Short> INDENNSOSTVITTOALLOGGIO = PropertyFactory.createNumeric("indennsostvittoalloggio", Short.class);
    public static final NumericProperty<Short> INDENNSOSTVITTONOALLOGGIO = PropertyFactory.createNumeric("indennsostvittonoalloggio", Short.class);

    /**
     * Boxed Short fields, so null is a possible value distinct from 0. Unboxing a getter result
     * straight into a short primitive throws NullPointerException while the field is null.
     */
    protected Short babysitterbambinominore6anni;
    protected Short certqualita;
    protected Short convivente;
    protected Short doppioassistito;
    protected Integer idlavoratore;
    protected Short indennsostvittoalloggio;
    protected Short indennsostvittonoalloggio;

    

    /**
     * The previous value goes to beforePropertyWrite before the assignment, because the context
     * needs both values to record the change. Reversing the two steps would report the new value
     * as the old one.
     */
    public void setBabysitterbambinominore6anni(Short babysitterbambinominore6anni) {
        beforePropertyWrite("babysitterbambinominore6anni", this.babysitterbambinominore6anni, babysitterbambinominore6anni);
        this.babysitterbambinominore6anni = babysitterbambinominore6anni;
    }

    /**
     * beforePropertyRead comes first so an object that has not been fetched yet is loaded before
     * the field is returned.
     */
    public Short getBabysitterbambinominore6anni() {
        beforePropertyRead("babysitterbambinominore6anni");
        return this.babysitterbambinominore6anni;
    }

    public void setCertqualita(Short certqualita) {
        beforePropertyWrite("certqualita", this.certqualita, certqualita);
        this.certqualita = certqualita;
    }

    public Short getCertqualita() {
        beforePropertyRead("certqualita");
        return this.certqualita;
    }

    public void setConvivente(Short convivente) {
        beforePropertyWrite("convivente", this.convivente, convivente);
        this.convivente = convivente;
    }

    public Short getConvivente() {
        beforePropertyRead("convivente");
        return this.convivente;
    }

    public void setDoppioassistito(Short doppioassistito) {
        beforePropertyWrite("doppioassistito", this.doppioassistito, doppioassistito);
        this.doppioassistito = doppioassistito;
    }

    public Short getDoppioassistito() {
        beforePropertyRead("doppioassistito");
        return this.doppioassistito;
    }

    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setIndennsostvittoalloggio(Short indennsostvittoalloggio) {
        beforePropertyWrite("indennsostvittoalloggio", this.indennsostvittoalloggio, indennsostvittoalloggio);
        this.indennsostvittoalloggio = indennsostvittoalloggio;
    }

    public Short getIndennsostvittoalloggio() {
        beforePropertyRead("indennsostvittoalloggio");
        return this.indennsostvittoalloggio;
    }

    public void setIndennsostvittonoalloggio(Short indennsostvittonoalloggio) {
        beforePropertyWrite("indennsostvittonoalloggio", this.indennsostvittonoalloggio, indennsostvittonoalloggio);
        this.indennsostvittonoalloggio = indennsostvittonoalloggio;
    }

    public Short getIndennsostvittonoalloggio() {
        beforePropertyRead("indennsostvittonoalloggio");
        return this.indennsostvittonoalloggio;
    }


    /**
     * Raw read by name, bypassing beforePropertyRead, for use by the runtime when it manages the
     * object's state itself. Any unlisted name falls through to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Without this check, a null name would fail inside the String switch with
        // NullPointerException rather than IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "babysitterbambinominore6anni":
                return this.babysitterbambinominore6anni;
            case "certqualita":
                return this.certqualita;
            case "convivente":
                return this.convivente;
            case "doppioassistito":
                return this.doppioassistito;
            case "idlavoratore":
                return this.idlavoratore;
            case "indennsostvittoalloggio":
                return this.indennsostvittoalloggio;
            case "indennsostvittonoalloggio":
                return this.indennsostvittonoalloggio;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw write with no change tracking. A cast from Object does no numeric conversion, so an
     * Integer passed for convivente throws ClassCastException even though it is a number.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "babysitterbambinominore6anni":
                this.babysitterbambinominore6anni = (Short)val;
                break;
            case "certqualita":
                this.certqualita = (Short)val;
                break;
            case "convivente":
                this.convivente = (Short)val;
                break;
            case "doppioassistito":
                this.doppioassistito = (Short)val;
                break;
            case "idlavoratore":
                // idlavoratore is the only Integer field here, so passing a Short for it fails the
                // cast in the same way.
                this.idlavoratore = (Integer)val;
                break;
            case "indennsostvittoalloggio":
                this.indennsostvittoalloggio = (Short)val;
                break;
            case "indennsostvittonoalloggio":
                this.indennsostvittonoalloggio = (Short)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization enters here. writeSerialized has BaseDataObject write its own state and
     * then call writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Superclass state goes first, then the seven fields in the order readState expects.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.babysitterbambinominore6anni);
        out.writeObject(this.certqualita);
        out.writeObject(this.convivente);
        out.writeObject(this.doppioassistito);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.indennsostvittoalloggio);
        out.writeObject(this.indennsostvittonoalloggio);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Six of the seven fields share the Short type. If this order drifted from writeState,
        // reading would still succeed and values would land in the wrong fields, for example
        // convivente receiving the value of doppioassistito.
        super.readState(in);
        this.babysitterbambinominore6anni = (Short)in.readObject();
        this.certqualita = (Short)in.readObject();
        this.convivente = (Short)in.readObject();
        this.doppioassistito = (Short)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.indennsostvittoalloggio = (Short)in.readObject();
        this.indennsostvittonoalloggio = (Short)in.readObject();
    }

}
