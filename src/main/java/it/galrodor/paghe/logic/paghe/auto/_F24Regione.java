/*
 * Holds the persisted state of an _F24Regione entity as a Cayenne data object: eight attributes
 * and a to-one link to an F24. Setters call beforePropertyWrite before storing and getters call
 * beforePropertyRead before returning, letting the ObjectContext record edits and fill hollow
 * objects. readPropertyDirectly and writePropertyDirectly map property names to fields without
 * those hooks, for the framework's own use. writeObject and readObject route Java serialization
 * into writeState and readState, whose field order must agree. The class is abstract and is used
 * through a subclass.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.F24;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Relies on BaseDataObject for the context hooks, relationship handling and serialization helpers
 * used throughout.
 */
public abstract class _F24Regione extends BaseDataObject {

    /**
     * Fixed at 1, so changes to the field list are not caught by the serialization version check;
     * writeState and readState must then be kept in step by hand.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Upper-case column names, distinct from the lower-case property keys used elsewhere in this
     * class.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";

    public static final String IDF24REGIONE_PK_COLUMN = "IDF24REGIONE";

    /**
     * Typed descriptors for Cayenne expressions and orderings, for example MESE.eq(value); each
     * string has to match the case label in the direct read and write switches.
     */
    public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
    public static final StringProperty<String> CODREGIONE = PropertyFactory.createString("codregione", String.class);
    public static final StringProperty<String> CODTRIBUTO = PropertyFactory.createString("codtributo", String.class);
    public static final NumericProperty<Integer> IDDICHIARAZIONE = PropertyFactory.createNumeric("iddichiarazione", Integer.class);
    /**
     * Short, like MESE, so values must fit -32768..32767.
     */
    public static final NumericProperty<Short> IDF24REGIONE = PropertyFactory.createNumeric("idf24regione", Short.class);
    /**
     * Credit and debit are kept apart as two BigDecimal values; nothing here enforces that only
     * one is set or how many decimals they carry.
     */
    public static final NumericProperty<BigDecimal> IMPORTOCREDITO = PropertyFactory.createNumeric("importocredito", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTODEBITO = PropertyFactory.createNumeric("importodebito", BigDecimal.class);
    public static final NumericProperty<Short> MESE = PropertyFactory.createNumeric("mese", Short.class);
    public static final EntityProperty<F24> TO_F24 = PropertyFactory.createEntity("toF24", F24.class);

    /**
     * Fields are read by the getters only after the read hook; touching them directly can see a
     * hollow object's unfilled state.
     */
    protected Integer anno;
    protected String codregione;
    protected String codtributo;
    protected Integer iddichiarazione;
    protected Short idf24regione;
    protected BigDecimal importocredito;
    protected BigDecimal importodebito;
    protected Short mese;

    /**
     * Object rather than F24 because an unresolved fault can sit here until getToF24 resolves it.
     */
    protected Object toF24;

    public void setAnno(Integer anno) {
        // Old and new value go to the context before the assignment; reversing the two steps would
        // report the new value as the old one.
        beforePropertyWrite("anno", this.anno, anno);
        this.anno = anno;
    }

    public Integer getAnno() {
        // If the object is hollow, Cayenne loads it here, before the field is read.
        beforePropertyRead("anno");
        return this.anno;
    }

    public void setCodregione(String codregione) {
        beforePropertyWrite("codregione", this.codregione, codregione);
        this.codregione = codregione;
    }

    public String getCodregione() {
        beforePropertyRead("codregione");
        return this.codregione;
    }

    public void setCodtributo(String codtributo) {
        beforePropertyWrite("codtributo", this.codtributo, codtributo);
        this.codtributo = codtributo;
    }

    public String getCodtributo() {
        beforePropertyRead("codtributo");
        return this.codtributo;
    }

    public void setIddichiarazione(Integer iddichiarazione) {
        beforePropertyWrite("iddichiarazione", this.iddichiarazione, iddichiarazione);
        this.iddichiarazione = iddichiarazione;
    }

    public Integer getIddichiarazione() {
        beforePropertyRead("iddichiarazione");
        return this.iddichiarazione;
    }

    public void setIdf24regione(Short idf24regione) {
        beforePropertyWrite("idf24regione", this.idf24regione, idf24regione);
        this.idf24regione = idf24regione;
    }

    public Short getIdf24regione() {
        beforePropertyRead("idf24regione");
        return this.idf24regione;
    }

    public void setImportocredito(BigDecimal importocredito) {
        beforePropertyWrite("importocredito", this.importocredito, importocredito);
        this.importocredito = importocredito;
    }

    public BigDecimal getImportocredito() {
        beforePropertyRead("importocredito");
        return this.importocredito;
    }

    public void setImportodebito(BigDecimal importodebito) {
        beforePropertyWrite("importodebito", this.importodebito, importodebito);
        this.importodebito = importodebito;
    }

    public BigDecimal getImportodebito() {
        beforePropertyRead("importodebito");
        return this.importodebito;
    }

    public void setMese(Short mese) {
        // Accepts any Short including null; no month range is checked here.
        beforePropertyWrite("mese", this.mese, mese);
        this.mese = mese;
    }

    public Short getMese() {
        beforePropertyRead("mese");
        return this.mese;
    }

    public void setToF24(F24 toF24) {
		// true asks Cayenne to keep the F24's reverse relationship in step and to log the change;
		// null detaches.
		setToOneTarget("toF24", toF24, true);
    }

    public F24 getToF24() {
        // Goes through readProperty so a stored fault is resolved to the actual F24 before the
        // cast.
        return (F24)readProperty("toF24");
    }




    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name explicitly, since a switch on null would throw NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Skips beforePropertyRead and fault resolution, so toF24 is returned as stored.
        switch(propName) {
            case "anno":
                return this.anno;
            case "codregione":
                return this.codregione;
            case "codtributo":
                return this.codtributo;
            case "iddichiarazione":
                return this.iddichiarazione;
            case "idf24regione":
                return this.idf24regione;
            case "importocredito":
                return this.importocredito;
            case "importodebito":
                return this.importodebito;
            case "mese":
                return this.mese;
            case "toF24":
                return this.toF24;
            // Unlisted names are handled by BaseDataObject.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Bypasses beforePropertyWrite, leaving no change recorded; a mistyped val, for example an
        // Integer for idf24regione, fails with ClassCastException.
        switch (propName) {
            case "anno":
                this.anno = (Integer)val;
                break;
            case "codregione":
                this.codregione = (String)val;
                break;
            case "codtributo":
                this.codtributo = (String)val;
                break;
            case "iddichiarazione":
                this.iddichiarazione = (Integer)val;
                break;
            case "idf24regione":
                this.idf24regione = (Short)val;
                break;
            case "importocredito":
                this.importocredito = (BigDecimal)val;
                break;
            case "importodebito":
                this.importodebito = (BigDecimal)val;
                break;
            case "mese":
                this.mese = (Short)val;
                break;
            case "toF24":
                // Kept uncast because a fault may be stored here.
                this.toF24 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook; writeSerialized in BaseDataObject then calls writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state first, matching readState; the nine writes after it, anno through
        // toF24, must keep the order readState expects.
        super.writeState(out);
        out.writeObject(this.anno);
        out.writeObject(this.codregione);
        out.writeObject(this.codtributo);
        out.writeObject(this.iddichiarazione);
        out.writeObject(this.idf24regione);
        out.writeObject(this.importocredito);
        out.writeObject(this.importodebito);
        out.writeObject(this.mese);
        // Relationship value written as held.
        out.writeObject(this.toF24);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads back in the writeState order; a field added in one method without the other shifts
        // every later cast.
        super.readState(in);
        this.anno = (Integer)in.readObject();
        this.codregione = (String)in.readObject();
        this.codtributo = (String)in.readObject();
        this.iddichiarazione = (Integer)in.readObject();
        this.idf24regione = (Short)in.readObject();
        this.importocredito = (BigDecimal)in.readObject();
        this.importodebito = (BigDecimal)in.readObject();
        this.mese = (Short)in.readObject();
        this.toF24 = in.readObject();
    }

}
