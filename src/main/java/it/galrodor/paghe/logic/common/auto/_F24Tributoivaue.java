/*
 * Declares the Apache Cayenne persistent-object base for a record with six String attributes;
 * dataa and datada are held as plain strings, with no date parsing here. Getters call
 * beforePropertyRead before returning a field. Cayenne reads and writes the fields by name through
 * readPropertyDirectly and writePropertyDirectly. Serialization passes through the base class to
 * writeState and readState, which share one field order.
 */
package it.galrodor.paghe.logic.common.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract with no setters, so values enter through writePropertyDirectly or readState unless a
 * subclass adds more.
 */
public abstract class _F24Tributoivaue extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Names the key column TRIBUTO; the TRIBUTO constant below is a separate object naming the
     * lower-case property tributo.
     */
    public static final String TRIBUTO_PK_COLUMN = "TRIBUTO";

    public static final StringProperty<String> DATAA = PropertyFactory.createString("dataa", String.class);
    public static final StringProperty<String> DATADA = PropertyFactory.createString("datada", String.class);
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> RIFERIMENTO = PropertyFactory.createString("riferimento", String.class);
    public static final StringProperty<String> TIPO = PropertyFactory.createString("tipo", String.class);
    public static final StringProperty<String> TRIBUTO = PropertyFactory.createString("tributo", String.class);

    protected String dataa;
    protected String datada;
    protected String descrizione;
    protected String riferimento;
    protected String tipo;
    protected String tributo;

    /**
     * beforePropertyRead comes first so the object context can fill a hollow object; the bare
     * field may not yet hold stored data.
     */
    public String getDataa() {
        beforePropertyRead("dataa");
        return this.dataa;
    }

    public String getDatada() {
        beforePropertyRead("datada");
        return this.datada;
    }

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getRiferimento() {
        beforePropertyRead("riferimento");
        return this.riferimento;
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
     * Case-sensitive lookup that skips beforePropertyRead; the null check turns what would be a
     * NullPointerException from switching on null into IllegalArgumentException, and unknown names
     * such as "data" go to the base class.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "dataa":
                return this.dataa;
            case "datada":
                return this.datada;
            case "descrizione":
                return this.descrizione;
            case "riferimento":
                return this.riferimento;
            case "tipo":
                return this.tipo;
            case "tributo":
                return this.tributo;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Every case casts to String, so writePropertyDirectly("dataa", "x") stores "x" while passing
     * a java.util.Date throws ClassCastException; null clears the field.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "dataa":
                this.dataa = (String)val;
                break;
            case "datada":
                this.datada = (String)val;
                break;
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "riferimento":
                this.riferimento = (String)val;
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
     * Java serialization hooks that delegate to the base class, which calls writeState and
     * readState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Field order here, dataa through tributo after the base state, must match readState exactly
     * because values are read back by position.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.dataa);
        out.writeObject(this.datada);
        out.writeObject(this.descrizione);
        out.writeObject(this.riferimento);
        out.writeObject(this.tipo);
        out.writeObject(this.tributo);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.dataa = (String)in.readObject();
        this.datada = (String)in.readObject();
        this.descrizione = (String)in.readObject();
        this.riferimento = (String)in.readObject();
        this.tipo = (String)in.readObject();
        this.tributo = (String)in.readObject();
    }

}
