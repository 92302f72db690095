/*
 * Base persistent class for a Cayenne entity whose primary key is the column pair IDIMPRESA and
 * IDSEDEIMPRESA. It holds three short codes, an INPS string code and to-one links to
 * InailContratto and InailGruppo2. Public getters and setters pass through Cayenne's read and
 * write hooks, so the owning context can load a hollow object and record changes.
 * readPropertyDirectly and writePropertyDirectly give the framework hook-free field access by
 * property name. Serialization writes BaseDataObject's state first and then the fields in a fixed
 * order that readState must replay.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.InailContratto;
import it.galrodor.paghe.logic.paghe.InailGruppo2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Profiloinailimpresa extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Column names of the composite primary key; the same two values are also mapped as the
     * idimpresa and idsedeimpresa attributes.
     */
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";
    public static final String IDSEDEIMPRESA_PK_COLUMN = "IDSEDEIMPRESA";

    /**
     * Typed descriptors for building query expressions and orderings, e.g. IDIMPRESA.eq(10)
     * matches rows whose idimpresa is 10; each name string must match the case labels in the
     * direct accessors below.
     */
    public static final NumericProperty<Short> IDCONTRATTO = PropertyFactory.createNumeric("idcontratto", Short.class);
    public static final NumericProperty<Short> IDGRUPPO = PropertyFactory.createNumeric("idgruppo", Short.class);
    public static final NumericProperty<Short> IDGRUPPO2 = PropertyFactory.createNumeric("idgruppo2", Short.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final NumericProperty<Short> IDSEDEIMPRESA = PropertyFactory.createNumeric("idsedeimpresa", Short.class);
    public static final StringProperty<String> INPSCODDITTA = PropertyFactory.createString("inpscodditta", String.class);
    public static final EntityProperty<InailContratto> TO_INAIL_CONTRATTO = PropertyFactory.createEntity("toInailContratto", InailContratto.class);
    public static final EntityProperty<InailGruppo2> TO_INAIL_GRUPPO2 = PropertyFactory.createEntity("toInailGruppo2", InailGruppo2.class);

    protected Short idcontratto;
    protected Short idgruppo;
    protected Short idgruppo2;
    protected Integer idimpresa;
    protected Short idsedeimpresa;
    protected String inpscodditta;

    /**
     * Typed Object so the field can hold either the related object or an unresolved placeholder;
     * callers use the getters, which resolve it through readProperty before casting.
     */
    protected Object toInailContratto;
    protected Object toInailGruppo2;

    public void setIdcontratto(Short idcontratto) {
        // Reports the old and new value to the object's context before assigning; this is how the
        // change is tracked for the next commit, and a plain field assignment would go unnoticed.
        beforePropertyWrite("idcontratto", this.idcontratto, idcontratto);
        this.idcontratto = idcontratto;
    }

    public Short getIdcontratto() {
        // Lets Cayenne load the object's values first if it is still hollow, so the field is
        // filled before it is returned.
        beforePropertyRead("idcontratto");
        return this.idcontratto;
    }

    public void setIdgruppo(Short idgruppo) {
        beforePropertyWrite("idgruppo", this.idgruppo, idgruppo);
        this.idgruppo = idgruppo;
    }

    public Short getIdgruppo() {
        beforePropertyRead("idgruppo");
        return this.idgruppo;
    }

    public void setIdgruppo2(Short idgruppo2) {
        beforePropertyWrite("idgruppo2", this.idgruppo2, idgruppo2);
        this.idgruppo2 = idgruppo2;
    }

    public Short getIdgruppo2() {
        beforePropertyRead("idgruppo2");
        return this.idgruppo2;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setIdsedeimpresa(Short idsedeimpresa) {
        beforePropertyWrite("idsedeimpresa", this.idsedeimpresa, idsedeimpresa);
        this.idsedeimpresa = idsedeimpresa;
    }

    public Short getIdsedeimpresa() {
        beforePropertyRead("idsedeimpresa");
        return this.idsedeimpresa;
    }

    public void setInpscodditta(String inpscodditta) {
        beforePropertyWrite("inpscodditta", this.inpscodditta, inpscodditta);
        this.inpscodditta = inpscodditta;
    }

    public String getInpscodditta() {
        beforePropertyRead("inpscodditta");
        return this.inpscodditta;
    }

    public void setToInailContratto(InailContratto toInailContratto) {
        // The true flag also updates the reverse side of the relationship on the target, keeping
        // both ends consistent in memory.
        setToOneTarget("toInailContratto", toInailContratto, true);
    }

    public InailContratto getToInailContratto() {
        // readProperty runs the read hook and fetches the related object if the field still holds
        // a placeholder, before the cast.
        return (InailContratto)readProperty("toInailContratto");
    }


    public void setToInailGruppo2(InailGruppo2 toInailGruppo2) {
        setToOneTarget("toInailGruppo2", toInailGruppo2, true);
    }

    public InailGruppo2 getToInailGruppo2() {
        return (InailGruppo2)readProperty("toInailGruppo2");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        // Rejects a null name up front, since switching on a null string would throw
        // NullPointerException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Hook-free read: nothing is loaded or resolved, so a relationship field may come back as
        // its placeholder; unknown names are passed to BaseDataObject.
        switch(propName) {
            case "idcontratto":
                return this.idcontratto;
            case "idgruppo":
                return this.idgruppo;
            case "idgruppo2":
                return this.idgruppo2;
            case "idimpresa":
                return this.idimpresa;
            case "idsedeimpresa":
                return this.idsedeimpresa;
            case "inpscodditta":
                return this.inpscodditta;
            case "toInailContratto":
                return this.toInailContratto;
            case "toInailGruppo2":
                return this.toInailGruppo2;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Hook-free write used by the framework when filling the object; the context is not
        // notified, a null is stored as is, and a wrong type such as an Integer for idgruppo fails
        // the cast with ClassCastException.
        switch (propName) {
            case "idcontratto":
                this.idcontratto = (Short)val;
                break;
            case "idgruppo":
                this.idgruppo = (Short)val;
                break;
            case "idgruppo2":
                this.idgruppo2 = (Short)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "idsedeimpresa":
                this.idsedeimpresa = (Short)val;
                break;
            case "inpscodditta":
                this.inpscodditta = (String)val;
                break;
            case "toInailContratto":
                this.toInailContratto = val;
                break;
            case "toInailGruppo2":
                this.toInailGruppo2 = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // BaseDataObject writes its persistence state and then calls writeState for the fields
        // below.
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Fields follow the superclass state in this exact order; readState reads them back by
        // position, so any added, removed or reordered field must be changed in both methods.
        super.writeState(out);
        out.writeObject(this.idcontratto);
        out.writeObject(this.idgruppo);
        out.writeObject(this.idgruppo2);
        out.writeObject(this.idimpresa);
        out.writeObject(this.idsedeimpresa);
        out.writeObject(this.inpscodditta);
        out.writeObject(this.toInailContratto);
        out.writeObject(this.toInailGruppo2);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        // Must mirror writeState's order; a stream written with another order makes these casts
        // throw ClassCastException or assign values to the wrong fields.
        this.idcontratto = (Short)in.readObject();
        this.idgruppo = (Short)in.readObject();
        this.idgruppo2 = (Short)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.idsedeimpresa = (Short)in.readObject();
        this.inpscodditta = (String)in.readObject();
        this.toInailContratto = in.readObject();
        this.toInailGruppo2 = in.readObject();
    }

}
