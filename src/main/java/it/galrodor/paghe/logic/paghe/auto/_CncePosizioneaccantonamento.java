/*
 * Holds one persistent Apache Cayenne record with four BigDecimal amounts, two key values and
 * to-one links to a CnceCassaedilevoce and a CncePosizionelavoratore. The public getters and
 * setters go through BaseDataObject hooks (beforePropertyRead, beforePropertyWrite, readProperty,
 * setToOneTarget), so the framework sees every access. readPropertyDirectly and
 * writePropertyDirectly give the framework raw access to the same fields by name. The string names
 * used in the property constants, the hooks and both switches must all agree. Java serialization
 * is routed through writeState and readState, which write and read the fields in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.CnceCassaedilevoce;
import it.galrodor.paghe.logic.paghe.CncePosizionelavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * A class representing a persistent CncePosizioneaccantonamento entity.
 * It is intended to be used as a superclass for the CncePosizioneaccantonamento.
 */
public abstract class _CncePosizioneaccantonamento extends BaseDataObject {

    /**
     * The id stays fixed at 1, so a stream written before writeState or readState changes is still
     * accepted, then read field by field in the new order.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Two primary-key column names make the table key composite; the same two values are also
     * mapped as the idcassaedilevoce and idposizione attributes.
     */
    public static final String IDCASSAEDILEVOCE_PK_COLUMN = "IDCASSAEDILEVOCE";
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Typed property constants for building Cayenne expressions and queries; each name string must
     * equal the one used by the accessors and both direct-access switches, or queries and direct
     * access would address different properties.
     */
    public static final NumericProperty<BigDecimal> ALIQUOTADATORE = PropertyFactory.createNumeric("aliquotadatore", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ALIQUOTALAVORATORE = PropertyFactory.createNumeric("aliquotalavoratore", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBDATORE = PropertyFactory.createNumeric("contribdatore", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBLAVORATORE = PropertyFactory.createNumeric("contriblavoratore", BigDecimal.class);
    /**
     * These types are exact: a value passed to writePropertyDirectly must be a Short for
     * idcassaedilevoce and an Integer for idposizione, so an Integer 3 for idcassaedilevoce fails
     * its cast with ClassCastException.
     */
    public static final NumericProperty<Short> IDCASSAEDILEVOCE = PropertyFactory.createNumeric("idcassaedilevoce", Short.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);

    /**
     * Entity properties for the two to-one relationships, usable as paths in query expressions.
     */
    public static final EntityProperty<CnceCassaedilevoce> TO_CNCE_CASSA_EDILE_VOCE = PropertyFactory.createEntity("toCnceCassaEdileVoce", CnceCassaedilevoce.class);
    public static final EntityProperty<CncePosizionelavoratore> TO_CNCE_POSIZIONE_LAVORATORE = PropertyFactory.createEntity("toCncePosizioneLavoratore", CncePosizionelavoratore.class);

    protected BigDecimal aliquotadatore;
    protected BigDecimal aliquotalavoratore;
    protected BigDecimal contribdatore;
    protected BigDecimal contriblavoratore;
    protected Short idcassaedilevoce;
    protected Integer idposizione;

    /**
     * Relationship fields are declared Object because writePropertyDirectly stores the incoming
     * value uncast; only the public getters cast, after readProperty.
     */
    protected Object toCnceCassaEdileVoce;
    protected Object toCncePosizioneLavoratore;

    /**
     * beforePropertyWrite receives the old and new value before the field is assigned; assigning
     * first would report the new value as the old one.
     */
    public void setAliquotadatore(BigDecimal aliquotadatore) {
    	beforePropertyWrite("aliquotadatore", this.aliquotadatore, aliquotadatore);
        this.aliquotadatore = aliquotadatore;
    }

    /**
     * beforePropertyRead runs before the field is returned so that the object's context can
     * prepare it for access first.
     */
    public BigDecimal getAliquotadatore() {
        beforePropertyRead("aliquotadatore");
        return this.aliquotadatore;
    }

    public void setAliquotalavoratore(BigDecimal aliquotalavoratore) {
    	beforePropertyWrite("aliquotalavoratore", this.aliquotalavoratore, aliquotalavoratore);
        this.aliquotalavoratore = aliquotalavoratore;
    }

    public BigDecimal getAliquotalavoratore() {
        beforePropertyRead("aliquotalavoratore");
        return this.aliquotalavoratore;
    }

    public void setContribdatore(BigDecimal contribdatore) {
    	beforePropertyWrite("contribdatore", this.contribdatore, contribdatore);
        this.contribdatore = contribdatore;
    }

    public BigDecimal getContribdatore() {
        beforePropertyRead("contribdatore");
        return this.contribdatore;
    }

    public void setContriblavoratore(BigDecimal contriblavoratore) {
    	beforePropertyWrite("contriblavoratore", this.contriblavoratore, contriblavoratore);
        this.contriblavoratore = contriblavoratore;
    }

    public BigDecimal getContriblavoratore() {
        beforePropertyRead("contriblavoratore");
        return this.contriblavoratore;
    }

    public void setIdcassaedilevoce(Short idcassaedilevoce) {
    	beforePropertyWrite("idcassaedilevoce", this.idcassaedilevoce, idcassaedilevoce);
        this.idcassaedilevoce = idcassaedilevoce;
    }

    public Short getIdcassaedilevoce() {
        beforePropertyRead("idcassaedilevoce");
        return this.idcassaedilevoce;
    }

    public void setIdposizione(Integer idposizione) {
    	beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    /**
     * The true flag makes setToOneTarget also update the reverse relationship on the target
     * object, keeping both sides consistent with one call.
     */
    public void setToCnceCassaEdileVoce(CnceCassaedilevoce toCnceCassaEdileVoce) {
        setToOneTarget("toCnceCassaEdileVoce", toCnceCassaEdileVoce, true);
    }

    /**
     * readProperty applies the read hook and returns the stored value; the cast raises
     * ClassCastException if anything other than a CnceCassaedilevoce was stored.
     */
    public CnceCassaedilevoce getToCnceCassaEdileVoce() {
        return (CnceCassaedilevoce) readProperty("toCnceCassaEdileVoce");
    }

    public void setToCncePosizioneLavoratore(CncePosizionelavoratore toCncePosizioneLavoratore) {
        setToOneTarget("toCncePosizioneLavoratore", toCncePosizioneLavoratore, true);
    }

    public CncePosizionelavoratore getToCncePosizioneLavoratore() {
        return (CncePosizionelavoratore) readProperty("toCncePosizioneLavoratore");
    }

    /**
     * Raw read by name for the framework, without beforePropertyRead; names not listed here fall
     * through to BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front, because a switch on a null String would otherwise
        // throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "aliquotadatore":
                return this.aliquotadatore;
            case "aliquotalavoratore":
                return this.aliquotalavoratore;
            case "contribdatore":
                return this.contribdatore;
            case "contriblavoratore":
                return this.contriblavoratore;
            case "idcassaedilevoce":
                return this.idcassaedilevoce;
            case "idposizione":
                return this.idposizione;
            case "toCnceCassaEdileVoce":
                return this.toCnceCassaEdileVoce;
            case "toCncePosizioneLavoratore":
                return this.toCncePosizioneLavoratore;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw write by name without beforePropertyWrite, so no change is reported; attribute values
     * are cast to their field types while relationship values are stored as given.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "aliquotadatore":
                this.aliquotadatore = (BigDecimal)val;
                break;
            case "aliquotalavoratore":
                this.aliquotalavoratore = (BigDecimal)val;
                break;
            case "contribdatore":
                this.contribdatore = (BigDecimal)val;
                break;
            case "contriblavoratore":
                this.contriblavoratore = (BigDecimal)val;
                break;
            case "idcassaedilevoce":
                this.idcassaedilevoce = (Short)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "toCnceCassaEdileVoce":
                this.toCnceCassaEdileVoce = val;
                break;
            case "toCncePosizioneLavoratore":
                this.toCncePosizioneLavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hooks; both delegate to BaseDataObject, which then calls writeState and
     * readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Base state goes first, then the eight fields in a fixed order that readState must repeat
     * exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.aliquotadatore);
        out.writeObject(this.aliquotalavoratore);
        out.writeObject(this.contribdatore);
        out.writeObject(this.contriblavoratore);
        out.writeObject(this.idcassaedilevoce);
        out.writeObject(this.idposizione);
        out.writeObject(this.toCnceCassaEdileVoce);
        out.writeObject(this.toCncePosizioneLavoratore);
    }

    /**
     * Reads in the same order as writeState; swapping the next two idcassaedilevoce and
     * idposizione reads would cast the stored Short to Integer and throw ClassCastException.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.aliquotadatore = (BigDecimal)in.readObject();
        this.aliquotalavoratore = (BigDecimal)in.readObject();
        this.contribdatore = (BigDecimal)in.readObject();
        this.contriblavoratore = (BigDecimal)in.readObject();
        this.idcassaedilevoce = (Short)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.toCnceCassaEdileVoce = in.readObject();
        this.toCncePosizioneLavoratore = in.readObject();
    }

}
