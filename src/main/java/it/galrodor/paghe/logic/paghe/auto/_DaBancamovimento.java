/*
 * Maps one table row onto a Cayenne persistent object: a date, a description, an IBAN string, two
 * key values, an amount and a single to-one link to Denunciaaziendale. Getters and setters call
 * the BaseDataObject read and write hooks so faults are resolved and changes are recorded.
 * readPropertyDirectly and writePropertyDirectly expose the same fields by name for framework use.
 * Serialization writes and reads the seven fields in one fixed order through writeState and
 * readState.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Denunciaaziendale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DaBancamovimento extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Three primary key columns form a composite key, and each is also exposed as an attribute
     * (iban, iddenunciaaziendale, idtipomovimento), so all three must be set to identify a row.
     */
    public static final String IBAN_PK_COLUMN = "IBAN";
    public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";
    public static final String IDTIPOMOVIMENTO_PK_COLUMN = "IDTIPOMOVIMENTO";

    /**
     * DATA is a DateProperty, so expressions built from it can compare dates, and IMPORTO is
     * numeric, so amounts can be compared by value.
     */
    public static final DateProperty<Date> DATA = PropertyFactory.createDate("data", Date.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> IBAN = PropertyFactory.createString("iban", String.class);
    public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
    /**
     * This value is typed Short, not Integer; writePropertyDirectly casts to Short, so an Integer
     * passed under "idtipomovimento" throws ClassCastException.
     */
    public static final NumericProperty<Short> IDTIPOMOVIMENTO = PropertyFactory.createNumeric("idtipomovimento", Short.class);
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final EntityProperty<Denunciaaziendale> TO_DENUNCIA_AZIENDALE = PropertyFactory.createEntity("toDenunciaAziendale", Denunciaaziendale.class);

    protected Date data;
    protected String descrizione;
    protected String iban;
    protected Integer iddenunciaaziendale;
    protected Short idtipomovimento;
    protected BigDecimal importo;

    /**
     * Typed Object because it may hold an unresolved fault placeholder instead of a
     * Denunciaaziendale; the getter resolves it through readProperty.
     */
    protected Object toDenunciaAziendale;

    public void setData(Date data) {
        // The old value is handed to the hook before it is overwritten, so the context can
        // snapshot it and mark the object modified.
        beforePropertyWrite("data", this.data, data);
        this.data = data;
    }

    public Date getData() {
        // Ensures a hollow object is fetched before its field is returned.
        beforePropertyRead("data");
        return this.data;
    }

    public void setDescrizione(String descrizione) {
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setIban(String iban) {
        beforePropertyWrite("iban", this.iban, iban);
        this.iban = iban;
    }

    public String getIban() {
        beforePropertyRead("iban");
        return this.iban;
    }

    public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
        beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
        this.iddenunciaaziendale = iddenunciaaziendale;
    }

    public Integer getIddenunciaaziendale() {
        beforePropertyRead("iddenunciaaziendale");
        return this.iddenunciaaziendale;
    }

    public void setIdtipomovimento(Short idtipomovimento) {
        beforePropertyWrite("idtipomovimento", this.idtipomovimento, idtipomovimento);
        this.idtipomovimento = idtipomovimento;
    }

    public Short getIdtipomovimento() {
        beforePropertyRead("idtipomovimento");
        return this.idtipomovimento;
    }

    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setToDenunciaAziendale(Denunciaaziendale toDenunciaAziendale) {
        // The true flag also updates the reverse side of the relationship; null clears the link.
        setToOneTarget("toDenunciaAziendale", toDenunciaAziendale, true);
    }

    public Denunciaaziendale getToDenunciaAziendale() {
        return (Denunciaaziendale)readProperty("toDenunciaAziendale");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejecting null up front gives IllegalArgumentException rather than the
        // NullPointerException a String switch would raise.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Unknown names are delegated to the superclass rather than returning null.
        switch(propName) {
            case "data":
                return this.data;
            case "descrizione":
                return this.descrizione;
            case "iban":
                return this.iban;
            case "iddenunciaaziendale":
                return this.iddenunciaaziendale;
            case "idtipomovimento":
                return this.idtipomovimento;
            case "importo":
                return this.importo;
            case "toDenunciaAziendale":
                return this.toDenunciaAziendale;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Casts enforce the field types, so a value of the wrong class fails here with
        // ClassCastException; null is accepted for every field.
        switch (propName) {
            case "data":
                this.data = (Date)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "iban":
                this.iban = (String)val;
                break;
            case "iddenunciaaziendale":
                this.iddenunciaaziendale = (Integer)val;
                break;
            case "idtipomovimento":
                this.idtipomovimento = (Short)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "toDenunciaAziendale":
                this.toDenunciaAziendale = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization delegates to the base class, which writes its own state and then calls
     * writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base state first, then the seven fields; readState must consume them in this exact
        // order, or values land in the wrong fields or fail to cast.
        super.writeState(out);
        out.writeObject(this.data);
        out.writeObject(this.descrizione);
        out.writeObject(this.iban);
        out.writeObject(this.iddenunciaaziendale);
        out.writeObject(this.idtipomovimento);
        out.writeObject(this.importo);
        out.writeObject(this.toDenunciaAziendale);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Order matches writeState: base state, six columns, then the relationship value.
        super.readState(in);
        this.data = (Date)in.readObject();
        this.descrizione = (String)in.readObject();
        this.iban = (String)in.readObject();
        this.iddenunciaaziendale = (Integer)in.readObject();
        this.idtipomovimento = (Short)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.toDenunciaAziendale = in.readObject();
    }

}
