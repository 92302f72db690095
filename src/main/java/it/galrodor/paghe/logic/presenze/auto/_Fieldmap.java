/*
 * Represents one field-name mapping per impresa as an Apache Cayenne persistent object with three
 * columns. Setters notify the context before assignment and getters trigger loading before return,
 * while the by-name direct methods give Cayenne untracked access. Serialization goes through
 * BaseDataObject into writeState and readState, which must keep the same field order.
 */
package it.galrodor.paghe.logic.presenze.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Fieldmap extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Composite primary key of two columns; IDCAMPO has no property or field of the same name in
     * this class.
     */
    public static final String IDCAMPO_PK_COLUMN = "IDCAMPO";
    public static final String IDIMPRESA_PK_COLUMN = "IDIMPRESA";

    /**
     * Query handles whose name strings must match the case labels in the by-name methods below.
     */
    public static final NumericProperty<Short> IDFIELD = PropertyFactory.createNumeric("idfield", Short.class);
    public static final NumericProperty<Integer> IDIMPRESA = PropertyFactory.createNumeric("idimpresa", Integer.class);
    public static final StringProperty<String> NOME = PropertyFactory.createString("nome", String.class);

    protected Short idfield;
    protected Integer idimpresa;
    protected String nome;

    /**
     * Reports old and new value to a registered context before the field is changed; the getter
     * calls beforePropertyRead so a hollow object is loaded first.
     */
    public void setIdfield(Short idfield) {
        beforePropertyWrite("idfield", this.idfield, idfield);
        this.idfield = idfield;
    }

    public Short getIdfield() {
        beforePropertyRead("idfield");
        return this.idfield;
    }

    public void setIdimpresa(Integer idimpresa) {
        beforePropertyWrite("idimpresa", this.idimpresa, idimpresa);
        this.idimpresa = idimpresa;
    }

    public Integer getIdimpresa() {
        beforePropertyRead("idimpresa");
        return this.idimpresa;
    }

    public void setNome(String nome) {
        beforePropertyWrite("nome", this.nome, nome);
        this.nome = nome;
    }

    public String getNome() {
        beforePropertyRead("nome");
        return this.nome;
    }

    /**
     * Returns the raw field by name; null throws IllegalArgumentException, unknown names go to
     * BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idfield":
                return this.idfield;
            case "idimpresa":
                return this.idimpresa;
            case "nome":
                return this.nome;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without change notification; a value of the wrong type fails at its cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idfield":
                this.idfield = (Short)val;
                break;
            case "idimpresa":
                this.idimpresa = (Integer)val;
                break;
            case "nome":
                this.nome = (String)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Hands serialization to BaseDataObject, which calls writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * Writes idfield, idimpresa, nome after the superclass state; readState depends on this exact
     * order.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idfield);
        out.writeObject(this.idimpresa);
        out.writeObject(this.nome);
    }

    /**
     * Restores the three fields in the order writeState wrote them.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.idfield = (Short)in.readObject();
        this.idimpresa = (Integer)in.readObject();
        this.nome = (String)in.readObject();
    }

}
