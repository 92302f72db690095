/*
 * Base persistent class for an entity keyed by an Integer idextrace, holding two Short values, a
 * string numero and a Date scadenza, plus a to-many list of Personafisica and three to-one links
 * to CoPermessosoggiorno, CoStatusstraniero and Questura. Setters for plain fields report to
 * beforePropertyWrite before assigning, and getters call beforePropertyRead so an unfetched object
 * is loaded first. Relationship methods go through the framework's to-one and to-many helpers,
 * which keep the reverse side in step and resolve faults on read. readPropertyDirectly and
 * writePropertyDirectly expose the same nine property names to the framework, and serialization
 * streams all nine fields in one fixed order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.CoPermessosoggiorno;
import it.galrodor.paghe.logic.anagrafica.CoStatusstraniero;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Questura;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Extrace extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Only one primary-key column is named, so idextrace alone identifies a row.
     */
    public static final String IDEXTRACE_PK_COLUMN = "IDEXTRACE";

    /**
     * Typed property descriptors for building query expressions; each name must equal a case label
     * in readPropertyDirectly and writePropertyDirectly.
     */
    public static final NumericProperty<Integer> IDEXTRACE = PropertyFactory.createNumeric("idextrace", Integer.class);
    public static final NumericProperty<Short> IMPEGNORIMPATRIO = PropertyFactory.createNumeric("impegnorimpatrio", Short.class);
    public static final StringProperty<String> NUMERO = PropertyFactory.createString("numero", String.class);
    public static final DateProperty<Date> SCADENZA = PropertyFactory.createDate("scadenza", Date.class);
    public static final NumericProperty<Short> SUSSISTENZAABITATIVA = PropertyFactory.createNumeric("sussistenzaabitativa", Short.class);
    public static final ListProperty<Personafisica> PERSONAFISICA_ARRAY = PropertyFactory.createList("personafisicaArray", Personafisica.class);
    public static final EntityProperty<CoPermessosoggiorno> TO_CO_PERMESSO_SOGGIORNO = PropertyFactory.createEntity("toCoPermessoSoggiorno", CoPermessosoggiorno.class);
    public static final EntityProperty<CoStatusstraniero> TO_CO_STATUS_STRANIERO = PropertyFactory.createEntity("toCoStatusStraniero", CoStatusstraniero.class);
    public static final EntityProperty<Questura> TO_QUESTURA = PropertyFactory.createEntity("toQuestura", Questura.class);

    protected Integer idextrace;
    protected Short impegnorimpatrio;
    protected String numero;
    protected Date scadenza;
    protected Short sussistenzaabitativa;

    /**
     * The four relationship fields are declared as Object because each can hold a fault
     * placeholder until readProperty resolves it.
     */
    protected Object personafisicaArray; 
    protected Object toCoPermessoSoggiorno; 
    protected Object toCoStatusStraniero; 
    protected Object toQuestura; 

    public void setIdextrace(Integer idextrace) {
        // The old value is passed before the assignment so the framework records the change
        // against the previous value.
        beforePropertyWrite("idextrace", this.idextrace, idextrace);
        this.idextrace = idextrace;
    }

    public Integer getIdextrace() {
        beforePropertyRead("idextrace");
        return this.idextrace;
    }

    public void setImpegnorimpatrio(Short impegnorimpatrio) {
        beforePropertyWrite("impegnorimpatrio", this.impegnorimpatrio, impegnorimpatrio);
        this.impegnorimpatrio = impegnorimpatrio;
    }

    public Short getImpegnorimpatrio() {
        beforePropertyRead("impegnorimpatrio");
        return this.impegnorimpatrio;
    }

    public void setNumero(String numero) {
        beforePropertyWrite("numero", this.numero, numero);
        this.numero = numero;
    }

    public String getNumero() {
        beforePropertyRead("numero");
        return this.numero;
    }

    public void setScadenza(Date scadenza) {
        beforePropertyWrite("scadenza", this.scadenza, scadenza);
        // The given Date reference itself is stored, and change tracking is triggered only by
        // calls to this setter.
        this.scadenza = scadenza;
    }

    public Date getScadenza() {
        beforePropertyRead("scadenza");
        return this.scadenza;
    }

    public void setSussistenzaabitativa(Short sussistenzaabitativa) {
        beforePropertyWrite("sussistenzaabitativa", this.sussistenzaabitativa, sussistenzaabitativa);
        this.sussistenzaabitativa = sussistenzaabitativa;
    }

    public Short getSussistenzaabitativa() {
        beforePropertyRead("sussistenzaabitativa");
        return this.sussistenzaabitativa;
    }

    public void addToPersonafisicaArray(Personafisica obj) {
        // With the true flag, obj is added to this list and its reverse relationship is pointed
        // back at this object.
        addToManyTarget("personafisicaArray", obj, true);
    }

    public void removeFromPersonafisicaArray(Personafisica obj) {
        // With the true flag, obj is taken out of this list and its reverse relationship is
        // cleared as well.
        removeToManyTarget("personafisicaArray", obj, true);
    }

    public List<Personafisica> getPersonafisicaArray() {
        // readProperty resolves the fault into the related list; the cast is unchecked, so the
        // element type depends on the mapping.
        return (List<Personafisica>)readProperty("personafisicaArray");
    }

    public void setToCoPermessoSoggiorno(CoPermessosoggiorno toCoPermessoSoggiorno) {
        // The true flag also updates the reverse relationship on the CoPermessosoggiorno side.
        setToOneTarget("toCoPermessoSoggiorno", toCoPermessoSoggiorno, true);
    }

    public CoPermessosoggiorno getToCoPermessoSoggiorno() {
        return (CoPermessosoggiorno)readProperty("toCoPermessoSoggiorno");
    } 

    public void setToCoStatusStraniero(CoStatusstraniero toCoStatusStraniero) {
        // As with the other to-one setters, the true flag keeps the reverse relationship in step.
        setToOneTarget("toCoStatusStraniero", toCoStatusStraniero, true);
    }

    public CoStatusstraniero getToCoStatusStraniero() {
        return (CoStatusstraniero)readProperty("toCoStatusStraniero");
    } 

    public void setToQuestura(Questura toQuestura) {
        setToOneTarget("toQuestura", toQuestura, true);
    }

    public Questura getToQuestura() {
        return (Questura)readProperty("toQuestura");
    } 

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected here because switching on a null String would throw
        // NullPointerException.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idextrace":
                return this.idextrace;
            case "impegnorimpatrio":
                return this.impegnorimpatrio;
            case "numero":
                return this.numero;
            case "scadenza":
                return this.scadenza;
            case "sussistenzaabitativa":
                return this.sussistenzaabitativa;
            case "personafisicaArray":
                return this.personafisicaArray;
            case "toCoPermessoSoggiorno":
                return this.toCoPermessoSoggiorno;
            case "toCoStatusStraniero":
                return this.toCoStatusStraniero;
            case "toQuestura":
                return this.toQuestura;
            default:
                // Any name not mapped in this class falls through to BaseDataObject.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idextrace":
                this.idextrace = (Integer)val;
                break;
            case "impegnorimpatrio":
                this.impegnorimpatrio = (Short)val;
                break;
            case "numero":
                this.numero = (String)val;
                break;
            case "scadenza":
                // A value of any type other than Date throws ClassCastException here.
                this.scadenza = (Date)val;
                break;
            case "sussistenzaabitativa":
                this.sussistenzaabitativa = (Short)val;
                break;
            case "personafisicaArray":
                // Relationship values are stored without a cast so that fault placeholders and
                // lists can both be kept.
                this.personafisicaArray = val;
                break;
            case "toCoPermessoSoggiorno":
                this.toCoPermessoSoggiorno = val;
                break;
            case "toCoStatusStraniero":
                this.toCoStatusStraniero = val;
                break;
            case "toQuestura":
                this.toQuestura = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // BaseDataObject drives serialization and calls writeState for this class's fields.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Superclass state goes first, then the five plain fields and the four relationship
        // fields, in exactly the order readState reads them back.
        super.writeState(out);
        out.writeObject(this.idextrace);
        out.writeObject(this.impegnorimpatrio);
        out.writeObject(this.numero);
        out.writeObject(this.scadenza);
        out.writeObject(this.sussistenzaabitativa);
        out.writeObject(this.personafisicaArray);
        out.writeObject(this.toCoPermessoSoggiorno);
        out.writeObject(this.toCoStatusStraniero);
        out.writeObject(this.toQuestura);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Reads are positional, so this sequence must mirror writeState; a mismatch would assign
        // values to the wrong fields or fail a cast.
        this.idextrace = (Integer)in.readObject();
        this.impegnorimpatrio = (Short)in.readObject();
        this.numero = (String)in.readObject();
        this.scadenza = (Date)in.readObject();
        this.sussistenzaabitativa = (Short)in.readObject();
        this.personafisicaArray = in.readObject();
        this.toCoPermessoSoggiorno = in.readObject();
        this.toCoStatusStraniero = in.readObject();
        this.toQuestura = in.readObject();
    }

}
