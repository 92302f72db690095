/*
 * Maps one database row, keyed by a short id and holding a description, to a Cayenne persistent
 * object, along with a to-many link to CncePosizioneaccantonamento rows. Getters first call
 * Cayenne's read hook so a hollow object can be loaded before its field is returned. Cayenne fills
 * and reads the fields through the name-based readPropertyDirectly and writePropertyDirectly
 * switches. Java serialization is routed through the base class, which calls writeState and
 * readState, and those two must keep the same field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.CncePosizioneaccantonamento;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _CnceCassaedilevoce extends BaseDataObject {

	private static final long serialVersionUID = 1L; 

	public static final String IDCASSAEDILEVOCE_PK_COLUMN = "IDCASSAEDILEVOCE";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDCASSAEDILEVOCE = PropertyFactory.createNumeric("idcassaedilevoce", Short.class);
    /**
     * Names the to-many relationship for query expressions, and its string must match the
     * "posizioneAccantonamentoArray" case in the switches below.
     */
    public static final ListProperty<CncePosizioneaccantonamento> POSIZIONE_ACCANTONAMENTO_ARRAY = PropertyFactory.createList("posizioneAccantonamentoArray", CncePosizioneaccantonamento.class);

    protected String descrizione;
    protected Short idcassaedilevoce;

    /**
     * Typed as Object because Cayenne may store either an unresolved fault or the resolved list
     * here, and writePropertyDirectly assigns it without a cast.
     */
    protected Object posizioneAccantonamentoArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdcassaedilevoce() {
        beforePropertyRead("idcassaedilevoce");
        return this.idcassaedilevoce;
    }

    @SuppressWarnings("unchecked")
    public List<CncePosizioneaccantonamento> getPosizioneAccantonamentoArray() {
        // readProperty goes through Cayenne's read path rather than returning the field, so a
        // fault stored in the field is resolved and the caller gets a list.
        return (List<CncePosizioneaccantonamento>)readProperty("posizioneAccantonamentoArray");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name can't match any case, and passing it to switch on a String would throw a
        // NullPointerException, so it is rejected up front with a clearer exception.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcassaedilevoce":
                return this.idcassaedilevoce;
            case "posizioneAccantonamentoArray":
                return this.posizioneAccantonamentoArray;
            default:
                // Names not mapped in this class fall through to the base class's own property
                // handling.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcassaedilevoce":
                this.idcassaedilevoce = (Short)val;
                break;
            case "posizioneAccantonamentoArray":
                this.posizioneAccantonamentoArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Delegating to writeSerialized lets the base class write its persistence state before it
        // calls writeState for the fields.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);		
		
        // Fields are written in a fixed order that readState replays, so a field added here must
        // be read back at the same position there.
        out.writeObject(this.descrizione);
        out.writeObject(this.idcassaedilevoce);
        out.writeObject(this.posizioneAccantonamentoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
		
        this.descrizione = (String)in.readObject();
        this.idcassaedilevoce = (Short)in.readObject();
        this.posizioneAccantonamentoArray = in.readObject();
    }

}
