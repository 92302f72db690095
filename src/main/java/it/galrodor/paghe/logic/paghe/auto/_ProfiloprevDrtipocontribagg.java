/*
 * Holds one persisted row pairing a string cause id with an integer profile id, with to-one links
 * to a DrTipocausalecontribagg and a Profilolavoratore, as a Cayenne BaseDataObject. Getters and
 * setters go through Cayenne's hooks so a hollow object is fetched before a read and each write is
 * recorded by the context. The direct-access switches and the serialization pair walk the same
 * four fields by name and by position.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _ProfiloprevDrtipocontribagg extends BaseDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * IDCAUSALE and IDPROFILO together are the key columns of the row; both are also mapped as
	 * attributes.
	 */
	public static final String IDCAUSALE_PK_COLUMN = "IDCAUSALE";

	public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    /**
     * The entity names given here must equal the strings used in the setters, the getters and the
     * switch cases below.
     */
    public static final EntityProperty<DrTipocausalecontribagg> TO_DR_TIPO_CAUSALECONTRIBAGG = PropertyFactory.createEntity("toDrTipoCausalecontribagg", DrTipocausalecontribagg.class);
    public static final EntityProperty<Profilolavoratore> TO_PROFILOLAVORATORE = PropertyFactory.createEntity("toProfilolavoratore", Profilolavoratore.class);

    protected String idcausale;
    protected Integer idprofilo;

    /**
     * Held as Object because Cayenne may store a fault placeholder here until the related object
     * is first read.
     */
    protected Object toDrTipoCausalecontribagg;
    protected Object toProfilolavoratore;

    /**
     * beforePropertyWrite is called before the assignment so the context sees both the previous
     * and the new value.
     */
    public void setIdcausale(String idcausale) {
        beforePropertyWrite("idcausale", this.idcausale, idcausale);
        this.idcausale = idcausale;
    }

    public String getIdcausale() {
        beforePropertyRead("idcausale");
        return this.idcausale;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    /**
     * The true flag makes Cayenne also update the inverse relationship on the target object.
     */
    public void setToDrTipoCausalecontribagg(DrTipocausalecontribagg toDrTipoCausalecontribagg) {
        setToOneTarget("toDrTipoCausalecontribagg", toDrTipoCausalecontribagg, true);
    }

    public DrTipocausalecontribagg getToDrTipoCausalecontribagg() {
        return (DrTipocausalecontribagg)readProperty("toDrTipoCausalecontribagg");
    }

    public void setToProfilolavoratore(Profilolavoratore toProfilolavoratore) {
        setToOneTarget("toProfilolavoratore", toProfilolavoratore, true);
    }

    /**
     * readProperty resolves any fault, so the cast applies to the real Profilolavoratore or to
     * null.
     */
    public Profilolavoratore getToProfilolavoratore() {
        return (Profilolavoratore)readProperty("toProfilolavoratore");
    }


    /**
     * Returns the stored field without faulting; a null name is rejected because a switch on null
     * would throw NullPointerException, and names not listed go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idcausale":
                return this.idcausale;
            case "idprofilo":
                return this.idprofilo;
            case "toDrTipoCausalecontribagg":
                return this.toDrTipoCausalecontribagg;
            case "toProfilolavoratore":
                return this.toProfilolavoratore;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Sets the field without change tracking; wrongly typed values fail the cast, and null is
     * stored as is.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idcausale":
                this.idcausale = (String)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "toDrTipoCausalecontribagg":
                this.toDrTipoCausalecontribagg = val;
                break;
            case "toProfilolavoratore":
                this.toProfilolavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * The order written here after the superclass state is the order readState relies on.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idcausale);
        out.writeObject(this.idprofilo);
        out.writeObject(this.toDrTipoCausalecontribagg);
        out.writeObject(this.toProfilolavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Mirrors writeState field for field; reordering either method alone corrupts deserialized
        // objects.
        super.readState(in);
        this.idcausale = (String)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.toDrTipoCausalecontribagg = in.readObject();
        this.toProfilolavoratore = in.readObject();
    }

}
