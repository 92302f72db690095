/*
 * Declares the Apache Cayenne persistent-object base for a record with eleven attributes, ten
 * String and one Integer, each held in a protected field. Typed getters call beforePropertyRead
 * before they return a field. Cayenne reads and writes the same fields by name through
 * readPropertyDirectly and writePropertyDirectly. Java serialization passes through writeObject
 * and readObject into the base class, which this class extends through writeState and readState;
 * those two must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.common.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so instances come from a concrete subclass; no setters are declared here, so values
 * arrive through writePropertyDirectly or readState unless a subclass adds more.
 */
public abstract class _F24Tributoerario extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Holds an upper-case database column name, while the constants below hold lower-case object
     * property names; code that needs the key column uses this one.
     */
    public static final String IDTRIBUTO_PK_COLUMN = "IDTRIBUTO";

    /**
     * Typed Cayenne properties for building expressions, for example DESCRIZIONE.eq(value); each
     * name string must match a case label in readPropertyDirectly and writePropertyDirectly, or
     * lookups by that name fall through to the base class.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> FLAG1 = PropertyFactory.createString("flag1", String.class);
    public static final StringProperty<String> FLAG2 = PropertyFactory.createString("flag2", String.class);
    public static final StringProperty<String> FLAG3 = PropertyFactory.createString("flag3", String.class);
    /**
     * The only numeric property here, so expressions on it compare Integer values and writes to it
     * must pass an Integer.
     */
    public static final NumericProperty<Integer> IDTRIBUTO = PropertyFactory.createNumeric("idtributo", Integer.class);
    public static final StringProperty<String> MODALITA = PropertyFactory.createString("modalita", String.class);
    public static final StringProperty<String> RIFERIMENTO = PropertyFactory.createString("riferimento", String.class);
    public static final StringProperty<String> RIFERIMENTOA = PropertyFactory.createString("riferimentoa", String.class);
    public static final StringProperty<String> RIFERIMENTODA = PropertyFactory.createString("riferimentoda", String.class);
    public static final StringProperty<String> TIPO = PropertyFactory.createString("tipo", String.class);
    public static final StringProperty<String> TRIBUTO = PropertyFactory.createString("tributo", String.class);

    protected String descrizione;
    protected String flag1;
    protected String flag2;
    protected String flag3;
    protected Integer idtributo;
    protected String modalita;
    protected String riferimento;
    protected String riferimentoa;
    protected String riferimentoda;
    protected String tipo;
    protected String tributo;

    /**
     * Each getter first calls beforePropertyRead so the object context can prepare the object,
     * such as filling a hollow object, before the raw field is returned; reading the field itself
     * skips that step.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getFlag1() {
        beforePropertyRead("flag1");
        return this.flag1;
    }

    public String getFlag2() {
        beforePropertyRead("flag2");
        return this.flag2;
    }

    public String getFlag3() {
        beforePropertyRead("flag3");
        return this.flag3;
    }

    public Integer getIdtributo() {
        beforePropertyRead("idtributo");
        return this.idtributo;
    }

    public String getModalita() {
        beforePropertyRead("modalita");
        return this.modalita;
    }

    public String getRiferimento() {
        beforePropertyRead("riferimento");
        return this.riferimento;
    }

    public String getRiferimentoa() {
        beforePropertyRead("riferimentoa");
        return this.riferimentoa;
    }

    public String getRiferimentoda() {
        beforePropertyRead("riferimentoda");
        return this.riferimentoda;
    }

    public String getTipo() {
        beforePropertyRead("tipo");
        return this.tipo;
    }

    public String getTributo() {
        beforePropertyRead("tributo");
        return this.tributo;
    }

    /**
     * Returns a field by property name without calling beforePropertyRead; names match exactly and
     * by case, so "tipo" returns tipo while "Tipo" or any unknown name goes to the base class.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A switch on a null String would throw NullPointerException, so null is rejected first as
        // IllegalArgumentException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "flag1":
                return this.flag1;
            case "flag2":
                return this.flag2;
            case "flag3":
                return this.flag3;
            case "idtributo":
                return this.idtributo;
            case "modalita":
                return this.modalita;
            case "riferimento":
                return this.riferimento;
            case "riferimentoa":
                return this.riferimentoa;
            case "riferimentoda":
                return this.riferimentoda;
            case "tipo":
                return this.tipo;
            case "tributo":
                return this.tributo;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value by property name, casting it to the field's type:
     * writePropertyDirectly("idtributo", 42) stores Integer 42, while the String "42" throws
     * ClassCastException and leaves the field unchanged; null passes every cast and clears the
     * field.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "flag1":
                this.flag1 = (String)val;
                break;
            case "flag2":
                this.flag2 = (String)val;
                break;
            case "flag3":
                this.flag3 = (String)val;
                break;
            case "idtributo":
                this.idtributo = (Integer)val;
                break;
            case "modalita":
                this.modalita = (String)val;
                break;
            case "riferimento":
                this.riferimento = (String)val;
                break;
            case "riferimentoa":
                this.riferimentoa = (String)val;
                break;
            case "riferimentoda":
                this.riferimentoda = (String)val;
                break;
            case "tipo":
                this.tipo = (String)val;
                break;
            case "tributo":
                this.tributo = (String)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Private Java serialization hooks that hand the stream to the base class's writeSerialized
     * and readSerialized.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the base state first, then the eleven fields in a fixed order; readState reads them
     * back by position only, so adding, removing or reordering a field here needs the same change
     * there, or values land in the wrong fields or a cast fails.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.flag1);
        out.writeObject(this.flag2);
        out.writeObject(this.flag3);
        out.writeObject(this.idtributo);
        out.writeObject(this.modalita);
        out.writeObject(this.riferimento);
        out.writeObject(this.riferimentoa);
        out.writeObject(this.riferimentoda);
        out.writeObject(this.tipo);
        out.writeObject(this.tributo);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.flag1 = (String)in.readObject();
        this.flag2 = (String)in.readObject();
        this.flag3 = (String)in.readObject();
        // Fifth value in the stream and the only Integer cast, so a String found at this position
        // throws ClassCastException.
        this.idtributo = (Integer)in.readObject();
        this.modalita = (String)in.readObject();
        this.riferimento = (String)in.readObject();
        this.riferimentoa = (String)in.readObject();
        this.riferimentoda = (String)in.readObject();
        this.tipo = (String)in.readObject();
        this.tributo = (String)in.readObject();
    }

}
