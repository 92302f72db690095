/*
 * Models one persistent row of the Anfadebito entity: a Short id and an Integer id that together
 * form the primary key, a String idcausalerestituzanf, a BigDecimal importorestituzioneanf, and
 * two to-one links, to DrCausalerestituzanf and to Gestioneanf. Values enter either through hooked
 * setters, which let the ObjectContext track changes, or through writePropertyDirectly, which
 * fills fields without tracking. idcausalerestituzanf and toDrCausaleRestituzAnf are separate
 * members, so setting one does not change the other within this class. Serialization writes the
 * superclass state and then the six fields in one order, and readState must mirror that order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrCausalerestituzanf;
import it.galrodor.paghe.logic.paghe.Gestioneanf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Anfadebito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * The name strings here are repeated in the switch cases and hook calls, so all of them must
     * stay in step when a property is renamed.
     */
    public static final NumericProperty<Short> IDANFADEBITO = PropertyFactory.createNumeric("idanfadebito", Short.class);
    public static final StringProperty<String> IDCAUSALERESTITUZANF = PropertyFactory.createString("idcausalerestituzanf", String.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTORESTITUZIONEANF = PropertyFactory.createNumeric("importorestituzioneanf", BigDecimal.class);
    public static final EntityProperty<DrCausalerestituzanf> TO_DR_CAUSALE_RESTITUZ_ANF = PropertyFactory.createEntity("toDrCausaleRestituzAnf", DrCausalerestituzanf.class);
    public static final EntityProperty<Gestioneanf> TO_GESTIONE_ANF = PropertyFactory.createEntity("toGestioneAnf", Gestioneanf.class);
    /**
     * There are two primary key columns, so a row is identified only by the pair; for example,
     * idanfadebito 1 may occur once for each distinct iddatoretributivo.
     */
    public static final String IDANFADEBITO_PK_COLUMN = "IDANFADEBITO";
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Being a Short, this key only holds values from -32768 to 32767.
     */
    protected Short idanfadebito;
    protected String idcausalerestituzanf;
    protected Integer iddatoretributivo;
    protected BigDecimal importorestituzioneanf;

    /**
     * Both relationship fields are declared as Object so they can hold a placeholder that is not
     * yet resolved; read them through the getters, not directly.
     */
    protected Object toDrCausaleRestituzAnf;
    protected Object toGestioneAnf;

    public void setIdanfadebito(Short idanfadebito) {
        // The hook call comes before the assignment so the framework receives the old value along
        // with the new one.
        beforePropertyWrite("idanfadebito", this.idanfadebito, idanfadebito);
        this.idanfadebito = idanfadebito;
    }

    public Short getIdanfadebito() {
        // The read hook lets the framework load this object's data first if it is not loaded yet.
        beforePropertyRead("idanfadebito");
        return this.idanfadebito;
    }
    public void setIdcausalerestituzanf(String idcausalerestituzanf) {
        beforePropertyWrite("idcausalerestituzanf", this.idcausalerestituzanf, idcausalerestituzanf);
        this.idcausalerestituzanf = idcausalerestituzanf;
    }

    public String getIdcausalerestituzanf() {
        beforePropertyRead("idcausalerestituzanf");
        return this.idcausalerestituzanf;
    }
    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }
    public void setImportorestituzioneanf(BigDecimal importorestituzioneanf) {
        beforePropertyWrite("importorestituzioneanf", this.importorestituzioneanf, importorestituzioneanf);
        this.importorestituzioneanf = importorestituzioneanf;
    }

    public BigDecimal getImportorestituzioneanf() {
        beforePropertyRead("importorestituzioneanf");
        return this.importorestituzioneanf;
    }

    public void setToDrCausaleRestituzAnf(DrCausalerestituzanf toDrCausaleRestituzAnf) {
        // Passing true asks the framework to set the reverse relationship on the given
        // DrCausalerestituzanf as well; passing null unlinks it.
        setToOneTarget("toDrCausaleRestituzAnf", toDrCausaleRestituzAnf, true);
    }

    public DrCausalerestituzanf getToDrCausaleRestituzAnf() {
        // readProperty fires the read hook and resolves the target before the cast.
        return (DrCausalerestituzanf)readProperty("toDrCausaleRestituzAnf");
    }


    public void setToGestioneAnf(Gestioneanf toGestioneAnf) {
        // The reverse side on Gestioneanf is updated too, because the third argument is true.
        setToOneTarget("toGestioneAnf", toGestioneAnf, true);
    }

    public Gestioneanf getToGestioneAnf() {
        return (Gestioneanf)readProperty("toGestioneAnf");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // This check comes before the switch, which would throw NullPointerException on a null
        // string.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idanfadebito":
                return this.idanfadebito;
            case "idcausalerestituzanf":
                return this.idcausalerestituzanf;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "importorestituzioneanf":
                return this.importorestituzioneanf;
            case "toDrCausaleRestituzAnf":
                return this.toDrCausaleRestituzAnf;
            case "toGestioneAnf":
                return this.toGestioneAnf;
            default:
                // Unknown names are left to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idanfadebito":
                // The casts are unchecked: an Integer passed for idanfadebito raises
                // ClassCastException, since only Short is accepted.
                this.idanfadebito = (Short)val;
                break;
            case "idcausalerestituzanf":
                this.idcausalerestituzanf = (String)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "importorestituzioneanf":
                this.importorestituzioneanf = (BigDecimal)val;
                break;
            case "toDrCausaleRestituzAnf":
                // The value is stored as given, with no cast, so the framework can place an
                // unresolved value here.
                this.toDrCausaleRestituzAnf = val;
                break;
            case "toGestioneAnf":
                this.toGestioneAnf = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Java serialization calls this hook, and BaseDataObject's writeSerialized then drives
        // writeState below.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The field order here is idanfadebito, idcausalerestituzanf, iddatoretributivo,
        // importorestituzioneanf, then the two links, and readState depends on it.
        super.writeState(out);
        out.writeObject(this.idanfadebito);
        out.writeObject(this.idcausalerestituzanf);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.importorestituzioneanf);
        out.writeObject(this.toDrCausaleRestituzAnf);
        out.writeObject(this.toGestioneAnf);
    }
 
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Each readObject result is cast to the type written at the same position, so an order
        // mismatch fails at the cast with ClassCastException.
        this.idanfadebito = (Short)in.readObject();
        this.idcausalerestituzanf = (String)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.importorestituzioneanf = (BigDecimal)in.readObject();
        this.toDrCausaleRestituzAnf = in.readObject();
        this.toGestioneAnf = in.readObject();
    }

}
