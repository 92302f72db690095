/*
 * Maps one row keyed by IDIMPRESA to a Cayenne persistent object with three column values and
 * to-one links to Impresa and SpCategoria. Setters notify the ObjectContext through
 * beforePropertyWrite before assigning, getters fault the object in through beforePropertyRead,
 * and link setters call setToOneTarget so the reverse side is kept in step. Name-based raw access
 * and serialization both cover the same five fields, in the same order in writeState and
 * readState.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.SpCategoria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _SpImpresa extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Single-column key, unlike the two-column key of _Socio.
     */
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    public static final StringProperty<String> CODICEGRUPPO = PropertyFactory.createString("codicegruppo", String.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Short> NUMEROATTIVITA = PropertyFactory.createNumeric("numeroattivita", Short.class);
    public static final EntityProperty<Impresa> TO_IMPRESA = PropertyFactory.createEntity("toImpresa", Impresa.class);
    public static final EntityProperty<SpCategoria> TO_SP_CATEGORIA = PropertyFactory.createEntity("toSpCategoria", SpCategoria.class);

    protected String codicegruppo;
    protected Integer idimpresa;
    protected Short numeroattivita;

    /**
     * Typed as Object so each can hold a fault until first read.
     */
    protected Object toImpresa;
    protected Object toSpCategoria;

    /**
     * The old value is passed to beforePropertyWrite before assignment so the context can record
     * it; reversing these two lines would lose it.
     */
    public void setCodicegruppo(String codicegruppo) {
        beforePropertyWrite("codicegruppo", this.codicegruppo, codicegruppo);
        this.codicegruppo = codicegruppo;
    }

    public String getCodicegruppo() {
        beforePropertyRead("codicegruppo");
        return this.codicegruppo;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setNumeroattivita(Short numeroattivita) {
        beforePropertyWrite("numeroattivita", this.numeroattivita, numeroattivita);
        this.numeroattivita = numeroattivita;
    }

    public Short getNumeroattivita() {
        beforePropertyRead("numeroattivita");
        return this.numeroattivita;
    }

    /**
     * Passing true also updates the reverse relationship on the Impresa; passing null unlinks it.
     */
    public void setToImpresa(Impresa toImpresa) {
        setToOneTarget("toImpresa", toImpresa, true);
    }

    /**
     * Same readProperty call as getToImpresa below, so both return the same object, or null when
     * no Impresa is linked.
     */
    public Impresa getToImpresa_2() {
        return (Impresa)readProperty("toImpresa");
    }

    public Impresa getToImpresa() {
        return (Impresa)readProperty("toImpresa");
    }


    /**
     * Sets this row's SpCategoria and, because of the true flag, the reverse side in that
     * SpCategoria's relationship.
     */
    public void setToSpCategoria(SpCategoria toSpCategoria) {
        setToOneTarget("toSpCategoria", toSpCategoria, true);
    }

    public SpCategoria getToSpCategoria() {
        return (SpCategoria)readProperty("toSpCategoria");
    }


    /**
     * Raw read with no faulting: "toImpresa" may return a fault object rather than an Impresa,
     * which is why the getters use readProperty instead.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "codicegruppo":
                return this.codicegruppo;
            case "idimpresa":
                return this.idimpresa;
            case "numeroattivita":
                return this.numeroattivita;
            case "toImpresa":
                return this.toImpresa;
            case "toSpCategoria":
                return this.toSpCategoria;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw write with no change event; attribute values are cast to the field types, so an Integer
     * for "numeroattivita" throws ClassCastException, and null is accepted for every name.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "codicegruppo":
                this.codicegruppo = (String)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "numeroattivita":
                this.numeroattivita = (Short)val;
                break;
            case "toImpresa":
                this.toImpresa = val;
                break;
            case "toSpCategoria":
                this.toSpCategoria = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Serialization hooks delegating to writeSerialized and readSerialized, which lead on to
     * writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.codicegruppo);
        out.writeObject(this.idimpresa);
        out.writeObject(this.numeroattivita);
        out.writeObject(this.toImpresa);
        out.writeObject(this.toSpCategoria);
    }

    /**
     * Mirrors writeState: super state first, then the three attributes and the two links, each
     * cast to the type written for it.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.codicegruppo = (String)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.numeroattivita = (Short)in.readObject();
        this.toImpresa = in.readObject();
        this.toSpCategoria = in.readObject();
    }

}
