/*
 * Declares the Apache Cayenne persistent-object base for a record with four String attributes,
 * including idufficio, which is a StringProperty here rather than numeric. Getters call
 * beforePropertyRead before returning a field, and Cayenne reaches the same fields by name through
 * readPropertyDirectly and writePropertyDirectly. Serialization goes through the base class into
 * writeState and readState, which must keep the same order.
 */
package it.galrodor.paghe.logic.common.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _F24Ufficio extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Upper-case column name, kept apart from the lower-case property names below.
     */
    public static final String IDUFFICIO_PK_COLUMN = "IDUFFICIO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> GRUPPO = PropertyFactory.createString("gruppo", String.class);
    /**
     * String-typed, so expressions on it compare text: "01" and "1" are distinct values.
     */
    public static final StringProperty<String> IDUFFICIO = PropertyFactory.createString("idufficio", String.class);
    public static final StringProperty<String> OGGETTO = PropertyFactory.createString("oggetto", String.class);

    protected String descrizione;
    protected String gruppo;
    protected String idufficio;
    protected String oggetto;

    /**
     * beforePropertyRead runs before the field is returned so the object context can fill a hollow
     * object first.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getGruppo() {
        beforePropertyRead("gruppo");
        return this.gruppo;
    }

    public String getIdufficio() {
        beforePropertyRead("idufficio");
        return this.idufficio;
    }

    public String getOggetto() {
        beforePropertyRead("oggetto");
        return this.oggetto;
    }

    /**
     * Exact, case-sensitive lookup without beforePropertyRead; null is rejected as
     * IllegalArgumentException before the switch, and unknown names go to the base class.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "gruppo":
                return this.gruppo;
            case "idufficio":
                return this.idufficio;
            case "oggetto":
                return this.oggetto;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Casts to String, so writing Integer 7 as idufficio throws ClassCastException; pass "7"
     * instead.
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
            case "gruppo":
                this.gruppo = (String)val;
                break;
            case "idufficio":
                this.idufficio = (String)val;
                break;
            case "oggetto":
                this.oggetto = (String)val;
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
     * The four fields follow the base state in this order, and readState reads them back by
     * position.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.gruppo);
        out.writeObject(this.idufficio);
        out.writeObject(this.oggetto);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.gruppo = (String)in.readObject();
        this.idufficio = (String)in.readObject();
        this.oggetto = (String)in.readObject();
    }

}
