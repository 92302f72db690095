/*
 * Maps one row keyed by IDCATEGORIA to a Cayenne persistent object with four column values and a
 * to-many list of SpImpresa. It offers only getters, each calling beforePropertyRead so a hollow
 * object is faulted in first. Field values reach the object through writePropertyDirectly, which
 * Cayenne calls when loading rows, or through readState during deserialization. The name switches
 * and the serialization methods all cover the same five fields.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.SpImpresa;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _SpCategoria extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    public static final String IDCATEGORIA_PK_COLUMN = "IDCATEGORIA";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDCATEGORIA = PropertyFactory.createNumeric("idcategoria", Short.class);
    public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
    public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
    /**
     * The SpImpresa class declares a to-one toSpCategoria link that points back at this type.
     */
    public static final ListProperty<SpImpresa> SP_IMPRESA_ARRAY = PropertyFactory.createList("spImpresaArray", SpImpresa.class);

    protected String descrizione;
    protected Short idcategoria;
    protected Date validoal;
    protected Date validodal;

    /**
     * Typed as Object so it can hold an unresolved fault before the list is first read.
     */
    protected Object spImpresaArray;

    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdcategoria() {
        beforePropertyRead("idcategoria");
        return this.idcategoria;
    }

    public Date getValidoal() {
        beforePropertyRead("validoal");
        return this.validoal;
    }

    public Date getValidodal() {
        beforePropertyRead("validodal");
        return this.validodal;
    }

    /**
     * readProperty resolves the fault on the first call; the cast to List<SpImpresa> is unchecked
     * because the stored value is untyped.
     */
    @SuppressWarnings("unchecked")
    public List<SpImpresa> getSpImpresaArray() {
        return (List<SpImpresa>)readProperty("spImpresaArray");
    }


    /**
     * A null name throws IllegalArgumentException before the switch; names not listed fall back to
     * BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcategoria":
                return this.idcategoria;
            case "validoal":
                return this.validoal;
            case "validodal":
                return this.validodal;
            case "spImpresaArray":
                return this.spImpresaArray;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * With no setters in this class, this is the only path that assigns the attribute fields
     * outside deserialization; it sends no change event, so values put here are not recorded as
     * modifications. A Date must be passed for "validodal", since anything else throws
     * ClassCastException.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idcategoria":
                this.idcategoria = (Short)val;
                break;
            case "validoal":
                this.validoal = (Date)val;
                break;
            case "validodal":
                this.validodal = (Date)val;
                break;
            case "spImpresaArray":
                this.spImpresaArray = val;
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
     * Order here must match readState: super state, descrizione, idcategoria, validoal, validodal,
     * then the list or its fault.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcategoria);
        out.writeObject(this.validoal);
        out.writeObject(this.validodal);
        out.writeObject(this.spImpresaArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcategoria = (Short)in.readObject();
        this.validoal = (Date)in.readObject();
        this.validodal = (Date)in.readObject();
        this.spImpresaArray = in.readObject();
    }

}
