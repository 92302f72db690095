/*
 * Persistent entity base for Apache Cayenne, holding three string attributes and nine to-many
 * relationships, with the primary key in the IDCODCONV column. Typed getters go through Cayenne's
 * read hooks, so a hollow object is fetched or a relationship list is resolved before the value is
 * returned. readPropertyDirectly and writePropertyDirectly give the framework raw field access
 * without those hooks. Java serialization is routed through the superclass into writeState and
 * readState, which must visit the same fields in the same order. An attribute added here therefore
 * needs matching entries in the constants, the fields, both switches and both state methods.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.DaFondoalternativo;
import it.galrodor.paghe.logic.paghe.Impresafondoalternativo;
import it.galrodor.paghe.logic.paghe.InpsCodconvvalore;
import it.galrodor.paghe.logic.paghe.ProfiloprevInpscodconv;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so instances come from a concrete subclass. The string keys used throughout must equal
 * the property names of the Cayenne mapping, since the framework passes those same strings into
 * the direct read and write methods.
 */
public abstract class _InpsCodconv extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Database column behind the primary key, which is also exposed as the idcodconv attribute
     * below.
     */
    public static final String IDCODCONV_PK_COLUMN = "IDCODCONV";

    /**
     * Typed property descriptors for building query expressions and orderings. The string given to
     * each must match the field name and the switch labels below, since those names are looked up
     * there.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final StringProperty<String> F24CODCONV = PropertyFactory.createString("f24codconv", String.class);
    public static final StringProperty<String> IDCODCONV = PropertyFactory.createString("idcodconv", String.class);
    /**
     * Two groups of three numbered relationships point to the same target classes. Each numbered
     * property is a separate relationship, so calling code must pick the one it means.
     */
    public static final ListProperty<Convenzbilaterale> CONVENZBILATERALE_ARRAY = PropertyFactory.createList("convenzbilateraleArray", Convenzbilaterale.class);
    public static final ListProperty<DaFondoalternativo> DA_FONDO_ALTERNATIVO_ARRAY1 = PropertyFactory.createList("daFondoAlternativoArray1", DaFondoalternativo.class);
    public static final ListProperty<DaFondoalternativo> DA_FONDO_ALTERNATIVO_ARRAY2 = PropertyFactory.createList("daFondoAlternativoArray2", DaFondoalternativo.class);
    public static final ListProperty<DaFondoalternativo> DA_FONDO_ALTERNATIVO_ARRAY3 = PropertyFactory.createList("daFondoAlternativoArray3", DaFondoalternativo.class);
    public static final ListProperty<Impresafondoalternativo> IMPRESA_FONDO_ALTERNATIVO_ARRAY1 = PropertyFactory.createList("impresaFondoAlternativoArray1", Impresafondoalternativo.class);
    public static final ListProperty<Impresafondoalternativo> IMPRESA_FONDO_ALTERNATIVO_ARRAY2 = PropertyFactory.createList("impresaFondoAlternativoArray2", Impresafondoalternativo.class);
    public static final ListProperty<Impresafondoalternativo> IMPRESA_FONDO_ALTERNATIVO_ARRAY3 = PropertyFactory.createList("impresaFondoAlternativoArray3", Impresafondoalternativo.class);
    public static final ListProperty<InpsCodconvvalore> INPS_CODCONVVALORES = PropertyFactory.createList("inpsCodconvvalores", InpsCodconvvalore.class);
    public static final ListProperty<ProfiloprevInpscodconv> PROFILO_PREV_INPS_COD_CONV_ARRAY = PropertyFactory.createList("profiloPrevInpsCodConvArray", ProfiloprevInpscodconv.class);

    /**
     * Attribute values as last loaded or set; read them through the getters so a hollow object is
     * resolved first.
     */
    protected String descrizione;
    protected String f24codconv;
    protected String idcodconv;

    /**
     * Relationship slots are typed Object because Cayenne may keep a fault placeholder here until
     * the list is first read, so the getters rather than these fields return a List.
     */
    protected Object convenzbilateraleArray;
    protected Object daFondoAlternativoArray1;
    protected Object daFondoAlternativoArray2;
    protected Object daFondoAlternativoArray3;
    protected Object impresaFondoAlternativoArray1;
    protected Object impresaFondoAlternativoArray2;
    protected Object impresaFondoAlternativoArray3;
    protected Object inpsCodconvvalores;
    protected Object profiloPrevInpsCodConvArray;

    /**
     * beforePropertyRead lets Cayenne resolve a hollow object from the database before the field
     * is returned; reading the field alone could yield null for a value that exists.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public String getF24codconv() {
        beforePropertyRead("f24codconv");
        return this.f24codconv;
    }

    public String getIdcodconv() {
        beforePropertyRead("idcodconv");
        return this.idcodconv;
    }

    /**
     * readProperty resolves the relationship, replacing a fault with the real list, so the
     * unchecked cast holds only if the mapping declares this relationship as a list of this class.
     */
    public List<Convenzbilaterale> getConvenzbilateraleArray() {
        return (List<Convenzbilaterale>)readProperty("convenzbilateraleArray");
    }

    public List<DaFondoalternativo> getDaFondoAlternativoArray1() {
        return (List<DaFondoalternativo>)readProperty("daFondoAlternativoArray1");
    }

    public List<DaFondoalternativo> getDaFondoAlternativoArray2() {
        return (List<DaFondoalternativo>)readProperty("daFondoAlternativoArray2");
    }

    public List<DaFondoalternativo> getDaFondoAlternativoArray3() {
        return (List<DaFondoalternativo>)readProperty("daFondoAlternativoArray3");
    }

    public List<Impresafondoalternativo> getImpresaFondoAlternativoArray1() {
        return (List<Impresafondoalternativo>)readProperty("impresaFondoAlternativoArray1");
    }

    public List<Impresafondoalternativo> getImpresaFondoAlternativoArray2() {
        return (List<Impresafondoalternativo>)readProperty("impresaFondoAlternativoArray2");
    }

    public List<Impresafondoalternativo> getImpresaFondoAlternativoArray3() {
        return (List<Impresafondoalternativo>)readProperty("impresaFondoAlternativoArray3");
    }

    public List<InpsCodconvvalore> getInpsCodconvvalores() {
        return (List<InpsCodconvvalore>)readProperty("inpsCodconvvalores");
    }

    public List<ProfiloprevInpscodconv> getProfiloPrevInpsCodConvArray() {
        return (List<ProfiloprevInpscodconv>)readProperty("profiloPrevInpsCodConvArray");
    }

    /**
     * Raw read used by the framework; unlike the getters, it returns relationship fields as
     * stored, which may be an unresolved fault rather than a List.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // Checked first because a switch on a null String would throw NullPointerException rather
        // than this clearer exception.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "f24codconv":
                return this.f24codconv;
            case "idcodconv":
                return this.idcodconv;
            case "convenzbilateraleArray":
                return this.convenzbilateraleArray;
            case "daFondoAlternativoArray1":
                return this.daFondoAlternativoArray1;
            case "daFondoAlternativoArray2":
                return this.daFondoAlternativoArray2;
            case "daFondoAlternativoArray3":
                return this.daFondoAlternativoArray3;
            case "impresaFondoAlternativoArray1":
                return this.impresaFondoAlternativoArray1;
            case "impresaFondoAlternativoArray2":
                return this.impresaFondoAlternativoArray2;
            case "impresaFondoAlternativoArray3":
                return this.impresaFondoAlternativoArray3;
            case "inpsCodconvvalores":
                return this.inpsCodconvvalores;
            case "profiloPrevInpsCodConvArray":
                return this.profiloPrevInpsCodConvArray;
            // Names not declared in this class are passed on, so properties handled by
            // BaseDataObject still resolve.
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Raw write used by the framework; it does no change tracking of its own, unlike writeProperty
     * of BaseDataObject.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Attribute cases cast to String, so a value of another type throws ClassCastException,
        // while null is stored as is. Relationship cases accept any object, including a fault.
        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "f24codconv":
                this.f24codconv = (String)val;
                break;
            case "idcodconv":
                this.idcodconv = (String)val;
                break;
            case "convenzbilateraleArray":
                this.convenzbilateraleArray = val;
                break;
            case "daFondoAlternativoArray1":
                this.daFondoAlternativoArray1 = val;
                break;
            case "daFondoAlternativoArray2":
                this.daFondoAlternativoArray2 = val;
                break;
            case "daFondoAlternativoArray3":
                this.daFondoAlternativoArray3 = val;
                break;
            case "impresaFondoAlternativoArray1":
                this.impresaFondoAlternativoArray1 = val;
                break;
            case "impresaFondoAlternativoArray2":
                this.impresaFondoAlternativoArray2 = val;
                break;
            case "impresaFondoAlternativoArray3":
                this.impresaFondoAlternativoArray3 = val;
                break;
            case "inpsCodconvvalores":
                this.inpsCodconvvalores = val;
                break;
            case "profiloPrevInpsCodConvArray":
                this.profiloPrevInpsCodConvArray = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Custom serialization delegates to writeSerialized in BaseDataObject; the per-field layout is
     * defined by writeState and readState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * super.writeState goes first so the superclass state precedes these fields. readState reads
     * in the same order, so inserting, removing or reordering a line in one method without the
     * other shifts every later value into the wrong field.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.f24codconv);
        out.writeObject(this.idcodconv);
        out.writeObject(this.convenzbilateraleArray);
        out.writeObject(this.daFondoAlternativoArray1);
        out.writeObject(this.daFondoAlternativoArray2);
        out.writeObject(this.daFondoAlternativoArray3);
        out.writeObject(this.impresaFondoAlternativoArray1);
        out.writeObject(this.impresaFondoAlternativoArray2);
        out.writeObject(this.impresaFondoAlternativoArray3);
        out.writeObject(this.inpsCodconvvalores);
        out.writeObject(this.profiloPrevInpsCodConvArray);
    }

    /**
     * Mirror of writeState: each readObject takes the next value written there, and each String
     * cast throws ClassCastException if the stream order does not match.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.f24codconv = (String)in.readObject();
        this.idcodconv = (String)in.readObject();
        this.convenzbilateraleArray = in.readObject();
        this.daFondoAlternativoArray1 = in.readObject();
        this.daFondoAlternativoArray2 = in.readObject();
        this.daFondoAlternativoArray3 = in.readObject();
        this.impresaFondoAlternativoArray1 = in.readObject();
        this.impresaFondoAlternativoArray2 = in.readObject();
        this.impresaFondoAlternativoArray3 = in.readObject();
        this.inpsCodconvvalores = in.readObject();
        this.profiloPrevInpsCodConvArray = in.readObject();
    }

}
